/*
 * Turns the appointments a data provider returns for a fixed date range into the flat rows of an
 * Android list view, with a header row before each day's appointments when day headers are on.
 * initList rebuilds every position map from the appointment list and the set of collapsed days.
 * Each call that changes either (refresh, collapse or uncollapse, the header callbacks, toggling
 * headers) ends in initList, which also tells the list to redraw. getView asks the view provider
 * for a header or cell view and fills it from those maps, registering this adapter as the header's
 * listener.
 */
package com.sap.maf.uicontrols.calendar.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@SuppressLint("UseSparseArrays")
class MAFCalendarListViewAdapter extends BaseAdapter implements IMAFCalendarListHeaderItemListener{
	private static int HeaderType = 0;
	private static int AppointmentType = 1;
	/**
	 * Row count computed by initList; getCount and isEmpty read it.
	 */
	protected int N;
	/**
	 * Appointments grouped by the start of their day in milliseconds; a TreeMap, so days are
	 * numbered in ascending order.
	 */
	protected Map<Long, List<IMAFAppointment>> appMap;
	protected Map<Integer, View> listViews;
	protected Map<Integer, Date> headers;
	/**
	 * Maps each day's start in milliseconds to its header row; stays empty when day headers are
	 * off.
	 */
	protected Map<Long,Integer> date2header;
	/**
	 * Header rows whose day is collapsed; getView shows them in the hidden state.
	 */
	protected Set<Integer> hiddenHeaders;
	protected Map<Integer, IMAFAppointment> apps;
	protected List<IMAFAppointment> appointments;
	/**
	 * Collapsed days, kept across rebuilds and refreshes and matched by exact Date equality
	 * against day starts, so callers must pass a date already floored to its day boundary.
	 */
	protected Set<Date> hiddenDays;
	protected Context context;
	protected boolean showDayHeaders = true;
	protected IMAFCalendarDataProvider dataProvider;
	protected IMAFCalendarListViewProvider viewProvider;
	protected Date startDate;
	protected Date endDate;
	
	public MAFCalendarListViewAdapter(Context context, IMAFCalendarDataProvider dataProvider, IMAFCalendarListViewProvider viewProvider, Date startDate, Date endDate)
	{
		appMap = new TreeMap<Long, List<IMAFAppointment>>();
		listViews = new HashMap<Integer, View>();
		headers = new HashMap<Integer, Date>();
		date2header = new HashMap<Long, Integer>();
		hiddenHeaders = new HashSet<Integer>();
		apps = new HashMap<Integer, IMAFAppointment>();
		hiddenDays = new HashSet<Date>();
		this.context = context;
		this.dataProvider = dataProvider;
		this.viewProvider = viewProvider;
		this.startDate = startDate;
		this.endDate = endDate;
		// A null provider yields an empty list, so the adapter shows no rows.
		if(this.dataProvider != null)
			this.appointments = this.dataProvider.getAppointments(startDate, endDate);
		else
			this.appointments = new ArrayList<IMAFAppointment>();
		initList();
	}
	
	public void refresh()
	{
		if(this.dataProvider != null)
			this.appointments = this.dataProvider.getAppointments(startDate, endDate);
		else
			this.appointments = new ArrayList<IMAFAppointment>();
		initList();
	}
	
	protected void initList()
	{
		// Everything is cleared first because positions shift whenever a day is collapsed or
		// headers are toggled.
		headers.clear();
		apps.clear();
		appMap.clear();
		hiddenHeaders.clear();
		date2header.clear();
		for(IMAFAppointment app : appointments)
		{
			Date d = MAFDateHelper.getDayBoundaryFloor(app.getStartDate());
			long id = d.getTime();
			if(!appMap.containsKey(id))
			{
				appMap.put(id, new ArrayList<IMAFAppointment>());
			}
			appMap.get(id).add(app);
		}
		// Example: day A with two appointments and day B with one, headers on, gives header A at
		// 0, its appointments at 1 and 2, header B at 3 and its appointment at 4, so N is 5;
		// collapsing A gives header A at 0, header B at 1, B's appointment at 2, and N becomes 3.
		int i=0;
		for(long date : appMap.keySet())
		{
			if(showDayHeaders)
			{
				headers.put(i, new Date(date));
				date2header.put(date, i);
				// A collapsed day keeps its header row but skips its appointments; with headers
				// off, collapsed days have no effect.
				if(hiddenDays.contains(new Date(date)))
				{
					hiddenHeaders.add(i);
					i++;
					continue;
				}
				i++;
			}
			
			for(IMAFAppointment app : appMap.get(date))
			{
				apps.put(i, app);
				i++;
			}
		}
		this.N = i;
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount()
	{
		if(showDayHeaders)
			return 2;
		else
			return 1;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		if(headers.containsKey(position))
			return HeaderType;
		else
			return AppointmentType;
	}
	
	@Override
	public int getCount() 
	{
		return this.N;
	}

	@Override
	public Object getItem(int position) 
	{
		if(headers.containsKey(position))
		{
			return headers.get(position);
		}else{
			return apps.get(position);
		}
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return !showDayHeaders;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		int type = getItemViewType(position);
		
		RelativeLayout item;
		
		if(type == HeaderType)
			item = viewProvider.getHeaderItem(headers.get(position));
		else
			item = viewProvider.getCellItem(apps.get(position));
			
		if(type == HeaderType)
		{
			IMAFCalendarListHeaderItem citem = (IMAFCalendarListHeaderItem)item;
			citem.setDay(headers.get(position));
			citem.setListener(this);
			if(hiddenHeaders.contains(position))
				citem.setHidden(true);
			else
				citem.setHidden(false);
		}else{
			((IMAFCalendarListViewItem)item).setAppointment(apps.get(position));
		}
		
		return item;
	}

	public void collapseDay(Date date)
	{
		hiddenDays.add(date);
		initList();
	}
	
	public void uncollapseDay(Date date)
	{
		hiddenDays.remove(date);
		initList();
	}
	
	/**
	 * Header callback registered in getView; same effect as collapseDay.
	 */
	@Override
	public void onHideDay(Date date) 
	{
		hiddenDays.add(date);
		initList();
	}

	@Override
	public void onUnhideDay(Date date) 
	{
		hiddenDays.remove(date);
		initList();
	}
	
	@Override
	public boolean isEmpty() 
	{
		return N == 0;
	}

	public boolean doesShowDayHeaders() 
	{
		return showDayHeaders;
	}

	public void setShowDayHeaders(boolean showDayHeaders) 
	{
		this.showDayHeaders = showDayHeaders;
		initList();
	}

	/**
	 * Returns the header row of the given day, else that of the first later day with a header,
	 * else -1, which is also the result whenever day headers are off.
	 */
	public int getPositionForDay(Date d)
	{
		d = MAFDateHelper.getDayBoundaryFloor(d);
		long t = d.getTime();
		
		if(!date2header.containsKey(t))
		{
			// no header for this day: use the first day after it
			TreeSet<Long> sortedDays = new TreeSet<Long>(date2header.keySet());
			for(Long tt : sortedDays)
			{
				if(tt>t)
				{
					return date2header.get(tt);
				}
			}
		}
		else
		{
			return date2header.get(t);
		}
		
		return -1;
	}

	@Override
	public boolean isEnabled(int position) 
	{
		return true;
	}

}
