/*
 * Exercises RegistrationActivity end to end, reached from LoginActivity and submitted with
 * submitCall, and also field by field through isValid. register() is the shared setup for both
 * end-to-end tests. The success test uses a fresh email each run, while the taken-email test
 * expects a fail toast and no stored user. Results are read back through ShoppyDao.
 */
package com.example.android.navigationdrawerexample;

import static com.example.android.navigationdrawerexample.CartActivityTest.next;
import static com.example.android.navigationdrawerexample.LoginActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import dao.ShoppyDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.ShopTestCase;

public class RegistrationActivityTest extends ShopTestCase {

    /**
     * These ids are in the order register fills them. The values array inside register must keep
     * the same order and length, or a value lands in the wrong field or the loop throws.
     */
    static final int[] FIELDS = {R.id.etName, R.id.etEmail, R.id.etMobile, R.id.etPassword, R.id.etConfirmPass,
            R.id.etAddress, R.id.etRegion, R.id.etCity};

    /** Opens registration from Login and fills it in with the given email. */
    static RegistrationActivity register(String email) {
        // Registration is built from the intent Login actually started, read through next, rather
        // than from a hand-made intent.
        LoginActivity login = LoginActivityTest.openLogin();
        login.OpenRegistration(null);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                next(login, RegistrationActivity.class)).setup().get();
        String[] values = {"Asha", email, "9876543210", "pw1", "pw1", "2 Hill Road", "Karnataka", "Mysuru"};
        for (int i = 0; i < FIELDS.length; i++) {
            field(registration, FIELDS[i], values[i]);
        }
        // submitCall only starts the submission, so callers wait for its outcome.
        registration.submitCall(null);
        return registration;
    }

    @Test
    public void registrationStoresTheUserOpensPaymentAndReturnsOk() throws Exception {
        // nanoTime makes the email unique per run, so the address is never already registered.
        final RegistrationActivity registration = register("asha" + System.nanoTime() + "@mail.example");
        waitUntil(() -> registration.isFinishing());
        // On success the activity finishes with RESULT_OK, and next checks that it started
        // OfflinePayment.
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        next(registration, OfflinePayment.class);
        assertEquals("Asha", new ShoppyDao().getUserDetail(registration).getName());
        assertEquals("2 Hill Road", new ShoppyDao().getUserDetail(registration).getAddress());
    }

    @Test
    public void takenEmailFailsAndStoresNothing() throws Exception {
        // This address is expected to be registered already, so submission fails with a toast and
        // the activity stays open.
        RegistrationActivity registration = register("demo@shop.example");
        waitUntil(() -> "Registration fail, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(registration.isFinishing());
        // A null id shows that no user was saved locally.
        assertNull(new ShoppyDao().getUserDetail(registration).getId());
    }

    @Test
    public void checksRunInOrderAndMarkTheFirstBadField() {
        // Built without an intent, since isValid needs only the form.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Each step sets one field, then expects isValid to fail with the given error on, and
        // focus in, the first field still bad. Confirm-password empty reuses "Please enter
        // Password". After the passwords match, the error moves to Region, so an empty address
        // passes the checks.
        Object[][] steps = {
                {R.id.etName, "", R.id.etName, "Please enter your Name"},
                {R.id.etName, "Asha", R.id.etEmail, "Please enter your Email address"},
                {R.id.etEmail, "asha@mail", R.id.etEmail, "Please enter a valid Email address"},
                {R.id.etEmail, "asha@mail.example", R.id.etMobile, "Please enter your Mobile Number"},
                {R.id.etMobile, "987654321", R.id.etMobile, "Please enter 10 digit Mobile Number"},
                {R.id.etMobile, "9876543210", R.id.etPassword, "Please enter Password"},
                {R.id.etPassword, "pw1", R.id.etConfirmPass, "Please enter Password"},
                {R.id.etConfirmPass, "pw2", R.id.etConfirmPass, "Password does not match"},
                {R.id.etConfirmPass, "pw1", R.id.etRegion, "Please enter Region"},
                {R.id.etRegion, "Karnataka", R.id.etCity, "Please enter City"}};
        for (Object[] step : steps) {
            field(registration, (Integer) step[0], (String) step[1]);
            assertFalse(registration.isValid());
            EditText marked = (EditText) registration.findViewById((Integer) step[2]);
            assertEquals(step[3], marked.getError().toString());
            assertTrue(marked.isFocused());
        }
        // City is the last checked field, so filling it makes the whole form valid.
        field(registration, R.id.etCity, "Mysuru");
        assertTrue(registration.isValid());
    }
}
