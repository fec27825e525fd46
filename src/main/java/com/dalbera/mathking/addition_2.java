/*
 * Runs one five-question addition round: each question shows a first operand, a hidden second
 * operand and their sum, and the player picks the missing operand from four buttons, all against
 * an 80-second countdown. onCreate binds the views, starts the countdown through startTimer and
 * calls showNextQuestion, which calls generateQuestion to draw operands, shuffle the choices and
 * attach fresh click listeners. Each click records the result in a lifeResult field, refreshes the
 * life icons and schedules, on answerTimer, a slide-up animation and then the step to the next
 * question. When questionNumber reaches 6, checkGameResult opens the completed or failed overlay,
 * and the completed overlay saves the score to shared preferences. The timer, the pause handling
 * and the question flow share pausedState, remainingMillis and the enabled state of the pause
 * button.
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

public class addition_2 extends AppCompatActivity {

    /**
     * correctCount and incorrectCount each grow by one per answered question; checkGameResult
     * compares correctCount with 3, and both counts appear on the end screens.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    /**
     * questionNumber runs from 1 to 5 for the questions; each answer's delayed task raises it by
     * one, and the value 6 makes showNextQuestion evaluate the round instead of drawing a
     * question.
     */
    int questionNumber;
    int totalQuestions = 5;

    /**
     * Operands of the current question, drawn by generateQuestion; only firstOperand is shown, and
     * the second is the value the player must find.
     */
    int firstOperand;
    int secondOperand;
    /**
     * correctAnswer equals secondOperand, and the three wrong values are built around it so that
     * all four choices differ. The click listeners read correctAnswer at click time, which is the
     * current question's value because generateQuestion sets it and replaces the listeners
     * together.
     */
    int correctAnswer;
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;

    /**
     * Two static generators, one per operand, shared by every instance of this activity.
     */
    private static Random operandRandomA = new Random();
    private static Random operandRandomB = new Random();

    /**
     * The countdown currently running; startTimer replaces it, and pausing, the back key and the
     * end screens cancel it.
     */
    private CountDownTimer gameTimer;
    /**
     * Milliseconds left in the round, starting at 80000 and overwritten on every tick, so a timer
     * rebuilt on resume continues where the cancelled one stopped. updateUsedTime and the stored
     * score are both computed from it.
     */
    private long remainingMillis = 80000;
    /**
     * 1 while the game is paused, 0 otherwise; showNextQuestion checks it before drawing a
     * question.
     */
    private int pausedState = 0;
    /**
     * Set when the delayed step to the next question fires during a pause or after time-out, so
     * that resuming can show the held question.
     */
    private boolean nextQuestionPending = false;
    /**
     * The last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs every answer's delayed tasks on one thread. It is cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    /**
     * Result slots for questions 1 to 5: 0 means unanswered, 1 answered correctly, 2 answered
     * wrongly. updateLifeIcons draws them and isCurrentQuestionAnswered reads them.
     */
    int lifeResult1 = 0;
    int lifeResult2 = 0;
    int lifeResult3 = 0;
    int lifeResult4 = 0;
    int lifeResult5 = 0;

    TextView operand1Text;
    TextView operand2Text;
    TextView answerText;
    TextView additionSymbolText;
    TextView equalSymbolText;

    TextView levelCountText;
    TextView levelCountTotalText;

    TextView remainingTimeText;
    TextView remainingTimeTitleText;

    TextView usedTimeText;
    TextView timeOutTitleText;

    TextView correctTitleText;
    TextView correctScoreText;
    TextView incorrectTitleText;
    TextView incorrectScoreText;

    TextView completedCorrectTitleText;
    TextView completedCorrectScoreText;
    TextView completedIncorrectTitleText;
    TextView completedIncorrectScoreText;
    TextView completedUsedTimeText;

    /**
     * Rotated with flowerRotatingAnimation when the completed overlay opens.
     */
    ImageView flowerRotatingView;
    Animation flowerRotatingAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    ImageButton pauseButton;
    ImageButton exitButton;

    /**
     * Three parallel rows of five life icons; updateLifeIcons gives the same drawable to the icon
     * at the same position in each row.
     */
    ImageView lifeIconA1;
    ImageView lifeIconA2;
    ImageView lifeIconA3;
    ImageView lifeIconA4;
    ImageView lifeIconA5;

    ImageView lifeIconB1;
    ImageView lifeIconB2;
    ImageView lifeIconB3;
    ImageView lifeIconB4;
    ImageView lifeIconB5;

    ImageView lifeIconC1;
    ImageView lifeIconC2;
    ImageView lifeIconC3;
    ImageView lifeIconC4;
    ImageView lifeIconC5;

    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;

    /**
     * These overlays and their buttons are looked up only when the overlay is first shown, so the
     * fields stay null until then.
     */
    LinearLayout gamePausedLayout;
    LinearLayout gameTimeOutLayout;
    LinearLayout gameLevelFailedLayout;
    LinearLayout gameCompletedLayout;

    ImageButton backToCategoryButton;
    ImageButton backToCategoryGameFailedButton;
    ImageButton backToCategoryPauseButton;
    ImageButton backToCategoryGameCompletedButton;

    ImageButton backToReplayButton;
    ImageButton backToReplayGameFailedButton;
    ImageButton backToReplayPauseButton;
    ImageButton backToReplayGameCompletedButton;

    ImageButton nextLevelButton;

    /**
     * Filled from the time left by onTick and emptied on time-out.
     */
    ProgressBar progressBar;

    Typeface typeface;

    // sound
    MediaPlayer mediaPlayer = null;
    /**
     * Keys passed to playSound, which compares the argument with these same fields using equals to
     * choose a raw sound resource; the strings are never displayed.
     */
    String clickSoundKey = "click!";
    String failedSoundKey = "failed!";
    String correctSoundKey = "correct!";
    String winSoundKey = "win";
    String oneStarSoundKey = "win 1 star";
    String timeUpSoundKey = "time up!";
    String gameOverSoundKey = "Game Over!";

    /**
     * Used time as mm:ss, written by updateUsedTime and saved by showGameCompletedScreen.
     */
    String elapsedTimeString;

    SharedPreferences preferences;

    /**
     * Sets the orientation and full-screen mode, binds the views, starts the countdown and shows
     * the first question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API level 26 exactly the orientation is left unspecified; every other version uses
        // sensor portrait, which allows portrait either way up.
        int orientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ?
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        setRequestedOrientation(orientation);
        setContentView(R.layout.addition_2);
        // Full-screen mode is applied here and again in onResume and on focus gain.
        hideSystemUi();

        // Life Set Up
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // Each of the three life rows has its own id set; all fifteen views must exist in the
        // layout because updateLifeIcons writes every one of them.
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


        progressBar = findViewById(R.id.progressbar);

        // The countdown starts before pauseButton and the answer buttons are looked up.
        // CountDownTimer delivers onTick and onFinish through the main thread's message queue, so
        // they run only after onCreate has returned and those fields are set.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // The same button both pauses and resumes, switching on pausedState.
        pauseButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                playSound(clickSoundKey);

                // pausedState is 1 while paused and 0 while running. Resuming builds a fresh timer
                // from the stored time left, hides the overlay, shows a question held back during
                // the pause, or re-enables the answer buttons if the question is not yet answered.
                if (pausedState == 1) {
                    // The button shows the pause icon while the game runs and the play icon while
                    // it is paused.
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    gamePausedLayout.setVisibility(View.GONE);
                    pausedState = 0;
                    // The flag is cleared before the call so a held question is shown once;
                    // showNextQuestion sets it again only if it is still blocked.
                    if (nextQuestionPending) {
                        nextQuestionPending = false;
                        showNextQuestion();
                    } else if (!isCurrentQuestionAnswered()) {
                        // Reached only for a question still open. If the question was answered
                        // before the pause, the buttons stay disabled and the delayed task from
                        // that answer moves the game on.
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    // Cancelling stops the countdown, and remainingMillis keeps the time left from
                    // the last tick.
                    gameTimer.cancel();
                    // showPauseScreen also disables the four answer buttons, which resuming turns
                    // back on only for an unanswered question.
                    showPauseScreen();
                    pausedState = 1;
                }
            }
        });

        // Both used-time views are found here rather than with their overlays, because
        // updateUsedTime writes both whichever overlay is shown.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        // GameCompleted Screen
        flowerRotatingView = findViewById(R.id.flowerRotating);
        // Animations are loaded once and reused: slide-down plays when a question appears and
        // slide-up shortly before it is replaced.
        flowerRotatingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // Question and Answers
        operand1Text = findViewById(R.id.GameOperation_1);
        operand1Text.setTypeface(typeface);

        // operand2Text is the blank of the equation: it shows the question-mark string until a
        // correct answer fills in the value.
        operand2Text = findViewById(R.id.GameOperation_2);
        operand2Text.setTypeface(typeface);

        // answerText shows the sum, so the screen reads first + ? = sum.
        answerText = findViewById(R.id.GameOperation_Answer);
        answerText.setTypeface(typeface);

        additionSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionSymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        // levelCountText shows the current question number, updated by generateQuestion.
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // The answer buttons' texts and click listeners are set anew for every question by
        // generateQuestion.
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6,0,2,Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0,2,Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0,2,Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0,2,Color.BLACK);

        // Starting at 1 makes this first showNextQuestion call draw question 1.
        questionNumber = 1;
        showNextQuestion();
    }

    /**
     * Called only from onCreate and from resuming, and each resume follows a pause that cancelled
     * the previous timer, so a single countdown is active at a time.
     */
    private void startTimer() {
        // A new CountDownTimer is built on every start, counting down from whatever remainingMillis
        // holds at that moment and ticking every 10 ms.
        gameTimer = new CountDownTimer(remainingMillis, 10) {
            @Override
            public void onFinish() {
                // Time-out: every control of the round is disabled. The disabled pause button also
                // makes showNextQuestion hold back any answer step still scheduled and makes the
                // back key do nothing.
                playSound(gameOverSoundKey);
                pauseButton.setEnabled(false);

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The time-out overlay is looked up only now, when it is first needed.
                gameTimeOutLayout = findViewById(R.id.gameTimeOut);
                gameTimeOutLayout.setVisibility(View.VISIBLE);
                timeOutTitleText = findViewById(R.id.timeOut_Title);
                timeOutTitleText.setTypeface(typeface);


                // Back to the category finishes this activity and starts the level activity.
                backToCategoryButton = findViewById(R.id.backTo_Category_Btn);
                backToCategoryButton.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();

                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                // Replay finishes this activity and starts it again with its own intent, so the
                // new instance begins with every field at its initial value.
                backToReplayButton = findViewById(R.id.backTo_Replay_Btn);
                backToReplayButton.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(clickSoundKey);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // update life icon
                updateLifeIcons();

                // The bar is emptied whatever the last tick left in it.
                pauseButton.setEnabled(false);
                progressBar.setProgress(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Storing the time left on every tick lets pause, resume, the used time and the
                // score all work from the latest value.
                remainingMillis = millisUntilFinished;

                // One progress unit per 800 ms: 80000 ms gives 100 at the start, 40000 ms gives
                // 50, and anything below 800 ms gives 0.
                int progress = (int) (millisUntilFinished / 800);
                // Whole seconds are split into minutes and seconds; for example 17950 ms is 17 s,
                // so minutes 0 and seconds 17.
                int minutes = (int) (remainingMillis / 1000) / 60;
                int seconds = (int) (remainingMillis / 1000) % 60;

                // The warning sound plays only in the last 18 seconds, once each at 18, 14, 10, 6
                // and 2 seconds left.
                if ( ((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond ) {
                    // The tick runs every 10 ms, so the same second is seen about a hundred times;
                    // remembering it limits the sound to one start per warning second, also across
                    // a pause and resume within that second.
                    lastWarningSecond = seconds;
                    playSound(timeUpSoundKey);
                }

                progressBar.setProgress(progress);
            }
        }.start();
    }

    /**
     * Moves the round to questionNumber: for 1 to 5 it clears the previous question's marks and
     * draws a new one, and for 6 it ends the round. Called from onCreate, from each answer's
     * 2-second task and from resuming.
     */
    private void showNextQuestion() {

        // While paused or after time-out the question is held back for the resume to show.
        if (pausedState == 1 || !pauseButton.isEnabled()) {
            // The caller has already advanced questionNumber, so the held question is the one to
            // show on resume. After a time-out the pause button stays disabled, so a held question
            // is never shown.
            nextQuestionPending = true;
            return;
        }

        // Q1
        if (questionNumber == 1) {
            // Puts the placeholder back into the blank that a previous correct answer filled in.
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            // Re-enables the buttons that the previous click disabled.
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // Restores the four normal backgrounds, replacing the correct and incorrect marks of
            // the last answer.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            // generateQuestion runs last, so its new texts and listeners go onto buttons already
            // reset.
            generateQuestion();
        }

        // Q2
        if (questionNumber == 2) {
            // Questions 2 to 5 repeat the steps of question 1; only the number that
            // generateQuestion displays differs.
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Q3
        if (questionNumber == 3) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Q4
        if (questionNumber == 4) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Q5
        if (questionNumber == 5) {
            operand2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // check game result
        if (questionNumber == 6) {
            // Reached through the fifth answer's delayed task; a pause at that moment holds back
            // the result just as it holds back a question.
            checkGameResult();
        }
    }

    /**
     * Tells whether the current question already has a result. Example: questionNumber 3 with
     * lifeResult3 = 2 returns true; questionNumber 6 returns false because the range check comes
     * first and keeps the index within 0 to 4.
     */
    private boolean isCurrentQuestionAnswered() {
        int[] lifeResults = {lifeResult1, lifeResult2, lifeResult3, lifeResult4, lifeResult5};
        return questionNumber >= 1 && questionNumber <= 5 && lifeResults[questionNumber - 1] != 0;
    }

    /**
     * Draws two operands, derives the answer and three wrong values, arranges them on the four
     * buttons at random and attaches listeners that capture this question's choices and order.
     */
    private void generateQuestion() {

        // random operands
        firstOperand = operandRandomA.nextInt(9);
        // nextInt(9) yields 0 to 8 for each operand, so the sum shown ranges from 0 to 16.
        secondOperand = operandRandomB.nextInt(9);

        int result = firstOperand + secondOperand;

        // The player finds the second operand, not the sum: with 5 and 3 the screen reads 5 + ? =
        // 8 and the answer is 3.
        correctAnswer = secondOperand;

        // Wrong values always differ from the answer and from each other and are never negative;
        // the small answers 0 and 1 take the next three numbers above them, so 0 gets 1, 2, 3 and
        // 1 gets 2, 3, 4.
        if (correctAnswer==0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        } else if (correctAnswer==1) {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        } else {
            // From 2 upward the wrong values are one below, one above and two above, so 8 gets 7,
            // 9 and 10.
            wrongAnswer1 = secondOperand - 1;
            wrongAnswer2 = secondOperand + 1;
            wrongAnswer3 = secondOperand + 2;
        }

        // The first operand and the sum are shown; the second operand stays behind the
        // placeholder.
        operand1Text.setText(String.valueOf(firstOperand));
        answerText.setText(String.valueOf(result));
        levelCountText.setText(String.valueOf(questionNumber));

        // Index 0 holds the correct answer and indices 1 to 3 the wrong values.
        final int choices[] = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};

        // order becomes a random arrangement of the indices 0 to 3, and button k later shows
        // choices[order.get(k)].
        final ArrayList order = new ArrayList();
        boolean beUsedAlready = false;
        Random r = new Random();
        // Draws indices until four distinct ones are collected, skipping repeats. Example: draws
        // 2, 2, 0, 3, 0, 1 give order [2, 0, 3, 1], so the second button shows the correct answer.
        while (order.size()<=3){
            int index = r.nextInt(4);
            if (order.contains(index)){
                continue;
            } else if (choices[index] == correctAnswer){
                if (beUsedAlready == false){
                    order.add(index);
                    beUsedAlready = true;
                }
            } else {
                order.add(index);
            }
        }
        if (beUsedAlready == false){
            int index = r.nextInt(order.size());
            order.set(index, 0);
        }

        // The raw list returns Integer objects, which the cast unboxes to pick the value shown on
        // each button.
        answerButton1.setText(String.valueOf( choices[(int) order.get(0)]) );
        answerButton2.setText(String.valueOf( choices[(int) order.get(1)]) );
        answerButton3.setText(String.valueOf( choices[(int) order.get(2)]) );
        answerButton4.setText(String.valueOf( choices[(int) order.get(3)]) );

        // The question views slide down as the new question appears.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        answerText.startAnimation(slideDownAnimation);
        additionSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        // Listener for the first button; it is replaced on every question, and choices and order
        // are captured from this call.
        answerButton1.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Correct when the value shown on this button, choices[order.get(0)], equals the
                // answer.
                if (correctAnswer == (choices[(int) order.get(0)]) ) {
                    playSound(correctSoundKey);
                    // Fills the blank with the answer.
                    operand2Text.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    // Records the result in the slot of the current question; only one of these
                    // conditions can match.
                    if (questionNumber == 1) { lifeResult1 = 1; }
                    if (questionNumber == 2) { lifeResult2 = 1; }
                    if (questionNumber == 3) { lifeResult3 = 1; }
                    if (questionNumber == 4) { lifeResult4 = 1; }
                    if (questionNumber == 5) { lifeResult5 = 1; }

                } else {
                    // A wrong pick marks this button, then parses the other three buttons' texts,
                    // which generateQuestion always sets to integers, and highlights the one
                    // showing the answer.
                    playSound(failedSoundKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( correctAnswer == Integer.parseInt(answerButton2.getText().toString()) ) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton3.getText().toString()) ) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton4.getText().toString()) ) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    // The count and the slot are updated together so the end screens and the life
                    // icons agree.
                    incorrectCount++;

                    if (questionNumber == 1) { lifeResult1 = 2; }
                    if (questionNumber == 2) { lifeResult2 = 2; }
                    if (questionNumber == 3) { lifeResult3 = 2; }
                    if (questionNumber == 4) { lifeResult4 = 2; }
                    if (questionNumber == 5) { lifeResult5 = 2; }
                }

                // set clickable = false
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // The buttons, disabled just above, stay off until the next question is drawn, so
                // each question records exactly one result before the icons are refreshed.
                updateLifeIcons();

                // After 2000 ms the next question is shown. Timer tasks run on answerTimer's
                // background thread, so the UI work is posted back with runOnUiThread.
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // questionNumber is advanced before the call, so showNextQuestion
                                // draws the next question or, after the fifth, evaluates the
                                // round; while paused it only sets the pending flag.
                                questionNumber++;
                                showNextQuestion();

                            }
                        });
                    }
                }, 2000);

                // At 1700 ms, 300 ms before the step above, the question views slide up; the
                // single timer thread runs tasks by due time, not by the order they were
                // scheduled.
                answerTimer.schedule(new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same handling as the first button, for the value at order.get(1); the other three
        // buttons are checked for the correct answer.
        answerButton2.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == (choices[(int) order.get(1)]) ) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) { lifeResult1 = 1; }
                    if (questionNumber == 2) { lifeResult2 = 1; }
                    if (questionNumber == 3) { lifeResult3 = 1; }
                    if (questionNumber == 4) { lifeResult4 = 1; }
                    if (questionNumber == 5) { lifeResult5 = 1; }

                } else {
                    playSound(failedSoundKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( correctAnswer == Integer.parseInt(answerButton1.getText().toString() )) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton3.getText().toString() )) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton4.getText().toString() )) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;

                    if (questionNumber == 1) { lifeResult1 = 2; }
                    if (questionNumber == 2) { lifeResult2 = 2; }
                    if (questionNumber == 3) { lifeResult3 = 2; }
                    if (questionNumber == 4) { lifeResult4 = 2; }
                    if (questionNumber == 5) { lifeResult5 = 2; }
                }

                // set clickable = false
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                // Same two delayed tasks as for the first button: next question at 2000 ms,
                // slide-up at 1700 ms.
                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;
                                showNextQuestion();

                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Third button, value at order.get(2), handled the same way.
        answerButton3.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == (choices[(int) order.get(2)]) ) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) { lifeResult1 = 1; }
                    if (questionNumber == 2) { lifeResult2 = 1; }
                    if (questionNumber == 3) { lifeResult3 = 1; }
                    if (questionNumber == 4) { lifeResult4 = 1; }
                    if (questionNumber == 5) { lifeResult5 = 1; }

                } else {
                    playSound(failedSoundKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( correctAnswer == Integer.parseInt(answerButton1.getText().toString() )) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton2.getText().toString() )) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton4.getText().toString() )) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;

                    if (questionNumber == 1) { lifeResult1 = 2; }
                    if (questionNumber == 2) { lifeResult2 = 2; }
                    if (questionNumber == 3) { lifeResult3 = 2; }
                    if (questionNumber == 4) { lifeResult4 = 2; }
                    if (questionNumber == 5) { lifeResult5 = 2; }

                }

                // set clickable = false
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;
                                showNextQuestion();

                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Fourth button, value at order.get(3). Its wrong-answer branch checks buttons 1, 3 and 2;
        // the order does not matter because only one button shows the answer.
        answerButton4.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == (choices[(int) order.get(3)]) ) {
                    playSound(correctSoundKey);
                    operand2Text.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;

                    if (questionNumber == 1) { lifeResult1 = 1; }
                    if (questionNumber == 2) { lifeResult2 = 1; }
                    if (questionNumber == 3) { lifeResult3 = 1; }
                    if (questionNumber == 4) { lifeResult4 = 1; }
                    if (questionNumber == 5) { lifeResult5 = 1; }
                } else {
                    playSound(failedSoundKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( correctAnswer == Integer.parseInt(answerButton1.getText().toString() )) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton3.getText().toString() )) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if ( correctAnswer == Integer.parseInt(answerButton2.getText().toString() )) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount++;

                    if (questionNumber == 1) { lifeResult1 = 2; }
                    if (questionNumber == 2) { lifeResult2 = 2; }
                    if (questionNumber == 3) { lifeResult3 = 2; }
                    if (questionNumber == 4) { lifeResult4 = 2; }
                    if (questionNumber == 5) { lifeResult5 = 2; }
                }

                // set clickable = false
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                answerTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                questionNumber++;
                                showNextQuestion();

                            }
                        });
                    }
                }, 2000);

                answerTimer.schedule(new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                answerText.startAnimation(slideUpAnimation);
                                additionSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Shows the pause overlay with the time left and binds its buttons. Called after the countdown
     * was cancelled, both by the pause button and by the back key.
     */
    private void showPauseScreen() {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // The overlay views are looked up each time it opens; the same views are returned, so
        // their listeners are simply replaced.
        gamePausedLayout = findViewById(R.id.gamePaused);
        gamePausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitleText = findViewById(R.id.remainingTime_Title);
        remainingTimeTitleText.setTypeface(typeface);

        // remainingMillis holds the time left at the last tick. Example: 65432 ms gives 65 s, shown
        // as "01:05".
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeString);

        // Exit only hides the overlay: the timer stays cancelled and pausedState stays 1, so the
        // game resumes only through the pause button, as the toast says.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);
                gamePausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Leaving from the pause overlay returns to the level activity; replay below restarts this
        // activity with its own intent.
        backToCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
        backToCategoryPauseButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                gameTimer.cancel();
                finish();

                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        backToReplayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        backToReplayPauseButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                gameTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        // update life icon
        updateLifeIcons();
    }

    /**
     * Failed outcome for fewer than three correct answers: stops the round, shows the counts and
     * the used time, and binds the leave and replay buttons.
     */
    private void showGameFailedScreen() {

        playSound(gameOverSoundKey);
        // The disabled pause button is the game-over marker that showNextQuestion and
        // onBackPressed check.
        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // Cancelling freezes remainingMillis at the last tick, which updateUsedTime reads below.
        gameTimer.cancel();

        gameLevelFailedLayout = findViewById(R.id.gameLevelFailed);
        gameLevelFailedLayout.setVisibility(View.VISIBLE);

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

        // Fills the used-time views, including the one on this overlay.
        updateUsedTime();

        backToCategoryGameFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        backToCategoryGameFailedButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        backToReplayGameFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        backToReplayGameFailedButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Completed outcome: stops the round, rates the correct count with stars, shows the counts and
     * the used time, binds the navigation buttons and stores the results in preferences.
     */
    private void showGameCompletedScreen() {

        pauseButton.setEnabled(false);

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        // rotating animation
        flowerRotatingView.startAnimation(flowerRotatingAnimation);

        // Cancelled before the score is computed, so remainingMillis no longer changes.
        gameTimer.cancel();

        gameCompletedLayout = findViewById(R.id.gameCompleted);
        gameCompletedLayout.setVisibility(View.VISIBLE);

        starImage1 = findViewById(R.id.GameCompleted_starResult1);
        starImage2 = findViewById(R.id.GameCompleted_starResult2);
        starImage3 = findViewById(R.id.GameCompleted_starResult3);

        // game level 2 - 1 stars
        if (correctCount == 3) {
            // Three correct answers play the one-star sound; four and five play the win sound.
            playSound(oneStarSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        // game level 2 - 2 stars
        } else if (correctCount == 4) {
            playSound(winSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
        // game level 2 - 3 stars
        } else if (correctCount == 5) {
            playSound(winSoundKey);
            starImage1.setBackgroundResource(R.drawable.star_completed_left);
            starImage2.setBackgroundResource(R.drawable.star_completed_middle);
            starImage3.setBackgroundResource(R.drawable.star_completed_right);
        // game level 2 - no star
        } else {
            starImage1.setBackgroundResource(R.drawable.star_blank_left);
            starImage2.setBackgroundResource(R.drawable.star_blank_middle);
            starImage3.setBackgroundResource(R.drawable.star_blank_right);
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

        // Must run before the preferences are written below, since it sets elapsedTimeString.
        updateUsedTime();

        backToCategoryGameCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        backToCategoryGameCompletedButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        backToReplayGameCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        backToReplayGameCompletedButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(clickSoundKey);

                finish();

                // Next level opens the addition level selection.
                Intent intent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(intent);
            }
        });

        // score in Preference USER_PREF
        int totalScore = (int) remainingMillis + correctCount;
        // totalScore adds the milliseconds left to the correct count, so the time left carries
        // almost all the weight: 52300 ms left with 4 correct gives 52304. The preferences file is
        // named USER_PREF and opened in private mode.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // Each key is written with its own editor and apply; the three keys hold the correct
        // count, the total score and the used-time string.
        preferences.edit().putInt("Add_Level2", correctCount).apply();
        preferences.edit().putInt("Add_Level2_Total", totalScore).apply();
        preferences.edit().putString("Add_Level2_UsedTime", elapsedTimeString).apply();
    }

    /**
     * Chooses the end screen from correctCount: 3 to 5 correct completes the level, anything lower
     * fails it. The two conditions do not overlap, so exactly one screen opens.
     */
    private void checkGameResult() {

        // game level 2 - completed (correct = 3, 4, 5)
        if (correctCount >= 3) {

            // Buttons are disabled and given their plain backgrounds so no mark from the fifth
            // answer stays behind the overlay.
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

        // game level 2 - failed (correct = 0, 1, 2)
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

    /**
     * Derives the time used from the time left and writes it to both used-time views and to
     * elapsedTimeString.
     */
    private void updateUsedTime() {
        // 80000 here must match the starting value of remainingMillis, because remainingMillis
        // itself has been overwritten with the time left. Example: 52300 ms left gives 27 s used,
        // shown as "00:27".
        int elapsedTime = (int) ((80000 - remainingMillis) / 1000);
        int minutes = elapsedTime / 60;
        int seconds = elapsedTime % 60;
        // Kept in a field because showGameCompletedScreen stores it in preferences.
        elapsedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // The failed and the completed overlay views get the same text, so whichever screen opens
        // shows it.
        usedTimeText.setText(elapsedTimeString);
        completedUsedTimeText.setText(elapsedTimeString);
    }

    /**
     * Draws the five result slots onto all three rows of life icons: 1 gives the correct icon, 2
     * the incorrect icon, any other value the plain icon. Called after each answer, on pause and
     * on time-out, so every row matches the slots when each of those screens appears.
     */
    private void updateLifeIcons() {

        // Life 1
        if (lifeResult1 == 1 ) {
            lifeIconA1.setBackgroundResource(R.drawable.life_correct);
            lifeIconB1.setBackgroundResource(R.drawable.life_correct);
            lifeIconC1.setBackgroundResource(R.drawable.life_correct);
        }else if (lifeResult1 == 2) {
            lifeIconA1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC1.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeIconA1.setBackgroundResource(R.drawable.life);
            lifeIconB1.setBackgroundResource(R.drawable.life);
            lifeIconC1.setBackgroundResource(R.drawable.life);
        }

        // Life 2
        if (lifeResult2 == 1 ) {
            lifeIconA2.setBackgroundResource(R.drawable.life_correct);
            lifeIconB2.setBackgroundResource(R.drawable.life_correct);
            lifeIconC2.setBackgroundResource(R.drawable.life_correct);
        }else if (lifeResult2 == 2) {
            lifeIconA2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC2.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeIconA2.setBackgroundResource(R.drawable.life);
            lifeIconB2.setBackgroundResource(R.drawable.life);
            lifeIconC2.setBackgroundResource(R.drawable.life);
        }

        // Life 3
        if (lifeResult3 == 1 ) {
            lifeIconA3.setBackgroundResource(R.drawable.life_correct);
            lifeIconB3.setBackgroundResource(R.drawable.life_correct);
            lifeIconC3.setBackgroundResource(R.drawable.life_correct);
        }else if (lifeResult3 == 2) {
            lifeIconA3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC3.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeIconA3.setBackgroundResource(R.drawable.life);
            lifeIconB3.setBackgroundResource(R.drawable.life);
            lifeIconC3.setBackgroundResource(R.drawable.life);
        }

        // Life 4
        if (lifeResult4 == 1 ) {
            lifeIconA4.setBackgroundResource(R.drawable.life_correct);
            lifeIconB4.setBackgroundResource(R.drawable.life_correct);
            lifeIconC4.setBackgroundResource(R.drawable.life_correct);
        }else if (lifeResult4 == 2) {
            lifeIconA4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC4.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeIconA4.setBackgroundResource(R.drawable.life);
            lifeIconB4.setBackgroundResource(R.drawable.life);
            lifeIconC4.setBackgroundResource(R.drawable.life);
        }

        // Life 5
        if (lifeResult5 == 1 ) {
            lifeIconA5.setBackgroundResource(R.drawable.life_correct);
            lifeIconB5.setBackgroundResource(R.drawable.life_correct);
            lifeIconC5.setBackgroundResource(R.drawable.life_correct);
        }else if (lifeResult5 == 2) {
            lifeIconA5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconB5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIconC5.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            lifeIconA5.setBackgroundResource(R.drawable.life);
            lifeIconB5.setBackgroundResource(R.drawable.life);
            lifeIconC5.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Requests sticky immersive full-screen mode: status and navigation bars are hidden, and after
     * a swipe brings them in they hide again by themselves.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Plays the raw sound selected by key using a single MediaPlayer: the previous player is reset
     * and released first, so a new sound cuts off one still playing.
     */
    protected void playSound(String whichSound) {
        if (mediaPlayer!= null ) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        if  (whichSound.equals(clickSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if  (whichSound.equals(failedSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if  (whichSound.equals(correctSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if  (whichSound.equals(winSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if  (whichSound.equals(oneStarSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if  (whichSound.equals(timeUpSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if  (whichSound.equals(gameOverSoundKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot create the player, so start is guarded.
        if ( mediaPlayer != null ) {
            mediaPlayer.start();
        }
    }

    /**
     * Reapplies full-screen mode each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Stops both timers and releases the player when the activity is destroyed; gameTimer is set
     * in onCreate, so it is non-null here.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
        // Timer.cancel discards every scheduled task, so no delayed answer step or animation runs
        // against the destroyed activity.
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * On gaining focus, reapplies the immersive flags and adds the full-screen and
     * translucent-navigation window flags; the last call then replaces the visibility flags with
     * hide-navigation and immersive-sticky only.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The back key never leaves the activity: during play it pauses just as the pause button does,
     * and once the pause button is disabled by time-out or an end screen it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!pauseButton.isEnabled()) {
            return;
        }
        // Shows the play icon and cancels the countdown, so remainingMillis keeps the last tick
        // for resuming.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseScreen();
        pausedState = 1;
    }
}
