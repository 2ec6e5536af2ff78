package ixdetro.bismapp.Food.DataProviders;

/**
 * A food category card: a drawable resource and its title.
 */
public class FoodModel {
    int image;
    String title;

    public FoodModel(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
