/*
 * Runs one five-question round of multiplication practice against an 80-second countdown, with
 * four answer buttons per question. onCreate binds the views, starts the countdown and shows
 * question 1. Each answer click scores the question, locks the buttons and schedules two tasks on
 * answerTimer: a slide-up at 1700 ms and advanceAfterAnswer at 2000 ms. advanceAfterAnswer moves
 * questionNumber on until showQuestion reaches 6, and then finishGame picks the completed or
 * failed overlay. The countdown, the pause button and Back share remainingMillis and pauseState:
 * pausing cancels the CountDownTimer, and resuming builds a new one from the time left. A disabled
 * pause button marks a finished round, and the delayed handlers test it before doing anything.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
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
 * All round state lives in instance fields, so replay finishes this activity and starts a new one
 * from getIntent() instead of resetting fields. A fresh instance begins again at 80000 ms and
 * question 1.
 */
public class multiplication_1 extends AppCompatActivity {

    /**
     * Static, so these two generators are shared by every instance of this activity. Each
     * nextInt(8) + 1 call gives one factor from 1 to 8.
     */
    private static Random firstOperandRandom = new Random();
    private static Random secondOperandRandom = new Random();

    /**
     * Counts of answered questions. After question n is answered their sum equals n, and the pause
     * button's resume branch relies on that. correctCount alone chooses the completed overlay (3
     * or more) or the failed one.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalQuestions = 5;

    /**
     * Holds 1 to 5 while a question is on screen. advanceAfterAnswer raises it, and showQuestion
     * treats 6 as the end of the round.
     */
    int questionNumber;


    /**
     * Set by generateQuestion for the question on screen and read by the answer listeners when a
     * button is pressed.
     */
    int firstFactor;
    int secondFactor;
    int product;
    /**
     * Three distractors derived as offsets from product. They always differ from product and from
     * each other.
     */
    int wrongAnswer1, wrongAnswer2, wrongAnswer3;



    // game control variables
    private CountDownTimer gameTimer;
    /**
     * Milliseconds left on the round clock. Every tick overwrites it, so it survives a pause and
     * seeds the next CountDownTimer. It also feeds the pause screen's remaining time, the
     * used-time text and the saved total score.
     */
    private long remainingMillis = 80000;
    /**
     * 0 while running and 1 while paused. The pause button flips it, and Back sets it to 1.
     */
    private int pauseState = 0;
    /**
     * Set when the next question comes due while paused; the pause button shows it on resume.
     */
    private boolean questionPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every question; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    // answer states
    int answerState1 = 0;
    /**
     * Per-question outcome read by updateLifeIcons: 0 unanswered, 1 correct, 2 incorrect.
     * answerState1 follows the same scheme.
     */
    int answerState2 = 0;
    int answerState3 = 0;
    int answerState4 = 0;
    int answerState5 = 0;

    /**
     * One player shared by every sound. playSound releases the previous one before it creates the
     * next, so sounds never overlap and onDestroy has at most one to free.
     */
    MediaPlayer mediaPlayer = null;

    // sound effect keys
    String clickSoundKey = "click!";
    /**
     * Keys compared with equals in playSound to pick a raw resource; their text is never shown.
     */
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Loaded once in onCreate and applied to each text view as it is looked up, including overlay
     * views that are found later.
     */
    Typeface typeface;
    SharedPreferences preferences;

    // runtime utility fields
    String usedTimeString;

    // ========== Life indicator UI references ==========
    // Each of the five questions is shown by three icons (A, B and C)
    ImageView lifeIconA1, lifeIconA2, lifeIconA3, lifeIconA4, lifeIconA5;
    /**
     * Three rows of icons, one icon per question in each row, all set together by updateLifeIcons.
     * The time-out handler hides only the A row.
     */
    ImageView lifeIconB1, lifeIconB2, lifeIconB3, lifeIconB4, lifeIconB5;
    ImageView lifeIconC1, lifeIconC2, lifeIconC3, lifeIconC4, lifeIconC5;

