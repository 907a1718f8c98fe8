package app.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivik.lhxd.activity.fragment.MainFragment;

/**
 * 刷新页面处理器
 */
public class RefreshHandler extends Handler {
    //获取页面
    public MainFragment fragment;

    public RefreshHandler(MainFragment fragment) {
        // Bound to the main looper so doRefresh runs on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only 1001 triggers a refresh; other codes are ignored.
        if (msg.what == 1001) {
            fragment.doRefresh();
        }
    }
}
