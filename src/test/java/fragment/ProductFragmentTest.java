/*
 * Shows a ProductFragment built from an argument bundle in a plain Activity. It checks that each
 * argument appears in its own TextView and that the picture loads, and that with no network the
 * fragment builds no view and shows the offline toast.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class ProductFragmentTest extends ShopTestCase {
    /**
     * KEYS, VALUES and IDS are parallel: index i pairs a key, the value stored under it and the
     * TextView expected to show that value, so all three must keep the same length and order.
     */
    private static final String[] KEYS = {"ProId", "ProName", "ProAmt", "ProPic", "ProDetail"};
    /**
     * The picture path keeps its %20 escape, and textPic must show it unchanged.
     */
    private static final String[] VALUES = {"2", "Bananas 12 pcs", "50", "images/p%202.png", "Ripe bananas"};
    private static final int[] IDS = {R.id.textId, R.id.textName, R.id.textAmt, R.id.textPic, R.id.textDetail};

    private static ProductFragment show(Activity activity) {
        Bundle args = new Bundle();
        for (int i = 0; i < KEYS.length; i++) {
            args.putString(KEYS[i], VALUES[i]);
        }
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so getView() is ready as soon as show returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsItsArgumentsAndLoadsThePicture() throws Exception {
        final View view = show(Robolectric.buildActivity(Activity.class).setup().get()).getView();
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(VALUES[i], ((TextView) view.findViewById(IDS[i])).getText().toString());
        }
        waitUntil(() -> ((ImageView) view.findViewById(R.id.imageview1)).getDrawable() != null);
    }

    @Test
    public void offlineGivesNoViewAndTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The network is cleared before show, since the fragment's view is built inside show.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(show(activity).getView());
        assertEquals("No internet connection...", toastText());
    }
}
