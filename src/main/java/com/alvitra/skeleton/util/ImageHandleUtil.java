/*
 * Static bitmap helpers: decode image files with EXIF-based rotation, encode bitmaps as Base64
 * data URIs, scale on decode, crop to a circle and compose a fixed 1280x720 avatar card.
 * getImageListBase64 and getImageBitmap both read the EXIF orientation and pass the bitmap to
 * rotateBitmapByDegree, which may recycle its input. The Drawable overload of
 * getAvatarBitmapWithBg converts through drawableToBitmap, then the Bitmap overload draws the
 * background, the circle from getCircleBitmap and centred text.
 */
package com.alvitra.skeleton.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ImageHandleUtil {

    private static final String TAG = "ImageHandleUtil";

    /**
     * 将图片列表转为base64数组字串
     *
     * @param imagePathList 图片路径
     * @return 返回base64字串
     */
    public static String getImageListBase64(List<String> imagePathList) {
        if (imagePathList == null || imagePathList.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        Bitmap bitmap;
        // Builds an array of quoted data URIs, e.g. good paths "a.png" and "b.jpg" give
        // "['data:image/png;base64,…','data:image/jpeg;base64,…']". A comma is added only once the
        // builder holds more than "[", so a failed first image leaves no leading comma.
        for (int i = 0; (i < imagePathList.size()); i++) {
            if (i == 0) {
                builder.append("[");
            } else if (builder.length() > 1) {
                builder.append(",");
            }

            String imagePath = imagePathList.get(i);
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    throw new IllegalArgumentException("cannot decode " + imagePath);
                }
                ExifInterface exifInterface = new ExifInterface(imagePath);
                int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                        .ORIENTATION_NORMAL);
                int rotateAngle = 0;
                // Only 90, 180 and 270 rotations are applied; any other orientation value,
                // mirrored ones included, leaves the bitmap as decoded.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotateAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotateAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotateAngle = 270;
                        break;
                }
                if (rotateAngle != 0) {
                    bitmap = rotateBitmapByDegree(bitmap, rotateAngle);
                }
            } catch (Exception e) {
                // Drops the "," appended just above, so an image that fails to decode
                // leaves no empty entry.
                if (builder.length() > 1) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                e.printStackTrace();
                // The last path closes the array even when it fails, so a non-empty list always
                // ends with the bracket.
                if (i == imagePathList.size() - 1) {
                    builder.append("]");
                }
                continue;
            }

            // The extension check is case-sensitive: "png" selects PNG, while "PNG", "jpg" or a
            // path with no dot all take the JPEG branch.
            String substr = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            builder.append("'");
            if (substr.equals("png")) {
                builder.append("data:image/png" + ";base64,");
                builder.append(bitmap2StrByBase64(bitmap, substr));
            } else {
                builder.append("data:image/jpeg" + ";base64,");
                builder.append(bitmap2StrByBase64(bitmap, substr));
            }
            builder.append("'");
            Log.d(TAG, "image：" + imagePath);
            // The closing bracket is written after the last path, whether or not it decoded.
            if (i == imagePathList.size() - 1) {
                builder.append("]");
            }
        }
        // When every image fails the builder holds just "[]", length 2, so an empty string is
        // returned rather than an empty array.
        return builder.length() > 2 ? builder.toString() : "";
    }

    /**
     * bitmap转为base64
     */
    public static String bitmap2StrByBase64(Bitmap bitmap, String type) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if ("png".equals(type)) {
            // Quality 40 only affects JPEG; PNG compression is lossless and ignores it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        }
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * @param filePath:图片路径  重新设定宽度和高度
     * @param width：指定的宽度
     * @param height:指定的高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap getImageBitmap(String filePath, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A bounds-only decode reads just the size into opt, so the sample size is fixed
            // before any pixels are allocated.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opt);
            int bmpWidth = opt.outWidth;
            int bmpHeight = opt.outHeight;
            Log.d(TAG, "width -- > " + bmpWidth + " measure width -- > " + width);
            Log.d(TAG, "height -- > " + bmpHeight + " measure height -- > " + height);

            int sampleSize = 1;
            // Samples only when both sides are at least the target, taking the larger ratio:
            // 4000x3000 into 1000x1000 gives 4 and 3, so 4, while 800x3000 stays at 1. The decoder
            // rounds to a power of two, so 3 acts as 2. A zero target divides by zero inside the
            // try and null is returned.
            if (bmpWidth >= width && bmpHeight >= height) {
                int sampleInWidth = bmpWidth / width;
                int sampleInHeight = bmpHeight / height;
                if (sampleInWidth > sampleInHeight) {
                    sampleSize = sampleInWidth;
                } else {
                    sampleSize = sampleInHeight;
                }
            }

            Log.d(TAG, "sampleSize -- > " + sampleSize);
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, opt);
            /**
             * 获取图片旋转信息
             */
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                    .ORIENTATION_NORMAL);
            int rotateAngle = 0;
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
            }
            if (rotateAngle != 0) {
                bitmap = rotateBitmapByDegree(bitmap, rotateAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap.
     * If createBitmap fails, out of memory included, or hands back the same object, the input is
     * returned unrecycled.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    public static Bitmap getCircleBitmap(Bitmap bitmap, int radius) {
        Bitmap output;
        float bitWidth = bitmap.getWidth();
        float bitHeight = bitmap.getHeight();
        // Scales by the larger ratio so the whole image fits the square, e.g. 320x160 with radius
        // 160 gives ratios 2 and 1, min 2, and a 160x80 target.
        float min = Math.max(bitWidth / radius, bitHeight / radius);
        // 按较大的边等比缩放到目标尺寸
        int squareWidth = (int) (bitWidth / min);
        int squareHeight = (int) (bitHeight / min);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect dst = new Rect(0, 0, squareWidth, squareHeight);
        //首先绘制圆形
        output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        float v = radius / 2;
        path.addCircle(v, v, v, Path.Direction.CW);
        canvas.clipPath(path);
        final Rect src = new Rect(0, 0, (int) bitWidth, (int) bitHeight);
        //在圆形范围内画上原图
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    public static Bitmap getAvatarBitmapWithBg(Bitmap photoBitmap, Bitmap bgBitmap, String desc) {
        // Everything is in fixed pixels on a 1280x720 canvas: the 160-pixel circle at (560,220) is
        // centred since 560 + 80 = 640, and ends at y 380, above the text baseline at 420, also
        // centred on x 640.
        Rect sourceRect = new Rect(0, 0, 1280, 720);
        Bitmap output = Bitmap.createBitmap(sourceRect.width(), sourceRect.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.argb(0xFF, 0x22, 0x22, 0x2A));
        final Rect src;
        if (bgBitmap != null) {
            //绘制背景图
            src = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            // The background is stretched over the whole canvas whatever its aspect ratio; without
            // one only the dark fill shows.
            canvas.drawBitmap(bgBitmap, src, sourceRect, paint);
        }
        // 画圆形头像
        Bitmap circleBitmap = getCircleBitmap(photoBitmap, 160);
        canvas.drawBitmap(circleBitmap, 560, 220, paint);
        // draw desc
        if (!TextUtils.isEmpty(desc)) {
            Paint descPaint = new Paint();
            descPaint.setColor(Color.WHITE);
            //设置风格为实线
            descPaint.setStyle(Paint.Style.FILL);
            //设置笔刷的宽度，当Paint的Style为STROKE或FILL_OR_STROKE时，设置才有效
            descPaint.setStrokeWidth(8);
            //设置白色描述 字体大小 24px
            descPaint.setTextSize(24);
            descPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(desc, 640, 420, descPaint);
        }
        return output;
    }

    public static Bitmap getAvatarBitmapWithBg(Drawable photo, Drawable bgs, String desc) {
        Bitmap photoBitmap = drawableToBitmap(photo);
        Bitmap bgBitmap = drawableToBitmap(bgs);
        return getAvatarBitmapWithBg(photoBitmap, bgBitmap, desc);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables get RGB_565, two bytes per pixel and no alpha; others get ARGB_8888.
        // The size is the intrinsic one, so a drawable reporting -1, such as a plain colour, makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), (
                drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
