/*
 * A playback bar view that inflates its own layout, wires a seekbar and previous/play/next
 * buttons, and drives one MediaPlayer for the currently selected JainPaath. playWithPaath rebuilds
 * the player through initPlayer when it gets a paath of a different stotra type, then toggles play
 * or pause. A Handler tick every second refreshes the elapsed label and seekbar while audio plays,
 * and dragging the seekbar pauses playback, then seeks and resumes on release. next and previous
 * search the stotra ordinals in a circle for a paath with audio and report the choice to
 * mainActivity, which must be assigned before buttons or players are used.
 */
package com.tordaro.jainstotra.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordaro.jainstotra.MainActivity;
import com.tordaro.jainstotra.R;
import com.tordaro.jainstotra.modal.JSTextView;
import com.tordaro.jainstotra.modal.JainPaath;

import java.util.ArrayList;

public class AudioView extends FrameLayout {

	public enum AudioPlaybackType{
		AudioPlaybackTypeNone,
		AudioPlaybackTypeShuffle,
		AudioPlaybackTypeNoRepeat,
		AudioPlaybackTypeRepeatOne,
		AudioPlaybackTypeRepeatAll,
	};
	private Context mContext; 
	/**
	 * Message code that the handler reacts to; setTimer also uses it to clear pending ticks.
	 */
	private static final int TIME_ELAPSED = 101;
	/**
	 * Tick delay in milliseconds, matching the whole-second resolution of timeElapsed and
	 * duration.
	 */
	private static final int MSG_DURATION = 1000;

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * builds the view, and setTimer can update views from the ticks.
	 */
	public class AudioPlaybackHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case TIME_ELAPSED:
				setTimer();
				break;
			}

			super.handleMessage(msg);
		}
	}
	/**
	 * duration and timeElapsed are whole seconds, the same unit used for the seekbar's max and
	 * progress.
	 */
	int duration;
	int timeElapsed;
	/**
	 * True only during a user drag, so onProgressChanged ignores the setProgress calls made by
	 * setTimer.
	 */
	boolean isProgressBarTouched;
	private SeekBar seekbar;
	private ImageButton prev,next,play;
	public static final String AUDIO = "AUDIO";
	private MediaPlayer mPlayer;
	boolean isPlaying;

	ArrayList<JainPaath> shuffleArray;
	JainPaath playingJainPaath;
	int currentIndex;
	int repeatBtnCount;
	boolean isShuffleOn;

	private AudioPlaybackHandler playerHandler;

	TextView startTime,endTime;

	ObjectAnimator anim ;
	public MainActivity mainActivity;
	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.audioview, this);
		}

		// Runs after inflation because initializeElements looks up the inflated children by id.
		initializeElements(context);

	}

	public AudioView(Context context) {
		this(context, null);
	}
	boolean isFullView;

	private void initializeElements(Context ctx) {
		mContext = ctx;
		playerHandler = new AudioPlaybackHandler();
		shuffleArray = new ArrayList<JainPaath>();

		// No paath is set yet, so this only clears isPlaying and creates no player.
		initPlayer();
		seekbar = (SeekBar)findViewById(R.id.seekbar);
		seekbar.setEnabled(false);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(isProgressBarTouched)
				{
					// seekTo takes milliseconds while progress is in seconds, e.g. a drag to 75
					// seeks to 75000.
					mPlayer.seekTo(timeElapsed * 1000);
					mPlayer.start();
					setTimer(); 
				}
				isProgressBarTouched = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isProgressBarTouched = true;
				// Pausing also ends the tick chain, because setTimer reschedules only while the
				// player is playing.
				mPlayer.pause();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(isProgressBarTouched)
				{
					timeElapsed = progress; 
					startTime.setText(stringFromTime(timeElapsed));
				}
			}
		});


		currentPaathTitle = (JSTextView)findViewById(R.id.currentPaathTitle);
		startTime = (TextView)findViewById(R.id.starttime);
		endTime = (TextView)findViewById(R.id.endtime);
		startTime.setText("00:00");
		endTime.setText("");

		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;

		// Slides the title from 0 to the screen width over 10 seconds, repeated up to 10000 times.
		anim= ObjectAnimator.ofFloat(currentPaathTitle, "translationX", 0, width);
		anim.setDuration(10000);
		anim.setRepeatCount(10000);


		prev = (ImageButton)findViewById(R.id.previous);
		next = (ImageButton)findViewById(R.id.next);
		play = (ImageButton)findViewById(R.id.play);

		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previous(v);
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				next(v);
			}
		});
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnPlayPauseClicked(v);
			}
		});
	}
	/**
	 * Goes through the button handler so the icon, seekbar and activity stay in step with the
	 * player.
	 */
	public void pause() {
		if(mPlayer!= null){
			if(mPlayer.isPlaying()){
				btnPlayPauseClicked(play);
			}
		}
	}

	public void stop(View v) {
	}

	public void btnPlayer(View v) {
	}

	public void next(View v) {
		JainPaath paathToPlay = null;
		if (playingJainPaath != null) {
			int aidx = playingJainPaath.getStotraType().ordinal();
			int max = JainPaath.StotraType.StotraTypeMaxValue.ordinal();
			// Wraps around at the end: with max 5 and current ordinal 4, aidx becomes -1 and the
			// search starts at 0.
			if (aidx + 1 == max)
				aidx = -1; 
			Log.d(AUDIO, "current=" + aidx + "\tmax=" + max);
			
			for (int i = aidx + 1; i < max; i++) {
				JainPaath paath = mainActivity.getPaathAtIndex(i);
				Log.d(AUDIO, "paath =" + paath.getStotraType() + "\tord="+paath.getStotraType().ordinal());
				// A paath is playable when it has a bundled audio id other than -1 or a file in
				// the external directory.
				if (paath.getAudioPath() != -1 || paath.isAudioPresentInExternalDir()) {
					paathToPlay = paath;
					break;
				} else {
					if ((i + 1) == max) {
						// Set to -1 so that the loop's i++ makes the next try ordinal 0,
						// continuing the search in a circle.
						i = -1;
					}
				}
			}
			Log.d(AUDIO, "playing with spaath:" + paathToPlay + "\t StotraType ="
					+ paathToPlay.getStotraType());
			playWithPaath(paathToPlay);
			mainActivity.handlePlaybackWithNewPaath(paathToPlay);
		}
	}

	public void previous(View v) {
		JainPaath paathToPlay = null;
		if (playingJainPaath != null) {
			
			int aidx = playingJainPaath.getStotraType().ordinal();
			int max = JainPaath.StotraType.StotraTypeMaxValue.ordinal();
			// Starting from ordinal 0, aidx becomes max, so the search begins at max - 1.
			if (aidx == 0)//its a reverse loop 
				aidx = max;
			Log.d(AUDIO, "current=" + playingJainPaath.getStotraType() + "\tmax=" + max);
			
			for (int i = aidx -1 ; i >= 0; i--) {
				JainPaath paath = mainActivity.getPaathAtIndex(i);
				if (paath.getAudioPath() != -1 || paath.isAudioPresentInExternalDir()) {
					Log.d(AUDIO, "paath =" + paath.getStotraType() + "\tord="+paath.getStotraType().ordinal());
					paathToPlay = paath;
					break;
				} else {
					if (i == 0) {
						// Set to max so that the loop's i-- lands on max - 1 and the backward
						// search wraps around.
						i = max;
					}
				}
			}
			playWithPaath(paathToPlay);
			mainActivity.handlePlaybackWithNewPaath(paathToPlay);
		}
	}

	public void btnPlayPauseClicked(View v) {
		Log.d(AUDIO, "play clicked:" + playingJainPaath);
		if(playingJainPaath != null)
		try{
				// Follows the paath's own playing flag rather than the player, and flips that flag
				// only after the player call succeeds.
				if (playingJainPaath.isPlaying()) {
					mPlayer.pause();
					play.setImageResource(R.drawable.play);
					seekbar.setEnabled(false);
				} else {
					mPlayer.start();
					setTimer();
					play.setImageResource(R.drawable.pause);
					seekbar.setEnabled(true);
				}
	
			playingJainPaath.setPlaying(!playingJainPaath.isPlaying());
			mainActivity.playbackPlayPaused(playingJainPaath.isPlaying());
		}catch(Exception e){
			// Any failure here, including a player that initPlayer could not create, is reported
			// as a bad download.
			mainActivity.improperDownloadDetected(playingJainPaath);
		}

	}

	public void btnRepeatClicked(View v) {

	}

	public void btnShuffleClicked(View v) {

	}
	JSTextView currentPaathTitle = null;
	/**
	 * On the first call, the paath is adopted and a player is built. A paath of another stotra
	 * type replaces the old one and rebuilds the player. Calling again with the same paath toggles
	 * between play and pause.
	 */
	public void playWithPaath(JainPaath paath) {
		if(playingJainPaath == null){
			playingJainPaath=paath;
			initPlayer();
		}
		if(playingJainPaath.getStotraType() != paath.getStotraType())
		{
			playingJainPaath.setPlaying(false);
			playingJainPaath = paath;
			initPlayer();
		}
		try {
			if(!paath.isPlaying()){
				
				mPlayer.start();		
				currentPaathTitle.setText(paath.getTitle());
				// Starts the tick chain; setTimer keeps it going once per second while playing.
				playerHandler.sendEmptyMessageDelayed(TIME_ELAPSED, MSG_DURATION);

				// Milliseconds to seconds, e.g. 185400 becomes 185, shown as "03:05".
				duration = mPlayer.getDuration()/1000; 
				endTime.setText(stringFromTime(duration));
				Log.d(AUDIO,"duration"+duration);
				seekbar.setMax(duration);
				
				// Ending before starting resets the title scroll to its beginning for the new
				// paath.
				anim.end();
				anim.start();
				
				paath.setPlaying(true);
				
				play.setImageResource(R.drawable.pause);
				seekbar.setEnabled(true); 
				
			}else{
				paath.setPlaying(false);
				mPlayer.pause();
				play.setImageResource(R.drawable.play);
				seekbar.setEnabled(false);

			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	
	private void destroyActivePlayer(){
		try{
			if (mPlayer != null) {
				// Frees the player's native resources, and clearing the field lets pause and
				// setTimer see there is no player.
				mPlayer.release();
				mPlayer = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initPlayer() {
		isPlaying = false;
		if(playingJainPaath != null){
			destroyActivePlayer();

			int resourceId = JainPaath.getResourceId(playingJainPaath.getStotraType());
			// A resource id of -1 means there is no bundled raw audio, so the paath is played from
			// its external file path.
			if (resourceId != -1) {
				Log.d(AUDIO, "resource ID:" + resourceId + "\tjainpatth=" + playingJainPaath.getStotraType());
				mPlayer = MediaPlayer.create(mContext, resourceId);
			} else {
				mPlayer = MediaPlayer.create(mContext, Uri.parse(playingJainPaath
						.getAudioPathInExternalDir()));
			}
			Log.d(AUDIO,"player init:"+mPlayer);
			if(mPlayer !=null){
				setListeners();
			}else{
				// MediaPlayer.create returns null on failure, and listeners are set only on a
				// created player.
				mainActivity.improperDownloadDetected(playingJainPaath);
			}
		}
	}

	private void setListeners() {
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d(AUDIO, "media player completed");
				// Resets the flag so the next play click calls start, which restarts a completed
				// player from the beginning.
				playingJainPaath.setPlaying(false);
				mainActivity.playbackFinished();
				seekbar.setProgress(0);
				startTime.setText("00:00");

				play.setImageResource(R.drawable.play);
				seekbar.setEnabled(false);
			}
		});

		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d(AUDIO,"error:what:"+what +"\t:extra"+extra);
				// Returning false makes MediaPlayer also call the completion listener, which
				// resets the UI.
				return false;
			}
		});
	}


	/**
	 * Formats seconds as text: 7 gives "0:07", 42 gives "0:42", 125 gives "02:05", and 3725 gives
	 * "62:05", so hours are never split out.
	 */
	private String stringFromTime(int timeElapsed) {
		String retStr = "";
		if(timeElapsed < 10) retStr = "0:0"+timeElapsed;
		else if(timeElapsed < 60) retStr = "0:"+timeElapsed;
		else if(timeElapsed < 3600) 
		{
			int mins = timeElapsed/60;
			int secs = timeElapsed%60;
			if(mins < 10) 
			{
				if(secs < 10)  retStr = "0"+mins+":0"+secs;
				else retStr = "0"+mins+":"+secs;
			}
			else
			{
				if(secs < 10)  retStr = mins+":0"+secs;
				else retStr = mins+":"+secs;
			}
		}
		else
		{
			int mins = timeElapsed/60;
			int secs = timeElapsed%60;
			retStr = mins+(secs < 10 ? ":0" : ":")+secs;
		}

		return retStr;
	}

	/**
	 * Reschedules itself every MSG_DURATION ms only while playing, in place of any pending tick, so
	 * one chain runs however often playback resumes. When the player is gone, pending ticks are
	 * dropped.
	 */
	protected void setTimer(){
		if(mPlayer == null) playerHandler.removeMessages(TIME_ELAPSED);
		else if(mPlayer.isPlaying()) {
			playerHandler.removeMessages(TIME_ELAPSED);
			playerHandler.sendEmptyMessageDelayed(TIME_ELAPSED,MSG_DURATION);
			// Current position converted from milliseconds to whole seconds for the label and the
			// seekbar.
			timeElapsed = mPlayer.getCurrentPosition()/1000;
			startTime.setText(stringFromTime(timeElapsed));
			seekbar.setProgress(timeElapsed);
		}
	}

	public void destroy() {
		if(mPlayer != null) {
			mPlayer.stop(); 
			// Pending ticks are cleared before release so that no tick reaches the released
			// player.
			playerHandler.removeMessages(TIME_ELAPSED);
			mPlayer.release();
		} 
	}


}
