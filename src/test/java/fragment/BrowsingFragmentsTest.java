/*
 * Covers MainActivity's browsing screens: the home page with its auto-advancing offer slider and
 * featured and latest pagers, the category list, and the featured and new-arrival product lists.
 * open() selects a drawer item and idles the main looper so the fragment is attached.
 * openedProduct() reads the ProductDetail that a tap sent to ProductDetailActivity. Taps are
 * checked through the next started intent, without launching the target.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.example.android.navigationdrawerexample.ProductDetailActivity;
import com.example.android.navigationdrawerexample.ProductListActivity;
import com.kapsun.R;

import java.time.Duration;

import model.ProductDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class BrowsingFragmentsTest extends ShopTestCase {

    private MainActivity open(int drawerItem) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, drawerItem, drawerItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fails unless the recorded intent targets ProductDetailActivity, then returns its "data"
     * extra.
     */
    private static ProductDetail openedProduct(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ProductDetail) intent.getSerializableExtra("data");
    }

    @Test
    public void homeSlidesOffersAndOpensTappedTile() throws Exception {
        // Home is what MainActivity shows with no drawer click, so the activity is built directly.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager slider = (ViewPager) activity.findViewById(R.id.viewPager);
        final ViewPager featured = (ViewPager) activity.findViewById(R.id.vpFeatured);
        // ViewPager children exist only once pages are instantiated. Waiting for two featured
        // children makes getChildAt(1) below safe.
        waitUntil(() -> featured.getChildCount() == 2 && slider.getChildCount() > 0);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vpLatest)).getAdapter().getCount());
        // A featured page holds more than one product: page 1 shows tomatoes and onions in
        // separate slots.
        View page = featured.getChildAt(1);
        assertEquals("Tomatoes 1 kg", text(page, R.id.tvName));
        assertEquals("Onions 1 kg", text(page, R.id.tvName3));
        final ImageView tile = (ImageView) page.findViewById(R.id.imageview13);
        final ImageView offer = (ImageView) slider.getChildAt(0).findViewById(R.id.ivFrontFull);
        waitUntil(() -> tile.getDrawable() != null && offer.getDrawable() != null);
        // rlNext3 is the onions slot, which opens product 6.
        page.findViewById(R.id.rlNext3).performClick();
        ProductDetail onions = openedProduct(activity);
        assertEquals(6, onions.getProId());
        assertNull(onions.getMrp()); // no "Mamt": not the 75 of the product before it
        // Each 5 seconds of idle time moves the slider one page, wrapping from the last of its
        // three pages: 0 → 1 → 2 → 0.
        for (int expected : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(expected, slider.getCurrentItem());
        }
    }

    @Test
    public void categoriesOpenTheirProductList() throws Exception {
        MainActivity activity = open(1);
        final ListView list = (ListView) activity.findViewById(R.id.listView1);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Vegetables", text(row, R.id.tvName));
        final ImageView picture = (ImageView) row.findViewById(R.id.imageview1);
        waitUntil(() -> picture.getDrawable() != null);
        list.performItemClick(row, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row, Vegetables at position 1, is sent as category id 2 in a long extra.
        assertEquals(2L, intent.getLongExtra("catId", 0));
    }

    @Test
    public void featuredAndNewArrivalsOpenTappedProduct() throws Exception {
        int[][] cases = {{2, 6, 6}, {3, 7, 8}}; // drawer item, products, id of the last one
        for (int[] c : cases) {
            MainActivity activity = open(c[0]);
            final ListView list = (ListView) activity.findViewById(R.id.listView);
            waitUntil(() -> list.getAdapter() != null);
            assertEquals(c[1], list.getCount());
            // The last position is clicked with a null view; the opened id shows the position
            // alone picks the right product.
            list.performItemClick(null, c[1] - 1, 0);
            assertEquals(c[2], openedProduct(activity).getProId());
        }
    }
}
