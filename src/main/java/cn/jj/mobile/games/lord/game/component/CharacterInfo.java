/*
 * Draws a player's avatar panel for seat position 0 (top left), 2 (top right) or 1 (bottom left,
 * above the self margin). Each panel has a background frame and a role icon, and the two top
 * panels also show the nickname and chip count beneath. init computes the panel, icon and frame
 * rectangles from screen dimensions, and setters such as setUserIcon, setNickName, setUserChip and
 * setLordPosition update the state that doDraw reads. setUserIcon picks lord or farmer artwork
 * from the active game id and the facing direction. doDraw switches to the lord frame when the
 * lord position matches this panel's position.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 斗地主头像(入座情况/切牌时 )
 */
public class CharacterInfo extends JJComponent {
	private int m_nIconRes = R.drawable.lord_playerinfo_icon_default;
	private Rect m_rectIcon = null;
	private Rect m_rectBg = null;
	private String m_strNickName;
	private String m_strChip;
	/**
	 * -1 means no lord has been decided yet; reset restores this value along with the default
	 * icon.
	 */
	private int m_nLordPosition = -1;
	private int m_nSeat;
	private Paint m_Paint;
	private Paint m_tvPaint ;
	private boolean bHideName=false;
	private static final String TAG="CharacterInfo";
	public static int m_baseScore=0;
	public static final int TYPE_ICON_UNKNOWN = 1;
	public static final int TYPE_ICON_LORD = 2;
	public static final int TYPE_ICON_FARMER = 3;
	public static final int TYPE_ICON_BREAK = 4;
	public static final int TYPE_ICON_TRUST = 5;
	
	private int m_nPos;
	
	private int nIconWidth;
	private int nIconHeight;
	private int nBgWidth;
	private int nBgHeight;	
	private int nIconBGTop;

	
	public CharacterInfo(String strName,int nPos) {       //构造函数 
		super(strName);	
		m_nPos = nPos;
		initPaint();
		init();
	}

