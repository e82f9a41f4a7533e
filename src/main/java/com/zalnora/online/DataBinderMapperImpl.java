/*
 * Translates Android layout resource ids into generated data-binding classes for this app's
 * layouts. A static table maps each R.layout id to a local code from 1 to 50; getDataBinder looks
 * the code up, checks that the root view's tag names the same layout, and constructs the matching
 * binding class. Layouts outside the table yield null. collectDependencies names one further
 * mapper from the data binding base adapters library, and a nested lookup turns local
 * binding-variable ids back into their names.
 */
package com.zalnora.online;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalnora.online.databinding.AboutUsBindingImpl;
import com.zalnora.online.databinding.AccountBinding;
import com.zalnora.online.databinding.CollectionBinding;
import com.zalnora.online.databinding.CouponBindingImpl;
import com.zalnora.online.databinding.CourseBinding;
import com.zalnora.online.databinding.CourseDetailBinding;
import com.zalnora.online.databinding.ErrorBinding;
import com.zalnora.online.databinding.EditNickNameBinding;
import com.zalnora.online.databinding.FeedbackBindingImpl;
import com.zalnora.online.databinding.InterestBindingImpl;
import com.zalnora.online.databinding.SimpleBindingImpl;
import com.zalnora.online.databinding.LoginBindingImpl;
import com.zalnora.online.databinding.MainBindingImpl;
import com.zalnora.online.databinding.MyBalanceBindingImpl;
import com.zalnora.online.databinding.OrderDetailsBindingImpl;
import com.zalnora.online.databinding.OrderManagementBindingImpl;
import com.zalnora.online.databinding.PaySuccessBindingImpl;
import com.zalnora.online.databinding.PlayRecordBindingImpl;
import com.zalnora.online.databinding.SearchBindingImpl;
import com.zalnora.online.databinding.SearchListBindingImpl;
import com.zalnora.online.databinding.SecretLoginBindingImpl;
import com.zalnora.online.databinding.SetPasswordBindingImpl;
import com.zalnora.online.databinding.SettingBindingImpl;
import com.zalnora.online.databinding.SignBindingImpl;
import com.zalnora.online.databinding.LinearBinding;
import com.zalnora.online.databinding.WelcomeBinding;
import com.zalnora.online.databinding.CategoryBinding;
import com.zalnora.online.databinding.ChapterBinding;
import com.zalnora.online.databinding.CommonProblemBinding;
import com.zalnora.online.databinding.CouponBinding;
import com.zalnora.online.databinding.CourseIntroductionBinding;
import com.zalnora.online.databinding.CourseScheduleBinding;
import com.zalnora.online.databinding.DiscountBinding;
import com.zalnora.online.databinding.HomeBinding;
import com.zalnora.online.databinding.MineBinding;
import com.zalnora.online.databinding.OrderListBinding;
import com.zalnora.online.databinding.CombinationBinding;
import com.zalnora.online.databinding.CommonProblemItemBinding;
import com.zalnora.online.databinding.CourseMfItemBinding;
import com.zalnora.online.databinding.CourseLevelItemBinding;
import com.zalnora.online.databinding.CourseScheduleItemBinding;
import com.zalnora.online.databinding.ItemDiscountBinding;
import com.zalnora.online.databinding.ItemDiscountCourseBinding;
import com.zalnora.online.databinding.ItemCategoryBinding;
import com.zalnora.online.databinding.ItemHomeCourseBinding;
import com.zalnora.online.databinding.ItemCategoryNameBinding;
import com.zalnora.online.databinding.OrderItemBinding;
import com.zalnora.online.databinding.CoursePriceBinding;
import com.zalnora.online.databinding.SearchListItemBinding;
import com.zalnora.online.databinding.SearchEntryBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes: each of the 50 constants holds a distinct value from 1 to 50, so 0 stays
   * free to mean not one of these layouts, which is what SparseIntArray.get returns for an unknown
   * key. Adding a layout needs an unused code here, a put in the static block and a matching case
   * in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYCOLLECTION = 3;

  private static final int LAYOUT_ACTIVITYCOUPON = 4;

  private static final int LAYOUT_ACTIVITYCOURSE = 5;

  private static final int LAYOUT_ACTIVITYCOURSEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYCUSTOMERROR = 7;

  private static final int LAYOUT_ACTIVITYEDITENICKNAME = 8;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 9;

  private static final int LAYOUT_ACTIVITYINTEREST = 10;

  private static final int LAYOUT_ACTIVITYLOADING = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMYBALANCE = 14;

  private static final int LAYOUT_ACTIVITYORDERDETAILS = 15;

  /**
   * The constant, its put and its tag string all spell the resource activity_order_managment, and
   * the three must stay identical for a lookup to succeed.
   */
  private static final int LAYOUT_ACTIVITYORDERMANAGMENT = 16;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 17;

  private static final int LAYOUT_ACTIVITYPLAYRECORD = 18;

  private static final int LAYOUT_ACTIVITYSEARCH = 19;

  private static final int LAYOUT_ACTIVITYSEARCHLIST = 20;

  private static final int LAYOUT_ACTIVITYSECRETLOGIN = 21;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 22;

  private static final int LAYOUT_ACTIVITYSETTING = 23;

  private static final int LAYOUT_ACTIVITYSIGN = 24;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 25;

  private static final int LAYOUT_ACTIVITYWELCOME = 26;

  /**
   * Codes 27 to 36 cover fragment layouts and 37 to 50 item layouts; the numbering only has to
   * stay unique and positive, not grouped.
   */
  private static final int LAYOUT_FRAGMENTCATEGORY = 27;

  private static final int LAYOUT_FRAGMENTCHAPTER = 28;

  private static final int LAYOUT_FRAGMENTCOMMONPROBLEM = 29;

  private static final int LAYOUT_FRAGMENTCOUPON = 30;

  private static final int LAYOUT_FRAGMENTCOURSEINTRODUCTION = 31;

  private static final int LAYOUT_FRAGMENTCOURSESCHEDULE = 32;

  private static final int LAYOUT_FRAGMENTDISCOUNT = 33;

  private static final int LAYOUT_FRAGMENTHOME = 34;

  private static final int LAYOUT_FRAGMENTMINE = 35;

  /**
   * Spelled after the resource fragmnet_order_list; the put and the tag string in its case use
   * that same spelling.
   */
  private static final int LAYOUT_FRAGMNETORDERLIST = 36;

  private static final int LAYOUT_ITEMCOMBINATION = 37;

  private static final int LAYOUT_ITEMCOMMONPROBLEM = 38;

  private static final int LAYOUT_ITEMCOURSE = 39;

  private static final int LAYOUT_ITEMCOURSEMF = 40;

  private static final int LAYOUT_ITEMCOURSESCHEDULE = 41;

  private static final int LAYOUT_ITEMDISCOUNT = 42;

  private static final int LAYOUT_ITEMDISCOUNTCOURSE = 43;

  private static final int LAYOUT_ITEMHOMECATEGORY = 44;

  private static final int LAYOUT_ITEMHOMECOURSE = 45;

  private static final int LAYOUT_ITEMINTERESTCATEGORY = 46;

  private static final int LAYOUT_ITEMORDERLIST = 47;

  private static final int LAYOUT_ITEMRECOMMENDCOURSE = 48;

  private static final int LAYOUT_ITEMSEARCHLIST = 49;

  /**
   * The highest code, 50, equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below, which
   * matches the number of entries put into it.
   */
  private static final int LAYOUT_ITEMSEARCHRECORD = 50;

  /**
   * Keyed by the app's R.layout id and valued by the local codes above; SparseIntArray keeps int
   * keys and values without boxing. It is filled once in the static initializer and only read
   * afterwards, so its contents are fixed once the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // One put per layout, 50 in all. A layout left out here makes getDataBinder return null for it
    // even if a case exists below, because the switch is reached only through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, LAYOUT_ACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course, LAYOUT_ACTIVITYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_detail, LAYOUT_ACTIVITYCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_error, LAYOUT_ACTIVITYCUSTOMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edite_nickname, LAYOUT_ACTIVITYEDITENICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interest, LAYOUT_ACTIVITYINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_balance, LAYOUT_ACTIVITYMYBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_managment, LAYOUT_ACTIVITYORDERMANAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_record, LAYOUT_ACTIVITYPLAYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_list, LAYOUT_ACTIVITYSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secret_login, LAYOUT_ACTIVITYSECRETLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign, LAYOUT_ACTIVITYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chapter, LAYOUT_FRAGMENTCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_problem, LAYOUT_FRAGMENTCOMMONPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_introduction, LAYOUT_FRAGMENTCOURSEINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_schedule, LAYOUT_FRAGMENTCOURSESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discount, LAYOUT_FRAGMENTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmnet_order_list, LAYOUT_FRAGMNETORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_combination, LAYOUT_ITEMCOMBINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_problem, LAYOUT_ITEMCOMMONPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course, LAYOUT_ITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_mf, LAYOUT_ITEMCOURSEMF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_schedule, LAYOUT_ITEMCOURSESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discount, LAYOUT_ITEMDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discount_course, LAYOUT_ITEMDISCOUNTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category, LAYOUT_ITEMHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_course, LAYOUT_ITEMHOMECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_interest_category, LAYOUT_ITEMINTERESTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_course, LAYOUT_ITEMRECOMMENDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_list, LAYOUT_ITEMSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_record, LAYOUT_ITEMSEARCHRECORD);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.activity_login gives
   * code 12, the view's tag must equal layout/activity_login_0, and the result is a new
   * LoginBindingImpl wrapping bindingComponent and view. A layout missing from the table returns
   * null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not hold, so an id from another module or an
    // unlisted layout becomes 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes belong to this class; anything else skips to the final return null,
    // which tells the caller this mapper does not handle the layout.
    if(localizedLayoutId > 0) {
      // The tag is read only from the root view passed in; each case compares it with
      // String.equals against a layout/<name>_0 string, so a tag that is not an equal String never
      // matches.
      final Object tag = view.getTag();
      // A missing tag fails fast with a RuntimeException before any case is tried, unlike an
      // unknown layout, which quietly returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so none falls through to the next and,
      // because all 50 table codes have a case, a positive code never reaches the return below.
      switch(localizedLayoutId) {
        // Pattern shared by all 50 cases: the tag must equal the exact layout/<resource>_0 string
        // for the layout this code stands for; any other tag is rejected instead of guessed.
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new AboutUsBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation, so a mismatch shows the tag actually found.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNT: {
          if ("layout/activity_account_0".equals(tag)) {
            return new AccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTION: {
          if ("layout/activity_collection_0".equals(tag)) {
            return new CollectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
        }
        // activity_coupon builds CouponBindingImpl, while fragment_coupon further down builds
        // CouponBinding; both classes are imported, so their names must stay distinct.
        case  LAYOUT_ACTIVITYCOUPON: {
          if ("layout/activity_coupon_0".equals(tag)) {
            return new CouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSE: {
          if ("layout/activity_course_0".equals(tag)) {
            return new CourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDETAIL: {
          if ("layout/activity_course_detail_0".equals(tag)) {
            return new CourseDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_detail is invalid. Received: " + tag);
        }
        // activity_custom_error is bound by ErrorBinding; binding class names here are chosen per
        // case and do not always follow the resource name, so check the case body when renaming.
        case  LAYOUT_ACTIVITYCUSTOMERROR: {
          if ("layout/activity_custom_error_0".equals(tag)) {
            return new ErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITENICKNAME: {
          if ("layout/activity_edite_nickname_0".equals(tag)) {
            return new EditNickNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edite_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new FeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        // activity_interest builds InterestBindingImpl, whereas item_interest_category near the
        // end builds ItemCategoryNameBinding.
        case  LAYOUT_ACTIVITYINTEREST: {
          if ("layout/activity_interest_0".equals(tag)) {
            return new InterestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_interest is invalid. Received: " + tag);
        }
        // activity_loading is served by SimpleBindingImpl.
        case  LAYOUT_ACTIVITYLOADING: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new SimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBALANCE: {
          if ("layout/activity_my_balance_0".equals(tag)) {
            return new MyBalanceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAILS: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new OrderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERMANAGMENT: {
          if ("layout/activity_order_managment_0".equals(tag)) {
            return new OrderManagementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_managment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSUCCESS: {
          if ("layout/activity_pay_success_0".equals(tag)) {
            return new PaySuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYRECORD: {
          if ("layout/activity_play_record_0".equals(tag)) {
            return new PlayRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLIST: {
          if ("layout/activity_search_list_0".equals(tag)) {
            return new SearchListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECRETLOGIN: {
          if ("layout/activity_secret_login_0".equals(tag)) {
            return new SecretLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_secret_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new SetPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGN: {
          if ("layout/activity_sign_0".equals(tag)) {
            return new SignBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
        }
        // activity_web_view yields a LinearBinding.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new LinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // activity_welcome builds WelcomeBinding and is the last activity code, 26; fragment codes
        // start at 27 with the next case.
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new WelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new CategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAPTER: {
          if ("layout/fragment_chapter_0".equals(tag)) {
            return new ChapterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chapter is invalid. Received: " + tag);
        }
        // fragment_common_problem builds CommonProblemBinding, and item_common_problem further
        // down builds CommonProblemItemBinding.
        case  LAYOUT_FRAGMENTCOMMONPROBLEM: {
          if ("layout/fragment_common_problem_0".equals(tag)) {
            return new CommonProblemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new CouponBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEINTRODUCTION: {
          if ("layout/fragment_course_introduction_0".equals(tag)) {
            return new CourseIntroductionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSESCHEDULE: {
          if ("layout/fragment_course_schedule_0".equals(tag)) {
            return new CourseScheduleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOUNT: {
          if ("layout/fragment_discount_0".equals(tag)) {
            return new DiscountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new MineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // fragmnet_order_list builds OrderListBinding; its tag string keeps the resource's exact
        // spelling.
        case  LAYOUT_FRAGMNETORDERLIST: {
          if ("layout/fragmnet_order_list_0".equals(tag)) {
            return new OrderListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragmnet_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMBINATION: {
          if ("layout/item_combination_0".equals(tag)) {
            return new CombinationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_combination is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONPROBLEM: {
          if ("layout/item_common_problem_0".equals(tag)) {
            return new CommonProblemItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_problem is invalid. Received: " + tag);
        }
        // Resource item_course maps to CourseMfItemBinding, and the next case, item_course_mf,
        // maps to CourseLevelItemBinding; the class comes from the case body, not from the
        // resource name.
        case  LAYOUT_ITEMCOURSE: {
          if ("layout/item_course_0".equals(tag)) {
            return new CourseMfItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEMF: {
          if ("layout/item_course_mf_0".equals(tag)) {
            return new CourseLevelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_mf is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSESCHEDULE: {
          if ("layout/item_course_schedule_0".equals(tag)) {
            return new CourseScheduleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNT: {
          if ("layout/item_discount_0".equals(tag)) {
            return new ItemDiscountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNTCOURSE: {
          if ("layout/item_discount_course_0".equals(tag)) {
            return new ItemDiscountCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discount_course is invalid. Received: " + tag);
        }
        // item_home_category builds ItemCategoryBinding.
        case  LAYOUT_ITEMHOMECATEGORY: {
          if ("layout/item_home_category_0".equals(tag)) {
            return new ItemCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_category is invalid. Received: " + tag);
        }
        // item_home_course builds ItemHomeCourseBinding.
        case  LAYOUT_ITEMHOMECOURSE: {
          if ("layout/item_home_course_0".equals(tag)) {
            return new ItemHomeCourseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERESTCATEGORY: {
          if ("layout/item_interest_category_0".equals(tag)) {
            return new ItemCategoryNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_interest_category is invalid. Received: " + tag);
        }
        // item_order_list builds OrderItemBinding.
        case  LAYOUT_ITEMORDERLIST: {
          if ("layout/item_order_list_0".equals(tag)) {
            return new OrderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
        }
        // item_recommend_course builds CoursePriceBinding.
        case  LAYOUT_ITEMRECOMMENDCOURSE: {
          if ("layout/item_recommend_course_0".equals(tag)) {
            return new CoursePriceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_course is invalid. Received: " + tag);
        }
        // item_search_list builds SearchListItemBinding, and item_search_record in the next case
        // builds SearchEntryBinding.
        case  LAYOUT_ITEMSEARCHLIST: {
          if ("layout/item_search_list_0".equals(tag)) {
            return new SearchListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_list is invalid. Received: " + tag);
        }
        // Last case, code 50; a new layout would add its case with a fresh code after this one.
        case  LAYOUT_ITEMSEARCHRECORD: {
          if ("layout/item_search_record_0".equals(tag)) {
            return new SearchEntryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_record is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0, meaning the layout id is not in the table.
    return null;
  }

  /**
   * Variant for a layout inflated with several root views. It returns null for a null or empty
   * array and, for a known layout, demands a tag on the first view; no case constructs a binding,
   * so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method; 0 means a layout this mapper does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first view carries a tag.
    return null;
  }

  /**
   * Turns a local binding-variable id into its name through InnerBrLookup: ids 0 to 4 give the
   * five stored names, and any other id gives null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The value is passed through unchanged, so callers receive null for an unknown id rather than
    // an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new instance of the base adapters
   * library's DataBinderMapperImpl, so that mapper is reported as a dependency of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table from local binding-variable ids to names; because it lives in its own nested
   * class, the table is built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 leaves room beyond the five entries put below; the ids run consecutively from 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is the _all entry; names are stored exactly as spelled, and viewModel at 3 and
      // viewModle at 4 are separate keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "adapter");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewModle");
    }
  }
}
