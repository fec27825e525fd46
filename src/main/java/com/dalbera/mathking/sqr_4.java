/*
 * Runs a timed quiz of five rounds in which the player picks the value of (a + b) squared from
 * four answer buttons. onCreate looks up the views, starts an 80-second CountDownTimer and calls
 * nextRound for round 1. nextRound resets the board and calls generateQuestion, whose click
 * handlers record the outcome, repaint the round markers and schedule the next round 2 seconds
 * later on buttonTimer. The handlers, the countdown and the end screens share currentRound,
 * correctCount, incorrectCount, the five roundResult fields and remainingMillis. Round 6 goes to
 * finishGame, which shows the completed screen and saves the score for 3 or more correct answers,
 * or shows the failed screen otherwise; the countdown running out shows the time-out screen
 * instead.
 */
package com.dalbera.mathking;

import android.annotation.SuppressLint;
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

@SuppressWarnings({"PointlessBooleanExpression", "SameParameterValue"})
public class sqr_4 extends AppCompatActivity{

    // Static, so the same generators serve every instance of this screen, including the fresh
    // instance that a replay starts.
    private static Random randomOperandA = new Random();
    private static Random randomOperandB = new Random();
    private static Random randomUnused = new Random();
    Button answerButton2, answerButton3, answerButton4;
    // The correct answer and the three wrong answers of the question on screen. generateQuestion
    // sets them and the click handlers read correctAnswer to judge a pick.
    int correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3;
    ImageView flowerView;
    Animation flowerAnimation, slideUpAnimation, slideDownAnimation;
    // Three rows of five round markers. updateLifeIcons paints icons n, n+5 and n+10 the same way
    // from roundResultn, so every row shows the same five outcomes.
    ImageView lifeIcon1, lifeIcon2, lifeIcon3, lifeIcon4, lifeIcon5, lifeIcon6,
            lifeIcon7, lifeIcon8, lifeIcon9, lifeIcon10, lifeIcon11, lifeIcon12, lifeIcon13, lifeIcon14, lifeIcon15;
    ImageButton categoryButtonTimeOut, replayButtonTimeOut;
    ImageButton categoryButtonFailed, replayButtonFailed;
    ImageButton categoryButtonPause, replayButtonPause;
    ImageButton categoryButtonCompleted, replayButtonCompleted, nextLevelButtonCompleted;
    // Overlays for pause, time-out, failure and completion. Each is looked up and made visible
    // only when its screen is shown, so these fields stay null until then.
    LinearLayout pausedLayout, timeOutLayout, failedLayout, completedLayout;
    ImageButton exitButtonPause;
    ImageButton pauseButton;
    TextView remainingTimeText, remainingTimeTitle, timeOutTitle, failedCorrectTitle, failedCorrectScore;
    TextView failedIncorrectTitle, failedIncorrectScore, usedTimeText, completedCorrectTitle;
    TextView completedCorrectScore, completedIncorrectTitle, completedIncorrectScore;
    TextView completedUsedTimeText;
    ImageView starResult1, starResult2, starResult3;
    ProgressBar progressBar;
    String usedTime;
    private CountDownTimer countDownTimer;
    SharedPreferences prefs;
    Typeface typeface;
    TextView levelCountText, levelCountTotalText, leftVongText, rightVongText;
    // Round on screen, 1 to 5 while playing. The delayed task after an answer raises it to 6, and
    // nextRound then ends the game.
    int currentRound;
    TextView operand1Text, operand2Text, exponentText, questionText, additionalSymbolText, equalSymbolText;
    Button answerButton1;
    // Running totals of correct and incorrect picks. They are compared in finishGame and shown on
    // the end screens.
    int correctCount = 0, incorrectCount = 0;
    int totalRounds = 5;
    // Operands and exponent of the question on screen, written to the operation views by
    // generateQuestion.
    int operandA = 0, operandB = 0, exponent = 0;
    // Milliseconds left on the countdown, starting at 80000. onTick keeps it current so that
    // startTimer resumes a paused game from the last tick, and so that updateUsedTime can subtract
    // it from 80000.
    private long remainingMillis = 80000;
    // 1 while the game is paused, 0 while it runs. Only the pause button handler clears it.
    private int pausedFlag = 0;
    // Set when the next round came due while paused; the pause button shows it on resume.
    private boolean roundPending = false;
    // Last warning second the time-up sound was started for, or -1 before the first one.
    private int lastWarningSecond = -1;
    // Runs the answer delays of every round on one thread; cancelled in onDestroy.
    private final Timer buttonTimer = new Timer();
    // Outcome of each round: 0 not answered, 1 correct, 2 incorrect. updateLifeIcons and
    // currentRoundResult read these values.
    int roundResult1 = 0, roundResult2 = 0, roundResult3 = 0, roundResult4 = 0, roundResult5 = 0;
    // Only one player is held at a time. playSound releases the previous one before creating the
    // next.
    MediaPlayer mediaPlayer = null;
    // Keys passed to playSound. Each value matches one case label there, and that case picks the
    // raw sound resource.
    String clickSound = "click!";
    String failSound = "failed!";
    String correctSound = "correct!";
    String winSound = "win";
    String oneStarSound = "win 1 star";
    String timeUpSound = "time up!";
    String gameOverSound = "Game Over!";

