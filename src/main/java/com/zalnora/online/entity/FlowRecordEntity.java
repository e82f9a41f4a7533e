/*
 * Wraps one page of records with the last page number and nests the record type, which inherits
 * its grouping state from AdsorptionEntity. There are no setters, so the private fields are filled
 * from outside, and getters return the stored list itself.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * One page of balance records from user/detail/balanceLog. data stays null when the reply leaves
 * it out.
 */
public class FlowRecordEntity {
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
     * One balance record; type 2 is income. The tag (time axis group) and the row state come from
     * AdsorptionEntity.
     */
    public static class DataBean extends AdsorptionEntity {
        private int type;
        /**
         * The amount is kept as the text received, and no arithmetic is done on it here.
         */
        private String total;
        private String co_name;
        private String add_time;

        public int getType() {
            return type;
        }

        public String getTotal() {
            return total;
        }

        public String getCo_name() {
            return co_name;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
