package spice.freelancer.com;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustomTextWatcher implements TextWatcher {

	 private TextView mTextView1;
	 private TextView mTextView2;
	 private TextView mTextView3;

	  public CustomTextWatcher(TextView tv5, TextView tv6) 
	  {
	    this.mTextView1 = tv5;
	    this.mTextView2 = tv6;
	   
	  }

	  @Override
	  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	  }

	  @Override
	  public void onTextChanged(CharSequence s, int start, int before, int count) {
	  }

	  @Override
	  public void afterTextChanged(Editable s)
	  {
	    if (!mTextView1.getText().toString().equalsIgnoreCase(""))
	    {
	       int  value;
	       try {
	           value = Integer.parseInt(mTextView1.getText().toString());
	       } catch (NumberFormatException e) {
	           mTextView2.setText(""); // not a whole number that fits an int: nothing to copy
	           return;
	       }
	        
	        int copied = value ;
	        
	        mTextView2.setText(String.valueOf(copied));
	    }
	  }
	  public static double round(double value, int places) {
		    double val = value;
		    DecimalFormat precision = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		    precision.setMaximumFractionDigits(places);
		    double d = Double.valueOf(precision.format(val));
		    return d;
		  }
	}
