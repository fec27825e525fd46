/*
 * Runs one timed round of five subtraction questions with halved operands. Each question shows the
 * larger operand and the difference, and the player picks the hidden subtracted operand from four
 * buttons. onCreate binds the views, starts an 80 s CountDownTimer and calls showNextQuestion with
 * questionNumber 1; showNextQuestion calls generateQuestion, whose button listeners score the
 * answer, redraw the life indicators and schedule advanceAfterAnswer on answerTimer. That raises
 * questionNumber until it reaches 6, when finishGame opens the completed or failed panel. Pausing
 * cancels the countdown but keeps remainingMillis, resuming builds a new timer from it, and a
 * disabled pause button marks a finished game.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class subtraction_9 extends AppCompatActivity {
    /**
     * Static, so every instance of this activity draws from the same two generators;
     * generateQuestion takes one value in 1..28 from each per question.
     */
    private static Random randomFirst = new Random();
    private static Random randomSecond = new Random();

    /**
     * The two halved operands of the current question: displayedFirst is the larger one shown on
     * screen and displayedSecond is the hidden one the player must find.
     */
    double displayedFirst, displayedSecond;

    /**
     * Always equal to displayedSecond. The answer listeners read this field when a button is
     * clicked, not when they are created, so it refers to the question currently on screen.
     */
    double correctAnswer;

    /**
     * The larger and the smaller random value divided by 2, so both lie between 0.5 and 14 in
     * steps of 0.5.
     */
    double firstHalf, secondHalf;
    /**
     * Three distractors that differ from correctAnswer, taken from fixed sets for small answers
     * and from offsets of +1, +2 and -1 otherwise.
     */
    double wrongChoice1, wrongChoice2, wrongChoice3 ;

    /**
     * Rebuilt for each question with the default locale. Whole values lose the fraction, so 7.0
     * shows as 7 while 3.5 keeps one decimal with the locale's separator.
     */
    NumberFormat numberFormat;

    ImageView flowerImage;

    Animation flowerAnimation;
    Animation slideUpAnimation, slideDownAnimation;

    /**
     * Three indicator images per question, named A, B and C, which updateLifeIndicators always
     * paints alike.
     */
    ImageView questionOneLifeA, questionTwoLifeA, questionThreeLifeA, questionFourLifeA, questionFiveLifeA;
    ImageView questionOneLifeB, questionTwoLifeB, questionThreeLifeB, questionFourLifeB, questionFiveLifeB;
    ImageView questionOneLifeC, questionTwoLifeC, questionThreeLifeC, questionFourLifeC, questionFiveLifeC;

    ImageButton timeOutCategoryButton, timeOutReplayButton;

    ImageButton gameFailedCategoryButton, gameFailedReplayButton;

    ImageButton pauseCategoryButton, pauseReplayButton;

    ImageButton gameCompletedCategoryButton, gameCompletedReplayButton, gameCompletedNextLevelButton;
    /**
     * Result panels; each is looked up with findViewById only when the game reaches that state, so
     * they are null until then.
     */
    LinearLayout timeOutLayout, gameFailedLayout, pausedLayout, gameCompletedLayout;

    ImageButton exitButton;

    /**
     * Countdown for the round. Each resume replaces it with a new instance that starts from
     * remainingMillis, so no timer ever holds more than the time left.
     */
    private CountDownTimer gameTimer;

    ImageButton pauseButton;

    ImageView gameCompletedStar1, gameCompletedStar2, gameCompletedStar3;

    ProgressBar timerProgressBar;

    TextView  remainingTimeText, remainingTimeTitle, timeOutTitle;
    TextView gameFailedCorrectTitle, gameFailedCorrectScore, gameFailedIncorrectTitle, gameFailedIncorrectScore;

    TextView usedTimeText, gameCompletedCorrectTitle, gameCompletedCorrectScore, gameCompletedIncorrectTitle, gameCompletedIncorrectScore, gameCompletedUsedTime;

    /**
     * The mm:ss text built by updateUsedTime. showGameCompleted saves it to preferences, so
     * updateUsedTime must run before the save or a null string would be stored.
     */
    String usedTime;
    SharedPreferences preferences;
    Typeface typeface;

    TextView levelCountText, levelCountTotalText;
    /**
     * 1 to 5 while a question is on screen; 6 means the fifth answer has been advanced past and
     * finishGame has run.
     */
    int questionNumber;

    TextView operand1Text, operand2Text, operatorText, equalsText, resultText;
    Button answerButton1, answerButton2, answerButton3, answerButton4;


    /**
     * Each per-question result is 0 while unanswered, 1 for correct and 2 for incorrect. Every
     * answer disables all four buttons, so correctCount + incorrectCount can only catch up with
     * questionNumber, never pass it.
     */
    int correctCount = 0,
        incorrectCount = 0,
        totalQuestions = 5,
        questionOneResult = 0,
        questionTwoResult = 0,
        questionThreeResult = 0,
        questionFourResult = 0,
        questionFiveResult = 0;

    /**
     * Time left in ms, starting at the 80 s budget. onTick updates it, and resume, the pause
     * panel, the used time and the saved score all read it; updateUsedTime assumes the same 80000
     * start.
     */
    private long remainingMillis = 80000;
    /**
     * 0 while running, 1 while paused. Set only after pauseGame has run, and cleared before
     * advanceAfterAnswer is called on resume.
     */
    private int pauseState = 0;
    /**
     * Set when the next question comes due while paused; the pause button shows it on resume.
     */
    private boolean questionPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every question; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    /**
     * Holds the last player created by playSound so the next call can release it first; null
     * before the first sound and after onDestroy.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Lookup keys for playSound. Only the equals comparison there matters, and each key maps to
     * one raw sound resource.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Draws a new question, fills the operand, result and answer texts and installs fresh click
     * listeners on the four buttons. Example: draws 9 and 22 give firstHalf 11 and secondHalf 4.5,
     * so the screen shows 11 and 6.5 with the middle operand hidden, the answer is 4.5 and the
     * distractors are 5.5, 6.5 and 3.5. It relies on showNextQuestion having reset operand2Text
     * and the buttons first.
     */
    private void generateQuestion() {

        // nextInt(28) returns 0..27, so each raw value is 1..28 and neither halved operand can be
        // zero.
        double first = randomFirst.nextInt(28) + 1 ;
        double second = randomSecond.nextInt(28) + 1;

        numberFormat = NumberFormat.getInstance();

        // The larger value is halved into firstHalf so the shown difference is never negative;
        // equal draws fall to the else branch and give a difference of 0.
        if (first > second) {
            firstHalf = first / 2.0;
            secondHalf = second / 2.0;

        } else {
            firstHalf = second / 2.0;
            secondHalf = first/ 2.0;

        }

        displayedFirst = firstHalf;
        displayedSecond = secondHalf;

        double result =  displayedFirst - displayedSecond;

        // The player must find the subtracted operand, not the difference, which is already on
        // screen.
        correctAnswer= displayedSecond;

        // The offset rule in the last branch would turn 1 into a distractor of 0 and 0.5 into
        // -0.5; these branches give 2, 3, 4 and 1, 2, 3 instead, which all differ from the answer.
        if (correctAnswer == 0.0){
            wrongChoice1 = 1;
            wrongChoice2 = 2;
            wrongChoice3 = 3;

        } else if (correctAnswer == 1.0) {
            wrongChoice1 = 2;
            wrongChoice2 = 3;
            wrongChoice3 = 4;

        } else if (correctAnswer == 0.5){
            wrongChoice1 = 1;
            wrongChoice2 = 2;
            wrongChoice3 = 3;

        } else {
            // The smallest answer reaching this branch is 1.5, which gives 2.5, 3.5 and 0.5: all
            // positive and all different from the answer.
            wrongChoice1 = correctAnswer + 1;
            wrongChoice2 = correctAnswer + 2;
            wrongChoice3 = correctAnswer - 1;

        }

        // operand2Text is not touched here; it keeps the question mark until a correct click
        // writes displayedSecond into it.
        operand1Text.setText(String.valueOf(numberFormat.format(displayedFirst)));

        resultText.setText(String.valueOf(numberFormat.format(result)));

        // Shows this question's position in the round, 1 to 5.
        levelCountText.setText(String.valueOf(questionNumber));


        // Index 0 always holds the correct answer. The listeners judge a click by comparing
        // values, not indices, against correctAnswer.
        double choices[] = {correctAnswer, wrongChoice1, wrongChoice2, wrongChoice3};

        // Shuffle the four choices; the correct answer is added only once.

        final ArrayList<Integer> choiceOrder = new ArrayList<>();

        // Set the first time index 0 is taken, so the correct answer goes into the order just
        // once.
        boolean correctIsAdded = false;
        Random random = new Random();

        // Each pass draws an index 0..3 and adds it only if it is not yet in the list, so the loop
        // stops after four adds with all four indices in random order. Only index 0 passes the
        // correct-answer test, because every distractor differs from correctAnswer.
        while (choiceOrder.size() <= 3) {

            int index = random.nextInt(4);

            if (!choiceOrder.contains(index)) {
                if (choices[index] == correctAnswer) {
                    if (!correctIsAdded) {
                        choiceOrder.add(index);
                        correctIsAdded = true;
                    }

                } else {
                    choiceOrder.add(index);
                }
            }
        }


        if (!correctIsAdded) {
            choiceOrder.set(random.nextInt(choiceOrder.size()), 0);
        }

        // Button n shows choices[choiceOrder.get(n - 1)], and the listeners below use the same
        // mapping. Example: order [2, 0, 3, 1] puts the correct answer on the second button.
        answerButton1.setText(String.valueOf(numberFormat.format(choices[choiceOrder.get(0)])));
        answerButton2.setText(String.valueOf(numberFormat.format(choices[choiceOrder.get(1)])));
        answerButton3.setText(String.valueOf(numberFormat.format(choices[choiceOrder.get(2)])));
        answerButton4.setText(String.valueOf(numberFormat.format(choices[choiceOrder.get(3)])));


        // Slides the new equation in; the listeners slide it out 300 ms before the next question
        // is drawn.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        operatorText.startAnimation(slideDownAnimation);
        equalsText.startAnimation(slideDownAnimation);

        // Listeners are replaced for every question and capture this question's choices and
        // choiceOrder. A click is scored once, because all four buttons are disabled right after
        // it.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Correct: reveal the hidden operand, mark this button and record 1 for the
                // current question.
                if (correctAnswer == choices[choiceOrder.get(0)]) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(numberFormat.format(displayedSecond)));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 1;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 1;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 1;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 1;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 1;
                    }

                } else {
                    // Wrong: mark this button, highlight whichever other button holds the answer
                    // and record 2; the hidden operand stays a question mark.
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);;
                    if (correctAnswer == choices[choiceOrder.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 2;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 2;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 2;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 2;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 2;
                    }
                }

                // Blocks a second answer to the same question; showNextQuestion enables the
                // buttons again for the next one.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws at once so the indicators show this answer during the two-second wait.
                updateLifeIndicators();

                // After 2000 ms the round moves on. TimerTask runs on the Timer's own thread, so
                // the work is posted to the UI thread, where the views may be changed.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // At 1700 ms, 300 ms before the advance, the equation slides out so the next one
                // can slide in.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps as the first button, judged by this button's slot, choiceOrder.get(1); on a
        // wrong click the other three slots are checked for the answer.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == choices[choiceOrder.get(1)]) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(numberFormat.format(displayedSecond)));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 1;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 1;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 1;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 1;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 1;
                    }

                } else {
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);;
                    if (correctAnswer == choices[choiceOrder.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 2;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 2;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 2;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 2;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIndicators();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                advanceAfterAnswer();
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

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);

            }
        });
        // Same steps as the first button, judged by the third slot, choiceOrder.get(2).
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == choices[choiceOrder.get(2)]) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(numberFormat.format(displayedSecond)));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 1;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 1;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 1;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 1;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 1;
                    }

                } else {
                    playSound(failSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);;
                    if (correctAnswer == choices[choiceOrder.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 2;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 2;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 2;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 2;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIndicators();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                advanceAfterAnswer();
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

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same steps as the first button, judged by the fourth slot, choiceOrder.get(3); the other
        // slots are checked in a different order, which does not change the result.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == choices[choiceOrder.get(3)]) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(numberFormat.format(displayedSecond)));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 1;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 1;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 1;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 1;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 1;
                    }

                } else {
                    playSound(failSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);;
                    if (correctAnswer == choices[choiceOrder.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == choices[choiceOrder.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (questionNumber == 1) {
                        questionOneResult = 2;
                    }

                    if (questionNumber == 2) {
                        questionTwoResult = 2;
                    }

                    if (questionNumber == 3) {
                        questionThreeResult = 2;
                    }

                    if (questionNumber == 4) {
                        questionFourResult = 2;
                    }

                    if (questionNumber == 5) {
                        questionFiveResult = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIndicators();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                advanceAfterAnswer();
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

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                operatorText.startAnimation(slideUpAnimation);
                                equalsText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);

            }
        });

    }


    /**
     * Runs on the UI thread when the answer delay ends. While paused the question is held for the
     * pause button to show on resume; once the game has ended (pause button disabled) nothing
     * happens. questionNumber is raised right before showNextQuestion. After the fifth answer it
     * reaches 6, which ends the game.
     */
    private void advanceAfterAnswer() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Holding the advance in questionPending keeps a new question from appearing behind the
        // pause panel; the resume branch of the pause button calls this method again.
        if (pauseState == 1) {
            questionPending = true;
            return;
        }
        // Raised once per answered question, so five answers take it from 1 to 6.
        questionNumber++;
        showNextQuestion();
    }

    /**
     * For questionNumber 1 to 5 resets the board and draws a question; at 6 it ends the round. The
     * five branches differ only in the number they match, and any other value does nothing.
     */
    private void showNextQuestion() {

        if (questionNumber == 1) {
            // The hidden operand goes back to the question mark here because generateQuestion
            // leaves operand2Text alone.
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // Re-enabling and the default backgrounds undo the disabling and the correct or
            // incorrect marks left by the previous answer.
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

        if (questionNumber == 2) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (questionNumber == 3) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (questionNumber == 4) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (questionNumber == 5) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // totalQuestions + 1 is 6, reached only by the advance after the fifth answer.
        if (questionNumber == totalQuestions + 1) {
            finishGame();
        }
    }

    /**
     * Freezes input and shows the pause panel with the time left. The caller cancels the timer and
     * sets pauseState; the views and listeners are looked up again on every pause.
     */
    private void pauseGame() {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Whole seconds split into minutes and seconds. Example: 65432 ms left gives 65 s, shown
        // as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeText.setText(timeLeftFormatted);

        exitButton = findViewById(R.id.exitBtn);
        // Exit only hides the panel: pauseState stays 1 and the countdown stays cancelled until
        // the pause button is pressed to resume.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // Leaves for the level activity; the countdown is cancelled before this activity
                // finishes.
                gameTimer.cancel();
                finish();
                Intent categoryGameIntent = new Intent(getBaseContext(), level.class);
                startActivity(categoryGameIntent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // Replay finishes this activity and starts it again with the same intent, so the
                // new round begins with fresh fields.
                gameTimer.cancel();
                finish();
                startActivity(getIntent());

            }
        });

        // Repaints the indicators from the stored per-question results.
        updateLifeIndicators();
    }



    /**
     * End panel for a round with at most two correct answers. Disabling the pause button marks the
     * game as ended, which makes advanceAfterAnswer and onBackPressed return early.
     */
    private void showGameFailed() {

        playSound(gameOverSoundKey);

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling stops the countdown's onFinish from also showing the time-out panel over this
        // one.
        gameTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        gameFailedCorrectTitle = findViewById(R.id.correctTitle);
        gameFailedCorrectTitle.setTypeface(typeface);

        gameFailedCorrectScore = findViewById(R.id.correctScore);
        gameFailedCorrectScore.setTypeface(typeface);
        gameFailedCorrectScore.setText(String.valueOf(correctCount));

        gameFailedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        gameFailedIncorrectTitle.setTypeface(typeface);

        gameFailedIncorrectScore = findViewById(R.id.IncorrectScore);
        gameFailedIncorrectScore.setTypeface(typeface);
        gameFailedIncorrectScore.setText(String.valueOf(incorrectCount));

        // Fills both used-time texts from remainingMillis, which the cancel above leaves at its
        // last tick.
        updateUsedTime();

        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // This panel saves nothing; both buttons just leave or restart.
                finish();
                Intent categoryGameIntent = new Intent(getBaseContext(), level.class);
                startActivity(categoryGameIntent);
            }
        });

        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());

            }
        });
    }

    /**
     * End panel for three or more correct answers: sound and stars by score, the counts, the used
     * time and three navigation buttons, then the result is written to preferences. Like the
     * failed panel, it disables the pause button and cancels the countdown.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerAnimation);

        gameTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        gameCompletedStar1 = findViewById(R.id.GameCompleted_starResult1);
        gameCompletedStar2 = findViewById(R.id.GameCompleted_starResult2);
        gameCompletedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // 5 correct shows all three stars, 4 the left and middle ones, 3 only the middle one; any
        // other count shows none.
        switch (correctCount) {
            case 5:
                playSound(winSoundKey);
                gameCompletedStar1.setBackgroundResource(R.drawable.star_completed_left);
                gameCompletedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                gameCompletedStar3.setBackgroundResource(R.drawable.star_completed_right);
                break;

            case 4:
                playSound(winSoundKey);
                gameCompletedStar1.setBackgroundResource(R.drawable.star_completed_left);
                gameCompletedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                gameCompletedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 3:

                playSound(oneStarSoundKey);
                gameCompletedStar1.setBackgroundResource(R.drawable.star_blank_left);
                gameCompletedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                gameCompletedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            default:
                gameCompletedStar1.setBackgroundResource(R.drawable.star_blank_left);
                gameCompletedStar2.setBackgroundResource(R.drawable.star_blank_middle);
                gameCompletedStar3.setBackgroundResource(R.drawable.star_blank_right);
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

        updateUsedTime();

        gameCompletedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        gameCompletedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                Intent categoryGameIntent = new Intent(getBaseContext(), level.class);
                startActivity(categoryGameIntent);
            }
        });

        gameCompletedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        gameCompletedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());

            }
        });

        gameCompletedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        gameCompletedNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                finish();
                // Next level returns to the subtraction level selection.
                Intent subLevelGameIntent = new Intent(getBaseContext(), level_selection_subtraction.class);
                startActivity(subLevelGameIntent);
            }
        });

        // The int of the remaining ms plus the correct count, so time left dominates. Example:
        // 42150 ms left and 4 correct store 42154.
        int totalScore = (int) remainingMillis + correctCount;

        // Stored under this level's keys in the private USER_PREF file; usedTime was filled by
        // updateUsedTime above.
        preferences = this.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        preferences.edit().putInt("Sub_Level9", correctCount).apply();
        preferences.edit().putInt("Sub_Level9_Total", totalScore).apply();
        preferences.edit().putString("Sub_Level9_UsedTime", usedTime).apply();
    }

    /**
     * Chooses the end panel by correctCount: 3 to 5 completes the level, 0 to 2 fails it. The two
     * tests cannot both hold, so exactly one panel opens.
     */
    private void finishGame() {


        if (correctCount >= 3) {

            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            // Default backgrounds clear the last answer's marks before the panel covers the board.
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
     * Starts a countdown from remainingMillis with 10 ms ticks, so after a pause the new timer
     * continues where the old one stopped instead of from 80 s.
     */
    private void startTimer() {

        gameTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // 80000 ms / 800 gives 100, so the bar drains from 100 to 0; 40000 ms left gives
                // 50.
                int progress = (int) (millisUntilFinished/800);

                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // The warning sound plays while 18, 14, 10, 6 or 2 whole seconds remain. Minutes
                // must be 0, because the first 20 s of the 80 fall in minute 1.
                // With 10 ms ticks a warning second lasts many ticks, so lastWarningSecond lets
                // only the first of them play.
                if ((minutes == 0 && seconds == 18 ||
                        minutes == 0 && seconds == 14 ||
                        minutes == 0 && seconds == 10 ||
                        minutes == 0 && seconds == 6 ||
                        minutes == 0 && seconds == 2) && seconds != lastWarningSecond) {

                    // lastWarningSecond survives a restart of the timer after a pause, so resuming
                    // inside a warning second does not replay it.
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);

                }
                timerProgressBar.setProgress(progress);
            }

            // Time ran out: shows the time-out panel. Nothing is saved, and the disabled pause
            // button stops any pending advance and Back.
            @Override
            public void onFinish() {

                playSound(gameOverSoundKey);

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
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        finish();
                        Intent categoryGameIntent = new Intent(getBaseContext(), level.class);
                        startActivity(categoryGameIntent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        playSound(clickSoundKey);

                        finish();
                        startActivity(getIntent());

                    }
                });

                // Shows the results of the answered questions; unanswered ones keep the plain
                // image.
                updateLifeIndicators();

                pauseButton.setEnabled(false);
                timerProgressBar.setProgress(0);
            }
        }.start();


    }

    /**
     * Turns the time spent into mm:ss. Example: 42150 ms left gives 37850 ms used, 37 whole
     * seconds, so 00:37.
     */
    private void updateUsedTime() {


        int secondsUsed = (int) ((80000 - remainingMillis) / 1000);
        int minutesElapsed = secondsUsed / 60;
        int secondsElapsed = secondsUsed % 60;
        usedTime = String.format(Locale.getDefault(),"%02d:%02d", minutesElapsed, secondsElapsed);
        // Both texts were bound in onCreate, so whichever end panel is shown has the value.
        usedTimeText.setText(usedTime);
        gameCompletedUsedTime.setText(usedTime);
        
    }

    // Colours the three life indicators of each question by its result: 1 correct, 2 incorrect.
    private void updateLifeIndicators() {

        // A result of 0 falls to the plain image, so the method can run at any time and only
        // answered questions change colour.
        if (questionOneResult == 1) {
            questionOneLifeA.setBackgroundResource(R.drawable.life_correct);
            questionOneLifeB.setBackgroundResource(R.drawable.life_correct);
            questionOneLifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (questionOneResult == 2) {
            questionOneLifeA.setBackgroundResource(R.drawable.life_incorrect);
            questionOneLifeB.setBackgroundResource(R.drawable.life_incorrect);
            questionOneLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            questionOneLifeA.setBackgroundResource(R.drawable.life);
            questionOneLifeB.setBackgroundResource(R.drawable.life);
            questionOneLifeC.setBackgroundResource(R.drawable.life);
        }

        if (questionTwoResult == 1) {
            questionTwoLifeA.setBackgroundResource(R.drawable.life_correct);
            questionTwoLifeB.setBackgroundResource(R.drawable.life_correct);
            questionTwoLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (questionTwoResult == 2) {
            questionTwoLifeA.setBackgroundResource(R.drawable.life_incorrect);
            questionTwoLifeB.setBackgroundResource(R.drawable.life_incorrect);
            questionTwoLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            questionTwoLifeA.setBackgroundResource(R.drawable.life);
            questionTwoLifeB.setBackgroundResource(R.drawable.life);
            questionTwoLifeC.setBackgroundResource(R.drawable.life);
        }

        if (questionThreeResult == 1) {
            questionThreeLifeA.setBackgroundResource(R.drawable.life_correct);
            questionThreeLifeB.setBackgroundResource(R.drawable.life_correct);
            questionThreeLifeC.setBackgroundResource (R.drawable.life_correct);
        } else if (questionThreeResult == 2) {
            questionThreeLifeA.setBackgroundResource(R.drawable.life_incorrect);
            questionThreeLifeB.setBackgroundResource(R.drawable.life_incorrect);
            questionThreeLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            questionThreeLifeA.setBackgroundResource(R.drawable.life);
            questionThreeLifeB.setBackgroundResource(R.drawable.life);
            questionThreeLifeC.setBackgroundResource(R.drawable.life);
        }

        if (questionFourResult == 1) {
            questionFourLifeA.setBackgroundResource(R.drawable.life_correct);
            questionFourLifeB.setBackgroundResource(R.drawable.life_correct);
            questionFourLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (questionFourResult == 2) {
            questionFourLifeA.setBackgroundResource(R.drawable.life_incorrect);
            questionFourLifeB.setBackgroundResource(R.drawable.life_incorrect);
            questionFourLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            questionFourLifeA.setBackgroundResource(R.drawable.life);
            questionFourLifeB.setBackgroundResource(R.drawable.life);
            questionFourLifeC.setBackgroundResource(R.drawable.life);
        }

        if (questionFiveResult == 1) {
            questionFiveLifeA.setBackgroundResource(R.drawable.life_correct);
            questionFiveLifeB.setBackgroundResource(R.drawable.life_correct);
            questionFiveLifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (questionFiveResult == 2) {
            questionFiveLifeA.setBackgroundResource(R.drawable.life_incorrect);
            questionFiveLifeB.setBackgroundResource(R.drawable.life_incorrect);
            questionFiveLifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            questionFiveLifeA.setBackgroundResource(R.drawable.life);
            questionFiveLifeB.setBackgroundResource(R.drawable.life);
            questionFiveLifeC.setBackgroundResource(R.drawable.life);
        }


    }
    
    /**
     * On API 19 and up, hides the status and navigation bars in sticky immersive mode. onResume
     * and onWindowFocusChanged call it again.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    }

    // Plays the sound that belongs to the given key.
    protected final void playSound(String key) {

        int soundFile;

        // Releasing the previous player first means each call cuts off any sound still playing and
        // at most one player is held.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (key.equals(clickSoundKey)) {
            soundFile = R.raw.click;
        } else if (key.equals(failSoundKey)) {
            soundFile = R.raw.fail_buzzer;
        } else if (key.equals(correctSoundKey)) {
            soundFile = R.raw.yousogood;
        }  else if (key.equals(winSoundKey)) {
            soundFile = R.raw.win_sound;
        }  else if (key.equals(oneStarSoundKey)) {
            soundFile = R.raw.kid_cheerring;
        } else if (key.equals(timeUpSoundKey)) {
            soundFile = R.raw.time_up;
        }  else if (key.equals(gameOverSoundKey)) {
            soundFile = R.raw.gameover;
        } else {
            soundFile = 0;
        }

        // An unknown key creates no new player.
        if (soundFile != 0) {
            // MediaPlayer.create returns a prepared player, or null if creation fails, in which
            // case start is skipped below.
            mediaPlayer = MediaPlayer.create(this, soundFile);
        }

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * Back pauses the game instead of leaving it. super is not called, so the activity is not
     * finished here. Once the game has ended the pause button is disabled and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Same steps and order as the pause branch of the pause button: icon, cancel, panel, then
        // pauseState.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        pauseGame();
        pauseState = 1;
    }

    /**
     * Binds the views, starts the countdown and shows the first question; the order of the steps
     * matters as noted below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 exactly the orientation is left unspecified; every other version is held in
        // portrait, following the sensor between its two portrait directions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.subtraction_9);

        hideSystemUi();

        // Typeface used by the game's texts and buttons.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // The life images are bound before startTimer because the timer's onFinish calls
        // updateLifeIndicators.
        questionOneLifeA = findViewById(R.id.life_1);
        questionTwoLifeA = findViewById(R.id.life_2);
        questionThreeLifeA = findViewById(R.id.life_3);
        questionFourLifeA = findViewById(R.id.life_4);
        questionFiveLifeA = findViewById(R.id.life_5);

        questionOneLifeB = findViewById(R.id.life1);
        questionTwoLifeB = findViewById(R.id.life2);
        questionThreeLifeB = findViewById(R.id.life3);
        questionFourLifeB = findViewById(R.id.life4);
        questionFiveLifeB = findViewById(R.id.life5);

        questionOneLifeC = findViewById(R.id.life01);
        questionTwoLifeC  = findViewById(R.id.life02);
        questionThreeLifeC  = findViewById(R.id.life03);
        questionFourLifeC  = findViewById(R.id.life04);
        questionFiveLifeC  = findViewById(R.id.life05);


        timerProgressBar = findViewById(R.id.progressbar);

        // CountDownTimer posts its callbacks to the main thread's queue, so they run only after
        // onCreate returns, when the views bound below are ready.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // Resume: a new countdown from the saved remainingMillis. pausedLayout is set,
                // because pauseGame ran when the game was paused.
                if (pauseState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    // The answers come back only for an unanswered question; each answer raises
                    // correctCount + incorrectCount to questionNumber.
                    if (correctCount + incorrectCount < questionNumber) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // Cleared before the pending advance, because advanceAfterAnswer would
                    // otherwise just set questionPending again and return.
                    pauseState = 0;
                    if (questionPending) {
                        questionPending = false;
                        advanceAfterAnswer();
                    }
                } else {
                    // Pause: same order as onBackPressed, with pauseState set last.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    pauseGame();
                    pauseState = 1;
                }
            }
        });

        // Bound here because updateUsedTime writes both texts at either ending.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        gameCompletedUsedTime = findViewById(R.id.GameCompleted_usedTime);
        gameCompletedUsedTime.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);

        // The animations must be loaded before showNextQuestion, since generateQuestion starts
        // slideDownAnimation at once.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

        resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);

        operatorText = findViewById(R.id.GameOperation_symbole_Additional);
        operatorText.setTypeface(typeface);

        equalsText = findViewById(R.id.GameOperation_symbole_Equal);
        equalsText.setTypeface(typeface);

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

        // Starts the round with question 1; every later question comes from advanceAfterAnswer.
        questionNumber = 1;
        showNextQuestion();

    }

    /**
     * Cancels the countdown and the answer Timer so no tick, time-out or delayed advance runs
     * after the activity is gone, then releases the player.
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

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus, re-applies immersive mode and adds the fullscreen and translucent
     * navigation flags. The last call replaces the flags set by hideSystemUi with only sticky
     * immersive and hidden navigation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

        }
    }
}
