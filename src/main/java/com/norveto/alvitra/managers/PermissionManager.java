/*
 * Holds the current role in a lazily created singleton and loads it from SharedData key
 * "permission_role" on construction, mapping 0 to VISITOR, 1 to FORMAL and anything else to NONE.
 * setSelfRole persists the raw int, remaps it and notifies listeners only when the role actually
 * changes. saveRoleByAuth changes just the in-memory role. doActionByRole reads the role and calls
 * the RoleAction callback that matches it.
 */
package com.norveto.alvitra.managers;

import android.content.Context;

import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.SharedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据是访客还是正式会员区分界面权限
 */

public class PermissionManager {
    /**
     * A plain list: add rejects null and repeats, so each listener is told at most once per
     * change.
     */
    private List<RoleChangedListener> mRoleChangedListeners;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static PermissionManager mInstance;
    private Role mRole = Role.NONE;
    private Context mContext;

    private PermissionManager(){
        mRoleChangedListeners = new ArrayList<>();
        // MyApplication must already be set up before the first getInstance call, or this line
        // cannot get a context.
        mContext = MyApplication.getInstance().getApplicationContext();
        init();
    }

    public static PermissionManager getInstance(){
        if(mInstance == null){
            synchronized (PermissionManager.class){
                if(mInstance == null){
                    mInstance = new PermissionManager();
                }
            }
        }
        return mInstance;
    }

    private void init(){
        int permissionRole = SharedData.readInt(mContext, "permission_role");
        switch (permissionRole){
            case 0:
                //代表访客
                mRole = Role.VISITOR;
                break;
            case 1:
                //代表很咖
                mRole = Role.FORMAL;
                break;
            default:
                mRole = Role.NONE;
                break;
        }
    }

    public void addRoleChangedListener(RoleChangedListener roleChangedListener){
        if(roleChangedListener != null && !mRoleChangedListeners.contains(roleChangedListener)){
            mRoleChangedListeners.add(roleChangedListener);
        }
    }

    public void removeRoleChangedListener(RoleChangedListener roleChangedListener){
        if(roleChangedListener != null){
            mRoleChangedListeners.remove(roleChangedListener);
        }
    }

    public Role getSelfRole(){
        return mRole;
    }

    public void setSelfRole(int role){
        // The raw int is stored before mapping, so setSelfRole(5) stores 5, gives NONE now, and
        // init reads NONE again on the next construction.
        SharedData.addInt(mContext, "permission_role", role);

        Role oldRole = mRole;
        switch (role) {
            case 0:
                //代表访客
                mRole = Role.VISITOR;
                break;
            case 1:
                //代表很咖
                mRole = Role.FORMAL;
                break;
            default:
                mRole = Role.NONE;
                break;
        }
        // Calling setSelfRole(1) twice notifies listeners once, because the second call leaves
        // FORMAL unchanged.
        if(oldRole != mRole) {
            for (RoleChangedListener listener : mRoleChangedListeners) {
                if (listener != null) {
                    listener.onRoleChanged(mRole);
                }
            }
        }
    }

    public void doActionByRole(RoleAction roleAction){
        Role role = getSelfRole();
        switch (role){
            // With no role neither callback runs, even when roleAction is given.
            case NONE:
                break;
            case VISITOR:
                if(roleAction != null){
                    roleAction.onVistorAction();
                }
                break;
            case FORMAL:
                if(roleAction != null){
                    roleAction.onFormalAction();
                }
                break;
        }
    }

    public boolean isNoneRole(){
        return mRole == Role.NONE;
    }

    /**
     * Maps 1 or 2 to FORMAL, 0 to VISITOR and anything else to NONE, so isSameRole(3) is true
     * while the role is NONE.
     */
    public boolean isSameRole(int authFlag){
        Role role = Role.NONE;
        if(authFlag == 1 || authFlag == 2){
            role = Role.FORMAL;
        } else if(authFlag == 0){
            role = Role.VISITOR;
        }
        return getSelfRole() == role;
    }

    public void saveRoleByAuth(int authFlag){
        Role role = Role.NONE;
        // Flags 1 and 2 both give FORMAL here, as in isSameRole. Nothing is persisted and no listener is
        // told.
        if(authFlag == 1 || authFlag == 2){
            role = Role.FORMAL;
        } else if(authFlag == 0){
            role = Role.VISITOR;
        }
        // The value lasts until setSelfRole is called or a new process builds the singleton, which
        // rereads the stored int.
        mRole = role;
    }


    public enum Role{
        /**
         * VISITOR and FORMAL carry the same numbers that init and setSelfRole map from; NONE
         * carries -1.
         */
        NONE(-1),VISITOR(0),FORMAL(1);

        private int role;

        Role(int role) {
            this.role = role;
        }

        public int getRole() {
            return role;
        }
    }

    public interface RoleAction{
        void onVistorAction();
        void onFormalAction();
    }

    /**
     * Empty bodies let a caller override only one branch. Being a non-static inner class, it needs
     * an enclosing instance, as in getInstance().new SimpleRoleAction().
     */
    public class SimpleRoleAction implements RoleAction{

        @Override
        public void onVistorAction() {

        }

        @Override
        public void onFormalAction() {

        }
    }

    public interface RoleChangedListener{
        void onRoleChanged(Role role);
    }
}
