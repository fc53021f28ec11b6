/*
 * Loads product categories from the server into a ListView and opens ProductListActivity for the
 * tapped one. After a connectivity check it shows a progress dialog and sends a getCategoryList
 * request through GetJsonWithCallBack. The callback parses the reply with ShoppyDao into
 * ProDetails, binds a HomeProductListAdapter and closes the dialog. The click listener is set
 * right after the request starts, but it reads ProDetails only when a row is tapped, so it sees
 * the list the callback last stored.
 */
package fragment;

import adapter.HomeProductListAdapter;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.example.android.navigationdrawerexample.ProductListActivity;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;
import java.util.List;

import model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment extends Fragment{
	public ArrayList<ProductDetail> ProDetails = new ArrayList<ProductDetail>();
	ProgressDialog progressDialog;
	private String jArray="hello";
	private String str;
	private ListView lv;
	private List<ProductDetail> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(R.layout.fragment_listcategory, container, false);
		final Context context = getActivity().getApplicationContext();
		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			DialogueManager.showDialogue(getActivity(), "No internet connection...");
			return null;
		}
		else{
		progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
		lv=(ListView) rootView.findViewById(R.id.listView1);
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mode", "getCategoryList");
			new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
				@Override
				public void loadJson(String s) {
					// The field is replaced rather than filled, which is why the click handler
					// below reads it through the outer reference instead of keeping a copy.
					CategoryListFragment.this.ProDetails = new ShoppyDao().getCategoryList(context, s);
					if(CategoryListFragment.this.ProDetails.size() == 0){
						DialogueManager.showDialogue(getActivity(), "No data found");
					}
					try{
						HomeProductListAdapter customadapter = new HomeProductListAdapter(CategoryListFragment.this.ProDetails,context);
						lv.setAdapter(customadapter);
					}
					catch (Exception e) {}
					progressDialog.dismiss();
				}
			}).execute();
		
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The row position indexes the same list the adapter was built from, and its id is
				// sent as the catId extra; for example, tapping row 2 passes
				// ProDetails.get(2).getProId().
				long catId = CategoryListFragment.this.ProDetails.get(pos).getProId();
				Intent intent = new Intent(getActivity(), ProductListActivity.class);
				intent.putExtra("catId", catId);
				startActivity(intent);
			}
		});
	} catch (JSONException e) {
		e.printStackTrace();
	}catch (Exception e) {
	}
}
	return rootView;
	}
}
