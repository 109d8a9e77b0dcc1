package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the job tests share: the backend stand-in, waiting on the app, and its login. */
final class Jobs {

    private Jobs() {
    }

    /** Starts stubs/BackendStub once for the whole JVM (the system class loader holds it). */
    static void startBackend() throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("BackendStub")
                .getMethod("start", String.class, int.class).invoke(null, "stubs/seed.txt", 80);
    }

    /** The records the backend stand-in keeps in one of its tables. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> kept(String table) throws Exception {
        return (List<Map<String, Object>>) ClassLoader.getSystemClassLoader().loadClass("BackendStub")
                .getMethod("table", String.class).invoke(null, table);
    }

    /** Runs the main looper, as the phone would, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of that type and brings it up from its intent. */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through Login_Reg_Activity and its dialog_query OK button. */
    static void logIn(String user, String password) throws Exception {
        startBackend();
        Login_Reg_Activity login = Robolectric.buildActivity(Login_Reg_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_uname1)).setText(user);
        ((EditText) login.findViewById(R.id.et_password1)).setText(password);
        login.findViewById(R.id.but_submit).performClick();
        waitFor(() -> login.dialog1 != null && login.dialog1.isShowing());
        login.dialog1.findViewById(R.id.btn_ok_query).performClick();
        nextStarted();
    }

    /** Opens the home screen and waits until it has loaded the catalogue. */
    static MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog pleaseWait = latestDialog();
        waitFor(() -> !pleaseWait.isShowing());
        return home;
    }

    /** Types part of a product name into an AutoCompleteTextView and picks the one it offers. */
    static void pick(AutoCompleteTextView field, String typed) throws InterruptedException {
        field.requestFocus();
        field.setText(typed);
        ListAdapter offered = field.getAdapter();
        waitFor(() -> offered.getCount() == 1);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** Sets the date of the date picker now showing and presses its OK button. */
    static void pickDate(int year, int month, int day) throws InterruptedException {
        waitFor(() -> latestDialog() instanceof DatePickerDialog && latestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
