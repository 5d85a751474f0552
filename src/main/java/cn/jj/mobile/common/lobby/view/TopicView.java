/*
 * Full-screen topic screen with two panes: a list pane that shows topics through
 * TopicListListAdapter, and a detail pane filled by dispSelectTopic; back handling switches from
 * detail to list or hands control to the controller. The constructor's order matters. The layout
 * is inflated, then backgrounds and sizes are applied, then initData loads the list from the
 * controller, which findViews and initListAdapter then read, and the image fetcher is created last
 * and released on detach. Selecting a topic uses the item's product id, countdown and jump type to
 * decide whether the sign-up or detail button is shown. It stores the tourney id and jump type on
 * the controller, which acts on those buttons' clicks.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.httpdownload.DynamicImageManager;
import cn.jj.mobile.common.lobby.controller.TopicViewController;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

public class TopicView extends JJFullScreenView {
    /**
     * Package-visible so TopicListListAdapter can read the row count and items. It is filled from
     * controller.getData() in initData and emptied in place by resetData. findViews, onBackPress
     * and onClick call data.size() without a null check, so they rely on initData having assigned
     * a non-null list.
     */
    List data = null;
    /**
     * Written by select with the last in-range position; it is otherwise only read for logging.
     */
    private int selected = 0;
    private TopicViewController controller = null;
    private Button mBtnDetail = null;
    private Button mBtnSignUp = null;
    private ListView toppiclistListView;
    private TopicListListAdapter m_ListAdapter;
    private ImageFetcher mImageFetcher;
    /**
     * Holds the last value passed to setNewMsgFlag and is returned by getNewMsg.
     */
    private boolean m_bDispNewInfo = false;
    /**
     * Log tag, also used by TopicListListAdapter.
     */
    static final String TAG = TopicView.class.getSimpleName();

    public TopicView(Context context, TopicViewController viewController) {
        super(context);
        toppiclistListView = null;
        m_ListAdapter = null;
        mImageFetcher = null;
        // Must be assigned before initData, which reads controller.getData().
        controller = viewController;
        ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.topic_view, this);
        completeView();
        setLayout();
        // initData must run before findViews and initListAdapter, which read data.size() and bind
        // rows from data.
        initData();
        findViews();
        initListAdapter();
        setupListen();
        initImageFetcher();
    }

    private void clean()
    {
        Logger.debug(TAG, "clean in");
        clearImageFetcher();
    }

    /**
     * Flushes, clears and closes the fetcher's cache, then drops the reference so loadImage only
     * logs afterwards; a second call does nothing because of the null check.
     */
    private void clearImageFetcher()
    {
        if(mImageFetcher != null)
        {
            mImageFetcher.flushCache();
            mImageFetcher.clearCache();
            mImageFetcher.closeCache();
            mImageFetcher = null;
        }
    }

    private void completeView()
    {
        setViewBg(R.id.topic_view_bg, R.drawable.common_bg_normal);
        setViewBg(R.id.topic_new_msg_icon, R.drawable.topic_remind_new);
        setViewBg(R.id.topic_btn_return, ImageCache.getInstance().getSelector(R.drawable.common_btn_title_return_n, R.drawable.common_btn_title_return_n));
        setViewBg(R.id.topic_tile, R.drawable.topic_title);
        setViewBg(R.id.topic_btn_signup, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, R.drawable.common_btn_long_green_d));
        setViewBg(R.id.topic_btn_detail, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_blue_n, R.drawable.common_btn_long_blue_d));
    }

    private void findViews()
    {
        mBtnDetail = (Button)findViewById(R.id.topic_btn_detail);
        mBtnSignUp = (Button)findViewById(R.id.topic_btn_signup);
        // The sign-up button starts hidden in mode 2 until select picks a topic that qualifies.
        setSignUp(false, 2);
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_layout);
        RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.topic_view_main_step1_list_layout);
        RelativeLayout relativelayout2 = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
        ViewStack viewstack = MainController.getInstance().getViewStack();
        int i = 0;
        // When another view sits below this one on the view stack, its identifier is read, and an
        // empty list with identifier 1 shows the prompt. Otherwise, if the active game id is not
        // 1001 and all three layouts exist, the list pane is shown and the detail pane hidden (0
        // is View.VISIBLE, 8 is View.GONE).
        if(viewstack != null && viewstack.getSecondTop() != null)
        {
            i = viewstack.getSecondTop().getIdentifier();
            Logger.debug(TAG, (new StringBuilder("---identView 2 =")).append(i).append(",data.size()=").append(data.size()).toString());
            if(data.size() == 0 && 1 == i)
                displayNoMatchPrompt(true);
        } else
        if(MainController.getInstance().getActiveGameId() != 1001 && relativelayout != null && relativelayout1 != null && relativelayout2 != null)
        {
            setViewBg(R.id.topic_view_main_layout, null);
            relativelayout.setVisibility(0);
            relativelayout1.setVisibility(0);
            relativelayout2.setVisibility(8);
        }
        // The prompt's final state depends only on whether the list is empty, whatever the branch
        // above did.
        if(data.size() == 0)
            displayNoMatchPrompt(true);
        else
            displayNoMatchPrompt(false);
        Logger.debug(TAG, (new StringBuilder("---identView=-")).append(i).toString());
    }

    private void initData()
    {
        Logger.debug(TAG, "------ask update topic------------");
        data = controller.getData();
        Logger.debug(TAG, (new StringBuilder("data.size()=")).append(data.size()).toString());
        // Copies the shared TopicData flag into the badge; passing false also clears that shared
        // flag inside setNewMsgFlag.
        if(TopicData.getInstance().getHaveNewMsgFlag())
            setNewMsgFlag(true);
        else
            setNewMsgFlag(false);
    }

    private void initImageFetcher()
    {
        Logger.debug(TAG, "initImageFetcher in");
        if(mImageFetcher == null)
        {
            // Sizes the fetcher by the grid head-image height and gives it a cache named "topic",
            // with its memory cache share set to 0.25 and PNG output at quality 100.
            int i = CommonDimen.m_nPsnHeadImg_Grid_Height;
            FetcherImageCache.ImageCacheParams imagecacheparams = new FetcherImageCache.ImageCacheParams(MainController.getInstance().getContext(), "topic");
            imagecacheparams.setMemCacheSizePercent(0.25F);
            imagecacheparams.compressFormat = android.graphics.Bitmap.CompressFormat.PNG;
            imagecacheparams.compressQuality = 100;
            mImageFetcher = new ImageFetcher(MainController.getInstance().getContext(), i);
            // Drawable shown in an ImageView while its image is still loading.
            mImageFetcher.setLoadingImage(R.drawable.topic_default_icon);
            mImageFetcher.addImageCache(imagecacheparams);
        }
    }

    private void initListAdapter()
    {
        m_ListAdapter = new TopicListListAdapter(this);
        toppiclistListView = (ListView)findViewById(R.id.toppic_info_list);
        if(toppiclistListView != null)
        {
            toppiclistListView.setAdapter(m_ListAdapter);
            toppiclistListView.setVerticalScrollBarEnabled(false);
        }
        // Makes the ListView re-query the adapter now that data has been loaded.
        refreshTopicListList();
    }

    /**
     * Called by the adapter for row icons and by setImgUrl for the detail icon. While
     * mImageFetcher is null (before initImageFetcher or after clean), it only logs.
     */
    final void loadImage(String s, ImageView imageview)
    {
        Logger.debug(TAG, "loadImage in");
        if(mImageFetcher != null)
            mImageFetcher.loadImage(s, imageview);
        else
            Logger.debug(TAG, "loadImage out ,erro: mImageFetcher is null.");
    }

    /**
     * Detaches the detail layout's background before recycling its bitmap, so the layout is not
     * left drawing a recycled bitmap; only BitmapDrawable backgrounds are handled.
     */
    private void recycleBg()
    {
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
        if(relativelayout != null)
        {
            Drawable drawable = relativelayout.getBackground();
            if(drawable instanceof BitmapDrawable)
            {
                relativelayout.setBackgroundDrawable(null);
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if(bitmap != null && !bitmap.isRecycled())
                {
                    Logger.debug(TAG, "recycleBg");
                    bitmap.recycle();
                }
            }
        }
    }

    private void refreshTopicListList()
    {
        m_ListAdapter.notifyDataSetChanged();
    }

    /**
     * First resets both buttons and the controller's tourney id and jump type to 0. A topic that
     * qualifies for neither button therefore leaves both hidden and the controller cleared. A
     * position outside the list changes nothing.
     */
    private void select(int i)
    {
        if(data != null)
        {
            Logger.debug(TAG, (new StringBuilder(" select size=")).append(data.size()).append(", position=").append(i).append(", selected=").append(selected).toString());
            if(i >= 0 && i < data.size())
            {
                selected = i;
                TopicItem topicitem = (TopicItem)data.get(i);
                setSignUp(false, 2);
                setDetail(false);
                controller.setTourneyId(0);
                controller.setJumpType(0);
                if(topicitem != null && controller != null)
                {
                    // A non-zero product id takes the sign-up path, but only when the countdown is
                    // at most 0 and the lobby has product infos for that id. The first entry's
                    // tourney id goes to the controller, and the checked info for that tourney
                    // sets the button: status 0 or 1 gives an enabled mode 0, status 4 gives an
                    // enabled mode 1, and any other status gives a hidden mode 2.
                    if(topicitem.getProductId() != 0)
                    {
                        if(topicitem.getCountdown() <= 0)
                        {
                            List list = LobbyTourneyData.getInstance().getProductInfoListByProductId(topicitem.getProductId());
                            Logger.debug(TAG, (new StringBuilder("productId=")).append(topicitem.getProductId()).append(", infoList=").append(list).toString());
                            if(list != null && list.size() > 0)
                            {
                                TourneyProductInfo tourneyproductinfo = (TourneyProductInfo)list.get(0);
                                controller.setTourneyId(tourneyproductinfo.getTourneyID());
                                tourneyproductinfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(tourneyproductinfo.getTourneyID());
                                Logger.debug(TAG, (new StringBuilder("info.getStatus()=")).append(tourneyproductinfo.getStatus()).append(",TourneyID=").append(tourneyproductinfo.getTourneyID()).append(",position=").append(i).toString());
                                if(tourneyproductinfo.getStatus() == 1 || tourneyproductinfo.getStatus() == 0)
                                    setSignUp(true, 0);
                                else
                                if(tourneyproductinfo.getStatus() == 4)
                                    setSignUp(true, 1);
                                else
                                    setSignUp(false, 2);
                            }
                        }
                    } else
                    {
                        // Without a product id, jump types 1 through 5 show the detail button and
                        // store the type for onClickJump. For example, type 3 shows the button and
                        // sets jump type 3, while type 6 hides it and leaves the jump type at 0.
                        switch (topicitem.getJumpType()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                setDetail(true);
                                controller.setJumpType(topicitem.getJumpType());
                            break;
                            default:
                                setDetail(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the bitmap that DynamicImageManager returns for s on the detail icon's background; when
     * no bitmap comes back, the icon is left as it was.
     */
    private void setBg(int i, String s)
    {
        Logger.debug(TAG, (new StringBuilder("   set View Bg  nPos=")).append(i).append(",url=").append(s).toString());
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
        if(relativelayout != null && s != null)
        {
        }
        ImageView imageview = (ImageView)findViewById(R.id.topic_view_item_icon);
        if(imageview != null)
        {
            Bitmap bitmap1 = DynamicImageManager.getInstance().getBitmap(s);
            if(bitmap1 != null)
            {
                android.graphics.drawable.BitmapDrawable bitmapdrawable1 = new android.graphics.drawable.BitmapDrawable(bitmap1);
                imageview.setBackgroundDrawable(bitmapdrawable1);
            }
        }
    }

    /**
     * Showing uses the normal/disabled selector and VISIBLE; hiding uses the disabled-state
     * drawable and GONE. Nothing happens if the button was not found.
     */
    private void setDetail(boolean flag)
    {
        if(mBtnDetail != null)
        {
            if(flag)
            {
                setViewBg(R.id.topic_btn_detail, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_blue_n, R.drawable.common_btn_long_blue_d));
                mBtnDetail.setVisibility(0);
            } else
            {
                setViewBg(R.id.topic_btn_detail, R.drawable.common_btn_long_blue_d);
                mBtnDetail.setVisibility(8);
            }
        }
    }

    /**
     * Applies fixed sizes, margins, padding and a text size to ids in the inflated layout through
     * the base-class helpers, so it must run after inflation.
     */
    private void setLayout()
    {
        setLayoutBottomMargin(R.id.topic_view_main_step2_layout, 10);
        setLayoutBottomMargin(R.id.topic_view_detail_main, 5);
        setLayoutWidth(R.id.topic_tile, 250);
        setLayoutHeight(R.id.topic_tile, 50);
        setLayoutTopMargin(R.id.topic_tile, 10);
        setLayoutWidth(R.id.topic_btn_return, 100);
        setLayoutHeight(R.id.topic_btn_return, 70);
        setLayoutHeight(R.id.topic_bottom_layout, 68);
        setLayoutBottomMargin(R.id.topic_bottom_layout, 5);
        setLayoutWidth(R.id.topic_btn_signup, 234);
        setLayoutHeight(R.id.topic_btn_signup, 68);
        setLayoutWidth(R.id.topic_btn_detail, 234);
        setLayoutHeight(R.id.topic_btn_detail, 68);
        setLayoutLeftMargin(R.id.topic_view_select_item_detail_title, 10);
        setLayoutTopMargin(R.id.topic_view_select_item_detail_title, 5);
        setLayoutTextSize(R.id.topic_new_msg_num, 16);
        setLayoutRightMargin(R.id.topic_view_select_item_period, 50);
        setLayoutBottomMargin(R.id.topic_view_select_item_period, 10);
        setLayoutWidth(R.id.topic_new_msg_icon, 34);
        setLayoutHeight(R.id.topic_new_msg_icon, 34);
        setLayoutTopMargin(R.id.topic_view_select_item_detail_content, 6);
        setLayoutPadding(R.id.toppic_info_list, 10, 1, 10, 1);
        setLayoutMargin(R.id.toppic_info_list, 10, 2, 10, 0);
        setLayoutMargin(R.id.topic_view_detail_main, 10, 2, 10, 5);
        setLayoutWidth(R.id.topic_view_item_icon, 110);
        setLayoutHeight(R.id.topic_view_item_icon, 80);
    }

    private void setPauseWork(boolean flag)
    {
        if(mImageFetcher != null)
            mImageFetcher.setPauseWork(flag);
    }

    /**
     * All three buttons send clicks to this view's onClick; a button missing from the layout is
     * skipped.
     */
    private void setupListen()
    {
        Button button = (Button)findViewById(R.id.topic_btn_return);
        if(button != null)
            button.setOnClickListener(this);
        if(mBtnDetail != null)
            mBtnDetail.setOnClickListener(this);
        if(mBtnSignUp != null)
            mBtnSignUp.setOnClickListener(this);
    }

    /**
     * Marks sign-up as done (mode 1, enabled) only when the id matches the tourney id stored by
     * the last select; any other id is ignored.
     */
    public void ChangeSignupStatusBtn(int i)
    {
        if(i == controller.getTourneyId())
            setSignUp(true, 1);
    }

    /**
     * Switches from the list pane to the detail pane and fills content from s, title from s1 and
     * period from s3, using empty text for null. select(i) then sets the buttons and controller
     * state, and setImgUrl loads s2 into the detail icon.
     */
    public void dispSelectTopic(int i, String s, String s1, String s2, String s3)
    {
        Logger.debug(TAG, (new StringBuilder("dispSelectTopic nPos=")).append(i).append("strContent=").append(s).append(",strTitle=").append(s1).toString());
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_step1_list_layout);
        if(relativelayout != null)
            relativelayout.setVisibility(8);
        relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
        if(relativelayout != null)
            relativelayout.setVisibility(0);
        TextView textview = (TextView)findViewById(R.id.topic_view_select_item_detail_content);
        if(textview != null)
            if(s != null)
                textview.setText(s);
            else
                textview.setText("");
        textview = (TextView)findViewById(R.id.topic_view_select_item_detail_title);
        if(textview != null)
            if(s1 != null)
                textview.setText(s1);
            else
                textview.setText("");
        textview = (TextView)findViewById(R.id.topic_view_select_item_period);
        if(textview != null)
            if(s3 != null)
                textview.setText(s3);
            else
                textview.setText("");
        select(i);
        setImgUrl(i, s2);
    }

    /**
     * Toggles the no-match prompt between VISIBLE and GONE.
     */
    public void displayNoMatchPrompt(boolean flag)
    {
        Logger.debug(TAG, "--displayNoMatchPrompt--");
        if(flag)
        {
            RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_prompt_layout);
            if(relativelayout != null)
                relativelayout.setVisibility(0);
        } else
        {
            RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.topic_view_prompt_layout);
            if(relativelayout1 != null)
                relativelayout1.setVisibility(8);
        }
    }

    public boolean getNewMsg()
    {
        return m_bDispNewInfo;
    }

    /**
     * Returns true when the back press was handled here. It acts only when
     * JJUtil.isLordCollection() is true and otherwise logs and returns false. With active game
     * 1001 and a view below whose identifier is neither 0 nor 1, it always returns true: from the
     * list pane it calls controller.onClickUpper, and from the detail pane it returns to the list.
     * In every other case it returns true only when the detail pane was showing and has been
     * switched back to the list.
     */
    public boolean onBackPress()
    {
        boolean flag = false;
        if(JJUtil.isLordCollection())
        {
            RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_layout);
            RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.topic_view_main_step1_list_layout);
            RelativeLayout relativelayout2 = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
            ViewStack viewstack = MainController.getInstance().getViewStack();
            int i = 0;
            if(viewstack != null && viewstack.getSecondTop() != null)
            {
                i = viewstack.getSecondTop().getIdentifier();
                MainController.getInstance().getActiveGameId();
            }
            // i stays 0 when no view sits below this one, so that case always falls to the else
            // branch.
            if(MainController.getInstance().getActiveGameId() == 1001 && i != 1 && i != 0)
            {
                if(relativelayout != null && relativelayout1 != null && relativelayout2 != null)
                {
                    Logger.debug(TAG, (new StringBuilder("List Visible=")).append(relativelayout1.getVisibility()).toString());
                    Logger.debug(TAG, (new StringBuilder("Detail Visible=")).append(relativelayout2.getVisibility()).toString());
                    Logger.debug(TAG, (new StringBuilder("TopicMain Visible=")).append(relativelayout.getVisibility()).toString());
                    if(relativelayout1.getVisibility() == 0)
                    {
                        if(controller != null)
                            controller.onClickUpper();
                    } else
                    if(relativelayout.getVisibility() == 0 && relativelayout2.getVisibility() == 0)
                    {
                        setViewBg(R.id.topic_view_main_layout, null);
                        relativelayout1.setVisibility(0);
                        relativelayout2.setVisibility(8);
                        if(data.size() == 0)
                            displayNoMatchPrompt(true);
                        else
                            displayNoMatchPrompt(false);
                    }
                }
                flag = true;
            } else
            if(relativelayout != null && relativelayout1 != null && relativelayout2 != null)
                if(relativelayout.getVisibility() == 0 && relativelayout2.getVisibility() == 0)
                {
                    setViewBg(R.id.topic_view_main_layout, null);
                    relativelayout1.setVisibility(0);
                    relativelayout2.setVisibility(8);
                    if(data.size() == 0)
                        displayNoMatchPrompt(true);
                    else
                        displayNoMatchPrompt(false);
                    flag = true;
                }
        } else
        {
            Logger.debug(TAG, "-----default return -----");
        }
        return flag;
    }

    /**
     * The return button follows the same branching as onBackPress, but outside the 1001 branch it
     * calls controller.onClickUpper whenever it does not switch from detail back to list. The
     * detail button calls onClickJump, relying on the jump type stored by select, and the sign-up
     * button calls onClickSignup, relying on the stored tourney id.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.topic_btn_return:
                if(JJUtil.isLordCollection())
                {
                    RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_view_main_layout);
                    RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.topic_view_main_step1_list_layout);
                    RelativeLayout relativelayout2 = (RelativeLayout)findViewById(R.id.topic_view_main_step2_layout);
                    ViewStack viewstack = MainController.getInstance().getViewStack();
                    int i = 0;
                    if(viewstack != null && viewstack.getSecondTop() != null)
                    {
                        i = viewstack.getSecondTop().getIdentifier();
                        MainController.getInstance().getActiveGameId();
                    }
                    if(MainController.getInstance().getActiveGameId() == 1001 && i != 1 && i != 0)
                    {
                        if(relativelayout != null && relativelayout1 != null && relativelayout2 != null)
                        {
                            Logger.debug(TAG, (new StringBuilder("List Visible=")).append(relativelayout1.getVisibility()).toString());
                            Logger.debug(TAG, (new StringBuilder("Detail Visible=")).append(relativelayout2.getVisibility()).toString());
                            Logger.debug(TAG, (new StringBuilder("TopicMain Visible=")).append(relativelayout.getVisibility()).toString());
                            if(relativelayout.getVisibility() == 0 && relativelayout1.getVisibility() == 0)
                            {
                                if(controller != null)
                                    controller.onClickUpper();
                            } else
                            if(relativelayout.getVisibility() == 0 && relativelayout2.getVisibility() == 0)
                            {
                                setViewBg(R.id.topic_view_main_layout, null);
                                relativelayout1.setVisibility(0);
                                // Unlike onBackPress, this also forces the main layout visible
                                // when returning to the list.
                                relativelayout.setVisibility(0);
                                relativelayout2.setVisibility(8);
                                if(data.size() == 0)
                                    displayNoMatchPrompt(true);
                                else
                                    displayNoMatchPrompt(false);
                            }
                        }
                    } else
                    if(relativelayout != null && relativelayout1 != null && relativelayout2 != null)
                    {
                        // detail page shown: go back to the list, otherwise leave the view
                        if(relativelayout.getVisibility() == 0 && relativelayout2.getVisibility() == 0)
                        {
                            setViewBg(R.id.topic_view_main_layout, null);
                            relativelayout1.setVisibility(0);
                            relativelayout.setVisibility(0);
                            relativelayout2.setVisibility(8);
                            if(data.size() == 0)
                                displayNoMatchPrompt(true);
                            else
                                displayNoMatchPrompt(false);
                        } else
                        if(controller != null)
                            controller.onClickUpper();
                    } else
                    if(controller != null)
                        controller.onClickUpper();
                } else
                {
                    Logger.debug(TAG, "-----default return -----");
                    if(controller != null)
                        controller.onClickUpper();
                }
                break;
            case R.id.topic_btn_detail:
                if(controller != null)
                    controller.onClickJump();
                break;
            case R.id.topic_btn_signup:
                if(controller != null)
                    controller.onClickSignup();
                break;
            default:
                break;
        }
    }

    /**
     * Releases the image fetcher when the view leaves the window; loadImage calls after this only
     * log.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        clean();
    }

    /**
     * Empties the shared list in place, so the adapter sees zero rows after the notify; the
     * no-match prompt is not updated here.
     */
    public void resetData()
    {
        data.clear();
        m_ListAdapter.notifyDataSetChanged();
    }

    /**
     * Loads URL s into the detail icon, center-cropped, through loadImage, so nothing is fetched
     * while the fetcher is null.
     */
    public void setImgUrl(int i, String s)
    {
        ImageView imageview = (ImageView)findViewById(R.id.topic_view_item_icon);
        if(imageview != null)
        {
            imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            Logger.debug(TAG, (new StringBuilder("setImgUrl  URL = ")).append(s).toString());
            loadImage(s, imageview);
        }
    }

    /**
     * Showing the badge fills its count from TopicData. Hiding it also clears the shared TopicData
     * flag, so a TopicView built later reads false in initData unless something sets the flag
     * again.
     */
    public void setNewMsgFlag(boolean flag)
    {
        m_bDispNewInfo = flag;
        if(flag)
        {
            RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.topic_new_msg_layout);
            if(relativelayout != null)
                relativelayout.setVisibility(0);
            TextView textview = (TextView)findViewById(R.id.topic_new_msg_num);
            if(textview != null)
            {
                Logger.debug(TAG, (new StringBuilder("new msg TopicData.getInstance().getHaveNewMsgNmber()=")).append(TopicData.getInstance().getHaveNewMsgNmber()).toString());
                textview.setText((new StringBuilder("")).append(TopicData.getInstance().getHaveNewMsgNmber()).toString());
                textview.setVisibility(0);
            }
        } else
        {
            RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.topic_new_msg_layout);
            if(relativelayout1 != null)
                relativelayout1.setVisibility(8);
            TopicData.getInstance().setHaveNewMsgFlag(false);
        }
    }

    /**
     * Mode i sets label, background and clickability. Mode 0 uses the first label, the selector
     * background and is clickable. Mode 1 uses the second label, the disabled-state drawable and
     * is not clickable. Mode 2 clears the background, then sets the third label and the
     * disabled-state drawable and is not clickable. Any other mode changes none of these. flag
     * then sets enabled state and VISIBLE or GONE on its own, so setSignUp(false, 2) leaves a
     * hidden, non-clickable button.
     */
    public void setSignUp(boolean flag, int i)
    {
        Button button = (Button)findViewById(R.id.topic_btn_signup);
        if(button != null)
        {
            if(i == 0)
            {
                button.setText("\u62A5\u540D");
                setViewBg(R.id.topic_btn_signup, ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n, R.drawable.common_btn_long_green_d));
                button.setClickable(true);
            } else
            if(i == 1)
            {
                button.setText("\u5DF2\u62A5\u540D");
                setViewBg(R.id.topic_btn_signup, R.drawable.common_btn_long_green_d);
                button.setClickable(false);
            } else
            if(i == 2)
            {
                button.setBackgroundDrawable(null);
                button.setText("\u6761\u4EF6\u4E0D\u8DB3");
                setViewBg(R.id.topic_btn_signup, R.drawable.common_btn_long_green_d);
                button.setClickable(false);
            }
            button.setEnabled(flag);
            if(flag)
                button.setVisibility(0);
            else
                button.setVisibility(8);
        }
    }
}
