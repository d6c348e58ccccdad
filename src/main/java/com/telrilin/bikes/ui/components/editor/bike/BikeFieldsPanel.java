/*
 * Builds an editor form for one BikeModel. bind clears the group and rebuilds seven labeled text
 * fields, each placed under the one before it. Each field's listener writes its text back into the
 * bound model on every keystroke. The model is edited in place, so any other holder of the same
 * BikeModel sees a change as soon as a key is typed. link, the Acceptor entry point, casts its
 * argument and hands it to bind.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.ui.components.editor.LabeledTextField;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.callback.Acceptor;
import cm.common.util.debug.StringUtils;

import lorvario.util.lang.value.MixedInt;

public final class BikeFieldsPanel extends Group implements Acceptor {

    /**
     * Each public field is reassigned on every bind to the actor returned by its builder, and
     * stays null until bind first runs.
     */
    public LabeledTextField idField;

    public LabeledTextField nameField;

    public LabeledTextField levelField;

    public LabeledTextField creditsField;

    public LabeledTextField goldField;

    public LabeledTextField hiddenField;

    public LabeledTextField priceCoefField;

    /**
     * Holds the last model passed to bind. The listeners write through the captured parameter, not
     * through this field.
     */
    private BikeModel bike;

    @Override
    public void link(Object linkModel) {
        bind((BikeModel) linkModel);
    }

    public void bind(final BikeModel model) {
        bike = model;
        // clear removes the fields of any earlier bind, so calling bind again replaces the form
        // instead of stacking a second one.
        clear();

        LabeledTextField field = new LabeledTextField("id", String.valueOf(model.id));
        idField = ActorFactory.add(this, field).build();

        // The listener captures the model parameter, so the fields edit whichever model was passed
        // to this bind call.
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                // Empty text is skipped, so deleting every digit keeps the last parsed id. For
                // example, typing 12 and then two backspaces stores 12, then 1, and then keeps 1.
                if (!StringUtils.isEmpty(textField.getText())) {
                    try {
                        // The digits-only filter keeps signs and letters out, so the only failure
                        // left is overflow. For example, 2147483648 throws and is ignored.
                        model.id = Integer.valueOf(textField.getText());
                    } catch (NumberFormatException e) {
                        // digits past int range: the last value stays
                    }
                }
            }
        });
        field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());

        field = new LabeledTextField("name", model.name);
        // Each later field aligns to the outside bottom left of the one before it. This stacks the
        // form downward in the order id, name, level, credits, gold, hidden, price coef.
        nameField = ActorFactory.add(this, field)
                .align(idField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    // No filter is set on this field, so any non-empty text is stored as the name.
                    model.name = textField.getText();
                }
            }
        });

        field = new LabeledTextField("level", String.valueOf(model.level));
        field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        levelField = ActorFactory.add(this, field)
                .align(nameField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    try {
                        model.level = Integer.valueOf(textField.getText());
                    } catch (NumberFormatException e) {
                        // digits past int range: the last value stays
                    }
                }
            }
        });


        // A null credits price shows as an empty field, and the model gets a MixedInt only once a
        // digit is typed.
        field = new LabeledTextField("credits", model.creditsPrice == null ? "" : String.valueOf(model.creditsPrice.getValue()));
        field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        creditsField = ActorFactory.add(this, field)
                .align(levelField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    try {
                        // Each accepted keystroke stores a fresh MixedInt built from the whole
                        // text.
                        model.creditsPrice = new MixedInt(Integer.valueOf(textField.getText()));
                    } catch (NumberFormatException e) {
                        // digits past int range: the last value stays
                    }
                }
            }
        });

        field = new LabeledTextField("gold", model.goldPrice == null ? "" : String.valueOf(model.goldPrice.getValue()));
        field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        goldField = ActorFactory.add(this, field)
                .align(creditsField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    try {
                        model.goldPrice = new MixedInt(Integer.valueOf(textField.getText()));
                    } catch (NumberFormatException e) {
                        // digits past int range: the last value stays
                    }
                }
            }
        });

        // The field labeled hidden shows and edits the model's collectible flag.
        field = new LabeledTextField("hidden", String.valueOf(model.collectible));
        hiddenField = ActorFactory.add(this, field)
                .align(goldField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    // Boolean.valueOf gives true only for the text true in any letter case. So
                    // typing t, tr and tru stores false each time before true stores true, and yes
                    // also stores false.
                    model.collectible = Boolean.valueOf(textField.getText());
                }
            }
        });

        // The price coef field reads and writes model.price, and a null value again shows as
        // empty.
        field = new LabeledTextField("price coef", model.price == null ? "" : String.valueOf(model.price.getValue()));
        field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        priceCoefField = ActorFactory.add(this, field)
                .align(hiddenField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
        field.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty(textField.getText())) {
                    try {
                        model.price = new MixedInt(Integer.valueOf(textField.getText()));
                    } catch (NumberFormatException e) {
                        // digits past int range: the last value stays
                    }
                }
            }
        });
    }

}
