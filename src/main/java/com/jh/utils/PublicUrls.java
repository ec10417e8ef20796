/*
 * Builds the full request URLs for the app's remote services by joining a base address read from
 * the AddressConfig singleton with a fixed service path and method name. Most bases come from
 * dedicated getters such as getCBCAddress or getBRCAddress, others from getAddress with a string
 * key like "PIPAddress" or "LoginBind". Nothing is cached here: each call asks AddressConfig
 * again, so a changed configuration shows up in the next URL built. getLoginAddress and
 * RegisterWithAuthCode pick their endpoint at run time from BusinessUtil flags and, for login,
 * from an activity class named in an asset file.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.publicInterfaces.IAfterStartpageInterface;

public class PublicUrls {
    /**
     * Service path segments; packageAddress1 is joined into ChangeUserAccount and
     * ChangeAccountGenAuthCode with slashes on both sides. They are public and not final, so an
     * assignment elsewhere changes those URLs.
     */
    public static String packageAddress2 = "Pelmedor.AMP.App.BP.AppManagerBP.svc";
    public static String packageAddress1 = "Pelmedor.AMP.CBC.SV.UserSV.svc";
    public static String packageAddress = "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc";

    //建立用户，用户登录
    public static String getAddress(){
        // Returns only the CBC base with no service path; callers append their own segments.
        return AddressConfig.getInstance().getCBCAddress();
    }
    //行为记录，统计，查询等服务
    public static String getAddress1(){
        return AddressConfig.getInstance().getBRCAddress();
    }

    public static String GetFeedbackWithReplyInfo() {
        return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/GetFeedbackWithReplyInfo";
    }
    public static String SubmitAppFeekback() {
        return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/SubmitAppFeekback";
    }
    /**
     * The feedback methods above use a separate feedback base, while this one posts the same
     * method name to an App service under the CBC base.
     */
    public static String CBCSubmitAppFeekback() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.App.SV.AppFeedbackSV.svc/SubmitAppFeekback";
    }
    public static String GetBalanceByOwnerId() {
        return AddressConfig.getInstance().getFinanceAddress() + "Pelmedor.AMP.Finance.SV.AccountSV.svc/GetBalanceByOwnerId";
    }
    public static String GetBehaviourFrequency() {
        return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourFrequency";
    }
    public static String GetBehaviourFrequencyNew() {
        return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourFrequencyNew";
    }
    public static String publicDo() {
        return AddressConfig.getInstance().getAddress("ServerAddress") + "Pelmedor.AMP.NLB.SV.LoaddingSV.svc/Do";
    }
    public static String ResetPwdWithAuthCodePhone() {
        // This path starts with a slash while several others (e.g. GetUserInterestInfoPhone) do
        // not; no separator is added between base and path, so the result depends on how each
        // configured base ends.
        return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ResetPwdWithAuthCodePhone";
    }
    public static String GetUserInterestInfoPhone() {
        // The three user-interest URLs share the "PIPAddress" base and differ only in the method
        // segment.
        return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/GetUserInterestInfoPhone";
    }
    public static String SetUserInterests() {
        return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/SetUserInterests";
    }
    public static String CheckFirst() {
        return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/CheckFirst";
    }

    //给企业号推送消息
    public static String SendMesToAppOwner(){
        return AddressConfig.getInstance().getINFOAddress() + "/Pelmedor.AMP.Info.SV.InfoManageSV.svc/SendMesToAppOwner";
    }

    //第三方
    public static String GetThirdBind(){
        return AddressConfig.getInstance().getCBCAddress()+"/Pelmedor.AMP.CBC.SV.UserSV.svc/GetThirdBind";
    }
    public static String ThirdUnBind(){
        return AddressConfig.getInstance().getCBCAddress()+"/Pelmedor.AMP.CBC.SV.UserSV.svc/ThirdUnBind";
    }
    //账号关联
    public static String ChangeUserAccount(){
        // Gives getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ChangeUserAccount".
        return getAddress()+"/"+packageAddress1+"/ChangeUserAccount";
    }
    public static String ChangeAccountGenAuthCode(){
        // Same shape as ChangeUserAccount: CBC base, "/", packageAddress1, "/", then the method
        // name.
        return getAddress()+"/"+packageAddress1+"/ChangeAccountGenAuthCode";
    }
    //修改密码
    public static String ChangePwd(){
        // The method named ChangePwd targets the ChangePwdMsg operation of UserManagerSV, not
        // UserSV.
        return AddressConfig.getInstance().getCBCAddress()+"/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/ChangePwdMsg";
    }
    //检查更新
    public static String CheckUpdateApp(){
        return AddressConfig.getInstance().getCBCAddress()+"/Pelmedor.AMP.App.BP.AppManagerBP.svc/CheckUpdateApp";
    }
    //用户登录成功统计
    public static String RecordUserLogin(){
        return AddressConfig.getInstance().getBRCAddress()+"/Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/RecordUserLogin";
    }
    public static String UserBindApp() {
        return AddressConfig.getInstance().getAPPAddress() + "Pelmedor.AMP.App.BP.UserAppBP.svc/UserBindApp";
    }
    public static String BindEmailAccount() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/BindEmailAccount";
    }
    public static String EmailResetPwdGenAuth() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailResetPwdGenAuth";
    }
    public static String EmailPhoneRegister() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailPhoneRegisterNew";
    }
    public static String BindPhoneAccount(){
        return AddressConfig.getInstance().getCBCAddress()+"Pelmedor.AMP.CBC.SV.UserManagerSV.svc/BindPhoneAccountMsg";
    }
    public static String NewAccountGenAuthCode(){
        return AddressConfig.getInstance().getCBCAddress()+"Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodePhoneWithAppId";
    }
    public static String GetSMSRegisterChangePwdUser() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetSMSRegisterChangePwdUser";
    }
    public static String GetAppOwnerType() {
        // Base comes from the "FaceShareUrl" key rather than a dedicated getter.
        return AddressConfig.getInstance().getAddress("FaceShareUrl") + "Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType";
    }
    public static String GetOrgInfoNewBySubId() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.OrganizationSV.svc/GetOrgInfoNewBySubId";
    }
    public static String GetOrgBaseInfoByOrgId() {
        // Both organization queries read the "EBCAddress" key and prefix the path with a slash.
        return AddressConfig.getInstance().getAddress("EBCAddress") + "/Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgBaseInfoByOrgId";
    }
    public static String GetOrgForeignInfoById() {
        return AddressConfig.getInstance().getAddress("EBCAddress") + "/Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgForeignInfoById";
    }

    public static String GetValidateCode() {
        return AddressConfig.getInstance().getCBCAddress() + "/Register/GetValidateCode";
    }

    public static String GetValidateCodePwd() {
        return AddressConfig.getInstance().getCBCAddress() + "/RetrievePwd/GetValidateCode";
    }

    public static String GetValidateCodeActivation() {
        return AddressConfig.getInstance().getCBCAddress() + "/Register/GetValidateCodePhone";
    }

    public static String NewAccountGenAuthCodePhoneWithPic() {
        return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodePhoneWithPicAndAppIdNew";
    }

    public static String NewAccountGenAuthCodePhone() {
        return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/AccountGenAuthCodeWithAppIdTryMax";
    }

    public static String RegisterWithAuthCode() {
        // Only when both BusinessUtil checks hold is the Verify operation used; otherwise the Msg
        // operation, which also differs by having a leading slash.
        if (BusinessUtil.Tcontrol() && BusinessUtil.isZSHPro()) {
            return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/RegisterWithAuthCodeVerify";
        }
        return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserManagerSV.svc/RegisterWithAuthCodeMsg";
    }

    public static String getLoginAddress(boolean isAn) {
        // isAn true short-circuits everything: no flags or asset are read and UserLoginNew under
        // the "LoginBind" base is returned.
        if (isAn) {
            return AddressConfig.getInstance().getAddress("LoginBind")
                    + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew";
        } else {
            // Same flag pair as RegisterWithAuthCode; it takes priority over the asset lookup
            // below.
            if (BusinessUtil.Tcontrol() && BusinessUtil.isZSHPro()) {
                return AddressConfig.getInstance().getAddress("LoginBind")
                        + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginAuthen";
            }
            // Reads the "activity" value from the appId.xml asset on each call; an empty or null
            // value falls back, e.g. an app without that entry gets the "LoginBind" base plus the
            // UserAppSV UserLoginNew path.
            String StartActivity = AppSystem.getInstance().readXMLFromAssets("appId.xml",
                    "activity");
            if (TextUtils.isEmpty(StartActivity)) {
                return AddressConfig.getInstance().getAddress("LoginBind")
                        + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew";
            } else {
                Class<IAfterStartpageInterface> clazz;
                String address;
                try {
                    // The cast is unchecked, so any class name that loads selects UserLoginFC
                    // under the "CBCAddress" base whether or not it implements
                    // IAfterStartpageInterface; only the class's presence matters.
                    clazz = (Class<IAfterStartpageInterface>) Class.forName(StartActivity);
                    if (clazz != null) {
                        address = AddressConfig.getInstance().getAddress("CBCAddress")
                                + "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/UserLoginFC";

                    } else {
                        address = AddressConfig.getInstance().getAddress("LoginBind")
                                + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew";
                    }
                } catch (ClassNotFoundException e) {
                    // A name that does not resolve to a class is logged and falls back to
                    // UserLoginNew, so an entry in appId.xml naming an absent class still yields
                    // the default login URL.
                    e.printStackTrace();
                    address = AddressConfig.getInstance().getAddress("LoginBind")
                            + "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLoginNew";
                }
                return address;
            }
        }
    }

    public static String getLoginVerificationAddress() {
        // Returns a web page under the CBC base rather than a service operation;
        // getRegisterVerificationAddress mirrors it for registration.
        return AddressConfig.getInstance().getAddress("CBCAddress") + "newpager/view/LoginVerify.html";
    }

    public static String getRegisterVerificationAddress() {
        return AddressConfig.getInstance().getAddress("CBCAddress") + "newpager/view/RegisterVerify.html";
    }
}
