/*
 * Runs the reading flow end to end against a fresh local backend: log in, open a book's detail
 * screen, download and unzip it, read it in ReadBookActivity or ReadChEnBookActivity, then the
 * finish screen and the shared reading card. Native graphics mode lets the pages shown be compared
 * pixel by pixel with the unzipped picture files. setUp clears the books folder and the player
 * singleton, because both outlive a test. Most checks then ask the backend what the screens
 * reported, such as the last read page or the favourite flag.
 */
package com.obnedex.pbk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnedex.pbk.bean.AddBabyBean;
import com.obnedex.pbk.bean.BookDetailBean;
import com.obnedex.pbk.bean.LoginBean;
import com.obnedex.pbk.bean.SendSmsCodeBean;
import com.obnedex.pbk.data.BookDetailData;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.mvp.ui.BookDetailActivity;
import com.obnedex.pbk.mvp.ui.BookFinishActivity;
import com.obnedex.pbk.mvp.ui.ReadBookActivity;
import com.obnedex.pbk.mvp.ui.ReadChEnBookActivity;
import com.obnedex.pbk.mvp.ui.SearchResultActivity;
import com.obnedex.pbk.mvp.ui.TobeMemberActivity;
import com.obnedex.pbk.utils.BookDirManager;
import com.obnedex.pbk.utils.DataCache;
import com.obnedex.pbk.utils.MediaPlayerHelper;
import com.obnedex.pbk.utils.PreferenceHelper;
import com.obnedex.pbk.utils.UserSession;
import com.yueru.pb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import backend.BackendServer;
import config.AppConfig;
import net.ellazo.ApiClient;
import net.ellazo.ApiService;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: book detail, download, reading, the finish screen and the reading card (jobs C1-C8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingJobsTest {
    private static final String PHONE = "13800000001";        // u1001: not a member, no share URL
    private static final String SALE_PHONE = "13800000002";   // u1002: ambassador with a share URL
    private BackendServer backend;
    private ApiService api;
    /**
     * Kept after login so that makeMember can upgrade this same uid.
     */
    private LoginData login;

    @Before
    public void setUp() {
        backend = AppHarness.startBackend();
        api = ApiClient.getInstance().getApiService();
        // The device plays every sound file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The device starts with no books and no players (these app singletons outlive a test).
        BookDirManager.deleteRecursively(BookDirManager.getBooksDir());
        MediaPlayerHelper.getInstance().release();
    }

    @After
    public void tearDown() {
        // wrongPasswordFailsTheDownload switches to the test environment. Resetting here keeps
        // later tests decrypting with the prod key.
        AppConfig.environment = "prod";
        backend.stop();
    }

    /** Logs in as the app does after the agreement and an SMS login. */
    private void login(String phone) {
        PreferenceHelper.getInstance().setAgreed(true);
        MyApplication.getInstance().initWxApi();
        api.sendSmsCode(new SendSmsCodeBean(phone, "", "", "")).toBlocking().first();
        // Keeps the LoginData so tests can use its uid.
        login = api.login(new LoginBean(phone, backend.smsCodeFor(phone))).toBlocking().first().getData();
        UserSession.onLogin(login);
    }

    /** The detail screen as the book stack opens it (createFreeIntent with the list item's type), once loaded. */
    private BookDetailActivity detail(String freeType, int bookId) {
        // freeType is the list's own label. "1" is taken as free and "0" as member-only, but the
        // server still decides on the zip: book 102 under "0" asks the user to join, while under
        // "1" the download is tried and gets no zip.
        Intent intent = BookDetailActivity.createFreeIntent(RuntimeEnvironment.getApplication(), freeType, bookId);
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // The name fills in only when the detail answer arrives, so this waits for the server.
        AppHarness.until(() -> text(a, R.id.book_name_tv).length() > 0);
        return a;
    }

    /** Taps download and waits for the read row. */
    private BookDetailActivity downloaded(String freeType, int bookId) {
        BookDetailActivity a = detail(freeType, bookId);
        tap(a, R.id.download_book_tv);
        // The read row replaces the download row only after the zip is fetched and unzipped.
        AppHarness.until(() -> a.findViewById(R.id.read_book_ll).getVisibility() == View.VISIBLE);
        return a;
    }

    private BookDetailData serverDetail(int bookId) {
        return api.bookDetail(new BookDetailBean(bookId)).toBlocking().first().getData();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static File bookDir(int bookId) {
        // The layout is books/<id>/book_<id>; for book 101 that is books/101/book_101. The parent
        // folder also holds the zip and is what gets deleted as a whole.
        return new File(BookDirManager.getBooksDir(), bookId + "/book_" + bookId);
    }

    /** Whether the reader's page shows the picture file of the unzipped book. */
    private static boolean shows(Activity reader, String picture) {
        ImageSwitcher switcher = reader.findViewById(R.id.book_is);
        // Assumes the current view of the switcher holds a bitmap drawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap();
        // source_path is the unzipped book folder the reader was started with.
        Bitmap file = BitmapFactory.decodeFile(new File(reader.getIntent().getStringExtra("source_path"), picture).getPath());
        // Compares only the centre pixel of each bitmap, so scaling does not matter. Two pages are
        // told apart only if their centres differ.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == file.getPixel(file.getWidth() / 2, file.getHeight() / 2);
    }

    private static DataSource sound(Activity reader, String name) {
        // Built from the same file URI the player is given, so equals can compare it with the
        // player's data source.
        return DataSource.toDataSource(reader, Uri.fromFile(new File(reader.getIntent().getStringExtra("source_path"), name)));
    }

    private static DataSource playing(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.idle(100);
    }

    private static Dialog clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppHarness.idle(100);
        return dialog;
    }

    private static void swipeLeft(Activity a) {
        // A 500 px leftward swipe over 40 ms at one height: down at x 600, move to 350, up at 100.
        // The events go straight to the activity's onTouchEvent.
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 200, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 350, 200, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void detailShowsTheBookAndItsSeries() {
        login(PHONE);
        BookDetailActivity a = detail("0", 103);

        // The expected values are the backend's data for book 103.
        assertEquals("小狐狸数星星 Little Fox Counts Stars", text(a, R.id.book_name_tv));
        assertEquals("适读年龄：2-5岁", text(a, R.id.apply_age_tv));
        assertEquals("中英", text(a, R.id.language_tv));
        assertEquals("3", text(a, R.id.total_page_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_book_ll).getVisibility());
        tap(a, R.id.more_book_ll);
        Intent series = AppHarness.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), series.getComponent().getClassName());
        // The series tap opens a search keyed by the series value the backend gives for book 103.
        assertEquals("2", series.getStringExtra("search_key"));
    }

    @Test
    public void localCopyOlderThanTheServerZipIsDeleted() {
        login(PHONE);
        downloaded("1", 101).finish();
        // After the first download, this gives the server a newer zip for 101. On opening, the
        // detail screen finds its copy older and deletes the whole book folder, zip included.
        backend.publishBookVersion(101);

        BookDetailActivity a = detail("1", 101);
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_book_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.read_book_ll).getVisibility());
        assertFalse(bookDir(101).getParentFile().exists());
    }

    @Test
    public void favouriteFromTheDetail() {
        login(PHONE);
        BookDetailActivity a = detail("1", 101);

        tap(a, R.id.collection_ll);
        AppHarness.until(() -> str(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
        // Each toggle is confirmed on the server, not only by the toast.
        assertEquals(1, serverDetail(101).getFavorite());
        tap(a, R.id.collection_ll);
        AppHarness.until(() -> str(R.string.cancel_collection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverDetail(101).getFavorite());
    }

    @Test
    public void freeBookDownloadsForNonMember() {
        login(PHONE);
        downloaded("1", 101).finish();

        assertTrue(new File(bookDir(101), "config.json").exists());
        File zip = new File(bookDir(101).getParentFile(), "book_101.zip");
        // The zip's size is cached under book_id_size plus the id, book_id_size101 here. DataCache
        // returns it as a string, hence the string comparison.
        assertEquals("" + zip.length(), DataCache.getInstance().getString("book_id_size101"));
        // Opened again, the screen knows the book is here before the server answers.
        BookDetailActivity again = Robolectric.buildActivity(BookDetailActivity.class,
                BookDetailActivity.createFreeIntent(RuntimeEnvironment.getApplication(), "1", 101)).create().start().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.read_book_ll).getVisibility());
    }

    @Test
    public void memberOnlyBookAsksNonMemberToJoinAndDownloadsForMember() {
        login(PHONE);
        BookDetailActivity a = detail("0", 102);
        tap(a, R.id.download_book_tv);
        // A non-member tapping download on a member-only book gets the join-VIP dialog instead.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.open_vip_), ((TextView) vip.findViewById(R.id.message_tv)).getText().toString());
        clickInDialog(R.id.confirm_btn);
        assertEquals(TobeMemberActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Nothing was downloaded while the user was not a member.
        assertFalse(bookDir(102).getParentFile().exists());

        // The change is made on the backend, so only a freshly opened detail screen sees the
        // membership and downloads.
        backend.makeMember(login.getUid());
        tap(downloaded("0", 102), R.id.continue_tv);
        AppHarness.next(ReadBookActivity.class);
    }

    @Test
    public void emptyZipUrlSaysTheBookCannotBeDownloaded() {
        login(PHONE);
        // The list calls the book free, but the server gives a non-member no zip of a member-only book.
        BookDetailActivity a = detail("1", 102);
        tap(a, R.id.download_book_tv);

        // The toast is already there after tap's idle, with no wait for a download, because the
        // detail answer carried an empty zip URL.
        assertEquals(str(R.string.sorry_down), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_book_ll).getVisibility());
    }

    @Test
    public void wrongPasswordFailsTheDownload() {
        login(PHONE);
        AppConfig.environment = "test";   // the app now decrypts the zip password with test_pwd
        BookDetailActivity a = detail("1", 101);
        tap(a, R.id.download_book_tv);
        // The button becoming enabled again marks the end of the failed attempt, and its label
        // goes back to the download text.
        AppHarness.until(() -> a.findViewById(R.id.download_book_tv).isEnabled());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(str(R.string.down_error)));
        assertEquals(str(R.string.download_book), text(a, R.id.download_book_tv));
        // No unzipped files are left behind.
        assertFalse(new File(bookDir(101), "config.json").exists());
    }

    @Test
    public void beginContinueAndReadAgain() {
        login(PHONE);
        BookDetailActivity a = downloaded("1", 101);
        // A book never read shows the begin label. After reading starts it shows the continue
        // label.
        assertEquals(str(R.string.begin_read), text(a, R.id.continue_tv));
        tap(a, R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        assertEquals(0, reader.getIntent().getIntExtra("page_index", -1));
        tap(reader, R.id.next_iv);
        tap(reader, R.id.next_iv);
        // The intent's page index is 0-based and the server's page is 1-based. Two next taps from
        // index 0 leave the server holding 3, so continue later reopens at index 2.
        AppHarness.until(() -> serverDetail(101).getLastReadPage() == 3);
        reader.finish();

        BookDetailActivity b = detail("1", 101);
        assertEquals(str(R.string.continue_red), text(b, R.id.continue_tv));
        tap(b, R.id.continue_tv);
        assertEquals(2, AppHarness.next(ReadBookActivity.class).getIntent().getIntExtra("page_index", -1));
        // Without the unzipped folder, read again unzips the kept zip with the kept password first.
        BookDirManager.deleteRecursively(bookDir(101));
        tap(b, R.id.re_read_tv);
        // Read again unzips before starting the reader, so this waits for the start instead of
        // reading it at once.
        AppHarness.until(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(0, AppHarness.next(ReadBookActivity.class).getIntent().getIntExtra("page_index", -1));
        assertTrue(new File(bookDir(101), "config.json").exists());
    }

    @Test
    public void readerTurnsPagesWithSoundAndReportsEachPage() {
        login(PHONE);
        tap(downloaded("1", 101), R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        // Gives the first page time to load its picture and start its sounds.
        AppHarness.idle(300);
        assertTrue(shows(reader, "page_1.png"));
        MediaPlayer music = MediaPlayerHelper.getInstance().getBgMediaPlayer();
        assertEquals(sound(reader, "bg.wav"), playing(music));
        // Background music loops under the per-page voice.
        assertTrue(music.isLooping());
        assertEquals(sound(reader, "voice_1.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));

        tap(reader, R.id.next_iv);
        AppHarness.idle(300);
        assertTrue(shows(reader, "page_2.png"));
        assertEquals(sound(reader, "voice_2.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));
        swipeLeft(reader);
        // The old voice player is released and a new one set asynchronously, so the test waits
        // until a player exists again.
        AppHarness.until(() -> MediaPlayerHelper.getInstance().getMediaPlayer() != null);
        MediaPlayer voice3 = MediaPlayerHelper.getInstance().getMediaPlayer();
        // 1500 ms passes the one-second voice, so page 3's voice plays to completion and is
        // released.
        AppHarness.idle(1500);
        assertTrue(shows(reader, "page_3.png"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice3).getState());   // released once played through
        assertEquals(3, serverDetail(101).getLastReadPage());

        // Auto-play from the settings: the last page follows by itself, then the finish screen.
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.auto_play_view);
        clickInDialog(R.id.close_iv);
        AppHarness.until(reader::isFinishing);
        assertEquals(4, serverDetail(101).getLastReadPage());
        AppHarness.next(BookFinishActivity.class);
    }

    @Test
    public void bilingualReaderSwitchesBetweenEnglishAndChinese() {
        login(PHONE);
        backend.makeMember(login.getUid());
        tap(downloaded("0", 103), R.id.continue_tv);
        ReadChEnBookActivity reader = AppHarness.next(ReadChEnBookActivity.class);
        // The bilingual reader starts in English, with the _en picture and _en voice.
        AppHarness.idle(300);
        assertTrue(shows(reader, "page_1_en.png"));
        assertEquals(sound(reader, "voice_1_en.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));

        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.play_ch_voice_view);
        clickInDialog(R.id.close_iv);
        AppHarness.idle(300);
        // Turning the Chinese voice on also switches the picture to the plain page file.
        assertTrue(shows(reader, "page_1.png"));
        assertEquals(sound(reader, "voice_1.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));

        tap(reader, R.id.next_iv);
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.play_en_voice_view);
        clickInDialog(R.id.close_iv);
        AppHarness.idle(300);
        assertTrue(shows(reader, "page_2_en.png"));
        assertEquals(sound(reader, "voice_2_en.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));
        // Two pages read, so the server holds 2.
        assertEquals(2, serverDetail(103).getLastReadPage());

        // Both voices off pauses the voice; the Chinese voice on then replaces the paused player.
        MediaPlayer english = MediaPlayerHelper.getInstance().getMediaPlayer();
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.play_en_voice_view);
        clickInDialog(R.id.close_iv);
        assertFalse(english.isPlaying());
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.play_ch_voice_view);
        clickInDialog(R.id.close_iv);
        AppHarness.idle(300);
        assertEquals(sound(reader, "voice_2.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(english).getState());
    }

    @Test
    public void detailWithoutALanguageReadsInTheStandardReader() {
        login(PHONE);
        BookDetailActivity detail = downloaded("1", 101);
        // Sets the private field through reflection. With no language the detail screen still
        // picks ReadBookActivity and the Chinese voice file.
        ReflectionHelpers.<BookDetailData>getField(detail, "bookDetail").setLanguage(null);   // the server sent none
        tap(detail, R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        AppHarness.idle(300);
        assertEquals(sound(reader, "voice_1.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));
    }

    @Test
    public void englishBookReadsItsEnglishVoicesAndAutoPlayTurnsAfterThem() {
        login(PHONE);
        backend.makeMember(login.getUid());
        tap(downloaded("0", 105), R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        AppHarness.idle(300);
        assertTrue(shows(reader, "page_1.png"));
        // An English book shows plain page pictures but plays the _en voices from its folder.
        assertTrue(new File(bookDir(105), "voice_1_en.wav").exists());
        assertEquals(sound(reader, "voice_1_en.wav"), playing(MediaPlayerHelper.getInstance().getMediaPlayer()));

        MediaPlayer voice1 = MediaPlayerHelper.getInstance().getMediaPlayer();
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.auto_play_view);
        clickInDialog(R.id.close_iv);
        // The player can be null between releasing voice 1 and setting voice 2, hence the null
        // check before reading its source.
        AppHarness.until(() -> MediaPlayerHelper.getInstance().getMediaPlayer() != null
                && sound(reader, "voice_2_en.wav").equals(playing(MediaPlayerHelper.getInstance().getMediaPlayer())));
        assertTrue(shows(reader, "page_2.png"));
        // Voice 1 was paused while the settings dialog was open, resumed when it closed, played
        // through and was then released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice1).getState());   // resumed after the settings, then released
    }

    @Test
    public void finishScreenRecommendsFavouritesAndOpensTheNextBook() {
        login(PHONE);
        tap(downloaded("1", 101), R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        AppHarness.idle(300);
        // Book 101 has four pages. Four next taps from index 0 go past the last page, which toasts
        // finish_page and starts the finish screen.
        for (int i = 0; i < 4; i++) {
            tap(reader, R.id.next_iv);
        }
        assertEquals(str(R.string.finish_page), ShadowToast.getTextOfLatestToast());
        Intent intent = AppHarness.nextStarted();
        // The started intent is kept so the finish screen can be built twice, once for the next
        // book and once for read again.
        BookFinishActivity finish = Robolectric.buildActivity(BookFinishActivity.class, intent).setup().get();
        AppHarness.idle(300);

        RecyclerView books = finish.findViewById(R.id.book_rv);
        // Five recommended books, from the backend's data.
        assertEquals(5, books.getAdapter().getItemCount());
        tap(finish, R.id.collection_ll);
        AppHarness.until(() -> str(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverDetail(101).getFavorite());
        tap(finish, R.id.share_ll);
        // Sharing needs WeChat, and the test device has none.
        AppHarness.until(() -> str(R.string.please_install_wx).equals(ShadowToast.getTextOfLatestToast()));
        tap(finish, R.id.next_ll);
        AppHarness.until(finish::isFinishing);
        // The next tap finishes this screen and opens book 102's detail.
        assertEquals(102, AppHarness.next(BookDetailActivity.class).getIntent().getIntExtra("book_id", -1));

        BookFinishActivity again = Robolectric.buildActivity(BookFinishActivity.class, intent).setup().get();
        tap(again, R.id.read_again_ll);
        // Read again restarts at index 0 and finishes the finish screen.
        assertEquals(0, AppHarness.next(ReadBookActivity.class).getIntent().getIntExtra("page_index", -1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void todayIReadCardGoesToWechat() {
        // u1002 has a share URL, which the reading card uses.
        login(SALE_PHONE);
        // The child's picture on the server is a file that does not decode: the card takes the default one.
        AddBabyBean child = new AddBabyBean();
        child.setNickname("小红");
        // The upload is text bytes under an image name, so the card must fall back to the default
        // picture.
        child.setFace(api.uploadPic(MultipartBody.Part.createFormData("file", "face.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), "not a picture"))).toBlocking().first().getData().getUrl());
        api.addChild(child).toBlocking().first();
        tap(downloaded("1", 101), R.id.continue_tv);
        ReadBookActivity reader = AppHarness.next(ReadBookActivity.class);
        tap(reader, R.id.setting_dialog_iv);
        clickInDialog(R.id.share_book_tv);

        // The install toast comes only after the card is built, so reaching it shows the bad
        // picture did not stop the share.
        AppHarness.until(() -> str(R.string.please_install_wx).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void atMostTwentyBookFoldersAreKept() {
        login(PHONE);
        for (int i = 0; i < 20; i++) {   // twenty books downloaded before, as the download registers them
            // Twenty folders, 900 to 919, registered in order just as a download registers them.
            File dir = new File(BookDirManager.getBooksDir(), (900 + i) + File.separator);
            assertTrue(new File(dir, "book_" + (900 + i)).mkdirs());
            BookDirManager.addBooksDir(dir.getAbsolutePath());
        }
        // The twenty-first registration, book 101, pushes out the oldest: 900 is deleted and 901
        // stays.
        downloaded("1", 101);

        assertFalse(new File(BookDirManager.getBooksDir(), "900").exists());
        assertTrue(new File(BookDirManager.getBooksDir(), "901").exists());
        List<?> kept = (List<?>) DataCache.getInstance().getObject("books_dir_list");
        assertEquals(20, kept.size());
        // The list stays at 20 entries, with 101's folder last at index 19.
        assertEquals(bookDir(101).getParent(), kept.get(19));
    }
}
