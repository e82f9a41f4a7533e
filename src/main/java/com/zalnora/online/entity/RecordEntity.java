/*
 * Holds one page of records with the last page number and nests the record type, whose grouping
 * state comes from AdsorptionEntity. There are no constructors or setters, so the private fields
 * are set from outside and otherwise stay at 0 and null. Getters return the stored list itself.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * One page of play records from user/detail/record. data stays null when the reply leaves it out.
 */
public class RecordEntity {
    /**
     * Stays 0 when it is not filled.
     */
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One played course. The tag (time axis group) and the row state come from AdsorptionEntity.
     */
    public static class DataBean extends AdsorptionEntity {
        private int co_id;
        private String co_name;
        private String co_image;
        /**
         * level and sales_num are ints, while the prices, rebate and act_type are strings kept as
         * received and never parsed here.
         */
        private int level;
        private int sales_num;
        private String price;
        private String price_now;
        private String rebate;
        private String act_type;

        public int getCo_id() {
            return co_id;
        }

        public String getCo_name() {
            return co_name;
        }

        public String getCo_image() {
            return co_image;
        }

        public int getLevel() {
            return level;
        }

        public int getSales_num() {
            return sales_num;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_now() {
            return price_now;
        }

        public String getRebate() {
            return rebate;
        }

        public String getAct_type() {
            return act_type;
        }
    }
}
