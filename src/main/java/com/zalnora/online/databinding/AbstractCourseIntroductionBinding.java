/*
 * Holds 31 view references for the course introduction screen, plus a model slot for the subclass.
 * They cover the title and cover, regular and VIP pricing, teacher details, study counts and plan,
 * web-based introduction content, and the catalog, review, share, sign-up, coupon and score rows.
 * The constructor takes the views in a fixed positional order and copies each into the final field
 * of the same name. Subclasses must pass them in exactly that order, because many share a type and
 * a swap would compile yet bind the wrong widget.
 */
package com.zalnora.online.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnora.online.ui.courseDetail.model.CourseIntroductionModel;
import com.zalnora.online.widget.WebViewMod;

public abstract class AbstractCourseIntroductionBinding extends ViewDataBinding {
    public final TextView nameText;
    public final ImageView coverImage;
    public final TextView priceText;
    public final LinearLayout priceLayout;
    public final ImageView teacherAvatar;
    public final TextView teacherName;
    public final ImageView teacherArrow;
    public final TextView teacherTitle;
    public final TextView studyCountText;
    public final LinearLayout commentLayout;
    public final LinearLayout introLayout;
    public final WebViewMod webView;
    public final TextView introText;
    public final LinearLayout catalogLayout;
    public final LinearLayout reviewLayout;
    public final TextView reviewText;
    public final LinearLayout shareLayout;
    public final TextView shareText;
    public final LinearLayout signLayout;
    public final TextView signText;
    public final TextView couponText;
    public final TextView couponCountText;
    public final TextView scoreText;
    /**
     * Typed as TextView despite the name, so callers must treat it as a TextView and not as a
     * layout container.
     */
    public final TextView scoreLayout;
    public final TextView priceOldText;
    public final TextView priceNewText;
    public final TextView vipText;
    /**
     * Also a TextView, not a layout.
     */
    public final TextView vipLayout;
    public final LinearLayout studyLayout;
    public final TextView studyTimeText;
    public final LinearLayout studyPlanLayout;

    /**
     * Null until a subclass assigns it.
     */
    protected CourseIntroductionModel courseIntroductionModel;

    /**
     * Parameters of the same type sit next to each other (for example nameText and priceText, both
     * TextView), so the compiler cannot catch a misordered argument. Each parameter is assigned to
     * the field of the same name below.
     */
    protected AbstractCourseIntroductionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView nameText, ImageView coverImage, TextView priceText, LinearLayout priceLayout
            , ImageView teacherAvatar, TextView teacherName, ImageView teacherArrow, TextView teacherTitle
            , TextView studyCountText, LinearLayout commentLayout, LinearLayout introLayout, WebViewMod webView
            , TextView introText, LinearLayout catalogLayout, LinearLayout reviewLayout, TextView reviewText
            , LinearLayout shareLayout, TextView shareText, LinearLayout signLayout, TextView signText
            , TextView couponText, TextView couponCountText, TextView scoreText, TextView scoreLayout
            , TextView priceOldText, TextView priceNewText, TextView vipText, TextView vipLayout
            , LinearLayout studyLayout, TextView studyTimeText, LinearLayout studyPlanLayout) {
        // Java requires the super call before any field assignment. localFieldCount sizes the base
        // class's observable slots.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.coverImage = coverImage;
        this.priceText = priceText;
        this.priceLayout = priceLayout;
        this.teacherAvatar = teacherAvatar;
        this.teacherName = teacherName;
        this.teacherArrow = teacherArrow;
        this.teacherTitle = teacherTitle;
        this.studyCountText = studyCountText;
        this.commentLayout = commentLayout;
        this.introLayout = introLayout;
        this.webView = webView;
        this.introText = introText;
        this.catalogLayout = catalogLayout;
        this.reviewLayout = reviewLayout;
        this.reviewText = reviewText;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.signLayout = signLayout;
        this.signText = signText;
        this.couponText = couponText;
        this.couponCountText = couponCountText;
        this.scoreText = scoreText;
        this.scoreLayout = scoreLayout;

        this.priceOldText = priceOldText;
        this.priceNewText = priceNewText;
        this.vipText = vipText;
        this.vipLayout = vipLayout;

        this.studyLayout = studyLayout;
        this.studyTimeText = studyTimeText;
        this.studyPlanLayout = studyPlanLayout;
    }
}
