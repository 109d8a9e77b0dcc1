/*
 * Interprets a login reply: status "1" saves user_id and the given username to AppPreferences and
 * returns true, while status "0" shows error_msg as a toast and returns false.
 */
package spice.freelancer.com;

import android.app.Activity;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	public static boolean parseLoginResponse(Activity context,
			String username, String loginRes) throws JSONException {
		Boolean status = false;
		JSONObject res = new JSONObject(loginRes);
		AppPreferences pref = new AppPreferences(context);
		// A missing or other status returns false with no message; malformed text, or a missing
		// user_id or error_msg, throws JSONException to the caller.
		if (res.has("status")) {
			if (res.getString("status").equalsIgnoreCase("1")) {
				pref.setUserId(res.getString("user_id"));
				pref.setUserName(username);

				status = true;
			} else if (res.getString("status").equalsIgnoreCase("0")) {
				AlertUtility.showToast(context, res.getString("error_msg"));
				status = false;
			}
		}
		return status;
	}
}
