/*
 * Runs a timed five-round quiz in which each question shows a dividend and two divisor parts and
 * asks for the dividend divided by their sum, chosen from four shuffled answer buttons. onCreate
 * binds the views, starts an 80-second countdown and calls advanceRound for round 1, which resets
 * the buttons and calls generateQuestion. The click listeners that generateQuestion installs score
 * the answer, update the lamps, and use roundTimer to slide the operation out after 1.7 s and
 * advance the round after 2 s. After round 5, showEndScreen opens the completed or the failed
 * page. Pausing cancels the countdown and defers any round change until the player resumes.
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
 * The countdown callbacks and the runOnUiThread bodies all run on the main thread, so the fields
 * below are read and written from one thread; only the roundTimer tasks themselves run elsewhere,
 * and they only post work back.
 */
public class division_7 extends AppCompatActivity {

    //Random How to get the newest values and assign these values to activity.
    private static Random randomQuotientPicker = new Random();//quotient
    /**
     * These two pickers and the quotient picker above are static, so their sequences carry on
     * across replays, because a replay creates a new instance of this activity.
     */
    private static Random randomFactorPicker = new Random();//factor a of divisor
    private static Random randomSecondFactorPicker = new Random();//factor b of divisor

    //Round result lights in the game page.
    ImageView topLife1, topLife2, topLife3, topLife4, topLife5;
    /**
     * Each round has three lamps, one in each row; updateLifeIcons always gives all three of a
     * round the same drawable.
     */
    ImageView middleLife1, middleLife2, middleLife3, middleLife4, middleLife5;
    ImageView bottomLife1, bottomLife2, bottomLife3, bottomLife4, bottomLife5;

    //Variables regarding questions.
    int roundNumber;
    /**
     * Each answered round raises exactly one of these two counts. correctCount alone decides the
     * end page and the star count, and it is part of the saved score.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int maxRounds = 5;

    //Text in game page.
    TextView failedCorrectTitleText, failedCorrectScoreText, failedIncorrectTitleText, failedIncorrectScoreText, usedTimeText;
    TextView completedCorrectTitleText, completedCorrectScoreText, completedIncorrectTitleText, completedIncorrectScoreText, completedUsedTimeText;
    TextView additionSymbolText, additionSymbol2Text, equalSymbolText, divisorPart1Text, divisorPart2Text, leftBracketText, rightBracketText;
    TextView levelCountText, levelCountTotalText, resultText;

    //Pause and time-out page texts.
    TextView remainingTimeText, remainingTimeTitleText, timeOutTitleText;

    //game operation texts
    TextView dividendText;


    //Image in the game page.
    ImageView flowerImage, starImage1, starImage2, starImage3;

    //Buttons in the game page.
    ImageButton exitButton, pauseButton, pauseBackToCategoryButton, pauseBackToReplayButton;
    ImageButton failedBackToCategoryButton, failedBackToReplayButton, completedBackToCategoryButton, completedBackToReplayButton;
    ImageButton nextLevelButton, backToCategoryButton, backToReplayButton;
    Button answerButton1, answerButton2, answerButton3, answerButton4;

    //Page in the game page.
    LinearLayout pausedLayout, failedLayout, completedLayout;
    LinearLayout timeOutLayout;

    //Other items
    private CountDownTimer countDownTimer;
    private final Timer roundTimer = new Timer();
    Animation flowerRotateAnimation, slideUpAnimation, slideDownAnimation;
    ProgressBar progressBar;
    /**
     * The countdown overwrites this on every tick, and it keeps its value while paused, so the
     * next startCountdown picks up from it. The pause menu, updateUsedTime and the saved total
     * score all read it.
     */
    private long remainingTimeMs = 80 * 1000; //time-out limit in milliseconds

