/*
 * Collects text from the user in one of several input dialogs and passes it back through a
 * FlagListener. A caller first sets the Activity, then calls show, which stores the title,
 * starting text, listener and optional TextFilter before asking the Activity to display the dialog
 * by its id. createDialog inflates a numeric or text layout into an OK/Cancel AlertDialog, and
 * setupDialog later fills that dialog's field from the stored state and sets its input filters per
 * dialog type. One shared click listener is rebound to the current field and callback each time a
 * dialog is set up.
 */
package com.telrilin.bikes.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telrilin.bikes.model.DialogTypes;
import com.telrilin.bikes.model.FlagListener;
import com.telrilin.bikes.model.TextFilter;
import com.telrilin.nazara.hritikdragracing2.R;

public final class DialogHandler2 {

    /**
     * A single listener is shared by every dialog, so it must be rebound by prepareTextField
     * before each display to report the right field to the right callback.
     */
    private final DialogClickListener clickListener = new DialogClickListener();
    private final InputFilter[] noFilters = new InputFilter[0];
    /**
     * Turns spaces into underscores and drops anything not an ASCII letter, digit or underscore;
     * typing " " inserts "_", typing "-" inserts nothing.
     */
    private final InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            return charSequence.toString().replace(" ", "_").replaceAll("[^A-Za-z0-9_]", "");
        }
    };

    /**
     * Caps of 10, 16 and 50 characters; a LengthFilter trims input that would push the text past
     * its limit.
     */
    private final InputFilter.LengthFilter shortLengthFilter = new InputFilter.LengthFilter(10);
    private final InputFilter.LengthFilter mediumLengthFilter = new InputFilter.LengthFilter(16);
    private final InputFilter.LengthFilter longLengthFilter = new InputFilter.LengthFilter(50);
    private Activity activity;
    private TextFilter textFilter;
    private FlagListener flagListener;
    /**
     * Empty defaults mean a dialog set up before any show call gets a blank title and field.
     */
    private String title = "";
    private String initialText = "";

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Setup reads these fields, so they must be stored before showDialog is called; with no
     * Activity set, the state is kept but nothing is displayed.
     */
    public void show(DialogTypes dialogType, String title, String contents,
                     FlagListener placeHolderFragment, TextFilter textFilter) {
        this.textFilter = textFilter;
        this.title = title;
        this.initialText = contents;
        this.flagListener = placeHolderFragment;

        if (activity != null)
            activity.showDialog(dialogType.getId());
    }

    private Dialog buildDialog(int dialogType) {
        Dialog dialog = null;
        DialogTypes type = DialogTypes.getTypeByID(dialogType);

        switch (type) {
            case DIALOG_MOBILE_NO_TEXTBOX:
                dialog = buildAlertDialog(title, R.layout.numericlayout);
                break;

            case DIALOG_CHANGE_PLAYER_NAME:
            case DIALOG_CHANGE_BIKE_NAME:
            case DIALOG_LETTER_TEXTBOX:
            case DIALOG_INPUT_TEXT_15_LEN:
            case DIALOG_INPUT_TEXT_50_LEN:
                dialog = buildAlertDialog(title, R.layout.textlayout);
                break;
        }

        return dialog;
    }

    /**
     * Builds the dialog shell for an id: the mobile type gets the numeric layout and the listed
     * text types get the text layout, while content and filters are left to setupDialog; any other
     * type returns null.
     */
    public Dialog createDialog(int id) {
        Dialog dialog = null;
        DialogTypes type = DialogTypes.getTypeByID(id);

        switch (type) {
            case DIALOG_MOBILE_NO_TEXTBOX:
                dialog = buildAlertDialog(title, R.layout.numericlayout);
                break;

            case DIALOG_CHANGE_PLAYER_NAME:
            case DIALOG_CHANGE_BIKE_NAME:
            case DIALOG_LETTER_TEXTBOX:
            case DIALOG_INPUT_TEXT_15_LEN:
            case DIALOG_INPUT_TEXT_50_LEN:
                dialog = buildAlertDialog(title, R.layout.textlayout);
                break;
        }

        return dialog;
    }

    /**
     * The inflated view has no parent yet, so the builder attaches it; both buttons route to the
     * shared clickListener, and any exception during building yields null.
     */
    private Dialog buildAlertDialog(final String title, final int contents) {
        AlertDialog result = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(contents, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title)
                    .setView(view)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, clickListener)
                    .setNegativeButton(android.R.string.cancel, clickListener);
            result = builder.create();
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Must run after show has stored its state, because the field text, title, callback and
     * filters all come from the handler's fields.
     */
    public void setupDialog(int dialogType, final Dialog dialog) {
        DialogTypes type = DialogTypes.getTypeByID(dialogType);

        switch (type) {
            case DIALOG_MOBILE_NO_TEXTBOX:

                // With a TextFilter, input is capped at 10 characters and then passed to the
                // TextFilter; without one, the field has no filters and no length cap.
                if (textFilter != null)
                    prepareFilteredTextField(dialog, title, initialText, R.id.entry_num, shortLengthFilter, new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            // The TextFilter is read when each edit happens, not when setup runs,
                            // so a later show with a different filter changes what this dialog
                            // accepts. Returning null tells Android to accept the edit unchanged.
                            if (textFilter != null) {
                                TextFilter filter = textFilter;
                                // the field's current text is read but not used
                                ((EditText) dialog.findViewById(R.id.entry_num)).getText().toString();
                                return filter.filter(charSequence);
                            }
                            return null;
                        }
                    });
                else
                    prepareTextField(dialog, title, initialText, R.id.entry_num);
                break;

            case DIALOG_CHANGE_PLAYER_NAME:
                prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, shortLengthFilter, nameFilter);
                break;

            case DIALOG_CHANGE_BIKE_NAME:
                // Bike names allow up to 16 characters, and the field is emptied whenever the
                // dialog is dismissed, so the next display starts clean before the starting text
                // is set again.
                EditText textField = prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, mediumLengthFilter, nameFilter);
                final EditText finalTextField = textField;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finalTextField.setText("");
                    }
                });
                break;

            case DIALOG_LETTER_TEXTBOX:
                prepareTextField(dialog, title, initialText, R.id.entry_text);
                break;

            // Without a TextFilter, only the 10-character cap applies.
            case DIALOG_INPUT_TEXT_15_LEN:
                if (textFilter != null)
                    prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, shortLengthFilter, new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (textFilter != null) {
                                TextFilter filter = textFilter;
                                // the field's current text is read but not used
                                ((EditText) dialog.findViewById(R.id.entry_text)).getText().toString();
                                return filter.filter(charSequence);
                            }
                            return null;
                        }
                    });
                else
                    prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, shortLengthFilter);
                break;

            // Like the case above, but with the 50-character cap.
            case DIALOG_INPUT_TEXT_50_LEN:
                if (textFilter != null)
                    prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, longLengthFilter, new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (textFilter != null) {
                                TextFilter filter = textFilter;
                                // the field's current text is read but not used
                                ((EditText) dialog.findViewById(R.id.entry_text)).getText().toString();
                                return filter.filter(charSequence);
                            }
                            return null;
                        }
                    });
                else
                    prepareFilteredTextField(dialog, title, initialText, R.id.entry_text, longLengthFilter);
                break;
        }
    }

    /**
     * Binds the shared click listener to this field and callback. The text is set before any
     * filters are installed, so the starting text is never filtered or trimmed. The cursor is
     * placed at its end, and filters left over from an earlier preparation of a reused dialog are
     * cleared.
     */
    private EditText prepareTextField(Dialog dialog, String title, String initialText, int entryField) {
        dialog.setTitle(title);

        EditText textField = (EditText) dialog.findViewById(entryField);
        clickListener.setTextField(textField);
        clickListener.setCallback(flagListener);

        textField.setText(initialText);
        textField.setSelection(textField.getText().length());
        textField.setFilters(noFilters);

        return textField;
    }

    /**
     * Sets the given filters in order once the starting text is in place; the length cap is passed
     * first, so it trims the input before the name or TextFilter sees it.
     */
    private EditText prepareFilteredTextField(Dialog dialog, String title, String initialText, int entryField, InputFilter... filters) {
        EditText textField = prepareTextField(dialog, title, initialText, entryField);

        textField.setFilters(filters);
        return textField;
    }

    private final static class DialogClickListener implements DialogInterface.OnClickListener {
        private FlagListener callback;
        private EditText textField;

        /**
         * Fires for both OK and Cancel and reports the text along with whether OK was pressed. The
         * callback is cleared first, so each setup delivers at most one result. The field is then
         * emptied and unbound. Closing the dialog with back is not a button click, so the binding
         * stays until the next setup.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FlagListener callback = this.callback;

            if (callback != null && textField != null) {
                this.callback = null;
                String text = textField.getText().toString();
                System.out.println("DialogHandler.DialogClickListener.onClick() text " + text + (which == -1));
                callback.setFlag(text, which == DialogInterface.BUTTON_POSITIVE);
                textField.setText("");
                this.textField = null;
            }
        }

        public void setTextField(EditText textField) {
            this.textField = textField;
        }

        public void setCallback(FlagListener callback) {
            this.callback = callback;
        }
    }
}
