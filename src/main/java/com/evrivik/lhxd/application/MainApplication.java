/*
 * Application subclass that, when the process starts, fetches the ScreenManager instance and
 * creates and registers a WeChat API handle, then exposes both through getters for the rest of the
 * app.
 */
package com.evrivik.lhxd.application;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ScreenManager;

public class MainApplication extends Application {

	public ScreenManager activityManager = null;

	public ScreenManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ScreenManager activityManager) {
		this.activityManager = activityManager;
	}


	public IWXAPI getMsgApi() {
		return msgApi;
	}

	public IWXAPI msgApi;

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = ScreenManager.getScreenManager();
		//注册微信 API
		msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// Registers the same app id passed to createWXAPI, so the handle from getMsgApi is ready
		// once onCreate has run; before that, the field is still null.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}


}
