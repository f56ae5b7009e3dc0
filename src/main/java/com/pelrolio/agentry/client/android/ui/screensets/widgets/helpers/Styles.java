package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Styles class represents all styling values that can be applied to an
 * instance of TextView.
 */
public class Styles
{
    /**
     * Tri-state: null leaves the text as it is, true underlines the whole text, false strips an
     * existing underline.
     */
    Boolean _underline;

    /**
     * 0 means no alignment was set, and apply then leaves the widget's gravity alone.
     */
    int _gravity;
    /**
     * null means no style was given; otherwise one of the Typeface style constants.
     */
    Integer _textStyle;
    Typeface _fontFace;
    /**
     * A size within 1e-10 of zero counts as unset. The unit is kept separately in _textPointUnit.
     */
    float _textPointSize;
    /**
     * Never handed to a widget directly; getBackgroundColor builds a fresh drawable from its
     * constant state.
     */
    Drawable _bgColor;
    // gets used for helper functions that do not work with drawables.
    int _backgroundColor;
    int _foregroundColor;

    /**
     * When null, apply falls back to black text.
     */
    ColorStateList _fgColor;
    int _textPointUnit;
    /**
     * These flags are true only for a color that parsed in range, or for one copied from a widget.
     */
    boolean _bgColorSet = false;
    boolean _fgColorSet = false;

    boolean _isDefault = true;

    static final String TAG = "STYLES";

    /**
     * enum TextStyle represents acceptable String values for the textStyle
     * property.
     */
    enum TextStyle
    {
        /**
         * Lookup matches these names exactly and is case-sensitive. Default and Regular both give
         * Typeface.NORMAL.
         */
        Default("Default", Typeface.NORMAL),
        Normal("Regular", Typeface.NORMAL), Bold("Bold", Typeface.BOLD), Italic(
                "Italic", Typeface.ITALIC), BoldItalic("Bold_Italic",
                Typeface.BOLD_ITALIC);

        private String _name;
        private int _style;

        TextStyle(String name, int style)
        {
            this._name = name;
            this._style = style;
        }

        String getName()
        {
            return this._name;
        }

        int getTextStyle()
        {
            return this._style;
        }

        /**
         * Use this to find the TextStyle matching the provided character string
         *
         * @param toFind
         * @return a TextStyle or null if no match is found
         */
        static TextStyle getTextStyle(String toFind)
        {
            // Linear scan with an exact match. An unknown or null name gives null.
            for (TextStyle s : TextStyle.values())
            {
                if (s.getName().equals(toFind))
                {
                    return s;
                }
            }

            return null;
        }
    }

    /**
     * enum FontFace represents acceptable String values for the fontFace
     * property.
     */
    enum FontFace
    {
        /**
         * Names are matched exactly; several names share one system typeface, so Arial and Tahoma
         * render the same.
         */
        Default("Default", Typeface.DEFAULT),
        Arial("Arial", Typeface.SANS_SERIF),
        Tahoma("Tahoma", Typeface.SANS_SERIF),
        Courier("Courier_New", Typeface.MONOSPACE),
        Times("Times_New_Roman", Typeface.SERIF);

        private String _coreName;
        private transient Typeface _typeface;

        FontFace(String coreName, Typeface tf)
        {
            this._coreName = coreName;
            this._typeface = tf;
        }

        String getCoreName()
        {
            return this._coreName;
        }

        Typeface getTypeface()
        {
            return this._typeface;
        }

        /**
         * Use this to find the FontFace matching the provided character string
         *
         * @param toFind
         * @return a FontFace Type or null if no match is found
         */
        static FontFace getFont(String toFind)
        {
            for (FontFace f : FontFace.values())
            {
                if (f.getCoreName().equals(toFind))
                {
                    return f;
                }
            }

            return null;
        }
    }

    /**
     * enum TextAlignment represents acceptable String values for the
     * textAlignment property.
     */
    enum TextAlignment
    {
        Default("Default", Gravity.CENTER_VERTICAL), // This means
                                                     // "do whatever", so
                                                     // only center vertically
        Centered("Centered", Gravity.CENTER), LeftJustified("Left_Justified",
                Gravity.CENTER_VERTICAL | Gravity.LEFT), RightJustified("Right_Justified",
                Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        private String _coreName;
        private int _gravity;

        TextAlignment(String coreName, int align)
        {
            this._coreName = coreName;
            this._gravity = align;
        }

        int getGravity()
        {
            return this._gravity;
        }

        String getCoreName()
        {
            return this._coreName;
        }

        /**
         * Use this to find the TextAlignment matching the provided character
         * string
         *
         * @param toFind
         * @return a TextAlignment or null if no matches found
         */
        static TextAlignment getTextAlignment(String toFind)
        {
            for (TextAlignment al : TextAlignment.values())
            {
                if (al.getCoreName().equals(toFind))
                {
                    return al;
                }
            }
            return null;
        }
    }

