package model;

import java.io.Serializable;

/**
 * One product (or a category, which the server sends in the same shape): id, name, amount, picture
 * path, detail text and the MRP, which is null when the server sends none.
 */
public class ProductDetail implements Serializable {
    private long proId, amount;
    private String proname, pic, detail, mrp;

    public ProductDetail(long proId, String proname, long amount, String pic, String detail, String mrp) {
        this.proId = proId;
        this.proname = proname;
        this.amount = amount;
        this.pic = pic;
        this.detail = detail;
        this.mrp = mrp;
    }

    public long getProId() {
        return proId;
    }

    public String getProname() {
        return proname;
    }

    public long getAmount() {
        return amount;
    }

    public String getPic() {
        return pic;
    }

    public String getDetail() {
        return detail;
    }

    public String getMrp() {
        return mrp;
    }
}
