/*
 * Runs as a started service that turns command Intents into calls on one DownloadTaskManager
 * created in onCreate. onStartCommand acts only on Intents whose action equals ACTION and switches
 * on the type extra to start, pause, delete, resume, add or stop tasks; the url-based commands are
 * skipped when file_url is empty. Android calls onCreate before the first onStartCommand, so the
 * manager exists for every command and lives as long as this service instance.
 */
package com.nd.dianjin.appdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.DownloadTaskManager;

public class DownloadService extends Service
{
    public static String ACTION = "com.nd.dianjin.appdownload.DownloadService";
    private DownloadTaskManager taskManager;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind, so commands arrive only through
        // onStartCommand.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.debug(DownloadService.class.getSimpleName(),
                "DownloadService is create..");

        // 初始化任务管理器
        this.taskManager = new DownloadTaskManager(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.debug(DownloadService.class.getSimpleName(),
                "onStartCommand.");
        // A null Intent, which Android may pass when it restarts the service, is ignored, as is
        // any other action.
        if ((intent != null)
                && (DownloadService.ACTION.equals(intent.getAction())))
        {
            // A missing type gives -1, which matches no case, so the command does nothing.
            int type = intent.getIntExtra("type", -1);
            switch (type)
            {
            case 2:// 启动下载任务
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --START DOWNLAODTASK--");
                this.taskManager.start();
                break;
            case 3:// 暂停下载
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --PAUSE DOWNLAODTASK--");
                String url_pause = intent.getStringExtra("file_url");
                if (!TextUtils.isEmpty(url_pause))
                    this.taskManager.pause(url_pause);
                break;
            case 4:// 删除下载
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --DELETE DOWNLAODTASK--");
                String url_delete = intent.getStringExtra("file_url");
                if (!TextUtils.isEmpty(url_delete))
                    this.taskManager.delete(url_delete);
                break;
            case 5:// 继续下载某条下载任务
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --CONTINUE DOWNLAODTASK--");
                String url_continue = intent.getStringExtra("file_url");
                if (!TextUtils.isEmpty(url_continue))
                    this.taskManager.resume(url_continue);
                break;
            case 6:// 添加下载任务
                String url_info = intent.getStringExtra("file_url");
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --ADD DOWNLAODTASK--");
                String fileName = intent.getStringExtra("file_name");
                // Adds a task only when the url is non-empty and not already known to the manager,
                // so repeated add commands for one url create one task; fileName is passed on as
                // read, even when the extra is absent.
                if ((!TextUtils.isEmpty(url_info))
                        && (!this.taskManager.containsTask(url_info)))
                    this.taskManager.addTask(url_info, fileName);
                break;
            case 7:// 停止下载任务
                Logger.debug(
                        DownloadService.class.getSimpleName(), "  --STOP DOWNLAODTASK--");
                this.taskManager.stop();
            }

        }
        // The default Service return value decides whether Android restarts the service after it
        // is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
