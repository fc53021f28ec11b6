/*
 * Opens the cart screen through drawer item 9, with lines put straight into the static
 * MainActivity.cartlist. It checks the list, the totals and deleting a line. The second test
 * recreates the activity, as on rotation, and expects the cart screen to be rebuilt from the same
 * list.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import support.ShopTestCase;

public class CartFragmentTest extends ShopTestCase {

    @Test
    public void drawerCartListsTheCartWithItsTotals() {
        // The total multiplies qty by the last value: 2 × 250 + 1 × 100 = 600.
        MainActivity.cartlist.add(line(1, "Apples", 2, 250));
        MainActivity.cartlist.add(line(3, "Mangoes", 1, 100));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        ListView list = (ListView) view.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        // The cart rows need no server reply, so child views exist right after the idle.
        assertEquals("Mangoes", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        // textTotal carries a leading space and the currency sign, while editTotal holds the bare
        // number.
        assertEquals(" ₹ 600", ((TextView) view.findViewById(R.id.textTotal)).getText().toString());
        assertEquals("600", ((TextView) view.findViewById(R.id.editTotal)).getText().toString());
        // Deleting row 0 removes the apples from cartlist itself and recomputes the total: 600 −
        // 500 = 100.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, MainActivity.cartlist.size());
        assertEquals(" ₹ 100", ((TextView) view.findViewById(R.id.textTotal)).getText().toString());
    }

    @Test
    public void cartScreenIsRebuiltAfterRotation() {
        MainActivity.cartlist.add(line(1, "Apples", 2, 250));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ListView) controller.get().findViewById(R.id.left_drawer)).performItemClick(null, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The fragment in content_frame must show the
        // cart again, with 2 × 250 = 500.
        MainActivity main = controller.recreate().get();
        View view = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals(1, ((ListView) view.findViewById(R.id.listView1)).getCount());
        assertEquals("500", ((TextView) view.findViewById(R.id.editTotal)).getText().toString());
    }
}
