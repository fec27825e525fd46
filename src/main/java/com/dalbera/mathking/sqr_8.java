/*
 * Runs one timed round of five multiple-choice questions, each asking for the sum of three small
 * random numbers raised to the power 2 or 3. onCreate binds the views, starts an 80-second
 * countdown and calls advanceRound with questionNumber 1. advanceRound asks generateQuestion for
 * each question until the sixth step, where showLevel picks the completed or failed screen by
 * correctCount. Each answer click records the result, disables the buttons and schedules
 * advanceAfterDelay on answerDelayTimer, which raises questionNumber and loops back into
 * advanceRound. The pause button and Back share pausedState, remainingMillis and
 * nextQuestionPending, so a paused round resumes with the time left and with any question that
 * came due meanwhile.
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
 * Holds all round state in instance fields that the click listeners, timer callbacks and screen
 * builders read and write on the UI thread; tasks from answerDelayTimer touch that state only
 * through runOnUiThread.
 */
public class sqr_8 extends AppCompatActivity {

    //Declaring TextView variables
    TextView operand1View;
    TextView operand2View;
    TextView exponentView;
    TextView operand3View;
    TextView resultView;
    TextView levelCountView;
    TextView levelCountTotalView;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView leftBracketView;
    TextView rightBracketView;
    TextView firstOperatorView;
    TextView secondOperatorView;
    TextView equalSignView;
    TextView correctTitleView;
    TextView correctScoreView;
    TextView incorrectTitleView;
    TextView incorrectScoreView;
    TextView usedTimeView;
    TextView timeOutTitle;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTime;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Set by generateQuestion. The answer listeners compare it with the chosen button's value and,
     * on a wrong pick, with each other button's text to find the right one.
     */
    int correctAnswer;
    int decoyAnswer1;
    int decoyAnswer2;
    int decoyAnswer3;
    /**
     * Each answered question adds one to one of these counters. Their sum tells the resume handler
     * whether the current question is still open, and correctCount alone decides the stars and the
     * pass or fail screen.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestionsValue = 5;
    /**
     * 1-based number of the question on screen; advanceRound treats 1 to 5 as questions and 6 as
     * the end of the round.
     */
    int questionNumber;

    int operand1Value = 0;
    int operand2Value = 0;
    int operand3Value = 0;
    int exponentValue= 0;


    /**
     * These are static, so every instance of this activity shares the same generators; each
     * operand draws from its own.
     */
    private static Random randomOperand1 = new Random();
    private static Random randomOperand2 = new Random();
    private static Random randomOperand3 = new Random();
    private static Random randomSpare = new Random();

    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left in the round, starting at 80000. onTick keeps it current, so a countdown
     * started on resume continues from it, and updateUsedTime subtracts it from 80000.
     */
    private long remainingMillis = 80000;

    private int pausedState = 0;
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
     * Loaded once in onCreate and reused; slideDownAnimation runs when a question appears and
     * slideUpAnimation shortly before it leaves.
     */
    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    /**
     * Per-question outcome: 0 unanswered, 1 correct, 2 wrong. updateLifeIcons turns each one into
     * the icons of that question.
     */
    int questionResult1 = 0;
    int questionResult2 = 0;
    int questionResult3 = 0;
    int questionResult4 = 0;
    int questionResult5 = 0;

    /**
     * Three rows of five icons; column n in every row shows the result of question n.
     */
    ImageView lifeTop1; ImageView lifeTop2; ImageView lifeTop3; ImageView lifeTop4; ImageView lifeTop5;
    ImageView lifeMiddle1; ImageView lifeMiddle2; ImageView lifeMiddle3; ImageView lifeMiddle4; ImageView lifeMiddle5;
    ImageView lifeBottom1; ImageView lifeBottom2; ImageView lifeBottom3; ImageView lifeBottom4; ImageView lifeBottom5;

    //Declaring ImageView variables
    ImageView flowerView;

    ImageButton timeOutBackToCategoryButton;
    ImageButton timeOutBackToReplayButton;
    ImageButton failedBackToCategoryButton;
    ImageButton failedBackToReplayButton;
    ImageButton pauseBackToCategoryButton;
    ImageButton pauseBackToReplayButton;
    ImageButton completedBackToCategoryButton;
    ImageButton completedBackToReplayButton;
    ImageButton pauseButton;
    ImageButton exitButton;
    ImageButton nextLevelButton;

    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;

