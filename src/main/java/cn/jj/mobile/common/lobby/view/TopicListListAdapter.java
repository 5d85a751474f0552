/*
 * Feeds the topic list of a TopicView. The row count comes from the view's shared data list. Each
 * row is a TopicListItemView filled from the TopicItem at that position, with its icon loaded
 * through the owning view's image fetcher. The adapter keeps no list of its own, so the owning
 * view must assign data before rows are requested and must call notifyDataSetChanged after
 * changing it.
 */
package cn.jj.mobile.common.lobby.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.service.log.Logger;

public class TopicListListAdapter extends JJBaseAdapter {

    /**
     * The owning view, whose data list and loadImage are read on every call; the adapter reads
     * that list directly and holds no list of its own.
     */
    final TopicView topicView;
    public TopicListListAdapter(TopicView topicview) {
        super();
        topicView = topicview;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView shows nothing until the owning view has
        // assigned data.
        int i = 0;
        if(topicView.data != null) {
            if(Logger.debugEnabled)
                Logger.debug(TopicView.TAG, (new StringBuilder("getCount IN  count = ")).append(topicView.data.size()).toString());
            i = topicView.data.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = null;
        // A row is built only for a position inside the shared list whose item is non-null;
        // otherwise view1 stays null and null is returned.
        if(topicView.data != null && topicView.data.size() > i) {
            TopicItem topicitem = (TopicItem)topicView.data.get(i);
            if(topicitem != null) {
                TopicListItemView topiclistitemview;
                // Only a newly created row gets a click listener. A recycled convertView keeps the
                // listener it was given at creation and is cast to TopicListItemView.
                if(view == null) {
                    topiclistitemview = new TopicListItemView(topicView.getContext(), i);
                    topiclistitemview.setOnClickTopicListViewListener(new TopicListClickListener(this));
                } else {
                    topiclistitemview = (TopicListItemView)view;
                }
                topiclistitemview.setTile(topicitem.getTitle());
                Logger.debug(TopicView.TAG, (new StringBuilder("position=")).append(i).append(",Tile=").append(topicitem.getTitle()).append(",Content=").append(topicitem.getContent()).append(",productID=").append(topicitem.getProductId()).append(",imgURL=").append(topicitem.getImgUrl()).toString());
                topiclistitemview.setContent(topicitem.getContent());
                topiclistitemview.setItemIcon(topicitem.getSmallImgUrl());
                topiclistitemview.setNewMsgFlag(topicitem.getNewMsgFlag());
                // The position is set on every bind because a recycled row was created for a
                // different position.
                topiclistitemview.setPos(i);
                // The start and end ticks are multiplied by 1000 in long arithmetic, so a start
                // tick of 120 is passed as 120000.
                topiclistitemview.setDur((long)topicitem.getStartTick() * 1000L, (long)topicitem.getEndTick() * 1000L);
                view1 = topiclistitemview;
                ImageView imageview = topiclistitemview.getIconImg();
                imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                Logger.debug(TopicView.TAG, (new StringBuilder("Topic position=")).append(i).append(" URL = ").append(topiclistitemview.getItemIconUrl()).toString());
                topicView.loadImage(topiclistitemview.getItemIconUrl(), imageview);
            }
        }
        return view1;
    }
}
