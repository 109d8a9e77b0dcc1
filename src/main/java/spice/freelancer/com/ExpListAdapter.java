/*
 * Feeds a list view one expense row per array index, showing four labelled text fields.
 */
package spice.freelancer.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ExpListAdapter extends BaseAdapter {

	/**
	 * Parallel arrays: index i of each describes the same expense, so every array must be at least
	 * as long as date_picked.
	 */
	private String[] date_picked, comment, amount, authorised_by;
	private LayoutInflater inflater;

	public ExpListAdapter(Context a, String[] date_picked, String[] comment,
			String[] amount, String[] authorised_by) {
		this.date_picked = date_picked;
		this.comment = comment;
		this.amount = amount;
		this.authorised_by = authorised_by;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return date_picked.length;
	}

	/**
	 * Returns the position itself as an Integer, not the expense.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row when one is given, or else inflates list_exp, then fills each field
	 * with its label and that index's value; for example, amount 1200 becomes Amount : 1200.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.list_exp, null);
		}
		((TextView) vi.findViewById(R.id.thumbImage)).setText("Date : " + date_picked[position]);
		((TextView) vi.findViewById(R.id.vers)).setText("Comment : " + comment[position]);
		((TextView) vi.findViewById(R.id.name)).setText("Amount : " + amount[position]);
		((TextView) vi.findViewById(R.id.api)).setText("Authorised By : " + authorised_by[position]);
		return vi;
	}
}
