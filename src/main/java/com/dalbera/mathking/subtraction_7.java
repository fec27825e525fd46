/*
 * Runs one timed level of a five-round number quiz. Each round hides the first operand of answer -
 * (second - third) and offers four buttons, all within one shared 80-second countdown. onCreate
 * wires the views, starts the CountDownTimer and calls showRound for round 1. showRound calls
 * generateQuestion, whose button listeners score the tap, record the round's outcome for
 * refreshLives and schedule advanceRound on answerTimer to move to the next round. After round 5,
 * showResult opens either showGameCompleted, which needs three or more correct and saves the
 * results to shared preferences, or showGameFailed, while the countdown's onFinish shows a
 * time-out screen instead. Pausing cancels the countdown but keeps remainingMillis, so resuming
 * starts a fresh countdown from the saved time, and a round that comes due while paused waits in
 * roundPending.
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
 * All game state lives in instance fields shared by the listeners, the countdown and the end
 * screens. View work happens on the main thread: the CountDownTimer callbacks and click listeners
 * run there, and the Timer tasks reach it through runOnUiThread.
 */
public class subtraction_7 extends AppCompatActivity {
    /**
     * Five life slots of three icons each. Slot n shows the outcome of round n, and refreshLives
     * gives all three icons of a slot the same drawable.
     */
    ImageView lifeSlot1Icon1;
    ImageView lifeSlot1Icon2;
    ImageView lifeSlot1Icon3;
    ImageView lifeSlot2Icon1;
    ImageView lifeSlot2Icon2;
    ImageView lifeSlot2Icon3;
    ImageView lifeSlot3Icon1;
    ImageView lifeSlot3Icon2;
    ImageView lifeSlot3Icon3;
    ImageView lifeSlot4Icon1;
    ImageView lifeSlot4Icon2;
    ImageView lifeSlot4Icon3;
    ImageView lifeSlot5Icon1;
    ImageView lifeSlot5Icon2;
    ImageView lifeSlot5Icon3;
    ImageView flowerImage;
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;

    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    TextView additionalSymbol1;
    TextView additionalSymbol2;
    TextView equalSymbol;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView vongLeftText;
    TextView vongRightText;
    TextView usedTimeText;
    TextView gameCompletedCorrectTitle;
    TextView gameCompletedCorrectScore;
    TextView gameCompletedIncorrectTitle;
    TextView gameCompletedIncorrectScore;
    TextView gameCompletedUsedTimeText;
    TextView correctTitle;
    TextView correctScore;
    TextView incorrectTitle;
    TextView incorrectScore;

    /**
     * mm:ss text of the time spent, written by updateUsedTime and stored by showGameCompleted. It
     * stays null until updateUsedTime first runs.
     */
    String usedTimeString;
    /**
     * Keys handed to playSound; each must equal one of its case labels exactly. onCreate sets them
     * before any sound can play.
     */
    String clickSoundKey;
    String failSoundKey;
    String correctSoundKey;
    String winSoundKey;
    String starWinSoundKey;
    String timeUpSoundKey;
    String gameOverSoundKey;
    /**
     * The single player behind playSound. Each new sound releases the previous instance, so at
     * most one sound plays at a time.
     */
    MediaPlayer mediaPlayer;

    LinearLayout gameTimeOutLayout;
    LinearLayout gamePausedLayout;
    LinearLayout gameLevelFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton pauseBtn;
    ImageButton exitBtn;
    ImageButton backToCategoryBtnTimeOut;
    ImageButton backToReplayBtnTimeOut;
    ImageButton backToCategoryBtnGameFailed;
    ImageButton backToReplayBtnGameFailed;
    ImageButton backToCategoryBtnPause;
    ImageButton backToReplayBtnPause;
    ImageButton backToCategoryBtnGameCompleted;
    ImageButton backToReplayBtnGameCompleted;
    ImageButton nextLevelBtnGameCompleted;