    // Time progress bar
    ProgressBar timeProgressBar;

    // ========== Score display TextViews ==========
    TextView correctTitleText, correctScoreText;
    /**
     * Score texts on the failed overlay, found and filled only when showGameFailed runs.
     */
    TextView incorrectTitleText, incorrectScoreText;
    /**
     * updateUsedTime writes the same string to usedTimeText and completedUsedTimeText, whichever
     * overlay ends the round.
     */
    TextView usedTimeText;

    /**
     * Score texts on the completed overlay, looked up in showCompletedScreen.
     */
    TextView completedCorrectTitleText, completedCorrectScoreText;
    TextView completedIncorrectTitleText, completedIncorrectScoreText;
    TextView completedUsedTimeText;

    /**
     * Time-out title and the pause screen's remaining-time views, looked up when those overlays
     * open.
     */
    TextView timeOutTitleText;
    TextView remainingTimeTitleText;
    TextView remainingTimeText;

    // ========== Navigation buttons ==========
    ImageButton categoryButton;
    /**
     * Overlay buttons. Category returns to the level screen, replay restarts this activity and
     * nextLevel opens the multiplication level selection. Each pair belongs to one overlay and
     * gets its listener when that overlay is shown.
     */
    ImageButton replayButton;

    ImageButton categoryFailedButton;
    ImageButton replayFailedButton;

    ImageButton categoryPauseButton;
    ImageButton replayPauseButton;

    ImageButton categoryCompletedButton;
    ImageButton replayCompletedButton;
    ImageButton nextLevelButton;

    // ========== Screen overlays ==========
    LinearLayout pausedLayout;
    /**
     * Overlays toggled with setVisibility. Each reference is filled from findViewById when its
     * overlay is first needed.
     */
    LinearLayout timeOutLayout;
    LinearLayout levelFailedLayout;
    LinearLayout levelCompletedLayout;

    // ========== Game control ==========
    ImageButton pauseButton;
    /**
     * The pause button also acts as the round-over flag. It is disabled on time-out, failure and
     * completion, and advanceAfterAnswer and onBackPressed both stop when it is disabled.
     */
    ImageButton exitButton;

    // ========== Star result indicators ==========
    ImageView starResult1, starResult2, starResult3;

    // ========== Animations ==========
    ImageView flowerImage;
    /**
     * Loaded once in onCreate. Slide-down runs when a question appears. Slide-up runs 1700 ms
     * after an answer, and also before question 1.
     */
    Animation flowerRotateAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    // ===================== UI Elements =====================

    /** Main question display: "operand1 x operand2 = ?" */
    TextView operand1Text, operand2Text, multiplySymbolText, equalSymbolText, resultText;

    /** Level indicators (current / total). */
    TextView levelCountText, levelCountTotalText;

    /** Four answer buttons, one correct + three distractors. */
    Button answerButton1, answerButton2, answerButton3, answerButton4;

