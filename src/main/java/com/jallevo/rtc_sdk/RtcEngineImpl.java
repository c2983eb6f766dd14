/*
 * Runs the engine behind GarudaEngine: public calls mostly queue work on one single-thread
 * executor, which owns up to four reusable CallSession objects (main, content, translate, screen
 * mirror) registered by name in callSessions. Each session pairs a VideoCall peer built by
 * MediaManager with its CallOptions and a NetworkStatusMonitor built with this engine as callback,
 * so onReconnect, onCallDisconnected and onOffline come back here by session name to reconnect or
 * tear down. Bitrate and capture size come from Build.MODEL and Build.DEVICE tables, the
 * configured clarity and the main call's last bandwidth. The static usePexipNewApi flag, set in
 * applyConfig, chooses whether a presentation rides inside the main call or runs as a separate
 * content session. Conference signalling goes through GarudaConference, and Logger2 output flows
 * into onLog and, while a call collects logs, to the diagnose handler.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import belvelix.LogCallBack;
import belvelix.Signalling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

final class RtcEngineImpl
  extends GarudaEngine
  implements ActivityLifecycleMonitor.ActivityStartListener, Logger2.LogSink, NetworkStatusMonitor.NetworkStatusCallback, StreamMonitor.Listener, LogCallBack, org.webrtc.CameraVideoCapturer.CameraEventsHandler
{
  /**
   * Static, so one value is shared by every engine instance; applyConfig overwrites it, and
   * content sharing, stats, send and receive checks and reconnect handling all branch on it.
   */
  static boolean usePexipNewApi;
  /**
   * Created only by startStatsTimer and cancelled and nulled by hangupAll, so null means no stats
   * polling is running.
   */
  Timer statsTimer;
  private GarudaEngineLogHandler logHandler;
  private GarudaEngineDiagnoseLogHandler diagnoseLogHandler;
  /**
   * Non-null only after startDeviceControlServer succeeded on a supported device;
   * startScreenMirror refuses to start while it is null, and doDestroy stops and clears it.
   */
  DeviceControlServer deviceControl;
  ScreenMirrorEventHandler screenMirrorEventHandler;
  private boolean initialized = false;
  /**
   * Both flags are set together by the constructor's Build.DEVICE check. lowPowerDevice makes the
   * main and content calls split one clamped bitrate; adjustMainBitrate makes stopContent
   * recompute the main call once that split ends.
   */
  boolean lowPowerDevice = false;
  boolean adjustMainBitrate = false;
  /**
   * Gates diagnoseLog and onSignalLogMessage; doStartCall turns it on, and any CallSession.release
   * turns it off again through stopCollectLog.
   */
  private boolean collectingLog = false;
  /**
   * Maps a session name ("main", "content", "translate", "screenmirror") to its session.
   * CallSession.start adds the entry and release removes it, so reconnect callbacks, which only
   * carry a name, find nothing for a session that was released in the meantime.
   */
  private Map<String, CallSession> callSessions = new HashMap<>();
  /**
   * The four sessions are created once and reused for every call: start resets them and release
   * drops their peer, so a null peer is what marks a session as idle.
   */
  CallSession mainCall = new CallSession();
  CallSession contentCall = new CallSession();
  CallSession translateCall = new CallSession();
  CallSession screenMirrorCall = new CallSession();
  private final String mirrorType;
  private final String screenType;
  private final String hdmiType;
  private final String imageType;
  private Context context;
  /**
   * Shared with MediaManager and DeviceControlServer; because it has a single thread, all queued
   * session and config changes run one at a time in submission order.
   */
  final ExecutorService executor;
  GarudaEngineEventHandler eventHandler;
  /**
   * Replaced as a whole by applyConfig; this default instance is what bitrate and capture code
   * sees until a setConfig task has run.
   */
  GarudaEngine.Configuration config;
  private Signalling signalling;
  private SharedPreferences preferences;
  GarudaConference conference;
  private ActivityLifecycleMonitor activityMonitor;
  StreamMonitor streamMonitor;
  MediaManager mediaManager;
  
  /**
   * The Logger2 sink is installed first so every later log line, including those written while
   * monitors and the media manager are built, reaches onLog. A null handler is replaced by a
   * DefaultEventHandler, so event code can call eventHandler without checking it.
   */
  RtcEngineImpl(Context context, GarudaEngineEventHandler handler)
  {
    this.mirrorType = "MIRROR";
    this.screenType = "SCREEN";
    this.hdmiType = "HDMI";
    this.imageType = "IMAGE";
    this.context = context;
    this.executor = Executors.newSingleThreadExecutor();
    Logger2.setLogSink(this, Logger2.LogLevel.VERBOSE);
    this.eventHandler = handler == null ? new DefaultEventHandler() : handler;
    this.config = new GarudaEngine.Configuration();
    this.signalling = new Signalling();
    this.signalling.setLogCallback(this);
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    this.conference = new GarudaConference(context);
    Logger2.debug("[GARUDA]EngineImpl", "rtc sdk init, 2.7.21");
    Logger2.debug("[GARUDA]EngineImpl", "initMonitor");
    // Both monitors are given this engine as their listener and are started before any call
    // exists, so their events can arrive while the engine is idle.
    this.activityMonitor = new ActivityLifecycleMonitor(this.context, this);
    this.streamMonitor = new StreamMonitor(this.context, this);
    this.activityMonitor.register();
    this.streamMonitor.start();
    this.mainCall.statsCollector.init(this.context);
    // Build.DEVICE is matched by substring, so any device name containing this text gets the
    // low-power bitrate split and main-call recomputation.
    if (Build.DEVICE.contains("p212"))
    {
      this.lowPowerDevice = true;
      this.adjustMainBitrate = true;
    }
    // MediaManager receives the same executor, so its queued work interleaves in order with the
    // engine's own tasks.
    this.mediaManager = new MediaManager(context, this.executor);
    printMediaCodecInfo();
  }
  
  /**
   * Static bridges that give other classes in the package access to private members through an
   * explicit engine argument; they add no logic of their own.
   */
  static int mainBitrate(RtcEngineImpl engine, int bandwidth)
  {
    return engine.getMainBitrate(bandwidth);
  }
  
  static CaptureParameters contentCaptureParameters(int bitrate)
  {
    return getContentCaptureParameters(bitrate);
  }
  
  static CaptureParameters captureParameters(RtcEngineImpl engine, int bitrate)
  {
    return engine.getCaptureParameters(bitrate);
  }
  
  /**
   * Opens a receive-only content path: no capturer and no adapter, tagged with the given share
   * type.
   */
  static void startReceiveContent(RtcEngineImpl engine, String type)
  {
    engine.startContentCall(false, null, false, type);
  }
  
  static void stopCollectLog(RtcEngineImpl engine)
  {
    engine.collectLog(false);
  }
  
  /**
   * Writes one error-level line per codec listing, for each supported type, the type name, the
   * maximum instance count and its color formats in hex. The string keeps growing across types, so
   * a codec with two types logs both in the same line. If the codec count cannot be read nothing
   * is logged, a codec whose info cannot be read is skipped, and a type whose capabilities cannot
   * be read keeps only its name.
   */
  private static void printMediaCodecInfo()
  {
    Log.e("[GARUDA]EngineImpl", "##### enter printMediaCodecInfo!");
    int codecCount;
    try
    {
      codecCount = MediaCodecList.getCodecCount();
    }
    catch (Exception e)
    {
      Log.e("[GARUDA]EngineImpl", "##### Failed to get codec count!");
      e.printStackTrace();
      return;
    }
    for (int index = 0; index < codecCount; index++)
    {
      MediaCodecInfo info = null;
      try
      {
        info = MediaCodecList.getCodecInfoAt(index);
      }
      catch (IllegalArgumentException e)
      {
        Log.e("[GARUDA]EngineImpl", "Cannot retrieve decoder codec info", e);
      }
      if (info != null)
      {
        String str = "MediaCodec, name=" + info.getName() + ", [";
        for (String type : info.getSupportedTypes())
        {
          str = str + type + ",";
          MediaCodecInfo.CodecCapabilities capabilities;
          try
          {
            capabilities = info.getCapabilitiesForType(type);
          }
          catch (IllegalArgumentException e)
          {
            Log.e("[GARUDA]EngineImpl", "Cannot retrieve decoder capabilities", e);
            continue;
          }
          String withInstances = str + " max inst:" + capabilities.getMaxSupportedInstances() + ",";
          String formats = "";
          // Each color format is appended as a hex constant, for example 21 becomes " 0x15".
          for (int colorFormat : capabilities.colorFormats) {
            formats = formats + " 0x" + Integer.toHexString(colorFormat);
          }
          str = withInstances + formats + "] [";
        }
        Log.e("[GARUDA]EngineImpl", str);
      }
    }
  }
  
  /**
   * Teardown is queued behind any pending tasks, so commands issued just before it still run
   * first; the method itself returns before teardown has finished.
   */
  final void releaseAsync()
  {
    this.executor.execute(() -> doDestroy());
  }
  
  private void doDestroy()
  {
    Logger2.debug("[GARUDA]EngineImpl", "rtc sdk destroy.2.7.21");
    // Translate and screen mirror sessions can be live without a main call, so each is checked;
    // hangupAll then releases all four sessions and the room connection before the media manager
    // is destroyed.
    if (isInCall() || this.translateCall.peer != null || this.screenMirrorCall.peer != null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "destroy find call is exist, hangup first.");
      hangupAll();
    }
    this.mediaManager.destroy();
    Logger2.debug("[GARUDA]EngineImpl", "destroy, release monitor.");
    // Each monitor and the control server is nulled after stopping, so a second destroy skips
    // them.
    if (this.activityMonitor != null)
    {
      this.activityMonitor.unregister();
      this.activityMonitor = null;
    }
    if (this.streamMonitor != null)
    {
      this.streamMonitor.stop();
      this.streamMonitor = null;
    }
    Logger2.debug("[GARUDA]EngineImpl", "destroy, stop device control server.");
    if (this.deviceControl != null)
    {
      this.deviceControl.stop();
      this.deviceControl = null;
    }
  }
  
  @Override
  public final void setEventHandler(GarudaEngineEventHandler handler)
  {
    // The swap is queued, so tasks already waiting on the executor may still report to the
    // previous handler.
    this.executor.execute(() -> {
      this.eventHandler = handler;
    });
  }
  
  @Override
  public final void setLogEventHandler(GarudaEngineLogHandler handler)
  {
    // Set directly on the caller's thread; onLog reads the field once into a local, so a change
    // affects at most the next message.
    this.logHandler = handler;
  }
  
  @Override
  public final void setDiagnoseLogEventHandler(GarudaEngineDiagnoseLogHandler handler)
  {
    this.diagnoseLogHandler = handler;
  }
  
  @Override
  public final void setRegisterEventHandler(GarudaEngineRegisterEventHandler handler)
  {
    // Queued, so it reaches the conference in order with calls already submitted to the executor.
    this.executor.execute(() -> this.conference.setRegisterEventHandler(handler));
  }
  
  /**
   * Reads the whiteboard state by reflection, so this class needs no compile-time link to that
   * SDK. The static getWBStat is invoked (the receiver argument is ignored for a static method)
   * and the result counts as sharing only when its string form is exactly "true"; a missing class
   * or method, or any other exception, is logged and yields false.
   */
  static boolean isWhiteboardSharing()
  {
    Object state;
    try
    {
      Class<?> contentClass = Class.forName("com.jallevo.whiteboard_sdk.WhiteboardContent");
      state = contentClass.getMethod("getWBStat").invoke(contentClass);
    }
    catch (Exception e)
    {
      Logger2.error("[GARUDA]EngineImpl", "VideoDeviceAdapter:" + e.toString());
      state = null;
    }
    return state != null && state.toString().equals("true");
  }
  
  /**
   * Turns config.clarity into the 0 to 4 index used by every bitrate table; unknown strings fall
   * back to 1 like "standard", and a null clarity throws NullPointerException because a switch on
   * a String dereferences it.
   */
  private int getClarityLevel()
  {
    switch (this.config.clarity)
    {
    case "SuperHD": 
      return 3;
    case "low": 
      return 0;
    case "high": 
      return 2;
    case "UltraHD": 
      return 4;
    case "standard": 
    default: 
      return 1;
    }
  }
  
  /**
   * Picks the bitrate ceiling for the current clarity. An exact Build.MODEL hit in the model table
   * wins over the device check, so a listed model gets the high row even on a low-power device.
   * Example: an unlisted model at "high" takes index 2 of the default row, 1264; a low-power
   * device at "UltraHD" gets 1064. The table is rebuilt on every call.
   */
  final int getMaxBitrate()
  {
    Map<String, int[]> modelBitrates = new HashMap<>();
    int[] defaultBitrates = { 256, 768, 1264, 2000, 3064 };
    int[] highBitrates = { 256, 1064, 1664, 2464, 4064 };
    int[] lowPowerBitrates = { 256, 768, 1064, 1064, 1064 };
    modelBitrates.put("c4pro", highBitrates);
    modelBitrates.put("C8Z", highBitrates);
    modelBitrates.put("T631", highBitrates);
    modelBitrates.put("M2Pro", highBitrates);
    modelBitrates.put("T730", highBitrates);
    modelBitrates.put("t7_an400", highBitrates);
    int[] fallback = Build.DEVICE.contains("p212") ? lowPowerBitrates : defaultBitrates;
    int[] bitrates = modelBitrates.get(Build.MODEL);
    return (bitrates != null ? bitrates : fallback)[getClarityLevel()];
  }
  
  /**
   * Keeps the result 64 below either the ceiling or the reported bandwidth. A bandwidth of 64 or
   * less, including an unset 0, and one at or above the ceiling both give the ceiling minus 64.
   * Example with a 1264 ceiling: 1000 gives 936, 0 gives 1200, 3000 gives 1200.
   */
  int clampBitrate(int bandwidth)
  {
    return (bandwidth <= 64 || getMaxBitrate() <= bandwidth ? getMaxBitrate() : bandwidth) - 64;
  }
  
  /**
   * While a content session exists on a low-power device, the main call keeps half of the clamped
   * rate, or two fifths when that rate is above 2000. Example: 1000 becomes 500; 2400 becomes 960,
   * since 2400 << 1 is 4800 and 4800 / 5 is 960.
   */
  private int getMainBitrate(int bandwidth)
  {
    int bitrate = clampBitrate(bandwidth);
    // Low power devices share the bandwidth with a running content call.
    if (this.lowPowerDevice && isContentCallExist())
    {
      if (bitrate > 2000) {
        return (bitrate << 1) / 5;
      }
      bitrate /= 2;
    }
    return bitrate;
  }
  
  /**
   * The low-power branch is the complement of getMainBitrate's split, so both calls together use
   * the whole clamped rate: 1000 gives 500 here and 500 to the main call, 2400 gives 1440 here and
   * 960 there. Other devices ignore bandwidth and take a fixed value from a model row indexed by
   * clarity; an unlisted model at "high" gets 1500, and one listed row is the same at every level.
   */
  private int getContentBitrate(int bandwidth)
  {
    if (this.lowPowerDevice)
    {
      int bitrate = clampBitrate(bandwidth);
      if (bitrate > 2000) {
        return bitrate * 3 / 5;
      }
      return bitrate / 2;
    }
    Map<String, int[]> modelBitrates = new HashMap<>();
    int[] defaultBitrates = { 256, 1000, 1500, 2000, 2500 };
    int[] highBitrates = { 256, 1000, 1600, 2400, 2800 };
    modelBitrates.put("c4pro", highBitrates);
    modelBitrates.put("C8Z", highBitrates);
    modelBitrates.put("T631", highBitrates);
    modelBitrates.put("M2Pro", highBitrates);
    modelBitrates.put("rk3399-nextclass", new int[] { 2400, 2400, 2400, 2400, 2400 });
    modelBitrates.put("T730", highBitrates);
    modelBitrates.put("t7_an400", highBitrates);
    int[] bitrates = modelBitrates.get(Build.MODEL);
    return (bitrates != null ? bitrates : defaultBitrates)[getClarityLevel()];
  }
  
  /**
   * Asks Signalling for a capture level string of the form width_height_fps for the H264 baseline
   * profile at this bitrate, then limits it by device and by the 1080p setting. A string with
   * fewer than three underscore-separated parts throws ArrayIndexOutOfBoundsException, and a
   * non-numeric part throws NumberFormatException.
   */
  private CaptureParameters getCaptureParameters(int maxBitRateKbps)
  {
    // A fresh Signalling object is used here, not the field, so it carries no log callback.
    String capturesLevel = new Signalling().getCapturesLevel("H264BaseLine", maxBitRateKbps, Build.MODEL);
    String[] parts = capturesLevel.split("_");
    int width = Integer.parseInt(parts[0]);
    int height = Integer.parseInt(capturesLevel.split("_")[1]);
    int fps = Integer.parseInt(capturesLevel.split("_")[2]);
    Logger2.error("[GARUDA]EngineImpl", "getCapturesLevel: maxBitRateKbps:" + maxBitRateKbps + " ,width:" + width + " ,Height:" + height + " ,fps" + fps);
    Logger2.error("[GARUDA]EngineImpl", "getModelMaxResolution: " + Build.MODEL + "\uff0c " + Build.DEVICE);
    // Listed models and devices get a fixed ceiling at 30 fps; any other device leaves all three
    // limits at 0. Model checks are case-insensitive exact matches and run before the substring
    // checks on Build.DEVICE, so a listed model keeps its own limit.
    int maxWidth = 0;
    int maxHeight;
    int maxFps = 30;
    if (Build.MODEL.equalsIgnoreCase("Hi3798MV100") || Build.MODEL.equalsIgnoreCase("rk3288_box"))
    {
      maxWidth = 1920;
      maxHeight = 1080;
    }
    else if (Build.MODEL.equalsIgnoreCase("DB4046") || Build.MODEL.equalsIgnoreCase("rk3328")
        || Build.MODEL.equalsIgnoreCase("DB4346") || Build.MODEL.equalsIgnoreCase("DM4036")
        || Build.MODEL.equalsIgnoreCase("DE3147") || Build.MODEL.equalsIgnoreCase("DM4047")
        || Build.MODEL.equalsIgnoreCase("tcl_m7642") || Build.MODEL.equalsIgnoreCase("nb6797_6c_m"))
    {
      maxWidth = 1280;
      maxHeight = 720;
    }
    else if (Build.MODEL.equalsIgnoreCase("DE3146"))
    {
      maxWidth = 640;
      maxHeight = 360;
    }
    else if (Build.DEVICE.contains("p212"))
    {
      maxWidth = 1280;
      maxHeight = 720;
    }
    else if (Build.DEVICE.contains("rk3399") || Build.DEVICE.contains("nb6797_6c_m"))
    {
      maxWidth = 1920;
      maxHeight = 1080;
    }
    else
    {
      maxHeight = 0;
      maxFps = 0;
    }
    CaptureParameters maxCapability = new CaptureParameters(maxWidth, maxHeight, maxFps);
    Logger2.error("[GARUDA]EngineImpl", "Equipment Maximum Capability : " + maxCapability.width + "X" + maxCapability.height);
    // A zero limit means the device has no known maximum.
    if (maxCapability.width > 0 && width > maxCapability.width || maxCapability.height > 0 && height > maxCapability.height || maxCapability.fps > 0 && fps > maxCapability.fps)
    {
      width = maxCapability.width;
      height = maxCapability.height;
      fps = maxCapability.fps;
      Logger2.debug("[GARUDA]EngineImpl", "overstep max capability, videoWidth:" + width + " ,videoHeight:" + height + " ,fps:" + fps);
    }
    // The two dimensions are lowered separately, so 1920x1080 ends as 1280x720 while any other
    // size is kept as it is.
    if (!this.config.enableHD1080P)
    {
      height = height != 1080 ? height : 720;
      width = width != 1920 ? width : 1280;
    }
    Logger2.debug("[GARUDA]EngineImpl", "final, enable 1080p:" + this.config.enableHD1080P + ", CaptureParameter videoWidth:" + width + " ,videoHeight:" + height + " ,fps:" + fps);
    return new CaptureParameters(width, height, fps);
  }
  
  /**
   * Chooses the presentation size from the content bitrate alone, always at 30 fps: 2100 and up
   * gives 1920x1080, 512 and up 1280x720, above 300 gives 960x540, and anything else, including 0
   * or a negative rate, 640x360. Example: 1500 gives 1280x720.
   */
  private static CaptureParameters getContentCaptureParameters(int bitrate)
  {
    int width;
    int height;
    if (bitrate >= 2100)
    {
      width = 1920;
      height = 1080;
    }
    else if (bitrate >= 512)
    {
      width = 1280;
      height = 720;
    }
    else if (bitrate > 300)
    {
      width = 960;
      height = 540;
    }
    else
    {
      width = 640;
      height = 360;
    }
    Logger2.debug("[GARUDA]EngineImpl", "getContentCaptureParam:" + width + " ,height:" + height + " ,fps:30");
    return new CaptureParameters(width, height, 30);
  }
  
  /**
   * Builds an object with "main" and "content" keys from the collectors' JSON strings, leaving out
   * any key whose string is empty. With the new API both parts come from the main call's
   * collector, content only while content is sent or received; otherwise content comes from the
   * content session's own collector. A malformed collector string is logged and the object built
   * so far is returned, so the result is at least "{}".
   */
  final String getStatsJson()
  {
    JSONObject stats = new JSONObject();
    try
    {
      if (usePexipNewApi)
      {
        String mainStats = this.mainCall.statsCollector.getStatsJson();
        if (mainStats.length() > 0) {
          stats.put("main", new JSONObject(mainStats));
        }
        if (this.mainCall.receivingContent || this.mainCall.sendingContent)
        {
          String contentStats = this.mainCall.statsCollector.getContentStatsJson();
          if (contentStats.length() > 0) {
            stats.put("content", new JSONObject(contentStats));
          }
        }
      }
      else
      {
        String mainStats = this.mainCall.statsCollector.getStatsJson();
        if (mainStats.length() > 0) {
          stats.put("main", new JSONObject(mainStats));
        }
        if (this.contentCall != null)
        {
          String contentStats = this.contentCall.statsCollector.getStatsJson();
          if (contentStats.length() > 0) {
            stats.put("content", new JSONObject(contentStats));
          }
        }
      }
    }
    catch (JSONException e)
    {
      Logger2.error("[GARUDA]EngineImpl", "JSON parsing error: " + e.toString());
    }
    return stats.toString();
  }
  
  /**
   * With the new API the type is only logged and any content the main call is sending counts;
   * otherwise the content session must hold a peer with the same shareType, so asking about
   * "SCREEN" is false while "HDMI" is shared.
   */
  private boolean isSendingContent(String type)
  {
    if (usePexipNewApi)
    {
      Logger2.debug("[GARUDA]EngineImpl", "isSendContent type: " + type);
      return this.mainCall.sendingContent;
    }
    return this.contentCall.peer != null && this.contentCall.shareType.equals(type);
  }
  
  /**
   * A content session exists only while it holds a peer, which CallSession.release clears.
   */
  private boolean isContentCallExist()
  {
    boolean exist = this.contentCall.peer != null;
    Logger2.debug("[GARUDA]EngineImpl", "is content call exist " + exist);
    return exist;
  }
  
  private void collectLog(boolean collect)
  {
    this.collectingLog = collect;
    Logger2.debug("[GARUDA]EngineImpl", "collectLog " + collect);
  }
  
  /**
   * Renderer getters read MediaManager fields directly on the caller's thread instead of going
   * through the executor.
   */
  @Override
  public final SurfaceView getLocalRenderer()
  {
    return this.mediaManager.localRenderer;
  }
  
  @Override
  public final SurfaceView getRemoteRenderer()
  {
    return this.mediaManager.remoteRenderer;
  }
  
  @Override
  public final SurfaceView getContentRenderer()
  {
    return this.mediaManager.contentRenderer;
  }
  
  @Override
  public final SurfaceView getLocalPreviewRenderer()
  {
    return this.mediaManager.sourceController.getLocalRenderer();
  }
  
  @Override
  public final void startLocalPreview()
  {
    this.executor.execute(() -> this.mediaManager.startLocalPreview());
  }
  
  @Override
  public final void stopLocalPreview()
  {
    this.executor.execute(() -> this.mediaManager.stopLocalPreview());
  }
  
  @Override
  public final SurfaceView getHDMIPreviewRenderer()
  {
    return this.mediaManager.sourceController.getRemoteRenderer();
  }
  
  @Override
  public final void startHDMIPreview()
  {
    // The preview is skipped while HDMI content is being sent, as judged by isSendingContent.
    this.executor.execute(() -> {
      if (!isSendingContent("HDMI")) {
        this.mediaManager.startHdmiPreview();
      }
    });
  }
  
  @Override
  public final void stopHDMIPreview()
  {
    this.executor.execute(() -> this.mediaManager.stopHdmiPreview());
  }
  
  @Override
  public final void setPin(String pin)
  {
    // Forwarded on the caller's thread, unlike most engine commands; login, logout and the
    // conference-control methods further down work the same way.
    this.conference.setPin(pin);
  }
  
  @Override
  public final void setConfig(GarudaEngine.Configuration configuration)
  {
    this.executor.execute(() -> applyConfig(configuration));
  }
  
  /**
   * Runs on the executor. The new-API flag comes from configuration.isPexipNewApi but is forced on
   * for one customerId, and StatsCollector is told the result. Some models get hdmiInSourceIndex
   * forced to 1 on the passed object itself. Hardware encoding is enabled only when the capture
   * size for the maximum bitrate is 1080 high, which depends on the clarity and enableHD1080P just
   * stored.
   */
  private void applyConfig(GarudaEngine.Configuration configuration)
  {
    this.config = configuration;
    this.conference.config = configuration;
    usePexipNewApi = configuration.isPexipNewApi;
    if ("pexip.vip".equals(configuration.customerId)) {
      usePexipNewApi = true;
    }
    Logger2.debug("[GARUDA]EngineImpl", "setConfig, usePexipNewApi: " + usePexipNewApi);
    StatsCollector.setUsePexipNewApi(usePexipNewApi);
    if (Build.MODEL.equals("M2Pro") || Build.MODEL.equals("T730") || Build.MODEL.equals("T631"))
    {
      configuration.hdmiInSourceIndex = 1;
      Log.e("[GARUDA]EngineImpl", "M2Pro hdmiInSourceIndex = 1,model");
    }
    this.mediaManager.setHardwareEncoder(getCaptureParameters(getMaxBitrate()).height == 1080);
    this.mediaManager.setDefaultCameraIndex(configuration.cameraIndex, configuration.hdmiInSourceIndex);
    this.mediaManager.setRendererMirror(configuration.enableLocalRendererMirror);
    Logger2.debug("[GARUDA]EngineImpl", "setConfig, config.hdmiInSourceIndex: " + configuration.hdmiInSourceIndex);
  }
  
  /**
   * Always returns 0 because the work is only queued; the real outcome arrives later through the
   * event handlers.
   */
  @Override
  public final int startCall(String url, String callType)
  {
    this.executor.execute(() -> doStartCall(url, callType));
    return 0;
  }
  
  /**
   * Log collection is switched on first so this diagnose line and later signalling messages are
   * delivered. "video" and "audio" set up the main media session; "control" only installs a
   * control event forwarder and joins without media; any other type is logged and no join happens.
   * A null callType throws.
   */
  private void doStartCall(String url, String callType)
  {
    collectLog(true);
    diagnoseLog("[GARUDA]EngineImpl", "start call url:" + url + ", sdk 2.7.21, type " + callType);
    if (!callType.equals("video") && !callType.equals("audio"))
    {
      if (!callType.equals("control"))
      {
        diagnoseLog("[GARUDA]EngineImpl", "start call failed, invalid calltype: " + callType);
        return;
      }
      Logger2.debug("[GARUDA]EngineImpl", "startConfControl");
      ConfControlEventForwarder controlForwarder = new ConfControlEventForwarder(this);
      this.conference.setCallEventHandler(controlForwarder);
    }
    else
    {
      startMediaCall(callType.equals("video"));
    }
    this.conference.joinConference(url);
  }
  
  /**
   * Prepares the main session and its peer without starting media; the SignalingListenerImpl built
   * around the new VideoCall is registered with the conference, which the caller joins or answers
   * afterwards. A config.mode of 1 turns off both audio and video sending, leaving a receive-only
   * call.
   */
  private void startMediaCall(boolean video)
  {
    Logger2.debug("[GARUDA]EngineImpl", "startMediaCall");
    // start resets the session's flags, so videoCall and the mute states must be written after it,
    // as they are below.
    this.mainCall.start("main", this);
    EngineCallControlListener callListener = new EngineCallControlListener(this);
    this.mainCall.connectionListener = callListener;
    this.mainCall.videoCall = video;
    MainRoomEventForwarder roomEventForwarder = new MainRoomEventForwarder(this, video);
    MainMediaObserver mediaObserver = new MainMediaObserver(this);
    VideoCall call;
    // With the new API a listed set of models gets the adapter variant of the call; every other
    // case uses the ordinary video call.
    if (usePexipNewApi)
    {
      if (!Build.MODEL.equalsIgnoreCase("c4pro") && !Build.MODEL.equalsIgnoreCase("M2") && !Build.MODEL.equalsIgnoreCase("c8z")) {
        call = this.mediaManager.createVideoCall(mediaObserver);
      } else {
        call = this.mediaManager.createNewAdapterVideoCall(mediaObserver);
      }
    }
    else
    {
      call = this.mediaManager.createVideoCall(mediaObserver);
    }
    this.mainCall.peer = call;
    this.mainCall.peerConfig = new VideoCall.CallOptions();
    if (video)
    {
      boolean sendVideo = this.config.mode != 1;
      this.mediaManager.initVideoSinks();
      this.mainCall.peerConfig.localSink = this.mediaManager.getLocalRender();
      this.mainCall.peerConfig.remoteSinks = this.mediaManager.getRemoteSinks();
      // The capturer's error callback goes to onMainCaptureError, which forwards to whatever peer
      // the main session holds when the error occurs.
      this.mainCall.peerConfig.localCapturer = sendVideo ? this.mediaManager.createVideoCapturer(() -> onMainCaptureError(), this.config.cameraIndex) : null;
      this.mainCall.peerConfig.sendVideo = sendVideo;
    }
    else
    {
      this.mainCall.peerConfig.receiveVideo = false;
      this.mainCall.peerConfig.sendVideo = false;
    }
    this.mainCall.peerConfig.sendAudio = this.config.mode != 1;
    this.mainCall.peerConfig.softwareAudioProcess = !this.config.enableBuiltInAudioProcess;
    this.mainCall.microphoneMuted = this.config.muteMicrophone;
    this.mainCall.cameraMuted = this.config.muteCamera;
    // With the new API the presentation travels in the main call, so its stream is requested up
    // front when the call is set up.
    if (usePexipNewApi)
    {
      Logger2.debug("[GARUDA]EngineImpl", "usePexipNewApi in startMediaCall. will add presentation stream.");
      this.mainCall.peerConfig.addPresentationStream = true;
    }
    SignalingListenerImpl signalingListener = new SignalingListenerImpl(this, call);
    this.conference.setRemoteHandler(signalingListener);
    this.conference.setCallEventHandler(roomEventForwarder);
  }
  
  private void onMainCaptureError()
  {
    if (this.mainCall.peer != null) {
      this.mainCall.peer.handleCaptureError();
    }
  }
  
  /**
   * Two paths. With the new API the presentation is toggled inside the existing main call, which
   * must already hold a peer and peerConfig. Otherwise a separate "content" session gets its own
   * VideoCall that either only sends or only receives video, never audio, and is started right
   * away; send false means receiving into the content sinks with no capturer.
   */
  final void startContentCall(boolean send, VideoCapturer capturer, boolean useAdapter, String type)
  {
    Logger2.debug("[GARUDA]EngineImpl", "start Content Call, " + type);
    if (usePexipNewApi)
    {
      // The new Pexip API carries the presentation inside the main call.
      if (send)
      {
        // An HDMI share with a source index of 0 or more opens that source as a camera and ignores
        // the passed capturer; if it cannot be opened, nothing changes. An index of -1 keeps the
        // adapter capturer made by startSendContent.
        if (type.equals("HDMI") && this.config.hdmiInSourceIndex >= 0)
        {
          capturer = this.mediaManager.createVideoCapturer(() -> onHdmiCaptureError(), this.config.hdmiInSourceIndex);
          if (capturer == null)
          {
            Logger2.warn("[GARUDA]EngineImpl", "send hdmi in, open camera failed, " + this.config.hdmiInSourceIndex);
            return;
          }
        }
        else
        {
          type.equals("IMAGE");
        }
        Logger2.debug("[GARUDA]EngineImpl", "useAdapter\uff1a" + useAdapter);
        if (useAdapter)
        {
          this.mediaManager.setAdapterVideoRender();
          MediaManager.setAdapterVideoDevice(true);
        }
        this.mainCall.peer.setUseAdapter(useAdapter);
        this.mainCall.peerConfig.contentCapturer = capturer;
        this.mainCall.sendingContent = true;
        this.mainCall.receivingContent = false;
        // The floor is requested only when sending; receiving just flips the two flags.
        this.conference.takeFloor();
      }
      else
      {
        this.mainCall.sendingContent = false;
        this.mainCall.receivingContent = true;
      }
      Logger2.debug("[GARUDA]EngineImpl", "start Content Call, send content:" + this.mainCall.sendingContent + ", receive content:" + this.mainCall.receivingContent);
      this.mainCall.peerConfig.contentSink = this.mediaManager.getLocalContentRender();
      // Sink and capturer are applied to the live peer in one call; capturer is null when
      // receiving.
      this.mainCall.peer.updateContent(this.mainCall.peerConfig.contentSink, capturer, send);
      return;
    }
    // Starting under the name "content" registers this session and gives its network monitor the
    // longer timeout chosen in CallSession.start.
    this.contentCall.start("content", this);
    this.contentCall.shareType = type;
    ContentCallListener callListener = new ContentCallListener(this);
    this.contentCall.connectionListener = callListener;
    ContentStartListener mediaObserver = new ContentStartListener(this, send);
    VideoCall call;
    // The adapter variant is used only when sending from the external adapter source, which
    // startSendContent selects for HDMI with index -1.
    if (send && useAdapter) {
      call = this.mediaManager.createAdapterVideoCall(mediaObserver);
    } else {
      call = this.mediaManager.createVideoCall(mediaObserver);
    }
    this.contentCall.peer = call;
    this.contentCall.peerConfig = new VideoCall.CallOptions();
    this.contentCall.peerConfig.sendVideo = send;
    this.contentCall.peerConfig.receiveVideo = !send;
    this.contentCall.peerConfig.sendAudio = false;
    this.contentCall.peerConfig.receiveAudio = false;
    this.contentCall.peerConfig.remoteSinks = send ? null : this.mediaManager.getContentSinks();
    if (send && type.equals("HDMI") && this.config.hdmiInSourceIndex >= 0)
    {
      capturer = this.mediaManager.createVideoCapturer(() -> onContentCaptureError(), this.config.hdmiInSourceIndex);
      if (capturer == null)
      {
        Logger2.warn("[GARUDA]EngineImpl", "send hdmi in, open camera failed, " + this.config.hdmiInSourceIndex);
        // Releasing the half-built session also removes it from callSessions and stops log
        // collection.
        this.contentCall.release();
        return;
      }
      this.contentCall.peerConfig.localSink = this.mediaManager.getLocalContentRender();
    }
    else if (type.equals("IMAGE"))
    {
      this.contentCall.peerConfig.localSink = this.mediaManager.getLocalContentRender();
    }
    this.contentCall.peerConfig.localCapturer = send ? capturer : null;
    ContentStateListener signalingListener = new ContentStateListener(this, call);
    this.conference.setContentHandler(signalingListener);
    // The content rate is derived from the main call's bandwidth, so on low-power devices it is
    // the complement of the main share; the capture size then follows that rate, and image shares
    // drop to 5 fps.
    this.contentCall.peerConfig.bitrate = getContentBitrate(this.mainCall.peerConfig.bandwidth);
    if (send)
    {
      CaptureParameters parameters = getContentCaptureParameters(this.contentCall.peerConfig.bitrate);
      this.contentCall.peerConfig.width = parameters.width;
      this.contentCall.peerConfig.height = parameters.height;
      this.contentCall.peerConfig.fps = parameters.fps;
      if (type.equals("IMAGE")) {
        this.contentCall.peerConfig.fps = 5;
      }
    }
    this.contentCall.peerConfig.addPresentationStream = true;
    this.contentCall.peer.start(this.contentCall.peerConfig);
  }
  
  private void onHdmiCaptureError()
  {
    Logger2.warn("[GARUDA]EngineImpl", "send hdmi in, capture error: " + this.config.hdmiInSourceIndex);
  }
  
  private void onContentCaptureError()
  {
    if (this.contentCall.peer != null) {
      this.contentCall.peer.handleCaptureError();
    }
  }
  
  /**
   * Any current content, sent or received, is stopped first, so at most one presentation is
   * active. Each type obtains its own capturer and returns without starting when it cannot get
   * one; an unknown type ends after the stop with nothing started.
   */
  private void startSendContent(String type)
  {
    Logger2.debug("[GARUDA]EngineImpl", "startSendContent: type " + type);
    stopContent();
    if (usePexipNewApi) {
      // Kept so that CallSession.onConnected can send the same type again after the main call
      // reconnects.
      this.mainCall.contentType = type;
    }
    // Only logs the content capture parameters for the current bitrate.
    getContentCaptureParameters(getContentBitrate(this.mainCall.peerConfig.bandwidth));
    boolean useAdapter = false;
    switch (type)
    {
    case "MIRROR": 
    {
      VideoCapturer capturer = this.mediaManager.getScreenCapturer();
      if (capturer == null)
      {
        Logger2.error("[GARUDA]EngineImpl", "start send screen mirror share, create capture failed, return.");
        return;
      }
      // Mirror sharing redirects the mirror renderer and starts its audio send before the content
      // call; stopContent later calls switchScreenMirrorRenderer(true) and stopSendExternalAudio.
      this.mediaManager.switchScreenMirrorRenderer(false);
      this.mediaManager.startSendScreenMirrorAudio();
      startContentCall(true, capturer, false, type);
      Logger2.debug("[GARUDA]EngineImpl", "start send screen share content.");
      return;
    }
    case "SCREEN": 
    {
      VideoCapturer capturer = this.mediaManager.createScreenCapturer();
      if (capturer == null)
      {
        Logger2.error("[GARUDA]EngineImpl", "start send screen share, create capture failed, return.");
        return;
      }
      startContentCall(true, capturer, false, type);
      Logger2.debug("[GARUDA]EngineImpl", "start send screen share content.");
      return;
    }
    case "HDMI": 
    {
      VideoCapturer capturer = null;
      // -1 selects the external adapter capturer and its audio; for an index of 0 or more the
      // capturer stays null and startContentCall opens the HDMI source itself.
      if (this.config.hdmiInSourceIndex == -1)
      {
        capturer = this.mediaManager.createAdapterCapturer("HDMI");
        if (capturer == null)
        {
          Logger2.error("[GARUDA]EngineImpl", "start send HDMI share, create capture failed, return.");
          return;
        }
        this.mediaManager.startSendAdapterAudio();
        useAdapter = true;
      }
      Logger2.debug("[GARUDA]EngineImpl", "start send HDMI content." + this.config.hdmiInSourceIndex + "\uff0c capture\uff1a" + capturer);
      startContentCall(true, capturer, useAdapter, type);
      return;
    }
    case "IMAGE": 
    {
      // The image capturer must already be prepared by initImageCapturer, which startImageShare
      // queues just before this.
      VideoCapturer capturer = this.mediaManager.getVideoCapturer();
      if (capturer == null)
      {
        Logger2.error("[GARUDA]EngineImpl", "start send image share, create capture failed, return.");
        return;
      }
      startContentCall(true, capturer, false, type);
      Logger2.debug("[GARUDA]EngineImpl", "start send image share content.");
      break;
    }
    default: 
      break;
    }
  }
  
  /**
   * New API: the peer stops its content, the floor is released if this device was sending,
   * otherwise the receive flag is cleared. Old API: the separate content session is released, and
   * with adjustMainBitrate the main call is recomputed; the release comes first so
   * isContentCallExist is false and the full rate returns, e.g. main 500 while sharing goes back
   * to 1000 and triggers a reconnect. Mirror renderer and external audio are reset on both paths
   * even when nothing was shared.
   */
  final void stopContent()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopcontent.");
    if (usePexipNewApi)
    {
      this.mediaManager.switchScreenMirrorRenderer(true);
      MediaManager.stopSendExternalAudio();
      if (this.mainCall != null && this.mainCall.peer != null) {
        this.mainCall.peer.stopContent(this.mainCall.sendingContent);
      }
      if (this.mainCall.sendingContent)
      {
        this.conference.releaseFloor();
        this.mainCall.sendingContent = false;
      }
      else
      {
        this.mainCall.receivingContent = false;
      }
      MediaManager.setAdapterVideoDevice(false);
      return;
    }
    this.mediaManager.switchScreenMirrorRenderer(true);
    MediaManager.stopSendExternalAudio();
    if (isContentCallExist())
    {
      Logger2.debug("[GARUDA]EngineImpl", "stop content, have content call.");
      this.contentCall.release();
      if (this.adjustMainBitrate) {
        changeCallParameters();
      }
    }
  }
  
  /**
   * Stops content only when this device is the sender, so a received presentation keeps running;
   * with the old API that means a content peer whose options send video.
   */
  final void stopSendContent()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stop send content.");
    if (usePexipNewApi)
    {
      if (this.mainCall.sendingContent) {
        stopContent();
      }
    }
    else
    {
      CallSession content = this.contentCall;
      if (content.peer != null && content.peerConfig != null ? content.peerConfig.sendVideo : false) {
        stopContent();
      }
    }
  }
  
  /**
   * Releasing the mirror session also stops its audio playback; with no mirror session active
   * nothing happens.
   */
  final void stopScreenMirrorCall()
  {
    if (this.screenMirrorCall.peer != null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "stopScreenMirrorCall.");
      this.screenMirrorCall.release();
      this.mediaManager.stopScreenAudio();
    }
  }
  
  /**
   * Recomputes the main bitrate from the last known bandwidth and, only when it changed, the
   * capture size, then forces a reconnect so doReconnect restarts the peer with the new
   * peerConfig. Audio-only calls are left alone.
   */
  final void changeCallParameters()
  {
    if (!this.mainCall.videoCall) {
      return;
    }
    int bitrate = getMainBitrate(this.mainCall.peerConfig.bandwidth);
    if (bitrate == this.mainCall.peerConfig.bitrate)
    {
      Logger2.debug("[GARUDA]EngineImpl", "changeCallParameters, get same bandwidth, return.");
      return;
    }
    this.mainCall.peerConfig.bitrate = bitrate;
    CaptureParameters parameters = getCaptureParameters(this.mainCall.peerConfig.bitrate);
    this.mainCall.peerConfig.width = parameters.width;
    this.mainCall.peerConfig.height = parameters.height;
    this.mainCall.peerConfig.fps = parameters.fps;
    Logger2.debug("[GARUDA]EngineImpl", "changeCallParameters:" + this.mainCall.peerConfig.bitrate + ", " + parameters.width + "X" + parameters.height);
    forceReconnect();
  }
  
  /**
   * Goes through the session's network monitor rather than the peer, making the same monitor call
   * that CallSession.disconnect makes for a real drop.
   */
  private void forceReconnect()
  {
    Logger2.debug("[GARUDA]EngineImpl", "forceReconnect");
    this.mainCall.onReconnect();
  }
  
  /**
   * Combines the telephony mute with the user's own choices: speaker and camera stay muted if
   * either source mutes them, so ending the telephony mute restores exactly what the user set.
   * Example: camera muted by the user and telephony false, the camera stays muted. The microphone
   * is not touched, and nothing happens outside a main call.
   */
  private void handleTelephonyMute(boolean muted)
  {
    if (!isInCall()) {
      return;
    }
    Logger2.debug("[GARUDA]EngineImpl", "handleTelephonyMute :" + muted + ",MuteCamera:" + this.mainCall.cameraMuted + ",MuteMic:" + this.mainCall.microphoneMuted);
    this.mainCall.muteSpeaker(muted || this.mainCall.speakerMuted);
    if (this.translateCall != null) {
      this.translateCall.muteSpeaker(muted || this.translateCall.speakerMuted);
    }
    this.mainCall.muteCamera(muted || this.mainCall.cameraMuted);
    this.mediaManager.setVideoAdapterMirror(muted || this.mainCall.cameraMuted);
  }
  
  /**
   * Only the main session counts; content, translate and mirror sessions alone do not make the
   * engine in a call.
   */
  final boolean isInCall()
  {
    return this.mainCall.peer != null;
  }
  
  /**
   * Runs on the calling thread; hangupCall, doDestroy and doReconnectFailed reach it from the
   * executor. Releasing every session also turns log collection off, and the stats timer is
   * cancelled and cleared so startStatsTimer can create a new one for the next call.
   */
  public final void hangupAll()
  {
    Logger2.debug("[GARUDA]EngineImpl", "hangup all.");
    this.mainCall.release();
    this.contentCall.release();
    this.translateCall.release();
    this.screenMirrorCall.release();
    this.conference.disconnectToRoom();
    this.mediaManager.reset();
    Logger2.debug("[GARUDA]EngineImpl", "stop StatsTimer.");
    if (this.statsTimer != null)
    {
      this.statsTimer.cancel();
      this.statsTimer = null;
    }
  }
  
  @Override
  public final void hangupCall()
  {
    this.executor.execute(() -> {
      Logger2.debug("[GARUDA]EngineImpl", "hangupCall");
      hangupAll();
    });
  }
  
  @Override
  public final void switchCamera()
  {
    Logger2.debug("[GARUDA]EngineImpl", "switchCamera");
    this.executor.execute(() -> {
      if (isInCall()) {
        // Switches the main call's own capturer; outside a call the request is dropped.
        this.mediaManager.switchCamera(this.mainCall.peerConfig.localCapturer);
      }
    });
  }
  
  @Override
  public final void toggleRenderer()
  {
    Logger2.debug("[GARUDA]EngineImpl", "toggleRenderer");
    this.executor.execute(() -> {
      if (isInCall()) {
        this.mediaManager.swapFeeds();
      }
    });
  }
  
  @Override
  public final void muteMicrophone(boolean muted)
  {
    this.executor.execute(() -> doMuteMicrophone(muted));
  }
  
  /**
   * The choice is stored only during a call so restoreMuteState and handleTelephonyMute can
   * reapply it; outside a call the request is dropped, and the next startMediaCall takes its mute
   * state from config instead.
   */
  private void doMuteMicrophone(boolean muted)
  {
    if (isInCall())
    {
      this.mainCall.microphoneMuted = muted;
      Logger2.debug("[GARUDA]EngineImpl", "muteMicrophone:" + muted);
      this.mainCall.muteMicrophone(muted);
    }
  }
  
  @Override
  public final void muteCamera(boolean muted)
  {
    this.executor.execute(() -> doMuteCamera(muted));
  }
  
  /**
   * Besides the peer, the adapter mirror gets the same mute state, as restoreMuteState also does.
   */
  private void doMuteCamera(boolean muted)
  {
    if (isInCall())
    {
      this.mainCall.cameraMuted = muted;
      Logger2.debug("[GARUDA]EngineImpl", "muteCamera:" + muted);
      this.mainCall.muteCamera(muted);
      this.mediaManager.setVideoAdapterMirror(muted);
    }
  }
  
  @Override
  public final void startScreenShare(Intent intent)
  {
    // A null intent is rejected on the caller's thread; otherwise the projection intent is stored
    // before startSendContent creates the screen capturer from it.
    if (intent == null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "startScreenShare, permission Result Intent is null, return.");
      return;
    }
    this.executor.execute(() -> {
      this.mediaManager.setProjectionIntent(intent);
      startSendContent("SCREEN");
    });
  }
  
  @Override
  public final void stopScreenShare()
  {
    this.executor.execute(() -> {
      if (isSendingContent("SCREEN")) {
        stopSendContent();
      }
    });
  }
  
  @Override
  public final void switchCallType(String callType)
  {
    this.executor.execute(() -> changeCallType(callType));
  }
  
  @Override
  public final void startHDMIShare()
  {
    this.executor.execute(() -> {
      // The HDMI preview is stopped before sharing; startHDMIPreview stays refused while the HDMI
      // share is being sent.
      this.mediaManager.stopHdmiPreview();
      Logger2.debug("[GARUDA]EngineImpl", "startHDMIShare");
      startSendContent("HDMI");
    });
  }
  
  @Override
  public final void stopHDMIShare()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopHDMIShare");
    this.executor.execute(() -> {
      if (isSendingContent("HDMI")) {
        stopSendContent();
      }
    });
  }
  
  @Override
  public final void login(String account, String password)
  {
    this.conference.login(account, password);
  }
  
  @Override
  public final void logout()
  {
    this.conference.logout();
  }
  
  @Override
  public final void answerCall(String callId)
  {
    this.executor.execute(() -> answerCallInternal(callId));
  }
  
  @Override
  public final void rejectCall(String callId)
  {
    this.executor.execute(() -> {
      Logger2.debug("[GARUDA]EngineImpl", "reject call:" + callId);
      this.conference.rejectCall(callId);
    });
  }
  
  @Override
  public final boolean cameraZoomIn()
  {
    Logger2.debug("[GARUDA]EngineImpl", "start zoomIn");
    return this.mediaManager.zoomIn();
  }
  
  @Override
  public final boolean cameraZoomOut()
  {
    Logger2.debug("[GARUDA]EngineImpl", "start zoomOut");
    return this.mediaManager.zoomOut();
  }
  
  @Override
  public final boolean getCanPresent()
  {
    return this.conference.canPresent();
  }
  
  @Override
  public final String getServiceType()
  {
    return this.conference.serviceType();
  }
  
  /**
   * The audio channel is the translate session: audio only, joined through its own conference with
   * the handler given here.
   */
  @Override
  public final void startAudioChannel(GarudaEngineEventHandler handler, String url, String pin)
  {
    this.executor.execute(() -> startTranslateCall(handler, url, pin));
  }
  
  @Override
  public final void hangupAudioChannel()
  {
    this.executor.execute(() -> stopTranslateCall());
  }
  
  @Override
  public final void muteAudioChannelSpeaker(boolean muted)
  {
    Logger2.debug("[GARUDA]EngineImpl", "muteAudioChannelSpeaker:" + muted);
    // speakerMuted is stored alongside the peer call so CallSession.onConnected can reapply it
    // after a reconnection.
    this.executor.execute(() -> {
      this.translateCall.muteSpeaker(muted);
      this.translateCall.speakerMuted = muted;
    });
  }
  
  @Override
  public final void muteAudioChannelMicrophone(boolean muted)
  {
    this.executor.execute(() -> {
      Logger2.debug("[GARUDA]EngineImpl", "muteAudioChannelMicrophone:" + muted);
      this.translateCall.muteMicrophone(muted);
    });
  }
  
  @Override
  public final void setAudioChannelVolume(double volume)
  {
    Logger2.debug("[GARUDA]EngineImpl", "setAudioChannelVolume:" + volume);
    // The volume is stored as well so CallSession.onConnected reapplies it after a reconnection.
    this.executor.execute(() -> {
      this.translateCall.setVolume(volume);
      this.translateCall.volume = volume;
    });
  }
  
  @Override
  public final void muteSpeaker(boolean muted)
  {
    Logger2.debug("[GARUDA]EngineImpl", "muteSpeaker:" + muted);
    // Unlike the audio channel, main-call speaker and volume requests are dropped outside a call.
    this.executor.execute(() -> {
      if (isInCall())
      {
        this.mainCall.muteSpeaker(muted);
        this.mainCall.speakerMuted = muted;
      }
    });
  }
  
  @Override
  public final void setVolume(double volume)
  {
    Logger2.debug("[GARUDA]EngineImpl", "setVolume:" + volume);
    this.executor.execute(() -> {
      if (isInCall())
      {
        this.mainCall.setVolume(volume);
        this.mainCall.volume = volume;
      }
    });
  }
  
  @Override
  public final void setAudioInputCallback(boolean enable)
  {
    // Registers or clears the static capture hook; while set, recorded audio reaches
    // eventHandler.onAudioInputData.
    if (enable)
    {
      WebRtcAudioRecord.a(new AudioInputCallback());
      return;
    }
    WebRtcAudioRecord.a((WebRtcAudioRecord.c) null);
  }
  
  @Override
  public final void setAudioOutputCallback(boolean enable)
  {
    // Registers or clears the static playback hook; while set, output frames reach
    // eventHandler.onAudioOutputData.
    if (enable)
    {
      WebRtcAudioTrack.a(new AudioOutputCallback());
      return;
    }
    WebRtcAudioTrack.a(null);
  }
  
  @Override
  public final void sendSubtitle(String subtitle)
  {
    this.conference.sendSubtitle(subtitle);
  }
  
  @Override
  public final void sendBypassMessage(String message)
  {
    this.conference.sendBypassMessage(message);
  }
  
  @Override
  public final void sendControlMessage(String message)
  {
    this.conference.sendControlMessage(message);
  }
  
  @Override
  public final void setScreenMirrorEventHandler(ScreenMirrorEventHandler handler)
  {
    this.screenMirrorEventHandler = handler;
  }
  
  @Override
  public final void startScreenMirrorServer(String deviceName)
  {
    // Receiving a screen mirror needs this server; startScreenMirror refuses while deviceControl
    // is null.
    this.executor.execute(() -> startDeviceControlServer(deviceName));
  }
  
  @Override
  public final void updateScreenMirrorDeviceName(String deviceName)
  {
    this.executor.execute(() -> updateDeviceControlServerName(deviceName));
  }
  
  @Override
  public final SurfaceView getScreenMirrorRenderer()
  {
    return this.mediaManager.screenRenderer;
  }
  
  @Override
  public final void stopScreenMirror()
  {
    this.executor.execute(() -> stopScreenMirrorCall());
  }
  
  @Override
  public final void startScreenMirrorShare()
  {
    this.executor.execute(() -> {
      Logger2.debug("[GARUDA]EngineImpl", "startScreenMirrorShare");
      startSendContent("MIRROR");
    });
  }
  
  @Override
  public final void stopScreenMirrorShare()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopScreenMirrorShare");
    this.executor.execute(() -> {
      if (isSendingContent("MIRROR")) {
        stopSendContent();
      }
    });
  }
  
  @Override
  public final void sendControlCommand(String command, String value)
  {
    Logger2.debug("[GARUDA]EngineImpl", "sendControlCommand");
    this.executor.execute(() -> {
      DeviceControlServer control = this.deviceControl;
      if (control != null) {
        control.sendControlCommand(command, value);
      }
    });
  }
  
  @Override
  public final boolean startImageShare(String path)
  {
    // The image is read on the caller's thread, so an unreadable path returns false at once; true
    // only means the share was queued.
    MediaManager.ImageInfo image = MediaManager.readImageInfo(path);
    if (image == null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "startImageShare read image failed.");
      return false;
    }
    Logger2.debug("[GARUDA]EngineImpl", "startImageShare");
    this.executor.execute(() -> {
      this.mediaManager.initImageCapturer(image);
      startSendContent("IMAGE");
    });
    return true;
  }
  
  @Override
  public final boolean updateShareImage(String path)
  {
    MediaManager.ImageInfo image = MediaManager.readImageInfo(path);
    if (image == null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "updateShareImage read image failed.");
      return false;
    }
    Logger2.debug("[GARUDA]EngineImpl", "updateShareImage");
    // The catch covers the executor refusing the task, which execute reports with
    // RejectedExecutionException; true only means the update was queued.
    try
    {
      this.executor.execute(() -> this.mediaManager.updateImageCapturer(image));
      return true;
    }
    catch (Exception e)
    {
      Logger2.error("[GARUDA]EngineImpl", "updateShareImage failed. GetExtension:" + e.toString());
      return false;
    }
  }
  
  @Override
  public final void stopImageShare()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopImageShare");
    this.executor.execute(() -> {
      if (isSendingContent("IMAGE")) {
        stopSendContent();
      }
    });
  }
  
  @Override
  public final void setConferenceEventHandler(GarudaConferenceEventHandler handler)
  {
    this.conference.setConferenceEventHandler(handler);
  }
  
  @Override
  public final void startConference()
  {
    this.conference.startConference();
  }
  
  @Override
  public final void lockConference()
  {
    this.conference.lockConference();
  }
  
  @Override
  public final void unlockConference()
  {
    this.conference.unlockConference();
  }
  
  @Override
  public final String getMyParticipantUUid()
  {
    return this.conference.getMyParticipantUuid();
  }
  
  @Override
  public final void participantMuteMic(boolean muted)
  {
    // This overload applies the mute to all guests at once; the two-argument one targets a single
    // participant.
    this.conference.muteAllGuests(muted);
  }
  
  @Override
  public final void participantMuteMic(String participantId, boolean muted)
  {
    this.conference.muteParticipantMic(participantId, muted);
  }
  
  @Override
  public final void participantSetRole(String participantId, boolean host)
  {
    this.conference.setParticipantRole(participantId, host);
  }
  
  @Override
  public final void participantUnlock(String participantId)
  {
    this.conference.unlockParticipant(participantId);
  }
  
  @Override
  public final void participantDisconnect(String participantId)
  {
    this.conference.disconnectParticipant(participantId);
  }
  
  @Override
  public final void participantDisconnectAll()
  {
    this.conference.disconnectAllParticipants();
  }
  
  @Override
  public final void changeLayouts(String layout)
  {
    this.conference.changeLayout(layout);
  }
  
  @Override
  public final void setMainScreen(ArrayList<String> participantIds)
  {
    this.conference.setMainScreen(participantIds);
  }
  
  @Override
  public final void sendDtmf(String participantId, String digits, boolean remote)
  {
    this.conference.sendDtmf(participantId, digits, remote);
  }
  
  @Override
  public final void showDisplayName(boolean show)
  {
    this.conference.showDisplayName(show);
  }
  
  @Override
  public final void showLayoutPlusN(boolean show)
  {
    this.conference.setShowLayoutPlusN(show);
  }
  
  @Override
  public final void setOverrideLayout(boolean enable, boolean first, boolean second, String layout, ArrayList<String> participantIds)
  {
    this.conference.setOverrideLayout(enable, first, second, layout, participantIds);
  }
  
  @Override
  public final void setParticipantText(String participantId, String text)
  {
    this.conference.setParticipantText(participantId, text);
  }
  
  @Override
  public final void sendChatMessage(String type, String message)
  {
    this.conference.sendMessage(type, message);
  }
  
  @Override
  public final void setHandsUp(boolean handsUp)
  {
    this.conference.setHandsUpState(handsUp);
  }
  
  @Override
  public final void inviteParticipant(String address, boolean video, String role, String displayName)
  {
    this.conference.inviteParticipant(address, video, role, displayName);
  }
  
  @Override
  public final void startLive(String url)
  {
    this.conference.startLive(url);
  }
  
  @Override
  public final void stopLive(String url)
  {
    this.conference.stopLive(url);
  }
  
  @Override
  public final void requestLiveList()
  {
    this.conference.getLiveList();
  }
  
  @Override
  public final void startRecord()
  {
    this.conference.startRecord();
  }
  
  @Override
  public final void stopRecord()
  {
    this.conference.stopRecord();
  }
  
  @Override
  public final void onLog(String tag, String level, String message)
  {
    // An installed log handler takes every message; otherwise the level letter picks the
    // android.util.Log method, and anything other than E, V or W is logged as debug. The field is
    // read once into a local so it cannot turn null between the check and the call.
    GarudaEngineLogHandler handler = this.logHandler;
    if (handler != null)
    {
      handler.onLogMessage(tag, level, message);
      return;
    }
    switch (level)
    {
    case "E": 
      Log.e(tag, message);
      return;
    case "V": 
      Log.v(tag, message);
      return;
    case "W": 
      Log.w(tag, message);
      return;
    default: 
      Log.d(tag, message);
      return;
    }
  }
  
  @Override
  public final void onReconnect(String callName)
  {
    Logger2.warn("[GARUDA]EngineImpl", callName + " reconnect start.");
    // Reconnect requests arrive by session name and are queued so they run in order with other
    // engine work.
    this.executor.execute(() -> doReconnect(callName));
  }
  
  /**
   * The session is looked up by name, so one released since the request was queued is ignored. The
   * main call hangs up its signalling call and peer, then sleeps two seconds on the executor
   * thread, holding back every other queued task; translate tells its listener to disconnect the
   * call and other sessions tell it to disconnect. Each case then reconnects with the existing
   * peerConfig, so changes made by changeCallParameters or changeCallType take effect here.
   */
  private void doReconnect(String callName)
  {
    CallSession session = this.callSessions.get(callName);
    if (session != null && session.peer != null)
    {
      Logger2.warn("[GARUDA]EngineImpl", callName + " reconnect : sendvideo" + session.peerConfig.sendVideo + ", receivevideo:" + session.peerConfig.receiveVideo);
      if (callName.equals("main"))
      {
        Logger2.warn("[GARUDA]EngineImpl", callName + " reconnect call release first.");
        this.conference.disconnectCall();
        session.peer.release();
        try
        {
          Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      else if (callName.equals("translate"))
      {
        Logger2.warn("[GARUDA]EngineImpl", callName + " reconnect call:disconnectCall.");
        if (session.connectionListener != null) {
          session.connectionListener.disconnectCall();
        }
      }
      else
      {
        Logger2.warn("[GARUDA]EngineImpl", callName + " reconnect call:disconnect first.");
        if (session.connectionListener != null) {
          session.connectionListener.disconnect();
        }
      }
      session.peer.reconnect(session.peerConfig);
    }
  }
  
  @Override
  public final void onCallDisconnected(String callName)
  {
    this.executor.execute(() -> doReconnectFailed(callName));
  }
  
  /**
   * Losing the main call ends everything and reports code 4006 to the event handler; for any other
   * session only that session is released.
   */
  private void doReconnectFailed(String callName)
  {
    Logger2.warn("[GARUDA]EngineImpl", callName + " onReconnectFailed.");
    CallSession session = this.callSessions.get(callName);
    if (session != null && session.peer != null) {
      session.release();
    }
    if (callName.equals("main"))
    {
      this.eventHandler.onDisconnect(4006, "Call disconnected, network issue.");
      hangupAll();
    }
  }
  
  @Override
  public final void onOffline(String callName)
  {
    Logger2.warn("[GARUDA]EngineImpl", callName + " onBadNetwork");
    // Only reported to the event handler; no session state changes.
    this.eventHandler.onBadNetwork();
  }
  
  @Override
  public final void onCameraError(String error)
  {
    // Camera events are only logged; recovery from capture errors goes through the capturer
    // callbacks instead.
    Logger2.error("[GARUDA]EngineImpl", "onCameraError:" + error);
  }
  
  @Override
  public final void onCameraDisconnected()
  {
    Logger2.error("[GARUDA]EngineImpl", "onCameraDisconnected");
  }
  
  @Override
  public final void onCameraFreezed(String error)
  {
    Logger2.error("[GARUDA]EngineImpl", "onCameraFreezed:" + error);
  }
  
  @Override
  public final void onCameraOpening(String cameraName)
  {
    Logger2.debug("[GARUDA]EngineImpl", "onCameraOpening:" + cameraName);
  }
  
  @Override
  public final void onFirstFrameAvailable()
  {
    Logger2.debug("[GARUDA]EngineImpl", "onFirstFrameAvailable");
  }
  
  @Override
  public final void onCameraClosed()
  {
    Logger2.warn("[GARUDA]EngineImpl", "onCameraClosed");
  }
  
  @Override
  public final void onTelephonyMute(boolean muted)
  {
    // Queued so telephony mute changes are applied on the executor in order with user mute
    // requests.
    this.executor.execute(() -> handleTelephonyMute(muted));
  }
  
  @Override
  public final void onSignalLogMessage(String message)
  {
    // Signalling log lines reach the diagnose handler only while a call collects logs; otherwise
    // they are dropped.
    if (this.collectingLog)
    {
      GarudaEngineDiagnoseLogHandler handler = this.diagnoseLogHandler;
      if (handler != null) {
        handler.onLogMessage("[GARUDA Signal] ", "info", message);
      }
    }
  }
  
  public final void diagnoseLog(String tag, String message)
  {
    // Same gating as onSignalLogMessage, but under the caller's tag.
    if (this.collectingLog)
    {
      GarudaEngineDiagnoseLogHandler handler = this.diagnoseLogHandler;
      if (handler != null) {
        handler.onLogMessage(tag, "info", message);
      }
    }
  }
  
  @Override
  public final void onStarted()
  {
    // The mirror call task runs on the executor after any commands already queued.
    this.executor.execute(new ScreenMirrorCallTask(this));
  }
  
  private void updateDeviceControlServerName(String deviceName)
  {
    // Renaming needs a running server; otherwise the request is logged and dropped.
    DeviceControlServer control = this.deviceControl;
    if (control == null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "updateDeviceControlServerName, deviceControl is null, return.");
      return;
    }
    control.updateName(deviceName);
  }
  
  private void startDeviceControlServer(String deviceName)
  {
    // Only a fixed set of models, plus low-power devices, may run the server; elsewhere the
    // request is logged and ignored.
    if (!Build.MODEL.equals("c4pro") && !Build.MODEL.equals("C8Z") && !Build.MODEL.equals("T631")
        && !Build.MODEL.equals("M2Pro") && !Build.MODEL.equals("tcl_m7642") && !Build.DEVICE.contains("p212")
        && !Build.MODEL.equals("rk3399-nextclass") && !Build.MODEL.equals("t7_an400")
        && !Build.MODEL.equals("T730"))
    {
      Logger2.debug("[GARUDA]EngineImpl", "non support screen mirror, " + deviceName);
      return;
    }
    Logger2.debug("[GARUDA]EngineImpl", "startDeviceControlServer, " + deviceName);
    // A second start while a server is running is ignored, so the name can only be changed through
    // updateDeviceControlServerName.
    if (this.deviceControl != null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "deviceControl has started, return.");
      return;
    }
    this.deviceControl = new DeviceControlServer(this.context, this.executor);
    // A default ScreenMirrorEventHandler is installed if none was set before the server starts.
    if (this.screenMirrorEventHandler == null) {
      this.screenMirrorEventHandler = new ScreenMirrorEventHandler();
    }
    DeviceControlListener listener = new DeviceControlListener(this);
    this.deviceControl.setListener(listener);
    this.deviceControl.start(deviceName);
  }
  
  private void stopTranslateCall()
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopTranslateCall.");
    // Releasing the session releases its peer and tells its control listener to disconnect.
    this.translateCall.release();
  }
  
  /**
   * Any earlier translate session is released first, so at most one exists. It joins through its
   * own GarudaConference that shares the engine's config but carries its own pin, its peer neither
   * sends nor receives video, and its events go to the handler passed in rather than eventHandler.
   */
  private void startTranslateCall(GarudaEngineEventHandler handler, String url, String pin)
  {
    Logger2.debug("[GARUDA]EngineImpl", "startTranslateCall");
    this.translateCall.release();
    this.translateCall.start("translate", this);
    GarudaConference translateConference = new GarudaConference(this.context);
    translateConference.config = this.config;
    TranslateCallControlListener callListener = new TranslateCallControlListener(this, translateConference);
    this.translateCall.connectionListener = callListener;
    TranslateEventForwarder roomEventForwarder = new TranslateEventForwarder(this, handler);
    TranslateStateListener mediaObserver = new TranslateStateListener(this, translateConference);
    VideoCall call = this.mediaManager.createVideoCall(mediaObserver);
    this.translateCall.peer = call;
    this.translateCall.peerConfig = new VideoCall.CallOptions();
    this.translateCall.peerConfig.receiveVideo = false;
    this.translateCall.peerConfig.sendVideo = false;
    translateConference.setRemoteHandler(new TranslateCallEventHandler(this, call, handler));
    translateConference.setCallEventHandler(roomEventForwarder);
    translateConference.setPin(pin);
    translateConference.joinConference(url);
  }
  
  private void answerCallInternal(String callId)
  {
    // Only one main call at a time: an incoming call during a call is rejected instead of
    // answered. Answering always sets up a video call.
    if (this.mainCall.peer != null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "now is in a call, can not answer incomming call, reject.");
      this.conference.rejectCall(callId);
      return;
    }
    Logger2.debug("[GARUDA]EngineImpl", "answer Call Internal");
    startMediaCall(true);
    this.conference.answerCall(callId);
  }
  
  /**
   * Only a real change does work: flags and peerConfig are rewritten and the call reconnects
   * through forceReconnect. changingCallType is set here and cleared by CallSession.start; while
   * it is set, further switches are dropped.
   */
  private void changeCallType(String callType)
  {
    if (this.mainCall.changingCallType)
    {
      Logger2.debug("[GARUDA]EngineImpl", "changeCallType too often, return.");
      return;
    }
    Logger2.debug("[GARUDA]EngineImpl", new StringBuilder("changeCallType from ").append(this.mainCall.videoCall ? "video" : "audio").append(" to ").append(callType).toString());
    boolean video = callType.equals("video");
    if (this.mainCall.videoCall != video)
    {
      this.mainCall.changingCallType = true;
      this.mainCall.videoCall = video;
      if (video)
      {
        // The capture size uses the bitrate already in peerConfig, not a fresh value derived from
        // bandwidth.
        CaptureParameters parameters = getCaptureParameters(this.mainCall.peerConfig.bitrate);
        this.mainCall.peerConfig.width = parameters.width;
        this.mainCall.peerConfig.height = parameters.height;
        this.mainCall.peerConfig.fps = parameters.fps;
        boolean sendVideo = this.config.mode != 1;
        this.mainCall.peerConfig.localSink = sendVideo ? this.mediaManager.getLocalRender() : null;
        this.mainCall.peerConfig.remoteSinks = this.mediaManager.getRemoteSinks();
        // An existing capturer is kept; a new one, reporting through CameraListener, is created
        // only when none is held and sending is enabled.
        if (this.mainCall.peerConfig.localCapturer == null)
        {
          CameraListener cameraListener = new CameraListener(this);
          this.mainCall.peerConfig.localCapturer = sendVideo ? this.mediaManager.createVideoCapturer(cameraListener, this.config.cameraIndex) : null;
        }
        this.mainCall.peerConfig.sendVideo = sendVideo;
        this.mainCall.peerConfig.receiveVideo = true;
      }
      else
      {
        this.mainCall.peerConfig.sendVideo = false;
        this.mainCall.peerConfig.receiveVideo = false;
      }
      forceReconnect();
    }
  }
  
  static void stopScreenMirrorContent(RtcEngineImpl engine)
  {
    Logger2.debug("[GARUDA]EngineImpl", "stopScreenMirrorContent.");
    // Stops only a mirror share that is being sent, then reports onPresentationStop; with the old
    // API a different share type is left alone.
    if (engine.isSendingContent("MIRROR"))
    {
      engine.stopSendContent();
      engine.eventHandler.onPresentationStop();
    }
  }
  
  static void startScreenMirror(RtcEngineImpl engine, String url)
  {
    // Only devices where startDeviceControlServer succeeded can receive a mirror.
    if (engine.deviceControl == null)
    {
      Logger2.warn("[GARUDA]EngineImpl", "non support screen mirror.");
      return;
    }
    Logger2.debug("[GARUDA]EngineImpl", "startScreenMirror");
    // Builds a receive-only session, video and audio in and nothing out, rendering into the screen
    // sinks and playing audio to the mirror audio sink at the device's maximum bitrate, then
    // starts it directly against url.
    engine.screenMirrorCall.start("screenmirror", engine);
    engine.screenMirrorCall.connectionListener = new ScreenMirrorListener(engine);
    ScreenMirrorStartListener mediaObserver = new ScreenMirrorStartListener(engine);
    VideoCall call = engine.mediaManager.createVideoCall(mediaObserver);
    engine.screenMirrorCall.peer = call;
    engine.screenMirrorCall.peerConfig = new VideoCall.CallOptions();
    engine.screenMirrorCall.peerConfig.sendVideo = false;
    engine.screenMirrorCall.peerConfig.receiveVideo = true;
    engine.screenMirrorCall.peerConfig.sendAudio = false;
    engine.screenMirrorCall.peerConfig.receiveAudio = true;
    engine.screenMirrorCall.peerConfig.remoteSinks = engine.mediaManager.getScreenSinks();
    engine.screenMirrorCall.peerConfig.localCapturer = null;
    engine.screenMirrorCall.peerConfig.mirrorSink = engine.mediaManager.getScreenAudioSink();
    engine.screenMirrorCall.peerConfig.bitrate = engine.getMaxBitrate();
    engine.screenMirrorCall.peer.start(url, engine.screenMirrorCall.peerConfig);
  }
  
  static boolean isReceivingContent(RtcEngineImpl engine)
  {
    // With the old API, receiving means a content peer whose options receive video.
    if (usePexipNewApi)
    {
      Logger2.debug("[GARUDA]EngineImpl", "isReceivingContent: " + engine.mainCall.receivingContent);
      return engine.mainCall.receivingContent;
    }
    CallSession content = engine.contentCall;
    boolean receiving;
    if (content.peer != null && content.peerConfig != null) {
      receiving = content.peerConfig.receiveVideo;
    } else {
      receiving = false;
    }
    Logger2.debug("[GARUDA]EngineImpl", "is receiving content " + receiving);
    return receiving;
  }
  
  /**
   * Reapplies the stored mute choices to the live peer, then lets a current telephony mute
   * override them through handleTelephonyMute.
   */
  static void restoreMuteState(RtcEngineImpl engine)
  {
    Logger2.debug("[GARUDA]EngineImpl", "muteMicrophone:" + engine.mainCall.microphoneMuted);
    engine.mainCall.muteMicrophone(engine.mainCall.microphoneMuted);
    Logger2.debug("[GARUDA]EngineImpl", "muteCamera:" + engine.mainCall.cameraMuted);
    engine.mainCall.muteCamera(engine.mainCall.cameraMuted);
    engine.mediaManager.setVideoAdapterMirror(engine.mainCall.cameraMuted);
    StreamMonitor monitor = engine.streamMonitor;
    if (monitor != null) {
      engine.handleTelephonyMute(monitor.isMuted());
    }
  }
  
  /**
   * Starts at most once: an existing timer is kept. EngineStatsTimerTask runs first after one
   * second and then every second on the Timer's own thread, not the executor, until hangupAll
   * cancels it.
   */
  static void startStatsTimer(RtcEngineImpl engine)
  {
    if (engine.statsTimer == null)
    {
      Logger2.debug("[GARUDA]EngineImpl", "startStatsTimer new timer.");
      (engine.statsTimer = new Timer()).schedule(new EngineStatsTimerTask(engine), 1000L, 1000L);
    }
  }
  
  /**
   * Playback hook registered by setAudioOutputCallback; each frame is handed to the executor
   * before it reaches the event handler.
   */
  final class AudioOutputCallback
    implements WebRtcAudioTrack.a
  {
    @Override
    public final void a(byte[] data, int offset, int sampleRate)
    {
      // The copy is taken when the queued task runs, so the bytes are read from data at that later
      // time.
      RtcEngineImpl.this.executor.execute(() -> forwardOutputData(sampleRate, data, offset));
    }
    
    private void forwardOutputData(int sampleRate, byte[] data, int offset)
    {
      // 10 ms of 16-bit samples.
      int size = sampleRate / 100 << 1;
      // Example: 48000 Hz gives 48000 / 100 = 480 samples, shifted left once to 960 bytes; data
      // must hold that many bytes after offset or arraycopy throws.
      byte[] frame = new byte[size];
      System.arraycopy(data, offset, frame, 0, size);
      RtcEngineImpl.this.eventHandler.onAudioOutputData(frame, sampleRate);
    }
  }
  
  /**
   * Recording hook registered by setAudioInputCallback; it runs on the caller's thread and passes
   * the whole array, not just length bytes, to the event handler.
   */
  final class AudioInputCallback
    implements WebRtcAudioRecord.c
  {
    @Override
    public final void a(byte[] data, int length, int sampleRate)
    {
      Logger2.debug("[GARUDA]EngineImpl", "AudioInputCallback:" + data.length + ", " + sampleRate + ", " + length);
      RtcEngineImpl.this.eventHandler.onAudioInputData(data, sampleRate);
    }
  }
  
  /**
   * Plain mutable holder for a width, height and frame rate.
   */
  static final class CaptureParameters
  {
    int width;
    int height;
    int fps;
    
    CaptureParameters(int width, int height, int fps)
    {
      this.width = width;
      this.height = height;
      this.fps = fps;
    }
  }
  
  /**
   * Per-call state for the main, content, translate and screen mirror paths: peer is the media
   * connection, connection the network monitor, connectionListener the signalling side, and the
   * flags record mute, volume and content state so they can be reapplied after a reconnect.
   */
  final class CallSession
  {
    VideoCall peer;
    CallControl connectionListener;
    VideoCall.CallOptions peerConfig;
    NetworkStatusMonitor connection;
    boolean microphoneMuted;
    boolean cameraMuted;
    boolean ready;
    boolean videoCall;
    boolean changingCallType;
    /**
     * Set when a reconnect is asked for before the session is connected; onConnected consumes it.
     */
    boolean needReconnect;
    boolean sendingContent;
    boolean receivingContent;
    /**
     * contentType is the type being sent inside the main call and used to resend after reconnect;
     * shareType is the separate content session's type and is empty while idle.
     */
    String contentType;
    double volume;
    boolean speakerMuted;
    StatsCollector statsCollector = new StatsCollector();
    String callName = "";
    String shareType = "";
    
    /**
     * Resets a session for a new call and registers it under name, replacing any session of that
     * name in callSessions. The content session gets a 120 monitor timeout, every other name 60.
     * peer, peerConfig and connectionListener are left for the caller to set.
     */
    final void start(String name, NetworkStatusMonitor.NetworkStatusCallback callback)
    {
      int timeout = name.equals("content") ? 120 : 60;
      this.connection = new NetworkStatusMonitor(RtcEngineImpl.this.context, name, timeout, callback);
      RtcEngineImpl.this.callSessions.put(name, this);
      this.statsCollector.reset();
      this.ready = false;
      this.microphoneMuted = false;
      this.cameraMuted = false;
      this.callName = name;
      this.changingCallType = false;
      this.videoCall = false;
      this.needReconnect = false;
      this.sendingContent = false;
      this.volume = 1.0D;
      this.speakerMuted = false;
    }
    
    /**
     * Tears down in order: stats, map entry, peer, network monitor, signalling listener. An image
     * share also clears the image capturer. Releasing any session, even an idle one, turns engine
     * log collection off; on an idle session the rest only resets stats and shareType.
     */
    final void release()
    {
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "call release." + this.callName);
      this.statsCollector.reset();
      RtcEngineImpl.this.callSessions.remove(this.callName);
      if (this.peer != null)
      {
        this.peer.release();
        this.peer = null;
      }
      if (this.connection != null)
      {
        this.connection.stop();
        this.connection = null;
      }
      if (this.connectionListener != null)
      {
        this.connectionListener.disconnect();
        this.connectionListener = null;
      }
      if (this.shareType.equals("IMAGE")) {
        RtcEngineImpl.this.mediaManager.clearVideoCapturer();
      }
      this.shareType = "";
      stopCollectLog(RtcEngineImpl.this);
    }
    
    final void disconnect()
    {
      // Reports a drop to the network monitor; with no monitor the call is only logged.
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", new StringBuilder("set disconnected, ").append(this.callName).append(",").append(this.connection != null).toString());
      if (this.connection != null) {
        this.connection.onDisconnected();
      }
    }
    
    /**
     * On connect the stored speaker mute and volume are reapplied for the main and translate
     * sessions. A pending needReconnect is served at once by reporting a drop, skipping the
     * content resend. With the new API a main call that was sending content calls
     * startSendContent, which stops and then restarts the share with the stored contentType.
     */
    final void onConnected()
    {
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", new StringBuilder("set connected, ").append(this.callName).append(",").append(this.connection != null).toString());
      if (this.connection != null)
      {
        this.connection.onConnected();
        if (this.callName.equals("main"))
        {
          RtcEngineImpl.this.mainCall.muteSpeaker(RtcEngineImpl.this.mainCall.speakerMuted);
          RtcEngineImpl.this.mainCall.setVolume(RtcEngineImpl.this.mainCall.volume);
        }
        if (this.callName.equals("translate"))
        {
          RtcEngineImpl.this.translateCall.muteSpeaker(RtcEngineImpl.this.translateCall.speakerMuted);
          RtcEngineImpl.this.translateCall.setVolume(RtcEngineImpl.this.translateCall.volume);
        }
        if (this.needReconnect)
        {
          RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "need reconnect after connected.");
          this.needReconnect = false;
          this.connection.onDisconnected();
          return;
        }
        if (usePexipNewApi && this.callName.equals("main") && RtcEngineImpl.this.mainCall.sendingContent)
        {
          RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", " new pexip api after reconnect: need to resend content.");
          RtcEngineImpl.this.startSendContent(RtcEngineImpl.this.mainCall.contentType);
        }
      }
    }
    
    final void onConnectFailed()
    {
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", new StringBuilder("set connect failed, ").append(this.callName).append(",").append(this.connection != null).toString());
      if (this.connection != null) {
        this.connection.onConnectFailed();
      }
    }
    
    /**
     * If connected, reports a drop so the monitor handles the reconnect; if not yet connected, the
     * request is stored in needReconnect and replayed by onConnected. With no monitor it does
     * nothing.
     */
    final void onReconnect()
    {
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", new StringBuilder("set reconnect, ").append(this.callName).append(",").append(this.connection != null).toString());
      if (this.connection != null)
      {
        if (this.connection.isConnected())
        {
          this.connection.onDisconnected();
          return;
        }
        RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "set reconnect, but not connected, set reconnect flag.");
        this.needReconnect = true;
      }
    }
    
    /**
     * Acts on the peer only; the stored microphoneMuted is set by the engine's callers, not here.
     */
    final void muteMicrophone(boolean muted)
    {
      if (this.peer != null)
      {
        RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "muteMicrophone:" + muted);
        this.peer.muteMicrophone(muted);
      }
    }
    
    /**
     * With a valid default image, muting swaps camera frames for that image through a new
     * BitmapVideoProcessor and unmuting removes the processor; peer.muteCamera is not called in
     * that case. Any other image size, or no image, falls back to peer.muteCamera.
     */
    final void muteCamera(boolean muted)
    {
      if (this.peer == null) {
        return;
      }
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "muteCamera:" + muted);
      Bitmap defaultImage = RtcEngineImpl.this.config.defaultImage;
      boolean validImage = false;
      if (defaultImage == null) {
        Logger2.debug("[GARUDA]EngineImpl", "checkDefaultImage is null.");
      } else if (RtcEngineImpl.this.config.defaultImage.getWidth() == 1280 && RtcEngineImpl.this.config.defaultImage.getHeight() == 720) {
        validImage = true;
      } else {
        Logger2.debug("[GARUDA]EngineImpl", "checkDefaultImage, wrong Resolution: " + RtcEngineImpl.this.config.defaultImage.getWidth() + "X" + RtcEngineImpl.this.config.defaultImage.getHeight());
      }
      // A valid 1280x720 default image replaces the camera frames while muted.
      if (validImage)
      {
        if (!muted)
        {
          this.peer.setVideoProcessor((VideoProcessor) null);
          return;
        }
        BitmapVideoProcessor processor = new BitmapVideoProcessor();
        processor.convertBitmap(RtcEngineImpl.this.config.defaultImage, RtcEngineImpl.this.config.defaultImage.getWidth(), RtcEngineImpl.this.config.defaultImage.getHeight());
        this.peer.setVideoProcessor(processor);
        return;
      }
      this.peer.muteCamera(muted);
    }
    
    final void muteSpeaker(boolean muted)
    {
      // Logs even when there is no peer, unlike muteMicrophone and setVolume.
      RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "muteSpeaker:" + muted);
      if (this.peer != null) {
        this.peer.muteSpeaker(muted);
      }
    }
    
    final void setVolume(double volume)
    {
      if (this.peer != null)
      {
        RtcEngineImpl.this.diagnoseLog("[GARUDA]EngineImpl", "setVolume:" + volume);
        this.peer.setVolume(volume);
      }
    }
  }
}
