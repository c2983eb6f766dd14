/*
 * Keeps a singleton, in-memory cache of one organization's department tree, department members and
 * terminals loaded through DatabaseUtil, and tracks which contacts, departments and terminals the
 * user has picked for a conference invitation. Contacts picked one by one are held per department
 * in contactSelectList; once a department's members and every child with a positive count are
 * selected, it is promoted into depSelectList and the check repeats at its parent, while removals
 * demote departments again. A per-contact counter keyed by usrOrgId keeps uniqueContactSelectList
 * free of duplicates when a person belongs to several departments. inviteContactInConference posts
 * the selection and reports the result to a listener, and the invited-member methods toggle
 * isAbleSelect so invited people and terminals cannot be picked again. orgId must be set before
 * any load method, because every database query is scoped by it.
 */
package com.norveto.alvitra.contacts.manager;

import android.text.TextUtils;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactSelectedCountDownBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.Bean.RemoveInvitationMemberBean;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：处理联系人业务
 */
public class ContactsManager {
    private static final String TAG = "ContactsManager";
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static ContactsManager instance;
    /**
     * Every department at any depth, keyed by departmentId, so a nested department can be found by
     * id without walking the tree.
     */
    private Map<String, ContactDepBean> depBeanMap = new HashMap<>();
    /**
     * Department id to member list, filled lazily by loadContactsFromDBAndConvert; key "0" holds
     * the list built by initContactsFromDB, which the invited-member methods read.
     */
    private Map<String, List<ContactBean>> depContactsMap = new HashMap<>();
    private List<ContactTerminalBean> terminalBeanList = new ArrayList<>();
    /**
     * Picked terminals; updateTerminals drops any that are not in the online map.
     */
    private List<ContactTerminalBean> terminalSelectList = new ArrayList<>();
    private String orgId;
    private String orgName;
    /**
     * Holds only terminals whose getOnline() is 1, keyed by String.valueOf(getId()) so it can be
     * matched against terminalSelectList entries.
     */
    private Map<String, ContactTerminalBean> onlineTerminalBeanMap = new HashMap<>();
    /**
     * Department id to contacts picked one by one, for departments that are not fully selected; an
     * id is removed from here when the department enters depSelectList.
     */
    private Map<String, List<ContactBean>> contactSelectList = new HashMap<>();
    /** 记录父级部门是否选中 */
    private Map<String, ContactDepBean> depSelectList = new HashMap<>();
    /** 获取已选联系人列表-普通联系人ID为key */
    private Map<String, ContactBean> uniqueContactSelectList = new HashMap<>();
    /** 记录已经被选过的 联系人id 对应的选中次数（按所在部门计） */
    private Map<String, ContactSelectedCountDownBean> uniqueContactSelectListCount = new HashMap<>();

    /**
     * These getters return the live collections, so changes made by callers alter the manager's
     * state directly.
     */
    public Map<String, ContactBean> getUniqueContactSelectList() {
        return uniqueContactSelectList;
    }

    public List<ContactTerminalBean> getTerminalSelectList() {
        return terminalSelectList;
    }

    public Map<String, ContactDepBean> getDepSelectList() {
        return depSelectList;
    }

