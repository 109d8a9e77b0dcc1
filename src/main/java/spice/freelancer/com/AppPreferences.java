/*
 * Stores a user id and name in the app's default shared preferences under the keys user_reg_id and
 * user_name; each setter commits at once and writes synchronously.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

	private final SharedPreferences prefs;

	public AppPreferences(Activity activity) {
		prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
	}

	public void setUserId(String userId) {
		prefs.edit().putString("user_reg_id", userId).commit();
	}

	public void setUserName(String userName) {
		prefs.edit().putString("user_name", userName).commit();
	}
}
