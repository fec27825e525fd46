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

public class multiplication_10 extends AppCompatActivity {
    private static Random firstOperandRandom = new Random(); //manages generation of first operands in the progressive multiplication question
    private static Random secondOperandRandom = new Random(); //manages generation of the second operand for summation in the progressive multiplication question
    private static Random thirdOperandRandom = new Random(); //manages generation of the third operand for summation in the progressive multiplication question
    int correctAnswer; //stores the correct answer for the current question
    int decoyAnswer1; //holds the wrong answer A
    int decoyAnswer2; //holds the wrong answer B
    int decoyAnswer3; //holds the wrong answer C
    int correctCount = 0; //currently acquired correct answers
    int incorrectCount = 0; //currently acquired incorrect answer
    int currentRound; //current round number
    int totalRounds = 5; //total rounds available in each level
    int firstOperand = 0; //holds the multiplier in the progressive multiplication question
    int secondOperand = 0; //holds the first summand in the progressive multiplication question
    int thirdOperand = 0; //holds the second summand in the progressive multiplication question

    Button answerButton1; //answer button 1
    Button answerButton2; //answer button 2
    Button answerButton3; //answer button 3
    Button answerButton4; //answer button 4

    SharedPreferences prefs; //preference variable
    Animation flowerRotationAnimation; //animation for the flower rotating
    Animation slideUpAnimation; //animation for the question texts sliding up
    Animation slideDownAnimation; //animation for the question texts sliding down

    ImageButton backToCategoryBtnTimeOut; //button to go back to the game category page in TimeOut Panel
    ImageButton backToReplayBtnTimeOut; //button to restart current level in TimeOut Panel

    ImageButton backToCategoryBtnGameFailed; //button to go back to game category page in GameFailed Panel
    ImageButton backToReplayBtnGameFailed; //button to replay the current level in GameFailed Panel

    ImageButton backToCategoryBtnPause; //button to go back to the game category page in Pause Panel
    ImageButton backToReplayBtnPause; //button to restart current level in Pause Panel

    ImageButton backToCategoryBtnGameCompleted; //button to go back to game category page in GameCompleted Panel
    ImageButton backToReplayBtnGameCompleted; //button to replay the current level in GameCompleted Panel
    ImageButton nextLevelBtnGameCompleted; //button to access next game level in GameCompleted Panel


    ImageView roundOneLifeA; //life icon 1 of round 1
    ImageView roundTwoLifeA; //life icon 1 of round 2
    ImageView roundThreeLifeA; //life icon 1 of round 3
    ImageView roundFourLifeA; //life icon 1 of round 4
    ImageView roundFiveLifeA; //life icon 1 of round 5
    ImageView roundOneLifeB; //life icon 2 of round 1
    ImageView roundTwoLifeB; //life icon 2 of round 2
    ImageView roundThreeLifeB; //life icon 2 of round 3
    ImageView roundFourLifeB; //life icon 2 of round 4
    ImageView roundFiveLifeB; //life icon 2 of round 5
    ImageView roundOneLifeC; //life icon 3 of round 1
    ImageView roundTwoLifeC; //life icon 3 of round 2
    ImageView roundThreeLifeC; //life icon 3 of round 3
    ImageView roundFourLifeC; //life icon 3 of round 4
    ImageView roundFiveLifeC; //life icon 3 of round 5

    ImageView flowerImage; //reward image showing on the GameCompleted Panel
    ImageButton pauseBtn; //pause button

    LinearLayout pausePanel; //pause menu panel
    LinearLayout timeOutPanel; //time out panel
    LinearLayout gameFailedPanel; //game failed panel (showing user did not get the minimum required correct score to complete current level)
    LinearLayout gameCompletedPanel; //game completed layout (showing user achieved the minimum required correct score in current level)

    ImageButton exitPauseBtn; //exit button on the pause panel

    TextView correctTitleView; //text for "correct" in the GameFailed Panel
    TextView correctScoreView; //text for the number of correct answer currently acquired in the GameFailed Panel
    TextView incorrectTitleView; //text for "incorrect" in the GameFailed Panel
    TextView incorrectScoreView; //text for the number of incorrect answer currently acquired in the GameFailed Panel
    TextView usedTimeView; //text for the time used currently in the GameFailed Panel

