/*
 * Wraps the app's default SharedPreferences in a single process-wide instance with typed get and
 * set helpers and a set of shared key names. Callers get the instance from getInstance and must
 * call initialize with a Context before any read or write. Until then every private lookup yields
 * null, so getters return their fallback and setters and removeData return false. Each write
 * builds a fresh editor, applies one change and commits it synchronously, then reports whether the
 * commit succeeded. Reads go to the default preferences file on every call, so nothing is cached
 * in this class.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class PengPreferences {
    private static final String TAG = "PengPreferences";
    /**
     * Set only by initialize. While it is null, every accessor falls back to its default or to
     * false, and nothing is written.
     */
    private Context mContext = null;
    private static PengPreferences mInstance = null;

    public static final String MIRROR = "mirror";
    public static final String SYSTEM_LANGUAGE = "system_language";
    public static final String LANGUAGE_FLAG = "language_flag";
    public static final String AUTO_ANSWER = "auto_answer";
    public static final String CALL_RATE = "call_rate";
    /**
     * This is a fallback value for the CALL_RATE entry, not a key of its own.
     */
    public static final String DEFAULT_CALL_RATE = "high";
    public static final String SIP_PROXY = "sip_proxy";
    public static final String SIP_DOMAIN = "sip_domain";
    public static final String SIP_USER_NAME = "sip_user_name";
    public static final String SIP_PASSWORD = "sip_password";
    public static final String SIP_AUTO_REGISER = "sip_auto_register";
    public static final String CURRENT_SCREEN_LAYOUT = "current_screen_layout";
    public static final String DEVICE_REGISTER_JSON = "device_register_json";
    public static final String CUSTOMIZATION_JSON = "customization_json";
    public static final String IS_360_SN = "is_360_sn";
    public static final String IS_AFTER_627 = "is_after_627";

    /**
     * May be called more than once. Each call replaces the Context that later reads and writes
     * use.
     */
    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that two first calls at the same time still create only one instance. The
     * instance starts without a Context, so initialize is still required.
     */
    public static synchronized PengPreferences getInstance() {
        if (PengPreferences.mInstance == null) {
            PengPreferences.mInstance = new PengPreferences();
        }
        return PengPreferences.mInstance;
    }

    private SharedPreferences _getPreferences() {
        // Fetches the default preferences for the stored Context on each call, and returns null
        // before initialize.
        if (mContext != null)
            return PreferenceManager.getDefaultSharedPreferences(mContext);
        else
            return null;
    }

    private SharedPreferences.Editor _getEditor() {
        final SharedPreferences prefs = _getPreferences();
        if (prefs != null) {
            return prefs.edit();
        }

        return null;
    }

    public boolean contains(final String key) {
        // Returns false both when the key is absent and when no Context is set, so callers cannot
        // tell these two cases apart.
        SharedPreferences prefs = _getPreferences();
        if (prefs != null && prefs.contains(key)) {
            return true;
        }

        return false;
    }

    public Map<String, ?> getAllData() {
        // Returns null, not an empty map, when the instance has not been initialized.
        SharedPreferences prefs = _getPreferences();
        if (prefs != null) {
            return prefs.getAll();
        }

        return null;
    }

    public boolean removeData(String strKey) {
        if (strKey != null) {
            // Removing an absent key still commits, so this returns true whenever the commit
            // itself succeeds.
            SharedPreferences.Editor editor = _getEditor();
            if (editor != null) {
                editor.remove(strKey);

                if (editor.commit()) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getStringData(String strKey) {
        // The result is null for a null key, for an uninitialized instance, or for a missing
        // entry.
        String strRet = null;

        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                strRet = prefs.getString(strKey, null);
            }
        }

        return strRet;
    }

    public String getStringData(String strKey, String strValue) {
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                return prefs.getString(strKey, strValue);
            }
        }
        return strValue;
    }

    public boolean setStringData(String strKey, String strData) {
        // Null data is refused and not stored, so this method cannot clear a key; removeData does
        // that.
        if (strKey != null &&  strData != null) {
            SharedPreferences.Editor editor = _getEditor();
            if (editor != null) {
                editor.putString(strKey, strData);

                if (editor.commit()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean getBooleanData(String strKey) {
        // The default is false, so a stored false and a missing key give the same result.
        boolean bRet = false;
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                bRet = prefs.getBoolean(strKey, false);
            }
        }

        return bRet;
    }

    public boolean getBooleanData(String strKey, boolean bValue) {
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                return prefs.getBoolean(strKey, bValue);
            }
        }
        return bValue;
    }

    public boolean setBooleanData(String strKey, boolean bData) {
        if (strKey != null) {
            SharedPreferences.Editor editor = _getEditor();
            if (editor != null) {
                editor.putBoolean(strKey, bData);
                if (editor.commit()) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getIntData(String strKey) {
        // -1 marks a missing value, so a stored -1 cannot be told apart from an absent key or an
        // uninitialized instance.
        int nRet = -1;
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                nRet = prefs.getInt(strKey, -1);
            }
        }

        return nRet;
    }

    public int getIntData(String strKey, int value) {
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                return prefs.getInt(strKey, value);
            }
        }

        return value;
    }

    public boolean setIntData(String strKey, int nData) {
        if (strKey != null ) {
            SharedPreferences.Editor editor = _getEditor();
            if (editor != null) {
                editor.putInt(strKey, nData);
                if (editor.commit()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * There is no one-argument getter for long values, so the caller always supplies the fallback.
     */
    public long getLongData(String strKey, long value) {
        if (strKey != null) {
            SharedPreferences prefs = _getPreferences();
            if (prefs != null) {
                return prefs.getLong(strKey, value);
            }
        }

        return value;
    }

    public boolean setLongData(String strKey,long lData) {
        if (strKey != null) {
            // commit runs on the calling thread and returns false if the write fails, so avoid
            // calling this where blocking matters.
            SharedPreferences.Editor editor = _getEditor();
            if (editor != null) {
                editor.putLong(strKey, lData);
                if (editor.commit()) {
                    return true;
                }
            }
        }

        return false;
    }
}
