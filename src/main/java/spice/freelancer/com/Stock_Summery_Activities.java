/*
 * Lets the user look up a stock article in the local database and see its name, code, quantity and
 * price. onCreate opens a DBhelper, fills the size and colour spinners from fixed arrays and loads
 * all article entries into an auto-complete field. Picking a suggestion runs four separate lookups
 * keyed by the chosen text, each opening and closing the helper, and writes the results into the
 * result text views. The search button shows a spinner dialog for one second and reveals the
 * search and result panels. The home button and the back key both return to MainActivity.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Stock_Summery_Activities extends Activity{
	Button btn_back_to_home;
	Button button_reset, button_submit, img_button_submit, img_button_search;	
	LinearLayout linear_material,ll_search,ll_search_res;
	  String dt;
	  static TextView txt_data_time;
	 ImageButton img_but_data_time;
	 TextView txt_date_time;
	 Spinner sppiner_size,sppiner_colour,sppiner_name;
TextView txt_ArticleName,txt_ArticleNo,txt_Qty,txt_Price;
	DBhelper mOpenHelper;
	ProgressDialog progress;
	AutoCompleteTextView t1;
	ArrayAdapter<String> adp;
	/**
	 * Suggestions for the auto-complete field, replaced in onCreate by the list read from the
	 * database.
	 */
	ArrayList<String> articleLists = new ArrayList<String>();
	
	String[] items={"Choose Size","6","7","9","10"};
	String[] items2={"Choose Category","KIDS","WOMEN","MEN"};
	String[] items3={"Choose Colour","White","Yellow","MistyRose","LightPink","Orange","Coral","Black"};
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_summery_activities);
		mOpenHelper = new DBhelper(this);
		mOpenHelper.open();
		
		btn_back_to_home = (Button)findViewById(R.id.btn_back_to_home);
		img_button_search = (Button)findViewById(R.id.img_button_search);
		sppiner_size=(Spinner)findViewById(R.id.sppiner_size);
		sppiner_colour=(Spinner)findViewById(R.id.sppiner_colour);
		ll_search=(LinearLayout)findViewById(R.id.ll_search);
		ll_search_res=(LinearLayout)findViewById(R.id.ll_search_res);
		
		txt_ArticleName=(TextView)findViewById(R.id.txt_ArticleName);
		txt_ArticleNo=(TextView)findViewById(R.id.txt_ArticleNo);
		txt_Qty=(TextView)findViewById(R.id.txt_Qty);
		txt_Price=(TextView)findViewById(R.id.txt_Price);
		
		t1 = (AutoCompleteTextView) findViewById(R.id.autoComplete_Article);
		
		btn_back_to_home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(Stock_Summery_Activities.this, MainActivity.class);
				intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();	

			}
		});
		img_button_search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				progress = new ProgressDialog(Stock_Summery_Activities.this);
				progress.setMessage("Please Wait!!");
				progress.setCancelable(true);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog is shown before the delayed dismiss is posted, and the panels below
				// become visible at once, not when the dialog closes.
				progress.show();
				
						//for making a delay
						  new Handler().postDelayed(new Runnable() {
						
						 @Override
						 public void run() {
						 // This method will be executed once the timer is over
						progress.dismiss();
								
						}
					 },1000);
				 
			
				ll_search.setVisibility(View.VISIBLE);
				ll_search_res.setVisibility(View.VISIBLE);

			}
		});
		// sppiner_size uses items and sppiner_colour uses items3, so both start on their prompt
		// entry at index 0.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				Stock_Summery_Activities.this, android.R.layout.simple_spinner_item,
				items);

		adapter1
		.setDropDownViewResource(android.R.layout.simple_spinner_item);
		sppiner_size.setAdapter(adapter1);
		
		
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				Stock_Summery_Activities.this, android.R.layout.simple_spinner_item,
				items3);

		adapter2
		.setDropDownViewResource(android.R.layout.simple_spinner_item);
		sppiner_colour.setAdapter(adapter2);
		
		
		mOpenHelper.open();
		articleLists=mOpenHelper.retrivalArticleInfoListDetails();
			mOpenHelper.close();
		
		
		// With no articles, no adapter is attached, so the field offers no suggestions and its
		// item listener can never fire; only a toast reports the empty result.
		if(articleLists.size()>0)
        {
       	 
       	 	adp = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,articleLists);
       	 	// A threshold of 1 shows suggestions after the first typed character. For example,
       	 	// typing "S" lists the stored entries whose text, or a word within it, begins with
       	 	// "S".
       	 	t1.setThreshold(1);
       	 	t1.setAdapter(adp);
        }
		else
		{
			Toast.makeText(getApplicationContext(), "No Records Available", Toast.LENGTH_SHORT).show();
		}
		
		
		
		t1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        public void onItemClick(AdapterView<?> av, View arg1, int indexInAdapter,
		                                long id) {

		            // indexInAdapter refers to the filtered suggestion list, so reading it back
		            // through adp gives the exact entry the user tapped; that text is the key for
		            // every lookup below.
		            String text = adp.getItem(indexInAdapter).toString();
		            ArrayList<String> myList = new ArrayList<String>();
		            Log.v("text", text);
		           
		            
		            String artnames = "";
		            mOpenHelper.open();
					artnames=mOpenHelper.retrievalProductarticlenameInfoDetails(text);
					mOpenHelper.close();
					
					
					 String artcode = "";
			            mOpenHelper.open();
			            artcode=mOpenHelper.retrievalProductarticlecodeInfoDetails(text);
						mOpenHelper.close();
			          
						
					txt_ArticleName.setText(artnames);
					txt_ArticleNo.setText(artcode);
					
					
					 ArrayList<String> mrplists = new ArrayList<String>();
			            ArrayList<String> qtylists = new ArrayList<String>();
		            String mrps = "";
		            mOpenHelper.open();
		            mrps=mOpenHelper.retrievalProductPriceInfoDetails(text);
					mOpenHelper.close();
					
					String qty = "";
		            mOpenHelper.open();
		            qty=mOpenHelper.retrievalProductQtyInfoDetails(text);
					mOpenHelper.close();
					
					
					txt_Qty.setText(qty);
					// The price is shown with a rupee sign prefix, so a stored price of 499
					// displays as "₹ 499".
					txt_Price.setText("₹ "+mrps);

		        }

		    });	
		
	
	
	}
	
	
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Stock_Summery_Activities.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
