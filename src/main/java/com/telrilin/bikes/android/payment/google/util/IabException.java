package com.telrilin.bikes.android.payment.google.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an
 * associated IabResult (an error).
 */
public class IabException extends Exception {
   private static final long serialVersionUID = 725199959528670444L;
   IabResult mResult;

   private IabException(IabResult r) {
       this(r, null);
   }
   /**
    * The code and message are wrapped in a new IabResult.
    */
   public IabException(int response, String message) {
       this(new IabResult(response, message));
   }
   private IabException(IabResult r, Exception cause) {
       // The result's message already carries the response description, so getMessage() matches
       // it.
       super(r.message, cause);
       mResult = r;
   }
   public IabException(int response, String message, Exception cause) {
       this(new IabResult(response, message), cause);
   }

   /** Returns the IAB result (error) that this exception signals. */
   private IabResult getResult() { return mResult; }
}
