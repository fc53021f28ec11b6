/*
 * Opens the location screen from MainActivity's drawer and checks what LocationFragment put on the
 * map of its child MapFragment: two markers and a camera target at zoom 14. It then opens the
 * second marker's info window, clicks it to bring up the contact dialog, and clicks that dialog's
 * email and phone rows. showInfoWindow places the adapter's view in the MapFragment's frame. A
 * click on that view reaches the fragment's click listener, which shows the AlertDialog. Each row
 * click starts an activity that the shadow activity records, and each getNextStartedActivity call
 * takes the next recorded intent in turn.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.kapsun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import support.ShopTestCase;

public class LocationFragmentTest extends ShopTestCase {

    @Test
    public void storeMarkerInfoWindowOpensContactDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The sequence ends on 5, so the fragment found below comes from the second visit to that
        // position. Idling after each click lets each fragment switch finish before the next
        // click.
        for (int position : new int[] {5, 6, 5}) {   // a second visit needs the first map removed
            drawer.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LocationFragment location = (LocationFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        MapFragment mapFragment = (MapFragment) location.getChildFragmentManager().findFragmentById(R.id.map);
        final GoogleMap map = mapFragment.getMap();
        // The camera is set at some later point, so this polls with the main looper idling instead
        // of asserting at once, and the markers are checked only once it is set.
        waitUntil(() -> map.getCameraPosition() != null);
        assertEquals(2, map.getMarkers().size());
        // getMarkers keeps insertion order, so index 1 is the second marker the fragment added.
        Marker north = map.getMarkers().get(1);
        assertEquals("1", north.getTitle());
        // Joining the doubles with a space gives exactly "13.035 77.597", so the coordinates must
        // match to the digit.
        assertEquals("13.035 77.597", north.getPosition().latitude + " " + north.getPosition().longitude);
        LatLng first = map.getCameraPosition().target;
        // A float zoom of 14 prints as "14.0".
        assertEquals("12.9716 77.5946 14.0", first.latitude + " " + first.longitude + " " + map.getCameraPosition().zoom);

        north.showInfoWindow();
        // showInfoWindow clears the fragment's frame and adds the window, so child 0 is the window
        // just shown.
        View window = ((ViewGroup) mapFragment.getView()).getChildAt(0);
        assertEquals("North Store", ((TextView) window.findViewById(R.id.tvTitle)).getText().toString());
        window.performClick();
        ViewGroup contact = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Rows are matched by position: child i of the dialog's view must be a TextView reading
        // lines[i].
        String[] lines = {"North Store", "4 Hill Street, Bengaluru", "Email : north@shop.example", "Ph no.: 080-7654321"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], ((TextView) contact.getChildAt(i)).getText().toString());
        }
        // Child 2 is the email row: it must start a chooser that wraps a SENDTO intent, whose
        // scheme-specific part is the bare address.
        contact.getChildAt(2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("north@shop.example", email.getData().getSchemeSpecificPart());
        contact.getChildAt(3).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:080-7654321", dial.getData().toString());
    }
}
