/*
 * Wraps a single estimated-time string, set by the constructor and replaceable later; the text is
 * stored as given, never parsed.
 */
package ixdetro.bismapp.app.DataProviders;

public class FoodAstimatedTimeDataProvider {

    String astimatedTime;

    public FoodAstimatedTimeDataProvider(String astimatedTime) {
        this.astimatedTime = astimatedTime;
    }

    public String getAstimatedTime() {
        return astimatedTime;
    }

    public void setAstimatedTime(String astimatedTime) {
        this.astimatedTime = astimatedTime;
    }
}
