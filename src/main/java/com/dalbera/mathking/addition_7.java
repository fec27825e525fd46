/*
 * Runs a five-round quiz in which the player adds three random digits from 1 to 9 and picks the
 * sum from four buttons, all within one 80-second countdown. onCreate finds the views, starts the
 * countdown and calls showRound for round 1, which shows an info popup and holds the clock until
 * OK is tapped. Each answer tap records the round's result, locks the buttons and schedules the
 * next showRound on a background Timer, which posts back to the UI thread. showRound for round 6
 * hands over to finishGame, which shows the completed or failed panel. Pause, Back, time-out and
 * game end coordinate through pausedState, roundPending and whether the pause button is enabled,
 * and a completed game writes its score to shared preferences.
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
 * All game state lives in the fields below and is changed on the UI thread: CountDownTimer
 * callbacks and click listeners run there, and answerTimer's tasks post their work through
 * runOnUiThread.
 */
public class addition_7 extends AppCompatActivity {

    Typeface typeface;

    /**
     * These three generators are static, so every instance of this screen shares them. Each one
     * draws a single operand per question in generateQuestion.
     */
    private static Random operandRandomA = new Random();// declaring the random number generator
    private static Random operandRandomB = new Random();// declaring the random number generator
    private static Random operandRandomC = new Random();// declaring the random number generator

    /**
     * generateQuestion fills these for the current question. Every answer-button listener compares
     * against correctAnswer, so it must not change between drawing a question and the tap that
     * answers it.
     */
    int correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3, operandOne, operandTwo, operandThree;

    /**
     * Text views for the equation, the round counter and the result panels. Several panel views
     * are looked up only when their panel is first shown, so they are null until then.
     */
    TextView operandView1,operandView2,operandView3,additionalSymbolView1,additionalSymbolView2,equalSignView,answerResultView,levelCountView,levelCountTotalView,timeOutTitle,
    remainingTimeTitle,remainingTimeText,usedTimeView,completedUsedTimeView,failCorrectTitle,failCorrectScore,failIncorrectTitle,failIncorrectScore,
    completedCorrectTitle,completedCorrectScore,completedIncorrectTitle,completedIncorrectScore,gameInfoText;

    /**
     * lifeSetNSlotM is the icon for round N in icon row M. updateLifeIcons paints all three rows
     * of a round the same way. The three star views are looked up only in showGameCompleted.
     */
    ImageView flowerImage,lifeSet1Slot1,lifeSet2Slot1,lifeSet3Slot1,lifeSet4Slot1,lifeSet5Slot1,lifeSet1Slot2,lifeSet2Slot2,lifeSet3Slot2,lifeSet4Slot2,lifeSet5Slot2,
            lifeSet1Slot3,lifeSet2Slot3,lifeSet3Slot3,lifeSet4Slot3,lifeSet5Slot3,starResultView1,starResultView2,starResultView3;

    /**
     * slideDownAnim brings a new equation in and slideUpAnim takes the old one out. Each Animation
     * object is started on all seven equation views at once, so they move together.
     */
    Animation flowerRotateAnim,slideUpAnim,slideDownAnim;

    ProgressBar progressBar;

    ImageButton exitButton,pauseButton,timeOutReplayButton,timeOutCategoryButton,failCategoryButton,failReplayButton,
            pauseCategoryButton,pauseReplayButton,completedCategoryButton,completedReplayButton,nextLevelButton,gameInfoOkButton;

    Button answerButton1,answerButton2,answerButton3,answerButton4;

    LinearLayout pauseLayout,timeOutLayout,failLayout,completedLayout,gameInfoPopup;

    /**
     * Time used as mm:ss. updateUsedTime writes it and showGameCompleted stores it in preferences.
     * It stays null until updateUsedTime has run.
     */
    String usedTimeText;

    SharedPreferences prefs;

    /**
     * roundNumber runs from 1 to 6, where 6 means all five rounds are answered. Every answer tap
     * raises exactly one of the two counters, so after the fifth answer they add up to 5.
     */
    int roundNumber, correctCount = 0, incorrectCount = 0, totalRounds = 5;

    /**
     * Each startTimer call replaces this timer. Restarting a cancelled CountDownTimer would begin
     * again from its original duration, so pausing cancels it and resuming builds a new one from
     * timeRemaining.
     */
    private CountDownTimer gameTimer;

    /**
     * Milliseconds left on the countdown. It starts at 80000 and is updated on every tick. The
     * pause menu, the used time, the total score and the length of the next countdown all read it,
     * and updateUsedTime assumes the same 80000 start.
     */
    private long timeRemaining = 80000;

