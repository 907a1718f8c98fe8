/*
 * Mutable holder for one charging terminal's live readings and its fee and access-list settings.
 * Every field is a public boxed or string type with plain getters and setters, so nothing is
 * checked and an unset value stays null rather than zero.
 */
package app.data.model;

/**
 * 车位终端信息
 */
public class ChargeRecord {
    public Double vol;  //电压
    public Double cur;  //电流
    public Double kwh;  //已充电量
    /**
     * AppUtils.convertTime(Long) formats this value as HH:mm:ss, e.g. 3725 gives 01:02:05; that
     * call unboxes the Long, so it must be set first.
     */
    public Long min;  //已充电时间(秒)
    public Double total;  //充电金额
    public Double price;  //充电均价
    public String feeNormal;  //正常电价
    public String feeLow;  //谷电电价
    public String feePeriod;  //谷电时段
    /**
     * Boxed Long, so an unset switch reads as null rather than 0 and needs a null check before any
     * numeric comparison.
     */
    public Long feeSwitch;  //谷电开关
    /**
     * Kept as a string code, so compare it with "0", "1" or "2" as strings; a null value matches
     * none of them.
     */
    public String blackOrWhite;  //0关闭,1黑名单,2白名单
    public String listBlack;  //黑名单
    public String listWhite;  //白名单

    public String getBlackOrWhite() {
        return blackOrWhite;
    }

    public Double getCur() {
        return cur;
    }

    public String getFeeLow() {
        return feeLow;
    }

    public String getFeeNormal() {
        return feeNormal;
    }

    public String getFeePeriod() {
        return feePeriod;
    }

    public Long getFeeSwitch() {
        return feeSwitch;
    }

    public Double getKwh() {
        return kwh;
    }

    public String getListBlack() {
        return listBlack;
    }

    public String getListWhite() {
        return listWhite;
    }

    public Long getMin() {
        return min;
    }

    public Double getPrice() {
        return price;
    }

    public Double getTotal() {
        return total;
    }

    public Double getVol() {
        return vol;
    }

    public void setBlackOrWhite(String blackOrWhite) {
        this.blackOrWhite = blackOrWhite;
    }

    public void setCur(Double cur) {
        this.cur = cur;
    }

    public void setFeeLow(String feeLow) {
        this.feeLow = feeLow;
    }

    public void setFeeNormal(String feeNormal) {
        this.feeNormal = feeNormal;
    }

    public void setFeePeriod(String feePeriod) {
        this.feePeriod = feePeriod;
    }

    public void setFeeSwitch(Long feeSwitch) {
        this.feeSwitch = feeSwitch;
    }

    public void setKwh(Double kwh) {
        this.kwh = kwh;
    }

    public void setListBlack(String listBlack) {
        this.listBlack = listBlack;
    }

    public void setListWhite(String listWhite) {
        this.listWhite = listWhite;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setVol(Double vol) {
        this.vol = vol;
    }
}
