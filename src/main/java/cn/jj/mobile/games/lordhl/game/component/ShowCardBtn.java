/*
 * Manages a single show-card button for the dealing phase. The six-argument constructor places the
 * button near the bottom of the screen and creates it disabled. setMulti then enables or disables
 * it from the game stage, the can-show flag and the show-card settings in LordHLData, and a click
 * is forwarded to an OnClickDealShowBtnListener as TYPE_SHOW. setChangeTheme reapplies background
 * images for the current theme, and setMulti calls it only while the layer is visible.
 */
package cn.jj.mobile.games.lordhl.game.component;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ShowCardBtn extends JJLayer
  implements OnClick
{
  private final String TAG = "ShowCardBtn";
  public static final int TYPE_SHOW = 1;

  private JJButton m_btnShow = null;

  private LordHLData m_lorddata = null;

  private int m_nStage = 0;

  private boolean m_nCanShowFlag = false;

  /**
   * Background ids for button slots 0, 1 and 2. They start at 0 and change here only in
   * setChangeTheme.
   */
  private int m_btnShowCards_n_resID = 0;

  private int m_btnShowCards_d_resID = 0;

  private int m_btnShowCards_disable_resID = 0;

  private int m_btnTextShowCards_n_resID = 0;

  private int m_btnTextShowCards_d_resID = 0;

  private OnClickDealShowBtnListener m_Listener = null;

  public ShowCardBtn(String a_strName, int anX, int anY, int anWidth, int anHeight, LordHLData client)
  {
    super(a_strName);
    this.m_lorddata = client;
    initBtn();
  }

  /**
   * Leaves m_btnShow and m_lorddata null; setChangeTheme tolerates that, but setMulti reads both.
   */
  public ShowCardBtn(String anLayerName)
  {
    super(anLayerName);
  }

  public void setOnClickDealShowBtnListener(OnClickDealShowBtnListener aListener)
  {
    this.m_Listener = aListener;
  }

  private void initBtn() {
    int nWidth = JJDimenGame.getDimen(R.dimen.action_width);
    int nHeight = JJDimenGame.getDimen(R.dimen.action_height);

    // nYPos lies just past the deal progress bar: the bar's left margin plus its total width plus
    // the button's own margin.
    int nYPos = JJDimenGame.m_DealProgress_MarginLeft + JJDimenGame.m_DealProgress_TatolWidth + JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_btn_margin_left);

    // Keeps the button clear of the bottom info bar; for example, a screen height of 480, margin
    // 10, button height 60 and bar 40 give 370.
    int nXPos = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_btn_margin_bottom) - nHeight - JJDimenGame.m_nBottomInfobar_Height;

    this.m_btnShow = new JJButton("Dealing_Show_btn", 1);
    this.m_btnShow.setSrcSize(nWidth, nHeight);
    this.m_btnShow.setLocation(nXPos, nYPos);
    this.m_btnShow.setSize(nWidth, nHeight);

    // All three background slots use the same image until setChangeTheme assigns an image to each
    // slot.
    this.m_btnShow.setBackgroundRes(0, R.drawable.hllord_btn_showcard_d);

    this.m_btnShow.setBackgroundRes(1, R.drawable.hllord_btn_showcard_d);

    this.m_btnShow.setBackgroundRes(2, R.drawable.hllord_btn_showcard_d);

    this.m_btnShow.setOnClickListener(this);

    // Starts disabled, and only setMulti enables it.
    this.m_btnShow.setDisable(true);
  }

  @Override
  public void addChild()
  {
    super.addChild();

    addChild(this.m_btnShow);
  }

  @Override
  public void onClick(JJComponent arg0)
  {
    // Always reports TYPE_SHOW, whichever component was clicked, so a listener must be set before
    // the first click.
    this.m_Listener.onClickDealShowBtn(1);
  }

  public void setMulti(int a_nStage, boolean a_nCanShowFlag)
  {
    Logger.log("ShowCardBtn", "a_nStage=" + a_nStage + ",canShow=" + a_nCanShowFlag);

    this.m_nCanShowFlag = a_nCanShowFlag;
    this.m_nStage = a_nStage;

    // Stages other than 2, 3 and 4 leave the button unchanged.
    switch (this.m_nStage)
    {
    case 2:
      Logger.log("ShowCardBtn", "m_nCanShowFlag=" + this.m_nCanShowFlag);
      Logger.log("ShowCardBtn", "m_lorddata.isAllowShowCard()=" + this.m_lorddata.isAllowShowCard());
      Logger.log("ShowCardBtn", "m_lorddata.getShowCardRule()=" + this.m_lorddata.getShowCardRule());
      // Stage 2 needs the flag, permission and rule 0 together, and the button is made visible
      // either way, so only its enabled state varies.
      if ((this.m_nCanShowFlag) && (this.m_lorddata.isAllowShowCard()) && (this.m_lorddata.getShowCardRule() == 0))
      {
        this.m_btnShow.setDisable(false);
        Logger.log("ShowCardBtn", "-----disable false----");
        this.m_btnShow.setVisible(true);
      } else {
        Logger.log("ShowCardBtn", "-----disable true----");
        this.m_btnShow.setDisable(true);
        this.m_btnShow.setVisible(true);
      }
      break;
    case 3:
      // In stage 3, rules 0 and 1 both enable the button and any other rule disables it; rule 2
      // with the flag and permission set gives a visible disabled button, while a false flag or no
      // permission leaves the button as it was.
      if ((this.m_nCanShowFlag) && (this.m_lorddata.isAllowShowCard()))
        if ((this.m_lorddata.getShowCardRule() == 1) || (this.m_lorddata.getShowCardRule() == 0))
        {
          this.m_btnShow.setDisable(false);
          this.m_btnShow.setVisible(true);
        } else {
          this.m_btnShow.setDisable(true);
          this.m_btnShow.setVisible(true);
        }
      break;
    case 4:
      // Stage 4 ignores the rule and can only enable the button; failing the check keeps its
      // previous state.
      if ((this.m_nCanShowFlag) && (this.m_lorddata.isAllowShowCard()))
      {
        this.m_btnShow.setDisable(false);
        this.m_btnShow.setVisible(true);
      }
      break;
    }

    // Backgrounds are refreshed only while this layer is visible.
    if (isVisible())
      setChangeTheme();
  }

  public void setChangeTheme()
  {
    // Theme 1 and unknown themes keep the ids from the last handled theme.
    switch (JJTheme.getThemeType())
    {
    case 0:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnShowCards_disable_resID = R.drawable.hllord_btn_showcard_d;

      break;
    case 1:
      break;
    case 2:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnShowCards_disable_resID = R.drawable.hllord_btn_showcard_d;

      break;
    case 3:
      this.m_btnShowCards_n_resID = R.drawable.hllord_btn_showcard_n;

      this.m_btnShowCards_d_resID = R.drawable.hllord_btn_showcard_d;

      this.m_btnShowCards_disable_resID = R.drawable.hllord_btn_showcard_d;

      break;
    default:
    }

    if (this.m_btnShow != null) {
      this.m_btnShow.setBackgroundRes(0, this.m_btnShowCards_n_resID);

      this.m_btnShow.setBackgroundRes(1, this.m_btnShowCards_d_resID);

      this.m_btnShow.setBackgroundRes(2, this.m_btnShowCards_disable_resID);
    }
  }

  public void setNeedShowShowCardBtn(boolean a_nVisble)
  {
    Logger.log("ShowCardBtn", "setNeedShowShowCardBtn a_nVisble=" + a_nVisble);
    // Stores the flag without changing the button, and the next setMulti call replaces it with its
    // own argument.
    this.m_nCanShowFlag = a_nVisble;
  }

  public abstract interface OnClickDealShowBtnListener
  {
    public abstract void onClickDealShowBtn(int a_nType);
  }
}
