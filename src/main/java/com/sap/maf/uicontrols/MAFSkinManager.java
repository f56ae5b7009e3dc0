package com.sap.maf.uicontrols;

import android.content.Context;

import com.sap.maf.uicontrols.utils.ResourceIdResolver;
import com.sap.maf.utilities.logger.MAFLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The MAFSkinManager help to include functionality to the Baseapplication for customizing the UI according to customer branding looks and feel by driving the existing
 * UI Elements from the Predefined xml properties. The customized properties of the UI element will drive the element look and feel whenever the application include
 * its by the styles. This class is responsible for setting and changing the style of the application.
 * 
 */
public class MAFSkinManager
{

    /** The instance. */
    private static MAFSkinManager instance = null;

    /** The custom settings. */
    private HashMap<String, HashMap<String, HashMap<String, String>>> customSettings = null;

    /** The ui element settings. */
    private HashMap<String, HashMap<String, String>> uiElementSettings = null;

    /** The basic settings. */
    private HashMap<String, String> basicSettings = null;

    /** The style map. */
    private HashMap<String, InputStream> styleMap = null;

    /** The parsed style map. */
    private HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>> parsedStyleMap = null;

    /** The active style. */
    private String activeStyle = null;

    /** The key map. */
    private HashMap<String, String> keyMap = new HashMap<String, String>();

    /** The Constant NAMESPACE_SAP_X. */
    public static final String NAMESPACE_SAP_X = "http://schemas.sap.com/maf/2011/ux"; // Namespace

    /** The Constant TAG. */
    private static final String TAG = "MAFSkinManager"; // Logger

    /** The Constant FLAVOR_DEFAULT. */
    public static final String FLAVOR_DEFAULT = "Default";

    /** The Constant ATTRIBUTE_FLAVOR. */
    public static final String ATTRIBUTE_FLAVOR = "flavor";

    /** The Constant DEF_STYLE_NAME. */
    private static final String DEF_STYLE_NAME = "welter"; // Default Style
                                                           // name

    /** The Constant DEF_STYLE_FILE. */
    private static final String DEF_STYLE_FILE = "styles_def"; // Default Styles
                                                               // file

    /** The Constant ATTRIBUTE_FONT_VERTICAL_ALIGNMENT. */
    private static final String ATTRIBUTE_FONT_VERTICAL_ALIGNMENT = "VerticalAlignment";

    /** The Constant ATTRIBUTE_FONT_HORIZONTAL_ALIGNMENT. */
    private static final String ATTRIBUTE_FONT_HORIZONTAL_ALIGNMENT = "HorizontalAlignment";
    /*
     * Defining the Flavor xml attributes and its values
     */
    /** The Constant PLATFORM. */
    private static final String PLATFORM = "platform";

    /** The Constant ELEMENT_VISUALSTATE. */
    private static final String ELEMENT_VISUALSTATE = "VisualState";

    /** The Constant STYLE. */
    private static final String STYLE = "Style";

    /** The Constant SETTER. */
    private static final String SETTER = "Setter";

    /** The Constant BACKGROUND. */
    private static final String XML_PROPERTY_BACKGROUND = "Background";

    /** The Constant FOREGROUND. */
    private static final String XML_PROPERTY_FOREGROUND = "Foreground";

    /** The Constant FONT_FAMILY. */
    private static final String XML_PROPERTY_FONTFAMILY = "FontFamily";

    /** The Constant FONT_STYLE. */
    private static final String XML_PROPERTY_FONTSTYLE = "FontStyle";

    /** The Constant FONT_SIZE. */
    private static final String XML_PROPERTY_FONTSIZE = "FontSize";

    /** Background Color of the Text **. */
    private static final String XML_PROPERTY_FONT_BACKGROUND_COLOR = "FontBackgroundColor";

    /** The Constant HINT. */
    private static final String XML_PROPERTY_HINTCOLOR = "DetailsForeground";

    /** Item Section Color of the List */
    private static final String XML_PROPERTY_LISTSECTION_COLOR = "ListSectionColor";
    /** Title Section Text Color of the List **. */
    private static final String XML_PROPERTY_LISTSECTION_TEXT_COLOR = "ListSectionTextColor";
    /** Title Section Text Size of the List **. */
    private static final String XML_PROPERTY_LISTSECTION_TEXT_SIZE = "ListSectionTextSize";

