/*
 * Shows the RTV form screen, with a home button, a submit button and a category spinner, and sends
 * the user to MainActivity from each exit path. Submitting shows a short confirmation toast and
 * then goes home the same way the home button does. No field values are read or sent. The back key
 * also opens MainActivity, but without FLAG_ACTIVITY_CLEAR_TOP.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class RTVActivities extends Activity{
	Button btn_back_to_home;
	Button but_next,button_reset, button_submit, img_button_submit, img_button_print;	
	LinearLayout linear_next, linear_material;
	  String dt;
	  static TextView txt_data_time;
	 ImageButton img_but_data_time;
	 TextView txt_date_time;
	 Spinner sppiner_cat,sppiner_size,sppiner_colour,sppiner_category;
	 
		String[] items={"Choose Size","6","7","9","10"};
		/**
		 * Index 0 is a prompt label, so a spinner bound to this array starts on "Choose Category"
		 * rather than on a real category.
		 */
		String[] items2={"Choose Category","KIDS","WOMEN","MEN"};
		String[] items3={"Choose Colour","White","Yellow","MistyRose","LightPink","Orange","Coral","Black"};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtv_activities);
		btn_back_to_home = (Button)findViewById(R.id.btn_back_to_home);
		
		img_button_submit = (Button)findViewById(R.id.img_button_submit);
		img_but_data_time =(ImageButton)findViewById(R.id.img_but_data_time);
		txt_data_time =(TextView)findViewById(R.id.txt_data_time);
		sppiner_category=(Spinner)findViewById(R.id.sppiner_category);
		
		btn_back_to_home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(RTVActivities.this, MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front
				// and removes the activities above it, instead of stacking a new copy.
				intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();	

			}
		});

		img_button_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Toast.makeText(RTVActivities.this, "Your RTV Submitted...", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(RTVActivities.this, MainActivity.class);
				intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();	

			}
		});
		

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				RTVActivities.this, android.R.layout.simple_spinner_item,
				items2);

		// The drop-down rows use the same simple_spinner_item layout as the closed spinner.
		adapter2
		.setDropDownViewResource(android.R.layout.simple_spinner_item);
		sppiner_category.setAdapter(adapter2);

		
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(RTVActivities.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
