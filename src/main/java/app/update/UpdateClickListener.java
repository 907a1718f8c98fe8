/*
 * Handles the upgrade button. It downloads the APK named in the dialog's version info into the
 * activity's cache directory, using the dialog as the request tag so that dismissing the dialog
 * cancels the transfer. It then checks the file's MD5 before starting installation. With the
 * default OkHttpManager these callbacks run on the main thread, which is why they touch views
 * directly.
 */
package app.update;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evrivik.lhxd.activity.LoginActivity;

import app.update.net.DownloadCallback;
import app.util.FileUtils;

import java.io.File;

public class UpdateClickListener implements View.OnClickListener {

    public final UpdateDialogFragment dialog;
    public final Button button;

    public UpdateClickListener(UpdateDialogFragment dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(final View v) {
        // The button stays disabled until the download succeeds or fails, because both callbacks
        // re-enable it.
        v.setEnabled(false); // 防止用户连续点击
        // The path is always the same, so each download overwrites the previous APK.
        final File apkFile = new File(dialog.getActivity().getCacheDir(), "lhxd.apk");
        NetManagerHolder.getInstance().getNetManager().download(dialog.mVersionInfo.getUrl(), apkFile, new DownloadCallback() {
            @Override
            public void onSuccess(final File file) {
                v.setEnabled(true);
                // Dismissing runs the dialog's onDismiss, which cancels calls tagged with it; the
                // download has already finished, so this only closes the dialog.
                dialog.dismiss();
                Log.d("UpdateVersionDialog", "success = " + file.getAbsolutePath());
                String realMd5 = FileUtils.getFileMd5(apkFile);
                Log.d("UpdateVersionDialog", "md5 = " + realMd5);
                // A null digest or a mismatch with the published MD5 falls through to the toast,
                // so only a matching file reaches installApk.
                if (realMd5 != null && realMd5.equals(dialog.mVersionInfo.getMd5())) { // 判断md5的值相等, 开启安装界面
                    // From Android O the app needs permission to install packages. Without it, the
                    // host, assumed to be LoginActivity, is asked to open the settings screen
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean haveInstallPermission = dialog.getActivity().getPackageManager().canRequestPackageInstalls();
                        FragmentActivity activity = dialog.getActivity();
                        if (haveInstallPermission) {
                            FileUtils.installApk(activity, file);
                        } else {
                            ((LoginActivity) activity).toInstallPermissionSettingIntent();
                        }
                    } else {
                        FileUtils.installApk(dialog.getActivity(), file);
                    }
                } else {
                    Toast.makeText(dialog.getActivity(), "md5检测失败, 请重新下载", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                v.setEnabled(true);
                e.printStackTrace();
                Toast.makeText(dialog.getActivity(), "文件下载失败, 请重新下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void progress(int progress) {
                Log.d("UpdateVersionDialog", "progress = " + progress);
                // Progress arrives only when the server reports a content length, so the button
                // can stay at its original label for the whole download.
                button.setText(progress + "%");
            }
        }, dialog);
    }
}
