/*
 * Delivers refresh and mode-change messages to the main screen on the main thread, since its
 * Looper is always the main one. It serves either a MainFragment or a MainActivity, depending on
 * which constructor built it.
 */
package app.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivik.lhxd.activity.fragment.MainFragment;
import com.evrivik.lhxd.activity.selfuse.MainActivity;

/**
 * 刷新页面处理器
 */
public class RefreshHandler extends Handler {
    //获取页面
    public MainFragment fragment;
    public MainActivity activity;

    public RefreshHandler(MainFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    public RefreshHandler(MainActivity activity) {
        // Delegates to the other constructor to get the main Looper, leaving fragment null so that
        // 1001 goes to the activity. Code 1000 needs this constructor, since it always uses
        // activity.
        this((MainFragment) null);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1001 refreshes the page it was made for; 1000 (MainActivity's seek bar) sets the mode
        // given as obj.
        if (msg.what == 1001) {
            if (fragment != null) fragment.doRefresh(); else activity.doRefresh();
        } else if (msg.what == 1000) {
            activity.chargeMode((Integer) msg.obj, "");
        }
    }
}
