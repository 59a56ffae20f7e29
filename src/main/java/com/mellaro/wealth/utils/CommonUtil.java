/*
 * Static helpers for an Android client. It reads connectivity from the active NetworkInfo and
 * storage size from StatFs, using external storage when it is mounted and the data directory
 * otherwise. Two update checks send the same version request and share the static dialog fields
 * and the in-flight flag. requestUpdateData also copies the server's page URLs into SPUtils, and
 * checkStep later reads them back, so checkStep opens the right pages only after a check has
 * succeeded. The other helpers register the push token, open screens and format stored values.
 */
package com.mellaro.wealth.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.model.UpdateVersion;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.widget.CommonDialog;
import com.mellaro.wealth.widget.CommonOneButtonDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * desc:公共处理工具类
 */

public class CommonUtil {
    /**
     * Log tag for the network-error messages written by both update checks.
     */
    private static final String TAG = "CommonUtil";

    /**
     * Holds the latest two-button update dialog so its anonymous click listeners can dismiss it;
     * each new check replaces it.
     */
    private static CommonDialog mDialog;
    /**
     * Holds the latest single-button dialog, used for forced updates and for the "no new version"
     * notice; each new dialog overwrites the previous reference.
     */
    private static CommonOneButtonDialog oneButtonDialog;
    /**
     * In-flight guard for requestUpdate; set before the user-triggered request is sent and cleared
     * in the response, error and dialog-button callbacks of requestUpdateDataFromUser.
     */
    private static boolean isRepeatRequestUpdate = false;
    /**
     * Shared formatter for handleMoney, built once with the default locale, so grouping and
     * decimal symbols follow that locale.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo yields null when no network is active, and the null check turns
        // that into false instead of an exception.
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 判断wifi是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        // Only the type of the active network is checked, not whether it is connected, so a Wi-Fi
        // network that is still connecting also counts.
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断移动网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isMobile(Context context) {
        // Same shape as isWifi; false when there is no active network or when it is any type other
        // than mobile.
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Shared lookup for the three network checks; it reads the system ConnectivityManager from the
     * given context on each call, so nothing is cached between calls.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 检查sd卡是否可用
     * true(可用)
     * false(不可用)
     *
     * @return
     */
    private static boolean checkSdCard() {
        // Compares the state string with MEDIA_MOUNTED, so read-only or removed media count as
        // unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡的总大小
     *
     * @return SD卡的总大小
     */
    private static long getSDcardTotalSize() {
        // Capacity in bytes is block size times block count; for example 4096-byte blocks ×
        // 1,000,000 blocks gives 4,096,000,000. It returns 0 when external storage is not mounted.
        long blockSize = 0;
        if (checkSdCard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs mStatFs = new StatFs(path.getPath());
            blockSize = mStatFs.getBlockSizeLong();
            long blockCountLong = mStatFs.getBlockCountLong();
            return blockSize * blockCountLong;
        } else {
            return blockSize;
        }
    }

    /**
     * 获取SD卡的可用大小
     *
     * @return SD卡的可用大小
     */
    private static long getSDcardAvailableSize() {
        // Same as the total-size method but multiplies by the available block count, the blocks
        // usable by the app, giving free bytes; 0 when not mounted.
        long blockSize = 0;
        if (checkSdCard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs mStatFs = new StatFs(path.getPath());
            blockSize = mStatFs.getBlockSizeLong();
            long availableBlocksLong = mStatFs.getAvailableBlocksLong();
            return blockSize * availableBlocksLong;
        } else {
            return blockSize;
        }
    }

    /**
     * 获取SD存储卡或存储芯片的总大小
     *
     * @return 存储卡的总大小
     */
    public static long getPhoneTotalSize() {
        // The branch is inverted: with no mounted external storage it measures the internal data
        // directory itself; otherwise it delegates to the external-storage method, whose own mount
        // check then passes.
        long blockSize = 0;
        if (!checkSdCard()) {
            File path = Environment.getDataDirectory();
            StatFs mStatFs = new StatFs(path.getPath());
            blockSize = mStatFs.getBlockSizeLong();
            long blockCountLong = mStatFs.getBlockCountLong();
            return blockSize * blockCountLong;
        } else {
            return getSDcardTotalSize();
        }
    }

    /**
     * 获取SD存储卡或存储芯片的可用大小
     *
     * @return 存储卡的可用大小
     */
    public static long getPhoneAvailableSize() {
        // Mirrors getPhoneTotalSize with available blocks, so both values always come from the
        // same storage volume at the moment of the call.
        long blockSize = 0;
        if (!checkSdCard()) {
            File path = Environment.getDataDirectory();
            StatFs mStatFs = new StatFs(path.getPath());
            blockSize = mStatFs.getBlockSizeLong();
            long availableBlocksLong = mStatFs.getAvailableBlocksLong();
            return blockSize * availableBlocksLong;
        } else {
            return getSDcardAvailableSize();
        }
    }

    /**
     * Attached to the forced-update dialogs. It consumes back-key events whose repeat count is
     * zero, so a single back press does not close the dialog; with
     * setCanceledOnTouchOutside(false) the button is the way out.
     */
    private static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            return ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0));
        }
    };

    /**
     * Startup version check. onlyRequest true refreshes the stored URLs, flags and red dot without
     * showing any dialog.
     */
    public static void requestUpdateData(final Context context, final boolean onlyRequest) {
        // The red dot is cleared at the start of every check. It is set to true again when the
        // server offers an optional update, whether or not its dialog is shown.
        SPUtils.putBoolean("is_show_update_red_dot", false);
        Map<String, String> params = new HashMap<>();
        String originalVersionName = WealthApplication.getVersion();
        // The dotted app version is reduced to its digits, for example "2.1.0" becomes "210", and
        // later parsed as an int for comparison with the server's versionCode.
        final String versionName = getVersionName(originalVersionName);
        params.put("code", versionName);
        params.put("type", "android");
        RetrofitClient.getInstance(context, "https://app.wealth-api.example/WEALTH_APP/V1/app/v102/").
                createBaseApi().get("app_1125", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "网络异常:" + e.toString());
            }

            @Override
            public void onNext(BaseResponse response) {
                switch (response.getState()) {
                    case "200":
                        // The response data is serialized back to JSON and parsed again by
                        // fastjson to map it into UpdateVersion.
                        String jsonStr = JSON.toJSONString(response.getData());
                        UpdateVersion updateVersion = JSON.parseObject(jsonStr, UpdateVersion.class);
                        List<UpdateVersion.HtmlUrl> htmlUrlList = updateVersion.getHtmlUrl();
                        if (htmlUrlList != null && htmlUrlList.size() > 0) {
                            for (int i = 0; i < htmlUrlList.size(); i++) {
                                UpdateVersion.HtmlUrl htmlUrlObj = htmlUrlList.get(i);
                                String key = htmlUrlObj.getKey();
                                String url = htmlUrlObj.getUrl();
                                // Each known key copies its URL into a fixed SPUtils key that
                                // other screens read. Unknown keys are ignored. Two keys write
                                // myIntegralUrl, so if both arrive, the later one in the list
                                // wins.
                                switch (key) {
                                    case "INIT_URL_evaluate":
                                        //风险评测地址
                                        SPUtils.putString("riskTestUrl",url);
                                        break;
                                    case "INIT_URL_retest":
                                        //我的风险测试
                                        SPUtils.putString("riskTestAgainUrl",url);
                                        break;
                                    case "INIT_URL_integral":
                                        //我的积分
                                        SPUtils.putString("myIntegralUrl",url);
                                        break;
                                    case "INIT_URL_myintegral":
                                        //我的积分
                                        SPUtils.putString("myIntegralUrl",url);
                                        break;
                                    case "INIT_URL_investor_upload":
                                        //查看合格投资者
                                        SPUtils.putString("qualifiedInvestorLookUrl",url);
                                        break;
                                    case "INIT_URL_id_card_up":
                                        //合格投资者上传(ing状态)证件
                                        SPUtils.putString("uploadIdcardUrl",url);
                                        break;
                                    case "INIT_URL_qualified_investors":
                                        //合格投资者认证
                                        SPUtils.putString("qualifiedInvestorUrl",url);
                                        break;
                                    case "INIT_URL_qualified_go":
                                        //专业投资者认证
                                        SPUtils.putString("qualifiedProfessionInvestorUrl",url);
                                        break;
                                    case "INIT_URL_profession_success":
                                        //查看专业投资者
                                        SPUtils.putString("professionInvestorUrl",url);
                                        break;
                                    case "INIT_URL_121_4":
                                        SPUtils.putString("productUrl",url);
                                        break;
                                    case "INIT_URL_121_3":
                                        /* 产品详情 */
                                        SPUtils.putString("product_detail_from_financial_h5_url", url);
                                        break;
                                    case "INIT_URL_121_1":
                                        /* 合格投资者认证页面 */
                                        SPUtils.putString("investor_verify_details_h5",url);
                                        break;
                                    case "INIT_URL_121_2":
                                        /* 完成后的二维码 */
                                        SPUtils.putString("qr_code_h5_url",url);
                                        break;
                                    case "INIT_URL_almanac":
                                        //黄历
                                        SPUtils.putString("almanacUrl", url);
                                        break;
                                    case "INIT_URL_agreement":
                                        //注册协议
                                        SPUtils.putString("registerAgreementUrl", url);
                                        break;
                                    case "INIT_URL_guestbook":
                                        //留言板
                                        SPUtils.putString("messageBoardUrl", url);
                                        break;
                                    case "INIT_URL_constellation":
                                        //星座
                                        SPUtils.putString("constellationUrl", url);
                                        break;
                                    case "INIT_URL_drumbeating":
                                        //击鼓传花
                                        SPUtils.putString("drumbeatingUrl", url);
                                        break;
                                    case "INIT_URL_asset_certificate":
                                        //资产证明
                                        SPUtils.putString("propertyProveUrl", url);
                                        break;
                                    case "INIT_URL_aboutus":
                                        // 关于我们
                                        SPUtils.putString("aboutUsUrl", url);
                                        break;
                                    case "server03-115":
                                        //活动地址
                                        SPUtils.putString("activityUrl", url);
                                        break;
                                }
                            }
                        }

                        final String versionUrl = updateVersion.getVersionUrl();
                        String versionCode = updateVersion.getVersionCode();
                        String isNewUpdate = updateVersion.getIsNewUpdate();
                        if (!(versionCode.equals(SPUtils.getString("receiveVersionCode"))) || ("1".equals(isNewUpdate))) {
                            SPUtils.putBoolean("isFirstUpdateLogin", true);
                            SPUtils.putBoolean("isFirstUpdateLoginPassword", true);
                            SPUtils.putBoolean("isFirstUpdateLoginFingerPrint", true);
                            SPUtils.putBoolean("isFirstUpdateLoginGesture", true);
                            SPUtils.putBoolean("isFirstUpdateHome", true);
                        }
                        SPUtils.putString("receiveVersionCode", versionCode);
                        // The comparison is numeric on digit strings: server "211" vs local "210"
                        // gives 210 < 211, so an update is offered; equal or higher local values
                        // skip the whole block.
                        int versionCodeInt = Integer.parseInt(versionCode);
                        int versionNameInt = Integer.parseInt(versionName);
                        if (!(versionNameInt >= versionCodeInt)) {
                            // The red dot is set only for an optional update ("0"); a forced
                            // update leaves it at the false value written at the start.
                            SPUtils.putBoolean("is_show_update_red_dot", "0".equals(isNewUpdate));
                            if (!onlyRequest) {
                                switch (isNewUpdate) {
                                    // Optional update: the confirm button dismisses the dialog and
                                    // opens versionUrl with ACTION_VIEW; the other button only
                                    // dismisses.
                                    case "0":
                                        //启动检查更新提示框
                                        mDialog = new CommonDialog(context);
                                        mDialog.setTitle("发现新版本");
                                        mDialog.setMessage(context.getString(R.string.discover_new_version));
                                        mDialog.setYesOnclickListener("去更新", new CommonDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                mDialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri content_url = Uri.parse(versionUrl);
                                                intent.setData(content_url);
                                                context.startActivity(intent);
                                            }
                                        });
                                        mDialog.setNoOnclickListener("暂不更新", new CommonDialog.onNoOnclickListener() {
                                            @Override
                                            public void onNoClick() {
                                                mDialog.dismiss();
                                            }
                                        });
                                        mDialog.show();
                                        break;
                                    // Forced update: back key and outside touches are blocked, and
                                    // the button opens versionUrl without dismissing, so the
                                    // dialog is still shown when the user comes back.
                                    case "1":
                                        //启动检查更新提示框
                                        oneButtonDialog = new CommonOneButtonDialog(context);
                                        oneButtonDialog.setCanceledOnTouchOutside(false);
                                        oneButtonDialog.setOnKeyListener(keylistener);
                                        oneButtonDialog.setTitle("发现新版本");
                                        oneButtonDialog.setMessage(context.getString(R.string.discover_new_version));
                                        oneButtonDialog.setOneButtonClickListener("去更新", new CommonOneButtonDialog.onOneButtonOnclickListener() {
                                            @Override
                                            public void onOneClick() {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri content_url = Uri.parse(versionUrl);
                                                intent.setData(content_url);
                                                context.startActivity(intent);
                                            }
                                        });
                                        oneButtonDialog.show();
                                        break;
                                }
                            }
                        }
                        break;
                    // The server state "7108" shows a toast; states other than this and "200" are
                    // ignored silently.
                    case "7108":
                        //网络异常
                        UIUtils.showToastReosurce(R.string.network_error);
                        break;
                }
            }
        });
    }

    /**
     * Registers this device for push under userId. pushIsLoggedIn is set before the request and
     * does not depend on its result.
     */
    public static void sendDeviceToken(Context context, String userId) {
        SPUtils.putBoolean("pushIsLoggedIn", true);
        Map<String, String> params = new HashMap<>();
        // Defaults to model "1" with the default stored token. If the lowercase device string
        // contains one of the listed substrings, model "3" or "2" and the matching stored token
        // are sent instead.
        String sendModel = "1";
        String deviceToken = SPUtils.getString("youmengDeviceToken");
        params.put("dUserId", userId);
        String mobileType = SPUtils.getString("lowerMobileType");
        if (mobileType.contains("huawei") || mobileType.contains("honor")) {
            sendModel = "3";
            deviceToken = SPUtils.getString("huaweiDeviceToken");
        } else if (mobileType.contains("xiaomi")) {
            sendModel = "2";
            deviceToken = SPUtils.getString("xiaomiDeviceToken");
        }
        params.put("deviceToken", deviceToken);
        params.put("sendModel", sendModel);
        RequestBody requestBody = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(context, "https://app.wealth-api.example/WEALTH_APP/V1/app/v111/").
                createBaseApi().json("app_2104", requestBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // commonStateCode decides whether the state is treated as valid; even for
                        // "200" nothing further is done, and network errors are ignored.
                        boolean correctState = WealthApplication.commonStateCode(response.getState());
                        if (correctState) {
                            switch (response.getState()) {
                                case "200":
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Ignores further calls while isRepeatRequestUpdate is true, that is while a check is waiting
     * for its answer. The flag is cleared when the answer or an error arrives.
     */
    public static void requestUpdate(Context mContext) {
        if (!isRepeatRequestUpdate) {
            isRepeatRequestUpdate = true;
            requestUpdateDataFromUser(mContext);
        }
    }

    /**
     * Update check run by the user. Unlike requestUpdateData, it stores no URLs, sets no flags and
     * always shows a result dialog unless the local version is higher.
     */
    public static void requestUpdateDataFromUser(final Context context) {
        Map<String, String> params = new HashMap<>();
        String originalVersionName = WealthApplication.getVersion();
        final String versionName = getVersionName(originalVersionName);
        params.put("code", versionName);
        params.put("type", "android");
        RetrofitClient.getInstance(context, "https://app.wealth-api.example/WEALTH_APP/V1/app/v102/").
                createBaseApi().get("app_1125", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                isRepeatRequestUpdate = false;
                Log.i(TAG, "网络异常:" + e.toString());
            }

            @Override
            public void onNext(BaseResponse response) {
                // The flag is cleared first, so a new request is accepted once this response
                // arrives, whatever dialog follows.
                isRepeatRequestUpdate = false;
                switch (response.getState()) {
                    case "200":
                        String jsonStr = JSON.toJSONString(response.getData());
                        UpdateVersion updateVersion = JSON.parseObject(jsonStr, UpdateVersion.class);
                        final String versionUrl = updateVersion.getVersionUrl();
                        String versionCode = updateVersion.getVersionCode();
                        int versionCodeInt = Integer.parseInt(versionCode);
                        int versionNameInt = Integer.parseInt(versionName);
                        // Three-way split on the numeric codes: local > server shows nothing,
                        // equal shows "no new version", lower shows an update dialog chosen by
                        // isNewUpdate. For example local "210" and server "210" give the notice.
                        if (!(versionNameInt > versionCodeInt)) {
                            if (versionNameInt == versionCodeInt) {
                                oneButtonDialog = new CommonOneButtonDialog(context);
                                oneButtonDialog.setTitle("没有发现新版本");
                                oneButtonDialog.setMessage("当前版本为最新版本");
                                oneButtonDialog.setOneButtonClickListener("我知道了", new CommonOneButtonDialog.onOneButtonOnclickListener() {
                                    @Override
                                    public void onOneClick() {
                                        // Resets the flag again when the notice is acknowledged;
                                        // it has already been cleared at the start of onNext.
                                        isRepeatRequestUpdate = false;
                                        oneButtonDialog.dismiss();
                                    }
                                });
                                oneButtonDialog.show();
                            } else {
                                //启动检查更新提示框
                                String isNewUpdate = updateVersion.getIsNewUpdate();
                                // Same two dialog styles as the startup check; "0" is optional
                                // with two buttons and "1" is forced and not cancellable. Any
                                // other value shows nothing.
                                switch (isNewUpdate) {
                                    case "0":
                                        //启动检查更新提示框
                                        mDialog = new CommonDialog(context);
                                        mDialog.setTitle("发现新版本");
                                        mDialog.setMessage(context.getString(R.string.discover_new_version));
                                        mDialog.setYesOnclickListener("去更新", new CommonDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                isRepeatRequestUpdate = false;
                                                mDialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri content_url = Uri.parse(versionUrl);
                                                intent.setData(content_url);
                                                context.startActivity(intent);
                                            }
                                        });
                                        mDialog.setNoOnclickListener("暂不更新", new CommonDialog.onNoOnclickListener() {
                                            @Override
                                            public void onNoClick() {
                                                isRepeatRequestUpdate = false;
                                                mDialog.dismiss();
                                            }
                                        });
                                        mDialog.show();
                                        break;
                                    case "1":
                                        //启动检查更新提示框
                                        oneButtonDialog = new CommonOneButtonDialog(context);
                                        oneButtonDialog.setCanceledOnTouchOutside(false);
                                        oneButtonDialog.setOnKeyListener(keylistener);
                                        oneButtonDialog.setTitle("发现新版本");
                                        oneButtonDialog.setMessage(context.getString(R.string.discover_new_version));
                                        oneButtonDialog.setOneButtonClickListener("去更新", new CommonOneButtonDialog.onOneButtonOnclickListener() {
                                            @Override
                                            public void onOneClick() {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri content_url = Uri.parse(versionUrl);
                                                intent.setData(content_url);
                                                context.startActivity(intent);
                                            }
                                        });
                                        oneButtonDialog.show();
                                        isRepeatRequestUpdate = false;
                                        break;
                                }
                            }
                        }
                        break;
                    case "7108":
                        //网络异常
                        UIUtils.showToastReosurce(R.string.network_error);
                        break;
                }
            }
        });
    }

    public static String getVersionName(String originalVersionName) {
        // Splits on literal dots; the regex escape is required because split takes a pattern and
        // an unescaped dot would match every character. A version with no dots is returned
        // unchanged.
        String[] versionArrays = originalVersionName.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String var : versionArrays) {
            builder.append(var);
        }
        return builder.toString();
    }

    public static void pushAction(Context context) {
        // When getAppSatus reports false for the app's package, the home screen is started.
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, for
        // example when called from a push receiver.
        boolean appSatus = WealthApplication.getAppSatus(context, "com.mellaro.wealth");
        if (!appSatus) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static OptionsPickerView getGenderPickerView(Context context, final TextView textView) {
        final ArrayList<String> genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");
        // options1 indexes genderList, so the picker's first column maps directly to the list; the
        // chosen text is shown in textView and saved under local_gender.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String gender = genderList.get(options1);
                textView.setText(gender);
                SPUtils.putString("local_gender", gender);
            }
        }).setTitleText("性别")//切换显示标题
                .build();
        // The options must be attached after build() so the picker has data to show; the caller is
        // responsible for showing the returned view.
        pickerView.setPicker(genderList);
        return pickerView;
    }

    public static void checkStep(Context context) {
        // Any stored investor files send the user to the view page. Otherwise investor_step 1 to 3
        // picks the next page. Any other value, including empty, does nothing. The URLs are the
        // ones saved by requestUpdateData.
        if (isUploadFile()) {
            ActivityHelper.goQualifiedInvestorH5(context, SPUtils.getString("qualifiedInvestorLookUrl"));
        } else {
            String step = SPUtils.getString("investor_step");
            if ("1".equals(step)) {
                ActivityHelper.goCompletePersonalInfo(context);
            } else if ("2".equals(step)) {
                ActivityHelper.goQualifiedInvestorH5(context, SPUtils.getString("uploadIdcardUrl"));
            } else if ("3".equals(step)) {
                ActivityHelper.goQualifiedInvestorH5(context, SPUtils.getString("qualifiedInvestorUrl"));
            }
        }
    }

    public static boolean isUploadFile() {
        boolean isUploadFile = false;
        String investFilesJson = SPUtils.getString("investor_file");
        // fastjson parses the stored array; a null or empty result counts as no upload, so an
        // absent preference gives false.
        List<User> investFilesLists = JSON.parseArray(investFilesJson, User.class);
        if (investFilesLists != null && investFilesLists.size() > 0) {
            isUploadFile = true;
        }
        return isUploadFile;
    }

    public static void checkIdentity(int position, List<Product> products, Context context) {
        // Employees go straight to product detail with the stored auth value and "0". Others go
        // through DialogUtils.judgeInvestor with their approve_code. position must be a valid
        // index into products.
        boolean isEmployee = SPUtils.getBoolean("employee");
        if (isEmployee) {
            String productId = products.get(position).getProductId();
            String productName = products.get(position).getProductName();
            String auth = SPUtils.getString("auth");
            ActivityHelper.goProductDetail(context, productId, productName, auth, "0");
        } else {
            String approveCode = SPUtils.getString("approve_code");
            DialogUtils.judgeInvestor(position, approveCode, products, context);
        }
    }

    public static String checkMoblieType() {
        // Maps the lowercase device string to the same codes that sendDeviceToken uses for
        // sendModel; an empty or unmatched string stays "1".
        String typeCode = "1";
        String mobileType = SPUtils.getString("lowerMobileType");
        if (!TextUtils.isEmpty(mobileType)) {
            if (mobileType.contains("xiaomi")) {
                typeCode = "2";
            } else if (mobileType.contains("huawei") || mobileType.contains("honor")) {
                typeCode = "3";
            }
        }
        return typeCode;
    }

    /**
     * 调系统拨号页面
     *
     * @param callPhoneNum 拨打的电话号码
     */
    public static void callPhone(Context context, String callPhoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + callPhoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static String handleMoney(String moneyStr) {
        // Divides by 10000 before formatting; for example "25000000" gives 2500.0, formatted as
        // "2,500" in an English locale. The default instance rounds to three decimal places, so
        // "1234567" gives "123.457". Non-numeric input throws NumberFormatException.
        double moneyTemp = Double.parseDouble(moneyStr)/10000;
        return numberFormat.format(moneyTemp);
    }
}
