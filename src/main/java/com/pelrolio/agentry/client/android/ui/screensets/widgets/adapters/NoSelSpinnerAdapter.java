/*
 * Wraps a params source so that a Spinner can show an empty choice after its real entries.
 * Positions 0 to the params count minus one are values, and the position equal to the params count
 * is the no-selection entry, which every method detects through isNoSelection. The views for both
 * the closed spinner and the drop-down come from textView, which reuses or inflates a TextView and
 * applies the line limit and the style. The touch flag is set by the generated listener and read
 * or cleared by the owner.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;

/**
 * Spinner adapter that can show "no selection". Its entries are the ones the params give, followed
 * by one more: the no-selection entry, shown with the params' no-selection text when nothing is
 * selected (setSelection with a negative position) and left out of the drop-down. Entry ids are
 * their positions; the no-selection entry's id is -1.
 * The adapter also remembers whether the user touched the spinner (generateOnTouchListener), so
 * that only the selections the user makes are taken as input.
 */
public class NoSelSpinnerAdapter extends BaseAdapter
{
    /**
     * Where the entries come from.
     */
    public interface NoSelSpinnerAdapterParams
    {
        int getCount();

        String getValue(int position);

        String getNoSelectionString();
    }

    private final Context _context;
    private final NoSelSpinnerAdapterParams _params;
    private final Spinner _spinner;
    /**
     * One instance is reused for every entry view that textView builds.
     */
    private final StyleInfo _styleInfo = new StyleInfo();

    /**
     * Line limit applied to every entry view; entries show one line until setMaxLines is called.
     */
    private int _maxLines = 1;
    private String _style;
    /**
     * Set only by the touch listener or setInOnTouch, and it stays true until it is cleared.
     */
    private boolean _inOnTouch;

    public NoSelSpinnerAdapter(Context context, NoSelSpinnerAdapterParams params, Spinner spinner)
    {
        _context = context;
        _params = params;
        _spinner = spinner;
    }

    public void setMaxLines(int maxLines)
    {
        _maxLines = maxLines;
    }

    /**
     * The field style (JSON) applied to the entries' text.
     */
    public void setStyle(String style)
    {
        _style = style;
    }

    /**
     * A touch listener that marks the spinner as touched by the user once the finger lifts; it
     * leaves the touch to the spinner.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener generateOnTouchListener()
    {
        return new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only a lift on an enabled spinner counts; returning false lets the spinner still
                // open its drop-down.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && v.isEnabled())
                    _inOnTouch = true;
                return false;
            }
        };
    }

    public boolean isInOnTouch()
    {
        return _inOnTouch;
    }

    public void setInOnTouch(boolean inOnTouch)
    {
        _inOnTouch = inOnTouch;
    }

    public void clearInOnTouch()
    {
        _inOnTouch = false;
    }

    /**
     * Selects the entry at the position, or the no-selection entry when the position is negative
     * or past the entries.
     */
    public void setSelection(Spinner spinner, int position)
    {
        int count = _params.getCount();
        // The no-selection entry is the slot at index count. Example with 3 values:
        // setSelection(-1) and setSelection(5) both select position 3, while setSelection(1)
        // selects position 1.
        spinner.setSelection((position >= 0 && position < count) ? position : count);
    }

    private boolean isNoSelection(int position)
    {
        // Any position at or past the params count is the extra entry, so a position left over
        // after the params shrink also reads as no selection.
        return position >= _params.getCount();
    }

    @Override
    public int getCount()
    {
        // Plus one for the no-selection entry at the end.
        return _params.getCount() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return isNoSelection(position) ? _params.getNoSelectionString() : _params.getValue(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, which shift whenever the params change, so they are not stable, as
        // hasStableIds reports.
        return isNoSelection(position) ? -1 : position;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView = textView(convertView, parent, R.layout.no_sel_spinner_item);
        String text = (String) getItem(position);
        // A null value shows as empty text; the view is enabled or greyed along with the spinner.
        textView.setText(text != null ? text : "");
        textView.setEnabled(_spinner.isEnabled());
        return textView;
    }

    /**
     * The drop-down lists the entries only; the no-selection entry takes no space there.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // The hidden no-selection view is not reused for an entry.
        if (convertView != null && convertView.getVisibility() == View.GONE)
            convertView = null;
        TextView textView = textView(convertView, parent, R.layout.no_sel_spinner_dropdown_item);
        // The extra entry gets an empty GONE view, so the drop-down shows no blank row for it.
        if (isNoSelection(position))
        {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
        else
        {
            textView.setText(_params.getValue(position));
        }
        return textView;
    }

    private TextView textView(View convertView, ViewGroup parent, int layoutResId)
    {
        // Reuses any TextView it is given and inflates the layout otherwise; the line limit and
        // style are applied every time because a reused view may have shown another entry.
        TextView textView = (convertView instanceof TextView) ? (TextView) convertView
                : (TextView) LayoutInflater.from(_context).inflate(layoutResId, parent, false);
        textView.setMaxLines(_maxLines);
        if (_style != null)
            _styleInfo.apply(textView, _style);
        return textView;
    }
}
