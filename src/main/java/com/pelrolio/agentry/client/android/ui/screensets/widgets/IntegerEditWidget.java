/*
 * Shows an integer entry field tied to a numeric model controller, and allows signed keyboard
 * input only when the controller offers a negate button. An input filter catches a minus sign
 * typed into a non-empty field. It either drops the sign or flips the value's sign through
 * negate(), and the _isNegating flag keeps the filter from reacting to the text negate() writes
 * back. Focus changes show or hide the special-value button, and processInput sends the current
 * text to exactly one of the controller's input calls.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.FocusLosingEditText;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.widgets.NumericEditBaseModelController;

public class IntegerEditWidget extends Widget<NumericEditBaseModelController> implements View.OnFocusChangeListener
{
   final static String TAG = "AgentryAndroidClient.IntegerEditWidget";
   final static AGLogger LOGGER = AgentryAndroidClient.LOGGER;

   FocusLosingEditText _integerEdit;
   /**
    * Set by the filter just before negate() runs and cleared at the end of negate(), so while it
    * is true a minus sign passes through unfiltered.
    */
   boolean _isNegating;
   Button _specialButton;

   public IntegerEditWidget(NumericEditBaseModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.edit_text_field);

      // register this widget with the activity
      this._detailScreen.getScreenSetActivity().registerWidgetListener(IntegerEditWidget.this);
      _integerEdit = (FocusLosingEditText) contentView.findViewById(R.id.edit_text_for_string_integer_decimal);
      _specialButton = (Button) contentView.findViewById(R.id.edit_text_special_value_button);

      WidgetHelpers.applyOurTheme(getContext(), _integerEdit);
      LOGGER.i(TAG, "Show negate button for " + this._modelController.getCaption() + "=" + Boolean.toString(this._modelController.showNegateButton()));
      // The signed flag lets the keyboard offer a minus key; without it only digits are offered,
      // and the filter below also drops a minus that arrives some other way.
      if (_modelController.showNegateButton())
      {
         _integerEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
      }
      else
      {
         _integerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
      }
      _integerEdit.setOnFocusChangeListener(this);

      InputFilter filter = new InputFilter() {
         @Override
         public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                    int dstart, int dend)
         {
            LOGGER.d(TAG, "filter(" + source.toString() + ", " + dest.toString() + "), isNegating=" + _isNegating);
            // Only a lone "-" inserted into a field that already holds text triggers negation; a
            // "-" typed into an empty field reaches the null return and stays as the leading sign.
            if (!_isNegating && source.subSequence(start, end).equals("-") && dest.length() > 0)
            {
               // handle case where the negation button is not available
               if (!_modelController.showNegateButton()) {
                  return "";
               }

               // set the flag so the text set by negate() is not filtered again
               _isNegating = true;

               // take action
               negate();
            }
            // Returning null keeps the inserted text unchanged, while the empty string returned
            // above discards it.
            return null;
         }
      };

      _integerEdit.setFilters(new InputFilter[] { filter });

      // listen to text changes
      _integerEdit.addTextChangedListener(this);

      return contentView;
   }

   @Override
   protected TextView[] getContentTextViews()
   {
      return new TextView[] { _integerEdit };
   }

   /**
    * Trying to implement negate/subtract key with the phone keyboard.
    */
   protected void negate()
   {
      LOGGER.i(TAG, "Negating current input");

      try {
         // Example: "42" becomes "-42" and "-42" becomes "42"; text that Integer.parseInt rejects,
         // such as a lone "-" or a value outside the int range, goes to the catch and the field is
         // reset to "-".
         int integer = Integer.parseInt((_integerEdit.getText().toString()));
         _integerEdit.setText(Integer.toString(-integer));
      }
      catch (Exception e)
      {
         LOGGER.e(TAG, e.getMessage(), e);
         _integerEdit.setText("-");
      }
      // Puts the cursor after the rewritten value so further digits are appended rather than
      // inserted mid-number.
      _integerEdit.setSelection(_integerEdit.getText().toString().length());
      // Clearing the flag here means the next typed minus is checked by the filter again.
      _isNegating = false;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus)
   {
      onFocusChanged(hasFocus);
      // The special-value button appears only while the field has focus and the controller has a
      // special value; any other focus state hides it.
      if (hasFocus && _modelController.hasSpecialValue())
      {
         this.setUpSpecialValueButton(_modelController, _integerEdit, _specialButton);
      }
      else
      {
         _specialButton.setVisibility(View.GONE);
      }
   }

   @Override
   public ProcessInputReturn processInput()
   {
      ProcessInputReturn result;
      // Checks run in this order: displayed special-value text is accepted without calling the
      // controller, then a selected special value, then empty text as a blank, and otherwise the
      // raw text is passed on for parsing; only the special-value branch turns select-all-on-focus
      // on.
      if (this.hasSpecialValueDisplaying(_integerEdit.getText().toString()))
      {
         result = new ProcessInputReturn(true, false, false);
      }
      else if (this.isSpecialValueSelected())
      {
         _integerEdit.setSelectAllOnFocus(true);
         result = _modelController.processInputSpecialValue();
      }
      else if (_integerEdit.getText().toString().equalsIgnoreCase(""))
      {
         _integerEdit.setSelectAllOnFocus(false);
         result = _modelController.processInputBlank();
      }
      else {
         _integerEdit.setSelectAllOnFocus(false);
         result = _modelController.processInput(_integerEdit.getText().toString());
      }
      return result;
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      _integerEdit.setEnabled(enabled);
      // Focusability is switched together with the enabled state, so a disabled field cannot gain
      // focus by touch or navigation.
      _integerEdit.setFocusable(enabled);
      _integerEdit.setFocusableInTouchMode(enabled);
   }

   @Override
   public void requestShowKeyboard()
   {
      WidgetHelpers.showKeyboard(getContext(), _integerEdit);
   }
}
