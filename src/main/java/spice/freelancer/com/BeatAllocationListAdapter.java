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
    public String[] data, product, inv_no, price, piece, productid, productid_mt,
    productid_mont,emails;
    private static LayoutInflater inflater = null;

    public BeatAllocationListAdapter(Context a,String[] d,
    		String[]prod,String[]prices,
    		String[]pieces,String[]productids,
    		String[]emailids,String[]productids_mts,
    		String[]productid_monts,String[]productid_monts1) {
        activity = a;
        this.data = d;
        this.product =prod;
        this.price = prices;
        this.piece=pieces;
        this.productid=productids;
        this.productid_mt=productids_mts;
        this.productid_mont=productid_monts;
        this.inv_no=productid_monts1;
        this.emails=emailids;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;
        if (convertView == null){
            vi = inflater.inflate(R.layout.list_search, null);
            holder = new ViewHolder();
            holder.image = (TextView) vi.findViewById(R.id.thumbImage);
            holder.image1 = (TextView) vi.findViewById(R.id.inv_no);

            holder.product = (TextView) vi.findViewById(R.id.vers);
            holder.price=(TextView) vi.findViewById(R.id.name);
            holder.pieces = (TextView) vi.findViewById(R.id.api);
            holder.productids = (TextView) vi.findViewById(R.id.beatstrength);
            holder.MANUAL_TARGET=(TextView) vi.findViewById(R.id.MANUAL_TARGET);
            holder.MONTHLY_TARGET = (TextView) vi.findViewById(R.id.MONTHLY_TARGET);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.image.setText("Name : "
        		+data[position]);
        holder.image1.setText("Invoice Number : "
                + inv_no[position]);
        holder.product.setText(product[position]);
        holder.price.setText("Ph. No. : "+price[position]);
        holder.pieces.setText("Email : "
                + piece[position]);
        holder.productids.setText("Total Amount : "
                + productid[position]);
        holder.MANUAL_TARGET.setText("Discount Amount : "
                + productid_mt[position]);
        holder.MONTHLY_TARGET.setText("Date : "
                + productid_mont[position]);

        final TextView image = holder.image;
		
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
	public static class ViewHolder {
		public TextView image;
		public TextView product;
		public TextView image1;
		public TextView price;
		public TextView pieces;
		public TextView productids;

		public TextView MANUAL_TARGET;
		public TextView MONTHLY_TARGET;
	}

   
}
