/*
 * Runs one timed multiplication level as an Android activity: over five rounds the player taps
 * whichever of four buttons, each labelled with a factor pair, has the largest product, against an
 * 80-second countdown. onCreate looks up the views, starts the countdown and calls nextRound,
 * which resets the buttons and calls setupQuestion. A click scores the round, locks the buttons
 * and schedules advanceAfterAnswer on roundTimer, which raises round and calls nextRound again.
 * After the fifth answer checkRoundOutcome opens the completed or failed popup, while the
 * countdown's onFinish opens a time-out popup instead. Pausing cancels the countdown and resuming
 * builds a new one from remainingMillis, and the pause button's enabled flag doubles as the marker
 * that the level is still running.
 */
package com.dalbera.mathking;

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

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance plays exactly one attempt at the level. The replay buttons finish it and start it
 * again from getIntent(), so on a replay the counters and flags below start again from their
 * declared values.
 */
public class multiplication_7 extends AppCompatActivity {

    //GENERATE RANDOM FACTORS
    private static Random randomA = new Random();
    /**
     * Eight separate static generators feed the eight factors, one each. Being static, they are
     * shared by every instance of this activity and survive a replay, so a restarted level keeps
     * drawing from the same generators.
     */
    private static Random randomB = new Random();
    private static Random randomC = new Random();
    private static Random randomD = new Random();
    private static Random randomE = new Random();
    private static Random randomF = new Random();
    private static Random randomG = new Random();
    private static Random randomH = new Random();
    //Basic Setup
    Typeface typeface;
    /**
     * Assigned only in showGameCompleted, just before the result is written; it stays null for a
     * failed or timed-out level.
     */
    SharedPreferences prefs;
    /**
     * Replaced on each startTimer call. A CountDownTimer cannot be paused, so pausing cancels this
     * one and resuming builds a fresh one from remainingMillis.
     */
    private CountDownTimer countDownTimer;
    // Runs the delay after each answer; cancelled in onDestroy
    private final Timer roundTimer = new Timer();
    //RESULTS
    private int pausedState = 0;
    // Set when the round change comes due while paused; the resume runs it
    private boolean roundPending = false;
    /**
     * Correct answers over the five rounds. checkRoundOutcome compares it with 3 to pick the
     * completed or failed popup, and the star count and saved score are taken from it.
     */
    int correctCount = 0;
    /**
     * Wrong answers; shown on the result popups only, and it plays no part in the pass or fail
     * decision.
     */
    int incorrectCount = 0;
    int maxRounds = 5;
    /**
     * Current round, 1 to 5 while questions are shown. The value 6, reached after the fifth
     * answer, makes nextRound run checkRoundOutcome. The resume handler indexes roundResults[round
     * - 1], which relies on round being 1 to 5 whenever the pause button is enabled.
     */
    int round;
    //NUMBER FACTORS FOR EACH ROUND
    int leftFactor1 = 0;
    int leftFactor2 = 0;
    int leftFactor3 = 0;
    int leftFactor4 = 0;
    int rightFactor1 = 0;
    int rightFactor2 = 0;
    int rightFactor3 = 0;
    int rightFactor4 = 0;
    int spareFactor1 = 0;
    int spareFactor2 = 0;
    int spareFactor3 = 0;
    int spareFactor4 = 0;
    int spareFactor5 = 0;
    int spareFactor6 = 0;
    int spareFactor7 = 0;
    int spareFactor8 = 0;
    //BUTTON
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Products shown on the four buttons. In the fallback branches of setupQuestion they are set
     * directly to fixed numbers that match the fixed button text, so they need not equal
     * leftFactorN * rightFactorN; the click handlers read only these fields.
     */
    int answerProduct1;
    int answerProduct2;
    int answerProduct3;
    int answerProduct4;
    //VIEW
    TextView operationText;
    //RESULT ICON
    ImageView life1View;
    ImageView life2View;
    ImageView life3View;
    ImageView life4View;
    ImageView life5View;
    ImageView lifeAlt1View;
    ImageView lifeAlt2View;
    ImageView lifeAlt3View;
    ImageView lifeAlt4View;
    ImageView lifeAlt5View;
    ImageView lifeBottom1View;
    ImageView lifeBottom2View;
    ImageView lifeBottom3View;
    ImageView lifeBottom4View;
    ImageView lifeBottom5View;
    //TIME
    ProgressBar progressBar;
    /**
     * Time budget in milliseconds, 80000 being 80 seconds. Each tick overwrites it with the
     * countdown's remaining time, so after a pause it holds the frozen value that the next
     * startTimer resumes from. updateUsedTime subtracts it from the same literal 80000, so both
     * must change together.
     */
    private long remainingMillis = 80000;
    /**
     * Formatted mm:ss used time, written by updateUsedTime and stored to preferences by
     * showGameCompleted; it is null until updateUsedTime first runs.
     */
    String usedTimeText;
    ImageButton pauseBtn;
    ImageButton backToCategoryBtn;
    ImageButton backToReplayBtn;
    ImageButton exitBtn;
    ImageButton pauseCategoryBtn;
    ImageButton pauseReplayBtn;
    ImageButton failedCategoryBtn;
    ImageButton failedReplayBtn;
    ImageButton completedCategoryBtn;
    ImageButton completedReplayBtn;
    ImageButton nextLevelBtn;
    //TIME OUT TEXT
    LinearLayout timeOutLayout;
    TextView timeOutTitle;
    //PAUSED TEXT
    LinearLayout pausedLayout;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView levelCountText;
    TextView levelTotalText;
    //GAME FAILED
    LinearLayout failedLayout;
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView usedTimeView;
    //GAME COMPLETED
    LinearLayout completedLayout;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeView;
    ImageView star1View;
    ImageView star2View;
    ImageView star3View;
    //ANIMATION
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    ImageView flowerImage;
    //RESULT FOR EACH ROUND
    int roundResult1 = 0;
    /**
     * Per-round outcome, one field per round: 0 while unanswered, 1 for correct, 2 for wrong.
     * updateLifeIcons maps these to icons, and the resume handler checks the current round's value
     * to decide whether to re-enable the answer buttons.
     */
    int roundResult2 = 0;
    int roundResult3 = 0;
    int roundResult4 = 0;
    int roundResult5 = 0;
    //MEDIA
    MediaPlayer mediaPlayer = null;
    // Warning second the time-up sound last played for, -1 before the first
    private int lastWarningSecond = -1;
    /**
     * Sound keys. playSound matches them with equals, so a caller must pass one of these fields'
     * values; the text itself only has to differ between keys.
     */
    String clickKey = "click!";
    String failKey = "failed!";
    String correctKey = "correct!";
    String winKey = "win";
    String win1StarKey = "win 1 star";
    String timeUpKey = "time up!";
    String gameOverKey = "Game Over!";

