/*
 * Shows a spinning indicator and a seconds counter for charger sn, then leaves the screen when the
 * count ends. handleIntent starts a one-second Timer whose ticks run on the UI thread, and reads
 * the toggle extra to choose the stop or start texts. The last tick uses the same toggle to decide
 * whether to open ChargeOverActivity with the invoice extra. onDestroy cancels the timer, so ticks
 * stop if the screen closes early.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeActivity extends BaseActivity {
    @BindView(R.id.title_time)
    public TitleView titleTime;
    @BindView(R.id.round_view)
    public RoundLightBarView roundView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    public Timer timer;
    /**
     * Read and written only inside runOnUiThread, so every update happens on the main thread.
     */
    public int elapsedSeconds = 0;
    public String sn;
    public String toggleValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent it) {
        roundView.startTurn();
        sn = it.getStringExtra("sn");
        titleTime.setCenterText(sn);
        titleTime.hiddenLeft();
        timer = new Timer();
        // Counts seconds on screen and leaves after 15 seconds
        timer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(() -> {
                    SpannableString s = new SpannableString(elapsedSeconds + "秒");
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50, true);
                    // The span covers every character except the last, which enlarges only the
                    // digits. For "12秒" (length 3) it spans 0 to 2, and the true flag makes 50 a
                    // dp size.
                    s.setSpan(sizeSpan, 0, s.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTime.setText(s);
                    elapsedSeconds++;
                    // The tick that shows 15 raises the count to 16 and ends the timer, so the
                    // values 0 through 15 appear over about 15 seconds.
                    if (elapsedSeconds > 15) {
                        timer.cancel();
                        // toggleValue is assigned further down in handleIntent, but it is read
                        // only here, on the final tick about 15 seconds later.
                        if("0".equals(toggleValue)){
                            String invoice = getIntent().getStringExtra("invoice");
                            if(StringUtils.isNotBlank(invoice)){
                                Intent over = new Intent(TimeActivity.this,ChargeOverActivity.class);
                                over.putExtra("invoice",invoice);
                                startActivity(over);
                            }else{
                                finishActivity();
                            }
                        }
                        finishActivity();
                    }

                });
            }
        }, 0, 1000);
        toggleValue = it.getStringExtra("toggle");
        System.out.println(new StringBuilder("toggle:").append(toggleValue).toString());

        // Only the exact string "0" selects the stop texts; a missing or different value shows the
        // start texts.
        if ("0".equals(toggleValue)) {
            tvState.setText(getResources().getString(R.string.stop_down));
            tvTips.setText(getResources().getString(R.string.stop_tip));
        } else {
            tvState.setText(getResources().getString(R.string.start_up));
            tvTips.setText(getResources().getString(R.string.start_tip));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
