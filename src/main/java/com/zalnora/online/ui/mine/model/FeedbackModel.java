package com.zalnora.online.ui.mine.model;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.zalnora.online.base.HXBaseViewModel;

import me.goldze.mvvmhabit.b.f;

/**
 * 意见反馈
 */

public class FeedbackModel extends HXBaseViewModel {

    public ObservableField<String> content = new ObservableField<>("");

    public SubmitState submitState = new SubmitState();

    public me.goldze.mvvmhabit.binding.a.b submitCommand = new me.goldze.mvvmhabit.binding.a.b(new me.goldze.mvvmhabit.binding.a.a() {
        @Override
        public void a() {
            if (content.get().isEmpty()) {
                f.a("请填写您的意见");
            } else {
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
