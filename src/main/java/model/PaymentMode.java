package model;

/**
 * One way of paying: its id and its name.
 */
public class PaymentMode {
    private String id, name;

    public PaymentMode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
