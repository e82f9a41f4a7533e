/*
 * Records the user's choice on the interest screen, then opens the main screen and closes this
 * one. Both commands set the preference flag that LoadingViewModel reads to skip the welcome flow
 * on later starts. Only the confirm command also saves the chosen ids.
 */
package com.zalnora.online.ui.loading.model;

import android.app.Application;

import com.zalnora.online.base.HXBaseViewModel;
import com.zalnora.online.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import me.goldze.mvvmhabit.utils.SPUtils;

public class InterestViewModel extends HXBaseViewModel {
    /**
     * Ids the confirm command reads; this class only reads the list and never adds to it.
     */
    public ArrayList<Integer> selectedInterests = new ArrayList<>();

    public InterestViewModel(Application application) {
        super(application);

    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand skipCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            SPUtils.getInstance().put("hx.online.interest.interest", true);
            InterestViewModel.this.startActivity(MainActivity.class);
            InterestViewModel.this.finish();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            SPUtils.getInstance().put("hx.online.interest.interest", true);
            // The selected interest ids are stored as a comma-separated list
            String str = "";
            Iterator<Integer> iterator = selectedInterests.iterator();
            while (iterator.hasNext()) {
                // Each id gets a trailing comma, so [3, 7] is saved as "3,7," and an empty list
                // saves "".
                str += iterator.next() + ",";
            }
            SPUtils.getInstance().put("hx.online.interest.selectInterest", str);
            InterestViewModel.this.startActivity(MainActivity.class);
            InterestViewModel.this.finish();
        }
    });
}
