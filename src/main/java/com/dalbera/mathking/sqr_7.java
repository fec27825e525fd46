/*
 * Runs one timed quiz level of five rounds under one 80-second countdown. Each round asks which
 * exponent turns the sum of two shown numbers into a shown power. setupRound calls newQuestion for
 * rounds 1 to 5 and showResultScreen at round 6. Each answer click scores the round, marks its
 * life icons and schedules advanceAfterDelay on a background Timer to move on. Pausing cancels the
 * countdown but keeps timeLeftMs, so resuming rebuilds it from there. Three or more correct
 * answers lead to the completed screen, which saves the score to shared preferences, and fewer
 * lead to the failed screen.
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

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity keeps all game state in instance fields; a replay finishes this instance and starts
 * a fresh one from the same intent, so counters, round and time begin again from their declared
 * values.
 */
public class sqr_7 extends AppCompatActivity {

    /**
     * Views of the equation; newQuestion fills the two operands and the power, and sqrResultText
     * shows a question mark until a correct answer replaces it with the exponent.
     */
    TextView operandText1, operandText2, sqrResultText, operandText3, additionalSymbolText, equalSymbolText;
    TextView levelCountText, levelCountTotalText, vongLeftText, vongRightText;
    Button answerButton1, answerButton2, answerButton3, answerButton4;
    /**
     * slideDownAnim brings the equation in for each question, slideUpAnim takes it out after an
     * answer, and flowerSpinAnim runs on the completed screen.
     */
    Animation slideDownAnim, flowerSpinAnim, slideUpAnim;

    /**
     * Overlay layouts and the widgets on them are looked up with findViewById only when each
     * overlay is shown, so they stay null until then; the resume branch of the pause button reads
     * pauseLayout, which a pause has always assigned by that point.
     */
    LinearLayout timeOutLayout, pauseLayout, failedLayout, completedLayout;
    TextView timeOutTitle, remainingTimeText, remainingTimeTitle, usedTimeText;
    TextView failedCorrectTitle, failedCorrectScore, failedIncorrectTitle, failedIncorrectScore;
    TextView completedCorrectTitle, completedCorrectScore, completedIncorrectTitle, completedIncorrectScore;
    TextView completedUsedTimeText;
    /**
     * Its enabled state doubles as the sign that the game is still running: onFinish,
     * showGameFailed and showGameCompleted disable it, and advanceAfterDelay and onBackPressed
     * check it.
     */
    ImageButton pauseBtn;
    ImageButton timeOutCategoryBtn, timeOutReplayBtn;
    ImageButton pauseReplayBtn, pauseCategoryBtn, exitBtn;
    ImageButton failedReplayBtn, failedCategoryBtn;
    ImageButton completedReplayBtn, completedCategoryBtn, nextLevelBtn;
    ImageView starResult1, starResult2, starResult3;
    ImageView flowerImage;
    /**
     * Each round has three life icons, one in each of the A, B and C sets; updateLifeIcons gives
     * all three the same drawable from that round's lifeState field.
     */
    ImageView round1LifeA, round2LifeA, round3LifeA, round4LifeA, round5LifeA;
    ImageView round1LifeB, round2LifeB, round3LifeB, round4LifeB, round5LifeB;
    ImageView round1LifeC, round2LifeC, round3LifeC, round4LifeC, round5LifeC;

