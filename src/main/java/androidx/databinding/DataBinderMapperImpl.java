// Written by hand in place of the data binding generator's mapper: each binding layout of the app and
// the binding class made over it.
package androidx.databinding;

import android.view.View;

/**
 * Maps an inflated layout's root view and id to the binding object made over that root; class
 * names do not always follow the layout name, as fragment_game_detailnew gives GameDetailBinding
 * and item_dynamic_discuss gives ItemDiscussBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Each id is checked in turn; a layout not listed falls through to null, so every new
        // binding layout needs its own line here.
        if (layoutId == com.tellerel.core.R.layout.activity_game_detail_new) return new com.tellerel.core.databinding.ActivityGameDetailNewBinding(root);
        if (layoutId == com.tellerel.core.R.layout.fragment_game_detailnew) return new com.tellerel.core.databinding.GameDetailBinding(root);
        if (layoutId == com.tellerel.core.R.layout.activity_noagree) return new com.tellerel.core.databinding.ActivityNoagreeBinding(root);
        if (layoutId == com.tellerel.core.R.layout.act_commuinity) return new com.tellerel.core.databinding.ActCommuinityBinding(root);
        if (layoutId == com.tellerel.core.R.layout.float_view) return new com.tellerel.core.databinding.FloatViewBinding(root);
        if (layoutId == com.tellerel.core.R.layout.item_community_news) return new com.tellerel.core.databinding.ItemCommunityNewsBinding(root);
        if (layoutId == com.tellerel.core.R.layout.activity_complaint_suggest) return new com.tellerel.core.databinding.ComplaintSuggestBinding(root);
        if (layoutId == com.tellerel.core.R.layout.item_dynamic_discuss) return new com.tellerel.core.databinding.ItemDiscussBinding(root);
        return null;
    }
}
