/*
 * Singleton module that carries user-account actions from the game to its IUser facade, gating
 * most calls on isSupportMethod with one of the method-name constants below. Action calls such as
 * login, logout, exit and the account screens are posted with TPFSdk.runOnMainThread and return
 * true once queued, so true means accepted, not completed. Query, code and binding calls run on
 * the caller's thread and return the support check combined with the facade's own boolean through
 * a short-circuit and. loginCallback and getCurrentUserType skip the support check and go straight
 * to the facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * 用户相关功能
 */
public class TPFUser extends TPFAbsModule<IUser> {

    private TPFUser() {
    }

    private static TPFUser instance;

    /**
     * The first call creates the instance inside a lock on the class, with a second null check;
     * later calls return that same object without locking.
     */
    public static TPFUser getInstance() {
        if (instance == null) {
            synchronized (TPFUser.class) {
                if (instance == null) {
                    instance = new TPFUser();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        // The module reports its type through the shared TPFDefine constant, unlike the plugin
        // login module, which returns a literal.
        return TPFDefine.FACADE_TYPE_USER;
    }

    /*
     * cp调用的方法名
     */

    public static String METHOD_NAME_OPEN_USER_CENTER = "openUserCenter";
    public static String METHOD_NAME_OPEN_COMMUNITY = "openCommunity";
    public static final String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";
    /**
     * Each constant is the name passed to isSupportMethod by the matching method below, so
     * renaming one changes which capability that method checks.
     */
    public static final String METHOD_NAME_LOGOUT = "logout";
    public static final String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";
    public static final String METHOD_NAME_EXIT = "exit";
    public static final String METHOD_NAME_LOGIN = "login";
    public static final String METHOD_NAME_QUERYGIFTCODE = "queryGiftCode";
    public static final String METHOD_NAME_POSTGIFTCODE = "postGiftCode";
    public static final String METHOD_NAME_GETUSERINFO = "getUserInfo";
    public static final String METHOD_NAME_QUERYANTIADDICTION = "queryAntiAddiction";
    public static final String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";
    public static final String METHOD_NAME_FORGET_PWD = "forgetPwd";
    public static final String METHOD_NAME_REGISTER = "register";
    public static final String METHOD_NAME_VERIFY_CODE = "verifyCode";
    public static final String METHOD_NAME_FETCH_VERIFY_CODE = "fetchVerifyCode";
    public static final String METHOD_NAME_QUERY_PHONE = "queryPhoneNum";
    public static final String METHOD_NAME_BIND_PHONE = "bindPhone";
    public static final String METHOD_NAME_CHANGE_PWD = "changePwd";
    public static final String METHOD_NAME_CURRENT_USER_TYPE = "getCurrentUserType";
    public static final String METHOD_NAME_BIND_ACCOUNT = "bindAccount";
    public static final String METHOD_NAME_QUERY_ACCOUNT_BIND = "queryAccountBind";
    public static final String METHOD_NAME_ANTI_ADDICT = "antiAddict";
    public static final String METHOD_NAME_RELATE_ACCOUNT = "relateAccount";
    public static final String METHOD_NAME_CHECK_VERIFY_CODE = "checkVerifyCode";
    public static final String METHOD_NAME_AUTO_POP_AUTH = "autoPopAuth";
    public static final String METHOD_NAME_START_AUTH = "startAuth";

    /**
     * 登录
     */
    public boolean login() {
        // When login is unsupported, false is returned at once and the facade is never touched.
        if (!isSupportMethod(METHOD_NAME_LOGIN)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The login track is started inside the same Runnable, just before the facade
                // login, so on the main thread tracking always begins ahead of the login request.
                TPFLogin.getInstance().startLoginTrack();
                mFacade.login();
            }
        });
        return true;
    }

    /**
     * The info argument is final so the posted Runnable can capture it; it reaches the facade
     * unchanged.
     */
    public boolean login(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_LOGIN)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFLogin.getInstance().startLoginTrack();
                mFacade.login(info);
            }
        });
        return true;
    }

    /**
     * 登录回调
     */
    public void loginCallback(TPFSdkInfo info) {
        // No support check here: the callback goes straight to the facade, even when login itself
        // is unsupported.
        mFacade.loginCallback(info);
    }

    /**
     * 展示当前登录渠道的账号中心
     */
    public boolean showAccountCenter() {
        if (!isSupportMethod(METHOD_NAME_SHOWACCOUNTCENTER)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.showAccountCenter();
            }
        });
        return true;
    }

    /**
     * 退出当前渠道账号
     */
    public boolean logout() {
        if (!isSupportMethod(METHOD_NAME_LOGOUT)) {
            return false;
        }
        // Logout only asks the facade; resetting the user id and token is left to the logout
        // callback once the result arrives.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.logout();
            }
        });
        return true;
    }

    /**
     * 通知sdk额外数据
     */
    public boolean submitExtraData(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_SUBMITEXTRADATA)) {
            return false;
        }
        // The info object is captured by reference, so changes the caller makes before the main
        // thread runs the task are seen by the facade.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.submitExtraData(info);
            }
        });
        return true;
    }

    /**
     * 退出sdk
     */
    public boolean exit() {
        if (!isSupportMethod(METHOD_NAME_EXIT)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.exit();
            }
        });
        return true;
    }

    /**
     * 请求礼包码
     */
    public boolean queryGiftCode(TPFSdkInfo info) {
        // The short-circuit means an unsupported method returns false without calling the facade;
        // otherwise the facade's own boolean is returned directly.
        return isSupportMethod(METHOD_NAME_QUERYGIFTCODE) && mFacade.queryGiftCode(info);
    }

    /**
     * 提交礼包码
     */
    public boolean postGiftCode(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_POSTGIFTCODE) && mFacade.postGiftCode(info);
    }

    /**
     * 拉取用户信息
     */
    public boolean getUserInfo() {
        if (!isSupportMethod(METHOD_NAME_GETUSERINFO)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.getUserInfo();
            }
        });
        return true;
    }

    /**
     * 防沉迷查询
     */
    public boolean queryAntiAddiction(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_QUERYANTIADDICTION)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.queryAntiAddiction(info);
            }
        });
        return true;
    }

    /**
     * 实名校验
     */
    public boolean realNameVerify(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_REALNAME_VERIFY)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The support check uses the real-name verify name, but the facade call is
                // realNameRegister.
                mFacade.realNameRegister(info);
            }
        });
        return true;
    }

    /**
     * 注册
     */
    public boolean register(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_REGISTER)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.register(info);
            }
        });
        return true;
    }

    /**
     * 手机验证码
     */
    public boolean verifyCode(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_VERIFY_CODE) && mFacade.verifyCode(info);
    }

    /**
     * 忘记密码
     */
    public boolean forgetPwd(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_FORGET_PWD) && mFacade.forgetPwd(info);
    }

    /**
     * 修改密码
     */
    public boolean changePwd(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_CHANGE_PWD) && mFacade.changePwd(info);
    }

    /**
     * 绑定帐号
     */
    public boolean bindAccount(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_BIND_ACCOUNT) && mFacade.bindAccount(info);
    }

    /**
     * 查询账号绑定情况
     */
    public boolean checkAccountBind(TPFSdkInfo info) {
        // The public name checkAccountBind is gated by the query-account-bind method name.
        return isSupportMethod(METHOD_NAME_QUERY_ACCOUNT_BIND) && mFacade.checkAccountBind(info);
    }

    /**
     * 查询绑定手机号
     */
    public boolean queryPhoneNum(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_QUERY_PHONE) && mFacade.queryPhoneNum(info);
    }

    /**
     * 获取绑定手机验证码
     */
    public boolean fetchPhoneCode(TPFSdkInfo info) {
        // Fetching the phone code is gated by the fetch-verify-code name, and checking it, below,
        // by the check-verify-code name.
        return isSupportMethod(METHOD_NAME_FETCH_VERIFY_CODE) && mFacade.fetchPhoneCode(info);
    }

    /***
     * 校验绑定验证码
     */
    public boolean checkPhoneCode(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_CHECK_VERIFY_CODE) && mFacade.checkPhoneCode(info);
    }

    /**
     * 绑定手机号
     */
    public boolean bindPhone(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_BIND_PHONE) && mFacade.bindPhone(info);
    }

    /**
     * 吊起账号管理的界面
     */
    public boolean relateAccount() {
        if (!isSupportMethod(METHOD_NAME_RELATE_ACCOUNT)) {
            return false;
        }
        // Like the other posted actions, this returns true as soon as the task is queued, whatever
        // the facade does later.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.relateAccount();
            }
        });
        return true;
    }

    public int getCurrentUserType() {
        // There is no support check and no thread switch; the facade answers directly on the
        // caller's thread.
        return mFacade.getCurrentUserType();
    }


    /**
     * 用于跳转讨论区
     */
    public void jumpToCommunity() {
        // An unsupported community jump returns silently, so the caller cannot tell whether
        // anything was posted.
        if (!isSupportMethod(METHOD_NAME_OPEN_COMMUNITY)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.jumpToCommunity();
            }
        });
    }

    /**
     * 打开用户中心
     */
    public void openUserCenter() {
        // As with jumpToCommunity, there is no return value, so an unsupported user center gives
        // the caller no signal.
        if (!isSupportMethod(METHOD_NAME_OPEN_USER_CENTER)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.openUserCenter();
            }
        });
    }
}
