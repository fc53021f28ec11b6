/*
 * Lists products by name and picture. getView reuses style_home_product_list rows through a
 * ViewHolder kept in the row tag, sets the product name, and loads the product picture from the
 * fixed base URL through ImageLoader.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.ProductDetail;

public class HomeProductListAdapter extends BaseAdapter {

    private ArrayList<ProductDetail> list;
    private Context context;
    public ImageLoader imageLoader;

    public HomeProductListAdapter(ArrayList list, Context context) {
        this.list = list;
        this.context = context;
        // One ImageLoader is created per adapter and shared by all rows.
        imageLoader = new ImageLoader(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder holder;

        if (myView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            myView = inflater.inflate(R.layout.style_home_product_list, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) myView.findViewById(R.id.tvName);
            holder.image = (ImageView) myView.findViewById(R.id.imageview1);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }
        // The path is rebuilt on every bind because a recycled row may have shown another product.
        String path = "http://shop.example/" + list.get(position).getPic();

        // The empty-string prefix makes a null name display as the text null rather than passing
        // null to setText.
        holder.tvName.setText("" + list.get(position).getProname());
        holder.image.setTag(path);
        imageLoader.DisplayImage(path, holder.image);

        return myView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView image;
    }
}
