package ixdetro.bismapp.superstore.DataProvider;

/**
 * One mart category tile. status is the category's open/close text; "inactive" means it cannot be
 * opened and its description is shown instead.
 */
public class SuperStoreModel {

    String id;
    String title;
    String image;
    String status;
    String description;

    public SuperStoreModel(String id, String title, String image, String status, String description) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.status = status;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
