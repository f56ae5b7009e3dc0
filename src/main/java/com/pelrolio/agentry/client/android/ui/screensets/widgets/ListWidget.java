package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.helpers.TwoButtonDialog;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListFilterDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListSortDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetView;

import java.util.ArrayList;

/**
 * This class manages the listview button specific init/events - specifically the sort and filter buttons.
 */
public abstract class ListWidget<MC extends ListWidgetModelController> extends Widget<MC> implements ListWidgetView
{
   ImageButton _addFilterButton;
   ImageButton _removeFilterButton;
   ImageButton _sortListButton;
   // Row style variables
   String _rowStyle;
   String _alternateRowStyle;
   String _selectedRowStyle;
   String _selectedNoFocusRowStyle;
   final boolean _highlightRowStyleAvailable;

   public ListWidget(MC controller)
   {
      super(controller);
      // Read once at construction and fixed for the widget's lifetime.
      _highlightRowStyleAvailable = _modelController.isRowHighlightStyleAvailable();
   }

   /**
    * setRowStyle fills this list for each selected row, and setRowStyleOnlistFocusChange restyles
    * every view in it.
    */
   ArrayList<TextView> _selectedRowTextViews = new ArrayList<TextView>();

   @Override
   public void update()
   {
      super.update();
      // Row styles are fetched again on every update after the base update.
      _rowStyle = _modelController.getRowStyleJSONString();
      _alternateRowStyle = _modelController.getRowAlternateStyleJSONString();
      _selectedRowStyle = _modelController.getRowSelectedStyleJSONString();
      _selectedNoFocusRowStyle = _modelController.getRowSelectedNoFocusStyleJSONString();
   }

   // ####################### ListWidgetView Overrides

   @Override
   public void headerChanged()
   {
      updateListHeader();
   }

   /**
    * Updates the view when the header data changes, if the header pane is used.
    */
   public final void updateListHeader()
   {
      // The header text is only pushed when the header pane is in use.
      if (_modelController.getUseHeaderPane())
         setListHeaderText(_modelController.getHeaderText());
   }

   /**
    * This does nothing here. Subclasses that show a header override it.
    */
   protected void setListHeaderText(String headerText)
   {
   }

   protected void updateFilterButtonVisibility()
   {
      // Does nothing until setUpFilterButtons has assigned both buttons.
      if ((_addFilterButton != null) && (_removeFilterButton != null))
      {
         if (_modelController.isFilterSupported())
         {
            // When filtering is supported, exactly one button shows: remove while filtered, add
            // otherwise.
            if (_modelController.isFiltered())
            {
               _addFilterButton.setVisibility(View.GONE);
               _removeFilterButton.setVisibility(View.VISIBLE);
            }
            else
            {
               _addFilterButton.setVisibility(View.VISIBLE);
               _removeFilterButton.setVisibility(View.GONE);
            }
         }
         else
         {
            _addFilterButton.setVisibility(View.GONE);
            _removeFilterButton.setVisibility(View.GONE);
         }
      }
   }

