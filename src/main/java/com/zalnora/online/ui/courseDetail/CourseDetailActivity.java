/*
 * Plays a course's videos above a four-tab detail pager and a bottom bar that calls a hotline,
 * toggles the favorite or opens an order. getLayoutId sets window flags and screen units,
 * initParam reads the course id, initData wires the orientation sensor, the custom player view and
 * the Baidu cloud player, and onResume builds the tabs. CourseDetailViewModel drives playback
 * through its uiFlags: favoriteChanged refreshes the bottom bar and cover and plays currentVideo
 * as a first play, while videoChanged plays it directly. Each playUrl leads to onPrepared, where
 * seekAndPlay either resumes from the saved time and pauses, or starts. onCompletion looks up the
 * next lesson in the local database and posts the playing lesson id on RxBus.
 */
package com.zalnora.online.ui.courseDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseActivity;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.video.VideoEntity;
import com.zalnora.online.databinding.CourseDetailBindingBase;
import com.zalnora.online.entity.CourseEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.ui.courseDetail.model.CourseDetailViewModel;
import com.zalnora.online.ui.mine.adapter.ViewPagerAdapter;
import com.zalnora.online.ui.order.OrderDetailsActivity;
import com.zalnora.online.util.CacheUtils;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.video.BDCloudVideoView;
import com.zalnora.online.video.CourseVideoView;
import com.zalnora.online.video.OrientationHandler;
import com.zalnora.online.video.OrientationSensorListener;
import com.zalnora.online.widget.CourseDetailBottomView;
import com.zalnora.online.widget.popupwindow.SharePopWindow;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 课程详情
 *
 */
