/*
 * Holds one discounted store item and derives its selling price once, in the constructor, from the
 * original price and a whole-number percentage discount. The other fields, including purchase
 * price and description, are stored as given text. finalPrice is a snapshot: changing cuttedPrice
 * or discount through their setters leaves it unchanged until setFinalPrice is called. The static
 * finalPrice helper can be called on its own to get the same text.
 */
package ixdetro.bismapp.app.DataProviders;

public class SuperStoreDiscountModel {

    String itemId;
    String image;
    String title;
    String cuttedPrice;
    String discount;
    String itemUnit;
    String brandId;
    String purchasePrice;
    String finalPrice;
    String itemDescription;

    /**
     * There is no finalPrice parameter; the price is computed here, so an unparsable price or
     * discount makes construction throw before itemDescription is set.
     */
    public SuperStoreDiscountModel(String itemId, String image, String title, String cuttedPrice, String discount,
                                   String itemUnit, String brandId, String purchasePrice,String itemDescription) {

        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.cuttedPrice = cuttedPrice;
        this.discount = discount;
        this.itemUnit = itemUnit;
        this.brandId = brandId;
        this.purchasePrice = purchasePrice;

        finalPrice = finalPrice(cuttedPrice, discount);

        this.itemDescription = itemDescription;
    }

    /**
     * The price after a percentage discount, as whole-number text. The mart's item, favourite and
     * restaurant-item models use the same rule.
     */
    public static String finalPrice(String cuttedPrice, String discount) {
        // discount and cuttedPrice must be whole-number strings. A null, empty, decimal or other
        // text value throws NumberFormatException.
        int discountRate = Integer.parseInt(discount);
        int cuttedPriceInt = Integer.parseInt(cuttedPrice);

        // discount amount, rounded down
        double discountAmount = Math.floor(discountRate / 100.0 * cuttedPriceInt);
        // The cast truncates, though subtracting a floored whole amount already gives a whole
        // number. Example: price "250", discount "15" gives 0.15 × 250 = 37.5, floored to 37, so
        // 250 − 37 = 213.
        int discountedPrice = (int) (cuttedPriceInt - discountAmount);
        // Concatenation turns the int into decimal text, e.g. "213".
        return discountedPrice + "";
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    /**
     * Replaces the derived price directly, with no check against cuttedPrice or discount.
     */
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCuttedPrice() {
        return cuttedPrice;
    }

    /**
     * Does not recompute finalPrice.
     */
    public void setCuttedPrice(String cuttedPrice) {
        this.cuttedPrice = cuttedPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
