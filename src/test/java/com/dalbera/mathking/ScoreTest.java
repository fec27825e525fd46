/*
 * Fills the USER_PREF preferences with results for one addition level and one multiplication
 * level. It then opens the score activity and reads table cells from its tab fragments. The helper
 * cell finds the fragment whose "section_number" argument matches, and looks the view up by the
 * resource name row_<row>_col_<col>. Columns 2, 3 and 4 show the correct and incorrect counts, the
 * total and the used time. The test also checks defaults for a level with no results, a tab
 * switch, the options menu results, and that the floating button finishes the activity.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    private static String cell(score activity, int section, int row, int col) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments currently attached are searched, so a section must be shown before
            // its cells can be read.
            if (fragment.getArguments().getInt("section_number") == section) {
                View view = fragment.getView();
                // The id is looked up by name at run time, so a row or column missing from the
                // layout yields no view and the test fails.
                int id = activity.getResources().getIdentifier("row_" + row + "_col_" + col, "id", activity.getPackageName());
                return ((TextView) view.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("section " + section + " not shown");
    }

    @Test
    public void showsSavedLevelsInTheirTabsAndGoesBack() {
        // commit writes synchronously, so the values are stored before the activity is built and
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit()
                .putInt("Add_Level1", 3).putInt("Add_Level1_Total", 5).putString("Add_Level1_UsedTime", "00:42")
                .putInt("Mul_Level5", 4).putInt("Mul_Level5_Total", 5).putString("Mul_Level5_UsedTime", "01:05")
                .commit();
        score activity = Robolectric.buildActivity(score.class).setup().get();

        // Level1 sits in row 2: 3 correct out of a total of 5 gives Incorrect: 2.
        assertEquals("Correct: 3\nIncorrect: 2", cell(activity, 1, 2, 2));
        assertEquals("5", cell(activity, 1, 2, 3));
        assertEquals("00:42", cell(activity, 1, 2, 4));
        // An unplayed level.
        assertEquals("Correct: 0\nIncorrect: 5", cell(activity, 1, 3, 2));
        assertEquals("0", cell(activity, 1, 3, 3));
        assertEquals("00:00", cell(activity, 1, 3, 4));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        // Tab index 2 shows section 3, the multiplication table, where Level5 sits in row 6,
        // matching Level1 in row 2.
        tabs.getTabAt(2).select();
        // Runs pending main-thread work so the fragment for section 3 is attached and has a view
        // before cell reads it.
        ShadowLooper.idleMainLooper();
        assertEquals("Correct: 4\nIncorrect: 1", cell(activity, 3, 6, 2));
        assertEquals("5", cell(activity, 3, 6, 3));
        assertEquals("01:05", cell(activity, 3, 6, 4));
        // The Add values do not leak into the Mul tab.
        assertEquals("00:00", cell(activity, 3, 2, 4));

        // The settings item is consumed; any other item goes to the default handling.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        // R.id.tabs stands here for any menu item id other than the settings item.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.tabs)));

        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.isFinishing());
    }
}