    public Map<String, ContactTerminalBean> getOnlineTerminalBeanMap() {
        return onlineTerminalBeanMap;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Double-checked locking on the class object creates the instance once, on first use.
     */
    public static ContactsManager getInstance() {
        if (instance == null) {
            synchronized (ContactsManager.class) {
                if (instance == null) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    private ContactsManager() {
    }

    /**
     * Clears orgId, the loaded departments, members and terminals, and all selections;
     * onlineTerminalBeanMap, orgName and the invited lists are left as they are.
     */
    public void reset() {
        orgId = "";
        depBeanMap.clear();
        depContactsMap.clear();
        terminalBeanList.clear();
        clearSelectData();
    }

    /**
     * Clears only the selection state; the loaded departments, members and terminals stay cached.
     */
    public void clearSelectData() {
        terminalSelectList.clear();
        contactSelectList.clear();
        depSelectList.clear();
        uniqueContactSelectList.clear();
        uniqueContactSelectListCount.clear();
    }

    /**
     * 私有方法，在 addContactToSelectList addDepToSelectList 使用
     * @param contact ContactBean -- 选中一个联系人
     */
    private void increaseUniqueContactSelectList(ContactBean contact) {
        // Contacts with isAbleSelect false, such as those marked by addInvitedContacts, are
        // neither added nor counted.
        if (contact.isAbleSelect()) {
            uniqueContactSelectList.put(contact.getUsrOrgId(), contact);
            // Counts distinct departments a person was picked through. Example: usrOrgId U picked
            // via department A gives count 1, then via B gives 2; picking again via A leaves it at
            // 2, because A is already in contactDepIdList.
            ContactSelectedCountDownBean countBean = uniqueContactSelectListCount.get(contact.getUsrOrgId());
            if (countBean != null) {
                if (!countBean.contactDepIdList.contains(contact.getDeptId())) {
                    countBean.contactDepIdList.add(contact.getDeptId());
                    countBean.count++;
                }
            } else {
                countBean = new ContactSelectedCountDownBean();
                countBean.count = 1;
                countBean.contactDepIdList.add(contact.getDeptId());
            }
            uniqueContactSelectListCount.put(contact.getUsrOrgId(), countBean);
            CustomLogUtil.e("ContactsManager", "increaseUniqueContactSelectList count = " + countBean.count + ", contact = " + contact);
        }
    }

    /**
     * 私有方法，在 delContactFromSelectList delDepFromSelectList 使用
     * @param contact ContactBean
     */
    private void decreaseUniqueContactSelectList(ContactBean contact) {
        // Reverses the counting above. Example: U has count 2 with [A, B]; removing via A leaves 1
        // and U stays in uniqueContactSelectList; removing via B gives 0 and U is dropped. A
        // department that is not in the list changes nothing, and the zero-count bean stays in the
        // map, where a later increase reuses it.
        ContactSelectedCountDownBean countBean = uniqueContactSelectListCount.get(contact.getUsrOrgId());
        if (countBean != null) {
            if (countBean.contactDepIdList.contains(contact.getDeptId())) {
                countBean.contactDepIdList.remove(contact.getDeptId());
                countBean.count--;
                // Floor at zero so the count never goes negative.
                if (countBean.count < 0) {
                    countBean.count = 0;
                }
            }
            if (countBean.count == 0) {
                uniqueContactSelectList.remove(contact.getUsrOrgId());
            }
            CustomLogUtil.i("ContactsManager", "decreaseUniqueContactSelectList count = " + countBean.count + ", contact = " + contact);
        }
    }

    /**
     * 获取保存的所有部门
     * @return Map<String, ContactDepBean>
     */
    public Map<String, ContactDepBean> getDepBeanMap() {
        return depBeanMap;
    }

    /**
     * 获取保存的所有该部门成员
     * @return Map<String, List<ContactBean>>
     */
    public Map<String, List<ContactBean>> getDepContactsMap() {
        return depContactsMap;
    }

    /**
     * 获取上次已选择的联系人
     *
     * @return Map<String, List<ContactBean>>
     */
    public Map<String, List<ContactBean>> getContactSelectList() {
        return contactSelectList;
    }


    /**
     * 获取保存的所有终端
     *
     * @return List<ContactTerminalBean>
     */
    public List<ContactTerminalBean> getTerminalBeanList() {
        return terminalBeanList;
    }

    /**
     * 获取保存的所有在线终端
     *
     * @return List<ContactTerminalBean>
     */
    public List<ContactTerminalBean> getOnlineTerminalBeanList() {
        return new ArrayList<>(onlineTerminalBeanMap.values());
    }

    /**
     * 更新本地部门信息
     */
    public void updateDeps() {
        // Rebuilds the tree first so the key check below sees the current departments. Member
        // lists are then reloaded only for keys that are still departments; any other key,
        // including "0" unless a department has that id, is removed.
        initDepsFromDB();
        Iterator<Map.Entry<String, List<ContactBean>>> it = depContactsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<ContactBean>> item = it.next();
            if (depBeanMap.containsKey(item.getKey())) {
                List<Contacts> list = DatabaseUtil.getInstance().queryContactsByDepid(orgId, item.getKey());
                List<ContactBean> contactBeans = new ArrayList<>();
                // When the query returns null, the old member list stays in place.
                if (list != null) {
                    for (Contacts contacts : list) {
                        contactBeans.add(new ContactBean(contacts));
                    }
                    item.setValue(contactBeans);
                    CustomLogUtil.d("ContactsManager", "initContactsFromDB" + contactBeans.size());
                }
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the entry set.
                it.remove();
            }
        }
    }

    /**
     * 从数据库获取部门信息
     */
    public void initDepsFromDB() {
        // Top-level departments are those queried with parent id "-1"; each subtree is built
        // recursively, and the recursion also puts every descendant into depBeanMap.
        depBeanMap.clear();
        List<Departments> list = DatabaseUtil.getInstance().querySubDepartments(orgId, "-1");
        if (list != null) {
            for (Departments department : list) {
                ContactDepBean bean = new ContactDepBean(department);
                bean.setChildren(loadDepsFromDBAndConvert(department.getDepartmentId()));
                depBeanMap.put(department.getDepartmentId(), bean);
            }
            CustomLogUtil.d("ContactsManager", "initDepsFromDB" + depBeanMap.size());
        }
    }

    /**
     * 根据部门ID递归加载其子部门信息
     * @param departId departId
     * @return List
     */
    private List<ContactDepBean> loadDepsFromDBAndConvert(String departId) {
        // Depth-first: each department's children are loaded before it is added to its parent's
        // list, and the recursion stops at departments whose query returns null or nothing.
        List<ContactDepBean> childDeps = new ArrayList<>();
        List<Departments> subDeps = DatabaseUtil.getInstance().querySubDepartments(orgId, departId);
        if (subDeps != null) {
            for (Departments department : subDeps) {
                ContactDepBean bean = new ContactDepBean(department);
                bean.setChildren(loadDepsFromDBAndConvert(bean.getId()));
                childDeps.add(bean);
                depBeanMap.put(department.getDepartmentId(), bean);
            }
        }
        return childDeps;
    }

    /**
     * 更新部门联系人
     * @param depId 部门ID
     */
    public void updateContactsByDep(String depId) {
        // Only departments whose members were already loaded are refreshed; the others stay
        // unloaded until they are first needed.
        if (depContactsMap.containsKey(depId)) {
            depContactsMap.put(depId, loadContactsFromDBAndConvert(depId));
        }
    }

    /**
     * 从数据库获取联系人
     */
    public void initContactsFromDB() {
        // Drops every cached member list, then caches the list for department "0". If the query
        // returns null, "0" stays absent, and addInvitedContacts and removeInvited need it to be
        // present.
        depContactsMap.clear();
        List<Contacts> list = DatabaseUtil.getInstance().queryContactsByDepid(orgId, "0");
        List<ContactBean> contactBeans = new ArrayList<>();
        if (list != null) {
            for (Contacts contacts : list) {
                contactBeans.add(new ContactBean(contacts));
            }
            depContactsMap.put("0", contactBeans);

            CustomLogUtil.d("ContactsManager", "initContactsFromDB" + contactBeans.size());
        }
    }

    /**
     * Always builds new ContactBean objects and replaces any cached list for departId; the
     * returned list is the same instance that is stored in depContactsMap.
     */
    public List<ContactBean> loadContactsFromDBAndConvert(String departId) {
        List<ContactBean> contactBeans = new ArrayList<>();
        List<Contacts> contacts = DatabaseUtil.getInstance().queryContactsByDepid(orgId, departId);
        if (contacts != null) {
            for (Contacts contact : contacts) {
                ContactBean bean = new ContactBean(contact);
                contactBeans.add(bean);
            }
        }
        getDepContactsMap().put(departId, contactBeans);
        return contactBeans;
    }

    /**
     * 更新终端
     */
    public void updateTerminals(List<ContactTerminalBean> terminalList) {
        // Replaces all terminals, rebuilds the online map, then prunes the selection. Example:
        // selected [T1, T2] and an update where only T1 is online leaves [T1]; the removals are
        // collected first so the selection list is not changed while it is being iterated.
        terminalBeanList.clear();
        terminalBeanList.addAll(terminalList);
        onlineTerminalBeanMap.clear();
        for (ContactTerminalBean terminal : terminalList) {
            if (terminal.getOnline() == 1) {
                onlineTerminalBeanMap.put(String.valueOf(terminal.getId()), terminal);
            }
        }
        if (terminalSelectList.size() > 0) {
            List<ContactTerminalBean> terminalClearList = new ArrayList<>();
            for (ContactTerminalBean terminal : terminalSelectList) {
                if (!onlineTerminalBeanMap.containsKey(String.valueOf(terminal.getId()))) {
                    terminalClearList.add(terminal);
                }
            }
            if (terminalClearList.size() > 0) {
                terminalSelectList.removeAll(terminalClearList);
            }
        }
    }

    /**
     * 从数据库获取终端
     */
    public void initTerminalsFromDB() {
        // Does not rebuild onlineTerminalBeanMap; only updateTerminals sets the online map.
        terminalBeanList.clear();
        List<Terminals> list = DatabaseUtil.getInstance().queryTerminalByOrgId(orgId);
        if (list != null) {
            for (Terminals terminal : list) {
                terminalBeanList.add(new ContactTerminalBean(terminal));
            }
            CustomLogUtil.d("ContactsManager", "initTerminalsFromDB" + terminalBeanList.size());
        }
    }

    /**
     * 添加某个联系人到已选联系人里
     *
     * @param depId    depId
     * @param contact contact
     */
    public void addContactToSelectList(String depId, ContactBean contact) {
        CustomLogUtil.i("ContactsManager", "addContactToSelectList before increaseUniqueContactSelectList addDepToSelectList contact = " + contact);
        // The counter is updated before the department checks, so it is bumped even when the early
        // return below fires, for a department that is already fully selected.
        increaseUniqueContactSelectList(contact);
        // First pick in a department that has neither individual picks nor full selection: start a
        // new list holding just this contact.
        if (contactSelectList.get(depId) == null && depSelectList.get(depId) == null) { // 父级ID不存在
            ArrayList<ContactBean> list = new ArrayList<>();
            list.add(contact);
            contactSelectList.put(depId, list);
        } else {
            if (depSelectList.containsKey(depId)) { // 父级ID已全选（联系人）
                return;
            }
            // 父级ID存在
            if (!contactSelectList.get(depId).contains(contact)) {
                contactSelectList.get(depId).add(contact);
            }
        }
        // Re-checks whether this pick completed the department; if so, the department is promoted
        // and the check continues up through its parents.
        calculateParentDepContactCount(depId);
    }

    /**
     * 获取某部门已选联系人总数
     *
     * @param depId depId
     * @return int
     */
    public int getSelectDepContactCount(String depId) {
        // Individual picks plus either the department's own getCount when it is fully selected, or
        // otherwise the recursive totals of its children. Example: D has 2 picks and is not full,
        // child C1 is full with count 5, child C2 has 1 pick: 2 + 5 + 1 = 8, since C1's pick list
        // was removed on promotion.
        int selectDepContactNum = 0;
        selectDepContactNum += contactSelectList.get(depId) == null ? 0 : contactSelectList.get(depId).size();
        if (depSelectList.get(depId) != null) {
            selectDepContactNum += depSelectList.get(depId).getCount();
        } else if (depBeanMap.get(depId) != null && depBeanMap.get(depId).getChildren() != null) { // 部门没有被选中，但是下面的子部门有全选的
            for (ContactDepBean bean : depBeanMap.get(depId).getChildren()) {
                selectDepContactNum += getSelectDepContactCount(bean.getId());
            }
        }
        return selectDepContactNum;
    }

    /**
     * 检查该子部门的父级部门是否全选、是否需要将子级合并到父级部门选择列表中
     *
     * @param depId depId
     */
    private void calculateParentDepContactCount(String depId) {
        // Recursion ends when the id is not a key of depBeanMap. A department that is no longer
        // full is demoted here, but its ancestors are not re-checked.
        ContactDepBean parentDep = depBeanMap.get(depId);
        if (parentDep != null) {
            if (depContactsMap.get(depId) == null) {
                // Members must be cached before the completeness test, which compares against
                // depContactsMap.
                loadContactsFromDBAndConvert(depId);
            }
            if (calculateDepContactSelectStatus(depId)) { // 部门全选了
                // Promotion: the individual picks are replaced by the department entry, and the
                // parent is then tested, because its last missing child may now be complete.
                contactSelectList.remove(depId);// 删除该部门ID,将该部门全选的联系人合并到部门选择列表
                depSelectList.put(depId, parentDep);
                calculateParentDepContactCount(parentDep.getParentId());
            } else { // 部门没有全选
                if (depSelectList.get(depId) != null) { // 部门之前是全选状态
                    depSelectList.remove(depId);
                    // A copy, so later removals from the pick list do not change the cached member
                    // list.
                    contactSelectList.put(depId, new ArrayList<>(depContactsMap.get(depId)));
                }
            }
        }
    }

    /**
     * 检查某个部门的联系人是否是全选状态
     *
     * @param depId depId
     * @return boolean
     */
    private boolean calculateDepContactSelectStatus(String depId) {
        // Compares only list sizes, not identities. Example: 3 members with 3 picks, and children
        // X (count 4, in depSelectList) and Y (count 0) gives true, because children with count 0
        // are ignored. A department with no members and an empty, non-null child list also gives
        // true.
        if (depContactsMap.get(depId) != null && depContactsMap.get(depId).size() > 0) { // 联系人未全选时返回 false
            if (contactSelectList.get(depId) == null || contactSelectList.get(depId).size() == 0 || contactSelectList.get(depId).size() != depContactsMap.get(depId).size()) {
                return false;
            }
        }
        if (depBeanMap.get(depId) != null && depBeanMap.get(depId).getChildren() != null) { // 子部门是否都选了
            for (ContactDepBean bean : depBeanMap.get(depId).getChildren()) {
                if (bean.getCount() > 0 && depSelectList.get(bean.getId()) == null) {
                    return false;
                }
            }
        } else {
            // A department that is missing from depBeanMap or has null children never counts as
            // fully selected.
            return false;
        }
        return true;
    }

    /**
     * 从已选联系人里移除该联系人
     *
     * @param depId    depId
     * @param contact contact
     */
    public void delContactFromSelectList(String depId, ContactBean contact) {
        // When the department has individual picks, a null contact drops the department from both
        // maps. Otherwise the contact is removed if it was picked; if it was not, but the
        // department is also marked full, the department is demoted to its freshly loaded members
        // minus this contact. This branch does not re-check ancestors.
        if (contactSelectList.get(depId) != null) { // 说明联系人所在dep被选（dep联系人未全选 或 dep联系人全选）
            if (contact == null) { // 删除部门
                depSelectList.remove(depId);
                contactSelectList.remove(depId);
            } else {
                if (contactSelectList.get(depId).contains(contact)) { // 包含时，直接移除
                    contactSelectList.get(depId).remove(contact);
                } else if (depSelectList.get(depId) != null) { // 如果移除的联系人所在部门是全选状态
                    depSelectList.remove(depId);
                    List<ContactBean> list = loadContactsFromDBAndConvert(depId);
                    list.remove(contact);
                    contactSelectList.put(depId, list);
                }
            }
        } else if (depSelectList.get(depId) != null) { // 被移除的联系人是全选状态
            // Read before resetDepForDelContact, which removes the entry this value comes from.
            String parentId = depSelectList.get(depId).getParentId();
            resetDepForDelContact(depSelectList.get(depId));
            if (contactSelectList.get(depId) != null) { // 移除全选的父部门下的其他联系人
                contactSelectList.get(depId).remove(contact);
            }
            // Re-tests from the parent upward after the chain of fully selected ancestors has been
            // demoted.
            calculateParentDepContactCount(parentId);
        }
        // This runs on every contact path so the per-department count stays in step.
        if (contact != null) {
            decreaseUniqueContactSelectList(contact);
        }
    }

    /**
     * Demotes this department and then each fully selected ancestor in turn. Example: A contains B
     * contains C, all full; a call with C demotes C, then B, then A, and each gets a copy of its
     * cached members. A department with no cached members gets no pick-list entry.
     */
    private void resetDepForDelContact(ContactDepBean bean) {
        if (depSelectList.get(bean.getId()) != null) {
            depSelectList.remove(bean.getId());
            List<ContactBean> list = new ArrayList<>();
            if (depContactsMap.get(bean.getId()) != null) {
                list.addAll(depContactsMap.get(bean.getId()));
            }
            if (list.size() > 0) {
                contactSelectList.put(bean.getId(), list);
            }
            if (depSelectList.get(bean.getParentId()) != null) {
                resetDepForDelContact(depSelectList.get(bean.getParentId()));
            }
        }
    }

    /**
     * 添加终端到已选终端里
     */
    public void addTerminalToSelectList(ContactTerminalBean bean) {
        // Duplicates, as found by contains, are skipped, and so are terminals marked not
        // selectable by addInvitedTerminals.
        if (!terminalSelectList.contains(bean) && bean.isAbleSelect()) {
            terminalSelectList.add(bean);
        }
    }

    /**
     * 从已选终端里移除该终端
     */
    public void delTerminalFromSelectList(ContactTerminalBean bean) {
        if (terminalSelectList.contains(bean)) {
            terminalSelectList.remove(bean);
        }
    }

    /**
     * 添加某个部门到已选联系人里（部门）
     *
     * @param dep 要选中的部门对象
     */
    public void addDepToSelectList(ContactDepBean dep) {
        // Acts only when the department is not yet full and getCount() is above zero. The
        // department is marked, its individual picks are dropped, and its children are recursed
        // into before its own members are counted. Each member's counter is bumped under this
        // department's id.
        if (depSelectList.get(dep.getId()) == null && dep.getCount() > 0) {
            depSelectList.put(dep.getId(), dep);
            contactSelectList.remove(dep.getId());
            if (dep.getChildren() != null) {
                for (ContactDepBean depBean : dep.getChildren()) {
                    addDepToSelectList(depBean);
                }
            }
            if (depContactsMap.get(dep.getId()) == null) {
                loadContactsFromDBAndConvert(dep.getId());
            }
            if (depContactsMap.get(dep.getId()) != null) {
                for (ContactBean contact : depContactsMap.get(dep.getId())) {
                    CustomLogUtil.i("ContactsManager", "addDepToSelectList before increaseUniqueContactSelectList addDepToSelectList contact = " + contact);
                    increaseUniqueContactSelectList(contact);
                }
            }
        }

        // Runs even when the guard above skipped the department, so the parent is always
        // re-evaluated.
        calculateParentDepContactCount(dep.getParentId());
    }

    /**
     * 从已选联系人里移除该部门
     *
     * @param dep dep
     */
    public void delDepFromSelectList(ContactDepBean dep) {
        // Reverses addDepToSelectList down the subtree. This department's member counters are
        // decreased only when children is non-null, and that step expects the members cached by
        // addDepToSelectList to be present in depContactsMap.
        if (depSelectList.get(dep.getId()) != null) {
            depSelectList.remove(dep.getId());
            contactSelectList.remove(dep.getId());
            if (dep.getChildren() != null) {
                for (ContactDepBean depBean : dep.getChildren()) {
                    delDepFromSelectList(depBean);
                }
                for (ContactBean contact : depContactsMap.get(dep.getId())) {
                    decreaseUniqueContactSelectList(contact);
                }
            }
        }
        // The parent is re-checked so that it leaves depSelectList once it is no longer complete.
        calculateParentDepContactCount(dep.getParentId());
    }

    /**
     * 发送邀请
     * @param confId 当前会议id
     * @param clientToken clientToken
     * @param listener OnInviteContactListener
     */
    public void inviteContactInConference(String confId, String clientToken, OnInviteContactListener listener) {
        String[] terminalIds = ContactSelectedUtils.getSelectedTerminalNums();
        String[] accountIds = ContactSelectedUtils.getSelectedContactIds();
        // Nothing is sent and the listener is never called when both id lists are null or empty.
        if ((accountIds != null && accountIds.length != 0) || (terminalIds != null && terminalIds.length != 0)) {
            JSONObject jsonObject = new JSONObject();
            // The body carries vmrNum and clientToken; uoIds and nums are added only when
            // non-empty. A JSONException is only printed, and the request still goes out with
            // whatever fields were already set.
            try {
                jsonObject.put("vmrNum", confId);
                jsonObject.put("clientToken", clientToken);
                if (accountIds != null && accountIds.length > 0) {
                    JSONArray array = new JSONArray();
                    for (String id : accountIds) {
                        array.put(id);
                    }
                    jsonObject.put("uoIds", array);
                }
                if (terminalIds != null && terminalIds.length > 0) {
                    JSONArray array = new JSONArray();
                    for (String num : terminalIds) {
                        array.put(num);
                    }
                    jsonObject.put("nums", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://api.meeting.example/meetingServer/v1/mobile/meeting/invite";

            // The JSON is posted asynchronously, and the outcome reaches the listener only through
            // the callbacks below.
            OkHttpUtils.post(url)
                    .postJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String code = responseJson.optString("code");
                                // Only code "0" counts as success, and only then is the selection
                                // cleared through ContactSelectedUtils. Any other code is passed
                                // to onInviteFailed as it is.
                                if ("0".equals(code)) {
                                    ContactSelectedUtils.clearAllSelectedContacts();
                                    if (listener != null) {
                                        listener.onInviteSuccess();
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onInviteFailed(code);
                                    }
                                }
                            } catch (JSONException e) {
                                // A response that is not valid JSON is reported with the same
                                // "-999" code as a transport error.
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onInviteFailed("-999");
                                }
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            super.onError(isFromCache, call, response, e);
                            if (listener != null) {
                                listener.onInviteFailed("-999");
                            }
                        }
                    });
        }
    }

    /** 已邀请与会终端 */
    private List<ConferenceDetailBean.TerminalMember> invitedTerminalList;
    /** 已邀请与会联系人 */
    private List<ConferenceDetailBean.MeetingMember> invitedContactsList;

    /**
     * 添加已被邀请的终端
     * @param terminalLists terminalLists
     */
    public void addInvitedTerminals(List<ConferenceDetailBean.TerminalMember> terminalLists) {
        // On the first call the manager keeps the caller's list instance itself; later calls clear
        // and refill that same instance. Matching terminals become unselectable, so
        // addTerminalToSelectList refuses them; terminals marked by earlier calls are not reset
        // here.
        if (invitedTerminalList == null) {
            invitedTerminalList = terminalLists;
        } else {
            invitedTerminalList.clear();
            invitedTerminalList.addAll(terminalLists);
        }
        for (ContactTerminalBean terminalBean : terminalBeanList) {
            for (ConferenceDetailBean.TerminalMember terminal : terminalLists) {
                if (terminalBean.getAccountNum().equals(terminal.accountNum)) {
                    terminalBean.setAbleSelect(false);
                }
            }
        }
    }

    /**
     * 添加已被邀请的联系人
     * @param userList userList
     */
    public void addInvitedContacts(List<ConferenceDetailBean.MeetingMember> userList) {
        // Matches getId against uoId only in department "0"'s list, so that list must already be
        // loaded. Lists cached under other department keys hold separate ContactBean objects and
        // are not marked.
        if (invitedContactsList == null) {
            invitedContactsList = userList;
        } else {
            invitedContactsList.clear();
            invitedContactsList.addAll(userList);
        }
        for (ContactBean bean : depContactsMap.get("0")) {
            for (ConferenceDetailBean.MeetingMember user : userList) {
                if (bean.getId().equals(user.uoId)) {
                    bean.setAbleSelect(false);
                }
            }
        }
    }

    /**
     * 移除已被邀请的终端或用户
     * @param removeMemberList 移除的终端或用户信息
     */
    public void removeInvited(List<RemoveInvitationMemberBean> removeMemberList) {
        // Type 2 entries are matched as terminals by account number, and type 1 entries as
        // contacts by id in department "0"; any other type is ignored. Matches become selectable
        // again and are removed from the invited lists.
        for (RemoveInvitationMemberBean removeMember : removeMemberList) {
            if (removeMember.type == 2) {
                for (ContactTerminalBean bean : terminalBeanList) {
                    if (removeMember.memberId.equals(bean.getAccountNum())) {
                        bean.setAbleSelect(true);
                    }
                }
                if (invitedTerminalList != null) {
                    // A local alias of the same list, so iterator.remove edits invitedTerminalList
                    // itself.
                    List<ConferenceDetailBean.TerminalMember> list = invitedTerminalList;
                    Iterator<ConferenceDetailBean.TerminalMember> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ConferenceDetailBean.TerminalMember item = iterator.next();
                        if (item.accountNum.equals(removeMember.memberId)) {
                            iterator.remove();
                        }
                    }
                }
            } else if (removeMember.type == 1) {
                for (ContactBean bean : depContactsMap.get("0")) {
                    if (removeMember.memberId.equals(bean.getId())) {
                        bean.setAbleSelect(true);
                    }
                }
                if (invitedContactsList != null) {
                    List<ConferenceDetailBean.MeetingMember> list = invitedContactsList;
                    Iterator<ConferenceDetailBean.MeetingMember> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ConferenceDetailBean.MeetingMember item = iterator.next();
                        if (item.uoId.equals(removeMember.memberId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取已被邀请的参会联系人
     */
    public List<ConferenceDetailBean.MeetingMember> getInvitedContactsList() {
        return invitedContactsList;
    }

    /**
     * 获取已被邀请的参会终端
     */
    public List<ConferenceDetailBean.TerminalMember> getInvitedTerminalList() {
        return invitedTerminalList;
    }

    /**
     * Empties the invited lists in place, keeping their instances, and re-enables department "0"
     * and all terminals. depId optionally re-enables another cached department too, since its
     * beans are separate objects that the "0" loop does not reach.
     */
    public void clearInvited(String depId) {
        if (invitedTerminalList != null) {
            invitedTerminalList.clear();
        }
        if (invitedContactsList != null) {
            invitedContactsList.clear();
        }
        if (depContactsMap.get("0") != null) {
            for (ContactBean bean : depContactsMap.get("0")) {
                bean.setAbleSelect(true);
            }
        }
        for (ContactTerminalBean bean : terminalBeanList) {
            bean.setAbleSelect(true);
        }
        if (!TextUtils.isEmpty(depId)) {
            List<ContactBean> contactBeans = getDepContactsMap().get(depId);
            if (contactBeans != null && contactBeans.size() > 0) {
                for (ContactBean bean : contactBeans) {
                    bean.setAbleSelect(true);
                }
            }
        }
    }

    /**
     * onInviteFailed receives either the server's code or "-999" for a parse or transport failure.
     */
    public interface OnInviteContactListener {
        void onInviteSuccess();
        void onInviteFailed(String code);
    }
}
