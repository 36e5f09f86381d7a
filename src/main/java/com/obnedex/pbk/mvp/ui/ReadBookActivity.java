/*
 * Plays a picture book unpacked into a local folder. It reads config.json from the source path,
 * shows one page image at a time in an ImageSwitcher, and plays each page's voice over a
 * background track through MediaPlayerHelper. One Handler drives reading with two messages:
 * pageTurnMsg advances pageIndex and swaps the image, then posts voicePlayMsg, and when auto-play
 * is on, the voice's completion posts the next pageTurnMsg. Buttons, flings and the settings
 * dialog cancel pending messages before restarting that cycle. onStop pauses audio, onStart
 * resumes it, and pageIndex, playCompleteIndex and playPosition are saved across recreation; going
 * past the last page opens BookFinishActivity with books fetched by the presenter.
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
import android.view.ViewGroup;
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
import view.BaseView;
import com.obnedex.pbk.data.BookConfigData;
import com.obnedex.pbk.data.BookData;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.BookListData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SharePicData;
import presenter.SharePresenter;
import app.share.SharePicBuilder;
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

/**
 * Serves as the ViewFactory for its own ImageSwitcher, so makeView builds the switcher's page
 * views, and as the BookView that SharePresenter reports results to.
 */
public class ReadBookActivity extends BaseFragmentActivity<SharePresenter> implements ViewSwitcher.ViewFactory, BaseView.BookView {

    @BindView(R.id.book_is)
    ImageSwitcher bookIs;

    @BindView(R.id.pre_iv)
    ImageView preIv;

    @BindView(R.id.next_iv)
    ImageView nextIv;

    @BindView(R.id.setting_ll)
    LinearLayout settingLl;

    /**
     * Folder that holds config.json, the page pictures, the voices and the background track; every
     * file path is built as sourcePath + File.separator + name.
     */
    private String sourcePath = "";
    private BookDetailData bookDetail;
    /**
     * Stays -1 until onPreCreate copies it from bookDetail; it is sent with every recordLookBook
     * call.
     */
    private int bookId = -1;
    private BookConfigData bookConfig;
    /**
     * Replaced by onBookListLoaded and handed to BookFinishActivity; if the request has not
     * returned when the last page is passed, the empty list is sent.
     */
    private ArrayList<BookData> bookList = new ArrayList<>();

    /**
     * True while the settings dialog is open; pageTurnMsg then does nothing and the voice
     * completion callbacks skip scheduling a turn.
     */
    private boolean settingShowing = false;

    /**
     * Zero-based index into bookConfig's page list; recordLookBook is given pageIndex + 1. It is
     * read and written from the handler and from media completion callbacks.
     */
    private volatile int pageIndex = 0;
    /**
     * Offset in milliseconds into the current page voice, passed to playMedia; it comes from the
     * player in onSaveInstanceState and is reset to 0 once playback starts or completes.
     */
    private volatile int playPosition = 0;

    /**
     * The handler's two message codes; removing both codes cancels any queued step of the reading
     * cycle.
     */
    private final int pageTurnMsg = 11;
    private final int voicePlayMsg = 12;

    /**
     * Total time a page stays on screen in auto-play, counting the time its voice plays.
     */
    private final int autoPlayDelay = 5000;
    /**
     * When true, the next voice completion posts the turn with no delay and clears the flag.
     */
    private boolean skipNextDelay = false;

    /**
     * Both flags are overwritten from PreferenceHelper in onCreate and changed by the settings
     * dialog.
     */
    private boolean playVoice = true;
    private boolean autoPlay = false;

