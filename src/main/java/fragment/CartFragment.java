package fragment;

import adapter.CartListAdapter;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.kapsun.R;

import java.util.ArrayList;

import model.CartDetail;

public class CartFragment extends Fragment{
	private ArrayList<CartDetail> cartlist = MainActivity.cartlist;	
	private ListView lv;
	
	public void AddCartFragment(ArrayList<CartDetail> cartlist) {
	this.cartlist=cartlist;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
		Context context = getActivity().getApplicationContext();
		// cartlist is the shared cart unless AddCartFragment set another, so a fragment that the
		// system rebuilds after a rotation still has it.
		int len=cartlist.size();
		Log.i("cart data",""+len);
		lv=(ListView) rootView.findViewById(R.id.listView1);
		TextView txtTotal = (TextView) rootView.findViewById(R.id.textTotal);
		CartListAdapter customadapter = new CartListAdapter(cartlist,context,txtTotal);
		lv.setAdapter(customadapter);
		
		EditText etTotal = (EditText) rootView.findViewById(R.id.editTotal);
		long sum=0;
		// Total is the sum of amount times quantity, e.g. 250 x 2 + 100 x 1 = 600; quantity is cut
		// to int before multiplying.
		for(int i=0; i<len; i++)
		{
			long price =cartlist.get(i).getAmt();
			int qty = (int)cartlist.get(i).getQty();
			sum = sum + price*qty;
		}
		// The total goes into the edit field; the adapter keeps txtTotal in step with the rows.
		etTotal.setText(""+sum);
		return rootView;
	}
}
