/*
 * Drives VerifyPassword against a local PublisherServer on port 18080 to reach both failure paths
 * of ParseResultCallBack. While the server runs, a wrong password gives the server's own code and
 * message; after stop, the same request gives code 30501. verify registers a callback that fills a
 * one-element array and polls until it is set, so each call returns one "code message" string.
 */
package com.renlara.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.operator.VerifyPassword;
import com.renlara.sdk.utils.CryptogramUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.PublisherServer;
import testsupport.Screens;

/**
 * A server refusal and a transport fault reach ParseResultCallBack.fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerFailTest {

    @Test
    public void refusalGivesTheServerCodeAndFaultGives30501() throws Exception {
        PublisherServer server = PublisherServer.start(18080);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tears down whatever the helper held before initialising it on this test's activity.
        SDKFunctionHelper.getInstance().onDestroy();
        SDKFunctionHelper.getInstance().initHelper(activity);
        UserInfo user = new UserInfo();
        user.setUserId(server.addUser("failer", "right123", null));

        assertEquals("1002 密码错误", verify(user));
        server.stop();
        // Only the first space-separated token, the code, is compared.
        assertEquals("30501", verify(user).split(" ")[0]);
    }

    private String verify(UserInfo user) throws Exception {
        // A one-element array lets the callback, which runs later, hand its result back to this
        // method after the wait.
        final String[] result = new String[1];
        // The MD5 of "wrong123" is sent for a user added with "right123", so a running server
        // refuses it.
        VerifyPassword verifyPassword = new VerifyPassword(user, CryptogramUtil.encryptMD5("wrong123"));
        verifyPassword.setCallBack(new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                result[0] = "success";
            }

            @Override
            public void fail(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        verifyPassword.netWork();
        Screens.waitFor(() -> result[0] != null);
        return result[0];
    }
}
