package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.sap.mobile.platform.client.openui.adapters.DurationEditAdapter;
import com.sap.mobile.platform.client.openui.models.DurationEditModel;

/**
 * Example adapter of a duration edit field: minutes within the core's limits; a number the core
 * rejects gives its value back.
 */
public class MinutesAdapter extends DurationEditAdapter {
    private EditText _text;

    @Override
    public void initialize(final DurationEditModel model, Context context) {
        _text = TextAdapter.editText(context, text -> {
            if (text.isEmpty() || !model.processInput(Integer.parseInt(text)).getValid()) {
                valueChanged(model.getValue());
            }
        });
        _text.setInputType(InputType.TYPE_CLASS_NUMBER);
        _text.setHint(model.getMinimumValue() + "-" + model.getMaximumValue() + " min");
        valueChanged(model.getValue());
    }

    @Override
    public View getView() {
        return _text;
    }

    @Override
    public void valueChanged(int minutes) {
        _text.setText(String.valueOf(minutes));
    }

    @Override
    public boolean isAgentryDisplayingLabel() {
        return true;
    }
}
