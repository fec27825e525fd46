/*
 * Runs one timed quiz level of five questions. Each question shows two numbers, each a random base
 * from 1 to 6 raised to an exponent from 1 to 3, with that exponent beside it, and the player
 * picks the sum of the two bases from four buttons. onCreate looks up the views, starts an
 * 80-second countdown and calls showQuestion, which resets the buttons and has generateQuestion
 * draw the numbers, shuffle the choices and bind the click handlers. A click scores the answer,
 * marks that question's icons, locks the buttons and schedules a 2000 ms step that raises
 * questionIndex and calls showQuestion again; after the fifth question that step hands over to
 * finishLevel. The countdown, the pause button and Back share remainingMillis and paused, so a
 * pause keeps the time left and a resume restarts the countdown from it. The level ends on a
 * completed screen that saves the result to shared preferences, a failed screen or a time-out
 * screen, and each screen offers the level list or a restart.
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
 * Holds the whole level as mutable fields on the activity. View changes made from the answer-delay
 * Timer are posted through runOnUiThread, while the click, countdown and lifecycle callbacks
 * already run on the main thread.
 */
public class sqr_root_5 extends AppCompatActivity {

    /**
     * Four static generators shared by every instance of this activity; generateQuestion draws
     * each base and each exponent from its own generator, and a fresh Random shuffles the choices.
     */
    private static Random baseRandomA = new Random();
    private static Random exponentRandomA = new Random();
    private static Random baseRandomB = new Random();
    private static Random exponentRandomB = new Random();

