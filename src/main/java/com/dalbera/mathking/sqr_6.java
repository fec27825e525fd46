/*
 * Runs one level of a five-round quiz screen. Each round shows operand1, an exponent and (operand1
 * + operand2) raised to that exponent, and the player picks operand2 from four buttons. onCreate
 * binds the views, starts an 80-second countdown and calls advanceRound for round 1. advanceRound
 * resets the buttons and calls generateQuestion, whose click listeners score the pick, update the
 * round markers and schedule the next advanceRound two seconds later on roundTimer. The pause
 * button and Back cancel the countdown and show a pause overlay, and resuming builds a new
 * countdown from remainingMillis. After round five checkRoundResult shows the completed screen,
 * which also saves the score, or the failed screen; the countdown's onFinish shows the time-out
 * screen, and each end screen disables the pause button, which advanceRound and onBackPressed take
 * to mean the game is over.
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

public class sqr_6 extends AppCompatActivity {

    //Random object to generate different path each time game is replayed
    private static Random randomFirst = new Random();
    /**
     * Static, so these generators belong to the class and are shared by every instance of this
     * screen, including one started by replay. generateQuestion draws operand1 from randomFirst
     * and operand2 from randomSecond, each in 1 to 9.
     */
    private static Random randomSecond = new Random();
    private static Random randomExponent = new Random();

    //*********************  Progressing Parameters declaration  **************************//
    int correctCount = 0;
    /**
     * correctCount and incorrectCount each grow by one per answered round in the click listeners.
     * The end screens show both, and checkRoundResult splits on correctCount at three.
     */
    int incorrectCount = 0;
    int totalRounds = 5;
    /**
     * operand1 and operand2 are both 1 to 9 after generateQuestion. operand2 is the hidden value
     * the player must find, so it is also copied into correctAnswer.
     */
    int operand1 = 0;
    int operand2 = 0;
    /**
     * Compared by each click listener with the value on its own button, and with the parsed text
     * of the other buttons to find which one to highlight after a wrong pick.
     */
    int correctAnswer;
    /**
     * Three wrong choices built from correctAnswer. In every branch they differ from it and from
     * each other, which the ordering loop in generateQuestion relies on to place the answer
     * exactly once.
     */
    int candidate1;
    int candidate2;
    int candidate3;
    /**
     * Either 2 or 3, picked anew for each question; shown in sqrText and used to build operand3.
     */
    int exponent = 0;
    /**
     * Runs from 1 to 5 during play and reaches 6 after the fifth answer. Only the 2000 ms task
     * scheduled by the listeners raises it, even while paused. advanceRound, currentLifeState and
     * the life-state updates all read it.
     */
    int currentRound;

    //********************  Timer Parameters declaration  **********************//
    private CountDownTimer countDownTimer;
    /**
     * Overwritten on every tick, so it holds the time left when the game is paused. startTimer
     * restarts from it, showPauseMenu displays it, and updateUsedTime and the saved score read it.
     * The 80000 in updateUsedTime must match this start value.
     */
    private long remainingMillis = 80000;   //80000: 80 seconds
    /**
     * Set to 1 when the game is paused and back to 0 only by the pause button's resume branch,
     * even if the exit button hides the overlay in between. advanceRound checks it to hold back a
     * round.
     */
    private int pausedState = 0;
    /**
     * Set when the next round came due while paused; the pause button shows it on resume.
     */
    private boolean roundPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every round on one thread; cancelled in onDestroy.
     */
    private final Timer roundTimer = new Timer();

    //******************  Game Parameters = Question declaration  *****************//
    TextView levelCountText;
    TextView levelCountTotalText;
    /**
     * usedTimeText and completedUsedTimeText both receive the same mm:ss string from
     * updateUsedTime, whichever end screen is showing.
     */
    TextView usedTimeText;
    /**
     * Looked up again and filled with the time left each time showPauseMenu runs.
     */
    TextView remainingTimeText;
    TextView completedUsedTimeText;
    TextView remainingTimeTitle;
    /**
     * Starts rotating with flowerRotateAnim when the completed screen appears.
     */
    ImageView flowerImage;
    Animation flowerRotateAnim;
    /**
     * slideDownAnim plays on the eight question views whenever a question is shown, and
     * slideUpAnim plays 1700 ms after an answer. All eight views share one Animation object for
     * each direction.
     */
    Animation slideUpAnim;
    Animation slideDownAnim;
    TextView operand1Text;
    /**
     * Shows the question-mark string at the start of each round and the revealed correctAnswer
     * after a correct pick; a wrong pick leaves the question mark.
     */
    TextView operation2Text;
    /**
     * Shows the exponent, 2 or 3.
     */
    TextView sqrText;
    /**
     * Shows (operand1 + operand2) raised to the exponent. For example, operand1 3, operand2 5 and
     * exponent 2 give 64.
     */
    TextView operand3Text;
    TextView vongLeftText;
    TextView vongRightText;
    TextView additionalSymbolText;
    TextView equalSymbolText;
    ProgressBar progressBar;

    // ****************** Answer Button declaration  *****************//
    Button answerButton1;
    /**
     * The four answer buttons. advanceRound enables them, and they are disabled as soon as any one
     * is clicked, on pause and on every end screen.
     */
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    //********************  Life declaration   **************************//
    int life1State = 0;
    /**
     * Each lifeNState belongs to round N and is written only by the answer listeners.
     * updateLifeIcons draws from them and currentLifeState reads the one for the current round.
     */
    int life2State = 0;
    int life3State = 0;
    int life4State = 0;
    int life5State = 0;

    //*****************  Life_Display declaration  ******************//
    ImageView lifeRow1Left;
    /**
     * Three image views per round (Left, Right and Extra), always given the same drawable together
     * by updateLifeIcons.
     */
    ImageView lifeRow2Left;
    ImageView lifeRow3Left;
    ImageView lifeRow4Left;
    ImageView lifeRow5Left;

    ImageView lifeRow1Right;
    ImageView lifeRow2Right;
    ImageView lifeRow3Right;
    ImageView lifeRow4Right;
    ImageView lifeRow5Right;

    ImageView lifeRow1Extra;
    ImageView lifeRow2Extra;
    ImageView lifeRow3Extra;
    ImageView lifeRow4Extra;
    ImageView lifeRow5Extra;

    //****************  Sound declarations  ******************//
    MediaPlayer mediaPlayer = null;
    /**
     * These strings act only as keys that playSound compares with equals to choose a raw resource;
     * callers pass these fields.
     */
    String clickSound = "click!";
    String failedSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    //*******************  Pause handling  *************************//
    LinearLayout pauseLayout;
    /**
     * The pause overlay's buttons get their listeners again each time showPauseMenu runs. The
     * views are the same, so each new listener replaces the previous one.
     */
    ImageButton exitButton;
    ImageButton backToCategoryBtnPause;
    ImageButton backToReplayBtnPause;
    ImageButton pauseButton;

    //******************  Time out handling  ***************************//
    LinearLayout timeOutLayout;
    /**
     * The time-out views are looked up only when the countdown finishes.
     */
    TextView timeOutTitle;
    ImageButton backToCategoryBtnTimeOut;
    ImageButton backToReplayBtnTimeOut;

    //******************  Game failed handling  ***************************//
    LinearLayout failedLayout;
    /**
     * Failed-screen views, bound and filled in showFailedScreen.
     */
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    ImageButton backToCategoryBtnFailed;
    ImageButton backToReplayBtnFailed;

    //******************** Game succeeded handling  ***********************//
    LinearLayout completedLayout;
    /**
     * Left, middle and right stars of the completed screen; showCompletedScreen fills them by
     * correctCount.
     */
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    ImageButton backToCategoryBtnCompleted;
    ImageButton backToReplayBtnCompleted;
    ImageButton nextLevelBtnCompleted;

    /**
     * Opened in showCompletedScreen to store this level's result.
     */
    SharedPreferences preferences;
    /**
     * Set by updateUsedTime and then stored by showCompletedScreen; it stays null until one end
     * screen has run.
     */
    String usedTimeString;

    //**************** Fonts handling  *********************//
    Typeface typeface;


    /**
     * Builds one question and its four choices, shows them, and sets a fresh click listener on
     * every answer button. The listeners close over this call's options and order arrays, so
     * setting them again each round keeps each button tied to the value it now shows. Only
     * advanceRound calls this, for rounds 1 to 5, after enabling and resetting the buttons.
     */
    private void generateQuestion() {
        // rand only shuffles the answer positions; the operands come from the static generators.
        Random rand = new Random();
        int i = -1;
        boolean correctAnswerInChoiceList = false;

        // nextInt(9) gives 0 to 8, so operand1 and operand2 fall in 1 to 9 and their sum in 2 to
        // 18.
        operand1 = randomFirst.nextInt(9) + 1;
        operand2 = randomSecond.nextInt(9) + 1;
        // Picks index 0 or 1 of exponentList, so the exponent is 2 or 3 with equal chance.
        int exponentPosition = new Random().nextInt(2);
        int[] exponentList = new int[] {2, 3};
        exponent = exponentList[exponentPosition];
        // Math.pow returns a double, and integer powers this small are exact, so the cast loses
        // nothing; the largest case is 18 cubed, 5832. Example: 3 and 5 with exponent 3 give 512.
        int operand3 = (int) Math.pow((operand1 + operand2), exponent);
        // The answer is the second addend, operand2; operand1, the exponent and operand3 are what
        // the player sees.
        correctAnswer = operand2;

        // The wrong choices sit next to the answer. For example, operand2 1 gives choices 1, 2, 3,
        // 4, and operand2 5 gives 5, 6, 7, 4. All stay positive and distinct.
        if (correctAnswer == 0) {
            candidate1 = 1;
            candidate2 = 2;
            candidate3 = 3;
        }
        else if (correctAnswer == 1) {
            candidate1 = 2;
            candidate2 = 3;
            candidate3 = 4;
        }
        else {
            candidate1 = correctAnswer + 1;
            candidate2 = correctAnswer + 2;
            candidate3 = correctAnswer - 1;
        }

        operand1Text.setText(String.valueOf(operand1));
        operand3Text.setText(String.valueOf(operand3));
        sqrText.setText(String.valueOf(exponent));
        // levelCountText shows the round number, 1 to 5.
        levelCountText.setText(String.valueOf(currentRound));

        //placing the answer choices
        final int options[] = {correctAnswer, candidate1, candidate2, candidate3};
        // order ends up as a random permutation of the indexes 0 to 3 into options. Button k shows
        // options[order.get(k)], and button k's listener checks that same slot.
        final ArrayList<Integer> order = new ArrayList<>();
        // Draws indexes until all four are in order, skipping repeats. Since only options[0]
        // equals correctAnswer, the flag admits it once. Example: draws 2, 2, 0, 3, 1 give order
        // [2, 0, 3, 1], which puts the answer on button 2.
        while (order.size() <= 3) {
            i = rand.nextInt(4);
            if (!order.contains(i))
            {
                if (options[i] == correctAnswer) {
                    if (!correctAnswerInChoiceList) {
                        order.add(i);
                        correctAnswerInChoiceList = true;
                    }
                }
                else
                    order.add(i);
            }
        }
        if (!correctAnswerInChoiceList) {
            i = rand.nextInt(order.size());
            order.set(i, 0);
        }
        // Each button's text is a plain integer string, which the wrong-answer branch of the
        // listeners parses back with Integer.parseInt.
        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        //start Slide_Down animation
        operand1Text.startAnimation(slideDownAnim);
        operation2Text.startAnimation(slideDownAnim);
        sqrText.startAnimation(slideDownAnim);
        operand3Text.startAnimation(slideDownAnim);
        vongLeftText.startAnimation(slideDownAnim);
        vongRightText.startAnimation(slideDownAnim);
        additionalSymbolText.startAnimation(slideDownAnim);
        equalSymbolText.startAnimation(slideDownAnim);

//*********************  Answer button 1 listener  ************************//
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // Scores a click on button 1. Both branches then disable all four buttons, redraw the
            // round markers and schedule two tasks on roundTimer: the slide-up at 1700 ms and the
            // round change at 2000 ms. Timer tasks run on the timer's own thread, so each task
            // hands its work to the UI thread through runOnUiThread before touching views or round
            // state.
            @Override
            public void onClick(View view) {
                // options[order.get(0)] is the value button 1 shows; only a click on the button
                // holding options[0] matches.
                if (correctAnswer == options[order.get(0)]) {
                    playSound(correctSound);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount = correctCount + 1;

                    // currentRound is still the round just answered here, because it is raised
                    // only in the 2000 ms task. So the answer is recorded in that round's slot.
                    if (currentRound == 1)
                        life1State = 1;
                    if (currentRound == 2)
                        life2State = 1;
                    if (currentRound == 3)
                        life3State = 1;
                    if (currentRound == 4)
                        life4State = 1;
                    if (currentRound == 5)
                        life5State = 1;
                } else {
                    playSound(failedSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // A wrong pick also highlights the button holding the answer, found by parsing
                    // the other three buttons' text. Because the four values are distinct, exactly
                    // one of them matches.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    incorrectCount = incorrectCount + 1;

                    if (currentRound == 1)
                        life1State = 2;
                    if (currentRound == 2)
                        life2State = 2;
                    if (currentRound == 3)
                        life3State = 2;
                    if (currentRound == 4)
                        life4State = 2;
                    if (currentRound == 5)
                        life5State = 2;
                }

                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws the markers right away, so the outcome shows during the two-second wait
                // before the round changes.
                updateLifeIcons();

                // Two seconds after the click the round number goes up on the UI thread and
                // advanceRound shows the next question, or the result after round five. If the
                // game is paused by then, advanceRound only records that a round is due.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Raised before advanceRound, which reads it to choose between the
                                // next question and the result.
                                currentRound += 1;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //change Question_Box display
                // Fires at 1700 ms, before the 2000 ms round change, so the old question slides
                // out first.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //start Slide_UP animation
                                operand1Text.startAnimation(slideUpAnim);
                                operation2Text.startAnimation(slideUpAnim);
                                sqrText.startAnimation(slideUpAnim);
                                operand3Text.startAnimation(slideUpAnim);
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

//**************** Answer Button 2 Listener  *****************//
        answerButton2.setOnClickListener(new View.OnClickListener() {
            // Same flow as button 1's listener, for the second slot, order.get(1). It marks button
            // 2 and highlights whichever of buttons 1, 3 and 4 holds the answer.
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(1)]) {
                    playSound(correctSound);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount = correctCount + 1;

                    if (currentRound == 1)
                        life1State = 1;
                    if (currentRound == 2)
                        life2State = 1;
                    if (currentRound == 3)
                        life3State = 1;
                    if (currentRound == 4)
                        life4State = 1;
                    if (currentRound == 5)
                        life5State = 1;
                } else {
                    playSound(failedSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1)
                        life1State = 2;
                    if (currentRound == 2)
                        life2State = 2;
                    if (currentRound == 3)
                        life3State = 2;
                    if (currentRound == 4)
                        life4State = 2;
                    if (currentRound == 5)
                        life5State = 2;
                }

                //disable answer buttons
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
                                currentRound += 1;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //change Question_Box display
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //start Slide_UP animation
                                operand1Text.startAnimation(slideUpAnim);
                                operation2Text.startAnimation(slideUpAnim);
                                sqrText.startAnimation(slideUpAnim);
                                operand3Text.startAnimation(slideUpAnim);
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

//************** Answer Button 3 Listener  ***********************//
        answerButton3.setOnClickListener(new View.OnClickListener() {
            // Same flow as button 1's listener, for the third slot, order.get(2). It marks button
            // 3 and highlights whichever of buttons 1, 2 and 4 holds the answer.
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(2)]) {
                    playSound(correctSound);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount = correctCount + 1;
                    if (currentRound == 1)
                        life1State = 1;
                    if (currentRound == 2)
                        life2State = 1;
                    if (currentRound == 3)
                        life3State = 1;
                    if (currentRound == 4)
                        life4State = 1;
                    if (currentRound == 5)
                        life5State = 1;
                } else {
                    playSound(failedSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1)
                        life1State = 2;
                    if (currentRound == 2)
                        life2State = 2;
                    if (currentRound == 3)
                        life3State = 2;
                    if (currentRound == 4)
                        life4State = 2;
                    if (currentRound == 5)
                        life5State = 2;
                }

                //disable answer buttons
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
                                currentRound += 1;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //change Question_Box display
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //start Slide_UP animation
                                operand1Text.startAnimation(slideUpAnim);
                                operation2Text.startAnimation(slideUpAnim);
                                sqrText.startAnimation(slideUpAnim);
                                operand3Text.startAnimation(slideUpAnim);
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

//************** Answer Button 4 Listener  ***********************//
        answerButton4.setOnClickListener(new View.OnClickListener() {
            // Same flow as button 1's listener, for the fourth slot, order.get(3). It marks button
            // 4 and highlights whichever of the other three holds the answer.
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(3)]) {
                    playSound(correctSound);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount = correctCount + 1;
                    if (currentRound == 1)
                        life1State = 1;
                    if (currentRound == 2)
                        life2State = 1;
                    if (currentRound == 3)
                        life3State = 1;
                    if (currentRound == 4)
                        life4State = 1;
                    if (currentRound == 5)
                        life5State = 1;
                } else {
                    playSound(failedSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The order of these checks (1, 3, 2) does not change the result, since only
                    // one button can hold the answer.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1)
                        life1State = 2;
                    if (currentRound == 2)
                        life2State = 2;
                    if (currentRound == 3)
                        life3State = 2;
                    if (currentRound == 4)
                        life4State = 2;
                    if (currentRound == 5)
                        life5State = 2;
                }

                //disable answer buttons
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
                                currentRound += 1;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //update question box
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //start Slide_UP animation
                                operand1Text.startAnimation(slideUpAnim);
                                operation2Text.startAnimation(slideUpAnim);
                                sqrText.startAnimation(slideUpAnim);
                                operand3Text.startAnimation(slideUpAnim);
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

//******************  function to advance on each round of the game  *******************//
    // While paused the round waits for the pause button to resume it, and once the game has ended
    // (pause button disabled) nothing is shown.
    private void advanceRound() {
        // The pause check comes before currentRound is read. The increment the round task already
        // made is kept, and the resume path repeats this call later.
        if (pausedState == 1) {
            roundPending = true;
            return;
        }
        // showFailedScreen, showCompletedScreen and the countdown's onFinish all disable the pause
        // button. So a round task that fires after time has run out does not put a new question
        // over the time-out screen.
        if (!pauseButton.isEnabled())
            return;

        //Round 1
        if (currentRound == 1) {
            // The five round blocks are the same. Each puts the question mark back, re-enables the
            // buttons, restores their plain backgrounds and asks generateQuestion for a new
            // question. A currentRound of 6 goes to checkRoundResult instead.
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //enable answer buttons
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            //update answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Round 2
        if (currentRound == 2) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //enable answer buttons
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            //update answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Round 3
        if (currentRound == 3) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //enable answer buttons
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            //update answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Round 4
        if (currentRound == 4) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //enable answer buttons
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            //update answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Round 5
        if (currentRound == 5) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //enable answer buttons
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            //update answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //All rounds played: show the result
        if (currentRound == 6)
            checkRoundResult();
    }

    /**
     * Outcome of the round on screen: 1 for correct, 2 for wrong, 0 for not answered yet.
     */
    private int currentLifeState() {
        // Used when resuming. A round already answered keeps its buttons disabled while its 2000
        // ms task is still pending, and an unanswered round gets them back.
        if (currentRound == 1)
            return life1State;
        if (currentRound == 2)
            return life2State;
        if (currentRound == 3)
            return life3State;
        if (currentRound == 4)
            return life4State;
        if (currentRound == 5)
            return life5State;
        return 0;
    }

    /**
     * Shows the pause overlay. It disables the answer buttons, shows the time left and wires the
     * overlay's three buttons. Callers cancel the countdown and set pausedState themselves.
     */
    private void showPauseMenu() {
        //disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //display remaining time
        pauseLayout = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Integer division drops the leftover milliseconds. For example, 65432 ms left shows as
        // 01:05.
        int minutes = (int) ((remainingMillis / 1000) / 60);
        int seconds = (int) ((remainingMillis / 1000) % 60);
        String remainingTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(remainingTimeString);

        //**************  Exit button listener to continue the game  **********************//
        exitButton = findViewById(R.id.exitBtn);
        // Hides the overlay only. The countdown stays cancelled and pausedState stays 1, so the
        // game waits for the pause button, as the toast asks.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                playSound(clickSound);
                pauseLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        //Back to Category button listener  **************//
        backToCategoryBtnPause = findViewById(R.id.backTo_Category_Btn_Pause);
        // Cancels the countdown before leaving. finish() only marks this screen to close, so
        // starting the level activity right after it still works.
        backToCategoryBtnPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                Intent backToCategory = new Intent(getBaseContext(), level.class);
                startActivity(backToCategory);
            }
        });

        //Back To Replay button listener  **********//
        backToReplayBtnPause = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Restarts this screen with the same intent. The new instance starts with every counter,
        // state and the 80-second budget reset; only the static generators carry over.
        backToReplayBtnPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        //Update life_display on Pause page
        updateLifeIcons();
    }

    /**
     * Ends the game after round five with two or fewer correct. It shows the scores and time used,
     * disables further play and wires the two way-out buttons.
     */
    private void showFailedScreen() {
        //play game failed sound
        playSound(gameOverSound);

        //disable pause button
        pauseButton.setEnabled(false);

        //disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Stops the countdown so its onFinish cannot later lay the time-out screen over this one.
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

        //get time used when game level failed
        updateUsedTime();

        //Back to Category button listener  **************//
        backToCategoryBtnFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        // These listeners do not cancel the countdown because it was already cancelled above.
        backToCategoryBtnFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent backToCategory = new Intent(getBaseContext(), level.class);
                startActivity(backToCategory);
            }
        });

        //Back To Replay button listener  **************//
        backToReplayBtnFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayBtnFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends the game after round five with three or more correct. It shows stars, scores and the
     * time used, wires three way-out buttons and saves the result to shared preferences.
     */
    private void showCompletedScreen() {
        //disable pause button
        pauseButton.setEnabled(false);

        //disable the answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //start animation
        flowerImage.startAnimation(flowerRotateAnim);

        // Stops the countdown so it cannot finish behind the completed screen. remainingMillis
        // keeps the last tick's value for the score below.
        countDownTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correctCount: 3 fills the middle star, 4 the left and middle, and 5 all three.
        // Three correct plays oneStarSound, and four or five play winSound.
        if (correctCount == 3) {
            //play oneStarSound
            playSound(oneStarSound);

            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (correctCount == 4) {
            //play winSound
            playSound(winSound);

            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (correctCount == 5) {
            //play winSound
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

        //get time used when game level completed
        updateUsedTime();

        //Back to Category button listener  **************//
        backToCategoryBtnCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryBtnCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent backToCategory = new Intent(getBaseContext(), level.class);
                startActivity(backToCategory);
            }
        });

        //Back To Replay button listener  **************//
        backToReplayBtnCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayBtnCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        //Next Level button listener
        nextLevelBtnCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelBtnCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent nextLevel = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(nextLevel);
            }
        });

        // Adds the milliseconds left to the correct count, so time left outweighs answers. For
        // example, 30000 ms left with 4 correct gives 30004. The cast fits because remainingMillis
        // never exceeds 80000.
        int totalScore = ((int) remainingMillis + correctCount);

        //saving highscore test
        preferences = getSharedPreferences("USER_PREF",MODE_PRIVATE);
        // updateUsedTime ran above, so usedTimeString already holds this game's time when it is
        // stored. Each put uses its own editor and apply, which writes in the background. The keys
        // are fixed for this level, so every completed run overwrites them whatever they held.
        preferences.edit().putInt("Sqr_Level6",correctCount).apply();
        preferences.edit().putInt("Sqr_Level6_Total",totalScore).apply();
        preferences.edit().putString("Sqr_Level6_UsedTime",usedTimeString).apply();
    }

    /**
     * Called from advanceRound once currentRound reaches 6. The two tests cover every count, so
     * exactly one end screen appears. Both first put the buttons back to their plain backgrounds
     * so no correct or incorrect highlight remains.
     */
    private void checkRoundResult() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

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
     * Creates and starts a countdown over remainingMillis that ticks every 10 ms. onCreate calls
     * it once and every resume calls it again. Each call builds a new CountDownTimer, and
     * countDownTimer always refers to the latest one, which the cancel calls elsewhere act on.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(remainingMillis, 10)
        {
            // Runs when the time reaches zero and shows the time-out screen over the game.
            // Disabling the pause button stops the pause button, Back and any still-pending round
            // task from acting afterwards.
            @Override
            public void onFinish()
            {
                //play game over sound
                playSound(gameOverSound);
                pauseButton.setEnabled(false);

                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                //Back to Category button listener  **************//
                backToCategoryBtnTimeOut = findViewById(R.id.backTo_Category_Btn);
                backToCategoryBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent backToCategory = new Intent(getBaseContext(), level.class);
                        startActivity(backToCategory);
                    }
                });

                //Back To Replay button listener
                backToReplayBtnTimeOut = findViewById(R.id.backTo_Replay_Btn);
                backToReplayBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });

                //Update life_display on Time out page
                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Sets the bar to 0 explicitly, since the last tick can arrive before the time is
                // fully used up.
                progressBar.setProgress(0);
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Kept current so pause, resume, the used time and the score all see the time
                // left.
                remainingMillis = millisUntilFinished;
                // Dividing by 800 maps the full 80000 ms to 100, so the bar drops one step every
                // 0.8 s. For example, 40000 ms left gives 50.
                int progressValue = (int)(millisUntilFinished/800);
                int minutes = (int) ((remainingMillis / 1000) / 60);
                int seconds = (int) ((remainingMillis / 1000) % 60);
                // A warning sound plays when the time left reads 18, 14, 10, 6 or 2 seconds, once
                // per such second: ticks come every 10 ms, so lastWarningSecond skips the rest.
                if ((((minutes == 0) && (seconds == 18)) || ((minutes == 0) && (seconds == 14)) ||((minutes == 0) && (seconds == 10)) || ((minutes == 0) && (seconds == 6)) || ((minutes == 0) && (seconds == 2))) && (seconds != lastWarningSecond)) {
                    lastWarningSecond = seconds;
                    //play timeUpSound
                    playSound(timeUpSound);
                }
                progressBar.setProgress(progressValue);
            }

        }.start();
    }

    /**
     * Works out the time spent as 80000 minus remainingMillis and formats it as mm:ss. For
     * example, 52300 ms left means 27700 ms spent, shown as 00:27. It writes both end-screen time
     * views and usedTimeString.
     */
    private void updateUsedTime() {
        int timeSpent = (int) (80000 - remainingMillis);
        int minutes = (timeSpent / 1000) / 60;
        int seconds = (timeSpent / 1000) % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Draws each round's three markers from its state: 1 is correct, 2 is incorrect, and anything
     * else is the plain icon. It redraws all five rows on every call, so any caller brings the
     * markers fully in line with the states.
     */
    private void updateLifeIcons() {
        if (life1State == 1) {
            lifeRow1Left.setBackgroundResource(R.drawable.life_correct);
            lifeRow1Right.setBackgroundResource(R.drawable.life_correct);
            lifeRow1Extra.setBackgroundResource(R.drawable.life_correct);
        } else if (life1State == 2) {
            lifeRow1Left.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow1Right.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow1Extra.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Left.setBackgroundResource(R.drawable.life);
            lifeRow1Right.setBackgroundResource(R.drawable.life);
            lifeRow1Extra.setBackgroundResource(R.drawable.life);
        }

        if (life2State == 1) {
            lifeRow2Left.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Right.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Extra.setBackgroundResource(R.drawable.life_correct);
        } else if (life2State == 2) {
            lifeRow2Left.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Right.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Extra.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow2Left.setBackgroundResource(R.drawable.life);
            lifeRow2Right.setBackgroundResource(R.drawable.life);
            lifeRow2Extra.setBackgroundResource(R.drawable.life);
        }

        if (life3State == 1) {
            lifeRow3Left.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Right.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Extra.setBackgroundResource(R.drawable.life_correct);
        } else if (life3State == 2) {
            lifeRow3Left.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Right.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Extra.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow3Left.setBackgroundResource(R.drawable.life);
            lifeRow3Right.setBackgroundResource(R.drawable.life);
            lifeRow3Extra.setBackgroundResource(R.drawable.life);
        }

        if (life4State == 1) {
            lifeRow4Left.setBackgroundResource(R.drawable.life_correct);
            lifeRow4Right.setBackgroundResource(R.drawable.life_correct);
            lifeRow4Extra.setBackgroundResource(R.drawable.life_correct);
        } else if (life4State == 2) {
            lifeRow4Left.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow4Right.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow4Extra.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeRow4Left.setBackgroundResource(R.drawable.life);
            lifeRow4Right.setBackgroundResource(R.drawable.life);
            lifeRow4Extra.setBackgroundResource(R.drawable.life);
        }

        if (life5State == 1) {
            lifeRow5Left.setBackgroundResource(R.drawable.life_correct);
            lifeRow5Right.setBackgroundResource(R.drawable.life_correct);
            lifeRow5Extra.setBackgroundResource(R.drawable.life_correct);
        } else if (life5State == 2) {
            lifeRow5Left.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow5Right.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow5Extra.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow5Left.setBackgroundResource(R.drawable.life);
            lifeRow5Right.setBackgroundResource(R.drawable.life);
            lifeRow5Extra.setBackgroundResource(R.drawable.life);
        }
    }

    //*******************  Hide System UI  ******************//
    private void hideSystemUi(){
        // Hides the status and navigation bars in sticky immersive mode, where a swipe shows them
        // for a moment and they hide again by themselves. Called from onCreate, onResume and
        // whenever focus returns.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //****************  playSound method  *********************//
    protected final void playSound(String sound) {
        // Frees the previous player before making a new one. So only one sound plays at a time,
        // and a new sound cuts off the one before.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // The sound argument is matched against the key fields with equals, and each key has its
        // own raw resource.
        if (sound.equals(clickSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        else if (sound.equals(failedSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        else if (sound.equals(correctSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        else if (sound.equals(winSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        else if (sound.equals(oneStarSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        else if (sound.equals(timeUpSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        else if (sound.equals(gameOverSound))
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);

        // MediaPlayer.create returns null when it cannot prepare the resource, so start is only
        // called on a real player.
        if (mediaPlayer != null)
            mediaPlayer.start();
    }


//*************  On Create Method  ****************************//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API level 26 exactly, the orientation is left unspecified. On every other level the
        // screen is locked to portrait, allowing both upright and upside-down by sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The layout has to be set before any of the findViewById calls below.
        setContentView(R.layout.sqr_6);
        hideSystemUi();

        //*****************  Get font style  ******************//
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        
        //******************  Get life icon assets  *******************//
        lifeRow1Left = findViewById(R.id.life_1);
        lifeRow2Left = findViewById(R.id.life_2);
        lifeRow3Left = findViewById(R.id.life_3);
        lifeRow4Left = findViewById(R.id.life_4);
        lifeRow5Left = findViewById(R.id.life_5);

        lifeRow1Right = findViewById(R.id.life1);
        lifeRow2Right = findViewById(R.id.life2);
        lifeRow3Right = findViewById(R.id.life3);
        lifeRow4Right = findViewById(R.id.life4);
        lifeRow5Right = findViewById(R.id.life5);

        lifeRow1Extra = findViewById(R.id.life01);
        lifeRow2Extra = findViewById(R.id.life02);
        lifeRow3Extra = findViewById(R.id.life03);
        lifeRow4Extra = findViewById(R.id.life04);
        lifeRow5Extra = findViewById(R.id.life05);

        //****************  Get progress bar assets  ************************//
        progressBar = findViewById(R.id.progressbar);
        // Started only after progressBar is bound, because onTick writes to it. The 80 seconds
        // start counting here, just before the first question is built.
        startTimer();

        //****************   Default level Display  *************************//
        pauseButton = findViewById(R.id.pause);
        //************  Pause button listener *****************//
        pauseButton.setOnClickListener(new View.OnClickListener() {
            // One button both pauses and resumes, chosen by pausedState. Its icon switches between
            // the pause and play drawables to match.
            @Override
            public void onClick(View view) {
                //Play click sound effect
                playSound(clickSound);
                // Resume path: a new countdown from the saved time, overlay hidden, then the round
                // that came due while paused, or the buttons enabled if this round is not answered
                // yet. pauseLayout is set here because pausedState only becomes 1 after
                // showPauseMenu has run.
                if (pausedState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pauseLayout.setVisibility(View.GONE);

                    pausedState = 0;

                    if (roundPending) {
                        roundPending = false;
                        advanceRound();
                    }
                    else if (currentLifeState() == 0) {
                        //Enable answer buttons
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                }
                else {
                    // Pause branch: the countdown is cancelled, leaving remainingMillis at the
                    // last tick. The overlay is then shown and pausedState set, so the next click
                    // takes the resume branch.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });

        //Declare used time textview
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        // Loaded now but started only by showCompletedScreen.
        flowerRotateAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);

        //***************  Declare Slide_up and Slide_down animation resource   ****************************//
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Both slide animations must be loaded before the first advanceRound, since
        // generateQuestion starts slideDownAnim.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        //****************** Declare question box  ********************************//
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

        operation2Text = findViewById(R.id.GameOperation_2);
        operation2Text.setTypeface(typeface);

        sqrText = findViewById(R.id.GameOperation_sqr);
        sqrText.setTypeface(typeface);

        operand3Text = findViewById(R.id.GameOperation_3);
        operand3Text.setTypeface(typeface);

        vongLeftText = findViewById((R.id.vongLeft));
        vongLeftText.setTypeface(typeface);

        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(typeface);

        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        //*******************  Declare level count question textview  ***************//
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        
        //****************   Declare Answer Buttons   *********************//
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Draws a black shadow behind each button's text, with radius 6 and offset 2 pixels
        // downward.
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

        //****************   Get first question   *******************//
        currentRound = 1;
        // Runs last, once every view the first question uses is bound, and shows round 1.
        advanceRound();
    }

    //********************  OnBackPressed Override Method  *******************//
    @Override
    public void onBackPressed() {

        // Nothing to pause once the game has ended (pause button disabled)
        if (!pauseButton.isEnabled())
            return;

        //Pause timer and show pause menu
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Back never leaves the screen. While the game runs it pauses, and pausedState is set so
        // the pause button resumes the game. Leaving is only possible through the overlay buttons.
        countDownTimer.cancel();
        // If the game is already paused, this shows the overlay again, which brings it back after
        // the exit button hid it; pausedState simply stays 1.
        showPauseMenu();
        pausedState = 1;
    }

    //*****************  OnDestroy Override Method  *****************//
    @Override
    public void onDestroy()
    {
        // Cancelling roundTimer discards round and slide tasks still waiting on it. Cancelling the
        // countdown stops further ticks and onFinish for the closed screen.
        countDownTimer.cancel();
        roundTimer.cancel();
        // Releases the current player, if there is one, and clears the reference.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    //**********************  OnResume Override Method  ***************//
    @Override
    public void onResume() {
        // Hides the system bars again each time the screen comes back to the front.
        super.onResume();
        hideSystemUi();
    }

    //**************** onWindowFocusChanged Override Method  *************************//
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, for example after the notification shade is pulled down, the bars
        // are hidden again and the window is set fullscreen with translucent navigation.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
