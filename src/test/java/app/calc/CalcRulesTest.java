/*
 * Drives CalculatorActivity by clicking its keypad buttons, looked up by resource name, then reads
 * resultView and formulaView to check each operator, division and modulo by zero, the root key and
 * chained operations.
 */
package app.calc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calculator's rules, driven through the calculator's keypad. */
@RunWith(RobolectricTestRunner.class)
public class CalcRulesTest {
    /**
     * KEYS and IDS are parallel: the character at index i taps IDS[i], so '+' at index 10 taps
     * calc_plus; a character not in KEYS gives index -1 and an ArrayIndexOutOfBoundsException.
     */
    static final String KEYS = "0123456789+-*/%^r=C";
    static final String[] IDS = {"calc_digit_0", "calc_digit_1", "calc_digit_2", "calc_digit_3", "calc_digit_4",
            "calc_digit_5", "calc_digit_6", "calc_digit_7", "calc_digit_8", "calc_digit_9", "calc_plus", "calc_minus",
            "calc_multiply", "calc_divide", "calc_modulo", "calc_power", "calc_root", "calc_equals", "calc_clear"};

    /** Taps the keys ('r' is the root key, 'C' clear) and returns the result line. */
    public static String type(CalculatorActivity activity, String keys) {
        for (char c : keys.toCharArray()) {
            String id = IDS[KEYS.indexOf(c)];
            activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        }
        return activity.resultView.getText().toString();
    }

    static CalculatorActivity calculator() {
        Intent intent = new Intent().putExtra("FIRST_VERIFY", false).putExtra("PASSWORD", "1234");
        // setup takes the activity through create, start and resume with these extras before any
        // keys are typed.
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Clears Firebase instances so the next test's app start can initialise them again.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void eachOperation() {
        CalculatorActivity c = calculator();
        // Each later line starts with 'C', so no earlier result carries over; 7 % 2 gives 1 and 7
        // ^ 2 gives 49.
        assertEquals("9", type(c, "7+2="));
        assertEquals("5", type(c, "C7-2="));
        assertEquals("14", type(c, "C7*2="));
        assertEquals("3.5", type(c, "C7/2="));
        assertEquals("1", type(c, "C7%2="));
        assertEquals("49", type(c, "C7^2="));
        // After '=' the formula line keeps the last expression.
        assertEquals("7^2", c.formulaView.getText().toString());
    }

    @Test
    public void divisionAndModuloByZeroGiveZero() {
        CalculatorActivity c = calculator();
        // A zero divisor gives "0" for both / and % rather than an error.
        assertEquals("0", type(c, "8/0="));
        assertEquals("0", type(c, "C8%0="));
    }

    @Test
    public void root() {
        CalculatorActivity c = calculator();
        // The root key applies at once, without '=', and shows as √81.
        assertEquals("9", type(c, "81r"));
        assertEquals("\u221a81", c.formulaView.getText().toString());
        assertEquals("1.4142135623730951", type(c, "C2r"));
        // 3 - 5 = -2, and the root of a negative result gives "0".
        assertEquals("0", type(c, "C3-5=r"));
    }

    @Test
    public void chainingAppliesEachOperationInTurn() {
        CalculatorActivity c = calculator();
        // Pressing * after 2+3 evaluates the pending sum and shows 5, so operations run left to
        // right without precedence: 5 * 4 = 20.
        assertEquals("5", type(c, "2+3*"));
        assertEquals("20", type(c, "4="));
        assertEquals("5*4", c.formulaView.getText().toString());
        // the result carries on into the next operation
        assertEquals("25", type(c, "+5="));
    }
}
