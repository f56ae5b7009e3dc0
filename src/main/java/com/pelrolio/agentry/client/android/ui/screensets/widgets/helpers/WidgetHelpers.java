/*
 * Static helpers for the field widgets. The keyboard helpers find a window token or focus a view,
 * then ask the InputMethodManager; with no token, view or manager they do nothing. sendOutFocus
 * makes a field lose the focus by handing it to the field's parent, which is how
 * FocusLosingEditText ends editing. The date dialog keeps an initial calendar and reports a picked
 * copy of it through DateSet. Done and the special button give that copy, while the cancel button
 * and back give dateCancelled.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Helpers the field widgets share: the soft keyboard, moving the focus out of a field, the look of
 * the edit fields, and the date and time picker dialog (TimeAndDateSpinnerControl) with its
 * listener (DateSet) and date check (DateUtils).
 */
public final class WidgetHelpers
{
   /**
    * Tag of the log line written by getPickedTime.
    */
   static final String TAG = "WidgetHelpers";
   private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

   private WidgetHelpers()
   {
      // utility class, only static members.
   }

   /**
    * Hides the soft keyboard of the view's window. Without a view, the window of the activity is
    * used.
    */
   public static void dismissKeyboard(Context context, View view)
   {
      IBinder windowToken = null;
      // A given view's token always wins. Even when that token is null, as for a view not attached
      // to a window, the activity is not tried.
      if (view != null)
      {
         windowToken = view.getWindowToken();
      }
      else if (context instanceof Activity && ((Activity) context).getWindow() != null)
      {
         windowToken = ((Activity) context).getWindow().getDecorView().getWindowToken();
      }
      // Without a token there is no window to hide the keyboard from. That happens for a view not
      // attached to a window, or for a context that is not an activity and comes with no view.
      if (windowToken == null)
      {
         return;
      }
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
      {
         imm.hideSoftInputFromWindow(windowToken, 0);
      }
   }