    /**
     * The inner class MapColor represents a color parsed from its JSON
     * red, green and blue values.
     */
    class MapColor
    {
        /**
         * A color of 0 means none. Color.rgb always sets alpha to 0xFF, so any valid color, black
         * included (0xFF000000), is nonzero.
         */
        private int _color = 0;
        private boolean _isValid = false;

        MapColor(JSONObject cObj)
        {
            _color = 0;


            if (cObj != null)
            {
                // getInt throws for a missing key. That is caught and logged, so the color stays 0
                // and invalid.
                try
                {
                    int r = cObj.getInt("Red");
                    int g = cObj.getInt("Green");
                    int b = cObj.getInt("Blue");

                    // Each channel must be in 0..255; one out-of-range channel rejects the whole
                    // color.
                    if ((r > 255) || (r < 0) || (g > 255) || (g < 0)
                            || (b > 255) || (b < 0))
                    {
                        // Invalid range - move on.
                        _color = 0;
                        _isValid = false;
                    }
                    else
                    {
                        _color = Color.rgb(r, g, b);
                        _isValid = true;
                    }
                }
                catch (Exception e)
                {
                    LOGGER.e(TAG,
                            e.getMessage(), e);
                }
            }
        }

        int getColor()
        {
            return _color;
        }

        Drawable getColorDrawable()
        {
            if (_color == 0)
            {
                return null;
            }
            else
            {
                return new ColorDrawable(_color);
            }
        }

        /**
         * Returns a ColorStateList with only one color for any state.
         *
         * @return the list, or null if no color is set
         */
        ColorStateList getColorStateListSimple()
        {
            if (_color == 0)
            {
                return null;
            }

            return ColorStateList.valueOf(_color);
        }

        /**
         * Returns a ColorStateList that sets the disabled state for the widget to a lighter
         * color shade than the default.
         *
         * @return the list, or null if no color is set
         */
        ColorStateList getColorStateListWithDisabled()
        {

            if (_color == 0)
            {
                return null;
            }

            // Disabled text uses the same RGB at half opacity, e.g. 0xFF336699 becomes 0x80336699.
            int alpha=128;
            int disabled =Color.argb(alpha, Color.red(_color), Color.green(_color), Color.blue(_color));
            // ColorStateList uses the first state set that matches. The empty default set matches
            // every state, so it must stay last or the disabled entry would never apply.
            return new ColorStateList(new int[][]
                                                            {
                                                    new int[]
                                                            {
                                                    -android.R.attr.state_enabled}, // disabled
                                                    new int[]
                                                            {}, // default
                                                            },
                                                            new int[]
                                                                    {
                                                    disabled,
                                                                    _color}
                                                            );
        }

        boolean isValid()
        {
            return _isValid;
        }
    }

    /**
     * Returns the text style of the widget, or null if it has no Typeface.
     */
    static Integer getStyle(TextView widget)
    {
        // No typeface means the style is unknown, and the caller gets null rather than NORMAL.
        Typeface tf = widget.getTypeface();
        if (tf == null)
        {
            return null;
        }

        // A real bold or italic typeface wins. Otherwise the paint may emulate the style, and both
        // flags together give BOLD_ITALIC.
        int style = tf.getStyle();
        if (style != Typeface.NORMAL)
        {
            return style;
        }

        // The style may also be emulated by the paint (fake bold, skew for italic).

        TextPaint tp = widget.getPaint();
        if (tp != null)
        {
            if (tp.getTextSkewX() != 0)
            {
                style |= Typeface.ITALIC;
            }
            if (tp.isFakeBoldText())
            {
                style |= Typeface.BOLD;
            }
        }

        return style;
    }

    /**
     * checks if TextView uses a bold or italic Style.
     * @param widget
     */
    static boolean hasStyle(TextView widget)
    {
        // Same checks as getStyle, reduced to whether any bold or italic is present.
        Typeface tf = widget.getTypeface();

        if (tf == null)
        {
            return false;
        }

        if (tf.getStyle() != Typeface.NORMAL)
        {
            return true;
        }

        TextPaint tp = widget.getPaint();
        if (tp.getTextSkewX() != 0)
        {
            return true;
        }

        if (tp.isFakeBoldText())
        {
            return true;
        }

        return false;
    }


