/*
 * Holds one store's fields, all as strings, so any caller that needs the coordinates as numbers
 * must parse them.
 */
package model;

/**
 * One store address with its contact details and its coordinates, kept as the server's strings.
 */
public class Address {
    private String id, title, phone, email, address, latData, logData, description;

    /**
     * All eight parameters are strings, so a call that swaps two of them still compiles; callers
     * must keep this order.
     */
    public Address(String id, String title, String phone, String email, String address, String latData, String logData, String description) {
        this.id = id;
        this.title = title;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.latData = latData;
        this.logData = logData;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getLatData() {
        return latData;
    }

    public String getLogData() {
        return logData;
    }
}
