package com.garmin.android.lib.base;

/**
 * The NativeHandle abstract class represents a value intended to be a pointer to a native object.
 * 
 * This interface lets us take any object and pass it back as a native handle.
 * Examples might be a reference-passing shared smart pointer or a local weak
 * smart pointer.
 * 
 * This abstract class is used by an object to give its native shared pointer without exposing an actual BaseObject class.
 */
public abstract class NativeHandle
{
    /**
     * Gets the opaque pointer to a native BaseObject.
     *
     * @return Opaque pointer to a native BaseObject.
     */
    public abstract long getNativeHandle();
}
