/*
 * Runs one round of a five-question addition quiz: each question adds two random numbers from 0 to
 * 8, and the player picks the sum from four buttons while an 80-second countdown runs. onCreate
 * wires the views and starts the first question, which shows an instruction popup whose OK button
 * starts the real countdown. Each answer click records the result in a per-question field, waits
 * two seconds on background timers and hops back to the UI thread to call proceedToNextQuestion,
 * which either defers, stops or calls advanceToNextQuestion. Shared state (levelCount, paused,
 * remainingMillis, the counters and the result fields) decides whether pause, resume, time-out or
 * the sixth step ends the round. The round ends on the time-out, failed or completed overlay, and
 * the completed path writes the score to shared preferences.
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
 * A single activity holds all round state in instance fields, so the replay buttons restart the
 * round by finishing this activity and launching it again with the same intent, which starts every
 * field from its initial value.
 */
public class addition_1 extends AppCompatActivity {

    //operation data
    private static Random randomFirst = new Random();
    /**
     * Both operand generators are static, so every instance of this activity shares them; only
     * their nextInt(9) calls in generateQuestion use them.
     */
    private static Random randomSecond = new Random();
    /**
     * Values of the current question, written by generateQuestion: the two operands, their sum and
     * three distinct wrong sums that fill the other buttons.
     */
    int operand1,operand2,correctResult,wrong1,wrong2,wrong3;

    // display the answer
    TextView answerDisplayText;

    //handle the button clicks
    Button answerButton1,answerButton2,answerButton3,answerButton4;
    // 0: not answered; 1: correct; 2: wrong;
    int resultQ1 = 0;
    int resultQ2 = 0;
    int resultQ3 = 0;
    int resultQ4 = 0;
    int resultQ5 = 0;

    ImageButton exitBtn, pauseBtn, okBtn, backToCategoryBtnTimeOut, backToReplayBtnTimeOut,backToCategoryBtnFailed,backToReplayBtnFailed,
            backToCategoryBtnPause,backToReplayBtnPause, backToCategoryBtnCompleted,backToReplayBtnCompleted,nextLevelBtnCompleted;


    // handle the screen display
    ImageView lifeIconQ1a,lifeIconQ2a,lifeIconQ3a,lifeIconQ4a,lifeIconQ5a,lifeIconQ1b,lifeIconQ2b,lifeIconQ3b,lifeIconQ4b,lifeIconQ5b,
            lifeIconQ1c,lifeIconQ2c,lifeIconQ3c,lifeIconQ4c,lifeIconQ5c;

    /**
     * timeOutLayout stays null until the countdown's onFinish looks it up, and
     * proceedToNextQuestion treats a non-null value as "time ran out" and stops advancing;
     * gamePausedLayout is looked up the first time the game is paused.
     */
    LinearLayout gamePausedLayout,timeOutLayout,gameFailedLayout,gameCompletedLayout,infoPopup;

    TextView operand1Text,operand2Text,plusSymbolText,equalSymbolText,levelCountText,levelCountTotalText;
    TextView timeOutTitle,remainingTimeTitle,remainingTimeText,correctTitle,
            correctScore, incorrectTitle, incorrectScore,completedUsedTime,
            completedCorrectTitle, completedCorrectScore,completedIncorrectTitle, completedIncorrectScore, usedTimeText,gameInfoText;

    ImageView starResult1, starResult2, starResult3;

    /**
     * Each answer click adds one to exactly one of these two counters, so after the fifth answer
     * they sum to 5; checkLevelResult splits on correctCount at 3.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    /**
     * Current question number, 1 to 5; the answer delay raises it to 6 after the fifth answer, and
     * advanceToNextQuestion turns 6 into the end of the round.
     */
    int levelCount;
    int totalCount = 5;

    ProgressBar progressBar;

    //handle time countdown
    private CountDownTimer gameTimer;
    /**
     * Milliseconds left on the 80-second budget; each tick overwrites it, and a new countdown
     * started on resume or OK picks up from this value rather than from 80000.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while the game is paused and 0 otherwise; the pause button toggles on it and
     * proceedToNextQuestion reads it to defer the next question.
     */
    private int paused = 0;
    /**
     * Set when the answer delay ends while paused; the pause button moves on to the next question
     * on resume.
     */
    private boolean nextQuestionPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;

    /**
     * Set by updateUsedTime as "mm:ss"; showGameCompletedScreen stores it in preferences, so it
     * must be filled before that save.
     */
    String usedTime;

    // custom font
    Typeface typeface;

    /**
     * Slide-down plays when a new question's numbers appear, slide-up plays when they leave after
     * an answer; the flower rotation plays only on the completed screen.
     */
    Animation slideDownAnim,slideUpAnim,flowerRotateAnim;
    ImageView flowerImage;

