/*
 * Each page is built on demand from the viewer's mImages, its picture loaded through the shared
 * ImageLoader. A page is removed when the pager drops it. The page view itself is the key object
 * the pager tracks.
 */
package cn.jj.mobile.common.roar.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.jj.service.image.ImageLoader;

/** The pages of the picture viewer: one picture of the view's images each; a tap closes the viewer. */
public class ImagePagerAdapter extends PagerAdapter {
    private final DetailImgShowView m_View;

    public ImagePagerAdapter(DetailImgShowView view) {
        m_View = view;
    }

    @Override
    public int getCount() {
        // A null image array counts as no pages.
        return m_View.mImages == null ? 0 : m_View.mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a match means the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetailImgShowItemView item = new DetailImgShowItemView(m_View.mContext);
        item.setLinstener(new OnClickDetailImgShowItemViewLinstener() {
            @Override
            public void onClickDetailImgItem() {
                // A tap closes the viewer by finishing its activity.
                m_View.mController.finish();
            }
        });
        ImageLoader.getInstance().displayImage(m_View.mImages[position], item.getImg());
        // The page must be in the container before it is returned, since the pager only tracks the
        // returned key.
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
