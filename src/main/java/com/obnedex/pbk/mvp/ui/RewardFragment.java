/*
 * Shows the user's coupon count and a list of task-progress rows, and lets the user share a
 * webpage to WeChat when they hold at least one coupon. ShareProcessPresenter performs the
 * requests and answers through this fragment's callbacks. onResume and pull-to-refresh call
 * loadProcess, whose result is cached in processData and drawn as rows. Tapping goto_use shows a
 * progress dialog and calls loadShare; a complete result is stored in shareData and opens the
 * ShareView popup. The popup's buttons call shareWebpage with the friend or timeline scene, which
 * reads shareData.
 */
package com.obnedex.pbk.mvp.ui;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.ProcessData;
import com.obnedex.pbk.data.ProcessItemData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.ShareData;
import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.widget.ShareView;
import com.obnedex.pbk.widget.TaskProgressView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yueru.pb.R;

import java.util.List;

import presenter.ShareProcessPresenter;
import view.BaseView;

public class RewardFragment extends BaseFragment<ShareProcessPresenter> implements BaseView.ShareProcessView, ShareView.OnShareActionListener {

    @BindView(R.id.coupon_count_tv) TextView couponCountTv;
    @BindView(R.id.process_list_ll) LinearLayout processListLl;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.black_bg) View blackBg;
    @BindView(R.id.goto_use_tv) TextView gotoUseTv;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in initView; this fragment is its listener, so its buttons arrive in
     * onWechatFriendClick and onWechatZoneClick.
     */
    private ShareView shareView;
    /**
     * Filled by onShareDataLoaded; the popup that leads to shareWebpage is shown only after title,
     * subtitle and url were all found non-empty.
     */
    private ShareData shareData = null;


    /**
     * The last progress result, redrawn at once on resume or refresh so rows appear before the new
     * request returns.
     */
    private ProcessData processData;

    /**
     * Builds a per-request WeChat transaction tag from the type plus current milliseconds: type
     * "webpage" at 12345 ms gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void updateProcessList(List<ProcessItemData> list) {
        // A list of size zero leaves the rows drawn earlier in place and adds no layout listener.
        if (CollectionUtils.sizeOf(list) <= 0) {
            return;
        }
        // Old rows are removed first so that repeated calls from resume, refresh and load results
        // do not stack duplicate rows.
        processListLl.removeAllViews();
        for (int position = 0; position < CollectionUtils.sizeOf(list); position++) {
            ProcessItemData data = list.get(position);
            TaskProgressView progressView = new TaskProgressView(context);
            progressView.setTitle(data.getTitle());
            progressView.setSubTitle(data.getSubTitle());
            progressView.setProgress(data.getCurrentCount(), data.getTotalCount());
            // Each row spans the container's width and is as tall as its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            processListLl.addView(progressView, params);
        }

        // Size the dark background to the first task row once it has been measured
        processListLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each updateProcessList
                // call resizes the background exactly once.
                processListLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Index 0 exists here because this runs only after at least one row was added; the
                // cast relies on every child being a TaskProgressView.
                TaskProgressView child = (TaskProgressView) processListLl.getChildAt(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blackBg.getLayoutParams();
                LogUtil.error("blackBg: " + child.getHeight() + "\t" + child.getMeasuredHeight());
                // The measured height of the first row becomes the background's height, so the
                // dark area covers exactly that row.
                params.height = child.getMeasuredHeight();
                blackBg.setLayoutParams(params);
            }
        });
    }

    private void shareWebpage(int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareData.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareData.getTitle();
        msg.description = shareData.getSubTitle();

        Bitmap bitmap = BitmapUtils.loadResourceBitmap(context, R.drawable.share_icon);
        // The thumbnail comes from a bundled drawable and is compressed by BitmapUtils into the
        // byte array WeChat shows next to the link.
        msg.thumbData = BitmapUtils.compressToMaxSize(bitmap, 0L, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        // When sendReq reports failure, a toast asks the user to install WeChat; nothing else is
        // retried.
        if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
            ToastUtils.showToast(context, getString(R.string.please_install_wx), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // The presenter gets this fragment as its view, so its results return through the
        // callbacks below.
        presenter = new ShareProcessPresenter(this, context);
    }

    @Override
    protected void initView(View view) {
        // When hosted by RewardActivity the header shows the title, so this title is hidden; it
        // still serves as the anchor for the share popup.
        if (getArguments() != null && getArguments().getBoolean("is_in_activity")) {
            titleTv.setVisibility(View.GONE);
        }
        shareView = new ShareView(context);
        shareView.setOutsideTouchable(true).setListener(this);
        // The refresh spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeResources(R.color.green_start_half, R.color.green_end_half, R.color.green_start, R.color.green_end);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh redraws the cached task rows and requests the task progress again. The
                // spinner stops in onProcessDataLoaded, onRequestFailed or onRequestError.
                if (processData != null) {
                    updateProcessList(processData.getList());
                }
                presenter.loadProcess();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This does the same as a pull-to-refresh: cached rows first, then a fresh progress request.
        if (null != processData) {
            updateProcessList(processData.getList());
        }
        presenter.loadProcess();
    }

    /**
     * These ids are wired to this method by RewardFragment_ViewBinding; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.rule_info_tv, R.id.goto_use_tv, R.id.reward_record_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_info_tv:
                this.context.startActivity(WebViewActivity.createIntent(context, getString(R.string.coupon_rule_info), getString(R.string.coupon_rule_html), true));
                break;
            case R.id.goto_use_tv:
                // The dialog is dismissed by onShareDataLoaded or by either failure callback.
                showProgressDialog();
                presenter.loadShare();
                break;
            case R.id.reward_record_tv:
                this.context.startActivity(RewardRecordActivity.newIntent(context));
                break;
        }
    }

    @Override
    public void onProcessDataLoaded(ResultData<ProcessData> result) {
        // Both the dialog and the swipe spinner are cleared, since this result may answer a
        // refresh, a resume or a button request.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        processData = result.getData();
        // The fixed prefix is two characters long, so the count starts at index 2; for a count of
        // 12 the span covers 2 to 4 and colors just the digits.
        Spannable span = new SpannableString("您有" + processData.getCount() + "张会员券");
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_stroke)), 2, (processData.getCount() + "").length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponCountTv.setText(span);
        updateProcessList(processData.getList());
        // The use button is enabled only with at least one coupon; at zero it turns gray and
        // disabled, so loadShare cannot be started from it.
        if (processData.getCount() > 0) {
            gotoUseTv.setBackgroundResource(R.drawable.green_stroke_corner);
            gotoUseTv.setEnabled(true);
        } else {
            gotoUseTv.setBackgroundResource(R.drawable.reward_gray_corner);
            gotoUseTv.setEnabled(false);
        }
    }

    @Override
    public void onShareDataLoaded(ResultData<ShareData> result) {
        dismissProgressDialog();
        shareData = result.getData();
        // If any of title, subtitle or url is empty the popup is not shown, although shareData has
        // already been replaced.
        if (TextUtils.isEmpty(shareData.getTitle())
                || TextUtils.isEmpty(shareData.getSubTitle())
                || TextUtils.isEmpty(shareData.getUrl())) {
            return;
        }
        // The popup is anchored to the bottom of titleTv.
        shareView.setAnchorBottom(titleTv).showInWindow();
    }

    @Override
    public void onRequestFailed(ResultData result) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A non-empty server message is shown as is; a null result or empty message falls back to
        // the generic network-error toast.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(context, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(context);
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        // A transport failure always shows the generic network error and stops both progress
        // indicators.
        dismissProgressDialog();
        ToastUtils.showInternetError(context);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onWechatFriendClick() {
        // WXSceneSession sends the link to a chat; WXSceneTimeline below posts it to Moments.
        shareWebpage(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void onWechatZoneClick() {
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Dismissing the popup needs no clean-up, because shareData stays cached for the next share.
     */
    @Override
    public void onDismiss(ShareView shareView) {
    }

}
