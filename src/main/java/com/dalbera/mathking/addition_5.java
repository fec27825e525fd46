/*
 * Runs one timed round of five addition questions with an 80-second limit, scores each answer, and
 * stores the result in shared preferences when at least three answers are correct. onCreate binds
 * the views, starts the countdown and calls prepareQuestion for question 1. prepareQuestion resets
 * the answer pad and calls generateQuestion, which draws a sum, shuffles four choices onto the
 * buttons and installs click listeners tied to that question. Each tap records the result,
 * repaints the life icons and schedules the next prepareQuestion on answerTimer 2 s later; once
 * the fifth is answered, showFinalResult runs. The countdown, the pause button and the back key
 * share totalTimeMillis and pausedState: pausing cancels the timer and resuming builds a new one
 * from the time left. A disabled pause button marks the round as over, and prepareQuestion and
 * onBackPressed both check it first.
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
 * Holds the whole round's state in instance fields that the anonymous listeners and timer tasks
 * below read and write directly. The answerTimer tasks pass their work to the main thread through
 * runOnUiThread before touching views or fields, and the CountDownTimer callbacks run there too.
 */
public class addition_5 extends AppCompatActivity {


    //Practice on 5 questions and complete it within 1 minutes and 20 seconds


    //MySharedPreference
    SharedPreferences prefs;

    //Setting the font for the game
    Typeface typeface;

    //System sound
    MediaPlayer mediaPlayer = null;
    /**
     * Sound keys passed to playSound, which compares its argument with each of these fields by
     * equals to pick a raw resource. The text is never shown, so what matters is that the seven
     * values differ; if two were equal, the earlier branch in playSound would always win.
     */
    String clickSound = "click!";
    String failedSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    // Flower image animation control
    ImageView flowerImage;
    /**
     * Loaded in onCreate and started only by showGameCompleted, on flowerImage.
     */
    Animation flowerRotatingAnimation;

    // Slide up and slide down animation control
    Animation slideUpAnimation;
    /**
     * Each is shared by all five operation views. generateQuestion starts slideDown on every new
     * question, and the answer listeners start slideUp 1.7 s after a tap, 300 ms before the next
     * question slides in.
     */
    Animation slideDownAnimation;

    //Question and answers
    int firstOperand;
    /**
     * Set by generateQuestion for the current question and read by the click listeners. They are
     * replaced on each question, while each listener's captured answers array and order list stay
     * tied to the question that created them.
     */
    int secondOperand;
    int correctAnswer;
    /**
     * Wrong choices placed next to the sum. For every sum generateQuestion can draw they are
     * correctAnswer - 1, + 1 and + 2, so all four choices differ; the listeners rely on this when
     * they find the correct button by its value.
     */
    int decoyAnswer1;
    int decoyAnswer2;
    int decoyAnswer3;
    /**
     * Static, so every instance of this activity shares these two generators, including a new
     * instance started by replay; each draws one operand.
     */
    private static Random firstOperandRandom = new Random();
    private static Random secondOperandRandom = new Random();


    //Progress Bar to show the remaining time and paused
    ProgressBar progressBar;

    //Setting the game board
    private CountDownTimer countDownTimer;
    /**
     * Starts as the limit and is overwritten on every tick with the time left, so after the first
     * tick it means the remaining time. startCountdown on resume, the pause menu, updateUsedTime
     * and the saved score all read it.
     */
    private long totalTimeMillis = 80000; // 1 minutes and 20 seconds
    /**
     * 1 while the pause menu is up (set by the pause button or the back key), 0 while playing.
     * prepareQuestion defers the next question while it is 1, and the pause button uses it to
     * choose between pausing and resuming.
     */
    private int pausedState = 0;
    /**
     * Set when the next question came due while paused; the pause button shows it on resume.
     */
    private boolean questionPending = false;
    /**
     * The warning second the time-up sound last started at, -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the delayed tasks of every answer on one thread; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    //Question Number
    int questionNumber;

    //Game Operation
    //Where user's input will show
    TextView operand1Text ;
    TextView operand2Text ;
    TextView answerText ;
    TextView plusSymbolText ;
    TextView equalSymbolText ;

    //Question number
    TextView levelCountText;

    /**
     * Only given the font here; nothing in this class sets its text.
     */
    TextView levelCountTotalText;

    //Answer button
    Button answer1Button;
    /**
     * generateQuestion replaces the click listener of each of the four buttons on every question,
     * so a listener only ever grades against the answers and order of its own question.
     */
    Button answer2Button;
    Button answer3Button;
    Button answer4Button;

    //Correct and incorrect result
    int correctCount = 0;
    /**
     * incorrectCount only feeds the result screens, while correctCount decides pass or fail, the
     * stars and the saved score.
     */
    int incorrectCount = 0;

