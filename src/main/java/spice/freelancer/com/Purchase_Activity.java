/*
 * Records a goods receipt for a supplier invoice. On start it loads the warehouse list; the date
 * button loads the invoice's products and lets the user add shortage rows, and submit posts
 * everything as one JSON object. Store and staff ids come from default shared preferences and go
 * out with each submission. Background tasks fill the spinners from server replies, and parallel
 * id lists turn a spinner position into a server id. Each shortage row owns two hidden TextViews,
 * which the submit handler reads by index; the product query reads the invoice field when the date
 * button is clicked, so the invoice number must be typed first.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Purchase_Activity extends Activity {
	
	Button btn_back_to_home,button_submit,btn_ok,img_button_submit,button_reset;
	EditText txt_invno,etx_qty,etx_qty_receive,etx_total_packages,etx_remarks;
	
	FrameLayout framelayout_shotage;
	LinearLayout linear_material,linear_shotage,linear_next;
	Dialog dialog,dialog1;
	Spinner sppiner_name,sppiner_shortages,sppiner_article_name;

	ImageButton img_but_data_time;
	/**
	 * Static so the static DatePickerFragment can write the chosen date into it; it always points
	 * at the view found by the latest onCreate.
	 */
	static TextView txt_data_time;
	TextView txt_date_time,txt_msg;
	
	
	/**
	 * Parallel to productIdViews: index i of both lists belongs to the same shortage row, because
	 * addShortageRow adds to both and the row's delete button removes from both.
	 */
	List<TextView> quantityViews = new ArrayList<TextView>();
	List<TextView> productIdViews = new ArrayList<TextView>();
	 ArrayAdapter<String> adaptercountry;
	 HttpResponse response1;
	Button but_next;
	
	String[] items = { "Choose Category", "MEN SHOES", "WOMEN SHOES", "BABY & KIDS SHOES" };
	String[] items_sppiner = { "NO", "YES" };
	String[] items2 = { "Choose Supplier", "Name 1", "Name 2", "Name 3","Name 4", "Other" };
	String[] items3 = { "Choose Product", "CAT 3 DP", "CAT 4 DP", "CAT 5 DP", "CAT 6 DP", "CAT 7 DP", "CAT 8 DP", "CAT 9 DP" };

	final Context context = this;
	String response = "No Data Found",reg_id,storeId,id_product,id_war,dt,received,id,storeName,staffName;
	
	ArrayList<HashMap<String, String>> catItems = new ArrayList<HashMap<String, String>>();
	String qty_receive;
	/**
	 * warehouseList and warehouseIdList are index-aligned, so a position in sppiner_name maps to
	 * warehouseIdList.get(pos).
	 */
	ArrayList<String> warehouseList = null;
	ArrayList<String> productList = null;
	ArrayList<String> productIdList = null;
	ArrayList<String> warehouseIdList = null;
	String id_product_pos;
	String invno,total_packages,warehouse_id,warehousename,warehouse_name,product_name;
	/**
	 * One object is kept for the life of the screen; put overwrites existing keys, so a second
	 * submit replaces values rather than adding new ones.
	 */
	JSONObject parentData = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_activity);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Missing preferences give empty strings, which are then sent as store_id and staff_id.
		reg_id = prefs.getString("user_reg_id", "");
		Log.v("s.p reg_id",reg_id);
		storeId = prefs.getString("user_storeId", "");
		Log.v("s.p storeId",storeId);
		storeName = prefs.getString("user_storeName", "");
		Log.v("s.p storeName",storeName);
		staffName = prefs.getString("user_staffName", "");
		Log.v("s.p staffName",staffName);
		
		btn_back_to_home = (Button) findViewById(R.id.btn_back_to_home);
		txt_date_time = (TextView) findViewById(R.id.txt_date_time);
		img_but_data_time= (ImageButton)findViewById(R.id.img_but_data_time);
		txt_data_time = (TextView) findViewById(R.id.txt_data_time);
		img_button_submit= (Button)findViewById(R.id.img_button_submit);
		
		etx_qty_receive= (EditText)findViewById(R.id.etx_qty_receive);
		etx_total_packages= (EditText)findViewById(R.id.etx_total_packages);
		etx_remarks= (EditText)findViewById(R.id.etx_remarks);
		txt_invno= (EditText)findViewById(R.id.txt_invno);
		
		sppiner_name= (Spinner)findViewById(R.id.sppiner_name);
		sppiner_shortages= (Spinner) findViewById(R.id.sppiner_shortages);
		linear_shotage= (LinearLayout)findViewById(R.id.linear_shotage);
		but_next= (Button)findViewById(R.id.but_next);
		linear_material= (LinearLayout)findViewById(R.id.linear_material);
		linear_next= (LinearLayout)findViewById(R.id.linear_next);
		framelayout_shotage= (FrameLayout)findViewById(R.id.framelayout_shotage);
		
		sppiner_article_name= (Spinner) findViewById(R.id.sppiner_article_name);
		etx_qty= (EditText)findViewById(R.id.etx_qty);
		
		// These lists must exist before getEvents, because the warehouse callback appends to
		// warehouseIdList without creating it.
		warehouseList = new ArrayList<String>();
		productList = new ArrayList<String>();
		productIdList = new ArrayList<String>();
		warehouseIdList = new ArrayList<String>();
		// Starts the warehouse download; sppiner_name gets its adapter only when that task
		// finishes.
		getEvents();
		
		btn_back_to_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Purchase_Activity.this,MainActivity.class);
				// CLEAR_TOP brings an existing MainActivity forward and closes the activities
				// above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		img_button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				invno = txt_invno.getText().toString().trim();
				qty_receive = etx_qty_receive.getText().toString().trim();
				total_packages = etx_total_packages.getText().toString().trim();
				
				// Both arrays are sized from the lists and filled with the same index, which
				// relies on the two lists always having equal sizes.
				String[] productIds = new String[productIdViews.size()];
				String[] quantities = new String[quantityViews.size()];
				JSONArray filterArr = new JSONArray();
				// Each row becomes {"product_id", "quantity"}; two rows holding product 12 qty 3
				// and product 15 qty 0 give a two-element array.
				for (int i = 0; i < productIdViews.size(); i++) {
						productIds[i] = String.valueOf(productIdViews.get(i).getText().toString());
						quantities[i] = String.valueOf(quantityViews.get(i).getText().toString());
						Log.v("t....", productIds[i]);
						Log.v("t5....", quantities[i]);
						try {
							JSONObject filterJson = new JSONObject();
							filterJson.put("product_id", productIds[i]);
							filterJson.put("quantity", quantities[i]);
						
							filterArr.put(filterJson);
						} catch (Exception e) {
						}
				}
			try {
				parentData.put("store_id", storeId);
				parentData.put("staff_id", reg_id);
				parentData.put("inv_no", invno);
				// warehouse_id is set only by the warehouse spinner's listener; while it is null,
				// org.json's put removes the key, so the request then has no warehouse_id.
				parentData.put("warehouse_id", warehouse_id);
				// Holds the picker's yyyy-MM-dd text, or the layout's initial text if no date was
				// picked.
				parentData.put("invoice_date", txt_data_time.getText().toString());
				parentData.put("quantity_received", qty_receive);
				parentData.put("total_packages", total_packages);
				parentData.put("remarks", etx_remarks.getText().toString());
				parentData.put("shortage_details", filterArr);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
						Log.v("t5....", parentData.toString());
				// The post runs in the background; the screen stays open until the reply decides
				// what happens next.
				postData();
			}
		});
		
		final Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		// Uses the device locale format and is only shown as a label, never submitted.
		dt = date.toLocaleString();
		txt_date_time.setText("Date : "+ dt.toString());
		
		img_but_data_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog does not block, so the product query starts at once with the invoice
				// number as it stands at this click, not after a date is chosen.
				showTruitonDatePickerDialog(v);
				getEvents_Product();
			}
		});
		
		// NO sits at position 0, so the default selection keeps the shortage section hidden.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, items_sppiner);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_item);
		sppiner_shortages.setAdapter(adapter2);
		
		sppiner_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
					long arg3) {
				 // pos indexes warehouseIdList in the same order HttpAsyncTask built
				 // warehouseList.
				 warehouse_id = warehouseIdList.get(pos);
				 Log.v("get warehouse_id", warehouse_id);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		sppiner_shortages.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View arg1,
							int pos, long arg3) {
						// Compares the label text; YES is the second entry of items_sppiner.
						if (sppiner_shortages.getSelectedItem().toString().equals("YES")) {
							framelayout_shotage.setVisibility(View.VISIBLE);
						   // The listener is replaced each time YES is chosen, so one click on
						   // but_next still adds exactly one row.
						   but_next.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									addShortageRow();
								}
							});
						}else {
							// INVISIBLE keeps the layout space, and rows already added stay in
							// productIdViews and quantityViews, so they are still submitted.
							framelayout_shotage.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		}//oncreate
	
		/**
		 * doInBackground posts to its own copy of the address and does not read the argument
		 * passed here.
		 */
		public void postData() 
		{// call AsynTask to perform network operation on separate thread
			String stockUrl = "http://www.inventory-host.example/webservices/addstock.php";
			new HttpAsyncTaskPost().execute(stockUrl);
	
		}

		public class HttpAsyncTaskPost extends AsyncTask<String, String, String> 
			{
			protected void onPreExecute() 
			{
				super.onPreExecute();
				Toast.makeText(getBaseContext(), "Please wait your order has been received...", Toast.LENGTH_LONG).show();
		    	}
		    
		    	protected String doInBackground(String... data) 
		    	{
			    	String result = "";
			    	try 
				    {
		    		System.out.println("Here1");
		    		// Backslashes are removed only in this log line; the body actually sent keeps
		    		// org.json's escaping.
		    		System.out.println("Here2_so_Activity"+parentData.toString().replaceAll("\\\\", ""));
		    		
		    		HttpClient httpClient = new DefaultHttpClient();
		    		HttpPost request = new HttpPost("http://www.inventory-host.example/webservices/addstock.php"); 	
		    		
					StringEntity params = new StringEntity(parentData.toString());
				    params.setContentType("application/json");
				    request.setEntity(params);
				    response1 = httpClient.execute(request);
				    // A non-200 status returns the empty string, which onPostExecute reports as a
				    // network error, the same as any exception in this block.
				    if (response1.getStatusLine().getStatusCode() != 200) {
				    	return result; // the server refused the GRN
				    }
				    
				    HttpEntity entity = response1.getEntity();
				    InputStream inputstream = entity.getContent();
				    // Any non-empty body counts as success; its content is only logged.
				    String resultstring = convertStreamToString(inputstream);
				     Log.v("loginv_resultstring", resultstring);
				     inputstream.close();
				     result = resultstring;
				    Log.v("purchase result", result);
				    System.out.println("Here4");
		    	   	} 
			    	catch (Exception e) 
			    	{
			    	} 
				    return result;
		    	}
		    
		    	protected void onPostExecute(String result) 
		    	{
			    	// Empty means a non-200 status, an exception or an empty reply body.
			    	if (result.length() == 0) {
			    		Toast.makeText(getBaseContext(), "Network Error", Toast.LENGTH_LONG).show();
			    		return;
			    	}
			    	Intent intent = new Intent(Purchase_Activity.this,MainActivity.class);
					startActivity(intent);
					finish();
		    	}//onPostExecute close
	}//json class close
		
	
		
