package spice.freelancer.com;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {

    private static void postSale(String store, String invoice, String date) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://sales-api.example/webservices/addsales.php")
                .openConnection();
        post.setDoOutput(true);
        try (OutputStream body = post.getOutputStream()) {
            body.write(("{\"store_id\":\"" + store + "\",\"staff_id\":\"7\",\"sale_date\":\"" + date
                    + "\",\"invoice_number\":\"" + invoice + "\",\"customer_name\":\"Buyer " + invoice
                    + "\",\"phone_no\":\"98450\",\"email\":\"b@shop.example\",\"total_amount\":\"1500\","
                    + "\"discount_amount\":\"50\",\"payment_mode\":\"Card\",\"sales_details\":[]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        post.getInputStream().close();
    }

    /** Opens the report, picks the from and to dates and searches. */
    private static ListView search(int fromDay, int toDay) throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_sales_report).performClick();
        AttendanceActivities report = Jobs.opened(AttendanceActivities.class);
        report.findViewById(R.id.img_but_data_time1).performClick();
        Jobs.pickDate(2025, 3, fromDay);
        report.findViewById(R.id.img_but_data_time).performClick();
        Jobs.pickDate(2025, 3, toDay);
        assertEquals("2025-03-" + String.format("%02d", fromDay),
                ((TextView) report.findViewById(R.id.txt_data_time1)).getText().toString());
        report.findViewById(R.id.img_button_search).performClick();
        Jobs.waitFor(() -> !Jobs.latestDialog().isShowing());
        return report.findViewById(R.id.list);
    }

    @Test
    public void theStoresSalesInTheRangeAreListed() throws Exception {
        Jobs.startBackend();
        postSale("1", "R-1", "2025-03-02");
        postSale("1", "R-2", "2025-03-05");
        postSale("1", "R-3", "2025-03-20");
        postSale("2", "R-4", "2025-03-04");
        ListView list = search(1, 10);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        TextView[] shown = new TextView[8];
        View row = rows.getView(1, null, list);
        int[] ids = { R.id.thumbImage, R.id.inv_no, R.id.vers, R.id.name, R.id.api, R.id.beatstrength,
                R.id.MANUAL_TARGET, R.id.MONTHLY_TARGET };
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            shown[i] = row.findViewById(ids[i]);
            texts.append(shown[i].getText()).append('|');
        }
        assertEquals("Name : Buyer R-2|Invoice Number : R-2|" + shown[2].getText() + "|Ph. No. : 98450|"
                + "Email : b@shop.example|Total Amount : 1500|Discount Amount : 50|Date : 2025-03-05|",
                texts.toString());
    }

    @Test
    public void aSearchThatFindsNoSalesClearsTheList() throws Exception {
        Jobs.startBackend();
        postSale("1", "R-5", "2025-03-26");
        ListView list = search(25, 28);
        assertEquals(1, list.getAdapter().getCount());
        AttendanceActivities report = (AttendanceActivities) list.getContext();
        report.findViewById(R.id.img_but_data_time1).performClick();
        Jobs.pickDate(2025, 3, 29);
        report.findViewById(R.id.img_button_search).performClick();
        Jobs.waitFor(() -> !Jobs.latestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());
    }
}
