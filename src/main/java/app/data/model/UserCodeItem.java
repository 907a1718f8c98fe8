/*
 * Pairs one user code with a mutable checked flag, which is false until setChecked changes it.
 */
package app.data.model;

/**
 * 黑白名单中的一个用户
 */
public class UserCodeItem {
    public String userCode;  //用户编号
    public boolean checked;  //是否选中

    public String getUserCode() {
        return userCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
