/*
 * Runs one timed level of five power questions: each shows a base from 1 to 8 raised to 2, 3 or 4,
 * and the player picks the value from four buttons. onCreate finds the views, starts an 80-second
 * CountDownTimer and calls showRound, which resets the buttons and calls generateQuestion to draw
 * a question and bind the click handlers. A click scores the pick, records it in answerState1 to
 * 5, redraws the life icons and, through roundTimer, advances currentQuestion and calls showRound
 * again two seconds later. After question 5, checkLevelEnd shows the completed screen (three or
 * more correct, saved to SharedPreferences) or the failed screen, and the countdown reaching zero
 * shows a time-out screen. Pausing cancels the countdown and sets paused; a disabled pause button
 * marks a level that has already ended.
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

public class sqr_2 extends AppCompatActivity {

    //Play SFX
    MediaPlayer mediaPlayer = null;
    /**
     * Every playSound call in this class passes one of these fields, so each field acts as a key
     * that picks one raw sound resource.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    TextView baseText;
    TextView exponentText;
    TextView equalSignText;
    TextView resultText;
    /**
     * Static, so one generator is shared by every instance of this activity, including one started
     * by a replay; it draws only the base, while the exponent and the button order use a fresh
     * Random for each question.
     */
    private static Random baseRandom = new Random();
    private static Random spareRandom = new Random();
    /**
     * Set by generateQuestion for the question on screen; the click handlers read answer at the
     * moment of the tap, so it has to stay unchanged until that question is answered.
     */
    int base;
    int exponent;
    int answer;
    /**
     * Wrong choices that generateQuestion derives from answer, always different from it and from
     * each other, so exactly one button shows the correct value.
     */
    int distractor1;
    int distractor2;
    int distractor3;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    ImageButton pauseButton;
    TextView pausedRemainingTimeText;
    ImageButton pausedBackToCategoryButton;
    ImageButton pausedReplayButton;

    /**
     * Countdown for the level; startTimer replaces it on every resume, and it is cancelled by
     * pausing, by the end screens, by the pause overlay's exit buttons and in onDestroy.
     */
    private CountDownTimer gameTimer;

    LinearLayout completedLayout;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    ImageButton completedBackToCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;
    ImageView completedStarResult1;
    ImageView completedStarResult2;
    ImageView completedStarResult3;

    TextView timeOutTitle;
    ImageButton timeOutBackToCategoryButton;
    ImageButton timeOutReplayButton;

    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView usedTimeText;

    ImageButton failedBackToCategoryButton;
    ImageButton failedReplayButton;

    TextView levelCountText;
    TextView levelCountTotalText;

    LinearLayout pausedLayout;
    TextView pausedRemainingTimeTitle;
    ImageButton exitButton;

    LinearLayout timeOutLayout;
    LinearLayout failedLayout;

    /**
     * Number of the question on screen, 1 to maxQuestions; the round task raises it after each
     * answer, and showRound treats maxQuestions + 1 as the end of the level.
     */
    int currentQuestion;
    /**
     * Both tallies grow by at most one per question, because a click disables all four buttons;
     * checkLevelEnd compares correctCount with 3 to choose the end screen, and both end screens
     * show the two counts.
     */
    int correctCount = 0;
    int incorrectCount = 0;

    /**
     * One result per question number: 0 unanswered, 1 correct, 2 incorrect. The click handlers
     * write them; updateLifeIcons draws them and currentAnswerState reads the one for the question
     * on screen.
     */
    int answerState1 = 0;
    int answerState2 = 0;
    int answerState3 = 0;
    int answerState4 = 0;
    int answerState5 = 0;

    /**
     * Each question has three icons, A, B and C, bound to separate view ids in onCreate;
     * updateLifeIcons always gives the three icons of one question the same drawable.
     */
    ImageView lifeIconQ1A;
    ImageView lifeIconQ2A;
    ImageView lifeIconQ3A;
    ImageView lifeIconQ4A;
    ImageView lifeIconQ5A;

    ImageView lifeIconQ1B;
    ImageView lifeIconQ2B;
    ImageView lifeIconQ3B;
    ImageView lifeIconQ4B;
    ImageView lifeIconQ5B;

    ImageView lifeIconQ1C;
    ImageView lifeIconQ2C;
    ImageView lifeIconQ3C;
    ImageView lifeIconQ4C;
    ImageView lifeIconQ5C;

    ImageView flowerImage;
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    Typeface typeface;

    ProgressBar timerProgressBar;

    /**
     * showRound's per-question branches, currentAnswerState and the five answerState and life icon
     * fields are written for questions 1 to 5, so they have to change together with this count.
     */
    int maxQuestions = 5;

    /**
     * Time left in milliseconds, starting at 80000 (80 s). Every tick updates it, and startTimer
     * uses it as the length of each new countdown, so a resumed level continues from where it
     * stopped. updateUsedTime and the progress formula assume the same 80000 total.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while the level is paused (timer cancelled, overlay shown), 0 otherwise; only the pause
     * button and onBackPressed change it, and showRound holds back rounds while it is 1.
     */
    private int paused = 0;
    /**
     * Set when the next round came due while paused; the pause button shows it on resume.
     */
    private boolean roundPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every round on one thread; cancelled in onDestroy.
     */
    private final Timer roundTimer = new Timer();
    /**
     * Last mm:ss string written by updateUsedTime; showCompletedScreen saves it to preferences, so
     * updateUsedTime has to run before that write.
     */
    String usedTimeString;

    SharedPreferences prefs;

    /**
     * Draws a question for currentQuestion, writes it to the texts and buttons, and replaces the
     * four click listeners with new ones that capture this call's answers and answerOrder. Because
     * every call installs fresh listeners, a button always judges against the question now on
     * screen. It touches views, so it runs on the UI thread, called from showRound.
     */
    private void generateQuestion() {
        // The base is 1 to 8, so with exponents 2 to 4 the answer ranges from 1 (base 1) to 4096
        // (8^4).
        base = baseRandom.nextInt(8) + 1;
        int[] exponentArray = {2, 3, 4};
        Random exponentRandom = new Random();
        // Each of the three exponents has an equal chance.
        int exponentIndex = exponentRandom.nextInt(exponentArray.length);
        exponent = exponentArray[exponentIndex];
        // Math.pow returns a double; these results are exact small powers, so the cast keeps the
        // value, e.g. 5^3 = 125.0 becomes 125.
        answer = (int) Math.pow(base, exponent);

        if (answer == 0) {
            distractor1 = 1;
            distractor2 = 2;
            distractor3 = 3;
        } else if (answer == 1) {
            distractor1 = 2;
            distractor2 = 3;
            distractor3 = 4;
        } else {
            // Offsets around the answer, e.g. 3^2 = 9 gives 8, 10 and 11; all four values differ,
            // so only answers[0] equals answer.
            distractor1 = answer - 1;
            distractor2 = answer + 1;
            distractor3 = answer + 2;
        }

        baseText.setText(String.valueOf(base));
        exponentText.setText(String.valueOf(exponent));
        // Shows which question of the level is on screen, taken from currentQuestion.
        levelCountText.setText(String.valueOf(currentQuestion));

        int[] answers = {answer, distractor1, distractor2, distractor3};

        // Ends up as a random order of the indices 0 to 3; button i shows
        // answers[answerOrder.get(i)], and the handlers use the same mapping to judge a tap.
        ArrayList<Integer> answerOrder = new ArrayList<>();
        Random orderRandom = new Random();
        boolean correctAnswerAdded = false;

        // Populate answerOrder list with random shuffled answers while ensuring only one correct answer
        while (answerOrder.size() <= 3) {
            // Draws may repeat, and contains rejects an index already placed, so the loop stops
            // only when all four indices are present. Only index 0 holds the answer, so
            // correctAnswerAdded turns true when index 0 is placed. Example for answer 9 (answers
            // 9, 8, 10, 11): draws 2, 2, 0, 3, 1 give [2, 0, 3, 1], and the buttons show 10, 9,
            // 11, 8.
            int answerIndex = orderRandom.nextInt(answers.length);
            if (!answerOrder.contains(answerIndex)) {
                if (answers[answerIndex] == answer) {
                    // If the correct answer hasn't been added yet, add it to the answerOrder
                    if (!correctAnswerAdded) {
                        answerOrder.add(answerIndex);
                        correctAnswerAdded = true;
                    }
                } else {
                    // If it's not the correct answer, add it to the answerOrder
                    answerOrder.add(answerIndex);
                }
            }
        }

        // If correct answer not already added, randomly replace one of the incorrect answers with the correct one
        if (!correctAnswerAdded) {
            int randomIndexToReplace = orderRandom.nextInt(answerOrder.size());
            answerOrder.set(randomIndexToReplace, 0); // Replace with correct answer index
        }

        // Set button text based on the shuffled answerOrder
        answerButton1.setText(String.valueOf(answers[answerOrder.get(0)]));
        answerButton2.setText(String.valueOf(answers[answerOrder.get(1)]));
        answerButton3.setText(String.valueOf(answers[answerOrder.get(2)]));
        answerButton4.setText(String.valueOf(answers[answerOrder.get(3)]));

        // Slides the question texts in; the answer handlers slide them out 1700 ms after a tap,
        // 300 ms before the next question is drawn here.
        baseText.startAnimation(slideDownAnimation);
        exponentText.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        equalSignText.startAnimation(slideDownAnimation);

        // Button 1's handler. It judges the value captured for this button through answerOrder,
        // marks the result, locks all buttons and schedules the next round; the other three
        // handlers follow the same steps for their own button.
        answerButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Compares with the captured value instead of reading the button text; the two
                // agree because the text was set from the same entry.
                if (answer == answers[answerOrder.get(0)]) {
                    playSound(correctSound);
                    // Only a correct pick fills resultText with the answer; a wrong pick leaves
                    // the placeholder and highlights the right button instead.
                    resultText.setText(String.valueOf(answer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Records the result for the question on screen; exactly one of these checks
                    // matches while currentQuestion is 1 to 5, and updateLifeIcons draws it below.
                    if (currentQuestion == 1) answerState1 = 1;
                    if (currentQuestion == 2) answerState2 = 1;
                    if (currentQuestion == 3) answerState3 = 1;
                    if (currentQuestion == 4) answerState4 = 1;
                    if (currentQuestion == 5) answerState5 = 1;

                } else {
                    playSound(failSound);
                    // Set the background resource of the clicked button to indicate incorrect answer
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Find the correct answer button and set its background resource to indicate the correct answer
                    if (answer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // The incorrect tally and the state 2 marks feed the end screens and the life
                    // icons.
                    incorrectCount++;
                    if (currentQuestion == 1) answerState1 = 2;
                    if (currentQuestion == 2) answerState2 = 2;
                    if (currentQuestion == 3) answerState3 = 2;
                    if (currentQuestion == 4) answerState4 = 2;
                    if (currentQuestion == 5) answerState5 = 2;
                }
                // Disabling all four buttons stops a second tap from scoring the same question
                // again or queueing another round; showRound enables them again for the next
                // question.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Redraws the icons at once, so the result is visible during the two-second wait.
                updateLifeIcons();

                // roundTimer runs this task on its own background thread, so runOnUiThread moves
                // the view work back to the UI thread. After 2000 ms the next question number is
                // shown; after question 5 the number becomes 6 and showRound ends the level. If
                // the game is paused by then, showRound only sets roundPending.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion++;
                                showRound();
                            }
                        });
                    }
                }, 2000);

                // Scheduled second but due first: at 1700 ms the texts slide out, 300 ms before
                // the 2000 ms task draws the next question and slides it in. Both tasks share
                // roundTimer's one thread, so this one runs ahead.
                roundTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseText.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps as button 1's handler for the value at answerOrder index 1; buttons 1, 3 and
        // 4 are the ones scanned for the right value when the pick is wrong.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answer == answers[answerOrder.get(1)]) {
                    playSound(correctSound);
                    resultText.setText(String.valueOf(answer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) answerState1 = 1;
                    if (currentQuestion == 2) answerState2 = 1;
                    if (currentQuestion == 3) answerState3 = 1;
                    if (currentQuestion == 4) answerState4 = 1;
                    if (currentQuestion == 5) answerState5 = 1;
                } else {
                    playSound(failSound);
                    // Set the background resource of the clicked button to indicate incorrect answer
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Find the correct answer button and set its background resource to indicate the correct answer
                    if (answer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentQuestion == 1) answerState1 = 2;
                    if (currentQuestion == 2) answerState2 = 2;
                    if (currentQuestion == 3) answerState3 = 2;
                    if (currentQuestion == 4) answerState4 = 2;
                    if (currentQuestion == 5) answerState5 = 2;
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
                                currentQuestion++;
                                showRound();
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
                                baseText.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps for the value at answerOrder index 2; on a wrong pick, buttons 1, 2 and 4 are
        // scanned for the right value.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answer == answers[answerOrder.get(2)]) {
                    playSound(correctSound);
                    resultText.setText(String.valueOf(answer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) answerState1 = 1;
                    if (currentQuestion == 2) answerState2 = 1;
                    if (currentQuestion == 3) answerState3 = 1;
                    if (currentQuestion == 4) answerState4 = 1;
                    if (currentQuestion == 5) answerState5 = 1;
                } else {
                    playSound(failSound);
                    // Set the background resource of the clicked button to indicate incorrect answer
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Find the correct answer button and set its background resource to indicate the correct answer
                    if (answer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;
                    if (currentQuestion == 1) answerState1 = 2;
                    if (currentQuestion == 2) answerState2 = 2;
                    if (currentQuestion == 3) answerState3 = 2;
                    if (currentQuestion == 4) answerState4 = 2;
                    if (currentQuestion == 5) answerState5 = 2;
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
                                currentQuestion++;
                                showRound();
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
                                baseText.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same steps for the value at answerOrder index 3; the scan on a wrong pick checks buttons
        // 1, 3 and 2, an order that does not matter since only one of them can match.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answer == answers[answerOrder.get(3)]) {
                    playSound(correctSound);
                    resultText.setText(String.valueOf(answer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) answerState1 = 1;
                    if (currentQuestion == 2) answerState2 = 1;
                    if (currentQuestion == 3) answerState3 = 1;
                    if (currentQuestion == 4) answerState4 = 1;
                    if (currentQuestion == 5) answerState5 = 1;
                } else {
                    playSound(failSound);
                    // Set the background resource of the clicked button to indicate incorrect answer
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Find the correct answer button and set its background resource to indicate the correct answer
                    if (answer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (answer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentQuestion == 1) answerState1 = 2;
                    if (currentQuestion == 2) answerState2 = 2;
                    if (currentQuestion == 3) answerState3 = 2;
                    if (currentQuestion == 4) answerState4 = 2;
                    if (currentQuestion == 5) answerState5 = 2;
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
                                currentQuestion++;
                                showRound();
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
                                baseText.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                equalSignText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Questions 1 to 5 reset the buttons and draw a new question. Question 6 (maxQuestions + 1)
     * ends the level. Any other value does nothing. While paused the round waits for the pause
     * button to resume it, and once the level has ended (pause button disabled) nothing is shown.
     */
    private void showRound() {
        // The round is held rather than dropped. currentQuestion has already been raised by the
        // task, so the resume branch only needs to call showRound again.
        if (paused == 1) {
            roundPending = true;
            return;
        }
        // Example: a round task due 2000 ms after the last answer, after the countdown has already
        // run out, finds the pause button disabled here and leaves the time-out screen as it is.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Question 1 has no earlier answer handler to start the slide-up, so it starts here;
        // generateQuestion then starts slide-down on the same views, which replaces it.
        if (currentQuestion == 1) {
            baseText.startAnimation(slideUpAnimation);
            exponentText.startAnimation(slideUpAnimation);
            resultText.startAnimation(slideUpAnimation);
            equalSignText.startAnimation(slideUpAnimation);
            // Each question starts with the question-mark string in resultText, enabled buttons
            // and their normal backgrounds, which undoes the correct and incorrect colours from
            // the last answer.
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
        // Questions 2 to 5 repeat the reset without the slide-up, which the answer handler already
        // ran at 1700 ms.
        if (currentQuestion == 2) {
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
        if (currentQuestion == 3) {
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
        if (currentQuestion == 4) {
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
        if (currentQuestion == 5) {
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
        // Reached after question 5's answer, either straight from the round task or from the
        // resume branch after a pause.
        if (currentQuestion == (maxQuestions + 1)) {
            checkLevelEnd();
        }
    }

    /**
     * State of the question on screen: 0 is unanswered, 1 is correct, 2 is incorrect.
     */
    private int currentAnswerState() {
        // The pause button's resume branch uses this: a question still at 0 gets its buttons back,
        // while an answered one keeps them disabled until its round task shows the next question.
        if (currentQuestion == 1) return answerState1;
        if (currentQuestion == 2) return answerState2;
        if (currentQuestion == 3) return answerState3;
        if (currentQuestion == 4) return answerState4;
        if (currentQuestion == 5) return answerState5;
        return 0;
    }

    /**
     * Shows the pause overlay with the time left. The caller has already cancelled gameTimer, so
     * remainingMillis holds the value from the last tick. Views are looked up and listeners set on
     * every call, so each pause rebinds them.
     */
    private void showPausedScreen() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // pausedLayout is first set here, and the resume branch hides it; resuming only happens
        // after a pause has run this method.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);
        pausedRemainingTimeText = findViewById(R.id.remainingTime);
        pausedRemainingTimeText.setTypeface(typeface);
        pausedRemainingTimeTitle = findViewById(R.id.remainingTime_Title);
        pausedRemainingTimeTitle.setTypeface(typeface);
        // Whole seconds split into minutes and seconds: 65432 ms gives 65 s, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String pausedRemainingTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        pausedRemainingTimeText.setText(pausedRemainingTime);

        exitButton = findViewById(R.id.exitBtn);
        // Closing the overlay does not resume the game: paused stays 1 and the timer stays stopped
        // until the pause button, now showing the play icon, is tapped.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pausedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pausedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                // finish ends this activity before the level activity opens, so the game is not
                // left underneath it.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        pausedReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pausedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                // Replay finishes this activity and starts a new one from the same Intent, so the
                // level restarts with fresh fields; only the static Random objects carry over.
                startActivity(getIntent());
            }
        });
        updateLifeIcons();
    }

    /**
     * Ends a level with two or fewer correct answers. Disabling pauseButton marks the level as
     * over for showRound and onBackPressed. Nothing is written to preferences on this path.
     */
    private void showFailedScreen() {
        playSound(gameOverSound);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        gameTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);
        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(typeface);
        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(typeface);
        failedCorrectScore.setText(String.valueOf(correctCount));

        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(typeface);
        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(typeface);
        failedIncorrectScore.setText(String.valueOf(incorrectCount));

        // gameTimer was cancelled above, so remainingMillis no longer changes and the used time
        // shown is final.
        updateUsedTime();

        failedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends a level with three or more correct answers: it shows the stars and counts, wires the
     * exit buttons and stores the results. The pause button is disabled first, so queued rounds
     * and the back key no longer act.
     */
    private void showCompletedScreen() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerImage.startAnimation(flowerRotateAnimation);

        gameTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);
        //Results_3_Stars
        completedStarResult1 = findViewById(R.id.GameCompleted_starResult1);
        completedStarResult2 = findViewById(R.id.GameCompleted_starResult2);
        completedStarResult3 = findViewById(R.id.GameCompleted_starResult3);
        // Stars by correct count: 3 lights the middle star only, 4 the left and middle stars, 5
        // all three; any other count leaves all three blank.
        if (correctCount == 3) {
            playSound(oneStarSound);
            completedStarResult1.setBackgroundResource(R.drawable.star_blank_left);
            completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSound);
            completedStarResult1.setBackgroundResource(R.drawable.star_completed_left);
            completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSound);
            completedStarResult1.setBackgroundResource(R.drawable.star_completed_left);
            completedStarResult2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStarResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            completedStarResult1.setBackgroundResource(R.drawable.star_blank_left);
            completedStarResult2.setBackgroundResource(R.drawable.star_blank_middle);
            completedStarResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        // Setup Fonts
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

        // Has to run before the preference writes below, because it sets usedTimeString, which is
        // saved as the used time.
        updateUsedTime();

        completedBackToCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        // Unlike the other exit buttons, this one opens level_selection_sqr instead of level.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(intent);
            }
        });
        // The time left outweighs the count: 42000 ms left with 4 correct gives 42004, so a
        // difference of a few milliseconds matters as much as the 0 to 5 correct answers.
        int totalScore = (int)remainingMillis + correctCount;

        // Stores three values under USER_PREF with the Sqr_Level2 keys: the correct count, the
        // total score and the used-time string. Each put uses its own editor and apply, which
        // writes in the background.
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        prefs.edit().putInt("Sqr_Level2", correctCount).apply();
        prefs.edit().putInt("Sqr_Level2_Total", totalScore).apply();
        prefs.edit().putString("Sqr_Level2_UsedTime", usedTimeString).apply();
    }

    /**
     * Picks the end screen for a finished level: 3 or more correct completes it, 2 or fewer fails
     * it. The two tests cover every int and cannot both hold, so exactly one screen appears. The
     * buttons first get their plain backgrounds back and stay disabled.
     */
    private void checkLevelEnd() {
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
     * Builds and starts a new CountDownTimer of remainingMillis with 10 ms ticks; it runs at the
     * start of the level and on every resume. gameTimer is overwritten, so the previous timer has
     * to be cancelled already, as the pause paths do.
     */
    private void startTimer() {
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Scales the 80000 ms start to 100: 40000 ms left gives 50, and each step is 800
                // ms.
                int progress = (int) (millisUntilFinished / 800);
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // Warning sound while 18, 14, 10, 6 or 2 whole seconds remain. With 10 ms ticks
                // the check matches on many ticks within that second, so lastWarningSecond starts
                // the sound only once per second.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                // Same rule for the last two warnings, sharing lastWarningSecond with the check
                // above. Seconds come from integer division, so 6 matches while 6000 to 6999 ms
                // remain.
                if (((minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                timerProgressBar.setProgress(progress);
            }
            // Runs only when the countdown reaches zero without being cancelled, so not while
            // paused and not after the failed or completed screen. Shows the time-out screen; the
            // answer states are left as they are, and nothing is saved.
            public void onFinish() {
                playSound(gameOverSound);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);
                // Setup Fonts
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);
                timeOutBackToCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutBackToCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });
                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });
                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Clears whatever value the last tick left on the bar.
                timerProgressBar.setProgress(0);
            }
        }.start();
    }
    /**
     * Time used is the fixed 80000 ms total minus the time left: 52300 ms left gives 27700 ms,
     * shown as 00:27. Both used-time views get the same string, whichever end screen is showing.
     */
    private void updateUsedTime() {
        long usedMillis = 80000 - remainingMillis;
        int minutes = (int) ((usedMillis / 1000) / 60);
        int seconds = (int) ((usedMillis / 1000) % 60);
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }
    /**
     * Redraws every question's icons from the five answerState fields, so it can run at any time
     * and gives the same picture for the same states; unanswered questions show the plain life
     * drawable.
     */
    private void updateLifeIcons() {
        if (answerState1 == 1) {
            lifeIconQ1A.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ1B.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ1C.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState1 == 2) {
            lifeIconQ1A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ1B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ1C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconQ1A.setBackgroundResource(R.drawable.life);
            lifeIconQ1B.setBackgroundResource(R.drawable.life);
            lifeIconQ1C.setBackgroundResource(R.drawable.life);
        }
        if (answerState2 == 1) {
            lifeIconQ2A.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ2B.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ2C.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState2 == 2) {
            lifeIconQ2A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ2B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ2C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconQ2A.setBackgroundResource(R.drawable.life);
            lifeIconQ2B.setBackgroundResource(R.drawable.life);
            lifeIconQ2C.setBackgroundResource(R.drawable.life);
        }
        if (answerState3 == 1) {
            lifeIconQ3A.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ3B.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ3C.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState3 == 2) {
            lifeIconQ3A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ3B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ3C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconQ3A.setBackgroundResource(R.drawable.life);
            lifeIconQ3B.setBackgroundResource(R.drawable.life);
            lifeIconQ3C.setBackgroundResource(R.drawable.life);
        }
        if (answerState4 == 1) {
            lifeIconQ4A.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ4B.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ4C.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState4 == 2) {
            lifeIconQ4A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ4B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ4C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconQ4A.setBackgroundResource(R.drawable.life);
            lifeIconQ4B.setBackgroundResource(R.drawable.life);
            lifeIconQ4C.setBackgroundResource(R.drawable.life);
        }
        if (answerState5 == 1) {
            lifeIconQ5A.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ5B.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ5C.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState5 == 2) {
            lifeIconQ5A.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ5B.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ5C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconQ5A.setBackgroundResource(R.drawable.life);
            lifeIconQ5B.setBackgroundResource(R.drawable.life);
            lifeIconQ5C.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode; onCreate, onResume and focus
     * gain call it again because the system can bring the bars back.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * Plays one sound at a time: the previous player is reset and released before a new one is
     * made for the given key, so a new sound cuts off one still playing.
     */
    protected final void playSound(String sound) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // sound is matched against the sound fields with equals, so those strings only need
        // to differ from each other.
        if (sound.equals(clickSound)) mediaPlayer = MediaPlayer.create(this, R.raw.click);
        else if (sound.equals(failSound)) mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        else if (sound.equals(correctSound)) mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        else if (sound.equals(winSound)) mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        else if (sound.equals(oneStarSound)) mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        else if (sound.equals(timeUpSound)) mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        else if (sound.equals(gameOverSound)) mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        // MediaPlayer.create returns null when the resource cannot be prepared, so start is only
        // called on a player that was created.
        if (mediaPlayer != null) {mediaPlayer.start();}
    }
    /**
     * Back acts as pause instead of closing the game, and does nothing once the level has ended
     * (pause button disabled).
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Same steps as the pause branch of the pause button. Unlike that button, pressing back
        // while already paused shows the overlay again instead of resuming.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPausedScreen();
        paused = 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified on VERSION_CODES.O and set to sensor portrait on every
        // other level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);}
        else {setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);}
        setContentView(R.layout.sqr_1);
        hideSystemUi();

        typeface = ResourcesCompat.getFont(this.getBaseContext(), R.font.game_font);
        // Initialize the life icons and other UI elements
        lifeIconQ1A = findViewById(R.id.life_1);
        lifeIconQ2A = findViewById(R.id.life_2);
        lifeIconQ3A = findViewById(R.id.life_3);
        lifeIconQ4A = findViewById(R.id.life_4);
        lifeIconQ5A = findViewById(R.id.life_5);

        lifeIconQ1B = findViewById(R.id.life1);
        lifeIconQ2B = findViewById(R.id.life2);
        lifeIconQ3B = findViewById(R.id.life3);
        lifeIconQ4B = findViewById(R.id.life4);
        lifeIconQ5B = findViewById(R.id.life5);

        lifeIconQ1C = findViewById(R.id.life01);
        lifeIconQ2C = findViewById(R.id.life02);
        lifeIconQ3C = findViewById(R.id.life03);
        lifeIconQ4C = findViewById(R.id.life04);
        lifeIconQ5C = findViewById(R.id.life05);

        timerProgressBar = findViewById(R.id.progressbar);
        // The countdown starts before the pause button and answer views are looked up.
        // CountDownTimer delivers its callbacks through the main thread's message queue, so they
        // run after onCreate returns and find these fields set.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSound);
                // paused 1 means the timer is stopped and the overlay is showing. This branch
                // restarts the countdown from remainingMillis, then shows the round that came due
                // while paused, or re-enables the answers if this question is not answered yet.
                if (paused == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    paused = 0;
                    if (roundPending) {
                        roundPending = false;
                        showRound();
                    } else if (currentAnswerState() == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    // Pausing stops the timer, keeping remainingMillis from the last tick, and
                    // shows the overlay. Round tasks already queued on roundTimer still fire, and
                    // showRound holds them back.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    showPausedScreen();
                    paused = 1;
                }
            }
        });

        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        //Slide Animation
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        //GameOperationCalType
        baseText = findViewById(R.id.GameOperation_1);
        baseText.setTypeface(typeface);
        exponentText = findViewById(R.id.GameOperation_2);
        exponentText.setTypeface(typeface);
        resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);
        equalSignText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignText.setTypeface(typeface);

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

        // showRound runs last, once every view and animation that it and generateQuestion use has
        // been found.
        currentQuestion = 1;
        showRound();
    }
    @Override
    public void onDestroy() {
        // Stops both timers so no tick or queued round reaches the views after destruction;
        // Timer.cancel drops the pending round tasks, and a replay creates a new activity with its
        // own timer.
        gameTimer.cancel();
        roundTimer.cancel();
        // Frees the one player playSound keeps alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Full screen is set again whenever the activity comes back to the foreground.
        hideSystemUi();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On regaining focus, full screen and translucent navigation flags are added and the
        // immersive flags are set again; the second setSystemUiVisibility call replaces the flags
        // hideSystemUi has just set.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
