/*
 * Inflates the game-switch dialog layout into this view, looks up its three game buttons, and sets
 * sizes and margins for the frame, its background and each button. The constructor runs inflate,
 * then findViews, then setLayout, because the lookups and size calls need the inflated children.
 * Owners hook clicks through setListener, which gives the same listener to all three buttons, so
 * one handler receives each click and can tell the buttons apart by the view it is passed.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * 切换游戏对话框
 */
public class LobbySwicthGametDialogView extends JJView {

    private Button m_btnLord = null;
    private Button m_btnHLLord = null;
    private Button m_btnPKLord = null;

    public LobbySwicthGametDialogView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children of this view, which is
        // what lets findViewById in findViews locate the buttons.
        layoutInflater.inflate(R.layout.lobby_swich_game_dialog, this);
        findViews();
        setLayout();
    }

    private void findViews() {
        this.m_btnLord = (Button) findViewById(R.id.lobby_swich_game_lord);
        this.m_btnHLLord = (Button) findViewById(R.id.lobby_swich_game_hllord);
        this.m_btnPKLord = (Button) findViewById(R.id.lobby_swich_game_pklord);
    }

    private void setLayout() {
        setLayoutWidth(R.id.lobby_swicth_game_main_frame, 402);
        setLayoutHeight(R.id.lobby_swicth_game_main_frame, 248);
        setLayoutWidth(R.id.lobby_swicth_game_main_frame_bg, 308);
        setLayoutHeight(R.id.lobby_swicth_game_main_frame_bg, 132);

        /** 斗地主 */
        setLayoutWidth(R.id.lobby_swich_game_lord, 80);
        setLayoutHeight(R.id.lobby_swich_game_lord, 82);
        setLayoutLeftMargin(R.id.lobby_swich_game_lord, 24);

        /** 欢乐斗地主 */
        setLayoutWidth(R.id.lobby_swich_game_hllord, 80);
        setLayoutHeight(R.id.lobby_swich_game_hllord, 82);
        setLayoutLeftMargin(R.id.lobby_swich_game_hllord, 24);

        // The third game button gets the same 80 by 82 size and 24 left margin as the other two.
        setLayoutWidth(R.id.lobby_swich_game_pklord, 80);
        setLayoutHeight(R.id.lobby_swich_game_pklord, 82);
        setLayoutLeftMargin(R.id.lobby_swich_game_pklord, 24);
    }

    /**
     * Null buttons are skipped so a layout without one of them does not throw; passing null clears
     * the click listener on each button found.
     */
    public void setListener(View.OnClickListener listener) {
        if (this.m_btnLord != null) {
            this.m_btnLord.setOnClickListener(listener);
        }
        if (this.m_btnHLLord != null) {
            this.m_btnHLLord.setOnClickListener(listener);
        }
        if (this.m_btnPKLord != null) {
            this.m_btnPKLord.setOnClickListener(listener);
        }
    }

}
