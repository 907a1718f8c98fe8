/*
 * Shows one charging pile's settings, picked by the "sn" intent extra, and lets the user change
 * them through dialogs. loadDetail fetches the pile by serial and keeps the parsed StationInfo in
 * pileDetail. It also rebuilds the black and white lists from comma-separated strings and fills
 * the labels and both switches. Each dialog (flat price, off-peak price and period, black/white
 * list, open time) takes its defaults from pileDetail. On confirm, each builds a JSON object with
 * a fresh msgId and the serial and passes it to postParameter. On a zero result code postParameter
 * calls reload, so the screen is fetched again from the server rather than patched locally.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.adapter.UserCodeAdapter;
import com.evrivik.lhxd.view.SlipButton;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.data.model.ChargeRecord;
import app.data.model.StationInfo;
import app.data.model.UserCodeItem;
import app.ui.widget.LoadingDialog;
import app.ui.widget.WheelOptions;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import app.util.AppUtils;

/**
 * 自营充电桩界面
 */
public class PileActivity extends BaseActivity {

    @BindView(R.id.title_pile)
    public TitleView titlePile;
    /**
     * Serial read from the "sn" extra; every request here is keyed by it, so it must be set before
     * loadDetail runs.
     */
    public String pileSn;
    @BindView(R.id.tv_open_time)
    public TextView tvOpenTime;
    @BindView(R.id.tv_pile_no)
    public TextView tvPileNo;
    @BindView(R.id.tv_tel_phone)
    public TextView tvTelPhone;
    /**
     * Off-peak switch. Turning it on opens the off-peak dialog, turning it off posts a cleared
     * period, and loadDetail sets it from feeSwitch.
     */
    @BindView(R.id.sb_ele)
    public SlipButton sbEle;
    @BindView(R.id.tv_low_price)
    public TextView tvLowPrice;
    /**
     * List-mode switch. Off matches blackOrWhite "0"; on matches "1" or "2".
     */
    @BindView(R.id.sb_bwl)
    public SlipButton sbBwl;
    @BindView(R.id.tv_name_modal)
    public TextView tvNameModal;
    @BindView(R.id.tv_name_list)
    public TextView tvNameList;

    @BindView(R.id.tv_buyout_price)
    public TextView tvBuyoutPrice;

