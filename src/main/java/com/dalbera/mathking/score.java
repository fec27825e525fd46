/*
 * Shows saved results for six sections, keyed Add, Sub, Mul, Div, Sqr and SqrRoot, as a tabbed
 * table. The activity sets up the screen: a full-screen window, a toolbar, a six-page ViewPager
 * kept in step with a TabLayout, and a floating back button. It also opens the "USER_PREF"
 * preferences and loads a font into static fields, which every page's fragment later reads, so
 * onCreate must run before any page builds its view. Each fragment gets a 1-based section number
 * in its arguments and picks that section's key prefix. It then loads twelve levels of totals,
 * used times and correct counts and writes them into rows 2 to 13 of a 13-row, 4-column grid.
 */
package com.dalbera.mathking;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Hosts the score pager. Its static fields work as a scratch area: each ScoreFragment fills them
 * from preferences and reads them back at once. Because the fields are static, every page and
 * every instance of this activity shares one copy of each. Whichever page built its view last
 * leaves its values there.
 */
public class score extends AppCompatActivity {

    /**
     * Assigned in onCreate and read by every ScoreFragment when it builds its view. It is null
     * until onCreate has run, so a page view built before that would fail on its first getInt
     * call. All score keys below are looked up in this one store; a key that is not in it yields
     * the default passed to getInt or getString.
     */
    private static SharedPreferences preferences;
    /**
     * Loaded once per onCreate from R.font.game_font and applied to all 52 grid cells (13 rows by
     * 4 columns) on every page. It is package-visible and static so the static nested fragment can
     * reach it without holding a reference to the activity.
     */
    static Typeface typeface;

    /**
     * The totals and used times are shared by all six sections. Whichever branch runs in
     * onCreateView overwrites levels 1 to 12 with its own section's values and reads them back in
     * the same call. Neighbouring pages are built before they are shown, so at a given moment
     * these fields may hold another section's values than the page on screen.
     */
    static int currentLevel1Total;
    /**
     * Holds the time exactly as it was stored; nothing here parses it. When the key is absent, the
     * branch stores "00:00".
     */
    static String currentLevel1UsedTime;
    /**
     * Correct answers for Add level 1, read from "Add_Level1" with a default of 0. Unlike the
     * totals and times, each section has its own set of correct-count fields, so these keep their
     * Add values after other pages load.
     */
    static int addLevel1Correct;

    /**
     * Levels 2 to 12 repeat the same three-field pattern. Field set N maps to keys containing
     * "LevelN" and is shown in grid row N+1, so level 2 fills row 3.
     */
    static int currentLevel2Total;
    static String currentLevel2UsedTime;
    static int addLevel2Correct;

    static int currentLevel3Total;
    static String currentLevel3UsedTime;
    static int addLevel3Correct;

    static int currentLevel4Total;
    static String currentLevel4UsedTime;
    static int addLevel4Correct;

    static int currentLevel5Total;
    static String currentLevel5UsedTime;
    static int addLevel5Correct;

    static int currentLevel6Total;
    static String currentLevel6UsedTime;
    static int addLevel6Correct;

    static int currentLevel7Total;
    static String currentLevel7UsedTime;
    static int addLevel7Correct;

    static int currentLevel8Total;
    static String currentLevel8UsedTime;
    static int addLevel8Correct;

    static int currentLevel9Total;
    static String currentLevel9UsedTime;
    static int addLevel9Correct;

    static int currentLevel10Total;
    static String currentLevel10UsedTime;
    static int addLevel10Correct;

    static int currentLevel11Total;
    static String currentLevel11UsedTime;
    static int addLevel11Correct;

    static int currentLevel12Total;
    static String currentLevel12UsedTime;
    static int addLevel12Correct;

    // Sub

    static int subLevel1Correct;
    /**
     * Like the Sub field just above, these hold the Sub correct counts from "Sub_Level1" through
     * "Sub_Level12". They are written only when page 2 builds its view; before that they hold 0,
     * or whatever the last build left.
     */
    static int subLevel2Correct;
    static int subLevel3Correct;
    static int subLevel4Correct;
    static int subLevel5Correct;
    static int subLevel6Correct;
    static int subLevel7Correct;
    static int subLevel8Correct;

    static int subLevel9Correct;
    static int subLevel10Correct;
    static int subLevel11Correct;
    static int subLevel12Correct;

    // Mul

    static int mulLevel1Correct;
    /**
     * Mul correct counts, filled only by the section 3 branch from keys "Mul_Level1" to
     * "Mul_Level12". They keep their last loaded value between page builds.
     */
    static int mulLevel2Correct;
    static int mulLevel3Correct;
    static int mulLevel4Correct;
    static int mulLevel5Correct;
    static int mulLevel6Correct;
    static int mulLevel7Correct;
    static int mulLevel8Correct;

    static int mulLevel9Correct;
    static int mulLevel10Correct;
    static int mulLevel11Correct;
    static int mulLevel12Correct;

