/*
 * Holds one referral row as three strings: a referral name, a purchase value and a cell value,
 * each with a getter and setter. Purchase stays text, so any arithmetic on it needs parsing first.
 */
package ixdetro.bismapp.app.DataProviders;

public class ReferralsDataProvider {


    String referralName;
    String purchase;
    String cell;

    public ReferralsDataProvider(String referralName, String purchase, String cell) {
        this.referralName = referralName;
        this.purchase = purchase;
        this.cell = cell;
    }

    public String getReferralName() {
        return referralName;
    }

    public void setReferralName(String referralName) {
        this.referralName = referralName;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
