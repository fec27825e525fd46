/*
 * Runs one timed addition level of five questions in which the player sees the first operand and
 * the sum and picks the hidden second operand from four buttons, all within an 80 second
 * countdown. onCreate looks up the views, starts the countdown and calls incrementQuestionNumber
 * with questionNumber 1, which resets the buttons and calls generateQuestion. Each answer click
 * scores the pick, disables the buttons, redraws the result icons and schedules the next question
 * 2 s later on answerTimer, posting back to the UI thread. At question 6, checkGameEnd shows
 * gameCompleted (three or more correct, score saved to preferences) or gameFailed, while the
 * countdown's onFinish shows the time-up layout. Pausing by button or back key cancels the
 * countdown and holds a due question in questionPending until resume.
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

public class addition_6 extends AppCompatActivity {

    /**
     * Static, so this pair of generators is shared by every instance of the activity in the
     * process and keeps its sequence across replays, which start a new instance.
     */
    private static Random random1 = new Random();
    private static Random random2 = new Random();
    /**
     * State of the question on screen, written by generateQuestion and read by the click
     * listeners; correctAnswer is the hidden second operand, and the three wrong values are built
     * around it so none of them equals it.
     */
    int operand1, operand2, correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3;
    /**
     * Round totals; each answered question adds one to exactly one of the two counters.
     * checkGameEnd decides win or loss from correctCounter alone, and both counters are shown on
     * the result layouts.
     */
    int correctCounter = 0;
    int incorrectCounter = 0;
    int totalQuestions = 05;
    /**
     * Overwritten on every countdown tick. startCountdown builds its timer from this field, so
     * resuming after a pause continues from the remaining time; the field also feeds the pause
     * display, gameUsedTime and the saved total, and gameUsedTime assumes it starts at 80,000.
     */
    private long timeLeftInMillisecondes = 80000;//1min20 sec :>> game category timer
    /**
     * 1 while paused, 0 otherwise; incrementQuestionNumber checks it to hold the next question,
     * and the pause button checks it to decide whether a tap pauses or resumes.
     */
    private int pauseFlag = 0;
    /**
     * Set when the next question came due while paused; the pause button draws it on resume.
     */
    private boolean questionPending = false;
    /**
     * Last warning second the time-up sound was played for, -1 before the first.
     */
    private int lastWarningSecond = -1;
    /**
     * Runs the delayed tasks of every answer on one thread, cancelled in onDestroy.
     */
    private final Timer answerTimer = new Timer();

    ImageView  flowerRotating;//user score page flower image
    /**
     * Loaded once in onCreate; slide-down plays as each question appears, and slide-up plays 1.7 s
     * after an answer, just before the 2 s advance draws the next question.
     */
    Animation flowerAnimation,answerAnimationUp,answerAnimationDown;
    Typeface typeface;
    /**
     * Views on the main game screen are looked up and styled in onCreate; those on the pause,
     * lose, win and time-up layouts are looked up only when that layout is shown.
     */
    TextView TimeUpText,
            correctTextView,
            incorrectTextView,
            timeUsed,
            correctScore,
            incorrectScore,
            endUsedTime,
            completedCorrectTitle,
            completedCorrectScore,
            completedIncorrectTitle,
            completedIncorrectScore,
            remainingTimeTitle,
            remainingTimeMillisecondes,
            levelCount,
            questions,
            firstOperandText,
            secondOperandText,
            symbolAdditional,
            symbolEqual,
            answerText;

    Button btn1,btn2,btn3,btn4;



    /**
     * Top-bar result icons, one per question; updateQuestionStatus keeps them in step with the
     * loseLife and winLife copies on the result layouts.
     */
    ImageView firstLifeTop=  null;
    ImageView secondLifeTop=  null;
    ImageView thirdLifeTop=  null;
    ImageView fourthLifeTop=  null;
    ImageView fifthLifeTop=  null;

    ImageView loseLife1=  null;
    ImageView loseLife2=  null;
    ImageView loseLife3=  null;
    ImageView loseLife4=  null;
    ImageView loseLife5=  null;

    ImageView winLife1=  null;
    ImageView winLife2=  null;
    ImageView winLife3=  null;
    ImageView winLife4=  null;
    ImageView winLife5=  null;

    ProgressBar progressBar;

    /**
     * Pause/resume toggle. Its enabled flag also marks whether the round is still running:
     * gameFailed, gameCompleted and the countdown's onFinish disable it, and
     * incrementQuestionNumber and onBackPressed return early once it is disabled.
     */
    ImageButton pauseImage = null;



    ImageButton pause_imageExit = null;

    //category page
    ImageButton categoryButton = null;
    ImageButton replay_btn = null;

    ImageButton lose_categoryButton = null;
    ImageButton lose_replaybutton = null;

    //time up page
    ImageButton timeUp_categoryButton = null;
    ImageButton timeUp_replayButton = null;


    //user score page
    ImageButton
    userScore_categoryButton = null,
            userScore_replayButton = null,
            userScore_nextLevelButton = null;

    ImageView
    userScore_starResult1 = null,
            userScore_starResult2 = null,
            userScore_starResult3 = null;

    //pause and score layouts
    LinearLayout
    pauseLayout = null,
            winLayout = null,
            loseLayout = null,
            TimeUpLayout = null;


    //general purpose
    String usedTime;

    SharedPreferences remGamePar;
    /**
     * Current question, 1 to 5 during play; the 2 s task after each answer adds one, and reaching
     * 6 ends the round through checkGameEnd.
     */
    int questionNumber;

    //live buttons
    int firstLifeTopState = 0;
    /**
     * These five state fields hold each question's result for the icons: 0 unanswered, 1 correct,
     * 2 wrong. The click listeners set the one matching questionNumber, and updateQuestionStatus
     * and currentQuestionState read them.
     */
    int secondLifeTopState = 0;
    int thirdLifeTopState = 0;
    int fourthLifeTopState = 0;
    int fifthLifeTopState = 0;



    /**
     * One player reused for every sound; playSound releases the previous one before creating the
     * next, so a new sound cuts off any sound still playing.
     */
    MediaPlayer mediaPlayer=null;
    /**
     * Names passed to playSound to pick a raw resource; they are compared with equals, so each
     * must stay distinct from the others.
     */
    String soundClick="click!";
    String soundIncorrectAnswer="failed!";
    String soundCorrectAnswer="correct!";
    String soundWin="win";
    String soundWingoldenkid="win 1 star";
    String soundTimeUp="time up!";

    String soundGameOver="Game Over!";










    //Generate question method

    private void generateQuestion() {
        // Both operands fall in 1 to 29, since nextInt(29) returns 0 to 28 and one is added. The
        // player sees operand1 and the sum and must supply operand2.
        operand1 = random1.nextInt(29) + 1;
        operand2 = random2.nextInt(29) + 1;
        // For a correct answer of 1 the wrong answers are 2, 3 and 4, keeping them positive;
        // otherwise they are one below and one and two above, e.g. correct 12 gives 11, 13 and 14,
        // so no wrong value equals the correct one.
        correctAnswer = operand2;
        if( correctAnswer == 0){
            wrongAnswer1 = 1;
            wrongAnswer2 = 2;
            wrongAnswer3 = 3;
        }
        else
        if( correctAnswer == 1){
            wrongAnswer1 = 2;
            wrongAnswer2 = 3;
            wrongAnswer3 = 4;
        }
        else {
            //get the rest of the answers
            wrongAnswer1 = correctAnswer - 1;
            wrongAnswer2 = correctAnswer + 1;
            wrongAnswer3 = correctAnswer + 2;
        }
        // The second operand's text is left alone here; incrementQuestionNumber sets it to the
        // question mark before calling this method, and a correct click later fills it in.
        firstOperandText.setText(String.valueOf(operand1));
        answerText.setText(String.valueOf(operand1+operand2));
        levelCount.setText(String.valueOf(questionNumber));//question number
        // set up all the possible button positions
        int[] answerArray = {correctAnswer,wrongAnswer1,wrongAnswer2,wrongAnswer3};
        ArrayList<Integer> answerPosition = new ArrayList<Integer>();
        Random rand = new Random();
        boolean fillArray = false;
        while ( answerPosition.size() <= 3) {
            int randomAnswerPosition = rand.nextInt(4);
            if (!answerPosition.contains(randomAnswerPosition)) {
                if( answerArray[randomAnswerPosition] == correctAnswer) {
                    if( !fillArray) {
                        answerPosition.add(randomAnswerPosition);
                        fillArray = true;
                    }
                }
                else answerPosition.add(randomAnswerPosition);
            }
        }
        if(!fillArray){
            int randomArrayPosition = rand.nextInt ( answerPosition.size() );
            answerPosition.set( randomArrayPosition, 0);
        }
        btn1.setText(String.valueOf(answerArray[answerPosition.get(0)]));
        btn2.setText(String.valueOf(answerArray[answerPosition.get(1)]));
        btn3.setText(String.valueOf(answerArray[answerPosition.get(2)]));
        btn4.setText(String.valueOf(answerArray[answerPosition.get(3)]));



        //animation up/down for game operation
        firstOperandText.startAnimation(answerAnimationDown);
        secondOperandText.startAnimation(answerAnimationDown);
        answerText.startAnimation(answerAnimationDown);
        symbolAdditional.startAnimation(answerAnimationDown);
        symbolEqual.startAnimation(answerAnimationDown);


        // Default onclick listeners for the answer buttons

        btn1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A button is right when the value in its slot equals correctAnswer. On a wrong
                // pick the right button is found by parsing the numbers shown on the other three,
                // which generateQuestion always sets to plain integers.
                if(correctAnswer == answerArray[answerPosition.get(0)] ){
                    // user got the answer correct
                    playSound(soundCorrectAnswer);
                    // Reveals the hidden operand only on a correct answer; after a wrong one the
                    // question mark stays until the next reset.
                    secondOperandText.setText(String.valueOf(correctAnswer));
                    btn1.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCounter++;
                    // Records this question's result for the icon row; questionNumber is 1 to 5
                    // whenever the buttons are enabled.
                    if(questionNumber==1) firstLifeTopState=1;
                    if(questionNumber==2) secondLifeTopState=1;
                    if(questionNumber==3) thirdLifeTopState=1;
                    if(questionNumber==4) fourthLifeTopState=1;
                    if(questionNumber==5) fifthLifeTopState=1;
                }
                else {
                    //user got it wrong
                    playSound(soundIncorrectAnswer);
                    btn1.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if( correctAnswer == Integer.parseInt(btn2.getText().toString() ) )
                        btn2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn3.getText().toString() ) )
                        btn3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn4.getText().toString() ) )
                        btn4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCounter++;
                    if(questionNumber==1) firstLifeTopState=2;
                    if(questionNumber==2) secondLifeTopState=2;
                    if(questionNumber==3) thirdLifeTopState=2;
                    if(questionNumber==4) fourthLifeTopState=2;
                    if(questionNumber==5) fifthLifeTopState=2;
                }


                //make only one choice
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                //update answer/result icons
                updateQuestionStatus();
                // 2 seconds Timer Task before the next question
                answerTimer.schedule( new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread( new  Runnable() {

                            @Override
                            public void run() {
                                // Timer tasks run on the Timer's own thread, so the advance is
                                // posted to the UI thread where questionNumber and the views are
                                // used. questionNumber rises even while paused;
                                // incrementQuestionNumber then only sets questionPending, and the
                                // resume handler draws the question.
                                questionNumber++;
                                incrementQuestionNumber();
                            }
                        });
                    }
                }, 2000); //The second value must be in millisecond! 1 secondes* 1000 = 1000 millisecondes!
                // Scheduled for 1.7 s, so it fires before the 2 s advance even though it is
                // scheduled second; the operation slides out just before the next question slides
                // in.
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                //add animation
                                firstOperandText.startAnimation(answerAnimationUp);
                                secondOperandText.startAnimation(answerAnimationUp);
                                answerText.startAnimation(answerAnimationUp);
                                symbolAdditional.startAnimation(answerAnimationUp);
                                symbolEqual.startAnimation(answerAnimationUp);
                            }
                        });

                    }
                }, 1700);

            }
        });

        //group 2 listeners
        btn2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same steps as the btn1 listener, checking the second slot and colouring btn2 on
                // the player's pick.
                if(correctAnswer == answerArray[answerPosition.get(1)] ){
                    // user got the answer correct
                    playSound(soundCorrectAnswer);
                    secondOperandText.setText(String.valueOf(correctAnswer));
                    btn2.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCounter++;
                    if(questionNumber==1) firstLifeTopState=1;
                    if(questionNumber==2) secondLifeTopState=1;
                    if(questionNumber==3) thirdLifeTopState=1;
                    if(questionNumber==4) fourthLifeTopState=1;
                    if(questionNumber==5) fifthLifeTopState=1;
                }
                else {
                    //user got it wrong
                    playSound(soundIncorrectAnswer);
                    btn2.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if( correctAnswer == Integer.parseInt(btn1.getText().toString() ) )
                        btn1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn3.getText().toString() ) )
                        btn3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn4.getText().toString() ) )
                        btn4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCounter++;
                    if(questionNumber==1) firstLifeTopState=2;
                    if(questionNumber==2) secondLifeTopState=2;
                    if(questionNumber==3) thirdLifeTopState=2;
                    if(questionNumber==4) fourthLifeTopState=2;
                    if(questionNumber==5) fifthLifeTopState=2;
                }


                //make only choice
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                //update answer/result icons
                updateQuestionStatus();
                // 2 seconds Timer Task before the next question
                answerTimer.schedule( new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread( new  Runnable() {

                            @Override
                            public void run() {
                                questionNumber++;
                                incrementQuestionNumber();
                            }
                        });
                    }
                }, 2000); //The second value must be in millisecond! 1 secondes* 1000 = 1000 millisecondes!
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                //add animation
                                firstOperandText.startAnimation(answerAnimationUp);
                                secondOperandText.startAnimation(answerAnimationUp);
                                answerText.startAnimation(answerAnimationUp);
                                symbolAdditional.startAnimation(answerAnimationUp);
                                symbolEqual.startAnimation(answerAnimationUp);
                            }
                        });

                    }
                }, 1700);



            }
        });
        //group 3 listeners
        btn3.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the btn1 listener, checking the third slot and colouring btn3 on
                // the player's pick.
                if(correctAnswer == answerArray[answerPosition.get(2)] ){
                    // user got the answer correct
                    playSound(soundCorrectAnswer);
                    secondOperandText.setText(String.valueOf(correctAnswer));
                    btn3.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCounter++;
                    if(questionNumber==1) firstLifeTopState=1;
                    if(questionNumber==2) secondLifeTopState=1;
                    if(questionNumber==3) thirdLifeTopState=1;
                    if(questionNumber==4) fourthLifeTopState=1;
                    if(questionNumber==5) fifthLifeTopState=1;
                }
                else {
                    //user got it wrong
                    playSound(soundIncorrectAnswer);
                    btn3.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if( correctAnswer == Integer.parseInt(btn1.getText().toString() ) )
                        btn1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn2.getText().toString() ) )
                        btn2.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn4.getText().toString() ) )
                        btn4.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCounter++;
                    if(questionNumber==1) firstLifeTopState=2;
                    if(questionNumber==2) secondLifeTopState=2;
                    if(questionNumber==3) thirdLifeTopState=2;
                    if(questionNumber==4) fourthLifeTopState=2;
                    if(questionNumber==5) fifthLifeTopState=2;

                }


                //make only on choice
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                //update answer/result icons
                updateQuestionStatus();
                // 2 seconds Timer Task before the next question
                answerTimer.schedule( new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread( new  Runnable() {

                            @Override
                            public void run() {
                                questionNumber++;
                                incrementQuestionNumber();
                            }
                        });
                    }
                }, 2000); //The second value must be in millisecond! 1 secondes* 1000 = 1000 millisecondes!
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                //add animation
                                firstOperandText.startAnimation(answerAnimationUp);
                                secondOperandText.startAnimation(answerAnimationUp);
                                answerText.startAnimation(answerAnimationUp);
                                symbolAdditional.startAnimation(answerAnimationUp);
                                symbolEqual.startAnimation(answerAnimationUp);
                            }
                        });

                    }
                }, 1700);


            }
        });
        // group 4
        btn4.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the btn1 listener, checking the fourth slot and colouring btn4 on
                // the player's pick.
                if(correctAnswer == answerArray[answerPosition.get(3)] ){
                    // user got the answer correct
                    playSound(soundCorrectAnswer);
                    secondOperandText.setText(String.valueOf(correctAnswer));
                    btn4.setBackgroundResource(R.drawable.answer_correct_btn);
                    correctCounter++;
                    if(questionNumber==1) firstLifeTopState=1;
                    if(questionNumber==2) secondLifeTopState=1;
                    if(questionNumber==3) thirdLifeTopState=1;
                    if(questionNumber==4) fourthLifeTopState=1;
                    if(questionNumber==5) fifthLifeTopState=1;
                }
                else {
                    //user got it wrong
                    playSound(soundIncorrectAnswer);
                    btn4.setBackgroundResource(R.drawable.answer_incorrect_btn);
                    if( correctAnswer == Integer.parseInt(btn1.getText().toString() ) )
                        btn1.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn3.getText().toString() ) )
                        btn3.setBackgroundResource(R.drawable.answer_correct_btn);
                    if( correctAnswer == Integer.parseInt(btn2.getText().toString() ) )
                        btn2.setBackgroundResource(R.drawable.answer_correct_btn);
                    incorrectCounter++;
                    if(questionNumber==1) firstLifeTopState=2;
                    if(questionNumber==2) secondLifeTopState=2;
                    if(questionNumber==3) thirdLifeTopState=2;
                    if(questionNumber==4) fourthLifeTopState=2;
                    if(questionNumber==5) fifthLifeTopState=2;

                }


                //make on choice
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);

                //update answer/result icons
                updateQuestionStatus();
                // 2 seconds Timer Task before the next question
                answerTimer.schedule( new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread( new  Runnable() {

                            @Override
                            public void run() {
                                questionNumber++;
                                incrementQuestionNumber();
                            }
                        });
                    }
                }, 2000); //The second value must be in millisecond! 1 secondes* 1000 = 1000 millisecondes!
                answerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                //add animation
                                firstOperandText.startAnimation(answerAnimationUp);
                                secondOperandText.startAnimation(answerAnimationUp);
                                answerText.startAnimation(answerAnimationUp);
                                symbolAdditional.startAnimation(answerAnimationUp);
                                symbolEqual.startAnimation(answerAnimationUp);
                            }
                        });

                    }
                }, 1700);

            }
        });



    }

    //create method to increment the question number
    private void incrementQuestionNumber(){
        // Values 1..5 reset the buttons and draw a new question, and 6 ends the round. Any other
        // value does nothing. Each reset clears the disabled state and the result backgrounds left
        // by the previous answer. While paused the question waits for resume, and after time-up
        // nothing is drawn.
        if(pauseFlag == 1){
            // Holds the advance while paused; the caller has already raised questionNumber, so the
            // resume handler only has to call this method again to draw the question.
            questionPending = true;
            return;
        }
        // A disabled pause button means the round has ended, e.g. time ran out during the 2 s wait
        // after an answer; drawing a question then would re-enable the buttons behind the time-up
        // layout, and reaching 6 would show a result after time-up.
        if(!pauseImage.isEnabled()) return;
        // The five branches are identical. The reset must come before generateQuestion because the
        // previous answer left the buttons disabled and coloured correct or incorrect.
        if( questionNumber ==1 ){
            //reset buttons (isEnabled=true, default icon)
            secondOperandText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if( questionNumber ==2 ){
            //reset buttons (isEnabled=true, default icon)
            secondOperandText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);

            generateQuestion();
        }
        if( questionNumber ==3 ){
            //reset buttons (isEnabled=true, default icon)
            secondOperandText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if( questionNumber ==4 ){
            //reset buttons (isEnabled=true, default icon)
            secondOperandText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        if( questionNumber ==5 ){
            //reset buttons (isEnabled=true, default icon)
            secondOperandText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);
            generateQuestion();
        }
        //invoke checkGameEnd method after the last question
        if (questionNumber == 6 ) {
            checkGameEnd();
        }

    }


    // create game Pause method
    private void gamePause() {

        // No answer can be given while the countdown is stopped; the resume handler re-enables the
        // buttons only if the question on screen is still unanswered.
        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);

        pauseLayout = (findViewById(R.id.gamePaused));
        pauseLayout.setVisibility(View.VISIBLE);
        remainingTimeMillisecondes = (findViewById(R.id.remainingTime));
        remainingTimeMillisecondes.setTypeface(typeface);
        remainingTimeTitle= (findViewById(R.id.remainingTime_Title));
        remainingTimeTitle.setTypeface(typeface);
        // Remaining time as mm:ss, e.g. 65,430 ms gives 65 s, which is 1 minute and 5 seconds,
        // shown as 01:05.
        int secondes = (int) ( timeLeftInMillisecondes / 1000) % 60;
        int minutes = (int) ( timeLeftInMillisecondes / 1000) / 60;
        String displayTime = String.format(Locale.getDefault(),
                "%02d:%02d", minutes,secondes  );
        remainingTimeMillisecondes.setText(displayTime);

        //exit pause button hides the pause layout
        pause_imageExit = (findViewById(R.id.exitBtn));
        // Only hides the layout; pauseFlag stays 1 and the countdown stays stopped, so play
        // resumes only through the pause button, as the toast says.
        pause_imageExit.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                pauseLayout.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(),"Click PLAY to start the game!",Toast.LENGTH_LONG).show();
            }
        });

        categoryButton = (findViewById(R.id.backTo_Category_Btn_Pause));
        categoryButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                countdownTimer.cancel();
                finish();

                Intent intent = new Intent(getBaseContext(),  level.class);
                startActivity(intent);


            }
        });
        // Replay finishes this instance and starts a new one with the same intent, so every
        // counter, state field and the 80 s timer start over.
        replay_btn =(findViewById(R.id.backTo_Replay_Btn_Pause));
        replay_btn.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                countdownTimer.cancel();
                finish();
                startActivity(getIntent());
            }
        });

        // Redraws the icon rows so they match the answers given so far.
        updateQuestionStatus();

    }


    // create game Lose method
    private void gameFailed() {

        // Reached only from checkGameEnd with two or fewer correct answers. Disabling the pause
        // button marks the round as over, so the back key and incrementQuestionNumber do nothing
        // from here on.
        playSound(soundGameOver);
        pauseImage.setEnabled(false);

        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);

        //stop the timer
        countdownTimer.cancel();


        //display the game failed layout
        loseLayout = (findViewById(R.id.gameLevelFailed));
        // The lose layout holds the score views, the loseLife icon copies and its own buttons, all
        // looked up here each time it is shown.
        loseLayout.setVisibility(View.VISIBLE);


        //display the user score board
        correctTextView = (findViewById(R.id.correctTitle));
        correctTextView.setTypeface(typeface);
        correctScore = (findViewById(R.id.correctScore));
        correctScore.setTypeface(typeface);
        correctScore.setText(String.valueOf(correctCounter));


        incorrectTextView = (findViewById(R.id.IncorrectTitle));
        incorrectTextView.setTypeface(typeface);
        incorrectScore = (findViewById(R.id.IncorrectScore));
        incorrectScore.setTypeface(typeface);
        incorrectScore.setText(String.valueOf(incorrectCounter));

        // Runs after the countdown is cancelled, so timeLeftInMillisecondes holds the time left
        // when the round ended; it fills usedTime and both used-time views.
        gameUsedTime();

        //go back to the level page
        lose_categoryButton= (findViewById(R.id.backTo_Category_Btn_GameFailed));
        lose_categoryButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();

                Intent intent = new Intent(getBaseContext(),  level.class);
                startActivity(intent);

            }
        });

        // play the game again
        lose_replaybutton= (findViewById(R.id.backTo_Replay_Btn_GameFailed));
        lose_replaybutton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();

                startActivity(getIntent());
            }
        });



    }

    // createUserScore Method
    private void gameCompleted(){
        //makeSure user did not select twice
        btn1.setEnabled(false);
        // Reached only from checkGameEnd with three or more correct answers; like gameFailed it
        // disables the pause button so the round counts as over.
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);
        //pause imppossible
        pauseImage.setEnabled(false);
        //start flower animation
        flowerRotating.startAnimation(flowerAnimation);

        //stope the countDown timer
        countdownTimer.cancel();

        winLayout = (findViewById(R.id.gameCompleted));
        winLayout.setVisibility(View.VISIBLE);
        userScore_starResult1 = ( findViewById(R.id.GameCompleted_starResult1));
        userScore_starResult2 = ( findViewById(R.id.GameCompleted_starResult2));
        userScore_starResult3 = ( findViewById(R.id.GameCompleted_starResult3));
        // Stars by score: 3 correct fills only the middle star, 4 the left and middle, 5 all
        // three, and any other value leaves all three blank. Three correct plays the cheering
        // sound, four and five the win sound.
        if(correctCounter == 3){
            playSound(soundWingoldenkid);
            userScore_starResult1.setBackgroundResource(R.drawable.star_blank_left);
            userScore_starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            userScore_starResult3.setBackgroundResource(R.drawable.star_blank_right);
        } else if(correctCounter == 4){
            playSound(soundWin);
            userScore_starResult1.setBackgroundResource(R.drawable.star_completed_left);
            userScore_starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            userScore_starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }
        else  if (correctCounter== 5) {
            playSound(soundWin);
            userScore_starResult1.setBackgroundResource(R.drawable.star_completed_left);
            userScore_starResult2.setBackgroundResource(R.drawable.star_completed_middle);
            userScore_starResult3.setBackgroundResource(R.drawable.star_completed_right);
        }
        else{
            //set stare default
            userScore_starResult1.setBackgroundResource(R.drawable.star_blank_left);
            userScore_starResult2.setBackgroundResource(R.drawable.star_blank_middle);
            userScore_starResult3.setBackgroundResource(R.drawable.star_blank_right);
        }

        //display user score board
        completedCorrectTitle = (findViewById(R.id.GameCompleted_correctTitle));
        completedCorrectTitle.setTypeface(typeface);
        completedCorrectScore = (findViewById(R.id.GameCompleted_correctScore));
        completedCorrectScore.setTypeface(typeface);
        completedCorrectScore.setText(String.valueOf(correctCounter));



        completedIncorrectTitle = (findViewById(R.id.GameCompleted_IncorrectTitle));
        completedIncorrectTitle.setTypeface(typeface);
        completedIncorrectScore = (findViewById(R.id.GameCompleted_IncorrectScore));
        completedIncorrectScore.setTypeface(typeface);
        completedIncorrectScore.setText(String.valueOf(incorrectCounter));

        // Must run before the save at the end of this method, because it sets usedTime, which is
        // stored there.
        gameUsedTime();

        // go back to the level page
        userScore_categoryButton = (findViewById(R.id.backTo_Category_Btn_GameCompleted));
        userScore_categoryButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();

                Intent intent = new Intent(getBaseContext(),  level.class);
                startActivity(intent);

            }
        });

        //replay the game
        userScore_replayButton = (findViewById(R.id.backTo_Replay_Btn_GameCompleted));
        userScore_replayButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();

                startActivity(getIntent());
            }
        });

        //add nextLevel button
        userScore_nextLevelButton = (findViewById(R.id.nextLevel_Btn_GameCompleted));
        // Next level goes to the addition level list, while the category button goes to the
        // general level page.
        userScore_nextLevelButton.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                finish();

                Intent intent = new Intent(getBaseContext(),  level_selection_addition.class);
                startActivity(intent);

            }
        });


        //save the score of the user
        int prizeFinal = (int) timeLeftInMillisecondes + correctCounter ;
        // Stored under "USER_PREF" in private mode, each key written with its own edit; all three
        // are overwritten on every completed round, whatever the earlier score was.
        remGamePar = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        remGamePar.edit().putInt("Add_Level6",correctCounter).apply();
        remGamePar.edit().putInt("Add_Level6_Total",prizeFinal).apply();
        remGamePar.edit().putString("Add_Level6_UsedTime",usedTime).apply();

    }

    //check game condition to go for completed or game Lose
    private void checkGameEnd() {
        // The two conditions cover every value with no overlap: three or more correct wins, two or
        // fewer loses. Both branches restore the default backgrounds and disable the buttons
        // before showing their layout.
        if (correctCounter >= 3  ) {
            // user get recuired score to go for the Prize
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
            btn4.setEnabled(false);

            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);


            gameCompleted();
        }
        if ( correctCounter <=2  ) {
            // user not get recuired score to go for the Prize
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
            btn4.setEnabled(false);

            btn1.setBackgroundResource(R.drawable.game_answer_1_btn);
            btn2.setBackgroundResource(R.drawable.game_answer_2_btn);
            btn3.setBackgroundResource(R.drawable.game_answer_3_btn);
            btn4.setBackgroundResource(R.drawable.game_answer_4_btn);
            gameFailed();
        }

    }

    // countDownTimer class variable
    private CountDownTimer countdownTimer;

    //startCountdown method
    private void startCountdown() {
        // Built from the current remaining time, so after a pause a new timer carries on the
        // count; ticks come every 10 ms. Ticks and onFinish arrive through the main thread's
        // message queue, so they cannot run before onCreate returns, even though this is called
        // before the pause and answer buttons are looked up.
        countdownTimer = new CountDownTimer(timeLeftInMillisecondes, 10) { //1000 millisecondes = 1 second
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisecondes = millisUntilFinished;
                // 80,000 / 800 gives 100 at the start, falling by one every 0.8 s down to 0, e.g.
                // 40,000 ms left gives 50.
                int progressValue = (int) (millisUntilFinished / 800 );
                int secondes = (int) ( timeLeftInMillisecondes / 1000) % 60;
                int minutes = (int) ( timeLeftInMillisecondes / 1000) / 60;
                // The warning sound plays once when 18, 14, 10, 6 and 2 whole seconds remain.
                if( ((minutes == 0 && secondes == 18) || (minutes == 0 && secondes == 14) || (minutes == 0 && secondes == 10|| (minutes == 0 && secondes == 6)|| (minutes == 0 && secondes == 2))) && secondes != lastWarningSecond) {
                    // With ticks about every 10 ms, each warning second sees many ticks;
                    // remembering the second keeps the sound to one play per warning, and the
                    // value survives a pause and resume within that second.
                    lastWarningSecond = secondes;
                    playSound(soundTimeUp);

                }
                progressBar.setProgress(progressValue);
            }
            @Override
            public void onFinish() {//when count finished, the time is up ans disable responisiV and go for Lose Time up method
                // Time-up path: disabling the pause button ends the round, so a pending 2 s
                // advance no longer draws a question and gameCompleted or gameFailed are never
                // reached after this.
                playSound(soundGameOver);
                pauseImage.setEnabled(false);
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
                btn4.setEnabled(false);
                // The time-up layout is found and wired here because this is the only path that
                // shows it.
                TimeUpLayout = (findViewById(R.id.gameTimeOut));
                TimeUpLayout.setVisibility(View.VISIBLE);
                TimeUpText = ( findViewById(R.id.timeOut_Title));
                TimeUpText.setTypeface(typeface);
                timeUp_categoryButton = (findViewById(R.id.backTo_Category_Btn));
                timeUp_categoryButton.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(soundClick);

                        finish();

                        Intent intent = new Intent(getBaseContext(),  level.class);
                        startActivity(intent);
                    }
                });

                timeUp_replayButton = (findViewById(R.id.backTo_Replay_Btn));
                timeUp_replayButton.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(soundClick);
                        finish();
                        startActivity(getIntent());
                    }
                });

                // Redraws the icon rows so the questions answered before time ran out stay marked.
                updateQuestionStatus();
                pauseImage.setEnabled(false);
                // The last tick comes before zero, so the bar is cleared explicitly.
                progressBar.setProgress(0);// Set progress to 0 once complete
            }
        }.start();

    }

    //userUsed Time formolle
    private void gameUsedTime(){

        // Used time in whole seconds from the fixed 80,000 ms budget, truncated, e.g. 34,560 ms
        // left gives 45,440 ms, which is 45 s, shown as 00:45; the budget must match the field's
        // starting value.
        int UsedTime = (int) (80000 - (timeLeftInMillisecondes)) / 1000;// 80000 millisecondes = 1min20 secondes
        // convert seconds to minutes and secondes
        int minutes = UsedTime / 60;
        int secondes = UsedTime % 60;

        usedTime = String.format(Locale.getDefault(),
                "%02d:%02d", minutes,secondes  );

        // Fills the used-time views on both result layouts; usedTime is also what gameCompleted
        // saves.
        timeUsed.setText(usedTime);
        endUsedTime.setText(usedTime);
    }

    //update live icons method

    private void  updateQuestionStatus() {
        //first group update
        if (firstLifeTopState== 1){ //game score state  :0/1/2
            // Each group copies one question's state to its top-bar icon and to its copies on the
            // lose and win layouts, so the result screens show the same row as play; state 0
            // restores the plain icon.
            firstLifeTop.setBackgroundResource(R.drawable.life_correct);
            loseLife1.setBackgroundResource(R.drawable.life_correct);
            winLife1.setBackgroundResource(R.drawable.life_correct);
        } else if(firstLifeTopState == 2){
            firstLifeTop.setBackgroundResource(R.drawable.life_incorrect);
            loseLife1.setBackgroundResource(R.drawable.life_incorrect);
            winLife1.setBackgroundResource(R.drawable.life_incorrect);}
        else{
            //set defaut photo
            firstLifeTop.setBackgroundResource(R.drawable.life);
            loseLife1.setBackgroundResource(R.drawable.life);
            winLife1.setBackgroundResource(R.drawable.life);
        }
        //2nd group update
        if (secondLifeTopState== 1){ //game score state  :0/1/2
            secondLifeTop.setBackgroundResource(R.drawable.life_correct);
            loseLife2.setBackgroundResource(R.drawable.life_correct);
            winLife2.setBackgroundResource(R.drawable.life_correct);
        } else if(secondLifeTopState == 2){
            secondLifeTop.setBackgroundResource(R.drawable.life_incorrect);
            loseLife2.setBackgroundResource(R.drawable.life_incorrect);
            winLife2.setBackgroundResource(R.drawable.life_incorrect);}
        else{
            //set defaut photo
            secondLifeTop.setBackgroundResource(R.drawable.life);
            loseLife2.setBackgroundResource(R.drawable.life);
            winLife2.setBackgroundResource(R.drawable.life);
        }
        //3rd group update
        if (thirdLifeTopState== 1){ //game score state  :0/1/2
            thirdLifeTop.setBackgroundResource(R.drawable.life_correct);
            loseLife3.setBackgroundResource(R.drawable.life_correct);
            winLife3.setBackgroundResource(R.drawable.life_correct);
        } else if(thirdLifeTopState == 2){
            thirdLifeTop.setBackgroundResource(R.drawable.life_incorrect);
            loseLife3.setBackgroundResource(R.drawable.life_incorrect);
            winLife3.setBackgroundResource(R.drawable.life_incorrect);}
        else{
            //set defaut photo
            thirdLifeTop.setBackgroundResource(R.drawable.life);
            loseLife3.setBackgroundResource(R.drawable.life);
            winLife3.setBackgroundResource(R.drawable.life);
        }
        //fourthLifeTopState group update
        if (fourthLifeTopState== 1){ //game score state  :0/1/2
            fourthLifeTop.setBackgroundResource(R.drawable.life_correct);
            loseLife4.setBackgroundResource(R.drawable.life_correct);
            winLife4.setBackgroundResource(R.drawable.life_correct);
        } else if(fourthLifeTopState == 2){
            fourthLifeTop.setBackgroundResource(R.drawable.life_incorrect);
            loseLife4.setBackgroundResource(R.drawable.life_incorrect);
            winLife4.setBackgroundResource(R.drawable.life_incorrect);}
        else{
            //set defaut photo
            fourthLifeTop.setBackgroundResource(R.drawable.life);
            loseLife4.setBackgroundResource(R.drawable.life);
            winLife4.setBackgroundResource(R.drawable.life);
        }
        //fifthLifeTopState group update
        if (fifthLifeTopState== 1){ //game score state  :0/1/2
            fifthLifeTop.setBackgroundResource(R.drawable.life_correct);
            loseLife5.setBackgroundResource(R.drawable.life_correct);
            winLife5.setBackgroundResource(R.drawable.life_correct);
        } else if(fifthLifeTopState == 2){
            fifthLifeTop.setBackgroundResource(R.drawable.life_incorrect);
            loseLife5.setBackgroundResource(R.drawable.life_incorrect);
            winLife5.setBackgroundResource(R.drawable.life_incorrect);}
        else{
            //set defaut photo
            fifthLifeTop.setBackgroundResource(R.drawable.life);
            loseLife5.setBackgroundResource(R.drawable.life);
            winLife5.setBackgroundResource(R.drawable.life);
        }

    }


    // Result state of the question now shown: 0 unanswered, 1 correct, 2 wrong.
    private int currentQuestionState() {
        // The resume handler uses this: a non-zero value means the question on screen was already
        // answered, so its buttons stay disabled; for questionNumber 6 it returns 0.
        if(questionNumber==1) return firstLifeTopState;
        if(questionNumber==2) return secondLifeTopState;
        if(questionNumber==3) return thirdLifeTopState;
        if(questionNumber==4) return fourthLifeTopState;
        if(questionNumber==5) return fifthLifeTopState;
        return 0;
    }

    //add Immersive mode
    private void hideSystemUI() {
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
        // and they hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY| View.SYSTEM_UI_FLAG_FULLSCREEN|
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }


    //play levels sound method
    protected final void playSound(String soundName) {
        //check if mediaplyer !=  null to free resources:
        if(mediaPlayer != null ){
            // Releasing the previous player before creating the next keeps only one player alive
            // and stops any sound still playing.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Picks the raw resource by comparing the argument with the sound name fields.
        if(soundName.equals(soundClick))
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        else if(soundName.equals(soundIncorrectAnswer))
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        else if(soundName.equals(soundCorrectAnswer))
            mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
        else if(soundName.equals(soundWin))
            mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
        else if(soundName.equals(soundWingoldenkid))
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        else if(soundName.equals(soundTimeUp))
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);

            //game over
        else if(soundName.equals(soundGameOver))
            mediaPlayer = MediaPlayer.create(this, R.raw.gameover);

        // MediaPlayer.create returns null when it cannot create the player, and start is skipped
        // in that case.
        if(mediaPlayer != null)
            mediaPlayer.start();
    }

    //onBackPressed Method pauses the game
    @Override
    public void onBackPressed(){
        // Nothing to pause once the round has ended and the pause button is disabled.
        if(!pauseImage.isEnabled()) return;
        //change backgroyn btn to indicate pause is on
        pauseImage.setBackgroundResource(R.drawable.level_play_btn);
        // Same steps as the pause branch of the pause button; super.onBackPressed is never called,
        // so back pauses the game instead of leaving the activity.
        countdownTimer.cancel();
        gamePause();
        pauseFlag = 1;
    }


    // create 1st game page (action) operation in column
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on Android 8.0 (API 26) is the orientation left unspecified; every other version
        // locks to portrait and follows the sensor between its two portrait directions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.addition_6);
        hideSystemUI();

        typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

        firstLifeTop = (findViewById(R.id.life_1));
        secondLifeTop = (findViewById(R.id.life_2));
        thirdLifeTop = (findViewById(R.id.life_3));
        fourthLifeTop = (findViewById(R.id.life_4));
        fifthLifeTop = (findViewById(R.id.life_5));



        loseLife1 = (findViewById(R.id.life1));
        loseLife2 = (findViewById(R.id.life2));
        loseLife3 = (findViewById(R.id.life3));
        loseLife4 = (findViewById(R.id.life4));
        loseLife5 = (findViewById(R.id.life5));


        winLife1 = (findViewById(R.id.life01));
        winLife2 = (findViewById(R.id.life02));
        winLife3 = (findViewById(R.id.life03));
        winLife4 = (findViewById(R.id.life04));
        winLife5 = (findViewById(R.id.life05));



        progressBar = (findViewById(R.id.progressbar));
        // The countdown starts here, before the first question is drawn, so the 80 s include setup
        // time.
        startCountdown();
        pauseImage = (findViewById(R.id.pause));
        pauseImage.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(soundClick);
                // Resume: restart the countdown from the remaining time, hide the pause layout,
                // re-enable the buttons only for an unanswered question, clear the flag, then draw
                // any question that came due while paused. The flag must be cleared first, or
                // incrementQuestionNumber would only set questionPending again.
                if(pauseFlag == 1 ) {
                    pauseImage.setBackgroundResource(R.drawable.level_pause_btn);
                    startCountdown();
                    pauseLayout.setVisibility(View.GONE);
                    if(currentQuestionState() == 0) {
                        btn1.setEnabled(true);
                        btn2.setEnabled(true);
                        btn3.setEnabled(true);
                        btn4.setEnabled(true);
                    }

                    pauseFlag = 0;
                    if(questionPending) {
                        questionPending = false;
                        incrementQuestionNumber();
                    }
                }
                else {
                    // Pause: the button switches to the play icon and the countdown stops with
                    // timeLeftInMillisecondes holding the remainder.
                    pauseImage.setBackgroundResource(R.drawable.level_play_btn);
                    countdownTimer.cancel();
                    gamePause();
                    pauseFlag = 1;
                }
            }
        });

        timeUsed = (findViewById(R.id.usedTime));
        timeUsed.setTypeface(typeface);
        endUsedTime = (findViewById(R.id.GameCompleted_usedTime));
        endUsedTime.setTypeface(typeface);



        flowerRotating = (findViewById(R.id.flowerRotating));
        flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

        answerAnimationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        answerAnimationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        firstOperandText = (findViewById(R.id.GameOperation_1));
        firstOperandText.setTypeface(typeface);

        //create second operand
        secondOperandText = (findViewById(R.id.GameOperation_2));
        secondOperandText.setTypeface(typeface);

        //create answer text
        answerText = (findViewById(R.id.GameOperation_Answer));
        answerText.setTypeface(typeface);

        //create symole addition text
        symbolAdditional = (findViewById(R.id.GameOperation_symbole_Additional));
        symbolAdditional.setTypeface(typeface);
        //create symole eqal text

        symbolEqual = (findViewById(R.id.GameOperation_symbole_Equal));
        symbolEqual.setTypeface(typeface);
        //create level count text
        levelCount = (findViewById(R.id.levelCount));
        levelCount.setTypeface(typeface);
        //create total question count text
        questions = (findViewById(R.id.levelCountTotal));
        questions.setTypeface(typeface);

        //create button
        btn1 = (findViewById(R.id.answer1));
        btn1.setTypeface(typeface);
        // Gives the answer numbers a black drop shadow so they stand out on the coloured button
        // backgrounds.
        btn1.setShadowLayer(6, 0, 2, Color.BLACK);
        btn2 = (findViewById(R.id.answer2));
        btn2.setTypeface(typeface);
        btn2.setShadowLayer(6, 0, 2, Color.BLACK);
        btn3 = (findViewById(R.id.answer3));
        btn3.setTypeface(typeface);
        btn3.setShadowLayer(6, 0, 2, Color.BLACK);
        btn4 = (findViewById(R.id.answer4));
        btn4.setTypeface(typeface);
        btn4.setShadowLayer(6, 0, 2, Color.BLACK);

        // Starts the round: with questionNumber 1, incrementQuestionNumber resets the buttons and
        // draws the first question. Every view and animation it uses must already be assigned
        // above, and the pause button must be enabled.
        questionNumber = 1;
        // invoke incriment method
        incrementQuestionNumber();

    }

    @Override
    public void onDestroy(){
        // Cancelling the Timer discards any pending advance or slide-up task, so none of them runs
        // against this destroyed activity's views.
        countdownTimer.cancel();
        answerTimer.cancel();
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();


    }

    @Override
    public void onResume(){
        super.onResume();
        // Reapplies the immersive flags each time the activity comes to the front.
        hideSystemUI();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            // The last setSystemUiVisibility call replaces the flags just set by hideSystemUI,
            // leaving only sticky immersive mode and hidden navigation.
            hideSystemUI();
            // hide the status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // translucent navigation bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // go immersive mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
