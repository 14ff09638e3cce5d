/*
 * Builds a round floating view from the float_round_view layout and shows the session's float icon
 * in it, or hides the image when the session has none. getInstance keeps one shared view made from
 * the first context it is given. The icon is chosen once, in the constructor, so a later change in
 * UserSession shows only in a new instance.
 */
package com.tellerel.core.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvonex.core.session.UserSession;
import com.tellerel.core.R;

public class FloatView extends FrameLayout {
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    private boolean isAttached;
    private static FloatView instance;

    private FloatView(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Only the first call's context is used; later calls return the stored view and ignore theirs.
     */
    public static FloatView getInstance(@NonNull Context context) {
        if (instance == null){
            instance = new FloatView(context);
        }
        return instance;
    }

    /**
     * Being public, this constructor can build further views apart from the shared one.
     */
    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.float_round_view, this);
        ImageView ivContent = view.findViewById(R.id.iv_content);
        if (UserSession.INSTANCE.hasFloatIcon()) {
            ivContent.setVisibility(VISIBLE);
            ivContent.setImageDrawable(UserSession.INSTANCE.getFloatIcon());
        }else{
            ivContent.setVisibility(GONE);
        }
    }


}
