/*
 * Runs a scan loop in which the camera starts only once the surface exists and the decode thread
 * runs, whichever of surfaceCreated or onResume comes last. Each preview frame arrives through a
 * one-shot callback and is decoded on a background HandlerThread. The outcome goes back to the
 * main thread, which either finishes with the text or asks for the next frame. onPause and
 * surfaceDestroyed release the camera, which ends the loop.
 */
package com.alvitra.skeleton.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code with the back camera and returns its text in the result extra "SCAN_RESULT"
 * (RESULT_OK). Without a camera or the camera permission, or on back, it ends with
 * RESULT_CANCELED.
 */
public class QrCaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "QrCaptureActivity";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private SurfaceView surfaceView;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader serves every frame, and only the decode thread uses it.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        // Cancelled is the default result and only onScanned replaces it, so every other way out
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            // Returns before the decode thread exists, so surfaceCreated cannot start the camera.
            // Once the permission dialog closes, the activity resumes and this check runs again.
            return;
        }
        decodeThread = new HandlerThread("QrDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceReady) {
            startCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped first so that no new frame callback fires after the decode handler
        // is cleared.
        stopCamera();
        if (decodeThread != null) {
            // Decode jobs still queued are dropped. A job already running may still post to the
            // main thread, where requestFrame then finds no camera.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // nothing can be scanned without the camera
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (decodeHandler != null) {
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview display goes away with the surface, so the camera is released here and not
        // only in onPause.
        surfaceReady = false;
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can call this, so a second call while the camera is
        // open does nothing.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera. It returns null when there is none
            // and throws when the camera is busy or not allowed.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera can't be opened", e);
        }
        if (camera == null) {
            // no back camera on this device
            finish();
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.w(TAG, "camera preview failed", e);
        }
        camera.startPreview();
        requestFrame();
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One preview frame at a time is decoded, on the decode thread; the next is asked for when
     * it found no code.
     */
    private void requestFrame() {
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // The callback can still arrive after onPause has released the camera or cleared
                // the handler, and then the frame is dropped and the loop ends.
                if (data == null || decodeHandler == null || camera == null) {
                    return;
                }
                final Camera.Size size = cam.getParameters().getPreviewSize();
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String text = decode(data, size.width, size.height);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null text means no code in this frame, so one more frame is
                                // requested, and requestFrame's camera check ends the loop once
                                // paused.
                                if (text != null) {
                                    onScanned(text);
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The QR code's text in an NV21 preview frame, or null when there is none.
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // The first width * height bytes of an NV21 frame are the luminance plane, which is
            // all the reader needs. The crop covers the whole frame, so 640 x 480 reads 307,200
            // bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void onScanned(String text) {
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
