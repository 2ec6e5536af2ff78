/*
 * Two static mutable counters, both starting at zero, shared process-wide.
 */
package ixdetro.bismapp.superstore.DataProvider;

public class Constant {


    public static int totalbill = 0;
    public static int totalprofit = 0;

}
