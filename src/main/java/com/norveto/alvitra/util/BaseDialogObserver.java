package com.norveto.alvitra.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's dialogs that are showing: each dialog registers when shown and unregisters when
 * it closes.
 */
public class BaseDialogObserver {

    private static final BaseDialogObserver instance = new BaseDialogObserver();
    private final List<Dialog> dialogs = new ArrayList<>();

    public static BaseDialogObserver getInstance() {
        return instance;
    }

    public synchronized void regist(Dialog dialog) {
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public synchronized void unregist(Dialog dialog) {
        dialogs.remove(dialog);
    }
}
