/*
 * Holds one area as id, name, latitude and longitude strings, set only by the constructor. With no
 * setters, an instance never changes after creation. Coordinates stay text and need parsing before
 * any numeric use.
 */
package ixdetro.bismapp.app.DataProviders;

public class areaDataProvider {
    String areaId;
    String areaName;
    String latitude;
    String longitude;

    public areaDataProvider(String areaId, String areaName, String latitude, String longitude) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

}
