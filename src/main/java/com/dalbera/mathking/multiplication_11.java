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

public class multiplication_11 extends AppCompatActivity {

    Typeface typeface;
    SharedPreferences prefs;

    //generate random factor numbers
    private static Random randomFirst = new Random();
    /**
     * These generators are static and shared by every instance of this activity.
     */
    private static Random randomSecond = new Random();
    private static Random randomThird = new Random();

    //Three result candidates for false answers
    int candidate2, candidate3, candidate4;
    /**
     * This is set from largerOperand on every question. resultView shows it only after a correct
     * click.
     */
    int correctAnswer;

    //correct and wrong answers marks.
    int lives=5;
    int correctCount=0;
    int wrongCount =0;
    /**
     * Valid values run from 1 to 5 while a round is in play. 6 means all rounds are done.
     */
    int round;

    LinearLayout timeOutLayout;
    LinearLayout pausedLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;

    ImageButton backToCategoryButtonTimeOut,replayButtonTimeOut;
    ImageButton backToCategoryButtonFailed,replayButtonFailed;
    ImageButton backToCategoryButtonPaused,replayButtonPaused;
    ImageButton backToCategoryButtonCompleted,replayButtonCompleted,nextLevelButtonCompleted;


    //Score bar layout
    ImageView roundLife1, roundLife2, roundLife3, roundLife4, roundLife5;
    ImageView roundLifeB1, roundLifeB2, roundLifeB3, roundLifeB4, roundLifeB5;
    ImageView roundLifeC1, roundLifeC2, roundLifeC3, roundLifeC4, roundLifeC5;

    //stars mark displays
    ImageView starView1, starView2, starView3;

    //GameCompleted layout elements
    ImageView flowerView;
    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    TextView completedCorrectTitleView;
    TextView completedCorrectScoreView;
    TextView completedIncorrectTitleView;
    TextView completedIncorrectScoreView;

    //Layout and View elements
    ImageButton pauseButton;
    ImageButton exitButtonPaused;
    ProgressBar timerProgressBar;
    TextView  usedTimeView,  completedUsedTimeView;
    TextView firstFactorView, secondFactorView, productView;
    TextView resultView;
    TextView leftSymbolView, rightSymbolView;
    TextView plusSymbolView, plusSymbolView2, equalSymbolView;
    TextView levelCountView, levelCountTotalView;
    String usedTime;
    TextView timeOutTitleView;
    TextView pausedRemainingTitleView, pausedRemainingTimeView;
    TextView failedCorrectTitleView,failedCorrectScoreView, failedIncorrectTitleView, failedIncorrectScoreView;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;


    private CountDownTimer countDownTimer;
    /**
     * This is both the starting budget and the remaining time. It is updated on every tick, so
     * that startTimer can resume from where a pause left off.
     */
    private long timeLeftMillis = 80000 ; // 1 minute and 20 seconds and 0 milliseconds
    /**
     * A value of 1 means paused and 0 means running. The pause button uses it to decide whether a
     * click pauses or resumes the game.
     */
    private int paused = 0;

    // Set when a round change arrives during a pause, so that resuming shows it.
    private boolean roundDeferred = false;

    // The last second at which the time-up alert was played.
    private int lastAlertSecond = -1;

    // Runs the delayed round change and slide-up after each answer.
    private final java.util.Timer roundTimer = new java.util.Timer();


    /**
     * Per round result: 0 means not answered, 1 means correct and 2 means wrong. updateLifeIcons
     * maps these values to the life, life_correct and life_incorrect drawables.
     */
    int roundResult1=0;
    int roundResult2=0;
    int roundResult3=0;
    int roundResult4=0;
    int roundResult5=0;

    // Keeps track of the sound player while it plays.
    MediaPlayer mediaPlayer = null;

    // Names of the sounds that can be played.
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    int factor=0;
    int largerOperand =0;
    int smallerOperand =0;

    /**
     * The back key behaves like the pause button, without the click sound. It stops the countdown
     * and opens the pause menu instead of leaving the activity. Once the round has ended it does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        paused = 1;

    }

    /**************Start to set up dynamic game operation generation *************************/

