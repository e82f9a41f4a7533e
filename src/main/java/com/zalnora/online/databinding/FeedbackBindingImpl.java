/*
 * Binds a feedback screen to a FeedbackModel in both directions. executeBindings pushes the
 * model's content text into feedbackEdit and attaches the model's submitCommand as a click handler
 * on titleText. feedbackTextListener copies user edits back into the content field. A long of
 * dirty bits, guarded by synchronized(this), records what changed: 0x1 when the observed content
 * field fires, 0x2 when setFeedbackModel swaps the model, and 0x4 for invalidateAll.
 * executeBindings snapshots and clears those bits, then redoes only the view updates whose mask
 * they touch.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.R;
import com.zalnora.online.ui.mine.model.FeedbackModel;

public class FeedbackBindingImpl extends FeedbackBindingBase {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 5 of the bindings array; slots 0 to 2 are the root, feedbackEdit
     * and titleText, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_headView, 3);
        sViewsWithIds.put(R.id.feedback_layout, 4);
        sViewsWithIds.put(R.id.edit_layout, 5);
    }

    /**
     * Root view from slot 0, held here so its tag can be cleared.
     */
    private final ConstraintLayout rootLayout2;

    /**
     * Inverse binding, run on each text change of feedbackEdit once executeBindings attaches it
     * under bit 0x4, that writes the text into mFeedbackModel.content. If the model or its content
     * field is null, the edit is dropped and nothing is stored. The set makes the field notify
     * slot 0, which sets bit 0x1 and leads to a setText on the next pass.
     */
    private InverseBindingListener feedbackTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String content = TextViewBindingAdapter.getTextString(feedbackEdit);
            // localize variables for thread safety
            // feedbackModel != null
            boolean feedbackModelContentJavaLangObjectNull = false;
            // feedbackModel.content != null
            boolean feedbackModelContentJavaLangObjectNull1 = false;
            // feedbackModel
            FeedbackModel feedbackModel = mFeedbackModel;
            // feedbackModel.content
            android.databinding.ObservableField<String> feedbackModelContent = null;

            feedbackModelContentJavaLangObjectNull = (feedbackModel) != (null);
            if (feedbackModelContentJavaLangObjectNull) {


                feedbackModelContent = feedbackModel.content;

                feedbackModelContentJavaLangObjectNull1 = (feedbackModelContent) != (null);
                if (feedbackModelContentJavaLangObjectNull1) {




                    feedbackModelContent.set(((content)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor then narrows it to 0x4 through invalidateAll.
     */
    private long dirtyFlags = -1;

    public FeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: three views located through sViewsWithIds plus the root, feedbackEdit and
        // titleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 watches the model's content field.
        // Each cast index must match the base constructor's parameter order, or the wrong view is
        // bound.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.EditText) bindings[1]
                , (com.zalnora.online.widget.HeadView) bindings[3]
                , (android.support.constraint.ConstraintLayout) bindings[4]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.feedbackEdit.setTag(null);
        this.rootLayout2 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Marks a full rebind so that the first executeBindings pass sets the text, the click
        // handler and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already passes every mask in
            // executeBindings (0x7, 0x6 and 0x4).
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false so the caller knows it was
        // not applied.
        if (3 == variableId) {
            setFeedbackModel((com.zalnora.online.ui.mine.model.FeedbackModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeedbackModel(com.zalnora.online.ui.mine.model.FeedbackModel feedbackModel) {
        this.mFeedbackModel = feedbackModel;
        synchronized (this) {
            // Bit 0x2 marks a model swap: executeBindings re-reads content and submitCommand and
            // moves the observer to the new content field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the content field registered in executeBindings, and no other slot
                // exists.
                return onChangeFeedbackContent((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFeedbackContent(android.databinding.ObservableField<String> FeedbackContent, int fieldId) {
        // Only fieldId 0 counts as a value change; returning true tells the base class that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set by another thread while binding runs are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // feedbackModel
        com.zalnora.online.ui.mine.model.FeedbackModel feedbackModel = mFeedbackModel;
        // feedbackModel.submitCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand feedbackModelSubmitCommand = null;
        // feedbackModel.content
        ObservableField<String> feedbackModelContent = null;
        // feedbackModel.content.get()
        java.lang.String feedbackModelContentGet = null;


        // 0x7 covers all three causes. Example: a content edit sets only 0x1, which passes here
        // but fails the 0x6 test below, so only the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (feedbackModel != null) {
                // read feedbackModel.content
                feedbackModelContent = feedbackModel.content;
            }
            // Moves the slot-0 observer to the current content field, or drops it when the model
            // or the field is null.
            updateRegistration(0, feedbackModelContent);
            if (feedbackModelContent != null) {
                // read feedbackModel.content.get()
                feedbackModelContentGet = feedbackModelContent.get();
            }
            // submitCommand is read only on a model swap or a full rebind, because bit 0x1 alone
            // signals just a new content value.
            if ((dirtyFlags & 0x6L) != 0 && feedbackModel != null) {
                // read feedbackModel.submitCommand
                feedbackModelSubmitCommand = feedbackModel.submitCommand;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model, a null command is passed to the click adapter.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, feedbackModelSubmitCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Null text is set when the model or its content field is null.
            TextViewBindingAdapter.setText(this.feedbackEdit, feedbackModelContentGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only under bit 0x4, that is, on the first pass and after invalidateAll; the
            // listener object itself never changes.
            TextViewBindingAdapter.setTextWatcher(this.feedbackEdit, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    feedbackTextListener);
        }
    }
}