    TextView gameCompletedCorrectTitleView; //text for "correct" in the Game Completed Panel
    TextView gameCompletedCorrectScoreView; //text for the number of correct answer currently acquired in the Game Completed Panel
    TextView gameCompletedIncorrectTitleView; //text for "incorrect" in the Game Completed Panel
    TextView gameCompletedIncorrectScoreView; //text for the number of incorrect answer currently acquired in the Game Completed Panel
    TextView gameCompletedUsedTimeView; //text for the time used currently in the Game Completed Panel
    String usedTimeText; //string variable to hold the time used information

    TextView remainingTimeView; //text for the remaining time in the Pause Panel
    TextView remainingTimeTitleView; //text for "Remaining Time" text in the Pause Panel
    TextView timeOutTitleView; //text for "TimeOut" in the TimeOut Panel

    ImageView starImage1; //first star icon of the total 3 in the GameCompleted Panel
    ImageView starImage2; //second star icon of the total 3 in the GameCompleted Panel
    ImageView starImage3; //third star icon of the total 3 in the GameCompleted Panel

    ProgressBar timerProgressBar; //detailed visual progress of the time

    Typeface typeface; //variable manages app font

    /** Texts in the progressive multiplication question **/
    TextView levelCountView; //text for the current round number
    TextView levelCountTotalView; //text for the total number of levels
    TextView firstOperandView; //text for the multiplier in the progressive multiplication question
    TextView secondOperandView; //text for the first summand in the progressive multiplication question
    TextView thirdOperandView; //text for the second summand in the progressive multiplication question
    TextView productView; //text for the product in the progressive multiplication question
    TextView leftBracketView; //text for the left bracket in the progressive multiplication question
    TextView rightBracketView; //text for the right bracket in the progressive multiplication question
    TextView additionSymbolView; //text for the first addition sign in the progressive multiplication question
    TextView additionSymbol2View; //text for the second addition sign in the progressive multiplication question
    TextView equalSymbolView; //text for the equal sign in the progressive multiplication question

    /** Sound Effects Variable Definition **/
    MediaPlayer mediaPlayer = null; //hold the reference to the audio player
    /**
     * These labels serve only as keys for playSound. The two win names select different sounds.
     */
    String soundClick = "click!"; //when any button on the panel is clicked
    String soundFail = "failed!"; //when user entered a wrong answer
    String soundCorrect = "correct!"; //when user entered a correct answer
    String soundWin = "win"; //when user has completed the game (with more than 3 correct answers)
    String soundWin1Star = "win 1 star"; //when user has completed the game with just 3 correct answers
    String soundTimeUp = "time up!"; //warning played repeatedly when the time is running out
    String soundGameOver = "Game Over!"; //when time is up or the level is failed

    //Countdown Timer
    private CountDownTimer countDownTimer;

    //Milliseconds for Game Time
    private long remainingMillis = 80000L;
    //Pause button state flag - 1 = pressed; 0 = not pressed
    private int pausedFlag = 0;
    //Held round flag - 1 = the next round came due while paused and waits for resume
    private int roundHeldFlag = 0;
    //Last second in which the time-up warning started
    private int lastWarningSecond = -1;
    //Schedules the delays after each answer
    private final Timer roundTimer = new Timer();

    //Round states - 1 = correctly answered; 2 = wrongly answered; 0 = not answered
    int roundOneState = 0;
    int roundTwoState = 0;
    int roundThreeState = 0;
    int roundFourState = 0;
    int roundFiveState = 0;

