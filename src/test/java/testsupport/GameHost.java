package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlara.lzsc.MainActivity;
import com.renlara.manager.Response;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;

import org.json.JSONObject;
import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.PublisherServer;

/**
 * The demo game under Robolectric against the stand-in server: MyApplication and MainActivity
 * built as Android would, the permission request answered "allow", the game played through the
 * Egret stand-in ({@link #callGame}; what the game received is in launcher().sentToGame).
 */
public final class GameHost {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private GameHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** The stand-in publisher server on 127.0.0.1:18080 (started if it is not running). */
    public static PublisherServer server() {
        return PublisherServer.start(18080);
    }

    /**
     * Creates MainActivity and answers its permission request with "allow", which starts the SDK
     * init; the init's answer comes on later idles.
     */
    public static GameHost open() throws Exception {
        freshProcess();
        GameHost host = new GameHost(Robolectric.buildActivity(MainActivity.class).setup());
        if (shadowOf(host.activity).getLastRequestedPermission() == null) {
            return host; // allowed in an earlier run: the game starts at once
        }
        String[] asked = shadowOf(host.activity).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(host.activity.getApplication()).grantPermissions(asked);
        answerPermissions(host.activity, granted);
        return host;
    }

    /**
     * Answers the activity's last permission request as Android does, through the request's result,
     * which ends the pending request; no results is a cancelled request.
     */
    public static void answerPermissions(Activity activity, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                results.length == 0 ? new String[0] : request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** What a new process starts without: the remembered user and account stores opened on earlier tests' files. */
    private static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{UserDBManager.class, LoginDBManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Response.getInstance().setUserInfo(null);
    }

    /** Starts the server, opens the game and waits until the SDK init has loaded the game's runtime. */
    public static GameHost start() throws Exception {
        server();
        final GameHost host = open();
        Screens.waitFor(() -> host.launcher().runtimeToken != null);
        return host;
    }

    public NativeLauncher launcher() {
        return activity.launcher;
    }

    /** What the game does: calls the host's handler registered under name. */
    public void callGame(String name, String message) {
        launcher().callGame(name, message);
    }

    public static void waitForLoginWindow() throws Exception {
        Screens.waitFor(() -> AccountGame.view("btn_login") != null && AccountGame.view("btn_login").isShown());
    }

    /** The game calls "login" and the player logs in on the login window with a new account. */
    public JSONObject logIn(String name) throws Exception {
        server().addUser(name, "secret1", "");
        callGame("login", "");
        waitForLoginWindow();
        AccountGame.type("txt_account", name);
        AccountGame.type("txt_password", "secret1");
        AccountGame.tap("btn_login");
        Screens.waitFor(() -> launcher().sentToGame.containsKey("QimiW_SDK_loginCallBack"));
        return new JSONObject(launcher().sentToGame.get("QimiW_SDK_loginCallBack"));
    }

    /** The texts the player sees on the SDK window on top. */
    public static List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        Dialog window = Screens.window();
        if (window != null && window.isShowing()) {
            collect(window.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
