/*
 * Acts as the TabbedScreenSetView of a screen set the core creates, so the core drives it with the
 * same calls it makes on a screen set view. addScreen collects DetailScreens,
 * screenCreationComplete turns them into tiles, and activateScreen and setScreenEnabledStates
 * update how the tiles look. openScreenSet runs once, when the widget is attached and its views
 * exist. It registers the widget with the screen set activity, so onActivityEnding tears the set
 * down. The screen set, the screen list and the active screen persist across rebuilds of the
 * content, and createContentView uses them to restore the header and tiles.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;
import com.pelrolio.agentry.core.mvc.ModelControllerInterop;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TileScreenSetWidgetModelController;

import java.util.ArrayList;

/**
 * The tile screen set field, shown for TileScreenSetWidgetInterop: a whole screen set of the core
 * (createScreenSetTile) shown inside a detail screen, under the set's caption, with its screens as
 * tiles whose captions take the core's tab style (only the active one when the core asks for a
 * single screen). When the field is first shown it becomes the view of that screen set: the core
 * then adds the screens, enables them and activates one. Tapping a tile activates its screen once
 * the core has taken the fields of the active one. ScrollDetailView looks through it for the
 * scrollable view under the finger.
 */
public class TileScreenSetWidget extends Widget<TileScreenSetWidgetModelController> implements TabbedScreenSetView
{
   static final String TAG = "TileScreenSetWidget";

   private TextView _header;
   private LinearLayout _tiles;
   /**
    * The core's screen set, null until openScreenSet succeeds. It guards every later step.
    */
   private TabbedScreenSetModelController _screenSet;

   private final ArrayList<DetailScreen> _screens = new ArrayList<DetailScreen>();
   private DetailScreen _activeScreen;

   /** One bit per screen, as set by the core; all are enabled until it says otherwise. */
   private long _screenEnabledStates = -1L;
   /**
    * The core clears this while it handles a press, and taps on tiles are ignored until it is set
    * again.
    */
   private boolean _buttonPressesEnabled = true;

   private final StyleInfo _headerStyleInfo = new StyleInfo();
   private final StyleInfo _tabStyleInfo = new StyleInfo();

