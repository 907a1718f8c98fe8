/*
 * Turns seek bar moves into time range updates on MainActivity.
 */
package app.listener.selfuse;

import android.os.Message;
import android.widget.SeekBar;

import com.evrivik.lhxd.activity.selfuse.MainActivity;

public class TimeRangeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;

    public TimeRangeSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Position 2 calls setTimeRange directly. Any other position, such as 0 or 1, is sent to
        // the activity's handler as message 1000 with the progress in obj, and is handled there
        // later. fromUser is not checked, so changes made in code are handled too.
        if (progress == 2) {
            activity.setTimeRange();
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.obj = progress;
            msg.what = 1000;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
