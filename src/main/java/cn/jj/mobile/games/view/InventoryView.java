/*
 * Lists the items in the player's backpack. The controller calls setWareDateList with the list,
 * which either shows an empty prompt or creates and binds the list adapter. refresh either binds
 * the adapter or asks it to redraw. The adapter reads the view's current wareDataList on every
 * call instead of keeping a copy, so replacing the list and then calling refresh shows the new
 * contents. Each element is cast to WareItemData.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.data.WareItemData;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.view.impl.IInventoryView;
import cn.jj.mobile.common.util.JJBaseAdapter;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存界面
 */
public class InventoryView extends MainFrameView implements IInventoryView {
    private final static String TAG = "InventoryView";
    private ListView wareListView;
    private WareListAdapter m_ListAdapter;
    InventoryViewController m_Controller;
    // 背包物品列表
    List wareDataList = new ArrayList();

    public InventoryView(Context context, InventoryViewController controller) {
        super(context);
        m_Controller = controller;
        setLayout();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A non-empty list hides the empty prompt and creates the adapter only on the first call.
        // If an adapter already exists, nothing else happens here, and the list is redrawn only
        // through refresh.
        if (null != wareDataList && wareDataList.size() != 0) {
            TextView prompt = (TextView) findViewById(R.id.inventory_empty_prompt);
            prompt.setVisibility(View.GONE);
            if (null == m_ListAdapter) {
                m_ListAdapter = new WareListAdapter(this);
                wareListView = (ListView) findViewById(R.id.inventory_ware_list);
                if (null != wareListView) {
                    wareListView.setAdapter(m_ListAdapter);
                }
            }
        } else {
            // 背包无商品
            TextView empty = (TextView) findViewById(R.id.inventory_empty_prompt);
            // A null or empty list shows the empty prompt. The list view and the adapter are left
            // as they are.
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置控件布局
     */
    private void setLayout() {
        setLayoutMargin(R.id.inventory_ware_list, 4, 80, 4, 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inventory;
    }

    @Override
    protected int getTitleId() {
        return R.drawable.inventory_title;
    }

    @Override
    public void refresh() {
        // If no adapter exists yet, it is created and bound the same way as in initAdapter, but
        // without changing the empty prompt. Otherwise notifyDataSetChanged makes the ListView
        // call getCount and getView again.
        if (null == m_ListAdapter) {
            m_ListAdapter = new WareListAdapter(this);
            wareListView = (ListView) findViewById(R.id.inventory_ware_list);
            if (null != wareListView) {
                wareListView.setAdapter(m_ListAdapter);
            }
        } else {
            m_ListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setWareDateList(List wareDataList) {
        // Only the reference is stored. The adapter reads this same list, so later changes to it
        // show up after a refresh.
        this.wareDataList = wareDataList;
        initAdapter();
    }

    /**
     * 背包管理列表适配器
     */
    public static class WareListAdapter extends JJBaseAdapter {
        /**
         * The adapter keeps a reference to the outer view and reads its wareDataList field on
         * every call.
         */
        final InventoryView inventoryView;

        public WareListAdapter(InventoryView wareManagementView) {
            this.inventoryView = wareManagementView;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (null != inventoryView.wareDataList) ? inventoryView.wareDataList.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is its position in the list.
            return position;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == inventoryView.wareDataList || inventoryView.wareDataList.size() == 0) {
                return null;
            }
            // Elements must be WareItemData. Any other type throws ClassCastException here.
            WareItemData wareItem = (WareItemData) inventoryView.wareDataList.get(position);
            if (null == wareItem) {
                return null;
            }
            WareItemView wareItemView = null;
            // A new row view is created, and given a click listener bound to this adapter, only
            // when there is no view to recycle. A recycled row keeps its listener and is refilled
            // with the four fields below.
            if (convertView == null) {
                wareItemView = new WareItemView(inventoryView.getContext());
                wareItemView.setOnClickWareItemViewListener(new WareItemClickListener(this));
            } else {
                wareItemView = (WareItemView) convertView;
            }
            // 设置条目ID
            wareItemView.setItemViewId(wareItem.getItemDataId());
            // 设置商品名字
            wareItemView.setWareName(wareItem.getWareName());
            // 设置商品数量
            wareItemView.setWareNum(wareItem.getWareCount());
            // 设置是否可以兑换状态
            wareItemView.setCanExchange(wareItem.isCanExchange());
            return wareItemView;
        }

    }
}