    // handle the sound control
    MediaPlayer mp = null;
    /**
     * These names select a clip in playSound, so each must match one of its case labels exactly.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String winOneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Keeps at most one MediaPlayer in mp: the previous player is reset and released before a new
     * one is created for the named clip, so a new sound cuts off the one still playing.
     */
    protected final void playSound(String sound){
        // Releasing the old player first frees its native resources; without it each click or
        // answer would leave a player alive.
        if (mp != null) {
            mp.reset();
            mp.release();
        }
        // Each case maps one sound name to a raw resource; MediaPlayer.create returns null if it
        // cannot prepare the clip, which the check below handles.
        switch (sound) {

            case "click!":
                mp=MediaPlayer.create(this, R.raw.click);
                break;
            case "failed!":
                mp=MediaPlayer.create(this, R.raw.fail_buzzer);
                break;

            case "correct!":
                mp=MediaPlayer.create(this, R.raw.yousogood);
                break;

            case "win":
                mp=MediaPlayer.create(this, R.raw.win_sound);
                break;

            case "win 1 star":
                mp=MediaPlayer.create(this, R.raw.kid_cheerring);
                break;

            case "time up!":
                mp=MediaPlayer.create(this, R.raw.time_up);
                break;

            case "Game Over!":
                mp=MediaPlayer.create(this, R.raw.gameover);
                break;
        }

        // Start only when creation succeeded, so a clip that fails to load is skipped instead of
        // crashing the game.
        if (mp != null) {
            mp.start();
        }
    }

    // save data to shared preference
    SharedPreferences prefs;

    /**
     * Back pauses the game the same way the pause button does instead of leaving the activity,
     * and does nothing once the round has ended and the pause button is disabled; gameTimer is set
     * because onCreate starts it.
     */
    @Override
    public void onBackPressed(){
        if (!pauseBtn.isEnabled()) {
            return;
        }
        pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseScreen();
        // Set after the pause screen is shown; the next pause-button tap sees 1 and takes the
        // resume branch.
        paused = 1;
    }

