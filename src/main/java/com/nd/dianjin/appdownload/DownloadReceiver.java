/*
 * Acts as one shared receiver for download broadcasts and keeps a list of registered views that it
 * refreshes as task states change. onReceive dispatches on the type extra to handler methods,
 * which update the AppInfo record in DownloadBeanStore and the static DownloadState flags
 * isDownloading and currentUrl, then refresh the views. Views are registered through addView,
 * which tags each one with a DownloadTag holding its url and owner; refreshViews, onTaskProgress
 * and removeViewsByOwner read these tags to decide what to update or drop. The handlers use the
 * Context stored by the most recent onReceive call for toasts, task loading and installs.
 */
package com.nd.dianjin.appdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.dianjin.activity.AppItemView;
import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.activity.ProgressView;
import com.nd.dianjin.other.TaskStore;
import com.nd.dianjin.other.AppInstallHelper;
import com.nd.dianjin.other.AppInstallState;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.DownloadState;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.DownloadTag;
import com.nd.dianjin.ui.widget.ProgressItemView;
import com.nd.dianjin.ui.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadReceiver extends BroadcastReceiver
{

    /**
     * Intent action that onReceive handles; broadcasts with any other action are ignored.
     */
    public static String ACTION = "com.nd.dianjin.appdownload.DownloadHandleRecevier";

    /**
     * Holds the registered views, each carrying the DownloadTag set by addView; addView's contains
     * check keeps each view in the list only once.
     */
    private ArrayList views = new ArrayList();

    /**
     * Overwritten on every onReceive call before any handler runs.
     */
    private Context context;

    private static boolean paused = false;

    private static DownloadReceiver instance = null;

    private DownloadReceiver()
    {

    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public synchronized static DownloadReceiver getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadReceiver();
        }
        return instance;
    }

    /**
     * Refreshes every registered view according to its type: expandable and plain list adapters
     * are told their data changed, an XListView gets pull refresh enabled only while no download
     * runs, and AppItemView or BannerView get their task reloaded by their tag url. XListView is
     * checked inside the ListView branch, so it gets both the pull-refresh update and the adapter
     * notification.
     */
    private void refreshViews()
    {
        for (Iterator localIterator = views.iterator(); localIterator
                .hasNext();)
        {
            View view = (View) localIterator.next();
            
            if (view instanceof ExpandableListView)
            {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) ((ExpandableListView) view)
                        .getExpandableListAdapter();
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
            else if (view instanceof ListView)
            {
                if (view instanceof XListView)
                {
                    ((XListView) view)
                            .setPullRefreshEnable(!DownloadState.isDownloading);
                }
                // A list with header or footer views wraps its adapter in HeaderViewListAdapter,
                // so the notification is sent to the wrapped BaseAdapter instead.
                ListAdapter adapter = ((ListView) view).getAdapter();
                if (adapter != null)
                {
                    if (adapter instanceof HeaderViewListAdapter){
                        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
                        BaseAdapter baseAdapter = (BaseAdapter) headerAdapter.getWrappedAdapter();
                        baseAdapter.notifyDataSetChanged();
                    }else{
                        ((BaseAdapter) adapter).notifyDataSetChanged();
                    }
                }
            }
            else if (view instanceof AppItemView)
            {
                // 获取下载任务数据
                TaskStore.load(this.context);
                // TaskStore is reloaded for each item view, so the lookup by tag url sees the
                // latest stored state; the view is left unchanged when that url has no task.
                AppInfo downloadBean = TaskStore
                        .getTask(((DownloadTag) view.getTag())
                                .getUrl());
                if (downloadBean != null)
                {
                    ((AppItemView) view).updateDownloadInfo(downloadBean);
                }
            }
            else if (view instanceof BannerView)
            {
                BannerView banner = (BannerView) view;
                // 获取下载任务数据
                TaskStore.load(this.context);
                AppInfo downloadBean = TaskStore
                        .getTask(((DownloadTag) view.getTag())
                                .getUrl());
                if (downloadBean != null)
                {
                    banner.setupDownloadInfo(downloadBean);
                }

            }
        }
    }

    public void removeView(View view)
    {
        views.remove(view);
    }

    /**
     * Registers a view once: a repeat call for a view already in the list does nothing and keeps
     * the first tag. Otherwise any existing tag on the view is replaced, and an empty url leaves
     * the new tag's url unset.
     */
    public void addView(View view, String url, String owner)
    {
        if (view == null)
        {
            throw new NullPointerException("view is " + view);
        }
        if (!views.contains(view))
        {
            DownloadTag tag = new DownloadTag();
            if (!TextUtils.isEmpty(url))
            {
                tag.setUrl(url);
            }
            tag.setOwner(owner);
            view.setTag(tag);
            views.add(view);
        }
    }

    public void removeViewsByOwner(String owner)
    {
        // Matches are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException. A view whose owner is
        // null is removed whatever owner is passed.
        ArrayList removingViews = new ArrayList();
        for (Iterator localIterator = views.iterator(); localIterator
                .hasNext();)
        {
            View view = (View) localIterator.next();
            DownloadTag tag = (DownloadTag) view.getTag();
            String type = tag.getOwner();
            if ((type == null) || (type.equals(owner)))
            {
                removingViews.add(view);
            }
        }
        views.removeAll(removingViews);
    }

    /**
     * Only code 1 produces feedback, as a short toast; other codes are only logged by onReceive.
     */
    public void onTaskError(String url, int errorCode)
    {
        // 这里只处理了存储空间已满的错误
        if (errorCode == 1)
        {
            Toast.makeText(this.context, "存储空间容量已满", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Marks the matching record as downloaded, saves it, clears the downloading flag, refreshes
     * the views and starts installation. The state check makes this act only once per task: a
     * second finish broadcast for a record already marked downloaded does nothing, including no
     * second install.
     */
    public void onTaskFinished(String url, long fileSize)
    {
        // 清空当前的正在下载的标签标示位
        DownloadState.currentUrl = "";
        // 获取下载任务
        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if ((bean != null)
                && (bean.getAppInstallState() != AppInstallState.APP_DOWNLOADED_NOT_INSTALL))
        {
            bean.setAppInstallState(AppInstallState.APP_DOWNLOADED_NOT_INSTALL);
            bean.setProgress(100.0F);// 下载结束，进度为100
            DownloadBeanStore.getInstance().save();
            // 没有下载的任务了
            DownloadState.isDownloading = false;
            refreshViews();
            AppInstallHelper.install(this.context, url);
        }
    }

    /**
     * The progress extra is a decimal string parsed to a float; for example, "42.5" becomes 42.5f
     * for both the stored record and the views. Only ProgressView and ProgressItemView instances
     * whose tag url equals this url are updated, and refreshViews is not called.
     */
    public void onTaskProgress(String url, String progress)
    {
        // 当前正在下载的任务标签
        DownloadState.currentUrl = url;
        // 更新下载任务的信息
        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if (bean != null)
        {
            bean.setProgress(Float.parseFloat(progress));
        }
        // 刷新界面信息
        float progressf = Float.parseFloat(progress);
        for (Iterator localIterator = views.iterator(); localIterator.hasNext();)
        {
            View view = (View) localIterator.next();
            String type = ((DownloadTag) view.getTag()).getUrl();
            if ((view instanceof ProgressView) && (type.equals(url)))
            {
                ((ProgressView) view).setProgress(progressf);
            }
            else if ((view instanceof ProgressItemView)
                    && (type.equals(url)))
                ((ProgressItemView) view).setProgress(progressf);
        }
    }

    /**
     * The task is read from TaskStore, not DownloadBeanStore. currentUrl is set even for a waiting
     * or missing task, but only a found, non-waiting task is marked downloading, sets the flag and
     * is added to DownloadBeanStore; the views are refreshed in every case.
     */
    public void onTaskAdded(String url, boolean isWaiting)
    {
        Logger.debug(DownloadReceiver.class.getSimpleName(),
                "DownloadReceiver.onTaskAdded called.");
        // 记录当前正在下载的任务标识符
        DownloadState.currentUrl = url;
        AppInfo downloadBean = TaskStore.getTask(url);
        if ((downloadBean != null) && (!isWaiting))
        {
            downloadBean
                    .setAppInstallState(AppInstallState.APP_DOWNLOADING);
            DownloadState.isDownloading = true;
            DownloadBeanStore.getInstance().addDownloadBean(downloadBean);
        }
        else
        {
            Logger.error(DownloadReceiver.class.getSimpleName(),
                    "bean is null while onTaskAdded called.And the url is:"
                            + url);
        }
        refreshViews();
    }

    public void setPaused(boolean paused)
    {
        DownloadReceiver.paused = paused;
    }

    /**
     * Resets the record to not installed with zero progress, removes it from DownloadBeanStore and
     * saves. The downloading flag is cleared only when the deleted url is the current one, so
     * deleting a queued task leaves a running download marked active.
     */
    public void onTaskDelete(String url)
    {
        // 更新任务对象
        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if (bean != null)
        {
            bean.setAppInstallState(AppInstallState.APP_NOT_INSTALLED);
            bean.setProgress(0.0f);
            DownloadBeanStore.getInstance().removeDownloadBean(bean);
            DownloadBeanStore.getInstance().save();
        }

        // 标志正在下载的位置被清空
        if (DownloadState.currentUrl.equals(url))
        {
            DownloadState.isDownloading = false;
            Logger.debug("isDownLoading",
                    "onTaskDelete方法中被设为false   真实值为"
                            + DownloadState.isDownloading);
        }
        // 刷新界面和按钮
        TaskStore.load(context);
        refreshViews();
    }

    /**
     * Clears both shared flags whether or not the record exists, then stores the paused state with
     * the parsed progress; for example, "37" is stored as 37.0f.
     */
    public void onTaskPause(String url, String progress)
    {
        DownloadState.isDownloading = false;
        DownloadState.currentUrl = "";

        Logger.debug("isDownLoading", "onTaskPause方法中被设为false   真实值为"
                + DownloadState.isDownloading);

        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if (bean != null)
        {
            bean.setAppInstallState(AppInstallState.APP_DOWNLOAD_PAUSE);
            bean.setProgress(Float.parseFloat(progress));
            DownloadBeanStore.getInstance().save();
        }
        TaskStore.load(context);
        refreshViews();
    }

    /**
     * A waiting resume changes neither the flags nor the record state; only TaskStore is reloaded
     * (when the record exists) and the views refreshed. The record is not saved here.
     */
    public void onTaskContinue(String url, boolean isWaiting)
    {
        if (!isWaiting)
        {
            DownloadState.isDownloading = true;
            DownloadState.currentUrl = url;
        }
        // 继续下载任务
        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if (bean != null)
        {
            if (!isWaiting)
            {
                bean.setAppInstallState(AppInstallState.APP_DOWNLOADING);
            }
            TaskStore.load(context);
        }

        refreshViews();
    }

    /**
     * Reached from error code 4 and ends in the same state as onTaskFinished, but without its
     * state check, so every call saves the record and starts installation again.
     */
    public void onTaskDownloaded(String url)
    {
        DownloadState.isDownloading = false;
        DownloadState.currentUrl = "";

        AppInfo bean = DownloadBeanStore.getInstance()
                .getDownloadBeanByUrl(url);
        if (bean != null)
        {
            bean.setAppInstallState(AppInstallState.APP_DOWNLOADED_NOT_INSTALL);
            bean.setProgress(100.0F);
            DownloadBeanStore.getInstance().save();
            AppInstallHelper.install(this.context, url);
        }
        refreshViews();

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        // Only this class's ACTION is handled, and only when the file_url extra is non-empty.
        if ((intent != null) && (intent.getAction().equals(DownloadReceiver.ACTION)))
        {
            String url = intent.getStringExtra("file_url");
            if (!TextUtils.isEmpty(url))
            {
                // A missing type gives -1, which reaches the empty default branch like 2 or any
                // other unlisted value.
                int type = intent.getIntExtra("type", -1);
                switch (type)
                {
                case 0:// 进度更新
                    String progress = intent.getStringExtra("progress_progress");
                    onTaskProgress(url, progress);
                    break;
                case 1:// 下载完成
                    long size_l = intent.getLongExtra("file_size", 0);
                    onTaskFinished(url, size_l);
                    break;
                case 3:// 暂停
                    String progress2 = intent.getStringExtra("progress_progress");
                    onTaskPause(url, progress2);
                    break;
                case 4:// 删除
                    onTaskDelete(url);
                    break;
                case 5:// 继续
                    // get is waiting
                    boolean isWaiting = intent.getBooleanExtra(
                            "is_waiting", false);
                    onTaskContinue(url, isWaiting);
                    break;
                case 6:// 添加任务
                    boolean isWaiting1 = intent.getBooleanExtra(
                            "is_waiting", false);
                    onTaskAdded(url, isWaiting1);
                    break;
                case 99:// 出错
                    // Defaults to 3 when absent; code 4 is treated as a finished download instead
                    // of an error, and every code is logged after it is handled.
                    int code = intent.getIntExtra(
                            "error_code", 3);
                    if (code == 4)
                    {
                        onTaskDownloaded(url);
                    }
                    else
                    {
                        onTaskError(url, code);
                    }
                    Logger.error(
                            DownloadReceiver.class.getSimpleName(), "Types is ERROR CODE is:"
                                    + code);
                    break;
                default:
                    break;
                }
            }
            else
            {
                Logger.error(DownloadReceiver.class.getSimpleName(),
                        "url is null while hanldeIntent.");
            }
        }

    }

}
