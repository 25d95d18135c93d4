/*
 * Shows the main list of stotra entries, routes taps to detail, poem or web-view screens, and
 * coordinates audio download, deletion and playback through the list cells and a shared AudioView.
 * onCreate builds the inner JainPaathAdapter, which pre-creates one cell for every StotraType
 * constant from ordinal 0 through KshamasagarjiPoems, so a type's ordinal is also its list
 * position; the lookups by ordinal further down depend on that. Playback state lives in the
 * adapter as the index of the playing cell, and the activity's public callbacks forward into it.
 * onCreate also initializes IMManager, may open the daily quote screen, schedules a repeating
 * alarm and creates the audio folder.
 */
package com.tordaro.jainstotra;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.inmobi.sdkmanager.IMManager;
import com.tordaro.jainstotra.modal.JainCyclopediaPaath;
import com.tordaro.jainstotra.modal.JainPaath;
import com.tordaro.jainstotra.ui.AudioView;
import com.tordaro.jainstotra.ui.JainCyclopediaCell;
import com.tordaro.jainstotra.ui.JainPaathCell;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {
	private ListView paathListView;
	private JainPaathAdapter adapter;
	private AudioView audioView;
	private boolean isDetailActivityLaunch = false;
	/**
	 * Builds the shared audio folder path with a trailing slash, so callers can append a bare file
	 * name; onCreate creates this folder with mkdirs.
	 */
	public static String getRootDirPath() {
	    return Environment.getExternalStorageDirectory().toString() + "/" + "js_audios" + "/";
	  }
	  
	  /**
	   * Plain concatenation: for "a.mp3" the result is the external storage root followed by
	   * "/js_audios/a.mp3".
	   */
	  public static String getExternalPath(String fileName) {
	    return (getRootDirPath() + fileName);
	  }
	
	/**
	 * Empty hook run at the end of onResume; being protected, a subclass can override it to add
	 * resume work.
	 */
	protected void onResumeHook(){
	}
	
	@Override
	public void onCreate(Bundle savedInstanceBundle){
		setTitle("");
		super.onCreate(savedInstanceBundle);
		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		{
			// Logs the screen size in dp, i.e. pixels divided by density: a 1080-pixel-wide screen
			// at density 3.0 logs 360.
			float density = getResources().getDisplayMetrics().density;
			Log.d("tordaro", "density:"+density);
			Log.d("tordaro", "screen size:"+(getResources().getDisplayMetrics().widthPixels / density) + ","+(getResources().getDisplayMetrics().heightPixels / density));
		}
		
		{
		// The adapter inflates every cell into the list view as their parent, so it must be built
		// after setContentView has created that view.
		adapter = new JainPaathAdapter(this,(ViewGroup) findViewById(R.id.paathListView));
		paathListView = (ListView) findViewById(R.id.paathListView);
		paathListView.setAdapter(adapter);
		
		paathListView.setOnItemSelectedListener(new OnItemSelectedListener(){
			// Remembers the last highlighted row so onNothingSelected can clear its hover view,
			// since that callback gives no position.
			int selectedIndex = 0;
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long rowId) {
				View view = itemView.findViewById(R.id.hoverview);
				selectedIndex = position;
				view.setBackgroundColor(Color.GRAY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				adapter.getCellAtIndex(selectedIndex).findViewById(R.id.hoverview).setBackgroundColor(Color.TRANSPARENT);
			}
			 
		 });
		paathListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long rowId) {
			Log.v("","on item click"+position);
			JainPaath paath = adapter.getPaathAtIndex(position);
			if(paath != null){
				JainPaath.StotraType paathType = paath.getStotraType();
				// These marker constants, together with StotraTypeNone, do nothing when tapped;
				// the four that getItemViewType returns 0 for are among them.
				if(paathType == JainPaath.StotraType.StotraTypeMaxPaath ||
						paathType == JainPaath.StotraType.StotraTypeMaxStotra ||
						paathType == JainPaath.StotraType.StotraTypeMaxAarti || 
						paathType == JainPaath.StotraType.StotraTypeMaxChalisa ||
						paathType == JainPaath.StotraType.StotraTypeNone ||
						paathType == JainPaath.StotraType.StotraTypeMaxValue ||
						paathType == JainPaath.StotraType.StotraTypeJCEnd)
				{
					;
				}
				else if(paathType.ordinal() < JainPaath.StotraType.StotraTypeMaxValue.ordinal()){
					startDetailActivity(paath);
				}
				else if (paathType == JainPaath.StotraType.StotraTypeKshamasagarjiPoems){
					startPoemsActivity((JainCyclopediaPaath)paath);
				}
				else{
					startWebViewActivity((JainCyclopediaPaath)paath);
				}
			}
				
			}
			
		});
		paathListView.setOnItemLongClickListener(new OnItemLongClickListener(){
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id){
		          Log.v("long clicked","pos: " + pos);  
		          JainPaath paath = adapter.getPaathAtIndex(pos);
		          // Only entries whose audio already exists in the external folder offer deletion;
		          // the long press is reported as handled either way, so no normal click follows.
		          if(paath.isAudioPresentInExternalDir()){
		        	  AlertDialog.Builder a_builder = new AlertDialog.Builder(MainActivity.this);
		        	  a_builder.setTitle(paath.getTitle()).setMessage("Delete audio from SD Card?")
		        	  .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
		        		    public void onClick(DialogInterface dialog, int whichButton) {
		        		        dialog.dismiss();
		        		        // The cell is looked up by the row position captured when the
		        		        // dialog was built, because the cell, not the paath, performs the
		        		        // deletion.
		        		        JainPaathCell cell = adapter.getCellAtIndex(pos);
		        		        cell.deleteAudio();
		        		    }
		        		})
		        		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		        		    public void onClick(DialogInterface dialog, int whichButton) {
		        		        dialog.dismiss();
		        		    }
		        		}).show();
		          }
				return true;
		    }
		});
		
		
		  
		
		}
		
		
		{
			// Runs on every onCreate and passes the app_id string resource; the method's name
			// indicates repeat calls are meant to be ignored.
			IMManager.initializeOnce(this,getString(R.string.app_id));
		}
		
		audioView = (AudioView)findViewById(R.id.audioview);
		// Gives the AudioView a back-reference so it can call this activity's public playback
		// callbacks at the end of the file.
		audioView.mainActivity = this;
		{
			// Opens DailyQuoteActivity over this screen only when its shouldAddView check agrees.
			checkAndAddQuoteView();	
		}

		{
			setupAlarm();   
		}
		  // Makes sure the audio folder exists before any cell downloads into it; mkdirs also
		  // creates missing parents.
		  File myDir = new File(getRootDirPath());
		  myDir.mkdirs();
		  
		  //log the kshamasagarji poems bundled in the assets folder
		  {
			    try {
					// Only logs the asset names; an IOException from listing the assets is printed
					// and onCreate continues.
					String list[] = getAssets().list("kshamasagarji poems");
					Log.d("AUDIO","list:"+list);
					if(list.length > 0){
						{
						for (String file : list) {
							Log.d("AUDIO","file name:"+file);
							}
						
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			  
			  
			  }
	
	}

	
	/**
	 * Encodes the string with the platform default charset and decodes the bytes as UTF-8; the
	 * result stays null only if the UTF-8 decoding throws.
	 */
	public static String UniConvertHindi(String strCoverter){
		 byte[] bytes = strCoverter.getBytes();
		 String actuall = null; 
		try {
			actuall = new String(bytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return actuall;
	}
	
	
	  
	  /**
	   * Escapes every char outside printable ASCII 32..126 as a backslash-u sequence and copies
	   * the rest unchanged; works per UTF-16 unit, so a surrogate pair becomes two escapes.
	   */
	  public static String HindiConvertUni(String str){
		 StringBuffer ostr = new StringBuffer();
		    for (int i = 0; i < str.length(); i++) {
		        char ch = str.charAt(i); 
		       if (ch < 32 || ch > 126) {
	                ostr.append("\\u");
	                // Integer.toHexString gives lowercase digits without padding, hence the loop
	                // below pads to four: 0xE9 gives "e9" and is written as 00e9, and U+0915 is
	                // written as 0915.
	                String strHex = Integer.toHexString(str.charAt(i) & 0xFFFF);
	                for(int j=0;j<4-strHex.length();j++)
	                {
	                   ostr.append("0");
	                }
	                ostr.append(strHex);
		       }
		       else 
		       { 
		        ostr.append(ch);
		       }
		    }
		    return (new String(ostr)); //Return the converted uniStr 
		 }
	 @Override
	 protected void onPause() {
	     super.onPause();
	     Log.d("","main activity paused");
	 }
	 
	 @Override
	 protected void onResume() {
	     super.onResume();
	     Log.d("","main activity resumed");
	     onResumeHook();
	 }
	 
	 @Override
	    protected void onDestroy() {
	     super.onDestroy();
	     Log.d("","main activity destroyed");
	     // Lets the AudioView release its own resources once the activity is gone.
	     audioView.destroy();
	    }
	 
	 private void setupAlarm(){
		 final MainActivity activity = this;
		 // Scheduling is done on a separate thread; it reads only the activity's context and
		 // system service.
		 Thread th = new Thread(){
			 public void run(){
			// Set the alarm to start at 13:05, repeating every two minutes.
			 Calendar calendar = Calendar.getInstance();
			 calendar.setTimeInMillis(System.currentTimeMillis());
			 // Only hour and minute are replaced, so the date, seconds and milliseconds stay those
			 // of the current time.
			 calendar.set(Calendar.HOUR_OF_DAY, 13);
			 calendar.set(Calendar.MINUTE, 5);
			 AlarmManager alarmMgr = (AlarmManager) (activity.getSystemService(Context.ALARM_SERVICE)); 
			 Intent intent = new Intent(activity, MainActivity.class);
			 // Request code 0 and the same target mean each onCreate builds a matching
			 // PendingIntent, so the repeating alarm is replaced rather than added again.
			 PendingIntent alarmIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			 alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),120000L, alarmIntent );
			
			}
		 };
		 
		 th.start();
	 }

	 
	 
	/**
	 * The paath itself goes into the Intent extra, so JainPaath must be serializable or parcelable
	 * for putExtra to accept it.
	 */
	private void startDetailActivity(JainPaath paath){
		Log.d("","new activity will be started.");
		isDetailActivityLaunch = true;
		Intent i = new Intent(this,DetailActivity.class);
		i.putExtra("paath", paath);
		startActivity(i);	
		isDetailActivityLaunch = true;
	}
	
	/**
	 * The poems screen only receives the entry's title, not the paath object.
	 */
	private void startPoemsActivity(JainCyclopediaPaath paath){
		Intent i = new Intent(this,KshamasagarjiPoemsActivity.class);
		i.putExtra("title", paath.getTitle());
		startActivity(i);	
		isDetailActivityLaunch = true;
	}
	
	private void startWebViewActivity(JainCyclopediaPaath paath){
		Intent i = new Intent(this,WebViewActivity.class);
		i.putExtra("paath", paath);
		startActivity(i);	
		isDetailActivityLaunch = true;
	}
	   @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	    	
	    	System.out.println(item.getOrder());
	        // After handling a known item, control still falls through to the superclass, whose
	        // result is returned.
	        switch (item.getItemId()) {
	        case R.id.about_us_id:
	        	System.out.println("About us");
	        	launchAboutUs();
	            break;

	        case R.id.email_us_id:
	        	System.out.println("email us");
	        	sendEmail();
	            break;
	        default:
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }
	    
	    private void launchAboutUs(){
	    	Intent i = new Intent(this, AboutUsActivity.class);
	    	startActivity(i);
	    }
	    
	    private void checkAndAddQuoteView(){
	    	// DailyQuoteActivity decides from this context whether its quote should appear now.
	    	if(DailyQuoteActivity.shouldAddView(this)){
	    		Intent i = new Intent(this, DailyQuoteActivity.class);
				startActivity(i);
	    	}
	    }
	    
		/**
		 * Public with a View parameter so it can be bound as an onClick handler from the layout.
		 */
		public void launchMenu(View view){
			System.out.println("click");
			openOptionsMenu(); 
		}
		
		private void sendEmail(){
			String address = "feedback@app.example";
			String subject = "Jain Stotra(android) feedback";
			String body = "Jai Jinendra,\n Please type your feedback here.\nPlease also mention what all features you want to have in this app.";
			// Guards against an empty address; with one set, the chooser lets the user pick a mail
			// app, and any failure to start it is only printed.
			if(!address.equalsIgnoreCase("")){
				try {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					emailIntent.putExtra(Intent.EXTRA_TEXT, body);
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(getApplicationContext(), "Please enter an email address..", Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * Inner class so it can be built in onCreate; it owns both the entries and their
		 * pre-inflated cells, kept in two parallel lists with matching indices.
		 */
		public class JainPaathAdapter extends BaseAdapter{
			private Context mContext;
			public JainPaathAdapter(Context ctx,ViewGroup viewGrp){
				paathArrayList = new ArrayList<JainPaath>();
				
				mContext = ctx;
				// Constants with ordinal below StotraTypeMaxValue become JainPaath with a
				// JainPaathCell, those from StotraTypeMaxValue through
				// StotraTypeKshamasagarjiPoems become cyclopedia entries, and later constants are
				// skipped; list index therefore equals ordinal.
				for (JainPaath.StotraType type : JainPaath.StotraType.values()) {
					if(type.ordinal() < JainPaath.StotraType.StotraTypeMaxValue.ordinal()){
					JainPaath paath = new JainPaath(type,ctx);
					paathArrayList.add(paath);
					JainPaathCell cell = JainPaathCell.inflate(mContext,viewGrp);
					paathCellList.add(cell);					
					cell.refreshCell(paath);
					}else if(type.ordinal() <= JainPaath.StotraType.StotraTypeKshamasagarjiPoems.ordinal()){
						JainCyclopediaPaath paath = new JainCyclopediaPaath(type, ctx);
						paathArrayList.add(paath);
						JainCyclopediaCell cell = JainCyclopediaCell.inflateCyclopediaCell(mContext, viewGrp);
						paathCellList.add(cell);
						cell.refreshCell(paath);
					}
					
					
				}
			}
			
			
			@SuppressLint("NewApi")
			public void handlePlayPause(JainPaath paath) {
				try {
					playbackFinished();
					currentPaathPlayingIndex = paath.getStotraType().ordinal();
					JainPaathCell cell = paathCellList.get(currentPaathPlayingIndex);
					cell.handlePlayPause();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			

			/**
			 * -1 means nothing has played yet; otherwise it holds the ordinal, which is also the
			 * list index, of the last cell toggled.
			 */
			private int currentPaathPlayingIndex = -1;
			private ArrayList<JainPaath> paathArrayList = null; 
			private ArrayList<JainPaathCell> paathCellList = new ArrayList<JainPaathCell>();
			/**
			 * Returns null for an out-of-range index instead of throwing, which the click handler
			 * checks for.
			 */
			public JainPaath getPaathAtIndex(int index){
				JainPaath paath = null;
				if(index >= 0 && paathArrayList.size() > index){
					paath = paathArrayList.get(index);
				}
				return paath;
			}
			
			public JainPaathCell getCellAtIndex(int index){
				JainPaathCell cell = null;
				if(index >= 0 && paathCellList.size() > index){
					cell = paathCellList.get(index);
				}
				return cell;
			}
			
			 @Override
		     public int getViewTypeCount() {
		         return 2;
		     }
		     
		     @Override
		     public int getItemViewType(int position) {
		    	JainPaath paath = paathArrayList.get(position);
		    	JainPaath.StotraType stotraType = paath.getStotraType();
		    	if(stotraType == JainPaath.StotraType.StotraTypeMaxPaath ||
		    	   stotraType == JainPaath.StotraType.StotraTypeMaxStotra ||
		    	   stotraType == JainPaath.StotraType.StotraTypeMaxAarti ||
		    	   stotraType == JainPaath.StotraType.StotraTypeJCEnd){
		    		return 0;
		    	}else{
		    		return 1;
		    	}
		     }
		     
			@Override
			public int getCount() {
				return paathArrayList.size();
			}

			@Override
			public Object getItem(int position) {
				return paathArrayList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return paathCellList.get(position);
			}   
			
			/**
			 * Sends one more play/pause toggle to the current cell and leaves the index unchanged,
			 * so a later toggle reaches the same cell.
			 */
			public void playbackFinished() {
				Log.d("AUDIO", "playback finished:"+currentPaathPlayingIndex);
				if(currentPaathPlayingIndex != -1){
				JainPaathCell cell = paathCellList.get(currentPaathPlayingIndex);
				cell.handlePlayPause();
				}
				
			}

			public void handlePlaybackWithNewPaath(JainPaath paath) {
				try {
					handlePlayPause(paath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}   
			
			/**
			 * Forwards the player's playing state to the current cell only; before any playback
			 * the call is ignored.
			 */
			public void playbackPlayPaused(boolean isPlaying) {
		        if(currentPaathPlayingIndex != -1){
		        JainPaathCell cell = paathCellList.get(currentPaathPlayingIndex);
		        cell.playbackPlayPaused(isPlaying);
		        }
		    }
            
		}
		
		public void playPauseClicked(View view) {
			// The button's tag holds the row index as an Integer, unboxed here to look up the
			// entry.
			JainPaath paath = adapter.getPaathAtIndex((int)view.getTag());
			Log.d("AUDIO", "play/pause clicked.."+paath.getStotraType());
			View paathCell = (View)view.getParent();
			ViewGroup tempView = (ViewGroup)paathCell;
			JainPaathCell cell = null;
			// walk up the view hierarchy to the enclosing cell
			while(cell == null){
				if(tempView.getClass().equals(JainPaathCell.class))
				{
					cell = (JainPaathCell)tempView;
				}else{
					tempView = (ViewGroup)tempView.getParent();
				}
			}
			if(cell != null){
				final JainPaathCell finalCell = cell;
				ImageView img = (ImageView)paathCell.findViewById(R.id.paathImageButton);
				// A tag of 222 on the image makes this tap ask to download the audio; any other
				// tag starts playback.
				if(img.getTag().equals(222)){
					Log.d("AUDIO","download image clicked for:"+paath.getStotraType());
					AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
					a_builder.setTitle(paath.getTitle()).setMessage("Download audio?")
					.setPositiveButton("Download",new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					        dialog.dismiss();
					        finalCell.downloadAudio();
					    }
					})
					.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					        dialog.dismiss();
					    }
					}).show();
				}else{
					// The AudioView starts the new paath first, then the adapter toggles the old
					// and new cells.
					audioView.playWithPaath(paath);
					adapter.handlePlayPause(paath);
				}
			}
		}

		
		/**
		 * Flips the button's tag between the collapsed and expanded strings, and picks 110 dp for
		 * expanded or 20 dp for collapsed as the audio panel height.
		 */
		public void click(View view) {
			Button hiddenInfo = (Button) view;
			String tag = (String)hiddenInfo.getTag();
			Resources res = getResources();
			
			int LinearLayoutHeight = 0;
			
			if(tag.equals(res.getString(R.string.collapsed_tag)))
			{
				hiddenInfo.setTag(res.getString(R.string.expanded_tag));
				LinearLayoutHeight = 110;
			}
			else
			{
				hiddenInfo.setTag(res.getString(R.string.collapsed_tag));
				LinearLayoutHeight = 20;
			}
			// Converts dp to pixels with the screen density: at density 2.0, 110 dp becomes 220 px
			// and 20 dp becomes 40 px.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LinearLayoutHeight, getResources().getDisplayMetrics());
			LinearLayout audioViewParent = (LinearLayout)findViewById(R.id.audioviewparent);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			audioViewParent.setLayoutParams(lp);
		}


		public void improperDownloadDetected(final JainPaath paath) {
			
			// The cell is found by ordinal, which equals its list index as built by the adapter
			// constructor.
			final JainPaathCell finalCell = adapter.getCellAtIndex(paath.getStotraType().ordinal());
			AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
			a_builder.setTitle(paath.getTitle()).setMessage("Audio file not downloaded completely. Retry?")
			.setPositiveButton("Download",new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        dialog.dismiss();
			        // The partial file is deleted before the new download starts, so the retry
			        // begins from an empty file.
			        finalCell.deleteAudio();
			        finalCell.downloadAudio();
			    }
			}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			        dialog.dismiss();
			    }
			}).show();
			
		}


		/**
		 * Called back by the AudioView when playback ends; only forwards to the adapter.
		 */
		public void playbackFinished() {
			adapter.playbackFinished();
		}


		public void playbackPlayPaused(boolean isPlaying) {
			adapter.playbackPlayPaused(isPlaying);
		}


		/**
		 * Exposes the adapter's bounds-checked lookup, returning null for a bad index.
		 */
		public JainPaath getPaathAtIndex(int index) {
			return adapter.getPaathAtIndex(index);
		}


		public void handlePlaybackWithNewPaath(JainPaath paath) {
			//first update cell of adapter which was playing previously.
			adapter.handlePlaybackWithNewPaath(paath);
			// Asks the list to redraw its rows so the toggled cells show their new state.
			adapter.notifyDataSetChanged();
			
		}
}
