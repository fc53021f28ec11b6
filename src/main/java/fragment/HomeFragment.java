/*
 * Builds the home screen from a single getHomeList request: an offer slider plus featured and
 * latest product pagers, each a ViewPager. setData shows a progress dialog. Its callback stores
 * the parsed Home, binds a SliderAdapter and two HomeProAdapterVp adapters, then closes the
 * dialog. Between onResume and onPause, a runnable posted on the handler every 5 seconds advances
 * the slider, sharing the position field with the page listener.
 */
package fragment;

import adapter.HomeProAdapterVp;
import adapter.SliderAdapter;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import model.Home;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
	private ViewPager mViewPager, gvFeatures, gvLatest;
	private Handler handler = new Handler();
	ProgressDialog progressDialog;
	Home home;
	int position = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);

		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			DialogueManager.showDialogue(getActivity(), "No internet connection...");
			return null;
		}
		else {
			mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
			gvFeatures = (ViewPager) rootView.findViewById(R.id.vpFeatured);
			gvLatest = (ViewPager) rootView.findViewById(R.id.vpLatest);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int selectedPosition) {
					// Recording manual swipes here lets the auto-advance continue from the page
					// the user chose.
					position = selectedPosition;
				}
				
				@Override
				public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// Without a connection setData is never called, yet onResume still schedules the
			// runnable, which moves nothing while home stays null.
			setData();
		}
		return rootView;
	}
	
	void setData() {
		try {
			progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mode", "getHomeList");
			
			new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
				@Override
				public void loadJson(String s) {
					home = new ShoppyDao().getHomeList(getActivity(), s);
					if(home == null || home.getOffers().size() == 0){
						DialogueManager.showDialogue(getActivity(), "No data found");
					}
					try{
						// If home is null this line throws, and the empty catch lets the dismiss
						// below still run.
						SliderAdapter mAdapter = new SliderAdapter(home.getOffers(), getActivity(), getActivity());
						mViewPager.setAdapter(mAdapter);
						gvFeatures.setAdapter(new HomeProAdapterVp(home.getFeaturs(), getActivity(), getActivity()));
						gvLatest.setAdapter(new HomeProAdapterVp(home.getLatest(), getActivity(), getActivity()));
					}
					catch (Exception e) {}
					progressDialog.dismiss();
				}
			}).execute();
		} catch (JSONException e) {
		e.printStackTrace();
		}catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			// Removing the pending callback stops the self-reposting loop while the fragment is
			// paused.
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed(runnable, 5000);
	}
	
	// Advances the offer slider every 5 seconds, wrapping back to the first page
	private Runnable runnable = new Runnable() {
		public void run() {
			try {
				if (home != null) {

					// With 3 offers the pages go 0, 1, 2 and then back to 0, because 2 >= 3-1.
					// With no offers the bound is -1, so position stays 0.
					if (position >= (home.getOffers().size()-1)) {
						position = 0;
					} else {
						position = position + 1;
					}
					mViewPager.setCurrentItem(position, true);
				}
				// The runnable reposts itself through the field, which is already assigned by the
				// time onResume first posts it. An exception before this line ends the cycle until
				// the next onResume.
				handler.postDelayed(runnable, 5000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
