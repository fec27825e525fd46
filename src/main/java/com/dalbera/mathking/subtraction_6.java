/*
 * Runs one five-round subtraction level: each question reads max - (mid - min), and the player
 * picks one of four answer buttons before an 80-second countdown runs out. onCreate binds the
 * views, starts the countdown and calls advanceRound. advanceRound shows the info popup on round
 * 1, draws each question through generateQuestion, and hands off to showResultScreen once
 * currentRound reaches 6. Each answer click records the round in the roundResult fields and
 * counters, redraws the life icons, and schedules the next advanceRound on answerDelayTimer two
 * seconds later. The pause button and the back key cancel the countdown and open the pause menu;
 * resuming builds a new CountDownTimer from timeLeftMillis. The end panels disable the pause
 * button, which advanceRound and onBackPressed read as the level being over, and a completed level
 * saves its score to SharedPreferences.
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
 * A level ends in one of three panels: completed with three or more correct answers, failed with
 * two or fewer, or timed out when the countdown finishes before the fifth answer's round change.
 */
public class subtraction_6 extends AppCompatActivity {

    /**
     * Static generators shared by every instance of this activity, one for each of the three
     * operand draws in generateQuestion.
     */
    private static Random randomFirst = new Random();
    private static Random randomSecond = new Random();
    private static Random randomThird = new Random();
    /**
     * operationText1 to 3 show maxOperand, midOperand and minOperand in that order, and
     * operationText4 is the result slot. advanceRound puts the question-mark string in it, and a
     * correct answer replaces it with the value.
     */
    TextView operationText1;
    TextView operationText2;
    TextView operationText3;
    TextView operationText4;
    TextView leftVongText;
    TextView rightVongText;
    TextView additionalSymbol1;
    TextView additionalSymbol2;
    TextView equalSymbol;
    TextView levelCountText;
    TextView levelCountTotalText;
    TextView gameInfoText;
    TextView timeOutTitle;
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;
    TextView remainingTimeText;
    TextView completedUsedTimeText;
    TextView remainingTimeTitle;
    TextView usedTimeText;
    /**
     * generateQuestion sets the labels from its shuffled options. The wrong-answer path parses
     * these labels back to ints to find and mark the correct button, so a label must always hold a
     * plain integer.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    LinearLayout infoPopup;
    LinearLayout timeOutPanel;
    LinearLayout failedPanel;
    LinearLayout completedPanel;
    LinearLayout pausePanel;
    ImageButton okButton;
    ImageButton pauseButton;
    ImageButton replayButton;
    ImageButton categoryButton;
    ImageButton failedReplayButton;
    ImageButton failedCategoryButton;
    ImageButton completedReplayButton;
    ImageButton completedCategoryButton;
    ImageButton nextLevelButton;
    ImageButton exitButton;
    ImageButton pauseReplayButton;
    ImageButton pauseCategoryButton;
    ProgressBar timerProgressBar;
    /**
     * Three rows of five icons. Icon N in every row mirrors roundResultN, and updateLives always
     * sets the same drawable in all three rows, so the rows never disagree.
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
    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;
    ImageView flowerImage;
    Typeface typeface;
    SharedPreferences preferences;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    Animation flowerAnimation;
    /**
     * Value of maxOperand - (midOperand - minOperand) for the question on screen. Every click
     * listener compares its button's slot with it.
     */
    int correctAnswer;
    /**
     * Wrong choices placed near correctAnswer. For each case generateQuestion picks them so all
     * four values on the buttons differ.
     */
    int alternativeAnswer1;
    int alternativeAnswer2;
    int alternativeAnswer3;
    /**
     * After generateQuestion, always strictly ordered maxOperand > midOperand > minOperand,
     * whether drawn or taken from a preset.
     */
    int maxOperand = 0;//最大
    int midOperand = 0;//中间
    int minOperand = 0;//最小
    /**
     * Running totals for the level. Their sum tells the pause button's resume path whether the
     * round on screen is still unanswered. correctCount alone picks the result panel, the star
     * count and the saved score.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    int totalRounds = 5;
    /**
     * 1 to 5 while a question is on screen. The delayed task after each answer increments it, and
     * the value 6 makes advanceRound open the results. The click listeners read it to choose which
     * roundResult field to set.
     */
    int currentRound;
    /**
     * Replaced by each startTimer call. The old one is not stopped by that call, so callers cancel
     * it first or two countdowns would tick and both would write timeLeftMillis.
     */
    private CountDownTimer countDownTimer;
    /**
     * Level budget in milliseconds. onTick overwrites it on every tick, so a new CountDownTimer
     * after a pause continues from the same point. updateUsedTime, the pause menu and the saved
     * score read it.
     */
    private long timeLeftMillis = 80000;
    /**
     * 1 while the pause menu is open, 0 otherwise. The pause button toggles on it, and
     * advanceRound defers a round while it is 1.
     */
    private int pausedState = 0;
    /**
     * Set when a round's answer delay ends while paused, so that resuming runs advanceRound.
     */
    private boolean roundPending = false;
    /**
     * The whole second the time-up warning last played for, or -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs every answer delay on one thread, cancelled in onDestroy.
     */
    private final Timer answerDelayTimer = new Timer();
    /**
     * mm:ss text of the time spent. updateUsedTime builds it, and showCompletedScreen stores it in
     * preferences, so it has to be built before that save.
     */
    String usedTimeString;
    /**
     * Per-round state read by updateLives: 0 not yet answered, 1 answered correctly, 2 answered
     * incorrectly. Each field is written once, by the listener of the round with the same number.
     */
    int roundResult1 = 0;
    int roundResult2 = 0;
    int roundResult3 = 0;
    int roundResult4 = 0;
    int roundResult5 = 0;