    private void generateQuestion(){

        // The factor falls in 1..8 and each operand in 1..18. The largest product is therefore 8 ×
        // (18 + 18) = 288.
        factor =randomFirst.nextInt(8) +1;
        int operand1 =randomSecond.nextInt(18) +1;
        int operand2 =randomThird.nextInt(18) +1;

        // When the two operands are equal, the else branch runs. Both fields then hold the same
        // value, so the outcome does not change.
        if (operand1>operand2){

            largerOperand = operand1;
            smallerOperand = operand2;

        }else{

            largerOperand = operand2;
            smallerOperand = operand1;
        }

        //compute the displayed product and store the correct answer
        int result = factor * (largerOperand + smallerOperand);
        // The player has to find the larger operand. For example, factor 3 with operands 7 and 4
        // shows 3, 4 and 33, because 3 × (7 + 4) = 33, and the answer is 7. The operands start at
        // 1, so the answer is always at least 1.
        correctAnswer = largerOperand;

        //generate 3 false result answers candidate 2,3,4
        if(correctAnswer==0){
            candidate2 = 1;
            candidate3 = 2;
            candidate4 = 3;
        }else if (correctAnswer ==1){
            // This branch is reached only when both operands are 1. Counting upward keeps all the
            // wrong answers positive and distinct from 1.
            candidate2 = 2;
            candidate3 = 3;
            candidate4 = 4;
        }else{
            // With an answer of at least 2, the values +1, +2 and -1 are distinct from each other
            // and from the answer, and all stay at 1 or more. For an answer of 7 they are 8, 9 and
            // 6.
            candidate2 = correctAnswer+1;
            candidate3 = correctAnswer+2;
            candidate4 = correctAnswer-1;
        }



        //Now you can update all the TextView
        firstFactorView.setText(String.valueOf(factor));

        secondFactorView.setText(String.valueOf(smallerOperand));

        productView.setText(String.valueOf(result));

        levelCountView.setText(String.valueOf(round));

        // Holds four answer choices.
        int[] candidates = {correctAnswer, candidate2, candidate3, candidate4};

        //Create the ArrayList to hold 4 random candidate numbers order
        ArrayList<Integer> order = new ArrayList<>();

        // A fresh generator is used for each question, separate from the static operand
        // generators.
        Random random = new Random();

        // Loop until 4 distinct random indices are found. A local flag
        // prevents the correct answer from being added more than once.
        boolean correctAnswerIncluded = false;

        //Generate the answers and repeating control here
        while (order.size()<=3) {

            int candidateIndex = random.nextInt(4);//generate random index between 0 ~3

            // Check if order ArrayList contains this randomly generated index
            if (!order.contains(candidateIndex)) {

                // Check if this candidate is the correct answer
                if (candidates[candidateIndex] == correctAnswer) {

                    // Check if the correct answer has already been added to order ArrayList
                    if (!correctAnswerIncluded) {
                        // Add the correct answer index
                        order.add(candidateIndex);
                        correctAnswerIncluded = true;
                    }

                } else {
                    // if it is the wrong answer, then add to the list directly
                    order.add(candidateIndex);
                }

            }
        }

        // If the correct answer wasn't added to order ArrayList, add it now.
        if (!correctAnswerIncluded) {
            //replace one of the candidates by the correct answer index
            order.set(random.nextInt(order.size()), 0);
        }

        // Show four buttons display
        answerButton1.setText(String.valueOf(candidates[order.get(0)]));
        answerButton2.setText(String.valueOf(candidates[order.get(1)]));
        answerButton3.setText(String.valueOf(candidates[order.get(2)]));
        answerButton4.setText(String.valueOf(candidates[order.get(3)]));

        /********************* Operation view animation*******************************/

        //Load the slide down animation
        firstFactorView.startAnimation(slideDownAnimation);
        resultView.startAnimation(slideDownAnimation);
        secondFactorView.startAnimation(slideDownAnimation);
        productView.startAnimation(slideDownAnimation);
        leftSymbolView.startAnimation(slideDownAnimation);
        rightSymbolView.startAnimation(slideDownAnimation);
        plusSymbolView.startAnimation(slideDownAnimation);
        plusSymbolView2.startAnimation(slideDownAnimation);
        equalSymbolView.startAnimation(slideDownAnimation);

        /**************************Answer Button 1 pressed action**********************************/
        answerButton1.setOnClickListener(new View.OnClickListener(){

            // This listener captures the candidates and order of the current question.
            // generateQuestion registers new listeners every round, so a click always checks
            // against the question on screen.
            @Override
            public void onClick(View v) {


                // Check if the button is correct answer. If so, show correct answer
                if(correctAnswer == candidates[order.get(0)])
                {
                    playSound(correctSound);

                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);


                    correctCount++;



                    if(round == 1){
                        roundResult1 = 1;
                    }
                    if(round == 2){
                        roundResult2 = 1;
                    }
                    if(round == 3){
                        roundResult3 = 1;
                    }
                    if(round == 4){
                        roundResult4 = 1;
                    }
                    if(round == 5){
                        roundResult5 = 1;
                    }


                }else{

                    // The other buttons are checked by parsing their text. This works because the
                    // text was set with String.valueOf on an int. If button labels ever stop being
                    // plain integers, parseInt will throw here.
                    playSound(failSound);

                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);


                    //highlight button-2 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())){

                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //highlight button-3 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())){

                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //highlight button-4 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())){

                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }


                    wrongCount++;

                    if(round == 1){
                        roundResult1 = 2;
                    }
                    if(round == 2){
                        roundResult2 = 2;
                    }
                    if(round == 3){
                        roundResult3 = 2;
                    }
                    if(round == 4){
                        roundResult4 = 2;
                    }
                    if(round == 5){
                        roundResult5 = 2;
                    }

                }


                // Disabling all four buttons allows only one answer per round. This stops
                // correctCount or wrongCount from being counted twice before the delayed round
                // change runs.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //update life icon line
                updateLifeIcons();

                //delay the first timer task till next round for 2 seconds delay to play correct answer
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                // java.util.Timer runs its tasks on a background thread. The view
                                // updates and showRound have to be posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        //go to next round question
                                        round++;
                                        // round is only advanced here, 2000 ms after an answer.
                                        // showRound then either builds the next question or, once
                                        // round reaches 6, shows the final result.
                                        // It holds this back while paused or after a time-out.
                                        showRound();

                                    }
                                });

                            }
                        } ,
                        2000
                );


                // The slide-up starts at 1700 ms, 300 ms before the 2000 ms task advances the
                // round. That lets the old question leave before the next one slides down.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //Load the slide up animation
                                        firstFactorView.startAnimation(slideUpAnimation);
                                        resultView.startAnimation(slideUpAnimation);
                                        secondFactorView.startAnimation(slideUpAnimation);
                                        productView.startAnimation(slideUpAnimation);
                                        leftSymbolView.startAnimation(slideUpAnimation);
                                        rightSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView2.startAnimation(slideUpAnimation);
                                        equalSymbolView.startAnimation(slideUpAnimation);
                                    }
                                });

                            }
                        } ,
                        1700
                );



            }

        });


        /**************************Answer Button 2 pressed action**********************************/
        answerButton2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Check if the button is correct answer. If so, show correct answer
                if(correctAnswer == candidates[order.get(1)])
                {
                    playSound(correctSound);

                    resultView.setText(String.valueOf(correctAnswer));

                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);


                    correctCount++;



                    if(round == 1){
                        roundResult1 = 1;
                    }
                    if(round == 2){
                        roundResult2 = 1;
                    }
                    if(round == 3){
                        roundResult3 = 1;
                    }
                    if(round == 4){
                        roundResult4 = 1;
                    }
                    if(round == 5){
                        roundResult5 = 1;
                    }


                }else{

                    playSound(failSound);

                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    //highlight button-1 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())){

                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //highlight button-3 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())){

                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //highlight button-4 if it holds the correct answer
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())){

                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    wrongCount++;

                    if(round == 1){
                        roundResult1 = 2;
                    }
                    if(round == 2){
                        roundResult2 = 2;
                    }
                    if(round == 3){
                        roundResult3 = 2;
                    }
                    if(round == 4){
                        roundResult4 = 2;
                    }
                    if(round == 5){
                        roundResult5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //update life icon line
                updateLifeIcons();

                //delay the first timer task till next round for 2 seconds delay to play correct answer
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        //go to next round question
                                        round++;
                                        showRound();

                                    }
                                });

                            }
                        } ,
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //Load the slide up animation
                                        firstFactorView.startAnimation(slideUpAnimation);
                                        resultView.startAnimation(slideUpAnimation);
                                        secondFactorView.startAnimation(slideUpAnimation);
                                        productView.startAnimation(slideUpAnimation);
                                        leftSymbolView.startAnimation(slideUpAnimation);
                                        rightSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView2.startAnimation(slideUpAnimation);
                                        equalSymbolView.startAnimation(slideUpAnimation);
                                    }
                                });

                            }
                        } ,
                        1700
                );

            }

        });



        /**************************Answer Button 3 pressed action**********************************/
        answerButton3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {


                // Check if the button is correct answer. If so, show correct answer
                if(correctAnswer == candidates[order.get(2)])
                {
                    playSound(correctSound);

                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);


                    correctCount++;

                    if(round == 1){
                        roundResult1 = 1;
                    }
                    if(round == 2){
                        roundResult2 = 1;
                    }
                    if(round == 3){
                        roundResult3 = 1;
                    }
                    if(round == 4){
                        roundResult4 = 1;
                    }
                    if(round == 5){
                        roundResult5 = 1;
                    }


                }else{

                    playSound(failSound);

                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())){

                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())){

                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString())){

                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    wrongCount++;

                    if(round == 1){
                        roundResult1 = 2;
                    }
                    if(round == 2){
                        roundResult2 = 2;
                    }
                    if(round == 3){
                        roundResult3 = 2;
                    }
                    if(round == 4){
                        roundResult4 = 2;
                    }
                    if(round == 5){
                        roundResult5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //update life icon line
                updateLifeIcons();

                //delay the first timer task till next round for 2 seconds delay to play correct answer
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        //go to next round question
                                        round++;
                                        showRound();

                                    }
                                });

                            }
                        } ,
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //Load the slide up animation
                                        firstFactorView.startAnimation(slideUpAnimation);
                                        resultView.startAnimation(slideUpAnimation);
                                        secondFactorView.startAnimation(slideUpAnimation);
                                        productView.startAnimation(slideUpAnimation);
                                        leftSymbolView.startAnimation(slideUpAnimation);
                                        rightSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView2.startAnimation(slideUpAnimation);
                                        equalSymbolView.startAnimation(slideUpAnimation);
                                    }
                                });

                            }
                        } ,
                        1700
                );

            }

        });


        /**************************Answer Button 4 pressed action**********************************/
        answerButton4.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Check if the button is correct answer. If so, show correct answer
                if(correctAnswer == candidates[order.get(3)])
                {
                    playSound(correctSound);

                    resultView.setText(String.valueOf(correctAnswer));

                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);


                    correctCount++;

                    if(round == 1){
                        roundResult1 = 1;
                    }
                    if(round == 2){
                        roundResult2 = 1;
                    }
                    if(round == 3){
                        roundResult3 = 1;
                    }
                    if(round == 4){
                        roundResult4 = 1;
                    }
                    if(round == 5){
                        roundResult5 = 1;
                    }


                }else{

                    playSound(failSound);

                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString())){

                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString())){

                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString())){

                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    wrongCount++;

                    if(round == 1){
                        roundResult1 = 2;
                    }
                    if(round == 2){
                        roundResult2 = 2;
                    }
                    if(round == 3){
                        roundResult3 = 2;
                    }
                    if(round == 4){
                        roundResult4 = 2;
                    }
                    if(round == 5){
                        roundResult5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //update life icon line
                updateLifeIcons();

                //delay the first timer task till next round for 2 seconds delay to play correct answer
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        //go to next round question
                                        round++;
                                        showRound();

                                    }
                                });

                            }
                        } ,
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //Load the slide up animation
                                        firstFactorView.startAnimation(slideUpAnimation);
                                        resultView.startAnimation(slideUpAnimation);
                                        secondFactorView.startAnimation(slideUpAnimation);
                                        productView.startAnimation(slideUpAnimation);
                                        leftSymbolView.startAnimation(slideUpAnimation);
                                        rightSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView.startAnimation(slideUpAnimation);
                                        plusSymbolView2.startAnimation(slideUpAnimation);
                                        equalSymbolView.startAnimation(slideUpAnimation);
                                    }
                                });

                            }
                        } ,
                        1700
                );


            }

        });


    }//generate new question method ends!

    /**
     * This handles rounds 1 to 5 in the same way. It restores the question mark, re-enables the
     * buttons and resets their backgrounds before generating the question. Any other value except
     * 6 does nothing.
     */
    private void showRound(){

        if (timeOutLayout != null) {
            return;
        }
        if (paused == 1) {
            roundDeferred = true;
            return;
        }



            if(round ==1){
                resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
                //reset buttons enabled after one round
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);

                answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
                answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
                answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
                answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

                generateQuestion();//start game generation

            }

            if(round ==2){
                resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
                //reset buttons enabled after one round
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);

                answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
                answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
                answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
                answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

                generateQuestion();//start game generation

            }

            if(round ==3){
                resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
                //reset buttons enabled after one round
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);

                answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
                answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
                answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
                answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

                generateQuestion();//start game generation

            }
            if(round ==4){
                resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
                //reset buttons enabled after one round
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);

                answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
                answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
                answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
                answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

                generateQuestion();//start game generation

            }

            if(round ==5){
                resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
                //reset buttons enabled after one round
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);

                answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
                answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
                answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
                answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

                generateQuestion();//start game generation
            }

        // Round 6 only exists after the fifth answer, so it always means that all five rounds have
        // been answered.
        if(round == 6){
            showFinalResult();
        }

   }

    /**
     * This looks up the overlay views each time it is shown. The timer must already be cancelled
     * by the caller. The remaining time shown comes from the last tick.
     */
    private void showPauseMenu(){

        //disable all four buttons press events
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Display the paused layout and remaining time
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);


        pausedRemainingTimeView = findViewById(R.id.remainingTime);
        pausedRemainingTimeView.setTypeface(typeface);

        pausedRemainingTitleView = findViewById(R.id.remainingTime_Title);
        pausedRemainingTitleView.setTypeface(typeface);


        //calculate minute and second time
        int minute = (int) (timeLeftMillis / 1000) / 60;
        // For example, 65400 ms left gives 65 s in total, so minute is 1 and second is 5, shown as
        // 01:05.
        int second = (int) (timeLeftMillis / 1000) % 60;

        //construct minute and second text information
        //"%02d:%02d" format numbers control the length with leading 0 if needed, like 7:9 to 07:09
        String timeLeftText;

        //Format the time as mm:ss
        timeLeftText = String.format(Locale.getDefault(), "%02d:%02d", minute, second);

        pausedRemainingTimeView.setText(timeLeftText);

        //setup exit button which closes the pause layout
        exitButtonPaused = findViewById(R.id.exitBtn);

        // Closing the overlay leaves the game paused. The timer stays stopped and the answer
        // buttons stay disabled until the pause button is pressed again.
        exitButtonPaused.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                //hide the pause layout
                pausedLayout.setVisibility(View.GONE);

                //remind the user how to resume
                Toast.makeText(getBaseContext(),"Click PLAY to start the game!",Toast.LENGTH_LONG).show();


            }

        });

        // Setup the onClick listeners for the pause layout
        backToCategoryButtonPaused = findViewById(R.id.backTo_Category_Btn_Pause);

        backToCategoryButtonPaused.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                //cancel the countdown timer
                countDownTimer.cancel();

                // Sending intent to start level activity
                finish();
                // Both exits, to level and to level_selection_multiplication, finish this activity
                // first, so it is not left on the back stack.
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);

            }

        });

        replayButtonPaused = findViewById(R.id.backTo_Replay_Btn_Pause);

        replayButtonPaused.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                // Restart this level
                countDownTimer.cancel();

                // Restarting with the same intent creates a fresh instance. All counters, round
                // results and the 80000 ms budget return to their initial values.
                finish();
                startActivity(getIntent());

            }

        });

        updateLifeIcons();

    }

    /**
     * This is reached only from showFinalResult, when 2 or fewer answers are correct. It stops the
     * timer so that the time-out screen cannot appear on top of it.
     */
    private void showGameFailed(){

        playSound(gameOverSound);


        //disable all the button and pause button behaviors
        pauseButton.setEnabled(false);

        //disable all the four buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //stop the timer
        countDownTimer.cancel();

        // Display the failed layout, round correct answer and incorrect answer
        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);


        failedCorrectTitleView = findViewById(R.id.correctTitle);
        failedCorrectTitleView.setTypeface(typeface);

        failedCorrectScoreView = findViewById(R.id.correctScore);
        failedCorrectScoreView.setTypeface(typeface);

        // Show the correct score of the user
        failedCorrectScoreView.setText(String.valueOf(correctCount));

        failedIncorrectTitleView = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitleView.setTypeface(typeface);

        failedIncorrectScoreView = findViewById(R.id.IncorrectScore);
        failedIncorrectScoreView.setTypeface(typeface);

        //Show the incorrect score of the user
        failedIncorrectScoreView.setText(String.valueOf(wrongCount));

        //show used time
        updateUsedTime();

        //Press the back to category button brings user to category page
        backToCategoryButtonFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);

        backToCategoryButtonFailed.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Sending intent to start level activity
                finish();
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);

            }

        });

        // Setup the replay button of the failed layout
        replayButtonFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);

        replayButtonFailed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Restart this level
                finish();
                startActivity(getIntent());

            }

        });


    }

    /**
     * The timer is cancelled before anything else reads timeLeftMillis. The saved total and the
     * used time both use the value from the last tick.
     */
    private void showGameCompleted(){

        //disable all the button and pause button behaviors
        pauseButton.setEnabled(false);


        //disable all the four buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerView.startAnimation(flowerAnimation);

        //stop the timer
        countDownTimer.cancel();

        // Display the Completed layout
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        //Stars display mark
        starView1 = findViewById(R.id.GameCompleted_starResult1);
        starView2 = findViewById(R.id.GameCompleted_starResult2);
        starView3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars go by score: 3 correct lights only the middle star, 4 lights left and middle, and
        // 5 lights all three.
        if(correctCount == 3) {
            playSound(oneStarSound);

            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }else if(correctCount ==4){
            playSound(winSound);

            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);

        }else if(correctCount ==5){
            playSound(winSound);

            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_completed_right);
        }else{

            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_blank_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }


        completedCorrectTitleView = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleView.setTypeface(typeface);

        completedCorrectScoreView = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreView.setTypeface(typeface);

        // Show the correct score of the user
        completedCorrectScoreView.setText(String.valueOf(correctCount));

        completedIncorrectTitleView = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleView.setTypeface(typeface);

        completedIncorrectScoreView = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreView.setTypeface(typeface);

        //Show the incorrect score of the user
        completedIncorrectScoreView.setText(String.valueOf(wrongCount));

        //show used time
        updateUsedTime();

        //Press the category button bring user to category selection page
        backToCategoryButtonCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);

        backToCategoryButtonCompleted.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Sending intent to start level activity

                finish();
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);

            }

        });

        //Setup replay button pressed action to replay the game
        replayButtonCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);

        replayButtonCompleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Restart this level
                finish();
                startActivity(getIntent());

            }

        });

        //Setup next level press button action to the multiplication level selection

        nextLevelButtonCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);

        nextLevelButtonCompleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Sending intent to start level selection activity
                finish();
                Intent i = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(i);

            }

        });

        /******************start recording current level data to Shared Preference*************************/

        int levelTotal = ((int) timeLeftMillis + correctCount);

        // levelTotal adds the remaining milliseconds to the correct count. Time therefore
        // dominates, and the score can add only up to 5. For example, 42350 ms left with 4 correct
        // gives 42354.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);

        // The scores are stored under the Mul_Level11 keys in USER_PREF, and the latest completion
        // overwrites them.
        prefs.edit().putInt("Mul_Level11", correctCount).apply();
        prefs.edit().putInt("Mul_Level11_Total", levelTotal).apply();
        // usedTime is set by the updateUsedTime call earlier in this method. That call has to stay
        // ahead of this write, or an unset value would be stored.
        prefs.edit().putString("Mul_Level11_UsedTime", usedTime).apply();

    }

    //After the last round, show the completed screen for 3 or more correct answers, else the failed screen
    private void showFinalResult(){

        // With five rounds, correctCount + wrongCount is 5 here. A score of 3 or more goes to the
        // completed screen, and 2 or fewer goes to the failed screen. The two conditions never
        // both hold.
        if(correctCount >= 3){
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

        if(correctCount <= 2){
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
     * This is the time-out screen, shown from the countdown's onFinish.
     */
    private void showTimeOut(){


        playSound(gameOverSound);

        //disable all the button and pause button behaviors
        pauseButton.setEnabled(false);

        //disable all the four buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Display the time-out layout
        timeOutLayout = findViewById(R.id.gameTimeOut);
        timeOutLayout.setVisibility(View.VISIBLE);


        timeOutTitleView = findViewById(R.id.timeOut_Title);
        timeOutTitleView.setTypeface(typeface);

        //Press the category button bring user to category selection page
        backToCategoryButtonTimeOut = findViewById(R.id.backTo_Category_Btn);

        backToCategoryButtonTimeOut.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Sending intent to start level activity
                finish();
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);

            }

        });

        //Press the replay button will replay the game from the Timeout initial play screen
        replayButtonTimeOut = findViewById(R.id.backTo_Replay_Btn);

        replayButtonTimeOut.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Restart this level
                finish();
                startActivity(getIntent());
            }

        });

        //As game over, show mistake lines
        updateLifeIcons();

    }

    /**
     * This creates a new timer from the current timeLeftMillis. It is called at start-up and again
     * on every resume, and the old timer must already be cancelled before this runs.
     */
    private void startTimer() {

        // Count down from the remaining time, calling onTick() every 10 milliseconds.
        countDownTimer = new CountDownTimer(timeLeftMillis, 10){

            // Ticks arrive about every 10 ms and overwrite timeLeftMillis. Pausing and resuming
            // depend on this field rather than on the cancelled timer.
            @Override
            public void onTick(long millisUntilFinished) {
                //At each interval, store the remaining time
                timeLeftMillis = millisUntilFinished;

                //change the progress bar
                int progress = (int) (millisUntilFinished/800);

                //calculate minute and second time
                int minute = (int) (timeLeftMillis / 1000) / 60;
                int second = (int) (timeLeftMillis / 1000) % 60;

                //at 18, 14, 10, 6 and 2 seconds left, alert the time Up Sound
                if((minute == 0 && second == 18 || minute == 0 && second == 14 || minute == 0 && second ==10
                        || minute == 0 && second == 6 || minute == 0 && second == 2) && second != lastAlertSecond){

                    // The && pairs bind tighter than ||, so this fires only in the last 18
                    // seconds. Because ticks come every 10 ms, the same second matches on many
                    // consecutive ticks, so lastAlertSecond lets the sound play once per second.
                    lastAlertSecond = second;
                    playSound(timeUpSound);

                }


                // Dividing by 800 maps the 80000 ms budget to 100 and counts down to 0. For
                // example, 40000 ms left gives 50.
                timerProgressBar.setProgress(progress);

            }

            // Running out of time shows the time-out screen no matter how many rounds have been
            // answered.
            @Override
            public void onFinish() {

                //show the time-out screen
                showTimeOut();

                pauseButton.setEnabled(false);

                //The progress status finished
                timerProgressBar.setProgress(0);

            }

        }.start();
    }

    private void updateUsedTime(){

        //Time usage calculation
        int secUsed =(int) ((80000-timeLeftMillis)/1000);
        int minUsed = secUsed/60;
        int secBalance = secUsed%60;

        //Format the time as mm:ss
        usedTime = String.format(Locale.getDefault(),"%02d:%02d", minUsed, secBalance);

        //show used time on screen top
        usedTimeView.setText(usedTime);
        //show used time
        completedUsedTimeView.setText(usedTime);
    }

    private void updateLifeIcons(){


        // All three rows of icons always receive the same drawable for each round.
        if(roundResult1 ==1){
            roundLife1.setBackgroundResource(R.drawable.life_correct);
            roundLifeB1.setBackgroundResource(R.drawable.life_correct);
            roundLifeC1.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult1 == 2){
            roundLife1.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeB1.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeC1.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            roundLife1.setBackgroundResource(R.drawable.life);
            roundLifeB1.setBackgroundResource(R.drawable.life);
            roundLifeC1.setBackgroundResource(R.drawable.life);
        }

        if(roundResult2 ==1){
            roundLife2.setBackgroundResource(R.drawable.life_correct);
            roundLifeB2.setBackgroundResource(R.drawable.life_correct);
            roundLifeC2.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult2 == 2){
            roundLife2.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeB2.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeC2.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            roundLife2.setBackgroundResource(R.drawable.life);
            roundLifeB2.setBackgroundResource(R.drawable.life);
            roundLifeC2.setBackgroundResource(R.drawable.life);
        }

        if(roundResult3 ==1){
            roundLife3.setBackgroundResource(R.drawable.life_correct);
            roundLifeB3.setBackgroundResource(R.drawable.life_correct);
            roundLifeC3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult3 == 2){
            roundLife3.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeB3.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeC3.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            roundLife3.setBackgroundResource(R.drawable.life);
            roundLifeB3.setBackgroundResource(R.drawable.life);
            roundLifeC3.setBackgroundResource(R.drawable.life);
        }

        if(roundResult4 ==1){
            roundLife4.setBackgroundResource(R.drawable.life_correct);
            roundLifeB4.setBackgroundResource(R.drawable.life_correct);
            roundLifeC4.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult4 == 2){
            roundLife4.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeB4.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeC4.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            roundLife4.setBackgroundResource(R.drawable.life);
            roundLifeB4.setBackgroundResource(R.drawable.life);
            roundLifeC4.setBackgroundResource(R.drawable.life);
        }

        if(roundResult5 ==1){
            roundLife5.setBackgroundResource(R.drawable.life_correct);
            roundLifeB5.setBackgroundResource(R.drawable.life_correct);
            roundLifeC5.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult5 == 2){
            roundLife5.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeB5.setBackgroundResource(R.drawable.life_incorrect);
            roundLifeC5.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            roundLife5.setBackgroundResource(R.drawable.life);
            roundLifeB5.setBackgroundResource(R.drawable.life);
            roundLifeC5.setBackgroundResource(R.drawable.life);
        }

    }

    private boolean roundAnswered(){
        int[] results = {roundResult1, roundResult2, roundResult3, roundResult4, roundResult5};
        return round >= 1 && round <= 5 && results[round - 1] != 0;
    }

    private void hideSystemUi(){

        View decorView = getWindow().getDecorView();

        // Sticky immersive mode hides the bars again after the user swipes them in.
        decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lock to portrait, except on Android 8.0 where the orientation is left unspecified
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        }


        setContentView(R.layout.multiplication_11);

        //Hide the Navigation Bar
        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Initialize the score bar icon elements
        roundLife1 = findViewById(R.id.life_1);
        roundLife2 = findViewById(R.id.life_2);
        roundLife3 = findViewById(R.id.life_3);
        roundLife4 = findViewById(R.id.life_4);
        roundLife5 = findViewById(R.id.life_5);

        roundLifeB1 = findViewById(R.id.life1);
        roundLifeB2 = findViewById(R.id.life2);
        roundLifeB3 = findViewById(R.id.life3);
        roundLifeB4 = findViewById(R.id.life4);
        roundLifeB5 = findViewById(R.id.life5);

        roundLifeC1 = findViewById(R.id.life01);
        roundLifeC2 = findViewById(R.id.life02);
        roundLifeC3 = findViewById(R.id.life03);
        roundLifeC4 = findViewById(R.id.life04);
        roundLifeC5 = findViewById(R.id.life05);

        // Initialize the ProgressBar used as the countdown display
        timerProgressBar = findViewById(R.id.progressbar);

        // Start the count down timer
        startTimer();

        // Start pause button functionality
        pauseButton = findViewById(R.id.pause);

        // The countdown is already running before this listener is attached. onTick touches only
        // timerProgressBar and sounds, so the progress bar has to be found before startTimer.
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                playSound(clickSound);

                // Resuming starts a new countdown from the saved time and re-enables the answers
                // unless the current round has already been answered.
                // The pause overlay must have been shown before, because pausedLayout is only
                // assigned in showPauseMenu.
                if (paused == 1) { // Resume the game if play button clicked
                    //flip-back the pause icon
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                    // Start the Countdown
                    startTimer();

                    // Hide the pause layout
                    pausedLayout.setVisibility(View.GONE);

                    // Show the round held back during the pause, or enable the buttons
                    // unless the current round has already been answered
                    paused = 0;
                    if (roundDeferred) {
                        roundDeferred = false;
                        showRound();
                    } else if (!roundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // Set the paused state variable
                    paused = 0;

                } else {// Pause the game if pause icon pressed

                    //flip-forward the play icon
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);

                    // Stop the timer for pause
                    countDownTimer.cancel();

                    //go to show pause menu
                    showPauseMenu();

                    // Set the paused state variable
                    paused = 1;
                }
            }
        });

        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        //Initialize used time style for using in GameCompleted page
        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        //Initialize animation and load the instance of flower rotating animation from anim.xml file
        flowerView = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);


        //Load the slide up animation from anim directory
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        //Load the slide down animation from anim directory
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);


        /*--------------------------Game Operations and buttons display set up-----------------------------------*/
        //Get XML textView view by reference from layout
        firstFactorView = findViewById(R.id.GameOperation_1);
        firstFactorView.setTypeface(typeface); //Update the style to customized font style

        resultView = findViewById(R.id.GameOperation_2);
        resultView.setTypeface(typeface);

        secondFactorView = findViewById(R.id.GameOperation_3);
        secondFactorView.setTypeface(typeface);

        productView = findViewById(R.id.GameOperation_4);
        productView.setTypeface(typeface);

        //update the left vong symbol
        leftSymbolView = findViewById(R.id.vongLeft);
        leftSymbolView.setTypeface(typeface);

        //update the right vong symbol
        rightSymbolView = findViewById(R.id.vongRight);
        rightSymbolView.setTypeface(typeface);

        plusSymbolView = findViewById(R.id.GameOperation_symbole_Additional);
        plusSymbolView.setTypeface(typeface);

        plusSymbolView2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        plusSymbolView2.setTypeface(typeface);

        equalSymbolView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolView.setTypeface(typeface);

        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        //Customize the answer buttons retrieved from XML layout
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6,0,2, Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0,2, Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0,2, Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0,2, Color.BLACK);

        // Rounds start at 1. showRound has to come last, because generateQuestion uses the operand
        // views, answer buttons and slide animations set up above.
        round = 1;

        /*generate question after all the set up*/
        showRound();

    }//onCreate method ending

    protected void playSound(String soundName) {

        // Stop the current sound immediately if it's playing.
        if (mediaPlayer != null) {
            // Only one player is kept at a time, so the previous sound is cut off and its
            // resources are freed before the next one is created. Rapid calls therefore restart
            // the sound rather than overlapping it.
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        //Retrieve the String and play the sound accordingly by using a switch statement
        switch (soundName) {
            // These labels must match the sound name fields exactly. A name with no matching case
            // creates no new player.
            case "click!":
                mediaPlayer = MediaPlayer.create(this, R.raw.click);
                break;

            case "failed!":
                mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
                break;

            case "correct!":
                mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
                break;

            // MediaPlayer.create returns null when the resource cannot be loaded, which is why the
            // start below is guarded by a null check.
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

        // Player starts when it has been created.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can clear the immersive flags when the window loses focus, so they are
        // applied again once focus returns.
        if(hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    @Override
    public void onResume() {
        // The flags are also applied again after returning to the activity.
        super.onResume();

        //Hide the Navigation Bar
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        roundTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

}//multiplication_11 ends!
