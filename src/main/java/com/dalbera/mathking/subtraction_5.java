/*
 * Runs one round of five subtraction questions on numbers from 0.5 to 9 in steps of 0.5, with four
 * answer buttons and a single 80-second countdown for the whole round. onCreate binds the views,
 * starts the countdown and calls prepareQuestion, which resets the buttons and calls
 * generateQuestion. Each answer handler records the outcome and redraws the life icons; a
 * background Timer then raises questionNumber after 2000 ms and calls prepareQuestion again. At
 * question 6, checkGameResult shows the completed screen (and saves scores) or the failed screen;
 * running out of time shows a time-out screen. The pause button's enabled state, pausedFlag and
 * questionPending gate every move to a new question.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All game state lives in instance fields and only starts over in a new instance; the replay
 * buttons create one by finishing and calling startActivity(getIntent()).
 */
public class subtraction_5  extends AppCompatActivity{

    //Random Number and random number generator
    private static Random firstRandom = new Random();
    /**
     * Both generators are static, so every instance of this screen shares them and their sequences
     * carry across replays. Each one draws one operand.
     */
    private static Random secondRandom = new Random();
    /**
     * These hold the larger and the smaller of the two drawn halves. generateQuestion copies them
     * into the operands, so the shown difference is never negative.
     */
    double firstHalf;
    double secondHalf;


    /**
     * generateQuestion creates this anew for each question with the default locale. It labels the
     * buttons, and the wrong-answer branches use it to find the button whose label matches the
     * correct result.
     */
    private NumberFormat numberFormat;
    /**
     * difference is the correct answer for the question on screen. The click listeners read this
     * field rather than a captured copy, so they compare against the current question.
     */
    double firstOperand, secondOperand, difference;
    /**
     * generateQuestion builds these three wrong options from difference, and its rules keep each
     * of them unequal to difference.
     */
    double candidateB, candidateC, candidateD;
    private CountDownTimer countDownTimer;

    //Increment counters
    int correctCount = 0;
    /**
     * Each click raises exactly one of the two counters, so their sum is the number of answered
     * questions. The resume branch of the pause button compares that sum with questionNumber, and
     * correctCount decides pass, fail and stars.
     */
    int incorrectCount = 0;
    /**
     * This is the current question: 1 to 5 during play. The 2000 ms answer delay raises it, and
     * the value 6 makes prepareQuestion end the round through checkGameResult.
     */
    int questionNumber;
    int totalQuestions = 5;


    /**
     * This is the per-question outcome that updateLifeIcons reads: 0 (the default) means
     * unanswered, 1 means correct and 2 means incorrect.
     */
    int questionResult1, questionResult2, questionResult3, questionResult4, questionResult5;

    //Drawable Resources
    ImageView primaryLife1, primaryLife2, primaryLife3, primaryLife4, primaryLife5;
    /**
     * There are three rows of five icons. updateLifeIcons gives icon n in all three rows the same
     * drawable, taken from questionResult n.
     */
    ImageView secondaryLife1, secondaryLife2, secondaryLife3, secondaryLife4, secondaryLife5;
    ImageView tertiaryLife1, tertiaryLife2, tertiaryLife3, tertiaryLife4, tertiaryLife5;
    ImageView flowerImage;
    /**
     * pauseButton also acts as a state flag. Every end screen disables it, and prepareQuestion and
     * onBackPressed return at once while it is disabled.
     */
    ImageButton pauseButton, nextLevelButton;
    ImageButton completedCategoryButton, completedReplayButton;
    ImageButton failedCategoryButton, failedReplayButton;
    ImageButton timeOutCategoryButton, timeOutReplayButton;
    ImageButton exitButton, pauseCategoryButton, pauseReplayButton;

    //Animation Resources
    Animation flowerAnimation, slideUpAnimation, slideDownAnimation;

    //Layout Resources
    LinearLayout pausedLayout, timeOutLayout, levelCompletedLayout, levelFailedLayout;

    //User Preferences
    SharedPreferences preferences;

    //Font Resources
    Typeface typeface;

    //TextView Controls
    TextView levelCountText, levelCountTotalText;
    TextView operand1Text, operand2Text, answerText;
    TextView additionSymbolText, equalSymbolText;
    Button answerButton1, answerButton2;
    Button answerButton3, answerButton4;


    /**
     * The overlay views are found with findViewById when their overlay is shown, not in onCreate.
     */
    TextView remainingTimeText, remainingTimeTitle, timeOutTitle;
    TextView correctTitle, correctScore;
    TextView incorrectTitle, incorrectScore;

