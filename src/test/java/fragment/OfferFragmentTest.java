/*
 * Opens the offers screen, waits for OfferFragment's list to get its three rows and for row 1's
 * picture to load, then taps that row. Robolectric only records the started intent, so the test
 * builds FullImage from it. It then checks that the pager holds three pages, starts at the tapped
 * index and shows every page fit to screen with a loaded picture.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.FullImage;
import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ShopTestCase;

public class OfferFragmentTest extends ShopTestCase {

    @Test
    public void tappedOfferOpensFullImagePagerAtThatOffer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        final OfferFragment offers = (OfferFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // The adapter is only set once the offers arrive, so the list is polled instead of read at
        // once.
        waitUntil(() -> offers.mListView.getAdapter() != null);
        ListView list = offers.mListView;
        assertEquals(3, list.getCount());
        // A null convertView makes the adapter build a fresh row that is not attached to the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Veggie Saver", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        final ImageView picture = (ImageView) row.findViewById(R.id.ivImage);
        waitUntil(() -> picture.getDrawable() != null);

        list.performItemClick(row, 1, 1);
        FullImage full = Robolectric.buildActivity(FullImage.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) full.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Any page that is not FIT_TO_SCREEN fails at once through the assertion. A page without a
        // drawable keeps the wait going. With the current item at 1 and ViewPager's default of one
        // page kept on either side, pages 0, 1 and 2 are all created, so the count reaches 3.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageViewTouch page = (ImageViewTouch) pager.getChildAt(i).findViewById(R.id.ivFrontFull);
                assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, page.getDisplayType());
                if (page.getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });
    }
}
