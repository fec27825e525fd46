/*
 * Runs a timed five-question quiz in which each question adds three halves from 0.5 to 4.5 and
 * offers four answer buttons, one of them holding the sum. onCreate binds the views, starts an
 * 80-second CountDownTimer and calls advanceLevel, which builds each question through newQuestion.
 * Each answer click records the result, locks the buttons and schedules the step back into
 * advanceLevel two seconds later on a shared Timer. After the fifth answer showResult opens the
 * completed or failed overlay, and the countdown reaching zero opens the time-out overlay; each of
 * these disables the pause button, which advanceLevel and onBackPressed read as the round being
 * over. Pausing cancels the countdown, resuming starts a new one from timeLeftMillis, and
 * advancePending carries an answer step that fell due during the pause.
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
 * Fields are read and written on the main thread only: CountDownTimer callbacks arrive there, and
 * the Timer tasks hand their work to it through runOnUiThread.
 */
public class addition_12 extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares the three generators, and a replay keeps
     * drawing from them rather than reseeding.
     */
    private static Random randomOperandA = new Random();
    private static Random randomOperandB = new Random();
    private static Random randomOperandC = new Random();
    /**
     * The current question's three addends, each a whole number from 1 to 9 halved, so 0.5 to 4.5
     * in steps of 0.5.
     */
    double operand1;
    double operand2;
    double operand3;
    /**
     * Sum of the three addends, from 1.5 to 13.5. Halves are exact in binary floating point, so
     * the == comparisons the click handlers make against it are exact.
     */
    double correctAnswer;
    /**
     * The decoys must differ from correctAnswer, because the click handlers find the right button
     * by value equality and the shuffle loop depends on only index 0 matching.
     */
    double decoyAnswer1;
    double decoyAnswer2;
    double decoyAnswer3;

    /**
     * Each answer raises exactly one of these two counts, so their sum is the number of questions
     * answered so far; resuming from a pause compares that sum with currentQuestion.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestions = 5;

    Animation flowerRotateAnim;
    Animation slideUpAnim;
    Animation slideDownAnim;

    ProgressBar progressBar;
    ImageButton pauseButton;
    ImageButton exitButton;
    /**
     * Three sets of five per-question icons, A, B and C; refreshLifeIcons draws all three from the
     * same answerResult fields.
     */
    ImageView
            lifeSetA1, lifeSetA2, lifeSetA3, lifeSetA4, lifeSetA5,
            lifeSetB1, lifeSetB2, lifeSetB3, lifeSetB4, lifeSetB5,
            lifeSetC1, lifeSetC2, lifeSetC3, lifeSetC4, lifeSetC5,
            flowerImage, starResult1, starResult2, starResult3;
    TextView
            remainingTimeTitle,
            timeOutTitle, correctTitle, correctScore, incorrectTitle, incorrectScore,
            additionSymbol, additionSymbol2, equalSymbol,
            levelCountText, levelCountTotalText, usedTimeText,
            remainingTimeText, operationText1, operationText2, operationText3, operationText4,completedUsedTimeText,
            completedIncorrectTitle, completedIncorrectScore, completedCorrectTitle, completedCorrectScore;
    Button answerButton1, answerButton2, answerButton3, answerButton4;

    /**
     * The overlays are looked up in the show methods. pausedLayout is set only in showPauseMenu,
     * which always runs before pausedState becomes 1, so the resume branch can use it.
     */
    LinearLayout pausedLayout, failedLayout, completedLayout,timeOutLayout;
    ImageButton pauseReplayButton, pauseCategoryButton, failedReplayButton, failedCategoryButton, completedReplayButton, completedCategoryButton,nextLevelButton;
    ImageButton timeOutCategoryButton, timeOutReplayButton;

    SharedPreferences prefs;
    /**
     * Number of the question on screen, 1 to 5, and 6 after the fifth answer, which makes
     * advanceLevel show the result. It is raised inside the 2000 ms task, not at click time.
     */
    int currentQuestion;
    /**
     * Loaded from the game font in onCreate and applied to each text view as it is found.
     */
    Typeface typeface;
    /**
     * mm:ss text set by updateUsedTime and stored with a completed round.
     */
    String usedTime;
    /**
     * Remaining round time in ms, starting at 80000 and refreshed on every countdown tick.
     * Restarting the countdown after a pause continues from it, and the pause menu, the used time
     * and the saved score all read it.
     */
    private long timeLeftMillis = 80000;
    private CountDownTimer countDownTimer;
    /**
     * Set to 1 only after showPauseMenu has run; while it is 1, advanceLevel defers instead of
     * building a question.
     */
    private int pausedState = 0;//0 = not pause, 1 = pause active.
    /**
     * Set when the 2000 ms answer delay ends while paused, so that resuming runs advanceLevel.
     */
    private boolean advancePending = false;
    /**
     * Whole second the time-up warning last played for, or -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs every answer delay on one thread, cancelled in onDestroy.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Outcome of questions 1 to 5: 0 for unanswered, 1 for correct, 2 for incorrect;
     * refreshLifeIcons reads them.
     */
    int answerResult1 = 0;
    int answerResult2 = 0;
    int answerResult3 = 0;
    int answerResult4 = 0;
    int answerResult5 = 0;
    /**
     * Created fresh in each newQuestion with the default locale, so a half such as 3.5 shows with
     * that locale's decimal separator and a whole number such as 4 shows without decimals.
     */
    private NumberFormat numberFormat;
    /**
     * Holds at most one player: playSound releases the old one before creating the next, and
     * onDestroy releases the last.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Keys that playSound matches with equals to choose a raw sound resource.
     */
    String soundClick = "click!";
    String soundFail = "failed!";
    String soundCorrect = "correct!";
    String soundWin = "win";
    String soundWinOneStar = "win 1 star";
    String soundTimeUp = "time up!";
    String soundGameOver = "Game Over!";

    /**
     * Rolls three addends, sets the sum and three decoys, shuffles the four values onto the
     * buttons and installs new click handlers for this question. The handlers capture this call's
     * options and order, so replacing all four each time keeps them matched to the values on
     * screen.
     */
    private void newQuestion() {
        //plus by 1 to not ask zero question
        int operand1_temp1 = randomOperandA.nextInt(9) + 1;
        // Each roll is 1 to 9, and the halving below turns it into 0.5 to 4.5.
        int operand2_temp1 = randomOperandB.nextInt(9) + 1;
        int operand3_temp1 = randomOperandC.nextInt(9) + 1;

        numberFormat = NumberFormat.getInstance();
        //set operand
        double operand1_temp = operand1_temp1;
        double operand2_temp = operand2_temp1;
        double operand3_temp = operand3_temp1;
        // Example: rolls of 7, 2 and 4 give 3.5, 1 and 2, so correctAnswer is 6.5.
        operand1 = operand1_temp / 2;
        operand2 = operand2_temp / 2;
        operand3 = operand3_temp / 2;
        correctAnswer = operand1 + operand2 + operand3;
        if (correctAnswer == 0) {
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;
        } else if (correctAnswer == 1) {
            decoyAnswer1 = 2;
            decoyAnswer2 = 3;
            decoyAnswer3 = 4;

        } else if (correctAnswer == 0.5) {
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;

        } else {
            // The decoys sit one below and one and two above the sum, so all four options differ.
            // A sum of 6.5 gives options 6.5, 5.5, 7.5 and 8.5. The smallest sum, 1.5, still gives
            // a positive low decoy of 0.5.
            decoyAnswer1 = correctAnswer - 1;
            decoyAnswer2 = correctAnswer + 1;
            decoyAnswer3 = correctAnswer + 2;

        }

        //show questions and choices;
        operationText1.setText(String.valueOf(numberFormat.format(operand1)));
        operationText2.setText(String.valueOf(numberFormat.format(operand2)));
        operationText3.setText(String.valueOf(numberFormat.format(operand3)));
        // Shows the question number, 1 to 5.
        levelCountText.setText(String.valueOf(currentQuestion));

        // Index 0 always holds the correct sum, and order maps each button position to an option
        // index.
        double[] options = new double[]{correctAnswer, decoyAnswer1, decoyAnswer2, decoyAnswer3};
        // Filled with the indexes 0 to 3 in random order. It is final so the click handlers below
        // can read it.
        final ArrayList<Integer> order = new ArrayList<>();

        Random random = new Random();
        boolean correct_inserted = false;
        // Rolls until all four indexes are drawn, and a repeated roll adds nothing. Because only
        // index 0 equals correctAnswer, it is added the first time it is drawn, like any other
        // index. Example: rolls 2, 2, 0, 3, 2, 1 give order [2, 0, 3, 1], so for the sum 6.5
        // above, button 1 shows 7.5, button 2 shows 6.5, button 3 shows 8.5 and button 4 shows
        // 5.5.
        while (order.size() <= 3) {

            int index = random.nextInt(4);
            if (!order.contains(index)) //reroll index if it has been rolled already
                if (options[index] == correctAnswer) {
                    if (!correct_inserted) {
                        order.add(index);
                        correct_inserted = true;
                    }
                } else
                    order.add(index);
        }
        if (!correct_inserted) { //if correct_answer not yet inserted
            int replaced_index = random.nextInt(order.size());
            order.set(replaced_index, 0); //replace an index with index 0 which is the correct_answer index
        }
        //shown order of choices
        answerButton1.setText(String.valueOf(numberFormat.format(options[order.get(0)])));
        answerButton2.setText(String.valueOf(numberFormat.format(options[order.get(1)])));
        answerButton3.setText(String.valueOf(numberFormat.format(options[order.get(2)])));
        answerButton4.setText(String.valueOf(numberFormat.format(options[order.get(3)])));
        //show animation
        operationText1.startAnimation(slideDownAnim);
        // One shared slideDownAnim starts on all seven views and brings the question in. The
        // slide-up at 1700 ms takes it out again 300 ms before the next question is built.
        operationText2.startAnimation(slideDownAnim);
        operationText3.startAnimation(slideDownAnim);
        operationText4.startAnimation(slideDownAnim);
        additionSymbol.startAnimation(slideDownAnim);
        additionSymbol2.startAnimation(slideDownAnim);
        equalSymbol.startAnimation(slideDownAnim);



        // Each of the four handlers checks its own position in order against correctAnswer. A
        // right pick shows the sum in place of the question mark and gives the button the correct
        // background. A wrong pick gives it the incorrect background and marks whichever other
        // button held the answer. Either way the handler records 1 or 2 for currentQuestion,
        // raises one count and schedules the two delayed tasks.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(0)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(numberFormat.format(correctAnswer)));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Only the slot matching currentQuestion (1 to 5) is written; 1 means answered
                    // correctly.
                    if (currentQuestion == 1) {
                        answerResult1 = 1;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 1;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 1;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 1;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // All four options differ, so exactly one other position matches and exactly
                    // one other button gets the correct background.
                    if (correctAnswer == options[order.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    // 2 marks the question as answered wrongly, for refreshLifeIcons.
                    if (currentQuestion == 1) {
                        answerResult1 = 2;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 2;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 2;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 2;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 2;
                    }
                }
                // All four buttons are disabled so a question takes one answer, counts once and
                // schedules one pair of timer tasks.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws the icons at once, so the outcome shows during the two-second delay.
                refreshLifeIcons();
                // Timer runs its task on a background thread, so the state change and view updates
                // are posted back with runOnUiThread. After 2000 ms the next question is built, or
                // after the fifth answer the result is shown; advanceLevel holds it while paused.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The count is raised before advanceLevel runs, even while paused,
                                // so a step that is held and run after resuming sees the next
                                // question number.
                                currentQuestion = currentQuestion + 1;

                                advanceLevel();
                            }
                        });
                    }
                }, 2000);

                // The slide-up starts 300 ms before the 2000 ms task builds the next question, so
                // the old question leaves the screen first. It does not check the pause state, so
                // it still plays during a pause.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnim);
                                operationText2.startAnimation(slideUpAnim);
                                operationText3.startAnimation(slideUpAnim);
                                operationText4.startAnimation(slideUpAnim);
                                additionSymbol.startAnimation(slideUpAnim);
                                additionSymbol2.startAnimation(slideUpAnim);
                                equalSymbol.startAnimation(slideUpAnim);

                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps as the first handler, for position 1 of order; on a wrong pick it checks
        // positions 0, 2 and 3 for the answer.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(1)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(numberFormat.format(correctAnswer)));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 1;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 1;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 1;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 1;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == options[order.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 2;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 2;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 2;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 2;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion = currentQuestion + 1;
                                advanceLevel();
                            }
                        });
                    }
                }, 2000);
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnim);
                                operationText2.startAnimation(slideUpAnim);
                                operationText3.startAnimation(slideUpAnim);
                                operationText4.startAnimation(slideUpAnim);
                                additionSymbol.startAnimation(slideUpAnim);
                                additionSymbol2.startAnimation(slideUpAnim);
                                equalSymbol.startAnimation(slideUpAnim);

                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps for position 2 of order; on a wrong pick it checks positions 0, 1 and 3.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(2)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(numberFormat.format(correctAnswer)));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 1;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 1;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 1;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 1;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == options[order.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(3)]) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 2;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 2;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 2;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 2;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion = currentQuestion + 1;
                                advanceLevel();
                            }
                        });
                    }
                }, 2000);
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnim);
                                operationText2.startAnimation(slideUpAnim);
                                operationText3.startAnimation(slideUpAnim);
                                operationText4.startAnimation(slideUpAnim);
                                additionSymbol.startAnimation(slideUpAnim);
                                additionSymbol2.startAnimation(slideUpAnim);
                                equalSymbol.startAnimation(slideUpAnim);

                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps for position 3 of order; on a wrong pick it checks positions 0, 2 and 1.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == options[order.get(3)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(numberFormat.format(correctAnswer)));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 1;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 1;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 1;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 1;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 1;
                    }
                } else {
                    playSound(soundFail);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == options[order.get(0)]) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(2)]) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == options[order.get(1)]) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentQuestion == 1) {
                        answerResult1 = 2;
                    }
                    if (currentQuestion == 2) {
                        answerResult2 = 2;
                    }
                    if (currentQuestion == 3) {
                        answerResult3 = 2;
                    }
                    if (currentQuestion == 4) {
                        answerResult4 = 2;
                    }
                    if (currentQuestion == 5) {
                        answerResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion = currentQuestion + 1;
                                advanceLevel();
                            }
                        });
                    }
                }, 2000);
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnim);
                                operationText2.startAnimation(slideUpAnim);
                                operationText3.startAnimation(slideUpAnim);
                                operationText4.startAnimation(slideUpAnim);
                                additionSymbol.startAnimation(slideUpAnim);
                                additionSymbol2.startAnimation(slideUpAnim);
                                equalSymbol.startAnimation(slideUpAnim);

                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Resets the buttons and builds the question numbered currentQuestion, or shows the result
     * once that number reaches 6. It is called from onCreate, from each 2000 ms answer task and
     * when play resumes after a pause. The ifs are not chained with else, but newQuestion leaves
     * currentQuestion unchanged, so only one block runs per call.
     */
    private void advanceLevel() {
        // Nothing moves on once the round has ended (the pause button is disabled), and while
        // paused the step waits for the pause button to resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // The step is kept rather than lost: when play resumes, the pause button clears
        // advancePending and calls back in here.
        if (pausedState == 1) {
            advancePending = true;
            return;
        }

        // The question mark replaces the sum that a right answer left in operationText4, and the
        // default backgrounds remove the last question's correct and incorrect marks.
        if (currentQuestion == 1) {
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }

        // The blocks for questions 2 to 5 repeat the same reset, and each calls newQuestion once.
        if (currentQuestion == 2) {
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }

        if (currentQuestion == 3) {
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }

        if (currentQuestion == 4) {
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }
        if (currentQuestion == 5) {
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            newQuestion();
        }

        // After the fifth answer the 2000 ms task raises currentQuestion to 6, which ends the
        // round.
        if (currentQuestion == 6) {
            showResult();
        }
    }

    /**
     * Locks the answers and shows the pause overlay with the remaining time and three buttons.
     * Callers cancel the countdown before calling it and set pausedState to 1 after it.
     */
    private void showPauseMenu() {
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
        // Example: 42310 ms left is 42 whole seconds, shown as 00:42; 80000 ms shows as 01:20.
        int minutes = (int) (timeLeftMillis / 1000) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);

        exitButton = findViewById(R.id.exitBtn);
        // Hides the overlay only. pausedState stays 1 and the countdown stays stopped, so the
        // round goes on only when the pause button is pressed.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!" , Toast.LENGTH_LONG).show();
            }
        });
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                countDownTimer.cancel();
                // Calling finish before starting the level activity takes the quiz off the back
                // stack, so going back from the next screen does not return to it.
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);//level.java page
                startActivity(intent);
            }
        });
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                countDownTimer.cancel();
                finish();
                // Relaunching getIntent() creates a new instance, so the counts, results and the
                // 80000 ms time all start over, since they are instance fields.
                startActivity(getIntent());
            }
        });
        // Draws the per-question icons from the answerResult fields for the overlay.
        refreshLifeIcons();
    }

    /**
     * Ends a round with two or fewer correct answers. It plays the game-over sound, locks the
     * pause and answer buttons, stops the countdown and shows the failed overlay with both counts
     * and the used time. Nothing is saved to preferences on this path.
     */
    private void showGameFailed() {
        playSound(soundGameOver);
        // With the pause button disabled, advanceLevel and onBackPressed treat the round as over.
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling keeps onFinish from opening the time-out overlay on top of this one.
        countDownTimer.cancel();
        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);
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
        // Writes the same used-time text into both the failed and the completed layouts.
        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);//level.java page
                startActivity(intent);
            }
        });
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                // Replay relaunches the same intent as a new instance with everything reset.
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends a round with three or more correct answers. It locks the controls, spins the flower,
     * shows stars, counts and used time, and saves the result. The stars follow correctCount: 3
     * lights only the middle star, 4 the left and middle, 5 all three.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotateAnim);
        // Cancelling here also fixes timeLeftMillis at its last tick value, which the used time
        // and the saved score read below.
        countDownTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);

        completedLayout.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // A three-correct round gets its own sound, while four and five share the win sound.
        if (correctCount == 3) {
            playSound(soundWinOneStar);
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(soundWin);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(soundWin);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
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
        // Must run before the preferences are written, because it sets usedTime, which is saved
        // below.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);//level.java page
                startActivity(intent);
            }
        });
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();
                startActivity(getIntent());
            }
        });

        // Opens the addition level selection, where the other category buttons open the level
        // activity.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(intent);
            }
        });
        //saving the level result to a shared preference
        int timeLeft_Integer = (int) timeLeftMillis;
        // timeLeft_Integer holds the remaining milliseconds. The count adds at
        // most 5, so remaining time dominates: 42310 ms left with 4 correct gives 42314.
        int total_score = timeLeft_Integer + correctCount;
        // Each key is written with its own edit and apply, and a later completed round overwrites
        // the same three keys.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Add_Level12", correctCount).apply();
        prefs.edit().putInt("Add_Level12_Total", total_score).apply();
        prefs.edit().putString("Add_Level12_UsedTime", usedTime).apply();
    }

    /**
     * Picks the end overlay from correctCount: 3 to 5 completes the level and 0 to 2 fails it. The
     * two conditions do not overlap, so exactly one overlay opens. Both paths restore the default
     * button backgrounds first, so no correct or incorrect mark stays behind the overlay. Example:
     * four right and one wrong opens the completed overlay with two stars.
     */
    private void showResult() {//Result_of_levels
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

    /**
     * Called from the countdown's onFinish when the time reaches zero, and writes nothing to
     * preferences. Because the pause button is disabled here, a 2000 ms step still queued from the
     * last answer reaches advanceLevel and returns without building a question or showing a
     * result.
     */
    private void showTimeOut() {
        playSound(soundGameOver);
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
        timeOutCategoryButton.setOnClickListener(new BackToCategoryListener(this));
        timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
        timeOutReplayButton.setOnClickListener(new BackToReplayListener(this));
        refreshLifeIcons();
    }

    /**
     * Starts a new CountDownTimer from timeLeftMillis that ticks every 10 ms. Resuming calls this
     * again, so the round picks up at the time left when it was paused. Each call replaces
     * countDownTimer, and the pause paths cancel the current one first.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(timeLeftMillis, 10) {
            @Override
            public void onFinish() {
                // onFinish gets no tick at zero, so the bar is emptied here.
                showTimeOut();
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on every tick, so pausing, the used time and the saved score see the
                // latest value.
                timeLeftMillis = millisUntilFinished;
                // One step per 800 ms: 80000 ms gives 100, 40000 gives 50, and anything under 800
                // gives 0.
                int progress = (int) (millisUntilFinished / 800);
                // Whole seconds are truncated, so second 18 covers 18999 down to 18000 ms, about a
                // hundred 10 ms ticks; lastWarningSecond limits each warning to one of them.
                int minutes = (int) (timeLeftMillis / 1000) / 60;
                int seconds = (int) (timeLeftMillis / 1000) % 60;
                // warning sound when 18, 14, 10, 6 and 2 seconds are left
                if ((minutes == 0 && seconds == 18 || minutes == 0 && seconds == 14 || minutes == 0 && seconds == 10
                        || minutes == 0 && seconds == 6 || minutes == 0 && seconds == 2) && seconds != lastWarningSecond) {
                    // Only the first tick of each of those seconds plays it.
                    lastWarningSecond = seconds;
                    playSound(soundTimeUp);
                }
                progressBar.setProgress(progress);
            }
        }.start();
    }

    /**
     * Turns elapsed time, 80000 minus timeLeftMillis, into mm:ss. Example: 42310 ms left means
     * 37690 ms used, which is 37 whole seconds, shown as 00:37.
     */
    private void updateUsedTime() {
        int seconds_used = 80000 - (int) timeLeftMillis;
        seconds_used = seconds_used / 1000;
        int minutes_used = seconds_used / 60;
        seconds_used %= 60;
        usedTime = String.format(Locale.getDefault(), "%02d" + ":" + "%02d", minutes_used, seconds_used);
        // Both the failed and the completed layouts get the text, whichever one is showing.
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);

    }

    /**
     * Draws each question slot 1 to 5 in all three icon sets from its answerResult: 1 draws the
     * correct icon, 2 the incorrect icon, and any other value the plain life icon, so unanswered
     * questions stay plain.
     */
    private void refreshLifeIcons() {
        if (answerResult1 == 1) {
            lifeSetA1.setBackgroundResource(R.drawable.life_correct);
            lifeSetB1.setBackgroundResource(R.drawable.life_correct);
            lifeSetC1.setBackgroundResource(R.drawable.life_correct);
        } else if (answerResult1 == 2) {
            lifeSetA1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetB1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetC1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSetA1.setBackgroundResource(R.drawable.life);
            lifeSetB1.setBackgroundResource(R.drawable.life);
            lifeSetC1.setBackgroundResource(R.drawable.life);
        }
        if (answerResult2 == 1) {
            lifeSetA2.setBackgroundResource(R.drawable.life_correct);
            lifeSetB2.setBackgroundResource(R.drawable.life_correct);
            lifeSetC2.setBackgroundResource(R.drawable.life_correct);
        } else if (answerResult2 == 2) {
            lifeSetA2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetB2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetC2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSetA2.setBackgroundResource(R.drawable.life);
            lifeSetB2.setBackgroundResource(R.drawable.life);
            lifeSetC2.setBackgroundResource(R.drawable.life);
        }
        if (answerResult3 == 1) {
            lifeSetA3.setBackgroundResource(R.drawable.life_correct);
            lifeSetB3.setBackgroundResource(R.drawable.life_correct);
            lifeSetC3.setBackgroundResource(R.drawable.life_correct);
        } else if (answerResult3 == 2) {
            lifeSetA3.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetB3.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetC3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSetA3.setBackgroundResource(R.drawable.life);
            lifeSetB3.setBackgroundResource(R.drawable.life);
            lifeSetC3.setBackgroundResource(R.drawable.life);
        }
        if (answerResult4 == 1) {
            lifeSetA4.setBackgroundResource(R.drawable.life_correct);
            lifeSetB4.setBackgroundResource(R.drawable.life_correct);
            lifeSetC4.setBackgroundResource(R.drawable.life_correct);
        } else if (answerResult4 == 2) {
            lifeSetA4.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetB4.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetC4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSetA4.setBackgroundResource(R.drawable.life);
            lifeSetB4.setBackgroundResource(R.drawable.life);
            lifeSetC4.setBackgroundResource(R.drawable.life);
        }
        if (answerResult5 == 1) {
            lifeSetA5.setBackgroundResource(R.drawable.life_correct);
            lifeSetB5.setBackgroundResource(R.drawable.life_correct);
            lifeSetC5.setBackgroundResource(R.drawable.life_correct);
        } else if (answerResult5 == 2) {
            lifeSetA5.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetB5.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetC5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSetA5.setBackgroundResource(R.drawable.life);
            lifeSetB5.setBackgroundResource(R.drawable.life);
            lifeSetC5.setBackgroundResource(R.drawable.life);
        }
    }


    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
     * briefly. onCreate, onResume and onWindowFocusChanged each apply it.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Plays one sound by key. It stops and releases the previous player first, so a new sound cuts
     * off one still playing and only one player is ever held. MediaPlayer.create returns null when
     * it cannot prepare the resource, so the final check starts only a player that was created.
     */
    protected final void playSound(String soundType) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        if (soundType.equals(soundClick))
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        else if (soundType.equals(soundFail))
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        else if (soundType.equals(soundCorrect))
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        else if (soundType.equals(soundWin))
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        else if (soundType.equals(soundWinOneStar))
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        else if (soundType.equals(soundTimeUp))
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        else if (soundType.equals(soundGameOver))
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);

        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Back pauses the game instead of leaving, since super is not called. Pressing it while
     * already paused cancels the countdown again and reopens the menu, with pausedState still 1.
     */
    @Override
    public void onBackPressed() {//when back is pressed, pause the game and show the pause menu
        // The ended screens disable the pause button, and nothing there can resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // The play icon shows that the same button now resumes the game.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }


    /**
     * Sets up the screen, starts the countdown and shows the first question. Every view must be
     * bound before advanceLevel, because newQuestion writes to the operation texts and buttons and
     * starts slideDownAnim.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //unspecified orientation on Android O, sensor portrait otherwise
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.addition_12);
        hideSystemUi();
        //Define the typeface
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
        //find view by ID
        lifeSetA1 = findViewById(R.id.life_1);
        lifeSetA2 = findViewById(R.id.life_2);
        lifeSetA3 = findViewById(R.id.life_3);
        lifeSetA4 = findViewById(R.id.life_4);
        lifeSetA5 = findViewById(R.id.life_5);
        lifeSetB1 = findViewById(R.id.life1);
        lifeSetB2 = findViewById(R.id.life2);
        lifeSetB3 = findViewById(R.id.life3);
        lifeSetB4 = findViewById(R.id.life4);
        lifeSetB5 = findViewById(R.id.life5);
        lifeSetC1 = findViewById(R.id.life01);
        lifeSetC2 = findViewById(R.id.life02);
        lifeSetC3 = findViewById(R.id.life03);
        lifeSetC4 = findViewById(R.id.life04);
        lifeSetC5 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // The countdown starts before the pause button is bound. Its onFinish uses pauseButton
        // only when the 80 seconds end, long after onCreate has returned.
        startCountdown();
        pauseButton = findViewById(R.id.pause);
        // Toggles on pausedState: pausing cancels the countdown and opens the menu, and resuming
        // starts a new countdown from timeLeftMillis and hides the menu.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                if (pausedState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pausedLayout.setVisibility(View.GONE);
                    pausedState = 0;
                    // A step that came due while paused runs now. Otherwise the buttons open only
                    // while the question on screen is unanswered, as the two counts then add up
                    // to fewer than currentQuestion.
                    if (advancePending) {
                        advancePending = false;
                        advanceLevel();
                    } else if (correctCount + incorrectCount < currentQuestion) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    // Same steps as onBackPressed, with pausedState set only after the menu is
                    // built.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });

        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);
        flowerImage = findViewById(R.id.flowerRotating);
        // Loaded once. newQuestion and the answer tasks start these same Animation objects on
        // several views at a time.
        flowerRotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);//import anim animation
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);//import anim animation
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);//import anim animation
        operationText1 = findViewById(R.id.GameOperation_1);
        operationText1.setTypeface(typeface);
        operationText2 = findViewById(R.id.GameOperation_2);
        operationText2.setTypeface(typeface);
        operationText3 = findViewById(R.id.GameOperation_3);
        operationText3.setTypeface(typeface);
        operationText4 = findViewById(R.id.GameOperation_4);
        operationText4.setTypeface(typeface);
        additionSymbol = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbol.setTypeface(typeface);
        additionSymbol2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionSymbol2.setTypeface(typeface);
        equalSymbol = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbol.setTypeface(typeface);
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

        // Set before advanceLevel so that it builds question 1. At this point the pause button is
        // enabled and pausedState is 0, so neither early return applies.
        currentQuestion = 1;

        advanceLevel();
    }

    /**
     * Stops both timers and frees the player when the activity goes away, including after the
     * finish that comes before a replay or a category switch. Cancelling answerDelayTimer drops
     * any queued 1700 ms or 2000 ms task, so none of them posts work to a finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Hides the bars again each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus it hides the bars again and adds the fullscreen and translucent
     * navigation window flags. The last call replaces the visibility flags set by hideSystemUi
     * with only sticky immersive and hidden navigation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
