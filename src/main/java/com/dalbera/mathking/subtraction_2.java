/*
 * Runs a timed five-round subtraction quiz on one Android screen. onCreate binds the views, starts
 * an 80-second countdown and calls advanceRound, which resets the four answer buttons and asks
 * generateQuestion for a new question. Each answer click scores the round, and two seconds later a
 * task on answerDelayTimer increments roundNumber and calls advanceRound again, until round 6
 * hands off to showResultScreen. The countdown, the pause button and the back key share
 * remainingMillis, isPaused and advancePending: pausing cancels the countdown, and resuming
 * rebuilds it from the time left. The enabled state of the pause button doubles as the game-over
 * flag, because the time-out, failed and completed screens disable it, which stops advanceRound
 * and the back key.
 */
package com.dalbera.mathking;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
 * All game state lives in instance fields and no method resets the counters or round results, so
 * each replay button finishes this instance and starts a new one with getIntent() instead.
 */
public class subtraction_2 extends AppCompatActivity {

    /**
     * Answers scored right and wrong so far. Their sum tells the resume logic whether the round on
     * screen has been answered, and correctCount alone decides between the completed and failed
     * screens and sets the stars.
     */
    int correctCount = 0;
    int incorrectCount = 0;

    int totalRounds = 5;
    /**
     * Time left in milliseconds, 80 seconds at start. onTick overwrites it on every tick, a
     * resumed countdown restarts from it, and updateUsedTime assumes the same 80000 start, so the
     * two values must change together.
     */
    private long remainingMillis = 80000;

    /**
     * Pause flag: 1 while the pause menu is open, 0 otherwise. The pause button reads it to choose
     * between pausing and resuming, and advanceRound defers a round change while it is 1.
     */
    private int isPaused = 0;

    /**
     * Set when a round's answer delay ends while paused, so that resuming runs advanceRound.
     */
    private boolean advancePending = false;

    /**
     * The whole second the time-up warning last played for, or -1 before the first.
     */
    private int lastWarningSecond = -1;

    /**
     * Runs every answer delay on one thread, cancelled in onDestroy.
     */
    private final Timer answerDelayTimer = new Timer();

    /**
     * Round being played, 1 to 5 during play. The delayed task of each answer increments it before
     * calling advanceRound, so reaching 6 is what ends the game.
     */
    int roundNumber;

    /**
     * Raw random operands in 0 to 28; generateQuestion shows the larger one first.
     */
    int firstOperand;
    int secondOperand;

    /**
     * Static, so both generators are shared by every instance of this activity, including one
     * started by a replay.
     */
    private static Random randomFirstOperand = new Random();
    private static Random randomSecondOperand = new Random();
    
    /**
     * The right result and three distractors for the question on screen. generateQuestion keeps
     * all four distinct, and the click listeners compare the chosen value against correctAnswer.
     */
    int correctAnswer;
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;

    /**
     * Outcome of each round for the life icons: 0 while unanswered, 1 when right, 2 when wrong.
     * The click listeners set them and updateLifeIcons reads them.
     */
    int round1Result = 0;
    int round2Result = 0;
    int round3Result = 0;
    int round4Result = 0;
    int round5Result = 0;

    TextView operandText1;
    TextView operandText2;
    TextView additionalSymbolText;
    TextView equalSymbolText;
    LinearLayout gamePausedLayout;
    LinearLayout gameTimeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    TextView answerDisplayText;
    TextView levelCountText;
    TextView levelCountTotalText;

    ImageButton backToCategoryButton;
    ImageButton backToReplayButton;
    ImageButton backToCategoryFailedButton;
    ImageButton backToReplayFailedButton;
    ImageButton backToCategoryPauseButton;
    ImageButton backToReplayPauseButton;
    ImageButton backToCategoryCompletedButton;
    ImageButton backToReplayCompletedButton;
    ImageButton nextLevelCompletedButton;
    ImageButton exitPauseButton;
    /**
     * Rebuilt by each startCountDown call so that it runs from the current remainingMillis; the
     * field always holds the latest one, which is the one that pausing, leaving and onDestroy
     * cancel.
     */
    private CountDownTimer countDownTimer;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    ProgressBar progressBar;
    TextView correctTitle;
    TextView correctScore;
    TextView incorrectTitle;
    TextView incorrectScore;

