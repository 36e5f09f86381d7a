/*
 * Declares one callback interface per screen, each nested in BaseView so that a presenter can name
 * its view type. Most of them pair a Throwable callback for failed requests with a ResultData
 * callback for refused replies, plus one typed success callback per request.
 */
package view;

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
import com.obnedex.pbk.data.ProcessData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.RewardRecordData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.SeriesListData;
import com.obnedex.pbk.data.ShareData;
import com.obnedex.pbk.data.SharePicData;
import com.obnedex.pbk.data.TagListData;
import com.obnedex.pbk.data.UploadPicData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WXOauthData;
import com.obnedex.pbk.data.YCodeData;

/**
 * Views the screens implement; each presenter calls back into one of them.
 */
public interface BaseView {

    /**
     * Several account replies share the untyped ResultData callbacks, while the SMS, baby save and
     * picture upload replies have typed ones.
     */
    interface AccountView extends BaseView {
        void onError(Throwable throwable);

        void onResult(ResultData result);

        void onLogoutSuccess(ResultData result);

        void onChildAdded(ResultData result);

        void onSmsCodeSent(ResultData<SendSmsCodeData> result);

        void onBabySaved(ResultData<LoginData> result);

        void onPicUploaded(ResultData<UploadPicData> result);
    }

    /**
     * onFavoriteToggled takes an untyped ResultData, so its payload type is not declared.
     */
    interface BookDetailView extends BaseView {
        void onError(Throwable t);

        void onRequestFailed(ResultData result);

        void onFavoriteToggled(ResultData result);

        void onDetailLoaded(ResultData<BookDetailData> result);
    }

    /**
     * Mixes detail, recommendation, collection and share picture replies, which all share one
     * onError and one onRequestFailed.
     */
    interface BookListView extends BaseView {
        void onBookDetailResult(ResultData<BookDetailData> bookDetailData);

        void onError(Throwable throwable);

        void onRequestFailed(ResultData resultData);

        void onRecommendLoaded(ResultData<BookListData> resultData);

        void onCollectionToggled(ResultData resultData);

        void onSharePicLoaded(ResultData<SharePicData> resultData);
    }

    /**
     * Its Throwable callback is onLoadError rather than onError, unlike most views here.
     */
    interface BookView extends BaseView {
        void onLoadError(Throwable throwable);

        void onRequestFinished(ResultData resultData);

        void onBookListLoaded(ResultData<BookListData> data);

        void onSharePicLoaded(ResultData<SharePicData> data);
    }

    /**
     * onDeleteSuccess receives an untyped ResultData, unlike onListLoaded.
     */
    interface FavoriteView extends BaseView {
        void onDeleteSuccess(ResultData result);

        void onError(Throwable e);

        void onFailure(ResultData result);

        void onListLoaded(ResultData<FavoriteListData> result);
    }

    /**
     * Has one typed callback; errors and failures share the two generic methods.
     */
    interface GroupBookView extends BaseView {
        void onError(Throwable e);

        void onFailure(ResultData result);

        void onGroupLoaded(ResultData<GroupBookListData> result);
    }

    /**
     * Same three-part shape as GroupBookView, with the group list as its payload.
     */
    interface GroupTypeView extends BaseView {
        void onError(Throwable e);

        void onGroupListLoaded(ResultData<GroupListData> result);

        void onFailure(ResultData result);
    }

    /**
     * One typed result, one Throwable callback and one untyped failure callback.
     */
    interface HistoryView extends BaseView {
        void onError(Throwable t);

        void onResultError(ResultData resultData);

        void onHistory(ResultData<HistoryData> userHistoryResultData);
    }

    /**
     * Same shape as HistoryView, with hot history as its payload.
     */
    interface HotHistoryView extends BaseView {
        void onError(Throwable throwable);

        void onResultError(ResultData data);

        void onHotHistoryLoaded(ResultData<HotHistoryData> data);
    }

    /**
     * Separate typed callbacks for the code request and for the login, but one shared failure path
     * and one shared error path.
     */
    interface LoginView extends BaseView {
        void onError(Throwable e);

        void onResultError(ResultData result);

