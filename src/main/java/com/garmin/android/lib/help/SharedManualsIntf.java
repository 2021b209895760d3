/*
 * Defines a manuals source that takes a part number and a list of desired languages, reports the
 * result through a ClientManualsIntf, and can cancel the request. create hands back the app's own
 * implementation. CppProxy instead forwards both calls to native code along with the handle it
 * holds, and destroy or finalize frees that handle.
 */
package com.garmin.android.lib.help;

import android.support.annotation.Keep;

import com.garmin.android.apps.gdog.HelpContent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedManualsIntf {

	/**
	 * Returns a manuals source (HelpContent) that answers from the app's own table.
	 */
	public static SharedManualsIntf create() {
		return new HelpContent();
	}

	public abstract void requestManuals(ClientManualsIntf aManualsClient,
			String aPartNumber, ArrayList<String> aDesiredLanguages);

	public abstract void cancelManualRequest();

	@Keep
	public static final class CppProxy extends SharedManualsIntf {

		private final AtomicBoolean destroyed = new AtomicBoolean(false);
		private final long nativeRef;

		private CppProxy(long nativeRef) {
			// A zero handle is refused, so every proxy starts out holding a nonzero native
			// reference.
			if (nativeRef == 0L)
				throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
		}

		public void destroy() {
			// getAndSet lets only the first destroy call reach nativeDestroy, whether it comes
			// from user code, another thread or finalize.
			boolean destroyed = this.destroyed.getAndSet(true);
			if (!destroyed)
				nativeDestroy(this.nativeRef);
		}

		protected void finalize() throws Throwable {
			destroy();
			super.finalize();
		}

		@Override
		public void requestManuals(ClientManualsIntf aManualsClient,
				String aPartNumber, ArrayList<String> aDesiredLanguages) {
			// The assert runs only when assertions are enabled; otherwise a call after destroy
			// still passes nativeRef to native code.
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_requestManuals(this.nativeRef, aManualsClient, aPartNumber,
					aDesiredLanguages);
		}

		@Override
		public void cancelManualRequest() {
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_cancelManualRequest(this.nativeRef);
		}

		private native void nativeDestroy(long nativeRef);

		private native void native_requestManuals(long nativeRef,
				ClientManualsIntf aManualsClient, String aPartNumber,
				ArrayList<String> aDesiredLanguages);

		private native void native_cancelManualRequest(long nativeRef);
	}

}
