/*
 * Shows one file or folder from a cloud storage list as a row. The constructor inflates the row
 * layout and widens the name text to the screen width minus a dimension offset. setItemData then
 * writes the item's name and, for a directory, sets the directory picture. A tap listener can be
 * stored through setOnClickFileItemViewListener.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.yunStorage_manager.yunStorageDataStruct;
import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

/**
 * 网盘中的文件列表单项
 */
public class YunStorageItemView extends RelativeLayout implements View.OnClickListener {
    /** Told which entry of the storage list was tapped. */
    public interface OnClickFileItemViewListener {
        void onClickFileItemView(yunStorageDataStruct item);
    }

    private OnClickFileItemViewListener m_Listener = null; // 处理点击事件的Listener

    public YunStorageItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.baiduyun_item, this);
        setLayout();
        setupListen();
    }
    private void setFileName(String strFilename) {
        TextView textShow = (TextView) this.findViewById(R.id.file_or_dir_name);
        if (textShow != null) {
            textShow.setText(strFilename);
        }
    }
    
    private void setItemIconId(int iconId) {
        ImageView imageview = (ImageView) this.findViewById(R.id.file_or_dir_image);
        if (imageview != null) {
            // The icon is applied as the image view's background, not as its image source.
            imageview.setBackgroundResource(iconId);
        }
    }
    private void setupListen(){
        
    }
    private void setLayout() {           
            // The name gets the screen width minus the offset: a 720 pixel screen with a 200 pixel
            // offset leaves 520. The name view must exist, as it is used here without a null
            // check, and its params are changed in place.
            int nTextOffset = MainController
                    .getDimen(R.dimen.ware_compose_list_text_offset);
            TextView textShow = (TextView) this.findViewById(R.id.file_or_dir_name);
            ViewGroup.LayoutParams fileNameParams = textShow.getLayoutParams();
            fileNameParams.width =  + JJDimen.m_nScreenWidth
                    - nTextOffset;  
       
    }
    public void setItemData(yunStorageDataStruct fsDs){
        setFileName(fsDs.getFileName());
        // Only directories get a picture set, so files keep whatever image the layout gives them;
        // fsDs must not be null.
        if (fsDs.getDirFlag()){
            setItemIconId(R.drawable.baiduyun_dir_default_pic); 
        }
    }

    @Override
    public void onClick(View v) {
            
    }  
    public void setOnClickFileItemViewListener(OnClickFileItemViewListener listener) {
        m_Listener = listener;
    }
}
