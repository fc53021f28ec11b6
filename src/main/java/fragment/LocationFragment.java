/*
 * Loads a list of addresses from the server and places one Google Maps marker for each, with the
 * camera centred on the first. Tapping a marker's info window opens a dialog with title, address,
 * email and phone; tapping the email or phone opens a mail chooser or the dialer. Each marker's
 * title is its index in addresses, and the info window adapter and click listener turn that title
 * back into an index. The addresses list must therefore keep its order between adding markers and
 * later taps. onDestroyView removes the child map fragment when the view is torn down.
 */
package fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;

import model.Address;

import org.json.JSONObject;

public class LocationFragment extends Fragment {

		 /**
		  * This is taken from the MapFragment nested in this fragment's layout, and addMarker and
		  * setInfo use it after the load.
		  */
		 GoogleMap mMapView;										//Map object
		 /**
		  * Kept so the info window adapter can inflate its layout later, outside onCreateView.
		  */
		 private LayoutInflater inflaterMap;						//Inflater for info windows
		 ProgressDialog progressDialog;								//Progress Dialog
		 /**
		  * Indexed by marker titles: the marker titled "2" shows addresses.get(2).
		  */
		 public ArrayList<Address> addresses;						//List of address objects
			
			public LocationFragment() 
			{
				// No-argument constructor required for fragment subclasses
				super();
				addresses = new ArrayList<Address>();
			}
			
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				View v = inflater.inflate(R.layout.fragment_location, container, false); //fragment used
				
