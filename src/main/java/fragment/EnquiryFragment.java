/*
 * Collects an enquiry (name, email, mobile, subject, detail) and posts it to the server. Tapping
 * submit calls submitEnquiry, which checks connectivity and then calls isValid. isValid copies the
 * trimmed field text into the str fields, and submitEnquiry then puts those into a setEnquiry
 * request. ShoppyDao turns the reply string into a message, which appears in a non-cancelable
 * alert whose Ok button clears every field.
 */
package fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.android.navigationdrawerexample.GetJsonWithCallBack;
import com.example.android.navigationdrawerexample.OnLoadComplete;
import com.kapsun.R;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {
	private EditText etName,etEmail,etMobile,etSubject,etDetail;
	private Button btnSubmit;
	private ProgressDialog progressDialog;
	/**
	 * These are filled by isValid and read by submitEnquiry, so they hold current text only after
	 * isValid has run.
	 */
	String strEmail, strMobile, strName, strSubject, strDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_enquiry, container, false);
		etName = (EditText) rootView.findViewById(R.id.etName);
		etEmail = (EditText) rootView.findViewById(R.id.etEmail);
		etMobile = (EditText) rootView.findViewById(R.id.etMobile);
		etSubject = (EditText) rootView.findViewById(R.id.etSubject);
		etDetail = (EditText) rootView.findViewById(R.id.etDetail);
		btnSubmit=(Button) rootView.findViewById(R.id.btnSubmit);
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			submitEnquiry();
			}
		});
		return rootView;
	}
		
	public void submitEnquiry(){
		try {
			if (!ConnectionDetector.isConnectingToInternet(getActivity())) 
			{
				DialogueManager.showDialogue(getActivity(), "No internet connection...");
			}
			else 
			{
				// isValid has to run before the JSON is built, because it is what copies the field
				// text into strName and the others.
				if (isValid())
				{
					progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
		
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mode", "setEnquiry");
					jsonObject.put("name",""+strName);
					jsonObject.put("email",""+strEmail);
					jsonObject.put("mobile",""+strMobile);
					jsonObject.put("subject",""+strSubject);
					jsonObject.put("detail",""+strDetail);
					
					new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
						
						public void loadJson(String s) {
							String str = new ShoppyDao().getMsg(getActivity(), s);
							try {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
								alertDialog.setTitle(""+getResources().getString(R.string.app_name));
								alertDialog.setMessage(str);
								alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which) 
									{
										etDetail.setText("");
										etEmail.setText("");
										etMobile.setText("");
										etSubject.setText("");
										etName.setText("");
						            }});
								// Because the alert is not cancelable, it can only be closed with
								// Ok, so closing it always clears the form.
								alertDialog.setCancelable(false);
								alertDialog.create();
								alertDialog.show();
								
							} catch (Exception e) {}
							// The progress dialog closes after the alert is shown, and also when
							// building the alert threw.
							progressDialog.dismiss();
						}
					}).execute();
				}
			}
		}catch (JSONException e) { e.printStackTrace(); }catch (Exception e) { }
	}
	
	boolean isValid() {

		// valid starts false, so every failing branch returns false, including the empty-name
		// branch that never assigns it.
		boolean valid = false;

		strEmail = etEmail.getText().toString().trim();
		strMobile = etMobile.getText().toString().trim();
		strName= etName.getText().toString().trim();
		strSubject  = etSubject.getText().toString().trim();
		strDetail = etDetail.getText().toString().trim();

		// Fields are checked in form order. The first failure puts an error and focus on that
		// field and skips the later checks; for example, a filled name with an empty email flags
		// only etEmail.
		if (!(strName.length() == 0)) {
			if (!(strEmail.length() == 0)) {
				if ((Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) || TextUtils.isEmpty(strEmail))
				{
					if (!(strMobile.length() == 0)) {
						// Only a minimum length is checked here: 9 characters fail, while 10 or
						// more pass.
						if (!(strMobile.length() < 10)) {
							if (!(strSubject.length() == 0)) {
								if (!(strDetail.length() == 0)) {	
									valid = true;
								} else {
									etDetail.setError("Please enter Detail"); etDetail.requestFocus();
									valid = false;
								}
							} else {
								etSubject.setError("Please enter Subject");
								etSubject.requestFocus();
								valid = false;
							}
						} else {
							etMobile.setError("Please enter 10 digit Mobile Number");
							etMobile.requestFocus();
							valid = false;
						}
					} else {
						etMobile.setError("Please enter your Mobile Number");
						etMobile.requestFocus();
						valid = false;
					}
				} else {
					etEmail.setError("Please enter a valid Email address");
					etEmail.requestFocus();
					valid = false;
				}
			} else {
				etEmail.setError("Please enter your Email address");
				etEmail.requestFocus();
				valid = false;
			}
		} else { 
			etName.setError("Please enter your Name");
			etName.requestFocus();
		}
		return valid;
	}

}
