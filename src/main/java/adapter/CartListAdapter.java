/*
 * Shows cart entries with per-row quantity editing and deletion, and keeps an external total
 * TextView in step. The constructor computes the total at once. getView binds each CartDetail to a
 * recycled style_cart row, loads its picture through ImageLoader, and attaches delete and update
 * handlers whose row index travels in each button's tag. Deleting removes the entry from the
 * adapter's own list, while updating writes the new quantity into the matching entry of
 * MainActivity.cartlist. Both then refresh the rows and recompute the total.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

import model.CartDetail;

public class CartListAdapter extends BaseAdapter {

    private ArrayList<CartDetail> list;
    private Context context;
    /**
     * Supplied by the caller; this adapter only overwrites its text with the running total.
     */
    private TextView tvTotal;
    public ImageLoader imageLoader;

    public CartListAdapter(ArrayList list, Context context, TextView tvTotal) {
        this.list = list;
        this.context = context;
        imageLoader = new ImageLoader(context);
        this.tvTotal = tvTotal;
        updateTotal();

    }

    /**
     * Sums amount times quantity over every entry: for entries (250, 2) and (100, 3) the total is
     * 500 + 300 = 800, shown as " ₹ 800", and an empty list shows " ₹ 0". Nothing else updates the
     * TextView, so this must run after any change to amounts, quantities or list size.
     */
    void updateTotal() {
        long Total = 0;
        for (int j = 0; j < list.size(); j++) {

            long mrp = list.get(j).getAmt();
            int qty = (int) list.get(j).getQty();
            // mrp is a long, so the multiplication is done in long arithmetic even though qty was
            // narrowed to int.
            Total = Total + (mrp * qty);
        }
        tvTotal.setText(" ₹ " + Total);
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
            myView = inflater.inflate(R.layout.style_cart, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) myView.findViewById(R.id.tvName);
            holder.tvMrp = (TextView) myView.findViewById(R.id.tvMrp);
            holder.tvAmt = (TextView) myView.findViewById(R.id.tvAmt);
            holder.image = (ImageView) myView.findViewById(R.id.imageview1);
            holder.btnDelete = (Button) myView.findViewById(R.id.btnDelete);
            holder.btnUpdate = (Button) myView.findViewById(R.id.btnUpdate);
            holder.etQty = (EditText) myView.findViewById(R.id.etQty);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }


        String path = "http://shop.example/" + list.get(position).getpic();

        holder.tvName.setText("" + list.get(position).getProName());
        // Both the MRP and the Amount labels take their value from getAmt.
        holder.tvMrp.setText("MRP: ₹ " + list.get(position).getAmt());
        holder.tvAmt.setText("Amount: ₹ " + list.get(position).getAmt());
        holder.image.setTag(path);
        imageLoader.DisplayImage(path, holder.image);
        holder.etQty.setText("" + list.get(position).getQty());


        // The position is kept as a string in the tag because a recycled button is rebound to
        // another row; resetting it on every bind makes a click read the row currently shown.
        holder.btnDelete.setTag("" + position);

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                // Removing shifts every later entry down by one; notifyDataSetChanged rebinds the
                // rows so their tags carry the new indices before the next click.
                list.remove(pos);
                notifyDataSetChanged();

                updateTotal();

            }
        });

        holder.btnUpdate.setTag("" + position);
        // Captured as final so the anonymous listener can read this row's quantity field.
        final ViewHolder rowHolder = holder;
        holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = Integer.parseInt(v.getTag().toString());

                // an empty or zero quantity falls back to 1
                if (rowHolder.etQty.getText().toString().trim().equalsIgnoreCase("0")
                        || rowHolder.etQty.getText().toString().trim().equalsIgnoreCase("")) {
                    rowHolder.etQty.setText("1");
                }

                // After the fallback above, a cleared field is parsed as quantity 1.
                int qty = Integer.parseInt(rowHolder.etQty.getText().toString().trim());

                // Matches MainActivity.cartlist by product id rather than by index, stops at the
                // first match, and leaves that list unchanged if no entry has the id.
                for (int i = 0; i < MainActivity.cartlist.size(); i++) {
                    if (MainActivity.cartlist.get(i).getProId() == list.get(pos).getProId()) {
                        MainActivity.cartlist.get(i).setQty(qty);
                        break;
                    }
                }

                notifyDataSetChanged();
                // The total is recomputed from this adapter's list, so it reflects the new
                // quantity only where that list holds the same CartDetail objects that were
                // updated.
                updateTotal();
            }
        });


        return myView;
    }

    class ViewHolder {
        TextView tvName, tvMrp, tvAmt;
        Button btnDelete, btnUpdate;
        ImageView image;
        EditText etQty;
    }
}