    // Div

    static int divLevel1Correct;
    /**
     * Div correct counts for levels 1 to 12, filled by the section 4 branch from keys of the form
     * "Div_LevelN".
     */
    static int divLevel2Correct;
    static int divLevel3Correct;
    static int divLevel4Correct;
    static int divLevel5Correct;
    static int divLevel6Correct;
    static int divLevel7Correct;
    static int divLevel8Correct;
    static int divLevel9Correct;

    static int divLevel10Correct;
    static int divLevel11Correct;
    static int divLevel12Correct;

    // Sqr

    static int sqrLevel1Correct;
    /**
     * Sqr correct counts, filled by the section 5 branch from "Sqr_LevelN" keys. These keys differ
     * from the "SqrRoot_LevelN" keys of section 6, so the two pages never read each other's
     * values.
     */
    static int sqrLevel2Correct;
    static int sqrLevel3Correct;
    static int sqrLevel4Correct;
    static int sqrLevel5Correct;
    static int sqrLevel6Correct;
    static int sqrLevel7Correct;
    static int sqrLevel8Correct;

    static int sqrLevel9Correct;
    static int sqrLevel10Correct;
    static int sqrLevel11Correct;
    static int sqrLevel12Correct;

    // SqrRoot

    static int sqrRootLevel1Correct;
    /**
     * SqrRoot correct counts, filled only by the section 6 branch. They are the last field group
     * the fragment reads.
     */
    static int sqrRootLevel2Correct;
    static int sqrRootLevel3Correct;
    static int sqrRootLevel4Correct;
    static int sqrRootLevel5Correct;
    static int sqrRootLevel6Correct;
    static int sqrRootLevel7Correct;
    static int sqrRootLevel8Correct;

    static int sqrRootLevel9Correct;
    static int sqrRootLevel10Correct;
    static int sqrRootLevel11Correct;
    static int sqrRootLevel12Correct;

