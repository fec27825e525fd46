/*
 * Runs one timed quiz of five rounds. Each question shows a first number, a third number and a
 * result, and the player picks the hidden middle number from four buttons. onCreate binds the
 * views, starts an 80-second CountDownTimer and calls advanceRound for round 1. Each answer
 * handler records the round, disables the buttons and schedules java.util.Timer tasks that, posted
 * to the UI thread, slide the equation out and call advanceAfterAnswer. After round 5,
 * checkGameResult shows the completed panel, which saves the score to SharedPreferences, or the
 * failed panel; if the clock runs out, the time-out panel appears instead.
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

/**
 * State moves through currentRound 1 to 5 while questions are shown and 6 when the result is due.
 * pausedState and whether pauseButton is enabled decide if a due round may advance. Every field is
 * read and written on the UI thread: the CountDownTimer callbacks run there, and the Timer tasks
 * only post Runnables to it.
 */
@SuppressWarnings("Convert2Diamond")
public class subtraction_11 extends AppCompatActivity {

    /**
     *  Initialisation zufälliger Wert für die 1. Operation.
     */
    private static Random firstRandom = new Random();

    /**
     *  Initialisation zufälliger Wert für die 2. Operation
     */
    private static Random secondRandom = new Random();

    /**
     *  Initialisation zufälliger Wert für die 3. Operation
     */
    private static Random thirdRandom = new Random();

    /**
     * The four answer buttons. setupQuestion writes one option into each, and each button's click
     * handler checks its own slot of that round's order list.
     */
    Button answerButton1;

    Button answerButton2;

    Button answerButton3;

    Button answerButton4;

    /**
     * The hidden middle number of the current question, always equal to secondNumber. The click
     * handlers compare the chosen option against it.
     */
    int correctAnswer;

    /**
     * Wrong options built around correctAnswer in setupQuestion. With correctAnswer 7 they become
     * 8, 9 and 6, so all four options differ.
     */
    int candidate1;

    int candidate2;

    int candidate3;

    /**
     * Rotated only when the completed panel is shown.
     */
    ImageView flowerImage;

    Animation flowerRotationAnimation;

    /**
     * Shared animation objects: slideDown brings each new equation in from setupQuestion, and
     * slideUp moves the answered one out 1700 ms after a click.
     */
    Animation slideUpAnimation;

    Animation slideDownAnimation;

    /**
     * Three rows of icons (Top, Mid, Bottom), each holding one icon per round. updateLifeIcons
     * paints all three icons of a round the same way from that round's result field.
     */
    ImageView roundOneTopLife;

    ImageView roundTwoTopLife;

    ImageView roundThreeTopLife;

    ImageView roundFourTopLife;

    ImageView roundFiveTopLife;

    ImageView roundOneMidLife;

    ImageView roundTwoMidLife;

    ImageView roundThreeMidLife;

    ImageView roundFourMidLife;

    ImageView roundFiveMidLife;

    /**
     * Shown by the timer's onFinish. Its views are looked up there rather than in onCreate.
     */
    LinearLayout timeOutPanel;

    ImageButton timeOutCategoryButton;

    ImageButton timeOutReplayButton;

    ImageButton failedCategoryButton;

    ImageButton failedReplayButton;

    LinearLayout failedPanel;

    /**
     * Looked up again on every showPausePanel call. The resume branch of the pause button hides
     * it, which is only reached after a pause has shown it.
     */
    LinearLayout pausePanel;

    ImageButton pauseExitButton;

    ImageButton pauseCategoryButton;

    ImageButton pauseReplayButton;

    /**
     * Looked up and shown only by showCompletedPanel.
     */
    LinearLayout completedPanel;

    ImageButton completedCategoryButton;

    ImageButton completedReplayButton;

    ImageButton nextLevelButton;

    ImageView roundOneBottomLife;

    ImageView roundTwoBottomLife;

    ImageView roundThreeBottomLife;

    ImageView roundFourBottomLife;

    ImageView roundFiveBottomLife;

    /**
     * Doubles as the resume button while pausedState is 1. Disabling it marks the game as over:
     * advanceAfterAnswer and onBackPressed both return early once it is disabled.
     */
    ImageButton pauseButton;

    TextView remainingTimeView;

    TextView remainingTimeTitleView;

    TextView timeOutTitleView;

    TextView correctTitleView;

    TextView correctScoreView;

    TextView incorrectTitleView;

    TextView incorrectScoreView;

    TextView usedTimeView;

    TextView completedCorrectTitleView;

    TextView completedCorrectScoreView;

    TextView completedIncorrectTitleView;

    TextView completedIncorrectScoreView;

    TextView completedUsedTimeView;

    ImageView completedStar1;

    ImageView completedStar2;

    ImageView completedStar3;

    /**
     * Set on every tick to remainingMillis / 800, which runs from 100 at the full 80,000 ms down
     * to 0.
     */
    ProgressBar timerProgressBar;

    /**
     * mm:ss text written by updateUsedTime and saved by showCompletedPanel, so it holds a value
     * only after updateUsedTime has run.
     */
    String usedTimeText;

    /**
     * Replaced by a new CountDownTimer on every startTimer call. Cancelling it is how pause,
     * failure and completion stop the clock.
     */
    private CountDownTimer gameTimer;

    /**
     * Opened only in showCompletedPanel, when the result is saved.
     */
    SharedPreferences preferences;

    Typeface typeface;

    /**
     * Shows currentRound, written in setupQuestion after the round has already been advanced.
     */
    TextView levelCountView;

    @SuppressWarnings("WeakerAccess")
    TextView levelCountTotalView;

    @SuppressWarnings("WeakerAccess")
    TextView leftBracketView;

    @SuppressWarnings("WeakerAccess")
    TextView rightBracketView;

    /**
     * Ranges from 1 to 5 while a question is on screen. advanceAfterAnswer raises it to 6 after
     * the last answer, and advanceRound then calls checkGameResult instead of building another
     * question.
     */
    int currentRound;

    TextView operationView1;

    TextView operationView2;

    TextView operationView3;

    TextView operationView4;

    TextView additionalSymbolView;

    TextView additionalSymbolView2;

    TextView equalSymbolView;

    /**
     * correctCount plus incorrectCount counts the answered rounds. During round n the sum is n - 1
     * before the answer and n after it, and the pause button's resume branch relies on this.
     */
    int correctCount = 0;

