/*
 * Static wrappers around android.util.Log that forward only while mLoggingEnabled is true, which
 * is the default. When it is false, nothing is logged and 0 is returned.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.util.Log;

public final class DebugLog
{
	private static boolean mLoggingEnabled = true;
	
	/**
	 * The flag is static, so this switches logging for every later call in the process.
	 */
	public static void setDebugLogging(boolean enabled)
	{
		mLoggingEnabled = enabled;
	}
	
	/**
	 * Private so the class cannot be instantiated.
	 */
	private DebugLog()
	{
		// utility class
	}	
	
	public static int v(String tag, String msg)
	{
		// Returns Log's own result when enabled, and 0 otherwise.
		return mLoggingEnabled ? Log.v(tag, msg) : 0;
	}
	
	public static int v(String tag, String msg, Throwable tr)
	{
		return mLoggingEnabled ? Log.v(tag, msg, tr) : 0;
	}
    
    public static int d(String tag, String msg)
    {
    	return mLoggingEnabled ? Log.d(tag, msg) : 0;
    }
    
    public static int d(String tag, String msg, Throwable tr)
    {
    	return mLoggingEnabled ? Log.d(tag, msg, tr) : 0;
    }	
    
    public static int e(String tag, String msg)
    {
    	return mLoggingEnabled ? Log.e(tag, msg) : 0;
    }
    
    public static int e(String tag, String msg, Throwable tr)
    {
    	return mLoggingEnabled ? Log.e(tag, msg, tr) : 0;
    }	
    
    public static int i(String tag, String msg)
    {
    	return mLoggingEnabled ? Log.i(tag, msg) : 0;
    }
    
    public static int i(String tag, String msg, Throwable tr)
    {
    	return mLoggingEnabled ? Log.i(tag, msg, tr) : 0;
    }	
    
    public static int w(String tag, String msg)
    {
    	return mLoggingEnabled ? Log.w(tag, msg) : 0;
    }
    
    public static int w(String tag, String msg, Throwable tr)
    {
    	return mLoggingEnabled ? Log.w(tag, msg, tr) : 0;
    }
    
    public static int w(String tag, Throwable tr)
    {
    	return mLoggingEnabled ? Log.w(tag, tr) : 0;
    }
}