    /**
     * Binds the views, starts the countdown and shows question 1. CountDownTimer delivers its
     * callbacks through a Handler on this thread, so no tick runs before onCreate returns and the
     * pause button and other views it touches have been found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API level 26. On every other level the screen
        // follows the sensor but stays in portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.multiplication_1);


        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        lifeIconA1 = findViewById(R.id.life_1);
        lifeIconA2 = findViewById(R.id.life_2);
        lifeIconA3 = findViewById(R.id.life_3);
        lifeIconA4 = findViewById(R.id.life_4);
        lifeIconA5 = findViewById(R.id.life_5);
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

        timeProgressBar = findViewById(R.id.progressbar);

        // remainingMillis is still 80000 here, so the first countdown runs the full 80 seconds.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // Chooses pause or resume by pauseState. The button image swaps between the pause and play
        // drawables, so it shows the action the next tap will take.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                // Resuming: startTimer builds a fresh CountDownTimer from remainingMillis, so time
                // continues from the last tick rather than from 80 s. The answers come back only
                // for an unanswered question (each answer raises correctCount + incorrectCount to
                // questionNumber), and a question held back while paused is shown.
                if (pauseState == 1) {
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    if (correctCount + incorrectCount < questionNumber) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    pauseState = 0;
                    // questionPending is set only after an answer, so the enabling block above was
                    // skipped. advanceAfterAnswer now sees pauseState 0 and shows the next
                    // question, and showQuestion enables the buttons for it.
                    if (questionPending) {
                        questionPending = false;
                        advanceAfterAnswer();
                    }
                } else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancelling stops the ticks, so remainingMillis keeps the value of the last
                    // tick for the resume.
                    gameTimer.cancel();
                    showPauseScreen();
                    pauseState = 1;
                }
            }
        });

        // Used-time texts are looked up now, although their overlays appear later, so
        // updateUsedTime can fill both.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        // ==================== Load Animations ====================
        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_down);

        // ==================== Initialize UI Elements ====================
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

        resultText = findViewById(R.id.GameOperation_3);
        resultText.setTypeface(typeface);

        multiplySymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        multiplySymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // Black shadow with a 6 px radius, offset 2 px downward. The same style is applied to all
        // four buttons.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6.0f, 0.0f, 2.0f, android.graphics.Color.BLACK);

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6.0f, 0.0f, 2.0f, android.graphics.Color.BLACK);

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6.0f, 0.0f, 2.0f, android.graphics.Color.BLACK);

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6.0f, 0.0f, 2.0f, android.graphics.Color.BLACK);

        // Shown at start. The time-out handler is the only code that hides them again.
        lifeIconA1.setVisibility(View.VISIBLE);
        lifeIconA2.setVisibility(View.VISIBLE);
        lifeIconA3.setVisibility(View.VISIBLE);
        lifeIconA4.setVisibility(View.VISIBLE);
        lifeIconA5.setVisibility(View.VISIBLE);

        levelCountText.setVisibility(View.VISIBLE);
        levelCountTotalText.setVisibility(View.VISIBLE);

        // Start the first question.
        questionNumber = 1;
        // showQuestion plays the extra slide-up only for question 1, then generateQuestion fills
        // in the operands and answers.
        showQuestion();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the activity, because super is not called. It acts like pressing
        // pause, and leaving goes through the overlay buttons. Once the round has ended the
        // pause button is disabled and Back does nothing.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Same steps as the pause branch of the pause button, so a later tap on that button
        // resumes the round.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseScreen();
        pauseState = 1;
    }

    /**
     * Cancels both timers so that no tick or queued answer delay reaches the views of a destroyed
     * activity. A cancelled java.util.Timer drops its scheduled tasks and accepts no new ones.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
        answerTimer.cancel();
        // Frees the last sound player, the only one still held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies the immersive flags each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Runs hideSystemUi and then sets the decor view flags again. setSystemUiVisibility replaces
     * the flags rather than adding to them, while the window flags added here stay set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This value replaces the six flags hideSystemUi just set, leaving IMMERSIVE_STICKY
            // and HIDE_NAVIGATION on the view. FLAG_FULLSCREEN on the window hides the status bar
            // instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Generates a Multiplication question:
     * 1. Creates random operands within specified range (defaults to 1-8)
     * 2. Calculates the product as the correct answer
     * 3. Creates three additional distinct wrong answers
     * 4. Randomly shuffles one correct answer among the four choices
     *
     * @return void - Directly presents question in the UI
     */
    private void generateQuestion() {
        // Define range for random operands
        int minValue = 1;
        // nextInt(maxValue) gives 0 to 7, and adding minValue shifts that to 1 to 8. Products
        // therefore run from 1 (1 x 1) to 64 (8 x 8).
        int maxValue = 8;

        // Generate random operands for multiplication
        firstFactor = firstOperandRandom.nextInt(maxValue) + minValue;
        // Example: draws of 5 and 2 give factors 6 and 3, so the product is 18.
        secondFactor = secondOperandRandom.nextInt(maxValue) + minValue;

        // Calculate the product as the correct answer
        product = firstFactor * secondFactor;

        // Create distinct wrong answers
        if (product == 0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        } else if (product == 1) {
            // Only 1 x 1 reaches this branch. It gives distractors 2, 3 and 4 rather than 0, 2 and
            // 3 from the rule below.
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        } else {
            // Example: product 18 gives 17, 19 and 20. Every product here is at least 2, so
            // product - 1 is at least 1 and none of the four values repeat.
            wrongAnswer1 = product - 1;
            wrongAnswer2 = product + 1;
            wrongAnswer3 = product + 2;
        }

        // Display the question
        operand1Text.setText(String.valueOf(firstFactor));
        operand2Text.setText(String.valueOf(secondFactor));
        // Shows the current question number, which is 1 to 5 here.
        levelCountText.setText(String.valueOf(questionNumber));

        // Prepare answer options
        int[] answers = {product, wrongAnswer1, wrongAnswer2, wrongAnswer3};

        // Create a properly typed ArrayList to store randomized answer positions
        ArrayList<Integer> randomPositions = new ArrayList<>();
        // A separate generator, created for each question, that only orders the four answers.
        Random positionGenerator = new Random();
        boolean correctAnswerAssigned = false;

        // Create random order for answer options
        while (randomPositions.size() <= 3) {
            // Draws indexes 0 to 3 at random until all four are in randomPositions, which shuffles
            // 0, 1, 2 and 3. The slot holding 0, the index of product in answers, is the correct
            // button.
            int randomPosition = positionGenerator.nextInt(4);

            // Skip if position already used
            if (randomPositions.contains(randomPosition)) {
                // Repeated draws are discarded, so filling four slots takes about 8.3 draws on
                // average (4 x (1 + 1/2 + 1/3 + 1/4)).
                continue;
            }

            // Only assign correct answer once to random positions
            if (answers[randomPosition] == product) {
                // Only answers[0] equals product, since the distractors are offsets from it. This
                // branch adds index 0 once, just like any other index, and sets the flag.
                if (!correctAnswerAssigned) {
                    randomPositions.add(randomPosition);
                    correctAnswerAssigned = true;
                }
            } else {
                randomPositions.add(randomPosition);
            }
        }

        // Ensure exactly one product is included
        if (!correctAnswerAssigned) {
            // If no correct answer was added, replace a random position
            int replacementPosition = positionGenerator.nextInt(randomPositions.size());
            randomPositions.set(replacementPosition, 0);
        }

        // Display the answer options
        answerButton1.setText(String.valueOf(answers[randomPositions.get(0)]));
        // Button k shows answers[randomPositions.get(k - 1)]. Example: randomPositions [2, 0, 3,
        // 1] with answers {18, 17, 19, 20} shows 19, 18, 20 and 17, so button 2 is correct.
        answerButton2.setText(String.valueOf(answers[randomPositions.get(1)]));
        answerButton3.setText(String.valueOf(answers[randomPositions.get(2)]));
        answerButton4.setText(String.valueOf(answers[randomPositions.get(3)]));


        // Starts the slide-down on all five question views at once, using the same Animation
        // object for each.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        resultText.startAnimation(slideDownAnimation);
        multiplySymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        // Answer 1: product or wrong answer
        answerButton1.setOnClickListener(new View.OnClickListener() {
            // Every generateQuestion call replaces this listener. answers and randomPositions are
            // captured locals, so a press is judged against the current question's layout.
            @Override
            public void onClick(View v) {
                // True only when this button holds product, which means randomPositions.get(0) is
                // 0.
                if (product == answers[randomPositions.get(0)]) {
                    playSound(correctSoundKey);
                    // The '?' is replaced with the product only on a correct answer. A wrong
                    // answer leaves '?' until showQuestion resets it.
                    resultText.setText(String.valueOf(product));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    // questionNumber, from 1 to 5, selects the answerState field that records this
                    // result.
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 1;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 1;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 1;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 1;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 1;
                    }
                } else {
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Reads the other buttons' texts back to mark where the product was. These
                    // texts are always integer strings written by generateQuestion, and only one
                    // of them can match.
                    if (product == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (product == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // correctCount and incorrectCount together rise by one for each answered
                    // question.
                    incorrectCount = incorrectCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 2;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 2;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 2;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 2;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 2;
                    }
                }

                // Disabling all four buttons at once means a second tap cannot score the same
                // question twice. showQuestion enables them again for the next question.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws all fifteen icons from the answerState fields, so the result just
                // recorded shows at once.
                updateLifeIcons();

                // Timer tasks run on the Timer's own thread, so runOnUiThread moves the view work
                // to the main thread. After 2000 ms, advanceAfterAnswer shows the next question,
                // holds it while paused, or does nothing once the round is over.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                // Scheduled after the 2000 ms task but due at 1700 ms, so the slide-up starts 300
                // ms before the next question is drawn. It does not check pauseState, so it also
                // runs while paused or after the round ends.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                multiplySymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Answer 2: product or wrong answer
        answerButton2.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first button's listener. randomPositions.get(1) decides whether
            // this button holds product.
            @Override
            public void onClick(View v) {
                if (product == answers[randomPositions.get(1)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(product));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 1;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 1;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 1;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 1;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 1;
                    }
                } else {
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // At most one of the other three buttons holds product, so at most one of
                    // these checks marks a button correct.
                    if (product == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 2;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 2;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 2;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 2;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 2;
                    }
                }
                // Locks input until the next question, as for the first button.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Same 2000 ms advance and 1700 ms slide-up as the first button, both handed to
                // the main thread.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                multiplySymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Answer 3: product or wrong answer
        answerButton3.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first button's listener. randomPositions.get(2) decides whether
            // this button holds product.
            @Override
            public void onClick(View v) {
                if (product == answers[randomPositions.get(2)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(product));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 1;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 1;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 1;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 1;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 1;
                    }
                } else {
                    playSound(failSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Marks whichever of buttons 1, 2 and 4 shows the product.
                    if (product == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 2;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 2;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 2;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 2;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Advance delay, shared with the other buttons through answerTimer.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                multiplySymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Answer 4: product or wrong answer
        answerButton4.setOnClickListener(new View.OnClickListener() {
            // Same steps as the first button's listener. randomPositions.get(3) decides whether
            // this button holds product.
            @Override
            public void onClick(View v) {
                if (product == answers[randomPositions.get(3)]) {
                    playSound(correctSoundKey);
                    resultText.setText(String.valueOf(product));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 1;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 1;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 1;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 1;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 1;
                    }
                } else {
                    playSound(failSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // These checks run in the order 1, 3, 2. Order does not matter, since at most
                    // one other button holds product.
                    if (product == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (product == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount = incorrectCount + 1;
                    if (questionNumber == 1) {  // first question, index=0
                        answerState1 = 2;
                    }
                    if (questionNumber == 2) {  // second question, index=1
                        answerState2 = 2;
                    }
                    if (questionNumber == 3) {  // third question, index=2
                        answerState3 = 2;
                    }
                    if (questionNumber == 4) {  // fourth question, index=3
                        answerState4 = 2;
                    }
                    if (questionNumber == 5) {  // fifth question, index=4
                        answerState5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Advance delay for the fourth button; the slide-up below is due 300 ms earlier.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                resultText.startAnimation(slideUpAnimation);
                                multiplySymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }



    /**
     * Runs when the answer delay ends. While paused the question is held for the pause button to
     * show on resume, and once the round has ended (pause button disabled) nothing happens.
     */
    private void advanceAfterAnswer() {
        // A disabled pause button means time ran out or finishGame already ran. A delayed task
        // arriving then must not show another question.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // The pending flag is read by the pause button's resume branch, which calls this method
        // again.
        if (pauseState == 1) {
            questionPending = true;
            return;
        }
        // From 5 this becomes 6, which showQuestion turns into finishGame.
        questionNumber = questionNumber + 1;
        showQuestion();
    }

    /**
     * For questionNumber 1 to 5, resets the result text to '?', enables and restyles the four
     * buttons, then generates a question. 6 ends the round, and any other value does nothing. The
     * five question branches differ only in the extra slide-up for question 1.
     */
    private void showQuestion() {
        if (questionNumber == 1) {
            // Only question 1 needs this slide-up here. Later questions get theirs from the 1700
            // ms task after the previous answer.
            operand1Text.startAnimation(slideUpAnimation);
            operand2Text.startAnimation(slideUpAnimation);
            resultText.startAnimation(slideUpAnimation);
            multiplySymbolText.startAnimation(slideUpAnimation);
            equalSymbolText.startAnimation(slideUpAnimation);
            resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Restores the normal drawables in place of the correct or incorrect backgrounds set
            // by the last answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();

        }


        if (questionNumber == 2) {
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

        if (questionNumber == 3) {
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

        if (questionNumber == 4) {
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

        if (questionNumber == 5) {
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



        // Reached from advanceAfterAnswer after question 5 has been answered.
        if (questionNumber == 6) {
            finishGame();
        }
    }



    // ==================== Game Pause Handling ====================

    private void showPauseScreen() {
        // Shows the pause overlay: disables the answers, shows remainingMillis as mm:ss and wires
        // the overlay buttons. Views and listeners are looked up again on each pause; setting a
        // listener replaces the old one, so they do not pile up.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitleText = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleText.setTypeface(typeface);

        // Example: remainingMillis 65432 gives 65 whole seconds, shown as 01:05. Fractions of a
        // second are dropped.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeFormatted);

        exitButton = findViewById(R.id.exitBtn);
        // Hides the overlay without resuming: pauseState stays 1 and the timer stays cancelled.
        // The play-styled pause button is then the only way to continue.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        categoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        categoryPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                // finish() followed by startActivity closes this round and opens the level screen
                // as a new activity.
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        replayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        replayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gameTimer.cancel();
                finish();
                // getIntent() relaunches this same activity. The new instance starts with fresh
                // fields, so the round restarts at 80 seconds and question 1.
                startActivity(getIntent());
            }
        });

        // Redraws the life icons from answerState, which the pause itself leaves unchanged.
        updateLifeIcons();
    }

    // ==================== Game Over Handling ====================

    private void showGameFailed() {
        // Called by finishGame when two or fewer answers were right. Disabling the pause button
        // marks the round as over for advanceAfterAnswer and onBackPressed.
        playSound(gameOverSoundKey);

        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling before updateUsedTime keeps remainingMillis at the last tick, so the used
        // time shown stays fixed.
        gameTimer.cancel();

        levelFailedLayout = findViewById(R.id.gameLevelFailed);
        levelFailedLayout.setVisibility(View.VISIBLE);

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

        // Fills both used-time texts from the time left when the clock stopped.
        updateUsedTime();

        categoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        categoryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        replayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        replayFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Called by finishGame when three or more of the five answers were right. Freezes input and
     * the clock, sets the stars and scores, wires the overlay buttons and saves the result to
     * SharedPreferences.
     */
    private void showCompletedScreen() {
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The rotating flower runs only on the completed overlay.
        flowerImage.startAnimation(flowerRotateAnimation);

        gameTimer.cancel();

        levelCompletedLayout = findViewById(R.id.gameCompleted);
        levelCompletedLayout.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars by correctCount: 3 lights the middle star, 4 lights the left and middle, 5 lights
        // all three. A count of 3 plays the one-star sound, while 4 and 5 play the win sound.
        switch (correctCount) {
            case 3:
                playSound(oneStarSoundKey);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSoundKey);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSoundKey);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            // Any other count shows three blank stars and plays no sound.
            default:
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }

        completedCorrectTitleText = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleText.setTypeface(typeface);

        completedCorrectScoreText = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreText.setTypeface(typeface);
        completedCorrectScoreText.setText(String.valueOf(correctCount));

        completedIncorrectTitleText = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleText.setTypeface(typeface);

        completedIncorrectScoreText = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreText.setTypeface(typeface);
        completedIncorrectScoreText.setText(String.valueOf(incorrectCount));

        // Must run before the preference writes below, because it sets usedTimeString, which is
        // saved as Mul_Level1_UsedTime.
        updateUsedTime();

        categoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        replayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();
                // Opens the multiplication level selection screen as a new activity while this one
                // finishes.
                Intent intent = new Intent(getBaseContext(), level_selection_multiplication.class);
                startActivity(intent);
            }
        });

        // Adds the remaining milliseconds and the correct count. Example: 52300 ms left and 4
        // correct gives 52304, so time left outweighs the count.
        int totalScore = (int) remainingMillis + correctCount;
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // Saved in the private USER_PREF file. Every completed round writes these three keys again
        // with its own values.
        preferences.edit().putInt("Mul_Level1", correctCount).apply();
        preferences.edit().putInt("Mul_Level1_Total", totalScore).apply();
        preferences.edit().putString("Mul_Level1_UsedTime", usedTimeString).apply();
    }

    /**
     * Called when showQuestion reaches 6. The two tests, 3 or more and 2 or fewer, cover every
     * count without overlap, so exactly one overlay opens. Both branches first restore the
     * buttons' normal drawables.
     */
    private void finishGame() {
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

            showGameFailed();
        }
    }

    // ==================== 倒计时控制 ====================

    private void startTimer() {
        // Builds a new CountDownTimer from the current remainingMillis on each call, ticking every
        // 10 ms, and starts it. That is 80000 ms at first and the time left after a pause.
        // gameTimer holds the newest timer, which pause, Back and the end screens cancel.
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onFinish() {
                // Runs when the clock reaches zero while not paused and ends the round with the
                // time-out overlay. Disabling the pause button stops a pending answer task from
                // showing another question.
                playSound(gameOverSoundKey);
                pauseButton.setEnabled(false);

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleText = findViewById(R.id.timeOut_Title);
                timeOutTitleText.setTypeface(typeface);

                // Only the A row of life icons and the level count are hidden. The B and C rows
                // stay and are redrawn below.
                lifeIconA1.setVisibility(View.INVISIBLE);
                lifeIconA2.setVisibility(View.INVISIBLE);
                lifeIconA3.setVisibility(View.INVISIBLE);
                lifeIconA4.setVisibility(View.INVISIBLE);
                lifeIconA5.setVisibility(View.INVISIBLE);
                levelCountText.setVisibility(View.INVISIBLE);
                levelCountTotalText.setVisibility(View.INVISIBLE);

                categoryButton = findViewById(R.id.backTo_Category_Btn);
                categoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                replayButton = findViewById(R.id.backTo_Replay_Btn);
                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });

                updateLifeIcons();
                pauseButton.setEnabled(false);
                timeProgressBar.setProgress(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Stored on every tick so that a pause, the used-time text and the score all use
                // the latest value.
                remainingMillis = millisUntilFinished;
                // Dividing by 800 maps 80000 ms to 100 and 40000 ms to 50, so the bar drains
                // linearly over the round.
                int progressPercent = (int) (millisUntilFinished / 800);

                // Same mm:ss split as the pause screen, used here only to test for the warning
                // seconds.
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // A warning sound plays in the last 20 seconds, at 18, 14, 10, 6 and 2 seconds
                // left. Ticks come every 10 ms, so lastWarningSecond lets only the first tick of
                // each of those seconds play it.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14)
                        || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6)
                        || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                timeProgressBar.setProgress(progressPercent);
            }
        }.start();
    }

    // ==================== 进度条与使用时间 ====================

    private void updateUsedTime() {
        // Elapsed seconds are 80000 minus remainingMillis, truncated. Example: 52300 ms left gives
        // 27700 ms, shown as 00:27. Only the failed and completed screens call this.
        int elapsedSeconds = (int) ((80000 - remainingMillis) / 1000);
        int minutes = elapsedSeconds / 60;
        int seconds = elapsedSeconds % 60;
        // Kept in a field because showCompletedScreen saves it after this call.
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Sets each question's three icons (rows A, B and C) from its answerState: life_correct for 1,
     * life_incorrect for 2 and plain life otherwise. It redraws all five questions every time, so
     * one call after any state change is enough.
     */
    private void updateLifeIcons() {
        if (answerState1 == 1) {
            lifeIconA1.setBackgroundResource(R.drawable.life_correct);
            lifeIconB1.setBackgroundResource(R.drawable.life_correct);
            lifeIconC1.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState1 == 2) {
            lifeIconA1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconA1.setBackgroundResource(R.drawable.life);
            lifeIconB1.setBackgroundResource(R.drawable.life);
            lifeIconC1.setBackgroundResource(R.drawable.life);
        }

        if (answerState2 == 1) {
            lifeIconA2.setBackgroundResource(R.drawable.life_correct);
            lifeIconB2.setBackgroundResource(R.drawable.life_correct);
            lifeIconC2.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState2 == 2) {
            lifeIconA2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconA2.setBackgroundResource(R.drawable.life);
            lifeIconB2.setBackgroundResource(R.drawable.life);
            lifeIconC2.setBackgroundResource(R.drawable.life);
        }

        if (answerState3 == 1) {
            lifeIconA3.setBackgroundResource(R.drawable.life_correct);
            lifeIconB3.setBackgroundResource(R.drawable.life_correct);
            lifeIconC3.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState3 == 2) {
            lifeIconA3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconA3.setBackgroundResource(R.drawable.life);
            lifeIconB3.setBackgroundResource(R.drawable.life);
            lifeIconC3.setBackgroundResource(R.drawable.life);
        }

        if (answerState4 == 1) {
            lifeIconA4.setBackgroundResource(R.drawable.life_correct);
            lifeIconB4.setBackgroundResource(R.drawable.life_correct);
            lifeIconC4.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState4 == 2) {
            lifeIconA4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconA4.setBackgroundResource(R.drawable.life);
            lifeIconB4.setBackgroundResource(R.drawable.life);
            lifeIconC4.setBackgroundResource(R.drawable.life);
        }

        if (answerState5 == 1) {
            lifeIconA5.setBackgroundResource(R.drawable.life_correct);
            lifeIconB5.setBackgroundResource(R.drawable.life_correct);
            lifeIconC5.setBackgroundResource(R.drawable.life_correct);
        } else if (answerState5 == 2) {
            lifeIconA5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIconA5.setBackgroundResource(R.drawable.life);
            lifeIconB5.setBackgroundResource(R.drawable.life);
            lifeIconC5.setBackgroundResource(R.drawable.life);
        }
    }

    // ==================== 沉浸式全屏 ====================

    private void hideSystemUi() {
        // Sets six immersive flags on the decor view. With IMMERSIVE_STICKY, a swipe shows the
        // system bars only for a moment before they hide again.
        Window window = getWindow();
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(flags);
    }

    // ==================== 音效播放 ====================

    protected final void playSound(String soundKey) {
        // Resets and releases the previous player before creating one for the key, so only the
        // newest sound plays. MediaPlayer.create returns null when the resource cannot be
        // prepared, and the check below then skips start.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Each key maps to one raw resource. Keys are compared by content with equals, not by
        // reference.
        if (soundKey.equals(clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundKey.equals(failSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundKey.equals(correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundKey.equals(winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (soundKey.equals(oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (soundKey.equals(timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (soundKey.equals(gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
