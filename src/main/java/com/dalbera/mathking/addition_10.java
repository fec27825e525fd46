/*
 * Runs one five-question addition round in which the player sees a + ? + c = sum and picks the
 * missing middle number from four buttons, racing an 80-second countdown. onCreate binds the
 * views, starts the CountDownTimer and draws question 1. Each answer click scores the question,
 * locks the buttons and, through feedbackTimer, slides the equation away and advances
 * currentQuestion after two seconds. Pausing cancels the countdown while timeLeft keeps the
 * remaining time for the restart, and a question that comes due during a pause is held in
 * nextQuestionPending. The round ends on time-out or after question five: three or more correct
 * answers show stars and save the score to SharedPreferences, fewer show the failed panel, and
 * every ended state disables the pause button.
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
 * Keeps all round state in instance fields shared by the click listeners, the countdown callbacks
 * and the panel methods. Everything runs on the UI thread except feedbackTimer's tasks, which post
 * their view work back with runOnUiThread.
 */
public class addition_10 extends AppCompatActivity {

    /**
     * correctAnswer is always set to operand2, the hidden middle term, and generateQuestion builds
     * the three wrong answers around it.
     */
    int operand1, operand2, operand3, correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3;
    /**
     * currentQuestion runs from 1 to 5 for live questions, and 6 means all five were answered and
     * opens the result screen. Each answered question raises exactly one of correctCount and
     * incorrectCount, because the buttons are locked in the same click handler.
     */
    int correctCount = 0, incorrectCount = 0, currentQuestion, totalQuestions = 5;
    /**
     * These are static, so every instance of this activity shares the three generators and a
     * replay does not reseed them. Each one feeds one operand.
     */
    private static Random firstRandom = new Random(), secondRandom = new Random(), thirdRandom = new Random();
    /**
     * Remaining round time in milliseconds, 80000 at the start. onTick overwrites it, so after a
     * pause startTimer resumes from what is left. The pause menu, updateElapsedTime and the saved
     * score all read it.
     */
    private long timeLeft = 80000;

    /**
     * Each startTimer call replaces it. The pause paths cancel it, and resuming creates a new one
     * from the current timeLeft.
     */
    private CountDownTimer gameTimer;
    /**
     * 1 while the pause menu is active and 0 otherwise. showNextQuestion and the pause button's
     * toggle both read it.
     */
    private int isPaused = 0;
    /**
     * Holds the second of the last warning sound, so each warning plays once even though onTick
     * fires about every 10 ms.
     */
    private int lastWarningSecond = -1;
    /**
     * Set when feedbackTimer advances the round during a pause. The resume branch of the pause
     * button clears it and then shows the held question.
     */
    private boolean nextQuestionPending = false;
    /**
     * One background thread runs both delayed tasks of every answer. Pausing does not cancel it,
     * so those tasks can fire while the menu is open. onDestroy cancels it.
     */
    private final Timer feedbackTimer = new Timer();
    /**
     * operation1Text to operation4Text show the first operand, the hidden middle operand, the
     * third operand and the sum. The symbol views are animated together with them.
     */
    TextView operation1Text, operation2Text, operation3Text, operation4Text, levelCountText, levelCountTotalText, additionalSymbolText, additionalSymbol2Text, equalSymbolText;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * One Animation object is shared by all seven equation views, so they move as a unit.
     */
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    Animation flowerAnimation;
    ImageView flowerImage;

    ProgressBar progressBar;
    TextView remainingTimeText;
    TextView remainingTimeTitle;

    /**
     * Each question has three icons, A, B and C, and updateLifeIcons always gives all three the
     * same drawable.
     */
    ImageView question1LifeA;
    ImageView question1LifeB;
    ImageView question1LifeC;
    ImageView question2LifeA;
    ImageView question2LifeB;
    ImageView question2LifeC;
    ImageView question3LifeA;
    ImageView question3LifeB;
    ImageView question3LifeC;
    ImageView question4LifeA;
    ImageView question4LifeB;
    ImageView question4LifeC;
    ImageView question5LifeA;
    ImageView question5LifeB;
    ImageView question5LifeC;

    // 0 = unanswered, 1 = correct, 2 = incorrect
    int question1Result = 0;
    int question2Result = 0;
    int question3Result = 0;
    int question4Result = 0;
    int question5Result = 0;

