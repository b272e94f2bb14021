/*
 * Stand-in for libzxing's EncodingUtils (com.xys.libzxing, not served by the registry), written on the
 * served ZXing core: draws a QR code of the given text as a black-on-white bitmap, with a logo in its
 * middle when one is given (the code then uses the highest error correction, so the logo does not stop
 * it being read). The int of the five-argument form is the quiet zone around the code, in modules.
 */
package com.xys.libzxing.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class EncodingUtils {

    /** ZXing's own quiet zone. */
    private static final int DEFAULT_MARGIN = 4;

    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        return createQRCode(content, widthPix, heightPix, DEFAULT_MARGIN, logoBm);
    }

    /** Null when the text can't be encoded. */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, int margin, Bitmap logoBm) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, logoBm != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null) {
            // the logo takes a fifth of the code's width, in its middle
            int size = Math.min(widthPix, heightPix) / 5;
            int left = (widthPix - size) / 2, top = (heightPix - size) / 2;
            new Canvas(bitmap).drawBitmap(logoBm, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
