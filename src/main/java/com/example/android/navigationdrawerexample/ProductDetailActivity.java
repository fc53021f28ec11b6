/*
 * Shows one product passed in the launching intent's "data" extra and lets the user add it to the
 * shared cart in MainActivity.cartlist. onCreate puts a custom action-bar view holding a cart
 * counter and cart button at the end of the bar, then fills the name, amount, MRP, detail and
 * image from the ProductDetail. onResume and AddToCart both recompute the counter from the cart,
 * so it stays correct when returning from screens that changed the cart.
 */
package com.example.android.navigationdrawerexample;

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
import android.widget.ImageView;
import android.widget.TextView;

import global.DialogueManager;

import imageloader.ImageLoader;

import model.CartDetail;
import model.ProductDetail;

public class ProductDetailActivity extends ActionBarActivity {
    public ImageLoader imageLoader;
    private ImageView image;
    ProductDetail productDetail;
    ProgressDialog progressDialog;

    private TextView tvName, tvMrp, tvAmt, tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Product Detail");

        // Inflated with no parent and then attached as the action bar's custom view, aligned to
        // the end.
        View myView = LayoutInflater.from(this).inflate(R.layout.activitymain, null);
        getSupportActionBar().setCustomView(myView, new ActionBar.LayoutParams(Gravity.END));
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        carttxt = (TextView) myView.findViewById(R.id.CartCounter);
        imgbutton = (ImageButton) myView.findViewById(R.id.imageButton2);
        imgbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty cart shows a message instead of opening CartActivity.
                if (MainActivity.cartlist.size() == 0) {
                    DialogueManager.showDialogue(ProductDetailActivity.this, "No item in cart");
                } else {
                    startActivity((new Intent(ProductDetailActivity.this, CartActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }


            }
        });

        // A missing extra or view lookup failure is only logged, leaving the screen unfilled.
        try {
            imageLoader = new ImageLoader(this);
            Intent i = getIntent();
            productDetail = (ProductDetail) i.getExtras().getSerializable("data");


            tvName = (TextView) findViewById(R.id.tvName);
            tvAmt = (TextView) findViewById(R.id.tvAmt);
            tvMrp = (TextView) findViewById(R.id.tvMrp);
            tvDetail = (TextView) findViewById(R.id.textDetail);


            tvName.setText("" + productDetail.getProname());
            tvAmt.setText("Amount: ₹ " + productDetail.getAmount());
            tvMrp.setText("MRP: ₹ " + productDetail.getMrp());
            tvDetail.setText("" + productDetail.getDetail());


            image = (ImageView) findViewById(R.id.imageview1);
            // The image address is a fixed base followed by the product's pic name; the view is
            // tagged with it before ImageLoader loads it.
            String path="http://store.example/"+productDetail.getPic();
            image.setTag(path);
            imageLoader.DisplayImage(path, image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreate, which always runs before onResume and any button click that uses them.
     */
    TextView carttxt;
    ImageButton imgbutton;


    @Override
    protected void onResume() {
        super.onResume();
        // The counter is total units, not distinct lines: lines with qty 2 and 3 show 5.
        int size = MainActivity.cartlist.size();

        long Total = 0;
        for (int i = 0; i < size; i++) {
            int qty = (int) MainActivity.cartlist.get(i).getQty();
            Total = Total + qty;
        }

        carttxt.setText("" + Total);
    }

    /**
     * Adds one unit of this product, matching existing lines by product id. A match has its qty
     * raised by one; otherwise a new line with qty 1 and the current amount is appended.
     */
    public void AddToCart(View v) {
        long id = productDetail.getProId();
        long amt = productDetail.getAmount();
        // Built before the search but only added when no line has the same id.
        CartDetail CD = new CartDetail(id, productDetail.getProname(), 1, amt, productDetail.getPic(), "", null);
        boolean isAdded = false;
        for (int i = 0; i < MainActivity.cartlist.size(); i++) {
            if (MainActivity.cartlist.get(i).getProId() == (id)) {
                MainActivity.cartlist.get(i).setQty((int) (MainActivity.cartlist.get(i).getQty() + 1));
                isAdded = true;
                break;
            }
        }
        // isAdded stays false only when the loop found no line with this id.
        if (isAdded == false)
            MainActivity.cartlist.add(CD);


        int size = MainActivity.cartlist.size();

        // Same unit count as onResume, so the badge updates at once without leaving the screen.
        long Total = 0;
        for (int i = 0; i < size; i++) {
            int qty = (int) MainActivity.cartlist.get(i).getQty();
            Total = Total + qty;
        }

        carttxt.setText("" + Total);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
