/*
 * Runs one timed round of five multiple-choice questions, each asking for a factor from 1 to 6
 * times the difference of two numbers from 1 to 18, with the answer and three nearby wrong values
 * shuffled onto four buttons. An 80-second CountDownTimer runs beside the questions; pausing
 * cancels it, and resuming builds a new one from the stored remaining time. Each answer sets that
 * round's state and redraws the life icons, then a background Timer posts the slide-up and the
 * round advance back to the UI thread, where prepareRound either draws the next question or, after
 * round five, shows a completed or failed panel. The pause button's enabled state serves as the
 * game-over flag, because every ending disables it and the round and back-key paths check it. A
 * completed game writes the correct count, a time-plus-correct total and the used time to shared
 * preferences.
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
 * Keeps all game state in instance fields, read and written on the UI thread; the delayed tasks on
 * the background Timer reach it only through runOnUiThread.
 */
public class multiplication_9 extends AppCompatActivity {

    //declare stuff for the game
    TextView operand1Text, operand2Text, operand3Text, resultText, equalSymbolText, leftBracketText, rightBracketText, additionalSymbolText, additionalSymbolText2;
    /**
     * The used-time labels are written by updateUsedTime, once on the failed panel and once on the
     * completed panel.
     */
    TextView levelCountLabel, levelCountTotalLabel, usedTimeLabel, completedUsedTimeLabel;
    TextView remainingTimeText, remainingTimeTitle;
    /**
     * Looked up only when the time-out or failed panel is first shown, so these stay null until
     * the game ends that way.
     */
    TextView timeOutTitle, failedCorrectTitle, failedCorrectScore, failedIncorrectTitle, failedIncorrectScore;
    /**
     * Looked up only inside showGameCompleted, so they are null while the game is running.
     */
    TextView completedCorrectTitle, completedCorrectScore, completedIncorrectTitle, completedIncorrectScore;
    ProgressBar timeProgressBar;

    Button answerButton1, answerButton2, answerButton3, answerButton4;
    /**
     * The exit, replay and category buttons here are found and wired only when the pause or
     * time-out panel opens; the pause button is wired in onCreate.
     */
    ImageButton pauseButton, exitButton, replayButton, categoryButton;
    ImageButton failedCategoryButton, failedReplayButton;
    ImageButton pauseCategoryButton, pauseReplayButton;
    ImageButton completedCategoryButton, completedReplayButton;
    ImageButton nextLevelButton;
    ImageView flowerImage;
    ImageView starView1, starView2, starView3;
    /**
     * Each round has three icons, one in each of these rows, and updateLives always sets the three
     * icons of a round to the same picture.
     */
    ImageView round1LifeA, round2LifeA, round3LifeA, round4LifeA, round5LifeA;
    ImageView round1LifeB, round2LifeB, round3LifeB, round4LifeB, round5LifeB;
    ImageView lifeImage01, lifeImage02, lifeImage03, lifeImage04, lifeImage05;

    LinearLayout pauseLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;

    Typeface typeface;
    Animation flowerRotateAnimation, slideUpAnimation, slideDownAnimation;

    /**
     * The three wrong options for the current question; generateQuestion picks them so that none
     * equals correctAnswer.
     */
    int answerValue1, answerValue2, answerValue3;
    /**
     * The product factor * (larger - smaller), so it lies between 0 (equal operands) and 6 * 17 =
     * 102.
     */
    int correctAnswer;

    //stater of correct, incorrect and total question
    int correctCount = 0;
    /**
     * Raised once per answered round, so correctCount plus incorrectCount is the number of rounds
     * answered so far.
     */
    int incorrectCount = 0;
    int totalQuestions = 5;

    /**
     * Static, so all instances of this activity draw from the same three generators.
     */
    private static Random randomFactor = new Random();
    private static Random randomOperandA = new Random();
    private static Random randomOperandB = new Random();

