/*
 * Keeps subclasses in step with the login user: a listener is added to LoginManager in onCreate
 * and removed in onDestroy, and every user-info change in between calls updateUserInfo.
 * requestLoginUserInfo asks LoginManager for fresh data and calls onHandleLoginUserInfo on success
 * only; a failure does nothing.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;

import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;

public abstract class MineBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginManager.getInstance().addLoginUserInfoChangedListener(loginUserInfoChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoginManager.getInstance().removeLoginUserInfoChangedListener(loginUserInfoChangedListener);
    }

    /**
     * An instance field initializer runs before onCreate, so the listener is never null when it is
     * added or removed.
     */
    private LoginManager.LoginUserInfoChangedListener loginUserInfoChangedListener = new LoginManager.LoginUserInfoChangedListener() {
        @Override
        public void onLoginUserInfoChanged() {
            updateUserInfo();
        }
    };

    protected abstract void updateUserInfo();

    protected void requestLoginUserInfo() {
        LoginManager.getInstance().requestLoginUserInfo(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                onHandleLoginUserInfo();
            }

            @Override
            public void onFailed(String code) {

            }
        });
    }

    protected abstract void onHandleLoginUserInfo();

}
