/*
 * Runs one five-question division round against an 80-second countdown: each question shows four
 * division expressions, and the player must tap the one with the largest quotient. onCreate binds
 * the views, starts the countdown and shows question 1. Each answer listener records that
 * question's life state and the score, disables the buttons, and schedules advanceAfterAnswer 2600
 * ms later on a background Timer that posts back to the UI thread. advanceQuestion then draws the
 * next question or, after the fifth, lets checkResult pick the completed or failed panel. Pausing
 * cancels the countdown, resuming builds a new one from remainingMillis, and an advance that came
 * due while paused runs on resume. Time-out and both end panels disable the pause button, which
 * also stops back presses and pending advances from doing anything.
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
 * All round state lives in instance fields, so restarting the activity through its own intent
 * starts a fresh round with zero scores, empty life states and a full 80 seconds.
 */
public class division_5 extends AppCompatActivity {

    /**
     * These are static, so every instance of this activity shares them, including across replays.
     * Dividend bases are redrawn until all four differ, so the quotients always differ.
     */
    private static Random factorRandomA = new Random();
    private static Random factorRandomB = new Random();
    private static Random factorRandomC = new Random();
    private static Random factorRandomD = new Random();
    private static Random factorRandomE = new Random();
    private static Random factorRandomF = new Random();
    private static Random factorRandomG = new Random();
    private static Random factorRandomH = new Random();

    /**
     * Each dividend is its base times its divisor, so dividend / divisor is always exact; for
     * example base 7 with divisor 3 gives the pair 21 and 3.
     */
    int dividend1;
    int divisor1;
    int dividend2;
    int divisor2;
    int dividend3;
    int divisor3;
    int dividend4;
    int divisor4;

    // Flower Rotating animation
    ImageView flowerImage;
    /**
     * Started only when a round is completed.
     */
    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    /**
     * Three rows of five icons show the same five question results; updateLifeIcons paints index n
     * in all three rows from lifeStateN.
     */
    ImageView lifeTop1;
    ImageView lifeTop2;
    ImageView lifeTop3;
    ImageView lifeTop4;
    ImageView lifeTop5;

    ImageView lifeBottom1;
    ImageView lifeBottom2;
    ImageView lifeBottom3;
    ImageView lifeBottom4;
    ImageView lifeBottom5;

    ImageView lifeExtra1;
    ImageView lifeExtra2;
    ImageView lifeExtra3;
    ImageView lifeExtra4;
    ImageView lifeExtra5;

    ImageButton pauseButton;

    /**
     * These panel views, except the two used-time texts, are looked up each time their panel is
     * shown rather than in onCreate.
     */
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
     * Found before the countdown starts, because every tick writes its progress.
     */
    ProgressBar progressBar;

    /**
     * Set to mm:ss by updateUsedTime and then saved by showGameCompleted, so it holds a value only
     * after one of the end panels has computed it.
     */
    String usedTimeString;

    /**
     * One state per question: 0 unanswered, 1 answered correctly, 2 answered wrongly. They drive
     * the life icons and isCurrentQuestionAnswered.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;

    /**
     * The click handlers for these end and pause buttons are attached when their panel is shown.
     */
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;

    ImageButton failedCategoryButton;
    ImageButton failedReplayButton;

    ImageButton pausedCategoryButton;
    ImageButton pausedReplayButton;

    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton completedNextLevelButton;

    LinearLayout pausedPanel;
    LinearLayout timeOutPanel;
    LinearLayout failedPanel;
    LinearLayout completedPanel;

    ImageButton exitButton;

    /**
     * At most one player is kept; playSound releases the old one before creating the next, and
     * onDestroy releases the last.
     */
    MediaPlayer soundPlayer = null;
    /**
     * These strings only act as keys that playSound compares with equals to choose a raw sound
     * resource.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Replaced by every startCountDown call. A CountDownTimer has no resume, so pausing cancels it
     * and resuming creates a new one from remainingMillis.
     */
    private CountDownTimer countDownTimer;
    /**
     * A single background thread runs every scheduled advance. The tasks post to the UI thread
     * because views may only be changed there, and onDestroy cancels this timer so no advance
     * fires after the activity is gone.
     */
    private final Timer advanceTimer = new Timer();

