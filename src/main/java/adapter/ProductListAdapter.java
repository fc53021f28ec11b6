/*
 * Binds a list of ProductDetail items to a row layout that holds a left and a right column, and
 * each position fills only one of them, chosen by parity. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, so the views are looked up only when a row is first inflated.
 * For the chosen column it builds an image URL from the product's pic, sets it as the ImageView's
 * tag and passes it with the view to the shared ImageLoader. getItem returns null and getItemId
 * returns 0, so only getCount and getView supply data.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.ProductDetail;

public class ProductListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Holds the caller's list by reference, so getCount and getView always reflect its current
	 * contents.
	 */
	private ArrayList<ProductDetail>list;
	public ImageLoader imageLoader; 
	
	public ProductListAdapter(ArrayList list, Context context) {
		this.list=list;
		this.context=context;
		// One ImageLoader is built per adapter and shared by every row it binds.
		imageLoader=new ImageLoader(context); 
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View myView=convertView;
		ViewHolder holder;
		// Inflate and look up views only when no recycled row is offered; otherwise the holder
		// saved in the recycled row's tag is reused.
		if(convertView==null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			myView = inflater.inflate(R.layout.style_product_list, null);
			holder = new ViewHolder();
			holder.llLeft=(LinearLayout)myView.findViewById(R.id.llLeft);
			holder.tvName = (TextView) myView.findViewById(R.id.tvName);
			holder.tvMrp = (TextView) myView.findViewById(R.id.tvMrp);
			holder.tvAmt = (TextView) myView.findViewById(R.id.tvAmt);
			holder.image=(ImageView) myView.findViewById(R.id.imageview1);
			
			holder.tvNameR = (TextView) myView.findViewById(R.id.tvNameR);
			holder.tvMrpR = (TextView) myView.findViewById(R.id.tvMrpR);
			holder.tvAmtR = (TextView) myView.findViewById(R.id.tvAmtR);
			holder.imageR=(ImageView) myView.findViewById(R.id.imageviewR);
			holder.llRight=(LinearLayout)myView.findViewById(R.id.llRight);
			
			// Storing the holder on the row lets later calls skip every findViewById.
			myView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) myView.getTag();
		}
		String path="http://store.example/"+list.get(position).getPic();
		// even positions use the left column, odd positions the right one
		if(position%2==0)
		{
			// Both visibilities are set on every call because a recycled row may last have shown
			// the other column; for example, position 3 gives 3 % 2 == 1 and takes the right
			// branch.
			holder.llLeft.setVisibility(View.VISIBLE);
			holder.llRight.setVisibility(View.GONE);
			holder.tvName.setText(""+list.get(position).getProname());
			holder.tvMrp.setText("MRP: ₹ "+list.get(position).getMrp());
			holder.tvAmt.setText("Amount: ₹ "+list.get(position).getAmount());
			// The ImageView is tagged with the same path that is passed to DisplayImage.
			holder.image.setTag(path);
			imageLoader.DisplayImage(path,holder.image);
		}
		else
		{
			holder.llLeft.setVisibility(View.GONE);
			holder.llRight.setVisibility(View.VISIBLE);
			holder.tvNameR.setText(""+list.get(position).getProname());
			holder.tvMrpR.setText("MRP: ₹ "+list.get(position).getMrp());
			holder.tvAmtR.setText("Amount: ₹ "+list.get(position).getAmount());
			holder.imageR.setTag(path);
			imageLoader.DisplayImage(path,holder.imageR);
		}
		return myView;
	}

	class ViewHolder{
		LinearLayout llLeft,llRight;
		TextView tvName,tvMrp,tvAmt,tvNameR,tvMrpR,tvAmtR;
		ImageView image,imageR;
	}

}
