/*
 * Fetches the current store's expense entries from a web service and lists them. onCreate reads
 * the registration id, store id, store name and staff name from the default SharedPreferences,
 * builds the request URL from the store id and starts HttpAsyncTask. That task shows a cancelable
 * progress dialog and runs the GET through JSONParsing off the main thread. Back on the main
 * thread, it parses the response as a JSON array into four parallel arrays bound to an
 * ExpListAdapter. The on-screen home button returns to ExpensesActivities, while the back key
 * opens MainActivity.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTransit_Activities_View extends Activity {

	Button btn_back_to_home;
	Button but_next,button_reset, button_submit, img_button_submit, img_button_print;	
	LinearLayout linear_next, linear_material;
	  String dt;
	  static TextView txt_data_time;
	 ImageButton img_but_data_time;
	 TextView txt_date_time;
	 TextView ver,name,api;
	 Spinner sppiner_cat,sppiner_size,sppiner_colour,sppiner_category;
	 
		String[] items={"Choose Size","6","7","9","10"};
		String[] items2={"Choose Category","KIDS","WOMEN","MEN"};
		String[] items3={"Choose Colour","White","Yellow","MistyRose","LightPink","Orange","Coral","Black"};
		
		private static final String TAG_NAME = "";

		private static String url = "";
        private static final String TAG_Link = "";
		private static final String TAG_ID = "";
		
		
		/**
		 * Parallel arrays filled in onPostExecute: entry i of the response supplies element i of
		 * each, and all four are sized to the response length.
		 */
		public String[] date_picked,comment,amount,authorised_by;
		ListView list;
		ExpListAdapter adapter;	
		ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();
		String storeId,storeName,staffName,address_put,date_time;
		String reg_id;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.stocktransit_activities_view);
			oslist = new ArrayList<HashMap<String, String>>();
			btn_back_to_home = (Button)findViewById(R.id.btn_back_to_home);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        // Missing keys fall back to an empty string, so with no stored store id the request is
	        // sent with an empty store_id parameter.
	        reg_id = prefs.getString("user_reg_id", "");
	        Log.v("s.p reg_id", reg_id);
	        
	       
	        
	        storeId = prefs.getString("user_storeId", "");
	        Log.v("s.p storeId", storeId);
	        
	        storeName = prefs.getString("user_storeName", "");
	        Log.v("s.p storeName", storeName);
	        
	        staffName = prefs.getString("user_staffName", "");
	        Log.v("s.p staffName", staffName);
			
	         
			
			btn_back_to_home.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent intent = new Intent(StockTransit_Activities_View.this, ExpensesActivities.class);
					intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();	

				}
			});
			oslist.clear();
			// The store id is appended as the store_id query parameter, and the result is kept in
			// the static url field that the async task later reads.
			url = "http://store-service.example/webservices/getExpenses.php?store_id="+storeId;
			
			System.out.println("Result : " + url);
			getEvents();		
			
			
				
		}
		private void getEvents() {
			new HttpAsyncTask().execute(url);
		}
		private class HttpAsyncTask extends AsyncTask<String, Void, String> {
			private ProgressDialog pDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				ver = (TextView) findViewById(R.id.vers);
				name = (TextView) findViewById(R.id.name);
				api = (TextView) findViewById(R.id.api);
				
		        pDialog = new ProgressDialog(StockTransit_Activities_View.this);
		        pDialog.setMessage("Please wait...");
		        pDialog.setIndeterminate(false);
		        pDialog.setCancelable(true);
		        pDialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {
				JSONParsing jParser = new JSONParsing();
				// Reads the url field rather than urls[0]; getEvents passes that same field to
				// execute, so both hold the same address.
				String result = jParser.GET(url);
				System.out.println("Result : " + result);
				return result;
			}

			// onPostExecute displays the results of the AsyncTask.
			@Override
			protected void onPostExecute(String result) {
				// Dismissed before parsing, so the dialog closes even when the response is not a
				// valid JSON array.
				pDialog.dismiss();
			
					try {
					
						// The response must be a top-level JSON array. Otherwise JSONException is
						// thrown here, only its stack trace is printed, and the list is left
						// without an adapter.
						JSONArray event = new JSONArray(result);
					
						// looping through all expense entries
						date_picked = new String[event.length()];
						comment = new String[event.length()];
						amount = new String[event.length()];
						authorised_by = new String[event.length()];
					for (int i = 0; i < event.length(); i++) {
							// getString throws JSONException when a key is absent. So one entry
							// missing date_picked, comment, amount, authorised_by, staff_id, id or
							// store_id stops the loop there, and no later rows are processed.
							JSONObject events = event.getJSONObject(i);
							date_picked[i]= String.valueOf(events.getString("date_picked"));
							
							
							comment[i] = String.valueOf(events.getString("comment"));
							amount[i] = String.valueOf(events.getString("amount"));
							authorised_by[i] = String.valueOf(events.getString("authorised_by"));
							Log.v("ManualTarget....",String.valueOf(events.getString("staff_id")));
							Log.v("ID....",String.valueOf(events.getString("id")));
							Log.v("BEATID....",String.valueOf(events.getString("store_id")));

							
										
							HashMap<String, String> map = new HashMap<String, String>();

							// adding HashList to ArrayList
							oslist.add(map);


							
							list = (ListView) findViewById(R.id.list);
							adapter = new ExpListAdapter(StockTransit_Activities_View.this.getBaseContext(), date_picked,comment,amount,authorised_by);
							list.setAdapter(adapter);
							
							
						}

						
					}
					

					catch (JSONException e) {
						e.printStackTrace();
					}

			}

		}

		@Override
		public void onBackPressed() {
			Intent intent = new Intent(StockTransit_Activities_View.this,MainActivity.class);
			startActivity(intent);
			finish();

		}
		
	}
