/*
 * Maps the listed integer ids to dialog kinds; getTypeByID scans the constants and returns NONE
 * for any id not listed, such as 11.
 */
package com.telrilin.bikes.model;

public enum DialogTypes {
    DIALOG_INPUT_TEXT_50_LEN(6),
    DIALOG_MOBILE_NO_TEXTBOX(7),
    DIALOG_LETTER_TEXTBOX(8),
    DIALOG_CHANGE_BIKE_NAME(9),
    DIALOG_CHANGE_PLAYER_NAME(10),
    DIALOG_INPUT_TEXT_15_LEN(12),
    NONE(13);

    final int id;

    DialogTypes(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public static DialogTypes getTypeByID(int id) {
        for (DialogTypes type : DialogTypes.values()) {
            if (type.id == id) return type;
        }
        return NONE;
    }
}
