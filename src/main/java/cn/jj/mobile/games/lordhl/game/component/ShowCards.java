/*
 * Shows a pair of buttons for choosing whether to show one's cards: the show button has id 3 and
 * the pass button id 0, matching TYPE_SHOW_CARDS and TYPE_PASS_SHOW. The constructor lays both
 * buttons out and applies the current theme at once, and addChild attaches them to the layer. A
 * click forwards the clicked button's id to the OnClickShowCardsListener, while isEnable reports
 * whether the button for a given type currently accepts touches.
 */
package cn.jj.mobile.games.lordhl.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ShowCards extends JJLayer
  implements OnClick
{
  private final String TAG = "CallLord";
  public static final int TYPE_PASS_SHOW = 0;

  public static final int TYPE_SHOW_CARDS = 3;

  private JJButton m_btnShowCards = null;

  private JJButton m_btnPassShowCards = null;

  private int m_btnShowCards_n_resID = 0;

  private int m_btnShowCards_d_resID = 0;

  private int m_btnTextShowCards_n_resID = 0;

  private int m_btnTextShowCards_d_resID = 0;

  private int m_btnPassShowCards_n_resID = 0;

  private int m_btnPassShowCards_d_resID = 0;

  private int m_btnTextPassShowCards_n_resID = 0;

  private int m_btnTextPassShowCards_d_resID = 0;

  private OnClickShowCardsListener m_Listen = null;

  public ShowCards(String a_strName, int anX, int anY, int anWidth, int anHeight)
  {
    super(a_strName);
    initBtn();
    // initBtn has to run first, because setChangeTheme sets backgrounds only on buttons that
    // already exist.
    setChangeTheme();
  }

  private void initBtn() {
    int nButtonWidth = JJDimenGame.getDimen(R.dimen.action_width);
    int nButtonHeight = JJDimenGame.getDimen(R.dimen.action_height);
    int nButtonMargin = JJDimenGame.getDimen(R.dimen.action_margin_between);

    int nXPos = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
    int nYPos = JJDimenGame.m_nAction_MarginTop;

    // The id given here is the value that onClick and isEnable switch on.
    this.m_btnShowCards = new JJButton("ShowCards_show", 3);
    this.m_btnShowCards.setSrcSize(nButtonWidth, nButtonHeight);
    this.m_btnShowCards.setLocation(nYPos, nXPos);
    this.m_btnShowCards.setSize(nButtonWidth, nButtonHeight);
    this.m_btnShowCards.setOnClickListener(this);

    // The pass button sits to the right of the show button.
    int nNotShowXPos = nXPos + nButtonWidth + nButtonMargin;
    this.m_btnPassShowCards = new JJButton("ShowCards_passShow", 0);
    this.m_btnPassShowCards.setSrcSize(nButtonWidth, nButtonHeight);
    this.m_btnPassShowCards.setLocation(nYPos, nNotShowXPos);
    this.m_btnPassShowCards.setSize(nButtonWidth, nButtonHeight);

    this.m_btnPassShowCards.setOnClickListener(this);
  }

  @Override
  public void addChild()
  {
    super.addChild();

    addChild(this.m_btnShowCards);
    addChild(this.m_btnPassShowCards);
  }

  /**
   * Types 1, 2 and any other value return false.
   */
  public boolean isEnable(int a_nShowCardsType)
  {
    boolean bRet = false;

    switch (a_nShowCardsType) {
    case 3:
      bRet = this.m_btnShowCards.isTouchEnable();
      break;
    case 0:
      bRet = this.m_btnPassShowCards.isTouchEnable();
      break;
    case 1:
      break;
    case 2:
    }
    return bRet;
  }

  @Override
  public void onClick(JJComponent arg0)
  {
    // Ids 1 and 2 and any other id are ignored.
    switch (arg0.getId()) {
    case 3:
      Logger.log("CallLord", "onClickJJButton IN, ShowCards.TYPE_SHOW_CARDS");

      this.m_Listen.onClickShowCards(3);
      break;
    case 0:
      Logger.log("CallLord", "onClickJJButton IN, Double.TYPE_NO_DOUBLE");

      this.m_Listen.onClickShowCards(0);
      break;
    case 1:
    case 2:
    }
  }

  public void setChangeTheme()
  {
    // Themes 0, 2 and 3 set the same four ids, while theme 1 and unknown themes keep the previous
    // ones.
    switch (JJTheme.getThemeType())
    {
    case 0:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnPassShowCards_n_resID = R.drawable.hllord_btn_not_showcard_n;

      this.m_btnPassShowCards_d_resID = R.drawable.hllord_btn_not_showcard_d;

      break;
    case 1:
      break;
    case 2:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnPassShowCards_n_resID = R.drawable.hllord_btn_not_showcard_n;

      this.m_btnPassShowCards_d_resID = R.drawable.hllord_btn_not_showcard_d;

      break;
    case 3:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnPassShowCards_n_resID = R.drawable.hllord_btn_not_showcard_n;

      this.m_btnPassShowCards_d_resID = R.drawable.hllord_btn_not_showcard_d;

      break;
    }

    // Text images are taken from the m_btnText fields as they currently stand.
    if (this.m_btnShowCards != null) {
      this.m_btnShowCards.setBackgroundRes(0, this.m_btnShowCards_n_resID);

      this.m_btnShowCards.setBackgroundRes(1, this.m_btnShowCards_d_resID);

      this.m_btnShowCards.setSrcRes(0, this.m_btnTextShowCards_n_resID);

      this.m_btnShowCards.setSrcRes(1, this.m_btnTextShowCards_d_resID);
    }
    if (this.m_btnPassShowCards != null) {
      this.m_btnPassShowCards.setBackgroundRes(0, this.m_btnPassShowCards_n_resID);

      this.m_btnPassShowCards.setBackgroundRes(1, this.m_btnPassShowCards_d_resID);

      this.m_btnPassShowCards.setSrcRes(0, this.m_btnTextPassShowCards_n_resID);

      this.m_btnPassShowCards.setSrcRes(1, this.m_btnTextPassShowCards_d_resID);
    }
  }

  /**
   * Must be called before the user can click either button, because onClick calls the listener
   * directly.
   */
  public void setOnClickShowCardsListener(OnClickShowCardsListener a_Listener)
  {
    this.m_Listen = a_Listener;
  }

  public abstract interface OnClickShowCardsListener
  {
    public abstract void onClickShowCards(int a_nType);
  }
}
