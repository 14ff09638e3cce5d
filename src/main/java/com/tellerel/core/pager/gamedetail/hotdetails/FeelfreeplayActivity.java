/*
 * Shows a game's refund offer and lets the user either go play or ask for a refund. onCreate
 * inflates the layout, and initViews binds the views, wires the click handlers and starts
 * loadRechargeInfo. When the server answers with code 1, bindDetails fills the screen and picks
 * the action button's text. That text is the only state the button handler reads: "去玩游戏" closes
 * the screen and "申请退款" calls requestRefund. Two more links open RuleActivity with the stored rule
 * HTML and CloudAFKActivity with the game's page URL.
 */
package com.tellerel.core.pager.gamedetail.hotdetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonex.core.base.activity.BaseActivity;
import com.elvonex.core.models.RefundDetail;
import com.elvonex.core.requests.GameRequest;
import com.tellerel.core.R;
import com.tellerel.core.utils.ImageLoader;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/**
 * Expects "userid" and "gid" string extras. Both are passed unchanged to the info request and to
 * the refund request. The "url" extra, the game's cloud AFK page, is handed on to CloudAFKActivity.
 */
public class FeelfreeplayActivity extends BaseActivity {

    /**
     * Each view is looked up in initViews before loadRechargeInfo is started, so the reply
     * callback can write to all of them.
     */
    private TextView nationText, noBeingText, deadlineText, rechargeAmountText;
    private TextView goGameButton, failureText;
    private TextView tip1Text, tip2Text, tip3Text;
    private ImageView imageView;
    private LinearLayout rechargeLayout, titleLayout;
    private TextView nameText, summaryText;
    /**
     * The rule HTML from getRuleHtml. It stays null until loadRechargeInfo succeeds, so an early
     * tap on the rules passes null.
     */
    private String ruleHtml;

    private void requestRefund() {
        String userId = getIntent().getStringExtra("userid");
        String gid = getIntent().getStringExtra("gid");

        // Only code 1 counts as success and closes the screen.
        GameRequest.INSTANCE.applyRefund(userId, gid, result -> {
            if (result != null && result.getCode() == 1) {
                ToastUtil.toastLongMessage("操作成功" );

                finish();
            } else {
                // A failure shows a fixed message rather than the server's and leaves the screen
                // open, so the user can tap again.
                ToastUtil.toastLongMessage("操作失败");
            }

            return null;
        });
    }



    private void loadRechargeInfo() {
        GameRequest.INSTANCE.getRefundInfo(getIntent().getStringExtra("userid"), getIntent().getStringExtra("gid"), codes -> {
            if (codes != null && codes.getCode() == 1) {
                RefundDetail data = codes.getData();

                bindDetails(data);
                // Assigned after bindDetails, so an exception while binding leaves ruleHtml unset.
                ruleHtml = data.getRuleHtml();
            } else {
                // A null reply shows "Unknown error" and any other code shows the server's
                // message; either way the views keep what the layout gave them.
                ToastUtil.toastLongMessage(codes != null ? codes.getMessage() : "Unknown error");
            }
            return null;
        });
    }


