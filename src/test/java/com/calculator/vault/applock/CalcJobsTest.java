/*
 * End-to-end tests for the calculator PIN lock run against a real local backend. The shared
 * BackendServer is created once for the class, and each test points the app's AccountService at
 * it. A test drives an activity through Robolectric, then checks the stored preferences, the next
 * started activity or dialog, and what the backend recorded in emails and sentMails. Network
 * replies come back asynchronously, so waitFor idles the main looper until a condition holds.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import app.ads2.AdConfigUtil;
import app.calc.CalcRulesTest;
import app.network.AccountService;
import app.network.RetrofitClient;
import backend.BackendServer;

/** Jobs J5 to J10: create the PIN, link the recovery e-mail, arithmetic, unlock, forgot PIN, security question. */
@RunWith(RobolectricTestRunner.class)
public class CalcJobsTest {
    /**
     * Shared by all tests, so emails and sentMails keep entries from earlier tests in the same
     * run.
     */
    static BackendServer server;
    App app;
    AdConfigUtil prefs;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's data lives in a new temporary JSON file, so each run starts with its own
        // store.
        server = new BackendServer(0, File.createTempFile("backend", ".json"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void pointAppAtBackend() {
        // Runs before each test, so a test that aimed the app elsewhere, such as the 503 test,
        // never affects the next one.
        pointAppAt(server.baseUrl());
        app = (App) RuntimeEnvironment.getApplication();
        prefs = new AdConfigUtil(app);
    }

    /**
     * Rebuilds App.appService against baseUrl. The cached retrofit field is nulled and the
     * property is set only around getRetrofit, so this service is built while backend.base_url
     * holds baseUrl.
     */
    static void pointAppAt(String baseUrl) {
        System.setProperty("backend.base_url", baseUrl);
        RetrofitClient.retrofit = null;
        App.appService = RetrofitClient.getRetrofit().create(AccountService.class);
        // Both are undone, so a later getRetrofit call outside this method sees neither the
        // property nor this client.
        System.clearProperty("backend.base_url");
        RetrofitClient.retrofit = null;
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 6000 rounds of 10 ms, about a minute. Each round idles the main looper so queued
        // callbacks, such as network replies, can run.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    CalculatorActivity calculator(boolean firstVerify) {
        // The stored PIN goes in as PASSWORD. It is null when the test stored none, as in j7.
        Intent intent = new Intent(app, CalculatorActivity.class).putExtra("FIRST_VERIFY", firstVerify)
                .putExtra("PASSWORD", prefs.getString(R.string.pin_code_lock));
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
    }

    @Test
    public void j5CreatePin() {
        Intent intent = new Intent(app, ConfigurePasswordActivity.class).putExtra("ACTION", "ACTION_CREATE");
        ConfigurePasswordActivity a = Robolectric.buildActivity(ConfigurePasswordActivity.class, intent).setup().get();
        EditText pin = a.findViewById(R.id.calc_password), confirm = a.findViewById(R.id.calc_confirm_password);
        // "123" is rejected as too short, while "1234" is accepted below, which puts the minimum
        // at four digits.
        pin.setText("123");
        confirm.setText("123");
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.set_minimum_password), pin.getError().toString());
        pin.setText("1234");
        confirm.setText("1235");
        a.submitButton.performClick();
        // A mismatch sets the error on the confirm field and stores nothing, as the null check on
        // the next line shows.
        assertEquals(a.getString(R.string.not_match_password), confirm.getError().toString());
        assertEquals(null, prefs.getString(R.string.pin_code_lock));
        confirm.setText("1234");
        a.submitButton.performClick();
        assertEquals("1234", prefs.getString(R.string.pin_code_lock));
        // A created PIN is saved both as the lock PIN and as the dial launch number.
        assertEquals("1234", prefs.getString(R.string.pref_key_dial_launch_number));
        assertEquals(RecoverySecurityLockActivity.class.getName(),
                name(shadowOf(a).getNextStartedActivityForResult().intent));
    }

