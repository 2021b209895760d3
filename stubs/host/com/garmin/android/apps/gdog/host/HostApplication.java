// Host stand-in: the app's own Application, run the way Android keeps it between starts. Robolectric gives each
// run a fresh data directory; this copies the data that the last run of the start command left back into it
// before the app's onCreate runs, as a device keeps an app's data from one start to the next.
package com.garmin.android.apps.gdog.host;

import android.content.Context;

import com.garmin.android.apps.gdog.main.GdogApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class HostApplication extends GdogApplication {
    /** System property: the folder that keeps the app's data between runs of the start command. */
    static final String KEPT_DATA = "apphost.data";

    @Override
    protected void attachBaseContext(Context aBase) {
        super.attachBaseContext(aBase);
        File theKept = new File(System.getProperty(KEPT_DATA, ""));
        if (theKept.isDirectory()) {
            copyTree(theKept.toPath(), getDataDir().toPath());
        }
    }

    static void copyTree(Path aFrom, Path aTo) {
        try (Stream<Path> theFiles = Files.walk(aFrom)) {
            for (Path theFile : (Iterable<Path>) theFiles::iterator) {
                Path theTarget = aTo.resolve(aFrom.relativize(theFile).toString());
                if (Files.isDirectory(theFile)) {
                    Files.createDirectories(theTarget);
                } else {
                    Files.copy(theFile, theTarget, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException aException) {
            throw new IllegalStateException(aException);
        }
    }
}
