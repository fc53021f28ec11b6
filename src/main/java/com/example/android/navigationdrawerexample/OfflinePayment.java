/*
 * Collects the date, time, payment mode, bank and free-text details for paying the current cart
 * total, then submits them to the server as an invoice request. onCreate turns
 * MainActivity.cartlist into a JSON array of product lines and sums qty × amt into Total. The date
 * and time buttons open picker dialogs whose listeners write the chosen values into the button
 * labels. The payment mode and bank buttons fetch their lists once through GetJsonWithCallBack and
 * bind them to spinners. submitCall reads those labels, the spinner positions and the text fields,
 * so it only sends once isValid has passed; on a non-zero status it clears the shared cart and
 * returns to MainActivity.
 */
package com.example.android.navigationdrawerexample;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import dao.ShoppyDao;

import global.ConnectionDetector;
import global.DialogueManager;

import java.util.ArrayList;
import java.util.Calendar;

import model.Bank;
import model.PaymentMode;
import model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePayment extends ActionBarActivity {
    EditText etPaymentDetail, etDetail, etName, etAddress;
    Button btnDate, btnTime, btnPaymentMode, btnBank;
    TextView tvTotal;
    /**
     * Sum of qty × amt over all cart lines; it is only assigned in onCreate, so it is the total at
     * the moment the screen opened.
     */
    long Total;
    /**
     * year, month and day are seeded with today by dateCall and overwritten by the date listener;
     * month is zero-based, as Calendar and DatePicker use it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Day-month-year text built by updateDisplay and copied into btnDate's label.
     */
    private String currentDate;
    TimePicker timePicker1;
    /**
     * hour and minute are seeded in setCurrentTimeOnView and give the time dialog its starting
     * value.
     */
    private int hour;
    private int minute;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * The most recent list request; the progress dialog's cancel listener cancels it, and loadJson
     * checks isCancelled before parsing.
     */
    private GetJsonWithCallBack getJsonWithCallBack;
    Spinner spBank, spPaymentMode;
    /**
     * paymentModes and banks stay empty until a fetch succeeds; an empty list is what makes the
     * matching button fetch again instead of just opening the spinner.
     */
    ArrayList<PaymentMode> paymentModes;
    ArrayList<Bank> banks;

    /**
     * Passed to showDialog and matched in onCreateDialog; it must differ from DATE_DIALOG_ID (1).
     */
    static final int TIME_DIALOG_ID = 999;
    /**
     * One object per cart line with string fields proid, qty and amt, in cart order; sent as
     * "products" by submitCall.
     */
    JSONArray jsonArrayProducts;
    User user;

    ImageButton btnInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Payment");
        // Stored user whose name and address prefill the form.
        user = new ShoppyDao().getUserDetail(this);


        btnInfo = (ImageButton) findViewById(R.id.btnInfo);
        // Hidden until a bank list has loaded, because its click handler indexes into banks.
        btnInfo.setVisibility(View.GONE);

        etPaymentDetail = (EditText) findViewById(R.id.etPaymentDetail);
        etDetail = (EditText) findViewById(R.id.etDetail);
        etName = (EditText) findViewById(R.id.etName);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvTotal = (TextView) findViewById(R.id.tvTotal);


        btnDate = (Button) findViewById(R.id.btnDate);
        btnTime = (Button) findViewById(R.id.btnTime);
        btnBank = (Button) findViewById(R.id.btnBank);

        btnPaymentMode = (Button) findViewById(R.id.btnPaymentMode);
        spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);
        spBank = (Spinner) findViewById(R.id.spBank);

        banks = new ArrayList<>();
        paymentModes = new ArrayList<>();

        etName.setText("" + user.getName());
        etAddress.setText("" + user.getAddress());


        //Get total price of all product items in cart
        Total = 0;
        // Rebuilt from scratch on each onCreate so it always mirrors the cart as it is now.
        jsonArrayProducts = new JSONArray();


        for (int i = 0; i < MainActivity.cartlist.size(); i++) {

            JSONObject jsonObject = new JSONObject();

            try {
                // Every value is turned into a string by concatenating it with "".
                jsonObject.put("proid", "" + MainActivity.cartlist.get(i).getProId());
                jsonObject.put("qty", "" + MainActivity.cartlist.get(i).getQty());
                jsonObject.put("amt", "" + MainActivity.cartlist.get(i).getAmt());

                // Putting at index i keeps the array in the same order as cartlist.
                jsonArrayProducts.put(i, jsonObject);
            } catch (Exception e) {

            }

            // The total is added outside the try, so a line still counts toward Total even if
            // building its JSON throws.
            long Amt = MainActivity.cartlist.get(i).getAmt();
            int qty = (int) MainActivity.cartlist.get(i).getQty();

            // Example: a line of qty 2 at amt 150 adds 300, and a second line of qty 1 at 99
            // brings Total to 399.
            Total += (qty * Amt);
        }

        tvTotal.setText("Total: ₹ " + Total);


        context = getApplicationContext();

        // Seeds hour and minute with the current time; otherwise the time dialog would open at the
        // int default of 0:00.
        setCurrentTimeOnView();

    }


    /**
     * Resets the fields to today before showDialog; Activity.showDialog builds the dialog through
     * onCreateDialog only the first time and reuses that dialog afterwards.
     */
    public void dateCall(View view) {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        showDialog(DATE_DIALOG_ID);
    }

    private static final int DATE_DIALOG_ID = 1;

    /**
     * Stores the picked date, rebuilds currentDate and shows it on btnDate; isValid and submitCall
     * read that label, not the fields.
     */
    DatePickerDialog.OnDateSetListener myDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            updateDisplay();
            btnDate.setText(currentDate);

        }

    };

    /**
     * Adds 1 because month is zero-based, with no zero padding: day 5 with month index 2 gives
     * "5-3-" followed by the year.
     */
    private void updateDisplay() {
        currentDate = new StringBuilder()

                .append(day).append("-")

                .append(month+1).append("-")

                .append(year).toString();
        Log.i("DATE", currentDate);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, myDateSetListener, year, month, day);
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        return null;
    }


    public void timeCall(View view) {
        showDialog(TIME_DIALOG_ID);
    }

    /**
     * Looks up the layout's timePicker1 and sets both it and the hour/minute fields to now.
     */
    public void setCurrentTimeOnView() {
        timePicker1 = (TimePicker) findViewById(R.id.timePicker1);
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // set current time into timepicker
        timePicker1.setCurrentHour(hour);
        timePicker1.setCurrentMinute(minute);
    }

    /**
     * Writes the chosen time as HH:mm:00, for example 9 and 5 become "09:05:00", and keeps
     * timePicker1 in step with the dialog.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
               @Override
                public void onTimeSet(TimePicker view, int selectedHour,
                                      int selectedMinute) {
                    hour = selectedHour;
                    minute = selectedMinute;
                   btnTime.setText(new StringBuilder().append(pad(hour)).append(":")
                           .append(pad(minute)).append(":")
                           .append("00"));
                    timePicker1.setCurrentHour(hour);
                    timePicker1.setCurrentMinute(minute);
                }
            };


    /**
     * The list is fetched only while paymentModes is empty; once loaded, a click just reopens the
     * spinner. The progress dialog can be cancelled, which cancels the request.
     */
    public void paymentModeCall(View view) {
        if (paymentModes.size() == 0) {
            if (!ConnectionDetector.isConnectingToInternet(OfflinePayment.this)) {
                Toast.makeText(OfflinePayment.this, "No internet connection", Toast.LENGTH_LONG).show();
            } else {

                progressDialog = ProgressDialog.show(OfflinePayment.this, "", "Please wait...", true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (getJsonWithCallBack != null)
                            getJsonWithCallBack.cancel(true);
                    }
                });
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mode", "getPaymentModeList");

                    getJsonWithCallBack = new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
                        @Override
                        public void loadJson(String strJson) {
                            // On a cancelled request paymentModes is left unchanged, so it stays
                            // empty and the size check below reports failure.
                            if (!getJsonWithCallBack.isCancelled()) {

                                paymentModes = new ShoppyDao().getPaymentModeList(OfflinePayment.this, strJson);
                            }
                            progressDialog.dismiss();

                            // An empty parse result counts as failure; the list stays empty, so
                            // the next click tries the server again.
                            if (paymentModes.size() == 0) {
                                Toast.makeText(OfflinePayment.this, "Connection problem please try again...", Toast.LENGTH_LONG).show();
                            } else {
                                ArrayList<String> list = new ArrayList<String>();


                                for (int i = 0; i < paymentModes.size(); i++) {

                                    list.add(paymentModes.get(i).getName());
                                }


                                // Names are added in the same order as paymentModes, so a spinner
                                // position indexes straight into the list.
                                ArrayAdapter adapter = new ArrayAdapter(OfflinePayment.this, android.R.layout.simple_dropdown_item_1line, list);

                                spPaymentMode.setAdapter(adapter);
                                // Opens the dropdown straight away so one tap both loads and shows
                                // the choices.
                                spPaymentMode.performClick();
                                spPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Copies the chosen name onto btnPaymentMode; this is what
                                        // moves the label off "Select payment mode", which isValid
                                        // checks.
                                        btnPaymentMode.setText("" + paymentModes.get(spPaymentMode.getSelectedItemPosition()).getName());

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }
                    });
                    getJsonWithCallBack.execute();
                } catch (Exception e) {

                    // If building or starting the request throws, the dialog is closed so the
                    // screen doesn't stay blocked.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            }

        } else spPaymentMode.performClick();
    }

    /**
     * Same pattern as paymentModeCall for the bank list, but a successful load also shows btnInfo.
     */
    public void bankCall(View view) {
        if (banks.size() == 0) {
            if (!ConnectionDetector.isConnectingToInternet(OfflinePayment.this)) {
                Toast.makeText(OfflinePayment.this, "No internet connection", Toast.LENGTH_LONG).show();
            } else {

                progressDialog = ProgressDialog.show(OfflinePayment.this, "", "Please wait...", true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (getJsonWithCallBack != null)
                            getJsonWithCallBack.cancel(true);
                    }
                });
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mode", "getBankList");

                    getJsonWithCallBack = new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
                        @Override
                        public void loadJson(String strJson) {
                            if (!getJsonWithCallBack.isCancelled()) {

                                banks = new ShoppyDao().getBankList(OfflinePayment.this, strJson);
                            }
                            progressDialog.dismiss();

                            if (banks.size() == 0) {
                                Toast.makeText(OfflinePayment.this, "Connection problem please try again...", Toast.LENGTH_LONG).show();
                            } else {
                                ArrayList<String> list = new ArrayList<String>();

                                for (int i = 0; i < banks.size(); i++) {
                                    list.add(banks.get(i).getName());
                                }

                                ArrayAdapter adapter = new ArrayAdapter(OfflinePayment.this, android.R.layout.simple_dropdown_item_1line, list);
                                spBank.setAdapter(adapter);
                                spBank.performClick();

                                //Info button shown after banks are loaded from server
                                btnInfo.setVisibility(View.VISIBLE);
                                // Shows the account name, number, IFSC and branch of whichever
                                // bank the spinner currently has selected.
                                btnInfo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The spinner adapter was built from banks in order, so
                                        // this position indexes banks directly.
                                        int pos = spBank.getSelectedItemPosition();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OfflinePayment.this);
                                        builder.setTitle(""+banks.get(pos).getName());
                                        builder.setMessage("A/c Name: "+banks.get(pos).getAcname()+"\n"+
                                                "A/c No.: "+banks.get(pos).getAcno()+"\n"+
                                                "IFSC: "+banks.get(pos).getIfsc()+"\n"+
                                                "Branch: "+banks.get(pos).getBranch());
                                        builder.setPositiveButton("Ok",null);
                                        builder.show();
                                    }
                                });

                                spBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Copies the chosen bank name onto btnBank so isValid sees
                                        // it as selected.
                                        btnBank.setText("" + banks.get(spBank.getSelectedItemPosition()).getName());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }
                    });
                    getJsonWithCallBack.execute();
                } catch (Exception e) {

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }


            }

        } else spBank.performClick();
    }

    /**
     * Pads to two digits: 7 becomes "07", while 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Checks the connection, then isValid, which checks it again before the field checks. The
     * request is only built once every check passes.
     */
    public void submitCall(View view) {

        try {
            if (!ConnectionDetector.isConnectingToInternet(OfflinePayment.this)) {
                DialogueManager.showDialogue(OfflinePayment.this, "No Internet connection");
            } else if (isValid()) {

                // This dialog is shown without a cancel listener and is only dismissed at the end
                // of the response callback.
                progressDialog = ProgressDialog.show(OfflinePayment.this, "", "Please wait...");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mode", "InvoiceGenerator");
                // The user id is read from ShoppyDao again here rather than from the user field.
                jsonObject.put("userid", "" + new ShoppyDao().getUserDetail(OfflinePayment.this).getId());
                // Date and time are sent exactly as the button labels show them, such as
                // "09:05:00" for the time.
                jsonObject.put("ddate", "" + btnDate.getText().toString());
                jsonObject.put("dtime", "" + btnTime.getText().toString());
                jsonObject.put("amount", "" + Total);
                // Selected spinner positions are mapped to ids. isValid has already made sure both
                // labels changed, which only happens after these lists have loaded.
                jsonObject.put("pmod", "" + paymentModes.get(spPaymentMode.getSelectedItemPosition()).getId());
                jsonObject.put("bankid", "" + banks.get(spBank.getSelectedItemPosition()).getId());
                jsonObject.put("name", "" + etName.getText().toString().trim());
                jsonObject.put("address", "" + etAddress.getText().toString().trim());
                jsonObject.put("pdetail", "" + etPaymentDetail.getText().toString().trim());
                jsonObject.put("detail", "" + etDetail.getText().toString().trim());
                jsonObject.put("pstatus", "1");

                jsonObject.put("products", jsonArrayProducts);

                Log.e("json", ">" + jsonObject.toString());

                new GetJsonWithCallBack(jsonObject, new OnLoadComplete() {
                    @Override
                    public void loadJson(String json) {
                        try {
                            // A status of 0 shows a failure toast and leaves the cart as it is, so
                            // the user can submit again.
                            if (new ShoppyDao().getStatus(OfflinePayment.this, json) == 0) {
                                Toast.makeText(OfflinePayment.this, "Filed to submit, please try again.", Toast.LENGTH_LONG).show();
                            } else {
                                // The shared cart is cleared only after a non-zero status.
                                MainActivity.cartlist.clear();

                                AlertDialog.Builder builder = new AlertDialog.Builder(OfflinePayment.this);
                                builder.setTitle(R.string.app_name);
                                // The server's title text from the response becomes the
                                // confirmation message.
                                builder.setMessage("" + new ShoppyDao().getTitle(OfflinePayment.this, json));
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // CLEAR_TOP brings back the MainActivity already in the
                                        // stack and drops the screens above it; finish closes this
                                        // one.
                                        startActivity((new Intent(OfflinePayment.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    }
                                });
                                // Not cancelable, so the only way out is Ok, which runs the
                                // navigation above.
                                builder.setCancelable(false);
                                builder.create();
                                builder.show();

                            }
                        } catch (Exception e) {
                            Toast.makeText(OfflinePayment.this, "Fail to submit, please try again", Toast.LENGTH_LONG).show();
                        }
                        // Runs after success, failure or a parsing exception, so the progress
                        // dialog is always closed once a response arrives.
                        progressDialog.dismiss();
                    }
                }).execute();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported: connection, date,
     * time, payment mode, bank, then the four text fields. The button checks rely on the labels
     * still reading their trimmed prompt text, compared ignoring case.
     */
    boolean isValid() {
        boolean valid = true;

        if (!ConnectionDetector.isConnectingToInternet(OfflinePayment.this)) {
            DialogueManager.showDialogue(OfflinePayment.this, "No internet connection...");
            valid = false;
        } else
        if (btnDate.getText().toString().trim().equalsIgnoreCase("Select date")) {
            DialogueManager.showDialogue(OfflinePayment.this, "Please Select Date");
            valid = false;
        } else
        if (btnTime.getText().toString().trim().equalsIgnoreCase("Select time")) {
            DialogueManager.showDialogue(OfflinePayment.this, "Please Select time");
            valid = false;
        } else   if (btnPaymentMode.getText().toString().trim().equalsIgnoreCase("Select payment mode")) {
            DialogueManager.showDialogue(OfflinePayment.this, "Please Select Payment Mode");
            valid = false;
        } else   if (btnBank.getText().toString().trim().equalsIgnoreCase("Select bank")) {
            DialogueManager.showDialogue(OfflinePayment.this, "Please Select Bank");
            valid = false;
        } else if (etPaymentDetail.getText().toString().trim().length() == 0) {
            // Text fields show an inline error and take focus instead of a dialog.
            etPaymentDetail.setError("Please enter Payment Detail");
            etPaymentDetail.requestFocus();
            valid = false;
        } else if (etName.getText().toString().trim().length() == 0) {
            etName.setError("Please enter Name");
            etName.requestFocus();
            valid = false;
        } else if (etAddress.getText().toString().trim().length() == 0) {
            etAddress.setError("Please enter Address");
            etAddress.requestFocus();
            valid = false;
        } else if (etDetail.getText().toString().trim().length() == 0) {
            etDetail.setError("Please enter Detail");
            etDetail.requestFocus();
            valid = false;
        }
        return valid;
    }

}