//End json posting		
		
		
		private String convertStreamToString(InputStream is) throws IOException, JSONException {
			// readLine drops line terminators, so a reply of "a", newline, "b" becomes "ab".
			String line;
			StringBuilder total = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			try {
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
			} catch (Exception e) {
				Toast.makeText(this, "Stream Exception", Toast.LENGTH_SHORT).show();
			}
			return total.toString();
		}
		
		public void showTruitonDatePickerDialog(View v) {
			DialogFragment newFragment = new DatePickerFragment();
			newFragment.show(getFragmentManager(), "datePicker");
		}
		
		/**
		 * Static so the framework can recreate the fragment; it shares no instance state and
		 * writes only to the static txt_data_time.
		 */
		public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
		{
			public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				// The picker opens on today's date.
				return new DatePickerDialog(getActivity(), this, year, month, day);
			}

			public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
			// Show the chosen date as yyyy-MM-dd
						monthOfYear = monthOfYear + 1;
						String monthofYear = monthOfYear + "";
						String dateofmonth = dayOfMonth + "";
						// The picker's month is zero-based, so one is added first; picking the
						// third day of the first month gives month 0+1=1, padded to "01", and day
						// "03".
						if (monthOfYear < 10) {
							monthofYear = "0" + monthOfYear;
						}
						if (dayOfMonth < 10) {
							dateofmonth = "0" + dayOfMonth;
						}
						txt_data_time.setText(year + "-" + monthofYear + "-"+ dateofmonth);
					}
		}
		
		
		/**
		 * Starts a fresh instance of the same activity class, then finishes the given one.
		 */
		public static void restartActivity(Activity activity) {
			Intent intent = new Intent();
			intent.setClass(activity, activity.getClass());
			activity.startActivity(intent);
			activity.finish();
		}
		
		/**
		 * Written by both loaders as a record of the last address requested; the tasks take their
		 * address from the execute argument instead.
		 */
		String url;
		void getEvents() {
			String warehouseUrl = "http://inventory-host.example/webservices/warehouse.php";
			this.url = warehouseUrl;
			new HttpAsyncTask().execute(warehouseUrl);
		}
		
		void getEvents_Product() {
			String productUrl = "http://www.inventory-host.example/webservices/getProductByInvoice.php?store_id="+
		 storeId+"&inv_no="+Uri.encode(txt_invno.getText().toString().trim());
			Log.v("productUrl", productUrl);
			this.url = productUrl;
			new HttpAsyncTaskProduct().execute(productUrl);
		}
		
		
		/**
		 * Expects a JSON array of objects with "id" and "product_name", and rebinds the
		 * activity-level article spinner.
		 */
		class HttpAsyncTaskProduct extends AsyncTask<String, Void, String> {
			private ProgressDialog pDialog;
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Purchase_Activity.this);
				pDialog.setMessage("Please wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}
			protected String doInBackground(String... urls) {
				JSONParsing jParser = new JSONParsing();
				String result = jParser.GET(urls[0]);
				System.out.println("Result : " + result);
				return result;
			}
			protected void onPostExecute(String result) {
				pDialog.dismiss();
				try {
					// New list objects replace the fields, so rows created earlier keep the lists
					// they captured, and their spinner positions still match their ids.
					productList = new ArrayList<String>();
					productIdList = new ArrayList<String>();
					// If the reply is not a JSON array, a toast shows the error and the freshly
					// emptied lists remain.
					JSONArray event = new JSONArray(result);
					for (int i = 0; i < event.length(); i++) {
						JSONObject jobject = event.getJSONObject(i);
						id_product = String.valueOf(jobject.getString("id"));
						product_name = String.valueOf(jobject.getString("product_name"));
						productList.add(product_name);
						productIdList.add(id_product);	
					}
					if (pDialog.isShowing()) {
								pDialog.dismiss();
							}
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
									getBaseContext(), android.R.layout.simple_spinner_item,
									productList);
							dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// This is the spinner found in onCreate, not the spinners inside
							// shortage rows.
							sppiner_article_name.setAdapter(dataAdapter);
			         }
				catch (JSONException e) {
					Toast.makeText(Purchase_Activity.this, e.toString(), Toast.LENGTH_SHORT).show();		
				}
			}
		}
		
	/**
	 * Loads warehouses as a JSON array of objects with "id" and "warehouse_name" into
	 * sppiner_name.
	 */
	class HttpAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog pDialog;
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Purchase_Activity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		protected String doInBackground(String... urls) {
			JSONParsing jParser = new JSONParsing();
			String result = jParser.GET(urls[0]);
			System.out.println("Result : " + result);
			return result;
		}

		protected void onPostExecute(String result) {
			pDialog.dismiss();
			try {
				// Only warehouseList is recreated; warehouseIdList is the onCreate list, and the
				// two stay aligned when this runs once, as it does from onCreate.
				warehouseList = new ArrayList<String>();
				JSONArray event = new JSONArray(result);
				for (int i = 0; i < event.length(); i++) {
					JSONObject jobject = event.getJSONObject(i);
					id_war = String.valueOf(jobject.getString("id"));
					warehousename = String.valueOf(jobject.getString("warehouse_name"));
					
					warehouseList.add(warehousename);
					warehouseIdList.add(id_war);
				
				}
				if (pDialog.isShowing()) {
							pDialog.dismiss();
						}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								getBaseContext(), android.R.layout.simple_spinner_item,
								warehouseList);
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sppiner_name.setAdapter(dataAdapter);
		         }
			catch (JSONException e) {
				Toast.makeText(Purchase_Activity.this, e.toString(), Toast.LENGTH_SHORT).show();		
			}
		}
	}
	
