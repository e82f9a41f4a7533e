/*
 * Lays out the course introduction screen and loads the course's introduction into a WebView.
 * initData first reads the course id back from the arguments and keeps the context. It then sizes
 * the header, price, detail, teacher and description views as multiples of the ScreenAdapter width
 * and height units, and sets up the WebView. Only after that does it hand the id and the WebView
 * to the view model. The order matters: the colour lookups in initHeader and initPrice need the
 * stored context, and the view model gets a WebView that is already set up.
 */
package com.zalnora.online.ui.courseDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.databinding.AbstractCourseIntroductionBinding;
import com.zalnora.online.ui.courseDetail.model.CourseIntroductionModel;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.DrawableUtils;

/**
 * The lint check is silenced because of the extra constructor that takes a course id. A recreated
 * fragment still finds its id, since initData reads it from the arguments.
 */
@SuppressLint("ValidFragment")
public class CourseIntroductionFragment extends ZalnoRaBaseFragment<AbstractCourseIntroductionBinding, CourseIntroductionModel> {

    /**
     * Overwritten in initData from the arguments, so the value the constructor stores is replaced
     * before use.
     */
    private int courseId;
    /**
     * Read once in initViews. Every padding, margin and size below is a multiple of one of these,
     * cast to int, so the fraction is dropped. For example, a width unit of 10.8 gives 3 * 10.8 =
     * 32.4, set as 32 px.
     */
    private float verticalScale, horizontalScale;
    /**
     * Stays null until initData runs. initHeader and initPrice use it to resolve colours, so they
     * must not run earlier.
     */
    private Context context;

    /**
     * As Android recreates it: initData takes the course id back from the arguments.
     */
    public CourseIntroductionFragment() {
    }

    public CourseIntroductionFragment(int courseId) {
        this.courseId = courseId;
        // Kept in the arguments too, which Android hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_introduction;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        // The arguments must be present. If the key is absent, getInt returns 0 and the screen
        // would ask for course 0.
        courseId = getArguments().getInt("courseId");
        // Stored before initViews because the colour lookups in the init steps read this field.
        context = getContext();
        initViews();
        loadData();
        // Both view-model calls get the same course id and the WebView after initWebView has
        // applied its settings and client.
        viewModel.showCourseIntro(getContext(), courseId, binding.webView);
        viewModel.loadIntroduction(getContext(), courseId, binding.webView);
    }


    private void loadData() {
    }

    private void initViews() {
        // Each init step multiplies these two units, so they are read before any of them runs.
        verticalScale = ScreenAdapter.getInstance().heightUnit;
        horizontalScale = ScreenAdapter.getInstance().widthUnit;

        //设置学习时间的文字大小
        ScreenAdapter.setMediumTextSize(binding.studyTimeText);

        // Each step touches its own group of views, so they could run in any order. initWebView
        // must still finish before initData reaches the view-model calls.
        initHeader();
        initPrice();
        initDetail();
        initTeacher();
        initDescription();
        initWebView();
    }

    /**
     * The score badge gets a red rounded background and the coupon text is struck through. The
     * old-price view gets a size of 5 height units.
     */
    private void initHeader() {
        //评价布局
        //设置评价布局内边距
        binding.commentLayout.setPadding((int) (3 * horizontalScale), (int) verticalScale,
                (int) (3 * horizontalScale), (int) verticalScale);
        //设置评价布局外边距
        ScreenAdapter.getInstance().setViewMargins(binding.commentLayout, (int) (3 * horizontalScale),
                (int) (3 * verticalScale), (int) (3 * horizontalScale), 0);

        ScreenAdapter.setMediumTextSize(binding.scoreText);
        ScreenAdapter.setMediumTextSize(binding.signText);
        //设置优惠券的文字大小
        ScreenAdapter.setSmallTextSize(binding.couponText);
        //设置分数的文字大小
        ScreenAdapter.setLargeTextSize(binding.scoreLayout);
        //设置优惠券数量的文字大小
        ScreenAdapter.setSmallTextSize(binding.couponCountText);
        //设置老师名字文字大小
        ScreenAdapter.setSmallTextSize(binding.teacherName);
        //设置老师职位文字大小
        ScreenAdapter.setSmallTextSize(binding.teacherTitle);

        //设置现价的文字大小
        ScreenAdapter.setSmallTextSize(binding.priceText);
        //设置原价的文字大小
        ScreenAdapter.setLargeTextSize(binding.priceOldText);

        //设置老师姓名外边距
        ScreenAdapter.getInstance().setViewMargins(binding.teacherName, (int) (2 * horizontalScale), 0,
                (int) (3 * horizontalScale), 0);
        //设置职位外边距
        ScreenAdapter.getInstance().setViewMargins(binding.teacherTitle, (int) (2 * horizontalScale), 0,
                (int) (3 * horizontalScale), 0);
        //设置现价的左边距
        ScreenAdapter.getInstance().setViewMargins(binding.priceText, (int) (2 * horizontalScale), 0, 0, 0);

        //设置删除线
        binding.couponText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //设置分数背景
        DrawableUtils.getInstance().setRoundBackground(binding.scoreLayout,
                ContextCompat.getColor(context, R.color.textColorRed),
                0,
                2,
                10);

        //调整原价布局大小
        CommonUtils.getInstance().setViewSize(binding.priceOldText, 5 * verticalScale, 0);
    }

