/*
 * Editable row for one ResourceValue: a background, a digits-only text field and the resource
 * type's icon. Typing writes the parsed amount into the linked model and notifies an optional
 * listener. refresh copies the model back into the field and icon. setValue links a model; reset
 * sets its amount to zero and redisplays it.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.EditableTextField2;

public final class ResourceValueRow extends LinkModelGroup<ResourceValue> {
    private CCell background = ActorFactory.add(this, new CCell()).color(0xff000020)
            .sizeInt(400, 50)
            .fill()
            .autoRegister()
            .build();
    private EditableTextField2 amountField = ActorFactory.add(this, new EditableTextField2())
            .align(background, CreateHelper.Align.CENTER_LEFT)
            .sizeInt(300, 50)
            .build();
    /**
     * Starts with the credits icon; refresh replaces it with the icon of the linked model's type.
     */
    private CImage iconImage = ActorFactory.add(this, ResourceValue.ResourceType.CREDITS.icon)
            .align(background, CreateHelper.Align.CENTER_RIGHT)
            .build();
    private Callbacks.Callback<ResourceValue> changeListener;

    public ResourceValueRow() {
        // Only digits reach Integer.valueOf. A number above 2147483647 is ignored like cleared
        // text.
        TextField.TextFieldFilter.DigitsOnlyFilter digitsOnlyFilter = new TextField.TextFieldFilter.DigitsOnlyFilter();
        amountField.input.setTextFieldFilter(digitsOnlyFilter);

        amountField.changeListener = new Callbacks.Callback<String>() {
            @Override
            public void call(String value) {
                // Edits made before any model is linked change nothing.
                if (model != null && !value.isEmpty()) {
                    int amount;
                    try {
                        amount = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // For example, typing "250" sets the amount to 250, and the listener then
                    // receives this same model object.
                    model.amount.setValue(amount);
                    if (changeListener != null) changeListener.call(model);
                }
            }
        };
    }

    public void setValue(ResourceValue value) {
        link(value);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Needs a linked model; model is dereferenced here without a null check.
        iconImage.setImage(model.type.icon);
        amountField.setText(String.valueOf(model.amount.getValue()));
    }

    public void setChangeListener(Callbacks.Callback<ResourceValue> changeListener) {
        this.changeListener = changeListener;
    }

    public void reset() {
        // Needs a linked model; the zero is written to it directly and then shown through refresh.
        model.amount.setValue(0);
        refresh();
    }
}
