/*
 * Plain holder of an int id, an image URL and a title, each with a getter and a setter. The empty
 * constructor leaves id at 0 and both strings null.
 */
package ixdetro.bismapp.Food.DataProviders;

public class restaurantMenuDataPovider {
    int id;
    String ImgURL;
    String title;

    public restaurantMenuDataPovider(){

    }
    public restaurantMenuDataPovider(int id, String imgURL, String title) {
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
