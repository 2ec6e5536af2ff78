package ixdetro.bismapp.Food.DataProviders;

/**
 * One row of a food category tab: a name and its price, both shown as given.
 */
public class GetTabMenu {
    String name;
    String price;

    public GetTabMenu(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