    TextView sqrRootSign1;
    TextView sqrRootSignTop1;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Numbers shown for the current question: the left base raised to its exponent, and the same
     * on the right. For example, base 4 with exponent 3 gives 64.
     */
    int leftPower;
    int rightPower;
    /**
     * Sum of the two bases, from 2 to 12. The click handlers compare it with the tapped button's
     * value, and wrongAnswer1 to wrongAnswer3 are the other three values placed on the buttons.
     */
    int correctAnswer;
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;
    ImageView flowerView;
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    /**
     * Each question has one icon in each of three rows (top, mid and bottom), and updateLifeIcons
     * gives all three the same drawable from that question's lifeState.
     */
    ImageView lifeTop1;
    ImageView lifeTop2;
    ImageView lifeTop3;
    ImageView lifeTop4;
    ImageView lifeTop5;
    ImageView lifeMid1;
    ImageView lifeMid2;
    ImageView lifeMid3;
    ImageView lifeMid4;
    ImageView lifeMid5;
    ImageButton categoryButton;
    ImageButton replayButton;
    ImageButton categoryButtonFailed;
    ImageButton replayButtonFailed;
    ImageButton categoryButtonPaused;
    ImageButton replayButtonPaused;
    ImageButton categoryButtonCompleted;
    ImageButton replayButtonCompleted;
    ImageButton nextLevelButton;
    /**
     * The paused, time-out, failed and completed layouts are looked up each time they are shown
     * rather than in onCreate. The resume branch of the pause button relies on pauseGame having
     * set gamePausedLayout, and that holds because paused is set to 1 only together with a
     * pauseGame call.
     */
    LinearLayout gamePausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton exitButton;
    ImageView lifeBottom1;
    ImageView lifeBottom2;
    ImageView lifeBottom3;
    ImageView lifeBottom4;
    ImageView lifeBottom5;
    ImageButton pauseButton;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView correctTitleFailed;
    TextView correctScoreFailed;
    TextView incorrectTitleFailed;
    TextView incorrectScoreFailed;
    TextView usedTimeText;
    TextView correctTitleCompleted;
    TextView correctScoreCompleted;
    TextView incorrectTitleCompleted;
    TextView incorrectScoreCompleted;
    TextView usedTimeCompleted;
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    /**
     * The progress value runs from 100 at the full 80 s down to 0, computed on each tick as the
     * milliseconds left divided by 800.
     */
    ProgressBar progressBar;
    /**
     * Time spent as mm:ss. updateUsedTime writes it, and showGameCompleted then stores it with the
     * level result.
     */
    String usedTimeString;
    /**
     * startTimer replaces this on every start or resume, so cancel acts on the countdown started
     * most recently.
     */
    private CountDownTimer countDownTimer;
    SharedPreferences preferences;
    Typeface typeface;
    TextView levelCountText;
    TextView levelCountTotalText;
    /**
     * Current question, from 1 to 5; showQuestion treats 6 as the end of the level. The index
     * rises only after the 2000 ms answer delay, either in advanceAfterDelay or in the resume
     * branch of the pause button.
     */
    int questionIndex;
    TextView leftBaseText;
    TextView leftExponentText;
    TextView equalSignText;
    TextView additionSignText;
    TextView rightBaseText;
    TextView rightExponentText;
    TextView resultText;
    TextView sqrRootSign;
    TextView sqrRootSignTop;
    /**
     * Correct and incorrect tallies. Their sum tells the resume code whether the current question
     * is already answered, and correctCount decides pass or fail and the number of stars.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestions = 5;
    /**
     * Updated on every tick, so after a cancel it keeps the time left. startTimer restarts from
     * it, and pauseGame, updateUsedTime and the stored total score all read it.
     */
    private long remainingMillis = 80000;   //80 seconds
    /**
     * 1 while paused and 0 while running. The pause button toggles on it, and advanceAfterDelay
     * defers the next question while it is 1.
     */
    private int paused = 0;
    /**
     * Set when the 2 s answer delay ends while paused; the pause button moves on to the next
     * question when it resumes.
     */
    private boolean nextQuestionPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Per-question marker: 0 means not answered, 1 correct and 2 incorrect. The click handlers set
     * the field that matches questionIndex, and updateLifeIcons maps it to a drawable.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    /**
     * At most one player is held at a time: playSound releases the previous one before creating
     * the next, and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * One background thread runs every scheduled slide-up and advance task. onDestroy cancels it,
     * which drops tasks still waiting, and a cancelled Timer accepts no new tasks.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Labels passed to playSound, which matches them with equals to pick a raw audio resource; the
     * text itself is never played or shown.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String winOneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";


    /**
     * Builds one question and rewires the four answer buttons for it. It must run after the views
     * are looked up and after showQuestion has reset the buttons, and it reads questionIndex to
     * label the level counter.
     */
    private void generateQuestion() {
        // nextInt(n) returns 0 to n-1, so adding 1 gives bases from 1 to 6 and exponents from 1 to
        // 3.
        int baseA = baseRandomA.nextInt(6) + 1; // generates a number between 1-6
        int powerA = exponentRandomA.nextInt(3) + 1; // generates a number between 1-3
        int baseB = baseRandomB.nextInt(6) + 1; // generates a number between 1-6
        int powerB = exponentRandomB.nextInt(3) + 1;
        // Math.pow returns a double; the cast is exact here because the largest value is 6^3 =
        // 216.
        leftPower = (int) Math.pow(baseA, powerA);
        rightPower = (int) Math.pow(baseB, powerB);
        // The answer is the sum of the bases, found by taking the root of each shown number to the
        // shown degree. For example, 9 with exponent 2 and 8 with exponent 3 give 3 + 2 = 5.
        correctAnswer = baseA + baseB;

        if (correctAnswer == 0){
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        } else if (correctAnswer == 1){
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        } else {
            // Distractors sit next to the sum, one below and two above, so all four values differ.
            // For example, 5 gives 4, 6 and 7.
            wrongAnswer1 = correctAnswer - 1;
            wrongAnswer2 = correctAnswer + 1;
            wrongAnswer3 = correctAnswer + 2;
        }

        // Each power goes in its base label, and its exponent goes in the label beside it.
        leftBaseText.setText(String.valueOf(leftPower));
        leftExponentText.setText(String.valueOf(powerA));
        rightBaseText.setText(String.valueOf(rightPower));
        rightExponentText.setText(String.valueOf(powerB));
        // Shows the 1-based question number in the level counter.
        levelCountText.setText(String.valueOf(questionIndex));
        // Index 0 holds the correct answer and indexes 1 to 3 the distractors. order lists these
        // indexes in the sequence they go on buttons 1 to 4.
        final int[] choices = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};
        // shuffled indexes into choices
        final ArrayList<Integer> order;
        order = new ArrayList<Integer>();
        Random random = new Random();
        // The loop below draws indexes 0 to 3 and skips repeats until all four are in order, so
        // order ends as a random permutation. For example, draws 2, 2, 0, 3, 2, 1 give [2, 0, 3,
        // 1], which puts the correct answer on button 2.
        boolean hasBeenAdded = false;
        // add the index of each array item to the list in random order
        while (order.size() <= 3) {
            // get a random number
            int rand = random.nextInt(4);
            // if order doesn't contain the random number
            if (!order.contains(rand)) {
                // Only index 0 equals correctAnswer because the distractors all differ from it;
                // hasBeenAdded records that the correct value has been placed.
                if (choices[rand] == correctAnswer) {
                    if (!hasBeenAdded) {
                        order.add(rand);
                        hasBeenAdded = true;
                    }
                } else {
                    // add the random number to order
                    order.add(rand);
                }
            }
        }
        if (!hasBeenAdded) {
            int index = random.nextInt(order.size());
            order.set(index, 0);
        }
        // Button k shows choices[order.get(k-1)]; the click handlers below use the same mapping to
        // judge a tap.
        answerButton1.setText(String.valueOf(choices[order.get(0)]));
        answerButton2.setText(String.valueOf(choices[order.get(1)]));
        answerButton3.setText(String.valueOf(choices[order.get(2)]));
        answerButton4.setText(String.valueOf(choices[order.get(3)]));

