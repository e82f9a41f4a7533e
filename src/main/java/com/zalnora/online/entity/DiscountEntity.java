/*
 * Holds a package's id, name, two price strings and child course list, and passes it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Prices stay strings,
 * so nothing here parses or compares them.
 */
package com.zalnora.online.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A course package from course/detail/combo: id, name, prices and the included courses. It
 * crosses to the order and pay pages as a Parcelable; the courses keep only what CourseEntity
 * parcels.
 */
public class DiscountEntity implements Parcelable {
    private int cb_id;
    private String cb_name;
    private String price;
    private String price_now;
    private List<CourseEntity> child;

    /**
     * Leaves cb_id at 0 and every reference null, including child.
     */
    public DiscountEntity() {
    }

    public DiscountEntity(int cb_id, String cb_name, String price, String price_now, List<CourseEntity> child) {
        this.cb_id = cb_id;
        this.cb_name = cb_name;
        this.price = price;
        this.price_now = price_now;
        this.child = child;
    }

    /**
     * Reads must match writeToParcel field for field and in the same order.
     */
    protected DiscountEntity(Parcel in) {
        cb_id = in.readInt();
        cb_name = in.readString();
        price = in.readString();
        price_now = in.readString();
        // Rebuilds each course with CourseEntity.CREATOR. A null list that was written comes back
        // as null, not as an empty list.
        child = in.createTypedArrayList(CourseEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cb_id);
        dest.writeString(cb_name);
        dest.writeString(price);
        dest.writeString(price_now);
        // Writes a count and then each course through its own writeToParcel, and a null list is
        // written as a marker that the reader turns back into null.
        dest.writeTypedList(child);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds this public static field by name when it unparcels, so it must keep this name
     * and type.
     */
    public static final Creator<DiscountEntity> CREATOR = new Creator<DiscountEntity>() {
        @Override
        public DiscountEntity createFromParcel(Parcel in) {
            return new DiscountEntity(in);
        }

        @Override
        public DiscountEntity[] newArray(int size) {
            return new DiscountEntity[size];
        }
    };

    public int getCb_id() {
        return cb_id;
    }

    public String getCb_name() {
        return cb_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_now() {
        return price_now;
    }

    public List<CourseEntity> getChild() {
        return child;
    }
}