    /**
     * Only this exact textUnderline value turns underlining on; any other string turns it off.
     */
    static final String UNDERLINE = "Single_Underline";

    static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    static boolean hasUnderline(CharSequence cs)
    {
        // Only Spannable text can carry spans, so plain strings report no underline.
        if (cs instanceof Spannable)
        {
            Spannable ss = (Spannable) cs;
            UnderlineSpan[] lines = ss.getSpans(0, ss.length() -1 , UnderlineSpan.class);
            return ((lines != null) && (lines.length > 0));
        }
        else
        {
            return false;
        }
    }
    /**
     * Applies every set value to the widget; a null widget is ignored.
     */
    public void apply(TextView widget)
    {
        if (widget == null)
        {
            return;
        }

        // With no face and no style, the widget is reset to normal only if it currently looks bold
        // or italic.
        if ((_fontFace == null) && (_textStyle == null))
        {
            if (hasStyle(widget))
            {
                widget.setTypeface(null, Typeface.NORMAL);
            }
        }
        else if ((_fontFace != null) && (_textStyle != null))
        {
            widget.setTypeface(_fontFace, _textStyle);
        }
        else if (_fontFace != null)
        {
            widget.setTypeface(_fontFace, Typeface.NORMAL);
        }
        else // only text style
        {
            // A null typeface with a style keeps the default family in that style.
            widget.setTypeface(null, _textStyle);
        }

        if (Math.abs(_textPointSize) > 1.e-10)
        {
            // The unit is SP after parsing and PX after setFrom(TextView), so the size keeps its
            // meaning either way.
            widget.setTextSize(_textPointUnit, _textPointSize);
        }

        if (_underline != null)
        {
            CharSequence cs = widget.getText();
            // Empty text is left alone, so no span is added to it.
            if (cs.length() > 0)
            {
                if (_underline)
                {
                    // Existing spannable text is changed in place; any other text is wrapped so a
                    // span can be added.
                    if (cs instanceof Spannable)
                    {
                        Spannable ss = (Spannable) cs;
                        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                        widget.setText(ss, TextView.BufferType.SPANNABLE);
                    }
                    else
                    {
                        SpannableString ss = new SpannableString(cs);
                        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                        widget.setText(ss, TextView.BufferType.SPANNABLE);
                    }
                }
                else
                {
                    // Replacing the text with a plain String drops every span, not only the
                    // underline.
                    if (hasUnderline(cs))
                    {
                        // this changes from SPANNABLE to NORMAL
                        widget.setText(cs.toString());
                    }
                }
            }
        }

        // only apply an alignment if one was set.
        if (_gravity != 0)
        {
            widget.setGravity(_gravity);
        }

        // Always runs, so a style without a background color clears the widget's background.
        widget.setBackgroundDrawable(getBackgroundColor());

        if (_fgColor == null)
        {
            // HARDCODE DEFAULT TEXT COLOR HERE
            widget.setTextColor(Color.BLACK);
        }
        else
        {
            widget.setTextColor(_fgColor);
        }
    }

    /**
     * Views that are not text views only get the background color.
     */
    public void apply(View widget)
    {
        applyBackgroundColor(widget);
    }

    /**
     * Getter for Background Color.
     * @return a new drawable for the background color, or null if none is set
     */
    public Drawable getBackgroundColor()
    {
        if (_bgColor == null)
        {
            return null;
        }
        // Resources come from the client instance, not from the widget's context.
        Resources res = AgentryAndroidClient.getInstance().getResources();
        // The newDrawable method gives each widget its own drawable
        // from the shared constant state.
        return _bgColor.getConstantState().newDrawable(res);
    }

    /**
     * @return the backgroundColor as int.
     */
    public int getBackgroundColorAsInt()
    {
        return _backgroundColor;
    }

    /**
     *
     * @return the foregroundColor as int
     */
    public int getForegroundColorAsInt()
    {
        return _foregroundColor;
    }

    /**
     * Parses the style properties from the given JSON.
     *
     * @param json
     * @return whether the default style is used
     */
    public boolean parse(String json)
    {
        // Starts as default so that a failure before isDefault is read reports a default style.
        _isDefault = true;
        try
        {
            JSONObject obj = new JSONObject(json);
            JSONObject properties = obj
                    .getJSONObject("properties");

            // A missing isDefault throws and is logged; the style then stays default and no
            // properties are read.
            _isDefault = properties.getBoolean("isDefault");
            if (!_isDefault)
            {
                // Each setter resets its own fields first and catches its own errors, so a bad
                // property leaves the later setters to run.
                setTypeface(properties); // font face, style
                setPointSize(properties); // font point size
                setUnderline(properties);

                setGravity(properties);

                setColors(properties);
            }
        }
        catch (Exception e)
        {
            LOGGER.e(TAG,
                    e.getMessage(), e);
        }

        return _isDefault;
    }

