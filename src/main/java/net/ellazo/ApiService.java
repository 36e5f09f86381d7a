/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a call
 * returning a cold RxJava 1 Observable that sends nothing until subscribed. Almost every endpoint
 * is a form-encoded POST with a single field "data" holding a bean. With only a Gson converter
 * registered, Retrofit writes that bean through its toString(), so the bean alone decides the
 * field's text. Replies are parsed by Gson into the ResultData envelope, typed with a payload
 * class, or left raw where the caller needs only the status. LogInterceptor then appends the
 * common parameters to each form body.
 */
package net.ellazo;

import com.obnedex.pbk.bean.AddBabyBean;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.BindWXBean;
import com.obnedex.pbk.bean.BookDetailBean;
import com.obnedex.pbk.bean.FavoriteListBean;
import com.obnedex.pbk.bean.FilterBean;
import com.obnedex.pbk.bean.GroupBookListBean;
import com.obnedex.pbk.bean.GroupListBean;
import com.obnedex.pbk.bean.HistoryBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.LogoutBean;
import com.obnedex.pbk.bean.LookBookBean;
import com.obnedex.pbk.bean.MessageBean;
import com.obnedex.pbk.bean.MessageTipBean;
import com.obnedex.pbk.bean.MsgDelBean;
import com.obnedex.pbk.bean.NextBookBean;
import com.obnedex.pbk.bean.OnOffBean;
import com.obnedex.pbk.bean.OpFavoriteBean;
import com.obnedex.pbk.bean.PayWXBean;
import com.obnedex.pbk.bean.PushInfoBean;
import com.obnedex.pbk.bean.RandomListBean;
import com.obnedex.pbk.bean.SaleBankAddBean;
import com.obnedex.pbk.bean.SaleUserListBean;
import com.obnedex.pbk.bean.SearchBookBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.bean.SeriesListBean;
import com.obnedex.pbk.bean.ShareBean;
import com.obnedex.pbk.bean.SharePicBean;
import com.obnedex.pbk.bean.TicketRecordBean;
import com.obnedex.pbk.bean.ValidateBean;
import com.obnedex.pbk.bean.VisitorBean;
import com.obnedex.pbk.bean.YCodeBean;
import com.obnedex.pbk.data.AppUpData;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.FavoriteListData;
import com.obnedex.pbk.data.GroupBookListData;
import com.obnedex.pbk.data.GroupListData;
import com.obnedex.pbk.data.HistoryData;
import com.obnedex.pbk.data.HotHistoryData;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.MemberPriceData;
import com.obnedex.pbk.data.MessageListData;
import com.obnedex.pbk.data.MessageTipData;
import com.obnedex.pbk.data.OnOffData;
import com.obnedex.pbk.data.PayWXData;
import com.obnedex.pbk.data.PayZhiData;
import com.obnedex.pbk.data.PopInfoData;
import com.obnedex.pbk.data.ProcessData;
import com.obnedex.pbk.data.ReadCountInMonthData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.RewardRecordData;
import com.obnedex.pbk.data.SaleBalanceListData;
import com.obnedex.pbk.data.SaleBankInfoData;
import com.obnedex.pbk.data.SaleIncomeListData;
import com.obnedex.pbk.data.SaleMyApplyData;
import com.obnedex.pbk.data.SaleMyInfoData;
import com.obnedex.pbk.data.SaleUserListData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.SeriesListData;
import com.obnedex.pbk.data.ShareData;
import com.obnedex.pbk.data.SharePicData;
import com.obnedex.pbk.data.TagListData;
import com.obnedex.pbk.data.UploadPicData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.data.YCodeData;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative, so the same interface reaches whatever host ApiClient set as base URL; the
 * "pb/", "sale/" and unprefixed paths all resolve against that one base.
 */
public interface ApiService {

    /**
     * Several endpoints take a plain BaseBean, among them user info, tag list, search index,
     * member prices, app update and most sale queries. They share one request type and differ only
     * in path and payload class.
     */
    @POST("pb/user/info")
    @FormUrlEncoded
    Observable<ResultData<UserInfoData>> userInfo(@Field("data") BaseBean bean);

    /**
     * Raw ResultData: the reply carries no typed payload, so callers can read only what the
     * envelope itself holds.
     */
    @POST("pb/app/pushinfo")
    @FormUrlEncoded
    Observable<ResultData> pushInfo(@Field("data") PushInfoBean bean);

    /**
     * login, validateWx, bindWx and visitorLogin all return LoginData, so the result of every
     * sign-in route can be handled the same way.
     */
    @POST("pb/passport/login")
    @FormUrlEncoded
    Observable<ResultData<LoginData>> login(@Field("data") LoginBean bean);

