/*
 * Shows one invoice: the header fields come straight from Intent extras, and the line items are
 * fetched from the web service with mode "getInvoiceDetail" and the invoice id. The response is
 * parsed by ShoppyDao and listed by InvoiceDetailAdapter. A custom action-bar view carries a cart
 * counter and a cart button. onResume recomputes that counter from MainActivity's static cart
 * every time the screen returns, and a progress dialog covers the request until the callback
 * dismisses it.
 */
package com.example.android.navigationdrawerexample;

import adapter.InvoiceDetailAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import dao.ShoppyDao;

import global.DialogueManager;

import java.util.ArrayList;

import model.InvoiceDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailActivity extends ActionBarActivity {
	ProgressDialog progressDialog;
	public ArrayList<InvoiceDetail> ProDetails = new ArrayList<InvoiceDetail>();
	String Id = "";
	TextView carttxt;
	ImageButton imgbutton;
	
	@Override
	protected void onResume() {
	
		super.onResume();
		// Runs after onCreate, so carttxt is already bound when the counter is refreshed here.
		int size = MainActivity.cartlist.size();
		long Total = 0;
		for (int j = 0; j < size; j++) {
			// The counter is the sum of quantities, not the number of lines: items with qty 2 and
			// 3 show 5. Each quantity is cast to int before it is added to the long total.
			int qty = (int) MainActivity.cartlist.get(j).getQty();
			Total = Total + qty;
		}
		carttxt.setText("" + Total);	
	}
	ListView mListView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detail);		
		setTitle("Shopline");
		LayoutInflater inflater = LayoutInflater.from(this);
		final View myView = inflater.inflate(R.layout.activitymain, null);
		getSupportActionBar().setCustomView(myView,
				new ActionBar.LayoutParams(Gravity.END));
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		carttxt = (TextView) myView.findViewById(R.id.CartCounter);
		imgbutton = (ImageButton) myView.findViewById(R.id.imageButton2);
		imgbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// An empty cart shows a dialog instead of opening CartActivity.
				if (MainActivity.cartlist.size() == 0) {
					DialogueManager.showDialogue(InvoiceDetailActivity.this,"No item in cart");
				} else {
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing CartActivity in the task to the
					// front and closes the activities above it, instead of stacking a second copy.
					startActivity(new Intent(InvoiceDetailActivity.this,
							CartActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				}
			}
		});
		// getStringExtra returns null for a missing extra, and the concatenations below then
		// display the text "null".
		Id = getIntent().getStringExtra("Id");
		TextView invid = (TextView) findViewById(R.id.trxid);
		invid.setText("" + Id);
		String Idate = getIntent().getStringExtra("Idate");
		TextView tvdate = (TextView) findViewById(R.id.tdate);
		tvdate.setText("" + Idate);
		String Amount = getIntent().getStringExtra("Amt");
		TextView tvamt = (TextView) findViewById(R.id.amount);
		tvamt.setText("Rs " + Amount);
		String DDate = getIntent().getStringExtra("Ddate");
		TextView tvDdate = (TextView) findViewById(R.id.ddate);
		tvDdate.setText("Dt. : " + DDate);
		String DName = getIntent().getStringExtra("Dname");
		TextView tvDname = (TextView) findViewById(R.id.dname);
		tvDname.setText("Name : "+DName);
		String DAddr = getIntent().getStringExtra("DAddr");
		TextView tvDAddr = (TextView) findViewById(R.id.daddr);
		tvDAddr.setText("Add. : " + DAddr);
		String BName = getIntent().getStringExtra("Bname");
		TextView tvBname = (TextView) findViewById(R.id.bank);
		tvBname.setText("Bank : " + BName);
		String Pmod = getIntent().getStringExtra("Pmod");
		TextView tvPmod = (TextView) findViewById(R.id.pmod);
		tvPmod.setText("Mode : "+Pmod);
		String TStatus = getIntent().getStringExtra("TStatus");
		TextView tvtstatus = (TextView) findViewById(R.id.status);
		tvtstatus.setText("Status : " + TStatus);
		String Pdetail = getIntent().getStringExtra("Pdetail");
		TextView tvPdetail = (TextView) findViewById(R.id.pdetail);
		tvPdetail.setText("Pay Detail : " + Pdetail);
		String Detail = getIntent().getStringExtra("Detail");
		TextView tvDetail = (TextView) findViewById(R.id.detail);
		tvDetail.setText("" + Detail);
		// The dialog is dismissed only inside the load callback, after the list has been filled.
		progressDialog = ProgressDialog.show(this, "", "Please wait...");
mListView = (ListView) findViewById(R.id.listView);
mListView.setDivider(null);
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
try {

	JSONObject jsonObject = new JSONObject();
	jsonObject.put("mode", "getInvoiceDetail");
	jsonObject.put("InvId", Id);
	// The callback runs on the UI thread, so it can build the adapter and touch mListView
	// directly.
	new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
		@Override
		public void loadJson(String json)
		{
			// ProDetails is replaced by the parsed result rather than appended to.
			ProDetails = new ShoppyDao().getInvoiceDetail(InvoiceDetailActivity.this, json);
			// An empty result shows "No data found" but still falls through to set an adapter over
			// the empty list.
			if (ProDetails.size() == 0) {
				DialogueManager.showDialogue(InvoiceDetailActivity.this,
						"No data found");
			}
			try {
				
				InvoiceDetailAdapter adapter1 = new InvoiceDetailAdapter(
						ProDetails, InvoiceDetailActivity.this);
				mListView.setAdapter(adapter1);
			} catch (Exception ex) {
			}
			// Reached even when building the adapter throws, because that exception is caught just
			// above.
			progressDialog.dismiss();
		}
	}).execute();
} catch (JSONException e) {
	e.printStackTrace();
} catch (Exception e) {
}

		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}
	
	}
