/*
 * Groups the three product collections shown together: offers, featured products and latest
 * products. The constructor and setters keep the lists they are given by reference and do not copy
 * them. A later change a caller makes to a list therefore shows through the getters, and a null
 * list stays null.
 */
package model;

import java.util.ArrayList;

public class Home {

    private ArrayList<Offer> offers;
    private ArrayList<ProductDetail> featurs,latest;

    public Home(ArrayList<Offer> offers, ArrayList<ProductDetail> featurs, ArrayList<ProductDetail> latest) {
        this.offers = offers;
        this.featurs = featurs;
        this.latest = latest;
    }

    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
    }

    public ArrayList<ProductDetail> getFeaturs() {
        return featurs;
    }

    public void setFeaturs(ArrayList<ProductDetail> featurs) {
        this.featurs = featurs;
    }

    public ArrayList<ProductDetail> getLatest() {
        return latest;
    }

    public void setLatest(ArrayList<ProductDetail> latest) {
        this.latest = latest;
    }
}
