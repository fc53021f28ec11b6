/*
 * Lists invoices as rows of id, amount, date and status with alternating row colours, reusing
 * fragment_invoicelist rows through a ViewHolder in the row tag. Each call rebinds all four texts
 * and the background for the row's position, and logs the amount under the tag testing.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kapsun.R;

import java.util.ArrayList;

import model.Invoice;

public class InvoiceListAdapter extends BaseAdapter {

    private ArrayList<Invoice> list;
    private Context context;


    public InvoiceListAdapter(ArrayList list, Context context) {
        this.list = list;
        this.context = context;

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
            myView = inflater.inflate(R.layout.fragment_invoicelist, null);

            holder = new ViewHolder();
            holder.tvTId = (TextView) myView.findViewById(R.id.trxid);
            holder.tvAmount = (TextView) myView.findViewById(R.id.amount);
            holder.tvTdate = (TextView) myView.findViewById(R.id.tdate);
            holder.tvstatus= (TextView) myView.findViewById(R.id.status);
            holder.rlNext = (RelativeLayout) myView.findViewById(R.id.rlNext);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }


        holder.tvTId.setText("Id : " + list.get(position).getProId());

        // Runs on every bind, so scrolling writes one log line for each row shown.
        Log.i("testing", "" + list.get(position).getAmount());

        // Concatenation formats the amount as text, so an amount of 1200 reads Amount : 1200.
        holder.tvAmount.setText("Amount : " + list.get(position).getAmount());
        holder.tvTdate.setText("Date : " + list.get(position).getidate());
        // The status is shown as given, with no label.
        holder.tvstatus.setText(list.get(position).getstatus());

        // Both branches set a colour so a recycled row never carries the previous row's shade;
        // even rows get list_1, odd rows list_2.
        if (position % 2 == 0) {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_1));

        } else {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_2));

        }

        return myView;
    }

    class ViewHolder {
        TextView tvTId, tvAmount, tvTdate, tvstatus;
        RelativeLayout rlNext;
    }
}