    /**
     * The three extras are read back in onPreCreate; book_data comes back through
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, int pageIndex, BookDetailData bookDetail, String sourcePath) {
        Intent intent = new Intent(context, ReadBookActivity.class);
        intent.putExtra("page_index", pageIndex);
        intent.putExtra("source_path", sourcePath);
        intent.putExtra("book_data", bookDetail);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_read_book;
    }

    /**
     * Created on the main thread, so every page turn and voice start runs there in posting order.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Acts only when auto-play is on and the dialog is closed, so a turn queued before
                // either changed is dropped here.
                case pageTurnMsg:


                    if (autoPlay && !settingShowing) {
                        // Incremented before the bounds check: with 10 pages, pageIndex 9 becomes
                        // 10, which is greater than 9, so the finish screen opens instead of
                        // reading past the list.
                        pageIndex++;


                        // The previous button is hidden on the first page and shown elsewhere; the
                        // same block appears in makeView and in both turn methods.
                        if (pageIndex <= 0) {
                            if (preIv.getVisibility() == View.VISIBLE) {
                                preIv.setVisibility(View.GONE);
                            }
                        } else {
                            if (preIv.getVisibility() == View.GONE) {
                                preIv.setVisibility(View.VISIBLE);
                            }
                        }

                        if (pageIndex > CollectionUtils.sizeOf(bookConfig.getPageList()) - 1) {
                            startActivity(BookFinishActivity.createIntent(ReadBookActivity.this, bookDetail, sourcePath, bookList));
                            finish();
                            return;
                        }

                        // Progress is reported as a one-based page number.
                        presenter.recordLookBook(bookId, pageIndex + 1);

                        // A forward turn slides in from the right; turnToPrevPage uses the
                        // mirrored animations.
                        bookIs.setInAnimation(ReadBookActivity.this, R.anim.slid_in_right);
                        bookIs.setOutAnimation(ReadBookActivity.this, R.anim.slid_out_left);

                        // For language "2" the En picture is preferred, and TextUtils.isEmpty
                        // falls back to getPic when it is null or empty.
                        String picName = "";
                        if ("2".equals(bookDetail.getLanguage())) {
                            picName = bookConfig.getPageList().get(pageIndex).getPicEn();
                        }
                        if (TextUtils.isEmpty(picName)) {
                            picName = bookConfig.getPageList().get(pageIndex).getPic();
                        }
                        bookIs.setImageURI(Uri.fromFile(new File(sourcePath + File.separator + picName)));


                        // The voice is started 80 ms after the image swap, as in the manual turns.
                        Message message = handler.obtainMessage(voicePlayMsg);
                        handler.sendMessageDelayed(message, 80);
                    }


                    break;
                // Stops the voice that is playing, sets the background track from playVoice, then
                // plays this page's voice starting at playPosition.
                case voicePlayMsg:

                    //停掉当前页的语音
                    if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
                        MediaPlayerHelper.getInstance().stopMedia();
                    }

                    //播放背景音乐
                    if (!playVoice) {
                        MediaPlayerHelper.getInstance().stopBackground();
                    } else {
                        //当前背景音乐没有播放时再播放背景音乐
                        if (MediaPlayerHelper.getInstance().getBgMediaPlayer() == null || !MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying()) {
                            // The background is started only when it is not already playing, so a
                            // page turn does not restart the track.
                            MediaPlayerHelper.getInstance().playBackground(ReadBookActivity.this, sourcePath + File.separator + bookConfig.getBgVoice());
                        }
                    }

                    // With voice off, nothing below runs, and this message posts no further
                    // pageTurnMsg.
                    if (!playVoice) {
                        break;
                    }

                    // Unlike the picture, the voice for language "2" is taken from getVoiceEn with
                    // no fallback to getVoice.
                    String currentVoiceName = bookConfig.getPageList().get(pageIndex).getVoice();

                    //语言为英文时读取英文语音
                    if ("2".equals(bookDetail.getLanguage())) {
                        currentVoiceName = bookConfig.getPageList().get(pageIndex).getVoiceEn();
                    }


                    //没有语音则延迟自动跳转
                    if (autoPlay && TextUtils.isEmpty(currentVoiceName)) {

                        // A page with no voice counts as completed at once and stays on screen for
                        // the full autoPlayDelay.
                        playCompleteIndex = pageIndex;
                        playPosition = 0;
                        // With the dialog open no turn is queued; onDismiss then finds pageIndex
                        // equal to playCompleteIndex and posts the turn itself.
                        if (settingShowing) {
                            return;
                        }

                        Message message = handler.obtainMessage(pageTurnMsg);
                        handler.sendMessageDelayed(message, autoPlayDelay);
                        return;
                    }
                    // Without auto-play, a page with no voice has nothing to play.
                    if (TextUtils.isEmpty(currentVoiceName)) {
                        break;
                    }


                    // Captured so the completion callback can subtract the voice's playing time
                    // from autoPlayDelay.
                    final long startTime = System.currentTimeMillis();


                    //播放某一页的音乐
                    MediaPlayerHelper.getInstance().playMedia(ReadBookActivity.this, "2".equals(bookDetail.getLanguage()) ? sourcePath + File.separator + bookConfig.getPageList().get(pageIndex).getVoiceEn() : sourcePath + File.separator + bookConfig.getPageList().get(pageIndex).getVoice(), playPosition, new MediaPlayerHelper.CompletionCallback() {
                        @Override
                        public void onCompleted() {

                            // Recording the finished page lets onStart and onDismiss choose
                            // between turning the page and replaying its voice.
                            playCompleteIndex = pageIndex;
                            playPosition = 0;

                            LogUtil.error("jdoe playComplete: " + pageIndex + " " + playCompleteIndex);

                            if (!autoPlay || settingShowing) {

                                return;
                            }

                            // The remaining share of 5000 ms: a 3200 ms voice gives a turn after
                            // 1800 ms, while a 6000 ms voice gives -1000, which becomes 20.
                            long delay = autoPlayDelay - (System.currentTimeMillis() - startTime);
                            delay = delay < 0 ? 20 : delay;

                            if (skipNextDelay) {
                                skipNextDelay = false;
                                delay = 0;
                            }

                            Message message = handler.obtainMessage(pageTurnMsg);
                            handler.sendMessageDelayed(message, delay);


                        }
                    });
                    // Cleared right after it is handed to playMedia, so a saved offset applies
                    // only to the first play after a restore.
                    playPosition = 0;
                    break;
            }


        }
    };
    /**
     * Index of the last page whose voice finished or that had no voice; -1 means none yet. It is
     * compared with pageIndex on resume.
     */
    private volatile int playCompleteIndex = -1;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Defaults to 1 when the extra is missing; onCreate may overwrite it from saved state.
        pageIndex = getIntent().getIntExtra("page_index", 1);
        sourcePath = getIntent().getStringExtra("source_path");
        bookDetail = (BookDetailData) getIntent().getSerializableExtra("book_data");
        bookId = bookDetail.getBookId();

