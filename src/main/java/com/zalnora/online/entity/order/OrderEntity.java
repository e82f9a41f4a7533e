/*
 * Holds one order as parsed from the order endpoints and lets it pass between Android components
 * as a Parcelable. Gson fills the fields by name from the server JSON. The Parcel constructor and
 * writeToParcel copy a fixed subset of those fields in a fixed sequence, so both sides must list
 * the same fields in the same order, or every later read picks up the wrong value.
 */
package com.zalnora.online.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnora.online.entity.CourseEntity;

import java.util.List;

public class OrderEntity implements Parcelable {

    private int o_id;
    private String o_sn;
    private String wechat_sn;
    private String all_price;
    private String add_time;
    private int order_status;
    private String cb_name;
    private int cb_id;

    /**
     * Course items of the order. Gson builds CourseEntity objects here, and the parcel round trip
     * keeps them only if each element is a type that Parcel.writeList can write.
     */
    private List<CourseEntity> child;


    /**
     * Android finds this creator by the exact name CREATOR when it rebuilds an OrderEntity, or an
     * array of them, from a Parcel.
     */
    public static final Parcelable.Creator<OrderEntity> CREATOR = new Parcelable.Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel parcel) {
            return new OrderEntity(parcel);
        }

        @Override
        public OrderEntity[] newArray(int i) {
            return new OrderEntity[i];
        }
    };

    /**
     * Reads int, string, string, string, int, string, list, matching writeToParcel step for step.
     */
    protected OrderEntity(Parcel parcel) {
        o_id = parcel.readInt();
        o_sn = parcel.readString();
        all_price = parcel.readString();
        add_time = parcel.readString();
        order_status = parcel.readInt();
        cb_name = parcel.readString();
        // The class loader lets the parcel rebuild the CourseEntity elements; a list written as
        // null comes back as null.
        child = parcel.readArrayList(CourseEntity.class.getClassLoader());
    }

    public OrderEntity() {
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAll_price() {
        return all_price;
    }

    public String getCb_name() {
        return cb_name;
    }

    public int getCb_id() {
        return cb_id;
    }

    public List<CourseEntity> getChild() {
        return child;
    }

    public int getO_id() {
        return o_id;
    }

    public String getO_sn() {
        return o_sn;
    }

    public int getOrder_status() {
        return order_status;
    }


    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public void setCb_name(String cb_name) {
        this.cb_name = cb_name;
    }

    public void setChild(List<CourseEntity> child) {
        this.child = child;
    }

    public void setO_id(int o_id) {
        this.o_id = o_id;
    }

    public void setO_sn(String o_sn) {
        this.o_sn = o_sn;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getWechat_sn() {
        return wechat_sn;
    }

    public void setWechat_sn(String wechat_sn) {
        this.wechat_sn = wechat_sn;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(o_id);
        parcel.writeString(o_sn);
        parcel.writeString(all_price);
        parcel.writeString(add_time);
        parcel.writeInt(order_status);
        parcel.writeString(cb_name);
        parcel.writeList(child);
    }
}
