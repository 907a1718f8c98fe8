/*
 * Carries one page of charge bills. The page number, page size, page count and record total travel
 * with the list of records for that page. Each field is bound by @SerializedName to a JSON key of
 * the same name, so renaming a field in Java does not change the key it reads.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页结果集
 */

public class PageResult {
    @SerializedName("current")
    public Long current; //当前页码
    @SerializedName("pages")
    public Long pages; //总页数
    @SerializedName("records")
    public List<ChargeBill> records; //数据
    @SerializedName("size")
    public Long size; //页大小
    @SerializedName("total")
    public Long total; //总记录数

    public Long getCurrent() {
        return current;
    }

    public Long getPages() {
        return pages;
    }

    public List<ChargeBill> getRecords() {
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

    public void setRecords(List<ChargeBill> records) {
        this.records = records;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
