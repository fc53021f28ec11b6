/*
 * Displays offer images full screen in a ViewPager. The list is read from the Intent, the adapter
 * is attached, and only then does the pager move to the requested page.
 */
package com.example.android.navigationdrawerexample;

import adapter.FullImageAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import java.util.ArrayList;

import model.Offer;

public class FullImage extends ActionBarActivity {
	private ViewPager mViewPager;
	private ArrayList<Offer> images;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Offers");
		
		mViewPager=(ViewPager) findViewById(R.id.viewPager);

		// The caller must store an ArrayList of Offer under key "data" inside a Bundle that is
		// itself put under extra "data".
		images = (ArrayList<Offer>) getIntent().getBundleExtra("data").getSerializable("data");
		setData();
		// This runs after setData because ViewPager ignores setCurrentItem while it has no
		// adapter; a missing "position" extra opens page 0.
		mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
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
	
	public void setData()
	{
		try
		{
			// Any exception while building or attaching the adapter is only printed, leaving the
			// pager empty.
			FullImageAdapter fullImageAdapter=new FullImageAdapter(images,FullImage.this,FullImage.this);
			mViewPager.setAdapter(fullImageAdapter);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
