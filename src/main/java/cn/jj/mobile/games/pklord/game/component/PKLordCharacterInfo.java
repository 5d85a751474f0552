/*
 * Draws one player's avatar card straight onto a canvas. The card holds a frame background that
 * switches to the lord variant when the lord position equals this card's position, the face icon,
 * the nickname centred below, and the chip count in yellow under it. init computes the card, icon
 * and background rectangles once from JJDimenGame screen metrics, for position 1 (bottom left) or
 * 2 (right). Setters store a value and call setDirtyRegion, which calls initLocation. setUserIcon
 * with TYPE_ICON_LORD reads m_nLordPosition, so setLordPosition has to come first.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 用户头像显示组件：头像、头像框、昵称和筹码
 */
public class PKLordCharacterInfo extends JJComponent {
	/** 用户类型：未知 */
	public static final int TYPE_ICON_UNKNOWN = 1;
	/** 用户类型：地主 */
	public static final int TYPE_ICON_LORD = 2;
	/** 用户类型：农民 */
	public static final int TYPE_ICON_FARMER = 3;
	/** 用户类型：断线 */
	public static final int TYPE_ICON_BREAK = 4;
	/** 用户类型：托管 */
	public static final int TYPE_ICON_TRUST = 5;
	/** 基础分 */
	public static int m_baseScore = 0;
	/** 画笔(位图) */
	private Paint m_Paint = null;
	/** 画笔(字体) */
	private Paint m_tvPaint = null;
	/** 座次 */
	private int m_nSeat = 0;
	/** 位置 */
	private int m_nPos = 1;
	/** 用户头像 */
	private int m_nIconRes = R.drawable.lord_playerinfo_icon_default;
	/** 昵称 */
	private String m_strNickName = null;
	/** 筹码 */
	private int m_nChip = 0;
	/** 地主位置 */
	private int m_nLordPosition;
	/** 头像 图标 */
	private Rect m_rectIcon = null;
	/** 头像背景 图标 */
	private Rect m_rectBg = null;
	/** 资源高度 */
	private int nIconHeight;
	/** 资源宽度 */
	private int nIconWidth;
	/** 背景高度 */
	private int nBgHeight;
	/** 背景宽度 */
	private int nBgWidth;
	/** 头像背景顶部坐标 */
	private int nIconBGTop;

	/**
	 * 构造
	 */
	public PKLordCharacterInfo(String _name, int _pos) {
		super(_name);
		// m_nPos has to be set before init, because init switches on it.
		m_nPos = _pos;
		// 初始化画笔
		initPaint();
		// 初始化布局
		init();
	}

