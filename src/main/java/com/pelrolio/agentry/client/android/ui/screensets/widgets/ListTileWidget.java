/*
 * Rebuilds the whole list of tiles from the core on every change. refreshTiles empties the old
 * item frames, asks the core for each row's tile, wraps each tile's view in an inflated
 * list_tile_item tagged with its row, and wires the tile's click and edit buttons. Inline add and
 * edit tiles go into a frame of their own. _inlineTileClosed, attached to every frame, notices
 * when such a tile removes itself and posts a rebuild. The _rebuilding flag marks removals made by
 * this class, so they do not schedule rebuilds of their own.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListTileWidgetModelController;
import com.sap.mobile.platform.core.openui.ActionEnableType;

/**
 * The list tile field, shown for ListTileWidgetInterop: one tile per row, made by the core
 * (createDisplayTile, or createSelectedTile for the selected row), under an add button. Tapping a
 * tile selects its row in the core and runs the single-click action when the core enables it for
 * the row. A tile's edit button and the add button open the core's inline edit or add tile in
 * place when the core has one (a list-transaction tile, which closes itself on finish or cancel),
 * else they run the core's edit or add action.
 */
public class ListTileWidget extends ListWidget<ListTileWidgetModelController>
{
   static final String TAG = "ListTileWidget";

   private ImageButton _addButton;
   private LinearLayout _tilesLayout;
   private FrameLayout _inlineAddFrame;

   /** Set while the tiles are rebuilt, when tile views leave their frames. */
   private boolean _rebuilding;

   public ListTileWidget(ListTileWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.list_tile_widget);
      _tilesLayout = (LinearLayout) contentView.findViewById(R.id.list_tile_tiles);
      _inlineAddFrame = (FrameLayout) contentView.findViewById(R.id.list_tile_inline_add);
      // The inline add frame is watched like the tile frames, so an add tile that closes itself
      // brings a rebuild.
      _inlineAddFrame.setOnHierarchyChangeListener(_inlineTileClosed);

