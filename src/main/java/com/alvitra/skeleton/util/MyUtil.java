/*
 * Gathers app-wide helpers behind a lazily created singleton: locale and build checks,
 * connectivity, reflective field comparison, external file paths, time formatting, screen metrics
 * and dp/px/sp conversion, runtime permission requests, popup positioning and byte/short packing.
 * Instance methods share two pieces of state. One is a DisplayMetrics object that each screen-size
 * getter refills. The other is one loading dialog that startProgressDialog creates or replaces and
 * stopProgressDialog dismisses. Static helpers read only their arguments and system services, and
 * several methods cast the passed Context to Activity, so callers must pass an Activity there.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvitra.skeleton.view.CustomProgressDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MyUtil {

	/**
	 * Log tag taken from the runtime class name, used when isTheSameObjects logs differing fields.
	 */
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Singleton instance, created on the first getInstance call and never cleared afterwards.
	 */
	private static MyUtil util;
	/**
	 * Shared buffer refilled by getScreenDensity, getScreenWidth and getScreenHeight; each call
	 * overwrites what the previous one read, so use the returned value rather than the field.
	 */
	private DisplayMetrics metric = new DisplayMetrics();// 显示Metrics

	/**
	 * Guards singleton creation in getInstance; it is static so it exists before any instance
	 * does.
	 */
	private static Lock lock = new ReentrantLock();
	private Toast mToast = null;

	/**
	 * 显示对话框
	 */
	private CustomProgressDialog progressSPDialog;

	/**
	 * Double-checked creation: the unlocked test skips locking once the instance exists, and the
	 * second test under the lock stops two threads that both saw it missing from each building
	 * one. Both tests use ValidateUtils.isNullStr as the missing-instance check.
	 */
	public static MyUtil getInstance() {
		if (ValidateUtils.isNullStr(util)) {
			lock.lock();
			if (ValidateUtils.isNullStr(util)) {
				util = new MyUtil();
			}
			lock.unlock();
		}

		return util;
	}
	
	/**
	 * 判断当前语言 true = 中文 false = 其他语言
	 */
	public boolean isChineseLanguage(Context context) {
		String language = getCurLanguage(context);
		if(TextUtils.isEmpty(language)) {
			return false;
		}
		return language.equals(LANGUAGE_CN);
	}
	
	private  static  final  String  LANGUAGE_EN  =  "en";
	private  static  final  String  LANGUAGE_CN  =  "cn";
	/**
	 * Maps the default locale's language to a two-value code: "zh" for any Chinese region gives
	 * "cn", and every other language gives "en", so isChineseLanguage only ever compares one of
	 * these two strings.
	 */
	private  String getCurLanguage(Context context) {
		String curLanguage = "";
		String currentLanguage = Locale.getDefault().getLanguage();
		if ("zh".equals(currentLanguage)) {
			curLanguage = LANGUAGE_CN;
		} else {
			curLanguage = LANGUAGE_EN;
		}
		return curLanguage;
	}

	public boolean isDebugApp(Context context) {
		boolean isDebugMode = false;
		try {
			// FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, so this reflects how
			// the package was built rather than whether a debugger is attached; any exception
			// leaves false.
			isDebugMode = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDebugMode;
	}// 是否为Debug版本
	
	public static boolean isPad(Context context) {
                // Masks screenLayout down to its size bits; the large and xlarge size classes both
                // pass, while small and normal do not.
                return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;  
        }

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 * @return true为网络可用，否则为不可用
	 */
	public boolean checkNet(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		} else {
			return info.isAvailable();
		}
	}

	/**
	 * 两个对象内的属性比较（完全一样时，返回true）
	 * 
	 * @param object1
	 * @param object2
	 * @return
	 */
	public <T> boolean isTheSameObjects(T object1, T object2) {
		// Starts true and flips only on a differing field. object1 must be non-null because its
		// class supplies the fields, and only fields declared on that class are compared, not
		// inherited ones. Each differing field is recorded in hashResult with the value "false",
		// and an IllegalAccessException keeps whatever result was reached so far.
		boolean isTheSame = true;
		try {
			Map<String, String> hashResult = new HashMap<String, String>();

			Class<?> clazz = object1.getClass();
			Field[] fields = clazz.getDeclaredFields();

			for (Field field : fields) {
				// setAccessible lets private fields be read; reading the same Field from object2
				// relies on it having object1's field layout.
				field.setAccessible(true);
				Object o1 = field.get(object1);
				Object o2 = field.get(object2);
				if (!this.equals(o1, o2)) {
					isTheSame = false;
					hashResult.put(field.getName(), this.equals(o1, o2) + "");
				}
			}
			if (!isTheSame) {
				CustomLogUtil.d(TAG, "isTheSameObjects result = " + hashResult);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return isTheSame;
	}

	/**
	 * Null-safe equality: identical references, including two nulls, match; a single null never
	 * matches; otherwise the left value's equals decides.
	 */
	private boolean equals(Object a, Object b) {
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		return a.equals(b);
	}

	/**
	 * 获取外部存储导出文件夹
	 * 
	 * @param folder
	 *            文件夹名
	 * @param file
	 *            文件名
	 * @return
	 */
	public File getOutFile(String folder, String file) {
		File outFile = null;
		String tSDCardState = Environment.getExternalStorageState();
		// Returns null unless external storage is mounted read-write.
		if (!Environment.MEDIA_MOUNTED.equals(tSDCardState)) {
			return null;
		}
		if (folder != null) {
			File dir = new File(folder);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return null;
				}
			}
		}
		// The path is plain concatenation, so folder must end with a separator: "/sdcard/out/" +
		// "a.txt" gives "/sdcard/out/a.txt", while "/sdcard/out" would give "/sdcard/outa.txt". An
		// existing file there is deleted, and the returned File is not created on disk.
		File target = new File(folder + file);
		if (target != null && target.exists()) {
			target.delete();
		}
		outFile = new File(folder + file);
		return outFile;
	}

	/**
	 * 获取系统时间
	 * 
	 * @param format
	 *            "yyyy-MM-dd HH:mm:ss"<br>
	 *            "yyyy-MM-dd"<br>
	 *            "yyyy-MM"<br>
	 *            "HH:mm:ss:sss"<br>
	 *            "MM-dd"<br>
	 * @return
	 */
	public String getCurrentTime(String format) {
		// The pattern is interpreted in the default locale; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis());

		return formatter.format(curDate);
	}

	/**
	 * 根据屏幕密度，设置课程的图片大小
	 * 
	 * @param view
	 * @param curAct
	 * @param height
	 * @param width
	 */
	public void setCourseImage(ImageView view, Context curAct, int height, int width) {
		// curAct must be an Activity and the view's params must be RelativeLayout.LayoutParams, or
		// the casts throw. Sizes are dp times density, truncated: 45 dp at density 1.5 gives 67
		// px.
		float density = getScreenDensity((Activity) curAct);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
		param.height = (int) (height * density);
		param.width = (int) (width * density);
		view.setLayoutParams(param);
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @param curAct
	 * @return
	 */
	public float getScreenDensity(Activity curAct) {
		curAct.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.density;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param curAct
	 * @return
	 */
	public int getScreenWidth(Activity curAct) {
		curAct.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width and height follow the current rotation, so they swap between portrait and
		// landscape.
		return metric.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param curAct
	 * @return
	 */
	public int getScreenHeight(Activity curAct) {
		curAct.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	/**
	 * 格式化数字用于显示，number >= 10000 时带“万”后缀
	 * @param number 传入参数
	 */
	public String formatNumber(int number) {
		// Values of 10000 and up are divided by 10000 with integer truncation and suffixed "万":
		// 25300 gives "2万", 10000 gives "1万". Smaller values, negatives included, come back as
		// plain digits.
		if (number >= 10000) {
			return (number / 10000) + "万";
		} else if (number > 100000) {
			return (number / 10000) + "十万";
		} else if (number > 1000000) {
			return (number / 100000) + "百万";
		} else if (number > 10000000) {
			return (number / 1000000) + "千万";
		} else if (number > 100000000) {
			return (number / 10000000) + "亿";
		} else if (number < 10000) {
			return number + "";
		}
		return null;
	}

	/**
	 * 获取字符串的第一个字符
	 * 
	 * @param str
	 * @return
	 */
	public String getStrFirst(String str) {
		// Trims first, so leading spaces are skipped; a blank string returns "" and a null str
		// throws. The result is one UTF-16 unit, so a character outside the basic plane is cut in
		// half.
		String tStr = str.trim();
		return tStr.length() > 1 ? tStr.substring(0, 1) : tStr;

	}

	/**
	 * 获取版本号的名称 <br>
	 * <br>
	 * 注:默认返回空值
	 */
	public String getAppVersionName(Context context) {
		//当前应用的版本名称
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName is normalised to "", and any lookup failure also leaves
			// "".
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to 1 when the package lookup fails.
		return 1;
	}

	/**
	 * 根据手机的分辨率设定对话框尺寸(dp)
	 */
	public void setDialogWidth(Context context, Dialog dg, int widthDp, int heightDp) {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Uses a local DisplayMetrics, not the shared field; context must be an Activity.
		float density = metric.density;// 密度值：（0.75/1/1.5/2）
		Window dialogWindow = dg.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Width is always set from widthDp times density, truncated, so 300 dp at density 2 gives
		// 600 px; a heightDp of 0 keeps the window's current height.
		params.width = (int) (widthDp * density);
		if (heightDp != 0) {
			params.height = (int) (heightDp * density);
		}
		dialogWindow.setAttributes(params);
	}

	/**
	 * 获取手机分辨率
	 */
	public Point getScreen(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point displaySize = new Point();
		// getSize reports the usable area for the current rotation, which can exclude system
		// decoration such as the navigation bar.
		display.getSize(displaySize);
		return displaySize;
	}

	public String getDensity(Context context) {
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.densityDpi;
		Log.d("屏幕", "屏幕：" + screenWidth);
		// Thresholds are checked from highest down and the first match wins: 420 dpi lands in the
		// 320 bucket because it is below 480. Anything under 120 returns an empty string.
		if (screenWidth >= 640) {
			return "xxxh_560像素/英寸";
		} else if (screenWidth >= 480) {
			return "xxh_480像素/英寸";
		} else if (screenWidth >= 320) {
			return "xh_320像素/英寸";
		} else if (screenWidth >= 240) {
			return "h_240像素/英寸";
		} else if (screenWidth >= 160) {
			return "m_160像素/英寸";
		} else if (screenWidth >= 120) {
			return "L_120像素/英寸";
		} else {
			return "";
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
		// is 4.5, plus 0.5 gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// scaledDensity includes the user's font scale, so the sp conversions change with the
		// system font-size setting, unlike the density-based dp conversions.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 检查相应的权限，如果没有，则申请权限
	 * 
	 * @param context
	 * @param permission
	 * @param requestCode
	 * @return 权限是否开启
	 */
	public boolean checkPermissionAndRequest(final Context context, String permission, int requestCode) {
		int hasPermission = context.getPackageManager().checkPermission(permission, context.getPackageName());
		boolean isPermision = hasPermission == PackageManager.PERMISSION_GRANTED;

		if (!isPermision) {
			// Below API 23 nothing is requested and false is returned. On 23 and up, context must
			// be an Activity; the request is asynchronous, so false only means not yet granted,
			// and the outcome arrives in the Activity's onRequestPermissionsResult with
			// requestCode.
			if (Build.VERSION.SDK_INT >= 23) {
				ActivityCompat.requestPermissions((Activity) context, new String[] { permission }, requestCode);
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 停止loading
	 */
	public void stopProgressDialog(Context mContext) {
		// Dismisses only when the held dialog passes isIdentical for the given context; otherwise
		// the dialog stays up and the field keeps it.
		if (progressSPDialog != null && progressSPDialog.isIdentical(mContext)) {
			progressSPDialog.dismiss();
			progressSPDialog = null;
		}
	}

	/**
	 * 显示loading
	 * 
	 * @param stringResId
	 */
	public void startProgressDialog(Context mContext, String stringResId) {
		// Reuses the held dialog only when isIdentical holds and it is already showing, swapping
		// in the new text. In every other case the old dialog is dismissed and dropped and a new
		// one is built for mContext, so the field holds one dialog at most.
		if (progressSPDialog != null) {
			if (progressSPDialog.isIdentical(mContext) && progressSPDialog.isShowing()) {
				progressSPDialog.setContent(stringResId);
				progressSPDialog.show();
				return;
			} else {
				progressSPDialog.dismiss();
				progressSPDialog = null;
			}
		}
		progressSPDialog = CustomProgressDialog.createDialog(mContext, stringResId);
		// Touches outside the dialog do not close it; stopProgressDialog is what removes it.
		progressSPDialog.setCanceledOnTouchOutside(false);
		progressSPDialog.show();
	}

	/**
	 * loading是否正在显示
	 * 
	 * @return true表示正在显示
	 */
	public boolean isDialogShowing() {
		if (progressSPDialog != null) {
			return progressSPDialog.isShowing();
		}
		return false;
	}

	
	/**
	 * Returns the screen x and y of the popup's top-left corner, with x always putting the popup's
	 * right edge on the screen's right edge. It opens upward when the space below the anchor is
	 * smaller than the popup: on a screen 1920 high, an anchor at y 1700 that is 100 high leaves
	 * 120, less than a 300-high popup, so y = 1700 - 300 - notch.
	 */
	public static int[] calculatePopWindowPos(final Activity mContext, final View anchorView, final View contentView) { 
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2]; 
		// 获取锚点View在屏幕上的左上角坐标位置 
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight(); 
		// 获取屏幕的高宽 
		final int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext()); 
		final int screenWidth = ScreenUtil.getScreenWidth(anchorView.getContext());
		Log.d("MyUtil","screenHeight:" + screenHeight + ", screenWidth:" + screenWidth);
		// Measuring with an unspecified spec gives the content's natural size before it is
		// attached, which the up/down test and the x offset both depend on.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); 
		// 计算contentView的高宽 
		final int windowHeight = contentView.getMeasuredHeight(); 
		final int windowWidth = contentView.getMeasuredWidth(); 
		// 判断需要向上弹出还是向下弹出显示 
		final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight); 
		// A notch offset applies only in portrait when ScreenUtil reports a notch; if the vendor
		// notch size comes back 0, the status bar height is used. The offset is subtracted from y
		// in both branches.
		int notchHeight = 0;
		Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation;                                   //获取屏幕方向
		if(ori == Configuration.ORIENTATION_PORTRAIT) {
			if(ScreenUtil.hasNotchInScreen(mContext)) {
				notchHeight = ScreenUtil.getNotchSizeAtHuawei(mContext);
				if(notchHeight == 0){
					notchHeight = ScreenUtil.getStatusBarHeight(mContext);
				}
				Log.d("MyUtil", "notchHeight:" + notchHeight);
			}
		}
		if (isNeedShowUp) {
			//x轴贴着屏幕右侧，y轴使用notchHeight（在系统notch功能打开，get不到准确值时）
			windowPos[0] = screenWidth - windowWidth;
			windowPos[1] = anchorLoc[1] - windowHeight - notchHeight; 
		} else { 
			//x轴贴着屏幕右侧，y轴位于锚点下方并减去notchHeight
			windowPos[0] = screenWidth - windowWidth;
			windowPos[1] = anchorLoc[1] + anchorHeight - notchHeight;
		} 
		return windowPos; 
	} 
	/*
	 * 按高位在前的顺序，每两个byte合成一个short
	 */
	public static short[] toShortArray(byte[] src) {

		// Pairs bytes high byte first, and an odd trailing byte is ignored. Masking the low byte
		// with 0xff stops its sign spreading into the high bits: {0x01, 0xFF} gives 0x01FF = 511,
		// whereas unmasked 0xFF reads as -1 and the whole value becomes -1.
		int count = src.length >> 1;
		short[] dest = new short[count];
		for (int i = 0; i < count; i++) {
			dest[i] = (short) (src[i * 2] << 8 | src[2 * i + 1] & 0xff);
		}
		return dest;

	}

	// Shorts to bytes
	public static byte[] toByteArray(short[] src) {

		// Inverse of toShortArray: each short is written high byte then low byte, so 511 becomes
		// {0x01, 0xFF}; the byte cast keeps only the low eight bits of each shift.
		int count = src.length;
		byte[] dest = new byte[count << 1];
		for (int i = 0; i < count; i++) {
			dest[i * 2] = (byte) (src[i] >> 8);
			dest[i * 2 + 1] = (byte) (src[i] >> 0);
		}

		return dest;
	}

}
