package cn.jj.service.remote;

import android.os.Binder;

/**
 * The binder object onBind hands out; clients keep it under this type.
 */
public abstract class ServiceBinder extends Binder implements IServiceBinder {
}
