/*
 * Holds a user's profile as parsed from JSON: identity, contact and document fields, account and
 * verification state, risk level, investor certification data and counters. Most fields are
 * strings, so numbers such as sumIntegral and notReadMessageNumber arrive as text. The primitive
 * booleans start false and the strings null until set. Accessors only store and return values.
 */
package com.mellaro.wealth.model;

/**
 * 用户基本信息，User.userJson 解析而来
 */
public class UserJSon {
    /**
     * birthday is raw text; constellation and zodiac arrive as their own fields rather than being
     * derived from it here.
     */
    private String birthday;
    // 头像地址
    private String icon;
    /**
     * approve and the approveCode/approveDesc pair are stored separately; nothing keeps the flag
     * and the code in agreement.
     */
    private boolean approve;
    private String constellation;
    // 证件类型 idcard / passport
    private String cardType;
    private String idCard;
    /**
     * Several values come as a value-and-description pair, such as userTypeValue/userTypeDesc and
     * risklevelValue/risklevelDesc; each half is set on its own.
     */
    private String userTypeValue;
    private String userTypeDesc;
    private String risklevelValue;
    private String risklevelDesc;
    private String blood;
    private String flag;
    private String zodiac;
    private String email;
    private String nickName;
    private String userId;
    private String userName;
    private String auth;
    /**
     * As a primitive, riskTest reads false until set, never unknown.
     */
    private boolean riskTest;
    // 登录名（手机号）
    private String loginName;
    private String sex;
    private String profession;
    // 邮寄地址：地区,省市,详细地址
    private String mailAddress;
    /**
     * The postal code is kept as text so leading zeros survive.
     */
    private String postCode;
    private boolean conference;
    private String approveCode;
    private String approveDesc;
    /**
     * sumIntegral is text; Integer.parseInt("120") gives 120, while null or empty text throws
     * NumberFormatException.
     */
    private String sumIntegral;
    private String investorStep;
    // 是否拥有产品
    private boolean order;
    /**
     * Like sumIntegral, the unread count is text and must be parsed before any arithmetic.
     */
    private String notReadMessageNumber;
    /**
     * idcardFile is a plain string, unlike investorFile, which holds a JSON array.
     */
    private String idcardFile;
    // 投资者认证照片，JSON数组字符串
    private String investorFile;
    private String investorRemark;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserTypeValue() {
        return userTypeValue;
    }

    public void setUserTypeValue(String userTypeValue) {
        this.userTypeValue = userTypeValue;
    }

    public String getUserTypeDesc() {
        return userTypeDesc;
    }

    public void setUserTypeDesc(String userTypeDesc) {
        this.userTypeDesc = userTypeDesc;
    }

    public String getRisklevelValue() {
        return risklevelValue;
    }

    public void setRisklevelValue(String risklevelValue) {
        this.risklevelValue = risklevelValue;
    }

    public String getRisklevelDesc() {
        return risklevelDesc;
    }

    public void setRisklevelDesc(String risklevelDesc) {
        this.risklevelDesc = risklevelDesc;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public boolean isRiskTest() {
        return riskTest;
    }

    public void setRiskTest(boolean riskTest) {
        this.riskTest = riskTest;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public boolean isConference() {
        return conference;
    }

    public void setConference(boolean conference) {
        this.conference = conference;
    }

    public String getApproveCode() {
        return approveCode;
    }

    public void setApproveCode(String approveCode) {
        this.approveCode = approveCode;
    }

    public String getApproveDesc() {
        return approveDesc;
    }

    public void setApproveDesc(String approveDesc) {
        this.approveDesc = approveDesc;
    }

    public String getSumIntegral() {
        return sumIntegral;
    }

    public void setSumIntegral(String sumIntegral) {
        this.sumIntegral = sumIntegral;
    }

    public String getInvestorStep() {
        return investorStep;
    }

    public void setInvestorStep(String investorStep) {
        this.investorStep = investorStep;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public String getNotReadMessageNumber() {
        return notReadMessageNumber;
    }

    public void setNotReadMessageNumber(String notReadMessageNumber) {
        this.notReadMessageNumber = notReadMessageNumber;
    }

    public String getIdcardFile() {
        return idcardFile;
    }

    public void setIdcardFile(String idcardFile) {
        this.idcardFile = idcardFile;
    }

    public String getInvestorFile() {
        return investorFile;
    }

    public void setInvestorFile(String investorFile) {
        this.investorFile = investorFile;
    }

    public String getInvestorRemark() {
        return investorRemark;
    }

    public void setInvestorRemark(String investorRemark) {
        this.investorRemark = investorRemark;
    }
}