    ProgressBar progressBar;
    TextView levelCountText;
    TextView levelCountTotalText;
    TextView operationText1;
    TextView operationText2;
    TextView operationText3;
    TextView operationText4;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Typeface typeface;

    /**
     * correctCount + incorrectCount equals the number of rounds answered so far. That holds
     * because the listeners disable all four buttons after the first tap, and the pause button's
     * resume relies on it when it compares the sum with currentRound.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int maxLives = 5;
    /**
     * The round on screen, 1 to 5 during play. advanceRound raises it to 6 after the fifth answer,
     * which makes showRound open the result instead of a question.
     */
    int currentRound;
    /**
     * Set by generateQuestion, with firstOperand > secondOperand >= thirdOperand in every question
     * it builds, whether from random draws or the fixed table.
     */
    int firstOperand = 0;
    int secondOperand = 0;
    int thirdOperand = 0;
    /**
     * Shown in operationText4 and computed as answerValue - (secondOperand - thirdOperand).
     */
    int expressionResult = 0;
    /**
     * The three wrong choices shown next to the answer. With answerValue of 2 or more they are
     * answerValue + 1, + 2 and - 1, so all four choices differ.
     */
    int choiceTwo;
    int choiceThree;
    int choiceFour;
    /**
     * The correct answer, equal to firstOperand. Each listener compares the tapped value with it.
     */
    int answerValue;
    /**
     * Per-round outcome read by refreshLives: 0 not yet answered, 1 correct, 2 wrong. lifeStateN
     * belongs to round N and changes only when a button is tapped in that round.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    /**
     * 1 while the pause menu is open and gameTimer is cancelled, 0 otherwise. As an int field it
     * starts at 0, so the first pause-button tap pauses.
     */
    private int isPaused;
    /**
     * Set when the next round comes due while paused; the pause button shows it on resume.
     */
    private boolean roundPending = false;
    /**
     * Whole second of the last warning check, or -1 before the first tick.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every round; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();
    /**
     * Milliseconds left of the 80-second level, updated on every tick. It survives a pause and
     * feeds the pause menu display, the used time and the saved total score.
     */
    private long remainingMillis;
    /**
     * Replaced by startTimer on each start or resume, since a CountDownTimer takes its length only
     * in its constructor. Only the newest instance is held here, so it is the one that pause and
     * the end screens cancel.
     */
    private CountDownTimer gameTimer;
    /**
     * Three separate generators for the three operand draws. Being static, they are shared by
     * every instance of this activity.
     */
    private static Random randomFirst = new Random();
    private static Random randomSecond = new Random();
    private static Random randomThird = new Random();

    SharedPreferences preferences;

