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
 * Activity state lives in fields shared by the click listeners, the countdown callbacks and the
 * round timer tasks; all of them touch views, so the timer tasks post their work to the UI thread
 * before changing any of it.
 */
public class division_8 extends AppCompatActivity {

    /**
     * The four answer slots; generateQuestion rewrites their text every round, and the
     * wrong-answer branches read that text back as integers to find which button holds the correct
     * value.
     */
    Button answerButton1,
            answerButton2,
            answerButton3,
            answerButton4;

    /**
     * Target of the rotation animation, started only when the level is completed.
     */
    ImageView flowerView;

    ImageButton exitPauseButton,
            pauseButton,
            pauseCategoryButton,
            pauseReplayButton,
            timeOutCategoryButton,
            timeOutReplayButton,
            failedCategoryButton,
            failedReplayButton,
            completedCategoryButton,
            completedReplayButton,
            completedNextLevelButton;

    /**
     * Overlays for the time-out, failed, completed and pause states; each is looked up with
     * findViewById only when first shown, so each stays null until then. A non-null timeOutLayout
     * is also what advanceRound reads as time having run out.
     */
    LinearLayout timeOutLayout,
            failedLayout,
            completedLayout,
            pauseLayout;

    /**
     * Texts on the pause and result overlays; they are bound lazily by the method that shows their
     * overlay, except the two used-time texts, which onCreate binds so showUsedTime can write
     * both.
     */
    TextView remainingTimeText,
            remainingTimeTitle,

            timeOutTitle,

            failedCorrectTitle,
            failedCorrectScore,

            failedIncorrectTitle,
            failedIncorrectScore,

            usedTimeText,

            completedCorrectTitle,
            completedCorrectScore,

            completedIncorrectTitle,
            completedIncorrectScore,
            completedUsedTimeText;

    /**
     * Stars on the completed overlay, plus three parallel sets (A, B, C) of per-round markers;
     * updateLifeIcons keeps the three markers of a round showing the same state.
     */
    ImageView completedStar1,
            completedStar2,
            completedStar3,

            lifeRound1A,
            lifeRound2A,
            lifeRound3A,
            lifeRound4A,
            lifeRound5A,

            lifeRound1B,
            lifeRound2B,
            lifeRound3B,
            lifeRound4B,
            lifeRound5B,

            lifeRound1C,

            lifeRound2C,
            lifeRound3C,
            lifeRound4C,
            lifeRound5C;

    /**
     * Set from remainingTimeMillis / 800 on every tick, so 80000 ms gives 100 and the value falls
     * toward 0 as the clock runs down.
     */
    ProgressBar timerProgressBar;

    /**
     * Opened only when a level is completed, to store that level's result.
     */
    SharedPreferences preferences;

    /**
     * Loaded once in onCreate and reused for every question and for the completed overlay.
     */
    Animation slideUpAnimation,
            slideDownAnimation,
            flowerRotateAnimation;

    /**
     * 1-based number of the round on screen; 6 means all five questions are done and triggers the
     * final result. Only the 2 s timer tasks increment it, after a click.
     */
    int currentRound;
    /**
     * Always equals the drawn multiplier, because the dividend is built as the multiplier times
     * the same difference it is later divided by.
     */
    int correctAnswer;
    /**
     * Each answered round adds one to exactly one of these two counters, because all buttons are
     * locked after the first click of a round.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int maxRounds = 5;
    /**
     * Distractors derived from correctAnswer; for any answer of 1 or more they differ from it and
     * from each other, which the shuffle in generateQuestion relies on.
     */
    int wrongChoice1;
    int wrongChoice2;
    int wrongChoice3;
    /**
     * Numbers of the current question, related by correctAnswer = dividend / (largerFactor -
     * smallerFactor).
     */
    int dividend = 0;
    int largerFactor = 0;
    int smallerFactor = 0;

