/*
 * Provides the shared setup and teardown for the app's screens. onCreate applies the theme, sets
 * the subclass layout, pushes the activity onto the application's activity manager and makes the
 * status bar transparent. It then binds ButterKnife views, registers a connectivity receiver, adds
 * a network-error tips bar over the content, and finally creates prefs and calls handleIntent;
 * onDestroy undoes the receiver registration and the stack entry. onNetChange and
 * NetTipsClickListener toggle the tips bar, handleRes and toast show messages, myShowDialog builds
 * modal dialogs, and startActivityForResult drops repeat launches of the same target within 500
 * ms.
 */
package app.ui.base;

import androidx.fragment.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.application.MainApplication;

import app.network.NetworkChangeReceiver;
import app.util.AppUtils;
import app.util.PreferencesHelper;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /** The message for a request that could not reach the server, on the tips bar and in toasts. */
    public static final String NET_ERROR = "网络异常，请检查你的网络设置";

    // 获取数据库
    public PreferencesHelper prefs;

    /**
     * 获取布局ID
     *
     * @return
     */
    public abstract int getLayoutId();


    /**
     * 任务栈管理
     */
    public void finishActivity() {
        ((MainApplication) getApplication()).getActivityManager().popActivity();
    }

    // 设置更改网络时的监听者
    public NetworkChangeReceiver netReceiver;

    /**
     * 提示结果信息，20002时重新登录
     *
     * @param result
     */
    public void handleRes(int code,String result) {
        // The toast is shown before the activity stack is cleared, so the message still appears
        // after this screen finishes. Any code other than 20002 only shows the toast.
        toast(result);
        if(code == 20002){
            ((MainApplication) getApplication()).getActivityManager().finishAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    /**
     * @Title: toast
     * @Description: 弹框
     *
     */
    public void toast(String content) {
        // Builds the toast with a custom view instead of Toast.makeText, so the text uses the
        // R.layout.toast look and is centred on screen for the long duration.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.toast, null);
        TextView tv = linearLayout.findViewById(R.id.txt_toast);
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        toast.setView(linearLayout);
        toast.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, because views inflated
        // afterwards take their styles from it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(getLayoutId());
        //任务栈管理
        ((MainApplication) getApplication()).getActivityManager().pushActivity(this);

        //状态栏半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Below Lollipop, the translucent flag added above stays set. From Lollipop on it is
        // cleared again, because setStatusBarColor has no effect while that flag is set. The
        // layout flags let content draw under the now transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //没有这个请求的布局，顶部空白被充满
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);  //设置状态栏透明
        }


        //注解绑定
        ButterKnife.bind(this);
        //注册广播
        IntentFilter filter = new IntentFilter();
        // The receiver gets the activity itself, and it must be unregistered in onDestroy or the
        // activity leaks with it.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netReceiver = new NetworkChangeReceiver(this);
        registerReceiver(netReceiver, filter);
        // setContentView already added the page layout, so the tips bar built below becomes child
        // 1 of the content frame. setNetTipsVisibility depends on that order. Sizes below are dp
        // converted to pixels.
        final int padding = AppUtils.dip2px(this, 4);
        // 获取网络提示
        FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        //创建一个Layout参数
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of 30 dp keeps the bar clear of the status bar area, which the
        // layout-fullscreen flags let content draw under.
        flp.setMargins(padding, AppUtils.dip2px(this, 30), padding, padding);
        // 创建一个相对布局
        RelativeLayout rl = new RelativeLayout(this);
        rl.setPadding(padding, padding, padding, padding);
        // The bar starts visible. Only setNetTipsVisibility, called from onNetChange or the click
        // listener, hides it.
        rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.tips_bg));
        //创建一个图像显示
        ImageView iv_left = new ImageView(this);
        iv_left.setBackgroundResource(R.drawable.wifi_disable);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.setMargins(AppUtils.dip2px(this, 10), padding, padding, padding);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon needs the id R.id.wifi_tips, because the text's RIGHT_OF rule below looks it up
        // by that id within the RelativeLayout.
        iv_left.setId(R.id.wifi_tips);
        rl.addView(iv_left, rllp);
        //创建文本显示
        TextView tv_content = new TextView(this);
        tv_content.setText(NET_ERROR);
        tv_content.setTextColor(Color.WHITE);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.setMargins(AppUtils.dip2px(this, 18), padding, padding, padding);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.RIGHT_OF, R.id.wifi_tips);
        rl.addView(tv_content, rllp);
        //创建一个图像右箭头显示
        ImageView iv_right = new ImageView(this);
        iv_right.setBackgroundResource(R.drawable.arrow);
        rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.addView(iv_right, rllp);
        //加载在根布局
        rootView.addView(rl, flp);

        //监听事件如果点击提示框跳转到设置页面
        rl.setOnClickListener(new NetTipsClickListener(this));
        // 获取数据库
        prefs = new PreferencesHelper(this, "lhxd");
        // 注入intent
        handleIntent(savedInstanceState, this.getIntent());
    }


    /**
     * Hook for subclasses, empty by default. It runs last in onCreate, after prefs is created,
     * so overrides can read preferences.
     */
    public void handleIntent(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * 设置是否可见
     *
     * @param visibility
     */
    public void setNetTipsVisibility(int visibility) {
        //根布局的第二个子元素为网络提示框
        FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // getChildAt returns null when the frame has only one child, so calling this before
        // onCreate has added the bar throws.
        rootView.getChildAt(1).setVisibility(visibility);
    }

    /**
     * 设置dialog
     *
     * @param layout
     * @param isDown
     * @return
     */

    public Dialog myShowDialog(int layout, boolean isDown) {
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(layout, null);
        // The dialog cannot be dismissed by the back key or an outside touch, so the buttons in
        // the inflated layout must call dismiss.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is set after show. The bottom sheet spans the screen, and the centred dialog
        // takes 75 percent: for example, 1080 px gives (int)(1080*0.75) = 810 px. The cast
        // truncates, so 1079 px gives 809.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (isDown) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogAnimation);
            lp.width = AppUtils.getScreenWidth(this);
        } else {
            lp.width = (int) (AppUtils.getScreenWidth(this) * 0.75);
        }
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finishActivity calls the activity manager's
        // popActivity. onDestroy later also removes this activity from activityStack.
        super.onBackPressed();
        finishActivity();  //退出时从任务栈中移除当前Activity
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver and pushActivity in onCreate.
        super.onDestroy();
        // 注销
        unregisterReceiver(netReceiver);
        ((MainApplication) getApplication()).getActivityManager().activityStack.remove(this);
    }

    /**
     * 网络监听结果处理
     *
     * @param netCode
     */
    public void onNetChange(int netCode) {
        // Only code -1 shows the bar; every other code hides it, so 0 or 1 gives GONE.
        this.setNetTipsVisibility(netCode == -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 提示对话框
     *
     * @param contentStr
     */
    public void showTipsDialog(String contentStr) {
        // Uses the bottom style of myShowDialog. Because that dialog is not cancelable, the two
        // buttons here are its only ways out, and both end by calling finishActivity.
        final Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
        ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText(contentStr);

        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivity();
            }
        });

        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivity();
            }
        });
    }

    /**
     * Shared by shouldLaunch: these hold the key and uptime of the last launch it let through.
     * lastClassName is null until the first keyed launch.
     */
    public String lastClassName;
    public long lastLaunchTime;

    /**
     * 通过最后一次启动的时间和启动的对象是否相同验证是否需要启动
     *
     * @return
     */
    public boolean shouldLaunch(Intent intent) {
        // The key is the target class name, or the action for implicit intents. An intent with
        // neither is always allowed and leaves the stored key and time unchanged.
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            className = intent.getAction();
        } else {
            return true;
        }

        // A launch with the same key within 500 ms of uptime is dropped. For example, a launch at
        // 10000 ms stores 10000. A repeat at 10300 gives 10000 >= 9800 and is blocked, while one
        // at 10600 gives 10000 >= 10100, which is false, so it goes ahead. Blocked tries do not
        // reset the stored time.
        if (className.equals(lastClassName) && lastLaunchTime >= SystemClock.uptimeMillis() - 500) {
            return false;
        }

        lastClassName = className;
        lastLaunchTime = SystemClock.uptimeMillis();
        return true;
    }

    /**
     * 使用 @SuppressLint("RestrictedApi") 消除 startActivityForResult 内联lint报错
     *
     * @param intent
     * @param requestCode
     * @param options
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity forwards to this method with requestCode -1, so plain launches
        // get the same 500 ms guard.
        if (!shouldLaunch(intent)) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
