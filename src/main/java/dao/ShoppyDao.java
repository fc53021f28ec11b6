/*
 * Turns server JSON strings into model objects and keeps the logged-in user's id, name and address
 * in the "user" SharedPreferences. Most list parsers expect a top-level object whose "response"
 * array holds one object per item. getHomeList instead expects "response" to be an object with
 * "offer", "feature" and "latest" arrays, which it hands to getOffersHome and getProductList.
 * Parse failures are caught inside each method, so callers get an empty or partial list, zero, an
 * empty string, false or null rather than an exception. The private fields are scratch storage
 * overwritten by every parse and carry nothing between calls.
 */
package dao;

import android.content.Context;
import android.content.SharedPreferences;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppyDao implements ShoppyListener {
    /**
     * Scratch fields: each parser assigns them per item and copies them straight into a new model
     * object. Their names do not always match what they hold; getInvoiceList, for example, puts
     * "DDate" in LatData.
     */
    private Long id;
    private String mrp;
    private String title;
    private long amt;
    private String image;
    private String description;
    private String Phone;
    private String Email;
    private String Address;
    private String LatData;
    private String LogData;
    private String strId;
    private String name;
    private String address;
    private String acname;
    private String acno;
    private String ifsc;
    private String branch;
    private double Amount;

    @Override
    public ProductDetail getEventDesc(Context context, String strJson) {
        // Returns the first parsed product, or null when the list is empty, which includes
        // unparseable JSON.
        ArrayList<ProductDetail> list=getCategoryList(context, strJson);
        return list.size()==0 ? null : list.get(0);
    }

    @Override
    public ArrayList<ProductDetail> getCategoryList(Context context, String strJson) {
        ArrayList<ProductDetail> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                // A missing "response" key gives null here; the length call below then throws, the
                // catch absorbs it and the method returns an empty list. An item missing "amt",
                // "image" or "description" also throws, which ends the loop and returns only the
                // items parsed before it.
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // optLong gives 0 for a missing id, and optString gives "" for a missing
                    // title, so these two never stop the loop.
                    id = object1.optLong("id");
                    title = object1.optString("title");
                    amt = object1.getLong("amt");
                    // Spaces become %20 so the value can be used as a URL; for example, "red
                    // shoe.jpg" becomes "red%20shoe.jpg". Other characters are left unchanged.
                    image = object1.getString("image").replace(" ", "%20");
                    description =object1.getString("description");
                    // mrp is reset for each item and only set when "Mamt" is present, so an item
                    // without it has a null mrp.
                    mrp = null;
                    if (object1.has("Mamt")) {
                        mrp = object1.getString("Mamt");
                    }
                    list.add(new ProductDetail(id,title,amt,image,description,mrp));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }

    @Override
    public ArrayList<Offer> getOffers(Context context, String strJson) {
        ArrayList<Offer> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    id = object1.optLong("id");
                    title = object1.optString("title");
                    description =object1.optString("description");
                    image = object1.getString("image").replace(" ", "%20");
                    // The numeric id is passed as text, so 12 becomes "12". A missing "image" is
                    // the only per-item key that ends parsing.
                    list.add(new Offer(id+"",title,description,image));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }

    @Override
    public ArrayList<Address> getAddresses(Context context, String strJson) {
        ArrayList<Address> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // Every field here is read with opt methods, so a missing key yields "" or 0
                    // instead of stopping the loop. Only a missing or non-array "response" gives
                    // an empty list.
                    id = object1.optLong("id");
                    title = object1.optString("title");
                    description =object1.optString("description");
                    Phone = object1.optString("Phone");
                    Email =object1.optString("Email");
                    Address = object1.optString("Address");
                    LatData =object1.optString("LatData");
                    LogData =object1.optString("LogData");
                    list.add(new Address(""+id,title,Phone,Email,Address,LatData,LogData,description));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }

    /**
     * Returns only the image URLs, with spaces encoded. This method is not part of ShoppyListener.
     */
    public ArrayList<String> getImageList(Context context, String strJson) {
        ArrayList<String> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    image = object1.getString("image").replace(" ", "%20");
                    list.add(image);
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }

    public int getStatus(Context context, String strJson) {
        int Status=0;
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // Each item overwrites Status, so the result is the last item's "Status". For
                    // example, [{"Status":1},{"Status":2}] returns 2. The result is 0 when the
                    // array is empty or missing, or when the JSON fails to parse.
                    Status = object1.optInt("Status");
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return Status;
    }

    public String getTitle(Context context, String strJson) {
        String Title="";
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // Follows the same last-item rule as getStatus. However, getString throws on a
                    // missing "title", which keeps the value taken from the previous item.
                    Title = object1.getString("title");
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return Title;
    }

    public String getMsg(Context context, String strJson) {
        String Msg="";
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                // Reads "message" from the top-level object, not from the "response" array.
                // Returns "" when the key is absent.
                Msg = json.getString("message");
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return Msg;
    }

    @Override
    public boolean setUserDetail(Context context, String json){
        boolean flag=false;
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("response");
            strId=jsonArray.getJSONObject(0).getString("id");
            name=jsonArray.getJSONObject(0).getString("name");
            address=jsonArray.getJSONObject(0).getString("address");
            SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            editor.putString("id",strId);
            editor.putString("name",name);
            editor.putString("address",address);
            editor.commit();
            flag=true;
        }catch (Exception e){}
        return flag;
    }
    @Override
    public User getUserDetail(Context context) {
        User user=null;
        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        // Never returns null: when nothing has been stored, each of the three values is null
        // inside a new User.
        user=new User(sp.getString("id",null),sp.getString("name",null),sp.getString("address",null));
        return user;
    }

    @Override
    public Home getHomeList(Context context, String strJson) {
        Home pList=null;
        if(strJson!=null){
            try {
                // "response" must be an object here, not an array. A missing "offer", "feature" or
                // "latest" array makes the whole result null, and no stack trace is printed.
                JSONObject jsonObject=new JSONObject(strJson);
                jsonObject=jsonObject.getJSONObject("response");
                pList=new Home(getOffersHome(jsonObject.getJSONArray("offer")),getProductList(jsonObject.getJSONArray("feature")),getProductList(jsonObject.getJSONArray("latest")));
            } catch (Exception ex) {}
        }
        return  pList;
    }

    @Override
    public ArrayList<Bank> getBankList(Context context, String strJson) {
        ArrayList<Bank> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    strId=object1.optString("id");
                    // The item's "title" is stored as the bank's name.
                    name=object1.optString("title");
                    acname=object1.optString("acname");
                    acno=object1.optString("acno");
                    ifsc=object1.optString("ifsc");
                    branch=object1.optString("branch");
                    list.add(new Bank(strId,name,acname,acno,ifsc,branch));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return  list;
    }

    @Override
    public ArrayList<Invoice> getInvoiceList(Context context, String strJson) {
        ArrayList<Invoice> list=new ArrayList<>();
        if(strJson!=null){
            try {
                org.json.JSONObject json = new org.json.JSONObject(strJson + "");
                JSONArray array=json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // Keys are passed to the Invoice constructor in this order: InvoiceId, date,
                    // DDate, DName, DAddr, PMod, BName, PDetail, Detail, Amount, Status. All are
                    // passed as strings, with "" for any missing key.
                    strId=object1.optString("InvoiceId");
                    name=object1.optString("date");
                    LatData=object1.optString("DDate");
                    LogData=object1.optString("DName");
                    Phone=object1.optString("DAddr");
                    Email=object1.optString("PMod");
                    Address=object1.optString("BName");
                    image=object1.optString("PDetail");
                    description=object1.optString("Detail");
                    ifsc=object1.optString("Amount");
                    acname=object1.optString("Status");
                    list.add(new Invoice(""+strId,name,LatData,LogData,Phone,Email,Address,image,description,ifsc,acname));
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        return list;
    }

    @Override
    public ArrayList<InvoiceDetail> getInvoiceDetail(Context context, String strJson) {
        ArrayList<InvoiceDetail> list=new ArrayList<>();
        if(strJson!=null){
            try {
                JSONObject json = new JSONObject(strJson + "");
                JSONArray array = json.optJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // All four keys are required; a missing one stops the loop and returns the
                    // items parsed so far. Qty and Amount are kept as strings.
                    name= object1.getString("Name")+"";
                    branch= object1.getString("Qty")+"";
                    acno = object1.getString("Amount")+"";
                    image = object1.getString("PPicture").replace(" ","%20")+"";
                    list.add(new InvoiceDetail(name,image,branch,acno));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }


    @Override
    public ArrayList<PaymentMode> getPaymentModeList(Context context, String json) {
        ArrayList<PaymentMode> list=new ArrayList<>();
        if(json!=null){
            try {
                JSONObject jsonObject = new JSONObject(json+"");
                JSONArray jsonArray = jsonObject.optJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // A missing id or title becomes "" rather than stopping the loop.
                    strId=jsonObject1.optString("id");
                    name=jsonObject1.optString("title");
                    list.add(new PaymentMode(""+strId,name));
                }
            } catch (Exception ex) {ex.printStackTrace(); }
        }
        return  list;
    }


    /**
     * Parses product items the same way as getCategoryList, including the null mrp of an item
     * without "Mamt".
     */
    ArrayList<ProductDetail> getProductList(JSONArray array) {
        ArrayList<ProductDetail> list=new ArrayList<>();
        // A null array returns an empty list. getHomeList calls this for its "feature" and
        // "latest" arrays.
        if(array!=null){
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    id = object1.optLong("id");
                    title = object1.optString("title");
                    amt = object1.getLong("amt");
                    image = object1.getString("image").replace(" ", "%20");
                    description =object1.getString("description");
                    mrp = null;
                    if (object1.has("Mamt")) {
                        mrp = object1.getString("Mamt");
                    }
                    list.add(new ProductDetail(id,title,amt,image,description,mrp));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }

    public ArrayList<Offer> getOffersHome(JSONArray array) {
        ArrayList<Offer> list=new ArrayList<>();
        // Handles each item the same way as getOffers, but starts from an array already taken out
        // of the home response. A null array gives an empty list.
        if(array!=null){
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    id = object1.optLong("id");
                    title = object1.optString("title");
                    description =object1.optString("description");
                    image = object1.getString("image").replace(" ", "%20");
                    list.add(new Offer(id+"",title,description,image));
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
        return list;
    }
}
