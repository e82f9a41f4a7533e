/*
 * Compound video-player view: it inflates the player chrome, sizes it from ScreenAdapter's scale
 * units and hosts the BDCloudVideoView that the owner adds through setVideoLayout. Bottom-bar
 * actions arrive through the ControlListener methods, taps and seeks through gestureListener, and
 * top-bar clicks through onClick. Together they toggle playback, full-screen mode, a resolution
 * list and a sliding episode panel. Screen-mode changes, share clicks and episode picks go out
 * through CourseVideoListener. The owner must call setListening, setVideoLayout, setViewModel,
 * setVideoActivity and setSend_time before playback, since the callbacks use those fields
 * directly.
 */
package com.zalnora.online.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.video.VideoEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.ui.courseDetail.model.CourseDetailViewModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.video.adapter.VideoDefinitionAdapter;
import com.zalnora.online.video.adapter.VideoEpisodeAdapter;
import com.zalnora.online.video.control.MediaPlayerGestureController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.SPUtils;

public class CourseVideoView extends LinearLayout implements View.OnClickListener,
        VideoController.ControlListener {

    //屏幕大小适配的放大系数
    private float heightUnit, widthUnit;

    private CourseVideoListener listener;
    /**
     * Set by toggleScreen. It decides whether the top-right button toggles the episode panel or
     * reports a share click, and whether return leaves full screen or finishes the activity.
     */
    private boolean fullScreen = false;
    private RelativeLayout topControl;
    private LinearLayout shareLayout;
    private ImageView shareImage;
    private ImageView videoImage;
    private VideoController controller;
    private RelativeLayout videoContainer;
    /**
     * Episode panel; its width animates between 0 and 30 * heightUnit.
     */
    private LinearLayout moreLayout;
    private FrameLayout videoFrame;
    private ListView anthologyList;
    private VideoEpisodeAdapter anthologyAdapter;
    /**
     * Row i of this list maps both to resolutions.get(i) and to videoView.selectResolution(i).
     */
    private ListView definitionList;
    private VideoDefinitionAdapter definitionAdapter;

    private CourseDetailViewModel viewModel;
    private BDCloudVideoView videoView;
    /**
     * Progress in ms, set by setSend_time to sendTime - 5000; the cover image hides once progress
     * is more than 100 ms past it.
     */
    private long recordBaseTime;//用于记录视频图像是否已取消加载状态
    /**
     * Progress in ms at which the next upload is due; moved 5000 ms past the current progress
     * after each upload.
     */
    private long sendTime;//发送请求的时间


    /**
     * Holds the list last loaded by showAnthology, so a clicked row index maps to the entity shown
     * in that row.
     */
    private List<VideoEntity> videoEntities = new ArrayList<>();
    private Activity activity;
    private MediaPlayerGestureController gestureController;

    /**
     * Replaced by showResolutions; the array order defines the index passed to the player.
     */
    private List<String> resolutions=new ArrayList<>();


    /**
     * All three constructors build the same views through initViews, so XML inflation and code
     * construction give identical layouts.
     */
    public CourseVideoView(Context context) {
        super(context);
        initViews(context);
    }


    public CourseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CourseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_video, this, true);

        // Heights scale by heightUnit and widths by widthUnit. The episode panel width is the
        // exception and uses heightUnit.
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        widthUnit = ScreenAdapter.getInstance().widthUnit;

        topControl = findViewById(R.id.video_top_control);
        // setViewSize ignores a zero argument, so only the height changes (5 height units) and the
        // XML width stays.
        CommonUtils.getInstance().setViewSize(topControl, heightUnit * 5, 0);

        LinearLayout returnLayout = findViewById(R.id.video_top_return_layout);
        CommonUtils.getInstance().setViewSize(returnLayout, 0, widthUnit * 10f);
        // Both sides use widthUnit, so the icon stays square at 4 width units.
        CommonUtils.getInstance().setViewSize(findViewById(R.id.video_top_return_img), widthUnit * 4f, widthUnit * 4f);
        returnLayout.setOnClickListener(CourseVideoView.this);

        shareLayout = findViewById(R.id.video_top_share_layout);
        shareImage = findViewById(R.id.video_top_share_img);
        // Hidden in window mode; toggleScreen shows it, with the more icon, in full screen.
        shareImage.setVisibility(GONE);
        CommonUtils.getInstance().setViewSize(shareLayout, 0, widthUnit * 10f);
        CommonUtils.getInstance().setViewSize(findViewById(R.id.video_top_share_img), widthUnit * 4f, widthUnit * 4f);
        shareLayout.setOnClickListener(CourseVideoView.this);

        videoImage = findViewById(R.id.video_img);

        videoFrame = findViewById(R.id.video_view);

        //视频控制组件
        controller = findViewById(R.id.video_bottom_control);
        // Registers this view as the controller's ControlListener, whose methods are implemented
        // below.
        controller.setListening(this);
        CommonUtils.getInstance().setViewSize(controller, heightUnit * 7f, 0);

        // Must run after inflation because it looks up the container views.
        initGestureController();

        definitionList = findViewById(R.id.definition_layout);
        // Right margin of 8 width units, then a width of 10 width units.
        ScreenAdapter.getInstance().setViewMargins(definitionList, 0, 0, (int) (widthUnit * 8f), 0);
        CommonUtils.getInstance().setViewSize(definitionList, 0, widthUnit * 10f);
        definitionAdapter = new VideoDefinitionAdapter(context);
        definitionList.setAdapter(definitionAdapter);
        definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // One row index picks both the label and the player's resolution, so the two must
                // share their order.
                String resolution=resolutions.get(i);
                videoView.selectResolution(i);
                controller.setResolutionBtn(resolution);
                definitionList.setVisibility(GONE);
            }
        });

        moreLayout = findViewById(R.id.video_more_layout);
        // This width must match the 30 * heightUnit end points used when the panel is shown and
        // hidden.
        CommonUtils.getInstance().setViewSize(moreLayout, 0, heightUnit * 30f);
        ScreenAdapter.setMediumTextSize(findViewById(R.id.video_more_text));

        anthologyAdapter = new VideoEpisodeAdapter(context);
        anthologyList = findViewById(R.id.video_anthology_list);
        anthologyList.setAdapter(anthologyAdapter);
        anthologyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses videoEntities, the list last loaded by showAnthology, so row i matches the
                // adapter's row i.
                VideoEntity videoEntity = videoEntities.get(i);
                listener.onAnthologySelected(videoEntity);
                // hideMorePanel restores the bars only when its animation ends; setting them
                // visible here shows them at once.
                hideMorePanel();
                controller.setVisibility(VISIBLE);
                topControl.setVisibility(VISIBLE);
            }
        });
    }

    private void initGestureController() {
        //视频手势处理
        videoContainer = findViewById(R.id.video_container);
        //初始化控制器
        gestureController = new MediaPlayerGestureController(getContext(), videoContainer,gestureListener);
        FrameLayout adjustParent = findViewById(R.id.adjust_panel_container);
        //设置容器
        gestureController.setContainer(adjustParent);
    }

    private MediaPlayerGestureController.GestureCallback gestureListener=
            new MediaPlayerGestureController.GestureCallback() {
                @Override
                public void onSingleTap() {
                    // A tap first closes the resolution list. With the episode panel open, it only
                    // closes the panel; otherwise each bar's visibility is flipped on its own.
                    definitionList.setVisibility(GONE);
                    if (moreLayout.getVisibility() == VISIBLE) {
                        hideMorePanel();
                    } else {
                        if (controller.getVisibility() == GONE) {
                            controller.setVisibility(VISIBLE);
                        } else {
                            controller.setVisibility(GONE);
                        }
                        if (topControl.getVisibility() == GONE) {
                            topControl.setVisibility(VISIBLE);
                        } else {
                            topControl.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onDoubleTap() {
                    // Button image code 1 follows a pause and 0 a start, the same codes used by
                    // togglePlay and pausePlaying.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        controller.setPlayBtnImg(1);
                    } else {
                        videoView.start();
                        controller.setPlayBtnImg(0);
                    }
                    definitionList.setVisibility(GONE);
                    if (moreLayout.getVisibility() == VISIBLE) {
                        hideMorePanel();
                    }
                }

                @Override
                public void onSeekEnd(int seekEndPosition, float seekTime) {
                    // This callback does no seeking itself; it only closes the resolution list and
                    // the episode panel. The two seek callbacks below do the same.
                    definitionList.setVisibility(GONE);
                    if (moreLayout.getVisibility() == VISIBLE) {
                        hideMorePanel();
                    }
                }

                @Override
                public void onSeekStart() {
                    definitionList.setVisibility(GONE);
                    if (moreLayout.getVisibility() == VISIBLE) {
                        hideMorePanel();
                    }
                }

                @Override
                public void onSeek(int seekEndPosition, float seekTime) {
                    definitionList.setVisibility(GONE);
                    if (moreLayout.getVisibility() == VISIBLE) {
                        hideMorePanel();
                    }
                }

                @Override
                public boolean isEnabled() {
                    // Gestures stay enabled in every state.
                    return true;
                }

                @Override
                public int getSeekPosition() {

                    return 0;
                }
            };

    private void hideMorePanel() {
        // Shrinks the panel from 30 * heightUnit to 0; GONE is set only after the animation, so
        // the panel stays visible while it collapses.
        ValueAnimator widthAnimator = createWidthAnimator(moreLayout, (int) (heightUnit * 30), 0);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moreLayout.setVisibility(GONE);
                // Brings back the bars that were hidden when the panel opened.
                if (controller.getVisibility() == GONE) {
                    controller.setVisibility(VISIBLE);
                }
                if (topControl.getVisibility() == GONE) {
                    topControl.setVisibility(VISIBLE);
                }
            }
        });
        widthAnimator.start();
    }

    public void resetPlayer() {
        controller.reset();
    }

    public void setBufferedPosition(long position) {
        controller.setBufferedPosition(position);
    }

    @Override
    public void showResolutions(String[] resolutionNames) {
        // Acts as a toggle: with names present and the list hidden it fills and shows the list;
        // otherwise, including an empty array, it hides it.
        if (resolutionNames.length > 0 && definitionList.getVisibility() == GONE) {
            // Arrays.asList gives a fixed-size list backed by the array.
            resolutions= Arrays.asList(resolutionNames);
            definitionAdapter.setItems(resolutions);
            definitionAdapter.notifyDataSetChanged();
            definitionList.setVisibility(VISIBLE);
        }else {
            definitionList.setVisibility(GONE);
        }
    }

    @Override
    public void onProgressUpdate(long progress) {
        // progress is in ms; progressSeconds truncates, so 12,999 ms gives 12.
        int progressSeconds = (int) (progress / 1000);
        // On the first update past recordBaseTime + 100 while the cover shows, it hides the cover
        // and saves the course id and quoted name to SPUtils. E.g. setSend_time(60000) gives
        // recordBaseTime 55000, so this fires at progress 55101. setVideoImage shows the cover
        // again.
        if (progress - recordBaseTime > 100 && videoImage.getVisibility() == VISIBLE) {
            videoImage.setVisibility(GONE);
            SPUtils.getInstance().put("hx.online.record.course.id", viewModel.courseIntro.getCo_id());
            SPUtils.getInstance().put("hx.online.record.course.name", "“" + viewModel.courseIntro.getCo_name() + "”");
        }
        // Posts the current video id on every progress update.
        RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id", viewModel.currentVideo.getCoc_id()));

        //每隔5秒上报一次播放进度
        if (progressSeconds >= sendTime / 1000) {
            // Percent of duration truncated to int; e.g. 30,000 of 120,000 ms gives 25. A zero
            // duration yields Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
            float progressRatio = (float) progress / videoView.getDuration() * 100f;
            viewModel.uploadProgress(progressSeconds, (int) progressRatio);
            sendTime = progress + 5000;
        }
    }

    /**
     * 当前是否使用了全屏模式
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void togglePlay() {
        // A pause goes through pausePlaying, which also posts 0 on the RxBus; a start posts
        // nothing here, and the next onProgressUpdate posts the current id again.
        if (videoView.isPlaying()) {
            pausePlaying();
        } else {
            videoView.start();
            controller.setPlayBtnImg(0);
        }
    }

    /**
     * 使播放器处于暂停状态
     */
    public void pausePlaying(){
        videoView.pause();
        controller.setPlayBtnImg(1);
        // Posts 0 on the same key onProgressUpdate uses for the current video id.
        RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id", 0));
    }

    @Override
    public void toggleScreen() {
        // The owner is told first through onScreenModeChanged, then the local state and chrome
        // follow. Window mode hides the top-right icon and the resolution list and sets the top
        // bar to 5 height units. Full screen shows the icon as the more button and makes the top
        // bar 12 width units high.
        if (fullScreen) {
            listener.onScreenModeChanged(0);
            fullScreen = false;
            controller.setScreenControlBtnImg(1);
            shareImage.setVisibility(GONE);
            shareImage.setImageResource(R.mipmap.share);
            definitionList.setVisibility(GONE);
            CommonUtils.getInstance().setViewSize(topControl, heightUnit * 5, 0);
        } else {
            listener.onScreenModeChanged(1);
            fullScreen = true;
            controller.setScreenControlBtnImg(0);
            shareImage.setVisibility(VISIBLE);
            shareImage.setImageResource(R.mipmap.more);
            CommonUtils.getInstance().setViewSize(topControl, widthUnit * 12f, 0);
        }
    }

    @SuppressLint("CheckResult")
    public void showAnthology() {
        // In window mode the top-right button only reports a share click; in full screen it opens
        // or closes the episode panel.
        if (!fullScreen) {
            listener.onShareClick();
        } else {
            if (moreLayout.getVisibility() == VISIBLE) {
                hideMorePanel();
            } else {
                // Reads the episode list from the local database on the io scheduler and handles
                // it on the main thread, where the adapter and views may be touched. The returned
                // Disposable is not kept, hence the CheckResult suppression.
                Observable.create(new io.reactivex.ObservableOnSubscribe<List<VideoEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<VideoEntity>> emitter) {
                        List<VideoEntity> videoEntityList = AppDatabase.getInstance(activity).videoDao().getList();
                        emitter.onNext(videoEntityList);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<VideoEntity>>() {
                    @Override
                    public void accept(List<VideoEntity> videoEntityList) {
                        videoEntities = videoEntityList;
                        // Hands the adapter the list along with the current video id.
                        anthologyAdapter.setEpisodes(videoEntityList, viewModel.currentVideo.getCoc_id());
                        anthologyAdapter.notifyDataSetChanged();
                        // The panel becomes visible at its current width and then grows to 30 *
                        // heightUnit, while the bars and resolution list hide; hideMorePanel
                        // undoes this.
                        moreLayout.setVisibility(VISIBLE);
                        createWidthAnimator(moreLayout, 0, (int) (heightUnit * 30)).start();
                        controller.setVisibility(GONE);
                        definitionList.setVisibility(GONE);
                        topControl.setVisibility(GONE);
                    }
                });
            }
        }
    }

    private ValueAnimator createWidthAnimator(final View view, int start, int end) {
        // On each frame it writes the animated int into the view's layout width and sets the
        // params back, so the view lays out again at that width.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                Integer value = (Integer) va.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public void onClick(View view) {
        // Return first leaves full screen and finishes the activity only from window mode;
        // activity comes from setVideoActivity.
        switch (view.getId()) {
            case R.id.video_top_return_layout:
                if (fullScreen) {
                    toggleScreen();
                } else {
                    activity.finish();
                }
                break;
            case R.id.video_top_share_layout:
                showAnthology();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture controller; returning true claims the whole gesture, so
        // this view keeps getting its later events.
        gestureController.handleTouchEvent(event);
        return true;
    }

    /**
     * 设置可用的视频分辨率
     */
    public void setAvailableResolution(String[] resolutions){
        // Also sets the play button to code 0, the image used after playback starts.
        controller.setAvailableResolution(resolutions);

        controller.setPlayBtnImg(0);
    }

    /**
     * 设置响应外部控制
     */
    public void setListening(CourseVideoListener listening){
        this.listener=listening;
    }

    /**
     * 配置媒体播放的控制器
     */
    public void setMediaPlayerControl(BDCloudVideoView videoView){
        // Only the bottom controller gets the player here; videoView is set separately by
        // setVideoLayout.
        this.controller.setMediaPlayerControl(videoView);
    }

    /**
     * 设置上次发送请求的时间
     */
    public void setSend_time(long timeMills){
        // Puts recordBaseTime 5000 ms earlier, so the cover check in onProgressUpdate fires once
        // progress passes timeMills - 4900.
        sendTime=timeMills;
        recordBaseTime=sendTime-5000;
    }

    /**
     * 设置所依赖的活动
     */
    public void setVideoActivity(Activity activity){
        this.activity=activity;
    }

    /**
     * 设置或影像资源
     */
    public void setVideoImage(String url){
        // Showing the cover again lets the next qualifying progress update hide it and save the
        // course record. Glide uses activity, so setVideoActivity must come first.
        videoImage.setVisibility(VISIBLE);
        com.bumptech.glide.request.RequestOptions options=new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.home_banner)
                .error(R.mipmap.home_banner);
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(videoImage);
    }

    /**
     * 将播放器布局添加到视频成员中
     */
    public void setVideoLayout(BDCloudVideoView mediaPlayer){
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The player fills videoFrame and is centred; it is also kept as videoView for the
        // playback callbacks.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoFrame.addView(mediaPlayer,layoutParams);
        this.videoView=mediaPlayer;
    }

    /**
     * 设置数据源
     */
    public void setViewModel(CourseDetailViewModel viewModel){
        this.viewModel=viewModel;
    }

    public interface CourseVideoListener {

        /**
         * 全屏和窗口模式切换时触发
         *
         * @param state 非零（1）全屏，零（0）窗口
         */
        void onScreenModeChanged(int state);

        /**
         * 在非全屏模式下点击顶部右侧按钮时触发
         */
        void onShareClick();

        /**
         * 在选集列表中选择视频时触发
         *
         * @param videoEntity 课程的视频基本信息
         */
        void onAnthologySelected(VideoEntity videoEntity);
    }

}
