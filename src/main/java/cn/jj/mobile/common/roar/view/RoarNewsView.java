package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import cn.jj.service.data.model.RoarNewsCatagoryBean;

import com.mivinix.www.ddz.R;

/**
 * The news: the category page (type 40) comes first; the news of the first category are then
 * asked for and listed.
 */
public class RoarNewsView extends RoarPostListView {
    private int m_nCatID = 0;

    public RoarNewsView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_news);
    }

    @Override
    protected int topicId() {
        return 203;
    }

    public void setNewsCatagorys(List catagorys) {
        if (catagorys == null || catagorys.isEmpty()) {
            return;
        }
        m_nCatID = ((RoarNewsCatagoryBean) catagorys.get(0)).getCatID();
        requestPage(1);
    }

    @Override
    protected void requestPage(int page) {
        if (m_nCatID == 0) {
            m_Controller.reqSpecifyPage(1, 40, 5);
        } else {
            m_Controller.reqNewsList(page, topicId(), 5, m_nCatID);
        }
    }

    @Override
    protected java.util.List loadRows() {
        // the category page is no news list
        if (pageInfo() != null && pageInfo().getType() == 40) {
            return new java.util.ArrayList();
        }
        return super.loadRows();
    }
}
