/*
 * Retrofit API for the user module. Each method maps to one path relative to the client's base URL
 * and returns an Observable that sends the request when it is subscribed. GET methods append their
 * arguments as query parameters, form POSTs send them as URL-encoded fields under the annotated
 * names, and uploadAvatar sends one multipart part. BaseResponse carries the success flag and
 * message that SettingPresenter checks, PageResponse wraps paged lists, and a raw BaseResponse
 * marks calls that return no typed data.
 */
package com.soltefen.user.mvp.model.api.service;

import com.soltefen.user.mvp.model.entity.AddressInfo;
import com.soltefen.user.mvp.model.entity.AppConfig;
import com.soltefen.user.mvp.model.entity.BannerItem;
import com.soltefen.user.mvp.model.entity.BillPage;
import com.soltefen.user.mvp.model.entity.CouponInfo;
import com.soltefen.user.mvp.model.entity.FriendPage;
import com.soltefen.user.mvp.model.entity.OrderPage;
import com.soltefen.user.mvp.model.entity.ProfileInfo;
import com.soltefen.user.mvp.model.entity.QrCodeInfo;
import com.soltefen.user.mvp.model.entity.TransactionPage;
import com.soltefen.user.mvp.model.entity.UserDetail;
import com.soltefen.user.mvp.model.entity.WalletInfo;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.PageResponse;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {
    @GET("user/config")
    Observable<BaseResponse<AppConfig>> fetchConfig();

    @GET("user/detail")
    Observable<BaseResponse<UserDetail>> getUserDetail(@Query("userId") String userId);

    @FormUrlEncoded
    @POST("user/verifyCode")
    Observable<BaseResponse<String>> sendVerifyCode(@Field("phone") String phone);

    /**
     * page and size go out as query parameters exactly as given; getBillHistory has the same shape
     * and differs only in its path.
     */
    @GET("user/bills")
    Observable<PageResponse<BillPage>> getBillPage(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    @GET("user/billHistory")
    Observable<PageResponse<BillPage>> getBillHistory(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    @GET("user/friends")
    Observable<PageResponse<FriendPage>> getFriendPage(@Query("page") int page, @Query("size") int size);

    @GET("user/qrCode")
    Observable<BaseResponse<QrCodeInfo>> getQrCode(@Query("userId") String userId);

    /**
     * All seven values, money included, travel as text fields, so the caller must format any
     * amount before passing it.
     */
    @FormUrlEncoded
    @POST("user/form")
    Observable<BaseResponse> submitForm(@Field("userId") String userId, @Field("formData") String formData, @Field("ip") String ip,
                                        @Field("mchNo") String mchNo, @Field("money") String money, @Field("oneUserId") String oneUserId,
                                        @Field("params") String params);

    @FormUrlEncoded
    @POST("user/order/cancel")
    Observable<BaseResponse> cancelOrder(@Field("orderId") long orderId);

    /**
     * id and type are sent as the decimal text of the long and the int, followed by the three
     * strings and deviceId under their own names.
     */
    @FormUrlEncoded
    @POST("user/deviceSign")
    Observable<BaseResponse> submitWithDeviceSign(@Field("id") long id, @Field("type") int type, @Field("first") String first,
                                                  @Field("second") String second, @Field("third") String third, @Field("deviceId") String deviceId);

    @GET("user/profile")
    Observable<BaseResponse<ProfileInfo>> getProfile();

    /**
     * type is an int field while money is a string, so the caller formats the amount; bankCode,
     * chainId and toAddr go in the same body for every type, and null ones are left out.
     */
    @FormUrlEncoded
    @POST("user/payment")
    Observable<BaseResponse> submitPayment(@Field("userId") String userId, @Field("type") int type, @Field("money") String money,
                                           @Field("bankCode") String bankCode, @Field("chainId") String chainId,
                                           @Field("payPassword") String payPassword, @Field("toAddr") String toAddr);

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse> login(@Field("account") String account, @Field("password") String password);

    @GET("user/orders")
    Observable<PageResponse<OrderPage>> getOrderPage(@Query("userId") String userId, @Query("type") int type, @Query("size") int size);

    @FormUrlEncoded
    @POST("user/order/remark")
    Observable<BaseResponse> updateOrderRemark(@Field("orderId") long orderId, @Field("color") String color, @Field("remark") String remark);

    @GET("user/wallet")
    Observable<BaseResponse<WalletInfo>> getWallet();

    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseResponse> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("action") String action);

    @FormUrlEncoded
    @POST("user/bind")
    Observable<BaseResponse> bindAccount(@Field("userId") String userId, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/payPassword")
    Observable<BaseResponse> changePayPassword(@Field("userId") String userId, @Field("code") String code, @Field("action") String action);

    /**
     * Takes the user id as a long, while getTransactionHistory takes a String; either way the
     * value reaches the server as query text.
     */
    @GET("user/transactions")
    Observable<PageResponse<TransactionPage>> getTransactionPage(@Query("userId") long userId, @Query("page") int page, @Query("size") int size);

    @GET("user/transactionHistory")
    Observable<PageResponse<TransactionPage>> getTransactionHistory(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    /**
     * The data is a JSON-style list, read into BannerItem elements.
     */
    @GET("user/banners")
    Observable<BaseResponse<List<BannerItem>>> getBannerList();

    @GET("user/order/detail")
    Observable<PageResponse<CouponInfo>> getOrderDetail(@Query("orderId") long orderId);

    @GET("user/coupon")
    Observable<BaseResponse<CouponInfo>> getCouponInfo(@Query("type") long type);

    @GET("user/address")
    Observable<BaseResponse<AddressInfo>> getAddressInfo(@Query("userId") String userId);

    /**
     * The caller builds the part, including its form name and media type; SettingPresenter stores
     * the returned string as the avatar URL.
     */
    @Multipart
    @POST("user/avatar")
    Observable<BaseResponse<String>> uploadAvatar(@Part MultipartBody.Part file);
}
