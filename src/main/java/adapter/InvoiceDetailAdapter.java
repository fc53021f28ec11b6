/*
 * Lists the line items of an invoice. Each row shows the product name, quantity and amount, a
 * rounded product picture loaded through ImageLoader from the fixed base URL, and an alternating
 * background. Rows are recycled through a ViewHolder stored in the row tag, and every text, colour
 * and image is rebound on each call so a reused row never keeps another item's content.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.InvoiceDetail;

import util.RoundedImageView;

public class InvoiceDetailAdapter extends BaseAdapter {

    private ArrayList<InvoiceDetail> list;
    private Context context;
    public ImageLoader imageLoader;

    public InvoiceDetailAdapter(ArrayList list, Context context) {
        this.list = list;
        this.context = context;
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
            myView = inflater.inflate(R.layout.invoicedetail_adapter, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) myView.findViewById(R.id.name);
            holder.tvQty = (TextView) myView.findViewById(R.id.qty);
            holder.tvAmt = (TextView) myView.findViewById(R.id.amt);
            // The layout's list_image view must be a RoundedImageView for this cast to succeed.
            holder.image = (RoundedImageView) myView.findViewById(R.id.list_image);
            holder.rlNext = (RelativeLayout) myView.findViewById(R.id.rlNext);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }



        holder.tvName.setText(list.get(position).getProname());
        // Concatenation turns the number into text, so quantity 3 shows as Qty : 3; handing an int
        // straight to setText would be read as a resource id.
        holder.tvQty.setText("Qty : " + list.get(position).getQty());
        holder.tvAmt.setText("Amt : " + list.get(position).getAmount());

        // Row 0 and every even row use list_1 and odd rows use list_2, so row 5 gets list_2.
        if (position % 2 == 0) {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_1));

        } else {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_2));

        }

        String path = "http://shop.example/" + list.get(position).getPic();
        holder.image.setTag(path);
        imageLoader.DisplayImage(path, holder.image);


        return myView;
    }

    class ViewHolder {
        TextView tvName, tvQty, tvAmt;
        RoundedImageView image;
        RelativeLayout rlNext;
    }
}