    Typeface typeface;
    /**
     * Round being played, 1 to 5; advancing to 6 makes setupRound show the result screen instead
     * of a question.
     */
    int currentRound;
    /**
     * correctCount plus incorrectCount is the number of rounds answered so far; the pause button
     * compares it with currentRound to tell whether the current round still awaits an answer.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalRounds = 5;
    int operand1 = 0;
    int operand2 = 0;
    int exponent = 0;
    /**
     * Holds the exponent itself, since the hidden part of the equation is the power; distractor1
     * to distractor3 hold the three wrong choices.
     */
    int correctAnswer;
    int distractor1, distractor2, distractor3;
    /**
     * Static, so the same generators serve every instance, including the fresh one a replay
     * starts; operand1 and operand2 each draw from their own generator.
     */
    private static Random operandRandom1 = new Random();
    private static Random operandRandom2 = new Random();
    private static Random spareRandom = new Random();
    /**
     * Replaced by a new CountDownTimer on each startTimer call; cancel acts on whichever instance
     * is current.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left of the level's 80 s budget, updated on every tick and read when the
     * countdown restarts after a pause, by the pause menu, and for used time and score.
     * updateUsedTime subtracts it from the literal 80000, so the two must change together.
     */
    private long timeLeftMs = 80000;
    /**
     * 0 while playing, 1 while paused; set to 1 by the pause button and by Back, and back to 0
     * when the pause button resumes.
     */
    private int pausedState = 0;
    /**
     * Set when the 2 s answer delay ends while paused; the pause button moves on to the next round
     * when it resumes.
     */
    private boolean nextRoundPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    int lifeState1 = 0; // 0 is default life, 1 is correct life, 2 is incorrect life
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    /**
     * Set by updateUsedTime as mm:ss and stored with the completed level's results, so
     * updateUsedTime has to run before the preferences are written.
     */
    String usedTimeString;
    ProgressBar progressBar;
    /**
     * One player serves every sound; playSound releases the previous one before creating the next,
     * so a new sound cuts off one still playing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Single background thread that runs every answer delay; its tasks only post work to the UI
     * thread, and onDestroy cancels it, which discards tasks not yet run.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Names passed to playSound; each must equal one of the case labels there, which map it to a
     * raw audio resource.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String winStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Assigned only in showGameCompleted, just before the level's results are written.
     */
    SharedPreferences prefs;



