/*
 * Measures the display and watches the soft keyboard for one Activity. The bottom bar height is
 * the real display height minus the height that getMetrics reports. The global-layout observers
 * treat the keyboard as open when the strip hidden below the visible frame is taller than that,
 * then call onOpen or onClose. Observers attach after a 500 ms delay and are never removed. They
 * all read the one listener field, so a later observeInputlayout call redirects every earlier
 * observer.
 */
package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtil {

	private final Activity activity;

	public ScreenUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 获取底部虚拟键盘高度
	 * @return
	 */
	public int getBottomKeyboardHeight(){
		int[] dpi = getAccurateScreenDpi();
		int heightRealPixels = dpi[1];
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int heightSysPixels = outMetrics.heightPixels;
		// E.g. a real height of 2340 and a usable height of 2208 give 132. If the reflective read
		// failed, the real height is 0 and the result is negative.
		return heightRealPixels - heightSysPixels;
	}

	/**
	 * 获取手机真实分辨率
	 * @return
	 */
	public int[] getAccurateScreenDpi(){
		int[] dpis = new int[2];
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			// getRealMetrics is called by reflection, and on any failure the array stays {0, 0}.
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
			method.invoke(display, dm);
			dpis[0] = dm.widthPixels;
			dpis[1] = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpis;
	}

	/**
	 * 观察底部键盘
	 * @param container			软建盘辅助类要展示的父布局
	 * @param root				软建盘辅助类要限制高度的布局的父布局
	 * @param openKeyboardHeight 打开键盘高度 关闭键盘高度:0
     */
	public void observeInputlayout(final View container, final View root, final int openKeyboardHeight,final OnInputActionListener listener){
		this.listener = listener;
		// The listener is stored at once, but observe attaches only 500 ms later, so layout
		// changes before then are not reported.
		container.postDelayed(new Runnable(){
			@Override
			public void run() {
				observe(container,root,openKeyboardHeight);
			}},500);
	}

	private OnInputActionListener listener;
	public interface OnInputActionListener{
		void onOpen();
		void onClose();
	}

	/**
	 * 应该定位到输入框所在区域
	 * @param container  add view 布局
	 * @param root      要限定滑动的布局父布局
	 */
	public void observe(final View container,final View root,final int openKeyboardHeight){
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				//1、获取main在窗体的可视区域
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				//2、获取main在窗体的不可视区域高度，主要是指键盘
				int rootInvisibleHeight = activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
				//3、若不可视区域高度大于底部虚拟键高度，则键盘显示
				if(rootInvisibleHeight>getBottomKeyboardHeight()){
					//4、获取container在窗体的坐标
					int[] location = new int[2];
					container.getLocationInWindow(location);
					//5、计算main需要滚动的高度
					int srollHeight = (location[1] + container.getHeight()) - rect.bottom;
					if (srollHeight > 0) {
						root.scrollBy(0, srollHeight);
					}
					// onOpen fires on every layout pass while the keyboard counts as open, not
					// only when it changes state.
					listener.onOpen();
				}else{
					//键盘隐藏
					listener.onClose();
					// Resetting to the origin undoes every scrollBy applied while the keyboard was
					// open.
					root.scrollTo(0,0);
				}
			}
		});
	}

	/**
	 * 观察底部键盘
	 * @param container			软建盘辅助类要展示的父布局
     */
	public void observeInputlayout(final View container,final OnInputActionListener listener){
		this.listener = listener;
		container.postDelayed(new Runnable(){
			@Override
			public void run() {
				observe(container);
			}},500);
	}

	/**
	 * 应该定位到输入框所在区域
	 * @param container  add view 布局
	 */
	public void observe(final View container){
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				//1、获取main在窗体的可视区域
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				//2、获取main在窗体的不可视区域高度，主要是指键盘
				int rootInvisibleHeight = activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
				//3、若不可视区域高度大于底部虚拟键高度，则键盘显示
				if(rootInvisibleHeight>getBottomKeyboardHeight()){
					// This variant only reports open or close and scrolls no view.
					listener.onOpen();
				}else{
					listener.onClose();
				}
			}
		});
	}

	/**
	 * 获取状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// The framework dimen is looked up by name. If it is absent, the id is 0 and the method
		// returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics counts the full display, including system bars, unlike the getMetrics
		// call in getBottomKeyboardHeight.
		wm.getDefaultDisplay().getRealMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(metrics);
		return metrics.widthPixels;
	}
}