    /**
     * Kept as fields so the question on screen and the answer check use the same numbers.
     */
    int factor, largerOperand, smallerOperand;

    private CountDownTimer countDownTimer;
    /**
     * Overwritten on every tick, so a resumed timer, the pause screen, the used time and the saved
     * score all see the latest value; the 80000 in updateUsedTime must change together with this
     * starting value.
     */
    private long remainingTimeMillis = 80000; // 80 seconds in milliseconds
    /**
     * True from pause until the pause button resumes; prepareRound checks it to hold back round
     * changes.
     */
    private boolean isPaused = false;
    // Set when a round change comes due while paused, so that resuming shows it.
    private boolean roundPending = false;
    // The last warning second the time-up clip was started for.
    private int lastWarningSecond = -1;
    // Runs the delayed round change and slide-up after each answer.
    private final Timer roundTimer = new Timer();

    /**
     * Filled by updateUsedTime; showGameCompleted saves it, so updateUsedTime must run before the
     * save.
     */
    String usedTimeText;

    SharedPreferences prefs;

    /**
     * Rounds 1 to 5 carry a question and round 6 triggers the result; the click tasks raise it by
     * one after each answer.
     */
    int round;
    /**
     * Per-round state: 0 means not yet answered, 1 answered correctly, 2 answered wrongly.
     * updateLives and the resume check in the pause listener read these.
     */
    int roundState1 = 0;
    int roundState2 = 0;
    int roundState3 = 0;
    int roundState4 = 0;
    int roundState5 = 0;

