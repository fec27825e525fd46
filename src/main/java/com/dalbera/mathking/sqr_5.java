/*
 * Runs one five-question round in which each question shows a base and a power of it, and the
 * player picks the exponent from four buttons within an 80-second countdown. onCreate binds the
 * views, starts the countdown and shows level 1. generateQuestion builds each question and
 * installs the answer listeners, which record the result in resultRow1 to resultRow5, lock the
 * buttons and, through answerTimer, raise currentLevel 2 seconds later and call showLevelQuestion.
 * After the fifth answer, finishLevel opens the completed overlay (stars and saved scores) when at
 * least 3 answers were right, and the failed overlay otherwise; if the countdown runs out first,
 * the time-out overlay opens instead. Pausing, by the pause button or Back, cancels the countdown
 * but keeps remainingMillis so the next start resumes from it, and a disabled pause button tells
 * showLevelQuestion and onBackPressed that the round is over.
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

/**
 * All game state lives in instance fields that the UI thread reads and writes; tasks on
 * answerTimer switch back with runOnUiThread before touching views or fields.
 */
public class sqr_5 extends AppCompatActivity {

    private static Random randomUnused = new Random();

    /**
     * Picks the exponent for each question; being static, one generator serves every instance of
     * this activity.
     */
    private static Random answerRandom = new Random();

    /**
     * The power used in the current question; answer always equals it, because the player must
     * find the exponent.
     */
    int exponent;
    int answer;
    /**
     * The three wrong choices placed around answer so that all four candidates differ: for answer
     * 1 they are 2, 3 and 4, otherwise answer - 1, answer + 1 and answer + 2.
     */
    int decoyOne;
    int decoyTwo;
    int decoyThree;

    ImageView flowerView;
    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    /**
     * Three sets of five result icons, one icon per level in each set; updateLifeIcons paints all
     * three sets together from resultRow1 to resultRow5.
     */
    ImageView life1A;
    ImageView life2A;
    ImageView life3A;
    ImageView life4A;
    ImageView life5A;

    ImageView life1B;
    ImageView life2B;
    ImageView life3B;
    ImageView life4B;
    ImageView life5B;


    ImageView life1C;
    ImageView life2C;
    ImageView life3C;
    ImageView life4C;
    ImageView life5C;

    /**
     * Toggles pause and resume. It is disabled once the round ends, and showLevelQuestion and
     * onBackPressed read that as the end signal.
     */
    ImageButton pauseButton;

    TextView remainingTimeText;

    ImageButton backToCategoryPauseButton;
    ImageButton replayPauseButton;

    ImageButton categoryCompletedButton;
    ImageButton replayCompletedButton;
    ImageButton nextLevelButton;


    /**
     * The overlays are looked up only when their state is reached: the paused one in pauseGame,
     * the time-out one in onFinish, and the failed and completed ones in their show methods.
     */
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout gameFailedLayout;
    LinearLayout gameCompletedLayout;
    ImageButton exitButton;

    /**
     * Replaced by each startTimer call; pausing cancels it and resuming builds a new one from
     * remainingMillis.
     */
    private CountDownTimer countDownTimer;

    TextView remainingTimeTitle;

    TextView timeOutTitle;

    TextView correctTitle;
    TextView correctScore;
    TextView incorrectTitle;
    TextView incorrectScore;
    /**
     * The used-time label on the failed overlay; updateUsedTime writes the same text here and to
     * completedUsedTimeText.
     */
    TextView usedTimeText;

    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;

    ImageView star1;
    ImageView star2;
    ImageView star3;

    /**
     * Filled by the countdown with one step per 800 ms left, so it drains as time passes.
     */
    ProgressBar progressBar;

    /**
     * The mm:ss text from updateUsedTime; showGameCompleted saves it to preferences, so it must be
     * computed before the save.
     */
    String usedTimeValue;

    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;

    ImageButton gameFailedCategoryButton;
    ImageButton gameFailedReplayButton;

    SharedPreferences prefs;

    Typeface typeface;

    TextView levelCountText;
    TextView levelCountTotalText;

    /**
     * Level of the question on screen, 1 to 5. The answer delay raises it, and 6 means all five
     * answers are in.
     */
    int currentLevel;

