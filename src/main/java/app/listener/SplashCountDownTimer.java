/*
 * Timer for the splash screen that does nothing on each tick and acts only when the countdown
 * ends. At that point it tries an automatic login with the account and password stored in prefs;
 * if either is missing, it opens LoginActivity with a fade and finishes the splash screen.
 */
package app.listener;

import android.content.Intent;
import android.os.CountDownTimer;

import com.evrivik.lhxd.activity.HelloActvity;
import com.evrivik.lhxd.activity.LoginActivity;

import org.apache.commons.lang3.StringUtils;

public class SplashCountDownTimer extends CountDownTimer {

    private final HelloActvity activity;

    public SplashCountDownTimer(HelloActvity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        String account = activity.prefs.getString("account");
        String pwd = activity.prefs.getString("pwd");
        // isNotBlank rejects null, empty and whitespace-only values, so both stored fields must
        // hold visible text before userLogin is tried.
        if (StringUtils.isNotBlank(account) && StringUtils.isNotBlank(pwd)) {
            activity.userLogin(account, pwd);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // overridePendingTransition is called right after startActivity so that the fade
            // applies to this transition.
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            activity.finishActivity();
        }
    }
}
