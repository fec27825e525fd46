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
import android.view.Gravity;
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
 * Activity for the fourth subtraction level. It runs five rounds of a balancing equation, and in
 * each the player picks the missing number from four buttons. One 80-second countdown covers the
 * whole level. Three or more correct answers complete the level and save the result, fewer show
 * the failed layout, and running out of time shows the time-out layout.
 */
public class subtraction_4 extends AppCompatActivity {

    Button answer3Button;
    /**
     * Raw draws from nextInt(9), so each of the four numbers lies in 0..8 before being sorted into
     * the max/min pairs.
     */
    int firstNumber;
    int secondNumber;
    int thirdNumber;
    int fourthNumber;
    /**
     * Stored at index 0 of the options array built in generateQuestion. The three distractors
     * always differ from it, so exactly one button carries the right value.
     */
    int correctAnswer;
    int incorrectAnswer1;
    int incorrectAnswer2;
    int incorrectAnswer3;
    /**
     * Static, so each generator is shared by every instance of this activity, including the fresh
     * one a replay starts.
     */
    private static Random firstRandom = new Random();
    private static Random secondRandom = new Random();
    private static Random thirdRandom = new Random();
    private static Random fourthRandom = new Random();

    ImageView flowerMoving;
    Animation flowerAnimation;
    Animation slideUp;
    Animation slideDown;
    ImageView life1_primary;
    ImageView life2_primary;
    ImageView life3_primary;
    ImageView life4_primary;
    ImageView life5_primary;
    ImageView life1_secondary;
    ImageView life2_secondary;
    ImageView life3_secondary;
    ImageButton BackTo_Category;
    ImageButton BackTo_the_Replay;
    ImageButton BackTo_Category_gameFailed;
    ImageButton BackTo_Replay_gameFailed;
    ImageButton BackTo_Category_gamePaused;
    ImageButton BackTo_Replay_gamePaused;
    ImageButton BackTo_Category_gameCompleted;
    ImageButton BackTo_Replay_gameCompleted;
    ImageButton goTo_nextLevel;
    LinearLayout gamePaused;
    LinearLayout gameTimeOut;
    LinearLayout gameFailed;
    LinearLayout gameCompleted;
    ImageButton exit_From_gamePaused;
    ImageView life4_secondary;
    ImageView life5_secondary;
    ImageView life1_tertiary;
    ImageView life2_tertiary;
    ImageView life3_tertiary;
    ImageView life4_tertiary;
    ImageView life5_tertiary;
    ImageButton puase_Play;
    TextView remainingTime;
    TextView remainingTime_Title;
    TextView timeOut_Title;
    TextView corretTitle_GameFailed;
    TextView corretScore_GameFailed;
    TextView IncorretTitle_GameFailed;
    TextView IncorretScore_GameFailed;
    TextView usedTime;
    TextView corretTitle_GameCompleted;
    TextView corretScore_GameCompleted;
    TextView IncorretTitle_GameCompleted;
    TextView IncorretScore_GameCompleted;
    TextView usedTime_GameCompleted;
    ImageView starResult1;
    ImageView starResult2;
    ImageView starResult3;
    ProgressBar progressBar;
    String usedTimeOutput;
    private CountDownTimer countDownTimer;
    Typeface type;
    SharedPreferences settings;
    TextView levelCountRunning;
    TextView levelCountTotal;
    TextView OperationNumber1;
    TextView OperationNumber2;
    TextView OperationNumber3;
    TextView OperationNumber4;
    TextView symbola_Operation1;
    TextView symbola_Operation2;
    TextView symbola_Operation3;
    Button answer1Button;
    Button answer2Button;
    Button answer4Button;
    /**
     * correctMark and incorrectMark together count the rounds answered so far. correctMark alone
     * decides the outcome in checkOutcome and the stars in showGameCompleted.
     */
    int correctMark = 0;
    int incorrectMark = 0;
    int totalRounds = 5;
    /**
     * Current round, 1 to 5. startRound treats 6 as the signal that all five rounds are done and
     * hands over to checkOutcome.
     */
    int roundNumber;
    int firstNumber_max = 0;
    int firstNumber_min = 0;
    int secondNumber_max = 0;
    int secondNumber_min = 0;
    /**
     * Starts as the full 80-second budget and is overwritten with the remaining time on every
     * tick, so after a pause startCountDown resumes from what was left. updateUsedTime subtracts
     * it from the literal 80000, so the two must change together.
     */
    private long countTime_InMilliSeconds = 80000;
    /**
     * 0 while the clock runs, 1 while paused. The pause button toggles on this value.
     */
    private int pausedState = 0;
    /**
     * Set when a round's answer delay ends while paused, so that resuming runs startRound.
     */
    private boolean roundPending = false;
    /**
     * The whole second the time-out warning last played for, or -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs every answer delay on one thread, cancelled in onDestroy.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * One status per round: 0 unanswered, 1 correct, 2 incorrect. updateLifeIcons maps these to
     * the round icons.
     */
    int answerStaue1 = 0;
    int answerStaue2 = 0;
    int answerStaue3 = 0;
    int answerStaue4 = 0;
    int answerStaue5 = 0;
    MediaPlayer mediaPlayer = null;
    /**
     * These are matching keys for playSound, compared by content with equals. The sound resource
     * is chosen by the branch that matches, not by this text.
     */
    String Music_Click = "click!";
    String Music_Fail = "failed!";
    String Music_Correct = "correct!";
    String Music_WinGame = "win";
    String Music_Got_One_Star = "win 1 star";
    String Music_TimeOut = "time up!";
    String Music_GameOver = "Game Over!";

