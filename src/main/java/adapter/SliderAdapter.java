/*
 * Shows one full-page image for each Offer in a ViewPager, loading it from a URL built from the
 * offer's image name through an ImageLoader shared by all pages. instantiateItem inflates a fresh
 * page, adds it to the container and returns it as its own key. isViewFromObject and destroyItem
 * both cast that key to RelativeLayout, so the slider layout's root must be one.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.Offer;

public class SliderAdapter extends PagerAdapter{

	  private ArrayList<Offer>myArrayList;
	  private LayoutInflater inflater;
	  public ImageLoader imageLoader; 
	  private Context context;
	  private Activity activity;

	  
	public SliderAdapter(ArrayList<Offer>myArrayList,Context context,Activity activity) {
		this.myArrayList=myArrayList;
		this.context = context;
		this.activity=activity;
		// The inflater is created once here and reused for every page.
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context); 
	}

		@Override
		public int getCount() {
			return myArrayList.size();
		}

		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			View myView;
			myView = inflater.inflate(R.layout.style_slider, null);
			ImageView ivImage = (ImageView) myView.findViewById(R.id.ivFrontFull);
			// The tag and the DisplayImage call use the same URL: the store prefix followed by the
			// offer's image name.
			ivImage.setTag(""+"http://store.example/"+myArrayList.get(position).getImage());
			imageLoader.DisplayImage(""+"http://store.example/"+myArrayList.get(position).getImage(),ivImage);
		
			container.addView(myView);
			return myView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}
		
		

}
