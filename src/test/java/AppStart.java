import com.renlara.lzsc.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.GameHost;
import testsupport.Screens;

/**
 * Starts the demo app as Android would (the stand-in server, MyApplication, MainActivity), lets the
 * Egret stand-in load the runtime and call the game's "login", and prints what the player sees and
 * what the game receives. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        GameHost.server();
        System.out.println("[app] " + MainActivity.class.getSimpleName() + " starts; permissions answered \"allow\"");
        final GameHost host = GameHost.open();
        Screens.waitFor(() -> host.launcher().runtimeToken != null);
        System.out.println("[app] SDK init done, Egret runtime loaded (started " + host.launcher().runtimeStarted
                + "), game handlers " + host.launcher().handlers.keySet());
        System.out.println("[game] calls \"login\"");
        host.callGame("login", "");
        Screens.waitFor(() -> Screens.window() != null && Screens.window().isShowing());
        System.out.println("[player sees] SDK window: " + GameHost.windowTexts());
        System.out.println("[game has received] " + host.launcher().sentToGame);
    }
}
