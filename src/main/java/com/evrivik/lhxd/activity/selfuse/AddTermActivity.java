/*
 * Form that registers a charging device by serial number and display name. The serial can come
 * from the "imei" extra at launch or from ScanActivity's result. Either way the name defaults to
 * "lhxd-" followed by the last six characters. doAddTerm validates both fields and posts them as
 * JSON to /piles/addTerminal with the stored bearer token. On code 0 it returns to OwnerActivity
 * with CLEAR_TOP; otherwise it hands the server's code and message to handleRes.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.view.TitleView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.UUID;
import app.util.AppUtils;

public class AddTermActivity extends BaseActivity {

	@BindView(R.id.title_add_ter)
	public TitleView titleAddTer;
	@BindView(R.id.et_sn)
	public EditText etSn;
	@BindView(R.id.et_name)
	public EditText etName;


	@Override
	public int getLayoutId() {
		return R.layout.activity_add_term;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void handleIntent(Bundle savedInstanceState, Intent intent) {
		titleAddTer.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
			@Override
			public void onClickListener(View v) {
				finishActivity();
			}
		});
		// Camera permission is requested up front with code 100, as the scan button relies on the
		// camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//检查相机权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				//申请权限
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
			}
		}
		String sn = intent.getStringExtra("imei");
		if (StringUtils.isNotBlank(sn)) {
			etSn.setText(sn);
			if (StringUtils.isNotBlank(sn)){
				// Math.max keeps short serials whole: "861234567890" gives "lhxd-567890", while
				// "1234" gives "lhxd-1234".
				String substring = sn.substring(Math.max(0, sn.length() - 6));
				etName.setText("lhxd-"+ substring);
			}
		}
	}

	@OnClick(R.id.bt_submit)
	public void doAddTerm(){
		String nameStr = etName.getText().toString();
		String sn = etSn.getText().toString();
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The serial must be digits only; blank input is caught first, and "12a" fails the
		// pattern.
		String pattern = "^\\d+$";
		if (StringUtils.isBlank(sn)){
			etSn.startAnimation(shake);
			toast("请输入sn号码");
			return;
		} else if (!sn.matches(pattern)){
			etSn.startAnimation(shake);
			toast("输入sn号码有误,请重新输入");
			return;
		}
		if (StringUtils.isBlank(nameStr)){
			etName.startAnimation(shake);
			toast("请输入充电桩名称");
			return;
		}
		// Names may contain ASCII letters, digits, hyphens and CJK ideographs from U+4E00 to
		// U+9FA5; a space or an underscore is rejected.
		pattern ="^[\\-A-Za-z0-9\u4e00-\u9fa5]+$";
		if (!nameStr.matches(pattern)){
			etName.startAnimation(shake);
			toast("设备名称不能包含特殊字符");
			return;
		}

		// Both callbacks stop this loading dialog before doing anything else.
		LoadingDialog.showLoading(AddTermActivity.this,"正在绑定设备...");
		JSONObject jsonObject = new JSONObject();
		// A fresh UUID is used per request; the coordinates are always sent as the string "0.0".
		jsonObject.put("msgId", UUID.randomUUID().toString());
		jsonObject.put("name", nameStr);
		jsonObject.put("sn", sn);
		jsonObject.put("lat",String.valueOf(0.0));
		jsonObject.put("lon",String.valueOf(0.0));
		OkHttpUtils.postString()
				.url(AppUtils.SERVER + "/piles/addTerminal")
				.addHeader("Authorization", String.format("Bearer %s",prefs.getString("token")))
				.mediaType(MediaType.parse("application/json;charset=utf-8"))
				.content(jsonObject.toJSONString())
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						LoadingDialog.stopLoading();
						toast(NET_ERROR);
					}

					@Override
					public void onResponse(String response, int id) {
						LoadingDialog.stopLoading();
						JSONObject jsonObject = JSON.parseObject(response);
						int code = jsonObject.getIntValue("code");
						if (code == 0) {
							Intent intent = new Intent(AddTermActivity.this, OwnerActivity.class);
							// If OwnerActivity is already in the task, the activities above it are
							// cleared rather than stacking a new copy.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finishActivity();

                        } else {
                            String msg = jsonObject.getString("msg");
                            handleRes(code,msg);
                        }
                    }
                });
    }

	@OnClick(R.id.iv_scan)
	public void goScan(){
		Intent intent = new Intent(this, ScanActivity.class);
		intent.putExtra("previous","add");
		// The "previous" extra tells ScanActivity which screen launched it.
		startActivityForResult(intent,1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying data is treated as a scan, whatever its request or result code.
		if (data != null) {
			String sn = data.getStringExtra("imei");
			// The serial field is overwritten even when the extra is null; the name is filled only
			// for a non-blank serial.
			etSn.setText(sn);
			if (StringUtils.isNotBlank(sn)){
				String substring = sn.substring(Math.max(0, sn.length() - 6));
				etName.setText("lhxd-"+ substring);
			}
		}
	}

}