        // config.json is parsed by Gson into BookConfigData; on IOException bookConfig stays null,
        // and onCreate calls finish when it is null.
        try (FileReader reader = new FileReader(sourcePath + File.separator + "config.json")) {
            bookConfig = new Gson().fromJson(reader, BookConfigData.class);
            LogUtil.error("config data: " + new Gson().toJson(bookConfig));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.error("config data error: " + e.getMessage());
        }


    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
        // The presenter is created here; loadData and the dialog callbacks use it.
        presenter = new SharePresenter(this, this);

    }

    @Override
    protected void initData() {

        // Direction 0 locks to sensor landscape and any other value to sensor portrait; onFling
        // uses the same field to pick its threshold.
        setRequestedOrientation(bookConfig.getDirection() == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Controls show briefly on entry and fade after the 3 s hide task.
        showControls();


    }

    @Override
    protected void loadData() {

        // Records the opening page, then fetches 6 random books for the finish screen.
        presenter.recordLookBook(bookId, pageIndex + 1);
        presenter.loadRandomBooks(6);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        dismissProgressDialog();
    }

    @Override
    public void onRequestFinished(ResultData resultData) {
        dismissProgressDialog();
    }

    @Override
    public void onBookListLoaded(ResultData<BookListData> data) {
        // The cast requires getList to return an ArrayList instance; any other List type throws
        // ClassCastException here.
        bookList = (ArrayList<BookData>) data.getData().getList();
    }

    @Override
    public void onSharePicLoaded(ResultData<SharePicData> data) {
        // Builds the share picture and sends it as an image message to the timeline scene,
        // clearing the progress dialog that onShareClick showed.
        SharePicBuilder.getInstance(this).createSharePic(data.getData(), new SharePicBuilder.ShareCallback() {
            @Override
            public void onShare(Bitmap bitmap, byte[] thumbBmp) {

                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // The bitmap is recycled right after the image object is built from it, and
                // nothing below reads it again.
                bitmap.recycle();
                msg.thumbData = thumbBmp;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Gives "img" followed by the current milliseconds.
                req.transaction = createTransactionId("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;


                dismissProgressDialog();

                // sendReq returns false when the request is not sent; the user then gets a toast
                // asking them to install the app.
                if (!MyApplication.getInstance().getWxApi().sendReq(req)) {
                    ToastUtils.showToast(ReadBookActivity.this, getString(R.string.please_install_wx), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * The ImageSwitcher calls this when bookIs.setFactory runs in onCreate, and each call builds a
     * full-size view showing the current page.
     */
    @Override
    public View makeView() {


        if (pageIndex <= 0) {
            if (preIv.getVisibility() == View.VISIBLE) {
                preIv.setVisibility(View.GONE);
            }
        } else {
            if (preIv.getVisibility() == View.GONE) {
                preIv.setVisibility(View.VISIBLE);
            }
        }

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String picName = "";
        if ("2".equals(bookDetail.getLanguage())) {
            picName = bookConfig.getPageList().get(pageIndex).getPicEn();
        }
        if (TextUtils.isEmpty(picName)) {
            picName = bookConfig.getPageList().get(pageIndex).getPic();
        }
        iv.setImageURI(Uri.fromFile(new File(sourcePath + File.separator + picName)));

        LogUtil.error("makeView pageIndex: " + pageIndex);

        return iv;
    }


    /**
     * Button taps pass true so the controls reappear; flings call the same turn methods with
     * false.
     */
    @OnClick({R.id.pre_iv, R.id.next_iv, R.id.setting_dialog_iv})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pre_iv:
                //上一页
                turnToPrevPage(true);
                break;

            case R.id.next_iv:
                //下一页
                turnToNextPage(true);
                break;
            case R.id.setting_dialog_iv:

                // Queued messages are cancelled so nothing advances while the dialog is open; a
                // voice that is still playing continues, but its completion sees settingShowing
                // and queues no turn.
                showControls();
                //设置
                handler.removeMessages(voicePlayMsg);
                handler.removeMessages(pageTurnMsg);
                settingShowing = true;

                DialogHelper.showReadSettingDialog(this, playVoice, autoPlay, new DialogHelper.ReadSettingListener() {
                    @Override
                    public void onShareClick() {

                        showProgressDialog();

                        presenter.loadSharePic(bookDetail.getBookId());
                    }

                    @Override
                    public void onOutReadClick() {
                        finish();
                    }

                    @Override
                    public void onPlayVoiceChanged(boolean isPlayVoice) {
                        LogUtil.error("onChangePlayVoice: " + isPlayVoice);
                        // Both toggles are saved to preferences at once but take effect on the
                        // player only in onDismiss and in later messages.
                        playVoice = isPlayVoice;
                        PreferenceHelper.getInstance().setVoice(isPlayVoice);
                    }

                    @Override
                    public void onAutoPlayChanged(boolean isAutoPlay) {
                        LogUtil.error("onChangeAutoPlay: " + isAutoPlay);
                        autoPlay = isAutoPlay;
                        PreferenceHelper.getInstance().setAutoPlay(isAutoPlay);
                    }

                    @Override
                    public void onDismiss() {
                        // Clearing the flag first lets the messages posted below act.
                        settingShowing = false;


                        // With voice off, both players are paused rather than released, so turning
                        // voice back on can resume them.
                        if (!playVoice) {
                            //停掉所有的播放
                            handler.removeMessages(pageTurnMsg);
                            handler.removeMessages(voicePlayMsg);

                            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null && MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying()) {
                                MediaPlayerHelper.getInstance().getBgMediaPlayer().pause();
                            }

                            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
                                MediaPlayerHelper.getInstance().getMediaPlayer().pause();
                            }
                        } else {
                            //恢复背景的播放
                            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null) {
                                // An existing background player is resumed with start; otherwise a
                                // new background track is started from the book folder.
                                MediaPlayerHelper.getInstance().getBgMediaPlayer().start();
                            } else {
                                MediaPlayerHelper.getInstance().playBackground(ReadBookActivity.this, sourcePath + File.separator + bookConfig.getBgVoice());
                            }

                            //恢复音效的播放
                            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                                LogUtil.error("jdoe reStartPlay");
                                // An existing page player is resumed; when it completes under
                                // auto-play, the turn is posted after 1000 ms.
                                MediaPlayerHelper.getInstance().playWithCallback(ReadBookActivity.this, new MediaPlayerHelper.CompletionCallback() {
                                    @Override
                                    public void onCompleted() {

                                        playCompleteIndex = pageIndex;
                                        playPosition = 0;

                                        LogUtil.error("jdoe reStartPlay : " + pageIndex + " " + playCompleteIndex);

                                        if (autoPlay) {
                                            Message message = handler.obtainMessage(pageTurnMsg);
                                            playPosition = 0;
                                            handler.sendMessageDelayed(message, 1000);

                                        }
                                    }
                                });
                            } else {
                                // With no page player: a finished page under auto-play turns after
                                // 1 s, and a finished page without auto-play waits; any other case
                                // falls through to replay the page voice.
                                if (autoPlay) {
                                    if (pageIndex == playCompleteIndex) {

                                        LogUtil.error("jdoe pageIndex == playCompleteIndex");

                                        Message message = handler.obtainMessage(pageTurnMsg);
                                        playPosition = 0;
                                        handler.sendMessageDelayed(message, 1000);
                                        return;
                                    }

                                    LogUtil.error("jdoe pageIndex != playCompleteIndex1 : " + pageIndex + " " + playCompleteIndex);


                                } else {
                                    if (pageIndex == playCompleteIndex) {
                                        return;
                                    }

                                    LogUtil.error("jdoe pageIndex != playCompleteIndex2 : " + pageIndex + " " + playCompleteIndex);

                                }

                                Message message = handler.obtainMessage(voicePlayMsg);
                                handler.sendMessageDelayed(message, 80);


                            }


                        }
                    }
                });


                break;


        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.error("onConfigurationChanged");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for the whole time this window is shown, so hands-free reading does
        // not dim.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Saved state overrides the intent's page_index read in onPreCreate.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("page_index");
            playCompleteIndex = savedInstanceState.getInt("play_complete_index");
            playPosition = savedInstanceState.getInt("play_position");
        }

        LogUtil.error("onCreate: pageIndex: " + pageIndex + "\tplayCompleteIndex: " + playCompleteIndex + "\tplayPosition: " + playPosition);


        // Preferences are read here, so the settings the user chose before carry over into a new
        // book.
        playVoice = PreferenceHelper.getInstance().isVoice();

        autoPlay = PreferenceHelper.getInstance().isAutoPlay();

        // The factory is set only for a valid index; for example, with 8 pages pageIndex 8 fails
        // the check and the activity finishes.
        if (bookConfig != null && CollectionUtils.sizeOf(bookConfig.getPageList()) > 0 && pageIndex < CollectionUtils.sizeOf(bookConfig.getPageList())) {
            bookIs.setFactory(this);
        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending steps are removed before the players are released, so no queued message runs on
        // a released helper.
        handler.removeMessages(voicePlayMsg);
        handler.removeMessages(pageTurnMsg);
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

        LogUtil.error("onRestoreInstanceState: pageIndex: " + pageIndex + "\tplayCompleteIndex: " + playCompleteIndex + "\tplayPosition: " + playPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The voice's current offset is stored before it is stopped; when no page player exists,
        // play_position is absent and a restore reads the default 0.
        super.onSaveInstanceState(outState);
        LogUtil.error("onSaveInstanceState");
        outState.putInt("page_index", pageIndex);
        outState.putInt("play_complete_index", playCompleteIndex);
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            playPosition = MediaPlayerHelper.getInstance().getMediaPlayer().getCurrentPosition();
            outState.putInt("play_position", playPosition);
            LogUtil.error("onSaveInstanceState playPosition: " + playPosition);
            MediaPlayerHelper.getInstance().stopMedia();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();



        if (playVoice) {
            if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null) {
                MediaPlayerHelper.getInstance().getBgMediaPlayer().start();
            } else {
                MediaPlayerHelper.getInstance().playBackground(ReadBookActivity.this, sourcePath + File.separator + bookConfig.getBgVoice());
            }

            // The same resume rules as onDismiss: resume an existing player, turn a completed page
            // after 1 s under auto-play, or replay the page voice.
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                LogUtil.error("reStartPlay: " + playCompleteIndex);
                MediaPlayerHelper.getInstance().playWithCallback(ReadBookActivity.this, new MediaPlayerHelper.CompletionCallback() {
                    @Override
                    public void onCompleted() {

                        playCompleteIndex = pageIndex;
                        playPosition = 0;

                        if (autoPlay) {
                            LogUtil.error("reStartPlay isAutoPlay: " + playCompleteIndex);
                            Message message = handler.obtainMessage(pageTurnMsg);
                            playPosition = 0;
                            handler.sendMessageDelayed(message, 1000);

                        }
                    }
                });
            } else {
                if (autoPlay) {
                    if (pageIndex == playCompleteIndex) {

                        LogUtil.error("pageIndex==: " + playCompleteIndex + "\t" + playPosition);


                        Message message = handler.obtainMessage(pageTurnMsg);
                        playPosition = 0;
                        handler.sendMessageDelayed(message, 1000);
                        return;
                    }

                    LogUtil.error("pageIndex!=: " + playCompleteIndex + "\t" + playPosition);
                } else {
                    if (pageIndex == playCompleteIndex) {
                        return;
                    }
                }
                Message message = handler.obtainMessage(voicePlayMsg);
                if (pageIndex != 0) {
                    skipNextDelay = false;
                }
                handler.sendMessageDelayed(message, 80);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.error("onStop: " + (MediaPlayerHelper.getInstance().getMediaPlayer() != null));
        handler.removeMessages(pageTurnMsg);
        handler.removeMessages(voicePlayMsg);

        if (MediaPlayerHelper.getInstance().getBgMediaPlayer() != null && MediaPlayerHelper.getInstance().getBgMediaPlayer().isPlaying()) {
            MediaPlayerHelper.getInstance().getBgMediaPlayer().pause();
        }

        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null && MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying()) {
            MediaPlayerHelper.getInstance().getMediaPlayer().pause();
        }

        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            LogUtil.error("onStop getCurrentPosition: " + MediaPlayerHelper.getInstance().getMediaPlayer().getCurrentPosition());
        }


    }

    /**
     * Cancels queued steps and stops the current voice before changing pages, so an old page's
     * turn or voice cannot fire on the new page.
     */
    private void turnToNextPage(boolean showControls) {

        if (showControls) {
            showControls();
        }

        handler.removeMessages(voicePlayMsg);
        handler.removeMessages(pageTurnMsg);

        MediaPlayerHelper.getInstance().stopMedia();

        // On the last page (index 9 of 10) it shows a toast and opens the finish screen instead of
        // incrementing.
        if (pageIndex >= CollectionUtils.sizeOf(bookConfig.getPageList()) - 1) {

            ToastUtils.showToast(this, getString(R.string.finish_page), Toast.LENGTH_SHORT);

            startActivity(BookFinishActivity.createIntent(this, bookDetail, sourcePath, bookList));


            finish();
        } else {


            pageIndex++;

            if (pageIndex <= 0) {
                if (preIv.getVisibility() == View.VISIBLE) {
                    preIv.setVisibility(View.GONE);
                }
            } else {
                if (preIv.getVisibility() == View.GONE) {
                    preIv.setVisibility(View.VISIBLE);
                }
            }

            presenter.recordLookBook(bookId, pageIndex + 1);

            bookIs.setInAnimation(this, R.anim.slid_in_right);
            bookIs.setOutAnimation(this, R.anim.slid_out_left);

            String picName = "";
            if ("2".equals(bookDetail.getLanguage())) {
                picName = bookConfig.getPageList().get(pageIndex).getPicEn();
            }
            if (TextUtils.isEmpty(picName)) {
                picName = bookConfig.getPageList().get(pageIndex).getPic();
            }
            bookIs.setImageURI(Uri.fromFile(new File(sourcePath + File.separator + picName)));

            Message message = handler.obtainMessage(voicePlayMsg);
            handler.sendMessageDelayed(message, 80);
        }
    }

    /**
     * On the first page it only makes sure the previous button is hidden; pageIndex never goes
     * below 0 here.
     */
    private void turnToPrevPage(boolean showControls) {

        if (showControls) {
            showControls();
        }
        handler.removeMessages(voicePlayMsg);
        handler.removeMessages(pageTurnMsg);

        MediaPlayerHelper.getInstance().stopMedia();

        if (pageIndex <= 0) {

            if (preIv.getVisibility() == View.VISIBLE) {
                preIv.setVisibility(View.GONE);
            }

        } else {


            pageIndex--;

            if (pageIndex <= 0) {
                if (preIv.getVisibility() == View.VISIBLE) {
                    preIv.setVisibility(View.GONE);
                }
            } else {
                if (preIv.getVisibility() == View.GONE) {
                    preIv.setVisibility(View.VISIBLE);
                }
            }

            presenter.recordLookBook(bookId, pageIndex + 1);

            // A backward turn slides in from the left, mirroring turnToNextPage.
            bookIs.setInAnimation(this, R.anim.slid_in_left);
            bookIs.setOutAnimation(this, R.anim.slid_out_right);

            String picName = "";
            if ("2".equals(bookDetail.getLanguage())) {
                picName = bookConfig.getPageList().get(pageIndex).getPicEn();
            }
            if (TextUtils.isEmpty(picName)) {
                picName = bookConfig.getPageList().get(pageIndex).getPic();
            }
            bookIs.setImageURI(Uri.fromFile(new File(sourcePath + File.separator + picName)));

            Message message = handler.obtainMessage(voicePlayMsg);
            handler.sendMessageDelayed(message, 80);

        }
    }


    /**
     * Returns type followed by the current milliseconds, or just the milliseconds when type is
     * null.
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Built with the application context; only onSingleTapUp and onFling act, and the other
     * callbacks just log.
     */
    GestureDetector gestureDetector = new GestureDetector(MyApplication.getInstance(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {

            LogUtil.error("GestureDetector onDown: " + e.getAction());

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {


            LogUtil.error("GestureDetector onShowPress: " + e.getAction());

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            showControls();

            LogUtil.error("GestureDetector onSingleTapUp: " + e.getAction());

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.error("GestureDetector onScroll: " + distanceX + " " + distanceY);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {


            LogUtil.error("GestureDetector onLongPress: " + e.getAction());

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


            LogUtil.error("distanceStandard: " + DisplayUtils.getScreenWidth(MyApplication.getInstance()) + " " + DisplayUtils.getScreenHeight(MyApplication.getInstance()));
            // Minimum horizontal travel in pixels for a landscape fling to turn a page.
            final int distanceStandard = 160;

            if (bookConfig.getDirection() == 0) {

                //横向
                if (Math.abs(velocityX) > 3500) {
                    int distance = (int) (e1.getX() - e2.getX());

                    if (distance > distanceStandard) {
                        turnToNextPage(false);
                    } else {
                        if (distance < -distanceStandard) {
                            // A rightward fling turns back only when there is an earlier page.
                            if (pageIndex > 0) {
                                turnToPrevPage(false);
                            }
                        }
                    }
                }

            } else {

                if (Math.abs(velocityX) > 3500) {
                    int distance = (int) (e1.getX() - e2.getX());

                    // Portrait uses 160 / 4 * 3, which is 120 with integer division, and still
                    // measures only X travel.
                    if (distance > distanceStandard / 4 * 3) {
                        turnToNextPage(false);
                    } else {
                        if (distance < -distanceStandard / 4 * 3) {
                            if (pageIndex > 0) {
                                turnToPrevPage(false);
                            }
                        }
                    }
                }
            }


            LogUtil.error("GestureDetector onFling: " + (e1.getX() - e2.getX()) + " " + velocityX + " " + velocityY);


            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Every touch that reaches the activity is fed to the detector, and the result of super is
        // returned regardless of what the detector did.
        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);

    }

    /**
     * Makes the controls opaque and schedules them to fade after 3 s; removing the earlier task
     * first restarts the countdown on each call.
     */
    private void showControls() {
        handler.removeCallbacks(hideControlsTask);
        preIv.setAlpha(1);
        nextIv.setAlpha(1);
        settingLl.setAlpha(1);

        handler.postDelayed(hideControlsTask, 3000);


    }

    /**
     * Only alpha changes, so the faded buttons stay laid out and still receive taps.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            preIv.setAlpha(0);
            nextIv.setAlpha(0);
            settingLl.setAlpha(0);
        }
    };


}
