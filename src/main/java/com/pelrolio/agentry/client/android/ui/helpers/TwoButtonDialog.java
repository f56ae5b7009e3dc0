/*
 * Builds a dialog without a title from a layout that holds two buttons, and sends each outcome to
 * one listener call. Everything is wired in the constructor, so the dialog is ready to show once
 * built. Each button dismisses the dialog and then calls the listener. Cancel is reported only
 * through the OnCancelListener, so pressing a button never also reports onCancel.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelrolio.agentry.client.android.R;

/**
 * A small dialog offering two choices, one button each, with the captions the caller gives.
 * Pressing a button closes the dialog and tells the listener which one was pressed; closing it
 * any other way (back, or a touch outside when cancelable) calls onCancel.
 */
public class TwoButtonDialog extends Dialog
{
    /**
     * Told which button closed the dialog, or that it was cancelled.
     */
    public interface TwoButtonDialogListener
    {
        void onButton1Click();

        void onButton2Click();

        void onCancel();
    }

    private final TwoButtonDialogListener _listener;
    private final Button _button1;
    private final Button _button2;

    public TwoButtonDialog(Context context, String button1Text, String button2Text,
                           TwoButtonDialogListener listener, boolean cancelable)
    {
        super(context, R.style.AgentryActivityDialog);
        // requestWindowFeature must come before setContentView; requesting a feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.two_button_dialog);

        _listener = listener;
        // One flag governs both back and touches outside. A dialog that is not cancelable closes
        // only through its buttons or a dismiss from code.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // The listener may be null; the dialog then just closes.
                if (_listener != null)
                    _listener.onCancel();
            }
        });

        _button1 = (Button) findViewById(R.id.two_button_dialog_button1);
        _button1.setText(button1Text);
        _button1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the listener runs, so the listener already sees
                // it closed.
                dismiss();
                if (_listener != null)
                    _listener.onButton1Click();
            }
        });

        _button2 = (Button) findViewById(R.id.two_button_dialog_button2);
        _button2.setText(button2Text);
        _button2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (_listener != null)
                    _listener.onButton2Click();
            }
        });
    }
}
