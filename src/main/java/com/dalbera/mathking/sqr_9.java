package com.dalbera.mathking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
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

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Level activity for (a+b)^n questions: five rounds against one 80-second countdown. Three or more
 * correct answers complete the level, two or fewer fail it, and running out of time ends it on the
 * time-out screen.
 */
public class sqr_9 extends AppCompatActivity {
 
	//Creating variables
	private static Random operand1Random = new Random(), operand2Random = new Random(), random = new Random();
	/**
	 * correctCount and incorrectCount only go up, by one per answered round, so their sum is the
	 * number of rounds answered so far (0 to 5).
	 */
	int correctAnswer,exponent,incorrectCount, correctCount;
	 
	int firstOperand, secondOperand;
	private long timeLeftMillis;
	int currentRound,totalRounds;
	private CountDownTimer gameTimer;
	/**
	 * Per-round state read by updateLifeIcons: 0 means not played yet, 1 means answered correctly,
	 * 2 means answered wrongly.
	 */
	int round1Result,round2Result,round3Result,round4Result,round5Result;
	/**
	 * 1 while the pause menu is up, 0 while running; the pause button toggles on this value.
	 */
	private int isPaused;
	/**
	 * Set when the 2 s answer delay ends while paused; the pause button starts the next round
	 * when it resumes.
	 */
	private boolean nextRoundPending = false;
	/**
	 * Last warning second the time-up clip was started for, or -1 before the first one.
	 */
	private int lastWarningSecond = -1;
	ImageView round1Primary,round2Primary,round3Primary,round4Primary,round5Primary,round1Secondary,round2Secondary,round3Secondary,round4Secondary,round5Secondary,
	round1Tertiary,round2Tertiary,round3Tertiary,round4Tertiary,round5Tertiary;
	TextView vongLeftText, vongRightText, operandText1, additionalSymbolText,
    operandText2, answerText, equalSymbolText,levelCountText,levelCountTotalText, exponentText, correctTitle, incorrectTitle, correctScore, incorrectScore, 
    	   remainingTimeText, remainingTimeTitle,timeOutTitle,usedTimeText,completedCorrectTitle, completedIncorrectTitle,completedCorrectScore, completedIncorrectScore, completedUsedTimeText;
	Button answer1Button, answer2Button, answer3Button, answer4Button;
    String usedTime;
    LinearLayout pausedLayout, timeOutLayout, gameFailedLayout, gameCompletedLayout;
    ImageView starResult1, starResult2, starResult3, flowerImage;
    ProgressBar progressBar;
    ImageButton exitButton,pauseButton, backToCategoryButton,backToReplayButton,backToCategoryFailedButton, backToReplayFailedButton ,backToCategoryPauseButton, backToReplayPauseButton,
    backToCategoryCompletedButton,backToReplayCompletedButton,nextLevelCompletedButton;
    Animation flowerAnimation, slideUpAnimation, slideDownAnimation;
    
	//---------------------------------------------------------------------------------------------
	
	    
	//Media player for the in-game sounds
	MediaPlayer mediaPlayer = null;
	
	//Timer for the delayed tasks after each answer
	private final Timer answerDelayTimer = new Timer();
	

	
	Typeface typeface; //The font name variable
	
	SharedPreferences gamePreferences; //To save the level score and used time in the app
	
	SharedPreferences userPreferences;
	
	//Sound names mapped to the audio files within the /raw/ folder
	String soundClick = "click!";
	String soundFail = "failed!";
	String soundCorrect = "correct!";
	String soundWin = "win";
	String soundWinOneStar = "win 1 star";
	String soundTimeUp = "time up!";
	String soundGameOver = "Game Over!";
    
  //AdMob banner reference.
 	AdView adView;
 	
    // User consent
	ConsentInformation consentInformation;
 	ConsentForm consentForm;
    
    
	//Set the Immersive mode
	private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
            		View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    		        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    		        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    		        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    		        | View.SYSTEM_UI_FLAG_FULLSCREEN
    		        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Only API 26 leaves the orientation unspecified; every other level is locked to portrait,
        // with sensor-based flipping between upright and upside down.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
        	setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
		
		setContentView(R.layout.sqr_9); //Set the "sqr_9" layout
 
		setImmersiveMode();
		
		// startRound handles rounds 1 to 5 and treats round 6 as the end, so changing this count
		// also means changing startRound.
		totalRounds = 5; // Setting the total number of rounds (questions) to 5
		// Stays 0 until the views are bound; it is set to 1 just before the first startRound call
		// at the end of onCreate.
		currentRound = 0;
		isPaused = 0; // Game is not paused
		incorrectCount = 0; // Incorrect answers count 
		correctCount =0; // Correct answers count
		round1Result =0; round2Result =0; round3Result =0; round4Result =0; round5Result =0; // Set initial value to '0'  
		// updateUsedTime subtracts from the same 80000, so both values must change together.
		timeLeftMillis = 80000; // Set time count down timer value (80000 milliseconds = 1 min 20 sec)
		
		// Load the game font
		typeface = android.support.v4.content.res.ResourcesCompat.getFont(getBaseContext(), R.font.game_font);
		
        // The same "USER_PREF" file is later used for the level score, so purchase state and
        // scores share one preferences file.
        userPreferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
    	String userStatus = userPreferences.getString("KEY_NAME", "");

    	// User consent
 		
     		// Get the consent information
     		consentInformation = ConsentInformation.getInstance(sqr_9.this);
     		String[] publisherIds = {"pub-0000000000000000"};
             
            
             