        void onSmsCodeSent(ResultData<SendSmsCodeData> result);

        void onLoginSuccess(ResultData<LoginData> result);
    }

    /**
     * Only the message tips are typed; failures carry an untyped ResultData.
     */
    interface MainView extends BaseView {
        void onError(Throwable e);

        void onResultError(ResultData result);

        void onMessageTipLoaded(ResultData<MessageTipData> result);
    }

    /**
     * Transport errors come through onNetworkError, not onError.
     */
    interface MessageListView extends BaseView {
        void showMessages(ResultData<MessageListData> resultData);

        void onDeleteSuccess(ResultData result);

        void onResultError(ResultData errorResult);

        void onNetworkError(Throwable throwable);
    }

    /**
     * Uses the same error names as MessageListView, with books as its payload.
     */
    interface RandomView extends BaseView {
        void onNetworkError(Throwable throwable);

        void onResultError(ResultData errorResult);

        void showRandomBooks(ResultData<BookListData> booksData);
    }

    /**
     * Its error names differ from most views: onRequestError takes Throwables and onRequestFailed
     * takes refused replies.
     */
    interface RewardView extends BaseView {
        void onRequestError(Throwable e);

        void onRequestFailed(ResultData result);

        void onRecordsLoaded(ResultData<RewardRecordData> result);
    }

    /**
     * SearchResultPresenter sends both search and series failures to the one onResultError,
     * possibly with null.
     */
    interface SearchResultView extends BaseView {
        void onError(Throwable throwable);

        void onResultError(ResultData data);

        void onBookListLoaded(ResultData<BookListData> data);

        void onSeriesLoaded(ResultData<SeriesListData> data);
    }

    /**
     * Progress and share info arrive on separate callbacks and may come in either order.
     */
    interface ShareProcessView extends BaseView {
        void onProcessDataLoaded(ResultData<ProcessData> result);

        void onShareDataLoaded(ResultData<ShareData> result);

        void onRequestFailed(ResultData result);

        void onRequestError(Throwable e);
    }

    /**
     * Has no Throwable callback. SwitchLoginPresenter reports transport errors as
     * onLoginError(null), so implementations must accept null.
     */
    interface SwitchLoginView extends BaseView {
        void onLoginError(ResultData resultData);

        void onWxAuthSuccess(WXOauthData wxOauthData);

        void onWxLoginResult(ResultData<LoginData> loginDataResultData);

        void onVisitorLoginSuccess(ResultData<LoginData> loginDataResultData);
    }

    /**
     * The only view with separate Throwable callbacks per request, one for the tag list and one
     * for the book list.
     */
    interface TagFilterView extends BaseView {
        void onTagListLoaded(ResultData<TagListData> data);

        void onTagListFailure(Throwable throwable);

        void onTagListError(ResultData<TagListData> data);

        void onBookListLoaded(ResultData<BookListData> data);

        void onBookListFailure(Throwable throwable);

        void onLoadDataError(ResultData data);
    }

    /**
     * TobeMemberPresenter calls onRequestError with a possibly null ResultData when the reply is
     * refused or empty.
     */
    interface TobeMemberView extends BaseView {
        void onLoadError(Throwable throwable);

        void onRequestError(ResultData result);

        void onPriceListLoaded(ResultData<MemberPriceData> dataResultData);
    }

    /**
     * UserPresenter uses onResultError for every refused reply and onRequestError for transport
     * errors.
     */
    interface UserView extends BaseView {
        void onUserInfoLoaded(ResultData<UserInfoData> userInfoDataResultData);

        void onReloginRequired(ResultData resultData);

        void onWxAuthSuccess(WXOauthData wxOauthData);

        void onRefreshResult(ResultData resultData);

        void onResultError(ResultData resultData);

        void onRequestError(Throwable e);
    }

    /**
     * YCodePresenter sends null or refused replies to onRequestException and transport errors to
     * onExchangeFailure.
     */
    interface YCodeView extends BaseView {
        void onExchangeSuccess(ResultData<YCodeData> yCodeData);

        void onExchangeFailure(Throwable t);

        void onRequestException(ResultData result);
    }
}
