/*
 * Fills the rows of a sale list from parallel string arrays, one index per row, and caches each
 * row's text views in a ViewHolder stored as the view's tag so recycled rows skip the lookups. The
 * row count comes from customer_name alone, so every other displayed array must be at least as
 * long, or getView throws ArrayIndexOutOfBoundsException.
 */
package spice.freelancer.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class BeatAllocationListAdapter extends BaseAdapter implements View.OnClickListener {
 
    private Context activity;
    public String emailid;
    /**
     * Parallel arrays: index i of each one describes the same sale.
     */
    public String[] customer_name, sale_id, inv_no, phone_number, email, total_amount, discount_amount,
    sale_date,store_id;
    /**
     * Static, so every adapter shares one inflater, which each new adapter's constructor replaces.
     */
    private static LayoutInflater inflater = null;

    /**
     * The parameter order differs from the field list: store_ids comes before discount_amounts and
     * inv_nos is last, so callers must pass the arrays in this order.
     */
    public BeatAllocationListAdapter(Context a,String[] customer_names,
    		String[]sale_ids,String[]phone_numbers,
    		String[]emails,String[]total_amounts,
    		String[]store_ids,String[]discount_amounts,
    		String[]sale_dates,String[]inv_nos) {
        activity = a;
        this.customer_name = customer_names;
        this.sale_id =sale_ids;
        this.phone_number = phone_numbers;
        this.email=emails;
        this.total_amount=total_amounts;
        this.discount_amount=discount_amounts;
        this.sale_date=sale_dates;
        this.inv_no=inv_nos;
        this.store_id=store_ids;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return customer_name.length;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the row's data, so callers that need values must index
        // the arrays.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;
        if (convertView == null){
            // Inflated with a null parent, so the layout attributes on the root of list_search are
            // ignored.
            vi = inflater.inflate(R.layout.list_search, null);
            holder = new ViewHolder();
            // Data to view id mapping: the name goes to thumbImage, sale id to vers, phone to
            // name, email to api, total to beatstrength, discount to MANUAL_TARGET and date to
            // MONTHLY_TARGET.
            holder.customer_name = (TextView) vi.findViewById(R.id.thumbImage);
            holder.inv_no = (TextView) vi.findViewById(R.id.inv_no);

            holder.sale_id = (TextView) vi.findViewById(R.id.vers);
            holder.phone_number=(TextView) vi.findViewById(R.id.name);
            holder.email = (TextView) vi.findViewById(R.id.api);
            holder.total_amount = (TextView) vi.findViewById(R.id.beatstrength);
            holder.discount_amount=(TextView) vi.findViewById(R.id.MANUAL_TARGET);
            holder.sale_date = (TextView) vi.findViewById(R.id.MONTHLY_TARGET);
            vi.setTag(holder);
        } else {
            // A recycled view already carries its holder, so only the text is rebound below.
            holder = (ViewHolder) vi.getTag();
        }
        holder.customer_name.setText("Name : "
        		+customer_name[position]);
        holder.inv_no.setText("Invoice Number : "
                + inv_no[position]);
        holder.sale_id.setText(sale_id[position]);
        holder.phone_number.setText("Ph. No. : "+phone_number[position]);
        holder.email.setText("Email : "
                + email[position]);
        holder.total_amount.setText("Total Amount : "
                + total_amount[position]);
        holder.discount_amount.setText("Discount Amount : "
                + discount_amount[position]);
        holder.sale_date.setText("Date : "
                + sale_date[position]);
		
		// A fresh listener is attached on every bind, so a recycled row carries its current
		// position rather than the one it was first built for.
		vi.setOnClickListener(new OnItemClickListener(position));

        return vi;
    }


	@Override
	public void onClick(View paramView) {
	    Toast.makeText(activity, "Positions ", Toast.LENGTH_LONG).show();
		
	}

	


	public void Dialog(int mPosition) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		
		alert.setTitle("Alert!!");
		alert.setMessage("Are you sure to delete record");
		alert.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
							
						}
				});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
			}
		});

		alert.show();
	}
	
private class OnItemClickListener implements View.OnClickListener {
		
		private int mPosition;
		
		OnItemClickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View paramView) {
		
		}
}
	/**
	 * Holds the row's text views, found once at inflation; none of them shows store_id.
	 */
	public static class ViewHolder {
		public TextView customer_name;
		public TextView sale_id;
		public TextView inv_no;
		public TextView phone_number;
		public TextView email;
		public TextView total_amount;

		public TextView discount_amount;
		public TextView sale_date;
	}

   
}
