/*
 * Opens the bank list through drawer item 8 of MainActivity. The fragment must fill its list with
 * two bank accounts, each row showing five text fields on a background that alternates between
 * list_1 and list_2.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class BankListFragmentTest extends ShopTestCase {

    @Test
    public void banksListedWithAccountDetailsOnAlternatingColours() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 8, 8);
        // Idling the main looper runs the queued fragment change, so content_frame holds the bank
        // fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.listView1);
        // The rows arrive after the fragment starts, so the test waits for the adapter before
        // counting.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        String[][] banks = {{"State Bank", "Demo Shop", "1234567890", "SBIN0000001", "MG Road"},
                {"City Bank", "Demo Shop", "9876543210", "CITI0000002", "Jayanagar"}};
        int[] ids = {R.id.name, R.id.bname, R.id.acno, R.id.ifsc, R.id.branch};
        // Row 0 takes list_1 and row 1 takes list_2, so the colour follows the row's parity.
        int[] colours = {R.color.list_1, R.color.list_2};
        for (int row = 0; row < 2; row++) {
            View view = list.getAdapter().getView(row, null, list);
            for (int i = 0; i < ids.length; i++) {
                assertEquals(banks[row][i], ((TextView) view.findViewById(ids[i])).getText().toString());
            }
            // The expected colour is resolved through the activity's resources, so it is compared
            // as the actual value held by the row's ColorDrawable.
            assertEquals(activity.getResources().getColor(colours[row]),
                    ((ColorDrawable) view.findViewById(R.id.rlNext).getBackground()).getColor());
        }
    }
}
