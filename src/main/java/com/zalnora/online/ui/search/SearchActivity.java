/*
 * Runs the search screen and passes every user action to SearchModel. initData binds the activity
 * to the model and loads hot words into the tag layout, and onResume calls loadHistory on each
 * return to the screen. Tag taps and the keyboard's search action both go to viewModel.search, and
 * typing swaps the top area for the result list and asks for suggestions while the field is
 * non-empty. When another screen returns request code 1 with result code 1, its "searchText" extra
 * is written into the model's searchText, then the keyboard is hidden and the cursor moved to the
 * end after a short delay.
 */
package com.zalnora.online.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.databinding.SearchLayoutBinding;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.ui.search.model.SearchModel;
import com.zalnora.online.util.SoftInputHelper;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.flowlayout.FlowLayout;
import com.zalnora.online.widget.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * description ：搜索
 */
public class SearchActivity extends ZalnoRaBaseActivity<SearchLayoutBinding, SearchModel> {
    /**
     * Kept so the result callback below can pass the activity after initData has run.
     */
    private Activity activity;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // Dark status bar icons, and keyboardEnable so the layout is adjusted for the soft
        // keyboard; onDestroy releases this instance.
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();

        activity = this;
        // The model gets the activity before loadHotWords runs below.
        viewModel.bindActivity(this);
        initViews();
        //热门搜索
        viewModel.loadHotWords(binding.hotSearchLayout);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ScreenAdapter.setMediumTextSize(binding.searchButton);
        ScreenAdapter.setMediumTextSize(binding.searchEdit);
        ScreenAdapter.setMediumTextSize(binding.noSearchResultText);
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.hotSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes viewModel.hotWords directly, so the tags must be shown in
                // the same order as that list.
                String text = viewModel.hotWords.get(position);
                viewModel.search(text);
                return false;
            }
        });
        //点击键盘上的搜索,搜索
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) {//i等于0代表回车
                    // Android passes a null event when the action does not come from the Enter
                    // key, so the search key starts a search whether or not an event is passed.
                    if (i == EditorInfo.IME_ACTION_SEARCH || keyEvent != null) {
                        String keyword = binding.searchEdit.getText().toString();
                        viewModel.search(keyword);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field hides the top area and shows the result list; clearing the
                // field brings the top area back.
                if (s.length() > 0) {
                    binding.searchTopLayout.setVisibility(View.GONE);
                    binding.searchResultList.setVisibility(View.VISIBLE);
                } else {
                    binding.searchTopLayout.setVisibility(View.VISIBLE);
                    binding.searchResultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = binding.searchEdit.getText().toString();
                // No suggestions are requested for empty text, so clearing the field leaves the
                // list's last contents in place while it is hidden.
                if (!keyword.isEmpty()) {
                    viewModel.loadSuggestions(keyword);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair is handled, and data is assumed non-null for it.
        if (requestCode == 1 && resultCode == 1) {
            String content = data.getStringExtra("searchText");
            viewModel.searchText.set(content);
            // A single item emitted after 10 ms defers the keyboard and cursor work past this
            // callback; it is bound to the activity's lifecycle and uses RxUtils' scheduler
            // transformer.
            Observable.just("")
                    .delay(10L, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindToLifecycle(activity)).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            CommonUtils.getInstance().hideKeyboard(activity);
                            //光标移至最后面
                            CommonUtils.getInstance().moveCursorToEnd(binding.searchEdit);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the first initData, so loadHistory runs on the first display
        // and on every return.
        viewModel.loadHistory();
    }
}
