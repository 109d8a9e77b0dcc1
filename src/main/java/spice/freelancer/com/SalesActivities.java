/*
 * Builds one point-of-sale entry screen on which a store staff member adds product rows, picks a
 * payment mode and discount, and then moves the sale on to an order-history screen. Each product
 * row, the fixed first one and each one added later, owns five hidden TextViews that hold its
 * product id, name, article name, unit price and quantity. These views are appended at the same
 * index to five parallel lists, and the print handler walks those lists to total the sale and
 * build the shared parentData JSON. Category, sub-category, article and price lookups come from
 * the local DBhelper database, and store details come from a web service fetched by an AsyncTask
 * at startup. The save dialog forwards parentData, the total and the store details to
 * Order_history in a Bundle.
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * Activity whose fields are shared between onCreate, addProductRow, the click handlers and the two
 * AsyncTasks, so most state lives here rather than in locals.
 */
public class SalesActivities extends Activity {
    AutoCompleteTextView text;
    AutoCompleteTextView t1;
    TextView artname,mrp;

    Button btn_back_to_home, img_button_print, but_next;
    /**
     * Fixed choice arrays; of items, items2 and items3, only items3 is read, and only for logging
     * inside the print loop.
     */
    String[] items = { "Choose Size", "6", "7", "9", "10" };
    String[] items2 = { "Choose Category", "KIDS", "WOMEN", "MEN" };
    String[] items3 = { "Choose Colour", "White", "Yellow", "MistyRose",
            "LightPink", "Orange", "Coral", "Black" };
    /**
     * Payment modes offered by sppiner_payment; the selected string is copied into payment and
     * sent as payment_mode.
     */
    String[] items4 = { "Cash", "Card", "Paytm", "Mobikwik", "Freecharge" };
    ArrayAdapter<String> adp, adp1;
    Spinner sppiner_size, sppiner_cat, sppiner_subcat, sppiner_colour,
            sppiner_artno, sppiner_payment;
    String payment;
    ImageButton img_but_data_time;
    /**
     * Static so that the static DatePickerFragment, which has no reference to the activity
     * instance, can write the picked date into it.
     */
    static TextView txt_data_time;
    TextView txt_date_time;
    LinearLayout linear_material, linear_next;
    EditText etxt_name_thr, etxt_dis;
    EditText etxt_ph_no, etxt_email_id,etxt_quantity,etxt_inv_no;
    final Context context = this;
    ArrayList<String> catList = new ArrayList<String>();
    /**
     * Request body shared by the print handler, which fills it; HttpAsyncTaskPost, which posts it;
     * and the save dialog, which passes its text on as "details".
     */
    JSONObject parentData = new JSONObject();
    HttpResponse response;
    String url;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    String reg_id;
    /**
     * Five parallel lists: index i in each one belongs to the same product row, so rows must be
     * added to all five together and removed from all five together.
     */
    List<TextView> productIdViews = new ArrayList<TextView>();
    List<TextView> productNameViews = new ArrayList<TextView>();
    List<TextView> articleNameViews = new ArrayList<TextView>();
    List<TextView> sizeViews = new ArrayList<TextView>();
    List<TextView> colorViews = new ArrayList<TextView>();
    List<TextView> priceViews = new ArrayList<TextView>();
    List<TextView> quantityViews = new ArrayList<TextView>();
    /**
     * Set once in onCreate but not read by any code shown here; sale_date is computed separately
     * in the print handler.
     */
    String salesdate="";
    /**
     * Running sum of quantity times price over all rows, reset to 0 at the start of each print
     * click and passed to Order_history as totalAmount.
     */
    int totalAmount = 0;
    String storeId;
    String storeName;
    String staffName;
    /**
     * Filled by HttpAsyncStore.onPostExecute from the last store element in the response; these
     * values stay null until that task finishes.
     */
    String storename, storeaddress, storedist, storephone;
    /**
     * Local database helper; callers here reopen it before most lookups and close it afterwards.
     */
    DBhelper mOpenHelper;
    Button button_reset,button_submit,btnyes_logout;
    String dt;
    RadioGroup rg;
    RadioButton mRadioButton1, mRadioButton2,mRadioButton3;
    /**
     * Child indexes recorded by the radio group listener in the save dialog.
     */
    int pos, pos1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires up the fixed first product row and the shared controls, reads the logged-in staff
        // data from default SharedPreferences, and starts the store-details fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_activities);
        mOpenHelper = new DBhelper(this);
        // Opened here because retrievalCatStringListDetails further down runs without its own open
        // call.
        mOpenHelper.open();
        // Values saved under these keys are read back with an empty-string default, so a missing
        // login yields blank store and staff ids rather than null.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        reg_id = prefs.getString("user_reg_id", "");
        Log.v("s.p reg_id", reg_id);
        storeId = prefs.getString("user_storeId", "");
        Log.v("s.p storeId", storeId);
        storeName = prefs.getString("user_storeName", "");
        Log.v("s.p storeName", storeName);
        staffName = prefs.getString("user_staffName", "");
        Log.v("s.p staffName", staffName);