    ImageView starView1;
    ImageView starView2;
    ImageView starView3;

    ProgressBar timerProgress;
    /**
     * Filled by updateUsedTime as mm:ss and then saved by showGameCompleted.
     */
    String usedTimeString;

    Typeface typeface;
    SharedPreferences preferences;

    /**
     * The one player in use; playSound releases it before creating the next, so a new sound cuts
     * off the previous one.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * A single Timer thread runs every delayed answer task of the round; onDestroy cancels it.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * These strings serve as keys that playSound matches with equals to pick a raw resource.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    //Generate a new question and its answer choices
    private void generateQuestion(){

        //generate random number
        operand1Value = randomOperand1.nextInt(5);
        // Ranges are 0-4, 0-5 and 0-6, so the sum used below runs from 0 to 15.
        operand2Value = randomOperand2.nextInt(6);
        operand3Value = randomOperand3.nextInt(7);

        // The exponent is 2 or 3 with equal chance, picked by index from the two-element array.
        Random random = new Random();
        int[] sqrAdjusted = new int[]{2,3};
        int tempIndex = random.nextInt(2);
        exponentValue = sqrAdjusted[tempIndex];

        //Calculate the correct answer
        int operandMultiplying = operand1Value + operand2Value + operand3Value;

        // Math.pow works in doubles and the cast truncates back to int; the largest case, 15
        // cubed, is 3375, exact in double and well inside int. For example 1 + 2 + 0 with exponent
        // 3 gives 27.
        correctAnswer = (int) Math.pow(operandMultiplying, exponentValue);


        // With 0 the c - 1 pattern would give -1, so 0 and 1 get the fixed decoys 1-3 and 2-4
        // instead. Otherwise 27 yields 28, 29 and 26. In every branch the four values are
        // distinct.
        if(correctAnswer == 0){
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;
        }else{
            if (correctAnswer == 1){
                decoyAnswer1 = 2;
                decoyAnswer2 = 3;
                decoyAnswer3 = 4;
            }else{
                decoyAnswer1 = correctAnswer + 1;
                decoyAnswer2 = correctAnswer + 2;
                decoyAnswer3 = correctAnswer - 1;
            }
        }

        //Show the question and the current question number
        operand1View.setText(String.valueOf(operand1Value));
        operand2View.setText(String.valueOf(operand2Value));
        operand3View.setText(String.valueOf(operand3Value));
        exponentView.setText(String.valueOf(exponentValue));
        // questionNumber has already been moved to this question by the caller before
        // generateQuestion runs.
        levelCountView.setText(String.valueOf(questionNumber));

        // Index 0 holds the correct answer; since the four values are distinct, no other index
        // matches it.
        final int[] answers = { correctAnswer, decoyAnswer1, decoyAnswer2, decoyAnswer3 };

        /* Randomly select one button for correct answer */
        final ArrayList<Integer> order = new ArrayList<Integer>();
        // Draws random indices 0-3 until four distinct ones are taken, so order becomes a shuffle
        // of 0-3 and button k shows answers[order.get(k)]. Example: answers 9, 10, 11, 8 with
        // order 2, 0, 3, 1 put 11, 9, 8 and 10 on buttons 1 to 4.
        Random randomizer = new Random();
        boolean hasCorrectAnswer = false;
        //Loop through the answer size
        while (order.size() <= 3){
            //Generate a random index between 0 - 3
            int index = randomizer.nextInt(4);
            // A repeated draw just tries again; the loop ends once all four indices are in.
            if (order.contains(index)) {
                //Already been selected. Pick another one
                continue;
            }
            // Keeps at most one index carrying the correct value; hasCorrectAnswer becomes true
            // when index 0 is added.
            if (answers[index] == correctAnswer) {
                if (hasCorrectAnswer) {
                    continue;
                }
                hasCorrectAnswer = true;
            }
            order.add(index);
        }

        if (!hasCorrectAnswer) {
            // Did not get correct answer choice; insert it manually.
            order.set(randomizer.nextInt(order.size()), 0);
        }

