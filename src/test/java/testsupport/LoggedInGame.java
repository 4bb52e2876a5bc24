package testsupport;

/**
 * The demo game with a new account logged in through the game's "login" and the login window.
 */
public final class LoggedInGame {
    private LoggedInGame() {
    }

    public static GameHost start(String name) throws Exception {
        final GameHost host = GameHost.start();
        host.logIn(name);
        Thread.sleep(550); // the SDK ignores a second open within 500 ms
        return host;
    }
}
