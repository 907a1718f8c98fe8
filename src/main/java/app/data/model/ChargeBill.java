/*
 * Describes one charging bill as a Gson-mappable bean. Annotated fields take their values from the
 * JSON keys named in @SerializedName, while sn, uid and userCode map under their own field names.
 * Energy appears both as a total kwh and split into peak, flat and valley readings, with a price
 * for each band and one average price. All numeric fields are boxed, so a key missing from the
 * JSON leaves null and callers must check before unboxing. The type is also used as
 * PageResult.records and StationInfo.invoice.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 充电账单
 */
public class ChargeBill {
    @SerializedName("invoice")
    public String invoice;  //账单流水号,唯一主键外部不可修改,中间件模式自上报数据提供
    public String sn;  //终端SN,创建后不可修改
    /**
     * The JSON uses the short keys startTm, endTm and ts, but the fields are named startTime,
     * endTime and timestamp. The accessors getStartTm, getEndTm and getTs follow the JSON names,
     * so a search for either name finds only half the uses.
     */
    @SerializedName("startTm")
    public String startTime;  //开始时间
    @SerializedName("endTm")
    public String endTime;  //结束时间
    @SerializedName("price")
    public Double price;  //均价,中间件模式自上报数据提供
    @SerializedName("kwh")
    public Double kwh;  //充电度数
    public Long uid;  //绑定账户ID
    public String userCode;  //充电员工号
    /**
     * prop and stop are coded numbers kept as Long. The note gives 1 for fast and 2 for slow
     * charging, and no other codes are defined in this class.
     */
    @SerializedName("prop")
    public Long prop;  //充电类型,1快充2慢充
    @SerializedName("total")
    public Double total;  //总金额,中间件模式自上报数据提供
    @SerializedName("stop")
    public Long stop;  //充电原因
    @SerializedName("ts")
    public String timestamp;  //数据时间戳
    /**
     * highKwh, normalKwh and lowKwh are separate fields, and this class does not sum them or check
     * them against kwh. total is taken as sent rather than computed from the prices.
     */
    @SerializedName("highKwh")
    public Double highKwh;  //峰度数
    @SerializedName("normalKwh")
    public Double normalKwh;  //平度数
    @SerializedName("lowKwh")
    public Double lowKwh;  //谷度数
    @SerializedName("topPrice")
    public Double topPrice;  //尖电价
    @SerializedName("highPrice")
    public Double highPrice;  //峰电价
    @SerializedName("normalPrice")
    public Double normalPrice;  //平电价
    @SerializedName("lowPrice")
    public Double lowPrice;  //谷电价

    public String getEndTm() {
        return endTime;
    }

    public Double getHighKwh() {
        return highKwh;
    }

    public Double getHighPrice() {
        return highPrice;
    }

    public String getInvoice() {
        return invoice;
    }

    public Double getKwh() {
        return kwh;
    }

    public Double getLowKwh() {
        return lowKwh;
    }

    public Double getLowPrice() {
        return lowPrice;
    }

    public Double getNormalKwh() {
        return normalKwh;
    }

    public Double getNormalPrice() {
        return normalPrice;
    }

    public Double getPrice() {
        return price;
    }

    public Long getProp() {
        return prop;
    }

    public String getSn() {
        return sn;
    }

    public String getStartTm() {
        return startTime;
    }

    public Long getStop() {
        return stop;
    }

    public Double getTopPrice() {
        return topPrice;
    }

    public Double getTotal() {
        return total;
    }

    public String getTs() {
        return timestamp;
    }

    public Long getUid() {
        return uid;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setEndTm(String endTime) {
        this.endTime = endTime;
    }

    public void setHighKwh(Double highKwh) {
        this.highKwh = highKwh;
    }

    public void setHighPrice(Double highPrice) {
        this.highPrice = highPrice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setKwh(Double kwh) {
        this.kwh = kwh;
    }

    public void setLowKwh(Double lowKwh) {
        this.lowKwh = lowKwh;
    }

    public void setLowPrice(Double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setNormalKwh(Double normalKwh) {
        this.normalKwh = normalKwh;
    }

    public void setNormalPrice(Double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProp(Long prop) {
        this.prop = prop;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTm(String startTime) {
        this.startTime = startTime;
    }

    public void setStop(Long stop) {
        this.stop = stop;
    }

    public void setTopPrice(Double topPrice) {
        this.topPrice = topPrice;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setTs(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
