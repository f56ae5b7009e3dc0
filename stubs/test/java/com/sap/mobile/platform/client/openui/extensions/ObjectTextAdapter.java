package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sap.mobile.platform.client.openui.adapters.StringDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.StringDisplayModel;
import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.dataapi.AgentryProperty;

/**
 * Example adapter of a string display field: the value, then the properties of the object the
 * screen shows (the core's data).
 */
public class ObjectTextAdapter extends StringDisplayAdapter {
    private StringDisplayModel _model;
    private TextView _text;

    @Override
    public void initialize(StringDisplayModel model, Context context) {
        _model = model;
        _text = new TextView(context);
        valueChanged(model.getValue());
    }

    @Override
    public View getView() {
        return _text;
    }

    @Override
    public void valueChanged(String value) {
        StringBuilder text = new StringBuilder(value);
        AgentryData object = _model.getMainObject();
        if (object != null) {
            text.append('\n').append(object.getDisplayName()).append(':');
            for (AgentryProperty property : object.getProperties()) {
                text.append(' ').append(property.getName()).append('=').append(property.asString());
            }
        }
        _text.setText(text);
    }

    @Override
    public boolean isAgentryDisplayingLabel() {
        return true;
    }
}
