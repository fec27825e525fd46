/*
 * Runs one timed multiplication level of five questions. Each question shows a product that is
 * either exact or one too high, and the player judges it with answer button 3 or 4. An 80-second
 * CountDownTimer writes remainingMillis on every tick; pausing cancels it, and resuming builds a
 * fresh timer from that saved value. After each answer, a java.util.Timer waits 1.7 s to slide the
 * sum out and 2 s to advance currentQuestion, and showCurrentQuestion holds that advance back
 * while the game is paused or timed out. After the fifth question, checkGameEnd shows a completed
 * or a failed screen, and only a completed level writes its score to the USER_PREF
 * SharedPreferences.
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
import android.view.Gravity;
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate wires the views, starts the countdown and shows question 1. Every later step is driven
 * by click listeners, CountDownTimer callbacks and delayed tasks, and all of them touch views only
 * on the main thread.
 */
public class multiplication_6 extends AppCompatActivity {

    //track how many right and wrong in the game
    int correctCount=0, incorrectCount=0;
    //how many questions in the game
    int questionsPerGame=5;


    //Remaining time of the level
    private long remainingMillis = 80000; //80 seconds


    //check whether the game is paused or not
    private int  gamePausedFlag=0;

    //set when the level timer runs out
    private boolean gameTimedOut = false;

    //set when the next question was held back during a pause
    private boolean questionDeferred = false;

    //Question status   //0 = default  //1 = correct //2 = wrong
    int question1Status=0, question2Status=0, question3Status=0, question4Status=0,question5Status=0;


    //DECLARE
    Typeface typeface;
    /**
     * Loaded in onCreate. Each slide animation is one Animation instance that is started on all
     * five operation views at once, so they move together.
     */
    Animation flowerRotatingAnimation, slideUpAnimation, slideDownAnimation;
    /**
     * Hidden instead of loaded when KEY_NAME in USER_PREF is BUY. onPause, onResume and onDestroy
     * forward to it only when it is non-null.
     */
    AdView adView;

    //MediaPlayer
    MediaPlayer mediaPlayer=null;
    /**
     * These keys have meaning only inside playSound, which compares them with equals to pick a raw
     * sound resource.
     */
    String clickSoundKey="click!",
            failSoundKey="failed!",
            correctSoundKey="correct!",
            winSoundKey="win",
            oneStarSoundKey="win 1 star",
            timeUpSoundKey="time up!",
            gameOverSoundKey="Game Over!";

    //Define SharedPreferences
    SharedPreferences sharedPreferences, userPreferences;

    /**
     * Holds 1 to 5 while a question is on screen. Only the 2 s delayed task raises it, and the
     * value questionsPerGame+1 (6) makes showCurrentQuestion run checkGameEnd instead of showing a
     * question.
     */
    int currentQuestion;

    //Layout for Life Icons
    ImageView question1LifeA, question1LifeB, question1LifeC, question2LifeA,
            question2LifeB, question2LifeC, question3LifeA, question3LifeB, question3LifeC,
            question4LifeA, question4LifeB,question4LifeC,
            question5LifeA, question5LifeB,question5LifeC;

    //Layout for Exit Button
    ImageButton exitButton;

    //Layout for Game Time Out Pop up
    LinearLayout  timeOutLayout;
    TextView timeOutTitle;
    ImageButton timeOutReplayButton, timeOutCategoryButton;

    //Layout for Game Settings Pop up
    LinearLayout gameFailedLayout, gameCompletedLayout, pausedLayout;
    TextView failedCorrectScore, failedCorrectTitle, failedIncorrectTitle, failedIncorrectScore,
            completedCorrectTitle, completedCorrectScore, completedIncorrectTitle,
            completedIncorrectScore,completedUsedTimeText;
    ImageView completedStar1, completedStar2, completedStar3;
    ImageButton failedCategoryButton, failedReplayButton, completedCategoryButton,
            completedReplayButton, completedNextLevelButton;

    /**
     * Time label on the failed pop-up. updateUsedTime writes the same text here and to
     * completedUsedTimeText.
     */
    TextView usedTimeText;
    /**
     * Set by updateUsedTime in mm:ss form and saved as Mul_Level6_UsedTime by showGameCompleted,
     * so updateUsedTime has to run before the save.
     */
    String usedTimeString;
    ImageView flowerImage;
    TextView remainingTimeText, remainingTimeTitle;


    //Layout for Game Operation
    TextView  operand1Text, operand2Text, resultText,
            plusSymbolText, equalSymbolText, levelCountText, levelCountTotalText;

    //Layout for Answer Buttons
    Button answerButton1, answerButton2, answerButton3, answerButton4;

    /**
     * Static, so every instance of this activity shares one generator for each operand. The ranges
     * are chosen in generateQuestion.
     */
    private static Random firstOperandRandom = new Random();
    private static Random secondOperandRandom = new Random();