      _addButton = (ImageButton) contentView.findViewById(R.id.list_tile_add_button);
      _addButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            add();
         }
      });
      return contentView;
   }

   /**
    * When an inline add or edit tile closes itself, the tiles are shown again as the core has them.
    */
   private final ViewGroup.OnHierarchyChangeListener _inlineTileClosed = new ViewGroup.OnHierarchyChangeListener()
   {
      @Override
      public void onChildViewAdded(View parent, View child)
      {
      }

      @Override
      public void onChildViewRemoved(View parent, View child)
      {
         // Removals made during a rebuild are ignored; otherwise each one would schedule another
         // rebuild.
         if (!_rebuilding)
         {
            // The rebuild is posted, so it runs after the removal in progress has finished and not
            // while the frame's children are changing.
            post(new Runnable()
            {
               @Override
               public void run()
               {
                  refreshTiles();
               }
            });
         }
      }
   };

   private void add()
   {
      forceAgentryFocus();
      // The inline tile needs both conditions: the core has one, and it is enabled now. Otherwise
      // the core's add action runs.
      if (_modelController.hasInlineAddTile() && _modelController.inlineAddEnabled())
      {
         ListTransactionTileDetailScreenView addTile = _modelController.createAddTile();
         View addView = tileView(addTile);
         if (addView != null)
         {
            // Removing an earlier add tile here also fires the listener, which posts a rebuild.
            _inlineAddFrame.removeAllViews();
            // A view can have only one parent, so the tile's view is taken from its old place
            // before it is added.
            detachFromParent(addView);
            _inlineAddFrame.addView(addView);
         }
      }
      else
      {
         _modelController.executeAddAction();
         refreshTiles();
      }
   }

   private void edit(int row, FrameLayout tileFrame)
   {
      setFocusAndDismissKeyboard();
      // processInput selects the row in the core, which may rebuild the tiles.
      _modelController.processInput(row);
      // The core may have shown its selection anew: the row's tile is then in a new frame.
      View item = _tilesLayout.findViewWithTag(row);
      if (item != null)
      {
         tileFrame = (FrameLayout) item.findViewById(R.id.list_tile_item_content);
      }
      if (_modelController.hasInlineEditTile() && _modelController.inlineEditEnabled())
      {
         View editView = tileView(_modelController.createEditTile(row));
         if (editView != null)
         {
            // The flag stops the removal of the display tile from posting a rebuild, which would
            // replace the edit tile just placed.
            _rebuilding = true;
            tileFrame.removeAllViews();
            detachFromParent(editView);
            tileFrame.addView(editView);
            _rebuilding = false;
         }
      }
      else
      {
         _modelController.executeEditAction();
         // After the core's edit action, the tiles are rebuilt to show what it changed.
         refreshTiles();
      }
   }

   private void singleClick(int row)
   {
      setFocusAndDismissKeyboard();
      _modelController.processInput(row);
      // The action runs only when the core has one and enables it for this row; the selection is
      // made either way.
      if (_modelController.hasSingleClickAction()
            && _modelController.getSingleClickActionEnableType(row) == ActionEnableType.Enabled)
      {
         _modelController.executeSingleClickAction();
      }
      // The rebuild shows the newly selected row as activated.
      refreshTiles();
   }

   /**
    * The view of a tile the core made: the detail screen of its interop.
    */
   private static View tileView(Object tile)
   {
      DetailScreen screen = tileScreen(tile);
      // A tile with no detail screen gives no view, and refreshTiles then skips its row.
      return (screen != null) ? screen.getView() : null;
   }

   /**
    * One tile per row, as the core has them now, and the add button's state.
    */
   void refreshTiles()
   {
      if (_tilesLayout == null)
      {
         return;
      }
      _rebuilding = true;
      // Each tile view is first removed from its old frame, so it can be placed into a new one
      // below.
      for (int i = 0; i < _tilesLayout.getChildCount(); i++)
      {
         ((ViewGroup) _tilesLayout.getChildAt(i).findViewById(R.id.list_tile_item_content)).removeAllViews();
      }
      _tilesLayout.removeAllViews();

      int rows = _modelController.getDisplayRowCount();
      int selected = _modelController.getSelectedPosition();
      // An edit button is offered when the core has either an edit action or an inline edit tile.
      boolean editable = _modelController.hasEditAction() || _modelController.hasInlineEditTile();
      for (int row = 0; row < rows; row++)
      {
         // The selected row gets the core's selected tile, and the display tile when that is null.
         ListTileDetailScreenView tile = (row == selected) ? _modelController.createSelectedTile(row) : null;
         if (tile == null)
         {
            tile = _modelController.createDisplayTile(row);
         }
         View tileView = tileView(tile);
         if (tileView == null)
         {
            // A row whose tile has no view gets no item, but the tags still carry the true row
            // numbers.
            continue;
         }

         View item = LayoutInflater.from(getContext()).inflate(R.layout.list_tile_item, _tilesLayout, false);
         final FrameLayout tileFrame = (FrameLayout) item.findViewById(R.id.list_tile_item_content);
         detachFromParent(tileView);
         tileFrame.addView(tileView);
         tileFrame.setOnHierarchyChangeListener(_inlineTileClosed);
         item.setActivated(row == selected);
         // The tag is the row as an Integer, which is how edit finds the item after the core
         // redraws.
         item.setTag(row);

         // The click listeners capture this final copy of the loop variable.
         final int tileRow = row;
         item.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               singleClick(tileRow);
            }
         });

         ImageButton editButton = (ImageButton) item.findViewById(R.id.list_tile_item_edit);
         ActionEnableType editType = editable ? _modelController.getEditActionEnableType(row) : ActionEnableType.Invisible;
         // The button is visible only for Enabled or Disabled. It can be pressed only for Enabled
         // while the field is enabled.
         editButton.setVisibility(editable && isShown(editType) ? View.VISIBLE : View.GONE);
         editButton.setEnabled(_enabled && editType == ActionEnableType.Enabled);
         editButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               edit(tileRow, tileFrame);
            }
         });

         _tilesLayout.addView(item);
      }
      // Cleared only after every old tile is detached and every new one attached.
      _rebuilding = false;

      updateAddButton();
   }

   private static boolean isShown(ActionEnableType type)
   {
      return type == ActionEnableType.Enabled || type == ActionEnableType.Disabled;
   }

   private void updateAddButton()
   {
      boolean hasAdd = _modelController.hasAddAction() || _modelController.hasInlineAddTile();
      ActionEnableType addType = hasAdd ? _modelController.getAddActionEnableType() : ActionEnableType.Invisible;
      boolean inlineAdd = _modelController.hasInlineAddTile() && _modelController.inlineAddEnabled();
      // For example, with an inline add tile the core enables and an add type of Invisible, the
      // button is still visible, and it is enabled whenever the field is.
      _addButton.setVisibility(hasAdd && (isShown(addType) || inlineAdd) ? View.VISIBLE : View.GONE);
      _addButton.setEnabled(_enabled && (addType == ActionEnableType.Enabled || inlineAdd));
   }

   @Override
   public void update()
   {
      super.update();
      refreshTiles();
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      // Before createContentView there are no tiles to rebuild.
      if (_tilesLayout != null)
      {
         refreshTiles();
      }
   }

   // ####################### ListWidgetView Overrides

   @Override
   public void allItemsChanged()
   {
      // Nothing is rebuilt while the activity is ending.
      if (getScreenSetActivity() != null && getScreenSetActivity().isActivityEnding())
      {
         return;
      }
      // The core drops its non-transaction tiles before the rebuild asks for tiles again.
      _modelController.dropAllNonTransactionTiles();
      refreshTiles();
   }

   @Override
   public void itemAdded(int section, int row, int column, boolean reload)
   {
      // The position arguments are not used; any change rebuilds every tile.
      refreshTiles();
   }

   @Override
   public void itemRemoved(int section, int row, int column, boolean reload)
   {
      refreshTiles();
   }

   @Override
   public void itemChanged(int section, int row, int column)
   {
      refreshTiles();
   }

   @Override
   public void itemsSortChanged(int section, boolean performSorting)
   {
      refreshTiles();
   }
}
