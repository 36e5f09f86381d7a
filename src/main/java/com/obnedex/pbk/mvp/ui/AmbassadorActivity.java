/*
 * Hosts the tabbed screen where a user follows their referral earnings: base info, referred
 * members, commission records, settlement statistics, the payout bank card form and the withdrawal
 * request. The TabAdapter list picks a tab, onTabSelected shows the matching child of frameLayout
 * through showPage and starts that tab's request. Each request runs on the RxJava IO scheduler,
 * delivers on the main thread and writes the result straight into the bound views. The three paged
 * lists keep a page counter and a growing item list, shared between the XRecyclerView loading
 * listeners, onTabSelected and the load methods. The share card bitmap is built once in initData
 * and kept in a static field for the save and preview clicks.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.bean.BaseBean;
import com.obnedex.pbk.bean.SaleBankAddBean;
import com.obnedex.pbk.bean.SaleUserListBean;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SaleBalanceListData;
import com.obnedex.pbk.data.SaleBankInfoData;
import com.obnedex.pbk.data.SaleIncomeListData;
import com.obnedex.pbk.data.SaleMyApplyData;
import com.obnedex.pbk.data.SaleMyInfoData;
import com.obnedex.pbk.data.SaleUserListData;
import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import adapter.TabAdapter;
import net.ellazo.ApiClient;
import app.share.SharePicBuilder;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 推广大使
 */
public class AmbassadorActivity extends BaseFragmentActivity implements TabAdapter.OnTabSelectedListener {
    /**
     * Filled only by the SharePicBuilder callback in initData, so it stays null until the card has
     * been built. It is public and static so it can be read outside this instance; the save and
     * preview clicks both check it for null first.
     */
    public static Bitmap weekCardBitmap;
    /**
     * Builds a plain explicit intent for this screen with no extras; this activity reads no intent
     * arguments.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AmbassadorActivity.class);
    }

    /**
     * Shows the referral link text; the same value is kept in saleUrl for the copy button.
     */
    @BindView(R.id.saleUrlTv)
    TextView saleUrlTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * Preview of the generated share card; tapping it opens the full-size picture once the bitmap
     * exists.
     */
    @BindView(R.id.iv_week_card)
    ImageView weekCardIv;
    /**
     * The three XRecyclerViews hold the paged lists for the commission, member and settlement
     * tabs; each one is set up with its own loading listener in initData.
     */
    @BindView(R.id.sale_income_xrv)
    XRecyclerView saleIncomeXrv;
    @BindView(R.id.underline_recorder_rv)
    XRecyclerView underlineRecorderXrv;
    @BindView(R.id.sale_balance_xrc)
    XRecyclerView saleBalanceXrv;

