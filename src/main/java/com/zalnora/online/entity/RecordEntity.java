package com.zalnora.online.entity;

import java.util.List;

/**
 * One page of play records from user/detail/record. data stays null when the reply leaves it out.
 */
public class RecordEntity {
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One played course. The tag (time axis group) and the row state come from AdsorptionEntity.
     */
    public static class DataBean extends AdsorptionEntity {
        private int co_id;
        private String co_name;
        private String co_image;
        private int level;
        private int sales_num;
        private String price;
        private String price_now;
        private String rebate;
        private String act_type;

        public int getCo_id() {
            return co_id;
        }

        public void setCo_id(int co_id) {
            this.co_id = co_id;
        }

        public String getCo_name() {
            return co_name;
        }

        public void setCo_name(String co_name) {
            this.co_name = co_name;
        }

        public String getCo_image() {
            return co_image;
        }

        public void setCo_image(String co_image) {
            this.co_image = co_image;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSales_num() {
            return sales_num;
        }

        public void setSales_num(int sales_num) {
            this.sales_num = sales_num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_now() {
            return price_now;
        }

        public void setPrice_now(String price_now) {
            this.price_now = price_now;
        }

        public String getRebate() {
            return rebate;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public String getAct_type() {
            return act_type;
        }

        public void setAct_type(String act_type) {
            this.act_type = act_type;
        }
    }
}
