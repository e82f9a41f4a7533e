/*
 * Binds the about screen's layout to the AboutUsModel held in viewModel. setModel, or setVariable
 * with id 3, stores the model and sets a dirty bit. Later the library calls executeBindings, which
 * copies and clears the bits and rebinds only what they cover: the click command on the about
 * layout and the version text. onFieldChange turns changes of the observed version field into the
 * same bits, so the text follows the field without the model being set again.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnora.online.BR;
import com.zalnora.online.R;
import com.zalnora.online.ui.setting.model.AboutUsModel;
import com.zalnora.online.widget.HeadView;

@SuppressWarnings("unchecked")
public class AboutUsBindingImpl extends AboutUsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids 3 to 9 only need view lookup. Slots 1 and 2 are the phone text and the about layout,
        // whose tags the constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.about_us_headView, 3);
        sViewsWithIds.put(R.id.about_us_img_layout, 4);
        sViewsWithIds.put(R.id.about_us_img, 5);
        sViewsWithIds.put(R.id.about_us_version_layout, 6);
        sViewsWithIds.put(R.id.about_us_version_text_view, 7);
        sViewsWithIds.put(R.id.about_us_check_text, 8);
        sViewsWithIds.put(R.id.about_us_bq, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows the bits to 4.
     */
    private long mDirtyFlags = -1L;
    @SuppressWarnings("FieldCanBeLocal")
    private final ConstraintLayout rootLayout;

    public AboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AboutUsBindingImpl(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0, which tracks the model's version field.
        super(bindingComponent, root, 1, (TextView) bindings[9], (LinearLayout) bindings[2],
                (TextView) bindings[8], (HeadView) bindings[3], (ImageView) bindings[5],
                (LinearLayout) bindings[4], (RelativeLayout) bindings[6],
                (TextView) bindings[1], (TextView) bindings[7]);
        // mapBindings has already found these views by their tags, so the tags are cleared;
        // setRootTag records this binding on the root view.
        this.aboutLayout.setTag(null);
        this.phoneText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the id of the model variable here; any other id is rejected with false and leaves
        // the binding unchanged.
        if (3 == variableId) {
            setModel((AboutUsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AboutUsModel model) {
        this.viewModel = model;
        synchronized (this) {
            // Bit layout: 1 is the version field, 2 is the model and 4 is a full invalidation.
            mDirtyFlags |= 2;
        }
        // The rebind is scheduled rather than run at once, so several changes made before the pass
        // are bound together.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeModelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelText(ObservableField<String> modelText, int fieldId) {
        // Only BR._all marks the field dirty. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a change that arrives during the pass
            // sets fresh bits and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTextGet = null;
        AboutUsModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCheckUpdateCommand = null;

        // Example: a new model sets bit 2, which matches masks 6 and 7, so both the command and
        // the text are rebound. A version change sets only bit 1, which matches mask 7 alone, so
        // the command is left untouched.
        if ((dirtyFlags & 7) != 0) {


            if ((dirtyFlags & 6) != 0) {

                if (viewModel != null) {
                    viewModelCheckUpdateCommand = viewModel.checkUpdateCommand;
                }
            }

            if ((dirtyFlags & 7) != 0) {

                ObservableField<String> modelText = null;
                if (viewModel != null) {
                    modelText = viewModel.version;
                }
                // Registration runs on every pass through here, so swapping the model moves the
                // listener to the new version field. A null field leaves slot 0 unregistered.
                updateRegistration(0, modelText);


                if (modelText != null) {
                    modelTextGet = modelText.get();
                }
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // When the model is null, the command stays null and is passed as is.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.aboutLayout, viewModelCheckUpdateCommand, false);
        }
        if ((dirtyFlags & 7) != 0) {
            // With a null model or a null version, modelTextGet stays null and is passed to the
            // text view as is.
            TextViewBindingAdapter.setText(this.phoneText, modelTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside both masks 6 and 7, so the first pass binds the command and the
            // text.
            mDirtyFlags = 4;
        }
        // Assigning 4 replaces any pending bits instead of adding to them, and nothing is lost
        // because bit 4 falls inside every mask.
        requestRebind();
    }

}