    /**
     * Each countdown tick sets this to remainingTimeMillis / 800.
     */
    ProgressBar timerProgressBar;

    //Time in Milisecond
    private long  remainingTimeMillis = 80000;
    /**
     * updateUsedTime sets this to an mm:ss string, and showLevelCompleted saves it. It stays null
     * until updateUsedTime first runs.
     */
    String usedTime;

    //flag to show pause condition
    private int pausedFlag = 0;
    //set when the answer delay ends while paused; resuming then runs prepareQuestion
    private boolean questionPending = false;
    //whole second the time-up warning last played for, -1 before the first
    private int lastWarningSecond = -1;
    //runs every answer delay on one thread, cancelled in onDestroy
    private final Timer answerDelayTimer = new Timer();

    // defining sounds as String defines the type of result.
    String clickSound="click!", failSound="failed!", correctSound="correct!";
    /**
     * These strings serve only as keys for playSound, which matches them with equals. Only whether
     * two keys are equal matters.
     */
    String winSound="win", oneStarSound="win 1 star", timeUpSound="time up!", gameOverSound="Game Over!";
    /**
     * At most one player is live at a time. playSound frees the previous player before creating
     * the next, and onDestroy frees the last one.
     */
    MediaPlayer soundPlayer = null;

    //TextView controls for complete result
    TextView usedTimeText, completedUsedTimeText;
    ImageView completedStar1, completedStar2, completedStar3;
    TextView completedCorrectTitle, completedCorrectScore;
    TextView completedIncorrectTitle, completedIncorrectScore;