    @POST("pb/passport/logout")
    @FormUrlEncoded
    Observable<ResultData> logout(@Field("data") LogoutBean data);

    /**
     * Returns SendSmsCodeData wrapped in the envelope, so the caller gets a typed reply in
     * addition to the status.
     */
    @POST("pb/passport/sendSmsCodeV1")
    @FormUrlEncoded
    Observable<ResultData<SendSmsCodeData>> sendSmsCode(@Field("data") SendSmsCodeBean data);

    @POST("pb/phone/bind_wx")
    @FormUrlEncoded
    Observable<ResultData> bindWxPhone(@Field("data") BindWXBean bean);

    @POST("pb/wx/validate")
    @FormUrlEncoded
    Observable<ResultData<LoginData>> validateWx(@Field("data") ValidateBean bean);

    /**
     * Takes an AddBabyBean, the same request type as addChild, yet returns LoginData like the
     * other sign-in calls.
     */
    @POST("pb/wx/bind")
    @FormUrlEncoded
    Observable<ResultData<LoginData>> bindWx(@Field("data") AddBabyBean bean);

    /**
     * The only GET and the only method not wrapped in ResultData: its four values go in the query
     * string, and the reply is parsed straight into WXOauthData. Its relative path resolves
     * against the service's base URL, so reaching a different host needs a service from
     * getApiServiceForUrl.
     */
    @GET("sns/oauth2/access_token")
    Observable<WXOauthData> accessToken(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );

    /**
     * payWx and payZhi take the same PayWXBean and differ only in path and payload class,
     * PayWXData versus PayZhiData.
     */
    @POST("pb/wx/pay_app")
    @FormUrlEncoded
    Observable<ResultData<PayWXData>> payWx(@Field("data") PayWXBean data);

    @POST("pb/zfb/pay_app")
    @FormUrlEncoded
    Observable<ResultData<PayZhiData>> payZhi(@Field("data") PayWXBean data);

    @POST("pb/wx/share")
    @FormUrlEncoded
    Observable<ResultData<ShareData>> shareWx(@Field("data") ShareBean bean);

    /**
     * userOnOff and popInfo both take an OnOffBean but return different payloads.
     */
    @POST("pb/user/onoff")
    @FormUrlEncoded
    Observable<ResultData<OnOffData>> userOnOff(@Field("data") OnOffBean bean);

    /**
     * Takes a TicketRecordBean but returns RewardRecordData.
     */
    @POST("pb/ticket/record")
    @FormUrlEncoded
    Observable<ResultData<RewardRecordData>> ticketRecord(@Field("data") TicketRecordBean bean);

    @POST("pb/book/readCountInMonth")
    @FormUrlEncoded
    Observable<ResultData<ReadCountInMonthData>> readCountInMonth(@Field("data") BaseBean bean);

    @POST("pb/activity/popInfo")
    @FormUrlEncoded
    Observable<ResultData<PopInfoData>> popInfo(@Field("data") OnOffBean bean);

    @POST("pb/message/list")
    @FormUrlEncoded
    Observable<ResultData<MessageListData>> messageList(@Field("data") MessageBean bean);

    /**
     * messageTip, messageList and deleteMessage each have their own bean type; only the list and
     * tip calls return a payload.
     */
    @POST("pb/message/tip")
    @FormUrlEncoded
    Observable<ResultData<MessageTipData>> messageTip(@Field("data") MessageTipBean bean);

    @POST("pb/message/del")
    @FormUrlEncoded
    Observable<ResultData> deleteMessage(@Field("data") MsgDelBean bean);

    @POST("pb/task/process")
    @FormUrlEncoded
    Observable<ResultData<ProcessData>> taskProcess(@Field("data") BaseBean bean);

    @POST("pb/activity/validateCodeY")
    @FormUrlEncoded
    Observable<ResultData<YCodeData>> validateCodeY(@Field("data") YCodeBean bean);

    /**
     * The only multipart call, with no "data" field and no "pb/" prefix. LogInterceptor rebuilds
     * this body as a multipart form with the same parts and adds no common parameters to it.
     */
    @Multipart
    @POST("upload_img")
    Observable<ResultData<UploadPicData>> uploadPic(@Part MultipartBody.Part file);

    @POST("pb/child/add")
    @FormUrlEncoded
    Observable<ResultData> addChild(@Field("data") AddBabyBean bean);

    @POST("pb/tag/list")
    @FormUrlEncoded
    Observable<ResultData<TagListData>> tagList(@Field("data") BaseBean bean);

    @POST("pb/read/history")
    @FormUrlEncoded
    Observable<ResultData<HistoryData>> readHistory(@Field("data") HistoryBean bean);

