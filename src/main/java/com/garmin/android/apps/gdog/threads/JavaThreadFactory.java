/*
 * Starts named daemon threads that run a given function, calling configureThread first so a
 * subclass can adjust the thread; this class answers isMainThread with null.
 */
package com.garmin.android.apps.gdog.threads;

import com.garmin.android.apps.gdog.FunctionIntf;
import com.garmin.android.apps.gdog.ThreadFactoryIntf;

public class JavaThreadFactory extends ThreadFactoryIntf 
{
	@Override
	public void createThread(String aName, final FunctionIntf aFunc) 
	{
		// A null function starts no thread.
		if (aFunc != null) {
			Thread theThread = new Thread(new Runnable() {
				@Override
				public void run() {
					aFunc.run();
				}
			}, aName);
			theThread.setDaemon(true);
			configureThread(theThread);
			theThread.start();
		}
	}

	@Override
	public Boolean isMainThread() {
		return null;
	}

	protected void configureThread(Thread aThread)
	{
		
	}
}
