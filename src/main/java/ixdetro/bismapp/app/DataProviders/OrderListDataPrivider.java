package ixdetro.bismapp.app.DataProviders;

/**
 * One previous store order. The three ratings arrive as whole-number strings ("0" when the order
 * is not rated yet); avgRating is derived from them rather than passed in.
 */
public class OrderListDataPrivider {

    String orderId;
    String orderDate;
    String orderStatus;
    String orderBill;
    String qualityRating;
    String timeRating;
    String behaviourRating;

    public OrderListDataPrivider(String orderId, String orderDate, String orderStatus, String orderBill,
                                 String qualityRating, String timeRating, String behaviourRating) {
        this.orderId = orderId;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
        this.orderBill = orderBill;
        this.qualityRating = qualityRating;
        this.timeRating = timeRating;
        this.behaviourRating = behaviourRating;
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

    /**
     * The average of the three ratings rounded to a whole number, as text ("1" to "5"), so that
     * MyOderAdapter can tint that many stars. "0" when the order is unrated.
     */
    public String getAvgRating() {
        int sum = Integer.parseInt(qualityRating) + Integer.parseInt(timeRating) + Integer.parseInt(behaviourRating);
        return String.valueOf(Math.round(sum / 3.0f));
    }
}
