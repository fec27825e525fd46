/*
 * Runs one timed round of five multiple-choice questions, each asking for the square of a random
 * number from 1 to 9, under one 80-second countdown with pause and end-of-round screens. onCreate
 * looks up the views, starts the countdown and calls showLevel, which calls generateQuestion for
 * levels 1 to 5. Each answer listener records the result, waits 2000 ms on answerTimer, increments
 * currentLevel and calls showLevel again; at level 6, finishGame shows the completed or failed
 * screen, while the countdown's onFinish shows the time-out screen. pauseState, nextLevelPending
 * and whether the pause button is enabled decide if a question that comes due is shown, held for
 * resume, or dropped, and only a completed round saves its scores to shared preferences.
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

/**
 * Activity for the square quiz; its fields hold the views, the round state (currentLevel, both
 * counters and five per-question results) and the countdown, and they are changed on the UI thread
 * only, since the countdown is created there and every answerTimer task posts its work through
 * runOnUiThread.
 */
public class sqr_1 extends AppCompatActivity {

    /**
     * Three rows of five life icons; column n of every row mirrors the result of question n, as
     * painted by updateLifeIcons.
     */
    ImageView lifeRow1Icon1;
    ImageView lifeRow1Icon2;
    ImageView lifeRow1Icon3;
    ImageView lifeRow1Icon4;
    ImageView lifeRow1Icon5;

    ImageView lifeRow2Icon1;
    ImageView lifeRow2Icon2;
    ImageView lifeRow2Icon3;
    ImageView lifeRow2Icon4;
    ImageView lifeRow2Icon5;

    ImageView lifeRow3Icon1;
    ImageView lifeRow3Icon2;
    ImageView lifeRow3Icon3;
    ImageView lifeRow3Icon4;
    ImageView lifeRow3Icon5;

    ProgressBar timeProgressBar;
    TextView remainingTimeView;
    TextView remainingTimeTitleView;
    TextView timeOutTitleView;
    TextView failedCorrectTitleView;
    TextView failedCorrectScoreView;
    TextView failedIncorrectTitleView;
    TextView failedIncorrectScoreView;
    TextView usedTimeView;
    TextView completedCorrectTitleView;
    TextView completedCorrectScoreView;
    TextView completedIncorrectTitleView;
    TextView completedIncorrectScoreView;
    TextView completedUsedTimeView;

    ImageView flowerView;
    ImageView starView1;
    ImageView starView2;
    ImageView starView3;

    ImageButton pauseButton;
    ImageButton pauseCategoryButton;
    ImageButton pauseReplayButton;
    ImageButton completedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton nextLevelButton;

    private CountDownTimer gameTimer;

    LinearLayout pausedLayout;
    LinearLayout timeOutLayout;
    LinearLayout failedLayout;
    LinearLayout completedLayout;

    ImageButton timeOutCategoryButton;
    ImageButton timeOutReplayButton;
    ImageButton failedCategoryButton;
    ImageButton failedReplayButton;
    ImageButton exitButton;


    SharedPreferences prefs;

    Typeface typeface;

    Animation flowerAnimation;
    Animation slideUpAnimation;
    Animation slideDownAnimation;

    TextView levelCountView;
    TextView levelCountTotalView;
    TextView resultView;
    TextView operand1View;
    TextView operand2View;
    TextView equalSignView;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * The current question: base from 1 to 9, exponent always set to 2, and square as their power;
     * the answer listeners compare displayed values against square.
     */
    int baseNumber;
    int exponent;
    int square;
    /**
     * Distractors built by generateQuestion, each different from square and from each other, so
     * the four buttons never show the same number twice.
     */
    int wrongAnswer1;
    int wrongAnswer2;
    int wrongAnswer3;

    /**
     * Tallies of answered questions only; a question left unanswered when time runs out adds to
     * neither. correctCount alone chooses between the completed and failed screens and sets the
     * stars, and both tallies are shown on those screens.
     */
    int correctCount=0;
    int incorrectCount=0;
    int currentLevel;   //control number of question
    int totalLevels = 5;
    /**
     * Elapsed time as mm:ss, written by updateUsedTime and stored by showGameCompleted; it stays
     * null until updateUsedTime first runs.
     */
    String usedTimeText;