    /** Segmented Values Text Color*. */
    private static final String XML_PROPERTY_SEGMENTEDSECTIONTEXT_COLOR = "SegmentedSectionTextColor";
    /** title of the Segmented Values **. */
    private static final String XML_PROPERTY_SEGMENTEDSECTION_COLOR = "SegmentedSectionColor";
    /** Segmented Section Line Color. */
    private static final String XML_PROPERTY_SEGMENTEDSECTION_LINE_COLOR = "SegmentedSectionLineColor";
    /** Segmented Section Line Thickness*. */
    private static final String XML_PROPERTY_SEGMENTEDSECTION_LINE_THICKNESS = "SegmentedSectionLineThickness";

    /** The Constant BORDER. */
    private static final String XML_PROPERTY_BORDERBRUSH = "BorderBrush";

    /** The Constant BACKGROUND_COLOR. */
    private static final String XML_PROPERTY_SOLIDBRUSH = "SolidColorBrush";

    /** The Constant XML_PROPERTY_IMAGE_WIDTH. */
    private static final String XML_PROPERTY_IMAGE_WIDTH = "width";

    /** The Constant IMAGE_HEIGHT. */
    private static final String XML_PROPERTY_IMAGE_HEIGHT = "height";

    /**
     * Defining the triggers available for Visual state manager
     */
    /** Focused trigger. */
    private static final String TRIGGER_FOCUSED = "focused";
    /** Pressed trigger. */
    private static final String TRIGGER_PRESSED = "pressed";
    /** Selected trigger. */
    private static final String TRIGGER_SELECTED = "selected";
    /** Window Focused trigger. */
    private static final String TRIGGER_WINDOW_FOCUSED = "window_focused";
    /**
     * Focused element enabled.
     */
    private static final String TRIGGER_FOCUSED_ENABLED = "focused_enabled";
    /**
     * Focused element not enabled.
     */
    private static final String TRIGGER_FOCUSED_NOTENABLED = "focused_disabled";
    /**
     * Not focused element enabled.
     */
    private static final String TRIGGER_NOTFOCUSED_ENABLED = "unfocused_enabled";
    /** Not focused element not enabled. */
    private static final String TRIGGER_NOTFOCUSED_NOTENABLED = "unfocused_disabled";
    /**
     * Checked Focused element enabled.
     */
    private static final String TRIGGER_CHECKED_FOCUSED_ENABLED = "checked_focused_enabled";
    /**
     * Checked Focused element not enabled.
     */
    private static final String TRIGGER_CHECKED_FOCUSED_NOTENABLED = "checked_focused_disabled";
    /**
     * Checked Not focused element enabled.
     */
    private static final String TRIGGER_CHECKED_NOTFOCUSED_ENABLED = "checked_unfocused_enabled";
    /** Checked Not focused element not enabled. */
    private static final String TRIGGER_CHECKED_NOTFOCUSED_NOTENABLED = "checked_unfocused_disabled";
    /**
     * Checked Pressed element enabled.
     */
    private static final String TRIGGER_CHECKED_PRESSED = "checked_pressed";
    /**
     * Unchecked Focused element enabled.
     */
    private static final String TRIGGER_NOTCHECKED_FOCUSED_ENABLED = "unchecked_focused_enabled";
    /**
     * Unchecked Focused element not enabled.
     */
    private static final String TRIGGER_NOTCHECKED_FOCUSED_NOTENABLED = "unchecked_focused_disabled";
    /**
     * Unchecked Not focused element enabled.
     */
    private static final String TRIGGER_NOTCHECKED_NOTFOCUSED_ENABLED = "unchecked_unfocused_enabled";
    /** Unchecked Not focused element not enabled. */
    private static final String TRIGGER_NOTCHECKED_NOTFOCUSED_NOTENABLED = "unchecked_unfocused_disabled";
    /**
     * Unchecked Pressed element enabled.
     */
    private static final String TRIGGER_NOTCHECKED_PRESSED = "unchecked_pressed";

    /**
     * Defining UI elements and its properties
     */

    /** The Constant BUTTON. */
    private static final String UI_ELEMENT_BUTTON = "Button";

    /** The Constant LABEL. */
    private static final String UI_ELEMENT_LABEL = "Label";

    /** The Constant LABEL_LARGE. */
    private static final String UI_ELEMENT_LABEL_LARGE = "Label.Large";

