package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private Purchase_Activity openPurchase(String invoice) throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_purchase).performClick();
        Purchase_Activity grn = Jobs.opened(Purchase_Activity.class);
        Spinner warehouses = grn.findViewById(R.id.sppiner_name);
        Jobs.waitFor(() -> warehouses.getAdapter() != null);
        ((EditText) grn.findViewById(R.id.txt_invno)).setText(invoice);
        grn.findViewById(R.id.img_but_data_time).performClick();
        Jobs.pickDate(2026, 12, 10);
        Spinner products = grn.findViewById(R.id.sppiner_article_name);
        Jobs.waitFor(() -> products.getAdapter() != null);
        return grn;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInvoiceWithShortagesIsPostedAsAGrn() throws Exception {
        Purchase_Activity grn = openPurchase("INV-501");
        Spinner warehouses = grn.findViewById(R.id.sppiner_name);
        assertEquals(2, warehouses.getAdapter().getCount());
        select(warehouses, 1);
        assertEquals("2026-12-10", ((TextView) grn.findViewById(R.id.txt_data_time)).getText().toString());
        assertEquals(2, ((Spinner) grn.findViewById(R.id.sppiner_article_name)).getAdapter().getCount());

        select((Spinner) grn.findViewById(R.id.sppiner_shortages), 1);
        assertEquals(View.VISIBLE, grn.findViewById(R.id.framelayout_shotage).getVisibility());
        grn.findViewById(R.id.but_next).performClick();
        LinearLayout rows = grn.findViewById(R.id.linear_material);
        View first = rows.getChildAt(0);
        first.findViewById(R.id.btn_add).performClick();
        View second = rows.getChildAt(1);
        second.findViewById(R.id.btn_add).performClick();
        View third = rows.getChildAt(2);
        select((Spinner) first.findViewById(R.id.sppiner_article_name), 1);
        ((EditText) first.findViewById(R.id.etx_qty)).setText("4");
        ((EditText) second.findViewById(R.id.etx_qty)).setText("3");
        ((EditText) third.findViewById(R.id.etx_qty)).setText("5");
        third.findViewById(R.id.btn_delete).performClick();

        ((EditText) grn.findViewById(R.id.etx_qty_receive)).setText("40");
        ((EditText) grn.findViewById(R.id.etx_total_packages)).setText("4");
        ((EditText) grn.findViewById(R.id.etx_remarks)).setText("Two pairs short");
        grn.findViewById(R.id.img_button_submit).performClick();
        Jobs.opened(MainActivity.class);

        List<Map<String, Object>> kept = Jobs.kept("grn");
        Map<String, Object> posted = kept.get(kept.size() - 1);
        assertEquals("{store_id=1, staff_id=7, inv_no=INV-501, warehouse_id=4, invoice_date=2026-12-10, "
                + "quantity_received=40, total_packages=4, remarks=Two pairs short, "
                + "shortage_details=[{product_id=102, quantity=4}, {product_id=101, quantity=3}]}", posted.toString());
    }

    @Test
    public void anUnknownInvoiceOffersNoProducts() throws Exception {
        Purchase_Activity grn = openPurchase("INV-999");
        assertEquals(0, ((Spinner) grn.findViewById(R.id.sppiner_article_name)).getAdapter().getCount());
    }
}
