/*
 * Drives a calculator's two display lines. Digits append to the result line; setOperation folds
 * the pending input into the running total through evaluate; storeResult writes each computed
 * value both to the display and to the accumulator. The display object must be a
 * CalculatorActivity, because every display write casts view to that class to reach formulaView
 * and resultView. input always mirrors the text on the result line, so getInputValue reads back
 * the last number shown. isFresh stays true after reset until the first evaluate, and while it is
 * true no formula is written.
 */
package app.calc;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;

public class Calculator {

    /**
     * Compared with "digit" in setOperation and otherwise holds the last operation name; reset
     * sets it to "" so the first operator press evaluates nothing.
     */
    public String lastType;
    public double accumulator;
    public double operand;
    public CalculatorDisplay view;

    public boolean operatorPending;
    public String operation;
    public String input;

    public boolean isFresh;

    /**
     * reset leaves input empty, and both text views start blank.
     */
    public Calculator(CalculatorDisplay view) {
        this.view = view;
        reset();
        ((CalculatorActivity) this.view).resultView.setText("");
        input = "";
        ((CalculatorActivity) this.view).formulaView.setText("");
    }

    /**
     * Appends to the text currently shown, e.g. input "12" and digit 3 give "123", which
     * showResult writes back into input.
     */
    public void appendDigit(int digit) {
        showResult(formatNumber(input + digit));
    }

    /**
     * Writes the formula line first, unless still fresh, then computes, e.g. accumulator 8,
     * operand 2, "divide" gives the formula 8/2 and the result 4; an operation matching no case,
     * such as "" after reset, writes and stores nothing.
     */
    public void evaluate() {

        if (!isFresh) {
            String accumulatorText = DisplayNumbers.format(accumulator);
            String operandText = DisplayNumbers.format(operand);

            // Stays empty for an unknown operation, so neither formula branch below runs.
            String symbol = "";
            switch (operation) {
                case "plus":
                    symbol = "+";
                    break;
                case "minus":
                    symbol = "-";
                    break;
                case "multiply":
                    symbol = "*";
                    break;
                case "divide":
                    symbol = "/";
                    break;
                case "modulo":
                    symbol = "%";
                    break;
                case "power":
                    symbol = "^";
                    break;
                case "root":
                    symbol = "\u221a";
                    break;
            }

            // Root is unary, so only the accumulator follows the symbol.
            if (symbol.equals("\u221a")) {
                showExpression(symbol + accumulatorText);
            } else if (!symbol.isEmpty()) {
                showExpression(accumulatorText + symbol + operandText);
            }
        }

        double d;
        switch (operation) {
            case "plus":
                storeResult(accumulator + operand);
                break;
            case "minus":
                storeResult(accumulator - operand);
                break;
            case "multiply":
                storeResult(accumulator * operand);
                break;
            case "divide":
                // A zero divisor yields 0 instead of Infinity or NaN; modulo below does the same.
                d = (operand != 0) ? accumulator / operand : 0;
                storeResult(d);
                break;
            case "modulo":
                d = (operand != 0) ? accumulator % operand : 0;
                storeResult(d);
                break;
            case "power":
                d = Math.pow(accumulator, operand);
                // e.g. pow(-8, 0.5) is NaN and pow(10, 400) is infinite; both are stored as 0.
                if (Double.isInfinite(d) || Double.isNaN(d)) {
                    d = 0;
                }
                storeResult(d);
                break;
            case "root":
                d = Math.sqrt(accumulator);
                // The root of a negative number is undefined and shown as 0, as for powers.
                if (Double.isNaN(d)) {
                    d = 0;
                }
                storeResult(d);
                break;
        }

        // From now on every evaluate also writes the formula line.
        isFresh = false;
    }

    /**
     * Text with a decimal point passes unchanged, e.g. "12." stays "12."; only exactly "0" is
     * round-tripped through DisplayNumbers.
     */
    public final String formatNumber(String numberString) {
        if (numberString.contains(".")) return numberString;

        // Re-format a lone zero
        if (numberString.equals("0")) {
            return DisplayNumbers.format(DisplayNumbers.parse(numberString));
        }

        return numberString;
    }

    public double getInputValue() {
        return DisplayNumbers.parse(input);
    }

    /**
     * e.g. type 5 and press plus: the previous operation is "", so evaluate stores nothing and the
     * accumulator becomes 5. Then type 3 and press minus: operand 3, evaluate applies plus and
     * shows 8, and input now holds "8", so the accumulator is reloaded as 8.
     */
    public void setOperation(String operation) {
        if (lastType.equals("digit")) {
            operand = getInputValue();
            evaluate();
            accumulator = getInputValue();
        }
        operatorPending = true;
        lastType = operation;
        this.operation = operation;

        // Root needs no second operand, so it is applied to the accumulator at once.
        if (operation.equals("root")) {
            evaluate();
        }
    }

    public final void reset() {
        accumulator = 0;
        operand = 0;
        operatorPending = false;
        lastType = "";
        operation = "";
        input = "";
        isFresh = true;
    }

    public final void showExpression(String expression) {
        ((CalculatorActivity) view).formulaView.setText(expression);
    }

    public void showResult(String result) {
        ((CalculatorActivity) view).resultView.setText(result);
        // Keeping input equal to the shown text lets later digits append to it and lets
        // getInputValue re-read it.
        input = result;
    }

    /**
     * Display first, then accumulator, so a chained operation starts from this value.
     */
    public final void storeResult(double result) {
        showResult(DisplayNumbers.format(result));
        accumulator = result;
    }
}
