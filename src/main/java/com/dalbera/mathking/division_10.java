/*
 * Runs a timed five-round division quiz in which each round shows a dividend, a quotient and a
 * smaller factor, and the player picks the larger factor from four buttons. onCreate binds the
 * views, starts an 80-second CountDownTimer and calls loadRound, which builds rounds 1 to 5
 * through generateQuestion and hands round 6 to checkGameResult. Each answer click records that
 * round's outcome in a lifeState field, disables the buttons and schedules the next loadRound on a
 * shared java.util.Timer, posting the work back to the UI thread. Pausing cancels the countdown
 * and sets pausedState, so a round that comes due meanwhile is deferred through roundPending until
 * resume. Every end screen disables the pause button, which loadRound and onBackPressed read as
 * the sign that play is over; a completed game also saves its result to SharedPreferences.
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

public class division_10 extends AppCompatActivity {

    /**
     * Static, so every instance of this activity draws from the same three generators; each draw
     * feeds one number of the next question in generateQuestion.
     */
    private static Random multiplierRandom = new Random();
    private static Random leftRandom = new Random();
    private static Random rightRandom = new Random();
    /**
     * Middle row of five life icons; updateLifeIcons gives it, the top row and the low row the
     * same per-round drawable, so all three rows always agree.
     */
    ImageView lifeMid1;
    ImageView lifeMid2;
    ImageView lifeMid3;
    ImageView lifeMid4;
    ImageView lifeMid5;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView correctTitle;
    TextView correctScore;
    TextView incorrectTitle;
    TextView incorrectScore;
    TextView usedTime;
    TextView GameCompleted_correctTitle;
    TextView GameCompleted_correctScore;
    TextView GameCompleted_IncorrectTitle;
    TextView GameCompleted_IncorrectScore;
    TextView GameCompleted_usedTime;
    TextView vongLeftText;
    TextView vongRightText;
    TextView levelCountText;
    TextView levelTotalText;
    TextView operand1Text;
    TextView resultText;
    TextView operand3Text;
    TextView quotientText;
    TextView symbolAdditionalText;
    TextView symbolAdditional2Text;
    /**
     * Filled by updateUsedTime as mm:ss and written to preferences by showCompletedScreen, so it
     * stays null until an end screen has computed it.
     */
    String usedTimeString;
    TextView symbolEqualText;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Raised once per answered round by the click listeners, which disable all four buttons right
     * after counting; checkGameResult and the end screens read the totals.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    /**
     * Runs from 1 to 6: rounds 1 to 5 carry a question and 6 makes loadRound show the result; the
     * listeners use it to pick which lifeState field to set.
     */
    int currentRound;
    int totalRounds = 5;
    /**
     * Set by generateQuestion for the current round; the listeners compare clicks against the
     * final copy taken there rather than this field.
     */
    int correctAnswer;
    int decoy1;
    int decoy2;
    int decoy3;
    /**
     * The three numbers of the current question; largerFactor minus smallerFactor is at least 1 in
     * every branch of generateQuestion, so its division never divides by zero.
     */
    int dividend = 0;
    int largerFactor = 0;
    int smallerFactor = 0;
    ImageView lifeTop1;
    ImageView lifeTop2;
    ImageView lifeTop3;
    ImageView lifeTop4;
    ImageView lifeTop5;
    ImageView lifeLow1;
    ImageView lifeLow2;
    ImageView lifeLow3;
    ImageView lifeLow4;
    ImageView lifeLow5;
    ImageButton pause;
    ImageButton backToCategoryPause;
    ImageButton backToReplayPause;
    LinearLayout gamePaused;
    LinearLayout gameTimeOut;
    ImageButton backToCategory;
    ImageButton backToReplay;
    LinearLayout gameLevelFailed;
    ImageButton backToCategoryGameFailed;
    ImageButton backToReplayGameFailed;
    LinearLayout gameCompleted;
    ImageButton backToCategoryGameCompleted;
    ImageButton backToReplayGameCompleted;
    ImageButton nextLevelGameCompleted;
    /**
     * Replaced by a fresh instance on each startTimer call, because a CountDownTimer keeps the
     * duration it was built with; every cancel call goes to the latest instance.
     */
    private CountDownTimer countDownTimer;
    /**
     * One background thread runs all the delayed slide-up and next-round tasks; onDestroy cancels
     * it so queued tasks are dropped with the activity.
     */
    private final Timer roundTimer = new Timer();
    /**
     * Starts at 80,000 ms and is overwritten on every tick; startTimer resumes from it, the pause
     * screen and updateUsedTime format it, and showCompletedScreen stores it.
     */
    private long timeLeftMillis = 80000;
    /**
     * 1 while the pause overlay is up, 0 otherwise; loadRound defers its work while it is 1.
     */
    private int pausedState = 0;
    /**
     * Set when a scheduled loadRound arrives during a pause, so the resume branch of the pause
     * button can run that round instead of losing it.
     */
    private boolean roundPending = false;
    /**
     * Last remaining second that played the warning; ticks arrive every 10 ms, so without it one
     * warning second would replay the sound on roughly a hundred ticks.
     */
    private int lastWarnedSecond = -1;
    ImageButton exitPause;
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    /**
     * Outcome of rounds 1 to 5: 0 not answered, 1 correct, 2 incorrect; updateLifeIcons draws them
     * and isRoundAnswered reads them on resume.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    ProgressBar progressBar;
    Typeface typeface;
    ImageView flowerRotating;
    Animation flowerRotatingAnimation;
    Animation slideUp;
    Animation slideDown;
    MediaPlayer mediaPlayer = null;
    /**
     * Only used as keys that playSound matches with equals to choose a raw sound resource; the
     * text is not shown anywhere in this activity.
     */
    String click = "click!";
    String fail = "failed!";
    String correct = "correct!";
    String win_sound = "win";
    String win_one_star_sound = "win 1 star";
    String time_up = "time up!";
    String gameover = "Game Over!";
    /**
     * Opened in showCompletedScreen, which writes the level result into the USER_PREF file.
     */
    SharedPreferences sp;

    /**
     * Builds one question and rebinds all four answer buttons, so each call replaces the listeners
     * left from the round before and captures this round's options and order.
     */
    private void generateQuestion() {

        //get three random numbers: the multiplier and the two factors
        final int DivideNumber = multiplierRandom.nextInt(9) + 1;
        // nextInt(n) returns 0 to n − 1, so both factors fall in 1 to 8 and the multiplier in 1 to
        // 9.
        int Left = leftRandom.nextInt(8) + 1;
        int Right = rightRandom.nextInt(8) + 1;

        //the dividend is the multiplier times the difference of the two factors
        if (Left > Right) {
            // Example: multiplier 4, Left 7, Right 3 gives dividend 4 × (7 − 3) = 16, larger
            // factor 7 and smaller factor 3.
            dividend = DivideNumber * (Left - Right);
            largerFactor = Left;
            smallerFactor = Right;
        }
        else if (Left < Right) {
            dividend = DivideNumber * (Right - Left);
            largerFactor = Right;
            smallerFactor = Left;
        }
        else{
            // Equal draws would give a zero difference, so the pair is fixed at 2 and 1 and the
            // dividend equals the multiplier; multiplier 6 gives dividend 6, quotient 6, smaller
            // factor 1 and answer 2.
            dividend = DivideNumber * (1);
            largerFactor = 2;
            smallerFactor = 1;
        }

        // The dividend was built as multiplier times difference, so this division is exact and the
        // quotient always equals the multiplier: 16 / (7 − 3) = 4.
        int quotient = dividend / (largerFactor - smallerFactor);
        // The player has to find the larger factor, the one number of the question that is not
        // displayed.
        correctAnswer = largerFactor;

        //set question
        operand1Text.setText(String.valueOf(dividend));
        // The quotient and smaller factor are shown next to the dividend; resultText keeps the
        // question mark set by loadRound until a correct pick.
        quotientText.setText(String.valueOf(quotient));
        operand3Text.setText(String.valueOf(smallerFactor));

        //generate wrong answers(decoy)
        if (correctAnswer == 0) {
            decoy1 = correctAnswer + 1;
            decoy2 = correctAnswer + 2;
            decoy3 = correctAnswer + 3;
        } else if (correctAnswer == 1) {
            decoy1 = correctAnswer + 1;
            decoy2 = correctAnswer + 2;
            decoy3 = correctAnswer + 3;
        } else {
            decoy1 = correctAnswer + 1;
            decoy2 = correctAnswer + 2;
            decoy3 = correctAnswer - 1;
        }

        // Shows the round number 1 to 5 in the header.
        levelCountText.setText(String.valueOf(currentRound));

        //set answer buttons
        final int correctAnswerFinal = correctAnswer;
        // The answer sits at index 0 of options and the decoys at 1 to 3; the shuffle below maps
        // each button to one of these indices.
        final int[] options = {correctAnswerFinal, decoy1, decoy2, decoy3};
        final ArrayList<Integer> order = new ArrayList<>();
        Random rand = new Random();
        // Records whether the answer's index is already in order, so a value equal to the answer
        // is placed only once.
        boolean isCorrectAnswerAdd = false;

        // Draws indices 0 to 3 until order holds four distinct ones, giving a random permutation;
        // for example order [2, 0, 3, 1] puts decoy2 on button 1 and the answer on button 2.
        while (order.size() <= 3) {
            int randomChoice = rand.nextInt(4); //return numbers in range 0 - 3
            if (!order.contains(randomChoice)) {
                if (options[randomChoice] == correctAnswer) {

                    if (!isCorrectAnswerAdd) {
                        order.add(randomChoice);
                        isCorrectAnswerAdd = true;
                    }
                } else {
                    order.add(randomChoice);
                }
            }
        }

        // If the answer's index never got in, one random slot is overwritten with index 0 so that
        // some button still shows the answer.
        if (!isCorrectAnswerAdd) {
            int replacePosition = rand.nextInt(order.size());
            order.set(replacePosition, 0);
        }

        // Button n shows options[order.get(n − 1)]; each listener looks up the same slot to judge
        // its click.
        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        //set animation
        operand1Text.startAnimation(slideDown);
        // All nine question views slide in together; the answer listeners slide the same views out
        // 1700 ms after a pick.
        resultText.startAnimation(slideDown);
        operand3Text.startAnimation(slideDown);
        quotientText.startAnimation(slideDown);
        vongLeftText.startAnimation(slideDown);
        vongRightText.startAnimation(slideDown);
        symbolAdditionalText.startAnimation(slideDown);
        symbolAdditional2Text.startAnimation(slideDown);
        symbolEqualText.startAnimation(slideDown);

        // Judges a click on button 1 by comparing its slot with the answer's final copy; the other
        // three listeners follow the same steps with their own slot and button.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswerFinal == options[order.get(0)]) {
                    playSound(correct);
                    // Only a correct pick fills the result view with the answer; a wrong pick
                    // leaves the question mark in place.
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    //correct answer icon
                    if (currentRound == 1) {
                        // Marks the current round's slot; rounds 1 to 5 map one to one onto
                        // lifeState1 to lifeState5.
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
                    playSound(fail);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // A wrong pick also highlights whichever other button shows the answer, found
                    // by parsing each button's text back to an int.
                    if (correctAnswerFinal == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    //incorrect answer icon
                    if (currentRound == 1) {
                        // Marks the current round's slot as incorrect so every life row turns that
                        // icon to the incorrect image.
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
                // All four buttons go off at once so the round takes a single answer; loadRound
                // turns them on again for the next question.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // After 2000 ms the next round loads; Timer runs tasks on its own thread, so
                // runOnUiThread moves the view work to the main thread, where loadRound may defer
                // it during a pause or ignore it once the game has ended.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                loadRound();
                            }
                        });
                    }
                }, 2000);
                // Scheduled at 1700 ms so the question slides out 300 ms before the 2000 ms task
                // replaces it with the next one.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUp);
                                resultText.startAnimation(slideUp);
                                operand3Text.startAnimation(slideUp);
                                quotientText.startAnimation(slideUp);
                                vongLeftText.startAnimation(slideUp);
                                vongRightText.startAnimation(slideUp);
                                symbolAdditionalText.startAnimation(slideUp);
                                symbolAdditional2Text.startAnimation(slideUp);
                                symbolEqualText.startAnimation(slideUp);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, judged on slot 1 of order.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswerFinal == options[order.get(1)]) {
                    playSound(correct);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    //correct answer icon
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
                    playSound(fail);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // On a wrong pick, buttons 1, 3 and 4 are checked for the answer to highlight.
                    if (correctAnswerFinal == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    //incorrect answer icon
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
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                loadRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUp);
                                resultText.startAnimation(slideUp);
                                operand3Text.startAnimation(slideUp);
                                quotientText.startAnimation(slideUp);
                                vongLeftText.startAnimation(slideUp);
                                vongRightText.startAnimation(slideUp);
                                symbolAdditionalText.startAnimation(slideUp);
                                symbolAdditional2Text.startAnimation(slideUp);
                                symbolEqualText.startAnimation(slideUp);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, judged on slot 2 of order.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswerFinal == options[order.get(2)]) {
                    playSound(correct);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    //correct answer icon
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
                    playSound(fail);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // On a wrong pick, buttons 1, 2 and 4 are checked for the answer to highlight.
                    if (correctAnswerFinal == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    //incorrect answer icon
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
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                loadRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUp);
                                resultText.startAnimation(slideUp);
                                operand3Text.startAnimation(slideUp);
                                quotientText.startAnimation(slideUp);
                                vongLeftText.startAnimation(slideUp);
                                vongRightText.startAnimation(slideUp);
                                symbolAdditionalText.startAnimation(slideUp);
                                symbolAdditional2Text.startAnimation(slideUp);
                                symbolEqualText.startAnimation(slideUp);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, judged on slot 3 of order.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswerFinal == options[order.get(3)]) {
                    playSound(correct);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    //correct answer icon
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
                    playSound(fail);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // On a wrong pick, buttons 1, 3 and 2 are checked for the answer to highlight.
                    if (correctAnswerFinal == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswerFinal == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    //incorrect answer icon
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
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                loadRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUp);
                                resultText.startAnimation(slideUp);
                                operand3Text.startAnimation(slideUp);
                                quotientText.startAnimation(slideUp);
                                vongLeftText.startAnimation(slideUp);
                                vongRightText.startAnimation(slideUp);
                                symbolAdditionalText.startAnimation(slideUp);
                                symbolAdditional2Text.startAnimation(slideUp);
                                symbolEqualText.startAnimation(slideUp);
                            }
                        });
                    }
                }, 1700);
            }
        });

    }

    /**
     * Moves the game to currentRound: rounds 1 to 5 each reset the result view and buttons and
     * build a question, and round 6 shows the outcome.
     */
    private void loadRound() {
        // A call arriving during a pause is remembered in roundPending, and the pause button's
        // resume branch calls this method again after clearing pausedState.
        if (pausedState == 1) {
            roundPending = true;
            return;
        }
        // The time-out and both end screens disable pause, so a delayed round task that fires
        // after the game is over changes nothing.
        if (!pause.isEnabled()) {
            return;
        }
        if (currentRound == 1) {
            // The five round blocks are identical: reset the result to its question-mark string,
            // re-enable the buttons, restore their default backgrounds, then call
            // generateQuestion.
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

        if (currentRound == 2) {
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

        if (currentRound == 3) {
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

        if (currentRound == 4) {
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

        if (currentRound == 5) {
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

        // Round 6 is reached only after the fifth answer's delayed task, so the counts are final
        // here.
        if (currentRound == 6) {
            checkGameResult();
        }
    }

    // Round 6 counts as answered, since no question is left to answer.
    private boolean isRoundAnswered() {
        // Example: paused in round 3 after a correct pick, lifeState3 is 1, so the resume path
        // keeps the buttons disabled until the pending next round loads.
        int[] lifeStates = {lifeState1, lifeState2, lifeState3, lifeState4, lifeState5};
        // The currentRound > 5 test runs first, so round 6 never indexes past the five-element
        // array.
        return currentRound > 5 || lifeStates[currentRound - 1] != 0;
    }

    /**
     * Shows the pause overlay with the remaining time and life icons and wires its three buttons;
     * both the pause button and the back key cancel the countdown before calling it.
     */
    private void showPausedScreen() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // The overlay is looked up here, so the resume branch that hides it relies on this method
        // having run before pausedState became 1.
        gamePaused = findViewById(R.id.gamePaused);
        gamePaused.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        //timeLeftMillis means remaining time
        int remainingMinutes = (int) (timeLeftMillis / 1000) / 60;
        // Example: 65,430 ms left is 65 whole seconds, shown as 01:05; the fraction of a second is
        // dropped.
        int remainingSeconds = (int) (timeLeftMillis / 1000) % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);
        remainingTimeText.setText(timeFormatted);

        exitPause = findViewById(R.id.exitBtn);
        // Closing the overlay leaves pausedState at 1 and the countdown stopped, so play only
        // resumes through the pause button, which the toast points to.
        exitPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                gamePaused.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        backToCategoryPause = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                // The countdown is cancelled again before finishing, then the level screen opens
                // in a new activity.
                countDownTimer.cancel();
                finish();
                Intent GamePlay = new Intent(getBaseContext(), level.class);
                startActivity(GamePlay);
            }
        });
        backToReplayPause = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                countDownTimer.cancel();
                // Replay finishes this instance and starts the same intent again, so the new
                // activity begins at round 1 with a full 80 seconds.
                finish();
                startActivity(getIntent());
            }
        });

        // Redraws the life icons so the overlay shows the outcome of every round so far.
        updateLifeIcons();
    }

    /**
     * Ends the game with fewer than three correct answers: disables pause and buttons, stops the
     * countdown, shows both counts and the used time, and wires the leave and replay buttons.
     */
    private void showFailedScreen() {
        playSound(gameover);
        pause.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Stopping the countdown here freezes timeLeftMillis at the moment of failure, which
        // updateUsedTime then reads.
        countDownTimer.cancel();
        gameLevelFailed = findViewById(R.id.gameLevelFailed);
        gameLevelFailed.setVisibility(View.VISIBLE);
        correctTitle = findViewById(R.id.correctTitle);
        correctTitle.setTypeface(typeface);
        correctScore = findViewById(R.id.correctScore);
        correctScore.setTypeface(typeface);
        correctScore.setText(String.valueOf(correctCount));

        incorrectTitle = findViewById(R.id.IncorrectTitle);
        incorrectTitle.setTypeface(typeface);
        incorrectScore = findViewById(R.id.IncorrectScore);
        incorrectScore.setTypeface(typeface);
        incorrectScore.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        backToCategoryGameFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                finish();
                Intent GamePlay = new Intent(getBaseContext(), level.class);
                startActivity(GamePlay);
            }
        });
        backToReplayGameFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends the game with three or more correct answers: stops play, rates the score in stars,
     * shows counts and used time, wires the exit, replay and next-level buttons, and saves the
     * result.
     */
    private void showCompletedScreen() {

        // Disabling pause first makes loadRound and onBackPressed ignore any later call.
        pause.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerRotating.startAnimation(flowerRotatingAnimation);
        countDownTimer.cancel();
        gameCompleted = findViewById(R.id.gameCompleted);
        gameCompleted.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by score: 3 lights only the middle star, 4 the left and middle, 5 all three; any
        // other count leaves all three blank and plays no sound.
        if (correctCount == 3) {
            playSound(win_one_star_sound);
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(win_sound);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(win_sound);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        GameCompleted_correctTitle = findViewById(R.id.GameCompleted_correctTitle);
        GameCompleted_correctTitle.setTypeface(typeface);
        GameCompleted_correctScore = findViewById(R.id.GameCompleted_correctScore);
        GameCompleted_correctScore.setTypeface(typeface);
        GameCompleted_correctScore.setText(String.valueOf(correctCount));

        GameCompleted_IncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        GameCompleted_IncorrectTitle.setTypeface(typeface);
        GameCompleted_IncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        GameCompleted_IncorrectScore.setTypeface(typeface);
        GameCompleted_IncorrectScore.setText(String.valueOf(incorrectCount));

        // Runs before the preferences are written, because it is what fills usedTimeString.
        updateUsedTime();

        backToCategoryGameCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                finish();
                Intent GamePlay = new Intent(getBaseContext(), level.class);
                startActivity(GamePlay);
            }
        });
        backToReplayGameCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelGameCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);
                finish();
                // Next level returns to the division level list rather than opening a game screen
                // directly.
                Intent GamePlay = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(GamePlay);
            }
        });

        // Stores the correct count alone and a total of remaining milliseconds plus that count;
        // 35,000 ms left with 4 correct stores 4 and 35,004.
        int Equation_level10 = correctCount;
        // The remaining time is at most 80,000 ms, so the cast to int cannot overflow.
        int remainingMillis = (int) timeLeftMillis;
        int Equation_level10_Total = remainingMillis + Equation_level10;

        // Each put uses its own editor and apply, so the three values are written one after
        // another in the background.
        sp = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        sp.edit().putInt("Div_Level10", Equation_level10).apply();
        sp.edit().putInt("Div_Level10_Total", Equation_level10_Total).apply();
        sp.edit().putString("Div_Level10_UsedTime", usedTimeString).apply();

    }

    /**
     * Picks the end screen after round 5: 3 or more correct completes the level, 2 or fewer fails
     * it; the two ranges cover every count, so exactly one screen appears.
     */
    private void checkGameResult() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // Restores the default backgrounds so the last round's correct or incorrect highlight
            // does not remain behind the end screen.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showCompletedScreen();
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
            showFailedScreen();
        }
    }

    /**
     * Starts a countdown from the current timeLeftMillis with a 10 ms tick, so calling it after a
     * pause continues where the cancelled timer stopped.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the shared remaining time current for pausing, used time and saving.
                timeLeftMillis = millisUntilFinished;
                // Scales the remaining time to the bar: 80,000 / 800 = 100 at the start, 40,000 ms
                // gives 50, and the value falls toward 0.
                int progressBarValue=(int) (millisUntilFinished/800);
                int minutes = (int) (timeLeftMillis / 1000) / 60;
                int seconds =(int) (timeLeftMillis / 1000) % 60;

                //warn with the time-up sound during the last seconds
                if ((minutes == 0 && seconds == 18) ||
                        (minutes == 0 && seconds == 14) ||
                        (minutes == 0 && seconds == 10) ||
                        (minutes == 0 && seconds == 6) ||
                        (minutes == 0 && seconds == 2)){
                    // The sound plays at 18, 14, 10, 6 and 2 seconds left; each of those seconds
                    // spans about a hundred ticks, and this check lets only the first of them play
                    // it.
                    if (seconds != lastWarnedSecond) {
                        lastWarnedSecond = seconds;
                        playSound(time_up);
                    }
                }
                progressBar.setProgress(progressBarValue);
            }
            @Override
            public void onFinish() {
                // Time-out: disables pause and buttons so loadRound stops and back is ignored,
                // then shows the time-out overlay with its leave and replay buttons.
                playSound(gameover);
                pause.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                gameTimeOut = findViewById(R.id.gameTimeOut);
                gameTimeOut.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);
                backToCategory = findViewById(R.id.backTo_Category_Btn);
                backToCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(click);
                        finish();
                        Intent GamePlay = new Intent(getBaseContext(), level.class);
                        startActivity(GamePlay);
                    }
                });
                backToReplay = findViewById(R.id.backTo_Replay_Btn);
                backToReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(click);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Shows the round outcomes reached before time ran out.
                updateLifeIcons();

                pause.setEnabled(false);

                // Clears the bar, since the last onTick can come before zero.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Derives the time spent from the 80-second start: 80,000 − 35,400 = 44,600 ms, cut to 44 s,
     * gives 00:44; writes it to the failed and completed screens alike and keeps it for saving.
     */
    private void updateUsedTime() {
        int usedTimeSeconds = (int) ((80000 - timeLeftMillis) / 1000); // initial time is 80 seconds
        int usedMinutes = usedTimeSeconds / 60;
        int usedSeconds = usedTimeSeconds % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);

        // Set the used time text
        usedTime.setText(usedTimeString);
        GameCompleted_usedTime.setText(usedTimeString);
    }

    /**
     * Redraws all fifteen life icons from the five lifeState fields: each round sets the same
     * drawable on its top, middle and low icon, with 1 correct, 2 incorrect and anything else the
     * plain life image.
     */
    private void updateLifeIcons() {

        //game paused lifeMid1 icon here
        if (lifeState1 == 1) {
            lifeMid1.setBackgroundResource(R.drawable.life_correct);
            lifeTop1.setBackgroundResource(R.drawable.life_correct);
            lifeLow1.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            lifeMid1.setBackgroundResource(R.drawable.life_incorrect);
            lifeTop1.setBackgroundResource(R.drawable.life_incorrect);
            lifeLow1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeMid1.setBackgroundResource(R.drawable.life);
            lifeTop1.setBackgroundResource(R.drawable.life);
            lifeLow1.setBackgroundResource(R.drawable.life);
        }

        //game paused lifeMid2 icon here
        if (lifeState2 == 1) {
            lifeMid2.setBackgroundResource(R.drawable.life_correct);
            lifeTop2.setBackgroundResource(R.drawable.life_correct);
            lifeLow2.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            lifeMid2.setBackgroundResource(R.drawable.life_incorrect);
            lifeTop2.setBackgroundResource(R.drawable.life_incorrect);
            lifeLow2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeMid2.setBackgroundResource(R.drawable.life);
            lifeTop2.setBackgroundResource(R.drawable.life);
            lifeLow2.setBackgroundResource(R.drawable.life);
        }

        //game paused lifeMid3 icon here
        if (lifeState3 == 1) {
            lifeMid3.setBackgroundResource(R.drawable.life_correct);
            lifeTop3.setBackgroundResource(R.drawable.life_correct);
            lifeLow3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            lifeMid3.setBackgroundResource(R.drawable.life_incorrect);
            lifeTop3.setBackgroundResource(R.drawable.life_incorrect);
            lifeLow3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeMid3.setBackgroundResource(R.drawable.life);
            lifeTop3.setBackgroundResource(R.drawable.life);
            lifeLow3.setBackgroundResource(R.drawable.life);
        }

        //game paused lifeMid4 icon here
        if (lifeState4 == 1) {
            lifeMid4.setBackgroundResource(R.drawable.life_correct);
            lifeTop4.setBackgroundResource(R.drawable.life_correct);
            lifeLow4.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            lifeMid4.setBackgroundResource(R.drawable.life_incorrect);
            lifeTop4.setBackgroundResource(R.drawable.life_incorrect);
            lifeLow4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeMid4.setBackgroundResource(R.drawable.life);
            lifeTop4.setBackgroundResource(R.drawable.life);
            lifeLow4.setBackgroundResource(R.drawable.life);
        }

        //game paused lifeMid5 icon here
        if (lifeState5 == 1) {
            lifeMid5.setBackgroundResource(R.drawable.life_correct);
            lifeTop5.setBackgroundResource(R.drawable.life_correct);
            lifeLow5.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            lifeMid5.setBackgroundResource(R.drawable.life_incorrect);
            lifeTop5.setBackgroundResource(R.drawable.life_incorrect);
            lifeLow5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeMid5.setBackgroundResource(R.drawable.life);
            lifeTop5.setBackgroundResource(R.drawable.life);
            lifeLow5.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, where a swipe shows them only
     * briefly; onResume and onWindowFocusChanged call it again because the system can clear these
     * flags.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Plays one short sound per key, releasing any earlier player first so only one MediaPlayer is
     * held at a time and a new sound cuts off the previous one.
     */
    protected final void playSound(String Sound) {

        //If there is a sound playing, stop it
        if (mediaPlayer != null) {
            // Reset and release free the old player's native resources before the field is
            // reassigned.
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        //What sound to play
        if (Sound.equals(click)) {
            // Keys are compared with equals against the String fields, so callers pass those
            // fields.
            mediaPlayer = MediaPlayer.create(this, R.raw.click);

        } else if (Sound.equals(fail)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);

        } else if (Sound.equals(correct)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);

        } else if (Sound.equals(win_sound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);

        } else if (Sound.equals(win_one_star_sound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);

        } else if (Sound.equals(time_up)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);

        } else if (Sound.equals(gameover)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);

        }
        //Play the sound
        if (mediaPlayer != null) {
            // MediaPlayer.create returns null when it cannot prepare the resource, so start is
            // only called on a created player.
            mediaPlayer.start();
        }
    }

    /**
     * Turns the back key into a pause, doing the same steps as the pause button's pause branch but
     * without the click sound, and never leaves the activity.
     */
    @Override
    public void onBackPressed() {
        //an ended round disables pause, and back does nothing there
        if (!pause.isEnabled()) {
            return;
        }
        pause.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPausedScreen();
        // From here on loadRound defers rounds into roundPending until the pause button resumes.
        pausedState = 1;
    }

    /**
     * Binds views, starts the countdown, wires the pause toggle and loads round 1; the timer's
     * ticks use progressBar and loadRound uses the question views and buttons, so those are found
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leave the orientation unspecified on Android 8.0, sensor portrait elsewhere
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.division_10);
        hideSystemUi();

        //typeface
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //set life icon here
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
        lifeLow1 = findViewById(R.id.life01);
        lifeLow2 = findViewById(R.id.life02);
        lifeLow3 = findViewById(R.id.life03);
        lifeLow4 = findViewById(R.id.life04);
        lifeLow5 = findViewById(R.id.life05);
        progressBar = findViewById(R.id.progressbar);  //progress bar code should place before startTimer(); !important
        startTimer();

        //start pause
        pause = findViewById(R.id.pause);
        // One button toggles on pausedState: resume restarts the countdown from timeLeftMillis and
        // hides the overlay, pause cancels it and shows the overlay.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(click);

                //resume level
                if (pausedState == 1) {
                    pause.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    gamePaused.setVisibility(View.GONE);
                    // Buttons come back only if the current round is still open; an answered round
                    // waits for its pending loadRound.
                    if (!isRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    // pausedState is cleared before the deferred loadRound runs, otherwise that
                    // call would only set roundPending again.
                    pausedState = 0;
                    if (roundPending) {
                        roundPending = false;
                        loadRound();
                    }
                }
                //pause level
                else {
                    pause.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPausedScreen();
                    pausedState = 1;
                }
            }
        });

        //game failed used time
        usedTime = findViewById(R.id.usedTime);
        // Both used-time views are bound here because updateUsedTime writes to both, whichever end
        // screen is showing.
        usedTime.setTypeface(typeface);

        //game completed used time
        GameCompleted_usedTime = findViewById(R.id.GameCompleted_usedTime);
        GameCompleted_usedTime.setTypeface(typeface);


        //set animation of flowerRotating
        flowerRotating = findViewById(R.id.flowerRotating);
        // Started by showCompletedScreen when the level is completed.
        flowerRotatingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        //set animation of slideUp and slideDown
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Shared by all nine question views; generateQuestion starts slideDown and the answer
        // tasks start slideUp.
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        //set question
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);
        resultText = findViewById(R.id.GameOperation_2);
        resultText.setTypeface(typeface);
        operand3Text = findViewById(R.id.GameOperation_3);
        operand3Text.setTypeface(typeface);
        quotientText = findViewById(R.id.GameOperation_4);
        quotientText.setTypeface(typeface);
        vongLeftText = findViewById(R.id.vongLeft);
        vongLeftText.setTypeface(typeface);
        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(typeface);
        symbolAdditionalText = findViewById(R.id.GameOperation_symbole_Additional);
        symbolAdditionalText.setTypeface(typeface);
        symbolAdditional2Text = findViewById(R.id.GameOperation_symbole_Additional_2);
        symbolAdditional2Text.setTypeface(typeface);
        symbolEqualText = findViewById(R.id.GameOperation_symbole_Equal);
        symbolEqualText.setTypeface(typeface);

        //set levelCount
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelTotalText = findViewById(R.id.levelCountTotal);
        levelTotalText.setTypeface(typeface);

        //set answer buttons
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Each button's text gets a black shadow with radius 6, offset 2 pixels down.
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

        // Round 1 starts here; the delayed task after each answer advances currentRound up to 6.
        currentRound = 1;
        loadRound();  //generateQuestion flow is inside loadRound();
    }

    /**
     * Stops both timers so no further countdown ticks or queued round tasks run, then frees the
     * sound player and clears the field.
     */
    @Override
    public void onDestroy() {
        // startTimer in onCreate has always assigned the countdown before this runs.
        countDownTimer.cancel();
        roundTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies the immersive flags each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * When focus returns, hides the bars again and adds fullscreen and translucent navigation
     * window flags; the last call replaces the flags hideSystemUi set with only immersive sticky
     * and hide navigation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
