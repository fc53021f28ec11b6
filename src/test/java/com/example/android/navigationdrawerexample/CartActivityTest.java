/*
 * Drives the cart screen the way a user reaches it, through MainActivity's cart button. Checks its
 * lines, total, quantity edits and deletion, and whether Payment goes to login or to payment.
 * Lines go into MainActivity.cartlist first, openCart then builds the started CartActivity, and
 * row and setQty act on list rows after idling the main looper.
 */
package com.example.android.navigationdrawerexample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class CartActivityTest extends ShopTestCase {

    /** The activity that from started last, checked to be of the expected class. */
    static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent from the shadow's queue, so each call sees a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the cart the way a user does: the cart button in MainActivity's action bar. */
    static CartActivity openCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart must already hold at least one line, or the button shows a message and no
        // activity starts.
        main.getSupportActionBar().getCustomView().findViewById(R.id.imageButton2).performClick();
        return Robolectric.buildActivity(CartActivity.class, next(main, CartActivity.class)).setup().get();
    }

    static View row(Activity activity, int i) {
        // Idles first so the list reflects the latest change before a row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.listView1)).getChildAt(i);
    }

    static void setQty(Activity cart, int i, String qty) {
        ((EditText) row(cart, i).findViewById(R.id.etQty)).setText(qty);
        row(cart, i).findViewById(R.id.btnUpdate).performClick();
    }

    @Test
    public void cartListsLinesAndUpdateAndDeleteKeepTheTotal() throws Exception {
        // The expected totals are quantity times amount, summed: 2×250 + 1×100 = 600, then 2×250 +
        // 4×100 = 900 after the edit, and 4×100 = 400 after deleting Apples.
        MainActivity.cartlist.add(line(1, "Apples", 2, 250));
        MainActivity.cartlist.add(line(3, "Mangoes", 1, 100));
        final CartActivity cart = openCart();
        TextView total = (TextView) cart.findViewById(R.id.tvTotal);
        assertEquals(" ₹ 600", total.getText().toString());
        assertEquals("Apples", text(row(cart, 0), R.id.tvName));
        assertEquals("Amount: ₹ 250", text(row(cart, 0), R.id.tvAmt));
        assertEquals("2", text(row(cart, 0), R.id.etQty));
        waitUntil(() -> ((ImageView) row(cart, 1).findViewById(R.id.imageview1)).getDrawable() != null);

        setQty(cart, 1, "4");
        assertEquals(4, MainActivity.cartlist.get(1).getQty());
        assertEquals(" ₹ 900", total.getText().toString());
        row(cart, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, MainActivity.cartlist.size());
        assertEquals("Mangoes", text(row(cart, 0), R.id.tvName));
        assertEquals(" ₹ 400", total.getText().toString());
    }

    @Test
    public void emptyOrZeroQuantityBecomesOne() {
        MainActivity.cartlist.add(line(1, "Apples", 5, 250));
        CartActivity cart = openCart();
        setQty(cart, 0, " ");
        assertEquals(1, MainActivity.cartlist.get(0).getQty());
        // The quantity is set back to 5 so that the zero case cannot pass on the result left by
        // the blank case.
        MainActivity.cartlist.get(0).setQty(5);
        setQty(cart, 0, "0");
        assertEquals(1, MainActivity.cartlist.get(0).getQty());
        assertEquals("1", text(row(cart, 0), R.id.etQty));
    }

    @Test
    public void paymentOpensLoginWithoutStoredUserElsePayment() {
        MainActivity.cartlist.add(line(1, "Apples", 1, 250));
        CartActivity cart = openCart();
        // The first call runs with no stored user; storing one in between switches the screen that
        // Payment opens.
        cart.Payment(null);
        next(cart, LoginActivity.class);
        OfflinePaymentTest.storeUser("1");
        cart.Payment(null);
        next(cart, OfflinePayment.class);
    }
}
