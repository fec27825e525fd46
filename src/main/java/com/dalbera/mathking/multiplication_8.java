/*
 * Runs one timed quiz level of five questions, each asking for the value of m × (a + b), with four
 * shuffled answer buttons, an 80-second countdown, a pause menu and three end screens. onCreate
 * looks up the views, starts the countdown and calls nextRound for round 1. nextRound resets the
 * buttons and calls generateQuestion, whose click listeners score the answer, repaint the round
 * markers through updateLives, and schedule advanceAfterAnswer on roundTimer to move on. After the
 * fifth answer the round counter reaches 6 and checkGameResult opens either the completed screen,
 * which saves the result to shared preferences, or the failed screen. The countdown's onFinish
 * opens the time-out screen instead, and the fields paused and roundPending, together with the
 * pause button's enabled state, decide whether a delayed round change runs, waits or is dropped.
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
 * Game state lives in plain instance fields set by the constructor and onCreate. The replay
 * buttons finish this instance and start a new one from getIntent, so a restarted level begins
 * with fresh counters, a fresh round and a full countdown.
 */
public class multiplication_8 extends AppCompatActivity {
    /**
     * There are three generators, one per operand, each created once in the static block and
     * shared by every instance of this screen. The answer shuffle in generateQuestion uses its own
     * new Random instead.
     */
    private static Random firstRandom;
    private static Random secondRandom;
    private static Random thirdRandom;
    /**
     * startTimer builds a new one from the remaining timeLeft each time it runs, so pausing
     * cancels the current one and resuming replaces it. The end screens, the pause paths and
     * onDestroy all cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Runs the delays after each answer; cancelled in onDestroy.
     */
    private final Timer roundTimer = new Timer();
    /**
     * All three are loaded once in onCreate and shared by every view they animate.
     * slideDownAnimation brings a new equation in from generateQuestion, and slideUpAnimation
     * takes the old one out 1700 ms after an answer.
     */
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    /**
     * generateQuestion replaces their texts and click listeners every round. One tap disables all
     * four, and they are enabled again only by nextRound or by resuming during a round that has
     * not been answered yet.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * None of these are looked up in onCreate. Each one is found and given its listener when its
     * own screen opens, so its field stays null until then.
     */
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    ImageButton failedCategoryButton;
    ImageButton failedReplayButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;
    /**
     * showPauseMenu, the countdown's onFinish, showGameFailed and showGameCompleted make these
     * overlays visible. Only the pause overlay is ever hidden again, either by its exit button or
     * by the pause button's resume branch.
     */
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;
    ImageButton exitButton;
    /**
     * showGameCompleted looks these up and paints them from correctCount, giving one, two or three
     * filled stars for 3, 4 or 5 correct answers.
     */
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    /**
     * onTick sets it to the milliseconds left divided by 800, which starts at 100 for the full
     * 80000 ms; onFinish sets it to 0.
     */
    ProgressBar progressBar;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView correctTitle;
    TextView correctScore;
    TextView incorrectTitle;
    TextView incorrectScore;
    /**
     * Both used-time fields are looked up in onCreate, not when a screen opens, so updateUsedTime
     * can fill both of them whichever end screen is shown.
     */
    TextView usedTimeText;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    /**
     * Its enabled state also serves as a "game still running" flag. onFinish, showGameFailed and
     * showGameCompleted disable it, and advanceAfterAnswer and onBackPressed do nothing while it
     * is disabled.
     */
    ImageButton pauseButton;
    /**
     * Three rows of five round markers. Column N in every row shows the result of round N, and
     * updateLives paints all three rows the same way.
     */
    ImageView lifeRowOne1;
    ImageView lifeRowOne2;
    ImageView lifeRowOne3;
    ImageView lifeRowOne4;
    ImageView lifeRowOne5;
    ImageView lifeRowTwo1;
    ImageView lifeRowTwo2;
    ImageView lifeRowTwo3;
    ImageView lifeRowTwo4;
    ImageView lifeRowTwo5;
    ImageView lifeRowThree1;
    ImageView lifeRowThree2;
    ImageView lifeRowThree3;
    ImageView lifeRowThree4;
    ImageView lifeRowThree5;
    SharedPreferences preferences;
    Typeface typeface;
    /**
     * generateQuestion writes the current round number here each time it draws a question.
     */
    TextView levelCountText;
    TextView levelCountTotalText;
    TextView bracketLeft;
    TextView bracketRight;
    /**
     * operationText1 shows the multiplier and operationText2 and operationText3 the two addends.
     * operationText4 is the result slot, which holds the question-mark string until a correct
     * answer writes the value into it.
     */
    TextView operationText1;
    TextView operationText2;
    TextView operationText3;
    TextView operationText4;
    TextView additionSymbol1;
    TextView additionSymbol2;
    TextView equalSymbol;
    ImageView flowerImage;
    /**
     * generateQuestion draws these operands: the multiplier from 1 to 6 and each addend from 1 to
     * 18.
     */
    int multiplier;
    int firstAddend;
    int secondAddend;
    /**
     * correctAnswer is multiplier × (firstAddend + secondAddend), so it lies between 2 and 216.
     * The click listeners compare the value on a button against it.
     */
    int correctAnswer;
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;
    /**
     * Each answered round adds one to exactly one of these two counters, so their sum equals the
     * number of rounds answered. checkGameResult reads correctCount once round 6 is reached.
     */
    int correctCount;
    int incorrectCount;
    int totalRounds;
    /**
     * Milliseconds left, starting at 80000. onTick overwrites it, startTimer restarts from it
     * after a pause, and the pause menu, updateUsedTime and the saved total all read it.
     */
    private long timeLeft;
    /**
     * 1 while the pause menu is up and 0 otherwise. The pause button and Back set it, and only the
     * pause button's resume branch clears it.
     */
    private int paused;
    /**
     * Set when the 2000 ms round change comes due while paused; the resume runs it.
     */
    private boolean roundPending;
    /**
     * updateUsedTime fills it as "mm:ss", and showGameCompleted stores it under the level's
     * used-time key.
     */
    String usedTimeString;
    // 0 = not answered, 1 = correct, 2 = incorrect
    int roundResult1;
    int roundResult2;
    int roundResult3;
    int roundResult4;
    int roundResult5;
    /**
     * Holds 1 to 5 while a question is on screen and becomes 6 after the fifth answer, which makes
     * nextRound call checkGameResult. The resume branch reads roundResults at round - 1, so round
     * must stay within 1 to 5 while the pause button is enabled.
     */
    int round;
    /**
     * Holds at most the player for the latest clip. playSound resets and releases the previous
     * player before it creates a new one, and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;
    /**
     * The warning second the time-up clip last played for, -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * In this class these strings are only passed to playSound, which compares them by value to
     * pick a clip. Each one must therefore differ from all the others.
     */
    String soundClick;
    String soundFailed;
    String soundCorrect;
    String soundWin;
    String soundWin1Star;
    String soundTimeUp;
    String soundGameOver;
    static {
        // Runs once when the class is loaded, so every instance of this screen shares the same
        // three generators.
        firstRandom = new Random();
        secondRandom = new Random();
        thirdRandom = new Random();
    }
    
