package ixdetro.bismapp.Food.DataProviders;

/**
 * One past food order as received from the server ("previousFoodOrder"). The id is a string,
 * because it is shown with setText and passed on as a String extra.
 */
public class FoodMyOrderDataProviders {
    String orderId;
    String orderDate;
    String orderStatus;
    String orderBill;

    public FoodMyOrderDataProviders(String orderId, String orderDate, String orderStatus, String orderBill) {
        this.orderId = orderId;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
        this.orderBill = orderBill;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderBill() {
        return orderBill;
    }
}
