/*
 * Groups the callback interfaces that models use to return results to presenters, one nested
 * interface per screen or feature. Each names one method per kind of request, which takes the
 * ResultData wrapper with that request's payload type, plus an onError for failures.
 */
package model;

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
 * Callbacks the models deliver their results to; each presenter implements one of them.
 */
public interface BaseContract {

    /**
     * Covers the SMS code, adding a child, login, profile picture upload and logout; onChildAdded
     * and onLogout take a raw ResultData because no payload type is declared for them.
     */
    interface AccountContract {
        void onSendSmsCode(ResultData<SendSmsCodeData> data);

        void onChildAdded(ResultData data);

        void onLogin(ResultData<LoginData> data);

        void onUploadPic(ResultData<UploadPicData> data);

        void onLogout(ResultData data);

        void onError(Throwable e);
    }

    interface UserContract {
        void onUserInfo(ResultData<UserInfoData> data);

        /**
         * Takes WXOauthData bare, not inside ResultData, unlike the other callbacks in this
         * interface.
         */
        void onWxAccessToken(WXOauthData data);

        void onBindWeChat(ResultData data);

        void onLogout(ResultData data);

        void onError(Throwable e);
    }

    /**
     * onSimpleResult appears in several contracts for requests whose ResultData declares no
     * payload type.
     */
    interface BookDetailContract {
        void onSimpleResult(ResultData data);

        void onBookDetail(ResultData<BookDetailData> data);

        void onError(Throwable e);
    }

    /**
     * Declares onBookList and onSharePic with the same payload types as LookBookContract.
     */
    interface BookListContract {
        void onBookInfo(ResultData<BookDetailData> data);

        void onBookList(ResultData<BookListData> data);

        void onSimpleResult(ResultData data);

        void onSharePic(ResultData<SharePicData> data);

        void onError(Throwable e);
    }

    interface FavoriteContract {
        void onSimpleResult(ResultData data);

        void onFavoriteList(ResultData<FavoriteListData> data);

        void onError(Throwable e);
    }

    /**
     * onTagError is separate, so a failure loading tags can be told apart from a failure of the
     * filtered book query, which goes to onError.
     */
    interface FilterContract {
        void onTagList(ResultData<TagListData> data);

        void onTagError(Throwable e);

        void onFilteredBooks(ResultData<BookListData> data);

        void onError(Throwable e);
    }

    interface GroupBookContract {
        void onGroupBooks(ResultData<GroupBookListData> data);

        void onError(Throwable e);
    }

    interface GroupContract {
        void onGroupList(ResultData<GroupListData> data);

        void onError(Throwable e);
    }

    interface HistoryContract {
        void onHistory(ResultData<HistoryData> data);

        void onError(Throwable e);
    }

    interface HotHistoryContract {
        void onHotHistory(ResultData<HotHistoryData> data);

        void onError(Throwable e);
    }

    interface LoginContract {
        void onSendSmsCode(ResultData<SendSmsCodeData> data);

        void onLoginResult(ResultData<LoginData> data);

        void onError(Throwable e);
    }

    interface SwitchLoginContract {
        void onVisitorLogin(ResultData<LoginData> data);

        /**
         * onVisitorLogin and onValidate both carry LoginData, so either path ends with the same
         * login payload.
         */
        void onValidate(ResultData<LoginData> data);

        void onWxAccessToken(WXOauthData data);

        void onError(Throwable e);
    }

    interface LookBookContract {
        void onBookList(ResultData<BookListData> data);

        void onSharePic(ResultData<SharePicData> data);

        void onError(Throwable e);
    }

    interface MemberPriceContract {
        void onMemberPrice(ResultData<MemberPriceData> data);

        void onError(Throwable e);
    }

    /**
     * onDeleteResult declares no payload type.
     */
    interface MessageListContract {
        void onMessageList(ResultData<MessageListData> data);

        void onDeleteResult(ResultData data);

        void onError(Throwable e);
    }

    interface MessageTipContract {
        void onMessageTip(ResultData<MessageTipData> data);

        void onError(Throwable e);
    }

    interface RandomBookContract {
        void onBookList(ResultData<BookListData> data);

        void onError(Throwable e);
    }

    interface RewardContract {
        void onRewardRecords(ResultData<RewardRecordData> data);

        void onError(Throwable e);
    }

    /**
     * Book search results come as BookListData and series as SeriesListData, through separate
     * callbacks.
     */
    interface SearchResultContract {
        void onSearchResult(ResultData<BookListData> data);

        void onSeriesList(ResultData<SeriesListData> data);

        void onError(Throwable e);
    }

    interface ShareProcessContract {
        void onProcess(ResultData<ProcessData> data);

        void onShare(ResultData<ShareData> data);

        void onError(Throwable e);
    }

    interface VerifyCodeView {
        void onVerifyCode(ResultData<YCodeData> data);

        void onError(Throwable e);
    }
}
