/*
 * Full-screen activity that plays one video or audio item described by its intent extras, then
 * reports completion back to JavaScript. onCreate builds a black root layout and reads the
 * "action" extra, and createPlayer builds a player from the other extras, places it, adds a close
 * button and records it by action type. onStop releases every recorded player. finish injects the
 * stored completion callback name followed by "()" through the static JsBridge, if one is set,
 * then clears it so each bridge assignment reports at most once.
 */
package com.bravator.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bravator.media.player.PlayerView;
import com.bravator.media.player.PlayerView.ExpandDimensions;
import com.bravator.media.player.PlayerView.PlayerProperties;
import com.bravator.sdk.core.manager.CloseButtons;

import java.util.HashMap;
import java.util.Map;

public class WQActionHandler extends Activity{
	private RelativeLayout rootLayout;
	private HashMap views = new HashMap();
	private String completeCallback = "";
	
	public static JsBridge callback = null;
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		Bundle extras = getIntent().getExtras();
		
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		
		setContentView(rootLayout);
		
		String sAction = extras.getString("action");
		if(null != sAction) {
			// valueOf throws IllegalArgumentException for a string that matches no ActionType,
			// while a missing "action" extra skips playback and leaves an empty black screen.
			ActionType type = ActionType.valueOf(sAction);
			switch(type)
			{
				case PLAY_VIDEO:
				{
					PlayerView.Player player = createPlayer(extras, type);
					player.playVideo();
					break;
				}
				case PLAY_AUDIO:
				{
					PlayerView.Player player = createPlayer(extras, type);
					player.playAudio();
					break;
				}
			}
		}
	}
	
	 private PlayerView.Player createPlayer(Bundle extras, ActionType type)
	 {
		 PlayerProperties player_properties = (PlayerProperties)extras.getParcelable("player_properties");
		 // The "player_properties" extra is required, because it is dereferenced right away; its
		 // completion callback name is kept for finish.
		 completeCallback = player_properties.getCompleteCallback();
		 String expand_url = extras.getString("expand_url");
		 ExpandDimensions expand_dimensions = (ExpandDimensions)extras.getParcelable("expand_dimensions");
		 
		 PlayerView.Player player = new PlayerView.Player(this);
		 player.setPlayData(player_properties, expand_url);
		 
		 RelativeLayout.LayoutParams layoutParams;
		 // With no dimensions the player fills the parent, and rule 13 is
		 // RelativeLayout.CENTER_IN_PARENT.
		 if(null == expand_dimensions) {
			 layoutParams = new RelativeLayout.LayoutParams(-1, -1);
			 layoutParams.addRule(13);
		 } else {
			 layoutParams = 
			 new RelativeLayout.LayoutParams(expand_dimensions.width, expand_dimensions.height);
			 
			 // Dimensions place the player absolutely from the top-left corner, so x=40, y=20,
			 // width=320, height=240 gives a 320x240 player offset 40px right and 20px down.
			 layoutParams.topMargin = expand_dimensions.y;
			 layoutParams.leftMargin = expand_dimensions.x;	
		 }
		 
		 player.setLayoutParams(layoutParams);
		 rootLayout.addView(player);
		 
		 boolean closeable = player_properties.isCloseable();
		 CloseButtons.addCloseButton(this, closeable, rootLayout)
				 .setOnClickListener(new CloseClickListener(this, closeable));
		 // Keyed by ActionType so onStop can find each player, and a second player of the same
		 // type would replace the first entry.
		 views.put(type, player);
		 
		 player.setListener(new PlayerCompletionListener(this));
		 
		 return player;
	 }
	 
	 protected void onStop()
	 {
		for(Object entry : views.entrySet())
		{
			Map.Entry ent = (Map.Entry) entry;
			ActionType type  = (ActionType)ent.getKey();
			switch(type)
			{
				case PLAY_AUDIO:
				case PLAY_VIDEO:
				{
					PlayerView.Player player = (PlayerView.Player)ent.getValue();
					player.releasePlayer();
					break;
				}
			}
		 }
		 
		 super.onStop();
	 }

	/**
	 * The activity finishes first, and only then is the page told; without the null check a
	 * missing bridge would throw here.
	 */
	public void finish() {
		super.finish();
		if (null != callback) {
			callback.injectJavaScript(completeCallback + "()");
		}
		callback = null;
	}

}
