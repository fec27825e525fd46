/*
 * Runs a timed five-round quiz in which each round shows an equation with one hidden number, and
 * the player picks that number from four buttons. onCreate starts an 80-second CountDownTimer and
 * calls advanceRound, which builds rounds 1 to 5 through generateQuestion. Each answer listener
 * scores the pick and, through a shared java.util.Timer, runs the next advanceRound on the UI
 * thread 2 s later. Round 6 goes to checkGameEnd, which opens the completed overlay and saves the
 * score for three or more correct answers, and the failed overlay otherwise. Pausing cancels the
 * countdown, resuming rebuilds it from remainingTime, and a disabled pause button marks a finished
 * game.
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

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields hold one game's state: the hidden answer and its distractors, the per-round results
 * and counts, the milliseconds left on the countdown, and views that are looked up in onCreate or
 * whenever an overlay opens.
 */
public class addition_9 extends AppCompatActivity {
    // create object of Random class for generating random numbers
    private static Random randomForOperand1 = new Random();
    /**
     * The operand generators are static, so every instance of this screen, including one restarted
     * by a replay button, draws from the same four Random objects.
     */
    private static Random randomForOperand2 = new Random();
    private static Random randomForOperand3 = new Random();
    private static Random randomForOperand4 = new Random();
    Button answer3Button;
    Button answer4Button;
    /**
     * Loaded once in onCreate; one Animation instance is started on all seven equation views at
     * once, so they move together.
     */
    Animation flowerRotateAnimation;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    ImageButton categoryButton;
    /**
     * operand1 to operand4 hold draws from nextInt(9), so each is in 0 to 8. operand1, operand2
     * and operand4 are displayed; operand3 cancels out of the answer and only decides whether the
     * draw is used or a preset equation replaces it.
     */
    int operand1;
    int operand2;
    int operand3;
    int operand4;
    /**
     * The value that fills the question-mark slot; generateQuestion sets it and every answer
     * listener compares picks with it.
     */
    int correctAnswer;
    /**
     * checkGameEnd needs 3 or more for the completed overlay, where 3, 4 and 5 become one, two and
     * three stars and the count is saved.
     */
    int correctCount = 0;
    TextView levelCountTotalText;
    TextView levelCountText;
    /**
     * The distractors are always one below, one above and two above correctAnswer, so none of them
     * can equal it. With correctAnswer 0 the four choices are 0, -1, 1 and 2.
     */
    int answerMinus1;
    int answerPlus1;
    int answerPlus2;
    TextView operation1Text;
    TextView operation2Text;
    TextView operation3Text;
    TextView operation4Text;
    TextView additionalSymbolText;
    TextView additionalSymbol2Text;
    TextView equalSymbolText;
    Button answer1Button;
    Button answer2Button;
    ImageButton replayButton;
    Typeface typeface;
    /**
     * Shown, with correctCount, on both the failed and the completed overlay.
     */
    int incorrectCount = 0;
    int totalLevels = 5;
    /**
     * Replaced on each startTimer call; pausing, the failed and completed screens and onDestroy
     * cancel the current one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left of the 80-second limit. onTick overwrites it on every tick, and cancelling
     * the CountDownTimer leaves it as it was, which is what lets startTimer resume from the pause
     * point. updateUsedTime subtracts it from 80000 and showGameCompleted adds it into the saved
     * total.
     */
    private long remainingTime = 80000;
    LinearLayout pauseLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton exitButton;
    /**
     * 1 while paused, 0 otherwise. Both pause paths set it after showPauseMenu, the resume branch
     * clears it, and advanceRound reads it to hold back a round that comes due meanwhile.
     */
    private int pausedState = 0;
    /**
     * Set when the next round came due while paused; resuming runs it.
     */
    private boolean advancePending = false;
    /**
     * Runs the delayed tasks of every answer on one thread; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    ImageButton failedCategoryButton;
    ImageButton failedReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;
    TextView timeOutTitleText;
    TextView failedCorrectTitleText;
    TextView failedCorrectScoreText;
    TextView failedIncorrectTitleText;
    TextView failedIncorrectScoreText;
    TextView completedCorrectTitleText;
    TextView completedCorrectScoreText;
    TextView completedIncorrectTitleText;
    TextView completedIncorrectScoreText;
    TextView completedUsedTimeText;
    /**
     * updateLifeIcons paints the same state into all three sets; icon N in each set stands for
     * round N.
     */
    ImageView lifeSetAIcon1;
    ImageView lifeSetAIcon2;
    ImageView lifeSetAIcon3;
    ImageView lifeSetAIcon4;
    ImageView lifeSetAIcon5;
    ImageView lifeSetBIcon1;
    ImageView lifeSetBIcon2;
    ImageView lifeSetBIcon3;
    ImageView lifeSetBIcon4;
    ImageView lifeSetBIcon5;
    ImageView lifeSetCIcon1;
    ImageView lifeSetCIcon2;
    ImageView lifeSetCIcon3;
    ImageView lifeSetCIcon4;
    ImageView lifeSetCIcon5;
    /**
     * The three stars of the completed overlay, left, middle and right, filled by
     * showGameCompleted from correctCount.
     */
    ImageView completedStarResult1;
    ImageView completedStarResult2;
    ImageView completedStarResult3;
    /**
     * Filled by onTick with the share of time left and emptied by onFinish.
     */
    ProgressBar progressBar;
    ImageButton pauseButton;
    TextView remainingTimeText;
    TextView remainingTimeTitleText;
    TextView usedTimeText;
    ImageView flowerImage;
    /**
     * Set by updateUsedTime when a game ends and saved by showGameCompleted, which calls
     * updateUsedTime before saving it.
     */
    String usedTimeString;
    SharedPreferences preferences;
    /**
     * Round number: 1 to 5 while playing, raised by 1 by each answer's delayed task; 6 makes
     * advanceRound call checkGameEnd.
     */
    int currentLevel;
    /**
     * Per-round outcome: 0 unanswered, 1 correct, 2 incorrect. The markRound methods write it,
     * isRoundAnswered reads it, and updateLifeIcons turns it into icons.
     */
    int round1Result = 0;
    int round2Result = 0;
    int round3Result = 0;
    int round4Result = 0;
    int round5Result = 0;
    /**
     * At most one player is held: playSound releases the previous one before creating the next,
     * and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * These labels serve as keys that playSound compares with equals to pick a raw sound resource;
     * their text is not displayed anywhere in this screen.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Sets the result slot of the round in currentLevel to 1. The activity is passed in because
     * the method is static; a currentLevel outside 1 to 5 matches no branch and changes nothing.
     */
    static void markRoundCorrect(addition_9 game) {
        if (game.currentLevel == 1) {
            game.round1Result = 1;
        }
        if (game.currentLevel == 2) {
            game.round2Result = 1;
        }
        if (game.currentLevel == 3) {
            game.round3Result = 1;
        }
        if (game.currentLevel == 4) {
            game.round4Result = 1;
        }
        if (game.currentLevel == 5) {
            game.round5Result = 1;
        }
    }

