/*
 * Inflates a row layout, fixes its sizes and margins once, then fills a title, a reward, a
 * "progress/max" label and a bar whose width is scaled from its full width. The full width is read
 * from the bar's layout params on the first setTaskInfo call and kept, so later calls can shrink
 * or grow the bar again.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class IslandWaitTaskItemView extends JJView {
    private static final String TAG = IslandWaitTaskItemView.class
            .getSimpleName();

    /**
     * Full bar width in layout-param units. The value -1 means it has not been captured yet, and
     * setTaskInfo fills it from the first width it reads.
     */
    private int mProgressFullWidth = -1;

    public IslandWaitTaskItemView(Context context) {
        super(context);
        Logger.debug(TAG, "IslandWaitTaskItemView IN");
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lord_island_task_item, this);
        // Runs before any setTaskInfo call, so the width set here for the progress view is what
        // setTaskInfo later captures as the full width.
        complteView();
    }

    private void complteView() {
        setViewBg(R.id.island_wait_task_item_progress_bg_layout,
                R.drawable.island_wait_task_progress_bg);
        setLayoutHeight(R.id.island_wait_task_item_layout, 60);
        setLayoutWidth(R.id.island_wait_task_item_progress_bg_layout, 202);
        setLayoutHeight(R.id.island_wait_task_item_progress_bg_layout, 29);
        setLayoutMargin(R.id.island_wait_task_item_progress_bg_layout, 0, 0, 30, 0);
        setLayoutWidth(R.id.island_wait_task_item_progress, 123);
        setLayoutHeight(R.id.island_wait_task_item_progress, 14);
        setLayoutMargin(R.id.island_wait_task_item_progress, 9, 9, 0, 0);
        setLayoutMargin(R.id.island_wait_task_item_tv, 0, 0, 15, 0);
        setLayoutMargin(R.id.island_wait_task_item_title, 30, 0, 0, 0);
    }

    public void setTaskInfo(String taskDescription, String reward,
            int progress, int max) {
        TextView title = (TextView) findViewById(R.id.island_wait_task_item_title);
        if (null != title) {
            title.setText(taskDescription);
        }
        TextView rewardTv = (TextView) findViewById(R.id.island_wait_task_item_reward);
        if (null != rewardTv) {
            rewardTv.setText(reward);
        }
        ImageView pro = (ImageView) findViewById(R.id.island_wait_task_item_progress);
        TextView proInfo = (TextView) findViewById(R.id.island_wait_task_item_tv);
        if (null != proInfo) {
            proInfo.setText(progress + "/" + max);
        }
        if (null != pro) {

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) pro
                    .getLayoutParams();
            Logger.debug(TAG, "setTaskInfo, width=" + rlp.width + ", height="
                    + rlp.height + ", progress=" + progress + ", max=" + max);
            // Only the first call captures the width. Later calls have already overwritten
            // rlp.width with a scaled value, so reading it again would scale from a shortened bar.
            if (mProgressFullWidth < 0) {
                mProgressFullWidth = rlp.width;
            }
            // Integer scaling: a full width of 123 with progress 3 and max 5 gives 369 / 5 = 73. A
            // max of zero or below gives an empty bar instead of dividing by zero.
            rlp.width = max > 0 ? mProgressFullWidth * progress / max : 0;
            pro.setLayoutParams(rlp);
            Logger.debug(TAG, "setTaskInfo, width=" + rlp.width);
        }
    }
}
