/*
 * Wraps another uncaught-exception handler, which must not be null, and waits about 500
 * milliseconds before passing the thread and throwable on to it.
 */
package com.garmin.android.lib.base.system;

public class CrashlyticsExceptionHandlerWrapper implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler mWrappedHandler;

  public CrashlyticsExceptionHandlerWrapper(Thread.UncaughtExceptionHandler aWrappedHandler)
  {
    if (aWrappedHandler == null)
    {
      throw new IllegalArgumentException("wrapped handler must not be null");
    }
    else
    {
      this.mWrappedHandler = aWrappedHandler;
    }

  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex)
  {
    // If the wait is interrupted, the interruption is ignored and the wrapped handler still runs.
    try {
		Thread.sleep(500);
	} catch (InterruptedException e) {
		// do nothing
	}
    
    mWrappedHandler.uncaughtException(thread, ex);
  }

}
