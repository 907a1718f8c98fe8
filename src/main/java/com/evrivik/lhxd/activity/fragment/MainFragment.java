/*
 * Shows one charging terminal's live status and lets its owner start or stop charging and switch
 * the charging mode, using JSON HTTP calls authorised with the bearer token kept in preferences.
 * The terminal arrives as a serialized argument, and initView renders its mode. Once the activity
 * exists, scheduleRefresh polls loadTerminalInfo every 15 seconds, which redraws the status views
 * and sets chargeState. The charge button reads chargeState to pick a confirmation dialog before
 * toggleCharge posts a command, while the seek bar and time-range dialog feed chargeMode, which
 * updates the cached terminal only after the server accepts. Network callbacks return early once
 * the views are unbound, and onDestroyView stops polling before unbinding.
 */
package com.evrivik.lhxd.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import app.ui.base.BaseActivity;
import app.data.model.TerminalStatus;
import app.ui.handler.RefreshHandler;
import com.evrivik.lhxd.model.Terminal;
import app.util.AppUtils;
import app.util.PreferencesHelper;
import com.evrivik.lhxd.view.BreatheView;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.SlipButton;
import app.ui.widget.WheelOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 充电主Fragment
 *
 */
public class MainFragment extends Fragment {

    /**
     * Views injected by ButterKnife in onCreateView; they become null after unbinder.unbind(),
     * which is why the HTTP callbacks test eleInfo or seekBar for null before touching any of
     * them.
     */
    @BindView(R.id.tv_modal)
    public TextView tvModal;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.term_state)
    public TextView termState;
    @BindView(R.id.plug_txt)
    public TextView plugText;
    @BindView(R.id.iv_time)
    public TextView ivTime;
    @BindView(R.id.time_range)
    public TextView timeRange;
    @BindView(R.id.charge_info)
    public LinearLayout chargeInfo;
    @BindView(R.id.btn_charge)
    public TextView btnCharge;
    @BindView(R.id.charge_explain)
    public TextView chargeExplain;
    @BindView(R.id.seek_bar)
    public AppCompatSeekBar seekBar;
    @BindView(R.id.round_view)
    public RoundLightBarView roundView;
    @BindView(R.id.breath_view)
    public BreatheView breathView;
    @BindView(R.id.iv_ele)
    public TextView ivEle;
    @BindView(R.id.charge_time)
    public TextView chargeTime;
    @BindView(R.id.charge_ele)
    public TextView chargeEle;
    @BindView(R.id.voltage)
    public TextView voltage;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.power)
    public TextView power;
    @BindView(R.id.ele_info)
    public LinearLayout eleInfo;
    @BindView(R.id.tv_charge_tip)
    public TextView tvChargeTip;
    @BindView(R.id.ll_charge_modal)
    public LinearLayout llChargeModal;


    /**
     * Returned by ButterKnife.bind and released in onDestroyView; it must be non-null there, so
     * onCreateView has to have run.
     */
    public Unbinder unbinder;

    public Context context;

    public PreferencesHelper userPrefs;

    /**
     * Rebuilt each time the time-range dialog opens; the confirm handler reads its four wheel
     * indexes.
     */
    public WheelOptions<String> optionsPicker;

    /**
     * Created in onCreate; toggleCharge posts message 1001 to it ten seconds after a successful
     * command.
     */
    public RefreshHandler refreshHandler;

    /**
     * Polling timer owned by scheduleRefresh; cancelled by toggleCharge and onDestroyView, and
     * replaced rather than reused because a cancelled Timer cannot schedule again.
     */
    public Timer refreshTimer;

    /**
     * Set only by loadTerminalInfo while prop is 2 or 3: "0" charging, "1" plugged in and not yet
     * charged, "2" stopped by the car, "3" stopped remotely; it stays at its last value in the
     * other states.
     */
    public String chargeState;

    /**
     * The terminal read from the "mData" argument; chargeMode updates its mode and param only
     * after the server accepts a change, so it always reflects the last confirmed settings.
     */
    public Terminal terminal;


    /**
     * Chooses what the charge button does from chargeState. "0" asks for confirmation and then
     * sends stop ("0"); "2" only shows a notice, and both its buttons just dismiss; "3" warns and
     * then sends start ("1"); any other value is sent unchanged, so "1" starts charging directly.
     */
    @OnClick(R.id.btn_charge)
    public void changeCharge(TextView tv) {
        if ("0".equals(chargeState)) {
            // Every dialog from myShowDialog ignores back and outside taps, so each branch wires
            // both ib_cancel and tv_sure or the dialog could not be closed.
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("似乎并没有充满！远程停止充电后多数车辆需要重新插枪才可再次启动充电。是否确认现在停止充电？");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    toggleCharge("0");
                }
            });
        } else if ("2".equals(chargeState)) {
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("上一次充电后还未拔枪，请重新拔插枪以后再启动充电。");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if ("3".equals(chargeState)) {
            Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
            ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText("上一次充电后还未拔枪，由于车辆端保护很可能无法再次启动充电，是否继续？");
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView textView = dialog.findViewById(R.id.tv_sure);
            // Only this branch relabels the confirm button, because confirming here means trying
            // to start anyway.
            textView.setText("继续");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    toggleCharge("1");
                }
            });
        } else {
            toggleCharge(chargeState);
        }
    }


    /**
     * 启动充电/远程停止充电
     *
     * @param operation
     */
    public void toggleCharge(String operation) {
        JSONObject data = new JSONObject();
        data.put("msgId", UUID.randomUUID().toString());
        data.put("operation", operation);
        data.put("sn", terminal.getSn());

        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/command") //网络请求地址
                .addHeader("Authorization", String.format("Bearer %s", userPrefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(data.toJSONString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((OwnerActivity) context).toast(BaseActivity.NET_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject result = JSON.parseObject(response);
                int code = result.getIntValue("code");
                // A response code of 0 means the command was accepted; any other code is passed
                // with its msg to the activity's handleRes.
                if (code == 0) {
                    // The response can arrive after onDestroyView has unbound the views, so
                    // nothing is drawn in that case.
                    if (null == eleInfo) return;
                    eleInfo.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    chargeInfo.setVisibility(View.GONE);
                    termState.setText(getResources().getString(R.string.do_order));
                    // Polling stops so a status reply that arrives before the pile reacts cannot
                    // redraw the old state over the waiting screen; message 1001 is posted to
                    // refreshHandler after 10000 ms.
                    refreshTimer.cancel();
                    refreshHandler.sendEmptyMessageDelayed(1001, 1000 * 10);
                    roundView.stopTurn();
                    // The button stays grey and disabled until a later loadTerminalInfo reply
                    // enables it again.
                    btnCharge.setEnabled(false);
                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                    tvChargeTip.setVisibility(View.GONE);
                } else {
                    String msg = result.getString("msg");
                    if (null != context) {
                        ((OwnerActivity) context).handleRes(code, msg);
                    }
                }
            }
        });
    }


    /**
     * Opens the bottom dialog for choosing a scheduled-charge window and the end-of-window switch;
     * confirming sends mode 2 through chargeMode, and cancelling puts the seek bar back on the
     * terminal's confirmed mode, because the drag to position 2 had already moved it.
     */
    @OnClick(R.id.tv_time)
    public void setTimeRange() {
        Dialog dialog = myShowDialog(R.layout.dialog_select_time, true);
        ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applySeekBarMode(terminal.getMode().intValue());
            }
        });
        // The hour wheels list "00" to "23", so a wheel index equals the hour.
        List<String> mHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mHours.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        // The minute wheels step by ten, giving six entries "00" to "50"; a minute value m lands
        // on index m / 10.
        List<String> mMins = new ArrayList<>();
        for (int i = 0; i < 60; i+=10) {
            mMins.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }


        LinearLayout lay = dialog.findViewById(R.id.optionspicker);
        lay.setBackgroundColor(getResources().getColor(R.color.back));
        optionsPicker = new WheelOptions<>(lay, false);
        optionsPicker.setTextContentSize(20);
        optionsPicker.setLabels("时", "分", "时", "分");
        optionsPicker.setCyclic(false, false, false, false);
        optionsPicker.setDividerColor(getResources().getColor(R.color.hint_color));
        optionsPicker.setDividerType(WheelView.DividerType.FILL);
        optionsPicker.setLineSpacingMultiplier(1.6f);
        optionsPicker.setTextColorOut(getResources().getColor(R.color.grey));
        optionsPicker.setTextColorCenter(Color.WHITE);
        optionsPicker.setNPicker(mHours, mMins, mHours, mMins);
        SlipButton slipButton = dialog.findViewById(R.id.sb_charge);
        boolean isCheck = true;
        // param has the form start-end-flag, for example "22:30-06:00-1": startHour 22, startMin
        // 30 / 10 = 3, endHour 6, endMin 0, and flag "1" turns the switch on. A minute such as 35
        // truncates to index 3 and is shown as 30. With a blank param the wheels stay at their
        // defaults and the switch is on.
        if (StringUtils.isNotBlank(terminal.getParam())) {
            String param[] = terminal.getParam().split("-");

            String start[] = param[0].split(":");
            int startHour = Integer.parseInt(start[0]);
            int startMin = Integer.parseInt(start[1]) / 10 ;
            String end[] = param[1].split(":");
            int endHour = Integer.parseInt(end[0]);
            int endMin = Integer.parseInt(end[1]) / 10 ;
            optionsPicker.setCurrentItems(startHour, startMin, endHour, endMin);
            isCheck = "1".equals(param[2]);
        }
        slipButton.setCheck(isCheck);
        TextView textView = dialog.findViewById(R.id.iv_sure);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Builds the same format back from the wheel indexes; indexes [22, 3, 6, 0] with
                // the switch on give "22:30-06:00-1".
                int[] index = optionsPicker.getCurrentItems();
                String t1 = mHours.get(index[0]) + ":" + mMins.get(index[1]);
                String t2 = mHours.get(index[2]) + ":" + mMins.get(index[3]);
                String endAction = slipButton.getCheck() ? "1" : "0";
                chargeMode(2, t1 + "-" + t2 + "-" + endAction);
            }
        });
    }


    /**
     * Sends a new charging mode and its param, with modeMain always "0". If the request fails, the
     * seek bar is reset from terminal, which still holds the old mode because setMode runs only on
     * success. For mode 2, a successful reply stores param, shows the window text and a wake-up
     * reminder dialog; other modes hide the window text and show a toast.
     */
    public void chargeMode(final int mode, final String param) {
        JSONObject data = new JSONObject();
        data.put("msgId", UUID.randomUUID().toString());
        data.put("mode", String.valueOf(mode));
        data.put("modeMain", "0");
        data.put("sn", terminal.getSn());
        data.put("param", param);
        System.out.println("param:"+data+" url:http://203.0.113.10:10000/piles/editTerminalBusinessParameter");
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/piles/editTerminalBusinessParameter") //网络请求地址
                .addHeader("Authorization", String.format("Bearer %s", userPrefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(data.toJSONString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((OwnerActivity) context).toast(BaseActivity.NET_ERROR);
                // The failure can arrive after the view is gone, so the seek bar is only reset
                // while it is still bound.
                if (null == seekBar) return;
                applySeekBarMode(terminal.getMode().intValue());
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("term4:"+response);
                JSONObject result = JSON.parseObject(response);
                int code = result.getIntValue("code");
                if (code == 0) {
                    if (null == eleInfo) return;
                    // The cached terminal changes only after the server confirms, so initView and
                    // applySeekBarMode read the confirmed mode.
                    terminal.setMode((long) mode);
                    modeExplain(terminal.getMode());
                    if (terminal.getMode() == 2) {
                        terminal.setParam(param);
                        timeRange.setVisibility(View.VISIBLE);
                        plugText.setVisibility(View.VISIBLE);
                        // Flag "1" in the third field is shown as stop at the end of the window,
                        // and anything else as continue; this matches the switch in setTimeRange.
                        if (StringUtils.isNotBlank(terminal.getParam())) {
                            String[] range = terminal.getParam().split("-");
                            timeRange.setText("预约时间段：" + range[0] + "-" + range[1]);
                            plugText.setText("1".equals(range[2]) ? "(到时停止)" : "(到时继续)");
                        }
                        Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
                        ((TextView) dialog.findViewById(R.id.tv_content)).setText("预约充电需要车辆支持休眠后被唤醒，如充电桩启动后无电流数据，您可尝试远程解锁或预约车辆空调等方式自动唤醒。");
                        View.OnClickListener dismiss = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        };
                        dialog.findViewById(R.id.ib_cancel).setOnClickListener(dismiss);
                        dialog.findViewById(R.id.tv_sure).setOnClickListener(dismiss);
                    } else {
                        timeRange.setVisibility(View.GONE);
                        plugText.setVisibility(View.GONE);
                        toast("设置成功!");
                    }
                } else {
                    String msg = result.getString("msg");
                    if (null != context) {
                        ((OwnerActivity) context).handleRes(code, msg);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to OwnerActivity in the callbacks, so this fragment must be
        // hosted by one.
        context = getActivity();

        userPrefs = new PreferencesHelper(context, "lhxd");
        refreshHandler = new RefreshHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_main, null);
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Polling starts only here, after onCreateView has run initView and set terminal, which
        // the timer task reads.
        scheduleRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer before unbinding keeps new polls from starting once the views are
        // released; replies already in flight are caught by the null checks in the callbacks.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts polling through scheduleRefresh, which first cancels any timer that is still
     * running.
     */
    public void doRefresh() {
        scheduleRefresh();
    }


    /**
     * Draws the static part of the screen from the terminal in the "mData" argument; the fragment
     * must be created with that Serializable value, or reading it fails. The modeMain check runs
     * after the mode block on purpose: a shared pile (modeMain 1) hides the mode panel and the
     * time-range text even in mode 2. The seek bar is then set without sending a request.
     */
    public void initView() {
        breathView.startLightAnim();
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_bg));

        Bundle arguments = getArguments();
        terminal = (Terminal) arguments.getSerializable("mData");

        if (terminal.getMode() == 2) {
            timeRange.setVisibility(View.VISIBLE);
            plugText.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(terminal.getParam())) {
                String[] range = terminal.getParam().split("-");
                timeRange.setText("预约时间段：" + range[0] + "-" + range[1]);
                plugText.setText("1".equals(range[2]) ? "(到时停止)" : "(到时继续)");
            }
        } else {
            timeRange.setVisibility(View.GONE);
            plugText.setVisibility(View.GONE);
        }

        if (terminal.getModeMain().intValue() == 1) {
            tvModal.setText(getResources().getString(R.string.mode_share));
            llChargeModal.setVisibility(View.GONE);
            timeRange.setVisibility(View.GONE);
            plugText.setVisibility(View.GONE);

        } else {
            tvModal.setText(getResources().getString(R.string.charge_model));
            llChargeModal.setVisibility(View.VISIBLE);
        }


        applySeekBarMode((int) terminal.getMode().longValue());

        modeExplain(terminal.getMode());
    }


    /**
     * 充电模式
     *
     * @param mode
     */
    public void modeExplain(long mode) {
        // Mode 0 gets the card text, mode 1 the plug-in text, and every other value, including 2,
        // the scheduled text.
        chargeExplain.setText(getResources().getString((mode == 0) ? R.string.card_instruction : ((mode == 1) ? R.string.gun_instruction : R.string.arrange_instruction)));
    }

    /**
     * Inflates the layout into a MyDialog-styled dialog that back and outside taps cannot close,
     * shows it, then sizes its window. A bottom dialog spans the full screen width with a slide
     * animation; otherwise it is 75% wide, so a 1080 px screen gives 810 px. The window attributes
     * are set after show().
     */
    public Dialog myShowDialog(int layout, boolean isBottom) {
        View contentView = getLayoutInflater().inflate(layout, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(contentView);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (isBottom) {
            // 设置窗体的对齐方式
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogAnimation);
            // 设置窗体的宽度
            lp.width = AppUtils.getScreenWidth(context);
        } else {
            lp.width = (int) (AppUtils.getScreenWidth(context) * 0.75);
        }
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Puts the seek bar on the position for a mode without sending a request. Positions are not
     * mode numbers: mode 0 maps to position 1, mode 1 to position 0, and mode 2 stays at 2. The
     * new listener then turns only later changes into requests.
     */
    public final void applySeekBarMode(int mode) {
        // 先移除监听器,避免设置进度时触发onProgressChanged方法
        seekBar.setOnSeekBarChangeListener(null);
        // 在应用Progress时,会调用onProgressChanged方法
        seekBar.setProgress(mode == 0 ? 1 : (mode == 1 ? 0 : mode));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 2 only opens the time dialog, and the request is sent when that dialog
                // is confirmed. Position 0 sends mode 1, and position 1 sends mode 0, reversing
                // the mapping above; fromUser is not checked because the listener is absent during
                // programmatic changes.
                if (progress == 2) {
                    setTimeRange();
                } else if (progress == 0) {
                    chargeMode(1, "");
                } else {
                    chargeMode(progress == 1 ? 0 : progress, "");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Fetches the terminal's live status and redraws the status area; it runs on every timer tick.
     * Failures are ignored and the screen keeps its last state until the next poll. The reply's
     * prop selects the view: 3 is charging, 2 is idle with plug and charged sub-states that set
     * chargeState, 1 is a fault, and any other value shows the last data with its offline time.
     */
    public final void loadTerminalInfo(Long sn) {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", UUID.randomUUID().toString());
        params.put("sn", String.valueOf(sn));
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/terminalInfo")
                .addHeader("Authorization", String.format("Bearer %s", userPrefs.getString("token")));
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("term2:"+response);
                        // The reply can arrive after the view was destroyed, so the update is
                        // skipped once the views are unbound.
                        if (null == eleInfo) return;
                        JSONObject result = JSON.parseObject(response);
                        int code = result.getIntValue("code");
                        if (code == 0) {
                            TerminalStatus data = JSON.parseObject(result.getString("data"), TerminalStatus.class);
                            // compareTo ignores scale, so "0", "0.0" and "0.00" all count as zero
                            // voltage and hide the electrical panel.
                            if (BigDecimal.valueOf(Double.parseDouble(data.getVol())).compareTo(BigDecimal.ZERO) == 0) {
                                eleInfo.setVisibility(View.GONE);
                            } else {
                                tvChargeTip.setVisibility(View.GONE);
                                eleInfo.setVisibility(View.VISIBLE);
                                voltage.setText(data.getVol() + "V");
                                current.setText(data.getCur() + "A");
                                double ele = Double.parseDouble(data.getCur());
                                // Power in kW is volts times amps over 1000; 220 V at 16 A gives
                                // 3520 / 1000, shown as "3.52KW".
                                Double pow = (Double.parseDouble(data.getVol()) * ele) / 1000;
                                power.setText(String.format("%.2f", pow) + "KW");
                            }
                            // The tip is hidden on every successful reply and shown again only by
                            // the stopped-charge and offline branches below.
                            tvChargeTip.setVisibility(View.GONE);
                            if (data.getProp() == 3) {
                                termState.setText(getResources().getString(R.string.charging));
                                // Checking isTurn keeps each 15-second poll from restarting an
                                // animation that is already running.
                                if (!roundView.isTurn()) {
                                    roundView.startTurn();
                                }
                                chargeTime.setText(AppUtils.convertTime(data.getMin()));
                                chargeEle.setText(data.getKwh() + "kWh");
                                ivLogo.setVisibility(View.GONE);
                                chargeInfo.setVisibility(View.VISIBLE);
                                btnCharge.setEnabled(true);
                                btnCharge.setVisibility(View.VISIBLE);
                                btnCharge.setText(getResources().getString(R.string.charge_stop));
                                btnCharge.setBackgroundResource(R.drawable.btn_green);
                                chargeState = "0";
                            } else if (data.getProp() == 2) {
                                roundView.stopTurn();

                                // No plug connected: with a scheduled mode (2) on a non-shared
                                // pile (modeMain 0) the button is hidden, and otherwise it shows a
                                // disabled start button.
                                if (0 == data.getPlug()) {
                                    termState.setText(getResources().getString(R.string.please_insert_gun));
                                    if (terminal.getMode() == 2 && terminal.getModeMain() == 0) {
                                        btnCharge.setVisibility(View.GONE);
                                    } else {
                                        btnCharge.setVisibility(View.VISIBLE);
                                        btnCharge.setEnabled(false);
                                        btnCharge.setText(getResources().getString(R.string.charge_start));
                                        btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    }
                                } else if (0 == data.getCharged()) {
                                    termState.setText(terminal.getMode().intValue() == 2 ? getResources().getString(R.string.has_gun_appointment) : getResources().getString(R.string.has_gun));
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_green);
                                    chargeState = "1";
                                    btnCharge.setText(getResources().getString(R.string.charge_start));
                                } else if (1 == data.getCharged()) {
                                    termState.setText(getResources().getString(R.string.car_stop));
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    chargeState = "2";
                                    tvChargeTip.setVisibility(View.VISIBLE);
                                    String useTip = getResources().getString(R.string.use_ele);
                                    tvChargeTip.setText(String.format(useTip, data.getLastKwh(), AppUtils.convertTime(data.getLastInterval())));
                                    btnCharge.setText(getResources().getString(R.string.charge_start));
                                } else if (2 == data.getCharged()) {
                                    termState.setText(getResources().getString(R.string.app_stop));
                                    btnCharge.setEnabled(true);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    chargeState = "3";
                                    tvChargeTip.setVisibility(View.VISIBLE);
                                    String useTip = getResources().getString(R.string.use_ele);
                                    tvChargeTip.setText(String.format(useTip, data.getLastKwh(), AppUtils.convertTime(data.getLastInterval())));
                                    btnCharge.setText(getResources().getString(R.string.charge_start));
                                } else {
                                    termState.setText(getResources().getString(R.string.no_pull));
                                    btnCharge.setEnabled(false);
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    btnCharge.setText(getResources().getString(R.string.charge_start));
                                }

                                ivLogo.setVisibility(View.VISIBLE);
                                chargeInfo.setVisibility(View.GONE);
                            } else {
                                roundView.stopTurn();
                                btnCharge.setVisibility(View.GONE);
                                if (data.getProp() == 1) {
                                    termState.setText(getResources().getString(R.string.pile_fault));
                                } else {
                                    termState.setText(getResources().getString(R.string.info_stop));
                                    tvChargeTip.setVisibility(View.VISIBLE);
                                    tvChargeTip.setText("来自" + data.getOfflineTime() + "前的数据");
                                }

                                ivLogo.setVisibility(View.VISIBLE);
                                chargeInfo.setVisibility(View.GONE);

                                // Same button rule as the unplugged case: hidden for a scheduled,
                                // non-shared pile, otherwise shown disabled.
                                if (terminal.getMode() == 2 && terminal.getModeMain() == 0) {
                                    btnCharge.setVisibility(View.GONE);
                                } else {
                                    btnCharge.setVisibility(View.VISIBLE);
                                    btnCharge.setEnabled(false);
                                    btnCharge.setText(getResources().getString(R.string.charge_start));
                                    btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                }
                            }
                        } else {
                            // A non-zero code is passed to the activity with the server's message.
                            String msg = result.getString("msg");
                            ((OwnerActivity) context).handleRes(code, msg);
                        }
                    }
                });
    }


    /**
     * 设置定时器
     */
    public void scheduleRefresh() {
        // A running timer is cancelled first so that repeated calls never leave two pollers
        // running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The first poll runs after 10 ms and then every 15000 ms on the timer's own thread; the
        // task only starts the HTTP request.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadTerminalInfo(terminal.getSn());
            }

        }, 10, 15000L);
    }


    /**
     * Shows a centred, long toast using the custom toast layout instead of the default style.
     */
    public void toast(String message) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.toast, null);
        TextView textView = root.findViewById(R.id.txt_toast);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        toast.setView(root);
        toast.show();
    }
}
