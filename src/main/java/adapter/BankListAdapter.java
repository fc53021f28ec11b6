/*
 * Binds a list of Bank records to rows of a ListView. getCount reports the list size. getView
 * inflates a style_bank_list row only when no recycled row is offered, and caches its child views
 * in a ViewHolder kept in the row's tag. It then writes the bank's name, account name, IFSC,
 * branch and account number into that row and shades it by position.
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

import java.util.ArrayList;

import model.Bank;

import util.RoundedImageView;

public class BankListAdapter extends BaseAdapter {

    private ArrayList<Bank> list;
    private Context context;


    /**
     * Elements are read as Bank objects; the cast on each element happens only when getView reads
     * it.
     */
    public BankListAdapter(ArrayList list, Context context) {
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

        // convertView is null only for a brand-new row; a non-null one was built here before and
        // already carries its ViewHolder in its tag.
        if (myView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            myView = inflater.inflate(R.layout.style_bank_list, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) myView.findViewById(R.id.name);
            holder.tvBName = (TextView) myView.findViewById(R.id.bname);
            holder.tvifsc = (TextView) myView.findViewById(R.id.ifsc);
            holder.tvbranch = (TextView) myView.findViewById(R.id.branch);
            holder.ACNo = (TextView) myView.findViewById(R.id.acno);
            holder.rlNext = (RelativeLayout) myView.findViewById(R.id.rlNext);
            myView.setTag(holder);
        } else {
            holder = (ViewHolder) myView.getTag();
        }


        // Every field is rewritten on each call because a recycled row still shows the previous
        // item's text.
        holder.tvBName.setText(list.get(position).getAcname());
        holder.tvName.setText(list.get(position).getName());
        holder.tvifsc.setText(list.get(position).getIfsc());
        holder.tvbranch.setText(list.get(position).getBranch());
        holder.ACNo.setText(list.get(position).getAcno());


        // Even positions get list_1 and odd ones list_2, so position 4 is list_1 and 5 is list_2;
        // both branches set a colour so a recycled row never keeps the other shade.
        if (position % 2 == 0) {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_1));

        } else {
            holder.rlNext.setBackgroundColor(context.getResources().getColor(R.color.list_2));

        }
        return myView;
    }

    /**
     * Holds the looked-up child views so findViewById runs only once, when a row is first
     * inflated.
     */
    class ViewHolder {
        TextView tvBName, tvName, tvifsc, tvbranch, ACNo;
        RoundedImageView image;
        RelativeLayout rlNext;
    }
}
