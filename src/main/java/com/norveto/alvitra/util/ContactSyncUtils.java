/*
 * Fetches hardware terminals, departments and contacts for an organization from the server and,
 * only when all three succeed, replaces the matching local database tables with them.
 * requestToSyncAllData resets the shared status fields and buffer lists, asks LoginManager for
 * login user info, then starts the three requests. Each request callback parses its response into
 * its own buffer list, sets its own status, and then calls one shared SyncDataResultListener,
 * which decides from the three statuses whether to report progress, failure or success to the
 * caller.
 */
package com.norveto.alvitra.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.managers.LoginManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类管理从服务器获取联系人列表的功能
 * 获取联系人列表的过程是一个异步过程，请求完成后，本类会通知调用者
 *
 * 这里同步硬终端、部门、联系人三类数据
 */
public class ContactSyncUtils {

    /**
     * Created lazily; volatile so the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile ContactSyncUtils mInstance = null;

    /**
     * Caller-facing callbacks; onSyncOnGoing can fire more than once per sync, once for each
     * response that arrives while another request is still ONGOING.
     */
    public interface OnSyncStatusListener {
        void onSyncStarted();
        void onSyncOnGoing();
        void onSyncSuccess();
        void onSyncFailed();
    }

    /**
     * Per-request state: IDLE before a request starts, ONGOING once it is sent, then SUCCESS or
     * FAILED when its callback runs.
     */
    private enum DataSyncStatus {
        DATA_SYNC_STATUS_IDLE,
        DATA_SYNC_STATUS_ONGOING,
        DATA_SYNC_STATUS_SUCCESS,
        DATA_SYNC_STATUS_FAILED
    }

    private DataSyncStatus hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;
    private DataSyncStatus departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;
    private DataSyncStatus contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;

    /**
     * Buffers filled by the response callbacks and kept only until the combined result is decided;
     * they are cleared at the start of every sync and after each result that is not ongoing.
     */
    private List<ContactTerminalBean> terminalBeanList = new ArrayList<>();
    private List<ContactDepBean> contactDepBeanList = new ArrayList<>();
    private List<ContactBean> contactBeanList = new ArrayList<>();

