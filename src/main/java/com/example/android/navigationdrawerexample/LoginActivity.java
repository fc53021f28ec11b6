/*
 * Signs a user in. isValid checks connectivity and the email and password fields, and UserLogin
 * then sends mode "getLoginStatus" with the trimmed credentials through GetJsonWithCallBack. In
 * the callback ShoppyDao reads a status from the response: 1 stores the user detail, opens
 * OfflinePayment and closes this screen, and any other value shows a failure toast. Registration
 * is started for a result with request code 9, and a RESULT_OK reply closes this screen as well.
 */
package com.example.android.navigationdrawerexample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ActionBarActivity {

	EditText etUsername, etPassword;
	/**
	 * Filled by isValid and read by UserLogin, so isValid must run before the request is built.
	 */
	String strUsername, strPassword;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Login");
		etUsername = (EditText) findViewById(R.id.LoginText);
		etPassword = (EditText) findViewById(R.id.PassText);

	}

	public void OpenRegistration(View v){
		// Request code 9 is the one onActivityResult checks for.
		startActivityForResult(new Intent(this, RegistrationActivity.class), 9);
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

	public void UserLogin(View v) {
		if (isValid()) {
			// The dialog is dismissed at the end of the callback, after the success branch, the
			// failure branch or a caught exception.
			progressDialog = ProgressDialog.show(this, "", "Please wait...");

			try {

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mode", "getLoginStatus");
				jsonObject.put("txtusername", "" + strUsername);
				jsonObject.put("txtpassword", "" + strPassword);

				new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
					@Override
					public void loadJson(String json) {
						// The status is parsed from the raw response; only the value 1 counts as
						// success.
						int Status = new ShoppyDao().getStatus(LoginActivity.this, json);
						try {

							if (Status == 1) 
							{
								// The detail is saved before OfflinePayment opens, and
								// CartActivity.Payment later reads it to skip the login step.
								new ShoppyDao().setUserDetail(LoginActivity.this, json);
									Toast.makeText(
											LoginActivity.this,
											"You have successfully registered with us",
											Toast.LENGTH_LONG).show();
								startActivity(new Intent(LoginActivity.this, OfflinePayment.class));
								LoginActivity.this.finish();
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Login Fail, Invalid Email/Password",
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							// Any exception while saving the user or starting the next screen ends
							// in a generic "Login Fail" toast.
							Toast.makeText(getApplicationContext(),
									"Login Fail", Toast.LENGTH_LONG)
									.show();
						}
						progressDialog.dismiss();
					}
				}).execute();

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}

	}

	boolean isValid() {
		// Connectivity is checked first, so the fields are not read or validated when offline.
		if (!ConnectionDetector.isConnectingToInternet(this)) {
			DialogueManager.showDialogue(this, "No internet connection...");
			return false;
		} else {
			// Both inputs are trimmed, so text made only of spaces counts as empty.
			strUsername = etUsername.getText().toString().trim();
			strPassword = etPassword.getText().toString().trim();
			if (strUsername.length() == 0) {
				etUsername.setError("Please enter your Email address");
				etUsername.requestFocus();
				return false;
			} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(
					strUsername).matches()
					&& !TextUtils.isEmpty(strUsername)) {
				// Non-empty text that fails the Android email pattern, such as "user@", gets this
				// error and blocks the login.
				etUsername.setError("Please enter a valid Email address");
				etUsername.requestFocus();
				return false;
			} else if (strPassword.length() == 0) {
				etPassword.setError("Please enter Detail");
				etPassword.requestFocus();
				return false;
			} else {
				return true;
			}
		}}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 9 closes the login screen; a cancelled registration
		// leaves it open.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			LoginActivity.this.finish();	
		}
	}
}
