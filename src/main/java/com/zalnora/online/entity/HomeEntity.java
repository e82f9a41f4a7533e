package com.zalnora.online.entity;

import com.zalnora.online.database.home.HomeFL;
import com.zalnora.online.database.home.HomeFreeCourseEntity;
import com.zalnora.online.database.home.HomeLB;

import java.util.List;

/**
 * Home page data from home/home/index: hotline, banners, subject icons, course floors and free
 * courses. Lists stay null when the reply leaves them out.
 */
public class HomeEntity {
    private String hotline;
    private List<HomeLB> banner;
    private List<HomeFL> subject;
    private List<FloorBean> floor;
    private List<HomeFreeCourseEntity> free_course;

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public List<HomeLB> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeLB> banner) {
        this.banner = banner;
    }

    public List<HomeFL> getSubject() {
        return subject;
    }

    public void setSubject(List<HomeFL> subject) {
        this.subject = subject;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    public List<HomeFreeCourseEntity> getFree_course() {
        return free_course;
    }

    public void setFree_course(List<HomeFreeCourseEntity> free_course) {
        this.free_course = free_course;
    }

    /**
     * One course floor: its category id, title and courses.
     */
    public static class FloorBean {
        private int ca_id;
        private String title;
        private List<ChildBean> child;

        public int getCa_id() {
            return ca_id;
        }

        public void setCa_id(int ca_id) {
            this.ca_id = ca_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One course of a floor, also the row of home/home/hotCourse.
         */
        public static class ChildBean {
            private int co_id;
            private String co_name;
            private int level;
            private String co_image;
            private int sales_num;
            private String price_now;
            private String price;
            private String act_type;
            private String rebate;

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

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getCo_image() {
                return co_image;
            }

            public void setCo_image(String co_image) {
                this.co_image = co_image;
            }

            public int getSales_num() {
                return sales_num;
            }

            public void setSales_num(int sales_num) {
                this.sales_num = sales_num;
            }

            public String getPrice_now() {
                return price_now;
            }

            public void setPrice_now(String price_now) {
                this.price_now = price_now;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAct_type() {
                return act_type;
            }

            public void setAct_type(String act_type) {
                this.act_type = act_type;
            }

            public String getRebate() {
                return rebate;
            }

            public void setRebate(String rebate) {
                this.rebate = rebate;
            }
        }
    }
}
