/*
 * Paging counters for a query result, kept as nullable Integers with plain getters and setters;
 * only the two count getters substitute 0 for null.
 */
package com.dratevex.apebase.base;

public class BasePageInfo {
    private Integer current_page; //当前页
    private Integer next_page;    //下一页
    private Integer prev_page;    //上一页
    private Integer total_count;  //查询总数
    private Integer total_pages;  //查询页数
    private Integer total_practiced_count;   //已练习完的总数

    public Integer getCurrent_page() {
        return current_page;
    }

    public Integer getNext_page() {
        return next_page;
    }

    public Integer getPrev_page() {
        return prev_page;
    }

    public Integer getTotal_count() {
        // Returns 0 when unset, so callers can unbox without a null check, though a stored 0 and a
        // missing value then look the same.
        return total_count == null ? 0 : total_count;
    }

    public Integer getTotal_pages() {
        // Unlike the counts, the page getters pass null through, so unboxing an unset page number
        // to int throws NullPointerException.
        return total_pages;
    }

    public Integer getTotal_practiced_count() {
        return total_practiced_count == null ? 0 : total_practiced_count;
    }

    public void setCurrent_page(Integer current_page) {
        this.current_page = current_page;
    }

    public void setNext_page(Integer next_page) {
        this.next_page = next_page;
    }

    public void setPrev_page(Integer prev_page) {
        this.prev_page = prev_page;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public void setTotal_pages(Integer total_pages) {
        this.total_pages = total_pages;
    }

    public void setTotal_practiced_count(Integer total_practiced_count) {
        this.total_practiced_count = total_practiced_count;
    }
}
