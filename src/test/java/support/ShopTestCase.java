/*
 * Runs every subclass under Robolectric and starts the python shop server at most once per JVM,
 * unless something already accepts connections on local port 80. Before each test it empties
 * MainActivity's static cart. It also provides waitUntil, which polls while running the main
 * looper, and helpers that read text from views and from the latest toast.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kapsun.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import model.CartDetail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.android.navigationdrawerexample.MainActivity;

/**
 * Base of the app's tests: the shop stand-in (stubs/shop_server.py) runs on this machine for the
 * whole test run, reached through stubs/hosts, and each test starts with an empty cart.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    /**
     * Static, so test classes in one JVM share it; non-null means this JVM already started the
     * server.
     */
    private static Process server;

    @BeforeClass
    public static void startShop() throws Exception {
        if (server != null || answers()) {
            return;
        }
        // Merging stderr into stdout lets one reader see both the ready line and any startup
        // error.
        server = new ProcessBuilder("python3", new File("stubs/shop_server.py").getAbsolutePath())
                .redirectErrorStream(true).start();
        // The server is stopped only when the JVM exits, not after each class.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // If the process exits before printing "ready", readLine returns null and the fail below
        // runs; if it neither prints nor exits, this blocks.
        for (String line; (line = out.readLine()) != null; ) {
            if (line.trim().equals("ready")) {
                return;
            }
        }
        fail("the shop stand-in did not start");
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            // Refused, timed-out (500 ms) or failed connections all land in the catch and count as
            // no server.
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Before
    public void emptyCart() {
        // cartlist is static and outlives each activity, so it is cleared to keep items from
        // leaking between tests.
        MainActivity.cartlist.clear();
    }

    /** Runs the main looper until the condition holds (replies arrive on real threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 20-second deadline; the condition is still tried once more after it passes, before
        // fail.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check lets replies posted from worker threads run first. An
            // exception thrown by the condition, such as a failed assertion, ends the wait at
            // once.
            shadowOf(Looper.getMainLooper()).idle();
            // A null result counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static CartDetail line(long id, String name, int qty, long amt) {
        return new CartDetail(id, name, qty, amt, "images/p1.png", "", null);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast that global.DialogueManager showed. */
    public static String toastText() {
        // Reads the R.id.text child of the latest toast's view, which fails with an exception when
        // no toast has been shown.
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }
}