    //Result after practice the questions
    int totalQuestions = 5;
    /**
     * Outcome of question n, read by updateLifeIndicators and by the resume check in the pause
     * button: 0 not yet answered, 1 correct, 2 wrong. totalQuestions only decides when
     * prepareQuestion calls showFinalResult; the per-question branches and these five fields are
     * fixed at five.
     */
    int question1Result = 0;
    int question2Result = 0;
    int question3Result = 0;
    int question4Result = 0;
    int question5Result = 0;

    //Top Menu Buttons
    ImageButton exitButton;
    ImageButton okButton;
    /**
     * Its enabled state doubles as the round-running flag. showGameFailed, showGameCompleted and
     * the countdown's onFinish disable it, after which prepareQuestion and onBackPressed return at
     * once.
     */
    ImageButton pauseButton;

    //Time characteristic
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    /**
     * Filled by updateUsedTime, which writes the same text to completedUsedTimeText, so either
     * result screen shows it.
     */
    TextView usedTimeText;

    //Left side life indicator
    ImageView lifeSlot1a;
    /**
     * Three rows of five life icons (a, b, c). updateLifeIndicators paints slot n of every row
     * from questionNResult, so the rows always show the same state.
     */
    ImageView lifeSlot2a;
    ImageView lifeSlot3a;
    ImageView lifeSlot4a;
    ImageView lifeSlot5a;

    //Right side life indicator
    ImageView lifeSlot1b;
    ImageView lifeSlot2b;
    ImageView lifeSlot3b;
    ImageView lifeSlot4b;
    ImageView lifeSlot5b;

    //Top side life indicator
    ImageView lifeSlot1c;
    ImageView lifeSlot2c;
    ImageView lifeSlot3c;
    ImageView lifeSlot4c;
    ImageView lifeSlot5c;

    //Dialog Control for game Paused
    LinearLayout pausedLayout;
    /**
     * Looked up and wired again each time showPauseMenu runs.
     */
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;

    //Dea with the time out event
    TextView timeOutTitle;
    /**
     * Bound inside the countdown's onFinish, only once the time has run out.
     */
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    LinearLayout timeOutLayout;

    //Dealing with the game failed after complete the questions
    LinearLayout gameFailedLayout;
    TextView gameFailedCorrectTitle;
    TextView gameFailedCorrectScore;
    TextView gameFailedIncorrectTitle;
    TextView gameFailedIncorrectScore;
    ImageButton gameFailedCategoryButton;
    ImageButton gameFailedReplayButton;

    //Dealing with the game completed after complete the questions
    LinearLayout gameCompletedLayout;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    /**
     * Star images whose filled or blank drawables showGameCompleted picks from correctCount.
     */
    ImageView completedStar1;
    ImageView completedStar2;
    ImageView completedStar3;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton completedNextLevelButton;

    //Checking the result
    String usedTime;

