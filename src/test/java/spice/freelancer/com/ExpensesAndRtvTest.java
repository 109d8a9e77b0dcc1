/*
 * Robolectric tests that walk from home to the expenses list and back, checking its rows. They
 * also go through the RTV screen's category choices and its submission.
 */
package spice.freelancer.com;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpensesAndRtvTest {

    @Test
    public void theStoresExpensesAreListed() throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_expenses).performClick();
        Jobs.opened(ExpensesActivities.class).findViewById(R.id.btn_view_expenses).performClick();
        StockTransit_Activities_View expenses = Jobs.opened(StockTransit_Activities_View.class);
        ListView list = expenses.findViewById(R.id.list);
        // The adapter appears after the screen opens, so the test waits for it.
        Jobs.waitFor(() -> list.getAdapter() != null);

        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // Row 1 is the second expense. Its four fields are joined with | so one assertion checks
        // the labels ExpListAdapter adds.
        View row = rows.getView(1, null, list);
        assertEquals("Date : 2026-12-05|Comment : Carry bags|Amount : 1200|Authorised By : Area Manager",
                ((TextView) row.findViewById(R.id.thumbImage)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.vers)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.name)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.api)).getText());

        // Going back from the list reopens the expenses menu, whose back-to-home button then
        // returns to MainActivity.
        expenses.findViewById(R.id.btn_back_to_home).performClick();
        Jobs.opened(ExpensesActivities.class).findViewById(R.id.btn_back_to_home).performClick();
        Jobs.opened(MainActivity.class);
    }

    @Test
    public void rtvOffersTheCategoriesAndSubmits() throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_rtv).performClick();
        RTVActivities rtv = Jobs.opened(RTVActivities.class);
        SpinnerAdapter categories = ((Spinner) rtv.findViewById(R.id.sppiner_category)).getAdapter();
        StringBuilder offered = new StringBuilder();
        // Every entry is followed by a comma, so the expected text ends with one; the first entry
        // is a prompt, not a category.
        for (int i = 0; i < categories.getCount(); i++) {
            offered.append(categories.getItem(i)).append(',');
        }
        assertEquals("Choose Category,KIDS,WOMEN,MEN,", offered.toString());

        // Submitting straight away, with the prompt still selected, still yields the success toast
        // and a return to home.
        rtv.findViewById(R.id.img_button_submit).performClick();
        assertEquals("Your RTV Submitted...", ShadowToast.getTextOfLatestToast());
        Jobs.opened(MainActivity.class);
    }
}
