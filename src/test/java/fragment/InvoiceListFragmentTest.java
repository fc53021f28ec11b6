/*
 * Creates a new customer through the shop API, stores it with ShoppyDao and places two invoices
 * for it. It then checks the My Orders screen, drawer item 7, and the InvoiceDetailActivity a tap
 * opens. The orders array drives what both screens show, so it and the expected strings must
 * change together.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.InvoiceDetailActivity;
import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import dao.ShoppyDao;

import global.GetJson;
import global.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.ShopTestCase;

import util.RoundedImageView;

public class InvoiceListFragmentTest extends ShopTestCase {

    @Test
    public void myOrdersListsInvoicesAndTapOpensTheirDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A unique email gives a fresh customer each run, so the list holds exactly these two
        // orders.
        JSONObject customer = new JSONObject().put("mode", "CustomerRegistration").put("name", "Ravi")
                .put("email", "ravi" + System.nanoTime() + "@mail.example").put("address", "5 Lake View");
        // The stored user supplies the userid for each invoice below, so storing the reply must
        // succeed.
        assertTrue(new ShoppyDao().setUserDetail(context, new GetJson().getJasonData(Global.URL_API, customer)));
        // Each order is amount, pstatus and a number used as both bank id and quantity: {"280",
        // "1", "2"} is 280, pstatus 1, bank 2 and 2 units.
        String[][] orders = {{"250", "0", "1"}, {"280", "1", "2"}};
        for (String[] order : orders) {
            new GetJson().getJasonData(Global.URL_API, new JSONObject().put("mode", "InvoiceGenerator")
                    .put("userid", new ShoppyDao().getUserDetail(context).getId()).put("ddate", "01-02-2030")
                    .put("dtime", "10:30").put("amount", order[0]).put("pmod", "1").put("bankid", order[2])
                    .put("name", "Ravi").put("address", "5 Lake View").put("pdetail", "cash").put("detail", "Ring twice")
                    .put("pstatus", order[1]).put("products", new JSONArray().put(new JSONObject()
                            .put("proid", "3").put("qty", order[2]).put("amt", "140"))));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.listView1);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        View row = null;
        int[] colours = {R.color.list_1, R.color.list_2};
        for (int i = 0; i < 2; i++) {
            row = list.getAdapter().getView(i, null, list);
            // Id and date differ per run, so only their form is checked: digits, then a dd-mm-yyyy
            // date.
            assertTrue((text(row, R.id.trxid) + text(row, R.id.tdate)).matches("Id : \\d+Date : \\d\\d-\\d\\d-\\d{4}"));
            assertEquals("Amount : " + orders[i][0], text(row, R.id.amount));
            // pstatus 0 shows as Paid and 1 as Pending.
            assertEquals(i == 0 ? "Paid" : "Pending", text(row, R.id.status));
            assertEquals(activity.getResources().getColor(colours[i]),
                    ((ColorDrawable) row.findViewById(R.id.rlNext).getBackground()).getColor());
        }

        // After the loop, row holds position 1, the 280 order, which the click opens.
        list.performItemClick(row, 1, 1);
        // The detail screen is built from the intent the list started, so it gets exactly what the
        // list passed.
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = detail.findViewById(android.R.id.content);
        // The detail page shows id and date without the labels the list adds, so the list text
        // must equal label plus page text.
        assertEquals(text(row, R.id.trxid), "Id : " + text(page, R.id.trxid));
        assertEquals(text(row, R.id.tdate), "Date : " + text(page, R.id.tdate));
        int[] ids = {R.id.amount, R.id.ddate, R.id.dname, R.id.daddr, R.id.bank, R.id.pmod, R.id.status, R.id.pdetail, R.id.detail};
        // Bank id 2 gives the second bank of the bank list, pmod 1 gives "Cash on Delivery" and
        // pstatus 1 gives "Pending".
        String[] shown = {"Rs 280", "Dt. : 01-02-2030 10:30", "Name : Ravi", "Add. : 5 Lake View", "Bank : City Bank",
                "Mode : Cash on Delivery", "Status : Pending", "Pay Detail : cash", "Ring twice"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(page, ids[i]));
        }
        final ListView lines = (ListView) detail.findViewById(R.id.listView);
        waitUntil(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getCount());
        View line = lines.getAdapter().getView(0, null, lines);
        // The line shows the name of product 3 with the quantity and amount sent in the order.
        assertEquals("Mangoes 1 kg / Qty : 2 / Amt : 140",
                text(line, R.id.name) + " / " + text(line, R.id.qty) + " / " + text(line, R.id.amt));
        final RoundedImageView picture = (RoundedImageView) line.findViewById(R.id.list_image);
        // The picture arrives after the row is built, so the test waits for a drawable.
        waitUntil(() -> picture.getDrawable() != null);
    }
}
