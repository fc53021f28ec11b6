/*
 * Shows the products of one category in a list, with a cart counter and a cart button placed in
 * the action bar. onCreate builds the custom bar, reads the category id from the launching intent
 * and posts a "getCatProList" request. When the response arrives, ShoppyDao parses it into
 * ProDetails, which is bound to the list. onResume recomputes the counter from the shared
 * MainActivity.cartlist each time the screen returns, and tapping a row opens
 * ProductDetailActivity with that row's product.
 */
package com.example.android.navigationdrawerexample;

import adapter.ProductListAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import dao.ShoppyDao;

import global.DialogueManager;

import java.util.ArrayList;

import model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends ActionBarActivity {
    /**
     * The response callback replaces this list wholesale, so row clicks index into the same list
     * the adapter was built from.
     */
    public ArrayList<ProductDetail> ProDetails = new ArrayList<ProductDetail>();
    /**
     * Category id sent in the request; taken from the "catId" extra, or 1 when the launching
     * intent has no such extra.
     */
    long CatId=0;
    ListView mListView;
    ProgressDialog progressDialog;
    ImageButton imgbutton;
    TextView carttxt;

    @Override
    protected void onResume() {
        super.onResume();
        // The counter shows total units, not distinct lines: entries with quantities 2 and 3 give
        // "5". carttxt is assigned in onCreate, which the lifecycle runs before the first
        // onResume.
        int size=MainActivity.cartlist.size();
        long Total=0;
        for (int j = 0; j < size ; j++) {
            int qty=(int)MainActivity.cartlist.get(j).getQty();
            Total=Total+qty;
        }
        carttxt.setText(""+Total);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        setTitle("Brightcart");
        // Inflated with no parent and given to the action bar as its custom view, anchored at the
        // end edge. The counter and cart button are looked up in this view, not in the content
        // layout.
        final View myView = LayoutInflater.from(this).inflate(R.layout.activitymain, null);

        getSupportActionBar().setCustomView(myView, new ActionBar.LayoutParams(Gravity.END));
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        carttxt = (TextView) myView.findViewById(R.id.CartCounter);
        imgbutton = (ImageButton) myView.findViewById(R.id.imageButton2);
        imgbutton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // An empty cart shows a dialogue instead of opening CartActivity. With
                        // CLEAR_TOP, if a CartActivity is already in the task, the activities
                        // above it are closed.
                        if (MainActivity.cartlist.size() == 0) {
                            DialogueManager.showDialogue(ProductListActivity.this, "No item in cart");
                        } else {
                            startActivity(
                                    new Intent(ProductListActivity.this, CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                }
        );

        CatId=getIntent().getLongExtra("catId",1);
        // Shown before the request is sent and dismissed only inside the response callback.
        progressDialog = ProgressDialog.show(this, "", "Please wait...");
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setDivider(null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("mode", "getCatProList");
            jsonObject1.put("catid", CatId);
            new GetJsonWithCallBack(jsonObject1,new OnLoadComplete(){
                @Override
                public void loadJson(String json) {
                    ProDetails= new ShoppyDao().getCategoryList(ProductListActivity.this,json);
                    // An empty result, including unparseable JSON, which ShoppyDao turns into an
                    // empty list, shows "No data found" but still binds the empty adapter and
                    // dismisses the dialogue.
                    if(ProDetails.size()==0) {
                        DialogueManager.showDialogue(ProductListActivity.this, "No data found");
                    }
                    try {
                        ProductListAdapter adapter = new ProductListAdapter(ProDetails, ProductListActivity.this);
                        mListView.setAdapter(adapter);
                    }catch(Exception e){}
                    progressDialog.dismiss();
                }}).execute();

            // Position i maps directly into ProDetails, and the chosen product travels to the
            // detail screen as a Serializable under "data".
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent mIntent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", ProDetails.get(i));
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