    int incorrectCount = 0;

    @SuppressWarnings("FieldCanBeLocal")
    int totalRounds = 5;

    /**
     * The three operands chosen in setupQuestion. Random draws are ordered so that firstNumber >
     * secondNumber > thirdNumber; the preset triples keep firstNumber > secondNumber >=
     * thirdNumber.
     */
    int firstNumber = 0;

    int secondNumber = 0;

    int thirdNumber = 0;

    /**
     * Computed as firstNumber - (secondNumber - thirdNumber). Because firstNumber > secondNumber,
     * the result is always at least thirdNumber + 1, so it is never zero or negative.
     */
    int resultValue = 0;

    /**
     * Game time budget of 80,000 ms, or 1:20. onTick overwrites it with the time left, so
     * startTimer resumes from it after a pause. The pause panel, updateUsedTime and the saved
     * total all read it.
     */
    private long remainingMillis = 800 * 100L;

    /**
     * 1 while the game is paused and 0 otherwise. Set by the pause button and by onBackPressed.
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
    private final java.util.Timer answerTimer = new java.util.Timer();

    /**
     * Per-round outcome: 0 means unanswered, 1 correct and 2 incorrect. The answer handlers write
     * it and updateLifeIcons reads it.
     */
    int roundOneResult = 0;

    int roundTwoResult = 0;

    int roundThreeResult = 0;

    int roundFourResult = 0;

    int roundFiveResult = 0;

    /**
     * The one player in use. playSound releases it before creating the next one, and onDestroy
     * releases it for good.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Keys that playSound matches with equals to choose a raw resource. They only need to differ
     * from each other.
     */
    String soundClick = "click!";

    String soundFail = "failed!";

    String soundCorrect = "correct!";

    String soundWin = "win";

    String soundWinOneStar = "win 1 star";

    String soundTimeUp = "time up!";

    String soundGameOver = "Game Over!";

    /**
     * Builds the next question. It draws three numbers, fills the equation views, labels the four
     * answer buttons in random order and installs fresh click handlers that capture this round's
     * options and order. It writes the operand and candidate fields and touches every equation
     * view and answer button, so it must run only after onCreate has bound them.
     */
    private void setupQuestion() {

      // Holds a permutation of the option indices 0 to 3; button k shows options[order.get(k)].
      final ArrayList<Integer> order = new ArrayList<Integer>();

      @SuppressWarnings("PointlessBooleanExpression") boolean isContainingCorrectAnswerRandomly = false;

      // Each draw is between 1 and 18, taken from its own static generator.
      final int input1 = firstRandom.nextInt(18) + 1;
      final int input2 = secondRandom.nextInt(18) + 1;
      final int input3 = thirdRandom.nextInt(18) + 1;

      // The six branches cover every strict ordering of the three draws and assign them from
      // largest to smallest. For example, draws 12, 5 and 9 match input1 > input3 > input2, giving
      // first 12, second 9 and third 5.
      if (input1 > input2 && input2 > input3) {
        firstNumber = input1;
        secondNumber = input2;
        thirdNumber = input3;
      } else if (input1 > input3 && input3 > input2) {
        firstNumber = input1;
        secondNumber = input3;
        thirdNumber = input2;
      } else if (input2 > input3 && input3 > input1) {
        firstNumber = input2;
        secondNumber = input3;
        thirdNumber = input1;
      } else if (input2 > input1 && input1 > input3) {
        firstNumber = input2;
        secondNumber = input1;
        thirdNumber = input3;
      } else if (input3 > input1 && input1 > input2) {
        firstNumber = input3;
        secondNumber = input1;
        thirdNumber = input2;
      } else if (input3 > input2 && input2 > input1) {
        firstNumber = input3;
        secondNumber = input2;
        thirdNumber = input1;
      } else {
        // Any tie among the draws falls through to a preset triple, picked by a fresh Random in
        // the range 1 to 10.
        int specialNumber = new Random().nextInt(10) + 1;

        switch (specialNumber) {
          case 1:
            firstNumber = 6;
            secondNumber = 4;
            thirdNumber = 2;
            break;
          case 2:
            firstNumber = 8;
            secondNumber = 4;
            thirdNumber = 2;
            break;
          case 3:
            firstNumber = 10;
            secondNumber = 6;
            thirdNumber = 3;
            break;
          case 4:
            firstNumber = 14;
            secondNumber = 10;
            thirdNumber = 2;
            break;
          case 5:
            firstNumber = 18;
            secondNumber = 10;
            thirdNumber = 5;
            break;
          case 6:
            firstNumber = 9;
            secondNumber = 3;
            thirdNumber = 3;
            break;
          case 7:
            firstNumber = 9;
            secondNumber = 4;
            thirdNumber = 1;
            break;
          case 8:
            firstNumber = 15;
            secondNumber = 5;
            thirdNumber = 4;
            break;
          case 9:
            firstNumber = 17;
            secondNumber = 8;
            thirdNumber = 3;
            break;
          case 10:
            firstNumber = 18;
            secondNumber = 7;
            thirdNumber = 5;
            break;
          case 11:
            firstNumber = 19;
            secondNumber = 12;
            thirdNumber = 8;
            break;
        }
      }

      // The player must find secondNumber. operationView2, where it belongs, keeps the question
      // mark set by advanceRound until a correct answer writes the number in.
      correctAnswer = secondNumber;

      // With the example 12, 9, 5 this is 12 - (9 - 5) = 8, so the screen shows 12, 5 and 8 and
      // asks for the missing 9.
      resultValue = firstNumber - (secondNumber - thirdNumber);

      operationView1.setText(String.valueOf(firstNumber));
      operationView3.setText(String.valueOf(thirdNumber));

      operationView4.setText(String.valueOf(resultValue));

      // The candidates are neighbours of correctAnswer. In the general branch, 9 gives 10, 11 and
      // 8, none of them equal to 9, so exactly one option is correct.
      if (correctAnswer == 0) {
        candidate1 = 1;
        candidate2 = 2;
        candidate3 = 3;
      } else if (correctAnswer == 1) {
        candidate1 = 2;
        candidate2 = 3;
        candidate3 = 4;
      } else {
        candidate1 = correctAnswer + 1;
        candidate2 = correctAnswer + 2;
        candidate3 = correctAnswer - 1;
      }

      // currentRound has already been raised by advanceAfterAnswer, or set to 1 by onCreate,
      // before this call.
      levelCountView.setText(String.valueOf(currentRound));

      // Index 0 always holds the correct answer and the three candidates follow it; the shuffle
      // works on these indices.
      final int[] options = new int[]{
          correctAnswer, candidate1, candidate2, candidate3
      };

      final Random randomGenerator = new Random();

      // Draws random indices until order holds four distinct ones. The contains check keeps each
      // index once, so the loop ends with a permutation of 0 to 3, and the flag records that the
      // correct index has been placed.
      while (order.size() <= 3) {
        final int next = randomGenerator.nextInt(4);

        if (!order.contains(next)) {
          if (options[next] == correctAnswer) {
            if (!isContainingCorrectAnswerRandomly) {
              order.add(next);

              isContainingCorrectAnswerRandomly = true;
            }
          } else {
            order.add(next);
          }
        }
      }

      if (!isContainingCorrectAnswerRandomly) {
        order.set(randomGenerator.nextInt(order.size()), 0);
      }

      // For example, order [2, 0, 3, 1] with options {9, 10, 11, 8} labels the buttons 11, 9, 8
      // and 10.
      answerButton1.setText(String.valueOf(options[order.get(0)]));
      answerButton2.setText(String.valueOf(options[order.get(1)]));
      answerButton3.setText(String.valueOf(options[order.get(2)]));
      answerButton4.setText(String.valueOf(options[order.get(3)]));

      // Brings in the new equation. The same Animation object is started on all nine views, so
      // they move together.
      operationView1.startAnimation(slideDownAnimation);
      operationView2.startAnimation(slideDownAnimation);
      operationView3.startAnimation(slideDownAnimation);
      operationView4.startAnimation(slideDownAnimation);
      leftBracketView.startAnimation(slideDownAnimation);
      rightBracketView.startAnimation(slideDownAnimation);
      additionalSymbolView.startAnimation(slideDownAnimation);
      additionalSymbolView2.startAnimation(slideDownAnimation);
      equalSymbolView.startAnimation(slideDownAnimation);

      // Each handler is replaced on every setupQuestion call, so it always sees the current
      // round's options and order. The four handlers differ only in which slot of order and which
      // button they use.
      answerButton1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

          // On a correct answer, this fills the answer into the equation, marks the button, counts
          // it and records 1 for the current round.
          if (correctAnswer == options[order.get(0)]) {

            playSound(soundCorrect);

            operationView2.setText(String.valueOf(correctAnswer));

            answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);

            correctCount++;

            if (currentRound == 1) {
              roundOneResult = 1;

            }

            if (currentRound == 2) {

              roundTwoResult = 1;

            }

            if (currentRound == 3) {

              roundThreeResult = 1;

            }

            if (currentRound == 4) {

              roundFourResult = 1;

            }

            if (currentRound == 5) {

              roundFiveResult = 1;

            }

          } else {

            // On a wrong answer, this marks the pressed button. It then reveals the right button
            // by parsing each other button's label, since exactly one of them equals
            // correctAnswer.
            playSound(soundFail);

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

            incorrectCount++;

            if (currentRound == 1) {

              roundOneResult = 2;

            }

            if (currentRound == 2) {

              roundTwoResult = 2;

            }

            if (currentRound == 3) {

              roundThreeResult = 2;

            }

            if (currentRound == 4) {

              roundFourResult = 2;

            }

            if (currentRound == 5) {

              roundFiveResult = 2;

            }

          }