   protected void setUpListSortButtons(ImageButton sortListButton)
   {
      // Only draw sort buttons if we have at least 1 sort property
      if (_modelController.isSortPropertiesAvailable())
      {
         _sortListButton = sortListButton;

         _sortListButton.setVisibility(View.VISIBLE);
         _sortListButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               // Focus is forced first, so this list becomes the current widget before the dialog
               // opens.
               forceAgentryFocus();

               ListSortDialog sortDialog = new ListSortDialog(getContext(), _modelController);
               sortDialog.show();
            }
         });
      }
   }

   protected void setUpFilterButtons(ImageButton filterButton, ImageButton removeFilterButton)
   {
      _addFilterButton = filterButton;
      _removeFilterButton = removeFilterButton;

      // Sets the starting visibility from the current filter state. Later changes arrive through
      // filteredStateChanged.
      updateFilterButtonVisibility();

      // _addFilterButton
      {
         // set up click handlers for buttons
         _addFilterButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               forceAgentryFocus();

               ListFilterDialog listFilterDialog = new ListFilterDialog(getContext(), _modelController);
               listFilterDialog.show();
            }
         });
      }

      // Labels are read once at setup. In the dialog, button 1 edits the filter and button 2
      // clears it.
      String editButton = _modelController.getFilterEditButtonText();
      String removeButton = _modelController.getFilterRemoveButtonText();

      // _removeFilterButton
      {
         // set up click handlers for buttons
         _removeFilterButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               forceAgentryFocus();

               TwoButtonDialog.TwoButtonDialogListener tbdListener = new TwoButtonDialog.TwoButtonDialogListener()
               {
                  @Override
                  public void onButton1Click()
                  {
                     // create a new filter dialog to edit the filter
                     ListFilterDialog listFilterDialog = new ListFilterDialog(getContext(), _modelController);
                     listFilterDialog.show();
                  }

                  @Override
                  public void onButton2Click()
                  {
                     _modelController.clearFilter();
                  }

                  @Override
                  public void onCancel()
                  {

                  }
               };

               // create the edit/clear dialog
               TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getContext(), editButton, removeButton, tbdListener, true);
               twoButtonDialog.show();

            }
         });
      }
   }

   /**
    * setUpFilterButtons must run first, because both buttons are used without a null check.
    */
   protected void setFilterButtonsEnabled(boolean enabled)
   {
      _addFilterButton.setEnabled(enabled);
      _removeFilterButton.setEnabled(enabled);

      // ImageButton alpha runs from 0 to 255, so 127 draws disabled buttons at about half opacity.
      int disabledOpaque = 127;
      int opaqueAmount = 255;
      if (!enabled)
      {
         opaqueAmount = disabledOpaque;
      }

      _addFilterButton.setAlpha(opaqueAmount);
      _removeFilterButton.setAlpha(opaqueAmount);
   }

   @Override
   public void filteredStateChanged(boolean currentState, boolean lastState)
   {
      updateFilterButtonVisibility();
   }

   @Override
   public void itemAdded(int section, int row, int column, boolean reload)
   {
   }

   @Override
   public void itemRemoved(int section, int row, int column, boolean reload)
   {
   }

   @Override
   public void itemsSortChanged(int section, boolean performSorting)
   {
   }

   @Override
   public void allItemsChanged()
   {
   }

   /**
    * Set list focus when tapping a row or an empty row and dismiss the keyboard.
    */
   protected void setFocusAndDismissKeyboard()
   {
      // Only a DetailScreen tracks the focused widget
      if (_detailScreen instanceof DetailScreen)
         _detailScreen.setCurrentFocusWidget(this);
      _detailScreen.dismissKeyboard();
   }

   @Override
   public void itemChanged(int section, int row, int column)
   {
   }

   /**
    * Apply styling as necessary: row, alternate row, row specific and selected styles.
    */
   protected void setRowStyle(TextView tv, boolean isSelected, boolean alternateRow, String styleData)
   {
      // Styles are applied in order: row, alternate row, row-specific, then selected. Later styles
      // override earlier ones.
      StyleInfo rowStyleInfo = new StyleInfo();
      StyleInfo selStyleInfo = new StyleInfo();
      StyleInfo altRowInfo = new StyleInfo();
      StyleInfo currentStyleData = new StyleInfo();
      Styles bgStyleInfo = new Styles();

      bgStyleInfo.apply(tv);

      // Apply current/new styling data if it exists
      if (_rowStyle != null)
      {
         rowStyleInfo.apply(tv, _rowStyle);
      }

      // Apply changes for alternating row style if it exists
      if ((alternateRow) && (_alternateRowStyle != null))
      {
         // Applied only when parse() returns false, that is, when the style parsed successfully. A
         // malformed style is skipped.
         if (bgStyleInfo.parse(_alternateRowStyle) == false)
         {
            altRowInfo.apply(tv, _alternateRowStyle);
         }
      }

      // Apply changes for any row styling if it exists
      if (styleData != null)
      {
         if (bgStyleInfo.parse(styleData) == false)
         {
            currentStyleData.apply(tv, styleData);
         }
      }

      // Apply changes for selected state styling if it exists
      if (isSelected)
      {
         if (_selectedRowStyle != null)
         {
            if (bgStyleInfo.parse(_selectedRowStyle) == false)
            {
               selStyleInfo.apply(tv, _selectedRowStyle);
               // Selected rows get a transparent background.
               tv.setBackgroundResource(android.R.color.transparent);
            }
         }

         // Remember the selected textview
         _selectedRowTextViews.add(tv);
      }
   }

   /**
    * Apply row selected no focus styling to the selected rows.
    * The styling is only applied if the style parsed ok.
    */
   protected void setRowStyleOnlistFocusChange()
   {
      StyleInfo styleInfo = new StyleInfo();
      Styles bgStyleInfo = new Styles();

      // Apply changes to current style for selected state if it exists - when in selected mode
      if (_selectedNoFocusRowStyle != null)
      {
         // Correct style - so change to selected not focused style
         if (bgStyleInfo.parse(_selectedNoFocusRowStyle) == false)
         {
            // Iterate through the list
            for (TextView tv : _selectedRowTextViews)
            {
               // apply selected noFocus style
               styleInfo.apply(tv, _selectedNoFocusRowStyle);
               tv.setBackgroundResource(android.R.color.transparent);
            }
         }
      }
   }
}
