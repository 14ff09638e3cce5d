/*
 * Binding for a comment row whose constructor looks up every view by id once. The only bound value
 * is the Pinglun given to setData, and each call requests a rebind. executeBindings then writes
 * the comment's getZan() into tvZan. The name, rating, lists and reply texts are not set here.
 * inflate and bind create instances through DataBindingUtil for the item_dynamic_discuss layout.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvonex.core.beans.Pinglun;
import com.tellerel.core.R;
import com.tellerel.core.uis.GradientTextView;

/** Binding of item_dynamic_discuss (a comment row): data's like count goes into tvZan. */
public class ItemDiscussBinding extends ViewDataBinding {
    public final View layoutItem;
    public final GradientTextView tvName;
    public final RatingBar ratingBar;
    public final RecyclerView rvList;
    public final RecyclerView rvPingLun;
    public final TextView tvPingLunAll;
    public final TextView tvReply;
    public final TextView tvZan;
    private Pinglun data;

    public ItemDiscussBinding(View root) {
        super(root);
        layoutItem = root.findViewById(R.id.layoutItem);
        tvName = root.findViewById(R.id.tvName);
        ratingBar = root.findViewById(R.id.ratingBar);
        rvList = root.findViewById(R.id.rvList);
        rvPingLun = root.findViewById(R.id.rvPingLun);
        tvPingLunAll = root.findViewById(R.id.tvPingLunAll);
        tvReply = root.findViewById(R.id.tvReply);
        tvZan = root.findViewById(R.id.tvZan);
    }

    public Pinglun getData() {
        return data;
    }

    /**
     * Passing the same object again still schedules a rebind.
     */
    public void setData(Pinglun data) {
        this.data = data;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null data clears the count instead of leaving the previous value, which matters when a
        // recycled row is rebound.
        tvZan.setText(data == null ? null : data.getZan());
    }

    public static ItemDiscussBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_dynamic_discuss, parent, attach);
    }

    public static ItemDiscussBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
