/*
 * Tree of home page data. The top level holds a hotline and four lists, with FloorBean and
 * ChildBean nested below floor. Nothing here constructs or sets a value: every field is filled
 * from outside. Getters return the stored lists themselves, so changes made through them reach
 * this object.
 */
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
    /**
     * Phone text as received, with no format check here.
     */
    private String hotline;
    private List<HomeLB> banner;
    private List<HomeFL> subject;
    private List<FloorBean> floor;
    private List<HomeFreeCourseEntity> free_course;

    public String getHotline() {
        return hotline;
    }

    public List<HomeLB> getBanner() {
        return banner;
    }

    public List<HomeFL> getSubject() {
        return subject;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public List<HomeFreeCourseEntity> getFree_course() {
        return free_course;
    }

    /**
     * One course floor: its category id, title and courses.
     */
    public static class FloorBean {
        /**
         * The floor's category id, left at 0 when absent.
         */
        private int ca_id;
        private String title;
        private List<ChildBean> child;

        public int getCa_id() {
            return ca_id;
        }

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * One course of a floor, also the row of home/home/hotCourse.
         */
        public static class ChildBean {
            private int co_id;
            private String co_name;
            /**
             * level and sales_num are ints, while the other course values are strings. A missing
             * int reads as 0 and a missing string as null.
             */
            private int level;
            private String co_image;
            private int sales_num;
            /**
             * Both prices and rebate are strings, so callers must parse them before any
             * arithmetic.
             */
            private String price_now;
            private String price;
            /**
             * A string, so comparisons against it must use equals rather than ==.
             */
            private String act_type;
            private String rebate;

            public int getCo_id() {
                return co_id;
            }

            public String getCo_name() {
                return co_name;
            }

            public int getLevel() {
                return level;
            }

            public String getCo_image() {
                return co_image;
            }

            public int getSales_num() {
                return sales_num;
            }

            public String getPrice_now() {
                return price_now;
            }

            public String getPrice() {
                return price;
            }

            public String getAct_type() {
                return act_type;
            }

            public String getRebate() {
                return rebate;
            }
        }
    }
}
