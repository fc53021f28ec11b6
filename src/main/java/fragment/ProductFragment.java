/*
 * Shows one product's id, name, amount, picture name and description from the fragment's
 * arguments, and loads its image. After a connectivity check each text view is filled from its
 * argument key. The image URL is built from a fixed base address plus the picture name, and
 * ImageLoader displays it. No data request is made here beyond the image load.
 */
package fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kapsun.R;

import global.ConnectionDetector;
import global.DialogueManager;

import imageloader.ImageLoader;

public class ProductFragment extends Fragment {		

	
	 ProgressDialog progressDialog;
		 /**
		  * Created in onCreateView with the application context and used only for the product
		  * image.
		  */
		 public ImageLoader imageLoader;
	public ProductFragment()	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_product, container, false);
		final Context context = getActivity().getApplicationContext();
		if (!ConnectionDetector.isConnectingToInternet(getActivity()))	{
			rootView=null;
			DialogueManager.showDialogue(getActivity(), "No internet connection...");	
		} else {
		
			imageLoader = new ImageLoader(context);
				
				// The arguments must contain ProId, ProName, ProAmt, ProPic and ProDetail. A
				// missing key gives null from getString, and the toString call then throws.
				Bundle bundle = getArguments();
			
				
				TextView txtId = (TextView) rootView.findViewById(R.id.textId);
				// The "" prefix converts the value to a string for setText.
				txtId.setText(""+bundle.getString("ProId").toString());
				Log.i("Testor22 " ,""+txtId.getText());

				TextView txtname = (TextView) rootView.findViewById(R.id.textName);
				txtname.setText(""+bundle.getString("ProName").toString());

				TextView txtAmt = (TextView) rootView.findViewById(R.id.textAmt);
				txtAmt.setText(""+bundle.getString("ProAmt").toString());

				
				TextView txtPic = (TextView) rootView.findViewById(R.id.textPic);
				txtPic.setText(""+bundle.getString("ProPic").toString());


				TextView txtDetail = (TextView) rootView.findViewById(R.id.textDetail);
				txtDetail.setText(""+bundle.getString("ProDetail").toString());


				ImageView image = (ImageView) rootView.findViewById(R.id.imageview1);
				// The picture name is appended straight onto the fixed base address, for example
				// "a.jpg" becomes the base followed by "a.jpg".
				String path = "http://shop.example/" + bundle.getString("ProPic").toString();
				imageLoader.DisplayImage(path, image);
			}
					
		// This is null when offline, so the product fields are never shown.
		return rootView;
	}
}
