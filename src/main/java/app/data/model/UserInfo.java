/*
 * Mutable holder for an account's id, money figures and terminal count. balance and frozenAmount
 * are kept as strings exactly as set, so any arithmetic must parse them first, and each boxed
 * field is null until set.
 */
package app.data.model;

/**
 * 用户信息
 */
public class UserInfo {
    public Long id;  //用户ID
    public String balance;  //余额
    public String frozenAmount;  //冻结金额
    public Long deviceNum;  //终端数量

    public String getBalance() {
        return balance;
    }

    public Long getDeviceNum() {
        return deviceNum;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public Long getId() {
        return id;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDeviceNum(Long deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
