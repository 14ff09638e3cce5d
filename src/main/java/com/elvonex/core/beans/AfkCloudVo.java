/*
 * Holds eight values for one cloud AFK entry, set and read through plain getters and setters with
 * no checks, conversions or defaults beyond Java's null and zero. Nothing ties the fields
 * together, so callers fill and read them in any order.
 */
package com.elvonex.core.beans;

public class AfkCloudVo {

    private String description;
    private String ftitle;
    private String icon;
    /**
     * Kept as an int, while UserYunDevice keeps its if_use as a String, so the two can't be
     * compared without converting one side.
     */
    private int if_use;
    private String name;
    private String url;
    private int if_video;
    private String video_url;

    public String getDescription() {
        return description;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getIcon() {
        return icon;
    }

    public int getIf_use() {
        return if_use;
    }

    public int getIf_video() {
        return if_video;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIf_use(int if_use) {
        this.if_use = if_use;
    }

    public void setIf_video(int if_video) {
        this.if_video = if_video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
