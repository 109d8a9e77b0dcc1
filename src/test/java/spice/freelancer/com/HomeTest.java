/*
 * Robolectric tests of the home screen: the catalogue it stores, the screen each button opens, and
 * a stock summary search.
 */
package spice.freelancer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeLoadsTheCatalogueOnceAndOpensEachScreen() throws Exception {
        Jobs.logIn("asha", "asha@123");
        // Home is opened twice. The counts below stay at 3, 4, 4 and 4 instead of doubling, which
        // shows that each reload empties its table first.
        Jobs.home();
        MainActivity home = Jobs.home();
        DBhelper db = new DBhelper(home).open();
        assertEquals(3, db.getCatCount());
        assertEquals(4, db.getSubCatCount());
        assertEquals(4, db.getArticleCount());
        assertEquals(4, db.getArticleInfoCount());
        // The category list starts with a prompt entry before the three category names.
        assertEquals("[Select Category, MEN, WOMEN, KIDS]", db.retrievalCatStringListDetails().toString());
        assertEquals("Runner Sport", db.retrievalNameArticleDetails("502"));
        assertEquals("[Formal, Sports, Flats, School]", db.retrievalSubCatStringListDetails().toString());
        db.close();

        int[] buttons = { R.id.btn_sales, R.id.btn_purchase, R.id.btn_sales_report, R.id.btn_attendance,
                R.id.btn_expenses, R.id.btn_stock_summary, R.id.btn_rtv };
        Class<?>[] screens = { SalesActivities.class, Purchase_Activity.class, AttendanceActivities.class,
                Attendance_Mod_Activities.class, ExpensesActivities.class, Stock_Summery_Activities.class,
                RTVActivities.class };
        // buttons and screens are parallel arrays. nextStarted removes each intent, so each click
        // is matched to the screen at the same index; for example, btn_sales_report opens
        // AttendanceActivities.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Jobs.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void stockSummaryShowsThePickedProduct() throws Exception {
        Jobs.logIn("asha", "asha@123");
        Jobs.home().findViewById(R.id.btn_stock_summary).performClick();
        Stock_Summery_Activities stock = Jobs.opened(Stock_Summery_Activities.class);

        // Typing Ballet must narrow the suggestions to exactly one product, because pick waits for
        // a single match and then picks it.
        Jobs.pick((AutoCompleteTextView) stock.findViewById(R.id.autoComplete_Article), "Ballet");
        stock.findViewById(R.id.img_button_search).performClick();
        // Advances the main looper by one second so any delayed UI work from the search has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, stock.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.VISIBLE, stock.findViewById(R.id.ll_search_res).getVisibility());
        assertEquals("Ballet Flat", ((TextView) stock.findViewById(R.id.txt_ArticleName)).getText().toString());
        assertEquals("BAL-03", ((TextView) stock.findViewById(R.id.txt_ArticleNo)).getText().toString());
        assertEquals("21", ((TextView) stock.findViewById(R.id.txt_Qty)).getText().toString());
        // The price is shown with a rupee sign and a space before the amount.
        assertEquals("₹ 999", ((TextView) stock.findViewById(R.id.txt_Price)).getText().toString());
    }
}
