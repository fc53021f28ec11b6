package model;

/**
 * The stored customer: id, name and address; each is null when nothing was stored.
 */
public class User {
    private String id, name, address;

    public User(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