    /**
     * pauseButton doubles as the round-ended flag. showGameFailed, showGameCompleted and onFinish
     * disable it, and showNextQuestion and onBackPressed stop early once it is disabled.
     */
    ImageButton pauseButton, pauseReplayButton, pauseCategoryButton, pauseExitButton, failedCategoryButton, failedReplayButton, completedCategoryButton, completedReplayButton, timeOutCategoryButton, timeOutReplayButton, nextLevelButton;

    /**
     * Each panel is looked up again every time its method shows it.
     */
    LinearLayout pausePanel;
    LinearLayout failedPanel;
    LinearLayout timeOutPanel;
    LinearLayout completedPanel;

    Typeface typeface;

    TextView timeOutTitle;
    TextView usedTimeText;
    TextView failedCorrectTitle;
    TextView failedCorrectScore;
    TextView failedIncorrectTitle;
    TextView failedIncorrectScore;
    TextView completedCorrectTitle;
    TextView completedCorrectScore;
    TextView completedIncorrectTitle;
    TextView completedIncorrectScore;TextView completedUsedTimeText;
    /**
     * Used time as mm:ss. updateElapsedTime sets it and showGameCompleted saves it.
     */
    String elapsedTime;
    ImageView completedStar1;
    ImageView completedStar2;
    ImageView completedStar3;
    SharedPreferences preferences;
    /**
     * At most one player is kept. playSound releases the previous one before creating the next, so
     * a new sound cuts off one still playing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * These keys must match the case labels in playSound exactly, because a key with no matching
     * case loads no new resource.
     */
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    /**
     * Builds one question and then rebinds all four answer listeners, so that each listener
     * compares against this call's answers array and order list. The caller, showNextQuestion, has
     * already restored the question mark and the neutral, enabled buttons.
     */
    private void generateQuestion() {
        int[] answers = new int[4];
        ArrayList order = new ArrayList<>();
        int maxValue = 19,smallest=1;
        // nextInt(19 - 1) + 1 yields 1 to 18, so with three operands the sum ranges from 3 to 54.
        int randomNumber1 = firstRandom.nextInt(maxValue - smallest) + smallest;
        smallest=1;maxValue = 19; int randomNumber2 = secondRandom.nextInt(maxValue - smallest) + smallest;
        smallest=1;maxValue = 19; int randomNumber3 = thirdRandom.nextInt(maxValue - smallest) + smallest;

        operand1 = randomNumber1; operand2 = randomNumber2; operand3 = randomNumber3;
        int answer = operand1 + operand2 + operand3;

        // The answer sought is the missing middle term, not the sum. Example: 5 + ? + 12 = 24
        // gives correctAnswer 7 and wrong answers 6, 8 and 9.
        correctAnswer = operand2;
        // Operands are at least 1, so any correctAnswer of 2 or more takes the last branch and
        // gets correctAnswer - 1, + 1 and + 2, while 1 gets 2, 3 and 4. In every reachable case
        // the four values differ, and the label matching in the click handlers relies on that.
        if(correctAnswer == 0){ wrongAnswer1 = 1 ; wrongAnswer2 = 2; wrongAnswer3 = 3;}
        else if(correctAnswer == 1){wrongAnswer1 = 2 ; wrongAnswer2 = 3; wrongAnswer3 = 4;}
        else {wrongAnswer1 = (correctAnswer - 1) ; wrongAnswer2 = (correctAnswer + 1); wrongAnswer3 = (correctAnswer + 2);}
        boolean hasRight = false;
        // Shows the first and third operands and the full sum. operation2Text keeps the question
        // mark until a correct click reveals the value.
        operation1Text.setText(String.valueOf(operand1));
        operation3Text.setText(String.valueOf(operand3));
        operation4Text.setText(String.valueOf(answer));

        // Shows the current question number, 1 to 5.
        levelCountText.setText(String.valueOf(currentQuestion));
        // Index 0 always holds the correct answer and indices 1 to 3 hold the wrong ones.
        answers[0] = correctAnswer;
        answers[1] = wrongAnswer1;
        answers[2] = wrongAnswer2;
        answers[3] = wrongAnswer3;
        // A fresh generator used only to shuffle the button positions.
        Random rand = new Random();
        // Draws indices 0 to 3 until order holds each one once, which gives a random permutation.
        // order.get(k) is the answers index shown on button k+1. Example: order [2, 0, 3, 1] with
        // answers [7, 6, 8, 9] labels the buttons 8, 7, 9, 6.
        while(order.size() <= 3){
            int index = rand.nextInt(4);
            if(!order.contains(index))
                if(answers[index] == correctAnswer){
                    if(!hasRight){
                        order.add(index);
                        hasRight = true;
                    }
                }
                else order.add(index);
        }
        if(hasRight == false)
            order.set(rand.nextInt(order.size()), 0);
        // Each button shows the answer at its shuffled index, and the click handlers read the same
        // index back.
        answerButton1.setText(String.valueOf(answers[(int)order.get(0)]));
        answerButton2.setText(String.valueOf(answers[(int)order.get(1)]));
        answerButton3.setText(String.valueOf(answers[(int)order.get(2)]));
        answerButton4.setText(String.valueOf(answers[(int)order.get(3)]));

        // Slides the new equation in. The matching slide-up is queued 1700 ms after a click.
        operation1Text.startAnimation(slideDownAnimation);
        operation2Text.startAnimation(slideDownAnimation);
        operation3Text.startAnimation(slideDownAnimation);
        operation4Text.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        additionalSymbol2Text.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);