    // Builds a new question. It draws a and b from 1 to 8, sets the correct answer to (a + b)
    // squared and the three wrong answers just above it, shuffles the four values onto the buttons
    // and attaches new click handlers that capture this question's answers and order. For example,
    // a = 3 and b = 5 give 64, with 65, 66 and 67 as the wrong answers.
    @SuppressLint("StringFormatMatches")
    private void generateQuestion() {

        // nextInt(8)+1 yields 1 to 8, so the sum runs from 2 to 16 and its square from 4 to 256.
        operandA = randomOperandA.nextInt(8)+1;
        operandB = randomOperandB.nextInt(8)+1;
        randomUnused.nextInt(3);

        exponent = 2;

        // Math.pow returns a double. The cast to int is exact because the squares here are small
        // whole numbers.
        correctAnswer = (int) Math.pow(operandA + operandB, exponent);

        if(correctAnswer == 0) {
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        }
        else if (correctAnswer == 1) {
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        }
        else {
            // The wrong answers are the next three integers above the correct one, so all four
            // values are distinct. Only a pick of the exact square counts as correct.
            wrongAnswer1 = correctAnswer + 1;
            wrongAnswer2 = correctAnswer + 2;
            wrongAnswer3 = correctAnswer + 3;
        }

        operand1Text.setText(String.valueOf(operandA));
        operand2Text.setText(String.valueOf(operandB));
        exponentText.setText(String.valueOf(exponent));

        // The round number reaches the screen only here, so the counter changes when the next
        // question is built.
        levelCountText.setText(String.valueOf(currentRound));

        // Index 0 of answers always holds the correct value. shuffledIndexes becomes a random
        // order of 0 to 3; position k of that order says which answer button k+1 shows.
        final int [] answers = {correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3};
        final ArrayList<Integer> shuffledIndexes = new ArrayList<>();
        Random random = new Random();
        boolean correctAdded = false;

        // Rejection sampling: it draws indexes 0 to 3 and keeps only unseen ones until all four
        // are in, so the loop ends once each index has been drawn at least once. Because the four
        // answers are distinct, only index 0 equals correctAnswer, and it is added the first time
        // it is drawn.
        while (shuffledIndexes.size() <= 3) {
            int index = random.nextInt(4);

            if (!shuffledIndexes.contains(index)) {
                if (answers[index] == correctAnswer) {

                    if (!correctAdded) {
                        shuffledIndexes.add(index);
                        correctAdded = true;
                    }
                } else
                    shuffledIndexes.add(index);
            }
        }
        if (!correctAdded) {

            shuffledIndexes.set(random.nextInt(shuffledIndexes.size()), 0);
        }

        // Button k shows answers[shuffledIndexes.get(k-1)]. For example, the order [2, 0, 3, 1]
        // with answers 64, 65, 66, 67 puts 66, 64, 67 and 65 on buttons 1 to 4.
        answerButton1.setText(String.valueOf(answers[shuffledIndexes.get(0)]));
        answerButton2.setText(String.valueOf(answers[shuffledIndexes.get(1)]));
        answerButton3.setText(String.valueOf(answers[shuffledIndexes.get(2)]));
        answerButton4.setText(String.valueOf(answers[shuffledIndexes.get(3)]));

        // The question views slide in together. The answer handlers slide them out 300 ms before
        // the next question replaces them.
        operand1Text.startAnimation(slideDownAnimation);
        operand2Text.startAnimation(slideDownAnimation);
        exponentText.startAnimation(slideDownAnimation);
        questionText.startAnimation(slideDownAnimation);
        leftVongText.startAnimation(slideDownAnimation);
        rightVongText.startAnimation(slideDownAnimation);
        additionalSymbolText.startAnimation(slideDownAnimation);
        equalSymbolText.startAnimation(slideDownAnimation);


        // Each handler judges the answer at its own position in shuffledIndexes. The listeners are
        // replaced for every question, so a click always refers to the question currently shown.
        answerButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On a correct pick, the hidden result is revealed in questionText. nextRound puts
                // the question mark back for the next round.
                if (correctAnswer==answers[shuffledIndexes.get(0)]) {
                    playSound(correctSound);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;

                    // Only the slot of the current round changes. Round 6 and above have no slot,
                    // but the buttons are disabled by then.
                    if(currentRound==1) {roundResult1 = 1;}
                    if(currentRound==2) {roundResult2 = 1;}
                    if(currentRound==3) {roundResult3 = 1;}
                    if(currentRound==4) {roundResult4 = 1;}
                    if(currentRound==5) {roundResult5 = 1;}

                } else {
                    // On a wrong pick, the text of the other three buttons is parsed back to an
                    // int to find the correct answer and highlight it. This relies on each button
                    // holding a plain integer string.
                    playSound(failSound);
                    answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;

                    if(currentRound==1) {roundResult1 = 2;}
                    if(currentRound==2) {roundResult2 = 2;}
                    if(currentRound==3) {roundResult3 = 2;}
                    if(currentRound==4) {roundResult4 = 2;}
                    if(currentRound==5) {roundResult5 = 2;}
                }

                // All four buttons are disabled until the next round re-enables them, so a second
                // tap in the same round cannot change the counts again.
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                // Repaints the markers at once so the new outcome shows during the 2-second delay.
                updateLifeIcons();

                // After 2000 ms the round number moves on, and nextRound shows the next question
                // or, after round 5, the end screen. A TimerTask runs on the timer's own thread,
                // so the view work is posted with runOnUiThread.
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                nextRound();
                            }
                        });
                    }
                }, 2000);

                // This task is set for 1700 ms so that the question slides out just before the
                // 2000 ms task replaces it. Both tasks run on the same buttonTimer thread.
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's handler, for the answer at position 1 of
        // shuffledIndexes.
        answerButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (correctAnswer==answers[shuffledIndexes.get(1)]) {
                    playSound(correctSound);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;

                    if(currentRound==1) {roundResult1 = 1;}
                    if(currentRound==2) {roundResult2 = 1;}
                    if(currentRound==3) {roundResult3 = 1;}
                    if(currentRound==4) {roundResult4 = 1;}
                    if(currentRound==5) {roundResult5 = 1;}

                }

                else{
                    playSound(failSound);
                    answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;

                    if(currentRound==1) {roundResult1 = 2;}
                    if(currentRound==2) {roundResult2 = 2;}
                    if(currentRound==3) {roundResult3 = 2;}
                    if(currentRound==4) {roundResult4 = 2;}
                    if(currentRound==5) {roundResult5 = 2;}
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                nextRound();
                            }
                        });
                    }
                }, 2000);

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's handler, for the answer at position 2 of
        // shuffledIndexes.
        answerButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (correctAnswer==answers[shuffledIndexes.get(2)]) {
                    playSound(correctSound);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;

                    if(currentRound==1) {roundResult1 = 1;}
                    if(currentRound==2) {roundResult2 = 1;}
                    if(currentRound==3) {roundResult3 = 1;}
                    if(currentRound==4) {roundResult4 = 1;}
                    if(currentRound==5) {roundResult5 = 1;}

                }

                else{
                    playSound(failSound);
                    answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton4.getText().toString())) {
                        answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;

                    if(currentRound==1) {roundResult1 = 2;}
                    if(currentRound==2) {roundResult2 = 2;}
                    if(currentRound==3) {roundResult3 = 2;}
                    if(currentRound==4) {roundResult4 = 2;}
                    if(currentRound==5) {roundResult5 = 2;}
                }

                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                nextRound();
                            }
                        });
                    }
                }, 2000);

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });

        // Same flow as the first button's handler, for the answer at position 3 of
        // shuffledIndexes.
        answerButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (correctAnswer==answers[shuffledIndexes.get(3)]) {
                    playSound(correctSound);
                    questionText.setText(String.valueOf(correctAnswer));
                    answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCount = correctCount + 1;

                    if(currentRound==1) {roundResult1 = 1;}
                    if(currentRound==2) {roundResult2 = 1;}
                    if(currentRound==3) {roundResult3 = 1;}
                    if(currentRound==4) {roundResult4 = 1;}
                    if(currentRound==5) {roundResult5 = 1;}

                }

                else{
                    playSound(failSound);
                    answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if (correctAnswer == Integer.parseInt(answerButton1.getText().toString())) {
                        answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton3.getText().toString())) {
                        answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    if (correctAnswer == Integer.parseInt(answerButton2.getText().toString())) {
                        answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
                    }
                    incorrectCount = incorrectCount + 1;

                    if(currentRound==1) {roundResult1 = 2;}
                    if(currentRound==2) {roundResult2 = 2;}
                    if(currentRound==3) {roundResult3 = 2;}
                    if(currentRound==4) {roundResult4 = 2;}
                    if(currentRound==5) {roundResult5 = 2;}
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                updateLifeIcons();

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentRound++;
                                nextRound();
                            }
                        });
                    }
                }, 2000);

                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                operand1Text.startAnimation(slideUpAnimation);
                                operand2Text.startAnimation(slideUpAnimation);
                                exponentText.startAnimation(slideUpAnimation);
                                questionText.startAnimation(slideUpAnimation);
                                leftVongText.startAnimation(slideUpAnimation);
                                rightVongText.startAnimation(slideUpAnimation);
                                additionalSymbolText.startAnimation(slideUpAnimation);
                                equalSymbolText.startAnimation(slideUpAnimation);
                            }
                        });
                    }
                }, 1700);
            }
        });
    }

    // Rounds 1 to 5 reset the board and build a new question, round 6 ends the game, and any other
    // value does nothing. questionText may still show the answer revealed by the last correct
    // pick, so it goes back to the question mark first. While paused the round waits for the
    // pause button to resume it, and once the game has ended (pause button disabled) nothing is
    // shown.
    private void nextRound() {

        // Setting roundPending, rather than dropping the call, keeps the round from being lost:
        // the delayed task that called this does not run again.
        if (pausedFlag == 1) {
            roundPending = true;
            return;
        }
        // The time-out screen also disables the pause button. A round change scheduled just before
        // the countdown ran out therefore does not bring a question back over the time-out
        // overlay.
        if (!pauseButton.isEnabled()) {
            return;
        }

        // Rounds 1 to 5 are handled the same way. Each branch clears the revealed answer,
        // re-enables the buttons and builds a new question.
        if (currentRound == 1) {

            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // Restores the normal backgrounds, since the last pick left one button green or red
            // and, after a wrong pick, another one green.
            answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
            answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
            answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
            answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }

        if (currentRound == 2) {
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
            questionText.setText(getString(R.string.OperationString_Symbole_QuestionMark));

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

        // Round 6 is reached only through the delayed task after the fifth answer.
        if(currentRound==6){
            finishGame();
        }
    }


    // Outcome of the round on screen: 0 not answered yet, 1 correct, 2 incorrect.
    private int currentRoundResult() {
        if(currentRound==1) {return roundResult1;}
        if(currentRound==2) {return roundResult2;}
        if(currentRound==3) {return roundResult3;}
        if(currentRound==4) {return roundResult4;}
        if(currentRound==5) {return roundResult5;}
        // Rounds outside 1 to 5 have no slot and count as unanswered.
        return 0;
    }

    // Shows the pause overlay with the time left and wires its three buttons. The callers cancel
    // the countdown first and set pausedFlag afterwards, so remainingMillis holds the value of the
    // last tick. The answer buttons are disabled while paused; on resume the pause button
    // re-enables them only when the round on screen is unanswered.
    private void showPauseMenu() {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        pausedLayout = findViewById(R.id.gamePaused);
        pausedLayout.setVisibility(View.VISIBLE);

        remainingTimeText = findViewById(R.id.remainingTime);
        remainingTimeText.setTypeface(typeface);

        remainingTimeTitle = findViewById(R.id.remainingTime_Title);
        remainingTimeTitle.setTypeface(typeface);

        // Splits the remaining time into minutes and seconds. For example, 65430 ms gives 65 whole
        // seconds, shown as 01:05.
        int seconds = (int) (remainingMillis / 1000) % 60 ;
        int minutes = (int) (remainingMillis / 1000) / 60;
        String timerText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        remainingTimeText.setText(timerText);

        exitButtonPause = findViewById(R.id.exitBtn);
        // Hides the overlay only. pausedFlag stays 1 and the countdown stays stopped, so play
        // resumes through the pause button alone, which the toast tells the player.
        exitButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                pausedLayout.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
            }
        });

        categoryButtonPause =  findViewById(R.id.backTo_Category_Btn_Pause);
        // Cancels the countdown, then closes this screen and opens the level list.
        categoryButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);

                countDownTimer.cancel();

                finish();
                Intent level = new Intent(getBaseContext(), level.class);
                startActivity(level);
            }
        });

        replayButtonPause =  findViewById(R.id.backTo_Replay_Btn_Pause);
        // Restarts the level by finishing and starting the same intent. The new instance starts
        // every field from its initial value, including 80000 ms on the clock.
        replayButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);

                countDownTimer.cancel();

                finish();
                startActivity(getIntent());
            }
        });

        updateLifeIcons();
    }

    // Ends the game as failed. It stops input and the countdown, and disables the pause button so
    // that later round tasks and the back key do nothing. It then shows the correct and incorrect
    // counts and the used time.
    private void showFailedScreen(){

        playSound(gameOverSound);

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        countDownTimer.cancel();

        failedLayout = findViewById(R.id.gameLevelFailed);
        failedLayout.setVisibility(View.VISIBLE);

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

        // Fills usedTime from remainingMillis. Both end screens and the saved score use that
        // value.
        updateUsedTime();

        categoryButtonFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
        categoryButtonFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);

                // Closes this screen and opens the level list. The countdown was already cancelled
                // when this screen was shown.
                finish();
                Intent level = new Intent(getBaseContext(), level.class);
                startActivity(level);
            }
        });

        replayButtonFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
        replayButtonFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

    }

    // Ends the game as completed. It stops input, the countdown and the pause button, starts the
    // flower animation, awards stars, shows the counts and used time, and saves the result to
    // shared preferences.
    private void showCompletedScreen() {

        pauseButton.setEnabled(false);
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        flowerView.startAnimation(flowerAnimation);

        countDownTimer.cancel();

        completedLayout = findViewById(R.id.gameCompleted);
        completedLayout.setVisibility(View.VISIBLE);

        starResult1 = findViewById(R.id.GameCompleted_starResult1);
        starResult2 = findViewById(R.id.GameCompleted_starResult2);
        starResult3 = findViewById(R.id.GameCompleted_starResult3);

        // Stars follow the correct count: 3 lights only the middle star, 4 lights the left and
        // middle stars, and 5 lights all three. The win sound plays for 4 and 5, and the one-star
        // sound for 3.
        switch (correctCount) {
            case 3:
                playSound(oneStarSound);
                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 4:
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
                break;
            case 5:
                playSound(winSound);
                starResult1.setBackgroundResource(R.drawable.star_completed_left);
                starResult2.setBackgroundResource(R.drawable.star_completed_middle);
                starResult3.setBackgroundResource(R.drawable.star_completed_right);
                break;
            // Any other count leaves all three stars blank and plays no sound.
            default:

                starResult1.setBackgroundResource(R.drawable.star_blank_left);
                starResult2.setBackgroundResource(R.drawable.star_blank_middle);
                starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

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

        // Must run before the preferences are written below, because it sets the usedTime string
        // saved there.
        updateUsedTime();

        categoryButtonCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
        categoryButtonCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);

                finish();

                Intent level = new Intent(getBaseContext(), level.class);
                startActivity(level);
            }
        });

        replayButtonCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
        replayButtonCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                startActivity(getIntent());
            }
        });

        nextLevelButtonCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
        nextLevelButtonCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSound);
                finish();
                // Next opens the square level selection rather than the general level list that
                // the category button opens.
                Intent level = new Intent(getBaseContext(), level_selection_sqr.class);
                startActivity(level);
            }
        });

        // The total adds the milliseconds left to the correct count. For example, 42310 ms left
        // and 4 correct give 42314. The cast is exact because remainingMillis never exceeds 80000.
        int totalScore = (int) remainingMillis + correctCount;

        // Saves three values under USER_PREF for this level: the correct count, the total score
        // and the used time text. Each put uses its own editor and commits asynchronously with
        // apply.
        prefs = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        prefs.edit().putInt("Sqr_Level4", correctCount).apply();
        prefs.edit().putInt("Sqr_Level4_Total", totalScore).apply();
        prefs.edit().putString("Sqr_Level4_UsedTime", usedTime).apply();
    }

    // The two conditions together cover every count exactly once: 3 or more shows the completed
    // screen, and 2 or fewer shows the failed screen. Both branches first disable the buttons and
    // restore their normal backgrounds, clearing the colours left by the fifth pick.
    private void finishGame() {
        if (correctCount>=(3)) {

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

        if (correctCount<=(2)) {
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

    // Starts a new countdown from remainingMillis, so a call after a pause resumes from the last
    // tick. Each call replaces countDownTimer; the previous timer has to be cancelled first, or it
    // would keep ticking alongside the new one.
    private void startTimer() {
        // Ticks every 10 ms. onTick therefore sees each whole second many times, which is why the
        // warning sound is guarded by lastWarningSecond.
        countDownTimer = new CountDownTimer(remainingMillis, 10) {

            @Override
            public void onTick(long millisUntilFinished) {

                remainingMillis = millisUntilFinished;
                // Dividing by 800 turns 80000 ms into 100. Progress falls from 100 at the start to
                // 0 at the end; for example, 40000 ms left gives 50.
                int progress = (int) (remainingMillis / 800);

                // Whole minutes and seconds left. With 80 seconds in all, minutes is 1 only during
                // the first 20 seconds, and 0 from then on.
                int seconds = (int) (remainingMillis / 1000) % 60;
                int minutes = (int) (remainingMillis / 1000) / 60;

                // Warning sound in the last 20 seconds, at 18, 14, 10, 6 and 2 seconds left. Ticks
                // come every 10 ms, so lastWarningSecond starts it only once in each such second.
                if(((minutes==0) && (seconds==18) ||
                        (minutes==0) && (seconds==14) ||
                        (minutes==0) && (seconds==10) ||
                        (minutes==0) && (seconds==6) ||
                        (minutes==0) && (seconds==2)) && (seconds!=lastWarningSecond)) {
                    lastWarningSecond = seconds;
                    playSound(timeUpSound);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {

                playSound(gameOverSound);

                pauseButton.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);

                timeOutLayout = findViewById(R.id.gameTimeOut);
                timeOutLayout.setVisibility(View.VISIBLE);

                timeOutTitle = findViewById(R.id.timeOut_Title);
                timeOutTitle.setTypeface(typeface);

                categoryButtonTimeOut = findViewById(R.id.backTo_Category_Btn);
                categoryButtonTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);

                        finish();
                        Intent level = new Intent(getBaseContext(), level.class);
                        startActivity(level);
                    }
                });

                replayButtonTimeOut = findViewById(R.id.backTo_Replay_Btn);
                replayButtonTimeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(clickSound);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // The markers keep the outcomes of the rounds answered before time ran out.
                // Unanswered rounds stay in the plain state.
                updateLifeIcons();

                pauseButton.setEnabled(false);
                // Clears the bar, because the last tick may have left a small value above 0.
                progressBar.setProgress(0);
            }
        }.start();
    }

    // Used time is 80000 minus the time left. For example, 53400 ms left gives 26600 ms, which is
    // 26 whole seconds, shown as 00:26. The result goes to both end screens' text views, so both
    // views must already be looked up, as onCreate does.
    @SuppressLint("DefaultLocale")
    private void updateUsedTime() {
        int usedTimeMillis = (80000) - (int) remainingMillis;
        int usedTimeSeconds = (usedTimeMillis / 1000);
        int maxSeconds = 60;
        int minutes = usedTimeSeconds / maxSeconds;
        int seconds = usedTimeSeconds % maxSeconds;
        usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        usedTimeText.setText(usedTime);
        completedUsedTimeText.setText(usedTime);
    }

    // Repaints all fifteen markers from the five round results, so it can run at any point. A
    // round that is 0 shows the plain marker, 1 the correct marker and 2 the incorrect marker.
    private void updateLifeIcons() {

        if (roundResult1 == 1) {
            lifeIcon1.setBackgroundResource(R.drawable.life_correct);
            lifeIcon6.setBackgroundResource(R.drawable.life_correct);
            lifeIcon11.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult1 == 2) {
            lifeIcon1.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon6.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon11.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon1.setBackgroundResource(R.drawable.life);
            lifeIcon6.setBackgroundResource(R.drawable.life);
            lifeIcon11.setBackgroundResource(R.drawable.life);
        }

        if (roundResult2 == 1) {
            lifeIcon2.setBackgroundResource(R.drawable.life_correct);
            lifeIcon7.setBackgroundResource(R.drawable.life_correct);
            lifeIcon12.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult2 == 2) {
            lifeIcon2.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon7.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon12.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon2.setBackgroundResource(R.drawable.life);
            lifeIcon7.setBackgroundResource(R.drawable.life);
            lifeIcon12.setBackgroundResource(R.drawable.life);
        }

        if (roundResult3 == 1) {
            lifeIcon3.setBackgroundResource(R.drawable.life_correct);
            lifeIcon8.setBackgroundResource(R.drawable.life_correct);
            lifeIcon13.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult3 == 2) {
            lifeIcon3.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon8.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon13.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon3.setBackgroundResource(R.drawable.life);
            lifeIcon8.setBackgroundResource(R.drawable.life);
            lifeIcon13.setBackgroundResource(R.drawable.life);
        }

        if (roundResult4 == 1) {
            lifeIcon4.setBackgroundResource(R.drawable.life_correct);
            lifeIcon9.setBackgroundResource(R.drawable.life_correct);
            lifeIcon14.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult4 == 2) {
            lifeIcon4.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon9.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon14.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon4.setBackgroundResource(R.drawable.life);
            lifeIcon9.setBackgroundResource(R.drawable.life);
            lifeIcon14.setBackgroundResource(R.drawable.life);
        }

        if (roundResult5 == 1) {
            lifeIcon5.setBackgroundResource(R.drawable.life_correct);
            lifeIcon10.setBackgroundResource(R.drawable.life_correct);
            lifeIcon15.setBackgroundResource(R.drawable.life_correct);
        } else if (roundResult5 == 2) {
            lifeIcon5.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon10.setBackgroundResource(R.drawable.life_incorrect);
            lifeIcon15.setBackgroundResource(R.drawable.life_incorrect);
        } else {
            lifeIcon5.setBackgroundResource(R.drawable.life);
            lifeIcon10.setBackgroundResource(R.drawable.life);
            lifeIcon15.setBackgroundResource(R.drawable.life);
        }
    }

    // Immersive sticky full screen: the status and navigation bars are hidden, and swiping from an
    // edge shows them only for a moment. These flags can be cleared when focus or visibility
    // changes, so onResume and onWindowFocusChanged call this again.
    private void hideSystemUi() {

        final int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    // Releases any previous player before creating the next one, so at most one MediaPlayer is
    // held and a new sound cuts off the last one. MediaPlayer.create returns null when it cannot
    // prepare the resource, hence the null check before start.
    protected final void playSound(String presentSound) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Matches the string keys declared in the fields; each case creates a player for one raw
        // resource.
        switch (presentSound) {

            case "click!":
                mediaPlayer = MediaPlayer.create(this, R.raw.click);
                break;
            case "failed!":
                mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
                break;
            case"correct!":
                mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
                break;
            case"win":
                mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
                break;
            case"win 1 star":
                mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
                break;
            case"time up!":
                mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
                break;
            case "Game Over!":
                mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
                break;
        }

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    // Back does not call super, so it pauses the game instead of closing the screen. Leaving goes
    // through the overlay buttons. Once the game has ended (pause button disabled) it does nothing.
    @Override
    public void onBackPressed() {

        if (!pauseButton.isEnabled()) {
            return;
        }

        // Same steps as pausing with the pause button. The countdown stops before the overlay
        // reads remainingMillis, and pausedFlag is set last.
        pauseButton.setBackgroundResource(R.drawable.level_play_btn);
        countDownTimer.cancel();

        showPauseMenu();

        pausedFlag = 1;

    }

    // On API level 26 (Android O) the orientation is left unspecified; every other version locks
    // to portrait, which may flip with the sensor.
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.sqr_4);
        hideSystemUi();

        // Game font applied to every text view below and to the overlays when they are shown.
        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        // The three marker rows use the ids life_1 to life_5 for icons 1 to 5, life1 to life5 for
        // icons 6 to 10, and life01 to life05 for icons 11 to 15.
        lifeIcon1 = findViewById(R.id.life_1); lifeIcon2 = findViewById(R.id.life_2); lifeIcon3 = findViewById(R.id.life_3);
        lifeIcon4 = findViewById(R.id.life_4); lifeIcon5 = findViewById(R.id.life_5);
        lifeIcon6 = findViewById(R.id.life1); lifeIcon7 = findViewById(R.id.life2);
        lifeIcon8 = findViewById(R.id.life3); lifeIcon9 = findViewById(R.id.life4);
        lifeIcon10 = findViewById(R.id.life5);
        lifeIcon11 = findViewById(R.id.life01); lifeIcon12 = findViewById(R.id.life02); lifeIcon13 = findViewById(R.id.life03);
        lifeIcon14 = findViewById(R.id.life04); lifeIcon15 = findViewById(R.id.life05);

        progressBar = findViewById(R.id.progressbar);

        // The countdown starts here, before the remaining views are looked up. Its first onFinish
        // comes 80 seconds later, long after pauseButton and the other views are assigned.
        startTimer();

        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playSound(clickSound);

                // The same button toggles between states: when paused it resumes the game,
                // otherwise it pauses it.
                if (pausedFlag == 1) {

                    pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
                    // Resumes from remainingMillis, as saved by the last tick before the pause
                    // cancelled the previous timer.
                    startTimer();

                    pausedLayout.setVisibility(View.GONE);

                    pausedFlag = 0;

                    // A round that came due while paused is shown now; otherwise the answers are
                    // enabled again only if the round on screen is not answered yet.
                    if (roundPending) {
                        roundPending = false;
                        nextRound();
                    } else if (currentRoundResult() == 0) {
                        answerButton1.setEnabled(true);
                        answerButton2.setEnabled(true);
                        answerButton3.setEnabled(true);
                        answerButton4.setEnabled(true);
                    }
                } else {

                    // Shows the play icon, stops the clock, then opens the overlay. pausedFlag is
                    // set last, so a round change that arrives later waits in roundPending.
                    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
                    countDownTimer.cancel();
                    showPauseMenu();
                    pausedFlag = 1;
                }
            }
        });

        // Used-time view of the failed screen. It is looked up here because updateUsedTime writes
        // it on either end screen.
        usedTimeText = findViewById(R.id.usedTime);
        usedTimeText.setTypeface(typeface);

        completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
        completedUsedTimeText.setTypeface(typeface);

        flowerView = findViewById(R.id.flowerRotating);
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        // Slide-down brings each new question in, and slide-up takes it out 300 ms before the next
        // one appears.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        operand1Text = findViewById(R.id.GameOperation_1); operand1Text.setTypeface(typeface);
        operand2Text = findViewById(R.id.GameOperation_2); operand2Text.setTypeface(typeface);
        exponentText = findViewById(R.id.GameOperation_sqr); exponentText.setTypeface(typeface);

        questionText = findViewById(R.id.GameOperation_3); questionText.setTypeface(typeface);

        leftVongText = findViewById(R.id.vongLeft);
        leftVongText.setTypeface(typeface);
        rightVongText = findViewById(R.id.vongRight);
        rightVongText.setTypeface(typeface);

        additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
        additionalSymbolText.setTypeface(typeface);

        equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
        equalSymbolText.setTypeface(typeface);

        levelCountText = findViewById(R.id.levelCount);
        levelCountText.setTypeface(typeface);
        levelCountTotalText = findViewById(R.id.levelCountTotal);
        levelCountTotalText.setTypeface(typeface);

        // Initialize the four buttons
        answerButton1 = findViewById(R.id.answer1); answerButton1.setTypeface(typeface);
        answerButton1.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton2 = findViewById(R.id.answer2); answerButton2.setTypeface(typeface);
        answerButton2.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton3 = findViewById(R.id.answer3); answerButton3.setTypeface(typeface);
        answerButton3.setShadowLayer(6, 0, 2, Color.BLACK);
        answerButton4 = findViewById(R.id.answer4); answerButton4.setTypeface(typeface);
        answerButton4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Round 1 is shown only after every view that generateQuestion and its handlers use has
        // been looked up.
        currentRound = 1;
        nextRound();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown and every pending answer delay, and releases the last sound
        // player. After cancel, buttonTimer accepts no new tasks; a replay creates a new activity
        // with its own timer.
        countDownTimer.cancel();
        buttonTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-applies the full-screen flags when the activity returns to the foreground.
        super.onResume();
        hideSystemUi();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus, hides the bars again and adds the full-screen and translucent
        // navigation window flags. The last call then replaces the visibility flags with only
        // immersive sticky and hidden navigation.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