    /**
     * Holds the most recent player so that playSound can release it before creating the next one
     * and onDestroy can release it at the end.
     */
    MediaPlayer mediaPlayer=null;
    /**
     * Keys for playSound, which matches its argument with equals against these fields. Callers
     * pass the fields themselves, so the texts only need to stay distinct.
     */
    String soundClick="click!";
    String soundFail="failed!";
    String soundCorrect="correct!";
    String soundWin="win";
    String soundWin1Star="win 1 star";
    String soundTimeUp="time up!";
    String soundGameOver="Game Over!";

    //调用声音
    protected  final void playSound(String soundTitle){
        // The previous player is reset and released first. Only one sound plays at a time, and
        // each player's native resources are freed before a new one is created.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        // Each key selects one raw resource. A fresh player is created for every call, so repeated
        // sounds restart from the beginning.
        if(soundTitle.equals(soundClick)){
            mediaPlayer=MediaPlayer.create(this,R.raw.click);
        }
        else if(soundTitle.equals(soundFail)){
            mediaPlayer=MediaPlayer.create(this,R.raw.fail_buzzer);
        }
        else if(soundTitle.equals(soundCorrect)){
            mediaPlayer=MediaPlayer.create(this,R.raw.yousogood);
        }
        else if(soundTitle.equals(soundWin)){
            mediaPlayer=MediaPlayer.create(this,R.raw.win_sound);
        }
        else if(soundTitle.equals(soundWin1Star)){
            mediaPlayer=MediaPlayer.create(this,R.raw.kid_cheerring);
        }
        else if(soundTitle.equals(soundTimeUp)){
            mediaPlayer=MediaPlayer.create(this,R.raw.time_up);
        }
        else if(soundTitle.equals(soundGameOver)){
            mediaPlayer=MediaPlayer.create(this,R.raw.gameover);
        }

        // MediaPlayer.create returns null when it cannot prepare the resource, so start runs only
        // on a player that was actually built.
        if(mediaPlayer!=null){
            mediaPlayer.start();
        }

    }//结束播放声音


