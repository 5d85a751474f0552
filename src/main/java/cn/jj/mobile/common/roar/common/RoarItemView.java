/*
 * A list row for a roar post: it inflates the roar_itemdetail layout into itself and is then
 * filled by setter calls. These setters cover content text with smiley conversion and optional hot
 * or category image spans, up to five thumbnails, reply count, time, nickname, a diploma image and
 * a voice clip bar. Clicks on the title row, reply button, diploma, thumbnails and voice bar all
 * arrive at onClick. It either forwards TYPE_ codes to the OnClickRoarItemListener given to
 * setOnClickListen, opens the image detail screen, or starts or stops voice playback. Voice state
 * lives in the status field and is mirrored in RoarActivity's voice data, keyed by post ID.
 * setVoicelayout must run before any voice click, because it stores the controller, file name and
 * post ID that playback and download read.
 */
package cn.jj.mobile.common.roar.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.log.Logger;
import cn.jj.service.image.ImageLoader;

import com.mivinix.www.ddz.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RoarItemView extends LinearLayout implements View.OnClickListener
{
    /**
     * Codes passed to OnClickRoarItemListener.onClickRoarItem. onClick sends TYPE_BTN_TITLE first
     * for the title row, reply button and voice bar, then a second code for the first two. The
     * diploma click sends only TYPE_BTN_HONOR_DIPLOMA.
     */
    public static final int TYPE_BTN_TITLE = 1;// 结构体里面第一个界面,弹出子菜单
    public static final int TYPE_BTN_AGREE = 2;// 点赞
    public static final int TYPE_BTN_DISAGREE = 3;// 点踩
    public static final int TYPE_BTN_HONOR_DIPLOMA = 4;// 证书
    public static final int TYPE_BTN_SHARE = 5; // 分享
    public static final int TYPE_BTN_REPLY = 6; // reply
    public static final int TYPE_BTN_LZ = 7;// 楼主
    public static final int TYPE_QUICK_REPLY = 8; // 快速回复

    // image
    private String imgAddress = null;
    
    // / 控制器
    private RoarActivity m_Controller = null;
    
    /**
     * setVoicelayout looks these views up again from the inflated layout, and setVoiceDetail skips
     * any of them that is null.
     */
    ImageView m_nVoiceIcon;
    private ProgressBar m_nVoiceDlIcon;
    private TextView m_nVoiceText;
    
    /**
     * Duration label shown while idle, which setVoiceLayoutWidth also parses for the bar width.
     * m_nVoiceName is the relative file name: it is resolved under the app files directory for the
     * local copy and appended to imgAddress for the download URL.
     */
    private String m_nVoiceLong = null;
    private String m_nVoiceName = null;
    private int m_nPostID = 0;

    /**
     * Large-image list from the last setPic call that had a non-null bigpicurl. startImgDetailView
     * turns it into a String array, so its elements must be Strings.
     */
    private List newspicurl;

    /**
     * 用来监听类型View点击回调接口。这里不直接使用view的listener
     */
    private OnClickRoarItemListener m_Listen = null;
    private final String TAG = "RoarItemView";
    // 索引
    private int m_nIndex = 0;
    // 用户id
    private int m_nUserId = 0;

    /**
     * Display mode fixed at construction. Mode 2 shows the diploma when attached, modes 1, 3, 4
     * and 8 get plain content in setContent, and only mode 1 gets the decorated content of
     * setContentAddPic.
     */
    private int m_nState;

    /**
     * imgMarker is the category badge background decoded in setContentAddPic, and imgTemp is the
     * badge bitmap drawn from it by createDrawable. setContent recycles both. width and height are
     * always the marker's size.
     */
    private Bitmap imgMarker;
    private Bitmap imgTemp;
    private int width, height;
    
    /**
     * The state is stored before inflating, and inflate attaches roar_itemdetail to this view.
     * setLayout and setupListen look up children of that layout, so they must run after the
     * inflate call.
     */
    public RoarItemView(Context context, int a_nState)
    {
        super(context);

        m_nVoiceIcon = (ImageView) findViewById(R.id.roar_voice_icon);
        m_nVoiceDlIcon = (ProgressBar) findViewById(R.id.roar_voice_downloading);
        m_nVoiceText = (TextView) findViewById(R.id.roar_voice_text);
        
        
        m_nState = a_nState;
        
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.roar_itemdetail, this);

        setLayout();

        setupListen();

    }
    
    /**
     * Needs imgMarker, width and height already set, as setContentAddPic does just before. It
     * copies the marker onto a new bitmap of the same size and writes the category text in white
     * over its centre.
     */
    private Drawable createDrawable(String strCategory)
    {
        imgTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imgTemp);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        // Source and destination rectangles are equal, so the marker is copied one to one without
        // scaling.
        canvas.drawBitmap(imgMarker, src, dst, paint);
        
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paintText.setTextSize(20);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);
        paintText.setColor(Color.WHITE);
        paintText.setTextAlign(Paint.Align.CENTER);
        float fTextHeight = paintText.getFontMetrics().bottom - paintText.getFontMetrics().top;
        // With Align.CENTER the x value is the text's horizontal centre. The baseline sits a
        // quarter of the font height below the vertical middle to roughly centre the glyphs.
        // Example: height 40 and font height 24 give a baseline of 6 + 20 = 26.
        canvas.drawText(strCategory, width / 2, fTextHeight / 4 + (height / 2), paintText);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        
        // imgTemp stays in the field so that the next setContent call can recycle it.
        return new BitmapDrawable(getResources(), imgTemp);
    }

    private void setLayout()
    {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.roaritem_name_and_title);
        // The name and title block always gets the fixed width from CommonDimen, whatever its
        // layout XML says.
        layout.getLayoutParams().width = CommonDimen.m_nRoarNameAndTitle_Width;
    }

    /**
     * 设置点击监听
     */
    private void setupListen()
    {
        // Only the title row and reply button get this view as their listener here. Thumbnails,
        // the voice bar and the diploma are hooked up later, when setPic, setVoicelayout and
        // showDiploma show them.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.roaritem_title_layout);
        if (relativeLayout != null)
        {
            relativeLayout.setOnClickListener(this);
        }
        
        Button btn = (Button)findViewById(R.id.roaritem_btn_reply);
        if(btn != null)
        {
        	btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        final int btnID = v.getId();
        if (Logger.isDebug)
        {
            Logger.d(TAG, "onClick IN, v=" + v + ", ID=" + btnID);
        }

        if (btnID == R.id.roaritem_title_layout)
        {
            Logger.d(TAG, "onClick IN, layout_roarlistitem");
            if (m_Listen != null)
            {
                // Title row: the listener gets TITLE and then REPLY, in that order, on the same
                // item.
                m_Listen.onClickRoarItem(this, TYPE_BTN_TITLE);
                m_Listen.onClickRoarItem(this, TYPE_BTN_REPLY);
            }
        }
        else if (btnID == R.id.honor_content_diploma)
        {
            Logger.d(TAG, "onClick IN,btn_honor_content_diploma");
            if (m_Listen != null)
            {
                m_Listen.onClickRoarItem(this, TYPE_BTN_HONOR_DIPLOMA);
            }
        }
        else if(btnID == R.id.roaritem_btn_reply)
        {
        	Logger.d(TAG,  "onClick IN,roaritem_btn_reply");
        	if(m_Listen != null)
        	{
        		// Quick reply button: TITLE first, then QUICK_REPLY.
        		m_Listen.onClickRoarItem(this, TYPE_BTN_TITLE);
        		m_Listen.onClickRoarItem(this, TYPE_QUICK_REPLY);
        	}
        }
        else if (btnID == R.id.roar_newspic)
        	startImgDetailView(0);
        else if (btnID == R.id.roar_newspic1)
        	startImgDetailView(1);
        else if (btnID == R.id.roar_newspic2)
        	startImgDetailView(2);
        else if (btnID == R.id.roar_newspic3)
        	startImgDetailView(3);
        else if (btnID == R.id.roar_newspic4)
        	startImgDetailView(4);
		else if (btnID == R.id.roar_voice_detail)
	    {
	    	// Voice bar: the listener is told about the item, then pressVoicelayout plays, stops
	    	// or downloads the clip.
	    	m_Listen.onClickRoarItem(this, TYPE_BTN_TITLE);
	    	pressVoicelayout();
		}
			
    }

    /**
     * 在Detach时回收证书资源
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        Logger.d(TAG, "onDetachedFromWindow IN");
        // Drops the diploma background when the row leaves the window. onAttachedToWindow puts it
        // back for state 2, so a reattached row shows it again.
        recycleDiplomaBitmap();
    }

    /**
     * 在Attach时显示证书
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Logger.d(TAG, "onAttachedToWindow IN");
        // Only rows built in state 2 show the diploma.
        if (m_nState == 2)
        {
            showDiploma();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        Logger.d(TAG, "onWindowVisibilityChanged IN,  visibility="
                + visibility);
    }

    public int getIndex()
    {
        return m_nIndex;
    }

    public int getUserId()
    {
        return m_nUserId;
    }

    /**
     * Only logs the text; nothing on screen changes.
     */
    public void setAwardGlod(String a_strDesc)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "setAwardGlod desc = " + a_strDesc);
        }
    }

    /**
     * 追加内容描述
     * 
     * @param a_strContent
     *            描述
     */
    public void setContent(String a_strContent)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "m_nIndex = " + m_nIndex + ", setContent IN");
        }
        
        // Releases the badge bitmaps from an earlier setContentAddPic on this row before new
        // content goes in.
        if(imgMarker != null && !imgMarker.isRecycled())
        {
        	imgMarker.recycle();
        	imgMarker = null;
        }
        
        if(imgTemp != null && !imgTemp.isRecycled())
        {
        	imgTemp.recycle();
        	imgTemp = null;
        }
        
        // 配置打开状态
        if (m_nState == 1
                || m_nState == 3
                || m_nState == 4 || m_nState == 8)
        {
            ((RelativeLayout) findViewById(R.id.honor_content)).setVisibility(View.GONE);
            // For states 1, 3, 4 and 8 the honor block is hidden and the text is set. In any other
            // state the text view is left as it was.
            TextView view = (TextView) findViewById(R.id.roar_content_tv);
            if (view != null)
            {
            	// User id 1 gets the style-2 smiley conversion and a TextTouchListener. Every
            	// other user gets the plain conversion and no touch listener.
            	if(1 == getUserId())
                	  view.setText(RoarSmilies.changePrimaryStrToIncludingPicForStyle2(a_strContent));
                	else
                	  view.setText(RoarSmilies.changePrimaryStrToIncludingPic(a_strContent));
                
                if(1 == getUserId())
                {
                	setTextViewListener(view);
                }

            }
        }
    }
    
    /**
     * Acts only in state 1. It builds the spanned text, then puts image spans over its first
     * characters. Example: nHot 1, nPicCount 2 and a category put the hot icon over char 0 and the
     * category badge over char 1. With nHot 0 the badge takes char 0. The text must be long enough
     * for these ranges, since setSpan past the end throws.
     */
    public void setContentAddPic(String a_strContent, int nPicCount, String category, int nHot)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "setContentAddPic m_nIndex = " + m_nIndex + ", setContent IN");
        }
        
        // 配置打开状态
        if (m_nState == 1)
        {
            ((RelativeLayout) findViewById(R.id.honor_content)).setVisibility(View.GONE);
            TextView view = (TextView) findViewById(R.id.roar_content_tv);
            if (view != null)
            {
            	SpannableStringBuilder strContent = null;
            	
            	if(1 == getUserId())
                	  strContent = (SpannableStringBuilder) RoarSmilies.changePrimaryStrToIncludingPicForStyle2(a_strContent);
                	else
                	  strContent = (SpannableStringBuilder) RoarSmilies.changePrimaryStrToIncludingPic(a_strContent);
                
            	
            	int offset = 0;
                if(1 == nHot)
                {
                	Drawable hot_drawable = getResources().getDrawable(R.drawable.roar_item_datil_elite);
                	hot_drawable.setBounds(0, 0, hot_drawable.getIntrinsicWidth(), 
                			hot_drawable.getIntrinsicHeight());
                	strContent.setSpan(new ImageSpan(hot_drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, 
                			Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                	
                	// Records that char 0 now shows the hot icon, so the badge moves to char 1.
                	offset = 1;
                }
                
            	// A badge is drawn only with more than one picture and a non-null category.
            	if(nPicCount > 1 && category != null)
                {
                	// width and height are set here because createDrawable reads them.
                	imgMarker = BitmapFactory.decodeResource(getResources(), R.drawable.roar_item_catagory_bg);
                	width=imgMarker.getWidth();
                	height = imgMarker.getHeight();
                    Drawable pic_drawable = createDrawable(category);
                	pic_drawable.setBounds(0, 0, pic_drawable.getIntrinsicWidth(), 
                			pic_drawable.getIntrinsicHeight());
                	
                	ImageSpan span = new ImageSpan(pic_drawable, ImageSpan.ALIGN_BOTTOM);
                	if(0 != offset)
                	{
                		strContent.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                	}
                	else
                	{
                		strContent.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                	}	
                }
            	
            	view.setText(strContent);
                
                if(1 == getUserId())
                {
                	setTextViewListener(view);
                }

            }
        }
    }

    private void setTextViewListener(TextView view)
    {
    	view.setOnTouchListener(new TextTouchListener(this));
    }
    
    /**
     * 板块中的说说内容内容的长度设置
     * 
     */
    public void setContentMaxLength(int a_nMaxLength)
    {
        // Limits the content text to the given number of lines.
        TextView view = (TextView) findViewById(R.id.roar_content_tv);
        if (view != null)
        {
            view.setMaxLines(a_nMaxLength);
        }
    }

    public void setDiplomaDesc(String a_strDesc)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "setDiplomaDesc desc = " + a_strDesc);
        }
    }

    /**
     * 快速回复
     */
    public void setDisplayQucikReply(boolean a_bShow)
    {
        Logger.d(TAG, "setDisplayQucikReply, flag=" + a_bShow);
        // setVisibility
        Button nImgQuickReply = (Button) findViewById(R.id.roaritem_btn_reply);
        if (nImgQuickReply != null)
        {
        	// GONE, not INVISIBLE, so a hidden button takes no space in the row.
        	nImgQuickReply.setVisibility(a_bShow ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 追加评论内容
     * 
     * @param a_strComment
     *            评论内容
     */
    public void setHonorComment(String a_strComment)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "setHonorComment a_strComment = " + a_strComment);
        }
        TextView view = (TextView) findViewById(R.id.honor_content_comment);
        // An empty comment hides the view, and any other comment shows it.
        view.setVisibility(a_strComment.length() == 0 ? View.GONE : View.VISIBLE);
        if (view != null)
        {
        	 view.setText(RoarSmilies.changePrimaryStrToIncludingPic(a_strComment));
        }
    }

    /**
     * 追加证书说明
     * 
     * @param a_strExplain
     *            证书说明
     */
    public void setHonorDiplomaExplain(String a_strExplain)
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "setHonorDiplomaExplain strExplain = " + a_strExplain);
        }
        
        TextView view = (TextView) findViewById(R.id.honor_content_diploma_explain);
        if (view != null)
        {
        	view.setText(RoarSmilies.changePrimaryStrToIncludingPic(a_strExplain));
        }
    }

    public void setIknowResultFlag(int a_nCount)
    {
        Logger.d(TAG, "setIknowResultFlag IN, a_nCount=" + a_nCount);
        ImageView layout = (ImageView) findViewById(R.id.roaritem_result);
        // Any positive count shows the result flag; zero or less hides it.
        if (a_nCount > 0)
        {
            layout.setVisibility(View.VISIBLE);
        }
        else
        {
            layout.setVisibility(View.GONE);
        }
    }

    public void setIndex(int a_nIndex)
    {
        m_nIndex = a_nIndex;
    }

    /**
     * 设置Item第二行是否显示
     * 
     * @param a_nShowFlag
     */
    public void setItemSecondLineShowFlag(boolean a_nShowFlag)
    {
        Logger.d(TAG, "setItemSecondLineShowFlag IN, a_nShowFlag=" + a_nShowFlag);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.roaritem_name_and_title);
        layout.setVisibility(a_nShowFlag ? VISIBLE : GONE);
    }

    public void setNickName(String nickname, int nHonorSubType)
    {
        TextView textview = (TextView) findViewById(R.id.roaritem_nickname);
        if (textview != null)
        {
            textview.setText(nickname);
        }
    }

    /**
     * Unlike setNickName, the nickname is parsed as HTML, so markup in it changes how the text
     * looks.
     */
    public void setNickNameforsearch(String nickname, int nHonorSubType)
    {
        TextView textview = (TextView) findViewById(R.id.roaritem_nickname);
        if (textview != null)
        {
        	textview.setText(Html.fromHtml(nickname));
        }
    }

    public void setOnClickListen(OnClickRoarItemListener a_Listen)
    {
        m_Listen = a_Listen;
    }

    // 下载图片
    public void setPic(List picurl, List bigpicurl)
    {
        ImageView im = (ImageView) findViewById(R.id.roar_newspic);
        ImageView im1 = (ImageView) findViewById(R.id.roar_newspic1);
        ImageView im2 = (ImageView) findViewById(R.id.roar_newspic2);
        ImageView im3 = (ImageView) findViewById(R.id.roar_newspic3);
        ImageView im4 = (ImageView) findViewById(R.id.roar_newspic4);

        if (Logger.isDebug)
            Logger.d(TAG, "picurl = " + picurl + " im = " + im);
        // Nothing happens if the first thumbnail view is missing from the layout.
        if (im != null)
        {
            if (picurl != null)
            {
            	// A null bigpicurl keeps the large-image list from an earlier call.
            	if(bigpicurl != null)
            	{
            		newspicurl = bigpicurl;
            	}
           		
                if (imgAddress == null)
                {
                    RoarPageInfo info = RoarData.getInstance().getRoarPageInfo();
                    if (info != null)
                    {
                        imgAddress = info.getRoarImgAddress();
                    }
                }

                int nloop = picurl.size();
                for (int i = 0; i < nloop; i++)
                {
                    String strpicurl;
                    if (imgAddress != null)
                    {
                        strpicurl = imgAddress + (String) picurl.get(i);
                    }
                    else
                    {
                        strpicurl = (String) picurl.get(i);
                    }
                    if (Logger.isDebug)
                    {
                        Logger.d(TAG, "picurl = " + strpicurl + " imgAddress = " + imgAddress);
                    }
                    
                    switch (i)
                    {
                        case 0:
                            im.setVisibility(View.VISIBLE);
                            // The placeholder background shows until ImageLoader sets the loaded
                            // image.
                            im.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().loadImage(strpicurl, im);
                            im1.setVisibility(View.GONE);
                            im2.setVisibility(View.GONE);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im.setOnClickListener(this);
                        break;
                        case 1:
                            im1.setVisibility(View.VISIBLE);
                            im1.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().loadImage(strpicurl, im1);
                            im2.setVisibility(View.GONE);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im1.setOnClickListener(this);
                        break;
                        case 2:
                            im2.setVisibility(View.VISIBLE);
                            im2.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().loadImage(strpicurl, im2);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im2.setOnClickListener(this);
                        break;
                        case 3:
                            im3.setVisibility(View.VISIBLE);
                            im3.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().loadImage(strpicurl, im3);
                            im4.setVisibility(View.GONE);
                            im3.setOnClickListener(this);
                        break;
                        case 4:
                            im4.setVisibility(View.VISIBLE);
                            im4.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().loadImage(strpicurl, im4);
                            im4.setOnClickListener(this);
                        break;
                    }
                }
            }
            else
            {
                im.setVisibility(View.GONE);
                im1.setVisibility(View.GONE);
                im2.setVisibility(View.GONE);
                im3.setVisibility(View.GONE);
                im4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens DetailImgShowController with the position and the whole large-image list as a String
     * array. FLAG_ACTIVITY_NEW_TASK is needed because starting an activity from a non-Activity
     * context requires it. Nothing happens when no large list has been set, and a missing activity
     * is only logged.
     */
    private void startImgDetailView(int pos)
    {
    	Log.i(TAG,"startImgDetailView in ,index=\t"+pos);
    	if(newspicurl != null){
    		try {
    	    	Intent intent = new Intent(this.getContext(),DetailImgShowController.class);
    	    	intent.putExtra("extra_image_index", pos);
    	    	intent.putExtra("extra_images", (String[]) newspicurl.toArray(new String[newspicurl.size()]));
    	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    	this.getContext().startActivity(intent); 
    	    	} catch (ActivityNotFoundException e) {
    	    		Log.i(TAG,"ActivityNotFoundException");
    	    	}
    	}
    }
    
    public void setReplyCount(int a_nCount, boolean bShow)
    {
        Logger.d(TAG, "setReplyCount IN, a_nCount=" + a_nCount);
        String strCount = String.valueOf(a_nCount);

        // Counts above 999 show as 999+, so 1200 displays as 999+. Above 300 the floor icon and
        // colour switch: 301 uses the "more" style, 300 the normal one.
        if (a_nCount > 999)
        {
            strCount = "999+";
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.roaritem_floor_layout);
        if (layout != null)
        {
            if(bShow)
            {
                layout.setVisibility(View.VISIBLE);
                ImageView imgFloorIcon = (ImageView) findViewById(R.id.roaritem_floor_icon);
                TextView textviewFloor = (TextView) findViewById(R.id.roaritem_floor);
                if (imgFloorIcon != null && textviewFloor != null)
                {
                    if (a_nCount > 300)
                    {
                        imgFloorIcon.setBackgroundResource(R.drawable.roar_reply_floor_more);
                        textviewFloor.setTextColor(getResources().getColor(R.color.roar_reply_floor_more));
                    }
                    else
                    {
                        imgFloorIcon.setBackgroundResource(R.drawable.roar_reply_floor);
                        textviewFloor.setTextColor(getResources().getColor(R.color.roar_reply_floor_normal));
                    }
                    // setText
                    textviewFloor.setText(strCount);
                }
            }
            else
            {
                layout.setVisibility(View.GONE);
            }            
        }
    }

    public void setTime(String strTime)
    {
        // The raw time string goes through JJUtil.getTimeStr before display.
        String strShow = JJUtil.getTimeStr(strTime);
        TextView textview = (TextView) findViewById(R.id.roaritem_time);
        if (textview != null)
        {
            textview.setText(strShow);
        }
    }
    
    public void setUserId(int a_nUserId)
    {
        Logger.d(TAG, "setUserId in ,a_nUserId=\t" + a_nUserId);
        m_nUserId = a_nUserId;
    }

    /**
     * 设置语音布局
     */
    public void setVoicelayout(String name, String fileName, int postId, RoarActivity controller)
    {
        Logger.d(TAG, "setVoicelayout IN, voicelong = " + name + ", voicename=" + fileName + ", aPostID=" + postId);
        
        m_nVoiceLong = name;
        m_nVoiceName = fileName;
        m_nPostID = postId;
        m_Controller = controller;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.roar_voice_detail);
        if (layout != null)
        {
        	m_nVoiceIcon = (ImageView) findViewById(R.id.roar_voice_icon);
            m_nVoiceDlIcon = (ProgressBar) findViewById(R.id.roar_voice_downloading);
            m_nVoiceText = (TextView) findViewById(R.id.roar_voice_text);
            
        	
        	if(m_nVoiceName != null && m_nVoiceName.length() > 0)
        	{
        		layout.setVisibility(View.VISIBLE);
        		
        		if(m_Controller.getRoarVoiceData().isEmpty())
        		{
        			Logger.d(TAG, "setVoicelayout RoarActivity.STATUS_STOP");
        			status = 0;
        		}
        		else
        		{
        			Logger.d(TAG, "setVoicelayout m_Controller.getRoarVoiceData");
        			status = m_Controller.getRoarVoiceData(getCurPostID());
        		}
        		
        		setVoiceLayoutWidth(layout);
        		
        		layout.setOnClickListener(this);
        		setVoiceDetail(status);
        	}else
        	{
        		layout.setVisibility(View.GONE);
        	}
        }
        
    }

    /**
     * Reads the whole number before the first ' or ’ in the duration label. Example: "5'30" gives
     * index 1, so voiceMinute is 5. A label with no quote, or one starting with a quote, gives 0
     * and the minimum width. A non-numeric prefix throws, the exception is caught, and the width
     * is left unchanged.
     */
    private void setVoiceLayoutWidth(RelativeLayout layout)
    {
    	
        if (m_nVoiceLong != null && m_nVoiceLong.length() > 0)
        {
            int voiceMinute = 0;
            try
            {
                int index = m_nVoiceLong.indexOf("\'");
                Logger.d(TAG, "setVoiceLayoutWidth index=" + index);
                int index2 = m_nVoiceLong.indexOf("’");
                Logger.d(TAG, "setVoiceLayoutWidth index2=" + index2);
                // An absent quote gives -1, so taking the larger index picks whichever quote is
                // present. If both are there, the later one wins.
                index = index >= index2 ? index : index2;
                Logger.d(TAG, "setVoiceLayoutWidth 2 index=" + index);

                if (index > 0)
                {
                    String voiceLong = m_nVoiceLong.substring(0, index);
                    Logger.d(TAG, "setVoiceLayoutWidth voiceLong=" + voiceLong);
                    voiceMinute = Integer.valueOf(voiceLong);
                }
                
                Logger.d(TAG, "setVoiceLayoutWidth Measured voiceMinute=" + voiceMinute);

                // get the layout height and width
                layout.measure(MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED));
                int minLayoutWidth = MainController.getDimen(R.dimen.shuoshuo_roar_voice_min_width);
                
                Logger.d(TAG, "setVoiceLayoutWidth Measured minLayoutWidth=" + minLayoutWidth);
                
                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) layout.getLayoutParams();
                Logger.d(TAG, "setVoiceLayoutWidth parms.width=" + parms.width + ", parms.height=" + parms.height);
                
                // 宽度随语音时长在最小宽度与屏幕高度的4/5之间按九等分增长
                parms.width = minLayoutWidth + (Math.min(voiceMinute, 9) * (JJDimen.m_nScreenHeight * 4 / 5 - minLayoutWidth) / 9);
                Logger.d(TAG, "setVoiceLayoutWidth real width=" + parms.width);
                
                layout.setLayoutParams(parms);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示证书
     */
    public void showDiploma()
    {
    	// Clears any old background first. In state 2 it hides the content text (INVISIBLE keeps
    	// its space) and shows the sample diploma, which is made clickable.
    	recycleDiplomaBitmap();
        if (m_nState == 2)
        {
            if (Logger.isDebug)
            {
                Logger.d(TAG, "m_nIndex = " + m_nIndex + ",showDiploma IN");
            }
            
            // 隐藏文本内容
            TextView view = (TextView) findViewById(R.id.roar_content_tv);
            if (view != null)
            {
                view.setVisibility(View.INVISIBLE);
            }

            if (Logger.isDebug)
            {
                Logger.d(TAG, "m_nIndex = " + m_nIndex
                        + ",showDiploma, m_nMode == MODE_OPEN,");
            }
            ImageView imgView = (ImageView) findViewById(R.id.honor_content_diploma);
            imgView.setVisibility(View.VISIBLE);
            imgView.setBackgroundResource(R.drawable.roar_honor_diploma_sample);
            imgView.setOnClickListener(this);

        }
    }

    /**
     * 回收证书图片资源
     */
    private void recycleDiplomaBitmap()
    {
        if (Logger.isDebug)
        {
            Logger.d(TAG, "recycleDiplomaBitmap IN");
        }
        ImageView view = (ImageView) findViewById(R.id.honor_content_diploma);
        if (view != null)
        {
            // Setting a null background drops the view's reference to the diploma drawable.
            view.setBackgroundDrawable(null);
        }
    }
    
    /**
     * 播放音频
     */
    AnimationDrawable mVoiceAnimation = null;
    ImageView mVoiceAnimImage;
    /**
     * Voice state: 0 idle, 1 playing, 3 downloading, -1 after a rejected file name or a failed
     * download.
     */
    int status;
    
    /**
     * A rejected file name gives -1. For an existing file it reads the controller's state for this
     * post (0 when the map is empty). State 0 starts playback and becomes 1. Any other state,
     * including 3, stops playback and becomes 0. A missing file starts a download. The visuals
     * always follow the final status.
     */
    private void pressVoicelayout()
    {
    	Logger.d(TAG, "pressVoicelayout IN");
    	String voiceFile = getVoiceFileName();
    	if(voiceFile == null) {
    		status = -1;
    		setVoiceDetail(status);
    		return;
    	}
    	if(new File(voiceFile).exists()) {
    		Logger.d(TAG, "pressVoicelayout, file already exist");
    		if(m_Controller.getRoarVoiceData().isEmpty())
    		{
    			status = 0;
    		}
    		else
    		{
    			status = m_Controller.getRoarVoiceData(getCurPostID());
    		}
    		
    		Logger.d(TAG, "pressVoicelayout status = " + status);
    		if (status == 0)
    		{
    			m_Controller.play(getVoiceFileName());
    			status = 1;
    		}else
    		{
    			m_Controller.stop();
    			status = 0;
    		}
    		Logger.d(TAG, "pressVoicelayout status = " + status);
    	}else
    	{
    		downloadVoice();
    	}
    	
    	setVoiceDetail(status);
    }
    
    /**
     * Clears the controller's voice data before marking this post as 3, so only one post at a time
     * is recorded as downloading. The download itself runs on a new thread given this view.
     */
    private void downloadVoice()
    {
    	Logger.d(TAG, "downloadVoice IN");
    	
    	status = 3;
    	m_Controller.clearRoarVoiceData();
    	m_Controller.putRoarVoiceData(getCurPostID(), 3);
    	setVoiceDetail(status);

    	// 下载
    	new Thread(new VoiceDownloadTask(this)).start();
    }
    
    /**
     * Maps status to visuals. 3 shows the spinner and loading text with no icon. 1 shows the
     * playing icon and text, then starts the animation after 50 ms. 0 shows the play icon and
     * duration label and stops any animation. Any other value shows both spinner and an empty icon
     * with empty text.
     */
    final void setVoiceDetail(int status)
    {
    	Logger.d(TAG, "setVoiceDetail IN, status = " + status);
    	
    	int downVisible = View.GONE;
    	int statusVisible = View.GONE;
    	int icon_id = 0;
    	String des = "";
    	
    	if(3 == status)
    	{
    		des = "加载中...";
    		
    		downVisible = View.VISIBLE;
    	}
    	else if(1 == status)
    	{
    		icon_id = R.drawable.roar_group_reply_ccp_voice_from_playing;
    		des = "播放中...";
    		
    		statusVisible = View.VISIBLE;
    	}
    	else if(0 == status)
    	{
    		icon_id = R.drawable.roar_roar_audio_to_play;
    		des = m_nVoiceLong;
    		
    		statusVisible = View.VISIBLE;
    	}
    	else
    	{
    		downVisible = View.VISIBLE;
    		statusVisible = View.VISIBLE;
    	}
    	
    	// visible
    	if(null != m_nVoiceIcon)
    	{
    		m_nVoiceIcon.setVisibility(statusVisible);
    		
    			// Setting resource 0 first makes the following id apply afresh, even if it equals
    			// the one already set.
    			m_nVoiceIcon.setImageResource(0);
    			
    		m_nVoiceIcon.setImageResource(icon_id);
    	}
    	if(null != m_nVoiceDlIcon)
    	{
    		m_nVoiceDlIcon.setVisibility(downVisible);
    	}
    	
    	if(null != m_nVoiceText)
    	{
    		m_nVoiceText.setText(des);
    	}
    	
    	if(1 == status)
    	{
    		if(null == m_nVoiceIcon || null == m_nVoiceIcon)
    			return;
    		
    		Logger.d(TAG, "setVoiceDetail IN, enter postDelayed");
    		// new Handler() binds to the calling thread's Looper, so status 1 must be set on a
    		// thread that has one. AnimStartTask gets this view and runs after 50 ms.
    		new Handler().postDelayed(new AnimStartTask(this), 50);
    	}
    	else if(0 == status)
    	{
    		ViewOnlyStopAnim();
    	}
    }
    
    /**
     * Downloads the clip with RoarActivity.postRequestDownload to the local path. A result of 0
     * starts playback and sets status 1. Any other result sets -1. Nothing happens if the file
     * name is rejected.
     */
    public void startdownloadVoice()
    {
        if (getVoiceFileName() != null)
        {
            final int result = RoarActivity.postRequestDownload(getVoiceUrl(), getVoiceFileName());
            if (result == 0)
            {
                m_Controller.play(getVoiceFileName());
                status = 1;
            }
            else
            {
                status = -1;
            }
            
            setVoiceDetail(status);
            Logger.d(TAG, "startdownloadVoice status = " + status);
        }
    }
    
    /**
     * Stops any earlier animation, loads the frame animation into the given view and restarts it
     * from a stopped state. An exception, such as the drawable not being an AnimationDrawable, is
     * printed and the icon stays as set.
     */
    void ViewOnlyPlayAnim(ImageView voiceAnim)
    {
    	Logger.d(TAG, "ViewOnlyPlayAnim In");
    	ViewOnlyStopAnim();
    	try
    	{
    		voiceAnim.setImageResource(0);
    		voiceAnim.setImageResource(R.anim.roar_group_ccp_voice_play_from);

    		mVoiceAnimation = (AnimationDrawable) voiceAnim.getDrawable();
    		mVoiceAnimImage = voiceAnim;
    		
        	Logger.d(TAG, "ViewOnlyPlayAnim IN 2");
        	// 防止动画还在播放
        	mVoiceAnimation.stop();
        	Logger.d(TAG, "ViewOnlyPlayAnim IN, mVoiceAnimation.start()");
        	mVoiceAnimation.start();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Does nothing when no animation is running. Otherwise it stops it, restores the play icon on
     * the same view and clears both fields.
     */
    void ViewOnlyStopAnim()
    {
    	if(null != mVoiceAnimation)
    	{
    		Logger.d(TAG, "ViewOnlyStopAnim IN, mVoiceAnimation.stop()");
    		mVoiceAnimation.stop();
    		mVoiceAnimImage.setImageResource(0);
    		mVoiceAnimImage.setImageResource(R.drawable.roar_roar_audio_to_play);
    		mVoiceAnimation = null;
    		mVoiceAnimImage = null;
    	}
    }
    
    /**
     * Returns null when no base address is available from RoarPageInfo.
     */
    private String getVoiceUrl()
    {
    	if(imgAddress == null)
		{
			RoarPageInfo pageInfo = RoarData.getInstance().getRoarPageInfo();
			if (pageInfo != null)
			{
				imgAddress = pageInfo.getRoarImgAddress();
			}
		}
    	
		String strpicurl = null;
		if (imgAddress != null)
		{
			strpicurl = imgAddress + m_nVoiceName;
		}

		if (Logger.isDebug) {
			Logger.d(TAG, "getVoiceUrl url = " + strpicurl + " imgAddress = " + imgAddress);
		}

		return strpicurl;
    }
    
    /**
     * Resolves the voice name inside the app's files directory. The canonical path must start with
     * that directory plus a separator, so a name such as "../x" that leads outside, or one that
     * resolves to the directory itself, returns null, as does an IOException. Example: "a.amr"
     * becomes files/a.amr. m_nVoiceName must be non-null, because File(File, String) throws on a
     * null child. Voice clicks are registered only when setVoicelayout saw a non-empty name.
     */
    private String getVoiceFileName()
    {
        String root = MainController.getInstance().getContext()
                .getFilesDir().getAbsolutePath();
        Logger.d(TAG, "startDownload, root=" + root);
        final File base = new File(root);
        final File file = new File(base, m_nVoiceName);
        try
        {
            String basePath = base.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath))
            {
                return null;
            }
        }
        catch (IOException e)
        {
            return null;
        }
        return file.getAbsolutePath();
    }
    
    private int getCurPostID()
	{
		return m_nPostID;
	}
}
