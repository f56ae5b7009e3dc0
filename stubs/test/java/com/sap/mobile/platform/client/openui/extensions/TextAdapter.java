package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sap.mobile.platform.client.openui.adapters.StringEditAdapter;
import com.sap.mobile.platform.client.openui.models.StringEditModel;

import java.util.function.Consumer;

/**
 * Example adapter of a string edit field: an edit text whose text goes to the core when the user
 * leaves it.
 */
public class TextAdapter extends StringEditAdapter {
    private EditText _text;

    /**
     * A one-line edit text that hands its text to the input when it loses the focus.
     */
    static EditText editText(Context context, Consumer<String> input) {
        final EditText text = new EditText(context);
        text.setSingleLine();
        text.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                input.accept(text.getText().toString());
            }
        });
        return text;
    }

    @Override
    public void initialize(StringEditModel model, Context context) {
        _text = editText(context, model::processInput);
        _text.setText(model.getValue());
    }

    @Override
    public View getView() {
        return _text;
    }

    @Override
    public void valueChanged(String value) {
        _text.setText(value);
    }

    @Override
    public boolean isAgentryDisplayingLabel() {
        return true;
    }
}
