/*
 * Wraps one page of the order list returned by getOrders, with the paging counters beside the
 * orders of that page.
 */
package com.zalnora.online.entity.order;

import java.util.List;

public class OrderListEntity<T> {

    /**
     * More pages remain while current_page is below last_page; with total 45 and per_page 10, the
     * orders span five pages.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<OrderEntity> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<OrderEntity> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<OrderEntity> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