    /**
     * Runs before onCreate and sets the counters, the time limit and the sound keys; the views and
     * the round number are set later, in onCreate.
     */
    public multiplication_8() {
        super();
        this.correctCount = 0;
        this.incorrectCount = 0;
        this.totalRounds = 5;
        // This 80000 must match the constant in updateUsedTime, which measures used time as 80000
        // minus timeLeft. onTick divides by 800 so that this same value maps to a progress of 100.
        this.timeLeft = 80000L;
        this.paused = 0;
        this.mediaPlayer = null;
        // These texts only serve as keys for playSound; changing one is harmless as long as all
        // seven stay different.
        this.soundClick = "click!";
        this.soundFailed = "failed!";
        this.soundCorrect = "correct!";
        this.soundWin = "win";
        this.soundWin1Star = "win 1 star";
        this.soundTimeUp = "time up!";
        this.soundGameOver = "Game Over!";
    }
    
    /**
     * Draws a new question, shows it, fills the four buttons in shuffled order and replaces each
     * button's click listener. nextRound calls it after resetting the buttons, and each new
     * listener captures this round's answers and order, replacing the listeners that held the
     * previous round's values.
     */
    private void generateQuestion() {
        this.multiplier = multiplication_8.firstRandom.nextInt(6) + 1;
        this.firstAddend = multiplication_8.secondRandom.nextInt(18) + 1;
        this.secondAddend = multiplication_8.thirdRandom.nextInt(18) + 1;
        // For example, a multiplier of 3 with addends 7 and 12 gives 3 × (7 + 12) = 57.
        this.correctAnswer = this.multiplier * (this.firstAddend + this.secondAddend);
        if (this.correctAnswer == 0) {
            this.wrongAnswer1 = 1;
            this.wrongAnswer2 = 2;
            this.wrongAnswer3 = 3;
        }
        else if (this.correctAnswer == 1) {
            this.wrongAnswer1 = 2;
            this.wrongAnswer2 = 3;
            this.wrongAnswer3 = 4;
        }
        else {
            // For any correctAnswer of 2 or more, the wrong answers are one above, two above and
            // one below it. They all differ from the correct answer and from each other, and all
            // stay positive: with 57 they are 58, 59 and 56.
            this.wrongAnswer1 = this.correctAnswer + 1;
            this.wrongAnswer2 = this.correctAnswer + 2;
            this.wrongAnswer3 = this.correctAnswer - 1;
        }
        // The texts are set before the slide-down animations start below, so the new operands move
        // into view together with the symbols around them.
        operationText1.setText(String.valueOf(this.multiplier));
        operationText2.setText(String.valueOf(this.firstAddend));
        operationText3.setText(String.valueOf(this.secondAddend));
        levelCountText.setText(String.valueOf(this.round));
        boolean correctAnswerAdded = false;
        // Index 0 always holds the correct answer, and indices 1 to 3 hold the wrong ones.
        final int[] answers = { this.correctAnswer, this.wrongAnswer1, this.wrongAnswer2, this.wrongAnswer3 };
        final ArrayList<Integer> order = new ArrayList<Integer>();
        final Random random = new Random();
        // shuffle the answer indices, keeping the correct answer only once
        while (order.size() <= 3) {
            // A draw is kept only if its index is new. Because all four values differ, the loop
            // ends as soon as each index from 0 to 3 has been drawn once. For example, draws of 2,
            // 2, 0, 3, 1 give an order of [2, 0, 3, 1], so with 57 the buttons read 59, 57, 56 and
            // 58.
            final int index = random.nextInt(4);
            if (!order.contains(index)) {
                if (answers[index] == this.correctAnswer) {
                    if (!correctAnswerAdded) {
                        order.add(index);
                        correctAnswerAdded = true;
                    }
                }
                else {
                    order.add(index);
                }
            }
        }
        if (!correctAnswerAdded) {
            order.set(random.nextInt(order.size()), 0);
        }
        // Button k shows answers[order.get(k - 1)], which is the same value its listener checks
        // against correctAnswer.
        this.answerButton1.setText(String.valueOf(answers[order.get(0)]));
        this.answerButton2.setText(String.valueOf(answers[order.get(1)]));
        this.answerButton3.setText(String.valueOf(answers[order.get(2)]));
        this.answerButton4.setText(String.valueOf(answers[order.get(3)]));
        // All nine equation views slide in together, so the new equation enters as one piece after
        // the slide-up of the previous answer has taken the old one out.
        this.operationText1.startAnimation(this.slideDownAnimation);
        this.operationText2.startAnimation(this.slideDownAnimation);
        this.operationText3.startAnimation(this.slideDownAnimation);
        this.operationText4.startAnimation(this.slideDownAnimation);
        this.bracketLeft.startAnimation(this.slideDownAnimation);
        this.bracketRight.startAnimation(this.slideDownAnimation);
        this.additionSymbol1.startAnimation(this.slideDownAnimation);
        this.additionSymbol2.startAnimation(this.slideDownAnimation);
        this.equalSymbol.startAnimation(this.slideDownAnimation);
        // Scores a tap on the first button. It checks the value shown on that button against
        // correctAnswer, records the round's result, counts it, disables all four buttons and
        // schedules the slide-up and the round change.
        this.answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (multiplication_8.this.correctAnswer == answers[order.get(0)]) {
                    multiplication_8.this.playSound(multiplication_8.this.soundCorrect);
                    // Only a correct answer writes the value into the result slot. After a wrong
                    // answer the question mark stays, and the button that holds the correct value
                    // gets the correct background instead.
                    multiplication_8.this.operationText4.setText(String.valueOf(multiplication_8.this.correctAnswer));
                    multiplication_8.this.answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    multiplication_8.this.correctCount++;
                    // round is between 1 and 5 whenever a button can be tapped, so exactly one of
                    // these five tests matches and sets that round's result to 1.
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 1;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 1;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 1;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 1;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 1;
                    }
                }
                else {
                    // Wrong answer: the tapped button gets the incorrect background, and the other
                    // three are searched for the correct value.
                    multiplication_8.this.playSound(multiplication_8.this.soundFailed);
                    multiplication_8.this.answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The other buttons' texts are parsed back to ints to find the one equal to
                    // correctAnswer. Each text was set from String.valueOf of an int in
                    // generateQuestion.
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton2.getText().toString())) {
                        multiplication_8.this.answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton3.getText().toString())) {
                        multiplication_8.this.answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton4.getText().toString())) {
                        multiplication_8.this.answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // A wrong answer sets the round's result to 2, which updateLives paints as an
                    // incorrect marker in all three rows.
                    multiplication_8.this.incorrectCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 2;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 2;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 2;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 2;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 2;
                    }
                }
                // Disabling all four buttons stops a second tap from scoring the same round again
                // before nextRound enables them.
                multiplication_8.this.answerButton1.setEnabled(false);
                multiplication_8.this.answerButton2.setEnabled(false);
                multiplication_8.this.answerButton3.setEnabled(false);
                multiplication_8.this.answerButton4.setEnabled(false);
                // The markers are repainted right away, so the new result shows during the
                // two-second delay before the next question.
                multiplication_8.this.updateLives();
                // This fires 2000 ms after the click, after the 1700 ms slide-up below, so the old
                // equation leaves before nextRound swaps in the next one. round is only
                // incremented here, so during this delay it still names the round just answered.
                // While paused the change is held until the resume runs it; after a time-out,
                // which disables the pause button, it is dropped.
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000L);
                // This task does not check paused or the pause button, so the equation still
                // slides out if the game was paused or timed out after the tap.
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.operationText1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText3.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText4.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketLeft.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketRight.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.equalSymbol.startAnimation(multiplication_8.this.slideUpAnimation);
                            }
                        });
                    }
                }, 1700L);
            }
        });
        // Same steps as the first button's listener, for the value at order position 1. On a wrong
        // answer it checks buttons 1, 3 and 4 for the correct value.
        this.answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (multiplication_8.this.correctAnswer == answers[order.get(1)]) {
                    multiplication_8.this.playSound(multiplication_8.this.soundCorrect);
                    multiplication_8.this.operationText4.setText(String.valueOf(multiplication_8.this.correctAnswer));
                    multiplication_8.this.answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    multiplication_8.this.correctCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 1;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 1;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 1;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 1;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 1;
                    }
                }
                else {
                    multiplication_8.this.playSound(multiplication_8.this.soundFailed);
                    multiplication_8.this.answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton1.getText().toString())) {
                        multiplication_8.this.answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton3.getText().toString())) {
                        multiplication_8.this.answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton4.getText().toString())) {
                        multiplication_8.this.answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    multiplication_8.this.incorrectCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 2;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 2;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 2;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 2;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 2;
                    }
                }
                multiplication_8.this.answerButton1.setEnabled(false);
                multiplication_8.this.answerButton2.setEnabled(false);
                multiplication_8.this.answerButton3.setEnabled(false);
                multiplication_8.this.answerButton4.setEnabled(false);
                multiplication_8.this.updateLives();
                // Same two delayed tasks as the first button's listener: the round change at 2000
                // ms and the slide-up at 1700 ms.
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000L);
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.operationText1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText3.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText4.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketLeft.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketRight.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.equalSymbol.startAnimation(multiplication_8.this.slideUpAnimation);
                            }
                        });
                    }
                }, 1700L);
            }
        });
        // Same steps as the first button's listener, for the value at order position 2. On a wrong
        // answer it checks buttons 1, 2 and 4 for the correct value.
        this.answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (multiplication_8.this.correctAnswer == answers[order.get(2)]) {
                    multiplication_8.this.playSound(multiplication_8.this.soundCorrect);
                    multiplication_8.this.operationText4.setText(String.valueOf(multiplication_8.this.correctAnswer));
                    multiplication_8.this.answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    multiplication_8.this.correctCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 1;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 1;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 1;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 1;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 1;
                    }
                }
                else {
                    multiplication_8.this.playSound(multiplication_8.this.soundFailed);
                    multiplication_8.this.answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton1.getText().toString())) {
                        multiplication_8.this.answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton2.getText().toString())) {
                        multiplication_8.this.answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton4.getText().toString())) {
                        multiplication_8.this.answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    multiplication_8.this.incorrectCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 2;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 2;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 2;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 2;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 2;
                    }
                }
                multiplication_8.this.answerButton1.setEnabled(false);
                multiplication_8.this.answerButton2.setEnabled(false);
                multiplication_8.this.answerButton3.setEnabled(false);
                multiplication_8.this.answerButton4.setEnabled(false);
                multiplication_8.this.updateLives();
                // Same two delayed tasks as the first button's listener: the round change at 2000
                // ms and the slide-up at 1700 ms.
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000L);
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.operationText1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText3.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText4.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketLeft.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketRight.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.equalSymbol.startAnimation(multiplication_8.this.slideUpAnimation);
                            }
                        });
                    }
                }, 1700L);
            }
        });
        // Same steps as the first button's listener, for the value at order position 3. On a wrong
        // answer it checks buttons 1, 3 and 2 for the correct value.
        this.answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (multiplication_8.this.correctAnswer == answers[order.get(3)]) {
                    multiplication_8.this.playSound(multiplication_8.this.soundCorrect);
                    multiplication_8.this.operationText4.setText(String.valueOf(multiplication_8.this.correctAnswer));
                    multiplication_8.this.answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    multiplication_8.this.correctCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 1;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 1;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 1;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 1;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 1;
                    }
                }
                else {
                    multiplication_8.this.playSound(multiplication_8.this.soundFailed);
                    multiplication_8.this.answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton1.getText().toString())) {
                        multiplication_8.this.answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton3.getText().toString())) {
                        multiplication_8.this.answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (multiplication_8.this.correctAnswer == Integer.parseInt(multiplication_8.this.answerButton2.getText().toString())) {
                        multiplication_8.this.answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    multiplication_8.this.incorrectCount++;
                    if (multiplication_8.this.round == 1) {
                        multiplication_8.this.roundResult1 = 2;
                    }
                    if (multiplication_8.this.round == 2) {
                        multiplication_8.this.roundResult2 = 2;
                    }
                    if (multiplication_8.this.round == 3) {
                        multiplication_8.this.roundResult3 = 2;
                    }
                    if (multiplication_8.this.round == 4) {
                        multiplication_8.this.roundResult4 = 2;
                    }
                    if (multiplication_8.this.round == 5) {
                        multiplication_8.this.roundResult5 = 2;
                    }
                }
                multiplication_8.this.answerButton1.setEnabled(false);
                multiplication_8.this.answerButton2.setEnabled(false);
                multiplication_8.this.answerButton3.setEnabled(false);
                multiplication_8.this.answerButton4.setEnabled(false);
                multiplication_8.this.updateLives();
                // Same two delayed tasks as the first button's listener: the round change at 2000
                // ms and the slide-up at 1700 ms.
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000L);
                multiplication_8.this.roundTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        multiplication_8.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                multiplication_8.this.operationText1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText3.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.operationText4.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketLeft.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.bracketRight.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol1.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.additionSymbol2.startAnimation(multiplication_8.this.slideUpAnimation);
                                multiplication_8.this.equalSymbol.startAnimation(multiplication_8.this.slideUpAnimation);
                            }
                        });
                    }
                }, 1700L);
            }
        });
    }
    
    // After the answer delay: held for the resume while paused, dropped after a time-out.
    private void advanceAfterAnswer() {
        if (paused == 1) {
            // Nothing is incremented here. The pause button's resume branch later runs round++ and
            // nextRound itself, so the held change happens exactly once.
            roundPending = true;
        }
        else if (pauseButton.isEnabled()) {
            round++;
            nextRound();
        }
    }

    /**
     * Rounds 1 to 5 each get the same reset: the question mark in the result slot, all buttons
     * enabled with their plain backgrounds, then a new question. Round 6 scores the game, and any
     * other value does nothing.
     */
    private void nextRound() {
        if (this.round == 1) {
            this.operationText4.setText(this.getString(R.string.OperationString_Symbole_QuestionMark));
            this.answerButton1.setEnabled(true);
            this.answerButton2.setEnabled(true);
            this.answerButton3.setEnabled(true);
            this.answerButton4.setEnabled(true);
            // The plain backgrounds must be restored because the previous answer left the correct
            // background, and possibly the incorrect one, on up to two buttons.
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.generateQuestion();
        }
        if (this.round == 2) {
            this.operationText4.setText(this.getString(R.string.OperationString_Symbole_QuestionMark));
            this.answerButton1.setEnabled(true);
            this.answerButton2.setEnabled(true);
            this.answerButton3.setEnabled(true);
            this.answerButton4.setEnabled(true);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.generateQuestion();
        }
        if (this.round == 3) {
            this.operationText4.setText(this.getString(R.string.OperationString_Symbole_QuestionMark));
            this.answerButton1.setEnabled(true);
            this.answerButton2.setEnabled(true);
            this.answerButton3.setEnabled(true);
            this.answerButton4.setEnabled(true);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.generateQuestion();
        }
        if (this.round == 4) {
            this.operationText4.setText(this.getString(R.string.OperationString_Symbole_QuestionMark));
            this.answerButton1.setEnabled(true);
            this.answerButton2.setEnabled(true);
            this.answerButton3.setEnabled(true);
            this.answerButton4.setEnabled(true);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.generateQuestion();
        }
        if (this.round == 5) {
            this.operationText4.setText(this.getString(R.string.OperationString_Symbole_QuestionMark));
            this.answerButton1.setEnabled(true);
            this.answerButton2.setEnabled(true);
            this.answerButton3.setEnabled(true);
            this.answerButton4.setEnabled(true);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.generateQuestion();
        }
        // round reaches 6 only through the increment that follows the fifth answer, in
        // advanceAfterAnswer or in the resume branch.
        if (this.round == 6) {
            this.checkGameResult();
        }
    }
    
    /**
     * Both callers cancel the countdown first, so timeLeft is frozen when it is formatted here.
     * The views are looked up and the listeners attached again on every call.
     */
    private void showPauseMenu() {
        this.answerButton1.setEnabled(false);
        this.answerButton2.setEnabled(false);
        this.answerButton3.setEnabled(false);
        this.answerButton4.setEnabled(false);
        this.pausedLayout = this.findViewById(R.id.gamePaused);
        this.pausedLayout.setVisibility(View.VISIBLE);
        (this.remainingTimeText = this.findViewById(R.id.remainingTime)).setTypeface(this.typeface);
        (this.remainingTimeTitle = this.findViewById(R.id.remainingTime_Title)).setTypeface(this.typeface);
        // For example, 65432 ms left is 65 whole seconds, which gives 1 minute and 5 seconds and
        // the text "01:05".
        final int minutes = (int)(this.timeLeft / 1000L) / 60;
        final int seconds = (int)(this.timeLeft / 1000L) % 60;
        final String format = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        this.remainingTimeText.setText(format);
        (this.exitButton = this.findViewById(R.id.exitBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.pausedLayout.setVisibility(View.GONE);
                Toast.makeText(multiplication_8.this.getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });
        (this.pauseCategoryButton = this.findViewById(R.id.backTo_Category_Btn_Pause)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                // Opens the level screen in place of this one. The countdown was already cancelled
                // before the menu opened, and cancelling it again changes nothing.
                multiplication_8.this.countDownTimer.cancel();
                multiplication_8.this.finish();
                final Intent intent = new Intent(multiplication_8.this.getBaseContext(), level.class);
                multiplication_8.this.startActivity(intent);
            }
        });
        (this.pauseReplayButton = this.findViewById(R.id.backTo_Replay_Btn_Pause)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.countDownTimer.cancel();
                // Calling finish and then startActivity with getIntent restarts this level as a
                // new instance, so every counter, the round number and the countdown start over.
                multiplication_8.this.finish();
                multiplication_8.this.startActivity(multiplication_8.this.getIntent());
            }
        });
        // Redraws the round markers while the menu is up; they already hold the results of all
        // rounds answered so far.
        this.updateLives();
    }
    
    /**
     * checkGameResult calls it when at most two of the five answers were correct. The countdown is
     * cancelled before updateUsedTime so that timeLeft is frozen at the moment of the last round
     * change.
     */
    private void showGameFailed() {
        this.playSound(this.soundGameOver);
        // Disabling the pause button also makes Back do nothing from now on, so the only ways off
        // this screen are its two buttons.
        this.pauseButton.setEnabled(false);
        this.answerButton1.setEnabled(false);
        this.answerButton2.setEnabled(false);
        this.answerButton3.setEnabled(false);
        this.answerButton4.setEnabled(false);
        this.countDownTimer.cancel();
        this.failedLayout = this.findViewById(R.id.gameLevelFailed);
        this.failedLayout.setVisibility(View.VISIBLE);
        (this.correctTitle = this.findViewById(R.id.correctTitle)).setTypeface(this.typeface);
        (this.correctScore = this.findViewById(R.id.correctScore)).setTypeface(this.typeface);
        this.correctScore.setText(String.valueOf(this.correctCount));
        (this.incorrectTitle = this.findViewById(R.id.IncorrectTitle)).setTypeface(this.typeface);
        (this.incorrectScore = this.findViewById(R.id.IncorrectScore)).setTypeface(this.typeface);
        this.incorrectScore.setText(String.valueOf(this.incorrectCount));
        this.updateUsedTime();
        (this.failedCategoryButton = this.findViewById(R.id.backTo_Category_Btn_GameFailed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                // These buttons need no cancel, because this method stopped the countdown before
                // showing them.
                multiplication_8.this.finish();
                final Intent intent = new Intent(multiplication_8.this.getBaseContext(), level.class);
                multiplication_8.this.startActivity(intent);
            }
        });
        (this.failedReplayButton = this.findViewById(R.id.backTo_Replay_Btn_GameFailed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.finish();
                multiplication_8.this.startActivity(multiplication_8.this.getIntent());
            }
        });
    }
    
    /**
     * checkGameResult calls it when at least three answers were correct. It stops the game, shows
     * one to three stars, fills in the scores and used time, wires the three buttons and saves the
     * result.
     */
    private void showGameCompleted() {
        this.pauseButton.setEnabled(false);
        this.answerButton1.setEnabled(false);
        this.answerButton2.setEnabled(false);
        this.answerButton3.setEnabled(false);
        this.answerButton4.setEnabled(false);
        this.flowerImage.startAnimation(this.flowerRotateAnimation);
        this.countDownTimer.cancel();
        this.completedLayout = this.findViewById(R.id.gameCompleted);
        this.completedLayout.setVisibility(View.VISIBLE);
        this.starResult1 = this.findViewById(R.id.GameCompleted_starResult1);
        this.starResult2 = this.findViewById(R.id.GameCompleted_starResult2);
        this.starResult3 = this.findViewById(R.id.GameCompleted_starResult3);
        // The star count follows correctCount: 3 fills only the middle star and plays the one-star
        // clip, 4 fills the left and middle stars, and 5 fills all three; 4 and 5 play the win
        // clip.
        if (this.correctCount == 3) {
            this.playSound(this.soundWin1Star);
            this.starResult1.setBackgroundResource(R.drawable.star_blank_left);
            this.starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            this.starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (this.correctCount == 4) {
            this.playSound(this.soundWin);
            this.starResult1.setBackgroundResource(R.drawable.star_completed_left);
            this.starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            this.starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (this.correctCount == 5) {
            this.playSound(this.soundWin);
            this.starResult1.setBackgroundResource(R.drawable.star_completed_left);
            this.starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            this.starResult3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else {
            this.starResult1.setBackgroundResource(R.drawable.star_blank_left);
            this.starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            this.starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        (this.completedCorrectTitle = this.findViewById(R.id.GameCompleted_correctTitle)).setTypeface(this.typeface);
        (this.completedCorrectScore = this.findViewById(R.id.GameCompleted_correctScore)).setTypeface(this.typeface);
        this.completedCorrectScore.setText(String.valueOf(this.correctCount));
        (this.completedIncorrectTitle = this.findViewById(R.id.GameCompleted_IncorrectTitle)).setTypeface(this.typeface);
        (this.completedIncorrectScore = this.findViewById(R.id.GameCompleted_IncorrectScore)).setTypeface(this.typeface);
        this.completedIncorrectScore.setText(String.valueOf(this.incorrectCount));
        // This must run before the preference writes below, because it is what sets
        // usedTimeString.
        this.updateUsedTime();
        (this.completedCategoryButton = this.findViewById(R.id.backTo_Category_Btn_GameCompleted)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.finish();
                final Intent intent = new Intent(multiplication_8.this.getBaseContext(), level.class);
                multiplication_8.this.startActivity(intent);
            }
        });
        (this.completedReplayButton = this.findViewById(R.id.backTo_Replay_Btn_GameCompleted)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.finish();
                multiplication_8.this.startActivity(multiplication_8.this.getIntent());
            }
        });
        (this.nextLevelButton = this.findViewById(R.id.nextLevel_Btn_GameCompleted)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                multiplication_8.this.finish();
                // Opens the level-selection screen for multiplication levels in place of this one.
                final Intent intent = new Intent(multiplication_8.this.getBaseContext(), level_selection_multiplication.class);
                multiplication_8.this.startActivity(intent);
            }
        });
        // Adds the milliseconds left to the correct count, so 45000 ms left with 4 correct stores
        // 45004.
        final int totalScore = (int)this.timeLeft + this.correctCount;
        this.preferences = this.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        // Stores three entries for this level: the correct count (3 to 5), the total and the
        // used-time text. Each edit is applied separately and asynchronously.
        this.preferences.edit().putInt("Mul_Level8", this.correctCount).apply();
        this.preferences.edit().putInt("Mul_Level8_Total", totalScore).apply();
        this.preferences.edit().putString("Mul_Level8_UsedTime", this.usedTimeString).apply();
    }
    
    /**
     * The two tests, 3 or more and 2 or less, cover every count, so exactly one end screen opens.
     * Both branches first disable the buttons and restore their plain backgrounds.
     */
    private void checkGameResult() {
        if (this.correctCount >= 3) {
            this.answerButton1.setEnabled(false);
            this.answerButton2.setEnabled(false);
            this.answerButton3.setEnabled(false);
            this.answerButton4.setEnabled(false);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.showGameCompleted();
        }
        if (this.correctCount <= 2) {
            this.answerButton1.setEnabled(false);
            this.answerButton2.setEnabled(false);
            this.answerButton3.setEnabled(false);
            this.answerButton4.setEnabled(false);
            this.answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            this.answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            this.answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            this.answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            this.showGameFailed();
        }
    }
    
    /**
     * Builds a countdown from the current timeLeft with 10 ms ticks. The call in onCreate starts
     * it at 80000 ms, and each resume starts it from whatever remained when the game was paused.
     */
    private void startTimer() {
        this.countDownTimer = new CountDownTimer(this.timeLeft, 10L) {
            @Override
            public final void onFinish() {
                multiplication_8.this.playSound(multiplication_8.this.soundGameOver);
                multiplication_8.this.pauseButton.setEnabled(false);
                multiplication_8.this.answerButton1.setEnabled(false);
                multiplication_8.this.answerButton2.setEnabled(false);
                multiplication_8.this.answerButton3.setEnabled(false);
                multiplication_8.this.answerButton4.setEnabled(false);
                multiplication_8.this.timeOutLayout = multiplication_8.this.findViewById(R.id.gameTimeOut);
                multiplication_8.this.timeOutLayout.setVisibility(View.VISIBLE);
                (multiplication_8.this.timeOutTitle = multiplication_8.this.findViewById(R.id.timeOut_Title)).setTypeface(multiplication_8.this.typeface);
                multiplication_8.this.timeOutCategoryButton = multiplication_8.this.findViewById(R.id.backTo_Category_Btn);
                multiplication_8.this.timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        multiplication_8.this.playSound(multiplication_8.this.soundClick);
                        multiplication_8.this.finish();
                        final Intent intent = new Intent(multiplication_8.this.getBaseContext(), level.class);
                        multiplication_8.this.startActivity(intent);
                    }
                });
                multiplication_8.this.timeOutReplayButton = multiplication_8.this.findViewById(R.id.backTo_Replay_Btn);
                multiplication_8.this.timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        multiplication_8.this.playSound(multiplication_8.this.soundClick);
                        multiplication_8.this.finish();
                        multiplication_8.this.startActivity(multiplication_8.this.getIntent());
                    }
                });
                // The markers are repainted, and the bar is set empty even if the last tick left a
                // small value on it.
                multiplication_8.this.updateLives();
                multiplication_8.this.pauseButton.setEnabled(false);
                multiplication_8.this.progressBar.setProgress(0);
            }
            
            @Override
            public final void onTick(final long millisUntilFinished) {
                multiplication_8.this.timeLeft = millisUntilFinished;
                // 80000 ms gives 100, 40000 ms gives 50, and anything under 800 ms gives 0.
                final int progress = (int)(millisUntilFinished / 800L);
                // For example, 17345 ms left gives 17 whole seconds, so minutes is 0 and seconds
                // is 17.
                final int minutes = (int)(multiplication_8.this.timeLeft / 1000L) / 60;
                final int seconds = (int)(multiplication_8.this.timeLeft / 1000L) % 60;
                // The limit is 80 s, so minutes is 1 until 60 s remain. The warning clip plays
                // only in the final minute, once each when the whole seconds left are 18, 14, 10,
                // 6 or 2.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != multiplication_8.this.lastWarningSecond) {
                    // The second is recorded before the clip plays, so the other ticks of that
                    // same second, about a hundred at the 10 ms interval, do not restart it.
                    multiplication_8.this.lastWarningSecond = seconds;
                    multiplication_8.this.playSound(multiplication_8.this.soundTimeUp);
                }
                multiplication_8.this.progressBar.setProgress(progress);
            }
        }.start();
    }
    
    /**
     * Used time is the 80 s limit minus timeLeft, in whole seconds. For example, 45230 ms left
     * gives 34770 ms, which is 34 s and the text "00:34". Both end-screen fields get the same
     * text.
     */
    private void updateUsedTime() {
        final int usedSeconds = (int)(80000L - this.timeLeft) / 1000;
        final int minutes = usedSeconds / 60;
        final int seconds = usedSeconds % 60;
        this.usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        this.usedTimeText.setText(this.usedTimeString);
        this.completedUsedTimeText.setText(this.usedTimeString);
    }
    
    /**
     * Each round's result field picks one of three backgrounds for that round's marker in all
     * three rows: 1 for correct, 2 for incorrect, and any other value for the plain marker. All
     * five columns are rebuilt on every call, so it can run at any time without leaving stale
     * markers.
     */
    private void updateLives() {
        if (this.roundResult1 == 1) {
            this.lifeRowOne1.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowTwo1.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowThree1.setBackgroundResource(R.drawable.life_correct);
        }
        else if (this.roundResult1 == 2) {
            this.lifeRowOne1.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowTwo1.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowThree1.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            this.lifeRowOne1.setBackgroundResource(R.drawable.life);
            this.lifeRowTwo1.setBackgroundResource(R.drawable.life);
            this.lifeRowThree1.setBackgroundResource(R.drawable.life);
        }
        if (this.roundResult2 == 1) {
            this.lifeRowOne2.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowTwo2.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowThree2.setBackgroundResource(R.drawable.life_correct);
        }
        else if (this.roundResult2 == 2) {
            this.lifeRowOne2.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowTwo2.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowThree2.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            this.lifeRowOne2.setBackgroundResource(R.drawable.life);
            this.lifeRowTwo2.setBackgroundResource(R.drawable.life);
            this.lifeRowThree2.setBackgroundResource(R.drawable.life);
        }
        if (this.roundResult3 == 1) {
            this.lifeRowOne3.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowTwo3.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowThree3.setBackgroundResource(R.drawable.life_correct);
        }
        else if (this.roundResult3 == 2) {
            this.lifeRowOne3.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowTwo3.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowThree3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            this.lifeRowOne3.setBackgroundResource(R.drawable.life);
            this.lifeRowTwo3.setBackgroundResource(R.drawable.life);
            this.lifeRowThree3.setBackgroundResource(R.drawable.life);
        }
        if (this.roundResult4 == 1) {
            this.lifeRowOne4.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowTwo4.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowThree4.setBackgroundResource(R.drawable.life_correct);
        }
        else if (this.roundResult4 == 2) {
            this.lifeRowOne4.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowTwo4.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowThree4.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            this.lifeRowOne4.setBackgroundResource(R.drawable.life);
            this.lifeRowTwo4.setBackgroundResource(R.drawable.life);
            this.lifeRowThree4.setBackgroundResource(R.drawable.life);
        }
        if (this.roundResult5 == 1) {
            this.lifeRowOne5.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowTwo5.setBackgroundResource(R.drawable.life_correct);
            this.lifeRowThree5.setBackgroundResource(R.drawable.life_correct);
        }
        else if (this.roundResult5 == 2) {
            this.lifeRowOne5.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowTwo5.setBackgroundResource(R.drawable.life_incorrect);
            this.lifeRowThree5.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            this.lifeRowOne5.setBackgroundResource(R.drawable.life);
            this.lifeRowTwo5.setBackgroundResource(R.drawable.life);
            this.lifeRowThree5.setBackgroundResource(R.drawable.life);
        }
    }
    
    private void hideSystemUi() {
        // Hides the status and navigation bars in sticky immersive mode. A swipe shows the bars
        // for a moment and then they hide again; onResume and onWindowFocusChanged call this again
        // to reapply the flags.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    
    /**
     * Only one clip plays at a time: any previous player is reset and released before a new one is
     * created. sound is matched by value against the sound fields; a string that matches none of
     * them creates no new player.
     */
    protected final void playSound(final String sound) {
        // The previous clip is stopped and its player freed before the lookup, so two clips never
        // overlap.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        }
        int soundId = 0;
        createPlayer: {
            if (sound.equals(this.soundClick)) {
                soundId = R.raw.click;
            }
            else if (sound.equals(this.soundFailed)) {
                soundId = R.raw.fail_buzzer;
            }
            else if (sound.equals(this.soundCorrect)) {
                soundId = R.raw.yousogood;
            }
            else if (sound.equals(this.soundWin)) {
                soundId = R.raw.win_sound;
            }
            else if (sound.equals(this.soundWin1Star)) {
                soundId = R.raw.kid_cheerring;
            }
            else if (sound.equals(this.soundTimeUp)) {
                soundId = R.raw.time_up;
            }
            else {
                if (!sound.equals(this.soundGameOver)) {
                    break createPlayer;
                }
                soundId = R.raw.gameover;
            }
            // MediaPlayer.create returns null when the clip cannot be prepared, and the null check
            // before start handles that case.
            this.mediaPlayer = MediaPlayer.create(this, soundId);
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
    }
    
    /**
     * Back behaves like the pause button and does not call super, so it never leaves the screen
     * directly. Setting paused lets the next pause-button tap resume. Once the game has ended the
     * pause button is disabled, and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!this.pauseButton.isEnabled()) {
            return;
        }
        this.pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        this.countDownTimer.cancel();
        this.showPauseMenu();
        // paused is set after showPauseMenu, which is where pausedLayout is first looked up, so
        // the resume branch can hide that layout when it runs.
        this.paused = 1;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        int requestedOrientation;
        // API level 26 gets an unspecified orientation, and every other level is held to portrait
        // following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        this.setRequestedOrientation(requestedOrientation);
        this.setContentView(R.layout.multiplication_8);
        this.hideSystemUi();
        // Loads the game font through ResourcesCompat, and every text view and button below is
        // given it.
        this.typeface = android.support.v4.content.res.ResourcesCompat.getFont(this.getBaseContext(), R.font.game_font);
        this.lifeRowOne1 = this.findViewById(R.id.life_1);
        this.lifeRowOne2 = this.findViewById(R.id.life_2);
        this.lifeRowOne3 = this.findViewById(R.id.life_3);
        this.lifeRowOne4 = this.findViewById(R.id.life_4);
        this.lifeRowOne5 = this.findViewById(R.id.life_5);
        this.lifeRowTwo1 = this.findViewById(R.id.life1);
        this.lifeRowTwo2 = this.findViewById(R.id.life2);
        this.lifeRowTwo3 = this.findViewById(R.id.life3);
        this.lifeRowTwo4 = this.findViewById(R.id.life4);
        this.lifeRowTwo5 = this.findViewById(R.id.life5);
        this.lifeRowThree1 = this.findViewById(R.id.life01);
        this.lifeRowThree2 = this.findViewById(R.id.life02);
        this.lifeRowThree3 = this.findViewById(R.id.life03);
        this.lifeRowThree4 = this.findViewById(R.id.life04);
        this.lifeRowThree5 = this.findViewById(R.id.life05);
        this.progressBar = this.findViewById(R.id.progressbar);
        // The countdown starts before the equation views are looked up. Its ticks arrive through
        // the main thread's message queue, so they run only after onCreate has returned and every
        // view has been found.
        this.startTimer();
        this.pauseButton = this.findViewById(R.id.pause);
        // Acts on paused: 1 means resume and 0 means pause. Back uses the same pause steps, so
        // either one can pause the game, but only this button resumes it.
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                multiplication_8.this.playSound(multiplication_8.this.soundClick);
                if (multiplication_8.this.paused == 1) {
                    multiplication_8.this.pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // The new countdown continues from the timeLeft frozen at the pause, so the
                    // time spent paused is not counted.
                    multiplication_8.this.startTimer();
                    multiplication_8.this.pausedLayout.setVisibility(View.GONE);
                    // The answer buttons come back only for a round not yet answered; a round
                    // change held during the pause runs instead.
                    final int[] roundResults = { multiplication_8.this.roundResult1, multiplication_8.this.roundResult2, multiplication_8.this.roundResult3, multiplication_8.this.roundResult4, multiplication_8.this.roundResult5 };
                    // If round 3 was paused before any answer, roundResult3 is 0 and the buttons
                    // come back. If it was paused after an answer, the result is 1 or 2 and the
                    // buttons stay off: a held change advances to round 4 below, and a delay that
                    // is still running does so when it fires.
                    if (roundResults[multiplication_8.this.round - 1] == 0) {
                        multiplication_8.this.answerButton1.setEnabled(true);
                        multiplication_8.this.answerButton2.setEnabled(true);
                        multiplication_8.this.answerButton3.setEnabled(true);
                        multiplication_8.this.answerButton4.setEnabled(true);
                    }
                    // paused is cleared before the held round change runs, so a later delayed task
                    // sees the game running.
                    multiplication_8.this.paused = 0;
                    if (multiplication_8.this.roundPending) {
                        multiplication_8.this.roundPending = false;
                        multiplication_8.this.round++;
                        multiplication_8.this.nextRound();
                    }
                }
                else {
                    // Pause: shows the play icon, stops the countdown so timeLeft stays fixed, and
                    // opens the menu before setting paused.
                    multiplication_8.this.pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    multiplication_8.this.countDownTimer.cancel();
                    multiplication_8.this.showPauseMenu();
                    multiplication_8.this.paused = 1;
                }
            }
        });
        (this.usedTimeText = this.findViewById(R.id.usedTime)).setTypeface(this.typeface);
        (this.completedUsedTimeText = this.findViewById(R.id.GameCompleted_usedTime)).setTypeface(this.typeface);
        this.flowerImage = this.findViewById(R.id.flowerRotating);
        this.flowerRotateAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.flower_rotating_animation);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up);
        this.slideDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_down);
        (this.operationText1 = this.findViewById(R.id.GameOperation_1)).setTypeface(this.typeface);
        (this.operationText2 = this.findViewById(R.id.GameOperation_2)).setTypeface(this.typeface);
        (this.operationText3 = this.findViewById(R.id.GameOperation_3)).setTypeface(this.typeface);
        (this.operationText4 = this.findViewById(R.id.GameOperation_4)).setTypeface(this.typeface);
        (this.bracketLeft = this.findViewById(R.id.vongLeft)).setTypeface(this.typeface);
        (this.bracketRight = this.findViewById(R.id.vongRight)).setTypeface(this.typeface);
        (this.additionSymbol1 = this.findViewById(R.id.GameOperation_symbole_Additional)).setTypeface(this.typeface);
        (this.additionSymbol2 = this.findViewById(R.id.GameOperation_symbole_Additional_2)).setTypeface(this.typeface);
        (this.equalSymbol = this.findViewById(R.id.GameOperation_symbole_Equal)).setTypeface(this.typeface);
        (this.levelCountText = this.findViewById(R.id.levelCount)).setTypeface(this.typeface);
        (this.levelCountTotalText = this.findViewById(R.id.levelCountTotal)).setTypeface(this.typeface);
        (this.answerButton1 = this.findViewById(R.id.answer1)).setTypeface(this.typeface);
        this.answerButton1.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
        (this.answerButton2 = this.findViewById(R.id.answer2)).setTypeface(this.typeface);
        this.answerButton2.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
        (this.answerButton3 = this.findViewById(R.id.answer3)).setTypeface(this.typeface);
        this.answerButton3.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
        (this.answerButton4 = this.findViewById(R.id.answer4)).setTypeface(this.typeface);
        this.answerButton4.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
        // The first question is set up only after every view it uses has been looked up above.
        this.round = 1;
        this.nextRound();
    }
    
    @Override
    public void onDestroy() {
        // Timer.cancel discards the round changes and slide-ups still scheduled, and the countdown
        // is stopped, so no more game callbacks are started for this screen.
        this.countDownTimer.cancel();
        this.roundTimer.cancel();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        // Reapplies the hidden bars each time the screen comes back to the foreground.
        super.onResume();
        this.hideSystemUi();
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when the window regains focus, for example after a dialog or the notification shade
        // closes.
        if (hasFocus) {
            this.hideSystemUi();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the flags rather than adding to them, so after this
            // call only sticky immersive mode and hidden navigation are set, alongside the window
            // flags added above.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
