/*
 * Runs a five-round timed quiz in which each round shows two perfect squares and asks for the sum
 * of their square roots, offered as four answer buttons. onCreate binds the views, starts an 80 s
 * countdown and deals round 1 through roundJudgement, which calls generateQuestion to fill the
 * texts and attach fresh click handlers. A click scores the round, then answerDelayTimer runs
 * ExitAnimation at 1.7 s and advanceAfterDelay at 2 s, which raises currentRound and calls
 * roundJudgement again until round 6 hands over to ShowResult. The pause button and Back stop the
 * countdown and open a pause panel, and resuming rebuilds the countdown from remainingTimeMillis.
 * The game ends on the win panel (stars, saved to SharedPreferences), the failed panel or the
 * time-out panel, and each of these disables the pause button.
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
 * Activity for one quiz level; all game state lives in instance fields, so replaying via finish()
 * and startActivity(getIntent()) starts again from the field initializers.
 */
public class sqr_root_4 extends AppCompatActivity {

    //The random number generator
    private static Random ran1 = new Random();
    /**
     * Both generators are static, so they are shared by every instance of this activity; ran1
     * draws the first number of a question and ran2 the second.
     */
    private static Random ran2 = new Random();

    /**
     * The four answer buttons; their text holds the option value, which the wrong-answer branches
     * parse back with Integer.parseInt to find and highlight the correct button.
     */
    Button result1,result2,result3,result4;
    ImageButton exitbtn,pausebtn;

    TextView remainingTime_title,remainingTime,levelCount,levelCount_total;

    LinearLayout timeOutLayout,completedLayout,pausedLayout,failedLayout;

    String usedTimestr;

    Animation rotation,anim_up,anim_down;
    /**
     * Fifteen round markers, three views per round (rows A, B and C), redrawn from roundState1 to
     * roundState5 by updateLives.
     */
    ImageView flowerImage,lifeA1,lifeA2 ,lifeA3,lifeA4,lifeA5,lifeB1,lifeB2,lifeB3,lifeB4,lifeB5,lifeC1,lifeC2,lifeC3,lifeC4,lifeC5;

    ImageView star1,star2,star3;

    ImageButton pauseCategoryButton,pauseReplayButton,failedCategoryButton,failedReplayButton,completedCategoryButton,completedReplayButton,timeOutCategoryButton,timeOutReplayButton,nextLevelButton;

    TextView time_out_title,failedCorrectTitle,failedCorrectScore,failedIncorrectTitle,failedIncorrectScore,correct_title,correct_score,incorrect_title,incorrect_score,usedTime,usedTime_completed;

    /**
     * Question views: only firstSquareText, secondSquareText, answerText, equalSignText and
     * plusSignText are slid by the animations; the square-root sign views only get the font.
     */
    TextView firstSquareText,sqrtSignText1,sqrtTopSignText,sqrtTopSignText1,plusSignText,answerText,equalSignText,sqrtSignText,secondSquareText;

    ProgressBar progressBar;

    Typeface font;
    SharedPreferences prefs;
    /**
     * currentRound goes one past the last question to 6, the value roundJudgement treats as the
     * end. After each answer correctCount plus missedCount equals the number of answered rounds,
     * which the resume code compares against currentRound.
     */
    int currentRound, // question number (1-5)
            correctCount = 0,         // number correct (0-5)
            missedCount = 0,
            q=5;
    /**
     * Total time budget of 80 000 ms. onTick overwrites it on every tick, so it is the point a
     * resumed countdown starts from and the base for the used time and the saved total score.
     */
    private long remainingTimeMillis = 80*1000;

    /**
     * A CountDownTimer cannot be paused, so pausing cancels it and startTimer builds a new one
     * from remainingTimeMillis.
     */
    private CountDownTimer countDownTimer; // start in onCreate()

    /**
     * 1 while the pause panel's countdown is stopped, 0 otherwise; read by advanceAfterDelay and
     * the pause button.
     */
    private int gamePaused = 0;
    /**
     * Set when the 2 s answer delay ends while paused; the pause button moves on to the next round
     * when it resumes.
     */
    private boolean nextRoundPending = false;
    /**
     * Last warning second the time-up clip was started for, or -1 before the first one.
     */
    private int lastWarningSecond = -1;
    /**
     * Per-round results: 0 unanswered, 1 correct, 2 incorrect. The click handlers set the field
     * that matches currentRound and updateLives draws them.
     */
    int roundState1=0;
    int roundState2=0;
    int roundState3=0;
    int roundState4=0;
    int roundState5=0;

