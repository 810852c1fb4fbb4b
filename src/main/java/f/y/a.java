package f.y;

/**
 * The app's own number helpers for the calculator display (kept under the names Calculator calls).
 */
public class a {

    /** Formats a number for the display, without a trailing ".0": 5.0 gives "5", 2.5 gives "2.5". */
    public static String K(double d) {
        if (d == (long) d) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /** Parses the display text to a number; empty text gives 0. */
    public static double w0(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        return Double.parseDouble(s);
    }
}