    /**
     * Draws a question and shows it, shuffles the four options onto the buttons, and installs new
     * click listeners that capture this question's options and order. It uses the views and
     * animations bound in onCreate, which works because onCreate calls prepareQuestion after
     * binding them all.
     */
    private void generateQuestion() {
        // nextInt(18) yields 0 to 17, so x and y are whole numbers from 1 to 18 and their halves
        // run from 0.5 to 9.
        double x = firstRandom.nextInt(18) + 1;
        double y = secondRandom.nextInt(18) + 1;
        numberFormat = NumberFormat.getInstance();

        // Putting the larger half first keeps difference at zero or above. When x equals y, the
        // else branch gives two equal halves and difference 0.
        if (x > y) {
            firstHalf = x / 2;
            secondHalf = y / 2;
        } else {
            firstHalf = y / 2;
            secondHalf = x / 2;
        }

        firstOperand = firstHalf;
        secondOperand = secondHalf;
        // For example, x = 7 and y = 12 give firstHalf 6 and secondHalf 3.5, so difference is 2.5.
        // Overall, difference ranges from 0 to 8.5 in steps of 0.5.
        difference = firstOperand - secondOperand;

        // The three fixed sets handle difference 0, 1 and 0.5. For these, difference - 1 would be
        // -1, 0 or -0.5, and each fixed set leaves out its correct value.
        if (difference != 0) {
            if (difference == 1) {
                candidateB = 2;
                candidateC = 3;
                candidateD = 4;
            } else if (difference == 0.5) {
                candidateB = 1;
                candidateC = 2;
                candidateD = 3;
            } else {
                // For example, difference 2.5 gives the wrong options 3.5, 4.5 and 1.5. From
                // difference 1.5 upward, difference - 1 is at least 0.5.
                candidateB = 1 + difference;
                candidateC = 2 + difference;
                candidateD = difference - 1;
            }
        } else {
            candidateB = 1;
            candidateC = 2;
            candidateD = 3;
        }

            // The operands show the locale's decimal separator, so 3.5 appears as 3,5 under a
            // comma locale. levelCountText shows questionNumber.
            operand1Text.setText(String.valueOf(numberFormat.format(firstOperand)));
            operand2Text.setText(String.valueOf(numberFormat.format(secondOperand)));
            levelCountText.setText(String.valueOf(questionNumber));

            //Wrong and correct answers
            final double[] options = {difference, candidateB, candidateC, candidateD};

            //Adding non repeating indices of options to display them randomly in option buttons
            final ArrayList<Integer> indices = new ArrayList<Integer>();
            // A fresh Random picks the shuffle. options[0] holds the correct answer, and
            // indices.get(k) gives which option button k+1 shows.
            Random random=new Random();
            boolean correctAnswerAdded=false;
            // This draws random indices until all of 0..3 are present, which gives a random order
            // of the four options. Only options[0] equals difference, and correctAnswerAdded admits
            // it once. The loop ends only because the candidates never equal difference.
            while(indices.size()<=3){
                int i=random.nextInt(4);
                if(!indices.contains(i)){
                    if(options[i]==difference){
                        if(correctAnswerAdded==false){
                            indices.add(i);
                            correctAnswerAdded=true;
                        }
                    }else{
                        indices.add(i);
                    }
                }
            }
            if(correctAnswerAdded==false){
                indices.set(random.nextInt(indices.size()),0);
            }

            //display random options
            answerButton1.setText(String.valueOf(numberFormat.format(options[indices.get(0)])));
            answerButton2.setText(String.valueOf(numberFormat.format(options[indices.get(1)])));
            answerButton3.setText(String.valueOf(numberFormat.format(options[indices.get(2)])));
            answerButton4.setText(String.valueOf(numberFormat.format(options[indices.get(3)])));

            // The equation slides in here. The answer handlers slide it out 1700 ms after a click,
            // 300 ms before the next question replaces it.
            operand1Text.startAnimation(slideDownAnimation);
            operand2Text.startAnimation(slideDownAnimation);
            answerText.startAnimation(slideDownAnimation);
            additionSymbolText.startAnimation(slideDownAnimation);
            equalSymbolText.startAnimation(slideDownAnimation);



            //Row 01 answer selection
            answerButton1.setOnClickListener(new View.OnClickListener() {
                // Each generateQuestion call replaces the previous question's listeners, so the
                // options and indices captured here match the labels now on the buttons.
                public void onClick(View v) {
                    // Button 1 shows options[indices.get(0)], so this compares the value behind
                    // its label with the correct result. The correct option is a copy of
                    // difference, so exact double equality holds for it.
                    if (difference == options[indices.get(0)]) {

                        playSound(correctSound);


                        // A correct pick writes the result into the equation. A wrong pick leaves
                        // the question mark and highlights the right button instead.
                        answerText.setText(String.valueOf(numberFormat.format(difference)));
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                        correctCount++;

                        // Records this question's outcome for updateLifeIcons. At most one of the
                        // five tests matches.
                        if(questionNumber == 1)
                        {
                            questionResult1 = 1;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 1;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 1;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 1;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 1;
                        }
                    } else {

                        playSound(failSound);


                        // Marks the clicked button wrong, then highlights whichever other button
                        // carries the correct label.
                        answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        // Compare formatted text, as the button text follows the locale's number format
                        if (numberFormat.format(difference).equals(answerButton2.getText().toString()))
                            answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton3.getText().toString()))
                            answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton4.getText().toString()))
                            answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                        // incorrectCount and correctCount together must reach questionNumber for
                        // the resume branch to keep the buttons closed.
                        incorrectCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 2;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 2;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 2;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 2;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 2;
                        }


                    }
                    // Closing all four buttons stops a second click on the same question. A second
                    // click would count twice and schedule another advance.
                    answerButton1.setEnabled(false);
                    answerButton2.setEnabled(false);
                    answerButton3.setEnabled(false);
                    answerButton4.setEnabled(false);

                    // Redraws all five questions' icons, so the one just answered shows its
                    // colour.
                    updateLifeIcons();

                    // Advances after 2000 ms. The Timer runs tasks on its own thread, so the work
                    // is posted back with runOnUiThread, because Android views may only be changed
                    // on the main thread.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    questionNumber++;
                                    // If the player paused during the delay, prepareQuestion only
                                    // sets questionPending and the resume branch shows the
                                    // question later. questionNumber has already been raised by
                                    // then.
                                    prepareQuestion();
                                }
                            });
                        }
                    }, 2000);

                    // This runs on the same Timer at 1700 ms, so the equation slides out before
                    // the 2000 ms task brings in the next question.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    operand2Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    additionSymbolText.startAnimation(slideUpAnimation);
                                    equalSymbolText.startAnimation(slideUpAnimation);
                                }
                            });
                        }
                    }, 1700);

            }//end of onClick
        });//end of answerButton1

            //Row 02 answer selection
            answerButton2.setOnClickListener(new View.OnClickListener() {
                // Works the same as button 1, for the option at indices.get(1). On a wrong pick it
                // checks buttons 1, 3 and 4 for the correct label.
                public void onClick(View v) {
                    if (difference == options[indices.get(1)]) {

                        playSound(correctSound);


                        answerText.setText(String.valueOf(numberFormat.format(difference)));
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                        correctCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 1;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 1;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 1;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 1;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 1;
                        }

                    } else {

                        playSound(failSound);


                        answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        if (numberFormat.format(difference).equals(answerButton1.getText().toString()))
                            answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton3.getText().toString()))
                            answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton4.getText().toString()))
                            answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                        incorrectCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 2;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 2;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 2;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 2;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 2;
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
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    questionNumber++;
                                    prepareQuestion();
                                }
                            });
                        }
                    }, 2000);

                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    operand2Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    additionSymbolText.startAnimation(slideUpAnimation);
                                    equalSymbolText.startAnimation(slideUpAnimation);
                                }
                            });
                        }
                    }, 1700);


            }
            });

            //Row 03 answer selection
            answerButton3.setOnClickListener(new View.OnClickListener() {
                // Works the same as button 1, for the option at indices.get(2). On a wrong pick it
                // checks buttons 1, 2 and 4 for the correct label.
                public void onClick(View v) {
                    if (difference == options[indices.get(2)]) {

                        playSound(correctSound);


                        answerText.setText(String.valueOf(numberFormat.format(difference)));
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                        correctCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 1;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 1;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 1;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 1;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 1;
                        }
                    } else {

                        playSound(failSound);


                        answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        if (numberFormat.format(difference).equals(answerButton1.getText().toString()))
                            answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton2.getText().toString()))
                            answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton4.getText().toString()))
                            answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                        incorrectCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 2;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 2;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 2;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 2;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 2;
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
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    questionNumber++;
                                    prepareQuestion();
                                }
                            });
                        }
                    }, 2000);

                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    operand2Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    additionSymbolText.startAnimation(slideUpAnimation);
                                    equalSymbolText.startAnimation(slideUpAnimation);
                                }
                            });
                        }
                    }, 1700);

            }
            });

            //Row 04 answer selection
            answerButton4.setOnClickListener(new View.OnClickListener() {
                // Works the same as button 1, for the option at indices.get(3). On a wrong pick it
                // checks the other three buttons.
                public void onClick(View v) {
                    if (difference == options[indices.get(3)]) {

                        playSound(correctSound);


                        answerText.setText(String.valueOf(numberFormat.format(difference)));
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                        correctCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 1;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 1;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 1;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 1;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 1;
                        }

                    } else {

                        playSound(failSound);


                        answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        // The order of the checks differs from the other handlers. Only one button
                        // can carry the correct label, so the order changes nothing.
                        if (numberFormat.format(difference).equals(answerButton1.getText().toString()))
                            answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton3.getText().toString()))
                            answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                        if (numberFormat.format(difference).equals(answerButton2.getText().toString()))
                            answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                        incorrectCount++;

                        if(questionNumber == 1)
                        {
                            questionResult1 = 2;
                        }
                        if(questionNumber == 2)
                        {
                            questionResult2 = 2;
                        }
                        if(questionNumber == 3)
                        {
                            questionResult3 = 2;
                        }
                        if(questionNumber == 4)
                        {
                            questionResult4 = 2;
                        }
                        if(questionNumber == 5)
                        {
                            questionResult5 = 2;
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
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    questionNumber++;
                                    prepareQuestion();
                                }
                            });
                        }
                    }, 2000);

                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            subtraction_5.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    operand2Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    additionSymbolText.startAnimation(slideUpAnimation);
                                    equalSymbolText.startAnimation(slideUpAnimation);
                                }
                            });
                        }
                    }, 1700);

            }
            });




    }





    /**
     * Resets the buttons and draws question questionNumber, or ends the round when it is 6. It is
     * called from onCreate, from the 2000 ms answer delay and from the resume branch when a
     * question came due during a pause.
     */
    private void prepareQuestion() {

        // Nothing moves on once the round has ended (the pause button is disabled), and while
        // paused the question waits for the pause button to resume.
        if (!pauseButton.isEnabled())
        {
            return;
        }
        if (pausedFlag == 1)
        {
            questionPending = true;
            return;
        }

        // The branches for questions 1 to 5 do the same work. Only questionNumber differs, and
        // generateQuestion shows it.
        if (questionNumber == 1)
        {
            // Puts the question mark back, because a correct pick on the previous question
            // replaced it with the result.
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // Restores the neutral backgrounds, undoing the highlights from the last answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if (questionNumber == 2)
        {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (questionNumber == 3)
        {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (questionNumber == 4)
        {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (questionNumber == 5)
        {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // The fifth answer's delay raises questionNumber to 6. Both end screens reached from
        // checkGameResult disable the pause button, so no later call gets past the first check
        // above.
        if (questionNumber == 6) {

            checkGameResult();
        }

    }




    /**
     * Shows the pause overlay with the time left and wires its three buttons. Both callers cancel
     * countDownTimer before the call and set pausedFlag to 1 after it. The time shown is
     * remainingTimeMillis as the last tick left it.
     */
    private void pauseGame()// Call this method when user press the back button.
    {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);


        //Remaining Time Text View
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        //Remaining Time title text view
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);


        // Calculate remaining minutes and seconds
        int remainingMinutes = (int) (remainingTimeMillis / 1000) / 60;
        int remainingSeconds = (int) (remainingTimeMillis / 1000) % 60;

        // Format the remaining time as "mm:ss"
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);

        // Update the Remaining Time Text View
        remainingTimeText.setText(formattedTime);

        //Game Exit Button
        exitButton = findViewById(R.id.exitBtn);

        // This only hides the overlay. The timer stays cancelled and pausedFlag stays 1, so the
        // round waits until the pause button is pressed and takes its resume branch.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                pausedLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }
        });

        //Category Selection Button
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);

        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                countDownTimer.cancel();
                finish();// Close current screen, finish current activity.
                // The activity is finished before the level list opens, so this round is not left
                // on the back stack.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        //Replay Button
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);

        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                countDownTimer.cancel();
                finish();// Close current screen, finish current activity.
                // Restarting with this activity's own intent opens a new instance, in which every
                // counter and questionResult field starts at its initial value.
                startActivity(getIntent());

            }
        });

        updateLifeIcons();

    }


    /**
     * Shows the failed screen with both counts and the used time. Disabling the pause button stops
     * prepareQuestion and onBackPressed from acting, and cancelling the countdown keeps onFinish
     * from putting a time-out screen over this one.
     */
    private void showLevelFailed() {

        playSound(gameOverSound);


        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        countDownTimer.cancel();

        levelFailedLayout = findViewById(R.id.gameLevelFailed);
        levelFailedLayout.setVisibility(View.VISIBLE);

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

        //Used Time TextView
        updateUsedTime();

        // The countdown is already cancelled above. Each end-screen button finishes this activity
        // and opens either the level list or a new copy of this screen.
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);

        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                finish();// Close current screen, finish current activity.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);

        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                // Close current screen, finish current activity.
                finish();
                startActivity(getIntent());

            }
        });



    }


    /**
     * Shows the completed screen, lights one to three stars from correctCount, shows the counts
     * and used time, and wires the category, replay and next-level buttons. It then saves the
     * result to shared preferences.
     */
    private void showLevelCompleted() {


        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);


        // The rotating flower animation runs only on the completed screen.
        flowerImage.startAnimation(flowerAnimation);

        countDownTimer.cancel();

        levelCompletedLayout = findViewById(R.id.gameCompleted);
        levelCompletedLayout.setVisibility(View.VISIBLE);

        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // checkGameResult calls this only when correctCount is 3, 4 or 5. A count of 3 lights only
        // the middle star and plays its own sound; 4 lights the left and middle stars; 5 lights
        // all three.
        if(correctCount == 3) {

            playSound(oneStarSound);

            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if(correctCount == 4) {

            playSound(winSound);

            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if(correctCount == 5) {

            playSound(winSound);

            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else
        {
            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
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

        //Used Time TextView
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);

        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                finish();// Close current screen, finish current activity.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);

        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                // Close current screen, finish current activity.
                finish();
                startActivity(getIntent());

            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);

        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                // Close current screen, finish current activity.
                finish();
                // The next-level button opens level_selection_subtraction rather than the level
                // list used by the category buttons.
                Intent intent = new Intent(getBaseContext(), level_selection_subtraction.class);
                startActivity(intent);

            }
        });

        // Adds the remaining milliseconds and the correct count. For example, 52,000 ms left with
        // 4 correct stores 52004.
        int levelScoreTotal = (int)remainingTimeMillis + correctCount;


        // Three separate apply calls write to the USER_PREF file. Each completed round overwrites
        // these keys with its own values.
        preferences = getSharedPreferences("USER_PREF",MODE_PRIVATE);
        preferences.edit().putInt("Sub_Level5", correctCount).apply();
        preferences.edit().putInt("Sub_Level5_Total", levelScoreTotal).apply();
        // usedTime must already be set here, which the updateUsedTime call earlier in this method
        // does.
        preferences.edit().putString("Sub_Level5_UsedTime", usedTime).apply();



    }

    /**
     * Runs once the fifth answer is in. The two tests together cover every count, so exactly one
     * end screen appears: 3 or more correct completes the level, and 2 or fewer fails it.
     */
    private void checkGameResult() {

        if (correctCount >= 3)
        {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            // Clears the highlights left by the fifth answer before the end screen opens.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            showLevelCompleted();

        }
        if (correctCount <= 2)
        {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            showLevelFailed();

        }

    }





    /**
     * Builds and starts a countdown from the current remainingTimeMillis with 10 ms ticks.
     * onCreate and every resume call this, so a resumed round continues from where it paused
     * rather than from 80 seconds. The new timer replaces the cancelled one in countDownTimer.
     */
    private void startTimer()// Method to initialize and start the timer
    {

        // The timer is created on the main thread, and CountDownTimer runs onTick and onFinish
        // there, so both can change views directly.
        countDownTimer = new CountDownTimer(remainingTimeMillis,10) {
            @Override
            public void onTick(long millisUntilFinished) {

                int  progress;

                // Stores the time left so that pausing, resuming and updateUsedTime all see the
                // latest value.
                remainingTimeMillis = millisUntilFinished;
                // Dividing by 800 maps 80,000 ms to 100 and 40,000 ms to 50.
                progress = (int)(remainingTimeMillis/800);



                // Calculate remaining minutes and seconds
                int remainingMinutes = (int) (remainingTimeMillis / 1000) / 60;
                int remainingSeconds = (int) (remainingTimeMillis / 1000) % 60;

                // The warning plays with 18, 14, 10, 6 and 2 seconds left. Ticks come about every
                // 10 ms, so a matching second spans many ticks, and only the first one calls
                // playSound.
                if(((remainingMinutes == 0 && remainingSeconds == 18) || (remainingMinutes == 0 && remainingSeconds == 14) || (remainingMinutes == 0 && remainingSeconds == 10) || (remainingMinutes == 0 && remainingSeconds == 6) || (remainingMinutes == 0 && remainingSeconds == 2)) && remainingSeconds != lastWarningSecond)
                {
                    // Remembering the second makes later ticks within it skip the sound. The field
                    // is not reset on resume, so a warning that already played for a second is not
                    // repeated after a pause.
                    lastWarningSecond = remainingSeconds;
                    playSound(timeUpSound);
                }


                timerProgressBar.setProgress(progress);


            }

            // Time has run out. Like the other end screens, this disables the pause button, so an
            // answer delay still pending finds prepareQuestion returning at once.
            @Override
            public void onFinish() {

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

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);

                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        playSound(clickSound);

                        finish();// Close current screen, finish current activity.
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);

                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);

                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        playSound(clickSound);

                        // Close current screen, finish current activity.
                        finish();
                        startActivity(getIntent());

                    }
                });


                // Redraws the icons; unanswered questions keep the plain icon.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                timerProgressBar.setProgress(0);

            }
        }.start(); // Start the timer
    }

    /**
     * Computes the time spent as 80,000 ms minus remainingTimeMillis, stores it as mm:ss in
     * usedTime, and writes it to the text views of both the failed and the completed screen.
     */
    private void updateUsedTime() {

        // Calculate the used time
        long usedTimeMillis = 80000 - remainingTimeMillis;
        // For example, 52,340 ms left means 27,660 ms used, which is 27 whole seconds, shown as
        // 00:27.
        int usedMinutes = (int) (usedTimeMillis / 1000) / 60;
        int usedSeconds = (int) (usedTimeMillis / 1000) % 60;

        // Format the used time as "mm:ss" and store it in usedTime
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);

        // Update the usedTimeTextView with the usedTime
        usedTimeText.setText(usedTime);
        // Both views are written whichever end screen is showing, because both are bound in
        // onCreate.
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * Gives the three icons of each question one drawable: life_correct for 1, life_incorrect for
     * 2 and the plain icon otherwise. All five questions are redrawn on each call, so calling it
     * again repeats the same result.
     */
    private void updateLifeIcons() {
        // Check if question number 1 is answered or not according to the game setting
        // After checking accordingly setup hearts with correct color.

        if (questionResult1 == 1)// That means answer 1 is correct
        {
            primaryLife1.setBackgroundResource(R.drawable.life_correct);
            secondaryLife1.setBackgroundResource(R.drawable.life_correct);
            tertiaryLife1.setBackgroundResource(R.drawable.life_correct);
        }
        else if(questionResult1 == 2)// That means answer 1 is incorrect
        {
            primaryLife1.setBackgroundResource(R.drawable.life_incorrect);
            secondaryLife1.setBackgroundResource(R.drawable.life_incorrect);
            tertiaryLife1.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            primaryLife1.setBackgroundResource(R.drawable.life);
            secondaryLife1.setBackgroundResource(R.drawable.life);
            tertiaryLife1.setBackgroundResource(R.drawable.life);
        }

        if (questionResult2 == 1)// That means answer 2 is correct
        {
            primaryLife2.setBackgroundResource(R.drawable.life_correct);
            secondaryLife2.setBackgroundResource(R.drawable.life_correct);
            tertiaryLife2.setBackgroundResource(R.drawable.life_correct);
        }
        else if(questionResult2 == 2)// That means answer 2 is incorrect
        {
            primaryLife2.setBackgroundResource(R.drawable.life_incorrect);
            secondaryLife2.setBackgroundResource(R.drawable.life_incorrect);
            tertiaryLife2.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            primaryLife2.setBackgroundResource(R.drawable.life);
            secondaryLife2.setBackgroundResource(R.drawable.life);
            tertiaryLife2.setBackgroundResource(R.drawable.life);
        }
        if (questionResult3 == 1)// That means answer 3 is correct
        {
            primaryLife3.setBackgroundResource(R.drawable.life_correct);
            secondaryLife3.setBackgroundResource(R.drawable.life_correct);
            tertiaryLife3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(questionResult3 == 2)// That means answer 3 is incorrect
        {
            primaryLife3.setBackgroundResource(R.drawable.life_incorrect);
            secondaryLife3.setBackgroundResource(R.drawable.life_incorrect);
            tertiaryLife3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            primaryLife3.setBackgroundResource(R.drawable.life);
            secondaryLife3.setBackgroundResource(R.drawable.life);
            tertiaryLife3.setBackgroundResource(R.drawable.life);
        }
        if (questionResult4 == 1)// That means answer 4 is correct
        {
            primaryLife4.setBackgroundResource(R.drawable.life_correct);
            secondaryLife4.setBackgroundResource(R.drawable.life_correct);
            tertiaryLife4.setBackgroundResource(R.drawable.life_correct);
        }
        else if(questionResult4 == 2)// That means answer 4 is incorrect
        {
            primaryLife4.setBackgroundResource(R.drawable.life_incorrect);
            secondaryLife4.setBackgroundResource(R.drawable.life_incorrect);
            tertiaryLife4.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            primaryLife4.setBackgroundResource(R.drawable.life);
            secondaryLife4.setBackgroundResource(R.drawable.life);
            tertiaryLife4.setBackgroundResource(R.drawable.life);
        }
        if (questionResult5 == 1)// That means answer 5 is correct
        {
            primaryLife5.setBackgroundResource(R.drawable.life_correct);
            secondaryLife5.setBackgroundResource(R.drawable.life_correct);
            tertiaryLife5.setBackgroundResource(R.drawable.life_correct);
        }
        else if(questionResult5 == 2)// That means answer 5 is incorrect
        {
            primaryLife5.setBackgroundResource(R.drawable.life_incorrect);
            secondaryLife5.setBackgroundResource(R.drawable.life_incorrect);
            tertiaryLife5.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            primaryLife5.setBackgroundResource(R.drawable.life);
            secondaryLife5.setBackgroundResource(R.drawable.life);
            tertiaryLife5.setBackgroundResource(R.drawable.life);
        }
    }

    private void hideSystemUi()// This method should hide the system ui. This method should be used when we
    {                               //hide the system navigation bar and various task bars sometimes caled "sticky immersive" mode.
        // Hide UI

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // onCreate, onResume and onWindowFocusChanged each call this, so the flags are set
            // again when the screen comes back.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // Enable immersive experience
        }
    }

    /**
     * Plays the sound named by one of the key fields. It resets and frees the previous player
     * first, so a new sound cuts off one that is still playing.
     */
    protected final void playSound(String type)
    {
        // Release resources associated with the current sound player if not null.
        if (soundPlayer != null) {
            soundPlayer.reset();
            soundPlayer.release();
        }

        // Select the appropriate sound resource based on the provided type.
        if (type.equals(clickSound)) {
            // The keys are compared by content with equals, in order, and the first match creates
            // a new player for its raw resource.
            soundPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (type.equals(failSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (type.equals(correctSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (type.equals(winSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (type.equals(oneStarSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (type.equals(timeUpSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (type.equals(gameOverSound)) {
            soundPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // Start playing the selected sound.
        if (soundPlayer != null) {
            // MediaPlayer.create returns null when it cannot build the player, and this check
            // skips playback in that case.
            soundPlayer.start();
        }
    }


    /**
     * super is not called, so back never leaves this screen. During play it pauses like the pause
     * button's pause branch; on an end screen it does nothing.
     */
    @Override
    public void onBackPressed()// Call this method when user press the back button.
    {
        // The end screens disable the pause button, and nothing there can resume.
        if (!pauseButton.isEnabled())
        {
            return;
        }
        // Code here executes on hitting onBackPressed Button
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Stops the countdown. The resume branch of the pause button later starts a new one from
        // remainingTimeMillis.
        countDownTimer.cancel();
        pauseGame();

        // Pressing back while already paused runs these steps again and leaves pausedFlag at 1.
        pausedFlag = 1;

    }



    /**
     * Binds views and resources, starts the countdown and shows question 1. The order matters:
     * timerProgressBar is found before startTimer because ticks update it, and every view and
     * animation is bound before the final prepareQuestion call uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API level 26 exactly, no orientation is requested. On every other level, the screen
        // follows the sensor between the two portrait orientations.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);


        setContentView(R.layout.subtraction_5);


        hideSystemUi();

         // Loads the bundled font that the text views and buttons here are set to.
         typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);




        //Life Setup
        primaryLife1 = findViewById(R.id.life_1);
        primaryLife2 = findViewById(R.id.life_2);
        primaryLife3 = findViewById(R.id.life_3);
        primaryLife4 = findViewById(R.id.life_4);
        primaryLife5 = findViewById(R.id.life_5);

        secondaryLife1 = findViewById(R.id.life1);
        secondaryLife2 = findViewById(R.id.life2);
        secondaryLife3 = findViewById(R.id.life3);
        secondaryLife4 = findViewById(R.id.life4);
        secondaryLife5 = findViewById(R.id.life5);

        tertiaryLife1 = findViewById(R.id.life01);
        tertiaryLife2 = findViewById(R.id.life02);
        tertiaryLife3 = findViewById(R.id.life03);
        tertiaryLife4 = findViewById(R.id.life04);
        tertiaryLife5 = findViewById(R.id.life05);

        //Timer ProgressBar Setup
        timerProgressBar = findViewById(R.id.progressbar);


        startTimer();

        //Pause Button Setup
        pauseButton = findViewById(R.id.pause);
        // One button toggles between pausing and resuming, and pausedFlag tells which. Its icon
        // switches between the play and pause drawables.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSound);

                // Resume branch. startTimer continues from the stored remainingTimeMillis, so time
                // used before the pause is kept. A question that came due while paused is shown
                // now; otherwise the buttons open only while this question is unanswered, that is
                // while fewer than questionNumber answers are counted.
                if(pausedFlag == 1)
                {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                    startTimer();

                    pausedLayout.setVisibility(View.GONE);

                    pausedFlag = 0;

                    if (questionPending)
                    {
                        questionPending = false;
                        prepareQuestion();
                    }
                    else if (correctCount + incorrectCount < questionNumber)
                    {
                        // Example: paused before answering question 3, two answers are counted and
                        // 2 < 3, so the buttons open. Paused after answering but before the delay
                        // ended, three are counted, so the buttons stay closed until the delayed
                        // prepareQuestion shows question 4.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                }
                else {

                    // The pause branch takes the same steps as onBackPressed during play.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    pauseGame();

                    pausedFlag = 1;
                }

            }
        });

        // updateUsedTime writes both used-time views, so both are bound here before either end
        // screen can open.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);


        flowerImage = findViewById(R.id.flowerRotating);

        //Load the animation
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // The slide animations are shared by all five equation views and reused for every
        // question.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

//operand one text
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

//operand two text
        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

//answer text
        answerText = findViewById(R.id.GameOperation_3);
        answerText.setTypeface(typeface);

//addition symbol text
        additionSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbolText.setTypeface(typeface);
//equal symbol text
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

//Current Level text
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);



//Goal Level text
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

//Answer 1 Button
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
//Answer 2 Button
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
//Answer 3 Button
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);
//Answer 4 Button
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6.0f, 0.0f, 2.0f, Color.BLACK);


        //Start with the first question
        questionNumber = 1;
        // This must stay last, because generateQuestion needs every view and animation bound
        // above.
        prepareQuestion();


    }

    @Override
    public void onResume() {
        // Sets immersive mode again each time the activity comes back to the foreground.
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or time-out runs after the activity is gone.
        countDownTimer.cancel();
        // Timer.cancel drops the pending answer-delay tasks and ends the Timer's thread. After
        // that, the Timer cannot schedule tasks again.
        answerDelayTimer.cancel();
        if (soundPlayer != null)
        {
            // Frees the last player and clears the field.
            soundPlayer.release();
            soundPlayer = null;
        }

    }





    /**
     * Sets the full-screen and immersive flags again whenever the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();//hide the system UI for immersive mode.
            // FLAG_FULLSCREEN hides the status bar at the window level, separately from the view
            // flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//Set the activity to fullscreen.
            //check if the Android version is KitKat (API level 19) or above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            //set system UI visibility for immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setSystemUiVisibility sets the whole flag set at once, so after this call only
                // HIDE_NAVIGATION and IMMERSIVE_STICKY remain from what hideSystemUi set just
                // above.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//Hide the navigation bar.
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }
        }
    }


}
