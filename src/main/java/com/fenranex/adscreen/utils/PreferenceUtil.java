/*
 * Reads and writes settings in the private SharedPreferences file "config" through one lazily
 * built instance, and the file is opened only when that instance is first built. Each getInstance
 * call replaces the shared static editor, so getInstance must run before any setter. Writes go
 * through setObjectValue, which picks the typed put from the runtime type of the value. Reads go
 * through getValue, which picks the typed get from the type of the default. The login helpers use
 * these to store or drop the token, user id and user type.
 */
package com.fenranex.adscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.models.LoginModel;
import com.fenranex.adscreen.net.models.TokenDataEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {
    private static PreferenceUtil mPreferenceUtil;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private static final String PREFERENCE_NAME = "config";

    private PreferenceUtil(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context cxt) {
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new PreferenceUtil(cxt);
        }
        // The editor is fetched anew on every call, so all callers share whichever editor was made
        // last, and edits staged through it are applied by the next write from any caller.
        editor = mSharedPreferences.edit();
        return mPreferenceUtil;
    }

    public void setStringValue(String keyName, Object keyValue) {
        editor.putString(keyName, (String) keyValue);
        // Unlike the other setters, this one writes synchronously with commit.
        editor.commit();
    }

    public void setObjectValue(String keyName, Object keyValue) {
        if (keyValue instanceof Integer) {
            editor.putInt(keyName, (Integer) keyValue);
        } else if (keyValue instanceof String) {
            editor.putString(keyName, (String) keyValue);
        } else if (keyValue instanceof Boolean) {
            editor.putBoolean(keyName, (Boolean) keyValue);
        } else if (keyValue instanceof Long) {
            editor.putLong(keyName, (Long) keyValue);
        }

        // A value of any other type, such as a Double or null, stages nothing, yet apply still
        // runs for whatever the shared editor already holds.
        SharedPreferencesCompat.apply(editor);
    }

    public String getStringValue(String keyName) {
        return (String) getValue(keyName, "");
    }

    public boolean getBooleanValue(String keyName) {
        return (boolean) getValue(keyName, false);
    }

    public boolean getBooleanValue(String keyName, boolean defValue) {
        return mSharedPreferences.getBoolean(keyName, defValue);
    }

    public long getLongValue(String keyName) {
        // getValue returns null for a Long default, so longs are read directly here, and a missing
        // key gives 0.
        return mSharedPreferences.getLong(keyName, 0);
    }

    public Integer getIntegerValue(String keyName) {
        // A missing key yields -1.
        return (Integer) getValue(keyName, -1);
    }
    public String  getValue(String keyName){
        return (String) getValue(keyName, "");
    }

    public Object getValue(String keyName, Object defValue) {
        if (defValue instanceof Integer) {
            return mSharedPreferences.getInt(keyName, (Integer) defValue);
        } else if (defValue instanceof String) {
            return mSharedPreferences.getString(keyName, (String) defValue);
        } else if (defValue instanceof Boolean) {
            return mSharedPreferences.getBoolean(keyName, (Boolean) defValue);
        }
        // A default of any other type, including null, returns null whether or not the key exists.
        return null;
    }

    /**
     * 存储登陆基本信息
     */
    public void setLogin(LoginModel entity) {
        // Every link of the getData().getData1() chain must be non-null, or a NullPointerException
        // stops the method before the id is saved.
        setToken(entity.getData().getData1().getTokenData());
        setObjectValue(Constant.ID, entity.getData().getData1().getAppUser().getId());
        setObjectValue(Constant.USER_TYPE, entity.getData().getData1().getAppUser().getUserType());

        // The same values are also copied to static fields of MyApplication, and the phone number
        // is kept only there, not in preferences.
        MyApplication.user_id=entity.getData().getData1().getAppUser().getId()+"";
        MyApplication.userType=entity.getData().getData1().getAppUser().getUserType();
        MyApplication.phone=entity.getData().getData1().getAppUser().getPhoneNumber()+"";
    }

    /**
     * 存储token等基本信息
     */
    public void setToken(TokenDataEntity mToken) {
        // A null token leaves the stored token, refresh token and expiry untouched.
        if (mToken != null) {

            setObjectValue(Constant.TOKEN, mToken.getToken());
            setObjectValue(Constant.REFRESH_TOKEN, mToken.getRefreshToken());
            setObjectValue(Constant.EXPIRE_TIME, mToken.getExpireTime());
        }
    }

    /**
     * 退出删除用户数据
     */
    public void removeLogout() {
        // The four keys are first overwritten with blank values and then removed, each step
        // applied on its own, so after the last apply none of them is present.
        setObjectValue(Constant.TOKEN, "");
        setObjectValue(Constant.REFRESH_TOKEN, "");
        setObjectValue(Constant.EXPIRE_TIME, 0);
        setObjectValue(Constant.ID, 0);
        remove(Constant.TOKEN);
        remove(Constant.REFRESH_TOKEN);
        remove(Constant.EXPIRE_TIME);
        remove(Constant.ID);
    }

    public void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public void clear() {
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 通过反射调用apply，找不到或调用失败时退回commit
     */
    private static class SharedPreferencesCompat {
        /**
         * This is resolved once, when the nested class is first used, and is null when Editor has
         * no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                Class<?> clz = SharedPreferences.Editor.class;
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return method;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // This is reached when no apply method was found or its reflective call threw, so the
            // write still lands, though synchronously.
            editor.commit();

        }
    }
}
