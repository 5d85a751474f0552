/*
 * Builds a confirmation panel for uploading a captured image. The constructor inflates the preview
 * layout, looks up the save and not-save buttons and the notice text, attaches click handling, and
 * fills in the notice. A click on either button is forwarded to the OnClickSaveImageListener as
 * TYPE_CLICK_SAVE or TYPE_CLICK_CANCEL, with an extra value of 0. showImage decodes an image file
 * into the preview ImageView when the file name given to the constructor ends in a recognised
 * image extension. The two AttributeSet constructors only call the superclass, so none of these
 * views are looked up for instances built that way.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.games.lord.controller.ILordViewController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.io.File;

/**
 * 上传图片预览界面
 */
public class YunStoragePlaySnapshotPreview extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "YunStoragePlaySnapshotPreview";

    public static final int TYPE_CLICK_SAVE = 0;
    public static final int TYPE_CLICK_CANCEL = 1;

    private Button m_btnSave = null;// 保存按钮
    private Button m_btnCancel = null;// 不保存按钮

    private TextView m_tvGprsNotice = null;// gprs提示信息

    private ILordViewController m_ILordVC = null;

    private OnClickSaveImageListener m_Listener = null;

    private String m_strFileName = null;// 截屏文件名

    private ImageView iv_dis;
    public YunStoragePlaySnapshotPreview(Context context, ILordViewController ILordVC,String path, OnClickSaveImageListener Lis) {
        super(context);
        m_ILordVC = ILordVC;
        m_Listener = Lis;
        m_strFileName = path;
        Logger.log(TAG, "m_strFileName=" + m_strFileName);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.baiduyun_play_preview, this);

        // findView must run first, because setupListener and initData both work on the views it
        // stores.
        findView();
        setupListener();
        initData();
    }

    public YunStoragePlaySnapshotPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YunStoragePlaySnapshotPreview(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    private void findView()
    {
        m_btnSave = (Button)findViewById(R.id.btn_yustorage_save);
        m_btnCancel = (Button)findViewById(R.id.btn_yustorage_file_notsave);
        m_tvGprsNotice = (TextView) findViewById(R.id.tv_gprs_notice_info);
    }
    private void initData()
    {
        Logger.log(TAG, "initData");
        // The preview ImageView is looked up here rather than in findView; showImage relies on
        // this field and skips drawing while it is null.
        iv_dis = (ImageView) findViewById(R.id.imageview_play_preview);
        if (iv_dis != null) {
        }
        showNotice();
    }

    private void setupListener() {
        if(m_btnSave != null)
        {
            m_btnSave.setOnClickListener(this);
        }

        if(m_btnCancel != null)
        {
            m_btnCancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored, and nothing is sent when no listener was supplied.
        if(v.getId() == R.id.btn_yustorage_save)
        {
            if(m_Listener != null)
            {
                m_Listener.onClickPlaySaveBtn(TYPE_CLICK_SAVE, 0);
            }
        }
        else if(v.getId() == R.id.btn_yustorage_file_notsave)
        {
            if(m_Listener != null)
            {
                m_Listener.onClickPlaySaveBtn(TYPE_CLICK_CANCEL, 0);
            }
        }
    }
    public void showImage(String url){
        // The extension is the text after the last dot of m_strFileName, not of url. For "a.b.PNG"
        // the split gives three parts and type is "PNG", which passes the case-insensitive check.
        // A name with no dot yields the whole name as type and is rejected.
        int len= m_strFileName.split("\\.").length;
        String type=m_strFileName.split("\\.")[len-1];
        if(type.equalsIgnoreCase("jpg")||type.equalsIgnoreCase("bmp")||type.equalsIgnoreCase("png")||type.equalsIgnoreCase("gif")){
            File fileName=new File(url);
            // A missing file returns early and leaves the current preview unchanged.
            if(!fileName.exists()){return;}
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            if (iv_dis != null) {
                iv_dis.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_dis.setImageBitmap(bitmap);
            }
        }
    }
    public void showNotice()
    {
        m_tvGprsNotice.setText("上传图片会产生 GPRS 流量,建议在WIFI下使用， 确认上传吗 ?");
    }

	/**
	 * 保存截屏图片按钮事件的回调
	 *
	 */
	public interface OnClickSaveImageListener {
	    /**
	     * 点击按钮事件回调
	     *
	     * @param nType
	     *            点击类型： TYPE_CLICK_SAVE/TYPE_CLICK_CANCEL
	     * @param nPosition
	     *            附加值
	     */
	    void onClickPlaySaveBtn(int nType, int nPosition);
	}
}