    /**
     * Replaced by every startCountdown call; cancel always targets the most recent timer, which is
     * how pausing and the result screens stop the clock.
     */
    private CountDownTimer countDownTimer;
    /**
     * A single background thread runs the delayed round steps of every round; onDestroy cancels
     * it, and a cancelled Timer accepts no new tasks.
     */
    private final Timer roundTimer = new Timer();
    /**
     * Set when a round step fired while paused or after a time-out, so that resuming can run the
     * deferred advanceRound.
     */
    private boolean roundPending = false;
    /**
     * Second at which the last warning sound played; onTick fires about every 10 ms, so without
     * this value one warning second would start a sound on many ticks in a row.
     */
    private long lastWarningSecond = -1;
    /**
     * Refreshed by each tick and kept when the countdown is cancelled, so startCountdown resumes
     * from it and showUsedTime subtracts it from 80000.
     */
    private long remainingTimeMillis = 80000; // 80 s for the whole level
    /**
     * 0 while running and 1 while paused; the pause button toggles it and onBackPressed sets it to
     * 1.
     */
    private int pausedState = 0;
    /**
     * Static, so each of these generators is shared by every instance of this screen, including
     * one restarted by the replay buttons.
     */
    private static Random multiplierRandom = new Random();
    private static Random firstFactorRandom = new Random();
    private static Random secondFactorRandom = new Random();
    /**
     * Written by showUsedTime and stored by showGameCompleted; null until showUsedTime has run.
     */
    String usedTimeString;

    Typeface typeface;
    /**
     * Parts of the question line; all nine slide down when a question appears and slide up 300 ms
     * before the next one, since the slide-out is scheduled at 1700 ms and the next round at 2000
     * ms.
     */
    TextView dividendText,
            largerFactorText,
            smallerFactorText,
            questionMarkText,
            additionalSymbolText1,
            additionalSymbolText2,
            equalSymbolText,
            vongRightText,
            vongLeftText,
            levelCountText,
            levelCountTotalText;

    /**
     * Per-round outcome: 0 unanswered, 1 correct, 2 incorrect. updateLifeIcons draws the markers
     * from these values and isCurrentRoundAnswered reads them on resume.
     */
    int roundResult1 = 0,
            roundResult2 = 0,
            roundResult3 = 0,
            roundResult4 = 0,
            roundResult5 = 0;

