/*
 * Shows a book as one full-screen image per page in an ImageSwitcher, plays each page's voice clip
 * over a looping background track, and can turn pages on its own. Page changes come from the arrow
 * buttons, horizontal flings or the handler's MSG_AUTO_PLAY message; each change stops the clip,
 * swaps the picture, records progress through the presenter and posts MSG_PLAY_VOICE 80 ms later.
 * When a clip completes, its callback marks the page done in playCompleteIndex and, if auto-play
 * is on, posts the next MSG_AUTO_PLAY. The settings dialog, onStart and onStop pause and resume
 * this chain, and pageIndex, playCompleteIndex and playPosition survive recreation through the
 * saved-state bundle. Running past the last page opens BookFinishActivity with the random books
 * loaded by the presenter.
 */
package com.obnedex.pbk.mvp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.BookConfigData;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.MediaPlayerHelper;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yueru.pb.R;

import java.io.File;
import java.io.IOException;
import java.io.FileReader;
import java.util.ArrayList;

import view.BaseView;
import presenter.SharePresenter;
import app.share.SharePicBuilder;

/**
 * The activity is its own ImageSwitcher view factory and the callback target of SharePresenter, so
 * presenter results arrive in the onXxxLoaded methods below.
 */
public class ReadChEnBookActivity extends BaseFragmentActivity<SharePresenter> implements ViewSwitcher.ViewFactory, BaseView.BookView {
    @BindView(R.id.pre_iv)
    ImageView preIv;
    @BindView(R.id.next_iv)
    ImageView nextIv;
    @BindView(R.id.book_is)
    ImageSwitcher bookIs;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    /**
     * Message ids for the UI-thread handler, which the page-turn and lifecycle code add and remove
     * by these values.
     */
    private final int MSG_AUTO_PLAY = 0x0B;
    private final int MSG_PLAY_VOICE = 0X0C;
    /**
     * In auto mode this is the shortest time a page stays up, counted from the moment its clip
     * starts, not from when it ends.
     */
    private final int AUTO_PLAY_DELAY_MS = 5 * 1000;
    private boolean skipNextDelay = false;
    /**
     * Zero-based page index into bookConfig's page list; the presenter is always given pageIndex +
     * 1.
     */
    private volatile int pageIndex = 0;
    private boolean playChVoice = false;
    private boolean autoPlayCh = false;
    private boolean playEnVoice = false;
    private boolean autoPlayEn = false;
    /**
     * Either "CH" or "EN"; "EN" picks getPicEn for the page picture and falls back to getPic when
     * that is empty.
     */
    private String language = "CH";
    private BookConfigData bookConfig;
    private String bookDir = "";
    private BookDetailData bookDetail;
    private int bookId = -1;
    private boolean settingsShowing = false;
    /**
     * Index of the last page whose voice finished, or was skipped for lack of a clip; -1 means
     * none, and onStart compares it with pageIndex to decide whether to replay or move on.
     */
    private volatile int playCompleteIndex = -1;
    /**
     * Millisecond offset at which the next playMedia call starts the clip; it is nonzero only
     * after onSaveInstanceState captured a position.
     */
    private volatile int playPosition = 0;
    private ArrayList<BookData> bookDataList = new ArrayList<>();

