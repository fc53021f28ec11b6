/*
 * DisplayImage records the URL each view last asked for and serves a cached picture at once.
 * Otherwise it downloads on a shared pool of three threads, caches the result and posts it back to
 * the main thread. The post sets the picture only if the view's recorded URL still matches, so a
 * reused row never gets an older picture.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by URL off the main thread into image views, keeping them in a memory cache shared
 * by all loaders. A view that has been asked for another URL in the meantime keeps the newer one.
 */
public class ImageLoader {

    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views that have gone away drop out of the map; each loader instance has its
     * own map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Clears a reused view so it does not show its previous picture while the new one loads.
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                // A failed download leaves the view blank and caches nothing, so a later request
                // tries again.
                if (loaded == null) {
                    return;
                }
                cache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a row asks for A, then for B; when A's download ends the map
                        // holds B, so A is cached but not shown.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