    /**
     * filterBook, searchBook and randomBookList all return BookListData, so the same list parsing
     * serves all three.
     */
    @POST("pb/book/filter")
    @FormUrlEncoded
    Observable<ResultData<BookListData>> filterBook(@Field("data") FilterBean bean);

    @POST("pb/search/index")
    @FormUrlEncoded
    Observable<ResultData<HotHistoryData>> searchIndex(@Field("data") BaseBean bean);

    @POST("pb/search/book")
    @FormUrlEncoded
    Observable<ResultData<BookListData>> searchBook(@Field("data") SearchBookBean bean);

    /**
     * lookBook returns only the envelope.
     */
    @POST("pb/look/book")
    @FormUrlEncoded
    Observable<ResultData> lookBook(@Field("data") LookBookBean bean);

    @POST("pb/book/randomList")
    @FormUrlEncoded
    Observable<ResultData<BookListData>> randomBookList(@Field("data") RandomListBean bean);

    @POST("pb/member_price/list")
    @FormUrlEncoded
    Observable<ResultData<MemberPriceData>> memberPriceList(@Field("data") BaseBean bean);

    @POST("pb/group/list")
    @FormUrlEncoded
    Observable<ResultData<GroupListData>> groupList(@Field("data") GroupListBean data);

    /**
     * nextBook and bookDetail both return BookDetailData, so the next book arrives in the same
     * shape as a detail lookup.
     */
    @POST("pb/book/next")
    @FormUrlEncoded
    Observable<ResultData<BookDetailData>> nextBook(@Field("data") NextBookBean data);

    @POST("pb/book/detail")
    @FormUrlEncoded
    Observable<ResultData<BookDetailData>> bookDetail(@Field("data") BookDetailBean data);

    @POST("pb/book/series_list")
    @FormUrlEncoded
    Observable<ResultData<SeriesListData>> seriesList(@Field("data") SeriesListBean data);

    @POST("pb/favorite/list")
    @FormUrlEncoded
    Observable<ResultData<FavoriteListData>> favoriteList(@Field("data") FavoriteListBean data);

    /**
     * Returns only the envelope, so the caller learns whether the favorite operation succeeded but
     * gets no updated list.
     */
    @POST("pb/favorite/op")
    @FormUrlEncoded
    Observable<ResultData> opFavorite(@Field("data") OpFavoriteBean data);

    @POST("pb/group/book_list")
    @FormUrlEncoded
    Observable<ResultData<GroupBookListData>> groupBookList(@Field("data") GroupBookListBean bean);

    @POST("pb/share/pic")
    @FormUrlEncoded
    Observable<ResultData<SharePicData>> sharePic(@Field("data") SharePicBean bean);

    /**
     * The sale/ endpoints use the same base URL, envelope and "data" field as the pb/ ones.
     */
    @POST("sale/my/addApply")
    @FormUrlEncoded
    Observable<ResultData> addApply(@Field("data") BaseBean bean);

    @POST("sale/my/apply")
    @FormUrlEncoded
    Observable<ResultData<SaleMyApplyData>> myApply(@Field("data") BaseBean bean);

    @POST("sale/my/info")
    @FormUrlEncoded
    Observable<ResultData<SaleMyInfoData>> myInfo(@Field("data") BaseBean bean);

    @POST("sale/bank/info")
    @FormUrlEncoded
    Observable<ResultData<SaleBankInfoData>> bankInfo(@Field("data") BaseBean bean);

    @POST("sale/bank/add")
    @FormUrlEncoded
    Observable<ResultData> addBank(@Field("data") SaleBankAddBean bean);

    /**
     * saleUserList, incomeList and balanceList share SaleUserListBean as their request and differ
     * only in path and payload class.
     */
    @POST("sale/user/list")
    @FormUrlEncoded
    Observable<ResultData<SaleUserListData>> saleUserList(@Field("data") SaleUserListBean bean);

    @POST("sale/income/list")
    @FormUrlEncoded
    Observable<ResultData<SaleIncomeListData>> incomeList(@Field("data") SaleUserListBean bean);

    @POST("sale/balance/list")
    @FormUrlEncoded
    Observable<ResultData<SaleBalanceListData>> balanceList(@Field("data") SaleUserListBean bean);

    @POST("pb/passport/visitor_login")
    @FormUrlEncoded
    Observable<ResultData<LoginData>> visitorLogin(@Field("data") VisitorBean bean);

    @POST("pb/app/up")
    @FormUrlEncoded
    Observable<ResultData<AppUpData>> appUp(@Field("data") BaseBean bean);
}