    /** The Constant LABEL_NORMAL. */
    private static final String UI_ELEMENT_LABEL_NORMAL = "Label.Normal";

    /** The Constant LABEL_SMALL. */
    private static final String UI_ELEMENT_LABEL_SMALL = "Label.Small";

    /** The Constant TEXTBOX. */
    private static final String UI_ELEMENT_TEXTBOX = "TextBox";

    /** The Constant DATETIFIELD. */
    private static final String UI_ELEMENT_DATETIMEFIELD = "DateTimeField";

    /** The Constant CHECKBOX. */
    private static final String UI_ELEMENT_CHECKBOX = "CheckBox";

    /** The Constant RADIOBUTTON. */
    private static final String UI_ELEMENT_RADIOBUTTON = "RadioButton";

    /** The Constant PROGRESSBAR. */
    private static final String UI_ELEMENT_PROGRESSBAR = "ProgressBar";

    /** The Constant WINDOW. */
    private static final String UI_ELEMENT_WINDOW = "Window";

    /** The Constant IMAGE. */
    private static final String UI_ELEMENT_IMAGE = "Image";

    /** The Constant COMBOBOX. */
    private static final String UI_ELEMENT_COMBOBOX = "ComboBox";

    /** The Constant LISTVIEW. */
    private static final String UI_ELEMENT_LISTVIEW = "ListView";

    /** The Constant DIALOG. */
    private static final String UI_ELEMENT_DIALOG = "Dialog";

    /** The Constant OPTIONMENU. */
    private static final String UI_ELEMENT_OPTIONMENU = "OptionMenu";

    /** The Constant TABCONTROL. */
    private static final String UI_ELEMENT_TABCONTROL = "TabControl";

    /** The Constant GROUPBOX. */
    private static final String UI_ELEMENT_GROUPBOX = "GroupBox";

    /** The Constant TOAST. */
    private static final String UI_ELEMENT_TOAST = "Toast";

    /** The Constant NUMBERPICKER. */
    private static final String UI_ELEMENT_NUMBERPICKER = "NumberPicker";

    /** The Constant TITLEBAR. */
    private static final String UI_ELEMENT_TITLEBAR = "TitleBar";

    /** The Constant TARGETTYPE. */
    private static final String TARGETTYPE = "TargetType";

    /** The Constant ATTRIBUTE_KEY. */
    private static final String ATTRIBUTE_KEY = "Key";

    /** The Constant ATTRIBUTE_BASEDON. */
    private static final String ATTRIBUTE_BASEDON = "BasedOn";

    /** The Constant ATTRIBUTE_VALUE. */
    private static final String ATTRIBUTE_VALUE = "Value";

    /** The Constant ATTRIBUTE_NAME. */
    private static final String ATTRIBUTE_NAME = "Name";

    /** The Constant ATTRIBUTE_PROPERTY. */
    private static final String ATTRIBUTE_PROPERTY = "Property";

    /**
     * Others
     *
     */
    /** The Constant ANDROID. */
    private static final String ANDROID = "android";

    /** The Constant DOT. */
    private static final String DOT = ".";

    /** The Constant EMPTY_STRING. */
    private static final String EMPTY_STRING = "";

    /**
     * Instantiates a new MAF skin manager.
     * 
     * @param context
     *            Android context
     */
    private MAFSkinManager(Context context)
    {
        styleMap = new HashMap<String, InputStream>();
        // Maps style name with its parsed settings
        parsedStyleMap = new HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>>();

        // Load and register default style
        int defStyleResId = ResourceIdResolver.getResourceId(context, ResourceIdResolver.ResourceGroupEnum.raw, DEF_STYLE_FILE);
        // If the raw resource is not found, nothing is registered and activeStyle stays null.
        // Later activations then apply no default properties, and a BasedOn fallback finds no
        // parsed default.
        if (defStyleResId > 0)
        {
            InputStream defStyle = context.getResources().openRawResource(defStyleResId);
            if (defStyle != null)
            {
                // The default is registered and then activated. Activation parses it and stores
                // the result under the default name, which BasedOn lookups in later custom styles
                // rely on.
                loadStyle(DEF_STYLE_NAME, defStyle);
                setActiveStyle(DEF_STYLE_NAME);
            }
        }
    }

