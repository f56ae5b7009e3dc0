/*
 * Shows a dialog for editing a multi-line text widget's value in a larger styled field. Done
 * copies the dialog text into the widget's EditText and then calls processInput on the widget.
 * When the model controller has a special value, a special button writes that value instead and
 * processes it the same way. Cancel only dismisses the dialog.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.EditTextHelpers;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.MultiLineTextEditWidget;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController;

public class MultilinePopUp extends Dialog
{

	public MultilinePopUp(Context context,
			final MultiLineTextEditWidget multiText, final View view, final TextEditWidgetModelController interop,
			Styles styles, CharSequence doneText, CharSequence cancelText)
	{
		super(context);
		
		setContentView(R.layout.multi_line_popup);
		
		// The passed view is the widget's own edit field, and both Done and the special button
		// write their results into it.
		final EditText edit = (EditText) view;
		
		final EditText multiLineText = (EditText) findViewById(R.id.multi_line_text_edit);
		styles.apply(multiLineText);
		// Gravity is reset after the styles are applied, so text starts at the top-left whatever
		// gravity the styles set.
		multiLineText.setGravity(Gravity.NO_GRAVITY);
		Button done = (Button) findViewById(R.id.multi_line_done);
		if (doneText != null)
		{
			done.setText(doneText);
		}
		Button cancel = (Button) findViewById(R.id.multi_line_cancel);
		if (cancelText != null)
		{
			cancel.setText(cancelText);
		}
		Button special = (Button) findViewById(R.id.multi_line_special_button);
		if (interop.hasSpecialValue())
		{
			special.setVisibility(View.VISIBLE);
			special.setText(interop.getSpecialValueButtonLabel());
			special.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The special value goes straight into the widget's field, and any edits made
					// in the dialog are discarded.
					edit.setText(interop.getSpecialValue());
					multiText.processInput();
					MultilinePopUp.this.dismiss();
				}
			});
		}
		else
		{
			special.setVisibility(View.GONE);
		}
		done.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				edit.setText(multiLineText.getText().toString());
				// The text is copied into the field before processInput is called, so the widget
				// processes the new value.
				multiText.processInput();
				MultilinePopUp.this.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MultilinePopUp.this.dismiss();
			}
		});
		WidgetHelpers.applyOurTheme(getContext(), multiLineText);
		// The popup field gets the same length limit and newline rule as the widget, so Done
		// cannot pass on text the widget would not accept.
		EditTextHelpers.setLengthAndNewlineFilter(
					multiLineText,
					multiText.getMaxLength(),
					multiText.isCarriageReturn());
		// The dialog opens with the special value when the controller is currently in that state,
		// and with the display text otherwise.
		if(interop.isSpecialValue())
		{
			multiLineText.setText(interop.getSpecialValue());
		}
		else
		{
			multiLineText.setText(interop.getDisplayText());
		}
		// The cursor is placed after the last character, so typing continues at the end of the
		// text.
		multiLineText.setSelection(multiLineText.getText().toString().length());
	}
}
