// Stand-in for MVVMHabit's BaseActivity: sets the data-binding layout, creates the view model named by
// the second type argument (through its (Application) constructor), binds it to the layout variable,
// and runs the hooks in the order initParam, layout, variable, initData.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        // The library's initViewModel hook is absent, so the model always comes from reflection,
        // and no UI-change LiveData is observed because the model calls this activity directly.
        viewModel = createViewModel(this, getClass(), getApplication());
        binding.setVariable(initVariableId(), viewModel);
        // The library's initViewObservable hook is not called after initData here.
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detach(this);
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    /** The layout resource id to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The layout variable id that receives the view model. */
    public abstract int initVariableId();

    /** Reads what the screen was started with; runs before the layout is set. */
    public void initParam() {
    }

    public void initData() {
    }

    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The view model class is the second type argument of the nearest parameterised superclass of
     * the screen; BaseViewModel when that is not a concrete class.
     */
    @SuppressWarnings("unchecked")
    static <M extends BaseViewModel> M createViewModel(android.arch.lifecycle.ViewModelStoreOwner owner,
                                                       Class<?> screen, android.app.Application application) {
        Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
        // This walks up to the nearest parameterised superclass, where the library reads only the
        // direct superclass's type arguments.
        for (Class<?> c = screen; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    modelClass = (Class<? extends BaseViewModel>) args[1];
                }
                break;
            }
        }
        M model = (M) new ViewModelProvider(owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
        model.attach((android.arch.lifecycle.LifecycleOwner) owner);
        return model;
    }
}
