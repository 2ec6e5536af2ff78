/*
 * Holds one wallet history row: a date, a source, and debit and credit amounts, all kept as
 * unparsed strings.
 */
package ixdetro.bismapp.app.DataProviders;

public class WalletDataProvider {

    String date;
    String source;
    String dabit;
    String cradit;


    /**
     * Arguments are stored in the order date, source, debit, credit; since all four are strings,
     * swapping the last two would record a debit as a credit without any error.
     */
    public WalletDataProvider(String date, String source, String dabit, String cradit) {
        this.date = date;
        this.source = source;
        this.dabit = dabit;
        this.cradit = cradit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDabit() {
        return dabit;
    }

    public void setDabit(String dabit) {
        this.dabit = dabit;
    }

    public String getCradit() {
        return cradit;
    }

    public void setCradit(String cradit) {
        this.cradit = cradit;
    }

}
