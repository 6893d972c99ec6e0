/*
 * Stand-in for a plugin-login channel, type 18 (not a real channel): one-key login of this
 * device's phone account through the SDK's channel auth; the answer goes back through TPFSdk.
 */
package com.telvonix.stub;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginLogin;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFDevice;

public class PluginLoginFacade implements IPluginLogin {
    public PluginLoginFacade(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void login() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("account", "phone_" + TPFDevice.getUniqueDeviceId(false));
        TPFLogin.getInstance().channelAuth(info, true);
    }

    @Override
    public void onLoginCallback(TPFSdkInfo info) {
        TPFSdk.getInstance().onLoginResult(info.getInt("ErrorCode"), info.getString("SdkErrMsg"), info);
    }
}
