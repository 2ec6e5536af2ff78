package ixdetro.bismapp.superstore.DataProvider;

/**
 * Holds one category tab: a numeric id plus image and title strings, stored without any checks.
 */
public class StoreCategoryTabModel {
    int id;
    String ImgURL;
    String titleURL;

    /**
     * Leaves id at 0 and both strings null until the setters are called.
     */
    public StoreCategoryTabModel() {

    }

    public StoreCategoryTabModel(int id, String imgURL, String titleURL) {
        this.id = id;
        ImgURL = imgURL;
        this.titleURL = titleURL;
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

    public String getTitleURL() {
        return titleURL;
    }

    public void setTitleURL(String titleURL) {
        this.titleURL = titleURL;
    }
}
