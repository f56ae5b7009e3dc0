/*
 * Shows read-only text from the model controller in a TextView with a divider line beneath it, and
 * restyles both from the controller's label style JSON. When the widget has a hyperlink the
 * content view is kept hidden, and setVisible stretches the label view to fill the parent instead.
 * Enabling re-applies the styles only when the activity reports a restart, while disabling
 * switches the text to the disabled colour.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetModelController;

public class LabelDisplayWidget extends Widget<WidgetModelController>
{
   static final String TAG = "LabelDisplayWidget";
   private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

   // Instance Variables
   private TextView _labelDisplay;
   private View _divider;

   public LabelDisplayWidget(WidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.label_display_widget);

      // pull components from xml layout
      _labelDisplay = (TextView) contentView.findViewById(R.id.label_display);
      _divider = contentView.findViewById(R.id.label_display_divider);
      String textViewValue = _modelController.getDisplayText();

      // Hide the divider for a blank line of text
      if (textViewValue.equalsIgnoreCase(""))
      {
         _divider.setVisibility(View.GONE);
      }

      // Hide this widget if it has a hyperlink
      if (_hasHyperlink)
      {
         contentView.setVisibility(View.GONE);
      }

      // Populate the data
      _labelDisplay.setText(textViewValue);

      // Reset the background to transparent
      setBackgroundColor(getResources().getColor(android.R.color.transparent));

      return contentView;
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      // A hyperlinked label leaves enabling entirely to the base class and skips the
      // label-specific styling below.
      if (_hasHyperlink)
      {
         super.setEnabled(enabled);
         return;
      }

      _enabled = enabled;
      _labelDisplay.setEnabled(enabled);
      _divider.setEnabled(enabled);

      // Styles are re-applied here only on an activity restart; otherwise enabling changes just
      // the enabled flags.
      if (getScreenSetActivity().isRestart())
      {
         updateLabelStyle();
         updateHyperlinkStyle();
      }

      if (!enabled)
      {
         setDisabledForegroundColor(_labelDisplay, _hasHyperlink);
      }
   }

   @Override
   public void updateLabelStyle()
   {
      // Created on first use and then reused by later style updates.
      if (_labelStyleInfo == null)
      {
         _labelStyleInfo = new StyleInfo();
      }

      Styles bgStyleInfo = new Styles();

      // if it's enabled apply label style
      if (_enabled)
      {
         _labelStyleInfo.apply(_labelDisplay, _modelController.getLabelStyleJSONString());
         // A true result from parse is treated as a parsing problem, so the text and divider fall
         // back to the default label colour on a transparent background. The else branch uses the
         // style's background colour and hides the divider when one is set, and otherwise draws
         // the divider in the style's foreground colour.
         if (bgStyleInfo.parse(_modelController.getLabelStyleJSONString()))
         {
            this._labelDisplay.setTextColor(getContext().getResources().getColor(R.color.label_display_default_color));
            this._divider.setBackgroundColor(getContext().getResources().getColor(R.color.label_display_default_color));
            this._divider.setVisibility(View.VISIBLE);
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
         }
         else
         {
            // No parsing issues but is the background color set?
            if (bgStyleInfo.isBgColorSet())
            {
               setBackgroundColor(bgStyleInfo.getBackgroundColorAsInt());
               this._divider.setVisibility(View.GONE);
            }
            else
            {
               // If no background color is set, place a horizontal line under this LabelDisplay
               // that matches the foreground color
               this._divider.setBackgroundColor(bgStyleInfo.getForegroundColorAsInt());
               this._divider.setVisibility(View.VISIBLE);
               setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
         }
      }
      else
      {
         // else not enabled, set disabled label color
         setDisabledForegroundColor(_labelDisplay, _hasHyperlink);
         // A disabled label never shows its divider, and its opacity follows whether the detail
         // screen's background image is covered by controls.
         this._divider.setVisibility(View.GONE);
         setOpaque(_detailScreen.backgroundImageObscuredByControls());
      }
   }

   @Override
   public void update()
   {
      // Only the text is refreshed here; colours and the divider keep whatever updateLabelStyle
      // last set.
      _labelDisplay.setText(_modelController.getDisplayText());
      LOGGER.i(TAG, "LabelDisplayWidget.update(" + _labelDisplay.getText().toString() + ")");
   }

   @Override
   public void setVisible(boolean visible)
   {
      // Runs before the hyperlink handling so that, for a hyperlinked label, the content view ends
      // up hidden whatever value visible has.
      super.setVisible(visible);
      if (_hasHyperlink)
      {
         // Let the label take up the space and keep the content view hidden.
         _labelView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
         this.getContentView().setVisibility(View.GONE);
      }
   }
}
