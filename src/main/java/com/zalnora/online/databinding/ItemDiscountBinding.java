/*
 * Binds a DiscountItemModel to a discount item: the observable discount entity fills three text
 * views with the current price, name and total price, the observable course list feeds a
 * RecyclerView through the model's adapter and item binding, and the model's clickCommand is
 * attached to the title view. Dirty bits record what changed: 0x1 the discount value, 0x2 the
 * course list, 0x4 the model itself, 0x8 everything. executeBindings takes the bits and updates
 * only the view groups whose mask they hit, so a price change alone does not reset the list
 * adapter.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.ui.courseDetail.adapter.DiscountCourseAdapter;
import com.zalnora.online.ui.courseDetail.model.CourseItemModel;
import com.zalnora.online.ui.courseDetail.model.DiscountItemModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ItemDiscountBinding extends ItemDiscountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view IDs to slots 6 to 9 so mapBindings finds those views by ID; slots 0 to 5 are
     * found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_discount_count_layout, 6);
        sViewsWithIds.put(R.id.item_discount_price_layout, 7);
        sViewsWithIds.put(R.id.item_discount_price_text, 8);
        sViewsWithIds.put(R.id.item_discount_course_layout, 9);
    }

    private long mDirtyFlags = -1L;
    
    public ItemDiscountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves slot 0 for the discount field and slot 1 for the course
        // list.
        super(bindingComponent, root, 2
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the binding tags on the tag-found views; the four ID-mapped layouts and text are
        // not touched.
        this.title.setTag(null);
        this.recyclerView.setTag(null);
        this.layout3.setTag(null);
        this.text.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Slot 0 listener: a whole-value change of the discount field (fieldId 0) sets 0x1, which hits
     * only the 0xd mask and so refreshes just the three price texts.
     */
    private boolean onChangeDiscountDiscount(ObservableField<DiscountEntity> discount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 listener: a change reported by the course list with fieldId 0 sets 0x2, which hits
     * the 0xe mask and hands the list to the RecyclerView adapter again.
     */
    private boolean onChangeDiscountCourses(ObservableList<CourseItemModel> courses, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 sets the model; other ids return false.
        boolean variableSet = true;
        if (3 == variableId)
        {
            setDiscountModel((DiscountItemModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDiscountModel(DiscountItemModel DiscountModel) {
        this.model = DiscountModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountDiscount((ObservableField<DiscountEntity>) object, fieldId);
            case 1 :
                return onChangeDiscountCourses((ObservableList<CourseItemModel>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String price = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding courseItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = null;
        String priceNow = null;
        String dRMoneyPriceNow = null;
        DiscountCourseAdapter discountCourseDiscountCourseAdapter = null;
        String dRMoneyPrice = null;
        String cbNameDiscountDiscountCb = null;
        // Read once into a local so the whole pass uses one model reference even if
        // setDiscountModel runs meanwhile.
        DiscountItemModel DiscountModel = model;
        ObservableField<DiscountEntity> discountDiscount = null;
        DiscountEntity discountDiscountGet = null;
        ObservableList<CourseItemModel> discountCourses = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xe covers the course list, the model and invalidate all; the item binding,
                // adapter and list are read together because setAdapter needs all three.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (DiscountModel != null) {
                            // read Discount.courseItemBinding
                            courseItemBinding = DiscountModel.courseItemBinding;
                            // read Discount.courseAdapter
                            discountCourseDiscountCourseAdapter = DiscountModel.courseAdapter;
                            // read Discount.courses
                            discountCourses = DiscountModel.courses;
                        }
                        // Re-registers slot 1 on the current list, or drops it when the model is
                        // null.
                        updateRegistration(1, discountCourses);
                }
                // The click command depends only on the model itself, so only 0x4 or 0x8 re-read
                // it.
                if ((dirtyFlags & 0xcL) != 0) {


                        if (DiscountModel != null) {
                            // read Discount.clickCommand
                            clickCommand = DiscountModel.clickCommand;
                        }
                }
                // 0xd covers the discount value, the model and invalidate all. The price strings
                // are rebuilt from string resources here; Java concatenation renders a missing
                // price as the text null, while a price of 99 gives the total price label, then
                // the money2 string, then 99.
                if ((dirtyFlags & 0xdL) != 0) {



                        if (DiscountModel != null) {
                            // read Discount.Discount
                            discountDiscount = DiscountModel.discount;
                        }
                        // Moves the slot 0 listener to the current discount field so its later
                        // changes return as bit 0x1.
                        updateRegistration(0, discountDiscount);


                        if (discountDiscount != null) {
                            // read Discount.Discount.get()
                            discountDiscountGet = discountDiscount.get();
                        }


                        if (discountDiscountGet != null) {
                            // read Discount.Discount.get().price()
                            price = discountDiscountGet.getPrice();
                            // read Discount.Discount.get().cb_name()
                            cbNameDiscountDiscountCb = discountDiscountGet.getCb_name();
                            // read Discount.Discount.get().price_now()
                            priceNow = discountDiscountGet.getPrice_now();
                        }


                        // total price label + @string/money2 + Discount.Discount.get().price()
                        dRMoneyPrice = this.text4.getResources().getString(R.string.discount_total_price)
                            + this.text4.getResources().getString(R.string.money2)
                            + price;
                        // @string/money2 + Discount.Discount.get().price_now()
                        dRMoneyPriceNow = this.text.getResources().getString(R.string.money2) + priceNow;
                }
        }
        // Applies the click command to the title view; with a null model the command passed is
        // null.
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.title, clickCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes null for the item-id and view-holder-factory arguments.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, courseItemBinding, discountCourses,
                    discountCourseDiscountCourseAdapter, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model or discount value, text3 gets null while text and text4 still get
            // their resource prefixes followed by null.
            TextViewBindingAdapter.setText(this.text, dRMoneyPriceNow);
            TextViewBindingAdapter.setText(this.text3, cbNameDiscountDiscountCb);
            TextViewBindingAdapter.setText(this.text4, dRMoneyPrice);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Discount.Discount
        flag 1 (0x2L): Discount.courses
        flag 2 (0x4L): Discount
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
