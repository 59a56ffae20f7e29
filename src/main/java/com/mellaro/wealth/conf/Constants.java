/*
 * Gathers shared values in one place: string keys, integer request and result codes, two
 * validation regular expressions, device details read from android.os.Build, and server base URLs
 * in plain and versioned forms. Every entry is a public static final field on a class with no
 * methods, so other code refers to these names instead of repeating literals. Most entries are
 * keys whose value is spelled differently from the field name, so renaming a field leaves the key
 * unchanged while editing a value changes the key itself. FragmentFactory reads three of these
 * keys as booleans through SPUtils.getBoolean to pick the wealth tab fragment.
 */
package com.mellaro.wealth.conf;

import android.os.Build;

/**
 * MOBILE_REGEX, declared further down, accepts exactly eleven digits whose first is 1 and second
 * is 3 to 9, so 13800000000 matches and 12800000000 does not; PASSWORD_REGEX takes 8 to 16 ASCII
 * letters and digits, and its two lookaheads reject an all-digit or all-letter string, so abc12345
 * passes while 12345678, abcdefgh and abc_1234 fail.
 */
public class Constants {
    
    /**
     * IS_LOGIN and PUSH_IS_LOGIN have different values, so the push-related logged-in flag is kept
     * apart from the general one.
     */
    public static final String IS_LOGIN = "isLoggedIn";
    
    public static final String PUSH_IS_LOGIN = "pushIsLoggedIn";
    
    /**
     * TOKEN and GROUP_TOKEN (groupToken) are different values, so storing one never overwrites the
     * other.
     */
    public static final String TOKEN = "token";
    
    /**
     * LOGIN_PASSWORD uses the value loginPwd while PASSWORD uses password, so the two fields
     * address different entries.
     */
    public static final String LOGIN_PASSWORD = "loginPwd";
    
    public static final String PASSWORD = "password";
    
    /**
     * Three separate device-token keys follow, one per provider named in the field, each with its
     * own value.
     */
    public static final String XIAOMI_DEVICE_TOKEN = "xiaomiDeviceToken";
    
    public static final String YOUMENG_DEVICE_TOKEN = "youmengDeviceToken";
    
    public static final String HUAWEI_DEVICE_TOKEN = "huaweiDeviceToken";
    
    /**
     * Unlike the keys around it, this holds the device brand itself, copied from Build.BRAND when
     * Constants is first initialized rather than fixed at compile time.
     */
    public static final String MOBILETYPE = Build.BRAND;
    
    public static final String AUTH = "auth";
    
    /**
     * CUST, FAMILY and ORG pair with CUST_JSON, FAMILY_JSON and ORG_JSON below; each plain key and
     * its _JSON partner have different values, so they name two separate entries.
     */
    public static final String CUST = "cust";
    
    public static final String FAMILY = "family";
    
    public static final String ORG = "org";
    
    public static final String USER = "user";
    
    /**
     * FragmentFactory reads this key as a boolean alongside HAVE_FAMILY_WEALTH and
     * HAVE_ORG_WEALTH; a true value counts as order wealth when choosing the fragment for tab
     * position 2.
     */
    public static final String ORDER = "order";
    
    public static final String CERTIFICATEJSON_JSON = "certificateJson";
    
    public static final String AVATAR_URL = "avatar_url";
    
    public static final String CUST_JSON = "cust_json";
    
    public static final String FAMILY_JSON = "family_json";
    
    public static final String ORG_JSON = "org_json";
    
    public static final String GROUP_TOKEN = "groupToken";
    
    public static final String TIME_START = "timeStart";
    
    public static final String USER_ID = "user_id";
    
    public static final String USER_NAME = "user_name";
    
    public static final String USER_TYPE_VALUE = "user_type_value";
    
    public static final String USER_TYPE_DESC = "user_type_desc";
    
    /**
     * Like POSITION_*, RISK_LEVEL_* and USER_TYPE_*, the approval fields come as a code or value
     * key plus a matching _DESC key, each pair with distinct values.
     */
    public static final String IS_APPROVE = "is_approve";
    
    public static final String APPROVE_CODE = "approve_code";
    
    public static final String APPROVE_DESC = "approve_desc";
    
    public static final String POSITION_CODE = "position_code";
    
    public static final String POSITION_DESC = "position_desc";
    
    public static final String RISK_LEVEL_VALUE = "risk_level_value";
    
    public static final String RISK_LEVEL_DESC = "risk_level_desc";
    
