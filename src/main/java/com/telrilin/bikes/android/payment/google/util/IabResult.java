package com.telrilin.bikes.android.payment.google.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and a
 * message (String); a response code of 0 means success.
 */
public final class IabResult {
   int responseCode;
   String message;

   public IabResult(int responseCode, String message) {
       this.responseCode = responseCode;
       // A null or blank message is replaced by the description of the code alone; otherwise the
       // description is appended in parentheses.
       if (message == null || message.trim().length() == 0) {
           this.message = IabHelper.getResponseDesc(responseCode);
       } else {
           this.message = message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")";
       }
   }
   public final int getResponseCode() {
       return responseCode;
   }
   private String getMessage() {
       return message;
   }
   public final boolean isSuccess() {
       // Only code 0 is success; every other value, negative ones included, is failure.
       return responseCode == 0;
   }
   private boolean isFailure() {
       return !isSuccess();
   }
   @Override
   public final String toString() {
       return "IabResult: " + message;
   }
}
