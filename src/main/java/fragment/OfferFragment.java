/*
 * Lists offers and opens a full-image screen when one is tapped. After a connectivity check it
 * hides list dividers, shows a progress dialog and sends a getOfferList request. The callback
 * parses the reply into offers, binds an OfferListAdapter and only then sets the row click
 * listener. That listener passes the whole offer list together with the tapped position to
 * FullImage.
 */
package fragment;

import adapter.OfferListAdapter;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.FullImage;
import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;

import model.Offer;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferFragment extends Fragment {

	 ListView mListView;
	 private ProgressDialog progressDialog;			//Progress dialog
	 /**
	  * Starts empty and is replaced by each load. The click handler sends whichever list is stored
	  * here.
	  */
	 public ArrayList<Offer> offers;								//List of offer objects
	
	public OfferFragment() {
		super();
		 offers = new ArrayList<Offer>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_offer, container, false);			//Fragment used
		
		if (!ConnectionDetector.isConnectingToInternet(getActivity()))	
		{
			rootView=null;
			DialogueManager.showDialogue(getActivity(), "No internet connection...");	
		} else 
		{
			
			mListView=(ListView)rootView.findViewById(R.id.listView);
			mListView.setDivider(null);												//No dividers
			progressDialog=ProgressDialog.show(getActivity(), "", "Please wait...");
			try
			{					
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mode", "getOfferList");
				new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
					@Override
					public void loadJson(String json) 									//Get data from server
					{	offers=new ShoppyDao().getOffers(getActivity(), json);
					
						// An empty result shows a notice but still binds an empty adapter and
						// dismisses the progress dialog.
						if (offers.size()==0)	{//if no data present
							DialogueManager.showDialogue(getActivity(), "No data found");
						}
						
						
						try	{
						OfferListAdapter adapter = new OfferListAdapter(offers, getActivity());
						mListView.setAdapter(adapter);
						// Unlike the other list screens, clicks are wired only after the adapter
						// is set, so rows do nothing before the load completes.
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) 													//Click listener
							{	
								Bundle bundle=new Bundle();
				           		// The entire list is sent, not just one offer, together with the
				           		// tapped index; tapping the third row sends position 2.
				           		bundle.putSerializable("data", offers);
				           		Intent ImageInt=new Intent(getActivity(),FullImage.class);	
				           		// The bundle is nested as a single extra named "data" rather than
				           		// merged with putExtras, so it must be read back as a Bundle
				           		// extra.
				           		ImageInt.putExtra("data", bundle);
				           		ImageInt.putExtra("position", position);
								startActivity(ImageInt);
								}
							});
						}	catch (Exception e)
						{}
					
					 // This runs even if binding threw, because that exception is caught above.
					 progressDialog.dismiss();
					
					}
				}).execute();
			}	catch (JSONException e)			{
				e.printStackTrace();
			}	catch (Exception e)			{
			}
		}
				
		return rootView;
	}
	}
