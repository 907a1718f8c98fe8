/*
 * Describes one charging station as a Gson bean, carrying its position, name, mode settings and
 * two nested objects: a ChargeRecord as terminalInfo and a ChargeBill as invoice. Most fields are
 * marked @Expose. When the Gson instance is built with excludeFieldsWithoutExposeAnnotation, the
 * unmarked oId, prop and invoice are skipped in both directions, while a default Gson reads and
 * writes every field. The accessors are plain pass-throughs with no checks.
 */
package app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 站点信息
 */

public class StationInfo {
    @Expose
    public String addTm;  //创建时间
    @Expose
    public Long id;  //站点ID
    @Expose
    public Long isGood;  //是否推荐
    /**
     * lat and lon are boxed Doubles, so a station without coordinates has null here rather than
     * zero.
     */
    @Expose
    public Double lat;  //纬度
    @Expose
    public Double lon;  //经度
    @Expose
    public Long mode;  //工作模式
    @Expose
    public String name;  //站点名称
    /**
     * The field is named oId, but the JSON key is o_id and the bean accessors are getOId and
     * setOId.
     */
    @SerializedName("o_id")
    public Long oId;
    @Expose
    public String param;  //参数
    @Expose
    public String param2;  //参数2
    @Expose
    public Long port;  //端口数
    public Long prop;  //业务属性
    @Expose
    public Long server;  //所属服务器
    /**
     * sn is typed Long here but String in ChargeBill, so comparing the two needs a conversion.
     */
    @Expose
    public Long sn;  //站点序列号
    @Expose
    public ChargeRecord terminalInfo; //车位终端信息
    public ChargeBill invoice; //充电账单

    /**
     * modeMain is kept apart from mode and has its own accessors. Neither is checked against a set
     * of allowed values.
     */
    @Expose
    public Long modeMain;  //主机工作模式

    public String getAddTm() {
        return addTm;
    }

    public Long getId() {
        return id;
    }

    public ChargeBill getInvoice() {
        return invoice;
    }

    public Long getIsGood() {
        return isGood;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Long getMode() {
        return mode;
    }

    public Long getModeMain() {
        return modeMain;
    }

    public String getName() {
        return name;
    }

    public Long getOId() {
        return oId;
    }

    public String getParam() {
        return param;
    }

    public String getParam2() {
        return param2;
    }

    public Long getPort() {
        return port;
    }

    public Long getProp() {
        return prop;
    }

    public Long getServer() {
        return server;
    }

    public Long getSn() {
        return sn;
    }

    public ChargeRecord getTerminalInfo() {
        return terminalInfo;
    }

    public void setAddTm(String addTm) {
        this.addTm = addTm;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoice(ChargeBill invoice) {
        this.invoice = invoice;
    }

    public void setIsGood(Long isGood) {
        this.isGood = isGood;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMode(Long mode) {
        this.mode = mode;
    }

    public void setModeMain(Long modeMain) {
        this.modeMain = modeMain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOId(Long oId) {
        this.oId = oId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setPort(Long port) {
        this.port = port;
    }

    public void setProp(Long prop) {
        this.prop = prop;
    }

    public void setServer(Long server) {
        this.server = server;
    }

    public void setSn(Long sn) {
        this.sn = sn;
    }

    public void setTerminalInfo(ChargeRecord terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