    /**
     * The views from here to submitBankTv are rewritten by loadWithdrawStatus for each withdrawal
     * state, so any view added to that tab must be set in every branch there.
     */
    @BindView(R.id.tv_explain)
    TextView explainTv;
    @BindView(R.id.tv_money)
    TextView moneyTv;
    @BindView(R.id.tv_reject)
    TextView rejectTv;
    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.tv_min_money)
    TextView minMoneyTv;
    @BindView(R.id.tv_submit_bank)
    TextView submitBankTv;
    @BindView(R.id.tv_get_info)
    TextView getInfoTv;
    @BindView(R.id.tv_submit_ing)
    TextView submitIngTv;
    @BindView(R.id.tv_question)
    TextView questionTv;

    /**
     * Filled by loadMyInfo when the first tab is shown.
     */
    @BindView(R.id.totalMoneyTv)
    TextView totalMoneyTv;
    @BindView(R.id.firstClassCountTv)
    TextView firstClassCountTv;
    @BindView(R.id.secondClassCountTv)
    TextView secondClassCountTv;

    /**
     * Bank card form fields. They are locked or unlocked together by loadBankInfo, the edit click
     * and a successful submit, always alongside swapping submitTv and editTv.
     */
    @BindView(R.id.etUserName)
    EditText userNameEt;
    @BindView(R.id.etBankName)
    EditText bankNameEt;
    @BindView(R.id.etBankBranchName)
    EditText bankBranchNameEt;
    @BindView(R.id.etAccount)
    EditText accountEt;
    @BindView(R.id.tvSubmit)
    TextView submitTv;
    @BindView(R.id.tvEdit)
    TextView editTv;

    /**
     * Read-only copy of the payout account, shown only while a withdrawal request is in the
     * accepted state.
     */
    @BindView(R.id.tv_bank_name)
    TextView bankNameTv;
    @BindView(R.id.tv_branch_bank)
    TextView branchBankTv;
    @BindView(R.id.tv_account)
    TextView accountTv;
    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.ll_bank_info)
    LinearLayout bankInfoLl;

    @BindView(R.id.view_base_info)
    View viewBaseInfo;
    @BindView(R.id.view_underline_record)
    View viewUnderLineRecord;
    @BindView(R.id.view_grade_record)
    View viewGradeRecord;
    @BindView(R.id.view_settlement)
    View viewSettlement;
    @BindView(R.id.view_apply)
    View viewApply;
    @BindView(R.id.view_bank_card)
    View viewBankCard;

    /**
     * Member list state: the adapter renders underlineItems directly, and underlinePage is the
     * 1-based page number of the last page requested.
     */
    private UnderlineAdapter underlineAdapter;
    private List<SaleUserListData.SaleUserItem> underlineItems;
    private int underlinePage = 1;

    /**
     * Commission list state, following the same page and item rules as the member list.
     */
    private IncomeAdapter incomeAdapter;
    private List<SaleIncomeListData.SaleIncomeItem> incomeItems;
    private int incomePage = 1;

    /**
     * Settlement list state, following the same page and item rules as the member list.
     */
    private List<SaleBalanceListData.SaleBalanceItem> balanceItems;
    private BalanceAdapter balanceAdapter;
    private int balancePage = 1;

    @Override
    protected String getTitleText() {
        // Header title for this screen; it is only shown because isHeaderEnabled returns true.
        return "我的推广收益";
    }

    /**
     * The order of these titles fixes the tab positions used by onTabSelected and the child index
     * used by showPage, so a title, its switch case and its frameLayout child must move together.
     */
    private final String[] tabTitles = {"基本信息", "我名下的会员", "获得分成记录", "结算统计", "我的银行卡", "申请提现"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ambassador;
    }

    /**
     * Created at the start of initData, before any adapter is attached, because all three adapters
     * inflate their rows with it.
     */
    private LayoutInflater listInflater;

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    /**
     * Sets up the three paged lists and the tab list, shows and loads the first tab, and starts
     * building the share card. Other tabs fetch their data only when selected.
     */
    @Override
    protected void initData() {
        // Must run before the adapters are set below, since they may ask for rows as soon as they
        // are attached.
        listInflater = LayoutInflater.from(context);

        underlineItems = new ArrayList<>();
        underlineRecorderXrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        underlineAdapter = new UnderlineAdapter();
        underlineRecorderXrv.setAdapter(underlineAdapter);
        underlineRecorderXrv.setPullRefreshEnabled(true);
        underlineRecorderXrv.setLoadingMoreEnabled(true);
        // Pull-to-refresh restarts at page 1 and load-more asks for the next page; both paths end
        // in loadUnderlinePage, whose callbacks turn the gestures back on.
        underlineRecorderXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the old rows first, because loadUnderlinePage only appends what
                // the server returns.
                underlineItems.clear();
                underlinePage = 1;
                // Both gestures are switched off while the request is in flight, so a second
                // refresh or load-more cannot overlap it and change the page counter mid-request.
                underlineRecorderXrv.setLoadingMoreEnabled(false);
                underlineRecorderXrv.setPullRefreshEnabled(false);
                loadUnderlinePage(underlinePage);
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request. Example: after page 1 it becomes 2, and
                // the response compares that 2 against the server's total page count.
                underlinePage++;
                underlineRecorderXrv.setLoadingMoreEnabled(false);
                underlineRecorderXrv.setPullRefreshEnabled(false);
                loadUnderlinePage(underlinePage);
            }
        });

        // Commission list, wired exactly like the member list but with incomeItems, incomePage and
        // loadIncomePage.
        incomeItems = new ArrayList<>();
        saleIncomeXrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        incomeAdapter = new IncomeAdapter();
        saleIncomeXrv.setAdapter(incomeAdapter);
        saleIncomeXrv.setLoadingMoreEnabled(true);
        saleIncomeXrv.setPullRefreshEnabled(true);
        saleIncomeXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                incomeItems.clear();
                incomePage = 1;
                saleIncomeXrv.setLoadingMoreEnabled(false);
                saleIncomeXrv.setPullRefreshEnabled(false);
                loadIncomePage(incomePage);
            }

            @Override
            public void onLoadMore() {
                incomePage++;
                saleIncomeXrv.setLoadingMoreEnabled(false);
                saleIncomeXrv.setPullRefreshEnabled(false);
                loadIncomePage(incomePage);
            }
        });

        // Settlement list, wired the same way with balanceItems, balancePage and loadBalancePage.
        balanceItems = new ArrayList<>();
        saleBalanceXrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        balanceAdapter = new BalanceAdapter();
        saleBalanceXrv.setAdapter(balanceAdapter);
        saleBalanceXrv.setLoadingMoreEnabled(true);
        saleBalanceXrv.setPullRefreshEnabled(true);
        saleBalanceXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                balanceItems.clear();
                balancePage = 1;
                saleBalanceXrv.setLoadingMoreEnabled(false);
                saleBalanceXrv.setPullRefreshEnabled(false);
                loadBalancePage(balancePage);
            }

            @Override
            public void onLoadMore() {
                balancePage++;
                saleBalanceXrv.setLoadingMoreEnabled(false);
                saleBalanceXrv.setPullRefreshEnabled(false);
                loadBalancePage(balancePage);
            }
        });

        // Tab list with the titles above, starting at index 0 and reporting taps back to this
        // activity through onTabSelected.
        tabAdapter = new TabAdapter(this, tabTitles, 0, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(tabAdapter);
        // Makes the frameLayout page match the initially selected tab before any data arrives.
        showPage(tabAdapter.getSelectedIndex());
        // Only the first tab fetches here; every other tab waits for onTabSelected to load it.
        if (tabAdapter.getSelectedIndex() == 0) {
            loadMyInfo();
        }
        // Builds the share card image from the application's URL asynchronously; until the
        // callback runs, weekCardBitmap stays null.
        SharePicBuilder.getInstance(context).createShareCard(MyApplication.getInstance().getUrl(), new SharePicBuilder.ShareCallback() {
            @Override
            public void onShare(Bitmap weekCardBitmap, byte[] bitmapBytes) {
                // The callback's parameter shadows the static field, so the qualified name on the
                // next line is what actually stores the bitmap.
                weekCardIv.setImageBitmap(weekCardBitmap);
                AmbassadorActivity.weekCardBitmap = weekCardBitmap;
            }
        });
    }

    /**
     * Left empty because loading happens in initData and on tab selection.
     */
    @Override
    protected void loadData() {

    }

    /**
     * One handler for the form buttons, the copy and save actions, the card preview and the
     * withdrawal request.
     */
    @OnClick({R.id.tvSubmit, R.id.tvEdit, R.id.tv_save_card_pic, R.id.tv_copy, R.id.tv_submit_bank, R.id.iv_week_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                submitBankInfo();
                break;
            // Unlocks all four bank fields and swaps the edit button for submit; the reverse
            // happens after a successful submit or when loadBankInfo finds a saved card.
            case R.id.tvEdit:
                bankNameEt.setEnabled(true);
                bankBranchNameEt.setEnabled(true);
                accountEt.setEnabled(true);
                userNameEt.setEnabled(true);

                submitTv.setVisibility(View.VISIBLE);
                editTv.setVisibility(View.GONE);
                break;
            // Copies saleUrl, which is set only by a successful loadMyInfo, so before that
            // response the copied text is the field's initial value.
            case R.id.tv_copy:
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", saleUrl);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast(context, "复制成功！", Toast.LENGTH_SHORT);
                break;
            // Does nothing until the share card callback has stored the bitmap.
            case R.id.tv_save_card_pic:
                if (weekCardBitmap == null) {
                    return;
                }
                BitmapUtils.saveToGallery(context, weekCardBitmap, "week_card_pic");
                ToastUtils.showToast(context, "已保存到相册！", Toast.LENGTH_SHORT);
                break;
            // Opens the full-size picture only once the bitmap exists; the transition override
            // turns off the switch animation.
            case R.id.iv_week_card:
                if (weekCardBitmap != null) {
                    context.startActivity(BigPicActivity.createIntent(context));
                    overridePendingTransition(0, 0);
                }
                break;
            // Sends a withdrawal request with an empty base body. On success it reloads the
            // withdrawal status so the tab shows the new state; a failed result only shows the
            // server's message when one is present.
            case R.id.tv_submit_bank:
                showProgressDialog();
                setSubscription(ApiClient.getInstance().getApiService().addApply(new BaseBean())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultData>() {
                            @Override
                            public void call(ResultData resultData) {
                                dismissProgressDialog();
                                if (resultData != null && "1".equals(resultData.getRet())) {
                                    loadWithdrawStatus();
                                } else if (resultData != null && !TextUtils.isEmpty(resultData.getMsg())) {
                                    ToastUtils.showToast(context, resultData.getMsg(), Toast.LENGTH_SHORT);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissProgressDialog();
                                ToastUtils.showInternetError(context);
                            }
                        }));
                break;
        }
    }

    /**
     * Checks that the four bank fields are filled, then posts them. On success the form locks into
     * its read-only state.
     */
    private void submitBankInfo() {
        String bankName = bankNameEt.getText().toString();
        String branchName = bankBranchNameEt.getText().toString();
        String account = accountEt.getText().toString();
        String userName = userNameEt.getText().toString();

        // Checks run in field order and stop at the first empty field, so only one prompt is shown
        // at a time. TextUtils.isEmpty treats text of only spaces as filled.
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast(context, "请输入银行名称！", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(branchName)) {
            ToastUtils.showToast(context, "请输入支行名称！", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(context, "请输入银行卡号！", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(context, "请输入持卡人姓名！", Toast.LENGTH_SHORT);
            return;
        }

        // The progress dialog is dismissed in both the success and error callbacks, so every exit
        // from the request closes it.
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().addBank(new SaleBankAddBean(bankName, branchName, account, userName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData>() {
                    @Override
                    public void call(ResultData resultData) {
                        dismissProgressDialog();
                        // A ret of "1" is what the code treats as success; the fields are disabled
                        // and the submit button is swapped for edit, matching what loadBankInfo
                        // shows for a saved card.
                        if (resultData != null && "1".equals(resultData.getRet())) {
                            ToastUtils.showToast(context, "银行信息已提交！", Toast.LENGTH_SHORT);
                            bankNameEt.setEnabled(false);
                            bankBranchNameEt.setEnabled(false);
                            accountEt.setEnabled(false);
                            userNameEt.setEnabled(false);

                            submitTv.setVisibility(View.GONE);
                            editTv.setVisibility(View.VISIBLE);
                        } else if (resultData != null && !TextUtils.isEmpty(resultData.getMsg())) {
                            ToastUtils.showToast(context, resultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    private TabAdapter tabAdapter;

    /**
     * Switches the visible page and then loads that tab's data. The paged tabs start again from
     * page 1 on every selection, so re-selecting a tab reloads it from the top.
     */
    @Override
    public void onTabSelected(final int position) {
        showPage(position);
        switch (position) {
            case 0:
                loadMyInfo();
                break;
            case 1:
                // Items are cleared before the request, but the adapter is only notified once the
                // response arrives.
                underlinePage = 1;
                underlineItems.clear();
                loadUnderlinePage(underlinePage);
                break;
            case 2:
                incomePage = 1;
                incomeItems.clear();
                loadIncomePage(incomePage);
                break;
            case 3:
                balancePage = 1;
                balanceItems.clear();
                loadBalancePage(balancePage);
                break;
            // The bank card and withdrawal tabs are not paged; each selection fetches their
            // current state again.
            case 4:
                loadBankInfo();
                break;
            case 5:
                loadWithdrawStatus();
                break;

        }
    }

    /**
     * Fetches the withdrawal request state and rebuilds the withdrawal tab for it: -1 or any
     * unknown status shows the withdrawable balance, 0 shows an accepted request with its bank
     * details, and 1 shows a rejection with its reason and a resubmit button.
     */
    private void loadWithdrawStatus() {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().myApply(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleMyApplyData>>() {
                    @Override
                    public void call(ResultData<SaleMyApplyData> saleMyApplyDataResultData) {
                        dismissProgressDialog();
                        // The view is only touched when ret is "1" and data is present; otherwise
                        // only a non-empty server message is shown.
                        if (saleMyApplyDataResultData != null && "1".equals(saleMyApplyDataResultData.getRet()) && saleMyApplyDataResultData.getData() != null) {
                            // Status -1 gets the same layout as the default branch below, plus
                            // hiding questionTv.
                            if (saleMyApplyDataResultData.getData().getStatus() == -1) {
                                explainTv.setText("当前可提现金额：");
                                moneyTv.setText(saleMyApplyDataResultData.getData().getCanTixianMoney() + "元");
                                rejectTv.setVisibility(View.INVISIBLE);
                                bankInfoLl.setVisibility(View.GONE);
                                getInfoTv.setVisibility(View.INVISIBLE);
                                submitIngTv.setVisibility(View.GONE);
                                // The amount arrives as a string; any parse failure, including
                                // null or non-numeric text, falls back to 0 so the button ends up
                                // disabled.
                                double value;
                                try {
                                    value = Double.parseDouble(saleMyApplyDataResultData.getData().getCanTixianMoney());
                                } catch (Exception e) {
                                    value = 0;
                                    e.printStackTrace();
                                }
                                // Worked case: "150.00" parses to 150 and enables the button in
                                // the title colour; "99.5" gives 99.5 and shows it disabled in the
                                // subheading colour. Exactly 100 counts as enough.
                                if (value >= 100) {
                                    submitBankTv.setVisibility(View.VISIBLE);
                                    submitBankTv.setText("申请提现");
                                    submitBankTv.setEnabled(true);
                                    submitBankTv.setTextColor(getResources().getColor(R.color.title_txt));
                                } else {
                                    submitBankTv.setEnabled(false);
                                    submitBankTv.setVisibility(View.VISIBLE);
                                    submitBankTv.setText("申请提现");
                                    submitBankTv.setTextColor(getResources().getColor(R.color.subheading));
                                }
                                // The minimum-amount note is shown together with its divider
                                // whenever a new request is possible.
                                lineView.setVisibility(View.VISIBLE);
                                minMoneyTv.setVisibility(View.VISIBLE);
                                minMoneyTv.setText("提现最低金额为100元");
                                questionTv.setVisibility(View.GONE);
                            } else {
                                // Handles the states other than -1; each branch sets every
                                // withdrawal-tab view itself because earlier calls may have left
                                // any of them visible.
                                switch (saleMyApplyDataResultData.getData().getStatus()) {
                                    // Accepted request: shows the amount and the payout account,
                                    // replaces the submit button with the in-progress label and
                                    // hides the minimum note.
                                    case 0:
                                        explainTv.setText("您的申请已受理，提现金额：");
                                        moneyTv.setText(saleMyApplyDataResultData.getData().getCanTixianMoney() + "元");
                                        rejectTv.setVisibility(View.INVISIBLE);
                                        bankInfoLl.setVisibility(View.VISIBLE);

                                        bankNameTv.setText(saleMyApplyDataResultData.getData().getBankName());
                                        branchBankTv.setText(saleMyApplyDataResultData.getData().getBankBranchName());
                                        accountTv.setText(saleMyApplyDataResultData.getData().getBankAccount());
                                        userNameTv.setText(saleMyApplyDataResultData.getData().getUserName());

                                        getInfoTv.setVisibility(View.VISIBLE);
                                        getInfoTv.setText("我们会在5个工作日内转账到您的提现银行卡账户上");
                                        submitIngTv.setVisibility(View.VISIBLE);
                                        submitBankTv.setVisibility(View.GONE);
                                        lineView.setVisibility(View.GONE);
                                        minMoneyTv.setVisibility(View.GONE);
                                        break;
                                    // Rejected request: shows the reason in getInfoTv and a
                                    // re-enabled submit button, which posts through the
                                    // tv_submit_bank click like a first request.
                                    case 1:
                                        explainTv.setText("您的申请被驳回。当前可提现金额：");
                                        moneyTv.setText(saleMyApplyDataResultData.getData().getCanTixianMoney() + "元");
                                        rejectTv.setVisibility(View.VISIBLE);
                                        bankInfoLl.setVisibility(View.GONE);

                                        getInfoTv.setVisibility(View.VISIBLE);
                                        getInfoTv.setText(saleMyApplyDataResultData.getData().getReason());
                                        submitIngTv.setVisibility(View.GONE);
                                        submitBankTv.setVisibility(View.VISIBLE);
                                        submitBankTv.setText("已修改，重新提交");
                                        submitBankTv.setEnabled(true);
                                        submitBankTv.setTextColor(getResources().getColor(R.color.title_txt));
                                        lineView.setVisibility(View.VISIBLE);
                                        minMoneyTv.setVisibility(View.GONE);
                                        questionTv.setVisibility(View.VISIBLE);
                                        // Returns instead of breaking so the hide call after the
                                        // switch is skipped and questionTv stays visible only in
                                        // the rejected state.
                                        return;
                                    // Any other status is treated like -1, with the same 100
                                    // threshold check on the parsed amount.
                                    default:
                                        explainTv.setText("当前可提现金额：");
                                        moneyTv.setText(saleMyApplyDataResultData.getData().getCanTixianMoney() + "元");
                                        rejectTv.setVisibility(View.INVISIBLE);
                                        bankInfoLl.setVisibility(View.GONE);
                                        getInfoTv.setVisibility(View.INVISIBLE);
                                        submitIngTv.setVisibility(View.GONE);
                                        double value;
                                        try {
                                            value = Double.parseDouble(saleMyApplyDataResultData.getData().getCanTixianMoney());
                                        } catch (Exception e) {
                                            value = 0;
                                            e.printStackTrace();
                                        }
                                        if (value >= 100) {
                                            submitBankTv.setVisibility(View.VISIBLE);
                                            submitBankTv.setText("申请提现");
                                            submitBankTv.setEnabled(true);
                                            submitBankTv.setTextColor(getResources().getColor(R.color.title_txt));
                                        } else {
                                            submitBankTv.setEnabled(false);
                                            submitBankTv.setVisibility(View.VISIBLE);
                                            submitBankTv.setText("申请提现");
                                            submitBankTv.setTextColor(getResources().getColor(R.color.subheading));
                                        }
                                        lineView.setVisibility(View.VISIBLE);
                                        minMoneyTv.setVisibility(View.VISIBLE);
                                        minMoneyTv.setText("提现最低金额为100元");
                                        break;
                                }
                                // Reached by the accepted and default branches, hiding questionTv
                                // that a previous rejected state may have shown.
                                questionTv.setVisibility(View.GONE);
                            }
                        } else if (saleMyApplyDataResultData != null && !TextUtils.isEmpty(saleMyApplyDataResultData.getMsg())) {
                            ToastUtils.showToast(context, saleMyApplyDataResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Loads the saved payout card into the form. A saved card (non-empty bank name) locks the
     * form; every other outcome falls through to leave it editable.
     */
    private void loadBankInfo() {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().bankInfo(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleBankInfoData>>() {
                    @Override
                    public void call(ResultData<SaleBankInfoData> saleBankInfoDataResultData) {
                        dismissProgressDialog();
                        // ret "1" with an empty bank name is not an error: it skips the toast and
                        // reaches the editable form below.
                        if ("1".equals(saleBankInfoDataResultData.getRet()) && saleBankInfoDataResultData.getData() != null) {
                            if (!TextUtils.isEmpty(saleBankInfoDataResultData.getData().getBankName())) {
                                bankNameEt.setEnabled(false);
                                bankBranchNameEt.setEnabled(false);
                                accountEt.setEnabled(false);
                                userNameEt.setEnabled(false);

                                bankNameEt.setText(saleBankInfoDataResultData.getData().getBankName());
                                bankBranchNameEt.setText(saleBankInfoDataResultData.getData().getBankBranchName());
                                accountEt.setText(saleBankInfoDataResultData.getData().getAccount());
                                userNameEt.setText(saleBankInfoDataResultData.getData().getUserName());

                                submitTv.setVisibility(View.GONE);
                                editTv.setVisibility(View.VISIBLE);
                                // Return here so the unlock steps below apply only when no card is
                                // shown.
                                return;
                            }
                        } else if (!"10".equals(saleBankInfoDataResultData.getRet()) && saleBankInfoDataResultData.getData() != null && !TextUtils.isEmpty(saleBankInfoDataResultData.getMsg())) {
                            ToastUtils.showToast(context, saleBankInfoDataResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                        // Reached on success with no bank name and on every non-success reply,
                        // leaving the form open for entry.
                        bankNameEt.setEnabled(true);
                        bankBranchNameEt.setEnabled(true);
                        accountEt.setEnabled(true);
                        userNameEt.setEnabled(true);

                        submitTv.setVisibility(View.VISIBLE);
                        editTv.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Requests one page of referred members and appends it to underlineItems. The callbacks also
     * close the list's loading state that onRefresh and onLoadMore opened.
     */
    private void loadUnderlinePage(int page) {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().saleUserList(new SaleUserListBean(page, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleUserListData>>() {
                    @Override
                    public void call(ResultData<SaleUserListData> saleUserListResultData) {
                        dismissProgressDialog();
                        // Both complete calls run on every response, since the request may have
                        // come from either gesture or from a tab selection.
                        underlineRecorderXrv.loadMoreComplete();
                        underlineRecorderXrv.refreshComplete();
                        // Pull refresh comes back on at once; load-more is decided below from the
                        // total page count.
                        underlineRecorderXrv.setPullRefreshEnabled(true);
                        if (saleUserListResultData != null && "1".equals(saleUserListResultData.getRet()) && saleUserListResultData.getData() != null) {
                            List<SaleUserListData.SaleUserItem> list = saleUserListResultData.getData().getList();
                            // Load-more stays available only while pages remain. Example: page 2
                            // of totalPage 3 enables it; page 3 of 3 turns it off, and so does a
                            // reply with totalPage 0.
                            if (underlinePage >= saleUserListResultData.getData().getTotalPage()) {
                                underlineRecorderXrv.setLoadingMoreEnabled(false);
                            } else {
                                underlineRecorderXrv.setLoadingMoreEnabled(true);
                            }
                            // Appends rather than replaces, relying on callers to clear the list
                            // whenever they restart at page 1.
                            underlineItems.addAll(list);
                            underlineAdapter.notifyDataSetChanged();
                        } else if (saleUserListResultData != null && !TextUtils.isEmpty(saleUserListResultData.getMsg())) {
                            ToastUtils.showToast(context, saleUserListResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path ends the loading state and restores pull refresh but
                        // leaves load-more as onLoadMore set it, off.
                        dismissProgressDialog();
                        underlineRecorderXrv.loadMoreComplete();
                        underlineRecorderXrv.refreshComplete();
                        underlineRecorderXrv.setPullRefreshEnabled(true);
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Same paging steps as loadUnderlinePage for the commission list, using the same request bean
     * type and page size.
     */
    private void loadIncomePage(int page) {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().incomeList(new SaleUserListBean(page, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleIncomeListData>>() {
                    @Override
                    public void call(ResultData<SaleIncomeListData> saleIncomeListDataResultData) {
                        dismissProgressDialog();
                        saleIncomeXrv.loadMoreComplete();
                        saleIncomeXrv.refreshComplete();
                        saleIncomeXrv.setPullRefreshEnabled(true);
                        if (saleIncomeListDataResultData != null && "1".equals(saleIncomeListDataResultData.getRet()) && saleIncomeListDataResultData.getData() != null) {
                            List<SaleIncomeListData.SaleIncomeItem> list = saleIncomeListDataResultData.getData().getList();
                            if (incomePage >= saleIncomeListDataResultData.getData().getTotalPage()) {
                                saleIncomeXrv.setLoadingMoreEnabled(false);
                            } else {
                                saleIncomeXrv.setLoadingMoreEnabled(true);
                            }
                            incomeItems.addAll(list);
                            incomeAdapter.notifyDataSetChanged();
                        } else if (saleIncomeListDataResultData != null && !TextUtils.isEmpty(saleIncomeListDataResultData.getMsg())) {
                            ToastUtils.showToast(context, saleIncomeListDataResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        saleIncomeXrv.loadMoreComplete();
                        saleIncomeXrv.refreshComplete();
                        saleIncomeXrv.setPullRefreshEnabled(true);
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Same paging steps again for the settlement list.
     */
    private void loadBalancePage(int page) {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().balanceList(new SaleUserListBean(page, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleBalanceListData>>() {
                    @Override
                    public void call(ResultData<SaleBalanceListData> saleBalanceListDataResultData) {
                        dismissProgressDialog();
                        saleBalanceXrv.loadMoreComplete();
                        saleBalanceXrv.refreshComplete();
                        saleBalanceXrv.setPullRefreshEnabled(true);
                        if (saleBalanceListDataResultData != null && "1".equals(saleBalanceListDataResultData.getRet()) && saleBalanceListDataResultData.getData() != null) {
                            List<SaleBalanceListData.SaleBalanceItem> list = saleBalanceListDataResultData.getData().getList();
                            if (balancePage >= saleBalanceListDataResultData.getData().getTotalPage()) {
                                saleBalanceXrv.setLoadingMoreEnabled(false);
                            } else {
                                saleBalanceXrv.setLoadingMoreEnabled(true);
                            }
                            balanceItems.addAll(list);
                            balanceAdapter.notifyDataSetChanged();
                        } else if (saleBalanceListDataResultData != null && !TextUtils.isEmpty(saleBalanceListDataResultData.getMsg())) {
                            ToastUtils.showToast(context, saleBalanceListDataResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        saleBalanceXrv.loadMoreComplete();
                        saleBalanceXrv.refreshComplete();
                        saleBalanceXrv.setPullRefreshEnabled(true);
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Shows only the frameLayout child whose index equals the tab position and hides all the
     * others. Example: index 3 shows child 3 and hides children 0–2 and 4–5, so the children must
     * be laid out in tab order.
     */
    public void showPage(int currTabIndex) {
        for (int i = 0, n = frameLayout.getChildCount(); i < n; i++) {
            View view = frameLayout.getChildAt(i);
            if (currTabIndex == i) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts empty and is replaced only by a successful loadMyInfo; the copy button reads it.
     */
    private String saleUrl = "";

    /**
     * Loads the total earnings, referral link and the two member counts for the first tab. The
     * counts are concatenated into the label text.
     */
    private void loadMyInfo() {
        showProgressDialog();
        setSubscription(ApiClient.getInstance().getApiService().myInfo(new BaseBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultData<SaleMyInfoData>>() {
                    @Override
                    public void call(ResultData<SaleMyInfoData> saleMyInfoDataResultData) {
                        dismissProgressDialog();
                        if (saleMyInfoDataResultData != null && saleMyInfoDataResultData.getData() != null && "1".equals(saleMyInfoDataResultData.getRet())) {
                            totalMoneyTv.setText(saleMyInfoDataResultData.getData().getTotalMoney());
                            saleUrlTv.setText(saleMyInfoDataResultData.getData().getSaleUrl());
                            // Kept apart from the TextView so the copy action uses the server
                            // value directly.
                            saleUrl = saleMyInfoDataResultData.getData().getSaleUrl();
                            firstClassCountTv.setText("A类： " + saleMyInfoDataResultData.getData().getFirstClassCount() + "人");
                            secondClassCountTv.setText("B类： " + saleMyInfoDataResultData.getData().getSecondClassCount() + "人");
                        } else if (saleMyInfoDataResultData != null && !TextUtils.isEmpty(saleMyInfoDataResultData.getMsg())) {
                            ToastUtils.showToast(context, saleMyInfoDataResultData.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showInternetError(context);
                    }
                }));
    }

    /**
     * Renders balanceItems as settlement rows, or a single empty-state row when the list has no
     * items.
     */
    private class BalanceAdapter extends RecyclerView.Adapter {


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The empty-state layout is chosen by view type, so it is never bound to list data.
            if (viewType == EMPTY_VIEW) {
                View view = listInflater.inflate(R.layout.layout_list_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            View view = listInflater.inflate(R.layout.adapter_sale_balance, parent, false);
            return new BalanceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only real rows are bound; the empty-state holder has nothing to fill.
            if (holder instanceof BalanceViewHolder) {
                ((BalanceViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Always at least one row. Example: 0 items gives 1 (the placeholder), 3 items gives
            // 3.
            return Math.max(CollectionUtils.sizeOf(balanceItems), 1);
        }

        @Override
        public int getItemViewType(int position) {
            // When the list is empty the single row reports EMPTY_VIEW; once items exist every row
            // uses the default type.
            if (CollectionUtils.sizeOf(balanceItems) == 0) {
                return EMPTY_VIEW;
            }
            // The base RecyclerView.Adapter returns 0 here, which cannot clash with EMPTY_VIEW.
            return super.getItemViewType(position);
        }

        public class BalanceViewHolder extends RecyclerView.ViewHolder {
            private TextView timeView;
            private TextView countView;
            private TextView disMoneyView;
            private TextView statusView;

            public BalanceViewHolder(@NonNull View itemView) {
                super(itemView);
                timeView = itemView.findViewById(R.id.timeTv);
                countView = itemView.findViewById(R.id.countTv);
                disMoneyView = itemView.findViewById(R.id.disMoneyTv);
                statusView = itemView.findViewById(R.id.statusTv);
            }

            public void bind(int position) {
                // Safe only for real rows, which exist only when balanceItems is non-empty and
                // position is below its size.
                SaleBalanceListData.SaleBalanceItem item = balanceItems.get(position);

                timeView.setText(item.getTime());
                // Appending an empty string turns the number into text; a bare int passed to
                // setText would be read as a string resource id.
                countView.setText(item.getCount() + "");
                disMoneyView.setText(item.getDisMoney());

                // Only statuses 0 and 1 set a label; any other value leaves whatever text the view
                // already had.
                switch (item.getStatus()) {
                    case 0:
                        statusView.setText("未提现");
                        break;
                    case 1:
                        statusView.setText("已提现");
                        break;
                }
            }
        }
    }

    /**
     * Same empty-row scheme as BalanceAdapter, over incomeItems.
     */
    private class IncomeAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == EMPTY_VIEW) {
                View view = listInflater.inflate(R.layout.layout_list_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            View view = listInflater.inflate(R.layout.adapter_sale_income, parent, false);
            return new IncomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IncomeViewHolder) {
                ((IncomeViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // At least one row, so an empty commission list still shows the placeholder.
            return Math.max(CollectionUtils.sizeOf(incomeItems), 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (CollectionUtils.sizeOf(incomeItems) == 0) {
                return EMPTY_VIEW;
            }
            return super.getItemViewType(position);
        }

        public class IncomeViewHolder extends RecyclerView.ViewHolder {
            private TextView timeView;
            private TextView typeView;
            private TextView disMoneyView;
            private TextView productTypeView;

            public IncomeViewHolder(@NonNull View itemView) {
                super(itemView);
                timeView = itemView.findViewById(R.id.timeTv);
                disMoneyView = itemView.findViewById(R.id.disMoneyTv);
                typeView = itemView.findViewById(R.id.typeTv);
                productTypeView = itemView.findViewById(R.id.productTypeTv);
            }

            /**
             * Fills time, amount, product type and the type description from the item at this
             * position.
             */
            public void bind(int position) {
                SaleIncomeListData.SaleIncomeItem item = incomeItems.get(position);

                timeView.setText(item.getTime());
                disMoneyView.setText(item.getDisMoney());
                productTypeView.setText(item.getProductType());
                typeView.setText(item.getTypeDesc());
            }
        }
    }

    /**
     * Same empty-row scheme over underlineItems, for the referred-member list.
     */
    private class UnderlineAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == EMPTY_VIEW) {
                View view = listInflater.inflate(R.layout.layout_list_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            View itemView = listInflater.inflate(R.layout.adapter_under_line, parent, false);
            return new UnderlineViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UnderlineViewHolder) {
                ((UnderlineViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // At least one row, so an empty member list still shows the placeholder.
            return Math.max(CollectionUtils.sizeOf(underlineItems), 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (CollectionUtils.sizeOf(underlineItems) == 0) {
                return EMPTY_VIEW;
            }
            return super.getItemViewType(position);
        }

        class UnderlineViewHolder extends RecyclerView.ViewHolder {
            TextView timeView;
            TextView mobileView;
            TextView typeView;

            public UnderlineViewHolder(@NonNull View itemView) {
                super(itemView);
                timeView = itemView.findViewById(R.id.timeTv);
                mobileView = itemView.findViewById(R.id.mobileTv);
                typeView = itemView.findViewById(R.id.typeTv);
            }

            public void bind(int position) {
                SaleUserListData.SaleUserItem item = underlineItems.get(position);

                // Trims the time text, then turns each space into a line break, so a value like "A
                // B" shows as two lines. A null time would fail here.
                timeView.setText(item.getTime().trim().replace(" ", "\n"));
                mobileView.setText(item.getMobile());
                typeView.setText(item.getTypeDesc());
            }
        }
    }

    /**
     * Holder for the empty-state row; it carries no data.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Page size sent with every paged request for all three lists; the server's totalPage replies
     * are based on it.
     */
    private final int pageSize = 50;
    // view type of the placeholder row shown when a list is empty
    private final int EMPTY_VIEW = 101;
}
