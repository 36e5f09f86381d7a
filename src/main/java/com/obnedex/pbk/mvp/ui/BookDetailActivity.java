/*
 * Shows one picture book's details, optional ads and reading actions, and handles downloading and
 * unpacking the book's zip. onPreCreate reads the book id and free-type extras, and loadData
 * builds rootDir, zipFile and bookDir from that id. onStart dereferences zipFile, so it relies on
 * loadData having set it; it then picks the read or download panel and asks the presenter for
 * details, which come back through onDetailLoaded. Bus download events are filtered by book id:
 * start caches the decrypted password, total size caches the byte count, and progress, failure and
 * completion drive the DownloadProgressButton. Reading needs membership or free type "1"; a
 * missing unpacked config triggers extraction on a worker thread, and the listener classes post
 * the follow-up work to the main-looper handler.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.data.BookConfigData;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.AesDecryptor;
import com.obnedex.pbk.utils.BookDirManager;
import com.obnedex.pbk.utils.BookDownloader;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.DownloadManager;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.widget.DownloadProgressButton;
import com.google.gson.Gson;
import com.yueru.pb.R;

import java.io.File;
import java.io.IOException;
import java.io.FileReader;

import config.AppConfig;
import view.BaseView;
import event.AppEvents;
import presenter.BookDetailPresenter;

public class BookDetailActivity extends BaseFragmentActivity<BookDetailPresenter> implements BaseView.BookDetailView {
    @BindView(R.id.book_face_iv)
    ImageView bookFaceIv;
    @BindView(R.id.book_name_tv)
    TextView bookNameTv;
    @BindView(R.id.download_book_tv)
    DownloadProgressButton progressTv;
    @BindView(R.id.read_book_ll)
    LinearLayout readBookLl;
    @BindView(R.id.download_book_ll)
    LinearLayout downloadBookLl;
    @BindView(R.id.apply_age_tv)
    TextView applyAgeTv;
    @BindView(R.id.total_page_tv)
    TextView totalPageTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.collection_iv)
    ImageView collectionIv;
    @BindView(R.id.re_read_tv)
    TextView reReadTv;
    @BindView(R.id.continue_tv)
    TextView continueTv;
    @BindView(R.id.language_tv)
    TextView languageTv;
    @BindView(R.id.more_book_ll)
    LinearLayout moreBookLl;
    @BindView(R.id.more_book_view)
    View moreBookView;
    @BindView(R.id.fl_ad_header)
    FrameLayout adHeaderFl;
    @BindView(R.id.fl_ad_bottom)
    FrameLayout adBottomFl;

    /**
     * Stays -1 when the intent has no "book_id" extra; it keys the file paths, the DataCache
     * entries and the event-id filtering.
     */
    private int bookId = -1;

    /**
     * Null until onDetailLoaded runs; package-private so the listener tasks can read the last-read
     * page and page count.
     */
    BookDetailData bookDetail;
    private BookDownloader zipDownloader;
    private BookConfigData bookConfig;

    /**
     * For bookId 7, rootDir is the books dir plus "7", zipFile is the book_ string plus "7" plus
     * the dot_zip string inside it, and bookDir is the same name without the zip suffix.
     */
    private File rootDir, zipFile, bookDir;

    /**
     * Created on the main looper in loadData; extraction listeners post their UI work through it.
     */
    Handler handler;
    /**
     * Only "1" lets a non-member read or download; it stays null when the activity is started by
     * createIntent, and the "1".equals checks accept that.
     */
    private String bookFreeType = "";
    /**
     * Filled in initData; screenWidth scales image-ad heights in showImageAd.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        if (getIntent() != null) {
            bookId = getIntent().getIntExtra("book_id", -1);
            bookFreeType = getIntent().getStringExtra("book_free_type");
        }
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        presenter = new BookDetailPresenter(this, this);
    }

    @Override
    protected void initData() {
        screenHeight = DisplayUtils.getScreenHeight(this);
        screenWidth = DisplayUtils.getScreenWidth(this);
    }

    @Override
    protected void loadData() {
        showProgressDialog();
        handler = new Handler(Looper.getMainLooper());
        rootDir = new File(BookDirManager.getBooksDir(), bookId + File.separator);
        zipFile = new File(rootDir, getString(R.string.book_) + bookId + getString(R.string.dot_zip));
        bookDir = new File(rootDir, getString(R.string.book_) + bookId);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Sets MainActivity's static openHomeTabOnResume flag before starting it from the header's
        // right button.
        MainActivity.openHomeTabOnResume = true;
        startActivity(MainActivity.getStartIntent(this));
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected boolean needsBusObserver() {
        return true;
    }

    @Override
    public void onError(Throwable t) {
        // Closes the spinner opened before the request, then shows the generic network error.
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    @Override
    public void onRequestFailed(ResultData result) {
        dismissProgressDialog();
        // Prefers the server's message; a null result or empty message falls back to the generic
        // network error.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onFavoriteToggled(ResultData result) {
        dismissProgressDialog();
        // Flips the local favorite flag instead of reading it from the result; alpha 1.0 marks a
        // favorite and 0.3 a non-favorite, and any value other than 0 or 1 changes nothing.
        if (bookDetail != null && bookDetail.getFavorite() == 0) {
            collectionIv.setAlpha(1.0f);
            ToastUtils.showToastRes(this, R.string.collection_success, Toast.LENGTH_SHORT);
            bookDetail.setFavorite(1);
        } else if (bookDetail != null && 1 == bookDetail.getFavorite()) {
            collectionIv.setAlpha(0.3f);
            ToastUtils.showToastRes(this, R.string.cancel_collection, Toast.LENGTH_SHORT);
            bookDetail.setFavorite(0);
        }
    }

    @Override
    public void onDetailLoaded(ResultData<BookDetailData> result) {
        // Kept for later clicks and for the read tasks run after extraction.
        bookDetail = result.getData();

        final BookDetailData.AdInfo adInfo = bookDetail.getAdInfo();
        // With no ad info both ad containers stay as the layout defines them.
        if (adInfo != null) {
            if (adInfo.getAdSwitch() == 0) {
                adHeaderFl.setVisibility(View.GONE);
                adBottomFl.setVisibility(View.GONE);
            } else {
                // The ad height defaults to 100 for the header and
                // 150 for the bottom, with a width of 600. A width or height that fails to parse
                // keeps its default.
                int headerHeight = 100;
                int adHeight = 150;
                // Position 0 selects the header container and location 1001; any other position
                // selects the bottom container and 1002.
                if (adInfo.getAdPosition() == 0) {
                    adHeight = headerHeight;
                }
                int width = 600;
                try {
                    width = Integer.parseInt(adInfo.getWidth());
                } catch (Throwable ignored) {
                }
                try {
                    adHeight = Integer.parseInt(adInfo.getHeight());
                } catch (Throwable ignored) {
                }


                // Type 0 is an image ad, and an empty image URL hides both containers.
                if (adInfo.getAdType() == 0) {
                    if (!TextUtils.isEmpty(adInfo.getImgUrl())) {
                        showImageAd(adInfo.getAdPosition() == 0 ? adHeaderFl : adBottomFl, adInfo.getAdPosition() == 0 ? 1001 : 1002, adInfo.getImgUrl(), adInfo.getLinkUrl(), width, adHeight);
                    } else {
                        adHeaderFl.setVisibility(View.GONE);
                        adBottomFl.setVisibility(View.GONE);
                    }
                } else if (1 == adInfo.getAdType()) {
                    // Banner height is clamped to 130..176: a parsed 100 becomes 130 and 200
                    // becomes 176.
                    if (adHeight < 130) {
                        adHeight = 130;
                    }
                    if (adHeight > 176) {
                        adHeight = 176;
                    }
                    showBannerAd(adInfo.getAdPosition() == 0 ? adHeaderFl : adBottomFl, adInfo.getAdPosition() == 0 ? 1001 : 1002, width, adHeight);
                }
            }
        }
        ImageLoader.loadBitmapWithPlaceholder(this, bookDetail.getBookFace(), bookFaceIv, R.drawable.icon_default_big);
        bookNameTv.setText(bookDetail.getBookName());
        // With ages 3 and 6 this is the apply_ string, then "3-6", then the age string; both spans
        // cover everything after the apply_ prefix.
        final String applyStr = getString(R.string.apply_) + bookDetail.getMin_age() + "-" + bookDetail.getMax_age() + getString(R.string.age);
        SpannableString sp = new SpannableString(applyStr);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.age_txt)), getString(R.string.apply_).length(), applyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), getString(R.string.apply_).length(), applyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyAgeTv.setText(sp);

        // Language "1" shows the ch_en label and "2" the en label, each with its own padding; any
        // other value hides the label.
        if ("1".equals(bookDetail.getLanguage())) {
            languageTv.setText(R.string.ch_en);
            languageTv.setPadding(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 3), DisplayUtils.dpToPx(this, 6), DisplayUtils.dpToPx(this, 3));
            languageTv.setVisibility(View.VISIBLE);
        } else if ("2".equals(bookDetail.getLanguage())) {
            languageTv.setText(R.string.en);
            languageTv.setPadding(DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 3), DisplayUtils.dpToPx(this, 10), DisplayUtils.dpToPx(this, 3));
            languageTv.setVisibility(View.VISIBLE);
        } else {
            languageTv.setVisibility(View.GONE);
        }
        // Reset first so a missing config file, which throws and is caught, leaves bookConfig
        // null.
        bookConfig = null;
        try (FileReader fileReader = new FileReader(bookDir.getAbsolutePath() + File.separator + getString(R.string.config))) {
            bookConfig = new Gson().fromJson(fileReader, BookConfigData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only a present but older unpacked copy (config version below the server's zipVersion)
        // switches back to the download panel; with no config this branch is skipped.
        if (bookConfig != null && bookConfig.getVersion() < bookDetail.getZipVersion()) {
            readBookLl.setVisibility(View.GONE);
            downloadBookLl.setVisibility(View.VISIBLE);

            progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
            progressTv.setProgress(0);
            progressTv.setCurrentText(getResources().getString(R.string.download_book));
            BookDirManager.removeBooksDir(rootDir.getAbsolutePath());
        }
        totalPageTv.setText("" + bookDetail.getPageCount());
        totalPageTv.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(bookDetail.getDesc())) {
            descTv.setText(getString(R.string.des_) + " " + bookDetail.getDesc());
        }
        if (1 == bookDetail.getFavorite()) {
            collectionIv.setAlpha(1.0f);
        } else {
            collectionIv.setAlpha(0.3f);
        }
        // A positive last-read page shows the continue label plus re-read; otherwise only the
        // begin-read label. onClick and ContinueReadTask later compare continueTv's text to choose
        // the start page.
        if (bookDetail.getLastReadPage() > 0) {
            continueTv.setVisibility(View.VISIBLE);
            continueTv.setText(getString(R.string.continue_red));
            reReadTv.setVisibility(View.VISIBLE);
        } else {
            continueTv.setVisibility(View.VISIBLE);
            continueTv.setText(getString(R.string.begin_read));
            reReadTv.setVisibility(View.GONE);
        }
        // A positive series id shows the link to more books in the series.
        if (bookDetail.getSeriesId() > 0) {
            moreBookLl.setVisibility(View.VISIBLE);
            moreBookView.setVisibility(View.VISIBLE);
        } else {
            moreBookLl.setVisibility(View.GONE);
            moreBookView.setVisibility(View.GONE);
        }

        dismissProgressDialog();
    }

    /**
     * Scales the container to screen width while keeping the ad's aspect: a 1080 px screen with a
     * 600x150 ad gives 1080 * 150 / 600 = 270 px. The cast expects the container to sit in a
     * LinearLayout.
     */
    private void showImageAd(ViewGroup parent, int adLoc, String imgUrl, final String linkUrl, int imgWidth, int imgHeight) {
        final LinearLayout.LayoutParams parentLp = (LinearLayout.LayoutParams) parent.getLayoutParams();
        parentLp.height = screenWidth * imgHeight / imgWidth;
        parent.setLayoutParams(parentLp);
        parent.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated detail loads, which happen on every onStart, from stacking
        // images.
        parent.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        ImageLoader.loadBitmap(this, imgUrl, imageView);
        parent.addView(imageView);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only links starting with "http", which includes "https", open in
                // WebViewActivity; other taps do nothing.
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("http")) {
                    context.startActivity(WebViewActivity.createIntent(context, "", linkUrl, false));
                }
            }
        });
    }

    private void showBannerAd(ViewGroup parent, int adLoc, int imgWidth, int imgHeight) {

    }

    /**
     * Confirming opens TobeMemberActivity; cancelling only closes the dialog.
     */
    private void showVipDialog() {
        DialogHelper.showConfirmDialog(this, getString(R.string.open_vip_), getString(R.string.open_vip), getString(R.string.cancel), true, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(TobeMemberActivity.newIntent(BookDetailActivity.this));
            }

            @Override
            public void onCancel() {

            }
        }, false);
    }

    @OnClick({R.id.continue_tv, R.id.collection_ll, R.id.download_book_tv, R.id.more_book_ll, R.id.re_read_tv})
    public void onClick(View v) {
        DownloadManager.DownloadListener listener;
        switch (v.getId()) {
            case R.id.continue_tv:
                // Reading and downloading need isMember == 1 or free type "1"; otherwise the VIP
                // dialog is shown instead.
                if (bookDetail.getIsMember() != 1 && !"1".equals(bookFreeType)) {
                    showVipDialog();
                    return;
                }
                // The config file inside bookDir marks a finished extraction; without it the zip
                // is unpacked first and ContinueDownloadListener resumes this flow.
                if (!new File(bookDir.getAbsoluteFile() + File.separator + getString(R.string.config)).exists()) {
                    showProgressDialog();
                    listener = new ContinueDownloadListener(this);
                    unzipBook(zipFile.getAbsolutePath(), bookDir.getAbsolutePath(), listener);
                    return;
                } else {
                    // The begin-read label opens index 0, and so does a finished book (last page
                    // >= page count); otherwise the last read page 5 of 20 opens index 4, treating
                    // lastReadPage as 1-based.
                    if (continueTv.getText().equals(getResources().getString(R.string.begin_read))) {
                        openReader(0);
                    } else {
                        if (bookDetail.getLastReadPage() >= bookDetail.getPageCount()) {
                            openReader(0);
                        } else {
                            openReader(bookDetail.getLastReadPage() - 1);
                        }
                    }
                }
                break;
            case R.id.re_read_tv:
                if (bookDetail.getIsMember() != 1 && !"1".equals(bookFreeType)) {
                    showVipDialog();
                    return;
                }
                // Same extraction path as continue, but ReReadDownloadListener always opens index
                // 0 afterwards.
                if (!new File(bookDir.getAbsoluteFile() + File.separator + getString(R.string.config)).exists()) {
                    showProgressDialog();
                    listener = new ReReadDownloadListener(this);
                    unzipBook(zipFile.getAbsolutePath(), bookDir.getAbsolutePath(), listener);
                    return;
                } else {
                    openReader(0);
                }
                break;
            case R.id.collection_ll:
                // Passes the current state, 0 or 1, to the presenter; the displayed state changes
                // only in onFavoriteToggled.
                if (bookDetail != null && bookDetail.getFavorite() == 0) {
                    showProgressDialog();
                    presenter.toggleFavorite(bookId, 0);
                } else if (bookDetail != null && 1 == bookDetail.getFavorite()) {
                    showProgressDialog();
                    presenter.toggleFavorite(bookId, 1);
                }
                break;
            case R.id.download_book_tv:
                if (bookDetail.getIsMember() != 1 && !"1".equals(bookFreeType)) {
                    showVipDialog();
                    return;
                }
                // An empty zip URL only shows the sorry toast; otherwise rootDir is registered
                // with BookDirManager before the download begins.
                if (!TextUtils.isEmpty(bookDetail.getZip_url())) {
                    BookDirManager.addBooksDir(rootDir.getAbsolutePath());
                    startZipDownload(zipFile, bookDir);
                } else {
                    ToastUtils.showToast(this, getString(R.string.sorry_down), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.more_book_ll:
                if (bookDetail != null) {
                    // The series id goes as a string with the "tag_more" tag.
                    startActivity(SearchResultActivity.newIntent(this, bookDetail.getSeriesId() + "", "tag_more"));
                }
                break;
        }
    }

    /**
     * Disables the button so repeated taps can't start a second download; the failure and
     * completion handlers enable it again.
     */
    private void startZipDownload(File zipFile, File bookDir) {
        progressTv.setEnabled(false);
        zipDownloader = BookDownloader.getInstance();
        progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
        progressTv.setProgressText(getResources().getString(R.string.download_book) + " ", 0);
        // The encrypted password, the book id as event id and the main handler go to the
        // downloader; bus events carrying that id come back to the handlers below.
        zipDownloader.download(this, bookDetail.getZip_url(), zipFile.getAbsolutePath(), bookDir.getAbsolutePath(), bookId + "", bookDetail.getPassword(), handler);
    }

    // Extracts the downloaded zip on a background thread using the cached password
    private void unzipBook(final String zipPath, final String targetPath, final DownloadManager.DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Password stored by onDownloadStart during the earlier download.
                String pwd = DataCache.getInstance().getString("book_id_pwd" + bookId);
                // The listeners post to the activity's main-looper handler before touching views.
                DownloadManager.getInstance().unzip(zipPath, targetPath, pwd, listener);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        String pwd = DataCache.getInstance().getString("book_id_pwd" + bookId);
        String size = DataCache.getInstance().getString("book_id_size" + bookId);
        if (size == null) size = "";
        // The zip counts as complete only if it exists, a password and size are cached, and its
        // length equals the cached size: cached "2048000" with a 2048000-byte file shows the read
        // panel, while a partial 1024000-byte file shows the download panel.
        if (!zipFile.exists() || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(size) || !("" + zipFile.length()).equals(size)) {
            readBookLl.setVisibility(View.GONE);
            downloadBookLl.setVisibility(View.VISIBLE);

            progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
            progressTv.setProgress(0);
            progressTv.setCurrentText(getResources().getString(R.string.download_book));
        } else {
            readBookLl.setVisibility(View.VISIBLE);
            downloadBookLl.setVisibility(View.GONE);
        }
        // Details are requested again on every start, so onDetailLoaded refreshes the labels after
        // returning from the reader.
        showProgressDialog();
        presenter.loadBookDetail(bookId);
    }

    @Override
    protected void onDownloadFailure(AppEvents.ErrorEvent event) {
        // Events carry the id as a string, so the int id is turned into a string before comparing;
        // other books' events are ignored.
        if (event.getId().equals(bookId + "")) {
            super.onDownloadFailure(event);
            String msg = getString(R.string.down_error) + event.getMessage();
            ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
            progressTv.setEnabled(true);
            progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
            progressTv.setProgress(0);
            progressTv.setCurrentText(getResources().getString(R.string.download_book));
        }
    }

    @Override
    protected void onDownloadProgress(AppEvents.ProgressEvent event) {
        if (event.getId().equals(bookId + "")) {
            super.onDownloadProgress(event);
            progressTv.setEnabled(false);
            // Relies on TotalSizeEvent having cached the total size first. Percent is bytes * 100 /
            // size: 512000 of 2048000 gives 25.
            int maxSize = Integer.parseInt(DataCache.getInstance().getString("book_id_size" + bookId));
            double currentSize = event.getProgress();
            int progress = (int) (currentSize * 100.0 / maxSize);
            // Only 0..99 is drawn here; reaching 100 is left to onDownloadComplete.
            if ((progress >= 0) && (progress < 100)) {
                progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
                progressTv.setProgressText(getResources().getString(R.string.download_book) + " ", progress);
                progressTv.postInvalidate();
            }
        }
    }

    @Override
    protected void onDownloadStart(AppEvents.StartEvent event) {
        if (event.getId().equals(bookId + "")) {
            super.onDownloadStart(event);
            String encryptedPwd = event.getPassword();
            String key = getString(R.string.real_pwd);
            // The key comes from the real_pwd string, or test_pwd when AppConfig.environment
            // contains "test"; the result is cached for onStart's completeness check and for
            // unzipBook.
            if (AppConfig.environment.contains("test")) {
                key = getString(R.string.test_pwd);
            }
            String password = AesDecryptor.decryptFromBase64(encryptedPwd, key);
            DataCache.getInstance().putString("book_id_pwd" + bookId, password);
        }
    }

    @Override
    protected void onDownloadTotalSize(AppEvents.TotalSizeEvent event) {
        if (event.getId().equals(bookId + "")) {
            super.onDownloadTotalSize(event);
            // Stored as a decimal string; onStart compares it with the zip length and
            // onDownloadProgress divides by it.
            DataCache.getInstance().putString("book_id_size" + bookId, "" + event.getSize());
        }
    }

    @Override
    protected void onDownloadComplete(AppEvents.CompleteEvent event) {
        if (event.getId().equals(bookId + "")) {
            super.onDownloadComplete(event);
            // Completion only resets the button and shows the read panel; extraction waits until a
            // read action finds no config file.
            progressTv.setEnabled(true);
            progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
            progressTv.setProgress(0);
            progressTv.setCurrentText(getResources().getString(R.string.download_book));
            downloadBookLl.setVisibility(View.GONE);
            readBookLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets no free type, so a non-member opened this way gets the VIP dialog.
     */
    public static Intent createIntent(Context context, int bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    public static Intent createFreeIntent(Context context, String bookFreeType, int bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_free_type", bookFreeType);
        return intent;
    }

    /**
     * Language "1" opens ReadChEnBookActivity and anything else ReadBookActivity, both given the
     * start index, the details and the unpacked directory.
     */
    final void openReader(int chapterIndex) {
        if("1".equals(bookDetail.getLanguage())){
            startActivity(ReadChEnBookActivity.newIntent(BookDetailActivity.this, chapterIndex, bookDetail, bookDir.getAbsolutePath()));
        }else{
            startActivity(ReadBookActivity.createIntent(BookDetailActivity.this, chapterIndex, bookDetail, bookDir.getAbsolutePath()));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected int getRightIconResId() {
        // Also colours the header's right text here, and returns a string resource rather than an
        // icon.
        rightTv.setTextColor(getResources().getColor(R.color.right_tv));
        return R.string.back_stack;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.book_detail);
    }
}
