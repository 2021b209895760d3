/*
 * Declares a process entry point, which DataReading runs on its own thread, and a message write
 * that can throw IOException.
 */
package com.garmin.android.gfdi.framework;

import java.io.IOException;

public interface ConnectionLooper {

    void process();

    void writeMessage(final MessageBase aMessage) throws IOException;
}
