/*
 * Converts Android bitmaps to PNG streams, size-capped JPEG bytes, JPEG files and scaled copies,
 * and renders drawable resources into bitmaps. compressToMaxSize (when recycle is true) and
 * scaleBitmap may recycle the bitmap they were given, so the caller must not draw that bitmap
 * afterwards. I/O failures in the save methods are printed and not thrown.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * PNG is lossless, so the quality value 100 has no effect; the whole image is buffered in
     * memory before it is wrapped as a stream.
     */
    public static InputStream bitmapToStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public static byte[] compressToMaxSize(Bitmap image, long maxLength, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A maxLength of 0 disables the limit and encodes once at quality 100. Otherwise quality
        // steps down by 10 from 91 (91, 81, ... 11, 1), and the loop stops when the next step
        // would reach -9, so output still over the limit at quality 1 is returned as it is.
        if (maxLength != 0) {
            int quality = 91;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.toByteArray().length > maxLength) {
                quality -= 10;
                if (quality <= 0) {
                    break;
                }
                LogUtil.errorTagged("bmp_compress", "max length: " + maxLength + " quality: " + quality + " output array size: " + baos.toByteArray().length);
                // A fresh stream is needed because compress appends, and reusing baos would
                // measure all attempts together.
                baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
        } else {
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Recycling happens only after the last compress call, since a recycled bitmap cannot be
        // encoded.
        if (recycle){
            image.recycle();
        }
        byte[] res = baos.toByteArray();
        LogUtil.error("bmpToByteArray bytes.length: " + res.length);
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static Bitmap loadResourceBitmap(Context context, int resId) {
        Bitmap bitmap;
        // On API 22 and above the drawable, vector or not, is drawn onto an ARGB_8888 bitmap of
        // its intrinsic size, so it must report a positive width and height because createBitmap
        // rejects zero or negative sizes. Earlier versions go through BitmapFactory, which returns
        // null for resources it cannot decode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    /**
     * 将图片以JPEG格式保存到指定文件
     * @param bmp
     * @param dest
     */
    public static void saveAsJpeg(Bitmap bmp, File dest) {
        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }
            // Opening the stream truncates an existing file, so the picture replaces any previous
            // content.
            FileOutputStream fos = new FileOutputStream(dest);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**     * 保存图片到sdcard"/yueru"目录下     */
    public static boolean saveToGallery(Context context, Bitmap bmp, String fileTag) {
        boolean success = false;
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yueru";
        // mkdir creates only the yueru directory itself, so its parent must already exist. The
        // millisecond timestamp in fileTag_<millis>.jpg keeps repeated saves with the same tag
        // apart.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = fileTag + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The result shows whether encoding succeeded; the scan broadcast is sent either way
            // once the stream closes without an IOException.
            success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新 定义Uri指向外部存储
            Uri uri = Uri.fromFile(file);
            // 发送广播，通知刷新图库的显示
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return success;
    }

    /**     * 按照给定的宽和高，使用Matrix进行缩放     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int desWidth, int desHeight) {
        if (bitmap == null) {
            return null;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        //使用Matrix使图片缩放到指定的宽和高desWidth和desHeight
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source asked
        // for 100x100 gets 0.5 horizontally and 1.0 vertically.
        float widthRatio = (float) desWidth / bmpWidth;
        float heightRatio = (float) desHeight / bmpHeight;
        matrix.postScale(widthRatio, heightRatio);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        // At the same size createBitmap can return the source itself, which must then stay usable.
        if (scaled != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaled;
    }
}
