/*
 * Static navigation shortcuts: each method builds an explicit Intent for one screen class, may
 * copy its String or Product arguments into extras under fixed literal keys, and starts that
 * screen from the given Activity or Context. The class keeps no state, and its methods never call
 * one another. Only goUnlock has branching logic: it asks SessionManager which login screen to
 * show and then finishes the caller. The extra keys are inline literals, not shared constants, so
 * a renamed key here must also be renamed wherever the target screen reads it. The same value can
 * also travel under different keys in different methods, such as custId and cust_id.
 */
package com.mellaro.wealth.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellaro.wealth.activity.AboutUsActivity;
import com.mellaro.wealth.activity.ActMangActivity;
import com.mellaro.wealth.activity.AddProductAppointmentActivity;
import com.mellaro.wealth.activity.AppointmentManageActivity;
import com.mellaro.wealth.activity.AppointmentMessageDetailActivity;
import com.mellaro.wealth.activity.BargainRecordActivity;
import com.mellaro.wealth.activity.CompletePersonalInfoActivity;
import com.mellaro.wealth.activity.ConferenceActivity;
import com.mellaro.wealth.activity.CustomerOrderActivity;
import com.mellaro.wealth.activity.FinancialPlannerActivity;
import com.mellaro.wealth.activity.FinancialPlannerH5Activity;
import com.mellaro.wealth.activity.FindPasswordActivity;
import com.mellaro.wealth.activity.GestureLockActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.InvestorCompanyActivity;
import com.mellaro.wealth.activity.InvestorVerifyActivity;
import com.mellaro.wealth.activity.InvestorVerifyDetailsH5Activity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.activity.LoginGestureActivity;
import com.mellaro.wealth.activity.LoginPasswordActivity;
import com.mellaro.wealth.activity.LoginPatternActivity;
import com.mellaro.wealth.activity.MessageActivity;
import com.mellaro.wealth.activity.MessageBoardH5Activity;
import com.mellaro.wealth.activity.MessgeH5Activity;
import com.mellaro.wealth.activity.MineEventActivity;
import com.mellaro.wealth.activity.ModifyProductAppointmentActivity;
import com.mellaro.wealth.activity.MyClientActivity;
import com.mellaro.wealth.activity.NameCardActivity;
import com.mellaro.wealth.activity.ProductAppointmentActivity;
import com.mellaro.wealth.activity.ProductDetailActivity;
import com.mellaro.wealth.activity.ProductDetailH5Activity;
import com.mellaro.wealth.activity.QualifiedInvestorH5Activity;
import com.mellaro.wealth.activity.RecipientAddressActivity;
import com.mellaro.wealth.activity.RegisterActivity;
import com.mellaro.wealth.activity.RiskLevelNotMatchActivity;
import com.mellaro.wealth.activity.SecuritySettingsActivity;
import com.mellaro.wealth.activity.SingleConferenceActivity;
import com.mellaro.wealth.activity.TasteH5Activity;
import com.mellaro.wealth.activity.UpdateBloodGroupActivity;
import com.mellaro.wealth.activity.UpdateEmailActivity;
import com.mellaro.wealth.activity.UpdateGestureLockActivity;
import com.mellaro.wealth.activity.UpdateIdNoActivity;
import com.mellaro.wealth.activity.UpdateNicknameActivity;
import com.mellaro.wealth.activity.UpdatePasswordActivity;
import com.mellaro.wealth.activity.VisionH5Activity;
import com.mellaro.wealth.activity.WealthDetailActivity;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Product;

/**
 * Has no fields and only static methods, so callers never create or share an instance.
 */
public class ActivityHelper {

