package testsupport;

import static testsupport.AccountGame.tap;
import static testsupport.AccountGame.type;
import static testsupport.AccountGame.view;

/**
 * The demo game with a new account logged in through the game's "login" and the login window.
 */
public final class LoggedInGame {
    private LoggedInGame() {
    }

    public static GameHost start(String name) throws Exception {
        final GameHost host = GameHost.start();
        GameHost.server().addUser(name, "abc123", null);
        host.callGame("login", "");
        Screens.waitFor(() -> view("btn_login") != null);
        type("txt_account", name);
        type("txt_password", "abc123");
        tap("btn_login");
        Screens.waitFor(() -> host.launcher().sentToGame.containsKey("QimiW_SDK_loginCallBack"));
        Thread.sleep(550); // the SDK ignores a second open within 500 ms
        return host;
    }
}
