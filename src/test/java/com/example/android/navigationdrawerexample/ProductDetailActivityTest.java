/*
 * Drives ProductDetailActivity under Robolectric with one ProductDetail passed in the "data"
 * extra. It checks the rendered fields and picture, how AddToCart changes the static
 * MainActivity.cartlist and the action-bar counter, and the two outcomes of the cart button. Every
 * test starts through open(), so all three see product 1 with amount 99 and MRP "120".
 */
package com.example.android.navigationdrawerexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import model.ProductDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.ShopTestCase;

public class ProductDetailActivityTest extends ShopTestCase {

    /**
     * Builds the intent the activity reads and runs setup(), so create, start and resume have all
     * happened before a test looks at views. The controller is returned so a test can replay
     * lifecycle steps.
     */
    private static ActivityController<ProductDetailActivity> open() {
        // as the product lists hand it over, parsed from the stand-in's product 1
        ProductDetail apples = new ProductDetail(1, "Apples 1 kg", 99, "images/p1.png", "Red apples", "120");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("data", apples);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
    }

    @Test
    public void showsTheProductAndItsPicture() throws Exception {
        final ProductDetailActivity activity = open().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("Apples 1 kg", text(root, R.id.tvName));
        // The MRP comes from the string field "120", not a number, and both prices carry the same
        // currency label.
        assertEquals("Amount: ₹ 99", text(root, R.id.tvAmt));
        assertEquals("MRP: ₹ 120", text(root, R.id.tvMrp));
        assertEquals("Red apples", text(root, R.id.textDetail));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.imageview1)).getDrawable() != null);
    }

    @Test
    public void addToCartAddsALineOrRaisesItsQtyAndCounterShowsUnits() {
        ActivityController<ProductDetailActivity> controller = open();
        ProductDetailActivity activity = controller.get();
        View bar = activity.getSupportActionBar().getCustomView();
        MainActivity.cartlist.add(line(3, "Mangoes 1 kg", 2, 140));
        // The counter picks up a line added straight to cartlist only after a pause/resume cycle.
        // Without it the counter would not yet reflect the mango line.
        controller.pause().resume();
        // The counter counts units, not lines: the single mango line has qty 2, so it reads "2".
        assertEquals("2", text(bar, R.id.CartCounter));
        // The first add appends a new line for product 1 with qty 1 and amount 99. The counter
        // then reads 2 + 1 = 3 without another resume.
        activity.AddToCart(null);
        assertEquals(2, MainActivity.cartlist.size());
        assertEquals(1, MainActivity.cartlist.get(1).getProId());
        assertEquals(1, MainActivity.cartlist.get(1).getQty());
        assertEquals(99, MainActivity.cartlist.get(1).getAmt());
        assertEquals("3", text(bar, R.id.CartCounter));
        // A second add for the same product raises that line to qty 2 instead of appending, and
        // leaves the mango line at 2, so the counter reads 2 + 2 = 4.
        activity.AddToCart(null);
        assertEquals(2, MainActivity.cartlist.size());
        assertEquals(2, MainActivity.cartlist.get(1).getQty());
        assertEquals(2, MainActivity.cartlist.get(0).getQty());
        assertEquals("4", text(bar, R.id.CartCounter));
    }

    @Test
    public void cartButtonSaysNoItemOnEmptyCartElseOpensCart() {
        ProductDetailActivity activity = open().get();
        View cart = activity.getSupportActionBar().getCustomView().findViewById(R.id.imageButton2);
        // With the cart empty, the click only shows a toast and starts no activity.
        cart.performClick();
        assertEquals("No item in cart", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One add fills the cart, so the same click now starts CartActivity.
        activity.AddToCart(cart);
        cart.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