    // 跳转到LoginActivity
    public static void goLoginActivity(Activity activity) {
        // The target is fixed by class, so no intent filter is involved, and nothing here finishes
        // the caller, which stays on the back stack below the login screen.
        Intent loginScreen = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginScreen);
    }

    // 跳转到HomeActivity
    public static void goHomeActivity(Activity activity) {
        // No intent flags are set, so how the existing back stack is treated depends only on how
        // HomeActivity is declared.
        Intent homeScreen = new Intent(activity, HomeActivity.class);
        activity.startActivity(homeScreen);
    }

    // 跳转到AboutUsActivity
    public static void goAboutUs(Activity activity) {
        Intent aboutUsScreen = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(aboutUsScreen);
    }

    // 跳转到UpdateNicknameActivity
    public static void goNicknameSettings(Activity activity) {
        Intent nickNameScreen = new Intent(activity, UpdateNicknameActivity.class);
        activity.startActivity(nickNameScreen);
    }

    // 跳转到UpdateIdNoActivity
    public static void goUpdateIdNo(Activity activity) {
        Intent idNoScreen = new Intent(activity, UpdateIdNoActivity.class);
        activity.startActivity(idNoScreen);
    }

    // 跳转到UpdateEmailActivity
    public static void goSetEmail(Activity activity) {
        Intent setEmailScreen = new Intent(activity, UpdateEmailActivity.class);
        activity.startActivity(setEmailScreen);
    }

    // 跳转到SecuritySettingsActivity
    public static void goSecuritySetting(Activity activity) {
        Intent securitySettingScreen = new Intent(activity, SecuritySettingsActivity.class);
        activity.startActivity(securitySettingScreen);
    }

    // 跳转到修改登录密码
    public static void goUpdateLoginPassword(Activity activity) {
        Intent updatePasswordScreen = new Intent(activity, UpdatePasswordActivity.class);
        activity.startActivity(updatePasswordScreen);
    }

    //跳转到WealthDetailActivity
    public static void goWealthDetail(Activity activity, String custId, String productId, String productName, String orderId, String type) {
        Intent wealthDetailScreen = new Intent(activity, WealthDetailActivity.class);
        // Null arguments are still stored, as null String extras, so the receiving screen has to
        // cope with missing values itself.
        wealthDetailScreen.putExtra("custId", custId);
        // The product id and name use the same InvestProduct* keys as goProductDetail, while the
        // customer id uses custId here but cust_id in goBargainRecordActivity.
        wealthDetailScreen.putExtra("InvestProductId", productId);
        wealthDetailScreen.putExtra("InvestProductName", productName);
        wealthDetailScreen.putExtra("orderId", orderId);
        // The type is passed as a String, so whatever value convention the caller uses reaches the
        // screen unchanged.
        wealthDetailScreen.putExtra("type", type);
        activity.startActivity(wealthDetailScreen);
    }

    //跳转到UpdateBloodGroupActivity
    public static void goSetBloodGroup(Activity activity) {
        Intent bloodGroupScreen = new Intent(activity, UpdateBloodGroupActivity.class);
        activity.startActivity(bloodGroupScreen);
    }

    //跳转到GestureLockActivity
    public static void goGestureLock(Activity activity) {
        Intent gestureLockScreen = new Intent(activity, GestureLockActivity.class);
        activity.startActivity(gestureLockScreen);
    }

    /**
     * Opens the gesture-lock editing screen; it differs from goGestureLock only in its target
     * class, and neither passes extras.
     */
    public static void goUpdateGestureLock(Activity activity) {
        Intent gestureLockScreen = new Intent(activity, UpdateGestureLockActivity.class);
        activity.startActivity(gestureLockScreen);
    }

    // 跳转到注册
    public static void goRegister(Activity activity) {
        Intent registerScreen = new Intent(activity, RegisterActivity.class);
        activity.startActivity(registerScreen);
    }

    // 跳转到忘记密码
    public static void goFindPassword(Activity activity) {
        Intent findPasswordScreen = new Intent(activity, FindPasswordActivity.class);
        activity.startActivity(findPasswordScreen);
    }

    // 跳转到登录手势密码
    public static void goLoginPattern(Activity activity) {
        Intent loginPatternScreen = new Intent(activity, LoginPatternActivity.class);
        activity.startActivity(loginPatternScreen);
    }

    // 跳转到合格投资者认证
    public static void goInvestorVerify(Activity activity) {
        Intent investorVerifyScreen = new Intent(activity, InvestorVerifyActivity.class);
        activity.startActivity(investorVerifyScreen);
    }

    // 跳转到完善个人信息
    public static void goCompletePersonalInfo(Context activity) {
        // Typed as Context, yet it adds no FLAG_ACTIVITY_NEW_TASK, so starting from a non-Activity
        // context falls under the platform's new-task rule; the other Context-typed methods behave
        // the same way.
        Intent other = new Intent(activity, CompletePersonalInfoActivity.class);
        activity.startActivity(other);
    }

    // 跳转到我的活动
    public static void goEvent(Activity activity) {
        Intent other = new Intent(activity, MineEventActivity.class);
        activity.startActivity(other);
    }

    // 跳转到消息页
    public static void goMessageActivity(Context activity) {
        Intent other = new Intent(activity, MessageActivity.class);
        activity.startActivity(other);
    }

    // 跳转到远见详情页
    public static void goVisionDetail(Activity activity,String url,String shareUrl,
                                      String shareTitle,String shareImgUrl,String shareDesc,
                                      String isShare) {
        Intent vision = new Intent(activity, VisionH5Activity.class);
        // articleUrl is the same key goTasteDetail uses for its page address, but the four share
        // fields use forward* keys here and tasteForward* keys there.
        vision.putExtra("articleUrl", url);
        vision.putExtra("forwardUrl", shareUrl);
        vision.putExtra("forwardTitle", shareTitle);
        vision.putExtra("forwardImgUrl", shareImgUrl);
        vision.putExtra("forwardDesc", shareDesc);
        // isShare is a String, not a boolean, so the receiving screen sees exactly the text the
        // caller supplied.
        vision.putExtra("isShare", isShare);
        activity.startActivity(vision);
    }

    // 跳转到产品详情页
    public static void goProductDetail(Context activity, String productId, String productName, String isAuth, String fromType) {
        Intent other = new Intent(activity, ProductDetailActivity.class);
        other.putExtra("InvestProductId", productId);
        other.putExtra("InvestProductName", productName);
        other.putExtra("isAuth", isAuth);
        // from_type is snake_case while the other keys in this intent are camelCase; both forms
        // must match the reader exactly, since extra keys are case-sensitive.
        other.putExtra("from_type",fromType);
        activity.startActivity(other);
    }

    // 跳转到会议列表
    public static void goConferenceActivity(Activity activity) {
        Intent conferenceScreen = new Intent(activity, ConferenceActivity.class);
        activity.startActivity(conferenceScreen);
    }

    // 跳转到会议详情
    public static void goSingleConferenceActivity(Activity activity) {
        Intent singleConferenceScreen = new Intent(activity, SingleConferenceActivity.class);
        activity.startActivity(singleConferenceScreen);
    }

    // 跳转到TasteH5Activity
    public static void goTasteDetail(Activity activity,String url,String shareUrl,
                                      String shareTitle,String shareImgUrl,String shareDesc,
                                      String isShare) {
        Intent taste = new Intent(activity, TasteH5Activity.class);
        taste.putExtra("articleUrl", url);
        // The parameters are the same as goVisionDetail, but each share key carries a taste
        // prefix, and the share flag becomes tasteisShare, with lowercase i.
        taste.putExtra("tasteForwardUrl", shareUrl);
        taste.putExtra("tasteForwardTitle", shareTitle);
        taste.putExtra("tasteForwardImgUrl", shareImgUrl);
        taste.putExtra("tasteForwardDesc", shareDesc);
        taste.putExtra("tasteisShare", isShare);
        activity.startActivity(taste);
    }

    /**
     * Reacts only to the codes "997" and "999", sending the user to a login screen and closing the
     * current one; any other code does nothing, and the caller stays open.
     */
    public static void goUnlock(Activity activity, String code) {
        // A switch on a String calls hashCode on it, so a null code throws NullPointerException
        // instead of being ignored.
        switch (code) {
            case "997":
            case "999":
                // Chooses the login method from the stored session setting: for example, with code
                // "999" and gesture lock on, LoginGestureActivity opens; with it off,
                // LoginPasswordActivity opens.
                if (SessionManager.isGestureLock()) {
                    // 手势密码登录
                    Intent gestureScreen = new Intent(activity, LoginGestureActivity.class);
                    activity.startActivity(gestureScreen);
                } else {
                    // 如果未设置手势密码，则用密码登录
                     Intent passwordScreen = new Intent(activity, LoginPasswordActivity.class);
                     activity.startActivity(passwordScreen);
                }
                // Runs after either startActivity call, so the calling screen is removed from the
                // back stack and Back from the login screen does not return to it.
                activity.finish();
                // Both codes share this single branch; with no default case, unmatched codes skip
                // both the launch and finish().
                break;
        }
    }

    // 跳转到消息系统H5页面
    public static void goMessageH5(Context activity,String url,String title) {
        // The URL and page title are the only data passed, under messageUrl and messageTitle.
        Intent messageScreen = new Intent(activity, MessgeH5Activity.class);
        messageScreen.putExtra("messageUrl",url);
        messageScreen.putExtra("messageTitle",title);
        activity.startActivity(messageScreen);
    }

    // 跳转到合格投资者查询页面
    public static void goQualifiedInvestorH5(Context activity,String url) {
        Intent qualifiedInvestorScreen = new Intent(activity, QualifiedInvestorH5Activity.class);
        // Uses the generic key url, unlike the other H5 launchers, which use page-specific URL
        // keys.
        qualifiedInvestorScreen.putExtra("url",url);
        activity.startActivity(qualifiedInvestorScreen);
    }

    //跳转到收件地址
    public static void goRecipientAddress(Activity activity) {
        Intent recipientScreen = new Intent(activity, RecipientAddressActivity.class);
        activity.startActivity(recipientScreen);
    }

    // 跳转到留言板H5界面
    public static void goMessageBoardH5Activity(Activity activity,String url) {
        Intent messageBoardScreen = new Intent(activity, MessageBoardH5Activity.class);
        // The key is spelled messageboardUrl, with a lowercase b, and must be read back with
        // exactly that spelling.
        messageBoardScreen.putExtra("messageboardUrl",url);
        activity.startActivity(messageBoardScreen);
    }

    // 跳转到产品详情页H5页面
    public static void goProductDetailH5Activity(Context activity,String title,String url) {
        Intent productDetailScreen = new Intent(activity, ProductDetailH5Activity.class);
        // The title and URL are taken in the opposite order to goMessageH5, so callers must watch
        // argument order.
        productDetailScreen.putExtra("title",title);
        productDetailScreen.putExtra("productDetailH5Url",url);
        activity.startActivity(productDetailScreen);
    }

    /**
     * Opens the financial planner screen with no extras; the H5 variant below instead takes an
     * activity id.
     */
    public static void goFinancialPlanner(Activity activity) {
        Intent other = new Intent(activity, FinancialPlannerActivity.class);
        activity.startActivity(other);
    }

    // 跳转到客户下单
    public static void goCustomerOrderActivity(Activity activity) {
        Intent other = new Intent(activity, CustomerOrderActivity.class);
        activity.startActivity(other);
    }

    // 跳转到我的客户
    public static void goClientActivity(Activity activity) {
        Intent other = new Intent(activity, MyClientActivity.class);
        activity.startActivity(other);
    }

    // 跳转到ActMangActivity
    public static void goActivityManageActivity(Context activity) {
        // Starts ActMangActivity with no extras, so that screen must load what it shows by itself.
        Intent other = new Intent(activity, ActMangActivity.class);
        activity.startActivity(other);
    }

    // 跳转到FinancialPlannerH5Activity
    public static void goFinancialPlannerH5Activity(Context activity, String activityId) {
        Intent other = new Intent(activity, FinancialPlannerH5Activity.class);
        // activityId is the only data the planner H5 screen receives.
        other.putExtra("activityId", activityId);
        activity.startActivity(other);
    }

    // 跳转到客户预约
    public static void goProductAppointmentActivity(Context activity) {
        Intent other = new Intent(activity, ProductAppointmentActivity.class);
        activity.startActivity(other);
    }

    // 跳转到客户预约详细页面
    public static void goAppointmentManageActivity(Context activity, String productId,String productType,String productName,Product product) {
        Intent other = new Intent(activity, AppointmentManageActivity.class);
        // The product id, type and name go in as separate Strings under snake_case keys, alongside
        // the whole Product object.
        other.putExtra("product_id", productId);
        other.putExtra("product_type",productType);
        other.putExtra("product_name",productName);
        // This putExtra overload exists only if Product is Parcelable or Serializable, so the
        // object is marshalled into the intent instead of being shared by reference.
        other.putExtra("product",product);
        activity.startActivity(other);
    }

    // 新增预约产品页面
    public static void goAddProductAppointmentActivity(Context activity, Product product,String productId) {
        Intent other = new Intent(activity, AddProductAppointmentActivity.class);
        // Receives the same Product and product_id keys as goAppointmentManageActivity, but no
        // type or name.
        other.putExtra("product", product);
        other.putExtra("product_id",productId);
        activity.startActivity(other);
    }

    // 修改投资意向页面
    public static void goModifyProductAppointmentActivity(Context activity, Product product,
                                                          String custName,String appointmentMoney,String custId,
                                                          String productId) {
        Intent other = new Intent(activity, ModifyProductAppointmentActivity.class);
        other.putExtra("product", product);
        // The customer name uses the key cuct_name exactly as spelled, and the reader must match
        // it.
        other.putExtra("cuct_name",custName);
        // The appointment money stays a String under product_amount, so any parsing or formatting
        // happens in the receiving screen.
        other.putExtra("product_amount",appointmentMoney);
        other.putExtra("cust_id",custId);
        other.putExtra("product_id",productId);
        activity.startActivity(other);
    }

    // 跳转到投资人所在企业界面
    public static void goInvestorCompanyActivity(Context activity,String custid) {
        Intent investorScreen = new Intent(activity, InvestorCompanyActivity.class);
        // The customer id goes under custId here, while goBargainRecordActivity passes the same
        // kind of value under cust_id.
        investorScreen.putExtra("custId",custid);
        activity.startActivity(investorScreen);
    }

    // 跳转到BargainRecordActivity
    public static void goBargainRecordActivity(Context activity,String custid) {
        Intent bargainRecordScreen = new Intent(activity, BargainRecordActivity.class);
        // The parameter is custid, but the key is cust_id; only the key matters to the receiver.
        bargainRecordScreen.putExtra("cust_id",custid);
        activity.startActivity(bargainRecordScreen);
    }

    // 跳转到我的名片
    public static void goNameCardActivity(Context activity) {
        Intent nameCardScreen = new Intent(activity, NameCardActivity.class);
        activity.startActivity(nameCardScreen);
    }

    // 跳转到认证详情H5页面
    public static void goInvestorVerifyDetailsH5Activity(Context activity,String saleId,String custId,
                                                         String custPhone,String userId) {
        Intent infoInvestorScreen = new Intent(activity, InvestorVerifyDetailsH5Activity.class);
        // The saleId parameter is stored under the plural key salesId, matching
        // goAppointmentMessageDetailActivity.
        infoInvestorScreen.putExtra("salesId",saleId);
        infoInvestorScreen.putExtra("custId",custId);
        infoInvestorScreen.putExtra("custPhone",custPhone);
        infoInvestorScreen.putExtra("userId",userId);
        activity.startActivity(infoInvestorScreen);
    }

    // 跳转到AppointmentMessageDetailActivity
    public static void goAppointmentMessageDetailActivity(Context activity,String title,
                                                          String smallTile,String content,
                                                          String productId,String salesId,
                                                          Product product) {
        Intent messageDetailScreen = new Intent(activity, AppointmentMessageDetailActivity.class);
        messageDetailScreen.putExtra("title",title);
        // smallTile and content are stored as small_title and desc, the same keys
        // goRiskLevelNotMatchActivity uses for its heading text.
        messageDetailScreen.putExtra("small_title",smallTile);
        messageDetailScreen.putExtra("desc",content);
        messageDetailScreen.putExtra("productId",productId);
        messageDetailScreen.putExtra("salesId",salesId);
        // Besides the message text, this carries productId, salesId and the Product object; the
        // Product needs the same Parcelable or Serializable form noted for
        // goAppointmentManageActivity.
        messageDetailScreen.putExtra("product",product);
        activity.startActivity(messageDetailScreen);
    }

    // 跳转到RiskLevelNotMatchActivity
    public static void goRiskLevelNotMatchActivity(Context activity,String title,
                                                          String smallTile,String content) {
        Intent riskLevelNotMatchScreen = new Intent(activity, RiskLevelNotMatchActivity.class);
        // Uses the same three text keys as the appointment message detail screen, but with no
        // product or sales data.
        riskLevelNotMatchScreen.putExtra("title",title);
        riskLevelNotMatchScreen.putExtra("small_title",smallTile);
        riskLevelNotMatchScreen.putExtra("desc",content);
        activity.startActivity(riskLevelNotMatchScreen);
    }
}
