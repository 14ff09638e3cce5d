/*
 * Builds, entirely in code, a card-style dialog body: a rounded white vertical container holding a
 * bold title, a message line, two further message lines that start hidden, and a row with cancel
 * and confirm buttons. The constructor creates and adds every view in display order. Every child
 * view is a public field, so callers can change text, visibility and click listeners after
 * construction. All spacing is derived from one integer pixel size per dp, computed before any
 * view is built.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.R;
import com.luck.picture.lib.tools.ScreenUtils;

public class DialogBaseView extends RelativeLayout {
    /**
     * The only direct child of this view; every other view is nested inside it.
     */
    public LinearLayout containerLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView subMessageView;
    public TextView extraMessageView;
    public View buttonSpacer;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Integer pixel count for one dp; every dimension below is a multiple of it, so with a value
     * of 3 the 32dp padding becomes 96 px.
     */
    private int dpScale;

    public DialogBaseView(Context context) {
        super(context);

        // Pixel size of one dp
        dpScale = ScreenUtils.dip2px(context, 1.0F);

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 10dp side margins keep the white card off the screen edges.
        containerParams.setMargins(dpScale * 10, 0, dpScale * 10, 0);
        containerLayout.setLayoutParams(containerParams);
        containerLayout.setBackgroundResource(R.drawable.shape_round_white_5);
        containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        containerLayout.setPadding(0, dpScale * 32, 0, dpScale * 32);
        addView(containerLayout);

        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        // Default title text; callers replace it through titleView.
        titleView.setText("温馨提示");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        containerLayout.addView(titleView);

        messageView = new TextView(context);
        // Wraps its width, and the container's horizontal centre gravity centres it in the card.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(dpScale * 20, dpScale *15, dpScale *20, dpScale *15);
        messageView.setLayoutParams(messageParams);
        messageView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        containerLayout.addView(messageView);

        subMessageView = new TextView(context);
        LinearLayout.LayoutParams subMessageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subMessageParams.setMargins(dpScale * 20, dpScale * 25, dpScale * 20, 0);
        subMessageView.setLayoutParams(subMessageParams);
        subMessageView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        containerLayout.addView(subMessageView);
        // GONE rather than INVISIBLE, so the line and its 25dp top margin take no space until a
        // caller shows it.
        subMessageView.setVisibility(GONE);

        extraMessageView = new TextView(context);
        LinearLayout.LayoutParams extraMessageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraMessageParams.setMargins(dpScale * 20, 0, dpScale * 20, 0);
        extraMessageView.setLayoutParams(extraMessageParams);
        extraMessageView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        extraMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        containerLayout.addView(extraMessageView);
        // Hidden the same way; it has no vertical margins, so when shown it sits directly under
        // the line above.
        extraMessageView.setVisibility(GONE);

        // Inside the row, two 32dp edge views and the 24dp spacer take fixed widths and both
        // buttons share the rest equally. For a 300dp row that leaves 300 - 88 = 212dp, or 106dp
        // per button.
        LinearLayout buttonView = new LinearLayout(context);
        buttonView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonView.setOrientation(LinearLayout.HORIZONTAL);
        // Added after all message views, so the buttons sit at the bottom of the card.
        containerLayout.addView(buttonView);

        View leftMarginView = new View(context);
        // Only its width matters; the 1dp height just gives it a size.
        LinearLayout.LayoutParams leftMarginParams = new LinearLayout.LayoutParams(32 * dpScale, dpScale);
        buttonView.addView(leftMarginView, leftMarginParams);

        cancelButton = new TextView(context);
        // Zero width with weight 1 means the button's width comes only from its share of the
        // leftover space.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, 40 * dpScale, 1.0F);
        cancelButton.setText("取消");
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelButton.setBackgroundResource(R.drawable.shape_round_color_f6f8fa_50);
        cancelButton.setGravity(Gravity.CENTER);
        buttonView.addView(cancelButton, cancelParams);

        // Exposed so callers can hide it; as a GONE child it drops out of the row, removing the
        // 24dp gap between the buttons.
        buttonSpacer = new View(context);
        LinearLayout.LayoutParams buttonSpacerParams = new LinearLayout.LayoutParams(24 * dpScale, dpScale);
        buttonView.addView(buttonSpacer, buttonSpacerParams);

        confirmButton = new TextView(context);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, 40 * dpScale, 1.0F);
        confirmButton.setText("确定");
        // White text on the filled button background, while cancel uses grey text on a light fill.
        confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmButton.setBackgroundResource(R.drawable.shape_round_color_eb4035_50);
        confirmButton.setGravity(Gravity.CENTER);
        buttonView.addView(confirmButton, confirmParams);

        View rightMarginView = new View(context);
        // Mirrors the left edge view, so the pair of buttons stays centred.
        LinearLayout.LayoutParams rightMarginParams = new LinearLayout.LayoutParams(32 * dpScale, dpScale);
        buttonView.addView(rightMarginView, rightMarginParams);
    }
}