    /**
     * Runs on the main looper, so both messages and the clip callbacks it posts touch views on the
     * UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    // The auto-play flags and the settings dialog are checked when the message is
                    // handled, so a message posted earlier does nothing once auto-play is off or
                    // the dialog is open.
                    if (!autoPlayCh && !autoPlayEn) {
                        return;
                    }
                    if (settingsShowing) {
                        return;
                    }
                    pageIndex++;
                    if (pageIndex <= 0) {
                        if (preIv.getVisibility() == View.VISIBLE) preIv.setVisibility(View.GONE);
                    } else {
                        if (preIv.getVisibility() == View.GONE) preIv.setVisibility(View.VISIBLE);
                    }
                    // Running off the end, for example pageIndex 12 with 12 pages, opens the
                    // finish screen instead of indexing the list.
                    if (pageIndex > CollectionUtils.sizeOf(bookConfig.getPageList()) - 1) {
                        startActivity(BookFinishActivity.createIntent(ReadChEnBookActivity.this,
                                bookDetail,
                                bookDir, bookDataList));
                        finish();
                    } else {
                        presenter.recordLookBook(bookId, pageIndex + 1);
                        bookIs.setInAnimation(ReadChEnBookActivity.this, R.anim.slid_in_right);
                        bookIs.setOutAnimation(ReadChEnBookActivity.this, R.anim.slid_out_left);
                        // Only "EN" tries the EN picture; any other language value goes straight
                        // to getPic.
                        String path = language.equals("EN") ? bookConfig.getPageList().get(pageIndex).getPicEn() : "";
                        if (TextUtils.isEmpty(path)) {
                            path = bookConfig.getPageList().get(pageIndex).getPic();
                        }
                        bookIs.setImageURI(Uri.fromFile(new File(bookDir + File.separator + path)));
                        // The page's audio starts in a separate message 80 ms after the image
                        // swap. Removing MSG_PLAY_VOICE cancels it.
                        Message message = handler.obtainMessage(MSG_PLAY_VOICE);
                        handler.sendMessageDelayed(message, 80);
                    }
                    break;
                case MSG_PLAY_VOICE:
                    // A clip still playing from the previous page is stopped before anything else
                    // is decided.
                    if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
                        MediaPlayerHelper.getInstance().stopMedia();
                    }
                    // Background music is tied to the voice switches: it starts if either voice is
                    // on and it is not already playing, and it stops when both are off.
                    if (playEnVoice || playChVoice) {
                        if (MediaPlayerHelper.getInstance().getBgMediaPlayer() == null || !MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying())
                            MediaPlayerHelper.getInstance().playBackground(ReadChEnBookActivity.this, bookDir + File.separator + bookConfig.getBgVoice());
                    } else {
                        MediaPlayerHelper.getInstance().stopBackground();
                    }
                    if (!playEnVoice && !playChVoice)
                        return;
                    // Plays the clip unless an auto-play mode is on while that mode's clip for
                    // this page is empty; the clip played is the CH voice whenever playChVoice is
                    // set, otherwise the EN voice.
                    if ((!autoPlayCh || !TextUtils.isEmpty(bookConfig.getPageList().get(pageIndex).getVoice())) &&
                            (!autoPlayEn || !TextUtils.isEmpty(bookConfig.getPageList().get(pageIndex).getVoiceEn()))) {
                        final long startTime = System.currentTimeMillis();
                        // Starts from playPosition so a page restored from saved state resumes
                        // mid-clip; the callback fires on the handler's thread of control and
                        // chains to the next page.
                        MediaPlayerHelper.getInstance().playMedia(ReadChEnBookActivity.this, playChVoice ? bookDir + File.separator + bookConfig.getPageList().get(pageIndex).getVoice() : bookDir + File.separator + bookConfig.getPageList().get(pageIndex).getVoiceEn(), playPosition, new MediaPlayerHelper.CompletionCallback() {
                            @Override
                            public void onCompleted() {
                                playCompleteIndex = pageIndex;/*用于判定当前页播放是否完成*/
                                playPosition = 0;
                                if (autoPlayCh || autoPlayEn) {
                                    if (settingsShowing)
                                        return;
                                    // The delay tops the page up to AUTO_PLAY_DELAY_MS: a 3200 ms
                                    // clip gives 5000 - 3200 = 1800 ms more, while a 7000 ms clip
                                    // gives -2000, which is replaced by 20 ms.
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    long delay = AUTO_PLAY_DELAY_MS - elapsed;
                                    if (delay < 0)
                                        delay = 20;
                                    // When skipNextDelay is set it is consumed here and the next
                                    // page follows at once.
                                    if (skipNextDelay) {
                                        skipNextDelay = false;
                                        delay = 0;
                                    }
                                    Message message = handler.obtainMessage(MSG_AUTO_PLAY);
                                    handler.sendMessageDelayed(message, delay);
                                }
                            }
                        });
                        // Reset right after starting so only the first play after a restore uses
                        // the saved offset.
                        playPosition = 0;
                        return;
                    } else {
                        // This branch is reached only when an auto-play flag is on and its clip is
                        // empty, so the page is treated as played and shown for the full
                        // AUTO_PLAY_DELAY_MS.
                        playCompleteIndex = pageIndex;/*用于判定当前页播放是否完成*/
                        playPosition = 0;
                        if (settingsShowing)
                            return;
                        Message message = handler.obtainMessage(MSG_AUTO_PLAY);
                        handler.sendMessageDelayed(message, AUTO_PLAY_DELAY_MS);
                        return;
                    }
            }
        }

    };

    /**
     * Builds the launch intent; the extra keys must match those read in onPreCreate, and
     * bookDetail travels as a Serializable extra.
     */
    public static Intent newIntent(Context context, int pageIndex, BookDetailData bookDetail, String bookDir) {
        Intent intent = new Intent(context, ReadChEnBookActivity.class);
        intent.putExtra("page_index", pageIndex);
        intent.putExtra("source_path", bookDir);
        intent.putExtra("book_data", bookDetail);
        return intent;
    }

    /**
     * Shared by the next arrow and forward flings; showControlFirst is true only for the arrow so
     * a fling does not reveal the controls.
     */
    private void nextPage(boolean showControlFirst) {
        if (showControlFirst) {
            showControls();
        }
        // Pending voice and auto-play messages are dropped first so a queued message cannot turn
        // the page a second time after this manual turn.
        handler.removeMessages(MSG_PLAY_VOICE);
        handler.removeMessages(MSG_AUTO_PLAY);
        String path;
        MediaPlayerHelper.getInstance().stopMedia();
        // On the last page this both toasts and opens the finish screen; pageIndex is not
        // advanced.
        if (pageIndex >= CollectionUtils.sizeOf(bookConfig.getPageList()) - 1) {
            ToastUtils.showToast(this, "已是最后一页！", Toast.LENGTH_SHORT);
            startActivity(BookFinishActivity.createIntent(ReadChEnBookActivity.this,
                    bookDetail,
                    bookDir, bookDataList));
            finish();
        } else {
            pageIndex++;
            if (pageIndex <= 0) {
                if (preIv.getVisibility() == View.VISIBLE) preIv.setVisibility(View.GONE);
            } else {
                if (preIv.getVisibility() == View.GONE) preIv.setVisibility(View.VISIBLE);
            }
            // Progress is recorded before the image swap with the new one-based page number.
            presenter.recordLookBook(bookId, pageIndex + 1);
            bookIs.setInAnimation(ReadChEnBookActivity.this, R.anim.slid_in_right);
            bookIs.setOutAnimation(ReadChEnBookActivity.this, R.anim.slid_out_left);
            // Same picture choice as the auto-play path, with the switcher sliding in from the
            // right.
            path = language.equals("EN") ? bookConfig.getPageList().get(pageIndex).getPicEn() : "";
            if (TextUtils.isEmpty(path)) {
                path = bookConfig.getPageList().get(pageIndex).getPic();
            }
            bookIs.setImageURI(Uri.fromFile(new File(bookDir + File.separator + path)));
            Message message = handler.obtainMessage(MSG_PLAY_VOICE);
            handler.sendMessageDelayed(message, 80);
        }
    }

    /**
     * Mirror of nextPage with the slide direction reversed; on page 0 it only makes sure the back
     * arrow is hidden.
     */
    private void previousPage(boolean showControlFirst) {
        if (showControlFirst) {
            showControls();
        }
        handler.removeMessages(MSG_PLAY_VOICE);
        handler.removeMessages(MSG_AUTO_PLAY);
        MediaPlayerHelper.getInstance().stopMedia();
        // Clearing messages and stopping media happen even on page 0, so pressing back there
        // silences the current clip without replaying it.
        if (pageIndex <= 0) {
            if (preIv.getVisibility() == View.VISIBLE)
                preIv.setVisibility(View.GONE);
        } else {
            pageIndex--;
            if (pageIndex <= 0) {
                if (preIv.getVisibility() == View.VISIBLE)
                    preIv.setVisibility(View.GONE);
            } else {
                if (preIv.getVisibility() == View.GONE)
                    preIv.setVisibility(View.VISIBLE);
            }
            presenter.recordLookBook(bookId, pageIndex + 1);
            bookIs.setInAnimation(ReadChEnBookActivity.this, R.anim.slid_in_left);
            bookIs.setOutAnimation(ReadChEnBookActivity.this, R.anim.slid_out_right);

            String path = language.equals("EN") ? bookConfig.getPageList().get(pageIndex).getPicEn() : "";
            if (TextUtils.isEmpty(path)) {
                path = bookConfig.getPageList().get(pageIndex).getPic();
            }
            bookIs.setImageURI(Uri.fromFile(new File(bookDir + File.separator + path)));
            Message message = handler.obtainMessage(MSG_PLAY_VOICE);
            handler.sendMessageDelayed(message, 80);
        }
    }

    /**
     * Returns the prefix followed by the current epoch milliseconds, for example "img" plus the
     * millis digits, or just the digits when type is null.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + String.valueOf(System.currentTimeMillis());
        }
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Falls back to page index 1 when the extra is missing.
        pageIndex = getIntent().getIntExtra("page_index", 1);
        bookDir = getIntent().getStringExtra("source_path");
        bookDetail = (BookDetailData) getIntent().getSerializableExtra("book_data");
        // Requires the book_data extra; getBookId is called on it directly.
        bookId = bookDetail.getBookId();
        // Reads config.json from the book folder with Gson; on an IOException bookConfig stays
        // null, which onCreate treats as a reason to finish.
        try (FileReader bookJson = new FileReader(bookDir + File.separator + "config.json")) {
            bookConfig = new Gson().fromJson(bookJson, BookConfigData.class);
            LogUtil.debug("config data: " + new Gson().toJson(bookConfig));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug("config data error: " + e.getMessage());
        }
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // Every presenter call in this class, including the handler's recordLookBook, assumes this
        // assignment has happened.
        presenter = new SharePresenter(this, this);
    }

    @Override
    protected void initData() {
        // Direction 0 locks to sensor landscape and any other value to sensor portrait; if the
        // screen is turned, Android may recreate the activity and the page comes back through the
        // saved-state bundle.
        setRequestedOrientation(bookConfig.getDirection() == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        showControls();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_read_book;
    }

    @Override
    protected void loadData() {
        // Records the opening page and asks for six random books for the finish screen.
        presenter.recordLookBook(bookId, pageIndex + 1);
        presenter.loadRandomBooks(6);
    }

    /**
     * Both presenter outcomes close the progress dialog that onShareClick opened.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        dismissProgressDialog();
    }

    @Override
    public void onRequestFinished(ResultData data) {
        dismissProgressDialog();
    }

    @Override
    public void onBookListLoaded(ResultData<BookListData> data) {
        // Until this arrives, the finish screen receives the initial empty list.
        bookDataList = (ArrayList<BookData>) data.getData().getList();
    }

    @Override
    public void onSharePicLoaded(ResultData<SharePicData> data) {
        // SharePicBuilder renders the share picture and hands back both the bitmap and thumbnail
        // bytes.
        SharePicBuilder.getInstance(this).createSharePic(data.getData(), new SharePicBuilder.ShareCallback() {
            @Override
            public void onShare(Bitmap bitmap, byte[] data) {
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // The bitmap is recycled right after being wrapped, so it must not be used again
                // below.
                bitmap.recycle();
                //设置缩略图
                msg.thumbData = data;
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("img");
                req.message = msg;
                // Targets the timeline scene; the transaction id is the "img" prefix plus the
                // current millis.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                //调用api接口，发送数据到微信
                dismissProgressDialog();
                // sendReq returning false is reported to the user as the app not being installed.
                if (!MyApplication.getInstance().getWxApi().sendReq(req))
                    ToastUtils.showToast(ReadChEnBookActivity.this, getString(R.string.please_install_wx), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * ViewSwitcher.setFactory calls this once per child it creates, so both switcher children
     * start showing the current page's picture and the back arrow state matches pageIndex.
     */
    @Override
    public View makeView() {
        if (pageIndex <= 0) {
            if (preIv.getVisibility() == View.VISIBLE)
                preIv.setVisibility(View.GONE);
        } else {
            if (preIv.getVisibility() == View.GONE)
                preIv.setVisibility(View.VISIBLE);
        }
        ImageView imageView = new ImageView(ReadChEnBookActivity.this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Reads pageIndex directly, so it relies on onCreate having verified pageIndex is within
        // the page list before setFactory.
        String path = language.equals("EN") ? bookConfig.getPageList().get(pageIndex).getPicEn() : "";
        if (TextUtils.isEmpty(path)) {
            path = bookConfig.getPageList().get(pageIndex).getPic();
        }
        imageView.setImageURI(Uri.fromFile(new File(bookDir + File.separator + path)));
        LogUtil.debug("makeView pageIndex: " + pageIndex);
        return imageView;
    }

    /**
     * ButterKnife routes the three bound views here; the controls stay clickable even while faded
     * to alpha 0.
     */
    @OnClick({R.id.setting_dialog_iv, R.id.next_iv, R.id.pre_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_iv:
                previousPage(true);
                break;
            case R.id.next_iv:
                nextPage(true);
                break;
            case R.id.setting_dialog_iv:
                showControls();
                // Opening settings cancels pending page turns, and settingsShowing stops clip
                // callbacks from scheduling new ones while the dialog is up.
                handler.removeMessages(MSG_PLAY_VOICE);
                handler.removeMessages(MSG_AUTO_PLAY);
                settingsShowing = true;
                DialogHelper.showReadChSettingDialog(this, playChVoice, autoPlayCh, playEnVoice, autoPlayEn, new DialogHelper.ReadChSettingListener() {
                    // Holds the language chosen in the dialog; it is applied only in onDismiss,
                    // and whichever voice switch was turned on last wins.
                    private String pendingLanguage = ReadChEnBookActivity.this.language;

                    @Override
                    public void onShareClick() {
                        showProgressDialog();
                        presenter.loadSharePic(bookDetail.getBookId());
                    }

                    @Override
                    public void onOutReadClick() {
                        ReadChEnBookActivity.this.finish();
                    }

                    @Override
                    public void onPlayChVoiceChanged(boolean isChecked) {
                        // Turning a voice off leaves pendingLanguage unchanged.
                        if (isChecked)
                            pendingLanguage = "CH";
                        LogUtil.debug("onChangePlayVoice: " + isChecked);
                        playChVoice = isChecked;
                        // Each switch is saved at once through PreferenceHelper, and onCreate
                        // reads those values back.
                        PreferenceHelper.getInstance().setChVoice(isChecked);
                    }

                    @Override
                    public void onPlayEnVoiceChanged(boolean isChecked) {
                        if (isChecked)
                            pendingLanguage = "EN";
                        LogUtil.debug("onChangePlayVoice: " + isChecked);
                        playEnVoice = isChecked;
                        PreferenceHelper.getInstance().setEnVoice(isChecked);
                    }

                    @Override
                    public void onAutoEnPlayChanged(boolean isChecked) {
                        LogUtil.debug("onChangeAutoPlay: " + isChecked);
                        autoPlayEn = isChecked;
                        PreferenceHelper.getInstance().setEnAutoPlay(isChecked);
                    }

                    @Override
                    public void onAutoChPlayChanged(boolean isChecked) {
                        LogUtil.debug("onChangeAutoPlay: " + isChecked);
                        autoPlayCh = isChecked;
                        PreferenceHelper.getInstance().setChAutoPlay(isChecked);
                    }

                    // Dismiss picks up from whatever state the dialog left: silence, a changed
                    // language, or the same language with or without a live clip.
                    @Override
                    public void onDismiss() {
                        settingsShowing = false;
                        // With both voices off, queued messages are cancelled and both players
                        // paused rather than released, so switching a voice back on can resume
                        // them.
                        if (!playChVoice && !playEnVoice) {
                            handler.removeMessages(MSG_AUTO_PLAY);
                            handler.removeMessages(MSG_PLAY_VOICE);
                            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null && MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying())
                                MediaPlayerHelper.getInstance().getBgMediaPlayer().pause();
                            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying())
                                MediaPlayerHelper.getInstance().getMediaPlayer().pause();
                        } else {
                            // An existing background player is resumed; otherwise a new one is
                            // started from the config's bgVoice file.
                            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null)
                                MediaPlayerHelper.getInstance().getBgMediaPlayer().start();
                            else
                                MediaPlayerHelper.getInstance().playBackground(ReadChEnBookActivity.this, bookDir + File.separator + bookConfig.getBgVoice());
                            // A language change redraws the current page without animation, since
                            // there is no page turn, and restarts its voice.
                            if (!language.equals(pendingLanguage)/*语言有变化*/) {
                                String path = pendingLanguage.equals("EN") ? bookConfig.getPageList().get(pageIndex).getPicEn() : "";
                                if (TextUtils.isEmpty(path)) {
                                    path = bookConfig.getPageList().get(pageIndex).getPic();
                                }
                                bookIs.setInAnimation(null);
                                bookIs.setOutAnimation(null);
                                bookIs.setImageURI(Uri.fromFile(new File(bookDir + File.separator + path)));
                                Message message = handler.obtainMessage(MSG_PLAY_VOICE);
                                handler.sendMessageDelayed(message, 80);

                                // This makes playCompleteIndex differ from pageIndex, so a later
                                // onStart or dismiss treats the page as not yet played in the new
                                // language.
                                playCompleteIndex = pageIndex - 1;
                            } else {/*没有变化*/
                                // Same language and a clip in hand: resume it, and after
                                // completion wait 1000 ms before turning the page.
                                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                                    MediaPlayerHelper.getInstance().playWithCallback(ReadChEnBookActivity.this, new MediaPlayerHelper.CompletionCallback() {
                                        @Override
                                        public void onCompleted() {
                                            playCompleteIndex = pageIndex;/*用于判定当前页播放是否完成*/
                                            playPosition = 0;
                                            if (autoPlayCh || autoPlayEn) {
                                                Message message = handler.obtainMessage(MSG_AUTO_PLAY);
                                                playPosition = 0;
                                                handler.sendMessageDelayed(message, 1000);
                                            }
                                        }
                                    });
                                } else {
                                    // With no player, this follows the same rules as onStart: a
                                    // page already played advances after 1000 ms in auto mode, and
                                    // an unplayed page gets its voice.
                                    if (autoPlayCh || autoPlayEn) {
                                        if (pageIndex == playCompleteIndex) {
                                            Message message = handler.obtainMessage(MSG_AUTO_PLAY);
                                            playPosition = 0;
                                            handler.sendMessageDelayed(message, 1000);
                                        } else {
                                            Message message = handler.obtainMessage(MSG_PLAY_VOICE);
                                            handler.sendMessageDelayed(message, 80);
                                        }
                                    } else if (pageIndex != playCompleteIndex) {
                                        Message message = handler.obtainMessage(MSG_PLAY_VOICE);
                                        handler.sendMessageDelayed(message, 80);
                                    }
                                }
                            }
                        }
                        // The chosen language is committed in every branch, including when voices
                        // are off, so the new picture appears at the next page change.
                        language = pendingLanguage;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles; other
     * changes recreate the activity through the saved-state path instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug("onConfigurationChanged");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while reading.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);/*禁止锁屏*/
        // Restored here as well because Android calls onRestoreInstanceState only after onStart,
        // and onStart needs these values to decide what to replay.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("page_index");
            playCompleteIndex = savedInstanceState.getInt("play_complete_index");
            playPosition = savedInstanceState.getInt("play_position");
        }
        LogUtil.debug("onCreate: pageIndex: " + pageIndex +
                "\tplayCompleteIndex: " + playCompleteIndex +
                "\tplayPosition: " + playPosition);
        playChVoice = PreferenceHelper.getInstance().isChVoice();
        autoPlayCh = PreferenceHelper.getInstance().isChAutoPlay();
        playEnVoice = PreferenceHelper.getInstance().isEnVoice();
        autoPlayEn = PreferenceHelper.getInstance().isEnAutoPlay();
        // The starting language follows the saved EN voice switch, so with both voices on it
        // starts as "EN".
        language = playEnVoice ? "EN" : "CH";
        // Finishes when the config failed to load, has no pages, or the requested index is past
        // the end, for example index 5 with 5 pages.
        if (bookConfig == null || CollectionUtils.sizeOf(bookConfig.getPageList()) <= 0 || pageIndex >= CollectionUtils.sizeOf(bookConfig.getPageList())) {
            finish();
        } else {
            // Setting the factory is what fills the switcher, so it is skipped when finishing.
            bookIs.setFactory(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending messages before releasing the players so no queued message reaches a
        // released player.
        handler.removeMessages(MSG_PLAY_VOICE);
        handler.removeMessages(MSG_AUTO_PLAY);
        MediaPlayerHelper.getInstance().release();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("page_index");
            playCompleteIndex = savedInstanceState.getInt("play_complete_index");
            playPosition = savedInstanceState.getInt("play_position");

        }
        LogUtil.debug("onRestoreInstanceState: pageIndex: " + pageIndex +
                "\tplayCompleteIndex: " + playCompleteIndex +
                "\tplayPosition: " + playPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug("onSaveInstanceState");
        // The page and completion markers are always saved; play_position is written only when a
        // clip player exists.
        outState.putInt("page_index", pageIndex);
        outState.putInt("play_complete_index", playCompleteIndex);
        // Stores the current clip position and stops the clip. The next voice message passes
        // the stored position to playMedia.
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            // getCurrentPosition is in milliseconds, matching the offset playMedia takes.
            playPosition = MediaPlayerHelper.getInstance().getMediaPlayer().getCurrentPosition();
            outState.putInt("play_position", playPosition);
            LogUtil.debug("onSaveInstanceState playPosition: " + playPosition);
            MediaPlayerHelper.getInstance().stopMedia();
        }
    }

    /*GestureDetector*/
    GestureDetector gestureDetector = new GestureDetector(MyApplication.getInstance(), new GestureDetector.OnGestureListener() {
        // Returning false from onDown and the other callbacks leaves touch handling to the
        // activity; the detector is built from the application context because it is created as a
        // field.
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            LogUtil.debug("GestureDetector onDown: " + motionEvent.getAction());
            return false;
        }

        // Only horizontal speed over 3500 px/s counts, and the distance is start x minus end x, so
        // a positive value is a leftward swipe meaning the next page.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.debug("distanceStandard: " + DisplayUtils.getScreenWidth(MyApplication.getInstance()) + " " + DisplayUtils.getScreenHeight(MyApplication.getInstance()));
            // Direction 0 needs more than 160 px of travel and other directions more than 120 px;
            // for example x 800 to 600 at -4000 px/s gives 200 and turns forward.
            if (bookConfig.getDirection() == 0) {/*横屏*/
                if (Math.abs(velocityX) > 3500) {
                    int distance = (int) (e1.getX() - e2.getX());
                    if (distance > 160) {
                        nextPage(false);
                    } else if (distance < -160) {
                        // A backward fling on page 0 is ignored here, so it does not stop the
                        // current clip the way the back arrow does.
                        if (pageIndex > 0) {
                            previousPage(false);
                        }
                    }
                }
            } else {/*竖屏*/
                if (Math.abs(velocityX) > 3500) {
                    int distance = (int) (e1.getX() - e2.getX());
                    if (distance > 120) {
                        nextPage(false);
                    } else if (distance < -120) {
                        if (pageIndex > 0) {
                            previousPage(false);
                        }
                    }
                }
            }
            LogUtil.debug("GestureDetector onFling: " + (e1.getX() - e2.getX()) + " " + velocityX + " " + velocityY);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            LogUtil.debug("GestureDetector onLongPress: " + motionEvent.getAction());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.debug("GestureDetector onScroll: " + distanceX + " " + distanceY);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            LogUtil.debug("GestureDetector onShowPress: " + motionEvent.getAction());
        }

        // A tap anywhere on the activity's own touch area shows the controls and restarts their
        // hide timer.
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            showControls();
            LogUtil.debug("GestureDetector onSingleTapUp: " + motionEvent.getAction());
            return false;
        }
    });

    /**
     * Cancelling the pending hide first means each call restarts the full 3000 ms, so repeated
     * taps keep the controls visible.
     */
    private void showControls() {
        handler.removeCallbacks(hideControlsTask);

        preIv.setAlpha(1f);
        nextIv.setAlpha(1f);
        settingLl.setAlpha(1f);

        handler.postDelayed(hideControlsTask, 3000);
    }

    /**
     * Fades the controls to alpha 0 rather than hiding them, so they keep their layout space and
     * stay clickable.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            preIv.setAlpha(0f);
            nextIv.setAlpha(0f);
            settingLl.setAlpha(0f);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Nothing is resumed when both voices are off, so the page then waits silently with
        // auto-play stopped.
        if (playEnVoice || playChVoice) {
            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null)
                MediaPlayerHelper.getInstance().getBgMediaPlayer().start();
            else
                MediaPlayerHelper.getInstance().playBackground(ReadChEnBookActivity.this, bookDir + File.separator + bookConfig.getBgVoice());
            // A player left paused by onStop is resumed where it stopped, and its completion
            // advances after 1000 ms in auto mode.
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {/*恢复上一次播放*/
                LogUtil.debug("reStartPlay: " + playCompleteIndex);
                MediaPlayerHelper.getInstance().playWithCallback(ReadChEnBookActivity.this, new MediaPlayerHelper.CompletionCallback() {
                    @Override
                    public void onCompleted() {
                        playCompleteIndex = pageIndex;/*用于判定当前页播放是否完成*/
                        playPosition = 0;
                        if (autoPlayCh || autoPlayEn) {
                            LogUtil.debug("reStartPlay isAutoPlay: " + playCompleteIndex);
                            Message message = handler.obtainMessage(MSG_AUTO_PLAY);
                            playPosition = 0;
                            handler.sendMessageDelayed(message, 1000);
                        }
                    }
                });
            } else {
                LogUtil.debug("当前页语音已播完: " + playCompleteIndex + "\t" + playPosition);
                Message message;
                // Without a player, a page already marked complete just advances after 1000 ms,
                // while an unplayed page has its voice posted.
                if (autoPlayCh || autoPlayEn) {
                    if (pageIndex == playCompleteIndex) {
                        LogUtil.debug("pageIndex==: " + playCompleteIndex + "\t" + playPosition);
                        message = handler.obtainMessage(MSG_AUTO_PLAY);
                        playPosition = 0;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        LogUtil.debug("pageIndex!=: " + playCompleteIndex + "\t" + playPosition);
                        message = handler.obtainMessage(MSG_PLAY_VOICE);
                        // skipNextDelay is cleared here except on page 0, so a pending skip still
                        // applies when returning to the first page.
                        if (pageIndex != 0)
                            skipNextDelay = false;
                        handler.sendMessageDelayed(message, 80);
                    }
                } else {
                    // Outside auto mode a finished page stays silent and only an unplayed page
                    // gets its voice.
                    if (pageIndex != playCompleteIndex) {
                        message = handler.obtainMessage(MSG_PLAY_VOICE);
                        handler.sendMessageDelayed(message, 80);
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("onStop: " + (MediaPlayerHelper.getInstance().getMediaPlayer() != null));
        // Pending messages are cancelled and both players paused, not stopped, so onStart can
        // resume the same clip from its current position.
        handler.removeMessages(MSG_AUTO_PLAY);
        handler.removeMessages(MSG_PLAY_VOICE);
        if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null && MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying())
            MediaPlayerHelper.getInstance().getBgMediaPlayer().pause();
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
            MediaPlayerHelper.getInstance().getMediaPlayer().pause();
        }
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            LogUtil.debug("onStop getCurrentPosition: " + MediaPlayerHelper.getInstance().getMediaPlayer().getCurrentPosition());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaching the activity is fed to the detector, and the return value still
        // comes from the default activity handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