    private void generateQuestion() {
        // firstOperand is 1 to 8, and secondOperand and thirdOperand are 1 to 9 each. The product
        // therefore lies between 1 × (1 + 1) = 2 and 8 × (9 + 9) = 144.
        firstOperand = firstOperandRandom.nextInt(8) + 1; //how many times the sum should repeat
        secondOperand = secondOperandRandom.nextInt(9) + 1; //generate random number between 1 and 9 (for first reoccuring sum)
        thirdOperand = thirdOperandRandom.nextInt(9) + 1; //generate random number between 1 and 9 (for second reoccuring sum)
        // For example, firstOperand 3, secondOperand 4 and thirdOperand 5 give 3 × (4 + 5) = 27.
        // The screen shows 4, 5 and 27, and the player has to find 3.
        int product = (firstOperand * (secondOperand + thirdOperand)); //generate product value from the variables above
        // The player solves for the multiplier, not the product. firstOperandView keeps its
        // question mark until a correct pick reveals the value.
        correctAnswer = firstOperand;

        //Derive the wrong answers from the correct one
        if (correctAnswer == 0) {
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;
        } else if (correctAnswer == 1) {
            decoyAnswer1 = 2;
            decoyAnswer2 = 3;
            decoyAnswer3 = 4;
        } else {
            // For example, an answer of 5 gives decoys 6, 7 and 4. For answers 2 to 8, every decoy
            // stays between 1 and 10.
            decoyAnswer1 = correctAnswer + 1;
            decoyAnswer2 = correctAnswer + 2;
            decoyAnswer3 = correctAnswer - 1;
        }
        secondOperandView.setText(String.valueOf(secondOperand));
        thirdOperandView.setText(String.valueOf(thirdOperand));
        productView.setText(String.valueOf(product));
        // The counter shows the round being asked, 1 to 5.
        levelCountView.setText(String.valueOf((currentRound))); //update the current value for the level count

        // Index 0 always holds the correct answer and indices 1 to 3 hold the decoys. order maps
        // each button position to one of these indices.
        final int[] choices = {correctAnswer, decoyAnswer1, decoyAnswer2, decoyAnswer3};

        //Shuffle the order of answer options displayed
        final ArrayList<Integer> order = new ArrayList<>();

        boolean existInArray = false;
        Random rand = new Random();
        // The loop draws random indices 0 to 3 and keeps each new one until all four are present,
        // so order ends up as a shuffled list of the choice indices. On average this takes a
        // little over eight draws (4 × (1 + 1/2 + 1/3 + 1/4) ≈ 8.3).
        while (order.size() <= 3) {
            int next = rand.nextInt(4);
            if (!order.contains(next))
                if (choices[next] == correctAnswer) {
                    if (!existInArray) {
                        order.add(next);
                        existInArray = true;
                    }
                } else {
                    order.add(next);
                }
        }
        if (!existInArray) {
            order.set(rand.nextInt(order.size()), 0);
        }

        // Button k shows choices[order.get(k - 1)]. The click listeners below read the same order
        // list, so the shown text and the scoring stay in step.
        answerButton1.setText(String.valueOf(choices[order.get(0)]));
        answerButton2.setText(String.valueOf(choices[order.get(1)]));
        answerButton3.setText(String.valueOf(choices[order.get(2)]));
        answerButton4.setText(String.valueOf(choices[order.get(3)]));

        firstOperandView.startAnimation(slideDownAnimation);
        secondOperandView.startAnimation(slideDownAnimation);
        thirdOperandView.startAnimation(slideDownAnimation);
        productView.startAnimation(slideDownAnimation);
        leftBracketView.startAnimation(slideDownAnimation);
        rightBracketView.startAnimation(slideDownAnimation);
        additionSymbolView.startAnimation(slideDownAnimation);
        additionSymbol2View.startAnimation(slideDownAnimation);
        equalSymbolView.startAnimation(slideDownAnimation);

        // Each question installs new listeners that capture this question's choices and order. A
        // tap is therefore always judged against the values currently shown.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // All four values differ, so this comparison is true for exactly one of the four
                // buttons.
                if (correctAnswer == choices[order.get(0)]) {
                    playSound(soundCorrect);
                    // The hidden multiplier is revealed only after a correct pick. A wrong pick
                    // leaves the question mark in place and gives the right button the
                    // correct-answer background instead.
                    firstOperandView.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Round states use 1 for correct and 2 for incorrect. updateLifeIcons reads
                    // them to paint that round's three icons.
                    if (currentRound == 1) {
                        roundOneState = 1;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 1;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 1;
                    }
                    if (currentRound == 4) {
                        roundFourState = 1;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Button texts are plain integers written by String.valueOf above, which is
                    // what Integer.parseInt needs. Any other text here would throw
                    // NumberFormatException.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundOneState = 2;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 2;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 2;
                    }
                    if (currentRound == 4) {
                        roundFourState = 2;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 2;
                    }

                }
                // All four buttons stay disabled until the next round starts, so a second tap
                // cannot score the same round twice.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                //Timer to generate delay
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                // currentRound stays at the answered round until this callback
                                // runs 2000 ms after the tap, so the state writes above land on
                                // the right round. The increment and startRound both run on the UI
                                // thread.
                                currentRound++;
                                startRound();
                            }
                        });
                    }
                }, 2000);
                // The slide-up starts at 1700 ms, before the round change at 2000 ms. The old
                // expression leaves first, then generateQuestion sets the new text and slides it
                // down.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                //apply slide-up effects on the symbols
                                firstOperandView.startAnimation(slideUpAnimation);
                                secondOperandView.startAnimation(slideUpAnimation);
                                thirdOperandView.startAnimation(slideUpAnimation);
                                productView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                additionSymbol2View.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button's handler, keyed to position 1 of order.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == choices[order.get(1)]) {
                    playSound(soundCorrect);
                    firstOperandView.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundOneState = 1;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 1;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 1;
                    }
                    if (currentRound == 4) {
                        roundFourState = 1;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundOneState = 2;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 2;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 2;
                    }
                    if (currentRound == 4) {
                        roundFourState = 2;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                //Timer to generate delay
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                currentRound++;
                                startRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                //apply slide-up effects on the symbols
                                firstOperandView.startAnimation(slideUpAnimation);
                                secondOperandView.startAnimation(slideUpAnimation);
                                thirdOperandView.startAnimation(slideUpAnimation);
                                productView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                additionSymbol2View.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button's handler, keyed to position 2 of order.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == choices[order.get(2)]) {
                    playSound(soundCorrect);
                    firstOperandView.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundOneState = 1;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 1;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 1;
                    }
                    if (currentRound == 4) {
                        roundFourState = 1;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundOneState = 2;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 2;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 2;
                    }
                    if (currentRound == 4) {
                        roundFourState = 2;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                //Timer to generate delay
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                currentRound++;
                                startRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                //apply slide-up effects on the symbols
                                firstOperandView.startAnimation(slideUpAnimation);
                                secondOperandView.startAnimation(slideUpAnimation);
                                thirdOperandView.startAnimation(slideUpAnimation);
                                productView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                additionSymbol2View.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button's handler, keyed to position 3 of order.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == choices[order.get(3)]) {
                    playSound(soundCorrect);
                    firstOperandView.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundOneState = 1;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 1;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 1;
                    }
                    if (currentRound == 4) {
                        roundFourState = 1;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundOneState = 2;
                    }
                    if (currentRound == 2) {
                        roundTwoState = 2;
                    }
                    if (currentRound == 3) {
                        roundThreeState = 2;
                    }
                    if (currentRound == 4) {
                        roundFourState = 2;
                    }
                    if (currentRound == 5) {
                        roundFiveState = 2;
                    }

                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                //Timer to generate delay
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                currentRound++;
                                startRound();
                            }
                        });
                    }
                }, 2000);
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() { // Run on the UI thread since views are touched
                            @Override
                            public void run() {
                                //apply slide-up effects on the symbols
                                firstOperandView.startAnimation(slideUpAnimation);
                                secondOperandView.startAnimation(slideUpAnimation);
                                thirdOperandView.startAnimation(slideUpAnimation);
                                productView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                additionSymbol2View.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Rounds 1 to 5 each reset the buttons and ask a new question, round 6 ends the level, and any
     * other value does nothing. This method and the five round-state fields are written for
     * exactly five rounds.
     */
    private void startRound() {
        // A round that comes due while paused waits for resume, and none starts after time-out.
        if (pausedFlag == 1 || timeOutPanel != null) {
            roundHeldFlag = 1;
            return;
        }
        if (currentRound == 1) {
            // The question mark hides the multiplier until a correct answer writes it back.
            firstOperandView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // The default backgrounds undo the correct and incorrect marks left from the previous
            // round.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentRound == 2) {
            firstOperandView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            firstOperandView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            firstOperandView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            firstOperandView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            finishGame();
        }
    }

    //Whether the current round has been answered and is waiting for the next one
    private boolean currentRoundAnswered() {
        int[] states = {roundOneState, roundTwoState, roundThreeState, roundFourState, roundFiveState};
        return currentRound >= 1 && currentRound <= 5 && states[currentRound - 1] != 0;
    }

    //Show pause menu pop up
    private void showPauseMenu() {
        //Disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // pausePanel is assigned here. The resume branch of the pause button hides it, and that
        // branch is only reached after this method has run.
        pausePanel = findViewById(R.id.gamePaused);
        pausePanel.setVisibility(View.VISIBLE);

        remainingTimeView = findViewById(R.id.remainingTime);
        remainingTimeView.setTypeface(typeface);

        remainingTimeTitleView = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleView.setTypeface(typeface);

        //update remaining time
        int remainingMinutes = (int) (remainingMillis / 1000) / 60;
        int remainingSeconds = (int) (remainingMillis / 1000) % 60;
        String remainingtime = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);
        remainingTimeView.setText(remainingtime);

        exitPauseBtn = findViewById(R.id.exitBtn);
        exitPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                pausePanel.setVisibility(View.GONE);
                // Closing the panel does not resume the game. pausedFlag stays 1 and the answer
                // buttons stay disabled until PLAY is tapped.
                Toast.makeText(multiplication_10.this.getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        backToCategoryBtnPause = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                countDownTimer.cancel();
                finish();
                Intent i = new Intent(multiplication_10.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });

        backToReplayBtnPause = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                countDownTimer.cancel();
                finish();
                // Replay finishes this instance and starts a new one from the same intent, so
                // counts, rounds and the 80 s clock all start over. The static Random fields carry
                // on unchanged.
                startActivity(getIntent());
            }
        });
        updateLifeIcons();
    }

    /**
     * This is reached with two or fewer correct answers. Unlike showGameCompleted, it stores
     * nothing in the shared preferences.
     */
    private void showGameFailed() {
        playSound(soundGameOver);
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling first freezes remainingMillis, so updateUsedTime below reports the time at
        // the last answer.
        countDownTimer.cancel();

        gameFailedPanel = findViewById(R.id.gameLevelFailed);
        gameFailedPanel.setVisibility(View.VISIBLE);

        correctTitleView = findViewById(R.id.correctTitle);
        correctTitleView.setTypeface(typeface);

        correctScoreView = findViewById(R.id.correctScore);
        correctScoreView.setTypeface(typeface);
        correctScoreView.setText(String.valueOf(correctCount));

        incorrectTitleView = findViewById(R.id.IncorrectTitle);
        incorrectTitleView.setTypeface(typeface);

        incorrectScoreView = findViewById(R.id.IncorrectScore);
        incorrectScoreView.setTypeface(typeface);
        incorrectScoreView.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        backToCategoryBtnGameFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryBtnGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent i = new Intent(multiplication_10.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });


        backToReplayBtnGameFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayBtnGameFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * This is reached with three or more correct answers. It shows stars and scores and saves the
     * results under keys starting with Mul_Level10.
     */
    private void showGameCompleted() {
        pauseBtn.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotationAnimation);
        // The timer is cancelled before updateUsedTime and the saved total, so both read the same
        // frozen remainingMillis.
        countDownTimer.cancel();

        gameCompletedPanel = findViewById(R.id.gameCompleted);
        gameCompletedPanel.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);

        // 3 correct lights only the middle star, 4 lights the left and middle stars, and 5 lights
        // all three. Only 4 and 5 play the plain win sound.
        if (correctCount == 3) {
            playSound(soundWin1Star);
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(soundWin);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(soundWin);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_completed_right);

        } else {
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_blank_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);

        }

        gameCompletedCorrectTitleView = findViewById(R.id.GameCompleted_correctTitle);
        gameCompletedCorrectTitleView.setTypeface(typeface);

        gameCompletedCorrectScoreView = findViewById(R.id.GameCompleted_correctScore);
        gameCompletedCorrectScoreView.setTypeface(typeface);
        gameCompletedCorrectScoreView.setText(String.valueOf(correctCount));

        gameCompletedIncorrectTitleView = findViewById(R.id.GameCompleted_IncorrectTitle);
        gameCompletedIncorrectTitleView.setTypeface(typeface);

        gameCompletedIncorrectScoreView = findViewById(R.id.GameCompleted_IncorrectScore);
        gameCompletedIncorrectScoreView.setTypeface(typeface);
        gameCompletedIncorrectScoreView.setText(String.valueOf(incorrectCount));

        // This sets usedTimeText, which the preference write at the end of this method stores. It
        // has to run before that write.
        updateUsedTime();

        backToCategoryBtnGameCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent i = new Intent(multiplication_10.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });

        backToReplayBtnGameCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                startActivity(getIntent());
            }
        });

        // Next level returns to the multiplication level selection screen rather than opening
        // another level directly.
        nextLevelBtnGameCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelBtnGameCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent i = new Intent(multiplication_10.this.getBaseContext(), level_selection_multiplication.class);
                startActivity(i);
            }
        });

        //Save information on the total correct count and current remaining time
        int total_score = correctCount + ((int) remainingMillis);

        //Store the level results in the shared preferences
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        // total_score is correctCount plus the remaining milliseconds. For example, 4 correct with
        // 35,230 ms left stores 35,234, so the time term outweighs the count. Each completed run
        // replaces the stored values for this level without comparing them with earlier ones.
        prefs.edit().putInt("Mul_Level10", correctCount).apply();
        prefs.edit().putInt("Mul_Level10_Total", total_score).apply();
        prefs.edit().putString("Mul_Level10_UsedTime", usedTimeText).apply();
    }

    /**
     * The two conditions are complementary, so exactly one result panel is shown. After five
     * rounds correctCount is between 0 and 5.
     */
    private void finishGame() {
        if (correctCount >= 3) {
            // The buttons return to their default backgrounds so no answer marks remain behind the
            // result panel.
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

    /* The timer ticks every 10ms to keep the progress bar smooth and plays a warning
    sound during the last seconds. */
    private void startTimer() {
        // A fresh timer starts from the current remainingMillis, which is how resume continues
        // where pause stopped. The field is overwritten, so the previous timer is cancelled before
        // each call.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is updated on every tick so that pause, used time and the saved score read
                // the current value.
                remainingMillis = millisUntilFinished;

                //update progress
                final int progress = (int) (millisUntilFinished / 800);

                //update remaining time
                int remainingMinutes = (int) (remainingMillis / 1000) / 60;
                // For example, 65,400 ms gives 65 whole seconds, split into minute 1 and second 5.
                // The fraction of a second is dropped.
                int remainingSeconds = (int) (remainingMillis / 1000) % 60;

                // The warning sounds in seconds 18, 14, 10, 6 and 2 of the last minute. With 10 ms
                // ticks, each of those seconds matches on many consecutive ticks, so the sound
                // starts only on the first match of each second.
                if ((remainingMinutes == 0 && remainingSeconds == 18) || (remainingMinutes == 0 && remainingSeconds == 14) || (remainingMinutes == 0 && remainingSeconds == 10) || (remainingMinutes == 0 && remainingSeconds == 6) || (remainingMinutes == 0 && remainingSeconds == 2)) {
                    if (remainingSeconds != lastWarningSecond) {
                        lastWarningSecond = remainingSeconds;
                        playSound(soundTimeUp);
                    }
                }
                timerProgressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                playSound(soundGameOver);
                pauseBtn.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // A time-out ends the level without saving anything and without the correct and
                // incorrect summary.
                timeOutPanel = findViewById(R.id.gameTimeOut);
                timeOutPanel.setVisibility(View.VISIBLE);

                timeOutTitleView = findViewById(R.id.timeOut_Title);
                timeOutTitleView.setTypeface(typeface);

                backToCategoryBtnTimeOut = findViewById(R.id.backTo_Category_Btn);
                backToCategoryBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(soundClick);
                        finish();
                        Intent i = new Intent(multiplication_10.this.getBaseContext(), level.class);
                        startActivity(i);
                    }
                });


                backToReplayBtnTimeOut = findViewById(R.id.backTo_Replay_Btn);
                backToReplayBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(soundClick);
                        finish();
                        startActivity(getIntent());
                    }
                });
                // The icons are redrawn from the round states, so answered rounds keep their marks
                // on the time-out panel.
                updateLifeIcons();
                pauseBtn.setEnabled(false); //disable the pause button
                // onFinish is not paired with a tick at zero, so the bar is cleared here.
                timerProgressBar.setProgress(0); //reset the progress bar
            }
        }.start();
    }

    private void updateUsedTime() {
        // Elapsed time counts from the same 80,000 ms that remainingMillis starts at, so the two
        // numbers have to change together. For example, 35,230 ms left gives (80,000 − 35,230) /
        // 1000 = 44 s, shown as 00:44.
        int elapsedTime = (int) ((80000L - remainingMillis) / 1000L);
        int usedTimeMinutes = elapsedTime / 60;
        int usedTimeSeconds = elapsedTime % 60;
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", usedTimeMinutes, usedTimeSeconds);
        // Both the failed panel's and the completed panel's time views get the text, whichever
        // panel is visible.
        usedTimeView.setText(usedTimeText);
        gameCompletedUsedTimeView.setText(usedTimeText);
    }

    /**
     * A round's three icons always share one picture: correct, incorrect, or the default for state
     * 0.
     */
    private void updateLifeIcons() {
        if (roundOneState == 1) {
            roundOneLifeA.setBackgroundResource(R.drawable.life_correct);
            roundOneLifeB.setBackgroundResource(R.drawable.life_correct);
            roundOneLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (roundOneState == 2) {
            roundOneLifeA.setBackgroundResource(R.drawable.life_incorrect);
            roundOneLifeB.setBackgroundResource(R.drawable.life_incorrect);
            roundOneLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            roundOneLifeA.setBackgroundResource(R.drawable.life);
            roundOneLifeB.setBackgroundResource(R.drawable.life);
            roundOneLifeC.setBackgroundResource(R.drawable.life);
        }

        if (roundTwoState == 1) {
            roundTwoLifeA.setBackgroundResource(R.drawable.life_correct);
            roundTwoLifeB.setBackgroundResource(R.drawable.life_correct);
            roundTwoLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (roundTwoState == 2) {
            roundTwoLifeA.setBackgroundResource(R.drawable.life_incorrect);
            roundTwoLifeB.setBackgroundResource(R.drawable.life_incorrect);
            roundTwoLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            roundTwoLifeA.setBackgroundResource(R.drawable.life);
            roundTwoLifeB.setBackgroundResource(R.drawable.life);
            roundTwoLifeC.setBackgroundResource(R.drawable.life);
        }

        if (roundThreeState == 1) {
            roundThreeLifeA.setBackgroundResource(R.drawable.life_correct);
            roundThreeLifeB.setBackgroundResource(R.drawable.life_correct);
            roundThreeLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (roundThreeState == 2) {
            roundThreeLifeA.setBackgroundResource(R.drawable.life_incorrect);
            roundThreeLifeB.setBackgroundResource(R.drawable.life_incorrect);
            roundThreeLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            roundThreeLifeA.setBackgroundResource(R.drawable.life);
            roundThreeLifeB.setBackgroundResource(R.drawable.life);
            roundThreeLifeC.setBackgroundResource(R.drawable.life);
        }

        if (roundFourState == 1) {
            roundFourLifeA.setBackgroundResource(R.drawable.life_correct);
            roundFourLifeB.setBackgroundResource(R.drawable.life_correct);
            roundFourLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (roundFourState == 2) {
            roundFourLifeA.setBackgroundResource(R.drawable.life_incorrect);
            roundFourLifeB.setBackgroundResource(R.drawable.life_incorrect);
            roundFourLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            roundFourLifeA.setBackgroundResource(R.drawable.life);
            roundFourLifeB.setBackgroundResource(R.drawable.life);
            roundFourLifeC.setBackgroundResource(R.drawable.life);
        }

        if (roundFiveState == 1) {
            roundFiveLifeA.setBackgroundResource(R.drawable.life_correct);
            roundFiveLifeB.setBackgroundResource(R.drawable.life_correct);
            roundFiveLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (roundFiveState == 2) {
            roundFiveLifeA.setBackgroundResource(R.drawable.life_incorrect);
            roundFiveLifeB.setBackgroundResource(R.drawable.life_incorrect);
            roundFiveLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            roundFiveLifeA.setBackgroundResource(R.drawable.life);
            roundFiveLifeB.setBackgroundResource(R.drawable.life);
            roundFiveLifeC.setBackgroundResource(R.drawable.life);
        }

    }

    //Called to make the activity fullscreen - hides the status bar and nav bar (sticky immersive mode)
    private void hideSystemUi() {
        // With sticky immersive mode, a swipe shows the bars briefly and they hide again without
        // any handler here.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Maps one of the sound-name fields to a raw resource and plays it, replacing any sound
     * already playing.
     */
    protected final void playSound(String soundName) { //Plays specified sound name string
        // Only one player exists at a time. The previous one is reset and released before a new
        // sound starts, which cuts off any sound still playing.
        if (mediaPlayer != null) { //if a soundplayer is in use at. If not, do nothing.
            mediaPlayer.reset(); //If so, then reset
            mediaPlayer.release(); //and release it.
        }

        int soundRes = 0;
        // Names are matched with equals against the seven sound fields, so those strings must stay
        // distinct. An unmatched name leaves soundRes at 0.
        if (soundName.equals(soundClick)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.click;
        } else if (soundName.equals(soundFail)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.fail_buzzer;
        } else if (soundName.equals(soundCorrect)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.yousogood;
        } else if (soundName.equals(soundWin)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.win_sound;
        } else if (soundName.equals(soundWin1Star)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.kid_cheerring;
        } else if (soundName.equals(soundTimeUp)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.time_up;
        } else if (soundName.equals(soundGameOver)) { //Sound name set explicitly as named and determined here
            soundRes = R.raw.gameover;
        }
        if (soundRes != 0) { //only create a new player for a known sound name
            mediaPlayer = MediaPlayer.create(this, soundRes); //Play specified sound
        }
        // MediaPlayer.create returns null when the player cannot be created, so start is guarded.
        if (mediaPlayer != null) {
            mediaPlayer.start(); //Start new sound
        }
    }

    @Override
    public void onBackPressed() {
        //If back button is pressed, 1. Change pause button to play; 2. Pause countdown timer; 3. Display pause screen

        if (!pauseBtn.isEnabled()) { //round has ended, nothing to pause
            return;
        }
        pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
        // Back does not call super, so it never leaves the screen directly. It pauses the game the
        // same way the pause button does.
        countDownTimer.cancel();
        showPauseMenu();
        // This is set after the menu is shown, so the next pause-button tap takes the resume
        // branch.
        pausedFlag = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 26 exactly gets no fixed orientation. Every other level, 27 included, is
        // held in portrait following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //no fixed orientation on Android 8.0
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.multiplication_10);
        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Define life icons - three per round: A, B and C
        roundOneLifeA = findViewById(R.id.life_1);
        roundTwoLifeA = findViewById(R.id.life_2);
        roundThreeLifeA = findViewById(R.id.life_3);
        roundFourLifeA = findViewById(R.id.life_4);
        roundFiveLifeA = findViewById(R.id.life_5);

        roundOneLifeB = findViewById(R.id.life1);
        roundTwoLifeB = findViewById(R.id.life2);
        roundThreeLifeB = findViewById(R.id.life3);
        roundFourLifeB = findViewById(R.id.life4);
        roundFiveLifeB = findViewById(R.id.life5);

        roundOneLifeC = findViewById(R.id.life01);
        roundTwoLifeC = findViewById(R.id.life02);
        roundThreeLifeC = findViewById(R.id.life03);
        roundFourLifeC = findViewById(R.id.life04);
        roundFiveLifeC = findViewById(R.id.life05);

        timerProgressBar = findViewById(R.id.progressbar);
        // Ticks are delivered through the main thread's message queue, so none runs before
        // onCreate returns. The clock starts counting here, before the first question is shown.
        startTimer();

        pauseBtn = findViewById(R.id.pause);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                // pausedFlag selects the branch: 1 resumes from remainingMillis, and 0 pauses.
                if (pausedFlag == 1) {
                    //Game is paused: resume it
                    pauseBtn.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    // pausePanel was assigned by showPauseMenu, which always runs before
                    // pausedFlag becomes 1.
                    pausePanel.setVisibility(View.GONE);
                    pausedFlag = 0;
                    if (roundHeldFlag == 1) {
                        roundHeldFlag = 0;
                        startRound();
                    } else if (!currentRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    //Game is running: pause it and show the pause menu
                    pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
                    // The timer is cancelled before showPauseMenu so that the displayed remaining
                    // time is final.
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedFlag = 1;
                }
            }
        });

        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        gameCompletedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        gameCompletedUsedTimeView.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        firstOperandView = findViewById(R.id.GameOperation_1);
        firstOperandView.setTypeface(typeface);

        secondOperandView = findViewById(R.id.GameOperation_2);
        secondOperandView.setTypeface(typeface);

        thirdOperandView = findViewById(R.id.GameOperation_3);
        thirdOperandView.setTypeface(typeface);

        productView = findViewById(R.id.GameOperation_4);
        productView.setTypeface(typeface);

        leftBracketView = findViewById(R.id.vongLeft);
        leftBracketView.setTypeface(typeface);

        rightBracketView = findViewById(R.id.vongRight);
        rightBracketView.setTypeface(typeface);

        additionSymbolView = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbolView.setTypeface(typeface);

        additionSymbol2View = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionSymbol2View.setTypeface(typeface);

        equalSymbolView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolView.setTypeface(typeface);

        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6, 0f, 2f, Color.BLACK); //Drop Shadow

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0f, 2f, Color.BLACK); //Drop Shadow

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0f, 2f, Color.BLACK); //Drop Shadow

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0f, 2f, Color.BLACK); //Drop Shadow

        // This must come after all the views and buttons above are assigned, because startRound
        // fills and animates them. startRound acts only for rounds 1 to 6.
        currentRound = 1;
        startRound();
    }

    @Override
    public void onDestroy() {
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
        // Immersive mode is applied again whenever the activity returns to the foreground.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied each time the window regains focus.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the whole flag set. After this line, only
            // IMMERSIVE_STICKY and HIDE_NAVIGATION remain of the flags hideSystemUi applied.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
