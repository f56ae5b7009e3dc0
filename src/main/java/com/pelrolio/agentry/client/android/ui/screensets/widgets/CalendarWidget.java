/*
 * Embeds the MAF calendar controls in a field and acts as their data provider and listener. The
 * controls call getAppointments for the ranges they draw and report paging and event taps back
 * here. show is the only place a control is built, so a mode change, Go To Today and every reload
 * all recreate the control from _mode and _start. _start is kept current by show and
 * onDateRangeChanged, so later mode switches and reloads reopen at the range last seen. Every item
 * change in the ListWidgetView callbacks reloads the whole control; header, filter and sort
 * changes do nothing.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.widgets.CalendarWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetView;
import com.sap.maf.uicontrols.calendar.dayview.MAFCalendarDayView;
import com.sap.maf.uicontrols.calendar.listview.IMAFCalendarListViewSelectionListener;
import com.sap.maf.uicontrols.calendar.listview.MAFCalendarListView;
import com.sap.maf.uicontrols.calendar.model.DefaultMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.DefaultMAFCalendar;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendar;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDateChangeListener;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;
import com.sap.maf.uicontrols.calendar.weekview.MAFCalendarWeekView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Calendar field: shows the core's events (eventsFromDateRange, with their titles, starts and
 * ends) in the day, week or list view of the MAF calendar controls, chosen with the mode buttons.
 * It opens at the core's highlighted range; the range the user moves to (paging, another mode, the
 * Go To Today button) and the times of a tapped event become the core's highlighted range.
 */