          // All four buttons are disabled so that a round takes only one answer. advanceRound, or
          // the resume branch for an unanswered round, enables them again.
          answerButton1.setEnabled(false);
          answerButton2.setEnabled(false);
          answerButton3.setEnabled(false);
          answerButton4.setEnabled(false);

          // Repaints the icons so this round's result shows at once.
          updateLifeIcons();

          // java.util.Timer runs its task off the UI thread, so view and round changes are posted
          // back with runOnUiThread. After 2000 ms the round advances and the next question is set
          // up, unless the game is paused or over (see advanceAfterAnswer).
          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          advanceAfterAnswer();
                        }
                      });
                }
              },

              2000

          );
          // The slide-out at 1700 ms runs 300 ms before the advance at 2000 ms brings the next
          // equation in. The two tasks are independent, so the slide-out still runs if the game is
          // paused in between.
          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          operationView1.startAnimation(slideUpAnimation);
                          operationView2.startAnimation(slideUpAnimation);
                          operationView3.startAnimation(slideUpAnimation);
                          operationView4.startAnimation(slideUpAnimation);
                          leftBracketView.startAnimation(slideUpAnimation);
                          rightBracketView.startAnimation(slideUpAnimation);
                          additionalSymbolView.startAnimation(slideUpAnimation);
                          additionalSymbolView2.startAnimation(slideUpAnimation);
                          equalSymbolView.startAnimation(slideUpAnimation);
                        }
                      });
                }
              },

              1700

          );

        }

      });

      // Same steps as the first handler, using slot 1 of order and answerButton2.
      answerButton2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

          if (correctAnswer == options[order.get(1)]) {

            playSound(soundCorrect);

            operationView2.setText(String.valueOf(correctAnswer));

            answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);

            correctCount++;

            if (currentRound == 1) {

              roundOneResult = 1;

            }

            if (currentRound == 2) {

              roundTwoResult = 1;

            }

            if (currentRound == 3) {

              roundThreeResult = 1;

            }

            if (currentRound == 4) {

              roundFourResult = 1;

            }

            if (currentRound == 5) {

              roundFiveResult = 1;

            }

          } else {

            playSound(soundFail);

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

            incorrectCount++;

            if (currentRound == 1) {

              roundOneResult = 2;

            }

            if (currentRound == 2) {

              roundTwoResult = 2;

            }

            if (currentRound == 3) {

              roundThreeResult = 2;

            }

            if (currentRound == 4) {

              roundFourResult = 2;

            }

            if (currentRound == 5) {

              roundFiveResult = 2;

            }

          }

          answerButton1.setEnabled(false);
          answerButton2.setEnabled(false);
          answerButton3.setEnabled(false);
          answerButton4.setEnabled(false);

          updateLifeIcons();

          // Same delayed advance at 2000 ms and slide-out at 1700 ms as the first handler.
          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          advanceAfterAnswer();

                        }

                      });
                }
              },

              2000

          );

          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          operationView1.startAnimation(slideUpAnimation);
                          operationView2.startAnimation(slideUpAnimation);
                          operationView3.startAnimation(slideUpAnimation);
                          operationView4.startAnimation(slideUpAnimation);
                          leftBracketView.startAnimation(slideUpAnimation);
                          rightBracketView.startAnimation(slideUpAnimation);
                          additionalSymbolView.startAnimation(slideUpAnimation);
                          additionalSymbolView2.startAnimation(slideUpAnimation);
                          equalSymbolView.startAnimation(slideUpAnimation);

                        }

                      });
                }
              },

              1700

          );

        }

      });

      // Same steps as the first handler, using slot 2 of order and answerButton3.
      answerButton3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

          if (correctAnswer == options[order.get(2)]) {

            playSound(soundCorrect);

            operationView2.setText(String.valueOf(correctAnswer));

            answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);

            correctCount++;

            if (currentRound == 1) {

              roundOneResult = 1;

            }

            if (currentRound == 2) {

              roundTwoResult = 1;

            }

            if (currentRound == 3) {

              roundThreeResult = 1;

            }

            if (currentRound == 4) {

              roundFourResult = 1;

            }

            if (currentRound == 5) {

              roundFiveResult = 1;

            }

          } else {

            playSound(soundFail);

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

            incorrectCount++;

            if (currentRound == 1) {

              roundOneResult = 2;

            }

            if (currentRound == 2) {

              roundTwoResult = 2;

            }

            if (currentRound == 3) {

              roundThreeResult = 2;

            }

            if (currentRound == 4) {

              roundFourResult = 2;

            }

            if (currentRound == 5) {

              roundFiveResult = 2;

            }

          }

          answerButton1.setEnabled(false);
          answerButton2.setEnabled(false);
          answerButton3.setEnabled(false);
          answerButton4.setEnabled(false);

          updateLifeIcons();

          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          advanceAfterAnswer();

                        }

                      });
                }
              },

              2000

          );

          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          operationView1.startAnimation(slideUpAnimation);
                          operationView2.startAnimation(slideUpAnimation);
                          operationView3.startAnimation(slideUpAnimation);
                          operationView4.startAnimation(slideUpAnimation);
                          leftBracketView.startAnimation(slideUpAnimation);
                          rightBracketView.startAnimation(slideUpAnimation);
                          additionalSymbolView.startAnimation(slideUpAnimation);
                          additionalSymbolView2.startAnimation(slideUpAnimation);
                          equalSymbolView.startAnimation(slideUpAnimation);

                        }

                      });
                }
              },

              1700

          );

        }

      });

      // Same steps as the first handler, using slot 3 of order and answerButton4. It checks the
      // other buttons in a different order, which does not change the result.
      answerButton4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

          if (correctAnswer == options[order.get(3)]) {

            playSound(soundCorrect);

            operationView2.setText(String.valueOf(correctAnswer));

            answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);

            correctCount++;

            if (currentRound == 1) {

              roundOneResult = 1;

            }

            if (currentRound == 2) {

              roundTwoResult = 1;

            }

            if (currentRound == 3) {

              roundThreeResult = 1;

            }

            if (currentRound == 4) {

              roundFourResult = 1;

            }

            if (currentRound == 5) {

              roundFiveResult = 1;

            }

          } else {

            playSound(soundFail);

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

            incorrectCount++;

            if (currentRound == 1) {

              roundOneResult = 2;

            }

            if (currentRound == 2) {

              roundTwoResult = 2;

            }

            if (currentRound == 3) {

              roundThreeResult = 2;

            }

            if (currentRound == 4) {

              roundFourResult = 2;

            }

            if (currentRound == 5) {

              roundFiveResult = 2;

            }

          }

          answerButton1.setEnabled(false);
          answerButton2.setEnabled(false);
          answerButton3.setEnabled(false);
          answerButton4.setEnabled(false);

          updateLifeIcons();

          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          advanceAfterAnswer();
                        }
                      });
                }
              },

              2000

          );

          answerTimer.schedule(

              new java.util.TimerTask() {
                @Override
                public void run() {
                  subtraction_11.this.runOnUiThread(

                      new Runnable() {

                        public void run() {

                          operationView1.startAnimation(slideUpAnimation);
                          operationView2.startAnimation(slideUpAnimation);
                          operationView3.startAnimation(slideUpAnimation);
                          operationView4.startAnimation(slideUpAnimation);
                          leftBracketView.startAnimation(slideUpAnimation);
                          rightBracketView.startAnimation(slideUpAnimation);
                          additionalSymbolView.startAnimation(slideUpAnimation);
                          additionalSymbolView2.startAnimation(slideUpAnimation);
                          equalSymbolView.startAnimation(slideUpAnimation);

                        }

                      });
                }
              },

              1700

          );

        }

      });

    }

    /**
     * Runs when the answer delay ends. While paused the round is held for the pause button to
     * show on resume; once the game is over (pause button disabled) nothing happens.
     */
    private void advanceAfterAnswer() {

      // A disabled pause button means a result or time-out panel is up, so no new round may start
      // behind it.
      if (!pauseButton.isEnabled()) {
        return;
      }

      // The pause button's resume branch calls this method again when roundPending is set, so the
      // held round is not lost.
      if (pausedState == 1) {
        roundPending = true;
        return;
      }

      // For example, after the fifth answer currentRound becomes 6, and advanceRound shows the
      // result.
      currentRound++;

      advanceRound();
    }

    /**
     * For rounds 1 to 5, this puts the question mark back, re-enables the answer buttons, restores
     * their idle look and calls setupQuestion. Round 6 hands over to checkGameResult. The five
     * round blocks are identical, and any other value does nothing.
     */
    private void advanceRound() {
      if (currentRound == 1) {
        operationView2.setText(getString(R.string.OperationString_Symbole_QuestionMark));

        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        setupQuestion();

      }

      if (currentRound == 2) {
        operationView2.setText(getString(R.string.OperationString_Symbole_QuestionMark));

        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        setupQuestion();

      }

      if (currentRound == 3) {
        operationView2.setText(getString(R.string.OperationString_Symbole_QuestionMark));

        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        setupQuestion();

      }

      if (currentRound == 4) {
        operationView2.setText(getString(R.string.OperationString_Symbole_QuestionMark));

        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        setupQuestion();

      }

      if (currentRound == 5) {
        operationView2.setText(getString(R.string.OperationString_Symbole_QuestionMark));

        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        setupQuestion();

      }

      // Reached only through advanceAfterAnswer after the fifth answer.
      if (currentRound == 6) {

        checkGameResult();

      }

    }

    /**
     * Shows the pause panel with the time left and wires its three buttons. The callers cancel
     * gameTimer and set pausedState to 1. This method only disables the answers, which the resume
     * branch re-enables for an unanswered round.
     */
    private void showPausePanel() {

      answerButton1.setEnabled(false);
      answerButton2.setEnabled(false);
      answerButton3.setEnabled(false);
      answerButton4.setEnabled(false);

      this.pausePanel = findViewById(R.id.gamePaused);

      this.pausePanel.setVisibility(View.VISIBLE);

      remainingTimeView = findViewById(R.id.remainingTime);

      remainingTimeView.setTypeface(this.typeface);

      remainingTimeTitleView = findViewById(R.id.remainingTime_Title);

      remainingTimeTitleView.setTypeface(this.typeface);

      // remainingMillis here is the remaining time written by onTick. For example, 65,000 ms shows
      // "01:05".
      long millis = this.remainingMillis;

      int minutes = (int) ((millis / 1000) / 60);
      int seconds = (int) ((millis / 1000) % 60);

      String remainingTimeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

      remainingTimeView.setText(remainingTimeText);

      pauseExitButton = findViewById(R.id.exitBtn);

      // Exit only hides the panel. The timer stays cancelled and pausedState stays 1, so the game
      // remains paused until the play button is pressed.
      pauseExitButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              pausePanel.setVisibility(View.GONE);

              Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();

            }

          });

      pauseCategoryButton = findViewById(R.id.backTo_Category_Btn_Pause);

      // Leaves for the level screen: the timer is cancelled again, the activity closes and a new
      // one opens.
      pauseCategoryButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              gameTimer.cancel();

              finish();

              Intent intent = new Intent(getBaseContext(), level.class);

              startActivity(intent);

            }

          });

      pauseReplayButton = findViewById(R.id.backTo_Replay_Btn_Pause);

      // Replay finishes this activity and starts it again with its own intent, so every field and
      // counter starts fresh.
      pauseReplayButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              gameTimer.cancel();

              finish();

              startActivity(getIntent());

            }

          });
      // Repaints the round icons while the panel is up.
      this.updateLifeIcons();
    }

    /**
     * Ends a game with fewer than three correct answers. It stops input and the clock, fills the
     * failed panel with both counts and the used time, and wires its two buttons. Nothing is
     * written to preferences on this path.
     */
    private void showFailedPanel() {

      playSound(soundGameOver);

      // Disabling the pause button stops advanceAfterAnswer and onBackPressed from acting.
      pauseButton.setEnabled(false);

      answerButton1.setEnabled(false);
      answerButton2.setEnabled(false);
      answerButton3.setEnabled(false);
      answerButton4.setEnabled(false);

      // Cancelling keeps onFinish from laying the time-out panel over this one. remainingMillis
      // keeps the value from the last tick, which updateUsedTime uses.
      gameTimer.cancel();

      failedPanel = findViewById(R.id.gameLevelFailed);

      failedPanel.setVisibility(View.VISIBLE);

      correctTitleView = findViewById(R.id.correctTitle);

      correctTitleView.setTypeface(this.typeface);

      correctScoreView = findViewById(R.id.correctScore);

      correctScoreView.setTypeface(this.typeface);

      correctScoreView.setText(String.valueOf(this.correctCount));

      incorrectTitleView = findViewById(R.id.IncorrectTitle);

      incorrectTitleView.setTypeface(this.typeface);

      incorrectScoreView = findViewById(R.id.IncorrectScore);

      incorrectScoreView.setTypeface(this.typeface);

      incorrectScoreView.setText(String.valueOf(this.incorrectCount));

      // Sets usedTimeText and the text of both used-time views.
      updateUsedTime();

      failedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameFailed);

      failedCategoryButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              finish();

              Intent intent = new Intent(getBaseContext(), level.class);

              startActivity(intent);

            }

          });

      failedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);

      failedReplayButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
              playSound(soundClick);

              finish();

              startActivity(getIntent());

            }

          });

    }

    /**
     * Ends a game with three or more correct answers. It stops input and the clock, plays the
     * flower animation, picks the stars and the sound from correctCount, fills in the counts and
     * used time, wires three buttons and saves the result.
     */
    private void showCompletedPanel() {

      pauseButton.setEnabled(false);

      answerButton1.setEnabled(false);
      answerButton2.setEnabled(false);
      answerButton3.setEnabled(false);
      answerButton4.setEnabled(false);

      flowerImage.startAnimation(flowerRotationAnimation);

      gameTimer.cancel();

      completedPanel = findViewById(R.id.gameCompleted);

      completedPanel.setVisibility(View.VISIBLE);

      completedStar1 = findViewById(R.id.GameCompleted_starResult1);
      completedStar2 = findViewById(R.id.GameCompleted_starResult2);
      completedStar3 = findViewById(R.id.GameCompleted_starResult3);

      // Three correct answers light the middle star, four light the left and middle stars, and
      // five light all three.
      if (this.correctCount == 3) {
        playSound(soundWinOneStar);

        completedStar1.setBackgroundResource(R.drawable.star_blank_left);
        completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
        completedStar3.setBackgroundResource(R.drawable.star_blank_right);

      } else {

        if (this.correctCount == 4) {
          playSound(soundWin);

          completedStar1.setBackgroundResource(R.drawable.star_completed_left);
          completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
          completedStar3.setBackgroundResource(R.drawable.star_blank_right);

        } else {

          if (this.correctCount == 5) {

            playSound(soundWin);

            completedStar1.setBackgroundResource(R.drawable.star_completed_left);
            completedStar2.setBackgroundResource(R.drawable.star_completed_middle);
            completedStar3.setBackgroundResource(R.drawable.star_completed_right);

          } else {
            completedStar1.setBackgroundResource(R.drawable.star_blank_left);
            completedStar2.setBackgroundResource(R.drawable.star_blank_middle);
            completedStar3.setBackgroundResource(R.drawable.star_blank_right);

          }

        }

      }

      completedCorrectTitleView = findViewById(R.id.GameCompleted_correctTitle);

      completedCorrectTitleView.setTypeface(this.typeface);

      completedCorrectScoreView = findViewById(R.id.GameCompleted_correctScore);

      completedCorrectScoreView.setTypeface(this.typeface);

      completedCorrectScoreView.setText(String.valueOf(this.correctCount));

      completedIncorrectTitleView = findViewById(R.id.GameCompleted_IncorrectTitle);

      completedIncorrectTitleView.setTypeface(this.typeface);

      completedIncorrectScoreView = findViewById(R.id.GameCompleted_IncorrectScore);

      completedIncorrectScoreView.setTypeface(this.typeface);

      completedIncorrectScoreView.setText(String.valueOf(this.incorrectCount));

      // Must run before the save below, which stores usedTimeText.
      updateUsedTime();

      completedCategoryButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);

      completedCategoryButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              finish();

              Intent intent = new Intent(getBaseContext(), level.class);

              startActivity(intent);

            }

          });

      completedReplayButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);

      completedReplayButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              finish();

              startActivity(getIntent());

            }

          });

      nextLevelButton = findViewById(R.id.nextLevel_Btn_GameCompleted);

      nextLevelButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              finish();

              Intent intent = new Intent(getBaseContext(), level_selection_subtraction.class);

              startActivity(intent);

            }

          });

      // The saved total is the milliseconds left plus the correct answers. With 42,350 ms left and
      // 4 correct it is 42,354.
      int totalScoreToBeSaved = (int) remainingMillis + this.correctCount;

      // All three values go to the private USER_PREF file under keys with the Sub_Level11 prefix,
      // and each put is followed by apply.
      preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);

      SharedPreferences.Editor prefs = preferences.edit();

      prefs.putInt("Sub_Level11", this.correctCount).apply();

      prefs.putInt("Sub_Level11_Total", totalScoreToBeSaved).apply();

      prefs.putString("Sub_Level11_UsedTime", usedTimeText).apply(); // Save used time of the level

    }

    /**
     * Called when currentRound reaches 6, at which point correctCount + incorrectCount is 5. The
     * two conditions are complementary, so exactly one panel is shown. Both paths first return the
     * answer buttons to their idle look and leave them disabled.
     */
    private void checkGameResult() {

      if (this.correctCount >= 3) {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        showCompletedPanel();

      }

      if (this.correctCount <= 2) {

        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        answerButton1.setBackgroundResource(R.drawable.game_answer_1_btn);
        answerButton2.setBackgroundResource(R.drawable.game_answer_2_btn);
        answerButton3.setBackgroundResource(R.drawable.game_answer_3_btn);
        answerButton4.setBackgroundResource(R.drawable.game_answer_4_btn);

        showFailedPanel();

      }

    }

    /**
     * Counts down from the current remainingMillis, so restarting after a pause continues where it
     * stopped. The callbacks run on the UI thread.
     */
    private void startTimer() {

      // Ticks every 10 ms drive the progress bar and the warning check.
      gameTimer = new CountDownTimer(this.remainingMillis, 10) {

        public void onTick(final long millisUntilFinished) {

          remainingMillis = millisUntilFinished;

          // The cast applies before the division, and the value fits in an int because it starts
          // at 80,000. For example, 40,000 ms left gives 50.
          int percentage = (int) millisUntilFinished / 800;

          // Below the 80,000 ms budget, minutes is 1 down to 60 seconds left and 0 after that.
          int minutes = (int) ((remainingMillis / 1000) / 60);

          int seconds = (int) ((remainingMillis / 1000) % 60);

          // The warning plays at 18, 14, 10, 6 and 2 seconds left. With 10 ms ticks the test
          // matches on many ticks within each of those seconds, so lastWarningSecond lets only
          // the first of them play.
          if ((((minutes == 0 && seconds == 18)) || ((minutes == 0 && seconds == 14)) || ((minutes == 0 && seconds == 10)) || ((minutes == 0 && seconds == 6)) || ((minutes == 0 && seconds == 2))) && seconds != lastWarningSecond) {

            lastWarningSecond = seconds;

            playSound(soundTimeUp);

          }

          timerProgressBar.setProgress(percentage);

        }

        // Runs when the time runs out without the timer being cancelled. It shows the time-out
        // panel, disables pause and the answers, and wires the panel's two buttons like the other
        // panels.
        public void onFinish() {

          playSound(soundGameOver);

          pauseButton.setEnabled(false);

          answerButton1.setEnabled(false);
          answerButton2.setEnabled(false);
          answerButton3.setEnabled(false);
          answerButton4.setEnabled(false);

          timeOutPanel = findViewById(R.id.gameTimeOut);

          timeOutPanel.setVisibility(View.VISIBLE);

          timeOutTitleView = findViewById(R.id.timeOut_Title);

          timeOutTitleView.setTypeface(typeface);

          timeOutCategoryButton = findViewById(R.id.backTo_Category_Btn);

          timeOutCategoryButton.setOnClickListener(

              new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                  playSound(soundClick);

                  finish();

                  Intent intent = new Intent(getBaseContext(), level.class);

                  startActivity(intent);

                }

              });

          timeOutReplayButton = findViewById(R.id.backTo_Replay_Btn);

          timeOutReplayButton.setOnClickListener(

              new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                  playSound(soundClick);

                  finish();

                  startActivity(getIntent());

                }

              });

          // Repaints the round icons so the answered rounds stay visible under the panel.
          updateLifeIcons();

          pauseButton.setEnabled(false);

          timerProgressBar.setProgress(0);

        }

      }.start();

    }

    /**
     * Used time is 80,000 ms minus remainingMillis. With 42,350 ms left that is 37,650 ms, shown
     * as 00:37. Both panels' used-time views get the text, and usedTimeText keeps it for saving.
     */
    private void updateUsedTime() {

      long usedTime = (800 * 100) - this.remainingMillis;

      int minutes = (int) ((usedTime / 1000) / 60);

      int seconds = (int) ((usedTime / 1000) % 60);

      String time_minutes_seconds = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds); // Get the used time for the Game

      usedTimeText = time_minutes_seconds;

      usedTimeView.setText(time_minutes_seconds);
      completedUsedTimeView.setText(time_minutes_seconds);

    }

    /**
     * Paints each round's three icons from its result: 1 gives the correct icon, 2 the incorrect
     * icon, and any other value the neutral icon. Called after each answer, on pause and on
     * time-out.
     */
    private void updateLifeIcons() {
      if (this.roundOneResult == 1) {
        roundOneTopLife.setBackgroundResource(R.drawable.life_correct);
        roundOneMidLife.setBackgroundResource(R.drawable.life_correct);
        roundOneBottomLife.setBackgroundResource(R.drawable.life_correct);
      } else {
        if (this.roundOneResult == 2) {
          roundOneTopLife.setBackgroundResource(R.drawable.life_incorrect);
          roundOneMidLife.setBackgroundResource(R.drawable.life_incorrect);
          roundOneBottomLife.setBackgroundResource(R.drawable.life_incorrect);
        } else {
          roundOneTopLife.setBackgroundResource(R.drawable.life);
          roundOneMidLife.setBackgroundResource(R.drawable.life);
          roundOneBottomLife.setBackgroundResource(R.drawable.life);
        }
      }

      if (this.roundTwoResult == 1) {
        roundTwoTopLife.setBackgroundResource(R.drawable.life_correct);
        roundTwoMidLife.setBackgroundResource(R.drawable.life_correct);
        roundTwoBottomLife.setBackgroundResource(R.drawable.life_correct);
      } else {
        if (this.roundTwoResult == 2) {
          roundTwoTopLife.setBackgroundResource(R.drawable.life_incorrect);
          roundTwoMidLife.setBackgroundResource(R.drawable.life_incorrect);
          roundTwoBottomLife.setBackgroundResource(R.drawable.life_incorrect);
        } else {
          roundTwoTopLife.setBackgroundResource(R.drawable.life);
          roundTwoMidLife.setBackgroundResource(R.drawable.life);
          roundTwoBottomLife.setBackgroundResource(R.drawable.life);
        }
      }

      if (this.roundThreeResult == 1) {
        roundThreeTopLife.setBackgroundResource(R.drawable.life_correct);
        roundThreeMidLife.setBackgroundResource(R.drawable.life_correct);
        roundThreeBottomLife.setBackgroundResource(R.drawable.life_correct);
      } else {
        if (this.roundThreeResult == 2) {
          roundThreeTopLife.setBackgroundResource(R.drawable.life_incorrect);
          roundThreeMidLife.setBackgroundResource(R.drawable.life_incorrect);
          roundThreeBottomLife.setBackgroundResource(R.drawable.life_incorrect);
        } else {
          roundThreeTopLife.setBackgroundResource(R.drawable.life);
          roundThreeMidLife.setBackgroundResource(R.drawable.life);
          roundThreeBottomLife.setBackgroundResource(R.drawable.life);
        }
      }
      if (this.roundFourResult == 1) {
        roundFourTopLife.setBackgroundResource(R.drawable.life_correct);
        roundFourMidLife.setBackgroundResource(R.drawable.life_correct);
        roundFourBottomLife.setBackgroundResource(R.drawable.life_correct);
      } else {
        if (this.roundFourResult == 2) {
          roundFourTopLife.setBackgroundResource(R.drawable.life_incorrect);
          roundFourMidLife.setBackgroundResource(R.drawable.life_incorrect);
          roundFourBottomLife.setBackgroundResource(R.drawable.life_incorrect);
        } else {
          roundFourTopLife.setBackgroundResource(R.drawable.life);
          roundFourMidLife.setBackgroundResource(R.drawable.life);
          roundFourBottomLife.setBackgroundResource(R.drawable.life);
        }
      }
      if (this.roundFiveResult == 1) {
        roundFiveTopLife.setBackgroundResource(R.drawable.life_correct);
        roundFiveMidLife.setBackgroundResource(R.drawable.life_correct);
        roundFiveBottomLife.setBackgroundResource(R.drawable.life_correct);
      } else {
        if (this.roundFiveResult == 2) {
          roundFiveTopLife.setBackgroundResource(R.drawable.life_incorrect);
          roundFiveMidLife.setBackgroundResource(R.drawable.life_incorrect);
          roundFiveBottomLife.setBackgroundResource(R.drawable.life_incorrect);
        } else {
          roundFiveTopLife.setBackgroundResource(R.drawable.life);
          roundFiveMidLife.setBackgroundResource(R.drawable.life);
          roundFiveBottomLife.setBackgroundResource(R.drawable.life);
        }
      }
    }

    /**
     * On API 19 and later, hides the status and navigation bars in sticky immersive mode, with a
     * stable layout so views do not jump when the bars briefly reappear.
     */
    private void hideSystemUi() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getWindow().getDecorView().setSystemUiVisibility(

            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        );
      }
    }

    /**
     * Maps a sound key to a raw resource and plays it. The previous player is reset and released
     * first, so a new sound cuts off the last one and only one player is held at a time.
     */
    protected final void playSound(String soundName) {
      if (this.mediaPlayer != null) {
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
      }

      // Zero stands for no match among the known keys.
      int res = 0;

      if (soundName.equals(soundClick)) {
        res = R.raw.click;
      } else if (soundName.equals(soundFail)) {
        res = R.raw.fail_buzzer;
      } else if (soundName.equals(soundCorrect)) {
        res = R.raw.yousogood;
      } else if (soundName.equals(soundWin)) {
        res = R.raw.win_sound;

      } else if (soundName.equals(soundWinOneStar)) {

        res = R.raw.kid_cheerring;

      } else if (soundName.equals(soundTimeUp)) {

        res = R.raw.time_up;

      } else if (soundName.equals(soundGameOver)) {
        res = R.raw.gameover;
      }

      // Only a known sound name creates a new player
      if (res != 0) {
        this.mediaPlayer = MediaPlayer.create(this, res);
      }

      // MediaPlayer.create returns null when it cannot create a player, so start is guarded.
      if (this.mediaPlayer != null) {
        this.mediaPlayer.start();
      }
    }

    /**
     * Back pauses the game rather than leaving the activity. The pause button then acts as resume
     * because pausedState is 1. Once the game is over the pause button is disabled and Back does
     * nothing.
     */
    @Override
    public void onBackPressed() {

      if (!pauseButton.isEnabled()) {
        return;
      }

      pauseButton.setBackgroundResource(R.drawable.level_play_btn);

      gameTimer.cancel();

      showPausePanel();

      this.pausedState = 1;

    }

    /**
     * Binds the views, starts the clock and shows round 1. Order matters: timerProgressBar is
     * bound before startTimer, and every view setupQuestion uses, including the answer buttons, is
     * bound before advanceRound runs at the end.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // API level 26 exactly gets an unspecified orientation; every other version is held in
      // portrait, following the sensor.
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      }

      setContentView(R.layout.subtraction_11);

      hideSystemUi();

      this.typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

      roundOneTopLife = findViewById(R.id.life_1);

      roundTwoTopLife = findViewById(R.id.life_2);

      roundThreeTopLife = findViewById(R.id.life_3);

      roundFourTopLife = findViewById(R.id.life_4);

      roundFiveTopLife = findViewById(R.id.life_5);

      roundOneMidLife = findViewById(R.id.life1);

      roundTwoMidLife = findViewById(R.id.life2);

      roundThreeMidLife = findViewById(R.id.life3);

      roundFourMidLife = findViewById(R.id.life4);

      roundFiveMidLife = findViewById(R.id.life5);

      roundOneBottomLife = findViewById(R.id.life01);

      roundTwoBottomLife = findViewById(R.id.life02);

      roundThreeBottomLife = findViewById(R.id.life03);

      roundFourBottomLife = findViewById(R.id.life04);

      roundFiveBottomLife = findViewById(R.id.life05);

      // Bound before startTimer because every tick writes to it.
      this.timerProgressBar = this.findViewById(R.id.progressbar);

      // The clock starts before the first question is built.
      startTimer();

      pauseButton = findViewById(R.id.pause);

      // Toggles between pause and resume according to pausedState, swapping the button image
      // between the pause and play drawables.
      pauseButton.setOnClickListener(

          new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

              playSound(soundClick);

              // Resume starts a new timer from the saved remainingMillis. The cancelled one is not
              // reused. The answers come back only for an unanswered round (each answer raises
              // correctCount + incorrectCount to currentRound), and a round held back while
              // paused is shown.
              if (pausedState == 1) {

                pauseButton.setBackgroundResource(R.drawable.level_pause_btn);

                startTimer();

                pausePanel.setVisibility(View.GONE);

                if (correctCount + incorrectCount < currentRound) {
                  answerButton1.setEnabled(true);
                  answerButton2.setEnabled(true);
                  answerButton3.setEnabled(true);
                  answerButton4.setEnabled(true);
                }

                // Cleared before advanceAfterAnswer is called, because while it is 1 that method
                // would only set roundPending again.
                pausedState = 0;

                if (roundPending) {
                  roundPending = false;
                  advanceAfterAnswer();
                }

              } else {
                pauseButton.setBackgroundResource(R.drawable.level_play_btn);

                gameTimer.cancel();

                showPausePanel();

                pausedState = 1;

              }
            }
          });

      // Both used-time views are bound here because updateUsedTime writes to both, whichever panel
      // is shown.
      usedTimeView = findViewById(R.id.usedTime);

      usedTimeView.setTypeface(this.typeface);

      completedUsedTimeView = findViewById(R.id.GameCompleted_usedTime);

      completedUsedTimeView.setTypeface(this.typeface);

      flowerImage = findViewById(R.id.flowerRotating); // flowerRotating

      // The animations are loaded once and reused in every round.
      flowerRotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

      slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

      slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

      operationView1 = findViewById(R.id.GameOperation_1);
      operationView1.setTypeface(typeface);

      operationView2 = findViewById(R.id.GameOperation_2); // operation question mark/ right answer

      operationView2.setTypeface(typeface);

      operationView3 = findViewById(R.id.GameOperation_3);

      operationView3.setTypeface(typeface);

      operationView4 = findViewById(R.id.GameOperation_4);

      operationView4.setTypeface(typeface);

      leftBracketView = findViewById(R.id.vongLeft);

      leftBracketView.setTypeface(typeface);

      rightBracketView = findViewById(R.id.vongRight);

      rightBracketView.setTypeface(typeface);

      additionalSymbolView = findViewById(R.id.GameOperation_symbole_Additional); // operation symbol view

      additionalSymbolView.setTypeface(typeface);

      additionalSymbolView2 = findViewById(R.id.GameOperation_symbole_Additional_2); // operation symbol view

      additionalSymbolView2.setTypeface(typeface);

      equalSymbolView = findViewById(R.id.GameOperation_symbole_Equal); // operation symbol view

      equalSymbolView.setTypeface(typeface);

      this.levelCountView = findViewById(R.id.levelCount);

      levelCountView.setTypeface(this.typeface);

      this.levelCountTotalView = findViewById(R.id.levelCountTotal);

      levelCountTotalView.setTypeface(this.typeface);

      answerButton1 = findViewById(R.id.answer1);

      answerButton1.setTypeface(this.typeface);

      answerButton1.setShadowLayer(6F, 0F, 2F, Color.BLACK);

      answerButton2 = findViewById(R.id.answer2);

      answerButton2.setTypeface(this.typeface);

      answerButton2.setShadowLayer(6F, 0F, 2F, Color.BLACK);

      answerButton3 = findViewById(R.id.answer3);

      answerButton3.setTypeface(this.typeface);

      answerButton3.setShadowLayer(6F, 0F, 2F, Color.BLACK);

      answerButton4 = findViewById(R.id.answer4);

      answerButton4.setTypeface(this.typeface);

      answerButton4.setShadowLayer(6F, 0F, 2F, Color.BLACK);

      // currentRound starts at 1, so advanceRound builds the first question.
      this.currentRound = 1;

      advanceRound();

    }

    /**
     * Stops the clock, then cancels answerTimer so that no pending advance or slide task runs
     * after the activity is gone. Finally it releases and clears the player.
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
     * Hides the system bars again each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
      super.onResume();
      hideSystemUi();
    }

    /**
     * When focus returns, this re-applies full screen and translucent navigation. It then sets the
     * sticky immersive and hide-navigation flags last, so those are the flags in effect
     * afterwards.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

      if (hasFocus) {
        hideSystemUi();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
      }

    }

  }
