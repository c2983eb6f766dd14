// Stand-in for com.king.zxing.util.CodeUtils (zxing-lite 1.x, not served here), over zxing core:
// QR codes (with an optional logo in the middle) and bar codes (with the content printed under them)
// as bitmaps. Returns null when the content cannot be encoded.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class CodeUtils {

    private CodeUtils() {
    }

    /**
     * A square QR code of {@code heightPix} pixels in {@code codeColor} on white, {@code logo} (may
     * be null) drawn in its centre at a fifth of its size.
     */
    public static Bitmap createQRCode(String content, int heightPix, Bitmap logo, int codeColor) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, heightPix, heightPix, hints, codeColor);
        if (bitmap != null && logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            int size = heightPix / 5;
            int left = (heightPix - size) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, left, left + size, left + size), null);
        }
        return bitmap;
    }

    /**
     * A bar code of the given size in {@code codeColor} on white; with {@code isShowText} the content is
     * printed below it (the bitmap then grows by the text's height).
     */
    public static Bitmap createBarCode(String content, BarcodeFormat format, int desiredWidth, int desiredHeight,
                                       Map<EncodeHintType, ?> hints, boolean isShowText, int codeColor) {
        Bitmap code = encode(content, format, desiredWidth, desiredHeight, hints, codeColor);
        if (code == null || !isShowText) {
            return code;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(desiredHeight / 6f, 12));
        paint.setTextAlign(Paint.Align.CENTER);
        int textHeight = (int) (paint.getFontSpacing() * 1.5f);
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        canvas.drawText(content, desiredWidth / 2f, desiredHeight + paint.getFontSpacing(), paint);
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, ?> hints, int color) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        // mutable, as the logo is drawn onto it
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
