/*
 * Base for work units that hold a Context and run through process().
 */
package android.adgyde.com.agdygetest;

import android.content.Context;

abstract class Transaction {
	protected Context mContext;
	public Transaction(Context context) {
		mContext = context;
	}

	abstract void process();
}
