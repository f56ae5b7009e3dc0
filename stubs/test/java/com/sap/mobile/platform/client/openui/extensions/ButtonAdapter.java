/*
 * After processInput the box is set again from model.isButtonSelected(), so its check mark follows
 * the model rather than the click.
 */
package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.sap.mobile.platform.client.openui.adapters.ButtonDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.ButtonDisplayModel;

/**
 * Example adapter of a button field, drawn as a check box: a press goes to the core, and the box
 * shows whether the core has the button selected.
 */
public class ButtonAdapter extends ButtonDisplayAdapter {
    private CheckBox _button;

    @Override
    public void initialize(final ButtonDisplayModel model, Context context) {
        _button = new CheckBox(context);
        _button.setText(model.getButtonText());
        _button.setChecked(model.isButtonSelected());
        _button.setOnClickListener(view -> {
            model.processInput();
            _button.setChecked(model.isButtonSelected());
        });
    }

    @Override
    public View getView() {
        return _button;
    }

    @Override
    public void selectedStateChanged(boolean selected) {
        _button.setChecked(selected);
    }
}
