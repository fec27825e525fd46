/*
 * Runs one timed level of a division quiz: five rounds, each showing a dividend and two factors
 * whose product divides it, with four answer buttons of which one holds the quotient. onCreate
 * binds the views, starts an 80-second CountDownTimer and calls startRound for round 1. startRound
 * calls generateQuestion, whose button listeners score the answer, update the per-round icons and
 * schedule the next startRound two seconds later on a java.util.Timer. Pausing cancels the
 * countdown and keeps the remaining milliseconds so startTimer can resume from them, and a round
 * change that falls due while paused waits until resume. After round 5, three or more correct
 * answers open a completed screen with stars and saved scores, fewer open a failed screen, and the
 * countdown reaching zero opens a time-out screen instead.
 */
package com.dalbera.mathking;

import android.annotation.SuppressLint;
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
 * All game state lives in these instance fields, and the listeners, CountDownTimer callbacks and
 * runOnUiThread tasks all read and write them on the main thread.
 */
public class division_11 extends AppCompatActivity {

    /**
     * Static, so the three generators are shared by every instance of this activity;
     * generateQuestion draws one value from each per question.
     */
    private static Random multiplierRandom = new Random();
    private static Random factorRandom = new Random();
    private static Random quotientRandom = new Random();
    /**
     * Answer buttons 1 to 4 show the options at slots 0 to 3 of the optionOrder list built in
     * generateQuestion.
     */
    Button answerButton1, answerButton2, answerButton3, answerButton4;
    /**
     * correctAnswer is the quotient of the current question and the three wrong values are its
     * distractors; each generateQuestion call rewrites all four, and the answer listeners read
     * them back.
     */
    int correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3;
    /**
     * Three icon sets (suffixes 1, 2, 3) each hold one icon per round; updateLifeIcons always
     * gives the three icons of a round the same drawable.
     */
    ImageView life1Icon1, life2Icon1, life3Icon1, life4Icon1, life5Icon1;
    ImageView life1Icon2, life2Icon2, life3Icon2, life4Icon2, life5Icon2;
    ImageView life1Icon3, life2Icon3, life3Icon3, life4Icon3, life5Icon3;
    ImageButton pauseButton, exitPauseButton, backToCategoryPauseButton, backToReplayPauseButton, backToCategoryFailedButton, backToReplayFailedButton, backToCategoryCompletedButton, backToReplayCompletedButton, nextLevelCompletedButton, backToCategoryTimeOutButton, backToReplayTimeOutButton;
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;
    ImageView flowerView;
    TextView usedTimeView;
    TextView completedUsedTimeView;
    TextView correctTitleView, correctScoreView, incorrectTitleView, incorrectScoreView, completedCorrectTitleView, completedCorrectScoreView, completedIncorrectTitleView, completedIncorrectScoreView, timeOutTitleView, remainingTimeTitleView, remainingTimeView;
    ImageView star1View, star2View, star3View;
    /**
     * currentRound runs 1 to 5 during play and reaches 6 after the fifth answer, which makes
     * startRound open the result screen. roundResultN records round N as 0 for unanswered, 1 for
     * correct and 2 for incorrect. correctCount and incorrectCount only ever grow, by one per
     * answered round.
     */
    int currentRound, dividend, multiplier1, multiplier2, correctCount = 0, incorrectCount = 0, totalRounds = 5, roundResult1, roundResult2, roundResult3, roundResult4, roundResult5;
    /**
     * Each animation is loaded once in onCreate, and the same instance is started on several views
     * at once.
     */
    Animation slideUpAnimation, slideDownAnimation, flowerAnimation;
    TextView leftBracketView, rightBracketView, questionView, levelCountView, levelCountTotalView, equalSignView, operatorView1, operatorView2, dividendView, factor1View, factor2View;
    Typeface typeface;
    String usedTimeText;
    MediaPlayer mediaPlayer = null;
    /**
     * These strings serve only as lookup keys: playSound compares its argument with them to pick a
     * raw sound resource.
     */
    String winKey = "win";
    String failKey = "failed!";
    String clickKey = "click!";
    String win1StarKey = "win 1 star";
    String correctKey = "correct!";
    String timeUpKey = "time up!";
    String gameOverKey = "Game Over!";
    ProgressBar timerProgressBar;
    SharedPreferences preferences;
    /**
     * Replaced by a new instance each time startTimer runs, since resuming after a pause creates a
     * fresh CountDownTimer from remainingMillis.
     */
    private CountDownTimer gameTimer;
    /**
     * One background Timer carries every delayed slide-up and round-advance task; its tasks post
     * their work with runOnUiThread because they run off the main thread. onDestroy cancels it so
     * queued tasks do not fire after the activity is gone.
     */
    private final Timer roundTimer = new Timer();
    /**
     * Updated on every countdown tick and left untouched while paused, so a new CountDownTimer
     * resumes from it; it also feeds the pause-menu time, the used-time text and the saved total
     * score.
     */
    private long remainingMillis = 80000;               // your total "timer" time left
    /**
     * 1 while paused and 0 otherwise; startRound defers the next round while it is 1, and the
     * pause button reads it to choose between pausing and resuming.
     */
    private int paused = 0;
    /**
     * Set only by startRound when it is called while paused; the resume branch of the pause button
     * clears it and calls startRound once.
     */
    private boolean roundPending = false;               // a round change that came due while paused
    /**
     * Second at which the last warning sound played; it starts at -1 so the first warning is not
     * suppressed, and it keeps a warning from repeating on the roughly hundred 10 ms ticks that
     * share one displayed second.
     */
    private int lastWarningSecond = -1;