    TextView usedTimeText;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    /**
     * Last formatted used time, assigned only by updateUsedTime and stored by showGameCompleted,
     * which calls updateUsedTime before saving.
     */
    String usedTimeString;

    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;

    SharedPreferences prefs;

    //Font
    Typeface typeface;

    //Pause Button
    ImageButton pauseButton;

    //Info Popup Window
    LinearLayout infoPopupLayout;

    //Info Popup OK Button
    ImageButton okButton;
    TextView gameInfoText;

    //Flower Animation
    ImageView flowerImage;
    Animation flowerRotateAnimation;

    //Text Animation
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    
    //Answer Button
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    //Life Icon
    ImageView life1IconA;
    ImageView life2IconA;
    ImageView life3IconA;
    ImageView life4IconA;
    ImageView life5IconA;

    ImageView life1IconB;
    ImageView life2IconB;
    ImageView life3IconB;
    ImageView life4IconB;
    ImageView life5IconB;

    ImageView life1IconC;
    ImageView life2IconC;
    ImageView life3IconC;
    ImageView life4IconC;
    ImageView life5IconC;

    //Sound Player
    MediaPlayer mediaPlayer = null;

    //Sound Key
    String clickSoundKey = "click!";
    /**
     * Keys passed to playSound, which matches them with equals to pick the raw sound resource to
     * play.
     */
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";


    /**
     * Builds one question: draws two operands, shows the larger first so the difference is never
     * negative, derives three distractors, shuffles the four values onto the answer buttons,
     * slides the question in and installs fresh click listeners. advanceRound resets the buttons
     * before calling it, and it reads roundNumber only to display it.
     */
    private void generateQuestion() {
        
        // nextInt(29) yields 0 to 28, so correctAnswer also lies in 0 to 28.
        firstOperand = randomFirstOperand.nextInt(29);
        secondOperand = randomSecondOperand.nextInt(29);

        // Equal operands take the else branch and give 0. Example: 7 and 19 display 19 and 7, with
        // correctAnswer 12.
        if (firstOperand > secondOperand) {

            correctAnswer = firstOperand - secondOperand;

            operandText1.setText(String.valueOf(firstOperand));

            operandText2.setText(String.valueOf(secondOperand));

        } else {

            correctAnswer = secondOperand - firstOperand;

            operandText1.setText(String.valueOf(secondOperand));

            operandText2.setText(String.valueOf(firstOperand));
        }


        // For 0 and 1 the distractors are fixed runs above the answer; otherwise they sit one
        // below and one and two above. Example: 12 gives 11, 13 and 14. In every case none equals
        // the answer and none is negative.
        if (correctAnswer == 0) {

            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;

        } else if (correctAnswer == 1) {

            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;

        } else {

            wrongAnswer1 = correctAnswer - 1;
            wrongAnswer2 = correctAnswer + 1;
            wrongAnswer3 = correctAnswer + 2;
        }


        //question number
        levelCountText.setText(String.valueOf(roundNumber));


        // Index 0 always holds the answer; order, built below, maps each button position to one of
        // these indexes.
        final int[] choices = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};
        
        boolean correctAnswerAdded = false;
        final ArrayList<Integer> order = new ArrayList<>();
        // A generator made for this question only, separate from the two operand generators, used
        // just for the button order.
        Random random = new Random();


        //Shuffle the four choice indexes, the correct answer only once
        while (order.size() <= 3) {

            // The loop adds each index only once, so it ends only when order holds all four
            // indexes. If a distractor equalled correctAnswer, the correctAnswerAdded guard would
            // keep that index out and the loop would never end.
            int randomNumber = random.nextInt(4);

            // Skipping indexes already taken makes order a permutation of 0 to 3; a repeated draw
            // simply tries again.
            if (!order.contains(randomNumber)) {

                if (choices[randomNumber] == correctAnswer) {

                    if (!correctAnswerAdded) {
                        
                        order.add(randomNumber);
                        correctAnswerAdded = true;
                    }

                } else {

                    order.add(randomNumber);
                }
            }
        }


