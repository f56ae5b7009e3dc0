/*
 * A RelativeLayout shell for one field, typed by its model controller. Construction only keeps the
 * controller, and setDetailScreen has to come next. It points the context wrapper at the activity,
 * decides whether a label is needed and calls initialize. initialize creates and lays out the
 * label, content and validation line, then replays the model's value, the styles and the enabled
 * and visible states onto the fresh views. The state fields outlive rebuilds, so initialize can
 * run again at any time. Subclasses supply createContentView and getContentTextViews and reuse the
 * focus, special value, barcode and activity-callback helpers.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetView;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.sap.mobile.platform.core.openui.ResultCallback;

/**
 * Base of the fields of a detail screen. A widget is a view holding the field's label (above the
 * content, or at its left, as the screen's label position says), the content view its subclass
 * creates, and a line for the core's validation message. The WidgetInterop creates it with its
 * model controller and hands it to the screen, whose addWidget calls setDetailScreen: the widget
 * then takes the screen set activity as its context and builds its views (initialize). The core
 * then drives it through update, setEnabled, setVisible, setLabel, setHyperlinkEnabled,
 * updateValidationMessage and the style updates; the input goes back to the core through
 * processInput when the field loses the focus.
 */
public abstract class Widget<MC extends WidgetModelController> extends RelativeLayout implements WidgetView, TextWatcher
{
   static final String TAG = "Widget";
   private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

   /**
    * Request code of the scanner activity started by a barcode button.
    */
   public static final int BARCODE_SCAN_REQUEST_CODE = 0x0BC0;

   /**
    * The common scan intent, and the extra holding the scanned text in its result.
    */
   static final String BARCODE_SCAN_ACTION = "com.google.zxing.client.android.SCAN";
   static final String BARCODE_SCAN_RESULT = "SCAN_RESULT";

   /**
    * Fixed at construction. Every read of the field's value, label and styles goes through it.
    */
   protected final MC _modelController;

   /**
    * The screen the widget is on; set by setDetailScreen when the screen adds the widget.
    */
   protected DetailScreen _detailScreen;

   /**
    * The states last set by the core. A widget starts enabled and visible.
    */
   protected boolean _enabled = true;
   protected boolean _visible = true;

   /**
    * Whether the widget shows a label view. Read from the model when the screen adds the widget,
    * before initialize, so subclasses may narrow it in initialize.
    */
   protected boolean _hasCaption;

   /**
    * Whether the field has a hyperlink: the core says so by setting its enabled state
    * (setHyperlinkEnabled), and the label view becomes the link.
    */
   protected boolean _hasHyperlink;

   /**
    * Whether the hyperlink's action may run now, as last set by the core.
    */
   protected boolean _hyperlinkExecutable;

   /**
    * Whether this widget shows the core's validation failures (else its content does).
    */
   protected boolean _displayValidationFailure = true;

   /**
    * Null when the field has neither a caption nor a hyperlink, so every use checks for null.
    */
   protected TextView _labelView;
   /**
    * The style methods create these lazily, and they are kept across rebuilds.
    */
   protected StyleInfo _labelStyleInfo;
   protected StyleInfo _fieldStyleInfo;

   private View _contentView;
   private TextView _validationView;

   /**
    * Set when the special value button put the special value into _specialValueEdit.
    */
   private boolean _specialValueSelected;
   /**
    * The edit view the special value button last wrote into, compared against in
    * isSpecialValueSelected.
    */
   private EditText _specialValueEdit;

   /**
    * The widget is made before its screen is known, so its context is a wrapper that
    * setDetailScreen points at the screen set activity.
    */
   public Widget(MC modelController)
   {
      // The wrapper starts out around the application object and is switched to the activity in
      // setDetailScreen. Anything inflated before then would use the application's context.
      super(new MutableContextWrapper(AgentryAndroidClient.getInstance()));
      _modelController = modelController;

      // The widget itself can take the focus (see forceAgentryFocus), after any focusable view of
      // its content.
      setFocusable(true);
      setFocusableInTouchMode(true);
      // Children get the focus first; the widget only takes it when none of them can.
      setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
   }

