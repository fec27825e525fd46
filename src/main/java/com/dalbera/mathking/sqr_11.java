/*
 * Runs one timed level of a five-round quiz: each round shows three small addends whose sum,
 * raised to an unknown exponent of 1 or 2, gives a displayed value, and the player picks that
 * exponent from four buttons. onCreate binds the views, starts an 80-second countdown and calls
 * nextRound, which calls generateQuestion; each answer click records the result, and a shared
 * java.util.Timer later hands control back to the UI thread to slide the equation out and advance
 * the round. When the round counter reaches 6, showGameResult opens the completed screen (three or
 * more correct) or the failed screen, while the countdown's onFinish opens the time-out screen.
 * Pausing, by the pause button or the back key, cancels the countdown and keeps the remaining
 * milliseconds so startTimer can resume from them. Only a completed level writes its results to
 * shared preferences.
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
import android.view.View.OnClickListener;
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
 * All game state lives in instance fields, so the replay buttons reset a level by finishing this
 * activity and starting it again with getIntent(), which builds a fresh instance with zeroed
 * counters and a full 80-second budget.
 */
public class sqr_11 extends AppCompatActivity {

    /**
     * Static, so these generators are shared by every instance of this activity and survive
     * replays; the first three draw the three addends and the last draws the exponent.
     */
    private static Random operand1Random = new Random();
    private static Random operand2Random = new Random();
    private static Random operand3Random = new Random();
    private static Random exponentRandom = new Random();
    
    /**
     * Correct and wrong answers so far; their sum is the number of rounds answered, which the
     * resume branch of the pause button compares with currentRound_i, and correctCount_i alone
     * decides stars and pass or fail.
     */
    int correctCount_i = 0;
    int wrongCount_i = 0;
    int totalRounds = 5;

    /**
     * The first addend after generateQuestion's minimum-sum adjustment; the next two fields are
     * copies of the second and third addends kept for display.
     */
    int operandXLeftTopValue = 0;
    int operand2XAdditionalLeftValue = 0;
    int operandYAdditionalRightValue = 0;
    /**
     * Holds the drawn exponent (1 or 2), not the number shown in operandXRightTopText; that view
     * shows the sum raised to this exponent.
     */
    int operandXRightTopValue = 0;
    /**
     * The answer for the current round; every click handler compares it with the value on the
     * clicked button.
     */
    int correctExponent_i;
    /**
     * The three distractor values for the current round, filled by generateQuestion from the
     * correct exponent.
     */
    int wrongAnswerButton1, wrongAnswerButton2, wrongAnswerButton3;

    /**
     * The equation's text views; generateQuestion slides all of them down together and each answer
     * handler slides them all up again.
     */
    TextView operandXLeftTopText;
    TextView operand2XAdditionalLeftText;
    TextView operandYAdditionalRightText;
    TextView operandXRightTopText;

    /**
     * Shows the question-mark string while a round is open and is overwritten with the exponent
     * only when the player answers correctly.
     */
    TextView squareRootText;
    TextView vongLeftText;
    TextView vongRightText;
    TextView symboleAdditional;
    TextView symboleAdditional_1;
    TextView equalText;

    /**
     * Its enabled state also acts as a running flag: the time-out, failed and completed screens
     * disable it, and nextRoundAfterDelay and onBackPressed do nothing while it is disabled.
     */
    ImageButton pauseButton;

    Button answerButton1, answerButton2, answerButton3, answerButton4;

    /**
     * Replaced by a new instance on each startTimer call, because a cancelled CountDownTimer
     * cannot be resumed; the pause paths cancel it and the resume path builds a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts as the level's 80 000 ms budget and is overwritten on every tick, so after a pause it
     * holds the time left at the last tick; startTimer, the pause menu, updateTimeDisplay and the
     * saved score all read it.
     */
    private long timerLeftInMilliseconds = 80000;

    /**
     * 0 while running and 1 while paused; it becomes 1 only after showPauseMenu has run, which is
     * what assigns gamePausedLayout before the resume branch hides it.
     */
    private int isGamePaused_i = 0;
    /**
     * Set when the 2 s answer delay ends while paused; the pause button starts the next round
     * when it resumes.
     */
    private boolean isNextRoundPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;

    /**
     * Buttons for the time-out, failed, completed and pause screens; each is looked up and given
     * its listener only when its screen is shown.
     */
    ImageButton backTo_Category_Btn, backTo_Replay_Btn;
    ImageButton backTo_Category_Btn_GameFailed, backTo_Replay_Btn_GameFailed;
    ImageButton backTo_Category_Btn_GameCompleted, backTo_Replay_Btn_GameCompleted, nextLevel_Btn_GameCompleted;
    ImageButton backTo_Category_Btn_Pause, backTo_Replay_Btn_Pause,exitButton;

    TextView timeOut_Title_Text;
    TextView GameCompleted_correctScore, GameCompleted_IncorrectScore;
    TextView correct_GameFailed, Incorrect_GameFailed, usedTime_Text, levelCountText, levelCountTotalText;

    /**
     * The animations are loaded once in onCreate and the same instances are started on every
     * equation view and on the flower image.
     */
    ImageView flowerIamge;
    Animation rotateFlowerAninmationFile, slideUpAnimation, slideDownAnimation;

    /* Animation Rotating Flower when game completed*/
    ImageView GameCompletedStarImage1, GameCompletedStarImage2, GameCompletedStarImage3;
    /* Progress bar */
    ProgressBar progressBar;

