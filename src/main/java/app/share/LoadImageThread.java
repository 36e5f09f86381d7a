/*
 * Downloads one picture for SharePicBuilder on a background thread and posts the outcome to the
 * builder's handler, so views and the builder's bitmap fields change only on that handler's
 * thread. A decoded bitmap goes through OnBitmapLoaded. A status other than 200, or data that will
 * not decode, goes through OnBadResponse, and an IOException goes through OnLoadError; both of
 * these store a bundled default image instead. Each runnable files its bitmap under picTag, and
 * whichever one finds both the big and face pictures present captures the share view, hands it to
 * the callback and clears both slots for the next share.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.obnedex.pbk.utils.BitmapUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.yueru.pb.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LoadImageThread extends Thread {
    final String url;
    final ImageView imageView;
    final SharePicBuilder builder;
    /**
     * Expected to be BIG_PIC_TAG or FACE_PIC_TAG; any other value still sets the image view but
     * fills neither slot.
     */
    final int picTag;

     LoadImageThread(SharePicBuilder builder, String url, ImageView imageView, int picTag) {
        super();
        this.builder = builder;
        this.url = url;
        this.imageView = imageView;
        this.picTag = picTag;
    }

    static class OnBitmapLoaded implements Runnable {
        final LoadImageThread loader;
        final Bitmap bitmap;

        OnBitmapLoaded(LoadImageThread loader, Bitmap bitmap) {
            this.loader = loader;
            this.bitmap = bitmap;
        }

        public void run() {
            SharePicBuilder builder = loader.builder;
            loader.imageView.setImageBitmap(bitmap);
            switch (loader.picTag) {
                case SharePicBuilder.BIG_PIC_TAG:
                    builder.bigPic = bitmap;
                    break;
                case SharePicBuilder.FACE_PIC_TAG:
                    builder.facePic = bitmap;
                    break;
            }
            // Both runnables run one at a time on the same handler, so only the second of the two
            // loads to finish sees both slots set; the first just leaves its bitmap in place for
            // it.
            if (builder.facePic != null && builder.bigPic != null) {
                if (builder.callback != null) {
                    Bitmap cbm = builder.captureView(builder.shareView);
                    Bitmap scaled = Bitmap.createScaledBitmap(cbm, cbm.getWidth(), cbm.getHeight(), true);
                    // Bytes for the callback's second argument are compressed with a limit of 64 *
                    // 1024 = 65536, while the first argument keeps the full capture.
                    byte[] bts = BitmapUtils.compressToMaxSize(scaled, 64 * 1024, true);
                    LogUtil.errorTagged("", "share pic size: " + cbm.getWidth() + " " + cbm.getHeight() + " " + bts.length);
                    builder.callback.onShare(cbm, bts);
                }
                // Clearing both slots lets the next createSharePic start with neither picture,
                // even when no callback was set.
                builder.bigPic = null;
                builder.facePic = null;
            }

        }
    }

    static class OnLoadError implements Runnable {
        final LoadImageThread loader;

        OnLoadError(LoadImageThread loader) {
            this.loader = loader;
        }

        public void run() {
            SharePicBuilder builder = loader.builder;
            switch (loader.picTag) {
                case SharePicBuilder.BIG_PIC_TAG:
                    // A failed download still fills its slot with a bundled default, so the pair
                    // can complete and the share image is still produced.
                    loader.imageView.setImageResource(R.drawable.icon_default_big);
                    builder.bigPic = BitmapUtils.loadResourceBitmap(builder.context, R.drawable.icon_default_big);
                    break;
                case SharePicBuilder.FACE_PIC_TAG:
                    loader.imageView.setImageResource(R.drawable.icon_default_pic);
                    builder.facePic = BitmapUtils.loadResourceBitmap(builder.context, R.drawable.icon_default_pic);
                    break;
            }
            if (builder.facePic != null && builder.bigPic != null) {
                if (builder.callback != null) {
                    Bitmap cbm = builder.captureView(builder.shareView);
                    Bitmap scaled = Bitmap.createScaledBitmap(cbm, cbm.getWidth(), cbm.getHeight(), true);
                    byte[] bts = BitmapUtils.compressToMaxSize(scaled, 64 * 1024, true);
                    builder.callback.onShare(cbm, bts);
                }
                builder.bigPic = null;
                builder.facePic = null;
            }
        }
    }

    static class OnBadResponse implements Runnable {
        final LoadImageThread loader;

        OnBadResponse(LoadImageThread loader) {
            this.loader = loader;
        }

        public void run() {
            SharePicBuilder builder = loader.builder;
            switch (loader.picTag) {
                case SharePicBuilder.BIG_PIC_TAG:
                    loader.imageView.setImageResource(R.drawable.icon_default_big);
                    builder.bigPic = BitmapUtils.loadResourceBitmap(builder.context, R.drawable.icon_default_big);
                    break;
                case SharePicBuilder.FACE_PIC_TAG:
                    loader.imageView.setImageResource(R.drawable.icon_default_pic);
                    builder.facePic = BitmapUtils.loadResourceBitmap(builder.context, R.drawable.icon_default_pic);
                    break;
            }
            if (builder.facePic != null && builder.bigPic != null) {
                if (builder.callback != null) {
                    Bitmap cbm = builder.captureView(builder.shareView);
                    Bitmap scaled = Bitmap.createScaledBitmap(cbm, cbm.getWidth(), cbm.getHeight(), true);
                    byte[] bts = BitmapUtils.compressToMaxSize(scaled, 64 * 1024, true);
                    builder.callback.onShare(cbm, bts);
                }
                builder.bigPic = null;
                builder.facePic = null;
            }
        }
    }

    public void run() {
        try {
            URL imageUrl = new URL(this.url);
            HttpURLConnection conn =
                    (HttpURLConnection) imageUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect step is limited, to 10000 ms; no read timeout is set for the body.
            conn.setConnectTimeout(10000);
            // getResponseCode sends the request; any status other than 200 ends in OnBadResponse.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Data that does not decode as an image counts as a bad response.
                this.builder.handler.post(bitmap != null ? new OnBitmapLoaded(this, bitmap) : new OnBadResponse(this));
                // The stream is closed after posting, because the runnable needs only the decoded
                // bitmap, not the stream.
                inputStream.close();
            } else {
                this.builder.handler.post(new OnBadResponse(this));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Also catches a malformed URL, since MalformedURLException is a subclass of
            // IOException.
            this.builder.handler.post(new OnLoadError(this));
        }
    }
}