    /**
     * Builds the screen in a fixed order: orientation, layout, immersive flags, then the shared
     * preferences and font, and only after those the pager, tabs and back button. The static
     * fields must be assigned before the adapter is attached, because the fragments it supplies
     * read them when they build their views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 exactly leaves the orientation unspecified. Every other level, older
        // or newer, locks the screen to portrait, with the sensor choosing between normal and
        // upside-down portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else{
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The layout must contain the ids toolbar, container, tabs and fab looked up below. If one
        // is missing, findViewById returns null and the call that follows it throws
        // NullPointerException.
        setContentView(R.layout.layout_score);

        // Applies the hidden system bars for the first draw. onWindowFocusChanged applies them
        // again each time the window regains focus.
        hideSystemUi();

        // MODE_PRIVATE limits the file to this app. The reference is kept in a static field so the
        // static nested fragment class can read it without a reference to this activity.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);

        // A new onCreate replaces any font left in the static field by an earlier instance of this
        // activity.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, through the same delegate that
        // AppCompatActivity.setSupportActionBar forwards to. Clicks on its menu items then reach
        // onOptionsItemSelected.
        getDelegate().setSupportActionBar(toolbar);

        // FragmentPagerAdapter calls getItem for a position only when the FragmentManager holds no
        // fragment for it yet. Each section fragment is therefore created once, and later view
        // rebuilds reuse that instance and its arguments.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        ViewPager mViewPager = findViewById(R.id.container);
        // Attaching the adapter gives the pager six pages, positions 0 to 5, that map to sections
        // 1 to 6.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // These two listeners keep the tabs and pager in step both ways: swiping moves the tab
        // indicator, and tapping a tab scrolls the pager. The tabs are not generated from the
        // adapter here. The layout's tabs must therefore match the six positions in count and
        // order for a tap to land on the matching section.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // The floating button gives a second back control. It runs the same onBackPressed path as
        // the system back key, which by default finishes this activity and returns to the previous
        // screen.
        FloatingActionButton backButton = findViewById(R.id.fab);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // For Immersive Mode
    private void hideSystemUi() {
        // On API 19 and up, keeps the layout stable while it extends under the navigation bar,
        // hides the status and navigation bars, and dims whatever system UI is left.
        // IMMERSIVE_STICKY lets a swipe reveal the bars only briefly before they hide again. Below
        // API 19 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns true for action_settings without doing anything else, so that item is consumed
     * before default handling runs. Every other id, including the toolbar's home button, goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs whenever the window gains or loses focus, for example when a dialog or the notification
     * shade closes. Only a gain reapplies the hidden state; a loss just passes through to the
     * superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            // FLAG_FULLSCREEN is a window flag, separate from the view visibility flags. The
            // status bar therefore stays hidden even after the call below replaces those flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Translucent navigation lets content draw behind the navigation bar whenever the
                // bar is revealed.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // setSystemUiVisibility replaces the whole flag set. After this call only
            // IMMERSIVE_STICKY and HIDE_NAVIGATION remain, and the stable-layout, fullscreen and
            // low-profile flags that hideSystemUi set two lines earlier are dropped each time
            // focus returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Maps pager positions 0 to 5 to section fragments. It is an inner, non-static class, so each
     * instance holds a reference to the activity that created it.
     */
    public final class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Sections are numbered from 1: position 0 becomes section 1 (Add keys) and position 5
            // becomes section 6 (SqrRoot keys). onCreateView compares against these 1-based
            // numbers, so dropping the +1 would shift every page by one section.
            return ScoreFragment.newInstance(position + 1);
        }

        /**
         * Must match the six branches in onCreateView. A seventh position would produce section 7,
         * which no branch handles, and its grid would show only the layout's own text.
         */
        @Override
        public final int getCount() {
            // One page per section: Add, Sub, Mul, Div, Sqr and SqrRoot.
            return 6;
        }
    }

    /**
     * Static nested fragment, so the system can recreate it through its no-argument constructor.
     * All per-page state travels in the arguments bundle or in the outer activity's static fields.
     */
    public static final class ScoreFragment extends Fragment {

        /**
         * Stores the 1-based section number under "section_number". Arguments set this way survive
         * fragment recreation, which is why the number is not kept in a field. A fragment created
         * any other way has no arguments, and onCreateView then throws on getArguments().getInt.
         */
        public static ScoreFragment newInstance(int sectionNumber) {
            ScoreFragment fragment = new ScoreFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final View onCreateView
                (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the ViewPager adds the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_score, container, false);

            // Row 1 only receives the font; its text is never set in this method, so whatever the
            // layout holds stays. The same applies to column 1 of every row.
            TextView row_1_col_1 = rootView.findViewById(R.id.row_1_col_1);
            TextView row_1_col_2 = rootView.findViewById(R.id.row_1_col_2);
            TextView row_1_col_3 = rootView.findViewById(R.id.row_1_col_3);
            TextView row_1_col_4 = rootView.findViewById(R.id.row_1_col_4);

            row_1_col_1.setTypeface(typeface);
            row_1_col_2.setTypeface(typeface);
            row_1_col_3.setTypeface(typeface);
            row_1_col_4.setTypeface(typeface);

            // Rows 2 to 13 carry levels 1 to 12. Row N+1 shows level N: column 2 holds the correct
            // and incorrect counts, column 3 the total and column 4 the used time.
            TextView row_2_col_1 = rootView.findViewById(R.id.row_2_col_1);
            TextView row_2_col_2 = rootView.findViewById(R.id.row_2_col_2);
            TextView row_2_col_3 = rootView.findViewById(R.id.row_2_col_3);
            TextView row_2_col_4 = rootView.findViewById(R.id.row_2_col_4);

            row_2_col_1.setTypeface(typeface);
            row_2_col_2.setTypeface(typeface);
            row_2_col_3.setTypeface(typeface);
            row_2_col_4.setTypeface(typeface);

            TextView row_3_col_1 = rootView.findViewById(R.id.row_3_col_1);
            TextView row_3_col_2 = rootView.findViewById(R.id.row_3_col_2);
            TextView row_3_col_3 = rootView.findViewById(R.id.row_3_col_3);
            TextView row_3_col_4 = rootView.findViewById(R.id.row_3_col_4);

            row_3_col_1.setTypeface(typeface);
            row_3_col_2.setTypeface(typeface);
            row_3_col_3.setTypeface(typeface);
            row_3_col_4.setTypeface(typeface);

            TextView row_4_col_1 = rootView.findViewById(R.id.row_4_col_1);
            TextView row_4_col_2 = rootView.findViewById(R.id.row_4_col_2);
            TextView row_4_col_3 = rootView.findViewById(R.id.row_4_col_3);
            TextView row_4_col_4 = rootView.findViewById(R.id.row_4_col_4);

            row_4_col_1.setTypeface(typeface);
            row_4_col_2.setTypeface(typeface);
            row_4_col_3.setTypeface(typeface);
            row_4_col_4.setTypeface(typeface);

            TextView row_5_col_1 = rootView.findViewById(R.id.row_5_col_1);
            TextView row_5_col_2 = rootView.findViewById(R.id.row_5_col_2);
            TextView row_5_col_3 = rootView.findViewById(R.id.row_5_col_3);
            TextView row_5_col_4 = rootView.findViewById(R.id.row_5_col_4);

            row_5_col_1.setTypeface(typeface);
            row_5_col_2.setTypeface(typeface);
            row_5_col_3.setTypeface(typeface);
            row_5_col_4.setTypeface(typeface);

            TextView row_6_col_1 = rootView.findViewById(R.id.row_6_col_1);
            TextView row_6_col_2 = rootView.findViewById(R.id.row_6_col_2);
            TextView row_6_col_3 = rootView.findViewById(R.id.row_6_col_3);
            TextView row_6_col_4 = rootView.findViewById(R.id.row_6_col_4);

            row_6_col_1.setTypeface(typeface);
            row_6_col_2.setTypeface(typeface);
            row_6_col_3.setTypeface(typeface);
            row_6_col_4.setTypeface(typeface);

            TextView row_7_col_1 = rootView.findViewById(R.id.row_7_col_1);
            TextView row_7_col_2 = rootView.findViewById(R.id.row_7_col_2);
            TextView row_7_col_3 = rootView.findViewById(R.id.row_7_col_3);
            TextView row_7_col_4 = rootView.findViewById(R.id.row_7_col_4);

            row_7_col_1.setTypeface(typeface);
            row_7_col_2.setTypeface(typeface);
            row_7_col_3.setTypeface(typeface);
            row_7_col_4.setTypeface(typeface);

            TextView row_8_col_1 = rootView.findViewById(R.id.row_8_col_1);
            TextView row_8_col_2 = rootView.findViewById(R.id.row_8_col_2);
            TextView row_8_col_3 = rootView.findViewById(R.id.row_8_col_3);
            TextView row_8_col_4 = rootView.findViewById(R.id.row_8_col_4);

            row_8_col_1.setTypeface(typeface);
            row_8_col_2.setTypeface(typeface);
            row_8_col_3.setTypeface(typeface);
            row_8_col_4.setTypeface(typeface);

            TextView row_9_col_1 = rootView.findViewById(R.id.row_9_col_1);
            TextView row_9_col_2 = rootView.findViewById(R.id.row_9_col_2);
            TextView row_9_col_3 = rootView.findViewById(R.id.row_9_col_3);
            TextView row_9_col_4 = rootView.findViewById(R.id.row_9_col_4);

            row_9_col_1.setTypeface(typeface);
            row_9_col_2.setTypeface(typeface);
            row_9_col_3.setTypeface(typeface);
            row_9_col_4.setTypeface(typeface);

            TextView row_10_col_1 = rootView.findViewById(R.id.row_10_col_1);
            TextView row_10_col_2 = rootView.findViewById(R.id.row_10_col_2);
            TextView row_10_col_3 = rootView.findViewById(R.id.row_10_col_3);
            TextView row_10_col_4 = rootView.findViewById(R.id.row_10_col_4);

            row_10_col_1.setTypeface(typeface);
            row_10_col_2.setTypeface(typeface);
            row_10_col_3.setTypeface(typeface);
            row_10_col_4.setTypeface(typeface);

            TextView row_11_col_1 = rootView.findViewById(R.id.row_11_col_1);
            TextView row_11_col_2 = rootView.findViewById(R.id.row_11_col_2);
            TextView row_11_col_3 = rootView.findViewById(R.id.row_11_col_3);
            TextView row_11_col_4 = rootView.findViewById(R.id.row_11_col_4);

            row_11_col_1.setTypeface(typeface);
            row_11_col_2.setTypeface(typeface);
            row_11_col_3.setTypeface(typeface);
            row_11_col_4.setTypeface(typeface);

            TextView row_12_col_1 = rootView.findViewById(R.id.row_12_col_1);
            TextView row_12_col_2 = rootView.findViewById(R.id.row_12_col_2);
            TextView row_12_col_3 = rootView.findViewById(R.id.row_12_col_3);
            TextView row_12_col_4 = rootView.findViewById(R.id.row_12_col_4);

            row_12_col_1.setTypeface(typeface);
            row_12_col_2.setTypeface(typeface);
            row_12_col_3.setTypeface(typeface);
            row_12_col_4.setTypeface(typeface);

            // Row 13 holds level 12, the last level any section reads. Adding a level would need a
            // new row of ids in the layout, a new field set and a new block in each of the six
            // branches.
            TextView row_13_col_1 = rootView.findViewById(R.id.row_13_col_1);
            TextView row_13_col_2 = rootView.findViewById(R.id.row_13_col_2);
            TextView row_13_col_3 = rootView.findViewById(R.id.row_13_col_3);
            TextView row_13_col_4 = rootView.findViewById(R.id.row_13_col_4);

            row_13_col_1.setTypeface(typeface);
            row_13_col_2.setTypeface(typeface);
            row_13_col_3.setTypeface(typeface);
            row_13_col_4.setTypeface(typeface);

            // Java assertions are skipped unless enabled for the runtime. The getInt calls below
            // depend on the bundle that newInstance sets.
            assert getArguments() != null;
            // Section 1 reads keys with the prefix "Add". For each level it loads a total and a
            // used time, then all twelve correct counts, before it writes any cell. The six checks
            // are separate ifs, but one number can match at most one of them, so each view loads
            // exactly one section's keys, or none.
            if (getArguments().getInt("section_number") == 1) {

                // Missing keys fall back to 0 for a total and "00:00" for a time, so a level with
                // no saved data shows 0 and 00:00.
                currentLevel1Total = preferences.getInt("Add_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("Add_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("Add_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("Add_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("Add_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("Add_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("Add_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("Add_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("Add_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("Add_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("Add_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("Add_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("Add_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("Add_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("Add_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("Add_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("Add_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("Add_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("Add_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("Add_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("Add_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("Add_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("Add_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("Add_Level12_UsedTime", "00:00");

                // Correct counts use the bare level key with no suffix, for example "Add_Level1".
                // A value stored under that name with a type other than int would make getInt
                // throw ClassCastException.
                addLevel1Correct = preferences.getInt("Add_Level1", 0);
                addLevel2Correct = preferences.getInt("Add_Level2", 0);
                addLevel3Correct = preferences.getInt("Add_Level3", 0);
                addLevel4Correct = preferences.getInt("Add_Level4", 0);
                addLevel5Correct = preferences.getInt("Add_Level5", 0);
                addLevel6Correct = preferences.getInt("Add_Level6", 0);
                addLevel7Correct = preferences.getInt("Add_Level7", 0);
                addLevel8Correct = preferences.getInt("Add_Level8", 0);
                addLevel9Correct = preferences.getInt("Add_Level9", 0);
                addLevel10Correct = preferences.getInt("Add_Level10", 0);
                addLevel11Correct = preferences.getInt("Add_Level11", 0);
                addLevel12Correct = preferences.getInt("Add_Level12", 0);

                // The incorrect count is 5 minus the stored correct count, so each level is scored
                // out of five. With Add_Level1 = 3 the cell reads "Correct: 3" over "Incorrect:
                // 2"; with no key it reads 0 and 5. Nothing clamps the value, so a stored count of
                // 7 would show Incorrect: -2.
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel1Correct), String.valueOf((5 - addLevel1Correct))));
                // String.valueOf is needed here: setText given a bare int would treat it as a
                // string resource id and fail to find it.
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                // The time string is shown exactly as stored, without any reformatting.
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel2Correct), String.valueOf((5 - addLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel3Correct), String.valueOf((5 - addLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel4Correct), String.valueOf((5 - addLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel5Correct), String.valueOf((5 - addLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel6Correct), String.valueOf((5 - addLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel7Correct), String.valueOf((5 - addLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel8Correct), String.valueOf((5 - addLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel9Correct), String.valueOf((5 - addLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel10Correct), String.valueOf((5 - addLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel11Correct), String.valueOf((5 - addLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                // Row 13 ends the Add page with level 12. Its total and time come from
                // "Add_Level12_Total" and "Add_Level12_UsedTime".
                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(addLevel12Correct), String.valueOf((5 - addLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }

            // Section 2 reads keys with the prefix "Sub" into the same currentLevel fields the Add
            // branch uses. This works because each branch writes those fields and reads them back
            // within one call on the main thread, before another page can overwrite them.
            if (getArguments().getInt("section_number") == 2) {

                // Same fallbacks as the Add page: 0 for a missing "Sub_LevelN_Total" and "00:00"
                // for a missing "Sub_LevelN_UsedTime".
                currentLevel1Total = preferences.getInt("Sub_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("Sub_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("Sub_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("Sub_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("Sub_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("Sub_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("Sub_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("Sub_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("Sub_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("Sub_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("Sub_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("Sub_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("Sub_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("Sub_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("Sub_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("Sub_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("Sub_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("Sub_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("Sub_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("Sub_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("Sub_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("Sub_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("Sub_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("Sub_Level12_UsedTime", "00:00");

                // Loads into the Sub-only fields, so the Add correct counts loaded by page 1 stay
                // untouched.
                subLevel1Correct = preferences.getInt("Sub_Level1", 0);
                subLevel2Correct = preferences.getInt("Sub_Level2", 0);
                subLevel3Correct = preferences.getInt("Sub_Level3", 0);
                subLevel4Correct = preferences.getInt("Sub_Level4", 0);
                subLevel5Correct = preferences.getInt("Sub_Level5", 0);
                subLevel6Correct = preferences.getInt("Sub_Level6", 0);
                subLevel7Correct = preferences.getInt("Sub_Level7", 0);
                subLevel8Correct = preferences.getInt("Sub_Level8", 0);
                subLevel9Correct = preferences.getInt("Sub_Level9", 0);
                subLevel10Correct = preferences.getInt("Sub_Level10", 0);
                subLevel11Correct = preferences.getInt("Sub_Level11", 0);
                subLevel12Correct = preferences.getInt("Sub_Level12", 0);

                // With Sub_Level1 = 5 this shows "Correct: 5" and "Incorrect: 0"; with the key
                // absent it shows 0 and 5.
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel1Correct), String.valueOf((5 - subLevel1Correct))));
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel2Correct), String.valueOf((5 - subLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel3Correct), String.valueOf((5 - subLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel4Correct), String.valueOf((5 - subLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel5Correct), String.valueOf((5 - subLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel6Correct), String.valueOf((5 - subLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel7Correct), String.valueOf((5 - subLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel8Correct), String.valueOf((5 - subLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel9Correct), String.valueOf((5 - subLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel10Correct), String.valueOf((5 - subLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel11Correct), String.valueOf((5 - subLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                // Level 12 of the Sub page goes into row 13, the same cells that each other
                // section fills for its own level 12.
                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(subLevel12Correct), String.valueOf((5 - subLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }

            // Section 3 uses the prefix "Mul" and follows the same order: totals and times first,
            // then correct counts, then the cells.
            if (getArguments().getInt("section_number") == 3) {

                currentLevel1Total = preferences.getInt("Mul_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("Mul_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("Mul_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("Mul_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("Mul_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("Mul_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("Mul_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("Mul_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("Mul_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("Mul_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("Mul_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("Mul_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("Mul_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("Mul_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("Mul_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("Mul_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("Mul_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("Mul_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("Mul_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("Mul_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("Mul_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("Mul_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("Mul_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("Mul_Level12_UsedTime", "00:00");

                // Mul correct counts go into their own fields, read from "Mul_Level1" to
                // "Mul_Level12" with a default of 0.
                mulLevel1Correct = preferences.getInt("Mul_Level1", 0);
                mulLevel2Correct = preferences.getInt("Mul_Level2", 0);
                mulLevel3Correct = preferences.getInt("Mul_Level3", 0);
                mulLevel4Correct = preferences.getInt("Mul_Level4", 0);
                mulLevel5Correct = preferences.getInt("Mul_Level5", 0);
                mulLevel6Correct = preferences.getInt("Mul_Level6", 0);
                mulLevel7Correct = preferences.getInt("Mul_Level7", 0);
                mulLevel8Correct = preferences.getInt("Mul_Level8", 0);
                mulLevel9Correct = preferences.getInt("Mul_Level9", 0);
                mulLevel10Correct = preferences.getInt("Mul_Level10", 0);
                mulLevel11Correct = preferences.getInt("Mul_Level11", 0);
                mulLevel12Correct = preferences.getInt("Mul_Level12", 0);

                // For example, Mul_Level1 = 0 with Mul_Level1_Total = 0 shows "Correct: 0",
                // "Incorrect: 5" and a total of 0 in row 2.
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel1Correct), String.valueOf((5 - mulLevel1Correct))));
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel2Correct), String.valueOf((5 - mulLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel3Correct), String.valueOf((5 - mulLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel4Correct), String.valueOf((5 - mulLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel5Correct), String.valueOf((5 - mulLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel6Correct), String.valueOf((5 - mulLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel7Correct), String.valueOf((5 - mulLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel8Correct), String.valueOf((5 - mulLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel9Correct), String.valueOf((5 - mulLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel10Correct), String.valueOf((5 - mulLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel11Correct), String.valueOf((5 - mulLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                // Fills the last Mul row; column 4 keeps the stored time text as it is.
                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(mulLevel12Correct), String.valueOf((5 - mulLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }

            // Section 4 uses the prefix "Div". Only the prefix and the correct-count fields differ
            // from the other branches.
            if (getArguments().getInt("section_number") == 4) {

                currentLevel1Total = preferences.getInt("Div_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("Div_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("Div_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("Div_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("Div_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("Div_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("Div_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("Div_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("Div_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("Div_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("Div_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("Div_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("Div_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("Div_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("Div_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("Div_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("Div_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("Div_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("Div_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("Div_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("Div_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("Div_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("Div_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("Div_Level12_UsedTime", "00:00");

                // Div correct counts are read into the Div-only fields; a missing key leaves 0.
                divLevel1Correct = preferences.getInt("Div_Level1", 0);
                divLevel2Correct = preferences.getInt("Div_Level2", 0);
                divLevel3Correct = preferences.getInt("Div_Level3", 0);
                divLevel4Correct = preferences.getInt("Div_Level4", 0);
                divLevel5Correct = preferences.getInt("Div_Level5", 0);
                divLevel6Correct = preferences.getInt("Div_Level6", 0);
                divLevel7Correct = preferences.getInt("Div_Level7", 0);
                divLevel8Correct = preferences.getInt("Div_Level8", 0);
                divLevel9Correct = preferences.getInt("Div_Level9", 0);
                divLevel10Correct = preferences.getInt("Div_Level10", 0);
                divLevel11Correct = preferences.getInt("Div_Level11", 0);
                divLevel12Correct = preferences.getInt("Div_Level12", 0);

                // A stored Div_Level1 of 4 gives "Correct: 4" and "Incorrect: 1", because the
                // level is scored out of five.
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel1Correct), String.valueOf((5 - divLevel1Correct))));
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel2Correct), String.valueOf((5 - divLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel3Correct), String.valueOf((5 - divLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel4Correct), String.valueOf((5 - divLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel5Correct), String.valueOf((5 - divLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel6Correct), String.valueOf((5 - divLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel7Correct), String.valueOf((5 - divLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel8Correct), String.valueOf((5 - divLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel9Correct), String.valueOf((5 - divLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel10Correct), String.valueOf((5 - divLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel11Correct), String.valueOf((5 - divLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                // Last Div row; level 12 maps to row 13 as on every page.
                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(divLevel12Correct), String.valueOf((5 - divLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }

            // Section 5 uses the prefix "Sqr". Its keys never match the SqrRoot page's keys
            // because the full prefix text differs.
            if (getArguments().getInt("section_number") == 5) {

                currentLevel1Total = preferences.getInt("Sqr_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("Sqr_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("Sqr_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("Sqr_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("Sqr_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("Sqr_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("Sqr_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("Sqr_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("Sqr_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("Sqr_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("Sqr_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("Sqr_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("Sqr_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("Sqr_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("Sqr_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("Sqr_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("Sqr_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("Sqr_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("Sqr_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("Sqr_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("Sqr_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("Sqr_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("Sqr_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("Sqr_Level12_UsedTime", "00:00");

                // Sqr correct counts, with 0 for any absent key.
                sqrLevel1Correct = preferences.getInt("Sqr_Level1", 0);
                sqrLevel2Correct = preferences.getInt("Sqr_Level2", 0);
                sqrLevel3Correct = preferences.getInt("Sqr_Level3", 0);
                sqrLevel4Correct = preferences.getInt("Sqr_Level4", 0);
                sqrLevel5Correct = preferences.getInt("Sqr_Level5", 0);
                sqrLevel6Correct = preferences.getInt("Sqr_Level6", 0);
                sqrLevel7Correct = preferences.getInt("Sqr_Level7", 0);
                sqrLevel8Correct = preferences.getInt("Sqr_Level8", 0);
                sqrLevel9Correct = preferences.getInt("Sqr_Level9", 0);
                sqrLevel10Correct = preferences.getInt("Sqr_Level10", 0);
                sqrLevel11Correct = preferences.getInt("Sqr_Level11", 0);
                sqrLevel12Correct = preferences.getInt("Sqr_Level12", 0);

                // With Sqr_Level1 = 2 the cell shows "Correct: 2" and "Incorrect: 3"; the total
                // and time come from the fields loaded just above.
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel1Correct), String.valueOf((5 - sqrLevel1Correct))));
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel2Correct), String.valueOf((5 - sqrLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel3Correct), String.valueOf((5 - sqrLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel4Correct), String.valueOf((5 - sqrLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel5Correct), String.valueOf((5 - sqrLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel6Correct), String.valueOf((5 - sqrLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel7Correct), String.valueOf((5 - sqrLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel8Correct), String.valueOf((5 - sqrLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel9Correct), String.valueOf((5 - sqrLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel10Correct), String.valueOf((5 - sqrLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel11Correct), String.valueOf((5 - sqrLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrLevel12Correct), String.valueOf((5 - sqrLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }

            // Section 6 uses the prefix "SqrRoot". It is the last branch, and its number is also
            // the value getCount allows at most.
            if (getArguments().getInt("section_number") == 6) {

                // Totals and used times here replace whatever an earlier page left in the shared
                // currentLevel fields.
                currentLevel1Total = preferences.getInt("SqrRoot_Level1_Total", 0);
                currentLevel1UsedTime = preferences.getString("SqrRoot_Level1_UsedTime", "00:00");

                currentLevel2Total = preferences.getInt("SqrRoot_Level2_Total", 0);
                currentLevel2UsedTime = preferences.getString("SqrRoot_Level2_UsedTime", "00:00");

                currentLevel3Total = preferences.getInt("SqrRoot_Level3_Total", 0);
                currentLevel3UsedTime = preferences.getString("SqrRoot_Level3_UsedTime", "00:00");

                currentLevel4Total = preferences.getInt("SqrRoot_Level4_Total", 0);
                currentLevel4UsedTime = preferences.getString("SqrRoot_Level4_UsedTime", "00:00");

                currentLevel5Total = preferences.getInt("SqrRoot_Level5_Total", 0);
                currentLevel5UsedTime = preferences.getString("SqrRoot_Level5_UsedTime", "00:00");

                currentLevel6Total = preferences.getInt("SqrRoot_Level6_Total", 0);
                currentLevel6UsedTime = preferences.getString("SqrRoot_Level6_UsedTime", "00:00");

                currentLevel7Total = preferences.getInt("SqrRoot_Level7_Total", 0);
                currentLevel7UsedTime = preferences.getString("SqrRoot_Level7_UsedTime", "00:00");

                currentLevel8Total = preferences.getInt("SqrRoot_Level8_Total", 0);
                currentLevel8UsedTime = preferences.getString("SqrRoot_Level8_UsedTime", "00:00");

                currentLevel9Total = preferences.getInt("SqrRoot_Level9_Total", 0);
                currentLevel9UsedTime = preferences.getString("SqrRoot_Level9_UsedTime", "00:00");

                currentLevel10Total = preferences.getInt("SqrRoot_Level10_Total", 0);
                currentLevel10UsedTime = preferences.getString("SqrRoot_Level10_UsedTime", "00:00");

                currentLevel11Total = preferences.getInt("SqrRoot_Level11_Total", 0);
                currentLevel11UsedTime = preferences.getString("SqrRoot_Level11_UsedTime", "00:00");

                currentLevel12Total = preferences.getInt("SqrRoot_Level12_Total", 0);
                currentLevel12UsedTime = preferences.getString("SqrRoot_Level12_UsedTime", "00:00");

                // SqrRoot correct counts go into the last group of per-section fields.
                sqrRootLevel1Correct = preferences.getInt("SqrRoot_Level1", 0);
                sqrRootLevel2Correct = preferences.getInt("SqrRoot_Level2", 0);
                sqrRootLevel3Correct = preferences.getInt("SqrRoot_Level3", 0);
                sqrRootLevel4Correct = preferences.getInt("SqrRoot_Level4", 0);
                sqrRootLevel5Correct = preferences.getInt("SqrRoot_Level5", 0);
                sqrRootLevel6Correct = preferences.getInt("SqrRoot_Level6", 0);
                sqrRootLevel7Correct = preferences.getInt("SqrRoot_Level7", 0);
                sqrRootLevel8Correct = preferences.getInt("SqrRoot_Level8", 0);
                sqrRootLevel9Correct = preferences.getInt("SqrRoot_Level9", 0);
                sqrRootLevel10Correct = preferences.getInt("SqrRoot_Level10", 0);
                sqrRootLevel11Correct = preferences.getInt("SqrRoot_Level11", 0);
                sqrRootLevel12Correct = preferences.getInt("SqrRoot_Level12", 0);

                // With SqrRoot_Level1 = 1 the cell reads "Correct: 1" and "Incorrect: 4".
                row_2_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel1Correct), String.valueOf((5 - sqrRootLevel1Correct))));
                row_2_col_3.setText(String.valueOf(currentLevel1Total));
                row_2_col_4.setText(currentLevel1UsedTime);

                row_3_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel2Correct), String.valueOf((5 - sqrRootLevel2Correct))));
                row_3_col_3.setText(String.valueOf(currentLevel2Total));
                row_3_col_4.setText(currentLevel2UsedTime);

                row_4_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel3Correct), String.valueOf((5 - sqrRootLevel3Correct))));
                row_4_col_3.setText(String.valueOf(currentLevel3Total));
                row_4_col_4.setText(currentLevel3UsedTime);

                row_5_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel4Correct), String.valueOf((5 - sqrRootLevel4Correct))));
                row_5_col_3.setText(String.valueOf(currentLevel4Total));
                row_5_col_4.setText(currentLevel4UsedTime);

                row_6_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel5Correct), String.valueOf((5 - sqrRootLevel5Correct))));
                row_6_col_3.setText(String.valueOf(currentLevel5Total));
                row_6_col_4.setText(currentLevel5UsedTime);

                row_7_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel6Correct), String.valueOf((5 - sqrRootLevel6Correct))));
                row_7_col_3.setText(String.valueOf(currentLevel6Total));
                row_7_col_4.setText(currentLevel6UsedTime);

                row_8_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel7Correct), String.valueOf((5 - sqrRootLevel7Correct))));
                row_8_col_3.setText(String.valueOf(currentLevel7Total));
                row_8_col_4.setText(currentLevel7UsedTime);

                row_9_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel8Correct), String.valueOf((5 - sqrRootLevel8Correct))));
                row_9_col_3.setText(String.valueOf(currentLevel8Total));
                row_9_col_4.setText(currentLevel8UsedTime);

                row_10_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel9Correct), String.valueOf((5 - sqrRootLevel9Correct))));
                row_10_col_3.setText(String.valueOf(currentLevel9Total));
                row_10_col_4.setText(currentLevel9UsedTime);

                row_11_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel10Correct), String.valueOf((5 - sqrRootLevel10Correct))));
                row_11_col_3.setText(String.valueOf(currentLevel10Total));
                row_11_col_4.setText(currentLevel10UsedTime);

                row_12_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel11Correct), String.valueOf((5 - sqrRootLevel11Correct))));
                row_12_col_3.setText(String.valueOf(currentLevel11Total));
                row_12_col_4.setText(currentLevel11UsedTime);

                row_13_col_2.setText(String.format("Correct: %s\nIncorrect: %s", String.valueOf(sqrRootLevel12Correct), String.valueOf((5 - sqrRootLevel12Correct))));
                row_13_col_3.setText(String.valueOf(currentLevel12Total));
                row_13_col_4.setText(currentLevel12UsedTime);
            }
            // Returns the filled grid. For a section number outside 1 to 6, no branch runs and the
            // cells keep their layout text, with only the font changed.
            return rootView;
        }
    }
}
