package ixdetro.bismapp.superstore.DataProvider;

/**
 * A delivery day offered by the server, with its status ("active" or "in active").
 */
public class SelectDayDataProvider {

    String day;
    String status;

    public SelectDayDataProvider(String day, String status) {
        this.day = day;
        this.status = status;
    }

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }
}
