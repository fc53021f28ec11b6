/*
 * Tests the offline payment screen: the customer and total it shows, the picks it offers, the
 * order of its checks, submitting an order, and fetching the bank list. The end-to-end order
 * starts from a real registration. The other tests use open, which fills the cart and stores a
 * user itself. choose then makes every pick through the screen's own dialogs and spinners. The
 * order and refusal cases depend on the server's replies.
 */
package com.example.android.navigationdrawerexample;

import static com.example.android.navigationdrawerexample.CartActivityTest.next;
import static com.example.android.navigationdrawerexample.LoginActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import dao.ShoppyDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ShopTestCase;

public class OfflinePaymentTest extends ShopTestCase {

    /** Stores a user the way login does, from a reply-shaped JSON. */
    static void storeUser(String id) {
        // The reply shape is a response array whose first object carries id, name and address;
        // refusedInvoiceKeepsTheCart varies only the id.
        new ShoppyDao().setUserDetail(RuntimeEnvironment.getApplication(),
                "{\"response\":[{\"id\":\"" + id + "\",\"name\":\"Asha\",\"address\":\"2 Hill Road\"}]}");
    }

    static OfflinePayment open(String userId) {
        MainActivity.cartlist.add(line(1, "Apples", 1, 99));
        MainActivity.cartlist.add(line(3, "Mangoes", 2, 140));
        storeUser(userId);
        // Built with the default intent, after the cart and the stored user are in place.
        return Robolectric.buildActivity(OfflinePayment.class).setup().get();
    }

