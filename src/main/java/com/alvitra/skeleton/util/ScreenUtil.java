/*
 * Gathers display helpers: screen and bar sizes, a fitted 16:9 size, soft-keyboard open and close
 * detection, a dual-display check and notch checks. Keyboard detection uses the Activity passed to
 * the constructor. It waits 500 ms after observeInputlayout, then registers a global layout
 * listener. That listener compares the height hidden below the visible window frame with the gap
 * between the real and the reported screen height. The latest listener is kept in one field that
 * every observer on this instance reads, so a second observeInputlayout call also redirects
 * observers registered earlier. Notch checks try the platform cutout API first and then fall back
 * to probes chosen by manufacturer.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenUtil {

    private final static String TAG = "ScreenUtil";

    protected Activity activity;

    public ScreenUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Treats real screen height minus usable height as the size of the bars kept at the bottom.
     * For example, real 1920 and usable 1800 give 120.
     */
    public int getBottomKeyboardHeight() {
        int[] dpi = getAccurateScreenDpi();
        int sh_dpi = dpi[1];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int sh = displayMetrics.heightPixels;
        return sh_dpi - sh;
    }

    /**
     * getRealMetrics is called through reflection. If that fails, the exception is printed and {0,
     * 0} is returned.
     */
    public int[] getAccurateScreenDpi() {
        int[] screenWH = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWH[0] = dm.widthPixels;
            screenWH[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWH;
    }

    /**
     * Read at callback time by both observe variants and replaced by each observeInputlayout call.
     * It must be set before a layout pass, so calling observe directly first would leave it null.
     */
    private OnInputActionListener listener;

    /**
     * Registration happens 500 ms later on the view's message queue, so layout changes before then
     * are not reported.
     */
    public void observeInputlayout(final View view, final View root, final int bottomMargin, OnInputActionListener listener) {
        this.listener = listener;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                observe(view, root, bottomMargin);
            }
        }, 500);

    }


    /**
     * Each call adds another listener and none is removed here. The callback fires on every global
     * layout pass, so onOpen or onClose can repeat for the same state.
     */
    public void observe(final View view, final View root, final int bottomMargin) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //得到屏幕显示范围
                Rect r = new Rect();
                Window window = activity.getWindow();
                View wdecor = window.getDecorView();
                wdecor.getWindowVisibleDisplayFrame(r);
                View rootView = activity.getWindow().getDecorView()
                        .getRootView();
                int visiableHeight = rootView.getHeight();
                // This is the number of pixels hidden below the visible frame. For example, a root
                // of 1920 with a frame bottom of 1100 gives 820, which is more than a 120 px bar
                // and so counts as open.
                int heightDifference = visiableHeight - r.bottom;
                int bottom = getBottomKeyboardHeight();
                if (heightDifference > bottom) {
                    //获取View在整个窗口的坐标
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int editBottomWindowY = location[1];
                    int windowAvailableY = r.bottom;
                    int viewHeight = view.getHeight();
                    listener.onOpen();
                } else {
                    //软键盘已隐藏
                    listener.onClose();
                    // Resets root's scroll to the origin each time a layout pass finds the
                    // keyboard closed.
                    root.scrollTo(0, 0);
                }
            }
        });
    }


    public void observeInputlayout(final View view, OnInputActionListener
            listener) {
        this.listener = listener;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                observe(view);
            }
        }, 500);
    }

    /**
     * Uses the same open or closed test as the three-argument observe but scrolls nothing. The
     * view passed in only supplies the tree observer.
     */
    public void observe(final View view) {
        //这里这放的view可以是最外层 ，也可以只是键盘所在的view
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("GlobalLayout", "observe");
                Rect r = new Rect();
                Window window = activity.getWindow();
                View wdecor = window.getDecorView();
                wdecor.getWindowVisibleDisplayFrame(r);
                View rootView = activity.getWindow().getDecorView().getRootView();
                int visiableHeight = rootView.getHeight();
                int heightDifference = visiableHeight - r.bottom;
                int bottom = getBottomKeyboardHeight();
                if (heightDifference > bottom) {
                    //软键盘已弹出
                    listener.onOpen();
                    Log.d("GlobalLayout", "observe open");
                } else {
                    //软键盘已隐藏
                    listener.onClose();
                    Log.d("GlobalLayout", "observe close");
                }
            }
        });
    }

    public interface OnInputActionListener {
        public void onOpen();

        public void onClose();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name at runtime. An id of 0 means it was not found, and
        // the result stays 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarSize(Context mContext) {
        final int[] actionBarSizeTypedArray = {android.R.attr.actionBarSize};
        // Resolves the theme's actionBarSize attribute and returns 0 if the theme lacks it. The
        // finally block recycles the TypedArray even on error.
        final TypedArray a = mContext.getTheme().obtainStyledAttributes(actionBarSizeTypedArray);
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this is the full physical height and not the
        // height the app can use.
        wm.getDefaultDisplay().getRealMetrics(dm);

        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * 获取16:9的尺寸
     * @param mContext
     * @param orientation 屏幕横竖屏
     * @param isReverse 当竖屏时才有用，为true时。表示显示到最底端为止，为false时，显示没有黑边
     * @return
     */
    public static int[] get16x9ScreenSize(Context mContext, int orientation, boolean isReverse) {
        // The caller passes in the orientation; it is not read here. Integer division truncates.
        // For a landscape 2400x1080 screen: width = min(2400, 1920) = 1920 and height = min(1080,
        // 1350) = 1080. For portrait 1080x2400 with isReverse true: 1080 x 607; with it false:
        // 1080 x 1920. Any other orientation returns {0, 0}.
        int screenW = getScreenWidth(mContext);
        int screenH = getScreenHeight(mContext);
        int[] size = new int[2];
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size[0] = Math.min(screenW, screenH * 16 / 9);
            size[1] = Math.min(screenH, screenW * 9 / 16);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isReverse) {
                size[0] = screenW;
                size[1] = screenW * 9 / 16;
            } else {
                size[0] = Math.min(screenW, screenH * 9 / 16);
                size[1] = Math.min(screenH, screenW * 16 / 9);
            }
        }
        return size;
    }

    /**
     * 判断是否支持双屏
     *
     * @return
     */
    public boolean checkDualScreenSupport() {
        // One device model returns false at once. Otherwise both state entries must contain "1",
        // or both must contain "true". Matching is by substring, so {"1","0"} gives false.
        if ("TMC-100".equals(android.os.Build.MODEL)) {
            return false;
        }
        String[] statusArr = SystemUtils.getHdmiState();
        Log.i(TAG, "showSecondDisplay: " + statusArr[0] + "," + statusArr[1]);
        if (!TextUtils.isEmpty(statusArr[0]) && statusArr[0].contains("1")
                && !TextUtils.isEmpty(statusArr[1]) && statusArr[1].contains("1")) {
            Log.d(TAG, "checkDualScreenSupport true");
            return true;
        }
        if (!TextUtils.isEmpty(statusArr[0]) && statusArr[0].contains("true")) {
            if (!TextUtils.isEmpty(statusArr[1]) && statusArr[1].contains("true")) {
                Log.d(TAG, "T730 checkDualScreenSupport true");
                return true;
            }
        }
        Log.d(TAG, "checkDualScreenSupport false");
        return false;
    }


    public static boolean hasNotchInScreen(Activity activity) {
        // android 9.0以上
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    for (Rect rect : rects) {
                        Log.e("notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() + ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() + ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() + ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() + ", cutout.rects:" + rect);
                    }
                    int topOffset = cutout.getSafeInsetTop();
                    int bottomOffset = cutout.getSafeInsetBottom();
                    if (rects.size() > 0) {
                        return true;
                    }
                }
            }
        }

        // 华为、小米、oppo、vivo的机型按各厂商的方式判断
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer match ignores case. An empty or unrecognized manufacturer returns
        // false.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO(activity);
        } else {
            return false;
        }
    }

    public static int getNotchSizeAtHuawei(Context context) {
        // Returns only the second element of the vendor array. If the class or method is missing,
        // the default {0, 0} gives 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    private static boolean hasNotchVIVO(Activity activity) {
        // Queries a vendor feature flag by reflection with a fixed constant. Any failure,
        // including a missing class, returns false.
        boolean isFringeScreen = false;

        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            isFringeScreen = (boolean) method.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFringeScreen;
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // Checks a vendor system-feature name through PackageManager, which returns false when the
        // feature is absent.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchXiaoMi(Activity activity) {
        // Reads an integer system property through the hidden SystemProperties class by
        // reflection. Only the value 1 means a notch; the default 0 or any error means none.
        boolean ret = false;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("getInt", String.class, int.class);
            ret = (int) method.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchHw(Activity activity) {
        // Any reflection failure, including a result that is not a Boolean, returns false.
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }
}