    /**
     * At most one player exists at a time; playSound releases the previous one before creating the
     * next, so a new sound cuts off one still playing.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Keys compared by content in playSound to choose a raw sound resource; in this screen the
     * text is only passed to playSound and never shown.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Draws a new question, fills the question texts, shuffles the four choices onto the buttons
     * and installs click listeners that capture this question's choices and order. It is called
     * only from advanceRound, after the buttons were reset and unlocked, and reads currentRound
     * for the header.
     */
    private void generateQuestion() {
        // The multiplier, 1 to 9, becomes the correct answer.
        int randomMultiplier = multiplierRandom.nextInt(9) + 1;

        int XValue = firstFactorRandom.nextInt(8) + 1; // Generating a random number between 1-8
        int YValue = secondFactorRandom.nextInt(8) + 1;

        // Example: X = 7, Y = 3 and multiplier 4 give dividend 4 * 4 = 16, factors 7 and 3, and
        // answer 16 / (7 - 3) = 4.
        if (XValue > YValue) {
            dividend = randomMultiplier*(XValue - YValue);
            largerFactor = XValue;
            smallerFactor = YValue;
        } else if (XValue < YValue){
            dividend = randomMultiplier*(YValue - XValue);
            largerFactor = YValue;
            smallerFactor = XValue;
        } else {
            // Equal draws would make the difference 0 and the integer division throw, so the
            // factors are forced to 2 and 1 (difference 1) and the dividend is the multiplier
            // itself, e.g. 6 / (2 - 1) = 6.
            dividend = randomMultiplier*1;
            largerFactor = 2;
            smallerFactor = 1;
        }
        // The division is exact, and the result is always the multiplier, between 1 and 9.
        correctAnswer = dividend / (largerFactor - smallerFactor);

        // The question texts show the numbers only; the answer text keeps its question mark until
        // a correct click replaces it.
        dividendText.setText(String.valueOf(this.dividend));
        largerFactorText.setText(String.valueOf(this.largerFactor));
        smallerFactorText.setText(String.valueOf(this.smallerFactor));

        //-----------------------------generate when correctAnswer = 0-------------------------------------------------

        if (correctAnswer == 0) {
            wrongChoice1 = 1;
            wrongChoice2 = 2;
            wrongChoice3 = 3;
        }

        //-----------------------------generate when correctAnswer = 1-------------------------------------------------

        else if (correctAnswer == 1) {
            // Answer 1 gets 2, 3 and 4, since the answer − 1 used in the general case would give 0
            // here.
            wrongChoice1 = 2;
            wrongChoice2 = 3;
            wrongChoice3 = 4;
        }

        //-----------------------------generate when correctAnswer > 1-------------------------------------------------

        else {

            // Example: answer 5 gives wrong choices 6, 7 and 4; for the smallest general answer,
            // 2, they are 3, 4 and 1, so every choice stays positive and all four are distinct.
            wrongChoice1 = correctAnswer + 1;
            wrongChoice2 = correctAnswer + 2;
            wrongChoice3 = correctAnswer - 1;
        }

        // Shows the round number, 1 to 5, in the header.
        levelCountText.setText(String.valueOf(currentRound));

        // Create an array to store the possible answer choices
        final int[] choices = {correctAnswer, wrongChoice1, wrongChoice2, wrongChoice3};

        // Random order of the choice indices, the correct answer taken only once
        ArrayList<Integer> positionsOrder = new ArrayList<>();

        // Created per call, separate from the static generators used for the numbers.
        Random r = new Random();

        boolean isAnswerIncluded = false;
        // Draws indices until all four are taken. With four distinct choices only index 0 matches
        // correctAnswer and each index enters once, so the list ends as a permutation of 0..3; for
        // example [2, 0, 3, 1] puts the answer on button 2.
        while (positionsOrder.size() <= 3) {
            int index = r.nextInt(4);
            if (!positionsOrder.contains(index)) {
                if (choices[index] == correctAnswer) {
                    if (!isAnswerIncluded) {
                        positionsOrder.add(index);
                        isAnswerIncluded = true;
                    }
                } else {
                    positionsOrder.add(index);
                }
            }
        }
        // If the loop ends without the answer's index, index 0, the correct answer's slot in
        // choices, replaces a random position so that some button shows it.
        if (!isAnswerIncluded) {
            int originalPosition = r.nextInt(positionsOrder.size());
            positionsOrder.set(originalPosition, 0);
        }


        // Button k shows choices[positionsOrder.get(k - 1)]; the click handlers read the same list
        // to judge a click.
        answerButton1.setText(String.valueOf(choices[positionsOrder.get(0)]));
        answerButton2.setText(String.valueOf(choices[positionsOrder.get(1)]));
        answerButton3.setText(String.valueOf(choices[positionsOrder.get(2)]));
        answerButton4.setText(String.valueOf(choices[positionsOrder.get(3)]));

        // The same Animation object is started on all nine views, so they move together.
        dividendText.startAnimation(slideDownAnimation);
        largerFactorText.startAnimation(slideDownAnimation);
        smallerFactorText.startAnimation(slideDownAnimation);
        questionMarkText.startAnimation(slideDownAnimation);

        vongLeftText.startAnimation(slideDownAnimation);
        vongRightText.startAnimation(slideDownAnimation);
        additionalSymbolText1.startAnimation(slideDownAnimation);
        additionalSymbolText2.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);


