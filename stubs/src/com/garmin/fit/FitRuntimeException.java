// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

public class FitRuntimeException extends RuntimeException {

   public FitRuntimeException(String message) {
      super(message);
   }

   public FitRuntimeException(Throwable cause) {
      super(cause);
   }
}
