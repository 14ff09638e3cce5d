/*
 * Shows rule text passed as HTML in the "counturl" extra, rendered by Html.fromHtml into one
 * TextView, with a close button that finishes the screen.
 */
package com.tellerel.core.pager.gamedetail.hotdetails;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elvonex.core.base.activity.BaseActivity;
import com.tellerel.core.R;

public class RuleActivity extends BaseActivity {

    private void loadRules() {
        findViewById(R.id.iamg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String ruleHtml = getIntent().getStringExtra("counturl");
        TextView rulesTextView = findViewById(R.id.rulesTextView);
        // A missing extra, as when the rules are opened before FeelfreeplayActivity has loaded
        // them, renders as empty text.
        rulesTextView.setText(Html.fromHtml(ruleHtml != null ? ruleHtml : ""));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        loadRules();
    }
}