    /*
    Sets the numbers of the current question and its answer options
     */
    private void generateQuestion() {
        // The three draws give a in 1..9, b in 1..6 and c in 1..6, and the dividend is a*b*c, so
        // it always divides evenly by b*c.
        multiplier1 = multiplierRandom.nextInt(9) + 1;
        multiplier2 = factorRandom.nextInt(6) + 1;
        int factor3 = quotientRandom.nextInt(6) + 1;
        dividend = (multiplier1 * multiplier2) * factor3;
        // After the shift multiplier1 holds b and multiplier2 holds c, so correctAnswer equals a.
        // Example: a=4, b=3, c=2 gives dividend 24, factors 3 and 2, and correctAnswer 24/(3*2)=4.
        multiplier1 = multiplier2;
        multiplier2 = factor3;
        correctAnswer = dividend / (multiplier1 * multiplier2);

        dividendView.setText(String.valueOf(dividend));
        factor1View.setText(String.valueOf(multiplier1));
        factor2View.setText(String.valueOf(multiplier2));

        // Distractors must differ from correctAnswer and stay non-negative; 0 and 1 get fixed sets
        // because the general rule subtracts 1.
        if (correctAnswer == 0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        } else if (correctAnswer == 1) {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        } else {
            // For correctAnswer 4 the distractors are 5, 6 and 3, so all four options are
            // distinct.
            wrongAnswer1 = correctAnswer + 1;
            wrongAnswer2 = correctAnswer + 2;
            wrongAnswer3 = correctAnswer - 1;
        }
        // Shows the round number, the only read of currentRound in this method.
        levelCountView.setText(String.valueOf(currentRound));

        // Index 0 always holds the correct value; optionOrder maps each button position to an
        // index into this array, and the listeners below read both to judge a click.
        final int[] options = new int[]{correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};

        boolean correctExist = false;
        final ArrayList<Integer> optionOrder = new ArrayList<Integer>();

        Random rn = new Random();

        // Rejection sampling builds a random order of the indices 0 to 3: a drawn index is added
        // only if it is not already present, and an index whose value equals correctAnswer is
        // added at most once. The loop ends when four indices are held. Example: draws 2, 2, 0, 3,
        // 0, 1 give the order [2, 0, 3, 1].
        while (optionOrder.size() <= 3) {
            int index = rn.nextInt(4);
            if (!optionOrder.contains(index)) {
                if (options[index] == correctAnswer) {
                    if (!correctExist) {
                        optionOrder.add(index);
                        correctExist = true;
                    }
                } else {
                    optionOrder.add(index);
                }
            }
        }
        // If no index carrying the correct value was placed, one random slot is overwritten with
        // index 0 so that some button shows the answer.
        if (!correctExist) {
            optionOrder.set(rn.nextInt(optionOrder.size()), 0);
        }

        // With the order [2, 0, 3, 1] and options {4, 5, 6, 3}, the buttons read 6, 4, 3 and 5.
        answerButton1.setText(String.valueOf(options[optionOrder.get(0)]));
        answerButton2.setText(String.valueOf(options[optionOrder.get(1)]));
        answerButton3.setText(String.valueOf(options[optionOrder.get(2)]));
        answerButton4.setText(String.valueOf(options[optionOrder.get(3)]));

        // The same slideDownAnimation instance starts on all nine question views so they enter
        // together.
        dividendView.startAnimation(slideDownAnimation);
        factor1View.startAnimation(slideDownAnimation);
        factor2View.startAnimation(slideDownAnimation);
        questionView.startAnimation(slideDownAnimation);
        leftBracketView.startAnimation(slideDownAnimation);
        rightBracketView.startAnimation(slideDownAnimation);
        operatorView1.startAnimation(slideDownAnimation);
        operatorView2.startAnimation(slideDownAnimation);
        equalSignView.startAnimation(slideDownAnimation);

        // Each call replaces the listener on every answer button, so the closures always see the
        // options and optionOrder of the latest question. A click counts as correct when the value
        // at this button's slot equals correctAnswer.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(0)]) {
                    playSound(correctKey);

                    // The question mark is replaced by the solved quotient only on a correct
                    // answer.
                    questionView.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    // Records the outcome under the current round; only one of these checks
                    // matches, since the buttons are enabled only while currentRound is 1 to 5.
                    if (currentRound == 1) roundResult1 = 1;
                    if (currentRound == 2) roundResult2 = 1;
                    if (currentRound == 3) roundResult3 = 1;
                    if (currentRound == 4) roundResult4 = 1;
                    if (currentRound == 5) roundResult5 = 1;
                } else {
                    playSound(failKey);

                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a wrong answer the other buttons' texts are parsed back to numbers to
                    // find and highlight the one holding correctAnswer; parsing works because
                    // every button text was set from an int.
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton2.getText())))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton3.getText())))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton4.getText())))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    // incorrectCount is only displayed on the end screens; showResultScreen
                    // decides the outcome from correctCount alone.
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) roundResult1 = 2;
                    if (currentRound == 2) roundResult2 = 2;
                    if (currentRound == 3) roundResult3 = 2;
                    if (currentRound == 4) roundResult4 = 2;
                    if (currentRound == 5) roundResult5 = 2;
                }
                // Disabling all four buttons lets each round take exactly one answer, so the
                // counts and the round result cannot be changed twice during the two-second wait.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws every round icon right after the new result is stored.
                updateLifeIcons();

                // After 2000 ms the round advances and startRound either draws the next question
                // or, after round 5, opens the result screen. The TimerTask runs on the Timer's
                // own thread, so the work is posted with runOnUiThread; if the game is paused by
                // then, startRound only sets roundPending.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound = currentRound + 1;
                                startRound();
                            }
                        });
                    }
                }, 2000);

                // At 1700 ms, 300 ms before the next question, the question views slide out; this
                // task is scheduled second but fires first because its delay is shorter.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendView.startAnimation(slideUpAnimation);
                                factor1View.startAnimation(slideUpAnimation);
                                factor2View.startAnimation(slideUpAnimation);
                                questionView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                operatorView1.startAnimation(slideUpAnimation);
                                operatorView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button, judged by the value at slot 1 of optionOrder.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(1)]) {
                    playSound(correctKey);

                    questionView.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) roundResult1 = 1;
                    if (currentRound == 2) roundResult2 = 1;
                    if (currentRound == 3) roundResult3 = 1;
                    if (currentRound == 4) roundResult4 = 1;
                    if (currentRound == 5) roundResult5 = 1;
                } else {
                    playSound(failKey);

                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton1.getText())))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton3.getText())))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton4.getText())))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) roundResult1 = 2;
                    if (currentRound == 2) roundResult2 = 2;
                    if (currentRound == 3) roundResult3 = 2;
                    if (currentRound == 4) roundResult4 = 2;
                    if (currentRound == 5) roundResult5 = 2;
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound = currentRound + 1;
                                startRound();
                            }
                        });
                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendView.startAnimation(slideUpAnimation);
                                factor1View.startAnimation(slideUpAnimation);
                                factor2View.startAnimation(slideUpAnimation);
                                questionView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                operatorView1.startAnimation(slideUpAnimation);
                                operatorView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button, judged by the value at slot 2 of optionOrder.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(2)]) {
                    playSound(correctKey);

                    questionView.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) roundResult1 = 1;
                    if (currentRound == 2) roundResult2 = 1;
                    if (currentRound == 3) roundResult3 = 1;
                    if (currentRound == 4) roundResult4 = 1;
                    if (currentRound == 5) roundResult5 = 1;
                } else {
                    playSound(failKey);

                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton1.getText())))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton2.getText())))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton4.getText())))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) roundResult1 = 2;
                    if (currentRound == 2) roundResult2 = 2;
                    if (currentRound == 3) roundResult3 = 2;
                    if (currentRound == 4) roundResult4 = 2;
                    if (currentRound == 5) roundResult5 = 2;
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound = currentRound + 1;
                                startRound();
                            }
                        });
                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendView.startAnimation(slideUpAnimation);
                                factor1View.startAnimation(slideUpAnimation);
                                factor2View.startAnimation(slideUpAnimation);
                                questionView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                operatorView1.startAnimation(slideUpAnimation);
                                operatorView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same flow as the first button, judged by the value at slot 3 of optionOrder.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(3)]) {
                    playSound(correctKey);

                    questionView.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (currentRound == 1) roundResult1 = 1;
                    if (currentRound == 2) roundResult2 = 1;
                    if (currentRound == 3) roundResult3 = 1;
                    if (currentRound == 4) roundResult4 = 1;
                    if (currentRound == 5) roundResult5 = 1;
                } else {
                    playSound(failKey);

                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton1.getText())))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    // The correct button is searched among buttons 1, 3 and 2 in that order; since
                    // the four options are distinct, at most one of them matches, so the order has
                    // no effect.
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton3.getText())))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(String.valueOf(answerButton2.getText())))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (currentRound == 1) roundResult1 = 2;
                    if (currentRound == 2) roundResult2 = 2;
                    if (currentRound == 3) roundResult3 = 2;
                    if (currentRound == 4) roundResult4 = 2;
                    if (currentRound == 5) roundResult5 = 2;
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound = currentRound + 1;
                                startRound();
                            }
                        });
                    }
                }, 2000);

                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dividendView.startAnimation(slideUpAnimation);
                                factor1View.startAnimation(slideUpAnimation);
                                factor2View.startAnimation(slideUpAnimation);
                                questionView.startAnimation(slideUpAnimation);
                                leftBracketView.startAnimation(slideUpAnimation);
                                rightBracketView.startAnimation(slideUpAnimation);
                                operatorView1.startAnimation(slideUpAnimation);
                                operatorView2.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Rounds 1 to 5 each reset the question mark, re-enable and restyle the buttons, and draw a
     * new question. Round 6 ends the game, and any other value does nothing. While paused the
     * round waits for the resume, and after time-out (pause disabled) it does nothing.
     */
    private void startRound() {//initialize the condition of the game
        // The pause button is disabled on time-out, failure and completion, so round tasks still
        // queued on roundTimer are ignored once play has ended.
        if (!pauseButton.isEnabled()) return;
        if (paused == 1) {
            // The caller has already incremented currentRound, so the resume branch only needs to
            // call startRound again.
            roundPending = true;
            return;
        }
        // The five blocks are identical. The reset must come before generateQuestion, which sets
        // new texts and listeners but leaves the button backgrounds and enabled state alone, so
        // without it the highlights from the last answer would stay.
        if (currentRound == 1) {
            questionView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        // Reached once, when the fifth answer's round task increments currentRound to 6.
        if (currentRound == 6) showResultScreen();

    }

    /**
     * Shows the pause overlay with the remaining time and wires its three buttons. Callers cancel
     * gameTimer first, so remainingMillis holds the value from the last tick. The answer buttons
     * are disabled here, and on resume they come back only if the round is still unanswered.
     */
    @SuppressLint("DefaultLocale")
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeView = findViewById(R.id.remainingTime);
        remainingTimeView.setTypeface(typeface);

        remainingTimeTitleView = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleView.setTypeface(typeface);

        // Example: 65432 ms remaining is 65 whole seconds, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String remainingTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeView.setText(remainingTimeText);

        exitPauseButton = findViewById(R.id.exitBtn);
        // Closing the overlay keeps paused at 1 and the countdown stopped; only the pause button
        // resumes play, as the toast tells the player.
        exitPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        backToCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                // finish() ends this activity before the level screen is started, so the paused
                // game is not kept underneath it.
                gameTimer.cancel();
                finish();
                Intent launchNewIntent = new Intent(getBaseContext(), level.class);
                startActivity(launchNewIntent);
            }
        });

        backToReplayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                gameTimer.cancel();
                finish();
                // Replay restarts this activity with its own launching Intent, giving a fresh game
                // with every field at its initial value.
                startActivity(getIntent());
            }
        });

        // Redraws all round icons from the stored results.
        updateLifeIcons();
    }

    /**
     * Opened by showResultScreen when fewer than three answers were correct. Disabling the pause
     * button first stops startRound and onBackPressed from acting, and cancelling gameTimer fixes
     * remainingMillis for the used-time text.
     */
    @SuppressLint("DefaultLocale")
    private void showGameFailed() {
        playSound(gameOverKey);
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        gameTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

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

        // Computes the used time from the stopped remainingMillis and writes it to both used-time
        // views.
        updateUsedTime();

        backToCategoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                // Same navigation as in the pause menu, with no timer cancel here because the
                // countdown was stopped above.
                finish();
                Intent launchNewIntent = new Intent(getBaseContext(), level.class);
                startActivity(launchNewIntent);
            }
        });

        backToReplayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Opened for three or more correct answers: it stops play as showGameFailed does, starts the
     * flower animation, sets the stars from correctCount, fills the score and time texts, and
     * stores the result in shared preferences.
     */
    @SuppressLint("DefaultLocale")
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerView.startAnimation(flowerAnimation);

        gameTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        star1View = findViewById(R.id.GameCompleted_starResult1);
        star2View = findViewById(R.id.GameCompleted_starResult2);
        star3View = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow correctCount: 3 lights only the middle star, 4 lights the left and middle
        // ones, and 5 lights all three.
        switch (correctCount) {
            case 3:
                playSound(win1StarKey);

                star1View.setBackgroundResource(R.drawable.star_blank_left);
                star2View.setBackgroundResource(R.drawable.star_completed_middle);
                star3View.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winKey);

                star1View.setBackgroundResource(R.drawable.star_completed_left);
                star2View.setBackgroundResource(R.drawable.star_completed_middle);
                star3View.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winKey);

                star1View.setBackgroundResource(R.drawable.star_completed_left);
                star2View.setBackgroundResource(R.drawable.star_completed_middle);
                star3View.setBackgroundResource(R.drawable.star_completed_right);
                break;
            // Any other count leaves all three stars blank and plays no sound.
            default:
                star1View.setBackgroundResource(R.drawable.star_blank_left);
                star2View.setBackgroundResource(R.drawable.star_blank_middle);
                star3View.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }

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

        // Must run before the preference writes below, because it sets usedTimeText, which is
        // stored as the used time.
        updateUsedTime();

        backToCategoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                finish();
                Intent launchNewIntent = new Intent(getBaseContext(), level.class);
                startActivity(launchNewIntent);
            }
        });

        backToReplayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                finish();
                startActivity(getIntent());
            }
        });

        // Moves on to the division level selection screen rather than the level screen.
        nextLevelCompletedButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                finish();
                Intent launchNewIntent = new Intent(getBaseContext(), level_selection_division.class);
                startActivity(launchNewIntent);
            }
        });

        // The remaining milliseconds dominate the score, and correctCount adds at most 5: 30000 ms
        // left with 4 correct gives 30004.
        int totalScore = ((int) remainingMillis) + correctCount;

        // Three separate edits, each applied asynchronously, store this level's correct count,
        // total score and used-time text under fixed keys in the USER_PREF file.
        preferences = division_11.this.getSharedPreferences("USER_PREF", MODE_PRIVATE);

        preferences.edit().putInt("Div_Level11", correctCount).apply();
        preferences.edit().putInt("Div_Level11_Total", totalScore).apply();
        preferences.edit().putString("Div_Level11_UsedTime", usedTimeText).apply();
    }

    /**
     * Clears the answer highlights and disables input, then chooses the end screen: three or more
     * correct answers out of five complete the level, and fewer fail it.
     */
    private void showResultScreen() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        if (correctCount >= 3) {
            showGameCompleted();
        } else {
            showGameFailed();
        }
    }

    /**
     * Starts a countdown from the current remainingMillis (80000 on the first call, or the value
     * saved at pause) that ticks every 10 ms. Each call creates a new CountDownTimer and stores it
     * in gameTimer, so the previous one must already be cancelled.
     */
    private void startTimer() {

        gameTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the tick value here is what lets a pause resume from the same point.
                remainingMillis = millisUntilFinished;
                // Example: 40000 ms left gives progress 50, and the full 80000 gives 100.
                int TimerProgress = (int) (millisUntilFinished / 800); //100% is rendered in 80 seconds.

                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // Warnings play at 18, 14, 10, 6 and 2 seconds left. Many ticks fall within one
                // second, so comparing with lastWarningSecond makes each warning sound once.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpKey);
                }

                timerProgressBar.setProgress(TimerProgress);
            }

            @Override
            public void onFinish() {
                playSound(gameOverKey);

                pauseButton.setEnabled(false);

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleView = findViewById(R.id.timeOut_Title);
                timeOutTitleView.setTypeface(typeface);

                backToCategoryTimeOutButton = findViewById(R.id.backTo_Category_Btn);
                backToCategoryTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickKey);

                        finish();
                        Intent launchNewIntent = new Intent(getBaseContext(), level.class);
                        startActivity(launchNewIntent);
                    }
                });

                backToReplayTimeOutButton = findViewById(R.id.backTo_Replay_Btn);
                backToReplayTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickKey);

                        finish();
                        startActivity(getIntent());
                    }
                });

                updateLifeIcons();

                pauseButton.setEnabled(false);
                // The progress bar is set to 0 explicitly because the last onTick may have left it
                // above zero.
                timerProgressBar.setProgress(0);

            }
        }.start();
    }

    /**
     * Formats the elapsed part of the 80-second budget as mm:ss into usedTimeText and both
     * used-time views.
     */
    @SuppressLint("DefaultLocale")
    private void updateUsedTime() {
        // Example: 45500 ms left gives (80000 - 45500) / 1000 = 34 seconds, shown as 00:34;
        // integer division drops the fraction.
        int usedTime = (int) ((80000 - remainingMillis) / 1000);
        int usedMinutes = usedTime / 60;
        int usedSeconds = usedTime % 60;

        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);
        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    /**
     * Sets the three icons of each round from its result: 1 gives the correct drawable, 2 gives
     * the incorrect one, and any other value gives the plain one. Every round is redrawn on each
     * call, so it can be called at any time without tracking what changed.
     */
    private void updateLifeIcons() {
        if (roundResult1 == 1) {
            life1Icon1.setBackgroundResource(R.drawable.life_correct);
            life1Icon2.setBackgroundResource(R.drawable.life_correct);
            life1Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            life1Icon1.setBackgroundResource(R.drawable.life_incorrect);
            life1Icon2.setBackgroundResource(R.drawable.life_incorrect);
            life1Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life1Icon1.setBackgroundResource(R.drawable.life);
            life1Icon2.setBackgroundResource(R.drawable.life);
            life1Icon3.setBackgroundResource(R.drawable.life);
        }

        if (roundResult2 == 1) {
            life2Icon1.setBackgroundResource(R.drawable.life_correct);
            life2Icon2.setBackgroundResource(R.drawable.life_correct);
            life2Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            life2Icon1.setBackgroundResource(R.drawable.life_incorrect);
            life2Icon2.setBackgroundResource(R.drawable.life_incorrect);
            life2Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life2Icon1.setBackgroundResource(R.drawable.life);
            life2Icon2.setBackgroundResource(R.drawable.life);
            life2Icon3.setBackgroundResource(R.drawable.life);
        }

        if (roundResult3 == 1) {
            life3Icon1.setBackgroundResource(R.drawable.life_correct);
            life3Icon2.setBackgroundResource(R.drawable.life_correct);
            life3Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            life3Icon1.setBackgroundResource(R.drawable.life_incorrect);
            life3Icon2.setBackgroundResource(R.drawable.life_incorrect);
            life3Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life3Icon1.setBackgroundResource(R.drawable.life);
            life3Icon2.setBackgroundResource(R.drawable.life);
            life3Icon3.setBackgroundResource(R.drawable.life);
        }

        if (roundResult4 == 1) {
            life4Icon1.setBackgroundResource(R.drawable.life_correct);
            life4Icon2.setBackgroundResource(R.drawable.life_correct);
            life4Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            life4Icon1.setBackgroundResource(R.drawable.life_incorrect);
            life4Icon2.setBackgroundResource(R.drawable.life_incorrect);
            life4Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life4Icon1.setBackgroundResource(R.drawable.life);
            life4Icon2.setBackgroundResource(R.drawable.life);
            life4Icon3.setBackgroundResource(R.drawable.life);
        }
        if (roundResult5 == 1) {
            life5Icon1.setBackgroundResource(R.drawable.life_correct);
            life5Icon2.setBackgroundResource(R.drawable.life_correct);
            life5Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            life5Icon1.setBackgroundResource(R.drawable.life_incorrect);
            life5Icon2.setBackgroundResource(R.drawable.life_incorrect);
            life5Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life5Icon1.setBackgroundResource(R.drawable.life);
            life5Icon2.setBackgroundResource(R.drawable.life);
            life5Icon3.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Tells the resume path whether the answer buttons must stay disabled. Rounds outside 1..5
     * count as answered so the buttons stay off after the last round. Example: currentRound 3 with
     * roundResult3 = 0 returns false, and the buttons are re-enabled.
     */
    private boolean isCurrentRoundAnswered() {
        int[] results = {roundResult1, roundResult2, roundResult3, roundResult4, roundResult5};
        // currentRound - 1 maps rounds 1..5 to indices 0..4; the range checks are evaluated first,
        // so the array index is never out of bounds.
        return currentRound < 1 || currentRound > 5 || results[currentRound - 1] != 0;
    }

    /**
     * Requests sticky immersive mode with the navigation and status bars hidden; it is called from
     * onCreate, onResume and whenever focus returns, since the system can show the bars again.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Releases any previous player before creating one for the new sound, so at most one sound
     * plays at a time and a new sound cuts off the one before it.
     */
    protected final void playSound(String soundKeyword) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Keys are compared with equals against the key fields, so callers pass those fields or
        // equal strings.
        if (soundKeyword.equals(clickKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundKeyword.equals(failKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundKeyword.equals(correctKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundKeyword.equals(winKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (soundKeyword.equals(win1StarKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (soundKeyword.equals(timeUpKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (soundKeyword.equals(gameOverKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot create a player, so start is guarded.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    /**
     * Performs the same steps as the pause branch of the pause button.
     */
    @Override
    public void onBackPressed() { //back press pauses the game instead of leaving
        if (!pauseButton.isEnabled()) return; //an ended round disables pause
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseMenu();
        // A second back press while paused runs these steps again and shows the overlay once more
        // with the same remaining time.
        paused = 1;
    }

    /**
     * Binds the views and starts play. The countdown starts before the question views are bound;
     * onTick uses only timerProgressBar and remainingMillis, which are ready by then. currentRound
     * is set to 1 and startRound is called last, after every view it uses has been found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API level 26 exactly the orientation is left unspecified; on every other level it is
        // set to portrait following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.division_11);

        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three sets of five round icons, matched by layout id; updateLifeIcons styles all of them
        // together.
        life1Icon1 = findViewById(R.id.life_1);
        life2Icon1 = findViewById(R.id.life_2);
        life3Icon1 = findViewById(R.id.life_3);
        life4Icon1 = findViewById(R.id.life_4);
        life5Icon1 = findViewById(R.id.life_5);

        life1Icon2 = findViewById(R.id.life1);
        life2Icon2 = findViewById(R.id.life2);
        life3Icon2 = findViewById(R.id.life3);
        life4Icon2 = findViewById(R.id.life4);
        life5Icon2 = findViewById(R.id.life5);

        life1Icon3 = findViewById(R.id.life01);
        life2Icon3 = findViewById(R.id.life02);
        life3Icon3 = findViewById(R.id.life03);
        life4Icon3 = findViewById(R.id.life04);
        life5Icon3 = findViewById(R.id.life05);

        timerProgressBar = findViewById(R.id.progressbar);
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // The pause button toggles between pausing and resuming according to paused.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickKey);

                // Resuming starts a fresh CountDownTimer from the remainingMillis saved at the
                // last tick.
                if (paused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);

                    // The buttons come back only if the current round has no result yet; otherwise
                    // an answered round would accept a second answer during its wait.
                    if (!isCurrentRoundAnswered()) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // paused must be 0 before startRound runs, or startRound would only set
                    // roundPending again.
                    paused = 0;
                    if (roundPending) {
                        roundPending = false;
                        // Runs the round change that came due during the pause, for example the
                        // advance from round 2 to round 3 that was scheduled just before pausing.
                        startRound();
                    }
                } else {
                    // The countdown stops before the menu is shown, so remainingMillis keeps the
                    // last tick's value, which showPauseMenu displays.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    showPauseMenu();
                    paused = 1;
                }
            }
        });

        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);
        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        dividendView = findViewById(R.id.GameOperation_1);
        dividendView.setTypeface(typeface);
        factor1View = findViewById(R.id.GameOperation_2);
        factor1View.setTypeface(typeface);
        factor2View = findViewById(R.id.GameOperation_3);
        factor2View.setTypeface(typeface);
        questionView = findViewById(R.id.GameOperation_4);
        questionView.setTypeface(typeface);

        leftBracketView = findViewById(R.id.vongLeft);
        leftBracketView.setTypeface(typeface);
        rightBracketView = findViewById(R.id.vongRight);
        rightBracketView.setTypeface(typeface);
        operatorView1 = findViewById(R.id.GameOperation_symbole_Additional);
        operatorView1.setTypeface(typeface);
        operatorView2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        operatorView2.setTypeface(typeface);
        equalSignView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignView.setTypeface(typeface);
        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);
        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6f, 0, 2f, Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6f, 0, 2f, Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6f, 0, 2f, Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6f, 0, 2f, Color.BLACK);

        currentRound = 1;
        startRound();
    }

    /**
     * Cancels the countdown and every pending roundTimer task so none runs after destruction, then
     * frees the current MediaPlayer.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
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
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
