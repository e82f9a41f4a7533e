package com.zalnora.online.entity;

import java.util.List;

/**
 * One page of balance records from user/detail/balanceLog. data stays null when the reply leaves
 * it out.
 */
public class FlowRecordEntity {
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
     * One balance record; type 2 is income. The tag (time axis group) and the row state come from
     * AdsorptionEntity.
     */
    public static class DataBean extends AdsorptionEntity {
        private int type;
        private String total;
        private String co_name;
        private String add_time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getCo_name() {
            return co_name;
        }

        public void setCo_name(String co_name) {
            this.co_name = co_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
