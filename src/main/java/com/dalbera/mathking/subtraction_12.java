/*
 * Runs one five-round subtraction quiz against an 80-second countdown. Each question shows
 * firstValue, secondValue and resultValue, and four buttons offer values for a hidden answer,
 * where resultValue = firstValue − secondValue + answer, which is firstValue − (secondValue −
 * answer). onCreate binds the views, starts the CountDownTimer and calls startRound.
 * generateQuestion fills a question and installs the click listeners, and each answer schedules
 * nextRound two seconds later on a java.util.Timer, until round 6 passes to checkGameResult and
 * one of two end screens. Click handlers, timer callbacks and the pause logic share roundNumber,
 * the score counters, the roundState fields, remainingMillis and pauseState. A disabled pause
 * button marks the game as over.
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

public class subtraction_12 extends AppCompatActivity {
    //Variable Section
    private static Random rngFirst = new Random();
    /**
     * Together with rngFirst, these are static, so every instance of this screen shares them,
     * including one relaunched by a replay button. Each question draws once from each with
     * nextInt(18) + 1, which gives a value from 1 to 18 inclusive.
     */
    private static Random rngSecond = new Random();
    private static Random rngThird = new Random();
    /**
     * Each answered round adds exactly one to one of these two counters. Once the current round is
     * answered their sum therefore equals roundNumber, which the resume branch of the pause button
     * tests. checkGameResult compares correctCount with 3, showGameCompleted picks the stars from
     * it, and both end screens display the two counts.
     */
    int correctCount=0;
    int incorrectCount=0;
    /**
     * Hidden value of the current question, always copied from thirdValue. Every click handler
     * compares its button's value with it, and the wrong-answer branches parse the other buttons'
     * text to find the button that holds it.
     */
    int correctAnswer;
    /**
     * Distractors derived from correctAnswer in generateQuestion, all different from it and from
     * each other. For an answer of 7 they are 8, 9 and 6.
     */
    int wrongOptionA,wrongOptionB,wrongOptionC;
    int totalRounds = 5;
    /**
     * Round being played. onCreate sets it to 1 and only nextRound increases it. Values 1 to 5
     * choose which roundState field an answer writes, and 6 means all five rounds are answered. It
     * is also shown in levelCountText.
     */
    int roundNumber;

    TextView leftVongText;
    TextView rightVongText;
    TextView questionText;
    TextView equalSignText;
    TextView usedTimeView;
    TextView completedUsedTimeView;
    TextView firstNumberText,secondNumberText,thirdNumberText;
    /**
     * Operands of the current question. With random draws firstValue > secondValue > thirdValue
     * holds strictly, and the fallback table keeps firstValue > secondValue ≥ thirdValue.
     * resultValue is firstValue − secondValue + thirdValue.
     */
    int firstValue=0,secondValue=0,thirdValue =0,resultValue=0;
    Button answerButton1,answerButton2,answerButton3,answerButton4;
    TextView operatorText1,operatorText2;
    TextView levelCountText,levelCountTotalText;
    //Layout Section
    LinearLayout pausedLayout,timeOutLayout,failedLayout,completedLayout;
    /**
     * A cancelled CountDownTimer is not resumed, so each startTimer call replaces this field with
     * a new instance. It is cancelled on pause, on Back, at both end screens, by the pause menu's
     * category and replay buttons, and in onDestroy.
     */
    private CountDownTimer gameTimer;
    /**
     * Each 10 ms tick overwrites this value, and a cancel leaves the last tick's value in place.
     * The pause overlay, updateUsedTime, the stored total and the next startTimer all read it, so
     * time spent paused is neither counted nor lost.
     */
    private long remainingMillis = 80000L; // 80초로 시작
    /**
     * 0 while play runs and 1 while paused. It becomes 1 only after showPauseMenu has assigned
     * pausedLayout, which the resume branch then hides.
     */
    private int pauseState=0;
    /**
     * Set when the next round comes due while paused; the pause button starts it on resume.
     */
    private boolean roundPending=false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond=-1;
    /**
     * Runs the answer delays of every round; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();
    //Image Section
    ProgressBar timeProgressBar;
    /**
     * Icons of three separate rows, five per row, one icon per round. updateLifeIcons gives the
     * icon for a round the same drawable in all three rows.
     */
    ImageView lifeIcon1,lifeIcon2,lifeIcon3,lifeIcon4,lifeIcon5;
    ImageView secondLifeIcon1,secondLifeIcon2,secondLifeIcon3,secondLifeIcon4,secondLifeIcon5;
    /**
     * Outcome of each round: 0 while unanswered, 1 for correct and 2 for wrong. The click handlers
     * write them and updateLifeIcons reads them. They start at 0 and are never cleared, because a
     * replay starts a new instance.
     */
    int roundState1=0,roundState2=0,roundState3=0,roundState4=0,roundState5=0;
    ImageView thirdLifeIcon1,thirdLifeIcon2,thirdLifeIcon3,thirdLifeIcon4,thirdLifeIcon5;
    //Paused Game Section
    TextView remainingTimeText;
    TextView remainingTimeTitleText;

    //GameTimeOut Section
    TextView timeOutTitleText;

    //GameFailed Section
    ImageView starImage1,starImage2,starImage3;

    TextView failedCorrectTitleText;
    TextView failedCorrectScoreText;
    TextView failedIncorrectTitleText;
    TextView failedIncorrectScoreText;

    //GameCompleted Section
    TextView completedCorrectTitleText;
    TextView completedCorrectScoreText;
    TextView completedIncorrectTitleText;
    TextView completedIncorrectScoreText;
    //Result store
    SharedPreferences preferences;
    //Result Display
    String usedTimeString;
    //Font
    Typeface typeface;

    //MediaPlayer
    MediaPlayer soundPlayer = null;
    /**
     * These strings are the keys playSound switches on. Each must equal one of its case labels
     * exactly, including spaces, capitals and punctuation.
     */
    String clickSoundKey = "click!";
    String failedSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey ="win";
    String oneStarSoundKey="win 1 star";
    String timeUpSoundKey="time up!";
    String gameOverSoundKey="Game Over!";

    //Animation
    ImageView flowerImage;
    Animation flowerAnimation;
    /**
     * Each Animation object is started on nine views at the same time, so the whole equation moves
     * as one. slideDown runs when a question appears and slideUp 300 ms before the next round
     * begins.
     */
    Animation slideUpAnimation, slideDownAnimation;

    //Button
    ImageButton replayButton;
    ImageButton exitButton;
    ImageButton categoryButton;
    ImageButton failedCategoryButton;
    ImageButton failedReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;
    ImageButton pauseButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;




    /**
     * Builds one question and installs its four answer listeners. The three draws are sorted from
     * largest to smallest into firstValue, secondValue and thirdValue. Each of the six branches
     * covers one strict ordering, so any tie, whether two equal draws or three, goes to the fixed
     * table. For draws 5, 12, 3 the fourth branch gives 12, 5, 3, the answer is 3 and the shown
     * result is 12 − 5 + 3 = 10. It must run on the UI thread after onCreate has bound every view
     * it writes.
     */
    private void generateQuestion() {
        //Create 3 Numbers For New Question
        int NumberRNG1 = rngFirst.nextInt(18) + 1;

        int NumberRNG2 = rngSecond.nextInt(18) + 1;

        int NumberRNG3 = rngThird.nextInt(18) + 1;

        // Strict comparisons throughout: draws of 7, 7 and 3 match none of the six branches and
        // reach the else.
        if(NumberRNG1>NumberRNG2 && NumberRNG2>NumberRNG3) {
            //Create Option a,b,c,d
            firstValue=NumberRNG1;
            secondValue=NumberRNG2;
            thirdValue =NumberRNG3;
        }else if(NumberRNG1>NumberRNG3 && NumberRNG3>NumberRNG2) {
            firstValue=NumberRNG1;
            secondValue=NumberRNG3;
            thirdValue =NumberRNG2;
        }else if(NumberRNG2>NumberRNG3 && NumberRNG3>NumberRNG1) {
            firstValue=NumberRNG2;
            secondValue=NumberRNG3;
            thirdValue =NumberRNG1;
        }else if(NumberRNG2>NumberRNG1 && NumberRNG1>NumberRNG3) {
            firstValue=NumberRNG2;
            secondValue=NumberRNG1;
            thirdValue =NumberRNG3;
        }else if(NumberRNG3>NumberRNG1 && NumberRNG1>NumberRNG2) {
            firstValue =NumberRNG3;
            secondValue=NumberRNG1;
            thirdValue =NumberRNG2;
        }else if(NumberRNG3>NumberRNG2 && NumberRNG2>NumberRNG1){
            firstValue =NumberRNG3;
            secondValue=NumberRNG2;
            thirdValue =NumberRNG1;
        }else{
            // Used only after a tie. A fresh Random picks a number from 1 to 10, and that number
            // selects one fixed triple below. Every triple keeps firstValue > secondValue ≥
            // thirdValue ≥ 1, so the result stays positive and no larger than firstValue.
            int INDEX = new Random().nextInt(10) + 1;
            switch (INDEX) {
                case 1:
                    firstValue = 6;
                    secondValue = 4;
                    thirdValue = 2;
                    break;
                case 2:
                    firstValue = 8;
                    secondValue = 4;
                    thirdValue = 2;
                    break;
                case 3:
                    firstValue = 10;
                    secondValue = 6;
                    thirdValue = 3;
                    break;
                case 4:
                    firstValue = 14;
                    secondValue = 10;
                    thirdValue = 2;
                    break;
                case 5:
                    firstValue = 18;
                    secondValue = 10;
                    thirdValue = 5;
                    break;
                case 6:
                    firstValue = 9;
                    secondValue = 3;
                    thirdValue = 3;
                    break;
                case 7:
                    firstValue = 9;
                    secondValue = 4;
                    thirdValue = 1;
                    break;
                case 8:
                    firstValue = 15;
                    secondValue = 5;
                    thirdValue = 4;
                    break;
                case 9:
                    firstValue = 17;
                    secondValue = 8;
                    thirdValue = 3;
                    break;
                case 10:
                    firstValue = 18;
                    secondValue = 7;
                    thirdValue = 5;
                    break;
                case 11:
                    firstValue = 19;
                    secondValue = 12;
                    thirdValue = 8;
                    break;
            }
        }
        //Calculate Answer Option
        correctAnswer = thirdValue;
        // Because secondValue ≥ thirdValue, the result never exceeds firstValue. Because
        // firstValue > secondValue, it is at least thirdValue + 1. For 12, 5, 3 it is 10, for the
        // table's 9, 3, 3 it is 9.
        resultValue = firstValue - secondValue+correctAnswer;
        firstNumberText.setText(String.valueOf(firstValue));
        secondNumberText.setText(String.valueOf(secondValue));
        thirdNumberText.setText(String.valueOf(resultValue));
        //Create Wrong Answers For Button
        if(correctAnswer==0){
            wrongOptionA=1;
            wrongOptionB=2;
            wrongOptionC=3;
        }else if(correctAnswer==1){
            wrongOptionA=2;
            wrongOptionB=3;
            wrongOptionC=4;
        }else{
            wrongOptionA=correctAnswer+1;
            wrongOptionB=correctAnswer+2;
            wrongOptionC=correctAnswer-1;
        }
        levelCountText.setText(String.valueOf(roundNumber));


        //Separate Correct Or Wrong Answer Button By Random
        // Store answers in array
        int[] optionValues = new int[4];

        // Index 0 always holds the answer and indices 1 to 3 hold the distractors. shuffledOptions
        // stores indices into this array, not the values themselves.
        optionValues[0] = correctAnswer;
        optionValues[1] = wrongOptionA;
        optionValues[2] = wrongOptionB;
        optionValues[3] = wrongOptionC;

        // Create a list to hold the shuffled options
        ArrayList<Integer> shuffledOptions = new ArrayList<>();

        Random random = new Random();

        boolean isAnsShow = false;
        // Add all options to the list
        while (shuffledOptions.size() <=3) { // Ensure only 4 options are selected
            int randomIndex = random.nextInt(4);
            if (!shuffledOptions.contains(randomIndex)) { // Check if the index is already used
                if (optionValues[randomIndex] == correctAnswer) {
                    // Ensure the correct answer is only added once
                    if (!isAnsShow) {
                        shuffledOptions.add(randomIndex);
                        isAnsShow = true;
                    }
                } else {
                    shuffledOptions.add(randomIndex);
                }
            }
        }

        // Ensure the correct answer is included, if not, replace a random wrong answer.
        if (!isAnsShow) {
            // Randomly replace one of the wrong answers with the correct one.
            shuffledOptions.set(random.nextInt(shuffledOptions.size()), 0);
        }

        // Set the options to the buttons
        answerButton1.setText(String.valueOf(optionValues[shuffledOptions.get(0)]));
        // Together with the line above, button k shows optionValues[shuffledOptions.get(k − 1)].
        // Every click handler repeats that same lookup to judge its own button, so the text a
        // player sees and the value that is compared always agree.
        answerButton2.setText(String.valueOf(optionValues[shuffledOptions.get(1)]));
        answerButton3.setText(String.valueOf(optionValues[shuffledOptions.get(2)]));
        answerButton4.setText(String.valueOf(optionValues[shuffledOptions.get(3)]));

        // Entry animation for every part of the equation. startRound has already put the question
        // mark back in questionText before this runs.
        firstNumberText.startAnimation(slideDownAnimation);
        secondNumberText.startAnimation(slideDownAnimation);
        questionText.startAnimation(slideDownAnimation);
        thirdNumberText.startAnimation(slideDownAnimation);
        leftVongText.startAnimation(slideDownAnimation);
        rightVongText.startAnimation(slideDownAnimation);
        operatorText1.startAnimation(slideDownAnimation);
        operatorText2.startAnimation(slideDownAnimation);
        equalSignText.startAnimation(slideDownAnimation);

        //Check once question answer and show the result
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // A fresh listener replaces the previous round's on every generateQuestion call, and
            // it closes over this round's optionValues and shuffledOptions. A click judges its own
            // shuffled position, plays the matching sound and updates the counters and this
            // round's roundState field. It then locks all four buttons and schedules the move to
            // the next round.
            @Override
            public void onClick(View v) {
                // Right answer: the value replaces the question mark, the button gets the correct
                // background, and roundState for this round becomes 1. roundNumber is always 1 to
                // 5 while these buttons are enabled, so exactly one of the five tests matches.
                if(correctAnswer == optionValues[shuffledOptions.get(0)]){
                    playSound(correctSoundKey);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(roundNumber ==1){
                        roundState1 = 1;
                    }
                    if(roundNumber ==2){
                        roundState2 = 1;
                    }
                    if(roundNumber ==3){
                        roundState3=1;
                    }
                    if(roundNumber ==4){
                        roundState4=1;
                    }
                    if(roundNumber ==5){
                        roundState5=1;
                    }
                }
                else{

                    //Buzzer Sound
                    playSound(failedSoundKey);
                    // Wrong answer: this button gets the incorrect background, and any other
                    // button whose text parses to correctAnswer gets the correct one. The four
                    // values are distinct, so exactly one button ends up marked as the answer.
                    // parseInt works because every button text was set with String.valueOf of an
                    // int.
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer ==Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1=2;
                    }
                    if(roundNumber ==2){
                        roundState2=2;
                    }
                    if(roundNumber ==3){
                        roundState3=2;
                    }
                    if(roundNumber ==4){
                        roundState4=2;
                    }
                    if(roundNumber ==5){
                        roundState5=2;
                    }
                }
                //Prevent from double click
                answerButton1.setEnabled(false); // 버튼 비활성화
                answerButton2.setEnabled(false); // 버튼 비활성화
                answerButton3.setEnabled(false); // 버튼 비활성화
                answerButton4.setEnabled(false); // 버튼 비활성화
                // Repaints the icon rows immediately, so the outcome shows during the delay and
                // not only after the next round begins.
                updateLifeIcons();
                //delay 2000 mm for Player can see the result is correct or incorrect
                // Start the new round after a delay
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextRound();
                            }
                        });
                    }
                }, 2000); // 2000 milliseconds = 2 seconds
                //Text Animation Slide Up
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                firstNumberText.startAnimation(slideUpAnimation);
                                secondNumberText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                thirdNumberText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                operatorText1.startAnimation(slideUpAnimation);
                                operatorText2.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1700 milliseconds = 1.7 seconds
            }
        });
        answerButton2.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first button's listener, judging shuffled position 1.
            @Override
            public void onClick(View v) {
                if(correctAnswer == optionValues[shuffledOptions.get(1)]){
                    playSound(correctSoundKey);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1 = 1;
                    }
                    if(roundNumber ==2){
                        roundState2 = 1;
                    }
                    if(roundNumber ==3){
                        roundState3 = 1;
                    }
                    if(roundNumber ==4){
                        roundState4 = 1;
                    }
                    if(roundNumber ==5){
                        roundState5 = 1;
                    }
                }
                else{
                    playSound(failedSoundKey);
                    // The scan covers the three other buttons, so the one holding the answer is
                    // marked whichever position it is in.
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer ==Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1=2;
                    }
                    if(roundNumber ==2){
                        roundState2=2;
                    }
                    if(roundNumber ==3){
                        roundState3=2;
                    }
                    if(roundNumber ==4){
                        roundState4=2;
                    }
                    if(roundNumber ==5){
                        roundState5=2;
                    }
                }
                // Locked for the same reason as in the first listener. startRound or an unanswered
                // resume enables them again.
                answerButton1.setEnabled(false); // 버튼 비활성화
                answerButton2.setEnabled(false); // 버튼 비활성화
                answerButton3.setEnabled(false); // 버튼 비활성화
                answerButton4.setEnabled(false); // 버튼 비활성화
                updateLifeIcons();
                //delay 2000 mm for Player can see the result is correct or incorrect
                // Start the new round after a delay
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextRound();
                            }
                        });
                    }
                }, 2000); // 2000 milliseconds = 2 seconds
                //Text Animation Slide Up
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                firstNumberText.startAnimation(slideUpAnimation);
                                secondNumberText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                thirdNumberText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                operatorText1.startAnimation(slideUpAnimation);
                                operatorText2.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1700 milliseconds = 1.7 seconds
            }
        });
        answerButton3.setOnClickListener(new View.OnClickListener() {
            // Same steps again, judging shuffled position 2.
            @Override
            public void onClick(View v) {
                if(correctAnswer == optionValues[shuffledOptions.get(2)]){
                    playSound(correctSoundKey);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1 = 1;
                    }
                    if(roundNumber ==2){
                        roundState2 = 1;
                    }
                    if(roundNumber ==3){
                        roundState3 = 1;
                    }
                    if(roundNumber ==4){
                        roundState4 = 1;
                    }
                    if(roundNumber ==5){
                        roundState5 = 1;
                    }
                }
                else{
                    //Buzzer Sound
                    playSound(failedSoundKey);
                    // Only one button can hold the answer, so exactly one of these three tests
                    // matches.
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer ==Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1=2;
                    }
                    if(roundNumber ==2){
                        roundState2=2;
                    }
                    if(roundNumber ==3){
                        roundState3=2;
                    }
                    if(roundNumber ==4){
                        roundState4=2;
                    }
                    if(roundNumber ==5){
                        roundState5=2;
                    }
                }
                answerButton1.setEnabled(false); // 버튼 비활성화
                answerButton2.setEnabled(false); // 버튼 비활성화
                answerButton3.setEnabled(false); // 버튼 비활성화
                answerButton4.setEnabled(false); // 버튼 비활성화
                updateLifeIcons();
                //delay 2000 mm for Player can see the result is correct or incorrect
                // Start the new round after a delay
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextRound();
                            }
                        });
                    }
                }, 2000); // 2000 milliseconds = 2 seconds
                //Text Animation Slide Up
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                firstNumberText.startAnimation(slideUpAnimation);
                                secondNumberText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                thirdNumberText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                operatorText1.startAnimation(slideUpAnimation);
                                operatorText2.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1700 milliseconds = 1.7 seconds
            }
        });
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps again, judging shuffled position 3.
                if(correctAnswer == optionValues[shuffledOptions.get(3)]){
                    playSound(correctSoundKey);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1 = 1;
                    }
                    if(roundNumber ==2){
                        roundState2 = 1;
                    }
                    if(roundNumber ==3){
                        roundState3 = 1;
                    }
                    if(roundNumber ==4){
                        roundState4 = 1;
                    }
                    if(roundNumber ==5){
                        roundState5 = 1;
                    }
                }
                else{
                    //Buzzer Sound
                    playSound(failedSoundKey);
                    // The scan checks buttons 1, 3 and 2 in that order. Order does not matter
                    // because only one value matches.
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer ==Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer ==Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    //Check once question answer and show the result
                    if(roundNumber ==1){
                        roundState1=2;
                    }
                    if(roundNumber ==2){
                        roundState2=2;
                    }
                    if(roundNumber ==3){
                        roundState3=2;
                    }
                    if(roundNumber ==4){
                        roundState4=2;
                    }
                    if(roundNumber ==5){
                        roundState5=2;
                    }
                }
                answerButton1.setEnabled(false); // 버튼 비활성화
                answerButton2.setEnabled(false); // 버튼 비활성화
                answerButton3.setEnabled(false); // 버튼 비활성화
                answerButton4.setEnabled(false); // 버튼 비활성화
                updateLifeIcons();
                //delay 2000 mm for Player can see the result is correct or incorrect
                // Start the new round after a delay
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextRound();
                            }
                        });
                    }
                }, 2000); // 2000 milliseconds = 2 seconds
                //Text Animation Slide Up
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Run on UI thread
                        subtraction_12.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                firstNumberText.startAnimation(slideUpAnimation);
                                secondNumberText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                thirdNumberText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                operatorText1.startAnimation(slideUpAnimation);
                                operatorText2.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1700 milliseconds = 1.7 seconds
            }
        });
    }
    /**
     * Runs when the answer delay ends. While paused the round is held for the pause button to
     * start on resume, and after time-out (pause button disabled) nothing happens. After round 5
     * roundNumber becomes 6, and startRound then shows the result screen instead of a question.
     */
    private void nextRound() {
        if(!pauseButton.isEnabled()){
            return;
        }
        if(pauseState ==1){
            roundPending=true;
            return;
        }
        // The only place roundNumber grows. A round that was held during a pause is advanced once,
        // when the pause button calls back here.
        roundNumber++;
        startRound();
    }
    /**
     * Rounds 1 to 5 each reset the screen the same way: the question-mark placeholder returns to
     * questionText, the buttons are enabled, their default backgrounds are restored, and
     * generateQuestion runs. The five blocks are identical copies, so a change to the reset has to
     * go into each of them.
     */
    private void startRound() {
        if(roundNumber == 1){
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // 버튼 활성화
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
        if(roundNumber == 2){
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // 버튼 활성화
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
        if(roundNumber == 3){
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // 버튼 활성화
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
        if(roundNumber == 4){
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // 버튼 활성화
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
        if(roundNumber == 5){
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // 버튼 활성화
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
        // Round 6 is reached only after round 5 has been answered. It shows no question and hands
        // over to checkGameResult. Any other value does nothing.
        if(roundNumber== 6){
            checkGameResult();
        }
    }
    /**
     * Shows the pause overlay. Callers cancel gameTimer first and set pauseState to 1 afterwards.
     * The buttons are locked even when the round is unanswered, and the resume branch enables them
     * again when needed. Views and listeners are looked up and set again on every call.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false); // 버튼 비활성화
        answerButton2.setEnabled(false); // 버튼 비활성화
        answerButton3.setEnabled(false); // 버튼 비활성화
        answerButton4.setEnabled(false); // 버튼 비활성화
        pausedLayout = findViewById(R.id.gamePaused);
                pausedLayout.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitleText = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleText.setTypeface(typeface);
                // 남은 시간을 분과 초로 표시
                int seconds = (int) (remainingMillis / 1000) % 60;
                int minutes = (int) ((remainingMillis / 1000) / 60);
                String remainingTimeTextString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                remainingTimeText.setText(remainingTimeTextString);

        exitButton = findViewById(R.id.exitBtn);
        // Only hides the overlay. pauseState stays 1 and the timer stays stopped, so the player
        // still has to press the pause button to resume, which is what the toast says.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(subtraction_12.this.getBaseContext(),"Click PLAY to start the game!",Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // finish only schedules the close, so the startActivity after it still runs. The timer is
        // cancelled before leaving, and onDestroy cancels it again.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                subtraction_12.this.finish();
                // 홈으로 돌아가게 하고 싶을 때
                Intent homeIntent = new Intent(subtraction_12.this.getBaseContext(), level.class);
                startActivity(homeIntent);
            }
        });
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Relaunches with this screen's own Intent after finishing, so a new instance starts with
        // fresh fields and a full 80 seconds. Only the static Random generators carry over.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                subtraction_12.this.finish();
                // Activity를 완전히 새로 사용자에게 보이기
                Intent intent = getIntent();
                startActivity(intent);
            }
        });

        updateLifeIcons();
    }
    /**
     * End screen for two or fewer correct answers. With the pause button disabled, a nextRound
     * still due, a Back press or a pause tap all do nothing. Unlike the completed screen, it
     * writes nothing to SharedPreferences.
     */
    private void showGameFailed() {

        playSound(gameOverSoundKey);

        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false); // 버튼 비활성화
        answerButton2.setEnabled(false); // 버튼 비활성화
        answerButton3.setEnabled(false); // 버튼 비활성화
        answerButton4.setEnabled(false); // 버튼 비활성화

        // Cancelled before updateUsedTime runs, so remainingMillis no longer changes while the
        // used time is formatted.
        gameTimer.cancel();
        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitleText = findViewById(R.id.correctTitle);
        failedCorrectTitleText.setTypeface(typeface);

        failedCorrectScoreText = findViewById(R.id.correctScore);
        failedCorrectScoreText.setTypeface(typeface);
        failedCorrectScoreText.setText(String.valueOf(correctCount));

        failedIncorrectTitleText = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitleText.setTypeface(typeface);

        failedIncorrectScoreText = findViewById(R.id.IncorrectScore);
        failedIncorrectScoreText.setTypeface(typeface);
        failedIncorrectScoreText.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                subtraction_12.this.finish();
                // 홈으로 돌아가게 하고 싶을 때
                Intent homeIntent = new Intent(subtraction_12.this.getBaseContext(), level.class);
                startActivity(homeIntent);
            }
        });

        // Same replay as the pause menu's: finish, then start this screen's own Intent again with
        // fresh state.
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                subtraction_12.this.finish();
                // Activity를 완전히 새로 사용자에게 보이기
                Intent intent = getIntent();
                startActivity(intent);
            }
        });
    }
    /**
     * End screen for three or more correct answers. It locks input, starts the flower animation
     * and stops the timer. Then it picks stars and a sound from correctCount, fills the scores and
     * used time, wires three exits, and saves the result.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false); // 버튼 비활성화
        answerButton2.setEnabled(false); // 버튼 비활성화
        answerButton3.setEnabled(false); // 버튼 비활성화
        answerButton4.setEnabled(false); // 버튼 비활성화

        flowerImage.startAnimation(flowerAnimation);

        gameTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);

        // 5 correct lights all three stars with the win sound. 4 lights the left and middle stars
        // with the win sound. 3 lights only the middle star with the one-star sound. Any other
        // count shows three blank stars and plays nothing.
        switch(correctCount){
            case 5:
                playSound(winSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            case 4:
                playSound(winSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 3:
                playSound(oneStarSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            default:
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_blank_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }
        completedCorrectTitleText = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleText.setTypeface(typeface);

        completedCorrectScoreText = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreText.setTypeface(typeface);
        completedCorrectScoreText.setText(String.valueOf(correctCount));

        completedIncorrectTitleText = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleText.setTypeface(typeface);

        completedIncorrectScoreText = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreText.setTypeface(typeface);
        completedIncorrectScoreText.setText(String.valueOf(incorrectCount));

        // Sets usedTimeString, which the preference writes at the end of this method store.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                subtraction_12.this.finish();
                // 홈으로 돌아가게 하고 싶을 때
                Intent homeIntent = new Intent(subtraction_12.this.getBaseContext(), level.class);
                startActivity(homeIntent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                subtraction_12.this.finish();
                // Activity를 완전히 새로 사용자에게 보이기
                Intent intent = getIntent();
                startActivity(intent);
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Opens level_selection_subtraction, while every other exit on the end screens opens
        // level.
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                subtraction_12.this.finish();

                Intent homeIntent = new Intent(subtraction_12.this.getBaseContext(),level_selection_subtraction.class);
                startActivity(homeIntent);
            }
        });


        //Store User Current Level Result
        int totalResult= (int)remainingMillis + correctCount;
        // updateUsedTime above has already set usedTimeString, and it must stay before these writes.
        // Total is remaining milliseconds plus correct count, so 52340 ms left with 4 correct
        // stores 52344.
        preferences = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        // Three separate edits, each applied asynchronously. The keys are fixed for this screen,
        // so every completed game overwrites them, even when its score is lower than the stored
        // one.
        preferences.edit().putInt("Sub_Level12", correctCount).apply();
        preferences.edit().putInt("Sub_Level12_Total", totalResult).apply();
        preferences.edit().putString("Sub_Level12_UsedTime", usedTimeString).apply();
    }
    /**
     * The two tests, >= 3 and <= 2, cover every count, so exactly one end screen opens. Both
     * branches restore the default backgrounds first, so no correct or incorrect mark from round 5
     * stays visible under the overlay.
     */
    private void checkGameResult() {
        if(correctCount>=3){
            answerButton1.setEnabled(false); // 버튼 비활성화
            answerButton2.setEnabled(false); // 버튼 비활성화
            answerButton3.setEnabled(false); // 버튼 비활성화
            answerButton4.setEnabled(false); // 버튼 비활성화
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompleted();
        }
        if(correctCount<=2){
            answerButton1.setEnabled(false); // 버튼 비활성화
            answerButton2.setEnabled(false); // 버튼 비활성화
            answerButton3.setEnabled(false); // 버튼 비활성화
            answerButton4.setEnabled(false); // 버튼 비활성화
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameFailed();
        }
    }
    /**
     * Starts a CountDownTimer from the current remainingMillis with 10 ms ticks, so a resume
     * continues where the pause stopped rather than at 80 seconds. The caller must have cancelled
     * any previous gameTimer, because the field is overwritten here. The pause branch does this,
     * and onCreate has no earlier timer.
     */
    private void startTimer() {
                gameTimer = new CountDownTimer(remainingMillis, 10) {
            public void onTick(long millisUntilFinished) {
                // 남은 시간 업데이트
                remainingMillis = millisUntilFinished;
                // Integer division by 800 maps time left onto the bar: 80000 ms gives 100, 40000
                // gives 50, and anything under 800 gives 0.
                int progress = (int)(millisUntilFinished / 800);
                int seconds = (int) (remainingMillis / 1000) % 60;
                int minutes = (int) ((remainingMillis / 1000) / 60);

                    // Warning sound at 18, 14, 10, 6 and 2 seconds left. The test is true on every
                    // 10 ms tick within those seconds, so lastWarningSecond lets only the first play.
                    if((minutes ==0 && seconds==18 || minutes ==0 && seconds==14 || minutes ==0 && seconds==10 || minutes ==0 && seconds==6 || minutes ==0 && seconds==2) && seconds!=lastWarningSecond){
                        lastWarningSecond=seconds;
                        playSound(timeUpSoundKey);
                    }

                timeProgressBar.setProgress(progress);
                                        }

            // Time ran out before round 6. Disabling the pause button also turns a pending
            // nextRound and any Back press into no-ops. The time-out overlay then gets its two
            // exits, and the icons and the bar are updated one last time.
            public void onFinish() {
                playSound(gameOverSoundKey);
                // 시간 초과 시 Special Button 출력
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false); // 버튼 비활성화
                answerButton2.setEnabled(false); // 버튼 비활성화
                answerButton3.setEnabled(false); // 버튼 비활성화
                answerButton4.setEnabled(false); // 버튼 비활성화

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleText =findViewById(R.id.timeOut_Title);
                timeOutTitleText.setTypeface(typeface);
                //Back to Category 버튼
                categoryButton = findViewById(R.id.backTo_Category_Btn);
                categoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        subtraction_12.this.finish();
                        // 홈으로 돌아가게 하고 싶을 때
                        Intent homeIntent = new Intent(subtraction_12.this.getBaseContext(), level.class);
                        startActivity(homeIntent);
                    }
                });
                //Replay Game 버튼
                replayButton = findViewById(R.id.backTo_Replay_Btn);
                // Replays with this screen's own Intent, so the new instance gets a full 80
                // seconds.
                replayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        subtraction_12.this.finish();
                        // Activity를 완전히 새로 사용자에게 보이기
                        Intent intent = getIntent();
                        startActivity(intent);
                    }
                });

                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Sets the bar to 0 directly, because onFinish does not pass through the progress
                // calculation in onTick.
                timeProgressBar.setProgress(0);
            }
        }.start();
    }
    /**
     * Formats the elapsed time as MM:SS into usedTimeString and both result views.
     */
    private void updateUsedTime() {
        // Calculate used time based on the difference between initial time and remaining time

        int usedTimeSeconds = (int) ((80000 - remainingMillis) / 1000); // remainingMillis starts at 80000 ms
        int usedMinutes = usedTimeSeconds / 60;
        int usedSeconds = usedTimeSeconds % 60;

        // Format used time as MM:SS
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);

        // Update TextView
        usedTimeView.setText(usedTimeString);
        completedUsedTimeView.setText(usedTimeString);
    }

    /**
     * Repaints all fifteen icons from roundState1 to roundState5. For each round the same drawable
     * goes to its icon in all three rows: correct for 1, incorrect for 2, plain life for 0. It
     * only reads state, so calling it several times is harmless.
     */
    private void updateLifeIcons() {

        if (roundState1 == 1) {
            lifeIcon1.setBackgroundResource(R.drawable.life_correct);
            secondLifeIcon1.setBackgroundResource(R.drawable.life_correct);
            thirdLifeIcon1.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState1 == 2) {
            lifeIcon1.setBackgroundResource(R.drawable.life_incorrect);
            secondLifeIcon1.setBackgroundResource(R.drawable.life_incorrect);
            thirdLifeIcon1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon1.setBackgroundResource(R.drawable.life);
            secondLifeIcon1.setBackgroundResource(R.drawable.life);
            thirdLifeIcon1.setBackgroundResource(R.drawable.life);
        }
        if (roundState2 == 1) {
            lifeIcon2.setBackgroundResource(R.drawable.life_correct);
            secondLifeIcon2.setBackgroundResource(R.drawable.life_correct);
            thirdLifeIcon2.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState2 == 2) {
            lifeIcon2.setBackgroundResource(R.drawable.life_incorrect);
            secondLifeIcon2.setBackgroundResource(R.drawable.life_incorrect);
            thirdLifeIcon2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon2.setBackgroundResource(R.drawable.life);
            secondLifeIcon2.setBackgroundResource(R.drawable.life);
            thirdLifeIcon2.setBackgroundResource(R.drawable.life);
        }
        if (roundState3 == 1) {
            lifeIcon3.setBackgroundResource(R.drawable.life_correct);
            secondLifeIcon3.setBackgroundResource(R.drawable.life_correct);
            thirdLifeIcon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState3 == 2) {
            lifeIcon3.setBackgroundResource(R.drawable.life_incorrect);
            secondLifeIcon3.setBackgroundResource(R.drawable.life_incorrect);
            thirdLifeIcon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon3.setBackgroundResource(R.drawable.life);
            secondLifeIcon3.setBackgroundResource(R.drawable.life);
            thirdLifeIcon3.setBackgroundResource(R.drawable.life);
        }
        if (roundState4 == 1) {
            lifeIcon4.setBackgroundResource(R.drawable.life_correct);
            secondLifeIcon4.setBackgroundResource(R.drawable.life_correct);
            thirdLifeIcon4.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState4 == 2) {
            lifeIcon4.setBackgroundResource(R.drawable.life_incorrect);
            secondLifeIcon4.setBackgroundResource(R.drawable.life_incorrect);
            thirdLifeIcon4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon4.setBackgroundResource(R.drawable.life);
            secondLifeIcon4.setBackgroundResource(R.drawable.life);
            thirdLifeIcon4.setBackgroundResource(R.drawable.life);
        }
        if (roundState5 == 1) {
            lifeIcon5.setBackgroundResource(R.drawable.life_correct);
            secondLifeIcon5.setBackgroundResource(R.drawable.life_correct);
            thirdLifeIcon5.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState5 == 2) {
            lifeIcon5.setBackgroundResource(R.drawable.life_incorrect);
            secondLifeIcon5.setBackgroundResource(R.drawable.life_incorrect);
            thirdLifeIcon5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon5.setBackgroundResource(R.drawable.life);
            secondLifeIcon5.setBackgroundResource(R.drawable.life);
            thirdLifeIcon5.setBackgroundResource(R.drawable.life);
        }
    }
    /**
     * Requests immersive full screen: status and navigation bars hidden, the layout kept stable
     * behind them, and the bars shown only briefly after a swipe. These flags need API 19, so on
     * older versions this method sets nothing.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        }
    }
    /**
     * Plays one raw clip for a key. The previous player is reset and released first, so a new clip
     * cuts off the one still playing and only one player exists at a time. MediaPlayer.create
     * returns null when it cannot prepare the resource, and the final check skips start in that
     * case.
     */
    protected final void playSound(String key) {
        if (soundPlayer != null) {
            soundPlayer.reset();
            soundPlayer.release();
        }

        // 0 means no resource matched. Matching uses String.equals, so it is exact and
        // case-sensitive.
        int ResID = 0;

        switch (key) {
            case "click!":
                ResID = R.raw.click;
                break;
            case "failed!":
                ResID =R.raw.fail_buzzer;
                break;
            case "correct!":
                ResID=R.raw.yousogood;
                break;
            case "win":
                ResID=R.raw.win_sound;
                break;
            case "win 1 star":
                ResID=R.raw.kid_cheerring;
                break;
            case "time up!":
                ResID=R.raw.time_up;
                break;
            case "Game Over!":
                ResID=R.raw.gameover;
                break;
        }

        // Only create a new player for a known sound key
        if (ResID != 0) {
            soundPlayer = MediaPlayer.create(this, ResID);
        }
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }
    /**
     * super is not called, so Back never closes this screen. It acts like the pause button's pause
     * branch, and does nothing once the pause button is disabled on an ended round.
     */
    @Override
    public void onBackPressed() {
        if(!pauseButton.isEnabled()){
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // The cancel leaves remainingMillis at the last tick's value, so the pause button's resume
        // restarts the countdown from it.
        gameTimer.cancel();
        showPauseMenu();
        pauseState=1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 gets an unspecified orientation. Every other API level gets sensor portrait.
        int api = Build.VERSION.SDK_INT;
        if (api == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (api != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // Must come before every findViewById call below, because they search this layout.
        setContentView(R.layout.subtraction_12); // 레이아웃으로부터 UI를 생성한다.
        hideSystemUi();

        typeface = ResourcesCompat.getFont(this.getBaseContext(), R.font.game_font);

        lifeIcon1 =findViewById(R.id.life_1);
        lifeIcon2 =findViewById(R.id.life_2);
        lifeIcon3 =findViewById(R.id.life_3);
        lifeIcon4 =findViewById(R.id.life_4);
        lifeIcon5 =findViewById(R.id.life_5);

        secondLifeIcon1 = findViewById(R.id.life1);
        secondLifeIcon2 = findViewById(R.id.life2);
        secondLifeIcon3 = findViewById(R.id.life3);
        secondLifeIcon4 = findViewById(R.id.life4);
        secondLifeIcon5 = findViewById(R.id.life5);

        thirdLifeIcon1 = findViewById(R.id.life01);
        thirdLifeIcon2 = findViewById(R.id.life02);
        thirdLifeIcon3 = findViewById(R.id.life03);
        thirdLifeIcon4 = findViewById(R.id.life04);
        thirdLifeIcon5 = findViewById(R.id.life05);



        timeProgressBar = findViewById(R.id.progressbar);
                // Runs before pauseButton and most of the views its callbacks touch are bound.
                // CountDownTimer delivers its callbacks through the main thread's message queue,
                // so none runs until onCreate has returned and every field is set.
                startTimer();
        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                if(pauseState ==1){
                    // pauseButton을 클릭하면 resume
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE); // LinearLayout 숨김
                    // Only an unanswered round gets its buttons back; each answer raises
                    // correctCount+incorrectCount to roundNumber.
                    if(correctCount+incorrectCount<roundNumber){
                        answerButton1.setEnabled(true); // 버튼 활성화
                        answerButton2.setEnabled(true); // 버튼 활성화
                        answerButton3.setEnabled(true); // 버튼 활성화
                        answerButton4.setEnabled(true); // 버튼 활성화
                    }
                    // Cleared before the roundPending check, because nextRound would hold the
                    // round again while pauseState is still 1.
                    pauseState=0;
                    if(roundPending){
                        roundPending=false;
                        nextRound();
                    }
                }else{
                    // pauseButton을 다시 클릭하면 pause
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Pause: the same steps as onBackPressed. pauseState becomes 1 only after
                    // showPauseMenu has assigned pausedLayout, which the resume branch hides.
                    gameTimer.cancel();
                    showPauseMenu();
                    pauseState=1;
                }
            }
        });




        // These are the two views updateUsedTime writes. They are bound here, before any end
        // screen can open.
        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // Loaded once and shared by every round's entry and exit animations.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        firstNumberText=findViewById(R.id.GameOperation_1);
        firstNumberText.setTypeface(typeface);
        secondNumberText=findViewById(R.id.GameOperation_2);
        secondNumberText.setTypeface(typeface);
        questionText=findViewById(R.id.GameOperation_3);
        questionText.setTypeface(typeface);
        thirdNumberText=findViewById(R.id.GameOperation_4);
        thirdNumberText.setTypeface(typeface);

        //Vong
        leftVongText = findViewById(R.id.vongLeft);
        leftVongText.setTypeface(typeface);
        rightVongText = findViewById(R.id.vongRight);
        rightVongText.setTypeface(typeface);

        //Operation
        operatorText1=findViewById(R.id.GameOperation_symbole_Additional);
        operatorText1.setTypeface(typeface);
        operatorText2=findViewById(R.id.GameOperation_symbole_Additional_2);
        operatorText2.setTypeface(typeface);
        equalSignText =findViewById(R.id.GameOperation_symbole_Equal);
        equalSignText.setTypeface(typeface);
        levelCountText =findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText =findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        // Find The Buttons
        answerButton1=findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6f,0f,2f, Color.BLACK);
        answerButton2=findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6f,0f,2f,Color.BLACK);
        answerButton3=findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6f,0f,2f,Color.BLACK);
        answerButton4=findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6f,0f,2f,Color.BLACK);

        // Round 1 starts last, after every view above is bound, because startRound calls
        // generateQuestion, which writes to them.
        roundNumber =1;
        startRound();
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled so that neither a countdown tick nor a delayed round task
        // reaches this screen after it is destroyed. A cancelled java.util.Timer drops its
        // scheduled tasks and accepts no new ones.
        gameTimer.cancel();
        answerTimer.cancel();
        if (soundPlayer != null) {
            // Released and set to null so the null check in playSound never reaches a released
            // player.
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the background can bring the system bars back, so the immersive flags
        // are requested again.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            // Window flags are added when focus returns, for example after the notification shade
            // or another window has been over this screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setSystemUiVisibility sets the whole flag value at once. After this call only
                // IMMERSIVE_STICKY and HIDE_NAVIGATION are requested, not the six flags
                // hideSystemUi set just above.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