    /**
     * Gives the catalog layout asymmetric padding, 2 height units on top and 3 below. It also
     * gives it a white rounded background and sizes the review layout at 4 height units.
     */
    private void initPrice() {
        //设置目录布局内边距
        binding.catalogLayout.setPadding((int) (6 * horizontalScale), (int) (2 * verticalScale),
                (int) (6 * horizontalScale), (int) (3 * verticalScale));
        //调整评价布局大小
        CommonUtils.getInstance().setViewSize(binding.reviewLayout, 4 * verticalScale, 0);

        //设置目录布局背景
        DrawableUtils.getInstance().setRoundBackground(binding.catalogLayout,
                ContextCompat.getColor(context, R.color.white),
                5,
                1,
                30);

        //设置课程介绍的文字大小
        ScreenAdapter.setMediumTextSize(binding.introText);
        ScreenAdapter.setNormalTextSize(binding.vipText);
        ScreenAdapter.setNormalTextSize(binding.priceNewText);
        ScreenAdapter.setNormalTextSize(binding.nameText);
    }

    /**
     * Pads the share layout and sizes the sign layout at 4 height units.
     */
    private void initDetail() {
        //分享
        //分享布局内边距
        binding.shareLayout.setPadding((int) (6 * horizontalScale), (int) (2 * verticalScale),
                (int) (6 * horizontalScale), (int) (2 * verticalScale));

        //调整报名布局大小
        CommonUtils.getInstance().setViewSize(binding.signLayout, 4 * verticalScale, 0);

        //设置分享的文字大小
        ScreenAdapter.setMediumTextSize(binding.shareText);
        //设置评价的文字大小
        ScreenAdapter.setNormalTextSize(binding.reviewText);
    }

    /**
     * Pads the study layout and sizes the study-plan layout at 4 height units. studyTimeText has
     * its size set here again after initViews.
     */
    private void initTeacher() {
        //学习计划
        //学习布局内边距
        binding.studyLayout.setPadding((int) (6 * horizontalScale), (int) (2 * verticalScale),
                (int) (6 * horizontalScale), (int) (2 * verticalScale));

        //调整学习计划布局大小
        CommonUtils.getInstance().setViewSize(binding.studyPlanLayout, 4 * verticalScale, 0);

        //设置学习时间的文字大小
        ScreenAdapter.setMediumTextSize(binding.studyTimeText);
        ScreenAdapter.setNormalTextSize(binding.vipLayout);
    }

    /**
     * introLayout gets horizontal padding only, then a size of 4 height units.
     */
    private void initDescription() {
        //设置价格布局内边距
        binding.priceLayout.setPadding((int) (4 * horizontalScale), (int) (2 * verticalScale),
                (int) (4 * horizontalScale), (int) (2 * verticalScale));
        //设置课程介绍布局内边距
        binding.introLayout.setPadding((int) (2 * horizontalScale), 0, (int) (2 * horizontalScale), 0);

        //调整课程介绍布局大小
        CommonUtils.getInstance().setViewSize(binding.introLayout, 4 * verticalScale, 0);

        //设置学员数目的文字大小
        ScreenAdapter.setMediumTextSize(binding.studyCountText);
    }

    /**
     * These settings come after setupWebView, so they take the place of anything it set for the
     * same options. The net result: zoom is off and there are no zoom controls, and text is scaled
     * to 115%. Cached content is used when present even if stale, and JavaScript is on.
     */
    private void initWebView() {
        CommonUtils.setupWebView(binding.webView);
        WebSettings settings = binding.webView.getSettings();
        settings.setSupportZoom(true);
        settings.setTextZoom(115);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setTextZoom(115);
        settings.setJavaScriptEnabled(true);
        binding.webView.setVerticalScrollBarEnabled(false);
        //不在页面内跳转链接
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL is handled. Nothing else is done with
                // it, so tapped links go nowhere.
                return true;
            }
        });
    }


}
