package com.wellelia.rapidtoss;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.amazon.android.Kiwi;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Engine;
import com.wellelia.pixelengine.Graphics.GLSurfaceView;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelEngineSettings.PlatformType;
import com.wellelia.pixelengine.PixelEngineSettings.TextureQuality;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Screen.GameStartScreen;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Activity entry point. Each lifecycle override below runs the game's own handler first, then
 * forwards the same callback to Kiwi.
 */
public class Start extends Activity {

	public static AdView mAdView = null;
	
	private GLSurfaceView mGLView;
	private static Engine mEngine;
	private long mLastTouchTime = 0;
	
    /** Called when the activity is first created. */
    public void onCreateStart(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        PixelEngineSettings.GameName = "rapidtoss";
        PixelEngineSettings.Platform = PlatformType.amazon;
        
        DebugLog.setDebugLogging(false);
		// The amazon platform set just above matches none of these branches, so the Global flags
		// keep the values they already hold.
		if (PixelEngineSettings.Platform.equals(PlatformType.android))
		{
	        Global.isOpenFeintOn = false;
        	Global.isAdOn = false;
        	Global.isGenericPlatform = false;
        	Global.showPromo = true;
		}
		else if (PixelEngineSettings.Platform.equals(PlatformType.meep))
		{
			Global.isOpenFeintOn = false;
			Global.isAdOn = false;
			Global.isGenericPlatform = true;
			Global.showPromo = false;
		}
		else if (PixelEngineSettings.Platform.equals(PlatformType.others))
		{
			Global.isOpenFeintOn = false;
			Global.isAdOn = false;
			Global.isGenericPlatform = true;
			Global.showPromo = false;
		}
		else if (PixelEngineSettings.Platform.equals(PlatformType.nook))
		{
			Global.isOpenFeintOn = false;
			Global.isAdOn = false;
			Global.isGenericPlatform = false;
			Global.showPromo = true;
		}
		
		ObjectRegistry.gameActivity = this;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        // Small screens get low quality textures
        if (display.getHeight() * display.getWidth() < 200000)
        	PixelEngineSettings.TEXTUREQUALITY = TextureQuality.Low;
        
        setContentView(R.layout.pixelengine); // reference to pixelengine.xml
        // Look at the pixelengine.xml file to see the layers of the surface 

        // Only bootstrap the engine when there is no previous state or no engine yet
        if (savedInstanceState == null || mEngine == null)
        {
            PixelEngineSettings.isLandscape = false;
       	
       	    DisplayMetrics dm = new DisplayMetrics();
       	    getWindowManager().getDefaultDisplay().getMetrics(dm);
       	    
       	    ObjectRegistry.engineThread = new MyGameThread();
       	    
       	    // Create our Engine for use
       	    mEngine = new MyEngine(this);
       	    mEngine.bootstrap1(dm);
       	    
       	    // This is the first screen to create
    		ObjectRegistry.loadthread.setScreen(new GameStartScreen());
    		ObjectRegistry.loadthread.startFromPreload(); // Starts the Preload
        }

		// OpenGL View row
		mGLView = (GLSurfaceView) findViewById(R.id.myGlSurfaceView);  
		// The renderer and contextParameters read from here on come from ObjectRegistry, so a
		// bootstrap must already have filled them, in this instance or an earlier one.
		mGLView.setRenderer(ObjectRegistry.gameRenderer);	// sets the resources		
		mGLView.setRenderMode(1); // render continuously
		mGLView.requestFocus();
		
		// Game space runs from +halfViewHeightInGame down to its negative. Screen space runs from
		// viewHeight down to 0.
		Global.adHeight = 0;
		Global.top = ObjectRegistry.contextParameters.halfViewHeightInGame;
		Global.screenSpaceTop = ObjectRegistry.contextParameters.viewHeight;
		Global.bottom = -ObjectRegistry.contextParameters.halfViewHeightInGame;
		Global.screenSpaceBottom = 0;
		if (PixelEngineSettings.Platform.equals(PlatformType.amazon))
		{
			// Case-insensitive match anywhere in the model name.
			if (Build.MODEL.matches("(?i).*kindle.*"))
			{
				// On Kindle devices, move the top edge down by 20px, scaled like everything else.
				Global.top = ObjectRegistry.contextParameters.halfViewHeightInGame - (20.0f * ObjectRegistry.contextParameters.gameScale);
				// Screen space drops 20 raw pixels, while game space drops 20 * gameScale. For
				// example, a viewHeight of 600 gives 580.
				Global.screenSpaceTop = ObjectRegistry.contextParameters.viewHeight - 20;
			}
		}
		
		if (Global.isAdOn == true)
		{
			// create an admob view programatically
		    mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
		    // look up the layout declared in XML that holds the ad on top of the GL layer
		    LinearLayout adDiv = (LinearLayout) findViewById(R.id.adview); 
		    adDiv.setVisibility(View.VISIBLE);
		    
		    // define layout params for admob view
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    adDiv.addView(mAdView, lp); // add to the layout
		    
		    mAdView.setLayoutParams(lp); // set the layout params
		    // The layout is expected to hold one placeholder child, so removing index 0 after
		    // appending leaves the banner as the only child. If the layout were empty, this would
		    // remove the banner itself.
		    adDiv.removeViewAt(0); // removes the first child of the ad layout
		    adDiv.setVisibility(View.VISIBLE); 
		    mAdView.setAdListener(new AdListener() {
				@Override
				public void onPresentScreen(Ad ad) {}
				@Override
				public void onLeaveApplication(Ad ad) {}
				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}
				@Override
				public void onDismissScreen(Ad ad) {}
				@Override
				public void onReceiveAd(Ad ad) {
	    		    // Assumes ObjectRegistry.context is an Activity whose content includes
	    		    // R.id.adview.
	    		    Activity gameActivity = (Activity)ObjectRegistry.context;
	    		    LinearLayout adDiv = (LinearLayout) gameActivity.findViewById(R.id.adview);
				    adDiv.setVisibility(View.VISIBLE); 
				    mAdView.requestLayout();
				    adDiv.requestLayout();
				    Global.reposition();
				}});
		}
		
