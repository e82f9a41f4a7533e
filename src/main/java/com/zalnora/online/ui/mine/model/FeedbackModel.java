/*
 * Holds the feedback text typed by the user. On submit it checks that the text is not empty, then
 * flips submitState.submitted for the bound view to react to; nothing is sent to a server from
 * here.
 */
package com.zalnora.online.ui.mine.model;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.zalnora.online.base.HXBaseViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 意见反馈
 */

public class FeedbackModel extends HXBaseViewModel {

    public ObservableField<String> content = new ObservableField<>("");

    public SubmitState submitState = new SubmitState();

    public me.goldze.mvvmhabit.binding.command.BindingCommand submitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Empty text only shows a hint toast and leaves submitted unchanged.
            if (content.get().isEmpty()) {
                ToastUtils.showShort("请填写您的意见");
            } else {
                // Flipped rather than set to true, so every valid submit changes the value and
                // notifies observers.
                submitState.submitted.set(!submitState.submitted.get());
            }
        }
    });

    public FeedbackModel(Application application) {
        super(application);
    }

    public class SubmitState {

        public ObservableBoolean submitted = new ObservableBoolean(false);
    }
}
