/*
 * Shows the games for the tag whose name arrives in the "name" intent extra. onCreate inflates the
 * layout and calls initView, which sets that name as the title and attaches a vertical
 * TagGameAdapter with null initial data before calling loadTags. loadTags asks GameRequest for
 * that tag's games. On code 1 the callback replaces the adapter's gameList and redraws the whole
 * list; otherwise it toasts the server message, or a fallback when the response is null. The close
 * view only finishes the activity.
 */
package com.tellerel.core.pager.gamedetail.newdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvonex.core.base.activity.BaseActivity;
import com.elvonex.core.beans.Codes;
import com.elvonex.core.beans.TagsGameListVo;
import com.elvonex.core.requests.GameRequest;
import com.tellerel.core.R;
import com.tellerel.core.adapters.game.tag.TagGameAdapter;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BiaoQianActivity extends BaseActivity {

    private TextView mTv_bq_title;
    private RecyclerView mRe_lists;
    private TagGameAdapter adapter;

    private void loadTags(){
        GameRequest.INSTANCE.getTagGames(getIntent().getStringExtra("name"),new Function1<Codes<TagsGameListVo>, Unit>(){

            @Override
            public Unit invoke(Codes<TagsGameListVo> listCodes) {
                // A null response or any code other than 1 leaves the list as it was.
                if (listCodes!=null&&listCodes.getCode()==1) {
                    adapter.gameList.clear();
                    adapter.gameList.addAll(listCodes.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.toastLongMessage(listCodes != null ? listCodes.getMessage() : "Unknown error");
                }
                return null;
            }
        });

    }

    private void initView() {
        mTv_bq_title = findViewById(R.id.tv_bq_title);
        mRe_lists = findViewById(R.id.re_lists);

        mTv_bq_title.setText(getIntent().getStringExtra("name"));
        mRe_lists.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before loadTags runs, because the callback writes straight into
        // adapter.gameList.
        adapter=new TagGameAdapter(this,null, R.layout.item_game_border);
        mRe_lists.setAdapter(adapter);
        loadTags();
        findViewById(R.id.iamg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biao_qian);
        initView();

    }
}
