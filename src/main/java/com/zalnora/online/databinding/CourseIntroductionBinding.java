/*
 * Binds a course-introduction layout to a CourseIntroductionModel. The constructor maps the
 * inflated views into slots, and setModel or setVariable stores the model and marks it dirty. The
 * framework calls onFieldChange when one of six observed model fields changes. executeBindings
 * later reads the model and writes text, visibility and a click command onto the views. These
 * steps meet in mDirtyFlags, a bit set guarded by synchronized(this): writers OR in bits, and
 * executeBindings takes and clears them in one step, then redoes only the views whose mask shares
 * a taken bit.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.R;
import com.zalnora.online.entity.CourseDetailIntroEntity;
import com.zalnora.online.ui.courseDetail.model.CourseIntroductionModel;
import com.zalnora.online.widget.ScrollRecyclerView;
import com.zalnora.online.widget.WebViewMod;

public class CourseIntroductionBinding extends AbstractCourseIntroductionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID that has no binding expression to its slot in the bindings array, slots 15
     * to 31. mapBindings uses this map to find those views so the constructor can hand them to the
     * base class.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.course_detail_title_layout, 15);
        sViewsWithIds.put(R.id.course_detail_level_img, 16);
        sViewsWithIds.put(R.id.course_detail_number_img, 17);
        sViewsWithIds.put(R.id.course_detail_day_img, 18);
        sViewsWithIds.put(R.id.course_info_layout, 19);
        sViewsWithIds.put(R.id.course_info_view, 20);
        sViewsWithIds.put(R.id.course_info, 21);
        sViewsWithIds.put(R.id.course_introduction_layout, 22);
        sViewsWithIds.put(R.id.course_introduction_view, 23);
        sViewsWithIds.put(R.id.course_introduction_title, 24);
        sViewsWithIds.put(R.id.teaching_content_layout, 25);
        sViewsWithIds.put(R.id.teaching_content_view, 26);
        sViewsWithIds.put(R.id.teaching_content_title, 27);
        sViewsWithIds.put(R.id.course_detail_layout, 28);
        sViewsWithIds.put(R.id.course_detail_view, 29);
        sViewsWithIds.put(R.id.course_detail_title, 30);
        sViewsWithIds.put(R.id.course_detail_webView, 31);
    }
    /**
     * Root view of the layout, held in slot 0 of the bindings array; it is only untagged and never
     * written to.
     */
    private final ScrollRecyclerView mCourseDetailScroll;
    // Bits 0x01-0x20: observed model fields, 0x40: model variable, 0x80: full rebind.
    private long mDirtyFlags;

    public CourseIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        // 32 is the slot count: slot 0 is the root, slots 1 to 14 are views with expressions, and
        // slots 15 to 31 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private CourseIntroductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots that updateRegistration uses in executeBindings
        // (0 to 5). Each cast picks a view by its slot number, so a change to the layout's view
        // order must change these indices too.
        super(bindingComponent, root, 6, (TextView) bindings[12], (ImageView) bindings[18], (TextView) bindings[8], (LinearLayout) bindings[28], (ImageView) bindings[16], (TextView) bindings[6], (ImageView) bindings[17], (TextView) bindings[7], (TextView) bindings[30], (LinearLayout) bindings[15], (LinearLayout) bindings[29], (WebViewMod) bindings[31], (TextView) bindings[21], (LinearLayout) bindings[19], (LinearLayout) bindings[20], (TextView) bindings[13], (LinearLayout) bindings[22], (TextView) bindings[24], (LinearLayout) bindings[23], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[14], (LinearLayout) bindings[25], (TextView) bindings[27], (LinearLayout) bindings[26]);
        // All bits are set so that nothing reads as clean before invalidateAll runs a few lines
        // below and replaces the value with 128.
        this.mDirtyFlags = -1;
        // Clearing the tags that mapBindings used to find expression views leaves the tag free for
        // the app. It also keeps those views from being mapped again.
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.teacherName.setTag(null);
        this.teacherTitle.setTag(null);
        this.reviewText.setTag(null);
        this.signText.setTag(null);
        this.couponText.setTag(null);
        this.couponCountText.setTag(null);
        this.scoreText.setTag(null);
        this.scoreLayout.setTag(null);
        this.priceOldText.setTag(null);
        this.mCourseDetailScroll = (ScrollRecyclerView) bindings[0];
        this.mCourseDetailScroll.setTag(null);
        this.priceNewText.setTag(null);
        this.vipText.setTag(null);
        this.vipLayout.setTag(null);
        // Tags the root with this binding, so the framework can look up the binding later from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, because 128 alone is part of every mask that
            // executeBindings checks (193, 194, 196, 200, 208, 224 and 192 each include it). A
            // full rebind therefore redoes every view, whatever field bits were pending.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable ID 3, the model, is accepted. Any other ID returns false and leaves the
        // binding unchanged; a value of another class throws ClassCastException at the cast.
        if (3 != variableId) {
            return false;
        }
        setModel((CourseIntroductionModel) variable);
        return true;
    }

    public void setModel(CourseIntroductionModel Model) {
        this.courseIntroductionModel = Model;
        synchronized (this) {
            // Bit 64 is also in every mask, so a new model makes executeBindings re-read all six
            // observables and the click command. It also re-points their listeners to the new
            // model.
            this.mDirtyFlags |= 64;
        }
        // Tells listeners on this binding that property 3 changed, then schedules the rebind
        // instead of running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 levelText, 1
        // introEntity, 2 priceVisibility, 3 activityTimeText, 4 discountTypeLabel, 5
        // activityVisibility. Each handler sets bit 1 << localFieldId.
        switch (localFieldId) {
            case 0:
                return onChangeModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeModelEntity((ObservableField) object, fieldId);
            case 2:
                return onChangeModelValidType((ObservableField) object, fieldId);
            case 3:
                return onChangeModelLevelName((ObservableField) object, fieldId);
            case 4:
                return onChangeModelDayName((ObservableField) object, fieldId);
            case 5:
                return onChangeModelDayVisibility((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        // fieldId 0 means the whole observable's value changed. Any other property ID is ignored
        // and returns false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelEntity(ObservableField<CourseDetailIntroEntity> ModelEntity, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelValidType(ObservableField<Integer> ModelValidType, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeModelLevelName(ObservableField<String> ModelLevelName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeModelDayName(ObservableField<String> ModelDayName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeModelDayVisibility(ObservableField<Integer> ModelDayVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives during this pass sets fresh bits and triggers another pass, and it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseIntroductionModel model = this.courseIntroductionModel;
        String validTypeText;
        String referenceText;
        String salesNumText;
        String schoolText;
        int activityVisibilityInt;
        int priceVisibilityInt;
        String activityTimeTextGet;
        String discountTypeLabelGet;
        String coName;
        String coIntro;
        String coContext;
        String teacherText;
        String levelTextGet;
        String priceNow;
        String price;
        me.goldze.mvvmhabit.binding.command.BindingCommand playCommand;
        // 255 covers all eight bits. With none set, every local falls to null or 0, and none of
        // the view-writing blocks below runs.
        if ((dirtyFlags & 255) != 0) {
            // 193 is 128 | 64 | 1: a full rebind, a new model, or a change in slot 0 (levelText).
            if ((dirtyFlags & 193) != 0) {
                ObservableField<String> levelText;
                if (model != null) {
                    levelText = model.levelText;
                } else {
                    levelText = null;
                }
                // Moves listener slot 0 to the current model's levelText, or drops it when that
                // field is null. Later changes then come back through onFieldChange with
                // localFieldId 0.
                updateRegistration(0, levelText);
                if (levelText != null) {
                    levelTextGet = levelText.get();
                } else {
                    levelTextGet = null;
                }
            } else {
                levelTextGet = null;
            }
            // playCommand is a plain field, not an observable. It is refreshed only when the model
            // is replaced or everything is rebound (mask 192).
            if ((dirtyFlags & 192) != 0 && model != null) {
                playCommand = model.playCommand;
            } else {
                playCommand = null;
            }
            if ((dirtyFlags & 194) != 0) {
                ObservableField<CourseDetailIntroEntity> introEntity;
                if (model != null) {
                    introEntity = model.introEntity;
                } else {
                    introEntity = null;
                }
                updateRegistration(1, introEntity);
                CourseDetailIntroEntity entity;
                if (introEntity != null) {
                    entity = introEntity.get();
                } else {
                    entity = null;
                }
                int validType;
                int salesNum;
                String scName;
                String coReference;
                String coTeacher;
                // When there is no entity, both counts become 0 and every string becomes null. The
                // texts built below then show "0" and end in "null".
                if (entity != null) {
                    validType = entity.getValid_type();
                    coName = entity.getCo_name();
                    coReference = entity.getCo_reference();
                    priceNow = entity.getPrice_now();
                    coTeacher = entity.getCo_teacher();
                    coIntro = entity.getCo_intro();
                    coContext = entity.getCo_context();
                    salesNum = entity.getSales_num();
                    price = entity.getPrice();
                    scName = entity.getSc_name();
                } else {
                    coReference = null;
                    coTeacher = null;
                    scName = null;
                    validType = 0;
                    coName = null;
                    priceNow = null;
                    coIntro = null;
                    coContext = null;
                    salesNum = 0;
                    price = null;
                }
                // For example, validType 3 becomes the text "3", and a missing entity gives "0".
                validTypeText = String.valueOf(validType);
                // Each label is a string resource joined to an entity value; any of these views'
                // resources give the same strings. Java string joining turns a null value into the
                // text "null" after the label.
                referenceText = this.nameText.getResources().getString(R.string.bibliography) + coReference;
                teacherText = this.vipText.getResources().getString(R.string.teacher) + coTeacher;
                salesNumText = String.valueOf(salesNum);
                schoolText = this.priceNewText.getResources().getString(R.string.schoolName) + scName;
            } else {
                referenceText = null;
                teacherText = null;
                salesNumText = null;
                schoolText = null;
                validTypeText = null;
                coName = null;
                priceNow = null;
                coIntro = null;
                coContext = null;
                price = null;
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableField<Integer> priceVisibility;
                if (model != null) {
                    priceVisibility = model.priceVisibility;
                } else {
                    priceVisibility = null;
                }
                updateRegistration(2, priceVisibility);
                // safeUnbox turns a null Integer, from a missing field or an unset value, into 0,
                // which is View.VISIBLE.
                priceVisibilityInt = ViewDataBinding.safeUnbox(priceVisibility != null ? priceVisibility.get() : null);
            } else {
                priceVisibilityInt = 0;
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<String> activityTimeText;
                if (model != null) {
                    activityTimeText = model.activityTimeText;
                } else {
                    activityTimeText = null;
                }
                updateRegistration(3, activityTimeText);
                if (activityTimeText != null) {
                    activityTimeTextGet = activityTimeText.get();
                } else {
                    activityTimeTextGet = null;
                }
            } else {
                activityTimeTextGet = null;
            }
            if ((dirtyFlags & 208) != 0) {
                ObservableField<String> discountTypeLabel;
                if (model != null) {
                    discountTypeLabel = model.discountTypeLabel;
                } else {
                    discountTypeLabel = null;
                }
                updateRegistration(4, discountTypeLabel);
                if (discountTypeLabel != null) {
                    discountTypeLabelGet = discountTypeLabel.get();
                } else {
                    discountTypeLabelGet = null;
                }
            } else {
                discountTypeLabelGet = null;
            }
            if ((dirtyFlags & 224) != 0) {
                ObservableField<Integer> activityVisibility;
                if (model != null) {
                    activityVisibility = model.activityVisibility;
                } else {
                    activityVisibility = null;
                }
                updateRegistration(5, activityVisibility);
                // For example, if activityVisibility holds 8 (View.GONE), the view written below
                // is hidden; if it holds null, the view becomes visible.
                activityVisibilityInt = ViewDataBinding.safeUnbox(activityVisibility != null ? activityVisibility.get() : null);
            } else {
                activityVisibilityInt = 0;
            }
        } else {
            coIntro = null;
            referenceText = null;
            priceNow = null;
            price = null;
            salesNumText = null;
            coName = null;
            schoolText = null;
            teacherText = null;
            coContext = null;
            levelTextGet = null;
            priceVisibilityInt = 0;
            playCommand = null;
            validTypeText = null;
            discountTypeLabelGet = null;
            activityVisibilityInt = 0;
            activityTimeTextGet = null;
        }
        // Every text taken from the entity is written in one group under mask 194. A change to
        // introEntity alone (bit 2) rewrites exactly these ten views.
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.nameText, referenceText);
            TextViewBindingAdapter.setText(this.priceText, validTypeText);
            TextViewBindingAdapter.setText(this.teacherTitle, salesNumText);
            TextViewBindingAdapter.setText(this.reviewText, coIntro);
            TextViewBindingAdapter.setText(this.signText, priceNow);
            TextViewBindingAdapter.setText(this.couponText, price);
            TextViewBindingAdapter.setText(this.scoreText, coName);
            TextViewBindingAdapter.setText(this.priceNewText, schoolText);
            TextViewBindingAdapter.setText(this.vipText, teacherText);
            TextViewBindingAdapter.setText(this.vipLayout, coContext);
        }
        if ((dirtyFlags & 193) != 0) {
            // Only a levelText change (bit 1), a new model or a full rebind reaches this block.
            TextViewBindingAdapter.setText(this.teacherName, levelTextGet);
        }
        if ((dirtyFlags & 196) != 0) {
            // couponText gets its text from the entity above but its visibility from
            // priceVisibility, so each is refreshed by its own bit.
            this.couponText.setVisibility(priceVisibilityInt);
        }
        if ((dirtyFlags & 192) != 0) {
            // The command is re-attached to couponCountText only when the model or the whole
            // layout changes. A null model attaches a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.couponCountText, playCommand, false);
        }
        if ((dirtyFlags & 208) != 0) {
            // scoreLayout takes its text from discountTypeLabel (bit 16) and its visibility from
            // activityVisibility (bit 32). A change to one does not rewrite the other.
            TextViewBindingAdapter.setText(this.scoreLayout, discountTypeLabelGet);
        }
        if ((dirtyFlags & 224) != 0) {
            this.scoreLayout.setVisibility(activityVisibilityInt);
        }
        if ((dirtyFlags & 200) != 0) {
            // activityTimeText, slot 3 and bit 8, is shown in priceOldText.
            TextViewBindingAdapter.setText(this.priceOldText, activityTimeTextGet);
        }
    }
}