    TextView operationOneText;
    TextView operationTwoText;
    TextView operationEqualText;
    TextView operationThreeText;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;



    /**
     * The base shown on the left of the equation for the current question.
     */
    int questionBase;
    /**
     * Each answered level adds one to exactly one of these two counters, because the buttons lock
     * after the first click.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalLevels = 5;
    /**
     * Starts at 80000 (80 s) and is overwritten on every tick, so a pause keeps the time left and
     * a later startTimer resumes from it. The pause overlay, updateUsedTime and the saved score
     * all read it.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while paused and 0 otherwise; the pause button reads it to choose between pausing and
     * resuming.
     */
    private int isPaused = 0;
    /**
     * This is set when the next question came due while paused; the pause button shows it on
     * resume.
     */
    private boolean questionPending = false;
    /**
     * This is the last warning second the time-up sound was started for, or -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * This runs the answer delays of every level on one thread and is cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    /**
     * Outcome per level for levels 1 to 5: 0 unanswered, 1 correct, 2 wrong. The answer listeners
     * set these, and updateLifeIcons and currentResultRow read them.
     */
    int resultRow1 = 0;
    int resultRow2 = 0;
    int resultRow3 = 0;
    int resultRow4 = 0;
    int resultRow5 = 0;

    /**
     * The one player in use. playSound releases it before creating the next, and onDestroy
     * releases the last.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Sound codes passed to playSound, which matches them with equals to choose a raw resource; if
     * two codes were equal, both would match and the later resource would win.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";

    String gameOverSound = "Game Over!";


    /**
     * Picks a new base and exponent, shows the base and its power with the exponent hidden,
     * shuffles the exponent and its decoys onto the four buttons, and replaces each button's click
     * listener with one bound to this question's candidates. For base 3 and exponent 4 the screen
     * shows 3 and 81, and the buttons hold 4, 3, 5 and 6 in random order.
     */
    private void generateQuestion() {


        // Generate a random base and exponent
        int baseIndex = new Random().nextInt(9); // index 0 to 8
        // The index maps straight to the bases 2 to 10, so index 4 gives base 6.
        int[] baseSequence = {2,3,4,5,6,7,8,9,10};
        int generatedBase = baseSequence[baseIndex];

        // nextInt(4) yields 0 to 3, so the exponent runs from 1 to 4.
        int randomExponent = answerRandom.nextInt(4) + 1;



        exponent = randomExponent;



        // Calculate the question (e.g., 2^3)
        int question = (int) Math.pow(generatedBase, exponent);

        questionBase = generatedBase;

        // Set the exponent and answer
        answer = exponent;

        if (answer == 0) {
            decoyOne = 1;
            decoyTwo = 2;
            decoyThree = 3;

        } else if (answer == 1) {
            // For answer 1 all decoys lie above it, giving the candidates 1, 2, 3 and 4.
            decoyOne = 2;
            decoyTwo = 3;
            decoyThree = 4;

        } else {
            // For answers 2 to 4, one decoy lies below and two above; for example, answer 2 gives
            // 1, 3 and 4, and answer 4 gives 3, 5 and 6.
            decoyOne = answer -1;
            decoyTwo = answer +1;
            decoyThree = answer +2;
        }




        // Only the base and the power are shown. The exponent slot keeps the question mark set by
        // showLevelQuestion until a correct answer fills it.
        operationOneText.setText(String.valueOf(questionBase)); // Base
        operationThreeText.setText(String.valueOf(question)); // Power result

        // Shows which of the five levels is being played.
        levelCountText.setText(String.valueOf(currentLevel));

        // Candidate answers: the exponent and three nearby decoys
        int[] answers = {answer, decoyOne, decoyTwo, decoyThree};


        // Builds order, a random permutation of indexes 0 to 3, by drawing indexes and keeping
        // only unseen ones until four are kept; draws 2, 2, 0, 3, 2, 1 give [2, 0, 3, 1]. The
        // answer sits at index 0 and every decoy differs from it, so answerSet turns true exactly
        // when index 0 is kept.
        ArrayList<Integer> order = new ArrayList();
        Random rng = new Random();
        boolean answerSet = false;
        while (order.size() <=3) {
            int rand = rng.nextInt(4);
            if (!order.contains(rand))  {
                if(answers[rand] == answer)  {
                    if (!answerSet) {
                        order.add(rand);
                        answerSet = true;
                    }
                } else
                    order.add(rand);
            }
        }
        if (!answerSet) {
            //replace a random item with the answer
            order.set(rng.nextInt(order.size()), 0);
        }


        // Button n shows answers[order.get(n - 1)]. The listeners below index the same way, so
        // each button checks the value it displays.
        answerButton1.setText(String.valueOf(answers[order.get(0)]));
        answerButton2.setText(String.valueOf(answers[order.get(1)]));
        answerButton3.setText(String.valueOf(answers[order.get(2)]));
        answerButton4.setText(String.valueOf(answers[order.get(3)]));

        // Slides the equation in with the new numbers; the same animation object is shared by all
        // four views.
        operationOneText.startAnimation(slideDownAnimation);
        operationTwoText.startAnimation(slideDownAnimation);
        operationThreeText.startAnimation(slideDownAnimation);
        operationEqualText.startAnimation(slideDownAnimation);

        // Set up the buttons' listeners
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the exponent with the value this button shows.
                if (answer == answers[order.get(0)]) {
                    // The correct sound stops any sound still playing, since playSound releases
                    // the previous player.
                    playSound(correctSound);
                    // Replaces the question mark with the exponent, completing the equation on
                    // screen.
                    operationTwoText.setText(String.valueOf(answer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    // Stores a correct result in the current level's row, which updateLifeIcons
                    // and a later resume read.
                    if (currentLevel == 1) {
                        resultRow1 = 1;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 1;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 1;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 1;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 1;
                    }



                } else {
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The other three buttons' texts are parsed back to ints to find the one
                    // showing the answer. Exactly one of them matches, because the four candidates
                    // differ.
                    int answerOne = answer;

                    int answerTwo = Integer.parseInt(answerButton2.getText().toString());
                    if (answerOne == answerTwo) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerThree = Integer.parseInt(answerButton3.getText().toString());
                    if (answerOne == answerThree) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerFour = Integer.parseInt(answerButton4.getText().toString());
                    if (answerOne == answerFour) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Counts a wrong answer; together with correctCount this decides pass or fail
                    // in finishLevel.
                    incorrectCount++;

                    // Stores a wrong result in the current level's row so its icons turn to the
                    // incorrect image.
                    if (currentLevel == 1) {
                        resultRow1 = 2;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 2;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 2;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 2;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 2;
                    }


                }

                // Locking all four buttons makes each level take one answer. They are enabled
                // again only by showLevelQuestion, or by a resume while the level is still
                // unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Repaints the icons so the new result shows at once.
                updateLifeIcons();


                // Runs on the answerTimer thread, so the level change moves to the UI thread. If
                // the game is paused by then, showLevelQuestion only sets questionPending; if the
                // round has ended, it returns. currentLevel rises either way, and 6 leads to
                // finishLevel.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                currentLevel++;
                                showLevelQuestion();
                            }
                        });
                    }
                }, 2000);



                // 300 ms before the next question, the equation slides out; generateQuestion then
                // slides it back in with the new numbers.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {


                                operationOneText.startAnimation(slideUpAnimation);
                                operationTwoText.startAnimation(slideUpAnimation);
                                operationThreeText.startAnimation(slideUpAnimation);
                                operationEqualText.startAnimation(slideUpAnimation);



                            }
                        });
                    }
                }, 1700);


            }
        });

        // Same steps as the first listener, for the second button and its candidate
        // answers[order.get(1)].
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True only when the second button shows the exponent.
                if (answer == answers[order.get(1)]) {
                    playSound(correctSound);
                    operationTwoText.setText(String.valueOf(answer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (currentLevel == 1) {
                        resultRow1 = 1;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 1;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 1;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 1;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 1;
                    }

                } else {
                    // Wrong on the second button, so buttons 1, 3 and 4 are checked for the
                    // answer.
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    int answerOne = answer;

                    int answerTwo = Integer.parseInt(answerButton1.getText().toString());
                    if (answerOne == answerTwo) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerThree = Integer.parseInt(answerButton3.getText().toString());
                    if (answerOne == answerThree) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerFour = Integer.parseInt(answerButton4.getText().toString());
                    if (answerOne == answerFour) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (currentLevel == 1) {
                        resultRow1 = 2;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 2;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 2;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 2;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 2;
                    }

                }

                // Locks the level after this one answer, as in the first listener.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // The same two delays as the first listener: next level at 2000 ms, slide-out at
                // 1700 ms.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                currentLevel++;
                                showLevelQuestion();
                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                operationOneText.startAnimation(slideUpAnimation);
                                operationTwoText.startAnimation(slideUpAnimation);
                                operationThreeText.startAnimation(slideUpAnimation);
                                operationEqualText.startAnimation(slideUpAnimation);





                            }
                        });
                    }
                }, 1700);


            }
        });

        // Same steps as the first listener, for the third button and its candidate
        // answers[order.get(2)].
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True only when the third button shows the exponent.
                if (answer == answers[order.get(2)]) {
                    playSound(correctSound);
                    operationTwoText.setText(String.valueOf(answer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (currentLevel == 1) {
                        resultRow1 = 1;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 1;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 1;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 1;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 1;
                    }



                } else {
                    // Wrong on the third button, so buttons 1, 2 and 4 are checked for the answer.
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    int answerOne = answer;

                    int answerTwo = Integer.parseInt(answerButton1.getText().toString());
                    if (answerOne == answerTwo) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerThree = Integer.parseInt(answerButton2.getText().toString());
                    if (answerOne == answerThree) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerFour = Integer.parseInt(answerButton4.getText().toString());
                    if (answerOne == answerFour) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;

                    if (currentLevel == 1) {
                        resultRow1 = 2;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 2;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 2;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 2;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 2;
                    }

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Raises the level and shows it after 2 seconds, deferring to resume if paused.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                currentLevel++;
                                showLevelQuestion();
                            }
                        });
                    }
                }, 2000);



                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                operationOneText.startAnimation(slideUpAnimation);
                                operationTwoText.startAnimation(slideUpAnimation);
                                operationThreeText.startAnimation(slideUpAnimation);
                                operationEqualText.startAnimation(slideUpAnimation);



                            }
                        });
                    }
                }, 1700);


            }
        });

        // Same steps as the first listener, for the fourth button and its candidate
        // answers[order.get(3)].
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True only when the fourth button shows the exponent.
                if (answer == answers[order.get(3)]) {
                    playSound(correctSound);
                    operationTwoText.setText(String.valueOf(answer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (currentLevel == 1) {
                        resultRow1 = 1;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 1;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 1;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 1;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 1;
                    }


                } else {
                    // Wrong on the fourth button, so buttons 1, 3 and 2 are checked for the
                    // answer.
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    int answerOne = answer;
                    int answerTwo = Integer.parseInt(answerButton1.getText().toString());
                    if (answerOne == answerTwo) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerThree = Integer.parseInt(answerButton3.getText().toString());
                    if (answerOne == answerThree) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    int answerFour = Integer.parseInt(answerButton2.getText().toString());
                    if (answerOne == answerFour) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if (currentLevel == 1) {
                        resultRow1 = 2;
                    }
                    if (currentLevel == 2) {
                        resultRow2 = 2;
                    }
                    if (currentLevel == 3) {
                        resultRow3 = 2;
                    }

                    if (currentLevel == 4) {
                        resultRow4 = 2;
                    }
                    if (currentLevel == 5) {
                        resultRow5 = 2;
                    }


                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // As in the other listeners, currentLevel changes only on the UI thread.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                currentLevel++;
                                showLevelQuestion();
                            }
                        });
                    }
                }, 2000);


                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                operationOneText.startAnimation(slideUpAnimation);
                                operationTwoText.startAnimation(slideUpAnimation);
                                operationThreeText.startAnimation(slideUpAnimation);
                                operationEqualText.startAnimation(slideUpAnimation);


                            }
                        });
                    }
                }, 1700);


            }
        });
    }

    /**
     * Re-enables and resets the buttons and shows a new question for levels 1 to 5. Level 6 ends
     * the level, and any other value does nothing. While paused the question waits for the pause
     * button to resume it, and once the round has ended (pause button disabled) nothing is shown.
     */
    private void showLevelQuestion() {

        // The answer delay has already raised the level, so questionPending lets the resume show
        // exactly that level.
        if (isPaused == 1) {
            questionPending = true;
            return;
        }
        // A disabled pause button means the time-out, failed or completed overlay is up. Any
        // answer delay still queued ends here, so no question appears under the overlay.
        if (!pauseButton.isEnabled()) {
            return;
        }

        // Level 1 follows no earlier answer, so its slide-out is started here rather than by a
        // 1700 ms delay; generateQuestion then starts the slide-in.
        if (currentLevel == 1) {
            operationOneText.startAnimation(slideUpAnimation);
            operationTwoText.startAnimation(slideUpAnimation);
            operationThreeText.startAnimation(slideUpAnimation);
            operationEqualText.startAnimation(slideUpAnimation);


            // The question mark hides the exponent until a correct answer replaces it.
            operationTwoText.setText(getString(R.string.OperationString_Symbole_QuestionMark));



            // Reopens the buttons that the previous answer, or a pause, locked.
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);


            // Clears the correct and incorrect backgrounds left by the previous answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        // Levels 2 to 5 repeat the level 1 steps, except the slide-out, which their 1700 ms delay
        // has already run.
        if (currentLevel == 2) {


            operationTwoText.setText(getString(R.string.OperationString_Symbole_QuestionMark));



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

        if (currentLevel == 3) {


            operationTwoText.setText(getString(R.string.OperationString_Symbole_QuestionMark));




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

        if (currentLevel == 4) {


            operationTwoText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        if (currentLevel == 5) {


            operationTwoText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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


        // Reached after the fifth answer's delay; finishLevel picks the completed or failed
        // overlay.
        if (currentLevel == 6) {

            finishLevel();

        }

    }




    /**
     * Returns the current level's result: 0 while unanswered, 1 when correct and 2 when wrong.
     */
    private int currentResultRow() {
        int[] resultRows = {resultRow1, resultRow2, resultRow3, resultRow4, resultRow5};
        // For example, level 3 reads resultRow3. Levels outside 1 to 5 report 0.
        return (currentLevel >= 1 && currentLevel <= 5) ? resultRows[currentLevel - 1] : 0;
    }

    /**
     * Locks the answer buttons, shows the paused overlay with the time left, and wires its exit,
     * category and replay buttons. Both callers cancel the countdown first and set isPaused
     * afterward, so remainingMillis holds the last tick when it is formatted here.
     */
    private void pauseGame() {


        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);


        // The overlay and its buttons are looked up again on every pause, and their listeners are
        // replaced each time.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // For example, 65432 ms left gives 65 s, shown as 01:05.
        int minutes = (int) (remainingMillis/1000) / 60;
        int seconds = (int) (remainingMillis/1000) % 60;

        String remainingTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeText.setText(remainingTime);

        // Exit only hides the overlay. The countdown stays cancelled and isPaused stays 1, so the
        // next press of the pause button resumes the game, as the toast asks.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                pausedLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }
        });

        backToCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // Leaves the round for the level activity; nothing about this round is saved.
        backToCategoryPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                countDownTimer.cancel();

                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        // Replay finishes this activity and starts it again with its own intent, so the new
        // instance begins at level 1 with 80 seconds.
        replayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        replayPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                countDownTimer.cancel();

                finish();
                startActivity(getIntent());

            }
        });

        // Repaints the result icons to show every level answered so far.
        updateLifeIcons();
    }

    /**
     * Ends the round as failed. Disabling the pause button marks the round over, the countdown
     * stops, and the failed overlay shows both counts and the used time. Nothing is saved to
     * preferences on this path.
     */
    private void showGameFailed() {


        playSound(gameOverSound);



        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);



        // Stopping the countdown freezes remainingMillis, which updateUsedTime reads next.
        countDownTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);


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

        updateUsedTime();

        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        // The overlay buttons leave for the level activity or restart this activity; both finish
        // this instance first.
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                finish();
                startActivity(getIntent());

            }
        });





    }

    /**
     * Ends the round as passed: it locks the game, shows 0 to 3 stars from correctCount, shows the
     * counts and used time, and saves this level's results to preferences.
     */
    private void showGameCompleted() {




        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);


        // The rotating flower plays behind the completed overlay.
        flowerView.startAnimation(flowerAnimation);


        countDownTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        star1 = findViewById(R.id.GameCompleted_starResult1);
        star2 = findViewById(R.id.GameCompleted_starResult2);
        star3 = findViewById(R.id.GameCompleted_starResult3);

        // 5 correct fills all three stars, 4 fills the left and middle ones, and 3 fills only the
        // middle one with a different sound.
        if (correctCount == 5) {

            playSound(winSound);

            star1.setBackgroundResource(R.drawable.star_completed_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else if (correctCount == 4) {

            playSound(winSound);

            star1.setBackgroundResource(R.drawable.star_completed_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else if (correctCount == 3) {

            playSound(oneStarSound);

            star1.setBackgroundResource(R.drawable.star_blank_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else {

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

        // Must run before the preference writes below, which store usedTimeValue.
        updateUsedTime();

        categoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryCompletedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);

            }
        });

        replayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayCompletedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                finish();
                startActivity(getIntent());

            }
        });

        // Next opens the level selection activity instead of the level activity.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);

                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(intent);


            }
        });


        // The score is milliseconds left plus the correct count, so time dominates: 42350 ms left
        // with 4 correct gives 42354.
        int scoreTotal = (int) remainingMillis + correctCount;

        // Three separate apply calls store the correct count, the score and the used time under
        // this level's keys; a later completion of the level overwrites all three.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);

        prefs.edit().putInt("Sqr_Level5", correctCount).apply();
        prefs.edit().putInt("Sqr_Level5_Total", scoreTotal).apply();
        prefs.edit().putString("Sqr_Level5_UsedTime", usedTimeValue).apply();


    }

    // Shows the completed screen with 3 or more correct answers, otherwise the failed screen
    private void finishLevel() {

        // The two conditions cover every count, so exactly one overlay opens.
        if (correctCount >= 3) {

            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            // Resets the backgrounds so the last answer's marking does not stay visible under the
            // overlay.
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

    // Timer setup
    private void startTimer() {

        // Builds and starts a countdown from remainingMillis, not from 80000, so a resume
        // continues where the pause stopped. It ticks every 10 ms.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {
            public void onTick(long millisUntilFinished) {

                // Saving every tick is what lets the pause overlay, the used time and the score
                // read the time left.
                remainingMillis = millisUntilFinished;

                // 80000 ms gives 100 and 40000 ms gives 50: one step per 800 ms.
                int progressBarTime = (int) (millisUntilFinished / 800); // Progress bar time

                // For example, 18640 ms gives 0 minutes and 18 seconds, which sets off the first
                // warning.
                int minutes = (int) (remainingMillis/1000) / 60;
                int seconds = (int) (remainingMillis/1000) % 60;

                // The warning sound is tied to the remaining whole seconds reading 18, 14, 10, 6
                // and 2. Ticks come every 10 ms, so lastWarningSecond starts it only once in each
                // such second.
                if (minutes == 0 && seconds == 18 && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                if (minutes == 0 && seconds == 14 && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                if (minutes == 0 && seconds == 10 && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                if (minutes == 0 && seconds == 6 && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                if (minutes == 0 && seconds == 2 && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }





                progressBar.setProgress(progressBarTime);
            }

            // Runs only when the countdown reaches zero unpaused and not finished. Disabling the
            // pause button makes any queued answer delay stop in showLevelQuestion, and the
            // time-out overlay opens. No counts or score are shown or saved here.
            public void onFinish() {

                playSound(gameOverSound);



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
                // Leaves for the level activity; replay below restarts this activity from level 1.
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        playSound(clickSound);

                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);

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
                // The icons keep showing the levels answered before time ran out.
                updateLifeIcons();

                pauseButton.setEnabled(false);



                //Reset progress bar
                progressBar.setProgress(0);


            }
        }.start();
    }

    /**
     * Formats the elapsed time as mm:ss into usedTimeValue and both used-time labels, whichever
     * overlay is about to show.
     */
    private void updateUsedTime() {

        // For example, 52400 ms left gives 27600 ms used, shown as 00:27.
        long timeUsed = 80000 - remainingMillis;

        int seconds = (int) (timeUsed/1000) % 60;
        int minutes = (int) (timeUsed/1000) / 60;

        usedTimeValue = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeValue);
        completedUsedTimeText.setText(usedTimeValue);
    }

    /**
     * Paints each level's icon in all three sets from its result row, with the default icon for
     * unanswered levels, so calling it again after any change is enough.
     */
    private void updateLifeIcons() {

        if (resultRow1 == 1) {
            life1A.setBackgroundResource(R.drawable.life_correct);
            life1B.setBackgroundResource(R.drawable.life_correct);
            life1C.setBackgroundResource(R.drawable.life_correct);

        } else if (resultRow1 == 2) {
            life1A.setBackgroundResource(R.drawable.life_incorrect);
            life1B.setBackgroundResource(R.drawable.life_incorrect);
            life1C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life1A.setBackgroundResource(R.drawable.life);
            life1B.setBackgroundResource(R.drawable.life);
            life1C.setBackgroundResource(R.drawable.life);
        }


        if (resultRow2 == 1) {
            life2A.setBackgroundResource(R.drawable.life_correct);
            life2B.setBackgroundResource(R.drawable.life_correct);
            life2C.setBackgroundResource(R.drawable.life_correct);
        } else if (resultRow2 == 2) {
            life2A.setBackgroundResource(R.drawable.life_incorrect);
            life2B.setBackgroundResource(R.drawable.life_incorrect);
            life2C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life2A.setBackgroundResource(R.drawable.life);
            life2B.setBackgroundResource(R.drawable.life);
            life2C.setBackgroundResource(R.drawable.life);
        }

        if (resultRow3 == 1) {
            life3A.setBackgroundResource(R.drawable.life_correct);
            life3B.setBackgroundResource(R.drawable.life_correct);
            life3C.setBackgroundResource(R.drawable.life_correct);
        } else if (resultRow3 == 2) {
            life3A.setBackgroundResource(R.drawable.life_incorrect);
            life3B.setBackgroundResource(R.drawable.life_incorrect);
            life3C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life3A.setBackgroundResource(R.drawable.life);
            life3B.setBackgroundResource(R.drawable.life);
            life3C.setBackgroundResource(R.drawable.life);
        }

        if (resultRow4 == 1) {
            life4A.setBackgroundResource(R.drawable.life_correct);
            life4B.setBackgroundResource(R.drawable.life_correct);
            life4C.setBackgroundResource(R.drawable.life_correct);
        } else if (resultRow4 == 2) {
            life4A.setBackgroundResource(R.drawable.life_incorrect);
            life4B.setBackgroundResource(R.drawable.life_incorrect);
            life4C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life4A.setBackgroundResource(R.drawable.life);
            life4B.setBackgroundResource(R.drawable.life);
            life4C.setBackgroundResource(R.drawable.life);
        }

        if (resultRow5 == 1) {
            life5A.setBackgroundResource(R.drawable.life_correct);
            life5B.setBackgroundResource(R.drawable.life_correct);
            life5C.setBackgroundResource(R.drawable.life_correct);
        } else if (resultRow5 == 2) {
            life5A.setBackgroundResource(R.drawable.life_incorrect);
            life5B.setBackgroundResource(R.drawable.life_incorrect);
            life5C.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life5A.setBackgroundResource(R.drawable.life);
            life5B.setBackgroundResource(R.drawable.life);
            life5C.setBackgroundResource(R.drawable.life);
        }


    }



    /************************************/
    /* Screen & system Ui visibility   */
    /************************************/

    // Hiding the system UI
    private void hideSystemUi() {
        // IMMERSIVE_STICKY keeps the status and navigation bars hidden and lets them reappear only
        // briefly after a swipe from the screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }



    /************************************/
    /*   Click sound play setting      */
    /************************************/


    protected final void playSound(String soundCode) {

        //Stop the pervious sound
        if (mediaPlayer != null) {
            // Releasing the previous player first means a new sound cuts off the last one, and
            // only one player is held at a time.
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        //Get a MediaPlayer ready
        if (soundCode.equals(clickSound)) {
            // Each known code maps to exactly one raw resource.
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        }
        if (soundCode.equals(failSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        }
        if (soundCode.equals(correctSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        }
        if (soundCode.equals(winSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        }
        if (soundCode.equals(oneStarSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        }
        if (soundCode.equals(gameOverSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        if (soundCode.equals(timeUpSound)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        }


        // MediaPlayer.create returns null when it cannot prepare the resource; start is skipped in
        // that case.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /************************************/
    /*   Main life cycle of the Game    */
    /************************************/

    @Override
    public void onBackPressed() {


        // Back pauses the game instead of leaving it. isPaused is set so that the next press of
        // the pause button resumes. Once the round has ended the pause button is disabled, and
        // Back does nothing.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Same steps as the pause branch of the pause button. Pressing Back while already paused
        // runs them again, showing the paused overlay and keeping isPaused at 1.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        pauseGame();
        isPaused = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On API level 26 exactly, the orientation is left unspecified; every other level gets
        // portrait, following the sensor between normal and reverse portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        }

        // The layout must be set before any findViewById below.
        setContentView(R.layout.sqr_5);

        hideSystemUi(); // Hides the system UI on creation


        // One typeface is shared by every text view the activity styles.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Assign views
        life1A = findViewById(R.id.life_1);
        life2A = findViewById(R.id.life_2);
        life3A = findViewById(R.id.life_3);
        life4A = findViewById(R.id.life_4);
        life5A = findViewById(R.id.life_5);

        life1B = findViewById(R.id.life1);
        life2B = findViewById(R.id.life2);
        life3B = findViewById(R.id.life3);
        life4B = findViewById(R.id.life4);
        life5B = findViewById(R.id.life5);

        life1C = findViewById(R.id.life01);
        life2C = findViewById(R.id.life02);
        life3C = findViewById(R.id.life03);
        life4C = findViewById(R.id.life04);
        life5C = findViewById(R.id.life05);

        // The progress bar is bound before the countdown starts, because every tick sets it.
        progressBar = findViewById(R.id.progressbar);

        // Starts the countdown from remainingMillis, which is 80000 in a new instance.
        startTimer();


        pauseButton= findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playSound(clickSound);


                // pausedLayout is set here, because the only ways isPaused becomes 1 both run
                // pauseGame, which assigns it.
                if(isPaused == 1)
                {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // A new countdown starts from the saved remainingMillis.
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);

                    isPaused =  0;

                    // A question that came due while paused is shown now; otherwise the answer
                    // buttons come back only while the current level is unanswered.
                    if (questionPending) {
                        questionPending = false;
                        showLevelQuestion();
                    } else if (currentResultRow() == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                }
                else

                {
                    // Cancelling before pauseGame keeps remainingMillis at the last tick for the
                    // overlay's time display.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    pauseGame();

                    isPaused =  1;
                }
            }
        });

        // Both used-time labels are bound here because updateUsedTime writes to both, whichever
        // overlay is open.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);

        // Define flower and slide animations
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        // The same slide animation objects are started on all four equation views, in both
        // generateQuestion and the answer delays.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);


        operationOneText = findViewById(R.id.GameOperation_1);
        operationOneText.setTypeface(typeface);

        operationTwoText = findViewById(R.id.GameOperation_2);
        operationTwoText.setTypeface(typeface);

        operationThreeText = findViewById(R.id.GameOperation_3);
        operationThreeText.setTypeface(typeface);

        operationEqualText = findViewById(R.id.GameOperation_symbole_Equal);
        operationEqualText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // Each answer button gets the game font and a black shadow so its number stands out on the
        // colored backgrounds.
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


        // Level 1 is set last, after every view that generateQuestion touches has been bound.
        currentLevel = 1;


        showLevelQuestion();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and the answer delay thread, so neither calls into this activity
        // after it is gone, and frees the player.
        countDownTimer.cancel();
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi(); // Gets called every time the activity comes to the foreground
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus the bars are hidden again; the last setSystemUiVisibility call
        // replaces the flags hideSystemUi just set with only these two.
        if(hasFocus) {
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
