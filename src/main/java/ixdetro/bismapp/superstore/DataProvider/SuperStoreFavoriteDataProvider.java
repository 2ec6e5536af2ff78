package ixdetro.bismapp.superstore.DataProvider;

import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;

/**
 * One of the customer's favourite mart items. discount holds a percent, and finalPrice is derived
 * from it and salePrice by the same rule as GetStoreTabItems.
 */
public class SuperStoreFavoriteDataProvider {

    String itemId;
    String brandId;
    String itemImg;
    String itemName;
    String purchasePrice;
    String salePrice;
    String unit;
    String discount;
    String itemDescription;
    String finalPrice;

    /**
     * salePrice and discount must be whole-number strings; the final price is the sale price less
     * the discount rounded down, as whole-number text.
     */
    public SuperStoreFavoriteDataProvider(String itemId, String brandId, String itemImg, String itemName, String purchasePrice,
                                          String salePrice, String unit, String discount, String itemDescription) {
        this.itemId = itemId;
        this.brandId = brandId;
        this.itemImg = itemImg;
        this.itemName = itemName;
        this.purchasePrice = purchasePrice;
        this.salePrice = salePrice;
        this.unit = unit;
        this.discount = discount;
        this.itemDescription = itemDescription;

        finalPrice = SuperStoreDiscountModel.finalPrice(salePrice, discount);
    }

    public String getItemId() {
        return itemId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }
}
