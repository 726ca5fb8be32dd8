/*
 * Static lookups keyed by unit name strings: a factor that turns a centimetre value into that
 * unit, and two per-unit tolerance tables used to damp small changes in computed values.
 */
package ixlalia.accelerometer;

public class UnitconvertorUtil {

private static final double CmsMultipliertoCMS = 1.0;
private static final double feetMultipliertoCMS = 0.03280839895013123;
private static final double kmsMultipliertoCMS = 0.00001;
private static final double miliMultipliertoCMS = 10.0;
private static final double meterMultipliertoCMS = 0.01;
private static final double MilesMultipliertoCMS = 0.0000062137119;
private static final double inchesMultipliertoCMS = 0.39370078740157477;
private static final double  YardMultipliertoCMS =  0.010936132983377079;
    /**
     * Multiply a centimetre value by the result. For example, 100 cm with "FEET" gives about 3.28.
     * An unrecognised name falls back to 1.0, leaving the value in centimetres, and a null name
     * throws NullPointerException from the string switch.
     */
    public static double getmultiplierFactorwheninputisCMS(String unit){

        switch (unit){
            case "CMs":  return CmsMultipliertoCMS;
            case "FEET": return feetMultipliertoCMS;
            case "KMs": return kmsMultipliertoCMS;
            case "METER": return meterMultipliertoCMS ;
            case "MILES": return  MilesMultipliertoCMS;
            case "INCHES": return inchesMultipliertoCMS;
            case "YARD" : return YardMultipliertoCMS;
        }
        return CmsMultipliertoCMS;
    }



    /**
     * heightOfObject uses this as the change a new distance must exceed before it replaces the
     * held one. "KMs" gives 0, so any change passes, and unknown names give 2.
     */
    public static double getmultiplierStablizerFactor(String unit){

        switch (unit){
            case "CMs":  return 5;
            case "FEET": return .25;
            case "KMs": return 0;
            case "METER": return .05 ;
            case "MILES": return  .005;
            case "INCHES": return .4;
            case "YARD" : return .05;
        }
        return 2;
    }

  /**
   * Same pattern, with smaller tolerances for height values; unknown names also give 2.
   */
  public static double getmultiplierStablizerFactorForHeight(String unit){

        switch (unit){
            case "CMs":  return 1;
            case "FEET": return .05;
            case "KMs": return 0;
            case "METER": return .01;
            case "MILES": return  .002;
            case "INCHES": return .1;
            case "YARD" : return .01;
        }
        return 2;
    }
}
