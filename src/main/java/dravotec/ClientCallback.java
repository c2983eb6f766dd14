package dravotec;

/**
 * Receiver for device-control client events, passed to GarudaDevicesCtrl.setClientCallback.
 * Dravotec.proxyClientCallback implements this interface with a native method for each entry.
 */
public interface ClientCallback {
    public void onWsConnected();
    public void onWsDisconnected();
    public void onClientConnected(String id, String pdu);
    public void onClientDisconnected(String id, String pdu);
    public void onGetDeviceList(String id);
    public void onServerDescription(String id, String name, String pdu);
    public void onServerStopShareResp(String id, String name);
}
