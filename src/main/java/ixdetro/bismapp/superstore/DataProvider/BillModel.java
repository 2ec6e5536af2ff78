/*
 * Holds one cart line for Gson to write and read back by field name. The order screen reads item
 * id, title, sale price, unit and quantity through the getters; some fields have only setters, yet
 * Gson still stores them because it works on the fields directly.
 */
package ixdetro.bismapp.superstore.DataProvider;

/**
 * One entry of the mart cart, kept as Gson JSON of a List of these under "cart" in the default
 * preferences. saleprice and quantity are whole-number text, because the cart total parses them.
 */
public class BillModel {

    /**
     * These names are the JSON keys, so renaming a field stops carts saved earlier from filling
     * it.
     */
    boolean exsist;
    String itemid;
    String title;
    String saleprice;
    String unit;
    String img;
    String brandId;
    String quantity;
    String purchasePrice;
    String discountPrice;
    String billprice;

    /**
     * The no-argument constructor lets Gson create entries when it reads the cart back.
     */
    public BillModel() {
    }

    public void setExsist(boolean exsist) {
        this.exsist = exsist;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setBillprice(String billprice) {
        this.billprice = billprice;
    }
}
