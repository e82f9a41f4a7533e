// Stand-in for MVVMHabit's BaseViewModel: an AndroidViewModel that reaches the screen it is bound to
// (set by BaseActivity / BaseFragment) for its lifecycle, the loading dialog, navigation and finish.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseViewModel extends AndroidViewModel {
    /** The activity or fragment this model is bound to; null once it is destroyed. */
    private LifecycleOwner lifecycleOwner;

    public BaseViewModel(Application application) {
        super(application);
    }

    void attach(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    void detach(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            lifecycleOwner = null;
        }
    }

    /**
     * This returns the owner itself, where the library returns an RxLifecycle LifecycleProvider.
     */
    public LifecycleOwner getLifecycleProvider() {
        return lifecycleOwner;
    }

    private Activity screen() {
        if (lifecycleOwner instanceof Activity) {
            return (Activity) lifecycleOwner;
        }
        if (lifecycleOwner instanceof Fragment) {
            return ((Fragment) lifecycleOwner).getActivity();
        }
        return null;
    }

    public void showDialog(String title) {
        Activity activity = screen();
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?, ?>) activity).showDialog(title);
        }
    }

    public void dismissDialog() {
        Activity activity = screen();
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?, ?>) activity).dismissDialog();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Activity activity = screen();
        Context context = activity != null ? activity : getApplication();
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With no screen bound this starts from the application in a new task; the library only
        // posts the request to its UI LiveData.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void finish() {
        Activity activity = screen();
        if (activity != null) {
            activity.finish();
        }
    }
}