    TextView usedTime_GameCompleted;
    /**
     * Filled by updateTimeDisplay as "mm:ss" and saved to preferences when the level is completed.
     */
    String usedTimeString;
    Typeface myCustomFont;
    SharedPreferences userPref;
    /**
     * 1 to 5 while a question is on screen; it reaches 6 after the fifth answer, which makes
     * nextRound show the result instead of a question.
     */
    int currentRound_i;
    /**
     * Looked up when each screen is first shown; gamePausedLayout stays null until the first
     * pause.
     */
    LinearLayout timeOutLayout, gamePausedLayout, gameCompletedLayout;
    /* Life */

    ImageView life_1, life_2, life_3, life_4, life_5, life_01, life_02, life_03, life_04, life_05, life_1_, life_2_, life_3_, life_4_, life_5_;
    /**
     * One status per round: 0 not answered, 1 answered correctly, 2 answered wrongly; the click
     * handlers set them and updateLifeIcons turns them into icons.
     */
    int userPlayStatus_1 = 0, userPlayStatus_2 = 0, userPlayStatus_3 = 0, userPlayStatus_4 = 0, userPlayStatus_5 = 0;

    /**
     * At most one player is held at a time; playSound releases the previous one before creating
     * the next, so a new sound cuts off the one still playing.
     */
    MediaPlayer myMediaPlayer = null;
    /**
     * A single java.util.Timer for the post-answer delays of every round; its tasks run on the
     * timer's own background thread, which is why each one posts its work with runOnUiThread, and
     * onDestroy cancels it.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * These strings are used only as keys that playSound compares with equals to choose a raw
     * sound resource.
     */
    String clickString = "click!";
    String wrongAnswerString = "failed!";
    String correctAnswerString = "correct!";
    String completedString = "win";
    String completed_1StarString = "win 1 star";
    String timeOutString = "time up!";
    String levelFailedString = "Game Over!";


    // This method runs as soon as the game activity is started
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the level and starts play at round 1 with the countdown already running.
        super.onCreate(savedInstanceState);

        // Only on API level 26 exactly is the orientation left unspecified; every other version is
        // locked to portrait following the sensor.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The layout must be set before any findViewById call below, and hideSystemUi runs right
        // after it to enter immersive full screen.
        setContentView(R.layout.sqr_11);
        hideSystemUi();

        // The game font is loaded once and applied to every text view and answer button below.
        myCustomFont = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three sets of five round icons, one image per round in each set; updateLifeIcons paints
        // the matching image of every set the same way.
        life_1 = findViewById(R.id.life_1);
        life_2 = findViewById(R.id.life_2);
        life_3 = findViewById(R.id.life_3);
        life_4 = findViewById(R.id.life_4);
        life_5 = findViewById(R.id.life_5);

        life_1_ = findViewById(R.id.life1);
        life_2_ = findViewById(R.id.life2);
        life_3_ = findViewById(R.id.life3);
        life_4_ = findViewById(R.id.life4);
        life_5_ = findViewById(R.id.life5);

        life_01 = findViewById(R.id.life01);
        life_02 = findViewById(R.id.life02);
        life_03 = findViewById(R.id.life03);
        life_04 = findViewById(R.id.life04);
        life_05 = findViewById(R.id.life05);


        // The countdown's ticks write into this bar, so it is looked up before startTimer is
        // called.
        progressBar = findViewById(R.id.progressbar);

        /* Start Timer */
        startTimer();

        // The pause button toggles between pausing and resuming, using isGamePaused_i to tell
        // which.
        pauseButton = findViewById(R.id.pause);

        /* Pause button toggles between pausing and resuming the game */
        pauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play Sound here
                playSound(clickString);