    /**
     * Obtained only when a round is completed, just before the result is saved.
     */
    SharedPreferences userPrefs;
    Typeface typeface;

    /**
     * Quotients of buttons 1 to 4. The right button is the one whose value is strictly greater
     * than each of the other three.
     */
    int answer1Value;
    int answer2Value;
    int answer3Value;
    int answer4Value;

    TextView operationText;
    TextView levelCountText;
    TextView levelCountTotalText;
    /**
     * Runs from 1 to 5 while questions are shown; reaching 6 makes advanceQuestion call
     * checkResult.
     */
    int questionNumber;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * Raised once per answered question, so it ends between 0 and 5; checkResult completes the
     * round at 3 or more.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestions = 5;

    /**
     * Overwritten on every tick. It seeds the countdown after a pause and feeds the pause display,
     * the used time and the saved total; updateUsedTime assumes the same 80000 ms start.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while paused and 0 otherwise. The pause button and back key set it, and advanceAfterAnswer
     * reads it to decide whether to wait.
     */
    private int isPaused = 0;
    /**
     * Set when the delayed advance comes due while paused. The resume then performs it.
     */
    private boolean advanceDeferred = false;
    /**
     * Last whole second at which the warning sound started, so it starts once per second.
     */
    private int lastWarningSecond = -1;

    /**
     * Runs on the UI thread 2600 ms after any answer and moves the round on by one question, or
     * defers that move while the game is paused.
     */
    private void advanceAfterAnswer() {
        // After time-out the pause button is disabled and no question follows.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // While paused, the advance is postponed rather than dropped. The resume branch of the
        // pause button clears isPaused and then calls this method again.
        if (isPaused == 1) {
            advanceDeferred = true;
            return;
        }
        // The number must rise before advanceQuestion reads it; after question 5 it becomes 6,
        // which triggers the result check.
        questionNumber++;
        advanceQuestion();
    }

    /**
     * Used on resume to decide whether the answer buttons may be enabled again. Numbers outside 1
     * to 5, such as 6, count as answered, so the buttons stay off.
     */
    private boolean isCurrentQuestionAnswered() {
        switch (questionNumber) {
            case 1: return lifeState1 != 0;
            case 2: return lifeState2 != 0;
            case 3: return lifeState3 != 0;
            case 4: return lifeState4 != 0;
            case 5: return lifeState5 != 0;
            default: return true;
        }
    }


