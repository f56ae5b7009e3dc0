package com.sap.maf.uicontrols.calendar.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.util.MAFCalendarHelper;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;
import com.sap.maf.uicontrols.view.MAFListView;

import java.util.Calendar;
import java.util.Date;

/**
 * Week-style appointment list. It also serves as its own view provider, falling back to default
 * cells and headers when viewProvider is null or returns null.
 */
public class MAFCalendarListView extends LinearLayout implements IMAFCalendarListViewProvider {

	public static final float RowCellHeight = 48;
	private static MAFColorPalette  cp = MAFColorPalette.getInstance();
	
	private MAFListView listView;
	private Context context;
	private IMAFCalendarDataProvider dataProvider;
	private IMAFCalendarListViewProvider viewProvider;
	private MAFCalendarListViewAdapter adapter;
	private Date startDate;
	private Date endDate;
	private boolean showDayHeaders = true;
	private IMAFCalendarListViewSelectionListener listener;
	private String flavor = "Default";

	public MAFCalendarListView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.context = context;
		init();
	}
	
	/**
	 * Calenedar ListView Constructor
	 * 
	 * @param context
	 * @param dataProvider
	 */
	public MAFCalendarListView(Context context, IMAFCalendarDataProvider dataProvider) {
		this(context, dataProvider, null, null);
	}
	
	/**
	 * Calenedar ListView Constructor
	 * 
	 * @param context
	 * @param dataProvider
	 * @param flavor
	 */
	public MAFCalendarListView(Context context, IMAFCalendarDataProvider dataProvider, String flavor) {
		this(context, dataProvider, null, flavor);		
	}
	
	/**
	 * Calenedar ListView Constructor
	 * 
	 * @param context
	 * @param dataProvider
	 * @param viewProvider
	 * @param flavor
	 */
	public MAFCalendarListView(Context context, IMAFCalendarDataProvider dataProvider, IMAFCalendarListViewProvider viewProvider,
	 String flavor) {
		super(context);	
		this.context = context;
		this.dataProvider = dataProvider;
		this.viewProvider = viewProvider;
		// A null flavor keeps "Default" for all palette lookups.
		if (null != flavor) {
			this.flavor = flavor;
		}
		init();
	}
	
	
	private void init(){
		cp = MAFColorPalette.getInstance();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(MAFCalendarHelper.getLayout(context, "maf_calendar_listview"), this);
		listView = (MAFListView) view.findViewById(MAFCalendarHelper.getId(context, "listview_list"));
		listView.setDrawSelectorOnTop(true);
		listView.setSelector(MAFCalendarHelper.getLayout(this.context,"maf_calendar_listview_selector2"));
		//The following is an empty view for the listview
		ListView emptyLV = (ListView) view.findViewById(MAFCalendarHelper.getId(context, "listview_empty"));
		emptyLV.setItemsCanFocus(false);
		//set the string by which screen reader will identify the list view
		
		//Updating the content description as per language 
		String str = MAFCalendarHelper.getString(context, "maf_listview_no_appointments");
		if(str == null){
			str = "No appointments";
		}
		emptyLV.setContentDescription(str);
		// Eight rows with the message in the second, so the empty state fills the visible area
		// like real rows.
		String[] listValues = new String[] {
			    "",
			    str,
			    "",
			    "",
			    "",
			    "",
			    "",
			    ""
			};
		
		emptyLV.setAdapter(new ArrayAdapter<String>(context,
												    MAFCalendarHelper.getLayout(context, "maf_calendar_listview_emptycellview"), 
												    listValues) {
			
											        @Override
											        public View getView(int position, View convertView, ViewGroup parent) {
											            View view =super.getView(position, convertView, parent);
											            view.setBackgroundColor(cp.getCalendarListViewCellBackgroundColor(flavor));
											            return view;
											        }
											    
											        @Override
											        public boolean isEnabled(int position) {
											            // Placeholder rows can be neither clicked nor
											            // focused.
											            return false;
											        }
		});
			
		listView.setEmptyView(findViewById(MAFCalendarHelper.getId(context, "listview_empty")));
		// Single choice is what the cell's onClick reads through getCheckedItemPosition.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Lets rows take focus so the cells' focus outline and spoken descriptions work.
		listView.setItemsCanFocus(true);
		listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		listView.setBackgroundColor(cp.getCalendarListViewCellBackgroundColor(this.flavor));
		listView.setFadeColor(cp.getCalendarListViewFadingColor(this.flavor));
		
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
		    @Override
		    public boolean onItemLongClick(AdapterView<?> collection, View v, int position, long id) {
				// Only appointment rows react. Headers fall through but the event is still
				// consumed.
				if(v instanceof MAFCalendarListCellView)
				{
					MAFCalendarListCellView avi = (MAFCalendarListCellView)v;
					IMAFAppointment appointment = avi.getAppointment();
					String title = avi.getAppointment().getTitle();
					if(title == null)
					{
						title = "";
					}	
					String calendarName = avi.getAppointment().getCalendar().getName();	
					// Null title or name becomes "" so the description never reads "null".
					if(calendarName==null)
					{
						calendarName = "";
					}	
					avi.setContentDescription(title + " " + calendarName);
					avi.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);	
					if (listener != null){
						listener.onAppointmentLongPressed(appointment);
					}
				}
		        // Returning true consumes the long press, so no normal click follows it.
		        return true;
		    }
		}); 
			
		// Every constructor ends here, so an adapter exists after construction and refresh and
		// setShowDayHeaders need no null check.
		setDate(MAFDateHelper.getDayBoundaryFloor(new Date()));
	}
	
	/**
	 * This is used to navigate to given date.Use this method to navigate to list view to particular day
	 *
	 * @param date
	 * 			  Day to navigate to
	 */
	public void scrollToDate(Date date)
	{
		if(adapter != null)
		{
			int pos = adapter.getPositionForDay(date);
			// A negative position means the day lies outside the current range, and nothing
			// scrolls.
			if(pos >= 0)
			{
				listView.setSelection(pos);
			}
		}	
	}

	
	private void onAppointmentClicked(IMAFAppointment appointment) {
		if (listener != null){
			listener.onAppointmentSelected(appointment);
		}
	}

	
	/**
	 * Use this method to set the IMAFCalendarDataProvider interface implementation class reference.
	 * 
	 * @param dataProvider
	 * 			Implementation of IMAFCalendarDataProvider interface
	 */
	public void setDataProvider(IMAFCalendarDataProvider dataProvider) {
		this.dataProvider = dataProvider;
		// The adapter receives this view rather than the provider. The current date range is kept.
		adapter = new MAFCalendarListViewAdapter(context, this.dataProvider, this, this.startDate, this.endDate);
		listView.setAdapter(adapter);
		adapter.setShowDayHeaders(this.showDayHeaders);
	}
	
	/**
	 * Use this method to set the IMAFCalendarListViewProvider interface implementation class reference.
	 * 
	 * @param viewProvider
	 * 			Implementation of IMAFCalendarListViewProvider interface
	 */
	public void setViewProvider(IMAFCalendarListViewProvider viewProvider) {
		this.viewProvider = viewProvider;
		// The adapter is rebuilt so existing rows are recreated through the new provider.
		adapter = new MAFCalendarListViewAdapter(context, this.dataProvider, this, this.startDate, this.endDate);
		listView.setAdapter(adapter);
		adapter.setShowDayHeaders(this.showDayHeaders);
	}
	
	/**
	 * Refresh the ListView
	 */
	public void refresh() {
		adapter.refresh();
	}
	
	/**
	 * Use this method to get the call back on selection of the Appointment in ListView
	 * 
	 * @param listener
	 * 		IMAFCalendarListViewSelectionListener interface implementation class reference
	 */
	public void setOnSelectionListener(IMAFCalendarListViewSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public MAFCalendarListCellView getCellItem(IMAFAppointment appointment) {
		if (viewProvider != null) {
			// A provider's view is returned as is, without setAppointment. Only the fallback cell
			// is filled here.
			MAFCalendarListCellView view = viewProvider.getCellItem(appointment);
			if (view == null) {
				view = new MAFCalendarListCellView(this.context,this, this.flavor);
				view.setAppointment(appointment);
			}
			return view;
		}
		
		MAFCalendarListCellView view = new MAFCalendarListCellView(this.context,this, this.flavor);
		view.setAppointment(appointment);
		return view;
	}

	@Override
	public MAFCalendarListHeaderView getHeaderItem(Date day) {
		if (viewProvider != null) {
			MAFCalendarListHeaderView view = viewProvider.getHeaderItem(day);
			if (view == null) {
				view = new MAFCalendarListHeaderView(this.context, this.flavor);
				view.setDay(day);
			}
			return view;
		}
		
		MAFCalendarListHeaderView view = new MAFCalendarListHeaderView(this.context, this.flavor);
		view.setDay(day);
		return view;
	}
	
	/**
	 * Returns true if day headers are shown otherwise false.
	 * 
	 * @return showDayHeders value
	 */
	public boolean doesShowDayHeaders() {
		return showDayHeaders;
	}

	/**
	 * Sets the showDayHeaders property to the given value and show/hide dayHeaders in the list view.
	 * 
	 * @param showDayHeaders
	 */
	public void setShowDayHeaders(boolean showDayHeaders) {
		this.showDayHeaders = showDayHeaders;	
		adapter.setShowDayHeaders(showDayHeaders);
		this.invalidate();
	}
	
	/**
	 * Refreshes the view with the seven days starting at the given date
	 * 	
	 * @param startDate
	 * 		first day of the date range
	 */
	public void setDate(Date startDate) {
		// Seven calendar days, so across a daylight-saving change the end still lands on the same
		// local time as the start.
		Calendar end = Calendar.getInstance();
		end.setTime(startDate);
		end.add(Calendar.DAY_OF_YEAR, 7);
		setDateRange(startDate, end.getTime());
	}	
	
	/**
	 * Refresh the view with given dates
	 * 	
	 * @param startDate
	 * 			startDate of the date range
	 * @param endDate
	 * 			endDate of the date range
	 */
	public void setDateRange(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		onDateChanged();
	}
	

	private void onDateChanged() { 
		// A new adapter drops the checked row. showDayHeaders must be reapplied after setAdapter.
		adapter = new MAFCalendarListViewAdapter(context, this.dataProvider, this,this.startDate, this.endDate);
		listView.setAdapter(adapter);
		adapter.setShowDayHeaders(this.showDayHeaders);
		this.invalidate();
	}
	
	/**
	 * Called by a cell after it has become the checked row.
	 */
	void onItemClicked(View v)
	{
		if(v instanceof MAFCalendarListCellView)
		{
			MAFCalendarListCellView avi = (MAFCalendarListCellView)v;
			String title = avi.getAppointment().getTitle();
			if(title == null)
			{
				title = "";
			}	
			String calendarName = avi.getAppointment().getCalendar().getName();	
			if(calendarName==null)
			{
				calendarName = "";
			}	
			avi.setContentDescription(title + " " + calendarName);
			avi.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);	
			onAppointmentClicked(avi.getAppointment());
		}
	}
}
