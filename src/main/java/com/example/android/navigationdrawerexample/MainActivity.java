/*
 * Shows one screen at a time in a content frame chosen from a navigation drawer, and keeps an
 * action-bar cart counter and cart button in step with the static cartlist. onCreate wires the
 * custom action bar view and the drawer, then shows the home screen on first launch. onResume
 * recounts the cart each time the activity returns to the front, so changes made on other screens
 * show up. selectItem maps drawer positions to fragments, checks the drawer entry, sets the title
 * from the same string array and closes the drawer.
 */
package com.example.android.navigationdrawerexample;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fragment.BankListFragment;
import fragment.CartFragment;
import fragment.CategoryListFragment;
import fragment.EnquiryFragment;
import fragment.FeaturedFragment;
import fragment.HomeFragment;
import fragment.InvoiceListFragment;
import fragment.LatestFragment;
import fragment.LocationFragment;
import fragment.OfferFragment;

import global.DialogueManager;

import java.util.ArrayList;

import model.CartDetail;

/**
 * The launcher: a navigation drawer whose items open the app's screens in the content frame, and
 * the cart counter and cart button in the action bar. Holds the cart shared by all screens.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Static and public, so every screen and the tests read and change the same list, which lives
     * as long as the process rather than the activity.
     */
    public static ArrayList<CartDetail> cartlist = new ArrayList<CartDetail>();

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mTitles;
    TextView carttxt;
    ImageButton imgbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final View myView = LayoutInflater.from(this).inflate(R.layout.activitymain, null);
        // The custom view holds the cart counter and cart button and is pinned to the end of the
        // action bar.
        getSupportActionBar().setCustomView(myView, new ActionBar.LayoutParams(Gravity.END));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Shows the home button, which onOptionsItemSelected turns into the drawer toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        carttxt = (TextView) myView.findViewById(R.id.CartCounter);
        imgbutton = (ImageButton) myView.findViewById(R.id.imageButton2);
        imgbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty cart gets a message instead of a cart screen; CLEAR_TOP reuses a
                // CartActivity already on the back stack rather than stacking another.
                if (cartlist.size() == 0) {
                    DialogueManager.showDialogue(MainActivity.this, "No item in cart");
                } else {
                    startActivity(new Intent(MainActivity.this, CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        mTitles = getResources().getStringArray(R.array.drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // that was shown.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long Total = 0;
        // The counter is the sum of quantities, not the number of lines: two lines with quantities
        // 2 and 1 show 3.
        for (int i = 0; i < cartlist.size(); i++) {
            Total = Total + (int) cartlist.get(i).getQty();
        }
        carttxt.setText("" + Total);
    }

    /**
     * Shows the screen of the drawer item at position, in the order of the drawer_items array.
     */
    void selectItem(int position) {
        Fragment fragment;
        // Position 0 and any position not listed fall to the home screen; the cart screen is given
        // the shared list itself.
        switch (position) {
            case 1: fragment = new CategoryListFragment(); break;
            case 2: fragment = new FeaturedFragment(); break;
            case 3: fragment = new LatestFragment(); break;
            case 4: fragment = new OfferFragment(); break;
            case 5: fragment = new LocationFragment(); break;
            case 6: fragment = new EnquiryFragment(); break;
            case 7: fragment = new InvoiceListFragment(); break;
            case 8: fragment = new BankListFragment(); break;
            case 9:
                CartFragment cartFragment = new CartFragment();
                cartFragment.AddCartFragment(cartlist);
                fragment = cartFragment;
                break;
            default: fragment = new HomeFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        // mTitles must have an entry for every position used, because the title is read from it by
        // position.
        setTitle(mTitles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
