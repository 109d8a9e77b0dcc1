/*
 * Lets the user pick a from date and a to date, then fetches the sales recorded for the stored
 * store in that range and shows them as a list. onCreate reads the user's store and staff details
 * from the default shared preferences and wires the buttons. The two date picker fragments write
 * yyyy-MM-dd text into static TextViews, and the search click reads that text back to build a GET
 * URL in the static url field. HttpAsyncTask fetches that URL off the UI thread through
 * JSONParsing, then parses the JSON array into parallel per-field arrays handed to
 * BeatAllocationListAdapter. Both the home button and the system back key return to MainActivity
 * and finish this screen.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences deprecation warnings for the framework ProgressDialog, AsyncTask and android.app
 * DialogFragment APIs used below.
 */
@SuppressWarnings("deprecation")
public class AttendanceActivities extends Activity
{
    private static final String TAG = "Image Upload";
    private static final String TAG_NAME = "", TAG_ID = "", TAG_Link = "";
    private static final int REQUEST_IMAGE = 100;
    
    TextView name;
    TextView api;
    TextView ver;
    
    String reg_id;
    String storeId;
    String storeName; 
    String staffName;
    String ss;
    
    Button but_next, but_del, button_reset, button_submit, img_button_print, img_button_submit;
    ImageButton img_but_data_time, img_but_data_time1;
    Button btn_back_to_home,img_button_search;
    LinearLayout linear_material, linear_next;
	Bitmap image;
	private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
	LinearLayout ll_search,ll_search3,ll_search_res;
	TextView ingsss, txt_img_name, txt_date_time, txt_address, roadshow_id_new;
	Spinner sppiner_cat, sppiner_colour, sppiner_size;
	private EditText mHeights,mWidths,mRemarks,maddressvalue ;
	 String address_put, time, file_name,date_time, imagePath;
	String imgs_one, response_att, date;
	 private TextView imageCount;
	 private ImageView imgPreview;
	 InputStream is;
	 
	 private static int IMAGE_NO = 0;
	    
	    public static final int RESULT_LOAD_IMAGE = 1;
	    public static final int RESULT_DATA_UPLOAD = 1;
	    
	    String dt;
	    
	    // GPS Location
	    private double latitude;
	    private double longitude;
	    private GPSTracker gps;
	    public EditText mlatitudes,mlongitudes,mstates,mdistricts;	
		public String[] discount_amount,sale_date;

	private String URL_ADDRESS = "http://maps.google.com/maps/api/geocode/json?address=";
	
	String[] items = {"Choose Size", "6", "7", "9", "10"};
	String[] items2 = {"Choose Category", "KIDS", "WOMEN", "MEN"};
	String[] items3 = {"Choose Colour", "White", "Yellow", "MistyRose", "LightPink", "Orange", "Coral", "Black"};
	final Context context = this;
	final String uploadFileName = "abc.jpg";
	ProgressDialog dialog = null;
	int serverResponseCode = 0;
	String upLoadServerUri = null;
	String image_url = "";
	String one_no = "1";
	String response = "1";
	
	// Camera
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	
	private static final String IMAGE_DIRECTORY_NAME = "bt_camera";
	
	private Uri fileUri;
	
	File destination;
	