    /**
     * This function gives the instance of the skin manager.
     * 
     * @param context
     *            Android context
     * @return the skin manager instance
     */
    public static synchronized MAFSkinManager getInstance(Context context)
    {
        // Only this method is synchronized. The context passed on the first call is the only one
        // ever used; later contexts are ignored.
        if (instance == null)
            instance = new MAFSkinManager(context);

        return instance;
    }

    /**
     * Register a new style.
     * 
     * @param name
     *            Unique name for the style
     * @param xmlInputStream
     *            The style input stream
     * @throws IllegalArgumentException
     *             If name or xmlInputStream are null
     */
    public void loadStyle(String name, InputStream xmlInputStream)
    {
        // A name of only whitespace is rejected just like null. The exception is logged before it
        // is thrown.
        if (name == null || name.trim().length() == 0)
        {
            IllegalArgumentException e = new IllegalArgumentException("Name parameter cannot be null or empty");
            MAFLogger.e(TAG, e.getMessage(), e);
            throw e;
        }

        if (xmlInputStream == null)
        {
            IllegalArgumentException e = new IllegalArgumentException("InputStream parameter cannot be null");
            MAFLogger.e(TAG, e.getMessage(), e);
            throw e;
        }

        // The stream is only stored here and is read when the style is first activated. A second
        // call with the same name replaces the stream but does not clear a parse already cached in
        // parsedStyleMap under that name.
        styleMap.put(name, xmlInputStream);
        MAFLogger.i(TAG, name + " was added to the style map");
    }

    /**
     * @return A list with available style names.
     */
    public ArrayList<String> getStyleNames()
    {
        // This returns a copy of the registered names, in no defined order, so changes to the list
        // do not affect the style map.
        return new ArrayList<String>(styleMap.keySet());
    }

    /**
     * @return The name of the currently active style.
     */
    public String getActiveStyle()
    {
        return activeStyle;
    }

    /**
     * Sets the default style
     */
    public void setDefaultStyle()
    {
        setActiveStyle(DEF_STYLE_NAME);
    }

    /**
     * Sets the currently active style.
     * 
     * @param styleName
     *            The name of the style. Cannot be null.
     * @throws IllegalArgumentException
     *             If styleName is null
     */
    public void setActiveStyle(String styleName) throws IllegalArgumentException
    {
        // Blank or whitespace-only names are rejected before any state changes, so activeStyle and
        // the palette stay as they were.
        if (styleName == null || styleName.trim().length() == 0)
        {
            MAFLogger.e(TAG, "StyleName parameter cannot be null or empty");
            throw new IllegalArgumentException("StyleName parameter cannot be null or empty");
        }

        // This must come before any parse below, because parseCustomStyleXML files its result
        // under activeStyle.
        activeStyle = styleName;

        // Update color palette with default style
        MAFColorPalette.reset();
        MAFColorPalette.getInstance().setPalette_name(styleName);

        // Set default styles
        HashMap<String, HashMap<String, HashMap<String, String>>> defStyle = parsedStyleMap.get(DEF_STYLE_NAME);

        // A cached parse is reused. Otherwise the stored stream is parsed and closed, which also
        // caches the result. A parse that fails on a XmlPullParserException or IOException caches
        // nothing, so the next activation tries the same, by then closed, stream again.
        if (defStyle != null)
        {
            MAFColorPalette.getInstance().setCustomProperties(defStyle);
        }
        else
        {
            InputStream defStyleInputStream = styleMap.get(DEF_STYLE_NAME);

            if (defStyleInputStream != null)
                parseCustomStyleXML(defStyleInputStream);
        }

        // Update color pallete with custom properties only if active style is
        // not default
        if (!DEF_STYLE_NAME.equalsIgnoreCase(styleName))
        {
            HashMap<String, HashMap<String, HashMap<String, String>>> parsedStyle = parsedStyleMap.get(styleName);

            if (parsedStyle != null)
            {
                MAFColorPalette.getInstance().setCustomProperties(parsedStyle);
            }
            else
            {
                InputStream styleInputStream = styleMap.get(styleName);

                // A name that was never registered with loadStyle finds no stream here. It still
                // becomes activeStyle and the palette name, with only the default properties
                // applied.
                if (styleInputStream != null)
                    parseCustomStyleXML(styleInputStream);
            }
        }
    }

