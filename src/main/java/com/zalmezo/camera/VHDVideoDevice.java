/*
 * Wraps a native camera device that is addressed by name, loading the vhdcameradevice_jni library
 * when the class initializes. Settings are kept on the Java side in a Parameter object.
 * setParameter only records values there, while updateParameter first pushes a value to the native
 * device and records it only when the native call returns zero or more. Opening, capture, PTZ and
 * raw reads are per-instance native calls, and static helpers query or reset cameras, list devices
 * and send OSD or menu commands by device name.
 */
package com.zalmezo.camera;

public class VHDVideoDevice {
    static {
        // Runs once at class initialization; if the library cannot be found, UnsatisfiedLinkError
        // is thrown and the class is left unusable.
        System.loadLibrary("vhdcameradevice_jni");
    }

    /** @hide */
    public static VHDVideoDevice createVHDCamera(String device_name) {
        VHDVideoDevice vhdcameradevice;

        vhdcameradevice = native_createVHDCamera(device_name);

        return vhdcameradevice;
    }

    private int mDeviceId;
    private String mDeviceName;
    private Parameter mParameter;

    /**
     * Stores the name used by openDevice and the OSD calls, and builds the Parameter bound to this
     * device.
     */
    public VHDVideoDevice(String name){
        mDeviceName = name;
        mParameter = new Parameter(this);
    }

    public int openDevice(){
        return native_open(mDeviceName);
    }

    public void closeDevice(){
        native_close();
    }

    /**
     * Integer.toString yields a String, so this call resolves to the String overload, not the
     * Object one.
     */
    public void setParameter(String key, int value){
        setParameter(key, Integer.toString(value));
    }

    /**
     * Expands composite values into plain keys: a Parameter.PixelSize under "size" becomes "width"
     * and "height", and a Parameter.QP under "qp" becomes "minqp" and "maxqp". Any other key, a
     * null value or a value of another type is ignored without error.
     */
    public void setParameter(String key, Object value){
        if("size".equals(key)){
            if(value != null && value instanceof Parameter.PixelSize){
                Parameter.PixelSize psize = (Parameter.PixelSize)value;
                setParameter("width", psize.width);
                setParameter("height", psize.height);
            }
        }
        if("qp".equals(key)){
            if(value != null && value instanceof Parameter.QP){
                Parameter.QP qp = (Parameter.QP)value;
                setParameter("minqp", qp.minqp);
                setParameter("maxqp", qp.maxqp);
            }
        }
    }

    public Parameter getParameter(){
        return mParameter;
    }

    public void setParameter(String key, String value){
        mParameter.setParameter(key, value);
    }

    public String getParameter(String key){
        return mParameter.getParameter(key);
    }

    /**
     * Pushes the value to the native device first and caches it only on success; for example, a
     * native result of -1 leaves the cached value unchanged and -1 is returned to the caller.
     */
    public int updateParameter(String key, int value){

        int ret = -1;
        String valueStr = Integer.toString(value);
        ret = native_updateParameter(key, valueStr);
        if(ret >= 0)
            setParameter(key, valueStr);
        return ret;
    }

    /**
     * Sends the PixelSize object itself to the native side under key, but on success caches it as
     * separate width and height entries rather than under key.
     */
    public int updateParameter(String key, Parameter.PixelSize psize){

        int ret = -1;
        ret = native_updateParameter(key, psize);
        if(ret >= 0) {
            setParameter("width", psize.width);
            setParameter("height", psize.height);
        }
        return ret;
    }

    public int getOsdStatus(){
        return native_getOsdStatus(mDeviceName);
    }

    /**
     * Uses this device's stored name; the static overload below does the same for any named device
     * without needing an instance.
     */
    public int sendOsdCommand(int cmd){
        return native_sendOsdCommand(mDeviceName, cmd);
    }

    public static int sendOsdCommand(String name, int cmd){
       return native_sendOsdCommand(name, cmd);
    }

    public static int getOsdStatus(String name){
        return native_getOsdStatus(name);
    }

    public int getDeviceId(){
        return mDeviceId;
    }

    public int startCapture() {
        return native_startCapture();
    }

    public void stopCapture() {
        native_stopCapture();
    }

    public byte[] readByteData(){
        return native_readByteData();
    }

    public static final String getSdkVersion(){
        return native_getSdkVersion();
    }

    public static final int hasValidCamera(int[] ids){
        return native_hasValidCamera(ids);
    }

    public static final int hasValidDualStreamCamera(int[] ids){
        return native_hasValidDualStreamCamera(ids);
    }

    public static final String getCameraVersion(int type, int id){
        return native_getCameraVersion(type, id);
    }

    public static final int resetCamera(int type, int id){
        return native_resetCamera(type, id);
    }

    public static final VHDDeviceInfo[] getDeviceInfoList() {
        return native_getDeviceInfoList();
    }

    public int sendCommand(int command) {
        return native_sendCommand(command);
    }

    public int startPTZ(int command, int speed) {
        return native_startPTZ(command, speed);
    }

    public int getPTZInfo(int command) {
        return native_getPTZInfo(command);
    }

    public int stopPTZ(int command){
        return native_stopPTZ(command);
    }

    public static int sendMenuCommand(String name, int command) {
        return native_sendMenuCommand(name, command);
    }

    /**
     * Package-private, unlike the other static helpers, so only code in com.zalmezo.camera can
     * call it.
     */
    static final int getHDMIINState(String name) {
        return native_getHDMIINState(name);
    }

    private static native VHDVideoDevice native_createVHDCamera(String device_name);

    private final native void native_close();

    private final native int native_open(String device_name);

    private final native int native_updateParameter(String key, Object value);

    private final native int native_updateParameter(String key, String value);

    private final native int native_startCapture();

    private final native void native_stopCapture();

    private final native int native_startPTZ(int command, int speed);

    private final native int native_stopPTZ(int command);

    private final native int native_getPTZInfo(int command);

    private final native byte[] native_readByteData();

    private final native int native_sendCommand(int command);

    private static final native String native_getSdkVersion();

    private static final native int native_hasValidCamera(int[] ids);

    private static final native int native_hasValidDualStreamCamera(int[] ids);

    private static final native int native_resetCamera(int type, int id);

    private static final native String native_getCameraVersion(int type, int id);

    private static final native VHDDeviceInfo[] native_getDeviceInfoList();

    private static final native int native_getHDMIINState(String cameraDevice);

    private static final native int native_getOsdStatus(String deviceName);

    private static final native int native_sendOsdCommand(String deviceName, int command);

    private static final native int native_sendMenuCommand(String cameraDevice, int command);
}