             // The update is asynchronous. The form is built and shown only when the status comes
             // back UNKNOWN; any other status leaves the stored consent as it is.
             consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                 @Override
                 public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                     // User's consent status successfully updated.
                     if (consentStatus == ConsentStatus.UNKNOWN) {
	                	 
	                     // privacyPolicyUrl() returns null if the URL literal cannot be parsed.
	                     ConsentForm.Builder builder = new ConsentForm.Builder(sqr_9.this, privacyPolicyUrl());
	        	         builder.listener = new ConsentFormListener() {
	        	             @Override public void onConsentFormLoaded() {
	        	                 // Consent form loaded successfully.
	        	                 consentForm.show();
	        	             }

 	        	            @Override
 	        	            public void onConsentFormClosed(ConsentStatus consentStatus) {
 	        	                // Consent form was closed.
                                 Log.d("Consent", "Status : " + consentStatus);
 	        	            }
	        	            
	        	             @Override public void onConsentFormError(String errorDescription) {
	                          Log.e("Error", errorDescription);
	                          // Consent form error.
	        	            }
	        	        };
	        	        
	        	        // Both options are offered, so the user can pick personalized or
	        	        // non-personalized ads on the form.
	        	        builder.personalizedAdsOption = true;
	        	        builder.nonPersonalizedAdsOption = true;
	        	        
    	                 consentForm = builder.build();
    	                 consentForm.load();
                     }
         	        
                 }

                 @Override
                 public void onFailedToUpdateConsentInfo(String errorDescription) {
                     // User's consent status failed to update.
                     Log.e("ERROR", errorDescription);
                 }
             });
     		
 		
        
	// AdMob banner
     adView = findViewById(R.id.adView);
 	Bundle extras = new Bundle();
 	// This check runs right away with whatever status is already stored, not after the update
 	// callback above returns. "npa" = "1" is the AdMob extra for non-personalized ads.
 	if (ConsentInformation.getInstance(this).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
		extras.putString("npa", "1");
 	}
 	AdRequest adRequest =
 			new AdRequest.Builder()
		    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
		    .addTestDevice("8E415EE0DBB1F96296E83A1A07B8FADF")
            .build();
	
    	// KEY_NAME defaults to "", so ads load unless the stored value is exactly "BUY".
    	if (userStatus.equals("BUY"))
    	{
    		adView.setVisibility(View.GONE);
    	}
    	else
    	{
    		adView.loadAd(adRequest);
    	}	
    	

    	// AdMob banner end
     		
        // Retrieve the lifes result and pass the value to ImageView objects
        round1Primary = findViewById(R.id.life_1);
        round2Primary = findViewById(R.id.life_2);
        round3Primary = findViewById(R.id.life_3);
        round4Primary = findViewById(R.id.life_4);
        round5Primary = findViewById(R.id.life_5);

        round1Secondary = findViewById(R.id.life1);
        round2Secondary = findViewById(R.id.life2);
        round3Secondary = findViewById(R.id.life3);
        round4Secondary = findViewById(R.id.life4);
        round5Secondary = findViewById(R.id.life5);

        round1Tertiary = findViewById(R.id.life01);
        round2Tertiary = findViewById(R.id.life02);
        round3Tertiary = findViewById(R.id.life03);
        round4Tertiary = findViewById(R.id.life04);
        round5Tertiary = findViewById(R.id.life05);
        
		//'ProgessBar' parameters 
        progressBar =  findViewById(R.id.progressbar);
        // The countdown starts here, before the answer buttons exist and before the first question
        // is made. progressBar must already be bound because onTick writes to it every 10 ms.
        startTimer();
        
    	//Initiate Pause button
    	pauseButton = findViewById(R.id.pause);
    	// Toggles on isPaused. Resuming builds a new CountDownTimer from timeLeftMillis, so play
    	// continues from the last tick value rather than from 80 seconds.
    	pauseButton.setOnClickListener(new View.OnClickListener() {
			
	        @Override
			public void onClick(View v) {
            	playSound(soundClick);
	      if (isPaused == 1) {
	    	pauseButton.setBackgroundResource(R.drawable.level_pause_btn);
	 		startTimer(); // Starts the timer counter
	 		pausedLayout.setVisibility(View.GONE);
	 		// The buttons come back only while this round is unanswered
	 		if (correctCount + incorrectCount < currentRound) {
	 			answer1Button.setEnabled(true);
	 			answer2Button.setEnabled(true);
	 			answer3Button.setEnabled(true);
	 			answer4Button.setEnabled(true);
	 		}
	 		isPaused = 0; // Game now is running
	 		// Starts the next round if its delay ended while paused
	 		if (nextRoundPending) {
	 			nextRoundPending = false;
	 			currentRound++;
	 			startRound();
	 		}
	 		
	 	  } else {
	 	    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
	 		// Cancel keeps timeLeftMillis at the last onTick value, which the pause menu shows and
	 		// the next startTimer resumes from.
	 		gameTimer.cancel(); // Pause the timer counter
	 		showPauseMenu();
	 		isPaused = 1; // Game now is paused
	 	  }
			}
		});
    	
    	//Initiate 'usedTime' text
    	usedTimeText = findViewById(R.id.usedTime);
		usedTimeText.setTypeface(typeface);
		
		//Initiate 'completedUsedTime' text
		completedUsedTimeText = findViewById(R.id.GameCompleted_usedTime);
		completedUsedTimeText.setTypeface(typeface);
		
		//Initiate game 'flower' image and load the animations
		flowerImage = findViewById(R.id.flowerRotating);
		flowerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flower_rotating_animation);
		slideUpAnimation =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDownAnimation =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		
		//Initiate game text operations
		operandText1 = findViewById(R.id.GameOperation_1);
		operandText1.setTypeface(typeface);     	
		operandText2 = findViewById(R.id.GameOperation_2);
		operandText2.setTypeface(typeface);
		exponentText = findViewById(R.id.GameOperation_sqr);
		exponentText.setTypeface(typeface);
		answerText = findViewById(R.id.GameOperation_3);
		answerText.setTypeface(typeface);
		vongLeftText = findViewById(R.id.vongLeft);
		vongLeftText.setTypeface(typeface);
		vongRightText = findViewById(R.id.vongRight);
		vongRightText.setTypeface(typeface);
		additionalSymbolText = findViewById(R.id.GameOperation_symbole_Additional);
		additionalSymbolText.setTypeface(typeface);
		equalSymbolText = findViewById(R.id.GameOperation_symbole_Equal);
		equalSymbolText.setTypeface(typeface);
		levelCountText = findViewById(R.id.levelCount);
		levelCountText.setTypeface(typeface);
		levelCountTotalText = findViewById(R.id.levelCountTotal);
		levelCountTotalText.setTypeface(typeface);
		
		//Initiate the 4 answer buttons
		answer1Button = findViewById(R.id.answer1);
			answer1Button.setTypeface(typeface);
			answer1Button.setShadowLayer(6, 0, 2, Color.BLACK);
		
		answer2Button = findViewById(R.id.answer2);
			answer2Button.setTypeface(typeface);
			answer2Button.setShadowLayer(6, 0, 2, Color.BLACK);
		
		answer3Button = findViewById(R.id.answer3);
			answer3Button.setTypeface(typeface);
			answer3Button.setShadowLayer(6, 0, 2, Color.BLACK);
		
		answer4Button = findViewById(R.id.answer4);
			answer4Button.setTypeface(typeface);
			answer4Button.setShadowLayer(6, 0, 2, Color.BLACK);
		//---------------------------------------------------------------------------------------------
		
		currentRound = 1;
		// Round 1 starts only after every view used by generateQuestion and the answer listeners
		// has been bound above.
		startRound();
    }
	    	    	    	
    /**
     * Rounds 1 to 5 all do the same reset: show "?", enable and restyle the four buttons, then
     * make a new question. Round 6 means all five were answered and opens the end screen.
     * currentRound is only advanced after the 2 s delay of an answer, by advanceAfterDelay or, if
     * that delay ended while paused, by the pause button.
     */
    final void startRound()
    {
    	// Initiate 'Round 1' questions
    	if (currentRound == 1) {
	  			
    		answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark)); // Show the '?' instead of the correct answer
	
	 		//Enable the 4 answer buttons
	  		answer1Button.setEnabled(true);
	  		answer2Button.setEnabled(true);
	  		answer3Button.setEnabled(true);
	  		answer4Button.setEnabled(true);
	  		
	  		//Background answer buttons style
	  		answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
	  		answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
	  		answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
	  		answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
		
	  		// Calls the function that generate a mathematical operation and its correct answer
	  		generateQuestion();
    	}
    		
		// Initiate 'Round 2' questions
		if (currentRound == 2) {
	
			
			answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark)); // Show the '?' instead of the correct answer
	  		
	  		//Enable the 4 answer buttons
	  		answer1Button.setEnabled(true);
	  		answer2Button.setEnabled(true);
	  		answer3Button.setEnabled(true);
	  		answer4Button.setEnabled(true);
	  		
	  		//Background answer buttons style
	  		answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
	  		answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
	  		answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
	  		answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
	
	  		// Calls the function that generate a mathematical operation and its correct answer
	  		generateQuestion();
		}
		
		// Initiate 'Round 3' questions
		if (currentRound == 3) {
	  			
			answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark)); // Show the '?' instead of the correct answer
	  		
	  		//Enable the 4 answer buttons
	  		answer1Button.setEnabled(true);
	  		answer2Button.setEnabled(true);
	  		answer3Button.setEnabled(true);
	  		answer4Button.setEnabled(true);
	  		
	  		//Background answer buttons style
	  		answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
	  		answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
	  		answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
	  		answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
	
	  		// Calls the function that generate a mathematical operation and its correct answer
	  		generateQuestion();
		}
		
		// Initiate 'Round 4' questions
		if (currentRound == 4) {
	  		
			answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark)); // Show the '?' instead of the correct answer

	  		//Enable the 4 answer buttons
	  		answer1Button.setEnabled(true);
	  		answer2Button.setEnabled(true);
	  		answer3Button.setEnabled(true);
	  		answer4Button.setEnabled(true);
	  		
	  		//Background answer buttons style
	  		answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
	  		answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
	  		answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
	  		answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);

	  		// Calls the function that generate a mathematical operation and its correct answer
	  		generateQuestion();
		}
		
		// Initiate 'Round 5' questions
		if (currentRound == 5) {
	  			  		
			answerText.setText(getString(R.string.OperationString_Symbole_QuestionMark)); // Show the '?' instead of the correct answer
	  		//Enable the 4 answer buttons
	  		answer1Button.setEnabled(true);
	  		answer2Button.setEnabled(true);
	  		answer3Button.setEnabled(true);
	  		answer4Button.setEnabled(true);
	  		
	  		//Background answer buttons style
	  		answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
	  		answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
	  		answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
	  		answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
		
	  		// Calls the function that generate a mathematical operation and its correct answer
	  		generateQuestion();
		}
		    	
    	if (currentRound == 6)
    	{
    		showEndScreen();
    	}
    }


    /**
     * Runs when the 2 s answer delay ends. While paused the next round waits for the pause button
     * to resume; once time is out (the pause button is disabled) nothing happens.
     */
    private void advanceAfterDelay() {
    	if (isPaused == 1) {
    		nextRoundPending = true;
    	} else if (pauseButton.isEnabled()) {
    		currentRound++;
    		startRound();
    	}
    }

    /**
     * Buttons are disabled while paused so no answer can be given with the clock stopped. Views
     * and listeners are looked up again each time the menu opens, and each new listener replaces
     * the previous one.
     */
    private void showPauseMenu() {
    	
    	//Disable the answer buttons when the game is paused
        answer1Button.setEnabled(Boolean.FALSE);
        answer2Button.setEnabled(Boolean.FALSE);
        answer3Button.setEnabled(Boolean.FALSE);
        answer4Button.setEnabled(Boolean.FALSE);

    	// Show the 'Pause Menu'
    	pausedLayout = findViewById(R.id.gamePaused);
    	pausedLayout.setVisibility(View.VISIBLE);

    	//Initiate 'remainingTime' text
    	remainingTimeText = findViewById(R.id.remainingTime);
		remainingTimeText.setTypeface(typeface);
		
    	//Initiate 'remainingTime' title
    	remainingTimeTitle = findViewById(R.id.remainingTime_Title);
		remainingTimeTitle.setTypeface(typeface);
		
    	//Calculate and update the remaining time
		long remainingTime = timeLeftMillis;
	    // Whole seconds, truncated: 65400 ms gives 1 minute and 5 seconds, shown as "01:05".
	    int minutes = (int) (remainingTime / 1000) / 60;
	    int seconds = (int) (remainingTime / 1000) % 60;

	    String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);	

	    remainingTimeText.setText(timeLeftFormatted);
		
    	//Initiate 'exit' button that closes the 'Pause Menu'
    	exitButton = findViewById(R.id.exitBtn);
    	// Closing the menu only hides it. isPaused stays 1 and the answer buttons stay disabled,
    	// so the game resumes only through the pause button.
    	exitButton.setOnClickListener(new View.OnClickListener() {
        
	        @Override
	        public void onClick(View v) {
		playSound(soundClick);
	 	pausedLayout.setVisibility(View.GONE);
	 	Toast.makeText(getBaseContext(), "Click PLAY to start the game!", Toast.LENGTH_LONG).show();
	 	
	        }});
    	
		//Initiate 'back To Category' button
		backToCategoryPauseButton = findViewById(R.id.backTo_Category_Btn_Pause);
		backToCategoryPauseButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
    	// The timer is already cancelled while paused; calling cancel again here has no further
    	// effect on the countdown.
    	gameTimer.cancel(); // Stops the timer
		finish();
		
	    Intent intent = new Intent (getBaseContext(), level.class);  //Launch the activity		
		startActivity(intent);
		
	    }});
		
	
		//Initiate 'back To Replay' game button
		backToReplayPauseButton = findViewById(R.id.backTo_Replay_Btn_Pause);
		backToReplayPauseButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
	    playSound(soundClick);
	    	
    	gameTimer.cancel(); // Stops the timer
		finish();
		// Restarts this level with the same intent after finishing the current instance, so all
		// counters start fresh.
		startActivity(getIntent());
		
	    }});
		
		//Updating the life icons with the proper image based on the result of each round (correct = life_correct, incorrect = life_incorrect, not played = life)
		updateLifeIcons();
		
    }

	/* The 'Game Failed' screen */
	private void showGameFailed() {
		
		// Reached from showEndScreen only when correctCount is 0 to 2. Disabling the pause button
		// keeps the pause menu from opening over this screen.
		playSound(soundGameOver);
		
        // Prevent 'Pause Menu' when game is failed
		pauseButton.setEnabled(Boolean.FALSE);
		
        //Disable the answer buttons
        answer1Button.setEnabled(Boolean.FALSE);
        answer2Button.setEnabled(Boolean.FALSE);
        answer3Button.setEnabled(Boolean.FALSE);
        answer4Button.setEnabled(Boolean.FALSE);
		
    	//Stops the timer
    	gameTimer.cancel(); 
	    
    	// Show the 'Game Level Failed' Menu
    	gameFailedLayout = findViewById(R.id.gameLevelFailed);
    	gameFailedLayout.setVisibility(View.VISIBLE);
    	
    	//Initiate the 'correct' title text
    	correctTitle = findViewById(R.id.correctTitle);
		correctTitle.setTypeface(typeface);
    	
    	//Initiate the 'correct' score text
    	correctScore = findViewById(R.id.correctScore);
		correctScore.setTypeface(typeface);
    	
		// Scores are written after the layout is shown; both counters are final here because every
		// answer button is disabled.
		correctScore.setText(String.valueOf(correctCount));
		
    	//Initiate the 'incorrect' title text
    	incorrectTitle = findViewById(R.id.IncorrectTitle);
		incorrectTitle.setTypeface(typeface);
    	
    	//Initiate the 'incorrect' score text
    	incorrectScore = findViewById(R.id.IncorrectScore);
		incorrectScore.setTypeface(typeface);
				
		incorrectScore.setText(String.valueOf(incorrectCount));
		
		//Initiate the used time
		updateUsedTime();

		//Initiate 'back To Category' button
		backToCategoryFailedButton = findViewById(R.id.backTo_Category_Btn_GameFailed);
		backToCategoryFailedButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
		finish();
		
	    Intent intent = new Intent (getBaseContext(), level.class);  //Launch the activity		
		startActivity(intent);
		
	    }});
		
	
		//Initiate 'back To Replay' game button
		backToReplayFailedButton = findViewById(R.id.backTo_Replay_Btn_GameFailed);
		backToReplayFailedButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
		finish();
		
		startActivity(getIntent());
		
	    }});
		
		
	}


	/* The 'Game Completed' screen */
	private void showGameCompleted() {
		
        // Prevent 'Pause Menu' when game is completed
		pauseButton.setEnabled(Boolean.FALSE);
        
        //Prevent the user to respond 
        answer1Button.setEnabled(Boolean.FALSE);
        answer2Button.setEnabled(Boolean.FALSE);
        answer3Button.setEnabled(Boolean.FALSE);
        answer4Button.setEnabled(Boolean.FALSE);
         
		//Start flower rotation animation
		flowerImage.startAnimation(flowerAnimation);
		
    	//Stops the timer
    	gameTimer.cancel(); 
	    
    	// Show the 'Game Completed' Menu
    	gameCompletedLayout = findViewById(R.id.gameCompleted);
    	// Reached from showEndScreen only when correctCount is 3 to 5. The timer is cancelled
    	// before the score is read, so timeLeftMillis holds the value at the moment the fifth
    	// round ended.
    	gameCompletedLayout.setVisibility(View.VISIBLE);
    	
		//Initiate the achieved stars result
		starResult1 = findViewById(R.id.GameCompleted_starResult1);
		starResult2 = findViewById(R.id.GameCompleted_starResult2);
		starResult3 = findViewById(R.id.GameCompleted_starResult3);
		
		// Star rule: 3 correct lights the middle star, 4 lights left and middle, and 5 lights all
		// three. With 3 to 5 guaranteed by showEndScreen, the all-blank branch is not reached from
		// there.
		if (correctCount == 3) {	
			playSound(soundWinOneStar);
			starResult1.setBackgroundResource(R.drawable.star_blank_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_blank_right);
		}
		else if (correctCount == 4) {
			playSound(soundWin);
			starResult1.setBackgroundResource(R.drawable.star_completed_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_blank_right);
		}
		else if (correctCount == 5) {
			playSound(soundWin);
			starResult1.setBackgroundResource(R.drawable.star_completed_left);
			starResult2.setBackgroundResource(R.drawable.star_completed_middle);
			starResult3.setBackgroundResource(R.drawable.star_completed_right);
		}
		else {
			starResult1.setBackgroundResource(R.drawable.star_blank_left);
			starResult2.setBackgroundResource(R.drawable.star_blank_middle);
			starResult3.setBackgroundResource(R.drawable.star_blank_right);
		}
		
    	//Initiate the 'correct' title text
		completedCorrectTitle = findViewById(R.id.GameCompleted_correctTitle);
		completedCorrectTitle.setTypeface(typeface);
    	
    	//Initiate the 'correct' score text
		completedCorrectScore = findViewById(R.id.GameCompleted_correctScore);
		completedCorrectScore.setTypeface(typeface);
		
		completedCorrectScore.setText(String.valueOf(correctCount));
    	
    	//Initiate the 'incorrect' title text
		completedIncorrectTitle = findViewById(R.id.GameCompleted_IncorrectTitle);
		completedIncorrectTitle.setTypeface(typeface);
    	
    	//Initiate the 'incorrect' score text
		completedIncorrectScore = findViewById(R.id.GameCompleted_IncorrectScore);
		completedIncorrectScore.setTypeface(typeface);

		completedIncorrectScore.setText(String.valueOf(incorrectCount));
			
		//Initiate the used time
		updateUsedTime();
		
		//Initiate 'back To Category' button
		backToCategoryCompletedButton = findViewById(R.id.backTo_Category_Btn_GameCompleted);
		backToCategoryCompletedButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
		finish();
		
	    Intent intent = new Intent (getBaseContext(), level.class);  //Launch the activity		
		startActivity(intent);

	    }});
		
	
		//Initiate 'back To Replay' game button
		backToReplayCompletedButton = findViewById(R.id.backTo_Replay_Btn_GameCompleted);
		backToReplayCompletedButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
		finish();

		startActivity(getIntent());

	    }});
		
		//Initiate 'next Level' button
		
		nextLevelCompletedButton = findViewById(R.id.nextLevel_Btn_GameCompleted);
		nextLevelCompletedButton.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
            playSound(soundClick);
	    
	    finish();
		
	    Intent intent = new Intent (getBaseContext(), level_selection_sqr.class);  //Launch the activity		
		startActivity(intent);
		
	    }});
		
		//Store user score
	 				int userScoreTotal = ((int)timeLeftMillis) + correctCount;
	 				gamePreferences = getSharedPreferences("USER_PREF", MODE_PRIVATE);
	 				
	 				// Keys are specific to this level ("Sqr_Level9..."). Each apply() is a
	 				// separate edit written asynchronously.
	 				gamePreferences.edit().putInt("Sqr_Level9", correctCount).apply();	
	 				gamePreferences.edit().putInt("Sqr_Level9_Total", userScoreTotal).apply();	
					
		// usedTime was set by the updateUsedTime call above; this line must stay after that call
		// or it stores a stale or null value.
		gamePreferences.edit().putString("Sqr_Level9_UsedTime", usedTime).apply();	
		
	}

    /**
     * The two conditions are complementary for an int, so exactly one end screen is shown. Both
     * branches restore the neutral button backgrounds so the last answer's colour does not stay
     * on.
     */
    private void showEndScreen() {

       if (correctCount >= 3)  {

    	   //Prevent the user to respond 
           answer1Button.setEnabled(Boolean.FALSE);
           answer2Button.setEnabled(Boolean.FALSE);
           answer3Button.setEnabled(Boolean.FALSE);
           answer4Button.setEnabled(Boolean.FALSE);

           answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
           answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
           answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
           answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
           
           showGameCompleted();
       	}
       
       if (correctCount <= 2)  {

      	   //Prevent the user to respond 
           answer1Button.setEnabled(Boolean.FALSE);
           answer2Button.setEnabled(Boolean.FALSE);
           answer3Button.setEnabled(Boolean.FALSE);
           answer4Button.setEnabled(Boolean.FALSE);
           
           answer1Button.setBackgroundResource(R.drawable.game_answer_1_btn);
           answer2Button.setBackgroundResource(R.drawable.game_answer_2_btn);
           answer3Button.setBackgroundResource(R.drawable.game_answer_3_btn);
           answer4Button.setBackgroundResource(R.drawable.game_answer_4_btn);
           
           showGameFailed();
          	}

    }

	/* Timer down counter */
	private void startTimer() {
		// Ticks every 10 ms. Each start creates a new timer from the current timeLeftMillis, and
		// the field is the only place the remaining time is kept between pause and resume.
		gameTimer = new CountDownTimer(timeLeftMillis, 10) {

			@Override
			public void onTick(long millisUntilFinished) {
				timeLeftMillis = millisUntilFinished; // Update timer milliseconds left
                // Maps 80000 ms to 100 and 0 ms to 0, for example 40000 / 800 = 50.
                int progress = (int) (millisUntilFinished / 800); // The proper progressbar values based on milliseconds left
				
				int minutes = (int) (timeLeftMillis / 1000) / 60;
				int seconds = (int) (timeLeftMillis / 1000) % 60;
				
				//Time up warning sounds
				if (((minutes == 0 && seconds == 18) || (minutes == 0 && seconds == 14) || (minutes == 0 && seconds == 10) || (minutes == 0 && seconds == 6) || (minutes == 0 && seconds == 2)) && seconds != lastWarningSecond) {
					// Each listed second covers about 100 ticks at the 10 ms interval, so
					// lastWarningSecond lets only the first of them start the clip.
					lastWarningSecond = seconds;
					playSound(soundTimeUp);
				}
				
				//Controls progress bar
				progressBar.setProgress(progress);
			}

			// Time ran out before round 6. Rounds not answered keep result 0, so their life icons
			// show as not played.
			@Override
			public void onFinish() {
				playSound(soundGameOver);

				// Prevent 'Pause Menu' when the time is up
				pauseButton.setEnabled(Boolean.FALSE);

				// Disable the buttons to prevent bugs 
				answer1Button.setEnabled(Boolean.FALSE);
				answer2Button.setEnabled(Boolean.FALSE);
				answer3Button.setEnabled(Boolean.FALSE);
				answer4Button.setEnabled(Boolean.FALSE);

				//Initiate time-out menu
				timeOutLayout = findViewById(R.id.gameTimeOut);
				timeOutLayout.setVisibility(View.VISIBLE);
		    	
		    	//Initiate time-out title
				timeOutTitle = findViewById(R.id.timeOut_Title);
		    	timeOutTitle.setTypeface(typeface);
				
				//Initiate 'back To Category' button
				backToCategoryButton = findViewById(R.id.backTo_Category_Btn);
				backToCategoryButton.setOnClickListener(new View.OnClickListener() {
			    
			    @Override
			    public void onClick(View v) {
		    	playSound(soundClick);
				finish();
				
			    Intent intent = new Intent (getBaseContext(), level.class);  //Launch the activity		
				startActivity(intent);
				
			    }});
				
			
				//Initiate 'back To Replay' game button
				backToReplayButton = findViewById(R.id.backTo_Replay_Btn);
				backToReplayButton.setOnClickListener(new View.OnClickListener() {
			    
			    @Override
			    public void onClick(View v) {
			    playSound(soundClick);
					finish();
					startActivity(getIntent());

			    }});
				
				//Updating the life icons with the proper image based on the result of each round (correct = life_correct, incorrect = life_incorrect, not played = life)
				updateLifeIcons();  
				
				  // Prevent 'Pause Menu' when the time is up
				  pauseButton.setEnabled(Boolean.FALSE);
				
				// The last onTick can fire with a small remainder above zero, so the bar is
				// cleared explicitly.
				progressBar.setProgress(0);
				
			}
		}.start();
	}
	
	/**
	 * Elapsed time is derived from the 80000 ms start value, not measured directly.
	 */
	private void updateUsedTime() {
		// Integer division truncates: 23500 ms left gives (80000 - 23500) / 1000 = 56, shown as
		// "00:56".
		int usedSeconds = (int) ((80000 - timeLeftMillis) / 1000 );
		int minutes = usedSeconds / 60;
		int seconds = usedSeconds % 60;

		usedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
		
		// Both the failed and the completed screens read this text, so the two views are updated
		// together.
		usedTimeText.setText(usedTime);
		completedUsedTimeText.setText(usedTime);
	}
   	
