/*
 * Game over screen: it reads the run's current and best distance from the launching intent, shows
 * both with an "m" suffix, and offers submit, try again and quit buttons. Submitting builds a
 * score from highScore and hands it to a scoreloop controller while a cancelable progress dialog
 * shows, and onSubmitFinished closes that dialog. Quitting with a score of at least 200 and no
 * stored "isRate" flag shows a rate prompt instead of finishing at once. Preferences come from the
 * same file the menu and options screens use.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.talvobex.game.ninja.entity.SoundPlayer;

public class GameoverActivity extends Activity implements View.OnClickListener {

	/**
	 * Null whenever no submit dialog is open; submitScore sets it and onSubmitFinished clears it.
	 */
	ProgressDialog progressDialog = null;
	private int curScore = 0;
	private int highScore = 0;	
	SharedPreferences prefs;

	// Closes the score submit progress dialog, if it is showing.
	static void onSubmitFinished(GameoverActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	// Opens the game's page in the market app.
	static void openMarketPage(GameoverActivity activity) {
		// The market scheme plus this app's package name, so the market app opens this game's own
		// page.
		String url = "market://details?id=" + activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no app can handle the market URI, the exception is caught and the tap has no effect.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	// Remembers that the user has already been asked to rate.
	static void saveRated(GameoverActivity activity) {
		// commit writes synchronously, so the flag is stored before the next check in onClick can
		// read it.
		activity.prefs.edit().putBoolean("isRate", true).commit();
	}
	
	public final void submitScore() {
		// An older dialog still showing is closed first, so repeated taps do not stack progress
		// dialogs.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Indeterminate spinner; setting it cancelable lets the user back out if the submit never
		// completes.
		progressDialog = ProgressDialog.show(this, "", "Submit Score to Server...", true);
		progressDialog.setCancelable(true);
		
		// The submitted value is the best distance (highScore), not the distance of this run.
		final com.scoreloop.client.android.core.b.k scoreModel = new com.scoreloop.client.android.core.b.k(
				Double.valueOf(highScore), com.scoreloop.client.android.core.b.m.a().f());
		scoreModel.a(Integer.valueOf(0));
		// The callback receives this activity, so it can reach the dialog when the submit returns.
		final com.scoreloop.client.android.core.a.p scoreController = new com.scoreloop.client.android.core.a.p(
				new ScoreSubmitCallback(this));
		scoreController.a(scoreModel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submitScore();
				break;
			case R.id.btn_tryagain:
				Intent intent = new Intent(GameoverActivity.this, TipsActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_quit: {
				boolean hasDialog = false;
				// The rate prompt needs both a good run and no earlier answer: curScore 250 with
				// no "isRate" stored shows it, while 150 quits straight away.
				if(curScore >= 200 && prefs.getBoolean("isRate", false) == false){
					AlertDialog dialog = new AlertDialog.Builder(GameoverActivity.this)
						.setMessage("If you like our game, Please help rate!")
						.setTitle("Like it!")
						.setIcon(R.drawable.icon)
						.setNeutralButton("Yes", new GameoverRestartListener(this)) 
						.setNegativeButton("Cancel", new GameoverDismissListener(this))
						.create();
				
					dialog.setOnDismissListener(new GameoverOnDismissListener(this));
					dialog.show();
					hasDialog = true;
				}
				
				// When the prompt is shown, finishing is left to its buttons and dismiss listener.
				if(!hasDialog){
					finish();
				}
				break;
			}
		}
		// The click sound plays after every button action, even after finish() has been called.
		SoundPlayer.playSound(19);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This layout is replaced at once by the height check below, which picks the final one.
		setContentView(R.layout.gameover);
		
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
		// Heights under 569 pixels get the small layout: 533 uses gameover_480, while 569 or 800
		// use gameover_569.
		if(height < 569){
			setContentView(R.layout.gameover_480);
		}else{
			setContentView(R.layout.gameover_569);
		}
		
		Button submitBt = (Button) findViewById(R.id.btn_submit);
		submitBt.setOnClickListener(this);
		Button tryAgainBt = (Button) findViewById(R.id.btn_tryagain);
		tryAgainBt.setOnClickListener(this);
		Button quitBt = (Button) findViewById(R.id.btn_quit);
		quitBt.setOnClickListener(this);
		
		// Missing extras leave both scores at 0, and missing keys also default to 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			curScore = extras.getInt("curScore", 0);
			highScore = extras.getInt("highScore", 0);
		}

		Typeface font = Typeface.createFromAsset(
				getBaseContext().getAssets(),
				"fonts/b.TTF");
		TextView cur = (TextView) findViewById(R.id.tv_cur_score);
		cur.setTypeface(font);
		cur.setTextColor(Color.WHITE);
		cur.setTextSize(24);
		// Distances are shown as whole metres, e.g. 312 becomes "312m".
		cur.setText(Integer.toString(curScore) + "m");
		
		TextView high = (TextView) findViewById(R.id.tv_high_score);
		high.setTypeface(font);
		high.setTextColor(Color.WHITE);
		high.setTextSize(24);
		high.setText(Integer.toString(highScore) + "m");

		// Assigned last in onCreate; onClick reads it, which works because clicks only arrive
		// after creation.
		prefs = getBaseContext().getSharedPreferences("com.gastudio.game.ninja",MODE_PRIVATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
