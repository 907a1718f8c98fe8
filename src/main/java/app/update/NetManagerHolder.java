/*
 * Holds one HttpManager for the whole process, an OkHttpManager unless setNetManager replaces it.
 * The field is static, so every holder instance shares it, not just the singleton.
 */
package app.update;

import app.update.net.HttpManager;
import app.update.net.OkHttpManager;

/**
 * 网络管理的实例, 默认为okhttp.
 */
public class NetManagerHolder {
    public static NetManagerHolder instance = new NetManagerHolder();
    public static NetManagerHolder getInstance() {
        return instance;
    }

    public static HttpManager netManager = new OkHttpManager();

    public HttpManager getNetManager() {
        return netManager;
    }

    public void setNetManager(HttpManager netManager) {
        NetManagerHolder.netManager = netManager;
    }
}
