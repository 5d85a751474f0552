/*
 * Displays the profile counts the activity holds and refreshes them whenever user info arrives
 * from the service. The refresh button asks the server again for the shown user's info. Each of
 * the four count buttons opens a per-user post list and requests its first page, and the close
 * button returns to the previous screen.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;

import com.mivinix.www.ddz.R;

/**
 * A user's profile: the counts of posts, honors, questions, answers and groups the server sent
 * for the user the activity asked about; each count opens that list of the user's posts.
 */
public class RoarPersonInforView extends RoarBaseView implements View.OnClickListener {
    private final Context m_Context;
    private final RoarActivity m_Controller;
    private final int m_nState;

    public RoarPersonInforView(Context context, RoarActivity controller, int iState) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nState = iState;
        LayoutInflater.from(context).inflate(R.layout.roar_person_infor, this);
        for (int id : new int[] { R.id.roar_person_close, R.id.roar_person_refresh, R.id.roar_person_roar, R.id.roar_person_honor,
                R.id.roar_person_wj, R.id.roar_person_tw }) {
            // There is no null check here, so the layout must contain all six ids.
            findViewById(id).setOnClickListener(this);
        }
        refreshView();
    }

    @Override
    public void refreshView() {
        // Each count is read from the activity on every refresh, so it shows the last user info
        // stored there; the wj field shows getPlayCount.
        super.refreshView();
        ((TextView) findViewById(R.id.roar_person_title_name)).setText(m_Controller.getPersonStrNickName());
        ((TextView) findViewById(R.id.roar_person_roar_infor_num)).setText(String.valueOf(m_Controller.getRoarCount()));
        ((TextView) findViewById(R.id.roar_person_honor_infor_num)).setText(String.valueOf(m_Controller.getGloryCount()));
        ((TextView) findViewById(R.id.roar_person_wj_infor_num)).setText(String.valueOf(m_Controller.getPlayCount()));
        ((TextView) findViewById(R.id.roar_person_tw_infor_num)).setText(String.valueOf(m_Controller.getKnowCount()));
        ((TextView) findViewById(R.id.group_count_tv)).setText(String.valueOf(m_Controller.getGroupCount()));
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGetUserInfoEvent) {
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        RoarPersonInforPageView page = null;
        if (id == R.id.roar_person_close) {
            m_Controller.askReturnUpper();
        } else if (id == R.id.roar_person_refresh) {
            // This only asks the server; the counts change when a RoarGetUserInfoEvent reaches
            // handleEvent.
            m_Controller.reqRoarUserInfoToSer(m_Controller.getMyUserID(), m_Controller.getPersonInforUserID(),
                    m_Controller.getPersonStrNickName());
        } else if (id == R.id.roar_person_roar) {
            page = new RoarPersonInforRoarView(m_Context, m_Controller, m_nState);
        } else if (id == R.id.roar_person_honor) {
            page = new RoarPersonInforHonorView(m_Context, m_Controller, m_nState);
        } else if (id == R.id.roar_person_wj) {
            page = new RoarPersonInforWjView(m_Context, m_Controller, m_nState);
        } else if (id == R.id.roar_person_tw) {
            page = new RoarPersonInforTwView(m_Context, m_Controller, m_nState);
        }
        if (page != null) {
            // The origin flag is set before the switch, and page 1 is requested only after the
            // page is on screen. Until the answer is handled, the page shows whatever page info
            // the service already holds.
            m_Controller.setIsRoarFromPersonInfor(true);
            m_Controller.onChangeView(page);
            page.requestPage(1);
        }
    }
}
