/*
 * Shows a popup with a heading and an optional description over a background bitmap centred below
 * the info bar, and hides it six seconds after start. The constructor leaves it invisible and sets
 * its bounds, while setTaskDescription and setTaskType supply the content. start sets status 1 and
 * stamps the start time. doDraw and doTick do nothing unless the status is 1; doTick hides and
 * stops the popup once time runs out, and stop sets status 2.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class MaxDoubleMessage extends JJAnim
{
    private static final String TAG = "MaxDoubleMessage";
    //图片id
    private int bgId = 0;
    //上部画笔
    private Paint paint = null;
    private Paint m_Paint;
    private Paint m_tvPaint;    
    //任务描述
    private String m_TaskDescription = null;    
    //任务描述的每行字数
    private final int LINE_CHAR_NUMBER = 18;
    //最大行数
    private final int MAX_LINE_NUMBER = 4;
    //最大任务描述的字数
    private final int MAX_CONTENT_CHAR_NUMBER = 60;
    public final int TASK_DESCRIPTION = 1;
    public final int TASK_FINISHED = 2;
    protected int m_nWidth = 0;
    protected int m_nHeight = 0;
    protected int m_nTop = 0;
    protected int m_nLeft = 0;
    private int m_nBgIconRes = R.drawable.common_alert_dialog_bg;
    private int m_nTaskType = 0;
    //显示信息的时间6秒钟
    private int m_nShowInfoTime = 6000;
    //bg的位置
    private int nBgLeft = 0;
    private int nBgTop = 0;
    //bg的宽、高
    private int nBgIconHeight;
    private int nBgIconWidth;
    //座位
    private int m_nSeat = 0;
    //任务id;
    private int m_nTaskId = 0;
    //奖励
    private int m_nBounus = 0;
    //钱的位置   
    private int m_nPos = 0;
    private Rect btnRect = new Rect();
    
    public MaxDoubleMessage(String text)
    {
        super(text);
        //设置为非活动
        super.m_bVisible = false;
        initPaint();
        init();
    }
    /**
     * 初始化参数 
     */
    private void init()
    {
        nBgIconWidth = JJDimenGame.getZoom(454);
        nBgIconHeight = JJDimenGame.getZoom(303);
        //初始化图片
        m_nWidth = nBgIconWidth;
        m_nHeight = nBgIconHeight;
        // Centred horizontally: on an 800-wide screen with a 454-wide background, left = 400 - 227
        // = 173.
        m_nLeft = JJDimenGame.m_nHWScreenWidth / 2 - nBgIconWidth / 2;
        // The top sits below the main info bar height, a dimension offset and 24 zoomed units; the
        // background is drawn from this same corner.
        m_nTop = JJDimenGame.m_nInfoBarMainHeight 
        + JJDimenGame.getDimen(R.dimen.lordhl_task_info_left_offset)
            + JJDimenGame.getZoom(24);
        setLocation(m_nTop, m_nLeft);
        setSize(m_nWidth, m_nHeight);
        nBgLeft = m_nLeft;
        nBgTop = m_nTop;
        
        m_nTaskType = 0;
    }
    
    /**
     * 初始化画笔
     */
    private void initPaint()
    {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        // 设置画布的位图过滤为真
        m_Paint.setFilterBitmap(true);
        
        m_tvPaint = new Paint();
        int nHintSize = JJDimenGame.getZoom(24);
        m_tvPaint.setTextSize(nHintSize);
        m_tvPaint.setColor(Color.BLACK);
        m_tvPaint.setAntiAlias(true);
        // 设置画布的位图过滤为真
        m_tvPaint.setFilterBitmap(true);
        
    }
    
    /**
     * 设置脏区域
     */
    private void setDirtyRegion()
    {   
        addDirtyRegion();
    }
    @Override
    public void doDraw(Canvas g)
    {
        // Paints are rebuilt if missing, before the status check.
        if (m_Paint == null || m_tvPaint == null)
        {
            initPaint();
        }
        if (m_nStatus != 1)
        {
            return;
        }
        Bitmap bitmap = ImageCache.getInstance().getBitmap(m_nBgIconRes);
        if (bitmap == null)
        {
            return;
        }
        //画背景图
        g.drawBitmap(bitmap, null, 
            new Rect(nBgLeft, nBgTop, nBgLeft + nBgIconWidth, nBgTop + nBgIconHeight), 
            m_Paint);
        //提示文字
        String strHint = "\u63d0\u793a";
        // Used only as the line spacing for the description; the text itself keeps the 24-unit
        // size set in initPaint.
        int fontSize = JJDimenGame.getZoom(30);
        int fontWidth = (int) m_tvPaint.measureText(strHint);
        
        // The heading is centred across the whole screen by its width measured at that size, with
        // its baseline 45 zoomed units below the top.
        int x = (JJDimenGame.m_nHWScreenWidth - fontWidth) / 2;      
        int y = m_nTop + JJDimenGame.getZoom(45);
        // The colour is set on every draw because the description lines below leave the shared
        // paint white.
        m_tvPaint.setColor(0xFF065880);
        g.drawText(strHint, x, y, m_tvPaint);
        
        if(m_nTaskType == TASK_DESCRIPTION && m_TaskDescription != null)
        {
            String strTaskDescription = m_TaskDescription;
            // Descriptions longer than 57 characters are cut to 57 plus "...", giving 60. The
            // result is written back to m_TaskDescription, and cutting it again on the next frame
            // gives the same string.
            if (strTaskDescription.length() > (MAX_CONTENT_CHAR_NUMBER - 3))
            {
                strTaskDescription = strTaskDescription.substring(0,
                    (MAX_CONTENT_CHAR_NUMBER - 3))
                        + "...";
            }
            m_TaskDescription = strTaskDescription;
            if (strTaskDescription.length() > LINE_CHAR_NUMBER)
            {
                // Lines hold 18 characters and the count is length / 18 + 1, so 60 characters give
                // 3 + 1 = 4 lines of 18, 18, 18 and 6. When the length is an exact multiple of 18,
                // the last line is an empty string.
                int lineNumber = (strTaskDescription.length() / LINE_CHAR_NUMBER) + 1;
                Logger.debug(TAG, "lineNumber=" + lineNumber + ",m_TaskDescription.length()="
                    + strTaskDescription.length());
                String m_strContent[] = new String[lineNumber];
                for (int i = 0; i < lineNumber; i++)
                {
                    if (i == lineNumber - 1)
                    {
                        // Reads m_TaskDescription, which equals strTaskDescription after the
                        // write-back above.
                        m_strContent[i] = m_TaskDescription.substring(i
                            * LINE_CHAR_NUMBER);
                    }
                    else
                    {
                        m_strContent[i] = m_TaskDescription.substring(i
                            * LINE_CHAR_NUMBER, i * LINE_CHAR_NUMBER
                                + LINE_CHAR_NUMBER);
                    }
                }
                
                for (int i = 0; i < lineNumber; i++)
                {
                    x = m_nLeft + JJDimenGame
                        .getDimen(R.dimen.lordhl_maxdouble_info_left_offset);
                    // Each line moves down by fontSize, 30 zoomed units, from the first line's
                    // baseline.
                    y = m_nTop + JJDimenGame.getDimen(
                        R.dimen.lordhl_task_info_top_offset)
                            + i * fontSize;
                    Logger.debug(TAG, "m_strContent[" + i + "]="
                        + m_strContent[i]);
                    m_tvPaint.setColor(Color.WHITE);
                    g.drawText(m_strContent[i], x, y, m_tvPaint);
                }
            }
            else
            {
                // A description of 18 characters or fewer is drawn as one line where the first
                // line of the split case would go.
                x = m_nLeft
                + JJDimenGame
                    .getDimen(R.dimen.lordhl_maxdouble_info_left_offset);
                y = m_nTop
                + JJDimenGame.getDimen(
                    R.dimen.lordhl_task_info_top_offset);
                m_tvPaint.setColor(Color.WHITE);
                g.drawText(strTaskDescription, x, y, m_tvPaint);
            }
        }
    }
    @Override
    public void doTick(long pts)
    {
        super.doTick(pts);
        if (m_nStatus != 1)
        {
            //未在显示，无需处理
            return;
        }
        //时间足够则关闭
        int ntime = (int) (pts - m_nStartTick);
        if (ntime > m_nShowInfoTime)
        {
            setVisible(false);
            setDirtyRegion();
            stop();
            return;
        }
    }
    /**
     * 设置任务描述
     * @param strTaskInfo
     */
    public void setTaskDescription(String strTaskInfo)
    {
        Logger.debug(TAG, "strTaskInfo =" + strTaskInfo);
        // strTaskInfo must not be null, since its length is read here.
        Logger.debug(TAG, "len =" + strTaskInfo.length());
        m_TaskDescription = strTaskInfo;
        // Visibility alone does not draw the popup; start must also set status 1.
        m_bVisible = true;
        setDirtyRegion();
    }    
    public void setTaskType(int m_Type)
    {
        Logger.debug(TAG, "setTaskType m_Type=" + m_Type);
        // Only TASK_DESCRIPTION (1) draws the text; any other value shows just the background and
        // the heading.
        m_nTaskType = m_Type;
    }
    
    @Override
    public void start()
    {
        // The start stamp uses wall-clock time, and doTick subtracts it from its pts.
        m_nStartTick = System.currentTimeMillis();
        m_nStatus = 1;
        setDirtyRegion();
    }
    
    @Override
    public void stop()
    {
        // Status 2 stops drawing and ticking but leaves m_bVisible unchanged; only the timeout
        // path in doTick also hides the popup.
        m_nStatus = 2;
        setDirtyRegion();
    }
}
