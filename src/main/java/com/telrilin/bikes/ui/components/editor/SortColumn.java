package com.telrilin.bikes.ui.components.editor;

import com.telrilin.bikes.model.b.RaceResult2;

import java.util.Comparator;

/**
 * A check box that carries a fixed RaceResult2 comparator; the label only names the column.
 */
public final class SortColumn extends CheckBoxField {
    private final Comparator<? super RaceResult2> comparator;

    public SortColumn(String text, Comparator<? super RaceResult2> comparator) {
        super(text);
        this.comparator = comparator;
    }

    public final Comparator<? super RaceResult2> getComparator() {
        return comparator;
    }

}
