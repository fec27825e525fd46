/*
 * Runs one timed round of five division questions, each with four answer buttons, and ends it with
 * a completed, failed or time-out overlay. onCreate binds the views, starts an 80-second countdown
 * and calls advanceQuestion, which resets the buttons and has generateQuestion build a new
 * problem. Each answer click records the outcome, locks the buttons and schedules the next advance
 * on a background Timer, whose work is posted back to the UI thread. The click handlers, the
 * countdown and the pause logic share questionIndex, correctCount, the five per-question result
 * flags, remainingMillis and paused. Pausing cancels the countdown but keeps remainingMillis, so
 * resuming builds a new countdown that continues from the saved time. After question five,
 * showResult shows the completed screen, which also writes the score to preferences, for three or
 * more correct answers and the failed screen otherwise.
 */
package com.dalbera.mathking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All per-question state lives in instance fields that generateQuestion overwrites. The click
 * listeners it installs therefore always compare against the problem currently on screen.
 */
public class division_2 extends AppCompatActivity {

    /**
     * Two generators draw the quotient and the divisor separately. Both are static, so every
     * instance of this activity shares them.
     */
    private static Random quotientRandom = new Random();
    private static Random divisorRandom = new Random();
    /**
     * dividend is always built as quotient times divisor, so every problem shown divides exactly
     * with no remainder.
     */
    int dividend;
    int divisor;
    int quotient;
    /**
     * Wrong answers set by generateQuestion from the quotient. In every branch there they differ
     * from the quotient and from each other.
     */
    int distractor1;
    int distractor2;
    int distractor3;

    /**
     * Rotated by flowerRotateAnimation only when the completed overlay appears.
     */
    ImageView flowerImage;
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    /**
     * Five markers per row, one per question, in three rows (suffixes a, b and c). updateLifeIcons
     * paints all three rows identically.
     */
    ImageView lifeIcon1a;
    ImageView lifeIcon2a;
    ImageView lifeIcon3a;
    ImageView lifeIcon4a;
    ImageView lifeIcon5a;
    ImageView lifeIcon1b;
    ImageView lifeIcon2b;
    ImageView lifeIcon3b;
    ImageView lifeIcon4b;
    ImageView lifeIcon5b;
    ImageView lifeIcon1c;
    ImageView lifeIcon2c;
    ImageView lifeIcon3c;
    ImageView lifeIcon4c;
    ImageView lifeIcon5c;

    /**
     * Both a pause and a resume toggle. Its background switches between the pause and play
     * drawings, and it is disabled once the round has ended.
     */
    ImageButton pauseButton;
    ImageButton failedReplayButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton completedNextButton;
    ImageButton exitButton;

    /**
     * Replaced by a new instance on each startCountDown call. The old one is cancelled first on
     * the pause path and when a result screen is shown.
     */
    private CountDownTimer countDownTimer;
    /**
     * These overlay layouts are looked up when their screen is first shown, not in onCreate.
     * timeOutLayout therefore stays null until the countdown finishes.
     */
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView usedTimeText;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    /**
     * Receives remainingMillis / 800 on every tick, so it starts at 100 for the full 80 seconds.
     */
    ProgressBar progressBar;
    /**
     * An mm:ss string built by updateUsedTime. It is shown on both result overlays and saved to
     * preferences when the round is completed.
     */
    String usedTime;
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    ImageButton failedCategoryButton;
    /**
     * Assigned only in showGameCompleted, just before the level results are written.
     */
    SharedPreferences prefs;

    Typeface typeface;

