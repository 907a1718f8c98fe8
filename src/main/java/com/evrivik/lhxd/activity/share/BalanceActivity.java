/*
 * Balance screen: every time it resumes, it shows a loading dialog and sends two authorized GET
 * requests. /user goes to BalanceQueryCallback, and the first five bill records from /paylog/page
 * go to BillListCallback; both callbacks hold this activity so they can fill its bound views.
 * createBillView turns one bill record into a row plus a divider and appends them to llBill. The
 * withdrawal button asks /bank for payout options through CrashoutWayCallback. The static
 * showSetAccountDialog opens a prompt whose confirm button carries the shown available amount to
 * AccountActivity. Every request sends the token stored in prefs as a Bearer header.
 */
package com.evrivik.lhxd.activity.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.share.callback.BalanceQueryCallback;
import app.share.callback.BillListCallback;
import app.share.callback.CrashoutWayCallback;
import app.util.AppUtils;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.math.BigDecimal;
import java.util.HashMap;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.title_balance)
    public TitleView titleBalance;
    @BindView(R.id.tv_total_fee)
    public TextView tvTotalFee;
    /**
     * Shows the available amount; doWithdrawal parses its text as a number, while
     * showSetAccountDialog passes the text unchanged as the money extra.
     */
    @BindView(R.id.tv_use_money)
    public TextView tvUseMoney;

    /**
     * Receives one row and one divider view per call to createBillView.
     */
    @BindView(R.id.ll_bill)
    public LinearLayout llBill;


    @BindView(R.id.tv_frozen_money)
    public TextView tvFrozenMoney;

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        // The title's left button closes the screen through finishActivity.
        titleBalance.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    /**
     * Static and takes the activity as a parameter, so a caller holding only a BalanceActivity
     * reference can open the prompt; it inflates R.layout.dialog_tips and sets the message text.
     */
    public static void showSetAccountDialog(final BalanceActivity context, String message) {
        Dialog noticeDialog = context.myShowDialog(R.layout.dialog_tips, true);
        TextView tv_content = noticeDialog.findViewById(R.id.tv_content);
        tv_content.setText(message);
        ImageButton ib_cancel = noticeDialog.findViewById(R.id.ib_cancel);
        // Cancel only closes the dialog and starts nothing.
        ib_cancel.setOnClickListener(v -> {
                    noticeDialog.dismiss();
                }
        );
        TextView tv_sure = noticeDialog.findViewById(R.id.tv_sure);
        // Confirm closes the dialog before opening AccountActivity, passing the text currently
        // shown in tvUseMoney as the money extra, not a parsed number.
        tv_sure.setOnClickListener(v -> {
                    noticeDialog.dismiss();
                    Intent intent = new Intent(context, AccountActivity.class);
                    intent.putExtra("money", context.tvUseMoney.getText().toString());
                    context.startActivity(intent);
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout and wires the @OnClick methods;
        // those fields are null until this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_recharge)
    public void goRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance and the bill preview are fetched
        // again after the recharge or withdrawal screens close.
        LoadingDialog.showLoading(this, "正在加载数据");
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/user")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build()
                .execute(new BalanceQueryCallback(this));
        // Page 1 with a page size of 5 keeps the preview short; BalanceDetailsActivity pages
        // through the same endpoint 15 records at a time.
        final HashMap<String, String> params = new HashMap<>();
        params.put("current", "1");
        params.put("pageSize", "5");
        GetBuilder builder = OkHttpUtils.get()
                .url(AppUtils.SERVER + "/paylog/page")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")));
        builder.params(params)
                .build()
                .execute(new BillListCallback(this));
    }

    @OnClick(R.id.look_more)
    public void goDetail() {
        Intent intent = new Intent(this, BalanceDetailsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_crash_out)
    public void doWithdrawal() {
        // Parsing the displayed amount, e.g. "12.50" to 12.5, throws NumberFormatException if the
        // text is not a number, in which case no request is sent.
        BigDecimal useMoney = BigDecimal.valueOf(Double.parseDouble(tvUseMoney.getText().toString()));

        // What happens next is decided in CrashoutWayCallback, which receives this activity.
        LoadingDialog.showLoading(this, "正在加载数据");
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/bank")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build()
                .execute(new CrashoutWayCallback(this));
    }

    /**
     * Builds one bill row in a RelativeLayout and then adds a divider. The subject sits at the top
     * left with the time under it, the amount sits at the top right, and withdrawals also get a
     * status under the amount.
     */
    public void createBillView(final JSONObject obj) {
        RelativeLayout rl_line = new RelativeLayout(this);
        TextView tv_subject = new TextView(this);
        // getIntValue yields 0 for a missing types key, so such a record is labeled as charge_fee.
        int type = obj.getIntValue("types");
        // Maps types 0 to charge_fee, 1 to charge_profit, 2 to balance_out, 3 to balance_recharge,
        // and any other value, e.g. 7, to other.
        tv_subject.setText(type == 0 ? getResources().getString(R.string.charge_fee) : type == 1 ? getResources().getString(R.string.charge_profit) : type == 2 ? getResources().getString(R.string.balance_out) : type == 3 ? getResources().getString(R.string.balance_recharge) : getResources().getString(R.string.other));
        tv_subject.setTextColor(getResources().getColor(R.color.white));
        tv_subject.setTextSize(16);
        // The id lets the time view be placed with RelativeLayout.BELOW; ids repeat across rows,
        // but each rule resolves within its own row.
        tv_subject.setId(R.id.bill_subject);
        TextPaint paint = tv_subject.getPaint();
        paint.setFakeBoldText(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//定义布局
        params.leftMargin = AppUtils.dip2px(this, 20);
        params.topMargin = AppUtils.dip2px(this, 10);

        rl_line.addView(tv_subject, params);//添加到布局
        //设置时间刀
        TextView tv_time = new TextView(this);
        tv_time.setText(obj.getString("addTm"));
        tv_time.setTextColor(getResources().getColor(R.color.white));
        tv_time.setTextSize(14);

        RelativeLayout.LayoutParams params_time = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the time under the subject, with a 20dp left margin and a 10dp bottom margin.
        params_time.addRule(RelativeLayout.BELOW, R.id.bill_subject);
        params_time.leftMargin = AppUtils.dip2px(this, 20);
        params_time.bottomMargin = AppUtils.dip2px(this, 10);

        rl_line.addView(tv_time, params_time);
        //设置付款
        TextView tv_money = new TextView(this);
        // The Float becomes text through string concatenation, so 100 shows as 100.0 and 12.5 as
        // 12.5, while a missing amount shows null.
        tv_money.setText(obj.getFloat("amount") + "");
        tv_money.setTextColor(getResources().getColor(R.color.white));

        TextPaint paint_money = tv_money.getPaint();
        paint_money.setFakeBoldText(true);
        tv_money.setTextSize(16);
        // Gives the withdrawal status view an anchor for its BELOW rule.
        tv_money.setId(R.id.bill_money);

        RelativeLayout.LayoutParams params_money = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_money.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_money.topMargin = AppUtils.dip2px(this, 10);
        params_money.rightMargin = AppUtils.dip2px(this, 20);
        rl_line.addView(tv_money, params_money);
        //提现状态
        if (type == 2) {
            TextView tv_status = new TextView(this);
            // Status 0, which is also what a missing key reads as, shows under_review; every other
            // value shows completed.
            int status = obj.getIntValue("status");
            tv_status.setText(status == 0 ? getResources().getString(R.string.under_review) : getResources().getString(R.string.completed));
            tv_status.setTextColor(getResources().getColor(R.color.white));


            RelativeLayout.LayoutParams params_bank = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_bank.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_bank.addRule(RelativeLayout.BELOW, R.id.bill_money);
            params_bank.rightMargin = AppUtils.dip2px(this, 20);
            rl_line.addView(tv_status, params_bank);
        }

        llBill.addView(rl_line);
        View v_line = new View(this);
        v_line.setBackgroundColor(getResources().getColor(R.color.white));
        // The divider is 1 raw pixel high, not converted from dp, with 20dp side margins.
        LinearLayout.LayoutParams v_line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v_line_params.setMargins(AppUtils.dip2px(this, 20), 0, AppUtils.dip2px(this, 20), 0);
        v_line.setLayoutParams(v_line_params);
        llBill.addView(v_line);
    }

}