    /**
     * Builds one question and rebinds the four answer listeners. Three draws in 1 to 18 are
     * ordered so the largest becomes the hidden answer, and the operands and result go to the
     * screen. The four choices are then shuffled onto the buttons, and each listener scores a tap,
     * then schedules the slide-up at 1700 ms and advanceRound at 2000 ms.
     */
    private void generateQuestion() {
        int firstRandom = randomFirst.nextInt(18) + 1;  // 1-18
        int secondRandom = randomSecond.nextInt(18) + 1;  // 1-18
        int thirdRandom = randomThird.nextInt(18) + 1;

        // Each branch tests one strict ordering of the three draws and assigns the values largest
        // first. Example: draws 5, 12 and 9 match the third test (12 > 9 > 5), giving operands 12,
        // 9 and 5, answer 12 and result 12 - (9 - 5) = 8.
        if (firstRandom > secondRandom && secondRandom > thirdRandom) {
            firstOperand = firstRandom;
            secondOperand = secondRandom;
            thirdOperand = thirdRandom;
        } else if (firstRandom > thirdRandom && thirdRandom > secondRandom) {
            firstOperand = firstRandom;
            secondOperand = thirdRandom;
            thirdOperand = secondRandom;
        } else if (secondRandom > thirdRandom && thirdRandom > firstRandom) {
            firstOperand = secondRandom;
            secondOperand = thirdRandom;
            thirdOperand = firstRandom;
        } else if (secondRandom > firstRandom && firstRandom > thirdRandom) {
            firstOperand = secondRandom;
            secondOperand = firstRandom;
            thirdOperand = thirdRandom;
        } else if (thirdRandom > firstRandom && firstRandom > secondRandom) {
            firstOperand = thirdRandom;
            secondOperand = firstRandom;
            thirdOperand = secondRandom;
        } else if (thirdRandom > secondRandom && secondRandom > firstRandom) {
            firstOperand = thirdRandom;
            secondOperand = secondRandom;
            thirdOperand = firstRandom;
        } else {
            // Reached only when two or more draws are equal, since three distinct values always
            // match one of the six orderings above. A fresh generator then picks one of the fixed
            // triples, with randomFix ranging from 1 to 10.
            Random randomFixQues = new Random();
            int randomFix = randomFixQues.nextInt(10)+1;
            switch (randomFix){
                case 1:
                    firstOperand = 6;
                    secondOperand = 4;
                    thirdOperand = 2;
                    break;
                case 2:
                    firstOperand = 8;
                    secondOperand = 4;
                    thirdOperand = 2;
                    break;
                case 3:
                    firstOperand = 10;
                    secondOperand = 6;
                    thirdOperand = 3;
                    break;
                case 4:
                    firstOperand = 14;
                    secondOperand = 10;
                    thirdOperand = 2;
                    break;
                case 5:
                    firstOperand = 18;
                    secondOperand = 10;
                    thirdOperand = 5;
                    break;
                case 6:
                    firstOperand = 9;
                    secondOperand = 3;
                    thirdOperand = 3;
                    break;
                case 7:
                    firstOperand = 9;
                    secondOperand = 4;
                    thirdOperand = 1;
                    break;
                case 8:
                    firstOperand = 15;
                    secondOperand = 5;
                    thirdOperand = 4;
                    break;
                case 9:
                    firstOperand = 17;
                    secondOperand = 8;
                    thirdOperand = 3;
                    break;
                case 10:
                    firstOperand = 18;
                    secondOperand = 7;
                    thirdOperand = 5;
                    break;
                case 11:
                    firstOperand = 19;
                    secondOperand = 12;
                    thirdOperand = 8;
            }
        }
        // The hidden first operand is the answer: ? - (second - third) = result
        answerValue = firstOperand;
        // When drawn, answer > second > third >= 1, so second - third is at most second - 1 and
        // the result is at least 2. Example: 3, 2, 1 gives 3 - (2 - 1) = 2. The fixed triples give
        // results of 4 or more.
        expressionResult = answerValue - (secondOperand - thirdOperand);

        // operationText1 keeps the question mark set by showRound until a correct tap writes the
        // answer into it, so the answer is not shown here.
        operationText2.setText(String.valueOf(secondOperand));
        operationText3.setText(String.valueOf(thirdOperand));
        operationText4.setText(String.valueOf(expressionResult));

        if (answerValue == 0) {
            choiceTwo = 1;
            choiceThree = 2;
            choiceFour = 3;
        } else if (answerValue == 1) {
            choiceTwo = 2;
            choiceThree = 3;
            choiceFour = 4;
        } else {
            // answerValue is at least 3 for every question built above. Example: answer 12 gives
            // wrong choices 13, 14 and 11.
            choiceTwo = answerValue + 1;
            choiceThree = answerValue + 2;
            choiceFour = answerValue - 1;
        }

        // Shows the round number, 1 to 5.
        levelCountText.setText(String.valueOf(currentRound));
        // choices[0] always holds the answer. order lists the indices 0 to 3 in random order, and
        // button k shows choices[order.get(k - 1)].
        final int choices[] = new int[4];
        choices[0] = answerValue;
        choices[1] = choiceTwo;
        choices[2] = choiceThree;
        choices[3] = choiceFour;
        final ArrayList<Integer> order = new ArrayList<>();
        boolean answerAdded = false;
        Random random = new Random();
        // Draws indices until all four are placed, skipping any already in order. Because every
        // index goes in once, the loop relies on the four choices being distinct, which the rules
        // above ensure; answerAdded then lets only index 0 stand for the answer.
        while (order.size() <= 3) {
            int nextRandom = random.nextInt(4);
            if (!order.contains(nextRandom))
                if (choices[nextRandom] == answerValue) {
                    if (!answerAdded) {
                        order.add(nextRandom);
                        answerAdded = true;
                    }
                } else {
                    order.add(nextRandom);
                }
        }
        if (!answerAdded) order.set(random.nextInt(order.size()), 0);

        // Example: order [2, 0, 3, 1] with choices {12, 13, 14, 11} puts 14, 12, 11 and 13 on
        // buttons 1 to 4.
        answerButton1.setText(String.valueOf(choices[order.get(0)]));
        answerButton2.setText(String.valueOf(choices[order.get(1)]));
        answerButton3.setText(String.valueOf(choices[order.get(2)]));
        answerButton4.setText(String.valueOf(choices[order.get(3)]));

        // All question views slide in together on one shared Animation instance. The tap listeners
        // slide them out 1700 ms after a tap, 300 ms before advanceRound replaces the numbers.
        operationText1.startAnimation(slideDownAnimation);
        operationText2.startAnimation(slideDownAnimation);
        operationText3.startAnimation(slideDownAnimation);
        operationText4.startAnimation(slideDownAnimation);
        vongLeftText.startAnimation(slideDownAnimation);
        vongRightText.startAnimation(slideDownAnimation);
        additionalSymbol1.startAnimation(slideDownAnimation);
        additionalSymbol2.startAnimation(slideDownAnimation);
        equalSymbol.startAnimation(slideDownAnimation);

        // Each listener captures this round's choices and order. generateQuestion replaces all
        // four listeners every round, so a tap is checked against the question currently shown.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Correct tap: reveal the answer in place of the question mark, count it, and mark
                // the current round's slot as correct.
                if (answerValue == choices[order.get(0)]) {
                    playSound(correctSoundKey);
                    operationText1.setText(String.valueOf(answerValue));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // While the buttons are enabled currentRound is 1 to 5, so exactly one of
                    // these five tests matches.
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
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a wrong tap, the other buttons' texts are parsed back to ints to find and
                    // highlight the one holding the answer. The texts were written from ints in
                    // this method, so the parse succeeds.
                    if (answerValue == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    // Counted once per round, like correctCount, keeping the sum equal to the
                    // rounds answered.
                    incorrectCount++;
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
                // Disabling all four buttons limits each round to one answer. showRound enables
                // them again for the next question.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // refreshLives redraws every slot, so the tapped round's new state shows at once.
                refreshLives();
                // java.util.Timer runs its tasks on its own thread, so each task switches to the
                // main thread with runOnUiThread before touching views. onDestroy cancels
                // answerTimer, dropping any delayed advanceRound still queued.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // Scheduled after advanceRound but due earlier (1700 ms against 2000 ms), so the
                // views slide out 300 ms before showRound sets the next question.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same steps as answerButton1's listener, applied to the value at order.get(1) and the
        // other three buttons.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerValue == choices[order.get(1)]) {
                    playSound(correctSoundKey);
                    operationText1.setText(String.valueOf(answerValue));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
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
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (answerValue == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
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

                refreshLives();
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same steps as answerButton1's listener, applied to the value at order.get(2).
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerValue == choices[order.get(2)]) {
                    playSound(correctSoundKey);
                    operationText1.setText(String.valueOf(answerValue));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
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
                    playSound(failSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (answerValue == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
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

                refreshLives();
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same steps as answerButton1's listener, applied to the value at order.get(3). It checks
        // the other buttons in a different order, with the same outcome.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerValue == choices[order.get(3)]) {
                    playSound(correctSoundKey);
                    operationText1.setText(String.valueOf(answerValue));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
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
                    playSound(failSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (answerValue == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (answerValue == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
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

                refreshLives();
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Runs when the answer delay ends. While paused the round is held for the pause button to show
     * on resume, and once the round has ended (the pause button is disabled) nothing happens.
     * Round 6 makes showRound call showResult instead of generating another question.
     */
    private void advanceRound() {
        // The end screens and the time-out disable pauseBtn, so a delayed task that fires after
        // the game has ended stops here.
        if (!pauseBtn.isEnabled()) return;
        if (isPaused == 1) {
            roundPending = true;
            return;
        }
        // currentRound moves up only here, once per answered round, 2000 ms after the tap.
        currentRound++;
        showRound();
    }

    /**
     * Rounds 1 to 5 share one reset: the question mark goes back into operationText1 and the
     * buttons are enabled again with their default backgrounds, then generateQuestion fills in new
     * numbers. A value outside 1 to 6 does nothing.
     */
    private void showRound() {
        if (currentRound == 1) {
            operationText1.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            operationText1.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            operationText1.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            operationText1.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            operationText1.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentRound == 6) {
            showResult();
        }
    }

    /**
     * Opens the pause overlay. Callers cancel gameTimer first, so remainingMillis holds the time
     * left at that moment. The overlay's buttons are looked up and given fresh listeners on every
     * pause.
     */
    private void showPauseMenu() {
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

        // Example: 65432 ms left is 65 whole seconds, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes,seconds);
        remainingTimeText.setText(timeLeftFormatted);

        // Closing the overlay this way leaves isPaused at 1, the countdown stopped and the answers
        // disabled. Only the pause button, which now shows level_play_btn, resumes the game.
        exitBtn = findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gamePausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });
        backToCategoryBtnPause = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                Intent openOldActivity = new Intent(getBaseContext(), level.class);
                startActivity(openOldActivity);
            }
        });
        // Replay finishes this activity and starts a new one with the same intent, which begins
        // again at round 1 with the full 80 seconds and fresh counters.
        backToReplayBtnPause = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });
        // Redraws the life slots from the lifeState fields; nothing changes those fields while the
        // game is paused.
        refreshLives();
    }

    /**
     * End screen for fewer than three correct answers after five rounds, with nothing written to
     * preferences on this path. Disabling pauseBtn first makes advanceRound and onBackPressed
     * return at once from now on.
     */
    private void showGameFailed() {
        playSound(gameOverSoundKey);
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling the countdown keeps onFinish from opening the time-out screen over this one.
        // remainingMillis keeps the last tick's value, which updateUsedTime reads.
        gameTimer.cancel();
        gameLevelFailedLayout = findViewById(R.id.gameLevelFailed);
        gameLevelFailedLayout.setVisibility(View.VISIBLE);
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
        // Fills usedTimeString and both used-time views from remainingMillis.
        updateUsedTime();
        backToCategoryBtnGameFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryBtnGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent openOldActivity = new Intent(getBaseContext(), level.class);
                startActivity(openOldActivity);
            }
        });
        backToReplayBtnGameFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayBtnGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * End screen for three or more correct answers. It shows stars by score, the counts, the used
     * time and the navigation buttons, and saves the level's results to the USER_PREF preferences.
     */
    private void showGameCompleted() {
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerImage.startAnimation(flowerAnimation);
        gameTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);
        // Stars by correctCount: 3 fills only the middle star and plays starWinSoundKey, 4 fills
        // left and middle, and 5 fills all three, the last two playing winSoundKey.
        switch (correctCount) {
            case 3:
                playSound(starWinSoundKey);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSoundKey);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSoundKey);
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
        gameCompletedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        gameCompletedCorrectTitle.setTypeface(typeface);
        gameCompletedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
        gameCompletedCorrectScore.setTypeface(typeface);
        gameCompletedCorrectScore.setText(String.valueOf(correctCount));
        gameCompletedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        gameCompletedIncorrectTitle.setTypeface(typeface);
        gameCompletedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        gameCompletedIncorrectScore.setTypeface(typeface);
        gameCompletedIncorrectScore.setText(String.valueOf(incorrectCount));
        // Must run before the preference writes below, because they store usedTimeString, which
        // this call sets.
        updateUsedTime();
        backToCategoryBtnGameCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent openOldActivity = new Intent(getBaseContext(), level.class);
                startActivity(openOldActivity);
            }
        });
        backToReplayBtnGameCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });
        // Next level leaves for level_selection_subtraction, while the category buttons on every
        // screen open level.
        nextLevelBtnGameCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent openOldActivity = new Intent(getBaseContext(), level_selection_subtraction.class);
                startActivity(openOldActivity);
            }
        });
        // Adds the milliseconds left to the number of correct answers. Example: 42350 ms left and
        // 4 correct give 42354. The cast is within range because remainingMillis is at most 80000.
        int totalScore = (int) remainingMillis + correctCount;
        // Stores three values for this level: the correct count, the total score and the mm:ss
        // used time. Each edit is applied on its own; apply updates the in-memory preferences at
        // once and writes to storage in the background.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        preferences.edit().putInt("Sub_Level7", correctCount).apply();
        preferences.edit().putInt("Sub_Level7_Total", totalScore).apply();
        preferences.edit().putString("Sub_Level7_UsedTime", usedTimeString).apply();
    }

    /**
     * Called from showRound when currentRound reaches 6. The two tests cover every count, so
     * exactly one end screen opens: 0 to 2 correct fails and 3 to 5 completes.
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
     * Starts a countdown of remainingMillis with 10 ms ticks, so after a pause it continues from
     * the saved time. Example: paused at 31200 ms, resume creates a 31200 ms countdown. Any
     * running gameTimer must be cancelled first, because the field keeps only the newest instance.
     */
    private void startTimer() {
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // 80000 ms maps to 100, and each 800 ms lowers the value by one. Example: 40000 ms
                // gives 50.
                progressBar.setProgress((int) (remainingMillis / 800));
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;
                // Warning sound at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks the
                // condition holds on many ticks within the same second, so lastWarningSecond lets
                // only the first of them play.
                if ((minutes == 0) && (seconds == 18) && (seconds != lastWarningSecond)) {
                    playSound(timeUpSoundKey);
                }
                if ((minutes == 0) && (seconds == 14) && (seconds != lastWarningSecond)) {
                    playSound(timeUpSoundKey);
                }
                if ((minutes == 0) && (seconds == 10) && (seconds != lastWarningSecond)) {
                    playSound(timeUpSoundKey);
                }
                if ((minutes == 0) && (seconds == 6) && (seconds != lastWarningSecond)) {
                    playSound(timeUpSoundKey);
                }
                if ((minutes == 0) && (seconds == 2) && (seconds != lastWarningSecond)) {
                    playSound(timeUpSoundKey);
                }
                lastWarningSecond = seconds;
            }

            // Time-out end screen, shown when the countdown reaches zero without being cancelled
            // by a pause or an end screen. No score is saved and the counters stay as they are.
            // Disabling pauseBtn stops any pending advanceRound.
            @Override
            public void onFinish() {
                playSound(gameOverSoundKey);
                pauseBtn.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                gameTimeOutLayout = findViewById(R.id.gameTimeOut);
                gameTimeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                backToCategoryBtnTimeOut = findViewById(R.id.backTo_Category_Btn);
                backToCategoryBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        Intent openOldActivity = new Intent(getBaseContext(), level.class);
                        startActivity(openOldActivity);
                    }
                });
                backToReplayBtnTimeOut = findViewById(R.id.backTo_Replay_Btn);
                backToReplayBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });
                // Shows the outcomes of the rounds answered before time ran out.
                refreshLives();
                pauseBtn.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Time used is the level's 80000 ms minus remainingMillis, in whole seconds rounded down.
     * 80000 must match the start value set in onCreate. Example: 42350 ms left gives 37650 ms, so
     * 37 s, shown as 00:37.
     */
    private void updateUsedTime() {
        long timeUsed = ((80000) - (remainingMillis)) / 1000;
        int minutes = (int) timeUsed / 60;
        int seconds = (int) timeUsed % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // Both the failed and the completed layout's views are set, whichever one is showing.
        usedTimeText.setText(usedTimeString);
        gameCompletedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Maps each lifeState to the drawable for all three icons of its slot: 1 gives life_correct, 2
     * gives life_incorrect, and any other value (0 before the round is answered) gives life.
     */
    private void refreshLives() {
        if (lifeState1 == 1) {
            lifeSlot1Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot1Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot1Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            lifeSlot1Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot1Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot1Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot1Icon1.setBackgroundResource(R.drawable.life);
            lifeSlot1Icon2.setBackgroundResource(R.drawable.life);
            lifeSlot1Icon3.setBackgroundResource(R.drawable.life);
        }

        if (lifeState2 == 1) {
            lifeSlot2Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot2Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot2Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            lifeSlot2Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot2Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot2Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot2Icon1.setBackgroundResource(R.drawable.life);
            lifeSlot2Icon2.setBackgroundResource(R.drawable.life);
            lifeSlot2Icon3.setBackgroundResource(R.drawable.life);
        }

        if (lifeState3 == 1) {
            lifeSlot3Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot3Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot3Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            lifeSlot3Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot3Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot3Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot3Icon1.setBackgroundResource(R.drawable.life);
            lifeSlot3Icon2.setBackgroundResource(R.drawable.life);
            lifeSlot3Icon3.setBackgroundResource(R.drawable.life);
        }

        if (lifeState4 == 1) {
            lifeSlot4Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot4Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot4Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            lifeSlot4Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot4Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot4Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot4Icon1.setBackgroundResource(R.drawable.life);
            lifeSlot4Icon2.setBackgroundResource(R.drawable.life);
            lifeSlot4Icon3.setBackgroundResource(R.drawable.life);
        }

        if (lifeState5 == 1) {
            lifeSlot5Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot5Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot5Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            lifeSlot5Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot5Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot5Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot5Icon1.setBackgroundResource(R.drawable.life);
            lifeSlot5Icon2.setBackgroundResource(R.drawable.life);
            lifeSlot5Icon3.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Immersive sticky full screen with hidden navigation, applied only on KitKat (API 19) or
     * later, where the immersive flag exists. It is called again from onResume and on regaining
     * focus because the system can bring the bars back.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Plays one raw sound chosen by soundKey, first releasing the previous player so that a new
     * sound cuts off any sound still playing. MediaPlayer.create returns null when it cannot
     * prepare the sound, hence the check before start. soundKey must not be null, since a switch
     * on a null String throws NullPointerException.
     */
    protected final void playSound(String soundKey) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Keys are matched with String.equals against the values that onCreate stores in the
        // SoundKey fields, so a renamed key must change in both places.
        switch (soundKey) {
            case "click!":
                mediaPlayer = MediaPlayer.create(this, R.raw.click);
                break;
            case "failed!":
                mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
                break;
            case "correct!":
                mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
                break;
            case "win":
                mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
                break;
            case "win 1 star":
                mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
                break;
            case "time up!":
                mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
                break;
            case "Game Over!":
                mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
                break;
        }
        if (mediaPlayer != null) mediaPlayer.start();
    }

    /**
     * Back does not call super, so it pauses the game and opens the pause menu instead of leaving
     * the activity. Setting isPaused to 1 makes the next pause-button tap resume. Once the round has
     * ended the pause button is disabled and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseBtn.isEnabled()) return;
        pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseMenu();
        isPaused = 1;
    }

    /**
     * Sets up the screen, starts the 80-second countdown, wires the pause button and the question
     * views, then shows round 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 exactly the orientation is left unspecified; every other version locks to
        // portrait, following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.subtraction_7);
        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        lifeSlot1Icon1 = findViewById(R.id.life_1);
        lifeSlot2Icon1 = findViewById(R.id.life_2);
        lifeSlot3Icon1 = findViewById(R.id.life_3);
        lifeSlot4Icon1 = findViewById(R.id.life_4);
        lifeSlot5Icon1 = findViewById(R.id.life_5);
        lifeSlot1Icon2 = findViewById(R.id.life1);
        lifeSlot2Icon2 = findViewById(R.id.life2);
        lifeSlot3Icon2 = findViewById(R.id.life3);
        lifeSlot4Icon2 = findViewById(R.id.life4);
        lifeSlot5Icon2 = findViewById(R.id.life5);
        lifeSlot1Icon3 = findViewById(R.id.life01);
        lifeSlot2Icon3 = findViewById(R.id.life02);
        lifeSlot3Icon3 = findViewById(R.id.life03);
        lifeSlot4Icon3 = findViewById(R.id.life04);
        lifeSlot5Icon3 = findViewById(R.id.life05);
        progressBar = findViewById(R.id.progressbar);

        clickSoundKey = "click!";
        failSoundKey = "failed!";
        correctSoundKey = "correct!";
        winSoundKey = "win";
        starWinSoundKey = "win 1 star";
        timeUpSoundKey = "time up!";
        gameOverSoundKey = "Game Over!";

        // 80000 is also the base that updateUsedTime subtracts from. It must be set before
        // startTimer, which reads it for the countdown length.
        remainingMillis = 80000;
        startTimer();

        // The enabled state of pauseBtn also tells other methods whether play is still on: the end
        // screens disable it, and advanceRound and onBackPressed stop when it is disabled.
        pauseBtn = findViewById(R.id.pause);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                // isPaused 1 means the menu is open and gameTimer is cancelled. Resuming builds a
                // new timer from remainingMillis and re-enables the answers of an unanswered
                // round (one answer per round raises correctCount + incorrectCount to
                // currentRound), or shows the round held back while paused.
                if (isPaused == 1) {
                    pauseBtn.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    gamePausedLayout.setVisibility(View.GONE);
                    if (correctCount + incorrectCount < currentRound) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    isPaused = 0;
                    // isPaused is cleared above before this call; otherwise advanceRound would
                    // still see the pause and set roundPending again instead of moving on.
                    if (roundPending) {
                        roundPending = false;
                        advanceRound();
                    }
                } else {
                    // Pause: the button switches to level_play_btn and the countdown stops, while
                    // remainingMillis keeps the last tick for the resume.
                    pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    showPauseMenu();
                    isPaused = 1;
                }
            }
        });
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        gameCompletedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        gameCompletedUsedTimeText.setTypeface(typeface);
        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operationText1 = findViewById(R.id.GameOperation_1);
        operationText1.setTypeface(typeface);
        operationText2 = findViewById(R.id.GameOperation_2);
        operationText2.setTypeface(typeface);
        operationText3 = findViewById(R.id.GameOperation_3);
        operationText3.setTypeface(typeface);
        operationText4 = findViewById(R.id.GameOperation_4);
        operationText4.setTypeface(typeface);
        vongLeftText = findViewById(R.id.vongLeft);
        vongLeftText.setTypeface(typeface);
        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(typeface);
        additionalSymbol1 = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbol1.setTypeface(typeface);
        additionalSymbol2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbol2.setTypeface(typeface);
        equalSymbol = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbol.setTypeface(typeface);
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

        // showRound comes last because generateQuestion uses the operation texts, buttons and
        // animations found above.
        currentRound = 1;
        showRound();
    }

    /**
     * Stops both timers so that neither countdown callbacks nor queued answer tasks reach the
     * views of a destroyed activity, then releases the player. A replay creates a new activity
     * instance with its own answerTimer, so the cancelled one is not reused.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies the full-screen flags each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus the window is set full screen with translucent navigation. The last
     * setSystemUiVisibility call replaces the decor view's whole flag set, leaving immersive
     * sticky with hidden navigation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
