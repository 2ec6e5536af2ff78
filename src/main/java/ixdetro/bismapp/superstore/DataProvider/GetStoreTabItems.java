package ixdetro.bismapp.superstore.DataProvider;

import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;

/**
 * One mart item as the menu, brand and search lists get it. discountPrice holds a percent, and
 * finalPrice is derived from it and salePrice rather than passed in.
 */
public class GetStoreTabItems {

    String itemId;
    String img;
    String title;
    String purchasePrice;
    String discountPrice;
    String unit;
    String salePrice;
    String brandId;
    String itemDescription;
    String finalPrice;

    /**
     * salePrice and discountPrice must be whole-number strings. The final price is the sale price
     * less the discount rounded down, e.g. 15% of 199 is 29.85, floored to 29, giving "170".
     */
    public GetStoreTabItems(String itemId, String img, String title, String purchasePrice, String discountPrice,
                            String unit, String salePrice, String brandId, String itemDescription) {
        this.itemId = itemId;
        this.img = img;
        this.title = title;
        this.purchasePrice = purchasePrice;
        this.discountPrice = discountPrice;
        this.unit = unit;
        this.salePrice = salePrice;
        this.brandId = brandId;
        this.itemDescription = itemDescription;

        finalPrice = SuperStoreDiscountModel.finalPrice(salePrice, discountPrice);
    }

    public String getItemId() {
        return itemId;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getFinalPrice() {
        return finalPrice;
    }
}
