/*
 * Holds one restaurant listing as received from the server, with every field kept as a string. The
 * A_to_Z and bakery fragments build one from each JSON object. restaurantAdapter reads these
 * objects to fill a card and to save the minimum order, delivery charge, name and availability to
 * preferences.
 */
package ixdetro.bismapp.Food.DataProviders;

public class restaurantDataProvider {
    String image;
    String hotelName;
    String openingTime;
    String closingTime;
    /**
     * Charges and minimum order stay as strings; nothing here parses or checks them as numbers.
     */
    String dCharges;
    String minShoping;
    String hotelAddress;
    String availability;
    /**
     * Compared with the "hotelId" stored in preferences to decide whether the current cart belongs
     * to this restaurant.
     */
    String hotelId;
    String peparationTime;

    /**
     * The argument order differs from the field order: hotelId comes first and peparationTime
     * last. Callers pass JSON values in this order, and since all ten are strings, swapping two of
     * them still compiles but puts values in the wrong fields.
     */
    public restaurantDataProvider(String hotelId,String image, String hotelName, String openingTime, String closingTime, String dCharges, String minShoping, String hotelAddress, String availability,String peparationTime) {
        this.image = image;
        this.hotelName = hotelName;
        this.openingTime = openingTime;
        this.closingTime = closingTime;
        this.dCharges = dCharges;
        this.minShoping = minShoping;
        this.hotelAddress = hotelAddress;
        this.availability = availability;
        this.hotelId=hotelId;
        this.peparationTime = peparationTime;
    }

    public String getPeparationTime() {
        return peparationTime;
    }

    public void setPeparationTime(String peparationTime) {
        this.peparationTime = peparationTime;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getdCharges() {
        return dCharges;
    }

    public void setdCharges(String dCharges) {
        this.dCharges = dCharges;
    }

    public String getMinShoping() {
        return minShoping;
    }

    public void setMinShoping(String minShoping) {
        this.minShoping = minShoping;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }
}
