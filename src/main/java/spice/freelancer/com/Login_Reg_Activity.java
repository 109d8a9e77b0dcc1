/*
 * Signs a staff member in against a web service and, on success, opens MainActivity. onCreate
 * first reads the "isLogin" flag from the "MyPref" preferences and starts MainActivity when it is
 * set. It then wires the form, reads a GPS fix into latitude and longitude, and on submit checks
 * the fields and connectivity before starting insert_login_data. That task posts the credentials
 * and copies the staff fields from the XML reply into activity fields. Its onPostExecute either
 * warns about bad credentials or shows a dialog whose OK button saves those fields, sets the flag
 * and moves on. GetCurrentAddress turns the stored coordinates into an address through a geocoding
 * request.
 */
package spice.freelancer.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Login_Reg_Activity extends AppCompatActivity{

    EditText et_uname, et_password;
    String username = "", password = "";
    /**
     * The activity itself, used as the Context when the success dialog is built inside the task.
     */
    final Context context = this;
    /**
     * latitude and longitude are read once in onCreate and stay 0.0, the double default, when no
     * fix is available.
     */
    private GPSTracker gps;
    private double latitude, longitude;

    /**
     * These "MyPref" preferences hold only the isLogin flag; the staff details go to the default
     * shared preferences in the dialog's OK handler.
     */
    private SharedPreferences sharedPreferences ;
    private SharedPreferences.Editor editor;

    /**
     * reg_response, reg_id and the staff fields are written by insert_login_data.doInBackground on
     * a worker thread and read in onPostExecute, which AsyncTask runs on the UI thread after
     * doInBackground returns.
     */
    String reg_response,reg_id,address,address_show;
    // result value the server sends back for a failed login
    String response = "0";
    Dialog dialog,dialog1;
    /**
     * GetCurrentAddress appends "lat,lng&sensor=false", so 12.5 and 77.25 give
     * "...json?address=12.5,77.25&sensor=false".
     */
    private String URL_ADDRESS = "http://maps.google.com/maps/api/geocode/json?address=";
    Button but_submit,btn_ok;
    /**
     * Each of these holds the value from the last staff node of the latest login reply, and is
     * saved under a "user_..." key when the success dialog is confirmed.
     */
    String identificationType,identificationNumber,staffName,staffpic,storeName,storeId;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so MyPref can be read only by this app.
     */
    int PRIVATE_MODE = 0;
    String reg_USERNAME,reg_STATUS,reg_USERTYPE,dt,dt_show,yy,ss;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_reg_activity);

        sharedPreferences = getSharedPreferences("MyPref", PRIVATE_MODE);
        editor = sharedPreferences.edit();

        // ss stays null until a confirmed login has stored the flag.
        ss = sharedPreferences.getString("isLogin", null);

        // Any non-null value counts as signed in; the OK handler stores "1".
        if(ss != null){
            Intent i = new Intent(Login_Reg_Activity.this,MainActivity.class);
            startActivity(i);
            finish();
        }
            but_submit = (Button) findViewById(R.id.but_submit);
            et_uname = (EditText) findViewById(R.id.et_uname1);
            et_password = (EditText) findViewById(R.id.et_password1);
            gps = new GPSTracker(Login_Reg_Activity.this);
            // When no fix is available, a settings prompt is shown and both coordinates keep their
            // 0.0 default.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }

            Date cal = Calendar.getInstance().getTime();
            // toLocaleString formats the time in the device locale; dt_show is the same text with
            // each space as %20, so "10:30:00 AM" becomes "10:30:00%20AM".
            dt = cal.toLocaleString();
            Log.v("date_time", "" + dt);
            dt_show = dt.replace(" ", "%20");

            but_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both entries are trimmed first, so surrounding spaces never count toward the
                    // length checks or the patterns.
                    username = et_uname.getText().toString().trim();
                    password = et_password.getText().toString().trim();

                    // An empty user ID stops the login here with a warning dialog and no request;
                    // the pattern tests decide which non-empty entries are also stopped.
                    if (username.length() == 0 || (!username.matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+") && username.matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+.[a-z]") && username.length() > 0)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(Login_Reg_Activity.this).create();
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Please Insert Valid User ID");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else if (password.length() == 0 || (!password.matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+") && password.matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+.[a-z]") && password.length() > 0)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(Login_Reg_Activity.this).create();
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Please Insert Your Password");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The request starts only when NetUtils reports a connection; otherwise a
                        // toast is shown and no task runs.
                        if (NetUtils.isNetworkConnected(Login_Reg_Activity.this)) {

                            // Each valid tap starts a fresh task, and a later reply overwrites the
                            // fields an earlier one filled.
                            new insert_login_data().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            });

    }
    /**
     * Posts the entered credentials, parses the XML reply into the activity's staff fields, then
     * shows either a failure warning or the confirm dialog that completes the login.
     */
    public class insert_login_data extends AsyncTask<Void, Void, Void>
    {
        public AlertDialog mAlertDialog;
        /**
         * TAG_POST names the repeating element; the other tags name values read from inside each
         * one, with "result" holding the outcome compared against response.
         */
        private static final String TAG_POST = "staff";
        private static final String TAG_Response = "result"; // response
        private static final String TAG_ID = "id"; // id
        private static final String TAG_StoreId = "storeId";
        private static final String TAG_StoreName = "storeName";
        private static final String TAG_StaffName = "staffName";
        private static final String TAG_StaffState = "staffState";//state
        private static final String TAG_ProfileImage = "profileImage";
        private static final String TAG_IdentificationType = "identificationType";
        private static final String TAG_IdentificationNumber = "identificationNumber";
        String url = "http://www.shoestore.example/webservices/loginCheck.php";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try {
                // Back can cancel this dialog, but touching outside cannot; cancelling only hides
                // it, and the task still finishes and runs onPostExecute.
                mAlertDialog = new ProgressDialog(Login_Reg_Activity.this);
                mAlertDialog.setCancelable(true);
                mAlertDialog.setMessage("Please Wait...");
                mAlertDialog.show();
                mAlertDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e)
            {
                Log.v("Error in onprogress :", e.toString());
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The isShowing check covers the case where the user already cancelled the dialog.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();

                }
                // A result equal to "0" is a failed login: the user is warned and both fields are
                // cleared for a new attempt.
                if (reg_response.equals(response))
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(Login_Reg_Activity.this).create();
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage("Your User ID OR Password Is Incorrect.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();

                    et_uname.getText().clear();
                    et_password.getText().clear();

                } else if (reg_response.equals(reg_response))
                {
                    et_uname.getText().clear();
                    et_password.getText().clear();

                    // dialog1 ignores touches outside, so only OK or back closes it; only OK
                    // completes the login.
                    dialog1 = new Dialog(context);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.dialog_query);
                    dialog1.setCanceledOnTouchOutside(false);

                    btn_ok = (Button) dialog1.findViewById(R.id.btn_ok_query);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The staff details go to the default preferences, a different file
                            // from MyPref; commit writes them before MainActivity is started.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            prefsEditor.putString("user_reg_id", reg_id);
                            prefsEditor.putString("user_storeId", storeId);
                            prefsEditor.putString("user_storeName", storeName);
                            prefsEditor.putString("user_staffName", staffName);
                            prefsEditor.putString("user_staffpic", staffpic);
                            prefsEditor.putString("user_identificationType", identificationType);
                            prefsEditor.putString("user_identificationNumber", identificationNumber);
                            prefsEditor.commit();
                            Intent intent = new Intent(Login_Reg_Activity.this, MainActivity.class);
                            startActivity(intent);
                            // The flag is set only after OK, so a user who backs out of the dialog
                            // is not remembered; the next start of this activity skips straight to
                            // MainActivity once it is stored.
                            editor.putString("isLogin", "1");
                            editor.commit();
                            finish();
                        }
                    });
                    dialog1.show();
                    // The window is resized after show() so the dialog spans the screen width.
                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                }

            }
            catch (Exception e)
            {
                Log.v("Error in onprogress :", e.toString());
            }
        }

        @Override
        protected Void doInBackground(Void... arg) {
            try {

                XMLParser parser = new XMLParser();

                HttpPost post = new HttpPost(url); // the user id and password go in the body, not the URL
                // The body is form-encoded as uname=…&pass=… in UTF-8, so a space in the password
                // is sent as "+".
                post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("uname", username),
                        new BasicNameValuePair("pass", password)), "UTF-8"));
                // The whole reply is read as text whatever the HTTP status, then handed to
                // XMLParser to build the Document.
                String xml = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
                Document doc = parser.getDomElement(xml); // getting DOM element

                // Every staff node overwrites the same fields, so with two nodes the second one's
                // values are kept; with none, the fields keep the values they already had.
                NodeList nl_post = doc.getElementsByTagName(TAG_POST);
                // looping through all staff nodes <staff>
                for (int i = 0; i < nl_post.getLength(); i++) {

                    Element e = (Element) nl_post.item(i);

                    reg_response = parser.getValue(e, TAG_Response).toString();
                    Log.v("login reg_response", reg_response);

                    reg_id = parser.getValue(e, TAG_ID).toString();
                    Log.v("login reg_id", reg_id);

                    storeId = parser.getValue(e, TAG_StoreId).toString();
                    Log.v("login storeId", storeId);

                    storeName = parser.getValue(e, TAG_StoreName).toString();
                    Log.v("login storeName", storeName);

                    staffName = parser.getValue(e, TAG_StaffName).toString();
                    Log.v("login staffName", staffName);

                    staffpic = parser.getValue(e, TAG_ProfileImage).toString();
                    Log.v("login staffpic", staffpic);

                    identificationType = parser.getValue(e, TAG_IdentificationType).toString();
                    Log.v("login identificationT", identificationType);


                    identificationNumber = parser.getValue(e, TAG_IdentificationNumber).toString();
                    Log.v("login identificationNO", identificationNumber);


                }
            }
            catch (Exception e)
            {
                // This runs on a worker thread, so the toast is posted to the UI thread; the
                // fields keep their earlier values and onPostExecute still runs.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
    }

    /**
     * Fetches a geocoding result for the stored coordinates and takes the formatted address plus
     * state and district from the first match, behind a progress dialog that the user cannot
     * dismiss.
     */
    private class GetCurrentAddress extends AsyncTask<Void, Void, Void>
    { private ProgressDialog aDialog;
        String state,district;
        String checktype;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            aDialog = new ProgressDialog(Login_Reg_Activity.this);
            aDialog.setMessage("Fetching  Current address..");
            aDialog.setCancelable(false);
            aDialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {

            // Double.toString gives the coordinate text, e.g. 0.0 and 0.0 when no GPS fix was
            // read.
            String formatedAddressURL = URL_ADDRESS + Double.toString(latitude)+ "," +Double.toString(longitude)+"&sensor=false";

            Log.i("ADDRESS",formatedAddressURL);

            ServiceHandler serviceClient = new ServiceHandler();

            // A null reply skips parsing and is only logged.
            String jsonV = serviceClient.makeServiceCall(formatedAddressURL,1);

            Log.e("Response: ","> "+ jsonV);

            if (jsonV != null) {
                try {
                    JSONObject jsonObjV = new JSONObject(jsonV);
                    if(jsonObjV != null) {
                        JSONArray addressList = jsonObjV.getJSONArray("results");

                        // Only the first result is used; an empty results array leaves address,
                        // state and district unchanged.
                        if(addressList.length() > 0){
                            JSONObject vObj = (JSONObject) addressList.get(0);
                            address = vObj.getString("formatted_address");
                            // address_show is address with each space as %20, e.g. "Main Road"
                            // becomes "Main%20Road".
                            address_show=address.replace(" ","%20");
                            try{
                                JSONArray ja_dcc = ((JSONObject) addressList.get(0)).getJSONArray("address_components");
                                Log.e("Responseing: ","> "+ ja_dcc );
                                Log.e("Check the type",""+ja_dcc.length());
                                for (int i=0; i<ja_dcc.length(); i++)
                                {
                                    JSONObject jo_inside = (JSONObject) ja_dcc.get(i);
                                    // The types array is matched as text, so a component listed
                                    // under several types can set both state and district; when
                                    // several match, the last one wins.
                                    checktype = jo_inside.getString("types");
                                    Log.i("Check the types1",""+checktype);
                                    if (checktype.contains("administrative_area_level_1"))
                                    {

                                        state = jo_inside.getString("long_name");
                                        Log.i("Check the typee1",""+state);
                                        // getting state


                                    }
                                    if (checktype.contains("administrative_area_level_2"))
                                    {
                                        district = jo_inside.getString("long_name");
                                        Log.i("Check the type2",""+district);
                                        // getting district

                                    }

                                }

                            }catch (JSONException e1) {
                                e1.printStackTrace();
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
            // Dismiss the progress dialog
            if (aDialog.isShowing()) {
                aDialog.dismiss(); }

        }
    }
}
