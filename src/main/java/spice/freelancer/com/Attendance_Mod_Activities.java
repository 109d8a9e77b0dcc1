/*
 * Records a staff member's attendance login or logout together with the current time and street
 * address. onCreate shows the stored staff profile and reads a first GPS fix. A tap on login or
 * logout stamps the local time, checks connectivity and starts an address task, which
 * reverse-geocodes fresh coordinates into address_show. Only when an address is found does that
 * task start the matching insert task, which sends staff id, time and address to the attendance
 * service and, on a result other than "0", returns to MainActivity. The tasks hand data to each
 * other through the activity fields dt_show, address_show and reg_response.
 */
package spice.freelancer.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Silences deprecation warnings for calls used below, such as Date.toLocaleString, ProgressDialog
 * and AlertDialog.setButton(String, ...).
 */
@SuppressWarnings("deprecation")
public class Attendance_Mod_Activities extends Activity {

	Button but_login, but_logout, btn_back_to_home;
	private GPSTracker gps;
	/**
	 * Coordinates of the last fix, read in onCreate and read again in each address task's
	 * onPreExecute, so every request uses the position at tap time.
	 */
	private double latitude, longitude;
	/**
	 * Reverse-geocoding base: doInBackground appends "lat,lng&sensor=false", so latitude 12.5 and
	 * longitude 77.25 give ...address=12.5,77.25&sensor=false.
	 */
	private String URL_ADDRESS = "http://maps.google.com/maps/api/geocode/json?address=";
	/**
	 * dt holds the local time text and dt_show its percent-encoded form, and address and
	 * address_show do the same for the geocoded address; reg_response holds the last result parsed
	 * by an insert task.
	 */
	String dt, dt_show, address, address_show, staffName, storeId, storeName,
			identificationNumber,reg_id,reg_response,staffpic,identificationType;
	TextView etxt_name, etxt_id;
	WebView wv_staff;
	TextView etxt_type;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_mod_activities);
		etxt_name = (TextView) findViewById(R.id.etxt_name);
		etxt_id = (TextView) findViewById(R.id.etxt_id);
		but_login = (Button) findViewById(R.id.but_login);
		but_logout = (Button) findViewById(R.id.but_logout);
		btn_back_to_home = (Button) findViewById(R.id.btn_back_to_home);
		wv_staff=(WebView)findViewById(R.id.wv_staff);
		etxt_type=(TextView)findViewById(R.id.etxt_type);
		// Profile values saved under the user_ keys; a missing key yields an empty string, so the
		// matching view shows nothing.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		reg_id = prefs.getString("user_reg_id", "");
		Log.v("s.p reg_id", reg_id);
		storeId = prefs.getString("user_storeId", "");
		Log.v("s.p storeId", storeId);
		storeName = prefs.getString("user_storeName", "");
		Log.v("s.p storeName", storeName);
		staffName = prefs.getString("user_staffName", "");
		Log.v("s.p staffName", staffName);
		staffpic = prefs.getString("user_staffpic", "");
		Log.v("s.p staffpic", staffpic);
		identificationType = prefs.getString("user_identificationType", "");
		Log.v("s.p identificationType", identificationType);
		identificationNumber = prefs.getString("user_identificationNumber", "");
		Log.v("s.p identificationNo", identificationNumber);
		etxt_name.setText(staffName);
		etxt_type.setText(identificationType);
		etxt_id.setText(identificationNumber);
		wv_staff.loadUrl(staffpic);
		wv_staff.getSettings().setJavaScriptEnabled(true);
		// This first fix only fills latitude and longitude early; each address task reads the
		// tracker again before it builds its request.
		gps = new GPSTracker(this);

		// check if GPS enabled
		if (gps.canGetLocation()) {
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		} else {
			// Without location access the screen still opens, and the tracker's settings prompt is
			// shown instead.
			gps.showSettingsAlert();
		}
		btn_back_to_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Attendance_Mod_Activities.this,
						MainActivity.class);
				// CLEAR_TOP closes any activities above an existing MainActivity in the task and
				// brings that instance forward, instead of stacking a new copy on top of them.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		});

		but_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The timestamp is the device's local time at the moment of the tap, formatted for
				// the default locale.
				Date cal = Calendar.getInstance().getTime();
				dt = cal.toLocaleString();
				Log.v("date_time", dt);
				// Percent-encoding lets the text sit in a query parameter, with spaces becoming
				// %20 and commas %2C, because the insert task pastes dt_show straight into its
				// URL.
				dt_show = Uri.encode(dt);
				
				if (dt_show.length() == 0
						|| (!dt_show.matches("[a-zA-Z0-9._-]+"
								+ "@" + "[a-z]+" + "." + "[a-z]+")
						&& dt_show.matches("[a-zA-Z0-9._-]+"
								+ "@" + "[a-z]+" + "." + "[a-z]+" + "."
								+ "[a-z]") && dt_show.length() > 0)) {

					AlertDialog alertDialog = new AlertDialog.Builder(
							Attendance_Mod_Activities.this).create();

					// Setting Dialog Title
					alertDialog.setTitle("Warning");

					// Setting Dialog Message
					alertDialog.setMessage("Please Insert Date&Time");


					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					// Showing Alert Message
					alertDialog.show();

				} else {
					
					// Connectivity is checked only here; the geocoding and insert requests that
					// follow run without further checks, and an offline device gets only a toast.
					if (NetUtils.isNetworkConnected(Attendance_Mod_Activities.this)) {
						new GetCurrentAddress().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"No Internet Connectivity", Toast.LENGTH_LONG)
								.show();
					}

				}

			}
		});
		// Same steps as the login handler, except that the chain ends in the logout service.
		but_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date cal = Calendar.getInstance().getTime();
				dt = cal.toLocaleString();
				Log.v("date_time", dt);

				dt_show = Uri.encode(dt);	

				if (dt_show.length() == 0
						|| (!dt_show.matches("[a-zA-Z0-9._-]+"
								+ "@" + "[a-z]+" + "." + "[a-z]+")
						&& dt_show.matches("[a-zA-Z0-9._-]+"
								+ "@" + "[a-z]+" + "." + "[a-z]+" + "."
								+ "[a-z]") && dt_show.length() > 0)) {

					AlertDialog alertDialog = new AlertDialog.Builder(
							Attendance_Mod_Activities.this).create();

					// Setting Dialog Title
					alertDialog.setTitle("Warning");

					// Setting Dialog Message
					alertDialog.setMessage("Please Insert Date&Time");


					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					// Showing Alert Message
					alertDialog.show();

				} else {
					
					if (NetUtils.isNetworkConnected(Attendance_Mod_Activities.this)) {
						new GetCurrentAddress_logout().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"No Internet Connectivity", Toast.LENGTH_LONG)
								.show();
					}

				}

			}
		});

	}

	/**
	 * Unlike the home button, this sets no CLEAR_TOP flag before starting MainActivity and
	 * finishing this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Attendance_Mod_Activities.this,
				MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Logout counterpart of GetCurrentAddress: it runs the same reverse-geocoding steps, but a
	 * found address starts insert_logout_data.
	 */
	private class GetCurrentAddress_logout extends
			AsyncTask<Void, Void, Void> {
		private ProgressDialog aDialog;
		String state, district, checktype;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request and refreshes the coordinates that the
			// background step will read.
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			// Cleared so that onPostExecute can tell whether this run found an address, rather
			// than seeing one left over from an earlier tap.
			address_show = null;
			aDialog = new ProgressDialog(Attendance_Mod_Activities.this);
			aDialog.setMessage("Fetching  Current address..");
			// The back key cannot dismiss it, so it stays up over the screen until onPostExecute
			// closes it.
			aDialog.setCancelable(false);
			aDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// building the url to get the address
			String formatedAddressURL = URL_ADDRESS
					+ Double.toString(latitude) + ","
					+ Double.toString(longitude) + "&" + "sensor=false";
			Log.i("ADDRESS", formatedAddressURL);
			ServiceHandler serviceClient = new ServiceHandler();
			String jsonV = serviceClient.makeServiceCall(formatedAddressURL,
					1);
			Log.e("Response: ", "> " + jsonV);

			// A null body means no response was read; address_show then stays null and
			// onPostExecute reports a network error.
			if (jsonV != null) {
				JSONObject jsonObjV;
				try {
					jsonObjV = new JSONObject(jsonV);
					if (jsonObjV != null) {
						// Only the first result is used. getJSONArray throws when "results" is
						// missing, and that lands in the outer catch with address_show still null.
						JSONArray addressList = jsonObjV.getJSONArray("results");
						// An empty list, for example when the service finds no match, leaves
						// address_show null.
						if (addressList.length() > 0) {
							JSONObject vObj = (JSONObject) addressList.get(0);
							address = vObj.getString("formatted_address");
							// Set before the components are read, so a failure in the inner block
							// below still leaves a usable address.
							address_show = Uri.encode(address);

							// A separate catch, so that a missing or malformed address_components
							// array does not discard the formatted address already stored.
							try {
								JSONArray options = ((JSONObject) addressList
										.get(0))
										.getJSONArray("address_components");
								Log.e("Responseing: ", "> " + options);
								Log.e("Check the type", "" + options.length());
								for (int i = 0; i < options.length(); i++) {
									JSONObject rsObj = (JSONObject) options
											.get(i);
									// getString coerces the types array to its JSON text, so
									// contains() looks for the type name as a substring of that
									// text; a missing "types" key throws into the inner catch.
									checktype = rsObj.getString("types");
									Log.i("Check the types1", "" + checktype);
									if (checktype
											.contains("administrative_area_level_1")) {
										state = rsObj.getString("long_name");
										Log.i("Check the typee1", ""
												+ state);

									}
									if (checktype
											.contains("administrative_area_level_2")) {
										district = rsObj
												.getString("long_name");
										Log.i("Check the type2", "" + district);

									}

								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			} else {
				Log.e("JSON Data", "Didn't receive any data from server!");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (aDialog.isShowing()) {
				aDialog.dismiss();
				
			}
			// The insert task is created here, after address_show is set, because its URL field is
			// built from dt_show and address_show when the object is constructed.
			if (address_show != null) {
				new insert_logout_data().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Login path: reverse-geocodes the current position into address_show and, on success, starts
	 * insert_login_data.
	 */
	private class GetCurrentAddress extends AsyncTask<Void, Void, Void> {
		private ProgressDialog aDialog;
		String state, district, checktype;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			address_show = null;
			aDialog = new ProgressDialog(Attendance_Mod_Activities.this);
			aDialog.setMessage("Fetching  Current address..");
			aDialog.setCancelable(false);
			aDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// building the url to get the address
			String formatedAddressURL = URL_ADDRESS
					+ Double.toString(latitude) + ","
					+ Double.toString(longitude) + "&" + "sensor=false";
			Log.i("ADDRESS", formatedAddressURL);
			ServiceHandler serviceClient = new ServiceHandler();
			String jsonV = serviceClient.makeServiceCall(formatedAddressURL,
					1);
			Log.e("Response: ", "> " + jsonV);

			if (jsonV != null) {
				JSONObject jsonObjV;
				try {
					jsonObjV = new JSONObject(jsonV);
					if (jsonObjV != null) {
						JSONArray addressList = jsonObjV.getJSONArray("results");
						if (addressList.length() > 0) {
							JSONObject vObj = (JSONObject) addressList.get(0);
							address = vObj.getString("formatted_address");
							address_show = Uri.encode(address);

							try {
								JSONArray options = ((JSONObject) addressList
										.get(0))
										.getJSONArray("address_components");
								Log.e("Responseing: ", "> " + options);
								Log.e("Check the type", "" + options.length());
								for (int i = 0; i < options.length(); i++) {
									JSONObject rsObj = (JSONObject) options
											.get(i);
									checktype = rsObj.getString("types");
									Log.i("Check the types1", "" + checktype);
									if (checktype
											.contains("administrative_area_level_1")) {
										state = rsObj.getString("long_name");
										Log.i("Check the typee1", ""
												+ state);

									}
									if (checktype
											.contains("administrative_area_level_2")) {
										district = rsObj
												.getString("long_name");
										Log.i("Check the type2", "" + district);

									}

								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			} else {
				Log.e("JSON Data", "Didn't receive any data from server!");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (aDialog.isShowing()) {
				aDialog.dismiss();
			}
			// A null address means the request, the JSON parse or the results list failed, so the
			// insert is skipped and only a toast is shown.
			if (address_show != null) {
				new insert_login_data().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Sends the login record and reads the service's reply; it must be created only after dt_show
	 * and address_show hold this tap's values.
	 */
	public class insert_login_data extends AsyncTask<Void, Void, Void> {
		public AlertDialog mAlertDialog;
		/**
		 * Built once, when the task object is created, from reg_id, dt_show and address_show as
		 * they are then; for example, staff id 17 gives staff_id=17&login_time=encoded
		 * time&login_location=encoded address.
		 */
		String url ="http://www.attendance-server.example/webservices/staffAttendance.php?staff_id="+reg_id+"&login_time="+dt_show+"&login_location="+address_show;

		/**
		 * Reply elements named attendance are scanned, and the result child of each one is read.
		 */
		private static final String TAG_POST = "attendance";
		private static final String TAG_Response = "result";


		protected void onPreExecute() {
			super.onPreExecute();
			
			Log.v("Send Url_login", url);

			try {
				mAlertDialog = new ProgressDialog(
						Attendance_Mod_Activities.this);
				// The back key can dismiss it but touches outside cannot, so a stray tap does not
				// hide it while the request runs.
				mAlertDialog.setCancelable(true);
				mAlertDialog.setMessage("Please Wait...");
				mAlertDialog.show();
				mAlertDialog.setCanceledOnTouchOutside(false);

			} catch (Exception e) {
				Log.v("Error in onprogress :", e.toString());
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(url); // getting XML from URL
				Document doc = parser.getDomElement(xml); // getting DOM element

				NodeList nl = doc.getElementsByTagName(TAG_POST);

				// With several attendance elements the last one's result wins; with none,
				// reg_response keeps whatever value it held before.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					reg_response = parser.getValue(e, TAG_Response).toString();
					Log.v("login reg_response", reg_response);

				}

			} catch (final Exception e) {

				// Any failure, including a null document, is reported by a toast posted to the UI
				// thread, since doInBackground runs off that thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Network Error", Toast.LENGTH_LONG).show();
						
					}
				});

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// If the progress dialog was never created, the NullPointerException here is
				// caught below and nothing else happens.
				if (mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();

				}
				// Any non-null result other than "0" counts as success; a "0" or no result keeps
				// the user on this screen, with the dialog closed and no message.
				if (reg_response != null && !reg_response.equals("0")) {
					Toast.makeText(Attendance_Mod_Activities.this,
							"Your Login Submitted...",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Attendance_Mod_Activities.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}

			} catch (Exception e) {
				Log.v("Error in onprogress :", e.toString());
			}

		}
	}

	/**
	 * Logout counterpart of insert_login_data; it differs in the service path, the query names and
	 * the reply element it reads.
	 */
	public class insert_logout_data extends AsyncTask<Void, Void, Void> {
		public AlertDialog mAlertDialog;
		/**
		 * Built when the task is constructed, from the current reg_id, dt_show and address_show,
		 * like the login URL.
		 */
		String url = "http://www.attendance-server.example/webservices/logout.php?staff_id="
				+ reg_id + "&logout_time=" + dt_show + "&logout_location=" + address_show;

		private static final String TAG_POST = "staff";
		private static final String TAG_Response = "result";

		protected void onPreExecute() {
			super.onPreExecute();
			
			Log.v("Send Url_login", url);

			try {
				mAlertDialog = new ProgressDialog(
						Attendance_Mod_Activities.this);
				mAlertDialog.setCancelable(true);
				mAlertDialog.setMessage("Please Wait...");
				mAlertDialog.show();
				mAlertDialog.setCanceledOnTouchOutside(false);

			} catch (Exception e) {
				Log.v("Error in onprogress :", e.toString());
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(url); // getting XML from URL
				Document doc = parser.getDomElement(xml); // getting DOM element

				NodeList nl = doc.getElementsByTagName(TAG_POST);

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					reg_response = parser.getValue(e, TAG_Response).toString();
					Log.v("login reg_response", reg_response);

				}

			} catch (final Exception e) {

				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Network Error", Toast.LENGTH_LONG).show();
						
					}
				});

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				if (mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();

				}
				// Same success rule as login: only a non-null result other than "0" shows the
				// toast and returns to MainActivity.
				if (reg_response != null && !reg_response.equals("0")) {
					Toast.makeText(Attendance_Mod_Activities.this,
							"Your Logout Submitted...",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Attendance_Mod_Activities.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}

			} catch (Exception e) {
				Log.v("Error in onprogress :", e.toString());
			}

		}
	}
}
