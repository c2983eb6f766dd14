/*
 * Wraps calls to a conference server through OkHttpUtils: most methods build one GET, POST or
 * DELETE request and pass the response to the caller's StringCallback. getDepartmentData,
 * getContactsDataByDep and getTerminalData work differently. They parse the JSON with Gson into a
 * BaseResponseBean and treat code "0" with non-null data as success. They then write results to
 * the local database through DatabaseUtil, refresh ContactsManager's in-memory cache, and report
 * through OnRequestListener. getDepartmentData uses getAllDepList to compare the server's
 * department tree with ContactsManager's department map, then either chains into
 * getContactsDataByDep for the changed departments or just stores the departments. All work
 * happens asynchronously inside the callbacks.
 */
package com.norveto.alvitra.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRepository {
    /**
     * The reservation id goes into the URL path and version=1 is added as a query parameter.
     */
    public void requestConferenceDetail(String id, StringCallback callback) {
        GetRequest request = OkHttpUtils.get(String.format("https://api.conference.example/appServer/v1/mobile/meeting/reservation/%s", id))
                .params("version", "1");
        request.execute(callback);
    }

    /**
     * The body repeats the id and version as JSON; if building it throws JSONException, content
     * stays empty and the DELETE is still sent.
     */
    public void requestCancelConference(String id, StringCallback callback) {
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("version", "1");
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.delete(String.format("https://api.conference.example/appServer/v1/mobile/meeting/reservation/%s", id))
                .content(content)
                .execute(callback);
    }

    /**
     * All three values are sent as form parameters in one POST.
     */
    public void requestSetRealName(String realName, String email, String orgId, StringCallback callback) {
        PostRequest request = OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/users/info")
                .params("realName", realName)
                .params("email", email)
                .params("orgId", orgId);
        request.execute(callback);
    }

    /**
     * Sends only the address; the server's answer reaches the callback unparsed.
     */
    public void requestVerifyEmailPostFix(String email, StringCallback callback) {
        PostRequest request = OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/users/checkOrgEmail")
                .params("email", email);
        request.execute(callback);
    }

    public void requestSendEmailCode(String email, StringCallback callback) {
        PostRequest request = OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/users/sendEmail")
                .params("email", email);
        request.execute(callback);
    }

    /**
     * The code is the one the user received after requestSendEmailCode; both values are posted as
     * form parameters.
     */
    public void requestVerifyEmail(String email, String code, StringCallback callback) {
        PostRequest request = OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/users/orgEmail")
                .params("email", email)
                .params("code", code);
        request.execute(callback);
    }

    /**
     * Same endpoint as requestAuthOperation; this one is a GET carrying the authentication int as
     * a string query parameter, that one a POST with email and orgId.
     */
    public static void requestToGetAuthOperations(int authentication, StringCallback callback) {
        OkHttpUtils.get("https://api.conference.example/appServer/v1/mobile/users/authonOrg")
                .params("authentication", String.valueOf(authentication))
                .execute(callback);
    }

    public static void requestAuthOperation(String email, String orgId, StringCallback callback) {
        OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/users/authonOrg")
                .params("email", email)
                .params("orgId", orgId)
                .execute(callback);
    }

    /**
     * The uoIds and nums keys are added only when their array is non-null and non-empty, otherwise
     * they are left out of the JSON. Because the request is built inside the try, a JSONException
     * means no request is sent and the callback is never invoked.
     */
    public static void requestAppointment(String title, long startTime, long endTime, String vmrNum,
                                          String[] uoIds, String[] nums, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("vmrNum", vmrNum);
            jsonObject.put("version", "1");
            if (uoIds != null && uoIds.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String uoId : uoIds) {
                    jsonArray.put(uoId);
                }
                jsonObject.put("uoIds", jsonArray);
            }

            if (nums != null && nums.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String num : nums) {
                    jsonArray.put(num);
                }
                jsonObject.put("nums", jsonArray);
            }
            // version is sent twice: as a query parameter and inside the JSON body.
            PostRequest request = OkHttpUtils.post("https://api.conference.example/appServer/v1/mobile/meeting/reservation")
                    .params("version", "1")
                    .postJson(jsonObject.toString());
            request.execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is sent both in the path and as a form parameter.
     */
    public void requestChangeAuthOperation(String id, StringCallback callback) {
        PostRequest request = OkHttpUtils.post(String.format("https://api.conference.example/appServer/v1/mobile/users/changeAuthonOrg/%s", id))
                .params("id", id);
        request.execute(callback);
    }

    /**
     * Times are sent as decimal strings; meetingId is added only when it is neither null nor
     * empty, so getTerminalData's call with 0, 0 and null sends startTime=0 and endTime=0 without
     * a meetingId.
     */
    public static void requestHardwareList(String orgId, long startTime, long endTime, String meetingId, StringCallback callback) {
        GetRequest request = OkHttpUtils.get(String.format("https://api.conference.example/appServer/v1/mobile/meetingAccount/%s/accountUser", orgId))
                .params("startTime", String.valueOf(startTime))
                .params("endTime", String.valueOf(endTime));

        if (!TextUtils.isEmpty(meetingId)) {
            // params returns the request, and the result is reassigned so the added parameter
            // stays on the object executed below.
            request = request.params("meetingId", meetingId);
        }
        request.execute(callback);
    }

    public static void requestDepartmentList(String orgId, StringCallback callback) {
        GetRequest request = OkHttpUtils.get(String.format("https://api.conference.example/appServer/v1/mobile/users/%s/department", orgId))
                .params("orgId", orgId);
        request.execute(callback);
    }

    /**
     * With deps {"3","7"} the loop builds "3,7," and deleteCharAt drops the last comma, giving
     * deptIds=3,7. A null or empty array sends no deptIds at all, which getContactsDataByDep uses
     * to fetch the whole organization.
     */
    public static void requestDepartmentUserList(String orgId, String[] deps, StringCallback callback) {
        GetRequest request = OkHttpUtils.get(String.format("https://api.conference.example/appServer/v1/mobile/users/%s/departmentUser", orgId))
                .params("orgId", orgId);
        if (deps != null && deps.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String dep : deps) {
                builder.append(dep).append(",");
            }
            builder.deleteCharAt(builder.lastIndexOf(","));
            request = request.params("deptIds", builder.toString());
        }
        request.execute(callback);
    }

    /**
     * Flow: fetch the department list, flatten and compare it with the cache, delete contacts of
     * removed departments, then refetch contacts for changed departments or just save the list.
     */
    public static void getDepartmentData(final String orgId, final OnRequestListener listener) {
        requestDepartmentList(orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                BaseResponseBean<List<ContactDepBean>> baseResponseBean;
                try {
                    // Any exception while parsing ends the call with onFail.
                    baseResponseBean = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactDepBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail();
                    return;
                }

                if ("0".equals(baseResponseBean.getCode()) && baseResponseBean.getData() != null) {
                    // depBeanList gets every department in the flattened tree, departmentsList
                    // only new or changed ones, and delDepList cached children that the server no
                    // longer lists.
                    List<Departments> depBeanList = new ArrayList<>();

                    List<Departments> departmentsList = new ArrayList<>();
                    List<Departments> delDepList = new ArrayList<>();
                    boolean isGetAll = false;

                    for (ContactDepBean bean : baseResponseBean.getData()) {
                        if (!TextUtils.isEmpty(bean.getId())) {

                            // A top-level entry with id "0" marks a full refresh.
                            if (bean.getId().equals("0")) {
                                isGetAll = true;
                            }

                            // The same two accumulator lists are passed for every top-level entry,
                            // so changes from all subtrees collect together.
                            List<Departments> newDep = getAllDepList(bean,
                                    departmentsList, delDepList);
                            depBeanList.addAll(newDep);
                        }
                    }

                    // On a full refresh every flattened department replaces the changed set, so
                    // the "0" department reaches getContactsDataByDep and all contacts are fetched
                    // again.
                    if (isGetAll) {
                        departmentsList.clear();
                        departmentsList.addAll(depBeanList);
                    }

                    if (delDepList.size() > 0) {
                        // removeAll matches entries through Departments.equals. The contacts
                        // stored under each removed department id are then deleted from the
                        // database.
                        depBeanList.removeAll(delDepList);
                        String[] depids = new String[delDepList.size()];
                        for (int i = 0; i < delDepList.size(); i++) {
                            depids[i] = delDepList.get(i).getDepartmentId();
                        }
                        List<Contacts> c = DatabaseUtil.getInstance().queryContactsByDepid(orgId, depids);
                        DatabaseUtil.getInstance().deleteContacts(c);
                    }

                    // When anything changed, only the departments in out are written, by
                    // getContactsDataByDep after their contacts arrive. When nothing changed, the
                    // whole flattened list is written directly.
                    if (departmentsList.size() > 0) {
                        Departments[] out = new Departments[departmentsList.size()];
                        departmentsList.toArray(out);
                        // The wrapper only forwards the outcome to the caller's listener.
                        getContactsDataByDep(orgId, new OnRequestListener() {
                            @Override
                            public void onSuccess() {
                                listener.onSuccess();
                            }

                            @Override
                            public void onFail() {
                                listener.onFail();
                            }
                        }, out);
                    } else {
                        DatabaseUtil.getInstance().updateDepartmentInTx(depBeanList);
                        listener.onSuccess();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                listener.onFail();
            }
        });
    }

    // Flattens the department tree; new or changed departments go to addAndUpdate,
    // cached departments no longer listed under their parent go to deldep.
    public static List<Departments> getAllDepList(ContactDepBean rootDepartment, List<Departments> addAndUpdate,
                                                  List<Departments> deldep) {
        // deps lists the root first, then its subtrees in depth-first order.
        List<Departments> deps = new ArrayList<>();
        Departments d = rootDepartment.convertToDBBean();
        deps.add(d);

        // The cached copy is looked up by id in ContactsManager's department map.
        ContactDepBean dep = ContactsManager.getInstance().getDepBeanMap().get(rootDepartment.getId());

        // A department is new when it has no cached copy and changed when its time differs. For
        // example, cached time 100 and listed time 120 put it in addAndUpdate.
        if (dep == null || (rootDepartment.getId().equals(dep.getId())
                && rootDepartment.getTime() != dep.getTime())) {
            addAndUpdate.add(d);
        }

        // A department listed without a children list returns here, before the removal check
        // below, so none of its cached children is flagged for deletion.
        if (rootDepartment.getChildren() == null) {
            return deps;
        }

        // Each child is flattened recursively with the same addAndUpdate and deldep lists, so
        // changes at every depth end up in the caller's lists.
        for (ContactDepBean rootDepartment1 : rootDepartment.getChildren()) {
            List<Departments> departs = getAllDepList(rootDepartment1, addAndUpdate, deldep);
            if (departs.size() > 0) {
                deps.addAll(departs);
            }
        }

        // The removal check compares the cached copy's children with the listed ones; a cached
        // child no longer listed is flagged. With no cached copy, or one without children, nothing
        // is flagged.
        if (dep == null || dep.getChildren() == null) {
            return deps;
        }

        // Children are matched by id. With cached children A, B, C and listed children A, C, only
        // B is added to deldep.
        for (ContactDepBean cachedChild : dep.getChildren()) {
            boolean needDel = true;
            for (ContactDepBean rootDepartment2 : rootDepartment.getChildren()) {
                if (rootDepartment2.getId().equals(cachedChild.getId())) {
                    needDel = false;
                    break;
                }
            }
            if (needDel) {
                deldep.add(cachedChild.convertToDBBean());
            }
        }
        return deps;
    }



    /**
     * ids collects each given department id; if any of them is "0", no filter is sent and the
     * whole organization's contacts come back.
     */
    public static void getContactsDataByDep(final String orgId, final OnRequestListener listener, final Departments... dep) {
        String[] ids = new String[dep.length];
        boolean isGetAll = false;
        for (int i = 0; i < dep.length; i++) {
            if (dep[i].getDepartmentId().equals("0")) {
                isGetAll = true;
            }
            ids[i] = dep[i].getDepartmentId();
        }
        // A final copy is needed so the anonymous callback can read the flag.
        final boolean finalIsGetAll = isGetAll;
        requestDepartmentUserList(orgId, isGetAll ? null : ids, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                BaseResponseBean<List<ContactBean>> data;
                try {
                    data = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactBean>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onFail();
                    return;
                }

                if ("0".equals(data.getCode()) && data.getData() != null) {
                    List<Contacts> contactsList = new ArrayList<>();
                    for (ContactBean bean : data.getData()) {
                        contactsList.add(bean.convertToDBBean());
                    }
                    // Full refresh: every stored contact is deleted and replaced with the
                    // response, then the given departments are saved and ContactsManager reloads
                    // its departments.
                    if (finalIsGetAll) {
                        DatabaseUtil.getInstance().deleteAllContacts();
                        DatabaseUtil.getInstance().updateContactInTx(contactsList);
                        DatabaseUtil.getInstance().updateDepartmentInTx(Arrays.asList(dep));
                        ContactsManager.getInstance().updateDeps();
                    } else {
                        // Partial refresh: the cache is updated per department, then existing
                        // contacts of those departments are deleted before the response's contacts
                        // are inserted. Deleting first removes members who left; contacts of other
                        // departments are untouched.
                        String[] ids = new String[dep.length];
                        for (int i = 0; i < ids.length; i++) {
                            ContactsManager.getInstance().updateContactsByDep(dep[i].getDepartmentId());
                            ids[i] = dep[i].getDepartmentId();
                        }
                        List<Contacts> contacts = DatabaseUtil.getInstance().queryContactsByDepid(orgId, ids);
                        DatabaseUtil.getInstance().deleteContacts(contacts);
                        DatabaseUtil.getInstance().updateContactInTx(contactsList);
                        DatabaseUtil.getInstance().updateDepartmentInTx(Arrays.asList(dep));
                        ContactsManager.getInstance().updateDeps();
                    }
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                listener.onFail();
            }
        });
    }

    /**
     * Runs the same refresh without a listener; every listener call below is guarded against null.
     */
    public static void getTerminalData(final String orgId) {
        getTerminalData(orgId, null);
    }

    public static void getTerminalData(final String orgId, final OnRequestListener listener) {
        // Zero times and a null meetingId make requestHardwareList send only startTime=0 and
        // endTime=0.
        DataRepository.requestHardwareList(orgId, 0, 0, null, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                BaseResponseBean<List<ContactTerminalBean>> data;
                try {
                    data = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactTerminalBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail();
                    }
                    return;
                }

                if ("0".equals(data.getCode()) && data.getData() != null) {
                    List<Terminals> terminalsList = new ArrayList<>();
                    for (ContactTerminalBean bean : data.getData()) {
                        Terminals terminals = bean.convertToDBBean();
                        // Each stored row is stamped with the orgId that was requested.
                        terminals.setOrgId(orgId);
                        terminalsList.add(terminals);
                    }
                    // The cache gets the raw beans. deleteAllTerminals takes no orgId, so the
                    // whole table is cleared before this organization's terminals are written.
                    ContactsManager.getInstance().updateTerminals(data.getData());
                    DatabaseUtil.getInstance().deleteAllTerminals();
                    DatabaseUtil.getInstance().updateTerminalInTx(terminalsList);

                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * A plain GET with no parameters.
     */
    public void requestConferenceTel(StringCallback callback) {
        OkHttpUtils.get("https://api.conference.example/appServer/v1/mobile/meeting/getTels")
                .execute(callback);
    }

    /**
     * The meeting id goes into the path and the meetingId parameter; value is posted unchanged as
     * the JSON body.
     */
    public void requestRemoveInvitation(String id, String value, StringCallback callback) {
        PostRequest request = OkHttpUtils.post(String.format("https://api.conference.example/appServer/v1/mobile/meeting/remove_invitation_members/%s", id));
        request.params("meetingId", id);
        request.postJson(value);
        request.execute(callback);
    }

    /**
     * Mirrors requestRemoveInvitation on the add endpoint: same path id, meetingId parameter and
     * JSON body.
     */
    public void requestAddInvitation(String id, String value, StringCallback callback) {
        PostRequest request = OkHttpUtils.post(String.format("https://api.conference.example/appServer/v1/mobile/meeting/add_invitation_members/%s", id));
        request.params("meetingId", id);
        request.postJson(value);
        request.execute(callback);
    }

    /**
     * getDepartmentData, getContactsDataByDep and getTerminalData report their outcome through
     * this interface, on the thread that runs the HTTP callbacks.
     */
    public interface OnRequestListener {
        void onSuccess();

        void onFail();
    }
}