   /**
    * Gives the view the focus and shows the soft keyboard for it.
    */
   public static void showKeyboard(Context context, View view)
   {
      if (view == null)
      {
         return;
      }
      // Focus comes first, because the input method serves the focused view.
      view.requestFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
      {
         // SHOW_IMPLICIT is a soft request, which the system may decline.
         imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
   }

   /**
    * Moves the focus out of the children of the parent by giving it to the parent itself: the
    * field that had it loses it, and so hands its input over.
    */
   public static void sendOutFocus(ViewParent parent)
   {
      if (!(parent instanceof View))
      {
         return;
      }
      View view = (View) parent;
      // Without these two calls a layout that is not focusable would refuse requestFocus, and the
      // field would keep the focus.
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      if (view instanceof ViewGroup)
      {
         // The parent itself must take the focus, not one of its children.
         ViewGroup group = (ViewGroup) view;
         int descendantFocusability = group.getDescendantFocusability();
         group.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
         group.requestFocus();
         // The saved setting is put back right away, so only this one request sees the change.
         group.setDescendantFocusability(descendantFocusability);
      }
      else
      {
         view.requestFocus();
      }
   }

   /**
    * Gives an edit field the client's look: its framed background and text colour.
    */
   public static void applyOurTheme(Context context, EditText editText)
   {
      if (editText == null)
      {
         return;
      }
      editText.setBackgroundResource(R.drawable.widget_edit_text_background);
      // A colour state list, so the text colour follows the field's states, such as disabled.
      editText.setTextColor(context.getResources().getColorStateList(R.color.widget_edit_text));
      editText.setHintTextColor(context.getResources().getColor(R.color.widget_disabled_text));
   }

   /**
    * Receives the outcome of a TimeAndDateSpinnerControl.
    */
   public interface DateSet
   {
      /**
       * Done or the special value button was pressed. newDate holds the picked date and time (with
       * a special value too); isSpecial tells the special value button.
       */
      void dateSet(GregorianCalendar newDate, boolean isSpecial);

      /**
       * Cancel or back was pressed.
       */
      void dateCancelled();
   }

   /**
    * Date checks shared by the date widgets.
    */
   public static final class DateUtils
   {
      /**
       * The core's empty date: no calendar, or one before this year.
       */
      static final int FIRST_YEAR = 1900;

      private DateUtils()
      {
      }

      /**
       * @return the calendar, or the current date and time when the calendar is the core's empty
       *         date (null, or a year before 1900)
       */
      public static GregorianCalendar checkGregorianCalendarForDefault(GregorianCalendar calendar)
      {
         // A year of 1899 gives the current date and time, while 1900 keeps the calendar.
         if (calendar == null || calendar.get(Calendar.YEAR) < FIRST_YEAR)
         {
            return new GregorianCalendar();
         }
         // The same instance comes back, so later changes to the result also change the caller's
         // calendar.
         return calendar;
      }
   }

   /**
    * Dialog with spinners for a date (a date page) and for hours, minutes and seconds (a time
    * page); the date and time buttons switch between the pages. Done hands the picked value to the
    * listener, the special value button hands it with isSpecial set, cancel and back report the
    * cancel. Texts left unset keep the client's own.
    */
   public static class TimeAndDateSpinnerControl extends Dialog
   {
      /**
       * What the dialog picks.
       */
      public enum FORMAT
      {
         /** A date and a time of day. */
         FORMAT_DATEHOURMINSEC,
         /** A time of day. */
         FORMAT_HOURMINSEC
      }

      private final FORMAT _format;
      private final DateSet _listener;
      /**
       * Starts at the current time, so the constructor can fill the pickers before setInitialTime
       * is ever called.
       */
      private GregorianCalendar _initialTime = new GregorianCalendar();

      private final View _pageButtons;
      private final Button _dateButton;
      private final Button _timeButton;
      private final DatePicker _datePicker;
      private final View _timePanel;
      private final TextView _timeDisplay;
      private final TextView _hourLabel;
      private final TextView _minuteLabel;
      private final TextView _secondLabel;
      private final NumberPicker _hourPicker;
      private final NumberPicker _minutePicker;
      private final NumberPicker _secondPicker;
      private final Button _specialButton;
      private final Button _doneButton;
      private final Button _cancelButton;

      public TimeAndDateSpinnerControl(Context context, FORMAT format, DateSet listener)
      {
         super(context);
         _format = format;
         _listener = listener;

         setContentView(R.layout.time_and_date_spinner_control);

         _pageButtons = findViewById(R.id.spinner_control_page_buttons);
         _dateButton = (Button) findViewById(R.id.spinner_control_date_button);
         _timeButton = (Button) findViewById(R.id.spinner_control_time_button);
         _datePicker = (DatePicker) findViewById(R.id.spinner_control_date_picker);
         _timePanel = findViewById(R.id.spinner_control_time_panel);
         _timeDisplay = (TextView) findViewById(R.id.spinner_control_time_display);
         _hourLabel = (TextView) findViewById(R.id.spinner_control_hour_label);
         _minuteLabel = (TextView) findViewById(R.id.spinner_control_minute_label);
         _secondLabel = (TextView) findViewById(R.id.spinner_control_second_label);
         _hourPicker = (NumberPicker) findViewById(R.id.spinner_control_hour_picker);
         _minutePicker = (NumberPicker) findViewById(R.id.spinner_control_minute_picker);
         _secondPicker = (NumberPicker) findViewById(R.id.spinner_control_second_picker);
         _specialButton = (Button) findViewById(R.id.spinner_control_special_button);
         _doneButton = (Button) findViewById(R.id.spinner_control_done_button);
         _cancelButton = (Button) findViewById(R.id.spinner_control_cancel_button);

         // The ranges of a 24-hour clock; the formatter pads each value to two digits, so 7 shows
         // as 07.
         setUpPicker(_hourPicker, 23);
         setUpPicker(_minutePicker, 59);
         setUpPicker(_secondPicker, 59);

         _dateButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               showDatePage(true);
            }
         });
         _timeButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               showDatePage(false);
            }
         });
         // Done dismisses before reporting, and dismiss does not fire the cancel listener, so a
         // done never also reports a cancel.
         _doneButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               dismiss();
               _listener.dateSet(getPickedTime(), false);
            }
         });
         _specialButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               dismiss();
               _listener.dateSet(getPickedTime(), true);
            }
         });
         _cancelButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               // cancel() goes through the cancel listener below, the same path back takes, so
               // each reports dateCancelled once.
               cancel();
            }
         });
         setOnCancelListener(new DialogInterface.OnCancelListener()
         {
            @Override
            public void onCancel(DialogInterface dialog)
            {
               _listener.dateCancelled();
            }
         });

         // Only the date and time format has a date page, and it starts there.
         boolean hasDate = (_format == FORMAT.FORMAT_DATEHOURMINSEC);
         // The time format hides the page buttons and stays on the time page.
         _pageButtons.setVisibility(hasDate ? View.VISIBLE : View.GONE);
         showDatePage(hasDate);
         // Loads the pickers from the current time, so a dialog used without setInitialTime starts
         // at now.
         setInitialTime(_initialTime);
      }

      private static void setUpPicker(NumberPicker picker, int maxValue)
      {
         picker.setMinValue(0);
         picker.setMaxValue(maxValue);
         picker.setFormatter(new NumberPicker.Formatter()
         {
            @Override
            public String format(int value)
            {
               // Pads to two digits, so 5 shows as 05.
               return String.format(Locale.getDefault(), "%02d", value);
            }
         });
      }

      private void showDatePage(boolean datePage)
      {
         _datePicker.setVisibility(datePage ? View.VISIBLE : View.GONE);
         _timePanel.setVisibility(datePage ? View.GONE : View.VISIBLE);
         // The button of the page shown is the one that cannot be pressed.
         _dateButton.setEnabled(!datePage);
         _timeButton.setEnabled(datePage);
      }

      public void setDateButtonText(CharSequence text)
      {
         _dateButton.setText(text);
      }

      public void setTimeButtonText(CharSequence text)
      {
         _timeButton.setText(text);
      }

      /**
       * The heading of the time page.
       */
      public void setTimeDisplay(CharSequence text)
      {
         _timeDisplay.setText(text);
         // Setting a heading also makes it visible.
         _timeDisplay.setVisibility(View.VISIBLE);
      }

      public void setTimeHourText(CharSequence text)
      {
         _hourLabel.setText(text);
      }

      public void setTimeMinuteText(CharSequence text)
      {
         _minuteLabel.setText(text);
      }

      public void setTimeSecondText(CharSequence text)
      {
         _secondLabel.setText(text);
      }

      public void setDoneButtonText(CharSequence text)
      {
         _doneButton.setText(text);
      }

      public void setCancelButtonText(CharSequence text)
      {
         _cancelButton.setText(text);
      }

      /**
       * The spinners start at this date and time; null starts them at the current time. With the
       * time format, the date of the result is the date of this calendar.
       */
      public void setInitialTime(GregorianCalendar initialTime)
      {
         // The calendar is kept, not copied, but getPickedTime clones it, so picking never changes
         // the caller's calendar.
         _initialTime = (initialTime != null) ? initialTime : new GregorianCalendar();
         // Calendar and DatePicker both count months from 0, so the month passes across unchanged.
         // No change listener is given because the date is only read when done or the special
         // button is pressed.
         _datePicker.init(_initialTime.get(Calendar.YEAR), _initialTime.get(Calendar.MONTH),
               _initialTime.get(Calendar.DAY_OF_MONTH), null);
         _hourPicker.setValue(_initialTime.get(Calendar.HOUR_OF_DAY));
         _minutePicker.setValue(_initialTime.get(Calendar.MINUTE));
         _secondPicker.setValue(_initialTime.get(Calendar.SECOND));
      }

      /**
       * Shows the special value button with the label, or with the value when the label is
       * empty.
       */
      public void setSpecialValue(String label, String value)
      {
         // A null or empty label falls back to the value. Once shown, the button stays visible for
         // the dialog's life.
         _specialButton.setText((label != null && label.length() > 0) ? label : value);
         _specialButton.setVisibility(View.VISIBLE);
      }

      /**
       * The initial time with the date (date and time format) and the time of day of the spinners.
       */
      GregorianCalendar getPickedTime()
      {
         // Works on a clone, so _initialTime keeps its value for later picks.
         GregorianCalendar picked = (GregorianCalendar) _initialTime.clone();
         if (_format == FORMAT.FORMAT_DATEHOURMINSEC)
         {
            // Only the date fields change here; the time fields are set next.
            picked.set(_datePicker.getYear(), _datePicker.getMonth(), _datePicker.getDayOfMonth());
         }
         picked.set(Calendar.HOUR_OF_DAY, _hourPicker.getValue());
         picked.set(Calendar.MINUTE, _minutePicker.getValue());
         picked.set(Calendar.SECOND, _secondPicker.getValue());
         // Milliseconds are cleared so the result holds whole seconds. An initial 10:15:30.250
         // with pickers at 11, 0 and 5 gives 11:00:05.000 on the picked date.
         picked.set(Calendar.MILLISECOND, 0);
         LOGGER.d(TAG, "Picked " + picked.getTime());
         return picked;
      }
   }
}
