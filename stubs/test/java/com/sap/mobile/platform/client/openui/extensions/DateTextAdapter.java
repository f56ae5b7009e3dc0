package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sap.mobile.platform.client.openui.adapters.DateEditAdapter;
import com.sap.mobile.platform.client.openui.models.DateEditModel;

import java.util.GregorianCalendar;

/**
 * Example adapter of a date edit field: the date typed as yyyy-MM-dd; text that is no date gives
 * the core's date back.
 */
public class DateTextAdapter extends DateEditAdapter {
    private EditText _text;

    @Override
    public void initialize(final DateEditModel model, Context context) {
        _text = TextAdapter.editText(context, text -> {
            try {
                String[] date = text.split("-");
                model.processInput(new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])));
            } catch (RuntimeException e) {
                valueChanged(model.getValue());
            }
        });
        valueChanged(model.getValue());
    }

    @Override
    public View getView() {
        return _text;
    }

    @Override
    public void valueChanged(GregorianCalendar value) {
        _text.setText(value != null ? String.format("%tF", value) : "");
    }

    @Override
    public boolean isAgentryDisplayingLabel() {
        return true;
    }
}
