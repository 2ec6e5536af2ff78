package ixdetro.bismapp.Food.DataProviders;

/**
 * A related product card: a drawable resource, a title, the price and the cut (original) price.
 */
public class FoodRelatedProductModel {
    int img;
    String title;
    String price;
    String cuttedPrice;

    public FoodRelatedProductModel(int img, String title, String price, String cuttedPrice) {
        this.img = img;
        this.title = title;
        this.price = price;
        this.cuttedPrice = cuttedPrice;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCuttedPrice() {
        return cuttedPrice;
    }
}
