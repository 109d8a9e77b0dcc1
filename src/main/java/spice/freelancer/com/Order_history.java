/*
 * Shows a finished sale as a cash memo and posts it to the sales web service. onCreate reads the
 * store details, sub total, discount and the order JSON ("details") from the starting intent. It
 * then appends TextViews to the "info" LinearLayout: the store header, the memo title, one block
 * per item in sales_details with the product name looked up through DBhelper, every other
 * top-level key except the ids and total_amount as key:value, and then the totals. Tapping
 * but_subok disables it and starts HttpAsyncTaskPost, which sends details as a JSON body; a
 * non-empty reply opens MainActivity, and an empty one re-enables the button.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_history extends Activity {

    /**
     * distotalAmount comes from the "totalAmount" extra and is printed as Sub Total; totalAmount
     * is taken from the order's total_amount key and printed as Grand Total, showing "null" if
     * that key is absent.
     */
    String storename, storeaddress, storedist, storephone, totalAmount, distotalAmount, discountAmount;
    /**
     * The raw order JSON text, rendered into the memo and also posted unchanged as the request
     * body.
     */
    String details = "";
    Button but_subok,btn_back_to_home;
    HttpResponse response;
    /**
     * DB is opened here, opened and closed again around each product lookup, and closed in
     * onDestroy.
     */
    DBhelper DB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_history);

        DB = new DBhelper(this);
        DB.open();
        but_subok = (Button) findViewById(R.id.but_subok);
        btn_back_to_home = (Button) findViewById(R.id.btn_back_to_home);

        // getExtras returns null when the intent carries no extras, so the caller must supply all
        // of these keys.
        Bundle b = getIntent().getExtras();
        details = b.getString("details");
        Log.v("Details......", details);

        distotalAmount = b.getString("totalAmount");
        Log.v("Details......", details);

        discountAmount = b.getString("discount");
        Log.v("Details......", details);

        storename = b.getString("storename");
        Log.v("storename......", storename);

        storeaddress = b.getString("storeaddress");
        Log.v("storeaddress......", storeaddress);

        storedist = b.getString("storedist");
        Log.v("storedist......", storedist);

        storephone = b.getString("storephone");
        Log.v("storephone......", storephone);

        // info is cast to LinearLayout at every addView, so the layout must declare it as one.
        final View info = findViewById(R.id.info);

        btn_back_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(Order_history.this, SalesActivities.class);
                // With CLEAR_TOP, an existing SalesActivities in the task is brought forward and
                // the activities above it are closed.
                intent5.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                finish();

            }
        });
        // One try covers the whole memo: a JSONException stops building at the failing point,
        // views already added stay, and the submit listener below is still set.
        try {
            TextView tv3 = new TextView(this);
            tv3.setText("" + storename);
            tv3.setTextColor(Color.BLACK);
            tv3.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv3);

            TextView tv4 = new TextView(this);
            tv4.setText("" + storeaddress);
            tv4.setTextColor(Color.BLACK);
            tv4.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv4);

            TextView tvdis = new TextView(this);
            tvdis.setText("" + storedist);
            tvdis.setTextColor(Color.BLACK);
            tvdis.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tvdis);

            TextView tv5 = new TextView(this);
            tv5.setText("Ph.No." + storephone);
            tv5.setTextColor(Color.BLACK);
            tv5.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv5);

            TextView tv = new TextView(this);
            tv.setText("\nCASH MEMO – Tax Invoice\n" +
                    "UNREGISTERED Original Buyer’s Copy");
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv);

            TextView tv1 = new TextView(this);
            tv1.setText("\n");
            tv1.setTextColor(Color.BLACK);
            tv1.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv1);

                JSONObject json = new JSONObject(details.toString());
                String price, quantity;
                @SuppressWarnings("rawtypes")
                Iterator iter = json.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Log.v("key....", key.toString());
                    String value = json.getString(key);
                    Log.v("nameValue....", value.toString());

                    // sales_details must hold a JSON array in text form; each element becomes a
                    // product block of four lines.
                    if (key!=null && key.equalsIgnoreCase("sales_details")){
                        JSONArray jArr1 = new JSONArray(value);
                        for (int j = 0; j < jArr1.length(); j++) {
                            JSONObject obj1 = (JSONObject) jArr1.get(j);
                            // product_id, quantity and price must all be present; getString throws
                            // JSONException for a missing key, which ends the memo there.
                            String product_id = obj1.getString("product_id");
                            quantity = obj1.getString("quantity");
                            price = obj1.getString("price");
                            Log.v("product_id....", product_id.toString());
                            Log.v("quantity....", quantity.toString());
                            Log.v("price....", price.toString());
                            TextView tv18 = new TextView(this);
                            tv18.setText("--Product Information--");
                            tv18.setTextColor(Color.BLACK);
                            tv18.setGravity(Gravity.LEFT);
                            ((LinearLayout) info).addView(tv18);
                            // The product name comes from the local database, keyed by the
                            // product_id text.
                            DB.open();
                            String pdtname = DB.retrievalNameProductDetails(product_id.toString());
                            DB.close();

                            TextView tv19 = new TextView(this);
                            tv19.setText("Product Name:"+pdtname);
                            tv19.setTextColor(Color.BLACK);
                            tv19.setGravity(Gravity.LEFT);
                            ((LinearLayout) info).addView(tv19);
                            TextView tv20 = new TextView(this);
                            tv20.setText("Quantity:" + quantity.toString());
                            tv20.setTextColor(Color.BLACK);
                            tv20.setGravity(Gravity.LEFT);
                            ((LinearLayout) info).addView(tv20);

                            TextView tv21 = new TextView(this);
                            tv21.setText("Price:" + price.toString());
                            tv21.setTextColor(Color.BLACK);
                            tv21.setGravity(Gravity.LEFT);
                            ((LinearLayout) info).addView(tv21);
                        }
                    }else if (key.equalsIgnoreCase("total_amount")) {
                        // total_amount is held back here and printed later as Grand Total rather
                        // than at its place in the key order.
                        totalAmount = value;
                    }
                    else if(key.equalsIgnoreCase("store_id") || key.equalsIgnoreCase("staff_id")){
                        // store and staff ids are not shown on the memo
                    }
                    else {
                        TextView tv2 = new TextView(this);
                        tv2.setText(key + ":" + value);
                        tv2.setTextColor(Color.BLACK);
                        tv2.setGravity(Gravity.LEFT);
                        ((LinearLayout) info).addView(tv2);
                    }
                }
            TextView tv6 = new TextView(this);
            tv6.setText("--------------");
            tv6.setTextColor(Color.BLACK);
            tv6.setGravity(Gravity.LEFT);
            ((LinearLayout) info).addView(tv6);

            TextView tv7 = new TextView(this);
            // No arithmetic is done: with extras "500" and "50" and total_amount "450", the memo
            // prints those three figures exactly as received.
            tv7.setText("Sub Total:" +distotalAmount+"");
            tv7.setTextColor(Color.BLACK);
            tv7.setGravity(Gravity.LEFT);
            ((LinearLayout) info).addView(tv7);

            TextView tvVendorDisc = new TextView(this);
            tvVendorDisc.setText("Special Discount:" +discountAmount+"");
            tvVendorDisc.setTextColor(Color.BLACK);
            tvVendorDisc.setGravity(Gravity.LEFT);
            ((LinearLayout) info).addView(tvVendorDisc);

            TextView tv8 = new TextView(this);
            tv8.setText("Grand Total:" +totalAmount +"");
            tv8.setTextColor(Color.BLACK);
            tv8.setGravity(Gravity.LEFT);
            ((LinearLayout) info).addView(tv8);

            TextView tv9 = new TextView(this);
            tv9.setText("--------------");
            tv9.setTextColor(Color.BLACK);
            tv9.setGravity(Gravity.LEFT);
            ((LinearLayout) info).addView(tv9);

            TextView tv10 = new TextView(this);
            tv10.setText("" +
                    "\nNo Cash Refunds.\n" +
                    "Terms & Conditions Apply\n" +
                    "* Thank You for Shopping with us *");

            tv10.setTextColor(Color.BLACK);
            tv10.setGravity(Gravity.CENTER);
            ((LinearLayout) info).addView(tv10);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The memo is only displayed here; the sale is sent when this button is tapped.
        but_subok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                but_subok.setEnabled(false); // one post per tap until it fails
                postData();// send the order to the server

            }
        });
    }
    /**
     * Each call starts a new HttpAsyncTaskPost; the button is disabled before the call, so one tap
     * sends one request.
     */
    public void postData() {
        String salesUrl = "http://shoestore.example/webservices/addsales.php";
        new HttpAsyncTaskPost().execute(salesUrl);
    }
    /**
     * Posts details to the sales endpoint on a worker thread and returns the reply text, with an
     * empty string standing for failure.
     */
    public class HttpAsyncTaskPost extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Toast.makeText(getBaseContext(), "Please wait your order has been received...", Toast.LENGTH_LONG).show();

        }
        @Override
        protected String doInBackground(String... data) {

            // result stays "" when the status is not 200 or when any exception occurs, and
            // onPostExecute treats that as a network error.
            String result = "";
            try {
                System.out.println("Here1");

                // The backslash-stripped copy goes only to standard output; the body posted below
                // is details unchanged.
                System.out.println("Here2_so_Activity" + details.toString().replaceAll("\\\\", ""));
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://shoestore.example/webservices/addsales.php");
                StringEntity se = new StringEntity(details.toString());

                // The JSON content type is set on the entity so the request declares its body as
                // JSON.
                se.setContentType("application/json");
                httppost.setEntity(se);

                response = httpclient.execute(httppost);
                if (response.getStatusLine().getStatusCode() != 200) {
                    return result; // the server refused the order
                }

                HttpEntity entity = response.getEntity();

                InputStream is = entity.getContent();

                // The reply becomes the result only after the 200 check, so a refused order never
                // reaches MainActivity.
                String resultstring = convertStreamToString(is);
                Log.v("loginv_resultstring", resultstring);
                is.close();

                result = resultstring;

                System.out.println("Here4");
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A 200 reply with an empty body also counts as failure here: the toast shows and the
            // button is enabled for another try.
            if (result.length() == 0) {
                Toast.makeText(getBaseContext(), "Network Error", Toast.LENGTH_LONG).show();
                but_subok.setEnabled(true);
                return;
            }
            // A non-empty reply moves to MainActivity and closes the memo.
            Intent intent2 = new Intent(Order_history.this, MainActivity.class);
            startActivity(intent2);
            finish();
        }
    }
    /**
     * Lines are joined with no separator, so a reply of "ok" then "done" becomes "okdone";
     * whatever was read before a read error is still returned.
     */
    private String convertStreamToString(InputStream is) throws IOException, JSONException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);

            }
        } catch (Exception e2) {
            Toast.makeText(this, "Stream Exception", Toast.LENGTH_SHORT).show();
        }

        return sb.toString();
    }
    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        DB.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows a toast, and the method returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplicationContext(), "Back Button Press", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
