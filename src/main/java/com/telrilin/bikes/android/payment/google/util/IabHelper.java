package com.telrilin.bikes.android.payment.google.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (API version 3): binds it, starts purchase flows,
 * reads their results and lists the owned purchases. Response codes are the billing API's; until
 * the service is connected every call answers BILLING_UNAVAILABLE.
 */
public final class IabHelper {
   public static final String ITEM_TYPE_INAPP = "inapp";
   public static final String RESPONSE_CODE = "RESPONSE_CODE";
   public static final int BILLING_RESPONSE_RESULT_OK = 0;
   public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
   public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

   private static final String[] RESPONSE_DESC = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/"
           + "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

   private final Context context;
   private ServiceConnection connection;
   private IInAppBillingService service;

   public IabHelper(Context context) {
       this.context = context.getApplicationContext();
   }

   /** Describes a billing response code, e.g. "1:User Canceled". */
   public static String getResponseDesc(int code) {
       return code >= 0 && code < RESPONSE_DESC.length ? RESPONSE_DESC[code] : code + ":Unknown";
   }

   /** Binds the store's billing service; onReady runs on the main thread once it is connected. */
   public final void startSetup(final Runnable onReady) {
       connection = new ServiceConnection() {
           @Override
           public void onServiceConnected(ComponentName name, IBinder binder) {
               service = IInAppBillingService.Stub.asInterface(binder);
               onReady.run();
           }

           @Override
           public void onServiceDisconnected(ComponentName name) {
               service = null;
           }
       };
       Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
       intent.setPackage("com.android.vending");
       context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
   }

   public final void dispose() {
       if (connection != null) {
           context.unbindService(connection);
       }
       connection = null;
       service = null;
   }

   /**
    * Opens the store's purchase screen for the product; its outcome comes back to the activity's
    * onActivityResult with requestCode. Any result but OK means the flow has ended here.
    */
   public final IabResult launchPurchaseFlow(Activity activity, String sku, int requestCode, String payload) {
       if (service == null) {
           return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
       }
       try {
           Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
           int response = buyIntentBundle.getInt(RESPONSE_CODE);
           if (response != BILLING_RESPONSE_RESULT_OK) {
               return new IabResult(response, "Unable to buy item");
           }
           PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
           activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
           return new IabResult(BILLING_RESPONSE_RESULT_OK, null);
       } catch (Exception e) {
           return new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
       }
   }

   /** The purchase a finished purchase screen returned, or null when it was not completed. */
   public final Purchase handleActivityResult(int resultCode, Intent data) throws IabException {
       if (resultCode != Activity.RESULT_OK || data == null
               || data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
           return null;
       }
       try {
           return new Purchase(ITEM_TYPE_INAPP, data.getStringExtra("INAPP_PURCHASE_DATA"),
                   data.getStringExtra("INAPP_DATA_SIGNATURE"));
       } catch (Exception e) {
           throw new IabException(-1002, "Failed to parse purchase data.", e);
       }
   }

   /** The purchases the store reports as owned by this account. */
   public final List<Purchase> queryPurchases() throws IabException {
       List<Purchase> purchases = new ArrayList<Purchase>();
       if (service == null) {
           return purchases;
       }
       try {
           Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
           int response = owned.getInt(RESPONSE_CODE);
           if (response != BILLING_RESPONSE_RESULT_OK) {
               throw new IabException(response, "Error refreshing inventory (querying owned items).");
           }
           List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
           List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
           for (int i = 0; i < data.size(); i++) {
               purchases.add(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
           }
       } catch (IabException e) {
           throw e;
       } catch (Exception e) {
           throw new IabException(-1002, "Failed to parse purchase data.", e);
       }
       return purchases;
   }
}