/**
 * Sends the invoice header as query parameters and reads an XML reply, taking the "received" value
 * of each "result" element.
 */
public class insert_invno_data extends AsyncTask<Void, Void, Void> {
	
	public AlertDialog mAlertDialog;
	private static final String TAG_Response = "received";
	private static final String TAG_POST = "result";
	
	/**
	 * This initializer runs when the task object is built, so invno, storeId, reg_id and
	 * warehouse_id must be set before construction; the values are not URL-encoded.
	 */
	String url = "http://www.inventory-host.example/webservices/addstock.php?inv_no="+invno+"&store_id="+ storeId +
			"&staff_id="+reg_id+"&warehouse_id="+warehouse_id;		
			
	
	@SuppressWarnings("deprecation")
	@Override
		protected void onPreExecute() {
		super.onPreExecute();
		Log.v("Send invno url", url);
		try {
			// ProgressDialog is a subclass of AlertDialog, so it fits the field's type.
			mAlertDialog = new ProgressDialog(Purchase_Activity.this);
			mAlertDialog.setCancelable(true);
			mAlertDialog.setMessage("Please Wait...");
			mAlertDialog.show();
			mAlertDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			Log.v("Error in onprogress :", e.toString());
		}
		}

	@Override
		protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			if (mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
						}
			