    /**
     * Back does not leave the screen. super is never called, so the key acts like the pause button
     * and shows the pause layout instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        // The ended layouts disable the pause button, and nothing there can resume.
        if (!puase_Play.isEnabled()) {
            return;
        }
        //If the back key is pressed, pause the game
        puase_Play.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseScreen();
        // Marks the game as paused so the next press of the pause button resumes the clock.
        pausedState = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 26 gets an unspecified orientation. Every other version is locked to portrait,
        // either way up by the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.subtraction_4);
        hideSystemUI();

        // type is applied to every text view found below and in the pause, result and time-out
        // layouts, so it must be set before any of them is looked up.
        type = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        //Initial all level's primary life
        life1_primary = findViewById(R.id.life_1);
        life2_primary = findViewById(R.id.life_2);
        life3_primary = findViewById(R.id.life_3);
        life4_primary = findViewById(R.id.life_4);
        life5_primary = findViewById(R.id.life_5);

        //Initial all level's secondary life
        life1_secondary = findViewById(R.id.life1);
        life2_secondary = findViewById(R.id.life2);
        life3_secondary = findViewById(R.id.life3);
        life4_secondary = findViewById(R.id.life4);
        life5_secondary = findViewById(R.id.life5);

        //Initial all level's tertiary life
        life1_tertiary = findViewById(R.id.life01);
        life2_tertiary = findViewById(R.id.life02);
        life3_tertiary = findViewById(R.id.life03);
        life4_tertiary = findViewById(R.id.life04);
        life5_tertiary = findViewById(R.id.life05);

        //Start the timer
        progressBar = findViewById(R.id.progressbar);
        // The progress bar has to be found before this call because onTick writes to it. The pause
        // and answer buttons are looked up further down in this method, which onTick and onFinish
        // rely on being done before the clock reports.
        startCountDown();

        //Set the pause button of the game board
        puase_Play = findViewById(R.id.pause);
        puase_Play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Click sounds effect
                playSound(Music_Click);
                // 1 means paused. Resuming starts a new countdown from the stored remaining time,
                // then starts a round that came due while paused, or re-enables the buttons that
                // showPauseScreen disabled if this round is still unanswered. gamePaused is only
                // assigned in showPauseScreen, and this branch is reached only after a pause, so it
                // is set by then.
                if(pausedState == 1){
                    //If it is time to restart the game
                    //Set to the pause button
                    puase_Play.setBackgroundResource(R.drawable.level_pause_btn);

                    //Start time
                    startCountDown();

                    //Close the Game Pause Layout until the next button click
                    gamePaused.setVisibility(View.GONE);
                    pausedState = 0;//Reset the setting
                    if (roundPending) {
                        roundPending = false;
                        startRound();
                    } else if (correctMark + incorrectMark < roundNumber) {
                        // Fewer answers than the round number: this round is not answered yet
                        answer1Button.setEnabled(true);
                        answer2Button.setEnabled(true);
                        answer3Button.setEnabled(true);
                        answer4Button.setEnabled(true);
                    }
                }else{
                    //If it is time to pause the game
                    //Set to the play button
                    puase_Play.setBackgroundResource(R.drawable.level_play_btn);

                    //Stop timer
                    countDownTimer.cancel();

                    //Show the pause page
                    showPauseScreen();
                    // From here the next press takes the resume branch above.
                    pausedState = 1;
                }
            }
        });

        //Set the used time texts
        usedTime = findViewById(R.id.usedTime);
        // updateUsedTime writes to both of these labels, whichever result layout is shown.
        usedTime.setTypeface(type);
        usedTime_GameCompleted = findViewById(R.id.GameCompleted_usedTime);
        usedTime_GameCompleted.setTypeface(type);

        //Icon Rotating              It is used for the game completed design
        flowerMoving = findViewById(R.id.flowerRotating);

        //Animation loading    It is used for the game completed design
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        //Operation sylbols animation
        slideUp =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDown =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        //Set the operation symbles of the game screen
        OperationNumber1 = findViewById(R.id.GameOperation_1);
        OperationNumber1.setTypeface(type);
        OperationNumber2 = findViewById(R.id.GameOperation_2);
        OperationNumber2.setTypeface(type);

        OperationNumber3 = findViewById(R.id.GameOperation_3);
        OperationNumber3.setTypeface(type);

        OperationNumber4 = findViewById(R.id.GameOperation_4);
        OperationNumber4.setTypeface(type);

        symbola_Operation1 = findViewById(R.id.GameOperation_symbole_Additional);
        symbola_Operation1.setTypeface(type);

        symbola_Operation2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        symbola_Operation2.setTypeface(type);

        symbola_Operation3 = findViewById(R.id.GameOperation_symbole_Equal);
        symbola_Operation3.setTypeface(type);

        //Set display content 1,2,3,4,5 of the current round
        levelCountRunning = findViewById(R.id.levelCount);
        levelCountRunning.setTypeface(type);

        //Set the total amount of the operation on of the level
        levelCountTotal = findViewById(R.id.levelCountTotal);
        levelCountTotal.setTypeface(type);

        //Set up the 4 different answer buttons here
        answer1Button = findViewById(R.id.answer1);
        answer1Button.setTypeface(type);// for the btn
        answer1Button.setShadowLayer(6.0F, 0.0F, 2.0F, Color.BLACK);

        answer2Button = findViewById(R.id.answer2);
        answer2Button.setTypeface(type);// for the btn
        answer2Button.setShadowLayer(6.0F, 0.0F, 2.0F, Color.BLACK);

        answer3Button = findViewById(R.id.answer3);
        answer3Button.setTypeface(type);// for the btn
        answer3Button.setShadowLayer(6.0F, 0.0F, 2.0F, Color.BLACK);

        answer4Button = findViewById(R.id.answer4);
        answer4Button.setTypeface(type);// for the btn
        answer4Button.setShadowLayer(6.0F, 0.0F, 2.0F, Color.BLACK);

        Toast toast = Toast.makeText(getBaseContext(), "Solve Balancing Equation!",
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        //Start the round here
        roundNumber = 1;
        // The round counter must be 1 before the first round. startRound does nothing for values
        // outside 1..6.
        startRound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI();
    }

    /**
     * Focus can come back after another window covered this one and revealed the system bars, so
     * immersive mode is applied again.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Builds one balancing equation in which first − second = answer − fourth. It fills three of
     * the four number views, lays the four options on the buttons in random order, and attaches
     * fresh click listeners that capture this round's options.
     */
    private void generateQuestion() {
        //Generate the random operation number
        firstNumber = firstRandom.nextInt(9);
        secondNumber = secondRandom.nextInt(9);
        thirdNumber = thirdRandom.nextInt(9);
        fourthNumber = fourthRandom.nextInt(9);

        //Sort the two operation number pairs to make sure the left one is larger than the right one
        if (firstNumber > secondNumber) {
            // Each pair is ordered larger first, so both differences below are non-negative, in
            // 0..8.
            firstNumber_max = firstNumber;
            firstNumber_min = secondNumber;
        } else {
            firstNumber_max = secondNumber;
            firstNumber_min = firstNumber;
        }
        if (thirdNumber > fourthNumber) {
            secondNumber_max = thirdNumber;
            secondNumber_min = fourthNumber;
        } else {
            secondNumber_max = fourthNumber;
            secondNumber_min = thirdNumber;
        }

        // Calculate which pair has the higher difference
        int firstDifference = firstNumber_max - firstNumber_min;
        int secondDifference = secondNumber_max - secondNumber_min;
        // When the first pair's difference is the smaller, one of ten prepared equations is used,
        // chosen with equal odds by r.nextInt(10) + 1. Each prepared case keeps first − second =
        // answer − fourth, e.g. case 1 gives 5 − 3 = 6 − 4. Otherwise the drawn numbers are used,
        // and the answer works out to secondNumber_min + firstDifference. For example, draws 7,2
        // and 5,3 give differences 5 and 2, so the answer is 5 + (5 − 2) = 8, and 7 − 2 = 8 − 3.
        // The drawn secondNumber_max is never shown.
        if (firstDifference < secondDifference) {
            //The second pair has the larger difference, so use one of the prepared equations
            Random r = new Random();

            //Congifure the correctanswer and its wrong backup
            switch (r.nextInt(10) + 1) {
                case 1:
                    correctAnswer = 6;
                    // Distractors are the answer plus 1, 2 and 3, all distinct from it and from
                    // each other.
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("5");
                    OperationNumber2.setText("3");
                    OperationNumber4.setText("4");
                    break;
                case 2:
                    correctAnswer = 5;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("6");
                    OperationNumber2.setText("4");
                    OperationNumber4.setText("3");
                    break;
                case 3:
                    correctAnswer = 9;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("9");
                    OperationNumber2.setText("3");
                    OperationNumber4.setText("3");
                    break;
                case 4:
                    correctAnswer = 3;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("7");
                    OperationNumber2.setText("5");
                    OperationNumber4.setText("1");
                    break;
                case 5:
                    correctAnswer = 2;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("4");
                    OperationNumber2.setText("3");
                    OperationNumber4.setText("1");
                    break;
                case 6:
                    correctAnswer = 8;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("9");
                    OperationNumber2.setText("7");
                    OperationNumber4.setText("6");
                    break;
                case 7:
                    correctAnswer = 3;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("4");
                    OperationNumber2.setText("4");
                    OperationNumber4.setText("3");
                    break;
                case 8:
                    correctAnswer = 4;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("8");
                    OperationNumber2.setText("5");
                    OperationNumber4.setText("1");
                    break;
                case 9:
                    correctAnswer = 9;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("6");
                    OperationNumber2.setText("1");
                    OperationNumber4.setText("4");
                    break;
                case 10:
                    correctAnswer = 6;
                    // This case uses 5, 7 and 8 as distractors. None of them equals 6, which the
                    // shuffle below depends on.
                    incorrectAnswer1 = correctAnswer - 1;
                    incorrectAnswer2 = correctAnswer + 1;
                    incorrectAnswer3 = correctAnswer + 2;
                    //The equation
                    OperationNumber1.setText("9");
                    OperationNumber2.setText("5");
                    OperationNumber4.setText("2");
                    break;
                case 11:
                    correctAnswer = 5;
                    incorrectAnswer1 = correctAnswer + 1;
                    incorrectAnswer2 = correctAnswer + 2;
                    incorrectAnswer3 = correctAnswer + 3;
                    //The equation
                    OperationNumber1.setText("8");
                    OperationNumber2.setText("6");
                    OperationNumber4.setText("3");
                    break;
                default:
            }
        } else {
            //Raise the unknown number so that both pairs have the same difference
            correctAnswer = secondNumber_max + (firstDifference - secondDifference);
            // The derived answer lies in 0..16, so the largest distractor here is 19.
            incorrectAnswer1 = correctAnswer + 1;
            incorrectAnswer2 = correctAnswer + 2;
            incorrectAnswer3 = correctAnswer + 3;
            //The equation
            OperationNumber1.setText(String.valueOf(firstNumber_max));
            OperationNumber2.setText(String.valueOf(firstNumber_min));
            OperationNumber4.setText(String.valueOf(secondNumber_min));
        }

        //levelCountRunning is the label on the top of the game board to show the current number
        levelCountRunning.setText(String.valueOf(roundNumber));

        // create an array of all the possible answer options
        final int[] answerOptions = {correctAnswer, incorrectAnswer1, incorrectAnswer2, incorrectAnswer3};

        // Put the answer options into the answer buttons in random order
        Random rnd = new Random();
        // positionList becomes a random ordering of the indexes 0..3 into the options array. Entry
        // i is the option shown on button i + 1.
        final ArrayList<Integer> positionList = new ArrayList<Integer>();
        boolean correctAdded = false;
        // Runs until four distinct indexes are collected, drawing again on a repeat, so every
        // option appears exactly once.
        while (positionList.size() <= 3) {
            Integer nextValue = rnd.nextInt(4);
            if (!positionList.contains(nextValue)) {
                // Only index 0 holds the correct answer, so this branch adds it once and sets the
                // flag. Later draws of it are skipped.
                if (answerOptions[nextValue] == correctAnswer) {//Only one position with the correct answer is used
                    if (correctAdded == false) {
                        positionList.add(nextValue);
                        correctAdded = true;
                    }
                    continue;
                }
                positionList.add(nextValue);
            }
        }
        if (!correctAdded) {
            positionList.set(rnd.nextInt(positionList.size()), 0);
        }

        // Button n shows option positionList.get(n − 1). Each listener below must use the same
        // index to judge a press on its button.
        answer1Button.setText(String.valueOf(answerOptions[positionList.get(0)]));
        answer2Button.setText(String.valueOf(answerOptions[positionList.get(1)]));
        answer3Button.setText(String.valueOf(answerOptions[positionList.get(2)]));
        answer4Button.setText(String.valueOf(answerOptions[positionList.get(3)]));



        //Create new problems(slide down the animation)
        OperationNumber1.startAnimation(slideDown);
        OperationNumber2.startAnimation(slideDown);
        OperationNumber3.startAnimation(slideDown);
        OperationNumber4.startAnimation(slideDown);
        symbola_Operation1.startAnimation(slideDown);
        symbola_Operation2.startAnimation(slideDown);
        symbola_Operation3.startAnimation(slideDown);

        // Listeners are replaced every round so they capture this round's answerOptions and
        // positionList. The four handlers differ only in which button they check and colour.
        answer1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //The code is to check the correct answer
                if (correctAnswer == answerOptions[positionList.get(0)]) {
                    //Fill up the 3rd operation symbol here by the correct answer number
                    playSound(Music_Correct);
                    OperationNumber3.setText(String.valueOf(correctAnswer));

                    //Mark the button as correct
                    answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);

                    //The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)
                    correctMark = correctMark + 1;

                    //Record the result of the current round
                    if (roundNumber == 1) {
                        answerStaue1 = 1;//It is the correct answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 1;//It is the correct answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 1;//It is the correct answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 1;//It is the correct answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 1;//It is the correct answer
                    }
                } else {
                    //If the answer is incorret then it should have the effects right down here
                    playSound(Music_Fail);
                    answer1Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a wrong pick, the other buttons' texts are parsed back to find and mark
                    // the one holding the answer. These texts are always whole numbers set in this
                    // method.
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectMark = incorrectMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    if (roundNumber == 1) {
                        answerStaue1 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 2;//it is the incorrect answer
                    }
                }
                // All four buttons stay disabled until startRound re-enables them, so a round is
                // scored only once.
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                // Shows this round's result on the icons straight away, before the delayed switch
                // to the next round.
                updateLifeIcons();
                // Timer tasks run off the main thread, so each one posts back with runOnUiThread
                // before touching views or roundNumber.
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                startRound();
                            }
                        });
                    }
                };
                // The next round starts 2000 ms after the press, 300 ms after the slide-up that
                // begins at 1700 ms. After round 5 the increment to 6 leads to checkOutcome.
                answerDelayTimer.schedule(task2, 2000);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OperationNumber1.startAnimation(slideUp);
                                OperationNumber2.startAnimation(slideUp);
                                OperationNumber3.startAnimation(slideUp);
                                OperationNumber4.startAnimation(slideUp);
                                symbola_Operation1.startAnimation(slideUp);
                                symbola_Operation2.startAnimation(slideUp);
                                symbola_Operation3.startAnimation(slideUp);
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task, 1700);
            }
        });

        // Same as the first button's handler, but judged by option positionList.get(1).
        answer2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //The code is to check the correct answer
                if (correctAnswer == answerOptions[positionList.get(1)]) {
                    //Fill up the 3rd operation symbol here by the correct answer number
                    playSound(Music_Correct);
                    OperationNumber3.setText(String.valueOf(correctAnswer));

                    //Mark the button as correct
                    answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);

                    //The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)
                    correctMark = correctMark + 1;

                    //Record the result of the current round
                    if (roundNumber == 1) {
                        answerStaue1 = 1;//It is the correct answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 1;//It is the correct answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 1;//It is the correct answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 1;//It is the correct answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 1;//It is the correct answer
                    }
                } else {
                    //If the answer is incorret then it should have the effects right down here
                    playSound(Music_Fail);
                    answer2Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectMark = incorrectMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    if (roundNumber == 1) {
                        answerStaue1 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 2;//it is the incorrect answer
                    }
                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                startRound();
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task2, 2000);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OperationNumber1.startAnimation(slideUp);
                                OperationNumber2.startAnimation(slideUp);
                                OperationNumber3.startAnimation(slideUp);
                                OperationNumber4.startAnimation(slideUp);
                                symbola_Operation1.startAnimation(slideUp);
                                symbola_Operation2.startAnimation(slideUp);
                                symbola_Operation3.startAnimation(slideUp);
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task, 1700);
            }
        });

        // Same as the first button's handler, but judged by option positionList.get(2).
        answer3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //The code is to check the correct answer
                if (correctAnswer == answerOptions[positionList.get(2)]) {
                    //Fill up the 3rd operation symbol here by the correct answer number
                    playSound(Music_Correct);
                    OperationNumber3.setText(String.valueOf(correctAnswer));

                    //Mark the button as correct
                    answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctMark = correctMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    //Record the result of the current round
                    if (roundNumber == 1) {
                        answerStaue1 = 1;//It is the correct answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 1;//It is the correct answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 1;//It is the correct answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 1;//It is the correct answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 1;//It is the correct answer
                    }
                } else {
                    //If the answer is incorret then it should have the effects right down here
                    playSound(Music_Fail);
                    answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer4Button.getText().toString())) {
                        answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectMark = incorrectMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    if (roundNumber == 1) {
                        answerStaue1 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 2;//it is the incorrect answer
                    }
                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                startRound();
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task2, 2000);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OperationNumber1.startAnimation(slideUp);
                                OperationNumber2.startAnimation(slideUp);
                                OperationNumber3.startAnimation(slideUp);
                                OperationNumber4.startAnimation(slideUp);
                                symbola_Operation1.startAnimation(slideUp);
                                symbola_Operation2.startAnimation(slideUp);
                                symbola_Operation3.startAnimation(slideUp);
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task, 1700);
            }
        });

        // Same as the first button's handler, but judged by option positionList.get(3).
        answer4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //The code is to check the correct answer
                if (correctAnswer == answerOptions[positionList.get(3)]) {
                    //Fill up the 3rd operation symbol here by the correct answer number
                    playSound(Music_Correct);
                    OperationNumber3.setText(String.valueOf(correctAnswer));

                    //Mark the button as correct
                    answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctMark = correctMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    //Record the result of the current round
                    if (roundNumber == 1) {
                        answerStaue1 = 1;//It is the correct answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 1;//It is the correct answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 1;//It is the correct answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 1;//It is the correct answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 1;//It is the correct answer
                    }
                } else {
                    //If the answer is incorret then it should have the effects right down here
                    playSound(Music_Fail);
                    answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answer2Button.getText().toString())) {
                        answer2Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer3Button.getText().toString())) {
                        answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answer1Button.getText().toString())) {
                        answer1Button.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectMark = incorrectMark + 1;//The variable is used to calculate the total 5 operation right(>=3) or wrong(<=2)

                    if (roundNumber == 1) {
                        answerStaue1 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 2) {
                        answerStaue2 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 3) {
                        answerStaue3 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 4) {
                        answerStaue4 = 2;//it is the incorrect answer
                    }
                    if (roundNumber == 5) {
                        answerStaue5 = 2;//it is the incorrect answer
                    }
                }
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);
                updateLifeIcons();
                TimerTask task2 = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                roundNumber++;
                                startRound();
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task2, 2000);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OperationNumber1.startAnimation(slideUp);
                                OperationNumber2.startAnimation(slideUp);
                                OperationNumber3.startAnimation(slideUp);
                                OperationNumber4.startAnimation(slideUp);
                                symbola_Operation1.startAnimation(slideUp);
                                symbola_Operation2.startAnimation(slideUp);
                                symbola_Operation3.startAnimation(slideUp);
                            }
                        });
                    }
                };
                answerDelayTimer.schedule(task, 1700);
            }
        });
    }

    /**
     * Each of rounds 1 to 5 resets the answer slot to the question mark, re-enables the buttons
     * and restores their own backgrounds before generateQuestion. The five blocks are identical
     * apart from the round number.
     */
    private void startRound() {
        // Nothing starts once the level has ended (the pause button is disabled), and while
        // paused the round waits for the pause button to resume.
        if (!puase_Play.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            roundPending = true;
            return;
        }
        //FIRST ROUND
        if (roundNumber == 1) {
            // The answer slot is cleared here because a correct pick in the previous round filled
            // it with the number.
            OperationNumber3.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        //SECOND ROUND
        if (roundNumber == 2) {
            OperationNumber3.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        //THIRD ROUND
        if (roundNumber == 3) {
            OperationNumber3.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        //FORTH ROUND
        if (roundNumber == 4) {
            OperationNumber3.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);

            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
         //FIFTH ROUND
        if (roundNumber == 5) {
            OperationNumber3.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answer1Button.setEnabled(true);
            answer2Button.setEnabled(true);
            answer3Button.setEnabled(true);
            answer4Button.setEnabled(true);
            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        // Reached when the fifth answer's delayed task raises roundNumber to 6. checkOutcome then
        // runs once.
        if(roundNumber == 6){
            checkOutcome();
        }

    }

    /**
     * Shows the pause layout with the time left and disables the answers. The layout's views and
     * listeners are looked up again on every pause, replacing the earlier listeners.
     */
    private void showPauseScreen() {
        //Show the pause page
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);
        // This is the only place gamePaused is assigned. The pause button's resume branch uses it.
        gamePaused = findViewById(R.id.gamePaused);
        gamePaused.setVisibility(View.VISIBLE);
        remainingTime = findViewById(R.id.remainingTime);
        remainingTime.setTypeface(type);
        remainingTime_Title = findViewById(R.id.remainingTime_Title);
        remainingTime_Title.setTypeface(type);
        // Uses the remaining time stored by the last tick, in whole seconds, e.g. 65,300 ms → 65 s
        // → "01:05".
        int remainingSeconds = (int) (countTime_InMilliSeconds / 1000);
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        String output = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTime.setText(output);
        exit_From_gamePaused = findViewById(R.id.exitBtn);
        // Exit only hides the layout. The clock stays stopped and pausedState stays 1, so the
        // pause button is the way to resume.
        exit_From_gamePaused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                gamePaused.setVisibility(View.GONE);
                Toast.makeText(subtraction_4.this.getBaseContext(), "Click PLAY to start the game!",
                        Toast.LENGTH_LONG).show();
            }
        });
        BackTo_Category_gamePaused = findViewById(R.id.backTo_Category_Btn_Pause);
        BackTo_Category_gamePaused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                // The countdown is cancelled before leaving, so no further ticks or time-out
                // callback reach this closing screen.
                countDownTimer.cancel();// cancel timer
                finish();
                Intent i = new Intent(subtraction_4.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });
        BackTo_Replay_gamePaused = findViewById(R.id.backTo_Replay_Btn_Pause);
        BackTo_Replay_gamePaused.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                countDownTimer.cancel();//cancel timer
                finish();
                // Replay finishes this instance and starts a new one with the same intent, so all
                // counters and the 80-second budget start over.
                startActivity(subtraction_4.this.getIntent());
            }
        });
        updateLifeIcons();
    }

    /**
     * Final screen when fewer than three answers were right. It disables every control, stops the
     * clock so a time-out cannot follow, and shows both counts and the used time. Nothing is saved
     * on this path.
     */
    private void showGameFailed() {//Game falied since the outcom <=2

        //Play the game over sound effect music
        playSound(Music_GameOver);

        // Disable the buttons
        puase_Play.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // Cancel the timer
        countDownTimer.cancel();

        // Bring up the Game Failed Image
        // Shows the the game layout image and its 5 operation results
        gameFailed = findViewById(R.id.gameLevelFailed);
        // The failed layout stays visible until one of its two buttons leaves this instance.
        gameFailed.setVisibility(View.VISIBLE);

        corretTitle_GameFailed = findViewById(R.id.correctTitle);
        corretTitle_GameFailed.setTypeface(type);

        corretScore_GameFailed = findViewById(R.id.correctScore);
        corretScore_GameFailed.setTypeface(type);
        corretScore_GameFailed.setText(String.valueOf(correctMark));// Convert the integer to String
        IncorretTitle_GameFailed = findViewById(R.id.IncorrectTitle);
        IncorretTitle_GameFailed.setTypeface(type);

        IncorretScore_GameFailed = findViewById(R.id.IncorrectScore);
        IncorretScore_GameFailed.setTypeface(type);
        IncorretScore_GameFailed.setText(String.valueOf(incorrectMark));

        // Fills usedTimeOutput and both used-time labels from the time left when the last answer
        // was scored.
        updateUsedTime();

        BackTo_Category_gameFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        BackTo_Category_gameFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                finish();
                Intent i = new Intent(subtraction_4.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });

        BackTo_Replay_gameFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        BackTo_Replay_gameFailed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                finish();
                startActivity(subtraction_4.this.getIntent());
            }
        });
    }

    /**
     * Final screen when three or more answers were right. It shows the stars, counts and used
     * time, then saves this level's result.
     */
    private void showGameCompleted() {//Game Completed

        // Disable the buttons
        puase_Play.setEnabled(false);
        answer1Button.setEnabled(false);
        answer2Button.setEnabled(false);
        answer3Button.setEnabled(false);
        answer4Button.setEnabled(false);

        // The rotating flower only runs on this layout.
        flowerMoving.startAnimation(flowerAnimation);

        // Cancel the timer
        countDownTimer.cancel();

        // Bring up the Game Completed Image
        // Shows the the game layout image and its 5 operation results
        gameCompleted = findViewById(R.id.gameCompleted);
        gameCompleted.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars: 3 correct shows only the middle star with the one-star sound, 4 adds the left
        // star, and 5 fills all three.
        if (correctMark == 3) {
            playSound(Music_Got_One_Star);
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctMark == 4) {
            playSound(Music_WinGame);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if (correctMark == 5) {
            playSound(Music_WinGame);
            starResult1.setBackgroundResource(R.drawable.star_completed_left);
            starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            starResult3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            starResult1.setBackgroundResource(R.drawable.star_blank_left);
            starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        corretTitle_GameCompleted = findViewById(R.id.GameCompleted_correctTitle);
        corretTitle_GameCompleted.setTypeface(type);

        corretScore_GameCompleted = findViewById(R.id.GameCompleted_correctScore);
        corretScore_GameCompleted.setTypeface(type);
        corretScore_GameCompleted.setText(String.valueOf(correctMark));// Convert the integer to String
        IncorretTitle_GameCompleted = findViewById(R.id.GameCompleted_IncorrectTitle);
        IncorretTitle_GameCompleted.setTypeface(type);

        IncorretScore_GameCompleted = findViewById(R.id.GameCompleted_IncorrectScore);
        IncorretScore_GameCompleted.setTypeface(type);
        IncorretScore_GameCompleted.setText(String.valueOf(incorrectMark));
        // usedTimeOutput is set here and saved below, so this call must stay before the preference
        // writes.
        updateUsedTime();

        BackTo_Category_gameCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        BackTo_Category_gameCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                finish();
                Intent i = new Intent(subtraction_4.this.getBaseContext(), level.class);
                startActivity(i);
            }
        });

        BackTo_Replay_gameCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        BackTo_Replay_gameCompleted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                finish();
                startActivity(subtraction_4.this.getIntent());
            }
        });

        goTo_nextLevel = findViewById(R.id.nextLevel_Btn_GameCompleted);
        goTo_nextLevel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(Music_Click);
                finish();
                Intent i = new Intent(subtraction_4.this.getBaseContext(), level_selection_subtraction.class);
                startActivity(i);
            }
        });

        //Save the score and the used time of this level
        int score_total = correctMark + (int) (countTime_InMilliSeconds);
        // All three values go to the private "USER_PREF" store under the Sub_Level4 keys. Each put
        // replaces whatever was stored for that key before.
        settings = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        //put(name,value)
        settings.edit().putInt("Sub_Level4", correctMark).apply();
        // score_total adds correctMark to the remaining milliseconds, e.g. 4 correct with 35,420
        // ms left gives 35,424. The remaining time dominates the sum.
        settings.edit().putInt("Sub_Level4_Total", score_total).apply();
        settings.edit().putString("Sub_Level4_UsedTime", usedTimeOutput).apply();
    }

    /**
     * The two conditions cover every count without overlap, so exactly one result layout is shown.
     * Each branch first resets the buttons to their normal, disabled look.
     */
    private void checkOutcome(){
        if(correctMark >= 3){
            //Set the first button design
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameCompleted();//Shows the the game complete layout image and its 5 operation results
        }
        if(correctMark <=2){//Game Failed
            answer1Button.setEnabled(false);
            answer2Button.setEnabled(false);
            answer3Button.setEnabled(false);
            answer4Button.setEnabled(false);
            //Set the first button design
            answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);

            //Set the 2nd button design for the 2nd answer
            answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);

            //Set the 3nd button design for the 3nd answer
            answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);

            //Set the 4th button design for the 4th answer
            answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
            showGameFailed();//Shows the the game failed layout image and its 5 operation results
        }
    }

    /**
     * Creates a new countdown from whatever time is left, ticking every 10 ms. A resume after a
     * pause calls this again instead of reusing the cancelled timer.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(countTime_InMilliSeconds, 10) {
            public void onTick(long millisUntilFinished) {
                // Storing the remaining time here is what lets the pause layout display it and a
                // resume continue from it.
                countTime_InMilliSeconds = millisUntilFinished;
                // 80,000 ms / 800 gives 100 at the start, falling by one every 0.8 s to 0 at the
                // end, e.g. 40,000 ms left → 50.
                int progress = (int) (millisUntilFinished / 800);
                int remainingSeconds = (int) (countTime_InMilliSeconds / 1000);
                int minutes = remainingSeconds / 60;
                int seconds = remainingSeconds % 60;
                // The warning sound is requested at 18, 14, 10, 6 and 2 seconds left, on the first
                // tick of each.
                if(((minutes == 0 && seconds == 18)||(minutes == 0 && seconds == 14)||(minutes == 0 && seconds == 10)||(minutes == 0 && seconds == 6)||(minutes == 0 && seconds == 2)) && seconds != lastWarningSecond){
                    lastWarningSecond = seconds;
                    playSound(Music_TimeOut);
                }
                progressBar.setProgress(progress);
            }

            // Time ran out. The level ends without saving, and the pause button is disabled so the
            // clock cannot be restarted.
            public void onFinish() {
                playSound(Music_GameOver);
                //Shows up the time out layout image
                puase_Play.setEnabled(false);
                answer1Button.setEnabled(false);
                answer2Button.setEnabled(false);
                answer3Button.setEnabled(false);
                answer4Button.setEnabled(false);

                gameTimeOut = findViewById(R.id.gameTimeOut);
                gameTimeOut.setVisibility(View.VISIBLE);

                timeOut_Title = findViewById(R.id.timeOut_Title);
                timeOut_Title.setTypeface(type);

                //Back to the category
                BackTo_Category = findViewById(R.id.backTo_Category_Btn);
                BackTo_Category.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(Music_Click);
                        finish();
                        Intent i = new Intent(subtraction_4.this.getBaseContext(), level.class);
                        startActivity(i);
                    }
                });

                //Replay the level
                BackTo_the_Replay = findViewById(R.id.backTo_Replay_Btn);
                BackTo_the_Replay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(Music_Click);
                        finish();
                        startActivity(subtraction_4.this.getIntent());
                    }
                });
                // Shows the results of the rounds answered before time ran out. Unanswered rounds
                // keep the plain icon.
                updateLifeIcons();
                puase_Play.setEnabled(false);
                progressBar.setProgress(0);//reset the progress
            }
        }.start();
    }

    /**
     * Formats the used time as mm:ss in the default locale, writes it to both result layouts'
     * labels and keeps it in usedTimeOutput for saving.
     */
    private void updateUsedTime() {
        // Used time is 80000 minus the remaining ms, in whole seconds, e.g. 35,420 ms left →
        // 44,580 ms → 44 s → "00:44".
        int usedSeconds = (int) ((80000 - countTime_InMilliSeconds) / 1000);
        int minutes = usedSeconds / 60;
        int seconds = usedSeconds % 60;
        usedTimeOutput = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTime.setText(usedTimeOutput);
        usedTime_GameCompleted.setText(usedTimeOutput);
    }

    /**
     * Each round's status sets all three of its icons alike: the correct icon for 1, the incorrect
     * icon for 2, and the plain life icon otherwise.
     */
    private void updateLifeIcons() {//Displays the correct answer or wrong answer analysis
        if (answerStaue1 == 1) {
            life1_primary.setBackgroundResource(R.drawable.life_correct);
            life1_secondary.setBackgroundResource(R.drawable.life_correct);
            life1_tertiary.setBackgroundResource(R.drawable.life_correct);
        } else if (answerStaue1 == 2) {
            life1_primary.setBackgroundResource(R.drawable.life_incorrect);
            life1_secondary.setBackgroundResource(R.drawable.life_incorrect);
            life1_tertiary.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life1_primary.setBackgroundResource(R.drawable.life);
            life1_secondary.setBackgroundResource(R.drawable.life);
            life1_tertiary.setBackgroundResource(R.drawable.life);
        }
        if (answerStaue2 == 1) {
            life2_primary.setBackgroundResource(R.drawable.life_correct);
            life2_secondary.setBackgroundResource(R.drawable.life_correct);
            life2_tertiary.setBackgroundResource(R.drawable.life_correct);
        } else if (answerStaue2 == 2) {
            life2_primary.setBackgroundResource(R.drawable.life_incorrect);
            life2_secondary.setBackgroundResource(R.drawable.life_incorrect);
            life2_tertiary.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life2_primary.setBackgroundResource(R.drawable.life);
            life2_secondary.setBackgroundResource(R.drawable.life);
            life2_tertiary.setBackgroundResource(R.drawable.life);
        }
        if (answerStaue3 == 1) {
            life3_primary.setBackgroundResource(R.drawable.life_correct);
            life3_secondary.setBackgroundResource(R.drawable.life_correct);
            life3_tertiary.setBackgroundResource(R.drawable.life_correct);
        } else if (answerStaue3 == 2) {
            life3_primary.setBackgroundResource(R.drawable.life_incorrect);
            life3_secondary.setBackgroundResource(R.drawable.life_incorrect);
            life3_tertiary.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life3_primary.setBackgroundResource(R.drawable.life);
            life3_secondary.setBackgroundResource(R.drawable.life);
            life3_tertiary.setBackgroundResource(R.drawable.life);
        }
        if (answerStaue4 == 1) {
            life4_primary.setBackgroundResource(R.drawable.life_correct);
            life4_secondary.setBackgroundResource(R.drawable.life_correct);
            life4_tertiary.setBackgroundResource(R.drawable.life_correct);
        } else if (answerStaue4 == 2) {
            life4_primary.setBackgroundResource(R.drawable.life_incorrect);
            life4_secondary.setBackgroundResource(R.drawable.life_incorrect);
            life4_tertiary.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life4_primary.setBackgroundResource(R.drawable.life);
            life4_secondary.setBackgroundResource(R.drawable.life);
            life4_tertiary.setBackgroundResource(R.drawable.life);
        }
        if (answerStaue5 == 1) {
            life5_primary.setBackgroundResource(R.drawable.life_correct);
            life5_secondary.setBackgroundResource(R.drawable.life_correct);
            life5_tertiary.setBackgroundResource(R.drawable.life_correct);
        } else if (answerStaue5 == 2) {
            life5_primary.setBackgroundResource(R.drawable.life_incorrect);
            life5_secondary.setBackgroundResource(R.drawable.life_incorrect);
            life5_tertiary.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            life5_primary.setBackgroundResource(R.drawable.life);
            life5_secondary.setBackgroundResource(R.drawable.life);
            life5_tertiary.setBackgroundResource(R.drawable.life);
        }
    }

    private void hideSystemUI() {

        // Set the sticky immersive mode and hide the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags need API 19. Below that the system bars stay visible.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    //Music play
    protected final void playSound(String musicFileName) {
        // The previous player is released before a new one is made, so only one sound plays at a
        // time and each new sound cuts off the last.
        if (mediaPlayer != null) {// if the player is not null
            mediaPlayer.reset();// reset the player
            mediaPlayer.release();// release the player
        }
        // 0 means no key matched, and then no new player is created.
        int soundId = 0;
        if (musicFileName.equals(Music_Click)) {
            soundId = R.raw.click;
        } else if (musicFileName.equals(Music_Fail)) {
            soundId = R.raw.fail_buzzer;
        } else if (musicFileName.equals(Music_Correct)) {
            soundId = R.raw.yousogood;
        } else if (musicFileName.equals(Music_WinGame)) {
            soundId = R.raw.win_sound;
        } else if (musicFileName.equals(Music_Got_One_Star)) {
            soundId = R.raw.kid_cheerring;
        } else if(musicFileName.equals(Music_TimeOut)) {
            soundId = R.raw.time_up;
        } else if(musicFileName.equals(Music_GameOver)){
            soundId = R.raw.gameover;
        }
        if (soundId != 0) {
            // MediaPlayer.create returns null when the resource cannot be prepared, which the
            // check below allows for.
            mediaPlayer = MediaPlayer.create(this, soundId);
        }
        // Play the sound
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