    /**
     * Use this to parse the JSON for the color values for foreground and background.
     *
     * @param properties
     */
    void setColors(JSONObject properties)
    {

        // Reset first so that missing or bad color data leaves both colors unset.
        this._bgColor = null;
        this._fgColor = null;

        this._bgColorSet = false;
        this._fgColorSet = false;

        try
        {
            JSONObject cObj = properties
                    .getJSONObject("ForegroundColor");
            MapColor fg = new MapColor(cObj);

            // Both color objects must be present. If either is missing, getJSONObject throws
            // before any field below is assigned.
            cObj = properties.getJSONObject("BackgroundColor");
            MapColor bg = new MapColor(cObj);

            this._fgColor = fg.getColorStateListWithDisabled();
            this._bgColor = bg.getColorDrawable();

            this._backgroundColor = bg.getColor();
            this._foregroundColor = fg.getColor();

            // A color object that is present but out of range still leaves its flag false.
            this._bgColorSet = bg.isValid();
            this._fgColorSet = fg.isValid();
        }
        catch (Exception e)
        {
            LOGGER.e(TAG,
                    e.getMessage(), e);
        }

    }

    /**
     * Use defaults other than the ones set from properties in this.
     *
     * @param def
     */
    public void setDefaults(Styles def)
    {
        // Only the point size is inherited, and only when this style has none and the default
        // does. The unit is copied with it so the two stay consistent.
        if ((Math.abs(_textPointSize) < 1.e-10) && (Math.abs(def._textPointSize) > 1.e-10))
        {
            _textPointSize = def._textPointSize;
            _textPointUnit = def._textPointUnit;
        }

    }

    /**
     * Initializes the current style values from the given properties.
     *
     * @param def
     */
    public void setFrom(Styles def)
    {
        // Shallow copy; the drawable and the ColorStateList are shared with def.
        this._fontFace = def._fontFace;
        this._textPointSize = def._textPointSize;
        this._textPointUnit = def._textPointUnit;
        this._textStyle = def._textStyle;
        this._underline = def._underline;
        this._gravity = def._gravity;

        this._bgColor = def._bgColor;
        this._backgroundColor = def._backgroundColor;
        this._bgColorSet = def._bgColorSet;

        this._fgColor = def._fgColor;
        this._foregroundColor = def._foregroundColor;
        this._fgColorSet = def._fgColorSet;

        this._isDefault = def._isDefault;
    }

    /**
     * Initializes the current style values from the current state of the widget.
     *
     * @param widget TextView Widget
     */
    public void setFrom(TextView widget)
    {

        // Captures the widget's current look so it can be reapplied later with apply.
        this._fontFace = widget.getTypeface();

        if (this._fontFace == null)
        {
            this._fontFace = Typeface.DEFAULT;
        }

        this._textPointSize = widget.getTextSize();
        // getTextSize returns pixels, so the unit must be PX to reapply the same size.
        this._textPointUnit = TypedValue.COMPLEX_UNIT_PX;

        this._textStyle = Styles.getStyle(widget);

        this._underline = Styles.hasUnderline(widget.getText());

        this._gravity = widget.getGravity();

        // This can be any drawable, not just a color. _backgroundColor is not updated from it.
        this._bgColor = widget.getBackground();

        // Colors taken from a widget count as set even when the widget had no background.
        this._bgColorSet = true;

        this._fgColor = widget.getTextColors();
        this._fgColorSet = true;

        this._isDefault = false;
    }

    /**
     * Sets the _gravity value if a text alignment is contained in properties.
     *
     * @param properties
     */
    void setGravity(JSONObject properties)
    {
        // Stays 0, meaning no alignment, when the key is missing or the name is unknown.
        this._gravity = 0;

        String alignment = null;
        try
        {
            alignment = properties
                    .getString("textAlignment");
        }
        catch (JSONException exc)
        {
            LOGGER.e(Styles.TAG,
                    "No such mapping exists for \"textAlignment\"", exc);
        }

        if (alignment != null)
        {
            TextAlignment al = TextAlignment.getTextAlignment(alignment);

            if (al == null)
            {
                LOGGER.w(TAG,
                        "Could not find text alignment \"" + alignment + "\"");
            }
            else
            {
                _gravity = al.getGravity();
            }
        }
    }

