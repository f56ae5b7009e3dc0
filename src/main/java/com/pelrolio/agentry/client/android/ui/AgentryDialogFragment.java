/*
 * Builds a platform dialog from settings stored in the fragment's arguments, and can block its
 * caller in a nested message loop until the user answers. setupDialog must run before the dialog
 * is shown, because onCreateDialog reads every value back from the arguments. OK, Cancel and the
 * system cancel path set the result and the quit flag that modal() polls, and modal() then returns
 * UI_OK or UI_CANCEL. The optional text field and checkbox are read through their getters after
 * the dialog closes.
 */
package com.pelrolio.agentry.client.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.ScreenResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AgentryDialogFragment extends DialogFragment {
	public final static String TAG = "AgentryDialogFragment";
	final static AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Defaults to UI_CANCEL, so any exit from modal() other than through onOkClick reports cancel.
	 */
	ScreenResult _screenResult = ScreenResult.UI_CANCEL;
	boolean _quitModal;

	EditText _inputField;
	CheckBox _checkbox;

	/**
	 * When set before the dialog is created, this replaces the default OK handling. The result and
	 * the quit flag then change only if the listener calls onOkClick.
	 */
	View.OnClickListener _okListener;

	/**
	 * Stores the dialog settings as the fragment's arguments.
	 */
	public void setupDialog(String title, String message, int numberOfButtons,
			String okText, String cancelText, int imageIndex, boolean textBox,
			boolean checkBox, String checkBoxString) {

		// Unlike plain fields, arguments survive fragment recreation, so the settings are kept
		// across configuration changes.
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("buttonCount", numberOfButtons);
		args.putString("ok", okText);
		args.putString("cancel", cancelText);
		args.putInt("icon", imageIndex);
		args.putBoolean("input", textBox);
		args.putBoolean("checkbox", checkBox);
		args.putString("checkboxText", checkBoxString);

		this.setArguments(args);
	}

	public void setupDialog(String title, String message, int numberOfButtons,
			String okText, String cancelText, int imageIndex, boolean textBox) {

		setupDialog(title, message, numberOfButtons, okText, cancelText,
				imageIndex, textBox, false, "");
	}

	public void setupDialog(String title, String message, String okText,
			int imageIndex) {
		// One-button form: a buttonCount of 1 makes onCreateDialog hide Cancel.
		setupDialog(title, message, 1, okText, "", imageIndex, false, false, "");
	}

	public void setupDialog(String title, String message, String okText,
			String cancelText, int imageIndex) {
		// Two-button form: any count other than 1 shows Cancel.
		setupDialog(title, message, 2, okText, cancelText, imageIndex, false,
				false, "");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		boolean textBox;

		// Inflate our dialog box layout.
		View dlg = LayoutInflater.from(getActivity()).inflate(
				R.layout.agentry_build_in_dialog, null);

		Dialog d = new Dialog(getActivity(), R.style.AgentryActivityDialog);

		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(dlg);

		TextView messageView = (TextView) d.findViewById(R.id.dialog_message);
		messageView.setText(args.getString("message"));
		TextView title = (TextView) d.findViewById(R.id.dialog_title);
		title.setText(args.getString("title"));
		final int buttonCount = args.getInt("buttonCount");

		Button okButton = (Button) d.findViewById(R.id.dialog_ok);
		okButton.setText(args.getString("ok"));
		if (_okListener != null)
			okButton.setOnClickListener(_okListener);
		else {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Process Ok action
					onOkClick();
				}
			});
		}

		Button cancelButton = (Button) d.findViewById(R.id.dialog_cancel);
		cancelButton.setText(args.getString("cancel"));
		// Only a count of exactly 1 hides Cancel. A count of 0, 2 or more shows it.
		if (buttonCount == 1) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCancelClick();
				}
			});
		}

		// Set the text box.
		textBox = args.getBoolean("input");
		// The field reference stays null when no text box was requested, and getCurrentInput then
		// returns null.
		if (textBox) {
			_inputField = (EditText) d.findViewById(R.id.input_prompt_field);
			_inputField.setVisibility(View.VISIBLE);
		}

		// Set the checkBox.
		if (args.getBoolean("checkbox")) {
			String checkBoxString = args.getString("checkboxText");
			_checkbox = (CheckBox) d.findViewById(R.id.dialog_checkBox);
			_checkbox.setText(checkBoxString);
			_checkbox.setVisibility(View.VISIBLE);
		}

		return d;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Back or an outside touch ends up here and records a cancel for modal().
		onCancel();
	}

	public void onOkClick() {
		_screenResult = ScreenResult.UI_OK;
		_quitModal = true;
		// modal() sees the quit flag once the current message finishes dispatching, and then
		// returns UI_OK.
		dismiss();
		// Flow of dialog should continue, don't "lock" orientation
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	public void onCancelClick() {
		// dismiss() does not trigger onCancel(DialogInterface), so the cancel state is set
		// directly first.
		onCancel();
		dismiss();
		// Flow of dialog should continue, don't "lock" orientation
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	public void onCancel() {
		_screenResult = ScreenResult.UI_CANCEL;
		_quitModal = true;
	}

	public boolean isCheckboxChecked() {
		// Requires the dialog to have been created with the checkbox flag set; otherwise _checkbox
		// is null.
		return _checkbox.isChecked();
	}

	public ScreenResult modal() {

		// Uses the calling thread's looper queue, so this must be called on a thread that has a
		// Looper.
		_quitModal = false;
		MessageQueue queue = Looper.myQueue();

		Class<?> queueClass = queue.getClass();
		try {
			// MessageQueue.next() and Message.target are not public, so both are reached through
			// reflection. Any reflection failure is rethrown wrapped in RuntimeException.
			Method nextMethod = queueClass.getDeclaredMethod("next");
			nextMethod.setAccessible(true);
			while (!_quitModal) {

				// next() blocks until a message is due. A null result is skipped and the loop
				// calls it again.
				Message msg = (Message) nextMethod.invoke(queue);
				if (msg != null) {

					Class<?> messageClass = msg.getClass();
					Field targetField = messageClass.getDeclaredField("target");
					targetField.setAccessible(true);
					Handler target = (Handler) targetField.get(msg);

					// A message without a target handler ends the loop. A message with a target is
					// dispatched on this thread.
					if (target == null)
						_quitModal = true;

					if (target != null) {
						target.dispatchMessage(msg);
					}

					try {
						// A failed recycle is only logged, so the loop keeps running.
						msg.recycle();
					} catch (IllegalStateException e) {
						LOGGER.e(TAG,
								"The message couldn't be recycled", e);
					}
				}

			}
		} catch (Exception e1) {
			throw new RuntimeException(e1);
		}

		// For example, a click on OK runs onOkClick, which sets UI_OK and the quit flag, so the
		// loop exits and UI_OK is returned. Back instead yields UI_CANCEL.
		return _screenResult;
	}

	public boolean getQuitModal() {
		return _quitModal;
	}

	public String getCurrentInput() {
		String result = null;
		if (_inputField != null) {
			result = _inputField.getText().toString();
		}
		return result;
	}

	public void setOKListener(View.OnClickListener listener) {
		_okListener = listener;
	}
}