    /**
     * generateQuestion rewrites these for every question. The click listeners compare against the
     * field rather than a captured copy, which is correct because the listeners are replaced
     * whenever a new question is generated.
     */
    int correctAnswer;
    int wrongAnswer1, wrongAnswer2, wrongAnswer3;
    /**
     * updateUsedTime fills this in. showGameCompleted calls updateUsedTime before it writes the
     * preferences, so the saved string is the current one.
     */
    String usedTimeString;
    /**
     * 0 means running and 1 means paused; the pause button and onBackPressed switch it, and
     * advanceRound reads it to hold back a round change.
     */
    private int pauseState = 0;
    /**
     * Set when a round change falls in a pause, so the resume carries it out.
     */
    private boolean roundChangePending = false;
    /**
     * Set once the countdown has run out; no round change runs after that.
     */
    private boolean timedOut = false;
    /**
     * The whole second seen at the last tick, so each warning sound starts only once.
     */
    private int lastTickSecond = -1;
    /**
     * One slot per round: 0 is unanswered, 1 is correct and 2 is wrong. The click listeners write
     * these, and updateLifeIcons and isCurrentRoundAnswered read them.
     */
    int roundResult1 = 0, roundResult2 = 0, roundResult3 = 0, roundResult4 = 0, roundResult5 = 0;

    Typeface typeface;
    MediaPlayer mediaPlayer = null;
    /**
     * playSound matches these strings with equals, so a key outside this set finds no sound
     * resource.
     */
    String clickSoundKey = "click!", failSoundKey = "failed!", correctSoundKey = "correct!", winSoundKey = "win", winOneStarSoundKey = "win 1 star", timeUpSoundKey = "time up!", gameOverSoundKey = "Game Over!";
    /**
     * These hold the numbers shown in the current question; correctAnswer is derived from them.
     */
    int dividend = 0, divisorA = 0, divisorB = 0;
    SharedPreferences preferences;

