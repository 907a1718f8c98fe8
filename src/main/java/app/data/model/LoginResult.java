/*
 * Holds a login reply: the access token, the UserInfo user details and the expiry time as a Long.
 * No @SerializedName is used, so under Gson the JSON keys must match these field names.
 */
package app.data.model;

/**
 * 登录结果实体
 */
public class LoginResult {
    public String accessToken;
    public UserInfo user; //用户信息
    public Long expireTime; //登陆失效时间

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
