/*
 * Saves the login result as JSON under "loginResult" in the private "meltevia_login" preferences,
 * replacing any earlier one.
 */
package com.meltevia.integrate.helper;

import android.content.Context;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.core.SdkManager;

/** Keeps the last exchanged login in the app's preferences. */
public class LoginRecorder {
    public static void saveLoginResult(LoginResult loginResult) {
        // Needs SdkManager's activity set; apply writes to disk in the background.
        SdkManager.getInstance().getActivity().getSharedPreferences("meltevia_login", Context.MODE_PRIVATE).edit()
                .putString("loginResult", loginResult.toJsonString()).apply();
    }
}