    @Test
    public void j6LinkRecoveryEmailThenConfirmPin() throws Exception {
        prefs.put(R.string.pin_code_lock, "1234").commit();
        RecoverySecurityLockActivity a = Robolectric.buildActivity(RecoverySecurityLockActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        // Sign-in starts an account picker for a result. The picked account name is fed back by
        // hand.
        a.signInButton.performClick();
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "owner@example.com"));
        // The verify screen starts only after the add_email reply is handled, so its appearance
        // marks the end of the network call.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals("owner@example.com", AdConfigUtil.getRecoveryEmail(a));
        assertTrue(server.emails.containsValue("owner@example.com"));

        ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
        // The PIN is confirmed on the calculator with request code 100 and FIRST_VERIFY set.
        assertEquals(100, verify.requestCode);
        assertTrue(verify.intent.getBooleanExtra("FIRST_VERIFY", false));
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class, verify.intent).setup().get();
        // Typing the PIN and "=" makes the calculator finish with RESULT_OK. That result is passed
        // back to open the vault.
        CalcRulesTest.type(calc, "1234=");
        assertTrue(calc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calc).getResultCode());
        shadow.receiveResult(verify.intent, shadowOf(calc).getResultCode(), shadowOf(calc).getResultIntent());
        Intent vault = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), name(vault));
        assertTrue(vault.getBooleanExtra("Password_match", false));
    }

    @Test
    public void j7Arithmetic() {
        CalculatorActivity c = calculator(false);
        // The result shows "15", and the formula line keeps the expression "12+3".
        assertEquals("15", CalcRulesTest.type(c, "12+3="));
        assertEquals("12+3", c.formulaView.getText().toString());
    }

    @Test
    public void j8PinOpensVaultOtherNumbersCalculate() {
        prefs.put(R.string.pin_code_lock, "1234").commit();
        CalculatorActivity c = calculator(false);
        // A number other than the PIN only calculates and opens nothing.
        assertEquals("4321", CalcRulesTest.type(c, "4321="));
        assertEquals(null, shadowOf(c).getNextStartedActivity());
        // "C" clears the display first, so "1234=" is read as the PIN alone.
        CalcRulesTest.type(c, "C1234=");
        Intent vault = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), name(vault));
        assertTrue(vault.getBooleanExtra("Password_match", false));
        assertTrue(c.isFinishing());
    }

    /**
     * Way 0 is recovery by e-mail and way 1 is the security question, as the tests below use them.
     */
    static void chooseForgotPinWay(CalculatorActivity c, int way) {
        c.findViewById(R.id.calc_forgot_pin).performClick();
        AlertDialog ways = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item at index way in the latest dialog, which is the list of ways.
        ways.getListView().performItemClick(null, way, way);
    }

    @Test
    public void j9ForgotPinByEmail() throws Exception {
        prefs.put(R.string.pin_code_lock, "1234").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_email", "owner@example.com").commit();
        // Stored under the empty key, so forgot_password finds the address the same way add_email
        // would have stored it.
        server.emails.put("", "owner@example.com"); // as the app's add_email records it (no package name)
        CalculatorActivity c = calculator(false);
        chooseForgotPinWay(c, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your password has been sent to owner@example.com", message.getText().toString());
        // The most recent mail the backend sent carries the PIN.
        assertEquals("Your PIN is: 1234", server.sentMails.get(server.sentMails.size() - 1).text);
    }

    @Test
    public void j9ForgotPinBySecurityQuestion() {
        prefs.put(R.string.pin_code_lock, "1234").commit();
        prefs.put(R.string.preference_security_question, "Your first pet?").commit();
        prefs.put(R.string.preference_security_answer, "Rex").commit();
        CalculatorActivity c = calculator(false);
        chooseForgotPinWay(c, 1);
        Intent recover = shadowOf(c).getNextStartedActivity();
        RecoverPasswordActivity r = Robolectric.buildActivity(RecoverPasswordActivity.class, recover).setup().get();
        assertEquals("Your first pet?", r.questionTextView.getText().toString());
        r.answerEditText.setText("Tom");
        r.resetButton.performClick();
        // A wrong answer only shows a toast, and the screen stays open.
        assertEquals(r.getString(R.string.answer_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        // " rex " matches the stored "Rex", so the check ignores surrounding spaces and letter
        // case.
        r.answerEditText.setText(" rex ");
        r.resetButton.performClick();
        Intent reset = shadowOf(r).getNextStartedActivity();
        assertEquals(ConfigurePasswordActivity.class.getName(), name(reset));
        assertEquals("ACTION_RESET_PASSWORD", reset.getStringExtra("ACTION"));
    }

    @Test
    public void j6_j9_serverErrorClosesProgressDialog() throws Exception {
        // A throwaway server on a free loopback port. Every request gets 503 with no body, so both
        // account calls fail.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        down.start();
        try {
            // Each call is made against the failing server. @Before points the app back at the
            // real backend for the next test.
            pointAppAt("http://127.0.0.1:" + down.getAddress().getPort() + "/");
            prefs.put(R.string.pin_code_lock, "1234").commit();
            RecoverySecurityLockActivity a = Robolectric.buildActivity(RecoverySecurityLockActivity.class).setup().get();
            a.signInButton.performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "owner@example.com"));
            // Both flows must close their progress dialog after the error instead of leaving it
            // showing.
            waitFor(() -> !a.progressDialog.isShowing());

            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_email", "owner@example.com").commit();
            chooseForgotPinWay(calculator(false), 0);
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
        } finally {
            // Stops at once even if an assertion failed.
            down.stop(0);
        }
    }

    @Test
    public void j10SetSecurityQuestion() {
        Intent intent = new Intent(app, SetupSecurityQuestionActivity.class).putExtra("ACTION", "ACTION_SETUP")
                .putExtra("FromSettings", true);
        SetupSecurityQuestionActivity a = Robolectric.buildActivity(SetupSecurityQuestionActivity.class, intent).setup().get();
        Spinner questions = a.findViewById(R.id.spinner_question_list);
        // Index 1 of question_list is expected to be stored as the question text.
        questions.setSelection(1);
        a.answerInput.setText("Blue");
        a.submitButton.performClick();
        assertEquals(a.getResources().getStringArray(R.array.question_list)[1], prefs.getString(R.string.preference_security_question));
        assertEquals("Blue", prefs.getString(R.string.preference_security_answer));
        // With FromSettings set, the next screen is SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), name(shadowOf(a).getNextStartedActivity()));
    }
}
