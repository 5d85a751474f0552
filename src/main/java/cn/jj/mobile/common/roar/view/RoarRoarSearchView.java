/*
 * Plugs a keyword search into the shared post list. pageInfo points the list at the search result
 * pages. requestPage asks the controller for a page only once a keyword is set. The search button
 * stores the trimmed keyword, flags the controller as coming from search, shows a loading dialog
 * and requests page 1. Other taps go to the post list.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;

import com.mivinix.www.ddz.R;

/** Searches posts by a keyword; the results page like any post list and open their replies. */
public class RoarRoarSearchView extends RoarPostListView {
    /**
     * Null until the first search; requestPage sends nothing while it is null or empty, so paging
     * before a search has no effect.
     */
    private String m_strKeyword;

    public RoarRoarSearchView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_search_view);
        findViewById(R.id.roar_do_search).setOnClickListener(this);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_search);
    }

    @Override
    protected RoarPageInfo pageInfo() {
        return RoarData.getInstance().getSearchRoarPageInfo();
    }

    @Override
    protected int topicId() {
        return 0;
    }

    @Override
    protected void requestPage(int page) {
        if (!TextUtils.isEmpty(m_strKeyword)) {
            m_Controller.getRoarListSearch(page, m_strKeyword, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.roar_do_search) {
            // Trimmed so that a keyword of spaces alone counts as empty and is rejected below.
            m_strKeyword = ((EditText) findViewById(R.id.roar_search_input)).getText().toString().trim();
            if (TextUtils.isEmpty(m_strKeyword)) {
                return;
            }
            m_Controller.setIsFromSearchFlag(true);
            m_Controller.askCreateLoadingDialog();
            requestPage(1);
        } else {
            super.onClick(v);
        }
    }
}
