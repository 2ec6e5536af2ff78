package ixdetro.bismapp.Food.DataProviders;

/**
 * One cold drink as received from the server ("coldDrinks"). The adapter names the values as cart
 * items: drinkId is the bottel id, drinkName the item name, image the item image (a URL), and so
 * on.
 */
public class FoodBottelDataProvider {
    String bottelId;
    String itemName;
    String itemImg;
    String itemUnit;
    String itemPrice;
    String itemDescription;

    public FoodBottelDataProvider(String drinkId, String drinkName, String image, String drinkUnit, String drinkPrice, String drinkDesc) {
        this.bottelId = drinkId;
        this.itemName = drinkName;
        this.itemImg = image;
        this.itemUnit = drinkUnit;
        this.itemPrice = drinkPrice;
        this.itemDescription = drinkDesc;
    }

    public String getBottelId() {
        return bottelId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemDescription() {
        return itemDescription;
    }
}
