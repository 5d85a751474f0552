/*
 * Shows the matches of one zone as pages in a Gallery, with six matches per page, and a row of
 * page-indicator dots below it. init must run first, since it inflates the layout and creates the
 * adapter that updateAdapter uses. setZone and update both reload m_Data from MatchData for the
 * active game and clear the items map. setZone also resets to page 0, while update keeps
 * m_nCurPage.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LobbyMatchListView extends RelativeLayout {

	static final String TAG = LobbyMatchListView.class.getSimpleName();
	
	LobbyViewController m_Controller = null;
	List m_Data = new ArrayList();
	private MatchPageAdapter m_Adapter = null;
	
	/**
	 * Page index that update uses to redraw the indicator dots.
	 */
	int m_nCurPage = 0;
	
	HashMap items = new HashMap();
	
	public LobbyMatchListView(Context context) {
		super(context);
	}

	public LobbyMatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LobbyMatchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	final int getPageCount () {
		int nRet = 0;
		
		if (m_Data != null && m_Data.size() > 0) {
			// Ceiling division by six: 13 matches give 2 + 1 = 3 pages, 12 give 2, and an empty or
			// null list gives 0.
			nRet = m_Data.size() / 6 + (m_Data.size()%6 == 0?0:1);
		}
		
		return nRet;
	}
	
	private void recyleView () {
		Logger.log(TAG, "recyleView");
		items.clear();
	}
	
	/**
	 * Rebuilds one dot per page and highlights the dot at position; a position out of range
	 * highlights none. Each dot after the first gets a 6 dp left margin. Its layout params exist
	 * because addView has already run.
	 */
	private void setIdentity (int position) {
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.lobby_match_list_iden_layout);
		
		if (layout != null) {
			layout.removeAllViews();
		} else {
			return;
		}
		
		int count = getPageCount();
		for (int i=0; i<count; i++) {
			ImageView image = new ImageView(getContext());
			if (i == position) {
				image.setBackgroundResource(R.drawable.identity_icon_focus);
			} else {
				image.setBackgroundResource(R.drawable.identity_icon_unfocus);
			}
			
			layout.addView(image);
			
			if (i != 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
				params.leftMargin = (int) (6 * MainController.getOneDP());
				image.setLayoutParams(params);
			}
		}
	}
	
	public void init (LobbyViewController controller) {
		
		m_Controller = controller;

		Logger.log(TAG, "LobbyMatchListView, init 1");
		
		LayoutInflater inflate = (LayoutInflater)getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflate.inflate(R.layout.lobby_match_list, this);
			
			Logger.log(TAG, "LobbyMatchListView, init 2");
			
		
		Gallery gallery = (Gallery) findViewById(R.id.lobby_match_list_gallery);
		if (gallery != null) {
			// Page changes animate over 400 ms. The adapter and the selection listener both hold
			// this view to reach m_Data and the page state.
			gallery.setAnimationDuration(400);
			m_Adapter = new MatchPageAdapter(this);
			gallery.setAdapter(m_Adapter);
			gallery.setOnItemSelectedListener(new MatchPageSelectedListener(this));
			
		}
	}
	
	/**
	 * Redraws the dots before moving the gallery, so both show the same page.
	 */
	public void setPage (int position) {
		setIdentity(position);
		
		Gallery gallery = (Gallery) findViewById(R.id.lobby_match_list_gallery);
		if (gallery != null) {
			gallery.setSelection(position);
		}
	}
	
	public void setZone (int zone) {
		Logger.log("Perform", "setZone");
		recyleView();
		m_Data = MatchData.getInstance().getMatchData(MainController.getInstance().getActiveGameId(), zone);
		
		setPage(0);
		
		updateAdapter();
	}
	
	public void update (int zone) {
		recyleView();
		m_Data = MatchData.getInstance().getMatchData(MainController.getInstance().getActiveGameId(), zone);
		setIdentity(m_nCurPage);
		updateAdapter();
	}
	
	/**
	 * Calling this before init throws a NullPointerException, because m_Adapter is still null.
	 */
	public void updateAdapter () {
		m_Adapter.notifyDataSetChanged();
	}
}