    /**
     * 0 while the game runs and 1 while it is paused from the pause button or Back. The pause
     * button's listener toggles on this value, and showRound holds back a round change while it is
     * 1.
     */
    private int pausedState = 0;

    /**
     * Set when a round change arrives while paused. Resuming shows that round.
     */
    private boolean roundPending = false;

    /**
     * The warning second the time-up sound was last started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;

    /**
     * Runs the delayed tasks of every answer on one thread. onDestroy cancels it.
     */
    private final Timer answerTimer = new Timer();

    /**
     * Outcome of rounds 1 to 5: 0 not yet answered, 1 correct, 2 incorrect. updateLifeIcons draws
     * from these values, and resuming from pause reads the current round's value to decide whether
     * to enable the answer buttons again.
     */
    int roundResult1 = 0, roundResult2 = 0, roundResult3 = 0, roundResult4 = 0, roundResult5 = 0;

    /**
     * The single player that playSound currently holds. It is null before the first sound and
     * after onDestroy.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * playSound compares its argument with these fields by equals to choose the sound resource.
     * Every caller passes one of the fields rather than a literal.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    // Start of onCreate function
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 exactly, the orientation request is left unspecified. On every other version
        // the screen is held in portrait, either way up, following the sensor.
        super.onCreate(savedInstanceState);

        //Orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.addition_7);

        // The same flags are applied again in onResume and onWindowFocusChanged.
        hideSystemUi();

        // One font is loaded here and applied to every text view and button found below and in the
        // panels.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Lifes
        lifeSet1Slot1 = findViewById(R.id.life_1);
        // Rows life_N, lifeN and life0N each hold one icon per round. updateLifeIcons always sets
        // all three views of a round together, so the rows stay in step.
        lifeSet2Slot1 = findViewById(R.id.life_2);
        lifeSet3Slot1 = findViewById(R.id.life_3);
        lifeSet4Slot1 = findViewById(R.id.life_4);
        lifeSet5Slot1 = findViewById(R.id.life_5);
        lifeSet1Slot2 = findViewById(R.id.life1);
        lifeSet2Slot2 = findViewById(R.id.life2);
        lifeSet3Slot2 = findViewById(R.id.life3);
        lifeSet4Slot2 = findViewById(R.id.life4);
        lifeSet5Slot2 = findViewById(R.id.life5);
        lifeSet1Slot3 = findViewById(R.id.life01);
        lifeSet2Slot3 = findViewById(R.id.life02);
        lifeSet3Slot3 = findViewById(R.id.life03);
        lifeSet4Slot3 = findViewById(R.id.life04);
        lifeSet5Slot3 = findViewById(R.id.life05);


        // The bar starts at 100 for the full 80 seconds and falls to 0; only startTimer's
        // callbacks change it.
        progressBar = findViewById(R.id.progressbar);

        // The countdown must exist before showRound runs, because round 1 calls
        // gameTimer.cancel(). That cancel stops it almost at once, and OK on the info popup starts
        // a new one from whatever timeRemaining the first ticks left.
        startTimer();

        //pause button
        pauseButton = findViewById(R.id.pause);
        // A single button both pauses and resumes, chosen by pausedState. Its background shows the
        // play image while paused and the pause image while running.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click sound plays for both pause and resume.
                playSound(clickSoundKey);
                // pausedState 1 means paused. Resuming hides the menu, enables the answer buttons
                // unless the round is already answered, and starts a fresh countdown from
                // timeRemaining.
                if(pausedState == 1){
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pauseLayout.setVisibility(View.GONE);
                    //enable answer buttons
                    if (!(roundNumber == 1 && roundResult1 != 0 || roundNumber == 2 && roundResult2 != 0 || roundNumber == 3 && roundResult3 != 0
                            || roundNumber == 4 && roundResult4 != 0 || roundNumber == 5 && roundResult5 != 0)) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                    // pausedState returns to 0 before showRound. Otherwise showRound would still
                    // see the game paused and only set roundPending again.
                    pausedState = 0;
                    // The delayed task already raised roundNumber before showRound held the round
                    // back. This call now shows that next round.
                    if (roundPending) {
                        roundPending = false;
                        showRound();
                    }
                }else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // cancel stops the ticks with timeRemaining at its last value. The pause menu
                    // shows that value, and the next startTimer continues from it.
                    gameTimer.cancel();
                    // showPauseMenu locks the answer buttons; the resume branch above decides
                    // whether to enable them again.
                    showPauseMenu();
                    pausedState =1;
                }
            }
        });

        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        // This popup appears only at the start of round 1, and its OK button starts the clock.
        gameInfoPopup = findViewById(R.id.Game_Info_Popup);

        gameInfoText = findViewById(R.id.gameInfo_1);
        gameInfoText.setTypeface(typeface);

        gameInfoOkButton = findViewById(R.id.okBtn);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerRotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        operandView1 = findViewById(R.id.GameOperation_1);
        operandView1.setTypeface(typeface);

        operandView2 = findViewById(R.id.GameOperation_2);
        operandView2.setTypeface(typeface);

        operandView3 = findViewById(R.id.GameOperation_3);
        operandView3.setTypeface(typeface);

        answerResultView = findViewById(R.id.GameOperation_4);
        answerResultView.setTypeface(typeface);

        // The two plus signs and the equal sign only get the font and the slide animations. This
        // code never sets their text.
        additionalSymbolView1 = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolView1.setTypeface(typeface);

        additionalSymbolView2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbolView2.setTypeface(typeface);

        equalSignView = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignView.setTypeface(typeface);

        // generateQuestion writes the current round number into levelCountView.
        // levelCountTotalView only gets the font here.
        levelCountView = findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView = findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Each answer button gets the game font and a black shadow of radius 6, offset 2 pixels
        // down.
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


        // Every view that showRound touches has been found above, so this call has to stay last.
        roundNumber = 1;
        showRound();

    }

    /**
     * Sets up the round held in roundNumber. Round 1 opens the info popup and holds the clock,
     * rounds 1 to 5 reset the answer panel and draw a new question, and round 6 ends the game. It
     * is called from onCreate, from the delayed task after each answer, and on resume when a round
     * was held back.
     */
    private void showRound() {

        // After time-out the round is dropped. While paused it is held until resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            roundPending = true;
            return;
        }

