/*
 * Drives the main menu activity, the class named level, through every category and every level
 * button, with no real activity launches. Each category click must start the list activity named
 * level_selection_ plus the operation. That list activity is then built from the same intent. Each
 * button in its R.id.levels container must start a class named by the operation and the button's
 * label, and that class must load. The test counts all buttons across the six lists, and then
 * checks that the exit button finishes the menu.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachCategoryOpensItsListAndEachListButtonItsLevel() throws Exception {
        level menu = Robolectric.buildActivity(level.class).setup().get();
        // The two arrays are parallel: clicking categories[i] must open the list named after
        // operations[i], so R.id.exponential leads to level_selection_sqr.
        int[] categories = {R.id.addition, R.id.subtraction, R.id.multiplication, R.id.division, R.id.exponential, R.id.squreRoot};
        String[] operations = {"addition", "subtraction", "multiplication", "division", "sqr", "sqr_root"};
        // Counts buttons over all six lists; the final check against 50 fails on any missing or
        // extra button.
        int levels = 0;
        for (int i = 0; i < categories.length; i++) {
            menu.findViewById(categories[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each click's intent is read
            // once and the next click starts fresh.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(MenuTest.class.getPackage().getName() + ".level_selection_" + operations[i], opened.getComponent().getClassName());

            // The list class is loaded by the name found in the intent and given that intent, so
            // any extras it reads are present.
            Activity list = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            ViewGroup buttons = list.findViewById(R.id.levels);
            for (int j = 0; j < buttons.getChildCount(); j++) {
                Button button = (Button) buttons.getChildAt(j);
                button.performClick();
                // The button's label is the number of the level it opens.
                String levelClass = shadowOf(list).getNextStartedActivity().getComponent().getClassName();
                assertEquals(MenuTest.class.getPackage().getName() + "." + operations[i] + "_" + button.getText(), levelClass);
                // Throws ClassNotFoundException when no class exists under the asserted name, e.g.
                // com.dalbera.mathking.addition_3 for a button labelled 3.
                Class.forName(levelClass);
                levels++;
            }
        }
        assertEquals(50, levels);

        menu.findViewById(R.id.exitBtn).performClick();
        assertTrue(menu.isFinishing());
    }
}
