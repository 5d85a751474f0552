/*
 * Application entry point that, on creation, calls the adapter's create hook, publishes itself as
 * JJUtil.context, starts a repeating 300 ms timer, loads the "megjb" native library once and
 * installs the crash handler. The timer drives a Lua callback: while a function id is registered
 * through setLuaFunctionId and JJUtil.mGLRenderPause is true, each tick asks the activity to run
 * that Lua function with the argument "0" on its GL thread.
 */
package cn.jj.base;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import cn.jj.base.duoku.DuoKuAdapter;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class JJApplication extends Application {

    public static final String TAG = "JJApplication";
    /**
     * While this is null, ticks only reschedule themselves and never reach Lua.
     */
    public static JJActivity mActivity = null;
    public static GL10 mLastGL10 = null;
    private Handler timer = new Handler();
    /**
     * -1 means no Lua callback is registered, so ticks skip the call.
     */
    private static int mLuaFunctionId = -1;

    public void startTimer() {
        // Removing any pending tick first means a second start does not create a second, parallel
        // chain of ticks.
        timer.removeCallbacks(updateTimeElasped);
        timer.postDelayed(updateTimeElasped, 300);
    }

    public void stopTimer() {
        timer.removeCallbacks(updateTimeElasped);
    }

    private Runnable updateTimeElasped = new Runnable() {
        public void run() {
            // Rescheduled before any check, so the 300 ms cadence continues whether or not Lua is
            // called on this tick.
            timer.postDelayed(updateTimeElasped, 300);
            if (mLuaFunctionId != -1 && JJUtil.mGLRenderPause) {
                if (mActivity != null) {
                    // The Lua call is handed to the GL thread rather than made on the Handler's
                    // thread.
                    mActivity.runOnGLThread(new Runnable() {
                        public void run() {
                            Log.i("2dx-Android", "Run Call by MainThread");
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                    mLuaFunctionId, "0");
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DuoKuAdapter.getInstance().create(this);
        JJUtil.context = this;
        startTimer();
        loadG10086Lib();
        listenCrash();
    }

    private void listenCrash() {
        final CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    public static void setLuaFunctionId(int aId) {
        mLuaFunctionId = aId;
    }

    private void loadG10086Lib() {
        boolean isLoaded = JJUtil.isG10086LibLoaded();
        Log.i(TAG, "loadG10086Lib in,isLoaded=" + isLoaded);

        if (isLoaded)
            return;

        try {

            System.loadLibrary("megjb");
            JJUtil.setG10086LibLoaded(true);

        } catch (Throwable t) {
            Log.i(TAG, "loadG10086Lib erro:" + t.getMessage());
        }
    }
}