        // Slides the new numbers into view; one shared Animation object drives all seven labels.
        leftBaseText.startAnimation(slideDownAnimation);
        rightBaseText.startAnimation(slideDownAnimation);
        leftExponentText.startAnimation(slideDownAnimation);
        rightExponentText.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        equalSignText.startAnimation(slideDownAnimation);
        additionSignText.startAnimation(slideDownAnimation);

        // The handlers are set again for each question because they capture this question's
        // choices and order, and setOnClickListener replaces the previous handler. Buttons 2 to 4
        // repeat this logic with their own index into order.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tap is correct when this button's value is the sum. For example, order [2,
                // 0, 3, 1] puts choices[2], a distractor, on this button.
                if (correctAnswer == choices[order.get(0)]){
                    playSound(correctSound);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Marks the current question as correct for updateLifeIcons; for questionIndex
                    // 1 to 5, exactly one of the five checks matches.
                    if (questionIndex == 1){
                        lifeState1 = 1;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 1;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 1;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 1;
                    }
                    if (questionIndex == 5){
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // On a wrong tap, the other buttons' text is parsed back to int to find and
                    // highlight the one holding the sum, so the player sees the right answer
                    // during the delay. Parsing works because each text was set from
                    // String.valueOf of an int.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // Counts the miss; together with correctCount this gives how many questions
                    // have been answered.
                    incorrectCount ++;
                    if (questionIndex == 1){
                        lifeState1 = 2;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 2;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 2;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 2;
                    }
                    if (questionIndex == 5){
                        lifeState5 = 2;
                    }
                }
                // Locks every button so each question takes one answer. They come back only in
                // showQuestion, or on resume while the question is still open.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws the icons at once, so the mark shows during the 2 s wait.
                updateLifeIcons();
                //go to next question after 2 seconds
                // Timer tasks run off the main thread, so the view and state changes are posted
                // back with runOnUiThread. After 2000 ms advanceAfterDelay moves the index on and
                // draws the next question, or, after the fifth, the level result.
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
                // At 1700 ms, 300 ms before the advance, the old numbers start sliding away, ahead
                // of the new numbers being drawn and slid down at 2000 ms. This task still fires
                // while paused; advanceAfterDelay holds back only the advance.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                leftBaseText.startAnimation(slideUpAnimation);
                                rightBaseText.startAnimation(slideUpAnimation);
                                leftExponentText.startAnimation(slideUpAnimation);
                                rightExponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                additionSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as button 1, judged with order.get(1).
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (correctAnswer == choices[order.get(1)]){
                    playSound(correctSound);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionIndex == 1){
                        lifeState1 = 1;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 1;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 1;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 1;
                    }
                    if (questionIndex == 5){
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 2 was wrong, so buttons 1, 3 and 4 are checked for the sum.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount ++;
                    if (questionIndex == 1){
                        lifeState1 = 2;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 2;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 2;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 2;
                    }
                    if (questionIndex == 5){
                        lifeState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // Same 2000 ms advance and 1700 ms slide-up as button 1, both on the shared timer
                // thread.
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
                                leftBaseText.startAnimation(slideUpAnimation);
                                rightBaseText.startAnimation(slideUpAnimation);
                                leftExponentText.startAnimation(slideUpAnimation);
                                rightExponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                additionSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as button 1, judged with order.get(2).
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (correctAnswer == choices[order.get(2)]){
                    playSound(correctSound);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionIndex == 1){
                        lifeState1 = 1;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 1;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 1;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 1;
                    }
                    if (questionIndex == 5){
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
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount ++;
                    if (questionIndex == 1){
                        lifeState1 = 2;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 2;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 2;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 2;
                    }
                    if (questionIndex == 5){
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
                                leftBaseText.startAnimation(slideUpAnimation);
                                rightBaseText.startAnimation(slideUpAnimation);
                                leftExponentText.startAnimation(slideUpAnimation);
                                rightExponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                additionSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as button 1, judged with order.get(3). The other buttons are checked in the
        // order 1, 3, 2, which changes nothing because only one of them holds the sum.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (correctAnswer == choices[order.get(3)]){
                    playSound(correctSound);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount ++;
                    if (questionIndex == 1){
                        lifeState1 = 1;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 1;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 1;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 1;
                    }
                    if (questionIndex == 5){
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
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()) ) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount ++;
                    if (questionIndex == 1){
                        lifeState1 = 2;
                    }
                    if (questionIndex == 2){
                        lifeState2 = 2;
                    }
                    if (questionIndex == 3){
                        lifeState3 = 2;
                    }
                    if (questionIndex == 4){
                        lifeState4 = 2;
                    }
                    if (questionIndex == 5){
                        lifeState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                //go to next question after 2 seconds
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
                                leftBaseText.startAnimation(slideUpAnimation);
                                rightBaseText.startAnimation(slideUpAnimation);
                                leftExponentText.startAnimation(slideUpAnimation);
                                rightExponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                additionSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }
    /**
     * Prepares the screen for questionIndex. For 1 to 5 it resets the result label, re-enables and
     * restyles the buttons, then calls generateQuestion; for 6 it ends the level; any other value
     * does nothing.
     */
    private void showQuestion() {
        // Only the first question starts the slide-up here; for later questions the 1700 ms task
        // in the click handler has already started it.
        if (questionIndex == 1) {
            leftBaseText.startAnimation(slideUpAnimation);
            rightBaseText.startAnimation(slideUpAnimation);
            leftExponentText.startAnimation(slideUpAnimation);
            rightExponentText.startAnimation(slideUpAnimation);
            resultText.startAnimation(slideUpAnimation);
            equalSignText.startAnimation(slideUpAnimation);
            additionSignText.startAnimation(slideUpAnimation);
            // Puts the placeholder back where a correct answer wrote the sum.
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Clears the correct and incorrect highlights left by the previous answer.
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
        // Index 6 is reached only after the fifth answer's 2000 ms delay increments past 5.
        if (questionIndex == 6) {
            finishLevel();
        }
    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next question waits for the pause
     * button to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
        // For example, if question 2 is answered and the game is paused 1 s later, this sets the
        // flag at 2000 ms, and the resume later moves on to question 3.
        if (paused == 1) {
            nextQuestionPending = true;
        } else if (pauseButton.isEnabled()) {
            // Raising the index before showQuestion turns 5 into 6 and so ends the level after the
            // fifth answer.
            questionIndex++;
            showQuestion();
        }
    }

    /**
     * Freezes play for the pause screen; callers cancel the countdown and set paused. It shows the
     * time left and binds the three buttons on that screen.
     */
    private void pauseGame() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        gamePausedLayout = findViewById(R.id.gamePaused);
        gamePausedLayout.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);
        // remainingMillis holds the value from the last tick before the cancel. For example, 65400
        // ms gives 65 s, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);
        // Hides the pause screen without resuming: paused stays 1 and the countdown stays stopped
        // until the pause button is tapped.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                gamePausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(),"Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });
        // Cancels the countdown, which the pause has already stopped, closes this activity and
        // starts the level activity.
        categoryButtonPaused = findViewById(R.id.backTo_Category_Btn_Pause);
        categoryButtonPaused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });
        // Restarts the level by finishing this activity and relaunching it with its own intent,
        // which gives fresh instance fields; the static generators carry over.
        replayButtonPaused = findViewById(R.id.backTo_Replay_Btn_Pause);
        replayButtonPaused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });
        // Redraws the icons from the stored states.
        updateLifeIcons();
    }
    /**
     * Ends the level as lost. It disables the answers and the pause button, which also makes
     * advanceAfterDelay and Back do nothing, stops the countdown and shows the counts and the time
     * used.
     */
    private void showGameFailed() {
        playSound(gameOverSound);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Stopping the countdown keeps onFinish from later laying the time-out screen over this
        // one, and remainingMillis keeps the finishing time for updateUsedTime.
        countDownTimer.cancel();
        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);
        correctTitleFailed = findViewById(R.id.correctTitle);
        correctTitleFailed.setTypeface(typeface);
        correctScoreFailed = findViewById(R.id.correctScore);
        correctScoreFailed.setTypeface(typeface);
        correctScoreFailed.setText(String.valueOf(correctCount));
        incorrectTitleFailed = findViewById(R.id.IncorrectTitle);
        incorrectTitleFailed.setTypeface(typeface);
        incorrectScoreFailed = findViewById(R.id.IncorrectScore);
        incorrectScoreFailed.setTypeface(typeface);
        incorrectScoreFailed.setText(String.valueOf(incorrectCount));
        updateUsedTime();
        // No cancel is needed in these handlers because the countdown was stopped above.
        categoryButtonFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        categoryButtonFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        replayButtonFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        replayButtonFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());

            }
        });
    }
    /**
     * Ends the level as passed. It locks play, shows stars for correctCount, shows the counts and
     * the time used, binds the exit buttons and saves the result.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerView.startAnimation(flowerRotateAnimation);
        countDownTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);
        // Stars: 3 correct lights the middle star, 4 lights the left and middle stars, and 5
        // lights all three; any other count shows three blank stars.
        switch (correctCount) {
            case 3:
                playSound(winOneStarSound);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }
        correctTitleCompleted = findViewById(R.id.GameCompleted_correctTitle);
        correctTitleCompleted.setTypeface(typeface);
        correctScoreCompleted = findViewById(R.id.GameCompleted_correctScore);
        correctScoreCompleted.setTypeface(typeface);
        correctScoreCompleted.setText(String.valueOf(correctCount));
        incorrectTitleCompleted = findViewById(R.id.GameCompleted_IncorrectTitle);
        incorrectTitleCompleted.setTypeface(typeface);
        incorrectScoreCompleted = findViewById(R.id.GameCompleted_IncorrectScore);
        incorrectScoreCompleted.setTypeface(typeface);
        incorrectScoreCompleted.setText(String.valueOf(incorrectCount));
        // Must run before the preferences writes below, because it sets usedTimeString.
        updateUsedTime();
        categoryButtonCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryButtonCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        replayButtonCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayButtonCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());

            }
        });
        // Closes this activity and starts level_selection_sqr_root.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr_root.class);
                startActivity(intent);
            }
        });

        // Milliseconds left plus correct answers, so the time left outweighs the count, which is
        // at most 5. For example, 35000 ms left with 4 correct stores 35004.
        int totalScore = (int) remainingMillis + correctCount;
        //store the level result
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // Three separate edit and apply calls write the correct count, the total and the used time
        // under this level's keys in the private USER_PREF file, replacing any earlier result.
        preferences.edit().putInt("SqrRoot_Level5", correctCount).apply();
        preferences.edit().putInt("SqrRoot_Level5_Total", totalScore).apply();
        preferences.edit().putString("SqrRoot_Level5_UsedTime", usedTimeString).apply();

    }
    /**
     * Chooses the end screen after the fifth answer: 3 or more correct passes and 2 or fewer
     * fails. The two ranges cover every count, so exactly one screen is shown.
     */
    private void finishLevel() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // Resets the buttons to their normal look so the last answer's highlight does not stay
            // under the result screen.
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
     * Starts a new countdown from remainingMillis with 10 ms ticks. It is called from onCreate and
     * on resume, so a pause loses no time.
     */
    private void startTimer () {
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Scales 80000 ms to 100. For example, 40000 ms left gives 50, and integer
                // division makes the value drop one step every 800 ms.
                int progress = (int) (millisUntilFinished / 800);
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;
                // && binds tighter than ||, so each (minutes == 0) && (seconds == N) pair is one
                // condition. The alarm is tied to seconds 18, 14, 10, 6 and 2. With 10 ms ticks,
                // each of those seconds matches on many ticks in a row, so lastWarningSecond lets
                // only the first of them start the alarm.
                if (((minutes == 0) && (seconds == 18) || (minutes == 0) && (seconds == 14) || (minutes == 0) && (seconds == 10) ||
                        (minutes == 0) && (seconds == 6) || (minutes == 0) && (seconds == 2)) && seconds != lastWarningSecond) {
                    //play the alarm sound (on average: every 4 seconds)
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                progressBar.setProgress(progress);
            }

            // Runs when the time left reaches zero: it locks play, shows the time-out screen and
            // binds its buttons. Disabling the pause button also makes any pending
            // advanceAfterDelay do nothing and makes Back ignore presses.
            @Override
            public void onFinish() {
                // feeling bad sound effect
                playSound(gameOverSound);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);
                // Closes this activity and starts the level activity; the countdown has already
                // finished.
                categoryButton = findViewById(R.id.backTo_Category_Btn);
                categoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });
                replayButton = findViewById(R.id.backTo_Replay_Btn);
                replayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());

                    }
                });
                // Redraws the icons so the answered questions stay marked under the time-out
                // screen.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Empties the bar, since the last tick can leave it above zero.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Time spent is the 80000 ms start minus the time left, cut to whole seconds. For example,
     * 53400 ms left gives 26600 ms, which is 26 s, or 00:26. The 80000 must match the starting
     * value of remainingMillis, and both labels are written because either end screen may call
     * this.
     */
    private void updateUsedTime() {
        int usedTimeSeconds = (int) ((80000 - remainingMillis) / 1000);
        int minutes = usedTimeSeconds / 60;
        int seconds = usedTimeSeconds % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        usedTimeCompleted.setText(usedTimeString);
    }

    /**
     * Maps each lifeState to a drawable for that question's three icons: 1 gives the correct icon,
     * 2 the incorrect icon, and any other value the plain icon.
     */
    private void updateLifeIcons() {
        if (lifeState1 == 1) {
            lifeTop1.setBackgroundResource(R.drawable.life_correct);
            lifeMid1.setBackgroundResource(R.drawable.life_correct);
            lifeBottom1.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            lifeTop1.setBackgroundResource(R.drawable.life_incorrect);
            lifeMid1.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop1.setBackgroundResource(R.drawable.life);
            lifeMid1.setBackgroundResource(R.drawable.life);
            lifeBottom1.setBackgroundResource(R.drawable.life);
        }
        if (lifeState2 == 1) {
            lifeTop2.setBackgroundResource(R.drawable.life_correct);
            lifeMid2.setBackgroundResource(R.drawable.life_correct);
            lifeBottom2.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            lifeTop2.setBackgroundResource(R.drawable.life_incorrect);
            lifeMid2.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop2.setBackgroundResource(R.drawable.life);
            lifeMid2.setBackgroundResource(R.drawable.life);
            lifeBottom2.setBackgroundResource(R.drawable.life);
        }
        if (lifeState3 == 1) {
            lifeTop3.setBackgroundResource(R.drawable.life_correct);
            lifeMid3.setBackgroundResource(R.drawable.life_correct);
            lifeBottom3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            lifeTop3.setBackgroundResource(R.drawable.life_incorrect);
            lifeMid3.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop3.setBackgroundResource(R.drawable.life);
            lifeMid3.setBackgroundResource(R.drawable.life);
            lifeBottom3.setBackgroundResource(R.drawable.life);
        }
        if (lifeState4 == 1) {
            lifeTop4.setBackgroundResource(R.drawable.life_correct);
            lifeMid4.setBackgroundResource(R.drawable.life_correct);
            lifeBottom4.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            lifeTop4.setBackgroundResource(R.drawable.life_incorrect);
            lifeMid4.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop4.setBackgroundResource(R.drawable.life);
            lifeMid4.setBackgroundResource(R.drawable.life);
            lifeBottom4.setBackgroundResource(R.drawable.life);
        }
        if (lifeState5 == 1) {
            lifeTop5.setBackgroundResource(R.drawable.life_correct);
            lifeMid5.setBackgroundResource(R.drawable.life_correct);
            lifeBottom5.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            lifeTop5.setBackgroundResource(R.drawable.life_incorrect);
            lifeMid5.setBackgroundResource(R.drawable.life_incorrect);
            lifeBottom5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeTop5.setBackgroundResource(R.drawable.life);
            lifeMid5.setBackgroundResource(R.drawable.life);
            lifeBottom5.setBackgroundResource(R.drawable.life);
        }
    }
    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe brings them back
     * only briefly. These flags exist from KitKat on, which is why the version is checked.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Plays one clip per call. The previous player is reset and released first, so a new clip cuts
     * off the old one instead of overlapping it.
     */
    protected final void playSound(final String sound) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Labels are matched by content with equals, and each known label maps to one raw
        // resource.
        if (sound.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (sound.equals(failSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (sound.equals(correctSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (sound.equals(winSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (sound.equals(winOneStarSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (sound.equals(timeUpSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (sound.equals(gameOverSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        // MediaPlayer.create returns null when the clip cannot be prepared, and in that case start
        // is skipped.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back pauses the game instead of leaving, since super is not called. Setting paused to 1
     * makes the next pause-button tap resume. On the time-out, failed and completed screens the
     * pause button is disabled and could not resume, so Back does nothing there.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Handle the back button press here
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // The countdown is cancelled first so that remainingMillis holds the last tick, which
        // pauseGame then shows.
        countDownTimer.cancel();
        pauseGame();
        paused = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in this order: the layout, the icons and progress bar, the countdown,
        // the pause button, the labels and buttons, and finally the first question.
        super.onCreate(savedInstanceState);

        // Manually lock your Activity to portrait orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //Android version Oreo8.0
            // On Android 8.0 only, the orientation is left unspecified; every other version
            // requests portrait that follows the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.sqr_root_5);
        hideSystemUi();


        //set the font for all text labels
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        // The icons and progress bar are looked up before startTimer because its tick and finish
        // code write to them.
        lifeTop1 = findViewById(R.id.life_1);
        lifeTop2 = findViewById(R.id.life_2);
        lifeTop3 = findViewById(R.id.life_3);
        lifeTop4 = findViewById(R.id.life_4);
        lifeTop5 = findViewById(R.id.life_5);
        lifeMid1 = findViewById(R.id.life1);
        lifeMid2 = findViewById(R.id.life2);
        lifeMid3 = findViewById(R.id.life3);
        lifeMid4 = findViewById(R.id.life4);
        lifeMid5 = findViewById(R.id.life5);
        lifeBottom1 = findViewById(R.id.life01);
        lifeBottom2 = findViewById(R.id.life02);
        lifeBottom3 = findViewById(R.id.life03);
        lifeBottom4 = findViewById(R.id.life04);
        lifeBottom5 = findViewById(R.id.life05);
        progressBar = findViewById(R.id.progressbar);

        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                // paused decides the direction: 1 resumes and 0 pauses.
                if (paused == 1){
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    paused = 0;
                    // Restarts from the saved remainingMillis; the old countdown was cancelled
                    // when the game was paused.
                    startTimer();
                    gamePausedLayout.setVisibility(View.GONE);
                    // The answers come back only while this question is unanswered; a question
                    // change that came due while paused runs now.
                    if (correctCount + incorrectCount < questionIndex) {
                        // For example, on question 3 with two answers so far, 2 < 3 re-enables the
                        // buttons; after question 3 is answered, 3 < 3 fails and the buttons stay
                        // locked until showQuestion.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    if (nextQuestionPending) {
                        nextQuestionPending = false;
                        // Runs the advance that advanceAfterDelay deferred, with the same
                        // increment and showQuestion call it would have made.
                        questionIndex++;
                        showQuestion();
                    }
                }
                else {
                    // Pausing sets the flag, shows the play icon, stops the countdown and then
                    // builds the pause screen.
                    paused = 1;
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    pauseGame();
                }
            }
        });
        // Both used-time labels are found here because updateUsedTime writes to both, whichever
        // end screen is shown.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        usedTimeCompleted = findViewById(R.id.GameCompleted_usedTime);
        usedTimeCompleted.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        // Animations are loaded once and reused by every slide and by the flower on the completed
        // screen.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        leftBaseText = findViewById(R.id.GameOperation_1);
        leftBaseText.setTypeface(typeface);
        rightBaseText = findViewById(R.id.GameOperation_2);
        rightBaseText.setTypeface(typeface);
        leftExponentText = findViewById(R.id.GameOperation_1_cube_root);
        leftExponentText.setTypeface(typeface);
        rightExponentText = findViewById(R.id.GameOperation_2_cube_root);
        rightExponentText.setTypeface(typeface);
        resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);
        sqrRootSign = findViewById(R.id.sqrRoot_Sign);
        sqrRootSign.setTypeface(typeface);
        sqrRootSignTop = findViewById(R.id.sqrRoot_Sign_Top);
        sqrRootSignTop.setTypeface(typeface);
        sqrRootSign1 = findViewById(R.id.sqrRoot_Sign_1);
        sqrRootSign1.setTypeface(typeface);
        sqrRootSignTop1 = findViewById(R.id.sqrRoot_Sign_Top_1);
        sqrRootSignTop1.setTypeface(typeface);
        equalSignText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignText.setTypeface(typeface);
        additionSignText = findViewById(R.id.GameOperation_symbole_Additional);
        additionSignText.setTypeface(typeface);


        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        // The answer buttons get the game font and a black text shadow.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton4= findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0,2, Color.BLACK);
        // questionIndex must be 1, and every view must already be found, before this first
        // showQuestion call.
        questionIndex = 1;
        showQuestion();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and drops waiting delay tasks so they do not act on a destroyed
        // screen, then releases the player.
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies immersive mode again whenever the activity returns to the front.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, for example after the bars were swiped in, the fullscreen and bar
        // flags are applied again.
        if (hasFocus) {
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
