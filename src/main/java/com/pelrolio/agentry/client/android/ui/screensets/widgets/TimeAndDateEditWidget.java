/*
 * Shows a button that opens a combined date-and-time spinner dialog and writes the user's choice
 * back to the model controller. A click, or performClickActions, builds a fresh
 * TimeAndDateSpinnerControl seeded with the controller's current value and labels. The dialog
 * reports back through dateSet or dateCancelled. dateSet forwards either a concrete calendar or
 * the special-value request to the controller, then refreshes the widget. The _control field
 * carries over between clicks, so a second tap while the dialog is up is ignored.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.WidgetHelpers;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeAndDateEditWidgetModelController;

import java.util.GregorianCalendar;

public class TimeAndDateEditWidget
    extends Widget<TimeAndDateEditWidgetModelController>
    implements View.OnClickListener,
    WidgetHelpers.DateSet
{
    static final String TAG = "TimeAndDateEditWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    Button _btnView;
    /**
     * Holds the most recent dialog; null until the first click.
     */
    WidgetHelpers.TimeAndDateSpinnerControl _control; // our custom calendar

    public TimeAndDateEditWidget(TimeAndDateEditWidgetModelController widgetController)
    {
        super(widgetController);
    }

    @Override
    protected View createContentView()
    {
        View designedView = inflateContentView(R.layout.pop_up_button_layout);

        _btnView = (Button)designedView.findViewById(R.id.pop_up_button);
        _btnView.setOnClickListener(this);

        return designedView;
    }

    /**
     * These labels are read once, while the widget is being constructed, and reused for every
     * dialog opened; a null label leaves the control's own default in place.
     */
    final CharSequence _dateButtonText = _modelController.dateButtonText();
    final CharSequence _timeButtonText = _modelController.timeButtonText();
    final CharSequence _doneButtonText = _modelController.doneButtonText();
    final CharSequence _cancelButtonText = _modelController.cancelButtonText();
    final CharSequence _timeHourText = _modelController.timeHourText();
    final CharSequence _timeMinuteText = _modelController.timeMinuteText();
    final CharSequence _timeSecondText = _modelController.timeSecondText();

    @Override
    public void onClick(View v)
    {
        final Context context = getView().getContext();

        GregorianCalendar initialDate = _modelController.getTimeAndDate();
        // The controller's value goes through the default check before it seeds the dialog.
        initialDate = WidgetHelpers.DateUtils.checkGregorianCalendarForDefault(initialDate);

        // A showing dialog blocks a new one, so repeated taps don't stack dialogs; one that exists
        // but is hidden is dismissed before it is replaced.
        if (_control != null)
        {
            if (_control.isShowing())
            {
                LOGGER.i(TAG, "Already showing");
                return;
            }
            else
            {
                _control.dismiss();
            }
        }

        forceAgentryFocus();
        _control = new WidgetHelpers.TimeAndDateSpinnerControl(context, WidgetHelpers.TimeAndDateSpinnerControl.FORMAT.FORMAT_DATEHOURMINSEC, this);

        if (_dateButtonText != null)
        {
            // The date label serves as both the dialog title and the date button caption; the time
            // label below likewise sets both the time display and the time button.
            _control.setTitle(_dateButtonText) ;
            _control.setDateButtonText(_dateButtonText);
        }

        if (_timeButtonText != null)
        {
            _control.setTimeDisplay(_timeButtonText);
            _control.setTimeButtonText(_timeButtonText);
        }

        if (_timeHourText != null)
            _control.setTimeHourText(_timeHourText);

        if (_timeMinuteText != null)
            _control.setTimeMinuteText(_timeMinuteText);

        if (_timeSecondText != null)
            _control.setTimeSecondText(_timeSecondText);

        if (_doneButtonText != null)
            _control.setDoneButtonText(_doneButtonText);

        if (_cancelButtonText != null)
            _control.setCancelButtonText(_cancelButtonText);

        _control.setInitialTime(initialDate);

        // The special-value button is offered only when the controller reports one.
        if(_modelController.hasSpecialValue())
        {
            _control.setSpecialValue(_modelController.getSpecialValueButtonLabel(), _modelController.getSpecialValue());
        }

        _control.show();
    }

    @Override
    public void performClickActions()
    {
        // Goes through the button so a scripted click takes the same onClick path; does nothing
        // while the widget is disabled.
        if (_enabled)
            _btnView.performClick();
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        // Keeps the button's enabled state in step with the widget's.
        _btnView.setEnabled(isEnabled);
    }

    @Override
    protected TextView[] getContentTextViews()
    {
        return new TextView[] { _btnView };
    }

    @Override
    public void dateCancelled() {
        LOGGER.i("541-TimeAndDateWidget::doneProcessing", "cancel button");
    }

    @Override
    public void dateSet(GregorianCalendar newDate, boolean isSpecial) {
        // The special flag wins over the calendar: newDate is only logged and the controller
        // applies its own special value. A non-special null date changes nothing in the
        // controller, but update() still runs in every case.
        if (isSpecial) {
            LOGGER.v("541-TimeAndDateWidget::dateSet special value: ", String.valueOf(newDate));
            _modelController.processInputSpecialValue();
        } else {
            if (newDate != null) {
                LOGGER.v("541-TimeAndDateWidget::dateSet", newDate.getTime().toString());
                _modelController.processInput( newDate) ;
            }
        }

        update();
    }
}
