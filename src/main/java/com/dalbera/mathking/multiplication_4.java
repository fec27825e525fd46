/*
 * Runs one timed round of five questions in which the player sees a first factor and a product and
 * picks the missing second factor from four answer buttons. onCreate looks up the views, starts an
 * 80-second CountDownTimer and calls showQuestion. Each answer click records a per-question state,
 * then schedules a slide-out at 1.7 s and advanceAfterAnswer at 2 s on delayTimer;
 * advanceAfterAnswer steps currentQuestion through showQuestion until it reaches 6, where
 * checkRoundResult shows the completed or failed screen. The pause button and Back cancel the
 * timer but keep remainingMillis, a resume builds a new timer from it, and pausedFlag with
 * nextQuestionPending carries a question change that falls due during a pause. A time-out disables
 * the pause button, which stops further questions, and a completed round stores its count, a score
 * and the used time in SharedPreferences.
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
 * All round state lives in instance fields. Click listeners, CountDownTimer callbacks and
 * delayTimer tasks all read and write it on the main thread; the delayTimer tasks get there
 * through runOnUiThread.
 */
public class multiplication_4 extends AppCompatActivity {
    /**
     * Static, so both generators are shared by every instance of this activity and carry on across
     * a replay, which relaunches the activity as a new instance.
     */
    private static Random randomFirst = new Random();
    private static Random randomSecond = new Random();
    int firstFactor;
    int secondFactor;
    /**
     * The hidden factor the player must pick. generateQuestion sets it to secondFactor, and the
     * click listeners and the highlight of the right button compare against it.
     */
    int correctAnswer;
    /**
     * Distractors shown beside the right answer. generateQuestion picks them so that none equals
     * correctAnswer, which the shuffle loop needs in order to end.
     */
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;
    ImageView flowerImage;
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    /**
     * Three icons per question, in sets A, B and C. updateLifeIcons always gives all three icons
     * of a question the same image.
     */
    ImageView lifeIconGroup1A;
    ImageView lifeIconGroup2A;
    ImageView lifeIconGroup3A;
    ImageView lifeIconGroup4A;
    ImageView lifeIconGroup5A;
    ImageView lifeIconGroup1B;
    ImageView lifeIconGroup2B;
    ImageView lifeIconGroup3B;
    ImageView lifeIconGroup4B;
    ImageView lifeIconGroup5B;
    ImageView lifeIconGroup1C;
    ImageView lifeIconGroup2C;
    ImageView lifeIconGroup3C;
    ImageView lifeIconGroup4C;
    ImageView lifeIconGroup5C;
    /**
     * The buttons and layouts of the pause, time-out, failed and completed screens are looked up
     * when that screen is shown, not in onCreate.
     */
    ImageButton pauseButton;
    ImageButton backReplayFailedButton;
    ImageButton backCategoryPauseButton;
    ImageButton backReplayPauseButton;
    ImageButton backCategoryCompletedButton;
    ImageButton backReplayCompletedButton;
    ImageButton nextLevelButton;
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton exitButton;
    private CountDownTimer gameTimer;
    /**
     * Runs the delays after each answer; cancelled in onDestroy.
     */
    private final Timer delayTimer = new Timer();
    TextView remainingTimeView;
    TextView remainingTimeTitleView;
    TextView timeOutTitleView;
    TextView correctTitleView;
    TextView correctScoreView;
    TextView incorrectTitleView;
    TextView incorrectScoreView;
    TextView usedTimeView;
    TextView completedCorrectTitleView;
    TextView completedCorrectScoreView;
    TextView completedIncorrectTitleView;
    TextView completedIncorrectScoreView;
    TextView completedUsedTimeView;
    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;
    ProgressBar timeProgressBar;
    /**
     * mm:ss text built by updateUsedTime. showGameCompleted stores it, so it holds a value only
     * once a result screen has run updateUsedTime.
     */
    String usedTimeText;
    ImageButton backCategoryTimeOutButton;
    ImageButton backReplayTimeOutButton;
    ImageButton backCategoryFailedButton;
    SharedPreferences prefs;
    Typeface gameTypeface;
    TextView levelCountView;
    TextView levelCountTotalView;
    /**
     * Holds 1 to 5 while a question is shown; 6 makes showQuestion call checkRoundResult. Only
     * advanceAfterAnswer and the resume path increment it, one step per answered question.
     */
    int currentQuestion;
    TextView operand1View;
    TextView operand2View;
    TextView additionSymbolView;
    TextView equalSymbolView;
    TextView answerView;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Each answered question raises exactly one of these two counts, so together they never exceed
     * the number of answered questions.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int questionLimit = 5;
    /**
     * Milliseconds left of the 80-second round. Each tick overwrites it, so after a cancel it
     * keeps the last tick's value. startTimer uses it as the length of the next timer, and
     * pauseGame, updateUsedTime and the stored score read it.
     */
    private long remainingMillis = 80000;
    /**
     * 0 while the round runs, 1 while the paused screen is up. The pause listener toggles on it,
     * and advanceAfterAnswer holds the next question while it is 1.
     */
    private int pausedFlag = 0;
    /**
     * Set when the next question comes due while paused; the resume shows it. After a time-out,
     * which disables the pause button, the next question is dropped.
     */
    private boolean nextQuestionPending = false;
    /**
     * Per-question outcome: 0 unanswered, 1 correct, 2 incorrect. The click listeners set the
     * entry for currentQuestion, updateLifeIcons draws from them, and the resume path reads them
     * to decide whether the answer buttons come back.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    /**
     * At most one player is kept. playSound releases this one before creating the next, and
     * onDestroy releases the last one.
     */
    MediaPlayer soundPlayer = null;
    /**
     * Warning second the time-up sound last played for, -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * These strings serve only as keys. playSound matches them with equals to pick a raw resource,
     * so each must stay distinct from the others.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * generate random questions
     * determine .text of every question view: calculation views + answer buttons
     * handling user input and result validation
     */
    private void generateQuestion() {
        // nextInt(15) returns 0 to 14, so both factors run from 1 to 15 and the product from 1 to
        // 225.
        firstFactor = randomFirst.nextInt(15) + 1;
        secondFactor = randomSecond.nextInt(15) + 1;

        int product = firstFactor * secondFactor;
        // The player guesses the second factor. The screen shows firstFactor and the product, and
        // operand2View keeps the question mark set in showQuestion until a correct pick fills it
        // in.
        correctAnswer = secondFactor;
        if (correctAnswer == 0){
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        }else if (correctAnswer == 1){
            // With correctAnswer 1, one below would be 0, so 2, 3 and 4 are used instead.
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        }else {
            // For secondFactor 2 to 15 the distractors are one below, one above and two above. For
            // example, 7 gives 6, 8 and 9, none equal to 7 and none below 1.
            wrongAnswer1 = secondFactor - 1;
            wrongAnswer2 = secondFactor + 1;
            wrongAnswer3 = secondFactor + 2;
        }

        // Only the first factor and the product are written here; operand2View keeps its question
        // mark until a correct answer.
        operand1View.setText(String.valueOf(firstFactor));
        answerView.setText(String.valueOf(product));
        // The level counter shows the question number, 1 to 5.
        levelCountView.setText(String.valueOf(currentQuestion));

        // Index 0 is the right answer and 1 to 3 are the distractors; choiceOrder stores indices
        // into this array, not values. For example, options {7, 6, 8, 9} with choiceOrder [2, 0,
        // 3, 1] put 8, 7, 9, 6 on buttons 1 to 4.
        final int[] options = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};
        // The raw list holds boxed Integers, and the (int) casts below unbox them back to indices.
        final ArrayList choiceOrder = new ArrayList<>();
        Random random = new Random();
        boolean correctAdded = false;
        // Draws distinct indices 0 to 3 until four are collected, and that order becomes the
        // button order. Only index 0 holds a value equal to correctAnswer, so it is added once and
        // correctAdded becomes true. Every wrong answer must differ from correctAnswer: an index
        // whose value duplicates it is never added, and the list could then never reach four
        // entries.
        while (choiceOrder.size() <= 3){
            // contains boxes next and compares by value, so an index drawn twice is skipped and
            // the loop draws again.
            int next = random.nextInt(4);
            if (!choiceOrder.contains(next)){
                // do not add options[next] to list if options[next] equals to the correct answer
                if (options[next] == correctAnswer){
                    // add options[next] to list if the correct answer has not been added yet
                    if (correctAdded == false){
                        choiceOrder.add(next);
                        correctAdded = true;
                    }

                }else {
                    choiceOrder.add(next);
                }
            }
        }
        // check if the correct answer has been added to the list, add it to list if not, delete the other option
        if (correctAdded == false){
            int indexToRemove = random.nextInt(choiceOrder.size());
            choiceOrder.set(indexToRemove, 0);
        }

