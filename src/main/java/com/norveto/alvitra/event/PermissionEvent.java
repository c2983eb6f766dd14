package com.norveto.alvitra.event;

/**
 * The answer to a runtime permission request, passed on by the activity.
 */
public class PermissionEvent {
    public String permissionName;
    public int grantedResult;
    public boolean shouldShowRequestPermissionRationale;

    public PermissionEvent(String permissionName, int grantedResult, boolean shouldShowRequestPermissionRationale) {
        this.permissionName = permissionName;
        this.grantedResult = grantedResult;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