    /**
     * Builds one question, fills the operation texts and the four answer buttons, and replaces
     * each button's click listener with one bound to this question's shuffle. advanceRound must
     * first enable the buttons and reset their backgrounds, because this method leaves both as
     * they are.
     */
    private void generateQuestion() {

        int quotientInt = 0, divisorAInt = 0, divisorBInt = 0;

        // nextInt(9) + 1 gives a quotient from 1 to 9, and each nextInt(8) + 1 below gives a
        // divisor part from 1 to 8. The divisor sum therefore lies in 2..16 and the dividend in
        // 2..144.
        quotientInt = randomQuotientPicker.nextInt(9) + 1;

        divisorAInt = randomFactorPicker.nextInt(8) + 1;

        divisorBInt = randomSecondFactorPicker.nextInt(8) + 1;

        // The dividend is built as the divisor sum times the quotient so the division is always
        // exact; for example, with parts 3 and 5 and quotient 4, the dividend is (3 + 5) * 4 = 32.
        dividend = (divisorAInt + divisorBInt) * quotientInt;
        divisorA = divisorAInt;
        divisorB = divisorBInt;
        // Because the division is exact, correctAnswer always equals quotientInt, so it lies in
        // 1..9.
        correctAnswer = dividend / (divisorA + divisorB);

        // The three wrong answers are always distinct from each other and from the right one. For
        // 1 they are 2, 3 and 4, which avoids showing 0. For any larger value c they are c + 1, c
        // + 2 and c - 1; for example, 4 gives 5, 6 and 3.
        if (correctAnswer == 0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;

        } else if (correctAnswer == 1) {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;

        } else {
            wrongAnswer1 = correctAnswer + 1;
            wrongAnswer2 = wrongAnswer1 + 1;
            wrongAnswer3 = correctAnswer - 1;
        }

        // levelCountText shows the current round, so roundNumber must already be advanced when
        // this runs.
        dividendText.setText(String.valueOf(dividend));
        divisorPart1Text.setText(String.valueOf(divisorA));
        divisorPart2Text.setText(String.valueOf(divisorB));
        levelCountText.setText(String.valueOf(roundNumber));

        // Index 0 always holds the right answer. Because the four values are distinct, only that
        // index matches correctAnswer.
        final int[] options = new int[]{correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};

        // The loop draws indexes from 0 to 3 and keeps each unseen one until it has four, which
        // produces a random order of the four options.
        final ArrayList<Integer> chosenIndexes = new ArrayList<Integer>();
        Random random = new Random();
        boolean answerAdded = false;
        while (chosenIndexes.size() <= 3) {
            int index = random.nextInt(4);
            if (!chosenIndexes.contains(index)) {
                if (options[index] == correctAnswer) {
                    if (!answerAdded) {
                        chosenIndexes.add(index);
                        answerAdded = true;
                    }
                } else {
                    chosenIndexes.add(index);
                }
            }
        }

        if (!answerAdded) {
            chosenIndexes.set(random.nextInt(chosenIndexes.size()), 0);
        }

        // Button k shows options[chosenIndexes.get(k - 1)]. For example, with options [4, 5, 6, 3]
        // and order [2, 0, 3, 1], the buttons read 6, 4, 3 and 5, and button 2 holds the answer.
        answerButton1.setText(String.valueOf(options[chosenIndexes.get(0)]));
        answerButton2.setText(String.valueOf(options[chosenIndexes.get(1)]));
        answerButton3.setText(String.valueOf(options[chosenIndexes.get(2)]));
        answerButton4.setText(String.valueOf(options[chosenIndexes.get(3)]));

        // Each new question slides in; the timer task scheduled by a click slides the same nine
        // texts out just before the next question replaces them.
        dividendText.startAnimation(slideDownAnimation);
        divisorPart1Text.startAnimation(slideDownAnimation);
        divisorPart2Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        leftBracketText.startAnimation(slideDownAnimation);
        rightBracketText.startAnimation(slideDownAnimation);
        additionSymbolText.startAnimation(slideDownAnimation);
        additionSymbol2Text.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        // The listeners are set anew for every question so that they capture this call's options
        // and chosenIndexes. The four listeners run the same steps and differ only in which button
        // and which shuffle slot they check.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A right answer fills in the result text, turns this button to the correct
                // drawable, and records 1 in the slot of the current round.
                if (correctAnswer == options[chosenIndexes.get(0)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        roundResult1 = 1;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 1;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 1;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 1;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 1;
                    }

                } else {
                    // A wrong answer marks this button as incorrect and then finds the button that
                    // holds the right answer by parsing each label. The parse always succeeds,
                    // because every label was set from an int above.
                    playSound(failSoundKey);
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

                    if (roundNumber == 1) {
                        roundResult1 = 2;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 2;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 2;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 2;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 2;
                    }
                }

                // All four buttons are disabled so that a round counts only one answer. They stay
                // disabled through a pause, because isCurrentRoundAnswered now reports true.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The lamps change at once, while the next question waits for the timer tasks
                // below.
                updateLifeIcons();

                // The Timer runs this task on its own thread, so the work is posted to the UI
                // thread. roundNumber is raised even during a pause, so when advanceRound defers
                // the change, the resume only needs to call advanceRound.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                advanceRound();
                            }
                        });

                    }
                }, 2000);

                // This runs 300 ms before the 2000 ms round change, so the old operation slides
                // out before generateQuestion slides the new one in.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                divisorPart1Text.startAnimation(slideUpAnimation);
                                divisorPart2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                additionSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });

                    }
                }, 1700);

            }
        });

        // The same steps as the first button's listener, here checking slot 1 of the shuffle and
        // searching buttons 1, 3 and 4 for the right answer.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == options[chosenIndexes.get(1)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        roundResult1 = 1;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 1;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 1;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 1;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 1;
                    }

                } else {
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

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

                    if (roundNumber == 1) {
                        roundResult1 = 2;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 2;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 2;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 2;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                advanceRound();
                            }
                        });

                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                divisorPart1Text.startAnimation(slideUpAnimation);
                                divisorPart2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                additionSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });

                    }
                }, 1700);

            }
        });

        // The same steps as the first button's listener, here checking slot 2 of the shuffle and
        // searching buttons 1, 2 and 4 for the right answer.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == options[chosenIndexes.get(2)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        roundResult1 = 1;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 1;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 1;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 1;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 1;
                    }

                } else {
                    playSound(failSoundKey);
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

                    if (roundNumber == 1) {
                        roundResult1 = 2;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 2;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 2;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 2;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                advanceRound();
                            }
                        });

                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                divisorPart1Text.startAnimation(slideUpAnimation);
                                divisorPart2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                additionSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });

                    }
                }, 1700);

            }
        });

        // The same steps as the first button's listener, here checking slot 3 of the shuffle. It
        // searches buttons 1, 3 and 2; since exactly one label matches, the order of the search
        // makes no difference.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (correctAnswer == options[chosenIndexes.get(3)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;

                    if (roundNumber == 1) {
                        roundResult1 = 1;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 1;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 1;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 1;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 1;
                    }

                } else {
                    playSound(failSoundKey);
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

                    if (roundNumber == 1) {
                        roundResult1 = 2;
                    }
                    if (roundNumber == 2) {
                        roundResult2 = 2;
                    }
                    if (roundNumber == 3) {
                        roundResult3 = 2;
                    }
                    if (roundNumber == 4) {
                        roundResult4 = 2;
                    }
                    if (roundNumber == 5) {
                        roundResult5 = 2;
                    }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                advanceRound();
                            }
                        });

                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 1.7 seconds
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendText.startAnimation(slideUpAnimation);
                                divisorPart1Text.startAnimation(slideUpAnimation);
                                divisorPart2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                leftBracketText.startAnimation(slideUpAnimation);
                                rightBracketText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                additionSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });

                    }
                }, 1700);

            }
        });
    }

    /**
     * Moves play to whatever roundNumber now names. Rounds 1 to 5 reset the result text and the
     * buttons and then generate a question, and round 6 opens the end screen. onCreate calls it
     * for round 1, the delayed task of each click listener calls it for later rounds, and a resume
     * calls it for a deferred change.
     */
    private void advanceRound() {
        // A round change that falls in a pause waits for the resume, and after time-out none runs.
        if (timedOut) {
            return;
        }
        if (pauseState == 1) {
            roundChangePending = true;
            return;
        }
        //Below is the code process for round 1.
        if (roundNumber == 1) {

            // The five round branches below run identical steps. Enabling the buttons and
            // restoring their default backgrounds undoes what the previous answer did, and the
            // result text goes back to the question mark resource.
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (roundNumber == 2) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (roundNumber == 3) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (roundNumber == 4) {

            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        //Below is the code process for round 5.
        if (roundNumber == 5) {
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Six is reached only through the delayed task that follows the fifth answer, so the end
        // screen opens 2 s after the last click.
        if (roundNumber == 6) {
            showEndScreen();
        }
    }

    //Tells whether the question of the current round has already been answered
    private boolean isCurrentRoundAnswered() {
        // For example, with roundNumber 3 and roundResult3 equal to 2, the check reads results[2],
        // finds it nonzero, and returns true.
        int[] results = {roundResult1, roundResult2, roundResult3, roundResult4, roundResult5};
        // The range check guards the array index; roundNumber 6, which is reached after the last
        // answer, returns false rather than reading past the array.
        return roundNumber >= 1 && roundNumber <= 5 && results[roundNumber - 1] != 0;
    }

    //Below is the function - Show Pause menu
    private void showPauseMenu() {
        // The answers stay disabled while paused. The resume branch of the pause button enables
        // them again when the question is still unanswered.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The layout and its texts are looked up on each pause; the Back and pause button paths
        // call this only after they have cancelled the countdown.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitleText = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleText.setTypeface(typeface);

        // The cast binds before the division, and the millisecond count fits easily in an int. For
        // example, 65400 ms becomes 1 minute and 5 seconds, shown as "01:05".
        int minutes = (int) remainingTimeMs / 1000 / 60;
        int seconds = (int) remainingTimeMs / 1000 % 60;
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(formattedTime);

        // Set up exitBtn clicklistner
        exitButton = findViewById(R.id.exitBtn);
        // Closing the menu this way hides it but does not restart the countdown; pauseState stays
        // 1, so the next press of the pause button takes the resume branch.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSoundKey);

                pausedLayout.setVisibility(View.GONE);
                // Add a Toast message to prompt the user to click PLAY to start the game
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Set up Game Pause Page BackToCategory OnclickListener()
        pauseBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                // The countdown is cancelled before finish() so that its onFinish cannot open the
                // time-out page on a closing screen.
                countDownTimer.cancel();

                finish();

                // finish() removes this game from the back stack before the level screen opens.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        // Set up Game Pause Page BackToReplay OnclickListener()
        pauseBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                countDownTimer.cancel();

                finish();
                // Relaunching with the same intent builds a fresh instance of this activity, with
                // every count, lamp and timer back at its starting value.
                startActivity(getIntent());
            }
        });

        // Below is the Red Light to Green Light
        updateLifeIcons();
    }

    //Below is the function - Show Game Page Failed result page
    private void showGameFailed() {
        // The failed page disables the pause button and the answers, so no further clicks can
        // reach the game.
        playSound(gameOverSoundKey);

        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling here stops onFinish from later laying the time-out page over this result
        // page.
        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        //Set the font of the correct title and score texts
        failedCorrectTitleText = findViewById(R.id.correctTitle);
        failedCorrectTitleText.setTypeface(typeface);

        failedCorrectScoreText = findViewById(R.id.correctScore);
        failedCorrectScoreText.setTypeface(typeface);

        //Show the correct score
        failedCorrectScoreText.setText(String.valueOf(correctCount));

        //Set the font of the incorrect title and score texts
        failedIncorrectTitleText = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitleText.setTypeface(typeface);

        failedIncorrectScoreText = findViewById(R.id.IncorrectScore);
        failedIncorrectScoreText.setTypeface(typeface);

        //Show the incorrect score
        failedIncorrectScoreText.setText(String.valueOf(incorrectCount));

        // This must run after the countdown is cancelled, so that remainingTimeMs no longer
        // changes and the used time shown is the final one.
        updateUsedTime();

        //Set up Game Level Failed Page BackToCategory OnClickListener()
        failedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // Both buttons finish this instance first; Back to category opens the level
                // screen, and Replay restarts this activity from its own intent.
                finish();

                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        // Set up Game Level Failed Page BackToReplay OnclickListener()
        failedBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                startActivity(getIntent());
            }
        });
    }

    //Below is the function - Show Game Page Completed result page
    private void showGameCompleted() {

        // As on the failed page, the pause button and the answers are disabled so that no click
        // can reach the game behind the result.
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Start the flower rotating
        flowerImage.startAnimation(flowerRotateAnimation);

        // Cancelling before updateUsedTime fixes remainingTimeMs, which both the shown time and
        // the saved total read.
        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);

        // Three right answers light only the middle star, four light the left and middle stars,
        // and five light all three; showEndScreen calls this only when correctCount is at least 3.
        if (correctCount == 3) {
            playSound(winOneStarSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_blank_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        }

        //Set the font of the correct title and score texts
        completedCorrectTitleText = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleText.setTypeface(typeface);

        completedCorrectScoreText = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreText.setTypeface(typeface);

        //Show the correct score
        completedCorrectScoreText.setText(String.valueOf(correctCount));

        //Set the font of the incorrect title and score texts
        completedIncorrectTitleText = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleText.setTypeface(typeface);

        completedIncorrectScoreText = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreText.setTypeface(typeface);

        //Show the incorrect score
        completedIncorrectScoreText.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        //Set up Game Level Completed Page BackToCategory OnClickListener()
        completedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        // Set up Game Level Completed Page BackToReplay OnclickListener()
        completedBackToReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedBackToReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                startActivity(getIntent());
            }
        });

        // Set up Next Level OnclickListener()
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Next level finishes this game and opens the division level selection screen.
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                Intent intent = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(intent);
            }
        });

        // The total is the remaining milliseconds plus the number of right answers. For example,
        // 30000 ms left with 4 right gives 30004.
        int totalScore = (int) remainingTimeMs + correctCount;
        preferences = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        // Each put goes through its own editor and apply, so the three values are written one
        // after another under their own keys in USER_PREF.
        preferences.edit().putInt("Div_Level7", correctCount).apply();
        preferences.edit().putInt("Div_Level7_Total", totalScore).apply();
        preferences.edit().putString("Div_Level7_UsedTime", usedTimeString).apply();

    }

    //Below is the function - Show the completed or failed result page after the last round
    private void showEndScreen() {
        // The two tests cover every int between them, so exactly one result page opens; both first
        // disable the answers and restore the default button backgrounds.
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

    // Below is the function - Start countdown timer
    private void startCountdown() {

        // A new CountDownTimer is built on each call, starting from remainingTimeMs and ticking
        // every 10 ms; this is how a resume continues from the time left at the pause.
        countDownTimer = new CountDownTimer(remainingTimeMs, 10) {
            public void onTick(long millisUntilFinished) {
                remainingTimeMs = millisUntilFinished;

                // With the full 80000 ms, progress starts at 100 and falls by one every 800 ms,
                // reaching 0 at the end.
                int progress = (int) (millisUntilFinished / 800);
                int minutes = (int) remainingTimeMs / 1000 / 60;
                int seconds = (int) remainingTimeMs / 1000 % 60;

                // Below code is the reminder the timer still remaining in time up time.
                if (seconds == lastTickSecond) {
                    // The warning for this second was already started by an earlier tick.
                } else if (minutes == 0 && seconds == 18) {
                    // The warnings play at 18, 14, 10, 6 and 2 seconds left, four seconds apart.
                    // Several ticks land in each whole second, and the lastTickSecond check above
                    // lets only the first of them start the sound.
                    playSound(timeUpSoundKey);
                } else if (minutes == 0 && seconds == 14) {
                    playSound(timeUpSoundKey);
                } else if (minutes == 0 && seconds == 10) {
                    playSound(timeUpSoundKey);
                } else if (minutes == 0 && seconds == 6) {
                    playSound(timeUpSoundKey);
                } else if (minutes == 0 && seconds == 2) {
                    playSound(timeUpSoundKey);
                }

                // lastTickSecond is updated on every tick, including ticks outside the warning
                // seconds, so the next second always compares against the second just seen.
                lastTickSecond = seconds;
                progressBar.setProgress(progress);
            }

            public void onFinish() {
                // timedOut is set first, so any round change that is still queued in roundTimer
                // returns at the top of advanceRound instead of opening a question or the end
                // screen.
                timedOut = true;
                playSound(gameOverSoundKey);

                pauseButton.setEnabled(false);

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The time-out page gets its own pair of Back to category and Replay buttons,
                // which behave like the ones on the result pages.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleText = findViewById(R.id.timeOut_Title);
                timeOutTitleText.setTypeface(typeface);


                // Set up Game Page BackToCategory OnclickListener()
                backToCategoryButton = findViewById(R.id.backTo_Category_Btn);
                backToCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);

                        finish();

                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                // Set up Game Page BackToReplay OnclickListener()
                backToReplayButton = findViewById(R.id.backTo_Replay_Btn);
                backToReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);

                        finish();

                        startActivity(getIntent());
                    }
                });

                // Below is the Red Light to Green Light
                updateLifeIcons();

                pauseButton.setEnabled(false);
                progressBar.setProgress(0);

            }
        }.start();
    }

    //Below is the function - Show Score Page User-Used Time
    private void updateUsedTime() {

        // The used time is the 80-second limit minus the time left. For example, 23500 ms left
        // gives 56500 ms used, which is 0 minutes and 56 seconds, or "00:56".
        int total = 80 * 1000;

        int usedTimeMs = (int) (total - remainingTimeMs);
        int minutesUsed = usedTimeMs / 1000 / 60;
        int secondsUsed = usedTimeMs / 1000 % 60;

        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutesUsed, secondsUsed);
        // Both the failed and the completed pages have a used-time text, and each is filled with
        // the same string whichever page is showing.
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);

    }

    //Shows each round's result on the red/green lights
    private void updateLifeIcons() {

        //Below is the first set red/green light to be correct or incorrect.
        if (roundResult1 == 1) {
            // Each round has the same three-way choice: green for 1, red for 2, and the plain lamp
            // for 0. Unanswered rounds are therefore reset on every call.
            topLife1.setBackgroundResource(R.drawable.life_correct);
            middleLife1.setBackgroundResource(R.drawable.life_correct);
            bottomLife1.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            topLife1.setBackgroundResource(R.drawable.life_incorrect);
            middleLife1.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife1.setBackgroundResource(R.drawable.life);
            middleLife1.setBackgroundResource(R.drawable.life);
            bottomLife1.setBackgroundResource(R.drawable.life);
        }

        //Below is the second set red/green light to be correct or incorrect.
        if (roundResult2 == 1) {
            topLife2.setBackgroundResource(R.drawable.life_correct);
            middleLife2.setBackgroundResource(R.drawable.life_correct);
            bottomLife2.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            topLife2.setBackgroundResource(R.drawable.life_incorrect);
            middleLife2.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife2.setBackgroundResource(R.drawable.life);
            middleLife2.setBackgroundResource(R.drawable.life);
            bottomLife2.setBackgroundResource(R.drawable.life);
        }

        //Below is the third set red/green light to be correct or incorrect.
        if (roundResult3 == 1) {
            topLife3.setBackgroundResource(R.drawable.life_correct);
            middleLife3.setBackgroundResource(R.drawable.life_correct);
            bottomLife3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            topLife3.setBackgroundResource(R.drawable.life_incorrect);
            middleLife3.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife3.setBackgroundResource(R.drawable.life);
            middleLife3.setBackgroundResource(R.drawable.life);
            bottomLife3.setBackgroundResource(R.drawable.life);
        }

        //Below is the fourth set red/green light to be correct or incorrect.
        if (roundResult4 == 1) {
            topLife4.setBackgroundResource(R.drawable.life_correct);
            middleLife4.setBackgroundResource(R.drawable.life_correct);
            bottomLife4.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            topLife4.setBackgroundResource(R.drawable.life_incorrect);
            middleLife4.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife4.setBackgroundResource(R.drawable.life);
            middleLife4.setBackgroundResource(R.drawable.life);
            bottomLife4.setBackgroundResource(R.drawable.life);
        }

        //Below is the fifth set red/green light to be correct or incorrect.
        if (roundResult5 == 1) {
            topLife5.setBackgroundResource(R.drawable.life_correct);
            middleLife5.setBackgroundResource(R.drawable.life_correct);
            bottomLife5.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            topLife5.setBackgroundResource(R.drawable.life_incorrect);
            middleLife5.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife5.setBackgroundResource(R.drawable.life);
            middleLife5.setBackgroundResource(R.drawable.life);
            bottomLife5.setBackgroundResource(R.drawable.life);
        }
    }

    //Hides the status and navigation bars in immersive sticky mode
    private void hideSystemBars() {

        // Immersive sticky mode lets a swipe show the bars for a short time, after which they hide
        // again; onResume and the focus handler call this again to restore the hidden state.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // Hide status bar
    }

    //Plays the sound that belongs to the given key
    protected final void playSound(String soundKey) {
        // The previous player is released before a new one is made, so at most one sound plays at
        // a time and each new sound cuts off the one before.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Get the corresponding sound resource ID based on the key
        int soundResourceId = 0;
        if (soundKey.equals(clickSoundKey)) {
            soundResourceId = R.raw.click;
        } else if (soundKey.equals(failSoundKey)) {
            soundResourceId = R.raw.fail_buzzer;
        } else if (soundKey.equals(correctSoundKey)) {
            soundResourceId = R.raw.yousogood;
        } else if (soundKey.equals(winSoundKey)) {
            soundResourceId = R.raw.win_sound;
        } else if (soundKey.equals(winOneStarSoundKey)) {
            soundResourceId = R.raw.kid_cheerring;
        } else if (soundKey.equals(timeUpSoundKey)) {
            soundResourceId = R.raw.time_up;
        } else if (soundKey.equals(gameOverSoundKey)) {
            soundResourceId = R.raw.gameover;
        }

        // Create a MediaPlayer instance and play the corresponding sound
        if (soundResourceId != 0) {
            // MediaPlayer.create prepares the raw resource for playback; it returns null if it
            // cannot, which the check below guards against.
            mediaPlayer = MediaPlayer.create(this, soundResourceId);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    // The phone's back button acts as the pause button
    @Override
    public void onBackPressed() {
        // These are the same steps as the pause branch of the pause button. super is not called,
        // so Back never closes this screen, and pauseState 1 lets the pause button resume. On an
        // ended round the pause button is disabled, and Back does nothing.
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        pauseState = 1;
    }

    /**
     * The setup order matters. The layout is set first, then the views are bound, and the
     * countdown starts once progressBar exists, because onTick writes to it. advanceRound comes
     * last, because generateQuestion uses every operation text and answer button bound above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The orientation is left unspecified on Android O
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.division_7);
        hideSystemBars();
        // The font is loaded before any setTypeface call below, because each text and button takes
        // this one instance.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Round result lights
        topLife1 = findViewById(R.id.life_1);
        topLife2 = findViewById(R.id.life_2);
        topLife3 = findViewById(R.id.life_3);
        topLife4 = findViewById(R.id.life_4);
        topLife5 = findViewById(R.id.life_5);

        middleLife1 = findViewById(R.id.life1);
        middleLife2 = findViewById(R.id.life2);
        middleLife3 = findViewById(R.id.life3);
        middleLife4 = findViewById(R.id.life4);
        middleLife5 = findViewById(R.id.life5);

        bottomLife1 = findViewById(R.id.life01);
        bottomLife2 = findViewById(R.id.life02);
        bottomLife3 = findViewById(R.id.life03);
        bottomLife4 = findViewById(R.id.life04);
        bottomLife5 = findViewById(R.id.life05);

        // Progress bar of the remaining time
        progressBar = findViewById(R.id.progressbar);

        //Start Countdown timer
        startCountdown();

        // Set up Pause Button OnClickListener()
        pauseButton = findViewById(R.id.pause);
        // The countdown is already running when this listener is attached; the countdown uses
        // pauseButton only in onFinish, which cannot come before the 80 seconds have passed.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // The resume branch restarts the countdown from remainingTimeMs, hides the menu
                // and clears pauseState before it calls advanceRound, because advanceRound would
                // defer the change again while pauseState is still 1.
                if (pauseState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pausedLayout.setVisibility(View.GONE);
                    pauseState = 0;
                    if (roundChangePending) {
                        roundChangePending = false;
                        advanceRound();
                    } else if (!isCurrentRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    // The pause branch matches onBackPressed: it shows the play icon, stops the
                    // countdown with remainingTimeMs kept, and opens the menu.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pauseState = 1;
                }
            }
        });

        // Both used-time texts are bound here because updateUsedTime writes to both, whichever
        // result page opens.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        // The flower animation is loaded once here and started only on the completed page.
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // Slide animations of the operation texts
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Both slide animations are shared by all nine operation texts, so a single start makes
        // them move together.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // The dividend, the two divisor parts and the result appear as dividend ÷ (part1 + part2)
        // = result, made up of these texts together with the bracket, plus and equal texts below.
        dividendText = findViewById(R.id.GameOperation_1);
        dividendText.setTypeface(typeface);

        divisorPart1Text = findViewById(R.id.GameOperation_2);
        divisorPart1Text.setTypeface(typeface);

        divisorPart2Text = findViewById(R.id.GameOperation_3);
        divisorPart2Text.setTypeface(typeface);

        resultText = findViewById(R.id.GameOperation_4);
        resultText.setTypeface(typeface);

        leftBracketText = findViewById(R.id.vongLeft);
        leftBracketText.setTypeface(typeface);
        rightBracketText = findViewById(R.id.vongRight);
        rightBracketText.setTypeface(typeface);


        additionSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbolText.setTypeface(typeface);

        additionSymbol2Text = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionSymbol2Text.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);


        // Answer buttons
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Each answer button gets the same black text shadow: a radius of 6 and a downward offset
        // of 2.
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

        //Initialize the values
        roundNumber = 1;
        // Round 1 is set before the call, because advanceRound acts only on round numbers 1 to 6.
        advanceRound();

    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops countdown ticks and any queued round tasks from touching
        // views after the activity is destroyed; a cancelled java.util.Timer drops the tasks still
        // scheduled on it.
        countDownTimer.cancel();
        roundTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // To let Android Setup and apply the game page when returning the page
    @Override
    public void onResume() {
        // Returning to the screen can bring the system bars back, so they are hidden again here.
        super.onResume();
        hideSystemBars();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, the window also gets the fullscreen and translucent navigation
        // flags. The last setSystemUiVisibility call then sets only immersive sticky and hide
        // navigation, which replaces the fuller flag set applied by hideSystemBars just before.
        if (hasFocus) {
            hideSystemBars();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
