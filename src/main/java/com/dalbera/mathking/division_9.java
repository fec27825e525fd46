/*
 * Runs a timed five-round quiz. Each question shows a dividend, a second addend and a quotient,
 * and the player picks the hidden first addend from four buttons. onCreate binds the views, starts
 * an 80-second CountDownTimer and calls advanceRound, which resets the buttons and calls
 * generateQuestion for rounds 1 to 5. Each answer click marks its round as correct or wrong, then
 * a java.util.Timer posts back to the UI thread to slide the question out and, 2 s after the
 * click, raises currentRound and calls advanceRound again. After round 5, checkLevelResult shows
 * the completed overlay (3 or more correct, result saved to SharedPreferences) or the failed
 * overlay, and a countdown that runs out shows the time-out overlay. Pausing cancels the countdown
 * and keeps remainingMillis, pausedState and advancePending, so resuming restarts the timer and
 * any held-back round.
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

public class division_9 extends AppCompatActivity {

    // Generate random numbers.
    private static Random multiplierRandom = new Random();
    /**
     * Like the multiplier generator above, these are static, so the three generators are shared by
     * every instance of this activity and keep their sequence across replays.
     */
    private static Random firstAddendRandom = new Random();
    private static Random secondAddendRandom = new Random();

    // Answer choice buttons.
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    // Dedicate flower image.
    ImageView flowerImage;

    // Dedicate countdown bar.
    ProgressBar progressBar;

    // Dedicate correct and incorrect count.
    int correctCount = 0;
    /**
     * correctCount alone decides the outcome (3 or more passes) and the number of stars; both
     * counts are shown on the result overlays, and each click raises exactly one of them.
     */
    int incorrectCount = 0;

    // Set the round count = total questions in the level selection.
    int totalRounds = 5;

    // Current round number.
    int currentRound;

    // Set correct-answers and all-operands variables.
    int correctAnswer;
    /**
     * The decoys are derived from correctAnswer in generateQuestion and must differ from it and
     * from each other, because a click is judged by comparing values, not buttons; two equal
     * labels would both count as right.
     */
    int decoyAnswer1;
    int decoyAnswer2;
    int decoyAnswer3;
    /**
     * The values of the current question, overwritten on each generateQuestion call.
     */
    int dividend = 0;
    int firstAddend = 0;
    int secondAddend = 0;

    // Set default countdown time.
    private long remainingMillis = 80*1000;

    // Set default at unpaused state.
    private int pausedState = 0;

    // Set when a round advance falls due while paused; it runs on resume.
    private boolean advancePending = false;

    // Last second for which the time-up warning was played.
    private int lastWarningSecond = -1;

    // Default round states at unanswered state.
    int roundState1 = 0;
    /**
     * Each roundStateN stays 0 until round N is answered, then becomes 1 for correct or 2 for
     * wrong; refreshLifeIcons paints from these and currentRoundAnswered reads them on resume.
     */
    int roundState2 = 0;
    int roundState3 = 0;
    int roundState4 = 0;
    int roundState5 = 0;

    // Set sound player.
    MediaPlayer mediaPlayer = null;

    // Sound keys.
    String soundClickKey = "click!";
    /**
     * Each key must equal a case label in playSound exactly, including case and punctuation; a key
     * with no matching case creates no new player.
     */
    String soundFailedKey = "failed!";
    String soundCorrectKey = "correct!";
    String soundWinKey = "win";
    String soundWinOneStarKey = "win 1 star";
    String soundTimeUpKey = "time up!";
    String soundGameOverKey = "Game Over!";

    /**
     * Assigned only in showGameCompletedScreen, where the level's result is written.
     */
    SharedPreferences preferences;
    /**
     * Loaded once in onCreate from R.font.game_font and applied to each text view as it is looked
     * up, including overlay views found later.
     */
    Typeface typeface;

    /**
     * startCountdown replaces this with a new timer on each start and resume, because a
     * CountDownTimer always runs from the duration it was built with; the new one is built from
     * the stored remainingMillis. Handlers cancel whichever instance is current.
     */
    private CountDownTimer countDownTimer;

    // Runs the delays after each answer; cancelled when the screen is destroyed.
    private final java.util.Timer roundTimer = new java.util.Timer();

    // Setup all integral game components
    Animation slideUpAnimation;
    /**
     * One Animation instance of each kind is started on all nine question views at once, so the
     * symbols, numbers and brackets move together.
     */
    Animation slideDownAnimation;
    Animation flowerRotateAnimation;
    /**
     * Three icons per round, named questionNLifeM with N the round; refreshLifeIcons paints all
     * three of round N from roundStateN.
     */
    ImageView question1Life1;
    ImageView question2Life1;
    ImageView question3Life1;
    ImageView question4Life1;
    ImageView question5Life1;
    ImageView question1Life2;
    ImageView question2Life2;
    ImageView question3Life2;
    ImageView question4Life2;
    ImageView question5Life2;
    ImageView question1Life3;
    ImageView question2Life3;
    ImageView question3Life3;
    ImageView question4Life3;
    ImageView question5Life3;
    /**
     * The overlay text views below are looked up with findViewById when their overlay is shown,
     * not in onCreate, so they stay null until then.
     */
    TextView remainingTimeText;
    TextView remainingTimeTitleText;
    TextView timeOutTitleText;
    TextView failedCorrectTitleText;
    TextView failedCorrectScoreText;
    TextView failedIncorrectTitleText;
    TextView failedIncorrectScoreText;
    TextView usedTimeText;
    TextView completedCorrectTitleText;
    TextView completedCorrectScoreText;
    TextView completedIncorrectTitleText;
    TextView completedIncorrectScoreText;
    TextView completedUsedTimeText;
    TextView levelCountText;
    TextView levelCountTotalText;
    TextView leftBracketText;
    TextView rightBracketText;
    TextView operation1Text;
    TextView operation2Text;
    TextView operation3Text;
    TextView operation4Text;
    TextView additionalSymbolText;
    TextView additionalSymbol2Text;
    TextView equalSymbolText;
    ImageButton exitButton;
    ImageButton pauseButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton completedNextLevelButton;
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    ImageButton gameFailedCategoryButton;
    ImageButton gameFailedReplayButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageView completedStar1;
    ImageView completedStar2;
    ImageView completedStar3;
    /**
     * Filled by updateUsedTime; showGameCompletedScreen calls that before it stores this string,
     * so the saved value is always set.
     */
    String usedTimeString;

    // Use method "generateQuestion" as the reusable script.
    private void generateQuestion() {

        // Generate random numbers.
        int multiplier = multiplierRandom.nextInt(9)+1;
        // nextInt(8)+1 gives 1 to 8 for each addend, as nextInt(9)+1 above gives 1 to 9 for the
        // multiplier. The sum of the addends is thus 2 to 16 and never zero, so the division below
        // cannot divide by zero.
        firstAddend = firstAddendRandom.nextInt(8)+1;
        secondAddend = secondAddendRandom.nextInt(8)+1;

        // Set operation 1 = dividend.
        dividend = multiplier * (firstAddend+secondAddend);

        // Set operation 4 = quotient.
        int quotient = dividend / (firstAddend+secondAddend);

        // Set correct-incorrect answer buttons & distribute all buttons randomly.
        correctAnswer = firstAddend;
        // The answer is the first addend, the one value the question never displays. Decoys are
        // the answer plus 1, plus 2 and minus 1: an answer of 3 gives 4, 5 and 2. The first two
        // branches keep every decoy above zero for the smallest answers.
        if (correctAnswer == 0) {
            decoyAnswer1 = 1;
            decoyAnswer2 = 2;
            decoyAnswer3 = 3;
        } else if (correctAnswer == 1) {
            decoyAnswer1 = 2;
            decoyAnswer2 = 3;
            decoyAnswer3 = 4;
        } else {
            decoyAnswer1 = (correctAnswer + 1);
            decoyAnswer2 = (correctAnswer + 2);
            decoyAnswer3 = (correctAnswer - 1);
        }

        // Insert value in generated question and answer.
        operation1Text.setText(String.valueOf(dividend));
        // quotient always equals the multiplier, because dividend is built as an exact multiple of
        // the addend sum. For example, multiplier 4 with addends 3 and 5 gives dividend 32 and
        // quotient 32 / 8 = 4; 32, 5 and 4 are shown and the player must find 3.
        operation4Text.setText(String.valueOf(quotient));
        operation3Text.setText(String.valueOf(secondAddend));
        // Shows the round number, which is 1 to 5 whenever advanceRound calls this method.
        levelCountText.setText(String.valueOf(currentRound));

        // Randomize correct & incorrect answers.
        final int []options = new int[]{correctAnswer, decoyAnswer1, decoyAnswer2, decoyAnswer3};
        // options and order are captured by the four click listeners below, so each listener reads
        // the values and positions of the question it was created for.
        final ArrayList<Integer> order =new ArrayList<>();
        Random rand=new Random();
        boolean correctAnswerInList = false;
        // Draws indices 0 to 3 until four distinct ones are kept. The four options always differ,
        // so only index 0 matches correctAnswer, and order ends as a random permutation. For
        // example, [2, 0, 3, 1] puts the answer on the second button.
        while(order.size()<=3){
            int index=rand.nextInt(4);
            if(!order.contains(index)){
                if(options[index]==correctAnswer){
                    if(!correctAnswerInList){
                        order.add(index);
                        correctAnswerInList=true;
                    }
                }
                else {
                    order.add(index);
                }
            }
        }
        if(!correctAnswerInList){
            order.set(rand.nextInt(order.size()),0);
        }
        // Button k shows options[order.get(k-1)], the same entry its listener compares with
        // correctAnswer.
        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        // Slide the generated question in.
        operation1Text.startAnimation(slideDownAnimation);
        operation2Text.startAnimation(slideDownAnimation);
        operation3Text.startAnimation(slideDownAnimation);
        operation4Text.startAnimation(slideDownAnimation);
        leftBracketText.startAnimation(slideDownAnimation);
        rightBracketText.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        additionalSymbol2Text.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);
        // All four listeners are set anew for every question; they differ only in their own button
        // and the order entry they check.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A correct pick fills the blank operation2Text with the answer and adds to
                // correctCount. The if chain sets to 1 only the roundState that matches
                // currentRound.
                if (correctAnswer== options[order.get(0)]) {
                    playSound(soundCorrectKey);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundState1 = 1;
                    }
                    if (currentRound == 2) {
                        roundState2 = 1;
                    }
                    if (currentRound == 3) {
                        roundState3 = 1;
                    }
                    if (currentRound == 4) {
                        roundState4 = 1;
                    }
                    if (currentRound == 5) {
                        roundState5 = 1;
                    }
                } else {
                    playSound(soundFailedKey);
                    // A wrong pick gives this button the incorrect background. It then finds the
                    // correct button by parsing the other three labels back to integers, which
                    // works because generateQuestion writes plain numbers with String.valueOf.
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentRound == 1) {
                        // Marks the current round as wrong, which turns its life icons to the
                        // incorrect image at the refresh below.
                        roundState1 = 2;
                    }
                    if (currentRound == 2) {
                        roundState2 = 2;
                    }
                    if (currentRound == 3) {
                        roundState3 = 2;
                    }
                    if (currentRound == 4) {
                        roundState4 = 2;
                    }
                    if (currentRound == 5) {
                        roundState5 = 2;
                    }
                }
                // Disabling all four buttons stops a second click from counting again before the
                // next question re-enables them.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Repaints the round icons so the new roundState shows at once.
                refreshLifeIcons();

                // java.util.Timer runs its tasks on its own background thread, so both tasks post
                // their work with runOnUiThread; views may only be changed on the UI thread.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Advance to next round.
                                        currentRound++;
                                        // currentRound is raised before advanceRound, so an
                                        // advance held back by a pause already refers to the next
                                        // round when it finally runs.
                                        advanceRound();
                                    }
                                });
                            }
                        },
                        2000
                );

                // Scheduled 1700 ms after the click, 300 ms before the advance, so the old
                // question slides up before the next one slides down.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        operation1Text.startAnimation(slideUpAnimation);
                                        operation2Text.startAnimation(slideUpAnimation);
                                        operation3Text.startAnimation(slideUpAnimation);
                                        operation4Text.startAnimation(slideUpAnimation);
                                        leftBracketText.startAnimation(slideUpAnimation);
                                        rightBracketText.startAnimation(slideUpAnimation);
                                        additionalSymbolText.startAnimation(slideUpAnimation);
                                        additionalSymbol2Text.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);
                                    }
                                });
                            }
                        },
                        1700
                );
            }
        });
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks order entry 1, the option shown on this second button.
                if (correctAnswer== options[order.get(1)]) {
                    playSound(soundCorrectKey);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundState1 = 1;
                    }
                    if (currentRound == 2) {
                        roundState2 = 1;
                    }
                    if (currentRound == 3) {
                        roundState3 = 1;
                    }
                    if (currentRound == 4) {
                        roundState4 = 1;
                    }
                    if (currentRound == 5) {
                        roundState5 = 1;
                    }
                } else {
                    playSound(soundFailedKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        // Only one button can carry the answer, so at most one of these three
                        // checks repaints a button.
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundState1 = 2;
                    }
                    if (currentRound == 2) {
                        roundState2 = 2;
                    }
                    if (currentRound == 3) {
                        roundState3 = 2;
                    }
                    if (currentRound == 4) {
                        roundState4 = 2;
                    }
                    if (currentRound == 5) {
                        roundState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();

                // If the activity is paused when this task fires, advanceRound only sets
                // advancePending. Once the pause button is disabled by a result or time-out, it
                // does nothing.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Advance to next round.
                                        currentRound++;
                                        advanceRound();
                                    }
                                });
                            }
                        },
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        operation1Text.startAnimation(slideUpAnimation);
                                        operation2Text.startAnimation(slideUpAnimation);
                                        operation3Text.startAnimation(slideUpAnimation);
                                        operation4Text.startAnimation(slideUpAnimation);
                                        leftBracketText.startAnimation(slideUpAnimation);
                                        rightBracketText.startAnimation(slideUpAnimation);
                                        additionalSymbolText.startAnimation(slideUpAnimation);
                                        additionalSymbol2Text.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);
                                    }
                                });
                            }
                        },
                        1700
                );
            }
        });
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks order entry 2, the option shown on the third button; the rest of the flow
                // matches the first listener.
                if (correctAnswer== options[order.get(2)]) {
                    playSound(soundCorrectKey);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundState1 = 1;
                    }
                    if (currentRound == 2) {
                        roundState2 = 1;
                    }
                    if (currentRound == 3) {
                        roundState3 = 1;
                    }
                    if (currentRound == 4) {
                        roundState4 = 1;
                    }
                    if (currentRound == 5) {
                        roundState5 = 1;
                    }
                } else {
                    playSound(soundFailedKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundState1 = 2;
                    }
                    if (currentRound == 2) {
                        roundState2 = 2;
                    }
                    if (currentRound == 3) {
                        roundState3 = 2;
                    }
                    if (currentRound == 4) {
                        roundState4 = 2;
                    }
                    if (currentRound == 5) {
                        roundState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();

                // Each click schedules its own pair of tasks on the shared roundTimer; onDestroy
                // cancels any still waiting.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Advance to next round.
                                        currentRound++;
                                        advanceRound();
                                    }
                                });
                            }
                        },
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        operation1Text.startAnimation(slideUpAnimation);
                                        operation2Text.startAnimation(slideUpAnimation);
                                        operation3Text.startAnimation(slideUpAnimation);
                                        operation4Text.startAnimation(slideUpAnimation);
                                        leftBracketText.startAnimation(slideUpAnimation);
                                        rightBracketText.startAnimation(slideUpAnimation);
                                        additionalSymbolText.startAnimation(slideUpAnimation);
                                        additionalSymbol2Text.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);
                                    }
                                });
                            }
                        },
                        1700
                );
            }
        });
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks order entry 3. In the wrong branch the other buttons are checked in the
                // order 1, 3, 2, which changes nothing since only one holds the answer.
                if (correctAnswer== options[order.get(3)]) {
                    playSound(soundCorrectKey);
                    operation2Text.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundState1 = 1;
                    }
                    if (currentRound == 2) {
                        roundState2 = 1;
                    }
                    if (currentRound == 3) {
                        roundState3 = 1;
                    }
                    if (currentRound == 4) {
                        roundState4 = 1;
                    }
                    if (currentRound == 5) {
                        roundState5 = 1;
                    }
                } else {
                    playSound(soundFailedKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundState1 = 2;
                    }
                    if (currentRound == 2) {
                        roundState2 = 2;
                    }
                    if (currentRound == 3) {
                        roundState3 = 2;
                    }
                    if (currentRound == 4) {
                        roundState4 = 2;
                    }
                    if (currentRound == 5) {
                        roundState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                refreshLifeIcons();

                // The advance follows 2000 ms after the click, whether the answer was right or
                // wrong.
                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Advance to next round.
                                        currentRound++;
                                        advanceRound();
                                    }
                                });
                            }
                        },
                        2000
                );

                roundTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        operation1Text.startAnimation(slideUpAnimation);
                                        operation2Text.startAnimation(slideUpAnimation);
                                        operation3Text.startAnimation(slideUpAnimation);
                                        operation4Text.startAnimation(slideUpAnimation);
                                        leftBracketText.startAnimation(slideUpAnimation);
                                        rightBracketText.startAnimation(slideUpAnimation);
                                        additionalSymbolText.startAnimation(slideUpAnimation);
                                        additionalSymbol2Text.startAnimation(slideUpAnimation);
                                        equalSymbolText.startAnimation(slideUpAnimation);
                                    }
                                });
                            }
                        },
                        1700
                );
            }
        });
    }

    // Method "advanceRound" to advance to the next round.
    private void advanceRound() {
        // After time-out the pause button is disabled and no round follows. While paused the
        // advance waits until the pause button resumes play.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            advancePending = true;
            return;
        }
        // Rounds 1 to 5 each reset the blank to the question-mark string, re-enable the buttons,
        // restore the default backgrounds over the correct and incorrect marks of the last answer,
        // and build a new question.
        if (currentRound == 1) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentRound == 2) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentRound == 3) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentRound == 4) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentRound == 5) {
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        // The fifth answer raises currentRound to 6, which matches none of the branches above.
        // Since 6 - 1 equals totalRounds (5), the result is decided here, and no question is
        // generated in the same call.
        if ((currentRound-1) == totalRounds) {
            // Last round ended.
            checkLevelResult();
        }
    }

    /**
     * Shows the pause overlay and wires its buttons. Both callers cancel the countdown and set
     * pausedState to 1 around this call. The answer buttons are disabled so no answer can be given
     * while the clock is stopped.
     */
    private void showPauseScreen() {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);
        remainingTimeText = findViewById(R.id.remainingTime) ;
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitleText = findViewById(R.id.remainingTime_Title) ;
        remainingTimeTitleText.setTypeface(typeface);

        // remainingMillis holds the value from the last tick before the pause: 65 400 ms gives 65
        // s, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeString);

        exitButton = findViewById(R.id.exitBtn);
        // Exit only hides the overlay. pausedState stays 1 and the countdown stays stopped, so the
        // toast points the player to the pause button, now showing the play image, which resumes.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                // Cancels the current countdown before finishing; the pause already stopped it,
                // and cancel is repeated here before leaving for level.
                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(division_9.this.getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                countDownTimer.cancel();
                finish();
                // getIntent() relaunches this activity with the intent it was started with, so a
                // replay begins in a new instance with fresh state from onCreate.
                startActivity(getIntent());
            }
        });

        refreshLifeIcons();
    }

    /**
     * Shown by checkLevelResult when 2 or fewer answers were correct. Disabling pauseButton makes
     * advanceRound and onBackPressed do nothing from here on.
     */
    private void showGameFailedScreen() {

        playSound(soundGameOverKey);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Stopping the countdown freezes remainingMillis, so updateUsedTime below reports the time
        // at which the result was decided.
        countDownTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitleText = findViewById(R.id.correctTitle) ;
        failedCorrectTitleText.setTypeface(typeface);
        failedCorrectScoreText = findViewById(R.id.correctScore) ;
        failedCorrectScoreText.setTypeface(typeface);
        failedCorrectScoreText.setText(String.valueOf(correctCount));
        failedIncorrectTitleText = findViewById(R.id.IncorrectTitle) ;
        failedIncorrectTitleText.setTypeface(typeface);
        failedIncorrectScoreText = findViewById(R.id.IncorrectScore) ;
        failedIncorrectScoreText.setTypeface(typeface);
        failedIncorrectScoreText.setText(String.valueOf(incorrectCount));
        // Sets usedTimeString and both used-time views from the frozen remainingMillis.
        updateUsedTime();

        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                finish();
                Intent intent = new Intent(division_9.this.getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Shown by checkLevelResult for 3 or more correct answers. It freezes play, spins the flower,
     * awards stars, shows the scores and saves the result to preferences.
     */
    private void showGameCompletedScreen() {

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerRotateAnimation);

        // As on the failed screen, the countdown is cancelled so the used time and the saved score
        // use the time at which the result was decided.
        countDownTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow correctCount: 3 lights only the middle star, 4 adds the left one, and 5
        // lights all three. Only the one-star case plays its own cheer sound.
        switch (correctCount) {
            case 3:
                // Out of 5 questions, if user only selects 3 correct answers,
                // then only 1 star will be awarded.
                playSound(soundWinOneStarKey);
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                // Out of 5 questions, if user selects 4 correct answers,
                // then 2 stars will be awarded.
                playSound(soundWinKey);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                // Out of 5 questions, if user selects all 5 correct answers,
                // then 3 stars will be awarded.
                playSound(soundWinKey);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }
        completedCorrectTitleText = findViewById(R.id.GameCompleted_correctTitle) ;
        completedCorrectTitleText.setTypeface(typeface);
        completedCorrectScoreText = findViewById(R.id.GameCompleted_correctScore) ;
        completedCorrectScoreText.setTypeface(typeface);
        completedCorrectScoreText.setText(String.valueOf(correctCount));
        completedIncorrectTitleText = findViewById(R.id.GameCompleted_IncorrectTitle) ;
        completedIncorrectTitleText.setTypeface(typeface);
        completedIncorrectScoreText = findViewById(R.id.GameCompleted_IncorrectScore) ;
        completedIncorrectScoreText.setTypeface(typeface);
        completedIncorrectScoreText.setText(String.valueOf(incorrectCount));
        // Must run before the preference writes below, which save usedTimeString.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                finish();
                Intent intent = new Intent(division_9.this.getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                finish();
                startActivity(getIntent());
            }
        });

        // Next level leaves for level_selection_division rather than another game screen.
        completedNextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        completedNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                finish();
                Intent intent = new Intent(division_9.this.getBaseContext(), level_selection_division.class);
                startActivity(intent);
            }
        });

        // Combines time left and score into one int, with each remaining millisecond weighing as
        // much as one correct answer. For example, 30 000 ms left with 4 correct gives 30 004.
        int combinedScore = ((int)remainingMillis + correctCount);

        // Writes correct count, combined score and used time under the Div_Level9 keys in the
        // private USER_PREF file. Each edit is committed on its own with apply(), which writes to
        // disk asynchronously.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        preferences.edit().putInt("Div_Level9", correctCount).apply();
        preferences.edit().putInt("Div_Level9_Total", combinedScore).apply();
        preferences.edit().putString("Div_Level9_UsedTime", usedTimeString).apply();
    }

    /**
     * Called from the countdown's onFinish when time runs out before round 5 is decided. Disabling
     * pauseButton stops any pending round advance and makes back do nothing. The countdown has
     * already finished, so it is not cancelled here.
     */
    private void showTimeOutScreen() {

        playSound(soundGameOverKey);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        timeOutLayout = findViewById(R.id.gameTimeOut);
        timeOutLayout.setVisibility(View.VISIBLE);
        timeOutTitleText = findViewById(R.id.timeOut_Title) ;
        timeOutTitleText.setTypeface(typeface);

        timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
        // The overlay's two buttons use TimeOutCategoryListener and TimeOutReplayListener, which
        // call playSound and soundClickKey on this activity.
        timeOutCategoryButton.setOnClickListener(new TimeOutCategoryListener(this));

        timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
        timeOutReplayButton.setOnClickListener(new TimeOutReplayListener(this));

        refreshLifeIcons();
    }

    /**
     * The two separate ifs cover every count: 3 or more completes the level and 2 or fewer fails
     * it. Both first disable the buttons and restore their default backgrounds.
     */
    private void checkLevelResult() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompletedScreen();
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
            showGameFailedScreen();
        }
    }

    /**
     * Starts a fresh CountDownTimer from remainingMillis with a 10 ms tick, so calling it after a
     * pause resumes from the stored time instead of the full 80 s.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(remainingMillis, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stored on every tick, so pause, used time and the saved score all read the
                // latest value.
                remainingMillis = millisUntilFinished;

                // Dividing by 800 maps 80 000 ms to 100 and 40 000 ms to 50, so the bar falls
                // evenly over the full 80 s.
                int progress = (int)(millisUntilFinished / 800);
                int minutes = (int)(remainingMillis / 1000) / 60;
                int seconds = (int)(remainingMillis / 1000) % 60;

                // When there is 18, 14, 10, 6, 2 second(s) left.
                if (((minutes == 0 && seconds == 18)
                    || (minutes == 0 && seconds == 14)
                    || (minutes == 0 && seconds == 10)
                    || (minutes == 0 && seconds == 6)
                    || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    // Ticks come every 10 ms, so the same whole second repeats on many ticks.
                    // lastWarningSecond limits the warning to one play per listed second; at 18 s
                    // it sounds once, although many ticks report 18.
                    lastWarningSecond = seconds;
                    playSound(soundTimeUpKey);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Time ran out during play; the time-out overlay replaces any question still on
                // screen.
                showTimeOutScreen();
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Used time is the fixed 80 s start minus remainingMillis, so the 80*1000 here must match the
     * starting value of remainingMillis. Both callers stop the countdown first. For example, 52
     * 300 ms left gives 27 700 ms used, shown as 00:27.
     */
    private void updateUsedTime() {
        long usedMillis = 80*1000 - remainingMillis;
        int minutes = (int) (usedMillis / 1000) / 60;
        int seconds = (int) (usedMillis / 1000) % 60;
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Paints each round's three icons from its roundState: 1 uses life_correct, 2 uses
     * life_incorrect, and any other value the plain life image.
     */
    private void refreshLifeIcons() {
        if (roundState1 == 1) {
            question1Life1.setBackgroundResource(R.drawable.life_correct);
            question1Life2.setBackgroundResource(R.drawable.life_correct);
            question1Life3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState1 == 2) {
            question1Life1.setBackgroundResource(R.drawable.life_incorrect);
            question1Life2.setBackgroundResource(R.drawable.life_incorrect);
            question1Life3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            question1Life1.setBackgroundResource(R.drawable.life);
            question1Life2.setBackgroundResource(R.drawable.life);
            question1Life3.setBackgroundResource(R.drawable.life);
        }
        if (roundState2 == 1) {
            question2Life1.setBackgroundResource(R.drawable.life_correct);
            question2Life2.setBackgroundResource(R.drawable.life_correct);
            question2Life3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState2 == 2) {
            question2Life1.setBackgroundResource(R.drawable.life_incorrect);
            question2Life2.setBackgroundResource(R.drawable.life_incorrect);
            question2Life3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            question2Life1.setBackgroundResource(R.drawable.life);
            question2Life2.setBackgroundResource(R.drawable.life);
            question2Life3.setBackgroundResource(R.drawable.life);
        }
        if (roundState3 == 1) {
            question3Life1.setBackgroundResource(R.drawable.life_correct);
            question3Life2.setBackgroundResource(R.drawable.life_correct);
            question3Life3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState3 == 2) {
            question3Life1.setBackgroundResource(R.drawable.life_incorrect);
            question3Life2.setBackgroundResource(R.drawable.life_incorrect);
            question3Life3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            question3Life1.setBackgroundResource(R.drawable.life);
            question3Life2.setBackgroundResource(R.drawable.life);
            question3Life3.setBackgroundResource(R.drawable.life);
        }
        if (roundState4 == 1) {
            question4Life1.setBackgroundResource(R.drawable.life_correct);
            question4Life2.setBackgroundResource(R.drawable.life_correct);
            question4Life3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState4 == 2) {
            question4Life1.setBackgroundResource(R.drawable.life_incorrect);
            question4Life2.setBackgroundResource(R.drawable.life_incorrect);
            question4Life3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            question4Life1.setBackgroundResource(R.drawable.life);
            question4Life2.setBackgroundResource(R.drawable.life);
            question4Life3.setBackgroundResource(R.drawable.life);
        }
        if (roundState5 == 1) {
            question5Life1.setBackgroundResource(R.drawable.life_correct);
            question5Life2.setBackgroundResource(R.drawable.life_correct);
            question5Life3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundState5 == 2) {
            question5Life1.setBackgroundResource(R.drawable.life_incorrect);
            question5Life2.setBackgroundResource(R.drawable.life_incorrect);
            question5Life3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            question5Life1.setBackgroundResource(R.drawable.life);
            question5Life2.setBackgroundResource(R.drawable.life);
            question5Life3.setBackgroundResource(R.drawable.life);
        }
    }

    // True when the current round (1 to 5) already has an answer.
    private boolean currentRoundAnswered() {
        // Copies the five states into an array so currentRound can index it. The range check
        // returns false for round 6 after the last answer instead of reading past the end.
        int[] states = {roundState1, roundState2, roundState3, roundState4, roundState5};
        return currentRound >= 1 && currentRound <= states.length && states[currentRound - 1] != 0;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, where a swipe shows them
     * briefly before they hide again. Called from onCreate, onResume and when the window regains
     * focus.
     */
    private void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Plays one sound at a time: the previous player is reset and released before a new one is
     * created for the key. Being protected, it can be called from the time-out listener classes in
     * the same package.
     */
    protected final void playSound(String key) {
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        switch(key) {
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
        // MediaPlayer.create returns null when it fails, so start only runs on a created player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back pauses the game instead of leaving it. super is not called, so the activity stays open.
     * Pressing back while already paused cancels the stopped countdown again and reshows the
     * overlay. On an ended round the pause button is disabled and back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseScreen();
        pausedState = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API level 26 (Android 8.0) is the orientation left unspecified; every other
        // version is locked to portrait, turned by the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.division_9);
        hideSystemBars();

        // Set font style.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Each round has three icons taken from three id sets: life_N, lifeN and life0N for round
        // N.
        question1Life1 = findViewById(R.id.life_1);
        question2Life1 = findViewById(R.id.life_2);
        question3Life1 = findViewById(R.id.life_3);
        question4Life1 = findViewById(R.id.life_4);
        question5Life1 = findViewById(R.id.life_5);
        question1Life2 = findViewById(R.id.life1);
        question2Life2 = findViewById(R.id.life2);
        question3Life2 = findViewById(R.id.life3);
        question4Life2 = findViewById(R.id.life4);
        question5Life2 = findViewById(R.id.life5);
        question1Life3 = findViewById(R.id.life01);
        question2Life3 = findViewById(R.id.life02);
        question3Life3 = findViewById(R.id.life03);
        question4Life3 = findViewById(R.id.life04);
        question5Life3 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // The countdown starts as soon as the progress bar is bound, before the remaining views.
        // Its onFinish uses pauseButton, which is assigned just below, long before 80 s pass.
        startCountdown();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClickKey);
                // pausedState 1 means paused. Resuming starts a new countdown from the stored
                // remainingMillis, runs an advance held back during the pause, or else re-enables
                // the answer buttons if the round is unanswered. pausedLayout is assigned only
                // in showPauseScreen, which every path that sets pausedState to 1 calls.
                if (pausedState == 1){
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pausedState = 0;
                    pausedLayout.setVisibility(View.GONE);
                    if (advancePending) {
                        advancePending = false;
                        advanceRound();
                    } else if (!currentRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    // Pausing matches onBackPressed: play image, countdown cancelled, pausedState
                    // 1 and overlay shown.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    pausedState = 1;
                    showPauseScreen();
                }
            }
        });

        // Bound here rather than with an overlay, because updateUsedTime writes both views
        // whichever result screen is shown.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        // Integrate animation.
        flowerImage = findViewById(R.id.flowerRotating);
        // Animations are loaded with the application context and reused for every question and
        // result.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Set operation components.
        operation1Text = findViewById(R.id.GameOperation_1);
        operation1Text.setTypeface(typeface);
        operation2Text = findViewById(R.id.GameOperation_2);
        operation2Text.setTypeface(typeface);
        operation3Text = findViewById(R.id.GameOperation_3);
        operation3Text.setTypeface(typeface);
        operation4Text = findViewById(R.id.GameOperation_4);
        operation4Text.setTypeface(typeface);
        leftBracketText = findViewById(R.id.vongLeft);
        leftBracketText.setTypeface(typeface);
        rightBracketText = findViewById(R.id.vongRight);
        rightBracketText.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        additionalSymbol2Text = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbol2Text.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // Set answer choices.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Adds a black text shadow with a 6 px blur radius, offset 0 horizontally and 2 down.
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        // The buttons must be bound before the advanceRound call below, which enables them and
        // sets their labels.
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Set round count.
        currentRound = 1;

        // Start the process.
        advanceRound();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown and any scheduled round tasks so none of them touches views of a
        // destroyed activity, then frees the sound player.
        countDownTimer.cancel();
        roundTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bars again each time the screen comes back to the foreground.
        hideSystemBars();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only when focus returns are the bars hidden again and the window set fullscreen with a
        // translucent navigation bar. The last call replaces the flags from hideSystemBars with
        // sticky immersive and hidden navigation only.
        if (hasFocus) {
            hideSystemBars();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