    /** Picks 5-1-2030, 09:05, the second payment mode and bank through the screen's own dialogs and lists. */
    static void choose(final OfflinePayment payment) throws Exception {
        payment.dateCall(null);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January in the date picker, so the button later reads 5-1-2030.
        date.updateDate(2030, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        payment.timeCall(null);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Nine and five become 09:05:00 on the time button.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        payment.paymentModeCall(null);
        // Each list loads asynchronously, so the test waits for the spinner's adapter before
        // selecting the second entry.
        waitUntil(() -> payment.spPaymentMode.getAdapter() != null);
        payment.spPaymentMode.setSelection(1);
        payment.bankCall(null);
        waitUntil(() -> payment.spBank.getAdapter() != null);
        payment.spBank.setSelection(1);
        // Idling delivers the spinner selections before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        field(payment, R.id.etPaymentDetail, "NEFT 42");
        field(payment, R.id.etDetail, "Leave at the gate");
    }

    @Test
    public void paymentSubmitsTheCartAndTheOrderShowsUnderMyOrders() throws Exception {
        // An email built from the current nanosecond count keeps this registration from clashing
        // with earlier runs.
        final RegistrationActivity registration = RegistrationActivityTest.register("pay" + System.nanoTime() + "@mail.example");
        waitUntil(() -> registration.isFinishing());
        MainActivity.cartlist.add(line(3, "Mangoes", 2, 140));
        final OfflinePayment payment = Robolectric.buildActivity(OfflinePayment.class,
                next(registration, OfflinePayment.class)).setup().get();
        assertEquals("Asha", payment.etName.getText().toString());
        assertEquals("2 Hill Road", payment.etAddress.getText().toString());
        // 379 is 1×99 + 2×140, so a 99 line is already in the cart when Mangoes is added.
        assertEquals("Total: ₹ 379", payment.tvTotal.getText().toString());
        choose(payment);
        assertEquals("5-1-2030", payment.btnDate.getText().toString());
        assertEquals("09:05:00", payment.btnTime.getText().toString());
        assertEquals("Bank Transfer", payment.btnPaymentMode.getText().toString());
        assertEquals("City Bank", payment.btnBank.getText().toString());
        // The info button shows the chosen bank's account details.
        payment.btnInfo.performClick();
        assertEquals("A/c Name: Demo Shop\nA/c No.: 9876543210\nIFSC: CITI0000002\nBranch: Jayanagar",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        payment.submitCall(null);
        // Success shows as the cart being emptied; the confirmation message must then carry the
        // order number.
        waitUntil(() -> MainActivity.cartlist.isEmpty());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(done).getMessage().toString();
        assertTrue(title, title.matches("Your order no\\. \\d+ has been placed\\."));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = next(payment, MainActivity.class);
        // Confirming returns to MainActivity with only CLEAR_TOP set and finishes the payment
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(payment.isFinishing());

        // The new MainActivity is built from that intent, and drawer position 7 then opens the
        // invoice list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView orders = (ListView) home.findViewById(R.id.listView1);
        waitUntil(() -> orders.getAdapter() != null);
        // The freshly registered user has exactly this one order, and its row id is the digits of
        // the message: "Your order no. 17 has been placed." gives "Id : 17".
        assertEquals(1, orders.getCount());
        assertEquals("Id : " + title.replaceAll("\\D", ""), text(orders.getChildAt(0), R.id.trxid));
    }

    @Test
    public void refusedInvoiceKeepsTheCart() throws Exception {
        // User 999999 is expected to be refused by the server, so both lines stay in the cart and
        // the screen stays open.
        OfflinePayment payment = open("999999");
        choose(payment);
        payment.submitCall(null);
        waitUntil(() -> "Filed to submit, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, MainActivity.cartlist.size());
        assertFalse(payment.isFinishing());
    }

    @Test
    public void checksReportTheFirstMissingChoiceOrField() {
        OfflinePayment payment = open("1");
        // Submit reports the first missing choice by toast; setting a button's text is enough to
        // pass its check, which brings the next check to the front.
        String[] messages = {"Please Select Date", "Please Select time", "Please Select Payment Mode", "Please Select Bank"};
        Button[] buttons = {payment.btnDate, payment.btnTime, payment.btnPaymentMode, payment.btnBank};
        for (int i = 0; i < buttons.length; i++) {
            payment.submitCall(null);
            assertEquals(messages[i], toastText());
            buttons[i].setText("chosen");
        }
        // Name and address are filled from the stored user, so they are cleared here, the address
        // with a blank, to make them fail.
        payment.etName.setText("");
        payment.etAddress.setText(" ");
        EditText[] fields = {payment.etPaymentDetail, payment.etName, payment.etAddress, payment.etDetail};
        String[] errors = {"Please enter Payment Detail", "Please enter Name", "Please enter Address", "Please enter Detail"};
        for (int i = 0; i < fields.length; i++) {
            // isValid checks payment detail, name, address and detail in that order, setting an
            // error on the first empty one.
            assertFalse(payment.isValid());
            assertEquals(errors[i], fields[i].getError().toString());
            fields[i].setText("x");
        }
        assertTrue(payment.isValid());
        // With every check passed, the missing network is reported last.
        shadowOf((ConnectivityManager) payment.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        payment.submitCall(null);
        assertEquals("No Internet connection", toastText());
    }

    @Test
    public void bankListNeedsAConnectionAndIsFetchedOnce() throws Exception {
        final OfflinePayment payment = open("1");
        ConnectivityManager manager = (ConnectivityManager) payment.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Offline, the bank list is not fetched and the info button stays hidden.
        shadowOf(manager).setActiveNetworkInfo(null);
        payment.bankCall(null);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(payment.spBank.getAdapter());
        assertEquals(View.GONE, payment.btnInfo.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(online);
        payment.bankCall(null);
        waitUntil(() -> payment.spBank.getAdapter() != null);
        assertEquals(View.VISIBLE, payment.btnInfo.getVisibility());
        SpinnerAdapter banks = payment.spBank.getAdapter();
        // Once the list is loaded, a further call neither fetches nor shows a toast: the toast
        // count stays 1 and the adapter is the same object.
        shadowOf(manager).setActiveNetworkInfo(null);
        payment.bankCall(null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertSame(banks, payment.spBank.getAdapter());
    }
}
