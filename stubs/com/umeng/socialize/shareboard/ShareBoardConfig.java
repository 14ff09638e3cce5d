// Stand-in for UMeng share (com.umeng.socialize, not served here): the look of the share board; the
// stand-in board shows the title and the background colour.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;
    public String title = "";
    public int background;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) { return this; }

    public ShareBoardConfig setCancelButtonBackground(int color) { return this; }

    public ShareBoardConfig setShareboardBackgroundColor(int color) { background = color; return this; }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) { return this; }

    public ShareBoardConfig setTitleText(String title) { this.title = title; return this; }
}
