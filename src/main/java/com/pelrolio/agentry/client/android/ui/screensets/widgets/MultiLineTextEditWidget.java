/*
 * Builds one edit view whose behaviour splits on the core's line-break flag, which
 * isCarriageReturn reads afresh from the model controller each time. Without the flag, the field
 * is focusable and its focus changes run onFocusChanged and so processInput. Typing also reaches
 * the base class's afterTextChanged. With the flag, the field never takes the focus, and onClick
 * builds a MultilinePopUp around the same edit view and model controller. processInput chooses
 * between three hand-overs, using the special value state kept by the base class and whether the
 * popup is showing.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.EditTextHelpers;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.FocusLosingEditText;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.MultilinePopUp;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Text edit field. A field of one line is typed into in place and hands its text to the core when
 * it loses the focus. A field whose text may hold line breaks shows it over several lines, and a
 * tap opens the MultilinePopUp to edit it; the popup's done writes the text back and hands it to
 * the core. The core's maximum length and line-break rule limit the text, a password field hides
 * it, and the special value button offers the core's special value.
 */
public class MultiLineTextEditWidget extends Widget<TextEditWidgetModelController> implements View.OnFocusChangeListener, View.OnClickListener
{
   /**
    * The content's edit view. For a field of several lines it only displays the text and takes the
    * tap that opens the popup.
    */
   FocusLosingEditText _textEdit;
   Button _specialButton;
   /**
    * The popup last opened, null until the first tap. It is kept so that a second tap while it
    * shows does nothing, and so that processInput can tell the popup is open.
    */
   MultilinePopUp _popUp;

   public MultiLineTextEditWidget(TextEditWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.edit_text_field);
      _textEdit = (FocusLosingEditText) contentView.findViewById(R.id.edit_text_for_string_integer_decimal);
      _specialButton = (Button) contentView.findViewById(R.id.edit_text_special_value_button);
      WidgetHelpers.applyOurTheme(getContext(), _textEdit);

      // Flags are OR-ed onto the text class, so a password field of several lines gets both the
      // password variation and the multi-line flag.
      int inputType = InputType.TYPE_CLASS_TEXT;
      if (_modelController.isPasswordInput())
      {
         inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
      }
      if (isCarriageReturn())
      {
         inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
      }
      _textEdit.setInputType(inputType);
      EditTextHelpers.setLengthAndNewlineFilter(_textEdit, getMaxLength(), isCarriageReturn());

      if (isCarriageReturn())
      {
         // Several lines are edited in the popup, which a tap on the field opens.
         _textEdit.setFocusable(false);
         // onFocusChange is not registered in this branch, so this kind of field never shows its
         // own special value button.
         _textEdit.setOnClickListener(this);
      }
      else
      {
         _textEdit.setOnFocusChangeListener(this);
         // The widget's own TextWatcher: typing while the field is focused counts as user
         // activity.
         _textEdit.addTextChangedListener(this);
      }
      return contentView;
   }

   @Override
   protected TextView[] getContentTextViews()
   {
      return new TextView[] { _textEdit };
   }

   /**
    * The most characters the core takes, 0 for no limit.
    */
   public int getMaxLength()
   {
      return _modelController.getMaxLength();
   }

   /**
    * Whether the text may hold line breaks: such a field is edited in the popup.
    */
   public boolean isCarriageReturn()
   {
      return _modelController.allowCarriageReturn();
   }

   /**
    * A tap on a field of several lines opens the popup with the field's text.
    */
   @Override
   public void onClick(View v)
   {
      // A tap on a disabled field, or a tap while a popup is already open, is ignored, so two
      // popups never stack.
      if (!_enabled || (_popUp != null && _popUp.isShowing()))
      {
         return;
      }
      // Taking the screen's focus first makes the field that had it hand over its input, and hides
      // the keyboard, before the popup appears.
      forceAgentryFocus();
      String done = _modelController.doneButtonText();
      String cancel = _modelController.cancelButtonText();
      // Empty button texts from the core are passed to the popup as null.
      _popUp = new MultilinePopUp(getContext(), this, _textEdit, _modelController,
            Styles.createFromJSON(_modelController.getFieldStyleJSONString()),
            TextUtils.isEmpty(done) ? null : done, TextUtils.isEmpty(cancel) ? null : cancel);
      _popUp.show();
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus)
   {
      // The base hand-over runs first. On losing the focus it calls processInput before the button
      // is hidden, so a special value just chosen is still in the edit view and is recognised.
      onFocusChanged(hasFocus);
      // The special value button is shown only while the field has the focus.
      if (hasFocus && _modelController.hasSpecialValue())
      {
         setUpSpecialValueButton(_modelController, _textEdit, _specialButton);
      }
      else
      {
         _specialButton.setVisibility(View.GONE);
      }
   }

   /**
    * Hands the text to the core: the special value when the special value button (of the field or
    * of the open popup) put it there, else the text. The field shows the core's value when the core
    * changed it.
    */
   @Override
   public ProcessInputReturn processInput()
   {
      String text = _textEdit.getText().toString();
      ProcessInputReturn result;
      // Example: the core already holds its special value and the field still shows it. The core
      // is not called, and the result reports valid and unchanged.
      if (hasSpecialValueDisplaying(text))
      {
         result = new ProcessInputReturn(true, false, false);
      }
      else if (isSpecialValueSelected() || (_popUp != null && _popUp.isShowing() && _modelController.hasSpecialValue()
            && text.equals(_modelController.getSpecialValue())))
      {
         result = _modelController.processInputSpecialValue();
      }
      else
      {
         result = _modelController.processInput(text);
      }
      // A munged result means the core altered the value, so update replaces the typed text with
      // the core's.
      if (result.getMunged())
      {
         update();
      }
      return result;
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      _textEdit.setEnabled(enabled);
      // A field of several lines stays unfocusable whatever its state, since it is edited in the
      // popup. Only the single-line field's focusability follows the enabled state.
      if (!isCarriageReturn())
      {
         _textEdit.setFocusable(enabled);
         _textEdit.setFocusableInTouchMode(enabled);
      }
   }

   @Override
   public void requestShowKeyboard()
   {
      // A field of several lines never brings up the keyboard itself.
      if (!isCarriageReturn())
      {
         WidgetHelpers.showKeyboard(getContext(), _textEdit);
      }
   }
}
