package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.NoSelSpinnerAdapter;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListSelectionWidgetModelController;

/**
 * Spinner list. When the controller has a special value, adapter position 0 holds that value and
 * every data row moves down by one.
 */
public class ListSelectionWidget extends ListWidget<ListSelectionWidgetModelController>
{
   static final String TAG = "ListSelectionWidget";
   private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

   NoSelSpinnerAdapter _adapter;
   private Spinner _list;
   String _noSelection;

   public ListSelectionWidget(ListSelectionWidgetModelController mc)
   {
      super(mc);
   }

   @Override
   protected View createContentView()
   {
      LinearLayout contentView = (LinearLayout) inflateContentView(R.layout.list_selection_widget);
      _noSelection = _modelController.getPlaceholderText();

      // Create the spinner and add the items from the data source
      _list = new Spinner(getContext());
      _list.setBackgroundResource(android.R.drawable.btn_default);

      _adapter = new NoSelSpinnerAdapter(getContext(), new NoSelSpinnerAdapter.NoSelSpinnerAdapterParams() {

         @Override
         public int getCount()
         {
            // With a special value, one extra entry is counted. For example, 5 rows give 6
            // entries.
            int displayRowCount = _modelController.getDisplayRowCount();
            if (_modelController.hasSpecialValue())
               displayRowCount++;
            return displayRowCount;
         }

         @Override
         public String getValue(int position)
         {
            if (_modelController.hasSpecialValue())
            {
               // For example, position 0 is the special label and position 3 is data row 2.
               if (position == 0)
                  return _modelController.getSpecialValueButtonLabel();
               else
                  return _modelController.getDisplayStringForRowAndColumn(position - 1, 0);
            }
            else
            {
               return _modelController.getDisplayStringForRowAndColumn(position, 0);
            }
         }

         @Override
         public String getNoSelectionString()
         {
            return _noSelection;
         }

      }, _list);
      _adapter.setMaxLines(3);

      final View.OnTouchListener adapterOnTouchListener = _adapter.generateOnTouchListener();

      // add a touch listener to force a focus change when touched by the user (or test automation)
      _list.setOnTouchListener(new View.OnTouchListener()
      {
         @Override
         public boolean onTouch(View v, MotionEvent event)
         {
            // Focus is forced before the adapter handles the touch, so this widget is current
            // before the dropdown opens.
            forceAgentryFocus();
            return adapterOnTouchListener.onTouch(v, event);
         }

      });
      _list.setAdapter(_adapter);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      lp.gravity = Gravity.CENTER_VERTICAL;

      _list.setPadding(
            (int) getContext().getResources().getDimension(R.dimen.list_sel_padding_left),
            (int) getContext().getResources().getDimension(R.dimen.list_sel_padding_top),
            (int) getContext().getResources().getDimension(R.dimen.list_sel_padding_right),
            (int) getContext().getResources().getDimension(R.dimen.list_sel_padding_bottom));
      _list.setLayoutParams(lp);
      _list.setOnItemSelectedListener(new ListSelectionOnItemSelectedListener());
      _list.setPrompt(_modelController.getCaption());

      // Add the spinner to the inflated content view
      contentView.addView(_list);
      LOGGER.i(TAG, "ListSelectionWidget " + _modelController.getCaption() + " NO SELECTION=" + _noSelection + ", " + _modelController.getDisplayText());
      return contentView;
   }

