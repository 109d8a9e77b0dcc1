/*
 * Reports network connectivity for a context by delegating to NetUtils.isNetworkConnected.
 */
package spice.freelancer.com;

import android.content.Context;

public class CommonUtils {

	public static boolean isInternelAvailable(Context context) {
		return NetUtils.isNetworkConnected(context);
	}
}
