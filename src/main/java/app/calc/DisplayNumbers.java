package app.calc;

/**
 * Number helpers for the calculator display.
 */
public class DisplayNumbers {

    /** Formats a number for the display, without a trailing ".0": 5.0 gives "5", 2.5 gives "2.5". */
    public static String format(double d) {
        if (d == (long) d) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /** Parses the display text to a number; empty text gives 0. */
    public static double parse(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        return Double.parseDouble(s);
    }
}