    /**
     * Sound keys handed to playSound, which matches them with equals; these strings are used only
     * as identifiers and are not displayed by this class.
     */
    String correctKey = "correct!";
    String failedKey = "failed!";
    String clickKey = "click!";
    String winKey = "win";
    String win1StarKey = "win 1 star";
    String timeUpKey = "time up!";
    String gameOverKey = "Game Over!";



    private long timeLeftMillis = 80000; //80 seconds

    /**
     * Static, so one generator is shared by every instance of this activity, including the new
     * instance started by a replay button.
     */
    private static Random operandRandom = new Random();
    private static Random flipRandom = new Random();

    /**
     * 0 while the round runs, 1 while paused; both the pause button and onBackPressed set it to 1
     * right after pauseGame returns.
     */
    private int pauseState = 0;
    /**
     * Set when the next question came due while paused; the pause button shows it on resume.
     */
    private boolean nextLevelPending = false;
    /**
     * Last warning second the time-up sound was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the answer delays of every question on one thread; cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();



    /**
     * Outcome per question, selected by currentLevel from 1 to 5: 0 unanswered, 1 correct, 2
     * incorrect. updateLifeIcons turns each into a column of icons, and the resume branch reads
     * the current one through currentQuestionResult.
     */
    int questionResult1 = 0;
    int questionResult2 = 0;
    int questionResult3 = 0;
    int questionResult4 = 0;
    int questionResult5 = 0;

    /**
     * The single player playSound keeps; each call releases the old one before creating the next,
     * and onDestroy releases it and sets it back to null.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Back does not leave the activity; it pauses the same way the pause button does. Once the
     * round has ended (pause button disabled) it does nothing.
     */
    @Override
    public void onBackPressed() {
        if(!pauseButton.isEnabled())
        {
            return;
        }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        // Cancelling freezes timeLeftMillis at the last tick, which is the value pauseGame shows
        // and startTimer later resumes from.
        gameTimer.cancel();
        pauseGame();
        pauseState = 1;
    }



