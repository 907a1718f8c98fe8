/*
 * Holds a live status snapshot of one parking-space charging terminal as a Gson bean: link and
 * relay state, plug and fault flags, meter readings, charge time, amount and the low and flat fee
 * settings. Several fields come from snake_case JSON keys through @SerializedName, and the rest
 * from keys equal to their names. Electrical values such as current, voltage, kwh and lastKwh are
 * Strings, so callers must parse them before doing arithmetic. Numeric codes are boxed Longs and
 * are null when absent.
 */
package app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  车位终端状态信息
 */
public class TerminalStatus {
    @Expose
    public String cardNo;  //充电卡号
    public Long charged;  //状态
    @SerializedName("charging_user")
    public String chargingUser;  //充电用户(工号,账户号,或中间件的设备序列号)
    @Expose
    public String communication;  //通信状态
    @Expose
    public String current;  //电流(安培)
    @SerializedName("data_tm")
    public String dataTime;  //数据时间
    @Expose
    public Long error;  //故障状态
    @Expose
    public Long feedback;  //反馈状态
    @SerializedName("feedback_tm")
    public String feedbackTime;  //反馈时间
    /**
     * The fee_ fields have no notes. feeLow and feeNormal are Doubles, feePeriod is a String and
     * feeSwitch is a Long, and this class does not interpret any of them.
     */
    @SerializedName("fee_low")
    public Double feeLow;
    @SerializedName("fee_normal")
    public Double feeNormal;
    @SerializedName("fee_period")
    public String feePeriod;
    @SerializedName("fee_switch")
    public Long feeSwitch;
    /**
     * lastIn keeps the previous relay state beside inStatus, so a change can be spotted by
     * comparing the two Strings.
     */
    @SerializedName("last_in")
    public String lastIn;  //继电器旧状态
    @Expose
    public String inStatus;  //继电器状态
    @SerializedName("last_tm")
    public String lastTime;  //请求充电时间
    /**
     * lastInterval is stored as sent, in the unit its note gives, and nothing here converts it to
     * seconds.
     */
    @SerializedName("last_interval")
    public Long lastInterval;  //心跳间隔(s*10)
    @SerializedName("last_kwh")
    public String lastKwh;  //充电开始电度表读数
    @Expose
    public String kwh;  //当前电度表读数
    /**
     * Despite its name, min holds seconds per its note. offlineTime also holds seconds but as a
     * String, so the two need different handling when added or compared.
     */
    @Expose
    public Long min;  //已充电时间(秒)
    @SerializedName("offline_time")
    public String offlineTime;  //脱机充电时长(秒)
    @SerializedName("p_id")
    public Long pId;  //当前充电车位
    @Expose
    public Long plug;  //插枪状态
    @Expose
    public Long port;  //端口数
    /**
     * price and total are Doubles taken as sent. This class does not derive total from price and
     * the meter readings.
     */
    @Expose
    public Double price;  //充电均价
    @Expose
    public Long prop;  //终端类型
    @Expose
    public Double total;  //充电金额
    @Expose
    public String voltage;  //电压

    /**
     * Several accessors use short names that differ from their fields: getCard for cardNo, as well
     * as getComm, getCur, getDataTm, getErr, getIn and getVol. Bean tools that work through
     * accessors see properties such as card, comm and cur, not the field names.
     */
    public String getCard() {
        return cardNo;
    }

    public Long getCharged() {
        return charged;
    }

    public String getChargingUser() {
        return chargingUser;
    }

    public String getComm() {
        return communication;
    }

    public String getCur() {
        return current;
    }

    public String getDataTm() {
        return dataTime;
    }

    public Long getErr() {
        return error;
    }

    public Double getFeeLow() {
        return feeLow;
    }

    public Double getFeeNormal() {
        return feeNormal;
    }

    public String getFeePeriod() {
        return feePeriod;
    }

    public Long getFeeSwitch() {
        return feeSwitch;
    }

    public Long getFeedback() {
        return feedback;
    }

    public String getFeedbackTm() {
        return feedbackTime;
    }

    public String getIn() {
        return inStatus;
    }

    public String getKwh() {
        return kwh;
    }

    public String getLastIn() {
        return lastIn;
    }

    public Long getLastInterval() {
        return lastInterval;
    }

    public String getLastKwh() {
        return lastKwh;
    }

    public String getLastTm() {
        return lastTime;
    }

    public Long getMin() {
        return min;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public Long getPId() {
        return pId;
    }

    public Long getPlug() {
        return plug;
    }

    public Long getPort() {
        return port;
    }

    public Double getPrice() {
        return price;
    }

    public Long getProp() {
        return prop;
    }

    public Double getTotal() {
        return total;
    }

    public String getVol() {
        return voltage;
    }

    public void setCard(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCharged(Long charged) {
        this.charged = charged;
    }

    public void setChargingUser(String chargingUser) {
        this.chargingUser = chargingUser;
    }

    public void setComm(String communication) {
        this.communication = communication;
    }

    public void setCur(String current) {
        this.current = current;
    }

    public void setDataTm(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setErr(Long error) {
        this.error = error;
    }

    public void setFeeLow(Double feeLow) {
        this.feeLow = feeLow;
    }

    public void setFeeNormal(Double feeNormal) {
        this.feeNormal = feeNormal;
    }

    public void setFeePeriod(String feePeriod) {
        this.feePeriod = feePeriod;
    }

    public void setFeeSwitch(Long feeSwitch) {
        this.feeSwitch = feeSwitch;
    }

    public void setFeedback(Long feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackTm(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public void setIn(String inStatus) {
        this.inStatus = inStatus;
    }

    public void setKwh(String kwh) {
        this.kwh = kwh;
    }

    public void setLastIn(String lastIn) {
        this.lastIn = lastIn;
    }

    public void setLastInterval(Long lastInterval) {
        this.lastInterval = lastInterval;
    }

    public void setLastKwh(String lastKwh) {
        this.lastKwh = lastKwh;
    }

    public void setLastTm(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setPId(Long pId) {
        this.pId = pId;
    }

    public void setPlug(Long plug) {
        this.plug = plug;
    }

    public void setPort(Long port) {
        this.port = port;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProp(Long prop) {
        this.prop = prop;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setVol(String voltage) {
        this.voltage = voltage;
    }
}
