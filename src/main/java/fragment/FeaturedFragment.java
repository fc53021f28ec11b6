/*
 * Fetches the running product list and shows it in a ListView, opening ProductDetailActivity for
 * the tapped item. After a connectivity check it shows a progress dialog and sends a
 * getRunningList request through GetJsonWithCallBack. The callback parses the reply with
 * ShoppyDao.getCategoryList into ProDetails, binds a ProductListAdapter and closes the dialog.
 */
package fragment;

import adapter.ProductListAdapter;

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
import com.example.android.navigationdrawerexample.ProductDetailActivity;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;
import java.util.List;

import model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedFragment extends Fragment {
	
	ProgressDialog progressDialog;
	public ArrayList<ProductDetail> ProDetails = new ArrayList<ProductDetail>();
	ListView mListView;
	private List<ProductDetail> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_category, container, false);
		final Context context = getActivity().getApplicationContext();
		if (!ConnectionDetector.isConnectingToInternet(getActivity()))
		{
			DialogueManager.showDialogue(getActivity(), "No internet connection...");
			// Without a connection a dialog is shown and no view is returned, so neither the
			// request nor the click listener is set up.
			return null;
		}
		else {
			progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
			mListView=(ListView) rootView.findViewById(R.id.listView);
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mode", "getRunningList");
				
				new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
					@Override
					public void loadJson(String s) {
						// The reply is parsed with the same DAO method the category screen uses
						// for its list.
						FeaturedFragment.this.ProDetails = new ShoppyDao().getCategoryList(context, s);
						if(FeaturedFragment.this.ProDetails.size() == 0){
							DialogueManager.showDialogue(getActivity(), "No data found");
						}
						try{
							ProductListAdapter customadapter = new ProductListAdapter(FeaturedFragment.this.ProDetails,context);
							mListView.setAdapter(customadapter);
						}
						catch (Exception e) {}
						// This sits outside the adapter try block, so the dialog closes even when
						// binding fails.
						progressDialog.dismiss();
					}
				}).execute();
			
				// This listener is registered before the reply arrives; it reads ProDetails at tap
				// time, so it uses the list the callback stored.
				mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
					
						Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
						Bundle bundle = new Bundle();
						// The whole ProductDetail at the tapped position goes into the extras as a
						// Serializable under the key data.
						bundle.putSerializable("data", FeaturedFragment.this.ProDetails.get(pos));
						intent.putExtras(bundle);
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
