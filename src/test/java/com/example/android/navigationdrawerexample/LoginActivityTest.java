/*
 * Tests login as reached from the cart's Payment. A valid pair stores the user and opens payment,
 * the field checks stop at the first bad field, a wrong pair stores nothing, and the registration
 * result decides whether login closes. The success and wrong-pair cases depend on the server's
 * replies for the demo account.
 */
package com.example.android.navigationdrawerexample;

import static com.example.android.navigationdrawerexample.CartActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import dao.ShoppyDao;

import model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.ShopTestCase;

public class LoginActivityTest extends ShopTestCase {

    /** Opens Login from the cart's Payment, with no user stored. */
    static LoginActivity openLogin() {
        // A cart line is needed for the cart button to open the cart at all.
        MainActivity.cartlist.add(line(1, "Apples", 1, 99));
        CartActivity cart = CartActivityTest.openCart();
        cart.Payment(null);
        return Robolectric.buildActivity(LoginActivity.class, next(cart, LoginActivity.class)).setup().get();
    }

    /**
     * Returns the field so a test can read the error set on it.
     */
    static EditText field(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.setText(text);
        return field;
    }

    /** Text of the last DialogueManager toast. */

    @Test
    public void loginStoresTheUserAndOpensPayment() throws Exception {
        final LoginActivity login = openLogin();
        field(login, R.id.LoginText, "demo@shop.example");
        field(login, R.id.PassText, "demo123");
        login.UserLogin(null);
        // The reply arrives asynchronously, so the test waits until login finishes before checking
        // which screen it started.
        waitUntil(() -> login.isFinishing());
        next(login, OfflinePayment.class);
        // The stored values must match the demo account's reply.
        User user = new ShoppyDao().getUserDetail(login);
        assertEquals("1", user.getId());
        assertEquals("Demo User", user.getName());
        assertEquals("1 Test Lane", user.getAddress());
    }

    @Test
    public void checksMarkTheFirstBadFieldAndSendNothing() {
        LoginActivity login = openLogin();
        // The checks run in this order: empty email, malformed email, blank password (a single
        // space fails), then connectivity. Each step fixes the previous field so the next check is
        // reached.
        EditText email = field(login, R.id.LoginText, "");
        login.UserLogin(null);
        assertEquals("Please enter your Email address", email.getError().toString());
        field(login, R.id.LoginText, "demo@shop");
        login.UserLogin(null);
        assertEquals("Please enter a valid Email address", email.getError().toString());
        field(login, R.id.LoginText, "demo@shop.example");
        EditText password = field(login, R.id.PassText, " ");
        login.UserLogin(null);
        assertEquals("Please enter Detail", password.getError().toString());
        field(login, R.id.PassText, "demo123");
        // With no active network the connection check fails, and no activity may be started.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.UserLogin(null);
        assertEquals("No internet connection...", toastText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPairShowsLoginFailAndStoresNothing() throws Exception {
        LoginActivity login = openLogin();
        field(login, R.id.LoginText, "demo@shop.example");
        field(login, R.id.PassText, "wrong");
        login.UserLogin(null);
        waitUntil(() -> "Login Fail, Invalid Email/Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The stored user id stays null after a rejected pair.
        assertNull(new ShoppyDao().getUserDetail(login).getId());
    }

    @Test
    public void registrationIsOpenedForResultAndItsOkClosesLogin() {
        LoginActivity login = openLogin();
        login.OpenRegistration(null);
        Intent registration = next(login, RegistrationActivity.class);
        // A cancelled registration leaves login open; RESULT_OK finishes it.
        shadowOf(login).receiveResult(registration, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        shadowOf(login).receiveResult(registration, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }
}
