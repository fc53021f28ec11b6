package model;

/**
 * One line of an invoice: product name, picture path, quantity and amount, as the server's strings.
 */
public class InvoiceDetail {
    private String proname, pic, qty, amount;

    public InvoiceDetail(String proname, String pic, String qty, String amount) {
        this.proname = proname;
        this.pic = pic;
        this.qty = qty;
        this.amount = amount;
    }

    public String getProname() {
        return proname;
    }

    public String getPic() {
        return pic;
    }

    public String getQty() {
        return qty;
    }

    public String getAmount() {
        return amount;
    }
}
