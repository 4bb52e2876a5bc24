/*
 * Builds a game Activity with the SDK set up over freshly reopened account stores, and records
 * what the login and init callbacks tell the game. The static helpers find views by resource name
 * in the top showing dialog, then tap, click or type into them; tests call them in the order a
 * player would. tap and click sleep 550 ms first, past the windows' 500 ms repeat-tap guard.
 * waitForToast polls until the latest toast has the given text.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.renlara.SDKFunctionHelper;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.localbeans.PayResultBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.sdk.account.constant.Constant;
import com.renlara.sdk.account.db.LoginDBManager;
import com.renlara.sdk.account.db.UserDBManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A game Activity with the SDK initialised and fresh account storage; what the game is told
 * ("login name", "register id", "fail reason") is kept in {@link #heard}.
 */
public class AccountGame {
    /**
     * Filled by the callbacks set in the constructor, in the order they fire.
     */
    public final List<String> heard = new ArrayList<>();
    public final Activity activity;

    public AccountGame() throws Exception {
        // Clears each database manager's static instance by reflection, so the next getInstance
        // opens the stores again.
        for (Class<?> c : new Class<?>[]{UserDBManager.class, LoginDBManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants storage permissions, so the SDK does not stop to ask for them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // onDestroy and then initHelper on the new activity reset the helper, and the cached user
        // is cleared so no earlier login carries over.
        SDKFunctionHelper.getInstance().onDestroy();
        SDKFunctionHelper.getInstance().initHelper(activity).getResponse().setUserInfo(null);
        Constant.USER_VISIT_REGISTER = 2;
        Road7CallManager.getInstance().setLoginCallBack(new LoginCallBack2() {
            public void loginFail(String reason) { heard.add("fail " + reason); }
            public void loginSuccess(String token, UserInfo u) { heard.add("login " + u.getUserName()); }
            public void loginCancel() { }
            public void logout() { }
        });
        Road7CallManager.getInstance().setInitCallBack(new InitCallBack() {
            public void initSuccess() { }
            public void initFail(String msg) { }
            public void initCheckOrderSuccess(PayResultBean bean) { }
            public void registerAccount(String userId) { heard.add("register " + userId); }
            public void doSwitch() { }
        });
    }

    /**
     * Waits for at least n entries, so extra entries do not block the wait.
     */
    public void waitToHear(final int n) throws Exception {
        Screens.waitFor(() -> heard.size() >= n);
    }

    /** A view of the top SDK window that has it (the loading dialog may be on top). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(String id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog, the top one, down and skips hidden ones. A loading
        // dialog on top without the id does not hide the window below it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            View v = d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
            if (d.isShowing() && v != null) {
                return (T) v;
            }
        }
        return null;
    }

    public static void tap(String id) throws InterruptedException {
        Thread.sleep(550); // the windows ignore a second tap within 500 ms
        Screens.tap(view(id));
    }

    public static void click(String id) throws InterruptedException {
        Thread.sleep(550);
        // Unlike tap, this calls performClick directly and then idles, so the effects are done on
        // return.
        view(id).performClick();
        Screens.idle();
    }

    /**
     * Sets the text with no idle and no sleep; it throws if the id is on no showing window.
     */
    public static void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Checks only the latest toast, so a later toast with other text would keep the wait from
     * matching.
     */
    public static void waitForToast(final String text) throws Exception {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
