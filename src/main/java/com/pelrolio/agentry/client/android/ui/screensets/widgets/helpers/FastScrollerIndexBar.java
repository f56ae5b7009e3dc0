/*
 * Keeps the index bar's state for a ListView: the bar's rectangle, whether a drag is in progress,
 * and which section is highlighted. Sections are read anew from the list's adapter on every call,
 * unwrapping a HeaderViewListAdapter. An adapter without sections therefore makes the bar draw
 * nothing and ignore touches. A drag maps the finger's height to a section and jumps the list
 * there; ordinary scrolling maps the first visible row back to a section for the highlight.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The section index drawn along the right edge of a ListViewAcceleratorTool: one label per section
 * of the list's adapter (a SectionIndexer). Touching or dragging along the bar scrolls the list to
 * the section under the finger. The list passes its size changes, drawing, touches and scrolling
 * here.
 */
public class FastScrollerIndexBar
{
    /**
     * Sizes are in dp and sp and are turned into pixels with the screen density. At density 2 the
     * bar is 48 px wide with 8 px margins.
     */
    private static final float BAR_WIDTH_DP = 24;
    private static final float BAR_MARGIN_DP = 4;
    private static final float TEXT_SIZE_SP = 11;

    private final ListView _listView;
    private final float _density;
    private final Paint _barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null until the list has a size; until then draw and contains do nothing.
     */
    private RectF _barRect;
    /**
     * True from a down on the bar until the up or cancel; only while it is set do moves scroll the
     * list.
     */
    private boolean _indexing;
    /**
     * The highlighted section, -1 for none.
     */
    private int _currentSection = -1;

    public FastScrollerIndexBar(Context context, ListView listView)
    {
        _listView = listView;
        _density = context.getResources().getDisplayMetrics().density;

        _barPaint.setColor(Color.argb(64, 0, 0, 0));
        _textPaint.setColor(Color.rgb(0x1F, 0x5F, 0x9F));
        _textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font size setting, so the labels scale with it while
        // the bar's width does not.
        _textPaint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);

        // A list that is already laid out gets its rectangle now; otherwise the rectangle waits
        // for the first onSizeChanged.
        if (listView.getWidth() > 0)
            onSizeChanged(listView.getWidth(), listView.getHeight(), 0, 0);
    }

    /**
     * The list's adapter as a section indexer, or null when it gives no sections.
     */
    private SectionIndexer getSectionIndexer()
    {
        ListAdapter adapter = _listView.getAdapter();
        // A list with header or footer views wraps its adapter, and the wrapped adapter is the one
        // that may give sections.
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return (adapter instanceof SectionIndexer) ? (SectionIndexer) adapter : null;
    }

    private Object[] getSections()
    {
        SectionIndexer indexer = getSectionIndexer();
        Object[] sections = (indexer != null) ? indexer.getSections() : null;
        // Never null, so callers only need to test the length.
        return (sections != null) ? sections : new Object[0];
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        float margin = BAR_MARGIN_DP * _density;
        // A strip along the right edge, inset by the margin on every side. With w 480, h 800 and
        // density 2 it spans left 424, top 8, right 472, bottom 792.
        _barRect = new RectF(w - margin - BAR_WIDTH_DP * _density, margin, w - margin, h - margin);
    }

    public void draw(Canvas canvas)
    {
        Object[] sections = getSections();
        if (_barRect == null || sections.length == 0)
            return;

        float radius = 6 * _density;
        canvas.drawRoundRect(_barRect, radius, radius, _barPaint);

        // The bar is split into equal slices, and each label sits at the middle of its slice.
        float sectionHeight = _barRect.height() / sections.length;
        // Ascent is negative, so this half-sum is the offset from the baseline to the text's
        // middle. Subtracting it centres each label vertically on its slice.
        float textOffset = (_textPaint.descent() + _textPaint.ascent()) / 2;
        for (int i = 0; i < sections.length; i++)
        {
            float y = _barRect.top + sectionHeight * i + sectionHeight / 2 - textOffset;
            // The paint is shared, so bold is set again for every label, and only the highlighted
            // one gets it.
            _textPaint.setFakeBoldText(i == _currentSection);
            canvas.drawText(String.valueOf(sections[i]), _barRect.centerX(), y, _textPaint);
        }
    }

    private boolean contains(float x, float y)
    {
        // Touches count only on a bar that is actually drawn.
        return _barRect != null && getSections().length > 0 && _barRect.contains(x, y);
    }

    /**
     * @return true when the touch belongs to the bar
     */
    public boolean onTouchEvent(MotionEvent ev)
    {
        // A down on the bar starts a drag and claims the gesture. Later events are claimed only
        // while dragging, so a gesture that began on the rows never scrolls by the bar.
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                if (contains(ev.getX(), ev.getY()))
                {
                    _indexing = true;
                    scrollToSectionAt(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (_indexing)
                {
                    scrollToSectionAt(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (_indexing)
                {
                    _indexing = false;
                    return true;
                }
                return false;
            default:
                // Any other action, such as a second finger, belongs to the bar only during a
                // drag.
                return _indexing;
        }
    }

    /**
     * A touch going down on the bar is taken from the list's rows.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Only the down on the bar is intercepted. Once the list intercepts it, Android sends the
        // rest of that gesture to the list's own touch handling.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && contains(ev.getX(), ev.getY());
    }

    private void scrollToSectionAt(float y)
    {
        SectionIndexer indexer = getSectionIndexer();
        Object[] sections = getSections();
        if (indexer == null || sections.length == 0)
            return;

        // Finger height to a section index. With a bar 780 px high from top 8 and 26 sections,
        // each slice is 30 px, so y 98 gives 90 / 30 = 3.
        int section = (int) ((y - _barRect.top) / (_barRect.height() / sections.length));
        // Clamped because a drag may leave the bar. A finger 40 px above the top gives -1, which
        // becomes 0.
        section = Math.max(0, Math.min(sections.length - 1, section));
        _currentSection = section;
        _listView.setSelection(indexer.getPositionForSection(section));
        // Redraws so the bold label follows the finger.
        _listView.invalidate();
    }

    /**
     * The list scrolled: the section at its top is marked on the bar.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        SectionIndexer indexer = getSectionIndexer();
        // -1 when there is nothing to index, which clears the highlight.
        int section = (indexer != null && totalItemCount > 0) ? indexer.getSectionForPosition(firstVisibleItem) : -1;
        // Redraws only when the section changes, not on every scroll step within a section.
        if (section != _currentSection)
        {
            _currentSection = section;
            _listView.invalidate();
        }
    }

    public void onPause()
    {
        // Without this, a drag cut off by a pause would keep claiming touches after the resume.
        _indexing = false;
    }

    public void onResume()
    {
    }

    /**
     * The bar is taken off the list.
     */
    public void stop()
    {
        _indexing = false;
        _currentSection = -1;
        // Redraws so the highlight disappears at once.
        _listView.invalidate();
    }
}
