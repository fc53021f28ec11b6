/*
 * Shows the signed-in user's invoices in a list and opens a detail screen for the one tapped.
 * Without a connection it returns no view and only shows a dialog. Otherwise it shows a progress
 * dialog and sends a getInvoiceList request carrying the stored user id through
 * GetJsonWithCallBack. The callback parses the reply into the invoice field, binds an
 * InvoiceListAdapter and dismisses the dialog. The click listener is attached before the reply
 * arrives and reads the invoice field only when tapped.
 */
package fragment;

import adapter.InvoiceListAdapter;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.InvoiceDetailActivity;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;
import java.util.List;

import model.Invoice;
import model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListFragment extends Fragment {				

		/**
		 * Shown before the request starts and dismissed at the end of the load callback, including
		 * when the result is empty.
		 */
		ProgressDialog progressDialog;				
			public ArrayList<ProductDetail> ProDetails = new ArrayList<ProductDetail>();	
			/**
			 * The load callback replaces this list as a whole. The click handler looks up invoices
			 * by row position, so its order must match the list given to the adapter.
			 */
			ArrayList<Invoice> invoice=new ArrayList<Invoice>();
			private List<ProductDetail> list;		
			private ListView lv;			//List View object
			private String jArray="hello";	
			private String str;	
								
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View rootView = inflater.inflate(
						R.layout.fragment_listcategory, container, false);
				// The application context is captured by the callback and adapter, which run after
				// this method has returned.
				final Context context = getActivity().getApplicationContext();
				// When offline the method returns null, so the fragment has no UI and only the
				// dialog appears.
				if (!ConnectionDetector.isConnectingToInternet(getActivity()))	{
					rootView=null;
					DialogueManager.showDialogue(getActivity(), "No internet connection...");	
				}	else {
					progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
					lv=(ListView)rootView.findViewById(R.id.listView1);		
					try {					
						JSONObject jsonObject = new JSONObject();
						// The stored user's id is turned into text for the request, for example an
						// id of 42 becomes "42".
						String Id="" + new ShoppyDao().getUserDetail(context).getId();
						jsonObject.put("mode", "getInvoiceList");
						jsonObject.put("userid", ""+Id);
						Log.i("Ids ", ""+Id);
						// The request runs asynchronously once execute() is called, and loadJson
						// receives the raw reply text once it arrives.
						new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
							@Override
							public void loadJson(String json)
								{	 invoice = new ShoppyDao().getInvoiceList(context, json);
									 
									 // An empty result still goes on to build an adapter, so the
									 // list is cleared and the progress dialog is still dismissed.
									 if (invoice.size()==0)	//if no data present in the system
											{
												DialogueManager.showDialogue(getActivity(), "No data found");
											}
										 // Exceptions while binding are swallowed so that the
										 // dismiss call below always runs.
										 try	{
											 	InvoiceListAdapter adapter1 = new InvoiceListAdapter(invoice, context); 
												lv.setAdapter(adapter1);
											}	catch (Exception e)	{}
									
									 progressDialog.dismiss();
								}
						}).execute();
										// This is registered before the reply arrives. It reads
										// the invoice field at click time, so it sees the list
										// stored by the callback.
										lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				                    {
					                    @Override
					                    public void onItemClick(AdapterView<?> parent, View view, int position , long id) 
					                    {

					                    	// The row position is used directly as the index into
					                    	// invoice, which is the same list the adapter
					                    	// displays.
					                    	String Id = invoice.get(position).getProId();
				                      		String Idate = invoice.get(position).getidate();
				                    		String TStatus = invoice.get(position).getstatus();
				                     		String Amt = invoice.get(position).getAmount();
				                     		String Ddate = invoice.get(position).getddate();
				                    		String Dname = invoice.get(position).getdname();
				                    		String DAddr = invoice.get(position).getdaddr();
				                    		String Pmod = invoice.get(position).getpmod();
				                    		String Bname = invoice.get(position).getbname();
				                    		String Pdetail = invoice.get(position).getpdetail();
				                    		String Detail = invoice.get(position).getdetail();

				                     
				                            // Each invoice field travels as its own string extra
				                            // under a fixed key, so the receiving activity must
				                            // read the same key names.
				                            Intent intent=new Intent(InvoiceListFragment.this.getActivity(),InvoiceDetailActivity.class);
				                            intent.putExtra("Id", Id);
				                            intent.putExtra("Idate", Idate);
				                            intent.putExtra("TStatus", TStatus);
				                            intent.putExtra("Amt", Amt);
				                            intent.putExtra("Ddate", Ddate);
				                            intent.putExtra("Dname", Dname);
				                            intent.putExtra("DAddr", DAddr);
				                            intent.putExtra("Pmod", Pmod);
				                            intent.putExtra("Bname", Bname);
				                            intent.putExtra("Pdetail", Pdetail);
				                            intent.putExtra("Detail", Detail);

				                            startActivity(intent);
					                    }  
				                    });

}
							catch (JSONException e)			
								{										e.printStackTrace();								}	
							catch (Exception e)			
								{								}
				}

				// This is null when there was no connection.
				return rootView;			
			}
		}
