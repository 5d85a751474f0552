/*
 * Computes screen-scaled pixel sizes for the lobby and menu layouts and keeps them in public
 * static fields that other code reads directly. A caller passes the screen size to initJJDimen on
 * the shared instance. That method stores the size and derives a zoom rate against a base
 * resolution. initScreen then buckets the display into m_ScreenSize, and initDimen fills the
 * layout fields from the stored size, MainController.getDimen values and that bucket. The fields
 * hold 0 until the first call with nonzero sizes; getRateDimen and getRatePx scale values by the
 * same zoom rate, which setRate can replace and later restore.
 */
package cn.jj.mobile.common.def;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class CommonDimen {
    private static final String TAG = "CommonDimen";
    /**
     * Every layout field below is written only by initDimen, so each reads 0 until initJJDimen has
     * run with a nonzero screen size.
     */
    public static int m_nLoginInput_MarginTop = 0;
    public static int m_nQuickStartBtn_MarginTop = 0;
    public static int m_nMatchList_MarginLeft = 0;
    public static int m_nMatchList_Width = 0;
    public static int m_nMatchList_MarginTop = 0;
    public static int m_nMatchList_MarginBottom = 0;
    public static int m_nMatchList_Height = 0;
    public static int m_nSystemTime_MarginTop = 0;
    public static int m_nLobbyZoneIndication_MarginTop = 0;
    public static int m_nMatchItemDetail_WhyBtn_Width = 0;
    public static int m_nMatchItemDetail_LeftLayout_MarginLeft = 0;
    public static int m_nMatchListTitleName_Width = 0;
    public static int m_nMatchListReward_Width = 0;
    public static int m_nPsnCenter_LeftLayout_Width = 0;
    public static int m_nPsnCenter_RightLayout_Width = 0;
    public static int m_nPsnCenter_LeftBtn_Width = 0;
    public static int m_nPsnCenter_LeftBtn_Height = 0;
    public static int m_nPsnCenter_LeftBtn_MarginTop = 0;
    public static int m_nPsnCenter_RightMainLayout_Width = 0;
    public static int m_nPsnCenter_Layout_Height = 0;
    public static int m_nPsnCenter_LeftBtnLayout_Width;
    public static int m_nPsnInfoLayout_Width;
    public static int m_nPsnInfoLayout_Height;
    public static int m_nPsnHeadImg_Grid_Height = 0;
    public static int m_nPsnHeadImg_Big_Height = 0;
    /**
     * Size last accepted by initJJDimen, kept in the order the caller passed it; initDimen reads
     * these rather than the display metrics.
     */
    public static int m_nScreenWidth = 0;
    public static int m_nScreenHeight = 0;
    public static int m_nRoarBottomBtn_Width = 0;
    public static int m_nRoarBottomText_Width = 0;
    public static int m_nRoarNameAndTitle_Width = 0;
    public static int m_nRoarTopBtnNew_Width = 0;
    public static int m_nRoarTopBtnHot_Width = 0;
    public static int m_nRoarTopBtnRemind_Width = 0;
    public static int m_nRoarTopBtnMyfile_Width = 0;
    public static int m_nRoarTopBtnReturn_Width = 0;
    public static int m_nHonorTopBtnNew_Width = 0;
    public static int m_nHonorTopBtnHot_Width;
    public static int m_nHonorTopBtnChampion_Width = 0;
    public static int m_nHonorTopBtnDailyStar_Width = 0;
    public static int m_nIKnowTopBtnGftw_Width = 0;
    public static int m_nIKnowTopBtnWt_Width = 0;
    public static int m_nIKnowTopBtnReturn_Width = 0;
    public static int m_nRoarRefresh_Width = 0;
    public static int m_nRoarRoar_Width = 0;
    public static int m_nRoarHonor_Width = 0;
    public static int m_nRoarIKonw_Width = 0;
    public static int m_nRoarWrite_Width = 0;
    public static int m_nRoarReplyBottomBgBtn_Height = 0;
    public static int m_nRoarReplyBottomBtn_Width = 0;
    public static int m_nRoarPersonInforBottomBtn_Width = 0;
    public static int m_nRoarIknowReplyBottomBtn_Width = 0;
    public static int m_nHonorTopBtnReturn_Width;
    public static int m_nCompose_Select_Btn_Width = 0;
    public static int m_nCompose_Select_Btn_Height = 0;
    public static int m_nRankingInforBottomBtn_Width = 0;
    public static int m_nRankingListRank_Width = 0;
    public static int m_nRankingListNickName_Width = 0;
    public static int m_nRankingListAChampion_Width = 0;
    public static int m_nRankingListScore_Width = 0;
    public static int m_nRankingListTrend_Width = 0;
    public static int m_nRankingListAchRank_Width = 0;
    public static int m_nRankingListAchNickName_Width = 0;
    public static int m_nRankingListAchAChampion_Width = 0;
    public static int m_nRankingListAchScore_Width = 0;
    public static int m_nRankingListAchTrend_Width = 0;
    public static int m_nRankingListContentRank_Width = 0;
    public static int m_nRankingListContentNickName_Width = 0;
    public static int m_nRankingListContentAChampion_Width = 0;
    public static int m_nRankingListContentScore_Width = 0;
    public static int m_nRankingListContentTrend_Width = 0;
    public static int m_nRankingListContentAchAChampion_Width = 0;
    public static int m_nRankingListContentAchNickName_Width = 0;
    public static int m_nRankingListContentAchRank_Width = 0;
    public static int m_nRankingListContentAchScore_Width = 0;
    public static int m_nRankingListContentAchTrend_Width = 0;
    public static int m_nRankingListContentTitleAchAChampion_Width = 0;
    public static int m_nRankingListContentTitleAchNickName_Width = 0;
    public static int m_nRankingListContentTitleAchRank_Width = 0;
    public static int m_nRankingListContentTitleAchScore_Width = 0;
    public static int m_nRankingListContentTitleAchTrend_Width = 0;
    /**
     * Resolution bucket from 0 to 9, set by initScreen; it starts at 5 and keeps its previous
     * value when the display matches none of the listed sizes. Bucket 0 makes initDimen narrow
     * several widths.
     */
    public static int m_ScreenSize = 5;
    private static CommonDimen m_instance = null;
    /**
     * Scale factor used by every static helper here; it is a separate field from the one of the
     * same name in JJDimenGameBase, so setting one leaves the other unchanged.
     */
    protected static float m_nZoom_Rate = 0;
    /**
     * Reference resolution the zoom rate is measured against; these are instance fields, so they
     * only take effect through the instance's initJJDimen.
     */
    private int BASE_SCREEN_WIDTH = 480;
    private int BASE_SCREEN_HEIGHT = 320;

    /**
     * Switches the reference resolution to 854x480 when JJUtil.isLordCollection() is true;
     * otherwise 480x320 stays.
     */
    public CommonDimen() {
        if (JJUtil.isLordCollection()) {
            BASE_SCREEN_WIDTH = 854;
            BASE_SCREEN_HEIGHT = 480;
        }
    }

    /**
     * Scales a dimension resource by the zoom rate and truncates toward zero, e.g. a 20 px
     * resource at rate 1.5 gives 30; before any rate is set it returns 0.
     */
    public static int getRateDimen(int nDimen) {
        if (m_nZoom_Rate!=0)
            return (int) (MainController.getDimen(nDimen) * m_nZoom_Rate);
        return 0;
    }

    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards,
     * so the first construction fixes the base resolution.
     */
    public static CommonDimen getInstance() {
        if (m_instance == null)
            m_instance = new CommonDimen();
        return m_instance;
    }

    public void initJJDimen(Context context, int nScreenWidth, int nScreenHeight) {
        // Recomputes only when both sizes are nonzero and at least one differs from the stored
        // size, so repeating the same size is a no-op that leaves every field untouched.
        if (nScreenWidth != 0 && nScreenHeight != 0 && (CommonDimen.m_nScreenHeight != nScreenHeight || CommonDimen.m_nScreenWidth != nScreenWidth)) {
            m_nScreenWidth = nScreenWidth;
            m_nScreenHeight = nScreenHeight;
            // Takes the smaller of the two axis ratios so scaled content fits both ways; e.g.
            // 800x480 on the 480x320 base gives 1.667 and 1.5, so the rate is 1.5.
            if (((float) m_nScreenWidth / BASE_SCREEN_WIDTH) <= ((float) m_nScreenHeight / BASE_SCREEN_HEIGHT)) {
                m_nZoom_Rate = (float) m_nScreenWidth / BASE_SCREEN_WIDTH;
            } else {
                m_nZoom_Rate = (float) m_nScreenHeight / BASE_SCREEN_HEIGHT;
            }
            Logger.info(TAG, "initScreenSize,m_nScreenWidth = " + m_nScreenWidth + ",m_nScreenHeight = " + m_nScreenHeight + ", m_nZoom_Rate=" + m_nZoom_Rate);
            initScreen(context);
        }
    }

    protected void initScreen(Context context) {

        int nMaxLength, nMinLength;
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // Sorting the display sides into longest and shortest makes the match independent of
        // orientation, so 480x800 and 800x480 both land in bucket 4.
        nMaxLength = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        nMinLength = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        // Only exact pixel pairs match; any other display leaves m_ScreenSize as it was.
        if (nMaxLength == 320 && nMinLength == 240) {
            m_ScreenSize = 0;
        } else if (nMaxLength == 400 && nMinLength == 240) {
            m_ScreenSize = 1;
        } else if (nMaxLength == 432 && nMinLength == 240) {
            m_ScreenSize = 2;
        } else if (nMaxLength == 480 && nMinLength == 320) {
            m_ScreenSize = 3;
        } else if (nMaxLength == 800 && nMinLength == 480) {
            m_ScreenSize = 4;
        } else if (nMaxLength == 854 && nMinLength == 480) {
            m_ScreenSize = 5;
        } else if (nMaxLength == 960 && nMinLength == 540) {
            m_ScreenSize = 6;
        } else if (nMaxLength == 960 && nMinLength == 640) {
            m_ScreenSize = 7;
        } else if (nMaxLength == 1024 && nMinLength == 600) {
            m_ScreenSize = 8;
        } else if (nMaxLength == 1280 && nMinLength == 800) {
            m_ScreenSize = 9;
        }

        // initDimen must run after the bucket is set, because several of its widths depend on
        // m_ScreenSize == 0.
        initDimen(context);
    }

    /**
     * Fills each layout field from the stored screen size, from values returned by
     * MainController.getDimen and from m_ScreenSize; every int division and float-to-int cast
     * rounds the result down.
     */
    private void initDimen(Context context) {

        int nDimen_LoginInput_Height = MainController.getDimen(R.dimen.login_input_layout_height);
        // Centres the login input block vertically with half the leftover height above it, e.g.
        // 480 tall with a 200 px block gives 140; the quick-start button is offset from that
        // point.
        m_nLoginInput_MarginTop = (CommonDimen.m_nScreenHeight-nDimen_LoginInput_Height)/2;
        m_nQuickStartBtn_MarginTop = m_nLoginInput_MarginTop + MainController.getDimen(R.dimen.login_input_quick_start_margin_top);

        // The side margin is one fifteenth of the height and is applied on both sides of the list:
        // 800x480 gives a margin of 32 and a list width of 736.
        m_nMatchList_MarginLeft = CommonDimen.m_nScreenHeight*1/15;
        m_nMatchList_Width = CommonDimen.m_nScreenWidth-m_nMatchList_MarginLeft*2;
        m_nMatchList_MarginTop = MainController.getDimen(R.dimen.matchlist_margin_top);
        m_nMatchList_MarginBottom = MainController.getDimen(R.dimen.matchlist_margin_bottom);
        // The list height is the screen height less the bottom margin resource and a fixed 106 px.
        m_nMatchList_Height = CommonDimen.m_nScreenHeight-(m_nMatchList_MarginBottom+106);
        m_nMatchItemDetail_WhyBtn_Width = MainController.getDimen(R.dimen.matchlistitemdetail_signup_why_btn_width);
        m_nMatchItemDetail_LeftLayout_MarginLeft = MainController.getDimen(R.dimen.matchlistitemdetail_left_layout_margin_left);

        // The reward column takes half the list width, or 60% when JJUtil.isPoker() is true; for a
        // 736 list that is 368 or 441.
        m_nMatchListReward_Width = m_nMatchList_Width/2;
        if (JJUtil.isPoker()) {
            m_nMatchListReward_Width = (int)((float)m_nMatchList_Width*0.6f);
        }
        // The title column takes two thirds of the list width (490 for 736), narrowed to 60% (441)
        // on bucket 0 screens.
        m_nMatchListTitleName_Width = (int)((float)m_nMatchList_Width*0.6666667f);
        if (m_ScreenSize==0)
            m_nMatchListTitleName_Width = (int)((float)m_nMatchList_Width*0.6f);
        m_nSystemTime_MarginTop = CommonDimen.m_nScreenHeight*0/10;
        m_nLobbyZoneIndication_MarginTop = CommonDimen.m_nScreenHeight*0/10;

        // These column widths are fixed fractions of the screen width; at 800 wide the left layout
        // is 150, the button column 183 and the right layout 600.
        m_nPsnCenter_LeftLayout_Width = (int)((float)CommonDimen.m_nScreenWidth*0.1875f);
        m_nPsnCenter_LeftBtnLayout_Width = (int)((float)CommonDimen.m_nScreenWidth*0.22916667f);
        m_nPsnCenter_RightLayout_Width = (int)((float)CommonDimen.m_nScreenWidth*0.75f);
        m_nPsnCenter_RightMainLayout_Width = m_nPsnCenter_RightLayout_Width;

        // At 480 tall the layout height is 360 and the info panel 330, or 300 on bucket 0.
        m_nPsnCenter_Layout_Height = (int)((float)CommonDimen.m_nScreenHeight*0.75f);
        m_nPsnInfoLayout_Width = CommonDimen.m_nScreenWidth/2;
        m_nPsnInfoLayout_Height = (int)((float)CommonDimen.m_nScreenHeight*0.6875f);
        if (m_ScreenSize==0)
            m_nPsnInfoLayout_Height = (int)((float)CommonDimen.m_nScreenHeight*0.625f);

        m_nPsnCenter_LeftBtn_Width = MainController.getDimen(R.dimen.personal_info_btn_width);
        m_nPsnCenter_LeftBtn_Height = MainController.getDimen(R.dimen.personal_info_btn_height);
        // Spaces four buttons with five equal gaps inside the layout height, e.g. 360 high with 60
        // px buttons gives (360-240)/5 = 24; the gap goes negative if the four buttons are taller
        // than the layout.
        m_nPsnCenter_LeftBtn_MarginTop = (m_nPsnCenter_Layout_Height-m_nPsnCenter_LeftBtn_Height*4)/5;

        m_nPsnHeadImg_Grid_Height = MainController.getDimen(R.dimen.pcenter_head_choose_head_grid_height);
        m_nPsnHeadImg_Big_Height = MainController.getDimen(R.dimen.pcenter_head_choose_head_big_height);

        // The bottom buttons take a sixth of the width and the text next to them two buttons'
        // worth; the name and title width is what the reply-and-time resource leaves of the full
        // width.
        m_nRoarBottomBtn_Width = m_nScreenWidth/6;
        m_nRoarBottomText_Width = m_nRoarBottomBtn_Width*2;
        m_nRoarNameAndTitle_Width = m_nScreenWidth-MainController.getDimen(R.dimen.shuoshuo_replay_and_time_width);
        // From here on, the top-bar widths scale with the screen height rather than the width; at
        // 480 tall each of these five is 96.
        m_nRoarTopBtnNew_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRoarTopBtnHot_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRoarTopBtnRemind_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRoarTopBtnMyfile_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRoarTopBtnReturn_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);

        // Each of the three honor tabs is a third of the height (160 at 480); bucket 0 trims 10 px
        // from the champion tab only.
        m_nHonorTopBtnNew_Width = (int)((float)CommonDimen.m_nScreenHeight*0.33333334f);
        m_nHonorTopBtnChampion_Width = (int)((float)CommonDimen.m_nScreenHeight*0.33333334f);
        m_nHonorTopBtnDailyStar_Width = (int)((float)CommonDimen.m_nScreenHeight*0.33333334f);
        if (m_ScreenSize==0) {
            m_nHonorTopBtnChampion_Width -= 10;
        }

        m_nIKnowTopBtnGftw_Width = (int)((float)CommonDimen.m_nScreenHeight*0.5f);//Height*1/2
        m_nIKnowTopBtnWt_Width = (int)((float)CommonDimen.m_nScreenHeight*0.5f);//Height*1/2
        m_nIKnowTopBtnReturn_Width = (int)((float)CommonDimen.m_nScreenHeight*0.25f);//Height*1/4

        m_nRoarRefresh_Width = (int)((float)CommonDimen.m_nScreenHeight*0.175f);//Height*7/40
        m_nRoarRoar_Width = (int)((float)CommonDimen.m_nScreenHeight*0.225f);//Height*9/40
        m_nRoarHonor_Width = (int)((float)CommonDimen.m_nScreenHeight*0.225f);//Height*9/40
        m_nRoarIKonw_Width = (int)((float)CommonDimen.m_nScreenHeight*0.225f);//Height*9/40
        m_nRoarWrite_Width = (int)((float)CommonDimen.m_nScreenHeight*0.15f);//Height*6/40

        m_nRoarReplyBottomBgBtn_Height = MainController.getDimen(R.dimen.shuoshuo_bottom_btn_bg_height);
        // At 480 tall these give 96 for the reply button and 160 for the other two.
        m_nRoarReplyBottomBtn_Width = CommonDimen.m_nScreenHeight/5;//Height*1/5
        m_nRoarIknowReplyBottomBtn_Width = CommonDimen.m_nScreenHeight/3;
        m_nRoarPersonInforBottomBtn_Width = CommonDimen.m_nScreenHeight/3;

        m_nCompose_Select_Btn_Width = MainController.getDimen(R.dimen.ware_compose_select_btn_width);
        m_nCompose_Select_Btn_Height = MainController.getDimen(R.dimen.ware_compose_select_btn_height);

        //ranking list
        m_nRankingInforBottomBtn_Width = CommonDimen.m_nScreenHeight/4;//Height*1/4
        // Title-row ranking columns are fractions of the height; the champion column gets 0 in the
        // plain lists, and only the Ach lists give it space.
        m_nRankingListRank_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRankingListNickName_Width = (int)((float)CommonDimen.m_nScreenHeight*0.3f);
        m_nRankingListAChampion_Width = 0;
        m_nRankingListScore_Width = (int)((float)CommonDimen.m_nScreenHeight*0.35f);
        m_nRankingListTrend_Width = (int)((float)CommonDimen.m_nScreenHeight*0.15f);
        m_nRankingListAchRank_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRankingListAchNickName_Width = (int)((float)CommonDimen.m_nScreenHeight*0.25f);
        m_nRankingListAchAChampion_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRankingListAchScore_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRankingListAchTrend_Width = (int)((float)CommonDimen.m_nScreenHeight*0.15f);
        m_nRankingListContentRank_Width = (int)((float)CommonDimen.m_nScreenHeight*0.2f);
        m_nRankingListContentNickName_Width = (int)((float)CommonDimen.m_nScreenHeight*0.3f);
        m_nRankingListContentAChampion_Width = 0;
        m_nRankingListContentScore_Width = (int)((float)CommonDimen.m_nScreenHeight*0.35f);
        m_nRankingListContentTrend_Width = (int)((float)CommonDimen.m_nScreenHeight*0.15f);
        // Subtracts the left margin resource twice from the height before splitting, e.g. 480 tall
        // with a 20 px margin leaves 440, so rank is 88 and nickname 132.
        int nAchContentWidth = CommonDimen.m_nScreenHeight-
                MainController.getDimen(R.dimen.ranking_list_item_tile_marginleft)*2;
        m_nRankingListContentAchRank_Width = (int)((float)nAchContentWidth*0.2f);
        m_nRankingListContentAchNickName_Width =
                (int)((float)nAchContentWidth*0.3f);
        m_nRankingListContentAchAChampion_Width =
                (int)((float)nAchContentWidth*0.2f);
        m_nRankingListContentAchScore_Width =
                (int)((float)nAchContentWidth*0.2f);
        m_nRankingListContentAchTrend_Width =
                (int)((float)nAchContentWidth*0.1f);


        // Uses the same base width as above, but the title row splits it 20/25/20/20/15 where the
        // content row uses 20/30/20/20/10; both add up to the whole width.
        int nAchTitleWidth = CommonDimen.m_nScreenHeight-
                MainController.getDimen(R.dimen.ranking_list_item_tile_marginleft)*2;
        m_nRankingListContentTitleAchRank_Width =
                (int)((float)nAchTitleWidth*0.2f);
        m_nRankingListContentTitleAchNickName_Width =
                (int)((float)nAchTitleWidth*0.25f);
        m_nRankingListContentTitleAchAChampion_Width =
                (int)((float)nAchTitleWidth*0.2f);
        m_nRankingListContentTitleAchScore_Width =
                (int)((float)nAchTitleWidth*0.2f);
        m_nRankingListContentTitleAchTrend_Width =
                (int)((float)nAchTitleWidth*0.15f);

    }

    /**
     * Returns the rate set by initJJDimen or setRate, or 0 before either has run.
     */
    public static float getRate() {
        return m_nZoom_Rate;
    }

    /**
     * Returns the previous rate so a caller can scale with a temporary rate and put the old one
     * back.
     */
    public static float setRate(float fRate) {
        float fOld = m_nZoom_Rate;
        m_nZoom_Rate = fRate;
        return fOld;
    }

    /**
     * Scales a raw pixel count rather than a resource, with no zero check; 40 px at rate 1.5 gives
     * 60, and before initialization the result is 0.
     */
    public static int getRatePx(int nPx){
        return (int)(nPx*m_nZoom_Rate);
    }

    /**
     * Matches only these exact stored width/height pairs in this order, so a stored portrait size
     * such as 320x480 returns false.
     */
    public static boolean isScreenRatio3_2(){
        if(CommonDimen.m_nScreenWidth == 480&&CommonDimen.m_nScreenHeight == 320
                ||CommonDimen.m_nScreenWidth == 960&&CommonDimen.m_nScreenHeight == 640
                ||CommonDimen.m_nScreenWidth == 1280&&CommonDimen.m_nScreenHeight == 800){
            return true;
        }
        return false;
    }
}