    private void initViews() {
        nationText = findViewById(R.id.tv_nation);
        // 游戏图标
        imageView = findViewById(R.id.image_name);
        //未到账充值
        noBeingText = findViewById(R.id.tv_no_being);
        //申请截至时间
        deadlineText = findViewById(R.id.tv_application_deadline);
        //充值数额
        rechargeLayout = findViewById(R.id.lie_recharge);
        //充额数值
        rechargeAmountText = findViewById(R.id.tv_recharge_amount);
        //去玩游戏
        goGameButton = findViewById(R.id.tv_go_game) ;
        titleLayout = findViewById(R.id.linet_show_title);
        //失败显示
        failureText = findViewById(R.id.tv_functional_failure);
        //提示1
        tip1Text = findViewById(R.id.tv_01);
        //提示2
        tip2Text = findViewById(R.id.tv_02);
        //提示3
        tip3Text = findViewById(R.id.tv_03);
        //游戏名
        nameText = findViewById(R.id.tv_name);
        //标签
        summaryText = findViewById(R.id.tvsummary);

        TextView rulesTextView = findViewById(R.id.tv_rule);
        rulesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FeelfreeplayActivity.this, RuleActivity.class);
                // ruleHtml is read at tap time, not when the listener is set, so a tap after
                // loading sends the loaded rules.
                intent.putExtra("counturl", ruleHtml);
                startActivity(intent);
            }
        });

        loadRechargeInfo();



        SpannableString spannableTip = new SpannableString("首笔充值后2个小时内可申请退款");
        // Span indices count characters and the end is exclusive: 5 to 10 covers "2个小时内", the five
        // characters after "首笔充值后". Changing the text means recounting.
        spannableTip.setSpan(new ForegroundColorSpan(Color.parseColor("#16A3CC")), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nationText.setText(spannableTip);
        goGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the trimmed label with the exact strings bindDetails sets, so the two
                // places must change together; any other text makes the tap do nothing.
                if ("去玩游戏".equals(goGameButton.getText().toString().trim())) {
                    finish();
                } else if ("申请退款".equals(goGameButton.getText().toString().trim())) {
                    requestRefund();
                }
            }
        });
        findViewById(R.id.iamg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_yun_gj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the url extra on unchanged; CloudAFKActivity appends "&device_id=" to it.
                startActivity(new Intent(FeelfreeplayActivity.this,CloudAFKActivity.class).putExtra("url", getIntent().getStringExtra("url")));
            }
        });
    }

    private void bindDetails(RefundDetail data) {
        nameText.setText(data.getName());
        summaryText.setText(data.getSummary());
        ImageLoader.getInstance().loadImage(this, data.getIcon(), imageView);

        // Three outcomes: refund enabled with status 0 (nothing topped up yet), status 1 (a top-up
        // that can be refunded), or anything else, including refund not enabled, which shows
        // failureText.
        if (data.getRefundEnabled().equals("1")) {
            // Hides the recharge row and sets the button to "去玩游戏", so a tap just closes the
            // screen.
            if (data.getRefundStatus() == 0) {
                noBeingText.setText("暂未充值");
                rechargeLayout.setVisibility(View.GONE);
                goGameButton.setText("去玩游戏");
                titleLayout.setVisibility(View.VISIBLE);

                applyTipSpans();
                deadlineText.setText("充值后2小时内\n（满足条件延迟至7日)");

            } else if (data.getRefundStatus() == 1) {
                applyTipSpans();
                // Concatenating with "" hands setText a CharSequence whatever type the amount has.
                rechargeAmountText.setText("" + data.getRechargeAmount());
                noBeingText.setText(data.getRechargeStatusText());
                deadlineText.setText(data.getDeadline());
                rechargeLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                goGameButton.setText("申请退款");

            } else {
                // The button text is left as it was, so whether a tap does anything depends on the
                // label it already had.
                rechargeAmountText.setText("" + data.getRechargeAmount());
                noBeingText.setText(data.getRechargeStatusText());
                deadlineText.setText(data.getDeadline());
                rechargeLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                failureText.setVisibility(View.VISIBLE);
            }
        } else {
            // Same as the last status branch above, except the deadline is the fixed two-hour text
            // instead of the server's.
            rechargeAmountText.setText("" + data.getRechargeAmount());
            noBeingText.setText(data.getRechargeStatusText());
            deadlineText.setText("充值后2小时内\n（满足条件延迟至7日)");
            rechargeLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            failureText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors the key figure in each of the three tips: tip1 characters 7 to 12 "2个小时内", tip2 17 to
     * 20 "50%", tip3 13 to 20 "5000众玩币". Ranges are end-exclusive, so editing a tip's text means
     * recounting its indices.
     */
    private void applyTipSpans() {
        SpannableString tip1Spannable = new SpannableString("游戏首笔充值后2个小时内可申请退款");
        tip1Spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#16A3CC")), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip1Text.setText(tip1Spannable);

        SpannableString tip2Spannable = new SpannableString("收回小号，退还2小时内总充值众玩币50%");
        tip2Spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#16A3CC")), 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip2Text.setText(tip2Spannable);

        SpannableString tip3Spannable = new SpannableString("退还众玩币至余额，最高可退5000众玩币");
        tip3Spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#16A3CC")), 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip3Text.setText(tip3Spannable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feelfreeplay);
        initViews();

    }
}