        if (!correctAnswerAdded) {
            
            order.set(random.nextInt(order.size()), 0);
        }


        // With correctAnswer 5, choices is {5, 4, 6, 7}. If order is [2, 0, 3, 1], the buttons
        // read 6, 5, 7, 4 and button 2 is the right one.
        answerButton1.setText(String.valueOf(choices[order.get(0)]));
        answerButton2.setText(String.valueOf(choices[order.get(1)]));
        answerButton3.setText(String.valueOf(choices[order.get(2)]));
        answerButton4.setText(String.valueOf(choices[order.get(3)]));



        //Text Slide Animation
        operandText1.startAnimation(slideDownAnimation);
        operandText2.startAnimation(slideDownAnimation);
        answerDisplayText.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);



        // Every question sets a new listener, which replaces the previous round's, because each
        // one closes over this round's choices and order.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Position 0 of order is the choice this button was given.
                if (correctAnswer == (choices[order.get(0)])) {
                    
                    // On a right answer the answer slot replaces the question mark with the result
                    // and this button gets the correct background.
                    playSound(correctSoundKey);

                    answerDisplayText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    // roundNumber still names the round being answered here, because its increment
                    // waits for the delayed task below.
                    if (roundNumber == 1) {
                        round1Result = 1;
                    }

                    if (roundNumber == 2) {
                        round2Result = 1;
                    }

                    if (roundNumber == 3) {
                        round3Result = 1;
                    }

                    if (roundNumber == 4) {
                        round4Result = 1;
                    }

                    if (roundNumber == 5) {
                        round5Result = 1;
                    }


                } else {
                    
                    playSound(failSoundKey);

                    // On a wrong answer this button turns red and whichever other button shows
                    // correctAnswer turns green; the four choices are distinct, so exactly one of
                    // those checks matches. Parsing the labels works because every label came from
                    // String.valueOf of an int.
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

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

                    if (roundNumber == 1) {
                        round1Result = 2;
                    }
                    if (roundNumber == 2) {
                        round2Result = 2;
                    }
                    if (roundNumber == 3) {
                        round3Result = 2;
                    }
                    if (roundNumber == 4) {
                        round4Result = 2;
                    }
                    if (roundNumber == 5) {
                        round5Result = 2;
                    }
                }

                // All four buttons stay locked until advanceRound re-enables them, so one round
                // cannot be scored twice during the delay.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Refreshing the icons now shows this round's outcome while the answer is still on
                // screen.
                updateLifeIcons();

                // After 2000 ms the timer thread posts the round change to the UI thread, where
                // views may be touched. If the game is paused by then, advanceRound only sets
                // advancePending; if the game has ended, it does nothing.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //Text fly up animation.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        
                        // The slide-up starts 300 ms before the round change, so the old question
                        // leaves the screen before advanceRound slides the next one in.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnimation);
                                operandText2.startAnimation(slideUpAnimation);
                                answerDisplayText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });



        // Same flow as answerButton1, for the choice at position 1 of order.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (correctAnswer == (choices[order.get(1)])) {
                    
                    playSound(correctSoundKey);

                    answerDisplayText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        round1Result = 1;
                    }

                    if (roundNumber == 2) {
                        round2Result = 1;
                    }

                    if (roundNumber == 3) {
                        round3Result = 1;
                    }

                    if (roundNumber == 4) {
                        round4Result = 1;
                    }

                    if (roundNumber == 5) {
                        round5Result = 1;
                    }

                } else {
                    
                    playSound(failSoundKey);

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

                    if (roundNumber == 1) {
                        round1Result = 2;
                    }
                    if (roundNumber == 2) {
                        round2Result = 2;
                    }
                    if (roundNumber == 3) {
                        round3Result = 2;
                    }
                    if (roundNumber == 4) {
                        round4Result = 2;
                    }
                    if (roundNumber == 5) {
                        round5Result = 2;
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
                                roundNumber++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //Text fly up animation.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnimation);
                                operandText2.startAnimation(slideUpAnimation);
                                answerDisplayText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });


        // Same flow as answerButton1, for the choice at position 2 of order.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (correctAnswer == (choices[order.get(2)])) {
                    
                    playSound(correctSoundKey);

                    answerDisplayText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        round1Result = 1;
                    }

                    if (roundNumber == 2) {
                        round2Result = 1;
                    }

                    if (roundNumber == 3) {
                        round3Result = 1;
                    }

                    if (roundNumber == 4) {
                        round4Result = 1;
                    }

                    if (roundNumber == 5) {
                        round5Result = 1;
                    }

                } else {
                    
                    playSound(failSoundKey);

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

                    if (roundNumber == 1) {
                        round1Result = 2;
                    }
                    if (roundNumber == 2) {
                        round2Result = 2;
                    }
                    if (roundNumber == 3) {
                        round3Result = 2;
                    }
                    if (roundNumber == 4) {
                        round4Result = 2;
                    }
                    if (roundNumber == 5) {
                        round5Result = 2;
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
                                roundNumber++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //Text fly animation
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnimation);
                                operandText2.startAnimation(slideUpAnimation);
                                answerDisplayText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });



        // Same flow as answerButton1, for the choice at position 3 of order.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (correctAnswer == (choices[order.get(3)])) {
                    
                    playSound(correctSoundKey);

                    answerDisplayText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        round1Result = 1;
                    }

                    if (roundNumber == 2) {
                        round2Result = 1;
                    }

                    if (roundNumber == 3) {
                        round3Result = 1;
                    }

                    if (roundNumber == 4) {
                        round4Result = 1;
                    }

                    if (roundNumber == 5) {
                        round5Result = 1;
                    }

                } else {
                    
                    playSound(failSoundKey);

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

                    if (roundNumber == 1) {
                        round1Result = 2;
                    }
                    if (roundNumber == 2) {
                        round2Result = 2;
                    }
                    if (roundNumber == 3) {
                        round3Result = 2;
                    }
                    if (roundNumber == 4) {
                        round4Result = 2;
                    }
                    if (roundNumber == 5) {
                        round5Result = 2;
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
                                roundNumber++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);

                //Text fly up animation.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operandText1.startAnimation(slideUpAnimation);
                                operandText2.startAnimation(slideUpAnimation);
                                answerDisplayText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    //Advance Round
    private void advanceRound() {

        // Nothing moves on once the game has ended (the pause button is disabled), and while
        // paused the round waits for the pause button to resume.
        if (!pauseButton.isEnabled()) {
            return;
        }

        // A round change that comes due while paused is remembered in advancePending; the pause
        // button's resume branch calls this method again once isPaused is back to 0.
        if (isPaused == 1) {
            advancePending = true;
            return;
        }

        // Round 1 also plays the slide-up that later rounds get from the answer listeners' 1700 ms
        // task. Each round then shows the question mark, re-enables the four buttons, restores
        // their default backgrounds, clearing the last round's green and red, and builds a new
        // question.
        if (roundNumber == 1) {

            operandText1.startAnimation(slideUpAnimation);
            operandText2.startAnimation(slideUpAnimation);
            answerDisplayText.startAnimation(slideUpAnimation);
            additionalSymbolText.startAnimation(slideUpAnimation);
            equalSymbolText.startAnimation(slideUpAnimation);

            answerDisplayText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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


        // Rounds 2 to 5 repeat the reset of round 1 without the slide-up.
        if (roundNumber == 2) {

            answerDisplayText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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


        if (roundNumber == 3) {

            answerDisplayText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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


        if (roundNumber == 4) {

            answerDisplayText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (roundNumber == 5) {

            answerDisplayText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Round 6 means five answers have been scored, so the result screen takes over instead of
        // a new question.
        if (roundNumber == 6) {
            showResultScreen();
        }
    }


    //////////////// Game Pause ////////////////////
    private void showPauseMenu() {

        // Locks the answers, shows the pause panel with the time left and wires its three buttons.
        // The callers cancel the countdown and set isPaused themselves; bringing the answers back
        // is left to the pause button's resume branch.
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


        // Whole seconds left, split into minutes and seconds. Example: 65432 ms gives 65 s, shown
        // as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeText.setText(timeLeftFormatted);

        exitPauseButton = findViewById(R.id.exitBtn);

        exitPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // Closing the panel does not resume the game: isPaused stays 1 and the countdown
                // stays cancelled until the pause button is tapped, as the toast tells the player.
                gamePausedLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        backToCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);

        backToCategoryPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // The countdown is stopped before this instance finishes and the level screen
                // opens.
                countDownTimer.cancel();

                finish();

                Intent gameLevelMenu = new Intent(getBaseContext(), level.class);
                startActivity(gameLevelMenu);
            }
        });


        backToReplayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                countDownTimer.cancel();

                // Replay finishes this instance and starts a new one with the same intent, so
                // every field, timer and view starts over.
                finish();

                startActivity(getIntent());

            }
        });


        // Redraws the icons from the stored round results while the game is paused.
        updateLifeIcons();
    }


    //Game Failed
    private void showGameFailed() {

        // Ends a game with two or fewer right answers. Disabling the pause button stops
        // advanceRound and the back key, cancelling the countdown keeps the time-out screen from
        // also appearing, and the failed panel shows both counts and the used time. Nothing is
        // written to preferences on this path.
        playSound(gameOverSoundKey);

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        countDownTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);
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

        // Fills both time labels, including the completed panel's, which stays hidden here.
        updateUsedTime();

        backToCategoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();

                Intent gameLevelMenu = new Intent(getBaseContext(), level.class);
                startActivity(gameLevelMenu);
            }
        });

        backToReplayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();

                startActivity(getIntent());
            }
        });
    }


    //////////////////////////////// Game Completed ///////////////////////
    private void showGameCompleted() {

        // Ends a game with three or more right answers: locks all input, starts the flower
        // animation, stops the countdown, shows stars, counts and used time, wires the three exit
        // buttons and saves the record.
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotateAnimation);

        countDownTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);


        // Stars follow the right answers: 3 lights only the middle star and plays the cheering
        // sound, 4 lights left and middle, 5 lights all three, and both of the latter play the win
        // sound.
        switch (correctCount) {

            case 3:

                playSound(oneStarSoundKey);

                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);

                break;

            case 4:

                playSound(winSoundKey);

                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);

                break;

            case 5:

                playSound(winSoundKey);

                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_completed_right);

                break;

            default:

                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_blank_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);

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

        // Must run before the save below, which stores the usedTimeString it sets.
        updateUsedTime();


        backToCategoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();

                Intent gameLevelMenu = new Intent(getBaseContext(), level.class);
                startActivity(gameLevelMenu);
            }
        });

        backToReplayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();

                startActivity(getIntent());
            }
        });

        nextLevelCompletedButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();

                // Next level finishes this instance and opens the level_selection_subtraction
                // activity.
                Intent levelSelectionMenu = new Intent(getBaseContext(), level_selection_subtraction.class);
                startActivity(levelSelectionMenu);
            }
        });


        //////////// Save Game Record /////////////
        int levelCurrentScore = correctCount;              //level point
        // The total adds the leftover milliseconds to the count of right answers. Example: 30000
        // ms left and 4 right gives 30004.
        int levelTotalScore = (int) remainingMillis + levelCurrentScore;


        // Each key is overwritten with this game's values, whether or not they beat an earlier
        // record; each put goes through its own editor and apply.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Sub_Level2", levelCurrentScore).apply();
        prefs.edit().putInt("Sub_Level2_Total", levelTotalScore).apply();
        prefs.edit().putString("Sub_Level2_UsedTime", usedTimeString).apply();
    }
    //////////////////////////////// Game Completed End ///////////////////////


    private void showResultScreen() {

        // The two ranges cover every count, so exactly one branch runs. Both lock the buttons and
        // restore their default backgrounds before showing their panel.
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


    //Count Down Timer
    private void startCountDown() {

        // Counting down from the time left means a resume continues where the pause stopped
        // instead of restarting the 80 seconds; it ticks every 10 ms.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Kept current on every tick, so the pause panel, the used time and the saved
                // total all read the latest time left.
                remainingMillis = millisUntilFinished;


                // One progress step per 800 ms left: 80000 ms gives 100 at the start and 40000 ms
                // gives 50.
                int progressTime = (int) (millisUntilFinished / 800);

                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;


                // The warning sound is used only in the last 20 seconds, during the whole seconds
                // 18, 14, 10, 6 and 2.
                // Only the first tick of each of those seconds plays it.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {

                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                progressBar.setProgress(progressTime);

            }

            @Override
            public void onFinish() {

                // At time-out the pause button is disabled, so pending round changes and the back
                // key do nothing; the answers lock, the time-out panel appears with its two
                // buttons, and no score is saved.
                playSound(gameOverSoundKey);

                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                gameTimeOutLayout = findViewById(R.id.gameTimeOut);
                gameTimeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);


                backToCategoryButton = findViewById(R.id.backTo_Category_Btn);

                backToCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        finish();

                        Intent gameLevelMenu = new Intent(getBaseContext(), level.class);
                        startActivity(gameLevelMenu);
                    }
                });


                backToReplayButton = findViewById(R.id.backTo_Replay_Btn);

                backToReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        finish();

                        startActivity(getIntent());
                    }
                });

                // Shows the outcome of any rounds answered before time ran out.
                updateLifeIcons();


                pauseButton.setEnabled(false);

                progressBar.setProgress(0);
            }
        }.start();
    }


    private void updateUsedTime() {

        // Elapsed whole seconds from the fixed 80000 ms start, truncated. Example: 52340 ms left
        // gives 27660 ms, so 27 s, shown as 00:27.
        int usedTime = (int) ((80000 - remainingMillis) / 1000);

        int minutes = usedTime / 60;
        int seconds = usedTime % 60;

        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        // Both panels' labels are written because this runs from either the failed or the
        // completed screen.
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }


    // Update Life Icons
    private void updateLifeIcons() {


        //Round 1
        if (round1Result == 1) {

            // Each round's three icons follow its stored result: the correct icon, the incorrect
            // icon, or the plain icon while unanswered. All five rounds are recomputed on every
            // call, so callers need not say which round changed.
            life1IconA.setBackgroundResource(R.drawable.life_correct);
            life1IconB.setBackgroundResource(R.drawable.life_correct);
            life1IconC.setBackgroundResource(R.drawable.life_correct);
        } else if (round1Result == 2) {

            life1IconA.setBackgroundResource(R.drawable.life_incorrect);
            life1IconB.setBackgroundResource(R.drawable.life_incorrect);
            life1IconC.setBackgroundResource(R.drawable.life_incorrect);
        } else {

            life1IconA.setBackgroundResource(R.drawable.life);
            life1IconB.setBackgroundResource(R.drawable.life);
            life1IconC.setBackgroundResource(R.drawable.life);
        }

        //Round 2
        if (round2Result == 1) {

            life2IconA.setBackgroundResource(R.drawable.life_correct);
            life2IconB.setBackgroundResource(R.drawable.life_correct);
            life2IconC.setBackgroundResource(R.drawable.life_correct);
        } else if (round2Result == 2) {

            life2IconA.setBackgroundResource(R.drawable.life_incorrect);
            life2IconB.setBackgroundResource(R.drawable.life_incorrect);
            life2IconC.setBackgroundResource(R.drawable.life_incorrect);
        } else {

            life2IconA.setBackgroundResource(R.drawable.life);
            life2IconB.setBackgroundResource(R.drawable.life);
            life2IconC.setBackgroundResource(R.drawable.life);
        }

        //Round 3
        if (round3Result == 1) {

            life3IconA.setBackgroundResource(R.drawable.life_correct);
            life3IconB.setBackgroundResource(R.drawable.life_correct);
            life3IconC.setBackgroundResource(R.drawable.life_correct);
        } else if (round3Result == 2) {

            life3IconA.setBackgroundResource(R.drawable.life_incorrect);
            life3IconB.setBackgroundResource(R.drawable.life_incorrect);
            life3IconC.setBackgroundResource(R.drawable.life_incorrect);
        } else {

            life3IconA.setBackgroundResource(R.drawable.life);
            life3IconB.setBackgroundResource(R.drawable.life);
            life3IconC.setBackgroundResource(R.drawable.life);
        }

        //Round 4
        if (round4Result == 1) {

            life4IconA.setBackgroundResource(R.drawable.life_correct);
            life4IconB.setBackgroundResource(R.drawable.life_correct);
            life4IconC.setBackgroundResource(R.drawable.life_correct);
        } else if (round4Result == 2) {

            life4IconA.setBackgroundResource(R.drawable.life_incorrect);
            life4IconB.setBackgroundResource(R.drawable.life_incorrect);
            life4IconC.setBackgroundResource(R.drawable.life_incorrect);
        } else {

            life4IconA.setBackgroundResource(R.drawable.life);
            life4IconB.setBackgroundResource(R.drawable.life);
            life4IconC.setBackgroundResource(R.drawable.life);
        }

        //Round 5
        if (round5Result == 1) {

            life5IconA.setBackgroundResource(R.drawable.life_correct);
            life5IconB.setBackgroundResource(R.drawable.life_correct);
            life5IconC.setBackgroundResource(R.drawable.life_correct);

        } else if (round5Result == 2) {

            life5IconA.setBackgroundResource(R.drawable.life_incorrect);
            life5IconB.setBackgroundResource(R.drawable.life_incorrect);
            life5IconC.setBackgroundResource(R.drawable.life_incorrect);

        } else {

            life5IconA.setBackgroundResource(R.drawable.life);
            life5IconB.setBackgroundResource(R.drawable.life);
            life5IconC.setBackgroundResource(R.drawable.life);
        }
    }


    @SuppressLint("InlinedApi")
    private void hideSystemUi() {

        // The immersive flags are applied only from KitKat on; older versions keep the normal
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            View decorView = getWindow().getDecorView();

            // Sticky immersive hides the status and navigation bars and lets a swipe show them
            // only briefly; the layout flags lay the content out as if the bars were hidden, so it
            // does not jump when they appear.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }


    /**
     * Plays one short sound and cuts off any sound still playing, because the previous player is
     * reset and released before a new one is created for the key. MediaPlayer.create returns null
     * when it fails, which the final check covers.
     */
    protected final void playSound(String sound) {


        if (mediaPlayer != null) {

            mediaPlayer.reset();

            mediaPlayer.release();
        }


        if (sound.equals(clickSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.click);

        } else if (sound.equals(failSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);

        } else if (sound.equals(correctSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);

        } else if (sound.equals(winSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);

        } else if (sound.equals(oneStarSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);

        } else if (sound.equals(timeUpSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);

        } else if (sound.equals(gameOverSoundKey)) {

            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);

        }


        if (mediaPlayer != null) {

            mediaPlayer.start();
        }
    }

    /**
     * The back key pauses the game instead of leaving: it swaps the pause icon for the play icon,
     * stops the countdown and opens the pause menu.
     */
    @Override
    public void onBackPressed() {

        // The ended screens disable the pause button, and nothing there can resume.
        if (!pauseButton.isEnabled()) {
            // The ended screens disable the pause button, so the back key does nothing there.
            return;
        }

        pauseButton.setBackgroundResource(R.drawable.level_play_btn);

        countDownTimer.cancel();

        showPauseMenu();

        isPaused = 1;
    }


    /**
     * Order matters here: pauseButton must be bound before the final advanceRound, which reads its
     * enabled state, and every view the first question touches must be bound before that call too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Android 8.0 alone gets an unspecified orientation; every other version uses portrait
        // that follows the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            //V8.0
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Every id looked up in this class, including those of the pause, time-out, failed and
        // completed panels, must exist in this layout.
        setContentView(R.layout.subtraction_1);

        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        life1IconA = findViewById(R.id.life_1);
        life2IconA = findViewById(R.id.life_2);
        life3IconA = findViewById(R.id.life_3);
        life4IconA = findViewById(R.id.life_4);
        life5IconA = findViewById(R.id.life_5);

        life1IconB = findViewById(R.id.life1);
        life2IconB = findViewById(R.id.life2);
        life3IconB = findViewById(R.id.life3);
        life4IconB = findViewById(R.id.life4);
        life5IconB = findViewById(R.id.life5);

        life1IconC = findViewById(R.id.life01);
        life2IconC = findViewById(R.id.life02);
        life3IconC = findViewById(R.id.life03);
        life4IconC = findViewById(R.id.life04);
        life5IconC = findViewById(R.id.life05);


        progressBar = findViewById(R.id.progressbar);

        // The countdown starts before the remaining views are bound and the first question is
        // built, so the used time includes that setup.
        startCountDown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // A tap while paused restarts the countdown from remainingMillis, then runs a round
                // that came due while paused or re-enables the answers of an unanswered round. Any
                // other tap cancels the countdown and opens the pause menu.
                if (isPaused == 1) {

                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                    startCountDown();

                    gamePausedLayout.setVisibility(View.GONE);

                    // Cleared before the advanceRound call below, which would otherwise defer the
                    // round again.
                    isPaused = 0;

                    // The round on screen is unanswered while the two counts add up to less than
                    // roundNumber.
                    if (advancePending) {

                        advancePending = false;
                        advanceRound();

                    } else if (correctCount + incorrectCount < roundNumber) {

                        // Example: in round 3 with two answers scored, 2 < 3, so the buttons come
                        // back; just after answering round 3 the sum is 3, and they stay locked
                        // until advanceRound runs.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                } else {

                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);

                    // Cancelling stops the ticks, and remainingMillis keeps the last tick's value
                    // for the restart.
                    countDownTimer.cancel();

                    showPauseMenu();

                    isPaused = 1;
                }
            }
        });

        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        //Info Popup
        infoPopupLayout = findViewById(R.id.Game_Info_Popup);
        // The info popup starts hidden.
        infoPopupLayout.setVisibility(View.GONE);
        gameInfoText = findViewById(R.id.gameInfo_1);
        gameInfoText.setTypeface(typeface);
        okButton = findViewById(R.id.okBtn);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Both text animations are shared by all five question views, so each of them slides
        // together.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operandText1 = findViewById(R.id.GameOperation_1);
        operandText1.setTypeface(typeface);
        operandText2 = findViewById(R.id.GameOperation_2);
        operandText2.setTypeface(typeface);
        answerDisplayText = findViewById(R.id.GameOperation_3);
        answerDisplayText.setTypeface(typeface);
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


        // Round 1 starts at once, with its question built inside advanceRound.
        roundNumber = 1;
        advanceRound();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Both timers are cancelled so that no tick, time-out or delayed round change reaches the
        // destroyed activity; Timer.cancel also ends the timer's thread.
        countDownTimer.cancel();
        answerDelayTimer.cancel();

        if (mediaPlayer != null) {
            // Releasing the last player frees its resources, and the null lets the checks in
            // playSound skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        // Immersive mode is set again each time the activity resumes.
        hideSystemUi();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            
            hideSystemUi();

            // Beyond hideSystemUi, focus gain adds full-screen and translucent navigation window
            // flags, then replaces the UI flags with only sticky immersive and hidden navigation,
            // dropping the others that hideSystemUi set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
        }
    }
}
