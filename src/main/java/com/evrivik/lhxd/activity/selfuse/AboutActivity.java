/*
 * Account screen that shows the stored account name and installed version, and offers password
 * change, agreement and privacy pages, logout, account deletion and an update check. Deletion runs
 * delUser's confirm dialog, then confirmDelete and deleteAccount, which on success clears the
 * stored credentials and reuses logout. The update check in getVersion stores versionInfo and
 * shows a dialog whose button calls downloadApk. downloadApk saves the package to a fixed cache
 * file, lhxd.apk. onActivityResult installs that same file once the user returns from the
 * unknown-sources settings screen opened with request code 1002.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.AgreementActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.PrivacyActivity;
import com.evrivik.lhxd.application.MainApplication;
import com.evrivik.lhxd.appver.AppVersionInfoBean;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.listener.selfuse.ApkDownloadCallback;
import app.update.NetManagerHolder;
import app.util.AppUtils;
import app.util.FileUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AboutActivity extends BaseActivity {

	@BindView(R.id.title_me)
	public TitleView titleMe;
	@BindView(R.id.user_name)
	public TextView userName;
	@BindView(R.id.tv_version)
	public TextView tvVersion;



    /**
     * Set by getVersion before the update dialog appears; downloadApk reads its URL, so it is only
     * reached after this is filled.
     */
    public AppVersionInfoBean versionInfo;
    @Override
	public int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields and hooks the @OnClick methods against this activity's views.
		ButterKnife.bind(this);
	}

	@Override
	public void handleIntent(Bundle savedInstanceState, Intent intent) {
		titleMe.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
			@Override
			public void onClickListener(View v) {
				finishActivity();
			}
		});
		// The stored account name is shown as the user name.
		String account = prefs.getString("account");
		userName.setText(account);
		String version = AppUtils.localVersionName(AboutActivity.this);
		tvVersion.setText(version);
	}


	@OnClick(R.id.app_agreement)
	public void goAgreement(){
		startActivity(new Intent(this, AgreementActivity.class));
	}

	/**
	 * Other activities are popped but this one is kept, so it can still start LoginActivity and
	 * then finish itself.
	 */
	@OnClick(R.id.logout)
	public void logout(){
		((MainApplication) getApplication()).getActivityManager().popAllActivityExceptOne(AboutActivity.class);
		// Only the password is cleared here, and the stored account stays; deleteAccount clears
		// both before calling this.
		this.prefs.putString("pwd", "");
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@OnClick(R.id.app_privacy)
	public void goPrivacy(){
		startActivity(new Intent(this, PrivacyActivity.class));
	}

	@OnClick(R.id.app_ver)
	public void appVersion(){
		getVersion();
	}


	@OnClick(R.id.del_user)
	public void delUser(){
		// Confirmation dialog; only the tv_sure button goes on to delete the account.
		final Dialog dialog = myShowDialog(R.layout.dialog_tips,true);
		ImageButton cancel = dialog.findViewById(R.id.ib_cancel);
		TextView content = dialog.findViewById(R.id.tv_content);
		content.setText("注销帐号将删除个人信息，确定要删除吗？");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView sure = dialog.findViewById(R.id.tv_sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				confirmDelete(AboutActivity.this);
			}
		});
	}

	/**
	 * Sends DELETE /user with the stored token as a bearer header. On code 0 it wipes the stored
	 * account and password and then runs logout; on any other code the server message goes to
	 * handleRes.
	 */
	public final void deleteAccount(){
		OkHttpUtils.delete()
				.url(AppUtils.SERVER + "/user")
				.addHeader("Authorization", String.format("Bearer %s",prefs.getString("token")))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						toast(NET_ERROR);
					}

					@Override
					public void onResponse(String response, int id) {
						JSONObject jsonObject = JSON.parseObject(response);
						// fastjson's getIntValue returns 0 when the key is missing, so a response
						// without "code" takes the success path.
						int code = jsonObject.getIntValue("code");
						if (code == 0){
							toast("帐号注销成功!");
							AboutActivity.this.prefs.putString("account","");
							AboutActivity.this.prefs.putString("pwd","");
							// logout clears the password again and restarts the login flow from
							// this screen.
							logout();
                        }else{
                            String msg = jsonObject.getString("msg");
                            handleRes(code,msg);
                        }
					}
				});
	}


	/**
	 * Static pass-through used by the dialog's click listener.
	 */
	public static void confirmDelete(AboutActivity activity) {
		activity.deleteAccount();
	}


	/**
	 * Asks /appVersion for the latest release. It returns silently when data is absent or isNew is
	 * false. When the server's versionCode beats the installed one, it shows the update dialog;
	 * otherwise it toasts that the app is current. For example, server 12 against local 11 opens
	 * the dialog, while 11 against 11 shows the toast.
	 */
	public void getVersion(){
		OkHttpUtils.get()
				.url(AppUtils.SERVER + "/appVersion")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						toast(NET_ERROR);
					}

					@Override
					public void onResponse(String response, int id) {
						System.out.println("term2:"+response);
						JSONObject jsonObject = JSON.parseObject(response);
						int code = jsonObject.getIntValue("code");
						if (code == 0){
							JSONObject data = jsonObject.getJSONObject("data");
							// Both early returns end without any message to the user.
							if (data == null) return;
							if (!data.getBoolean("isNew")) return;
							int versionCode = data.getIntValue("versionCode");
							int localVersionCode = AppUtils.localVersionCode(AboutActivity.this);
							if (versionCode > localVersionCode) {
								//app新版本
								versionInfo =  AppVersionInfoBean.parse(data);
								// A parse that yields null also ends without any message.
								if (versionInfo == null) return;
								//弹出dialog
								final Dialog dialog = myShowDialog(R.layout.dialog_app_version,true);

								String str = versionInfo.getContent();
								TextView content = dialog.findViewById(R.id.tv_content);
								if (StringUtils.isNotBlank(str)) {
									// Release notes arrive as one ';'-separated string shown one
									// item per line, so "fix;speed" becomes "fix\nspeed". Blank
									// notes leave tv_content as laid out.
									List<String> contents = Arrays.asList(str.split(";"));
									StringBuffer stringBuffer = new StringBuffer(contents.get(0));
									for (int i = 1; i < contents.size(); i++) {
										stringBuffer.append("\n").append(contents.get(i));
									}
									content.setText(stringBuffer.toString());
								}
								ImageButton cancel = dialog.findViewById(R.id.ib_cancel);
								cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								TextView downloadBtn = dialog.findViewById(R.id.tv_sure);
								downloadBtn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										downloadApk(dialog, downloadBtn, v);
									}
								});

							} else{
								toast(getResources().getString(R.string.app_latest));
							}

						}
					}
				});
	}

	public void downloadApk(final Dialog dialog, final TextView downloadBtn, View v) {
		// The button is disabled at once so that a second tap cannot start a parallel download.
		v.setEnabled(false);
		// Same path that onActivityResult installs from, so the two must stay in step.
		final File apk = new File(AboutActivity.this.getCacheDir(),"lhxd.apk");
		// The outcome is left to ApkDownloadCallback, which is handed the button, the dialog and
		// the target file.
		NetManagerHolder.getInstance().getNetManager().download(
				versionInfo.getUrl(),
				apk,
				new ApkDownloadCallback(
				        AboutActivity.this,
                        v,
                        dialog,
                        apk,
                        downloadBtn),
                this);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the "install unknown apps" settings screen
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // canRequestPackageInstalls exists only from API 26, so on older versions this result
            // is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    File apkFile = new File(getCacheDir(), "lhxd.apk");
                    // Installs the file downloaded earlier by downloadApk.
                    FileUtils.installApk(AboutActivity.this, apkFile);
                } else {
                    // Permission is still missing, so the user is asked again; confirming reopens
                    // settings with 1002, which returns here.
                    final Dialog dialog = myShowDialog(R.layout.dialog_tips,true);
                    ((TextView) dialog.findViewById(R.id.tv_content)).setText("需要打开允许来自此来源，是否去设置中开启此权限？");
                    dialog.findViewById(R.id.tv_title);
                    ImageButton cancel = dialog.findViewById(R.id.ib_cancel);
                    cancel.setOnClickListener(v -> dialog.dismiss());

                    TextView sure = dialog.findViewById(R.id.tv_sure);
                    sure.setOnClickListener(v -> {
                        dialog.dismiss();
                        toInstallPermissionSettingIntent();
                    });
                }
            }

        }
    }

    public void toInstallPermissionSettingIntent() {
        // The package URI opens the unknown-sources setting for this app specifically.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 1002 is what onActivityResult checks for.
        startActivityForResult(intent, 1002);
    }

	@OnClick(R.id.modify_pwd)
	public void goModifyPwd(){
		startActivity(new Intent(this, ModifyPasswordActivity.class));
	}

}