    /**
     * Builds the screen in order: content view, system UI, font, views, a first countdown, the
     * pause toggle, text and button setup, and finally question 1, which needs gameTimer to exist
     * already.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //When the app launches, force it into portrait mode (except on Android 8.0)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //noinspection AndroidLintSourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            //noinspection AndroidLintSourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Must come before every findViewById call below, which all look up views in this layout.
        setContentView(R.layout.addition_1);

        // Hides the status and navigation bars at start; onResume and onWindowFocusChanged apply
        // it again because the system can show the bars again.
        hideSystemUi();

        // Define the custom font
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // define the reference for life guage
        lifeIconQ1a = findViewById(R.id.life_1);
        lifeIconQ2a = findViewById(R.id.life_2);
        lifeIconQ3a = findViewById(R.id.life_3);
        lifeIconQ4a = findViewById(R.id.life_4);
        lifeIconQ5a = findViewById(R.id.life_5);
        // Three rows of five icons, one row per set of ids, show the same per-question results;
        // refreshLifeIcons paints all three rows from resultQ1 to resultQ5.
        lifeIconQ1b = findViewById(R.id.life1);
        lifeIconQ2b = findViewById(R.id.life2);
        lifeIconQ3b = findViewById(R.id.life3);
        lifeIconQ4b = findViewById(R.id.life4);
        lifeIconQ5b = findViewById(R.id.life5);
        lifeIconQ1c = findViewById(R.id.life01);
        lifeIconQ2c = findViewById(R.id.life02);
        lifeIconQ3c = findViewById(R.id.life03);
        lifeIconQ4c = findViewById(R.id.life04);
        lifeIconQ5c = findViewById(R.id.life05);

        // handle the progress bar
        progressBar = findViewById(R.id.progressbar);

        //countdown timer
        startCountdown();

        // The countdown started just above touches pauseBtn only in onFinish, which fires about 80
        // seconds later, so assigning it here is early enough.
        pauseBtn = findViewById(R.id.pause);
        // One listener toggles between pause and resume based on paused; onBackPressed runs the
        // same pause branch.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click sound plays for both directions of the toggle.
                playSound(clickSound);

                if (paused == 1) {

                    // Game not pause, continue to run the timer
                    paused = 0;
                    // Resume: a fresh countdown starts from remainingMillis, which holds the value
                    // of the last tick before the pause.
                    pauseBtn.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    // gamePausedLayout is set here because paused can only be 1 after
                    // showPauseScreen looked it up.
                    gamePausedLayout.setVisibility(View.GONE);

                    // allow user to play, unless this question is answered and waits for the next
                    if (!(levelCount == 1 && resultQ1 != 0 || levelCount == 2 && resultQ2 != 0 || levelCount == 3 && resultQ3 != 0
                            || levelCount == 4 && resultQ4 != 0 || levelCount == 5 && resultQ5 != 0)) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    // Set when the two-second answer delay ended during the pause; for example,
                    // answering question 2, pausing, and resuming three seconds later lands here
                    // and shows question 3 right away.
                    if (nextQuestionPending) {
                        nextQuestionPending = false;
                        advanceToNextQuestion();
                    }

                } else {

                    // Game pause, stop the timer run
                    pauseBtn.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancelling stops the ticks, so remainingMillis keeps the time left at this
                    // moment for the pause screen and for the next startCountdown.
                    gameTimer.cancel();
                    showPauseScreen();
                    paused = 1;
                }

            }
        });

        // used time shown on the failed and completed screens
        usedTimeText = findViewById(R.id.usedTime);
        // Both the failed and completed overlays have their own used-time view, and updateUsedTime
        // writes the same text into both.
        usedTimeText.setTypeface(typeface);
        completedUsedTime = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTime.setTypeface(typeface);

        // Game "info" is displayed first
        infoPopup = findViewById(R.id.Game_Info_Popup);

        // Instruction text on the popup that advanceToNextQuestion shows for question 1.
        gameInfoText = findViewById(R.id.gameInfo_1);
        gameInfoText.setTypeface(typeface);
        // Display OK Button
        okBtn = findViewById(R.id.okBtn);

        // display the flower rotation
        flowerImage = findViewById(R.id.flowerRotating);
        // Loaded once here and started only by showGameCompletedScreen.
        flowerRotateAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);

        // Setup the animation for the game
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        // The same Animation objects are reused by all five question views and by every question.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        // Display the operation for the game
        operand1Text = findViewById(R.id.GameOperation_1);
        // Operand, answer and symbol views get the game font; answerDisplayText shows the question
        // mark until a correct answer fills in the sum.
        operand1Text.setTypeface(typeface);
        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);
        answerDisplayText = findViewById(R.id.GameOperation_3);
        answerDisplayText.setTypeface(typeface);
        plusSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        plusSymbolText.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        //Setup the answer button for gaming
        answerButton1 = findViewById(R.id.answer1);
        // A black shadow 6 px wide, 2 px below, behind each answer button's text.
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6,0f,2f,Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0f,2f,Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0f,2f,Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0f,2f,Color.BLACK);

        // Row a of life icons and the level labels are made visible at start; the time-out path
        // hides them again.
        lifeIconQ1a.setVisibility(View.VISIBLE);
        lifeIconQ2a.setVisibility(View.VISIBLE);
        lifeIconQ3a.setVisibility(View.VISIBLE);
        lifeIconQ4a.setVisibility(View.VISIBLE);
        lifeIconQ5a.setVisibility(View.VISIBLE);
        levelCountTotalText.setVisibility(View.VISIBLE);
        levelCountText.setVisibility(View.VISIBLE);

        // Game will start with first question always
        levelCount = 1;
        // Question 1 cancels gameTimer, which is non-null only because startCountdown ran earlier
        // in this method; the countdown is started again when OK closes the instruction popup.
        advanceToNextQuestion();

    } // Complete OnCreate()


    /**
     * Stops the countdown so its callbacks do not touch this activity's views after it is gone,
     * and frees the last sound player.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Re-applies the hidden system bars whenever the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    //to hide navigation bar and status bar
    private void hideSystemUi() {

        // Immersive sticky mode hides both bars; a swipe shows them only for a moment, after which
        // they hide again.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // setSystemUiVisibility replaces the whole flag set on the decor view with these flags.
        decorView.setSystemUiVisibility(uiOptions);

    }

    /**
     * On gaining focus the bars are hidden again and the window is made full screen with a
     * translucent navigation bar.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hide system bars initially
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This call replaces the flags hideSystemUi just set, leaving only hide-navigation and
            // immersive sticky.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // create the game logics for generating question and handle the response
    private void generateQuestion(){

        // nextInt(9) returns 0 to 8, so each operand is 0..8 and the sum is 0..16.
        final int operandA = randomFirst.nextInt(9);
        final int operandB = randomSecond.nextInt(9);
        final int union = operandA + operandB;

        operand1 = operandA;
        operand2 = operandB;
        correctResult = union;

        // Set the rest of incorrect answers:
        if (union == 0){
            // Sum 0: wrong answers 1, 2 and 3, so no choice is negative.
            wrong1 = union + 1;
            wrong2 = union + 2;
            wrong3 = union + 3;

        } else if (union == 1) {
            // Sum 1: wrong answers 2, 3 and 4, so no choice is negative.
            wrong1 = union + 1;
            wrong2 = union + 2;
            wrong3 = union + 3;

        } else {
            // Any other sum gives one below and two above, for example 7 gives 6, 8 and 9; in
            // every branch the three wrong values differ from each other and from the sum.
            wrong1 = union - 1;
            wrong2 = union + 1;
            wrong3 = union + 2;
        }

        // Show the gaming questions
        operand1Text.setText(String.valueOf(operand1));
        operand2Text.setText(String.valueOf(operand2));
        // The level label shows the current question number next to the total label.
        levelCountText.setText(String.valueOf(levelCount));

        // set up the button display click actions
        final int[] buttonList = new int[]{correctResult, wrong1, wrong2, wrong3};
        // Randomly display the answer button
        final ArrayList<Integer> answerIndex = new ArrayList<>();
        // Separate generator for the button order, unrelated to the operand generators.
        Random rn = new Random();
        // Initial set isCorrect to false;
        boolean isCorrect = false;
        // Builds a random order of the indices 0..3 by drawing until each index appears once;
        // answerIndex.get(k) is the slot of buttonList shown on answer button k+1.
        while ((answerIndex.size() <= 3)) {
            final int r = rn.nextInt(4);
            if (!answerIndex.contains(r)) {
                // Only buttonList[0] equals correctResult, because the wrong values always differ
                // from it, so this branch only ever handles index 0.
                if (buttonList[r] == correctResult) {
                    if (!isCorrect) {
                        answerIndex.add(r);
                        isCorrect = true;
                    }
                } else {
                    answerIndex.add(r);
                }
            }
        }
        if (!isCorrect) {
            int index = rn.nextInt(answerIndex.size());
            answerIndex.set(index, 0);
        }

        // Assign the answers to the buttons
        answerButton1.setText(String.valueOf(buttonList[answerIndex.get(0)]));
        answerButton2.setText(String.valueOf(buttonList[answerIndex.get(1)]));
        answerButton3.setText(String.valueOf(buttonList[answerIndex.get(2)]));
        answerButton4.setText(String.valueOf(buttonList[answerIndex.get(3)]));

        // New numbers slide down into view; the answer handlers slide them up again 1700 ms after
        // a click.
        operand1Text.startAnimation(slideDownAnim);
        operand2Text.startAnimation(slideDownAnim);
        answerDisplayText.startAnimation(slideDownAnim);
        plusSymbolText.startAnimation(slideDownAnim);
        equalSymbolText.startAnimation(slideDownAnim);


        // handle the answer click event
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // Handler for the first button; it is attached again for each question, so it always
            // compares against that question's buttonList and answerIndex.
            @Override
            public void onClick(View v) {

                // Check if input value is correct:
                if ( correctResult == buttonList[answerIndex.get(0)]){
                    // Correct: the sum replaces the question mark, the button turns to the correct
                    // style and the result field of the current question becomes 1.
                    playSound(correctSound);
                    answerDisplayText.setText(String.valueOf(correctResult));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    // Counted once per question, because all four buttons are disabled right after
                    // this click.
                    correctCount +=1;
                    // Exactly one of these checks matches, since levelCount is 1..5 while buttons
                    // are enabled.
                    if (levelCount == 1) {
                        resultQ1 = 1;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 1;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 1;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 1;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 1;
                    }
                } else {
                    // Wrong: this button turns to the incorrect style, the question mark stays,
                    // and the other buttons' texts are parsed to find and mark the one showing the
                    // sum.
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Button texts always hold decimal integers from String.valueOf, so parseInt
                    // does not throw here.
                    if (correctResult == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // The current question's result becomes 2, which refreshLifeIcons draws as an
                    // incorrect icon.
                    incorrectCount += 1;
                    if (levelCount == 1) {
                        resultQ1 = 2;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 2;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 2;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 2;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 2;
                    }
                }

                //disable all the button
                answerButton1.setEnabled(false);
                // Disabling all four buttons blocks a second answer to the same question during
                // the delay.
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // update life icon display
                refreshLifeIcons();

                // Allow a game delay and trigger the next question action
                final Timer nextQuestionTimer = new Timer();
                // java.util.Timer runs its task on a background thread after 2000 ms; the task
                // cancels its own timer so that thread ends after this one run.
                nextQuestionTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 1. When all 5 questions are responded, just check the count
                        // 2. if not, generate the next question
                        nextQuestionTimer.cancel();

                        // levelCount and all views must be changed on the UI thread, so the
                        // increment and the next step are posted there.
                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // The increment happens on the UI thread right before
                                // proceedToNextQuestion reads it; after the fifth answer it
                                // reaches 6, which routes to checkLevelResult.
                                levelCount +=1;
                                proceedToNextQuestion();
                            }
                        });
                    }
                }, 2000);
                // Fires 300 ms before the next question, so the numbers slide up and leave before
                // generateQuestion places new ones.
                final Timer displayTimer = new Timer();
                displayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        displayTimer.cancel();
                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                operand1Text.startAnimation(slideUpAnim);
                                operand2Text.startAnimation(slideUpAnim);
                                answerDisplayText.startAnimation(slideUpAnim);
                                plusSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

        answerButton2.setOnClickListener(new View.OnClickListener() {
            // Same flow as the first button's handler, for the second button and slot
            // answerIndex.get(1).
            @Override
            public void onClick(View v) {

                // Check if input value is correct:
                if ( correctResult == buttonList[answerIndex.get(1)]){
                    playSound(correctSound);
                    answerDisplayText.setText(String.valueOf(correctResult));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;
                    if (levelCount == 1) {
                        resultQ1 = 1;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 1;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 1;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 1;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The wrong branch checks the three other buttons, here the first, third and
                    // fourth.
                    if (correctResult == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount += 1;
                    if (levelCount == 1) {
                        resultQ1 = 2;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 2;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 2;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 2;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 2;
                    }
                }

                //disable all the button
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // update life icon display
                refreshLifeIcons();

                // Allow a game delay and trigger the next question action
                final Timer nextQuestionTimer = new Timer();
                // Same two-second hand-off to proceedToNextQuestion as for the first button.
                nextQuestionTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 1. When all 5 questions are responded, just check the count
                        // 2. if not, generate the next question
                        nextQuestionTimer.cancel();

                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                levelCount +=1;
                                proceedToNextQuestion();
                            }
                        });
                    }
                }, 2000);
                final Timer displayTimer = new Timer();
                displayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        displayTimer.cancel();
                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                operand1Text.startAnimation(slideUpAnim);
                                operand2Text.startAnimation(slideUpAnim);
                                answerDisplayText.startAnimation(slideUpAnim);
                                plusSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

        answerButton3.setOnClickListener(new View.OnClickListener() {
            // Same flow as the first button's handler, for the third button and slot
            // answerIndex.get(2).
            @Override
            public void onClick(View v) {

                // Check if input value is correct:
                if ( correctResult == buttonList[answerIndex.get(2)]){
                    playSound(correctSound);
                    answerDisplayText.setText(String.valueOf(correctResult));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;
                    if (levelCount == 1) {
                        resultQ1 = 1;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 1;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 1;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 1;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The wrong branch checks the first, second and fourth buttons.
                    if (correctResult == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount += 1;
                    if (levelCount == 1) {
                        resultQ1 = 2;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 2;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 2;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 2;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 2;
                    }
                }

                //disable all the button
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // update life icon display
                refreshLifeIcons();

                // Allow a game delay and trigger the next question action
                final Timer nextQuestionTimer = new Timer();
                // Same two-second hand-off to proceedToNextQuestion as for the first button.
                nextQuestionTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 1. When all 5 questions are responded, just check the count
                        // 2. if not, generate the next question
                        nextQuestionTimer.cancel();

                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                levelCount +=1;
                                proceedToNextQuestion();
                            }
                        });
                    }
                }, 2000);
                final Timer displayTimer = new Timer();
                displayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        displayTimer.cancel();
                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                operand1Text.startAnimation(slideUpAnim);
                                operand2Text.startAnimation(slideUpAnim);
                                answerDisplayText.startAnimation(slideUpAnim);
                                plusSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

        answerButton4.setOnClickListener(new View.OnClickListener() {
            // Same flow as the first button's handler, for the fourth button and slot
            // answerIndex.get(3).
            @Override
            public void onClick(View v) {

                // Check if input value is correct:
                if ( correctResult == buttonList[answerIndex.get(3)]){
                    playSound(correctSound);
                    answerDisplayText.setText(String.valueOf(correctResult));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount +=1;
                    if (levelCount == 1) {
                        resultQ1 = 1;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 1;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 1;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 1;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The wrong branch checks the first, third and second buttons; the order of
                    // the checks does not change which button is marked.
                    if (correctResult == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctResult == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount += 1;
                    if (levelCount == 1) {
                        resultQ1 = 2;
                    }
                    if (levelCount == 2) {
                        resultQ2 = 2;
                    }
                    if (levelCount == 3) {
                        resultQ3 = 2;
                    }
                    if (levelCount == 4) {
                        resultQ4 = 2;
                    }
                    if (levelCount == 5) {
                        resultQ5 = 2;
                    }
                }

                //disable all the button
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // update life icon display
                refreshLifeIcons();

                // Allow a game delay and trigger the next question action
                final Timer nextQuestionTimer = new Timer();
                // Same two-second hand-off to proceedToNextQuestion as for the first button.
                nextQuestionTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 1. When all 5 questions are responded, just check the count
                        // 2. if not, generate the next question
                        nextQuestionTimer.cancel();

                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                levelCount +=1;
                                proceedToNextQuestion();
                            }
                        });
                    }
                }, 2000);
                final Timer displayTimer = new Timer();
                displayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        displayTimer.cancel();
                        addition_1.this.runOnUiThread(new Runnable() {
                            public void run() {
                                operand1Text.startAnimation(slideUpAnim);
                                operand2Text.startAnimation(slideUpAnim);
                                answerDisplayText.startAnimation(slideUpAnim);
                                plusSymbolText.startAnimation(slideUpAnim);
                                equalSymbolText.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });

    }

    // After the answer delay: wait for resume while paused, and do nothing once time is out.
    private void proceedToNextQuestion(){
        // Paused: remember the step, and the pause button runs it on resume. Time-out:
        // timeOutLayout was set by onFinish, so nothing happens and the time-out overlay stays.
        if (paused == 1) {
            nextQuestionPending = true;
        } else if (timeOutLayout == null) {
            advanceToNextQuestion();
        }
    }

    /**
     * Sets up question levelCount for values 1..5, or ends the round at 6; any other value does
     * nothing. Each of the five branches resets the answer display to the question mark,
     * re-enables the buttons (the first waits for OK on the instruction popup) and restores their
     * default backgrounds before generateQuestion draws new numbers.
     */
    private void advanceToNextQuestion(){


        // Create the logic to assign the questions (5 questions in total)
        if (levelCount == 1) {
            // show instruction
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // Stops the countdown started in onCreate so no time is used while the player reads
            // the instructions.
            gameTimer.cancel();
            infoPopup.setVisibility(View.VISIBLE);
            // The listener is attached only on the first question; each OK tap hides the popup,
            // starts a fresh countdown and enables the buttons.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoPopup.setVisibility(View.GONE);
                    // Cancels whatever countdown gameTimer holds, such as one started by resuming
                    // from pause while the popup was up, so only one countdown runs after OK.
                    gameTimer.cancel();
                    startCountdown();
                    //enable all the buttons
                    answerButton1.setEnabled(true);
                    answerButton2.setEnabled(true);
                    answerButton3.setEnabled(true);
                    answerButton4.setEnabled(true);
                }
            });
        }
        if (levelCount == 1) {
            // Question 1 plays the slide-up before generateQuestion starts the slide-down on the
            // same views.
            operand1Text.startAnimation(slideUpAnim);
            operand2Text.startAnimation(slideUpAnim);
            answerDisplayText.startAnimation(slideUpAnim);
            plusSymbolText.startAnimation(slideUpAnim);
            equalSymbolText.startAnimation(slideUpAnim);
            // The question mark stays until a correct answer replaces it with the sum.
            answerDisplayText.setText(R.string.OperationString_Symbole_QuestionMark);
            // the buttons are enabled when OK closes the instruction popup
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            // Draws question 1 and attaches fresh answer handlers for it.
            generateQuestion();
        }

        // Questions 2 to 5 repeat one pattern: question mark, enabled buttons, default
        // backgrounds, then generateQuestion.
        if(levelCount == 2){
            answerDisplayText.setText(R.string.OperationString_Symbole_QuestionMark);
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

        // Same setup as question 2.
        if(levelCount == 3){
            answerDisplayText.setText(R.string.OperationString_Symbole_QuestionMark);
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

        // Same setup as question 2.
        if(levelCount == 4){
            answerDisplayText.setText(R.string.OperationString_Symbole_QuestionMark);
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

        // Same setup as question 2; after this question's answer levelCount becomes 6.
        if(levelCount == 5){
            answerDisplayText.setText(R.string.OperationString_Symbole_QuestionMark);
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

        // Reached from the answer delay after the fifth answer, as long as the game was not paused
        // and time has not run out.
        if(levelCount == 6){
            checkLevelResult();
        }

    }

    // Decide between the completed and the failed screen after the last question
    private void checkLevelResult(){

        // Three or more of five correct completes the level; for example, 3 correct and 2 wrong
        // shows the completed screen with one star.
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

        // Two or fewer correct fails the level; the two conditions cover every count, so exactly
        // one screen is shown.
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

    // Pause the game
    private void showPauseScreen(){

        //disable all the button
        answerButton1.setEnabled(false);
        // Shows the pause overlay with the time left and wires its three buttons; the countdown is
        // already cancelled by the caller.
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Views are looked up on each pause; the layout's views stay the same, so repeating this
        // is harmless.
        gamePausedLayout = findViewById(R.id.gamePaused);
        gamePausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Integer division turns milliseconds into whole minutes and seconds; for example, 65400
        // ms gives 65 s, shown as 01:05.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);

        // Return to Game
        exitBtn = findViewById(R.id.exitBtn);
        // Closes only the overlay: paused stays 1, the countdown stays cancelled and the answer
        // buttons stay disabled, so the toast points the player to the play button.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // The overlay is hidden without changing paused, so the next pause-button tap
                // still takes the resume branch.
                gamePausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Back to LEVEL
        backToCategoryBtnPause = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Cancel first so the countdown cannot fire onFinish while the activity is being
                // finished.
                gameTimer.cancel();
                finish();
                // Opens the level activity after finishing this one, so Back from there does not
                // return to this round.
                Intent moveToLevel = new Intent(getBaseContext(), level.class);
                startActivity(moveToLevel);
            }
        });

        // Back to REPLAY
        backToReplayBtnPause = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSound);
                // Reset the game
                gameTimer.cancel();
                // Finishing and starting the same intent rebuilds the activity, which resets every
                // field to its initial value.
                finish();
                startActivity(getIntent());
            }
        });

        // Redraws the three icon rows from the recorded results.
        refreshLifeIcons();
    }

    // When level failed
    private void showGameFailedScreen(){

        // Shown by checkLevelResult when at most two answers were correct; it stops the countdown
        // and shows both counters and the used time.
        playSound(gameOverSound);
        // Disable the pause button
        pauseBtn.setEnabled(false);

        //disable all the button
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling here keeps remainingMillis at its current value for updateUsedTime and stops
        // a later time-out overlay.
        gameTimer.cancel();
        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        correctTitle = findViewById(R.id.correctTitle);
        correctTitle.setTypeface(typeface);
        correctScore =  findViewById(R.id.correctScore);
        correctScore.setTypeface(typeface);
        // correctCount and incorrectCount are shown as they stand after the fifth answer.
        correctScore.setText(String.valueOf(correctCount));

        incorrectTitle = findViewById(R.id.IncorrectTitle);
        incorrectTitle.setTypeface(typeface);
        incorrectScore =  findViewById(R.id.IncorrectScore);
        incorrectScore.setTypeface(typeface);
        incorrectScore.setText(String.valueOf(incorrectCount));

        // Computes the used time from remainingMillis and writes it to both used-time views.
        updateUsedTime();

        // Return to category
        backToCategoryBtnFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryBtnFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Leaves for the level activity; no countdown runs here because it was cancelled
                // above.
                finish();
                Intent moveToLevel = new Intent(getBaseContext(), level.class);
                startActivity(moveToLevel);
            }
        });

        // Replay when failed
        backToReplayBtnFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayBtnFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                // Reset the game
                finish();
                // Restarts the round with the same intent, which resets all fields.
                startActivity(getIntent());
            }
        });
    }

    // When level Completed
    private void showGameCompletedScreen(){

        // Disable the pause button
        pauseBtn.setEnabled(false);

        //disable all the button
        answerButton1.setEnabled(false);
        // Shown by checkLevelResult when at least three answers were correct; it shows stars and
        // counters and saves the result.
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Rotates the flower image on the completed overlay.
        flowerImage.startAnimation(flowerRotateAnim);
        // Cancelling freezes remainingMillis, which feeds both the used time and the saved score
        // below.
        gameTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        //show result of star
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow correctCount: 3 fills the middle star, 4 fills left and middle, 5 fills all
        // three; checkLevelResult calls this method only for counts of 3 or more.
        switch (correctCount){

            case 0:
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 1:
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 2:
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 3:
                // One star plays its own clip; four or five correct play the win clip.
                playSound(winOneStarSound);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 4:
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;

            case 5:
                // star all completed
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_completed_right);
                break;

        }

        completedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitle.setTypeface(typeface);
        completedCorrectScore =  findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScore.setTypeface(typeface);
        // Same counters as the failed screen, shown on the completed overlay.
        completedCorrectScore.setText(String.valueOf(correctCount));

        completedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitle.setTypeface(typeface);
        completedIncorrectScore =  findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScore.setTypeface(typeface);
        completedIncorrectScore.setText(String.valueOf(incorrectCount));

        // Show used Time
        updateUsedTime();

        // Return to category
        backToCategoryBtnCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        // Back to the level activity; this activity is finished first.
        backToCategoryBtnCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent moveToLevel = new Intent(getBaseContext(), level.class);
                startActivity(moveToLevel);
            }
        });

        // Replay when complete
        backToReplayBtnCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayBtnCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        // Next Level when complete
        nextLevelBtnCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Opens the addition level selection instead of the level activity.
        nextLevelBtnCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                finish();
                Intent moveToLevel = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(moveToLevel);
            }
        });

        // Adds correct answers to the milliseconds left; for example, 4 correct with 52340 ms left
        // gives 52344.
        int gameScore = correctCount + (int)remainingMillis;
        // Save data and score to prefs
        prefs = getSharedPreferences("USER_PREF",MODE_PRIVATE);
        // Preferences are written only on the completed path, so a failed or timed-out round
        // leaves the stored values as they were.
        prefs.edit().putInt("Add_Level1",correctCount).apply();
        prefs.edit().putInt("Add_Level1_Total",gameScore).apply();
        // usedTime was set by updateUsedTime earlier in this method; moving the save above that
        // call would store a null value.
        prefs.edit().putString("Add_Level1_UsedTime",usedTime).apply();
    }

    //create the game countdown timer
    private void startCountdown(){
        // Builds a new CountDownTimer from remainingMillis with 10 ms ticks and keeps it in
        // gameTimer so pause, OK, the end screens and onDestroy can cancel it; callers cancel the
        // old timer first.
        gameTimer = new CountDownTimer (remainingMillis, 10) {
            @Override
            public void onTick(long l) {

                // Storing each tick's value lets pause, resume and the used-time math work from
                // the latest time left.
                remainingMillis = l;

                // 800 ms per step maps the full 80000 ms to 100 and counts down to 0; for example,
                // 40000 ms gives 50.
                int progress = (int)(remainingMillis/800);

                // Same minute and second split as the pause screen; the warning below uses only
                // the seconds while min is 0.
                int min = (int) (remainingMillis / 1000) / 60;
                int sec = (int) (remainingMillis / 1000) % 60;


                // The check is per second but ticks come every 10 ms, so while sec is 18, 14, 10,
                // 6 or 2 it passes on many consecutive ticks; lastWarningSecond starts the clip
                // only once for each of those seconds.
                if((min==0 && sec ==18 || min==0 && sec ==14 || min==0 && sec ==10 || min==0 && sec ==6 || min==0 && sec ==2) && sec != lastWarningSecond){
                    // Recording the second before playing keeps later ticks in the same second
                    // from restarting the clip.
                    lastWarningSecond = sec;
                    playSound(timeUpSound);
                }

                //Show the progress bar
                progressBar.setProgress(progress);


            }

            @Override
            public void onFinish() {

                // Time ran out before the round ended: buttons and pause are disabled and the
                // time-out overlay appears.
                playSound(gameOverSound);

                // Disable the pause button
                pauseBtn.setEnabled(false);

                //disable all the button
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Assigning this field also tells proceedToNextQuestion to stop advancing, so a
                // pending answer delay ends here.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                //Hide life icon
                lifeIconQ1a.setVisibility(View.INVISIBLE);
                // Only row a of the life icons and the level labels are hidden; the other rows
                // stay on their overlays.
                lifeIconQ2a.setVisibility(View.INVISIBLE);
                lifeIconQ3a.setVisibility(View.INVISIBLE);
                lifeIconQ4a.setVisibility(View.INVISIBLE);
                lifeIconQ5a.setVisibility(View.INVISIBLE);
                levelCountText.setVisibility(View.INVISIBLE);
                levelCountTotalText.setVisibility(View.INVISIBLE);

                // Return to category
                backToCategoryBtnTimeOut = findViewById(R.id.backTo_Category_Btn);
                // Back to the level activity from the time-out overlay.
                backToCategoryBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);
                        finish();
                        Intent moveToLevel = new Intent(getBaseContext(), level.class);
                        startActivity(moveToLevel);
                    }
                });

                // Relay when timeout
                backToReplayBtnTimeOut = findViewById(R.id.backTo_Replay_Btn);
                // Replays from the time-out overlay by restarting the same intent.
                backToReplayBtnTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSound);
                        // Reset the game
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Redraws the three icon rows from whatever results were recorded before time ran
                // out.
                refreshLifeIcons();

                // Disable the pause button
                pauseBtn.setEnabled(false);
                // reset the progress bar
                progressBar.setProgress(0);

            }

        }.start();
    }

    // Show used time after the level complete
    private void updateUsedTime(){

        // Display the used time for the current level
        int used_Minutes = (int) ((80000 - remainingMillis) / 1000) / 60;
        // Used time is 80000 minus the time left, split into minutes and seconds; for example,
        // 52340 ms left gives 27660 ms used, 27 s, shown as 00:27.
        int used_Seconds = (int) ((80000 - remainingMillis) / 1000) % 60;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", used_Minutes, used_Seconds);
        // Writes the same text to the failed and completed views, so either overlay shows it.
        usedTimeText.setText(usedTime);
        completedUsedTime.setText(usedTime);

    }

    // update life icons
    private void refreshLifeIcons(){

        // For each of the five questions, result 1 draws the correct icon, 2 the incorrect icon
        // and anything else the default icon, on all three rows.
        if (resultQ1 == 1){
            lifeIconQ1a.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ1b.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ1c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultQ1 == 2){
            lifeIconQ1a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ1b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ1c.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            lifeIconQ1a.setBackgroundResource(R.drawable.life);
            lifeIconQ1b.setBackgroundResource(R.drawable.life);
            lifeIconQ1c.setBackgroundResource(R.drawable.life);
        }
        // Same rule for question 2.
        if (resultQ2 == 1){
            lifeIconQ2a.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ2b.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ2c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultQ2 == 2){
            lifeIconQ2a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ2b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ2c.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            lifeIconQ2a.setBackgroundResource(R.drawable.life);
            lifeIconQ2b.setBackgroundResource(R.drawable.life);
            lifeIconQ2c.setBackgroundResource(R.drawable.life);
        }
        // Same rule for question 3.
        if (resultQ3 == 1){
            lifeIconQ3a.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ3b.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ3c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultQ3 == 2){
            lifeIconQ3a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ3b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ3c.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            lifeIconQ3a.setBackgroundResource(R.drawable.life);
            lifeIconQ3b.setBackgroundResource(R.drawable.life);
            lifeIconQ3c.setBackgroundResource(R.drawable.life);
        }
        // Same rule for question 4.
        if (resultQ4 == 1){
            lifeIconQ4a.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ4b.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ4c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultQ4 == 2){
            lifeIconQ4a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ4b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ4c.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            lifeIconQ4a.setBackgroundResource(R.drawable.life);
            lifeIconQ4b.setBackgroundResource(R.drawable.life);
            lifeIconQ4c.setBackgroundResource(R.drawable.life);
        }
        // Same rule for question 5.
        if (resultQ5 == 1){
            lifeIconQ5a.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ5b.setBackgroundResource(R.drawable.life_correct);
            lifeIconQ5c.setBackgroundResource(R.drawable.life_correct);
        } else if (resultQ5 == 2){
            lifeIconQ5a.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ5b.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconQ5c.setBackgroundResource(R.drawable.life_incorrect);
        }else{
            lifeIconQ5a.setBackgroundResource(R.drawable.life);
            lifeIconQ5b.setBackgroundResource(R.drawable.life);
            lifeIconQ5c.setBackgroundResource(R.drawable.life);
        }
    }

}  // Complete program
