package com.garmin.android.lib.base.exception;

/**
 * Checked base exception for this package. Inside the package the simple name "Exception" resolves
 * to this class, so its subclasses here extend it rather than java.lang.Exception.
 */
public class Exception extends java.lang.Exception {

  /**
   * A fixed serialVersionUID keeps serialized instances compatible as long as the fields stay
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new {@code Exception} with the current stack trace and
   * the specified detail message.
   * 
   * @param detailMessage
   *          the detail message for this exception.
   */
  public Exception(String detailMessage) {
    super(detailMessage);
  }

  /**
   * Constructs a new {@code Exception} with the current stack trace,
   * the specified detail message and the specified cause.
   * 
   * @param detailMessage
   *          the detail message for this exception.
   * @param throwable
   *          the cause of this exception.
   */
  public Exception(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  /**
   * Constructs a new {@code Exception} with the current stack trace
   * and the specified cause.
   * 
   * @param throwable
   *          the cause of this exception.
   */
  public Exception(Throwable throwable) {
    super(throwable);
  }

}
