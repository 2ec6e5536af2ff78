/*
 * Plain mutable holder for an id, image URL and title; the three-argument constructor fills all
 * three at once, while the empty one leaves id at 0 and both strings null until the setters run.
 */
package ixdetro.bismapp.superstore.DataProvider;

public class StoreCategoryTabModel {
    int id;
    String ImgURL;
    String title;

    public StoreCategoryTabModel() {

    }

    public StoreCategoryTabModel(int id, String imgURL, String title) {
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