    /**
     * Operands of the question on screen. The wrong-answer toast reads them together with
     * correctProduct, so they must stay unchanged until the next generateQuestion.
     */
    int firstOperand;
    int secondOperand;
    int correctProduct;

    //Layout for Paused Buttons
    ImageButton pauseButton, pauseCategoryButton, pauseReplayButton;

    //Layout for Progress Bar
    ProgressBar progressBar;
    /**
     * Replaced by a new CountDownTimer on every resume, so cancel() always acts on the countdown
     * that was started last.
     */
    private CountDownTimer gameTimer;

    //Runs the waits after each answer, cancelled in onDestroy
    private final Timer delayTimer = new Timer();

    //Last warning second the time-up sound was played for, -1 before the first
    private long lastWarningSecond = -1;

    /**
     * Picks the operands and shows either the exact product or the product plus one. It then
     * rewires buttons 3 and 4 so that the button matching that choice counts as correct. Each call
     * replaces both listeners, so a click on a new question never reaches the previous question's
     * handlers. Example: 7 and 6 give 42; choice 1 shows 42 and rewards button 4, while choice 2
     * shows 43 and rewards button 3.
     */
    private void generateQuestion(){

        // nextInt(18) yields 0 to 17, so the first operand runs from 1 to 18. The second operand
        // runs from 1 to 9, which gives products from 1 to 162.
        int myFirstOperandRandomInt = firstOperandRandom.nextInt(18)+1;
        int mySecondOperandRandomInt = secondOperandRandom.nextInt(9)+1;

        //include the scenario if 0 is generated.
        if(myFirstOperandRandomInt !=0) firstOperand = myFirstOperandRandomInt;
        else firstOperand =1;
        if(mySecondOperandRandomInt !=0) secondOperand = mySecondOperandRandomInt;
        else secondOperand =1;

        correctProduct= firstOperand * secondOperand;

        //Get the Textview and update the results
        operand1Text.setText(String.valueOf( firstOperand));
        operand2Text.setText(String.valueOf( secondOperand));
        // Shows the question number, from 1 to 5, beside levelCountTotalText.
        levelCountText.setText(String.valueOf(currentQuestion));

        //Randomly decide whether the shown result is right or wrong
        Random myRandomQuestion = new Random();

        // Yields 1 or 2 with equal chance: 1 shows the true product and 2 shows the product plus
        // one.
        int correctAnswerNumber = myRandomQuestion.nextInt(2)+1;

        //Randomly select which answer button contains the correct answer
        switch(correctAnswerNumber) {
            // The shown result is exact, so button 4 counts as correct and button 3 as wrong.
            case 1: //answerButton4

                //Update the answer to resultText box
                resultText.setText(String.valueOf( correctProduct));

                //Answer 3: Incorrect
                answerButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each handler first plays its sound and recolours the pressed button. The
                        // colour stays until showCurrentQuestion restores the default backgrounds
                        // for the next question.
                        playSound(failSoundKey);
                        answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        //Add 1 to incorrectCount
                        incorrectCount++;

                        //Set question status
                        if(currentQuestion == 1) question1Status=2;
                        // Only the branch equal to currentQuestion writes. Status 2 gives this
                        // question the incorrect life icons and tells isCurrentQuestionAnswered
                        // that the question is done.
                        if(currentQuestion == 2) question2Status=2;
                        if(currentQuestion == 3) question3Status=2;
                        if(currentQuestion == 4) question4Status=2;
                        if(currentQuestion == 5) question5Status=2;

                        //disable all buttons
                        answerButton1.setEnabled(false);
                        // All four buttons are locked at once, so a second tap cannot raise a
                        // counter again or schedule a second advance.
                        answerButton2.setEnabled(false);
                        answerButton3.setEnabled(false);
                        answerButton4.setEnabled(false);

                        //update life's status
                        updateLifeIcons();

                        //Waiting for 2 seconds, and change to next question
                        delayTimer.schedule(new TimerTask() {
                            // Runs on delayTimer's background thread after 2000 ms, so the view
                            // work is posted to the main thread through runOnUiThread.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    // currentQuestion is raised here rather than in the click, so
                                    // the answered question stays on screen for the 2 s wait. If
                                    // the game is paused or timed out, showCurrentQuestion only
                                    // records the deferral.
                                    @Override
                                    public void run() {
                                        //Level +1
                                        currentQuestion++;
                                        //Generate a new question
                                        showCurrentQuestion();
                                    }
                                });}}, 2000);

                        //Waiting for 1.7 seconds, slide the question out.
                        delayTimer.schedule(new TimerTask() {
                            // Fires at 1700 ms, 300 ms before the advance task, so the slide-up
                            // starts before the next question slides down. The delays set this
                            // order, not the order in which the tasks were scheduled.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        //Slide the operation out
                                        operand1Text.startAnimation(slideUpAnimation);
                                        // The same slideUpAnimation instance is started on each of
                                        // the five operation views so they leave together.
                                        operand2Text.startAnimation(slideUpAnimation);
                                        resultText.startAnimation(slideUpAnimation);
                                        plusSymbolText.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);

                                    }
                                });}}, 1700);
                    }});

                //Answer 4: correct
                answerButton4.setOnClickListener(new View.OnClickListener() {
                    // Correct handler for an exact result. It mirrors the wrong handler except for
                    // the sound, the drawable, correctCount and status 1.
                    @Override
                    public void onClick(View view) {
                        playSound(correctSoundKey);
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                        //Add 1 to correctCount
                        correctCount++;

                        //Set question status
                        if(currentQuestion == 1) question1Status=1;
                        // Status 1 gives this question the correct life icons on the
                        // updateLifeIcons call below.
                        if(currentQuestion == 2) question2Status=1;
                        if(currentQuestion == 3) question3Status=1;
                        if(currentQuestion == 4) question4Status=1;
                        if(currentQuestion == 5) question5Status=1;

                        //disable all buttons
                        answerButton1.setEnabled(false);
                        // Same lock as in the wrong handler. On resume, the buttons are unlocked
                        // again only if the current status is still 0.
                        answerButton2.setEnabled(false);
                        answerButton3.setEnabled(false);
                        answerButton4.setEnabled(false);

                        //update life's status
                        updateLifeIcons();

                        //Waiting for 2 seconds, and show next question
                        delayTimer.schedule(new TimerTask() {
                            // Same 2 s advance as in the wrong path. Each answer must schedule
                            // exactly one advance, or currentQuestion would jump past a question.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Level +1
                                        currentQuestion++;
                                        //Generate a new question
                                        showCurrentQuestion();
                                    }
                                });}}, 2000);

                        //Waiting for 1.7 seconds, slide the question out.
                        delayTimer.schedule(new TimerTask() {
                            // Slide-out timing matches the wrong path, keeping the 300 ms gap
                            // before the next slide-in.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        //Slide the operation out
                                        operand1Text.startAnimation(slideUpAnimation);
                                        operand2Text.startAnimation(slideUpAnimation);
                                        resultText.startAnimation(slideUpAnimation);
                                        plusSymbolText.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);

                                    }
                                });}}, 1700);
                    }});
                break;


            // The shown result is the product plus one, e.g. 42 becomes 43, so the roles flip:
            // button 3 is correct and button 4 is wrong.
            case 2: //answerButton3

                //Update the answer to resultText box
                resultText.setText(String.valueOf( correctProduct +1));

                //Answer 3: correct
                answerButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Correct handler for the off-by-one result, with the same steps as the
                        // correct handler for an exact result.
                        playSound(correctSoundKey);
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                        //Add 1 to correctCount
                        correctCount++;

                        //Set question status
                        if(currentQuestion == 1) question1Status=1;
                        // Marks the question correct for the life icons and for the resume check.
                        if(currentQuestion == 2) question2Status=1;
                        if(currentQuestion == 3) question3Status=1;
                        if(currentQuestion == 4) question4Status=1;
                        if(currentQuestion == 5) question5Status=1;

                        //disable all buttons
                        answerButton1.setEnabled(false);
                        answerButton2.setEnabled(false);
                        answerButton3.setEnabled(false);
                        answerButton4.setEnabled(false);

                        //update life's status
                        updateLifeIcons();

                        //Waiting for 2 seconds, and generate next question
                        delayTimer.schedule(new TimerTask() {
                            // Advances to the next question after 2 s on the main thread, exactly
                            // once for this answer.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Level +1
                                        currentQuestion++;
                                        //Generate a new question
                                        showCurrentQuestion();

                                    }
                                });}}, 2000);

                        //Waiting for 1.7 seconds, and slide the question out
                        delayTimer.schedule(new TimerTask() {
                            // Slide-out at 1700 ms, just before the 2000 ms advance above.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        //Slide the operation out
                                        operand1Text.startAnimation(slideUpAnimation);
                                        operand2Text.startAnimation(slideUpAnimation);
                                        resultText.startAnimation(slideUpAnimation);
                                        plusSymbolText.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);

                                    }
                                });}}, 1700);
                    }});

                //Answer 4: Incorrect
                answerButton4.setOnClickListener(new View.OnClickListener() {
                    // Wrong handler for the off-by-one result. Only this wrong path also shows the
                    // correct product in a toast.
                    @Override
                    public void onClick(View view) {
                        playSound(failSoundKey);
                        answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                        // Each answer raises exactly one of correctCount and incorrectCount, so
                        // their sum equals the number of questions answered.
                        incorrectCount++;

                        //Set question status
                        if(currentQuestion == 1) question1Status=2;
                        // Status 2 for the question on screen; the other branches do not match.
                        if(currentQuestion == 2) question2Status=2;
                        if(currentQuestion == 3) question3Status=2;
                        if(currentQuestion == 4) question4Status=2;
                        if(currentQuestion == 5) question5Status=2;


                        //disable all buttons
                        answerButton1.setEnabled(false);
                        // Locks the remaining buttons so this question cannot be answered again
                        // during the 2 s wait.
                        answerButton2.setEnabled(false);
                        answerButton3.setEnabled(false);
                        answerButton4.setEnabled(false);

                        //update life's status
                        updateLifeIcons();

                        //A toast is shown when user selects an incorrect answer, to show the correct one
                        Toast showCorrectToast = Toast.makeText(getBaseContext(), "Correct Answer: " +
                                firstOperand + "*" +secondOperand+ "=" +
                                correctProduct, Toast.LENGTH_SHORT);
                        // The toast is built from the stored operands, e.g. "Correct Answer:
                        // 7*6=42", and is centred on the screen with no offset.
                        showCorrectToast.setGravity(Gravity.CENTER, 0, 0);
                        showCorrectToast.show();

                        //Waiting for 2 seconds, and show next question
                        delayTimer.schedule(new TimerTask() {
                            // Advance task for the wrong path, delivered on the main thread after
                            // 2 s.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Level +1
                                        currentQuestion++;
                                        //Generate a new question
                                        showCurrentQuestion();

                                    }
                                });}}, 2000);

                        //Waiting for 1.7 seconds, slide the question out
                        delayTimer.schedule(new TimerTask() {
                            // The slide-out fires 300 ms before the advance, as in the other
                            // handlers.
                            @Override
                            public void run() {
                                //UI Changes --- anything which needs to do with the UI,
                                // has to be in runOnUiThread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        //Slide the operation out
                                        operand1Text.startAnimation(slideUpAnimation);
                                        operand2Text.startAnimation(slideUpAnimation);
                                        resultText.startAnimation(slideUpAnimation);
                                        plusSymbolText.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);

                                    }
                                });}}, 1700);
                    }});
                break;
        }

        //Slide the operation in
        operand1Text.startAnimation(slideDownAnimation);
        // The slide-in runs for every new question, after the listeners are set. The slide-out
        // tasks above play the opposite animation on the same five views.
        operand2Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        plusSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

    }

    //Show question
    void showCurrentQuestion() {
        // While paused or timed out, the question is held back until play resumes.
        if (gamePausedFlag == 1 || gameTimedOut) {
            // A pending 2 s advance can arrive during a pause. Recording it lets the resume path
            // of the pause button call this method again. gameTimedOut is only ever set to true,
            // so after a time-out a deferred advance is not replayed by the code shown.
            questionDeferred = true;
            return;
        }

        // Questions 1 to 5 share the same reset: question mark, all four buttons enabled, default
        // backgrounds, then a new question. Only the block matching currentQuestion runs.
        if (currentQuestion == 1) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable Buttons and allocate background
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Restores the default drawables, replacing the correct or incorrect background left
            // by the previous answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            // generateQuestion rewires listeners but never changes the enabled state, so the
            // buttons must be enabled here first.
            generateQuestion();
        }

        if (currentQuestion == 2) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable Buttons and allocate background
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
        if (currentQuestion == 3) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable Buttons and allocate background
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

        if (currentQuestion == 4) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable Buttons and allocate background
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

        if (currentQuestion == 5) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable Buttons and allocate background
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

        // Reached after the fifth answer's advance raises currentQuestion to 6.
        if (currentQuestion == questionsPerGame+1) {

            checkGameEnd();

        }
    }

    //Whether the question on screen already has an answer
    private boolean isCurrentQuestionAnswered() {
        // A nonzero status means the answer is in and the 2 s advance is still pending. The resume
        // path uses this to keep the buttons locked during that wait. Any value outside 1 to 5,
        // including 6, returns false.
        if (currentQuestion == 1) return question1Status != 0;
        if (currentQuestion == 2) return question2Status != 0;
        if (currentQuestion == 3) return question3Status != 0;
        if (currentQuestion == 4) return question4Status != 0;
        if (currentQuestion == 5) return question5Status != 0;
        return false;
    }

    //Show game paused pop
    private void showPausedState(){

        //Disable all answerButtons
        answerButton1.setEnabled(false);
        // Locks the answers for the pause. The resume path of the pause button decides whether to
        // unlock them again.
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //Show pop up
        pausedLayout = findViewById(R.id.gamePaused);
        // pausedLayout is looked up only here, so the resume path, which hides it, relies on this
        // method having run first. It always has, because gamePausedFlag becomes 1 only after this
        // call.
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);
        // remainingMillis holds the value from the last tick before the cancel. For example, 65432
        // ms gives 65 s, which is shown as 01:05.
        int remainingMinutes = ((int)remainingMillis/1000)/60;
        long remainingSeconds =  ((int)remainingMillis/1000) % 60;
        String remainingTimeString = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);
        remainingTimeText.setText(remainingTimeString);

        //Exit Button
        exitButton = findViewById(R.id.exitBtn);
        // Closing the pop-up does not resume. The timer stays cancelled, gamePausedFlag stays 1
        // and the answer buttons stay disabled until the pause button is pressed.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);

                //Hide pause layout
                pausedLayout.setVisibility(View.GONE);

                //Hint how to resume
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
                return;
            }
        });

        //Back to Catergory Button
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // Finishes this activity and opens the level class as a new activity. Nothing from this
        // run is saved on this path.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                Intent goCategory = new Intent(getBaseContext(), com.dalbera.mathking.level.class);
                startActivity(goCategory); //selecting a category
                return;
            }
        });

        //Replay Button
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Replays by finishing and starting this activity's own intent. The new instance begins
        // again at question 1 with the full 80000 ms.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();

                //Restart the game
                startActivity(getIntent());

                return;
            }
        });

        //Refresh the life icons
        updateLifeIcons();
    }

    //Show game failed
    private void showGameFailed(){

        // Ends the level with two or fewer correct answers. Disabling the pause button makes Back
        // a no-op, and cancelling the countdown keeps onFinish from showing the time-out pop-up
        // over this one.
        playSound(gameOverSoundKey);

        //Disable all buttons
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //Pause game timer
        gameTimer.cancel();

        //Show popup
        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        // Shows the failed pop-up with both counters. Nothing is written to SharedPreferences on
        // this path.
        gameFailedLayout.setVisibility(View.VISIBLE);

        //Gamed Failed Title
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

        // Fills the failed screen's time label from remainingMillis as it stood at the cancel
        // above.
        updateUsedTime();

        //Back to Category Button
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        // The countdown was cancelled above, so the category and replay buttons only finish this
        // activity and start the next one.
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                Intent goCategory = new Intent(getBaseContext(), level.class);
                startActivity(goCategory); //selecting a category
                return;
            }
        });

        //Back to Replay Button
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        // Restarts with a fresh instance built from the same intent.
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();

                //Restart the game
                startActivity(getIntent());

                return;
            }
        });
    }

    //Show game completed
    private void showGameCompleted(){

        //Disable all buttons
        pauseButton.setEnabled(false);
        // Disabling the pause button here is what makes onBackPressed return early on the result
        // screen.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        //Rotate Flower Animation
        flowerImage.startAnimation(flowerRotatingAnimation);

        //Pause game timer
        gameTimer.cancel();

        //Show game completed layout
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        // Completed pop-up; the flower rotation was started just before it appears.
        gameCompletedLayout.setVisibility(View.VISIBLE);


        //Display stars result card
        completedStar1 =  findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        //print out stars in result card
        switch (correctCount)
        {
            // The star count follows correctCount. Three correct lights only the middle star and
            // plays the cheer sound; four lights the left and middle stars; five lights all three.
            // Four and five play the win sound.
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

            // Any other count shows three blank stars and plays no sound.
            default:
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }

        //Correct Count Title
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

        // Must come before the preference writes below, because it sets usedTimeString, which is
        // saved as Mul_Level6_UsedTime.
        updateUsedTime();

        //Back to Category Button
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                Intent goCategory = new Intent(getBaseContext(), level.class);
                startActivity(goCategory); //selecting a category
                return;
            }
        });

        //Back to Replay Button
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();

                //Restart game
                startActivity(getIntent());

                return;
            }
        });

        //Next Level Button
        completedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Opens the multiplication level-selection screen rather than a particular next level.
        completedNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();

                //Change to Next Level
                Intent goLevel = new Intent(getBaseContext(), com.dalbera.mathking.level_selection_multiplication.class);
                startActivity(goLevel); //selecting a category
                return;
            }
        });

        //Level total score: remaining milliseconds plus correct answers
        int levelTotalScore = (int) remainingMillis+correctCount;

        //Get SharedPreferences && Store Data
        sharedPreferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // The total is remainingMillis plus correctCount, so the time left outweighs the answers.
        // For example, 30000 ms left and 4 correct give 30004. Each value is written with its own
        // edit and apply, and all three keys are overwritten on every completion, not only on a
        // better score.
        sharedPreferences.edit().putInt("Mul_Level6", correctCount).apply();
        sharedPreferences.edit().putInt("Mul_Level6_Total", levelTotalScore).apply();
        sharedPreferences.edit().putString("Mul_Level6_UsedTime", usedTimeString).apply();

    }

    /**
     * Chooses the result once currentQuestion reaches 6: 3 to 5 correct completes the level and 0
     * to 2 fails it. The ranges do not overlap, so exactly one pop-up appears. Example: 3 correct
     * and 2 wrong completes with one star.
     */
    private void checkGameEnd(){

        // Scenarios: correct >=3
        if (correctCount >= 3) {
            //Show game completion level, need to disable all answer buttons, no unanswered questions
            answerButton1.setEnabled(false);
            // Both branches leave the buttons disabled with default backgrounds before their
            // pop-up is shown.
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //Show the game completion layout
            showGameCompleted();
        }

        //Scenarios: correct <=2
        if (correctCount <= 2) {

            //Show game failed level, need to disable all answer buttons, no unanswered questions
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //Show the game failed layout
            showGameFailed();
        }
    }


    //Start timer
    private void startGameTimer(){

        //Start timer
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            // The countdown starts from remainingMillis, not from 80 s, so a timer built on resume
            // continues where the pause left off. It ticks every 10 ms.
            @Override
            public void onTick(long millisUntilFinished) {

                // Saving each tick's value is what lets the pause pop-up, the used time and the
                // score read the time left.
                remainingMillis = millisUntilFinished;
                // Dividing by 800 maps 80000 ms to 100 and 40000 ms to 50, so the bar shrinks in a
                // straight line towards 0 over the level.
                int progress = (int) (millisUntilFinished/800);

                // Splits whole seconds into minutes and seconds; for example, 75300 ms is 1 minute
                // and 15 seconds.
                int minutes = ((int)remainingMillis/1000)/60;
                long seconds =  ((int)remainingMillis/1000) % 60;

                //Warning notifications
                if((minutes==0 && seconds==18 || minutes==0 && seconds==14 || minutes==0 && seconds==10 || minutes==0 && seconds==6 || minutes==0 && seconds==2) && seconds!=lastWarningSecond) {
                    // Warnings sound at 18, 14, 10, 6 and 2 seconds left. Many 10 ms ticks fall
                    // within the same second, and lastWarningSecond limits each warning to one
                    // play. The field survives a pause, so a warning already played is not
                    // repeated on resume.
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                // Moves the bar on every tick to the value computed above.
                progressBar.setProgress(progress);
            }

            // Runs only if the countdown reaches zero without being cancelled; pausing, failing
            // and completing all cancel it first.
            @Override
            public void onFinish() {

                //TIME OUT NOTIFICATION
                playSound(gameOverSoundKey);

                //Disable pause button
                pauseButton.setEnabled(false);
                // From here on, a pending 2 s advance only sets questionDeferred. With the pause
                // button disabled, the resume path can no longer replay it, so the time-out pop-up
                // stays the last screen.
                gameTimedOut = true;

                //Disable all buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //Show the game time out level, need to disable all answer buttons, no unanswered questions
                timeOutLayout = findViewById(R.id.gameTimeOut);
                // Time-out pop-up. Neither the score nor the used time is written on this path.
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                // Finishes this activity and opens the level class as a new activity.
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSoundKey);
                        finish();
                        Intent goCategory = new Intent(getBaseContext(), com.dalbera.mathking.level.class);
                        startActivity(goCategory); //selecting a category
                        return;
                    }
                });


                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                // Replays the level from a fresh instance of the same intent, which restarts the
                // full 80 s countdown.
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent()); //restart the current level
                        return;
                    }
                });

                //Refresh the life icons
                updateLifeIcons();

                // The last onTick can leave a small positive remainder, so the bar is set to 0
                // directly. remainingMillis keeps that last tick value.
                progressBar.setProgress(0);

            }
        }.start();
    }

    //Update Time
    private void updateUsedTime(){

        //Show time used.
        long levelUsedMillis=80000-remainingMillis;
        // The used time is 80000 minus remainingMillis, so this literal has to match the starting
        // value of remainingMillis. For example, 52500 ms left gives 27500 ms used, 27 s, shown as
        // 00:27.
        int levelUsedSeconds = (int) levelUsedMillis/1000;
        int levelUsedMinutes =  levelUsedSeconds/60;
        levelUsedSeconds = levelUsedSeconds % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", levelUsedMinutes, levelUsedSeconds);
        // Writes both the failed and the completed time labels, whichever pop-up is showing.
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    //Change the life icons color according to the question status
    //Question Status   //0 = default  //1 = correct //2 = wrong
    final void updateLifeIcons(){

        //question 1
        if(question1Status == 1) { //0 = default  //1 = correct //2 = wrong
            // Each question's three icons get the same drawable: the correct one for status 1, the
            // incorrect one for 2, and the plain life icon otherwise. All five questions are
            // redrawn on every call, so untouched questions keep the plain icon.
            question1LifeA.setBackgroundResource(R.drawable.life_correct);
            question1LifeB.setBackgroundResource(R.drawable.life_correct);
            question1LifeC.setBackgroundResource(R.drawable.life_correct);
        }
        else if(question1Status == 2){ //0 = default  //1 = correct //2 = wrong
            question1LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question1LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question1LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }
        else { //0 = default  //1 = correct //2 = wrong
            question1LifeA.setBackgroundResource(R.drawable.life);
            question1LifeB.setBackgroundResource(R.drawable.life);
            question1LifeC.setBackgroundResource(R.drawable.life);
        }

        //question 2
        if(question2Status == 1) { //1 = correct //2 = wrong
            question2LifeA.setBackgroundResource(R.drawable.life_correct);
            question2LifeB.setBackgroundResource(R.drawable.life_correct);
            question2LifeC.setBackgroundResource(R.drawable.life_correct);
        }
        else if(question2Status == 2){ //1 = correct //2 = wrong
            question2LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question2LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question2LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }
        else { //0 = default
            question2LifeA.setBackgroundResource(R.drawable.life);
            question2LifeB.setBackgroundResource(R.drawable.life);
            question2LifeC.setBackgroundResource(R.drawable.life);
        }

        //question 3
        if(question3Status == 1) { //1 = correct //2 = wrong
            question3LifeA.setBackgroundResource(R.drawable.life_correct);
            question3LifeB.setBackgroundResource(R.drawable.life_correct);
            question3LifeC.setBackgroundResource(R.drawable.life_correct);
        }
        else if(question3Status == 2){ //1 = correct //2 = wrong
            question3LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question3LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question3LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }
        else { //0 = default
            question3LifeA.setBackgroundResource(R.drawable.life);
            question3LifeB.setBackgroundResource(R.drawable.life);
            question3LifeC.setBackgroundResource(R.drawable.life);
        }

        //question 4
        if(question4Status == 1) { //1 = correct //2 = wrong
            question4LifeA.setBackgroundResource(R.drawable.life_correct);
            question4LifeB.setBackgroundResource(R.drawable.life_correct);
            question4LifeC.setBackgroundResource(R.drawable.life_correct);
        }
        else if(question4Status == 2){ //1 = correct //2 = wrong
            question4LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question4LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question4LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }
        else { //0 = default
            question4LifeA.setBackgroundResource(R.drawable.life);
            question4LifeB.setBackgroundResource(R.drawable.life);
            question4LifeC.setBackgroundResource(R.drawable.life);
        }


        //question 5
        if(question5Status == 1) { //1 = correct //2 = wrong
            question5LifeA.setBackgroundResource(R.drawable.life_correct);
            question5LifeB.setBackgroundResource(R.drawable.life_correct);
            question5LifeC.setBackgroundResource(R.drawable.life_correct);
        }
        else if(question5Status == 2){ //1 = correct //2 = wrong
            question5LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question5LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question5LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }
        else { //0 = default
            question5LifeA.setBackgroundResource(R.drawable.life);
            question5LifeB.setBackgroundResource(R.drawable.life);
            question5LifeC.setBackgroundResource(R.drawable.life);
        }
    }

    //set system ui to screen display size and disapper any time.
    private void hideSystemUi() {

        // Requests immersive sticky mode with the status and navigation bars hidden, while the
        // layout flags keep the content sized as if the bars were absent. Applied from onCreate
        // and onResume.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }


    //Play Sounds
    protected  final void playSound(String sound){

        // Only one MediaPlayer is kept. The previous one is reset and released before a new one is
        // created, so a new sound cuts off any sound still playing.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // All keys differ, so at most one of these branches creates a player.
        if (sound.equals(clickSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.click);
        }

        if (sound.equals(failSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.fail_buzzer);
        }

        if (sound.equals(correctSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.yousogood);
        }

        if (sound.equals(winSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.win_sound);
        }

        if (sound.equals(oneStarSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.kid_cheerring);
        }

        if (sound.equals(timeUpSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.time_up);
        }

        if (sound.equals(gameOverSoundKey)){
            mediaPlayer = MediaPlayer.create(multiplication_6.this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot prepare the resource, so start() is
        // guarded.
        if(mediaPlayer!=null){
            mediaPlayer.start();
        }

    }

    /**
     * Back does not leave the screen. It pauses the same way the pause button does, including the
     * flag, so the next pause-button press resumes. Once the game has ended the pause button is
     * disabled and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) return;

        //Show the paused mode, need to disable all answer buttons, no unanswered questions
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);

        //pause the game, storing the remaining time
        gameTimer.cancel();
        // Unlike the pause button, Back does not check gamePausedFlag. Pressing Back while already
        // paused repeats these steps and leaves the flag at 1.
        showPausedState();
        gamePausedFlag=1;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Lock to portrait, except on API 26
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The requested orientation is left unspecified on API level 26 alone. Every other
            // level locks to portrait, allowing either way up through the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }


        // The layout must be set before any findViewById call below.
        setContentView(R.layout.multiplication_6);

        //setSystemUiVisibility
        hideSystemUi();

        // The game font is loaded once and applied to the text views here and to each pop-up's
        // labels when it is shown.
        typeface =ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Get Sharepreference for KEY_NAME
        userPreferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        String key_pass = userPreferences.getString("KEY_NAME","");

        //------------------->ADMOB
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        // Ads load unless KEY_NAME in USER_PREF is exactly BUY.
        if(key_pass.equals("BUY")) adView.setVisibility(View.GONE);
        else adView.loadAd(adRequest);

        //<!--------Life-------->
        question1LifeA = findViewById(R.id.life_1);
        question2LifeA = findViewById(R.id.life_2);
        question3LifeA = findViewById(R.id.life_3);
        question4LifeA = findViewById(R.id.life_4);
        question5LifeA = findViewById(R.id.life_5);

        question1LifeB = findViewById(R.id.life1);
        question2LifeB = findViewById(R.id.life2);
        question3LifeB = findViewById(R.id.life3);
        question4LifeB = findViewById(R.id.life4);
        question5LifeB = findViewById(R.id.life5);

        question1LifeC = findViewById(R.id.life01);
        question2LifeC = findViewById(R.id.life02);
        question3LifeC = findViewById(R.id.life03);
        question4LifeC = findViewById(R.id.life04);
        question5LifeC = findViewById(R.id.life05);


        //<!--------Progress Bar-------->
        progressBar = findViewById(R.id.progressbar);
        // Started before the remaining views are looked up. CountDownTimer delivers onTick and
        // onFinish through the main thread's message queue, so they cannot run before onCreate
        // returns and pauseButton and the answer buttons are assigned.
        startGameTimer();

        //<!--------Pause Button-------->
        pauseButton = findViewById(R.id.pause);
        // Toggles on gamePausedFlag: 1 means paused, so a press resumes; 0 means running, so a
        // press pauses.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playSound(clickSoundKey);

                if(gamePausedFlag==1){
                    //Show the pause icon again
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                    //startTimer again
                    startGameTimer();
                    // startGameTimer continues from the remainingMillis saved by the last tick
                    // before the pause.
                    pausedLayout.setVisibility(View.GONE);

                    //undisable all buttons, unless the question on screen is already answered
                    if (!isCurrentQuestionAnswered()) {
                        // If the pause fell inside the 2 s wait after an answer, the status is
                        // already nonzero. The buttons then stay locked until the pending advance
                        // shows the next question.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }


                    // Cleared before the deferred call below, otherwise showCurrentQuestion would
                    // defer it again.
                    gamePausedFlag=0;

                    //Show a question that was held back during the pause
                    if (questionDeferred) {
                        // Set only when the 2 s advance fired during the pause. currentQuestion
                        // was already raised then, so this call shows that question or, at 6, the
                        // result screen.
                        questionDeferred = false;
                        showCurrentQuestion();
                    }

                }
                else {
                    //Show the paused mode, need to disable all answer buttons, no unanswered questions
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);

                    //pause the game, storing the remaining time
                    gameTimer.cancel();
                    // The timer is cancelled before showPausedState, so the time shown matches the
                    // frozen remainingMillis.
                    showPausedState();
                    gamePausedFlag=1;
                }
                return;
            }
        });

        //<!--------Used Time-------->
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        // Looked up here even though it belongs to the completed pop-up, because updateUsedTime
        // writes to it on the failed path too.
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        //<!----------Rotating Flowers Animation------->
        flowerRotatingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        //<!----------Sliding Up/Down Animations------->
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Both slide animations must be loaded before the first question, which starts
        // slideDownAnimation.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        //<!--------Operation Items-------->
         operand1Text= findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

         operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

         resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);

        plusSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        plusSymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        //<!--------Answer Items-------->
         answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Black text shadow with radius 6, offset 0 horizontally and 2 downwards.
        answerButton1.setShadowLayer(6,0,2,Color.BLACK);

         answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0,2,Color.BLACK);

         answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0,2,Color.BLACK);

         // This is the last view lookup. Every view and animation that generateQuestion uses must
         // be assigned before currentQuestion is set to 1 and the first question is shown below.
         answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0,2,Color.BLACK);

        //Set the starting Level
        currentQuestion=1;

        //Show the first question
        showCurrentQuestion();
    }

    //Admob 01 - onPause
    @Override
    public void onPause() {
        // Only the ad is paused here. The game countdown keeps running while the activity is in
        // the background.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    //Admob 02 - onResume
    @Override
    public void onResume() {
        // Reapplies the immersive flags when the activity returns to the foreground, then resumes
        // the ad.
        super.onResume();

        //setSystemUiVisibility
        hideSystemUi();

        if (adView != null) {
            adView.resume();
        }
    }

    //Admob 03 - onDestroy
    @Override
    public void onDestroy() {
        // Timer.cancel discards the pending 1.7 s and 2 s tasks, so none of them posts work to a
        // destroyed activity. The player is released and nulled so that playSound's null check
        // sees it gone.
        if (adView != null) {
            adView.destroy();
        }
        // gameTimer is always assigned in onCreate, so it is non-null here.
        gameTimer.cancel();
        delayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The final setSystemUiVisibility call replaces the flags that hideSystemUi set, leaving
        // immersive sticky with hidden navigation. FLAG_FULLSCREEN on the window keeps the status
        // bar hidden.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }
}
