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

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All game state lives in instance fields that the anonymous listeners and timer callbacks read
 * and write; they all run on the UI thread, the answerTimer task only after it hops back through
 * runOnUiThread.
 */
public class subtraction_8 extends AppCompatActivity {

    /**
     * Second random number of each of the four pairs, 0 to 9; generateQuestion may place it on
     * either side of the minus sign.
     */
    int subtrahend1, subtrahend2, subtrahend3, subtrahend4;
    /**
     * First random number of each pair, 1 to 18.
     */
    int operand1, operand2, operand3, operand4;
    /**
     * Value of the expression on the matching button; the button whose value is strictly greater
     * than the other three is the correct answer.
     */
    int result1, result2, result3, result4;
    /**
     * Current round, 1 to 5 while playing; advanceRound treats 6 as the end of the level, and the
     * resume branch of the pause button compares it with correctCount + wrongCount.
     */
    int questionNumber;
    /**
     * The ordered pair shown on button 1, larger first, so the expression never has a negative
     * difference; the other three pairs do the same for buttons 2 to 4.
     */
    int larger1 = 0, smaller1 = 0;
    int larger2 = 0, smaller2 = 0;
    int larger3 = 0, smaller3 = 0;
    int larger4 = 0, smaller4 = 0;
    /**
     * Static, so these eight generators are shared by every instance of this activity and keep
     * their state across a replay; each operand and subtrahend draws from its own generator.
     */
    private static Random randomOperand1 = new Random();
    private static Random randomSubtrahend1 = new Random();
    private static Random randomOperand2 = new Random();
    private static Random randomSubtrahend2 = new Random();
    private static Random randomOperand3 = new Random();
    private static Random randomSubtrahend3 = new Random();
    private static Random randomOperand4 = new Random();
    private static Random randomSubtrahend4 = new Random();


    /**
     * One per round: 0 while unanswered, 1 after a correct tap, 2 after a wrong one;
     * refreshLifeIcons turns these into the icon images.
     */
    int questionState1 = 0, questionState2 = 0, questionState3 = 0, questionState4 = 0, questionState5 = 0;
    /**
     * correctCount and wrongCount each grow by one per answered round, so their sum equals the
     * number of rounds answered; three or more correct answers at the end pass the level.
     */
    int correctCount = 0;
    int wrongCount = 0;

    ImageButton nextLevelButton, timeOutCategoryButton, timeOutReplayButton, gameFailedCategoryButton, gameFailedReplayButton,
            gameCompletedCategoryButton, gameCompletedReplayButton, pauseCategoryButton, pauseReplayButton;

    Button answerButton1, answerButton2, answerButton3, answerButton4;

    /**
     * These overlays and most of the text views below are looked up with findViewById in the
     * method that first shows them, not in onCreate.
     */
    LinearLayout gameFailedLayout, gameCompletedLayout, timeOutLayout, pausedLayout;

    TextView levelCountText, levelCountTotalText;
    TextView gameFailedCorrectTitle, gameFailedCorrectScore, gameFailedIncorrectTitle, gameFailedIncorrectScore;
    TextView gameCompletedCorrectTitle, gameCompletedCorrectScore, gameCompletedIncorrectTitle, gameCompletedIncorrectScore;
    TextView timeOutTitle, remainingTimeTitle, operationLabel;
    TextView usedTimeView, gameCompletedUsedTime;
    TextView remainingTimeText;

    /**
     * Set by updateUsedTime as mm:ss; showGameCompleted saves it after calling updateUsedTime.
     */
    String usedTimeText;

    ImageButton pauseButton, exitButton;

    ProgressBar timerProgressBar;

    ImageView starResult1, starResult2, starResult3;
    ImageView lifeIcon1Top, lifeIcon2Top, lifeIcon3Top, lifeIcon4Top, lifeIcon5Top;
    ImageView lifeIcon1Mid, lifeIcon2Mid, lifeIcon3Mid, lifeIcon4Mid, lifeIcon5Mid;
    ImageView lifeIcon1Bottom, lifeIcon2Bottom, lifeIcon3Bottom, lifeIcon4Bottom, lifeIcon5Bottom;
    /**
     * Replaced by a new CountDownTimer on every startTimer call, so each cancel acts on the latest
     * countdown.
     */
    private CountDownTimer gameTimer;
    /**
     * Time left in milliseconds, starting from the 80 s budget of the level; onTick overwrites it,
     * pause shows it and resume restarts from it. updateUsedTime subtracts it from its own 80000
     * literal, so the two numbers must change together.
     */
    private long remainingMillis = 80000;
    /**
     * 0 while running, 1 while paused; both places that set it to 1 have just run pauseGame.
     */
    private int pausedState = 0;
    /**
     * Set when the next round comes due while paused; the pause button shows it on resume.
     */
    private boolean roundPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every round; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();
    int totalQuestions = 5;

