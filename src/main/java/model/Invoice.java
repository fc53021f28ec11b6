/*
 * Carries one invoice record in which every field, including the product id, the dates and the
 * amount, is a string. No parsing or validation happens here, so callers must convert and check
 * values themselves. Because it implements Serializable, an instance can be written whole by Java
 * serialization, which Android accepts as an Intent extra or a Bundle value.
 */
package model;

import java.io.Serializable;

public class Invoice implements Serializable {
    /**
     * Each field is set by the constructor and can later be replaced through its setter. Most
     * accessor names keep the field name in lower case after get or set; the product id and amount
     * accessors are the only ones that do not.
     */
    private String proId,idate,ddate,dname,daddr,pmod,bname,pdetail,detail,amount,status;

    /**
     * Arguments come in the same order as the field declarations, so a caller must match that
     * order exactly. All of them are strings, so the compiler will not catch two swapped values.
     * The amt argument is stored in amount.
     */
    public Invoice(String proid,String idate,String ddate,String dname,String daddr,String pmod,String bname,String pdetail,String detail,String amt,String status) {

        this.proId = proid;
        this.idate = idate;
        this.ddate = ddate;
        this.dname = dname;
        this.daddr = daddr;
        this.pmod = pmod;
        this.bname = bname;
        this.pdetail = pdetail;
        this.detail = detail;
        this.amount = amt;
        this.status = status;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getpdetail() {
        return pdetail;
    }

    public void setpdetail(String pdetail) {
        this.pdetail = pdetail;
    }

    public String getdetail() {
        return detail;
    }

    public void setdetail(String detail) {
        this.detail = detail;
    }

    public String getpmod() {
        return pmod;
    }

    public void setpmod(String pmod) {
        this.pmod = pmod;
    }

    public String getdaddr() {
        return daddr;
    }

    public void setdaddr(String daddr) {
        this.daddr = daddr;
    }

    public String getbname() {
        return bname;
    }

    public void setbname(String bname) {
        this.bname = bname;
    }

    public String getdname() {
        return dname;
    }

    public void setdname(String dname) {
        this.dname = dname;
    }

    public String getddate() {
        return ddate;
    }

    public void setddate(String ddate) {
        this.ddate = ddate;
    }

    public String getidate() {
        return idate;
    }

    public void setidate(String idate) {
        this.idate = idate;
    }


    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