	// If no result element arrived, received is still null, this call throws, and the catch only
	// logs it, leaving the screen open.
	if (received.equals(received)) {
			Toast.makeText(Purchase_Activity.this, "Your Inward Stock | GRN Submitted...", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Purchase_Activity.this,MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			}
		} catch (Exception e) {
			Log.v("Error in onprogress :", e.toString());
				}
			}

	@Override
	protected Void doInBackground(Void... params)
		{
			try {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url); 
			
			NodeList nl = parser.getDomElement(xml).getElementsByTagName(TAG_POST);
			for (int i = 0; i < nl.getLength(); i++)
				{
				Element e = (Element) nl.item(i);
				// Each match overwrites received, so the last result element wins.
				received = parser.getValue(e, TAG_Response).toString();
				Log.v("received msg", received);
				
		    }
			} catch (Exception e) {
			  // The worker thread cannot show a Toast, so it is posted to the UI thread.
			  runOnUiThread(new Runnable() {
          			@Override
         			public void run() {
	Toast.makeText(getApplicationContext(), "Network Error",Toast.LENGTH_LONG).show();
            		}
        		});
				}
				return null;			
	}
	}
/**
 * Inflates one shortage row into linear_material. Its product id and quantity are mirrored into
 * two TextViews that are never added to a layout and serve only as value holders for submit.
 */
