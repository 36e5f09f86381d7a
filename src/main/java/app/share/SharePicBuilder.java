/*
 * Builds shareable images from inflated layouts. createShareCard draws a QR code for a URL into a
 * card, captures it at once and hands the capture and its compressed bytes to the callback.
 * createSharePic fills a book-sharing layout with today's date, the book and reader text and a QR
 * code. It then stores the view and callback on the single shared instance and starts two
 * LoadImageThread downloads. The capture and callback happen later, when the second picture lands
 * on the handler. Because the view, callback and picture slots live on the singleton, a new
 * createSharePic replaces the view and callback that pending downloads will use.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnedex.pbk.data.SharePicData;
import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.DisplayUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.QrCodeGenerator;
import com.yueru.pb.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SharePicBuilder
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharePicBuilder instance;
    static final int BIG_PIC_TAG = 101;
    static final int FACE_PIC_TAG = 102;
    Context context;
    View shareView;
    ShareCallback callback;
    Bitmap bigPic, facePic;
    /**
     * Bound to the Looper of the thread that first calls getInstance, so that thread must have
     * one; download results are posted here and run on it.
     */
    Handler handler = new Handler();



    private SharePicBuilder(Context context) {
        this.context = context;
    }

    /**
     * The context is kept only from the first call; later calls return the instance built with it.
     */
    public static SharePicBuilder getInstance(Context context) {

        if (instance == null) {
            synchronized (SharePicBuilder.class) {
                if (instance == null) {
                    instance = new SharePicBuilder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Measures the view at exactly w wide and at most 10000 px high, then lays it out again at its
     * measured size so captureView sees real dimensions. The h argument only sets the first
     * provisional layout.
     */
    private void measureView(View childView, int w, int h) {

        childView.layout(0, 0, w, h);
        childView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

    }

    /**
     * v must already have a nonzero width and height, because Bitmap.createBitmap throws on a zero
     * size.
     */
    final Bitmap captureView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.layout(0, 0, w, h);

        v.draw(c);

        return bmp;
    }

    private void loadImage(String url, ImageView imageView, int picTag) {
        LoadImageThread thread = new LoadImageThread(this, url, imageView, picTag);
        thread.start();

    }

    public void createShareCard(String url, final ShareCallback callback) {
        View sendFriendView = LayoutInflater.from(context).inflate(R.layout.view_send_friend_card, null);

        ImageView ivQr = sendFriendView.findViewById(R.id.iv_week_card);
        try {
            LogUtil.errorTagged("", "qr size: " + context.getResources().getDimension(R.dimen.week_card_qr_h));
            // If building the QR code fails, the error is logged and the card is still captured
            // without it.
            Bitmap qr = QrCodeGenerator.generateQrCode(url,
                    (int) context.getResources().getDimension(R.dimen.week_card_qr_h),
                    (int) context.getResources().getDimension(R.dimen.week_card_qr_h));
            ivQr.setImageBitmap(qr);
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.errorTagged("", "get send friend card error: " + e.getMessage());
        }
        // Measured at exactly the card width and at most the card height, then laid out at the
        // measured size so the capture fits the content.
        sendFriendView.layout(0, 0, (int) context.getResources().getDimension(R.dimen.week_card_w),
                (int) context.getResources().getDimension(R.dimen.week_card_h));
        sendFriendView.measure(View.MeasureSpec.makeMeasureSpec((int) context.getResources().getDimension(R.dimen.week_card_w),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) context.getResources().getDimension(R.dimen.week_card_h),
                        View.MeasureSpec.AT_MOST));
        sendFriendView.layout(0, 0, sendFriendView.getMeasuredWidth(), sendFriendView.getMeasuredHeight());
        captureView(sendFriendView);


        if (callback != null) {
            Bitmap cbm = captureView(sendFriendView);
            Bitmap scaled = Bitmap.createScaledBitmap(cbm, cbm.getWidth(), cbm.getHeight(), true);
            byte[] bts = BitmapUtils.compressToMaxSize(scaled, 64 * 1024, true);
            LogUtil.errorTagged("", "share card size: " + cbm.getWidth() + " " + cbm.getHeight() + " " + bts.length);
            callback.onShare(cbm, bts);
        }


    }

    public void createSharePic(SharePicData shareData, final ShareCallback callback) {

        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_book, null);

        TextView dayTv = view.findViewById(R.id.day_tv);
        TextView dateTv = view.findViewById(R.id.date_tv);
        TextView bookNameTv = view.findViewById(R.id.book_name_tv);
        TextView descTv = view.findViewById(R.id.desc_tv);
        TextView readInfoTv = view.findViewById(R.id.read_info_tv);
        TextView textTv = view.findViewById(R.id.text_tv);
        ImageView bigPicView = view.findViewById(R.id.big_pic_iv);
        ImageView qrView = view.findViewById(R.id.iv_qr);
        ImageView facePicView = view.findViewById(R.id.face_iv);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        // Pads the day of the month to two digits, e.g. 7 becomes "07".
        String day = "" + today.get(Calendar.DAY_OF_MONTH);
        if (day.length() < 2)
            day = "0" + day;
        dayTv.setText(day);
        // A fixed English locale keeps the month abbreviation the same on every device before it
        // is upper-cased.
        String dateStr = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date()).toUpperCase();
        dateTv.setText(dateStr);
        bookNameTv.setText("" + shareData.getBookName() + "");

        if (!TextUtils.isEmpty(shareData.getDesc()))
            descTv.setText("" + shareData.getDesc());
        else
            descTv.setVisibility(View.GONE);

        String readInfo;
        int childNameStart = 0;
        // The start of the child's name is an offset fixed by which string is used. For example,
        // the name "Ann" gives a start of 3 + 7 = 10, and with no name a child "Bo" gives 2 + 8 =
        // 10. These offsets must match the string resources, or the color lands on the wrong text.
        if (TextUtils.isEmpty(shareData.getName())) {
            readInfo = context.getString(R.string.read_info_unbind_tv, shareData.getChildName(), shareData.getChildName(), shareData.getBookName(), "" + shareData.getReadCountInMonth());
            childNameStart += shareData.getChildName().length() + 8;
        } else {
            readInfo = context.getString(R.string.read_info_tv, shareData.getName(), shareData.getChildName(), shareData.getBookName(), "" + shareData.getReadCountInMonth());
            childNameStart += shareData.getName().length() + 7;
        }
        SpannableString spannableString = new SpannableString(readInfo);
        LogUtil.error("readInfo: " + readInfo);
        LogUtil.error("readInfo: " + readInfo.indexOf(shareData.getChildName()));
        LogUtil.error("readInfo: " + shareData.getChildName());
        // Colors childNameStart up to childNameStart plus the name's length; setSpan throws if
        // that range runs past the end of readInfo.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_stroke)),
                childNameStart, childNameStart + shareData.getChildName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readInfoTv.setText(spannableString);
        textTv.setText(shareData.getText());
        // A width of 375 dp gives the card the same layout on every screen; the 10 dp height only
        // seeds the first layout.
        measureView(view, DisplayUtils.dpToPx(context, 375), DisplayUtils.dpToPx(context, 10));
        // Set before the downloads start, since the runnables capture shareView once both pictures
        // arrive.
        shareView = view;
        loadImage(shareData.getFaceBig(), bigPicView, BIG_PIC_TAG);

        loadImage(shareData.getFace(), facePicView, FACE_PIC_TAG);
        Bitmap qr = QrCodeGenerator.generateQrCode(shareData.getSale_url(),
                DisplayUtils.dpToPx(context, 40),
                DisplayUtils.dpToPx(context, 40));
        // When no QR bitmap is produced, the view keeps whatever its layout shows.
        if (qr != null)
            qrView.setImageBitmap(qr);


    }

    public interface ShareCallback
    {
        /**
         * share is the full capture, and fastShare holds its bytes compressed with a limit of 64 *
         * 1024.
         */
        void onShare(Bitmap share, byte[] fastShare);
    }
}
