/*
 * Runs a timed five-round quiz. Each question asks for the sum of two powers: a base from 1 to 9
 * raised to an exponent from 1 to 3. The player picks the answer from four buttons. onCreate binds
 * the views, starts an 80-second CountDownTimer and calls advanceRound for round 1; advanceRound
 * calls generateQuestion, whose click listeners score the answer, mark that round's life icons
 * and, through the shared roundTimer, call advanceRound again two seconds later with roundNumber
 * one higher. After round five, checkGameResult shows a completed overlay for three or more
 * correct answers and a failed one otherwise; if the countdown runs out first, a time-out overlay
 * appears instead. Pausing cancels the countdown but keeps timeLeft, resuming builds a new timer
 * from it, and pausedState, roundPending and whether pauseButton is enabled decide if a round that
 * comes due is drawn, held or ignored. A completed game stores its score, a time-based total and
 * the used time in the USER_PREF shared preferences.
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
 * Holds all game state in plain instance fields. CountDownTimer callbacks and click listeners run
 * on the UI thread, and the roundTimer tasks only post their work back with runOnUiThread, so the
 * fields are read and written from that one thread.
 */
public class sqr_3 extends AppCompatActivity {

	/**
	 * Static, so these four generators are shared by every instance of this activity and outlive a
	 * replay, which starts a new instance; each one draws a single operand in generateQuestion.
	 */
	private static Random baseRandomOne = new Random();
	private static Random baseRandomTwo = new Random();
	private static Random exponentRandomOne = new Random();
	private static Random exponentRandomTwo = new Random();
	/**
	 * Current question: generateQuestion writes these and the answer listeners read result. The
	 * distractors come out as result - 1, result + 1 and result + 2, so no choice repeats another.
	 */
	int base1, base2, exponent1, exponent2, result, distractor1, distractor2, distractor3;
	/**
	 * Scores of the current game, each raised once per answered round by the listener that judged
	 * it; correctCount alone decides completed (3 or more) against failed in checkGameResult.
	 */
	int correctCount = 0, incorrectCount = 0;
	/**
	 * 1-based number of the round on screen; the answer listeners raise it after their delay, and
	 * the value totalRounds + 1, that is 6, ends the game.
	 */
	int roundNumber;
	/**
	 * Only the end test in advanceRound reads this; the round branches and the five lifeState
	 * fields stay fixed at five.
	 */
	int totalRounds = 5;
	/**
	 * Remaining countdown time in milliseconds, 80000 being 1:20. onTick keeps it current so a
	 * resume can start a new CountDownTimer from it, and it also feeds the pause display,
	 * updateUsedTime and the saved total.
	 */
	private long timeLeft = 80000;
	/**
	 * 1 while paused by the pause button or Back, 0 while running; advanceRound reads it to hold a
	 * round that comes due during a pause.
	 */
	private int pausedState = 0;
	/**
	 * Set when the next round came due while paused; the pause button shows it on resume.
	 */
	private boolean roundPending = false;
	/**
	 * Last warning second the time-up sound was started for, or -1 before the first one.
	 */
	private int lastWarningSecond = -1;
	/**
	 * Runs the answer delays of every round on one thread; cancelled in onDestroy.
	 */
	private final java.util.Timer roundTimer = new java.util.Timer();
	/**
	 * Replaced by each startTimer call; pausing and every way the game ends cancel the current
	 * one.
	 */
	private CountDownTimer gameTimer;
	// Per round: 0 = not answered, 1 = answered correctly, 2 = answered incorrectly
	int lifeState1 = 0, lifeState2 = 0, lifeState3 = 0, lifeState4 = 0, lifeState5 = 0;
	/**
	 * Three icon views per round, one from each of the three id sets bound in onCreate;
	 * updateLifeIcons gives all three of a round the same drawable.
	 */
	ImageView lifeSlot1Icon1, lifeSlot2Icon1, lifeSlot3Icon1, lifeSlot4Icon1, lifeSlot5Icon1, lifeSlot1Icon2,
			lifeSlot2Icon2, lifeSlot3Icon2, lifeSlot4Icon2, lifeSlot5Icon2, lifeSlot1Icon3, lifeSlot2Icon3,
			lifeSlot3Icon3, lifeSlot4Icon3, lifeSlot5Icon3, starResult1, starResult2, starResult3;
	/**
	 * Most of these are looked up only when their overlay is shown, not in onCreate.
	 */
	TextView remainingTimeTitle, remainingTimeText, correctTitle, correctScore, incorrectTitle, incorrectScore,
			usedTimeText, completedCorrectTitle, completedCorrectScore, completedIncorrectTitle, completedIncorrectScore, completedUsedTimeText, timeOutTitle;
	/**
	 * Bound when first shown. The pause button's resume branch uses pausedLayout, which is already
	 * set because pausedState only becomes 1 after showPauseMenu has run.
	 */
	LinearLayout pausedLayout, timeOutLayout, failedLayout, completedLayout;
	ProgressBar timerProgressBar;
	Typeface typeface;
	ImageButton exitButton, backToCategoryButton, backToReplayButton, backToCategoryButtonFailed,
			backToReplayButtonFailed, backToCategoryButtonPause, backToReplayButtonPause,
			backToCategoryButtonCompleted, backToReplayButtonCompleted, nextLevelButtonCompleted, pauseButton;
	SharedPreferences preferences;
	Animation flowerRotatingAnimation, slideUpAnimation, slideDownAnimation;
	ImageView flowerImage;
	Button answerButton1, answerButton2, answerButton3, answerButton4;
	TextView levelCountText, levelCountTotalText, operationText1, exponentText1, additionSymbolText, operationText2,exponentText2,
			questionResultText, equalSymbolText;
	/**
	 * mm:ss text written by updateUsedTime and stored by showGameCompleted after that call.
	 */
	String usedTime;
	@Override
	public void onResume() {
		super.onResume();
		// Leaving and returning to the activity can bring the system bars back, so immersive mode
		// is applied again here.
		hideSystemUi();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus comes back after another window or the system bars were shown, so the bars are
		// hidden again.
		if (hasFocus) {
			hideSystemUi();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// setSystemUiVisibility replaces the whole flag set, so after this call only
			// immersive-sticky and hide-navigation remain of the flags hideSystemUi just applied.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	/**
	 * Hides the status and navigation bars. With IMMERSIVE_STICKY a swipe shows them only briefly
	 * before they hide again, and LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION keeps the content from
	 * resizing as they come and go.
	 */
	private void hideSystemUi() {
		int uiOptions;
		uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	/**
	 * At most one player exists at a time: playSound releases the previous one before creating the
	 * next, so a new sound cuts off any that is still playing.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Keys for playSound, compared with equals; the text is only an identifier, and the branch
	 * that matches picks the raw sound resource.
	 */
	String clickSound = "click!";
	String failSound = "failed!";
	String correctSound = "correct!";
	String winSound = "win";
	String oneStarSound = "win 1 star";
	String timeUpSound = "time up!";
	String gameOverSound = "Game Over!";

	/**
	 * Releases the previous player, then creates one for the raw resource that matches the event
	 * and starts it. MediaPlayer.create returns null when it cannot prepare the resource, and the
	 * null check then skips start, so a failed load plays nothing.
	 */
	protected final void playSound(String event) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
		}
		if (event.equals(clickSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.click);
		} else if (event.equals(failSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
		} else if (event.equals(correctSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
		} else if (event.equals(winSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
		} else if (event.equals(oneStarSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
		} else if (event.equals(timeUpSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
		} else if (event.equals(gameOverSound)) {
			mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
		}

		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Draws a new question, writes it to the fields and the operation views, shuffles the four
	 * choices onto the buttons and installs new click listeners that capture this round's choices
	 * and order, replacing the listeners of the round before.
	 */
	private void generateQuestion() {

		// nextInt(9) + 1 yields 1 to 9; nextInt(3) + 1 below yields 1 to 3.
		int baseNumberOne = (sqr_3.baseRandomOne.nextInt(9) + 1);
		int baseNumberTwo = (sqr_3.baseRandomTwo.nextInt(9) + 1);

		int exponentNumberOne = (sqr_3.exponentRandomOne.nextInt(3) + 1);
		int exponentNumberTwo = (sqr_3.exponentRandomTwo.nextInt(3) + 1);

		this.base1 = baseNumberOne;
		this.base2 = baseNumberTwo;

		this.exponent1 = exponentNumberOne;
		this.exponent2 = exponentNumberTwo;

		// Math.pow returns a double, but both terms are exact small integers, so the cast loses
		// nothing. Example: 2^3 + 3^2 = 8 + 9 = 17. Possible totals run from 2 (1 + 1) to 1458
		// (729 + 729).
		this.result = (int) (Math.pow(baseNumberOne, exponentNumberOne) + Math.pow(baseNumberTwo, exponentNumberTwo));

		if (this.result == 0) {
			this.distractor1 = 1;
			this.distractor2 = 2;
			this.distractor3 = 3;
		} else if (this.result == 1) {
			this.distractor1 = 2;
			this.distractor2 = 3;
			this.distractor3 = 4;
		} else {
			// For a result of 17 the distractors are 16, 18 and 19.
			this.distractor1 = this.result - 1;
			this.distractor2 = this.result + 1;
			this.distractor3 = this.result + 2;
		}

		operationText1.setText(String.valueOf(baseNumberOne));
		exponentText1.setText(String.valueOf(exponentNumberOne));
		operationText2.setText(String.valueOf(baseNumberTwo));
		exponentText2.setText(String.valueOf(exponentNumberTwo));
		// The round counter updates as the question appears; the listeners raise roundNumber only
		// after their delay.
		levelCountText.setText(String.valueOf(this.roundNumber));

		// Index 0 holds the correct answer. Both arrays are final because the click listeners
		// below capture them for this round.
		final int[] choices = { result, distractor1, distractor2, distractor3 };
		final ArrayList<Integer> existOrder = new ArrayList<>();

		// Shuffle the four choices, making sure the correct answer is placed only once
		Random rnd = new Random();
		boolean correctAdded = false;
		// Draws random indices until all four distinct ones are in the list, so existOrder ends as
		// an ordering of 0 to 3. Example: draws 2, 2, 0, 3, 1 give [2, 0, 3, 1], so button 1 shows
		// distractor2 and button 2 shows the result.
		while (existOrder.size() <= 3) {
			int index = rnd.nextInt(4);
			if (!existOrder.contains(index)) {
				if (choices[index] == result) {
					if (!correctAdded) {
						existOrder.add(index);
						correctAdded = true;
					}
				} else {
					existOrder.add(index);
				}
			}
		}
		if (!correctAdded) {
			existOrder.set(rnd.nextInt(existOrder.size()), 0);
		}

		// Button k shows choices[existOrder.get(k - 1)], the same lookup its listener uses to
		// judge the answer.
		answerButton1.setText(String.valueOf(choices[existOrder.get(0)]));
		answerButton2.setText(String.valueOf(choices[existOrder.get(1)]));
		answerButton3.setText(String.valueOf(choices[existOrder.get(2)]));
		answerButton4.setText(String.valueOf(choices[existOrder.get(3)]));

		// One shared Animation object starts on all seven question views, so they slide in
		// together.
		equalSymbolText.startAnimation(slideDownAnimation);
		additionSymbolText.startAnimation(slideDownAnimation);

		operationText1.startAnimation(slideDownAnimation);
		operationText2.startAnimation(slideDownAnimation);
		exponentText1.startAnimation(slideDownAnimation);
		exponentText2.startAnimation(slideDownAnimation);
		questionResultText.startAnimation(slideDownAnimation);

		// Set anew each round, so each listener judges only against the choices and existOrder of
		// the question it was created with.
		answerButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A match means this button shows the result; the total then replaces the question
				// mark.
				if (result == choices[existOrder.get(0)]) {
					playSound(correctSound);
					questionResultText.setText(String.valueOf(result));
					answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;
					// Stores the outcome in the lifeState field of the current round, 1 for
					// correct; the wrong branch below does the same with 2.
					if (roundNumber == 1) {
						lifeState1 = 1;
					}
					if (roundNumber == 2) {
						lifeState2 = 1;
					}
					if (roundNumber == 3) {
						lifeState3 = 1;
					}
					if (roundNumber == 4) {
						lifeState4 = 1;
					}
					if (roundNumber == 5) {
						lifeState5 = 1;
					}
				} else {
					playSound(failSound);
					answerButton1.setBackgroundResource(R.drawable.answer_incorrect_btn);
					// Finds the button showing the result by parsing the other labels and
					// highlights it; the labels are the integers set by generateQuestion, so
					// parseInt gets digits.
					if (result == Integer.parseInt(answerButton2.getText().toString())) {
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton3.getText().toString())) {
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton4.getText().toString())) {
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					incorrectCount++;
					if (roundNumber == 1) {
						lifeState1 = 2;
					}
					if (roundNumber == 2) {
						lifeState2 = 2;
					}
					if (roundNumber == 3) {
						lifeState3 = 2;
					}
					if (roundNumber == 4) {
						lifeState4 = 2;
					}
					if (roundNumber == 5) {
						lifeState5 = 2;
					}
				}
				// Disabling all four blocks a second answer in the same round, which would count
				// twice and schedule a second roundNumber increment.
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);
				updateLifeIcons();
				// After 2000 ms the round advances. The task runs on the Timer's own thread, so
				// the UI work is posted back with runOnUiThread. The increment happens even during
				// a pause, so a paused game resumes on the next round.
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								roundNumber++;
								advanceRound();
							}
						});
					}
				}, 2000);
				// At 1700 ms the question slides out, 300 ms before advanceRound draws the next
				// one and generateQuestion slides it back in.
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operationText1.startAnimation(slideUpAnimation);
								exponentText1.startAnimation(slideUpAnimation);
								operationText2.startAnimation(slideUpAnimation);
								exponentText2.startAnimation(slideUpAnimation);
								questionResultText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
								additionSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);
			}
		});
		// Same steps as the first button's listener, for the choice shown in position 1 of
		// existOrder.
		answerButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result == choices[existOrder.get(1)]) {
					playSound(correctSound);
					questionResultText.setText(String.valueOf(result));
					answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;
					if (roundNumber == 1) {
						lifeState1 = 1;
					}
					if (roundNumber == 2) {
						lifeState2 = 1;
					}
					if (roundNumber == 3) {
						lifeState3 = 1;
					}
					if (roundNumber == 4) {
						lifeState4 = 1;
					}
					if (roundNumber == 5) {
						lifeState5 = 1;
					}
				} else {
					playSound(failSound);
					answerButton2.setBackgroundResource(R.drawable.answer_incorrect_btn);
					if (result == Integer.parseInt(answerButton1.getText().toString())) {
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton3.getText().toString())) {
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton4.getText().toString())) {
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					incorrectCount++;
					if (roundNumber == 1) {
						lifeState1 = 2;
					}
					if (roundNumber == 2) {
						lifeState2 = 2;
					}
					if (roundNumber == 3) {
						lifeState3 = 2;
					}
					if (roundNumber == 4) {
						lifeState4 = 2;
					}
					if (roundNumber == 5) {
						lifeState5 = 2;
					}
				}
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);
				updateLifeIcons();
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								roundNumber++;
								advanceRound();
							}
						});
					}
				}, 2000);
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operationText1.startAnimation(slideUpAnimation);
								exponentText1.startAnimation(slideUpAnimation);
								operationText2.startAnimation(slideUpAnimation);
								exponentText2.startAnimation(slideUpAnimation);
								questionResultText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
								additionSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);
			}
		});
		// Same steps as the first button's listener, for position 2 of existOrder.
		answerButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result == choices[existOrder.get(2)]) {
					playSound(correctSound);
					questionResultText.setText(String.valueOf(result));
					answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;
					if (roundNumber == 1) {
						lifeState1 = 1;
					}
					if (roundNumber == 2) {
						lifeState2 = 1;
					}
					if (roundNumber == 3) {
						lifeState3 = 1;
					}
					if (roundNumber == 4) {
						lifeState4 = 1;
					}
					if (roundNumber == 5) {
						lifeState5 = 1;
					}
				} else {
					playSound(failSound);
					answerButton3.setBackgroundResource(R.drawable.answer_incorrect_btn);
					if (result == Integer.parseInt(answerButton1.getText().toString())) {
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton2.getText().toString())) {
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton4.getText().toString())) {
						answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					incorrectCount++;
					if (roundNumber == 1) {
						lifeState1 = 2;
					}
					if (roundNumber == 2) {
						lifeState2 = 2;
					}
					if (roundNumber == 3) {
						lifeState3 = 2;
					}
					if (roundNumber == 4) {
						lifeState4 = 2;
					}
					if (roundNumber == 5) {
						lifeState5 = 2;
					}
				}
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);
				updateLifeIcons();
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								roundNumber++;
								advanceRound();
							}
						});
					}
				}, 2000);
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operationText1.startAnimation(slideUpAnimation);
								exponentText1.startAnimation(slideUpAnimation);
								operationText2.startAnimation(slideUpAnimation);
								exponentText2.startAnimation(slideUpAnimation);
								questionResultText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
								additionSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);
			}
		});
		// Same steps as the first button's listener, for position 3 of existOrder.
		answerButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result == choices[existOrder.get(3)]) {
					playSound(correctSound);
					questionResultText.setText(String.valueOf(result));
					answerButton4.setBackgroundResource(R.drawable.answer_correct_btn);
					correctCount++;
					if (roundNumber == 1) {
						lifeState1 = 1;
					}
					if (roundNumber == 2) {
						lifeState2 = 1;
					}
					if (roundNumber == 3) {
						lifeState3 = 1;
					}
					if (roundNumber == 4) {
						lifeState4 = 1;
					}
					if (roundNumber == 5) {
						lifeState5 = 1;
					}
				} else {
					playSound(failSound);
					answerButton4.setBackgroundResource(R.drawable.answer_incorrect_btn);
					// Checks buttons 1, 3 and then 2; the order has no effect because only one
					// label equals result.
					if (result == Integer.parseInt(answerButton1.getText().toString())) {
						answerButton1.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton3.getText().toString())) {
						answerButton3.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					if (result == Integer.parseInt(answerButton2.getText().toString())) {
						answerButton2.setBackgroundResource(R.drawable.answer_correct_btn);
					}
					incorrectCount++;
					if (roundNumber == 1) {
						lifeState1 = 2;
					}
					if (roundNumber == 2) {
						lifeState2 = 2;
					}
					if (roundNumber == 3) {
						lifeState3 = 2;
					}
					if (roundNumber == 4) {
						lifeState4 = 2;
					}
					if (roundNumber == 5) {
						lifeState5 = 2;
					}
				}
				answerButton1.setEnabled(false);
				answerButton2.setEnabled(false);
				answerButton3.setEnabled(false);
				answerButton4.setEnabled(false);
				updateLifeIcons();
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								roundNumber++;
								advanceRound();
							}
						});
					}
				}, 2000);
				roundTimer.schedule(new java.util.TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								operationText1.startAnimation(slideUpAnimation);
								exponentText1.startAnimation(slideUpAnimation);
								operationText2.startAnimation(slideUpAnimation);
								exponentText2.startAnimation(slideUpAnimation);
								questionResultText.startAnimation(slideUpAnimation);
								equalSymbolText.startAnimation(slideUpAnimation);
								additionSymbolText.startAnimation(slideUpAnimation);
							}
						});
					}
				}, 1700);
			}
		});
	}

	/**
	 * Rounds 1 to 5 reset the buttons and draw a new question. When roundNumber reaches
	 * totalRounds + 1 the game ends. The branches test the literals 1 to 5, so changing
	 * totalRounds also needs these checks changed. While paused the round waits for the pause
	 * button to resume it, and once the game has ended (pause button disabled) nothing is shown.
	 */
	private void advanceRound() {
		if (pausedState == 1) {
			// roundNumber has already been raised by the delayed task, so the resume only has to
			// call advanceRound again to draw this round.
			roundPending = true;
			return;
		}
		// Time-out, failure and completion all disable pauseButton, so a delayed task left from
		// the last answer draws nothing after the game ends.
		if (!pauseButton.isEnabled()) {
			return;
		}
		// Round 1 also starts the slide-up animation, which generateQuestion's slide-down then
		// replaces on the same views; in later rounds the listeners' 1700 ms task has already
		// played it.
		if (roundNumber == 1) {
			operationText1.startAnimation(slideUpAnimation);
			exponentText1.startAnimation(slideUpAnimation);
			operationText2.startAnimation(slideUpAnimation);
			exponentText2.startAnimation(slideUpAnimation);
			questionResultText.startAnimation(slideUpAnimation);
			equalSymbolText.startAnimation(slideUpAnimation);
			additionSymbolText.startAnimation(slideUpAnimation);
			// Puts the question mark back and restores the enabled buttons and their normal
			// backgrounds, which the previous answer left disabled and highlighted.
			questionResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
		if (roundNumber == 2) {
			questionResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
		if (roundNumber == 3) {
			questionResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
		if (roundNumber == 4) {
			questionResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
		if (roundNumber == 5) {
			questionResultText.setText(getString(R.string.OperationString_Symbole_QuestionMark));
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
		// Reached only through the delayed task after the fifth answer.
		if (roundNumber == totalRounds + 1) {
			checkGameResult();
		}
	}

	/**
	 * Life state of the round on screen: 0 = not answered, 1 = correct, 2 = incorrect.
	 */
	private int currentLifeState() {
		final int[] lifeStates = { lifeState1, lifeState2, lifeState3, lifeState4, lifeState5 };
		// Outside 1 to 5, for example 6 after the last answer, it gives 0.
		return roundNumber >= 1 && roundNumber <= 5 ? lifeStates[roundNumber - 1] : 0;
	}

	/**
	 * Splits on correctCount: 3 to 5 completes the level, 0 to 2 fails it. The two tests do not
	 * overlap, so one overlay is shown.
	 */
	private void checkGameResult() {
		if (correctCount >= 3) {
			answerButton1.setEnabled(false);
			answerButton2.setEnabled(false);
			answerButton3.setEnabled(false);
			answerButton4.setEnabled(false);
			// Clears the round-five highlight so the buttons behind the overlay show their normal
			// look.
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
	 * Disables the answers, shows the pause overlay with the time left and wires its three
	 * buttons. Both callers cancel gameTimer before this runs, so the time shown stays fixed, and
	 * they set pausedState to 1 after it returns.
	 */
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
		// Example: timeLeft 65432 ms is 65 whole seconds, shown as 01:05.
		final int remainingMinutes = (int) (timeLeft / 1000) / 60;
		final int remainingSeconds = (int) (timeLeft / 1000) % 60;
		final String currentTime = String.format(Locale.getDefault(), "%02d:%02d", remainingMinutes, remainingSeconds);
		remainingTimeText.setText(currentTime);
		exitButton = findViewById(R.id.exitBtn);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				// Only hides the overlay. pausedState stays 1 and the countdown stays stopped, so
				// the game waits for the pause button, as the toast says.
				pausedLayout.setVisibility(View.GONE);
				Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
			}
		});
		backToCategoryButtonPause = findViewById(R.id.backTo_Category_Btn_Pause);
		backToCategoryButtonPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				// Leaves for the level activity; onDestroy then cancels both timers and releases
				// the player.
				gameTimer.cancel();
				finish();
				final Intent intent = new Intent(getBaseContext(), level.class);
				startActivity(intent);
			}
		});
		backToReplayButtonPause = findViewById(R.id.backTo_Replay_Btn_Pause);
		backToReplayButtonPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				gameTimer.cancel();
				finish();
				// Restarts this activity with its own intent, so every instance field starts
				// fresh; only the static Random generators carry over.
				startActivity(getIntent());
			}
		});
		updateLifeIcons();
	}

	/**
	 * Ends the game with fewer than three correct. Disabling pauseButton marks the game as over
	 * for advanceRound and onBackPressed, and cancelling the countdown freezes timeLeft for
	 * updateUsedTime.
	 */
	private void showGameFailed() {
		playSound(gameOverSound);
		pauseButton.setEnabled(false);
		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);
		gameTimer.cancel();
		failedLayout = findViewById(R.id.gameLevelFailed);
		failedLayout.setVisibility(View.VISIBLE);
		correctTitle = findViewById(R.id.correctTitle);
		correctTitle.setTypeface(typeface);
		correctScore = findViewById(R.id.correctScore);
		correctScore.setTypeface(typeface);
		correctScore.setText(String.valueOf(correctCount));
		incorrectTitle = findViewById(R.id.IncorrectTitle);
		incorrectTitle.setTypeface(typeface);
		incorrectScore = findViewById(R.id.IncorrectScore);
		incorrectScore.setTypeface(typeface);
		incorrectScore.setText(String.valueOf(incorrectCount));
		// Follows gameTimer.cancel so the used time matches the moment the game ended.
		updateUsedTime();
		backToCategoryButtonFailed = findViewById(R.id.backTo_Category_Btn_GameFailed);
		backToCategoryButtonFailed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				final Intent intent = new Intent(getBaseContext(), level.class);
				startActivity(intent);
			}
		});
		backToReplayButtonFailed = findViewById(R.id.backTo_Replay_Btn_GameFailed);
		backToReplayButtonFailed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				startActivity(getIntent());
			}
		});
	}

	/**
	 * Ends the game with three or more correct: stops the countdown, shows stars and counts, wires
	 * the three exit buttons and saves the result.
	 */
	private void showGameCompleted() {
		pauseButton.setEnabled(false);
		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);
		flowerImage.startAnimation(flowerRotatingAnimation);
		gameTimer.cancel();
		completedLayout = findViewById(R.id.gameCompleted);
		completedLayout.setVisibility(View.VISIBLE);
		starResult1 = findViewById(R.id.GameCompleted_starResult1);
		starResult2 = findViewById(R.id.GameCompleted_starResult2);
		starResult3 = findViewById(R.id.GameCompleted_starResult3);
		// 3 correct lights one star (the middle one), 4 lights two and 5 lights all three.
		if (this.correctCount == 3) {
			playSound(oneStarSound);
			starResult1.setBackgroundResource(R.drawable.star_blank_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_blank_right);
		} else if (this.correctCount == 4) {
			playSound(winSound);
			starResult1.setBackgroundResource(R.drawable.star_completed_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_blank_right);
		} else if (this.correctCount == 5) {
			playSound(winSound);
			starResult1.setBackgroundResource(R.drawable.star_completed_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_completed_right);
		} else {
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
		// Fills usedTime, which the preference write at the end of this method stores, so it has
		// to run first.
		updateUsedTime();
		backToCategoryButtonCompleted = findViewById(R.id.backTo_Category_Btn_GameCompleted);
		backToCategoryButtonCompleted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				final Intent intent = new Intent(getBaseContext(), level.class);
				startActivity(intent);
			}
		});
		backToReplayButtonCompleted = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
		backToReplayButtonCompleted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				startActivity(getIntent());
			}
		});
		nextLevelButtonCompleted = findViewById(R.id.nextLevel_Btn_GameCompleted);
		nextLevelButtonCompleted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				finish();
				final Intent intent = new Intent(getBaseContext(), level_selection_sqr.class);
				startActivity(intent);
			}
		});
		// timeLeft is in milliseconds and outweighs the small correctCount term. Example: 41230 ms
		// left with 4 correct gives 41234.
		final int levelTotal = (int) timeLeft + correctCount;
		preferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
		// Each put uses its own editor with apply, which writes in the background; every completed
		// play overwrites these three keys, whatever they held before.
		preferences.edit().putInt("Sqr_Level3", correctCount).apply();
		preferences.edit().putInt("Sqr_Level3_Total", levelTotal).apply();
		preferences.edit().putString("Sqr_Level3_UsedTime", usedTime).apply();
	}

	/**
	 * Starts a new CountDownTimer from the current timeLeft, ticking every 10 ms. It is called
	 * once in onCreate and again on each resume, so a paused game continues from the saved time.
	 */
	private void startTimer() {
		gameTimer = new CountDownTimer(timeLeft, 10) {
			public void onTick(long millisUntilFinished) {
				timeLeft = millisUntilFinished;
				// 80000 ms gives 100 and 40000 ms gives 50, so the value drops by one every 800
				// ms.
				final int progress = (int) (timeLeft / 800);
				final int remainingMinutes = (int) (timeLeft / 1000) / 60;
				final int remainingSeconds = (int) (timeLeft / 1000) % 60;
				// Warning points at 18, 14, 10, 6 and 2 seconds left. The test holds for the whole
				// of each such second, so with 10 ms ticks lastWarningSecond keeps playSound to the
				// first tick within it.
				if (((remainingMinutes == 0 && remainingSeconds == 18) || (remainingMinutes == 0 && remainingSeconds == 14)
						|| (remainingMinutes == 0 && remainingSeconds == 10) || (remainingMinutes == 0 && remainingSeconds == 6)
						|| (remainingMinutes == 0 && remainingSeconds == 2)) && remainingSeconds != lastWarningSecond) {
					lastWarningSecond = remainingSeconds;
					playSound(timeUpSound);
				}
				timerProgressBar.setProgress(progress);
			}

			// Time ran out before round five was answered. Disabling pauseButton stops any pending
			// round from being drawn; no score is shown or saved on this path.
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
				backToCategoryButton = findViewById(R.id.backTo_Category_Btn);
				backToCategoryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(clickSound);
						finish();
						final Intent intent = new Intent(getBaseContext(), level.class);
						startActivity(intent);
					}
				});
				backToReplayButton = findViewById(R.id.backTo_Replay_Btn);
				backToReplayButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(clickSound);
						finish();
						startActivity(getIntent());
					}
				});
				// Shows the result of each round answered so far on the life icons beside the
				// time-out overlay.
				updateLifeIcons();
				pauseButton.setEnabled(false);
				timerProgressBar.setProgress(0);
			}
		}.start();
	}

	/**
	 * Used time is the 80000 ms allotment minus timeLeft, cut to whole seconds. Example: 51700 ms
	 * left gives 28300 ms, shown as 00:28. It writes both the failed and the completed text views,
	 * whichever overlay is on screen.
	 */
	private void updateUsedTime() {
		// Has to equal the starting value of timeLeft, or the used time shifts by the difference.
		long allocatedTime = 80000;
		final int usedTimeSeconds = (int) ((allocatedTime - timeLeft) / 1000);
		final int usedMinutes = usedTimeSeconds / 60;
		final int usedSeconds = usedTimeSeconds % 60;
		usedTime = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);
		usedTimeText.setText(usedTime);
		completedUsedTimeText.setText(usedTime);
	}

	/**
	 * Repaints all five rounds from their lifeState values, so calling it again is harmless: 1
	 * shows the correct icon, 2 the incorrect one, and any other value the plain one.
	 */
	private void updateLifeIcons() {
		if (this.lifeState1 == 1) {
			lifeSlot1Icon1.setBackgroundResource(R.drawable.life_correct);
			lifeSlot1Icon2.setBackgroundResource(R.drawable.life_correct);
			lifeSlot1Icon3.setBackgroundResource(R.drawable.life_correct);
		} else if (this.lifeState1 == 2) {
			lifeSlot1Icon1.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot1Icon2.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot1Icon3.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			lifeSlot1Icon1.setBackgroundResource(R.drawable.life);
			lifeSlot1Icon2.setBackgroundResource(R.drawable.life);
			lifeSlot1Icon3.setBackgroundResource(R.drawable.life);
		}

		if (this.lifeState2 == 1) {
			lifeSlot2Icon1.setBackgroundResource(R.drawable.life_correct);
			lifeSlot2Icon2.setBackgroundResource(R.drawable.life_correct);
			lifeSlot2Icon3.setBackgroundResource(R.drawable.life_correct);
		} else if (this.lifeState2 == 2) {
			lifeSlot2Icon1.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot2Icon2.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot2Icon3.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			lifeSlot2Icon1.setBackgroundResource(R.drawable.life);
			lifeSlot2Icon2.setBackgroundResource(R.drawable.life);
			lifeSlot2Icon3.setBackgroundResource(R.drawable.life);
		}

		if (this.lifeState3 == 1) {
			lifeSlot3Icon1.setBackgroundResource(R.drawable.life_correct);
			lifeSlot3Icon2.setBackgroundResource(R.drawable.life_correct);
			lifeSlot3Icon3.setBackgroundResource(R.drawable.life_correct);
		} else if (this.lifeState3 == 2) {
			lifeSlot3Icon1.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot3Icon2.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot3Icon3.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			lifeSlot3Icon1.setBackgroundResource(R.drawable.life);
			lifeSlot3Icon2.setBackgroundResource(R.drawable.life);
			lifeSlot3Icon3.setBackgroundResource(R.drawable.life);
		}

		if (this.lifeState4 == 1) {
			lifeSlot4Icon1.setBackgroundResource(R.drawable.life_correct);
			lifeSlot4Icon2.setBackgroundResource(R.drawable.life_correct);
			lifeSlot4Icon3.setBackgroundResource(R.drawable.life_correct);
		} else if (this.lifeState4 == 2) {
			lifeSlot4Icon1.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot4Icon2.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot4Icon3.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			lifeSlot4Icon1.setBackgroundResource(R.drawable.life);
			lifeSlot4Icon2.setBackgroundResource(R.drawable.life);
			lifeSlot4Icon3.setBackgroundResource(R.drawable.life);
		}

		if (this.lifeState5 == 1) {
			lifeSlot5Icon1.setBackgroundResource(R.drawable.life_correct);
			lifeSlot5Icon2.setBackgroundResource(R.drawable.life_correct);
			lifeSlot5Icon3.setBackgroundResource(R.drawable.life_correct);
		} else if (this.lifeState5 == 2) {
			lifeSlot5Icon1.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot5Icon2.setBackgroundResource(R.drawable.life_incorrect);
			lifeSlot5Icon3.setBackgroundResource(R.drawable.life_incorrect);
		} else {
			lifeSlot5Icon1.setBackgroundResource(R.drawable.life);
			lifeSlot5Icon2.setBackgroundResource(R.drawable.life);
			lifeSlot5Icon3.setBackgroundResource(R.drawable.life);
		}
	}

	/**
	 * Back does not leave the activity: super is not called. It pauses like the pause button does,
	 * so a later press of that button resumes. Once the game has ended (pause button disabled) it
	 * does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (!pauseButton.isEnabled()) {
			return;
		}
		// The pause button switches to the play image, matching pausedState 1 set below.
		pauseButton.setBackgroundResource(R.drawable.level_play_btn);
		gameTimer.cancel();
		showPauseMenu();
		pausedState = 1;
	}

	/**
	 * Binds views, starts the countdown and draws round 1. timerProgressBar is bound before
	 * startTimer because onTick writes it, and advanceRound comes last because it needs
	 * pauseButton enabled and every question view and answer button bound.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API 26 (O) gets no fixed orientation; every other version follows the sensor within
		// portrait.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(R.layout.sqr_3);
		hideSystemUi();
		// This single font is applied to every text view, including those the overlay methods bind
		// later.
		typeface = ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
		lifeSlot1Icon1 = findViewById(R.id.life_1);
		lifeSlot2Icon1 = findViewById(R.id.life_2);
		lifeSlot3Icon1 = findViewById(R.id.life_3);
		lifeSlot4Icon1 = findViewById(R.id.life_4);
		lifeSlot5Icon1 = findViewById(R.id.life_5);
		lifeSlot1Icon2 = findViewById(R.id.life1);
		lifeSlot2Icon2 = findViewById(R.id.life2);
		lifeSlot3Icon2 = findViewById(R.id.life3);
		lifeSlot4Icon2 = findViewById(R.id.life4);
		lifeSlot5Icon2 = findViewById(R.id.life5);
		lifeSlot1Icon3 = findViewById(R.id.life01);
		lifeSlot2Icon3 = findViewById(R.id.life02);
		lifeSlot3Icon3 = findViewById(R.id.life03);
		lifeSlot4Icon3 = findViewById(R.id.life04);
		lifeSlot5Icon3 = findViewById(R.id.life05);
		timerProgressBar = findViewById(R.id.progressbar);
		startTimer();
		pauseButton = findViewById(R.id.pause);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(clickSound);
				// Resume branch: a new timer continues from timeLeft and pausedState returns to 0
				// before advanceRound runs, because advanceRound would otherwise hold the round
				// again.
				if (pausedState == 1) {
					pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
					startTimer();
					pausedLayout.setVisibility(View.GONE);
					pausedState = 0;
					// A round that came due while paused is shown now; otherwise the answers come
					// back only if the round on screen is not answered yet.
					if (roundPending) {
						roundPending = false;
						advanceRound();
					} else if (currentLifeState() == 0) {
						answerButton1.setEnabled(true);
						answerButton2.setEnabled(true);
						answerButton3.setEnabled(true);
						answerButton4.setEnabled(true);
					}
				} else {
					// Pause branch: the timer is cancelled before showPauseMenu reads timeLeft, so
					// the time shown matches the frozen value.
					pauseButton.setBackgroundResource(R.drawable.level_play_btn);
					gameTimer.cancel();
					showPauseMenu();
					pausedState = 1;
				}
			}
		});
		// Bound here rather than in the overlay methods because updateUsedTime writes both,
		// whichever overlay ends the game.
		usedTimeText = findViewById(R.id.usedTime);
		usedTimeText.setTypeface(typeface);
		completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
		completedUsedTimeText.setTypeface(typeface);
		flowerImage = findViewById(R.id.flowerRotating);
		flowerRotatingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		operationText1 = findViewById(R.id.GameOperation_1);
		operationText1.setTypeface(typeface);
		exponentText1 = findViewById(R.id.GameOperation_1_sqr);
		exponentText1.setTypeface(typeface);
		operationText2 = findViewById(R.id.GameOperation_2);
		operationText2.setTypeface(typeface);
		exponentText2 = findViewById(R.id.GameOperation_2_sqr);
		exponentText2.setTypeface(typeface);
		questionResultText = findViewById(R.id.GameOperation_3);
		questionResultText.setTypeface(typeface);
		equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
		equalSymbolText.setTypeface(typeface);
		additionSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
		additionSymbolText.setTypeface(typeface);
		levelCountText = findViewById(R.id.levelCount);
		levelCountText.setTypeface(typeface);
		levelCountTotalText = findViewById(R.id.levelCountTotal);
		levelCountTotalText.setTypeface(typeface);
		answerButton1 = findViewById(R.id.answer1);
		answerButton1.setTypeface(typeface);
		// Black shadow with a radius of 6 px and a 2 px downward offset under each button label.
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
		// Round 1 is drawn now; each later round comes from the delayed task of the previous
		// answer.
		this.roundNumber = 1;
		advanceRound();
	}

	/**
	 * Stops both timers so no tick or delayed round task reaches the destroyed activity, and frees
	 * the media player. A cancelled java.util.Timer takes no new tasks, which does not matter here
	 * because a replay starts a new activity with its own Timer.
	 */
	@Override
	public void onDestroy() {
		gameTimer.cancel();
		roundTimer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

}
