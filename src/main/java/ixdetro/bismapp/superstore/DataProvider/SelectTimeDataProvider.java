package ixdetro.bismapp.superstore.DataProvider;

/**
 * A delivery time slot offered by the server, with its status ("active" or "in active").
 */
public class SelectTimeDataProvider {

    String startTime;
    String endTime;
    String status;

    public SelectTimeDataProvider(String startTime, String endTime, String status) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
