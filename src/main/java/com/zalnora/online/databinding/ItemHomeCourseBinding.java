/*
 * Binds a HomeRM to a home course item, writing its number as text into level and its name into
 * nameText. setHomeRoom sets bit 0x1 and requests a rebind, invalidateAll sets 0x4, and
 * executeBindings takes and clears the bits and refreshes both texts when either is set. No
 * observable fields are registered, so edits inside the HomeRM show only after it is set again or
 * the binding is invalidated.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.ui.home.adapter.HomeCourseAdapter;
import com.zalnora.online.widget.HomeCourseImageView;

public class ItemHomeCourseBinding extends ItemHomeCourseBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Eight view IDs map to slots 3 to 10; mapBindings fills eleven slots, with slots 0 to 2
        // found by tag.
        sViewsWithIds.put(R.id.item_home_course_img, 3);
        sViewsWithIds.put(R.id.item_course_level_layout, 4);
        sViewsWithIds.put(R.id.item_course_level_text, 5);
        sViewsWithIds.put(R.id.item_course_price_layout, 6);
        sViewsWithIds.put(R.id.item_course_price1_text, 7);
        sViewsWithIds.put(R.id.item_course_price2_text, 8);
        sViewsWithIds.put(R.id.item_course_type_text, 9);
        sViewsWithIds.put(R.id.item_home_course_view, 10);
    }

    private long mDirtyFlags = -1L;
    
    public ItemHomeCourseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemHomeCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed. Slot 0 is the root LinearLayout passed as
        // levelLayout, slot 1 is nameText and slot 2 is level.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[9]
            , (HomeCourseImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (View) bindings[10]
            );
        // Only the three tag-found views need their binding tags cleared.
        this.level.setTag(null);
        this.levelLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 sets the room and id 2 the adapter; other ids return false.
        if (1 == variableId) {
            setHomeRoom((HomeRM) variable);
        }
        else if (2 == variableId) {
            setHomeAdapterModel((HomeCourseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeRoom(HomeRM HomeRoom) {
        this.homeRoom = HomeRoom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHomeAdapterModel(HomeCourseAdapter HomeAdapterModel) {
        this.homeAdapterModel = HomeAdapterModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        HomeRM homeRoom = this.homeRoom;
        // Defaults to 0, so with no room set the level text becomes "0" rather than empty.
        int numberInt = 0;
        String numberJavaLangStringInt = null;
        String nameHomeRoomName = null;

        // Mask 0x5 covers the room bit and invalidate all; a room with number 12 gives level the
        // text "12" through String.valueOf.
        if ((dirtyFlags & 0x5L) != 0) {



                if (homeRoom != null) {
                    // read homeRoom.number()
                    numberInt = homeRoom.getNumber();
                    // read homeRoom.name()
                    nameHomeRoomName = homeRoom.getName();
                }


                // read String.valueOf(homeRoom.number())
                numberJavaLangStringInt = String.valueOf(numberInt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // nameText gets null when no room is set, while level still gets "0".
            TextViewBindingAdapter.setText(this.level, numberJavaLangStringInt);
            TextViewBindingAdapter.setText(this.nameText, nameHomeRoomName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): homeRoom
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
