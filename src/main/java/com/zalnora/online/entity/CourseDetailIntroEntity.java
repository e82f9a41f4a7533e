/*
 * Holds the detail record of one course in 26 fields: ids, text, prices, activity times, purchase
 * flags and video values, each behind a getter and setter. With no constructor of its own, every
 * field starts at null or 0. Nine string getters pass their value through isNull and never return
 * null. The other nine string getters return whatever was stored, null included, so callers must
 * treat the two groups differently.
 */
package com.zalnora.online.entity;

public class CourseDetailIntroEntity {

    private int co_id;
    private String co_name;
    private String co_context;
    private String co_detail;
    private String co_reference;
    private String co_teacher;
    private String co_intro;
    private String co_image;
    private String price;
    private String price_now;
    private int sales_num;
    private int level;
    private String sc_name;//状态
    private String act_status;//活动
    private String act_type;
    private String end_time;
    private String act_start_time;
    private String act_end_time;
    private int coc_id;
    private String free_chapter;
    private int valid_type;
    private int is_buy;
    private String rebate;
    private String video_url;
    private int video_time;
    private int is_collect;


    /**
     * Returns an empty string for null and any other value unchanged; used by the getters of
     * co_context, co_detail, co_reference, co_teacher, co_intro, co_image, end_time, video_url and
     * sc_name.
     */
    private String isNull(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }
    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    /**
     * Returned as stored: unlike the text fields that follow, an unset co_name stays null.
     */
    public String getCo_name() {
        return co_name;
    }

    public void setCo_name(String co_name) {
        this.co_name = co_name;
    }

    public String getCo_context() {
        return isNull(co_context);
    }

    public void setCo_context(String co_context) {
        this.co_context = co_context;
    }

    public String getCo_detail() {
        return isNull(co_detail);
    }

    public void setCo_detail(String co_detail) {
        this.co_detail = co_detail;
    }

    public String getCo_reference() {
        return isNull(co_reference);
    }

    public void setCo_reference(String co_reference) {
        this.co_reference = co_reference;
    }

    public String getCo_teacher() {
        return isNull(co_teacher);
    }

    public void setCo_teacher(String co_teacher) {
        this.co_teacher = co_teacher;
    }

    public String getCo_intro() {
        return isNull(co_intro);
    }

    public void setCo_intro(String co_intro) {
        this.co_intro = co_intro;
    }

    public String getCo_image() {
        return isNull(co_image);
    }

    public void setCo_image(String co_image) {
        this.co_image = co_image;
    }

    /**
     * price and price_now are strings returned as stored, with no null replacement and no number
     * parsing; a caller doing arithmetic has to parse them itself.
     */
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

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAct_status() {
        return act_status;
    }

    public void setAct_status(String act_status) {
        this.act_status = act_status;
    }

    public String getAct_type() {
        return act_type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    /**
     * end_time goes through isNull but act_start_time and act_end_time do not. An unset end_time
     * therefore reads as an empty string, while unset activity times read as null.
     */
    public String getEnd_time() {
        return isNull(end_time);
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAct_start_time() {
        return act_start_time;
    }

    public void setAct_start_time(String act_start_time) {
        this.act_start_time = act_start_time;
    }

    public String getAct_end_time() {
        return act_end_time;
    }

    public void setAct_end_time(String act_end_time) {
        this.act_end_time = act_end_time;
    }


    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public int getCoc_id() {
        return coc_id;
    }

    public void setCoc_id(int coc_id) {
        this.coc_id = coc_id;
    }


    /**
     * Kept as a string, unlike the int coc_id beside it; no conversion happens here.
     */
    public String getFree_chapter() {
        return free_chapter;
    }

    public void setFree_chapter(String free_chapter) {
        this.free_chapter = free_chapter;
    }

    public int getValid_type() {
        return valid_type;
    }

    public void setValid_type(int valid_type) {
        this.valid_type = valid_type;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * An unset video_url reads as an empty string, so a check for no video must test isEmpty
     * rather than null.
     */
    public String getVideo_url() {
        return isNull(video_url);
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    /**
     * Also passes through isNull, so an unset sc_name reads as an empty string.
     */
    public String getSc_name() {
        return isNull(sc_name);
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