    /**
     * This function maps the xml ui element to the corresponding colorpalette name.
     * 
     * @param uiElement
     *            - ui element name from the xml
     * @return corrosponding colorpalette name
     */
    private String mapXmlUIElementToColorPaletteElement(String uiElement)
    {
        String colorPaletteName = "";
        // Matching ignores case. Any name not listed is passed through unchanged, so custom
        // TargetTypes keep their own names as palette keys.
        if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_BUTTON))
        {
            colorPaletteName = "button";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_CHECKBOX))
        {
            colorPaletteName = "checkbox";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_COMBOBOX))
        {
            // ComboBox and GroupBox map to names that differ from the XML wording: "dropdown" and
            // "groupbutton".
            colorPaletteName = "dropdown";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_DIALOG))
        {
            colorPaletteName = "dialog";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_GROUPBOX))
        {
            colorPaletteName = "groupbutton";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_IMAGE))
        {
            colorPaletteName = "image";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_LABEL))
        {
            colorPaletteName = "textview";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_LABEL_LARGE))
        {
            colorPaletteName = "textview.large";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_LABEL_NORMAL))
        {
            colorPaletteName = "textview.normal";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_LABEL_SMALL))
        {
            colorPaletteName = "textview.small";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_LISTVIEW))
        {
            colorPaletteName = "listview";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_OPTIONMENU))
        {
            colorPaletteName = "optionmenu";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_PROGRESSBAR))
        {
            colorPaletteName = "progressbar";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_RADIOBUTTON))
        {
            colorPaletteName = "radiobutton";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_TABCONTROL))
        {
            colorPaletteName = "tab";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_TEXTBOX))
        {
            colorPaletteName = "edittext";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_TITLEBAR))
        {
            colorPaletteName = "titlebar";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_TOAST))
        {
            colorPaletteName = "toast";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_NUMBERPICKER))
        {
            colorPaletteName = "numberpicker";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_DATETIMEFIELD))
        {
            colorPaletteName = "datetimefield";
        }
        else if (uiElement.equalsIgnoreCase(MAFSkinManager.UI_ELEMENT_WINDOW))
        {
            colorPaletteName = "window";
        }
        else
            colorPaletteName = uiElement;

        return colorPaletteName;
    }

    /**
     * This function maps the xml property to the corrosponding color palette name.
     * 
     * @param propertyName
     *            - xml property name
     * @return corrosponding color palette name
     */
    private String mapXMLNameToColorPaletteName(String propertyName)
    {
        String colorPaletteName = "";

        // Matching ignores case. An unknown property passes through unchanged, so palette keys for
        // unlisted properties keep the XML spelling.
        if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_BACKGROUND))
        {
            colorPaletteName = "background";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_FOREGROUND))
        {
            colorPaletteName = "foreground";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_FONTFAMILY))
        {
            colorPaletteName = "fonttype";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_FONTSTYLE))
        {
            colorPaletteName = "fontstyle";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_FONTSIZE))
        {
            colorPaletteName = "fontsize";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_FONT_BACKGROUND_COLOR))
        {
            colorPaletteName = "textBgcolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.ATTRIBUTE_FONT_HORIZONTAL_ALIGNMENT))
        {
            colorPaletteName = "HorizontalAlignment";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.ATTRIBUTE_FONT_VERTICAL_ALIGNMENT))
        {
            colorPaletteName = "VerticalAlignment";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_HINTCOLOR))
        {
            // DetailsForeground is stored as the hint color.
            colorPaletteName = "hintcolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_BORDERBRUSH))
        {
            colorPaletteName = "border";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_SOLIDBRUSH))
        {
            colorPaletteName = "solidcolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_LISTSECTION_COLOR))
        {
            colorPaletteName = "sectioncolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_LISTSECTION_TEXT_COLOR))
        {
            colorPaletteName = "sectiontextcolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_LISTSECTION_TEXT_SIZE))
        {
            colorPaletteName = "sectiontextsize";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_SEGMENTEDSECTION_LINE_COLOR))
        {
            colorPaletteName = "segmentedsectionlinecolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_SEGMENTEDSECTION_LINE_THICKNESS))
        {
            colorPaletteName = "segmentedsectionlinethickness";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_SEGMENTEDSECTIONTEXT_COLOR))
        {
            colorPaletteName = "segmentedsectiontextcolor";
        }
        else if (propertyName.equalsIgnoreCase(MAFSkinManager.XML_PROPERTY_SEGMENTEDSECTION_COLOR))
        {
            colorPaletteName = "segmentedsectioncolor";
        }
        else
        {
            colorPaletteName = propertyName;
        }

        return colorPaletteName;
    }

    /**
     * This function maps the xml trigger to corresponding color palette state
     * 
     * @param triggerName
     *            - xml trigger name
     * @return corresponding color palette state
     */
    private String mapXMLTriggerToColorPaletteState(String triggerName)
    {
        String state = "";
        // The XML prefixes "unchecked"/"unfocused" and the suffix "disabled" become
        // "notchecked"/"notfocused" and "notenabled". For example, "unchecked_unfocused_disabled"
        // maps to "notchecked_notfocused_notenabled". Unknown names pass through unchanged.
        if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_FOCUSED_ENABLED))
        {
            state = "focused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_CHECKED_FOCUSED_ENABLED))
        {
            state = "checked_focused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTCHECKED_FOCUSED_ENABLED))
        {
            state = "notchecked_focused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTCHECKED_FOCUSED_NOTENABLED))
        {
            state = "notchecked_focused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_FOCUSED_NOTENABLED))
        {
            state = "focused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_CHECKED_FOCUSED_NOTENABLED))
        {
            state = "checked_focused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTFOCUSED_ENABLED))
        {
            state = "notfocused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_CHECKED_NOTFOCUSED_ENABLED))
        {
            state = "checked_notfocused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTCHECKED_NOTFOCUSED_ENABLED))
        {
            state = "notchecked_notfocused_enabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTFOCUSED_NOTENABLED))
        {
            state = "notfocused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_CHECKED_NOTFOCUSED_NOTENABLED))
        {
            state = "checked_notfocused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTCHECKED_NOTFOCUSED_NOTENABLED))
        {
            state = "notchecked_notfocused_notenabled";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_PRESSED))
        {
            state = "pressed";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_CHECKED_PRESSED))
        {
            state = "checked_pressed";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_NOTCHECKED_PRESSED))
        {
            state = "notchecked_pressed";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_SELECTED))
        {
            state = "selected";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_FOCUSED))
        {
            state = "focused";
        }
        else if (triggerName.equalsIgnoreCase(MAFSkinManager.TRIGGER_WINDOW_FOCUSED))
        {
            state = "window_focused";
        }
        else
        {
            state = triggerName;
        }

        return state;
    }

    /**
     * This function copies all of the items in sourceMap to targetMap
     * 
     * @param sourceMap
     *            Map to be copied
     * @param targetMap
     *            Map to receive items from source
     */
    private void itemDeepCopy(HashMap<String, String> sourceMap, HashMap<String, String> targetMap)
    {
        // Values are Strings, so copying the references is enough to keep the two maps
        // independent.
        for (String key : sourceMap.keySet())
        {
            String value = sourceMap.get(key);
            targetMap.put(key, value);
        }
    }

    /**
     * This function copies all the items in sourceMap to targetMap
     * 
     * @param sourceMap
     *            Map to be copied
     * @param targetMap
     *            Map to receive items from source
     */
    private void deepCopy(HashMap<String, HashMap<String, String>> sourceMap, HashMap<String, HashMap<String, String>> targetMap)
    {
        for (String key : sourceMap.keySet())
        {
            HashMap<String, String> value = sourceMap.get(key);
            // Each inner map is recreated, so the target shares no map with the source.
            HashMap<String, String> newValue = new HashMap<String, String>();
            itemDeepCopy(value, newValue);
            targetMap.put(key, newValue);
        }
    }

    /**
     * This function parses xml input stream
     * 
     * @param xmlInputStream
     *            - xml data stream.
     */
    private void parseCustomStyleXML(InputStream xmlInputStream)
    {

        if (xmlInputStream == null)
        {
            MAFLogger.e(TAG, "Style xml input stream is null!");
            return;
        }

        try
        {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName() gives local tag names.
            // getAttributeValue(null, ...) then matches only attributes without a namespace
            // prefix.
            factory.setNamespaceAware(true); // Set the Parser to be namespace
                                             // aware
            factory.setValidating(false);

            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(xmlInputStream, null);

            int eventType = xpp.getEventType();

            String uiElementKey = "";
            String uiElement = "";
            String styleKey = "";
            String basedOnElement = "";
            boolean isTriggerElement = false;
            String id = "";
            String height = "";
            String width = "";
            String stylePlatform = "";
            boolean isAndroidStyle = false;

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // Each parse starts from a new customSettings map, so elements from a previous
                // parse never leak into this one.
                if (eventType == XmlPullParser.START_DOCUMENT)
                {
                    // Initialize customSettings HashMap
                    customSettings = new HashMap<String, HashMap<String, HashMap<String, String>>>();
                }
                else if (eventType == XmlPullParser.START_TAG)
                {
                    // "Style" and "Setter" tags are matched case-sensitively, while "VisualState"
                    // and "url" are matched ignoring case.
                    if (xpp.getName().equals(STYLE))
                    {
                        // A Style without TargetType leaves uiElement null. The mapping call below
                        // then throws a NullPointerException, which is not caught here.
                        uiElement = xpp.getAttributeValue(null, TARGETTYPE);

                        styleKey = xpp.getAttributeValue(null, ATTRIBUTE_KEY);
                        basedOnElement = xpp.getAttributeValue(null, ATTRIBUTE_BASEDON);

                        stylePlatform = xpp.getAttributeValue(null, PLATFORM);

                        // Attribute platform is not mandatory. If not set then
                        // we parse
                        // the element. (Just to support previous
                        // implementation).
                        if (stylePlatform == null || stylePlatform.equalsIgnoreCase(ANDROID))
                        {
                            isAndroidStyle = true;
                        }
                        else
                        {
                            isAndroidStyle = false;
                        }

                        if (isAndroidStyle)
                        {

                            // Map the element name from the default styles
                            uiElementKey = mapXmlUIElementToColorPaletteElement(uiElement);

                            // The element key is the mapped TargetType, plus "." and the Key
                            // attribute only when BasedOn is present. For example,
                            // TargetType="Button" Key="Primary" BasedOn="Base" gives
                            // "button.Primary", while a Style with Key but no BasedOn gives plain
                            // "button".
                            StringBuffer elementkeyStr = new StringBuffer(uiElementKey);
                            if (basedOnElement != null)
                            {
                                elementkeyStr.append(DOT);
                                elementkeyStr.append(styleKey);
                            }
                            uiElementKey = elementkeyStr.toString();

                            // keyMap links each Key attribute to the element key built above, so a
                            // later BasedOn can find the element it names. The map is an instance
                            // field that is never cleared, so Keys from earlier parses, including
                            // the default style, stay resolvable.
                            keyMap.put(styleKey, uiElementKey);

                            uiElementSettings = new HashMap<String, HashMap<String, String>>();

                            // copy based on elements from default style if
                            // needed...
                            if (basedOnElement != null)
                            {
                                // BasedOn resolves only through keyMap, so the base Style must
                                // appear earlier in this file or in a file parsed before. An
                                // unknown name yields a null key and a null properties map, and
                                // the style then starts with no inherited properties.
                                String keyOfBasedOnElement = keyMap.get(basedOnElement);
                                // Try to find the palette element on the
                                // customSettings object. If not found, try to
                                // use the original one (copy by value)
                                HashMap<String, HashMap<String, String>> propertiesOfBasedOnElement = customSettings.get(keyOfBasedOnElement);

                                // The fallback reads the parsed default style. This needs the
                                // default to have been parsed first, which happens when the
                                // constructor activates it.
                                if (propertiesOfBasedOnElement == null)
                                {
                                    HashMap<String, HashMap<String, HashMap<String, String>>> parsedDefaultStyle = parsedStyleMap
                                            .get(DEF_STYLE_NAME);
                                    propertiesOfBasedOnElement = parsedDefaultStyle.get(keyOfBasedOnElement);
                                }

                                uiElementSettings = new HashMap<String, HashMap<String, String>>();
                                // The base is copied two levels deep, so setters on the derived
                                // style change only the copy and never the base element's maps.
                                if (propertiesOfBasedOnElement != null)
                                    deepCopy(propertiesOfBasedOnElement, uiElementSettings);
                            }

                            // The mapped key is "image", so the case-insensitive compare against
                            // "Image" matches. A key that gained a ".Key" suffix through BasedOn
                            // no longer matches and falls to the generic branch.
                            if (uiElementKey.equalsIgnoreCase(UI_ELEMENT_IMAGE))
                            {
                                id = xpp.getAttributeValue(null, "id");
                                width = xpp.getAttributeValue(null, "width");
                                height = xpp.getAttributeValue(null, "height");

                                if (!customSettings.containsKey("image"))
                                    customSettings.put("image", new HashMap<String, HashMap<String, String>>());
                                uiElementSettings = customSettings.get("image");

                                basicSettings = new HashMap<String, String>();
                                uiElementSettings.put(id, basicSettings);

                                basicSettings.put(XML_PROPERTY_IMAGE_WIDTH, width);
                                basicSettings.put(XML_PROPERTY_IMAGE_HEIGHT, height);

                            }
                            else
                            {
                                customSettings.put(uiElementKey, uiElementSettings);
                            }
                        }
                    }
                    else if (xpp.getName().equals(SETTER))
                    {
                        if (isAndroidStyle)
                        {
                            String property = xpp.getAttributeValue(null, ATTRIBUTE_PROPERTY);

                            String value = xpp.getAttributeValue(null, ATTRIBUTE_VALUE);

                            property = mapXMLNameToColorPaletteName(property);

                            // Inside a VisualState the setter goes into that state's map, which
                            // the VisualState handler has already created. Outside one, setters
                            // collect under the fixed key "independent", created on first use.
                            if (isTriggerElement)
                            {
                                // Store corresponding property in the specific
                                // HashMap
                                basicSettings = uiElementSettings.get(uiElementKey);
                                basicSettings.put(property, value);
                            }
                            else
                            {
                                // This event type is for case when there are no
                                // visual state elements in the Style
                                basicSettings = uiElementSettings.get("independent");
                                if (basicSettings == null)
                                {
                                    basicSettings = new HashMap<String, String>();
                                    uiElementSettings.put("independent", basicSettings);
                                }

                                basicSettings.put(property, value);

                            }
                        }

                    }
                    else if (xpp.getName().equalsIgnoreCase(ELEMENT_VISUALSTATE))
                    {
                        if (isAndroidStyle)
                        {
                            String triggerName = xpp.getAttributeValue(null, ATTRIBUTE_NAME);

                            // uiElementKey is reused here to hold the palette state name. Setters
                            // inside this VisualState read it back as the state key, and the
                            // element key of the enclosing Style is not needed again until the
                            // next Style tag resets it.
                            uiElementKey = mapXMLTriggerToColorPaletteState(triggerName);

                            basicSettings = uiElementSettings.get(uiElementKey);
                            if (basicSettings == null)
                            {
                                basicSettings = new HashMap<String, String>();
                                uiElementSettings.put(uiElementKey, basicSettings);
                            }

                            isTriggerElement = true;
                        }
                    }
                    else if (xpp.getName().equalsIgnoreCase("url"))
                    {
                        if (isAndroidStyle)
                        {
                            // Parse the URLs for the image handler
                            basicSettings = uiElementSettings.get(id);

                            String url = xpp.getAttributeValue(null, "url");
                            String proxy_host = xpp.getAttributeValue(null, "proxyhost");
                            String proxy_port = xpp.getAttributeValue(null, "proxyport");
                            basicSettings.put("url", url);
                            basicSettings.put("proxyhost", proxy_host);
                            basicSettings.put("proxyport", proxy_port);
                        }
                    }
                }
                else if (eventType == XmlPullParser.END_TAG && isAndroidStyle)
                {
                    // isTriggerElement is cleared only when the VisualState closes. Setters after
                    // it, still inside the same Style, go back to "independent".
                    if (xpp.getName().equalsIgnoreCase(ELEMENT_VISUALSTATE))
                    {
                        isTriggerElement = false;
                    }
                }

                eventType = xpp.next();
            }
            // Add the custom settings HashMap to the parsed style map
            parsedStyleMap.put(activeStyle, customSettings);
            MAFColorPalette.getInstance().setCustomProperties(customSettings);

            MAFLogger.i(TAG, "Style properties were added to the Color Palette.");

        }
        catch (XmlPullParserException e)
        {
            MAFLogger.e(TAG, "Could not parse styles xml", e);
        }
        catch (IOException e)
        {
            MAFLogger.e(TAG, "Could not parse styles xml", e);
        }
        finally
        {
            try
            {
                xmlInputStream.close();
            }
            catch (IOException e)
            {
                // A failed close leaves the parse result as it is.
            }
        }
    }

}
