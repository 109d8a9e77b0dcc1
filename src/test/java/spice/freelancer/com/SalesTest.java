package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    private SalesActivities openSales() throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_sales).performClick();
        SalesActivities sales = Jobs.opened(SalesActivities.class);
        Jobs.waitFor(() -> sales.storename != null);
        return sales;
    }

    /** Adds a row with the given button and picks a product in it. */
    private static View addRow(SalesActivities sales, View button, String product) throws Exception {
        button.performClick();
        LinearLayout rows = sales.findViewById(R.id.linear_material);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        Jobs.pick((AutoCompleteTextView) row.findViewById(R.id.autoCompleteTextView1), product);
        return row;
    }

    /** Print, the dialog's yes, and the cash memo's lines. */
    private static List<String> printMemo(SalesActivities sales, List<Order_history> opened) throws Exception {
        sales.findViewById(R.id.img_button_print).performClick();
        Jobs.latestDialog().findViewById(R.id.btn_yes).performClick();
        Order_history memo = Jobs.opened(Order_history.class);
        opened.add(memo);
        LinearLayout info = memo.findViewById(R.id.info);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < info.getChildCount(); i++) {
            lines.add(((TextView) info.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void aSaleOfTwoProductsEndsInItsCashMemoAndIsPosted() throws Exception {
        SalesActivities sales = openSales();
        Spinner category = sales.findViewById(R.id.sppiner_cat);
        category.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner subcategory = sales.findViewById(R.id.sppiner_subcat);
        assertEquals(3, subcategory.getAdapter().getCount());
        assertEquals("Sports", subcategory.getAdapter().getItem(2));

        Jobs.pick((AutoCompleteTextView) sales.findViewById(R.id.autoCompleteTextView1), "Oxford");
        assertEquals("2499", ((TextView) sales.findViewById(R.id.mrp)).getText().toString());
        ((EditText) sales.findViewById(R.id.etxt_quantity)).setText("2");
        addRow(sales, sales.findViewById(R.id.but_next), "Runner");
        ((EditText) sales.findViewById(R.id.etxt_inv_no)).setText("SALE-7001");
        ((EditText) sales.findViewById(R.id.etxt_name_thr)).setText("Kiran");
        ((EditText) sales.findViewById(R.id.etxt_ph_no)).setText("9845012345");
        ((EditText) sales.findViewById(R.id.etxt_dis)).setText("98");

        List<Order_history> opened = new ArrayList<>();
        List<String> memo = printMemo(sales, opened);
        assertEquals(List.of("Walkwell Shoes MG Road", "12 MG Road", "Bengaluru", "Ph.No.080-2558-1200"),
                memo.subList(0, 4));
        String products = String.join("|", memo);
        assertTrue(products, products.contains("--Product Information--|Product Name:Oxford Formal Black 8"
                + "|Quantity:2|Price:4998|--Product Information--|Product Name:Runner Sport Blue 9|Quantity:1"
                + "|Price:1799|"));
        assertTrue(products, products.contains("|Sub Total:6797|Special Discount:98|Grand Total:6699|"));
        assertTrue(memo.contains("customer_name:Kiran"));
        assertTrue(memo.contains("invoice_number:SALE-7001"));
        assertTrue(memo.contains("payment_mode:Cash"));

        opened.get(0).findViewById(R.id.but_subok).performClick();
        assertEquals(MainActivity.class, Jobs.opened(MainActivity.class).getClass());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray listed = new JSONArray(new JSONParsing().GET("http://sales-portal.example/webservices/"
                + "getSalesDetails.php?store_id=1&fr_dt=" + today + "&to_dt=" + today));
        JSONObject posted = null;
        for (int i = 0; i < listed.length(); i++) {
            if (listed.getJSONObject(i).getString("invoice_number").equals("SALE-7001")) {
                posted = listed.getJSONObject(i);
            }
        }
        assertEquals("6699", posted.getString("total_amount"));
        assertEquals("9845012345", posted.getString("phone_number"));
        for (Map<String, Object> sale : Jobs.kept("sale")) {
            if ("SALE-7001".equals(sale.get("invoice_number"))) {
                assertEquals(2, ((List<?>) sale.get("sales_details")).size());
            }
        }
    }

    @Test
    public void rowsFilledAfterAddingKeepTheirPicksAndAnEmptyDiscountIsZero() throws Exception {
        SalesActivities sales = openSales();
        LinearLayout rows = sales.findViewById(R.id.linear_material);
        sales.findViewById(R.id.but_next).performClick();
        View second = rows.getChildAt(rows.getChildCount() - 1);
        second.findViewById(R.id.btn_add).performClick();
        View third = rows.getChildAt(rows.getChildCount() - 1);
        third.findViewById(R.id.btn_add).performClick();
        View fourth = rows.getChildAt(rows.getChildCount() - 1);
        ((Spinner) second.findViewById(R.id.sppiner_cat)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Flats", ((Spinner) second.findViewById(R.id.sppiner_subcat)).getAdapter().getItem(1));

        View[] filled = {rows, second, third, fourth};
        String[] picked = {"Oxford", "Runner", "School", "Ballet"};
        String[] mrps = {"2499", "1799", "649", "999"};
        for (int i = 0; i < filled.length; i++) {
            Jobs.pick((AutoCompleteTextView) filled[i].findViewById(R.id.autoCompleteTextView1), picked[i]);
        }
        for (int i = 0; i < filled.length; i++) {
            assertEquals(mrps[i], ((TextView) filled[i].findViewById(R.id.mrp)).getText().toString());
        }
        third.findViewById(R.id.btn_delete).performClick();

        String memo = String.join("|", printMemo(sales, new ArrayList<>()));
        assertTrue(memo, memo.contains("--Product Information--|Product Name:Oxford Formal Black 8|Quantity:1"
                + "|Price:2499|--Product Information--|Product Name:Runner Sport Blue 9|Quantity:1|Price:1799"
                + "|--Product Information--|Product Name:Ballet Flat Red 6|Quantity:1|Price:999|"));
        assertFalse(memo, memo.contains("School"));
        assertTrue(memo, memo.contains("|Sub Total:5297|Special Discount:0|Grand Total:5297|"));
    }

    @Test
    public void printRefusesARowWithoutAProductOrAWholeQuantityAndTakesNineRows() throws Exception {
        SalesActivities sales = openSales();
        Jobs.pick((AutoCompleteTextView) sales.findViewById(R.id.autoCompleteTextView1), "Oxford");
        sales.findViewById(R.id.but_next).performClick();
        LinearLayout rows = sales.findViewById(R.id.linear_material);
        View second = rows.getChildAt(rows.getChildCount() - 1);
        sales.findViewById(R.id.img_button_print).performClick();
        assertEquals("Please Insert Product And Quantity", ShadowToast.getTextOfLatestToast());

        Jobs.pick((AutoCompleteTextView) second.findViewById(R.id.autoCompleteTextView1), "Runner");
        ((EditText) second.findViewById(R.id.etxt_quantity)).setText("99999999999");
        ShadowToast.reset();
        sales.findViewById(R.id.img_button_print).performClick();
        assertEquals("Please Insert Product And Quantity", ShadowToast.getTextOfLatestToast());

        ((EditText) second.findViewById(R.id.etxt_quantity)).setText("2");
        for (int i = 0; i < 7; i++) {
            addRow(sales, second.findViewById(R.id.btn_add), "Ballet");
        }
        String memo = String.join("|", printMemo(sales, new ArrayList<>()));
        assertTrue(memo, memo.contains("|Sub Total:13090|"));
    }

    @Test
    public void roundKeepsThePlacesAskedForInACommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, CustomTextWatcher.round(1.5, 2), 0);
            assertEquals(2.0, CustomTextWatcher.round(1.96, 1), 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
