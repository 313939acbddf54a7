/*
 * Answers whether the app runs on a Huawei EMUI device by combining a distribution-channel check
 * with a system property read through reflection, and keeps one shared instance reached through
 * getInstance. isHuaweiEmui needs both the channel to be huawei and a non-empty EMUI version
 * string. The version lookup is static, so it can be called without the instance.
 */
package com.drasato.recite.device.huawei;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.drasato.recite.util.Logger;

import com.drasato.recite.login2.LoginPresenter2;
import com.drasato.recite.model.ChannelType;

import java.lang.reflect.Method;

public class HuaweiDeviceHelper {

    /**
     * This field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile HuaweiDeviceHelper instance = null;

    /**
     * 私有构造方法
     */
    private HuaweiDeviceHelper() {

    }

    public interface PayResultListener {
    }

    public void init(Application context) {
    }

    public void bindActivity(Activity aty) {
    }

    /**
     * 请求登录
     */
    public void requestLogin(final boolean forceLogin, final boolean isBind, final LoginPresenter2 viewNetListener) {
    }

    public void submitPayOrder(String orderID, int discountId, PayResultListener payResultListener) throws Exception {
    }

    /**
     * 是否为华为EMUI手机系统
     */
    public boolean isHuaweiEmui() {
        return isHuawei() && hasEmuiVersion();
    }

    /**
     * 是否为华为手机
     */
    public boolean isHuawei() {
        // The result comes from the app's current channel, not from any device property.
        if (ChannelType.getCurrentChannel() == ChannelType.huawei) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否拥有华为EMUI版本
     */
    public boolean hasEmuiVersion() {
        String emuiVer = getEmuiVersion();
        // Any failure in the reflective lookup yields an empty string, so this returns false
        // instead of throwing.
        return !TextUtils.isEmpty(emuiVer);
    }

    /**
     * 获取华为EMUI版本号，非华为手机返回的是空字符串
     */
    public static String getEmuiVersion() {
        String emuiVersion = "";
        Method get;
        Class<?>[] clsArray = new Class<?>[]{String.class};
        Object[] objArray = new Object[]{"ro.build.version.emui"};
        try {
            // SystemProperties is hidden platform API, so the class and its static get(String)
            // method are looked up by name. Because get is static, the receiver passed to invoke
            // is ignored.
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            get = SystemPropertiesClass.getDeclaredMethod("get", clsArray);
            String version = (String) get.invoke(SystemPropertiesClass, objArray);
            Logger.info("huawei", "get EMUI version is:" + version);
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (ClassNotFoundException e) {
            Logger.error("huawei", " getEmuiVersion wrong, ClassNotFoundException");
        } catch (LinkageError e) {
            Logger.error("huawei", " getEmuiVersion wrong, LinkageError");
        } catch (NoSuchMethodException e) {
            Logger.error("huawei", " getEmuiVersion wrong, NoSuchMethodException");
        } catch (NullPointerException e) {
            Logger.error("huawei", " getEmuiVersion wrong, NullPointerException");
        } catch (Exception e) {
            Logger.error("huawei", " getEmuiVersion wrong");
        }
        // This is reached when the property is empty or a lookup step threw. Each exception is
        // logged and swallowed, so callers always get a non-null string.
        return emuiVersion;
    }

    public static HuaweiDeviceHelper getInstance() {
        if (instance == null) {
            synchronized (HuaweiDeviceHelper.class) {
                if (instance == null) {
                    instance = new HuaweiDeviceHelper();
                }
            }
        }
        return instance;
    }
}