    /**
     * Sets the _textPointSize value if a textPointSize is contained in properties.
     *
     * @param properties
     */
    void setPointSize(JSONObject properties)
    {

        // Stays 0 when the key is missing, so apply skips the size. _textPointUnit is not reset
        // here.
        this._textPointSize = 0;

        try
        {
            this._textPointSize = (float) properties
                    .getDouble("textPointSize");

            // Set the units for handling point size to SP (scale pixels):
            // This makes user changes to point size work.
            this._textPointUnit = TypedValue.COMPLEX_UNIT_SP;
        }
        catch (Exception e)
        {
            LOGGER.e(TAG,
                    e.getMessage(), e);
        }
    }

    /**
     * Sets Typeface and Text style.
     *
     * @param properties
     */
    void setTypeface(JSONObject properties)
    {

        // Both stay null when nothing valid is found; apply treats null as not set.
        this._fontFace = null;
        this._textStyle = null;

        try
        {
            // A missing fontFace throws JSONException here, so textStyle is not read either.
            String fontName = properties
                    .getString("fontFace");

            if (fontName != null)
            {
                FontFace font = FontFace.getFont(fontName);

                if (font == null)
                {
                    // Caught below like a missing name, so the later setters still run.
                    throw new NullPointerException("Could not find font face \""
                            + fontName + "\"");
                }

                this._fontFace = font.getTypeface();
            }

            String textStyle = properties
                    .getString("textStyle");

            if (textStyle != null)
            {
                TextStyle style = TextStyle.getTextStyle(textStyle);
                if (style == null)
                {
                    throw new NullPointerException("Could not find text style \""
                            + textStyle + "\"");
                }

                this._textStyle = style.getTextStyle();
            }
        }
        catch (Exception exc)
        {
            LOGGER.e(TAG,
                    exc.getMessage(), exc);
        }

    }

    void setUnderline(JSONObject properties)
    {
        // Stays null, meaning leave the text unchanged, when textUnderline is missing.
        this._underline = null;
        try
        {
            String value = properties
                    .getString("textUnderline");
            if (value.equals(UNDERLINE))
            {
                this._underline = true;
            }
            else
            {
                this._underline = false;
            }
        }
        catch (Exception e)
        {
            LOGGER.e(TAG,
                    e.getMessage(), e);
        }
    }

    public boolean isBgColorSet()
    {
        return _bgColorSet;
    }

    public boolean isFgColorSet()
    {
        return _fgColorSet;
    }

    public Typeface getFontFace()
    {
        return this._fontFace;
    }

    public float getTextPointSize()
    {
        return this._textPointSize;
    }

    public boolean isDefaultStyle()
    {
        return _isDefault;
    }

    public static Styles createFromJSON(String propertiesJSON)
    {
        Styles result = new Styles();

        // Null or blank input gives an all-default style with isDefault true.
        if ((propertiesJSON == null) || propertiesJSON.trim().isEmpty())
        {
            // this means we get default values;
            return result;
        }

        result.parse(propertiesJSON);

        return result;
    }

    /**
     * Layers the background color over the current background of the view.
     *
     */
    private void applyBackgroundColor(View widget)
    {
        // With an existing background, the color is layered over it; otherwise the color is used
        // alone.
        Drawable bgColorDrawable;
        
        Drawable currentBackground=widget.getBackground();

        if (currentBackground != null)
        {
            int newColor=_backgroundColor;
            // add transparency if the color is fully opaque,
            // so the current background stays visible.
            final int mask=0xFF000000;

            // Only a fully opaque color is made translucent; a color that already has alpha below
            // 0xFF is kept.
            if ((newColor & mask) == 0xff000000)
            {
                // & binds tighter than |, so the RGB is kept and alpha becomes 0x99, e.g.
                // 0xFF336699 becomes 0x99336699.
                newColor=newColor & 0x00FFFFFF | 0x99000000;
            }

            Drawable colorLayer = new ColorDrawable(newColor);
            // Later layers draw on top, so the color sits over the old background.
            Drawable []array = new Drawable[] {currentBackground,
                    colorLayer};
            bgColorDrawable = new LayerDrawable(array);
        }
        else
        {
            // No old background means the color is used as parsed, which is transparent 0 when
            // none was set.
            bgColorDrawable = new LayerDrawable(new Drawable[] {new ColorDrawable(_backgroundColor)});
        }
        widget.setBackgroundDrawable(bgColorDrawable);

    }
}