        // Every click handler follows one pattern: score the choice, lock all four buttons,
        // repaint the life icons, then queue the slide-out at 1700 ms and the advance at 2000 ms.
        // The correct branch reveals operand2 in place of the question mark, and the wrong branch
        // leaves it hidden and highlights the right button instead.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // answers[order.get(0)] is the value shown on this button, so this tests whether
                // the shown value is the correct one.
                if (correctAnswer == answers[(int)order.get(0)]) {
                    playSound(correctSound);
                        operation2Text.setText(String.valueOf(operand2));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount ++;
                    // Records the outcome for updateLifeIcons and currentQuestionAnswered. While
                    // currentQuestion is 1 to 5, exactly one of these ifs matches.
                    if(currentQuestion == 1){ question1Result = 1;}
                    if(currentQuestion == 2){ question2Result = 1;}
                    if(currentQuestion == 3){ question3Result = 1;}
                    if(currentQuestion == 4){ question4Result = 1;}
                    if(currentQuestion == 5){ question5Result = 1;}
                }
                else{
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Finds the correct button by parsing each label. The labels differ and this
                    // button was wrong, so exactly one of the other three matches.
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    incorrectCount ++;
                    if(currentQuestion == 1){ question1Result = 2;}
                    if(currentQuestion == 2){ question2Result = 2;}
                    if(currentQuestion == 3){ question3Result = 2;}
                    if(currentQuestion == 4){ question4Result = 2;}
                    if(currentQuestion == 5){ question5Result = 2;}
                }
                // Locks the question so that a second tap during the two-second feedback cannot
                // score it again.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                // Repaints the icons straight away from the updated result code.
                updateLifeIcons();
                // This task runs on feedbackTimer's thread, so the view work is posted to the UI
                // thread. currentQuestion is raised before showNextQuestion, so during a pause or
                // after the round ended the count still moves even though nothing is drawn. On
                // resume, showNextQuestion then shows the raised question. After question 5 the
                // count reaches 6 and the result screen opens.
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion++;
                                showNextQuestion();
                            }
                        });
                    }
                }, 2000);
                // Starts the slide-up 300 ms before the 2000 ms advance, so the old equation
                // begins moving out before the next one is drawn and slides in.
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button, reading order index 1 for the value shown here.
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tests the value at order index 1, which is the label of this button.
                if (correctAnswer == answers[(int)order.get(1)]) {
                    playSound(correctSound);
                        operation2Text.setText(String.valueOf(operand2));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount ++;
                    if(currentQuestion == 1){ question1Result = 1;}
                    if(currentQuestion == 2){ question2Result = 1;}
                    if(currentQuestion == 3){ question3Result = 1;}
                    if(currentQuestion == 4){ question4Result = 1;}
                    if(currentQuestion == 5){ question5Result = 1;}
                } else {
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Highlights whichever of buttons 1, 3 and 4 shows the correct value.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    incorrectCount ++;
                    if(currentQuestion == 1){ question1Result = 2;}
                    if(currentQuestion == 2){ question2Result = 2;}
                    if(currentQuestion == 3){ question3Result = 2;}
                    if(currentQuestion == 4){ question4Result = 2;}
                    if(currentQuestion == 5){ question5Result = 2;}
                }
                // Locks every button, this one included, until showNextQuestion re-enables them.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // Queues the same advance as the other buttons, 2000 ms after the click.
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion++;
                                showNextQuestion();
                            }
                        });
                    }
                }, 2000);
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button, reading order index 2.
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == answers[(int)order.get(2)]) {
                    playSound(correctSound);
                        operation2Text.setText(String.valueOf(operand2));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount ++;
                    if(currentQuestion == 1){ question1Result = 1;}
                    if(currentQuestion == 2){ question2Result = 1;}
                    if(currentQuestion == 3){ question3Result = 1;}
                    if(currentQuestion == 4){ question4Result = 1;}
                    if(currentQuestion == 5){ question5Result = 1;}
                } else {
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Highlights whichever of buttons 1, 2 and 4 carries the correct value.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    incorrectCount ++;
                    if(currentQuestion == 1){ question1Result = 2;}
                    if(currentQuestion == 2){ question2Result = 2;}
                    if(currentQuestion == 3){ question3Result = 2;}
                    if(currentQuestion == 4){ question4Result = 2;}
                    if(currentQuestion == 5){ question5Result = 2;}
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // Queues the 2000 ms advance, which runs on the UI thread.
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion++;
                                showNextQuestion();
                            }
                        });
                    }
                }, 2000);
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button, reading order index 3.
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correctAnswer == answers[(int)order.get(3)]) {
                    playSound(correctSound);
                        operation2Text.setText(String.valueOf(operand2));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount++;
                    if (currentQuestion == 1) {
                        question1Result = 1;
                    }
                    if (currentQuestion == 2) {
                        question2Result = 1;
                    }
                    if (currentQuestion == 3) {
                        question3Result = 1;
                    }
                    if (currentQuestion == 4) {
                        question4Result = 1;
                    }
                    if (currentQuestion == 5) {
                        question5Result = 1;
                    }
                } else {
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    // Checks buttons 1, 3 and 2 in that order, and exactly one of them holds the
                    // correct value.
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

                    }
                    incorrectCount++;
                    if (currentQuestion == 1) {
                        question1Result = 2;
                    }
                    if (currentQuestion == 2) {
                        question2Result = 2;
                    }
                    if (currentQuestion == 3) {
                        question3Result = 2;
                    }
                    if (currentQuestion == 4) {
                        question4Result = 2;
                    }
                    if (currentQuestion == 5) {
                        question5Result = 2;
                    }
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                updateLifeIcons();
                // Queues the same 2000 ms advance and, below, the 1700 ms slide-out.
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentQuestion++;
                                showNextQuestion();
                            }
                        });
                    }
                }, 2000);
                feedbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operation1Text.startAnimation(slideUpAnimation);
                                operation2Text.startAnimation(slideUpAnimation);
                                operation3Text.startAnimation(slideUpAnimation);
                                operation4Text.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                additionalSymbol2Text.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    /**
     * Resets the answer area and draws question currentQuestion, or opens the result screen once
     * currentQuestion reaches 6. At most one of the six ifs matches, and a value outside 1 to 6
     * draws nothing.
     */
    private void showNextQuestion(){
        // Nothing moves on once the round has ended, and while paused the question waits for the
        // pause button.
        if (!pauseButton.isEnabled()) { return; }
        // The feedback task has already raised currentQuestion. The resume branch calls this
        // method again to show the held question.
        if (isPaused == 1) { nextQuestionPending = true; return; }
        if (currentQuestion == 1){
            // Hides the middle operand again, because a correct click wrote its value into this
            // view.
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);
            // Restores the neutral backgrounds that the previous click turned green or red.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if (currentQuestion == 2){
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentQuestion == 3){
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentQuestion == 4){
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        if (currentQuestion == 5){
            operation2Text.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
        // Reached only from the 2000 ms task after question 5 was answered, since currentQuestion
        // starts at 1 and only those tasks raise it.
        if (currentQuestion == 6) {
            showResultScreen();
        }
    }

    /**
     * True when currentQuestion is 1 to 5 and its result is recorded. The resume branch uses it to
     * keep the buttons locked for a question already answered whose advance is still pending.
     * Example: answer question 3, pause at once and resume before 2000 ms; question3Result is
     * nonzero, so the buttons stay disabled until the task draws question 4.
     */
    private boolean currentQuestionAnswered() {
        // Copies the five result fields so the current one can be picked by index.
        int[] results = {question1Result, question2Result, question3Result, question4Result, question5Result};
        return currentQuestion >= 1 && currentQuestion <= 5 && results[currentQuestion - 1] != 0;
    }

    /**
     * Locks the answers and shows the pause panel with the remaining time. The caller cancels the
     * countdown and sets isPaused, and the panel's listeners are attached again each time the menu
     * opens.
     */
    private void showPauseMenu(){
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausePanel = findViewById(R.id.gamePaused);
        pausePanel.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);
        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);
        long millis = timeLeft;

        // Example: timeLeft 65430 is 65 whole seconds, which shows as 01:05.
        int minutes = (int) (millis / 1000) / 60;
        int seconds = (int) (millis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timeLeftFormatted);
        pauseExitButton = findViewById(R.id.exitBtn);
        // Only hides the panel. isPaused stays 1 and the countdown stays cancelled, so the round
        // continues only when the pause button is tapped.
        pauseExitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                pausePanel.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });
        pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);
        // Leaves the round for the level activity, closing this one first.
        pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });

        pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);
        pauseReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                gameTimer.cancel();
                finish();
                // Restarts this activity with the same intent. The new instance begins with fresh
                // instance fields, while the static generators carry on.
                startActivity(getIntent());
            }
        });
        // Repaints the icons from the recorded results.
        updateLifeIcons();
    }

    /**
     * Ends the round when fewer than three answers were correct. Disabling the pause button halts
     * showNextQuestion and onBackPressed, the countdown is cancelled, and the panel shows both
     * counts and the used time. Nothing is saved to preferences on this path.
     */
    private void showGameFailed() {
        playSound(gameOverSound);
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Cancelling here freezes timeLeft, so updateElapsedTime below measures the time actually
        // used.
        gameTimer.cancel();
        failedPanel = findViewById(R.id.gameLevelFailed);
        failedPanel.setVisibility(View.VISIBLE);
        failedCorrectTitle = findViewById(R.id.correctTitle);
        failedCorrectTitle.setTypeface(typeface);
        failedCorrectScore = findViewById(R.id.correctScore);
        failedCorrectScore.setTypeface(typeface);
        failedCorrectScore.setText(String.valueOf(correctCount));
        failedIncorrectTitle = findViewById(R.id.IncorrectTitle);
        failedIncorrectTitle.setTypeface(typeface);
        failedIncorrectScore = findViewById(R.id.IncorrectScore);
        failedIncorrectScore.setTypeface(typeface);
        failedIncorrectScore.setText(String.valueOf(incorrectCount));

        // Also writes the completed panel's time view; onCreate bound both views.
        updateElapsedTime();

        failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
        failedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        // Replays the level by restarting this activity with its own intent.
        failedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Ends a passed round: it plays the star sound, shows one to three stars, fills in the scores,
     * attaches the panel buttons and saves the result.
     */
    private void showGameCompleted(){
        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        // Starts the rotating flower image on the completed panel.
        flowerImage.startAnimation(flowerAnimation);
        gameTimer.cancel();

        completedPanel =findViewById(R.id.gameCompleted);
        completedPanel.setVisibility(View.VISIBLE);
        completedStar1 =findViewById(R.id.GameCompleted_starResult1);
        completedStar2 =findViewById(R.id.GameCompleted_starResult2);
        completedStar3 =findViewById(R.id.GameCompleted_starResult3);

        // Three correct lights only the middle star, four adds the left star and five lights all
        // three. showResultScreen calls this only with at least three correct.
        switch (correctCount){
            case 3:
                playSound(oneStarSound);
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSound);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSound);
                completedStar1.setBackgroundResource(R.drawable.star_completed_left);
                completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
                completedStar3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            default:
                completedStar1.setBackgroundResource(R.drawable.star_blank_left);
                completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
                completedStar3.setBackgroundResource(R.drawable.star_blank_right);
                break;
        }
        completedCorrectTitle =findViewById(R.id.GameCompleted_correctTitle);
        completedCorrectTitle.setTypeface(typeface);
        completedCorrectScore =findViewById(R.id.GameCompleted_correctScore);
        completedCorrectScore.setTypeface(typeface);
        completedCorrectScore.setText(String.valueOf(correctCount));
        completedIncorrectTitle =findViewById(R.id.GameCompleted_IncorrectTitle);
        completedIncorrectTitle.setTypeface(typeface);
        completedIncorrectScore =findViewById(R.id.GameCompleted_IncorrectScore);
        completedIncorrectScore.setTypeface(typeface);
        completedIncorrectScore.setText(String.valueOf(incorrectCount));
        // Must run before the preference writes below, which store elapsedTime.
        updateElapsedTime();

        completedCategoryButton =findViewById(R.id.backTo_Category_Btn_GameCompleted);
        completedCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level.class);
                startActivity(intent);
            }
        });
        completedReplayButton =findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        completedReplayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });
        nextLevelButton =findViewById(R.id.nextLevel_Btn_GameCompleted);
        // Leaves for the addition level selection activity instead of restarting this one.
        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                playSound(clickSound);
                finish();
                Intent intent = new Intent(getBaseContext(), level_selection_addition.class);
                startActivity(intent);
            }
        });
        // Adds the remaining milliseconds to the correct count. Example: 52000 ms left with 4
        // correct stores 52004, so one remaining millisecond counts as much as one correct answer.
        int scoreResult = (int)timeLeft + correctCount;
        // Three separate edits, each written with apply. Each one overwrites the previous value
        // for its key without comparing against it.
        preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        preferences.edit().putInt("Add_Level10", correctCount).apply();
        preferences.edit().putInt("Add_Level10_Total", scoreResult).apply();
        preferences.edit().putString("Add_Level10_UsedTime", elapsedTime).apply();
    }

    /**
     * Splits at three correct answers: 3 to 5 pass and 0 to 2 fail. The ranges do not overlap, so
     * exactly one branch runs.
     */
    private void showResultScreen() {
        if (correctCount >= 3) {
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            // Clears the green or red highlight left by the last answer before the panel opens.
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
     * Creates and starts a new CountDownTimer from the current timeLeft that ticks every 10 ms. It
     * is called at creation and on each resume, and the pause paths cancel the previous timer
     * first. progressBar must be bound before the first tick.
     */
    private void startTimer(){
        gameTimer = new CountDownTimer(timeLeft, 10){

            public void onTick(long millisUntilFinished) {
                // Keeps timeLeft current so that a pause can restart from here and the result
                // screens can compute the used time.
                timeLeft = millisUntilFinished;
                // Dividing by 800 maps the 80000 ms round onto 100 down to 0. Example: 40000 ms
                // left gives 50.
                int progress = (int)(millisUntilFinished/800);
                int minutes = (int) (timeLeft / 1000) / 60;
                int seconds = (int) (timeLeft / 1000) % 60;
                // Plays the warning at 18, 14, 10, 6 and 2 seconds left. Every tick within one
                // second has the same seconds value, so lastWarningSecond lets only the first of
                // them play.
                if(((minutes == 0 && seconds == 18)||(minutes == 0 && seconds == 14)||(minutes == 0 && seconds == 10)||(minutes == 0 && seconds == 6)||(minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {lastWarningSecond = seconds; playSound(timeUpSound);}
                progressBar.setProgress(progress);
            }
            // The time-out ending locks the round like the result screens but shows the time-out
            // panel and saves nothing.
            public void onFinish() {
                playSound(gameOverSound);
                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutPanel =findViewById(R.id.gameTimeOut);
                timeOutPanel.setVisibility(View.VISIBLE);
                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);
                timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);
                timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        Intent intent = new Intent(getBaseContext(), level.class);
                        startActivity(intent);
                    }
                });
                timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);
                // Replays by restarting this activity with its own intent.
                timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });
                // Repaints the icons from the recorded results.
                updateLifeIcons();
                pauseButton.setEnabled(false);
                // The last onTick can leave the bar slightly above zero, so it is emptied here.
                progressBar.setProgress(0);
            }
        }.start();
    }

    /**
     * The used time is 80000 minus timeLeft, in whole seconds; the int here holds seconds.
     * Example: timeLeft 52000 gives 28 s, formatted 00:28. The result goes to elapsedTime and to
     * the time views of both the failed panel and the completed panel.
     */
    private void updateElapsedTime(){
        int elapsedTimeMillis = (int) ((80000-timeLeft) / 1000);
        int minutes = elapsedTimeMillis / 60;
        int seconds = elapsedTimeMillis % 60;
        elapsedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(elapsedTime);
        completedUsedTimeText.setText(elapsedTime);
    }

    /**
     * Sets the three icons of each question from its result code: 1 for correct, 2 for incorrect
     * and anything else for the neutral drawable. It runs after each answer, on pause and on
     * time-out.
     */
    private void updateLifeIcons() {
        if (question1Result == 1){
            question1LifeA.setBackgroundResource(R.drawable.life_correct);
            question1LifeB.setBackgroundResource(R.drawable.life_correct);
            question1LifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (question1Result == 2){
            question1LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question1LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question1LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            question1LifeA.setBackgroundResource(R.drawable.life);
            question1LifeB.setBackgroundResource(R.drawable.life);
            question1LifeC.setBackgroundResource(R.drawable.life);

        }
        if (question2Result == 1){
            question2LifeA.setBackgroundResource(R.drawable.life_correct);
            question2LifeB.setBackgroundResource(R.drawable.life_correct);
            question2LifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (question2Result == 2){
            question2LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question2LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question2LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            question2LifeA.setBackgroundResource(R.drawable.life);
            question2LifeB.setBackgroundResource(R.drawable.life);
            question2LifeC.setBackgroundResource(R.drawable.life);
        }
        if (question3Result == 1){
            question3LifeA.setBackgroundResource(R.drawable.life_correct);
            question3LifeB.setBackgroundResource(R.drawable.life_correct);
            question3LifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (question3Result == 2){
            question3LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question3LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question3LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            question3LifeA.setBackgroundResource(R.drawable.life);
            question3LifeB.setBackgroundResource(R.drawable.life);
            question3LifeC.setBackgroundResource(R.drawable.life);
        }
        if (question4Result == 1){
            question4LifeA.setBackgroundResource(R.drawable.life_correct);
            question4LifeB.setBackgroundResource(R.drawable.life_correct);
            question4LifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (question4Result == 2){
            question4LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question4LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question4LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            question4LifeA.setBackgroundResource(R.drawable.life);
            question4LifeB.setBackgroundResource(R.drawable.life);
            question4LifeC.setBackgroundResource(R.drawable.life);
        }
        if (question5Result == 1){
            question5LifeA.setBackgroundResource(R.drawable.life_correct);
            question5LifeB.setBackgroundResource(R.drawable.life_correct);
            question5LifeC.setBackgroundResource(R.drawable.life_correct);
        }else if (question5Result == 2){
            question5LifeA.setBackgroundResource(R.drawable.life_incorrect);
            question5LifeB.setBackgroundResource(R.drawable.life_incorrect);
            question5LifeC.setBackgroundResource(R.drawable.life_incorrect);
        }else {
            question5LifeA.setBackgroundResource(R.drawable.life);
            question5LifeB.setBackgroundResource(R.drawable.life);
            question5LifeC.setBackgroundResource(R.drawable.life);
        }
    }

    // method for hiding system UI such as navigation and status
    private void hideSystemUi() {
        // Sticky immersive mode lets bars that were swiped in hide again by themselves. onResume
        // and onWindowFocusChanged call this method again to restore the hidden state.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // Hide status
    }

    /**
     * Maps a sound key to a raw resource and plays it on a newly created MediaPlayer.
     */
    protected final void playSound(final String name) {
        // Releases the previous player first so that at most one exists, which cuts off a sound
        // still playing.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        int id = -1;
        switch (name) {
            case "click!": {
                id = R.raw.click;
                break;
            }
            case "failed!": {
                id = R.raw.fail_buzzer;
                break;
            }
            case "correct!": {
                id = R.raw.yousogood;
                break;
            }
            case "win": {
                id = R.raw.win_sound;
                break;
            }
            case "win 1 star": {
                id = R.raw.kid_cheerring;
                break;
            }
            case "time up!": {
                id = R.raw.time_up;
                break;
            }
            case "Game Over!": {
                id = R.raw.gameover;
                break;
            }
            default: {
                break;
            }
        }
        // MediaPlayer.create returns null when it cannot prepare the resource, so the start below
        // is guarded.
        if (id != -1) {
            mediaPlayer = MediaPlayer.create(this, id);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * The back key pauses the round the same way the pause button does and does not call super, so
     * the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // The ended screens disable the pause button, and nothing there can resume.
        if (!pauseButton.isEnabled()) { return; }
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        gameTimer.cancel();
        showPauseMenu();
        // Pressing back while already paused repeats these steps and leaves isPaused at 1.
        isPaused = 1;
    }

    /**
     * Binds the views in an order the callbacks rely on. progressBar comes before startTimer
     * because onTick writes to it. pauseButton, the answer buttons, the equation views and the
     * animations come before showNextQuestion because generateQuestion uses all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API level 26 exactly gets an unspecified orientation; every other level is held to
        // portrait in either direction, following the sensor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.addition_10);
        hideSystemUi();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        question1LifeA = findViewById(R.id.life_1);
        question2LifeA = findViewById(R.id.life_2);
        question3LifeA = findViewById(R.id.life_3);
        question4LifeA = findViewById(R.id.life_4);
        question5LifeA = findViewById(R.id.life_5);
        question1LifeB = findViewById(R.id.life1);
        question2LifeB = findViewById(R.id.life2);
        question3LifeB = findViewById(R.id.life3);
        question4LifeB = findViewById(R.id.life4);
        question5LifeB = findViewById(R.id.life5);
        question1LifeC = findViewById(R.id.life01);
        question2LifeC = findViewById(R.id.life02);
        question3LifeC = findViewById(R.id.life03);
        question4LifeC = findViewById(R.id.life04);
        question5LifeC = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);

        // Starts the 80-second countdown before the first question is drawn. Its onFinish uses
        // pauseButton, which is bound just below.
        startTimer();

        pauseButton = findViewById((R.id.pause));
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(clickSound);
                // Resume branch: a new countdown starts from timeLeft and the panel is hidden. The
                // answers are unlocked only if the current question has no result yet, and then
                // any held question is shown.
                if (isPaused == 1){
                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    startTimer();
                    pausePanel.setVisibility(View.GONE);
                    boolean open = !currentQuestionAnswered();
                    answerButton1.setEnabled(open);
                    answerButton2.setEnabled(open);
                    answerButton3.setEnabled(open);
                    answerButton4.setEnabled(open);
                    isPaused = 0;
                    // isPaused is already 0 when this runs, so showNextQuestion draws the held
                    // question instead of holding it again.
                    if (nextQuestionPending) { nextQuestionPending = false; showNextQuestion(); }
                }else {
                    // Pause branch: the same steps as onBackPressed.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    gameTimer.cancel();
                    showPauseMenu();
                    isPaused = 1;
                }
            }
        });

        // updateElapsedTime writes both time views, whichever result panel opens.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);
        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerImage = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        operation1Text = findViewById(R.id.GameOperation_1);
        operation1Text.setTypeface(typeface);
        operation2Text = findViewById(R.id.GameOperation_2);
        operation2Text.setTypeface(typeface);
        operation3Text = findViewById(R.id.GameOperation_3);
        operation3Text.setTypeface(typeface);
        operation4Text = findViewById(R.id.GameOperation_4);
        operation4Text.setTypeface(typeface);
        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);
        additionalSymbol2Text = findViewById(R.id.GameOperation_symbole_Additional_2);
        additionalSymbol2Text.setTypeface(typeface);
        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);
        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);
        answerButton1 = findViewById(R.id.answer1);
        answerButton1.setTypeface(typeface);
        // Gives each answer label a black shadow 2 px below the text with a blur radius of 6.
        answerButton1.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2);
        answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3);
        answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0,2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4);
        answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0,2, Color.BLACK);

        // Starts the round at question 1. showNextQuestion draws it and binds the answer
        // listeners.
        currentQuestion = 1;
        showNextQuestion();

    }

    /**
     * Cancels both timers so that no tick, time-out or feedback task touches the views of the
     * destroyed activity, and frees the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        gameTimer.cancel();
        feedbackTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Restores immersive mode when the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * On regaining focus, hides the bars again and adds the full-screen and translucent-navigation
     * window flags. The last call replaces the flag set that hideSystemUi applied with sticky
     * immersive mode plus hidden navigation only.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
