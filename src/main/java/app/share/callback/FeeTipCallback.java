/*
 * Shows the terminal's price on FaultTipActivity by parsing data into TerminalStatus. The current
 * price is the low fee when the current time falls in the fee period, otherwise the normal fee.
 * When a period exists but now is outside it, the low-price row is also shown with the period and
 * the low fee. Codes other than 0 leave the views unchanged.
 */
package app.share.callback;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.FaultTipActivity;

import app.data.model.TerminalStatus;
import app.ui.widget.LoadingDialog;
import app.util.DateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.Date;

public class FeeTipCallback extends StringCallback {

    public final FaultTipActivity activity;

    public FeeTipCallback(FaultTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term2:" + response);
        LoadingDialog.stopLoading();
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            TerminalStatus terminalStatus = JSON.parseObject(jsonObject.getString("data"), TerminalStatus.class);
            Double feeLow = terminalStatus.getFeeLow();
            Double feeNormal = terminalStatus.getFeeNormal();
            String feePeriod = terminalStatus.getFeePeriod();

            activity.curPrice.setVisibility(View.VISIBLE);
            // isBlank already covers null, empty and whitespace-only values, which all mean no
            // low-fee period and show the normal fee.
            if (org.apache.commons.lang3.StringUtils.isBlank(feePeriod) || "".equals(feePeriod)) {
                activity.tvPriceTxt.setText("");
                activity.tvCurPrice.setText(feeNormal + "");
            } else {
                // The period is split on '-', so a value with one dash gives a two-element array
                // that DateUtils.isInDate checks the current time against.
                String[] periods = feePeriod.split("-");
                if (DateUtils.isInDate(new Date(System.currentTimeMillis()), periods, "")) {
                    activity.tvPriceTxt.setText("");
                    activity.tvCurPrice.setText(feeLow + "");
                } else {
                    activity.lowPrice.setVisibility(View.VISIBLE);
                    activity.tvPriceTxt.setText("");
                    activity.tvCurPrice.setText(feeNormal + "");
                    activity.tvLowTxt.setText("" + feePeriod + ")");
                    activity.tvLowPrice.setText(feeLow + "");
                }
            }
        }
    }
}
