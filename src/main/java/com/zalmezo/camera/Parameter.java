/*
 * Holds camera settings as a string-to-string map seeded with defaults, alongside the pixel
 * formats, sizes and frame rates the device reports. Integer settings are stored as their decimal
 * text, so getParameter yields strings that callers parse. The package-private setSupportPixelSize
 * and setSupportFrameRate parse comma-separated capability strings into per-format lists.
 * Registering either for a format also adds that format to the supported-format list. The getters
 * hand out the internal lists themselves, so changes a caller makes show up here.
 */
package com.zalmezo.camera;

import android.text.TextUtils;
import android.util.Log;

import com.zalmezo.base.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 摄像头（视频源）参数
 */
public class Parameter {
	/**
	 * h264
	 */
	public static final int PIXFMT_H264 = 0x34363248;
	/**
	 * h265
	 */
	public static final int PIXFMT_H265 = 0;
	/**
	 * mjpeg
	 */
	public static final int PIXFMT_MJPEG = 0x47504a4d;

	public static final String MIMETYPE_VIDEO_MJPEG = "video/mjpeg";
	/**
	 * profile
	 */
	public static final int PROFILE_BASELINE = 1;
	public static final int PROFILE_MAIN = 2;
	public static final int PROFILE_HIGH = 8;
	/**
	 * 保持qp一致模式
	 */
	public static final int RATE_CONTROL_MODE_CONSTANT_QP = 0x00000000;
	/**
	 * 可变码流模式，会根据qp的范围进行编码
	 */
	public static final int RATE_CONTROL_MODE_VBR = 0x00000001;
	/**
	 * 固定码流
	 */
	public static final int RATE_CONTROL_MODE_CBR = 0x00000002;
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_BITRATE = "bitrate";
	public static final String KEY_FRAMERATE = "framerate";
	public static final String KEY_RATE_CONTROL_MODE = "rate control mode";
	public static final String KEY_PROFILE = "profile";
	public static final String KEY_PIXFMT = "pixfmt";
	/**
	 * {@link PixelSize}
	 */
	public static final String KEY_SIZE = "size";
	/**
	 * int between minqo and maxqp
	 */
	public static final String KEY_QP = "qp";
	public static final String KEY_MINQP = "minqp";
	public static final String KEY_MAXQP = "maxqp";
	public static final String KEY_IFRAME_PEROID = "i-frame peroid";
	/**
	 * Instance field, so subclasses log under their own simple class name.
	 */
	public String TAG = getClass().getSimpleName();
	/**
	 * Capability lists keyed by pixel format code; each list is created on the first entry for its
	 * format.
	 */
	private Map<Integer, List<PixelSize>> mSupportedPixelSizes;
	private Map<Integer, List<Integer>> mSupportedFrameRates;
	private List<Integer> mSupportedPixFmt;
	/**
	 * 一些设置参数
	 */
	private HashMap<String, String> parameters;
	private VHDVideoDevice mDevice;

	/**
	 * 为内部使用构造
	 *
	 * @param tempDevice
	 */
	Parameter(VHDVideoDevice tempDevice) {
		mDevice = tempDevice;
		mSupportedPixelSizes = new HashMap<>();
		mSupportedFrameRates = new HashMap<>();
		mSupportedPixFmt = new ArrayList<>();
		parameters = new HashMap<>();
		// Defaults are H264, 1920x1080 at 30 fps, baseline profile, constant bitrate of 1920 *
		// 1000 = 1,920,000, and an I-frame period of 300.
		setParameter(Parameter.KEY_PIXFMT, PIXFMT_H264);
		setParameter(Parameter.KEY_WIDTH, 1920);
		setParameter(Parameter.KEY_HEIGHT, 1080);
		setParameter(Parameter.KEY_FRAMERATE, 30);
		setParameter(Parameter.KEY_PROFILE, PROFILE_BASELINE);
		setParameter(Parameter.KEY_RATE_CONTROL_MODE,
				RATE_CONTROL_MODE_CBR);
		setParameter(Parameter.KEY_BITRATE, 1920 * 1000);
		setParameter(Parameter.KEY_IFRAME_PEROID, 300);
	}

	/**
	 * Writes the same width and height entries that setParameter with KEY_WIDTH and KEY_HEIGHT
	 * would.
	 */
	public void setCaptureSize(int w, int h) {
		parameters.put(KEY_WIDTH, Integer.toString(w));
		parameters.put(KEY_HEIGHT, Integer.toString(h));
	}

	/**
	 * 请勿直接调用，使用{@link Parameter#setParameter(String, int)}
	 *
	 * @param fps
	 */
	public void setCaptureFps(int fps) {
		parameters.put(KEY_FRAMERATE, Integer.toString(fps));
	}


	public String setParameter(String key, int value) {
		// Returns the previous text for the key, or null if it was unset.
		return setParameter(key, Integer.toString(value));
	}

	public String setParameter(String key, String value) {
		return parameters.put(key, value);
	}

	public String getParameter(String key) {
		return parameters.get(key);
	}