    /**
     * Sets up the screen, starts the countdown and shows round 1; every view the countdown and
     * answer code touch is bound here, except the overlays, which are bound when shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 8.0 alone gets an unspecified orientation; every other version is held in
        // portrait, following the sensor between the two portrait directions.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.sqr_7);
        hideSystemUi();

        // Loaded once and applied to each text view and button below.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        round1LifeA = findViewById(R.id.life_1);
        round2LifeA = findViewById(R.id.life_2);
        round3LifeA = findViewById(R.id.life_3);
        round4LifeA = findViewById(R.id.life_4);
        round5LifeA = findViewById(R.id.life_5);
        round1LifeB = findViewById(R.id.life1);
        round2LifeB = findViewById(R.id.life2);
        round3LifeB = findViewById(R.id.life3);
        round4LifeB = findViewById(R.id.life4);
        round5LifeB = findViewById(R.id.life5);
        round1LifeC = findViewById(R.id.life01);
        round2LifeC = findViewById(R.id.life02);
        round3LifeC = findViewById(R.id.life03);
        round4LifeC = findViewById(R.id.life04);
        round5LifeC = findViewById(R.id.life05);
        progressBar = findViewById(R.id.progressbar);

        // Started before the remaining views are bound; CountDownTimer delivers its ticks through
        // the main thread's message queue, so none run until onCreate has returned and the fields
        // the ticks use are set.
        startTimer();

        pauseBtn = findViewById(R.id.pause);
        // One button toggles between pause and resume, with pausedState telling which.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Resuming rebuilds the countdown from the stored timeLeftMs, turns the answer
                // buttons back on if this round is not answered yet, and runs a round change that
                // came due while paused. Pausing cancels the countdown, which keeps timeLeftMs at
                // its last tick.
                if (pausedState == 1) {
                    pauseBtn.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pauseLayout.setVisibility(View.GONE);
                    // Example: in round 3 with two rounds answered, 2 < 3, so the buttons come
                    // back; once round 3 is answered the sum is 3 and they stay off until
                    // setupRound starts the next round.
                    if (correctCount + incorrectCount < currentRound) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pausedState = 0;
                    // currentRound advances only after pausedState is back to 0 and the countdown
                    // restarted, so the next question appears with the clock already running.
                    if (nextRoundPending) {
                        nextRoundPending = false;
                        currentRound++;
                        setupRound();
                    }
                } else {
                    pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    // showPauseMenu disables the answer buttons and shows the remaining time taken
                    // from the value the last tick left in timeLeftMs.
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });

        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerSpinAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operandText1 = findViewById(R.id.GameOperation_1);
        operandText1.setTypeface(typeface);
        operandText2 = findViewById(R.id.GameOperation_2);
        operandText2.setTypeface(typeface);
        sqrResultText = findViewById(R.id.GameOperation_sqr);
        sqrResultText.setTypeface(typeface);
        operandText3 = findViewById(R.id.GameOperation_3);
        operandText3.setTypeface(typeface);
        vongLeftText = findViewById(R.id.vongLeft);
        vongLeftText.setTypeface(typeface);
        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Same shadow on all four buttons: 6 px radius, 2 px down, in black.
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

        // First round; setupRound draws its question and enables the answers.
        currentRound = 1;
        setupRound();
    }

    /**
     * Regaining focus, for example after the notification shade or a switch back to the app,
     * reapplies full screen and the hidden navigation bar, since the system can show its bars
     * again while focus is away.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Needs API 19 (KITKAT); setSystemUiVisibility sets the whole flag value, so after
            // this call only immersive sticky and hide navigation remain of the flags hideSystemUi
            // set just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Prepares the round named by currentRound. Rounds 1 to 5 each put a question mark in the
     * answer slot, re-enable all four buttons and restore their normal backgrounds, then draw a
     * new question, while round 6 ends the level. The five question branches do the same work, and
     * exactly one of the six conditions holds per call while currentRound stays in 1..6.
     */
    private void setupRound() {
        if (currentRound == 1) {
            sqrResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        if (currentRound == 2) {
            sqrResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        if (currentRound == 3) {
            sqrResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        if (currentRound == 4) {
            sqrResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        if (currentRound == 5) {
            sqrResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        // Reached through advanceAfterDelay, directly or as a pending advance run on resume, once
        // round 5 has been answered.
        if (currentRound == 6) {
            showResultScreen();
        }
    }

    /**
     * Builds one question and wires the answer buttons for it: picks operands and exponent,
     * computes the power, shows four shuffled choices and installs fresh click listeners that
     * capture this question's answers and order, replacing those of the previous round.
     */
    private void newQuestion() {
        // Each operand is 1 to 8, so their sum is 2 to 16 and the largest power, 16 cubed, is
        // 4096.
        operand1 = operandRandom1.nextInt(8) + 1;
        operand2 = operandRandom2.nextInt(8) + 1;


        // The exponent is 2 or 3 with equal chance, taken by index from a fresh Random that also
        // shuffles the choices below.
        Random random = new Random();
        int index = random.nextInt(2);
        int[] sqrs = new int[]{2, 3};
        exponent = sqrs[index];

        // Example: operands 3 and 4 with exponent 2 give 7 squared, 49; Math.pow returns
        // whole-number results exactly when they fit a double, so the int cast loses nothing.
        int total = (int) Math.pow(operand1 + operand2, exponent);

        // The player must name the power, so the right choice is the exponent rather than the
        // total.
        correctAnswer = exponent;

        if (correctAnswer == 0) {
            distractor1 = 1;
            distractor2 = 2;
            distractor3 = 3;
        } else if (correctAnswer == 1) {
            distractor1 = 2;
            distractor2 = 3;
            distractor3 = 4;
        } else {
                // With exponent 2 the choices are 2, 3, 4 and 1; with 3 they are 3, 4, 5 and 2, so
                // the four values always differ.
                distractor1 = correctAnswer + 1;
                distractor2 = correctAnswer + 2;
                distractor3 = correctAnswer - 1;
            }

        operandText1.setText(String.valueOf(operand1));
        operandText2.setText(String.valueOf(operand2));
        operandText3.setText(String.valueOf(total));
        levelCountText.setText(String.valueOf(currentRound));

        int answers[] = {correctAnswer, distractor1, distractor2, distractor3};
        boolean correctAdded = false;

        // Draws indices 0 to 3 at random and keeps each new one, adding an index whose value
        // equals correctAnswer only once, until four are kept. Since the four values differ, order
        // ends as a random permutation of 0..3, and button k shows answers[order.get(k)]. Example:
        // order 2, 0, 3, 1 with exponent 2 labels the buttons 4, 2, 1, 3.
        ArrayList order = new ArrayList();
        while (order.size() <= 3) {
            int i = random.nextInt(4);
            if (!order.contains(i) && answers[i] == correctAnswer) {
                if (!correctAdded) {
                    order.add(i);
                    correctAdded = true;
                }
            } else if (!order.contains(i) && answers[i] != correctAnswer) {
                order.add(i);
            }
        }
        if (!correctAdded) {
            int i = random.nextInt(order.size());
            order.set(i, 0);
        }

        answerButton1.setText(String.valueOf(answers[(int) order.get(0)]));
        answerButton2.setText(String.valueOf(answers[(int) order.get(1)]));
        answerButton3.setText(String.valueOf(answers[(int) order.get(2)]));
        answerButton4.setText(String.valueOf(answers[(int) order.get(3)]));

        // Slides the whole equation in; the listeners slide it back out 1.7 s after an answer.
        operandText1.startAnimation(slideDownAnim);
        operandText2.startAnimation(slideDownAnim);
        sqrResultText.startAnimation(slideDownAnim);
        operandText3.startAnimation(slideDownAnim);
        vongLeftText.startAnimation(slideDownAnim);
        vongRightText.startAnimation(slideDownAnim);
        additionalSymbolText.startAnimation(slideDownAnim);
        equalSymbolText.startAnimation(slideDownAnim);

        // The four listeners differ only in which order slot and which button they use; each
        // compares correctAnswer with the value its own button shows.
        answerButton1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == answers[(int) order.get(0)]) {
                    playSound(correctSound);
                    // Fills the question mark with the exponent, which happens only on a correct
                    // answer.
                    sqrResultText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    // Records the round's outcome for updateLifeIcons in the lifeState field that
                    // matches currentRound: 1 for correct, 2 for incorrect.
                    if (currentRound == 1) {
                        lifeState1 = 1;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 1;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 1;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 1;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a wrong pick the other buttons' labels are parsed back to numbers to find
                    // and highlight the one holding the correct value; every label was written by
                    // newQuestion from an int, so parsing succeeds.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 2;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 2;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 2;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 2;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 2;
                    }
                }

                // Turning all four off stops a second answer in the same round; setupRound or the
                // pause button turns them back on.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws all fifteen life icons from the five lifeState fields.
                updateLifeIcons();

                // After 2 s the round change runs on the UI thread, since the Timer thread may not
                // touch views; advanceAfterDelay decides whether it happens now, waits for a
                // resume, or is dropped after time-out.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                // Scheduled at 1.7 s so the equation slides out 0.3 s before advanceAfterDelay
                // draws the next question.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnim);
                                operandText2.startAnimation(slideUpAnim);
                                sqrResultText.startAnimation(slideUpAnim);
                                operandText3.startAnimation(slideUpAnim);
                                vongLeftText.startAnimation(slideUpAnim);
                                vongRightText.startAnimation(slideUpAnim);
                                additionalSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

        answerButton2.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as answer button 1 for the second slot; a wrong pick highlights
                // whichever of buttons 1, 3 and 4 shows the correct value.
                if (correctAnswer == answers[(int) order.get(1)]) {
                    // playing the success audio cue
                    playSound(correctSound);
                    sqrResultText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 1;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 1;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 1;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 1;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 2;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 2;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 2;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 2;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);


                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnim);
                                operandText2.startAnimation(slideUpAnim);
                                sqrResultText.startAnimation(slideUpAnim);
                                operandText3.startAnimation(slideUpAnim);
                                vongLeftText.startAnimation(slideUpAnim);
                                vongRightText.startAnimation(slideUpAnim);
                                additionalSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answerButton3.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third-slot version of the same flow, checking buttons 1, 2 and 4 on a wrong
                // pick.
                if (correctAnswer == answers[(int) order.get(2)]) {
                    // playing the success audio cue
                    playSound(correctSound);
                    sqrResultText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 1;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 1;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 1;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 1;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 2;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 2;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 2;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 2;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);


                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnim);
                                operandText2.startAnimation(slideUpAnim);
                                sqrResultText.startAnimation(slideUpAnim);
                                operandText3.startAnimation(slideUpAnim);
                                vongLeftText.startAnimation(slideUpAnim);
                                vongRightText.startAnimation(slideUpAnim);
                                additionalSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answerButton4.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fourth-slot version; the other buttons are checked in the order 1, 3, 2, which
                // changes nothing since only one label can equal correctAnswer.
                if (correctAnswer == answers[(int) order.get(3)]) {
                    // playing the success audio cue
                    playSound(correctSound);
                    sqrResultText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 1;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 1;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 1;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 1;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) {
                        lifeState1 = 2;
                    }
                    if (currentRound == 2) {
                        lifeState2 = 2;
                    }
                    if (currentRound == 3) {
                        lifeState3 = 2;
                    }
                    if (currentRound == 4) {
                        lifeState4 = 2;
                    }
                    if (currentRound == 5) {
                        lifeState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);


                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnim);
                                operandText2.startAnimation(slideUpAnim);
                                sqrResultText.startAnimation(slideUpAnim);
                                operandText3.startAnimation(slideUpAnim);
                                vongLeftText.startAnimation(slideUpAnim);
                                vongRightText.startAnimation(slideUpAnim);
                                additionalSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Runs when the 2 s answer delay ends. While paused the round change waits for the pause
     * button to resume it; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
        if (pausedState == 1) {
            nextRoundPending = true;
        } else if (pauseBtn.isEnabled()) {
            // Example: answering round 5 brings currentRound to 6 here, and setupRound then shows
            // the result screen.
            currentRound++;
            setupRound();
        }
    }

    /**
     * Ends the level after round 5. Both branches disable the answer buttons and restore their
     * normal backgrounds. Three or more correct of five go to the completed screen and two or
     * fewer to the failed one; the two tests cover every count, so exactly one screen opens.
     */
    private void showResultScreen() {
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
     * Starts a countdown for whatever timeLeftMs holds, 80 s at first and the remaining time after
     * a pause, ticking every 10 ms. Ticks move the progress bar and play the warnings, while the
     * finish shows the time-out overlay and locks the game.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftMs, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMs = millisUntilFinished;
                // progress counts hundredths of the 80 s budget, 800 ms each: 80000 ms gives 100,
                // 40000 ms gives 50, 799 ms gives 0.
                int progress = (int) (millisUntilFinished / 800);
                // Whole minutes and seconds left; only the minute-zero seconds 18, 14, 10, 6 and 2
                // trigger the warning below.
                int minutes = (int) (timeLeftMs / 1000) / 60;
                int seconds = (int) (timeLeftMs / 1000) % 60;
                // Plays the warning sound once at 18, 14, 10, 6 and 2 seconds left.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    // With a 10 ms tick the same second is seen about a hundred times, so
                    // remembering it keeps the clip to one start per warning second, also across a
                    // pause and resume inside that second.
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                progressBar.setProgress(progress);
            }

            // Time ran out: plays the game-over sound, disables pause and answers, and shows the
            // time-out overlay with its two buttons. With the pause button off, advanceAfterDelay
            // and Back both do nothing, so the level stays on this overlay.
            @Override
            public void onFinish() {
                playSound(gameOverSound);
                pauseBtn.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryBtn = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);
                        // This activity finishes before the level list starts, so Back from the
                        // list does not return to the timed-out game.
                        finish();
                        Intent finishEvent = new Intent(getBaseContext(), level.class);
                        startActivity(finishEvent);
                    }
                });

                timeOutReplayBtn = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);

                        finish();

                        // Replay finishes this instance and starts a new one with the same intent,
                        // so every field starts from its declared value.
                        startActivity(getIntent());
                    }
                });

                // Redraws the life icons for the rounds answered before time ran out; the progress
                // bar is emptied because the last tick may have left it above zero.
                updateLifeIcons();
                pauseBtn.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Shows the pause overlay once the countdown has been cancelled: disables the answers, shows
     * the remaining time and wires exit, level list and replay. The listeners are set again on
     * every pause, each replacing the last.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pauseLayout = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Example: timeLeftMs 65432 is 65 whole seconds, so 1 minute and 5 seconds, shown as
        // 01:05.
        int minutes = (int) (timeLeftMs / 1000) / 60;
        int seconds = (int) (timeLeftMs / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);

        exitBtn = findViewById(R.id.exitBtn);
        // Exit only hides the overlay; pausedState stays 1 and the countdown stays stopped until
        // the pause button is pressed.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                pauseLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryBtn = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Cancelling before finishing stops further ticks and onFinish from reaching the
                // finishing activity.
                countDownTimer.cancel();
                finish();
                Intent finishEvent = new Intent(getBaseContext(), level.class);
                startActivity(finishEvent);
            }
        });

        pauseReplayBtn = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        updateLifeIcons();
    }

    /**
     * Failed screen for two or fewer correct answers: locks the game, stops the countdown and
     * shows both counts with the used time. Nothing is written to shared preferences on this path.
     */
    private void showGameFailed() {
        playSound(gameOverSound);
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // After cancel, timeLeftMs keeps its last tick value, which updateUsedTime below reads.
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
        updateUsedTime();

        failedCategoryBtn = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent finishEvent = new Intent(getBaseContext(), level.class);
                startActivity(finishEvent);
            }
        });

        failedReplayBtn = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Completed screen for three or more correct answers: locks the game, spins the flower, stops
     * the countdown, shows stars, counts and used time, wires the three buttons, then saves the
     * results.
     */
    private void showGameCompleted() {
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerImage.startAnimation(flowerSpinAnim);

        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correct count: 3 fills only the middle star, 4 the left and middle, 5 all
        // three, and any other count leaves all three blank. The three-correct case plays its own
        // clip and the four- and five-correct cases the win clip.
        if (correctCount == 3) {
            // Play 1star sound
            playSound(winStarSound);
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            // play win sound
            playSound(winSound);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);

        } else if (correctCount == 5) {
            // play win sound
            playSound(winSound);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else {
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
        updateUsedTime();

        completedCategoryBtn = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent finishEvent = new Intent(getBaseContext(), level.class);
                startActivity(finishEvent);
            }
        });

        completedReplayBtn = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelBtn = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent finishEvent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(finishEvent);
            }
        });

        // Score is the remaining milliseconds plus the correct count, so time dominates: 45000 ms
        // left with 4 correct gives 45004.
        int totalScoreCounted = (int) timeLeftMs + correctCount;

        // Results go to the private USER_PREF file; each write below is a separate apply, which
        // saves asynchronously.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);

        // Keys for this level: correct count, total score and the used-time string set by
        // updateUsedTime above.
        prefs.edit().putInt("Sqr_Level7", correctCount).apply();
        prefs.edit().putInt("Sqr_Level7_Total", totalScoreCounted).apply();
        prefs.edit().putString("Sqr_Level7_UsedTime", usedTimeString).apply();
    }

    /**
     * Turns the time spent, 80000 ms minus timeLeftMs, into mm:ss and shows it on both the failed
     * and the completed overlay, since either may call it.
     */
    private void updateUsedTime() {
        // Example: timeLeftMs 45300 means 34700 ms used, cut to 34 s, so 0 minutes 34 seconds,
        // written 00:34.
        int usedTime = (int) ((80000 - timeLeftMs)/1000);
        int usedTimeOfMinutes = usedTime / 60;
        int usedTimeOfSeconds = usedTime % 60;

        usedTimeString = String.format(Locale.getDefault(),
                "%02d:%02d", usedTimeOfMinutes, usedTimeOfSeconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Draws each round's three life icons from its lifeState: 1 shows the correct drawable, 2 the
     * incorrect one, anything else the default, so unanswered rounds keep the plain icon.
     */
    private void updateLifeIcons() {
        if (lifeState1 == 1) {
            round1LifeA.setBackgroundResource(R.drawable.life_correct);
            round1LifeB.setBackgroundResource(R.drawable.life_correct);
            round1LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            round1LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round1LifeB.setBackgroundResource(R.drawable.life_incorrect);
            round1LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            round1LifeA.setBackgroundResource(R.drawable.life);
            round1LifeB.setBackgroundResource(R.drawable.life);
            round1LifeC.setBackgroundResource(R.drawable.life);
        }

        if (lifeState2 == 1) {
            round2LifeA.setBackgroundResource(R.drawable.life_correct);
            round2LifeB.setBackgroundResource(R.drawable.life_correct);
            round2LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            round2LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round2LifeB.setBackgroundResource(R.drawable.life_incorrect);
            round2LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            round2LifeA.setBackgroundResource(R.drawable.life);
            round2LifeB.setBackgroundResource(R.drawable.life);
            round2LifeC.setBackgroundResource(R.drawable.life);
        }

        if (lifeState3 == 1) {
            round3LifeA.setBackgroundResource(R.drawable.life_correct);
            round3LifeB.setBackgroundResource(R.drawable.life_correct);
            round3LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            round3LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round3LifeB.setBackgroundResource(R.drawable.life_incorrect);
            round3LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            round3LifeA.setBackgroundResource(R.drawable.life);
            round3LifeB.setBackgroundResource(R.drawable.life);
            round3LifeC.setBackgroundResource(R.drawable.life);
        }

        if (lifeState4 == 1) {
            round4LifeA.setBackgroundResource(R.drawable.life_correct);
            round4LifeB.setBackgroundResource(R.drawable.life_correct);
            round4LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            round4LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round4LifeB.setBackgroundResource(R.drawable.life_incorrect);
            round4LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            round4LifeA.setBackgroundResource(R.drawable.life);
            round4LifeB.setBackgroundResource(R.drawable.life);
            round4LifeC.setBackgroundResource(R.drawable.life);
        }

        if (lifeState5 == 1) {
            round5LifeA.setBackgroundResource(R.drawable.life_correct);
            round5LifeB.setBackgroundResource(R.drawable.life_correct);
            round5LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            round5LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round5LifeB.setBackgroundResource(R.drawable.life_incorrect);
            round5LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            round5LifeA.setBackgroundResource(R.drawable.life);
            round5LifeB.setBackgroundResource(R.drawable.life);
            round5LifeC.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Stops the countdown, discards pending answer tasks and frees the media player, so nothing
     * plays or redraws after the activity is gone.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the system bars again whenever the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On API 19 and up, hides the status and navigation bars in sticky immersive mode, so a swipe
     * shows them only for a moment, and keeps the layout stable as they come and go.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Plays one of the seven named clips: releases any previous player, creates a new one for the
     * raw resource matching the name and starts it. MediaPlayer.create returns null when it cannot
     * make a player, and the null check then skips start.
     */
    protected final void playSound(String sound) {
        if (mediaPlayer != null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        switch (sound){
            case "click!" :
                mediaPlayer = MediaPlayer.create(this, R.raw.click);
                break;
            case "failed!" :
                mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
                break;
            case "correct!" :
                mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
                break;
            case "win" :
                mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
                break;
            case "win 1 star" :
                mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
                break;
            case "time up!" :
                mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
                break;
            case "Game Over!" :
                mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
                break;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back pauses the game as the pause button does instead of leaving: it swaps the icon to play,
     * cancels the countdown and shows the pause menu. Pressing it while already paused cancels the
     * stopped countdown again and redraws the menu, leaving the game paused.
     */
    @Override
    public void onBackPressed() {
        // On the time-out, failed and completed screens the pause button is disabled and could
        // not resume, so Back does nothing there.
        if (!pauseBtn.isEnabled()) {
            return;
        }
        pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }
}
