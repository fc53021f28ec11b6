/*
 * Lists newly arrived products and opens a product detail screen for the row tapped. After a
 * connectivity check it shows a progress dialog and sends a getNewArrivalList request. The
 * callback parses the reply into ProDetails with getCategoryList, binds a ProductListAdapter and
 * dismisses the dialog. The row click listener is set right after the request starts and passes
 * the whole tapped ProductDetail object to ProductDetailActivity.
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

public class LatestFragment extends Fragment {

	long CatId;

	ProgressDialog progressDialog;				//Progress Dialogue
	/**
	 * Starts empty in the constructor and is replaced by the load callback. Row clicks index into
	 * whichever list is stored here at that moment.
	 */
	public ArrayList<ProductDetail> ProDetails;					//List of product objects
	private GetJsonWithCallBack getJsonWithCallBack;
	private List<ProductDetail> list;
	ListView mListView;											//List View object
	
	/**
	 * Starts with an empty ProDetails list, so the field is not null before the first load
	 * completes.
	 */
	public LatestFragment() {
		// No-argument constructor required for fragment subclasses
		super();
		ProDetails = new ArrayList<ProductDetail>();
		 CatId=0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_category, container, false);	//Fragment of category
		
		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			rootView=null;
			DialogueManager.showDialogue(getActivity(), "No internet connection...");	
		} 
		else {
			// The application context is captured by the callback, which runs after onCreateView
			// has returned.
			final Context context = getActivity().getApplicationContext();
			progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
			mListView = (ListView) rootView.findViewById(R.id.listView);
			   try {					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mode", "getNewArrivalList");
					// Only a mode is sent, with no user or category id, so the server decides
					// which products count as latest.
					new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
						@Override
						public void loadJson(String json) {
							// The reply is parsed by the same DAO method used for category
							// listings, and the result replaces the previous list.
							ProDetails = new ShoppyDao().getCategoryList(context, json);
							 
							 if (ProDetails.size()==0)	{//if no data present in the system
									DialogueManager.showDialogue(getActivity(), "No data found");
								}
							 	// Binding errors are swallowed so the progress dialog is still
							 	// dismissed.
							 	try	{
								ProductListAdapter adapter1 = new ProductListAdapter(ProDetails, context);
								mListView.setAdapter(adapter1);	//update adapter
			
								
								}	catch (Exception e){}
							 progressDialog.dismiss();
						}
					}).execute();

							// This is attached before data arrives. Because the list stays empty
							// until then, no row can be tapped early.
							mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		                    {
		                        @Override
		                        public void onItemClick(AdapterView<?> parent, View view, int position , long id) 
		                        {
					           		Intent intent  = new Intent(LatestFragment.this.getActivity(),ProductDetailActivity.class);
					           		Bundle bundle=new Bundle();
					           		// The tapped product is passed as one Serializable extra under
					           		// "data" instead of as separate fields.
					           		bundle.putSerializable("data", ProDetails.get(position));
					           		
					           		intent.putExtras(bundle);
		                           startActivity(intent);

			                    }  
		                    });

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e)			{								}
		}
		// This is null when offline, which leaves the fragment without a view.
		return rootView;
	}
}
