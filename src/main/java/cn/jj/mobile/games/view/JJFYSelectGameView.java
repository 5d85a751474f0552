/*
 * Shows a welcome screen with two large buttons, each choosing one of two games. Each button gets
 * touch feedback from a pair of drawables through setOnTouchView. A click on either button is sent
 * to the controller's onClickJJGame or onClickFYGame. Only the two-argument constructor inflates
 * the layout and sets the controller.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.jj.mobile.common.component.base.JJWelcomeBaseView;
import cn.jj.mobile.common.lobby.controller.JJFYSelectGameController;

import com.mivinix.www.ddz.R;

public class JJFYSelectGameView extends JJWelcomeBaseView {

    private JJFYSelectGameController m_Controller = null;

    /**
     * Only calls super. No layout is inflated and no controller is set, so the view has no
     * buttons.
     */
    public JJFYSelectGameView(Context context) {
        super(context);
    }

    public JJFYSelectGameView(Context context, JJFYSelectGameController c) {
        super(context);
        m_Controller = c;
        // 从xml读取部件
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating comes before findview and setLayout, because both look up children by id.
        inflater.inflate(R.layout.jj_fy_select_game_view, this);
        findview();
        setLayout();
    }

    private void findview() {
        // Each button is given two drawables that setOnTouchView switches between as the button is
        // touched.
        setOnTouchView(R.id.jj_fy_select_game_jj_btn, R.drawable.fy_select_game_jj_btn_d,
                R.drawable.fy_select_game_jj_btn_n);
        setOnTouchView(R.id.jj_fy_select_game_fy_btn, R.drawable.fy_select_game_fy_btn_d,
                R.drawable.fy_select_game_fy_btn_n);

        Button jjGameBtn = (Button) findViewById(R.id.jj_fy_select_game_jj_btn);
        if (null != jjGameBtn) {
            jjGameBtn.setOnClickListener(this);
        }
        Button fyGameBtn = (Button) findViewById(R.id.jj_fy_select_game_fy_btn);
        if (null != fyGameBtn) {
            fyGameBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base view handles the click first. The button ids are then matched, and m_Controller
        // must be non-null for either branch to work.
        super.onClick(v);
        if (v.getId() == R.id.jj_fy_select_game_jj_btn) {
            m_Controller.onClickJJGame();
        } else if (v.getId() == R.id.jj_fy_select_game_fy_btn) {
            m_Controller.onClickFYGame();
        }
    }

    @Override
    public void setLayout() {
        // The title gets a fixed size and top and bottom margins.
        setLayoutWidth(R.id.jj_fy_select_game_title, 342);
        setLayoutHeight(R.id.jj_fy_select_game_title, 64);
        setLayoutTopMargin(R.id.jj_fy_select_game_title, 40);
        setLayoutBottomMargin(R.id.jj_fy_select_game_title, 30);

        // Both game buttons are set to the same 308 by 288 size. Only this first button gets a 40
        // left margin, the gap before it.
        setLayoutWidth(R.id.jj_fy_select_game_jj_btn, 308);
        setLayoutHeight(R.id.jj_fy_select_game_jj_btn, 288);
        setLayoutLeftMargin(R.id.jj_fy_select_game_jj_btn, 40);

        setLayoutWidth(R.id.jj_fy_select_game_fy_btn, 308);
        setLayoutHeight(R.id.jj_fy_select_game_fy_btn, 288);
    }
}
