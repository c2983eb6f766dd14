package dravotec;

/**
 * Receiver for device-control server events, passed to GarudaDevicesCtrl.setServerCallback.
 * Dravotec.proxyServerCallback implements this interface with a native method for each entry.
 */
public interface ServerCallback {
    public void onDeviceConnect(String id);
    public void onDeviceDisconnect(String id);
    public void onStartListenWebSocket(long port);
    public void onClientDescription(String pdu, String id);
    public void onPrivateCommand(String id, String cmd);
    public void onClientShareAck(String id);
    public void onClientStopShare(String id);
}
