/*
 * Runs one five-round square-root quiz screen against an 80-second countdown. Each round,
 * generateQuestion picks two roots from 2 to 10 and shows the first square and the sum of the
 * roots, and the player must pick the missing square from four shuffled choices. A tap scores the
 * round, recolors the life icons and schedules advanceAfterDelay two seconds later on
 * answerDelayTimer; that call steps roundNumber and calls startRound, and at round six startRound
 * hands off to showResult. The CountDownTimer keeps timeLeftMillis current for the pause menu, the
 * result screens and the saved total, while pausedFlag and nextRoundPending hold back a round
 * advance that comes due during a pause. A win stores the correct count, a total and the used time
 * in shared preferences.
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

public class sqr_root_6 extends AppCompatActivity {

    /**
     * Fifteen life icons, three per round: slots 1, 6 and 11 show round 1, slots 2, 7 and 12 show
     * round 2, and so on up to slots 5, 10 and 15 for round 5. updateLifeIcons always sets the
     * three views of a round together from that round's lifeState.
     */
    ImageView lifeSlot1;
    ImageView lifeSlot2;
    ImageView lifeSlot3;
    ImageView lifeSlot4;
    ImageView lifeSlot5;
    ImageView lifeSlot6;
    ImageView lifeSlot7;
    ImageView lifeSlot8;
    ImageView lifeSlot9;
    ImageView lifeSlot10;
    ImageView lifeSlot11;
    ImageView lifeSlot12;
    /**
     * The overlay buttons and layouts are looked up and given listeners only when their overlay is
     * shown, so each stays null until its screen has appeared once.
     */
    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    ImageButton gameFailedCategoryButton;
    ImageButton gameFailedReplayButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton pauseExitButton;
    /**
     * Each startTimer call replaces this timer. Pause, Back, the pause-menu exits, the result
     * screens and onDestroy all cancel it, so it must exist before any of them can run; onCreate
     * ensures this by starting it before it wires the pause button.
     */
    private CountDownTimer gameTimer;
    ImageView lifeSlot13;
    ImageView lifeSlot14;
    ImageView lifeSlot15;
    ImageButton pauseButton;
    /**
     * Elapsed time as mm:ss text, written by updateUsedTime. showGameCompleted saves it, so it
     * stays null until a result screen has called updateUsedTime.
     */
    String usedTime;
    Typeface typeface;
    /**
     * operand1Text shows firstSquare and sumText shows the sum of the two roots. answerText holds
     * a question mark until a correct tap writes the answer into it.
     */
    TextView operand1Text;
    TextView equalSignText;
    TextView answerText;
    TextView sumText;
    TextView sqrtSignText;
    TextView sqrtTopSignText;
    TextView plusSignText;
    /**
     * The missing square for the current round, compared with the value of the tapped button.
     * correctCount plus incorrectCount is the number of answered rounds, which the pause button
     * compares with roundNumber.
     */
    int correctAnswer;
    int correctCount = 0;
    int incorrectCount = 0;
    int maxRounds = 5;
    /**
     * Decoys derived from correctAnswer in generateQuestion. All four values differ, which the
     * shuffle and the wrong-answer highlighting rely on.
     */
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;
    ProgressBar progressBar;
    SharedPreferences prefs;
    /**
     * Remaining countdown in milliseconds, starting at 80000 and overwritten on every tick.
     * startTimer restarts from it, showPauseMenu and updateUsedTime format it, and
     * showGameCompleted folds it into the saved total.
     */
    private long timeLeftMillis = 80000;
    /**
     * 1 while the pause overlay is up, set by the pause button or Back, and 0 otherwise.
     * advanceAfterDelay and the pause button branch on it.
     */
    private int pausedFlag = 0;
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
     * Outcome of rounds 1 to 5: 0 means not answered, 1 correct and 2 wrong. The click listeners
     * set only the entry whose number matches roundNumber, and updateLifeIcons turns each entry
     * into an icon.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;
    /**
     * One player shared by all clips. playSound releases it before creating the next, so a new
     * sound cuts off any clip still playing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * One Timer for the whole screen; each answer schedules two tasks on its background thread.
     * onDestroy cancels it, which discards tasks not yet run, so no round advance arrives after
     * the activity is gone.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Labels passed to playSound, which picks a raw resource by comparing the argument with these
     * using equals. Only the fact that the labels differ from one another matters, not their text.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";
    /**
     * Current round, 1 to 5 while playing. The advance after the fifth answer sets it to 6, and
     * startRound then calls showResult.
     */
    int roundNumber;
    TextView levelCountText;
    TextView levelCountTotalText;
    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView gameFailedCorrectTitle;
    TextView gameFailedCorrectScore;
    TextView gameFailedIncorrectTitle;
    TextView gameFailedIncorrectScore;
    TextView usedTimeText;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    /**
     * Loaded once in onCreate and reused for every round. slideDown runs when a question appears
     * and slideUp runs on the same views just before the next round.
     */
    Animation flowerAnimation, slideUpAnimation, slideDownAnimation;
    ImageView flowerImage;
    ImageView completedStar1;
    ImageView completedStar2;
    ImageView completedStar3;
    Button answer1Button;
    Button answer2Button;
    Button answer3Button;
    Button answer4Button;
    TextView sqrtSignText1;
    TextView sqrtTopSignText1;
    /**
     * firstSquare is displayed to the player. answerSquare is the square of the hidden second root
     * and becomes correctAnswer.
     */
    int firstSquare;
    int answerSquare;
    /**
     * Static, so every instance of this screen in the process shares them. rootRandom picks the
     * displayed root and squareRandom picks the hidden one.
     */
    private static Random rootRandom = new Random();
    private static Random squareRandom = new Random();

    /**
     * Builds the next question and rebinds all four answer buttons, so it must run after onCreate
     * has looked up every view and loaded the animations. The listeners are created anew on each
     * call and capture this call's answers and order, replacing those from the previous round.
     */
    private void generateQuestion() {
        //Square root calculation
        int operand1 = rootRandom.nextInt(9) + 2;
        // nextInt(9) plus 2 gives a root from 2 to 10 for both operands, so correctAnswer lies
        // between 4 and 100.
        int operand2 = squareRandom.nextInt(9) + 2;
        // For roots 3 and 5 the screen shows 9 and 8 and the hidden answer is 25, because the root
        // of 9 plus the root of 25 equals 8.
        firstSquare = operand1 * operand1;
        answerSquare = operand2 * operand2;
        int sum = operand1 + operand2;
        correctAnswer  = answerSquare;

        if (correctAnswer == 0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        } else if (correctAnswer == 1) {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        } else {
            // Decoys are the neighbours of the answer: for 25 they are 24, 26 and 27, so all four
            // choices are distinct.
            wrongAnswer1 = (correctAnswer - 1);
            wrongAnswer2 = correctAnswer + 1;
            wrongAnswer3 = correctAnswer + 2;
        }

        // Only the first square and the sum are displayed; the second square is what the player
        // has to find.
        operand1Text.setText(String.valueOf(firstSquare));
        sumText.setText(String.valueOf(sum));
        levelCountText.setText(String.valueOf(roundNumber));

        //randomly shuffle the answer

        // create an array, and storing answers (correct + wrong) in index array
        int[] answers = new int[4];
        // Index 0 always holds the correct value, and because the four values are distinct it is
        // the only index that matches correctAnswer.
        answers[0] = correctAnswer;
        answers[1] = wrongAnswer1;
        answers[2] = wrongAnswer2;
        answers[3] = wrongAnswer3;

        // order becomes a random permutation of the indices 0 to 3, and button k shows
        // answers[order.get(k - 1)]. Each pass draws an index and keeps it only if it is not yet
        // in the list, so the loop ends once all four are kept. With order 2, 0, 3, 1 and answer
        // 25, the buttons read 26, 25, 27 and 24.
        ArrayList<Integer> order = new ArrayList<>();
        boolean correctAnswerPlaced = false;
        Random r = new Random();
        while (order.size() <= 3) {
            int nextIndex = r.nextInt(4);
            if (!order.contains(nextIndex)) {
                if (answers[nextIndex] == correctAnswer) {
                    if (!correctAnswerPlaced) { // guard
                        correctAnswerPlaced = true;
                        order.add(nextIndex);
                    }
                } else {
                    order.add(nextIndex);
                }
            }
        }
        if (!correctAnswerPlaced) {
            int correctAnswerIndex = r.nextInt(order.size());
            order.set(correctAnswerIndex, 0);
        }

        // The wrong-answer branches read this text back with Integer.parseInt to find which button
        // holds the correct value.
        answer1Button.setText(String.valueOf(answers[order.get(0)]));
        answer2Button.setText(String.valueOf(answers[order.get(1)]));
        answer3Button.setText(String.valueOf(answers[order.get(2)]));
        answer4Button.setText(String.valueOf(answers[order.get(3)]));

        // slideDown brings in the new question's views. slideUp on the same five views is
        // scheduled 1700 ms after a tap.
        operand1Text.startAnimation(slideDownAnimation);
        answerText.startAnimation(slideDownAnimation);
        sumText.startAnimation(slideDownAnimation);
        equalSignText.startAnimation(slideDownAnimation);
        plusSignText.startAnimation(slideDownAnimation);

        // All four listeners follow the same path with their own button: judge the tap, score it,
        // lock every button, redraw the life icons, then schedule the slide-up at 1700 ms and the
        // round advance at 2000 ms.
        answer1Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Compares with the value this button was given through order rather than its
                // displayed text.
                if (correctAnswer == answers[order.get(0)]) {
                    playSound(correctSound);
                    // The answer slot shows the number only after a correct tap; after a wrong one
                    // it keeps the question mark until startRound resets it.
                    answerText.setText(String.valueOf(correctAnswer));
                    answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    // Only the lifeState matching roundNumber changes; in round 3, for example,
                    // lifeState3 becomes 1.
                    correctCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answer1Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a miss, the other three buttons' text is checked for the correct value,
                    // and that button is marked green so the player sees the right answer. Since
                    // the values are distinct, exactly one of them matches.
                    if (correctAnswer == (Integer.parseInt(answer2Button.getText().toString()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer3Button.getText().toString()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer4Button.getText().toString()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                // Disabling every button means only the first tap in a round counts. startRound
                // enables them for the next question, and on resume the pause button enables them
                // again only while the round is still unanswered.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // Redraws the icons at once, so the outcome is visible during the two seconds
                // before the round changes.
                updateLifeIcons();

                    // Timer runs its task on a background thread, so the view work is posted back
                    // with runOnUiThread. After 2 s advanceAfterDelay moves the round on, and
                    // reaching round 6 shows the result.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    advanceAfterDelay();

                                }
                            });
                        }
                    }, 2000);

                // Scheduled for 1700 ms, shortly before the 2000 ms advance, so the question
                // slides away before startRound writes the next one. Both tasks run on the same
                // Timer thread, and each is posted to the UI thread when its delay ends.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                sumText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                plusSignText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same flow as the first button, judged against the value at order.get(1).
        answer2Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (correctAnswer == answers[order.get(1)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answer2Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a miss, buttons 1, 3 and 4 are checked by text, and the one holding the
                    // correct value is marked green.
                    if (correctAnswer == (Integer.parseInt(answer1Button.getText().toString()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer3Button.getText().toString()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer4Button.getText().toString()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                    // Same 2000 ms advance and 1700 ms slide-up as the first button.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    advanceAfterDelay();

                                }
                            });
                        }
                    }, 2000);

                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    sumText.startAnimation(slideUpAnimation);
                                    equalSignText.startAnimation(slideUpAnimation);
                                    plusSignText.startAnimation(slideUpAnimation);

                                }
                            });
                        }
                    }, 1700);

            }
        });

        // Same flow, judged against the value at order.get(2).
        answer3Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (correctAnswer == answers[order.get(2)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a miss, buttons 1, 2 and 4 are checked by text for the correct value.
                    if (correctAnswer == (Integer.parseInt(answer1Button.getText().toString()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer2Button.getText().toString()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer4Button.getText().toString()))){
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                    // Same pair of delayed tasks as the other buttons.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    advanceAfterDelay();
                                }
                            });
                        }
                    }, 2000);

                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    operand1Text.startAnimation(slideUpAnimation);
                                    answerText.startAnimation(slideUpAnimation);
                                    sumText.startAnimation(slideUpAnimation);
                                    equalSignText.startAnimation(slideUpAnimation);
                                    plusSignText.startAnimation(slideUpAnimation);

                                }
                            });
                        }
                    }, 1700);

            }
        });

        // Same flow, judged against the value at order.get(3).
        answer4Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (correctAnswer == answers[order.get(3)]) {
                    playSound(correctSound);
                    answerText.setText(String.valueOf(correctAnswer));
                    answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);

                    correctCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 1;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 1;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 1;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 1;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Checks buttons 1, 3 and 2 in that order, which gives the same result as any
                    // other order because only one button can hold the answer.
                    if (correctAnswer == (Integer.parseInt(answer1Button.getText().toString()))){
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer3Button.getText().toString()))){
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == (Integer.parseInt(answer2Button.getText().toString()))){
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (roundNumber == 1) {
                        lifeState1 = 2;
                    }
                    if (roundNumber == 2) {
                        lifeState2 = 2;
                    }
                    if (roundNumber == 3) {
                        lifeState3 = 2;
                    }
                    if (roundNumber == 4) {
                        lifeState4 = 2;
                    }
                    if (roundNumber == 5) {
                        lifeState5 = 2;
                    }
                }

                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                updateLifeIcons();

                    // Same pair of delayed tasks as the other buttons.
                    answerDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    advanceAfterDelay();

                                }
                            });
                        }
                    }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                sumText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                                plusSignText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * For rounds 1 to 5, resets the answer area and buttons and generates a new question; at round
     * 6 it shows the result. onCreate calls it with round 1 and advanceAfterDelay or the pause
     * button call it after each advance. Any other roundNumber changes nothing.
     */
    private void startRound() {

        if (roundNumber == 1) {
            // Round 1 also plays slide-up on the operation views first, which later rounds receive
            // from the 1700 ms task scheduled by the previous answer.
            operand1Text.startAnimation(slideUpAnimation);
            answerText.startAnimation(slideUpAnimation);
            sumText.startAnimation(slideUpAnimation);
            equalSignText.startAnimation(slideUpAnimation);
            plusSignText.startAnimation(slideUpAnimation);
            // The question mark replaces the previous answer. Enabling the buttons and restoring
            // their default backgrounds undoes the lock and the green or red marks from the last
            // tap.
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

        if (roundNumber == 2) {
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
        if (roundNumber == 3) {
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

        if (roundNumber == 4) {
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
        if (roundNumber == 5) {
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

        // The advance after the fifth answer lands here. The buttons stay disabled from that tap,
        // and showResult chooses between the completed and failed screens.
        if (roundNumber == 6) {
            showResult();
        }

    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next round waits for the pause button
     * to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
        if (pausedFlag == 1) {
            nextRoundPending = true;
        } else if (pauseButton.isEnabled()) {
            // Advances by exactly one round. Each round schedules a single advance, because the
            // buttons lock after the first tap.
            roundNumber++;
            startRound();
        }
    }


    //Paused Menu
    private void showPauseMenu() {
        // Locks the answers while paused; the pause button decides on resume whether to unlock
        // them.
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Formats the time left as mm:ss: 52340 ms is 52 s and shows 00:52, and the full 80000 ms
        // shows 01:20.
        int minutes = (int) (timeLeftMillis / 1000) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;
        String remainingTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(remainingTime);

        // Paused Page
        pauseExitButton = findViewById(R.id.exitBtn);
        // Exit only hides the overlay. pausedFlag stays 1 and the timer stays cancelled, so play
        // resumes only through the pause button, which the toast points to.
        pauseExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // Leaves for the level screen, cancelling the countdown first so no tick or finish
        // callback runs against the closing activity.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Restarts this screen by finishing it and starting its own intent again. The new activity
        // begins with every field at its start value.
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });
        // Redraws the life icons from the current lifeState values.
        updateLifeIcons();
    }

    /**
     * Fail screen for two or fewer correct answers. Disabling the pause button stops
     * advanceAfterDelay and Back from acting afterwards, and cancelling the timer freezes
     * timeLeftMillis for updateUsedTime.
     */
    private void showGameFailed() {
        playSound(gameOverSound);
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);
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

        // Fills both used-time views from the timeLeftMillis value frozen by the cancel above.
        updateUsedTime();

        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                // These exits need no cancel of gameTimer, because it was already cancelled when
                // this screen opened.
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

    }

    /**
     * Win screen for three or more correct answers. It locks the screen the same way as the fail
     * screen, then adds stars, a sound and the saved results.
     */
    private void showGameCompleted(){
        pauseButton.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);
        flowerImage.startAnimation(flowerAnimation);
        gameTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        completedStar1 = findViewById(R.id.GameCompleted_starResult1);
        completedStar2 = findViewById(R.id.GameCompleted_starResult2);
        completedStar3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow correctCount: 3 lights only the middle star and plays the one-star sound, 4
        // lights the left and middle stars, and 5 lights all three; both 4 and 5 play the win
        // sound.
        if (correctCount == 3){
            playSound(oneStarSound);
            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (correctCount == 4) {
            playSound(winSound);
            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (correctCount == 5) {
            playSound(winSound);
            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else {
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

        // Must run before the preferences are written, because it sets usedTime, which is saved
        // below.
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
        // Next level opens the square-root level selection, while the category button opens the
        // level screen.
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr_root.class);
                startActivity(intent);
            }
        });

        // The total adds the remaining milliseconds to the correct count. For example, 52340 ms
        // left with 4 correct stores 52344, so the count can change the total by at most 5 against
        // the time left.
        int gameLevelTotal = (int) timeLeftMillis + correctCount;
        // Each of the three keys is written through its own editor and applied asynchronously: the
        // correct count, the total and the used-time text.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("SqrRoot_Level6", correctCount).apply();
        prefs.edit().putInt("SqrRoot_Level6_Total", gameLevelTotal).apply();
        prefs.edit().putString("SqrRoot_Level6_UsedTime", usedTime).apply();
    }

    /**
     * The two tests are complementary, so exactly one result screen opens; each first locks the
     * buttons and resets their backgrounds.
     */
    private void showResult() {

        if (correctCount >= 3){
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

    private void startTimer() {
        // Counts down from the current timeLeftMillis rather than 80000. Resuming after a pause
        // therefore continues from the time that was left. Ticks arrive every 10 ms.
        gameTimer = new CountDownTimer(timeLeftMillis, 10) {
            @Override
            public void onTick(long milliseconds) {
                // Progress is the remaining time in 800 ms units: 80000 ms gives 100, 40000 ms
                // gives 50, and the value falls toward 0 as time runs out.
                timeLeftMillis = milliseconds;
                int progress = (int) (milliseconds / 800);

                int minutes = (int) (timeLeftMillis / 1000) / 60;
                int seconds = (int) (timeLeftMillis / 1000) % 60;
                // Plays the warning at 18, 14, 10, 6 and 2 seconds left, and only under one
                // minute. With 10 ms ticks the test holds for every tick inside those seconds, so
                // lastWarningSecond lets only the first of them start the clip.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }

                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Time-out ends the game whatever the score: nothing is saved and updateUsedTime
                // is not called. Disabling the pause button blocks any pending advance in
                // advanceAfterDelay and makes Back do nothing.
                playSound(gameOverSound);
                pauseButton.setEnabled(false);
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                // The time-out overlay and its buttons are bound only here, once time has run out.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Draws the final outcomes; rounds that were never reached keep the plain life
                // icon.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }
        };
        gameTimer.start();
    }


    private void updateUsedTime() {
        // Used time is 80000 minus the time left, and the literal must match the starting value of
        // timeLeftMillis. For example, 52340 ms left gives 27660 ms, which is shown as "00:27".
        int minutes = (int) ((80000 - timeLeftMillis) / 1000) / 60;
        int seconds = (int) ((80000 - timeLeftMillis) / 1000) % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTime);
        // Writes both the failed and the completed overlay views, whichever of them is showing.
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * Maps each round's lifeState to its three icons: 1 gives the correct icon, 2 the incorrect
     * icon and anything else the plain one. It is called after each tap, on pausing and at
     * time-out.
     */
    private void updateLifeIcons() {

        if (lifeState1 == 1) {
            lifeSlot1.setBackgroundResource(R.drawable.life_correct);
            lifeSlot6.setBackgroundResource(R.drawable.life_correct);
            lifeSlot11.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState1 == 2) {
            lifeSlot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot6.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot11.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot1.setBackgroundResource(R.drawable.life);
            lifeSlot6.setBackgroundResource(R.drawable.life);
            lifeSlot11.setBackgroundResource(R.drawable.life);
        }

        if (lifeState2 == 1) {
            lifeSlot2.setBackgroundResource(R.drawable.life_correct);
            lifeSlot7.setBackgroundResource(R.drawable.life_correct);
            lifeSlot12.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState2 == 2) {
            lifeSlot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot7.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot12.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot2.setBackgroundResource(R.drawable.life);
            lifeSlot7.setBackgroundResource(R.drawable.life);
            lifeSlot12.setBackgroundResource(R.drawable.life);
        }
        if (lifeState3 == 1) {
            lifeSlot3.setBackgroundResource(R.drawable.life_correct);
            lifeSlot8.setBackgroundResource(R.drawable.life_correct);
            lifeSlot13.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState3 == 2) {
            lifeSlot3.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot8.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot13.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot3.setBackgroundResource(R.drawable.life);
            lifeSlot8.setBackgroundResource(R.drawable.life);
            lifeSlot13.setBackgroundResource(R.drawable.life);
        }
        if (lifeState4 == 1) {
            lifeSlot4.setBackgroundResource(R.drawable.life_correct);
            lifeSlot9.setBackgroundResource(R.drawable.life_correct);
            lifeSlot14.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState4 == 2) {
            lifeSlot4.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot9.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot14.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot4.setBackgroundResource(R.drawable.life);
            lifeSlot9.setBackgroundResource(R.drawable.life);
            lifeSlot14.setBackgroundResource(R.drawable.life);
        }
        if (lifeState5 == 1) {
            lifeSlot5.setBackgroundResource(R.drawable.life_correct);
            lifeSlot10.setBackgroundResource(R.drawable.life_correct);
            lifeSlot15.setBackgroundResource(R.drawable.life_correct);
        } else if (lifeState5 == 2) {
            lifeSlot5.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot10.setBackgroundResource(R.drawable.life_incorrect);
            lifeSlot15.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeSlot5.setBackgroundResource(R.drawable.life);
            lifeSlot10.setBackgroundResource(R.drawable.life);
            lifeSlot15.setBackgroundResource(R.drawable.life);
        }
    }


    // HIDING Android's Navigation Bar

    private void setImmersiveMode() {
        // The immersive flags need API 19, so older versions keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Plays one clip at a time: the previous player is reset and released, then a new one is
     * created for the label that matches.
     */
    protected final void playSound(String soundName) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (soundName.equals(clickSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundName.equals(failSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundName.equals(correctSound)) {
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
        // MediaPlayer.create returns null when it cannot prepare the clip, and start is skipped in
        // that case.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    @Override
    public void onBackPressed() {
        // Back acts like the pause button. It stops the countdown, shows the pause overlay and
        // sets pausedFlag, so the next pause-button tap resumes. On the time-out, failed and
        // completed screens the pause button is disabled and could not resume, so Back does
        // nothing there.
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseMenu();
        pausedFlag = 1;
    }


    /**
     * Sets up the screen in the order the other methods rely on: layout and life icons, the
     * countdown, the pause handler, the remaining views and animations, and finally round 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests sensor-driven portrait, except on API 26 where the orientation is left
        // unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.sqr_root_6);
        setImmersiveMode();

        // One typeface loaded from resources and applied to every text view and button on the
        // screen.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three rows of five icons; each row's ids map in round order to lifeSlot1 to 5, 6 to 10
        // and 11 to 15.
        lifeSlot1 = findViewById(R.id.life_1);
        lifeSlot2 = findViewById(R.id.life_2);
        lifeSlot3 = findViewById(R.id.life_3);
        lifeSlot4 = findViewById(R.id.life_4);
        lifeSlot5 = findViewById(R.id.life_5);

        lifeSlot6 = findViewById(R.id.life1);
        lifeSlot7 = findViewById(R.id.life2);
        lifeSlot8 = findViewById(R.id.life3);
        lifeSlot9 = findViewById(R.id.life4);
        lifeSlot10 = findViewById(R.id.life5);

        lifeSlot11 = findViewById(R.id.life01);
        lifeSlot12 = findViewById(R.id.life02);
        lifeSlot13 = findViewById(R.id.life03);
        lifeSlot14 = findViewById(R.id.life04);
        lifeSlot15 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // The countdown starts before round 1 is set up. onTick only needs progressBar, which is
        // assigned just above.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // pausedFlag 1 means paused. Resuming restarts the countdown from the saved
                // remaining time, re-enables the answer buttons if this round is not answered
                // yet, and runs a round advance that came due while paused.
                if (pausedFlag == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    // For example, in round 3 with two rounds scored the sum is 2, so the buttons
                    // unlock. Once round 3 is answered the sum is 3, and they stay locked until
                    // the pending advance starts round 4.
                    if (correctCount + incorrectCount < roundNumber) {
                        answer1Button.setEnabled(true);
                        answer2Button.setEnabled(true);
                        answer3Button.setEnabled(true);
                        answer4Button.setEnabled(true);
                    }
                    pausedFlag = 0;
                    // If the 2 s delay ended during the pause, the advance runs now, after
                    // pausedFlag has been cleared.
                    if (nextRoundPending) {
                        nextRoundPending = false;
                        roundNumber++;
                        startRound();
                    }
                } else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancelling keeps timeLeftMillis at its last tick, and startTimer resumes
                    // from that value.
                    gameTimer.cancel();
                    showPauseMenu();
                    pausedFlag = 1;
                }
            }
        });

        // Used-time views of the failed and completed overlays, looked up here because
        // updateUsedTime writes both.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);
        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);
        answerText  = findViewById(R.id.GameOperation_2);
        answerText.setTypeface(typeface);
        sumText = findViewById(R.id.GameOperation_3);
        sumText.setTypeface(typeface);
        sqrtSignText = findViewById(R.id.sqrRoot_Sign);
        sqrtSignText.setTypeface(typeface);
        sqrtTopSignText = findViewById(R.id.sqrRoot_Sign_Top);
        sqrtTopSignText.setTypeface(typeface);
        equalSignText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignText.setTypeface(typeface);
        plusSignText = findViewById(R.id.GameOperation_symbole_Additional);
        plusSignText.setTypeface(typeface);
        sqrtSignText1 = findViewById(R.id.sqrRoot_Sign_1);
        sqrtSignText1.setTypeface(typeface);
        sqrtTopSignText1 = findViewById(R.id.sqrRoot_Sign_Top_1);
        sqrtTopSignText1.setTypeface(typeface);
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        answer1Button = findViewById(R.id.answer1);
        answer1Button.setTypeface(typeface);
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

        // Round 1 starts only after every view and animation is assigned, because generateQuestion
        // and startRound use them.
        roundNumber = 1;
        startRound();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and discards pending answer tasks so no callback touches the
        // finished activity, then frees the media player.
        gameTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies immersive mode again each time the screen returns to the foreground.
        setImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Applies fullscreen and hidden navigation again whenever the window regains focus.
        if (hasFocus) {
            setImmersiveMode();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
