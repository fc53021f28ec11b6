/*
 * Holds one cart line: product id, name, quantity, amount, picture path, detail text and an
 * optional bitmap. An instance is filled either by the full constructor or by the empty one
 * followed by setters. No value is checked, so nulls, zeros or negative numbers are stored as
 * given.
 */
package model;

import android.graphics.Bitmap;

public class CartDetail {
    private long proId,amount;
    private int qty;
    private String proname,pic,detail;
    /**
     * The bitmap is kept beside the pic string, and nothing here ties the two together.
     */
    private Bitmap bmp;

    public CartDetail(long proid, String proName, int qty, long amt,String pic,String detail,Bitmap bmp) {
        this.proId = proid;
        this.proname = proName;
        this.qty = qty;
        this.amount = amt;
        this.pic = pic;
        this.detail = detail;
        this.bmp = bmp;
    }

    public CartDetail() {
    }


    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    /**
     * The quantity is stored as an int but returned widened to long, so setQty(3) gives back 3L.
     */
    public long getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public long getAmt() {
        return amount;
    }

    public void setAmt(long amount) {
        this.amount = amount;
    }

    public String getProName() {
        return proname;
    }

    public void setProName(String proName) {
        this.proname = proName;
    }

    public String getpic() {
        return pic;
    }

    public void setpic(String pic) {
        this.pic = pic;
    }

    public String getdetail() {
        return detail;
    }

    public void setdetail(String detail) {
        this.detail = detail;
    }
}