        // Each button shows the option its choiceOrder slot points at. The listeners below read
        // the same slot, so the button text and the check stay in step.
        answerButton1.setText(String.valueOf(options[(int)choiceOrder.get(0)]));
        answerButton2.setText(String.valueOf(options[(int)choiceOrder.get(1)]));
        answerButton3.setText(String.valueOf(options[(int)choiceOrder.get(2)]));
        answerButton4.setText(String.valueOf(options[(int)choiceOrder.get(3)]));

        // trigger slide_down animation to show question
        operand1View.startAnimation(slideDownAnimation);
        operand2View.startAnimation(slideDownAnimation);
        answerView.startAnimation(slideDownAnimation);
        additionSymbolView.startAnimation(slideDownAnimation);
        equalSymbolView.startAnimation(slideDownAnimation);

        // All four listeners are replaced on every question and capture this question's options
        // and choiceOrder through the final locals, so a click checks against the question it was
        // built for.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The value on this button is compared with correctAnswer. Only options[0] equals
                // it, so this is true exactly when slot 0 of choiceOrder holds index 0.
                if(correctAnswer == options[(int)choiceOrder.get(0)]) { // the first displayed option is correct

                    playSound(correctSoundKey);
                    operand2View.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    // Marks the outcome of the question being answered. currentQuestion is 1 to 5
                    // whenever the buttons are enabled, so exactly one of these assignments runs.
                    if (currentQuestion == 1) { lifeState1 = 1; }
                    if (currentQuestion == 2) { lifeState2 = 1; }
                    if (currentQuestion == 3) { lifeState3 = 1; }
                    if (currentQuestion == 4) { lifeState4 = 1; }
                    if (currentQuestion == 5) { lifeState5 = 1; }

                } else {
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // highlight the correct answer
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    // State 2 turns this question's three life icons to the incorrect image on the
                    // redraw below.
                    if (currentQuestion == 1) { lifeState1 = 2; }
                    if (currentQuestion == 2) { lifeState2 = 2; }
                    if (currentQuestion == 3) { lifeState3 = 2; }
                    if (currentQuestion == 4) { lifeState4 = 2; }
                    if (currentQuestion == 5) { lifeState5 = 2; }

                }

