/*
 * Application subclass that keeps the application context in a static field, so the static helpers
 * can work without being passed a context. onCreate stores that context, saves the lowercased
 * Constants.MOBILETYPE through SPUtils and registers push according to CommonUtil.checkMoblieType.
 * It then initialises RongIM and MUserInfoProvider. The other methods use that context to read
 * package, storage, fingerprint and task state; they also check server state codes and connect
 * RongIM with a stored token.
 */
package com.mellaro.wealth.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.mellaro.wealth.R;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.videocall.MUserInfoProvider;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.List;

/**
 * 应用入口, 提供全局的Context及公共方法
 */
public class WealthApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // CommonUtil读取的手机品牌(小写)
        SPUtils.putString(Constants.LOWER_MOBILE_TYPE, Constants.MOBILETYPE.toLowerCase());
        // 按手机类型注册推送(华为在SplashActivity): token存给CommonUtil.sendDeviceToken,
        // 点击通知交给CommonUtil.pushAction; 小米的两者在MiPushReceiver
        String typeCode = CommonUtil.checkMoblieType();
        // Example: type code "1" registers PushAgent and saves the token it reports, and "2"
        // registers MiPushClient. Any other code, including null, registers nothing here, because
        // "1".equals(typeCode) does not throw on null.
        if ("1".equals(typeCode)) {
            PushAgent pushAgent = PushAgent.getInstance(this);
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    SPUtils.putString(Constants.YOUMENG_DEVICE_TOKEN, deviceToken);
                }
            });
            pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void launchApp(Context context, UMessage msg) {
                    CommonUtil.pushAction(context);
                }
            });
        } else if ("2".equals(typeCode)) {
            MiPushClient.registerPush(this);
        }
        RongIM.init(this);
        MUserInfoProvider.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 当前版本名, 如 "1.0.0"
     */
    public static String getVersion() {
        try {
            // Looks up this app's own package and returns its versionName from the manifest; if
            // the lookup throws NameNotFoundException, it returns an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 公共的状态码处理. 返回true时调用者继续按状态码处理(997/999由调用者交给ActivityHelper.goUnlock),
     * 没有状态码的响应在这里提示并返回false.
     */
    public static boolean commonStateCode(String state) {
        // Only a null state counts as a failure here. Any non-null code, including an error code,
        // returns true and is left to the caller's own switch.
        if (state == null) {
            UIUtils.showToastReosurce(R.string.network_error);
            return false;
        }
        return true;
    }

    /**
     * 用保存的token连接融云
     */
    public static void connectToRongYun() {
        // The token is read through SPUtils under Constants.TOKEN when the method is called, not
        // passed in; all three callbacks ignore their results.
        String token = SPUtils.getString(Constants.TOKEN);
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWXinstall(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 拍照、裁剪图片的保存目录
     */
    public static String getAppDir() {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead. Either way the result is the path of an "images"
        // subfolder, which this method does not create.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "images").getAbsolutePath();
    }

    /**
     * 设备是否有指纹硬件并已录入指纹
     */
    public static boolean isSupportedFingerPrint() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        // Both checks are needed: a device can have the hardware but no enrolled fingerprint, and
        // in that case this returns false.
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * 指定包名的应用是否有正在运行的任务
     */
    public static boolean getAppSatus(Context ctx, String pkg) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 tasks and returns true if the package owns the top or the base
        // activity of any of them. On newer platform versions, getRunningTasks reports only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName top = task.topActivity;
            ComponentName base = task.baseActivity;
            if ((top != null && pkg.equals(top.getPackageName()))
                    || (base != null && pkg.equals(base.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
