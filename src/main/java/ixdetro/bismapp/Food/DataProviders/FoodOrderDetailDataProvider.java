package ixdetro.bismapp.Food.DataProviders;

/**
 * One line of a past food order. The server sends no line total, so getTotalPrice derives it as
 * quantity times sale price, e.g. qty "3" and price "250" give "750".
 */
public class FoodOrderDetailDataProvider {
    String itemName;
    String itemPrice;
    String itemUnit;
    String itemQty;

    public FoodOrderDetailDataProvider(String itemName, String itemSalePrice, String itemUnit, String itemQty) {
        this.itemName = itemName;
        this.itemPrice = itemSalePrice;
        this.itemUnit = itemUnit;
        this.itemQty = itemQty;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemQty() {
        return itemQty;
    }

    public String getTotalPrice() {
        return String.valueOf(Integer.parseInt(itemQty) * Integer.parseInt(itemPrice));
    }
}
