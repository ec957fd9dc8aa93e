/*
 * Gives callers one method per UserService request, each looking up the Retrofit service through
 * the injected repository manager and returning its Observable unchanged. None of the methods
 * subscribe, so the caller decides when each request runs and on which schedulers. List calls ask
 * for 15 items, two calls add a fixed action string, and submitWithDeviceSign attaches an encoded
 * device id; every other argument is forwarded as given.
 */
package com.soltefen.user.mvp.model;

import android.text.TextUtils;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.service.UserService;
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
import okhttp3.MultipartBody;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.core.DeviceInfo;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.PageResponse;
import me.jessyan.armscomponent.commonsdk.utils.EncodeUtils;

public class UserModel extends BaseModel {
    @Inject
    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<AppConfig>> fetchConfig() {
        // The service is fetched on every call rather than kept in a field of this class.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .fetchConfig();
    }

    public Observable<BaseResponse<UserDetail>> getUserDetail(String userId) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getUserDetail(userId);
    }

    public Observable<BaseResponse<String>> sendVerifyCode(String phone) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .sendVerifyCode(phone);
    }


    /**
     * page selects which page to load. The size 15 is written literally here and in each list
     * method below, so changing it means editing each one.
     */
    public Observable<PageResponse<BillPage>> getBillPage(String userId, int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getBillPage(userId, page, 15);
    }

    /**
     * Same shape as getBillPage, with the same fixed size of 15.
     */
    public Observable<PageResponse<BillPage>> getBillHistory(String userId, int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getBillHistory(userId, page, 15);
    }

    /**
     * Unlike the bill calls, no user id is sent, only the page and the size.
     */
    public Observable<PageResponse<FriendPage>> getFriendPage(int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getFriendPage(page, 15);
    }

    public Observable<BaseResponse<QrCodeInfo>> getQrCode(String userId) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getQrCode(userId);
    }

    /**
     * All seven strings are forwarded unchanged and in this order, and the reply's body type is
     * left unspecified.
     */
    public Observable<BaseResponse> submitForm(String userId, String formData, String ip, String mchNo, String money, String oneUserId, String params) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .submitForm(userId, formData, ip, mchNo, money, oneUserId, params);
    }

    public Observable<BaseResponse> cancelOrder(long orderId) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .cancelOrder(orderId);
    }

    public Observable<BaseResponse> submitWithDeviceSign(long id, int type, String first, String second, String third) {
        // TextUtils.isEmpty treats null and empty text alike, so either is sent as is and
        // unencoded; any other id goes through EncodeUtils first.
        String deviceId = DeviceInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            deviceId = EncodeUtils.encode(deviceId.getBytes());
        }
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .submitWithDeviceSign(id, type, first, second, third, deviceId);
    }

    public Observable<BaseResponse<ProfileInfo>> getProfile() {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getProfile();
    }

    /**
     * The type, amount, bank code, chain id, pay password and target address are passed through
     * without conversion.
     */
    public Observable<BaseResponse> submitPayment(String userID, int type, String money, String bankCode, String chainID, String payPassword, String toAddr) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .submitPayment(userID, type, money, bankCode, chainID, payPassword, toAddr);
    }

    public Observable<BaseResponse> login(String account, String password) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .login(account, password);
    }


    /**
     * Sends uId and type with the size 15; no page number is passed.
     */
    public Observable<PageResponse<OrderPage>> getOrderPage(String uId, int type) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getOrderPage(uId, type, 15);
    }

    /**
     * The order id, colour and remark are forwarded as given.
     */
    public Observable<BaseResponse> updateOrderRemark(long orderId, String color, String remark) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .updateOrderRemark(orderId, color, remark);
    }

    public Observable<BaseResponse<WalletInfo>> getWallet() {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getWallet();
    }

    public Observable<BaseResponse> resetPassword(String phone, String code, String pwd) {
        // The fixed string "resetpwd" is always sent as the fourth argument, and callers cannot
        // change it.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .resetPassword(phone, code, pwd, "resetpwd");
    }

    public Observable<BaseResponse> bindAccount(String userId, String code) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .bindAccount(userId, code);
    }

    public Observable<BaseResponse> changePayPassword(String userId, String code) {
        // Same pattern as resetPassword, with the fixed string "editPayPwd" sent alongside the
        // user id and code.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .changePayPassword(userId, code, "editPayPwd");
    }

    /**
     * userId is a long here, while getTransactionHistory takes its id as a String.
     */
    public Observable<PageResponse<TransactionPage>> getTransactionPage(long userId, int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getTransactionPage(userId, page, 15);
    }

    public Observable<PageResponse<TransactionPage>> getTransactionHistory(String uid, int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getTransactionHistory(uid, page, 15);
    }

    public Observable<BaseResponse<List<BannerItem>>> getBannerList() {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getBannerList();
    }

    public Observable<PageResponse<CouponInfo>> getOrderDetail(long orderId) {
        // Only the order id is sent, with no page or size, even though the reply is typed as a
        // PageResponse.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getOrderDetail(orderId);
    }

    public Observable<BaseResponse<CouponInfo>> getCouponInfo(long type) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getCouponInfo(type);
    }

    public Observable<BaseResponse<AddressInfo>> getAddressInfo(String uid) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getAddressInfo(uid);
    }

    public Observable<BaseResponse<String>> uploadAvatar(MultipartBody.Part file) {
        // The multipart part, with its form name and content, is built by the caller and forwarded
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .uploadAvatar(file);
    }
}
