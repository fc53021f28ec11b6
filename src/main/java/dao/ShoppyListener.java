/*
 * Declares the parsing and user-storage operations that ShoppyDao implements. Each takes a Context
 * and, except for getUserDetail, a JSON response string, and returns model objects or a success
 * flag. ShoppyDao's other helpers, such as getStatus and getMsg, are outside this contract.
 */
package dao;

import android.content.Context;

import java.util.ArrayList;

import model.Address;
import model.Bank;
import model.Home;
import model.Invoice;
import model.InvoiceDetail;
import model.Offer;
import model.PaymentMode;
import model.ProductDetail;
import model.User;

public interface ShoppyListener {
    ProductDetail getEventDesc(Context context, String json);
    ArrayList<ProductDetail> getCategoryList(Context context, String strJson);
    ArrayList<Offer> getOffers(Context context, String strJson);
    ArrayList<Address> getAddresses(Context context, String strJson);
    User getUserDetail(Context context);
    boolean setUserDetail(Context context, String json);
    Home getHomeList(Context context,String strJson);
    ArrayList<Bank> getBankList(Context context, String strJson);
    ArrayList<Invoice> getInvoiceList(Context context, String json);
    ArrayList<InvoiceDetail> getInvoiceDetail(Context context, String strJson);
    ArrayList<PaymentMode> getPaymentModeList(Context context, String json);
}
