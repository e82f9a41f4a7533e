/*
 * Swipeable list of the user's favourite courses. Each row shows a CourseItemView, and swiping
 * pulls out a cancel button that plays a short shake animation when the row opens. A touch
 * listener reports a tap through ItemActionListener.onItemClick when the finger moves only a short
 * distance. The cancel button removes the row from the list, updates the RecyclerView, closes all
 * open rows and only then calls onItemDelete. mItemManger, inherited from the swipe adapter,
 * tracks which rows are open.
 */
package com.zalnora.online.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.widget.view.CourseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的列表的适配器
 */

public class CollectionAdapter extends RecyclerSwipeAdapter {
    private Context context;
    private List<CourseEntity> items;
    /**
     * These touch coordinates are adapter fields shared by every row, so only the latest down and
     * up positions are kept, whichever row received them.
     */
    private float downX = 0f;
    private float downY = 0f;
    private float upX = 0f;
    private float upY = 0f;
    private ItemActionListener listener;
    public interface ItemActionListener{
        void onItemClick(CourseEntity entity);
        void onItemDelete(CourseEntity entity);
    }
    public CollectionAdapter(Context context, ItemActionListener listener){
        this.context = context;
        this.listener = listener;
        items=new ArrayList<>();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe item manager which child view in each row is the SwipeLayout.
        return R.id.swipeLayout;
    }

    public CollectionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindItemViewHolder(final CollectionViewHolder holder, final int position) {
        final CourseEntity course = items.get(position);
        holder.courseItemView.setData(course);
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.cancel_collection));
            }
        });
        holder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
                                     @Override
                                     public boolean onTouch(View v, MotionEvent event) {
                                         if(event.getAction()==MotionEvent.ACTION_DOWN){
                                             downX=event.getX();
                                             downY=event.getY();
                                         }
                                         else if(event.getAction()==MotionEvent.ACTION_UP){
                                             upX=event.getX();
                                             upY=event.getY();
                                         // 按下与抬起位置相距不足50像素时视为点击
                                         if((upX-downX)*(upX-downX)+(upY-downY)*(upY-downY)<2500)
                                             listener.onItemClick(course);
                                         }
                                         // Returning false leaves the event unconsumed, so the
                                         // SwipeLayout still handles the drag itself.
                                         return false;
                                     }
                                 }
        );

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forgets the swiped row first; all rows are closed again after the list changes.
                mItemManger.removeShownLayouts(holder.swipeLayout);
                items.remove(position);
                // notifyItemRemoved animates the row out. The range change that follows rebinds
                // the rows from this position on, so their listeners pick up their new indexes.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position,items.size());
                mItemManger.closeAllItems();
                // The listener is told only after the local list and the view have already dropped
                // the row.
                listener.onItemDelete(course);
            }
        });

        // Lets the swipe manager restore the open or closed state for this position on a recycled
        // row.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Replaces the list reference without notifying the view; the caller has to trigger the
     * refresh.
     */
    public void setItems(List<CourseEntity> items){
        this.items = items;
    }

    /**
     * Appends to the current list, also without notifying the view.
     */
    public void addItems(List<CourseEntity> items){
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CollectionViewHolder
        // instances.
        bindItemViewHolder((CollectionViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView cancelButton;
        CourseItemView courseItemView;

        CollectionViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipeLayout);
            cancelButton = (TextView)itemView.findViewById(R.id.cancel_collection);
            courseItemView = (CourseItemView)itemView.findViewById(R.id.item_collection_course_item);
            float itemHeight = 18 * ScreenAdapter.getInstance().heightUnit;
            CommonUtils.getInstance().setViewSize(swipeLayout,itemHeight,0);
            ScreenAdapter.setMediumLargeTextSize(cancelButton);

        }
    }
}