   public class ListSelectionOnItemSelectedListener implements AdapterView.OnItemSelectedListener
   {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
         // Only selections that follow a touch, or performClickActions, reach the controller.
         // Selections set in code by updateListSelection are ignored, and so are negative ids.
         if (_adapter.isInOnTouch() && id >= 0)
         {
            // Cleared before processing, so the selection restored by updateListSelection is not
            // processed again.
            _adapter.clearInOnTouch();
            if (_modelController.hasSpecialValue())
            {
               // Ids map the same way as positions. For example, id 0 is the special value and id
               // 3 is row 2.
               if (id == 0)
                  _modelController.processInputSpecialValue();
               else
                  _modelController.processInput((int) (id - 1));
            }
            else
            {
               _modelController.processInput((int) id);
            }
            updateListSelection();
         }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         _adapter.clearInOnTouch();
      }
   }

   public void updateListSelection()
   {
      // This is the inverse of the adapter mapping. For example, row 2 becomes position 3. A
      // negative position (nothing selected) is not shifted.
      int selectedPosition = _modelController.getSelectedPosition();
      if (_modelController.hasSpecialValue())
      {
         if (_modelController.isSpecialValue())
         {
            selectedPosition = 0;
         }
         else
         {
            if (selectedPosition >= 0)
               selectedPosition += 1;
         }
      }

      _adapter.setSelection(_list, selectedPosition);
      _adapter.notifyDataSetChanged();

   }

   @Override
   public void performClickActions()
   {
      if (_enabled)
      {
         // trigger the show for the spinner
         _list.performClick();

         // set the 'Touch State' to true so the selection gets processed
         _adapter.setInOnTouch(true);
      }
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      _list.setEnabled(enabled);
      if (!enabled)
      {
         TextView tv = (TextView) _list.getSelectedView();
         setDisabledForegroundColor(tv, _hasHyperlink);
      }
   }

   @Override
   public void setVisible(boolean visible)
   {
      super.setVisible(visible);
      // INVISIBLE keeps the spinner's layout space.
      _list.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
   }

   @Override
   public void update()
   {
      // avoid this redraw if activity is going away
      if (getScreenSetActivity().isActivityEnding()) return;

      super.update();
      updateListSelection();
   }

   @Override
   public void updateFieldStyle()
   {
      String fieldStyle = _modelController.getFieldStyleJSONString();

      // also set the style on the adapter in case the text size comes from the style
      if (_adapter != null)
      {
         _adapter.setStyle(fieldStyle);
         // Setting the adapter again makes the spinner redraw with the new style. Because
         // setAdapter resets the selection, it is restored from the controller.
         _list.setAdapter(_adapter);
         updateListSelection();
      }

      Styles styleInfo = new Styles();
      boolean usingStyleBgOrDefault = false;

      // If successfully parsed check for bg color
      if (styleInfo.parse(fieldStyle) == false)
      {
         // Correct style but is the background color set?
         if (styleInfo.isBgColorSet())
         {
            // Set both the background and the spinner bg (_list) to the same value
            setBackgroundColor(styleInfo.getBackgroundColorAsInt());
            // The widget and the spinner get the same background so they do not show two colours.
            _list.setBackgroundColor(styleInfo.getBackgroundColorAsInt());
         }
         else
         {
            usingStyleBgOrDefault = true;
         }
      }
      // else not parsed correctly
      else
      {
         usingStyleBgOrDefault = true;

         // Don't check any further as there was an issue with parsing styles
      }

      // Default styles, style parse error or no bg color set
      if (usingStyleBgOrDefault)
      {
         // set the background of the spinner to the default button background
         _list.setBackgroundResource(android.R.drawable.btn_default);
         setOpaque(_detailScreen.backgroundImageObscuredByControls());
      }
   }

   // ####################### ListWidgetView Overrides

   @Override
   public void allItemsChanged()
   {
      // avoid this redraw if activity is going away
      if (getScreenSetActivity().isActivityEnding()) return;

      updateListSelection();
   }

   @Override
   public void itemAdded(int section, int row, int column, boolean lastUpdate)
   {
      updateListSelection();
   }

   @Override
   public void itemRemoved(int section, int row, int column, boolean lastUpdate)
   {
      updateListSelection();
   }

   @Override
   public void itemChanged(int section, int row, int column)
   {
      updateListSelection();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig)
   {
      super.onConfigurationChanged(newConfig);

      // if the touch state is still true
      if (_adapter.isInOnTouch())
      {
         // re-initialize this widget - ie recreate everything and add it to the parent
         initialize();

         // re-apply any styles
         updateFieldStyle();
         updateLabelStyle();
      }
   }
}
