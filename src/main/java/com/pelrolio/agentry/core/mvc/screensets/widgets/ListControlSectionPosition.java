/*
 * Holds a mutable section and row index pair; the constructor sets both, and each getter and
 * setter reads or replaces one of them with no range check.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Java representation of ListControlSectionPosition. <br />
 * 
 */
public class ListControlSectionPosition {
	private int _section;
	private int _row;
	
	public ListControlSectionPosition(int section, int row) {
		_section = section;
		_row = row;
	}
	
	public int getSection() {
		return _section;
	}
	
	public void setSection(int section) {
		_section = section;
	}
	
	public int getRow() {
		return _row;
	}
	
	public void setRow(int row) {
		_row = row;
	}
}