		ObjectRegistry.gameRenderer.setFocusChangeCallback(new GenericCallback()
		{
			@Override
			public void doCallback()
			{
				// Only regaining focus is handled here, and sound comes back only if the player's
				// setting is on. Losing focus changes nothing in this callback.
				if (ObjectRegistry.gameRenderer.hasFocus() == true)
				{
					// Turn the sound back on when focus returns
					if (Global.isSoundOn == true)
						ObjectRegistry.soundSystem.setSound(true);
				}
			}
		});
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) { 
		long curTime = SystemClock.uptimeMillis();
		// Quality varies by hardware - this puts a lid on the events so they don't
		// overrun the fixed step time.
		if (event.getAction() == MotionEvent.ACTION_MOVE && curTime - mLastTouchTime < 32)
		{
			// If rate is too fast, we wait for 32ms
			try
			{
				Thread.sleep(32);
			}
			catch (InterruptedException e){}
		}
		else
		{
			// An interrupt during the sleep is swallowed and the event stays dropped.
			ObjectRegistry.inputSystem.onTouchEvent(event); 
			
			mLastTouchTime = curTime;
		}
    	
    	return true; } 
    
    @Override
    protected void onNewIntent(android.content.Intent intent)
    {
    	super.onNewIntent(intent);

    	DebugLog.e("StartActivity" , "onNewIntent");
    }
    
    /**
     * Handles changes of the activity state.
     * OnStart is called when object is completely visible.
     */
    protected void onStartStart() 
    { 
        super.onStart();
    }

    /**
     * OnResume is called when the activity is ready for starting interact with user. 
     * Called when activity gains focus.
     */
    protected void onResumeStart() 
    { 
        super.onResume();
        
        DebugLog.e("StartActivity" , "OnResume");
        
        mGLView.requestFocus();		// Requests a Focus
        mGLView.onResume();	 		// Resumes the mGLView Surface     	
        
        // onResume can run before an engine exists, so the call is guarded.
        if (mEngine != null)
        	mEngine.resumeFromFocusChange();

        if (ObjectRegistry.soundSystem != null)
        {
        	ObjectRegistry.soundSystem.resume();
        }
    }

    /**
     * Called when should kill the object.
     * Last method called before object might be garbage collected.
     */
	public void onDestroyStart() 
    {
		DebugLog.e("StartActivity" , "onDestroy");

		if (Global.isAdOn && mAdView != null)
			mAdView.destroy();
		
		if (ObjectRegistry.analytics != null)
			ObjectRegistry.analytics.onFinish();
		
		super.onDestroy();
			
    }

    /**
     * Called when activity loses focus.
     * As soon as execution state of the method is returned application might be killed.
     */
    protected void onPauseStart() 
    {
        super.onPause(); 
        
        DebugLog.e("StartActivity" , "onPause");
        mGLView.onPause();		// Pauses the GLSurface view

        mEngine.pauseFromFocusChanged();
        
        ObjectRegistry.gameRenderer.onPause();
        
        if (ObjectRegistry.soundSystem != null)
        {
        	ObjectRegistry.soundSystem.pause();
        }
    }

    /**
     * Called when the activity is no longer visible.
     */
    protected void onStopStart() 
    {
        super.onStop();
        DebugLog.e("StartActivity" , "onStop");
        
        if (ObjectRegistry.soundSystem != null)
        {
        	ObjectRegistry.soundSystem.stop();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// The back key is passed to the game's input system instead of the activity
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Back is queued as a game input event. Returning true keeps the activity from
	    	// finishing.
	    	InputEventKey keyEvent = new InputEventKey(keyCode);
	    	ObjectRegistry.inputSystem.inputEvents.add(keyEvent);
	        return true;
	    }
    		
    	return super.onKeyDown(keyCode, event);
    }
        
    public void unRegisterSensor() {
    	ObjectRegistry.inputSystem.accelerometerInput.unRegisterSensor();
    }

    public void registerSensor() {
    	ObjectRegistry.inputSystem.accelerometerInput.registerSensor();
    }
    
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	ObjectRegistry.inputSystem.accelerometerInput.onAccuracyChanged(sensor, accuracy);
	}
	
	public void onSensorChanged(SensorEvent event) {
    	ObjectRegistry.inputSystem.accelerometerInput.onSensorChanged(event);
	}
    
    /**
     * Dumps SuperPoolTable as SQL INSERT statements inside a string resource element. The file
     * goes to the external storage root, replacing any earlier file.
     */
    public void writeOutPoolCount()
    {
    	DebugLog.e("Start", "Writing out superPool to SD Card.");

    	String FILENAME = "toss_superpool.txt";
    		// 200000 is only the starting capacity, and the builder grows past it.
    		StringBuilder string = new StringBuilder(200000);

    		  String
    	      state = Environment.getExternalStorageState();
    	 boolean
    	     mExternalStorageAvailable = false,
    	     mExternalStorageWriteable = false;
    	  if (Environment.MEDIA_MOUNTED.equals(state)) {
    	     // We can read and write the media
    	      mExternalStorageAvailable = mExternalStorageWriteable = true;
    	  } 
    	  else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
    	      // We can only read the media
    	      mExternalStorageAvailable = true;
    	      mExternalStorageWriteable = false;
    	  } 
    	  else {
    	      // Something else is wrong. It may be one of many other states, but all we need
    	      //  to know is we can neither read nor write
    	      mExternalStorageAvailable = mExternalStorageWriteable = false;
    	  }
    		  // Writes only when the media is mounted read-write. Otherwise nothing is written and
    		  // no error is reported.
    		  if (mExternalStorageAvailable && mExternalStorageWriteable)
    	      {
    		DebugLog.e("Start", "Writing out superPool to SD Card.");
    		
	    	ContentValues[] values = ObjectRegistry.gameDatabase.getAllRowsFromTablesAsContentValues(GameDatabase.SUPERPOOL_TABLE);
	
 		   string.append("<string name=\"InitializeSuperPoolData\">\n\"");
	    	for (ContentValues value : values)
	    	{
	    		string.append("INSERT INTO ");
	    		string.append(GameDatabase.SUPERPOOL_TABLE);
	    		string.append(" (uniqueKey, setID, className, count) VALUES\n");
	    		string.append("('");
	    		string.append(value.getAsString("uniqueKey"));
	    		string.append("', '");
	    		string.append(value.getAsString("setID"));
	    		string.append("', '");
	    		string.append(value.getAsString("className"));
	    		string.append("', '");
	    		string.append(value.getAsString("count"));
	    		string.append("');\n");
	    	}
 		   string.append("\"</string>\n");
 		   
	 	   File path = Environment.getExternalStorageDirectory();
	 	   File fe = new File(path, FILENAME);
 		   try (FileOutputStream fw = new FileOutputStream(fe)) {
				   // getBytes uses the platform default charset.
				   fw.write(string.toString().getBytes());
			}
			catch (IOException e) {
				e.printStackTrace();
			}
    	}	
    }
    

    
    /********** Kiwi Reference *************/
    
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Kiwi gets the result first. The activity's own handling runs only when Kiwi returns
        // false.
        if(!Kiwi.onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
    	onCreateStart(savedInstanceState);
        // Runs after the content view and engine are set up, and after super.onCreate.
        Kiwi.onCreate(this, true);
    }

    public Dialog onCreateDialog(int dialogId){
        // A Kiwi dialog takes precedence, and null falls back to the activity's dialogs.
        Dialog dialog = Kiwi.onCreateDialog(this, dialogId);
        return dialog != null ? dialog : super.onCreateDialog(dialogId);
    }

    public Dialog onCreateDialog(int dialogId, Bundle args){
        // Kiwi receives only the id, not args.
        Dialog dialog = Kiwi.onCreateDialog(this, dialogId);
        return dialog != null ? dialog : super.onCreateDialog(dialogId, args);
    }

    public void onDestroy() {
    	// super.onDestroy has already run by the time Kiwi is told.
    	onDestroyStart();
        Kiwi.onDestroy(this);
    }

    public void onPause() {
    	onPauseStart();
        Kiwi.onPause(this);
    }

    public void onResume() {
    	onResumeStart();
        Kiwi.onResume(this);
    }

    public void onStart() {
    	onStartStart();
        Kiwi.onStart(this);
    }

    public void onStop() {
    	onStopStart();
        Kiwi.onStop(this);
    }
}