    TextView levelCountText;
    TextView levelCountTotalText;
    /**
     * 1 to 5 while a question is on screen, and 6 once the fifth answer has been advanced past. It
     * only changes in onCreate, in the delayed advance task and on the resume path.
     */
    int questionIndex;
    TextView operand1Text;
    TextView operand2Text;
    TextView operatorText;
    TextView equalsText;
    TextView resultText;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * Only correctCount decides the outcome; three or more correct counts as passed.
     */
    int correctCount = 0, incorrectCount = 0, totalQuestions = 5;
    /**
     * Time left in milliseconds, starting at 80000 (80 s). Every countdown tick updates it, and it
     * is read to restart the countdown after a pause, to format the pause and used-time texts and
     * to compute the saved total.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while the pause overlay state is active, 0 otherwise. holdAdvance and the pause button
     * listener both branch on it.
     */
    private int paused = 0;
    /**
     * Set when a delayed advance fires during a pause, so the resume path performs the advance
     * that was skipped.
     */
    private boolean advanceDeferred = false;
    /**
     * A single java.util.Timer whose background thread runs every post-answer task. onDestroy
     * cancels it, so no task fires after the activity is gone.
     */
    private final Timer advanceTimer = new Timer();

    /**
     * Per-question outcome: 0 means unanswered, 1 correct and 2 incorrect. updateLifeIcons and
     * currentQuestionAnswered read these values.
     */
    int resultOfQuestion1 = 0;
    int resultOfQuestion2 = 0;
    int resultOfQuestion3 = 0;
    int resultOfQuestion4 = 0;
    int resultOfQuestion5 = 0;

