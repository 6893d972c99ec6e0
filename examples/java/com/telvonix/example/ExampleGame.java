/*
 * Game activity that hands itself and its listener to the SDK singleton on create, then forwards
 * create, resume and destroy to it. The listener records every result it gets as one text line in
 * a shared list, which ExampleRun reads by index to wait for a given callback.
 */
package com.telvonix.example;

import android.app.Activity;
import android.os.Bundle;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Example game: its activity inits the SDK with a listener that prints every callback it gets,
 * and forwards its lifecycle to the SDK.
 */
public class ExampleGame extends Activity {
    /**
     * Public so ExampleRun can reach it through the activity and wait on its lines.
     */
    public final GameListener listener = new GameListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the SDK's onCreate: it stores this activity and listener and reads
        // the configs, and onCreate only walks the activity listeners registered by then.
        TPFSdk.getInstance().init(this, listener);
        TPFSdk.getInstance().onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TPFSdk.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        TPFSdk.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Prints each callback as "name code msg data" and keeps the lines and the last callback's
     * info (or ad extra) as it came.
     */
    public static class GameListener extends TPFDefaultSdkListener {
        /**
         * Copy-on-write so waitFor can read it by index while callbacks keep appending; lines are
         * never removed.
         */
        public final List<String> lines = new CopyOnWriteArrayList<>();
        public TPFSdkInfo lastInfo;
        /**
         * Index of the next unread line; only ExampleRun.waitFor advances it.
         */
        public int seen;

        private void print(String name, int code, String msg, Object data) {
            // Rebuilt by parsing data's text, so for onAdResult it holds the extra JSON, and it is
            // null when data is null.
            lastInfo = data == null ? null : new TPFSdkInfo(data.toString());
            // For example onPayResult with code 0, msg ok and an info of {"OrderId":"A"} gives the
            // line onPayResult 0 ok {"OrderId":"A"}; a null data prints as null.
            String line = name + " " + code + " " + msg + " " + data;
            lines.add(line);
            System.out.println("[game] " + line);
        }

        @Override
        public void onLoginResult(int code, String msg, TPFSdkInfo info) {
            print("onLoginResult", code, msg, info);
            super.onLoginResult(code, msg, info);
        }

        @Override
        public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
            print("onLogoutResult", code, msg, info);
            super.onLogoutResult(code, msg, info);
        }

        @Override
        public void onPayResult(int code, String msg, TPFSdkInfo info) {
            print("onPayResult", code, msg, info);
            super.onPayResult(code, msg, info);
        }

        @Override
        public void onPaymentResult(int code, String msg, TPFSdkInfo info) {
            print("onPaymentResult", code, msg, info);
            super.onPaymentResult(code, msg, info);
        }

        @Override
        public void onCommonResult(int command, String msg, String data, TPFSdkInfo info) {
            // The command takes the code slot and data is joined to msg, so waitFor can match on
            // the command.
            print("onCommonResult", command, msg + " " + data, info);
            super.onCommonResult(command, msg, data, info);
        }

        @Override
        public void onAdResult(int operation, String msg, TPFSdkInfo info, JSONObject extra) {
            print("onAdResult", operation, msg, extra);
            super.onAdResult(operation, msg, info, extra);
        }
    }
}
