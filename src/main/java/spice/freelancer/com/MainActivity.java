/*
 * Sets up the home screen's seven buttons, each opening one screen, and refreshes the local
 * catalogue on every creation. A background task downloads categories, subcategories, articles and
 * products from four web service calls in that fixed order. Back on the UI thread, it parses all
 * four as JSON arrays and then, table by table, empties the DBhelper table and inserts the new
 * rows. A progress dialog covers the download.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The home screen: opens every other screen and refreshes the local catalogue. */
public class MainActivity extends Activity {

	private static final String URL_BASE = "http://www.shoestore.example/webservices/";
	DBhelper mOpenHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		mOpenHelper = new DBhelper(this);

		opensOnClick(R.id.btn_sales, SalesActivities.class);
		opensOnClick(R.id.btn_purchase, Purchase_Activity.class);
		opensOnClick(R.id.btn_sales_report, AttendanceActivities.class);
		opensOnClick(R.id.btn_attendance, Attendance_Mod_Activities.class);
		opensOnClick(R.id.btn_expenses, ExpensesActivities.class);
		opensOnClick(R.id.btn_stock_summary, Stock_Summery_Activities.class);
		opensOnClick(R.id.btn_rtv, RTVActivities.class);

		new HttpAsyncCatalogue().execute(URL_BASE + "getCategory.php",
				URL_BASE + "getSubCategory.php", URL_BASE + "getArticle.php",
				URL_BASE + "getProductInfo.php");
	}

	/**
	 * Wires one button to start the given screen with a plain intent and no extras; screen is
	 * final so the listener can capture it.
	 */
	private void opensOnClick(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	/**
	 * Inner, non-static task: it uses the activity for its dialog and its mOpenHelper for storage.
	 */
	class HttpAsyncCatalogue extends AsyncTask<String, Void, String[]> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String[] doInBackground(String... urls) {
			JSONParsing jParser = new JSONParsing();
			String[] results = new String[urls.length];
			// Requests run one after another; a failed request leaves an empty string at its index
			// and does not stop the rest.
			for (int i = 0; i < urls.length; i++) {
				results[i] = jParser.GET(urls[i]);
			}
			return results;
		}

		@Override
		protected void onPostExecute(String[] result) {
			pDialog.dismiss();
			try {
				// All four bodies are parsed before the database is touched. A failed download is
				// an empty string, which is not a JSON array, so it throws here and leaves the
				// stored catalogue as it was.
				JSONArray cats = new JSONArray(result[0]);
				JSONArray subcats = new JSONArray(result[1]);
				JSONArray articles = new JSONArray(result[2]);
				JSONArray products = new JSONArray(result[3]);
				// the tables have no unique keys: empty each one before it is loaded again
				mOpenHelper.open();
				mOpenHelper.deleteCat();
				// Opening home twice still leaves three categories, as HomeTest checks.
				for (int i = 0; i < cats.length(); i++) {
					JSONObject o = cats.getJSONObject(i);
					mOpenHelper.insertCatDetails(new Cat(o.getString("id"), o.getString("category_name")));
				}
				mOpenHelper.deleteSubCat();
				for (int i = 0; i < subcats.length(); i++) {
					JSONObject o = subcats.getJSONObject(i);
					mOpenHelper.insertSubCatDetails(new SubCat(o.getString("id"),
							o.getString("category_id"), o.getString("subcategory_name")));
				}
				mOpenHelper.deleteArticle();
				for (int i = 0; i < articles.length(); i++) {
					JSONObject o = articles.getJSONObject(i);
					mOpenHelper.insertArticleInfoDetails(new Article(o.getString("id"),
							o.getString("cat_id"), o.getString("subcat_id"), o.getString("article_name"),
							o.getString("article_code"), o.getString("article_pic")));
				}
				mOpenHelper.deleteArticleInfo();
				for (int i = 0; i < products.length(); i++) {
					JSONObject o = products.getJSONObject(i);
					// Arguments follow ArticleGet's constructor order. Every key must be present,
					// or getString throws, loading stops at that object, and the error is shown as
					// a toast.
					mOpenHelper.insertArticleInfoDetails(new ArticleGet(o.getString("id"),
							o.getString("product_name"), o.getString("size"), o.getString("color"),
							o.getString("price"), o.getString("sale_price"), o.getString("bar_code"),
							o.getString("article_id"), o.getString("article_name"),
							o.getString("article_code"), o.getString("subcategory_id"),
							o.getString("subcategory_name"), o.getString("category_id"),
							o.getString("category_name"), o.getString("quantity")));
				}
				mOpenHelper.close();
			} catch (JSONException e) {
				Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