    /**
     * At most one player exists at a time. playSound releases the previous one before creating the
     * next, so starting a new sound cuts off any sound still playing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Keys that playSound matches by string content to pick a raw sound resource. Callers pass
     * these fields rather than literals.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Draws a new problem, writes the operands and the question number, and puts the four options
     * on the buttons in random order. It then replaces each button's click listener with one that
     * captures this question's options array and order list. It touches views, so it must run on
     * the UI thread; it is called only from advanceQuestion.
     */
    private void generateQuestion() {

        // The quotient is 1 to 18 and the divisor 1 to 9, so the dividend ranges from 1 to 162.
        // For example, a quotient of 7 and a divisor of 6 give the problem 42 ÷ 6.
        quotient = quotientRandom.nextInt(18) + 1;
        divisor = divisorRandom.nextInt(9) + 1;
        dividend = quotient * divisor;
        // Dividing the exact product gives back the quotient that was drawn.
        quotient = dividend / divisor;

        if (quotient == 0) {
            distractor1 = 1;
            distractor2 = 2;
            distractor3 = 3;
        } else if (quotient == 1) {
            distractor1 = 2;
            distractor2 = 3;
            distractor3 = 4;
        } else {
            // Otherwise the options are one below and two above the answer; for example, 7 gives
            // 6, 8 and 9.
            distractor1 = quotient - 1;
            distractor2 = quotient + 1;
            distractor3 = quotient + 2;
        }

        operand1Text.setText(String.valueOf(dividend));
        operand2Text.setText(String.valueOf(divisor));
        // Shows which of the five questions is current, taken from questionIndex.
        levelCountText.setText(String.valueOf(questionIndex));

        // options[0] is always the correct answer and the other three entries are the distractors.
        // The listeners below find what each button shows through order.
        final int[] options = {quotient, distractor1, distractor2, distractor3};
        final ArrayList<Integer> order = new ArrayList<Integer>();
        Random myRandom = new Random();
        boolean foundResult = false;

        // shuffle the four options into a random button order
        while (order.size() <= 3) {
            // Indices 0 to 3 are drawn until each has been taken once, so order ends as a
            // permutation of the option positions, and button k shows options[order.get(k)]. For
            // example, order [2, 0, 3, 1] with options {7, 6, 8, 9} puts 8, 7, 9 and 6 on buttons
            // one to four.
            int next = myRandom.nextInt(4);
            if (!order.contains(next)) {
                // At most one position holding the quotient's value is accepted. Because the
                // distractors always differ from the quotient, that position is index 0.
                if (options[next] == quotient) {
                    if (!foundResult) {
                        order.add(next);
                        foundResult = true;
                    }
                } else {
                    order.add(next);
                }
            }
        }

        if (!foundResult) {
            order.set(myRandom.nextInt(order.size()), 0);
        }

        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        // The slide-down animations bring the new problem in. The same Animation object is started
        // on all five views, so they move together.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        operatorText.startAnimation(slideDownAnimation);
        equalsText.startAnimation(slideDownAnimation);

        // Each listener checks the option behind its own button through order. On a correct answer
        // it reveals the result and marks its button green. On a wrong answer it marks its button
        // red and highlights whichever other button holds the quotient. Apart from the button they
        // refer to, the four listeners are the same.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (quotient == options[order.get(0)]) {
                    playSound(correctSoundKey);

                    // The result slot is filled only on a correct answer. After a wrong answer it
                    // keeps the question mark until the next problem.
                    resultText.setText(String.valueOf(quotient));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    // The outcome is recorded under the current questionIndex, so each of the five
                    // flags belongs to exactly one question.
                    correctCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 1;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 1;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 1;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 1;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 1;
                    }

                } else {
                    playSound(failSoundKey);

                    // The other buttons' text is parsed back to an int to find the correct one.
                    // This relies on generateQuestion having written plain integers with
                    // String.valueOf.
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (quotient == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // A wrong answer only increments incorrectCount; the pass or fail decision
                    // reads correctCount alone.
                    incorrectCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 2;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 2;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 2;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 2;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 2;
                    }

                }

                // Disabling all four buttons lets each question be scored once. advanceQuestion,
                // or the resume path for an unanswered question, enables them again.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Repaints the markers at once so the current question's result shows during the
                // two-second delay.
                updateLifeIcons();

                // TimerTask runs on the Timer's own background thread, so the advance is posted
                // back with runOnUiThread; views may only be changed on the main thread. Each
                // click schedules two tasks on the activity's single advance timer.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // holdAdvance returns true while paused, recording the skipped
                                // advance, or after time has run out. The question index therefore
                                // only moves while the game is live.
                                if (holdAdvance()) {
                                    return;
                                }
                                // Incremented before advanceQuestion because that method acts on
                                // the new value. After question five this makes it 6, which leads
                                // to showResult.
                                questionIndex++;
                                advanceQuestion();
                            }
                        });
                    }
                }, 2000);

                // Fires at 1700 ms, 300 ms before the advance at 2000 ms, so the old problem
                // slides out before the new values are written. It does not check holdAdvance, so
                // the slide still runs during a pause.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow as the first button's listener, using order position 1.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (quotient == options[order.get(1)]) {
                    playSound(correctSoundKey);

                    resultText.setText(String.valueOf(quotient));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 1;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 1;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 1;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 1;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 1;
                    }

                } else {
                    playSound(failSoundKey);

                    // After a wrong pick here, buttons one, three and four are searched for the
                    // correct value.
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (quotient == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 2;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 2;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 2;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 2;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 2;
                    }

                }

                // Locks every button, including this one, until the next question is set up.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                // The same 2000 ms advance as the first button's listener, subject to the same
                // pause and time-out hold.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (holdAdvance()) {
                                    return;
                                }
                                questionIndex++;
                                advanceQuestion();
                            }
                        });
                    }
                }, 2000);

                // The same 1700 ms slide-out of the old problem.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow as the first button's listener, using order position 2.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (quotient == options[order.get(2)]) {
                    playSound(correctSoundKey);

                    resultText.setText(String.valueOf(quotient));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 1;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 1;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 1;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 1;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 1;
                    }

                } else {
                    playSound(failSoundKey);

                    // After a wrong pick here, buttons one, two and four are searched for the
                    // correct value.
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (quotient == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 2;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 2;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 2;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 2;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                // The advance moves to the next question unless holdAdvance holds it back.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (holdAdvance()) {
                                    return;
                                }
                                questionIndex++;
                                advanceQuestion();
                            }
                        });
                    }
                }, 2000);

                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow as the first button's listener, using order position 3.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (quotient == options[order.get(3)]) {
                    playSound(correctSoundKey);

                    resultText.setText(String.valueOf(quotient));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 1;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 1;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 1;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 1;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 1;
                    }

                } else {
                    playSound(failSoundKey);

                    // After a wrong pick here, the other three buttons are searched for the
                    // correct value, in a different order but with the same result.
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (quotient == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (quotient == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionIndex == 1) {
                        resultOfQuestion1 = 2;
                    }
                    if (questionIndex == 2) {
                        resultOfQuestion2 = 2;
                    }
                    if (questionIndex == 3) {
                        resultOfQuestion3 = 2;
                    }
                    if (questionIndex == 4) {
                        resultOfQuestion4 = 2;
                    }
                    if (questionIndex == 5) {
                        resultOfQuestion5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                // The delayed advance shared by all four answer buttons' logic.
                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (holdAdvance()) {
                                    return;
                                }
                                questionIndex++;
                                advanceQuestion();
                            }
                        });
                    }
                }, 2000);

                advanceTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

    }

    /**
     * Dispatches on questionIndex. Values 1 to 5 put the question mark back in the result slot,
     * re-enable the buttons, restore their default drawings and call generateQuestion. 6 calls
     * showResult, and any other value does nothing. The buttons are reset before generateQuestion
     * so the new listeners attach to enabled buttons without the previous answer's colouring.
     */
    private void advanceQuestion() {
        if (questionIndex == 1) {
            // Only the first question plays the slide-up here. For later questions, the answer
            // handler's 1700 ms task has already played it.
            operand1Text.startAnimation(slideUpAnimation);
            operand2Text.startAnimation(slideUpAnimation);
            resultText.startAnimation(slideUpAnimation);
            operatorText.startAnimation(slideUpAnimation);
            equalsText.startAnimation(slideUpAnimation);
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Clears the green or red backgrounds left by the previous answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        if (questionIndex == 2) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        if (questionIndex == 3) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        if (questionIndex == 4) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        if (questionIndex == 5) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        // Reached from the fifth answer's delayed advance, or from the resume path when that
        // advance was deferred.
        if (questionIndex == 6) {
            showResult();
        }

    }

    /**
     * Disables the answers, shows the pause overlay with the remaining time and wires its three
     * buttons. It neither cancels the countdown nor sets paused; both callers do that themselves.
     * The views are looked up on every call, so the listeners are replaced each time the menu
     * opens.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);
        // The whole seconds are split into minutes and seconds; for example, 65432 ms gives 65 s,
        // shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);
        exitButton = findViewById(R.id.exitBtn);
        // Hides the overlay but leaves paused at 1, the countdown stopped and the answers
        // disabled. The game stays frozen until the pause button is tapped, which then takes the
        // resume path.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Stops the countdown, closes this activity and opens the level screen.
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);

        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        // Finishing and starting the same intent relaunches this activity, so the new round begins
        // with every field at its initial value.
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                countDownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        // Repaints the markers from the stored results; it does not change any result.
        updateLifeIcons();
    }

    /**
     * Shown when the round ends with two or fewer correct answers. It plays the game-over sound,
     * locks all input including the pause button, stops the countdown and fills in the scores and
     * used time. Nothing is written to preferences on this path.
     */
    private void showGameFailed() {
        playSound(gameOverSoundKey);

        // With the pause button disabled, onBackPressed returns early as well.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(typeface);
        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(typeface);
        failedCorrectScore.setText(String.valueOf(correctCount));
        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(typeface);
        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(typeface);
        failedIncorrectScore.setText(String.valueOf(incorrectCount));
        // Writes the used time to both result overlays' text views.
        updateUsedTime();
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        // Relaunches this activity through its own intent for a fresh round.
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });

    }

    /**
     * Locks input, stops the countdown, starts the flower animation and shows the completed
     * overlay with a star rating, scores and used time. It then saves the level's correct count,
     * total score and used time under the USER_PREF preferences.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotateAnimation);

        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Three correct fills only the middle star, four fills left and middle, and five fills all
        // three.
        if (correctCount == 3) {
            playSound(oneStarSoundKey);

            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSoundKey);

            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSoundKey);

            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            // Any other count shows three blank stars.
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        completedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitle.setTypeface(typeface);
        completedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScore.setTypeface(typeface);
        completedCorrectScore.setText(String.valueOf(correctCount));
        completedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitle.setTypeface(typeface);
        completedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScore.setTypeface(typeface);
        completedIncorrectScore.setText(String.valueOf(incorrectCount));
        // This must run before the preference writes below, because it sets the usedTime string
        // they store.
        updateUsedTime();
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });

        // Opens the division level selection screen instead of the general level screen.
        completedNextButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        completedNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                playSound(clickSoundKey);

                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(intent);
            }
        });

        // store the level results in the USER_PREF preferences
        int userTotalScore =  (int) remainingMillis + correctCount;
        // The total is remainingMillis plus correctCount; for example, 41230 ms left with 4
        // correct stores 41234. Each of the three keys goes through its own edit().apply().
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        prefs.edit().putInt("Div_Level2", correctCount).apply();
        prefs.edit().putInt("Div_Level2_Total", userTotalScore).apply();
        prefs.edit().putString("Div_Level2_UsedTime", usedTime).apply();
    }

    /**
     * The two conditions cover every int value and never overlap, so exactly one result screen is
     * shown. The buttons are locked and restored to their default drawings before the overlay
     * appears.
     */
    private void showResult() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompleted();
        }

        if (correctCount <= 2) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameFailed();
        }
    }

    /**
     * Creates and starts a countdown from the current remainingMillis, ticking every 10 ms. After
     * a pause, the new countdown continues from the saved time rather than from 80 seconds.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(remainingMillis, 10) {

            public final void onTick(long millisUntilFinished) {
                // Compares whole seconds before and after the update, so the warning plays once
                // per second value even though ticks arrive every 10 ms. It must be computed
                // before remainingMillis is overwritten.
                boolean newSecond = remainingMillis / 1000 != millisUntilFinished / 1000;
                remainingMillis = millisUntilFinished;
                // 80000 ms gives 100 and 40000 ms gives 50.
                int progressAsInt = (int) (millisUntilFinished / 800);
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;
                // The warning sound is played once as 18, 14, 10, 6 or 2 seconds are reached;
                // minutes must be 0, so it only applies in the last minute.
                if (newSecond && ((minutes==0 && seconds==18) || (minutes==0 && seconds==14)
                        || (minutes==0 && seconds==10) || (minutes==0 && seconds==6) || (minutes==0 && seconds==2))) {
                    playSound(timeUpSoundKey);
                }
                // Runs on every tick, even when no warning sound is due.
                progressBar.setProgress(progressAsInt);
            }

            // Time-out path: plays the game-over sound, locks input and shows the time-out overlay
            // with its two navigation buttons. No score is saved.
            public final void onFinish() {
                playSound(gameOverSoundKey);

                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Assigning timeOutLayout here is what holdAdvance checks, so an advance still
                // pending when time runs out is dropped.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        playSound(clickSoundKey);

                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        playSound(clickSoundKey);

                        finish();
                        startActivity(getIntent());
                    }
                });

                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Empties the bar, because the last tick usually leaves it slightly above zero.
                progressBar.setProgress(0);

            }
        }.start();
    }

    /**
     * The time used is 80000 minus the time left, in whole seconds. For example, 41230 ms left
     * gives 38770 ms, which is 38 s, shown as 00:38. The text goes to both the failed and the
     * completed overlay whichever one is visible.
     */
    private void updateUsedTime() {
        int timeUsed = (int) ((80000 - remainingMillis) / 1000);
        int minutes = timeUsed / 60;
        int seconds = timeUsed % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * For each question, a result of 1 shows the correct marker, 2 the incorrect marker, and any
     * other value (0 while unanswered) the default marker. All three rows receive the same drawing
     * per question.
     */
    private void updateLifeIcons() {
        if (resultOfQuestion1 == 1) {
            lifeIcon1a.setBackgroundResource(R.drawable.life_correct);
            lifeIcon1b.setBackgroundResource(R.drawable.life_correct);
            lifeIcon1c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultOfQuestion1 == 2) {
            lifeIcon1a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon1b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon1c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon1a.setBackgroundResource(R.drawable.life);
            lifeIcon1b.setBackgroundResource(R.drawable.life);
            lifeIcon1c.setBackgroundResource(R.drawable.life);
        }
        if (resultOfQuestion2 == 1) {
            lifeIcon2a.setBackgroundResource(R.drawable.life_correct);
            lifeIcon2b.setBackgroundResource(R.drawable.life_correct);
            lifeIcon2c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultOfQuestion2 == 2) {
            lifeIcon2a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon2b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon2c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon2a.setBackgroundResource(R.drawable.life);
            lifeIcon2b.setBackgroundResource(R.drawable.life);
            lifeIcon2c.setBackgroundResource(R.drawable.life);
        }
        if (resultOfQuestion3 == 1) {
            lifeIcon3a.setBackgroundResource(R.drawable.life_correct);
            lifeIcon3b.setBackgroundResource(R.drawable.life_correct);
            lifeIcon3c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultOfQuestion3 == 2) {
            lifeIcon3a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon3b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon3c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon3a.setBackgroundResource(R.drawable.life);
            lifeIcon3b.setBackgroundResource(R.drawable.life);
            lifeIcon3c.setBackgroundResource(R.drawable.life);
        }
        if (resultOfQuestion4 == 1) {
            lifeIcon4a.setBackgroundResource(R.drawable.life_correct);
            lifeIcon4b.setBackgroundResource(R.drawable.life_correct);
            lifeIcon4c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultOfQuestion4 == 2) {
            lifeIcon4a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon4b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon4c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon4a.setBackgroundResource(R.drawable.life);
            lifeIcon4b.setBackgroundResource(R.drawable.life);
            lifeIcon4c.setBackgroundResource(R.drawable.life);
        }
        if (resultOfQuestion5 == 1) {
            lifeIcon5a.setBackgroundResource(R.drawable.life_correct);
            lifeIcon5b.setBackgroundResource(R.drawable.life_correct);
            lifeIcon5c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultOfQuestion5 == 2) {
            lifeIcon5a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon5b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon5c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon5a.setBackgroundResource(R.drawable.life);
            lifeIcon5b.setBackgroundResource(R.drawable.life);
            lifeIcon5c.setBackgroundResource(R.drawable.life);
        }
    }


    /**
     * Holds the post-answer advance while the pause overlay is up or after time ran out; an
     * advance held while paused is carried out on resume.
     */
    private boolean holdAdvance() {
        if (paused == 1) {
            advanceDeferred = true;
        }
        // timeOutLayout is assigned only in the countdown's onFinish, so a non-null value means
        // time has run out.
        return paused == 1 || timeOutLayout != null;
    }

    /**
     * The resume path calls this to decide whether to re-enable the answers. For example, at
     * question 3 with resultOfQuestion3 = 2 it returns true, so the buttons stay locked while the
     * pending advance moves on. The range check returns false for questionIndex 6 before the array
     * is indexed.
     */
    private boolean currentQuestionAnswered() {
        int[] results = {resultOfQuestion1, resultOfQuestion2, resultOfQuestion3, resultOfQuestion4, resultOfQuestion5};
        return questionIndex >= 1 && questionIndex <= 5 && results[questionIndex - 1] != 0;
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly and
     * they hide again. onCreate, onResume and focus gain each reapply it because the system can
     * clear these flags.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Stops and frees any current player, then creates one for the raw resource matched to the key
     * and starts it. MediaPlayer.create returns null when it cannot create a player, which is why
     * start is guarded.
     */
    protected final void playSound(String soundKey) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (soundKey.equals(clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundKey.equals(failSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundKey.equals(correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundKey.equals(winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (soundKey.equals(oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (soundKey.equals(timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (soundKey.equals(gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * super is not called, so Back pauses the game the same way the pause button does instead of
     * leaving the activity. Once the round has ended it does nothing.
     */
    @Override
    public void onBackPressed() {
        // The pause button is disabled by the failed, completed and time-out screens. While paused
        // it stays enabled, so Back then shows the pause menu again and keeps paused at 1.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Switches the icon to play so the next tap on the button takes the resume path.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        paused = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 8.0 (API 26) the orientation is left unspecified; on every other version it
        // follows the sensor within portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.division_1);
        hideSystemUi();

        // One font, loaded once, is applied to every text view and button below.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        lifeIcon1a = findViewById(R.id.life_1);
        lifeIcon2a = findViewById(R.id.life_2);
        lifeIcon3a = findViewById(R.id.life_3);
        lifeIcon4a = findViewById(R.id.life_4);
        lifeIcon5a = findViewById(R.id.life_5);
        lifeIcon1b = findViewById(R.id.life1);
        lifeIcon2b = findViewById(R.id.life2);
        lifeIcon3b = findViewById(R.id.life3);
        lifeIcon4b = findViewById(R.id.life4);
        lifeIcon5b = findViewById(R.id.life5);
        lifeIcon1c = findViewById(R.id.life01);
        lifeIcon2c = findViewById(R.id.life02);
        lifeIcon3c = findViewById(R.id.life03);
        lifeIcon4c = findViewById(R.id.life04);
        lifeIcon5c = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);

        // The countdown is started before the remaining views are bound. Its ticks arrive later
        // through the main thread's message queue, after onCreate has assigned the fields that
        // onTick and onFinish use.
        startCountDown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                playSound(clickSoundKey);

                // Resume path: restarts the countdown from remainingMillis and hides the overlay.
                // It then performs an advance that was deferred during the pause, or re-enables
                // the answers if the current question is still open. If the question was answered
                // and its advance has not fired yet, the buttons stay locked and the pending task
                // advances normally.
                if (paused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountDown();
                    pausedLayout.setVisibility(View.GONE);
                    if (advanceDeferred) {
                        advanceDeferred = false;
                        questionIndex++;
                        advanceQuestion();
                    } else if (!currentQuestionAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    // Cleared after the deferred advance has run; advanceQuestion does not read
                    // paused.
                    paused = 0;
                } else {
                    // Pause path: the countdown is cancelled before the menu reads
                    // remainingMillis, so the time shown stays fixed. Setting paused makes any
                    // pending advance defer itself.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    paused = 1;
                }
            }
        });

        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);
        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);
        resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);
        operatorText = findViewById(R.id.GameOperation_symbole_Additional);
        operatorText.setTypeface(typeface);
        equalsText = findViewById(R.id.GameOperation_symbole_Equal);
        equalsText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Starts at question 1, which advanceQuestion handles with the slide-up animation before
        // the first problem is generated.
        questionIndex = 1;
        advanceQuestion();
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops ticks and pending post-answer tasks from touching views
        // after destruction. A cancelled Timer cannot schedule further tasks.
        countDownTimer.cancel();
        advanceTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the hidden system bars, which the system may have restored while the activity
        // was in the background.
        hideSystemUi();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On focus gain, fullscreen and translucent-navigation window flags are added. The
        // setSystemUiVisibility call then replaces the whole flag set hideSystemUi just applied
        // with sticky immersive and hidden navigation only.
        if (hasFocus) {
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
