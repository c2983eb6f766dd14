// Stand-in for com.lzy.imagepicker.ui.ImageGridActivity (ImagePicker, not served here). Instead of
// the library's own gallery, camera and crop screens it asks the system: the camera when started
// with extra "TAKE" true, else the image chooser. The picture is saved as a JPEG file (centre-cropped
// to the focus size when ImagePicker crops) and returned with result code 1004 and the extra
// "extra_result_items" (a list of one ImageItem). Cancelled or failed: RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the first request is still pending and its result still reaches
        // onActivityResult, so it is not started again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent().getBooleanExtra("TAKE", false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            bitmap = read(data);
        }
        File file = bitmap == null ? null : save(bitmap);
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    /**
     * The camera's picture (extra "data") or the chosen image (the data Uri).
     */
    private Bitmap read(Intent data) {
        // Without EXTRA_OUTPUT the camera gives only a small thumbnail here, unlike the library,
        // whose camera writes a full-size file.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        if (data.getData() == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private File save(Bitmap bitmap) {
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.isCrop() && picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0) {
            // Focus 280x280 and a 560x420 picture give scale 0.667, a 373x280 scaled bitmap and a
            // crop of x 46 to 326.
            float scale = Math.max(picker.getFocusWidth() / (float) bitmap.getWidth(),
                    picker.getFocusHeight() / (float) bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            int width = Math.min(picker.getFocusWidth(), scaled.getWidth());
            int height = Math.min(picker.getFocusHeight(), scaled.getHeight());
            bitmap = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
        }
        File dir = new File(getCacheDir(), "imagepicker");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