    /**
     * Draws one question, fills the operand texts and the four answer buttons, slides the equation
     * in, and installs fresh click listeners. The listeners close over this call's options and
     * order arrays. Since setOnClickListener keeps only the latest listener, each new question
     * replaces the previous round's handlers.
     */
    private void generateQuestion() {

        // Each draw is an integer from 1 to 18 inclusive, independent of the other two.
        int firstNum = randomFirst.nextInt(18) + 1;
        int secondNum = randomSecond.nextInt(18) + 1;
        int thirdNum = randomThird.nextInt(18) + 1;

        // The six branches cover every strict ordering of the three draws and sort them into max >
        // mid > min. For example, draws 9, 15, 4 match the third branch and give max 15, mid 9,
        // min 4.
        if (firstNum > secondNum && secondNum > thirdNum) {
            maxOperand = firstNum;
            midOperand = secondNum;
            minOperand = thirdNum;
        } else if (firstNum > thirdNum && thirdNum > secondNum) {
            maxOperand = firstNum;
            midOperand = thirdNum;
            minOperand = secondNum;
        } else if (secondNum > firstNum && firstNum > thirdNum) {
            maxOperand = secondNum;
            midOperand = firstNum;
            minOperand = thirdNum;
        } else if (secondNum > thirdNum && thirdNum > firstNum) {
            maxOperand = secondNum;
            midOperand = thirdNum;
            minOperand = firstNum;
        } else if (thirdNum > firstNum && firstNum > secondNum) {
            maxOperand = thirdNum;
            midOperand = firstNum;
            minOperand = secondNum;
        } else if (thirdNum > secondNum & secondNum > firstNum) {
            maxOperand = thirdNum;
            midOperand = secondNum;
            minOperand = firstNum;
        } else {
            // Reached only when at least two draws are equal, because no strict ordering then
            // holds. A fixed triple is used instead of redrawing.
            Random randomPreset = new Random();
            // nextInt(2) + 1 yields 1 or 2, selecting either 6, 4, 2 or 10, 5, 1.
            int presetNumber = 1 + randomPreset.nextInt(2);

            switch (presetNumber) {
                case 1:
                    maxOperand = 6;
                    midOperand = 4;
                    minOperand = 2;
                    break;
                case 2:
                    maxOperand = 10;
                    midOperand = 5;
                    minOperand = 1;
                    break;
                case 3:
                    maxOperand = 16;
                    midOperand = 12;
                    minOperand = 8;
                    break;
                case 4:
                    maxOperand = 9;
                    midOperand = 3;
                    minOperand = 1;
                    break;
                case 5:
                    maxOperand = 17;
                    midOperand = 11;
                    minOperand = 0;
                    break;
                default:
                    break;
            }
        }

        // Worked example: 15, 9, 4 gives 15 - (9 - 4) = 10. The presets give 6 - (4 - 2) = 4 and
        // 10 - (5 - 1) = 6.
        correctAnswer = maxOperand - (midOperand - minOperand);

        // The result slot keeps whatever advanceRound last wrote, normally the question mark,
        // until a correct answer fills it.
        operationText1.setText(String.valueOf(maxOperand));
        operationText2.setText(String.valueOf(midOperand));
        operationText3.setText(String.valueOf(minOperand));

        {
//		    三个干扰答案，取正确答案附近的值
            if (correctAnswer == 0) {//正确答案为0时，不用-1
                alternativeAnswer1 = 1;
                alternativeAnswer2 = 2;
                alternativeAnswer3 = 3;
            }else if (correctAnswer == 1) {//正确答案为1时，不用0
                alternativeAnswer1 = 2;
                alternativeAnswer2 = 3;
                alternativeAnswer3 = 4;
            }
            else {
                // The general case takes one above, two above and one below. Answer 10 gives 11,
                // 12 and 9. None of these can equal the answer, and the wrong-answer path relies
                // on that when it parses the labels.
                alternativeAnswer1 = correctAnswer + 1;
                alternativeAnswer2 = correctAnswer + 2;
                alternativeAnswer3 = correctAnswer - 1;
            }

        }

        // Shows the 1-based round number of this question.
        levelCountText.setText(String.valueOf(currentRound));


        // options keeps the correct answer at index 0. order becomes a random arrangement of the
        // indexes 0 to 3, and button N shows options[order.get(N - 1)].
        final int[] options = {correctAnswer, alternativeAnswer1, alternativeAnswer2, alternativeAnswer3};
        final ArrayList<Integer> order = new ArrayList<>(); //这是用来匹配上面的答案的
        Random rand = new Random();
        boolean hasCorrect = false; //确保其中一个

        // Loops until four distinct indexes are collected, skipping repeats. Draws 2, 2, 0, 3, 0,
        // 1 give order [2, 0, 3, 1], so button 1 shows the two-above value, button 2 the answer,
        // button 3 the one-below value and button 4 the one-above value.
        while (order.size() <= 3) {
            int next = rand.nextInt(4); //在四个里面随机生成一个数字
            if (order.contains(next)) //如果已经随机生成了，那就跳过
                continue;
            //正确答案只加入一次
            if (options[next] == correctAnswer) {
                // hasCorrect refuses a second index that holds the correct value. With distinct
                // options only index 0 can match.
                if (hasCorrect)
                    continue;
                else
                    hasCorrect = true;
            }

            order.add(next);
        }
        // If no index holding the correct value was added, one random slot is overwritten with
        // index 0, which holds it.
        if (!hasCorrect)//如果没有加入正确答案，则随机替换一个位置为正确答案
            order.set(rand.nextInt(order.size()), 0);


        // Each button shows the option its slot in order points to, so the listeners below can
        // recompute their value from the same arrays.
        answerButton1.setText(String.valueOf(options[order.get(0)]));
        answerButton2.setText(String.valueOf(options[order.get(1)]));
        answerButton3.setText(String.valueOf(options[order.get(2)]));
        answerButton4.setText(String.valueOf(options[order.get(3)]));

        // Every view of the equation starts the same slideDownAnimation instance. The slide-up
        // task after an answer reverses this on the same views.
        operationText1.startAnimation(slideDownAnimation);
        operationText2.startAnimation(slideDownAnimation);
        operationText3.startAnimation(slideDownAnimation);
        operationText4.startAnimation(slideDownAnimation);
        leftVongText.startAnimation(slideDownAnimation);
        rightVongText.startAnimation(slideDownAnimation);
        additionalSymbol1.startAnimation(slideDownAnimation);
        additionalSymbol2.startAnimation(slideDownAnimation);
        equalSymbol.startAnimation(slideDownAnimation);


        // Each listener compares its own slot with correctAnswer, records the round, locks all
        // four buttons and schedules the next round. The four listeners differ only in the slot
        // index and the button they mark.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A right answer writes the value into the result slot and swaps this button to
                // the correct-answer drawable.
                if (correctAnswer == options[order.get(0)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    // currentRound picks which of the five roundResult fields is set to 1. The
                    // checks are separate ifs, but only one can match.
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else  {
                    // A wrong answer marks this button incorrect, then parses the other three
                    // labels to find and mark the right one. Exactly one of them matches because
                    // the four values are distinct.
                    playSound(soundFail);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    // Records 2 for this round, which updateLives draws as the incorrect icon.
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }
                // All four buttons are disabled so a second tap cannot count another answer during
                // the two-second delay. They stay disabled until advanceRound or a resume reopens
                // them.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Redraws the life icons at once with this round's result.
                updateLives();

                // java.util.Timer runs its tasks on its own thread, so the round change is posted
                // to the UI thread. currentRound is incremented here, not in advanceRound. If the
                // delay ends while paused, the round is already counted when the resume path later
                // calls advanceRound.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound(); //答案选择之后，进入下一个问题
                            }
                        });
                    }
                }, 2000);


                // Scheduled 300 ms before the round change on the same single-threaded timer, so
                // the equation slides out before the next question slides in.
                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's listener, using slot 1 of order and marking
        // answerButton2.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[order.get(1)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else  {
                    playSound(soundFail);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound(); //答案选择之后，进入下一个问题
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
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's listener, using slot 2 of order and marking
        // answerButton3.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctAnswer == options[order.get(2)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else  {
                    playSound(soundFail);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString()))
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound(); //答案选择之后，进入下一个问题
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
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's listener, using slot 3 of order and marking
        // answerButton4.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctAnswer == options[order.get(3)]) {
                    playSound(soundCorrect);
                    operationText4.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentRound == 1) {
                        roundResult1 = 1;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 1;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 1;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 1;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 1;
                    }
                } else  {
                    playSound(soundFail);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // The other buttons are checked in the order 1, 3, 2 here. The order does not
                    // matter because only one label can equal correctAnswer.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString()))
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString()))
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString()))
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCount++;
                    if (currentRound == 1) {
                        roundResult1 = 2;
                    }
                    if (currentRound == 2) {
                        roundResult2 = 2;
                    }
                    if (currentRound == 3) {
                        roundResult3 = 2;
                    }
                    if (currentRound == 4) {
                        roundResult4 = 2;
                    }
                    if (currentRound == 5) {
                        roundResult5 = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLives();

                answerDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                advanceRound(); //答案选择之后，进入下一个问题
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
                                operationText1.startAnimation(slideUpAnimation);
                                operationText2.startAnimation(slideUpAnimation);
                                operationText3.startAnimation(slideUpAnimation);
                                operationText4.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbol1.startAnimation(slideUpAnimation);
                                additionalSymbol2.startAnimation(slideUpAnimation);
                                equalSymbol.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

    }

    /**
     * Moves play to the question for currentRound, or to the result screen at 6. Callers are
     * onCreate for round 1, the delayed task after each answer, and the resume path when a round
     * came due while paused.
     */
    private void advanceRound() {
        // Nothing moves on once the level has ended (the pause button is disabled), and while
        // paused the round waits for the pause button to resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        if (pausedState == 1) {
            roundPending = true;
            return;
        }
        // Round 1 holds the clock first: the countdown is cancelled and the info popup is shown.
        // OK hides the popup, and startTimer resumes from timeLeftMillis, so reading time is not
        // counted. OK cancels any countdown a pause and resume started meanwhile, and only then
        // enables the answers.
        if (currentRound == 1) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // onCreate runs startTimer before its call here, so countDownTimer already exists when
            // round 1 cancels it.
            countDownTimer.cancel();
            {
                infoPopup.setVisibility(View.VISIBLE);

                // The listener is bound only when round 1 runs, because okButton is found in
                // onCreate but receives no listener there.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoPopup.setVisibility(View.GONE);
                        countDownTimer.cancel();
                        startTimer();
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                });

            }

        }
        // Runs in the same call as the block above, so round 1's question is drawn while the
        // popup is showing. Its buttons stay disabled until OK.
        if (currentRound == 1) {

            // Rounds 1 to 5 each reset the result slot to the question mark and the four button
            // drawables before drawing, because the last answer left them showing correct or
            // incorrect.
            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));

            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        // Rounds 2 to 5 reopen the answers at once. Only round 1 waits for the popup's OK button.
        if (currentRound == 2) {

            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (currentRound == 3) {

            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (currentRound == 4) {

            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        if (currentRound == 5) {

            operationText4.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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
        // Round 6 exists only after the fifth answer's delayed increment. showResultScreen then
        // picks the panel from correctCount.
        if (currentRound == 6) {
            showResultScreen();
        }
    }



    /**
     * Locks the answers, shows the pause panel with the time left, and binds the panel's three
     * buttons. Both callers cancel the countdown before this and set pausedState to 1 after, so
     * timeLeftMillis holds the last tick's value.
     */
    private void showPauseMenu() {
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        {
            // The panel views are looked up each time the menu opens. The resume path hides
            // pausePanel, which is safe because resuming requires pausedState 1, set only after
            // this method has run.
            pausePanel = findViewById(R.id.gamePaused);
            pausePanel.setVisibility(View.VISIBLE);

//        暂停界面,剩余时间
            remainingTimeText = findViewById(R.id.remainingTime);
            remainingTimeText.setTypeface(typeface);
            remainingTimeTitle = findViewById(R.id.remainingTime_Title);
            remainingTimeTitle.setTypeface(typeface);
            {
                // Whole seconds split into minutes and seconds. 65,432 ms left gives 65 s, shown
                // as 01:05.
                int minutes = (int) (timeLeftMillis / 1000) / 60;
                int seconds = (int) (timeLeftMillis / 1000) % 60;
                String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                remainingTimeText.setText(timeLeftFormatted);
            }


            exitButton = findViewById(R.id.exitBtn);

            // Exit hides the panel but leaves pausedState at 1 and the countdown stopped. The
            // pause button, now showing the play drawable, is what resumes.
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    pausePanel.setVisibility(View.GONE);
                    Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
                }
            });

            pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);

            // The countdown is cancelled before finish so that no tick or onFinish runs against
            // this activity's views after it closes. The level activity then opens.
            pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    countDownTimer.cancel();
                    finish();

                    Intent categoryIntent = new Intent(getBaseContext(), level.class);
                    startActivity(categoryIntent);

                }
            });

            pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);

            // Replays by finishing and starting the activity with its own intent. The new instance
            // begins at round 1 with the full 80-second budget.
            pauseReplayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    countDownTimer.cancel();
                    finish();
                    Intent intent_restart = getIntent();
                    startActivity(intent_restart);
                }
            });
            // Redraws the life icons so the rows match the recorded results while paused.
            updateLives();


        }

    }

    /**
     * Ends the level as failed. Disabling the pause button marks the level over for advanceRound,
     * onBackPressed and further pause taps.
     */
    private void showFailedScreen() {
        playSound(soundGameOver);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling here stops onFinish from later opening the time-out panel over this one.
        countDownTimer.cancel();


        failedPanel = findViewById(R.id.gameLevelFailed);

        failedPanel.setVisibility(View.VISIBLE);


//        失败屏幕正确值,在这里进行操作

        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(typeface);

        // Both scores come from the running totals. Reached through showResultScreen after five
        // answers, the two add up to 5.
        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(typeface);
        failedCorrectScore.setText(String.valueOf(correctCount));

        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(typeface);

        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(typeface);
        failedIncorrectScore.setText(String.valueOf(incorrectCount));

        // Fills usedTimeString and both used-time views from the time left at this moment.
        updateUsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        // Category and replay act like the pause menu's buttons, without a countdown cancel,
        // because this method has already cancelled it.
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent categoryIntent = new Intent(getBaseContext(), level.class);
                startActivity(categoryIntent);
            }
        });
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);

        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                finish();
                Intent intent_restart = getIntent();
                startActivity(intent_restart);
            }
        });

    }

    /**
     * Ends the level as passed. It disables the pause button and answers, shows the completed
     * panel with stars, counts and used time, binds its three buttons, and saves the result.
     */
    private void showCompletedScreen() {
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        {
            // The flower animation starts before the countdown is cancelled and before the panel
            // becomes visible.
            flowerImage.startAnimation(flowerAnimation);
            countDownTimer.cancel();


            completedPanel = findViewById(R.id.gameCompleted);

            completedPanel.setVisibility(View.VISIBLE);

            starImage1 = findViewById(R.id.GameCompleted_starResult1);
            starImage2 = findViewById(R.id.GameCompleted_starResult2);
            starImage3 = findViewById(R.id.GameCompleted_starResult3);

            // Stars follow correctCount: 3 lights only the middle star with its own sound, 4
            // lights left and middle, and 5 lights all three. Any other count leaves every star
            // blank and plays no win sound.
            if (correctCount == 3) {
                playSound(soundWin1Star);
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
            } else if (correctCount == 4) {
                playSound(soundWin);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);

            } else if (correctCount == 5) {
                playSound(soundWin);
                starImage1.setBackgroundResource(R.drawable.star_completed_left);
                starImage2.setBackgroundResource(R.drawable.star_completed_middle);
                starImage3.setBackgroundResource(R.drawable.star_completed_right);
            } else {
                starImage1.setBackgroundResource(R.drawable.star_blank_left);
                starImage2.setBackgroundResource(R.drawable.star_blank_middle);
                starImage3.setBackgroundResource(R.drawable.star_blank_right);
            }

//        完成屏幕正确值,在这里进行操作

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

            // Must run before the preference writes below, which store usedTimeString.
            updateUsedTime();

            completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
            completedCategoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    finish();
                    Intent categoryIntent = new Intent(getBaseContext(), level.class);
                    startActivity(categoryIntent);
                }
            });
            completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);

            completedReplayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    finish();
                    Intent intent_restart = getIntent();
                    startActivity(intent_restart);
                }
            });

            nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);

            // Opens the subtraction level selection, while the category buttons elsewhere open the
            // level activity.
            nextLevelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(soundClick);
                    finish();
                    Intent intent_next = new Intent(getBaseContext(),level_selection_subtraction.class);
                    startActivity(intent_next);
                }
            });
        }

        // Remaining milliseconds plus correct answers, so the time left outweighs the count. For
        // example, 42,310 ms left with 4 correct gives 42,314.
        int totalScore = (int) timeLeftMillis + correctCount;
        // Stored in the private USER_PREF file. Each put goes through its own editor and apply,
        // which commits in the background.
        preferences = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        preferences.edit().putInt("Sub_Level6", correctCount).apply();
        preferences.edit().putInt("Sub_Level6_Total", totalScore).apply();
        preferences.edit().putString("Sub_Level6_UsedTime", usedTimeString).apply();
    }

    /**
     * Chooses the ending by correctCount. The two conditions cover every value, so exactly one
     * panel opens.
     */
    private void showResultScreen() {

        // Three or more of the five answers complete the level. The answer drawables are reset
        // first so the last answer's marking does not stay under the panel.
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
        // Two or fewer fail the level, with the same button reset before the failed panel.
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

    //timeout,whenever time run out, will show up the panel.
    private void startTimer() {
        // Builds a new countdown from timeLeftMillis that ticks every 10 ms. Each call creates an
        // independent timer, so the previous one must already be cancelled, as the pause path and
        // the OK button do.
        countDownTimer = new CountDownTimer(timeLeftMillis, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving each tick lets a later startTimer continue from here after a pause or the
                // info popup.
                timeLeftMillis = millisUntilFinished;
                int seconds = (int) (millisUntilFinished / 1000);

                // seconds / 60 == 0 limits this to the last minute. The sound plays on the first
                // tick with 18, 14, 10, 6 or 2 whole seconds left.
                if (((seconds / 60 == 0 && seconds % 60 == 18) || (seconds / 60 == 0 && seconds % 60 == 14) || (seconds / 60 == 0 && seconds % 60 == 10) || (seconds / 60 == 0 && seconds % 60 == 6) || (seconds / 60 == 0 && seconds % 60 == 2)) && seconds != lastWarningSecond) {
                    // Ticks arrive about every 10 ms, roughly a hundred times per whole second, so
                    // recording the second keeps each warning to one play.
                    lastWarningSecond = seconds;
                    playSound(soundTimeUp);
                }
                // Progress is millis / 800: 80,000 ms gives 100, 40,000 gives 50, and 799 ms or
                // less gives 0.
                timerProgressBar.setProgress((int) (millisUntilFinished / 800));
            }

            // Runs when the countdown reaches zero without being cancelled, so the level times out
            // whatever the answers so far. Disabling the pause button makes any round change
            // already queued on answerDelayTimer return early in advanceRound.
            @Override
            public void onFinish() {
                playSound(soundGameOver);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                    // The time-out panel is looked up only here, on the first and only finish of
                    // an uncancelled countdown.
                    timeOutPanel = findViewById(R.id.gameTimeOut);
                    timeOutPanel.setVisibility(View.VISIBLE);

                    timeOutTitle = findViewById(R.id.timeOut_Title);
                    timeOutTitle.setTypeface(typeface);
                {
                    categoryButton = findViewById(R.id.backTo_Category_Btn);
                    categoryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSound(soundClick);
                            finish();
                            Intent categoryIntent = new Intent(getBaseContext(), level.class);
                            startActivity(categoryIntent);
                        }
                    });

                    replayButton = findViewById(R.id.backTo_Replay_Btn);
                    replayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playSound(soundClick);
                            finish();
                            Intent intent_restart = getIntent();
                            startActivity(intent_restart);
                        }
                    });

                    // Redraws the life icons so the panel shows how the answered rounds went.
                    updateLives();
                    pauseButton.setEnabled(false);
                    // The last onTick can leave a small positive value on the bar, so it is set to
                    // 0 explicitly.
                    timerProgressBar.setProgress(0);     // 将进度条设置为0

                }
            }
        }.start();
    }


    /**
     * 80000 matches the starting value of timeLeftMillis, so the two must change together. For
     * example, 23,500 ms left gives 56,500 ms used, or 56 s, shown as 00:56.
     */
    private void updateUsedTime() {
        long usedMillis = 80000 - timeLeftMillis;
        int minutes = (int) (usedMillis / 1000) / 60;
        int seconds = (int) (usedMillis / 1000) % 60;
        // The same text goes to both views because the failed panel and the completed panel each
        // show one.
        usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTimeString);
        completedUsedTimeText.setText(usedTimeString);
    }

    /**
     * Maps each roundResult to a drawable and applies it to icon N in all three rows: 1 gives the
     * correct icon, 2 the incorrect icon, and anything else the plain life icon. Every call
     * redraws all five positions, so earlier results keep their icons.
     */
    private void updateLives() {
        if (roundResult1 == 1) {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Icon1.setBackgroundResource(R.drawable.life);
            lifeRow2Icon1.setBackgroundResource(R.drawable.life);
            lifeRow3Icon1.setBackgroundResource(R.drawable.life);
        }
        if (roundResult2 == 1) {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Icon2.setBackgroundResource(R.drawable.life);
            lifeRow2Icon2.setBackgroundResource(R.drawable.life);
            lifeRow3Icon2.setBackgroundResource(R.drawable.life);
        }
        if (roundResult3 == 1) {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Icon3.setBackgroundResource(R.drawable.life);
            lifeRow2Icon3.setBackgroundResource(R.drawable.life);
            lifeRow3Icon3.setBackgroundResource(R.drawable.life);
        }

        if (roundResult4 == 1) {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Icon4.setBackgroundResource(R.drawable.life);
            lifeRow2Icon4.setBackgroundResource(R.drawable.life);
            lifeRow3Icon4.setBackgroundResource(R.drawable.life);
        }
        if (roundResult5 == 1) {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life_correct);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life_correct);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeRow1Icon5.setBackgroundResource(R.drawable.life);
            lifeRow2Icon5.setBackgroundResource(R.drawable.life);
            lifeRow3Icon5.setBackgroundResource(R.drawable.life);
        }

    }

    @Override
    public void onBackPressed() {
        // The ended screens disable the pause button, and nothing there can resume.
        if (!pauseButton.isEnabled()) {
            return;
        }
        // super is not called, so back never closes the activity here. It pauses like the pause
        // button's pause branch, without the click sound.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();
        showPauseMenu();
        // Pressing back while already paused cancels the stopped countdown again and reopens the
        // menu, and pausedState stays 1.
        pausedState = 1;
    }


    /**
     * Binds views, starts the countdown and enters round 1. startTimer must run before
     * advanceRound, which cancels countDownTimer in round 1. pauseButton must be bound before
     * advanceRound too, since its first check reads the button's enabled state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        设置屏幕方向
        setRequestedOrientation((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.subtraction_6);

        hideSystemUi();


        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

//        生命数量
        {
            lifeRow1Icon1 = findViewById(R.id.life_1);
            lifeRow1Icon2 = findViewById(R.id.life_2);
            lifeRow1Icon3 = findViewById(R.id.life_3);
            lifeRow1Icon4 = findViewById(R.id.life_4);
            lifeRow1Icon5 = findViewById(R.id.life_5);
            lifeRow2Icon1 = findViewById(R.id.life1);
            lifeRow2Icon2 = findViewById(R.id.life2);
            lifeRow2Icon3 = findViewById(R.id.life3);
            lifeRow2Icon4 = findViewById(R.id.life4);
            lifeRow2Icon5 = findViewById(R.id.life5);
            lifeRow3Icon1 = findViewById(R.id.life01);
            lifeRow3Icon2 = findViewById(R.id.life02);
            lifeRow3Icon3 = findViewById(R.id.life03);
            lifeRow3Icon4 = findViewById(R.id.life04);
            lifeRow3Icon5 = findViewById(R.id.life05);
        }
        timerProgressBar = findViewById(R.id.progressbar);
        // Starts counting from 80 s. advanceRound cancels it for round 1, and the clock restarts
        // when OK is tapped.
        startTimer();//start the countdowntime

        pauseButton = findViewById(R.id.pause);


        // Toggles on pausedState. Resume builds a new countdown from timeLeftMillis and hides the
        // menu; pause cancels it and opens the menu. The button shows the play drawable while
        // paused and the pause drawable while running.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(soundClick);
                if (pausedState == 1) {
                    {
                        pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                        // The countdown was cancelled on pause, so this new one is the only one
                        // running.
                        startTimer();

                        pausePanel.setVisibility(View.GONE);

                        // Cleared before any advanceRound call below, which would otherwise mark
                        // the round pending again and return.
                        pausedState = 0;
                        // A round that came due while paused starts now. Otherwise the answers
                        // open only while this round is unanswered, that is while fewer than
                        // currentRound answers are counted.
                        if (roundPending) {
                            roundPending = false;
                            advanceRound();
                        } else if (correctCount + incorrectCount < currentRound) {
                            answerButton1.setEnabled(true);
                            answerButton2.setEnabled(true);
                            answerButton3.setEnabled(true);
                            answerButton4.setEnabled(true);
                        }
                    }
                } else {
                    {
                        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                        // Stops the clock, leaving timeLeftMillis at the last tick's value for the
                        // menu and for resume.
                        countDownTimer.cancel();

                        showPauseMenu();

                        pausedState = 1;
                    }
                }
            }
        });

        // Bound here so updateUsedTime can write both views from either end panel.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);


        {
            // The popup starts as the layout defines it. Round 1 in advanceRound makes it visible
            // and gives okButton its listener.
            infoPopup = findViewById(R.id.Game_Info_Popup);

            gameInfoText = findViewById(R.id.gameInfo_1);
            gameInfoText.setTypeface(typeface);

            okButton = findViewById(R.id.okBtn);
        }


        flowerImage = findViewById(R.id.flowerRotating);

        // Each Animation object is shared: every view in the equation starts the same instance.
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operationText1 = findViewById(R.id.GameOperation_1);
        operationText1.setTypeface(typeface);

        operationText2 = findViewById(R.id.GameOperation_2);
        operationText2.setTypeface(typeface);

        operationText3 = findViewById(R.id.GameOperation_3);
        operationText3.setTypeface(typeface);

        operationText4 = findViewById(R.id.GameOperation_4);
        operationText4.setTypeface(typeface);

        leftVongText = findViewById(R.id.vongLeft);
        leftVongText.setTypeface(typeface);

        rightVongText = findViewById(R.id.vongRight);
        rightVongText.setTypeface(typeface);

        additionalSymbol1 = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbol1.setTypeface(typeface);

        additionalSymbol2 = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbol2.setTypeface(typeface);

        equalSymbol = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbol.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);

        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

//        提取答案部分布局
        {
            answerButton1 = findViewById(R.id.answer1);
            answerButton1.setTypeface(typeface);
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
        }

        // Rounds count from 1, and advanceRound treats round 1 specially with the info popup.
        currentRound = 1;

        // Draws the first question while the popup is showing, with its answers disabled until OK.
        advanceRound();
    }

    /**
     * Cancels both timers so no tick, onFinish or queued round change reaches the views after
     * destruction; Timer.cancel discards scheduled tasks and ends its thread. The player is
     * released and set to null so playSound's null check skips it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        // Pending slide-up and round-change tasks from a recent answer are dropped here.
        answerDelayTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Reapplies the fullscreen flags each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On API 19 and later, hides the status and navigation bars in sticky immersive mode and keeps
     * the layout stable. Earlier versions are left unchanged.
     */
    private void hideSystemUi() {
        //隐藏虚拟功能键

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorview = getWindow().getDecorView();
            decorview.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        }
    }





    //隐藏打开程序上方的notification bar
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus; losing focus changes nothing.
        if (hasFocus) {
            hideSystemUi();

// Full screen, makes the navigation bar(bottom) transparent.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setSystemUiVisibility replaces the whole flag set, so after this call only
                // HIDE_NAVIGATION and IMMERSIVE_STICKY remain of what hideSystemUi set. The window
                // flag above still hides the status bar.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
