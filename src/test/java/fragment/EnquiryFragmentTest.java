/*
 * Opens the enquiry form through drawer item 6 and drives its submit button. A complete form is
 * sent and answered with a server message in an AlertDialog whose OK clears all five fields. An
 * incomplete form stops at the first bad field, and a complete form without a network gets a
 * toast. openEnquiry sets activity, which the connection check later reads, so it must run first.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.ShopTestCase;

public class EnquiryFragmentTest extends ShopTestCase {
    /**
     * The order of the form's inputs, matching the values array in the send test.
     */
    private static final int[] FIELDS = {R.id.etName, R.id.etEmail, R.id.etMobile, R.id.etSubject, R.id.etDetail};

    private MainActivity activity;

    private View openEnquiry() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static EditText field(View form, int id) {
        return (EditText) form.findViewById(id);
    }

    @Test
    public void sentEnquiryShowsServerMessageAndOkClearsForm() throws Exception {
        View form = openEnquiry();
        // nanoTime gives each run a new email address.
        String[] values = {"Asha", "asha" + System.nanoTime() + "@mail.example", "9876543210", "Delivery", "When do you deliver?"};
        for (int i = 0; i < FIELDS.length; i++) {
            field(form, FIELDS[i]).setText(values[i]);
        }
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting first shows a ProgressDialog. The wait ends when the latest alert is no
        // longer one, which is the reply dialog.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you Asha, your enquiry has been received.", shadowOf(dialog).getMessage().toString());
        // OK, then idling the looper so its follow-up work runs, empties every field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : FIELDS) {
            assertEquals("", field(form, id).getText().toString());
        }
    }

    @Test
    public void checksFieldsInOrderThenConnection() {
        View form = openEnquiry();
        // The dialog present before any submit is kept, so each step can show a failed check
        // opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Spaces alone count as an empty name. Each later step fixes the field just flagged and
        // expects the error on the next field in order.
        Object[][] steps = {
                {R.id.etName, "  ", R.id.etName, "Please enter your Name"},
                {R.id.etName, "Asha", R.id.etEmail, "Please enter your Email address"},
                {R.id.etEmail, "asha@mail", R.id.etEmail, "Please enter a valid Email address"},
                {R.id.etEmail, "asha@mail.example", R.id.etMobile, "Please enter your Mobile Number"},
                {R.id.etMobile, "987654321", R.id.etMobile, "Please enter 10 digit Mobile Number"},
                {R.id.etMobile, "9876543210", R.id.etSubject, "Please enter Subject"},
                {R.id.etSubject, "Delivery", R.id.etDetail, "Please enter Detail"}};
        for (Object[] step : steps) {
            field(form, (Integer) step[0]).setText((String) step[1]);
            form.findViewById(R.id.btnSubmit).performClick();
            // String.valueOf turns a missing error into "null", so the assertion fails instead of
            // throwing.
            assertEquals(step[3], String.valueOf(field(form, (Integer) step[2]).getError()));
            assertSame(shown, ShadowDialog.getLatestDialog());
        }
        field(form, R.id.etDetail).setText("When?");
        // With every field valid, clearing the active network leaves the connection check as the
        // one to fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No internet connection...", toastText());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