    public static final String INVESTOR_STEP = "investor_step";
    
    public static final String INVESTOR_REMARK = "investor_remark";
    
    public static final String INVESTOR_FILE = "investor_file";
    
    //证件文件
    public static final String ID_CARD_FILE = "id_card_file";
    
    //基金-理财经理信息
    public static final String SALES_JSON = "sales_json";
    
    /**
     * SALE_NAME, SALE_AVATAR, SALE_USERID and SALE_PHONE sit beside SALES_JSON and differ from
     * SALES (sales) further down.
     */
    public static final String SALE_NAME = "sale_name";
    
    public static final String SALE_AVATAR = "sale_avatar";
    
    public static final String SALE_USERID = "sale_userId";
    
    public static final String SALE_PHONE = "sale_phone";
    
    //风险评测
    public static final String RISK_TEST = "risk_test";
    
    /**
     * RISK_RESULT (riskResult) and RISK_TEST (risk_test) use different spelling styles; neither
     * value is built from the other.
     */
    public static final String RISK_RESULT = "riskResult";
    
    public static final String NICKNAME = "nickname";
    
    public static final String GENDER = "gender";
    
    public static final String BIRTHDAY = "birthday";
    
    public static final String PROFESSION = "profession";
    
    public static final String EMAIL = "email";
    
    public static final String IDTYPE = "idType";
    
    public static final String IDNO = "idNo";
    
    public static final String POST_CODE = "post_code";
    
    public static final String MAIL_ADDRESS = "mail_address";
    
    public static final String ADDRESS = "address";
    
    public static final String BLOOD = "blood";
    
    public static final String AREA = "area";
    
    public static final String ZODIAC = "zodiac";
    
    public static final String CONSTELLATION = "constellation";
    
    public static final String EMPLOYEE = "employee";
    
    public static final String SALES = "sales";
    
    public static final String LOGIN_NAME = "login_name";
    
    /**
     * The value is not_read_message_no, which does not match the field name, so look it up through
     * this field rather than rebuilding the string.
     */
    public static final String NOT_READMESSAGE_NUMBER = "not_read_message_no";
	
	/**
	 * Each *_H5_URL field holds a short key name such as activityUrl, not an address.
	 */
	public static final String ACTIVITY_H5_URL = "activityUrl";
	
	public static final String PRODUCT_H5_URL = "productUrl";
	
	public static final String MINE_INTEGRAL_H5_URL = "myIntegralUrl";
	
	public static final String MESSAGE_BOARD_H5_URL = "messageBoardUrl";
	
	public static final String SHARE_DRUMBEATING_H5_URL = "drumbeatingUrl";
	
	public static final String ABOUT_US_H5_URL = "aboutUsUrl";
	
	public static final String REGISTER_AGREEMENT_H5_URL = "registerAgreementUrl";
	
	public static final String RISK_TEST_H5_URL = "riskTestUrl";

	public static final String RISK_TEST_AGAIN_H5_URL = "riskTestAgainUrl";
	/**
	 * 从理财页面进行产品详情的进入
	 */
	public static final String PRODUCT_DETAIL_FROM_FINANCIAL_H5_URL = "product_detail_from_financial_h5_url";
	/**
	 * 实名验证页面
	 */
	public static final String INVESTOR_VERIFY_DETAILS_H5 = "investor_verify_details_h5";
	/**
	 * 所有二维码扫描返回的接口
	 */
	public static final String QR_CODE_H5_URL = "qr_code_h5_url";
	
	//继续完善个人信息--上传身份证--H5页面
	public static final String COMPLETE_PERSONAL_INFO_UPLOAD_IDCARD_H5_URL = "uploadIdcardUrl";
	
	
	//继续完善个人信息--专业投资者--H5页面
	public static final String COMPLETE_PERSONAL_INFO_PROFESSION_INVESTOR_H5_URL = "professionInvestorUrl";
	
	//继续完善个人信息--合格投资者--H5页面
	public static final String COMPLETE_PERSONAL_INFO_QUALIFIED_INVESTOR_H5_URL = "qualifiedInvestorUrl";
	
	//继续完善个人信息--合格投资者--查看详情--H5页面
	public static final String COMPLETE_PERSONAL_INFO_QUALIFIED_INVESTOR_LOOK_H5_URL = "qualifiedInvestorLookUrl";
	
