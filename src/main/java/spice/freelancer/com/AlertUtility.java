/*
 * Shows a message over the given activity as a long-duration toast.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.widget.Toast;

public class AlertUtility {

	public static void showToast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
