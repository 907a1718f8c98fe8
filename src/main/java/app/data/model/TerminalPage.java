/*
 * Carries one page of Terminal records together with the page number, page size, page count and
 * total count. It has the same shape as PageResult but holds Terminal instead of ChargeBill.
 * Without @SerializedName, Gson binds each field from the JSON key of the same name.
 */
package app.data.model;

import com.evrivik.lhxd.model.Terminal;

import java.util.List;

/**
 * 充电终端分页
 */

public class TerminalPage {
    public Long current; //当前页码
    public Long pages; //总页数
    public List<Terminal> records; //数据
    public Long size; //页大小
    public Long total; //总记录数

    public Long getCurrent() {
        return current;
    }

    public Long getPages() {
        return pages;
    }

    public List<Terminal> getRecords() {
        return records;
    }

    public Long getSize() {
        return size;
    }

    public Long getTotal() {
        return total;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public void setPages(Long pages) {
        this.pages = pages;
    }

    public void setRecords(List<Terminal> records) {
        this.records = records;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
