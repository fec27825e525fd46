/*
 * Runs one five-question round of whole-number division. Each question shows a dividend and a
 * divisor chosen so the quotient is exact, and four buttons offer the quotient among three nearby
 * wrong values. onCreate binds the views, starts an 80-second countdown and loads question one. An
 * answer click scores the question and marks the life icons; after a 2000 ms delay,
 * advanceAfterAnswer raises questionNumber and advanceQuestion loads the next question, or
 * checkGameResult once five are done. Instance fields shared by these calls hold the score, the
 * per-question results, the remaining time and the pause state, and an enabled pause button marks
 * the round as still live.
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
 * Holds all round state in instance fields, and every replay path finishes the activity and starts
 * it again, so nothing here needs a manual reset.
 */
public class division_1 extends AppCompatActivity {

	/**
	 * Static, so both generators are shared by every instance of this screen; factorRandom decides
	 * the quotient and divisorRandom the divisor.
	 */
	private static Random factorRandom = new Random();
	private static Random divisorRandom = new Random();
	/**
	 * Set together in generateQuestion and read by the answer listeners; dividend is always
	 * divisor times quotient, so the division leaves no remainder.
	 */
	int dividend,divisor;
	/**
	 * The wrong options are one below, one above and two above quotient, or 2, 3 and 4 when
	 * quotient is 1, so all four values are distinct.
	 */
	int quotient,wrongOption1,wrongOption2,wrongOption3;

	ImageView flowerImage;
	Animation flowerAnimation,slideUpAnimation,slideDownAnimation;

	/**
	 * Three rows of five icons, A, B and C, show the same per-question state; updateLifeIcons
	 * paints all three rows, and the time-out hides only row A.
	 */
	ImageView question1LifeIconA,question2LifeIconA,question3LifeIconA,question4LifeIconA,question5LifeIconA;
	ImageView question1LifeIconB,question2LifeIconB,question3LifeIconB,question4LifeIconB,question5LifeIconB;
	ImageView question1LifeIconC,question2LifeIconC,question3LifeIconC,question4LifeIconC,question5LifeIconC;

	ImageButton pauseButton;
	TextView remainingTimeText,remainingTimeTitle,timeOutTitle;
	/**
	 * Panel text views are looked up when their panel is shown, except usedTimeText and
	 * completedUsedTimeText, which onCreate binds because updateUsedTime writes to both.
	 */
	TextView correctTitle, correctScore,incorrectTitle,incorrectScore,usedTimeText;
	TextView completedCorrectTitle, completedCorrectScore,completedIncorrectTitle,completedIncorrectScore,completedUsedTimeText;

	ImageView starResult1,starResult2,starResult3;
	ProgressBar timerProgressBar;
	/**
	 * Filled as mm:ss by updateUsedTime and saved by showGameCompleted, so it has to be set before
	 * that save runs.
	 */
	String usedTimeString;
	ImageButton timeOutCategoryButton,timeOutReplayButton;
	ImageButton gameFailedCategoryButton,gameFailedReplayButton;
	ImageButton pauseCategoryButton,pauseReplayButton;
	ImageButton completedCategoryButton,completedReplayButton,completedNextLevelButton;
	/**
	 * Overlay panels for pause, time-out, failure and completion; each is found and made visible
	 * when its event happens, and only the pause panel is hidden again here.
	 */
	LinearLayout pausedLayout,timeOutLayout,gameFailedLayout,gameCompletedLayout;
	ImageButton exitButton;
	/**
	 * Replaced by a new CountDownTimer each time startCountdown runs, starting from the current
	 * remainingMillis; cancel calls reach only the latest one.
	 */
	private CountDownTimer gameTimer;

	SharedPreferences preferences;

	Typeface typeface;

	TextView levelCountText,levelCountTotalText;
	/**
	 * 1 to 5 while a question is live and 6 once all five are answered; only advanceAfterAnswer
	 * raises it, after the answer delay.
	 */
	int questionNumber;
	TextView operand1Text,operand2Text,additionalSymbolText,equalSymbolText,resultText;
	Button answerButton1,answerButton2,answerButton3,answerButton4;

	/**
	 * correctCount plus incorrectCount equals the number of answered questions, because each click
	 * adds to exactly one of them and then locks the buttons.
	 */
	int correctCount = 0,incorrectCount = 0,totalQuestions = 5;
	/**
	 * Updated on every tick and kept across a pause, so a resume continues where the timer
	 * stopped; updateUsedTime also uses 80000, and the two values must change together.
	 */
	private long remainingMillis = 80000; // Total time in milliseconds
	/**
	 * 1 while paused and 0 while playing; the pause button reads it to choose between pausing and
	 * resuming, and advanceAfterAnswer reads it to hold an advance.
	 */
	private int isPaused = 0;
	/**
	 * Set when the answer delay ends during a pause; the resume branch clears it and runs the held
	 * advance once.
	 */
	private boolean advancePending = false;
	/**
	 * Second at which the last warning sound played; -1 matches no second, so the first warning
	 * still plays, and later ticks in the same second are skipped.
	 */
	private int lastWarningSecond = -1;