   /**
    * Creates the view of the field's value. Called by initialize, once the screen is known.
    */
   protected abstract View createContentView();

   /**
    * The text views of the content, which take the field style and show the display text in the
    * base update. None by default.
    */
   protected TextView[] getContentTextViews()
   {
      return new TextView[0];
   }

   /**
    * Inflates a layout for the content, with this widget as the parent of its layout parameters.
    */
   protected View inflateContentView(int layoutResId)
   {
      // attachToRoot is false, so the view comes back unattached but with RelativeLayout
      // parameters, and initialize adds it itself.
      return LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
   }

   protected View getContentView()
   {
      return _contentView;
   }

   /**
    * Takes the view out of the view group it is in, so it can be added elsewhere.
    */
   protected static void detachFromParent(View view)
   {
      // A view with no parent, or with a parent that is not a ViewGroup, is left where it is.
      if (view.getParent() instanceof ViewGroup)
      {
         ((ViewGroup) view.getParent()).removeView(view);
      }
   }

   /**
    * The detail screen of a tile the core made (its interop, or its view), or null.
    */
   protected static DetailScreen tileScreen(Object tile)
   {
      // Example: a DetailScreenModelController whose getUI is a DetailScreen yields that screen,
      // and a DetailScreen passed directly yields itself. Anything else, null included, yields
      // null.
      Object screen = (tile instanceof DetailScreenModelController) ? ((DetailScreenModelController) tile).getUI() : tile;
      return (screen instanceof DetailScreen) ? (DetailScreen) screen : null;
   }

   /**
    * The widget as a view.
    */
   public View getView()
   {
      return this;
   }

   public BaseScreenSetActivity<?> getScreenSetActivity()
   {
      // Null before setDetailScreen.
      return (_detailScreen != null) ? _detailScreen.getScreenSetActivity() : null;
   }

   /**
    * Called by the screen when it adds the widget: the widget takes the screen set activity as its
    * context, the screen's minimum row height, and builds its views.
    */
   public void setDetailScreen(DetailScreen detailScreen)
   {
      _detailScreen = detailScreen;
      ((MutableContextWrapper) getContext()).setBaseContext(detailScreen.getScreenSetActivity());
      setMinimumHeight(detailScreen.getMinimumLayoutRowHeight());
      // Decided here only. A label that is empty now gets no view on a later rebuild unless a
      // hyperlink forces one.
      _hasCaption = !TextUtils.isEmpty(getLabelText());
      initialize();
   }