    /**
     * Draws a new sum, lays the four choices on the buttons in random order and installs the click
     * listeners for this question. prepareQuestion calls it only for questionNumber 1 to 5, after
     * it has re-enabled the pad and reset the button backgrounds.
     */
    private void generateQuestion() {

        //Generate and Assign the question
        firstOperand = firstOperandRandom.nextInt(29) + 1;
        secondOperand = secondOperandRandom.nextInt(29) + 1;
        correctAnswer = firstOperand + secondOperand;

        //Generate and assign the answers
        if (correctAnswer == 0){
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;
        }else if(correctAnswer == 1){
            decoyAnswer1 = 2;
            decoyAnswer2 = 3;
            decoyAnswer3 = 4;
        }else {
            // Decoys sit around the sum: for 19 they are 18, 20 and 21, so none can equal the
            // correct answer or each other.
            decoyAnswer1 = correctAnswer - 1;
            decoyAnswer2 = correctAnswer + 1;
            decoyAnswer3 = correctAnswer + 2;
        }

        //Setting the operation display
        operand1Text.setText(String.valueOf( firstOperand));
        operand2Text.setText(String.valueOf( secondOperand) );

        //Show the current level count
        levelCountText.setText(String.valueOf(questionNumber));

        //Randomly assign the answer to each button
        //Create an array store candidate answer
        final int[] answers = new int[]{correctAnswer, decoyAnswer1, decoyAnswer2, decoyAnswer3};
        //create array list to store shuffled indexes
        final ArrayList<Integer> order  = new ArrayList<>();
        //Create Random class object to optain random numbers
        Random r = new Random();
        //make a loop until array list contain 4 values
        //flag to make sure to have correct answer in order list
        boolean containAnswer = false;
        // Draws indices 0 to 3 and keeps each one the first time it appears; the loop ends only
        // when order holds all four indices, in random sequence. Since the four values differ,
        // only index 0 holds correctAnswer.
        while(order.size()<=3){

            int random1= r.nextInt(4);
            if(!order.contains(random1)){

                if (answers[random1] == correctAnswer) {
                    if (!containAnswer) {
                        order.add(random1);
                        containAnswer = true;
                    }
                }else{
                order.add(random1);}
            }

        }
        if(!containAnswer){

            order.set(r.nextInt(order.size()), 0);

        }
        // Button k shows answers[order.get(k)]. With answers {19, 18, 20, 21} and order [2, 0, 3,
        // 1] the buttons read 20, 19, 21, 18, so the second button holds the sum.
        answer1Button.setText(String.valueOf( answers[order.get(0)]));
        answer2Button.setText(String.valueOf( answers[order.get(1)]));
        answer3Button.setText(String.valueOf( answers[order.get(2)]));
        answer4Button.setText( String.valueOf(answers[order.get(3)]));

        //Slide Down animation of the game
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        answerText.startAnimation(slideDownAnimation);
        plusSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        //Setup answer button click event listener
        answer1Button.setOnClickListener(new View.OnClickListener() {

            // Grades a tap on button 1 against the answers and order captured from the question
            // that installed this listener; the correct test holds exactly when this button's
            // label equals correctAnswer. Buttons 2 to 4 below repeat the same steps for their own
            // slot.
            @Override
            public void onClick(View v) {
                //Check if the answer is correct
                if (correctAnswer == answers[order.get(0)]) {
                    playSound(correctSound);
                    // The sum is written into the answer slot only on a correct tap; a wrong tap
                    // leaves the question mark set by prepareQuestion.
                    answerText.setText(String.valueOf(correctAnswer));
                    answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Stores 1 under the current question, which the life icons and the pause
                    // button's resume check read.
                    if (questionNumber == 1){
                        question1Result = 1;
                    }
                    if (questionNumber == 2){
                        question2Result = 1;
                    }
                    if (questionNumber == 3){
                        question3Result = 1;
                    }
                    if (questionNumber == 4){
                        question4Result = 1;
                    }
                    if (questionNumber == 5){
                        question5Result = 1;
                    }
                } else {
                    playSound(failedSound);
                    answer1Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a miss the listener finds the correct button by parsing each other label
                    // back to an int and comparing it with correctAnswer; the labels hold the
                    // numbers generateQuestion wrote with String.valueOf.
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // Counted and stored as 2 under the current question, so the slot turns to
                    // life_incorrect at the next repaint just below.
                    incorrectCount++;
                    if (questionNumber == 1){
                        question1Result = 2;
                    }
                    if (questionNumber == 2){
                        question2Result = 2;
                    }
                    if (questionNumber == 3){
                        question3Result = 2;
                    }
                    if (questionNumber == 4){
                        question4Result = 2;
                    }
                    if (questionNumber == 5){
                        question5Result = 2;
                    }

                }

                //Disable the answer button
                answer1Button.setEnabled(false);
                // With all four buttons disabled a question takes only one answer; prepareQuestion
                // enables them again for the next question, and the resume branch of the pause
                // button leaves them off while this answer's hand-off is pending.
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                //Indicate the life
                updateLifeIndicators();

                //Move on to the next question after the answer is shown
                answerTimer.schedule(new TimerTask() {

                    // Runs on answerTimer's own thread 2 s after the tap, so it hands its work to
                    // the main thread. There questionNumber is advanced before prepareQuestion,
                    // which shows the next question, defers it while paused, shows the final
                    // result after the fifth, or does nothing once the round has ended.
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;
                                prepareQuestion();

                            }
                        });
                    }
                }, 2000);

