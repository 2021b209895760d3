/*
 * Steps through the files that match a wildcard search path, one at a time. open lists the matches
 * and sets the cursor to the first one, increment moves it forward, and the accessors read the
 * file under the cursor. A cursor of -1 means closed or no match, and open must run before any
 * accessor.
 */
package com.garmin.android.lib.base.file;

import java.io.File;
import java.io.FileFilter;
import java.security.InvalidParameterException;

import org.apache.commons.io.filefilter.WildcardFileFilter;

public class FoundFileImpl {
	
	private final boolean mNotReady = false;
	private int mFile;
	private File[] mFiles;

	public void Close() {
		if (mFile != -1) {
			mFile = -1;
		}
	}

	public void open(String aSearchPath) {
		mFiles = null;
		mFile = -1;

		if (!aSearchPath.isEmpty()) {
			// Get the wildcard from the filepath
		  String theWildcard = aSearchPath.substring(aSearchPath.lastIndexOf("/") + 1,
              aSearchPath.length());
			String theFilepath = aSearchPath.substring(0,
					aSearchPath.lastIndexOf("/") + 1);
			File theDir = new File(theFilepath);
			if (theDir.exists()) {
				FileFilter fileFilter = new WildcardFileFilter(theWildcard);
				File[] theFiles = theDir.listFiles(fileFilter);
				if (theFiles != null && theFiles.length > 0) {
					mFiles = theFiles;
					mFile = 0;
				}
			}
		}
	}

	public boolean isValid() {
		return mFile != -1 && mFile < mFiles.length ? true : false;
	}

	public boolean isReady() {
		return !mNotReady;
	}

	public void increment() {
		// The cursor may reach mFiles.length, which makes isValid false; the next call then closes
		// it to -1.
		if (isValid() && mFile < mFiles.length) {
			mFile++;
		} else {
			Close();
		}
	}

	public String name() {
		if (!isValid())
			throw new InvalidParameterException();

		return mFiles[mFile].getName();
	}

	public boolean isDirectory() {
		return isValid() ? mFiles[mFile].isDirectory() : false;
	}

	public long size() {
		return isValid() ? mFiles[mFile].length() : 0;
	}

	public double creationDate() {
		return modificationDate();
	}

	public double modificationDate() {
		return isValid() ? (double) mFiles[mFile].lastModified() : 0;
	}

}
