/*
 * Renders text as a QR code bitmap with ZXing. generateQrCode encodes with UTF-8, error correction
 * level H and a one-module margin, then passes the matrix through cropToContent to drop the
 * surrounding blank space. Set modules become opaque black and the rest opaque white. Because of
 * the crop, the returned bitmap is usually smaller than the requested mWidth by mHeight.
 */
package com.obnedex.pbk.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap generateQrCode(String url, int mWidth, int mHeight) {
        try {

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);//边框距
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // ZXing fits the symbol into the requested size and fills the leftover space with
            // unset bits, which cropToContent removes.
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
            bitMatrix = cropToContent(bitMatrix);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are stored row by row at index y * width + x, matching setPixels with a
            // stride of width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, width, 0, 0, width, height);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    /***
     * 压缩二维码去除边框
     * @param matrix
     * @return
     */
    private static BitMatrix cropToContent(BitMatrix matrix) {
        // getEnclosingRectangle gives left, top, width and height of the set bits: content
        // starting at (12, 12) with width 276 on a 300x300 matrix yields a 276x276 result. An
        // all-unset matrix gives null here, and the exception that follows is caught in
        // generateQrCode.
        int[] enclosing = matrix.getEnclosingRectangle();
        int width = enclosing[2];
        int height = enclosing[3];

        BitMatrix newMatrix = new BitMatrix(width, height);
        newMatrix.clear();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (matrix.get(enclosing[0] + x, enclosing[1] + y)) {
                    newMatrix.set(x, y);
                }
            }
        }

        return newMatrix;
    }

}