                // disable all buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The redraw shows the new state at once. The buttons were disabled above so a
                // second click cannot count this question twice during the 2-second delay.
                updateLifeIcons();

                // trigger timer to handle next question
                delayTimer.schedule(new TimerTask(){
                    // Timer runs the task on its own background thread, so the work is handed to
                    // the main thread with runOnUiThread before any view or field is touched.
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // trigger timer to hide calculation views before changing question content
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){

                                // At 1700 ms, 300 ms before the 2000 ms task, the question views
                                // slide up. They leave the screen before showQuestion writes the
                                // next question and slides them back down.
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                answerView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow as the first listener, for the button in slot 1 of choiceOrder. On a miss,
        // buttons 1, 3 and 4 are checked for the highlight.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(correctAnswer == options[(int)choiceOrder.get(1)]) { // the second displayed option is correct

                    playSound(correctSoundKey);
                    operand2View.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (currentQuestion == 1) { lifeState1 = 1; }
                    if (currentQuestion == 2) { lifeState2 = 1; }
                    if (currentQuestion == 3) { lifeState3 = 1; }
                    if (currentQuestion == 4) { lifeState4 = 1; }
                    if (currentQuestion == 5) { lifeState5 = 1; }

                } else {
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // highlight the correct answer
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentQuestion == 1) { lifeState1 = 2; }
                    if (currentQuestion == 2) { lifeState2 = 2; }
                    if (currentQuestion == 3) { lifeState3 = 2; }
                    if (currentQuestion == 4) { lifeState4 = 2; }
                    if (currentQuestion == 5) { lifeState5 = 2; }

                }

