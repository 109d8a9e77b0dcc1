/*
 * Robolectric tests of the attendance screen. Each marking test logs in through Jobs, enables GPS,
 * opens attendance from home and only then feeds in a location. It checks that the stored staff
 * name, ID type, ID number and photo are shown, then presses login or logout. It expects the
 * success toast, a return to home, and a new record kept by the backend with the staff id, a time
 * and the place for those coordinates. Two more tests cover a login sent with staff id 70 and the
 * settings alert shown when no provider is enabled.
 */
package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Grants fine location on every call, so GPSTracker's registration is not refused, then
     * returns the shadow that lets tests toggle providers and inject fixes.
     */
    private static ShadowLocationManager location() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    /** Puts the device at lat, lng, opens attendance from home and presses login or logout. */
    private static Map<String, Object> mark(int button, double lat, double lng, String kind, String toast)
            throws Exception {
        Jobs.logIn("asha", "asha@123");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // GPS must be enabled before the screen opens, because GPSTracker registers only with
        // providers enabled at construction.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Jobs.home().findViewById(R.id.btn_attendance).performClick();
        Attendance_Mod_Activities attendance = Jobs.opened(Attendance_Mod_Activities.class);
        location().simulateLocation(here); // the device gets its fix after the screen has opened
        // Runs the main looper so the queued location update reaches the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha Rao", ((TextView) attendance.findViewById(R.id.etxt_name)).getText().toString());
        assertEquals("PAN", ((TextView) attendance.findViewById(R.id.etxt_type)).getText().toString());
        assertEquals("ABCPR1234K", ((TextView) attendance.findViewById(R.id.etxt_id)).getText().toString());
        assertEquals("http://www.shoestore.example/images/asha.png",
                shadowOf((WebView) attendance.findViewById(R.id.wv_staff)).getLastLoadedUrl());

        attendance.findViewById(button).performClick();
        Jobs.opened(MainActivity.class);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> kept = Jobs.kept(kind);
        // The newest record, last in the table, is the one this press produced.
        Map<String, Object> record = kept.get(kept.size() - 1);
        assertEquals("7", record.get("staff_id"));
        // Only checks that some time text longer than five characters was sent; the record itself
        // is the failure message.
        assertTrue(record.toString(), String.valueOf(record.get(kind + "_time")).length() > 5);
        return record;
    }

    @Test
    public void loginSendsTheTimeAndTheNearestPlace() throws Exception {
        Map<String, Object> record = mark(R.id.but_login, 12.97, 77.60, "login", "Your Login Submitted...");
        assertEquals("MG Road, Bengaluru, Karnataka, India", record.get("login_location"));
    }

    @Test
    public void logoutSendsTheTimeAndTheNearestPlace() throws Exception {
        Map<String, Object> record = mark(R.id.but_logout, 22.56, 88.36, "logout", "Your Logout Submitted...");
        assertEquals("Park Street, Kolkata, West Bengal, India", record.get("logout_location"));
    }

    @Test
    public void aLoginTheServerRefusesIsNotReportedAsSubmitted() throws Exception {
        Jobs.logIn("asha", "asha@123");
        // Replaces the staff id stored by login (7) with 70 before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_reg_id", "70").commit();
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Attendance_Mod_Activities attendance = Robolectric.buildActivity(Attendance_Mod_Activities.class)
                .setup().get();
        attendance.findViewById(R.id.but_login).performClick();
        // Waits until the latest dialog is the Please Wait... dialog and it has closed, meaning
        // the request has finished.
        Jobs.waitFor(() -> !Jobs.latestDialog().isShowing()
                && "Please Wait...".equals(shadowOf((AlertDialog) Jobs.latestDialog()).getMessage()));
        assertNotEquals("Your Login Submitted...", ShadowToast.getTextOfLatestToast());
        assertFalse(attendance.isFinishing());
    }

    @Test
    public void withoutALocationProviderTheSettingsAlertShows() throws Exception {
        // With both providers off, GPSTracker reports it cannot get a location, and the screen
        // shows the message that GPSTracker.showSettingsAlert sets.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Robolectric.buildActivity(Attendance_Mod_Activities.class).setup();
        assertEquals("GPS is not enabled. Do you want to go to settings menu?",
                shadowOf((AlertDialog) Jobs.latestDialog()).getMessage());
    }
}