	/**
	 * 初始化布局
	 */
	private void init() {
		int _left = 0;
		int _bgLeft = 0;

		nIconWidth = JJDimenGame.m_nIconWidth;
		nIconHeight = JJDimenGame.m_nIconHeight;
		nBgWidth = JJDimenGame.getZoom(89);
		nBgHeight = JJDimenGame.getZoom(83);

		m_nWidth = JJDimenGame.m_nCharacterInfoWidth;
		m_nHeight = JJDimenGame.m_nCharacterInfoHeight;

		// Only positions 1 and 2 are handled. For any other value the icon and background left
		// edges stay 0.
		switch (m_nPos) {
		case 2:// 右侧
			m_nLeft = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth;
			m_nTop = 0;
			// Centres the icon in the card and shifts it 2 px left. For example, a card width of
			// 120 and an icon width of 80 put it 18 px in from m_nLeft.
			_left = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth) / 2 - 2;
			_bgLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth) / 2 - 2;
			break;
		case 1:// 左下侧
			m_nLeft = 0;
			// The bottom card sits above the self bottom margin, with its bottom edge at screen
			// height minus that margin.
			m_nTop = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom)
					- JJDimenGame.m_nCharacterInfoHeight;
			_left = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth) / 2;
			_bgLeft = m_nLeft + (JJDimenGame.m_nCharacterInfoWidth - nIconWidth) / 2;
			break;
		}
		// The background's bottom edge sits 5 zoomed units above the card's bottom. The icon
		// instead hangs from the card top, and both share one left edge.
		nIconBGTop = m_nTop + m_nHeight - nBgHeight - JJDimenGame.getZoom(5);

		m_rectIcon = new Rect(_left, m_nTop, _left + nIconWidth, m_nTop + nIconHeight);
		m_rectBg = new Rect(_bgLeft, nIconBGTop, _bgLeft + nBgWidth, nIconBGTop + nBgHeight);

		setDirtyRegion();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// 画笔(位图)
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);

		// 画笔(字体)
		m_tvPaint = new Paint();
		// The same font-size dimension serves as the line spacing between nickname and chips in
		// doDraw.
		m_tvPaint.setTextSize(JJDimenGame.getDimen(R.dimen.character_info_fontsize));
		m_tvPaint.setColor(0xffffffff);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}

	/**
	 * 刷新组件位置
	 */
	private void setDirtyRegion() {
		initLocation();
	}

	/*
	 * (non-Javadoc)
	 * @see cn.jj.mobile.common.component.base.JJComponent#doDraw(android.graphics.Canvas )
	 */
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		if (null == m_Paint || null == m_tvPaint) {
			initPaint();
		}
		// 绘制组件背景
		int _iconBg = R.drawable.lord_playerinfo_icon_former_bg;
		// -1, set by reset, means no lord. The comparison is with the display position m_nPos, not
		// the seat.
		if (m_nLordPosition != -1) {
			if (m_nPos == m_nLordPosition) {
				// 如果是地主，背景图发生变化
				_iconBg = R.drawable.lord_playerinfo_icon_lord_bg;
			}
		}
		Bitmap bitmap = ImageCache.getInstance().getBitmap(_iconBg);
		// Missing or recycled bitmaps are skipped, so the card can draw partly.
		if ((null != bitmap) && (!bitmap.isRecycled())) {
			canvas.drawBitmap(bitmap, null, m_rectBg, m_Paint);
		}
		bitmap = ImageCache.getInstance().getBitmap(m_nIconRes);
		if ((null != bitmap) && (!bitmap.isRecycled())) {
			canvas.drawBitmap(bitmap, null, m_rectIcon, m_Paint);
		}

		int _verticalSpace = JJDimenGame.getZoom(5);
		int _fontSize = JJDimenGame.getDimen(R.dimen.character_info_fontsize);
		int _topOffset = 0;

		int _x = 0;
		// The nickname baseline is 5 zoomed units below the background. The chip baseline is one
		// font size lower.
		_topOffset = nIconBGTop + nBgHeight + _verticalSpace;
		if (m_bOnSurface) {
			if (null != m_strNickName) {
				String _strText = m_strNickName;
				// 昵称过长时截断并加省略号
				if (m_tvPaint.measureText(m_strNickName) > m_nWidth) {
					// Drops characters from the end until the prefix plus "..." measures strictly
					// under the card width. If not even one character fits, _strText keeps the
					// full name.
					for (int ll = m_strNickName.length() - 1; ll > 0; ll--) {
						if (m_tvPaint.measureText(m_strNickName.subSequence(0, ll) + "...") < m_nWidth) {
							_strText = m_strNickName.subSequence(0, ll) + "...";
							break;
						}
					}
				}
				_x = (int) m_tvPaint.measureText(_strText);
				// Centres the text in the card, e.g. a text width of 60 in a 120 card starts at
				// m_nLeft + 30.
				_x = (JJDimenGame.m_nCharacterInfoWidth - _x) / 2 + m_nLeft;
				canvas.drawText(_strText, _x, _topOffset, m_tvPaint);
			}
			String chipString = String.valueOf(m_nChip);
			_x = (int) m_tvPaint.measureText(chipString);
			_x = (JJDimenGame.m_nCharacterInfoWidth - _x) / 2 + m_nLeft;
			// The shared text paint is switched to yellow for the chips and set back to white, so
			// the next nickname draws white.
			m_tvPaint.setColor(0xffffd200);
			canvas.drawText(chipString, _x, _topOffset + _fontSize, m_tvPaint);
			m_tvPaint.setColor(0xffffffff);
		}
	}

	/**
	 * 获取用户座次
	 * 
	 * @return
	 */
	public int getSeat() {
		return m_nSeat;
	}

	/**
	 * 角色信息复位
	 */
	public void reset() {
		m_nIconRes = R.drawable.lord_playerinfo_icon_default;
		// Clears only the icon and the lord marker; the nickname and chips stay.
		m_nLordPosition = -1;
		setDirtyRegion();
	}

	/**
	 * 设置地主信息是否可见
	 * 
	 * @param flag
	 */
	public void setLordLiteralVisible(boolean flag) {
		setDirtyRegion();
	}

	/**
	 * 设置地主座次信息
	 * 
	 * @param chairnumber
	 */
	public void setLordPosition(int chairnumber) {
		m_nLordPosition = chairnumber;
		setDirtyRegion();
	}

	/**
	 * 设置昵称
	 * 
	 * @param _nickName
	 */
	public void setNickName(String _nickName) {
		m_strNickName = _nickName;
		setDirtyRegion();
	}

	/**
	 * 设置座次
	 * 
	 * @param _seat
	 */
	public void setSeat(int _seat) {
		// Stores the seat without calling setDirtyRegion, because nothing drawn depends on it.
		m_nSeat = _seat;
	}

	/**
	 * 设置用户筹码
	 * 
	 * @param chip
	 */
	public void setUserChip(int chip) {
		m_nChip = chip;
		setDirtyRegion();
	}

	/**
	 * 设置用户头像
	 * 
	 * @param type
	 * @param position
	 */
	public void setUserIcon(int type, int position) {
		switch (type) {
		case TYPE_ICON_UNKNOWN: {
			m_nIconRes = R.drawable.lord_playerinfo_icon_default;
		}
			break;
		case TYPE_ICON_LORD: {
			// The lord face is set only when this card's position is the lord position, and
			// otherwise the icon is unchanged. Position 2 faces left and every other position
			// faces right, the same as the farmer faces below.
			if (m_nLordPosition == m_nPos) {
				if (position == 2) {
					m_nIconRes = R.drawable.pklord_playerinfo_icon_lord_face_to_left;
				} else {
					m_nIconRes = R.drawable.pklord_playerinfo_icon_lord_face_to_right;
				}
			}
		}
			break;
		case TYPE_ICON_FARMER: {
			if (position == 2) {
				m_nIconRes = R.drawable.lord_playerinfo_icon_farmer_face_to_left;
			} else {
				m_nIconRes = R.drawable.lord_playerinfo_icon_farmer_face_to_right;
			}
		}
			break;
		case TYPE_ICON_BREAK: {
			m_nIconRes = R.drawable.lord_playerinfo_icon_break;
		}
			break;
		case TYPE_ICON_TRUST: {
			m_nIconRes = R.drawable.lord_playerinfo_icon_trust;
		}
			break;
		// Unknown types keep the current icon but still refresh the location.
		default: {
		}
			break;
		}
		setDirtyRegion();
	}
}
