/*
 * Declares the app's server endpoints as Retrofit methods, each returning an RxJava Observable
 * that performs one POST relative to ApiClient.BASE_URL when subscribed. Almost all are
 * form-encoded: every entry of the @FieldMap map becomes one form field with its value turned into
 * text, while uploadImage sends multipart parts from a map of RequestBody values. Replies are
 * wrapped in Result, or in ResultList when data is an array. ResponseBodyConverter throws an
 * IOException for any non-zero error code before the Observable emits, so callers apply
 * RxExceptionHandler.errorTransformer to receive a ResponseThrowable instead. Instances come from
 * ApiClient.getInstance().create(ApiService.class).
 */
package com.zalnora.online.service;

import com.zalnora.online.entity.BaseEntity;
import com.zalnora.online.entity.CategoryEntity;
import com.zalnora.online.entity.CommonProblemEntity;
import com.zalnora.online.entity.CourseDetailIntroEntity;
import com.zalnora.online.entity.DiscountEntity;
import com.zalnora.online.entity.FatherEntity;
import com.zalnora.online.entity.FlowRecordEntity;
import com.zalnora.online.entity.HomeEntity;
import com.zalnora.online.entity.RecordEntity;
import com.zalnora.online.entity.SearchLinkEntity;
import com.zalnora.online.entity.SmsLoginEntity;
import com.zalnora.online.entity.UpdateEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.entity.order.OrderEntity;
import com.zalnora.online.entity.order.OrderListEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 返回的数据都封装在Result/ResultList里
 */

public interface ApiService {
    /*----------------------个人信息相关-----------------------------*/
    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("user/detail/putInfo")
    Observable<Result<String>> putInfo(@FieldMap Map<String, Object> params);


    /**
     * 上传图片
     */
    @Multipart
    @POST("index.php/common/upload/image")
    Observable<Result<String>>  uploadImage(@PartMap Map<String, RequestBody> params);



    /**
     * 用户每日签到
     */
    @FormUrlEncoded
    @POST("user/detail/signEveryDay")
    Observable<Result<String>> signEveryDay(@FieldMap Map<String, Object> params);

    /**
     * 用户消费记录
     */
    @FormUrlEncoded
    @POST("user/detail/balanceLog")
    Observable<Result<FlowRecordEntity>> getBalanceLog(@FieldMap Map<String, Object> params);


    /*-----------------------订单管理和钱包相关----------------------*/
    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("user/order/create")
    Observable<Result<OrderEntity>> createOrder(@FieldMap Map<String, Object> params);

    /*------------课程相关-------------------------------------*/

    @FormUrlEncoded
    @POST("course/detail/putProcess")
    Observable<Result<String>> putProcess(@FieldMap Map<String, Object> params);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("course/detail/putCollect")
    Observable<Result<String>> putCollect(@FieldMap Map<String, Object> params);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("user/detail/delCollect")
    Observable<Result<String>> delCollect(@FieldMap Map<String, Object> params);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("user/detail/collect")
    Observable<Result<BaseEntity>> getCollects(@FieldMap Map<String, Object> params);

    /**
     * 获取用户的课程
     */
    @FormUrlEncoded
    @POST("user/course/index")
    Observable<Result<BaseEntity>> getUserCourses(@FieldMap Map<String, Object> params);

    /*----------------------用户相关------------------------------*/
    /**
     * 用户中心订单列表
     */
    @FormUrlEncoded
    @POST("user/detail/order")
    Observable<Result<OrderListEntity>> getOrders(@FieldMap Map<String, Object> params);

    /**
     * 用户中心充值记录
     */
    @FormUrlEncoded
    @POST("user/detail/record")
    Observable<Result<RecordEntity>> getRecords(@FieldMap Map<String, Object> params);

    /**
     * Password login; the map supplies the form fields, and the reply's data is a plain string.
     */
    @FormUrlEncoded
    @POST("user/login/loginAsPwd")
    Observable<Result<String>> loginByPassword(@FieldMap Map<String, Object> params);