        //Get random number out of 4 from the list and assign as button values
        answerButton1.setText(String.valueOf(answers[order.get(0)]));
        answerButton2.setText(String.valueOf(answers[order.get(1)]));
        answerButton3.setText(String.valueOf(answers[order.get(2)]));
        answerButton4.setText(String.valueOf(answers[order.get(3)]));

        //Animate Operations texts
        operand1View.startAnimation(slideDownAnimation);
        // The same Animation object is started on all ten views, so they slide in together.
        operand2View.startAnimation(slideDownAnimation);
        exponentView.startAnimation(slideDownAnimation);
        operand3View.startAnimation(slideDownAnimation);
        resultView.startAnimation(slideDownAnimation);
        leftBracketView.startAnimation(slideDownAnimation);
        rightBracketView.startAnimation(slideDownAnimation);
        firstOperatorView.startAnimation(slideDownAnimation);
        secondOperatorView.startAnimation(slideDownAnimation);
        equalSignView.startAnimation(slideDownAnimation);

        //Assign button on click action
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // Each generateQuestion call installs new listeners that replace the previous ones and
            // capture this question's answers and order.
            public void onClick(View view) {
                // Compares the value shown on this button, answers[order.get(0)], with
                // correctAnswer.
                if (correctAnswer == answers[order.get(0)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;

                    // Only the slot matching questionNumber is set; a questionNumber outside 1-5
                    // records nothing.
                    if (questionNumber == 1){questionResult1 = 1;}
                    if (questionNumber == 2){questionResult2 = 1;}
                    if (questionNumber == 3){questionResult3 = 1;}
                    if (questionNumber == 4){questionResult4 = 1;}
                    if (questionNumber == 5){questionResult5 = 1;}

                }else{
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // On a wrong pick the other three buttons are parsed back to ints to find and
                    // highlight the correct one; their text came from String.valueOf of ints, so
                    // parseInt succeeds.
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount +=1;

                    if (questionNumber == 1){questionResult1 = 2;}
                    if (questionNumber == 2){questionResult2 = 2;}
                    if (questionNumber == 3){questionResult3 = 2;}
                    if (questionNumber == 4){questionResult4 = 2;}
                    if (questionNumber == 5){questionResult5 = 2;}
                }

                // Disabling all four blocks a second answer to this question; advanceRound
                // re-enables them for the next one, and resume does so only while the question is
                // unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws the icons at once so the new result shows during the delay.
                updateLifeIcons();

                //Timer for waiting answer correctness show up
                // Timer tasks run on a background thread, so the view work is posted with
                // runOnUiThread. After 2000 ms advanceAfterDelay moves to the next question, and at
                // 6 advanceRound ends the level.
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

                // Fires at 1700 ms, 300 ms before the 2000 ms advance, so the old question slides
                // out before generateQuestion slides the next one in.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                exponentView.startAnimation(slideUpAnimation);
                                operand3View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                firstOperatorView.startAnimation(slideUpAnimation);
                                secondOperatorView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        //Assign button on click action
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first button, for the value at order.get(1).
                if (correctAnswer == answers[order.get(1)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;

                    if (questionNumber == 1){questionResult1 = 1;}
                    if (questionNumber == 2){questionResult2 = 1;}
                    if (questionNumber == 3){questionResult3 = 1;}
                    if (questionNumber == 4){questionResult4 = 1;}
                    if (questionNumber == 5){questionResult5 = 1;}

                }else{
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount +=1;

                    if (questionNumber == 1){questionResult1 = 2;}
                    if (questionNumber == 2){questionResult2 = 2;}
                    if (questionNumber == 3){questionResult3 = 2;}
                    if (questionNumber == 4){questionResult4 = 2;}
                    if (questionNumber == 5){questionResult5 = 2;}
                }


                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                //Timer for waiting answer correctness show up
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
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                exponentView.startAnimation(slideUpAnimation);
                                operand3View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                firstOperatorView.startAnimation(slideUpAnimation);
                                secondOperatorView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        //Assign button on click action
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first button, for the value at order.get(2).
                if (correctAnswer == answers[order.get(2)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;

                    if (questionNumber == 1){questionResult1 = 1;}
                    if (questionNumber == 2){questionResult2 = 1;}
                    if (questionNumber == 3){questionResult3 = 1;}
                    if (questionNumber == 4){questionResult4 = 1;}
                    if (questionNumber == 5){questionResult5 = 1;}

                }else{
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount +=1;

                    if (questionNumber == 1){questionResult1 = 2;}
                    if (questionNumber == 2){questionResult2 = 2;}
                    if (questionNumber == 3){questionResult3 = 2;}
                    if (questionNumber == 4){questionResult4 = 2;}
                    if (questionNumber == 5){questionResult5 = 2;}
                }


                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                //Timer for waiting answer correctness show up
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
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                exponentView.startAnimation(slideUpAnimation);
                                operand3View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                firstOperatorView.startAnimation(slideUpAnimation);
                                secondOperatorView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        //Assign button on click action
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first button, for the value at order.get(3).
                if (correctAnswer == answers[order.get(3)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;

                    if (questionNumber == 1){questionResult1 = 1;}
                    if (questionNumber == 2){questionResult2 = 1;}
                    if (questionNumber == 3){questionResult3 = 1;}
                    if (questionNumber == 4){questionResult4 = 1;}
                    if (questionNumber == 5){questionResult5 = 1;}

                }else{
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // The other buttons are checked in a different order here, with the same
                    // outcome, since exactly one value matches.
                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount +=1;

                    if (questionNumber == 1){questionResult1 = 2;}
                    if (questionNumber == 2){questionResult2 = 2;}
                    if (questionNumber == 3){questionResult3 = 2;}
                    if (questionNumber == 4){questionResult4 = 2;}
                    if (questionNumber == 5){questionResult5 = 2;}
                }


                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                //Timer for waiting answer correctness show up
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
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                exponentView.startAnimation(slideUpAnimation);
                                operand3View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                firstOperatorView.startAnimation(slideUpAnimation);
                                secondOperatorView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next question waits for the pause
     * button to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay(){
        if (pausedState == 1){
            nextQuestionPending = true;
        }else if (pauseButton.isEnabled()){
            // questionNumber must rise before advanceRound, which reads it to choose the next
            // question or, at 6, the result screen.
            questionNumber += 1;
            advanceRound();
        }
    }

    /**
     * Dispatches on questionNumber: 1 to 5 reset the result to a question mark, re-enable the four
     * buttons, restore their default backgrounds and call generateQuestion; 6 hands over to
     * showLevel; any other value does nothing. The five question branches are identical, so a
     * change to the reset has to be made in each.
     */
    private void advanceRound(){
        if(questionNumber == 1){
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if(questionNumber == 2){
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (questionNumber == 3){
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (questionNumber == 4){
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (questionNumber == 5){
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // Reached after the fifth answer's delay, when questionNumber goes from 5 to 6.
        if (questionNumber == 6){
            showLevel();
        }
    }

    /**
     * Builds the pause overlay: answers disabled, the overlay shown with the time left, and its
     * three buttons wired. Callers cancel the countdown and set pausedState themselves; the
     * overlay never resumes play on its own.
     */
    private void showPauseMenu(){
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Views are looked up again on every pause, so repeated pauses rebind the same listeners.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        //Initialize View values
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle =findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Converts remainingMillis to whole minutes and seconds: 65430 ms gives 65 s, shown as
        // 01:05.
        int minutesRemaining = (int) (remainingMillis / 1000) / 60;
        int secondsRemaining = (int) (remainingMillis / 1000) % 60;
        String timeProgress = String.format(Locale.getDefault(),
                "%02d:%02d", minutesRemaining, secondsRemaining);
        remainingTimeText.setText(timeProgress);

        exitButton = findViewById(R.id.exitBtn);
        // Hides the overlay but leaves pausedState at 1 and the countdown stopped, so the game
        // stays paused until the pause button, now showing the play image, is pressed.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getBaseContext(),
                        "Click PLAY to start the game!",Toast.LENGTH_LONG);
                toast.show();
            }
        });

        pauseBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                // The countdown is already stopped whenever the overlay is shown by the pause
                // button or Back; cancelling a CountDownTimer again has no effect.
                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), com.dalbera.mathking.level.class);
                startActivity(intent);
            }
        });

        pauseBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                // Finishes this activity and starts it again with the same Intent, so a fresh
                // instance begins with new counters and the full 80 seconds.
                startActivity(getIntent());
            }
        });

        // Redraws the life icons from the recorded results while the overlay is up.
        updateLifeIcons();

    }

    /**
     * Shown by showLevel when two or fewer answers were right. It stops the countdown, disables
     * the pause and answer buttons, and fills in the scores and used time; with the pause button
     * disabled, Back and any late advanceAfterDelay do nothing.
     */
    private void showGameFailed(){

        playSound(gameOverSound);

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling here freezes remainingMillis, so updateUsedTime below measures the time
        // actually used.
        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        //Initialize View values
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

        failedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        failedBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Shown by showLevel for three or more right answers. It ends the round the same way as
     * showGameFailed, awards stars by correctCount, and stores the result in the USER_PREF shared
     * preferences.
     */
    private void showGameCompleted(){

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Starts the rotating flower animation loaded in onCreate.
        flowerView.startAnimation(flowerAnimation);
        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        //Initialize View values
        starView1 = findViewById(R.id.GameCompleted_starResult1);
        starView2 = findViewById(R.id.GameCompleted_starResult2);
        starView3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correctCount: 3 lights only the middle star with the one-star sound, 4 lights
        // left and middle, 5 lights all three; 4 and 5 share the win sound.
        if(correctCount == 3){
            playSound(oneStarSound);
            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }else{
            if (correctCount == 4){
                playSound(winSound);
                starView1.setBackgroundResource(R.drawable.star_completed_left);
                starView2.setBackgroundResource(R.drawable.star_completed_middle);
                starView3.setBackgroundResource(R.drawable.star_blank_right);
            }else{
                if (correctCount == 5){
                    playSound(winSound);
                    starView1.setBackgroundResource(R.drawable.star_completed_left);
                    starView2.setBackgroundResource(R.drawable.star_completed_middle);
                    starView3.setBackgroundResource(R.drawable.star_completed_right);
                }else{//<=2 or >5
                    starView1.setBackgroundResource(R.drawable.star_blank_left);
                    starView2.setBackgroundResource(R.drawable.star_blank_middle);
                    starView3.setBackgroundResource(R.drawable.star_blank_right);
                }
            }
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

        updateUsedTime();

        completedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(intent);
            }
        });

        // Combines time and score as milliseconds left plus correct answers, so time dominates:
        // 42000 ms left with 4 correct stores 42004.
        int total = (int) remainingMillis + correctCount;

        //Update User progress to shared preference
        preferences = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        preferences.edit().putInt("Sqr_Level8", correctCount).apply();
        preferences.edit().putInt("Sqr_Level8_Total", total).apply();
        preferences.edit().putString("Sqr_Level8_UsedTime", usedTimeString).apply();
    }

    /**
     * Splits on correctCount at 3; the two conditions cover every int without overlap, so exactly
     * one result screen is shown. Both branches clear the buttons the same way before handing
     * over.
     */
    private void showLevel(){

        if (correctCount >= 3){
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

        if (correctCount <= 2){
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
     * Creates a new CountDownTimer from the current remainingMillis on every call, which is how
     * resume continues from the paused time. The previous timer has to be cancelled first, as both
     * pause paths do, or two timers would drive the same fields.
     */
    private void startCountdown() {
        // Ticks every 10 ms, so the bar and remainingMillis move smoothly and the warning check
        // sees each whole second many times.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // 80000 / 800 = 100, so the progress value falls from 100 at the start to 0; 40000
                // ms left gives 50.
                int progress = (int) (millisUntilFinished / 800);
                int minutesRemaining = (int) (remainingMillis / 1000) / 60;
                int secondsRemaining = (int) (remainingMillis / 1000) % 60;

                // The warning sound is tied to whole seconds left, so 18730 ms counts as 0:18. It
                // fires once at 18, 14, 10, 6 and 2 seconds.
                if (((minutesRemaining == 0 && secondsRemaining == 18)
                        || (minutesRemaining == 0 && secondsRemaining == 14)
                        || (minutesRemaining == 0 && secondsRemaining == 10)
                        || (minutesRemaining == 0 && secondsRemaining == 6)
                        || (minutesRemaining == 0 && secondsRemaining == 2))
                        && secondsRemaining != lastWarningSecond) {
                    // Recording the second stops the many ticks within that second from restarting
                    // the clip, since playSound replaces the player on each call.
                    lastWarningSecond = secondsRemaining;
                    playSound(timeUpSound);
                }

                timerProgress.setProgress(progress);
            }

            // Runs when the countdown reaches zero: plays the game-over sound, locks the pause and
            // answer buttons, shows the time-out overlay with its two exits and redraws the life
            // icons. The locked pause button keeps Back and later answer delays from resuming
            // play.
            @Override
            public void onFinish() {

                sqr_8.this.playSound(sqr_8.this.gameOverSound);

                sqr_8.this.pauseButton.setEnabled(false);
                sqr_8.this.answerButton1.setEnabled(false);
                sqr_8.this.answerButton2.setEnabled(false);
                sqr_8.this.answerButton3.setEnabled(false);
                sqr_8.this.answerButton4.setEnabled(false);

                sqr_8.this.timeOutLayout = sqr_8.this.findViewById(R.id.gameTimeOut);
                sqr_8.this.timeOutLayout.setVisibility(View.VISIBLE);

                //Initialize View values
                sqr_8.this.timeOutTitle = sqr_8.this.findViewById(R.id.timeOut_Title);
                sqr_8.this.timeOutTitle.setTypeface(sqr_8.this.typeface);

                sqr_8.this.timeOutBackToCategoryButton = sqr_8.this.findViewById(R.id.backTo_Category_Btn);
                sqr_8.this.timeOutBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sqr_8.this.playSound(sqr_8.this.clickSound);
                        sqr_8.this.finish();
                        Intent intent = new Intent(sqr_8.this.getBaseContext(), level.class);
                        sqr_8.this.startActivity(intent);
                    }
                });

                sqr_8.this.timeOutBackToReplayButton = sqr_8.this.findViewById(R.id.backTo_Replay_Btn);
                sqr_8.this.timeOutBackToReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sqr_8.this.playSound(sqr_8.this.clickSound);
                        sqr_8.this.finish();
                        sqr_8.this.startActivity(getIntent());
                    }
                });

                sqr_8.this.updateLifeIcons();

                pauseButton.setEnabled(false);

                // Empties the bar, since the last tick may have left it above zero.
                timerProgress.setProgress(0);

            }
        }.start();
    }

    /**
     * Formats the time spent as mm:ss from 80000 minus remainingMillis, truncated to whole
     * seconds: 53400 ms left means 26600 ms used, 26 s, shown as 00:26. The used-time views of the
     * failed and completed screens both get this text.
     */
    private void updateUsedTime() {
        int usedSeconds = (int) ((80000 - remainingMillis) / 1000);
        int minute = usedSeconds / 60;
        int second = usedSeconds % 60;
        usedTimeString = String.format(Locale.getDefault(),
                "%02d:%02d", minute, second);
        usedTimeView.setText(usedTimeString);
        completedUsedTime.setText(usedTimeString);

    }

    /**
     * Maps each questionResultN to the icons of column N: 1 gives life_correct, 2 gives
     * life_incorrect, anything else the plain life image. All five columns are redrawn on each
     * call, so any caller brings the icons back in line with the results.
     */
    private void updateLifeIcons(){
        if (questionResult1 == 1){
            lifeTop1.setBackgroundResource(R.drawable.life_correct);
            lifeMiddle1.setBackgroundResource(R.drawable.life_correct);
            lifeBottom1.setBackgroundResource(R.drawable.life_correct);

        } else {
            if (questionResult1 == 2){
                lifeTop1.setBackgroundResource(R.drawable.life_incorrect);
                lifeMiddle1.setBackgroundResource(R.drawable.life_incorrect);
                lifeBottom1.setBackgroundResource(R.drawable.life_incorrect);

            }else{
                lifeTop1.setBackgroundResource(R.drawable.life);
                lifeMiddle1.setBackgroundResource(R.drawable.life);
                lifeBottom1.setBackgroundResource(R.drawable.life);
            }


        }
        if (questionResult2 == 1){
            lifeTop2.setBackgroundResource(R.drawable.life_correct);
            lifeMiddle2.setBackgroundResource(R.drawable.life_correct);
            lifeBottom2.setBackgroundResource(R.drawable.life_correct);

        }else{
            if (questionResult2 == 2){
                lifeTop2.setBackgroundResource(R.drawable.life_incorrect);
                lifeMiddle2.setBackgroundResource(R.drawable.life_incorrect);
                lifeBottom2.setBackgroundResource(R.drawable.life_incorrect);

            }else{
                lifeTop2.setBackgroundResource(R.drawable.life);
                lifeMiddle2.setBackgroundResource(R.drawable.life);
                lifeBottom2.setBackgroundResource(R.drawable.life);
            }

        }
        if (questionResult3 == 1){
            lifeTop3.setBackgroundResource(R.drawable.life_correct);
            lifeMiddle3.setBackgroundResource(R.drawable.life_correct);
            lifeBottom3.setBackgroundResource(R.drawable.life_correct);

        }else{
            if (questionResult3 == 2){
                lifeTop3.setBackgroundResource(R.drawable.life_incorrect);
                lifeMiddle3.setBackgroundResource(R.drawable.life_incorrect);
                lifeBottom3.setBackgroundResource(R.drawable.life_incorrect);

            }else{
                lifeTop3.setBackgroundResource(R.drawable.life);
                lifeMiddle3.setBackgroundResource(R.drawable.life);
                lifeBottom3.setBackgroundResource(R.drawable.life);
            }

        }
        if (questionResult4 == 1){
            lifeTop4.setBackgroundResource(R.drawable.life_correct);
            lifeMiddle4.setBackgroundResource(R.drawable.life_correct);
            lifeBottom4.setBackgroundResource(R.drawable.life_correct);

        }else{
            if (questionResult4 == 2){
                lifeTop4.setBackgroundResource(R.drawable.life_incorrect);
                lifeMiddle4.setBackgroundResource(R.drawable.life_incorrect);
                lifeBottom4.setBackgroundResource(R.drawable.life_incorrect);

            }else{
                lifeTop4.setBackgroundResource(R.drawable.life);
                lifeMiddle4.setBackgroundResource(R.drawable.life);
                lifeBottom4.setBackgroundResource(R.drawable.life);
            }

        }
        if (questionResult5 == 1){
            lifeTop5.setBackgroundResource(R.drawable.life_correct);
            lifeMiddle5.setBackgroundResource(R.drawable.life_correct);
            lifeBottom5.setBackgroundResource(R.drawable.life_correct);

        }else{
            if (questionResult5 == 2){
                lifeTop5.setBackgroundResource(R.drawable.life_incorrect);
                lifeMiddle5.setBackgroundResource(R.drawable.life_incorrect);
                lifeBottom5.setBackgroundResource(R.drawable.life_incorrect);

            }else{
                lifeTop5.setBackgroundResource(R.drawable.life);
                lifeMiddle5.setBackgroundResource(R.drawable.life);
                lifeBottom5.setBackgroundResource(R.drawable.life);
            }

        }

    }

    /**
     * Requests immersive full-screen mode on API 19 and later, where the sticky flag lets bars
     * revealed by a swipe hide again on their own; older versions are left unchanged here.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
    }

    /**
     * Plays one of the named clips, replacing any clip that is already playing.
     */
    protected final void playSound(String name) {
        // The previous player is reset and released before a new one is created, so this activity
        // holds at most one player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        }
        // Names are matched with equals against the sound fields, so callers pass one of those
        // fields.
        if (name.equals(this.clickSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (name.equals(this.failSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (name.equals(this.correctSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (name.equals(this.winSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (name.equals(this.oneStarSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (name.equals(this.timeUpSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (name.equals(this.gameOverSound)) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        // MediaPlayer.create returns null when the clip cannot be prepared, so start is guarded.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The time-out, failed and completed screens disable the pause button, which could not
        // resume, so Back does nothing there.
        if (!pauseButton.isEnabled()) {
            return;
        }
        //Back key pressed means the game is being paused
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Same steps as the pause branch of the pause button, so Back and the button leave the
        // same state for resume.
        countDownTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }

    /**
     * Binds every view, starts the countdown and shows question 1. Order matters: timerProgress is
     * found before startCountdown because onTick draws on it, and advanceRound runs last because
     * generateQuestion uses the operand, result and answer views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 26 gets an unspecified orientation; every other version is held to portrait, either
        // way up as the sensor reports.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.sqr_8);
        //Initialize the display
        hideSystemUi();

        //Initialize Typeface
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Initialize Life View Icons
        lifeTop1 = findViewById(R.id.life_1);
        lifeTop2 = findViewById(R.id.life_2);
        lifeTop3 = findViewById(R.id.life_3);
        lifeTop4 = findViewById(R.id.life_4);
        lifeTop5 = findViewById(R.id.life_5);

        lifeMiddle1 = findViewById(R.id.life1);
        lifeMiddle2 = findViewById(R.id.life2);
        lifeMiddle3 = findViewById(R.id.life3);
        lifeMiddle4 = findViewById(R.id.life4);
        lifeMiddle5 = findViewById(R.id.life5);

        lifeBottom1 = findViewById(R.id.life01);
        lifeBottom2 = findViewById(R.id.life02);
        lifeBottom3 = findViewById(R.id.life03);
        lifeBottom4 = findViewById(R.id.life04);
        lifeBottom5 = findViewById(R.id.life05);

        //Set up progress bar
        timerProgress = findViewById(R.id.progressbar);
        // The countdown starts before the pause button and question views are bound; onTick
        // touches only timerProgress, playSound and fields.
        startCountdown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                // pausedState 1 means paused. Resuming restarts the countdown from remainingMillis,
                // re-enables the answers if this question is not answered yet, and shows the next
                // question if it came due while paused.
                if (pausedState == 1){//game resume
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pausedLayout.setVisibility(View.GONE);
                    // Checks whether the question on screen is still open. With questionNumber 3
                    // and two answers given it is, so the buttons come back; with three given they
                    // stay off while the answer delay finishes.
                    if (correctCount + incorrectCount < questionNumber){
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pausedState = 0;
                    // advanceAfterDelay fired while the game was paused; its step is carried out
                    // now that pausedState is back to 0.
                    if (nextQuestionPending){
                        nextQuestionPending = false;
                        questionNumber += 1;
                        advanceRound();
                    }
                }else{//game paused
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancelling stops onTick, so remainingMillis holds the exact time left for
                    // the overlay and the next startCountdown.
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }

            }
        });

        //Initialize View values
        usedTimeView =findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        completedUsedTime =findViewById(R.id.GameCompleted_usedTime);
        completedUsedTime.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        operand1View = findViewById(R.id.GameOperation_1);
        operand1View.setTypeface(typeface);

        operand2View = findViewById(R.id.GameOperation_2);
        operand2View.setTypeface(typeface);

        exponentView = findViewById(R.id.GameOperation_sqr);
        exponentView.setTypeface(typeface);

        operand3View = findViewById(R.id.GameOperation_3);
        operand3View.setTypeface(typeface);

        resultView = findViewById(R.id.GameOperation_4);
        resultView.setTypeface(typeface);

        leftBracketView = findViewById(R.id.vongLeft);
        leftBracketView.setTypeface(typeface);

        rightBracketView =findViewById(R.id.vongRight);
        rightBracketView.setTypeface(typeface);

        firstOperatorView = findViewById(R.id.GameOperation_symbole_Additional);
        firstOperatorView.setTypeface(typeface);

        secondOperatorView = findViewById(R.id.GameOperation_symbole_Additional_1);
        secondOperatorView.setTypeface(typeface);

        equalSignView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignView.setTypeface(typeface);

        levelCountView =findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView =findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        //Setup Button Values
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

        //start advance counting from 1
        questionNumber=1;

        // questionNumber has just been set to 1, so this shows the first question.
        advanceRound();

    }

    /**
     * Stops the countdown and frees the player; Timer.cancel drops answer tasks that have not run
     * yet, so they no longer reach this activity.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies immersive mode each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus, calls hideSystemUi, adds the fullscreen and translucent-navigation
     * window flags, and then sets the UI flags again. That last setSystemUiVisibility replaces the
     * set from hideSystemUi, leaving only immersive-sticky and hide-navigation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

}
