package cn.jj.mobile.games.view;

/**
 * One channel tile of the charge centre: whether it shows, its icon, title and pay type.
 */
class ChargeLayoutBtn {
	final ChargeView m_View;
	private boolean visible = false;
	private int iconResId = 0;
	private String title = null;
	private int type = 0;

	ChargeLayoutBtn(ChargeView view) {
		m_View = view;
	}

	int getIconResId() {
		return iconResId;
	}

	String getTitle() {
		return title;
	}

	int getType() {
		return type;
	}

	boolean isVisible() {
		return visible;
	}

	void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setType(int type) {
		this.type = type;
	}

	void setVisible(boolean visible) {
		this.visible = visible;
	}
}
