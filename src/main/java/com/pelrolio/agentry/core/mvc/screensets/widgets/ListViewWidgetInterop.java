package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * The ListViewWidgetInterop class provides widget integration with the Agentry
 * core. <br />
 * 
 */
public class ListViewWidgetInterop extends ListWidgetInterop implements
		ListViewWidgetModelController {

	/**
	 * List widget with column sorting. When the native object is no longer valid, sortList does
	 * nothing, currentSortColumnPosition returns 0 and isAscending returns false.
	 */
	ListViewWidgetInterop(DetailScreenBaseInterop ScreenInterop,
			Class<? extends ListWidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}

	/**
	 * Ask the widget to sort the list by the indicated column position.
	 * 
	 * @param column
	 *            the position of the column
	 */
	@Override
	public void sortList(int column) {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return;
			}
			// Unlike ListFilterWidgetInterop, this native call takes the reference before the
			// column.
			sortList(getNativeObjectReference(), column);
		} finally {
			endNativeMethodCall();
		}
	}

	private native void sortList(long reference, int column);

	/**
	 * Ask the widget for the current sort position of the list
	 */
	@Override
	public int currentSortColumnPosition() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return 0;
			}
			return currentSortColumnPosition(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native int currentSortColumnPosition(long reference);

	/**
	 * Ask the widget for the current sort order of the list
	 */
	@Override
	public boolean isAscending() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return false;
			}
			return isAscending(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native boolean isAscending(long reference);
}
