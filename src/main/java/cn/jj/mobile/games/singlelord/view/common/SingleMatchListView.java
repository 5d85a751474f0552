/*
 * Shows the visible single-player matches as pages of six in a Gallery, with a row of
 * page-indicator dots. init inflates the layout and attaches the adapter and the selection
 * listener. setZone, update and setPage look up views by id, so init must run before them. setZone
 * and update reload m_Data from SingleMatchConfigManager's visible-match list and then notify the
 * adapter, whose count comes from getPageCount. When the user selects a page in the Gallery, the
 * listener stores it in m_Nav state (m_nCurPage), redraws the dots and tells the controller
 * through onPageChanged.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.singlelord.controller.SingleLobbyViewController;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SingleMatchListView extends JJView 
{
	static final String TAG = SingleMatchListView.class.getSimpleName();
	/**
	 * Replaced by a new adapter in init once the Gallery is found; until then nothing displays
	 * this instance.
	 */
	private SingleMatchListAdapter m_Adapter = new SingleMatchListAdapter(this);
	/**
	 * Raw list whose entries are cast to SingleMatchItemConfig in getView; the adapter and page
	 * count read it directly, without a copy.
	 */
	List m_Data = new ArrayList(); 
	SingleLobbyViewController m_Controller = null;
	/**
	 * Last page selected in the Gallery, written by the listener; update redraws the dots for it
	 * instead of jumping back to page 0.
	 */
	int                       m_nCurPage   = 0;
	
	public SingleMatchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SingleMatchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleMatchListView(Context context) {
		super(context);
	}

	/**
	 * Returns the singleton manager's full visible-match list and logs its size.
	 */
	private List getMatchListData(int zone) {
	    SingleMatchConfigManager smcm =  SingleMatchConfigManager.getInstance();
        List currentZoneMatchs =  smcm.getAllVisableMatch();
        
        Logger.log(TAG, "getMatchListData currentZoneMatchs size is " + currentZoneMatchs.size());
        
		return currentZoneMatchs;
	}
	
	// 6 matches per page
	final int getPageCount() {
		// Ceiling division by six: 13 matches give 13 / 6 = 2 with remainder 1, so 3 pages; 12
		// give exactly 2; an empty or null list gives 0.
		if (m_Data != null && m_Data.size() > 0) {
		    int pageCount = m_Data.size() / 6;
		    if ((m_Data.size() % 6) != 0) {
		        pageCount++;
		    }
		    
            return pageCount;		    
	    } else {
	        return 0;
	    }
	}
	
	private final static int ITEM_LEFT_MARGIN    = 6;
	/**
	 * Rebuilds the indicator row with one dot per page, highlighting the dot at nCurrentIden; an
	 * index outside 0..pageCount-1 leaves every dot unfocused.
	 */
	private void setIdentity(int nCurrentIden) {
		LinearLayout identityLayout = (LinearLayout) findViewById(R.id.singlelobby_match_list_iden_layout);
		if (identityLayout != null) {
		    identityLayout.removeAllViews();
		    
		    for (int i=0;i<getPageCount();i++) {
		    	ImageView iden = new ImageView(getContext());
		    	if (i == nCurrentIden) {
		    		iden.setBackgroundResource(R.drawable.identity_icon_focus);
		    	} else {
		    		iden.setBackgroundResource(R.drawable.identity_icon_unfocus);
		    	}
		    	
		    	identityLayout.addView(iden);
		    	
		    	// The layout params are read only after addView, because that is where the dot
		    	// gets LinearLayout params; the first dot has no left gap, and each later one is
		    	// spaced 6 dp using getOneDP.
		    	if (i != 0) {
		    		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iden.getLayoutParams();
		    		lp.leftMargin = (int) (MainController.getOneDP() * ITEM_LEFT_MARGIN);
		    		iden.setLayoutParams(lp);
		    	}
		    }
		}
	}

	public void init(SingleLobbyViewController Controller) 
	{
		m_Controller = Controller;
		Logger.log(TAG, "LobbyMatchListView, init 1");
		
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view is what lets the findViewById calls here and in the other
		// methods find the Gallery and the dot row.
		layoutInflater.inflate(R.layout.singlelord_lobby_matchlist, this); 
		Logger.log(TAG, "LobbyMatchListView, init 2");
		
		Gallery matchList = (Gallery) findViewById(R.id.singlelobby_match_list_gallery);
		if (matchList != null) {
		    
			m_Adapter = new SingleMatchListAdapter(this);
			matchList.setAdapter(m_Adapter);
			
			MatchItemSelectedListener listener = new MatchItemSelectedListener(this);
			matchList.setOnItemSelectedListener(listener);			
		}
	}
	
	public void refresh() {
		if (m_Adapter != null) {
			m_Adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A null argument keeps the previous list; nothing is redrawn, so refresh must follow.
	 */
	public void setMatchItemData(List data) {
		if (data != null) {
			m_Data = data;
		}
	}
	
	public void setPage(int page) {
		setIdentity(page);
		
		Gallery matchList = (Gallery) findViewById(R.id.singlelobby_match_list_gallery);
		if (matchList != null) {
			matchList.setSelection(page);
		}
	}
	
	public void setZone(int curZoneId) {
	    
        m_Data = getMatchListData(curZoneId);
        Logger.log("SingleMatchListView", "data size is " + m_Data.size());
        // m_Data is already replaced at this point, so setPage draws dots for the new page count
        // before the adapter is notified.
        setPage(0);
        refresh();
    }
	
    public void update(int curZoneId) {
        
        m_Data = getMatchListData(curZoneId);
        // Unlike setZone, this keeps the current page and only redraws its dots for the reloaded
        // data.
        setIdentity(m_nCurPage);
        refresh();
    }

	/**
	 * 每页一个 SingleMatchItemView，放 6 场比赛
	 */
	static class SingleMatchListAdapter extends BaseAdapter {
		private final SingleMatchListView view;

		SingleMatchListAdapter(SingleMatchListView view) {
			this.view = view;
		}

		/**
		 * One Gallery item per page, not per match.
		 */
		public int getCount() {
			return view.getPageCount();
		}

		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh page view on every call; convertView is not reused.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			SingleMatchItemView item = new SingleMatchItemView(view.getContext(), view.m_Controller);
			// Copies indices position*6 up to, but not including, position*6+6, capped at the list
			// size: with 13 matches, page 2 gets only index 12.
			for (int i = position * 6; i < view.m_Data.size() && i < position * 6 + 6; i++) {
				item.addItem((SingleMatchItemConfig) view.m_Data.get(i));
			}
			item.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return item;
		}
	}

	/**
	 * 翻页时更新页码指示
	 */
	static class MatchItemSelectedListener implements AdapterView.OnItemSelectedListener {
		private final SingleMatchListView view;

		MatchItemSelectedListener(SingleMatchListView view) {
			this.view = view;
		}

		/**
		 * Runs on every page change in the Gallery, keeping m_nCurPage, the dots and the
		 * controller in step.
		 */
		public void onItemSelected(AdapterView parent, View v, int position, long id) {
			view.m_nCurPage = position;
			view.setIdentity(position);
			if (view.m_Controller != null) {
				view.m_Controller.onPageChanged(position);
			}
		}

		public void onNothingSelected(AdapterView parent) {
		}
	}
}
