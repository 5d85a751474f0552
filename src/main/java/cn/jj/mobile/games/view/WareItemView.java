/*
 * Builds one inventory row from the inventory_ware_item layout, holding a name, a count and two
 * buttons, one for a hint and one for exchange. Both buttons send their clicks to this view's
 * onClick, which reports them to the single registered OnClickWareItemViewListener with this view
 * and TYPE_DES or TYPE_EXCHANGE_PRIZE. The listener tells rows apart through the id set with
 * setItemViewId. The caller sets the name, the count and whether exchange is shown after
 * construction.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * @ClassName: WareItemView
 * @Description: 礼品子项
 */

public class WareItemView extends JJView {

    public WareItemView(Context context) {
        super(context);
        // The layout is inflated into this view first, because every setup call after it looks up
        // ids from that layout.
        LayoutInflater factory = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.inventory_ware_item, this);
        completeView();
        setLayout();
        setupListen();
    }

    /**
     * 补全界面
     * @return void
     */
    private void completeView() {

        setOnTouchView(R.id.ware_item_prompt_btn,
                R.drawable.common_btn_get_smscode_d,
                R.drawable.common_btn_get_smscode_n);

        setOnTouchView(R.id.ware_item_exchange_prize,
                R.drawable.common_signup_small_btn_d,
                R.drawable.common_signup_small_btn_n);

    }

    /**
     * 设置布局
     */
    private void setLayout() {
        // Sizes are design units passed to the JJView helpers: an 80-high row, two 125 by 68
        // buttons with text size 18, and name and count at text size 24.
        setLayoutHeight(R.id.inventory_ware_item_layout, 80);

        setLayoutLeftMargin(R.id.ware_item_name, 10);

        setLayoutWidth(R.id.ware_item_prompt_btn, 125);
        setLayoutHeight(R.id.ware_item_prompt_btn, 68);
        setLayoutTextSize(R.id.ware_item_prompt_btn, 18);
        setLayoutRightMargin(R.id.ware_item_prompt_btn, 10);

        setLayoutWidth(R.id.ware_item_exchange_prize, 125);
        setLayoutHeight(R.id.ware_item_exchange_prize, 68);
        setLayoutTextSize(R.id.ware_item_exchange_prize, 18);
        setLayoutRightMargin(R.id.ware_item_exchange_prize, 10);

        setLayoutRightMargin(R.id.ware_item_num, 40);

        setLayoutTextSize(R.id.ware_item_name, 24);
        setLayoutTextSize(R.id.ware_item_num, 24);

    }

    /**
     * 
     *  初始化各控件监听器
     */

    private void setupListen() {
        Button button = (Button) findViewById(R.id.ware_item_prompt_btn);
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = (Button) findViewById(R.id.ware_item_exchange_prize);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    /**
     * 获取当前控件的ID
     */
    public int getItemViewId() {
        // Returns 0 until setItemViewId is called, the default for an unset int field.
        return m_nId;
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ware_item_prompt_btn) {
            // 提示
            if (m_Listener != null) {
                // With no listener registered the tap is dropped; the listener receives this row,
                // so it can call getItemViewId to learn which ware was tapped.
                m_Listener.onClickWareItemView(this, TYPE_DES);
            }
        } else if (v.getId() == R.id.ware_item_exchange_prize) {
            // 兑换奖品
            if (m_Listener != null) {
                m_Listener.onClickWareItemView(this, TYPE_EXCHANGE_PRIZE);
            }
        }
    }

    /**
     * 设置礼物是否可兑换
     * @param can
     *            void
     */
    public void setCanExchange(boolean can) {
        Button button = (Button) findViewById(R.id.ware_item_exchange_prize);
        if (button != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
            // between wares that can and cannot be exchanged.
            button.setVisibility(can ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置当前控件ID
     */
    public void setItemViewId(int id) {
        m_nId = id;
    }

    /**
     * 设置控件监听器
     * @param listener
     *            void
     */
    public void setOnClickWareItemViewListener(
        OnClickWareItemViewListener listener) {
        m_Listener = listener;
    }

    /**
     * 设置礼物名字
     * @param wareName
     *            void
     */
    public void setWareName(String wareName) {
        TextView textView = (TextView) findViewById(R.id.ware_item_name);
        if (textView != null) {
            textView.setText(wareName);
        }
    }

    /**
     * 设置礼物拥有数量
     * @param wareNum
     *            void
     */
    public void setWareNum(int wareNum) {
        TextView textView = (TextView) findViewById(R.id.ware_item_num);
        if (textView != null) {
            // Appending an empty string turns the count into text, so 12 shows as "12".
            textView.setText(wareNum + "");
        }
    }

    /**
     * 子项ID
     */
    private int m_nId;

    /**
     * 按钮点击监听
     */
    private OnClickWareItemViewListener m_Listener = null;

    /**
     * 提示
     */
    public static final int TYPE_DES = 1;

    /**
     * 兑换奖品
     */
    public static final int TYPE_EXCHANGE_PRIZE = 2;

    /**
     * Told which row's button was tapped, with TYPE_DES or TYPE_EXCHANGE_PRIZE.
     */
    public interface OnClickWareItemViewListener {
        void onClickWareItemView(WareItemView view, int type);
    }
}
