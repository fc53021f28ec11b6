/*
 * Pages through Offer images full screen in a ViewPager, one zoomable ImageViewTouch per page. The
 * constructor builds a single ImageOptions shared by every page, with file and memory caching on
 * and the target width set to the screen width. instantiateItem inflates a page, starts an AQuery
 * load of the offer's image from the fixed base URL into it, and adds the page to the container.
 * destroyItem removes that same view, which isViewFromObject matches by identity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.kapsun.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

import model.Offer;

import util.Display;

public class FullImageAdapter extends PagerAdapter {

    private ArrayList<Offer> myArrayList;
    private Context context;
    private Activity activity;
    LayoutInflater inflater;
    float imageWidth;
    AQuery aQuery;
    private ImageOptions imageOptions = null;


    public FullImageAdapter(ArrayList<Offer> myArrayList, Context context, Activity activity) {
        this.myArrayList = myArrayList;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        imageWidth = Display.getWidthPixels(activity);
        aQuery = new AQuery(context);
        imageOptions = new ImageOptions();
        imageOptions.animation = -1;
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        // The pixel width is truncated to int and used as the decode target, so images are loaded
        // at about screen width.
        imageOptions.targetWidth = (int) imageWidth;

    }

    @Override
    public int getCount() {
        return myArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page itself as its key, so identity comparison
        // pairs each key with its view.
        return view == ((RelativeLayout) o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View myView = inflater.inflate(R.layout.style_full_image, null);
        ImageViewTouch ivFront = (ImageViewTouch) myView.findViewById(R.id.ivFrontFull);
        // FIT_TO_SCREEN scales the image to fit the page before any zoom.
        ivFront.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        aQuery.id(ivFront).image("http://shop.example/" + myArrayList.get(position).getImage(), imageOptions);

        container.addView(myView);
        return myView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