                //Set timer for slope up the answer pad
                answerTimer.schedule(new TimerTask() {

                    // Scheduled 300 ms before the next question, so the operation slides out
                    // before generateQuestion slides the new one in.
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //Game Operation Slope Up animation
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                plusSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);



                            }
                        });
                    }
                }, 1700);

            }
        });
        answer2Button.setOnClickListener(new View.OnClickListener() {

            // Same grading as button 1, for the second slot; on a miss it checks buttons 1, 3 and
            // 4 for the sum.
            @Override
            public void onClick(View v) {
                //Check if the answer is correct
                if (correctAnswer == answers[order.get(1)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1){
                        question1Result = 1;
                    }
                    if (questionNumber == 2){
                        question2Result = 1;
                    }
                    if (questionNumber == 3){
                        question3Result = 1;
                    }
                    if (questionNumber == 4){
                        question4Result = 1;
                    }
                    if (questionNumber == 5){
                        question5Result = 1;
                    }
                } else {
                    playSound(failedSound);
                    answer2Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1){
                        question1Result = 2;
                    }
                    if (questionNumber == 2){
                        question2Result = 2;
                    }
                    if (questionNumber == 3){
                        question3Result = 2;
                    }
                    if (questionNumber == 4){
                        question4Result = 2;
                    }
                    if (questionNumber == 5){
                        question5Result = 2;
                    }
                }

                //Disable the answer button
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                //Indicate the life
                updateLifeIndicators();

                //Move on to the next question after the answer is shown
                answerTimer.schedule(new TimerTask() {

                    // Same 2 s hand-off to prepareQuestion as for button 1.
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;

                                prepareQuestion();

                            }
                        });
                    }
                }, 2000);

                //Set timer for slope up the answer pad
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //Game Operation Slope Up animation
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                plusSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);

            }
        });
        answer3Button.setOnClickListener(new View.OnClickListener() {

            // Same grading as button 1, for the third slot; on a miss it checks buttons 1, 2 and 4
            // for the sum.
            @Override
            public void onClick(View v) {
                //Check if the answer is correct
                if (correctAnswer == answers[order.get(2)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1){
                        question1Result = 1;
                    }
                    if (questionNumber == 2){
                        question2Result = 1;
                    }
                    if (questionNumber == 3){
                        question3Result = 1;
                    }
                    if (questionNumber == 4){
                        question4Result = 1;
                    }
                    if (questionNumber == 5){
                        question5Result = 1;
                    }
                } else {
                    playSound(failedSound);
                    answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1){
                        question1Result = 2;
                    }
                    if (questionNumber == 2){
                        question2Result = 2;
                    }
                    if (questionNumber == 3){
                        question3Result = 2;
                    }
                    if (questionNumber == 4){
                        question4Result = 2;
                    }
                    if (questionNumber == 5){
                        question5Result = 2;
                    }
                }

                //Disable the answer button
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                //Indicate the life
                updateLifeIndicators();

                //Move on to the next question after the answer is shown
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;

                                prepareQuestion();

                            }
                        });
                    }
                }, 2000);

                //Set timer for slope up the answer pad
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //Game Operation Slope Up animation
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                plusSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });
        answer4Button.setOnClickListener(new View.OnClickListener() {

            // Same grading as button 1, for the fourth slot. On a miss it checks the others in the
            // order 1, 3, 2, which gives the same result, since only one label can equal the sum.
            @Override
            public void onClick(View v) {
                //Check if the answer is correct
                if (correctAnswer == answers[order.get(3)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1){
                        question1Result = 1;
                    }
                    if (questionNumber == 2){
                        question2Result = 1;
                    }
                    if (questionNumber == 3){
                        question3Result = 1;
                    }
                    if (questionNumber == 4){
                        question4Result = 1;
                    }
                    if (questionNumber == 5){
                        question5Result = 1;
                    }
                } else {
                    playSound(failedSound);
                    answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1){
                        question1Result = 2;
                    }
                    if (questionNumber == 2){
                        question2Result = 2;
                    }
                    if (questionNumber == 3){
                        question3Result = 2;
                    }
                    if (questionNumber == 4){
                        question4Result = 2;
                    }
                    if (questionNumber == 5){
                        question5Result = 2;
                    }
                }

                //Disable the answer button
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                //Indicate the life
                updateLifeIndicators();

                //Move on to the next question after the answer is shown
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;

                                prepareQuestion();

                            }
                        });
                    }
                }, 2000);

                //Set timer for slope up the answer pad
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //Game Operation Slope Up animation
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                plusSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

    }

    //Show the progression of the practice!
    private void prepareQuestion() {

        // While paused the question waits for resume; after the round has ended nothing is shown.
        if (pausedState == 1) {
            // The caller has already advanced questionNumber, so the pause button only has to call
            // prepareQuestion again on resume to show this question.
            questionPending = true;
            return;
        }
        // A disabled pause button means showGameFailed, showGameCompleted or the countdown's
        // onFinish has ended the round; a task scheduled before that must not bring the answer pad
        // back.
        if (!pauseButton.isEnabled()) {
            return;
        }

        //Question 1
        if (questionNumber == 1) {
            // Each of the five branches restores the question mark, re-enables the pad and puts
            // back the plain backgrounds that the last answer replaced with correct or incorrect
            // ones, then builds the question. The branches are identical apart from the number
            // they test.
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable the answer button
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);


            generateQuestion();
        }
        //Question 2
        if (questionNumber == 2) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable the answer button
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Question 3
        if (questionNumber == 3) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable the answer button
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Question 4
        if (questionNumber == 4) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable the answer button
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        //Question 5
        if (questionNumber == 5) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            //Enable the answer button
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }


        // questionNumber runs from 1 to 6; after the fifth answer it reaches 6, and the result
        // screen replaces a new question.
        if (questionNumber == totalQuestions + 1) {
            showFinalResult();
        }

    }

    /**
     * Opens the pause overlay: disables the pad, shows the time left, wires the overlay buttons
     * and repaints the life icons. The callers cancel the countdown before calling it and set
     * pausedState to 1 after it.
     */
    private void showPauseMenu() {

        //Disable the answer button
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // If the game is paused, show the game paused layout

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        // Show the game paused texts
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Show the total remaining time when the game is paused
        int remainMinutes = (int) ((totalTimeMillis / 1000) / 60);
        int remainSeconds = (int) ((totalTimeMillis / 1000) % 60);

        String remainTime = String.format(Locale.getDefault(), "%02d:%02d", remainMinutes, remainSeconds);
        remainingTimeText.setText(remainTime);

        //1. Exit button closes the pause dialog
        exitButton = findViewById(R.id.exitBtn);
        // Closing the overlay leaves pausedState at 1 and the timer stopped, so play resumes only
        // through the pause button, as the toast tells the user.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // If the user click the exit button, then close the pause dialog
                pausedLayout.setVisibility(View.GONE);

                // Remind the user to press play to start the game once the dialog is closed
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();


            }
        });

        //2.Direct back to the main menu of this category
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // The pause has already stopped the countdown, and cancelling it again does no harm.
        // finish() closes this screen and a new level activity is started in its place.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                //Stop the timer
                countDownTimer.cancel();

                // Back to the level page
                finish();

                Intent myIntent = new Intent(getBaseContext(), level.class);
                startActivity(myIntent);
            }

        });

        //3.Replay the level
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Restarts the level by finishing and starting the same intent that launched this
        // activity, which gives a new instance with every instance field at its start value.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Setup system sound
                playSound(clickSound);

                //Stop the timer
                countDownTimer.cancel();

                // Restart this level
                finish();
                startActivity(getIntent());
            }

        });

        // Repaints the life icons from the per-question results while the overlay is up.
        updateLifeIndicators();

    }

    /**
     * Ends a round with two or fewer correct answers. It stops input and the countdown, shows the
     * failed overlay with both counts and the used time, and wires its two exits; unlike
     * showGameCompleted it saves nothing to the preferences.
     */
    private void showGameFailed() {

        playSound(gameOverSound);

        //Disable the pause and answer button
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        //Stop the timer
        countDownTimer.cancel();

        //Show the layout for failed
        gameFailedLayout = findViewById(R.id.gameLevelFailed);

        gameFailedLayout.setVisibility(View.VISIBLE);

        //1. Correct answers
        gameFailedCorrectTitle = findViewById(R.id.correctTitle);
        gameFailedCorrectTitle.setTypeface(typeface);

        gameFailedCorrectScore = findViewById(R.id.correctScore);
        gameFailedCorrectScore.setTypeface(typeface);
        gameFailedCorrectScore.setText(String.valueOf(correctCount));

        //2.Incorrect answers
        gameFailedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        gameFailedIncorrectTitle.setTypeface(typeface);

        gameFailedIncorrectScore = findViewById(R.id.IncorrectScore);
        gameFailedIncorrectScore.setTypeface(typeface);
        gameFailedIncorrectScore.setText(String.valueOf(incorrectCount));

        //3.Calculate the used time to complete the level
        updateUsedTime();

        //4.Back to the main level of this category
        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Back to the level page
                finish();
                Intent myIntent = new Intent(getBaseContext(), level.class);
                startActivity(myIntent);

            }
        });

        //5.Replay the level
        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Restart this level
                finish();
                startActivity(getIntent());

            }
        });


    }

    /**
     * Ends a round with three or more correct answers. It stops input and the countdown, spins the
     * flower, fills the stars by score, shows the counts and used time, wires three exits and
     * saves the result to the preferences.
     */
    private void showGameCompleted() {

        //Disable the pause and answer button
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // Let the flower rotating
        flowerImage.startAnimation(flowerRotatingAnimation);

        //Stop the timer
        countDownTimer.cancel();

        //Show the game completed layout
        gameCompletedLayout = findViewById(R.id.gameCompleted);

        gameCompletedLayout.setVisibility(View.VISIBLE);

        //0. Determine the actually achieved stars
        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);


        // Stars by correctCount: 3 lights only the middle star and plays oneStarSound, 4 lights
        // left and middle, 5 lights all three; the last two play winSound.
        if (correctCount == 3) {
            playSound(oneStarSound);
            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSound);
            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSound);
            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        }


        //1. Correct answers
        completedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitle.setTypeface(typeface);

        completedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScore.setTypeface(typeface);
        completedCorrectScore.setText(String.valueOf(correctCount));

        //2.Incorrect answers
        completedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitle.setTypeface(typeface);

        completedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScore.setTypeface(typeface);
        completedIncorrectScore.setText(String.valueOf(incorrectCount));

        //3.Calculate the used time to complete the level
        updateUsedTime();

        //4.Back to the main level of this category
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Back to the level page
                finish();
                Intent myIntent = new Intent(getBaseContext(), level.class);
                startActivity(myIntent);

            }
        });

        //5.Replay the level
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Restart this level
                finish();
                startActivity(getIntent());

            }
        });

        //6.Go to the next level
        completedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Unlike the other exits, this one opens the addition level selection screen instead of
        // the level screen.
        completedNextLevelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Go to the addition level selection page
                finish();
                Intent myIntent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(myIntent);

            }
        });

        //7. Save the correct and incorrect results into sharedPreference prefs

        int totalScore = (int) totalTimeMillis + correctCount;
        // Each put opens its own editor and applies it separately; the three keys hold the correct
        // count, that combined score and the used-time text.
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);

        prefs.edit().putInt("Add_Level5",correctCount).apply();
        prefs.edit().putInt("Add_Level5_Total", totalScore).apply();
        prefs.edit().putString("Add_Level5_UsedTime", usedTime).apply();



    }

    /**
     * Called by prepareQuestion once questionNumber reaches 6. The two tests cover every count, so
     * exactly one of showGameCompleted (3 to 5 correct) and showGameFailed (0 to 2) runs.
     */
    private void showFinalResult() {

        // Three correct answers out of five is the pass mark; only this branch leads to the saved
        // result.
        if (correctCount >= 3) {

            //Disable the answer button
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);

            // Reset the answer panel button
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            showGameCompleted();
        }

        if (correctCount <= 2) {

            //Disable the answer button
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);

            // Reset the answer panel button
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            showGameFailed();
        }
    }


    /**
     * Builds a new CountDownTimer from whatever totalTimeMillis holds, ticking every 10 ms.
     * onCreate calls it with the full 80 s and the pause button calls it again on resume, which is
     * how a pause keeps the time left.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(totalTimeMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalTimeMillis = millisUntilFinished; // Update the milliseconds
                // 80,000 / 800 = 100, so the bar value falls from 100 to 0 over the full limit;
                // 40,000 ms left gives 50.
                int progress = (int) (millisUntilFinished / 800);

                // Computed from the value just stored; with an 80 s limit, minutes is 1 during the
                // first 20 s and 0 after, so the warnings can only fire in the last minute.
                int minutes = (int) ((totalTimeMillis / 1000) / 60);
                int seconds = (int) ((totalTimeMillis / 1000) % 60);

                //Warn the user at 18, 14, 10, 6 and 2 seconds left
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond){
                    // With a 10 ms tick the condition holds on every tick of that second, so
                    // lastWarningSecond lets only the first tick start the clip.
                    lastWarningSecond = seconds;
                    // playSound releases any clip still playing, so a warning cuts off a sound
                    // such as the answer feedback.
                    playSound(timeUpSound);
                }

                progressBar.setProgress(progress);
            }

            // Runs only when the timer was not cancelled first; the result screens and both pause
            // paths all cancel it, so reaching this means time ran out during play.
            @Override
            public void onFinish() {
                //Setup system sound
                playSound(gameOverSound);

                // If the time is up, show the time out dialog
                pauseButton.setEnabled(false);

                //Question and answer button disable
                //Disable the answer button
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // If the time spent out without user click the pause button, then the time is out
                timeOutLayout = findViewById(R.id.gameTimeOut);
                // The time-out overlay appears even while an answer's 2 s hand-off is pending;
                // that task's prepareQuestion then finds the pause button disabled and does
                // nothing.
                timeOutLayout.setVisibility(View.VISIBLE);

                //Showing the Game Time OUt
                timeOutTitle = findViewById(R.id.timeOut_Title);
                // The buttons below are wired only here, so the time-out overlay does nothing
                // useful unless this callback has run.
                timeOutTitle.setTypeface(typeface);

                //Back to the category
                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Setup system sound
                        playSound(clickSound);

                        //Close this screen
                        finish();

                        Intent myIntent = new Intent(getBaseContext(), level.class);
                        startActivity(myIntent);

                    }
                });

                //Back to replay
                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //Setup system sound
                        playSound(clickSound);

                        //Close this screen
                        finish();

                        // Starting the same intent after finish gives a new round with the full 80
                        // s, since totalTimeMillis starts again at its field value.
                        startActivity(getIntent());
                    }

                });

                //Updating the life left
                updateLifeIndicators();

                // The bar is set to 0 so it ends empty whatever value the last tick left.
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Derives the elapsed time as the 80,000 ms limit minus the time left: 33,400 ms left gives
     * 46,600 ms, truncated to 46 s and shown as 00:46. The limit is written out here because
     * totalTimeMillis by now holds the remaining time, so a new limit has to be changed in both
     * places.
     */
    private void updateUsedTime() {
        int usedTimeSeconds = (int) ((80000 - totalTimeMillis) / 1000);
        int usedTimeMinutes = usedTimeSeconds / 60;
        int usedTimeSecondsRemainder = usedTimeSeconds % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", usedTimeMinutes, usedTimeSecondsRemainder);
        // Writes to both the failed and the completed overlays' text views, so either result
        // screen can call this method.
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * Paints slot n of all three rows from questionNResult: 1 gives life_correct, 2 gives
     * life_incorrect and 0 the plain life icon. It is called after each answer, when pausing and
     * on time out, and repaints every slot each time, so it keeps no state between calls.
     */
    private void updateLifeIndicators() {
        if (question1Result == 1) {
            lifeSlot1a.setBackgroundResource(R.drawable.life_correct);
            lifeSlot1b.setBackgroundResource(R.drawable.life_correct);
            lifeSlot1c.setBackgroundResource(R.drawable.life_correct);
        } else if (question1Result == 2) {
            lifeSlot1a.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot1b.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot1c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot1a.setBackgroundResource(R.drawable.life);
            lifeSlot1b.setBackgroundResource(R.drawable.life);
            lifeSlot1c.setBackgroundResource(R.drawable.life);
        }

        if (question2Result == 1) {
            lifeSlot2a.setBackgroundResource(R.drawable.life_correct);
            lifeSlot2b.setBackgroundResource(R.drawable.life_correct);
            lifeSlot2c.setBackgroundResource(R.drawable.life_correct);
        } else if (question2Result == 2) {
            lifeSlot2a.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot2b.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot2c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot2a.setBackgroundResource(R.drawable.life);
            lifeSlot2b.setBackgroundResource(R.drawable.life);
            lifeSlot2c.setBackgroundResource(R.drawable.life);
        }

        if (question3Result == 1) {
            lifeSlot3a.setBackgroundResource(R.drawable.life_correct);
            lifeSlot3b.setBackgroundResource(R.drawable.life_correct);
            lifeSlot3c.setBackgroundResource(R.drawable.life_correct);
        } else if (question3Result == 2) {
            lifeSlot3a.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot3b.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot3c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot3a.setBackgroundResource(R.drawable.life);
            lifeSlot3b.setBackgroundResource(R.drawable.life);
            lifeSlot3c.setBackgroundResource(R.drawable.life);
        }

        if (question4Result == 1) {
            lifeSlot4a.setBackgroundResource(R.drawable.life_correct);
            lifeSlot4b.setBackgroundResource(R.drawable.life_correct);
            lifeSlot4c.setBackgroundResource(R.drawable.life_correct);
        } else if (question4Result == 2) {
            lifeSlot4a.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot4b.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot4c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot4a.setBackgroundResource(R.drawable.life);
            lifeSlot4b.setBackgroundResource(R.drawable.life);
            lifeSlot4c.setBackgroundResource(R.drawable.life);
        }

        if (question5Result == 1) {
            lifeSlot5a.setBackgroundResource(R.drawable.life_correct);
            lifeSlot5b.setBackgroundResource(R.drawable.life_correct);
            lifeSlot5c.setBackgroundResource(R.drawable.life_correct);
        } else if (question5Result == 2) {
            lifeSlot5a.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot5b.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot5c.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot5a.setBackgroundResource(R.drawable.life);
            lifeSlot5b.setBackgroundResource(R.drawable.life);
            lifeSlot5c.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Applied from onCreate, onResume and whenever the window regains focus.
     */
    private void hideSystemUi(){
        //Hide the status bar and the navigation bar in immersive sticky mode
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //Match the system sound to the user selected
    protected final void playSound(String sound) {
        // Only one MediaPlayer is kept: the previous clip is reset and released before the next
        // one is created, so a new sound cuts off the last, and players do not pile up.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Picks the raw resource by comparing the argument with the sound-key fields by value.
        if (sound.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if(sound.equals(failedSound)){
            mediaPlayer = MediaPlayer.create(this,R.raw.fail_buzzer);
        } else if(sound.equals(correctSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        }else if(sound.equals(winSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        }else if(sound.equals(oneStarSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        }else if(sound.equals(timeUpSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        }else if(sound.equals(gameOverSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot build a player, so start is skipped in
        // that case.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * Acts as a pause key. super.onBackPressed is never called, so the back key never leaves this
     * screen; the user leaves through the overlay buttons. Pressing it while already paused
     * cancels the stopped timer again and rebuilds the menu.
     */
    @Override
    public void onBackPressed() {

        // The round has ended, so there is nothing to pause
        if (!pauseButton.isEnabled()) {
            return;
        }

        //Remind the user to pause the game and make changes through the pausedLayout only
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);

        //Stop the timer
        countDownTimer.cancel();

        //Show the pause menu
        showPauseMenu();

        // Set after the menu is built, so the next tap on the pause button resumes.
        pausedState = 1;
    }


    /**
     * Binds the views, starts the countdown and shows question 1. The countdown starts before the
     * views it touches are found; CountDownTimer delivers its callbacks through the main thread's
     * message queue, so they run only after onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 no orientation is requested; on every other version the screen is held to
        // portrait, either way up, following the sensor.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }   else{
        // This line of code will set the screen of this activity to the portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.addition_5);

        //Hide the system bars on the activity window
        hideSystemUi();

        // Setting the the font for the game
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // All the life bar
        lifeSlot1a = findViewById(R.id.life_1);
        lifeSlot2a = findViewById(R.id.life_2);
        lifeSlot3a = findViewById(R.id.life_3);
        lifeSlot4a = findViewById(R.id.life_4);
        lifeSlot5a = findViewById(R.id.life_5);

        // Second and third rows use other id patterns, but updateLifeIndicators paints the three
        // rows alike.
        lifeSlot1b = findViewById(R.id.life1);
        lifeSlot2b = findViewById(R.id.life2);
        lifeSlot3b = findViewById(R.id.life3);
        lifeSlot4b = findViewById(R.id.life4);
        lifeSlot5b = findViewById(R.id.life5);

        lifeSlot1c = findViewById(R.id.life01);
        lifeSlot2c = findViewById(R.id.life02);
        lifeSlot3c = findViewById(R.id.life03);
        lifeSlot4c = findViewById(R.id.life04);
        lifeSlot5c = findViewById(R.id.life05);


        // Remaining time bar
        progressBar = findViewById(R.id.progressbar);


        //Count down timer
        startCountdown();

        //Top Menu
        pauseButton = findViewById(R.id.pause);
        // With pausedState 1 a tap resumes by starting a new timer from the remaining time and
        // re-enabling the pad if the question is not yet answered. With pausedState 0 it cancels
        // the timer and opens the pause menu.
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Setup system sound
                playSound(clickSound);

                // Start the the game
                // Update the time finished as well as the life remaining
                if (pausedState == 1) {
                    // Resume branch: the new timer starts from totalTimeMillis, the value the last
                    // tick stored before the pause.
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    //Continue start the count down timer
                    startCountdown();

                    pausedLayout.setVisibility(View.GONE);

                    //Enable the answer button, unless the question is answered and waits for the next
                    if (!(questionNumber == 1 && question1Result != 0 || questionNumber == 2 && question2Result != 0
                            || questionNumber == 3 && question3Result != 0 || questionNumber == 4 && question4Result != 0
                            || questionNumber == 5 && question5Result != 0)) {
                        // The pad stays disabled when the current question already has a result,
                        // that is while its 2 s hand-off is still pending. Pausing 1 s after
                        // answering question 3 leaves question3Result at 1 or 2, and the scheduled
                        // task brings the pad back when it runs.
                        answer1Button.setEnabled(true);
                        answer2Button.setEnabled(true);
                        answer3Button.setEnabled(true);
                        answer4Button.setEnabled(true);
                    }
                    // Cleared before any pending question is shown, so a second tap pauses again.
                    pausedState = 0;
                    // A question that came due during the pause is shown now; prepareQuestion sees
                    // pausedState 0 and goes ahead.
                    if (questionPending) {
                        questionPending = false;
                        prepareQuestion();
                    }


                } else {
                    //Recover the background image
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    //Stop the timer
                    countDownTimer.cancel();

                    //Show the pause menu
                    showPauseMenu();
                    // This pause branch matches onBackPressed apart from the click sound.
                    pausedState = 1;
                }


            }
        });

        //Show the time used to complete the game
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);


        //OK button close the layer
        okButton = findViewById(R.id.okBtn);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotatingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // The slide animations must be loaded before prepareQuestion below, because
        // generateQuestion starts slideDown on the operation views.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);


        //Where user's input will show
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

        answerText = findViewById(R.id.GameOperation_3);
        answerText.setTypeface(typeface);

        plusSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        plusSymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        //Question number
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // Answer pad
        answer1Button = findViewById(R.id.answer1);
        answer1Button.setTypeface(typeface);
        answer1Button.setShadowLayer(6, 0, 2, Color.BLACK);

        answer2Button = findViewById(R.id.answer2);
        answer2Button.setTypeface(typeface);
        answer2Button.setShadowLayer(6, 0, 2, Color.BLACK);

        answer3Button = findViewById(R.id.answer3);
        answer3Button.setTypeface(typeface);
        answer3Button.setShadowLayer(6, 0, 2, Color.BLACK);

        answer4Button = findViewById(R.id.answer4);
        answer4Button.setTypeface(typeface);
        answer4Button.setShadowLayer(6, 0, 2, Color.BLACK);

        // Every view and animation used by prepareQuestion is bound by now. questionNumber starts
        // at 1, not 0, to match the first branch in prepareQuestion.
        questionNumber = 1;
        prepareQuestion();

    }

    /**
     * Cancels the countdown, discards answerTimer's scheduled tasks and frees the media player. A
     * cancelled Timer cannot take new tasks, which fits, since a replay starts a new instance with
     * its own timer.
     */
    @Override
    public void onDestroy(){
        countDownTimer.cancel();
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        // Hides the bars again whenever this screen comes back to the foreground.
        super.onResume();
        //Hide the status bar of the device while resumption the app
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        // Only on gaining focus; losing focus changes nothing.
        if (hasFocus){
            //Hide the status bar of the device
            hideSystemUi();
            //Show the window in full screen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //Make the navigation bar translucent
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //Hide the nav bar in immersive sticky mode
            View decorView =getWindow().getDecorView();
            // setSystemUiVisibility replaces the flags that hideSystemUi set a moment earlier,
            // leaving only these two.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
