package ixdetro.bismapp.Food.DataProviders;

import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;

/**
 * One menu item of a hotel as received from the server ("hotelItems"). itemPrice and itemDiscount
 * are whole-number strings; the discounted price is derived here.
 */
public class RestaurantItemsDataProvider {
    String itemId;
    String itemImg;
    String itemName;
    String itemUnit;
    String itemPrice;
    String itemDiscount;
    String discountedPrice;

    public RestaurantItemsDataProvider(String itemId, String itemImg, String itemName, String itemUnit, String itemPrice, String itemDiscount) {
        this.itemId = itemId;
        this.itemImg = itemImg;
        this.itemName = itemName;
        this.itemUnit = itemUnit;
        this.itemPrice = itemPrice;
        this.itemDiscount = itemDiscount;

        // Same rule as SuperStoreDiscountModel: the discount amount is rounded down, so 15% of 199
        // is 29 and the discounted price is 170.
        discountedPrice = SuperStoreDiscountModel.finalPrice(itemPrice, itemDiscount);
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }
}
