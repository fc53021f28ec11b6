/*
 * Checks that both product pager adapters show one page per product with its fields. Also checks
 * that the gallery adapter reuses rows and tags each picture with its full URL before loading it.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.kapsun.R;

import dao.ShoppyDao;

import java.util.ArrayList;
import java.util.Arrays;

import model.ProductDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class ProductPagesTest extends ShopTestCase {

    @Test
    public void eachPagerShowsAPagePerProduct() {
        ArrayList<ProductDetail> products = new ArrayList<>();
        for (long i = 1; i <= 3; i++) {
            // Product i has id i, name Namei and amount 10×i, so the third page should read 3,
            // Name3 and 30.
            products.add(new ProductDetail(i, "Name" + i, 10 * i, "images/p" + i + ".png", "Detail" + i, null));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same check runs on both pager adapters, each in a fresh pager set as the content
        // view.
        for (PagerAdapter adapter : new PagerAdapter[]{new ProductAdapter(products, activity), new ProductViewAdapter(products, activity)}) {
            ViewPager pager = new ViewPager(activity);
            pager.setId(View.generateViewId());
            activity.setContentView(pager);
            pager.setAdapter(adapter);
            // Idling the main looper lets the pager lay out and create its pages, both before and
            // after the jump.
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            // page 0 is destroyed (its RelativeLayout removed), pages 1 and 2 stay
            assertEquals(2, pager.getChildCount());
            // The page on screen is the child whose left edge matches the scroll position, because
            // child order need not follow page order.
            View page = pager.getChildAt(pager.getChildAt(0).getLeft() == pager.getScrollX() ? 0 : 1);
            assertEquals(Arrays.asList("3", "Name3", "30", "images/p3.png", "Detail3"), Arrays.asList(text(page, R.id.textId),
                    text(page, R.id.textName), text(page, R.id.textAmt), text(page, R.id.textPic), text(page, R.id.textDetail)));
        }
    }

    @Test
    public void galleryShowsAPictureAPath() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second path holds a space, which the expected tag shows encoded as %20.
        ArrayList<String> paths = new ShoppyDao().getImageList(activity, "{\"response\":[{\"image\":\"images/p1.png\"},{\"image\":\"images/p 2.png\"}]}");
        GalleryListAdapter adapter = new GalleryListAdapter(activity, activity, paths);
        ListView list = new ListView(activity);
        View first = adapter.getView(0, null, list);
        // Passing the first row back as convertView exercises the adapter's reuse branch.
        final ImageView image = (ImageView) adapter.getView(1, first, list).findViewById(R.id.ivImage);
        assertEquals(2, adapter.getCount());
        assertEquals("http://shop.example/images/p%202.png", image.getTag());
        waitUntil(() -> image.getDrawable() != null);
    }
}
