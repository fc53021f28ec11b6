/*
 * Checks MainActivity's first screen, drawer and cart counter, and that each drawer position shows
 * its fragment and title.
 */
package com.example.android.navigationdrawerexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import fragment.BankListFragment;
import fragment.CartFragment;
import fragment.CategoryListFragment;
import fragment.EnquiryFragment;
import fragment.FeaturedFragment;
import fragment.HomeFragment;
import fragment.InvoiceListFragment;
import fragment.LatestFragment;
import fragment.LocationFragment;
import fragment.OfferFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class MainActivityTest extends ShopTestCase {

    @Test
    public void startsOnHomeWithDrawerAndCartCounter() throws Exception {
        // Quantities 2 and 1 should make the counter read 3, not the line count of 2.
        MainActivity.cartlist.add(line(1, "Apples", 2, 120));
        MainActivity.cartlist.add(line(3, "Mangoes", 1, 200));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Ten entries, one for each position that selectItem maps, 0 through 9.
        assertEquals(10, drawer.getCount());
        assertEquals("3", ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.CartCounter)).getText().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        // The home pager's adapter arrives after its data loads, so the test waits before counting
        // the two featured pages.
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.vpFeatured)).getAdapter() != null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vpFeatured)).getAdapter().getCount());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The order must match selectItem's switch: index i holds the fragment for drawer position
        // i.
        Class<?>[] screens = {HomeFragment.class, CategoryListFragment.class, FeaturedFragment.class, LatestFragment.class,
                OfferFragment.class, LocationFragment.class, EnquiryFragment.class, InvoiceListFragment.class,
                BankListFragment.class, CartFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // The click goes through the drawer's item listener to selectItem.
            drawer.performItemClick(null, i, i);
            // Fragment commits run later on the main thread, so the looper is idled before the
            // frame is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = activity.getFragmentManager().findFragmentById(R.id.content_frame);
            assertNotNull(shown);
            assertEquals(screens[i], shown.getClass());
            // The title must be the drawer entry's own text.
            assertEquals(drawer.getItemAtPosition(i), activity.getTitle().toString());
        }
    }
}
