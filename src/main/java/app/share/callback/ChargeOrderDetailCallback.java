/*
 * Fills ChargeOverActivity with one charging order parsed from data into a ChargeBill, writing its
 * serial, user, start and end times, duration, energy, price and order number to the activity's
 * views. Times arrive as yyyy-MM-dd HH:mm:ss and are reformatted, and a parse failure only skips
 * the time fields. Non-zero codes go to handleRes.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.ChargeOverActivity;

import app.data.model.ChargeBill;
import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import common.util.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充电单详情
 */
public class ChargeOrderDetailCallback extends StringCallback {

    public final ChargeOverActivity activity;

    public ChargeOrderDetailCallback(ChargeOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term5:" + response);
        LoadingDialog.stopLoading();
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            String data = jsonObject.getString("data");
            ChargeBill bill = JSON.parseObject(data, ChargeBill.class);

            activity.chargeSn.setText(bill.getSn());
            // A uid of 0 shows the self_use string resource; any other uid shows the bill's user
            // code.
            if (bill.getUid() == 0) {
                activity.chargeUser.setText(activity.getResources().getString(R.string.self_use));
            } else {
                activity.chargeUser.setText(bill.getUserCode());
            }

            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat shownFormat = new SimpleDateFormat("");
            // The fields are set in order. If the start time fails to parse, none of the three is
            // set. If only the end time fails, the start time is already shown.
            try {
                Date startDate = serverFormat.parse(bill.getStartTm());
                activity.startTime.setText(shownFormat.format(startDate));
                Date endDate = serverFormat.parse(bill.getEndTm());
                activity.endTime.setText(shownFormat.format(endDate));

                // The duration is computed from the raw server strings, not from the parsed dates.
                activity.chargeTime.setText(AppUtils.getDateDiff(bill.getStartTm(), bill.getEndTm()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            activity.chargeEle.setText(bill.getKwh() + "");
            activity.orderPrice.setText(StringUtils.newBuilder("").append(bill.getPrice()).toString());
            String invoice = bill.getInvoice();
            // Shows the invoice from index 8 onward, dropping its first eight characters.
            activity.orderNo.setText(invoice.substring(8));
            activity.payMoney.setText(String.valueOf(bill.getPrice()));

            activity.tvChargeFee.setText(String.valueOf(bill.getPrice()));
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