   /**
    * Builds (or rebuilds) the label, the content and the validation line, shows the model's
    * value and applies the current enabled and visible states.
    */
   public void initialize()
   {
      // Everything is rebuilt. References to the old label and validation views are dropped, so
      // the later methods do not touch views that are no longer shown.
      removeAllViews();
      _labelView = null;
      _validationView = null;

      // A hyperlink needs the label as its click target, even when there is no caption text.
      if (_hasCaption || _hasHyperlink)
      {
         createLabelView();
      }

      _contentView = createContentView();
      if (_contentView != null)
      {
         if (_contentView.getId() == View.NO_ID)
         {
            // The relative layout rules in arrangeChildren refer to children by id, so the content
            // needs one.
            _contentView.setId(View.generateViewId());
         }
         // An extension's view may still sit in the widget it was shown in before.
         detachFromParent(_contentView);
         // The layout parameters of an inflated content are kept; others are turned into ours.
         ViewGroup.LayoutParams params = _contentView.getLayoutParams();
         RelativeLayout.LayoutParams contentParams;
         if (params instanceof RelativeLayout.LayoutParams)
         {
            contentParams = (RelativeLayout.LayoutParams) params;
         }
         else if (params != null)
         {
            // Foreign parameters are converted into RelativeLayout parameters that keep their
            // width and height.
            contentParams = (RelativeLayout.LayoutParams) generateLayoutParams(params);
         }
         else
         {
            // With no parameters at all, the content gets full width and its natural height.
            contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         }
         addView(_contentView, contentParams);
      }

      _validationView = new TextView(getContext());
      _validationView.setId(View.generateViewId());
      _validationView.setTextColor(getResources().getColor(R.color.widget_validation_text));
      _validationView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.widget_validation_text_size));
      _validationView.setVisibility(View.GONE);
      // Hidden until updateValidationMessage has a message to show.
      addView(_validationView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      // Runs after all the children exist, since the rules name their ids.
      arrangeChildren();

      // Fills the content's text views with the model's value before they are styled.
      update();
      // The styles are applied once the views exist; setEnabled applies them again for its state
      // (a subclass may apply them there only in some states).
      updateFieldStyle();
      updateLabelStyle();
      // Replays the states the core set earlier, possibly before these views existed.
      setEnabled(_enabled);
      setVisible(_visible);
   }

   /**
    * The label view shows the model's label, or its caption when there is no label.
    */
   private String getLabelText()
   {
      String label = _modelController.getLabel();
      // An empty label falls back to the caption. When both are empty, the label text is empty and
      // _hasCaption is false.
      return TextUtils.isEmpty(label) ? _modelController.getCaption() : label;
   }

   private void createLabelView()
   {
      _labelView = new TextView(getContext());
      _labelView.setId(View.generateViewId());
      _labelView.setText(getLabelText());
      _labelView.setTextColor(getResources().getColor(R.color.widget_label_text));
      _labelView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.widget_label_text_size));
      _labelView.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Only a link runs anything, and only while the core allows it.
            if (_hasHyperlink && _enabled && _hyperlinkExecutable)
            {
               // The field takes the focus first, so the field that had it hands over its input
               // before the action runs.
               forceAgentryFocus();
               _modelController.executeHyperlinkAction();
            }
         }
      });
      // setOnClickListener makes a view clickable, so clicking is turned off again. A plain label
      // then takes no taps until updateHyperlinkStyle enables the link.
      _labelView.setClickable(false);
      // Index 0 makes the label the first child.
      addView(_labelView, 0, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
   }

   /**
    * Places the label above the content, or at its left with a fixed width, and the validation
    * line under the content.
    */
   private void arrangeChildren()
   {
      // Without a screen, the label goes on top.
      boolean labelOnTop = (_detailScreen == null) || _detailScreen.getModelController().isLabelPositionTop();
      int spacing = getResources().getDimensionPixelSize(R.dimen.widget_label_spacing);

      if (_labelView != null)
      {
         RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
               labelOnTop ? LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.widget_label_width),
               LayoutParams.WRAP_CONTENT);
         // Example, label at the left: it has a fixed width from the label width dimension and a
         // right margin of the spacing. The content is placed RIGHT_OF it, and the validation line
         // below the content and also RIGHT_OF the label, so it lines up with the content.
         labelParams.setMargins(0, 0, labelOnTop ? 0 : spacing, labelOnTop ? spacing : 0);
         _labelView.setLayoutParams(labelParams);
      }

      // Tracks the lowest child so far, for the validation line to sit under.
      View above = _labelView;
      if (_contentView != null)
      {
         RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) _contentView.getLayoutParams();
         // Old rules are removed first, because this runs again when a hyperlink adds a label, and
         // an inflated layout may carry rules of its own.
         contentParams.removeRule(RelativeLayout.BELOW);
         contentParams.removeRule(RelativeLayout.RIGHT_OF);
         if (_labelView != null)
         {
            contentParams.addRule(labelOnTop ? RelativeLayout.BELOW : RelativeLayout.RIGHT_OF, _labelView.getId());
         }
         _contentView.setLayoutParams(contentParams);
         above = _contentView;
      }

      if (_validationView != null)
      {
         RelativeLayout.LayoutParams validationParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         // With neither a label nor content, the validation line sits at the top.
         if (above != null)
         {
            validationParams.addRule(RelativeLayout.BELOW, above.getId());
         }
         if (_labelView != null && !labelOnTop)
         {
            validationParams.addRule(RelativeLayout.RIGHT_OF, _labelView.getId());
         }
         _validationView.setLayoutParams(validationParams);
      }
   }

   /**
    * Shows the model's value in the content text views: its special value when it holds it, else
    * its display text.
    */
   public void update()
   {
      // A field holding the special value shows that value instead of its display text.
      String text = _modelController.isSpecialValue() ? _modelController.getSpecialValue() : _modelController.getDisplayText();
      for (TextView textView : getContentTextViews())
      {
         // A subclass may list views it has not created yet.
         if (textView != null)
         {
            textView.setText(text);
         }
      }
   }

   /**
    * Hands the field's input to the core. Widgets without input of their own have nothing to hand
    * over and report it as valid and unchanged.
    */
   public ProcessInputReturn processInput()
   {
      return new ProcessInputReturn(true, false, false);
   }

   /**
    * A scripted click on the field (test automation). Nothing by default.
    */
   public void performClickActions()
   {
   }

   /**
    * Asks for the keyboard on the field's edit view. Nothing by default.
    */
   public void requestShowKeyboard()
   {
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      // Stored first, because the style methods below read it.
      _enabled = enabled;
      super.setEnabled(enabled);
      if (_labelView != null)
      {
         _labelView.setEnabled(enabled);
      }
      // The hyperlink style runs last, so the link colour and clickability override the plain
      // label style.
      updateLabelStyle();
      updateFieldStyle();
      updateHyperlinkStyle();
   }

   /**
    * A hidden field takes no room on the screen.
    */
   public void setVisible(boolean visible)
   {
      _visible = visible;
      // GONE rather than INVISIBLE, so the space goes back to the layout.
      setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   /**
    * The core's new text for the label view.
    */
   public void setLabel(String label)
   {
      // Without a label view the text is not kept anywhere. A rebuild reads the label from the
      // model again.
      if (_labelView != null)
      {
         _labelView.setText(label);
      }
   }

   /**
    * The core sets whether the field's hyperlink may run. The first call marks the field as
    * having a hyperlink: the label view (made now if the field had none) becomes the link, and
    * setVisible lets subclasses lay the link out.
    */
   public void setHyperlinkEnabled(boolean enabled)
   {
      _hyperlinkExecutable = enabled;
      if (!_hasHyperlink)
      {
         _hasHyperlink = true;
         // Before initialize there is no content yet; initialize then makes the label itself,
         // because _hasHyperlink is now set.
         if (_labelView == null && _contentView != null)
         {
            createLabelView();
            arrangeChildren();
            updateLabelStyle();
         }
         // Called with the unchanged visible state, only so that subclasses can lay out the link.
         setVisible(_visible);
      }
      updateHyperlinkStyle();
   }

   /**
    * Shows the core's validation message under the content while the input is not valid.
    */
   public void updateValidationMessage(boolean valid, String message)
   {
      if (_validationView == null)
      {
         return;
      }
      // The line is hidden when the input is valid, when the content shows failures itself, or
      // when the message is empty.
      if (valid || !_displayValidationFailure || TextUtils.isEmpty(message))
      {
         _validationView.setText("");
         _validationView.setVisibility(View.GONE);
      }
      else
      {
         _validationView.setText(message);
         _validationView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * The height the content needs at the given width.
    */
   public int getContentHeightForAutosizing(int width)
   {
      if (_contentView == null)
      {
         return 0;
      }
      // EXACTLY fixes the width, and UNSPECIFIED lets the content report its full natural height,
      // for example all the lines of wrapped text.
      _contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      return _contentView.getMeasuredHeight();
   }

   /**
    * The core asks the field for a string its extension offers under the name. Only extension
    * widgets have any: null by default.
    */
   public String getExtensionString(String key)
   {
      return null;
   }

   // ####################### Styles

   /**
    * Applies the label style while enabled, the disabled colour otherwise.
    */
   public void updateLabelStyle()
   {
      if (_labelView == null)
      {
         return;
      }
      if (_labelStyleInfo == null)
      {
         _labelStyleInfo = new StyleInfo();
      }
      if (_enabled)
      {
         _labelStyleInfo.apply(_labelView, _modelController.getLabelStyleJSONString());
      }
      else
      {
         // A disabled label is greyed instead of styled, and a link label keeps its underline.
         setDisabledForegroundColor(_labelView, _hasHyperlink);
      }
   }

   /**
    * Applies the field style to the content text views, and its background colour to the widget.
    * Without a background colour the widget is opaque only where the screen's background image is
    * covered by the controls.
    */
   public void updateFieldStyle()
   {
      String fieldStyle = _modelController.getFieldStyleJSONString();
      TextView[] textViews = getContentTextViews();
      if (_fieldStyleInfo == null)
      {
         _fieldStyleInfo = new StyleInfo();
      }
      _fieldStyleInfo.apply(textViews, fieldStyle);

      Styles styles = new Styles();
      // parse() returns true when the default style is used.
      if (!styles.parse(fieldStyle) && styles.isBgColorSet())
      {
         setBackgroundColor(styles.getBackgroundColorAsInt());
      }
      else
      {
         // Otherwise the widget is opaque only when the screen says the controls cover its
         // background image. With no screen it is transparent.
         setOpaque((_detailScreen != null) && _detailScreen.backgroundImageObscuredByControls());
      }

      // Greyed after the style is applied, so the disabled colour overrides the style's text
      // colour.
      if (!_enabled)
      {
         for (TextView textView : textViews)
         {
            setDisabledForegroundColor(textView, false);
         }
      }
   }

   /**
    * An underlined label in the link colour while the hyperlink may run, the disabled colour
    * otherwise.
    */
   public void updateHyperlinkStyle()
   {
      if (_labelView == null || !_hasHyperlink)
      {
         return;
      }
      boolean active = _enabled && _hyperlinkExecutable;
      // The label takes taps only while the link may run.
      _labelView.setClickable(active);
      if (active)
      {
         _labelView.setPaintFlags(_labelView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
         _labelView.setTextColor(getResources().getColor(R.color.widget_hyperlink_text));
      }
      else
      {
         setDisabledForegroundColor(_labelView, true);
      }
   }

   /**
    * Greys the text out. A link keeps its underline, so it still reads as a link.
    */
   protected void setDisabledForegroundColor(TextView textView, boolean hasHyperlink)
   {
      if (textView == null)
      {
         return;
      }
      textView.setTextColor(getResources().getColor(R.color.widget_disabled_text));
      if (hasHyperlink)
      {
         textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      }
   }

   /**
    * An opaque widget hides what is under it; a transparent one lets the screen's background
    * image show.
    */
   protected void setOpaque(boolean opaque)
   {
      setBackgroundColor(opaque ? getResources().getColor(R.color.widget_opaque_background) : Color.TRANSPARENT);
   }

   // ####################### Focus

   /**
    * Makes this the screen's focused field before the widget opens a dialog or acts on a touch:
    * the focus leaves the field that had it (which hands its input to the core) and the keyboard
    * goes away.
    */
   public void forceAgentryFocus()
   {
      if (_detailScreen != null)
      {
         // The keyboard is dismissed before the focus moves.
         _detailScreen.dismissKeyboard();
         _detailScreen.setCurrentFocusWidget(this);
      }
   }

   /**
    * Called by subclasses when their edit view gains or loses the focus. Leaving the field hands
    * its input to the core; when the core changed the value, the field shows the core's value.
    */
   protected void onFocusChanged(boolean hasFocus)
   {
      // Gaining the focus hands nothing over.
      if (!hasFocus)
      {
         ProcessInputReturn result = processInput();
         if (result != null && result.getMunged())
         {
            update();
         }
      }
   }

   // ####################### Special value

   /**
    * Shows the special value button under the edit view; pressing it puts the special value into
    * the edit view, and the next processInput hands it to the core as the special value.
    */
   protected void setUpSpecialValueButton(final WidgetModelController modelController, final EditText editText, Button specialButton)
   {
      specialButton.setText(modelController.getSpecialValueButtonLabel());
      specialButton.setVisibility(View.VISIBLE);
      specialButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            editText.setText(modelController.getSpecialValue());
            // Puts the cursor after the inserted value.
            editText.setSelection(editText.getText().length());
            _specialValueEdit = editText;
            // isSpecialValueSelected also compares the text, so editing the value after pressing
            // the button makes it ordinary input again.
            _specialValueSelected = true;
         }
      });
   }

   /**
    * Whether the text is the special value the model already holds.
    */
   protected boolean hasSpecialValueDisplaying(String text)
   {
      // All three have to hold: the field has a special value, the model currently holds it, and
      // the text is exactly that value.
      return _modelController.hasSpecialValue() && _modelController.isSpecialValue()
            && text.equals(_modelController.getSpecialValue());
   }

   /**
    * Whether the special value button was pressed and its value is still in the edit view.
    */
   protected boolean isSpecialValueSelected()
   {
      return _specialValueSelected && (_specialValueEdit != null)
            && _specialValueEdit.getText().toString().equals(_modelController.getSpecialValue());
   }

   // ####################### Barcode

   /**
    * Shows the scan button; pressing it starts the scanner, whose result goes to the callback
    * (see barcodeParseActivityResult).
    */
   protected void barcodeScanSetupButton(ImageButton scanButton, final ResultCallback callback)
   {
      // A layout without a scan button gets no scanning.
      if (scanButton == null)
      {
         return;
      }
      scanButton.setVisibility(View.VISIBLE);
      scanButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            forceAgentryFocus();
            BaseScreenSetActivity<?> activity = getScreenSetActivity();
            // The callback is registered before the scanner starts, so the activity can route the
            // result to it.
            activity.setOnActivityResult(callback);
            // Starts the common scan action by intent; whichever installed app answers the intent
            // does the scanning.
            activity.startActivityForResult(new Intent(BARCODE_SCAN_ACTION), BARCODE_SCAN_REQUEST_CODE);
         }
      });
   }

   /**
    * @return the scanned text of a successful scan started by a scan button, else null
    */
   protected String barcodeParseActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Another request code, a cancelled scan or a missing result intent all give null.
      if (requestCode != BARCODE_SCAN_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null)
      {
         return null;
      }
      String contents = data.getStringExtra(BARCODE_SCAN_RESULT);
      LOGGER.i(TAG, "Scanned " + contents);
      return contents;
   }

   // ####################### Activity callbacks

   /**
    * The screen set activity passes its pause, resume and end to the widgets registered with it,
    * and the result of an activity started for them. Nothing by default.
    */
   public void onPause()
   {
   }

   public void onResume()
   {
   }

   public void onActivityEnding()
   {
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
   }

   // ####################### TextWatcher

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after)
   {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count)
   {
   }

   /**
    * Typing into the field counts as the user's activity for the idle timeout; text set while the
    * field has no focus (by update) does not.
    */
   @Override
   public void afterTextChanged(Editable s)
   {
      if (hasFocus())
      {
         AgentryAndroidClient.getInstance().touch();
      }
   }
}
