/*
 * Robolectric test of the drug search screen for doctor 1002. It searches by keyword, pages
 * through results with the XRecyclerView's load-more, and checks that past searches come back as
 * tappable tags that the delete control clears. Helpers read the row count and the footer text off
 * the list so that each step can wait for its asynchronous result.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.minelio.oasisdoctor.TestWait.until;
import static com.minelio.oasisdoctor.appoint.BookingFlow.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddDrugActivityTest {

    private AddDrugActivity activity;

    private void search(String keyword) {
        EditText box = activity.findViewById(R.id.appointment_search);
        box.setText(keyword);
        // Setting the text alone does not search; the IME search action is what sends the request.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int rows() {
        return ((XRecyclerView) activity.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount() - 1;  // less the footer
    }

    private String footer() {
        // Child 1 of the default footer holds its status text. Hidden text reads as empty, so a
        // wait can tell when the end-of-list message appears.
        TextView text = (TextView) ((XRecyclerView) activity.findViewById(R.id.xRecyclerView)).getDefaultFootView().getChildAt(1);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * Scrolls far past the last row to bring the footer into view and set off loading the next
     * page.
     */
    private void loadMore() {
        ((XRecyclerView) activity.findViewById(R.id.xRecyclerView)).scrollBy(0, 100000);
    }

    @Test
    public void searchesPageByPageKeepsTheSearchesAsTagsAndClearsThem() throws Exception {
        signIn("1002");
        Intent intent = new Intent().putExtra("type", "3").putExtra("decoctionPlan", new AnswerOrderResult.ResultBean.DecoctionPlanBean());
        activity = Robolectric.buildActivity(AddDrugActivity.class, intent).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tag_ll);
        search("白");
        until(() -> rows() == 2);

        activity.findViewById(R.id.appointment_search).performClick();  // back to the search history
        until(() -> tags.getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tag_parent).getVisibility());
        tags.getChildAt(0).performClick();
        until(() -> rows() == 2 && activity.findViewById(R.id.rl_drug_list).getVisibility() == View.VISIBLE);

        search("");
        // An empty keyword gives 16 rows over two loads, 10 and then 6; a third load shows the
        // end-of-list text instead of more rows.
        until(() -> rows() == 10);
        loadMore();
        until(() -> rows() == 16, Duration.ofMillis(100));
        loadMore();
        until(() -> "已经全部".equals(footer()), Duration.ofMillis(100));
        search("");  // a new search may load more again
        until(() -> rows() == 10);
        loadMore();
        until(() -> rows() == 16, Duration.ofMillis(100));

        activity.findViewById(R.id.iv_drug_delete).performClick();
        until(() -> tags.getChildCount() == 0);
    }
}
