/*
 * Runs a five-round square-root quiz. Each round shows a perfect square from 1 to 81 and four
 * answer buttons, and exactly one button holds its root. onCreate binds the views, starts an
 * 80-second countdown and calls showRound, which resets the buttons and lets generateQuestion
 * build the round and wire the click listeners. A click scores the round and marks it in the life
 * icons, then after 2 s advanceAfterDelay moves currentRound on. Reaching round 6 sends
 * showEndScreen to the completed or failed screen, while the countdown's onFinish shows the
 * time-out screen instead. The pause button and Back share remainingMillis and the paused flag to
 * stop and later restart the countdown, and a completed level writes its scores to
 * SharedPreferences.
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
 * All game state sits in instance fields and is never reset in place; every replay button finishes
 * this activity and starts it again from getIntent, so a fresh instance starts from the field
 * initialisers.
 */
public class sqr_root_1 extends AppCompatActivity {

    /* Declare variables */
    private static Random random = new Random();
    /**
     * levelCountText shows currentRound. levelTotalText is the round total beside it. The time-out
     * screen hides both.
     */
    TextView levelCountText,levelTotalText;
    /**
     * Both are rewritten by generateQuestion each round. The click listeners read rootValue to
     * judge an answer and to find which button held the right one.
     */
    int squareValue, rootValue;
    /**
     * Runs 1 to 5 for question rounds, and 6 leads to the end screen; it only grows, by one, in
     * advanceAfterDelay or in the resume branch of the pause button.
     */
    int currentRound;
    TextView squareText, equalsText, answerText;
    Button answer1Button, answer2Button,answer3Button,answer4Button;
    /**
     * correctCount plus incorrectCount equals the number of answered rounds, because each click
     * adds to exactly one of them and then disables all four buttons; resuming compares that sum
     * with currentRound.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalRounds = 5;
    private CountDownTimer countDownTimer;
    /**
     * Starts at 80 s and is overwritten on every countdown tick; resume, the pause display,
     * updateUsedTime (which assumes the same 80000 start) and the stored total score all read it.
     */
    private long remainingMillis = 80000;
    /**
     * 0 while running, 1 while paused; advanceAfterDelay and the pause button branch on it.
     */
    private int paused = 0;
    /**
     * Set when the 2 s answer delay ends while paused; the pause button moves on to the next round
     * when it resumes.
     */
    private boolean nextRoundPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Overlay buttons are looked up and given listeners only when their overlay is first shown,
     * not in onCreate.
     */
    ImageButton timeOutCategoryButton,timeOutReplayButton;
    ImageButton completedCategoryButton,completedReplayButton,completedNextButton;
    ImageButton failedCategoryButton,failedReplayButton;
    ImageButton pauseCategoryButton,pauseReplayButton,exitButton;
    /**
     * Each Animation object is loaded once in onCreate and the same instance is started on several
     * views at once.
     */
    Animation flowerAnim,slideUpAnim,slideDownAnim;
    ImageView flowerImage;
    TextView remainingTimeText,remainingTimeTitle,timeOutTitle;
    TextView correctTitleText,correctScoreText,incorrectTitleText,incorrectScoreText,usedTimeText,completedCorrectTitle,completedCorrectScore;
    TextView completedIncorrectTitle,completedIncorrectScore,completedUsedTime;
    Typeface typeface;
    ImageButton pauseButton;
    ProgressBar progressBar;
    String usedTimeString;
    /**
     * Four overlays: time-out, pause, failed and completed; each is made VISIBLE by the method
     * that handles that state.
     */
    LinearLayout timeOutLayout,pausedLayout,failedLayout,completedLayout;
    /**
     * Three rows of five round markers that updateLifeIcons keeps identical, one column per round.
     */
    ImageView topLife1,topLife2,topLife3,topLife4,topLife5;
    ImageView midLife1,midLife2,midLife3,midLife4,midLife5;
    ImageView bottomLife1,bottomLife2,bottomLife3,bottomLife4,bottomLife5;
    ImageView star1,star2,star3;
    // Result of each round: 0 = not answered, 1 = correct, 2 = incorrect
    int round1Result = 0;
    int round2Result = 0;
    int round3Result = 0;
    int round4Result = 0;
    int round5Result = 0;
    /**
     * The three wrong choices for the current round, set by generateQuestion.
     */
    int rootValue1,rootValue2,rootValue3;
    SharedPreferences prefs;
    /**
     * At most one player exists at a time; playSound releases the old one before creating the
     * next, and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * One java.util.Timer runs every delayed task of every round on its own background thread;
     * onDestroy cancels it.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * The radical-sign views are only given the game font; no other code here touches them.
     */
    TextView radicalSignText,radicalTopText,radicalTopOverlayText;

