/*
 * Plain data holder for a payout account: holder name, phone, ID card, bank name and address,
 * account number and several numeric ids. Gson fills it, using the field names as JSON keys
 * because none carry @SerializedName, and it can be passed on whole as Serializable.
 */
package com.evrivik.lhxd.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 提现账号
 */
public class CrashoutWay implements Serializable {

    @Expose
    public Long id;
    /**
     * Kept as the raw string from the source, so no date parsing or validation happens when the
     * object is filled.
     */
    @Expose
    public String createTime;
    /**
     * Numeric fields are Long wrappers, so a key absent from the JSON leaves them null rather than
     * 0, and callers that unbox them must check for null first.
     */
    @Expose
    public Long business;
    @Expose
    public Long types;
    @Expose
    public String bankAddress;
    @Expose
    public String account;
    @Expose
    public String bankName;
    @Expose
    public String idCard;
    @Expose
    public String name;
    @Expose
    public String tel;
    @Expose
    public Long uid;

    /**
     * These accessors read and write the public fields directly with no checks or copying, so a
     * value set by Gson or a setter comes back unchanged.
     */
    public String getAccount() {
        return account;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public Long getBusiness() {
        return business;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public Long getTypes() {
        return types;
    }

    public Long getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusiness(Long business) {
        this.business = business;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTypes(Long types) {
        this.types = types;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
