/*
 * Tracks the device position. When constructed, it registers itself for updates from each enabled
 * location provider and seeds its coordinates from that provider's last known fix. Callers check
 * canGetLocation, then read latitude and longitude, which every update overwrites. When no
 * provider is enabled, callers can use showSettingsAlert to send the user to the system location
 * settings.
 */
package spice.freelancer.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

/** The device's location, from the network and GPS providers that are enabled. */
public class GPSTracker implements LocationListener {

	private static final long MIN_TIME_BW_UPDATES = 60000; // 1 minute
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

	private final Context mContext;
	/**
	 * Set when any provider was enabled at construction, even if registering with it then failed.
	 */
	private boolean canGetLocation = false;
	/**
	 * Both stay 0.0 until a first fix arrives.
	 */
	private double latitude, longitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Network comes before GPS, so when both have a last known fix, the GPS one is the one
		// kept.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER,
				LocationManager.GPS_PROVIDER }) {
			if (!locationManager.isProviderEnabled(provider)) {
				continue;
			}
			canGetLocation = true;
			try {
				locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
			} catch (SecurityException e) {
				// Without location permission, registration throws; the error is only logged and
				// the loop moves on to the next provider.
				Log.v("GPSTracker", e.toString());
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