    // Sound names, mapped to raw resources in playSound
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound ="time up!";
    String gameOverSound = "Game Over!";


    /**
     * Builds one round: picks the square, derives three wrong choices, shuffles the four onto the
     * buttons and replaces all four click listeners with ones bound to this round's shuffle.
     */
    private void generateQuestion() {
        // nextInt(9) gives 0..8, so the base is 1..9 and the square is 1..81.
        int baseValue = random.nextInt(9) + 1;
        squareValue = baseValue * baseValue;
        // The square root of a perfect square is exact in double, so the cast gives back the base;
        // e.g. base 7 gives 49, then 7.0, then 7.
        rootValue = (int) Math.sqrt(squareValue);


        if (rootValue == 0) {
            rootValue1 = 1;
            rootValue2 = 2;
            rootValue3 = 3;
        } else if (rootValue == 1) {
            rootValue1 = 2;
            rootValue2 = 3;
            rootValue3 = 4;
        } else {
            // A root of 2 or more gets one below, one above and two above; e.g. 6 gives 5, 7 and
            // 8. A root of 1 uses 2, 3 and 4 instead, keeping every choice at 1 or above. Either
            // way the four values are distinct.
            rootValue1 = (rootValue - 1);
            rootValue2 = (rootValue + 1);
            rootValue3 = (rootValue + 2);
        }

        // The square is shown on top and the round number in the counter before the buttons are
        // filled.
        squareText.setText(String.valueOf(squareValue));
        levelCountText.setText(String.valueOf(currentRound));

        // Generate random answer buttons
        final int[] candidates = {rootValue, rootValue1, rootValue2, rootValue3};
        // order holds indices into candidates; order.get(k) is the candidate shown on button k+1,
        // and the listeners below read the same list to judge a click.
        final ArrayList<Integer> order = new ArrayList<>();
        // This local Random shadows the static field, so the shuffle draws from a separate
        // generator.
        Random random = new Random();
        boolean correctIsContained = false;
        // Draws random indices until all four distinct ones are collected, giving a shuffle. Since
        // the candidates are distinct, only index 0 equals rootValue. Example: draws 2, 2, 0, 3, 1
        // give order [2, 0, 3, 1]; with root 5 the buttons read 6, 5, 7, 4.
        while (order.size() <= 3) {
            int index = random.nextInt(4);
            if (!order.contains(index)) {
                if (candidates[index] == rootValue) {
                    if (!correctIsContained) {
                        order.add(index);
                        correctIsContained = true;
                    }
                } else {
                    order.add(index);
                }
            }
        }

        if (!correctIsContained) {
            order.set(random.nextInt(order.size()), 0);
        }

        // Button k shows candidates[order.get(k-1)]; the button text is also what the wrong-answer
        // branches later parse.
        answer1Button.setText(String.valueOf(candidates[order.get(0)]));
        answer2Button.setText(String.valueOf(candidates[order.get(1)]));
        answer3Button.setText(String.valueOf(candidates[order.get(2)]));
        answer4Button.setText(String.valueOf(candidates[order.get(3)]));

        // Start find square value animations
        squareText.startAnimation(slideDownAnim);
        // The question slides in here; the click listeners slide it out at 1700 ms, just before
        // the round changes at 2000 ms.
        answerText.startAnimation(slideDownAnim);
        equalsText.startAnimation(slideDownAnim);

        // generateQuestion sets a new listener every round, so the candidates and order captured
        // here always belong to the round on screen.
        answer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only when this button shows the root, because order.get(0) is the index
                // whose value was written to button 1.
                if (rootValue == candidates[order.get(0)]) {
                    playSound(correctSound);
                    // Only a correct answer replaces the question mark with the root; after a
                    // wrong one the answer field keeps its question mark.
                    answerText.setText(String.valueOf(rootValue));
                    answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Exactly one of these matches, since currentRound is 1..5 while a question is
                    // shown; updateLifeIcons reads the stored result.
                    if (currentRound == 1){round1Result = 1;}
                    if(currentRound == 2){round2Result = 1;}
                    if(currentRound == 3){round3Result = 1;}
                    if(currentRound == 4){round4Result = 1;}
                    if (currentRound == 5){round5Result = 1;}
                }  else {
                    // Incorrect answer handling
                    playSound(failSound);
                    // The chosen button turns red, and the checks below turn green whichever other
                    // button shows the root.
                    answer1Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Every button text was written by generateQuestion from an int, so parseInt
                    // always gets a plain number here.
                    if (rootValue == Integer.parseInt(String.valueOf(answer2Button.getText()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer3Button.getText()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer4Button.getText()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);}


                    // Each click adds to exactly one counter, keeping the sum equal to the
                    // answered rounds.
                    incorrectCount++;
                    if (currentRound == 1){round1Result = 2;}
                    if(currentRound == 2){round2Result = 2;}
                    if(currentRound == 3){round3Result = 2;}
                    if(currentRound == 4){round4Result = 2;}
                    if (currentRound == 5){round5Result = 2;}
                }

                // Disabling all four stops a second click in the same round, which would count
                // again and schedule another round change.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                // Called after the result field is set so the new marker shows at once.
                updateLifeIcons();
                // Advances to the next round after 2000 ms. TimerTask runs on the Timer's own
                // thread, so the round change and view updates are posted to the UI thread. Every
                // click schedules on the same answerDelayTimer.
                answerDelayTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        advanceAfterDelay();
                                    }
                                });

                            }
                        },
                        2000
                );

                // Same timer as the 2000 ms task; this one slides the question out 300 ms earlier.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                squareText.startAnimation(slideUpAnim);
                                answerText.startAnimation(slideUpAnim);
                                equalsText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same handling as button 1, judged by order.get(1), the candidate shown on button 2.
        answer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 2 holds the root only when order.get(1) is index 0.
                if (rootValue == candidates[order.get(1)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(rootValue));
                    answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){round1Result = 1;}
                    if(currentRound == 2){round2Result = 1;}
                    if(currentRound == 3){round3Result = 1;}
                    if(currentRound == 4){round4Result = 1;}
                    if (currentRound == 5){round5Result = 1;}
                }  else {
                    // Incorrect answer handling
                    playSound(failSound);
                    answer2Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (rootValue == Integer.parseInt(String.valueOf(answer1Button.getText()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer3Button.getText()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer4Button.getText()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    incorrectCount++;
                    if (currentRound == 1){round1Result = 2;}
                    if(currentRound == 2){round2Result = 2;}
                    if(currentRound == 3){round3Result = 2;}
                    if(currentRound == 4){round4Result = 2;}
                    if (currentRound == 5){round5Result = 2;}

                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                answerDelayTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        advanceAfterDelay();
                                    }
                                });
                            }
                        },
                        2000
                );
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                squareText.startAnimation(slideUpAnim);
                                answerText.startAnimation(slideUpAnim);
                                equalsText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same handling as button 1, judged by order.get(2).
        answer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootValue == candidates[order.get(2)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(rootValue));

                    answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){round1Result = 1;}
                    if(currentRound == 2){round2Result = 1;}
                    if(currentRound == 3){round3Result = 1;}
                    if(currentRound == 4){round4Result = 1;}
                    if (currentRound == 5){round5Result = 1;}
                } else {
                    // Incorrect answer handling
                    playSound(failSound);
                    answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (rootValue == Integer.parseInt(String.valueOf(answer1Button.getText()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer2Button.getText()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer4Button.getText()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);}

                    incorrectCount++;
                    if (currentRound == 1){round1Result = 2;}
                    if(currentRound == 2){round2Result = 2;}
                    if(currentRound == 3){round3Result = 2;}
                    if(currentRound == 4){round4Result = 2;}
                    if (currentRound == 5){round5Result = 2;}

                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                answerDelayTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        advanceAfterDelay();
                                    }
                                });
                            }
                        },
                        2000
                );
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                squareText.startAnimation(slideUpAnim);
                                answerText.startAnimation(slideUpAnim);
                                equalsText.startAnimation(slideUpAnim);

                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same handling as button 1, judged by order.get(3); the wrong-answer branch checks the
        // others in the order 1, 3, 2, which does not change the result.
        answer4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootValue == candidates[order.get(3)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(rootValue));
                    answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){round1Result = 1;}
                    if(currentRound == 2){round2Result = 1;}
                    if(currentRound == 3){round3Result = 1;}
                    if(currentRound == 4){round4Result = 1;}
                    if (currentRound == 5){round5Result = 1;}
                } else {
                    // Incorrect answer handling
                    playSound(failSound);
                    answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // At most one of these three matches, since exactly one button shows the root
                    // and it is not the one clicked.
                    if (rootValue == Integer.parseInt(String.valueOf(answer1Button.getText()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer3Button.getText()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);}
                    if (rootValue == Integer.parseInt(String.valueOf(answer2Button.getText()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);}

                    incorrectCount++;
                    if (currentRound == 1){round1Result = 2;}
                    if(currentRound == 2){round2Result = 2;}
                    if(currentRound == 3){round3Result = 2;}
                    if(currentRound == 4){round4Result = 2;}
                    if (currentRound == 5){round5Result = 2;}

                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                answerDelayTimer.schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        advanceAfterDelay();
                                    }
                                });
                            }
                        },
                        2000
                );
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                squareText.startAnimation(slideUpAnim);
                                answerText.startAnimation(slideUpAnim);
                                equalsText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);
            }
        });

    }

    /**
     * Resets the answer area for rounds 1 to 5 and builds the question, or shows the end screen
     * for round 6; any other value does nothing.
     */
    private void showRound() {
        // Only round 1 starts the slide-out here, because at later rounds the answer listeners
        // already started it at 1700 ms; generateQuestion then starts the slide-down on the same
        // views.
        if (currentRound == 1) {
            squareText.startAnimation(slideUpAnim);
            answerText.startAnimation(slideUpAnim);
            equalsText.startAnimation(slideUpAnim);
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

            // Rounds 2 to 5 re-enable the buttons and restore their numbered backgrounds after the
            // previous round's red and green marks, then build the question.
            if (currentRound == 2) {
                answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            if (currentRound == 3) {
                answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            if (currentRound == 4) {
                answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            if (currentRound == 5) {
                answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // Reached once the fifth round's delay has passed and currentRound has gone from 5 to 6.
        if (currentRound == 6) {
            showEndScreen();

        }
    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next round waits for the pause button
     * to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
        if (paused == 1) {
            nextRoundPending = true;
        } else if (pauseButton.isEnabled()) {
            currentRound++;
            showRound();
        }
    }

    /**
     * Shows the pause overlay with the remaining time and wires its three buttons; callers cancel
     * the countdown first and set paused to 1 after this returns.
     */
    private void showPauseMenu(){

        // Buttons stay off while paused; resuming turns them back on only if the current round is
        // still unanswered.
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // The overlay and its views are looked up again on every pause, and the listeners are set
        // again each time.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        // Display remaining time on Level Paused
        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Whole seconds truncated from the milliseconds; e.g. 65432 ms gives 65 s, which is 1
        // minute and 5 seconds, shown as 01:05.
        int minutes = (int) (remainingMillis/1000) / 60;
        int seconds = (int) (remainingMillis/1000) % 60;

        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeString);

        // Close paused layout when Exit button is clicked; the game stays paused
        exitButton = findViewById(R.id.exitBtn);
        // After Exit the countdown stays cancelled and paused stays 1, so the pause button, now
        // showing the play icon, is the way back into the game.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }
        });

        // Return to the level activity when category button is clicked
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // The countdown was already cancelled when pausing; cancelling again does no harm.
                countDownTimer.cancel();
                finish();
                Intent changeActivity= new Intent(getBaseContext(), level.class);
                startActivity(changeActivity);
            }
        });

        // Go back to the current level again
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Replay restarts this same level from the start.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                countDownTimer.cancel();
                finish();
                // Relaunching with getIntent opens a new instance, so scores, rounds and the 80 s
                // budget all start over.
                startActivity(getIntent());
            }
        });

        // Refreshes the markers so they match the stored round results.
        updateLifeIcons();
    }

    /**
     * Shows the failed screen with the counts and used time; reached from showEndScreen when two
     * or fewer answers were correct.
     */
    private void showFailedScreen(){

        playSound(gameOverSound);

        // Disabling the pause button also makes Back and any pending advanceAfterDelay do nothing
        // from now on.
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);


        // Stopping the countdown keeps onFinish from laying the time-out screen over this one
        // later.
        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        // The title and score views are looked up only here, when the overlay is first needed.
        correctTitleText = findViewById(R.id.correctTitle);
        correctTitleText.setTypeface(typeface);

        correctScoreText = findViewById(R.id.correctScore);
        correctScoreText.setTypeface(typeface);
        correctScoreText.setText(String.valueOf(correctCount));

        incorrectTitleText = findViewById(R.id.IncorrectTitle);
        incorrectTitleText.setTypeface(typeface);

        incorrectScoreText = findViewById(R.id.IncorrectScore);
        incorrectScoreText.setTypeface(typeface);
        incorrectScoreText.setText(String.valueOf(incorrectCount));


        // Fills the used-time text on this screen and on the completed screen, and sets
        // usedTimeString.
        updateUsedTime();

        // Back to the level list activity; this activity finishes first.
        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent changeActivity= new Intent(getBaseContext(), level.class);
                startActivity(changeActivity);
            }
        });

        // Restarts this level from a fresh instance.
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

    }

    /**
     * Shows the completed screen, awards stars by correct answers, and stores this level's
     * results; reached from showEndScreen with three or more correct.
     */
    private void showCompletedScreen(){


        // Same lock-down as the failed screen: no more answers, pausing or round changes.
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);
        // The rotating flower is started only on this screen.
        flowerImage.startAnimation(flowerAnim);
        // Stops the countdown so remainingMillis keeps the value from its last tick, which the
        // score below uses.
        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        star1 = findViewById(R.id.GameCompleted_starResult1);
        star2 = findViewById(R.id.GameCompleted_starResult2);
        star3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correct answers: 3 lights only the middle star with the cheering clip, 4 lights
        // left and middle, 5 lights all three; 4 and 5 play the win clip.
        switch (correctCount){

            case 3:
                playSound(oneStarSound);

                star1.setBackgroundResource(R.drawable.star_blank_left);
                star2.setBackgroundResource(R.drawable.star_completed_middle);
                star3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSound);

                star1.setBackgroundResource(R.drawable.star_completed_left);
                star2.setBackgroundResource(R.drawable.star_completed_middle);
                star3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSound);

                star1.setBackgroundResource(R.drawable.star_completed_left);
                star2.setBackgroundResource(R.drawable.star_completed_middle);
                star3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                star1.setBackgroundResource(R.drawable.star_blank_left);
                star2.setBackgroundResource(R.drawable.star_blank_middle);
                star3.setBackgroundResource(R.drawable.star_blank_right);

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


        // Must run before the preference writes below, since it sets the usedTimeString they
        // store.
        updateUsedTime();

        // Back to the level list activity, as on the other screens.
        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent changeActivity= new Intent(getBaseContext(), level.class);
                startActivity(changeActivity);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        // Next goes to the square-root level selection rather than the level list.
        completedNextButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        completedNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent changeActivity= new Intent(getBaseContext(), level_selection_sqr_root.class);
                startActivity(changeActivity);
            }
        });

        // Store and update SqrRoot1 score and total score to shared preference file
        int totalLevelScore = (int)remainingMillis + correctCount;


        // Getting a reference to SharedPreferences
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);

        // The stored total is remaining milliseconds plus correct answers; e.g. 52340 ms left with
        // 4 correct stores 52344. Each key is its own edit, applied asynchronously, and each
        // replaces any earlier value for this level.
        prefs.edit().putInt("SqrRoot_Level1", correctCount).apply();
        prefs.edit().putInt("SqrRoot_Level1_Total", totalLevelScore).apply();
        prefs.edit().putString("SqrRoot_Level1_UsedTime", usedTimeString).apply();


    }

    // After the last round: completed with at least 3 correct answers, failed otherwise
    private void showEndScreen(){
        // The two tests are complementary (3 or more, 2 or fewer), so exactly one end screen is
        // shown.
        if (correctCount >= 3) {
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);
            // The backgrounds go back to the plain numbered ones so the last round's red and green
            // marks do not stay under the overlay.
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showCompletedScreen();
        }
        // Two or fewer correct means at least three of the five rounds were wrong, which fails the
        // level.
        if (correctCount <= 2) {
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showFailedScreen();
        }
    }

    /**
     * Starts a fresh countdown from the current remainingMillis. It runs once from onCreate and
     * again on every resume, each time replacing countDownTimer.
     */
    private void startTimer() {
        // A 10 ms tick keeps remainingMillis and the bar close to real time, which the pause
        // display and stored score rely on.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on every tick so a pause can restart from here and the end screens can
                // compute used time.
                remainingMillis = millisUntilFinished;
                // 800 ms per step maps the full 80000 ms to 100 and 40000 ms to 50; integer
                // division drops the rest.
                int progress = (int) (millisUntilFinished / (800));

                // Same truncated minute and second split as the pause display; e.g. 14500 ms gives
                // 0 minutes and 14 seconds.
                int minutes = (int) (remainingMillis/1000) / 60;
                int seconds = (int) (remainingMillis/1000) % 60;

                // A warning sound starts once when 18, 14, 10, 6 and 2 whole seconds remain. The
                // seconds are truncated, so 18999 ms counts as 18.
                if(minutes == 0 && seconds != lastWarningSecond && (seconds == 18 || seconds == 14
                        || seconds == 10 || seconds == 6 || seconds == 2)){
                    // Many 10 ms ticks fall in the same second, so remembering the second stops a
                    // replay within it; the value also survives a pause, so resuming in that
                    // second plays nothing again.
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);}


                // The bar falls as time runs out, one step per 800 ms.
                progressBar.setProgress(progress);

            }

            @Override
            public void onFinish() {
                // Time-out: locks the game and shows the time-out overlay; this runs only if the
                // countdown was never cancelled before reaching zero.
                playSound(gameOverSound);

                // With the pause button disabled, any pending advanceAfterDelay does nothing and
                // Back is ignored.
                pauseButton.setEnabled(false);
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // The overlay views and buttons are looked up here, the first time time runs out.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                // The top row of markers and the round counter are hidden behind the time-out
                // overlay.
                topLife1.setVisibility(View.INVISIBLE);
                topLife2.setVisibility(View.INVISIBLE);
                topLife3.setVisibility(View.INVISIBLE);
                topLife4.setVisibility(View.INVISIBLE);
                topLife5.setVisibility(View.INVISIBLE);
                levelCountText.setVisibility(View.INVISIBLE);
                levelTotalText.setVisibility(View.INVISIBLE);

                // Back to the level list activity.
                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent changeActivity= new Intent(getBaseContext(), level.class);
                        startActivity(changeActivity);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Shows the results recorded so far in the rows still visible.
                updateLifeIcons();

                pauseButton.setEnabled(false);

                // Empties the bar, since the last tick may have left it above zero.
                progressBar.setProgress(0);

            }
        }.start();
    }

    /**
     * Time used is 80000 minus what is left, truncated to seconds; e.g. 52340 ms left gives 27660
     * ms, 27 s, 00:27.
     */
    private void updateUsedTime() {
        // The 80000 here must match the starting value of remainingMillis, or the used time is
        // off.
        int usedTime = (int) ((80000 - remainingMillis) / 1000);
        int minutes = usedTime / 60;
        int seconds = usedTime % 60;

        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // Both the failed and completed screens get the same text, whichever one is shown.
        usedTimeText.setText(usedTimeString);

        // usedTimeString is kept for the preference write in showCompletedScreen.
        completedUsedTime.setText(usedTimeString);

    }

    /**
     * Paints each round's marker in all three rows from its result field: 1 green, 2 red, anything
     * else the plain marker.
     */
    private void updateLifeIcons(){
        // Each round is handled alike; the else branch also repaints unanswered rounds as plain.
        if (round1Result == 1){
            topLife1.setBackgroundResource(R.drawable.life_correct);
            midLife1.setBackgroundResource(R.drawable.life_correct);
            bottomLife1.setBackgroundResource(R.drawable.life_correct);}
        else if(round1Result == 2){
            topLife1.setBackgroundResource(R.drawable.life_incorrect);
            midLife1.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife1.setBackgroundResource(R.drawable.life);
            midLife1.setBackgroundResource(R.drawable.life);
            bottomLife1.setBackgroundResource(R.drawable.life);
        }
        if (round2Result == 1){
            topLife2.setBackgroundResource(R.drawable.life_correct);
            midLife2.setBackgroundResource(R.drawable.life_correct);
            bottomLife2.setBackgroundResource(R.drawable.life_correct);}
        else if(round2Result == 2){
            topLife2.setBackgroundResource(R.drawable.life_incorrect);
            midLife2.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife2.setBackgroundResource(R.drawable.life);
            midLife2.setBackgroundResource(R.drawable.life);
            bottomLife2.setBackgroundResource(R.drawable.life);
        }
        if (round3Result == 1){
            topLife3.setBackgroundResource(R.drawable.life_correct);
            midLife3.setBackgroundResource(R.drawable.life_correct);
            bottomLife3.setBackgroundResource(R.drawable.life_correct);}
        else if(round3Result == 2){
            topLife3.setBackgroundResource(R.drawable.life_incorrect);
            midLife3.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife3.setBackgroundResource(R.drawable.life);
            midLife3.setBackgroundResource(R.drawable.life);
            bottomLife3.setBackgroundResource(R.drawable.life);
        }
        if (round4Result == 1){
            topLife4.setBackgroundResource(R.drawable.life_correct);
            midLife4.setBackgroundResource(R.drawable.life_correct);
            bottomLife4.setBackgroundResource(R.drawable.life_correct);}
        else if(round4Result == 2){
            topLife4.setBackgroundResource(R.drawable.life_incorrect);
            midLife4.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife4.setBackgroundResource(R.drawable.life);
            midLife4.setBackgroundResource(R.drawable.life);
            bottomLife4.setBackgroundResource(R.drawable.life);
        }
        if (round5Result == 1){
            topLife5.setBackgroundResource(R.drawable.life_correct);
            midLife5.setBackgroundResource(R.drawable.life_correct);
            bottomLife5.setBackgroundResource(R.drawable.life_correct);}
        else if(round5Result == 2){
            topLife5.setBackgroundResource(R.drawable.life_incorrect);
            midLife5.setBackgroundResource(R.drawable.life_incorrect);
            bottomLife5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            topLife5.setBackgroundResource(R.drawable.life);
            midLife5.setBackgroundResource(R.drawable.life);
            bottomLife5.setBackgroundResource(R.drawable.life);
        }
    }


    /**
     * Hides the status and navigation bars in sticky immersive mode; on releases before KitKat
     * nothing changes.
     */
    private void hideSystemUi(){
        // These flags were added in API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Plays one named clip, first stopping and releasing any clip still playing, so a new sound
     * cuts off the previous one.
     */
    protected void playSound(String soundName) {
        // Releasing before creating keeps a single player object alive at a time.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Names are matched with equals against the sound fields, so callers pass those fields
        // rather than new strings.
        if(soundName.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if(soundName.equals(failSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if(soundName.equals(correctSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if(soundName.equals(winSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if(soundName.equals(oneStarSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if(soundName.equals(timeUpSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if(soundName.equals(gameOverSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot build a player, so start is guarded.
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Back acts like the pause button's pause branch; super is never called, so Back never leaves
     * this activity.
     */
    @Override
    public void onBackPressed() {
        // The time-out, failed and completed screens disable the pause button, which could not
        // resume, so Back does nothing there.
        if (!pauseButton.isEnabled()) {
            // The game is over or timed out, so there is nothing to pause.
            return;
        }
        // The pause button shows the play icon, as it does after pausing with the button.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);

        // Pressing Back while already paused cancels the already cancelled countdown and shows the
        // pause overlay again; paused stays 1.
        countDownTimer.cancel();
        showPauseMenu();
        paused = 1;
    }

    /**
     * Binds and styles every view, starts the countdown, wires the pause button and shows round 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 26 (Android 8.0) is the orientation left unspecified; every other release
        // gets sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);}
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);}
        // Every findViewById below needs this layout in place first.
        setContentView(R.layout.sqr_root_1);

        hideSystemUi();

        // The game font is loaded once and applied to each text view below.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //*********************************************************************************************
        //*********** Initialize level lives and timer, also display pause button ******************
        //******************************************************************************************
        topLife1 = findViewById(R.id.life_1);
        // Top, middle and bottom rows are bound by separate ids; updateLifeIcons paints all three.
        topLife2 = findViewById(R.id.life_2);
        topLife3 = findViewById(R.id.life_3);
        topLife4 = findViewById(R.id.life_4);
        topLife5 = findViewById(R.id.life_5);

        midLife1 = findViewById(R.id.life1);
        midLife2 = findViewById(R.id.life2);
        midLife3 = findViewById(R.id.life3);
        midLife4 = findViewById(R.id.life4);
        midLife5 = findViewById(R.id.life5);

        bottomLife1 = findViewById(R.id.life01);
        bottomLife2 = findViewById(R.id.life02);
        bottomLife3 = findViewById(R.id.life03);
        bottomLife4 = findViewById(R.id.life04);
        bottomLife5 = findViewById(R.id.life05);

        // onTick writes to progressBar, so it is bound before the countdown starts.
        progressBar = findViewById(R.id.progressbar);

        // The countdown starts before the question views are bound; its tick touches only the bar.
        startTimer();

        // onFinish, advanceAfterDelay and onBackPressed read this button's enabled state, which
        // the end screens turn off.
        pauseButton = findViewById(R.id.pause);
        // One listener both pauses and resumes, switching on paused.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Resuming starts a new timer from the saved remainingMillis, because a cancelled
                // CountDownTimer cannot be restarted. The answers come back only while this round
                // is unanswered, and a round change that came due while paused runs now.
                if (paused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // A new CountDownTimer starts from the saved remainingMillis and replaces the
                    // cancelled one in countDownTimer.
                    startTimer();
                    // pausedLayout is set in showPauseMenu, which always runs before paused
                    // becomes 1, so it is bound whenever this branch runs.
                    pausedLayout.setVisibility(View.GONE);
                    // The sum counts answered rounds. In round 3 with two answers, 2 < 3 and the
                    // buttons come back; once round 3 is answered, 3 < 3 fails and they stay off
                    // until the next round.
                    if (correctCount + incorrectCount < currentRound) {
                        answer1Button.setEnabled(true);
                        answer2Button.setEnabled(true);
                        answer3Button.setEnabled(true);
                        answer4Button.setEnabled(true);
                    }
                    // Cleared before the pending check, so the showRound call below runs while the
                    // game counts as running.
                    paused = 0;
                    // If the 2 s delay ended while paused, advanceAfterDelay only set this flag;
                    // the round change it skipped happens now.
                    if (nextRoundPending) {
                        nextRoundPending = false;
                        currentRound++;
                        showRound();
                    }
                } else {
                    // Same steps as Back: play icon, stop countdown, show overlay, then mark
                    // paused.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    // Set last, after the overlay exists, which the resume branch depends on.
                    paused = 1;
                }
            }

        });

        //**********************************************************************************************************
        //*********** Display level timer, flower animation and star result layout for completed level ************
        //**********************************************************************************************************
        usedTimeText = findViewById(R.id.usedTime);
        // The used-time views get the font here; updateUsedTime sets their text at the end of the
        // game.
        usedTimeText.setTypeface(typeface);

        // Bound here because updateUsedTime writes to it on the failed screen as well as the
        // completed one.
        completedUsedTime = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTime.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        // The three animations are loaded before showRound, which starts them at once.
        flowerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        //******************************************************************************************
        //*********** Initialize level equation 1, level equation 2 and equal symbol ***************
        //******************************************************************************************
        squareText = findViewById(R.id.GameOperation_1);
        // Shows the square; generateQuestion writes it each round.
        squareText.setTypeface(typeface);

        answerText = findViewById(R.id.GameOperation_2);
        answerText.setTypeface(typeface);

        radicalSignText = findViewById(R.id.sqrRoot_Sign);
        // The radical-sign parts only receive the font.
        radicalSignText.setTypeface(typeface);

        radicalTopText = findViewById(R.id.sqrRoot_Sign_Top);
        radicalTopText.setTypeface(typeface);

        radicalTopOverlayText = findViewById(R.id.sqrRoot_Sign_Top1);
        radicalTopOverlayText.setTypeface(typeface);

        equalsText = findViewById(R.id.GameOperation_symbole_Equal);
        equalsText.setTypeface(typeface);

        //******************************************************************************************************
        //*********** Initialize level number of rounds and answer buttons ******************
        //*******************************************************************************************************
        levelCountText = findViewById(R.id.levelCount);
        // The counter starts empty until generateQuestion writes the round number.
        levelCountText.setTypeface(typeface);

        levelTotalText = findViewById(R.id.levelCountTotal);
        levelTotalText.setTypeface(typeface);

        // Each answer button gets the font and a black shadow; generateQuestion sets the text and
        // listeners.
        answer1Button = findViewById(R.id.answer1);
        answer1Button.setTypeface(typeface);
        answer1Button.setShadowLayer(6,0,2, Color.BLACK);

        answer2Button = findViewById(R.id.answer2);
        answer2Button.setTypeface(typeface);
        answer2Button.setShadowLayer(6,0,2, Color.BLACK);

        answer3Button = findViewById(R.id.answer3);
        answer3Button.setTypeface(typeface);
        answer3Button.setShadowLayer(6,0,2, Color.BLACK);

        answer4Button = findViewById(R.id.answer4);
        answer4Button.setTypeface(typeface);
        answer4Button.setShadowLayer(6,0,2, Color.BLACK);
        //****************************************************************************************************
        //*********** Display level lives icon image and number of rounds in current category ***************
        //*******************************************************************************************************

        topLife1.setVisibility(View.VISIBLE);
        // The top row and counters are set visible at start; only the time-out screen hides them.
        topLife2.setVisibility(View.VISIBLE);
        topLife3.setVisibility(View.VISIBLE);
        topLife4.setVisibility(View.VISIBLE);
        topLife5.setVisibility(View.VISIBLE);
        levelCountText.setVisibility(View.VISIBLE);
        levelTotalText.setVisibility(View.VISIBLE);

        // Round 1 makes showRound start the slide-out before generateQuestion starts the
        // slide-down, and this call must come last because it needs every view and animation bound
        // above.
        currentRound = 1;
        showRound();
    }

    /**
     * Stops everything this activity started so nothing runs against it once it is gone.
     */
    @Override
    public void onDestroy() {
        // Cancelling an already cancelled countdown is harmless; this covers one still running.
        countDownTimer.cancel();
        // Timer.cancel discards pending tasks, so a round change or slide-out scheduled just
        // before leaving never reaches the UI thread.
        answerDelayTimer.cancel();
        // Frees the last player and clears the field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies immersive mode when the activity comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();

        hideSystemUi();
    }

    /**
     * Reapplies full-screen settings each time the window regains focus, such as after a dialog or
     * the pause Toast.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus changes nothing; the settings come back when focus returns.
        if (hasFocus) {


            hideSystemUi();

            // Sets full-screen and translucent-navigation window flags on top of the decor-view
            // flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // setSystemUiVisibility replaces the whole flag set, so after a focus gain the
                // decor view keeps only hide-navigation and sticky immersive, not the full set
                // hideSystemUi applied.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }
    }
}
