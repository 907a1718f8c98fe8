/*
 * Receives progress and the result of an APK download started from the about screen. Progress is
 * shown as a percentage in progressText. On failure, the button is re-enabled and a toast is
 * shown. On success, the button is re-enabled, the dialog is closed, and the MD5 of apkFile is
 * checked against activity.versionInfo before installation starts.
 */
package app.listener.selfuse;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivik.lhxd.activity.selfuse.AboutActivity;

import app.update.net.DownloadCallback;
import app.util.FileUtils;

import java.io.File;

public class ApkDownloadCallback implements DownloadCallback {

    private final View button;
    private final AboutActivity activity;
    private final Dialog dialog;
    private final File apkFile;
    private final TextView progressText;

    public ApkDownloadCallback(AboutActivity activity, View button, Dialog dialog, File apkFile, TextView progressText) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.apkFile = apkFile;
        this.progressText = progressText;
    }

    @Override
    public void onSuccess(File file) {
        button.setEnabled(true);
        dialog.dismiss();
        String md5 = FileUtils.getFileMd5(apkFile);
        // A null hash is treated like a mismatch: a toast is shown and the method returns before
        // any install.
        if (md5 == null || !md5.equals(activity.versionInfo.getMd5())) {
            activity.toast("md5检测失败");
            return;
        }
        Toast.makeText(activity, "开始安装", Toast.LENGTH_SHORT).show();
        //判断版本是否在8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 on, installing needs the install-unknown-apps permission; without
            // it the user is sent to its settings page through toInstallPermissionSettingIntent
            // instead of installing.
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                FileUtils.installApk(activity, file);
            } else {
                activity.toInstallPermissionSettingIntent();
            }
        } else {
            FileUtils.installApk(activity, file);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        button.setEnabled(true);
        t.printStackTrace();
        activity.toast("文件下载失败");
    }

    @Override
    public void progress(int progress) {
        // For example, 42 is shown as "42%".
        progressText.setText(progress + "%");
    }
}