	private void init() {		
		nIconWidth = JJDimenGame.m_nIconWidth;
		nIconHeight = JJDimenGame.m_nIconHeight;		

		nBgWidth = JJDimenGame.getZoom(89);
		nBgHeight = JJDimenGame.getZoom(83);
		
		m_nWidth = JJDimenGame.m_nCharacterInfoWidth;
		m_nHeight = JJDimenGame.m_nCharacterInfoHeight; 		
		int iconLeft = 0;
		int iconStartLeft=0;
		int iconTop = 0;
		switch (m_nPos) {
		case 0:
			m_nLeft = 0;
			m_nTop = 0;
			// The icon is centred in the panel, shifted 2 pixels right for the left seat and 2
			// pixels left for the right seat; iconStartLeft also anchors the frame.
			iconStartLeft=iconLeft=m_nLeft+ (JJDimenGame.m_nCharacterInfoWidth-nIconWidth)/2+ 2;
			break;
		case 2:
			m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth;
			m_nTop = 0;
			iconStartLeft=iconLeft=m_nLeft+ (JJDimenGame.m_nCharacterInfoWidth-nIconWidth)/2- 2;
			break;
		case 1:
			m_nLeft = 0;
			m_nTop = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom)
					 - JJDimenGame.m_nCharacterInfoHeight ;
			iconLeft=m_nLeft + (JJDimenGame.m_nCharacterInfoWidth-nIconWidth)/2;
			iconStartLeft=m_nLeft+ (JJDimenGame.m_nCharacterInfoWidth-nIconWidth)/2;
		// Position 1 falls through to default, which only breaks; any other position keeps the
		// inherited left and top.
		default:
			break;
		}
		//背景框
		iconTop=m_nTop;
		// The frame's bottom sits 5 zoomed units above the panel's bottom: at unit scale, a panel
		// top of 0, panel height of 120 and frame height of 83 give a frame top of 32.
		nIconBGTop = m_nTop + m_nHeight-nBgHeight-JJDimenGame.getZoom(5);
		m_rectIcon = new Rect(iconLeft, iconTop, iconLeft + nIconWidth, iconTop + nIconHeight);	
		m_rectBg = new Rect(iconStartLeft, nIconBGTop, iconStartLeft + nBgWidth, nIconBGTop + nBgHeight);
		setDirtyRegion();
	}
	
	private void initPaint(){
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		
		m_tvPaint = new Paint();
		m_tvPaint.setTextSize(JJDimenGame
				.getDimen(R.dimen.character_info_fontsize));
		m_tvPaint.setColor(Color.WHITE);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	private void setDirtyRegion() {
		initLocation();
	}

	public void setLordLiteralVisible(boolean bLordLiteralVisible) {
		setDirtyRegion();
	}

	public void reset() {
		m_nIconRes = R.drawable.lord_playerinfo_icon_default;
		m_nLordPosition = -1;
		setDirtyRegion();
	}

	public void setUserChip(int nChip) {
		m_strChip = String.valueOf(nChip);
		if(bHideName){
			// When names are hidden, every digit after the first is masked, so 12345 becomes
			// 1****. The mask is applied only when the chip is set, so setHideName must be called
			// before setUserChip.
			char[]charArray=m_strChip.toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				if(i!=0){
					charArray[i]='*';
				}
			}
			m_strChip=String.valueOf(charArray);
		}
		setDirtyRegion();
	}
	public void setSeat(int nSeat) {
		m_nSeat = nSeat;
	}
	public int getSeat() {
		return m_nSeat;
	}
	public int getPos() {
		return m_nPos;
	}
	public void setNickName(String strNickName) {
		m_strNickName = strNickName;
		setDirtyRegion();
	}

	public void setLordPosition(int nLordPosition) {
		m_nLordPosition = nLordPosition;
		setDirtyRegion();
	}

	public void setUserIcon(int nType,int nPosition) {
		int isClassic = 0;
		int gameId  = MainController.getInstance().getActiveGameId();
		// isClassic is 1 only for game 1001, so within case 1001 the classic artwork is always the
		// one chosen.
		if(gameId == 1001){
			isClassic =1;
		}
		switch (nType) {
		case CharacterInfo.TYPE_ICON_UNKNOWN: 
			m_nIconRes = R.drawable.lord_playerinfo_icon_default;
			break;
		case CharacterInfo.TYPE_ICON_LORD:
			// The lord icon changes only when nPosition equals the stored lord position.
			// Otherwise, and for game ids not listed, the previous icon stays.
			if (m_nLordPosition == nPosition) {
				switch (gameId) {
				case 1001:
					// Position 2 is the right-side seat, so its avatar faces left; every other
					// position faces right.
					if(nPosition == 2){
						m_nIconRes = (isClassic == 1) ? R.drawable.lord_classic_playerinfo_icon_lord_face_to_left : R.drawable.lord_playerinfo_icon_lord_face_to_left;
					}else{
						m_nIconRes = (isClassic == 1) ? R.drawable.lord_classic_playerinfo_icon_lord_face_to_right : R.drawable.lord_playerinfo_icon_lord_face_to_right;
					}
					break;
				case 1035:
					if(nPosition == 2){
						m_nIconRes = R.drawable.pklord_playerinfo_icon_lord_face_to_left;
					}else{
						m_nIconRes = R.drawable.pklord_playerinfo_icon_lord_face_to_right;
					}
					break;
				case 1019:
					if(nPosition == 2){
						m_nIconRes = R.drawable.lord_playerinfo_icon_lord_face_to_left;
					}else{
						m_nIconRes = R.drawable.lord_playerinfo_icon_lord_face_to_right;
					}
					break;
				case 1010:
					if(nPosition == 2){
						m_nIconRes = R.drawable.lord_lz_playerinfo_icon_lord_face_to_left;
					}else{
						m_nIconRes = R.drawable.lord_lz_playerinfo_icon_lord_face_to_right;
					}
					break;
				}
			}
			break;
		case CharacterInfo.TYPE_ICON_FARMER: 
			switch (gameId) {
			case 1001:
				if (nPosition == 2) {
					m_nIconRes = (isClassic == 1) ? R.drawable.lord_classic_playerinfo_icon_farmer_face_to_left : R.drawable.lord_playerinfo_icon_farmer_face_to_left;
				} else { 
					m_nIconRes =(isClassic == 1) ?  R.drawable.lord_classic_playerinfo_icon_farmer_face_to_right : R.drawable.lord_playerinfo_icon_farmer_face_to_right;
				}
				break;
			case 1035:
				if (nPosition == 2) {
					m_nIconRes = R.drawable.lord_playerinfo_icon_farmer_face_to_left;
				} else { 
					m_nIconRes =  R.drawable.lord_playerinfo_icon_farmer_face_to_right;
				}
				break;
			case 1019:
				if (nPosition == 2) {
					m_nIconRes = R.drawable.lordhl_playerinfo_icon_farmer_face_to_left;
				} else { 
					m_nIconRes =  R.drawable.lordhl_playerinfo_icon_farmer_face_to_right;
				}
				break;
			case 1010:
				if (nPosition == 2) {
					m_nIconRes = R.drawable.lord_lz_playerinfo_icon_farmer_face_to_left;
				} else { 
					m_nIconRes =  R.drawable.lord_lz_playerinfo_icon_farmer_face_to_right;
				}
				break;
			}
			break;
		case CharacterInfo.TYPE_ICON_BREAK:		//断线状态
			m_nIconRes = R.drawable.lord_playerinfo_icon_break;
			break;
		case CharacterInfo.TYPE_ICON_TRUST:     //托管状态
			m_nIconRes = R.drawable.lord_playerinfo_icon_trust;
			break;
		} 
		setDirtyRegion();
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);		
		if(m_Paint==null||m_tvPaint==null){
			initPaint();
		}
		// The farmer frame is the default. The lord frame is used only once a lord position is set
		// and it equals this panel's position.
		int nBgRes = R.drawable.lord_playerinfo_icon_former_bg;
		if(m_nLordPosition != -1){
			if(m_nPos == m_nLordPosition){
				nBgRes = R.drawable.lord_playerinfo_icon_lord_bg;
			}
		}

		Bitmap bitmapBg = ImageCache.getInstance().getBitmap(nBgRes);
		if (bitmapBg != null && !bitmapBg.isRecycled()) {
			canvas.drawBitmap(bitmapBg, null, m_rectBg, m_Paint);
		}
		
		Bitmap bitmapIcon = ImageCache.getInstance().getBitmap(m_nIconRes);
		if (bitmapIcon != null && !bitmapIcon.isRecycled()) { 
			canvas.drawBitmap(bitmapIcon, null, m_rectIcon, m_Paint);
		}

		int nFontSize = JJDimenGame.getDimen(R.dimen.character_info_fontsize);
		
		int nTextTop = nIconBGTop +nBgHeight + JJDimenGame.getZoom(5);
		// Text is skipped when the panel is not on the surface, and always for the bottom panel at
		// position 1.
		if(!m_bOnSurface 
				|| m_nPos==1){
			return ;
		}
		if (m_strNickName != null) {
			String strContent=m_strNickName;
			// Truncation tries ever shorter prefixes, cutting from the end, until prefix plus ...
			// measures under the panel width. If even one character plus ... is too wide, the full
			// name is drawn.
			if(m_tvPaint.measureText(m_strNickName)>m_nWidth){//判断昵称有没有超过昵称框的宽度
				for (int i = m_strNickName.length()-1; i >0; i--) {
					if(m_tvPaint.measureText(m_strNickName.subSequence(0, i)+"...")<m_nWidth){
						//将多余的字符用...代替
						strContent= m_strNickName.subSequence(0, i)+"...";
						break;
					}
				}
				
			}
			int lLength = (int) m_tvPaint.measureText(strContent);
			// The text is centred horizontally: half the leftover panel width is added to the
			// panel's left edge.
			int nNickNameX =(JJDimenGame.m_nCharacterInfoWidth-lLength)/2 + m_nLeft;
			if (strContent != null) { 
				canvas.drawText(strContent, nNickNameX, nTextTop, m_tvPaint);
			}
		}
		
		if (m_strChip != null) {
			int lLength = (int) m_tvPaint.measureText(m_strChip);
			int nNickChipX = (JJDimenGame.m_nCharacterInfoWidth - lLength)/2 + m_nLeft;
			// The chip text is drawn in gold, one font size below the nickname. The colour is
			// reset to white afterwards so the next nickname draw stays white.
			m_tvPaint.setColor(0xffffd200);
			canvas.drawText(m_strChip, nNickChipX, nTextTop + nFontSize, m_tvPaint);
		}
		m_tvPaint.setColor(Color.WHITE);
	}

	public void setHideName(boolean hideName){
		bHideName=hideName;
	}

}
