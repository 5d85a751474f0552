/*
 * Maps view IDs to the view controllers this application supplies. createViewController builds the
 * matching controller, passing itself and m_Controller. For ID 100 it picks one of four game
 * controllers by the active game ID from MainController. Any ID it does not handle, and an ID of
 * 100 with an unmatched game ID, falls back to the superclass.
 */
package cn.jj.mobile.games.lord.application;

import cn.jj.mobile.common.application.JJApplication;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.games.lord.controller.LordViewController;
import cn.jj.mobile.games.lordhl.controller.LordHLViewController;
import cn.jj.mobile.games.lordlz.controller.LordLZViewController;
import cn.jj.mobile.games.pklord.controller.PKLordViewController;
import cn.jj.mobile.games.singlelord.controller.SingleAchievementViewController;
import cn.jj.mobile.games.singlelord.controller.SingleGameViewController;
import cn.jj.mobile.games.singlelord.controller.SingleLobbyViewController;
import cn.jj.mobile.games.singlelord.controller.SinglePCenterViewController;
import cn.jj.mobile.games.task.controller.JJTaskViewController;

public class LordApplication extends JJApplication
{

    /*
     * (non-Javadoc)
     * @see cn.jj.mobile.common.application.JJApplication#createViewController(int)
     */
    @Override
    public ViewController createViewController(int viewID)
    {
        ViewController vc = null;
        // The mapped IDs are 3 (lobby), 100 (in-game, chosen by game ID), 52 (tasks) and 300 to
        // 303 (single-player lobby, game, personal centre and achievements).
        switch (viewID)
        {
            case 3:
                vc = new LobbyViewController(this, m_Controller);
                break;
            case 100:

                // Reads the active game ID when the view is created. An ID other than 1001, 1019,
                // 1035 or 1010 leaves vc null.
                int nGameID = MainController.getInstance().getActiveGameId();
                if (1001 == nGameID)
                {
                    vc = new LordViewController(this, m_Controller);
                }
                else if (1019 == nGameID)
                {
                    vc = new LordHLViewController(this, m_Controller);
                }
                else if (1035 == nGameID)
                {
                    vc = new PKLordViewController(this, m_Controller);
                }
                else if (1010 == nGameID)
                {
                    vc = new LordLZViewController(this, m_Controller);
                }
                
                break;
            case 52:
                vc = new JJTaskViewController(this, m_Controller);
                break;
            case 300:
                vc = new SingleLobbyViewController(this, m_Controller);
                break;
            case 301:
                vc = new SingleGameViewController(this, m_Controller);
                break;
            case 302:
                vc = new SinglePCenterViewController(this, m_Controller);
                break;
            case 303:
                vc = new SingleAchievementViewController(this, m_Controller);
                break;
            default:
                break;
        }
        // A null vc defers to JJApplication's own mapping, so this override only adds or replaces
        // entries.
        return null == vc ? super.createViewController(viewID) : vc;
    }

}
