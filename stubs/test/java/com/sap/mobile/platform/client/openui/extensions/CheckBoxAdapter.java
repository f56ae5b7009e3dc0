/*
 * A click sends the box's new checked state to processInput, and valueChanged sets the box from
 * the model.
 */
package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.sap.mobile.platform.client.openui.adapters.BooleanEditAdapter;
import com.sap.mobile.platform.client.openui.models.BooleanEditModel;

/**
 * Example adapter (a caller's code) of a boolean edit field: a check box whose clicks go to the
 * core.
 */
public class CheckBoxAdapter extends BooleanEditAdapter {
    private CheckBox _box;

    @Override
    public void initialize(final BooleanEditModel model, Context context) {
        _box = new CheckBox(context);
        _box.setText(model.getLabel());
        _box.setChecked(model.getValue());
        _box.setOnClickListener(view -> model.processInput(_box.isChecked()));
    }

    @Override
    public View getView() {
        return _box;
    }

    @Override
    public void valueChanged(boolean value) {
        _box.setChecked(value);
    }
}
