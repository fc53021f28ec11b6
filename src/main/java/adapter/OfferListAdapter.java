/*
 * Builds one list row per offer. A row is inflated once, with a ViewHolder that caches its title
 * and image views, and reused rows are refilled by position. The picture URL is the shop's base
 * address plus the offer's image path. It is stored as the image view's tag and handed to the
 * adapter's ImageLoader, which fills the view off the main thread.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.Offer;

/**
 * One row per offer with its picture and title.
 */
public class OfferListAdapter extends BaseAdapter {

    private ArrayList<Offer> list;
    private Activity activity;
    public ImageLoader imageLoader;

    public OfferListAdapter(ArrayList<Offer> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        // Each adapter gets its own loader, so the record of which URL each view last asked for
        // belongs to this adapter, while the picture cache is shared by all loaders.
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder holder;

        if (myView == null) {
            myView = LayoutInflater.from(activity).inflate(R.layout.style_offer_list, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) myView.findViewById(R.id.tvTitle);
            holder.image = (ImageView) myView.findViewById(R.id.ivImage);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }

        String path = "http://shop.example/" + list.get(position).getImage();
        holder.tvTitle.setText("" + list.get(position).getTitle());
        // The tag lets other code read which picture a reused row now expects.
        holder.image.setTag(path);
        imageLoader.DisplayImage(path, holder.image);

        return myView;
    }

    class ViewHolder {
        TextView tvTitle;
        ImageView image;
    }
}
