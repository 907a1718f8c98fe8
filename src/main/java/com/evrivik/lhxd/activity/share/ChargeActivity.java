/*
 * Shows one charging terminal's live state and lets the user start or stop charging on it.
 * handleIntent reads the terminal serial number sn, sets up the title bar, shows a loading dialog
 * and sends a GET to /user whose reply goes to ChargeStatusCallback. The button stays disabled
 * until a terminal reply enables it. queryTerminalInfo fetches /piles/terminalInfo and redraws the
 * screen from the returned TerminalStatus, recording chargeStatus, chargeState and lastInvoice. A
 * button click reaches changeCharge, which reads chargeStatus and may ask for confirmation;
 * toggleCharge then posts the command and opens TimeActivity with sn, lastInvoice and a toggle
 * value.
 */
package com.evrivik.lhxd.activity.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.TitleView;

import app.share.callback.ChargeStatusCallback;
import app.share.callback.DismissAndOpenBalanceListener;
import app.share.callback.DismissClickListener;
import app.ui.base.BaseActivity;
import app.data.model.TerminalStatus;
import app.util.AppUtils;
import app.util.DateUtils;
import app.ui.widget.LoadingDialog;

import com.common.util.text.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.UUID;

public class ChargeActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.round_view)
    public RoundLightBarView roundView;
    @BindView(R.id.btn_charge)
    public TextView btnCharge;
    @BindView(R.id.tv_consume_ele)
    public TextView tvConsumeEle;
    @BindView(R.id.tv_consume_money)
    public TextView tvConsumeMoney;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.title_charge)
    public TitleView titleCharge;
    @BindView(R.id.term_state)
    public TextView termState;
    @BindView(R.id.voltage)
    public TextView voltage;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.power)
    public TextView power;
    @BindView(R.id.charge_info)
    public LinearLayout chargeInfo;
    @BindView(R.id.charge_time)
    public TextView chargeTime;
    @BindView(R.id.charge_ele)
    public TextView chargeEle;
    @BindView(R.id.ele_info)
    public LinearLayout eleInfo;
    @BindView(R.id.tv_ele_price)
    public TextView tvElePrice;
    @BindView(R.id.tv_charge_tip)
    public TextView tvChargeTip;
    /**
     * Terminal serial number from the launching intent's sn extra; it is shown as the title and
     * sent with every terminal query and command.
     */
    public String sn;
    /**
     * Cancelled in onDestroy when non-null; no code in this class creates it.
     */
    public Timer timer;
    /**
     * Taken from getLastIn after the state branches in queryTerminalInfo, so a hand-off to
     * TimeActivity inside that same reply carries the value from the previous poll.
     */
    public String lastInvoice;
    /**
     * Nothing in this class assigns it; while it stays 0 the balance text is never updated.
     */
    public double balance;
    /**
     * Starts at 0 and is only ever set to 3 here, never reset, so it records whether any poll on
     * this screen has seen the charging state.
     */
    public int chargeState;
    /**
     * Button mode chosen by the last poll: "0" charging (stop), "1" gun plugged and ready, "2" gun
     * still in after the car stopped, "3" gun still in after an app stop; other terminal states
     * leave it unchanged.
     */
    public String chargeStatus = "0";

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        // The back arrow closes this screen without sending any command.
        titleCharge.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        // The share-charge shortcut is added only when the caller did not pass previous as
        // shareCenter; tapping it opens ShareChargeActivity and finishes this screen.
        if(!"shareCenter".equals(intent.getStringExtra("previous"))){
            titleCharge.setRightImage(R.drawable.share_charge2);
            titleCharge.setRightBtnClickListener(view -> {
                //转到共享充电
                startActivity(new Intent(ChargeActivity.this, ShareChargeActivity.class));
                finishActivity();
            });
        }

        sn = intent.getStringExtra("sn");
        titleCharge.setCenterText(sn);
        LoadingDialog.showLoading(this, "加载中...");
        OkHttpUtils.get().url(AppUtils.SERVER + "/user").addHeader("Authorization", String.format("Bearer %s", prefs.getString("token"))).build().execute(new ChargeStatusCallback(this));
        // Disabled and grey until a terminal reply re-enables it, so no command can be sent before
        // the terminal state is known.
        btnCharge.setEnabled(false);
        btnCharge.setBackgroundResource(R.drawable.btn_grey);
    }

    /**
     * Polls the terminal once with a fresh random msgId and redraws from the reply: code 0 renders
     * the status, 60006 hands off to FaultTipActivity, anything else goes to handleRes. It can run
     * repeatedly, and it compares chargeState from earlier calls to notice that charging has
     * ended.
     */
    public final void queryTerminalInfo(String sn) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgId", UUID.randomUUID().toString());
        map.put("sn", sn);
        OkHttpUtils.get().url(AppUtils.SERVER + "/piles/terminalInfo").addHeader("Authorization", String.format("Bearer %s", prefs.getString("token"))).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                System.out.println("term2:" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (code == 0) {
                    //获取终端状态
                    TerminalStatus status = JSON.parseObject(jsonObject.getString("data"), TerminalStatus.class);
                    // compareTo treats "0", "0.0" and "0.00" all as zero volts; at zero the
                    // electrical panel is hidden and tvChargeTip is left as it was. getVol and
                    // getCur must be numeric strings, since Double.parseDouble throws otherwise.
                    if (BigDecimal.valueOf(Double.parseDouble(status.getVol())).compareTo(BigDecimal.ZERO) == 0) {
                        eleInfo.setVisibility(View.GONE);
                    } else {
                        tvChargeTip.setVisibility(View.GONE);
                        eleInfo.setVisibility(View.VISIBLE);
                        voltage.setText(status.getVol() + "V");
                        current.setText(status.getCur() + "A");
                        double cur = Double.parseDouble(status.getCur());
                        // Power in kW is volts times amps over 1000: 220 V and 16 A give 3520 /
                        // 1000 = 3.52, shown as "3.52KW".
                        Double d = (cur * Double.parseDouble(status.getVol())) / 1000;
                        power.setText(String.format("%.2f", d) + "KW");
                    }
                    //正在充电
                    if (status.getProp() == 0x3) {
                        chargeState = 0x3;
                        StringUtils.setText(ChargeActivity.this, R.string.charging, termState);
                        if (!roundView.isTurn()) {
                            roundView.startTurn();
                        }
                        //格式化时间
                        chargeTime.setText(AppUtils.convertTime(status.getMin()));
                        chargeEle.setText(status.getKwh() + "kWh");
                        ivLogo.setVisibility(View.GONE);
                        chargeInfo.setVisibility(View.VISIBLE);
                        btnCharge.setEnabled(true);
                        btnCharge.setVisibility(View.VISIBLE);
                        StringUtils.setText(ChargeActivity.this, R.string.charge_stop, btnCharge);
                        btnCharge.setBackgroundResource(R.drawable.btn_green);
                        chargeStatus = "0";
                    } else if (status.getProp() == 0x2) {
                        // A prop 2 reply after this screen has already seen prop 3 means charging
                        // ended since an earlier poll, so TimeActivity opens with toggle "0" and
                        // this screen closes.
                        if (chargeState == 0x3) {
                            Intent intent = new Intent(ChargeActivity.this, TimeActivity.class);
                            intent.putExtra("toggle", "0");
                            intent.putExtra("sn", sn);
                            intent.putExtra("invoice", lastInvoice);
                            startActivity(intent);
                            finishActivity();
                        } else {
                            roundView.stopTurn();
                            // With no gun plugged the button shows start but is disabled. With a
                            // gun plugged, getCharged picks chargeStatus 1, 2 or 3 and the tip
                            // text; any other value disables the button and leaves chargeStatus
                            // unchanged.
                            if (0 == status.getPlug()) {
                                StringUtils.setText(ChargeActivity.this, R.string.please_insert_gun, termState);
                                btnCharge.setVisibility(View.VISIBLE);
                                btnCharge.setEnabled(false);
                                StringUtils.setText(ChargeActivity.this, R.string.charge_start, btnCharge);
                                btnCharge.setBackgroundResource(R.drawable.btn_grey);
                            } else {
                                if (0 == status.getCharged()) {
                                    StringUtils.setText(ChargeActivity.this, R.string.has_gun, termState);
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_green);
                                    chargeStatus = "1";
                                } else if (1 == status.getCharged()) {
                                    StringUtils.setText(ChargeActivity.this, R.string.car_stop, termState);
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    chargeStatus = "2";
                                    tvChargeTip.setVisibility(View.VISIBLE);
                                    String format = getResources().getString(R.string.use_ele);
                                    // use_ele is formatted with the last session's kWh and its
                                    // interval converted by AppUtils.convertTime.
                                    tvChargeTip.setText(String.format(format, status.getLastKwh(), AppUtils.convertTime(status.getLastInterval())));
                                } else if (2 == status.getCharged()) {
                                    termState.setText(getResources().getString(R.string.app_stop));
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    chargeStatus = "3";
                                    tvChargeTip.setVisibility(View.VISIBLE);
                                    String format = getResources().getString(R.string.use_ele);
                                    tvChargeTip.setText(String.format(format, status.getLastKwh(), AppUtils.convertTime(status.getLastInterval())));
                                } else {
                                    termState.setText(getResources().getString(R.string.no_pull));
                                    btnCharge.setEnabled(false);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                }
                                // Every plugged-in branch, including the disabled one, labels the
                                // button as start.
                                StringUtils.setText(ChargeActivity.this, R.string.charge_start, btnCharge);
                            }
                            // The logo replaces the live charge panel whenever the terminal is not
                            // in the charging state.
                            ivLogo.setVisibility(View.VISIBLE);
                            chargeInfo.setVisibility(View.GONE);
                        }
                    }
                    lastInvoice = status.getLastIn();
                    //已经使用的电量和费用
                    SpannableString kwhSpan = new SpannableString(status.getKwh() + "度");
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(26, true);
                    kwhSpan.setSpan(span, 0, kwhSpan.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvConsumeEle.setText(kwhSpan);

                    SpannableString priceSpan = new SpannableString(status.getPrice() + "元");
                    // The same 26dp span object is attached here and to the balance text below.
                    priceSpan.setSpan(span, 0, priceSpan.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvConsumeMoney.setText(priceSpan);
                    // 显示电费金额
                    String feePeriod = status.getFeePeriod();
                    Double feeLow = status.getFeeLow();
                    Double feeNormal = status.getFeeNormal();
                    String textString = null;
                    // When the switch is 1, feePeriod must hold two times joined by "-", or
                    // split[1] is out of bounds. Inside that period the low fee is current and the
                    // normal period is the reverse: "23:00-07:00" gives "07:00-23:00". Outside it,
                    // the normal fee is current and the low-fee period is listed.
                    if (status.getFeeSwitch() == 1) {
                        Date now = new Date(System.currentTimeMillis());
                        String[] split = feePeriod.split("-");
                        if (DateUtils.isInDate(now, split, "HH:mm")) {
                            String normalPeriod = split[1] + "-" + split[0];
                            textString = "当前电价" + feeLow + "元/度\n" + "正常电价(" + normalPeriod + ")" + feeNormal + "元/度";
                        } else {
                            textString = "当前电价" + feeNormal + "元/度\n" + "谷电电价(" + feePeriod + ")" + feeLow + "元/度";

                        }
                        tvElePrice.setText(textString);
                    } else {
                        textString = "当前电价" + feeNormal + "元/度";
                        tvElePrice.setText(textString);
                    }
                    // BigDecimal.valueOf goes through Double.toString, so a price like 12.345 is
                    // subtracted as printed rather than as a binary fraction.
                    BigDecimal totalPrice = BigDecimal.valueOf(status.getPrice());

                    BigDecimal balanceAmount = BigDecimal.valueOf(balance);
                    // Remaining balance is shown only when balance is positive: 50.0 minus 12.345
                    // is 37.655, rounded HALF_UP to 37.66 and shown as "37.66元". A negative result
                    // is shown as it is.
                    if (balanceAmount.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal subtract = balanceAmount.subtract(totalPrice);
                        Double round = subtract.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        SpannableString balanceSpan = new SpannableString(round + "元");
                        balanceSpan.setSpan(span, 0, balanceSpan.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvBalance.setText(balanceSpan);
                    }
                } else if (60006 == code) {
                    // The fault screen gets the serial number, the tel from data and state 1, and
                    // this screen is closed.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String tel = data.getString("tel");
                    Intent intent = new Intent(ChargeActivity.this, FaultTipActivity.class);
                    intent.putExtra("sn", sn);
                    intent.putExtra("tel", tel);
                    intent.putExtra("state", 1);
                    startActivity(intent);
                    finishActivity();
                } else {
                    String msg = jsonObject.getString("msg");
                    handleRes(code, msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the screen keeps its last state.
                toast(NET_ERROR);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind builds ChargeActivity_ViewBinding, which looks the views up in the
        // window's decor view and attaches the btn_charge click handler.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops any scheduled tasks so they cannot touch views after the screen is gone.
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_charge)
    public void changeCharge() {
        //停止充电
        if ("0".equals(chargeStatus)) {
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("似乎并没有充满！远程停止充电后多数车辆需要重新插枪才可再次启动充电。是否确认现在停止充电？");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toggleCharge("0");
                }
            });
        } else if ("2".equals(chargeStatus)) {
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("上一次充电后还未拔枪，请重新拔插枪以后再启动充电。");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if ("3".equals(chargeStatus)) {
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("上一次充电后还未拔枪，由于车辆端保护很可能无法再次启动充电，是否继续？");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            tvSure.setText("继续");
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The operation sent is "1", but toggleCharge still gives TimeActivity toggle
                    // "3", because it reads the chargeStatus field rather than its argument.
                    toggleCharge("1");
                }
            });
        } else {
            toggleCharge(chargeStatus);
        }
    }

    /**
     * Posts the command as JSON with msgId, operation and sn to /command. On code 0 it greys the
     * button, shows do_order and opens TimeActivity. This screen finishes only when stopping
     * ("0"), so after a start it stays on the back stack. Code 20011 opens the balance tip dialog;
     * other codes go to handleRes. Both callbacks stop the loading dialog first.
     */
    public void toggleCharge(String status) {
        LoadingDialog.showLoading(this, "加载中");
        JSONObject params = new JSONObject();
        params.put("msgId", UUID.randomUUID().toString());
        params.put("operation", status);
        params.put("sn", sn);
        OkHttpUtils.postString().url(AppUtils.SERVER + "/command").addHeader("Authorization", String.format("Bearer %s", prefs.getString("token"))).mediaType(MediaType.parse("application/json;charset=utf-8")).content(params.toJSONString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.stopLoading();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (code == 0) {
                    tvChargeTip.setVisibility(View.GONE);
                    btnCharge.setEnabled(false);
                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                    termState.setText(getResources().getString(R.string.do_order));
                    Intent intent = new Intent(ChargeActivity.this, TimeActivity.class);
                    intent.putExtra("toggle", chargeStatus);
                    intent.putExtra("sn", sn);
                    intent.putExtra("invoice", lastInvoice);
                    startActivity(intent);
                    if ("0".equals(chargeStatus)) {
                        finishActivity();
                    }
                } else {
                    String msg = jsonObject.getString("msg");
                    if (20011 == code) {
                        showTipDialog(ChargeActivity.this, "您当前帐户余额不足5元，请前往余额充值。");
                    } else {
                        handleRes(code, msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.stopLoading();
                toast(NET_ERROR);
            }
        });
    }

    /**
     * Shows the tips dialog with the given text. Cancel gets a DismissClickListener and confirm
     * gets a DismissAndOpenBalanceListener, both built from the activity and the dialog.
     */
    public static void showTipDialog(ChargeActivity activity, String content) {
        Dialog dialog = activity.myShowDialog(R.layout.dialog_tips, true);
        ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ibCancel.setOnClickListener(new DismissClickListener(activity, dialog));
        TextView tvSure = dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new DismissAndOpenBalanceListener(activity, dialog));
    }
}
