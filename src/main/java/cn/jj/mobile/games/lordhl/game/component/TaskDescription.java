/*
 * Draws a timed pop-up panel that shows either a task's text or a task-completed bonus notice over
 * a dialog background, centred horizontally and raised above the screen's middle. Callers set the
 * content with setTaskDescription or the setFinishedTask* setters, pick the layout with
 * setTaskType, then call start(), which records the start time and sets m_nStatus to 1. doDraw
 * paints only while m_nStatus is 1. doTick hides and stops the panel once more than
 * m_nShowInfoTime milliseconds have passed since start(). Every vertical position is measured from
 * m_nTop, which init computes once.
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

public class TaskDescription extends JJAnim {
	private static final String TAG = "TaskDescription";
	private int bgId = 0;
	private Paint paint = null;
	private String m_TaskDescription = null;
	protected int m_nWidth = 0;
	protected int m_nHeight = 0;
	protected int m_nTop = 0;
	protected int m_nLeft = 0;
	/**
	 * Starts hidden. Field initialisers have already run when initPaint and init are called, so
	 * m_nTaskType is 0 and only the background can draw until setTaskType chooses a layout.
	 */
	public TaskDescription(String strDesc) {
		super(strDesc);
		m_bVisible = false;
		initPaint();
		init();
	}
	private int m_nBgIconRes = R.drawable.common_alert_dialog_bg;
	private int nBgIconWidth;
	private int nBgIconHeight;
	private int nBgLeft = 0;
	private int nBgTop = 0;
	private Paint m_Paint;
	private Paint m_tvPaint;
	/**
	 * Text layout limits: the description is wrapped every 18 characters and cut to at most 60
	 * characters (57 plus an ellipsis) when drawn.
	 */
	private final int LINE_CHAR_NUMBER = 18;
	private final int MAX_LINE_NUMBER = 3;
	private final int MAX_CONTENT_CHAR_NUMBER =60;
	private void init()
	{
		// The background is a 454 by 303 box in design units scaled by getZoom. It is centred
		// horizontally and shifted getZoom(50) above the vertical centre, and the same box becomes
		// the component's size and the background rectangle.
		nBgIconWidth  = JJDimenGame.getZoom(454);
		nBgIconHeight = JJDimenGame.getZoom(303);
		m_nWidth = nBgIconWidth;
		m_nHeight = nBgIconHeight;
				
		m_nLeft = JJDimenGame.m_nHWScreenWidth / 2 - nBgIconWidth / 2;
		m_nTop = JJDimenGame.m_nHWScreenHeight/2 - m_nHeight/2 - JJDimenGame.getZoom(50);
		setLocation(m_nTop, m_nLeft);
		setSize(m_nWidth, m_nHeight);
		
		nBgLeft = m_nLeft;
		nBgTop = m_nTop;
		m_nTaskType = 0;
	}
	
	private void initPaint()
	{
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		m_tvPaint = new Paint();
		int nTextSize = JJDimenGame.getZoom(24);
		m_tvPaint.setTextSize(nTextSize);
		m_tvPaint.setColor(Color.WHITE);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	
	private void setDirtyRegion()
	{
		addDirtyRegion();
	}
	public final int TASK_DESCRIPTION = 1;
	public final int TASK_FINISHED    = 2;
	private int m_nTaskType = 0;
	/**
	 * Milliseconds the panel stays up after start() before doTick hides it.
	 */
	private int m_nShowInfoTime = 6000;
	private int m_nSeat = 0;
	private int m_nTaskId = 0;
	private int m_nBounus = 0;
	private int m_nPos = 0;
	private Rect btnRect = new Rect();
	
	@Override
	public void doDraw(Canvas canvas) {
		if(m_Paint == null || m_tvPaint == null)
		{
			initPaint();
		}
		// Only a started panel draws. stop() sets status 2, which suppresses everything, the
		// background included.
		if (m_nStatus == 1) 
		{
			Bitmap bmpBg = ImageCache.getInstance().getBitmap(m_nBgIconRes);
			// If the background bitmap is unavailable, no text is drawn either.
			if(bmpBg != null)
			{
				Rect bgRect = new Rect(nBgLeft, nBgTop, nBgLeft + nBgIconWidth,
						nBgTop + nBgIconHeight);
				
				canvas.drawBitmap(bmpBg, null, bgRect, m_Paint);
				
				int nLen = 0;
				int nLeft = 0;
				int nTop = 0;
				int nTextHeight = JJDimenGame.getZoom(24);
				
				switch(m_nTaskType)
				{
				case TASK_DESCRIPTION:
					{
					if(m_TaskDescription != null)
					{
						// The cut is written back to m_TaskDescription, so it is applied once. For
						// example, a 70-character text becomes its first 57 characters plus "...",
						// 60 characters in all.
						if(m_TaskDescription.length() > MAX_CONTENT_CHAR_NUMBER -3)
						{
							m_TaskDescription = m_TaskDescription.substring(0, MAX_CONTENT_CHAR_NUMBER -3) + "...";
						}
						// The title is centred on the full screen width, which lines up with the
						// panel because the panel is also centred horizontally.
						nLen = (int) m_tvPaint.measureText("任务信息");
						nLeft = (JJDimenGame.m_nHWScreenWidth-nLen) / 2;
						nTop = m_nTop + JJDimenGame.getZoom(45);
						
						m_tvPaint.setColor(0xff065880);
						canvas.drawText("任务信息", nLeft, nTop, m_tvPaint);
						
						if(m_TaskDescription.length() > LINE_CHAR_NUMBER)
						{
							// One line per full 18 characters, plus one more. 40 characters give
							// 40/18+1 = 3 lines (0-18, 18-36, 36-40). A truncated 60-character
							// text gives 4 lines. An exact multiple such as 36 gives 3 lines, the
							// last one empty.
							int nLineNumber = m_TaskDescription.length() / LINE_CHAR_NUMBER;
							nLineNumber++;
							
							Logger.log(TAG, "lineNumber=" + nLineNumber 
									+ ",m_TaskDescription.length()=" + m_TaskDescription.length());
							
							// split the text into lines of LINE_CHAR_NUMBER chars, the last line takes the rest
							String[] str = new String[nLineNumber];
							
							for(int index = 0; index < nLineNumber ; index++)
							{
								if(index == (nLineNumber - 1))
								{
									str[index] = m_TaskDescription.substring(index * LINE_CHAR_NUMBER);								
								}else
								{
									str[index] = m_TaskDescription.substring(index * LINE_CHAR_NUMBER, 
											      index * LINE_CHAR_NUMBER + LINE_CHAR_NUMBER);
								}								
							}
							
							
							
							for(int index = 0; index < nLineNumber; index++)
							{
								
								nLeft = m_nLeft + JJDimenGame.getDimen(R.dimen.lordhl_task_info_left_offset);					
								// Lines are stacked nTextHeight apart, which equals the text size,
								// starting at the dimen top offset inside the panel.
								nTop = m_nTop + JJDimenGame.getDimen(R.dimen.lordhl_task_info_top_offset) 
										+ nTextHeight*index;
								Logger.log(TAG, "m_strContent[" + index + "]=" + str[index]);
								// The colour must be reset because the title switched the shared
								// paint to its own colour.
								m_tvPaint.setColor(Color.WHITE);
								canvas.drawText(str[index], nLeft,nTop, m_tvPaint);
							}
							
						}else
						{
							nLeft = m_nLeft + JJDimenGame.getDimen(R.dimen.lordhl_task_info_left_offset);					
							nTop = m_nTop + JJDimenGame.getDimen(R.dimen.lordhl_task_info_top_offset);
							m_tvPaint.setColor(Color.WHITE);
							canvas.drawText(m_TaskDescription, nLeft, nTop, m_tvPaint);
						}						
					}
				}
				break;
				// The finished layout draws only for positions 0 to 2. The inner break leaves just
				// the inner switch, so control falls into default, whose break ends the outer
				// switch.
				case TASK_FINISHED:
				{
					switch(m_nPos)
					{
					case 0:
					case 1:
					case 2:
						{
							int le1,le2,le3,le4,le5;
							String szFinish = "任务完成";
							// The notice uses the value from setFinishedTaskBounus and is drawn
							// one text height below the first-line position of the description
							// layout.
							String szNotice = "恭喜您获得" + getFinishedTaskBounus()+"金币";	
							
							le1 = (int)m_tvPaint.measureText(szFinish);
							le2 = (JJDimenGame.m_nHWScreenWidth - le1) / 2;
							
							le4 = JJDimenGame.getZoom(45);
							le3 = m_nTop + le4;
							
							// le4 is reused as a scratch variable for each offset in turn.
							le4 = JJDimenGame.getDimen(R.dimen.lordhl_task_info_left_offset);
							le1 = m_nLeft + le4;						
							le4 = JJDimenGame.getDimen(R.dimen.lordhl_task_info_top_offset);
							le5 = m_nTop + le4;
							
							m_tvPaint.setColor(0xff065880);
							canvas.drawText(szFinish, le2, le3, m_tvPaint);
							
							m_tvPaint.setColor(Color.WHITE);
							canvas.drawText(szNotice, le1, le5 +nTextHeight, m_tvPaint);
						}
						break;
					}
				}
				
				default:
				break;
				}
				
				
			}
		}
	}
	
	@Override
	public void start()
	{
		// doTick measures elapsed display time against this value.
		m_nStartTick = System.currentTimeMillis();
		m_nStatus = 1;

		setDirtyRegion();
	}
	
	@Override
	public void stop()
	{
		m_nStatus = 2;

		setDirtyRegion();
	}
	
	
	
	/**
	 * Only the first two newline-separated pieces are kept, so anything after a second newline is
	 * dropped; text with no newline is stored as given. Making the panel visible does not start
	 * it: start() is still needed before doDraw paints.
	 */
	public void setTaskDescription(String strDesc)
	{
		Logger.log(TAG, "strTaskInfo =" + strDesc);
		Logger.log(TAG, "len =" + strDesc.length());
		String[] splitStr = strDesc.split("\\n");
		// join the first two lines, dropping the last char of the first one
		if(splitStr.length > 1)
		{
			int nIndex = splitStr[0].length();
			String strProp = null;
			String strProp2 = null;
			Logger.log(TAG, "dat0=" + splitStr[0]);
			Logger.log(TAG, "dat1=" + splitStr[1]);
			strProp = splitStr[0].substring(0, nIndex-1);
			strProp2 = splitStr[1];
			m_TaskDescription = strProp + strProp2;
			Logger.log(TAG, "m_TaskDescription =" + m_TaskDescription);
		}else
		{
			m_TaskDescription = strDesc;			
		}
		
		m_bVisible = true;
		setDirtyRegion();
	}
	
	public void setFinishedTaskID(int id)
	{
		m_nTaskId = id;
	}
	
	public void setFinishedTaskBounus(int bounus)
	{
		m_nBounus = bounus;
	}
	
	public void setFinishedTaskUserPos(int pos)
	{
		m_nPos = pos;
	}
	
	public int getFinishedTaskUserPos()
	{
		return m_nPos ;
	}
	
	public int getFinishedTaskID()
	{
		return m_nTaskId ;
	}
	
	public int getFinishedTaskBounus()
	{
		return m_nBounus ;
	}
	
	/**
	 * Expects TASK_DESCRIPTION or TASK_FINISHED. Any other value leaves only the background drawn.
	 */
	public void setTaskType(int taskType)
	{
		Logger.log(TAG, "setTaskType m_Type=" + taskType );
		m_nTaskType = taskType;
	}
	
	
	@Override
	public void doTick(long nTickCount) {
		super.doTick(nTickCount);  
		if (m_nStatus == 1) {
			int nTimer = (int)(nTickCount - m_nStartTick);
			// Once the time has passed, the panel hides itself and stop() sets status 2, so later
			// ticks do nothing until start() runs again.
			if (nTimer > m_nShowInfoTime) {				
				setVisible(false);
				setDirtyRegion();
				stop();
			}
		}
	}
}