        // answer button handlers
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // Judges a click against the choice on this button, scores the round, locks all four
            // buttons so the round is scored once, then schedules the slide-out at 1700 ms and the
            // next round at 2000 ms. The other three handlers follow the same steps with their own
            // button.
            public void onClick(View v) {
                // correct user input
                if (correctAnswer == choices[positionsOrder.get(0)]) {
                    playSound(correctSoundKey);

                    // Replaces the question mark with the answer, completing the shown equation.
                    questionMarkText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Records the outcome of the round on screen; only the one check that matches
                    // currentRound fires.
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    // incorrect user input
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn); // hit the wrong answer button
                    // Reads the other buttons' labels back as numbers to mark the one that holds
                    // the answer; generateQuestion wrote every label from an int, so parsing them
                    // succeeds.
                    int answer1 = Integer.parseInt(answerButton2.getText().toString());
                    if (correctAnswer == answer1) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer2 = Integer.parseInt(answerButton3.getText().toString());
                    if (correctAnswer == answer2) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer3 = Integer.parseInt(answerButton4.getText().toString());
                    if (correctAnswer == answer3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // Counted once per round, like correctCount in the branch above.
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }

                // Locking before the delay stops a second click from scoring the same round twice
                // while the result is on display.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Shows this round's marker at once instead of when the next question arrives.
                updateLifeIcons();

                // Move to the next question after 2 s, so the result stays visible
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the timer's own thread, so the field and view changes
                        // are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Incremented even when advanceRound then defers because of a
                                // pause or time-out; the deferred call later reads the new number.
                                currentRound++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // slide the question out shortly before the next one arrives
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                largerFactorText.startAnimation(slideUpAnimation);
                                smallerFactorText.startAnimation(slideUpAnimation);
                                questionMarkText.startAnimation(slideUpAnimation);

                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbolText1.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answerButton2.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first handler, judged against the choice shown on button 2.
            public void onClick(View v) {

                // correct user input
                if (correctAnswer == choices[positionsOrder.get(1)]) {
                    playSound(correctSoundKey);

                    questionMarkText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    // incorrect user input
                    playSound(failSoundKey);

                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn); // hit the wrong answer button
                    // Checks buttons 1, 3 and 4 for the answer to mark it.
                    int answer1 = Integer.parseInt(answerButton1.getText().toString());
                    if (correctAnswer == answer1) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer2 = Integer.parseInt(answerButton3.getText().toString());
                    if (correctAnswer == answer2) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer3 = Integer.parseInt(answerButton4.getText().toString());
                    if (correctAnswer == answer3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // One wrong answer per round, since the buttons lock right after this click.
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Keeps the marker rows in step with the round results so far.
                updateLifeIcons();

                // Move to the next question after 2 s, so the result stays visible
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the UI thread, like every other change to currentRound.
                                currentRound++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // slide the question out shortly before the next one arrives
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                largerFactorText.startAnimation(slideUpAnimation);
                                smallerFactorText.startAnimation(slideUpAnimation);
                                questionMarkText.startAnimation(slideUpAnimation);

                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbolText1.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answerButton3.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first handler, judged against the choice shown on button 3.
            public void onClick(View v) {

                // correct user input
                if (correctAnswer == choices[positionsOrder.get(2)]) {
                    playSound(correctSoundKey);

                    questionMarkText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    // incorrect user input
                    playSound(failSoundKey);

                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn); // hit the wrong answer button
                    // Checks buttons 1, 2 and 4 for the answer to mark it.
                    int answer1 = Integer.parseInt(answerButton1.getText().toString());
                    if (correctAnswer == answer1) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer2 = Integer.parseInt(answerButton2.getText().toString());
                    if (correctAnswer == answer2) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer3 = Integer.parseInt(answerButton4.getText().toString());
                    if (correctAnswer == answer3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }

                // Locking all four, this one included, ends input for the round.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Move to the next question after 2 s, so the result stays visible
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // slide the question out shortly before the next one arrives
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                largerFactorText.startAnimation(slideUpAnimation);
                                smallerFactorText.startAnimation(slideUpAnimation);
                                questionMarkText.startAnimation(slideUpAnimation);

                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbolText1.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answerButton4.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first handler, judged against the choice shown on button 4.
            public void onClick(View v) {

                // correct user input
                if (correctAnswer == choices[positionsOrder.get(3)]) {
                    playSound(correctSoundKey);

                    questionMarkText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else {
                    // incorrect user input
                    playSound(failSoundKey);

                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn); // hit the wrong answer button
                    // Checks buttons 1, 3 and 2 in that order; the order does not change the
                    // result, since exactly one button holds the answer.
                    int answer1 = Integer.parseInt(answerButton1.getText().toString());
                    if (correctAnswer == answer1) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer2 = Integer.parseInt(answerButton3.getText().toString());
                    if (correctAnswer == answer2) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    int answer3 = Integer.parseInt(answerButton2.getText().toString());
                    if (correctAnswer == answer3) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }

                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }

                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }

                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }

                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }

                // Input stays locked until advanceRound unlocks the buttons for the next round.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Move to the next question after 2 s, so the result stays visible
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // slide the question out shortly before the next one arrives
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                largerFactorText.startAnimation(slideUpAnimation);
                                smallerFactorText.startAnimation(slideUpAnimation);
                                questionMarkText.startAnimation(slideUpAnimation);

                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbolText1.startAnimation(slideUpAnimation);
                                additionalSymbolText2.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    //---------------------------------- Round by round------------------------------------
    private void advanceRound() {
        // While paused or after a time-out the step is only remembered: the resume branch of the
        // pause button replays it through roundPending. After a time-out the pause button is
        // disabled and back returns early, so no further round starts.
        if (pausedState == 1 || timeOutLayout != null) {
            roundPending = true;
            return;
        }
        // Rounds 1 to 5 each restore the question mark, unlock and restyle the buttons, then build
        // a new question; the five blocks do the same work.
        if (currentRound == 1) {

            questionMarkText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (currentRound == 2) {
            questionMarkText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (currentRound == 3) {
            questionMarkText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (currentRound == 4) {

            questionMarkText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (currentRound == 5) {

            questionMarkText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        // Round 6 ends the level; any larger value does nothing here.
        if (currentRound == 6) {
            showFinalResult();
        }
    }

    // Round 6 counts as answered, since no question is left to answer.
    private boolean isCurrentRoundAnswered() {
        // Requires currentRound of at least 1, which onCreate sets before the first round.
        // Example: paused right after a click in round 3, roundResult3 is 1, so resuming keeps the
        // buttons locked until the pending step moves on.
        int[] results = {roundResult1, roundResult2, roundResult3, roundResult4, roundResult5};
        return currentRound > 5 || results[currentRound - 1] != 0;
    }



    //--------------------------------- Pause --------------------------------------------
    private void showPauseMenu() {

        // Locks the answers and shows the pause overlay with the time left; resuming is handled by
        // the pause button, which unlocks the answers only for an unanswered round.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);


        // The overlay is looked up on each pause and its buttons get fresh listeners each time.
        pauseLayout = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Example: 65432 ms left gives 1 minute and 5 seconds, shown as 01:05.
        long minutes = remainingTimeMillis / 1000 / 60;
        long seconds = (remainingTimeMillis / 1000) % 60;

        String time = String.format(Locale.getDefault(),"%02d:%02d",minutes, seconds);
        remainingTimeText.setText(time);

        // exit pause menu; the game goes on after PLAY is pressed
        exitPauseButton = findViewById(R.id.exitBtn);
        // Only hides the overlay: pausedState stays 1 and the countdown stays cancelled, so the
        // game remains paused until the pause button is pressed again.
        exitPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                pauseLayout.setVisibility(View.GONE);

                Context context = getBaseContext();
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, "Click PLAY to start the game!", duration);
                toast.show();


            }

        });

        // back to game category
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // Leaving calls finish, which leads to onDestroy, where the round timer and the
                // sound player are released.
                countDownTimer.cancel();
                finish();
                Intent returnIntent = new Intent(getBaseContext(), level.class);
                startActivity(returnIntent);
            }
        });

