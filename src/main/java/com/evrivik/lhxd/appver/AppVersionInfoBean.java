/*
 * Holds one app-update record: title, description text, download link, checksum, and version
 * number and name. It is built either directly or from a server JSON object through parse, and it
 * implements Serializable so it can be written whole.
 */
package com.evrivik.lhxd.appver;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * APP升级版本实体类
 */
public class AppVersionInfoBean implements Serializable {
    public String title;
    public String content;
    public String url;
    public String md5;
    public int versionCode;
    public String versionName;

    public AppVersionInfoBean(String title, String content, String url,
                              String md5, int versionCode, String versionName) {
        super();
        this.title = title;
        this.content = content;
        this.url = url;
        this.md5 = md5;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Maps the JSON key description onto content and downloadUrl onto url, and always supplies its
     * own fixed title. With fastjson, getString yields null for an absent key and getIntValue
     * yields 0, so a response without versionCode produces versionCode 0.
     */
    public static AppVersionInfoBean parse(JSONObject json) {
        String description = json.getString("description");
        String downloadUrl = json.getString("downloadUrl");
        String md5 = json.getString("md5");
        int versionCode = json.getIntValue("versionCode");
        String versionName = json.getString("versionName");
        return new AppVersionInfoBean("发现新版本", description, downloadUrl, md5, versionCode, versionName);
    }

    public String getContent() {
        return content;
    }

    public String getMd5() {
        return md5;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