	/**
	 * 删除这个方法警告，没用
	 */
	@SuppressWarnings("unused")
	public void fakeCall() {
		// Both setters ignore empty strings, so these calls change no state.
		setSupportFrameRate(0, "");
		setSupportPixelSize(0, "");
	}

	void addSupportPixelSize(int pixelFormat, PixelSize pixelSize) {
		if (mSupportedPixelSizes.get(pixelFormat) == null) {
			mSupportedPixelSizes.put(pixelFormat, new ArrayList<>());
		}
		// Duplicates are skipped by value, using PixelSize.equals on width and height.
		if (!mSupportedPixelSizes.get(pixelFormat).contains(pixelSize)) {
			mSupportedPixelSizes.get(pixelFormat).add(pixelSize);
		}
	}

	void setSupportPixelSize(int pixelFormat, String supportedPixelSize) {
		Log.d("Parameter", "setSupportPixelSize() called with: pixFmt = [" + pixelFormat + "], pixelSize = [" + supportedPixelSize + "]");
		if (!TextUtils.isEmpty(supportedPixelSize)) {
			// The format is registered as soon as the string is non-empty, even if none of its
			// entries parse.
			if (!mSupportedPixFmt.contains(pixelFormat)) {
				mSupportedPixFmt.add(pixelFormat);
			}
			String[] splits = supportedPixelSize.split(",");
			for (String size : splits) {
				if (!TextUtils.isEmpty(size)) {
					int width = -1, height = -1;
					// Entries must be WIDTHxHEIGHT. For "1920x1080,,12x,axb", the empty entry is
					// skipped and "12x" splits into one part and is dropped silently. "axb" fails
					// to parse and is logged, so only 1920x1080 is added.
					String[] whSplits = size.split("x");
					if (whSplits.length == 2) {
						try {
							width = Integer.parseInt(whSplits[0]);
							height = Integer.parseInt(whSplits[1]);
							addSupportPixelSize(pixelFormat, new PixelSize(width, height));
						} catch (Exception e) {
							LogUtil.w(TAG, "format pixelSize fail ,", e.getLocalizedMessage());
						}
					}
				}
			}
		}
	}

	void setSupportFrameRate(int pixelFormat, String supportedFrameRate) {
		Log.d("Parameter", "setSupportFrameRate() called with: pixFmt = [" + pixelFormat + "], frameRate = [" + supportedFrameRate + "]");
		if (!TextUtils.isEmpty(supportedFrameRate)) {
			if (!mSupportedPixFmt.contains(pixelFormat)) {
				mSupportedPixFmt.add(pixelFormat);
			}
			String[] splits = supportedFrameRate.split(",");
			// Entries are not checked for emptiness here. For "30,,25", the empty entry throws
			// NumberFormatException and is logged, while 30 and 25 are added.
			for (String frameRate : splits) {
				try {
					addSupportFrameRate(pixelFormat, Integer.parseInt(frameRate));
				} catch (Exception e) {
					LogUtil.w(TAG, "format framerate fail ,", e.getLocalizedMessage());
				}
			}
		}
	}

	void addSupportFrameRate(int pixelFormat, int frameRate) {
		if (mSupportedFrameRates.get(pixelFormat) == null) {
			mSupportedFrameRates.put(pixelFormat, new ArrayList<>());
		}
		if (!mSupportedFrameRates.get(pixelFormat).contains(frameRate)) {
			mSupportedFrameRates.get(pixelFormat).add(frameRate);
		}
	}

	public List<PixelSize> getSupportedPixelSize(int pixelFormat) {
		// Null for a format never reported, otherwise the live list.
		return mSupportedPixelSizes.get(pixelFormat);
	}

	public List<Integer> getSupportedFrameRate(int pixelFormat) {
		return mSupportedFrameRates.get(pixelFormat);
	}

	public List<Integer> getSupportedPixFmt() {
		return mSupportedPixFmt;
	}

	/**
	 * Value type compared by width and height; the supported-size lists rely on this equality to
	 * reject duplicates.
	 */
	public static class PixelSize {
		public int width;
		public int height;

		@SuppressWarnings("unused")
		public PixelSize() {
		}


		public PixelSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof PixelSize)) {
				return false;
			}
			PixelSize pixelSize = (PixelSize) obj;
			return width == pixelSize.width && height == pixelSize.height;
		}

		@Override
		public String toString() {
			return "PixelSize{" +
					"width=" + width +
					", height=" + height +
					'}';
		}
	}

	/**
	 * Minimum and maximum quantization parameter pair; two instances are equal when both bounds
	 * match.
	 */
	public static class QP {
		public int minqp;
		public int maxqp;

		@SuppressWarnings("unused")
		public QP() {
		}

		public QP(int minqp, int maxqp) {
			this.minqp = minqp;
			this.maxqp = maxqp;
		}

		@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof QP)) {
				return false;
			}
			QP qp = (QP) obj;
			return minqp == qp.minqp && maxqp == qp.maxqp;
		}

		@Override
		public String toString() {
			return "QP{" +
					"minqp=" + minqp +
					",maxqo=" + maxqp +
					'}';
		}
	}
}
