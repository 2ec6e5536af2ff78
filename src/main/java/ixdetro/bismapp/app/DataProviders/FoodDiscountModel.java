/*
 * A plain holder: the constructor sets all five values and only getters follow, so a card's data
 * stays as it was created.
 */
package ixdetro.bismapp.app.DataProviders;

/**
 * One discounted food item for FoodDiscountAdapter: a drawable resource id and its texts.
 */
public class FoodDiscountModel {

    int image;
    String title;
    String price;
    /**
     * The price, the cut price and the discount are strings returned unchanged. Nothing here
     * parses or checks them, so their format is up to the caller.
     */
    String cuttedPrice;
    String discount;

    public FoodDiscountModel(int image, String title, String price, String cuttedPrice, String discount) {
        this.image = image;
        this.title = title;
        this.price = price;
        this.cuttedPrice = cuttedPrice;
        this.discount = discount;
    }

    public int getImage() {
        return image;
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

    public String getDiscount() {
        return discount;
    }
}
