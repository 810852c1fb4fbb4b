/*
 * Empty marker type; Calculator casts any instance to CalculatorActivity.
 */
package app.calc;

public interface CalculatorDisplay {
}
