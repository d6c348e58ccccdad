/*
 * Lets model code ask a host to show dialogs, warnings and toasts.
 */
package com.telrilin.bikes.model;

public interface DialogHost {
	void showDialog(DialogTypes type, String message, String title, FlagListener listener, TextFilter filter);

	void showWarning(String message);

	void showToast(String message);

}