    /**
     * Draws four factor pairs, shows them on the buttons and installs a click listener on each
     * button. nextRound calls it once per round, and each call replaces the previous round's
     * listeners, so a handler always reads the current products. levelCountText must already be
     * looked up, which onCreate does before the first nextRound.
     */
    private void setupQuestion() {
        levelCountText.setText(String.valueOf(round));
        //MAKE RANDOM FACTORS (1 to 8)
        leftFactor1 = randomA.nextInt(8) + 1;
        // Each nextInt(8) gives 0 to 7, so every factor is 1 to 8 and every product 1 to 64.
        rightFactor1 = randomB.nextInt(8) + 1;
        leftFactor2 = randomC.nextInt(8) + 1;
        rightFactor2 = randomD.nextInt(8) + 1;
        leftFactor3 = randomE.nextInt(8) + 1;
        rightFactor3 = randomF.nextInt(8) + 1;
        leftFactor4 = randomG.nextInt(8) + 1;
        rightFactor4 = randomH.nextInt(8) + 1;
        //MAKE ANSWERS
        answerProduct1 = leftFactor1 * rightFactor1;
        answerProduct2 = leftFactor2 * rightFactor2;
        answerProduct3 = leftFactor3 * rightFactor3;
        answerProduct4 = leftFactor4 * rightFactor4;
        //CHECK POSSIBLE CONFLICT OF ANSWER (fall back to fixed questions)
        if (answerProduct1 == answerProduct2
                || answerProduct1 == answerProduct3
                || answerProduct1 == answerProduct4) {
            // The three checks cover all six pairs of products, so the final else is reached only
            // when all four products differ and exactly one is largest. Any tie, for instance 2
            // and 6 on one button and 3 and 4 on another giving 12 twice, swaps in a fixed set
            // instead. Here the fixed products 6, 10, 28 and 24 are distinct, and button 3 holds
            // the largest, 28.
            answerProduct1 = 6;
            answerProduct2 = 10;
            answerProduct3 = 28;
            answerProduct4 = 24;
            answerButton1.setText(String.valueOf("2" + getString(R.string.simbol_mul) + "3"));
            answerButton2.setText(String.valueOf("5" + getString(R.string.simbol_mul) + "2"));
            answerButton3.setText(String.valueOf("7" + getString(R.string.simbol_mul) + "4"));
            answerButton4.setText(String.valueOf("4" + getString(R.string.simbol_mul) + "6"));
        } else if (answerProduct2 == answerProduct3
                || answerProduct2 == answerProduct4) {
            // Used when product 1 differs from the rest but product 2 matches product 3 or 4. The
            // fixed products 18, 16, 32 and 27 are distinct, and button 3 holds the largest, 32.
            answerProduct1 = 18;
            answerProduct2 = 16;
            answerProduct3 = 32;
            answerProduct4 = 27;
            answerButton1.setText(String.valueOf("6" + getString(R.string.simbol_mul) + "3"));
            answerButton2.setText(String.valueOf("4" + getString(R.string.simbol_mul) + "4"));
            answerButton3.setText(String.valueOf("8" + getString(R.string.simbol_mul) + "4"));
            answerButton4.setText(String.valueOf("9" + getString(R.string.simbol_mul) + "3"));
        } else if (answerProduct3 == answerProduct4) {
            // Used when only products 3 and 4 are equal. In the fixed set 15, 18, 12 and 14,
            // button 2 holds the largest, 18.
            answerProduct1 = 15;
            answerProduct2 = 18;
            answerProduct3 = 12;
            answerProduct4 = 14;
            answerButton1.setText(String.valueOf("5" + getString(R.string.simbol_mul) + "3"));
            answerButton2.setText(String.valueOf("9" + getString(R.string.simbol_mul) + "2"));
            answerButton3.setText(String.valueOf("6" + getString(R.string.simbol_mul) + "2"));
            answerButton4.setText(String.valueOf("2" + getString(R.string.simbol_mul) + "7"));
        } else {
            //SHOW QUESTION FACTOR
            answerButton1.setText(String.valueOf(String.valueOf(leftFactor1) + getString(R.string.simbol_mul) + String.valueOf(rightFactor1)));
            answerButton2.setText(String.valueOf(String.valueOf(leftFactor2) + getString(R.string.simbol_mul) + String.valueOf(rightFactor2)));
            answerButton3.setText(String.valueOf(String.valueOf(leftFactor3) + getString(R.string.simbol_mul) + String.valueOf(rightFactor3)));
            answerButton4.setText(String.valueOf(String.valueOf(leftFactor4) + getString(R.string.simbol_mul) + String.valueOf(rightFactor4)));
        }
        //ANSWER ACTION
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is correct only if this button's product is strictly greater than the
                // other three. Because setupQuestion leaves the four products distinct, exactly
                // one button passes its own test each round; for products 12, 35, 20 and 48, only
                // button 4 does.
                if (answerProduct1 > answerProduct2
                        && answerProduct1 > answerProduct3
                        && answerProduct1 > answerProduct4) {
                    playSound(correctKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Records the outcome as 1 in the field for the current round. Round is 1 to 5
                    // while the buttons are enabled, so exactly one of these five checks matches.
                    if (round == 1) {
                        roundResult1 = 1;
                    }
                    if (round == 2) {
                        roundResult2 = 1;
                    }
                    if (round == 3) {
                        roundResult3 = 1;
                    }
                    if (round == 4) {
                        roundResult4 = 1;
                    }
                    if (round == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    playSound(failKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // After a wrong tap the winner is one of the other three buttons. It beats
                    // every product, so it also beats the remaining two, and exactly one of these
                    // three checks marks it, showing the player which answer was right.
                    if (answerProduct2 > answerProduct3
                            && answerProduct2 > answerProduct4) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct3 > answerProduct2
                            && answerProduct3 > answerProduct4) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct4 > answerProduct2
                            && answerProduct4 > answerProduct3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (round == 1) {
                        roundResult1 = 2;
                    }
                    if (round == 2) {
                        roundResult2 = 2;
                    }
                    if (round == 3) {
                        roundResult3 = 2;
                    }
                    if (round == 4) {
                        roundResult4 = 2;
                    }
                    if (round == 5) {
                        roundResult5 = 2;
                    }
                }
                // All four buttons are disabled at once, so a second tap during the wait cannot
                // score the same round twice or schedule a second round change.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Refreshes the icons now, so the round's result shows during the delay rather
                // than when the next question appears.
                updateLifeIcons();
                // java.util.Timer runs on its own thread, so the round change is posted back to
                // the UI thread. nextRound touches views. While paused the round change waits for
                // the resume; after a time-out, which disables the pause button, it is dropped.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });
        // Same scoring as button 1, with this button's product compared against the other three.
        // The tap is scored, the buttons are locked, and the same delayed advanceAfterAnswer is
        // scheduled.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerProduct2 > answerProduct1
                        && answerProduct2 > answerProduct3
                        && answerProduct2 > answerProduct4) {
                    playSound(correctKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) {
                        roundResult1 = 1;
                    }
                    if (round == 2) {
                        roundResult2 = 1;
                    }
                    if (round == 3) {
                        roundResult3 = 1;
                    }
                    if (round == 4) {
                        roundResult4 = 1;
                    }
                    if (round == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    playSound(failKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Button 2 was not the largest, so whichever of buttons 1, 3 and 4 beats the
                    // other two of them is the overall winner and gets the correct background.
                    if (answerProduct1 > answerProduct3
                            && answerProduct1 > answerProduct4) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct3 > answerProduct1
                            && answerProduct3 > answerProduct4) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct4 > answerProduct1
                            && answerProduct4 > answerProduct3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (round == 1) {
                        roundResult1 = 2;
                    }
                    if (round == 2) {
                        roundResult2 = 2;
                    }
                    if (round == 3) {
                        roundResult3 = 2;
                    }
                    if (round == 4) {
                        roundResult4 = 2;
                    }
                    if (round == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // Each answer schedules one task on the shared roundTimer. The buttons stay
                // disabled until nextRound re-enables them, and the resume handler only re-enables
                // them for an unanswered round, so at most one such task is pending per round.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });
        // Button 3's handler, scored the same way: correct only when its product tops the other
        // three.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerProduct3 > answerProduct1
                        && answerProduct3 > answerProduct2
                        && answerProduct3 > answerProduct4) {
                    playSound(correctKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) {
                        roundResult1 = 1;
                    }
                    if (round == 2) {
                        roundResult2 = 1;
                    }
                    if (round == 3) {
                        roundResult3 = 1;
                    }
                    if (round == 4) {
                        roundResult4 = 1;
                    }
                    if (round == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    playSound(failKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (answerProduct1 > answerProduct2
                            && answerProduct1 > answerProduct4) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct2 > answerProduct1
                            && answerProduct2 > answerProduct4) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct4 > answerProduct1
                            && answerProduct4 > answerProduct2) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (round == 1) {
                        roundResult1 = 2;
                    }
                    if (round == 2) {
                        roundResult2 = 2;
                    }
                    if (round == 3) {
                        roundResult3 = 2;
                    }
                    if (round == 4) {
                        roundResult4 = 2;
                    }
                    if (round == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });
        // Button 4's handler. With products 12, 35, 20 and 48 a tap here is correct, and a tap on
        // any other button marks this one as the right answer.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerProduct4 > answerProduct1
                        && answerProduct4 > answerProduct2
                        && answerProduct4 > answerProduct3) {
                    playSound(correctKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) {
                        roundResult1 = 1;
                    }
                    if (round == 2) {
                        roundResult2 = 1;
                    }
                    if (round == 3) {
                        roundResult3 = 1;
                    }
                    if (round == 4) {
                        roundResult4 = 1;
                    }
                    if (round == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    playSound(failKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (answerProduct1 > answerProduct2
                            && answerProduct1 > answerProduct3) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct2 > answerProduct1
                            && answerProduct2 > answerProduct3) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answerProduct3 > answerProduct1
                            && answerProduct3 > answerProduct2) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (round == 1) {
                        roundResult1 = 2;
                    }
                    if (round == 2) {
                        roundResult2 = 2;
                    }
                    if (round == 3) {
                        roundResult3 = 2;
                    }
                    if (round == 4) {
                        roundResult4 = 2;
                    }
                    if (round == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });
    }

    // After the answer delay: held for the resume while paused, dropped after a time-out.
    private void advanceAfterAnswer() {
        // While paused, the change is only flagged in roundPending, and the resume handler
        // performs it. Otherwise the pause button's enabled flag stands for the level still
        // running: onFinish and both result popups disable it, so a task that fires after the
        // level has ended leaves round unchanged.
        if (pausedState == 1) {
            roundPending = true;
        } else if (pauseBtn.isEnabled()) {
            round++;
            nextRound();
        }
    }

    /**
     * Starts the round held in round. For 1 to 5 it re-enables the four buttons, restores their
     * normal backgrounds after the previous round's correct and wrong colouring, and calls
     * setupQuestion for fresh factors. The five blocks are identical, and at most one of them
     * matches.
     */
    private void nextRound() {
        if (round == 1) {
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            setupQuestion();
        }
        if (round == 2) {
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            setupQuestion();
        }
        if (round == 3) {
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            setupQuestion();
        }
        if (round == 4) {
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            setupQuestion();
        }
        if (round == 5) {
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            setupQuestion();
        }
        // Round 6 exists only after the fifth answer's delay has raised round past 5; it ends the
        // level instead of showing a question.
        if (round == 6) {
            checkRoundOutcome();
        }
    }

    /**
     * Shows the pause popup. The caller cancels the countdown first and sets pausedState to 1
     * afterwards. The answer buttons are disabled here, and the resume handler re-enables them
     * only if the current round is still unanswered. Views are looked up and listeners set again
     * on every call; each lookup returns the same view, and a new listener replaces the old one.
     */
    private void showPauseMenu() {
        //DISABLE ANSWER BUTTON
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        pausedLayout = findViewById(R.id.gamePaused);
        //POP UP
        pausedLayout.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);
        // Minutes and seconds come from whole seconds of remainingMillis, with sub-second
        // remainders dropped; 73450 ms gives 73 s, shown as 01:13.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String remainingTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(remainingTime);
        exitBtn = findViewById(R.id.exitBtn);
        // Closing the popup does not resume the level. pausedState stays 1, the countdown stays
        // cancelled, and the buttons stay disabled until the pause button, now showing the play
        // image, is pressed.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                pausedLayout.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG);
                toast.show();
            }
        });
        pauseCategoryBtn = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                // The countdown is stopped before leaving, so it no longer ticks or fires onFinish
                // for the finished activity.
                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        pauseReplayBtn = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                countDownTimer.cancel();
                finish();
                // Replay finishes this instance and starts a new one from the same intent, so the
                // level restarts with fresh state and a full 80 seconds.
                startActivity(getIntent());
            }
        });
        // UPDATE THE LIFE ICONS
        updateLifeIcons();
    }

    /**
     * Ends a level scored with two or fewer correct answers. Disabling the pause button marks the
     * level as over for advanceAfterAnswer and onBackPressed. The countdown is cancelled before
     * updateUsedTime, so remainingMillis holds the time left when the level ended.
     */
    private void showGameFailed() {
        playSound(gameOverKey);
        //DISABLE PAUSE BTN AND ANSWER BUTTON
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        countDownTimer.cancel();
        failedLayout = findViewById(R.id.gameLevelFailed);
        //POP UP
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
        updateUsedTime();
        failedCategoryBtn = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                // The countdown was already cancelled above, so, unlike the pause menu's buttons,
                // leaving needs no cancel here.
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        failedReplayBtn = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends a level scored with three or more correct answers. It freezes the countdown, shows the
     * completed popup with its stars, fills in the scores and used time, and writes the result to
     * the USER_PREF preferences.
     */
    private void showGameCompleted() {
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerImage.startAnimation(flowerRotateAnimation);
        countDownTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        //POP UP
        completedLayout.setVisibility(View.VISIBLE);
        //STAR
        star1View = findViewById(R.id.GameCompleted_starResult1);
        star2View = findViewById(R.id.GameCompleted_starResult2);
        star3View = findViewById(R.id.GameCompleted_starResult3);
        // Stars follow correctCount: 3 lights only the middle star, 4 the left and middle, 5 all
        // three. A count of 3 plays the win1StarKey sound and 4 or 5 the winKey sound; any other
        // count shows blank stars and plays nothing.
        if (correctCount == 3) {
            playSound(win1StarKey);
            star1View.setBackgroundResource(R.drawable.star_blank_left);
            star2View.setBackgroundResource(R.drawable.star_completed_middle);
            star3View.setBackgroundResource(R.drawable.star_blank_right);
        } else {
            if (correctCount == 4) {
                playSound(winKey);
                star1View.setBackgroundResource(R.drawable.star_completed_left);
                star2View.setBackgroundResource(R.drawable.star_completed_middle);
                star3View.setBackgroundResource(R.drawable.star_blank_right);
            } else {
                if (correctCount == 5) {
                    playSound(winKey);
                    star1View.setBackgroundResource(R.drawable.star_completed_left);
                    star2View.setBackgroundResource(R.drawable.star_completed_middle);
                    star3View.setBackgroundResource(R.drawable.star_completed_right);
                } else {
                    star1View.setBackgroundResource(R.drawable.star_blank_left);
                    star2View.setBackgroundResource(R.drawable.star_blank_middle);
                    star3View.setBackgroundResource(R.drawable.star_blank_right);
                }
            }
        }
        //RESULT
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
        // Must run before the save below, which stores usedTimeText. It also reads
        // remainingMillis, frozen by the cancel above.
        updateUsedTime();
        completedCategoryBtn = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        completedReplayBtn = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                finish();
                startActivity(getIntent());
            }
        });
        nextLevelBtn = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                finish();
                // The next-level button returns to the multiplication level list rather than
                // opening a specific level.
                Intent intent = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(intent);
            }
        });
        //SAVE RESULT
        int finalGameScore = correctCount + (int) remainingMillis;
        // The saved total adds the correct count to the remaining milliseconds, so remaining time
        // dominates it; 4 correct with 30250 ms left gives 30254. Each key is written by its own
        // editor and apply call, and a later completion overwrites these same keys.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Mul_Level7", correctCount).apply();
        prefs.edit().putInt("Mul_Level7_Total", finalGameScore).apply();
        prefs.edit().putString("Mul_Level7_UsedTime", usedTimeText).apply();
    }

    //GAME STATE
    private void checkRoundOutcome() {
        // The two conditions split all counts, so exactly one popup opens: 3, 4 or 5 correct out
        // of five completes the level, and 0 to 2 fails it. Both paths disable the buttons and
        // restore their plain backgrounds first, clearing the last round's colouring behind the
        // popup.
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

    //TIMER
    private void startTimer() {
        // Builds a countdown from the current remainingMillis, so the first call runs the full 80
        // seconds and a call after a pause continues from the frozen value. It ticks every 10 ms,
        // and its callbacks arrive on the thread that created it, here the UI thread, so they can
        // touch views directly.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // With a full budget the value is 80000 / 800 = 100, falling by one every 800 ms;
                // 40000 ms left gives 50.
                int progress = (int) (millisUntilFinished / 800); // progress bar value, one step per 800 ms
                int minutes = (int) (remainingMillis / 1000) / 60;
                int second = (int) (remainingMillis / 1000) % 60;
                // Once less than a minute is left, minutes is 0. The warning fires while 18, 14,
                // 10, 6 or 2 whole seconds remain. With a 10 ms tick the condition holds on every
                // tick inside such a second, so lastWarningSecond lets only the first one play.
                if (((minutes == 0 && second == 18)
                        || (minutes == 0 && second == 14)
                        || (minutes == 0 && second == 10)
                        || (minutes == 0 && second == 6)
                        || (minutes == 0 && second == 2)) && second != lastWarningSecond) {
                    lastWarningSecond = second;
                    playSound(timeUpKey);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Runs when the whole budget has elapsed without the level ending, since both
                // result popups cancel the countdown first. Disabling the pause button drops any
                // pending round change in advanceAfterAnswer and makes Back do nothing.
                playSound(gameOverKey);
                //DISABLE PAUSE BTN AND ANSWER BUTTON
                pauseBtn.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                //POP UP
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);
                backToCategoryBtn = findViewById(R.id.backTo_Category_Btn);
                backToCategoryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickKey);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });
                backToReplayBtn = findViewById(R.id.backTo_Replay_Btn);
                backToReplayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickKey);
                        finish();
                        startActivity(getIntent());
                    }
                });
                // Redraws the icons so the time-out screen shows the rounds answered before time
                // ran out.
                updateLifeIcons();
                pauseBtn.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    // SHOW USED TIME
    private void updateUsedTime() {
        // Used time is the 80-second budget minus what was left when the countdown was cancelled;
        // 47500 ms left gives 32500 ms, shown as 00:32.
        long timeUsed = 80000 - remainingMillis;
        int usedMinutes = (int) (timeUsed / 1000) / 60;
        int usedSeconds = (int) (timeUsed / 1000) % 60;
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);
        // Both the failed and completed popups get the same text, so whichever outcome is showing
        // is filled in; onCreate looks up both views.
        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    //RESULT ICONS
    private void updateLifeIcons() {
        // Each round sets the same icon in three rows of views: life_correct for 1, life_incorrect
        // for 2, and the plain life icon otherwise, which covers unanswered rounds.
        if (roundResult1 == 1) {
            life1View.setBackgroundResource(R.drawable.life_correct);
            lifeAlt1View.setBackgroundResource(R.drawable.life_correct);
            lifeBottom1View.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            life1View.setBackgroundResource(R.drawable.life_incorrect);
            lifeAlt1View.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom1View.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life1View.setBackgroundResource(R.drawable.life);
            lifeAlt1View.setBackgroundResource(R.drawable.life);
            lifeBottom1View.setBackgroundResource(R.drawable.life);
        }
        if (roundResult2 == 1) {
            life2View.setBackgroundResource(R.drawable.life_correct);
            lifeAlt2View.setBackgroundResource(R.drawable.life_correct);
            lifeBottom2View.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            life2View.setBackgroundResource(R.drawable.life_incorrect);
            lifeAlt2View.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom2View.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life2View.setBackgroundResource(R.drawable.life);
            lifeAlt2View.setBackgroundResource(R.drawable.life);
            lifeBottom2View.setBackgroundResource(R.drawable.life);
        }
        if (roundResult3 == 1) {
            life3View.setBackgroundResource(R.drawable.life_correct);
            lifeAlt3View.setBackgroundResource(R.drawable.life_correct);
            lifeBottom3View.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            life3View.setBackgroundResource(R.drawable.life_incorrect);
            lifeAlt3View.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom3View.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life3View.setBackgroundResource(R.drawable.life);
            lifeAlt3View.setBackgroundResource(R.drawable.life);
            lifeBottom3View.setBackgroundResource(R.drawable.life);
        }
        if (roundResult4 == 1) {
            life4View.setBackgroundResource(R.drawable.life_correct);
            lifeAlt4View.setBackgroundResource(R.drawable.life_correct);
            lifeBottom4View.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            life4View.setBackgroundResource(R.drawable.life_incorrect);
            lifeAlt4View.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom4View.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life4View.setBackgroundResource(R.drawable.life);
            lifeAlt4View.setBackgroundResource(R.drawable.life);
            lifeBottom4View.setBackgroundResource(R.drawable.life);
        }
        if (roundResult5 == 1) {
            life5View.setBackgroundResource(R.drawable.life_correct);
            lifeAlt5View.setBackgroundResource(R.drawable.life_correct);
            lifeBottom5View.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            life5View.setBackgroundResource(R.drawable.life_incorrect);
            lifeAlt5View.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom5View.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life5View.setBackgroundResource(R.drawable.life);
            lifeAlt5View.setBackgroundResource(R.drawable.life);
            lifeBottom5View.setBackgroundResource(R.drawable.life);
        }
    }

    //HIDE SYSTEM BARS
    private void hideSystemUi() {
        // Requests immersive sticky full-screen mode. The status and navigation bars are hidden,
        // reappear briefly on a swipe, and the layout stays stable when they do.
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //MEDIA
    protected final void playSound(String key) {
        // Only one player exists at a time. The previous sound is stopped and its player released
        // before a new one is made, so a new call cuts off the earlier sound.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        int soundId = 0;
        if (key.equals(clickKey)) {
            soundId = R.raw.click;
        } else if (key.equals(failKey)) {
            soundId = R.raw.fail_buzzer;
        } else if (key.equals(correctKey)) {
            soundId = R.raw.yousogood;
        } else if (key.equals(winKey)) {
            soundId = R.raw.win_sound;
        } else if(key.equals(win1StarKey)){
            soundId = R.raw.kid_cheerring;
        } else if (key.equals(timeUpKey)) {
            soundId = R.raw.time_up;
        } else if (key.equals(gameOverKey)) {
            soundId = R.raw.gameover;
        }
        // An unknown key creates no new player
        if (soundId != 0) {
            // MediaPlayer.create returns null when it cannot prepare the resource, hence the null
            // check before start.
            mediaPlayer = MediaPlayer.create(this, soundId);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    //BACK KEY
    @Override
    public void onBackPressed() {
        // Back does not leave the level. It pauses exactly like the pause button, and pausedState
        // 1 makes the next pause-button press resume. Once the level has ended the pause button is
        // disabled, and Back does nothing.
        if (!pauseBtn.isEnabled()) {
            return;
        }
        pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen and starts the level in order: orientation, layout, full-screen mode
        // and font, then the views, the countdown, the pause handler and finally the first
        // question.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); // Android 8.0 leaves orientation unspecified
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.multiplication_7);
        hideSystemUi();
        // This typeface is applied to every text view and button the level shows, including the
        // popups' texts when they open.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        //RESULT ICONS
        life1View = findViewById(R.id.life_1);
        life2View = findViewById(R.id.life_2);
        life3View = findViewById(R.id.life_3);
        life4View = findViewById(R.id.life_4);
        life5View = findViewById(R.id.life_5);
        lifeAlt1View = findViewById(R.id.life1);
        lifeAlt2View = findViewById(R.id.life2);
        lifeAlt3View = findViewById(R.id.life3);
        lifeAlt4View = findViewById(R.id.life4);
        lifeAlt5View = findViewById(R.id.life5);
        lifeBottom1View = findViewById(R.id.life01);
        lifeBottom2View = findViewById(R.id.life02);
        lifeBottom3View = findViewById(R.id.life03);
        lifeBottom4View = findViewById(R.id.life04);
        lifeBottom5View = findViewById(R.id.life05);
        //START TIME
        progressBar = findViewById(R.id.progressbar);
        // The countdown starts before the pause and answer buttons are looked up. Its first
        // callback is delivered through the main thread's message queue, so it arrives only after
        // onCreate has returned and those fields are set.
        startTimer();
        //PAUSE BUTTON
        pauseBtn = findViewById(R.id.pause);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickKey);
                // pausedState is 0 while the clock runs and 1 while paused. It is flipped in each
                // branch after the timer has been restarted or cancelled. Resuming enables the
                // answer buttons only for an unanswered round, and runs a held round change.
                if (pausedState == 1) {
                    pauseBtn.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    // Snapshot of the five outcomes, so the current round's value can be read by
                    // index. Round is 1 to 5 here because the pause button is disabled once round
                    // reaches 6. For example, if paused after answering round 3, roundResult3 is
                    // 1, so the buttons stay disabled and the held round change re-enables them in
                    // nextRound.
                    int[] roundResults = {roundResult1, roundResult2, roundResult3, roundResult4, roundResult5};
                    if (roundResults[round - 1] == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pausedState = 0;
                    // Runs the round change that came due during the pause, after pausedState is
                    // back to 0. Holding it until now keeps a new question from appearing behind
                    // the pause popup.
                    if (roundPending) {
                        roundPending = false;
                        round++;
                        nextRound();
                    }
                } else {
                    pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });
        //USED TIME
        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);
        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);
        //QUESTION FACTOR
        operationText = findViewById(R.id.GameOperation_1);
        operationText.setTypeface(typeface);
        //ANIMATION
        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        //LEVEL
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelTotalText = findViewById(R.id.levelCountTotal);
        levelTotalText.setTypeface(typeface);
        //ANSWER BUTTONS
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
        // The first round is started directly. Later rounds come from advanceAfterAnswer or the
        // resume handler, each of which raises round first.
        round = 1;
        nextRound();
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled so that no tick and no pending round change runs after the
        // activity is gone; cancelling a java.util.Timer also discards the tasks scheduled on it.
        countDownTimer.cancel();
        roundTimer.cancel();
        // Releases the last sound's player and clears the field so it is not released a second
        // time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bars can reappear while the activity is in the background, so full-screen mode is
        // requested again on each resume.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // On regaining focus, full-screen mode is applied again. The last call sets the visibility
        // flags as a whole, replacing the set from hideSystemUi with only immersive sticky and
        // hidden navigation, while the window flag FLAG_FULLSCREEN keeps the status bar hidden.
        if (focus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
