/*
 * Declares the login-host account endpoints: SMS code request, token fetch, SMS and password
 * login, reading and editing user details, and avatar upload, plus the status codes the server
 * returns as text. Form endpoints send their fields URL-encoded in a POST body, while the avatar
 * upload is multipart. AccountClient builds the implementation and supplies the sign that the user
 * endpoints need.
 */
package com.quadarix.api.account;

import com.quadarix.model.AccountInfo;
import com.quadarix.model.Token;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The user info, edit and avatar methods all take access token, account id, sign, timestamp and
 * device id; the sign must come from AccountClient.getSign with the same timestamp string that is
 * sent. In uploadAvatar the part name closes its own quote and appends a filename attribute, so
 * the Content-Disposition header reads name="avatar_file"; filename="avatar_file.jpg" and the
 * image travels as a file part.
 */
public interface AccountApi {
    /**
     * Codes keep their leading zeros, so compare them as strings; parsing 001 as a number gives 1
     * and loses the match.
     */
    String STATUS_PHONE_FORMAT = "010";//输入不正确的手机号
    String STATUS_SMS_FAIL = "011";//用户名登录失败，手机号不存在/密码错误/登录失败
    String STATUS_REQUEST_FAIL = "012";//获取验证码失败，提示用户手机当前不可用，请输入可用的手机号（号码存在/可投递短信/重复操作）
    String STATUS_CAPTCHA = "015";//随机数错误
    String STATUS_USER_DETAIL_FAIL = "001";//获取用户信息操作失败
    String STATUS_USER_DETAIL_LOGIN = "104";//密码登录，用户未登陆的操作
    String STATUS_CAPTCHA_ERROR = "101";//密码登录时图形验证码错误
    String STATUS_SMS_CAPTCHA_ERROR = "103";//密码登录时验证码和手机不匹配
    String STATUS_TOKEN_ERROR = "007";//用户表格中的token生成错误(获取图形验证码，获取throken错误)
    String STATUS_TOKEN_OUT = "008";//通过uid获取用户信息时access_token过期(获取图形验证码，获取throken错误)
    /**
     * STATUS_USER_DETAIL_FAIL, STATUS_USER_INFO_FAIL and STATUS_USER_DETAIL_UPDATE_FAIL all equal
     * 001, so a 001 code alone does not tell which operation failed; the call being handled
     * decides.
     */
    String STATUS_USER_INFO_FAIL = "001";//获取用户信息操作失败(获取用户信息，密码登录失败)
    String STATUS_USER_DETAIL_UPDATE_FAIL = "001";//更新用户信息失败(更新用户信息)
    String STATUS_USER_DETAIL_TOKEN_OUT = "105";//密码登录时，用户未登陆(更新用户信息)

    /**
     * 获取验证码
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/metis/sms/send")
    Call<String> getIdentifyCode(
            @Field("mobile") String mobile,
            @Field("device_id") String deviceId,
            @Field("ncode") String ncode,
            @Field("sms_token") String smsToken,
            @Field("captcha") String Captcha);

    /**
     * 获取用户Token
     *
     * @return
     */
    @FormUrlEncoded
    @POST("metis/sms/gettoken")
    Call<Token> getToken(@Field("device_id") String deviceId);

    /**
     * 短信验证码登录，包含注册功能
     *
     * @param mobile
     * @param deviceId
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/metis/login/sms")
    Call<AccountInfo> loginBySms(@Field("mobile") String mobile,
                            @Field("device_id") String deviceId,
                            @Field("code") String code,
                            @Field("ncode") String ncode);


    /**
     * 密码登录
     *
     * @param mobile
     * @param password
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @POST("/metis/login")
    Call<AccountInfo> loginByMoretv(@Field("mobile") String mobile,
                              @Field("password") String password,
                              @Field("device_id") String deviceId);

    /**
     * 获取用户信息
     *
     * @param accessToken
     * @param accountId
     * @param sign
     * @param timestamp
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @POST("/metis/user/info")
    Call<AccountInfo> getAccountDetail(@Field("access_token") String accessToken,
                                   @Field("account_id") String accountId,
                                   @Field("sign") String sign,
                                   @Field("timestamp") String timestamp,
                                   @Field("device_id") String deviceId);

    /**
     * 更新用户信息
     *
     * @param accessToken
     * @param accountId
     * @param sign
     * @param timestamp
     * @param deviceId
     * @param nickname
     * @param gender
     * @return
     */
    @FormUrlEncoded
    @POST("/metis/user/edit")
    Call<AccountInfo> updateAccountInfo(@Field("access_token") String accessToken,
                                    @Field("account_id") String accountId,
                                    @Field("sign") String sign,
                                    @Field("timestamp") String timestamp,
                                    @Field("device_id") String deviceId,
                                    @Field("nickname") String nickname,
                                    @Field("gender") String gender);


    /**
     * 用户头像上传
     * @param accessToken
     * @param accountId
     * @param sign
     * @param timestamp
     * @param deviceId
     * @param file
     * @return
     */
    @Multipart
    @POST("/metis/user/avatar")
    Call<Map<String, String>> uploadAvatar(@Part("access_token") RequestBody accessToken,
                                           @Part("account_id") RequestBody accountId, @Part("sign") RequestBody sign,
                                           @Part("timestamp") RequestBody timestamp, @Part("device_id") RequestBody deviceId,
                                           @Part("avatar_file\"; filename=\"avatar_file.jpg\" ") RequestBody file);

    }