	/**
	 * Per-question state read by updateLifeIcons: 0 unanswered, 1 correct, 2 incorrect. The resume
	 * branch also checks it so an answered question stays locked.
	 */
	int question1Result = 0,question2Result = 0,question3Result = 0,question4Result = 0,question5Result = 0;

	//Sounds
	MediaPlayer mediaPlayer = null;
	/**
	 * These strings serve only as keys that playSound compares with equals to pick a raw sound
	 * resource; their text is never shown.
	 */
	String clickSound = "click!";
	String failedSound = "failed!";
	String correctSound = "correct!";
	String winSound = "win";
	String winOneStarSound = "win 1 star";
	String timeUpSound = "time up!";
	String gameOverSound = "Game Over!";

	/**
	 * Builds one question and rebinds all four answer listeners. The listeners capture this call's
	 * choices and choiceOrder, so each click is judged against the question on screen.
	 * advanceQuestion resets the button states and the result text before calling it.
	 */
	private void generateQuestion(){

		// factor falls in 1..8 and divisorValue in 1..6, so dividend runs from 1 to 48 and
		// quotient always equals factor. Example: factor 7 and divisor 4 give 28 ÷ 4 = 7.
		int factor = factorRandom.nextInt(8) + 1;
		int divisorValue = divisorRandom.nextInt(6) + 1;
		dividend = factor * divisorValue;
		divisor = divisorValue;
		quotient = dividend / divisor;

		/* Adjust wrong answers */
		int wrongQuotient = quotient;

		if (wrongQuotient==0){
			wrongOption1 = 1;
			wrongOption2 = 2;
			wrongOption3 = 3;
		}
		else if (wrongQuotient==1){
			// For quotient 1, one below would be 0, so three values above are used instead, giving
			// the choices 1, 2, 3 and 4.
			wrongOption1 = 2;
			wrongOption2 = 3;
			wrongOption3 = 4;
		}
		else{
			// Example: quotient 7 gives wrong options 6, 8 and 9.
			wrongOption1 = wrongQuotient - 1;
			wrongOption2 = wrongQuotient + 1;
			wrongOption3 = wrongQuotient + 2;
		}

		//Initiate all value
		operand1Text.setText(String.valueOf(dividend));
		operand2Text.setText(String.valueOf(divisor));
		// Shows the current question number, which advanceAfterAnswer has already raised before
		// this method runs.
		levelCountText.setText(String.valueOf(questionNumber));

		//Set the choices into an array
		final int[] choices = new int[]{quotient,wrongOption1,wrongOption2,wrongOption3};

		//Set choices array randomly into a new answer
		int checkAlreadyFilledIn;

		// choiceOrder becomes a shuffle of the indices 0..3: random indices are drawn and kept
		// only if new. Slot i of the list names which entry of choices goes on button i+1.
		final ArrayList<Integer> choiceOrder = new ArrayList<>();
		Random rand = new Random();
		checkAlreadyFilledIn = 0;
		// size <= 3 keeps drawing until the list holds four entries; a repeated index only costs
		// another draw.
		while ( choiceOrder.size() <= 3 ) {
			int index = rand.nextInt(4);

			if ( ! choiceOrder.contains(index) ){

				// The quotient's index is admitted once, tracked by checkAlreadyFilledIn; with
				// four distinct values, index 0 is the only entry equal to quotient.
				if (choices[index] == quotient){
					if (checkAlreadyFilledIn == 0){
						choiceOrder.add(index);
						checkAlreadyFilledIn = 1;
					}
				}
				else
				{
					choiceOrder.add(index);
				}
			}
		}

		// If still cannot filled in correct answer, force it in
		if (checkAlreadyFilledIn == 0) {
			// Index 0 of choices holds quotient, so writing 0 into a random slot puts the right
			// answer on that button.
			choiceOrder.set(rand.nextInt(choiceOrder.size()), 0);
		}

		// Set answers into answer button
		answerButton1.setText(String.valueOf(choices[choiceOrder.get(0)]));
		answerButton2.setText(String.valueOf(choices[choiceOrder.get(1)]));
		answerButton3.setText(String.valueOf(choices[choiceOrder.get(2)]));
		answerButton4.setText(String.valueOf(choices[choiceOrder.get(3)]));

		// Play Slide Animation
		operand1Text.startAnimation(slideDownAnimation);
		operand2Text.startAnimation(slideDownAnimation);
		resultText.startAnimation(slideDownAnimation);
		additionalSymbolText.startAnimation(slideDownAnimation);
		equalSymbolText.startAnimation(slideDownAnimation);

		//Answer button listener
		answerButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//If Choice 1 is the correct answer
				if (quotient == choices[choiceOrder.get(0)]){
					playSound(correctSound);
					resultText.setText(String.valueOf(quotient));
					answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;

					if (questionNumber == 1){
						question1Result = 1;
					}
					if (questionNumber == 2){
						question2Result = 1;
					}
					if (questionNumber == 3){
						question3Result = 1;
					}
					if (questionNumber == 4){
						question4Result = 1;
					}
					if (questionNumber == 5){
						question5Result = 1;
					}
				}
				else{
					playSound(failedSound);
					answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);

					// On a wrong pick, the other buttons' labels are parsed back to ints to find
					// and highlight the right one; every label is an integer written by
					// generateQuestion.
					if (quotient == Integer.parseInt(answerButton2.getText().toString())){
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton3.getText().toString())){
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton4.getText().toString())){
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}

					incorrectCount++;

					if (questionNumber == 1){
						question1Result = 2;
					}
					if (questionNumber == 2){
						question2Result = 2;
					}
					if (questionNumber == 3){
						question3Result = 2;
					}
					if (questionNumber == 4){
						question4Result = 2;
					}
					if (questionNumber == 5){
						question5Result = 2;
					}
				}

				// Disabled all answer button once answered
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);

				// The buttons are locked above so one question cannot be answered or counted
				// twice; the icons repaint now so the mark shows during the 2000 ms delay.
				updateLifeIcons();

				// Add delay to show desired answer before proceed next question
				final Timer timer = new Timer();
				// TimerTask runs on a background thread, so the view updates and the question
				// advance are posted to the UI thread. questionNumber is raised only after the
				// delay, so the answered question stays on screen until then.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Cancelling inside the 2000 ms task ends this Timer's thread once both
						// tasks have run, since the 1700 ms task fired earlier.
						timer.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Goes through advanceAfterAnswer, not advanceQuestion, so a
								// time-out or pause that happened during the delay is honoured.
								advanceAfterAnswer();
							}
						});
					}
				}, 2000);

				// Play Slide Animation
				// At 1700 ms the slide-up starts, 300 ms before the 2000 ms advance loads the next
				// question, so the old equation leaves before the new one appears.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operand1Text.startAnimation(slideUpAnimation);
								operand2Text.startAnimation(slideUpAnimation);
								resultText.startAnimation(slideUpAnimation);
								additionalSymbolText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);

			}
		});

		//If Choice 2 is the correct answer
		answerButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//If Choice 2 is the correct answer
				if (quotient == choices[choiceOrder.get(1)]){
					playSound(correctSound);
					resultText.setText(String.valueOf(quotient));
					answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;

					if (questionNumber == 1){
						question1Result = 1;
					}
					if (questionNumber == 2){
						question2Result = 1;
					}
					if (questionNumber == 3){
						question3Result = 1;
					}
					if (questionNumber == 4){
						question4Result = 1;
					}
					if (questionNumber == 5){
						question5Result = 1;
					}
				}
				else{
					playSound(failedSound);
					answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);

					if (quotient == Integer.parseInt(answerButton1.getText().toString())){
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton3.getText().toString())){
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton4.getText().toString())){
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}

					incorrectCount++;

					if (questionNumber == 1){
						question1Result = 2;
					}
					if (questionNumber == 2){
						question2Result = 2;
					}
					if (questionNumber == 3){
						question3Result = 2;
					}
					if (questionNumber == 4){
						question4Result = 2;
					}
					if (questionNumber == 5){
						question5Result = 2;
					}
				}

				// Disabled all answer button once answered
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);

				updateLifeIcons();

				// Add delay to show desired answer before proceed next question
				final Timer timer = new Timer();
				// Each click creates its own Timer; the buttons lock after one click, so at most
				// one pair of tasks is pending per question.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								advanceAfterAnswer();
							}
						});
					}
				}, 2000);

				// Play Slide Animation
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operand1Text.startAnimation(slideUpAnimation);
								operand2Text.startAnimation(slideUpAnimation);
								resultText.startAnimation(slideUpAnimation);
								additionalSymbolText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);

			}
		});

		//If Choice 3 is the correct answer
		answerButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//If Choice 3 is the correct answer
				if (quotient == choices[choiceOrder.get(2)]){
					playSound(correctSound);
					resultText.setText(String.valueOf(quotient));
					answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;

					if (questionNumber == 1){
						question1Result = 1;
					}
					if (questionNumber == 2){
						question2Result = 1;
					}
					if (questionNumber == 3){
						question3Result = 1;
					}
					if (questionNumber == 4){
						question4Result = 1;
					}
					if (questionNumber == 5){
						question5Result = 1;
					}
				}
				else{
					playSound(failedSound);
					answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);

					if (quotient == Integer.parseInt(answerButton1.getText().toString())){
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton2.getText().toString())){
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton4.getText().toString())){
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}

					incorrectCount++;

					if (questionNumber == 1){
						question1Result = 2;
					}
					if (questionNumber == 2){
						question2Result = 2;
					}
					if (questionNumber == 3){
						question3Result = 2;
					}
					if (questionNumber == 4){
						question4Result = 2;
					}
					if (questionNumber == 5){
						question5Result = 2;
					}
				}

				// Disabled all answer button once answered
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);

				updateLifeIcons();

				// Add delay to show desired answer before proceed next question
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								advanceAfterAnswer();
							}
						});
					}
				}, 2000);

				// Play Slide Animation
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operand1Text.startAnimation(slideUpAnimation);
								operand2Text.startAnimation(slideUpAnimation);
								resultText.startAnimation(slideUpAnimation);
								additionalSymbolText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);

			}
		});

		// If Choice 4 is the correct answer
		answerButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//If Choice 4 is the correct answer
				if (quotient == choices[choiceOrder.get(3)]){
					playSound(correctSound);
					resultText.setText(String.valueOf(quotient));
					answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;

					if (questionNumber == 1){
						question1Result = 1;
					}
					if (questionNumber == 2){
						question2Result = 1;
					}
					if (questionNumber == 3){
						question3Result = 1;
					}
					if (questionNumber == 4){
						question4Result = 1;
					}
					if (questionNumber == 5){
						question5Result = 1;
					}
				}
				else{
					playSound(failedSound);
					answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);

					// The other buttons are checked in a different order than in the other
					// listeners, but each is tested, so the highlight ends up the same.
					if (quotient == Integer.parseInt(answerButton1.getText().toString())){
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton3.getText().toString())){
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (quotient == Integer.parseInt(answerButton2.getText().toString())){
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}

					incorrectCount++;

					if (questionNumber == 1){
						question1Result = 2;
					}
					if (questionNumber == 2){
						question2Result = 2;
					}
					if (questionNumber == 3){
						question3Result = 2;
					}
					if (questionNumber == 4){
						question4Result = 2;
					}
					if (questionNumber == 5){
						question5Result = 2;
					}
				}

				// Disabled all answer button once answered
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);

				updateLifeIcons();

				// Add delay to show desired answer before proceed next question
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								advanceAfterAnswer();
							}
						});
					}
				}, 2000);

				// Play Slide Animation
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operand1Text.startAnimation(slideUpAnimation);
								operand2Text.startAnimation(slideUpAnimation);
								resultText.startAnimation(slideUpAnimation);
								additionalSymbolText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);

			}
		});

	}

	// Loads the next question once the answer delay ends. A time-out ends the round, and a
	// pause holds the advance until play resumes.
	private void advanceAfterAnswer(){
		// A disabled pause button means the round already ended through a time-out or a result
		// panel, so the late advance is dropped.
		if (!pauseButton.isEnabled()){
			return;
		}
		// Advancing now would unlock the buttons under the pause panel; the flag lets the resume
		// branch call this method again instead.
		if (isPaused == 1){
			advancePending = true;
			return;
		}
		// Raising questionNumber here rather than in the click handler keeps the result fields and
		// icons tied to the answered question during the delay.
		questionNumber++;
		advanceQuestion();
	}

	// Jump to next question by estimate questionNumber
	private void advanceQuestion(){

		// Each branch matches one questionNumber: 1 to 5 reset the result text, re-enable and
		// repaint the buttons and call generateQuestion, and 6 scores the round. Any other value
		// does nothing.
		if(questionNumber == 1){
			// Play Slide Animation
			operand1Text.startAnimation(slideUpAnimation);
			operand2Text.startAnimation(slideUpAnimation);
			resultText.startAnimation(slideUpAnimation);
			additionalSymbolText.startAnimation(slideUpAnimation);
			equalSymbolText.startAnimation(slideUpAnimation);

			//Reset the results
			resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

		// If second question
		if(questionNumber == 2) {
			//Reset the results
			resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

		// If third question
		if(questionNumber == 3) {
			//Reset the results
			resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

		// If forth question
		if(questionNumber == 4) {
			//Reset the results
			resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

		// If fifth question
		if(questionNumber == 5) {
			//Reset the results
			resultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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

		// Finished 5 question already
		if(questionNumber == 6) {
			// Reached when the fifth answer's delay ends; checkGameResult then shows exactly one
			// end panel.
			checkGameResult();
		}

	}

	/**
	 * Locks the answers, shows the pause panel with the time left and wires its buttons. Callers
	 * cancel gameTimer before this call, so remainingMillis is already frozen when it is
	 * formatted.
	 */
	private void showPauseMenu(){

		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);

		// Show pause tab
		pausedLayout=findViewById(R.id.gamePaused);
		// Looked up on every pause; the resume branch and the exit button hide it again.
		pausedLayout.setVisibility(View.VISIBLE);

		remainingTimeText=findViewById(R.id.remainingTime);
		remainingTimeText.setTypeface(typeface);

		remainingTimeTitle=findViewById(R.id.remainingTime_Title);
		remainingTimeTitle.setTypeface(typeface);

		// Example: 45,300 ms left gives 45 whole seconds, shown as 00:45; the fraction is dropped.
		int minutes = (int) (remainingMillis / 1000) / 60;
		int seconds = (int) (remainingMillis / 1000) % 60;
		String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
		remainingTimeText.setText(timeFormatted);

		exitButton=findViewById(R.id.exitBtn);
		// Exit only hides the panel. isPaused stays 1 and the timer stays stopped, so play resumes
		// only through the pause button, which now shows the play icon.
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				pausedLayout.setVisibility(View.GONE);
				Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
			}
		});

		// Pause - Category Button
		pauseCategoryButton=findViewById(R.id.backTo_Category_Btn_Pause);
		pauseCategoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(clickSound);
				// Cancelled before leaving so onTick and onFinish stop driving this screen's
				// views.
				gameTimer.cancel();
				finish();
				Intent categoryPage = new Intent(getBaseContext(), level.class);
				startActivity(categoryPage);
			}
		});

		// Replay this level
		pauseReplayButton=findViewById(R.id.backTo_Replay_Btn_Pause);
		pauseReplayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				gameTimer.cancel();
				// Finishes this activity and starts it again with the same intent, so every field
				// starts fresh.
				finish();
				startActivity(getIntent());
			}
		});

		// Repaints the icons with the results so far while the game is paused.
		updateLifeIcons();

	}

	/**
	 * Called from checkGameResult with two or fewer correct. It stops the timer, disables the
	 * pause button so late advances and back presses are ignored, and shows the score and the time
	 * used.
	 */
	private void showGameFailed(){

		playSound(gameOverSound);

		pauseButton.setEnabled(false);
		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);

		gameTimer.cancel();

		// Show level failed tab
		gameFailedLayout=findViewById(R.id.gameLevelFailed);
		gameFailedLayout.setVisibility(View.VISIBLE);

		// Correct answer
		correctTitle = findViewById(R.id.correctTitle);
		correctTitle.setTypeface(typeface);

		correctScore = findViewById(R.id.correctScore);
		correctScore.setTypeface(typeface);
		correctScore.setText(String.valueOf(correctCount));

		// Wrong answer
		incorrectTitle = findViewById(R.id.IncorrectTitle);
		incorrectTitle.setTypeface(typeface);

		incorrectScore = findViewById(R.id.IncorrectScore);
		incorrectScore.setTypeface(typeface);
		incorrectScore.setText(String.valueOf(incorrectCount));

		//Used Time
		updateUsedTime();

		// Level failed - Category Button
		gameFailedCategoryButton=findViewById(R.id.backTo_Category_Btn_GameFailed);
		gameFailedCategoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				Intent categoryPage = new Intent(getBaseContext(), level.class);
				startActivity(categoryPage);
			}
		});

		// Replay this level
		gameFailedReplayButton=findViewById(R.id.backTo_Replay_Btn_GameFailed);
		gameFailedReplayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				startActivity(getIntent());
			}
		});
	}

	/**
	 * Shown with three to five correct. The timer is cancelled first, so remainingMillis holds the
	 * time left at the end, which both the used time and the stored score read.
	 */
	private void showGameCompleted(){

		pauseButton.setEnabled(false);
		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);

		flowerImage.startAnimation(flowerAnimation);
		gameTimer.cancel();

		// Displaying Star
		gameCompletedLayout=findViewById(R.id.gameCompleted);
		gameCompletedLayout.setVisibility(View.VISIBLE);

		// Part2 - Star Result
		starResult1 = findViewById(R.id.GameCompleted_starResult1);
		starResult2 = findViewById(R.id.GameCompleted_starResult2);
		starResult3 = findViewById(R.id.GameCompleted_starResult3);

		// Stars by correct count: 3 lights only the middle star, 4 the left and middle, 5 all
		// three; any other count leaves all three blank.
		switch (correctCount){
			case 3:
				playSound(winOneStarSound);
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
			default:
				starResult1.setBackgroundResource(R.drawable.star_blank_left);
				starResult2.setBackgroundResource(R.drawable.star_blank_middle);
				starResult3.setBackgroundResource(R.drawable.star_blank_right);
				break;
		}

		// Part3 - Show the correct and incorrect answers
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

		// Used Time
		updateUsedTime();

		// Level completed - Category Button
		completedCategoryButton=findViewById(R.id.backTo_Category_Btn_GameCompleted);
		completedCategoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				Intent categoryPage = new Intent(getBaseContext(), level.class);
				startActivity(categoryPage);
			}
		});

		// Replay this level
		completedReplayButton=findViewById(R.id.backTo_Replay_Btn_GameCompleted);
		completedReplayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				startActivity(getIntent());
			}
		});

		// Go to division level selection
		completedNextLevelButton=findViewById(R.id.nextLevel_Btn_GameCompleted);
		// Leads back to the division level list rather than straight into another level.
		completedNextLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				Intent backtoDivLevel = new Intent(getBaseContext(),level_selection_division.class);
				startActivity(backtoDivLevel);
			}
		});

		// Calculating the total score
		int totalScore = (int) remainingMillis + correctCount;

		// Save user preference
		preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
		// The stored total adds the milliseconds left to the correct count, so time outweighs
		// accuracy: 45,000 ms left with 4 correct stores 45004. usedTimeString was set by
		// updateUsedTime above, before this save.
		preferences.edit().putInt("Div_Level1", correctCount).apply();
		preferences.edit().putInt("Div_Level1_Total", totalScore).apply();
		preferences.edit().putString("Div_Level1_UsedTime", usedTimeString).apply();
	}

	/**
	 * The two conditions cover every int exactly once, so one panel shows. Both branches restore
	 * the plain button look, so no correct or incorrect highlight stays under the panel.
	 */
	private void checkGameResult(){

		/* Level tab completed if score is at least 3 */
		if(correctCount >= 3)
		{
			// Part1 - Show tab to finish level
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

		/* Level failed if score is less than 3 */
		if(correctCount <= 2)
		{
			// Part1 - Show tab to finish level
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
	 * Starts a countdown with 10 ms ticks from remainingMillis. onCreate calls it once, and each
	 * resume calls it again after a cancel, so the new timer continues from the saved time.
	 * timerProgressBar must already be bound, as onTick writes to it.
	 */
	private void startCountdown() {
		gameTimer = new CountDownTimer(remainingMillis, 10) {
			@Override
			public void onTick(long millisUntilFinished) {

				//Save remaining time
				remainingMillis = millisUntilFinished;
				// Progress is remaining milliseconds divided by 800: 80000 gives 100, 40000 gives
				// 50, and it drops by one every 800 ms.
				int currentProgress = (int) (millisUntilFinished / 800);
				int minutes = (int) (remainingMillis / 1000) / 60;
				// Warnings play at 18, 14, 10, 6 and 2 seconds left. Ticks come about every 10 ms,
				// so each of those seconds is seen many times; lastWarningSecond lets the sound
				// play only once per second.
				int seconds = (int) (remainingMillis / 1000) % 60;

				// Add sound when time is almost out
				if ((minutes == 0 && seconds == 18 || minutes == 0 && seconds == 14 || minutes == 0 && seconds == 10 || minutes == 0 && seconds == 6 || minutes == 0 && seconds == 2) && seconds != lastWarningSecond) {
					lastWarningSecond = seconds;
					playSound(timeUpSound);
				}

				timerProgressBar.setProgress(currentProgress);
			}

			// Runs when the full time runs out without a cancel. Disabling the pause button here
			// also makes any pending answer advance and any back press do nothing.
			@Override
			public void onFinish() {
				// Time Out for this level
				playSound(gameOverSound);
				pauseButton.setEnabled(false);

				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);

				// Show time out tab
				timeOutLayout=findViewById(R.id.gameTimeOut);
				timeOutLayout.setVisibility(View.VISIBLE);

				timeOutTitle=findViewById(R.id.timeOut_Title);
				timeOutTitle.setTypeface(typeface);

				// Only row A of life icons and the question counters are hidden; updateLifeIcons
				// repaints rows B and C below.
				question1LifeIconA.setVisibility(View.INVISIBLE);
				question2LifeIconA.setVisibility(View.INVISIBLE);
				question3LifeIconA.setVisibility(View.INVISIBLE);
				question4LifeIconA.setVisibility(View.INVISIBLE);
				question5LifeIconA.setVisibility(View.INVISIBLE);
				levelCountText.setVisibility(View.INVISIBLE);
				levelCountTotalText.setVisibility(View.INVISIBLE);

				// The time-out buttons need no timer cancel, because the countdown has already
				// finished.
				timeOutCategoryButton=findViewById(R.id.backTo_Category_Btn);
				timeOutCategoryButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						playSound(clickSound);
						finish();
						Intent categoryPage = new Intent(getBaseContext(), level.class);
						startActivity(categoryPage);
					}
				});

				// Replay this level
				timeOutReplayButton=findViewById(R.id.backTo_Replay_Btn);
				timeOutReplayButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(clickSound);
						finish();
						Intent restartGame = getIntent();
						startActivity(restartGame);
					}
				});

				updateLifeIcons();

				pauseButton.setEnabled(false);
				timerProgressBar.setProgress(0);
			}
		}.start();
	}

	/**
	 * Used time is 80000 minus remainingMillis, so it is correct only after the timer stops
	 * updating that value. Example: 45,000 ms left gives 35,000 used, shown as 00:35. It writes
	 * both end panels and keeps the string for saving.
	 */
	private void updateUsedTime(){
		// Calculate used time
		long usedMillis = 80000 - remainingMillis;
		int minutes = (int) (usedMillis / 1000) / 60;
		int seconds = (int) (usedMillis / 1000) % 60;
		usedTimeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
		usedTimeText.setText(usedTimeString);
		completedUsedTimeText.setText(usedTimeString);
	}

	// Update Question State Icon for life line
	private void updateLifeIcons(){
		// Update the state icon for Question 1
		if (question1Result == 1) {
			// Each question's three icons change together: 1 shows correct, 2 incorrect, and any
			// other value the plain life icon, so one method serves fresh, answered and paused
			// states.
			question1LifeIconA.setBackgroundResource(R.drawable.life_correct);
			question1LifeIconB.setBackgroundResource(R.drawable.life_correct);
			question1LifeIconC.setBackgroundResource(R.drawable.life_correct);
		} else if (question1Result == 2) {
			question1LifeIconA.setBackgroundResource(R.drawable.life_incorrect);
			question1LifeIconB.setBackgroundResource(R.drawable.life_incorrect);
			question1LifeIconC.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			question1LifeIconA.setBackgroundResource(R.drawable.life);
			question1LifeIconB.setBackgroundResource(R.drawable.life);
			question1LifeIconC.setBackgroundResource(R.drawable.life);
		}

		// Update the state icon for Question 2
		if (question2Result == 1) {
			question2LifeIconA.setBackgroundResource(R.drawable.life_correct);
			question2LifeIconB.setBackgroundResource(R.drawable.life_correct);
			question2LifeIconC.setBackgroundResource(R.drawable.life_correct);
		} else if (question2Result == 2) {
			question2LifeIconA.setBackgroundResource(R.drawable.life_incorrect);
			question2LifeIconB.setBackgroundResource(R.drawable.life_incorrect);
			question2LifeIconC.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			question2LifeIconA.setBackgroundResource(R.drawable.life);
			question2LifeIconB.setBackgroundResource(R.drawable.life);
			question2LifeIconC.setBackgroundResource(R.drawable.life);
		}

		// Update the state icon for Question 3
		if (question3Result == 1) {
			question3LifeIconA.setBackgroundResource(R.drawable.life_correct);
			question3LifeIconB.setBackgroundResource(R.drawable.life_correct);
			question3LifeIconC.setBackgroundResource(R.drawable.life_correct);
		} else if (question3Result == 2) {
			question3LifeIconA.setBackgroundResource(R.drawable.life_incorrect);
			question3LifeIconB.setBackgroundResource(R.drawable.life_incorrect);
			question3LifeIconC.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			question3LifeIconA.setBackgroundResource(R.drawable.life);
			question3LifeIconB.setBackgroundResource(R.drawable.life);
			question3LifeIconC.setBackgroundResource(R.drawable.life);
		}

		// Update the state icon for Question 4
		if (question4Result == 1) {
			question4LifeIconA.setBackgroundResource(R.drawable.life_correct);
			question4LifeIconB.setBackgroundResource(R.drawable.life_correct);
			question4LifeIconC.setBackgroundResource(R.drawable.life_correct);
		} else if (question4Result == 2) {
			question4LifeIconA.setBackgroundResource(R.drawable.life_incorrect);
			question4LifeIconB.setBackgroundResource(R.drawable.life_incorrect);
			question4LifeIconC.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			question4LifeIconA.setBackgroundResource(R.drawable.life);
			question4LifeIconB.setBackgroundResource(R.drawable.life);
			question4LifeIconC.setBackgroundResource(R.drawable.life);
		}

		// Update the state icon for Question 5
		if (question5Result == 1) {
			question5LifeIconA.setBackgroundResource(R.drawable.life_correct);
			question5LifeIconB.setBackgroundResource(R.drawable.life_correct);
			question5LifeIconC.setBackgroundResource(R.drawable.life_correct);
		} else if (question5Result == 2) {
			question5LifeIconA.setBackgroundResource(R.drawable.life_incorrect);
			question5LifeIconB.setBackgroundResource(R.drawable.life_incorrect);
			question5LifeIconC.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			question5LifeIconA.setBackgroundResource(R.drawable.life);
			question5LifeIconB.setBackgroundResource(R.drawable.life);
			question5LifeIconC.setBackgroundResource(R.drawable.life);
		}

	}

	/**
	 * Requests sticky immersive full screen; called from onCreate, onResume and on focus gain,
	 * since the system can show the bars again.
	 */
	private void hideSystemUi() {
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LOW_PROFILE
		);
	}

	/**
	 * Plays one sound at a time: the previous player is reset and released before a new one is
	 * made, so a new sound cuts off the old one. MediaPlayer.create returns null when the resource
	 * cannot be prepared, which the final check covers.
	 */
	protected final void playSound(String arg){
		//Release any existing media player if needed
		if (mediaPlayer != null){
			mediaPlayer.reset();
			mediaPlayer.release();
		}

		//Mapping and activate the sound
		if(arg.equals(clickSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.click);
		}
		else if(arg.equals(failedSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
		}
		else if(arg.equals(correctSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
		}
		else if(arg.equals(winSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
		}
		else if(arg.equals(winOneStarSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
		}
		else if(arg.equals(timeUpSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
		}
		else if(arg.equals(gameOverSound))
		{
			mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
		}


		if(mediaPlayer != null){
			mediaPlayer.start(); // no need to call prepare(); create() does that for you

		}
	}

	/**
	 * Back acts as pause and does not leave the screen. It sets the same state as the pause
	 * button, so the next pause tap resumes play. Once the round has ended it does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (!pauseButton.isEnabled()){
			return;
		}
		pauseButton.setBackgroundResource(R.drawable.level_play_btn);
		// Same order as the pause button: the timer is cancelled first, so showPauseMenu displays
		// the frozen remainingMillis.
		gameTimer.cancel();
		showPauseMenu();
		isPaused = 1;
	}

	/**
	 * Binds the views and starts the round. The countdown starts before the pause and answer
	 * buttons are bound, which works because onTick touches only the progress bar and onFinish
	 * fires 80 s later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*### ORIENTATION ###*/
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else {
			// On Android 8.0 only, this value is requested instead of sensor portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED|ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	  /*### END ###*/

		setContentView(R.layout.division_1);

		hideSystemUi();

		// One font, loaded once, is applied to every text view here and in the panels.
		typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);

		question1LifeIconA = findViewById(R.id.life_1);
		question2LifeIconA = findViewById(R.id.life_2);
		question3LifeIconA = findViewById(R.id.life_3);
		question4LifeIconA = findViewById(R.id.life_4);
		question5LifeIconA = findViewById(R.id.life_5);

		question1LifeIconB = findViewById(R.id.life1);
		question2LifeIconB = findViewById(R.id.life2);
		question3LifeIconB = findViewById(R.id.life3);
		question4LifeIconB = findViewById(R.id.life4);
		question5LifeIconB = findViewById(R.id.life5);

		question1LifeIconC = findViewById(R.id.life01);
		question2LifeIconC = findViewById(R.id.life02);
		question3LifeIconC = findViewById(R.id.life03);
		question4LifeIconC = findViewById(R.id.life04);
		question5LifeIconC = findViewById(R.id.life05);

		timerProgressBar = findViewById(R.id.progressbar);
		// The progress bar is bound just above, because the first onTick writes to it.
		startCountdown();

		pauseButton = findViewById(R.id.pause);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				// Resume path: a new countdown starts from the saved remainingMillis and the pause
				// panel is hidden.
				if(isPaused == 1){
					pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
					startCountdown();
					pausedLayout.setVisibility(View.GONE);
					// An answered question stays locked until its advance loads the next one.
					if (questionNumber == 1 && question1Result == 0 || questionNumber == 2 && question2Result == 0 || questionNumber == 3 && question3Result == 0 || questionNumber == 4 && question4Result == 0 || questionNumber == 5 && question5Result == 0){
						answerButton1.setEnabled(true);
						answerButton2.setEnabled(true);
						answerButton3.setEnabled(true);
						answerButton4.setEnabled(true);
					}

					isPaused = 0;
					// The held advance runs only after isPaused is cleared; otherwise
					// advanceAfterAnswer would hold it again.
					if (advancePending){
						advancePending = false;
						advanceAfterAnswer();
					}
				}
				else{
					// Pause path: the icon switches to play and the timer is cancelled before
					// showPauseMenu reads remainingMillis.
					pauseButton.setBackgroundResource(R.drawable.level_play_btn);
					gameTimer.cancel();
					showPauseMenu();
					isPaused = 1;
				}

			}
		});

		// Both used-time views are bound here, because updateUsedTime writes to both whichever end
		// panel shows.
		usedTimeText = findViewById(R.id.usedTime);
		usedTimeText.setTypeface(typeface);

		completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
		completedUsedTimeText.setTypeface(typeface);

		flowerImage = findViewById(R.id.flowerRotating);
		flowerAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);

		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

		operand1Text = findViewById(R.id.GameOperation_1);
		operand1Text.setTypeface(typeface);

		operand2Text = findViewById(R.id.GameOperation_2);
		operand2Text.setTypeface(typeface);

		resultText = findViewById(R.id.GameOperation_3);
		resultText.setTypeface(typeface);

		additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
		additionalSymbolText.setTypeface(typeface);

		equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
		equalSymbolText.setTypeface(typeface);

		levelCountText = findViewById(R.id.levelCount);
		levelCountText.setTypeface(typeface);

		levelCountTotalText = findViewById(R.id.levelCountTotal);
		levelCountTotalText.setTypeface(typeface);

		answerButton1 = findViewById(R.id.answer1);
		answerButton1.setTypeface(typeface);
		answerButton1.setShadowLayer(6, 0 , 2, Color.BLACK);

		answerButton2 = findViewById(R.id.answer2);
		answerButton2.setTypeface(typeface);
		answerButton2.setShadowLayer(6, 0 , 2, Color.BLACK);

		answerButton3 = findViewById(R.id.answer3);
		answerButton3.setTypeface(typeface);
		answerButton3.setShadowLayer(6, 0 , 2, Color.BLACK);

		answerButton4 = findViewById(R.id.answer4);
		answerButton4.setTypeface(typeface);
		answerButton4.setShadowLayer(6, 0 , 2, Color.BLACK);

		// Row A and the counters are made visible at the start; only the time-out hides them.
		question1LifeIconA.setVisibility(View.VISIBLE);
		question2LifeIconA.setVisibility(View.VISIBLE);
		question3LifeIconA.setVisibility(View.VISIBLE);
		question4LifeIconA.setVisibility(View.VISIBLE);
		question5LifeIconA.setVisibility(View.VISIBLE);
		levelCountText.setVisibility(View.VISIBLE);
		levelCountTotalText.setVisibility(View.VISIBLE);

		// questionNumber must be 1 before advanceQuestion, whose first branch plays a slide-up and
		// resets the buttons before generating the first question; every view it uses is bound
		// above.
		questionNumber=1;
		advanceQuestion();

	}

	@Override
	public void onDestroy(){
		// Cancelling stops ticks and onFinish from running after the screen is gone; the null
		// check covers a destroy before startCountdown has run.
		if (gameTimer != null){
			gameTimer.cancel();
		}
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();
		hideSystemUi();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUi();

			// These flags and the later setSystemUiVisibility call run after hideSystemUi; that
			// call sets the visibility to just immersive-sticky and hide-navigation.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}
}
