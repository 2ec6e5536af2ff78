package ixdetro.bismapp.Food.DataProviders;

/**
 * Plain model for a food category tab. The no-argument constructor leaves id at 0 and both strings
 * null.
 */
public class FoodCategoryTabModel {
    int id;
    String ImgURL;
    String titleURL;

    public FoodCategoryTabModel(){

    }

    public FoodCategoryTabModel(int id, String imgURL, String titleURL) {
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
