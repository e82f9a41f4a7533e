package com.zalnora.online.ui.courseDetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zalnora.online.R;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.AbstractChapterBinding;
import com.zalnora.online.entity.ChildEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.ui.courseDetail.adapter.ChapterListAdapter;
import com.zalnora.online.ui.courseDetail.model.ChapterModel;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * 课程详情 - 章节
 *
 */
@SuppressLint("ValidFragment")
public class ChapterFragment extends ZalnoRaBaseFragment<AbstractChapterBinding, ChapterModel> {

    private int coId;

    private ChapterListAdapter adapter;

    /**
     * As Android recreates it: initData takes the course id back from the arguments.
     */
    public ChapterFragment() {
    }

    /**
     * The course id comes through this constructor and its arguments, and is read once, by
     * initData, to load the chapter list.
     */
    public ChapterFragment(int coId) {
        this.coId = coId;
        // Kept in the arguments too, which Android hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("coId", coId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_chapter;
    }

    @Override
    public int getBindingVariable() {
        return 4;
    }

    @Override
    public void initData() {
        coId = getArguments().getInt("coId");
        viewModel.context = getContext();
        // setupList must run first, because it creates the adapter that loadChapters is handed;
        // before that call the adapter is still null.
        setupList();
        viewModel.loadChapters(coId, adapter, binding.expandableListView);
    }

    private void setupList() {
        adapter = new ChapterListAdapter(getContext());
        binding.expandableListView.setAdapter(adapter);
        binding.expandableListView.setDivider(null);
        binding.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into viewModel.chapters, so that list
                // must keep the order of the groups the adapter shows.
                ChildEntity entity = viewModel.chapters.get(groupPosition).getChild().get(childPosition);
                // currentCocId is updated before refreshChapters so the refresh sees the newly
                // picked chapter.
                viewModel.currentCocId = entity.getCoc_id();
                RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.bfsp", entity.getCoc_id()));
                viewModel.refreshChapters(1);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

}
