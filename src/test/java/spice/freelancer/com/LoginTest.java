/*
 * Robolectric tests of login. A good login stores the staff details in default shared preferences
 * and goes home, and a later login screen goes straight home. Empty fields and a wrong password
 * are refused with dialogs. JSONParser.parseLoginResponse either stores a response or rejects it.
 * Tests that use the screen start the backend through Jobs first.
 */
package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodLoginStoresTheStaffAndGoesHome() throws Exception {
        Jobs.startBackend();
        Login_Reg_Activity login = Robolectric.buildActivity(Login_Reg_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_uname1)).setText("asha");
        ((EditText) login.findViewById(R.id.et_password1)).setText("asha@123");
        login.findViewById(R.id.but_submit).performClick();
        // The dialog is not up as soon as the click returns, so the test waits for dialog1 before
        // pressing its OK button.
        Jobs.waitFor(() -> login.dialog1 != null && login.dialog1.isShowing());
        login.dialog1.findViewById(R.id.btn_ok_query).performClick();

        // All seven values are read back from the app's default shared preferences under user_
        // keys.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("7", prefs.getString("user_reg_id", null));
        assertEquals("1", prefs.getString("user_storeId", null));
        assertEquals("Walkwell Shoes MG Road", prefs.getString("user_storeName", null));
        assertEquals("Asha Rao", prefs.getString("user_staffName", null));
        assertEquals("http://www.shoestore.example/images/asha.png", prefs.getString("user_staffpic", null));
        assertEquals("PAN", prefs.getString("user_identificationType", null));
        assertEquals("ABCPR1234K", prefs.getString("user_identificationNumber", null));
        assertEquals(MainActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // With those preferences still set, a fresh login screen starts home at once and finishes
        // itself without any input.
        Login_Reg_Activity again = Robolectric.buildActivity(Login_Reg_Activity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        Jobs.startBackend();
        Login_Reg_Activity login = Robolectric.buildActivity(Login_Reg_Activity.class).setup().get();
        EditText user = login.findViewById(R.id.et_uname1);
        EditText password = login.findViewById(R.id.et_password1);

        // With both fields empty, the user id is checked first.
        login.findViewById(R.id.but_submit).performClick();
        assertEquals("Please Insert Valid User ID", shadowOf((AlertDialog) Jobs.latestDialog()).getMessage());

        user.setText("asha");
        // A user with an empty password gets the password dialog.
        login.findViewById(R.id.but_submit).performClick();
        assertEquals("Please Insert Your Password", shadowOf((AlertDialog) Jobs.latestDialog()).getMessage());

        password.setText("wrong");
        login.findViewById(R.id.but_submit).performClick();
        // The wrong-password reply arrives later, so the test waits until the user field is
        // cleared. It then expects the password cleared too, no screen started, and the login
        // screen still open.
        Jobs.waitFor(() -> user.getText().length() == 0);
        assertEquals("Your User ID OR Password Is Incorrect.",
                shadowOf((AlertDialog) Jobs.latestDialog()).getMessage());
        assertEquals("", password.getText().toString());
        assertEquals(null, Jobs.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void parseLoginResponseStoresTheUserOrToastsTheError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 1 returns true and stores user_id and the given user name under the same keys
        // AppPreferences uses.
        assertTrue(JSONParser.parseLoginResponse(activity, "asha", "{\"status\":\"1\",\"user_id\":\"7\"}"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("7", prefs.getString("user_reg_id", null));
        assertEquals("asha", prefs.getString("user_name", null));

        // Status 0 returns false and toasts error_msg; a response with no status also returns
        // false.
        assertFalse(JSONParser.parseLoginResponse(activity, "asha",
                "{\"status\":\"0\",\"error_msg\":\"Account locked\"}"));
        assertEquals("Account locked", ShadowToast.getTextOfLatestToast());
        assertFalse(JSONParser.parseLoginResponse(activity, "asha", "{\"error_msg\":\"No status\"}"));
    }
}