    ImageView flowerView;
    Animation flowerAnimation, slideUpAnimation, slideDownAnimation;

    /**
     * At most one player is live at a time, because playSound releases the previous one before
     * creating the next.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * playSound matches its argument against these fields with equals to choose which sound to
     * create.
     */
    String clickSoundKey = "click!";
    String failSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Loaded once in onCreate and applied to each text view and button as it is looked up.
     */
    Typeface gameTypeface;

    // Create the preference object
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the orientation unspecified on Android Oreo, lock it to portrait elsewhere
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // The findViewById calls that follow can only find views once this layout has been set.
        setContentView(R.layout.subtraction_8);

        hideSystemUi();

        // Loaded here, before the first setTypeface call that uses it.
        gameTypeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Three rows of five icons, one icon per round in each row; refreshLifeIcons gives all
        // three icons of a round the same image.
        lifeIcon1Top = findViewById(R.id.life_1);
        lifeIcon2Top = findViewById(R.id.life_2);
        lifeIcon3Top = findViewById(R.id.life_3);
        lifeIcon4Top = findViewById(R.id.life_4);
        lifeIcon5Top = findViewById(R.id.life_5);
        lifeIcon1Mid = findViewById(R.id.life1);
        lifeIcon2Mid = findViewById(R.id.life2);
        lifeIcon3Mid = findViewById(R.id.life3);
        lifeIcon4Mid = findViewById(R.id.life4);
        lifeIcon5Mid = findViewById(R.id.life5);
        lifeIcon1Bottom = findViewById(R.id.life01);
        lifeIcon2Bottom = findViewById(R.id.life02);
        lifeIcon3Bottom = findViewById(R.id.life03);
        lifeIcon4Bottom = findViewById(R.id.life04);
        lifeIcon5Bottom = findViewById(R.id.life05);

        // Looked up before startTimer, because every onTick writes the progress to this bar.
        timerProgressBar = findViewById(R.id.progressbar);

        // Started before the pause button gets its listener, so gameTimer exists by the time pause
        // or Back can cancel it.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // pausedState 1 means paused. Resuming starts a fresh timer from remainingMillis
                // and re-enables the answers if the round is not answered yet (each answer raises
                // correctCount + wrongCount to questionNumber), or shows the round held back while
                // paused. Otherwise the running timer is cancelled before the pause overlay opens.
                if (pausedState == 1) {

                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn); // "resume" button on top screen

                    // Resuming builds a new countdown from the saved time; for example, a pause at
                    // 42350 ms left resumes as a 42.35 s countdown.
                    startTimer();

                    // pausedLayout is first looked up in pauseGame, and both paths that set
                    // pausedState to 1 run pauseGame first, so it is already assigned here.
                    pausedLayout.setVisibility(View.GONE);

