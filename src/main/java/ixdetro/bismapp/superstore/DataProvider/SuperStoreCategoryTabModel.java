/*
 * Holds an id, image URL and title with no checks: built whole through the three-argument
 * constructor, or empty (id 0, strings null) and then filled field by field through the setters.
 */
package ixdetro.bismapp.superstore.DataProvider;

public class SuperStoreCategoryTabModel {
    int id;
    String ImgURL;
    String title;

    public SuperStoreCategoryTabModel() {

    }

    public SuperStoreCategoryTabModel(int id, String imgURL, String title) {
        this.id = id;
        ImgURL = imgURL;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
