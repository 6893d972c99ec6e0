/*
 * User-account facade a channel supplies, covering login and logout, account center, gift codes,
 * registration and real-name checks, password and phone flows, and account binding. The
 * no-argument login and the one taking a TPFSdkInfo are separate calls a channel implements.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IUser extends IFacade {
    void login();

    void login(TPFSdkInfo info);

    void loginCallback(TPFSdkInfo info);

    void showAccountCenter();

    void logout();

    void submitExtraData(TPFSdkInfo info);

    void exit();

    boolean queryGiftCode(TPFSdkInfo info);

    boolean postGiftCode(TPFSdkInfo info);

    void getUserInfo();

    void queryAntiAddiction(TPFSdkInfo info);

    void realNameRegister(TPFSdkInfo info);

    void register(TPFSdkInfo info);

    boolean verifyCode(TPFSdkInfo info);

    boolean forgetPwd(TPFSdkInfo info);

    boolean changePwd(TPFSdkInfo info);

    boolean bindAccount(TPFSdkInfo info);

    boolean checkAccountBind(TPFSdkInfo info);

    boolean queryPhoneNum(TPFSdkInfo info);

    boolean fetchPhoneCode(TPFSdkInfo info);

    boolean checkPhoneCode(TPFSdkInfo info);

    boolean bindPhone(TPFSdkInfo info);

    void relateAccount();

    int getCurrentUserType();

    void jumpToCommunity();

    void openUserCenter();
}
