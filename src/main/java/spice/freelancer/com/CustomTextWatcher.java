package spice.freelancer.com;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DecimalFormat;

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
	       int  value = Integer.parseInt(mTextView1.getText().toString());
	        
	        int copied = value ;
	        
	        mTextView2.setText(String.valueOf(copied));
	    }
	  }
	  public static double round(double value, int places) {
		    double val = value;
		    DecimalFormat precision = new DecimalFormat("#.##");
		    double d = Double.valueOf(precision.format(val));
		    return d;
		  }
	}
