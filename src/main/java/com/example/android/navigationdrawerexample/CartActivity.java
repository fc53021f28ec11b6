/*
 * Shows the cart held in MainActivity's static list through CartListAdapter and routes the pay
 * action to login or to offline payment. The list is the same object MainActivity holds, so
 * changes made through the adapter are seen by every other screen that reads it.
 */
package com.example.android.navigationdrawerexample;

import adapter.CartListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dao.ShoppyDao;

import java.util.ArrayList;

import model.CartDetail;

public class CartActivity extends ActionBarActivity {

	private ArrayList<CartDetail> cartlist;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("My Cart");
		// cartlist points to the same static list, so MainActivity.cartlist must already exist
		// when this screen opens.
		cartlist = MainActivity.cartlist;
		int size = cartlist.size();
		Log.i("cart data", "" + size);
		TextView tvTotal = (TextView) findViewById(R.id.tvTotal);
		lv = (ListView) findViewById(R.id.listView1);
		// The adapter receives the total TextView so it can write the cart total itself.
		CartListAdapter adapter1 = new CartListAdapter(cartlist,
				CartActivity.this, tvTotal);
		lv.setAdapter(adapter1);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action-bar home arrow behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	public void Payment(View v) {

		// A stored user with no id is sent to LoginActivity first; any user with an id goes
		// straight to OfflinePayment.
		if (new ShoppyDao().getUserDetail(CartActivity.this).getId() == null) {
			startActivity(new Intent(CartActivity.this, LoginActivity.class));

		} else {
			startActivity(new Intent(CartActivity.this, OfflinePayment.class));
		}
	}

}
