/*
 * Plays every level that the selection menus list, under Robolectric, and checks answers, lives,
 * scores, saved results, timers, pausing and the buttons on each end screen. Each LEVELS row gives
 * a pattern of view names: Play turns it into the text the screen shows, Expression evaluates that
 * text, and right() picks the single button that makes it hold. play() takes a list of Play
 * objects through five questions and calls awaitAnswerDelays between them. The tests then read
 * views and the USER_PREF preferences.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the levels as a player would: each answer is worked out from the equation the screen shows.
 * The answer delays run on java.util.Timer threads in real time, so the levels of a test are played
 * side by side, one question at a time, while the countdowns run on the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    // Equation views left to right (layout-texts.md): "1" stands for GameOperation_1, "+" for the
    // first sign, "+2" the second, "=" the equal sign; "^x" is a raised exponent, "<x" a root index.
    private static final String AB = "1 + 2 = 3", AB_ANSWER = "1 + 2 = Answer", ABC = "1 + 2 +2 3 = 4",
            AB_C = "1 + 2 = 3 +2 4", A_BC = "1 + ( 2 +2 3 ) = 4", POWER = "1 ^2 = 3", SUM_SQUARED = "( 1 + 2 ) ^sqr = 3",
            THREE_SQUARED = "( 1 + 2 +1 3 ) ^sqr = 4", ROOTS = "√ 1 + √1 2 = 3";
    // Each level with its equation (one view shows "?"), "max" (tap the largest) or "claim" (True or False).
    private static final String[][] LEVELS = {
            {"addition_1", AB}, {"addition_2", AB_ANSWER}, {"addition_5", AB}, {"addition_6", AB_ANSWER},
            {"addition_7", ABC}, {"addition_9", AB_C}, {"addition_10", ABC}, {"addition_12", ABC},
            {"subtraction_2", AB}, {"subtraction_4", AB_C}, {"subtraction_5", AB}, {"subtraction_6", A_BC},
            {"subtraction_7", A_BC}, {"subtraction_8", "max"}, {"subtraction_9", AB}, {"subtraction_11", A_BC},
            {"subtraction_12", A_BC},
            {"multiplication_1", AB}, {"multiplication_2", AB}, {"multiplication_3", AB_C}, {"multiplication_4", AB_ANSWER},
            {"multiplication_6", "claim " + AB}, {"multiplication_7", "max"}, {"multiplication_8", A_BC},
            {"multiplication_9", A_BC}, {"multiplication_10", A_BC}, {"multiplication_11", A_BC},
            {"division_1", AB}, {"division_2", AB}, {"division_4", AB}, {"division_5", "max"}, {"division_7", A_BC},
            {"division_8", A_BC}, {"division_9", A_BC}, {"division_10", A_BC}, {"division_11", A_BC},
            {"sqr_1", POWER}, {"sqr_2", POWER}, {"sqr_3", "1 ^1_sqr + 2 ^2_sqr = 3"}, {"sqr_4", SUM_SQUARED},
            {"sqr_5", POWER}, {"sqr_6", SUM_SQUARED}, {"sqr_7", SUM_SQUARED}, {"sqr_8", THREE_SQUARED},
            {"sqr_9", "claim " + SUM_SQUARED}, {"sqr_11", THREE_SQUARED},
            {"sqr_root_1", "√ 1 = 2"}, {"sqr_root_4", ROOTS}, {"sqr_root_5", "<1_cube_root √ 1 + <2_cube_root √1 2 = 3"},
            {"sqr_root_6", ROOTS}};
    /**
     * Maps an equation token from LEVELS to the view id that holds it; a token not found here
     * becomes GameOperation_<token>, so "1" reads GameOperation_1.
     */
    private static final Map<String, String> VIEWS = new HashMap<>();
    /**
     * Maps a level's category to the prefix of its USER_PREF keys, used by Play.key().
     */
    private static final Map<String, String> PREFIXES = new HashMap<>();

    static {
        // Flat pairs of token and id, read two at a time below; the array must have an even length
        // or views[i + 1] throws.
        String[] views = {"+", "GameOperation_symbole_Additional", "+1", "GameOperation_symbole_Additional_1",
                "+2", "GameOperation_symbole_Additional_2", "=", "GameOperation_symbole_Equal", "(", "vongLeft",
                ")", "vongRight", "√", "sqrRoot_Sign", "√1", "sqrRoot_Sign_1"};
        for (int i = 0; i < views.length; i += 2) {
            VIEWS.put(views[i], views[i + 1]);
        }
        // Category then key prefix; "sqr_root" is matched as the whole text before the last
        // underscore, never as "sqr".
        String[] prefixes = {"addition", "Add", "subtraction", "Sub", "multiplication", "Mul", "division", "Div",
                "sqr", "Sqr", "sqr_root", "SqrRoot"};
        for (int i = 0; i < prefixes.length; i += 2) {
            PREFIXES.put(prefixes[i], prefixes[i + 1]);
        }
    }

    /**
     * Finds a LEVELS row by exact name; an unknown name fails the test with that name instead of
     * returning null.
     */
    private static String[] level(String name) {
        for (String[] level : LEVELS) {
            if (level[0].equals(name)) {
                return level;
            }
        }
        throw new AssertionError(name);
    }

    @Before
    public void setUp() {
        // Every media source reports 1000 ms of duration and no preparation delay, so any sound a
        // level loads can be created and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Animation frames run as the test moves the clock on, instead of moving it themselves.
        ShadowChoreographer.setPaused(true);
    }

    /** Reads what the screen shows: numbers, + - × ÷, brackets, ^ before an exponent, "n r √x" for a root index n. */
    private static final class Expression {
        private final String text;
        /**
         * Read position; each parse step moves it past what it consumed.
         */
        private int at;

        private Expression(String text) {
            this.text = text;
        }

        /**
         * Parses from the start, and the length check fails on anything left unread: "3)" stops at
         * index 1 and fails.
         */
        static double of(String text) {
            Expression expression = new Expression(text);
            double value = expression.sum();
            assertEquals("cannot read " + text, text.length(), expression.at);
            return value;
        }

        /**
         * Splits on "=" and compares both sides within 1e-9 to absorb rounding; "4=2^2" holds,
         * while text with no "=" or with two of them fails the assertion.
         */
        static boolean holds(String equation) {
            String[] sides = equation.split("=");
            assertEquals("not one equation: " + equation, 2, sides.length);
            return Math.abs(of(sides[0]) - of(sides[1])) < 1e-9;
        }

        /**
         * Consumes c only when it is next; at the end of the text it returns false instead of
         * throwing.
         */
        private boolean eat(char c) {
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        /**
         * Lowest precedence; + and - fold left, so "7-2-1" is (7-2)-1 = 4.
         */
        private double sum() {
            double value = product();
            while (true) {
                if (eat('+')) {
                    value += product();
                } else if (eat('-')) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        /**
         * × and ÷ bind tighter than + and -, so "2+3×4" gives 14.
         */
        private double product() {
            double value = power();
            while (true) {
                if (eat('×')) {
                    value *= power();
                } else if (eat('÷')) {
                    value /= power();
                } else {
                    return value;
                }
            }
        }

        /**
         * Reads at most one ^, and its exponent is a single atom: "(1+2)^2" gives 9.
         */
        private double power() {
            double value = atom();
            return eat('^') ? Math.pow(value, atom()) : value;
        }

        /**
         * A bracket recurses into sum, √ takes the square root of the next atom, a leading -
         * negates it, and anything else must be a number.
         */
        private double atom() {
            if (eat('(')) {
                double value = sum();
                assertTrue("no closing bracket: " + text, eat(')'));
                return value;
            }
            if (eat('√')) {
                return Math.sqrt(atom());
            }
            // Unary minus lets a negative label, substituted as "(-3)", parse.
            if (eat('-')) {
                return -atom();
            }
            int start = at;
            while (at < text.length() && (Character.isDigit(text.charAt(at)) || text.charAt(at) == '.')) {
                at++;
            }
            // Fails instead of returning 0 when no digit is found, for example on a "?" left
            // unreplaced.
            assertTrue("no number at " + start + ": " + text, at > start);
            double value = Double.parseDouble(text.substring(start, at));
            // A number followed by "r√" is a root index: "3r√27" gives 27^(1/3) = 3. right()
            // writes the r after the text of a root-index view.
            return eat('r') && eat('√') ? Math.pow(atom(), 1 / value) : value;
        }
    }

    /**
     * Names the drawable resource that a view's background was inflated from, or "none" when no
     * resource id is recorded, so backgrounds compare by names such as answer_correct_btn.
     */
    private static String background(View view) {
        int id = shadowOf(view.getBackground()).getCreatedFromResId();
        return id > 0 ? view.getResources().getResourceEntryName(id) : "none";
    }

    /**
     * Clicks the button and checks that the next activity the source started is the expected
     * class; each call consumes one started intent.
     */
    private static void assertOpens(Class<?> expected, Activity from, View button) {
        button.performClick();
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // The countdowns tick on the main looper's clock, which the test alone moves on.
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Loads a level activity by simple name from this test's package and runs it through setup(),
     * so it is resumed when returned.
     */
    private static Activity start(String name) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(LevelsTest.class.getPackage().getName() + "." + name)
                .asSubclass(Activity.class)).setup().get();
    }

    /** One level on screen, answering its questions 1..wrong wrong and the others right. */
    private static final class Play {
        final String name;
        final String equation;
        final int wrong;
        final Activity level;
        /**
         * Answers given so far; it stays 0 until the first answer().
         */
        int question;

        /**
         * Starts the level and dismisses the info popup if it shows, so the countdown runs; wrong
         * is how many leading questions are answered wrongly.
         */
        Play(String[] row, int wrong) throws ClassNotFoundException {
            name = row[0];
            equation = row[1];
            this.wrong = wrong;
            level = start(name);
            View popup = view("Game_Info_Popup");
            if (popup != null && popup.isShown()) {
                view("okBtn").performClick();
                assertFalse(name, popup.isShown());
            }
        }

        @SuppressWarnings("unchecked")
        <T extends View> T view(String id) {
            // Resolves ids by name at run time, so the same code serves the layouts of every
            // level.
            return (T) level.findViewById(level.getResources().getIdentifier(id, "id", level.getPackageName()));
        }

        String text(String id) {
            return this.<TextView>view(id).getText().toString();
        }

        /**
         * Only shown buttons count, so a level that hides some of answer1 to answer4 gives a
         * shorter list.
         */
        List<Button> buttons() {
            List<Button> buttons = new ArrayList<>();
            for (String id : new String[]{"answer1", "answer2", "answer3", "answer4"}) {
                if (view(id).isShown()) {
                    buttons.add(view(id));
                }
            }
            return buttons;
        }

        /** The button that makes the shown equation true (or the largest, or the true claim); asserts it is the only one. */
        Button right() {
            List<Button> buttons = buttons();
            List<String> labels = new ArrayList<>();
            for (Button button : buttons) {
                labels.add(button.getText().toString());
            }
            String screen = name + " question " + question + ": " + equation + " " + labels;
            List<Button> right = new ArrayList<>();
            // For max levels every label is evaluated and each button equal to the largest value
            // is kept, so a tie gives two buttons and fails the size check below.
            if (equation.equals("max")) {
                double max = Double.NEGATIVE_INFINITY;
                for (String label : labels) {
                    max = Math.max(max, Expression.of(label));
                }
                for (Button button : buttons) {
                    if (Expression.of(button.getText().toString()) == max) {
                        right.add(button);
                    }
                }
            } else {
                // Rebuilds the equation as the screen shows it, appending each token's view text,
                // with ^ before an exponent view and r after a root-index view. AB reads
                // GameOperation_1, the first sign, GameOperation_2, the equal sign and
                // GameOperation_3.
                StringBuilder shown = new StringBuilder();
                for (String token : equation.replace("claim ", "").split(" ")) {
                    char mark = token.charAt(0);
                    String id = mark == '^' || mark == '<' ? token.substring(1) : token;
                    shown.append(mark == '^' ? "^" : "").append(text(VIEWS.getOrDefault(id, "GameOperation_" + id)))
                            .append(mark == '<' ? "r" : "");
                }
                // Spaces are dropped so that padded view texts still parse.
                String eq = shown.toString().replace(" ", "");
                screen += " shows " + eq;
                // A non-claim equation must show exactly one "?" to fill; a claim shows a full
                // equation to judge.
                assertTrue(screen, equation.startsWith("claim ") || eq.indexOf('?') >= 0 && eq.indexOf('?') == eq.lastIndexOf('?'));
                for (Button button : buttons) {
                    String label = button.getText().toString();
                    // A claim button is right when its label matches whether the shown equation
                    // holds. Otherwise the label replaces "?" inside brackets, so a negative label
                    // stays one term: "5+?=2" becomes "5+(-3)=2".
                    if (equation.startsWith("claim ") ? label.equals(Expression.holds(eq) ? "True" : "False")
                            : Expression.holds(eq.replace("?", "(" + label + ")"))) {
                        right.add(button);
                    }
                }
            }
            // No match or several matches fail with the whole screen text, which names the level,
            // the question, the equation and the labels.
            assertEquals(screen, 1, right.size());
            return right.get(0);
        }

        void answer() {
            // Incremented first, so the first call answers question 1.
            question++;
            Button right = right();
            Button tapped = right;
            // For the first wrong questions, the first other shown button, in answer1 to answer4
            // order, is tapped instead.
            if (question <= wrong) {
                List<Button> others = buttons();
                others.remove(right);
                tapped = others.get(0);
            }
            tapped.performClick();
            // Checked right after the click, before any answer delay has run.
            assertEquals(name, tapped == right ? "answer_correct_btn" : "answer_incorrect_btn", background(tapped));
            if (!equation.startsWith("claim ")) { // True and False mark only the tapped one
                assertEquals(name + " shows the right answer", "answer_correct_btn", background(right));
            }
        }

        /**
         * After question 5 the level must show its completed or failed screen; before that,
         * levelCount must read the next number and answer4 must be enabled again, so after
         * question 2 it must read "3".
         */
        boolean moved() {
            return question == 5 ? view("gameCompleted").isShown() || view("gameLevelFailed").isShown()
                    : text("levelCount").equals(String.valueOf(question + 1)) && view("answer4").isEnabled();
        }

        /**
         * Each of the three life rows holds one view per question answered so far; the first wrong
         * ones must be marked incorrect and the rest correct.
         */
        void assertLives() {
            for (int q = 1; q <= question; q++) {
                for (String row : new String[]{"life_", "life", "life0"}) {
                    assertEquals(name + " " + row + q, q <= wrong ? "life_incorrect" : "life_correct", background(view(row + q)));
                }
            }
        }

        /**
         * Builds the USER_PREF key from the name: "sqr_root_4" splits at its last underscore into
         * sqr_root and 4, giving SqrRoot_Level4.
         */
        String key() {
            int split = name.lastIndexOf('_');
            return PREFIXES.get(name.substring(0, split)) + "_Level" + name.substring(split + 1);
        }
    }

    /**
     * Plays the five questions of the levels side by side: all answer, the answer delays run out on
     * their Timer threads, then one second of the main looper's clock shows the next question.
     */
    private static void play(List<Play> plays) throws InterruptedException {
        // All levels answer question q before anything is awaited, so their real-time delays
        // overlap instead of adding up.
        for (int q = 1; q <= 5; q++) {
            for (Play play : plays) {
                play.answer();
            }
            awaitAnswerDelays();
            for (Play play : plays) {
                // Checked after the wait, so a level that has not moved on within its delay and
                // one second of clock fails here.
                assertTrue(play.name + " stays at question " + q, play.moved());
                play.assertLives();
            }
        }
    }

    /** Lets the answer delays run out on their Timer threads, then one second of the main looper's clock. */
    private static void awaitAnswerDelays() throws InterruptedException {
        // Gives the Timer threads up to 15 s of wall-clock time, since their delays run in real
        // time, unlike the looper clock.
        long deadline = System.currentTimeMillis() + 15000;
        while (timersPending()) {
            assertTrue("answer delays still pending", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // One second of looper time then runs the work the timers posted and shows the next
        // question.
        idle(1000);
    }

    /** A java.util.Timer thread that has run its tasks waits on its empty queue, in java.* frames only. */
    private static boolean timersPending() {
        // Only threads named with the Timer- prefix, the default name java.util.Timer gives its
        // thread, are examined.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("Timer-")) {
                // A timer is idle only when it is WAITING with every frame in java.* classes; one
                // in TIMED_WAITING for a scheduled task, or running level code, is still pending.
                boolean idle = thread.getKey().getState() == Thread.State.WAITING;
                for (StackTraceElement frame : thread.getValue()) {
                    idle &= frame.getClassName().startsWith("java.");
                }
                if (!idle) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs every level with 0, 1 or 2 wrong answers by row index, then checks the completed
     * screen, the three saved values and the three buttons on that screen.
     */
    @Test
    public void everyLevelPlaysToCompletedSavesItsResultAndLeads() throws Exception {
        List<Play> plays = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            // 5, 4 and 3 right answers in turn: three, two and one star.
            plays.add(new Play(LEVELS[i], i % 3));
        }
        play(plays);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        for (Play play : plays) {
            int correct = 5 - play.wrong;
            String name = play.name;
            assertTrue(name, play.view("gameCompleted").isShown());
            assertEquals(name, String.valueOf(correct), play.text("GameCompleted_correctScore"));
            assertEquals(name, String.valueOf(play.wrong), play.text("GameCompleted_IncorrectScore"));
            assertEquals(name, "00:04", play.text("GameCompleted_usedTime"));
            // Stars by correct count: 5 fills all three, 4 the left and middle, 3 only the middle,
            // so with wrong = 1 the right star is blank.
            String[] stars = {correct > 3 ? "star_completed_left" : "star_blank_left", "star_completed_middle",
                    correct > 4 ? "star_completed_right" : "star_blank_right"};
            for (int star = 0; star < 3; star++) {
                assertEquals(name, stars[star], background(play.view("GameCompleted_starResult" + (star + 1))));
            }
            // The _Total value is checked as 76000 plus the correct count, so four right answers
            // must save 76004.
            assertEquals(name, correct, prefs.getInt(play.key(), -1));
            assertEquals(name, 76000 + correct, prefs.getInt(play.key() + "_Total", -1));
            assertEquals(name, "00:04", prefs.getString(play.key() + "_UsedTime", null));

            assertOpens(level.class, play.level, play.view("backTo_Category_Btn_GameCompleted"));
            assertOpens(play.level.getClass(), play.level, play.view("backTo_Replay_Btn_GameCompleted"));
            // The next-level button must open the category menu, named level plus _selection_ plus
            // the category: addition_7 expects level_selection_addition.
            assertOpens(Class.forName(level.class.getName() + "_selection_" + name.substring(0, name.lastIndexOf('_'))),
                    play.level, play.view("nextLevel_Btn_GameCompleted"));
        }
    }

    /**
     * Checks that a pause inside an answer delay holds the next question back until PLAY, and that
     * a time-out inside the delay is never followed by another question.
     */
    @Test
    public void theNextQuestionWaitsForPlayAndNeverFollowsTimeOut() throws Exception {
        // Each level paused through its answer delay, and paused and played on within it.
        List<Play> paused = new ArrayList<>(), resumed = new ArrayList<>();
        // For each level two fresh plays answer question 1 and pause at once; the second is
        // resumed right away and must not take a second answer while its delay runs.
        for (String[] row : LEVELS) {
            for (List<Play> plays : Arrays.asList(paused, resumed)) {
                Play play = new Play(row, 0);
                play.answer();
                play.view("pause").performClick();
                plays.add(play);
            }
            Play play = resumed.get(resumed.size() - 1);
            play.view("pause").performClick();
            assertFalse(play.name + " takes a second answer", play.view("answer4").isEnabled());
        }
        awaitAnswerDelays();
        for (int i = 0; i < LEVELS.length; i++) {
            assertTrue(resumed.get(i).name, resumed.get(i).moved());
            Play play = paused.get(i);
            assertEquals(play.name, "1", play.text("levelCount"));
            assertFalse(play.name, play.view("answer4").isEnabled());
            play.view("pause").performClick();
            // After PLAY the paused level moves on to question 2, which moved() checks with
            // question still at 1.
            assertTrue(play.name + " stays at question 1 after PLAY", play.moved());
        }

        // Each level run out of time within its answer delay.
        List<Play> timedOut = new ArrayList<>();
        for (String[] row : LEVELS) {
            Play play = new Play(row, 0);
            // With 79.9 s of looper clock gone the answer is given, and 0.2 s more runs the
            // countdown out while the answer delay is still pending.
            idle(79900);
            play.answer();
            idle(200);
            assertTrue(play.name, play.view("gameTimeOut").isShown());
            timedOut.add(play);
        }
        awaitAnswerDelays();
        for (Play play : timedOut) {
            assertEquals(play.name, "1", play.text("levelCount"));
            assertFalse(play.name, play.view("answer4").isEnabled());
            // Back after a time-out must not open the pause screen.
            play.level.onBackPressed();
            assertFalse(play.name, play.view("gamePaused").isShown());
        }
    }

    /**
     * Calls the private generateQuestion a thousand times by reflection, and right() must find
     * exactly one right button after each call.
     */
    @Test
    public void rareDrawsStillHaveOneRightAnswer() throws Exception {
        // sqr_11 once drew a sum of 0 or 1 (every exponent fits) in about 50 questions, and
        // multiplication_3 each of its presets in about 10 to 20; a thousand questions reach them all.
        for (String name : Arrays.asList("multiplication_3", "sqr_11")) {
            Play play = new Play(level(name), 0);
            // getDeclaredMethod finds only methods declared on the level class itself, not
            // inherited ones.
            Method question = play.level.getClass().getDeclaredMethod("generateQuestion");
            question.setAccessible(true);
            for (int i = 0; i < 1000; i++) {
                question.invoke(play.level);
                play.right();
            }
        }
    }

    @Test
    public void infoPopupHoldsTheCountdownUntilOk() throws Exception {
        for (String name : Arrays.asList("addition_1", "addition_7", "subtraction_6")) {
            Activity level = start(name);
            assertTrue(name, level.findViewById(R.id.Game_Info_Popup).isShown());
            assertFalse(name, level.findViewById(R.id.answer4).isEnabled());
            // 100 s of looper clock, longer than the countdown, must not time out while the popup
            // is up.
            idle(100000);
            assertFalse(name, level.findViewById(R.id.gameTimeOut).isShown());
            level.findViewById(R.id.okBtn).performClick();
            assertFalse(name, level.findViewById(R.id.Game_Info_Popup).isShown());
            // After OK, 80.5 s of clock ends the countdown.
            idle(80500);
            assertTrue(name, level.findViewById(R.id.gameTimeOut).isShown());
        }
    }

    /**
     * With wrong = 3 each level ends with 2 right and 3 wrong, which must show the failed screen
     * and leave the level's key unsaved.
     */
    @Test
    public void twoRightAnswersFailTheLevelWithoutSavingIt() throws Exception {
        List<Play> plays = new ArrayList<>();
        for (String name : Arrays.asList("addition_5", "subtraction_9", "multiplication_6", "division_5", "sqr_9", "sqr_root_4")) {
            plays.add(new Play(level(name), 3));
        }
        play(plays);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        for (Play play : plays) {
            assertTrue(play.name, play.view("gameLevelFailed").isShown());
            assertFalse(play.name, play.view("gameCompleted").isShown());
            assertEquals(play.name, "2", play.text("correctScore"));
            assertEquals(play.name, "3", play.text("IncorrectScore"));
            assertEquals(play.name, "00:04", play.text("usedTime"));
            assertFalse(play.name, prefs.contains(play.key()));
            assertOpens(level.class, play.level, play.view("backTo_Category_Btn_GameFailed"));
            assertOpens(play.level.getClass(), play.level, play.view("backTo_Replay_Btn_GameFailed"));
        }
    }

    @Test
    public void runningOutOfTimeShowsTimeOut() throws Exception {
        // The countdown must run out between 79.5 s and 80.5 s of looper clock; after that, the
        // answers and pause are disabled and the time-out buttons open the category or the same
        // level.
        for (String name : Arrays.asList("addition_12", "subtraction_7", "multiplication_11", "division_9", "sqr_6", "sqr_root_6")) {
            Play play = new Play(level(name), 0);
            idle(79500);
            assertFalse(name, play.view("gameTimeOut").isShown());
            idle(1000);
            assertTrue(name, play.view("gameTimeOut").isShown());
            assertFalse(name, play.view("answer4").isEnabled());
            assertFalse(name, play.view("pause").isEnabled());
            assertOpens(level.class, play.level, play.view("backTo_Category_Btn"));
            assertOpens(play.level.getClass(), play.level, play.view("backTo_Replay_Btn"));
        }
    }

    @Test
    public void pauseButtonAndBackStopTheCountdownUntilPlayResumesIt() throws Exception {
        for (String name : Arrays.asList("addition_9", "subtraction_12", "multiplication_8", "division_10", "sqr_3", "sqr_root_1")) {
            Play play = new Play(level(name), 0);
            // After 5.5 s the pause shows 01:14, and 100 s of clock while paused must not time
            // out.
            idle(5500);
            play.view("pause").performClick();
            assertTrue(name, play.view("gamePaused").isShown());
            assertEquals(name, "01:14", play.text("remainingTime"));
            assertFalse(name, play.view("answer4").isEnabled());
            idle(100000);
            assertFalse(name, play.view("gameTimeOut").isShown());
            // exitBtn closes the pause screen without resuming; only a toast asks for PLAY.
            play.view("exitBtn").performClick();
            assertFalse(name, play.view("gamePaused").isShown());
            assertEquals(name, "Click PLAY to start the game!", ShadowToast.getTextOfLatestToast());

            // The pause button also resumes; afterwards answer4 is enabled again.
            play.view("pause").performClick();
            assertTrue(name, play.view("answer4").isEnabled());
            idle(10000);
            play.level.onBackPressed();
            assertTrue(name, play.view("gamePaused").isShown());
            // Exactly the ten played seconds are gone: 01:14 becomes 01:04.
            assertEquals(name, "01:04", play.text("remainingTime"));
            assertOpens(level.class, play.level, play.view("backTo_Category_Btn_Pause"));
            assertOpens(play.level.getClass(), play.level, play.view("backTo_Replay_Btn_Pause"));
        }
    }
}
