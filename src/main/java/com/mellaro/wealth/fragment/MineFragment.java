/*
 * Shows the user's account page. initView inflates and binds the layout. initAfterActivityCreated,
 * and each successful app_1103 response, fill the page from values cached with SPUtils. onResume
 * fetches that data again and refreshes the investor-status label. Fields such as plannerName,
 * plannerMobile, saleUserId, hasSales and approveCode are loaded from the cache and later read by
 * the click handlers, so each handler acts on whatever the last initData or controlInvestorUi call
 * stored. The handlers open other activities, open web pages through ActivityHelper, or show
 * CommonDialog prompts that dial a number or post an app_1198 request.
 */
package com.mellaro.wealth.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AdvertisementActivity;
import com.mellaro.wealth.activity.ConstellationActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.RiskTestActivity;
import com.mellaro.wealth.activity.SecuritySettingsActivity;
import com.mellaro.wealth.activity.SingleConferenceActivity;
import com.mellaro.wealth.activity.UserSettingsActivity;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.model.SalesJson;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    private static final String TAG = MineFragment.class.getSimpleName();

    @BindView(R.id.ll_mine_conference_room)
    LinearLayout conferenceRoomll;
    @BindView(R.id.mine_qualified_investor)
    LinearLayout qualifiedInvestorLL;
    @BindView(R.id.mine_update_app_iv)
    ImageView updateAppIv;
    @BindView(R.id.mine_star_one)
    ImageView starOne;
    @BindView(R.id.mine_star_two)
    ImageView starTwo;
    @BindView(R.id.mine_star_three)
    ImageView starThree;
    @BindView(R.id.mine_star_four)
    ImageView starFour;
    @BindView(R.id.mine_star_five)
    ImageView starFive;
    @BindView(R.id.app_version_tv)
    TextView versionTv;
    @BindView(R.id.mine_kaiyuan_number_tv)
    TextView kaiyuanNumberTv;
    @BindView(R.id.mine_constellation_iv)
    ImageView constellationIv;
    @BindView(R.id.risk_test_state_tv)
    TextView riskTv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.rm_iv)
    ImageView rmIv;
    @BindView(R.id.mine_financial_planner)
    LinearLayout mineFinancialPlannerLL;
    @BindView(R.id.financial_planner_ll)
    LinearLayout financialPlannerLL;
    @BindView(R.id.financial_planner_name_tv)
    TextView financialPlannerTv;
    @BindView(R.id.planner_divider_tv)
    TextView plannerDividerTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.qualified_state_tv)
    TextView qualifiedStateTV;
    @BindView(R.id.mine_constellation_ll)
    LinearLayout constellationLL;
    @BindView(R.id.qualified_investor_arrow)
    ImageView investorArrow;

    /**
     * Set only by a successful app_1103 response. While it is still null, initData leaves the
     * toolbar message icon untouched.
     */
    private User user;
    public static final String QUALIFIED_INVESTOR_URL = "url";
    /**
     * These three fields are filled from the cached cust_json in initData and read by
     * contactPlanner and jumpToConferenceActivity. When cust_json is absent, they keep their
     * earlier values.
     */
    private String saleUserId;
    private String plannerMobile;
    private String plannerName;

    private CommonDialog dialog;
    private CommonDialog mDialog;

    /**
     * Public and static, so code outside this class can set it. onResume reads it once, copies the
     * stored riskResult into the risk label, and resets it to false.
     */
    public static boolean HAVE_CHANGE = false;
    /**
     * Makes initData write risk_level_desc into the risk label only on its first run. After that,
     * the label changes only through the HAVE_CHANGE path in onResume.
     */
    private boolean isFirst = true;
    /**
     * Taken from isJob in the cached sales_json. When that entry is missing, the previous value
     * stays.
     */
    private boolean isRm = false;
    /**是否已有专属理财师**/
    private boolean hasSales = false;

    /**
     * controlInvestorUi and toInvestorVerify reload approveCode before they switch on it.
     * jumpToConferenceActivity uses whatever value was stored last.
     */
    private String approveCode;
    private String step;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills every @BindView field and wires the @OnClick methods. This must happen before
        // initData or controlInvestorUi touch any view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        initData();
    }

    /**
     * Fills the screen from cached preference values; runs once after the activity is created and
     * again after every successful app_1103 response. Views here are only ever switched to
     * VISIBLE, so a flag that later turns false keeps its earlier visibility until the view is
     * rebuilt. A response that arrives after the fragment is detached does not run it.
     */
    public void initData() {
        String nickname = SPUtils.getString("nickname");
        String mobile = SPUtils.getString("login_name");
        // The masked number appears as the displayed name only when no nickname is cached.
        mobile = StringUtil.hideInfo(mobile, Constants.HIDE_MOBILE);
        String avatarUrl = SPUtils.getString("avatar_url");
        String riskTestDesc = SPUtils.getString("risk_level_desc");
        String custJsonStr = SPUtils.getString("cust_json");
        boolean isshowUpdateRedDot = SPUtils.getBoolean("is_show_update_red_dot");
        // A stored true selects the no_update_edition image. A false or missing flag selects the
        // plain edition image.
        if (isshowUpdateRedDot) {
            updateAppIv.setImageResource(R.mipmap.no_update_edition);
        } else {
            updateAppIv.setImageResource(R.mipmap.edition);
        }
        // Parsed only when the entry exists. Otherwise the four planner fields keep the values
        // from earlier runs.
        if (custJsonStr != null) {
            CustJson custJson = JSON.parseObject(custJsonStr, CustJson.class);
            plannerName = custJson.getSalesName();
            plannerMobile = custJson.getSalesPhone();
            hasSales = custJson.isSales();
            saleUserId = custJson.getSalesUserId();
        }

        String constellation = SPUtils.getString("constellation");
        String todayAll = SPUtils.getString("todayAll");
        String integration = SPUtils.getString("integration");
        String versionName = WealthApplication.getVersion();
        approveCode = SPUtils.getString("approve_code");
        step = SPUtils.getString("investor_step");
        // controlInvestorUi reads approve_code again by itself, so the assignment above does not
        // feed it.
        controlInvestorUi();
        boolean isCust = SPUtils.getBoolean("cust");
        String salesStr = SPUtils.getString("sales_json");
        if (salesStr != null) {
            SalesJson salesJson = JSON.parseObject(salesStr, SalesJson.class);
            isRm = salesJson.isJob();
        }
        // The activity is cast to HomeActivity, so this branch requires that host. An unread count
        // of exactly "0" sets the old_message icon, and any other stored value sets new_message.
        if (user != null) {
            if ("0".equals(SPUtils.getString("not_read_message_no"))) {
                ((HomeActivity) getActivity()).toolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.old_message);
            } else {
                ((HomeActivity) getActivity()).toolbar.getMenu().findItem(R.id.menu_basic).setIcon(R.mipmap.new_message);
            }
        }
        if (!StringUtil.isBlank(avatarUrl)) {
            ImageLoader.loadAvatar(getActivity(), avatarUrl, R.mipmap.placeholder, avatarIv);
        }
        if (!StringUtil.isBlank(nickname)) {
            nicknameTv.setText(nickname);
        } else if (!StringUtil.isBlank(mobile)) {
            nicknameTv.setText(mobile);
        }
        if (isCust) {
            vipIv.setVisibility(View.VISIBLE);
        }
        if (isRm) {
            rmIv.setVisibility(View.VISIBLE);
            financialPlannerLL.setVisibility(View.VISIBLE);
        }
        if (SPUtils.getBoolean("conference")) {
            conferenceRoomll.setVisibility(View.VISIBLE);
        }
        // The planner row appears only when both the name and the mobile are non-blank. A name
        // with no phone number shows nothing.
        if (!StringUtil.isBlank(plannerName) && !StringUtil.isBlank(plannerMobile)) {
            mineFinancialPlannerLL.setVisibility(View.VISIBLE);
            plannerDividerTv.setVisibility(View.VISIBLE);
            financialPlannerTv.setText(plannerName);
        }
        if (isFirst) {
            riskTv.setText(riskTestDesc);
            isFirst = false;
        }
        if (!StringUtil.isBlank(integration)) {
            kaiyuanNumberTv.setText(integration);
        }
        if (!StringUtil.isBlank(versionName)) {
            versionTv.setText(versionName);
        }
        ViewHelper.setConstellation(constellationIv, constellation);
        // Only the exact strings "20%", "40%", "60%", "80%" and "100%" reveal one to five stars.
        // For example, "60%" shows the first three stars. Any other value, such as "50%", changes
        // nothing, and stars are never hidden again here.
        if (!StringUtil.isBlank(todayAll)) {
            switch (todayAll) {
                case "20%":
                    starOne.setVisibility(View.VISIBLE);
                    break;
                case "40%":
                    starOne.setVisibility(View.VISIBLE);
                    starTwo.setVisibility(View.VISIBLE);
                    break;
                case "60%":
                    starOne.setVisibility(View.VISIBLE);
                    starTwo.setVisibility(View.VISIBLE);
                    starThree.setVisibility(View.VISIBLE);
                    break;
                case "80%":
                    starOne.setVisibility(View.VISIBLE);
                    starTwo.setVisibility(View.VISIBLE);
                    starThree.setVisibility(View.VISIBLE);
                    starFour.setVisibility(View.VISIBLE);
                    break;
                case "100%":
                    starOne.setVisibility(View.VISIBLE);
                    starTwo.setVisibility(View.VISIBLE);
                    starThree.setVisibility(View.VISIBLE);
                    starFour.setVisibility(View.VISIBLE);
                    starFive.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 合格投资者状态控制
     */
    private void controlInvestorUi() {
        // An approve_code outside the listed cases falls to default and leaves the label and arrow
        // as they were. The arrow is hidden only for the pending states check_ing and convert, the
        // same states for which toInvestorVerify does nothing.
        approveCode = SPUtils.getString("approve_code");
        switch (approveCode) {
            //审核中
            case "check_ing":
                qualifiedStateTV.setText("审核中");
                investorArrow.setVisibility(View.GONE);
                break;
            //审核未通过
            case "check_not":
                qualifiedStateTV.setText("审核未通过");
                investorArrow.setVisibility(View.VISIBLE);
                break;
            //合格投资者
            case "app_ord":
                qualifiedStateTV.setText("合格投资者");
                investorArrow.setVisibility(View.VISIBLE);
                break;
            //专业投资者
            case "app_pro":
                qualifiedStateTV.setText("专业投资者");
                investorArrow.setVisibility(View.VISIBLE);
                break;
            //转换审核中
            case "convert":
                qualifiedStateTV.setText("专业投资者转换审核中");
                investorArrow.setVisibility(View.GONE);
                break;
            //未认定
            case "not_define":
            // An empty code is handled the same way as not_define.
            case "":
                qualifiedStateTV.setText("未认定");
                investorArrow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestData returns before its response arrives. So the controlInvestorUi call just
        // below shows the cached code as it is now, and the refreshed values appear only when
        // onNext runs initData.
        requestData();
        controlInvestorUi();
        if (HAVE_CHANGE) {
            riskTv.setText(SPUtils.getString("riskResult"));
            HAVE_CHANGE = false;
        }
    }

    /**
     * 获取我的数据
     */
    public void requestData() {
        // The cached login name and token are sent as the two parameters of the app_1103 GET call.
        String loginName = SPUtils.getString("login_name");
        String token = SPUtils.getString("token");
        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginName);
        params.put("token", token);
        RetrofitClient.getInstance(getContext(), "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/")
                .createBaseApi()
                .get("app_1103", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the page keeps showing the cached values.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only states accepted by commonStateCode are handled. For each of them,
                        // goUnlock is called with the state before the switch picks the follow-up.
                        if (WealthApplication.commonStateCode(response.getState())) {
                            ActivityHelper.goUnlock(getActivity(), response.getState());
                            switch (response.getState()) {
                                case "200":
                                    // The data is serialized back to a JSON string so fastjson can
                                    // parse it into a User.
                                    String jsonStr = JSON.toJSONString(response.getData());
                                    //token变化
                                    String token = response.getToken();
                                    user = JSON.parseObject(jsonStr, User.class);
                                    if (user != null) {
                                        //更新token
                                        SessionManager.saveToken(token);
                                        //更新数据
                                        SessionManager.saveUserInfo(user);
                                        // The screen is drawn only while it is still attached.
                                        if (getActivity() != null) {
                                            initData();
                                        }
                                    }
                                    break;

                                case "3102":
                                    // Any other accepted state gets no reaction beyond the
                                    // goUnlock call above.
                                    UIUtils.showToastReosurce(R.string.user_is_not_exist);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 跳转到合格投资者
     */
    @OnClick(R.id.mine_qualified_investor)
    public void toInvestorVerify() {
        // The code is reloaded so that a status changed on another screen decides where the click
        // goes.
        approveCode = SPUtils.getString("approve_code");
        step = SPUtils.getString("investor_step");
        switch (approveCode) {
            //审核中 转换审核中
            case "check_ing":
            // Both pending states ignore the click, which matches the arrow hidden by
            // controlInvestorUi.
            case "convert":
                break;
            //审核未通过 未认定
            case "check_not":
            case "not_define":
            case "":
                CommonUtil.checkStep(getActivity());
                break;
            //合格投资者
            case "app_ord":
                // Ordinary qualified investors go to one of two pages, chosen by
                // CommonUtil.isUploadFile: the look URL when it returns true, otherwise the
                // profession-investor URL.
                if (CommonUtil.isUploadFile()) {
                    String lookUrl = SPUtils.getString("qualifiedInvestorLookUrl");
                    ActivityHelper.goQualifiedInvestorH5(getActivity(), lookUrl);
                } else {
                    String qualifiedProfessionInvestorUrl = SPUtils.getString("qualifiedProfessionInvestorUrl");
                    ActivityHelper.goQualifiedInvestorH5(getActivity(), qualifiedProfessionInvestorUrl);
                }
                break;
            //专业投资者
            case "app_pro":
                String professionInvestorUrl = SPUtils.getString("professionInvestorUrl");
                ActivityHelper.goQualifiedInvestorH5(getActivity(), professionInvestorUrl);
                break;
        }
    }

    /**
     * 进入星座界面
     */
    @OnClick(R.id.mine_constellation_ll)
    public void mineConstellation() {
        Intent intent = new Intent(getActivity(), ConstellationActivity.class);
        startActivity(intent);
    }

    /**
     * 进入开源积分界面
     */
    @OnClick(R.id.mine_kaiyuan_number_tv)
    public void mineKaiYuan() {
        Intent intent = new Intent(getActivity(), AdvertisementActivity.class);
        intent.putExtra("bannerUrl", SPUtils.getString("myIntegralUrl"));
        startActivity(intent);
    }

    /**
     * 跳转到关于我们
     */
    @OnClick(R.id.about_ll)
    public void toAboutUs() {
        ActivityHelper.goAboutUs(getActivity());
    }

    /**
     * 联系我们
     */
    @OnClick(R.id.contact_us_ll)
    public void toContactUs() {
        // A new dialog is built on every click. It is kept in mDialog so that both listeners can
        // dismiss it.
        mDialog = new CommonDialog(getContext());
        mDialog.setMessage("客服热线400 000 0000");
        mDialog.setYesOnclickListener("拨打热线", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                CommonUtil.callPhone(getActivity(), "4000000000");
                mDialog.dismiss();
            }
        });
        mDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 设置界面
     */
    @OnClick(R.id.setting_ll)
    public void setUserSettings() {
        Intent intent = new Intent(getActivity(), UserSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 安全与密码设置
     */
    @OnClick(R.id.security_setting_ll)
    public void toSecuritySettings() {
        Intent intent = new Intent(getActivity(), SecuritySettingsActivity.class);
        // This request code lets onActivityResult detect the result that sends the user back to
        // login.
        startActivityForResult(intent, Constants.FINISH_HOMEACTIVITY_REQUEST_CODE);
    }

    /**
     * 咨询留言板
     */
    @OnClick(R.id.message_board_ll)
    public void toMessageBoard() {
        ActivityHelper.goMessageBoardH5Activity(getActivity(), SPUtils.getString("messageBoardUrl"));
    }

    /**
     * 风险测测试
     */
    @OnClick(R.id.risk_test_ll)
    public void toRiskTest() {
        Intent intent = new Intent(getContext(), RiskTestActivity.class);
        startActivity(intent);
    }

    /**
     * 进入版本更新
     */
    @OnClick(R.id.version_update_ll)
    public void versionUpdate() {
        CommonUtil.requestUpdate(getContext());
    }

    /**
     * 进入理财师
     */
    @OnClick(R.id.ll_financial_planner)
    public void tofinancialPlanner() {
        ActivityHelper.goFinancialPlanner(getActivity());
    }

    /**
     * 联系专属理财师
     */
    @OnClick(R.id.mine_financial_planner)
    public void contactPlanner() {
        // A blank planner mobile makes the click do nothing. Otherwise the dialog shows the name
        // and mobile separated by a space.
        if (!StringUtil.isBlank(plannerMobile)) {
            dialog = new CommonDialog(getContext());
            dialog.setTitle("联系您的专属理财师");
            dialog.setMessage(plannerName + " " + plannerMobile);
            dialog.setYesOnclickListener("联系理财师", new CommonDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    CommonUtil.callPhone(getActivity(), plannerMobile);
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 进入会议室
     */
    @OnClick(R.id.ll_mine_conference_room)
    public void jumpToConferenceActivity() {
        // The checks run in this order: employee, then not_define, then no planner, then a phone
        // without a user id, then a phone with a user id. approveCode is not reloaded here. For
        // example, a non-employee with app_ord, hasSales true, a non-blank mobile and a blank
        // saleUserId gets the call dialog. With hasSales true and a blank mobile, nothing happens.
        boolean employee = SPUtils.getBoolean("employee");
        final CommonDialog confCommonDialog = new CommonDialog(getContext());
        if(employee){
            ActivityHelper.goConferenceActivity(getActivity());
        }
        // 未认定
        else if ("not_define".equals(approveCode)) {
            confCommonDialog.setTitle("尊敬的客户\n请先进行投资者认证\n再联系您的专属客服");
            confCommonDialog.setYesOnclickListener("去认定", new CommonDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    CommonUtil.checkStep(getActivity());
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.show();
        }
        // 还未有专属理财师
        else if(!hasSales){
            confCommonDialog.setTitle("尊敬的客户\n您当前尚无专属客服\n请先申请您的专属客服");
            confCommonDialog.setYesOnclickListener("申请理财师", new CommonDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    serviceApply();
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.show();
        }
        // 有理财师电话但无理财师用户ID，拨打电话
        else if (!StringUtil.isBlank(plannerMobile) && StringUtil.isBlank(saleUserId)) {
            confCommonDialog.setTitle("联系您的专属客服\n" + plannerName + " " + plannerMobile);
            confCommonDialog.setYesOnclickListener("拨打电话", new CommonDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    CommonUtil.callPhone(getActivity(), plannerMobile);
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    confCommonDialog.dismiss();
                }
            });
            confCommonDialog.show();
        }
        // 已有专属理财师，进入单聊
        else if (!StringUtil.isBlank(plannerMobile) && !StringUtil.isBlank(saleUserId)) {
            // The planner's name and user id are saved under sale_name and sale_userId before the
            // chat screen opens.
            SPUtils.putString("sale_name", plannerName);
            SPUtils.putString("sale_userId", saleUserId);
            Intent intent = new Intent(getActivity(), SingleConferenceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 申请理财师
     */
    public void serviceApply() {
        // The JSON body holds only the cached user_id under the key userId.
        Map<String, String> params = new HashMap<>();
        String userId = SPUtils.getString("user_id");
        params.put("userId", userId);
        RequestBody jsonBody = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(getContext(), "https://app.wealth.example/WEALTH_APP/V1/app/v113/")
                .createBaseApi()
                .json("app_1198", jsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure shows the login_failure message.
                        UIUtils.showToastReosurce(R.string.login_failure);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only states 200 and 400 give feedback. Every other accepted state is
                        // passed over silently.
                        if (WealthApplication.commonStateCode(response.getState())) {
                            switch (response.getState()) {
                                case "200":
                                    UIUtils.showToastReosurce(R.string.service_apply_success);
                                    break;
                                case "400":
                                    UIUtils.showToastReosurce(R.string.service_apply_fail);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The login screen then opens, and the host activity finishes so
        // the user cannot go back to this page.
        if (requestCode == Constants.FINISH_HOMEACTIVITY_REQUEST_CODE && resultCode == Constants.FINISH_HOMEACTIVITY_RESULT_CODE) {
            ActivityHelper.goLoginActivity(getActivity());
            getActivity().finish();
        }
    }
}