    private ContactSyncUtils() {

    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static ContactSyncUtils getInstance() {
        if (mInstance == null) {
            synchronized (ContactSyncUtils.class) {
                if (mInstance == null) {
                    mInstance = new ContactSyncUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Statuses and buffers are reset first so data or a SUCCESS status left from an earlier sync
     * cannot be written to the database or counted toward this one.
     */
    public void requestToSyncAllData(final String orgId, final OnSyncStatusListener syncResultListener) {
        hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;
        departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;
        contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_IDLE;
        terminalBeanList.clear();
        contactDepBeanList.clear();
        contactBeanList.clear();
        // The data requests are sent only after login user info is fetched successfully; if that
        // fails the caller gets onSyncFailed and no data request is made.
        LoginManager.LoginListener loginListener = new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                if (syncResultListener != null)
                    syncResultListener.onSyncStarted();

                // Runs once per finished request; the checks go in the order ongoing, failed,
                // all-success, so a failure is reported only after the last pending request
                // answers. For example, hardware SUCCESS, department FAILED, contacts ONGOING
                // gives onSyncOnGoing; when contacts then succeed, the next call gives
                // onSyncFailed.
                SyncDataResultListener dataResultListener = new SyncDataResultListener() {
                    @Override
                    public void onSyncDataResult() {
                        if (hardwareListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_ONGOING ||
                                departmentListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_ONGOING ||
                                contactListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_ONGOING) {
                            if (syncResultListener != null)
                                syncResultListener.onSyncOnGoing();
                            return;
                        }

                        if (hardwareListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_FAILED ||
                                departmentListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_FAILED ||
                                contactListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_FAILED) {

                            if (syncResultListener != null)
                                syncResultListener.onSyncFailed();

                            // On failure nothing is written to the database and the partial data
                            // collected so far is discarded.
                            terminalBeanList.clear();
                            contactDepBeanList.clear();
                            contactBeanList.clear();
                            return;
                        }

                        if (hardwareListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_SUCCESS &&
                                departmentListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_SUCCESS &&
                                contactListSyncStatus == DataSyncStatus.DATA_SYNC_STATUS_SUCCESS) {
                            // Each table is cleared through DatabaseUtil before its converted list
                            // is written, in the order terminals, departments, contacts; success
                            // is reported only after all three writes.
                            List<Terminals> terminalsList = new ArrayList<>();
                            for (ContactTerminalBean tmpBean : terminalBeanList) {
                                terminalsList.add(tmpBean.convertToDBBean());
                            }
                            DatabaseUtil.getInstance().deleteAllTerminals();
                            DatabaseUtil.getInstance().updateTerminalInTx(terminalsList);


                            List<Departments> departmentsList = new ArrayList<>();
                            for (ContactDepBean tmpBean : contactDepBeanList) {
                                departmentsList.add(tmpBean.convertToDBBean());
                            }
                            DatabaseUtil.getInstance().deleterAllDepartments();
                            DatabaseUtil.getInstance().updateDepartmentInTx(departmentsList);


                            List<Contacts> contactsList = new ArrayList<>();
                            for (ContactBean tmpBean : contactBeanList) {
                                contactsList.add(tmpBean.convertToDBBean());
                            }
                            DatabaseUtil.getInstance().deleteAllContacts();
                            DatabaseUtil.getInstance().updateContactInTx(contactsList);

                            if (syncResultListener != null)
                                syncResultListener.onSyncSuccess();
                        }

                        // Reached after success, and also when no status is ONGOING or FAILED but
                        // one is still IDLE; either way the buffers are emptied.
                        terminalBeanList.clear();
                        contactDepBeanList.clear();
                        contactBeanList.clear();
                    }
                };
                // Each request marks its status ONGOING before sending, so the listener treats it
                // as pending until its own callback replaces that status.
                requestHardwareList(orgId, dataResultListener);
                requestDepartmentList(orgId, dataResultListener);
                requestUserList(orgId, dataResultListener);
            }

            @Override
            public void onFailed(String s) {
                if (syncResultListener != null)
                    syncResultListener.onSyncFailed();
            }
        };
        LoginManager.getInstance().requestLoginUserInfo(loginListener);
    }

    private interface SyncDataResultListener {
        void onSyncDataResult();
    }
    
    private void requestHardwareList(String orgId, final SyncDataResultListener listener) {
        hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_ONGOING;
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, Response response) {

                // Success needs a parsable JSON body whose "code" is the string "0"; any other
                // code, a missing "data" array (optJSONArray returns null, so toString throws) or
                // a Gson parse error marks the request FAILED.
                try {
                    JSONObject resultObj = new JSONObject(s);
                    String code = resultObj.optString("code");
                    String msg = resultObj.optString("msg");
                    if ("0".equals(code)) {
                        JSONArray data = resultObj.optJSONArray("data");
                        List<ContactTerminalBean> tmpList = new Gson().fromJson(data.toString(), new TypeToken<List<ContactTerminalBean>>() { }.getType());
                        terminalBeanList.addAll(tmpList);
                        hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_SUCCESS;
                    }  else {
                        hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                } finally {
                    // In finally so the combined listener is notified on every outcome, exceptions
                    // included; otherwise this status would stay ONGOING and the sync would never
                    // report.
                    listener.onSyncDataResult();
                }
            }

            // Network or HTTP-level failure; marks the request FAILED and notifies the combined
            // listener just as a bad response does.
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                hardwareListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                listener.onSyncDataResult();
            }
        };
        DataRepository.requestHardwareList(orgId, 0L, 0L, null, callback);
    }

    /**
     * Flattens one department node and its "children" array depth-first into the list, parent
     * before its descendants. For a root A with children B and D, where B has child C, the list
     * receives A, B, C, D. Missing fields become "" or 0 through optString, optInt and optLong.
     */
    private void parseDepartment(JSONObject obj, List<ContactDepBean> contactDepBeanList) {
        JSONArray childData = obj.optJSONArray("children");

        ContactDepBean tmpBean = new ContactDepBean();
        tmpBean.setOrgId(obj.optString("orgId"));
        tmpBean.setName(obj.optString("name"));
        tmpBean.setCount(obj.optInt("count"));
        tmpBean.setId(obj.optString("id"));
        tmpBean.setParentId(obj.optString("parentId"));
        tmpBean.setTime(obj.optLong("time"));
        tmpBean.setSortIndex(obj.optInt("sortIndex"));
        contactDepBeanList.add(tmpBean);
        // A node whose children array is absent or empty ends the recursion here.
        if (childData == null || childData.length() <= 0)
            return;

        int size = childData.length();
        for (int i = 0; i < size; i++) {
            // A non-object child gives null here, and the recursive optJSONArray call on it
            // throws, which the caller's catch turns into a department FAILED status.
            JSONObject tmpObj = childData.optJSONObject(i);
            parseDepartment(tmpObj, contactDepBeanList);
        }

    }

    private void requestDepartmentList(String orgId, final SyncDataResultListener listener) {
        departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_ONGOING;
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, Response response) {

                try {
                    JSONObject resultObj = new JSONObject(s);
                    String code = resultObj.optString("code");
                    String msg = resultObj.optString("msg");
                    // Same success rule as the hardware request, but the data array holds
                    // department trees, each flattened through parseDepartment into the shared
                    // buffer.
                    if ("0".equals(code)) {
                        JSONArray data = resultObj.optJSONArray("data");
                        int size = data.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject tmpObj = data.optJSONObject(i);
                            parseDepartment(tmpObj, contactDepBeanList);
                        }
                        departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_SUCCESS;
                    }  else {
                        departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                } finally {
                    listener.onSyncDataResult();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                departmentListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                listener.onSyncDataResult();
            }
        };
        DataRepository.requestDepartmentList(orgId, callback);
    }

    private void requestUserList(String orgId, final SyncDataResultListener listener) {
        contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_ONGOING;
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, Response response) {

                try {
                    JSONObject resultObj = new JSONObject(s);
                    String code = resultObj.optString("code");
                    String msg = resultObj.optString("msg");
                    // Same success rule as the hardware request; the data array is read directly
                    // into ContactBean objects with Gson.
                    if ("0".equals(code)) {
                        JSONArray data = resultObj.optJSONArray("data");
                        List<ContactBean> tmpList = new Gson().fromJson(data.toString(), new TypeToken<List<ContactBean>>() { }.getType());
                        contactBeanList.addAll(tmpList);
                        contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_SUCCESS;
                    }  else {
                        contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                } finally {
                    listener.onSyncDataResult();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                contactListSyncStatus = DataSyncStatus.DATA_SYNC_STATUS_FAILED;
                listener.onSyncDataResult();
            }
        };
        DataRepository.requestDepartmentUserList(orgId, null, callback);
    }
}
