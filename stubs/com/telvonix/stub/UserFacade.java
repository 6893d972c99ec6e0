/*
 * Stand-in for a channel's user (sign-in) facade, type 1 (not a real channel): login hands the
 * account's login info to the SDK's channel auth, whose answer and logout go back through TPFSdk;
 * the few other account calls it supports are accepted at once.
 */
package com.telvonix.stub;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFArray;
import com.telvonix.sdk.util.TPFDevice;

public class UserFacade implements IUser {
    private static final String[] SUPPORT_METHODS = {TPFUser.METHOD_NAME_LOGIN, TPFUser.METHOD_NAME_LOGOUT,
            TPFUser.METHOD_NAME_QUERYGIFTCODE, TPFUser.METHOD_NAME_QUERY_ACCOUNT_BIND};

    public UserFacade(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFArray.contain(SUPPORT_METHODS, methodName);
    }

    @Override
    public void login() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("account", "guest_" + TPFDevice.getUniqueDeviceId(false));
        login(info);
    }

    @Override
    public void login(TPFSdkInfo info) {
        TPFLogin.getInstance().channelAuth(info, false);
    }

    @Override
    public void loginCallback(TPFSdkInfo info) {
        TPFSdk.getInstance().onLoginResult(info.getInt("ErrorCode"), info.getString("SdkErrMsg"), info);
    }

    @Override
    public void logout() {
        TPFSdk.getInstance().onLogoutResult(8, "logout", new TPFSdkInfo());
    }

    @Override
    public boolean queryGiftCode(TPFSdkInfo info) {
        return true;
    }

    @Override
    public boolean checkAccountBind(TPFSdkInfo info) {
        return true;
    }

    @Override
    public int getCurrentUserType() {
        return TPFDefine.USER_TYPE_GAME_USER;
    }

    // not supported by this channel ==========================
    @Override
    public void showAccountCenter() {
    }

    @Override
    public void submitExtraData(TPFSdkInfo info) {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean postGiftCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void getUserInfo() {
    }

    @Override
    public void queryAntiAddiction(TPFSdkInfo info) {
    }

    @Override
    public void realNameRegister(TPFSdkInfo info) {
    }

    @Override
    public void register(TPFSdkInfo info) {
    }

    @Override
    public boolean verifyCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean forgetPwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean changePwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean bindAccount(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean queryPhoneNum(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean fetchPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean checkPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean bindPhone(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void relateAccount() {
    }

    @Override
    public void jumpToCommunity() {
    }

    @Override
    public void openUserCenter() {
    }
}
