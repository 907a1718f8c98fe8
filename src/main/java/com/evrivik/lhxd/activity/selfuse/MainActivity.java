/*
 * Main screen of the charging app. It loads the user's terminals from the server, shows the
 * selected terminal's name, charging mode and live readings, and lets the user start or stop
 * charging or set a scheduled time range. handleIntent wires up the title bar and calls
 * loadTerminals, whose response fills terminals, keeps termIndex in range and schedules
 * refreshTerminalInfo every 15 seconds on refreshTimer. Each status response decides which views
 * and which button state appear, and sets operation, which changeCharge later sends. Mode changes
 * go through chargeMode, which updates mode, the cached Terminal and the schedule text only once
 * the server accepts them. terminals, termIndex, mode, timeParam and refreshTimer are shared by
 * all these paths, so the list must be loaded before any handler that indexes into it runs.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.model.Terminal;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.SlipButton;
import com.evrivik.lhxd.view.TitleView;

import app.adapter.TerminalAdapter;
import app.data.model.TerminalPage;
import app.data.model.TerminalStatus;
import app.listener.selfuse.TimeRangeSeekListener;
import app.ui.base.BaseActivity;
import app.ui.handler.RefreshHandler;
import app.ui.widget.LoadingDialog;
import app.ui.widget.WheelOptions;
import app.util.AppUtils;

import com.zhy.http.okhttp.OkHttpUtils;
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
 * ButterKnife injects the views in onCreate; the plain public fields hold screen state that
 * network callbacks, timer tasks and click handlers all read and write.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.title_main)
    public TitleView titleMain;
    @BindView(R.id.seek_bar)
    public AppCompatSeekBar seekBar;
    @BindView(R.id.time_range)
    public TextView timeRange;
    @BindView(R.id.charge_explain)
    public TextView chargeExplain;
    @BindView(R.id.term_state)
    public TextView termState;
    @BindView(R.id.voltage_zero)
    public TextView voltageZero;
    @BindView(R.id.voltage)
    public TextView voltage;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.power)
    public TextView power;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.round_view)
    public RoundLightBarView roundView;
    @BindView(R.id.charge_time)
    public TextView chargeTime;
    @BindView(R.id.charge_ele)
    public TextView chargeEle;
    @BindView(R.id.charge_state)
    public ImageView chargeState;
    @BindView(R.id.ele_info)
    public LinearLayout eleInfo;
    @BindView(R.id.charge_info)
    public LinearLayout chargeInfo;
    @BindView(R.id.iv_time)
    public TextView ivTime;
    @BindView(R.id.iv_ele)
    public TextView ivEle;
    @BindView(R.id.btn_charge)
    public TextView btnCharge;
    @BindView(R.id.plug_txt)
    public TextView plugText;
    /**
     * Sent as is as the command's operation field. It is assigned only when a status response
     * reports charging (prop 3) or an idle pile with a gun plugged in but not charged; in every
     * other state it keeps its last value.
     */
    public String operation;    //0-停止充电，1-开始充电
    /**
     * Drives the 15-second status polling. A cancelled java.util.Timer rejects new tasks, so every
     * restart in this class makes a new Timer before scheduling on it.
     */
    public Timer refreshTimer;
    /**
     * Mode of the selected terminal as last accepted or loaded. 2 turns on the schedule text and
     * hides the charge button when no gun is connected or the pile is offline; modeExplain also
     * picks its text from this value.
     */
    public int mode;
    public RefreshHandler handler;
    /**
     * Schedule string in the form start-end-flag, e.g. 08:00-12:30-1. A flag of 1 shows the
     * stop-at-end note and any other flag the continue note. A null or blank value means nothing
     * is shown or preselected.
     */
    public String timeParam;
    public WheelOptions<String> timePicker;
    /**
     * First page of terminals returned by the server. It stays null until a load returns at least
     * one record.
     */
    public List<Terminal> terminals;
    /**
     * Position of the selected terminal in terminals, persisted under the term_index preference.
     * loadTerminals resets it to 0 when it lies past the loaded page, e.g. a saved 4 with only 3
     * records selects record 0.
     */
    public int termIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and wires changeCharge and setTimeRange to their views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling timer's background thread, so no further status requests are scheduled
        // once the screen is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        // Restores the last chosen terminal position. It is checked against the list size only
        // when loadTerminals gets its response.
        termIndex = prefs.getInt("term_index");

        titleMain.setLeftImage(R.drawable.terms);
        titleMain.setRightImage(R.drawable.setting);

        titleMain.setRightBtnClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClickListener(View v) {
                // Settings need the terminal's name and serial, so the button does nothing until
                // the list has loaded.
                if (terminals == null) {
                    return;
                }
                Intent intent = new Intent(MainActivity.this, TermManageActivity.class);
                Terminal terminal = terminals.get(termIndex);
                intent.putExtra("tname", terminal.getName());
                // The serial is a Long and is passed on as its decimal string.
                intent.putExtra("sn", String.valueOf(terminal.getSn()));
                startActivity(intent);
            }
        });

        titleMain.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        // Handler tied to this activity; changeCharge posts message 1001 to it after a command
        // succeeds.
        handler = new RefreshHandler(this);

        // Replaces the seek bar's track drawable; the progress itself is set only through
        // setSeekBarProgress.
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_bg));
        titleMain.setOnCenterClickListener(new TitleView.OnCenterClickListener() {
            @Override
            public void onClickListener(View v) {
                // Terminal picker dialog. The adapter gets the current terminals and termIndex so
                // that the selected row is marked.
                final Dialog dialog = myShowDialog(R.layout.dialog_term_list, true);
                ImageButton ibClose = dialog.findViewById(R.id.ib_cancel);
                ibClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //查看桩列表
                ListView listView = dialog.findViewById(R.id.list_view);
                final TerminalAdapter adapter = new TerminalAdapter(MainActivity.this, terminals, termIndex);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        System.out.println("==exe==");
                        // Marks the tapped row. The dialog is dismissed right afterwards, whether
                        // or not the choice changed.
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // Picking the terminal that is already selected stops here, so no state is
                        // reset and no request is made.
                        if (MainActivity.this.termIndex != position) {

                            MainActivity.this.termIndex = position;
                            // Saved at once so that the next handleIntent restores this choice.
                            prefs.putInt("term_index", MainActivity.this.termIndex);

                            if (MainActivity.this.terminals != null) {
                                Terminal terminal = MainActivity.this.terminals.get(MainActivity.this.termIndex);
                                MainActivity.this.titleMain.setCenterText(terminal.getName());

                                // The spinning indicator belonged to the previous terminal. The
                                // next status response starts it again if the new terminal is
                                // charging.
                                MainActivity.this.roundView.stopTurn();
                                Long mode = terminal.getMode();
                                // Shows the new terminal's mode on the seek bar and in the
                                // explanation text, and stores it before later status responses
                                // read it.
                                MainActivity.setSeekBarProgress(MainActivity.this, mode.intValue());
                                MainActivity.this.mode = mode.intValue();
                                modeExplain();
                                MainActivity.this.timeParam = terminal.getParam();
                                // mode is a Long here, so == 2 unboxes it and compares the numeric
                                // value.
                                if (mode == 2) {
                                    MainActivity.this.timeRange.setVisibility(View.VISIBLE);
                                    MainActivity.this.plugText.setVisibility(View.VISIBLE);

                                    // Same parse as in loadTerminals. For 22:00-06:00-0 the range
                                    // text ends in 22:00-06:00, and the continue-charging note is
                                    // shown because the flag is not 1.
                                    if (StringUtils.isNotBlank(MainActivity.this.timeParam)) {
                                        String[] split = MainActivity.this.timeParam.split("-");
                                        MainActivity.this.timeRange.setText("预约时间段：" + split[0] + "-" + split[1]);
                                        if ("1".equals(split[2])) {
                                            MainActivity.this.plugText.setText("(到时停止充电)");
                                        } else {
                                            MainActivity.this.plugText.setText("(到时继续充电)");
                                        }
                                    }
                                } else {
                                    MainActivity.this.timeRange.setVisibility(View.GONE);
                                    MainActivity.this.plugText.setVisibility(View.GONE);
                                }

                                // Polling restarts only if a timer exists. The old timer is
                                // cancelled, and a new Timer runs a task at once and then every 15
                                // seconds for the newly selected serial.
                                if (MainActivity.this.refreshTimer != null) {
                                    MainActivity.this.refreshTimer.cancel();

                                    MainActivity.this.refreshTimer = new Timer();
                                    MainActivity.this.refreshTimer.schedule(new java.util.TimerTask() {
                                        @Override
                                        public void run() {
                                            // Reads terminals and termIndex on every run, so the
                                            // task polls whichever terminal is selected at that
                                            // moment.
                                            refreshTerminalInfo(MainActivity.this.terminals.get(MainActivity.this.termIndex).getSn());
                                        }
                                    }, 0, 15000);
                                }
                            }
                        }
                    }
                });
            }
        });

        // A new timer is made here because loadTerminals schedules on refreshTimer when its
        // response arrives.
        refreshTimer = new Timer();
        loadTerminals();
    }

    public final void loadTerminals() {
        // Both onResponse and onError stop the loading dialog.
        LoadingDialog.showLoading(MainActivity.this, "数据加载中");

        Map<String, String> params = new HashMap<>();
        // Only the first page of up to 10 terminals is requested, so terminals beyond it never
        // reach the list or the picker.
        params.put("current", "1");
        params.put("pageSize", "10");

        // GET request that sends the stored token as a Bearer header. The reply is a JSON envelope
        // in which code 0 means success and the page sits under data.
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/terminals")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("term1:" + response);
                        LoadingDialog.stopLoading();
                        JSONObject jsonObject = JSON.parseObject(response);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            TerminalPage terminalPage = JSON.parseObject(data, TerminalPage.class);
                            // With no terminals, only the left title button is hidden. terminals
                            // keeps its previous value and no polling is scheduled.
                            if (terminalPage.getRecords().isEmpty()) {
                                titleMain.hiddenLeft();
                                return;
                            }
                            // Keeps the index inside the page. Only the in-memory value is reset;
                            // the preference keeps the old number until another terminal is
                            // picked.
                            if (MainActivity.this.termIndex >= terminalPage.getRecords().size()) {
                                MainActivity.this.termIndex = 0;
                            }
                            Terminal terminal = terminalPage.getRecords().get(MainActivity.this.termIndex);
                            long total = terminalPage.getTotal();
                            // The left title button is shown whenever the server reports at least
                            // one terminal in total.
                            if (total > 0) {
                                titleMain.showLeft();
                            } else {
                                titleMain.hiddenLeft();
                            }
                            titleMain.setCenterText(terminal.getName());
                            Long mode = terminal.getMode();
                            // The mode is shown on the seek bar and in the explanation text, and
                            // stored in mode for the status logic.
                            setSeekBarProgress(MainActivity.this, mode.intValue());
                            MainActivity.this.mode = mode.intValue();
                            modeExplain();

                            timeParam = terminal.getParam();
                            // Only mode 2 makes the range and its note visible. A blank param
                            // makes both views visible but leaves their previous text unchanged.
                            if (mode == 2) {
                                timeRange.setVisibility(View.VISIBLE);
                                plugText.setVisibility(View.VISIBLE);
                                if (StringUtils.isNotBlank(timeParam)) {
                                    String[] split = timeParam.split("-");
                                    timeRange.setText("预约时间段：" + split[0] + "-" + split[1]);
                                    if ("1".equals(split[2])) {
                                        plugText.setText("(到时停止充电)");
                                    } else {
                                        plugText.setText("(到时继续充电)");
                                    }
                                }
                            } else {
                                timeRange.setVisibility(View.GONE);
                                plugText.setVisibility(View.GONE);
                            }

                            // 存起来
                            terminals = terminalPage.getRecords();

                            // Polls at once and then every 15 seconds. The task reads terminals
                            // and termIndex each time it runs, so later picks in the dialog change
                            // which serial is polled.
                            refreshTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    refreshTerminalInfo(terminals.get(termIndex).getSn());
                                }
                            }, 0, 15000);
                        } else {
                            // A non-zero code is passed, with the server's msg, to handleRes.
                            String message = jsonObject.getString("msg");
                            handleRes(code, message);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.stopLoading();
                        // On a network failure the loader is stopped and NET_ERROR is shown; no
                        // list is stored and no polling starts.
                        toast(NET_ERROR);
                    }
                });
    }

    /**
     * Fetches one status snapshot for the given serial and redraws the status area from it. In
     * this class it is called only from the timer tasks.
     */
    public final void refreshTerminalInfo(final Long sn) {

        Map<String, String> params = new HashMap<>();
        // Each request carries a new random msgId.
        params.put("msgId", UUID.randomUUID().toString());
        params.put("sn", String.valueOf(sn));

        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/terminalInfo")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("term2:" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            TerminalStatus terminalStatus = JSON.parseObject(data, TerminalStatus.class);
                            // The voltage is compared as a number, so 0, 0.0 and 0.00 all count as
                            // zero. Zero voltage hides the readings block and shows the
                            // zero-voltage view instead.
                            if (BigDecimal.valueOf(Double.parseDouble(terminalStatus.getVol())).compareTo(BigDecimal.ZERO) == 0) {
                                MainActivity.this.voltageZero.setVisibility(View.VISIBLE);
                                MainActivity.this.eleInfo.setVisibility(View.GONE);
                            } else {
                                MainActivity.this.voltageZero.setVisibility(View.GONE);
                                MainActivity.this.eleInfo.setVisibility(View.VISIBLE);
                                MainActivity.this.voltage.setText(String.format("%s%s", terminalStatus.getVol(), "V"));
                                MainActivity.this.current.setText(String.format("%s%s", terminalStatus.getCur(), "A"));

                                double cur = Double.parseDouble(terminalStatus.getCur());
                                // Power in kilowatts is voltage times current divided by 1000. For
                                // example, 220 V and 16 A give 3520 W, shown as 3.52KW. The
                                // readings arrive as strings and are parsed here, so a non-numeric
                                // value throws.
                                double pow = Double.parseDouble(terminalStatus.getVol()) * cur / 1000;
                                MainActivity.this.power.setText(String.format("%.2f", pow) + "KW");
                            }

                            // prop selects the display state: 3 is charging, 2 is idle, with the
                            // plug and charged flags deciding the button, 1 shows the fault text,
                            // and any other value shows the offline text.
                            if (3 == terminalStatus.getProp()) {
                                // 工作中
                                termState.setText(getResources().getString(R.string.charging));
                                // startTurn is called only when the view is not already turning,
                                // so each 15-second refresh leaves a running animation alone.
                                if (!roundView.isTurn()) {
                                    roundView.startTurn();
                                }
                                // The getMin value is formatted by AppUtils.convertTime, and
                                // getKwh is shown with a kWh suffix.
                                chargeTime.setText(AppUtils.convertTime(terminalStatus.getMin().intValue()));
                                chargeEle.setText(String.format("%skWh", terminalStatus.getKwh()));

                                ivLogo.setVisibility(View.GONE);
                                chargeInfo.setVisibility(View.VISIBLE);

                                // While charging, the button is enabled and reads stop. operation
                                // 0 makes the next press send a stop command.
                                btnCharge.setEnabled(true);
                                btnCharge.setVisibility(View.VISIBLE);
                                btnCharge.setText(getResources().getString(R.string.charge_stop));
                                btnCharge.setBackgroundResource(R.drawable.btn_green);
                                operation = "0";
                            } else {
                                if (2 == terminalStatus.getProp()) {
                                    roundView.stopTurn();
                                    // When plug is 0, mode 2 hides the button. Any other mode
                                    // shows it grey and disabled with the start label.
                                    if (0 == terminalStatus.getPlug()) {
                                        // 未连接
                                        termState.setText(getResources().getString(R.string.no_gun));
                                        if (mode == 2) {
                                            btnCharge.setVisibility(View.GONE);
                                        } else {
                                            btnCharge.setVisibility(View.VISIBLE);
                                            btnCharge.setEnabled(false);
                                            btnCharge.setText(getResources().getString(R.string.charge_start));
                                            btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                        }
                                    } else {
                                        // 已连接
                                        if (0 == terminalStatus.getCharged()) {
                                            // With a gun plugged in and charged at 0, the button
                                            // is enabled and operation 1 makes the next press send
                                            // a start command. A non-zero charged flag shows the
                                            // no_pull text with a disabled button and leaves
                                            // operation unchanged.
                                            termState.setText(getResources().getString(R.string.has_gun));
                                            btnCharge.setEnabled(true);
                                            btnCharge.setVisibility(View.VISIBLE);
                                            btnCharge.setBackgroundResource(R.drawable.btn_green);
                                            operation = "1";
                                        } else {
                                            termState.setText(getResources().getString(R.string.no_pull));
                                            btnCharge.setEnabled(false);
                                            btnCharge.setVisibility(View.VISIBLE);
                                            btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                        }
                                        // Both plugged-in cases show the start label, whether the
                                        // button is enabled or not.
                                        btnCharge.setText(getResources().getString(R.string.charge_start));
                                    }

                                    // In the idle state the logo replaces the block with charging
                                    // time and energy.
                                    ivLogo.setVisibility(View.VISIBLE);
                                    chargeInfo.setVisibility(View.GONE);
                                } else {
                                    roundView.stopTurn();
                                    //离线或故障
                                    btnCharge.setVisibility(View.GONE);
                                    // prop 1 selects the pile_fault text; any value other than 1,
                                    // 2 or 3 selects pile_offline.
                                    MainActivity.this.termState.setText((terminalStatus.getProp() == 1) ? getResources().getString(R.string.pile_fault) : getResources().getString(R.string.pile_offline));

                                    ivLogo.setVisibility(View.VISIBLE);
                                    chargeInfo.setVisibility(View.GONE);
                                    // Outside mode 2 the button shows again, grey and disabled
                                    // with the start label, as in the unplugged idle case.
                                    if (mode == 2) {
                                        btnCharge.setVisibility(View.GONE);
                                    } else {
                                        btnCharge.setVisibility(View.VISIBLE);
                                        btnCharge.setEnabled(false);
                                        btnCharge.setText(getResources().getString(R.string.charge_start));
                                        btnCharge.setBackgroundResource(R.drawable.btn_grey);
                                    }
                                }
                            }
                        } else {
                            String message = jsonObject.getString("msg");
                            handleRes(code, message);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 发送开始或停止充电指令
     */
    @OnClick(R.id.btn_charge)
    public void changeCharge() {

        // The command pairs the operation set by the last status response with the selected
        // terminal's serial. terminals must already be loaded, because it is indexed without a
        // check.
        JSONObject msg = new JSONObject();
        msg.put("msgId", UUID.randomUUID().toString());
        msg.put("operation", operation);
        msg.put("sn", terminals.get(termIndex).getSn());
        System.out.println("param:" + msg + " url:http://203.0.113.10:10000/command");
        // Sent as a JSON string body with the Bearer token, while the status and list calls use
        // GET query parameters.
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/command")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(msg.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("term3:" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {//操作成功
                            // When the command is accepted, the screen switches to a waiting
                            // state: readings hidden, logo shown, the do_order text and a disabled
                            // grey button.
                            MainActivity.this.voltageZero.setVisibility(View.VISIBLE);
                            MainActivity.this.eleInfo.setVisibility(View.GONE);

                            ivLogo.setVisibility(View.VISIBLE);
                            chargeInfo.setVisibility(View.GONE);
                            termState.setText(getResources().getString(R.string.do_order));
                            // Polling stops, and message 1001 reaches RefreshHandler 10 seconds
                            // later. A cancelled Timer cannot be reused, which is why doRefresh
                            // and onResume build a new one before scheduling.
                            refreshTimer.cancel();
                            handler.sendEmptyMessageDelayed(1001, 10000);
                            chargeState.setImageResource(R.drawable.charge_fire);

                            roundView.stopTurn();
                            btnCharge.setEnabled(false);
                            btnCharge.setBackgroundResource(R.drawable.btn_grey);
                        } else {
                            String message = jsonObject.getString("msg");
                            handleRes(code, message);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed send leaves polling running and the button as it was.
                        toast(NET_ERROR);
                    }
                });
    }

    /**
     * 充电模式设置
     */
    public void chargeMode(final int modeParam, final String param) {
        // Sends the mode as a string together with param for the selected terminal, with modeMain
        // always 0. Nothing local changes until the server answers with code 0.
        JSONObject msg = new JSONObject();
        msg.put("msgId", UUID.randomUUID().toString());
        msg.put("mode", String.valueOf(modeParam));
        msg.put("modeMain", "0");
        msg.put("sn", terminals.get(termIndex).getSn());
        msg.put("param", param);
        System.out.println("param:" + msg + " url:http://203.0.113.10:10000/piles/editTerminalBusinessParameter");
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/piles/editTerminalBusinessParameter")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(msg.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("term4:" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            toast("设置成功!");
                            // Only now are mode, the explanation text and the cached Terminal's
                            // mode updated, so switching back to this terminal in the picker shows
                            // the accepted mode.
                            MainActivity.this.mode = modeParam;
                            modeExplain();
                            terminals.get(termIndex).setMode((long) mode);
                            if (mode == 2) {
                                // timeParam is replaced only for mode 2. Other modes keep the old
                                // string, which setTimeRange still uses to preselect the wheels.
                                timeParam = param;
                                timeRange.setVisibility(View.VISIBLE);
                                plugText.setVisibility(View.VISIBLE);
                                if (StringUtils.isNotBlank(timeParam)) {
                                    String[] split = timeParam.split("-");
                                    timeRange.setText("预约时间段：" + split[0] + "-" + split[1]);
                                    if ("1".equals(split[2])) {
                                        plugText.setText("(到时停止充电)");
                                    } else {
                                        plugText.setText("(到时继续充电)");
                                    }
                                }
                            } else {
                                timeRange.setVisibility(View.GONE);
                                plugText.setVisibility(View.GONE);
                            }
                        } else {
                            String message = jsonObject.getString("msg");
                            handleRes(code, message);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a network failure the seek bar returns to the last accepted mode,
                        // and its listener is not notified.
                        setSeekBarProgress(MainActivity.this, mode);
                        toast(NET_ERROR);
                    }
                });
    }

    /**
     * Restarts status polling from scratch. Any current timer is cancelled, and a new one runs the
     * refresh at once and then every 15 seconds for the selected terminal.
     */
    public void doRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshTerminalInfo(terminals.get(termIndex).getSn());
            }
        }, 0, 15000);
    }

    /**
     * Detaching the listener first keeps the programmatic setProgress from being reported to
     * TimeRangeSeekListener. A new listener is attached afterwards, so each call replaces the
     * previous instance.
     */
    public static void setSeekBarProgress(MainActivity activity, int progress) {
        activity.seekBar.setOnSeekBarChangeListener(null);
        activity.seekBar.setProgress(progress);
        activity.seekBar.setOnSeekBarChangeListener(new TimeRangeSeekListener(activity));
    }

    /**
     * 0 shows card_instruction and 1 shows gun_instruction; every other value, including 2, shows
     * arrange_instruction.
     */
    public void modeExplain() {
        if (mode == 0) {
            chargeExplain.setText(getResources().getString(R.string.card_instruction));
        } else if (mode == 1) {
            chargeExplain.setText(getResources().getString(R.string.gun_instruction));
        } else {
            chargeExplain.setText(getResources().getString(R.string.arrange_instruction));
        }
    }

    @OnClick(R.id.time_range)
    public void setTimeRange() {
        // Dialog for choosing a scheduled start time, end time and end-of-range behaviour.
        // Confirming sends the choice as mode 2.
        final Dialog dialog = myShowDialog(R.layout.dialog_select_time, true);
        ImageButton ibClose = dialog.findViewById(R.id.ib_cancel);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing without confirming puts the seek bar back on the current mode.
                setSeekBarProgress(MainActivity.this, mode);
            }
        });
        // 选择时间
        // 初始化时间选择器
        List<String> hourList = new ArrayList<>();
        // Hours 00 to 23, zero-padded so they can be joined into HH:mm directly.
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        List<String> minuteList = new ArrayList<>();
        // Minutes go in steps of 10, giving six entries from 00 to 50, so a wheel position equals
        // minutes divided by 10.
        for (int i = 0; i < 60; i += 10) {
            minuteList.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        LinearLayout optionsPicker = dialog.findViewById(R.id.optionspicker);
        optionsPicker.setBackgroundColor(getResources().getColor(R.color.back));
        WheelView.DividerType type = WheelView.DividerType.FILL;
        // Four wheels in order: start hour, start minute, end hour, end minute. None of them is
        // cyclic.
        timePicker = new WheelOptions<>(optionsPicker, false);
        timePicker.setTextContentSize(20);
        timePicker.setLabels("时", "分", "时", "分");
        timePicker.setCyclic(false, false, false, false);
        timePicker.setDividerColor(getResources().getColor(R.color.hint_color));
        timePicker.setDividerType(type);
        timePicker.setLineSpacingMultiplier(1.6F);
        timePicker.setTextColorOut(getResources().getColor(R.color.grey));
        timePicker.setTextColorCenter(Color.WHITE);
        timePicker.setNPicker(hourList, minuteList, hourList, minuteList);
        final SlipButton sbCharge = dialog.findViewById(R.id.sb_charge);
        // With no saved schedule, the switch defaults to checked and the wheels keep their initial
        // positions.
        boolean check = true;
        if (StringUtils.isNotBlank(timeParam)) {
            String[] split = timeParam.split("-");
            String[] split1 = split[0].split(":");
            int startHour = Integer.parseInt(split1[0]);
            int startMinute = Integer.parseInt(split1[1]);
            // Turns minutes into a wheel position: 08:30 gives hour item 8 and minute item 3.
            // Minutes that are not multiples of 10 round down, so 08:45 preselects 08:40.
            startMinute = startMinute / 10;
            String[] split2 = split[1].split(":");
            int endHour = Integer.parseInt(split2[0]);
            int endMinute = Integer.parseInt(split2[1]);
            endMinute = endMinute / 10;
            timePicker.setCurrentItems(startHour, startMinute, endHour, endMinute);
            // The switch follows the third part of the saved string and is checked only when that
            // part is 1.
            check = "1".equals(split[2]);
        }
        sbCharge.setCheck(check);

        TextView btnSure = dialog.findViewById(R.id.iv_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Builds the schedule from the wheel positions. For example, items 8, 3, 12, 0
                // with the switch on give 08:30-12:00-1.
                int[] currentItems = timePicker.getCurrentItems();
                String start = hourList.get(currentItems[0]) + ":" + minuteList.get(currentItems[1]);
                String end = hourList.get(currentItems[2]) + ":" + minuteList.get(currentItems[3]);
                timePicker.getCurrentItems();
                boolean isCheck = sbCharge.getCheck();
                String plugFlag = "0";
                if (isCheck) {
                    plugFlag = "1";
                }
                // The schedule goes through chargeMode as mode 2, so timeParam and the shown range
                // change only after the server accepts it.
                MainActivity.this.chargeMode(2, start + "-" + end + "-" + plugFlag);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint. Its start value of 0 makes sure the
     * first press always shows the hint.
     */
    public long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2 seconds of the hint finishes the activity and ends the
            // process. A slower press shows the hint again and starts a new 2-second window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出软件", Toast.LENGTH_SHORT);
                // Enlarges the message by casting the toast's view to a LinearLayout and treating
                // its first child as the message TextView.
                LinearLayout linearLayout = (LinearLayout) toast.getView();
                TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                messageTextView.setTextSize(16);
                toast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finishActivity();
                System.exit(0);
            }
            // Every back press is consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled Timer cannot take new tasks, so a new one is made before loadTerminals
        // schedules polling on it. This also drops any earlier polling, and the terminal list is
        // reloaded on every resume.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
        }
        loadTerminals();
    }
}
