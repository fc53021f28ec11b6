/*
 * Collects a customer's registration details, checks them, and sends them as a
 * "CustomerRegistration" request. submitCall first checks connectivity, then calls isValid, which
 * copies the trimmed field texts into the str fields and stops at the first failing rule. Only
 * then is the payload built from those str fields. When the response arrives,
 * ShoppyDao.setUserDetail stores the returned id, name and address. On success the screen opens
 * OfflinePayment, reports RESULT_OK to its caller and closes; otherwise it shows a failure toast
 * and stays open.
 */
package com.example.android.navigationdrawerexample;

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

public class RegistrationActivity extends ActionBarActivity {

    private EditText etName,etEmail,etMobile,etPassword,etConfirmPass,etAddress,etRegion,etCity;
    /**
     * Filled only by isValid. submitCall reads them to build the request, so they always hold the
     * values from the most recent validation.
     */
    String strName,strEmail,strMobile,strPassword,strConfirmPass,strAddress,strRegion,strCity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Registration");

        etName=(EditText)findViewById(R.id.etName);
        etEmail=(EditText)findViewById(R.id.etEmail);
        etMobile=(EditText)findViewById(R.id.etMobile);
        etPassword=(EditText)findViewById(R.id.etPassword);
        etConfirmPass=(EditText)findViewById(R.id.etConfirmPass);
        etAddress=(EditText)findViewById(R.id.etAddress);
        etRegion=(EditText)findViewById(R.id.etRegion);
        etCity=(EditText)findViewById(R.id.etCity);
    }

    /**
     * The View argument is not read. Connectivity is checked here and again inside isValid, with
     * slightly different messages.
     */
    public void submitCall(View view) {
        try {
            if (!ConnectionDetector.isConnectingToInternet(RegistrationActivity.this)) {
                DialogueManager.showDialogue(RegistrationActivity.this, "No Internet connection");
            } else if (isValid()) {
                progressDialog = ProgressDialog.show(RegistrationActivity.this, "", "Please wait...");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("mode", "CustomerRegistration");
                // Every key is sent as a string. Address is included even though isValid applies
                // no rule to it, so it may be empty.
                jsonObject1.put("name", "" + strName);
                jsonObject1.put("email", "" + strEmail);
                jsonObject1.put("mobile", "" + strMobile);
                jsonObject1.put("city", "" + strCity);
                jsonObject1.put("address", "" + strAddress);
                jsonObject1.put("region", "" + strRegion);
                jsonObject1.put("password", "" + strPassword);
                new GetJsonWithCallBack(jsonObject1, new OnLoadComplete() {
                    @Override
                    public void loadJson(String json) {
                        try {
                            // setUserDetail returns true only when the response's first "response"
                            // entry has id, name and address and they were committed; any other
                            // shape goes to the else branch. An exception here shows the same
                            // failure toast.
                            if(new ShoppyDao().setUserDetail(RegistrationActivity.this, json)){
                                Toast.makeText(RegistrationActivity.this, "You have successfully registered with us", Toast.LENGTH_LONG).show();
                                // OfflinePayment is started first. RESULT_OK is then set before
                                // finish, so a caller that started this screen for a result sees
                                // success.
                                startActivity(new Intent(RegistrationActivity.this, OfflinePayment.class));
                                setResult(RESULT_OK);
                                finish();
                            }
                            else{
                                Toast.makeText(RegistrationActivity.this, "Registration fail, please try again", Toast.LENGTH_LONG).show();
                            }
                        }catch(Exception e){
                            Toast.makeText(RegistrationActivity.this, "Registration fail, please try again", Toast.LENGTH_LONG).show();
                        }
                        // Placed after both branches and the catch, so the dialogue closes
                        // whatever the outcome.
                        progressDialog.dismiss();
                    }
                }).execute();

            }
        }catch (JSONException e) { e.printStackTrace();  }
        catch (Exception e) { }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true only when every rule passes. Each failure sets an error on one field, focuses
     * it and leaves the remaining fields unchecked, so the user sees one message at a time. With
     * no connection it shows a dialogue and returns false without reading any field.
     */
    boolean isValid() {
        boolean flag=false;
        if (!ConnectionDetector.isConnectingToInternet(this)) {
            DialogueManager.showDialogue(this, "No internet connection...");
        }else{
        // Trimming means a field containing only spaces counts as empty.
        strEmail=etEmail.getText().toString().trim();
        strMobile=etMobile.getText().toString().trim();
        strName=etName.getText().toString().trim();
        strPassword=etPassword.getText().toString().trim();
        strConfirmPass=etConfirmPass.getText().toString().trim();
        strAddress=etAddress.getText().toString().trim();
        strRegion=etRegion.getText().toString().trim();
        strCity=etCity.getText().toString().trim();

        // This branch leaves flag at its initial false, just as the later branches set it
        // explicitly.
        if (strName.length() == 0) {
            etName.setError("Please enter your Name");
            etName.requestFocus();
        } else
        if (strEmail.length() == 0) {
            etEmail.setError("Please enter your Email address");
            etEmail.requestFocus();
            flag=false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()&&!TextUtils.isEmpty(strEmail)) {
            etEmail.setError("Please enter a valid Email address");
            etEmail.requestFocus();
            flag=false;
        }   else
        if (strMobile.length() == 0) {
            etMobile.setError("Please enter your Mobile Number");
            etMobile.requestFocus();
            flag=false;
        } else if (strMobile.length() < 10) {
            etMobile.setError("Please enter 10 digit Mobile Number");
            etMobile.requestFocus();
            flag=false;
        }
        else if (strPassword.length()==0) {
            etPassword.setError("Please enter Password");
            etPassword.requestFocus();
            flag=false;
        } else if (strConfirmPass.length() ==0) {
            etConfirmPass.setError("Please enter Password");
            etConfirmPass.requestFocus();
            flag=false;
        } else if (!strConfirmPass.equals(strPassword)) {
            etConfirmPass.setError("Password does not match");
            etConfirmPass.requestFocus();
            flag=false;
        }
        else if (strRegion.length() == 0) {
            etRegion.setError("Please enter Region");
            etRegion.requestFocus();
            flag=false;
        }  else if (strCity.length() == 0) {
            etCity.setError("Please enter City");
            etCity.requestFocus();
            flag=false;
        }   else {
            flag=true;
        }
        }
        return flag;
    }

}
