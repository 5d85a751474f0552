/*
 * Builds a match detail panel with two tabs, an award schedule and a live rank list, that share
 * one ListView, one row list and one adapter. The constructor inflates the layout, sizes and skins
 * it, wires clicks, then opens the award tab if allowed, else the rank tab. Each tab switch first
 * records the tab in m_nCurrTabId, then refills m_DataList and rebinds the adapter, whose getView
 * reads m_nCurrTabId to pick each row's look. The rank tab also asks the service for the stage
 * player order when the match has started. The exit button reports to the listener through a
 * HashMap keyed by KEY_TYPE.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.MatchAwardItem;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.log.LogUtil;
import cn.jj.service.core.match.MatchDataSource;
import cn.jj.service.protocol.message.MatchPlayerInfo;
import cn.jj.service.tourney.product.TourneyProductInfo;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchDescription extends JJView {

	Context m_Context = null;

	private TourneyProductInfo m_Info = null;
	private MatchDescriptionListener m_Listen = null;

	public static final String KEY_NAME = "name";
	public static final String KEY_PRODUCT_ID = "product_id";
	public static final String KEY_SIGNUP_TYPE = "signup_type";
	public static final String KEY_TOURNEY_ID = "tourney_id";
	public static final String KEY_TYPE = "type";

	public static final int TYPE_EXIT = 0;
	public static final int TYPE_SIGNUP = 1;

	private static final int FOCUS_AWARD = 0;
	private static final int FOCUS_RANK = 1;

	/**
	 * Tab shown now, FOCUS_AWARD or FOCUS_RANK. The adapter reads it on every getView, so it must
	 * be set before the list is refreshed. It stays 0 (award) when neither tab is allowed.
	 */
	int m_nCurrTabId = 0;
	
	private IGameViewController m_IGVC;

	private static final String TAG = "MatchDescription";
	
	/**
	 * Set once in the constructor; together they decide which tab buttons are shown and clickable
	 * and which tab opens first.
	 */
	private boolean showAward = false; 
	private boolean showRank = false; 

	/** The same, for a view that only hears the exit, as a click on the description. */
	public MatchDescription(Context context, IGameViewController IGVC, final View.OnClickListener onExit,
							TourneyProductInfo info, boolean a_showAward, boolean a_showRank) {
		// The map is dropped here, so onExit only receives this view.
		this(context, IGVC, new MatchDescriptionListener() {
			public void onMatchDescription(MatchDescription view, HashMap map) {
				onExit.onClick(view);
			}
		}, info, a_showAward, a_showRank);
	}

	public MatchDescription(Context context, IGameViewController IGVC, MatchDescriptionListener Listen,
							TourneyProductInfo info, boolean a_showAward, boolean a_showRank) {
		super(context);

		m_Context = context;
		m_IGVC = IGVC;
		m_Listen = Listen;
		m_Info = info;
		showAward = a_showAward;
		showRank = a_showRank;

		// Order matters: the layout must be inflated before the helpers below look up its views by
		// id. The row list and adapter are instance fields, so their initializers have already run
		// after super(context) and are ready when a tab is focused here.
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.matchdes, this);
		completeView();
		setLayout();
		initBackground();
		setupListen();
		// Award wins when both tabs are allowed; with neither, no tab is focused and the list
		// never gets an adapter.
		if ( a_showAward ){
			focusAward();					
		} else if ( a_showRank ){
			focusRank();
		}
	}
	
	
	private void completeView(){
		setBackgroundDrawable(
	    		ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
	
		setViewBg(R.id.match_description_title_bg,R.drawable.match_des_title_bg);
		
		// The return button gets a selector of two drawables from the image cache.
		setViewBg(R.id.match_description_exit, ImageCache.getInstance().getSelector(
				R.drawable.common_btn_title_return_n, R.drawable.common_btn_title_return_d));
		
		setViewBg(R.id.matchdes_type_bg, R.drawable.commom_tab_btn_bg);
	}
	
	private void focusAward() {
		LogUtil.log(TAG, "focusAward");
		initCurTab(FOCUS_AWARD);
		setAwardContent();
	}
	
	private void focusRank() {
		LogUtil.log(TAG, "focusRank");
		initCurTab(FOCUS_RANK);
		// The request only goes out for a started match; setRankContent then shows whatever
		// players the data source already holds, or a waiting row.
		sendStageplayerorderAckMsg();
		setRankContent();
	}

	private void initBackground() {
		LogUtil.log(TAG, "initBackground");
		// Only with the whole-theme option is the main area re-skinned through the theme lookup;
		// otherwise the background from completeView stays.
		if(JJUtil.isSupportWholeTheme()){
			setViewBg(R.id.match_description_main, JJTheme.getImgId(R.drawable.common_bg_normal));
		}
	}

	/**
	 * The two tab buttons, walked by initCurTab to mark one as selected.
	 */
	int[] btnResId = new int[]{
			R.id.matchdes_type_award_btn,
			R.id.matchdes_type_rank_btn,
	};

	private void initCurTab(int focus) {
		LogUtil.log(TAG, "initCurTab, focus=" + focus);
		m_nCurrTabId = focus;

		for (int id : btnResId){
			Button btn = (Button) findViewById(id);
			if ( btn == null ){
				continue;
			}						
			
			// In this branch only the backgrounds change and text colors are left as they are; in
			// the other branch the unselected tab loses its background and both buttons get the
			// select or unselect color.
			if ( JJUtil.isLordHL() && !JJUtil.isLordCollection() ){
				if ((focus == FOCUS_AWARD && id == R.id.matchdes_type_award_btn)
					|| (focus == FOCUS_RANK && id == R.id.matchdes_type_rank_btn)) 
				{							
                   setViewBg(id, R.drawable.match_des_type_select_bg); 
				}else{
					setViewBg(id, JJUtil.getMatchDescriptionItem_res_id());
				}									
            }else{
			    if ((focus == FOCUS_AWARD && id == R.id.matchdes_type_award_btn)
			            || (focus == FOCUS_RANK && id == R.id.matchdes_type_rank_btn)) {
			        setViewBg(id, R.drawable.match_des_type_select_bg);
			        btn.setTextColor(getResources().getColor(R.color.warecompose_item_bottom_btn_select_color));
			    } else {
			        setViewBg(id, null);
			        btn.setTextColor(getResources().getColor(R.color.warecompose_item_bottom_btn_unselect_color));
			    }
            }
		}
	}
		
	private void sendStageplayerorderAckMsg() {
		if ( m_IGVC == null ){
			return;
		}
		//是否已开赛
		MatchDataSource mds = MatchDataContainer.getInstance().getStartedMatch( m_IGVC.getMatchId() );
		if ( mds == null ){
			return;
		}
		JJServiceInterface.getInstance().askGetStagePlayerOrder(m_IGVC.getMatchId());
	}
	
	private void setAwardContent(){
		ListView lv = (ListView) findViewById(R.id.match_description_content_list);
		if (lv != null){
			// Rebuilds rows from the award schema: a position "3" gives title "第3名  " with the
			// description as subtitle, while an empty or null position puts the description in the
			// title and leaves subtitle null, which the adapter shows as a title-only row.
			if (m_DataList != null){
				m_DataList.clear();
				if (m_Info != null){
					ArrayList l = m_Info.getAwardSchema();
					for (int i = 0; i < l.size(); i ++){
						MatchAwardItem item = (MatchAwardItem) l.get(i);
						MatchDescriptionRow r = new MatchDescriptionRow(this);
						String posi = item.getPosiString();
						String des = item.getDescription();
						if (posi != null && posi.length() > 0){
							r.title = "第" + posi + "名  ";
							r.subtitle = des;
						} else {
							r.title = des;
						}
						m_DataList.add(r);
					}	
				}				
			}
			// Setting the adapter each time rebinds the shared list view; notifyDataSetChanged
			// then redraws with the rows just built.
			if (m_ListAdapter != null){
				lv.setAdapter(m_ListAdapter);
				m_ListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Gives the exit button, tab strip, divider and both tab buttons fixed sizes and bottom
	 * margins through the JJView layout helpers.
	 */
	private void setLayout(){
		setLayoutWidth( R.id.match_description_exit, 100);
		setLayoutHeight( R.id.match_description_exit, 70);
		
		setLayoutWidth( R.id.matchdes_type_bg, 384);
		setLayoutHeight( R.id.matchdes_type_bg, 75);
		
		setLayoutWidth( R.id.matchdes_type_bottom_div, 2);
		setLayoutHeight( R.id.matchdes_type_bottom_div, 34);
		setLayoutBottomMargin(R.id.matchdes_type_bottom_div, 20);
		
		setLayoutHeight(R.id.matchdes_type_layout, 86);
		setLayoutBottomMargin(R.id.matchdes_type_btn_layout,5);
		setLayoutWidth(R.id.matchdes_type_award_btn, 160);
		setLayoutHeight(R.id.matchdes_type_award_btn, 68);
		setLayoutBottomMargin(R.id.matchdes_type_award_btn,10);
		
		setLayoutWidth(R.id.matchdes_type_rank_btn, 160);
		setLayoutHeight(R.id.matchdes_type_rank_btn, 68);
		setLayoutBottomMargin(R.id.matchdes_type_rank_btn,10);
	}

	/**
	 * Exit is always wired. A tab whose flag is off is hidden with GONE and gets no listener; when
	 * on, both the tab layout and its button route to onClick. The award tab needs both views
	 * found before anything is done, while for the rank tab a missing button hides the tab.
	 */
	private void setupListen(){
		Button btn = (Button) findViewById(R.id.match_description_exit);
		if (btn != null){
			btn.setOnClickListener(this);
		}
		
		LinearLayout layoutAward = (LinearLayout) findViewById(R.id.matchdes_type_award); 
		Button btnAward = (Button) findViewById(R.id.matchdes_type_award_btn);
		if ( layoutAward != null && btnAward != null ){
			if ( showAward ){
				btnAward.setOnClickListener(this);
				layoutAward.setOnClickListener(this);
			}else{			
				layoutAward.setVisibility(View.GONE);
			}
		}
		LinearLayout layoutRank = (LinearLayout) findViewById(R.id.matchdes_type_rank); 
		Button btnRank = (Button) findViewById(R.id.matchdes_type_rank_btn);
		if (layoutRank != null){
			if ( showRank && btnRank != null){
				btnRank.setOnClickListener(this);
				layoutRank.setOnClickListener(this);
			} else{
				layoutRank.setVisibility(View.GONE);
			}
		} 
	}
		
	@Override
	public void onClick(View v){
		// The JJView handling runs first; then the id picks exit or a tab switch, where a tab's
		// layout and its button share one case.
		super.onClick(v);
		switch(v.getId()){
		case R.id.match_description_exit:
			if (m_Listen != null){
				// The exit map carries KEY_TYPE as the string "0", the value of TYPE_EXIT.
				HashMap map = new HashMap();
				map.put(KEY_TYPE, String.valueOf(TYPE_EXIT));
				m_Listen.onMatchDescription(this, map);
			}
			break;
		case R.id.matchdes_type_award:
		case R.id.matchdes_type_award_btn:
			focusAward();
			break;
		case R.id.matchdes_type_rank:
		case R.id.matchdes_type_rank_btn:
			focusRank();
			break;
		}
	}
	
	/**
	 * Rows shared by both tabs and read directly by the adapter; each tab method clears it before
	 * filling.
	 */
	ArrayList m_DataList = new ArrayList();
	
	private MatchDescriptionAdapter m_ListAdapter = new MatchDescriptionAdapter(this);
	
	/**
	 * Public, so it can be called again to rebuild the rows from the players the data source holds
	 * at that moment.
	 */
	public void setRankContent(){
		ListView lv = (ListView) findViewById(R.id.match_description_content_list);
		if (lv != null){
			if (m_DataList != null){
				m_DataList.clear();
				
				MatchDataSource mds = m_IGVC == null ? null : MatchDataContainer.getInstance().getStartedMatch( m_IGVC.getMatchId() );
				
				if (m_Info != null && mds != null){
					List<MatchPlayerInfo> playersList = mds.getMatchPlayers();
					if ( playersList != null && playersList.size() > 0 ){						
						// Row 0 is a header with place, score and nickname captions; the adapter
						// styles position 0 as the header.
						MatchDescriptionRow r = new MatchDescriptionRow(this);
						r.title = "名次";
						r.subtitle = "积分";
						r.nickName = "昵称";
						m_DataList.add(r);
						for ( MatchPlayerInfo obj : playersList ){
							MatchDescriptionRow row = new MatchDescriptionRow(this);
							// Place orders start at 0, so order 0 is shown as "第1名 ".
							int placeOrder = obj.getPlaceOrder()+1;
							row.title = "第" + placeOrder + "名 ";
							row.subtitle = String.valueOf(obj.getScore());
							row.nickName = obj.getNickName();
							row.deskmate = obj.isDeskmate();
							// An out player shows the out mark instead of the score and is flagged
							// so the adapter colors the row differently.
							if ( obj.isOutRound() ){
								row.subtitle = "出局" ;
								row.outRound = true;
							}
							m_DataList.add(row);
						}	
					}else{
						// No players yet: a single row with only a title, which the adapter shows
						// title-only because its nickName is null.
						MatchDescriptionRow r = new MatchDescriptionRow(this);
						r.title = "正在获取排名数据，请稍候...";
						m_DataList.add(r);
					}
				}else{
					// Same waiting row when there is no product info or no started match.
					MatchDescriptionRow r = new MatchDescriptionRow(this);
					r.title = "正在获取排名数据，请稍候...";
					m_DataList.add(r);
				}				
			}
			if (m_ListAdapter != null){
				lv.setAdapter(m_ListAdapter);
				m_ListAdapter.notifyDataSetChanged();
			}
		}
	}

	/** One line of the list: a place (or a title), its note or score, and on the rank tab a name. */
	static class MatchDescriptionRow {
		String title;
		String subtitle;
		String nickName;
		boolean deskmate;
		boolean outRound;

		MatchDescriptionRow(MatchDescription view) {
		}
	}

	/** Shows m_DataList: award rows with their note, rank rows as place, name and score. */
	static class MatchDescriptionAdapter extends android.widget.BaseAdapter {
		private final MatchDescription m_View;

		MatchDescriptionAdapter(MatchDescription view) {
			m_View = view;
		}

		@Override
		public int getCount() {
			return m_View.m_DataList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_View.m_DataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// Reuses a recycled item view when it is one; setMode only rebuilds it when the mode
			// differs, and null strings leave its old text, which stays hidden in the title-only
			// mode.
			MatchDescriptionItemView item = convertView instanceof MatchDescriptionItemView ? (MatchDescriptionItemView) convertView
					: new MatchDescriptionItemView(m_View.getContext());
			MatchDescriptionRow row = (MatchDescriptionRow) getItem(position);
			// On the rank tab the checks run in order: no nickname (the waiting row) first, then
			// the header at position 0, then out-of-round before deskmate, so an out deskmate gets
			// the out look.
			if (m_View.m_nCurrTabId == FOCUS_RANK) {
				if (row.nickName == null) {
					item.setMode(MatchDescriptionItemView.MODE_PLAN_ONLY_TITLE);
				} else if (position == 0) {
					item.setMode(MatchDescriptionItemView.MODE_RANK_TITLE);
				} else if (row.outRound) {
					item.setMode(MatchDescriptionItemView.MODE_RANK_OUT_ROUND);
				} else if (row.deskmate) {
					item.setMode(MatchDescriptionItemView.MODE_RANK_DESKMATE);
				} else {
					item.setMode(MatchDescriptionItemView.MODE_RANK_NORMAL);
				}
				// Columns are place, nickname, then score or out mark.
				item.setFirstString(row.title);
				item.setSecondString(row.nickName);
				item.setThirdString(row.subtitle);
			} else {
				// Award rows: a null subtitle means a row with only a title.
				item.setMode(row.subtitle == null ? MatchDescriptionItemView.MODE_PLAN_ONLY_TITLE
						: MatchDescriptionItemView.MODE_PLAN_NORMAL);
				item.setFirstString(row.title);
				item.setSecondString(row.subtitle);
			}
			return item;
		}
	}
}