@SuppressLint("CheckResult")
public class CourseDetailActivity extends ZalnoRaBaseActivity<CourseDetailBindingBase, CourseDetailViewModel>
        implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        BDCloudVideoView.OnPlayerStateListener, CourseVideoView.CourseVideoListener, CourseDetailBottomView.ItemClick {

    /**
     * Set to this in initParam and used as the Context for dialing and for the database lookup in
     * onCompletion.
     */
    private Context context;
    /**
     * Course id from the "co_id" extra; stays 0 when the intent has no extras, and is handed to
     * every tab fragment.
     */
    private int coId = 0;
    //获取分辨率
    private float widthUnit;
    private float heightUnit;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private ViewPagerAdapter pagerAdapter;
    /**
     * True makes the next onPrepared resume from the saved time and pause instead of starting;
     * favoriteChanged sets it, while videoChanged and seekAndPlay clear it.
     */
    private boolean firstPlay = true;
    /**
     * Filled in initData from the screen width CommonUtils reports while the activity is locked to
     * portrait; onScreenModeChanged uses it as the player height in landscape.
     */
    private int screenHeight = 0;
    //方向感应
    private OrientationHandler orientationHelper;
    private OrientationSensorListener sensorListener;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Created in initVideoPlayer and nulled in onDestroy, which is why the callbacks below test it
     * for null; binding.videoView is the custom view that wraps it.
     */
    private BDCloudVideoView videoView = null;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // getLayoutId runs before initData, so the screen units read here are ready when initData
        // sizes the player to 30 height units.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with removeActivity in onDestroy.
        me.goldze.mvvmhabit.base.AppManager.getAppManager().addActivity(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        heightUnit = ScreenAdapter.getInstance().heightUnit;
        widthUnit = ScreenAdapter.getInstance().widthUnit;
        fragmentManager = getSupportFragmentManager();
        return R.layout.activity_course_detail;
    }

    @Override
    public void initParam() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coId = bundle.getInt("co_id");
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        screenHeight = CommonUtils.getInstance().getScreenWidth(this);
        viewModel.setAppContext(this);
        orientationHelper = new OrientationHandler(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new OrientationSensorListener(orientationHelper);
        // Registered here and again in onResume, unregistered in onPause; the listener feeds the
        // orientation handler, which onScreenModeChanged enables only in full screen.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        CommonUtils.getInstance().setViewSize(binding.videoView, heightUnit * 30, 0);
        binding.videoView.setListening(this);
        binding.videoView.setVideoActivity(this);
        binding.videoView.setViewModel(viewModel);
        binding.bottomView.click(this);
        // Runs after the custom view is set up, because initVideoPlayer hands the new player to
        // that view as its layout and media control.
        initVideoPlayer();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Any change of playChanged toggles play or pause in the custom view, whatever the new
        // value.
        viewModel.uiFlags.playChanged.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int i) {
                binding.videoView.togglePlay();
            }
        });

        viewModel.uiFlags.favoriteChanged.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int i) {
                // Worked cases: is_buy 1 gives button mode 0 with the end time; otherwise
                // act_status "1" gives mode 1 with the price, "2" gives mode 2, and null or any
                // other status leaves the button unchanged.
                if (viewModel.courseIntro.getIs_buy() == 1) {
                    binding.bottomView.setDiscountBuyBtn(0, "", viewModel.courseIntro.getEnd_time());
                } else {
                    if (viewModel.courseIntro.getAct_status()!=null && viewModel.courseIntro.getAct_status().equals("1")) {
                        binding.bottomView.setDiscountBuyBtn(1, viewModel.courseIntro.getPrice(), "");
                    } else if(viewModel.courseIntro.getAct_status()!=null && viewModel.courseIntro.getAct_status().equals("2")) {
                        binding.bottomView.setDiscountBuyBtn(2, "", "");
                    }
                }
                //收藏
                binding.bottomView.setScImg(viewModel.courseIntro.getIs_collect());
                //视频封面
                binding.videoView.setVideoImage(viewModel.courseIntro.getCo_image());
                //播放视频
                if (!viewModel.currentVideo.getVideo().isEmpty()) {
                    // This is reached only with a non-empty address. currentVideo must already be
                    // set when favoriteChanged fires.
                    playUrl(viewModel.currentVideo.getVideo());
                }
                // onPrepared reads this flag after playUrl has loaded the source, so the coming
                // prepare is treated as a first play and seeks to the saved time.
                firstPlay = true;
            }
        });
        // Unlike favoriteChanged, this path clears firstPlay, so the chosen video starts from the
        // beginning without the pause.
        viewModel.uiFlags.videoChanged.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int i) {
                //播放视频
                if (sender != null) {
                    playUrl(viewModel.currentVideo.getVideo());
                    firstPlay = false;
                }
            }
        });
    }

    @Override
    public void onShareClick() {
        new SharePopWindow(this).showPopupWindow(binding.rootLayout);
    }

    @Override
    public void itemClick(int position) {
        // Positions come from CourseDetailBottomView: 0 calls the hotline, 1 toggles the favorite,
        // 2 opens an order; 0 and 2 do nothing once the course is bought.
        switch (position) {
            case 0:
                if (viewModel.courseIntro.getIs_buy() != 1) {
                    // The hotline comes from shared preferences with an empty default, so an unset
                    // key shows the toast instead of dialing.
                    String hotLine = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString("hx.online.hot.line", "");
                    if (hotLine.isEmpty()) {
                        ToastUtils.showLong("暂无咨询方式");
                    } else {
                        dialHotline(hotLine);
                    }
                }
                break;
            case 1:
                viewModel.toggleCollect();
                break;
            case 2:
                // checkLogin gets this activity's name; when it returns false nothing else
                // happens.
                if (!viewModel.checkLogin("CourseDetailActivity")) {
                    return;
                }
                if (viewModel.courseIntro.getIs_buy() != 1) {
                    Bundle bundle = new Bundle();
                    // The order screen gets a CourseEntity copied field by field from courseIntro,
                    // plus type 1 and start 2.
                    CourseEntity courseEntity = new CourseEntity();
                    courseEntity.setCo_id(viewModel.courseIntro.getCo_id());
                    courseEntity.setCo_name(viewModel.courseIntro.getCo_name());
                    courseEntity.setCo_image(viewModel.courseIntro.getCo_image());
                    courseEntity.setPrice(viewModel.courseIntro.getPrice());
                    courseEntity.setLevel(viewModel.courseIntro.getLevel());
                    courseEntity.setSales_num(viewModel.courseIntro.getSales_num());
                    courseEntity.setPrice_now(viewModel.courseIntro.getPrice_now());
                    courseEntity.setAct_type(viewModel.courseIntro.getAct_type());
                    courseEntity.setRebate(viewModel.courseIntro.getRebate());
                    bundle.putParcelable("course", courseEntity);
                    bundle.putInt("type", 1);
                    bundle.putInt("start", 2);
                    startActivity(OrderDetailsActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen; a second press finishes the activity.
        if (binding.videoView.isFullScreen()) {
            binding.videoView.toggleScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onScreenModeChanged(int mode) {
        // Mode 0 is portrait. The height returns to the 30 units set in initData, and the
        // orientation handler runs only in full screen.
        if (mode == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.videoDetailLayout.setVisibility(View.VISIBLE);
            binding.videoView.getLayoutParams().height = (int) (heightUnit * 30);
            orientationHelper.setEnabled(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.videoDetailLayout.setVisibility(View.GONE);
            binding.videoView.getLayoutParams().height = screenHeight;
            orientationHelper.setEnabled(true);
        }
    }

    @Override
    public void onAnthologySelected(VideoEntity entity) {
        // Set before playUrl so onPrepared and onCompletion work on the chosen lesson; its coc id
        // then goes out on the same RxBus channel that onCompletion and stopPlayback use.
        viewModel.currentVideo = entity;
        playUrl(entity.getVideo());
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id", entity.getCoc_id()));
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        // Every state change of the cloud player calls resetPlayer on the custom view, whatever
        // the new state.
        if (binding.videoView != null) {
            binding.videoView.resetPlayer();
        }
    }

    /**
     * 设置上次播放位置
     *
     * @param duration 总时长
     */
    private void seekAndPlay(final float duration) {
        //标记是否上次播放位置
        int position = 0;
        if (firstPlay) {
            // Worked case: duration 600000 ms and saved time 590 s give 600 - 590 = 10 > 3, so
            // playback seeks to 590000 ms; a saved time of 598 s gives 2, so the video starts at 0
            // and position stays 0.
            int time = viewModel.currentVideo.getTime();
            //比总时长相差3秒以内，不记录
            if (duration / 1000 - time > 3) {
                //设置上次播放位置
                videoView.seekTo(time * 1000);
                position = time;
            }
            // On the first play the video is paused 10 ms after preparing instead of started; the
            // pause runs on the main thread, and firstPlay is cleared at once, on the main thread, so
            // a course's intro arriving meanwhile keeps its own first play.
            firstPlay = false;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(10);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.videoView.pausePlaying();
                            }
                        });
                    } catch (InterruptedException e) {
                        KLog.e("CourseDetailActivity", e.getMessage());
                    }
                }
            }.start();
        } else {
            videoView.start();
        }
        // The send time is the start position in milliseconds plus 5000: 595000 for a resume at
        // 590 s, 5000 for a start at 0.
        binding.videoView.setSend_time(position * 1000 + 5000);
    }

    /**
     * 播放视频
     */
    private void playUrl(String url) {
        // An empty address only shows a toast; whatever is playing keeps playing.
        if (url.isEmpty()) {
            ToastUtils.showShort("视频地址错误");
        } else {
            // The current stream is stopped and the render surface cleared before the new path is
            // set; playback then continues in onPrepared.
            videoView.stopPlayback();
            videoView.resetRender();
            videoView.setVideoPath(url);
        }
    }

    /**
     * 拨打热线
     *
     * @param phone 热线电话
     */
    private void dialHotline(final String phone) {
        // From API 23 CALL_PHONE is a runtime permission, so it is requested through RxPermissions
        // first; below that it is granted at install and the call is placed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(this);
            rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted) {
                        CommonUtils.dialPhone(phone, context);
                    } else {
                        ToastUtils.showLong("未授权权限，部分功能不能使用");
                    }
                }
            });
        } else {
            CommonUtils.dialPhone(phone, context);
        }
    }

    /**
     * 设置Tab
     */
    private void setupTabs() {
        // Runs on every onResume, so each resume builds four new fragments and a new adapter, all
        // with the coId read in initParam.
        fragments = new ArrayList<>();
        fragments.add(new CourseIntroductionFragment(coId));
        fragments.add(new ChapterFragment(coId));
        fragments.add(new DiscountFragment(coId));
        fragments.add(new CommonProblemFragment(coId));
        Log.e("CourseDetailActivity", "detailUI: " + fragments.size());
        //设置数据源
        pagerAdapter = new ViewPagerAdapter(fragmentManager, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four tab fragments alive when they are swiped off screen instead
        // of destroying their views.
        binding.viewPager.setOffscreenPageLimit(4);
        //初始化数据源
        String[] strings = getResources().getStringArray(R.array.course_tltle);
        // The tab strip is 6 height units tall; its titles come from the course_tltle string
        // array.
        binding.navigationLayout.getLayoutParams().height = (int) (heightUnit * 6);
        binding.navigationLayout.setViewPager(this, strings, binding.viewPager, R.color.textColor,
                R.color.app_color, (int) ScreenAdapter.getNormalTextSize(),
                (int) ScreenAdapter.getNormalTextSize(), 0, 0, true);
        binding.navigationLayout.setBgLine(this, 1, R.color.subject_color2);
        binding.navigationLayout.setNavLine(this, 1, R.color.app_color, 0);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (binding.videoView == null || videoView == null) {
            return;
        } else {
            // Worked case: 50 percent of a 200000 ms video gives 50 * 200000 / 100 = 100000;
            // multiplying before dividing keeps the integer result exact.
            binding.videoView.setBufferedPosition(percent * videoView.getDuration() / 100);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Progress is uploaded only when the ScreenAdapter userId is non-zero, sent as the full
        // duration in seconds and 100.
        if (ScreenAdapter.getInstance().userId != 0) {
            // A 600000 ms video is sent as 600.
            viewModel.uploadProgress(videoView.getDuration() / 1000, 100);
        }
        //从数据库查找下一个视频，rxjava+线程切换
        Observable.create(new io.reactivex.ObservableOnSubscribe<VideoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<VideoEntity> e) {
                VideoEntity videoEntity = AppDatabase.getInstance(
                        CourseDetailActivity.this.context).videoDao().getUPVideo(viewModel.currentVideo.getCoc_id());
                while (videoEntity != null && videoEntity.getPro_id() == 0) {
                    // A chapter row (parent 0) carries no video: the next lesson comes after it.
                    videoEntity = AppDatabase.getInstance(CourseDetailActivity.this.context).videoDao().getUPVideo(videoEntity.getCoc_id());
                }
                // RxJava 2 does not accept null from onNext, so a missing next lesson is sent as a
                // new empty VideoEntity.
                if (videoEntity == null) {
                    videoEntity = new VideoEntity();
                }
                e.onNext(videoEntity);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<VideoEntity>() {
            @Override
            public void accept(VideoEntity videoEntity) {
                // A lesson with a non-empty address becomes currentVideo and plays; otherwise
                // stopPlayback pauses and posts id 0.
                if (videoEntity != null && !videoEntity.getVideo().isEmpty()) {
                    viewModel.currentVideo = videoEntity;
                    playUrl(videoEntity.getVideo());
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id",
                            videoEntity.getCoc_id()));
                } else {
                    KLog.e("CourseDetailActivity", "onCompletion: 播放完成");
                    stopPlayback();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopped and released, then nulled so later callbacks and lifecycle methods skip the
        // player.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        videoView = null;
        me.goldze.mvvmhabit.base.AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("CourseDetailActivity", "播放失败: " + what + "---" + extra);
        ToastUtils.showShort("视频播放失败");
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume.
        sensorManager.unregisterListener(sensorListener);
        // Both branches run the same three steps, so playback stops whether or not the app is
        // going to the background.
        if (!isBackground() && videoView != null) {
            videoView.enterBackground();
            binding.videoView.pausePlaying();
            stopPlayback();
        } else if (videoView != null) {
            videoView.enterBackground();
            binding.videoView.pausePlaying();
            stopPlayback();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The stream's variant info goes to the custom view as its available resolutions before
        // playback is decided.
        binding.videoView.setAvailableResolution(videoView.getVariantInfo());
        // getDuration is in milliseconds here, since seekAndPlay divides it by 1000 to compare it
        // with the saved time in seconds.
        seekAndPlay(videoView.getDuration());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoView != null) {
            // Pairs with the enterBackground calls in onPause and onStop.
            videoView.enterForeground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        setupTabs();
    }

    @Override
    protected void onStop() {
        if (videoView != null) {
            videoView.enterBackground();
            // The same steps as onPause run before super.onStop.
            binding.videoView.pausePlaying();
            stopPlayback();
        }
        super.onStop();
    }

    private void stopPlayback() {
        binding.videoView.pausePlaying();
        // Posts 0 on the channel that otherwise carries the playing lesson's coc id.
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.play.video.id", 0));
    }
    //初始化videoView
    private void initVideoPlayer() {
        // 设置AK
        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");
        // This activity becomes the player's prepared, completion, error, info, buffering and
        // state listener.
        videoView = new BDCloudVideoView(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnPlayerStateListener(this);
        // The course video directory is used for caching only when it exists; otherwise caching
        // stays on with an empty directory.
        if (CacheUtils.fileExists(ScreenAdapter.getInstance().courseVideoDir)) {
            videoView.setVideoCacheEnabled(true, ScreenAdapter.getInstance().courseVideoDir);
        } else {
            videoView.setVideoCacheEnabled(true, "");
        }
        videoView.setVideoScalingMode(1);
        binding.videoView.setVideoLayout(videoView);
        binding.videoView.setMediaPlayerControl(videoView);
        videoView.setLogEnabled(false);
        videoView.setMaxProbeTime(2000);
        // The timeout is 1000000 microseconds, one second.
        videoView.setTimeoutInUs(1000000);
    }

}
