/*
 * Receives signalling log text, one message per call, through Signalling.setLogCallback.
 */
package belvelix;

public interface LogCallBack {
    void onSignalLogMessage(String message);
}
