/*
 * Displays a list of image paths as pictures. Each path string is appended to the fixed base URL
 * and loaded through ImageLoader into a recycled style_image row, whose ImageView is cached in a
 * ViewHolder stored in the row tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

public class GalleryListAdapter extends BaseAdapter {

    private ArrayList<String> images;
    private Context context;
    private Activity activity;
    private ImageLoader imageLoader;
    LayoutInflater inflater;

    public GalleryListAdapter(Activity activity, Context context, ArrayList<String> images) {
        this.activity = activity;
        this.context = context;
        this.images = images;
        imageLoader = new ImageLoader(context);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Callers of getItem receive the index boxed as an Integer, not the path string.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View myView = convertView;
        ViewHolder holder;

        // A row is inflated only when no recycled one is offered; otherwise its cached holder is
        // reused.
        if (myView == null) {

            myView = inflater.inflate(R.layout.style_image, null);

            holder = new ViewHolder();
            holder.ivImage = (ImageView) myView.findViewById(R.id.ivImage);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }

        // The URL is rebuilt on every bind because a recycled row may have shown another position.
        holder.ivImage.setTag("http://shop.example/" + images.get(position));
        imageLoader.DisplayImage("http://shop.example/" + images.get(position), holder.ivImage);

        return myView;
    }

    class ViewHolder {

        ImageView ivImage;

    }
}
