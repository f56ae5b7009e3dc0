/*
 * Hooks the two ways the keyboard is dismissed and routes both through loseFocus. loseFocus hides
 * the keyboard and moves the focus up to the parent view with WidgetHelpers.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Edit field that gives up the focus when the user is done with the keyboard (back closes the
 * keyboard, or the keyboard's done action), so that its widget hands the input over as when the
 * user leaves the field.
 */
public class FocusLosingEditText extends EditText
{
   public FocusLosingEditText(Context context)
   {
      super(context);
   }

   public FocusLosingEditText(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public FocusLosingEditText(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Back while the keyboard is up closes it; the field loses the focus with it.
    */
   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event)
   {
      // Acts only on the key's release and only while the field is focused, so one press acts
      // once. The event still goes on to the super class, so the keyboard closes as usual.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus())
      {
         loseFocus();
      }
      return super.onKeyPreIme(keyCode, event);
   }

   @Override
   public void onEditorAction(int actionCode)
   {
      // The super class handles the action first; only done then takes the focus away.
      super.onEditorAction(actionCode);
      if (actionCode == EditorInfo.IME_ACTION_DONE)
      {
         loseFocus();
      }
   }

   private void loseFocus()
   {
      WidgetHelpers.dismissKeyboard(getContext(), this);
      WidgetHelpers.sendOutFocus(getParent());
   }
}