                    // Example: in round 3 after two answered rounds the sum is 2, below 3, so the
                    // answers come back; if round 3 was answered before the pause the sum is 3 and
                    // the buttons stay disabled until the next round enables them.
                    if (correctCount + wrongCount < questionNumber) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }

                    // Cleared before advanceAfterAnswer runs, because that method would otherwise
                    // see the paused state and only set roundPending again.
                    pausedState = 0;
                    if (roundPending) {
                        roundPending = false;
                        advanceAfterAnswer();
                    }
                } else {

                    pauseButton.setBackgroundResource(R.drawable.level_play_btn); // "pause" button on top screen

                    // Cancelled before pauseGame, so remainingMillis stops changing and the time
                    // pauseGame shows is the time resume will start from.
                    gameTimer.cancel();

                    pauseGame();
                    pausedState = 1;
                }
            }
        });


        // Looked up here because updateUsedTime writes both of these views when the level ends.
        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(gameTypeface);
        gameCompletedUsedTime = findViewById(R.id.GameCompleted_usedTime);
        gameCompletedUsedTime.setTypeface(gameTypeface);
        operationLabel = findViewById(R.id.GameOperation_1);
        operationLabel.setTypeface(gameTypeface);

        flowerView = findViewById(R.id.flowerRotating);
        // Loaded now and started only by showGameCompleted.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(gameTypeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(gameTypeface);

        // generateQuestion sets the text and click listener of each of these four buttons every
        // round.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(gameTypeface);
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK); // 6 is radius, 2 is distance downward.

        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(gameTypeface);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK); // 6 is radius, 2 is distance downward.

        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(gameTypeface);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK); // 6 is radius, 2 is distance downward.

        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(gameTypeface);
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK); // 6 is radius, 2 is distance downward.

        // advanceRound picks its work from questionNumber, so the first round must be set before
        // the call.
        questionNumber = 1; // first round
        // Draws the first question; every later round is started by advanceAfterAnswer.
        advanceRound();

    }

    // Runs when the answer delay ends. While paused the round waits for the pause button to
    // resume it, and once the level has ended (pause button disabled) nothing happens.
    private void advanceAfterAnswer() {
        // showGameFailed, showGameCompleted and the countdown's onFinish all disable the pause
        // button, so a delay task that fires after any of them stops here instead of starting
        // another round.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            roundPending = true;
            return;
        }
        // add 1 to the questionNumber
        questionNumber += 1;
        // go to the next round
        advanceRound();
    }

    /**
     * Enables and resets the answer buttons and draws a new question for rounds 1 to 5, or decides
     * the level when questionNumber is 6; the five round blocks are identical, and any other value
     * does nothing.
     */
    private void advanceRound() {

        // The previous tap disabled all four buttons and coloured one or two of them as correct or
        // incorrect, so each round starts by undoing both.
        if (questionNumber == 1) {

            // Activate the buttons!
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // reset background to normal!!!!
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if (questionNumber == 2) {

            // Activate the buttons!
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // reset background to normal!!!!
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if (questionNumber == 3) {

            // Activate the buttons!
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // reset background to normal!!!!
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if (questionNumber == 4) {

            // Activate the buttons!
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // reset background to normal!!!!
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if (questionNumber == 5) {

            // Activate the buttons!
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // reset background to normal!!!!
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        // Reached when the fifth answer's delay raises questionNumber from 5 to 6.
        if (questionNumber == 6) {

            checkGameOutcome();
        }
    }

    /**
     * Draws four random pairs, orders each into a non-negative subtraction, writes them on the
     * buttons and installs fresh click listeners; if any two differences tie it shows a fixed
     * question instead, so the round always has a single largest result.
     */
    private void generateQuestion() {
        // Show the current question number
        levelCountText.setText(String.valueOf(questionNumber));

        // 1 + nextInt(18) gives 1 to 18 and nextInt(10) gives 0 to 9; the same ranges hold for the
        // other three pairs.
        operand1 = 1 + randomOperand1.nextInt(18);
        subtrahend1 = randomSubtrahend1.nextInt(10);

        operand2 = 1 + randomOperand2.nextInt(18);
        subtrahend2 = randomSubtrahend2.nextInt(10);

        operand3 = 1 + randomOperand3.nextInt(18);
        subtrahend3 = randomSubtrahend3.nextInt(10);

        operand4 = 1 + randomOperand4.nextInt(18);
        subtrahend4 = randomSubtrahend4.nextInt(10);


        //////////-----subtrahend-----//////////
        if (operand1 <= subtrahend1) {

            if (operand1 < subtrahend1) {

                larger1 = subtrahend1;
                smaller1 = operand1;

            } else  // if a = b

            {

                // On a tie the larger side is raised by one here, so equal numbers such as 5 and 5
                // become 6-5 = 1; the other three pairs raise it by two instead.
                larger1 = operand1 + 1;
                smaller1 = subtrahend1;
            }

        } else // operand1 is larger
        {

            larger1 = operand1;
            smaller1 = subtrahend1;

        }
        //////////-----subtrahend-----//////////
        if (operand2 <= subtrahend2) {

            if (operand2 < subtrahend2) {

                larger2 = subtrahend2;
                smaller2 = operand2;

            } else  // if a = b

            {

                // For pair 2 a tie such as 7 and 7 becomes 9-7 = 2.
                larger2 = operand2 + 2;
                smaller2 = subtrahend2;
            }

        } else // operand2 is larger
        {

            larger2 = operand2;
            smaller2 = subtrahend2;

        }
        //////////-----subtrahend-----//////////
        if (operand3 <= subtrahend3) {

            if (operand3 < subtrahend3) {

                larger3 = subtrahend3;
                smaller3 = operand3;

            } else  // if a = b

            {

                larger3 = operand3 + 2;
                smaller3 = subtrahend3;
            }

        } else // operand3 is larger
        {

            larger3 = operand3;
            smaller3 = subtrahend3;

        }
        //////////-----subtrahend-----//////////
        if (operand4 <= subtrahend4) {

            if (operand4 < subtrahend4) {

                larger4 = subtrahend4;
                smaller4 = operand4;

            } else  // if a = b

            {

                larger4 = operand4 + 2;
                smaller4 = subtrahend4;
            }

        } else // operand4 is larger
        {

            larger4 = operand4;
            smaller4 = subtrahend4;

        }

        //////////////////////////////////////////////////////////////////////////////////////
        // Simple logic to avoid same results: if at least two results are the same, fall back to a fixed question
        result1 = larger1 - smaller1;
        result2 = larger2 - smaller2;
        result3 = larger3 - smaller3;
        result4 = larger4 - smaller4;

        // With all four differences distinct, exactly one of them is the strict maximum; a tie
        // could leave no button strictly greater than the other three, so this branch replaces the
        // whole question.
        if (result1 == result2 || result1 == result3 || result1 == result4
                || result2 == result3 || result2 == result4 || result3 == result4) {

            // result2 becomes 2 only when result1 is among the equal ones, otherwise 1
            result2 = (result1 == result2 || result1 == result3 || result1 == result4) ? 2 : 1;
            // Whatever result2 becomes, result3 = 6 is the strict maximum of 1, 1 or 2, 6 and 3,
            // so button 3 ("8-2") is the correct answer in the fixed question.
            result1 = 1;
            result3 = 6;
            result4 = 3;

            answerButton1.setText(String.valueOf("3-2"));
            answerButton2.setText(String.valueOf("5-3"));
            answerButton3.setText(String.valueOf("8-2"));
            answerButton4.setText(String.valueOf("6-3"));
        } else {
            // Example: larger1 12 and smaller1 3 show as "12-3".
            answerButton1.setText(String.valueOf(String.valueOf(larger1) + "-" + String.valueOf(smaller1)));
            answerButton2.setText(String.valueOf(String.valueOf(larger2) + "-" + String.valueOf(smaller2)));
            answerButton3.setText(String.valueOf(String.valueOf(larger3) + "-" + String.valueOf(smaller3)));
            answerButton4.setText(String.valueOf(String.valueOf(larger4) + "-" + String.valueOf(smaller4)));
        }
        //////////////////////////////////////////////////////////////////////////////////////

        answerButton1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Correct only when this button's difference is strictly greater than all three
                // others.
                if (result1 > result2 && result1 > result3 && result1 > result4) {
                    playSound(correctSoundKey);

                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    // Count the correct answer
                    correctCount += 1;

                    // Records the tap in the slot for the current round; while questionNumber is 1
                    // to 5, exactly one of these five tests matches.
                    if (questionNumber == 1)
                        questionState1 = 1;
                    if (questionNumber == 2)
                        questionState2 = 1;
                    if (questionNumber == 3)
                        questionState3 = 1;
                    if (questionNumber == 4)
                        questionState4 = 1;
                    if (questionNumber == 5)
                        questionState5 = 1;

                } else  // wrong button clicked
                {
                    playSound(failSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 1 lost, so the strict maximum is among buttons 2 to 4; each test
                    // compares one of them with the other two and colours the winner as correct.
                    if (result2 > result3 && result2 > result4) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result3 > result2 && result3 > result4) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result4 > result2 && result4 > result3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Count the wrong answer
                    wrongCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 2;
                    if (questionNumber == 2)
                        questionState2 = 2;
                    if (questionNumber == 3)
                        questionState3 = 2;
                    if (questionNumber == 4)
                        questionState4 = 2;
                    if (questionNumber == 5)
                        questionState5 = 2;
                }

                // Disabling all four right after the tap allows one answer per round, which keeps
                // correctCount + wrongCount equal to the number of rounds answered.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Display the result
                refreshLifeIcons();

                // After a short delay move on to the next question
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });

        // Same scoring as button 1, with button 2 as the tapped one.
        answerButton2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (result2 > result1 && result2 > result3 && result2 > result4) {
                    playSound(correctSoundKey);

                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    // Count the correct answer
                    correctCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 1;
                    if (questionNumber == 2)
                        questionState2 = 1;
                    if (questionNumber == 3)
                        questionState3 = 1;
                    if (questionNumber == 4)
                        questionState4 = 1;
                    if (questionNumber == 5)
                        questionState5 = 1;

                } else  // wrong button clicked
                {
                    playSound(failSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // Button 2 lost, so one of buttons 1, 3 and 4 holds the strict maximum and is
                    // coloured as correct.
                    if (result1 > result3 && result1 > result4) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result3 > result1 && result3 > result4) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result4 > result1 && result4 > result3) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Count the wrong answer
                    wrongCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 2;
                    if (questionNumber == 2)
                        questionState2 = 2;
                    if (questionNumber == 3)
                        questionState3 = 2;
                    if (questionNumber == 4)
                        questionState4 = 2;
                    if (questionNumber == 5)
                        questionState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Display the result
                refreshLifeIcons();

                // After a short delay move on to the next question
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });

        // Same scoring as button 1, with button 3 as the tapped one; in the fixed question this is
        // the correct button.
        answerButton3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (result3 > result1 && result3 > result2 && result3 > result4) {
                    playSound(correctSoundKey);

                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    // Count the correct answer
                    correctCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 1;
                    if (questionNumber == 2)
                        questionState2 = 1;
                    if (questionNumber == 3)
                        questionState3 = 1;
                    if (questionNumber == 4)
                        questionState4 = 1;
                    if (questionNumber == 5)
                        questionState5 = 1;

                } else  // wrong button clicked
                {
                    playSound(failSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (result1 > result2 && result1 > result4) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result2 > result1 && result2 > result4) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result4 > result1 && result4 > result2) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Count the wrong answer
                    wrongCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 2;
                    if (questionNumber == 2)
                        questionState2 = 2;
                    if (questionNumber == 3)
                        questionState3 = 2;
                    if (questionNumber == 4)
                        questionState4 = 2;
                    if (questionNumber == 5)
                        questionState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Display the result
                refreshLifeIcons();

                // After a short delay move on to the next question
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });

        // Same scoring as button 1, with button 4 as the tapped one.
        answerButton4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (result4 > result1 && result4 > result2 && result4 > result3) {
                    playSound(correctSoundKey);

                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    // Count the correct answer
                    correctCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 1;
                    if (questionNumber == 2)
                        questionState2 = 1;
                    if (questionNumber == 3)
                        questionState3 = 1;
                    if (questionNumber == 4)
                        questionState4 = 1;
                    if (questionNumber == 5)
                        questionState5 = 1;

                } else  // wrong button clicked
                {
                    playSound(failSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if (result1 > result2 && result1 > result3) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result2 > result1 && result2 > result3) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if (result3 > result1 && result3 > result2) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Count the wrong answer
                    wrongCount += 1;

                    if (questionNumber == 1)
                        questionState1 = 2;
                    if (questionNumber == 2)
                        questionState2 = 2;
                    if (questionNumber == 3)
                        questionState3 = 2;
                    if (questionNumber == 4)
                        questionState4 = 2;
                    if (questionNumber == 5)
                        questionState5 = 2;
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Display the result
                refreshLifeIcons();

                // After a short delay move on to the next question
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                advanceAfterAnswer();
                            }
                        });
                    }
                }, 2600);
            }
        });

    }


    /**
     * Opens the pause overlay: disables the answers, shows the time left from remainingMillis and
     * wires the overlay's exit, category and replay buttons. Both callers cancel gameTimer first
     * and set pausedState to 1 afterwards.
     */
    private void pauseGame() {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(gameTypeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(gameTypeface);

        // Example: 75400 ms gives 75 whole seconds, that is 1 minute and 15 seconds, shown as
        // "01:15".
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;

        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeString);

        exitButton = findViewById(R.id.exitBtn);
        // Closing the overlay this way leaves pausedState at 1 and the countdown cancelled, so the
        // game stays paused until the pause button is pressed again.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                pausedLayout.setVisibility(View.GONE);

                Toast.makeText(subtraction_8.this.getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);
                // Stop the countdown timer!
                gameTimer.cancel();
                // Go back to the level screen
                subtraction_8.this.finish();
                Intent secondScreenIntent = new Intent(subtraction_8.this.getBaseContext(), level.class);
                subtraction_8.this.startActivity(secondScreenIntent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // Stop the countdown timer!
                gameTimer.cancel();

                // Finishing and restarting with this activity's own intent gives a fresh instance
                // with every field back at its initial value, apart from the shared static random
                // generators.
                subtraction_8.this.finish();

                subtraction_8.this.startActivity(subtraction_8.this.getIntent());

            }
        });

        // Redraws the icons so the rounds answered so far show their state behind the overlay.
        refreshLifeIcons();
    }


    /**
     * Shows the level-failed overlay with the correct and wrong counts and the time used, after
     * disabling the pause and answer buttons and stopping the countdown.
     */
    private void showGameFailed() {

        playSound(gameOverSoundKey);

        // A disabled pause button marks the level as ended for advanceAfterAnswer and
        // onBackPressed.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelled so that onFinish cannot open the time-out screen over this one.
        gameTimer.cancel();

        gameFailedLayout = findViewById(R.id.gameLevelFailed);
        gameFailedLayout.setVisibility(View.VISIBLE);

        gameFailedCorrectTitle = findViewById(R.id.correctTitle);
        gameFailedCorrectTitle.setTypeface(gameTypeface);

        gameFailedCorrectScore = findViewById(R.id.correctScore);
        gameFailedCorrectScore.setTypeface(gameTypeface);
        gameFailedCorrectScore.setText(String.valueOf(correctCount));

        gameFailedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        gameFailedIncorrectTitle.setTypeface(gameTypeface);

        gameFailedIncorrectScore = findViewById(R.id.IncorrectScore);
        gameFailedIncorrectScore.setTypeface(gameTypeface);
        gameFailedIncorrectScore.setText(String.valueOf(wrongCount));

        // Fills usedTimeText and both used-time views from the time left.
        updateUsedTime();

        gameFailedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                subtraction_8.this.finish();
                Intent secondScreenIntent = new Intent(subtraction_8.this.getBaseContext(), level.class);
                subtraction_8.this.startActivity(secondScreenIntent);
            }
        });

        gameFailedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // Replay the level!
                subtraction_8.this.finish();
                subtraction_8.this.startActivity(subtraction_8.this.getIntent());
            }
        });
    }

    /**
     * Shows the completed overlay with its stars, counts and time used, then saves the score; like
     * showGameFailed, it first disables the pause and answer buttons and stops the countdown.
     */
    private void showGameCompleted() {

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        flowerView.startAnimation(flowerAnimation);

        gameTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);
        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);
        // Stars follow the correct count: 3 lights only the middle star and plays the one-star
        // sound, 4 lights the left and middle, and 5 lights all three, both with the win sound.
        if (correctCount == 3) {
            playSound(oneStarSoundKey);
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 4) {
            playSound(winSoundKey);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctCount == 5) {
            playSound(winSoundKey);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            // Any other count leaves all three stars blank.
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        gameCompletedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
        gameCompletedCorrectTitle.setTypeface(gameTypeface);

        gameCompletedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
        gameCompletedCorrectScore.setTypeface(gameTypeface);
        gameCompletedCorrectScore.setText(String.valueOf(correctCount));

        gameCompletedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
        gameCompletedIncorrectTitle.setTypeface(gameTypeface);

        gameCompletedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
        gameCompletedIncorrectScore.setTypeface(gameTypeface);
        gameCompletedIncorrectScore.setText(String.valueOf(wrongCount));

        updateUsedTime();

        gameCompletedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        gameCompletedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                subtraction_8.this.finish();
                Intent secondScreenIntent = new Intent(subtraction_8.this.getBaseContext(), level.class);
                subtraction_8.this.startActivity(secondScreenIntent);
            }
        });

        gameCompletedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        gameCompletedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                // Replay the level!
                subtraction_8.this.finish();
                subtraction_8.this.startActivity(subtraction_8.this.getIntent());
            }
        });

        // The next-level button opens the level_selection_subtraction activity rather than another
        // level directly.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickSoundKey);

                subtraction_8.this.finish();
                Intent thirdScreenIntent = new Intent(subtraction_8.this.getBaseContext(), level_selection_subtraction.class);
                subtraction_8.this.startActivity(thirdScreenIntent);

            }
        });

        // The saved total is the milliseconds left plus the correct count; for example, 42350 ms
        // left with 4 correct gives 42354.
        int total = (int) remainingMillis + correctCount;

        // Create the preference object
        prefs = this.getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // Write the information
        prefs.edit().putInt("Sub_Level8", correctCount).apply();
        // Each key goes through its own editor and apply, which updates the preferences in memory
        // at once and writes them to disk in the background.
        prefs.edit().putInt("Sub_Level8_Total", total).apply();
        // usedTimeText is filled by updateUsedTime earlier in this method; moving this write
        // before that call would store null.
        prefs.edit().putString("Sub_Level8_UsedTime", usedTimeText).apply();
    }


    /**
     * The two ranges are disjoint and together cover every count, so exactly one branch runs; both
     * disable the answers and reset their backgrounds before opening the result screen.
     */
    private void checkGameOutcome() {

        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);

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

    /**
     * Starts a countdown of remainingMillis with a 10 ms tick and stores it in gameTimer; it is
     * called once from onCreate and again on each resume.
     */
    private void startTimer() {

        gameTimer = new CountDownTimer(remainingMillis, 10) {

            public void onTick(long millisUntilFinished) {

                // Keeping the latest value here is what lets pause display it, resume continue
                // from it and updateUsedTime compute the time used.
                remainingMillis = millisUntilFinished;
                // 800 ms per progress step: 80000 ms left gives 100, 40000 gives 50, and anything
                // under 800 gives 0.
                int progress = (int) (millisUntilFinished / 800);
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // The warning sound plays at whole seconds 18, 14, 10, 6 and 2 of the last minute.
                // With a 10 ms tick, the condition matches on many consecutive ticks within each
                // of those seconds, so lastWarningSecond lets only the first of them play.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) ||
                        (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                timerProgressBar.setProgress(progress);
            }

            // Time ran out: plays the game-over sound, disables the pause and answer buttons and
            // opens the time-out overlay with its category and replay buttons.
            public void onFinish() {

                playSound(gameOverSoundKey);

                // Disabling the pause button stops pending answer delays from starting a new round
                // and makes Back do nothing.
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);


                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(gameTypeface);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);

                        subtraction_8.this.finish();
                        Intent secondScreenIntent = new Intent(subtraction_8.this.getBaseContext(), level.class);
                        subtraction_8.this.startActivity(secondScreenIntent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickSoundKey);

                        // Replay the level!
                        subtraction_8.this.finish();
                        subtraction_8.this.startActivity(subtraction_8.this.getIntent());
                    }
                });

                // Redraws the icons so the rounds answered before time ran out show their state.
                refreshLifeIcons();
                pauseButton.setEnabled(false);
                timerProgressBar.setProgress(0);

            }

        }.start();
    }


    /**
     * Example: with 42350 ms left, 80000 - 42350 = 37650 ms used, which is 37 whole seconds and is
     * shown as "00:37".
     */
    private void updateUsedTime() {

        // Calculate used time
        int usedTimeMillis = (int) (80000 - remainingMillis);
        int minutes = (usedTimeMillis / 1000) / 60;
        int seconds = (usedTimeMillis / 1000) % 60;

        // Record used time to show on finish screen
        usedTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeView.setText(usedTimeText); // show the time on screen
        gameCompletedUsedTime.setText(usedTimeText);
    }

    /**
     * Shows each round's questionState on its three icons: the correct image for 1, the incorrect
     * image for 2, and the plain image for 0 or any other value.
     */
    private void refreshLifeIcons() {
        if (questionState1 == 1) {
            lifeIcon1Top.setBackgroundResource(R.drawable.life_correct);
            lifeIcon1Mid.setBackgroundResource(R.drawable.life_correct);
            lifeIcon1Bottom.setBackgroundResource(R.drawable.life_correct);
        } else if (questionState1 == 2) {
            lifeIcon1Top.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon1Mid.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon1Bottom.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon1Top.setBackgroundResource(R.drawable.life);
            lifeIcon1Mid.setBackgroundResource(R.drawable.life);
            lifeIcon1Bottom.setBackgroundResource(R.drawable.life);
        }

        if (questionState2 == 1) {
            lifeIcon2Top.setBackgroundResource(R.drawable.life_correct);
            lifeIcon2Mid.setBackgroundResource(R.drawable.life_correct);
            lifeIcon2Bottom.setBackgroundResource(R.drawable.life_correct);
        } else if (questionState2 == 2) {
            lifeIcon2Top.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon2Mid.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon2Bottom.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon2Top.setBackgroundResource(R.drawable.life);
            lifeIcon2Mid.setBackgroundResource(R.drawable.life);
            lifeIcon2Bottom.setBackgroundResource(R.drawable.life);
        }

        if (questionState3 == 1) {
            lifeIcon3Top.setBackgroundResource(R.drawable.life_correct);
            lifeIcon3Mid.setBackgroundResource(R.drawable.life_correct);
            lifeIcon3Bottom.setBackgroundResource(R.drawable.life_correct);
        } else if (questionState3 == 2) {
            lifeIcon3Top.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon3Mid.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon3Bottom.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon3Top.setBackgroundResource(R.drawable.life);
            lifeIcon3Mid.setBackgroundResource(R.drawable.life);
            lifeIcon3Bottom.setBackgroundResource(R.drawable.life);
        }

        if (questionState4 == 1) {
            lifeIcon4Top.setBackgroundResource(R.drawable.life_correct);
            lifeIcon4Mid.setBackgroundResource(R.drawable.life_correct);
            lifeIcon4Bottom.setBackgroundResource(R.drawable.life_correct);
        } else if (questionState4 == 2) {
            lifeIcon4Top.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon4Mid.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon4Bottom.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon4Top.setBackgroundResource(R.drawable.life);
            lifeIcon4Mid.setBackgroundResource(R.drawable.life);
            lifeIcon4Bottom.setBackgroundResource(R.drawable.life);
        }

        if (questionState5 == 1) {
            lifeIcon5Top.setBackgroundResource(R.drawable.life_correct);
            lifeIcon5Mid.setBackgroundResource(R.drawable.life_correct);
            lifeIcon5Bottom.setBackgroundResource(R.drawable.life_correct);
        } else if (questionState5 == 2) {
            lifeIcon5Top.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon5Mid.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon5Bottom.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon5Top.setBackgroundResource(R.drawable.life);
            lifeIcon5Mid.setBackgroundResource(R.drawable.life);
            lifeIcon5Bottom.setBackgroundResource(R.drawable.life);
        }
    }

    // Hide NavigationBar
    private void hideSystemUi() {
        // The immersive flags exist only from KitKat on, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Releases the previous player, creates one for the given key and starts it, so a new sound
     * cuts off any sound still playing.
     */
    protected final void playSound(String sound) {

        if (mediaPlayer != null) {

            mediaPlayer.reset();
            mediaPlayer.release();
        }

        if (sound.equals(clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click); // click sound

        } else if (sound.equals(failSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer); // fail buzzer

        } else if (sound.equals(correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood); // correct sound

        } else if (sound.equals(winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound); // win sound

        } else if (sound.equals(oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring); // win sound

        } else if (sound.equals(timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up); // sound for timer count down

        } else if (sound.equals(gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover); // game over sound
        }

        // MediaPlayer.create returns null when the player cannot be created, so only a created
        // player is started.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it never leaves the activity. It pauses the game the way the
        // pause button does and sets pausedState, so the next pause-button press resumes. Once
        // the level has ended the pause button is disabled and Back does nothing.
        if (!pauseButton.isEnabled()) {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn); // "resume" button on top screen

        gameTimer.cancel();
        pauseGame();
        pausedState = 1;
    }

    /**
     * Cancels the countdown and all pending answer delays so none of their callbacks reach the
     * views of a destroyed activity, then releases the sound player.
     */
    public void onDestroy() {
        gameTimer.cancel();
        // Timer.cancel discards every scheduled task and ends the timer's thread.
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the system bars again each time the activity returns to the foreground.
     */
    public void onResume() {
        super.onResume();

        hideSystemUi();
    }

    /**
     * When the window regains focus, the bars are hidden again and the fullscreen and
     * translucent-navigation window flags are added.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setSystemUiVisibility replaces the flags rather than adding to them, so after
                // this call only these two remain of those hideSystemUi just set.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

        }
    }
}