    /**
     * Last server copy of the pile. It is null until the first successful load, and every dialog
     * opener returns at once while it is null.
     */
    public StationInfo pileDetail;
    /**
     * Filled by loadDetail with one checked item per stored code. The name-list dialog shows these
     * same lists and builds its submission from them.
     */
    public List<UserCodeItem> blackList;
    public UserCodeAdapter userCodeAdapter=null;
    public List<UserCodeItem> whiteList;
    /**
     * Shared by the off-peak and open-time dialogs. Each opener replaces it, and its confirm
     * handler reads whichever picker is current.
     */
    public WheelOptions<String> timePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pile;
    }

    /**
     * 外部调用刷新页面
     */
    public static void reload(PileActivity pileActivity){
        // postParameter calls this after a successful save, so the labels show the values the
        // server stored.
        pileActivity.loadDetail();
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        //返回监听
        titlePile.setLeftbtnClickListener(view -> finishActivity());
        // getStringExtra returns null when the extra is absent, and that null serial then goes
        // into every request and the title.
        pileSn = intent.getStringExtra("sn");
        titlePile.setCenterText(pileSn);

        sbEle.setOnChangedListener(new SlipButton.OnChangeListener() {
            @Override
            public void onChange(boolean isCheck) {
                // Switching on only opens the dialog. Nothing is saved until its confirm button,
                // and its cancel button puts the switch back to the stored feeSwitch.
                if (isCheck){
                    showLowPrice(tvLowPrice);
                }else {
                    //不收取低谷电,关闭收取低谷电
                    JSONObject param =new JSONObject();
                    param.put("msgId", UUID.randomUUID().toString());
                    // Switching off is sent as the zero-length period 0:00-0:00 with no feeLow, in
                    // a request of its own.
                    param.put("feePeriod", "0:00-0:00");
                    param.put("sn", pileSn);
                    postParameter(param);
                }
            }
        });


        sbBwl.setOnChangedListener(new SlipButton.OnChangeListener() {
            @Override
            public void onChange(boolean isCheck) {
                if (isCheck){
                   // As with the price switch, on opens the list dialog, and off posts
                   // blackOrWhite "0" straight away without any list contents.
                   showNameList(tvNameList);
                }else {
                    JSONObject param =new JSONObject();
                    param.put("msgId", UUID.randomUUID().toString());
                    param.put("blackOrWhite", "0");
                    param.put("sn",pileSn);
                    postParameter(param);
                }
            }
        });

        // First fetch. Until it succeeds and sets pileDetail, the dialog openers do nothing.
        loadDetail();
    }

    /**
     * 提交数据
     */
    public final void postParameter(JSONObject params) {
        // Both callbacks stop this loading dialog before doing anything else, so it closes on
        // success, server error and network failure alike.
        LoadingDialog.showLoading(this, getResources().getString(R.string.loading));

        System.out.println("param:"+params+" url:http://203.0.113.1:10000/piles/editTerminalBusinessParameter");
        // Sends the object as a JSON body, with the saved token in a bearer header. Only the keys
        // the caller put are sent, so each dialog sends just its own fields plus msgId and sn.
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/piles/editTerminalBusinessParameter")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(params.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        LoadingDialog.stopLoading();
                        toast(NET_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.stopLoading();
                        JSONObject res = JSON.parseObject(response);
                        int code = res.getIntValue("code");
                        // Code 0 means saved. The page is then reloaded from the server instead of
                        // being updated from the values just sent.
                        if (code == 0) {
                            toast("设置成功!");
                            //刷新本界面
                            reload(PileActivity.this);

                        } else {
                            String msg = res.getString("msg");
                            // Any other code goes to the base class handler together with the
                            // server's message.
                            handleRes(code,msg);
                        }
                    }
                });
    }
    /**
     * 加载充电桩详情
     */
    public final void loadDetail() {
        LoadingDialog.showLoading(PileActivity.this,"加载中...");
        HashMap<String, String> map = new HashMap<>();
        // The serial is sent as a query parameter of the GET request.
        map.put("sn", pileSn);
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/getDetailBySn")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                LoadingDialog.stopLoading();
                toast(NET_ERROR);
            }
            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.stopLoading();
                JSONObject res = JSON.parseObject(response);
                int code = res.getIntValue("code");
                if (code == 0) {
                    String data = res.getString("data");
                    //转换重数据集
                    pileDetail = JSON.parseObject(data, StationInfo.class);
                    //解析白名单
                    String listWhite = pileDetail.getTerminalInfo().getListWhite();
                    //解析黑名单
                    String listBlack = pileDetail.getTerminalInfo().getListBlack();
                    //白名单解析
                    if (whiteList==null){
                        whiteList = new ArrayList<>();
                    }else {
                        whiteList.clear();
                    }
                    // A blank string leaves the list empty. Otherwise "12,34" becomes two items,
                    // "12" and "34", both checked, so every stored code starts out selected.
                    if (StringUtils.isNotBlank(listWhite)){
                        String[] array = listWhite.split(",");
                        for (String nameStr : array) {
                            UserCodeItem userCodeItem = new UserCodeItem();
                            userCodeItem.setChecked(true);
                            userCodeItem.setUserCode(nameStr);
                            whiteList.add(userCodeItem);
                        }
                    }
                    //黑名单解析
                    if (blackList==null){
                        blackList = new ArrayList<>();
                    }else {
                        blackList.clear();
                    }
                    // Same parsing for the black list: each comma-separated code becomes one
                    // checked item.
                    if (StringUtils.isNotBlank(listBlack)){
                        String[] array = listBlack.split(",");
                        for (String nameStr : array) {
                            UserCodeItem userCodeItem = new UserCodeItem();
                            userCodeItem.setChecked(true);
                            userCodeItem.setUserCode(nameStr);
                            blackList.add(userCodeItem);
                        }
                    }
                    //更新局部数据
                    StationInfo stationInfo = pileDetail;
                    tvPileNo.setText(String.valueOf(stationInfo.getSn()));
                    tvOpenTime.setText(stationInfo.getParam2());
                    //获取终端详细数据实体类
                    ChargeRecord recordInfo = stationInfo.getTerminalInfo();
                    // Prices are shown as the stored strings with the unit appended. The off-peak
                    // label puts the period first, e.g. "22:00-06:00  0.35元/度".
                    tvBuyoutPrice.setText(recordInfo.getFeeNormal() + "元/度");
                    tvLowPrice.setText(recordInfo.getFeePeriod() + "  " + recordInfo.getFeeLow() + "元/度");
                    //收取低谷电开关
                    long feeSwitch = recordInfo.getFeeSwitch();
                    // Only feeSwitch 1 turns the switch on; any other value leaves it off.
                    if (feeSwitch==1){
                        sbEle.setCheck(true);
                    }else {
                        sbEle.setCheck(false);
                    }
                    //黑名单白名单
                    String blackOrWhite = recordInfo.getBlackOrWhite();
                    // "0" switches off but still shows black-list mode and the black codes. "1"
                    // and "2" switch on with the black or white list. Any other value switches on
                    // without changing the two labels.
                    if ("0".equals(blackOrWhite)) {
                        sbBwl.setCheck(false);
                        tvNameModal.setText(getResources().getString(R.string.blacklist_mode));
                        tvNameList.setText(pileDetail.getTerminalInfo().getListBlack());
                    } else  {
                        if ("1".equals(blackOrWhite)){
                            tvNameModal.setText(getResources().getString(R.string.blacklist_mode));
                            tvNameList.setText(pileDetail.getTerminalInfo().getListBlack());
                        }
                        if("2".equals(blackOrWhite)){
                            tvNameModal.setText(getResources().getString(R.string.whitelist_mode));
                            tvNameList.setText(pileDetail.getTerminalInfo().getListWhite());
                        }
                        sbBwl.setCheck(true);
                    }

                } else {
                    // A non-zero code only shows the no-data message; the previous pileDetail,
                    // lists and labels are kept.
                    toast(getResources().getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers below; the bound fields stay null
        // before this call.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_buyout_price)
    public void showBuyoutPrice(TextView view) {
        // Nothing to edit before the first load, since the defaults are read from pileDetail.
        if (pileDetail == null) return;
        final Dialog dialog = myShowDialog(R.layout.dialog_buyout_price,true);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.buyout_price));
        // The layout is shared with the other price and time dialogs. The time row and picker are
        // hidden here, leaving only the two price wheels.
        dialog.findViewById(R.id.ll_time_txt).setVisibility(View.GONE);
        dialog.findViewById(R.id.optionspicker).setVisibility(View.GONE);
        final WheelView wheelView = dialog.findViewById(R.id.options);
        final WheelView wheelView0 = dialog.findViewById(R.id.options0);
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        // The integer wheel runs 0 to 9 and the decimal wheel runs 00 to 95 in steps of 5, so
        // prices from 0.00 to 9.95 in 0.05 steps can be picked.
        for (int i = 0; i < 10; i++) {
            first.add(String.valueOf(i));
        }
        for (int i = 0; i < 100; i += 5) {
            second.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(first,7));
        wheelView0.setAdapter(new ArrayWheelAdapter<>(second,7));
        wheelView.setLabel(".");
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setCyclic(false);

        //设置默认
        String feeNormal = pileDetail.getTerminalInfo().getFeeNormal();
        // Defaults are set only for a value with a dot. "1.35" selects index 1, and ("35"+"0") cut
        // to "35" gives 35/5 = index 7. "1.5" pads to "50" and gives index 10. A value without a
        // dot leaves the wheels unset.
        if (StringUtils.isNotBlank(feeNormal)){
            if (feeNormal.contains(".")){
                String[] array = feeNormal.split("\\.");
                wheelView.setCurrentItem(Integer.parseInt(array[0]));
                wheelView0.setCurrentItem(Integer.parseInt((array[1] + "0").substring(0, 2))/5);
            }
        }

        wheelView0.setLabel("元/度");
        wheelView0.setTextColorCenter(Color.WHITE);
        wheelView0.setCyclic(false);

        //取消
        ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        TextView iv_sure = dialog.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indices map back through the same lists, e.g. 1 and 7 give "1.35", which
                // is sent as feeNormal.
                dialog.dismiss();
                int index = wheelView.getCurrentItem();
                String first1 = first.get(index);
                index = wheelView0.getCurrentItem();
                String second1 = second.get(index);
                String s = first1 + "." + second1;
                JSONObject param =new JSONObject();
                param.put("msgId", UUID.randomUUID().toString());
                param.put("feeNormal", s);
                param.put("sn", pileSn);
                postParameter(param);

            }
        });
    }

    @OnClick(R.id.ll_low_price)
    public void showLowPrice(TextView view) {
        if (pileDetail == null) return;
        // Same layout as the flat-price dialog, but here the time picker stays visible for the
        // off-peak period.
        final Dialog dialog = myShowDialog(R.layout.dialog_buyout_price,true);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.low_ele));
        final WheelView wheelView = dialog.findViewById(R.id.options);
        final WheelView wheelView0 = dialog.findViewById(R.id.options0);
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            first.add(String.valueOf(i));
        }
        for (int i = 0; i < 100; i += 5) {
            second.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(first,5));
        wheelView0.setAdapter(new ArrayWheelAdapter<>(second,5));
        wheelView.setLabel(".");
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setCyclic(false);

        //设置默认值
        String feeLow = pileDetail.getTerminalInfo().getFeeLow();
        // Same default rule as the flat price: "0.35" selects 0 and 35/5 = 7; a value without a
        // dot sets nothing.
        if (StringUtils.isNotBlank(feeLow)){
            if (feeLow.contains(".")){
                String[] split = feeLow.split("\\.");
                wheelView.setCurrentItem(Integer.parseInt(split[0]));
                wheelView0.setCurrentItem(Integer.parseInt((split[1] + "0").substring(0, 2))/5);
            }
        }

        wheelView0.setLabel("元/度");
        wheelView0.setTextColorCenter(Color.WHITE);
        wheelView0.setCyclic(false);
        //第三级
        final List<String> hours = new ArrayList<>();
        final List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }
        for (int i = 0; i < 60; i+=10) {
            minutes.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }

        LinearLayout ll_time = dialog.findViewById(R.id.optionspicker);
        ll_time.setBackgroundColor(getResources().getColor(R.color.back));
        // A new four-wheel picker, in the order start hour, start minute, end hour, end minute,
        // replaces timePicker.
        timePicker = new WheelOptions<String>(ll_time, false);
        timePicker.setTextContentSize(20);
        timePicker.setLabels("时","分","时","分");
        timePicker.setCyclic(false,false,false,false);
        timePicker.setDividerColor(getResources().getColor(R.color.hint_color));
        timePicker.setDividerType(WheelView.DividerType.FILL);
        timePicker.setLineSpacingMultiplier(1.6f);
        timePicker.setTextColorOut(getResources().getColor(R.color.grey));
        timePicker.setTextColorCenter(Color.WHITE);
        timePicker.setNPicker(hours,minutes,hours,minutes);

        //设置默认值
        String feePeriod = pileDetail.getTerminalInfo().getFeePeriod();
        // "22:30-06:00" gives items 22, 30/10 = 3, 6 and 0. A stored minute such as 35 falls to
        // index 3 and shows as 30.
        if (StringUtils.isNotBlank(feePeriod)){
           String[] range = feePeriod.split("-");
           String[] time = range[0].split(":");
            int num0 = Integer.parseInt(time[0]);
            int num1 = Integer.parseInt(time[1])/10;
           time = range[1].split(":");
            int num2 = Integer.parseInt(time[0]);
            int num3 = Integer.parseInt(time[1])/10;
           timePicker.setCurrentItems(num0,num1,num2,num3);
        }

        //取消
        ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //低谷电关闭
                if (pileDetail.getTerminalInfo().getFeeSwitch()==1){
                    sbEle.setCheck(true);
                }else {
                    sbEle.setCheck(false);
                }

            }
        });

        //确定
        TextView iv_sure = dialog.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int index = wheelView.getCurrentItem();
                String first1 = first.get(index);
                index = wheelView0.getCurrentItem();
                String second1 = second.get(index);
                String s = first1 + "." + second1;
                ///低谷电
                int[] currentItem = timePicker.getCurrentItems();
                int index0 = currentItem[0];
                String a=hours.get(index0);
                int index1 = currentItem[1];
                String b=minutes.get(index1);
                String time1 = a + ":" + b;
                int index2 = currentItem[2];
                String c=hours.get(index2);
                int index3 = currentItem[3];
                String d=minutes.get(index3);
                String time2 = c + ":" + d;

                //发送
                JSONObject param =new JSONObject();
                param.put("msgId", UUID.randomUUID().toString());
                param.put("feePeriod", time1 + "-" + time2);
                param.put("feeLow", s);
                param.put("sn", pileSn);
                postParameter(param);
            }
        });
    }

    @OnClick(R.id.ll_name_modal)
    public void showNameList(TextView view) {
        if (pileDetail == null) return;
        final Dialog dialog = myShowDialog(R.layout.dialog_name_list,true);
        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        ListView listView = dialog.findViewById(R.id.list_view);
        final EditText et_new_name = dialog.findViewById(R.id.et_new_name);

        // A new adapter is made each time the dialog opens; the radio buttons choose which of the
        // two lists it shows.
        userCodeAdapter = new UserCodeAdapter(this);
        listView.setAdapter(userCodeAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_white://白名单设置
                    // A list that is still null is replaced by an empty list, so the adapter is
                    // not given null here.
                    userCodeAdapter.setData(whiteList != null ? whiteList : Collections.<UserCodeItem>emptyList());
                    userCodeAdapter.notifyDataSetChanged();
                    et_new_name.setHint(getResources().getString(R.string.input_white_name));
                    break;
                    case R.id.radio_black://黑名单设置
                        userCodeAdapter.setData(blackList != null ? blackList : Collections.<UserCodeItem>emptyList());
                        userCodeAdapter.notifyDataSetChanged();
                        et_new_name.setHint(getResources().getString(R.string.input_black_name));
                    break;
                }
            }
        });
        //初始状态 判断黑白名单
        String blackOrWhite = pileDetail.getTerminalInfo().getBlackOrWhite();
        // "0", "1" or a missing mode preselects the black list, and "2" the white list. The
        // listener is registered first, so this check also fills the adapter and hint.
        if ("1".equals(blackOrWhite) || "0".equals(blackOrWhite)||blackOrWhite==null){
            radioGroup.check(R.id.radio_black);
        }
        if ("2".equals(blackOrWhite)){
            radioGroup.check(R.id.radio_white);
        }
        //判断黑白名单数据是否为空
        if (blackList != null) {
            if (blackList.size() == 0) {
                if (whiteList != null) {
                    if (whiteList.size() == 0) {
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        }
        //取消
        ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
        // Every item is checked again, matching how loadDetail builds them, and the switch follows
        // the stored mode, so cancelling leaves the local state as loaded.
        ib_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            //恢复名单勾选状态与SlipButton状态
            if (blackList != null) {
                for (UserCodeItem item : blackList) {
                    item.setChecked(true);
                }
            }
            if (whiteList != null) {
                for (UserCodeItem item : whiteList) {
                    item.setChecked(true);
                }
            }
            if ("0".equals(pileDetail.getTerminalInfo().getBlackOrWhite())){
                sbBwl.setCheck(false);
            }else {
                sbBwl.setCheck(true);
            }

        });


        //确定
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(v -> {
            dialog.dismiss();
            // A typed code is used only if it is all digits. Otherwise a hint is shown and the
            // code is left out, but the request is still sent with the checked codes.
            String content = et_new_name.getText().toString();
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtils.isNotBlank(content)){
                if (!content.matches("\\d+")){
                    toast(getResources().getString(R.string.input_user_code));
                }else {
                    stringBuilder.append(content);
                }
            }
            JSONObject param =new JSONObject();
            // Only the list of the selected mode is walked. Checked codes are joined by commas
            // after the typed one, e.g. typed "123" with "456" and "789" checked gives
            // "123,456,789". Unchecked codes are left out of the new list.
            if (radioGroup.getCheckedRadioButtonId()==R.id.radio_black){
                if (blackList!=null){
                    for (UserCodeItem userCodeItem : blackList) {
                        if (userCodeItem.isChecked()){
                            if (stringBuilder.length()>0){
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(userCodeItem.getUserCode());
                        }
                    }
                }
                // Black mode sends blackOrWhite "1" with listBlack only; the white list is not
                // sent.
                param.put("blackOrWhite", "1");
                param.put("listBlack", stringBuilder.toString());
            }

            if (radioGroup.getCheckedRadioButtonId()==R.id.radio_white){
                if (whiteList!=null){
                    for (UserCodeItem userCodeItem : whiteList) {
                        if (userCodeItem.isChecked()){
                            if (stringBuilder.length()>0){
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(userCodeItem.getUserCode());
                        }
                    }
                }
                // White mode sends blackOrWhite "2" with listWhite only, built the same way from
                // the typed code and the checked white items.
                param.put("blackOrWhite", "2");
                param.put("listWhite", stringBuilder.toString());
            }
            param.put("msgId", UUID.randomUUID().toString());
            param.put("sn", pileSn);
           postParameter(param);
        });


    }


    @OnClick(R.id.ll_open_time)
    public  void showOpenTime(TextView view){
        if (pileDetail == null) return;
        final Dialog dialog = myShowDialog(R.layout.dialog_buyout_price,true);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.open_time));
        final WheelView wheelView = dialog.findViewById(R.id.options);
        // The integer price wheel is hidden; the four-wheel time picker sets the open hours here.
        wheelView.setVisibility(View.GONE);
        //第三级
        final List<String> hours = new ArrayList<>();
        final List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }
        for (int i = 0; i < 60; i+=10) {
            minutes.add(i<10?new StringBuilder("0").append(String.valueOf(i)).toString():String.valueOf(i));
        }

        LinearLayout ll_time = dialog.findViewById(R.id.optionspicker);
        ll_time.setBackgroundColor(getResources().getColor(R.color.back));
        // timePicker is replaced again, so a picker left from the off-peak dialog is no longer
        // read.
        timePicker = new WheelOptions<String>(ll_time, false);
        timePicker.setTextContentSize(20);
        timePicker.setLabels("时","分","时","分");
        timePicker.setCyclic(false,false,false,false);
        timePicker.setDividerColor(getResources().getColor(R.color.hint_color));
        timePicker.setDividerType(WheelView.DividerType.FILL);
        timePicker.setLineSpacingMultiplier(1.6f);
        timePicker.setTextColorOut(getResources().getColor(R.color.grey));
        timePicker.setTextColorCenter(Color.WHITE);
        timePicker.setNPicker(hours,minutes,hours,minutes);
        ///设置默认值
        String openTime = pileDetail.getParam2();
        if (StringUtils.isNotBlank(openTime)){
            String[] range = openTime.split("-");
            String[] time = range[0].split(":");
            int num0 = Integer.parseInt(time[0]);
            int num1 = Integer.parseInt(time[1])/10;
            time = range[1].split(":");
            int num2 = Integer.parseInt(time[0]);
            int num3 = Integer.parseInt(time[1])/10;
            timePicker.setCurrentItems(num0,num1,num2,num3);
        }

        //取消
        ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, since no switch is tied to this setting.
                dialog.dismiss();


            }
        });
        //确定
        TextView iv_sure = dialog.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //开放时间
                int[] currentItem = timePicker.getCurrentItems();
                int index0 = currentItem[0];
                String a=hours.get(index0);
                int index1 = currentItem[1];
                String b=minutes.get(index1);
                String time1 = a + ":" + b;
                int index2 = currentItem[2];
                String c=hours.get(index2);
                int index3 = currentItem[3];
                String d=minutes.get(index3);
                String time2 = c + ":" + d;

                //发送
                JSONObject param =new JSONObject();
                param.put("msgId", UUID.randomUUID().toString());
                param.put("openTime", time1 + "-" + time2);
                param.put("sn", pileSn);
                postParameter(param);


            }
        });
    }
}
