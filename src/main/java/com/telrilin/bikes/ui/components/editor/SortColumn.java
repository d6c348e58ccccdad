package com.telrilin.bikes.ui.components.editor;

import com.telrilin.bikes.model.race.RaceResult;

import java.util.Comparator;

/**
 * A check box that carries a fixed RaceResult comparator; the label only names the column.
 */
public final class SortColumn extends CheckBoxField {
    private final Comparator<? super RaceResult> comparator;

    public SortColumn(String text, Comparator<? super RaceResult> comparator) {
        super(text);
        this.comparator = comparator;
    }

    public final Comparator<? super RaceResult> getComparator() {
        return comparator;
    }

}
