/*
 * Checks that SDK init against the publisher server succeeds and fills LoginConfig from the values
 * the server publishes. It runs on a plain Activity with the platform Application, starts the
 * server on port 18080, and waits for the init callback before reading the config.
 */
package com.renlara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.LoginConfig;
import com.renlara.manager.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.PublisherServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInitTest {

    @Test
    public void initFillsLoginConfigFromTheServerPublics() throws Exception {
        PublisherServer.start(18080);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A one-element array lets the anonymous callback write the outcome; fail stores the code
        // and message, so a failed assertion shows why.
        final String[] result = new String[1];
        SDKFunctionHelper.getInstance().onDestroy();
        SDKFunctionHelper.getInstance().initHelper(activity).init(activity, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                result[0] = "success";
            }

            @Override
            public void fail(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        Screens.waitFor(() -> result[0] != null);

        assertEquals("success", result[0]);
        LoginConfig config = SDKFunctionHelper.getInstance().getLoginConfig();
        // Both URLs are expected to point at the server started above, which shows they were taken
        // from its answer.
        assertEquals("http://127.0.0.1:18080/cs.html", config.getCs_url());
        assertEquals("http://127.0.0.1:18080/clause.html", config.getClause_url());
        assertEquals(1, config.getRegisterShow7road());
    }
}