	//继续完善个人信息--合格专业投资者--H5页面
	public static final String COMPLETE_PERSONAL_INFO_QUALIFIED_PROFESSION_INVESTOR_H5_URL = "qualifiedProfessionInvestorUrl";
	
	//房产证明--H5页面
	public static final String PROPERTY_PROVE_H5_URL = "propertyProveUrl";
	
	//是否有家庭财富
	public static final String HAVE_FAMILY_WEALTH = "family_wealth";
	
	//是否有机构财富
	public static final String HAVE_ORG_WEALTH = "org_wealth";
	
	//投资时候显示隐藏的界面KEY值
	public static final String INVEST_PAGE = "investPage";
	
	/**
	 * VISION_PAGE (visionPage) is a key separate from INVEST_PAGE (investPage) just above.
	 */
	public static final String VISION_PAGE = "visionPage";
	
	/**
	 * 老版本的手机型号
	 */
	public static final String LOWER_MOBILE_TYPE = "lowerMobileType";
	
	/**
	 * 版本更新红点
	 */
	public static final String IS_SHOW_UPDATE_RED_DOT = "is_show_update_red_dot";
	
	/**
	 * 手机号码格式
	 */
	public static final String MOBILE_REGEX = "^1[3-9][0-9]{9}$";
	
	/**
	 * 密码格式:8~16位数字和字母组合
	 */
	public static final String PASSWORD_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
	
	
	/**家庭财富--ui*/
	public static final String FAMILY_UI = "family_ui";
	
	public static final String CONFERENCE = "conference";
	
	public static final String INTEGRATION = "integration";
	
	public static final String FLAG = "flag";
	
	/**HomeActivity finish时使用的请求码和结果码*/
	public static final int FINISH_HOMEACTIVITY_REQUEST_CODE = 13;
	
	/**
	 * 14 differs from FINISH_HOMEACTIVITY_REQUEST_CODE (13) and FINISH_LOGIN_RESULT_CODE (15), so
	 * code comparing against these three values can tell each apart.
	 */
	public static final int FINISH_HOMEACTIVITY_RESULT_CODE = 14;
	
	public static final int FINISH_LOGIN_RESULT_CODE = 15;
	
	/**是否首次启动app*/
	public static final String IS_FIRST_INSTALL = "isFirst";

	/**登录密码 是否首次修改登录密码*/
	public static final String IS_FIRST_UPDATE_LOGIN_PASSWORD = "isFirstUpdateLoginPassword";
	
	/**登录手势密码 是否首次修改*/
	public static final String IS_FIRST_UPDATE_GESTURE = "isFirstUpdateLoginGesture";

	/**登录 是否首次修改*/
	public static final String IS_FIRST_UPDATE_LOGIN = "isFirstUpdateLogin";

	/**首页  是否首次修改*/
	public static final String IS_FIRST_UPDATE_HOME = "isFirstUpdateHome";
	
	/**指纹密码 是否首次修改*/
	public static final String IS_FIRST_UPDATE_FINGER = "isFirstUpdateLoginFingerPrint";
	
	/**是否需要手势密码锁的标志*/
	public static final String IS_GESTURE_LOCK = "isGestureLock";
	
	/**是否需要指纹密码锁的标志*/
	public static final String IS_FINGER_LOCK = "isFingerLock";
	
	/**
	 * Like MOBILETYPE, SERIAL_NUMBER, SYSTEM_VERSION and MOBILE_MODEL are copied from Build fields
	 * once, when Constants is initialized, and do not change afterwards.
	 */
	public static final String SERIAL_NUMBER = Build.SERIAL;

	// 系统版本号
	public static final String SYSTEM_VERSION = Build.VERSION.RELEASE;
	
	// 手机型号
	public static final String MOBILE_MODEL = Build.MODEL;
	
	public static final String RECEIVE_VERSION_CODE = "receiveVersionCode";
	
	public static final String PROVINCE_CITY = "province_city";
	
	public static final String GROUP_ID = "groupId";
	
	public static final String TODAY_ALL= "todayAll";
	
	public static final String WEEK_MONEY = "weekMoney";

