/*
 * Exercises the update offer from the login and about screens: the dialog text, the
 * install-permission round trip through system settings, ignoring a version, and failed downloads.
 * Every successful path ends in a VIEW intent for an APK. By then the downloaded file in the
 * activity's cache dir must be exactly 64 KiB. updateDialog and assertInstall are the shared wait
 * and the final check.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class UpdateTest extends AccountTest {

    /** FileProvider keeps the first test's cache dir in a static map; each test here has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField finds the private static field by name, so a rename of that field would
        // fail every test here during setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void loginOffersUpdateDownloadsChecksAndInstalls() {
        LoginActivity login = build(LoginActivity.class, null);
        Dialog dialog = updateDialog(login);
        assertEquals("修复已知问题\n优化充电状态显示", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // no install permission: its settings screen opens; back without it, the tips dialog asks again
        dialog.findViewById(R.id.btn_update).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        idleFor(5); // time spent in the settings screen
        // Returning RESULT_OK while install permission is still off makes the screen show the tips
        // dialog instead of installing.
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("需要打开允许来自此来源，是否去设置中开启此权限？", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        tips.findViewById(R.id.tv_sure).performClick();
        settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The permission is granted before the second result, so this time the result handler goes
        // on to install.
        shadowOf(login.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        assertInstall(login);
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        LoginActivity login = build(LoginActivity.class, null);
        Dialog dialog = updateDialog(login);
        ((CheckBox) dialog.findViewById(R.id.update_ignore)).setChecked(true);
        // Cancelling with ignore ticked saves the offered version code, 2, under ignore_version.
        dialog.findViewById(R.id.btn_cancel).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals(2, prefs().getInt("ignore_version", 0));

        LoginActivity again = build(LoginActivity.class, null);
        // Waits until the version-check request is done and its reply has been handled, so the
        // missing dialog is checked only after the screen has had its chance to show one.
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idleFor(0);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("updateVersionDialog"));
    }

    @Test
    public void aboutOffersUpdateAndInstalls() {
        AboutActivity about = build(AboutActivity.class, null);
        // Permission is granted up front, so sure goes straight to download and install with no
        // settings round trip.
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        about.findViewById(R.id.app_ver).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题\n优化充电状态显示", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        assertInstall(about);
    }

    @Test
    public void aboutReportsAFailedDownload() {
        AboutActivity about = build(AboutActivity.class, null);
        about.findViewById(R.id.app_ver).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView download = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        for (int fault : new int[]{404, 200}) { // an error page; a connection dropped half way
            backend.apkFault = fault;
            // Toasts are reset each round so the wait sees only this attempt's toast, and after
            // each failure the button must be enabled again for the next round.
            ShadowToast.reset();
            download.performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("文件下载失败", toastText());
            assertTrue(download.isEnabled());
        }
        // Neither failed round started an installer or any other activity.
        assertNull(shadowOf(about).peekNextStartedActivity());
    }

    /**
     * Waits for the fragment tagged updateVersionDialog to be added, then idles so the
     * DialogFragment builds and shows its dialog before it is read.
     */
    private static Dialog updateDialog(LoginActivity login) {
        await(() -> login.getSupportFragmentManager().findFragmentByTag("updateVersionDialog") != null);
        idleFor(0);
        Dialog dialog = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("updateVersionDialog")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertInstall(Activity activity) {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must be 64 * 1024 = 65536 bytes long.
        assertEquals(64 * 1024, new File(activity.getCacheDir(), "lhxd.apk").length());
    }
}
