/*
 * Course list item that extends AdsorptionEntity and can be passed between Android components as a
 * Parcelable. Two getters reshape values on read: getEnd_time reformats end_time through TimeUtil,
 * and getPrice_now turns null into an empty string. writeToParcel and the Parcel constructor move
 * ten fields in a fixed order. Every other field arrives as its default after unparceling,
 * including end_time, course_mf, type and those inherited from AdsorptionEntity.
 */
package com.zalnora.online.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnora.online.util.TimeUtil;

import java.util.List;

public class CourseEntity extends AdsorptionEntity implements Parcelable {
    private int co_id;
    private String co_name;
    private String co_image;
    private String price;
    private int level;
    private int sales_num;
    private String price_now;
    private String act_type;
    private String domain;
    private String rebate;
    private int progress_play;
    private String end_time;
    private List<CourseEntity> course_mf;
    private String course_type;
    private int type;

    /**
     * When end_time is non-null and non-empty, it is parsed with TimeUtil.parseToMillis and
     * formatted with TimeUtil.formatTimestamp. The formatted text is stored back into end_time
     * before being returned; null or empty values come back untouched.
     */
    public String getEnd_time() {
        if (end_time != null && !end_time.isEmpty()){
            end_time =TimeUtil.formatTimestamp(TimeUtil.parseToMillis(end_time));
        }
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getProgress_play() {
        return progress_play;
    }

    public void setProgress_play(int progress_play) {
        this.progress_play = progress_play;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
    public String getAct_type() {
        return act_type;
    }

    public List<CourseEntity> getCourse_mf() {
        return course_mf;
    }

    public void setCourse_mf(List<CourseEntity> course_mf) {
        this.course_mf = course_mf;
    }

    public String getDomain() {
        return domain;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getPrice_now() {
        // Null becomes an empty string. writeToParcel calls this getter, so a null price_now is
        // written as "" and reads back as "" rather than null.
        return price_now == null ? "" : price_now;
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

    @Override
    public int describeContents() {
        // 0 tells Android that none of the parceled values are file descriptors.
        return 0;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: an int, three strings, two
     * ints, four strings. Changing the order, type or count on only one side shifts every later
     * read onto the wrong value.
     */
    protected CourseEntity(Parcel in) {
        co_id = in.readInt();
        co_name = in.readString();
        co_image = in.readString();
        price = in.readString();
        level = in.readInt();
        sales_num = in.readInt();
        price_now = in.readString();
        act_type = in.readString();
        domain = in.readString();
        rebate = in.readString();
    }

    public CourseEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getters rather than the fields; of these, only getPrice_now alters a
        // value on the way out.
        dest.writeInt(getCo_id());
        dest.writeString(getCo_name());
        dest.writeString(getCo_image());
        dest.writeString(getPrice());
        dest.writeInt(getLevel());
        dest.writeInt(getSales_num());
        dest.writeString(getPrice_now());
        dest.writeString(getAct_type());
        dest.writeString(getDomain());
        dest.writeString(getRebate());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild CourseEntity objects and arrays
     * from a Parcel; both overrides delegate to the helper methods below.
     */
    public static final Creator<CourseEntity> CREATOR = new Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel in) {
            return parseEntity(in);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            return newEntityArray(size);
        }
        public CourseEntity parseEntity(Parcel in) {
            return new CourseEntity(in);
        }
        // Returns an array of the requested size with every slot null; the caller fills it.
        public CourseEntity[] newEntityArray(int size) {
            return new CourseEntity[size];
        }
    };
}
