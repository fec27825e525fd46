/*
 * Runs one timed round of five multiple-choice multiplication questions and records the outcome.
 * onCreate finds the views, starts an 80-second countdown and calls prepareRound for question 1.
 * Each prepareRound call resets the answer buttons and calls generateQuestion, which draws two
 * factors, shuffles the product among three near-miss values and installs a click handler on each
 * button. A click scores the answer, locks the buttons and schedules advanceAfterDelay, which
 * raises questionNumber and calls prepareRound again; at 6 this ends in checkFinalResult and the
 * completed or failed overlay. Pausing cancels the countdown and keeps remainingMillis, so
 * resuming starts a new countdown from where it stopped.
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

public class multiplication_2 extends AppCompatActivity {

    /**
     * Values 1 through 5 select the active question and 6 triggers checkFinalResult in
     * prepareRound. It is set to 1 in onCreate and raised only by advanceAfterDelay or by a resume
     * that finds advancePending set.
     */
    int questionNumber;

    ImageView flowerImage;
    Animation flowerAnimation;

    Animation slideUpAnimation;
    Animation slideDownAnimation;

    /**
     * Both generators are static, so every instance of this screen shares them. The first draws
     * the first factor and the second draws the second factor in generateQuestion.
     */
    private static Random firstRandom = new Random();
    private static Random secondRandom = new Random();

    /**
     * Three rows of five icons. The stage number matches the question number, and updateLifeIcons
     * gives the three icons of one stage the same drawable.
     */
    ImageView stage1LifeA;
    ImageView stage2LifeA;
    ImageView stage3LifeA;
    ImageView stage4LifeA;
    ImageView stage5LifeA;

    ImageView stage1LifeB;
    ImageView stage2LifeB;
    ImageView stage3LifeB;
    ImageView stage4LifeB;
    ImageView stage5LifeB;

    ImageView stage1LifeC;
    ImageView stage2LifeC;
    ImageView stage3LifeC;
    ImageView stage4LifeC;
    ImageView stage5LifeC;

    TextView levelCountView;
    TextView levelCountTotalView;

    TextView operand1View;
    TextView operand2View;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    TextView resultView;
    /**
     * Redrawn by every generateQuestion call. The three wrong answers are derived from product, so
     * all four values change together for each question.
     */
    int firstFactor, secondFactor;
    int product, wrongAnswer1, wrongAnswer2, wrongAnswer3;

    TextView additionalSymbolView;
    TextView equalSymbolView;

    /**
     * Raised only by the answer click handlers, one of them per answered question.
     * checkFinalResult, the result overlays and the saved preferences read them.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestions = 5;

    TextView correctTitleView;
    TextView correctScoreView;
    TextView incorrectTitleView;
    TextView incorrectScoreView;

    TextView completedCorrectTitleView;
    TextView completedCorrectScoreView;
    TextView completedIncorrectTitleView;
    TextView completedIncorrectScoreView;

    /**
     * Replaced by each startTimer call. Pausing, Back, the result overlays, the pause-screen
     * navigation buttons and onDestroy cancel it.
     */
    private CountDownTimer gameTimer;
    /**
     * Each tick overwrites this with the time left. A resume starts the new countdown from it, and
     * the pause overlay, the used-time text and the saved total all read it.
     */
    private long remainingMillis = 80000; // time in milli seconds
    /**
     * 0 while running and 1 while paused. The pause button and Back set it, and advanceAfterDelay
     * reads it to decide whether to hold the next question back.
     */
    private int pausedFlag = 0;
    /**
     * Set when the 2000 ms answer delay ends while paused. Resuming then shows the next question.
     */
    private boolean advancePending = false;

    /**
     * Per question: 0 means not yet answered, 1 correct and 2 incorrect. updateLifeIcons paints
     * the icons from these, and isCurrentQuestionAnswered decides from them whether a resume
     * re-enables the buttons.
     */
    int question1Result = 0;
    int question2Result = 0;
    int question3Result = 0;
    int question4Result = 0;
    int question5Result = 0;

    /*Used Time Variable*/
    TextView usedTimeView;
    TextView completedUsedTimeView;
    /**
     * Filled only by updateUsedTime. showCompletedScreen writes it to preferences after calling
     * updateUsedTime, so the stored text matches the text on screen.
     */
    String usedTimeText;

    /**
     * Holds at most the most recent clip. playSound resets and releases the previous player before
     * it creates the next one.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Starts at -1, which matches no warning second, so the first warning of a round always plays.
     */
    private int lastWarningSecond = -1;
    /**
     * These strings must equal the case labels in playSound character for character, or that call
     * creates no new player.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    ImageButton pauseButton;
    ImageButton replayFailedButton;
    ImageButton categoryPauseButton;
    ImageButton replayPauseButton;
    ImageButton categoryCompletedButton;
    ImageButton replayCompletedButton;
    ImageButton nextLevelButton;

    /*Game Home Area Variable*/
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;

    /*Pause Area Ui Element*/
    ImageButton exitButton;
    TextView remainingTimeView;
    TextView remainingTimeTitleView;

    /*Time Out Area Ui Element*/
    TextView timeOutTitleView;
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;

    /*Game Failed Area Ui Element*/
    ImageButton failedCategoryButton;

    /*Game Completed Area Ui Element*/
    ImageView starView1;
    ImageView starView2;
    ImageView starView3;

    /**
     * Found in onCreate before startTimer runs, because every tick writes to it.
     */
    ProgressBar progressBar;

    SharedPreferences preferences;

    Typeface typeface;

    /**
     * Builds one question. It draws the factors, derives three wrong answers, shuffles all four
     * onto the buttons, plays the slide-down animation and replaces the click handler on every
     * button. prepareRound calls it after it re-enables and resets the buttons, so the new
     * handlers act on a fresh set of buttons.
     */
    private void generateQuestion() {
        // The first factor ranges from 1 to 18 and the second from 1 to 8, so the product ranges
        // from 1 to 144.
        firstFactor = firstRandom.nextInt(18) + 1;
        secondFactor = secondRandom.nextInt(8) + 1;
        product = firstFactor * secondFactor;

        // Picks three wrong answers close to the product. For 1 they are 2, 3 and 4, which keeps
        // zero out of the choices. Otherwise they are product - 1, + 1 and + 2; for 7 x 6 = 42
        // that gives 41, 43 and 44. The four values are always distinct.
        if (product == 0) {
            wrongAnswer1 = product + 1;
            wrongAnswer2 = product + 2;
            wrongAnswer3 = product + 3;
        } else if (product == 1) {
            wrongAnswer1 = product + 1;
            wrongAnswer2 = product + 2;
            wrongAnswer3 = product + 3;
        } else {
            wrongAnswer1 = product - 1;
            wrongAnswer2 = product + 1;
            wrongAnswer3 = product + 2;
        }

        operand1View.setText(String.valueOf(firstFactor));
        operand2View.setText(String.valueOf(secondFactor));
        levelCountView.setText(String.valueOf(questionNumber));

        // Index 0 always holds the correct answer. The shuffle below only reorders indices into
        // this array.
        final int[] options = new int[4];
        options[0] = product;
        options[1] = wrongAnswer1;
        options[2] = wrongAnswer2;
        options[3] = wrongAnswer3;

        // Builds a random permutation of the indices 0 to 3. A draw is skipped when its index is
        // already present. Because only index 0 equals product, the loop ends with each index
        // exactly once, for example [2, 0, 3, 1].
        final ArrayList<Integer> order = new ArrayList<>();
        final Random randomiser = new Random();
        boolean containsCorrectAnswer = false;
        while (order.size() <= 3) {
            int pos = randomiser.nextInt(4);
            if (!order.contains(pos)) {
                if (options[pos] == product) {
                    if (!containsCorrectAnswer) {
                        order.add(pos);
                        containsCorrectAnswer = true;
                    }
                } else {
                    order.add(pos);
                }
            }
        }
        if (!containsCorrectAnswer) {
            order.set(randomiser.nextInt(order.size()), 0);
        }

        // Button k shows options[order.get(k)]. With options [42, 41, 43, 44] and order [2, 0, 3,
        // 1], the buttons read 43, 42, 44 and 41.
        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        // The operand, result and symbol views slide in together for the new question. The
        // slide-up at 1700 ms after an answer takes them out again.
        operand1View.startAnimation(slideDownAnimation);
        operand2View.startAnimation(slideDownAnimation);
        resultView.startAnimation(slideDownAnimation);
        additionalSymbolView.startAnimation(slideDownAnimation);
        equalSymbolView.startAnimation(slideDownAnimation);

        // A new handler is installed for each question. It captures this question's options and
        // order, so a click always scores against the current shuffle. Handlers for buttons 2 to 4
        // repeat this one with their own index.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The correct answer fills the result view, turns this button green, raises
                // correctCount and marks the current question as 1.
                if (product == options[order.get(0)]) {
                    playSound(correctSound);
                    resultView.setText(String.valueOf(product));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1) {
                        question1Result = 1;
                    }
                    if (questionNumber == 2) {
                        question2Result = 1;
                    }
                    if (questionNumber == 3) {
                        question3Result = 1;
                    }
                    if (questionNumber == 4) {
                        question4Result = 1;
                    }
                    if (questionNumber == 5) {
                        question5Result = 1;
                    }
                } else {
                    // On a wrong answer this button is marked incorrect, and the other three
                    // buttons' labels are parsed to find and highlight the one that shows the
                    // product. The labels were set from String.valueOf, so they always parse.
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (product == (Integer.parseInt(answerButton2.getText().toString()))) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton3.getText().toString()))) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton4.getText().toString()))) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // The question is recorded as 2, which updateLifeIcons paints as the incorrect
                    // icon.
                    incorrectCount++;
                    if (questionNumber == 1) {
                        question1Result = 2;
                    }
                    if (questionNumber == 2) {
                        question2Result = 2;
                    }
                    if (questionNumber == 3) {
                        question3Result = 2;
                    }
                    if (questionNumber == 4) {
                        question4Result = 2;
                    }
                    if (questionNumber == 5) {
                        question5Result = 2;
                    }
                }
                // Disabling all four buttons allows only one answer per question. prepareRound
                // re-enables them for the next question, and so does a resume while the question
                // is still unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Repaints the stage icons at once, so the result shows before the 2000 ms delay.
                updateLifeIcons();

                // java.util.Timer runs its task on a background thread, so the view work is posted
                // back with runOnUiThread. After 2000 ms the next question is shown, or the result
                // after the fifth. While paused this waits for the resume, after a time-out it is
                // dropped.
                final Timer time = new Timer();
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                        // Cancelling inside the task ends this one-shot Timer's background thread
                        // after its single run.
                        time.cancel();
                    }
                }, 2000);

                // The slide-up starts 300 ms before the advance at 2000 ms, so the old equation is
                // leaving when generateQuestion slides in the new one.
                final Timer animationTime = new Timer();
                animationTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                additionalSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                        animationTime.cancel();
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, scored against order index 1. On a wrong answer it checks buttons
        // 1, 3 and 4 for the product.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (product == options[order.get(1)]) {
                    playSound(correctSound);
                    resultView.setText(String.valueOf(product));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1) {
                        question1Result = 1;
                    }
                    if (questionNumber == 2) {
                        question2Result = 1;
                    }
                    if (questionNumber == 3) {
                        question3Result = 1;
                    }
                    if (questionNumber == 4) {
                        question4Result = 1;
                    }
                    if (questionNumber == 5) {
                        question5Result = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (product == (Integer.parseInt(answerButton1.getText().toString()))) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton3.getText().toString()))) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton4.getText().toString()))) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1) {
                        question1Result = 2;
                    }
                    if (questionNumber == 2) {
                        question2Result = 2;
                    }
                    if (questionNumber == 3) {
                        question3Result = 2;
                    }
                    if (questionNumber == 4) {
                        question4Result = 2;
                    }
                    if (questionNumber == 5) {
                        question5Result = 2;
                    }
                }

                // One answer per question: all buttons stay locked until prepareRound or a resume
                // re-enables them.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Schedules the same delayed advance as button 1, on its own Timer, which cancels
                // itself after running.
                final Timer time = new Timer();
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                        time.cancel();
                    }
                }, 2000);

                // The slide-up is timed 300 ms before the advance, as for button 1.
                final Timer animationTime = new Timer();
                animationTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                additionalSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                        animationTime.cancel();
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, scored against order index 2. On a wrong answer it checks buttons
        // 1, 2 and 4 for the product.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (product == options[order.get(2)]) {
                    playSound(correctSound);
                    resultView.setText(String.valueOf(product));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1) {
                        question1Result = 1;
                    }
                    if (questionNumber == 2) {
                        question2Result = 1;
                    }
                    if (questionNumber == 3) {
                        question3Result = 1;
                    }
                    if (questionNumber == 4) {
                        question4Result = 1;
                    }
                    if (questionNumber == 5) {
                        question5Result = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (product == (Integer.parseInt(answerButton1.getText().toString()))) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton2.getText().toString()))) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton4.getText().toString()))) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1) {
                        question1Result = 2;
                    }
                    if (questionNumber == 2) {
                        question2Result = 2;
                    }
                    if (questionNumber == 3) {
                        question3Result = 2;
                    }
                    if (questionNumber == 4) {
                        question4Result = 2;
                    }
                    if (questionNumber == 5) {
                        question5Result = 2;
                    }
                }

                // Locks all buttons until the next question or a resume while this question is
                // unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Delayed advance on its own self-cancelling Timer, as for the other buttons.
                final Timer time = new Timer();
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                        time.cancel();
                    }
                }, 2000);

                // Slide-up timed 300 ms before the advance.
                final Timer animationTime = new Timer();
                animationTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                additionalSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                        animationTime.cancel();
                    }
                }, 1700);
            }
        });

        // Same flow as button 1, scored against order index 3. On a wrong answer it checks buttons
        // 1, 2 and 3 for the product.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (product == options[order.get(3)]) {
                    playSound(correctSound);
                    resultView.setText(String.valueOf(product));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (questionNumber == 1) {
                        question1Result = 1;
                    }
                    if (questionNumber == 2) {
                        question2Result = 1;
                    }
                    if (questionNumber == 3) {
                        question3Result = 1;
                    }
                    if (questionNumber == 4) {
                        question4Result = 1;
                    }
                    if (questionNumber == 5) {
                        question5Result = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (product == (Integer.parseInt(answerButton1.getText().toString()))) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton2.getText().toString()))) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == (Integer.parseInt(answerButton3.getText().toString()))) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (questionNumber == 1) {
                        question1Result = 2;
                    }
                    if (questionNumber == 2) {
                        question2Result = 2;
                    }
                    if (questionNumber == 3) {
                        question3Result = 2;
                    }
                    if (questionNumber == 4) {
                        question4Result = 2;
                    }
                    if (questionNumber == 5) {
                        question5Result = 2;
                    }
                }

                // Locks all buttons until the next question or a resume while this question is
                // unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Delayed advance on its own self-cancelling Timer, as for the other buttons.
                final Timer time = new Timer();
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                        time.cancel();
                    }
                }, 2000);

                // Slide-up timed 300 ms before the advance.
                final Timer animationTime = new Timer();
                animationTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                additionalSymbolView.startAnimation(slideUpAnimation);
                                equalSymbolView.startAnimation(slideUpAnimation);
                            }
                        });
                        animationTime.cancel();
                    }
                }, 1700);
            }
        });
    }

    // After the answer delay: dropped after a time-out, held for the resume while paused.
    private void advanceAfterDelay() {
        // Once the countdown has finished and the time-out overlay is showing, the pending advance
        // does nothing, so no new question opens behind that overlay.
        if (timeOutLayout != null
                && timeOutLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // When paused, the advance is remembered instead of run. The resume branch of the pause
        // button raises questionNumber and calls prepareRound itself.
        if (pausedFlag == 1) {
            advancePending = true;
            return;
        }
        // Raising the question number before prepareRound is what moves the round forward; from 5
        // this reaches 6 and the final check.
        questionNumber++;
        prepareRound();
    }

    /**
     * Resets the screen for the question named by questionNumber, or ends the round at 6. Any
     * other value changes nothing. The blocks for 1 to 5 differ only in that question 1 also
     * starts the slide-up here, because no earlier answer has scheduled one.
     */
    private void prepareRound() {
        // Active first question
        if (questionNumber == 1) {
            // Question 1 has no preceding answer timer to slide the equation up, so it is started
            // here before generateQuestion slides it down.
            operand1View.startAnimation(slideUpAnimation);
            operand2View.startAnimation(slideUpAnimation);
            resultView.startAnimation(slideUpAnimation);
            additionalSymbolView.startAnimation(slideUpAnimation);
            equalSymbolView.startAnimation(slideUpAnimation);
            // The result view goes back to its placeholder string until the next correct answer
            // writes the product into it.
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Restores the default backgrounds, clearing the green and red highlights from the
            // previous answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }

        // Active second question
        if (questionNumber == 2) {
            // Same reset as question 1, without the slide-up, which the answer timer already
            // started.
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

        // Active third question
        if (questionNumber == 3) {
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

        // Active fourth question
        if (questionNumber == 4) {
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

        // Active fifth question
        if (questionNumber == 5) {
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

        //Show Final result
        if (questionNumber == 6) {
            // After the fifth answer, questionNumber is 6, and the round is scored instead of
            // showing another question.
            checkFinalResult();
        }
    }

    /**
     * Shows the pause overlay with the time left and wires its three buttons. The callers cancel
     * the countdown and set pausedFlag themselves. Answer buttons are locked while the overlay is
     * up.
     */
    private void showPauseScreen() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The views are looked up and the listeners installed on each call, which is harmless
        // because the same objects are reused.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeView = findViewById(R.id.remainingTime);
        remainingTimeView.setTypeface(typeface);
        remainingTimeTitleView = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleView.setTypeface(typeface);

        // Formats remainingMillis as mm:ss, truncating to whole seconds: 65432 ms is 65 s, which
        // shows as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeView.setText(timeString);

        exitButton = findViewById(R.id.exitBtn);
        // Only hides the overlay and shows a hint. pausedFlag stays 1, the countdown stays
        // cancelled and the answer buttons stay locked, so the next pause-button tap takes the
        // resume branch.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        categoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        categoryPauseButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        // Leaving for the level screen cancels the countdown first, so its
                        // onFinish cannot fire for this closed screen.
                        playSound(clickSound);
                        gameTimer.cancel();
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                }
        );

        replayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        replayPauseButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        // A replay finishes this instance and starts the same intent again. The
                        // new instance begins with fresh fields and a full 80-second countdown.
                        playSound(clickSound);
                        gameTimer.cancel();
                        finish();
                        startActivity(getIntent());
                    }
                }
        );

        // Repaints the stage icons from the stored results.
        updateLifeIcons();
    }

    /**
     * Ends a round with fewer than 3 correct answers. It plays the game-over clip, locks every
     * control, stops the countdown and fills the failed overlay with both counts and the used
     * time.
     */
    private void showFailedScreen() {
        playSound(gameOverSound);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Stopping the countdown freezes remainingMillis, which updateUsedTime then reads.
        gameTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        // Counts are shown as plain numbers of the five questions.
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

        // update used time text
        updateUsedTime();

        // Both buttons finish this instance. The countdown is already cancelled above, so unlike
        // the pause screen they do not cancel it again.
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                }
        );

        replayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        replayFailedButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                }
        );
    }

    /**
     * Ends a round with at least 3 correct answers. It locks the controls, starts the flower
     * animation, stops the countdown, shows the stars and counts, and saves the result to
     * preferences.
     */
    private void showCompletedScreen() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Disabling pauseButton also turns Back into a no-op through onBackPressed.
        flowerImage.startAnimation(flowerAnimation);
        gameTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        // Stars by correct count: 3 lights only the middle one with the one-star clip, 4 lights
        // left and middle, and 5 lights all three. Any other count leaves them all blank.
        starView1 = findViewById(R.id.GameCompleted_starResult1);
        starView2 = findViewById(R.id.GameCompleted_starResult2);
        starView3 = findViewById(R.id.GameCompleted_starResult3);

        // Show stars
        if (correctCount == 3) {
            playSound(oneStarSound);
            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSound);
            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSound);
            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_blank_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }

        // The completed overlay has its own score views, separate from the failed overlay's.
        completedCorrectTitleView = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleView.setTypeface(typeface);
        completedCorrectScoreView = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreView.setTypeface(typeface);
        completedCorrectScoreView.setText(String.valueOf(correctCount));

        completedIncorrectTitleView = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleView.setTypeface(typeface);
        completedIncorrectScoreView = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreView.setTypeface(typeface);
        completedIncorrectScoreView.setText(String.valueOf(incorrectCount));

        // update used time text
        updateUsedTime();

        // Returns to the level screen. The countdown was already cancelled above.
        categoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryCompletedButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                }
        );

        // Restarts this level with the same intent, so all fields start fresh.
        replayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayCompletedButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                }
        );

        // Opens the multiplication level selection screen after closing this one.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level_selection_multiplication.class);
                        startActivity(intent);
                    }
                }
        );

        // The total adds the milliseconds left to the correct count. With 41230 ms left and 4
        // correct, the total is 41234, so time left dominates the score.
        int  totalScore = (int) remainingMillis + correctCount;
        // Results go to the private "USER_PREF" file under the level-2 keys. usedTimeText was set
        // by updateUsedTime just above, so the stored time matches the screen.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        preferences.edit().putInt("Mul_Level2", correctCount).apply();
        preferences.edit().putInt("Mul_Level2_Total", totalScore).apply();
        preferences.edit().putString("Mul_Level2_UsedTime", usedTimeText).apply();
    }

    /**
     * Starts a countdown from remainingMillis with a 10 ms tick. Each tick stores the time left,
     * updates the progress bar and plays the warnings. The pause button calls this again on
     * resume, so a paused round continues from where it stopped instead of restarting at 80
     * seconds.
     */
    private void startTimer() {
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            // On time-out, all controls are locked and the time-out overlay is shown. Setting
            // timeOutLayout visible is what makes advanceAfterDelay drop any advance still
            // pending.
            public void onFinish() {
                playSound(gameOverSound);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The lookup stores the layout in the field that advanceAfterDelay checks for null
                // and visibility.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitleView = findViewById(R.id.timeOut_Title);
                timeOutTitleView.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(
                        new ImageButton.OnClickListener() {
                            public void onClick(View v) {
                                playSound(clickSound);
                                finish();
                                Intent intent = new Intent(getBaseContext(), level.class);
                                startActivity(intent);
                            }
                        }
                );

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(
                        new ImageButton.OnClickListener() {
                            public void onClick(View v) {
                                playSound(clickSound);
                                finish();
                                startActivity(getIntent());
                            }
                        }
                );

                // Repaints the icons and empties the progress bar, since the last tick may not
                // have reached exactly zero.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }

            // Runs about every 10 ms on the main thread.
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Dividing by 800 maps the 80000 ms start to 100 and 40000 ms to 50, so the bar
                // shrinks in step with the time left.
                int currentProgressBarValue = (int) (millisUntilFinished / 800);
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;
                // Warning at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks each of those
                // seconds matches on many ticks, so lastWarningSecond lets only the first match
                // play the clip.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14)
                        || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6)
                        || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond)

                {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                progressBar.setProgress(currentProgressBarValue);
            }
        }.start();
    }

    /**
     * Converts the time spent into mm:ss and shows it on both result overlays. The 80000 here
     * matches the start of remainingMillis. With 41230 ms left, 38770 ms have been used, which is
     * 38 s and shows as 00:38.
     */
    private void updateUsedTime() {
        int initial = 80000;
        int usedTimeInt = initial - (int) (remainingMillis);
        int minutes = (usedTimeInt / 1000) / 60;
        int seconds = (usedTimeInt / 1000) % 60;
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // show used time on userInterface
        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    /**
     * Repaints all fifteen icons from the five stored results. 1 gives the correct icon and 2 the
     * incorrect one, and 0 gives the plain icon, so unanswered stages show no result. Because it
     * rebuilds every stage each time, it can be called at any point in the round.
     */
    private void updateLifeIcons() {
        // update first stage life icons
        if (question1Result == 1) {
            stage1LifeA.setBackgroundResource(R.drawable.life_correct);
            stage1LifeB.setBackgroundResource(R.drawable.life_correct);
            stage1LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (question1Result == 2) {
            stage1LifeA.setBackgroundResource(R.drawable.life_incorrect);
            stage1LifeB.setBackgroundResource(R.drawable.life_incorrect);
            stage1LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            stage1LifeA.setBackgroundResource(R.drawable.life);
            stage1LifeB.setBackgroundResource(R.drawable.life);
            stage1LifeC.setBackgroundResource(R.drawable.life);
        }

        // update second stage life icons
        if (question2Result == 1) {
            stage2LifeA.setBackgroundResource(R.drawable.life_correct);
            stage2LifeB.setBackgroundResource(R.drawable.life_correct);
            stage2LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (question2Result == 2) {
            stage2LifeA.setBackgroundResource(R.drawable.life_incorrect);
            stage2LifeB.setBackgroundResource(R.drawable.life_incorrect);
            stage2LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            stage2LifeA.setBackgroundResource(R.drawable.life);
            stage2LifeB.setBackgroundResource(R.drawable.life);
            stage2LifeC.setBackgroundResource(R.drawable.life);
        }

        // update third stage life icons
        if (question3Result == 1) {
            stage3LifeA.setBackgroundResource(R.drawable.life_correct);
            stage3LifeB.setBackgroundResource(R.drawable.life_correct);
            stage3LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (question3Result == 2) {
            stage3LifeA.setBackgroundResource(R.drawable.life_incorrect);
            stage3LifeB.setBackgroundResource(R.drawable.life_incorrect);
            stage3LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            stage3LifeA.setBackgroundResource(R.drawable.life);
            stage3LifeB.setBackgroundResource(R.drawable.life);
            stage3LifeC.setBackgroundResource(R.drawable.life);
        }

        // update fourth stage life icons
        if (question4Result == 1) {
            stage4LifeA.setBackgroundResource(R.drawable.life_correct);
            stage4LifeB.setBackgroundResource(R.drawable.life_correct);
            stage4LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (question4Result == 2) {
            stage4LifeA.setBackgroundResource(R.drawable.life_incorrect);
            stage4LifeB.setBackgroundResource(R.drawable.life_incorrect);
            stage4LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            stage4LifeA.setBackgroundResource(R.drawable.life);
            stage4LifeB.setBackgroundResource(R.drawable.life);
            stage4LifeC.setBackgroundResource(R.drawable.life);
        }

        // update fifth stage life icons
        if (question5Result == 1) {
            stage5LifeA.setBackgroundResource(R.drawable.life_correct);
            stage5LifeB.setBackgroundResource(R.drawable.life_correct);
            stage5LifeC.setBackgroundResource(R.drawable.life_correct);
        } else if (question5Result == 2) {
            stage5LifeA.setBackgroundResource(R.drawable.life_incorrect);
            stage5LifeB.setBackgroundResource(R.drawable.life_incorrect);
            stage5LifeC.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            stage5LifeA.setBackgroundResource(R.drawable.life);
            stage5LifeB.setBackgroundResource(R.drawable.life);
            stage5LifeC.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Requests a full-screen immersive mode. With IMMERSIVE_STICKY the bars reappear briefly after
     * an edge swipe and then hide again. onResume and onWindowFocusChanged call it again because
     * the system can reset these flags.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );
    }

    /**
     * Plays one clip, named by one of the sound fields. The previous player is reset and released
     * first, so clips never overlap and only one player is held at a time.
     */
    protected final void playSound(String soundName) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Maps each name to its raw resource. MediaPlayer.create returns null when it cannot
        // prepare the clip, which the check below covers.
        switch (soundName) {
            case "click!":
                mediaPlayer = MediaPlayer.create(this, R.raw.click);
                break;

            case "failed!":
                mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
                break;

            case "correct!":
                mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
                break;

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

        // Starts playback only when a player was created.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Tells a resume whether the current question already has an answer. Copying the five results
     * into an array lets questionNumber index them: for question 3 it reads results[2]. Outside 1
     * to 5, such as 6 after the round, it returns false.
     */
    private boolean isCurrentQuestionAnswered() {
        int[] results = {question1Result, question2Result, question3Result, question4Result,
                question5Result};
        return questionNumber >= 1 && questionNumber <= 5 && results[questionNumber - 1] != 0;
    }

    /**
     * Picks the end overlay. At 3 or more correct answers the round is completed, at 2 or fewer it
     * has failed, so exactly one branch runs. Both first lock the buttons and clear the answer
     * highlights.
     */
    private void checkFinalResult() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showCompletedScreen();
        }
        // Covers 0 to 2 correct answers, so a round with every answer wrong still reaches the
        // failed overlay.
        if (correctCount <= 2) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showFailedScreen();
        }
    }

    /**
     * Does not call super, so Back pauses the game instead of leaving the screen. pausedFlag makes
     * the next pause-button tap resume. Once the round has ended the pause button is disabled, and
     * Back does nothing.
     */
    @Override
    public void onBackPressed() {
        // A disabled pause button means the round has ended, through time-out or a result overlay.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Mirrors the pause branch of the pause button. Back while already paused cancels the
        // already-stopped countdown and shows the overlay again, and pausedFlag stays 1.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseScreen();
        pausedFlag = 1;
    }

    /**
     * Sets the orientation, inflates the layout, finds the views, starts the countdown, installs
     * the pause toggle and opens question 1. prepareRound comes last because generateQuestion uses
     * the operand views, buttons and animations found before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leave the orientation unspecified on API 26, lock to sensor portrait otherwise
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Every findViewById here and in the other methods depends on this layout, so it must come
        // before any lookup.
        setContentView(R.layout.multiplication_1);

        hideSystemUi();

        // The font is applied to every text view and button found below and to the overlay views
        // when they are shown.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Row A, B and C icons for stages 1 to 5, repainted together by updateLifeIcons.
        stage1LifeA = findViewById(R.id.life_1);
        stage2LifeA = findViewById(R.id.life_2);
        stage3LifeA = findViewById(R.id.life_3);
        stage4LifeA = findViewById(R.id.life_4);
        stage5LifeA = findViewById(R.id.life_5);

        stage1LifeB = findViewById(R.id.life1);
        stage2LifeB = findViewById(R.id.life2);
        stage3LifeB = findViewById(R.id.life3);
        stage4LifeB = findViewById(R.id.life4);
        stage5LifeB = findViewById(R.id.life5);

        stage1LifeC = findViewById(R.id.life01);
        stage2LifeC = findViewById(R.id.life02);
        stage3LifeC = findViewById(R.id.life03);
        stage4LifeC = findViewById(R.id.life04);
        stage5LifeC = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // The countdown starts before the remaining views are found. onTick needs only
        // progressBar, found just above, and onFinish, which uses the pause and answer buttons,
        // cannot run until the full 80 seconds have passed.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // Toggles on pausedFlag. Resuming starts a new timer from remainingMillis and re-enables
        // the answer buttons if the current question is unanswered, or shows the next question if
        // its advance came due during the pause. Pausing cancels the timer and shows the overlay.
        pauseButton.setOnClickListener(
                new ImageButton.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        if (pausedFlag == 1) {
                            pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                            startTimer();
                            pausedLayout.setVisibility(View.GONE);
                            // Buttons are unlocked only if the current question is still open. An
                            // answered question keeps them locked until its pending advance runs.
                            if (!isCurrentQuestionAnswered()) {
                                answerButton1.setEnabled(true);
                                answerButton2.setEnabled(true);
                                answerButton3.setEnabled(true);
                                answerButton4.setEnabled(true);
                            }
                            pausedFlag = 0;
                            // Runs the advance that came due during the pause. Clearing the flag
                            // first means it runs only once.
                            if (advancePending) {
                                advancePending = false;
                                questionNumber++;
                                prepareRound();
                            }
                        } else {
                            pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                            gameTimer.cancel();
                            showPauseScreen();
                            pausedFlag = 1;
                        }
                    }
                }
        );

        /* Used time views */
        usedTimeView = findViewById(R.id.usedTime);
        // The used-time views on both overlays are found here, because updateUsedTime writes to
        // both of them whichever overlay is shown.
        usedTimeView.setTypeface(typeface);
        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        // Load the ImageView that will host the rotating flower animation.
        flowerImage = findViewById(R.id.flowerRotating);
        // The flower animation plays only on the completed overlay. The slide animations are
        // shared by all five equation views.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operand1View = findViewById(R.id.GameOperation_1);
        operand1View.setTypeface(typeface);

        operand2View = findViewById(R.id.GameOperation_2);
        operand2View.setTypeface(typeface);

        resultView = findViewById(R.id.GameOperation_3);
        resultView.setTypeface(typeface);

        additionalSymbolView = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolView.setTypeface(typeface);

        equalSymbolView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolView.setTypeface(typeface);

        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Each answer button gets the game font and a black text shadow.
        answerButton1.setShadowLayer(6, 0.0f, 2.0f, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0.0f, 2.0f, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0.0f, 2.0f, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0.0f, 2.0f, Color.BLACK);

        // The round always starts at question 1 with all results at 0.
        questionNumber = 1;
        prepareRound();

    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        gameTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }
}