        // back to the first round in the game
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                countDownTimer.cancel();
                finish();
                // Restarts this screen from its own intent, so every instance field starts again
                // from its initial value in the new instance.
                startActivity(getIntent());
            }
        });



        // Refreshes the per-round markers to match the stored results.
        updateLifeIcons();

    }


    //----------------------------------  When Game Level Failed  ------------------------------------
    private void showGameFailed() {

        // Shown when fewer than three answers were right: plays the game-over sound, stops the
        // clock, fills the failed overlay with both counts and the used time, and wires its two
        // buttons.
        playSound(gameOverSoundKey);

        // Disable all clicks on the pause button and 4 answer buttons
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Stopping the clock here keeps onFinish from laying the time-out overlay over this
        // result.
        countDownTimer.cancel();
        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(typeface);

        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(typeface);
        // The two scores come from the counters the click handlers maintain.
        failedCorrectScore.setText(String.valueOf(correctCount));

        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(typeface);

        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(typeface);
        failedIncorrectScore.setText(String.valueOf(incorrectCount));


        // Also writes the completed overlay's used-time text, which stays hidden on this path.
        showUsedTime();

        // back to game category
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                Intent returnIntent = new Intent(getBaseContext(), level.class);
                startActivity(returnIntent);
            }
        });

        // back to the first round in the game
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });
    }

    //-------------------------------- When Game Level Completed ---------------------------------------------------------------
    private void showGameCompleted() {

        // Disable all clicks on the pause button and 4 answer buttons
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // start rotation animation on the flower picture
        flowerView.startAnimation(flowerRotateAnimation);

        // Stops the clock so onFinish cannot show the time-out overlay over the result, and
        // freezes remainingTimeMillis for the score below.
        countDownTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow correctCount, which is 3 to 5 on this path: 3 lights only the middle star
        // with the one-star sound, 4 the left and middle, 5 all three; any other value leaves all
        // three blank.
        switch (correctCount) {
            case 3:
                playSound(oneStarSoundKey);
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSoundKey);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);

                break;
            case 5:
                playSound(winSoundKey);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_completed_right);

                break;
            default:
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);

                break;
        }
        // Fills the same title and score rows as the failed overlay, on this overlay's own views.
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

        // Must run before the preference writes below, since it sets usedTimeString.
        showUsedTime();

        // back to game category
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                Intent returnIntent = new Intent(getBaseContext(), level.class);
                startActivity(returnIntent);
            }
        });

        // back to the first round in the game
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });

        // back to the division level selection
        completedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        completedNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                Intent returnIntent = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(returnIntent);

            }
        });

        // The total adds the remaining milliseconds and the correct count, e.g. 41230 ms left and
        // 4 correct store 41234, so the time term dominates.
        int totalScore = (int) remainingTimeMillis + correctCount;

        // Overwrites this level's stored results each time it is completed, whether or not the new
        // result is higher.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        preferences.edit().putInt("Div_Level8", correctCount).apply();
        preferences.edit().putInt("Div_Level8_Total", totalScore).apply();
        preferences.edit().putString("Div_Level8_UsedTime", usedTimeString).apply();
    }


    //-------------------------------- Before Finishing the Game  ---------------------------------------
    private void showFinalResult() {
        // The two checks cover every count without overlap, so exactly one result screen opens: 3
        // or more correct passes, 2 or fewer fails.
        if (correctCount >= 3) { // means pass the level
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            // Restores the plain button colors before the overlay opens, so the last round's
            // correct and incorrect marking does not remain.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompleted();

        }


        if (correctCount <= 2) { // means game failed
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



    private void startCountdown() {
        // Counts down from the time left, not from 80000, so a resumed clock continues where the
        // pause stopped it; it ticks every 10 ms.
        countDownTimer = new CountDownTimer(remainingTimeMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on every tick so a later pause, resume or used-time calculation sees the
                // latest value.
                remainingTimeMillis = millisUntilFinished;
                // Example: 40000 ms left gives 50, 799 ms gives 0.
                int progressPercentage = (int) (remainingTimeMillis / 800);

                long minutes = (remainingTimeMillis / 1000) / 60;
                long second = (remainingTimeMillis / 1000) % 60;

                // Plays a warning at 18, 14, 10, 6 and 2 s left; lastWarningSecond lets each of
                // those seconds sound once although many ticks fall within it, including after a
                // pause and resume inside that second.
                if (((minutes == 0 && second == 18) || (minutes == 0 && second == 14)|| (minutes == 0 && second == 10) || (minutes == 0 && second == 6) || (minutes == 0 && second == 2)) && second != lastWarningSecond) {
                    lastWarningSecond = second;
                    playSound(timeUpSoundKey);
                }
                timerProgressBar.setProgress(progressPercentage);
            }

            // Runs when the clock reaches zero without having been cancelled: locks input, shows
            // the time-out overlay and makes timeOutLayout non-null, which advanceRound then
            // treats as a stop.
            @Override
            public void onFinish() {

                //----------------------- TIME OUT PART---------------------------

                playSound(gameOverSoundKey);

                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        // Each exit button returns to the level activity; each replay button
                        // restarts this screen from its intent.
                        finish();
                        Intent returnIntent = new Intent(getBaseContext(), level.class);
                        startActivity(returnIntent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        finish();
                        startActivity(getIntent());
                    }
                });

                // Refreshes the per-round markers so they show the rounds answered before time ran
                // out.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                // Ticks stop a little before zero, so the bar is set to 0 here explicitly.
                timerProgressBar.setProgress(0);
            }

        }.start();
    }


    /**
     * Used time is 80000 minus what is left, e.g. 41230 ms left gives 38770 ms, shown as 00:38.
     * The failed and completed overlays both get the same text, which is also kept in
     * usedTimeString for saving.
     */
    private void showUsedTime() {
        long usedTimeMillis = 80000 - remainingTimeMillis;
        long minutes = (usedTimeMillis / 1000) / 60;
        long seconds = (usedTimeMillis / 1000) % 60;
        usedTimeString = String.format(Locale.getDefault(),"%02d:%02d",minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }



    /**
     * Maps each roundResult to a marker image, 1 correct, 2 incorrect, anything else plain, and
     * applies it to all three views of that round; it reads only the five fields, so repeated
     * calls give the same picture.
     */
    private void updateLifeIcons() {
        if (roundResult1 == 1) {
            lifeRound1A.setBackgroundResource(R.drawable.life_correct);
            lifeRound1B.setBackgroundResource(R.drawable.life_correct);
            lifeRound1C.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            lifeRound1A.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound1B.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound1C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRound1A.setBackgroundResource(R.drawable.life);
            lifeRound1B.setBackgroundResource(R.drawable.life);
            lifeRound1C.setBackgroundResource(R.drawable.life);
        }

        if (roundResult2 == 1) {
            lifeRound2A.setBackgroundResource(R.drawable.life_correct);
            lifeRound2B.setBackgroundResource(R.drawable.life_correct);
            lifeRound2C.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            lifeRound2A.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound2B.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound2C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRound2A.setBackgroundResource(R.drawable.life);
            lifeRound2B.setBackgroundResource(R.drawable.life);
            lifeRound2C.setBackgroundResource(R.drawable.life);
        }

        if (roundResult3 == 1) {
            lifeRound3A.setBackgroundResource(R.drawable.life_correct);
            lifeRound3B.setBackgroundResource(R.drawable.life_correct);
            lifeRound3C.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            lifeRound3A.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound3B.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound3C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRound3A.setBackgroundResource(R.drawable.life);
            lifeRound3B.setBackgroundResource(R.drawable.life);
            lifeRound3C.setBackgroundResource(R.drawable.life);
        }

        if (roundResult4 == 1) {
            lifeRound4A.setBackgroundResource(R.drawable.life_correct);
            lifeRound4B.setBackgroundResource(R.drawable.life_correct);
            lifeRound4C.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            lifeRound4A.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound4B.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound4C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRound4A.setBackgroundResource(R.drawable.life);
            lifeRound4B.setBackgroundResource(R.drawable.life);
            lifeRound4C.setBackgroundResource(R.drawable.life);
        }

        if (roundResult5 == 1) {
            lifeRound5A.setBackgroundResource(R.drawable.life_correct);
            lifeRound5B.setBackgroundResource(R.drawable.life_correct);
            lifeRound5C.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            lifeRound5A.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound5B.setBackgroundResource(R.drawable.life_incorrect);
            lifeRound5C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRound5A.setBackgroundResource(R.drawable.life);
            lifeRound5B.setBackgroundResource(R.drawable.life);
            lifeRound5C.setBackgroundResource(R.drawable.life);
        }
    }


    /**
     * Requests immersive full screen: the status and navigation bars are hidden, the layout
     * extends behind them, and after a swipe they reappear only briefly. It runs at creation, on
     * resume and when focus returns.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE // dim the navigation icons
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide the navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide the status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // create a stable layout
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // lay out behind the navigation bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // keep the bars hidden after a swipe
    }

    /**
     * Releases the previous player, creates one for the key's sound resource and starts it;
     * MediaPlayer.create returns null when the resource cannot be prepared, which the final check
     * covers.
     */
    protected final void playSound(String soundKey) {
        // Release any resources from previous MediaPlayer
        if (mediaPlayer != null) {
            // The old player is reset and then freed; a sound still playing stops here.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Create a new MediaPlayer to play this sound
        if (soundKey.equals(clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        }

        else if (soundKey.equals(failSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        }

        else if (soundKey.equals(correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        }

        else if (soundKey.equals(winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        }

        else if (soundKey.equals(oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        }

        else if (soundKey.equals(timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        }

        else if (soundKey.equals(gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // Start the sound
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen here. It pauses the game like the pause button does, and
        // pausedState 1 makes the next pause press resume. On an ended round the pause button is
        // disabled, and back does nothing.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Shows the play icon, as the pause button does when it pauses.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Cancels before showPauseMenu so the time it displays no longer changes; when already
        // paused, these steps repeat and pausedState stays 1.
        countDownTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 gets an unspecified orientation; every other version follows the
        // sensor within portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.division_8);
        hideSystemUi();

        // Font applied to every text view and button bound below and in the overlay methods.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three views per round, called A, B and C here, all set together by updateLifeIcons.
        lifeRound1A = findViewById(R.id.life_1);
        lifeRound2A = findViewById(R.id.life_2);
        lifeRound3A = findViewById(R.id.life_3);
        lifeRound4A = findViewById(R.id.life_4);
        lifeRound5A = findViewById(R.id.life_5);

        lifeRound1B = findViewById(R.id.life1);
        lifeRound2B = findViewById(R.id.life2);
        lifeRound3B = findViewById(R.id.life3);
        lifeRound4B = findViewById(R.id.life4);
        lifeRound5B = findViewById(R.id.life5);

        lifeRound1C = findViewById(R.id.life01);
        lifeRound2C = findViewById(R.id.life02);
        lifeRound3C = findViewById(R.id.life03);
        lifeRound4C = findViewById(R.id.life04);
        lifeRound5C = findViewById(R.id.life05);


        timerProgressBar = findViewById(R.id.progressbar);
        // The countdown starts before the remaining views are bound; its callbacks arrive through
        // the main thread's message queue, so none runs until onCreate has returned and the views
        // below exist.
        startCountdown();

        // Create on click listener to handle pause game
        pauseButton = findViewById(R.id.pause);
        // Toggles between running and paused according to pausedState; the same button shows the
        // pause icon while running and the play icon while paused.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // State 1 means that the game is paused. Player can press play button to resume the game again.
                if (pausedState == 1) {
                    // Resume hides the overlay, starts a fresh countdown from the saved time and
                    // unlocks the answers of an unanswered round. pauseLayout is always set here,
                    // because state 1 is only reached through showPauseMenu.
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pauseLayout.setVisibility(View.GONE);
                    if (!isCurrentRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pausedState = 0;
                    // Runs the round step that fired during the pause; pausedState is already 0,
                    // so advanceRound does not defer it again.
                    if (roundPending) {
                        roundPending = false;
                        advanceRound();
                    }
                } else {
                    // Pausing shows the play icon, stops the clock, opens the menu, then records
                    // state 1 for the next press.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });



        // Both used-time texts are bound here because showUsedTime writes both on either result
        // path.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        // Loaded once; showGameCompleted starts it on flowerView.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // The nine question-line views bound here are the ones generateQuestion fills and both
        // slide animations move.
        dividendText = findViewById(R.id.GameOperation_1);
        dividendText.setTypeface(typeface);

        largerFactorText = findViewById(R.id.GameOperation_2);
        largerFactorText.setTypeface(typeface);

        smallerFactorText = findViewById(R.id.GameOperation_3);
        smallerFactorText.setTypeface(typeface);

        questionMarkText = findViewById(R.id.GameOperation_4);
        questionMarkText.setTypeface(typeface);

        vongLeftText = findViewById(R.id.vongLeft);
        vongLeftText.setTypeface(typeface);

        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(typeface);

        additionalSymbolText1 = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText1.setTypeface(typeface);

        additionalSymbolText2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbolText2.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // The answer buttons are bound before the first advanceRound, which unlocks, styles and
        // labels them.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Draws a black shadow with radius 6 px, offset 2 px downward, behind each button label.
        answerButton1.setShadowLayer(6,0,2,Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0,2,Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0,2,Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0,2,Color.BLACK);

        // Round 1 must be set before advanceRound, which uses currentRound to choose the block to
        // run.
        currentRound = 1;
        advanceRound();
    }

    @Override
    public void onDestroy() {
        // Discards pending round tasks so none posts work to a destroyed screen, then stops the
        // clock and frees the sound player.
        roundTimer.cancel();
        countDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the full-screen flags each time the screen returns to the foreground.
        hideSystemUi();
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on gaining focus; losing it changes nothing.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the whole set of view flags, so after this call only
            // hide-navigation and sticky immersive remain from hideSystemUi; the status bar stays
            // hidden through the FLAG_FULLSCREEN window flag added above.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
