/*
 * Expenses menu with two ways out: back to home, or on to StockTransit_Activities_View, which
 * lists the expenses. Either way, this screen finishes.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ExpensesActivities extends Activity {

	Button btn_back_to_home, btn_view_expenses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expenses_activities);
		btn_back_to_home = (Button) findViewById(R.id.btn_back_to_home);
		btn_view_expenses = (Button) findViewById(R.id.btn_view_expenses);

		btn_back_to_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ExpensesActivities.this, MainActivity.class);
				// CLEAR_TOP returns to a home screen already in the task and closes the screens
				// stacked above it, instead of adding another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		btn_view_expenses.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(ExpensesActivities.this, StockTransit_Activities_View.class));
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back starts home without CLEAR_TOP, so screens above an existing home instance are not
		// cleared.
		Intent intent = new Intent(ExpensesActivities.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
