/*
 * Checks that an ImageView asked for two URLs in turn ends up with the last one, even when the
 * earlier, uncached load finishes afterwards. cached() asks a new probe view for a URL and returns
 * what DisplayImage put on it right away, which is null until that URL is cached.
 */
package imageloader;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.ShopTestCase;

public class ImageLoaderTest extends ShopTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageLoader loader = new ImageLoader(context);

    /** The cached picture of url, or null (and a load starts) when it is not cached yet. */
    private BitmapDrawable cached(String url) {
        ImageView probe = new ImageView(context);
        loader.DisplayImage(url, probe);
        return (BitmapDrawable) probe.getDrawable();
    }

    @Test
    public void aViewKeepsThePictureItWasLastAskedFor() throws Exception {
        // The nanoTime query makes the URL new on every run, so it is never cached and must really
        // load.
        final String earlier = "http://shop.example/images/p1.png?" + System.nanoTime();
        final String last = "http://store.example/images/p3.png";
        // Warms the cache, so the second DisplayImage call below can be served from the cache.
        waitUntil(() -> cached(last) != null);
        ImageView view = new ImageView(context);
        loader.DisplayImage(earlier, view);
        loader.DisplayImage(last, view);
        waitUntil(() -> cached(earlier) != null);
        // Gives the finished earlier load time to post its result, and the idle then runs it
        // before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame compares bitmap identity, so the view must hold the very cached bitmap and
        // not an equal copy.
        assertSame(cached(last).getBitmap(), ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