        // Round 1 cannot be answered until the info popup is closed, so the buttons are locked and
        // the clock stopped here.
        if (roundNumber == 1) {
            //disable answer buttons
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

            gameTimer.cancel();
            gameInfoPopup.setVisibility(View.VISIBLE);

            // This listener is set when round 1 is shown, which happens once per screen because
            // roundNumber only increases.
            gameInfoOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameInfoPopup.setVisibility(View.GONE);
                    // Cancelling before startTimer keeps at most one countdown ticking, whatever
                    // state the earlier timer was in.
                    gameTimer.cancel();
                    startTimer();
                    //enable answer buttons
                    answerButton1.setEnabled(true);
                    answerButton2.setEnabled(true);
                    answerButton3.setEnabled(true);
                    answerButton4.setEnabled(true);
                }
            });

        }

        // Rounds 1 to 5 all do the same reset: "?" goes into the result slot, the buttons get
        // their normal backgrounds (enabled, except round 1 waits for OK), and a new question is drawn.
        if (roundNumber == 1) {
            //answer buttons stay disabled until OK
            answerResultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            //change buttons color
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //next question
            generateQuestion();
        }
        // Same reset as round 1, but the buttons are enabled at once because no popup is shown.
        // Rounds 3 to 5 below repeat this step unchanged.
        if (roundNumber == 2) {
            //enable answer buttons
            answerResultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            //change buttons color
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //next question
            generateQuestion();
        }
        if (roundNumber == 3) {
            //enable answer buttons
            answerResultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            //change buttons color
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //next question
            generateQuestion();
        }
        if (roundNumber == 4) {
            //enable answer buttons
            answerResultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            //change buttons color
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //next question
            generateQuestion();
        }
        if (roundNumber == 5) {
            //enable answer buttons
            answerResultView.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            //change buttons color
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            //next question
            generateQuestion();
        }
        // The delayed task after the fifth answer raises roundNumber to 6, which lands here; no
        // new question is drawn.
        if (roundNumber == 6) {
            finishGame();
        }

    }

    /**
     * Draws a new question, fills the equation and the answer buttons, and replaces all four
     * button listeners with ones bound to this question. The correct sum lands on a random button,
     * with three distractors close to it.
     */
    private void generateQuestion() {

        // nextInt(9) gives 0 to 8, so each operand is 1 to 9 and the sum ranges from 3 to 27.
        this.operandOne = operandRandomA.nextInt(9) + 1;// random number from 1 to 9

        this.operandTwo = operandRandomB.nextInt(9) + 1;// random number from 1 to 9

        this.operandThree = operandRandomC.nextInt(9) + 1;// random number from 1 to 9

        this.correctAnswer = operandOne + operandTwo + operandThree; // The answers must add up

        if (correctAnswer == 0) {
            this.wrongAnswer1 = 1;
            this.wrongAnswer2 = 2;
            this.wrongAnswer3 = 3;
        } else if (correctAnswer == 1) {
            this.wrongAnswer1 = 2;
            this.wrongAnswer2 = 3;
            this.wrongAnswer3 = 4;
        } else {
            // The distractors sit just below and just above the sum, e.g. a sum of 12 gives 11, 13
            // and 14. All four values are therefore distinct.
            this.wrongAnswer1 = (correctAnswer - 1);
            this.wrongAnswer2 = (correctAnswer + 1);
            this.wrongAnswer3 = (correctAnswer + 2);
        }

        operandView1.setText(String.valueOf(operandOne));
        operandView2.setText(String.valueOf(operandTwo));
        operandView3.setText(String.valueOf(operandThree));
        // The round number is shown again with each new question.
        levelCountView.setText(String.valueOf(roundNumber));

        // Index 0 always holds the correct sum. The shuffle below only decides which button shows
        // each index.
        final int[] options = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3}; //put the answers inside the array

        ArrayList<Integer> optionOrder = new ArrayList<>();
        Random rand = new Random();
        boolean correctInOptions = false;

        // Draws indices 0 to 3 at random and redraws any index already taken, until all four are
        // in the list. The four values differ, so only index 0 matches the sum and each index is
        // accepted the first time it comes up. optionOrder therefore ends as a random ordering of
        // 0, 1, 2 and 3.
        while (optionOrder.size() <= 3) {
            int index = rand.nextInt(4);

            if (optionOrder.contains(index)) {
                continue;
            }

            if (options[index] == correctAnswer) {
                if (!correctInOptions) {
                    optionOrder.add(index);
                    correctInOptions = true;
                }
            } else {
                optionOrder.add(index);
            }
        }

        if (!correctInOptions) {
            optionOrder.set(rand.nextInt(optionOrder.size()), 0);
        }

        // Button k shows options[optionOrder.get(k - 1)]. For example, a sum of 12 with order [2,
        // 0, 3, 1] gives buttons 13, 12, 14 and 11, so button 2 is correct.
        answerButton1.setText(String.valueOf(options[optionOrder.get(0)]));
        answerButton2.setText(String.valueOf(options[optionOrder.get(1)]));
        answerButton3.setText(String.valueOf(options[optionOrder.get(2)]));
        answerButton4.setText(String.valueOf(options[optionOrder.get(3)]));

        // The new equation slides in. After an answer, the delayed task slides it out 300 ms
        // before the next equation comes in.
        operandView1.startAnimation(slideDownAnim);
        operandView2.startAnimation(slideDownAnim);
        operandView3.startAnimation(slideDownAnim);
        answerResultView.startAnimation(slideDownAnim);
        additionalSymbolView1.startAnimation(slideDownAnim);
        additionalSymbolView2.startAnimation(slideDownAnim);
        equalSignView.startAnimation(slideDownAnim);

        // Each question installs new listeners that capture its own options and optionOrder, so a
        // tap is judged against the question on screen.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is correct when this button's option equals the sum, which, with
                // distinct values, means optionOrder.get(0) is 0.
                if (correctAnswer == options[optionOrder.get(0)]) {
                    playSound(correctSoundKey);
                    //Change Answer Result
                    answerResultView.setText(String.valueOf(correctAnswer));
                    //Change buttons color
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    //increase correct answers
                    correctCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 1;
                    if(roundNumber == 2 ) roundResult2 = 1;
                    if(roundNumber == 3 ) roundResult3 = 1;
                    if(roundNumber == 4 ) roundResult4 = 1;
                    if(roundNumber == 5 ) roundResult5 = 1;

                } else {
                    // On a wrong tap, the correct button is found by parsing the other three
                    // labels. generateQuestion wrote them as plain integers, so parseInt succeeds,
                    // and exactly one of them matches.
                    playSound(failSoundKey);
                    //Change buttons color
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString()) ){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString()) ){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //increase incorrect answers
                    incorrectCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 2;
                    if(roundNumber == 2 ) roundResult2 = 2;
                    if(roundNumber == 3 ) roundResult3 = 2;
                    if(roundNumber == 4 ) roundResult4 = 2;
                    if(roundNumber == 5 ) roundResult5 = 2;

                }
                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //Update lifes
                updateLifeIcons();

                // Locking the buttons above makes each round count exactly one tap until showRound
                // sets up the next. After 2000 ms the round number goes up and showRound runs.
                // Timer runs this task on its own background thread, so the view work is posted
                // with runOnUiThread.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI code goes here
                                roundNumber = roundNumber + 1;
                                showRound();
                            }
                        });
                    }
                }, 2000);

                // At 1700 ms the old equation slides out, before the 2000 ms task above draws and
                // slides in the next one. Both tasks run on answerTimer's single thread.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI code goes here
                                operandView1.startAnimation(slideUpAnim);
                                operandView2.startAnimation(slideUpAnim);
                                operandView3.startAnimation(slideUpAnim);
                                answerResultView.startAnimation(slideUpAnim);
                                additionalSymbolView1.startAnimation(slideUpAnim);
                                additionalSymbolView2.startAnimation(slideUpAnim);
                                equalSignView.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });
        // Same handling as button 1, judged against the option at optionOrder.get(1).
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(1)]) {
                    playSound(correctSoundKey);
                    //Change Answer Result
                    answerResultView.setText(String.valueOf(correctAnswer));
                    //Change buttons color
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    //increase correct answers
                    correctCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 1;
                    if(roundNumber == 2 ) roundResult2 = 1;
                    if(roundNumber == 3 ) roundResult3 = 1;
                    if(roundNumber == 4 ) roundResult4 = 1;
                    if(roundNumber == 5 ) roundResult5 = 1;

                } else {
                    playSound(failSoundKey);
                    //Change buttons color
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString()) ){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString()) ){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //increase incorrect answers
                    incorrectCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 2;
                    if(roundNumber == 2 ) roundResult2 = 2;
                    if(roundNumber == 3 ) roundResult3 = 2;
                    if(roundNumber == 4 ) roundResult4 = 2;
                    if(roundNumber == 5 ) roundResult5 = 2;

                }
                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //Update lifes
                updateLifeIcons();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI code goes here
                                roundNumber = roundNumber + 1;
                                showRound();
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
                                // UI code goes here
                                operandView1.startAnimation(slideUpAnim);
                                operandView2.startAnimation(slideUpAnim);
                                operandView3.startAnimation(slideUpAnim);
                                answerResultView.startAnimation(slideUpAnim);
                                additionalSymbolView1.startAnimation(slideUpAnim);
                                additionalSymbolView2.startAnimation(slideUpAnim);
                                equalSignView.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });
        // Same handling as button 1, judged against the option at optionOrder.get(2).
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(2)]) {
                    playSound(correctSoundKey);
                    //Change Answer Result
                    answerResultView.setText(String.valueOf(correctAnswer));
                    //Change buttons color
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    //increase correct answers
                    correctCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 1;
                    if(roundNumber == 2 ) roundResult2 = 1;
                    if(roundNumber == 3 ) roundResult3 = 1;
                    if(roundNumber == 4 ) roundResult4 = 1;
                    if(roundNumber == 5 ) roundResult5 = 1;

                } else {
                    playSound(failSoundKey);
                    //Change buttons color
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString()) ){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString()) ){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ){
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //increase incorrect answers
                    incorrectCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 2;
                    if(roundNumber == 2 ) roundResult2 = 2;
                    if(roundNumber == 3 ) roundResult3 = 2;
                    if(roundNumber == 4 ) roundResult4 = 2;
                    if(roundNumber == 5 ) roundResult5 = 2;

                }
                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //Update lifes
                updateLifeIcons();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI code goes here
                                roundNumber = roundNumber + 1;
                                showRound();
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
                                // UI code goes here
                                operandView1.startAnimation(slideUpAnim);
                                operandView2.startAnimation(slideUpAnim);
                                operandView3.startAnimation(slideUpAnim);
                                answerResultView.startAnimation(slideUpAnim);
                                additionalSymbolView1.startAnimation(slideUpAnim);
                                additionalSymbolView2.startAnimation(slideUpAnim);
                                equalSignView.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });
        // Same handling as button 1, judged against the option at optionOrder.get(3); a wrong tap
        // checks the other labels in the order 1, 3, 2.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[optionOrder.get(3)]) {
                    playSound(correctSoundKey);
                    //Change Answer Result
                    answerResultView.setText(String.valueOf(correctAnswer));
                    //Change buttons color
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    //increase correct answers
                    correctCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 1;
                    if(roundNumber == 2 ) roundResult2 = 1;
                    if(roundNumber == 3 ) roundResult3 = 1;
                    if(roundNumber == 4 ) roundResult4 = 1;
                    if(roundNumber == 5 ) roundResult5 = 1;

                } else {
                    playSound(failSoundKey);
                    //Change buttons color
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if(correctAnswer == Integer.parseInt(answerButton1.getText().toString()) ){
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton3.getText().toString()) ){
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(correctAnswer == Integer.parseInt(answerButton2.getText().toString()) ){
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    //increase incorrect answers
                    incorrectCount++;
                    //keep records
                    if(roundNumber == 1 ) roundResult1 = 2;
                    if(roundNumber == 2 ) roundResult2 = 2;
                    if(roundNumber == 3 ) roundResult3 = 2;
                    if(roundNumber == 4 ) roundResult4 = 2;
                    if(roundNumber == 5 ) roundResult5 = 2;

                }
                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                //Update lifes
                updateLifeIcons();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UI code goes here
                                roundNumber = roundNumber + 1;
                                showRound();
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
                                // UI code goes here
                                operandView1.startAnimation(slideUpAnim);
                                operandView2.startAnimation(slideUpAnim);
                                operandView3.startAnimation(slideUpAnim);
                                answerResultView.startAnimation(slideUpAnim);
                                additionalSymbolView1.startAnimation(slideUpAnim);
                                additionalSymbolView2.startAnimation(slideUpAnim);
                                equalSignView.startAnimation(slideUpAnim);
                            }
                        });
                    }
                }, 1700);

            }
        });
    }

    // Start of Pause menu creation
    private void showPauseMenu() {

        //disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Every pause looks up the panel and its buttons and sets their listeners again.
        // setOnClickListener replaces the earlier listener, so repeated pauses do not stack
        // handlers.
        pauseLayout = findViewById(R.id.gamePaused);
        pauseLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Whole seconds left are split into minutes and seconds, e.g. 65400 ms is 65 s, shown as
        // 01:05.
        int minutes = (int) (timeRemaining / 1000) / 60;
        int seconds = (int) (timeRemaining / 1000) % 60;

        String timeReamaingFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        remainingTimeText.setText(timeReamaingFormatted);

        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                // Only the panel is hidden. pausedState stays 1 and the clock stays stopped, so
                // the game goes on only through the play button, as the toast says.
                pauseLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                // The clock stops at once, before finish, so no tick or time-out runs while this
                // screen closes. Then the level screen opens.
                gameTimer.cancel();
                finish();

                Intent intent = new Intent(getBaseContext(), level.class);

                startActivity(intent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                // Replay finishes this screen and starts it again with the same intent. The new
                // instance begins with fresh fields and the full 80 seconds.
                gameTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        // The life icons are redrawn from the roundResult fields.
        updateLifeIcons();
    }

    // Show game failed menu
    private void showGameFailed() {
        // Reached only from finishGame, when at most two answers were correct.
        playSound(gameOverSoundKey);

        // A disabled pause button marks the game as over: showRound and onBackPressed both return
        // early from then on.
        pauseButton.setEnabled(false);
        //disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Stopping the countdown keeps it from also reaching onFinish and showing the time-out
        // panel over this one.
        gameTimer.cancel();

        failLayout = findViewById(R.id.gameLevelFailed);
        failLayout.setVisibility(View.VISIBLE);

        failCorrectTitle = findViewById(R.id.correctTitle);
        failCorrectTitle.setTypeface(typeface);

        failCorrectScore = findViewById(R.id.correctScore);
        failCorrectScore.setTypeface(typeface);

        // After five rounds, this count and the incorrect count shown below add up to 5.
        failCorrectScore.setText(String.valueOf(correctCount));

        failIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failIncorrectTitle.setTypeface(typeface);

        failIncorrectScore = findViewById(R.id.IncorrectScore);
        failIncorrectScore.setTypeface(typeface);

        failIncorrectScore.setText(String.valueOf(incorrectCount));

        // Fills both used-time views from the time left when the clock was stopped above.
        updateUsedTime();

        failCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        failReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });
    }

    // Show game completed menu
    private void showGameCompleted() {
        // Reached from finishGame with three or more correct answers. Disabling the pause button
        // makes Back and showRound stop acting.
        pauseButton.setEnabled(false);
        //disable answer buttons
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The flower starts spinning as the completed panel appears.
        flowerImage.startAnimation(flowerRotateAnim);

        // Stopping the clock freezes timeRemaining, which both the used time and the total score
        // below are computed from.
        gameTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starResultView1 = findViewById(R.id.GameCompleted_starResult1);

        starResultView2 = findViewById(R.id.GameCompleted_starResult2);

        starResultView3 = findViewById(R.id.GameCompleted_starResult3);

        // Three correct answers fill the middle star, four fill the left and middle, and five fill
        // all three. Three correct plays a different sound from four or five.
        if (correctCount == 3) {
            playSound(oneStarSoundKey);
            starResultView1.setBackgroundResource(R.drawable.star_blank_left);
            starResultView2.setBackgroundResource(R.drawable.star_completed_middle);
            starResultView3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSoundKey);
            starResultView1.setBackgroundResource(R.drawable.star_completed_left);
            starResultView2.setBackgroundResource(R.drawable.star_completed_middle);
            starResultView3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSoundKey);
            starResultView1.setBackgroundResource(R.drawable.star_completed_left);
            starResultView2.setBackgroundResource(R.drawable.star_completed_middle);
            starResultView3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starResultView1.setBackgroundResource(R.drawable.star_blank_left);
            starResultView2.setBackgroundResource(R.drawable.star_blank_middle);
            starResultView3.setBackgroundResource(R.drawable.star_blank_right);
        }

        completedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitle.setTypeface(typeface);

        completedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScore.setTypeface(typeface);

        // Shows how many of the five answers were correct; the incorrect count below makes up the
        // rest.
        completedCorrectScore.setText(String.valueOf(correctCount));

        completedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitle.setTypeface(typeface);

        completedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScore.setTypeface(typeface);

        completedIncorrectScore.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                finish();
                // Next level opens the addition level list rather than a particular level.
                Intent intent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(intent);
            }
        });

        //get total score
        int gameTotalScore = (int) (timeRemaining) + correctCount;

        //Store sharred preferences
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // The total adds the remaining milliseconds to the correct count, e.g. 42310 ms left and 4
        // correct give 42314. Each key is written with its own edit and apply, replacing any
        // earlier value. usedTimeText comes from the updateUsedTime call earlier in this method,
        // so that call must stay before these writes.
        prefs.edit().putInt("Add_Level7", correctCount).apply();
        prefs.edit().putInt("Add_Level7_Total", gameTotalScore).apply();
        prefs.edit().putString("Add_Level7_UsedTime", usedTimeText).apply();

    }

    /**
     * Chooses the end panel from correctCount, which is 0 to 5 after five rounds. Before either
     * panel appears, the answer buttons are locked and their normal backgrounds restored.
     */
    private void finishGame() {
        // Three or more correct answers complete the level.
        if (correctCount >= 3) {
            //disable answer buttons
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            //reset answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            showGameCompleted();
        }
        // Two or fewer fail it. The two tests do not overlap and together cover every count, so
        // exactly one panel is shown.
        if (correctCount <= 2) {
            //disable answer buttons
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            //reset answer buttons
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            showGameFailed();
        }
    }

    /**
     * Starts a new countdown of timeRemaining milliseconds and stores it in gameTimer. Every
     * caller either has no earlier timer or has already cancelled it, which keeps a single
     * countdown ticking; any new caller needs the same care.
     */
    private void startTimer() {

        // A 10 ms interval keeps the progress bar smooth and timeRemaining close to the true time
        // left.
        gameTimer = new CountDownTimer(timeRemaining, 10) { // Set timer in milliseconds

            public void onTick(long millisUntilFinished) {
                // timeRemaining follows every tick, so a pause loses at most about one tick.
                timeRemaining = millisUntilFinished;
                // 80000 / 800 = 100, so the bar starts full and drops one step every 800 ms, e.g.
                // 20000 ms left gives 25.
                int progressInPercent = (int) (millisUntilFinished / 800);// Convert time to percentage

                int minutes = (int) (timeRemaining / 1000) / 60;
                int seconds = (int) (timeRemaining / 1000) % 60;

                // Warning sound at 18, 14, 10, 6 and 2 seconds left. The test holds for every tick
                // that falls inside one of those whole seconds, so lastWarningSecond lets only the
                // first one play it.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                progressBar.setProgress(progressInPercent);// Display the percentage

            }

            // Runs only if the full time runs out without a cancel. It plays the game-over sound,
            // locks the game and shows the time-out panel with its own category and replay
            // buttons.
            public void onFinish() {

                playSound(gameOverSoundKey);

                // With the pause button disabled, showRound ignores a round change still queued on
                // answerTimer, and Back does nothing.
                pauseButton.setEnabled(false);
                //disable answer buttons
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The time-out panel and its title are looked up only now, the first time they are
                // needed.
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);


                // Category and replay work as on the other panels: finish this screen, then open
                // the level screen or start this one again.
                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // The life rows keep showing the results of the rounds answered before time ran
                // out.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                // The last tick can leave the bar a little above 0, so it is set to 0 here.
                progressBar.setProgress(0);// Back to 0 to finish the process
            }

        }.start();
    }

    /**
     * Turns the time spent into mm:ss, shows it on both end panels and keeps it in usedTimeText
     * for showGameCompleted to store.
     */
    private void updateUsedTime() {

        // Used time is the 80000 ms start minus timeRemaining, in whole seconds, e.g. 42310 ms
        // left gives 37690 ms, which is 37 s and shows as 00:37.
        int usedTimeSeconds = (int) ((80000 - timeRemaining) / 1000);
        int minutes = usedTimeSeconds / 60;
        int seconds = usedTimeSeconds % 60;

        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    /**
     * Repaints the three icon rows from roundResult1 to roundResult5: the correct icon, the
     * incorrect icon, or the plain life icon for a round not yet answered. It rewrites every slot
     * on each call, so it can run at any time.
     */
    private void updateLifeIcons() {

        // For example, rounds 1 and 2 correct, round 3 wrong and rounds 4 and 5 open give two
        // correct columns, one incorrect and two plain.
        if(roundResult1 == 1){
            lifeSet1Slot1.setBackgroundResource(R.drawable.life_correct);
            lifeSet1Slot2.setBackgroundResource(R.drawable.life_correct);
            lifeSet1Slot3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult1 == 2){
            lifeSet1Slot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet1Slot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet1Slot3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeSet1Slot1.setBackgroundResource(R.drawable.life);
            lifeSet1Slot2.setBackgroundResource(R.drawable.life);
            lifeSet1Slot3.setBackgroundResource(R.drawable.life);
        }
        if(roundResult2 == 1){
            lifeSet2Slot1.setBackgroundResource(R.drawable.life_correct);
            lifeSet2Slot2.setBackgroundResource(R.drawable.life_correct);
            lifeSet2Slot3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult2 == 2){
            lifeSet2Slot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet2Slot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet2Slot3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeSet2Slot1.setBackgroundResource(R.drawable.life);
            lifeSet2Slot2.setBackgroundResource(R.drawable.life);
            lifeSet2Slot3.setBackgroundResource(R.drawable.life);
        }
        if(roundResult3 == 1){
            lifeSet3Slot1.setBackgroundResource(R.drawable.life_correct);
            lifeSet3Slot2.setBackgroundResource(R.drawable.life_correct);
            lifeSet3Slot3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult3 == 2){
            lifeSet3Slot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet3Slot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet3Slot3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeSet3Slot1.setBackgroundResource(R.drawable.life);
            lifeSet3Slot2.setBackgroundResource(R.drawable.life);
            lifeSet3Slot3.setBackgroundResource(R.drawable.life);
        }
        if(roundResult4 == 1){
            lifeSet4Slot1.setBackgroundResource(R.drawable.life_correct);
            lifeSet4Slot2.setBackgroundResource(R.drawable.life_correct);
            lifeSet4Slot3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult4 == 2){
            lifeSet4Slot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet4Slot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet4Slot3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeSet4Slot1.setBackgroundResource(R.drawable.life);
            lifeSet4Slot2.setBackgroundResource(R.drawable.life);
            lifeSet4Slot3.setBackgroundResource(R.drawable.life);
        }
        if(roundResult5 == 1){
            lifeSet5Slot1.setBackgroundResource(R.drawable.life_correct);
            lifeSet5Slot2.setBackgroundResource(R.drawable.life_correct);
            lifeSet5Slot3.setBackgroundResource(R.drawable.life_correct);
        }else if(roundResult5 == 2){
            lifeSet5Slot1.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet5Slot2.setBackgroundResource(R.drawable.life_incorrect);
            lifeSet5Slot3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeSet5Slot1.setBackgroundResource(R.drawable.life);
            lifeSet5Slot2.setBackgroundResource(R.drawable.life);
            lifeSet5Slot3.setBackgroundResource(R.drawable.life);
        }
    }

    @Override
    public void onDestroy() {
        // onCreate always starts gameTimer, so it is set here. Cancelling stops a pending onFinish
        // from touching the views of a destroyed screen.
        gameTimer.cancel();
        // Cancelling answerTimer drops any queued round-change and slide tasks and ends its
        // thread. No task can be scheduled on it afterwards.
        answerTimer.cancel();
        // Frees the last sound's player so it is not left holding resources after the screen is
        // gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void hideSystemUi() {
        Window window = getWindow();

        // Low profile, fullscreen and hidden navigation with sticky immersive mode: a swipe from
        // an edge shows the bars briefly, and they hide again by themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are applied again each time the screen comes back to the foreground.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window gets focus back, the bars are hidden and the fullscreen and
        // translucent-navigation window flags are added. The last call replaces the visibility
        // flags set by hideSystemUi with only immersive-sticky and hide-navigation.
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Back pauses the game instead of leaving the screen. Setting pausedState to 1 lets the pause
     * button resume it. Once the game has ended the pause button is disabled and Back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Same steps as the pause branch of the pause button. The two must stay alike so the
        // button's next tap resumes the game.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseMenu();
        pausedState = 1;
    }

    /**
     * soundKey is compared against this.clickSoundKey and the other key fields. Only one player
     * exists at a time, because the previous one is released before a new one is created.
     */
    protected final void playSound(String soundKey) {
        // The previous player is reset and released first, so a new sound cuts off one that is
        // still playing.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Keys are matched by equals against the key fields, so a caller's string must equal one
        // of them.
        if (soundKey.equals(this.clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (soundKey.equals(this.failSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (soundKey.equals(this.correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (soundKey.equals(this.winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        }else if (soundKey.equals(this.oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        }else if (soundKey.equals(this.timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        }else if (soundKey.equals(this.gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }


        // MediaPlayer.create returns null when it cannot create the player, so start is skipped in
        // that case.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