				if (!ConnectionDetector.isConnectingToInternet(getActivity()))	{
					v=null;
					DialogueManager.showDialogue(getActivity(), "No internet connection...");	
				} 
				else {
					// The map comes from the child fragment manager because the MapFragment is
					// declared inside this fragment's own layout.
					mMapView = ((MapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
					inflaterMap = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
					// Starts the address request; markers are added only when its reply arrives.
					setData();	//function called
					}
				
				return v;
			
			}
				
				private void setData()
			{
					// Dismissed either at the end of the callback or in the catch below if
					// building or starting the request throws.
					progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
					try
				{					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mode", "getAddressList");
					new GetJsonWithCallBack(jsonObject, new OnLoadComplete() 
					{
						@Override
						public void loadJson(String json)
								{
										// The reply replaces the whole list, and marker indices
										// refer to this new list.
										addresses = new ShoppyDao()
										.getAddresses(getActivity(), json);
										
										 if (addresses.size()==0)	{//if no data present
												DialogueManager.showDialogue(getActivity(), "No data found");
											}
										 // Errors from adding markers are swallowed so the dialog
										 // still closes.
										 try	 {
										 	addMarker();} catch (Exception e)
										 	{}
									
										 progressDialog.dismiss();
								}
					}).execute();
				}	catch (Exception e)
					{ progressDialog.dismiss(); e.printStackTrace();}
		

			}
		
			private void addMarker()	{
					// With a null or empty list nothing is added and the camera is not moved.
					if (addresses!=null && addresses.size()>0)	{ // if address list present
						for (int i=0;i<addresses.size();i++)	{	//for each data
							try	{
								// Latitude and longitude arrive as strings. A value that
								// Double.parseDouble cannot read throws, and the catch below skips
								// only that address. The title is the loop index as text, for
								// example "0" for the first address. The map holds a single
								// info-window click listener, so each pass replaces it with an
								// identical one.
								mMapView.addMarker(new MarkerOptions()
								.position(new LatLng(Double.parseDouble(addresses.get(i).getLatData()),Double.parseDouble(addresses.get(i).getLogData()))).title(""+i));
								//at specific location, titled with its index
								
								mMapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				                    @Override
				                    public  void onInfoWindowClick(Marker marker) {
				                        
				                        // Turns the title back into a list index, for example "3"
				                        // gives addresses.get(3).
				                        int pos =  Integer.parseInt(marker.getTitle()); //checks position of the click
				                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				                        // The dialog body is built in code: a vertical layout with
				                        // 30-pixel padding holding four text views.
				                        LinearLayout ll=new LinearLayout(getActivity());
				                        
				                        ll.setOrientation(LinearLayout.VERTICAL);
				                        ll.setPadding(30, 30, 30, 30);

				                        TextView tvTitle=new TextView(getActivity());
				                        TextView tvAddress=new TextView(getActivity());
				                        TextView tvEmail=new TextView(getActivity());
				                        TextView tvPhone=new TextView(getActivity());
				                       
				                        tvTitle.setText(""+addresses.get(pos).getTitle());
				                        tvTitle.setTextSize(18);
				                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
				                        
				                        tvAddress.setText(""+addresses.get(pos).getAddress());
				                        tvAddress.setLineSpacing(1.5f, 1.5f);
				                        tvPhone.setText("Ph no.: "+addresses.get(pos).getPhone());
				                        tvPhone.setLineSpacing(1.5f, 1.5f);
				                        tvEmail.setText("Email : "+addresses.get(pos).getEmail());
				                        tvEmail.setLineSpacing(1.5f, 1.5f);
				                        
				                        // The email text is stored in the view's tag so the click
				                        // handler reads it from the view it receives.
				                        tvEmail.setClickable(true);
				                        tvEmail.setTag(""+addresses.get(pos).getEmail());
				                        tvEmail.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												// ACTION_SENDTO with a mailto URI, shown through a
												// chooser, lets the user pick a mail app with the
												// recipient filled in.
												Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
												        "mailto",""+v.getTag().toString().trim(), null));	//Intent to activate mail
												emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EXTRA_SUBJECT");
												startActivity(Intent.createChooser(emailIntent, "Send email..."));
												
											}
										});
				                        
				                        tvPhone.setClickable(true);
				                        tvPhone.setTag(""+addresses.get(pos).getPhone());
				                        tvPhone.setOnClickListener(new View.OnClickListener() 	{																							
											
				                        		@Override  
				                        		public void onClick(View v) {   
				                        							Intent callIntent = new Intent(Intent.ACTION_DIAL);
				                        							// Uri.encode escapes the number before it is put
				                        							// after "tel:", for example "+1 555" becomes
				                        							// "%2B1%20555". ACTION_DIAL only opens the dialer
				                        							// with the number filled in and does not place the
				                        							// call.
				                        							callIntent.setData(Uri.parse("tel:" + Uri.encode(v.getTag().toString().trim())));	//Intent to activate call
				                        							// Starts the dialer in its own task rather than on
				                        							// top of this activity's stack.
				                        							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	//Flags to activate within another activity
				                        							startActivity(callIntent);
				                        							
				                        								}
											
										});
				                        
				                        // The order of addView calls sets the on-screen order:
				                        // title, address, email, then phone.
				                        ll.addView(tvTitle);
				                        ll.addView(tvAddress);
				                        ll.addView(tvEmail);
				                        ll.addView(tvPhone);

				                        					                       
				                        dialog.setView(ll);

				                        // Back can close the dialog, but
				                        // setCanceledOnTouchOutside(false) after show() stops
				                        // outside touches from closing it. The Close button has no
				                        // listener and just dismisses the dialog.
				                        dialog.setCancelable(true);	                        
				                        dialog.setPositiveButton("Close", null);	             
				                        AlertDialog alet = dialog.create();
				                        alet.show();
				                        alet.setCanceledOnTouchOutside(false);
				                    }
				                });
								
								// Runs on every loop pass, each time installing the same adapter
								// again.
								setInfo();
							}
						
							catch (Exception e)		{
								e.printStackTrace();
							}
						}	//for loop closed
					// Centres on the first address at zoom 14 with no bearing or tilt. If its
					// coordinates fail to parse, the exception is caught and the camera stays
					// where it was.
					try	{
						CameraPosition cameraPosition = new CameraPosition.Builder()	//map display of addresses in marked position
								.target(new LatLng(Double.parseDouble(addresses.get(0).getLatData()),Double.parseDouble(addresses.get(0).getLogData())))
								.zoom(14).bearing(0).tilt(0).build();
						mMapView.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
		
	}
			
			/**
			 * Replaces the whole default info window with a custom view showing only the address
			 * title.
			 */
			void setInfo()	{
				mMapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()	{									//adapter for info display on marker
				            @Override
				            public View getInfoContents(Marker marker)
				            {
				                // This is not used, because getInfoWindow always returns a view,
				                // which takes priority.
				                return null;
				            }

				            @Override
				            public View getInfoWindow(Marker marker) {
				                // Uses the same title-to-index mapping as the click listener, so
				                // both show the same address.
				                int pos = Integer.parseInt(marker.getTitle());
				                // A fresh layout is inflated each time a window opens, with no
				                // parent.
				                View layout = inflaterMap.inflate(R.layout.style_map_info, null);
				                TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
				                tvTitle.setText(""+addresses.get(pos).getTitle());
				                return layout;
				            }
				        });
			}
			
		
			
			/**
			 * Removes the nested map fragment through the child fragment manager when the view is
			 * destroyed. Any exception during the removal is swallowed.
			 */
			@Override
			public void onDestroyView()
			{
			    super.onDestroyView();
			   
			    try	{
			    FragmentManager fm = getChildFragmentManager();
				Fragment fragment = fm.findFragmentById(R.id.map);
				FragmentTransaction ft = fm.beginTransaction();	
				ft.remove(fragment);
				ft.commit();
			    } catch(Exception e){}
			}
}