public class CalendarWidget extends Widget<CalendarWidgetModelController>
   implements ListWidgetView, IMAFCalendarDataProvider, IMAFCalendarDateChangeListener, IMAFCalendarListViewSelectionListener
{
   /**
    * The mode is stored as one of these button ids, so a click can pass v.getId() straight to
    * show, and show can compare each id with the mode to mark the selected button.
    */
   private static final int[] MODE_BUTTONS = { R.id.calendar_widget_day, R.id.calendar_widget_week, R.id.calendar_widget_list };

   private View _designedView;
   private FrameLayout _calendarFrame;
   private IMAFCalendar _calendar;

   /**
    * The mode button last chosen, and the start of the range shown.
    */
   private int _mode = R.id.calendar_widget_day;
   private Date _start;

   public CalendarWidget(CalendarWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      _designedView = inflateContentView(R.layout.calendar_widget);
      _calendarFrame = (FrameLayout) _designedView.findViewById(R.id.calendar_widget_calendar);
      // One calendar object is shared by every appointment. It is given the field caption twice
      // and a fixed event colour.
      _calendar = new DefaultMAFCalendar(_modelController.getCaption(), _modelController.getCaption(),
            getResources().getColor(R.color.calendar_widget_event));

      Button today = (Button) _designedView.findViewById(R.id.calendar_widget_today);
      today.setText(_modelController.gotoTodayButtonText());
      today.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            forceAgentryFocus();
            // Go To Today keeps the current mode, and because highlight is true, the day, week or
            // list range holding today becomes the core's highlighted range.
            show(_mode, new Date(), true);
         }
      });
      for (int id : MODE_BUTTONS)
      {
         _designedView.findViewById(id).setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               forceAgentryFocus();
               // A mode switch starts from the current _start. For example, going from week to
               // list shows the seven days that begin at the week's first day.
               show(v.getId(), _start, true);
            }
         });
      }

      // Opening the field shows the core's range without telling the core anything.
      show(_mode, _modelController.getHighlightedRangeStart().getTime(), false);
      return _designedView;
   }

   /**
    * Shows the control of the mode at the given date: the day, the week holding it, or the seven
    * days from it. When the user asked for it, the range shown becomes the highlighted range.
    */
   private void show(int mode, Date date, boolean highlight)
   {
      _mode = mode;
      for (int id : MODE_BUTTONS)
      {
         _designedView.findViewById(id).setSelected(id == mode);
      }
      View calendarView;
      // days is the length of the range reported to the core: 7 for week and list, and 1 for day.
      int days = 7;
      if (mode == R.id.calendar_widget_week)
      {
         MAFCalendarWeekView week = new MAFCalendarWeekView(getContext(), this);
         week.setDate(date);
         week.setOnSelectionListener(this);
         week.setOnDateChangeListener(this);
         // _start is read back from the view rather than taken from date, so it is the date the
         // control settled on, such as the start of the week holding date.
         _start = week.getDate();
         calendarView = week;
      }
      else if (mode == R.id.calendar_widget_list)
      {
         MAFCalendarListView list = new MAFCalendarListView(getContext(), this);
         // The list starts at the day boundary of the date, so its range begins on a whole day.
         _start = MAFDateHelper.getDayBoundaryFloor(date);
         list.setDate(_start);
         list.setOnSelectionListener(this);
         calendarView = list;
      }
      else
      {
         MAFCalendarDayView day = new MAFCalendarDayView(getContext(), this);
         day.setDate(date);
         day.setOnSelectionListener(this);
         day.setOnDateChangeListener(this);
         _start = day.getDate();
         days = 1;
         calendarView = day;
      }
      // Each call drops the old control and attaches a new one, built with this widget as its data
      // provider.
      _calendarFrame.removeAllViews();
      _calendarFrame.addView(calendarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      if (highlight)
      {
         Calendar last = Calendar.getInstance();
         last.setTime(_start);
         // Worked example: in week mode starting on day D, adding 6 days gives D+6, and its
         // day-boundary ceiling gives the end of D+6. In day mode, days - 1 is 0, so the range
         // ends at the end of the same day.
         last.add(Calendar.DAY_OF_YEAR, days - 1);
         // Going through onDateRangeChanged sets _start and the core's range the same way as when
         // the user pages the control.
         onDateRangeChanged(_start, MAFDateHelper.getDayBoundaryCeil(last.getTime()));
      }
   }

   private static GregorianCalendar calendar(Date date)
   {
      // Uses the default time zone and locale, the same as Calendar.getInstance in show.
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);
      return calendar;
   }

   // ####################### Calendar controls

   /**
    * The core's events that touch the range, as appointments of this field's calendar.
    */
   @Override
   public List<IMAFAppointment> getAppointments(Date startDate, Date endDate)
   {
      List<IMAFAppointment> appointments = new ArrayList<IMAFAppointment>();
      // Each index the core returns is looked up for its start, end and title. An empty result
      // gives an empty list and no appointments drawn.
      for (int index : _modelController.eventsFromDateRange(calendar(startDate), calendar(endDate), true))
      {
         appointments.add(new DefaultMAFAppointment(_calendar, _modelController.startForEventAtIndex(index).getTime(),
               _modelController.endForEventAtIndex(index).getTime(), _modelController.titleForEventAtIndex(index), ""));
      }
      return appointments;
   }

   /**
    * The day or week view moved: its range becomes the highlighted range.
    */
   @Override
   public void onDateRangeChanged(Date startDate, Date endDate)
   {
      // Storing the new start keeps later mode switches and reloads at the range the user paged
      // to.
      _start = startDate;
      _modelController.setHighlightedTimeAndDateRange(calendar(startDate), calendar(endDate));
   }

   @Override
   public void onAppointmentSelected(IMAFAppointment appointment)
   {
      forceAgentryFocus();
      // A tapped event narrows the highlighted range to that event's own start and end; the range
      // shown does not change.
      _modelController.setHighlightedTimeAndDateRange(calendar(appointment.getStartDate()), calendar(appointment.getEndDate()));
   }

   @Override
   public void onAppointmentLongPressed(IMAFAppointment appointment)
   {
   }

   // ####################### ListWidgetView

   /**
    * The core's events changed: the control shown reloads them.
    */
   @Override
   public void allItemsChanged()
   {
      // A change reported before createContentView has run has no view to rebuild, and the first
      // show reads fresh events anyway.
      if (_designedView != null)
      {
         // Reloading passes false so that redrawing does not report a new range to the core.
         show(_mode, _start, false);
      }
   }

   @Override
   public void itemAdded(int section, int row, int column, boolean reload)
   {
      // The section, row and column are not used; any item change reloads the whole control.
      allItemsChanged();
   }

   @Override
   public void itemRemoved(int section, int row, int column, boolean reload)
   {
      allItemsChanged();
   }

   @Override
   public void itemChanged(int section, int row, int column)
   {
      allItemsChanged();
   }

   @Override
   public void headerChanged()
   {
   }

   @Override
   public void filteredStateChanged(boolean currentState, boolean lastState)
   {
   }

   @Override
   public void itemsSortChanged(int column, boolean ascending)
   {
   }
}
