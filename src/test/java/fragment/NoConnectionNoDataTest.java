/*
 * Visits every list screen twice. The first pass has no active network and expects no content
 * view, the "No internet connection..." toast and no dialog at all. The second pass restores the
 * network but sends HTTP through a proxy on a closed local port, so each screen, and
 * InvoiceDetailActivity too, must fail to "No data found". The proxy properties are cleared in
 * finally so that later tests in the same JVM still reach the shop.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.InvoiceDetailActivity;
import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ShopTestCase;

public class NoConnectionNoDataTest extends ShopTestCase {
    private static final int[] SCREENS = {0, 1, 2, 3, 4, 5, 7, 8};   // every drawer screen that fetches a list

    @Test
    public void listScreensSayNoConnectionThenNoDataFound() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second pass can restore the real network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clearing before the loop means the check after it sees only dialogs shown while offline.
        ShadowDialog.reset();
        for (int position : SCREENS) {
            // Reset before each click so toastText reads this screen's toast and not one left over
            // from the previous screen.
            ShadowToast.reset();
            drawer.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment's view is null when it declines to build one while offline.
            assertNull(activity.getFragmentManager().findFragmentById(R.id.content_frame).getView());
            assertEquals("No internet connection...", toastText());
        }
        assertNull(ShadowDialog.getLatestDialog()); // no "Please wait...": no request was sent

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // These are Java's standard http.proxyPort and http.proxyHost properties; port 9 refuses
        // connections, so every request fails.
        System.setProperty("http.proxyPort", "9");   // a closed port: the shop gives no reply
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            for (int position : SCREENS) {
                ShadowToast.reset();
                drawer.performItemClick(null, position, position);
                // The failure comes back on another thread, so this polls, idling the looper,
                // until a toast appears.
                waitUntil(() -> ShadowToast.getLatestToast() != null);
                assertEquals("No data found", toastText());
            }
            ShadowToast.reset();
            Robolectric.buildActivity(InvoiceDetailActivity.class, new Intent().putExtra("Id", "1")).setup();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No data found", toastText());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