    /**
     * The one player in use; playSound releases it before creating the next, so a new sound cuts
     * off the previous clip.
     */
    MediaPlayer mediaPlayer = null ;
    /**
     * One background Timer thread carries every round's delayed exit animation and round advance;
     * its tasks hop to the UI thread with runOnUiThread, and onDestroy cancels it.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * Sound keys: playSound matches these strings with equals to pick the raw resource to play.
     */
    String S_click = "click!";
    String S_fail = "failed!";
    String S_correct = "correct!";
    String S_youwin = "win";
    String S_1Star = "win 1 star";
    String S_timeout = "time up!";
    String S_lose = "Game Over!";

    /**
     * Builds one round: picks two numbers, shows their squares, lays the correct sum and three
     * near misses on the buttons in random order, and attaches handlers that score the click and
     * queue the next round.
     */
    private void generateQuestion(){
        // nextInt(9) + 1 gives 1 to 9, so each square shown ranges from 1 to 81.
        int firstNum  = ran1.nextInt(9) + 1;
        int secondNum = ran2.nextInt(9) + 1;


        final int firstSquare = firstNum * firstNum;
        final int secondSquare = secondNum * secondNum;
        // Math.sqrt of an exact square is exact in double, so the cast returns the drawn number,
        // e.g. 49 gives 7.
        final int firstSquareRoot = (int) Math.sqrt(firstSquare);
        final int secondSquareRoot = (int) Math.sqrt(secondSquare);
        // With both roots between 1 and 9 the answer lies between 2 and 18.
        final int squareOperationAnswer = firstSquareRoot+secondSquareRoot;

        int squareOperationOption1;
        int option2;
        int option3;
        if (squareOperationAnswer==0){
            squareOperationOption1 = 1;
            option2 = 2;
            option3 = 3;
        }
        else if (squareOperationAnswer==1){
            squareOperationOption1 = 2;
            option2 = 3;
            option3 = 4;
        }
        else {
            // Distractors sit just around the answer: 9 and 25 give answer 3 + 5 = 8 and options
            // 7, 9 and 10, so all four values differ.
            squareOperationOption1 = squareOperationAnswer - 1;
            option2 = (squareOperationAnswer + 1);
            option3 = (squareOperationAnswer + 2);
        }

        firstSquareText.setText(String.valueOf(firstSquare));
        secondSquareText.setText(String.valueOf(secondSquare));
        levelCount.setText(String.valueOf(currentRound));

        // Index 0 holds the correct answer; the fallback after the shuffle relies on that slot.
        final int[] squareOperationOptions = {squareOperationAnswer,squareOperationOption1,option2,option3};

        // shuffle the option indices, taking the correct answer only once
        final ArrayList<Integer> order = new ArrayList<>();
        Boolean hasAnswer=false;
        Random ran =  new Random();
        // Draws random indices 0 to 3, skipping ones already taken, until order holds four
        // entries; each drawn index is either the answer slot (taken once) or a distractor.
        while (true) {
            if (order.size() > 3) {break;}
            int index = ran.nextInt(4);
            if (order.contains(index)){continue;}

            // A value equal to the answer is accepted only the first time, so the answer cannot
            // fill two buttons.
            if (squareOperationOptions[index] == squareOperationAnswer) {

                if (!hasAnswer) {
                    order.add(index);
                    hasAnswer=true;
                    continue;

                }
                else {continue;}
            } else {

                order.add(index);
            }
        }

        // If the answer index never got into order, a random slot is overwritten with index 0 so
        // one button still shows the answer.
        if (!hasAnswer) {

            int answerIndex = ran.nextInt(order.size()) ;
            order.set(answerIndex,0);
        }

        // order.get(k) is the option index shown on button k+1; the handlers below read the same
        // list to check a click.
        result1.setText(String.valueOf(squareOperationOptions[order.get(0)]));
        result2.setText(String.valueOf(squareOperationOptions[order.get(1)]));
        result3.setText(String.valueOf(squareOperationOptions[order.get(2)]));
        result4.setText(String.valueOf(squareOperationOptions[order.get(3)]));

        // Slides the new question in; the exit slide was played by the 1700 ms task before this
        // round was built.
        EntroductAnimation();

        // The handlers capture this round's final locals (answer, options, order), so every
        // generateQuestion call replaces the previous round's listeners.
        result1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Correct when the option shown on this button equals the answer; the correct
                // branch also writes the answer in place of the question mark.
                if ( squareOperationAnswer == squareOperationOptions[order.get(0)]){

                    playSound(S_correct);
                    answerText.setText(String.valueOf(squareOperationAnswer));
                    result1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){ roundState1 = 1;}
                    if (currentRound == 2){ roundState2 = 1;}
                    if (currentRound == 3){ roundState3 = 1;}
                    if (currentRound == 4){ roundState4 = 1;}
                    if (currentRound == 5){ roundState5 = 1;
                    }

                }
                else {
                    playSound(S_fail);
                    result1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // On a miss, the other buttons' texts are parsed back and only the one equal
                    // to the answer turns green, showing the player the right choice.
                    if ( squareOperationAnswer == Integer.parseInt(result2.getText().toString())) {
                        result2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result3.getText().toString())) {
                        result3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result4.getText().toString())) {
                        result4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    // Each round raises exactly one of correctCount or missedCount, which keeps
                    // their sum equal to the answered rounds.
                    missedCount++;


                    if (currentRound == 1){ roundState1 = 2; }
                    if (currentRound == 2){ roundState2 = 2;
                        }
                    if (currentRound == 3){ roundState3 = 2; }
                    if (currentRound == 4){ roundState4 = 2;
                        }
                    if (currentRound == 5){ roundState5 = 2; }
                }

                // Disabling all four blocks a second answer in the same round; roundJudgement
                // enables them again for the next question.
                result1.setEnabled(false);
                result2.setEnabled(false);
                result3.setEnabled(false);
                result4.setEnabled(false);

                // Redraws the round markers at once so the round just scored shows its new state.
                updateLives();

                // TimerTask runs on the Timer's own thread, so the advance is posted to the UI
                // thread because it touches views.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                // This fires at 1700 ms, before the 2000 ms round advance, so the old question
                // slides out before generateQuestion fills in the next one.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ExitAnimation();
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same scoring as result1, for the option at order.get(1) shown on the second button.
        result2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( squareOperationAnswer == squareOperationOptions[order.get(1)]){
                    playSound(S_correct);
                    answerText.setText(String.valueOf(squareOperationAnswer));
                    result2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){ roundState1 = 1;
                        }
                    if (currentRound == 2){ roundState2 = 1;
                        }
                    if (currentRound == 3){ roundState3 = 1;
                        }
                    if (currentRound == 4){ roundState4 = 1;
                        }
                    if (currentRound == 5){ roundState5 = 1;
                        }
                }
                else {
                    playSound(S_fail);
                    result2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( squareOperationAnswer == Integer.parseInt(result1.getText().toString())) {
                        result1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result3.getText().toString())) {
                        result3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result4.getText().toString())) {
                        result4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    missedCount++;


                    if (currentRound == 1){ roundState1 = 2;
                        }
                    if (currentRound == 2){ roundState2 = 2;
                        }
                    if (currentRound == 3){ roundState3 = 2;
                        }
                    if (currentRound == 4){ roundState4 = 2;
                        }
                    if (currentRound == 5){ roundState5 = 2;
                        }
                }

                result1.setEnabled(false);
                result2.setEnabled(false);
                result3.setEnabled(false);
                result4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ExitAnimation();
                            }
                        });
                    }
                }, 1700);
            }
        });
        // Same scoring as result1, for the option at order.get(2) shown on the third button.
        result3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( squareOperationAnswer == squareOperationOptions[order.get(2)]){
                    playSound(S_correct);
                    answerText.setText(String.valueOf(squareOperationAnswer));
                    result3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){ roundState1 = 1;
                        }
                    if (currentRound == 2){ roundState2 = 1;
                        }
                    if (currentRound == 3){ roundState3 = 1;
                        }
                    if (currentRound == 4){ roundState4 = 1;
                        }
                    if (currentRound == 5){ roundState5 = 1;
                        }
                }
                else {
                    playSound(S_fail);
                    result3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( squareOperationAnswer == Integer.parseInt(result1.getText().toString())) {
                        result1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result2.getText().toString())) {
                        result2.setBackgroundResource(R.drawable.answer_correct_btn);

                    }

                    if ( squareOperationAnswer == Integer.parseInt(result4.getText().toString())) {
                        result4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    missedCount++;


                    if (currentRound == 1){ roundState1 = 2;
                        }
                    if (currentRound == 2){ roundState2 = 2;
                        }
                    if (currentRound == 3){ roundState3 = 2;
                    }
                    if (currentRound == 4){ roundState4 = 2;
                        }
                    if (currentRound == 5){ roundState5 = 2;
                    }
                }

                result1.setEnabled(false);
                result2.setEnabled(false);
                result3.setEnabled(false);
                result4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ExitAnimation();
                            }
                        });
                    }
                }, 1700);

            }
        });
        // Same scoring as result1, for the option at order.get(3) shown on the fourth button.
        result4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( squareOperationAnswer == squareOperationOptions[order.get(3)]){
                    playSound(S_correct);
                    answerText.setText(String.valueOf(squareOperationAnswer));
                    result4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1){ roundState1 = 1;
                        }
                    if (currentRound == 2){ roundState2 = 1;
                        }
                    if (currentRound == 3){ roundState3 = 1;
                        }
                    if (currentRound == 4){ roundState4 = 1;
                        }
                    if (currentRound == 5){ roundState5 = 1;
                        }
                }
                else {
                    playSound(S_fail);
                    result4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if ( squareOperationAnswer == Integer.parseInt(result1.getText().toString())) {
                        result1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result3.getText().toString())) {
                        result3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }

                    if ( squareOperationAnswer == Integer.parseInt(result2.getText().toString())) {
                        result2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    missedCount++;


                    if (currentRound == 1){ roundState1 = 2;
                        }
                    if (currentRound == 2){ roundState2 = 2;
                        }
                    if (currentRound == 3){ roundState3 = 2;
                        }
                    if (currentRound == 4){ roundState4 = 2;
                        }
                    if (currentRound == 5){ roundState5 = 2;
                        }
                }

                result1.setEnabled(false);
                result2.setEnabled(false);
                result3.setEnabled(false);
                result4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advanceAfterDelay();
                            }
                        });
                    }
                }, 2000);

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ExitAnimation();
                            }
                        });
                    }
                }, 1700);
            }
        });

    }

    /**
     * Resets the answer area for rounds 1 to 5 (question mark, enabled buttons, default
     * backgrounds) and builds a new question; round 6 ends the game. Each branch tests
     * currentRound separately, so at most one matches per call.
     */
    private void roundJudgement() {
        if (currentRound ==1){
            // Only round 1 plays ExitAnimation here; later rounds already got it from the 1700 ms
            // task queued by the click.
            ExitAnimation();
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            result1.setEnabled(true);
            result2.setEnabled(true);
            result3.setEnabled(true);
            result4.setEnabled(true);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentRound ==2) {
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            result1.setEnabled(true);
            result2.setEnabled(true);
            result3.setEnabled(true);
            result4.setEnabled(true);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentRound == 3){
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            result1.setEnabled(true);
            result2.setEnabled(true);
            result3.setEnabled(true);
            result4.setEnabled(true);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentRound == 4){
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            result1.setEnabled(true);
            result2.setEnabled(true);
            result3.setEnabled(true);
            result4.setEnabled(true);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentRound == 5){
            answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            result1.setEnabled(true);
            result2.setEnabled(true);
            result3.setEnabled(true);
            result4.setEnabled(true);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        // Reached after the fifth round's advance, so the result screen appears 2 s after the last
        // answer.
        if (currentRound == 6) {

            ShowResult();

        }
    }

    /**
     * Runs when the 2 s answer delay ends. While paused the next round waits for the pause button
     * to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
        if (gamePaused == 1) {
            nextRoundPending = true;
        } else if (pausebtn.isEnabled()) {
            currentRound++;
            roundJudgement();
        }
    }

    /**
     * Opens the pause panel: disables the answers and shows the remaining time. The caller cancels
     * the countdown and sets gamePaused to 1.
     */
    private void PauseGameMenu() {
        result1.setEnabled(false);
        result2.setEnabled(false);
        result3.setEnabled(false);
        result4.setEnabled(false);

        // Views of the panel are looked up again on every pause and listeners are reattached,
        // replacing the previous ones.
        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTime = findViewById(R.id.remainingTime);
        remainingTime.setTypeface(font);
        remainingTime_title = findViewById(R.id.remainingTime_Title);
        remainingTime_title.setTypeface(font);

        // remainingTimeMillis is the value from the last tick, e.g. 65 400 ms gives 65 s, shown as
        // 01:05.
        long ms = remainingTimeMillis;
        int minutes = (int) (ms / 1000) / 60;
        int seconds = (int) (ms / 1000) % 60;

        String countDownTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTime.setText(countDownTime);

        exitbtn = findViewById(R.id.exitBtn);
        // Hides the panel only: gamePaused stays 1, the countdown stays cancelled and the answers
        // stay disabled, so play continues only through the pause button.
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playSound(S_click);
                pausedLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }
        });

        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playSound(S_click);
                // The countdown is cancelled before leaving so no tick or onFinish runs on the
                // finished activity.
                countDownTimer.cancel();
                finish();
                Intent mainMenu = new Intent(getBaseContext(), level.class);
                startActivity(mainMenu);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                countDownTimer.cancel();
                finish();
                // Restarting with the same intent gives a fresh instance with the full 80 s and
                // five new rounds.
                startActivity(getIntent());
            }
        });
        // Redraws the markers so the pause screen shows each round's state.
        updateLives();
    }

    /**
     * Shows the failed panel with the correct and incorrect counts and the used time, and offers
     * category or replay.
     */
    private void LoseGameMenu() {
        playSound(S_lose);
        // Disabling the pause button ends play: advanceAfterDelay and onBackPressed both check
        // isEnabled before doing anything.
        pausebtn.setEnabled(false);
        result1.setEnabled(false);
        result2.setEnabled(false);
        result3.setEnabled(false);
        result4.setEnabled(false);

        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(font);
        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(font);
        failedCorrectScore.setText(String.valueOf(correctCount));

        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(font);
        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(font);
        failedIncorrectScore.setText(String.valueOf(missedCount));

        // Fills both used-time views from remainingTimeMillis, which stopped moving when the
        // countdown was cancelled just above.
        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                finish();
                Intent mainMenu = new Intent(getBaseContext(), level.class);
                startActivity(mainMenu);
            }
        });

        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                finish();
                startActivity(getIntent());

            }
        });
    }

    /**
     * Splits the finished game at three correct answers: 3 to 5 goes to YOUwin, 0 to 2 to
     * LoseGameMenu; being integers, exactly one branch runs.
     */
    private void ShowResult() {
        if (correctCount >=3) {
            result1.setEnabled(false);
            result2.setEnabled(false);
            result3.setEnabled(false);
            result4.setEnabled(false);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            YOUwin();
        }

        if (correctCount <=2){
            result1.setEnabled(false);
            result2.setEnabled(false);
            result3.setEnabled(false);
            result4.setEnabled(false);
            result1.setBackgroundResource(R.drawable.game_answer_1_btn);
            result2.setBackgroundResource(R.drawable.game_answer_2_btn);
            result3.setBackgroundResource(R.drawable.game_answer_3_btn);
            result4.setBackgroundResource(R.drawable.game_answer_4_btn);
            LoseGameMenu();
        }
    }

    /**
     * Win screen: stops play, spins the flower, draws stars from correctCount, shows the scores
     * and used time, and saves the level result.
     */
    private void YOUwin() {

        pausebtn.setEnabled(false);
        result1.setEnabled(false);
        result2.setEnabled(false);
        result3.setEnabled(false);
        result4.setEnabled(false);

        flowerImage.startAnimation(rotation);

        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        star1 = findViewById(R.id.GameCompleted_starResult1);
        star2 = findViewById(R.id.GameCompleted_starResult2);
        star3 = findViewById(R.id.GameCompleted_starResult3);
        // Star rule: 3 correct lights the middle star, 4 the left and middle, 5 all three.
        if(correctCount == 3){
            playSound(S_1Star);
            star1.setBackgroundResource(R.drawable.star_blank_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_blank_right);
        } else if(correctCount == 4){
            playSound(S_youwin);
            star1.setBackgroundResource(R.drawable.star_completed_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_blank_right);
        } else if(correctCount == 5){
            playSound(S_youwin);
            star1.setBackgroundResource(R.drawable.star_completed_left);
            star2.setBackgroundResource(R.drawable.star_completed_middle);
            star3.setBackgroundResource(R.drawable.star_completed_right);
        } else {
            star1.setBackgroundResource(R.drawable.star_blank_left);
            star2.setBackgroundResource(R.drawable.star_blank_middle);
            star3.setBackgroundResource(R.drawable.star_blank_right);
        }

        correct_title = findViewById(R.id.GameCompleted_correctTitle);
        correct_title.setTypeface(font);
        correct_score = findViewById(R.id.GameCompleted_correctScore);
        correct_score.setTypeface(font);
        correct_score.setText(String.valueOf(correctCount));

        incorrect_title = findViewById(R.id.GameCompleted_IncorrectTitle);
        incorrect_title.setTypeface(font);
        incorrect_score = findViewById(R.id.GameCompleted_IncorrectScore);
        incorrect_score.setTypeface(font);
        incorrect_score.setText(String.valueOf(missedCount));

        // Must run before the prefs writes below, because it sets usedTimestr, which is saved as
        // the used time.
        updateUsedTime();

        completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                finish();
                Intent mainMenu = new Intent(getBaseContext(), level.class);
                startActivity(mainMenu);
            }
        });


        completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(S_click);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_sqr_root.class);
                startActivity(intent);
            }
        });

        // Milliseconds left plus the correct count, e.g. 42 350 ms left with 4 correct gives 42
        // 354.
        int totalScore = (int) remainingTimeMillis + correctCount;
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        // Three separate edits, each written asynchronously by apply, under the keys for this
        // level's correct count, total score and used time.
        prefs.edit().putInt("SqrRoot_Level4",correctCount).apply();
        prefs.edit().putInt("SqrRoot_Level4_Total",totalScore).apply();
        prefs.edit().putString("SqrRoot_Level4_UsedTime",usedTimestr).apply();

    }

    /**
     * Slides the five question views in with anim_down; generateQuestion calls it after the new
     * texts are set.
     */
    private void EntroductAnimation(){
        firstSquareText.startAnimation(anim_down);
        secondSquareText.startAnimation(anim_down);
        answerText.startAnimation(anim_down);
        equalSignText.startAnimation(anim_down);
        plusSignText.startAnimation(anim_down);
    }

    /**
     * Slides the question views out with anim_up; the 1700 ms task runs it just before the 2000 ms
     * round advance.
     */
    private void ExitAnimation(){
        firstSquareText.startAnimation(anim_up);
        secondSquareText.startAnimation(anim_up);
        answerText.startAnimation(anim_up);
        equalSignText.startAnimation(anim_up);
        plusSignText.startAnimation(anim_up);
    }

    /**
     * Builds and starts a countdown from remainingTimeMillis with 10 ms ticks; used at start-up
     * and on every resume.
     */
    private void startTimer(){
        countDownTimer = new CountDownTimer(remainingTimeMillis,10) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeMillis = millisUntilFinished;
                // 800 ms per progress step, so the full 80 000 ms gives 100 and 40 000 ms gives
                // 50.
                int progress = (int)(millisUntilFinished/800);
                int minutes = (int) (remainingTimeMillis / 1000) / 60;
                int seconds = (int) (remainingTimeMillis / 1000) % 60;

                // The time-up sound starts once when the remaining whole seconds reach 18, 14, 10,
                // 6 or 2.
                if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
                    // With 10 ms ticks a whole second spans about a hundred ticks, so remembering
                    // the second keeps the clip from being restarted on each of them.
                    lastWarningSecond = seconds;
                    playSound(S_timeout);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Time has run out: plays the game-over sound, locks the answers and pause button
                // and shows the time-out panel with category and replay buttons.
                playSound(S_lose);
                pausebtn.setEnabled(false);
                result1.setEnabled(false);
                result2.setEnabled(false);
                result3.setEnabled(false);
                result4.setEnabled(false);
                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                time_out_title = findViewById(R.id.timeOut_Title);
                time_out_title.setTypeface(font);

                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(S_click);
                        finish();
                        Intent mainMenu = new Intent(getBaseContext(), level.class);
                        startActivity(mainMenu);
                    }
                });

                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(S_click);
                        finish();
                        startActivity(getIntent());
                    }
                });
                // Redraws the markers so the time-out screen shows which rounds were answered and
                // how.
                updateLives();
                pausebtn.setEnabled(false);
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * Used time is 80 000 ms minus what is left, e.g. 17 500 ms left gives 62 500 ms used, that is
     * 1 min 2 s, shown as 01:02.
     */
    private void updateUsedTime() {

        int usedTimeMillis = (80*1000) - (int) remainingTimeMillis;
        int minutes = usedTimeMillis / (60 * 1000);
        int seconds = usedTimeMillis % (60 * 1000) / (1000);

        usedTimestr = String.format(Locale.getDefault(),"%02d:%02d",minutes,seconds);

        // Writes both the failed panel's view and the win panel's view, so whichever panel is
        // visible shows the time.
        usedTime.setText(usedTimestr);
        usedTime_completed.setText(usedTimestr);

    }

    /**
     * Each round's state is drawn on three views: round 1 on lifeA1, lifeB1 and lifeC1, round 2 on
     * lifeA2, lifeB2 and lifeC2, and so on. State 0 draws the plain image, 1 the correct image and
     * 2 the incorrect image.
     */
    private void updateLives(){
        if (roundState1 ==1) {
            lifeA1.setBackgroundResource(R.drawable.life_correct);
            lifeB1.setBackgroundResource(R.drawable.life_correct);
            lifeC1.setBackgroundResource(R.drawable.life_correct);
        }
        if (roundState1 ==2){
            lifeA1.setBackgroundResource(R.drawable.life_incorrect);
            lifeB1.setBackgroundResource(R.drawable.life_incorrect);
            lifeC1.setBackgroundResource(R.drawable.life_incorrect);
        }
        if (roundState1 ==0) {
            lifeA1.setBackgroundResource(R.drawable.life);
            lifeB1.setBackgroundResource(R.drawable.life);
            lifeC1.setBackgroundResource(R.drawable.life);
        }
        if (roundState2 ==1) {
            lifeA2.setBackgroundResource(R.drawable.life_correct);
            lifeB2.setBackgroundResource(R.drawable.life_correct);
            lifeC2.setBackgroundResource(R.drawable.life_correct);
        }
        if (roundState2 ==2){
            lifeA2.setBackgroundResource(R.drawable.life_incorrect);
            lifeB2.setBackgroundResource(R.drawable.life_incorrect);
            lifeC2.setBackgroundResource(R.drawable.life_incorrect);
        }
        if (roundState2 ==0) {
            lifeA2.setBackgroundResource(R.drawable.life);
            lifeB2.setBackgroundResource(R.drawable.life);
            lifeC2.setBackgroundResource(R.drawable.life);
        }
        if (roundState3 ==1) {
            lifeA3.setBackgroundResource(R.drawable.life_correct);
            lifeB3.setBackgroundResource(R.drawable.life_correct);
            lifeC3.setBackgroundResource(R.drawable.life_correct);
        }
        if (roundState3 ==2){
            lifeA3.setBackgroundResource(R.drawable.life_incorrect);
            lifeB3.setBackgroundResource(R.drawable.life_incorrect);
            lifeC3.setBackgroundResource(R.drawable.life_incorrect);
        }
        if (roundState3 ==0) {
            lifeA3.setBackgroundResource(R.drawable.life);
            lifeB3.setBackgroundResource(R.drawable.life);
            lifeC3.setBackgroundResource(R.drawable.life);
        }
        if (roundState4 ==1) {
            lifeA4.setBackgroundResource(R.drawable.life_correct);
            lifeB4.setBackgroundResource(R.drawable.life_correct);
            lifeC4.setBackgroundResource(R.drawable.life_correct);
        }
        if (roundState4 ==2){
            lifeA4.setBackgroundResource(R.drawable.life_incorrect);
            lifeB4.setBackgroundResource(R.drawable.life_incorrect);
            lifeC4.setBackgroundResource(R.drawable.life_incorrect);
        }
        if (roundState4 ==0) {
            lifeA4.setBackgroundResource(R.drawable.life);
            lifeB4.setBackgroundResource(R.drawable.life);
            lifeC4.setBackgroundResource(R.drawable.life);
        }
        if (roundState5 ==1) {
            lifeA5.setBackgroundResource(R.drawable.life_correct);
            lifeB5.setBackgroundResource(R.drawable.life_correct);
            lifeC5.setBackgroundResource(R.drawable.life_correct);
        }
        if (roundState5 ==2){
            lifeA5.setBackgroundResource(R.drawable.life_incorrect);
            lifeB5.setBackgroundResource(R.drawable.life_incorrect);
            lifeC5.setBackgroundResource(R.drawable.life_incorrect);
        }
        if (roundState5 ==0) {
            lifeA5.setBackgroundResource(R.drawable.life);
            lifeB5.setBackgroundResource(R.drawable.life);
            lifeC5.setBackgroundResource(R.drawable.life);
        }
    }

    /**
     * Applies sticky immersive mode on API 19 and above, hiding the status and navigation bars.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Binds the views, starts the countdown and deals round 1; later parts of the game depend on
     * the fields bound here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // On API 26 the orientation is left unspecified; every other version asks for sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        }
            setContentView(R.layout.sqr_root_4);

        hideSystemUi();

        // Loaded once and applied to each text view below and in the panels.
        font = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

            lifeA1 = findViewById(R.id.life_1);
            lifeA2 = findViewById(R.id.life_2);
            lifeA3 = findViewById(R.id.life_3);
            lifeA4 = findViewById(R.id.life_4);
            lifeA5 = findViewById(R.id.life_5);
            lifeB1 = findViewById(R.id.life1);
            lifeB2 = findViewById(R.id.life2);
            lifeB3 = findViewById(R.id.life3);
            lifeB4 = findViewById(R.id.life4);
            lifeB5 = findViewById(R.id.life5);
            lifeC1 = findViewById(R.id.life01);
            lifeC2 = findViewById(R.id.life02);
            lifeC3 = findViewById(R.id.life03);
            lifeC4 = findViewById(R.id.life04);
            lifeC5 = findViewById(R.id.life05);

            progressBar = findViewById(R.id.progressbar);

            // The countdown starts before the rest of the views are bound; onTick only touches
            // progressBar, which is bound just above.
            startTimer();

            // Toggles between pausing and resuming based on gamePaused, swapping the button image
            // between pause and play.
            pausebtn = findViewById(R.id.pause);
            pausebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    playSound(S_click);
                    // gamePaused is 1 while the pause panel's timer is stopped. Resuming restarts
                    // the countdown from the saved time, re-enables the answers if this round is
                    // not answered yet, and runs a round advance that came due while paused.
                    if(gamePaused == 1){
                        pausebtn.setBackgroundResource(R.drawable.level_pause_btn);
                        startTimer();
                        pausedLayout.setVisibility(View.GONE);
                        // Enables the answers only if the current round is still open, e.g. in
                        // round 3 with two answered rounds 2 < 3 reopens them, while 3 answered
                        // keeps them off until the pending advance.
                        if (correctCount + missedCount < currentRound) {
                            result1.setEnabled(true);
                            result2.setEnabled(true);
                            result3.setEnabled(true);
                            result4.setEnabled(true);
                        }
                        gamePaused = 0;
                        // The 2 s delay ended during the pause, so the round advance it skipped
                        // runs now.
                        if (nextRoundPending) {
                            nextRoundPending = false;
                            currentRound++;
                            roundJudgement();
                        }

                    }
                    else{
                        // Same pause steps as onBackPressed: stop the countdown, show the panel,
                        // then mark the game paused.
                        pausebtn.setBackgroundResource(R.drawable.level_play_btn);
                        countDownTimer.cancel();
                        PauseGameMenu();
                        gamePaused = 1;
                    }
                }
            });

        usedTime =findViewById(R.id.usedTime);
        usedTime.setTypeface(font);
        usedTime_completed = findViewById(R.id.GameCompleted_usedTime);
        usedTime_completed.setTypeface(font);

        flowerImage = findViewById(R.id.flowerRotating);
        rotation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.flower_rotating_animation);
        anim_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        anim_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        firstSquareText = findViewById(R.id.GameOperation_1);
        firstSquareText.setTypeface(font);
        secondSquareText = findViewById(R.id.GameOperation_2);
        secondSquareText.setTypeface(font);
        answerText = findViewById(R.id.GameOperation_3);
        answerText.setTypeface(font);
        sqrtSignText = findViewById(R.id.sqrRoot_Sign);
        sqrtSignText.setTypeface(font);
        sqrtTopSignText = findViewById(R.id.sqrRoot_Sign_Top);
        sqrtTopSignText.setTypeface(font);
        equalSignText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSignText.setTypeface(font);
        plusSignText = findViewById(R.id.GameOperation_symbole_Additional);
        plusSignText.setTypeface(font);

        sqrtSignText1 = findViewById(R.id.sqrRoot_Sign_1);
        sqrtSignText1.setTypeface(font);
        sqrtTopSignText1 = findViewById(R.id.sqrRoot_Sign_Top_1);
        sqrtTopSignText1.setTypeface(font);

        levelCount = findViewById(R.id.levelCount);
        levelCount.setTypeface(font);
        levelCount_total = findViewById(R.id.levelCountTotal);
        levelCount_total.setTypeface(font);

        result1 = findViewById(R.id.answer1);
        result1.setTypeface(font);
        result1.setShadowLayer(6,0, 2, Color.BLACK);
        result2 = findViewById(R.id.answer2);
        result2.setTypeface(font);
        result2.setShadowLayer(6,0, 2, Color.BLACK);
        result3 = findViewById(R.id.answer3);
        result3.setTypeface(font);
        result3.setShadowLayer(6,0, 2, Color.BLACK);
        result4 = findViewById(R.id.answer4);
        result4.setTypeface(font);
        result4.setShadowLayer(6,0, 2, Color.BLACK);

        // Round 1 is dealt last, after every view generateQuestion and roundJudgement touch has been
        // bound.
        currentRound =1;
        roundJudgement();
    }

    /**
     * Plays one named sound, stopping any clip still playing.
     */
    protected final void playSound(String soundName) {
        // The previous player is reset and released before a new one is made, so only one player
        // exists at a time.
        if(mediaPlayer != null){mediaPlayer.reset();mediaPlayer.release();}

        if (soundName.equals(S_click)){
            mediaPlayer = MediaPlayer.create(this,R.raw.click);
        }
        else if (soundName.equals(S_fail)){
            mediaPlayer = MediaPlayer.create(this,R.raw.fail_buzzer);
        }

        else if (soundName.equals(S_correct)){
            mediaPlayer = MediaPlayer.create(this,R.raw.yousogood);
        }

        else if (soundName.equals(S_youwin)){
            mediaPlayer = MediaPlayer.create(this,R.raw.win_sound);
        }

        else if (soundName.equals(S_1Star)){
            mediaPlayer = MediaPlayer.create(this,R.raw.kid_cheerring);
        }

        else if (soundName.equals(S_timeout)) {
            mediaPlayer = MediaPlayer.create(this,R.raw.time_up);

        }

        else if (soundName.equals(S_lose)){
            mediaPlayer = MediaPlayer.create(this,R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot create the player, hence the check before
        // start.
        if(mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Back acts as the pause button's pause branch instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        // The time-out, lose and win screens disable the pause button, which could not resume,
        // so Back does nothing there.
        if (!pausebtn.isEnabled()) {
            return;
        }
        // Same steps as pausing with the button; gamePaused set to 1 lets the pause button resume
        // afterwards.
        pausebtn.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        PauseGameMenu();
        gamePaused = 1;
    }

    /**
     * Stops both timers and frees the player so no tick, delayed round advance or sound runs after
     * the activity is gone.
     */
    @Override
    public void onDestroy(){
        countDownTimer.cancel();
        // Timer.cancel drops every scheduled task, so a pending exit animation or round advance
        // never reaches the UI thread.
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Immersive mode is applied again because the system bars can return while the activity is in
     * the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * When the window regains focus, full-screen and translucent navigation flags are added and
     * the navigation bar is hidden again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                this.getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)); // hide nav bar
            }
        }
    }
}