public void addShortageRow() {
	final LinearLayout row = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)) 
			.inflate(R.layout.addshortage, null, false);
	Button btn_add = (Button) row.findViewById(R.id.btn_add);
	Button btn_delete = (Button) row.findViewById(R.id.btn_delete);
	
	linear_material.addView(row);
	// These locals are found inside the new row and hide the activity fields with the same names.
	final Spinner sppiner_article_name= (Spinner) row.findViewById(R.id.sppiner_article_name);
	EditText etx_qty= (EditText) row.findViewById(R.id.etx_qty);
	
	final TextView productIdView = new TextView(this);
	productIdView.setVisibility(View.INVISIBLE);
	productIdView.setTextColor(Color.WHITE);
	productIdView.setGravity(Gravity.CENTER);
	productIdView.setTextSize(3);
	final TextView quantityView = new TextView(this);
	quantityView.setVisibility(View.INVISIBLE);
	quantityView.setTextColor(Color.WHITE);
	quantityView.setGravity(Gravity.CENTER);
	quantityView.setTextSize(3);
	quantityView.setText("0");
	
	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
			getBaseContext(), android.R.layout.simple_spinner_item,
			productList);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	// The adapter wraps the current productList; if products are not loaded yet, the spinner is
	// empty and productIdView stays "", which is then submitted as product_id.
	sppiner_article_name.setAdapter(dataAdapter);
	// Captures the current list object, which later product loads replace rather than change, so
	// ids keep matching this row's adapter.
	final List<String> productIds = productIdList; // the ids of the products this row offers
	
	sppiner_article_name.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
					productIdView.setText(productIds.get(pos));
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	
	quantityView.setText("");
				etx_qty.addTextChangedListener(new CustomTextWatcher(etx_qty, quantityView));
				// The watcher listens to etx_qty, not quantityView, so this setText does not
				// trigger it and an untouched row submits quantity "0".
				quantityView.setText("0");
				
	productIdViews.add(productIdView);
	quantityViews.add(quantityView);
	
	btn_add.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Appends another row at the bottom, the same as but_next.
			addShortageRow();
		}
	});
	btn_delete.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			linear_material.removeView(row);
			// a deleted row is no longer submitted
			productIdViews.remove(productIdView);
			quantityViews.remove(quantityView);
		}	
	});
}
@Override
public void onBackPressed() {
	Intent intent = new Intent(this, MainActivity.class);
	startActivity(intent);
	finish();
	} 
}
