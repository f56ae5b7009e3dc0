/*
 * Builds the input filter chain of an edit field, so typed or pasted text loses its line breaks
 * and is cut to a length. The call replaces every filter the field had. NewlineFilter is listed
 * first, so the length limit counts text whose line breaks are already gone.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Helpers for edit fields: the input filters for a field's maximum length and for line breaks.
 */
public final class EditTextHelpers
{
   private EditTextHelpers()
   {
      // utility class, only static methods.
   }

   /**
    * Replaces the field's input filters: at most maxLength characters (no limit when maxLength is
    * 0 or less), and no line breaks unless carriageReturnAllowed. Text set afterwards goes through
    * the filters too.
    */
   public static void setLengthAndNewlineFilter(EditText editText, int maxLength, boolean carriageReturnAllowed)
   {
      // The list is rebuilt on each call, so calling again replaces the earlier limits. With
      // neither limit, an empty array clears all filters.
      ArrayList<InputFilter> filters = new ArrayList<InputFilter>();
      if (!carriageReturnAllowed)
      {
         filters.add(new NewlineFilter());
      }
      if (maxLength > 0)
      {
         filters.add(new InputFilter.LengthFilter(maxLength));
      }
      editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
   }

   /**
    * Drops the line breaks (\n and \r) from the input.
    */
   static class NewlineFilter implements InputFilter
   {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
      {
         // kept stays null until the first line break, so input without one is never copied. At
         // the first break it takes the characters before it and then appends the rest. Example:
         // "ab\ncd" becomes "abcd".
         StringBuilder kept = null;
         for (int i = start; i < end; i++)
         {
            char c = source.charAt(i);
            if (c == '\n' || c == '\r')
            {
               if (kept == null)
               {
                  kept = new StringBuilder(source.subSequence(start, i));
               }
            }
            else if (kept != null)
            {
               kept.append(c);
            }
         }
         // Null keeps the input as it is.
         return kept;
      }
   }
}
