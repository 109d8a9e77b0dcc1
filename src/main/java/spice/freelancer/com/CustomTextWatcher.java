/*
 * Mirrors a source view into a copy view as a whole number after each edit, and offers a decimal
 * rounding helper.
 */
package spice.freelancer.com;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustomTextWatcher implements TextWatcher {

	 private TextView mSourceView;
	 private TextView mCopyView;

	  public CustomTextWatcher(TextView sourceView, TextView copyView) 
	  {
	    this.mSourceView = sourceView;
	    this.mCopyView = copyView;
	   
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
	    // The edited text is read from mSourceView rather than from s; an empty source leaves the
	    // copy unchanged, and "007" is copied as "7".
	    if (!mSourceView.getText().toString().equalsIgnoreCase(""))
	    {
	       int  value;
	       try {
	           value = Integer.parseInt(mSourceView.getText().toString());
	       } catch (NumberFormatException e) {
	           mCopyView.setText(""); // not a whole number that fits an int: nothing to copy
	           return;
	       }
	        
	        mCopyView.setText(String.valueOf(value));
	    }
	  }
	  public static double round(double value, int places) {
		    // US symbols keep '.' as the decimal separator that Double.valueOf needs;
		    // setMaximumFractionDigits overrides the pattern's two digits, so round(3.14159, 3)
		    // gives 3.142.
		    DecimalFormat precision = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		    precision.setMaximumFractionDigits(places);
		    return Double.valueOf(precision.format(value));
		  }
	}
