/*
 * Checks ShoppyDao.getEventDesc, which turns a product-list JSON reply into its first
 * ProductDetail. It returns null when there is no reply or the response array is empty.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import global.GetJson;

import model.ProductDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.ShopTestCase;

public class EventDescTest extends ShopTestCase {

    @Test
    public void parsesTheFirstProductOfAReply() throws Exception {
        // The reply is fetched through GetJson with mode getCatProList for category 1, whose first
        // product is the apples.
        String reply = new GetJson().getJasonData("http://store.example/webservice/wsnewsreport.php",
                new JSONObject().put("mode", "getCatProList").put("CustomerId", "1").put("catid", "1"));
        ProductDetail product = new ShoppyDao().getEventDesc(RuntimeEnvironment.getApplication(), reply);
        assertEquals(1, product.getProId());
        assertEquals("Apples 1 kg", product.getProname());
        assertEquals(99, product.getAmount());
        assertEquals("120", product.getMrp());
        assertEquals("Red apples", product.getDetail());
    }

    @Test
    public void givesNullWithoutAProduct() {
        ShoppyDao dao = new ShoppyDao();
        // Both calls pass a null context and get null back rather than an exception.
        assertNull(dao.getEventDesc(null, null));
        assertNull(dao.getEventDesc(null, "{\"response\":[]}"));
    }
}
