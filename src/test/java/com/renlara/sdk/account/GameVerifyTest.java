/*
 * Checks MelteviaSDK.openVerify for a logged-in game three times: once cancelled, once completed
 * with a name and ID number, and once after verification. Each answer is appended to told, in
 * order.
 */
package com.renlara.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.AccountGame.click;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

import android.app.AlertDialog;

import com.meltevia.integrate.MelteviaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import testsupport.GameHost;
import testsupport.LoggedInGame;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameVerifyTest {

    /** The game's verify results so far. */
    private final List<String> told = new ArrayList<>();

    /** The game asks for real name through MelteviaSDK; its callback records what it is told. */
    private void openVerify(GameHost host) {
        // The callback adds one line per answer, holding the code and the message.
        MelteviaSDK.openVerify(host.activity, "", (code, msg) -> told.add("openVerifyCallback code=" + code + " msg=" + msg));
    }

    @Test
    public void realNameForTheGameAnswersCancelThenTheAgeThenAtOnce() throws Exception {
        GameHost host = LoggedInGame.start("verify01");
        openVerify(host);
        click("vertify_cancel");
        Screens.waitFor(() -> told.size() == 1);
        assertEquals("openVerifyCallback code=0 msg=user cancel", told.get(0));

        // Waits past the 500 ms repeat-tap guard before the second window is opened and tapped.
        Thread.sleep(550);
        openVerify(host);
        type("vertify_name", "张三");
        type("vertify_sfz", "11010519491231002X");
        click("vertify_confirm");
        // Confirm shows an alert, and its positive button sends the verification.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> told.size() == 2);
        // The age is counted as whole years from 1949-12-31 to today by Period, so the expected
        // text stays right on any day the test runs.
        String age = "openVerifyCallback code=200 msg={\"verified\":200,\"isAdult\":0,\"age\":"
                + Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears() + "}";
        assertEquals(age, told.get(1));
        assertNull(view("vertify_confirm"));

        // Once verified, the same answer must come back after a single idle, with no verify window
        // shown.
        openVerify(host);
        Screens.idle();
        assertEquals(age, told.get(2));
        assertNull(view("vertify_confirm"));
    }
}
