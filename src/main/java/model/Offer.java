package model;

import java.io.Serializable;

/**
 * One offer: id, title, description and picture path. Serializable so the whole list can be handed
 * to FullImage.
 */
public class Offer implements Serializable {
    private String id, title, description, image;

    public Offer(String id, String title, String description, String image) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
