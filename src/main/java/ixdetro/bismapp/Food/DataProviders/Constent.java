/*
 * Keeps one mutable food bill total, starting at zero, in a static field shared by the whole
 * process.
 */
package ixdetro.bismapp.Food.DataProviders;

public class Constent {
    public static  int foodtotalbill=0;
    public Constent(){}
}
