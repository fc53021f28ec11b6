/*
 * Pages through ProductDetail items in a ViewPager, inflating a fresh page for each position and
 * filling its text fields with the product's id, name, amount, pic name and detail. Pages are not
 * recycled: instantiateItem adds the new view to the container and returns that same view as the
 * page key. isViewFromObject matches views to keys by identity, and destroyItem removes the key
 * view from the pager again.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kapsun.R;

import java.util.ArrayList;

import model.ProductDetail;

public class ProductViewAdapter extends PagerAdapter{

	public Context context;
	private ArrayList<ProductDetail>list;
	
	public ProductViewAdapter(ArrayList list, Context context){
		this.list=list;
		this.context=context;
		// Logs the list size once, when the adapter is built.
		Log.i("size", ""+list.size());
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		  return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The page is inflated with no parent and then attached by addView below.
		View convertView=inflater.inflate(R.layout.fragment_productview, null);
		TextView txtId=(TextView) convertView.findViewById(R.id.textId);
		txtId.setText(""+list.get(position).getProId());
		
		TextView txtname=(TextView) convertView.findViewById(R.id.textName);
		// getProname, getPic and getDetail must not be null here because toString is called on
		// them; the id and amount go only through string concatenation, which prints a null as
		// "null".
		txtname.setText(""+list.get(position).getProname().toString());	
		
		TextView txtAmt=(TextView) convertView.findViewById(R.id.textAmt);
		txtAmt.setText(""+list.get(position).getAmount());
		
		TextView txtPic=(TextView) convertView.findViewById(R.id.textPic);
		txtPic.setText(""+list.get(position).getPic().toString());
		
		TextView txtDetail=(TextView) convertView.findViewById(R.id.textDetail);
		txtDetail.setText(""+list.get(position).getDetail().toString());
		
		ImageView view=(ImageView) convertView.findViewById(R.id.imageview1);
		
		container.addView(convertView);
		return convertView;
		
	}
	
	/**
	 * Casts the container to ViewPager and the page to RelativeLayout, so the host must be a
	 * ViewPager and the layout's root a RelativeLayout, or a ClassCastException is thrown.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

}
