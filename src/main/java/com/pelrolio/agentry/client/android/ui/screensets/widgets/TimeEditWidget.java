/*
 * Shows a button that opens a time-only spinner dialog for hours, minutes and seconds, and hands
 * the chosen time back to the model controller. Each click builds a new TimeAndDateSpinnerControl
 * in FORMAT_HOURMINSEC, labelled with text captured at construction and seeded with the
 * controller's current time. The dialog calls back into dateSet or dateCancelled. dateSet either
 * asks the controller to apply its special value or passes the calendar on, then refreshes the
 * widget.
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
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeEditWidgetModelController;

import java.util.GregorianCalendar;

public class TimeEditWidget
    extends Widget<TimeEditWidgetModelController>
    implements WidgetHelpers.DateSet,
    View.OnClickListener
{
    static final String TAG = "TimeEditWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    Button _btnView;
    WidgetHelpers.TimeAndDateSpinnerControl _control; // our custom calendar

    public TimeEditWidget(TimeEditWidgetModelController widgetController)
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
     * Captured once during construction, so later changes in the controller don't reach the
     * dialogs; null entries keep the control's defaults.
     */
    private final CharSequence _timeButtonText = _modelController.timeButtonText();
    private final CharSequence _doneButtonText = _modelController.doneButtonText();
    private final CharSequence _cancelButtonText = _modelController.cancelButtonText();
    private final CharSequence _timeHourText = _modelController.timeHourText();
    private final CharSequence _timeMinuteText = _modelController.timeMinuteText();
    private final CharSequence _timeSecondText = _modelController.timeSecondText();

    @Override
    public void onClick(View v)
    {
        final Context context = getView().getContext();

        // Used as it is for the dialog's starting time, with no default check applied.
        GregorianCalendar initialDate = _modelController.getTime();

        // Prevents a second dialog while one is showing; a hidden earlier dialog is dismissed
        // before a new one replaces it in _control.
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
        _control = new WidgetHelpers.TimeAndDateSpinnerControl(context, WidgetHelpers.TimeAndDateSpinnerControl.FORMAT.FORMAT_HOURMINSEC, this);

        // Unlike the date-and-time widget, the time label here only becomes the title.
        if (_timeButtonText != null)
            _control.setTitle(_timeButtonText);

        if (_doneButtonText != null)
            _control.setDoneButtonText(_doneButtonText);

        if (_cancelButtonText != null)
            _control.setCancelButtonText(_cancelButtonText);

        if (_timeHourText != null)
            _control.setTimeHourText(_timeHourText);

        if (_timeMinuteText != null)
            _control.setTimeMinuteText(_timeMinuteText);

        if (_timeSecondText != null)
            _control.setTimeSecondText(_timeSecondText);

        _control.setInitialTime(initialDate);

        // The special-value button appears only when the controller has one.
        if(_modelController.hasSpecialValue())
        {
            _control.setSpecialValue(_modelController.getSpecialValueButtonLabel(), _modelController.getSpecialValue());
        }

        _control.show();
    }

    @Override
    public void performClickActions()
    {
        // Goes through the button so scripted clicks reuse onClick; ignored while the widget is
        // disabled.
        if (_enabled)
            _btnView.performClick();
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        _btnView.setEnabled(isEnabled);
    }

    @Override
    protected TextView[] getContentTextViews()
    {
        return new TextView[] { _btnView };
    }

    /**
     * Cancelling leaves the controller's value untouched.
     */
    @Override
    public void dateCancelled()
    {
        // Do nothing;
    }

    @Override
    public void dateSet(GregorianCalendar newDate, boolean isSpecialTime)
    {
        // isSpecialTime takes precedence and newDate is then ignored; a null non-special date
        // skips processing, yet update() always runs.
        if(isSpecialTime)
        {
            _modelController.processInputSpecialValue();
        }
        else if (newDate != null)
        {
            _modelController.processInput(newDate);
        }

       update();
    }
}
