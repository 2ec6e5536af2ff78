package ixdetro.bismapp.app.DataProviders;

/**
 * One line of a previous store order. The line total is derived as quantity x sale price; both
 * must be whole-number strings.
 */
public class OrderDetailList {

    String itemName;
    String itemSalePrice;
    String itemUnit;
    String itemQty;

    public OrderDetailList(String itemName, String itemSalePrice, String itemUnit, String itemQty) {
        this.itemName = itemName;
        this.itemSalePrice = itemSalePrice;
        this.itemUnit = itemUnit;
        this.itemQty = itemQty;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSalePrice() {
        return itemSalePrice;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemQty() {
        return itemQty;
    }

    public String getTotalPrice() {
        return String.valueOf(Integer.parseInt(itemQty) * Integer.parseInt(itemSalePrice));
    }
}
