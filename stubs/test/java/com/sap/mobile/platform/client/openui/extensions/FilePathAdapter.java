package com.sap.mobile.platform.client.openui.extensions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sap.mobile.platform.client.openui.adapters.ExternalDataEditAdapter;
import com.sap.mobile.platform.client.openui.models.ExternalDataEditModel;

/**
 * Example adapter of an external data field: the path of its file, which the user may change.
 */
public class FilePathAdapter extends ExternalDataEditAdapter {
    private EditText _text;

    @Override
    public void initialize(ExternalDataEditModel model, Context context) {
        _text = TextAdapter.editText(context, model::processInput);
        _text.setText(model.getFilePath());
    }

    @Override
    public View getView() {
        return _text;
    }

    @Override
    public void valueChanged(String path) {
        _text.setText(path);
    }

    @Override
    public boolean isAgentryDisplayingLabel() {
        return true;
    }
}