/* Generate the '(a+b)^n' operation and its correct answer */
   private void generateQuestion() {
	   
	   
		// Each operand is in 1..8. The sum is therefore 2..16 and the exponent 2, 3 or 4, so the
		// answer ranges from 2^2 = 4 up to 16^4 = 65536, which fits in an int.
		int firstNumber = operand1Random.nextInt(8)+1;
		int secondNumber = operand2Random.nextInt(8)+1;
		
		int expIndex = new Random().nextInt(3);
		
		firstOperand = firstNumber;
		secondOperand = secondNumber;
		
	   // expIndex in 0..2 selects the exponent 2, 3 or 4.
	   exponent = (new int[]{2, 3, 4})[expIndex];
	   
	 //Calculate correct answer
	   
	   
	 double addition = (firstOperand + secondOperand);
	 double tempResult1 = Math.pow(addition, exponent);

    // Math.pow is exact for these small integer powers, so the cast loses nothing. For example,
    // (3+5)^3 gives 512.0, which becomes 512.
    int result = (int) tempResult1;
	   
	    correctAnswer = result;
	    
	    operandText1.setText(String.valueOf(firstOperand));
	 	operandText2.setText(String.valueOf(secondOperand));
	 	exponentText.setText(String.valueOf(exponent));
	 	levelCountText.setText(String.valueOf(currentRound));
	 	
	     /* Randomly show either the correct or a wrong answer */
	   int whereToAnswer = new java.util.Random().nextInt(2)+1; // Generate a value from 1-2
	   
	   // whereToAnswer is 1 or 2. Case 1 shows the true result and makes button 4 right. Case 2
	   // shows the result plus one and makes button 3 right. Only buttons 3 and 4 get listeners
	   // here; setting a listener replaces the one from the previous round.
	   switch (whereToAnswer) {
		   case 1: answerText.setText(String.valueOf(correctAnswer)); //the shown answer is correct, so the 4th button is right
   		
	    answer3Button.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		playSound(soundFail);	
		answer3Button.setBackgroundResource(R.drawable.answer_incorrect_btn);
		incorrectCount++;
		
		if (currentRound == 1)  round1Result = 2;
		if (currentRound == 2)  round2Result = 2;
		if (currentRound == 3)  round3Result = 2;
		if (currentRound == 4)  round4Result = 2;
		if (currentRound == 5)  round5Result = 2;
		
		// All four buttons are disabled so a round takes exactly one answer and each counter moves
		// at most once per round.
		answer1Button.setEnabled(false);
		answer2Button.setEnabled(false);
		answer3Button.setEnabled(false);
		answer4Button.setEnabled(false);
		
		updateLifeIcons();

	        /* Start next round after 2 seconds */
	    // Round timing after an answer: the slide-up animation runs at 1700 ms and the next
	    // question at 2000 ms. java.util.Timer runs its tasks on a background thread, so all view
	    // changes go through runOnUiThread.
	    answerDelayTimer.schedule(new TimerTask() {
	    @Override
	    public void run() {

    	// currentRound is changed only on the UI thread, by advanceAfterDelay in this posted
    	// runnable.
    	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
	    	
 	    advanceAfterDelay();
	    }});
		
	    }}, 2000);
	    
		
	    // Fires 300 ms before the next round so the old question slides out before startRound
	    // writes the new one.
	    answerDelayTimer.schedule(new TimerTask() {
	    @Override
	    public void run() {

    	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {

		// Animate the operations
		
	    operandText1.startAnimation(slideUpAnimation);
	    operandText2.startAnimation(slideUpAnimation);
	    exponentText.startAnimation(slideUpAnimation);
	    answerText.startAnimation(slideUpAnimation);
	    vongLeftText.startAnimation(slideUpAnimation);
	    vongRightText.startAnimation(slideUpAnimation);
	    additionalSymbolText.startAnimation(slideUpAnimation);
	    equalSymbolText.startAnimation(slideUpAnimation);
	    
	    }});
		
	    }}, 1700);
	    
	    
	    
	    }});

	    // In case 1 the shown answer equals correctAnswer, so this button counts as correct.
	    answer4Button.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
			playSound(soundCorrect);	
			answer4Button.setBackgroundResource(R.drawable.answer_correct_btn);

			correctCount++;
			
			if (currentRound == 1)  round1Result = 1;
			if (currentRound == 2)  round2Result = 1;
			if (currentRound == 3)  round3Result = 1;
			if (currentRound == 4)  round4Result = 1;
			if (currentRound == 5)  round5Result = 1;
			
			answer1Button.setEnabled(false);
			answer2Button.setEnabled(false);
			answer3Button.setEnabled(false);
			answer4Button.setEnabled(false);
			
			updateLifeIcons();
	    	
            /* Start next round after 2 seconds */
		    answerDelayTimer.schedule(new TimerTask() {
		    @Override
		    public void run() {

	    	runOnUiThread(new Runnable() {
		    @Override
		    public void run() {

 		//Start next round
 		advanceAfterDelay();
		    }});
			
		    }}, 2000);
		    
		    answerDelayTimer.schedule(new TimerTask() {
		    @Override
		    public void run() {

	    	runOnUiThread(new Runnable() {
		    @Override
		    public void run() {

			// Animate the operations

		    operandText1.startAnimation(slideUpAnimation);
		    operandText2.startAnimation(slideUpAnimation);
		    exponentText.startAnimation(slideUpAnimation);
		    answerText.startAnimation(slideUpAnimation);
		    vongLeftText.startAnimation(slideUpAnimation);
		    vongRightText.startAnimation(slideUpAnimation);
		    additionalSymbolText.startAnimation(slideUpAnimation);
		    equalSymbolText.startAnimation(slideUpAnimation);
		    
		    }});
			
		    }}, 1700);

		    }});
	
		        
		        break;
		        
		        // The wrong value is always correctAnswer + 1, for example 513 shown for (3+5)^3 =
		        // 512.
		        case 2: answerText.setText(String.valueOf(correctAnswer + 1)); //the shown answer is wrong, so the 3rd button is right
		    answer3Button.setOnClickListener(new View.OnClickListener() {
	
				        @Override
				        public void onClick(View v) {
                        playSound(soundCorrect);	
					answer3Button.setBackgroundResource(R.drawable.answer_correct_btn);

					correctCount++;
					
					if (currentRound == 1)  round1Result = 1;
					if (currentRound == 2)  round2Result = 1;
					if (currentRound == 3)  round3Result = 1;
					if (currentRound == 4)  round4Result = 1;
					if (currentRound == 5)  round5Result = 1;
					
					answer1Button.setEnabled(false);
					answer2Button.setEnabled(false);
					answer3Button.setEnabled(false);
					answer4Button.setEnabled(false);
					
					updateLifeIcons();
					
					
			         /* Start next round after 2 seconds */
		 		    answerDelayTimer.schedule(new TimerTask() {
		 		    @Override
		 		    public void run() {
		 	
		 	    	runOnUiThread(new Runnable() {
		 		    @Override
		 		    public void run() {
		 	    	
		 	 		//Start next round
		 	    advanceAfterDelay();
					
		 		    }});
					
		 		    }}, 2000);
		 		    
		 			
		 		    answerDelayTimer.schedule(new TimerTask() {
		 		    @Override
		 		    public void run() {

		 	    	runOnUiThread(new Runnable() {
		 		    @Override
		 		    public void run() {

		 			// Animate the operations
		 			
		 		    operandText1.startAnimation(slideUpAnimation);
		 		    operandText2.startAnimation(slideUpAnimation);
		 		    exponentText.startAnimation(slideUpAnimation);
		 		    answerText.startAnimation(slideUpAnimation);
		 		    vongLeftText.startAnimation(slideUpAnimation);
		 		    vongRightText.startAnimation(slideUpAnimation);
		 		    additionalSymbolText.startAnimation(slideUpAnimation);
		 		    equalSymbolText.startAnimation(slideUpAnimation);
		 		    
		 		    }});
		 			
		 		    }}, 1700);
	
		                    
					 }});
	
		    answer4Button.setOnClickListener(new View.OnClickListener() {
	
			        @Override
			        public void onClick(View v) {
				playSound(soundFail);	
				answer4Button.setBackgroundResource(R.drawable.answer_incorrect_btn);

				incorrectCount++;
				
				if (currentRound == 1)  round1Result = 2;
				if (currentRound == 2)  round2Result = 2;
				if (currentRound == 3)  round3Result = 2;
				if (currentRound == 4)  round4Result = 2;
				if (currentRound == 5)  round5Result = 2;
				
				answer1Button.setEnabled(false);
				answer2Button.setEnabled(false);
				answer3Button.setEnabled(false);
				answer4Button.setEnabled(false);
				
				updateLifeIcons();
	
					// Shown only when button 4 is pressed while the wrong value is displayed. The
					// exponent is printed right after ")" with no symbol in between, for example
					// "(3+5)3=512".
					Toast finalResult = Toast.makeText(getBaseContext(),	        			    		
						    "Correct Answer: (" + firstOperand + "+" + secondOperand
						    + ")" + exponent + "=" + correctAnswer, Toast.LENGTH_SHORT);
					finalResult.setGravity(Gravity.CENTER, 0, 0);
					finalResult.show();
			         /* Start next round after 2 seconds */
		 		    answerDelayTimer.schedule(new TimerTask() {
		 		    @Override
		 		    public void run() {
		 	
		 	    	runOnUiThread(new Runnable() {
		 		    @Override
		 		    public void run() {
		 	 		//Start next round
		 	    advanceAfterDelay();
					
		 		    }});
					
		 		    }}, 2000);
		 		    
		 			
		 		    answerDelayTimer.schedule(new TimerTask() {
		 		    @Override
		 		    public void run() {

		 	    	runOnUiThread(new Runnable() {
		 		    @Override
		 		    public void run() {

		 			// Animate the operations
		 			
		 		    operandText1.startAnimation(slideUpAnimation);
		 		    operandText2.startAnimation(slideUpAnimation);
		 		    exponentText.startAnimation(slideUpAnimation);
		 		    answerText.startAnimation(slideUpAnimation);
		 		    vongLeftText.startAnimation(slideUpAnimation);
		 		    vongRightText.startAnimation(slideUpAnimation);
		 		    additionalSymbolText.startAnimation(slideUpAnimation);
		 		    equalSymbolText.startAnimation(slideUpAnimation);

		 		    }});
		 			
		 		    }}, 1700);
	
		    }});
		        
		        break;
}
	   
	// Animate the operations
	    operandText1.startAnimation(slideDownAnimation);
	    // The slide-down animation runs each time a new question is written; it is paired with the
	    // slide-up that plays 1700 ms after an answer.
	    operandText2.startAnimation(slideDownAnimation);
	    exponentText.startAnimation(slideDownAnimation);
	    answerText.startAnimation(slideDownAnimation);
	    vongLeftText.startAnimation(slideDownAnimation);
	    vongRightText.startAnimation(slideDownAnimation);
	    additionalSymbolText.startAnimation(slideDownAnimation);
	    equalSymbolText.startAnimation(slideDownAnimation);
   }

	 
	   //Updating the life icons with the proper image based on the result of each round (correct = life_correct, incorrect = life_incorrect, not played = life)
	   final void updateLifeIcons() {
 		  	// Result 1 uses the correct icon, 2 uses the incorrect icon, and any other value uses
 		  	// the plain icon. Each round's result is drawn on three separate image views.
 		  	if (round1Result == 1) {
	    round1Primary.setBackgroundResource(R.drawable.life_correct);		 
	    round1Secondary.setBackgroundResource(R.drawable.life_correct);		 
	    round1Tertiary.setBackgroundResource(R.drawable.life_correct);		 
 		  	}
 		  	else if (round1Result == 2) {
 		  		round1Primary.setBackgroundResource(R.drawable.life_incorrect);		 
 	    	    round1Secondary.setBackgroundResource(R.drawable.life_incorrect);		 
 	    	    round1Tertiary.setBackgroundResource(R.drawable.life_incorrect);		 
 		  	}
 		  	else {
 		  		round1Primary.setBackgroundResource(R.drawable.life);		 
 	    	    round1Secondary.setBackgroundResource(R.drawable.life);		 
 	    	    round1Tertiary.setBackgroundResource(R.drawable.life);		 
 		  	}

 		 if (round2Result == 1) {
 			round2Primary.setBackgroundResource(R.drawable.life_correct);		 
	    	round2Secondary.setBackgroundResource(R.drawable.life_correct);		 
	    	round2Tertiary.setBackgroundResource(R.drawable.life_correct);		 
	  		}
 		 else if (round2Result == 2) {
		  		round2Primary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round2Secondary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round2Tertiary.setBackgroundResource(R.drawable.life_incorrect);		 
		  	}
		  	else {
		  		round2Primary.setBackgroundResource(R.drawable.life);		 
	    	    round2Secondary.setBackgroundResource(R.drawable.life);		 
	    	    round2Tertiary.setBackgroundResource(R.drawable.life);		 
		  	}

 		 if (round3Result == 1) {
 			round3Primary.setBackgroundResource(R.drawable.life_correct);		 
	    	round3Secondary.setBackgroundResource(R.drawable.life_correct);		 
	    	round3Tertiary.setBackgroundResource(R.drawable.life_correct);		 
	  		}
 		 else if (round3Result == 2) {
		  		round3Primary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round3Secondary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round3Tertiary.setBackgroundResource(R.drawable.life_incorrect);		 
		  	}
		  	else {
		  		round3Primary.setBackgroundResource(R.drawable.life);		 
	    	    round3Secondary.setBackgroundResource(R.drawable.life);		 
	    	    round3Tertiary.setBackgroundResource(R.drawable.life);		 
		  	}

 		 if (round4Result == 1) {
 			round4Primary.setBackgroundResource(R.drawable.life_correct);		 
	    	round4Secondary.setBackgroundResource(R.drawable.life_correct);		 
	    	round4Tertiary.setBackgroundResource(R.drawable.life_correct);		 
	  		}
 		 else if (round4Result == 2) {
		  		round4Primary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round4Secondary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round4Tertiary.setBackgroundResource(R.drawable.life_incorrect);		 
		  	}
		  	else {
		  		round4Primary.setBackgroundResource(R.drawable.life);		 
	    	    round4Secondary.setBackgroundResource(R.drawable.life);		 
	    	    round4Tertiary.setBackgroundResource(R.drawable.life);		 
		  	}

 		 if (round5Result == 1) {
 			round5Primary.setBackgroundResource(R.drawable.life_correct);		 
	    	round5Secondary.setBackgroundResource(R.drawable.life_correct);		 
	    	round5Tertiary.setBackgroundResource(R.drawable.life_correct);		 
	  		}
  		 else if (round5Result == 2) {
		  		round5Primary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round5Secondary.setBackgroundResource(R.drawable.life_incorrect);		 
	    	    round5Tertiary.setBackgroundResource(R.drawable.life_incorrect);		 
		  	}
		  	else {
		  		round5Primary.setBackgroundResource(R.drawable.life);		 
	    	    round5Secondary.setBackgroundResource(R.drawable.life);		 
	    	    round5Tertiary.setBackgroundResource(R.drawable.life);		 
		  	}
 		 }
 
   
   /* Plays selected sound */
	protected final void playSound(String sound) {
		// Any previous player is reset and released before a new one is made, so rapid calls such
		// as the 10 ms timer ticks hold one player at a time.
		if (mediaPlayer != null)
		{
		mediaPlayer.reset();
		mediaPlayer.release();
		}

		// The argument is compared by content with the seven sound fields. A name that matches
		// none of them creates no new player.
		if (sound.equals(soundClick)){
		mediaPlayer = MediaPlayer.create(this, R.raw.click);
		}

		if (sound.equals(soundFail)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
		}

		if (sound.equals(soundCorrect)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.yousogood);
		}

		if (sound.equals(soundWin)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.win_sound);
		}

		if (sound.equals(soundWinOneStar)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
		}

		if (sound.equals(soundTimeUp)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
		}

		if (sound.equals(soundGameOver)) {
		mediaPlayer = MediaPlayer.create(this, R.raw.gameover);
		}
		
		// MediaPlayer.create returns null when the resource cannot be prepared, hence the check
		// before start.
		if (mediaPlayer != null) mediaPlayer.start();

	}
	
	
    //Pause game when back button is pressed

   	@Override
	public void onBackPressed() {
	
    // Back never leaves the activity directly. It pauses the game and opens the pause menu, and
    // leaving goes through the menu's buttons. On the time-out, failed and completed screens the
    // pause button is disabled and could not resume, so Back does nothing there.
    if (!pauseButton.isEnabled()) return;
    pauseButton.setBackgroundResource(R.drawable.level_play_btn);
	gameTimer.cancel(); // Pause the timer counter
	showPauseMenu();
	isPaused = 1; // Game now is paused
	   }

   	/**
   	   * Called when leaving the activity
   	   */
   	  @Override
   	  public void onPause() {
   	    // adView is bound in onCreate, so this check matters only if the lifecycle reaches here
   	    // before that assignment.
   	    if (adView != null) {
   	      adView.pause();
   	    }
   	    super.onPause();
   	  }

   	  /**
   	   * Called when returning to the activity
   	   */
   	  @Override
   	  public void onResume() {
   	    super.onResume();
   		// Immersive flags are set again on every return, because the system bars can come back
   		// while the activity is away.
   		setImmersiveMode();

   	    if (adView != null) {
   	      adView.resume();
   	    }
   	  }

   	  /**
   	   * Called before the activity is destroyed
   	   */
   	  @Override
   	  public void onDestroy() {
   	    if (adView != null) {
   	      adView.destroy();
   	    }
   	    gameTimer.cancel();
   	    answerDelayTimer.cancel();
   	    if (mediaPlayer != null) {
   	      mediaPlayer.release();
   	      mediaPlayer = null;
   	    }
   	    super.onDestroy();
   	  }


	// Re-apply the full screen mode when the window gains focus
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus returns after dialogs, toasts or the consent form, and the bars are hidden again
		// each time.
		if (hasFocus){
			setImmersiveMode();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				// setSystemUiVisibility replaces the whole flag set, so after this call only
				// IMMERSIVE_STICKY and HIDE_NAVIGATION remain of the flags set by
				// setImmersiveMode.
				getWindow().getDecorView()
						   .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								   | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		}
	}

	private static URL privacyPolicyUrl() {
		// Returns null when the literal is malformed; the exception is only printed.
		URL url = null;
		try {
			url = new URL("https://www.publisher.example/privacy.html");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	} 


}
