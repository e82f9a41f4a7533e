/*
 * Wraps one home-screen HomeFL entry for data binding and turns a tap on it into navigation. Type
 * "1" opens CourseActivity for a domain cut from the entry's URL, type "2" opens
 * CourseDetailActivity for a course id found in the URL, and any other type does nothing.
 */
package com.zalnora.online.ui.home.model;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.util.Log;

import com.zalnora.online.base.BaseItemViewModel;
import com.zalnora.online.database.home.HomeFL;
import com.zalnora.online.ui.course.CourseActivity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeItemViewModel extends BaseItemViewModel<HomeModel> {

    /**
     * Set once in the constructor and read by clickCommand at the moment of the tap.
     */
    public ObservableField<HomeFL> item = new ObservableField<>();

    public HomeItemViewModel(HomeModel viewModel, final HomeFL homeFl) {
        super(viewModel);
        item.set(homeFl);
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            HomeFL homeFl = item.get();
            String url = homeFl.getUrl();
            if (homeFl.getType().equals("1")) {
                String sub = url.substring(url.indexOf("school.example/") + "school.example/".length());
                sub = sub.replace("/", "");
                sub = sub.replace("#", "");
                Bundle bundle = new Bundle();
                bundle.putString("ca_id", String.valueOf("-2"));
                bundle.putString("domain", String.valueOf(sub));
                Log.e("CategoryItemViewModel", "call: " + String.valueOf(sub));
                viewModel.startActivity(CourseActivity.class, bundle);
            } else if (homeFl.getType().equals("2")) {
                // Matches the first integer that does not start with zero, with an optional minus
                // sign, so "/course/0125.html" gives 125; with no match the tap is ignored.
                Pattern p = Pattern.compile("-?[1-9]\\d*");
                Matcher m = p.matcher(url);
                if (m.find()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("co_id", Integer.valueOf(m.group()));
                    viewModel.startActivity(CourseDetailActivity.class, bundle);
                }
            } else {
                return;
            }

        }
    });
}
