/*
 * Runs a timed quiz of five division questions on one screen. onCreate binds the views, starts an
 * 80-second CountDownTimer and calls startRound, which resets the four answer buttons and calls
 * generateQuestion. Each answer click records its outcome in the counters and the per-question
 * lifeState fields, then uses delayTimer to slide the sum away and, two seconds later, advance
 * levelNumber and call startRound again. After the fifth answer startRound hands over to
 * showResultScreen, which picks the completed or failed overlay by the number of correct answers;
 * if the clock runs out first, the timer's onFinish shows the time-out overlay. Pausing cancels
 * the clock but keeps remainingMillis, so resuming builds a new timer from where it stopped, and
 * the pause button's enabled state doubles as the sign that the level is still running.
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

public class division_4 extends AppCompatActivity {

    /**
     * The value the player must pick and three distractors; generateQuestion sets all four
     * together and the click handlers read them.
     */
    int correctAnswer;
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;

    /**
     * product is the dividend shown to the player and divisor the hidden answer; generateQuestion
     * always makes product a multiple of divisor by a factor from 1 to 8.
     */
    int product;
    int divisor;


    /* Random sources for the two operands of each question. */
    private static Random multiplierRandom = new Random();
    /**
     * Being static, both generators are shared by every instance of this screen, including the new
     * one started by a replay.
     */
    private static Random divisorRandom = new Random();
    /**
     * Each answered question adds one to exactly one of these, so their sum is the number of
     * questions answered so far.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int maxRounds = 5;

    ImageView flowerImage;
    /**
     * Loaded once in onCreate; slideUp and slideDown are reused on all five operand views for
     * every question.
     */
    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    /**
     * Three icons per question slot, one per row suffix Image1 to Image3; updateLifeIcons paints
     * the three icons of a slot the same way from the matching lifeState field.
     */
    ImageView lifeSet1Image1;
    ImageView lifeSet2Image1;
    ImageView lifeSet3Image1;
    ImageView lifeSet4Image1;
    ImageView lifeSet5Image1;
    ImageView lifeSet1Image2;
    ImageView lifeSet2Image2;
    ImageView lifeSet3Image2;
    ImageView lifeSet4Image2;
    ImageView lifeSet5Image2;
    ImageView lifeSet1Image3;
    ImageView lifeSet2Image3;
    ImageView lifeSet3Image3;
    ImageView lifeSet4Image3;
    ImageView lifeSet5Image3;

    /**
     * Overlay buttons are looked up and given listeners each time their overlay is shown; only
     * pauseButton is bound once in onCreate.
     */
    ImageButton pauseButton;
    ImageButton replayFailedButton;
    ImageButton categoryPauseButton;
    ImageButton replayPauseButton;
    ImageButton categoryCompletedButton;
    ImageButton replayCompletedButton;
    ImageButton nextLevelButton;

    /**
     * Each overlay is found and made visible by the method that shows it, and only the pause
     * overlay is ever hidden again.
     */
    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;
    ImageButton exitButton;
    /**
     * A new instance is created on every resume, and cancel is called on whichever one is current
     * when pausing, ending or destroying the screen.
     */
    private CountDownTimer roundTimer;

    TextView remainingTimeText;
    TextView remainingTimeTitle;
    TextView timeOutTitle;
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView usedTimeText;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView completedUsedTimeText;
    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;

    ProgressBar progressBar;
    /**
     * The time spent as mm:ss, set by updateUsedTime and stored in preferences when the level is
     * completed.
     */
    String usedTime;
    ImageButton categoryTimeOutButton;
    ImageButton replayTimeOutButton;
    ImageButton categoryFailedButton;
    SharedPreferences prefs;
    Typeface typeface;
    TextView levelCountText ;
    TextView levelTotalText;
    /**
     * The current question, 1 to 5, with 6 meaning all five are answered; it is set to 1 in
     * onCreate and advanced only by the delayed task after an answer.
     */
    int levelNumber;
    TextView productText;
    TextView answerText;
    TextView additionalSymbolText;
    TextView equalSymbolText;
    TextView multiplierText;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * Time left out of the 80-second budget shared by all five questions. onTick keeps it current,
     * so a paused clock can be rebuilt from it, and updateUsedTime and the saved total both read
     * it.
     */
    private long remainingMillis = 80000L;
    /**
     * 1 while paused, 0 while the clock runs; only the pause button and onBackPressed change it.
     */
    private int pausedState = 0;
    /**
     * Set when the next question comes due while paused; the pause button shows it on resume.
     */
    private boolean roundPending = false;
    /**
     * The warning second the time-up clip was last started for, or -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the delayed question change and slide-up after each answer; cancelled in onDestroy.
     */
    private final Timer delayTimer = new Timer();
    /**
     * Outcome of each question slot: 0 unanswered, 1 correct, 2 wrong. The resume branch of the
     * pause button reads them to tell whether the current question still awaits an answer.
     */
    int lifeState1 = 0;
    int lifeState2 = 0;
    int lifeState3 = 0;
    int lifeState4 = 0;
    int lifeState5 = 0;

    /**
     * Holds the most recent clip; playSound releases the previous player before creating the next,
     * so at most one plays at a time.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Labels passed to playSound and matched there with equals to pick a raw resource; none of
     * them is shown on screen.
     */
    String clickSoundKey = "click!";
    String failedSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Plays one short clip chosen by key, first stopping and releasing whatever clip is still
     * playing, so a new sound always cuts off the one before it.
     */
    protected final void playSound(String key) {
        if (mediaPlayer != null) {
            // reset followed by release frees the native player even while it is still playing.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Stays 0 when the key matches none of the branches below, which skips the create call.
        int resource = 0;

        if(key.equals(clickSoundKey)) {
            resource = R.raw.click;
        }
        else if(key.equals(failedSoundKey)) {
            resource = R.raw.fail_buzzer;
        }
        else if(key.equals(correctSoundKey)) {
            resource = R.raw.yousogood;
        }
        else if(key.equals(winSoundKey)){
            resource = R.raw.win_sound;
        }
        else if(key.equals(oneStarSoundKey)){
            resource = R.raw.kid_cheerring;
        }
        else if(key.equals(timeUpSoundKey)){
            resource = R.raw.time_up;
        }
        else if(key.equals(gameOverSoundKey)){
            resource = R.raw.gameover;
        }

        // An unknown key leaves the current player in place
        if (resource != 0) {
            // MediaPlayer.create prepares the clip synchronously and returns null when it can't,
            // which the check below guards against.
            mediaPlayer = MediaPlayer.create(this, resource);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Builds a new division question, fills the operand texts and the four answer buttons in
     * random order, and installs fresh click listeners that score the answer and schedule the next
     * question.
     */
    private void generateQuestion() {

        // Assign Random values for product and divisor variables
        product = multiplierRandom.nextInt(8)+1;
        // nextInt(8)+1 gives 1 to 8 and nextInt(6)+1 gives 1 to 6; the multiplication on the next
        // line makes product an exact multiple of divisor, e.g. 7 and 4 give 28.
        divisor = divisorRandom.nextInt(6)+1;
        product = product * divisor;


        // The left operand is the product and the divisor is the
        // value the player has to find.

        int multiplier = product / divisor;

        // Integer division is exact here, so multiplier recovers the first random value: 28 / 4 =
        // 7. The player sees 28 and 7 and must find 4.
        correctAnswer = divisor;

        // For an answer of 1, correctAnswer - 1 would be 0, so a fixed set is used; otherwise e.g.
        // 4 gives 3, 5 and 6. Either way all four values are distinct and positive.
        if(correctAnswer == 1)
        {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        }
        else
        {
            wrongAnswer1 = correctAnswer - 1;
            wrongAnswer2 = correctAnswer + 1;
            wrongAnswer3 = correctAnswer + 2;
        }


        // productText shows the dividend and multiplierText the quotient, while answerText keeps
        // the question mark set by startRound until a correct pick.
        productText.setText(String.valueOf(product));
        multiplierText.setText(String.valueOf(multiplier));
        // String.valueOf(int) returns a string representation of the integer argument.

        levelCountText.setText(String.valueOf(levelNumber));

        // Populate an array with all four answers.
        final int[] choices = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};

        // Loop until all four answer indices have been placed in a
        // random order; the correct answer is added only once.
        final ArrayList<Integer> order = new ArrayList<>();
        // order ends up as a permutation of the indices 0 to 3 into choices; answerButton1 shows
        // choices[order.get(0)], answerButton2 choices[order.get(1)], and so on.
        Random random = new Random();
        boolean correctIsAssigned = false;
        // Draws repeat until four distinct indices are taken. Because the distractors always
        // differ from correctAnswer, only index 0 can take the correct-answer branch, and it is
        // added once like the others.
        while (order.size() <= 3) {
            int index = random.nextInt(4);
            if (!order.contains(index)) {
                if (choices[index] == correctAnswer) {
                    // Don't add the correct answer twice.
                    if(!correctIsAssigned) {
                        order.add(index);
                        correctIsAssigned = true;
                    }
                } else {
                    order.add(index);
                }
            }
        }
        if(!correctIsAssigned) {
            int choiceIndex = random.nextInt(order.size());
            order.set(choiceIndex, 0);
        }

        // The click handlers read the same choices and order through their closure, so each one
        // checks exactly the value its own button shows.
        answerButton1.setText(String.valueOf(choices[order.get(0)]));
        answerButton2.setText(String.valueOf(choices[order.get(1)]));
        answerButton3.setText(String.valueOf(choices[order.get(2)]));
        answerButton4.setText(String.valueOf(choices[order.get(3)]));


        // Slides the new operands in. For questions 2 to 5 the matching slide-up was started by
        // the previous answer's 1700 ms task.
        productText.startAnimation(slideDownAnimation);
        answerText.startAnimation(slideDownAnimation);
        multiplierText.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);


        // Listeners are replaced on every call so they capture this question's choices and order.
        // The four handlers differ only in which order slot and which button they use.
        answerButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the value behind this button with the answer; a match fills in the
                // hidden slot and turns this button green.
                if (correctAnswer == choices[order.get(0)]) {
                    // "You got it!"
                    playSound(correctSoundKey);
                    // set the answer text
                    answerText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Life - Green
                    if(levelNumber == 1) { lifeState1 = 1; }
                    if(levelNumber == 2) { lifeState2 = 1; }
                    if(levelNumber == 3) { lifeState3 = 1; }
                    if(levelNumber == 4) { lifeState4 = 1; }
                    if(levelNumber == 5) { lifeState5 = 1; }

                } else {
                    // "No! :("
                    playSound(failedSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a wrong pick the other labels are parsed back to ints to find and
                    // highlight the correct button; every label holds an integer written by
                    // String.valueOf in generateQuestion.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    // Life - Red
                    if(levelNumber == 1) { lifeState1 = 2; }
                    if(levelNumber == 2) { lifeState2 = 2; }
                    if(levelNumber == 3) { lifeState3 = 2; }
                    if(levelNumber == 4) { lifeState4 = 2; }
                    if(levelNumber == 5) { lifeState5 = 2; }
                }
                // Disabling all four blocks a second answer to the same question while the delayed
                // advance is pending.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Repaints the icon rows so the slot just answered turns green or red at once.
                updateLifeIcons();
                // TimerTask runs on delayTimer's background thread, so view work is posted back
                // with runOnUiThread. After 2000 ms the index advances and startRound shows the
                // next question or, after the fifth, the result.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                levelNumber ++;
                                startRound();
                            }
                        });

                    }
                }, 2000);


                // Scheduled at 1700 ms, 300 ms before the advance, so the old sum slides out just
                // before generateQuestion puts new values in.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                productText.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                multiplierText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });


        // Same scoring and scheduling as the first button, but for order slot 1 and answerButton2.
        answerButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks the value at order slot 1, which is the value answerButton2 shows.
                if (correctAnswer == choices[order.get(1)]) {
                    // "You got it!"
                    playSound(correctSoundKey);
                    answerText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Life - Green
                    if(levelNumber == 1) { lifeState1 = 1; }
                    if(levelNumber == 2) { lifeState2 = 1; }
                    if(levelNumber == 3) { lifeState3 = 1; }
                    if(levelNumber == 4) { lifeState4 = 1; }
                    if(levelNumber == 5) { lifeState5 = 1; }

                } else {
                    // "No! :("
                    playSound(failedSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    // Life - Red
                    if(levelNumber == 1) { lifeState1 = 2; }
                    if(levelNumber == 2) { lifeState2 = 2; }
                    if(levelNumber == 3) { lifeState3 = 2; }
                    if(levelNumber == 4) { lifeState4 = 2; }
                    if(levelNumber == 5) { lifeState5 = 2; }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // If the screen is paused when this fires, startRound only records roundPending
                // and the question appears on resume.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                levelNumber ++;
                                startRound();
                            }
                        });

                    }
                }, 2000);


                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                productText.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                multiplierText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same as the handlers above, for order slot 2 and answerButton3.
        answerButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (correctAnswer == choices[order.get(2)]) {
                    // "You got it!"
                    playSound(correctSoundKey);
                    answerText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Life - Green
                    if(levelNumber == 1) { lifeState1 = 1; }
                    if(levelNumber == 2) { lifeState2 = 1; }
                    if(levelNumber == 3) { lifeState3 = 1; }
                    if(levelNumber == 4) { lifeState4 = 1; }
                    if(levelNumber == 5) { lifeState5 = 1; }

                } else {
                    // "No! :("
                    playSound(failedSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    // Life - Red
                    if(levelNumber == 1) { lifeState1 = 2; }
                    if(levelNumber == 2) { lifeState2 = 2; }
                    if(levelNumber == 3) { lifeState3 = 2; }
                    if(levelNumber == 4) { lifeState4 = 2; }
                    if(levelNumber == 5) { lifeState5 = 2; }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // The delayed advance can land after the clock ran out; startRound's check of the
                // pause button makes it do nothing then.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                levelNumber ++;
                                startRound();
                            }
                        });

                    }
                }, 2000);


                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                productText.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                multiplierText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same as the handlers above, for order slot 3 and answerButton4.
        answerButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (correctAnswer == choices[order.get(3)]) {
                    // "You got it!"
                    playSound(correctSoundKey);
                    answerText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // Life - Green
                    if(levelNumber == 1) { lifeState1 = 1; }
                    if(levelNumber == 2) { lifeState2 = 1; }
                    if(levelNumber == 3) { lifeState3 = 1; }
                    if(levelNumber == 4) { lifeState4 = 1; }
                    if(levelNumber == 5) { lifeState5 = 1; }
                } else {
                    // "No! :("
                    playSound(failedSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The other buttons are checked in the order 1, 3, 2; only one of them can
                    // match because the four values are distinct.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    // Life - Red
                    if(levelNumber == 1) { lifeState1 = 2; }
                    if(levelNumber == 2) { lifeState2 = 2; }
                    if(levelNumber == 3) { lifeState3 = 2; }
                    if(levelNumber == 4) { lifeState4 = 2; }
                    if(levelNumber == 5) { lifeState5 = 2; }
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                levelNumber ++;
                                startRound();
                            }
                        });

                    }
                }, 2000);


                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                productText.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                multiplierText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

    }

    /**
     * Resets the buttons to enabled with their default backgrounds and asks the question for
     * levelNumber 1 to 5. A value of 6 ends the level, and any other value does nothing. While
     * paused it waits for resume, and once the level has ended (pause button disabled) it does
     * nothing.
     */
    private void startRound() {
        // The time-out, failed and completed screens all disable the pause button, so a delayed
        // advance that arrives after the level ended cannot draw a question over their overlay.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            // The caller has already advanced levelNumber, so when resume calls startRound again
            // it shows the right question.
            roundPending = true;
            return;
        }
        // Only the first question starts the slide-up here; later ones got theirs from the
        // previous answer's 1700 ms task.
        if(levelNumber == 1) {
            productText.startAnimation(slideUpAnimation);
            answerText.startAnimation(slideUpAnimation);
            multiplierText.startAnimation(slideUpAnimation);
            additionalSymbolText.startAnimation(slideUpAnimation);
            equalSymbolText.startAnimation(slideUpAnimation);

            // Puts the question mark back in the hidden slot and undoes the green or red
            // backgrounds left by the last answer.
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if(levelNumber == 2) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if(levelNumber == 3) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if(levelNumber == 4) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        if(levelNumber == 5) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

        // Reached through the delayed advance after the fifth answer.
        if(levelNumber == 6) {
            showResultScreen();
        }


    }


    /**
     * Shows the pause overlay with the time left and binds its buttons; the caller has already
     * cancelled the clock and sets pausedState afterwards.
     */
    private void showPauseScreen() {
        // Answers stay blocked while paused; the pause button's resume branch re-enables them only
        // if the current question is still open.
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

        // Example: 65400 ms left gives 65 whole seconds, shown as 01:05; the fraction of a second
        // is dropped.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);

        exitButton  = findViewById(R.id.exitBtn) ;
        // Hides the overlay only. The clock stays stopped and pausedState stays 1, so the pause
        // button is still what resumes the game.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });


        // Pause Screen - Go TO Category List Screen
        categoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        categoryPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                // Closes this screen and opens the level list; cancel runs on the already stopped
                // clock.
                roundTimer.cancel();
                finish();
                Intent goToLevel = new Intent(getBaseContext(), level.class);
                startActivity(goToLevel);
            }
        });

        // Pause Screen - Replay
        replayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        replayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                roundTimer.cancel();
                finish(); // Finish current activity
                // Restarts this screen with its own intent, so every instance field starts fresh;
                // only the static Random generators carry over.
                startActivity(getIntent()); // Intent to the same activity
            }
        });

        // Refreshes the icon rows so they show the current outcomes while the overlay is up.
        updateLifeIcons();
    }


    /**
     * Shows the overlay for a level ended with two or fewer correct answers: stops the clock,
     * blocks all input and fills in both tallies and the time used.
     */
    private void showFailedScreen() {
        playSound(gameOverSoundKey);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        roundTimer.cancel();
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

        // Also computes usedTime, which only the completed screen saves.
        updateUsedTime();

        // Result Screen - Go TO Category List Screen
        categoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        categoryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                Intent levelCategory = new Intent(getBaseContext(),level.class);
                startActivity(levelCategory);
            }
        });

        // Result Screen - Replay
        replayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        replayFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });

    }


    /**
     * Shows the overlay for a level ended with three or more correct answers, with one to three
     * stars, then stores the score in the app's preferences.
     */
    private void showCompletedScreen() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // The rotating flower starts here and never on the failed or time-out screens.
        flowerImage.startAnimation(flowerAnimation);
        roundTimer.cancel();
        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correct answers: 3 lights only the middle star with the one-star clip, 4 adds
        // the left one and 5 lights all three with the win clip.
        switch (correctCount) {
            case 3:
                playSound(oneStarSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSoundKey);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_blank_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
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

        updateUsedTime();

        // Result Screen - Go TO Category List Screen
        categoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                Intent levelCategory = new Intent(getBaseContext(),level.class);
                startActivity(levelCategory);
            }
        });

        // Result Screen - Replay
        replayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });

        // Result Screen - Next Level
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                finish();
                Intent nextLevel = new Intent(getBaseContext(),level_selection_division.class);
                startActivity(nextLevel);
            }
        });

        // Example: 42350 ms left and 4 correct give 42354, so time left dominates and the count
        // only separates runs with equal time.
        int totalScore = (int) remainingMillis + correctCount;
        // Each value goes through its own editor and apply, which writes asynchronously; a later
        // run that completes the level overwrites all three keys.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Div_Level4", correctCount).apply();
        prefs.edit().putInt("Div_Level4_Total", totalScore).apply();
        prefs.edit().putString("Div_Level4_UsedTime", usedTime).apply();
    }

    /**
     * Routes the end of the fifth question: three or more correct go to the completed screen, two
     * or fewer to the failed one. The two conditions are exclusive, so exactly one screen opens.
     */
    private void showResultScreen() {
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
     * Starts a new countdown from whatever remainingMillis holds, the full 80 s at first or the
     * value the last tick stored before a pause.
     */
    private void startRoundTimer() {
        // The 10 ms tick keeps remainingMillis, and with it the resume point, within a few
        // milliseconds of the true time left.
        roundTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;

                // Example: 40000 ms left gives progress 50 and the full 80000 gives 100.
                int progress = (int)(millisUntilFinished / 800);
                int minutes = (int)(remainingMillis / 1000) / 60;
                int seconds = (int)(remainingMillis / 1000) % 60;

                // Warnings sound at 18, 14, 10, 6 and 2 seconds left. The match holds for the
                // whole of each of those seconds, so with 10 ms ticks the clip is started only on
                // the first tick inside it.
                if(((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    // lastWarningSecond is never reset, so resuming inside a warning second that
                    // already sounded does not replay the clip.
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                progressBar.setProgress(progress);

            }
            // Runs only if the clock reaches zero before any end screen cancels it. It blocks
            // input like the other end screens but writes nothing to preferences.
            @Override
            public void onFinish() {
                playSound(gameOverSoundKey);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                // Time Out Screen - Go TO Category List Screen
                categoryTimeOutButton = findViewById(R.id.backTo_Category_Btn);
                categoryTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSoundKey);
                        finish();
                        Intent levelCategory = new Intent(getBaseContext(), level.class);
                        startActivity(levelCategory);
                    }
                });

                // Time Out Screen - Replay
                replayTimeOutButton = findViewById(R.id.backTo_Replay_Btn);
                replayTimeOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });

                updateLifeIcons();
                pauseButton.setEnabled(false);
                // Empties the bar, since the last tick may have left a small nonzero value.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Formats the time spent into both result overlays. Example: 52300 ms left gives 27700 ms
     * used, 27 whole seconds, shown as 00:27.
     */
    private void updateUsedTime() {
        int minutes = (int) ((80000 - remainingMillis) / 1000) / 60;
        int seconds = (int) ((80000 - remainingMillis) / 1000) % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);
    }

    /**
     * Paints the three icons of each of the five slots from its lifeState: 1 green, 2 red,
     * anything else the neutral icon. It touches only backgrounds, so calling it repeatedly is
     * harmless.
     */
    private void updateLifeIcons() {
        if(lifeState1 == 1) {
            lifeSet1Image1.setBackgroundResource(R.drawable.life_correct);
            lifeSet1Image2.setBackgroundResource(R.drawable.life_correct);
            lifeSet1Image3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(lifeState1 == 2) {
            lifeSet1Image1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet1Image2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet1Image3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else{
            lifeSet1Image1.setBackgroundResource(R.drawable.life);
            lifeSet1Image2.setBackgroundResource(R.drawable.life);
            lifeSet1Image3.setBackgroundResource(R.drawable.life);
        }
        if(lifeState2 == 1) {
            lifeSet2Image1.setBackgroundResource(R.drawable.life_correct);
            lifeSet2Image2.setBackgroundResource(R.drawable.life_correct);
            lifeSet2Image3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(lifeState2 == 2) {
            lifeSet2Image1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet2Image2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet2Image3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else{
            lifeSet2Image1.setBackgroundResource(R.drawable.life);
            lifeSet2Image2.setBackgroundResource(R.drawable.life);
            lifeSet2Image3.setBackgroundResource(R.drawable.life);
        }
        if(lifeState3 == 1) {
            lifeSet3Image1.setBackgroundResource(R.drawable.life_correct);
            lifeSet3Image2.setBackgroundResource(R.drawable.life_correct);
            lifeSet3Image3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(lifeState3 == 2) {
            lifeSet3Image1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet3Image2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet3Image3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else{
            lifeSet3Image1.setBackgroundResource(R.drawable.life);
            lifeSet3Image2.setBackgroundResource(R.drawable.life);
            lifeSet3Image3.setBackgroundResource(R.drawable.life);
        }
        if(lifeState4 == 1) {
            lifeSet4Image1.setBackgroundResource(R.drawable.life_correct);
            lifeSet4Image2.setBackgroundResource(R.drawable.life_correct);
            lifeSet4Image3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(lifeState4 == 2) {
            lifeSet4Image1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet4Image2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet4Image3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else{
            lifeSet4Image1.setBackgroundResource(R.drawable.life);
            lifeSet4Image2.setBackgroundResource(R.drawable.life);
            lifeSet4Image3.setBackgroundResource(R.drawable.life);
        }
        if(lifeState5 == 1) {
            lifeSet5Image1.setBackgroundResource(R.drawable.life_correct);
            lifeSet5Image2.setBackgroundResource(R.drawable.life_correct);
            lifeSet5Image3.setBackgroundResource(R.drawable.life_correct);
        }
        else if(lifeState5 == 2) {
            lifeSet5Image1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet5Image2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet5Image3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else{
            lifeSet5Image1.setBackgroundResource(R.drawable.life);
            lifeSet5Image2.setBackgroundResource(R.drawable.life);
            lifeSet5Image3.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
     * briefly; it is reapplied on resume and whenever the window regains focus.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );

    }

    /**
     * super is not called, so Back pauses the game like the pause button instead of closing the
     * screen. Once the level has ended it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Same steps as the pause branch of the pause button, so Back and that button leave the
        // screen in the same paused state.
        roundTimer.cancel();
        showPauseScreen();
        pausedState = 1;
    }

    /**
     * Binds the views, starts the clock and shows the first question; the order matters because
     * the timer and startRound use views that must already be bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 8.0 (API 26) exactly gets no fixed orientation, and every other version is
        // locked to portrait following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.division_4);
        hideSystemUi();

        // One font is applied to every text view and button, including those on the overlays found
        // later.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);


        lifeSet1Image1 = findViewById(R.id.life_1);
        lifeSet2Image1 = findViewById(R.id.life_2);
        lifeSet3Image1 = findViewById(R.id.life_3);
        lifeSet4Image1 = findViewById(R.id.life_4);
        lifeSet5Image1 = findViewById(R.id.life_5);
        lifeSet1Image2 = findViewById(R.id.life1);
        lifeSet2Image2 = findViewById(R.id.life2);
        lifeSet3Image2 = findViewById(R.id.life3);
        lifeSet4Image2 = findViewById(R.id.life4);
        lifeSet5Image2 = findViewById(R.id.life5);
        lifeSet1Image3 = findViewById(R.id.life01);
        lifeSet2Image3 = findViewById(R.id.life02);
        lifeSet3Image3 = findViewById(R.id.life03);
        lifeSet4Image3 = findViewById(R.id.life04);
        lifeSet5Image3 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);
        // progressBar is bound just above because onTick writes to it; the clock starts before the
        // first question is drawn.
        startRoundTimer();

        // Toggles between pause and resume according to pausedState and swaps its icon to match.
        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundKey);
                // Resuming restarts the clock from remainingMillis and shows a question held
                // during the pause, or re-enables the answers if the question is not yet answered.
                // Pausing does the same steps as onBackPressed.
                if(pausedState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startRoundTimer();
                    pausedLayout.setVisibility(View.GONE);
                    pausedState = 0;
                    if (roundPending) {
                        roundPending = false;
                        startRound();
                    } else if ((levelNumber == 1 && lifeState1 == 0) || (levelNumber == 2 && lifeState2 == 0) || (levelNumber == 3 && lifeState3 == 0) || (levelNumber == 4 && lifeState4 == 0) || (levelNumber == 5 && lifeState5 == 0)) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                }
                else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    roundTimer.cancel();
                    showPauseScreen();
                    pausedState = 1;
                }
            }
        });

        // Both result overlays show the time used, so updateUsedTime writes to both of these text
        // views whichever overlay is shown.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);
        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        productText = findViewById(R.id.GameOperation_1);
        productText.setTypeface(typeface);
        answerText = findViewById(R.id.GameOperation_2);
        answerText.setTypeface(typeface);
        multiplierText = findViewById(R.id.GameOperation_3);
        multiplierText.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelTotalText = findViewById(R.id.levelCountTotal);
        levelTotalText.setTypeface(typeface);

        answerButton1 =findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6f, 0, 2f, Color.BLACK);
        answerButton2 =findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6f, 0, 2f, Color.BLACK);
        answerButton3 =findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6f, 0, 2f, Color.BLACK);
        answerButton4 =findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6f, 0, 2f, Color.BLACK);

        // Starts at question 1; startRound runs after every view it and generateQuestion use has
        // been bound above.
        levelNumber = 1;
        startRound();
    }

    /**
     * Cancelling delayTimer drops any pending slide or advance task so none runs on a destroyed
     * screen; a cancelled Timer can't schedule again, which is fine because the screen is gone.
     */
    @Override
    public void onDestroy() {
        roundTimer.cancel();
        delayTimer.cancel();
        if (mediaPlayer != null) {
            // Clearing the field keeps playSound from touching the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Returning from the background can bring the system bars back, so immersive mode is set
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Reapplies full screen each time the window regains focus, e.g. after a dialog or the
     * notification shade.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the flags, so only sticky immersive and hidden
            // navigation stay in force, overriding the set hideSystemUi just applied.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
