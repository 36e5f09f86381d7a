/*
 * Shows a paged list of messages with pull-to-refresh, and deletes a message after a long press
 * and a confirmation. Every load goes through the presenter, which answers with showMessages,
 * onDeleteSuccess, onResultError or onNetworkError. pageIndex is the shared cursor: each load
 * reads it, and showMessages advances it only when a page brings items. A pageIndex of 1 means the
 * list is being rebuilt, so the reply replaces the list, and an empty or failed first page swaps
 * the list for the empty view. The list reloads from page 1 on each resume, each refresh and after
 * each delete.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.obnedex.pbk.adapter.MessageAdapter;
import com.obnedex.pbk.data.MessageData;
import com.obnedex.pbk.data.MessageListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import view.BaseView;
import presenter.MessageListPresenter;

public class MessageFragment extends BaseFragment<MessageListPresenter> implements BaseView.MessageListView, XRecyclerView.LoadingListener, MessageAdapter.OnMessageLongClickListener {


    @BindView(R.id.message_xrv)
    XRecyclerView messageXrv;
    private List<MessageData> messages;
    private MessageAdapter adapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 before any full reload, so the
     * callbacks also use it to tell whether a reply is a first page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the latest reply. It is 0 until the first reply arrives, so a load-more
     * before then only closes the footer.
     */
    private int totalPages = 0;
    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        presenter = new MessageListPresenter(this, context);
    }


    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        messages = new ArrayList<>();
        adapter = new MessageAdapter(context, messages, this);
        messageXrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        messageXrv.setLoadingMoreEnabled(true);
        messageXrv.setPullRefreshEnabled(true);
        messageXrv.setLoadingListener(this);
        messageXrv.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Example: after two non-empty pages pageIndex is 3. With totalPages 3 a third page is
        // requested; with totalPages 2 the footer is just closed.
        if (pageIndex <= totalPages) {
            presenter.loadMessages(pageIndex, pageSize);
        } else {
            messageXrv.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Pull-to-refresh stays off until a result or error callback turns it back on, so a second
        // refresh cannot start while this one is loading.
        messageXrv.setPullRefreshEnabled(false);
        presenter.loadMessages(pageIndex, pageSize);

    }

    @Override
    public void onResume() {
        super.onResume();

        pageIndex = 1;

        presenter.loadMessages(pageIndex, pageSize);
    }


    @Override
    public void showMessages(ResultData<MessageListData> resultData) {
        dismissProgressDialog();
        if (pageIndex == 1) {
            messages.clear();
        }
        // totalPages is taken from every reply, including replies whose list is empty.
        totalPages = resultData.getData().getTotalPage();
        if (CollectionUtils.sizeOf(resultData.getData().getList()) > 0) {
            //刷新所需的page
            pageIndex++;
            // Because pageIndex advances only on a non-empty page, an empty later page leaves it
            // unchanged and the next load-more asks for the same page again.
            messages.addAll(resultData.getData().getList());

            // The saved id belongs to the list's first entry. After a page-1 load that is the
            // reply's first item; later pages keep that entry and save the same id again.
            UserSession.saveLastMsgId(messages.get(0).getId());

            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            if (messageXrv.getVisibility() == View.GONE) {
                messageXrv.setVisibility(View.VISIBLE);
            }
        } else if (pageIndex == 1) {
            emptyView.setVisibility(View.VISIBLE);
            messageXrv.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Both indicators are closed and both gestures re-enabled whichever kind of load this
        // reply answers.
        messageXrv.loadMoreComplete();
        messageXrv.refreshComplete();
        messageXrv.setPullRefreshEnabled(true);
        messageXrv.setLoadingMoreEnabled(true);

    }

    @Override
    public void onDeleteSuccess(ResultData result) {
        dismissProgressDialog();
        //toast 删除成功

        ToastUtils.showToast(context, getString(R.string.delect_success), Toast.LENGTH_SHORT);
        //刷新列表
        pageIndex = 1;
        // pageIndex was set back to 1 just before this, so showMessages clears the list and the
        // deleted item drops out.
        showProgressDialog();
        presenter.loadMessages(pageIndex, pageSize);
    }

    @Override
    public void onResultError(ResultData errorResult) {
        dismissProgressDialog();
        // A failed first page hides the list behind the empty view, while a failed later page
        // keeps the items already shown.
        if (pageIndex == 1) {
            emptyView.setVisibility(View.VISIBLE);
            messageXrv.setVisibility(View.GONE);
        }

        messageXrv.loadMoreComplete();
        messageXrv.refreshComplete();
        messageXrv.setPullRefreshEnabled(true);
        messageXrv.setLoadingMoreEnabled(true);
        // Shows the server's message when there is one, and a generic network error otherwise.
        if (errorResult != null && !TextUtils.isEmpty(errorResult.getMsg())) {
            ToastUtils.showToast(context, errorResult.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(context);
        }

    }

    @Override
    public void onNetworkError(Throwable throwable) {
        dismissProgressDialog();
        if (pageIndex == 1) {
            emptyView.setVisibility(View.VISIBLE);
            messageXrv.setVisibility(View.GONE);
        }

        messageXrv.loadMoreComplete();
        messageXrv.refreshComplete();
        messageXrv.setPullRefreshEnabled(true);
        messageXrv.setLoadingMoreEnabled(true);

        ToastUtils.showInternetError(context);
    }

    @Override
    public void onMessageLongClick(final MessageData messageData, int position) {
        DialogHelper.showConfirmDialog(context, getString(R.string.del_msg), getString(R.string.sure), getString(R.string.cancel), true, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                // An entry with no id is skipped: the dialog closes, and no request or progress
                // dialog starts.
                if (messageData != null && !TextUtils.isEmpty(messageData.getId())) {
                    showProgressDialog();
                    presenter.deleteMessage(messageData.getId());
                }
            }

            @Override
            public void onCancel() {

            }
        }, true);


    }
}
