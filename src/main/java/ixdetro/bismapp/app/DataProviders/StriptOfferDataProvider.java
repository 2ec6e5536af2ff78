package ixdetro.bismapp.app.DataProviders;

/**
 * One offer package, in the order of StriptAd's server call: packageId, img, packageName,
 * packageSalePrice (the struck-through price), packageDiscountedPrice (the price paid),
 * packageDiscount and packageDesc. The server sends no unit, so getUnit gives "".
 */
public class StriptOfferDataProvider {

    String offerId;
    String img;
    String name;
    String cuttedPrice;
    String price;
    String discount;
    String description;

    public StriptOfferDataProvider(String offerId, String img, String name, String cuttedPrice, String price,
                                   String discount, String description) {
        this.offerId = offerId;
        this.img = img;
        this.name = name;
        this.cuttedPrice = cuttedPrice;
        this.price = price;
        this.discount = discount;
        this.description = description;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getCuttedPrice() {
        return cuttedPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return "";
    }
}