    /**
     * Sets orientation and layout, starts the 80-second countdown, installs the pause toggle,
     * looks up and styles the views used by every question, then shows level 1. Overlay views are
     * looked up only when their screen is first shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 exactly gets an unspecified orientation; every other level is locked
        // to portrait, either way up by the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.sqr_1);
        hideSystemUi();

        // One font, loaded here and applied to every text view of the activity, including the
        // overlay views looked up later.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        lifeRow1Icon1=findViewById(R.id.life_1);
        lifeRow1Icon2=findViewById(R.id.life_2);
        lifeRow1Icon3=findViewById(R.id.life_3);
        lifeRow1Icon4=findViewById(R.id.life_4);
        lifeRow1Icon5=findViewById(R.id.life_5);

        lifeRow2Icon1=findViewById(R.id.life1);
        lifeRow2Icon2=findViewById(R.id.life2);
        lifeRow2Icon3=findViewById(R.id.life3);
        lifeRow2Icon4=findViewById(R.id.life4);
        lifeRow2Icon5=findViewById(R.id.life5);

        lifeRow3Icon1=findViewById(R.id.life01);
        lifeRow3Icon2=findViewById(R.id.life02);
        lifeRow3Icon3=findViewById(R.id.life03);
        lifeRow3Icon4=findViewById(R.id.life04);
        lifeRow3Icon5=findViewById(R.id.life05);

        timeProgressBar=findViewById(R.id.progressbar);
        // The countdown starts before the first question and spans all five; it is cancelled only
        // by pausing, by an end screen, by a pause-overlay exit to another screen, or in
        // onDestroy.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        // One button toggles on pauseState; onFinish and both end screens disable it, which also
        // makes showLevel and onBackPressed do nothing from then on.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                // Resume restarts the countdown from the remaining time kept in timeLeftMillis,
                // then shows the question that came due while paused, or re-enables the answers
                // if the question on screen is not answered yet.
                if(pauseState==1)
                {

                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausedLayout.setVisibility(View.GONE);
                    pauseState = 0;
                    if(nextLevelPending)
                    {
                        nextLevelPending = false;
                        showLevel();
                    }
                    else if(currentQuestionResult()==0)
                    {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                }
                else
                {
                    // Pausing swaps the icon to play and cancels the countdown, keeping the last
                    // tick's timeLeftMillis for the resume branch.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    pauseGame();
                    pauseState = 1;
                }
            }
        });

        // Used-time views of the failed and completed screens; every updateUsedTime call fills
        // both, whichever screen is shown.
        usedTimeView = findViewById(R.id.usedTime);
        usedTimeView.setTypeface(typeface);

        completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeView.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        // Animations are loaded once here and reused for every question rather than reloaded per
        // level.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        operand1View=findViewById(R.id.GameOperation_1);
        operand1View.setTypeface(typeface);

        operand2View=findViewById(R.id.GameOperation_2);
        operand2View.setTypeface(typeface);

        resultView=findViewById(R.id.GameOperation_3);
        resultView.setTypeface(typeface);

        equalSignView=findViewById(R.id.GameOperation_symbole_Equal);
        equalSignView.setTypeface(typeface);

        levelCountView=findViewById(R.id.levelCount);
        levelCountView.setTypeface(typeface);

        levelCountTotalView=findViewById(R.id.levelCountTotal);
        levelCountTotalView.setTypeface(typeface);

        // Listeners for the four answer buttons are not set here; generateQuestion installs new
        // ones for each question.
        answerButton1=findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6,0,2, Color.BLACK);

        answerButton2=findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6,0,2, Color.BLACK);

        answerButton3=findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6,0,2, Color.BLACK);

        answerButton4=findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6,0,2, Color.BLACK);

        // Row 1 and the level counters start visible; the time-out handler hides them again.
        lifeRow1Icon1.setVisibility(View.VISIBLE);
        lifeRow1Icon2.setVisibility(View.VISIBLE);
        lifeRow1Icon3.setVisibility(View.VISIBLE);
        lifeRow1Icon4.setVisibility(View.VISIBLE);
        lifeRow1Icon5.setVisibility(View.VISIBLE);
        levelCountView.setVisibility(View.VISIBLE);
        levelCountTotalView.setVisibility(View.VISIBLE);

        // Level numbers run 1 to 5 for questions; each answer adds one after 2000 ms, and reaching
        // 6 ends the round.
        currentLevel = 1;
        showLevel();

    }

    /**
     * Picks a base, builds three wrong answers, shuffles the four values onto the buttons and
     * installs new click listeners that capture this question's answers and order. Each listener
     * scores the click, disables all four buttons, refreshes the life icons, then schedules the
     * slide-up at 1700 ms and the level advance at 2000 ms on answerTimer. It must run after
     * showLevel has reset the buttons, which is how every call reaches it.
     */
    private void generateQuestion() {

        // nextInt(9) yields 0 to 8, so the base is 1 to 9 and the square 1 to 81.
        baseNumber=operandRandom.nextInt(9)+1;
        flipRandom.nextInt(2); // result is not used

        exponent=2;
        square = (int) Math.pow(baseNumber,exponent);

        if(square==0)
        {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        }
        else if(square==1)
        {
            // Base 1 gives square 1, which gets 2, 3 and 4 as wrong answers instead of its
            // neighbours.
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        }
        else
        {
            // Neighbours of the square, e.g. base 7 gives 49 with wrong answers 48, 50 and 51.
            wrongAnswer1 = (square - 1);
            wrongAnswer2 = (square + 1);
            wrongAnswer3 = (square + 2);
        }


        operand1View.setText(String.valueOf(baseNumber));
        operand2View.setText(String.valueOf(exponent));
        // The level counter shows the question number, 1 to 5, next to the total view.
        levelCountView.setText(String.valueOf(currentLevel));


        // answers[0] is always the correct value; order receives the four indexes in random order,
        // and button k shows answers[order.get(k)].
        int[] answers={square,wrongAnswer1,wrongAnswer2,wrongAnswer3};
        ArrayList<Integer> order = new ArrayList<>();
        Random rand = new Random();
        boolean addedCorrectAnswer=false;
        // Draws random indexes until all four are in order, skipping repeats; e.g. draws 2, 2, 0,
        // 3, 1 give order [2, 0, 3, 1], so answerButton2 shows the square. The four values differ,
        // so only index 0 equals square and it is added once.
        while(order.size()<= 3){

            int index = rand.nextInt(4);
            if(!order.contains(index))
            {
                if(answers[index]!=square)
                {
                    order.add(index);
                }
                else if(!addedCorrectAnswer)
                {
                    order.add(index);
                    addedCorrectAnswer=true;
                }
            }
        }
        if(!addedCorrectAnswer)
        {
            order.set(rand.nextInt(order.size()),0);
        }

        answerButton1.setText(String.valueOf(answers[order.get(0)]));
        answerButton2.setText(String.valueOf(answers[order.get(1)]));
        answerButton3.setText(String.valueOf(answers[order.get(2)]));
        answerButton4.setText(String.valueOf(answers[order.get(3)]));

        // Every new question starts slideDownAnimation on the four question views.
        operand1View.startAnimation(slideDownAnimation);
        operand2View.startAnimation(slideDownAnimation);
        resultView.startAnimation(slideDownAnimation);
        equalSignView.startAnimation(slideDownAnimation);

        // Listener for button 1; it checks the value this button shows, answers[order.get(0)],
        // using the answers and order captured from this generateQuestion call, and reads
        // currentLevel at click time to pick the result field.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(square==answers[order.get(0)])
                {
                    playSound(correctKey);
                    // Only a correct answer replaces the question mark with the square; a wrong
                    // one leaves the result view as it was.
                    resultView.setText(String.valueOf(square));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel==1){questionResult1=1;}
                    if(currentLevel==2){questionResult2=1;}
                    if(currentLevel==3){questionResult3=1;}
                    if(currentLevel==4){questionResult4=1;}
                    if(currentLevel==5){questionResult5=1;}

                }
                else
                {
                    playSound(failedKey);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    // For a wrong pick, the correct button is found by parsing each other button's
                    // text, which was set with String.valueOf, back to an int; exactly one of them
                    // equals square.
                    if(square==Integer.parseInt(answerButton2.getText().toString()))
                    {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton3.getText().toString()))
                    {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton4.getText().toString()))
                    {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if(currentLevel==1){questionResult1=2;}
                    if(currentLevel==2){questionResult2=2;}
                    if(currentLevel==3){questionResult3=2;}
                    if(currentLevel==4){questionResult4=2;}
                    if(currentLevel==5){questionResult5=2;}
                }

                // All four are disabled so the question cannot be scored again during the 2000 ms
                // before the next level; resume also leaves them disabled once a result is
                // recorded.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Refreshed at once so the new result appears in the life icons before the next
                // question.
                updateLifeIcons();

                // The timer thread waits 2000 ms, then posts to the UI thread, where currentLevel
                // is incremented before showLevel. If the game is paused by then, showLevel only
                // sets nextLevelPending and the new level appears on resume.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                currentLevel++;
                                showLevel();

                            }
                        });
                    }
                };
                answerTimer.schedule(task,2000);

                TimerTask animationTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                };
                // Runs at 1700 ms, 300 ms before the advance, so the slide-up starts while the old
                // question is still shown, before generateQuestion replaces its text.
                answerTimer.schedule(animationTask,1700);



            }
        });


        // Same steps as button 1, for the value at order.get(1); a wrong pick highlights whichever
        // of buttons 1, 3 and 4 holds the square.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(square==answers[order.get(1)])
                {
                    playSound(correctKey);
                    resultView.setText(String.valueOf(square));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel==1){questionResult1=1;}
                    if(currentLevel==2){questionResult2=1;}
                    if(currentLevel==3){questionResult3=1;}
                    if(currentLevel==4){questionResult4=1;}
                    if(currentLevel==5){questionResult5=1;}

                }
                else
                {
                    playSound(failedKey);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(square==Integer.parseInt(answerButton1.getText().toString()))
                    {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton3.getText().toString()))
                    {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton4.getText().toString()))
                    {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if(currentLevel==1){questionResult1=2;}
                    if(currentLevel==2){questionResult2=2;}
                    if(currentLevel==3){questionResult3=2;}
                    if(currentLevel==4){questionResult4=2;}
                    if(currentLevel==5){questionResult5=2;}

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                currentLevel++;
                                showLevel();

                            }
                        });
                    }
                };
                answerTimer.schedule(task,2000);


                TimerTask animationTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                };
                answerTimer.schedule(animationTask,1700);



            }
        });


        // Same steps as button 1, for the value at order.get(2); a wrong pick checks buttons 1, 2
        // and 4 for the square.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(square==answers[order.get(2)])
                {
                    playSound(correctKey);
                    resultView.setText(String.valueOf(square));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel==1){questionResult1=1;}
                    if(currentLevel==2){questionResult2=1;}
                    if(currentLevel==3){questionResult3=1;}
                    if(currentLevel==4){questionResult4=1;}
                    if(currentLevel==5){questionResult5=1;}

                }
                else
                {
                    playSound(failedKey);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(square==Integer.parseInt(answerButton1.getText().toString()))
                    {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton2.getText().toString()))
                    {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton4.getText().toString()))
                    {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if(currentLevel==1){questionResult1=2;}
                    if(currentLevel==2){questionResult2=2;}
                    if(currentLevel==3){questionResult3=2;}
                    if(currentLevel==4){questionResult4=2;}
                    if(currentLevel==5){questionResult5=2;}

                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                currentLevel++;
                                showLevel();

                            }
                        });
                    }
                };
                answerTimer.schedule(task,2000);


                TimerTask animationTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                };
                answerTimer.schedule(animationTask,1700);



            }
        });




        // Same steps as button 1, for the value at order.get(3); a wrong pick checks buttons 1, 2
        // and 3 for the square.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(square==answers[order.get(3)])
                {
                    playSound(correctKey);
                    resultView.setText(String.valueOf(square));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if(currentLevel==1){questionResult1=1;}
                    if(currentLevel==2){questionResult2=1;}
                    if(currentLevel==3){questionResult3=1;}
                    if(currentLevel==4){questionResult4=1;}
                    if(currentLevel==5){questionResult5=1;}

                }
                else
                {
                    playSound(failedKey);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

                    if(square==Integer.parseInt(answerButton1.getText().toString()))
                    {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton2.getText().toString()))
                    {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if(square==Integer.parseInt(answerButton3.getText().toString()))
                    {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    incorrectCount++;
                    if(currentLevel==1){questionResult1=2;}
                    if(currentLevel==2){questionResult2=2;}
                    if(currentLevel==3){questionResult3=2;}
                    if(currentLevel==4){questionResult4=2;}
                    if(currentLevel==5){questionResult5=2;}
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                currentLevel++;
                                showLevel();

                            }
                        });
                    }
                };
                answerTimer.schedule(task,2000);


                TimerTask animationTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                operand1View.startAnimation(slideUpAnimation);
                                operand2View.startAnimation(slideUpAnimation);
                                resultView.startAnimation(slideUpAnimation);
                                equalSignView.startAnimation(slideUpAnimation);

                            }
                        });
                    }
                };
                answerTimer.schedule(animationTask,1700);



            }
        });



    }

    /**
     * For levels 1 to 5, enables the four buttons, restores their normal look, puts the
     * question-mark string in the result and builds the next question. Level 6 ends the round
     * instead. Only level 1 starts the slide-up here; later levels get it from the 1700 ms task
     * after each answer. While paused the level waits for the pause button to resume it, and
     * once the round has ended (pause button disabled) nothing is shown.
     */
    private void showLevel() {

        // currentLevel was already incremented by the answer task, so when resume calls showLevel
        // it shows the right question.
        if(pauseState==1)
        {
            nextLevelPending = true;
            return;
        }
        // onFinish does not cancel answerTimer, so an advance still pending when time runs out
        // arrives here and stops.
        if(!pauseButton.isEnabled())
        {
            return;
        }

        if(currentLevel==1)
        {
            operand1View.startAnimation(slideUpAnimation);
            operand2View.startAnimation(slideUpAnimation);
            resultView.startAnimation(slideUpAnimation);
            equalSignView.startAnimation(slideUpAnimation);

            // Resets before generateQuestion: the question mark comes back and the last answer's
            // correct or incorrect backgrounds are replaced with the normal ones.
            resultView.setText(getString(R.string. OperationString_Symbole_QuestionMark));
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
        // Levels 2 to 5 repeat the level 1 setup without the slide-up.
        if(currentLevel==2)
        {

            resultView.setText(getString(R.string. OperationString_Symbole_QuestionMark));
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
        if(currentLevel==3)
        {
            resultView.setText(getString(R.string. OperationString_Symbole_QuestionMark));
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

        if(currentLevel==4)
        {
            resultView.setText(getString(R.string. OperationString_Symbole_QuestionMark));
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

        if(currentLevel==5)
        {
            resultView.setText(getString(R.string. OperationString_Symbole_QuestionMark));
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


        // Only the answer task raises currentLevel, so level 6 means all five questions were
        // answered before time ran out.
        if(currentLevel==6)
        {
            finishGame();

        }

    }

    /**
     * Result of the question on screen: 0 unanswered, 1 correct, 2 incorrect.
     */
    private int currentQuestionResult() {
        if(currentLevel==1){return questionResult1;}
        if(currentLevel==2){return questionResult2;}
        if(currentLevel==3){return questionResult3;}
        if(currentLevel==4){return questionResult4;}
        if(currentLevel==5){return questionResult5;}
        // Any level above 5 has no question and counts as unanswered.
        return 0;
    }

    /**
     * Disables answering, shows the paused overlay with the remaining time, wires its three
     * buttons and refreshes the life icons. The buttons get new listeners on every pause,
     * replacing the earlier ones.
     */
    private void pauseGame() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // pausedLayout is first assigned here; the resume branch uses it only when pauseState is
        // 1, which is set only after this method has run.
        pausedLayout= findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeView=findViewById(R.id.remainingTime);
        remainingTimeView.setTypeface(typeface);

        remainingTimeTitleView=findViewById(R.id.remainingTime_Title);
        remainingTimeTitleView.setTypeface(typeface);

        // timeLeftMillis holds the remaining time from the last tick, e.g. 45300 ms shows as
        // 00:45.
        int minutes_left = (int)(timeLeftMillis/1000)/60;
        int seconds_left = (int)(timeLeftMillis/1000)%60;
        String formattedTime_left = String.format(Locale.getDefault(),  "%02d:%02d", minutes_left, seconds_left);
        remainingTimeView.setText(formattedTime_left);

        // Exit hides the overlay but stays paused: pauseState is still 1 and the countdown still
        // cancelled, so play goes on only through the pause button, as the toast says.
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(),"Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        // Finishes this activity and opens level; nothing about this round is saved.
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                gameTimer.cancel();
                sqr_1.this.finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        // Replay finishes this instance and starts the same intent, so the new round begins with
        // full time and zeroed results, all of which are instance fields.
        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                gameTimer.cancel();
                sqr_1.this.finish();
                startActivity(getIntent());

            }
        });

        updateLifeIcons();
    }

    /**
     * End screen for a round with 2 or fewer correct answers: it stops play, shows the failed
     * overlay with both counts and the used time, and wires its two navigation buttons. Nothing is
     * written to preferences.
     */
    private void showGameFailed() {
        playSound(gameOverKey);
        // A disabled pause button marks the round as ended for showLevel and onBackPressed.
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling stops the clock, so updateUsedTime measures the time at this moment and
        // onFinish is not called afterwards.
        gameTimer.cancel();


        failedLayout= findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitleView=findViewById(R.id.correctTitle);
        failedCorrectTitleView.setTypeface(typeface);

        failedCorrectScoreView=findViewById(R.id.correctScore);
        failedCorrectScoreView.setTypeface(typeface);
        failedCorrectScoreView.setText(String.valueOf(correctCount));

        failedIncorrectTitleView=findViewById(R.id.IncorrectTitle);
        failedIncorrectTitleView.setTypeface(typeface);

        failedIncorrectScoreView=findViewById(R.id.IncorrectScore);
        failedIncorrectScoreView.setTypeface(typeface);
        failedIncorrectScoreView.setText(String.valueOf(incorrectCount));

        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                sqr_1.this.finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                sqr_1.this.finish();
                startActivity(getIntent());

            }
        });
    }

    /**
     * End screen for a round with 3 or more correct answers: it stops the clock, shows the stars
     * and counts, wires three buttons and saves the round under the Sqr_Level1 keys of USER_PREF.
     */
    private void showGameCompleted() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerView.startAnimation(flowerAnimation);
        gameTimer.cancel();

        completedLayout= findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starView1=findViewById(R.id.GameCompleted_starResult1);
        starView2=findViewById(R.id.GameCompleted_starResult2);
        starView3=findViewById(R.id.GameCompleted_starResult3);


        // Stars by correct count: 5 fills all three, 4 fills left and middle, 3 fills only the
        // middle; 5 and 4 play winKey, while 3 plays win1StarKey.
        if (correctCount==5)
        {
            playSound(winKey);
            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else if (correctCount==4)
        {
            playSound(winKey);
            starView1.setBackgroundResource(R.drawable.star_completed_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else
        if (correctCount==3)
        {
            playSound(win1StarKey);
            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_completed_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else
        {
            starView1.setBackgroundResource(R.drawable.star_blank_left);
            starView2.setBackgroundResource(R.drawable.star_blank_middle);
            starView3.setBackgroundResource(R.drawable.star_blank_right);
        }


        completedCorrectTitleView=findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitleView.setTypeface(typeface);

        completedCorrectScoreView=findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScoreView.setTypeface(typeface);
        completedCorrectScoreView.setText(String.valueOf(correctCount));

        completedIncorrectTitleView=findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitleView.setTypeface(typeface);

        completedIncorrectScoreView=findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScoreView.setTypeface(typeface);
        completedIncorrectScoreView.setText(String.valueOf(incorrectCount));

        // Must run before the preference writes below, since they store usedTimeText.
        updateUsedTime();


        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                sqr_1.this.finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);

                sqr_1.this.finish();
                startActivity(getIntent());

            }
        });

        // Next level opens level_selection_sqr rather than a particular level.
        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(clickKey);
                sqr_1.this.finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(intent);
            }
        });

        // Stored score is the time left in ms plus the correct count, e.g. 52000 ms left with 4
        // correct gives 52004. timeLeftMillis is at most 80000, so the int cast keeps the value.
        int totalScore = (int)(timeLeftMillis) + correctCount;
        // Each value uses its own edit and apply, and each one overwrites whatever an earlier
        // completed round stored under the same key, higher or lower.
        prefs = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        prefs.edit().putInt("Sqr_Level1", correctCount).apply();
        prefs.edit().putInt("Sqr_Level1_Total", totalScore).apply();
        prefs.edit().putString("Sqr_Level1_UsedTime", usedTimeText).apply();

    }

    /**
     * Chooses the end screen by correctCount: 3 or more shows completed, 2 or fewer shows failed;
     * together the two ranges cover every int, so exactly one branch runs. Both branches first
     * disable the buttons and restore their normal backgrounds, clearing the last answer's colors.
     */
    private void finishGame() {
        if(correctCount>=3)
        {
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
        if(correctCount<=2)
        {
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
     * Creates a new countdown from timeLeftMillis, so calling it after a cancel resumes with the
     * time left. It ticks every 10 ms.
     */
    private void startTimer() {
        // Each call builds a new CountDownTimer, so the old one must already be cancelled, as
        // onCreate and the resume branch ensure, or two would tick at once.
        gameTimer = new CountDownTimer(timeLeftMillis, 10) {
            public void onTick(long millisUntilFinished) {
                // Stored on every tick so the pause overlay, updateUsedTime and the saved score
                // read the latest remaining time.
                timeLeftMillis=millisUntilFinished;
                // 80000 ms gives 80000 / 800 = 100 and 40000 ms gives 50, so the bar drops one
                // step every 800 ms.
                int progress = (int)(millisUntilFinished / 800);

                // Integer division truncates, so 18999 ms counts as 18 seconds and 0 minutes.
                int minutes_left = (int)(timeLeftMillis/1000)/60;
                int seconds_left = (int)(timeLeftMillis/1000)%60;

                // Warning sound when 18, 14, 10, 6 or 2 seconds remain. With 10 ms ticks, this
                // holds on many ticks within each such second, so lastWarningSecond starts the
                // sound only once per second.
                if(((minutes_left==0&&seconds_left==18)||(minutes_left==0&&seconds_left==14)||(minutes_left==0&&seconds_left==10)||(minutes_left==0&&seconds_left==6)||(minutes_left==0&&seconds_left==2))&&seconds_left!=lastWarningSecond)
                {
                    lastWarningSecond = seconds_left;
                    playSound(timeUpKey);

                }


                timeProgressBar.setProgress(progress);
            }

            // Time out ends the round with whatever was answered: it shows the time-out overlay,
            // hides row 1 of the icons and the level counters, and wires that overlay's buttons.
            // finishGame is not called and nothing is saved.
            public void onFinish() {
                playSound(gameOverKey);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout=findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitleView=findViewById(R.id.timeOut_Title);
                timeOutTitleView.setTypeface(typeface);

                lifeRow1Icon1.setVisibility(View.INVISIBLE);
                lifeRow1Icon2.setVisibility(View.INVISIBLE);
                lifeRow1Icon3.setVisibility(View.INVISIBLE);
                lifeRow1Icon4.setVisibility(View.INVISIBLE);
                lifeRow1Icon5.setVisibility(View.INVISIBLE);
                levelCountView.setVisibility(View.INVISIBLE);
                levelCountTotalView.setVisibility(View.INVISIBLE);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickKey);
                        sqr_1.this.finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        playSound(clickKey);
                        sqr_1.this.finish();
                        startActivity(getIntent());

                    }
                });

                // Repaints the icons from every answer given before time ran out.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                timeProgressBar.setProgress(0);

            }
        }.start();

    }

    /**
     * Used time is 80000 minus the remaining time, e.g. 52000 ms left gives 28000 ms, shown as
     * 00:28. The 80000 must match the starting value of timeLeftMillis.
     */
    private void updateUsedTime() {
        int usedTimeMillis = (int)(80000 - timeLeftMillis);
        int minutes = (usedTimeMillis/1000)/60;
        int seconds = (usedTimeMillis/1000)%60;
        usedTimeText = String.format(Locale.getDefault(),  "%02d:%02d", minutes, seconds);
        // Both end-screen views are set together, so it does not matter which screen made the
        // call.
        usedTimeView.setText(usedTimeText);
        completedUsedTimeView.setText(usedTimeText);
    }

    /**
     * Repaints every life icon from the five results: column n of all three rows shows
     * questionResultN as life_correct for 1, life_incorrect for 2 and the plain life drawable for
     * 0. All fifteen are set on each call, so repeated calls give the same picture.
     */
    private void updateLifeIcons() {

        if (questionResult1==1)
        {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life_correct);
        }
        else if (questionResult1==2)
        {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life);
        }

        if (questionResult2==1)
        {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life_correct);
        }
        else if (questionResult2==2)
        {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life);
        }

        if (questionResult3==1)
        {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life_correct);
        }
        else if (questionResult3==2)
        {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life);
        }

        if (questionResult4==1)
        {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life_correct);
        }
        else if (questionResult4==2)
        {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life);
        }

        if (questionResult5==1)
        {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life_correct);
        }
        else if (questionResult5==2)
        {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life_incorrect);
        }
        else
        {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life);
        }

    }

    /**
     * Sticky immersive full screen: the status and navigation bars are hidden and the layout is
     * sized as if they were absent, with the bars showing only briefly after a swipe.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Releases any current player before creating the next, so only one sound plays at a time. key
     * must match one of the key fields above.
     */
    protected final void playSound(String key)
    {
        // reset then release frees the previous player even while it is still playing, which cuts
        // that sound off.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (key.equals(clickKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else if (key.equals(failedKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (key.equals(correctKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (key.equals(winKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (key.equals(win1StarKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (key.equals(timeUpKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (key.equals(gameOverKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
        }
        // MediaPlayer.create returns null when it cannot create the player, so start is called
        // only on a real one.
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        //This method runs whenever the user returns to the app
        hideSystemUi();

    }

    /**
     * Stops both timers and frees the player; cancelling answerTimer discards any pending advance
     * and animation tasks, so none of them posts to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        gameTimer.cancel();
        answerTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Reapplies full screen whenever the window regains focus. The last setSystemUiVisibility call
     * replaces the whole flag set, so afterwards only IMMERSIVE_STICKY and HIDE_NAVIGATION are in
     * effect, not the six set by hideSystemUi.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
