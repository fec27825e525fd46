/*
 * Runs a five-question timed quiz of balancing equations, in which the missing number makes the
 * first two shown numbers multiply to the same product as the answer times the last shown number.
 * onCreate finds the views, starts one 80-second countdown for all questions and calls
 * advanceLevel, which resets the answer buttons and calls generateQuestion to draw an equation,
 * shuffle four choices and install fresh click handlers. A click scores the level. A background
 * Timer then posts a slide-up animation at 1.7 s and advanceAfterAnswer at 2 s back to the UI
 * thread. The pause, life-icon and result code all read the shared fields currentLevel, the
 * questionResult fields, correctCount, incorrectCount and timeLeftMillis. After the fifth answer
 * showResult opens the completed overlay, which also saves the result in SharedPreferences, or the
 * failed overlay; if the countdown ends first, the time-out overlay is shown.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class multiplication_3 extends AppCompatActivity {

    private static Random rngOne = new Random();
    private static Random rngTwo = new Random();
    private static Random rngThree = new Random();
    private static Random rngFour = new Random();

    Button answerButton3,answerButton4;

    /**
     * operandOne to operandFour hold the factors drawn from 1 to 9 by generateQuestion.
     * correctAnswer and the three wrong answers are rewritten for every question, and the click
     * handlers compare against them.
     */
    int operandOne,operandTwo,operandThree,operandFour,correctAnswer,wrongAnswer1,wrongAnswer2,wrongAnswer3;

    ImageView flowerImage;

    /**
     * Each animation is loaded once in onCreate and started on all seven equation views, so those
     * views move together.
     */
    Animation flowerAnimation,slideUpAnimation,slideDownAnimation;

    /**
     * Three rows of five icons, the plain, B and C rows. updateLifeIcons sets icon N in every row
     * from questionResultN, so all three rows always show the same state.
     */
    ImageView lifeIcon1,lifeIcon2,lifeIcon3,lifeIcon4,lifeIcon5,lifeIconB1,lifeIconB2,lifeIconB3,lifeIconB4,lifeIconB5,lifeIconC1,lifeIconC2,lifeIconC3,lifeIconC4,lifeIconC5;

    ImageButton backToCategoryButton, backToReplayButton, backToCategoryFailedButton, backToReplayFailedButton, pauseCategoryButton, pauseReplayButton, completedCategoryButton, completedReplayButton, nextLevelButton,exitButton,pauseButton;

    /**
     * Each overlay is looked up when it is first shown. pausedLayout is assigned by pauseGame, and
     * the resume branch of the pause button hides it; that works because isPaused becomes 1 only
     * after pauseGame has run.
     */
    LinearLayout pausedLayout,timeOutLayout,gameFailedLayout,gameCompletedLayout;

    /**
     * onCreate finds usedTimeText and completedUsedTimeText because updateUsedTime writes to both
     * of them. The other views here are looked up only when their overlay appears.
     */
    TextView remainingTimeText, remainingTimeTitle,timeOutTitle,correctTitle,correctScore,incorrectTitle,incorrectScore, usedTimeText, completedCorrectTitle,completedCorrectScore,completedIncorrectTitle,completedIncorrectScore,completedUsedTimeText;

    ImageView completedStar1,completedStar2,completedStar3;

    ProgressBar progressBar;

    /**
     * Holds elapsed time as mm:ss. updateUsedTime sets it, and it stays null until then, so
     * showGameCompleted calls updateUsedTime before it saves this value.
     */
    String usedTime;

    /**
     * startTimer creates a new instance on every start and resume. Pausing, Back and the result
     * screens cancel the current one first, so only one countdown writes timeLeftMillis at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Runs the delays after each answer. onDestroy cancels it.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Assigned only in showGameCompleted, which is where the level result is written.
     */
    SharedPreferences prefs;

    Typeface typeface;

    /**
     * resultView shows the question-mark placeholder until a correct answer fills it in.
     * operandView1, operandView2 and operandView4 show the three given numbers of the equation.
     */
    TextView levelCountText, levelCountTotalText,operandView1,operandView2,resultView,operandView4,plusSymbolView,plusSymbolView2, equalSignView;

    Button answerButton1, answerButton2;

    /**
     * Each answer click increments exactly one of these two counters and then disables all
     * buttons, so their sum is the number of levels answered so far.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalLevels = 5;

    private long timeLeftMillis = 80000; // Total time available for all levels (in ms)

    /**
     * 0 while the game runs and 1 while paused. Set to 1 only after pauseGame has run, and read by
     * advanceAfterAnswer and the pause button.
     */
    private int isPaused =0;

    /**
     * Set when the 2-second level change comes due while paused. Resuming runs it.
     */
    private boolean advancePending = false;

    /**
     * One field per level, 1 to 5: 0 means unanswered, 1 correct and 2 wrong. updateLifeIcons
     * draws these values, and the resume code reads them to decide whether the answer buttons come
     * back on.
     */
    int questionResult1 = 0;
    int questionResult2 = 0;
    int questionResult3 = 0;
    int questionResult4 = 0;
    int questionResult5 = 0;
    /**
     * 1 to 5 while questions are shown. Reaching 6 makes advanceLevel call showResult.
     */
    int currentLevel;

    /**
     * At most one player exists at a time. playSound releases the previous one before it creates
     * the next.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * The warning second the time-up sound last played for, -1 before the first.
     */
    private int lastWarningSecond = -1;

    /**
     * These seven strings are only keys. playSound compares them with equals, so each one only has
     * to differ from the other six.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Needs currentLevel set and all equation views and answer buttons already found. advanceLevel
     * calls it for levels 1 to 5, after the buttons are reset, and each call replaces the click
     * handlers of all four buttons.
     */
    private void generateQuestion() {

        Random rngOne = new Random();    // this produces a random number between 1~9
        int[] numberOne = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        // nextInt(9) returns an index from 0 to 8, so each operand ends up between 1 and 9; a
        // result of 0 gives 1 and 8 gives 9.
        int resultOne = rngOne.nextInt(numberOne.length);
        operandOne = numberOne[resultOne];

        Random rngTwo = new Random();
        int[] numberTwo = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        int resultTwo = rngTwo.nextInt(numberTwo.length);
        operandTwo= numberTwo[resultTwo];

        Random rngThree = new Random();    // this produces a random number between 1~9
        int[] numberThree = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        int resultThree = rngThree.nextInt(numberThree.length);
        operandThree = numberThree[resultThree];

        Random rngFour = new Random();
        int[] numberFour = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        int resultFour =  rngFour.nextInt(numberFour.length);
        operandFour = numberFour[resultFour];

        // For example, 2, 6, 3 and 4 give 12 on the left and 12 on the right, so the random draw
        // is used as it is.
        int operandLeftSide = operandOne * operandTwo;
        int operandRightSide = operandThree * operandFour;
        // Use the random operands when both sides already balance; otherwise pick a preset balanced equation.
        if(operandLeftSide == operandRightSide){

            // The missing number is operandThree, and resultView keeps its placeholder until a
            // correct answer. With 2, 6, 3 and 4 the views show 2, 6 and 4, the answer is 3 and
            // the choices are 3, 2, 4 and 5.
            correctAnswer = operandThree;
            // The three wrong answers are answer minus 1, plus 1 and plus 2, so all four choices
            // differ. If the answer is 1, as with the draw 2, 3, 1 and 6, one choice is 0.
            wrongAnswer1 = correctAnswer -1;
            wrongAnswer2 = correctAnswer +1;
            wrongAnswer3 = correctAnswer +2;

            operandView1.setText(String.valueOf(operandOne));
            operandView2.setText(String.valueOf(operandTwo));
            operandView4.setText(String.valueOf(operandFour));

        } else {
            // randomInt is 1 to 5. Each case shows a fixed equation that balances. Case 1, for
            // example, shows 9, 4 and 3 with answer 12, because 9 × 4 = 36 = 12 × 3. Only the
            // displayed numbers change here; operandOne to operandFour keep their random values
            // and are not read again.
            if(operandLeftSide > operandRightSide) {
                // nextInt(5) returns 0 to 4, so adding 1 gives a value from 1 to 5.
                int randomInt = new Random().nextInt(5) + 1;
                switch (randomInt) {
                    case 1:
                        correctAnswer = 12;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        operandView1.setText("9");
                        operandView2.setText("4");
                        operandView4.setText("3");
                        break;
                    case 2:
                        correctAnswer = 5;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        // Case 2 shows 10, which is above the 1 to 9 range of the random draw: 10
                        // × 3 = 30 = 5 × 6.
                        operandView1.setText("10");
                        operandView2.setText("3");
                        operandView4.setText("6");
                        break;
                    case 3:
                        correctAnswer = 6;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        operandView1.setText("12");
                        operandView2.setText("3");
                        operandView4.setText("6");
                        break;
                    case 4:
                        correctAnswer = 7;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        operandView1.setText("7");
                        operandView2.setText("6");
                        operandView4.setText("6");
                        break;
                    case 5:
                        // Answer 16 is above 9: 8 × 4 = 32 = 16 × 2, so the choices are 16, 15, 17
                        // and 18.
                        correctAnswer = 16;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        operandView1.setText("8");
                        operandView2.setText("4");
                        operandView4.setText("2");
                        break;
                    case 6:
                        correctAnswer = 9;
                        wrongAnswer1 = correctAnswer -1;
                        wrongAnswer2 = correctAnswer +1;
                        wrongAnswer3 = correctAnswer +2;

                        operandView1.setText("6");
                        operandView2.setText("3");
                        operandView4.setText("2");
                        break;
                }

            } else {
                    // randomInt is 1 to 10. Each case again shows a balanced equation, for example
                    // case 8: 4 × 10 = 40 = 8 × 5. Some answers occur in more than one case; cases
                    // 2 and 3 both have answer 4, but with different numbers shown.
                    int randomInt = new Random().nextInt(10) + 1;
                    switch (randomInt) {
                        case 1:
                            correctAnswer = 3;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("7");
                            operandView2.setText("3");
                            operandView4.setText("7");
                            break;
                        case 2:
                            correctAnswer = 4;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            // 2 × 6 = 12 = 4 × 3.
                            operandView1.setText("2");
                            operandView2.setText("6");
                            operandView4.setText("3");
                            break;
                        case 3:
                            correctAnswer = 4;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("9");
                            operandView2.setText("4");
                            operandView4.setText("9");
                            break;
                        case 4:
                            correctAnswer = 2;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            // 4 × 4 = 16 = 2 × 8, so the choices are 2, 1, 3 and 4.
                            operandView1.setText("4");
                            operandView2.setText("4");
                            operandView4.setText("8");
                            break;
                        case 5:
                            correctAnswer = 5;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("10");
                            operandView2.setText("2");
                            operandView4.setText("4");
                            break;
                        case 6:
                            correctAnswer = 6;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("9");
                            operandView2.setText("4");
                            operandView4.setText("6");
                            break;
                        case 7:
                            correctAnswer = 7;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("4");
                            operandView2.setText("7");
                            operandView4.setText("4");
                            break;
                        case 8:
                            correctAnswer = 8;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("4");
                            operandView2.setText("10");
                            operandView4.setText("5");
                            break;
                        case 9:
                            correctAnswer = 7;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            // 9 × 7 = 63 = 7 × 9, so the answer is the shown 9's partner on the
                            // left.
                            operandView1.setText("9");
                            operandView2.setText("7");
                            operandView4.setText("9");
                            break;
                        case 10:
                            correctAnswer = 5;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("7");
                            operandView2.setText("5");
                            operandView4.setText("7");
                            break;
                        case 11:
                            correctAnswer = 4;
                            wrongAnswer1 = correctAnswer -1;
                            wrongAnswer2 = correctAnswer +1;
                            wrongAnswer3 = correctAnswer +2;

                            operandView1.setText("8");
                            operandView2.setText("4");
                            operandView4.setText("8");
                            break;
                }

            }

        }


        // Shows the level number of the question being drawn, 1 to 5.
        levelCountText.setText(String.valueOf(currentLevel));
        // Index 0 is always the correct answer. The shuffle below orders indexes, not values, so
        // each button can map back to its value.
        int[] answerArray = new int[]{correctAnswer,wrongAnswer1,wrongAnswer2,wrongAnswer3};
        List<Integer> randomAnswer = new ArrayList<Integer>();

        Random rng = new Random();
        boolean containsCorrectAnswer = false;
        // Draws random indexes 0 to 3 and keeps only new ones until the list holds four. None of
        // the three wrong values equals correctAnswer, so every index gets added exactly once,
        // index 0 included. The result is a random order of the four choices, for example [2, 0,
        // 3, 1].
        while(randomAnswer.size() <= 3) {
            int randomIndex = rng.nextInt(4);
            if (!randomAnswer.contains(randomIndex)) {
                if (answerArray[randomIndex] == correctAnswer) {
                    // Add correct answer only if we haven't added it before
                    if (!containsCorrectAnswer) {
                        randomAnswer.add(randomIndex);
                        containsCorrectAnswer = true;
                    }
                } else {
                    // Add any index whose value is not the correct answer
                    randomAnswer.add(randomIndex);
                }
            }
        }

        // If correct answer hasn't been added yet, replace a random item
        if (!containsCorrectAnswer) {
            // Get a random position in the list
            int position = rng.nextInt(randomAnswer.size());
            randomAnswer.set(position, 0);
        }

        // Input an array of question containing potential answer
        answerButton1.setText(String.valueOf(answerArray[randomAnswer.get(0)]));
        answerButton2.setText(String.valueOf(answerArray[randomAnswer.get(1)]));
        answerButton3.setText(String.valueOf(answerArray[randomAnswer.get(2)]));
        answerButton4.setText(String.valueOf(answerArray[randomAnswer.get(3)]));

        // Slides the new equation in. The slide-up that plays 1.7 s after the previous answer
        // moves the old one out first.
        operandView1.startAnimation(slideDownAnimation);
        operandView2.startAnimation(slideDownAnimation);
        resultView.startAnimation(slideDownAnimation);
        operandView4.startAnimation(slideDownAnimation);
        plusSymbolView.startAnimation(slideDownAnimation);
        plusSymbolView2.startAnimation(slideDownAnimation);
        equalSignView.startAnimation(slideDownAnimation);

        // The handler captures answerArray and randomAnswer from this call. Each new question
        // installs a new handler, which replaces this one, so answers are never checked against an
        // earlier question's lists.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Correct when button 1 holds the value at index 0 of answerArray.
                if(correctAnswer == answerArray[randomAnswer.get(0)]){
                    playSound(correctSound);
                    // A correct answer fills in the missing number. A wrong one leaves the
                    // placeholder.
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Only one of these five checks matches, and it records a correct answer for
                    // the level being played.
                    if(currentLevel == 1) {
                        questionResult1 = 1;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 1;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 1;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 1;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button texts always come from String.valueOf of an int, so parseInt
                    // succeeds, even for a choice of 0. The four values differ, so exactly one
                    // other button gets the correct background.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Only one counter is incremented for each level.
                    incorrectCount++;

                    // The value 2 makes updateLifeIcons draw a wrong-answer icon for this level.
                    if(currentLevel == 1) {
                        questionResult1 = 2;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 2;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 2;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 2;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 2;
                    }

                }
                // All four buttons are disabled so a second tap cannot score the same level twice.
                // Resuming from a pause enables them again only if the level's result is still 0.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws the icons right away with the result just recorded.
                updateLifeIcons();

                // java.util.Timer runs its task on a background thread, so the level change is
                // posted back to the UI thread. This timer is separate from countDownTimer, and
                // cancelling the countdown does not stop it. While paused the level change waits
                // for the resume; after a time-out, which disables the pause button, it is dropped.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // advanceAfterAnswer runs on the UI thread and decides whether to
                                // advance now, hold the change for the resume, or drop it.
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000); // 2 second delay

                // Runs 300 ms before the level change, so the old equation slides out before
                // generateQuestion writes the new numbers and slides them in. This task does not
                // check isPaused, so the slide-up still plays during a pause.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandView1.startAnimation(slideUpAnimation);
                                operandView2.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                operandView4.startAnimation(slideUpAnimation);
                                plusSymbolView.startAnimation(slideUpAnimation);
                                plusSymbolView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1.7 second delay
            }

        });

        // Same scoring, highlighting and scheduling as button 1, but checks the choice at list
        // position 1.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(correctAnswer == answerArray[randomAnswer.get(1)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 1;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 1;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 1;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 1;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // After a wrong pick on button 2, this marks whichever of buttons 1, 3 and 4
                    // holds the answer.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 2;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 2;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 2;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 2;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 2;
                    }

                }
                // All buttons are locked until advanceLevel or a resume enables them again.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000); // 2 second delay

                // Slide-up at 1.7 s, ahead of the 2 s level change scheduled just above.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandView1.startAnimation(slideUpAnimation);
                                operandView2.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                operandView4.startAnimation(slideUpAnimation);
                                plusSymbolView.startAnimation(slideUpAnimation);
                                plusSymbolView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1.7 second delay
            }
        });

        // Same flow as button 1, for list position 2.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the value at position 2 of the shuffled list, the same value button 3
                // shows.
                if(correctAnswer == answerArray[randomAnswer.get(2)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 1;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 1;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 1;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 1;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 2;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 2;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 2;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 2;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 2;
                    }

                }
                // Locks all buttons for the rest of this level.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000); // 2 second delay

                // Slide-up at 1.7 s, ahead of the 2 s level change.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandView1.startAnimation(slideUpAnimation);
                                operandView2.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                operandView4.startAnimation(slideUpAnimation);
                                plusSymbolView.startAnimation(slideUpAnimation);
                                plusSymbolView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1.7 second delay
            }
        });

        // Same flow as button 1, for list position 3.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the value at position 3 of the shuffled list, the same value button 4
                // shows.
                if(correctAnswer == answerArray[randomAnswer.get(3)]){
                    playSound(correctSound);
                    resultView.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 1;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 1;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 1;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 1;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if(currentLevel == 1) {
                        questionResult1 = 2;
                    }
                    if(currentLevel == 2) {
                        questionResult2 = 2;
                    }
                    if(currentLevel == 3) {
                        questionResult3 = 2;
                    }
                    if(currentLevel == 4) {
                        questionResult4 = 2;
                    }
                    if(currentLevel == 5) {
                        questionResult5 = 2;
                    }

                }
                // Locks all buttons for the rest of this level.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000); // 2 second delay

                // Slide-up at 1.7 s, ahead of the 2 s level change.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandView1.startAnimation(slideUpAnimation);
                                operandView2.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                operandView4.startAnimation(slideUpAnimation);
                                plusSymbolView.startAnimation(slideUpAnimation);
                                plusSymbolView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700); // 1.7 second delay
            }
        });
    }

    // After the answer delay: held for the resume while paused, dropped after a time-out.
    private void advanceAfterAnswer() {
        // A change that comes due while paused is only flagged. The pause button's resume branch
        // then increments currentLevel and calls advanceLevel.
        if (isPaused == 1) {
            advancePending = true;
        } else if (pauseButton.isEnabled()) {
            // The level is incremented before advanceLevel runs, so after the fifth answer
            // advanceLevel sees 6 and shows the result.
            currentLevel++;
            advanceLevel();
        }
    }

    /**
     * Prepares the level held in currentLevel. onCreate calls it with 1, and advanceAfterAnswer
     * and the resume path call it after incrementing. Values 1 to 5 reset the board and draw a
     * question, and 6 shows the result. Only one block can match, because none of them changes
     * currentLevel, and any value above 6 does nothing.
     */
    private void advanceLevel() {
        // Advance to the next level
        if(currentLevel == 1) {
            // Game continues to the next level
            resultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            // The answer click left the buttons disabled and colored. Enabling them and restoring
            // the four default backgrounds clears the previous answer before the new question
            // appears.
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // Runs last so the new question draws on a reset board.
            generateQuestion();
        }
        // Same reset and draw as level 1.
        if(currentLevel == 2) {
            // Game continues to the next level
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
        // Same reset and draw as level 1.
        if(currentLevel == 3) {
            // Game continues to the next level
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
        // Same reset and draw as level 1.
        if(currentLevel == 4) {
            // Game continues to the next level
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
        // Last question of the round.
        if(currentLevel == 5) {
            // Game continues to the next level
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
        // Reached only through the fifth answer's level change.
        if(currentLevel == 6) {
        showResult();
        }

    }

    /**
     * Callers cancel the countdown first, so timeLeftMillis is frozen at the value the overlay
     * shows. The answer buttons are disabled here, and the resume branch decides whether to enable
     * them again.
     */
    private void pauseGame() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The overlay and its views are looked up on every pause. The button listeners are set
        // again each time, which replaces the earlier ones.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // For example, 65 400 ms shows as 01:05.
        int minutes = (int) (timeLeftMillis / 1000) / 60; // Calculate minutes
        // For example, 65 400 ms gives 65 whole seconds, which is 1 minute and 5 seconds.
        int seconds = (int) (timeLeftMillis / 1000) % 60; // Calculate remaining seconds
        String set_timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(set_timeText);

        // Only hides the overlay. isPaused stays 1, the countdown stays stopped and the answer
        // buttons stay disabled, so play continues only through the pause button.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                // Stops the countdown before the activity finishes.
                countDownTimer.cancel();
                finish();
                // Goes to the level activity after this one finishes.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        pauseReplayButton= findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                // Restarts this activity with the same intent, so the round begins again at level
                // 1 with the full 80 seconds.
                startActivity(getIntent());
            }
        });
        // Redraws the icons, since the overlay shows one of the icon rows.
        updateLifeIcons();
    }

    /**
     * Called from showResult when fewer than three answers were correct. It locks the game, shows
     * the counts and the used time, and wires the overlay's two navigation buttons.
     */
    private void showGameFailed() {
        playSound(gameOverSound);
        // A disabled pause button also makes Back return early in onBackPressed.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The countdown is cancelled before updateUsedTime reads timeLeftMillis, so the shown time
        // is final and onFinish cannot later put the time-out overlay on top.
        countDownTimer.cancel();
        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        correctTitle = findViewById(R.id.correctTitle);

        correctTitle.setTypeface(typeface);
        correctScore = findViewById(R.id.correctScore);
        correctScore.setTypeface(typeface);
        // The count of correct answers is 0, 1 or 2 here.
        correctScore.setText(String.valueOf(correctCount));

        incorrectTitle = findViewById(R.id.IncorrectTitle);
        incorrectTitle.setTypeface(typeface);
        incorrectScore = findViewById(R.id.IncorrectScore);
        incorrectScore.setTypeface(typeface);
        incorrectScore.setText(String.valueOf(incorrectCount));

        // Fills both used-time views from the frozen timeLeftMillis.
        updateUsedTime();

        backToCategoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        backToReplayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Called from showResult with 3, 4 or 5 correct answers. It shows stars and counts, wires the
     * three navigation buttons and saves the level result in the USER_PREF preferences.
     */
    private void showGameCompleted(){
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerImage.startAnimation(flowerAnimation);
        // The countdown is cancelled before updateUsedTime and the score read timeLeftMillis, so
        // both see the same final value.
        countDownTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // 3 correct lights only the middle star, with oneStarSound. 4 lights the left and middle
        // stars, and 5 lights all three, both with winSound.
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

        // Sets usedTime, which is saved below, so this call has to come before the preference
        // writes.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                // Opens the multiplication level selection activity instead of the level activity.
                Intent intent = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(intent);
            }
        });

        // The correct count plus the remaining milliseconds. For example, 4 correct with 35 250 ms
        // left gives 35 254, so time left outweighs the count. The countdown starts at 80 000 ms,
        // so the cast to int does not overflow.
        int score;
        score = correctCount + (int) timeLeftMillis;
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // The keys store the correct count, the combined score and the used-time string. Each
        // value is written with its own edit and apply.
        prefs.edit().putInt("Mul_Level3", correctCount).apply();
        prefs.edit().putInt("Mul_Level3_Total",score).apply();
        prefs.edit().putString("Mul_Level3_UsedTime", usedTime).apply();

    }

    /**
     * Runs when advanceLevel sees level 6. The two thresholds cover every count, so exactly one
     * overlay opens: 3 to 5 correct goes to completed, 0 to 2 to failed. Both branches first lock
     * and reset the answer buttons.
     */
    private void showResult(){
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
     * Starts a countdown from the current timeLeftMillis, so a resume continues where the pause
     * stopped instead of starting again at 80 seconds. Each tick saves the time left, updates the
     * progress bar and may play a warning sound.
     */
    private void startTimer() {
        // Ticks every 10 ms, about a hundred times per second, so the bar moves smoothly.
        countDownTimer = new CountDownTimer(timeLeftMillis, 10) {  // Countdown in 10 ms interval
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving each tick lets pauseGame, updateUsedTime and the score read the time left
                // after the countdown is cancelled.
                timeLeftMillis = millisUntilFinished;
                // Integer division by 800: 80 000 ms gives 100, 40 000 ms gives 50 and 799 ms
                // gives 0.
                int progress = (int) (millisUntilFinished/800);    // Calculate progress based on remaining time

                // Below one minute, minutes is 0 and seconds counts down from 59. The warning
                // check below needs both values.
                int minutes = (int) (timeLeftMillis / 1000) / 60; // Calculate minutes
                int seconds = (int) (timeLeftMillis / 1000) % 60; // Calculate remaining seconds

                // The warning sound plays once when 18, 14, 10, 6 or 2 whole seconds are left.
                if((minutes==0 && seconds==18 || minutes==0 && seconds==14 || minutes==0 && seconds==10||minutes==0 && seconds==6 ||minutes==0 && seconds==2) && seconds != lastWarningSecond) {
                    // seconds stays at, for example, 18 for about a hundred ticks. Saving it here
                    // limits the sound to once per warning second. The value is not reset on
                    // resume, so a pause inside second 18 does not replay it.
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }

                // Update the progress bar based on remaining time
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                playSound(gameOverSound);
                // A disabled pause button makes advanceAfterAnswer drop a level change that is
                // still due and makes Back return early.
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                backToCategoryButton = findViewById(R.id.backTo_Category_Btn);
                backToCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                backToReplayButton = findViewById(R.id.backTo_Replay_Btn);
                backToReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Shows the results recorded before time ran out; unanswered levels keep the plain
                // icon.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                
                // The last tick can leave a small positive value, so the bar is set to 0
                // explicitly.
                progressBar.setProgress(0); // Reflect the time is up
            }
        }.start();
    }

    /**
     * Formats elapsed time as mm:ss into usedTime and into both used-time views. Callers cancel
     * the countdown first so the value is final.
     */
    private void updateUsedTime() {
        // 80 000 is the starting value of timeLeftMillis, and the two must match. For example, 35
        // 250 ms left gives 44 750 ms used, which is 44 whole seconds and shows as 00:44.
        int usedSeconds = (int) ((80000 - timeLeftMillis) / 1000); // Convert milliseconds to seconds
        int minutes = usedSeconds / 60;
        int seconds = usedSeconds % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * Maps each questionResult value to an icon: 1 gives the correct icon, 2 the incorrect icon,
     * and anything else the plain life icon. Each level's icon is set the same way in all three
     * rows.
     */
    private void updateLifeIcons() {
         if (questionResult1 == 1){
            lifeIcon1.setBackgroundResource(R.drawable.life_correct);
            lifeIconB1.setBackgroundResource(R.drawable.life_correct);
            lifeIconC1.setBackgroundResource(R.drawable.life_correct);
        } else if (questionResult1 == 2) {
            lifeIcon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon1.setBackgroundResource(R.drawable.life);
            lifeIconB1.setBackgroundResource(R.drawable.life);
            lifeIconC1.setBackgroundResource(R.drawable.life);
        }
         if (questionResult2 == 1){
            lifeIcon2.setBackgroundResource(R.drawable.life_correct);
            lifeIconB2.setBackgroundResource(R.drawable.life_correct);
            lifeIconC2.setBackgroundResource(R.drawable.life_correct);
        } else if (questionResult2 == 2) {
            lifeIcon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon2.setBackgroundResource(R.drawable.life);
            lifeIconB2.setBackgroundResource(R.drawable.life);
            lifeIconC2.setBackgroundResource(R.drawable.life);
        }
         if (questionResult3 == 1){
            lifeIcon3.setBackgroundResource(R.drawable.life_correct);
            lifeIconB3.setBackgroundResource(R.drawable.life_correct);
            lifeIconC3.setBackgroundResource(R.drawable.life_correct);
        } else if (questionResult3 == 2) {
            lifeIcon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon3.setBackgroundResource(R.drawable.life);
            lifeIconB3.setBackgroundResource(R.drawable.life);
            lifeIconC3.setBackgroundResource(R.drawable.life);
        }
         if (questionResult4 == 1){
            lifeIcon4.setBackgroundResource(R.drawable.life_correct);
            lifeIconB4.setBackgroundResource(R.drawable.life_correct);
            lifeIconC4.setBackgroundResource(R.drawable.life_correct);
        } else if (questionResult4 == 2) {
            lifeIcon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon4.setBackgroundResource(R.drawable.life);
            lifeIconB4.setBackgroundResource(R.drawable.life);
            lifeIconC4.setBackgroundResource(R.drawable.life);
        }
         if (questionResult5 == 1){
            lifeIcon5.setBackgroundResource(R.drawable.life_correct);
            lifeIconB5.setBackgroundResource(R.drawable.life_correct);
            lifeIconC5.setBackgroundResource(R.drawable.life_correct);
        } else if (questionResult5 == 2) {
            lifeIcon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon5.setBackgroundResource(R.drawable.life);
            lifeIconB5.setBackgroundResource(R.drawable.life);
            lifeIconC5.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Hides the status and navigation bars. onCreate, onResume and each regain of window focus
     * call it, because the system can show the bars again.
     */
    private void hideSystemUi() {
        // Hide the navigation bar
        View decorView = getWindow().getDecorView();
        // With IMMERSIVE_STICKY a swipe shows the bars only for a while, and they hide again on
        // their own.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Keep the layout stable while the system bars are hidden
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        ;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Callers pass one of the seven sound name fields, and each maps to one raw resource. The
     * previous player is released first, so a new sound cuts off any sound still playing.
     */
    protected final void playSound(final String soundName) {
        if (mediaPlayer != null) {
            // The old player is reset and released before the field is reassigned, so its
            // resources are freed instead of left to pile up with each sound.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (soundName.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundName.equals(failSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundName.equals(correctSound)){
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundName.equals(winSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (soundName.equals(oneStarSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (soundName.equals(timeUpSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (soundName.equals(gameOverSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        // MediaPlayer.create returns null when it cannot create the player, and this check skips
        // playback in that case.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back pauses the game instead of leaving the level. Leaving goes through the buttons on the
     * pause overlay. Once the game has ended the pause button is disabled, and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // The countdown is cancelled before pauseGame reads timeLeftMillis, so the overlay shows
        // the time at the moment of pausing.
        countDownTimer.cancel();
        pauseGame();
        // Set after pauseGame, matching the pause button's own pause branch.
        isPaused = 1;
    }

    /**
     * Sets orientation, layout and full screen, finds and styles the views, starts the countdown,
     * wires the pause button and shows the first question. The layout must be set before any
     * findViewById, and every view used by generateQuestion must be found before the final
     * advanceLevel call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation following the sensor, except on API 26
        int orientation;
        // Only API level 26 leaves the orientation unspecified; every other level asks for
        // portrait that follows the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            // Other API levels
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        setRequestedOrientation(orientation);

        // Inflates the layout; every findViewById below depends on it.
        setContentView(R.layout.multiplication_3);

        // install multidex support
        android.support.multidex.MultiDex.install(this);

        // hide system ui
        hideSystemUi();

        // The game font; every text view and button below uses it.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Life icons are found before any answer or pause can call updateLifeIcons.
        lifeIcon1 = findViewById(R.id.life_1);
        lifeIcon2 = findViewById(R.id.life_2);
        lifeIcon3 = findViewById(R.id.life_3);
        lifeIcon4 = findViewById(R.id.life_4);
        lifeIcon5 = findViewById(R.id.life_5);

        lifeIconB1 = findViewById(R.id.life1);
        lifeIconB2 = findViewById(R.id.life2);
        lifeIconB3 = findViewById(R.id.life3);
        lifeIconB4 = findViewById(R.id.life4);
        lifeIconB5 = findViewById(R.id.life5);

        lifeIconC1 = findViewById(R.id.life01);
        lifeIconC2 = findViewById(R.id.life02);
        lifeIconC3 = findViewById(R.id.life03);
        lifeIconC4 = findViewById(R.id.life04);
        lifeIconC5 = findViewById(R.id.life05);

        // Initialize progress bar
        progressBar = findViewById(R.id.progressbar);

        // Start the countdown timer
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // Toggles between pause and resume. Resuming restarts the countdown from the saved time
        // left and enables the answer buttons again if the level is not answered yet, or runs the
        // level change that came due during the pause.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                // The resume branch restarts the countdown from the saved time, hides the overlay,
                // and re-enables the answer buttons only if the current level is still unanswered.
                // It then runs any level change that came due during the pause.
                if (isPaused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // Uses the timeLeftMillis saved by the last tick before the pause.
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    // currentLevel is 1 to 5 while the pause button is enabled, so the index is 0
                    // to 4. For example, a pause at level 3 before answering finds results[2] == 0
                    // and enables the buttons again. A pause just after answering leaves them
                    // disabled until the level change.
                    int[] results = {questionResult1, questionResult2, questionResult3, questionResult4, questionResult5};
                    if (results[currentLevel - 1] == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // Cleared before the pending change runs, so the new level's answer delay is
                    // not held again.
                    isPaused = 0;
                    // Set when the 2 s answer delay ran during the pause. The level is incremented
                    // here because advanceAfterAnswer skipped that step.
                    if (advancePending) {
                        advancePending = false;
                        currentLevel++;
                        advanceLevel();
                    }
                } else {
                    // Pause branch: same steps as onBackPressed, with the countdown cancelled
                    // before pauseGame reads the time left.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    pauseGame();
                    isPaused = 1;
                }
            }
        });

        // Looked up here rather than in the result overlays because updateUsedTime writes to both
        // views.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        // The flower animation runs only when showGameCompleted opens the completed overlay.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);

        // Both slide animations are shared by all seven equation views.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        // Equation views in order. resultView, the third, holds the missing number.
        operandView1 = findViewById(R.id.GameOperation_1);
        operandView1.setTypeface(typeface);
        operandView2 = findViewById(R.id.GameOperation_2);
        operandView2.setTypeface(typeface);
        resultView = findViewById(R.id.GameOperation_3);
        resultView.setTypeface(typeface);
        operandView4 = findViewById(R.id.GameOperation_4);
        operandView4.setTypeface(typeface);
        plusSymbolView = findViewById(R.id.GameOperation_symbole_Additional);
        plusSymbolView.setTypeface(typeface);
        plusSymbolView2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        plusSymbolView2.setTypeface(typeface);
        equalSignView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignView.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // answer buttons with a drop shadow
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Shadow radius 6, no horizontal offset, 2 pixels down, in black.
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

        // Centered hint shown once when the activity starts.
        Toast toast = Toast.makeText(getBaseContext(),"Solve Balancing Equation!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();

        // Must be set before advanceLevel, which uses it to choose the first block.
        currentLevel = 1; // Initialize the current level

        // The first question comes from the same path as later levels, so its buttons start
        // enabled and in their default backgrounds.
        advanceLevel(); // generate first question.
    }

    /**
     * Stops both timers and frees the player when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        // Timer.cancel discards tasks that have not run yet, so a pending level change or slide-up
        // does not fire after the activity is gone.
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            // The field is set to null after release, so a later playSound call does not reset the
            // released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the system bars again each time the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Hide nav bar in resume
        hideSystemUi();
    }

    /**
     * Runs when the window gains or loses focus; only gaining focus re-applies full screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Hide nav bar in focus
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This call replaces the flags set by hideSystemUi just above, leaving only
            // IMMERSIVE_STICKY and HIDE_NAVIGATION.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
