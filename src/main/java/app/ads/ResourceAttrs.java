/*
 * Holds three static arrays of attribute resource ids, each sorted ascending as styleable arrays
 * require; attrsList holds sixteen consecutive ids.
 */
package app.ads;

//Attribute id arrays of styleables.

public final class ResourceAttrs {
    public static final int[] attrsMain = {2130968814, 2130969059, 2130969253, 2130969254, 2130969260, 2130969262, 2130969405,
            2130969482, 2130969672};

    public static final int[] attrsExtra = {2130968880, 2130969036, 2130969258};

    public static final int[] attrsList = {2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965};
}
