/*
 * Data holder for one terminal record as read by Gson. It holds the name, address, coordinates,
 * port, serial number, mode values, and parent and other ids, and every field can also be reached
 * through plain getters and setters. It is Serializable so a whole record can be passed along.
 */
package com.evrivik.lhxd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Terminal implements Serializable {

    @SerializedName("id")
    public Long id;
    @SerializedName("name")
    public String name;
    @SerializedName("isGood")
    public Long isGood;
    @SerializedName("modeMain")
    public Long modeMain;
    @SerializedName("addTm")
    public String addTm;
    @SerializedName("address")
    public String address; //地址
    @SerializedName("o_id")
    public Long oId;
    /**
     * lat and lon are Double wrappers, so a record without coordinates leaves them null; unboxing
     * them for map or distance work needs a null check first.
     */
    @SerializedName("lat")
    public Double lat;
    @SerializedName("param")
    public String param;
    @SerializedName("lon")
    public Double lon;
    @SerializedName("mode")
    public Long mode;
    @SerializedName("model")
    public String model;
    @SerializedName("port")
    public Long port; //插口
    @SerializedName("server")
    public Long server;
    /**
     * Stored as Long, so a serial number in the JSON that is not a whole number within the long
     * range fails Gson parsing rather than being kept as text.
     */
    @SerializedName("sn")
    public Long sn; //唯一号
    @SerializedName("p_id")
    public Long pId; //父ID

    public String getAddTm() {
        return addTm;
    }

    public String getAddress() {
        return address;
    }

    public Long getId() {
        return id;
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

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    /**
     * Getter and setter names follow the field names oId and pId, not the JSON keys o_id and p_id.
     */
    public Long getOId() {
        return oId;
    }

    public Long getPId() {
        return pId;
    }

    public String getParam() {
        return param;
    }

    public Long getPort() {
        return port;
    }

    public Long getServer() {
        return server;
    }

    public Long getSn() {
        return sn;
    }

    public void setAddTm(String addTm) {
        this.addTm = addTm;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOId(Long oId) {
        this.oId = oId;
    }

    public void setPId(Long pId) {
        this.pId = pId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPort(Long port) {
        this.port = port;
    }

    public void setServer(Long server) {
        this.server = server;
    }

    public void setSn(Long sn) {
        this.sn = sn;
    }
}