   public TileScreenSetWidget(TileScreenSetWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.tile_screenset_widget);
      _header = (TextView) contentView.findViewById(R.id.tile_screenset_widget_header);
      _tiles = (LinearLayout) contentView.findViewById(R.id.tile_screenset_widget_tiles);
      // After a rebuild, the same screen set is shown again instead of being recreated.
      if (_screenSet != null)
      {
         updateScreenSetUI();
         addTiles();
      }
      return contentView;
   }

   /**
    * The core's screen set is asked for when the field is first shown, once the screen is complete.
    */
   @Override
   protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      // The set is opened once, and only after createContentView has made the tile container.
      if (_screenSet == null && _tiles != null)
      {
         openScreenSet();
      }
   }

   private void openScreenSet()
   {
      Object screenSet = _modelController.createScreenSetTile();
      // The object has to be both the tabbed screen set and an interop that takes a view. Anything
      // else leaves the field empty and _screenSet null.
      if (!(screenSet instanceof TabbedScreenSetModelController) || !(screenSet instanceof ModelControllerInterop))
      {
         return;
      }
      _screenSet = (TabbedScreenSetModelController) screenSet;
      ((ModelControllerInterop<?>) screenSet).setView(this);
      // Registering lets the activity pass its end on to onActivityEnding.
      getScreenSetActivity().registerWidgetListener(this);
      updateScreenSetUI();
      // Called last, once this view is attached to the set and the header is shown. The core then
      // adds the screens through this view.
      _screenSet.onUIInitialized();
   }

   // ####################### TabbedScreenSetView

   @Override
   public void addScreen(DetailScreenModelController detailScreen)
   {
      // Screens are only collected here. Tiles are made once screenCreationComplete reports that
      // all screens are in.
      _screens.add((DetailScreen) detailScreen.getUI());
   }

   /**
    * All screens are added: a tile is made for each.
    */
   @Override
   public void screenCreationComplete()
   {
      addTiles();
   }

   private void addTiles()
   {
      // The tiles are rebuilt from scratch each time, so a call after a content rebuild or a
      // second completion does not duplicate them.
      _tiles.removeAllViews();
      TextView[] captions = new TextView[_screens.size()];
      for (int i = 0; i < _screens.size(); i++)
      {
         View tile = _screens.get(i).getView();
         detachFromParent(tile);
         // The loop index is copied into a final local, so each listener keeps its own tile's
         // position.
         final int index = i;
         tile.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               onScreenChosen(index);
            }
         });
         _tiles.addView(tile);
         // A tile's caption is the screen's tab: it takes the core's tab style.
         captions[i] = (TextView) tile.findViewById(R.id.detail_screen_caption);
      }
      _tabStyleInfo.apply(captions, _modelController.getTabStyleJSONString());
      // Selection, enabled state and visibility are applied once the tiles exist.
      refreshTiles();
   }

   @Override
   public void activateScreen(DetailScreenModelController screenToActivate)
   {
      _activeScreen = (DetailScreen) screenToActivate.getUI();
      // The tiles show the new selection before the core is told of the activation.
      refreshTiles();
      _screenSet.onScreenActivated(screenToActivate);
   }

   void onScreenChosen(int index)
   {
      DetailScreen screen = _screens.get(index);
      // A tap on the active tile, on a disabled tile, or on any tile while presses are blocked
      // does nothing.
      if (screen == _activeScreen || !isScreenEnabled(index) || !_buttonPressesEnabled)
      {
         return;
      }
      // The current screen has to accept and store its input first. If validation fails, that
      // screen stays active.
      if (_activeScreen != null && !_activeScreen.validateAndSetFields())
      {
         return;
      }
      activateScreen(screen.getModelController());
   }

   private boolean isScreenEnabled(int index)
   {
      return BaseScreenSetActivity.isScreenEnabled(_screenEnabledStates, index);
   }

   /**
    * The active tile is selected; with a single screen only it is shown. Disabled tiles are
    * dimmed.
    */
   private void refreshTiles()
   {
      boolean singleScreen = _modelController.displaySingleScreen();
      for (int i = 0; i < _screens.size(); i++)
      {
         View tile = _screens.get(i).getView();
         boolean active = _screens.get(i) == _activeScreen;
         boolean enabled = isScreenEnabled(i);
         tile.setSelected(active);
         tile.setEnabled(enabled);
         // Half transparency marks a disabled tile.
         tile.setAlpha(enabled ? 1f : 0.5f);
         // Example: with a single screen and the second of three active, tiles 0 and 2 are gone.
         // Before any screen is active, all three stay visible.
         tile.setVisibility(singleScreen && !active && _activeScreen != null ? View.GONE : View.VISIBLE);
      }
   }

   @Override
   public void setScreenEnabledStates(long screenStates)
   {
      // The states are kept so that later calls to refreshTiles apply them, including to tiles
      // made afterwards.
      _screenEnabledStates = screenStates;
      refreshTiles();
   }

   /**
    * The header shows the set's caption in the core's header style.
    */
   @Override
   public void updateScreenSetUI()
   {
      // The core may call this before the content exists. createContentView then sets the header
      // later.
      if (_screenSet == null || _header == null)
      {
         return;
      }
      _header.setText(_screenSet.getCaption());
      _headerStyleInfo.apply(_header, _modelController.getScreenSetHeaderStyleJSONString());
   }

   @Override
   public void displayValidationFailure(String caption, String message, String logMessage)
   {
      // Validation messages from the set's screens are shown by the screen set activity of the
      // detail screen that holds this field.
      getScreenSetActivity().displayValidationFailure(caption, message, logMessage);
   }

   @Override
   public boolean displayValidationWarning(String caption, String message, String okText, String cancelText)
   {
      return getScreenSetActivity().displayValidationWarning(caption, message, okText, cancelText);
   }

   @Override
   public void setButtonPressesEnabled(boolean buttonPressesEnabled)
   {
      _buttonPressesEnabled = buttonPressesEnabled;
   }

   /**
    * The core closed the screen set: its tiles go.
    */
   @Override
   public void destroyUI()
   {
      for (DetailScreen screen : _screens)
      {
         // Each screen is destroyed before the list is cleared, so no screen of the closed set
         // stays alive.
         screen.onDestroy();
      }
      _screens.clear();
      _activeScreen = null;
      if (_tiles != null)
      {
         _tiles.removeAllViews();
      }
   }

   /**
    * The activity ends: the screen set's view is gone.
    */
   @Override
   public void onActivityEnding()
   {
      // Nothing happens when no screen set was opened. Otherwise the views go first, and then the
      // core is told its view is destroyed.
      if (_screenSet != null)
      {
         destroyUI();
         _screenSet.onUIDestroyed();
      }
   }
}
