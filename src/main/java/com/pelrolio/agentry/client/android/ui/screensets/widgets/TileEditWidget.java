/*
 * Holds one DetailScreen for the current tile and swaps it whenever the core reports a change of
 * tile screen. The tile is first requested in onAttachedToWindow, once the content frame exists.
 * showTileView moves the tile's view into the frame and refreshes the buttons. finish and cancel
 * both end in tileMayHaveChanged, which either builds the new tile or only refreshes the buttons,
 * and update runs the same check whenever the core updates the field.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TileEditWidgetModelController;

/**
 * The tile edit field, shown for TileEditWidgetInterop: a tile the core makes (createTile) when the
 * field is shown, in which the user fills in a transaction, with finish and cancel buttons under it
 * (labelled by the core, enabled while its transaction is active) unless the core hides them.
 * Finish hands the tile's input to the core, which completes the transaction; cancel drops it.
 * Whenever the core has moved to another tile screen (a new transaction), the field shows that
 * one instead.
 */
public class TileEditWidget extends Widget<TileEditWidgetModelController>
{
   static final String TAG = "TileEditWidget";

   private FrameLayout _tileFrame;
   private View _buttons;
   private Button _finishButton;
   private Button _cancelButton;
   /**
    * The tile currently shown. It is null before the field is attached, and also when the core's
    * tile is not a detail screen, because tileScreen then returns null.
    */
   private DetailScreen _tile;

   public TileEditWidget(TileEditWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.tile_edit_widget);
      _tileFrame = (FrameLayout) contentView.findViewById(R.id.tile_edit_tile);
      _buttons = contentView.findViewById(R.id.tile_edit_buttons);
      _finishButton = (Button) contentView.findViewById(R.id.tile_edit_finish);
      _cancelButton = (Button) contentView.findViewById(R.id.tile_edit_cancel);
      _finishButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            finish();
         }
      });
      _cancelButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            cancel();
         }
      });
      // When initialize rebuilds the views, the existing tile is moved into the new frame rather
      // than requested again.
      if (_tile != null)
      {
         showTileView();
      }
      return contentView;
   }

   /**
    * The core's tile is asked for when the field is first shown, once the screen is complete.
    */
   @Override
   protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      // Both checks matter: the tile is made only once, and only after createContentView has made
      // the frame it goes into.
      if (_tile == null && _tileFrame != null)
      {
         createTile();
      }
   }

   private void createTile()
   {
      if (_tile != null)
      {
         // The previous tile is destroyed before it is replaced, so only one tile is alive at a
         // time.
         _tile.onDestroy();
      }
      _tile = tileScreen(_modelController.createTile());
      showTileView();
   }

   private void showTileView()
   {
      // The frame is emptied even when there is no tile, so no stale tile view stays in it.
      _tileFrame.removeAllViews();
      if (_tile != null)
      {
         View view = _tile.getView();
         // After a rebuild, the tile's view still sits in the old frame and has to leave it before
         // it can be added here.
         detachFromParent(view);
         _tileFrame.addView(view);
      }
      updateButtons();
   }

   private void updateButtons()
   {
      _buttons.setVisibility(_modelController.hideOKCancelButtons() ? View.GONE : View.VISIBLE);
      _finishButton.setText(_modelController.finishButtonText());
      _cancelButton.setText(_modelController.cancelButtonText());
      // Example: with the field enabled and a tile shown but no active transaction, both buttons
      // are shown and disabled.
      boolean active = _enabled && _tile != null && _modelController.isTransactionActive();
      _finishButton.setEnabled(active);
      _cancelButton.setEnabled(active);
   }

   void finish()
   {
      if (_tile != null)
      {
         _tile.dismissKeyboard();
         // The tile's focused field hands its pending input to the core first, so
         // finishTransaction sees it.
         _tile.processInputWithCurrentFocus();
      }
      _modelController.finishTransaction();
      tileMayHaveChanged();
   }

   void cancel()
   {
      if (_tile != null)
      {
         _tile.dismissKeyboard();
      }
      _modelController.cancelTransaction();
      tileMayHaveChanged();
   }

   private void tileMayHaveChanged()
   {
      // Consumes the core's change flag, so one change builds exactly one new tile.
      if (_modelController.consumeTileScreenChange())
      {
         createTile();
      }
      else
      {
         updateButtons();
      }
   }

   @Override
   public void update()
   {
      super.update();
      // Before the first tile exists there is nothing to replace or enable.
      if (_tile != null)
      {
         tileMayHaveChanged();
      }
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      // setEnabled can be called before the content view exists. initialize later calls setEnabled
      // again, which updates the buttons then.
      if (_finishButton != null)
      {
         updateButtons();
      }
   }
}
