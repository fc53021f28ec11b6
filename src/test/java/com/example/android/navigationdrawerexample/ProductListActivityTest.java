/*
 * Checks that ProductListActivity, opened with a "catId" long extra, loads that category's
 * products. Even positions use the left half of a row and odd positions the right half, with the
 * other half hidden. A tap starts ProductDetailActivity with the tapped ProductDetail, and an
 * empty category gives an empty list and a toast.
 */
package com.example.android.navigationdrawerexample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import model.ProductDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.ShopTestCase;

public class ProductListActivityTest extends ShopTestCase {

    /**
     * catId is put in as a long, the same type the category screen sends.
     */
    private static ProductListActivity open(long catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("catId", catId);
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    @Test
    public void listsCategoryProductsInTwoColumnsAndOpensTappedOne() throws Exception {
        ProductListActivity activity = open(1);
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // The products arrive after the activity is set up, so the adapter exists only once the
        // reply is in. Reading the count earlier would fail.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
        View left = list.getAdapter().getView(0, null, list);
        final View right = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, left.findViewById(R.id.llRight).getVisibility());
        assertEquals("Apples 1 kg", text(left, R.id.tvName));
        assertEquals("MRP: ₹ 120", text(left, R.id.tvMrp));
        assertEquals("Amount: ₹ 99", text(left, R.id.tvAmt));
        // Position 1 is odd, so its left half is hidden and its fields use the R-suffixed ids.
        assertEquals(View.GONE, right.findViewById(R.id.llLeft).getVisibility());
        assertEquals(View.VISIBLE, right.findViewById(R.id.llRight).getVisibility());
        assertEquals("Bananas 12 pcs", text(right, R.id.tvNameR));
        assertEquals("MRP: ₹ null", text(right, R.id.tvMrpR)); // no "Mamt": not the 120 of the row before
        waitUntil(() -> ((ImageView) right.findViewById(R.id.imageviewR)).getDrawable() != null);
        // Clicking position 1 opens the product at that position, id 2, sent as a Serializable
        // "data" extra.
        list.performItemClick(right, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((ProductDetail) intent.getSerializableExtra("data")).getProId());
    }

    @Test
    public void categoryWithoutProductsSaysNoDataFound() throws Exception {
        // Category 99 has no products: the adapter is still set, but empty, and a toast is shown.
        final ListView list = (ListView) open(99).findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getCount());
        assertEquals("No data found", toastText());
    }
}