    /**
     * Only one clip plays at a time, because each playSound call resets and releases the current
     * player before creating the next.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Maps one of the sound-name fields below to a raw resource, creates a player for it and
     * starts it at once.
     */
    protected final void playSound(String soundName) {
        // Releasing first stops any clip still playing, so a new sound cuts off the previous one
        // rather than overlapping it.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        int soundResourceId = 0;

        // The names are matched with equals against the fields declared below; those fields are
        // set by instance initialisers before any method can run, so they are never null here.
        if (soundName.equals(soundClick)) {
            soundResourceId = R.raw.click;
        } else if (soundName.equals(soundFail)) {
            soundResourceId = R.raw.fail_buzzer;
        } else if (soundName.equals(soundCorrect)) {
            soundResourceId = R.raw.yousogood;
        } else if (soundName.equals(soundWin)) {
            soundResourceId = R.raw.win_sound;
        } else if (soundName.equals(soundWinOneStar)) {
            soundResourceId = R.raw.kid_cheerring;
        } else if (soundName.equals(soundTimeUp)) {
            soundResourceId = R.raw.time_up;
        } else if (soundName.equals(soundGameOver)) {
            soundResourceId = R.raw.gameover;
        }

        // an unknown sound name creates no new player
        if (soundResourceId != 0) {
            mediaPlayer = MediaPlayer.create(this, soundResourceId);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    //declare name for the sound effect
    String soundClick = "click!";
    /**
     * playSound uses these strings only as keys, so only their equality to the argument matters.
     */
    String soundFail = "failed!";
    String soundCorrect = "correct!";
    String soundWin = "win";
    String soundWinOneStar = "win 1 star";
    String soundTimeUp = "time up!";
    String soundGameOver = "Game Over!";

    /**
     * Picks new numbers, fills the expression and the four buttons, slides the expression in and
     * installs fresh click listeners for this question.
     */
    private void generateQuestion() {

        //prepare new question for the game
        factor = randomFactor.nextInt(6) + 1; // Range from 1 to 6
        int operandA = randomOperandA.nextInt(18) + 1; // Range from 1 to 18
        int operandB = randomOperandB.nextInt(18) + 1; // Range from 1 to 18

        // Equal operands fall to the else branch, and then the difference below is 0.
        if (operandA > operandB) {
            largerOperand = operandA;
            smallerOperand = operandB;
        } else {
            largerOperand = operandB;
            smallerOperand = operandA;
        }

        // Calculate the correct answer
        int difference = largerOperand - smallerOperand;
        // Example: factor 3 with operands 12 and 5 gives larger 12, smaller 5, difference 7 and
        // correctAnswer 21.
        correctAnswer = factor * difference;

        // Generate three incorrect answers for the multiple-choice options
        if (correctAnswer == 0) {
            answerValue1 = 1;
            answerValue2 = 2;
            answerValue3 = 3;
        } else {
            // An answer of 1 gets 2, 3 and 4 in place of the 0 that correctAnswer - 1 would give.
            if (correctAnswer == 1) {
                answerValue1 = 2;
                answerValue2 = 3;
                answerValue3 = 4;
            } else {
                // From 21 this gives 22, 23 and 20; all four options are distinct, so exactly one
                // button holds the right value.
                answerValue1 = correctAnswer + 1;
                answerValue2 = correctAnswer + 2;
                answerValue3 = correctAnswer - 1;
            }
        }

        //set string in textview
        operand1Text.setText(String.valueOf(factor));
        // The larger operand always goes in the second slot and the smaller in the third, so the
        // displayed difference is never negative.
        operand2Text.setText(String.valueOf(largerOperand));
        operand3Text.setText(String.valueOf(smallerOperand));
        // Shows the current round number, 1 to 5, in the level counter.
        levelCountLabel.setText(String.valueOf(round));

        //shuffle the options of the answer buttons
        int[] answerValues = {correctAnswer, answerValue1, answerValue2, answerValue3};
        final ArrayList<Integer> answerOrder = new ArrayList<>();
        // A new Random per question is used only for the order of the buttons.
        Random rand = new Random();
        boolean correctAnswerAdded = false;
        // Draws indices until four distinct ones are collected, so answerOrder ends as a shuffled
        // permutation of 0 to 3. Since no wrong value equals the correct one, only index 0 passes
        // the correct-value test, and only once.
        while (answerOrder.size() <= 3) {
            int index = rand.nextInt(4);

            if (!answerOrder.contains(index)) {

                if (answerValues[index] == correctAnswer) {
                    if (!correctAnswerAdded) {
                        answerOrder.add(index);
                        correctAnswerAdded = true;
                    }
                } else {
                    answerOrder.add(index);
                }
            }
        }

        if (!correctAnswerAdded) {
            answerOrder.set(rand.nextInt(answerOrder.size()), 0);
        }

        // Button n shows answerValues[answerOrder.get(n - 1)]; with values {21, 22, 23, 20} and
        // order [2, 0, 3, 1] the buttons read 23, 21, 20 and 22.
        answerButton1.setText(String.valueOf(answerValues[answerOrder.get(0)]));
        answerButton2.setText(String.valueOf(answerValues[answerOrder.get(1)]));
        answerButton3.setText(String.valueOf(answerValues[answerOrder.get(2)]));
        answerButton4.setText(String.valueOf(answerValues[answerOrder.get(3)]));
        // The same slide-down animation is started on every part of the expression so the new
        // question enters as one piece.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        operand3Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        leftBracketText.startAnimation(slideDownAnimation);
        rightBracketText.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        additionalSymbolText2.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        //set onclick event listener to process the click event if user press the correct/incorrect button
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first button shows position 0 of the shuffled order, so comparing that value
                // with correctAnswer decides the tap.
                if (correctAnswer == answerValues[answerOrder.get(0)]) {

                    playSound(soundCorrect);
                    // The answer appears in place of the question mark only on a correct tap.
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Only the branch matching the current round sets a state; the value 1 makes
                    // updateLives draw that round's icons as correct.
                    if (round == 1) roundState1 = 1;
                    if (round == 2) roundState2 = 1;
                    if (round == 3) roundState3 = 1;
                    if (round == 4) roundState4 = 1;
                    if (round == 5) roundState5 = 1;

                } else {

                    playSound(soundFail);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // The other labels are parsed back to ints to find the button holding the
                    // right answer; this works because every label was written from an int with
                    // String.valueOf.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    // The value 2 marks the round as wrong for updateLives and stops the resume
                    // path from re-enabling the buttons.
                    if (round == 1) roundState1 = 2;
                    if (round == 2) roundState2 = 2;
                    if (round == 3) roundState3 = 2;
                    if (round == 4) roundState4 = 2;
                    if (round == 5) roundState5 = 2;
                }

                // All four buttons are disabled at once so further taps cannot count again while
                // the round change is pending.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws the life icons at once so the new round state shows during the
                // two-second wait.
                updateLives();

                // The task runs on the Timer's background thread, so it hands the round change to
                // the UI thread with runOnUiThread, since views and round are used there.
                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The round is raised before prepareRound, so after round 5 it
                                // becomes 6 and the result is shown; if the game is paused,
                                // prepareRound defers the change with the round already raised.
                                round++;
                                prepareRound();
                            }
                        });
                    }
                }, 2000); // Delay in milliseconds (2000 milliseconds = 2 second)

                // Scheduled on the same Timer 300 ms before the round change, so the old
                // expression starts sliding out before the next question slides in.
                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                operand3Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // Delay in milliseconds
            }
        });
        // Same flow as the first button, but for position 1 of the shuffled order; on a wrong tap
        // it checks buttons 1, 3 and 4 for the right value.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correctAnswer == answerValues[answerOrder.get(1)]) {

                    playSound(soundCorrect);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) roundState1 = 1;
                    if (round == 2) roundState2 = 1;
                    if (round == 3) roundState3 = 1;
                    if (round == 4) roundState4 = 1;
                    if (round == 5) roundState5 = 1;

                } else {

                    playSound(soundFail);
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
                    incorrectCount++;
                    if (round == 1) roundState1 = 2;
                    if (round == 2) roundState2 = 2;
                    if (round == 3) roundState3 = 2;
                    if (round == 4) roundState4 = 2;
                    if (round == 5) roundState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLives();

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                round++;
                                prepareRound();
                            }
                        });
                    }
                }, 2000); // Delay in milliseconds (2000 milliseconds = 2 second)

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                operand3Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // Delay in milliseconds
            }
        });
        // Same flow as the first button, for position 2 of the shuffled order.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correctAnswer == answerValues[answerOrder.get(2)]) {

                    playSound(soundCorrect);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) roundState1 = 1;
                    if (round == 2) roundState2 = 1;
                    if (round == 3) roundState3 = 1;
                    if (round == 4) roundState4 = 1;
                    if (round == 5) roundState5 = 1;

                } else {

                    playSound(soundFail);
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
                    incorrectCount++;
                    if (round == 1) roundState1 = 2;
                    if (round == 2) roundState2 = 2;
                    if (round == 3) roundState3 = 2;
                    if (round == 4) roundState4 = 2;
                    if (round == 5) roundState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLives();

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                round++;
                                prepareRound();
                            }
                        });
                    }
                }, 2000); // Delay in milliseconds (2000 milliseconds = 2 second)

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                operand3Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // Delay in milliseconds
            }
        });
        // Same flow as the first button, for position 3 of the shuffled order; its wrong-tap check
        // visits buttons 1, 3 and 2.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correctAnswer == answerValues[answerOrder.get(3)]) {

                    playSound(soundCorrect);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (round == 1) roundState1 = 1;
                    if (round == 2) roundState2 = 1;
                    if (round == 3) roundState3 = 1;
                    if (round == 4) roundState4 = 1;
                    if (round == 5) roundState5 = 1;

                } else {

                    playSound(soundFail);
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
                    incorrectCount++;
                    if (round == 1) roundState1 = 2;
                    if (round == 2) roundState2 = 2;
                    if (round == 3) roundState3 = 2;
                    if (round == 4) roundState4 = 2;
                    if (round == 5) roundState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLives();

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                round++;
                                prepareRound();
                            }
                        });
                    }
                }, 2000); // Delay in milliseconds (2000 milliseconds = 2 second)

                roundTimer.schedule(new TimerTask() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                operand3Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // Delay in milliseconds
            }
        });
    }

    /**
     * Rounds 1 to 5 reset the result mark and the buttons, then draw a question. Round 6 ends the
     * game. Any other value does nothing. While paused the round waits for resume, and once the
     * game has ended (pause button disabled) nothing happens.
     */
    private void prepareRound() {
        // A disabled pause button means the game has ended by result or timeout, so late round
        // changes from the Timer are dropped here.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // The round number has already been advanced; roundPending makes the resume path in the
        // pause listener call this method again.
        if (isPaused) {
            roundPending = true;
            return;
        }
        // The five question branches are identical: they put the question mark back, re-enable the
        // buttons, restore the four normal backgrounds over the last round's correct or wrong
        // marks, and draw a new question. A round of 0 or above 6 matches no branch and does
        // nothing.
        if (round == 1) {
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
        if (round == 2) {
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
        if (round == 3) {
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
        if (round == 4) {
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
        if (round == 5) {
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
        // Round 6 comes after the fifth answer, so all five round states are set when the result
        // is shown.
        if (round == 6) {
            showResult();
        }
    }

    /**
     * Opens the pause panel; the answer buttons stay disabled until the resume path decides
     * whether to re-enable them.
     */
    private void showPauseScreen() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The panel and its views are looked up each time the pause screen opens, which also sets
        // the fields used by the resume path.
        pauseLayout = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Convert remaining time to minutes and seconds
        int minutes = (int) (remainingTimeMillis / 1000) / 60;
        int seconds = (int) (remainingTimeMillis / 1000) % 60;
        String remainingTimeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeText.setText(remainingTimeFormatted);

        // Exit only hides the panel; the timer stays cancelled and isPaused stays true, so the
        // game continues only through the pause button.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                pauseLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                // The timer is cancelled before finishing so no further tick or finish callback
                // runs; onDestroy also cancels it and the round Timer.
                countDownTimer.cancel();
                finish();
                // Opens the level screen as a new activity after this one finishes.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                countDownTimer.cancel();
                finish();
                // Relaunching with this activity's own intent starts a fresh instance, so every
                // counter and round state starts over.
                startActivity(getIntent());
            }
        });

        // Redraws the icons so the set on the pause panel shows the current round states.
        updateLives();

    }

    /**
     * Reached from showResult when at most two answers were right; it ends the game and shows the
     * failed panel with both counts and the used time.
     */
    private void showGameFailed() {
        playSound(soundGameOver);
        // Disabling the pause button marks the game as over for prepareRound and onBackPressed.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling freezes remainingTimeMillis, which updateUsedTime reads a few lines below.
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
        // Fills usedTimeText and both used-time labels from the time left when the timer stopped.
        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                // Unlike the pause panel, these buttons do not cancel the timer, since it was
                // already cancelled above.
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                startActivity(getIntent());
            }
        });

    }

    /**
     * Reached from showResult with at least three correct answers; it ends the game, shows the
     * completed panel and saves the result.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // The flower animation starts as the completed panel appears.
        flowerImage.startAnimation(flowerRotateAnimation);
        countDownTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starView1 = findViewById(R.id.GameCompleted_starResult1);
        starView2 = findViewById(R.id.GameCompleted_starResult2);
        starView3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow the correct count: 3 fills the middle star, 4 the left and middle, and 5
        // all three, each with its own sound.
        switch (correctCount) {
            case 3:
                playSound(soundWinOneStar);
                starView1.setBackgroundResource(R.drawable.star_blank_left);
                starView2.setBackgroundResource(R.drawable.star_completed_middle);
                starView3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(soundWin);
                starView1.setBackgroundResource(R.drawable.star_completed_left);
                starView2.setBackgroundResource(R.drawable.star_completed_middle);
                starView3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(soundWin);
                starView1.setBackgroundResource(R.drawable.star_completed_left);
                starView2.setBackgroundResource(R.drawable.star_completed_middle);
                starView3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                starView1.setBackgroundResource(R.drawable.star_blank_left);
                starView2.setBackgroundResource(R.drawable.star_blank_middle);
                starView3.setBackgroundResource(R.drawable.star_blank_right);
                break;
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
        // Must run before the preference writes below, since it sets the usedTimeText they store.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                startActivity(getIntent());
            }
        });
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Goes to the multiplication level selection screen instead of the level screen used by
        // the category button.
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(intent);
            }
        });

        // Remaining milliseconds plus correct answers; 42,350 ms left with 4 correct gives 42,354.
        // The time is at most 80,000, so the int cast keeps the value.
        int totalScore = (int) remainingTimeMillis + correctCount;

        // Each edit is applied separately and overwrites the stored value for its key, whatever it
        // held before.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Mul_Level9", correctCount).apply();
        prefs.edit().putInt("Mul_Level9_Total", totalScore).apply();
        prefs.edit().putString("Mul_Level9_UsedTime", usedTimeText).apply();
    }

    /**
     * The two tests cover every count exactly once, so one of the two panels is always shown.
     */
    private void showResult() {
        if ((correctCount >= 3)) {

            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // Restores the normal backgrounds so the last round's correct or wrong colours are not
            // left on the buttons behind the panel.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            showGameCompleted();
        }
        if ((correctCount <= 2)) {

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
     * Builds a new CountDownTimer from the current remaining time, so a resume continues where the
     * pause stopped; callers cancel the previous timer before pausing, and this replaces the
     * field.
     */
    private void startCountdown() {

        // A 10 ms tick interval keeps the progress bar and stored time close to real time.
        countDownTimer = new CountDownTimer(remainingTimeMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Stored each tick so pausing, the used time and the score use the latest
                // remaining time.
                remainingTimeMillis = millisUntilFinished;
                // Divides by 800, so the full 80,000 ms gives 100 and 40,000 ms gives 50, falling
                // to 0 at the end.
                int progressTime = (int) (millisUntilFinished / 800);

                int minutes = (int) (remainingTimeMillis / 1000) / 60;
                int seconds = (int) (remainingTimeMillis / 1000) % 60;

                // & binds tighter than ||, so each pair means "0 minutes and this second".
                // Warnings fall at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks, each
                // condition holds for about a whole second of ticks, so the clip is started only
                // on the first of them.
                if (((minutes == 0)&(seconds == 18) || (minutes == 0)&(seconds == 14)
                    || (minutes == 0)&(seconds == 10) || (minutes == 0)&(seconds == 6) || (minutes == 0)&(seconds == 2))
                    && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(soundTimeUp);
                }
                timeProgressBar.setProgress(progressTime);
            }

            // Time ran out before the result: the game ends on the time-out panel without showing
            // scores or saving anything.
            @Override
            public void onFinish() {
                playSound(soundGameOver);
                // Marks the game as over, so a round change still queued on the Timer returns
                // early in prepareRound.
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                // The time-out title gets the game font when the panel opens.
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                categoryButton = findViewById(R.id.backTo_Category_Btn);
                categoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(soundClick);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });
                replayButton = findViewById(R.id.backTo_Replay_Btn);
                replayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(soundClick);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Redraws the life icons with whatever rounds were answered before the time ran
                // out.
                updateLives();
                pauseButton.setEnabled(false);
                // The last tick can leave the bar slightly above zero, so it is set to empty
                // explicitly.
                timeProgressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Time used is 80,000 ms minus what is left; 42,350 ms left gives 37,650 ms, shown as "00:37".
     */
    private void updateUsedTime() {

        long usedTimeMillis = 80000 - remainingTimeMillis;
        int minutesUsed = (int) (usedTimeMillis / 1000) / 60;
        int secondsUsed = (int) (usedTimeMillis / 1000) % 60;
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutesUsed, secondsUsed);

        usedTimeLabel.setText(usedTimeText);
        // Both labels are written because this runs for the failed panel and for the completed
        // panel alike.
        completedUsedTimeLabel.setText(usedTimeText);
    }

    /**
     * Sets the three icons of each round from its state: 1 draws the correct icon, 2 the wrong
     * icon, and any other value, including the unanswered 0, the plain icon.
     */
    private void updateLives() {
        if (roundState1 == 1) {
            round1LifeA.setBackgroundResource(R.drawable.life_correct);
            round1LifeB.setBackgroundResource(R.drawable.life_correct);
            lifeImage01.setBackgroundResource(R.drawable.life_correct);
        }
        else if (roundState1 == 2) {
            round1LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round1LifeB.setBackgroundResource(R.drawable.life_incorrect);
            lifeImage01.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            round1LifeA.setBackgroundResource(R.drawable.life);
            round1LifeB.setBackgroundResource(R.drawable.life);
            lifeImage01.setBackgroundResource(R.drawable.life);
        }
        if (roundState2 == 1) {
            round2LifeA.setBackgroundResource(R.drawable.life_correct);
            round2LifeB.setBackgroundResource(R.drawable.life_correct);
            lifeImage02.setBackgroundResource(R.drawable.life_correct);
        }
        else if (roundState2 == 2) {
            round2LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round2LifeB.setBackgroundResource(R.drawable.life_incorrect);
            lifeImage02.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            round2LifeA.setBackgroundResource(R.drawable.life);
            round2LifeB.setBackgroundResource(R.drawable.life);
            lifeImage02.setBackgroundResource(R.drawable.life);
        }
        if (roundState3 == 1) {
            round3LifeA.setBackgroundResource(R.drawable.life_correct);
            round3LifeB.setBackgroundResource(R.drawable.life_correct);
            lifeImage03.setBackgroundResource(R.drawable.life_correct);
        }
        else if (roundState3 == 2) {
            round3LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round3LifeB.setBackgroundResource(R.drawable.life_incorrect);
            lifeImage03.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            round3LifeA.setBackgroundResource(R.drawable.life);
            round3LifeB.setBackgroundResource(R.drawable.life);
            lifeImage03.setBackgroundResource(R.drawable.life);
        }
        if (roundState4 == 1) {
            round4LifeA.setBackgroundResource(R.drawable.life_correct);
            round4LifeB.setBackgroundResource(R.drawable.life_correct);
            lifeImage04.setBackgroundResource(R.drawable.life_correct);
        }
        else if (roundState4 == 2) {
            round4LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round4LifeB.setBackgroundResource(R.drawable.life_incorrect);
            lifeImage04.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            round4LifeA.setBackgroundResource(R.drawable.life);
            round4LifeB.setBackgroundResource(R.drawable.life);
            lifeImage04.setBackgroundResource(R.drawable.life);
        }
        if (roundState5 == 1) {
            round5LifeA.setBackgroundResource(R.drawable.life_correct);
            round5LifeB.setBackgroundResource(R.drawable.life_correct);
            lifeImage05.setBackgroundResource(R.drawable.life_correct);
        }
        else if (roundState5 == 2) {
            round5LifeA.setBackgroundResource(R.drawable.life_incorrect);
            round5LifeB.setBackgroundResource(R.drawable.life_incorrect);
            lifeImage05.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            round5LifeA.setBackgroundResource(R.drawable.life);
            round5LifeB.setBackgroundResource(R.drawable.life);
            lifeImage05.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
     * briefly.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The back key pauses the game instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        // After the game ends the back key is ignored, so only the panel buttons lead away from
        // this screen.
        if (!pauseButton.isEnabled()) {
            return; // the game has ended, there is nothing to pause
        }
        // Switches the pause button to its play picture, as the pause listener does.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn); //set button
        countDownTimer.cancel();
        showPauseScreen();
        // Set after the panel opens, matching the pause branch of the pause button listener.
        isPaused = true;
    }

    /**
     * Sets up the window, finds the views, starts the countdown and opens round 1; the view fields
     * the later methods use must all be found here first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set orientation portrait for the game
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //Only API level 26 so leave screen orientation unspecified
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            //Any API level other than 26 so set screen orientation portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        //disapear navigation bar
        setContentView(R.layout.multiplication_9);
        // Called after the layout is set, so the flags apply to the window content.
        hideSystemUi();

        // Loaded before any view is found, since most views below get this typeface.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // These icons are found before the game starts because updateLives touches all fifteen.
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
        lifeImage01 = findViewById(R.id.life01);
        lifeImage02 = findViewById(R.id.life02);
        lifeImage03 = findViewById(R.id.life03);
        lifeImage04 = findViewById(R.id.life04);
        lifeImage05 = findViewById(R.id.life05);

        // Found before the countdown starts because each tick writes to the progress bar.
        timeProgressBar = findViewById(R.id.progressbar);
        startCountdown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playSound(soundClick);

                // Resume path: a new timer starts from the stored remaining time and the panel is
                // hidden.
                if (isPaused == true) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pauseLayout.setVisibility(View.GONE);
                    isPaused = false;
                    // A round change held during the pause is shown now. An answered round keeps
                    // its buttons disabled until then.
                    if (roundPending) {
                        roundPending = false;
                        prepareRound();
                    } else if (round == 1 && roundState1 == 0 || round == 2 && roundState2 == 0 || round == 3 && roundState3 == 0
                            || round == 4 && roundState4 == 0 || round == 5 && roundState5 == 0) {
                        // Re-enabled only when the current round is still unanswered; if it was
                        // answered and its round change is still waiting on the Timer, the buttons
                        // stay disabled and prepareRound enables them when it runs.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    // Pause path: the timer is cancelled, which keeps remainingTimeMillis at its
                    // last tick value for the resume.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn); //set button
                    countDownTimer.cancel();
                    showPauseScreen();
                    isPaused = true;
                }
            }
        });

        usedTimeLabel = findViewById(R.id.usedTime);
        usedTimeLabel.setTypeface(typeface);
        completedUsedTimeLabel = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeLabel.setTypeface(typeface);
        flowerImage = findViewById(R.id.flowerRotating);
        // The animations are loaded once here and reused for every question and for the completed
        // panel.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);
        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);
        operand3Text = findViewById(R.id.GameOperation_3);
        operand3Text.setTypeface(typeface);
        resultText = findViewById(R.id.GameOperation_4);
        resultText.setTypeface(typeface);
        leftBracketText = findViewById(R.id.vongLeft);
        leftBracketText.setTypeface(typeface);
        rightBracketText = findViewById(R.id.vongRight);
        rightBracketText.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        additionalSymbolText2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbolText2.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        levelCountLabel = findViewById(R.id.levelCount);
        levelCountLabel.setTypeface(typeface);
        levelCountTotalLabel = findViewById(R.id.levelCountTotal);
        levelCountTotalLabel.setTypeface(typeface);
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // The same black shadow goes on all four answer buttons.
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

        // Round 1 is set before prepareRound, which draws the first question.
        round = 1;
        prepareRound();
    }

    /**
     * Stops every timer and sound so no callback touches views after the activity is gone.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        // Cancelling the round Timer drops any queued round change or slide-up, and its background
        // thread ends.
        roundTimer.cancel();
        // The player is released and cleared so no later playSound call reuses it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the system bars again whenever the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Re-applies the full-screen settings each time the window gets focus back, for example after
     * a dialog or the notification shade.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This replaces the flags set by hideSystemUi with immersive sticky and hidden
            // navigation only.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