                // disable all buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // trigger timer to handle next question
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // trigger timer to hide calculation views before changing question content
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){

                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                answerView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow for slot 2 of choiceOrder. On a miss, buttons 1, 2 and 4 are checked for the
        // right value.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(correctAnswer == options[(int)choiceOrder.get(2)]) { // the third displayed option is correct

                    playSound(correctSoundKey);
                    operand2View.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (currentQuestion == 1) { lifeState1 = 1; }
                    if (currentQuestion == 2) { lifeState2 = 1; }
                    if (currentQuestion == 3) { lifeState3 = 1; }
                    if (currentQuestion == 4) { lifeState4 = 1; }
                    if (currentQuestion == 5) { lifeState5 = 1; }

                } else {
                    playSound(failSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentQuestion == 1) { lifeState1 = 2; }
                    if (currentQuestion == 2) { lifeState2 = 2; }
                    if (currentQuestion == 3) { lifeState3 = 2; }
                    if (currentQuestion == 4) { lifeState4 = 2; }
                    if (currentQuestion == 5) { lifeState5 = 2; }

                }

                // disable all buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // trigger timer to handle next question
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // trigger timer to hide calculation views before changing question content
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){

                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                answerView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow for slot 3 of choiceOrder. On a miss, buttons 1, 3 and 2 are checked, which
        // covers all three other buttons.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(correctAnswer == options[(int)choiceOrder.get(3)]) { // the forth displayed option is correct

                    playSound(correctSoundKey);
                    operand2View.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (currentQuestion == 1) { lifeState1 = 1; }
                    if (currentQuestion == 2) { lifeState2 = 1; }
                    if (currentQuestion == 3) { lifeState3 = 1; }
                    if (currentQuestion == 4) { lifeState4 = 1; }
                    if (currentQuestion == 5) { lifeState5 = 1; }

                } else {
                    playSound(failSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentQuestion == 1) { lifeState1 = 2; }
                    if (currentQuestion == 2) { lifeState2 = 2; }
                    if (currentQuestion == 3) { lifeState3 = 2; }
                    if (currentQuestion == 4) { lifeState4 = 2; }
                    if (currentQuestion == 5) { lifeState5 = 2; }

                }

                // disable all buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // trigger timer to handle next question
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // trigger timer to hide calculation views before changing question content
                delayTimer.schedule(new TimerTask(){
                    public void run(){
                        runOnUiThread(new Runnable(){
                            public void run(){

                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                answerView.startAnimation(slideUpAnimation);
                                additionSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });
    }

    // handle question switch
    // After the answer delay: held for the resume while paused, dropped after a time-out.
    private void advanceAfterAnswer() {
        if (pausedFlag == 1) {
            nextQuestionPending = true;
        } else if (pauseButton.isEnabled()) {
            // Going from 5 to 6 makes showQuestion call checkRoundResult instead of building a
            // question.
            currentQuestion++;
            showQuestion();
        }
    }

    /**
     * Each of the five identical blocks handles one value of currentQuestion. It puts the question
     * mark back in operand2View, re-enables the buttons and restores their default backgrounds
     * over the correct or incorrect colours from the last answer, then calls generateQuestion. A
     * value above 6 matches no branch and does nothing.
     */
    private void showQuestion() {

        // regenerate question one time each switch and disable/enable answer buttons
        if (currentQuestion == 1) {

            operand2View.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentQuestion == 2) {

            operand2View.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

            operand2View.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

            operand2View.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

            operand2View.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // check the result when current question count exceeds question limit
        if (currentQuestion == 6) {
            // Reached once per round: from the 2-second task after the fifth answer, or from a
            // resume that was holding that step.
            checkRoundResult();
        }
    }

    // pause game
    private void pauseGame() {
        // The buttons are disabled first so no answer can be given while the timer is stopped. The
        // pause listener re-enables them only for an unanswered question.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The paused views are looked up on every pause. The layout is made visible here and
        // hidden again by a resume or by the exit button.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);
        remainingTimeView = findViewById(R.id.remainingTime);
        remainingTimeView.setTypeface(gameTypeface);
        remainingTimeTitleView = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleView.setTypeface(gameTypeface);
        // remainingMillis holds the value from the last tick before the cancel. For example,
        // 65,432 ms gives 65 s, shown as 01:05.
        final int minutes = (int) (remainingMillis / 1000) / 60;
        final int seconds = (int) (remainingMillis / 1000) % 60;
        final String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeView.setText(timeText);

        // menu list items
        exitButton = findViewById(R.id.exitBtn);
        // Exit only hides the paused screen. pausedFlag stays 1 and the timer stays cancelled, so
        // the round stays halted until the pause button is pressed again, which the toast points
        // to.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        backCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        backCategoryPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                // Closes this activity and opens the level activity in its place.
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);
            }
        });

        backReplayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        backReplayPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                // Replay closes this activity and launches it again with the same Intent. The new
                // instance starts from the field defaults: question 1, zero counts and 80 seconds.
                startActivity(getIntent());
            }
        });

        // Redraws the three icon sets from the stored states, which the pause itself does not
        // change.
        updateLifeIcons();
    }
    // show game failed message
    private void showGameFailed() {

        playSound(gameOverSoundKey);
        // With the pause button disabled, advanceAfterAnswer and onBackPressed both do nothing
        // from here on.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling the countdown keeps onFinish from laying the time-out screen over this one
        // and fixes remainingMillis for updateUsedTime.
        gameTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        correctTitleView = findViewById(R.id.correctTitle);
        correctTitleView.setTypeface(gameTypeface);

        correctScoreView = findViewById(R.id.correctScore);
        correctScoreView.setTypeface(gameTypeface);
        correctScoreView.setText(String.valueOf(correctCount));

        incorrectTitleView = findViewById(R.id.IncorrectTitle);
        incorrectTitleView.setTypeface(gameTypeface);

        incorrectScoreView = findViewById(R.id.IncorrectScore);
        incorrectScoreView.setTypeface(gameTypeface);
        incorrectScoreView.setText(String.valueOf(incorrectCount));

        // Fills the used-time text on both result screens; see updateUsedTime.
        updateUsedTime();

        backCategoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backCategoryFailedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                // Unlike the pause menu, no timer cancel is needed here, since it was cancelled
                // above.
                finish();
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);
            }
        });

        backReplayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backReplayFailedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });
    }
    // show game completed message
    private void showGameCompleted() {

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotateAnimation);
        // Cancelled before updateUsedTime and the score below, so remainingMillis no longer
        // changes while they read it.
        gameTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);
        // Three correct answers light only the middle star with the cheering sound. Four light the
        // left and middle stars, and five light all three, each with the win sound. Any other
        // count leaves all three stars blank and plays nothing.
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
        }

        completedCorrectTitleView = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleView.setTypeface(gameTypeface);

        completedCorrectScoreView = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreView.setTypeface(gameTypeface);
        completedCorrectScoreView.setText(String.valueOf(correctCount));

        completedIncorrectTitleView = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleView.setTypeface(gameTypeface);

        completedIncorrectScoreView = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreView.setTypeface(gameTypeface);
        completedIncorrectScoreView.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        backCategoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backCategoryCompletedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                finish();
                Intent i = new Intent(getBaseContext(), level.class);
                startActivity(i);
            }
        });

        backReplayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backReplayCompletedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                finish();
                // Next level goes to the multiplication level selection activity rather than
                // straight to another round.
                Intent i = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(i);
            }
        });

        // remainingMillis is in milliseconds and never above 80000, so it fits an int, and time
        // left outweighs the correct count in the score. For example, 42,350 ms left with 4
        // correct gives 42,354.
        int remainingTime = (int)remainingMillis;
        int totalScore = remainingTime + correctCount;

        // Each edit().apply() writes one key. usedTimeText was set by updateUsedTime a few lines
        // up, so that call must stay before this save. Every completed round overwrites the three
        // keys without comparing them with earlier results.
        prefs = getSharedPreferences("USER_PREF",MODE_PRIVATE);
        prefs.edit().putInt("Mul_Level4", correctCount).apply();
        prefs.edit().putInt("Mul_Level4_Total", totalScore).apply();
        prefs.edit().putString("Mul_Level4_UsedTime", usedTimeText).apply();

    }

    /**
     * The two tests split the counts at 3 with no gap, so exactly one result screen is shown: 3 to
     * 5 correct completes the level, 0 to 2 fails it. The buttons are disabled and their default
     * backgrounds restored first, which clears the colours left by the fifth answer.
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

    // set count down timer
    // updating corresponding views (progressbar)
    // short time remaining sounds
    // show time out message
    private void startTimer() {
        // Ticks come about every 10 ms, so each whole second spans many onTick calls. The
        // countdown starts from remainingMillis, which is 80000 on the first call and the paused
        // value on a resume.
        gameTimer = new CountDownTimer(remainingMillis, 10) {

            public void onTick(long millisUntilFinished) {

                remainingMillis = millisUntilFinished;

                // Dividing by 800 maps 80,000 ms to 100 and 40,000 ms to 50, so the bar drops one
                // step every 0.8 s.
                int remainingProgress = (int) (millisUntilFinished / 800);

                // Integer division floors, so seconds reads 18 for the whole span from 18,999 ms
                // down to 18,000 ms.
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // Plays the warning sound once when 18, 14, 10, 6 or 2 whole seconds remain.
                if ((minutes == 0 && seconds == 18 || minutes == 0 && seconds == 14 || minutes == 0 && seconds == 10 || minutes == 0 && seconds == 6 || minutes == 0 && seconds == 2) && seconds != lastWarningSecond) {
                    // Storing the second stops a replay on the later ticks of that same second.
                    // The field outlives a pause, so a resume inside an already announced second
                    // does not play it again.
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                timeProgressBar.setProgress(remainingProgress);
            }

            // A cancel prevents this call, so it runs only when the countdown reaches zero while
            // the round is active.
            public void onFinish() {

                playSound(gameOverSoundKey);
                // With the pause button disabled, a pending 2-second task in advanceAfterAnswer
                // drops the next question and Back is ignored, so the round stops on this screen.
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitleView = findViewById(R.id.timeOut_Title);
                timeOutTitleView.setTypeface(gameTypeface);

                backCategoryTimeOutButton = findViewById(R.id.backTo_Category_Btn);
                backCategoryTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        playSound(clickSoundKey);
                        finish();
                        Intent i = new Intent(getBaseContext(), level.class);
                        startActivity(i);
                    }
                });

                backReplayTimeOutButton = findViewById(R.id.backTo_Replay_Btn);
                backReplayTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // The time-out screen reuses the icon redraw so the last answered states are
                // shown. The bar is then set to 0 outright, not left at the last tick's value.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                timeProgressBar.setProgress(0);
            }
        }.start();
    }

    // get used time for message dialog
    private void updateUsedTime() {
        // The 80000 here must match the starting remainingMillis. For example, 41,700 ms left
        // gives 38,300 ms used, floored to 38 s and shown as 00:38.
        int usedTime = (int) ((80000 - remainingMillis) / 1000);
        int minutes = usedTime / 60;
        int seconds = usedTime % 60;
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // Both result views are filled whichever screen is showing, so both must already be looked
        // up; onCreate does that before any round can end.
        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    // update corresponding life icon status
    private void updateLifeIcons() {
        // State 1 shows life_correct and state 2 life_incorrect. Any other value, including the
        // initial 0, shows the plain life icon.
        if (lifeState1 == 1) {
            lifeIconGroup1A.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup1B.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup1C.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 ==2){
            lifeIconGroup1A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup1B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup1C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconGroup1A.setBackgroundResource(R.drawable.life);
            lifeIconGroup1B.setBackgroundResource(R.drawable.life);
            lifeIconGroup1C.setBackgroundResource(R.drawable.life);
        }

        if (lifeState2 == 1) {
            lifeIconGroup2A.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup2B.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup2C.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 ==2){
            lifeIconGroup2A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup2B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup2C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconGroup2A.setBackgroundResource(R.drawable.life);
            lifeIconGroup2B.setBackgroundResource(R.drawable.life);
            lifeIconGroup2C.setBackgroundResource(R.drawable.life);
        }

        if (lifeState3 == 1) {
            lifeIconGroup3A.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup3B.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup3C.setBackgroundResource(R.drawable.life_correct);

        } else if (lifeState3 ==2){
            lifeIconGroup3A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup3B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup3C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconGroup3A.setBackgroundResource(R.drawable.life);
            lifeIconGroup3B.setBackgroundResource(R.drawable.life);
            lifeIconGroup3C.setBackgroundResource(R.drawable.life);
        }

        if (lifeState4 == 1) {
            lifeIconGroup4A.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup4B.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup4C.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 ==2){
            lifeIconGroup4A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup4B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup4C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconGroup4A.setBackgroundResource(R.drawable.life);
            lifeIconGroup4B.setBackgroundResource(R.drawable.life);
            lifeIconGroup4C.setBackgroundResource(R.drawable.life);
        }

        if (lifeState5 == 1) {
            lifeIconGroup5A.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup5B.setBackgroundResource(R.drawable.life_correct);
            lifeIconGroup5C.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 ==2){
            lifeIconGroup5A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup5B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconGroup5C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconGroup5A.setBackgroundResource(R.drawable.life);
            lifeIconGroup5B.setBackgroundResource(R.drawable.life);
            lifeIconGroup5C.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * convert current short sound key to corresponding sound file resource
     * media player operation
     */
    protected final void playSound(String soundKey) {
        // release the previous player before playing a new sound
        if (soundPlayer != null) {
            // The previous player is reset and released before the field is replaced, so an
            // earlier sound stops and its resources are freed before a new one starts.
            soundPlayer.reset();
            soundPlayer.release();
        }
        // Keys are compared by content with the seven key fields above. A sound started while
        // another plays cuts the earlier one off, since only one player is kept.
        if (soundKey.equals(clickSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundKey.equals(failSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundKey.equals(correctSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundKey.equals(winSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (soundKey.equals(oneStarSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (soundKey.equals(timeUpSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (soundKey.equals(gameOverSoundKey)) {
            soundPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when the player cannot be created, so start is only
        // called on a non-null player.
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    private void hideSystemUi() {
        // In sticky immersive mode the bars stay hidden, and a swipe shows them only briefly. The
        // layout flags keep the content laid out as if the bars were absent, so it does not shift
        // when they appear.
        getWindow().getDecorView().setSystemUiVisibility(
                // Keep the layout stable while the navigation bar hides and shows
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied whenever the window regains focus. The last
        // setSystemUiVisibility replaces the whole flag set from hideSystemUi, leaving only sticky
        // immersive and hidden navigation, while the window's FLAG_FULLSCREEN keeps the status bar
        // hidden.
        if (hasFocus) {
            hideSystemUi();

            // Full screen with a translucent navigation bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning from another app hides the bars again.
        hideSystemUi();
    }
    /**
     * Back does not call super, so it never closes the activity. It pauses exactly like the pause
     * button, and the next pause-button press resumes. Once the round has ended the pause button
     * is disabled, and Back does nothing.
     */
    @Override
    public void onBackPressed() {  // pause the game when clicking back key
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        pauseGame();
        pausedFlag = 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API level 26 exactly gets an unspecified orientation. Every other version is locked to
        // portrait, either way up, following the sensor.
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.multiplication_4);
        hideSystemUi();

        // The font is loaded before any setTypeface call below uses it.
        gameTypeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        lifeIconGroup1A = findViewById(R.id.life_1);
        lifeIconGroup2A = findViewById(R.id.life_2);
        lifeIconGroup3A = findViewById(R.id.life_3);
        lifeIconGroup4A = findViewById(R.id.life_4);
        lifeIconGroup5A = findViewById(R.id.life_5);
        lifeIconGroup1B = findViewById(R.id.life1);
        lifeIconGroup2B = findViewById(R.id.life2);
        lifeIconGroup3B = findViewById(R.id.life3);
        lifeIconGroup4B = findViewById(R.id.life4);
        lifeIconGroup5B = findViewById(R.id.life5);
        lifeIconGroup1C = findViewById(R.id.life01);
        lifeIconGroup2C = findViewById(R.id.life02);
        lifeIconGroup3C = findViewById(R.id.life03);
        lifeIconGroup4C = findViewById(R.id.life04);
        lifeIconGroup5C = findViewById(R.id.life05);

        timeProgressBar = findViewById(R.id.progressbar);
        // startTimer runs before the pause button and the answer views are looked up.
        // CountDownTimer delivers onTick and onFinish through a Handler on this thread's looper,
        // so they first run after onCreate returns, when these fields are set.
        startTimer();

        // pause game if game is running, otherwise, resume the game
        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playSound(clickSoundKey);
                // pausedFlag 1 means paused. Resuming starts a new timer from the saved
                // remainingMillis and hides the paused screen. The answer buttons come back only
                // for an unanswered question; a next question held during the pause is shown.
                if (pausedFlag == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // A cancelled CountDownTimer does not carry on, so a new one is built. It
                    // counts down from the remainingMillis saved by the last tick.
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    // The index currentQuestion - 1 stays within 0 to 4. A pause needs the pause
                    // button enabled, and currentQuestion reaches 6 only on the way to
                    // checkRoundResult, which disables it. For example, pausing after a wrong
                    // answer on question 3 finds lifeState3 = 2 and leaves the buttons off; if the
                    // 2-second task fell due during the pause, the block below moves on to
                    // question 4.
                    int[] lifeStates = {lifeState1, lifeState2, lifeState3, lifeState4, lifeState5};
                    if (lifeStates[currentQuestion - 1] == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pausedFlag = 0;
                    if (nextQuestionPending) {
                        nextQuestionPending = false;
                        // pausedFlag is already cleared, so the question shown here runs normally.
                        currentQuestion++;
                        showQuestion();
                    }
                } else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // The timer is cancelled first so remainingMillis stops at the last tick
                    // before pauseGame formats it.
                    gameTimer.cancel();
                    pauseGame();
                    pausedFlag = 1;
                }
            }
        });

        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(gameTypeface);

        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(gameTypeface);

        // instantiate animation and other views
        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // The same two Animation objects are started on all five question views, so they slide
        // together.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // display question
        operand1View = findViewById(R.id.GameOperation_1);
        operand1View.setTypeface(gameTypeface);
        operand2View = findViewById(R.id.GameOperation_2);
        operand2View.setTypeface(gameTypeface);
        answerView = findViewById(R.id.GameOperation_Answer);
        answerView.setTypeface(gameTypeface);
        additionSymbolView = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbolView.setTypeface(gameTypeface);
        equalSymbolView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolView.setTypeface(gameTypeface);

        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(gameTypeface);

        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(gameTypeface);

        // set answer buttons
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(gameTypeface);
        // Every answer button gets the same font and black text shadow.
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(gameTypeface);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(gameTypeface);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(gameTypeface);
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Must come after every view and animation lookup above, since showQuestion and
        // generateQuestion use them.
        currentQuestion = 1;
        showQuestion();

    }
    @Override
    public void onDestroy() {
        // Cancelling both timers drops any pending tick, time-out, slide or question task, so none
        // runs against the destroyed activity. The last sound player is then released and cleared.
        gameTimer.cancel();
        delayTimer.cancel();
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }
}