	Button btnCapturePicture;
	
    
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_activities);
		
		//Initialize Buttons
		btn_back_to_home = (Button)findViewById(R.id.btn_back_to_home);	
		img_button_search = (Button)findViewById(R.id.img_button_search);	
		img_but_data_time = (ImageButton)findViewById(R.id.img_but_data_time);	
		txt_data_time = (TextView)findViewById(R.id.txt_data_time);	
		img_but_data_time1 = (ImageButton)findViewById(R.id.img_but_data_time1);	
		txt_data_time1 = (TextView)findViewById(R.id.txt_data_time1);	
		
		//View Arrays
		oslist = new ArrayList<HashMap<String, String>>();
		
		// Each value falls back to an empty string, so a missing store id produces an empty
		// store_id parameter in the search URL rather than an error.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		reg_id = prefs.getString("user_reg_id", "");
		Log.v("s.p reg_id", reg_id);
		storeId = prefs.getString("user_storeId", "");
		Log.v("s.p storeId", storeId);
		storeName = prefs.getString("user_storeName", "");
		Log.v("s.p storeName", storeName);
		staffName = prefs.getString("user_staffName", "");
		Log.v("s.p staffName", staffName);
			
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task
		// instead of stacking another copy, and finish() removes this screen as well.
		btn_back_to_home.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(AttendanceActivities.this,MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		
		img_button_search.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// Build the sales query for the selected store and date range
				oslist.clear();

	
				// The from date comes from txt_data_time1 and the to date from txt_data_time, in
				// the form the pickers write; if a picker was never used, the parameter carries
				// whatever text that view currently shows.
				url = "http://sales-portal.example/webservices/getSalesDetails.php?store_id="+storeId.toString()+"&fr_dt="+txt_data_time1.getText().toString()+"&to_dt="+txt_data_time.getText().toString();
				System.out.println("Result : " + url);
				getEvents();
			}  
		});
		
	
		// The to-date button: the picker it opens writes into txt_data_time.
		img_but_data_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				
				showTruitonDatePickerDialog(v);
			}
		});
		
		
		// The from-date button: the picker it opens writes into txt_data_time1.
		img_but_data_time1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				
				showTruitonDatePickerDialog1(v);
			}
		});
		
		
	}
    
    /**
     * Both show methods use the same fragment tag and differ only in the fragment class, and so in
     * which TextView receives the chosen date.
     */
    public void showTruitonDatePickerDialog(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getFragmentManager(), "datePicker");
	}
    public void showTruitonDatePickerDialog1(View v) {
		DialogFragment newFragment = new DatePickerFragment1();
		newFragment.show(getFragmentManager(), "datePicker");
	}

    /**
     * Static and shared between the click handler that fills it and the task that reads it, so it
     * keeps the last search URL across instances of this activity.
     */
    private static String url = "";
	private void getEvents()  //GetEvents is invoked
	{
		// A new HttpAsyncTask is built on every call because an AsyncTask instance can be executed
		// only once.
		new HttpAsyncTask().execute(url);
	} //end of getEvents
    
    
    /**
     * Runs one request: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * fetches the body off it, and onPostExecute closes the dialog and rebuilds the list from the
     * reply.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> 
	{
    	private ProgressDialog pDialog;
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ver = (TextView) findViewById(R.id.vers);
			name = (TextView) findViewById(R.id.name);
			api = (TextView) findViewById(R.id.api);
			
			pDialog = new ProgressDialog(AttendanceActivities.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			// A cancellable dialog can be dismissed with the back key, but nothing cancels the
			// task, so onPostExecute still fills the list when the reply arrives.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			JSONParsing jParser = new JSONParsing();
			// Reads the static url rather than urls[0]; both hold the same value because getEvents
			// passes url.
			String json = jParser.GET(url);
			System.out.println("Result : " + json);
			return json;
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) 
		{
			// Dismissal is skipped once the activity is destroyed, because its window no longer
			// exists; parsing continues either way.
			if (!isDestroyed()) {
				pDialog.dismiss();
			}
			try 
			{
				// The reply must be a top-level JSON array, or a JSONException is logged and the
				// current list stays as it was. All nine arrays are sized to the element count, so
				// an empty array gives an empty list.
				JSONArray event = new JSONArray(result);
				customer_name = new String[event.length()];
				inv_no = new String[event.length()];
				sale_id = new String[event.length()];
				phone_number = new String[event.length()];
				email = new String[event.length()];
				total_amount = new String[event.length()];
				store_id = new String[event.length()];
				discount_amount = new String[event.length()];
				sale_date = new String[event.length()];
				
				// Each element fills index i of every parallel array, so one row's fields share an
				// index. getString throws for any missing key, which ends the whole parse before
				// the adapter is replaced.
				for(int i=0; i<event.length(); i++)
				{ 
					JSONObject jobj = event.getJSONObject(i);
					String id = String.valueOf(jobj.getString("store_id"));
					String ver = String.valueOf(jobj.getString("id"));
					String name = String.valueOf(jobj.getString("customer_name"));
					String api = String.valueOf(jobj.getString("staff_id")); 
					customer_name[i] = String.valueOf(jobj.getString("customer_name"));
					inv_no[i] = String.valueOf(jobj.getString("invoice_number"));
					sale_id[i] = String.valueOf(jobj.getString("id"));
					phone_number[i] = String.valueOf(jobj.getString("phone_number"));
					email[i] = String.valueOf(jobj.getString("email"));
					total_amount[i] = String.valueOf(jobj.getString("total_amount"));
					store_id[i] = String.valueOf(jobj.getString("store_id"));
					discount_amount[i] = String.valueOf(jobj.getString("discount_amount"));
					sale_date[i] = String.valueOf(jobj.getString("sale_date"));
					
					Log.v("ManualTarget....", String.valueOf(jobj.getString("staff_id")));
					Log.v("ID....", String.valueOf(jobj.getString("id")));
					Log.v("BEATID....", String.valueOf(jobj.getString("store_id")));

					
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(TAG_NAME, ver);
					map.put(TAG_ID, name);
					map.put(TAG_Link, api);

					oslist.add(map);
				}

				// The adapter takes the arrays in its own parameter order, which differs from the
				// order they are filled: customer name first and invoice number last.
				list = (ListView) findViewById(R.id.list);
				adapter = new BeatAllocationListAdapter(getBaseContext(),customer_name,sale_id,
						phone_number,email,total_amount,store_id,discount_amount,sale_date,inv_no);

				list.setAdapter(adapter);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

		}
	}
    
    BeatAllocationListAdapter adapter;
    
    ListView list;
	public String[] customer_name;
	public String[] inv_no;
	public String[] sale_id; 
	public String[] phone_number;
	public String[] email;
	public String[] total_amount;
	public String[] store_id;
	
	ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();

    
	/**
	 * Unlike the home button, this starts MainActivity without FLAG_ACTIVITY_CLEAR_TOP;
	 * super.onBackPressed is not called, so finish() is what closes this screen.
	 */
	@Override
    public void onBackPressed() {
	    
    	Intent intent = new Intent(AttendanceActivities.this,MainActivity.class);
		startActivity(intent);
       finish();	        
    }
    
    /**
     * Static so the static fragment can reach it; onCreate assigns it, so it points at the view of
     * the most recently created instance of this activity.
     */
    static TextView txt_data_time;
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    	/**
    	 * The picker opens on today's date each time, not on the date last chosen; Calendar's
    	 * zero-based month matches what DatePickerDialog expects.
    	 */
    	public Dialog onCreateDialog(Bundle savedInstanceState) 
    	{
    		// Use the current date as the default date in the picker
    		final Calendar c = Calendar.getInstance();
    		int year = c.get(Calendar.YEAR);
    		int month = c.get(Calendar.MONTH);
    		int day = c.get(Calendar.DAY_OF_MONTH);

    		// Create a new instance of DatePickerDialog and return it
    		return new DatePickerDialog(getActivity(), this, year, month, day);
    	}

    	/**
    	 * The picker's month is zero-based, so index 2 becomes 3, and values below 10 get a
    	 * leading zero: year Y, index 2, day 5 gives Y-03-05, the yyyy-MM-dd text the search URL
    	 * sends.
    	 */
    	public void onDateSet(DatePicker view, int year, int month, int day) 
    	{	
    		month = month+1;
    		String formMonth = "" +month;
    		String formDay = "" +day;

    		if(month < 10){

    			formMonth = "0" +month;
    		}
    		if(day < 10){

    			formDay = "0" +day;
    		}
		 txt_data_time.setText( year+"-" +formMonth +"-"+formDay);
    	}
    }
    
    /**
     * Same role as txt_data_time, but for the from date.
     */
    static TextView txt_data_time1;
    /**
     * Matches DatePickerFragment except that the date lands in txt_data_time1, which the search
     * sends as fr_dt.
     */
    public static class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    	public Dialog onCreateDialog(Bundle savedInstanceState) 
    	{
    		// Use the current date as the default date in the picker
    		final Calendar c = Calendar.getInstance();
    		int year = c.get(Calendar.YEAR);
    		int month = c.get(Calendar.MONTH);
    		int day = c.get(Calendar.DAY_OF_MONTH);

    		// Create a new instance of DatePickerDialog and return it
    		return new DatePickerDialog(getActivity(), this, year, month, day);
    	}

    	public void onDateSet(DatePicker view, int year, int month, int day) 
    	{	
    		month = month+1;
    		String formMonth = "" +month;
    		String formDay = "" +day;

    		if(month < 10){

    			formMonth = "0" +month;
    		}
    		if(day < 10){

    			formDay = "0" +day;
    		}
		 txt_data_time1.setText( year+"-" +formMonth +"-"+formDay);
    	}
    }
}