    /**
     * Same as markRoundCorrect but stores 2, the incorrect mark, in the slot of the current round.
     */
    static void markRoundIncorrect(addition_9 game) {
        if (game.currentLevel == 1) {
            game.round1Result = 2;
        }
        if (game.currentLevel == 2) {
            game.round2Result = 2;
        }
        if (game.currentLevel == 3) {
            game.round3Result = 2;
        }
        if (game.currentLevel == 4) {
            game.round4Result = 2;
        }
        if (game.currentLevel == 5) {
            game.round5Result = 2;
        }
    }

    /**
     * Because && binds tighter than ||, this is true when the slot for currentLevel already holds
     * a result. Resume uses it so a round answered just before pausing keeps its buttons disabled
     * while its delayed advance is still pending.
     */
    private boolean isRoundAnswered() {
        return currentLevel == 1 && round1Result != 0 || currentLevel == 2 && round2Result != 0
                || currentLevel == 3 && round3Result != 0 || currentLevel == 4 && round4Result != 0
                || currentLevel == 5 && round5Result != 0;
    }

    /**
     * Builds one round: sets correctAnswer, its three distractors and the three shown numbers,
     * shuffles the four values onto the buttons, slides the equation in, and replaces all four
     * click listeners with new ones that capture this round's choices and choiceOrder.
     */
    private void generateQuestion() {
        // declare and initialize four random numbers
        operand1 = randomForOperand1.nextInt(9);
        operand2 = randomForOperand2.nextInt(9);
        operand3 = randomForOperand3.nextInt(9);
        operand4 = randomForOperand4.nextInt(9);
        // firstFixed is the left-hand sum; secondFixed pairs the hidden slot's own draw with
        // operand4.
        int firstFixed = operand1 + operand2;
        int secondFixed = operand3 + operand4;

        // The answer works out to operand1 + operand2 - operand4, since operand3 cancels, and this
        // test keeps it at least operand3, so it is never negative and at most 16. Example: draws
        // 5, 3, 2 and 4 give 8 >= 6 and an answer of 2 + 2 = 4, shown as 5, 3, ?, 4.
        if (firstFixed >= secondFixed) {
            // the hidden third operand balances both sides of the equation
            correctAnswer = operand3 + (firstFixed - secondFixed);
            answerMinus1 = correctAnswer - 1;
            answerPlus1 = correctAnswer + 1;
            answerPlus2 = correctAnswer + 2;
            // operand3 is not written out; the third slot keeps the question mark set by
            // advanceRound until a right pick fills it.
            operation1Text.setText(String.valueOf(operand1));
            operation2Text.setText(String.valueOf(operand2));
            operation4Text.setText(String.valueOf(operand4));
        } else {
            // balancing would need a negative answer, so use a preset equation
            switch (new Random().nextInt(10) + 1) {
                // nextInt(10) + 1 chooses case 1 to 10 with equal odds from a new Random each
                // time. Each case sets the answer and the three shown numbers together; for
                // example case 1 shows 7, 3 and 4, and 7 + 3 - 4 = 6.
                case 1:
                    correctAnswer = 6;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("7");
                    operation2Text.setText("3");
                    operation4Text.setText("4");
                    break;

                case 2:
                    correctAnswer = 5;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("2");
                    operation2Text.setText("6");
                    operation4Text.setText("3");
                    break;

                case 3:
                    correctAnswer = 4;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("9");
                    operation2Text.setText("0");
                    operation4Text.setText("5");
                    break;

                case 4:
                    correctAnswer = 3;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("6");
                    operation2Text.setText("5");
                    operation4Text.setText("8");
                    break;

                case 5:
                    correctAnswer = 2;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("4");
                    operation2Text.setText("1");
                    operation4Text.setText("3");
                    break;

                case 6:
                    correctAnswer = 8;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("7");
                    operation2Text.setText("7");
                    operation4Text.setText("6");
                    break;

                case 7:
                    correctAnswer = 3;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("2");
                    operation2Text.setText("4");
                    operation4Text.setText("3");
                    break;

                case 8:
                    correctAnswer = 1;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("4");
                    operation2Text.setText("1");
                    operation4Text.setText("4");
                    break;

                case 9:
                    correctAnswer = 2;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("9");
                    operation2Text.setText("2");
                    operation4Text.setText("9");
                    break;

                case 10:
                    correctAnswer = 8;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("6");
                    operation2Text.setText("9");
                    operation4Text.setText("7");
                    break;

                case 11:
                    correctAnswer = 5;
                    answerMinus1 = correctAnswer - 1;
                    answerPlus1 = correctAnswer + 1;
                    answerPlus2 = correctAnswer + 2;
                    operation1Text.setText("8");
                    operation2Text.setText("4");
                    operation4Text.setText("7");
                    break;
            }
        }
        // advanceRound raised currentLevel before calling in, so this shows the round now being
        // played.
        levelCountText.setText(String.valueOf(currentLevel));
        // Index 0 holds the right answer and indices 1 to 3 the distractors; choiceOrder stores
        // indices into this array, one per button.
        final int[] choices = {correctAnswer, answerMinus1, answerPlus1, answerPlus2};
        // A raw list of boxed Integers, so contains autoboxes the drawn index and each get below
        // is cast back to Integer before indexing choices.
        final ArrayList choiceOrder = new ArrayList();
        // A separate Random used only to shuffle the choices of this round.
        Random random = new Random();
        int correctPlaced = 0;
        // Draws indices 0 to 3 at random and skips repeats until all four are placed, giving a
        // random order of the four choices; correctPlaced becomes 1 once index 0 is placed.
        while (choiceOrder.size() <= 3) {
            // Retries until it draws an index not yet placed; with four slots the loop ends once
            // all of 0 to 3 are in the list.
            int randomInteger = random.nextInt(4);
            if (!choiceOrder.contains(randomInteger)) {
                if (choices[randomInteger] != correctAnswer) {
                    choiceOrder.add(randomInteger);
                } else if (correctPlaced == 0) {
                    correctPlaced = 1;
                    choiceOrder.add(randomInteger);
                }
            }
        }
        if (correctPlaced == 0) {
            choiceOrder.set(random.nextInt(choiceOrder.size()), 0);
        }
        // Button k shows choices[choiceOrder.get(k - 1)]. Example: order [2, 0, 3, 1] with answer
        // 4 gives choices {4, 3, 5, 6} and puts 5, 4, 6 and 3 on buttons 1 to 4.
        answer1Button.setText(String.valueOf(choices[((Integer) choiceOrder.get(0))]));
        answer2Button.setText(String.valueOf(choices[((Integer) choiceOrder.get(1))]));
        answer3Button.setText(String.valueOf(choices[((Integer) choiceOrder.get(2))]));
        answer4Button.setText(String.valueOf(choices[((Integer) choiceOrder.get(3))]));
        // The equation slides in on each new round; the answer tasks slide it out again 300 ms
        // before the next round replaces the numbers.
        operation1Text.startAnimation(slideDownAnimation);
        operation2Text.startAnimation(slideDownAnimation);
        operation3Text.startAnimation(slideDownAnimation);
        operation4Text.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        additionalSymbol2Text.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        // attach an event handler for answer button
        answer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Checks the value that this round placed on button 1, through the captured
                // choices and choiceOrder rather than the button text.
                if (correctAnswer == choices[((Integer) choiceOrder.get(0))]) {
                    playSound(correctSound);
                    operation3Text.setText(String.valueOf(correctAnswer));
                    answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    markRoundCorrect(addition_9.this);
                } else {
                    playSound(failSound);
                    answer1Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // A wrong pick still reveals the answer: the other buttons' texts are parsed
                    // back to ints, and the one equal to correctAnswer gets the correct
                    // background. Parsing works because every button text came from String.valueOf
                    // of an int.
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // Each click adds to one of the two counts and marks the round's slot, so the
                    // life icons and the end screens agree.
                    incorrectCount++;
                    markRoundIncorrect(addition_9.this);
                }

                // All four buttons go off at once so a second click cannot score the same round
                // again before the delayed advance runs.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // Shows this round's result at once, during the 2-second wait before the next
                // question.
                updateLifeIcons();

                //delay and set next level
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        // java.util.Timer runs its tasks on its own background thread, so the
                        // change to currentLevel and all view work are handed to the UI thread
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                // The level is raised here even while paused; advanceRound then
                                // only sets advancePending, and resume runs the round with the
                                // level already raised.
                                currentLevel++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // Round Animation
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        // Fires at 1700 ms, 300 ms before the advance task, so the answered
                        // equation slides out before generateQuestion sets and slides in new
                        // numbers.
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same flow as button 1's listener, but for choiceOrder position 1; on a miss the
                // answer is looked for among buttons 1, 3 and 4.
                if (correctAnswer == choices[((Integer) choiceOrder.get(1))]) {
                    playSound(correctSound);
                    operation3Text.setText(String.valueOf(correctAnswer));
                    answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    markRoundCorrect(addition_9.this);
                } else {
                    playSound(failSound);
                    answer2Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Parsing the other buttons' int texts finds which one holds correctAnswer, so
                    // it can be shown green.
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    markRoundIncorrect(addition_9.this);
                }

                // Disabling every button ends input for this round until advanceRound enables them
                // for the next one.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                //delay and set next level
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                // As with button 1, the level goes up and the next round starts
                                // 2000 ms after the click, on the UI thread.
                                currentLevel++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // Round Animation
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same flow for choiceOrder position 2; on a miss the answer is looked for among
                // buttons 2, 1 and 4.
                if (correctAnswer == choices[((Integer) choiceOrder.get(2))]) {
                    playSound(correctSound);
                    operation3Text.setText(String.valueOf(correctAnswer));
                    answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    markRoundCorrect(addition_9.this);
                } else {
                    playSound(failSound);
                    answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The check order differs from the other listeners but has no effect, since
                    // exactly one button text equals correctAnswer.
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    markRoundIncorrect(addition_9.this);
                }

                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                //delay and set next level
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                // The delayed advance for button 3, identical to the other
                                // buttons' tasks.
                                currentLevel++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // Round Animation
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        answer4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same flow for choiceOrder position 3; on a miss the answer is looked for among
                // buttons 2, 3 and 1.
                if (correctAnswer == choices[((Integer) choiceOrder.get(3))]) {
                    playSound(correctSound);
                    operation3Text.setText(String.valueOf(correctAnswer));
                    answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    markRoundCorrect(addition_9.this);
                } else {
                    playSound(failSound);
                    answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // Marks button 1 green when it holds the answer that button 4 missed.
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    markRoundIncorrect(addition_9.this);
                }

                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                //delay and set next level
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                // The delayed advance for button 4, identical to the other
                                // buttons' tasks.
                                currentLevel++;
                                advanceRound();
                            }
                        });
                    }
                }, 2000);
                // Round Animation
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Starts the round named by currentLevel, or ends the game when it is 6. It is called from
     * onCreate with level 1, from each answer's delayed task after the level is raised, and from
     * the resume branch when a round came due while paused.
     */
    private void advanceRound() {
        // Nothing moves on once the game has ended; while paused the round waits for resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            // currentLevel has already been raised by the delayed task, so only the flag is kept
            // and resume calls this method again.
            advancePending = true;
            return;
        }
        // Rounds 1 to 5 share one reset: the question mark back in the third slot, the buttons
        // enabled and restored to their normal backgrounds, then a new question. The previous
        // round left the buttons disabled and coloured, which is why this comes before
        // generateQuestion.
        if (currentLevel == 1) {
            operation3Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // Identical to round 1; only the number shown by generateQuestion differs.
        if (currentLevel == 2) {
            operation3Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (currentLevel == 3) {
            operation3Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (currentLevel == 4) {
            operation3Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if (currentLevel == 5) {
            operation3Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // currentLevel reaches 6 only through the fifth answer's delayed task, since onCreate
        // starts it at 1 and only those tasks raise it.
        if (currentLevel == 6) {
            checkGameEnd();
        }
    }

    /**
     * Shows the pause overlay with the time left and wires its three buttons. Both callers cancel
     * the countdown before calling and set pausedState to 1 afterwards, so the time shown stays
     * fixed.
     */
    private void showPauseMenu() {

        // Disable the game when Pause Menu is active
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // The overlay and its views are looked up again, and listeners attached again, each time
        // the menu opens.
        pauseLayout          = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);
        // Show remaining time in pause menu
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitleText = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleText.setTypeface(typeface);

        // Whole minutes and seconds of what is left, with milliseconds cut off; for example 65432
        // ms gives 65 s, shown as 01:05.
        int minutes  = (int) (remainingTime / 1000) / 60;
        int seconds = (int) (remainingTime / 1000) % 60;
        String timeLeftFormated = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormated);

        // Exit button clicked
        exitButton = findViewById(R.id.exitBtn);
        // Only hides the overlay: the countdown stays cancelled and pausedState stays 1, so the
        // answer buttons stay disabled until the pause button, which now shows play, resumes the
        // game.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                pauseLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(),"Click PLAY to start the game!",Toast.LENGTH_LONG).show();
            }

        });

        // Back to Select Level (in Category Selection)
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // Cancels the countdown and leaves for the level activity by finishing this screen and
        // starting a new Intent.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        // Back to Replay Menu (in this category)
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Replays by finishing this activity and starting it again with the Intent that opened it,
        // which gives a new instance whose fields start from their initial values; the static
        // Random fields carry over.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        // Repaints the icons from the stored round results.
        updateLifeIcons();

    }

    /**
     * End screen for fewer than three correct answers. Disabling the pause button here also makes
     * advanceRound and the back key do nothing from now on, so a pending answer task cannot start
     * another round.
     */
    private void showGameFailed() {
        // Play game over music!!
        playSound(gameOverSound);

        // Disable the game as user fails to make 3± stars
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // Once cancelled, onTick stops writing remainingTime, so updateUsedTime below reports the
        // moment the game ended.
        countDownTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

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


        // Fills usedTimeText on this overlay; it also writes the completed overlay's text, which
        // stays hidden here.
        updateUsedTime();

        // Back to Select Level (in Category Selection)
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                // The countdown was already cancelled when this overlay opened, so these exit
                // buttons only finish and navigate.
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }

        });

        // Back to Replay Menu (in this category)
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity( getIntent() );
            }

        });
    }

    /**
     * End screen for three or more correct answers: stops play and the countdown, spins the
     * flower, fills stars and counts, wires three exit buttons and saves the result to
     * SharedPreferences.
     */
    private void showGameCompleted() {

        // Disable the game as user complete the game Level
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // The rotation animation loaded in onCreate runs on the flower image of the completed
        // overlay.
        flowerImage.startAnimation(flowerRotateAnimation);

        countDownTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        completedStarResult1 = findViewById(R.id.GameCompleted_starResult1);
        completedStarResult2 = findViewById(R.id.GameCompleted_starResult2);
        completedStarResult3 = findViewById(R.id.GameCompleted_starResult3);

        // The stars follow correctCount: 3 fills only the middle star with the one-star sound, 4
        // adds the left star and 5 fills all three, both with the win sound.
        switch (correctCount) {
            case 3:
                playSound(oneStarSound);
                completedStarResult1.setBackgroundResource(R.drawable.star_blank_left);
                completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);

                break;

            case 4:
                playSound(winSound);
                completedStarResult1.setBackgroundResource(R.drawable.star_completed_left);
                completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);

                break;

            case 5:
                playSound(winSound);
                completedStarResult1.setBackgroundResource(R.drawable.star_completed_left);
                completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStarResult3.setBackgroundResource(R.drawable.star_completed_right);

                break;

            default:
                completedStarResult1.setBackgroundResource(R.drawable.star_blank_left);
                completedStarResult2.setBackgroundResource(R.drawable.star_blank_middle);
                completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);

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


        // Has to run before the preferences are written, because it sets usedTimeString, which is
        // saved below.
        updateUsedTime();

        // Back to Select Level (in Category Selection)
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }

        });

        // Replay game
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity( getIntent() );
            }

        });

        // Unlike the other exits, this one goes to level_selection_addition rather than to level.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity( intent );
            }
        });

        // The saved total adds the raw milliseconds left to the correct count, so time weighs far
        // more than answers; for example 42350 ms left and 4 correct give 42354. The int cast
        // stays in range because remainingTime starts at 80000.
        int timeResult = (int) remainingTime;
        int total = timeResult + correctCount;

        // Three values go under USER_PREF: the correct count, that total and the used-time text.
        // Each put opens its own editor, and apply writes it in the background.
        preferences = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        preferences.edit().putInt("Add_Level9", correctCount).apply();
        preferences.edit().putInt("Add_Level9_Total", total).apply();
        preferences.edit().putString("Add_Level9_UsedTime", usedTimeString).apply();
    }

    /**
     * Ends the game after round 5. The two tests, 3 or more and 2 or fewer, cover every count
     * without overlap, so exactly one overlay opens.
     */
    private void checkGameEnd() {

        // Buttons are disabled and their backgrounds reset before the overlay opens, clearing the
        // last round's green and red marks.
        if (correctCount >= 3) {
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);

            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompleted();
        }

        // Fewer than three right answers out of five leads to the failed overlay.
        if (correctCount <= 2) {
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);

            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameFailed();
        }

    }

    // Set timer and display time on the screen
    private void startTimer() {

        // Creates and starts a new CountDownTimer for whatever remainingTime holds, ticking every
        // 10 ms: the call from onCreate runs the full 80 s, and the resume call continues from the
        // pause point. Each call replaces countDownTimer, and the pause path cancels the previous
        // timer first.
        countDownTimer = new CountDownTimer(remainingTime, 10) {
            @Override
            public final void onTick(long millisUntilFinished) {
                // Read before remainingTime is overwritten, so the warning check below can spot
                // the first tick of a new whole second.
                int previousSeconds = (int) (remainingTime / 1000);
                remainingTime = millisUntilFinished;
                // Hundredths of the 80-second limit: 80000 / 800 gives 100 at the start, and 40000
                // ms left gives 50.
                int progress = (int) (millisUntilFinished / 800);

                int minutes = (int) (remainingTime / 1000) / 60;
                int seconds = (int) (remainingTime / 1000) % 60;
                // The time-up sound plays at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks
                // many ticks fall inside one second, and only the tick whose whole-second value
                // differs from the previous one plays it: 19003 to 18993 ms turns 19 into 18 and
                // plays, while the next tick at 18983 ms stays at 18.
                if ((minutes == 0 && seconds == 18 || minutes == 0 && seconds == 14 || minutes == 0 &&
                        seconds == 10 || minutes == 0 && seconds == 6 || minutes == 0 && seconds == 2)
                        && (int) (remainingTime / 1000) != previousSeconds){
                    playSound(timeUpSound);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public final void onFinish() {
                // Time ran out. Disabling the pause button also stops any answer task still
                // pending on answerTimer at advanceRound's first check, so no new round starts
                // behind the time-out overlay.
                playSound(gameOverSound);
                // Disable the game when time up
                pauseButton.setEnabled(false);
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // The time-out overlay and its buttons are looked up only when time runs out.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleText = findViewById(R.id.timeOut_Title);
                timeOutTitleText.setTypeface(typeface);

                // Back to Select Level (in Category Selection)
                categoryButton = findViewById(R.id.backTo_Category_Btn);
                categoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }

                });
                // Replay Time out round
                replayButton = findViewById(R.id.backTo_Replay_Btn);
                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity( getIntent() );
                    }

                });

                // Repaints the icons so the rounds answered before time ran out stay marked on
                // screen.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                progressBar.setProgress(0);

            }

        }.start();
    }

    /**
     * Formats the elapsed time as mm:ss from the 80000 ms start; for example 42350 ms left gives
     * 37650 ms, 37 s, shown as 00:37. The text goes into usedTimeString and into both overlays'
     * used-time views.
     */
    private void updateUsedTime() {

        // 80000 has to match remainingTime's starting value, or the elapsed time shown and saved
        // is off.
        int totalSeconds = (int) ((80000 - remainingTime) / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);

    }

    /**
     * Paints all three icon sets from the round results, round N to icon N in each set: 1 shows
     * life_correct, 2 life_incorrect and 0 the plain life image. Every call repaints all fifteen
     * icons, so it can be called at any point in the game.
     */
    private void updateLifeIcons() {
        if (round1Result == 1) {
            lifeSetAIcon1.setBackgroundResource(R.drawable.life_correct);
            lifeSetBIcon1.setBackgroundResource(R.drawable.life_correct);
            lifeSetCIcon1.setBackgroundResource(R.drawable.life_correct);
        }
        else if (round1Result == 2) {
            lifeSetAIcon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetBIcon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetCIcon1.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            lifeSetAIcon1.setBackgroundResource(R.drawable.life);
            lifeSetBIcon1.setBackgroundResource(R.drawable.life);
            lifeSetCIcon1.setBackgroundResource(R.drawable.life);
        }

        if (round2Result == 1) {
            lifeSetAIcon2.setBackgroundResource(R.drawable.life_correct);
            lifeSetBIcon2.setBackgroundResource(R.drawable.life_correct);
            lifeSetCIcon2.setBackgroundResource(R.drawable.life_correct);
        }
        else if (round2Result == 2) {
            lifeSetAIcon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetBIcon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetCIcon2.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            lifeSetAIcon2.setBackgroundResource(R.drawable.life);
            lifeSetBIcon2.setBackgroundResource(R.drawable.life);
            lifeSetCIcon2.setBackgroundResource(R.drawable.life);
        }

        if (round3Result == 1) {
            lifeSetAIcon3.setBackgroundResource(R.drawable.life_correct);
            lifeSetBIcon3.setBackgroundResource(R.drawable.life_correct);
            lifeSetCIcon3.setBackgroundResource(R.drawable.life_correct);
        }
        else if (round3Result == 2) {
            lifeSetAIcon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetBIcon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetCIcon3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            lifeSetAIcon3.setBackgroundResource(R.drawable.life);
            lifeSetBIcon3.setBackgroundResource(R.drawable.life);
            lifeSetCIcon3.setBackgroundResource(R.drawable.life);
        }

        if (round4Result == 1) {
            lifeSetAIcon4.setBackgroundResource(R.drawable.life_correct);
            lifeSetBIcon4.setBackgroundResource(R.drawable.life_correct);
            lifeSetCIcon4.setBackgroundResource(R.drawable.life_correct);
        }
        else if (round4Result == 2) {
            lifeSetAIcon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetBIcon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetCIcon4.setBackgroundResource(R.drawable.life_incorrect);
        }

        else {
            lifeSetAIcon4.setBackgroundResource(R.drawable.life);
            lifeSetBIcon4.setBackgroundResource(R.drawable.life);
            lifeSetCIcon4.setBackgroundResource(R.drawable.life);
        }

        if (round5Result == 1) {
            lifeSetAIcon5.setBackgroundResource(R.drawable.life_correct);
            lifeSetBIcon5.setBackgroundResource(R.drawable.life_correct);
            lifeSetCIcon5.setBackgroundResource(R.drawable.life_correct);
        }
        else if (round5Result == 2) {
            lifeSetAIcon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetBIcon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeSetCIcon5.setBackgroundResource(R.drawable.life_incorrect);
        }
        else {
            lifeSetAIcon5.setBackgroundResource(R.drawable.life);
            lifeSetBIcon5.setBackgroundResource(R.drawable.life);
            lifeSetCIcon5.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Immersive sticky full screen: status and navigation bars hidden, the layout kept as if the
     * bars were shown, and bars swiped in by the user hide again by themselves.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Plays the raw resource matched to label. The previous player is reset and released first, so
     * a new sound cuts off the one still playing and only one player is held.
     */
    protected final void playSound(String label) {

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // label is compared by content with equals against each label field in turn, and the first
        // match chooses the resource.
        if (label.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (label.equals(failSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (label.equals(correctSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (label.equals(winSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (label.equals(oneStarSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (label.equals(timeUpSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (label.equals(gameOverSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        // MediaPlayer.create returns null when it cannot prepare the resource, so start is only
        // called on a player that was created.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back acts like the pause button instead of leaving the screen; super is not called, so the
     * system back action never runs here.
     */
    @Override
    public void onBackPressed() {
        // Once the game has ended the pause button is disabled and there is nothing to pause.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // The pause button switches to the play icon, which the resume branch swaps back.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        // Set after showPauseMenu, in the same order as the pause button; pressing back again
        // while paused repeats the same steps and stays paused.
        pausedState = 1;
    }

    /**
     * Sets the screen up in an order later calls rely on: layout and font, life icons, progress
     * bar and countdown, pause button, used-time texts, animations, equation and answer views,
     * then round 1. advanceRound comes last because it reads the pause button, the answer buttons,
     * the equation views and both slide animations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int android_API = Build.VERSION.SDK_INT;
        // The initial value is replaced in both branches below.
        int gameScreenMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // On API level 26 exactly no orientation is requested; every other version asks for
        // portrait that follows the sensor.
        if (android_API == Build.VERSION_CODES.O) {
            gameScreenMode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            gameScreenMode =  ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        setRequestedOrientation(gameScreenMode);

        // Views can only be found after the layout is set, so every findViewById below follows
        // this call.
        setContentView(R.layout.addition_9);
        hideSystemUi();

        // One game font, applied to every text view and answer button found below and on the
        // overlays.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three sets of five life icons, one icon per round; the aim is to get at least 3 correct.
        lifeSetAIcon1 = findViewById(R.id.life_1);
        lifeSetAIcon2 = findViewById(R.id.life_2);
        lifeSetAIcon3 = findViewById(R.id.life_3);
        lifeSetAIcon4 = findViewById(R.id.life_4);
        lifeSetAIcon5 = findViewById(R.id.life_5);

        lifeSetBIcon1 = findViewById(R.id.life1);
        lifeSetBIcon2 = findViewById(R.id.life2);
        lifeSetBIcon3 = findViewById(R.id.life3);
        lifeSetBIcon4 = findViewById(R.id.life4);
        lifeSetBIcon5 = findViewById(R.id.life5);

        lifeSetCIcon1 = findViewById(R.id.life01);
        lifeSetCIcon2 = findViewById(R.id.life02);
        lifeSetCIcon3 = findViewById(R.id.life03);
        lifeSetCIcon4 = findViewById(R.id.life04);
        lifeSetCIcon5 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // The countdown starts before the pause and answer buttons are found; of the views, onTick
        // uses only progressBar, found just above, and onFinish runs only when the time is up.
        startTimer();

        // Toggles between pausing and resuming according to pausedState.
        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound(clickSound);
                // Resume: a new timer continues from remainingTime, a round that came due while
                // paused starts now, and otherwise the answer buttons are enabled again unless
                // the round is already answered.
                if (pausedState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pauseLayout.setVisibility(View.GONE);
                    pausedState = 0;
                    if (advancePending) {
                        advancePending = false;
                        advanceRound();
                    } else if (!isRoundAnswered()) {
                        answer1Button.setEnabled(true);
                        answer2Button.setEnabled(true);
                        answer3Button.setEnabled(true);
                        answer4Button.setEnabled(true);
                    }
                } else {
                    // Pause: cancelling first stops remainingTime from changing, so the pause menu
                    // shows the frozen time left.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedState = 1;
                }
            }
        });

        // Found here so updateUsedTime can fill both texts when a game ends.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        // The slide and rotation animations are loaded once and reused for every round and on the
        // completed overlay.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // initiate arithmetic operation symbol and equal symbol
        operation1Text = findViewById(R.id.GameOperation_1);
        operation1Text.setTypeface(typeface);
        operation2Text = findViewById(R.id.GameOperation_2);
        operation2Text.setTypeface(typeface);
        operation3Text = findViewById(R.id.GameOperation_3);
        operation3Text.setTypeface(typeface);
        operation4Text = findViewById(R.id.GameOperation_4);
        operation4Text.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        additionalSymbol2Text = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbol2Text.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        // current level display
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        // get the reference of the buttons
        answer1Button = findViewById(R.id.answer1);
        answer1Button.setTypeface(typeface);
        // A black shadow with radius 6 and a 2-pixel downward offset behind each answer's text.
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

        // A long toast in the centre of the screen tells the player the task before round 1
        // appears.
        Toast toast = Toast.makeText(getBaseContext(),"Solve Balancing Equation!",Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

        // Round 1 starts only after every view it uses has been found.
        currentLevel = 1;
        advanceRound();
    }

    /**
     * Stops both timers so neither a countdown tick nor a pending answer task runs against this
     * destroyed screen, and frees the last sound player.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        // Timer.cancel discards tasks still scheduled, so a pending advance or slide-out from the
        // last answer does not run; a task already running may still finish.
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies the full-screen flags each time the screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus, hideSystemUi runs and the window gets the full-screen and
     * translucent-navigation flags.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            // The setSystemUiVisibility call below replaces hideSystemUi's flags with only
            // immersive sticky and hidden navigation, while the window flag keeps the status bar
            // hidden.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