	/**
	 * Each AUTH_BASE_URL_Vnnn adds its version segment after the auth/ part of AUTH_BASE_URL and
	 * ends with a slash, so appending an endpoint name such as login gives
	 * .../app/auth/v103/login.
	 */
	public static final String AUTH_BASE_URL = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/";
	public static final String AUTH_BASE_URL_V103 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v103/";
	public static final String AUTH_BASE_URL_V110 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v110/";
	public static final String AUTH_BASE_URL_V111 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v111/";
	public static final String AUTH_BASE_URL_V112 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v112/";
	public static final String AUTH_BASE_URL_V113 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v113/";
	public static final String AUTH_BASE_URL_V114 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v114/";
	public static final String AUTH_BASE_URL_V115 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v115/";
	public static final String AUTH_BASE_URL_V121 = "https://app.wealth-service.example/WEALTH_APP/V1/app/auth/v121/";
	/**
	 * Here the version segment comes before auth/ instead of after it, and the host differs from
	 * the entries above, so this value cannot be built by appending to AUTH_BASE_URL.
	 */
	public static final String AUTH_BASE_URL_V102 = "http://192.168.8.233/WEALTH_APP/V1/app/v102/auth/";

	// Production
	public static final String BASE_URL = "https://app.wealth-service.example/WEALTH_APP/V1/app/";
	/**
	 * The versioned bases put their segment between app/ and the endpoint, e.g. BASE_URL_V110 plus
	 * login gives .../app/v110/login, while BASE_URL has none.
	 */
	public static final String BASE_URL_V103 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v103/";
	public static final String BASE_URL_V110 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v110/";
	public static final String BASE_URL_V111 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v111/";
	public static final String BASE_URL_V112 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v112/";
	public static final String BASE_URL_V113 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v113/";
	public static final String BASE_URL_V114 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v114/";
	public static final String BASE_URL_V115 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v115/";
	public static final String BASE_URL_V121 = "https://app.wealth-service.example/WEALTH_APP/V1/app/v121/";
	/**
	 * BASE_URL_UPDATE follows the same pattern with the v102 segment; no BASE_URL_V102 field
	 * exists, so this is the only plain base carrying that segment.
	 */
	public static final String BASE_URL_UPDATE = "https://app.wealth-service.example/WEALTH_APP/V1/app/v102/";
	
	/**
	 * Each of the nine MODIFY_* values repeats its field name in upper case, so they are distinct
	 * from one another and from the lowercase keys in this class.
	 */
	public static final String MODIFY_BIRTHDAY = "MODIFY_BIRTHDAY";
	
	public static final String MODIFY_NICK_NAME = "MODIFY_NICK_NAME";
	
	public static final String MODIFY_EMAIL = "MODIFY_EMAIL";
	
	public static final String MODIFY_SEX = "MODIFY_SEX";
	
	public static final String MODIFY_BLOOD = "MODIFY_BLOOD";
	
	public static final String MODIFY_PROFESSION = "MODIFY_PROFESSION";
	
	public static final String MODIFY_MAIL_ADDRESS = "MODIFY_MAIL_ADDRESS";
	
	public static final String MODIFY_PASSPORT = "MODIFY_PASSPORT";
	
	public static final String MODIFY_ID_CARD = "MODIFY_ID_CARD";
	
	/**
	 * The local_ prefix keeps LOCAL_PROVINCE_CITY, LOCAL_GENDER and LOCAL_AREA apart from
	 * PROVINCE_CITY, GENDER and AREA, whose values lack it.
	 */
	public static final String LOCAL_PROVINCE_CITY = "local_province_city";
	
	public static final String LOCAL_GENDER = "local_gender";
	
	public static final String LOCAL_AREA = "local_area";
	
	/**
	 * CONSTELLATION_H5_URL (constellationUrl) differs from CONSTELLATION (constellation), so the
	 * two keys do not collide.
	 */
	public static final String CONSTELLATION_H5_URL = "constellationUrl";
	
	public static final String ALMANAC_H5_URL = "almanacUrl";
	
	//相机
    public static final int CAMERA = 100;
    //相册
    public static final int ALBUM = 101;
    
    /**
     * IMAGE_CROP and ADD_MEMBER continue after CAMERA and ALBUM, giving the consecutive request
     * codes 100 to 103; the permission codes start separately at 220.
     */
    public static final int IMAGE_CROP = 102;
    
    public static final int ADD_MEMBER = 103;
    
    //相机权限的requestCode
    public static final int REQUEST_CAMERA_PERMISSION = 220;
    //读取权限
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 221;
    //写入权限
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 222;
    
    //私密隐藏身份证号码
    public static final int HIDE_IDNO = 14; 
    
    //私密隐藏手机号码
    public static final int HIDE_MOBILE = 13;
    
    /**
     * custIds differs from cust and cust_json, so it names its own entry.
     */
    public static final String CUST_IDS = "custIds";
}