                // Resume path: a new countdown starts from the milliseconds left at the last tick
                // before the pause.
                if (isGamePaused_i == 1) {
                    // Game is paused: show the pause icon again, restart the timer and resume
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                    // Start the timer here
                    startTimer();

                    // Hide the Paused Game Layout
                    gamePausedLayout.setVisibility(View.GONE);

                    // The answers come back only while this round is unanswered
                    if (correctCount_i + wrongCount_i < currentRound_i) {
                        // Example: paused during round 3 with two rounds answered, 2 < 3, so the
                        // buttons come back; paused after answering round 3, 3 < 3 fails and they
                        // stay disabled until the next round enables them.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // Cleared before the pending check so nextRound runs in the running state.
                    isGamePaused_i = 0;

                    // Start the next round if its delay ended while paused
                    if (isNextRoundPending) {
                        // The flag is cleared before advancing, so a later resume does not advance
                        // the round a second time.
                        isNextRoundPending = false;
                        currentRound_i++;
                        nextRound();
                    }
                } else { // Call Game Pause Function

                    // Pause path: the icon switches to play, and cancelling the countdown leaves
                    // timerLeftInMilliseconds at the last tick value for the resume path.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancel Timer here
                    countDownTimer.cancel();

                    // The menu is shown before the flag is set; the resume branch relies on the
                    // layout that this call assigns.
                    showPauseMenu();

                    isGamePaused_i = 1;
                }

            }
        });

        // updateTimeDisplay writes the same used-time string to both of these views.
        usedTime_Text = findViewById(R.id.usedTime);
        usedTime_Text.setTypeface(myCustomFont);
        usedTime_GameCompleted = findViewById(R.id.GameCompleted_usedTime);
        usedTime_GameCompleted.setTypeface(myCustomFont);

        /*  GameCompleted Flower Image */
        flowerIamge = findViewById(R.id.flowerRotating);
        // The rotating flower animation is started only by showCompletedScreen.
        rotateFlowerAninmationFile = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // The slide-down animation brings each new equation in and the slide-up one takes it out
        // after an answer.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Each equation view gets the game font; the digits and symbols are filled in by
        // generateQuestion.
        operandXLeftTopText = findViewById(R.id.GameOperation_1);
        operandXLeftTopText.setTypeface(myCustomFont);
        operand2XAdditionalLeftText = findViewById(R.id.GameOperation_2);
        operand2XAdditionalLeftText.setTypeface(myCustomFont);
        squareRootText = findViewById(R.id.GameOperation_sqr);
        squareRootText.setTypeface(myCustomFont);
        operandYAdditionalRightText = findViewById(R.id.GameOperation_3);
        operandYAdditionalRightText.setTypeface(myCustomFont);
        operandXRightTopText = findViewById(R.id.GameOperation_4);
        operandXRightTopText.setTypeface(myCustomFont);

        vongLeftText = findViewById(R.id.vongLeft);
        vongLeftText.setTypeface(myCustomFont);
        vongRightText = findViewById(R.id.vongRight);
        vongRightText.setTypeface(myCustomFont);
        symboleAdditional = findViewById(R.id.GameOperation_symbole_Additional);
        symboleAdditional.setTypeface(myCustomFont);
        symboleAdditional_1 = findViewById(R.id.GameOperation_symbole_Additional_1);
        symboleAdditional_1.setTypeface(myCustomFont);
        equalText = findViewById(R.id.GameOperation_symbole_Equal);
        equalText.setTypeface(myCustomFont);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(myCustomFont);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(myCustomFont);



        // Each answer button gets the game font and the same black text shadow.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(myCustomFont);
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(myCustomFont);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(myCustomFont);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(myCustomFont);
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Must be set before nextRound, which chooses what to do by this value.
        currentRound_i = 1;

        // Method to generate questions goes here
        nextRound();

    }

    /* Pause Button and Pause Layout */
    TextView currentGameTimeLeft_Text, currentGameTimeLeft_Title_Text;

    /**
     * Disables the answers, shows the pause layout with the time left, and binds the menu's three
     * buttons; it runs on every pause, and since a view keeps only one click listener, rebinding
     * replaces the old ones instead of stacking them.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        gamePausedLayout = findViewById(R.id.gamePaused);
        gamePausedLayout.setVisibility(View.VISIBLE);
        currentGameTimeLeft_Text = findViewById(R.id.remainingTime);
        currentGameTimeLeft_Text.setTypeface(myCustomFont);
        currentGameTimeLeft_Title_Text = findViewById(R.id.remainingTime_Title);
        currentGameTimeLeft_Title_Text.setTypeface(myCustomFont);
        /* Display Current Game Time Left */
        int minutes = (int) (timerLeftInMilliseconds / 1000) / 60;
        int seconds = (int) (timerLeftInMilliseconds / 1000) % 60;

        String timeLeftText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        currentGameTimeLeft_Text.setText(timeLeftText);

        //  If user click to Quit from Paused Menu-- return to Game Activity
        exitButton = findViewById(R.id.exitBtn);

        // Hides the menu only: the game stays paused with the play icon shown, so the pause button
        // is still the way to resume.
        exitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sound here
                playSound(clickString);

                gamePausedLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Back To Category button from Pause Menu
        backTo_Category_Btn_Pause = findViewById(R.id.backTo_Category_Btn_Pause);
        // The countdown is cancelled before finishing so neither a tick nor the time-out screen
        // fires on the closing activity, then the level activity is started.
        backTo_Category_Btn_Pause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play Sond here
                playSound(clickString);

                countDownTimer.cancel();
                finish();
                Intent level_intent = new Intent(getBaseContext(), level.class);
                startActivity(level_intent);
            }

        });

        // Replay Button from Pause Menu
        backTo_Replay_Btn_Pause = findViewById(R.id.backTo_Replay_Btn_Pause);
        // Restarts this level by finishing and launching the same intent, which creates a new
        // instance with all counters reset.
        backTo_Replay_Btn_Pause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sound here
                playSound(clickString);

                countDownTimer.cancel();
                finish();
                startActivity(getIntent());

            }
        });

        // Refreshes the round icons so the pause layout's set matches the answers given so far.
        updateLifeIcons();


    }

    /* GameFailed Layout */


    LinearLayout gameLevelFailed;

    /**
     * Reached from showGameResult when two or fewer answers were correct; it shows the failed
     * layout with both counts and the used time.
     */
    private void showFailedScreen() {

        // play game failed sound
        playSound(levelFailedString);

        // Disabling the pause button marks the game as ended, which stops nextRoundAfterDelay and
        // the back key from acting.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);


        // Cancelled so the time-out screen cannot open on top of this one.
        countDownTimer.cancel();

        gameLevelFailed = findViewById(R.id.gameLevelFailed);
        gameLevelFailed.setVisibility(View.VISIBLE);

        correct_GameFailed = findViewById(R.id.correctTitle);
        correct_GameFailed.setTypeface(myCustomFont);
        // The GameCompleted_ score fields are pointed here at this layout's score views;
        // showCompletedScreen uses other fields for its own.
        GameCompleted_correctScore = findViewById(R.id.correctScore);
        GameCompleted_correctScore.setTypeface(myCustomFont);
        GameCompleted_correctScore.setText(String.valueOf(correctCount_i));
        Incorrect_GameFailed = findViewById(R.id.IncorrectTitle);
        Incorrect_GameFailed.setTypeface(myCustomFont);
        GameCompleted_IncorrectScore = findViewById(R.id.IncorrectScore);
        GameCompleted_IncorrectScore.setTypeface(myCustomFont);
        GameCompleted_IncorrectScore.setText(String.valueOf(wrongCount_i));

        // Uses timerLeftInMilliseconds from the last tick before the countdown was cancelled.
        updateTimeDisplay(); // Show the User Play Time to Screen

        backTo_Category_Btn_GameFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backTo_Category_Btn_GameFailed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sond here
                playSound(clickString);

                // Finishes this level and opens the level activity.
                finish();
                Intent level_intent = new Intent(getBaseContext(), level.class);
                startActivity(level_intent);


            }
        });

        // Replay-From GameFailed Screen
        backTo_Replay_Btn_GameFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        // Replays this level as a fresh activity instance.
        backTo_Replay_Btn_GameFailed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sound
                playSound(clickString);

                finish();
                startActivity(getIntent());


            }
        });
    }

    TextView correct_Game_Title, correct_Game_Score, wrong_Game_Title, wrong_Game_Score;

    /**
     * Reached from showGameResult with three or more correct answers; it shows stars, counts and
     * used time, wires the three exit buttons and saves the result.
     */
    private void showCompletedScreen() {

        // Disabling the pause button marks the game as ended for nextRoundAfterDelay and the back
        // key.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        /* Animation Under Title Image Completed */
        flowerIamge.startAnimation(rotateFlowerAninmationFile);

        // Cancelled so the time-out screen cannot open over the result.
        countDownTimer.cancel();
        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);


        // Each star image gets a filled or blank background chosen from correctCount_i in the
        // switch below.
        GameCompletedStarImage1 = findViewById(R.id.GameCompleted_starResult1);
        GameCompletedStarImage2 = findViewById(R.id.GameCompleted_starResult2);
        GameCompletedStarImage3 = findViewById(R.id.GameCompleted_starResult3);

		/* 	Show Star According to Game Result --- 5 correct = 3 Star
            4 correct = 2 Star ; 3 correct = 1 Star ; otherwise 0 Star
         */

        switch (correctCount_i) {
            // Five correct fills all three stars with the win sound; four fills the left and
            // middle stars with the same sound; three fills only the middle star with the one-star
            // sound.
            case 5:
                playSound(completedString);
                GameCompletedStarImage1.setBackgroundResource(R.drawable.star_completed_left);
                GameCompletedStarImage2.setBackgroundResource(R.drawable.star_completed_middle);
                GameCompletedStarImage3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            case 4:
                playSound(completedString);
                GameCompletedStarImage1.setBackgroundResource(R.drawable.star_completed_left);
                GameCompletedStarImage2.setBackgroundResource(R.drawable.star_completed_middle);
                GameCompletedStarImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 3:
                playSound(completed_1StarString);
                GameCompletedStarImage1.setBackgroundResource(R.drawable.star_blank_left);
                GameCompletedStarImage2.setBackgroundResource(R.drawable.star_completed_middle);
                GameCompletedStarImage3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            default: //0 Star
                GameCompletedStarImage1.setBackgroundResource(R.drawable.star_blank_left);
                GameCompletedStarImage2.setBackgroundResource(R.drawable.star_blank_middle);
                GameCompletedStarImage3.setBackgroundResource(R.drawable.star_blank_right);
        }
        correct_Game_Title = findViewById(R.id.GameCompleted_correctTitle);
        correct_Game_Title.setTypeface(myCustomFont);
        correct_Game_Score = findViewById(R.id.GameCompleted_correctScore);
        correct_Game_Score.setTypeface(myCustomFont);
        correct_Game_Score.setText(String.valueOf(correctCount_i));
        wrong_Game_Title = findViewById(R.id.GameCompleted_IncorrectTitle);
        wrong_Game_Title.setTypeface(myCustomFont);
        wrong_Game_Score = findViewById(R.id.GameCompleted_IncorrectScore);
        wrong_Game_Score.setTypeface(myCustomFont);
        wrong_Game_Score.setText(String.valueOf(wrongCount_i));

        // Must run before the preference writes below, because it sets usedTimeString, which is
        // saved there.
        updateTimeDisplay(); // Show the User Play Time to Screen

        backTo_Category_Btn_GameCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backTo_Category_Btn_GameCompleted.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sond here
                playSound(clickString);

                // Finishes this level and opens the level activity.
                finish();


                Intent level_intent = new Intent(getBaseContext(), level.class);
                startActivity(level_intent);


            }
        });

        // Replay-From GameCompleted Screen
        backTo_Replay_Btn_GameCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backTo_Replay_Btn_GameCompleted.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sound here
                playSound(clickString);

                // Replays this level as a fresh activity instance.
                finish();

                startActivity(getIntent());


            }
        });

        // The next-level button finishes this level and opens the level_selection_sqr activity.
        nextLevel_Btn_GameCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevel_Btn_GameCompleted.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // play sound here
                playSound(clickString);
                finish();

                Intent nextLevel_intent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(nextLevel_intent);

            }
        });

        // Preference keys for this level's results; the writes below replace whatever an earlier
        // completion stored.
        String success_level_pref = "Sqr_Level11";
        /* Current Game Time Left */
        String currentGameTimeLeft_pref = "Sqr_Level11_Total";
        // The score adds the correct count to the milliseconds left, e.g. 23 500 ms left and 4
        // correct gives 23 504, so the remaining time dominates the value.
        int currentGameTimeLeftInMillisecond = (int) timerLeftInMilliseconds;
        int currentGameCompletedScore = currentGameTimeLeftInMillisecond + correctCount_i;

        userPref = getSharedPreferences("USER_PREF", MODE_PRIVATE); // 0 - for private mode
        // "Sqr_Level11" stores the correct count for this level, "Sqr_Level11_Total" the combined
        // score and "Sqr_Level11_UsedTime" the used time. All three go in the private "USER_PREF"
        // file and are only written on completion.
        userPref.edit().putInt(success_level_pref, correctCount_i).apply();
        // Each apply writes asynchronously; the three keys are written in separate edits.
        userPref.edit().putInt(currentGameTimeLeft_pref, currentGameCompletedScore).apply();
        userPref.edit().putString("Sqr_Level11_UsedTime", usedTimeString).apply();


    }


    /**
     * Rounds 1 to 5 each reset the question mark, re-enable the four answers, restore their normal
     * backgrounds (clearing the correct and incorrect marks of the last round) and generate a
     * question; round 6 shows the result, and any other value does nothing.
     */
    private void nextRound() {

        if (currentRound_i == 1) {
            squareRootText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // call method to generate questions
            generateQuestion();
        }


        // Same steps as round 1; the five round blocks differ only in the round number they check.
        if (currentRound_i == 2) {
            squareRootText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // call method to generate questions
            generateQuestion();
        }

        if (currentRound_i == 3) {
            squareRootText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // call method to generate questions
            generateQuestion();
        }

        if (currentRound_i == 4) {
            squareRootText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // call method to generate questions
            generateQuestion();
        }

        if (currentRound_i == 5) {
            squareRootText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // call method to generate questions
            generateQuestion();
        }

        // The fifth answer's delay raises the round to 6, so this branch ends the level instead of
        // asking a question.
        if (currentRound_i == 6) {
            // Changed Layout to Final Game Result Layout -- Completed or Failed
            showGameResult();
        }

    }

    /**
     * Draws a new question, fills the equation and the four answer buttons in random order, and
     * installs this round's click handlers.
     */
    private void generateQuestion() {

        /* Question shape: (a + b + c) raised to an unknown exponent gives the shown value; the answer is the exponent */
        operandXLeftTopValue = operand1Random.nextInt(5);
        int operandYLeftBottomValue = operand2Random.nextInt(6);
        int operandYRightTopValue = operand3Random.nextInt(7);
        // A sum of 0 or 1 gives the same value for every exponent, so the first operand goes up by 2.
        if (operandXLeftTopValue + operandYLeftBottomValue + operandYRightTopValue < 2)
            operandXLeftTopValue += 2;

        // nextInt(2) gives 0 or 1, so the exponent is 1 or 2.
        operandXRightTopValue = exponentRandom.nextInt(2) + 1;

        operand2XAdditionalLeftValue = operandYLeftBottomValue;
        operandYAdditionalRightValue = operandYRightTopValue;


        // Raise the sum of the three operands to the exponent
        int powerOfBottomOperatorToOne = (int) Math.pow((operandXLeftTopValue + operandYLeftBottomValue + operandYRightTopValue), operandXRightTopValue);


        // The exponent is the answer the player must find.
        correctExponent_i = operandXRightTopValue;


        // Now calculate the wrong answers here
        if (correctExponent_i == 0) {
            wrongAnswerButton1 = 1;
            wrongAnswerButton2 = 2;
            wrongAnswerButton3 = 3;
        } else if (correctExponent_i == 1) {
            // With exponent 1 the distractors are 2, 3 and 4.
            wrongAnswerButton1 = 2;
            wrongAnswerButton2 = 3;
            wrongAnswerButton3 = 4;
        } else {
            // With exponent 2 the distractors are 3, 4 and 1, so the four answer values are always
            // 1, 2, 3 and 4 in some order.
            wrongAnswerButton1 = correctExponent_i + 1;
            wrongAnswerButton2 = correctExponent_i + 2;
            wrongAnswerButton3 = correctExponent_i - 1;
        }

        // Set up Operation values
        operandXLeftTopText.setText(String.valueOf(operandXLeftTopValue));
        operand2XAdditionalLeftText.setText(String.valueOf(operand2XAdditionalLeftValue));
        operandYAdditionalRightText.setText(String.valueOf(operandYAdditionalRightValue));
        operandXRightTopText.setText(String.valueOf(powerOfBottomOperatorToOne));

        // Set up question level current round
        levelCountText.setText(String.valueOf(currentRound_i));

        // Setting up the answer to the buttons
        final int[] answers;

        // Index 0 holds the correct exponent and indices 1 to 3 the distractors; the click
        // handlers index into this array.
        answers = new int[]{correctExponent_i, wrongAnswerButton1, wrongAnswerButton2, wrongAnswerButton3};

        // Create an array list to store the answers & Set correct Answer flag
        final ArrayList<Integer> numAnswers = new ArrayList<Integer>();
        final Random rand = new Random();
        boolean correct = false;


        // Add a random number to answers and avoid create duplicate correct or wrong answer

        while (numAnswers.size() <= 3) {
            int n = rand.nextInt(4);

            if (!numAnswers.contains(n)) {
                if (answers[n] == correctExponent_i) {
                    if (!correct) {
                        correct = true;
                        numAnswers.add(n);
                    }
                } else {
                    numAnswers.add(n);
                }
            }
        }

        // If no correct answer was added, add it to a random answer button
        if (!correct) {
            numAnswers.set(rand.nextInt(numAnswers.size()), 0); // Index 0 holds the correct answer
        }

        // Display answer 1 on button
        answerButton1.setText(String.valueOf(answers[numAnswers.get(0)]));
        // Display answer 2 on button
        answerButton2.setText(String.valueOf(answers[numAnswers.get(1)]));
        // Display answer 3 on button
        answerButton3.setText(String.valueOf(answers[numAnswers.get(2)]));
        // Display answer 4 on button
        answerButton4.setText(String.valueOf(answers[numAnswers.get(3)]));


        // Now start animation
        operandXLeftTopText.startAnimation(slideDownAnimation);
        operand2XAdditionalLeftText.startAnimation(slideDownAnimation);
        squareRootText.startAnimation(slideDownAnimation);
        operandYAdditionalRightText.startAnimation(slideDownAnimation);
        operandXRightTopText.startAnimation(slideDownAnimation);
        vongLeftText.startAnimation(slideDownAnimation);
        vongRightText.startAnimation(slideDownAnimation);
        symboleAdditional.startAnimation(slideDownAnimation);
        symboleAdditional_1.startAnimation(slideDownAnimation);
        equalText.startAnimation(slideDownAnimation);


        // Each round installs a new listener, which replaces the previous round's one and captures
        // this round's answers and numAnswers.
        answerButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the correct exponent with the value placed on button 1 this round.
                if (correctExponent_i == answers[numAnswers.get(0)]) {
                    playSound(correctAnswerString);
                    /* Update Question Text */
                    squareRootText.setText(String.valueOf(correctExponent_i));
                    // A correct answer marks this button green-style, reveals the exponent in
                    // squareRootText, counts it and records status 1 for the current round.
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    // Only the branch matching currentRound_i sets a status, so each round owns
                    // one status field.
                    correctCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 1;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 1;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 1;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 1;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 1;
                }

                else {
                    // A wrong answer marks this button and then finds the correct one by parsing
                    // the other buttons' texts, which always hold integers written by
                    // String.valueOf.
                    playSound(wrongAnswerString);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    //Now we show which one is correct
                    if (correctExponent_i == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    // The wrong count and status 2 for this round feed the result screen and the
                    // round icons.
                    wrongCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 2;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 2;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 2;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 2;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 2;

                }

                // All four answers are disabled so a round is answered once; the pause button's
                // resume path re-enables them only while the round is still unanswered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Update User Games Life
                updateLifeIcons();

                // After 2000 ms, the round advances through nextRoundAfterDelay on the UI thread,
                // since this task runs on the Timer's background thread.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // After round 5 the round reaches 6, and nextRound then shows the
                                // result instead of a question.
                                nextRoundAfterDelay();

                            }
                        });
                    }
                }, 2000);

                // After 1700 ms, the equation slides out, 300 ms before the next question slides
                // in; the delays, not the order of scheduling, decide which runs first.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                operandXLeftTopText.startAnimation(slideUpAnimation);
                                operand2XAdditionalLeftText.startAnimation(slideUpAnimation);
                                squareRootText.startAnimation(slideUpAnimation);
                                operandYAdditionalRightText.startAnimation(slideUpAnimation);
                                operandXRightTopText.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                symboleAdditional.startAnimation(slideUpAnimation);
                                symboleAdditional_1.startAnimation(slideUpAnimation);
                                equalText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same logic as button 1, checking the value at numAnswers slot 1.
        answerButton2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the correct exponent with the value placed on button 2 this round.
                if (correctExponent_i == answers[numAnswers.get(1)]) {
                    playSound(correctAnswerString);
                    /* Update Question Text */
                    squareRootText.setText(String.valueOf(correctExponent_i));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 1;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 1;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 1;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 1;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 1;
                }

                else {
                    // Marks button 2 wrong and reveals the correct button by parsing the other
                    // three buttons' texts.
                    playSound(wrongAnswerString);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    //Now we show which one is correct
                    if (correctExponent_i == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    wrongCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 2;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 2;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 2;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 2;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 2;

                }

                // Disables every answer so this round cannot be answered twice.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Update User Games Life
                updateLifeIcons();

                // Advances after 2000 ms via the UI thread.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                nextRoundAfterDelay();

                            }
                        });
                    }
                }, 2000);

                // Slides the equation out after 1700 ms, before the next round starts.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandXLeftTopText.startAnimation(slideUpAnimation);
                                operand2XAdditionalLeftText.startAnimation(slideUpAnimation);
                                squareRootText.startAnimation(slideUpAnimation);
                                operandYAdditionalRightText.startAnimation(slideUpAnimation);
                                operandXRightTopText.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                symboleAdditional.startAnimation(slideUpAnimation);
                                symboleAdditional_1.startAnimation(slideUpAnimation);
                                equalText.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                }, 1700);


            }
        });

        // Same logic as button 1, checking the value at numAnswers slot 2.
        answerButton3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //Answer 3 is clicked by user
                if (correctExponent_i == answers[numAnswers.get(2)]) {
                    playSound(correctAnswerString);
                    /* Update Question Text */
                    squareRootText.setText(String.valueOf(correctExponent_i));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 1;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 1;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 1;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 1;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 1;
                } else {
                    // Marks button 3 wrong and reveals the correct button among the other three.
                    playSound(wrongAnswerString);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    wrongCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 2;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 2;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 2;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 2;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 2;

                }

                // Disables every answer so this round cannot be answered twice.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Update User Games Life
                updateLifeIcons();

                // Advances after 2000 ms via the UI thread.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                nextRoundAfterDelay();

                            }
                        });
                    }
                }, 2000);

                // Slides the equation out after 1700 ms, before the next round starts.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandXLeftTopText.startAnimation(slideUpAnimation);
                                operand2XAdditionalLeftText.startAnimation(slideUpAnimation);
                                squareRootText.startAnimation(slideUpAnimation);
                                operandYAdditionalRightText.startAnimation(slideUpAnimation);
                                operandXRightTopText.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                symboleAdditional.startAnimation(slideUpAnimation);
                                symboleAdditional_1.startAnimation(slideUpAnimation);
                                equalText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });

        // Same logic as button 1, checking the value at numAnswers slot 3.
        answerButton4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //answer 4 is clicked
                if (correctExponent_i == answers[numAnswers.get(3)]) {
                    playSound(correctAnswerString);
                    /* Update Question Text */
                    squareRootText.setText(String.valueOf(correctExponent_i));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 1;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 1;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 1;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 1;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 1;
                }
                else {
                    // Marks button 4 wrong and reveals the correct button among the other three;
                    // the order they are checked in does not change the outcome.
                    playSound(wrongAnswerString);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctExponent_i == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    wrongCount_i++;
                    // Set | Update User Game Life
                    if (currentRound_i == 1)
                        userPlayStatus_1 = 2;
                    if (currentRound_i == 2)
                        userPlayStatus_2 = 2;
                    if (currentRound_i == 3)
                        userPlayStatus_3 = 2;
                    if (currentRound_i == 4)
                        userPlayStatus_4 = 2;
                    if (currentRound_i == 5)
                        userPlayStatus_5 = 2;

                }

                // Disables every answer so this round cannot be answered twice.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Update User Games Life
                updateLifeIcons();

                // Advances after 2000 ms via the UI thread.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                nextRoundAfterDelay();

                            }
                        });
                    }
                }, 2000);

                // Slides the equation out after 1700 ms, before the next round starts.
                answerDelayTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                operandXLeftTopText.startAnimation(slideUpAnimation);
                                operand2XAdditionalLeftText.startAnimation(slideUpAnimation);
                                squareRootText.startAnimation(slideUpAnimation);
                                operandYAdditionalRightText.startAnimation(slideUpAnimation);
                                operandXRightTopText.startAnimation(slideUpAnimation);
                                vongLeftText.startAnimation(slideUpAnimation);
                                vongRightText.startAnimation(slideUpAnimation);
                                symboleAdditional.startAnimation(slideUpAnimation);
                                symboleAdditional_1.startAnimation(slideUpAnimation);
                                equalText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);

            }
        });


    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next round waits for the pause button
     * to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void nextRoundAfterDelay() {
        if (isGamePaused_i == 1) {
            isNextRoundPending = true;
        } else if (pauseButton.isEnabled()) {
            currentRound_i++;
            nextRound();
        }
    }

    /**
     * The two conditions cover every count exactly once: three or more opens the completed screen,
     * two or fewer the failed one.
     */
    private void showGameResult() {
        // 3 or more correct answers complete the level, otherwise it fails

        if (correctCount_i >= 3) {
            // Both branches disable the answers and restore their normal backgrounds before the
            // result layout appears.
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

        if (correctCount_i <= 2) {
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
     * Builds a new countdown from the current remaining milliseconds, ticking every 10 ms, and
     * starts it at once; both onCreate and the resume path call it.
     */
    private void startTimer() {
        // millisInFuture, countDownInterval
        countDownTimer = new CountDownTimer(timerLeftInMilliseconds, 10) {
            @Override
            public void onTick(long milliSecondsLeft) {
                // Saving each tick's value is what lets a pause and resume continue from the same
                // point.
                timerLeftInMilliseconds = milliSecondsLeft;
                // Maps the 80 000 ms budget to 100: e.g. 40 000 ms left gives 50 and 799 ms gives
                // 0.
                int progressBarSize = (int) (milliSecondsLeft / 800);

                int minutes = (int) (timerLeftInMilliseconds / 1000) / 60;
                int seconds = (int) (timerLeftInMilliseconds / 1000) % 60;

                // Warn with a sound during the last seconds, once per warning second
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) ||
                        (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6)
                        || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    // With 10 ms ticks a single second spans many ticks, so remembering the second
                    // stops the clip from restarting on each of them; e.g. the first tick inside
                    // second 14 plays it and later ticks in that second skip.
                    lastWarningSecond = seconds;
                    playSound(timeOutString);
                }
                // The bar shrinks as time runs out.
                progressBar.setProgress(progressBarSize);
            }

            @Override
            public void onFinish() {
                // Play Level Failed Sound
                playSound(levelFailedString);

                // Disabling the pause button marks the game as ended, so a pending round delay or
                // the back key does nothing afterwards.
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Show Time Out Layout when game timer out = 0
                timeOutLayout = findViewById(R.id.gameTimeOut);
                // The time-out layout is shown over the round that was in progress.
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOut_Title_Text = findViewById(R.id.timeOut_Title);
                timeOut_Title_Text.setTypeface(myCustomFont);

            /* Back to Category Button */
                backTo_Category_Btn = findViewById(R.id.backTo_Category_Btn);
                // Finishes this level and opens the level activity.
                backTo_Category_Btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // play sond here
                        playSound(clickString);

                        finish();
                        Intent level_intent = new Intent(getBaseContext(), level.class);
                        startActivity(level_intent);

                    }
                });

        /* Back To Replay Button */
                backTo_Replay_Btn = findViewById(R.id.backTo_Replay_Btn);
                // Replays this level as a fresh activity instance.
                backTo_Replay_Btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // play Sond here
                        playSound(clickString);

                        finish();
                        startActivity(getIntent());

                    }
                });

                // Refreshes the round icons so the time-out layout's set shows the answers given.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                // The last tick can leave a small value on the bar, so it is set to 0 explicitly.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Formats the time used out of the 80 000 ms budget as "mm:ss" into usedTimeString and both
     * used-time views.
     */
    private void updateTimeDisplay() {
        /* Game Total Time */
        int usedTime = (int) ((80000 - timerLeftInMilliseconds) / 1000);
        int minutes = (int) ((80000 - timerLeftInMilliseconds) / 1000) / 60;

        int seconds = usedTime % 60;

        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        usedTime_Text.setText(usedTimeString);
        usedTime_GameCompleted.setText(usedTimeString);
    }


    /**
     * For each round, status 1 shows the correct icon, 2 the incorrect icon and anything else the
     * plain icon, painted on all three image sets.
     */
    private void updateLifeIcons() {
        if (userPlayStatus_1 == 1) {
            life_1.setBackgroundResource(R.drawable.life_correct);
            life_1_.setBackgroundResource(R.drawable.life_correct);
            life_01.setBackgroundResource(R.drawable.life_correct);

        } else if (userPlayStatus_1 == 2) {
            life_1.setBackgroundResource(R.drawable.life_incorrect);
            life_1_.setBackgroundResource(R.drawable.life_incorrect);
            life_01.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life_1.setBackgroundResource(R.drawable.life);
            life_1_.setBackgroundResource(R.drawable.life);
            life_01.setBackgroundResource(R.drawable.life);
        }


        if (userPlayStatus_2 == 1) {
            life_2.setBackgroundResource(R.drawable.life_correct);
            life_2_.setBackgroundResource(R.drawable.life_correct);
            life_02.setBackgroundResource(R.drawable.life_correct);
        } else if (userPlayStatus_2 == 2) {
            life_2.setBackgroundResource(R.drawable.life_incorrect);
            life_2_.setBackgroundResource(R.drawable.life_incorrect);
            life_02.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life_2.setBackgroundResource(R.drawable.life);
            life_2_.setBackgroundResource(R.drawable.life);
            life_02.setBackgroundResource(R.drawable.life);
        }


        if (userPlayStatus_3 == 1) {
            life_3.setBackgroundResource(R.drawable.life_correct);
            life_3_.setBackgroundResource(R.drawable.life_correct);
            life_03.setBackgroundResource(R.drawable.life_correct);
        } else if (userPlayStatus_3 == 2) {
            life_3.setBackgroundResource(R.drawable.life_incorrect);
            life_3_.setBackgroundResource(R.drawable.life_incorrect);
            life_03.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life_3.setBackgroundResource(R.drawable.life);
            life_3_.setBackgroundResource(R.drawable.life);
            life_03.setBackgroundResource(R.drawable.life);
        }

        if (userPlayStatus_4 == 1) {
            life_4.setBackgroundResource(R.drawable.life_correct);
            life_4_.setBackgroundResource(R.drawable.life_correct);
            life_04.setBackgroundResource(R.drawable.life_correct);
        } else if (userPlayStatus_4 == 2) {
            life_4.setBackgroundResource(R.drawable.life_incorrect);
            life_4_.setBackgroundResource(R.drawable.life_incorrect);
            life_04.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life_4.setBackgroundResource(R.drawable.life);
            life_4_.setBackgroundResource(R.drawable.life);
            life_04.setBackgroundResource(R.drawable.life);
        }

        if (userPlayStatus_5 == 1) {
            life_5.setBackgroundResource(R.drawable.life_correct);
            life_5_.setBackgroundResource(R.drawable.life_correct);
            life_05.setBackgroundResource(R.drawable.life_correct);
        } else if (userPlayStatus_5 == 2) {
            life_5.setBackgroundResource(R.drawable.life_incorrect);
            life_5_.setBackgroundResource(R.drawable.life_incorrect);
            life_05.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life_5.setBackgroundResource(R.drawable.life);
            life_5_.setBackgroundResource(R.drawable.life);
            life_05.setBackgroundResource(R.drawable.life);
        }

    }

    @Override
    public void onDestroy() {
        // Both timers are stopped so no tick, time-out or delayed round runs after the activity is
        // destroyed, and the sound player is released.
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (myMediaPlayer != null) {
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * On KitKat and later, hides the status and navigation bars in sticky immersive mode, where a
     * swipe shows them only briefly.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView;
            decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }


    // Re-apply immersive mode when the activity comes back
    @Override
    public void onResume() {
        // Immersive mode is applied again each time the activity returns to the foreground.
        super.onResume();
        hideSystemUi();
    }


    /* Sound -- start here */
    // Plays the sound that belongs to the given sound name
    protected final void playSound(String soundNeedToPlay) {
        // Resetting and releasing the previous player frees it before a new one replaces it.
        if (myMediaPlayer != null) {
            // Stop playing
            myMediaPlayer.reset();
            myMediaPlayer.release();
        }

        // 0 means no name matched, since a generated resource id is never 0.
        int soundNeedToPlay_i = 0;
        if (soundNeedToPlay.equals(clickString)) {
            soundNeedToPlay_i = R.raw.click;
        } else if (soundNeedToPlay.equals(wrongAnswerString)) {
            soundNeedToPlay_i = R.raw.fail_buzzer;
        } else if (soundNeedToPlay.equals(correctAnswerString)) {
            soundNeedToPlay_i = R.raw.yousogood;
        } else if (soundNeedToPlay.equals(completedString)) {
            soundNeedToPlay_i = R.raw.win_sound;
        } else if (soundNeedToPlay.equals(completed_1StarString)) {
            soundNeedToPlay_i = R.raw.kid_cheerring;
        } else if (soundNeedToPlay.equals(timeOutString)) {
            soundNeedToPlay_i = R.raw.time_up;
        } else if (soundNeedToPlay.equals(levelFailedString)) {
            soundNeedToPlay_i = R.raw.gameover;
        }

        // An unknown sound name creates no new player
        if (soundNeedToPlay_i != 0) {
            // MediaPlayer.create returns null if the resource cannot be prepared, which the check
            // below skips.
            myMediaPlayer = MediaPlayer.create(this, soundNeedToPlay_i);
        }
        if (myMediaPlayer != null)
            myMediaPlayer.start();

    }

    /* ------ Sound -- End Here -------*/

    /* Back button pauses the game */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key pauses the game instead of leaving the activity.
        // The time-out, failed and completed screens disable the pause button, which could not
        // resume, so the back key does nothing there.
        if (!pauseButton.isEnabled()) {
            // The time-out, failed and completed screens have disabled the pause button, so the
            // back key is ignored there.
            return;
        }
        // Same steps as the pause button's pause path: show the play icon, cancel the countdown,
        // show the menu, then mark the game paused.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Cancel Timer here
        countDownTimer.cancel();

        showPauseMenu();

        isGamePaused_i = 1;


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Whenever the window regains focus, full-screen and immersive flags are applied again,
        // since dialogs or system overlays can bring the bars back.
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();

            // The window is flagged full screen and, on KitKat and later, given a translucent
            // navigation bar before the immersive flags are set again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Translucent navigation bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
            }

        }
    }

}
