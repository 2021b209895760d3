package com.garmin.android.lib.base.exception;

/**
 * Extends the package's own Exception, so it is checked and can be caught through that base type.
 */
public class OutOfRangeException extends Exception {

  /**
   * A fixed serialVersionUID keeps serialized instances compatible while the fields stay
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new {@code OutOfRangeException} with the current stack trace and
   * the specified detail message.
   * 
   * @param aDetailMessage
   *          the detail message for this exception.
   */
  public OutOfRangeException(String aDetailMessage) {
    super(aDetailMessage);
  }

  /**
   * Constructs a new {@code OutOfRangeException} with the current stack trace,
   * the specified detail message and the specified cause.
   * 
   * @param aDetailMessage
   *          the detail message for this exception.
   * @param aThrowable
   *          the cause of this exception.
   */
  public OutOfRangeException(String aDetailMessage, Throwable aThrowable) {
    super(aDetailMessage, aThrowable);
  }

  /**
   * Constructs a new {@code OutOfRangeException} with the current stack trace
   * and the specified cause.
   * 
   * @param aThrowable
   *          the cause of this exception.
   */
  public OutOfRangeException(Throwable aThrowable) {
    super(aThrowable);
  }

}
