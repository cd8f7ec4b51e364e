/*
 * Drives, under Robolectric against the stub server, the pick screens that the profile form starts
 * for a result. Each test builds a screen with the extras the form passes. It then searches, types
 * or taps an item by its shown text and checks that the screen finishes with its own result code:
 * 4 for school, 5 for institution, 6 for the text editor and 9 for the department. The chosen
 * value comes back in the result intent. The shared settle and tap helpers make server replies
 * land before anything is tapped or read.
 */
package com.minelio.oasisdoctor.login.perfect;

import static com.minelio.oasisdoctor.login.perfect.UserPerfectActivityTest.settle;
import static com.minelio.oasisdoctor.login.perfect.UserPerfectActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The screens the profile form opens for a result: school, institution, texts, department. */
@RunWith(RobolectricTestRunner.class)
public class PerfectListsTest {

    @Before
    public void start() throws Exception {
        // Before each test the stub server is started, so the searches and the department list
        // have something to answer them.
        StubServer.startForTests();
    }

    /**
     * The field is given the text and made the focused view, and then it gets the IME search
     * action, as the keyboard's search key would send it. settle waits for the request and runs
     * the main looper, so the list is filled before the caller taps a row.
     */
    private static void search(Activity activity, String name) {
        EditText search = activity.findViewById(R.id.search_name);
        search.setText(name);
        shadowOf(activity).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * The title bar's confirm view finishes the screen. Asserting the finishing state and the code
     * first means a wrong screen fails here. The returned intent is null if the screen set no
     * data.
     */
    private static Intent done(Activity activity, int code) {
        activity.findViewById(R.id.title_register).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void schoolAndInstitutionAreFoundByNameAndReturned() {
        // the form passes the shown name and the code it holds
        UserPerfectSchoolActivity school = Robolectric.buildActivity(UserPerfectSchoolActivity.class,
                new Intent().putExtra("departmentCode", "").putExtra("universityCode", (String) null)).setup().get();
        search(school, "中医");
        tap(school.getWindow().getDecorView(), "上海中医药大学");
        // Code 4 marks the school screen's answer, and it carries both the shown name and its
        // code.
        Intent picked = done(school, 4);
        assertEquals("上海中医药大学", picked.getStringExtra("name"));
        assertEquals("U002", picked.getStringExtra("code"));

        UserPerfectMechanismActivity institution = Robolectric.buildActivity(UserPerfectMechanismActivity.class,
                new Intent().putExtra("hospital", "")).setup().get();
        search(institution, "中医");
        // The query matches exactly two institutions, so the adapter holds 2 rows once the search
        // has settled.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) institution.findViewById(R.id.perfect_school_recycleView)).getAdapter().getItemCount());
        tap(institution.getWindow().getDecorView(), "上海中医医院");
        assertEquals("上海中医医院", done(institution, 5).getStringExtra("name"));
    }

    @Test
    public void textIsCappedAtAWeightedHundredAndReturned() {
        // With usertype "1" the shared text screen acts as the expertise editor, which the title
        // check on the next line confirms.
        ExpertiseActivity activity = Robolectric.buildActivity(ExpertiseActivity.class,
                new Intent().putExtra("usertype", "1").putExtra("goodAt", "")).setup().get();
        assertEquals("擅长领域", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        EditText text = activity.findViewById(R.id.remarks_liuyan);
        TextView counter = activity.findViewById(R.id.remarks_zishu);
        text.getText().append("ab中");
        // In "ab中" each ASCII letter weighs a half and the wide character weighs one: 0.5 + 0.5 +
        // 1 = 2.
        assertEquals("2", counter.getText().toString());
        // ASCII counts a half: 250 more letters stop at a weight of 100
        text.getText().append(new String(new char[250]).replace('\0', 'a'));
        // Of the 250 letters only 196 fit: 2 + 196 × 0.5 = 100. The rest are dropped, which leaves
        // 3 + 196 = 199 characters.
        assertEquals("100", counter.getText().toString());
        assertEquals(199, text.length());
        // At a weight of 100 even one more wide character is refused, so the length stays at 199.
        text.getText().append("中");
        assertEquals(199, text.length());
        // The whole kept text comes back under goodAt with code 6.
        assertEquals(text.getText().toString(), done(activity, 6).getStringExtra("goodAt"));

        ExpertiseActivity address = Robolectric.buildActivity(ExpertiseActivity.class,
                new Intent().putExtra("usertype", "3").putExtra("address", "上海市")).setup().get();
        assertEquals("上海市", ((EditText) address.findViewById(R.id.remarks_liuyan)).getText().toString());
        // Back answers with code 8 but no intent, so the form gets a code without any value.
        address.findViewById(R.id.back).performClick();
        assertEquals(8, shadowOf(address).getResultCode());
        assertNull(shadowOf(address).getResultIntent());
    }

    @Test
    public void departmentListReturnsThePickedName() {
        // The screen is built with no extras. settle then waits for the department list request
        // before a row is tapped.
        UserPerfectDepartmentActivity activity = Robolectric.buildActivity(UserPerfectDepartmentActivity.class).setup().get();
        settle();
        // Tapping a department row finishes the screen at once with code 9, and no confirm tap is
        // needed.
        tap(activity.getWindow().getDecorView(), "外科");
        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals("外科", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