        btn_back_to_home = (Button) findViewById(R.id.btn_back_to_home);
        img_button_print = (Button) findViewById(R.id.img_button_print);
        img_but_data_time = (ImageButton) findViewById(R.id.img_but_data_time);
        txt_data_time = (TextView) findViewById(R.id.txt_data_time);
        etxt_name_thr = (EditText) findViewById(R.id.etxt_name_thr);
        etxt_ph_no = (EditText) findViewById(R.id.etxt_ph_no);
        etxt_email_id = (EditText) findViewById(R.id.etxt_email_id);
        etxt_dis = (EditText) findViewById(R.id.etxt_dis);
        etxt_quantity = (EditText) findViewById(R.id.etxt_quantity);
        etxt_inv_no = (EditText) findViewById(R.id.etxt_inv_no);
        t1=(AutoCompleteTextView)findViewById(R.id.autoCompleteTextView1);
        mrp=(TextView)findViewById(R.id.mrp);
        sppiner_cat = (Spinner) findViewById(R.id.sppiner_cat);
        sppiner_subcat = (Spinner) findViewById(R.id.sppiner_subcat);
        sppiner_artno = (Spinner) findViewById(R.id.sppiner_artno);
        sppiner_payment = (Spinner) findViewById(R.id.sppiner_payment);
        but_next = (Button) findViewById(R.id.but_next);
        linear_material = (LinearLayout) findViewById(R.id.linear_material);
        linear_next = (LinearLayout) findViewById(R.id.linear_next);
        // Must run after storeId is read above, because the request URL is built from storeId.
        getEvents();

       
        // permitAll lifts the thread policy so that network or disk calls on the main thread are
        // not rejected on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // salesdate is first formatted and then overwritten with Date.toString(), so the value it
        // keeps is the default Date text.
        SimpleDateFormat myFormat=new SimpleDateFormat("yyyy-dd-mm");
        try {
            Date date=new Date();
            salesdate=myFormat.format(date);
            salesdate=String.valueOf(date);
            Log.v("salesorderdate :",String.valueOf(date));
           } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The payment spinner has no placeholder entry, so its first item, Cash, is selected and
        // delivered through onItemSelected when the spinner is first laid out.
        ArrayAdapter<String> adapter_four = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items4);
        adapter_four
                .setDropDownViewResource(android.R.layout.simple_spinner_item);
        sppiner_payment.setAdapter(adapter_four);
        sppiner_payment
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int pos, long id) {

                        // payment stays null until the spinner first reports a selection, and a
                        // null payment_mode would reach parentData in that case.
                        payment = (String) parent
                                .getItemAtPosition(pos);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // Home button: CLEAR_TOP removes the activities above an existing MainActivity before this
        // screen finishes.
        btn_back_to_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SalesActivities.this,
                        MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Start the intent
                startActivity(intent);

                finish();

            }
        });

        // Print handler: it rebuilds the totals and parentData from every registered row, then
        // opens the save dialog.
        img_button_print.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Reset so that repeated clicks do not add to an earlier total.
                totalAmount = 0;
                // Each array is sized from its own list, which works because the five lists always
                // hold the same number of entries.
                String[] productIds = new String[productIdViews.size()];
                String[] productNames = new String[productNameViews.size()];
                String[] articleNames = new String[articleNameViews.size()];
                String[] amounts = new String[priceViews.size()];
                String[] quantities = new String[quantityViews.size()];
                mOpenHelper.open();
                JSONArray filterArr = new JSONArray();
                // For each row i, amount = quantity × unit price. For example, rows (price 250,
                // qty 2) and (price 100, qty 1) give amounts 500 and 100 and totalAmount 600.
                for (int i = 0; i < productIdViews.size(); i++) {

                    productIds[i] = String.valueOf(productIdViews.get(i).getText()
                            .toString());
                    productNames[i] = String.valueOf(productNameViews.get(i).getText()
                            .toString());
                    articleNames[i] = String.valueOf(articleNameViews.get(i).getText()
                            .toString());
                    // A blank or non-numeric price or quantity shows a toast and returns before
                    // showSaveDialog, so nothing is saved. The arrays and totalAmount are left
                    // holding whatever the earlier rows had set.
                    try {
                        int  price=Integer.parseInt(priceViews.get(i).getText()
                                .toString());

                        amounts[i] = String.valueOf(Integer.parseInt(quantityViews.get(i).getText()
                                .toString()) * price);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Insert Product And Quantity",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // quantities[i] is the raw text of the hidden quantity view, so it matches the
                    // number used in the multiplication just above.
                    quantities[i] = String.valueOf(quantityViews.get(i).getText().toString());
                
                    totalAmount = totalAmount + Integer.parseInt(amounts[i]);

                    Log.v("t....", productIds[i]);
                    Log.v("t1....", productNames[i]);
                    Log.v("t2....", articleNames[i]);
                    // Bounds guard: items3 has 8 entries, so rows beyond that index skip this log
                    // line.
                    if (i < items3.length) {
                        Log.v("t3....", items3[i]);
                    }
                    Log.v("t56....", priceViews.get(i).getText().toString());
                    Log.v("t5....", amounts[i]);
                    Log.v("t5....", quantities[i]);
                    // One object per row, holding product_id, quantity and the line total (not the
                    // unit price) under "price".
                    try {
                        JSONObject filterJson = new JSONObject();
                        filterJson.put("product_id", productIds[i]);
                        filterJson.put("quantity", quantities[i]);
                        filterJson.put("price", amounts[i]);
                        filterArr.put(filterJson);
                    } catch (Exception e) {
                    }
                    // An empty discount field is written back as "0" so the parseInt below and the
                    // discount_amount value both see a number.
                    if(etxt_dis.getText().toString().equalsIgnoreCase("")){
                		etxt_dis.setText("0");
                	}
                    // Computed inside the loop from the running total, so only the last pass uses
                    // the full sum. With a total of 600 and a discount of 50, that pass sends
                    // total_amount 550.
                    int disamt = totalAmount
							- Integer.parseInt(etxt_dis.getText().toString());
                    Log.v("t5....", filterArr.toString());

                    JSONObject job = new JSONObject();
                    String salesorderdate = "";
                    try {
                        // Uses the device clock in the default locale and time zone, formatted as
                        // year-month-day with MM for month.
                        String PATTERN = "yyyy-MM-dd";

                        SimpleDateFormat dateFormat = new SimpleDateFormat();
                        dateFormat.applyPattern(PATTERN);
                        Calendar c = Calendar.getInstance();
                         salesorderdate=dateFormat.format(c.getTime());
                        Log.v("salesorderdate :",String.valueOf(salesorderdate));
                     } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // parentData is rewritten on every pass of the row loop; each put replaces the
                    // earlier value for that key. After the last row it holds the complete details
                    // array and the final net total.
                    try {
                        parentData.put("store_id", storeId);
                        parentData.put("staff_id", reg_id);
                    	parentData.put("sale_date", salesorderdate);
                        parentData.put("invoice_number",
                                etxt_inv_no.getText().toString());
                        parentData.put("customer_name", etxt_name_thr
                                .getText().toString());
                        parentData.put("phone_no", etxt_ph_no.getText()
                                .toString());
                        parentData.put("email", etxt_email_id.getText()
                                .toString());
                        // Net amount after discount, sent as a string like the other numeric
                        // fields.
                        parentData.put("total_amount",
                                String.valueOf(disamt));
                        parentData.put("discount_amount", etxt_dis.getText()
									.toString());
                     	parentData.put("payment_mode", payment);
                        // The same filterArr instance is put on every pass, so parentData ends up
                        // holding every row that was added so far.
                        parentData.put("sales_details", filterArr);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.v("t5....", parentData.toString());

                }
                // Reached only when every row parsed; with zero rows the loop body never runs,
                // parentData is left unchanged, and the dialog still opens.
                showSaveDialog();
            }
        });



        // Appends another product row below the fixed first one.
        but_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductRow();
            }
        });



        // Hidden holder views for the fixed first row; they are never attached to a layout and
        // only carry text for the print handler.
        final TextView productIdView = new TextView(this);
        productIdView.setVisibility(View.INVISIBLE);
        productIdView.setTextColor(Color.WHITE);
        productIdView.setGravity(Gravity.CENTER);
        productIdView.setTextSize(3);
        final TextView productNameView = new TextView(this);
        productNameView.setVisibility(View.INVISIBLE);
        productNameView.setTextColor(Color.WHITE);
        productNameView.setGravity(Gravity.CENTER);
        productNameView.setTextSize(3);
        final TextView articleNameView = new TextView(this);
        articleNameView.setVisibility(View.INVISIBLE);
        articleNameView.setTextColor(Color.WHITE);
        articleNameView.setGravity(Gravity.CENTER);
        articleNameView.setTextSize(3);
        final TextView priceView = new TextView(this);
        priceView.setVisibility(View.INVISIBLE);
        priceView.setTextColor(Color.WHITE);
        priceView.setGravity(Gravity.CENTER);
        priceView.setTextSize(3);
        
        final TextView quantityView = new TextView(this);
        quantityView.setVisibility(View.INVISIBLE);
        quantityView.setTextColor(Color.WHITE);
        quantityView.setGravity(Gravity.CENTER);
        quantityView.setTextSize(3);
        
        // Watches the visible mrp field and is given priceView as its second argument; the print
        // handler reads prices only from priceView.
        mrp.addTextChangedListener(new CustomTextWatcher(mrp,priceView));

        // Fills the category spinner from the local database, or shows a toast when it holds no
        // categories.
        catList = mOpenHelper.retrievalCatStringListDetails();
        if (catList.size() > 0) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    getBaseContext(),
                    android.R.layout.simple_spinner_item, catList);

            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sppiner_cat.setAdapter(dataAdapter);

        } else {
            Toast.makeText(getApplicationContext(), "No Records Available",
                    Toast.LENGTH_SHORT).show();
        }

        // Choosing a category resolves its id and loads that category's sub-category names into
        // sppiner_subcat, with a toast when there are none.
        sppiner_cat
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        String text = sppiner_cat.getSelectedItem()
                                .toString();
                        ArrayList<String> SubCatLists = new ArrayList<String>();
                        // Each lookup is wrapped in its own open/close pair, so the helper is
                        // closed again once the listener returns.
                        mOpenHelper.open();
                        String catid = mOpenHelper
                                .retrievalCatIdDetails(text);
                        mOpenHelper.close();

                        mOpenHelper.open();
                        mOpenHelper
                                .retrievalProductIdInfoDetails(text);
                        mOpenHelper.close();

                        mOpenHelper.open();
                        SubCatLists = mOpenHelper
                                .retrievalSubCatNameDetails(catid);
                        mOpenHelper.close();

                        // Creating adapter for spinner
                        if (SubCatLists.size() > 0) {

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                    getBaseContext(),
                                    android.R.layout.simple_spinner_item,
                                    SubCatLists);

                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sppiner_subcat.setAdapter(dataAdapter);

                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "No Records Available", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // The sub-category id lookup's return value is not kept, so this selection does not change
        // any state held in this class.
        sppiner_subcat
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        String text = sppiner_subcat.getSelectedItem()
                                .toString();
                        mOpenHelper.open();
                        mOpenHelper
                                .retrievalSubCatIdDetails(text);
                        mOpenHelper.close();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        
        
        
        // Article names for the autocomplete field; a threshold of 1 shows suggestions after the
        // first typed character.
        ArrayList<String> articleLists = new ArrayList<String>();
        mOpenHelper.open();
        articleLists = mOpenHelper.retrivalArticleInfoListDetails();
        mOpenHelper.close();
        if (articleLists.size() > 0) {
            adp = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, articleLists);
            t1.setThreshold(1);
            t1.setAdapter(adp);
            } else {
            Toast.makeText(getApplicationContext(), "No Records Available",
                    Toast.LENGTH_SHORT).show();
        }
        // Picking an article fills the row's hidden name, article, price and id views plus the
        // visible mrp from four separate database lookups keyed by the picked text.
        t1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads through the adp field, which only onCreate assigns, so this listener
                // always uses the first row's adapter.
                String text = adp.getItem(position).toString();


                productNameView.setText(text);
                Log.v("text", text);
                mOpenHelper.open();
                String artnames = mOpenHelper
                        .retrievalNameArticleDetails(text);
                mOpenHelper.close();
                articleNameView.setText(artnames);

                mOpenHelper.open();
               String mrps = mOpenHelper.retrievalProductPriceInfoDetails(text);
               mOpenHelper.close();
               
               mOpenHelper.open();
               String productid= mOpenHelper.retrievalProductIdInfoDetails(text);
               mOpenHelper.close();
                   productIdView.setText(productid);
                // Setting mrp also fires its text watchers, and priceView is then set directly to
                // the same value.
                mrp.setText(mrps);
                priceView.setText(mrps);

            }
        });

        mrp.addTextChangedListener(new CustomTextWatcher(mrp,priceView));
        // Default quantity of 1, so a row with a product picked but the quantity untouched counts
        // once.
        quantityView.setText("1");
        // The visible quantity field is watched, with the hidden quantityView passed as the target
        // that the print handler reads.
        etxt_quantity.addTextChangedListener(new CustomTextWatcher(etxt_quantity,quantityView));
        
        
      

        // Registers the first row at index 0 of every parallel list; it has no delete button, so
        // it stays at that index.
        productIdViews.add(productIdView);
        productNameViews.add(productNameView);
        articleNameViews.add(articleNameView);
        priceViews.add(priceView);
        quantityViews.add(quantityView);
    }

    /**
     * Starts the background fetch of store details for the current storeId.
     */
    void getEvents() {

        // The URL is stored in the field because HttpAsyncStore reads the field, not its execute
        // argument.
        url = "http://sales-api.example/webservices/getStoreDetails.php?id="+storeId;
        new HttpAsyncStore().execute(url);

    }// end of getEvents

    /**
     * Posts parentData to the sales endpoint through HttpAsyncTaskPost after showing the endpoint
     * in a toast.
     */
    public void postData() {

            String salesUrl = "http://sales-api.example/webservices/addsales.php";
            Toast.makeText(SalesActivities.this, "Received!" + salesUrl,
                    Toast.LENGTH_LONG).show();
            new HttpAsyncTaskPost().execute(salesUrl);
    }// end postData()

    /**
     * Posts parentData as JSON in the background and then opens Order_history with it.
     */
    public class HttpAsyncTaskPost extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getBaseContext(), "Please wait..Fetching Data",
                    Toast.LENGTH_LONG).show();

        }

        /**
         * The data argument is not read; the request URL is fixed inside this method.
         */
        @Override
        protected String doInBackground(String... data) {
            String result = "";

            HttpClient httpClient;
            try {
                System.out.println("Here1");

                System.out
                        .println("Here2_so_Activity"
                                + parentData.toString().replaceAll("\\\\", ""));
                // Sends parentData with a JSON content type and reads the whole response body as
                // text.
                httpClient = new DefaultHttpClient();
                HttpPost request = new HttpPost(
                        "http://sales-api.example/webservices/addsales.php");
                StringEntity params = new StringEntity(
                        parentData.toString());
                params.setContentType("application/json");
                request.setEntity(params);

                // Execute HTTP Post Request
                response = httpClient.execute(request);
                HttpEntity entity = response.getEntity();

                InputStream inputstream = entity.getContent();
                String resultstring = convertStreamToString(inputstream);

                Log.v("loginv_resultstring", resultstring);
                inputstream.close();
                result = resultstring;
                System.out.println("Here4");

            } catch (Exception e) {

            }
            // Any exception in the request is swallowed, so the result is the empty string on
            // failure.
            return result;

        }// end doInBackgroud()

        /**
         * Runs regardless of the result: it always forwards parentData to Order_history and
         * finishes this screen.
         */
        protected void onPostExecute(String result) {

            Intent intent = new Intent(SalesActivities.this,
                    Order_history.class);
            // Create a new Bundle object
            Bundle bundle = new Bundle();
            bundle.putString("details", parentData.toString());
            // Add the bundle to the intent object
            intent.putExtras(bundle);

            // Start the intent
            startActivity(intent);
            finish();
        }
    } // End Of HttpAsyncTaskPost

    // Class HttpAsyncStore
    class HttpAsyncStore extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog;

        /**
         * HttpAsyncStore shows a cancelable progress dialog while the store details load, then
         * parses them on completion.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SalesActivities.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            JSONParsing jParser = new JSONParsing();

            // Reads the url field set by getEvents; the value passed to execute is the same
            // string.
            result = jParser.GET(url);
            System.out.println("Result : " + result);
            return result;
        }

        /**
         * Parses the response text as XML and reads the four store fields from each store element;
         * with several elements, the last one's values are kept.
         */
        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            try {
                XMLParser parser = new XMLParser();
                parser.getXmlFromUrl(url); // getting XML
                NodeList nl = parser.getDomElement(result).getElementsByTagName(
                        "store");
                // String.valueOf turns a null return from getValue into the text "null" rather
                // than leaving the field null.
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    storename = String.valueOf(parser.getValue(e, "store_name"));
                    storeaddress = String.valueOf(parser.getValue(e, "store_address"));
                    storedist = String.valueOf(parser.getValue(e, "store_dist"));
                    storephone = String.valueOf(parser.getValue(e, "store_phone"));
                }
                // Repeats the dismiss above; it only acts if the dialog is still showing.
                if (pDialog.isShowing())
                    pDialog.dismiss();

            } catch (Exception e1) {

                // Parse or lookup failures show the exception text in a toast, and the store
                // fields keep their earlier values.
                Toast.makeText(SalesActivities.this, e1.toString(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    // End of Class HttpAsyncStore
    private String convertStreamToString(InputStream is) throws IOException,
            JSONException {
        // Converting InputStream to String
        StringBuilder total = new StringBuilder();
        // Lines are appended without separators, so a multi-line body comes back joined into one
        // line.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (Exception e) {
            // A read error stops the loop, and whatever was read before it is still returned.
            Toast.makeText(this, "Stream Exception", Toast.LENGTH_SHORT)
                    .show();
        }
        return total.toString();
    }

    /**
     * Opens the date picker, which writes its result into txt_data_time.
     */
    public void showTruitonDatePickerDialog(View v) {

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");

    }

    /**
     * Date picker dialog seeded with today's date; it reports the choice through onDateSet.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so index 2 becomes 3.
            month = month + 1;
            String zeromonth = month + "";
            String zeroday = day + "";
            // Pads one-digit values, so month 3 and day 5 become "03" and "05" and the date always
            // has the form year-MM-dd.
            if (month < 10) {
                zeromonth = "0" + month;
            }
            if (day < 10) {
                zeroday = "0" + day;
            }
            txt_data_time.setText("Date : " + year + "-" + zeromonth + "-" + zeroday);
        }

    }

    /**
     * Inflates a new product row into linear_material, builds its hidden holder views and
     * registers them in the five parallel lists. The row's own add and delete buttons repeat or
     * undo this.
     */
    public void addProductRow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Views are looked up within row, so the locals below shadow the fields of the same name
        // and refer only to this row.
        final LinearLayout row = (LinearLayout) inflater.inflate(
                R.layout.addsalesorder, null, false);
        Button btn_add = (Button) row.findViewById(R.id.btn_add);
        Button btn_delete = (Button) row.findViewById(R.id.btn_delete);
        linear_material.addView(row);

        final Spinner sppiner_cat = (Spinner) row.findViewById(R.id.sppiner_cat);
        final Spinner sppiner_subcat = (Spinner) row.findViewById(R.id.sppiner_subcat);
        Spinner sppiner_artno = (Spinner) row.findViewById(R.id.sppiner_artno);
        final AutoCompleteTextView t1=(AutoCompleteTextView)row.findViewById(R.id.autoCompleteTextView1);
        final TextView mrp=(TextView)row.findViewById(R.id.mrp);
        
        EditText etxt_quantity=(EditText)row.findViewById(R.id.etxt_quantity);
        // A fresh set of hidden holders per row, captured by this row's listeners so that each row
        // writes only to its own views.
        final TextView productIdView = new TextView(this);
        productIdView.setVisibility(View.INVISIBLE);
        productIdView.setTextColor(Color.WHITE);
        productIdView.setGravity(Gravity.CENTER);
        productIdView.setTextSize(3);
        final TextView productNameView = new TextView(this);
        productNameView.setVisibility(View.INVISIBLE);
        productNameView.setTextColor(Color.WHITE);
        productNameView.setGravity(Gravity.CENTER);
        productNameView.setTextSize(3);
        final TextView articleNameView = new TextView(this);
        articleNameView.setVisibility(View.INVISIBLE);
        articleNameView.setTextColor(Color.WHITE);
        articleNameView.setGravity(Gravity.CENTER);
        articleNameView.setTextSize(3);
        final TextView priceView = new TextView(this);
        priceView.setVisibility(View.INVISIBLE);
        priceView.setTextColor(Color.WHITE);
        priceView.setGravity(Gravity.CENTER);
        priceView.setTextSize(3);
        
        final TextView quantityView = new TextView(this);
        quantityView.setVisibility(View.INVISIBLE);
        quantityView.setTextColor(Color.WHITE);
        quantityView.setGravity(Gravity.CENTER);
        quantityView.setTextSize(3);
        // Overwritten with "1" further down before the row is registered, so a new row defaults to
        // quantity 1.
        quantityView.setText("0");

        // Loads the category list into this row's spinner, as onCreate does for the first row.
        mOpenHelper.open();
        catList = mOpenHelper.retrievalCatStringListDetails();

        if (catList.size() > 0) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    getBaseContext(),
                    android.R.layout.simple_spinner_item, catList);

            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sppiner_cat.setAdapter(dataAdapter);

        } else {
            Toast.makeText(getApplicationContext(), "No Records Available",
                    Toast.LENGTH_SHORT).show();
        }

        // Same cascade as the first row: the selected category's id drives this row's sub-category
        // spinner.
        sppiner_cat
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        String text = sppiner_cat.getSelectedItem()
                                .toString();
                        ArrayList<String> SubCatLists = new ArrayList<String>();
                        mOpenHelper.open();
                        String catid = mOpenHelper
                                .retrievalCatIdDetails(text);
                        mOpenHelper.close();

                        mOpenHelper.open();
                        SubCatLists = mOpenHelper
                                .retrievalSubCatNameDetails(catid);
                        mOpenHelper.close();

                        // Creating adapter for spinner
                        if (SubCatLists.size() > 0) {

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                    getBaseContext(),
                                    android.R.layout.simple_spinner_item,
                                    SubCatLists);

                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sppiner_subcat.setAdapter(dataAdapter);

                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "No Records Available", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        sppiner_subcat
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        String text = sppiner_subcat.getSelectedItem()
                                .toString();
                        mOpenHelper.open();
                        mOpenHelper
                                .retrievalSubCatIdDetails(text);
                        mOpenHelper.close();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        ArrayList<String> articleLists = new ArrayList<String>();
        mOpenHelper.open();
        articleLists = mOpenHelper.retrivalArticleInfoListDetails();
        mOpenHelper.close();
        if (articleLists.size() > 0) {
            adp1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, articleLists);
            t1.setThreshold(1);
            t1.setAdapter(adp1);
            } else {
            Toast.makeText(getApplicationContext(), "No Records Available",
                    Toast.LENGTH_SHORT).show();
        }

        // Same article pick handling as the first row, but writing into this row's views.
        t1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads through the row's own adapter instead of the adp1 field, since adp1 is
                // replaced each time a row is added.
                String text = t1.getAdapter().getItem(position).toString();

                productNameView.setText(text);

                mOpenHelper.open();
                String artnames = mOpenHelper
                        .retrievalNameArticleDetails(text);
                mOpenHelper.close();
                articleNameView.setText(artnames);

                mOpenHelper.open();
               String mrps = mOpenHelper.retrievalProductPriceInfoDetails(text);
               mOpenHelper.close();
               
                mrp.setText(mrps);
                priceView.setText(mrps);

                mOpenHelper.open();
                String productid= mOpenHelper.retrievalProductIdInfoDetails(text);
                mOpenHelper.close();
                   productIdView.setText(productid);
                 }
        });
        
        // Default quantity, applied before the watcher is attached.
        quantityView.setText("1");
        etxt_quantity.addTextChangedListener(new CustomTextWatcher(etxt_quantity,quantityView));
        mrp.addTextChangedListener(new CustomTextWatcher(mrp,priceView));


        // Appended at the end of every list, keeping index i aligned across all five lists.
        productIdViews.add(productIdView);
        productNameViews.add(productNameView);
        articleNameViews.add(articleNameView);
        priceViews.add(priceView);
        quantityViews.add(quantityView);

        // Adds another row at the bottom, not directly below this one.
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                addProductRow();
            }
        });

        // Removes this row's holders by object identity from each list, so the other rows keep
        // their alignment, and then removes the row from the layout.
        btn_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                productIdViews.remove(productIdView);
                productNameViews.remove(productNameView);
                articleNameViews.remove(articleNameView);
                priceViews.remove(priceView);
                quantityViews.remove(quantityView);

                linear_material.removeView(row);
            }
        });
    }

    /**
     * Shows the save dialog only when NetUtils reports a network connection; otherwise it shows a
     * toast.
     */
    public void showSaveDialog() {

        if (NetUtils.isNetworkConnected(this)) {
            final Dialog dialog = new Dialog(context);
            dialog.setTitle("Action...");
            dialog.setContentView(R.layout.dialog_save);
            // Tell the Dialog to use the dialog.xml as it's layout
            // description

            rg = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
            // The yes button checks connectivity again through CommonUtils before leaving the
            // screen.
            btnyes_logout = (Button) dialog.findViewById(R.id.btn_yes);

            btnyes_logout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (CommonUtils.isInternelAvailable(SalesActivities.this)) {

                        // Registered only when yes is pressed, so the recorded positions cover
                        // radio changes made after that click.
                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            public void onCheckedChanged(RadioGroup rgroup,
                                                         int selectedId) {
                                // indexOfChild returns -1 when the looked-up view is not a direct
                                // child of rg.
                                pos = rg.indexOfChild(findViewById(selectedId));
                                pos1 = rg.indexOfChild(findViewById(rg
                                        .getCheckedRadioButtonId()));

                                switch (pos) {
                                }

                            }
                        });

                        // Passes the request JSON, gross total, discount text and store details to
                        // Order_history in one Bundle.
                        Intent intent = new Intent(SalesActivities.this,
                                Order_history.class);
                        // Create a new Bundle object
                        Bundle bundle = new Bundle();
                        bundle.putString("details", parentData.toString());
                        bundle.putString("totalAmount",
                                String.valueOf(totalAmount));
                        bundle.putString("discount", etxt_dis.getText()
                                .toString());
                        // These are null if HttpAsyncStore has not finished or found no store
                        // element.
                        bundle.putString("storename", storename);
                        bundle.putString("storeaddress", storeaddress);
                        bundle.putString("storedist", storedist);
                        bundle.putString("storephone", storephone);

                        // Add the bundle to the intent object
                        intent.putExtras(bundle);

                        // Start the intent
                        startActivity(intent);

                        // Finishing removes this screen, so returning from Order_history does not
                        // come back to the filled-in form.
                        finish();

                    }

                }

            });


            dialog.show();
        }
        else {
           // With no connection the sale stays on screen and can be submitted again later.
           Toast.makeText(getApplicationContext(), "No Internet Connectivity", Toast.LENGTH_LONG).show();

        }

        }


    /**
     * Back opens a new MainActivity without CLEAR_TOP, unlike the home button, and closes this
     * screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