    /**
     * Asks the server for a login code; on success data is a plain string, and a non-zero error
     * code ends the Observable with an error instead.
     */
    @FormUrlEncoded
    @POST("user/login/code")
    Observable<Result<String>> getLoginCode(@FieldMap Map<String, Object> params);

    /**
     * Code login; unlike the password login, its data is parsed into an SmsLoginEntity.
     */
    @FormUrlEncoded
    @POST("user/login/loginAsSms")
    Observable<Result<SmsLoginEntity>> loginBySms(@FieldMap Map<String, Object> params);

    /**
     * Fetches the user's profile, parsed into a UserEntity.
     */
    @FormUrlEncoded
    @POST("user/detail/info")
    Observable<Result<UserEntity>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Changes the password; success is shown only by a zero error code, since the data is just a
     * string.
     */
    @FormUrlEncoded
    @POST("user/login/changePwd")
    Observable<Result<String>> changePassword(@FieldMap Map<String, Object> params);


    /**
     * 获取公钥
     */
    @FormUrlEncoded
    @POST("common/service/getPublicKey")
    Observable<Result<String>> getPublicKey(@FieldMap Map<String, Object> params);


    /**
     * The header asks for a response no more than 300 seconds (5 minutes) old; whether a stored
     * copy is used depends on the cache and CacheInterceptor set up in ApiClient. Categories
     * arrive as an array, hence ResultList.
     */
    @Headers("Cache-Control:public,max-age=300")
    @FormUrlEncoded
    @POST("common/category/getAll")
    Observable<ResultList<CategoryEntity>> getCategories(@FieldMap Map<String, Object> params);

    /**
     * Uses the same 300-second Cache-Control header as getCategories; the update info arrives as a
     * single UpdateEntity.
     */
    @Headers("Cache-Control:public,max-age=300")
    @FormUrlEncoded
    @POST("common/service/getUpdates")
    Observable<Result<UpdateEntity>> getUpdates(@FieldMap Map<String, Object> params);

    /**
     * Home page data with the same 300-second cache header; Retrofit does not care about the order
     * of the annotations.
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=300")
    @POST("home/home/index")
    Observable<Result<HomeEntity>> getHome(@FieldMap Map<String, Object> params);


    /**
     * 首页热门课程接口分页
     */
    @FormUrlEncoded
    @POST("home/home/hotCourse")
    Observable<ResultList<HomeEntity.FloorBean.ChildBean>> getHotCourses(@FieldMap Map<String, Object> params);


    /**
     * 课程目录页
     */
    @FormUrlEncoded
    @POST("course/page/index")
    Observable<Result<BaseEntity>> getCoursePage(@FieldMap Map<String, Object> params);

    /**
     * 搜索课程
     */
    @FormUrlEncoded
    @POST("course/search/index")
    Observable<Result<BaseEntity>> searchCourses(@FieldMap Map<String, Object> params);

    /**
     * 获取热搜词汇
     */
    @FormUrlEncoded
    @POST("course/search/hot")
    Observable<ResultList<String>> getHotSearches(@FieldMap Map<String, Object> params);


    /**
     * 搜索一句话搜索
     */
    @FormUrlEncoded
    @POST("course/search/link")
    Observable<Result<SearchLinkEntity>> getSearchLink(@FieldMap Map<String, Object> params);

    /**
     * 获取课程简介
     */
    @FormUrlEncoded
    @POST("course/detail/intro")
    Observable<Result<CourseDetailIntroEntity>> getCourseIntro(@FieldMap Map<String, Object> params);

    /**
     * 获取章节列表
     */
    @FormUrlEncoded
    @POST("course/detail/chapter")
    Observable<ResultList<FatherEntity>> getCourseChapters(@FieldMap Map<String, Object> params);

    /**
     * 获取套餐列表
     */
    @FormUrlEncoded
    @POST("course/detail/combo")
    Observable<ResultList<DiscountEntity>> getCourseCombos(@FieldMap Map<String, Object> params);

    /**
     * 获取评论分页
     */
    @FormUrlEncoded
    @POST("course/detail/discuss")
    Observable<ResultList<CommonProblemEntity>> getCourseDiscuss(@FieldMap Map<String, Object> params);
}
