package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.widget.TextView;

public class StyleInfo
{
	Styles _defaultStyle;
	
	public Styles getDefaultStyle()
	{
		return _defaultStyle;
	}
	
	public void apply(TextView textView, String style)
	{
		apply(new TextView [] { textView }, style);
	}
	
	/**
	 * Does nothing for a null style or no views. parse returns false for a style of its own: it is
	 * applied, and the first one captures the default from the first view before that. A default
	 * style, or one that does not parse, puts the captured default back, or does nothing before one
	 * was captured.
	 */
	public void apply(TextView[] textViews, String style)
	{
		if ((textViews != null) && (textViews.length > 0))
		{
			if (style != null)
			{
				// parse the style for this apply of a view(s), then include
				// defaults
				// from the first style, if the first style didn't set them
				
				Styles parsedStyle = new Styles();

				if (!parsedStyle.parse(style))
				{
					// there is no parsed style, this is going to be the
					// "default" style
					if (_defaultStyle == null)
					{
						// take the default style from the first view, if there is one
						if (textViews[0] != null)
						{
							_defaultStyle = new Styles();
							_defaultStyle.setFrom(textViews[0]);
						}
					}
				}
				else
				{
					// don't apply anything if we don't have a default style
					// set
					if (_defaultStyle == null)
					{
						return;
					}

					parsedStyle.setFrom(_defaultStyle);
				}

				// Make sure any unset values in the current style get set from
				// _defaultStyle
				parsedStyle.setDefaults(_defaultStyle);

				// and apply the parsed style to the views
				for (TextView textView : textViews)
				{
					parsedStyle.apply(textView);
				}
			}
		}
	}

	public void applyDefaultStyle(TextView textView)
	{
		applyDefaultStyle(new TextView [] { textView });
	}
	
	public void applyDefaultStyle(TextView[] textViews)
	{
		if (hasDefaultStyle() && (textViews != null) && (textViews.length > 0))
		{
			// Make our copy since default styles can
			// contain don't care values for things like color
			Styles copyStyle = new Styles();

			copyStyle.setFrom(_defaultStyle);

			// and apply the default style to the views
			for (TextView textView : textViews)
			{
				copyStyle.apply(textView);
			}
		}
	}

	public boolean hasDefaultStyle()
	{
		return (_defaultStyle != null);
	}
}
