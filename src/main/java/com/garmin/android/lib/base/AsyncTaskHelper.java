package com.garmin.android.lib.base;

import android.os.Handler;

import java.io.IOException;

/**
 * <p>
 * Class provides a wrapper for asynchronous tasks.
 * </p>
 * <p>
 * This class contains all of the necessary methods for executing asynchronous
 * tasks between an alternate thread and the UI thread.
 * </p>
 * 
 */

public class AsyncTaskHelper {

	private static Handler sHandler;

	/**
	 * Must run before any runOnUiThread call, on the UI thread, because the Handler binds to the
	 * calling thread's Looper.
	 */
	public static void init() {
		sHandler = new Handler();
	}

	/**
	 * <p>
	 * Method causes the Runnable objects run method to be executed on the UI
	 * Thread.
	 * </p>
	 * 
	 * @param aRunnable
	 *            The Runnable object that contains the run method that will be
	 *            executed on the UI thread.
	 */
	public static void runOnUiThread(Runnable aRunnable) {
		sHandler.post(aRunnable);
	}

	/**
	 * Closes the NativeRunnable after run returns; an IOException from close is ignored.
	 */
	public static void runOnUiThread(final NativeRunnable aRunnable) {
		sHandler.post(new Runnable() {

			@Override
			public void run() {
				aRunnable.run();
				try {
					aRunnable.close();
				} catch (IOException e) {
					// closing should not throw
				}
			}
		});
	}
	
	
    /**
     * Same run-then-close as runOnUiThread, after aDelayMs milliseconds.
     */
    public static void runOnUiThreadDelayed(final NativeRunnable aRunnable, int aDelayMs) {
        sHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                aRunnable.run();
                try {
                    aRunnable.close();
                } catch (IOException e) {
                    // closing should not throw
                }
            }
        }, aDelayMs);
    }
}
