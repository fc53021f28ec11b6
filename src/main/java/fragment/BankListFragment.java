/*
 * Fetches a list of banks from the server and shows it in a ListView. onCreateView first checks
 * connectivity and shows a progress dialog. It then sends a request object with mode getBankList
 * through GetJsonWithCallBack. The loadJson callback parses the reply string with ShoppyDao,
 * stores the result in banks, binds a BankListAdapter and then closes the dialog.
 */
package fragment;

import adapter.BankListAdapter;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;
import java.util.List;

import model.Bank;
import model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListFragment extends Fragment{
	public ArrayList<ProductDetail> ProDetails = new ArrayList<ProductDetail>();
	ArrayList<Bank> banks = new ArrayList<Bank>();
	ProgressDialog progressDialog;
	private String jArray="hello";
	private String str;
	private ListView lv;
	private List<ProductDetail> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(R.layout.fragment_listcategory, container, false);
		// The application context is captured as final so the anonymous callback can still hand it
		// to the DAO and adapter after onCreateView has returned.
		final Context context = getActivity().getApplicationContext();
		
		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			DialogueManager.showDialogue(getActivity(), "No internet connection...");
			// Without a connection the dialog is shown and no view is returned, so no request is
			// sent.
			return null;
		}
		else{
		progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
		lv=(ListView) rootView.findViewById(R.id.listView1);
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mode", "getBankList");
			new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
				public void loadJson(String s) {
					BankListFragment.this.banks = new ShoppyDao().getBankList(context, s);
					// An empty list still reaches the adapter below, so the list shows no rows
					// while the dialog explains why.
					if(BankListFragment.this.banks.size() == 0){
						DialogueManager.showDialogue(getActivity(), "No data found");
					}
					try{
						BankListAdapter customadapter = new BankListAdapter(BankListFragment.this.banks,context);
						lv.setAdapter(customadapter);
					}
					catch (Exception e) {}
					// Dismissal sits outside the adapter try block, so the progress dialog closes
					// even if binding throws.
					progressDialog.dismiss();
				}
			}).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
		}
	}
	return rootView;
	}
}