    /**
     * Draws four distinct quotients, writes them as exact divisions on the buttons and installs
     * fresh click listeners for the current question. Dividend bases range 1 to 12 and divisors 1
     * to 6, so dividends range 1 to 72. Each quotient equals its base: base 7 with divisor 3 shows
     * 21÷3 and has value 7.
     */
    private void generateQuestion() {
        // Shows the current question number on the game panel.
        levelCountText.setText(String.valueOf(questionNumber));

        int dividendBase1 = 1 + factorRandomA.nextInt(12);
        int divisorBase1 = 1 + factorRandomB.nextInt(6);
        int dividendBase2;
        // Redrawing until the base differs from those already drawn gives four distinct values out
        // of twelve. At most three values are excluded, so each loop ends after a few draws on
        // average.
        do {
            dividendBase2 = 1 + factorRandomC.nextInt(12);
        } while (dividendBase2 == dividendBase1);
        int divisorBase2 = 1 + factorRandomD.nextInt(6);
        int dividendBase3;
        do {
            dividendBase3 = 1 + factorRandomE.nextInt(12);
        } while (dividendBase3 == dividendBase1 || dividendBase3 == dividendBase2);
        int divisorBase3 = 1 + factorRandomF.nextInt(6);
        int dividendBase4;
        do {
            dividendBase4 = 1 + factorRandomG.nextInt(12);
        } while (dividendBase4 == dividendBase1 || dividendBase4 == dividendBase2 || dividendBase4 == dividendBase3);
        int divisorBase4 = 1 + factorRandomH.nextInt(6);

        // Multiplying the base back by the divisor makes the division exact, so the integer
        // division below returns the base unchanged.
        dividend1 = dividendBase1 * divisorBase1;
        divisor1 = divisorBase1;

        dividend2 = dividendBase2 * divisorBase2;
        divisor2 = divisorBase2;

        dividend3 = dividendBase3 * divisorBase3;
        divisor3 = divisorBase3;

        dividend4 = dividendBase4 * divisorBase4;
        divisor4 = divisorBase4;

        // These equal the four bases; for example 21 / 3 gives 7 with no remainder.
        answer1Value = dividend1 / divisor1;
        answer2Value = dividend2 / divisor2;
        answer3Value = dividend3 / divisor3;
        answer4Value = dividend4 / divisor4;

        // Set fixed default values ONLY if any answers are the same
        if ((answer1Value == answer2Value) ||
                (answer1Value == answer3Value) ||
                (answer1Value == answer4Value) ||
                (answer2Value == answer3Value) ||
                (answer2Value == answer4Value) ||
                (answer3Value == answer4Value)) {

            // The fallback quotients are 5, 2, 4 and 3, so whenever this branch runs the first
            // button holds the largest value and is the right answer. The bases above are drawn
            // so that the quotients differ, so this branch is only a safeguard.
            answer1Value = 5;
            answer2Value = 2;
            answer3Value = 4;
            answer4Value = 3;

            answerButton1.setText(String.valueOf("10" + "÷" + "2"));
            answerButton2.setText(String.valueOf("8" + "÷" + "4"));
            answerButton3.setText(String.valueOf("8" + "÷" + "2"));
            answerButton4.setText(String.valueOf("6" + "÷" + "2"));

        } else {

            // String.valueOf receives an already built String here, so the label is the plain
            // concatenation, such as 21÷3.
            answerButton1.setText(String.valueOf(dividend1 + "÷" + divisor1));
            answerButton2.setText(String.valueOf(dividend2 + "÷" + divisor2));
            answerButton3.setText(String.valueOf(dividend3 + "÷" + divisor3));
            answerButton4.setText(String.valueOf(dividend4 + "÷" + divisor4));

        }

        // Answer 1
        answerButton1.setOnClickListener(new View.OnClickListener() {

            // All four listeners follow the same steps for their own button: judge the tap, colour
            // the buttons, record the life state for questionNumber, disable all four buttons,
            // repaint the icons, then schedule the advance.
            @Override
            public void onClick(View v) {

                // Check if tapped answer is correct, and disable buttons to avoid user tap
                if (answer1Value > answer2Value && answer1Value > answer3Value && answer1Value > answer4Value) {
                    playSound(correctSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    // Only the block that matches questionNumber runs, and it stores 1 so the
                    // current question's icons turn to the correct image.
                    if (questionNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 1;
                    }

                } else {
                    // If tapped answer is incorrect, show the correct answer
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // The tapped value lost, so the largest value is among the other three;
                    // comparing them pairwise marks it. With 7, 3, 11 and 5 and button 1 tapped,
                    // only button 3 passes.
                    if (answer2Value > answer3Value && answer2Value > answer4Value) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer3Value > answer2Value && answer3Value > answer4Value) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer4Value > answer2Value && answer4Value > answer3Value) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // A wrong answer raises the incorrect count and stores 2 for the current
                    // question.
                    incorrectCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                // Disabling all four buttons prevents a second answer to the same question;
                // advanceQuestion enables them again for the next one.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Repaints the icons right away so the result shows during the wait.
                updateLifeIcons();

                // The 2600 ms delay keeps the coloured buttons visible. The task runs on the Timer
                // thread, so it posts advanceAfterAnswer to the UI thread instead of calling it
                // directly.
                advanceTimer.schedule(new TimerTask() {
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

        // Answer 2
        answerButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Check if tapped answer is correct, and disable buttons to avoid user tap
                if (answer2Value > answer1Value && answer2Value > answer3Value && answer2Value > answer4Value) {
                    playSound(correctSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 1;
                    }

                } else {
                    // If tapped answer is incorrect, show the correct answer
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 2 lost, so the winner is found among buttons 1, 3 and 4.
                    if (answer1Value > answer3Value && answer1Value > answer4Value) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer3Value > answer1Value && answer3Value > answer4Value) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer4Value > answer1Value && answer4Value > answer3Value) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Same delayed, UI-thread advance as for button 1.
                advanceTimer.schedule(new TimerTask() {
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

        // Answer 3
        answerButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Check if tapped answer is correct, and disable buttons to avoid user tap
                if (answer3Value > answer1Value && answer3Value > answer2Value && answer3Value > answer4Value) {
                    playSound(correctSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 1;
                    }

                } else {
                    // If tapped answer is incorrect, show the correct answer
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 3 lost, so the winner is found among buttons 1, 2 and 4.
                    if (answer1Value > answer2Value && answer1Value > answer4Value) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer2Value > answer1Value && answer2Value > answer4Value) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer4Value > answer1Value && answer4Value > answer2Value) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Same delayed, UI-thread advance as for button 1.
                advanceTimer.schedule(new TimerTask() {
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

        // Answer 4
        answerButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Check if tapped answer is correct, and disable buttons to avoid user tap
                if (answer4Value > answer1Value && answer4Value > answer2Value && answer4Value > answer3Value) {
                    playSound(correctSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 1;
                    }

                } else {
                    // If tapped answer is incorrect, show the correct answer
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 4 lost, so the winner is found among buttons 1, 2 and 3.
                    if (answer1Value > answer2Value && answer1Value > answer3Value) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer2Value > answer1Value && answer2Value > answer3Value) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (answer3Value > answer1Value && answer3Value > answer2Value) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (questionNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (questionNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (questionNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (questionNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Same delayed, UI-thread advance as for button 1.
                advanceTimer.schedule(new TimerTask() {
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

    /**
     * For questions 1 to 5 it enables the buttons and restores their default backgrounds before
     * generateQuestion, which clears the correct and incorrect colours of the last answer. At 6 it
     * hands over to checkResult, and any other number does nothing.
     */
    private void advanceQuestion() {

        if (questionNumber == 1) {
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

        if (questionNumber == 2) {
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

        if (questionNumber == 3) {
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

        if (questionNumber == 4) {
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

        if (questionNumber == 5) {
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

        // Reached once the fifth answer's advance has run; the round then ends through
        // checkResult.
        if (questionNumber == 6) {
            checkResult();
        }
    }

    /**
     * Callers cancel the countdown first, so remainingMillis holds the value from the last tick.
     * The method disables the answers, shows the pause panel with the time left, wires its three
     * buttons and repaints the icons.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedPanel = findViewById(R.id.gamePaused);
        pausedPanel.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // For example, 61500 ms gives 61 whole seconds, which is 1 minute and 1 second and shows
        // as 01:01.
        int remainingMinutes = (int) (remainingMillis / 1000) / 60;
        int remainingSeconds = (int) (remainingMillis / 1000) % 60;
        String remainingTimeString = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);

        remainingTimeText.setText(remainingTimeString);

        exitButton = findViewById(R.id.exitBtn);
        // Hides the panel but leaves isPaused at 1 with the countdown stopped. Play continues only
        // after the pause button, which now shows the play image, is tapped.
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);
                pausedPanel.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pausedCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pausedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();

                // The activity finishes before the level screen starts, so it does not stay on the
                // back stack.
                finish();

                Intent activity = new Intent(getBaseContext(), level.class);
                startActivity(activity);
            }
        });

        pausedReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pausedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();

                // Restarting from this activity's own intent creates a new instance, so every
                // instance field starts over; the static Random objects keep their sequences.
                finish();
                startActivity(getIntent());
            }
        });

        // Repaints the life icons from the stored states while the panel is open.
        updateLifeIcons();
    }

    /**
     * Reached from checkResult when 2 or fewer answers were right. Disabling the pause button also
     * makes the back key and any pending advance return early. No result is saved for a failed
     * round.
     */
    private void showGameFailed() {
        playSound(gameOverSound);

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling keeps onFinish from later showing the time-out panel over this one.
        countDownTimer.cancel();

        failedPanel = findViewById(R.id.gameLevelFailed);
        failedPanel.setVisibility(View.VISIBLE);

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

        // Computes usedTimeString and writes it into both used-time views, including the one on
        // this panel.
        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                finish();

                Intent activity = new Intent(getBaseContext(), level.class);
                startActivity(activity);
            }
        });

        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                finish();
                startActivity(getIntent());
            }
        });

    }

    /**
     * Reached from checkResult with 3 or more correct answers. It disables play, stops the
     * countdown, shows stars and scores, wires the three end buttons and saves the result.
     */
    private void showGameCompleted() {

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The rotating flower plays only on this panel.
        flowerImage.startAnimation(flowerAnimation);

        // Stopping the countdown freezes remainingMillis, which the used time and the saved total
        // below depend on.
        countDownTimer.cancel();

        completedPanel = findViewById(R.id.gameCompleted);
        completedPanel.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Show star result
        switch (correctCount) {
            // Five correct answers show all three stars, four show the left and middle stars, and
            // three show only the middle star with the one-star sound.
            case 5: {
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            }
            case 4: {
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            }
            case 3:
                playSound(oneStarSound);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            // Any other count shows three blank stars and plays no sound.
            default: {
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            }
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

        // Must run before the save below, because that save stores usedTimeString.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                finish();

                Intent activity = new Intent(getBaseContext(), level.class);
                startActivity(activity);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                finish();
                startActivity(getIntent());
            }
        });

        completedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        completedNextLevelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                finish();
                // Next level opens the division level selection screen rather than a specific
                // level.
                Intent activity = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(activity);
            }
        });

        // Set completed level count
        int currentLevelCount = 5;
        // The total adds the remaining milliseconds to the correct count, so finishing faster
        // raises it; for example, 47300 ms left and 4 correct give 47304.
        int currentLevelScore = correctCount;
        int currentLevelTotal = (int) remainingMillis + correctCount;

        // Save the level result
        userPrefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);

        // The keys are Div_Level5, Div_Level5_Total and Div_Level5_UsedTime. Each put is applied
        // on its own and replaces any earlier value stored for this level.
        userPrefs.edit().putInt("Div_Level" + currentLevelCount, currentLevelScore).apply();
        userPrefs.edit().putInt("Div_Level" + currentLevelCount + "_Total", currentLevelTotal).apply();
        userPrefs.edit().putString("Div_Level" + currentLevelCount + "_UsedTime", usedTimeString).apply();
    }

    /**
     * The two conditions cover every possible count, so exactly one end panel is shown. Before
     * that, the buttons are disabled and their default backgrounds restored.
     */
    private void checkResult() {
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
     * Builds a new countdown from remainingMillis, so after a pause it continues where the last
     * one stopped. It ticks every 10 ms so the progress bar moves smoothly.
     */
    private void startCountDown() {

        final long milliSecondStep = 10;

        countDownTimer = new CountDownTimer(remainingMillis, milliSecondStep) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Recording each tick lets pause, the used time and the saved total see the latest
                // time left.
                remainingMillis = millisUntilFinished;

                // Divides by 800, which scales 80000 ms to 100: 40000 ms gives 50, and anything
                // under 800 ms gives 0.
                int pgProgress = (int) (millisUntilFinished / 800);

                int remainingMinutes = (int) (remainingMillis / 1000) / 60;
                int remainingSeconds = (int) (remainingMillis / 1000) % 60;

                // Warnings sound at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks each whole
                // second is seen about a hundred times; for example, every value from 18999 down
                // to 18000 ms gives 18, and the lastWarningSecond check plays it only once. The
                // field is not reset on resume, so a second that has already been warned is not
                // warned again.
                if (remainingSeconds != lastWarningSecond && ((remainingMinutes == 0 && remainingSeconds == 18) ||
                        (remainingMinutes == 0 && remainingSeconds == 14) ||
                        (remainingMinutes == 0 && remainingSeconds == 10) ||
                        (remainingMinutes == 0 && remainingSeconds == 6) ||
                        (remainingMinutes == 0 && remainingSeconds == 2))) {
                    lastWarningSecond = remainingSeconds;
                    playSound(timeUpSound);
                }

                progressBar.setProgress(pgProgress);
            }

            @Override
            public void onFinish() {
                // Runs only if the countdown reaches zero without being cancelled. Disabling the
                // pause button here also makes the back key and any pending advance return early.
                playSound(gameOverSound);

                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutPanel = findViewById(R.id.gameTimeOut);
                timeOutPanel.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);

                        finish();

                        Intent activity = new Intent(getBaseContext(), level.class);
                        startActivity(activity);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);

                        finish();
                        startActivity(getIntent());
                    }
                });

                // Repaints the icons; questions never answered keep the plain image.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                // Empties the bar whatever the last tick's value was.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Elapsed time is the fixed 80000 ms start minus remainingMillis; for example, 47300 ms left
     * gives 32700 ms, which shows as 00:32. The text is written to both the failed and the
     * completed view, so whichever panel is visible shows it.
     */
    private void updateUsedTime() {
        int elapsedMinutes = (int) ((80000L - remainingMillis) / 1000) / 60;
        int elapsedSeconds = (int) ((80000L - remainingMillis) / 1000) % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", elapsedMinutes, elapsedSeconds);

        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * For each question, state 1 paints all three of its icons with the correct image, state 2
     * with the incorrect image, and any other value with the plain life image.
     */
    private void updateLifeIcons() {
        // LifeElement 1
        if (lifeState1 == 1) {
            lifeTop1.setBackgroundResource(R.drawable.life_correct);
            lifeBottom1.setBackgroundResource(R.drawable.life_correct);
            lifeExtra1.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            lifeTop1.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom1.setBackgroundResource(R.drawable.life_incorrect);
            lifeExtra1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop1.setBackgroundResource(R.drawable.life);
            lifeBottom1.setBackgroundResource(R.drawable.life);
            lifeExtra1.setBackgroundResource(R.drawable.life);
        }

        // LifeElement 2
        if (lifeState2 == 1) {
            lifeTop2.setBackgroundResource(R.drawable.life_correct);
            lifeBottom2.setBackgroundResource(R.drawable.life_correct);
            lifeExtra2.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            lifeTop2.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom2.setBackgroundResource(R.drawable.life_incorrect);
            lifeExtra2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop2.setBackgroundResource(R.drawable.life);
            lifeBottom2.setBackgroundResource(R.drawable.life);
            lifeExtra2.setBackgroundResource(R.drawable.life);
        }

        // LifeElement 3
        if (lifeState3 == 1) {
            lifeTop3.setBackgroundResource(R.drawable.life_correct);
            lifeBottom3.setBackgroundResource(R.drawable.life_correct);
            lifeExtra3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            lifeTop3.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom3.setBackgroundResource(R.drawable.life_incorrect);
            lifeExtra3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop3.setBackgroundResource(R.drawable.life);
            lifeBottom3.setBackgroundResource(R.drawable.life);
            lifeExtra3.setBackgroundResource(R.drawable.life);
        }

        // LifeElement 4
        if (lifeState4 == 1) {
            lifeTop4.setBackgroundResource(R.drawable.life_correct);
            lifeBottom4.setBackgroundResource(R.drawable.life_correct);
            lifeExtra4.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            lifeTop4.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom4.setBackgroundResource(R.drawable.life_incorrect);
            lifeExtra4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop4.setBackgroundResource(R.drawable.life);
            lifeBottom4.setBackgroundResource(R.drawable.life);
            lifeExtra4.setBackgroundResource(R.drawable.life);
        }

        // LifeElement 5
        if (lifeState5 == 1) {
            lifeTop5.setBackgroundResource(R.drawable.life_correct);
            lifeBottom5.setBackgroundResource(R.drawable.life_correct);
            lifeExtra5.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            lifeTop5.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom5.setBackgroundResource(R.drawable.life_incorrect);
            lifeExtra5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop5.setBackgroundResource(R.drawable.life);
            lifeBottom5.setBackgroundResource(R.drawable.life);
            lifeExtra5.setBackgroundResource(R.drawable.life);
        }
    }

    /* Hide SystemUi -------------------------------------------------------------- */
    private void hideSystemUi() {

        // Sticky immersive mode lets a swipe show the system bars briefly, and they hide again on
        // their own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Keep the layout stable when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /* Sound settings ------------------------------------------------------------- */
    protected final void playSound(String gameSound) {
        // Reset and release the prior media player
        if (soundPlayer != null) {
            // Releasing before creating keeps at most one player alive, so a new sound cuts off
            // one still playing.
            soundPlayer.reset();
            soundPlayer.release();
        }

        // Pick the sound resource for the given sound name
        int soundResource = 0;
        // Names are matched by content with equals, and 0 stands for "no match" while the sound
        // resource is chosen.
        if (gameSound.equals(clickSound)) {
            soundResource = R.raw.click;
        } else if (gameSound.equals(failSound)) {
            soundResource = R.raw.fail_buzzer;
        } else if (gameSound.equals(correctSound)) {
            soundResource = R.raw.yousogood;
        } else if (gameSound.equals(winSound)) {
            soundResource = R.raw.win_sound;
        } else if (gameSound.equals(oneStarSound)) {
            soundResource = R.raw.kid_cheerring;
        } else if (gameSound.equals(timeUpSound)) {
            soundResource = R.raw.time_up;
        } else if (gameSound.equals(gameOverSound)) {
            soundResource = R.raw.gameover;
        }

        // Unknown sound names keep the previous player
        if (soundResource != 0) {
            // MediaPlayer.create returns null if it cannot prepare the resource; the null check
            // below then skips playback.
            soundPlayer = MediaPlayer.create(this, soundResource);
        }

        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }


    /**
     * Back does not call super, so it never leaves the game. Instead it pauses the same way as the
     * pause button and sets isPaused, so the next tap on the pause button resumes. On an ended
     * round the pause button is disabled and back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }

        // Custom behavior - Show pause menu and pause timer
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // The countdown is cancelled before showPauseMenu reads remainingMillis, so the pause
        // panel shows a time that no longer changes.
        countDownTimer.cancel();
        showPauseMenu();
        isPaused = 1;
    }

    /**
     * Views are found before their first use: progressBar before startCountDown, because ticks
     * write to it, and the answer buttons before advanceQuestion, which fills in question 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is left unspecified only on API 26; every other version uses sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.division_5);

        // Hide status and navigation bar
        hideSystemUi();

        // Set a custom font to user interface
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Setup all imageview life icons on game panel
        lifeTop1 = findViewById(R.id.life_1);
        lifeTop2 = findViewById(R.id.life_2);
        lifeTop3 = findViewById(R.id.life_3);
        lifeTop4 = findViewById(R.id.life_4);
        lifeTop5 = findViewById(R.id.life_5);

        lifeBottom1 = findViewById(R.id.life1);
        lifeBottom2 = findViewById(R.id.life2);
        lifeBottom3 = findViewById(R.id.life3);
        lifeBottom4 = findViewById(R.id.life4);
        lifeBottom5 = findViewById(R.id.life5);

        lifeExtra1 = findViewById(R.id.life01);
        lifeExtra2 = findViewById(R.id.life02);
        lifeExtra3 = findViewById(R.id.life03);
        lifeExtra4 = findViewById(R.id.life04);
        lifeExtra5 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);

        // Starts before pauseButton is found; the countdown reads pauseButton only in onFinish,
        // which comes much later.
        startCountDown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(clickSound);

                // Resume: a new countdown continues from remainingMillis, and the answers are
                // enabled only if the current question is still unanswered, so pausing during the
                // 2600 ms wait cannot allow a second answer.
                if (isPaused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountDown();
                    pausedPanel.setVisibility(View.GONE);

                    if (!isCurrentQuestionAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // isPaused must be cleared before the deferred advance runs, or
                    // advanceAfterAnswer would defer it again.
                    isPaused = 0;
                    if (advanceDeferred) {
                        advanceDeferred = false;
                        advanceAfterAnswer();
                    }
                } else {
                    // Pause: cancelling stops the ticks, so remainingMillis keeps its last value
                    // for the pause display and the next startCountDown.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    isPaused = 1;
                }
            }
        });

        // Both used-time views are found here so updateUsedTime can fill them from either end
        // panel.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        operationText = findViewById(R.id.GameOperation_1);
        operationText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Show level count
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);

        // Show first question
        questionNumber = 1;
        // questionNumber is set to 1 first, so advanceQuestion enables the buttons and generates
        // the first question.
        advanceQuestion();

    }

    /**
     * Cancelling both timers keeps a pending tick, time-out or advance from running against a
     * destroyed activity, and releasing the player frees its native resources.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        advanceTimer.cancel();
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies immersive mode each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Hide status and navigation bar
        hideSystemUi();
    }

    /**
     * Immersive mode is reapplied only when the window gains focus, for example after a dialog or
     * the notification shade closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            // Hide status and navigation bar
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // setSystemUiVisibility replaces the whole flag set, so the call below leaves only
            // sticky immersive mode and hidden navigation in place of the fuller set from
            // hideSystemUi.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Keep the navigation bar hidden in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
