/*
 * Builds an ImageView whose drawable LargeImageHelper makes and hands back through a listener;
 * only then are the core's grid and mask colours pushed onto it. Until that listener runs,
 * _drawable stays null, and touches and grid updates check for this and do nothing. The drawable
 * asks this widget, through isCellSelected, which cells to cover, so no selection is copied here.
 * Touches only set the drawable's hover cell and report clicks to the core. Every reload first
 * releases the old helper and drawable, and so does the end of the activity.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.helpers.GriddedAgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.helpers.LargeImageHelper;
import com.pelrolio.agentry.core.HighlightType;
import com.pelrolio.agentry.core.mvc.screensets.widgets.EmbeddedImageWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.EmbeddedImageWidgetView;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.MaskColor;

/**
 * The embedded image field, shown for EmbeddedImageWidgetInterop: the core's image, placed and
 * sized as the core says, divided into the core's grid of cells (columnCount by rowCount). Tapping
 * a cell tells the core, which decides what is selected; when the core asks for masks, the selected
 * cells are covered by its highlight colour and the cell under the finger by its hover colour. A
 * display-only image takes no taps.
 */
public class EmbeddedImageWidget extends Widget<EmbeddedImageWidgetModelController> implements EmbeddedImageWidgetView,
      GriddedAgentryImageDrawable.CellSelection
{
   static final String TAG = "EmbeddedImageWidget";

   /** The alpha of the masks, so the image shows through them. */
   static final int MASK_ALPHA = 0x80;

   private ImageView _imageView;
   private LargeImageHelper _imageHelper;
   private GriddedAgentryImageDrawable _drawable;

   public EmbeddedImageWidget(EmbeddedImageWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      _imageView = new ImageView(getContext());
      // The drawable places the image in the view's whole area itself.
      _imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      _imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            getResources().getDimensionPixelSize(R.dimen.embedded_image_height)));
      _imageView.setOnTouchListener(new View.OnTouchListener()
      {
         @Override
         public boolean onTouch(View v, MotionEvent event)
         {
            // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events coming
            // to this listener.
            return onImageTouched(event);
         }
      });
      getScreenSetActivity().registerWidgetListener(this);
      loadImage();
      return _imageView;
   }

   /**
    * Makes the drawable of the core's image, once the view has its size when the image is large.
    */
   private void loadImage()
   {
      // Any helper still making the previous image is cancelled and its drawable recycled before a
      // new one is started.
      releaseImage();
      AgentryImage image = _modelController.getImage();
      // With no valid image the view stays empty and _drawable null, so the field ignores touches.
      if (image == null || !image.isValid())
      {
         return;
      }
      _imageHelper = new LargeImageHelper(_imageView, image, _modelController.getImagePosition(),
            _modelController.getImagePresentation()).setCreateGriddedDrawable().setListener(new LargeImageHelper.ImageListener()
      {
         @Override
         public void imageCreated(AgentryImageDrawable drawable, android.graphics.Bitmap bitmap)
         {
            // The cast relies on the gridded drawable asked for with setCreateGriddedDrawable
            // above.
            _drawable = (GriddedAgentryImageDrawable) drawable;
            // The grid is applied here, since the drawable does not exist before this call.
            applyGrid();
         }
      }).create();
   }

   private void releaseImage()
   {
      if (_imageHelper != null)
      {
         _imageHelper.cancel();
         _imageHelper.recycleAgentryImageDrawable();
         _imageHelper = null;
      }
      _imageView.setImageDrawable(null);
      _drawable = null;
   }

   /**
    * The core's grid and colours, read again each time the core updates the field.
    */
   private void applyGrid()
   {
      if (_drawable == null)
      {
         return;
      }
      _drawable.setGrid(_modelController.columnCount(), _modelController.rowCount());
      // Passing this widget lets the drawable call isCellSelected for each cell as it draws. A
      // colour of 0 is fully transparent, so any highlight type other than HT_Mask shows no mask.
      _drawable.setHighlight(this, _modelController.highlightType() == HighlightType.HT_Mask
            ? maskColor(_modelController.highlightSelectedColor()) : 0);
      _drawable.setHoverColor(_modelController.hoverType() == HighlightType.HT_Mask
            ? maskColor(_modelController.hoverSelectedColor()) : 0);
      _imageView.invalidate();
   }

   private static int maskColor(MaskColor color)
   {
      // For example, red 255, green 0, blue 0 gives Color.argb(128, 255, 0, 0), which is
      // 0x80FF0000; a null colour gives 0, which is no mask.
      return (color != null) ? Color.argb(MASK_ALPHA, color.getRed(), color.getGreen(), color.getBlue()) : 0;
   }

   /**
    * A press marks the cell under the finger; lifting the finger on a cell clicks it.
    */
   boolean onImageTouched(MotionEvent event)
   {
      // Returning false leaves the touch to the view's normal handling, so a disabled or
      // display-only field never marks or clicks a cell.
      if (_drawable == null || !_enabled || _modelController.isDisplayOnly())
      {
         return false;
      }
      // Subtracting the padding makes the point relative to the area the drawable fills. cellAt
      // gives null outside any cell.
      long[] cell = _drawable.cellAt(event.getX() - _imageView.getPaddingLeft(), event.getY() - _imageView.getPaddingTop());
      switch (event.getActionMasked())
      {
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_MOVE:
            // A press or drag off the grid clears the hover mask by passing -1 for both indices.
            _drawable.setHoverCell(cell != null ? cell[0] : -1, cell != null ? cell[1] : -1);
            break;
         case MotionEvent.ACTION_UP:
            _drawable.setHoverCell(-1, -1);
            // Lifting the finger outside every cell only clears the hover; no click reaches the
            // core.
            if (cell != null)
            {
               forceAgentryFocus();
               _modelController.imageCellClicked(cell[0], cell[1]);
            }
            break;
         // ACTION_CANCEL and other actions also clear the hover cell.
         default:
            _drawable.setHoverCell(-1, -1);
            break;
      }
      _imageView.invalidate();
      return true;
   }

   @Override
   public boolean isCellSelected(long row, long col)
   {
      // The core is the only holder of the selection; the drawable reads it each time it draws.
      return _modelController.isImageCellSelected(row, col);
   }

   /**
    * The core's image changed: it is made again.
    */
   @Override
   public void imageChanged()
   {
      // Before createContentView there is no view to load into, and createContentView loads the
      // current image itself.
      if (_imageView != null)
      {
         loadImage();
      }
   }

   @Override
   public void update()
   {
      super.update();
      // Grid size and colours are read again on every update, after the base widget's own update.
      applyGrid();
   }

   @Override
   public void onActivityEnding()
   {
      releaseImage();
   }
}
