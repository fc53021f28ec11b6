/*
 * Lays product tiles out three to a page in a ViewPager and opens a product's detail screen when a
 * tile is tapped. getCount divides the product count by three. instantiateItem turns a page number
 * into the index of its first product and fills three tiles from consecutive entries. Each tile's
 * click listener reads the product index back from that tile's tag. detail packs the chosen
 * ProductDetail into an Intent and starts ProductDetailActivity from the held Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.ProductDetailActivity;
import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.ProductDetail;

public class HomeProAdapterVp extends PagerAdapter {

    private ArrayList<ProductDetail> myArrayList;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    public ImageLoader imageLoader;

    public HomeProAdapterVp(ArrayList<ProductDetail> myArrayList, Context context, Activity activity) {
        this.myArrayList = myArrayList;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    // each page shows three products
    @Override
    public int getCount() {
        // Integer division keeps only whole groups: 7 products give 2 pages covering indices 0 to
        // 5, and fewer than 3 products give no page at all.
        return myArrayList.size() / 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns its inflated root as the page key, so identity comparison pairs
        // each key with its view.
        return view == ((RelativeLayout) o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View myView = inflater.inflate(R.layout.style_home_product_list_vp, null);
        // The page number becomes the first product index, so page 2 shows products 6, 7 and 8;
        // getCount keeps position + 2 inside the list.
        position = position * 3;

        RelativeLayout rlNext1 = (RelativeLayout) myView.findViewById(R.id.rlNext1);
        // Each tile stores its absolute product index as a string, and its listener parses it at
        // click time instead of capturing a variable.
        rlNext1.setTag("" + position);
        rlNext1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                detail(myArrayList.get(pos));
            }
        });

        ImageView ivImage = (ImageView) myView.findViewById(R.id.imageview1);
        TextView tvName = (TextView) myView.findViewById(R.id.tvName);


        ivImage.setTag("http://shop.example/" + myArrayList.get(position).getPic());
        imageLoader.DisplayImage("http://shop.example/" + myArrayList.get(position).getPic(), ivImage);
        tvName.setText("" + myArrayList.get(position).getProname());

        RelativeLayout rlNext2 = (RelativeLayout) myView.findViewById(R.id.rlNext2);
        rlNext2.setTag("" + (position + 1));
        rlNext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                detail(myArrayList.get(pos));
            }
        });

        ImageView ivImage2 = (ImageView) myView.findViewById(R.id.imageview12);
        TextView tvName2 = (TextView) myView.findViewById(R.id.tvName2);


        ivImage2.setTag("http://shop.example/" + myArrayList.get(position + 1).getPic());
        imageLoader.DisplayImage("http://shop.example/" + myArrayList.get(position + 1).getPic(), ivImage2);
        tvName2.setText("" + myArrayList.get(position + 1).getProname());


        RelativeLayout rlNext3 = (RelativeLayout) myView.findViewById(R.id.rlNext3);
        rlNext3.setTag("" + (position + 2));
        rlNext3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = Integer.parseInt(v.getTag().toString());
                detail(myArrayList.get(pos));
            }
        });

        ImageView ivImage3 = (ImageView) myView.findViewById(R.id.imageview13);
        TextView tvName3 = (TextView) myView.findViewById(R.id.tvName3);

        ivImage3.setTag("http://shop.example/" + myArrayList.get(position + 2).getPic());
        imageLoader.DisplayImage("http://shop.example/" + myArrayList.get(position + 2).getPic(), ivImage3);
        tvName3.setText("" + myArrayList.get(position + 2).getProname());


        // The page must be added to the container before it is returned, because destroyItem later
        // removes it from there.
        container.addView(myView);
        return myView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * The product goes in as a Serializable extra under the key data, which is the key
     * ProductDetailActivity must read.
     */
    void detail(ProductDetail productDetail) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("data", productDetail);
        intent.putExtras(extras);
        // Starting through the Activity rather than the plain Context means no new-task flag is
        // needed.
        activity.startActivity(intent);
    }
}
