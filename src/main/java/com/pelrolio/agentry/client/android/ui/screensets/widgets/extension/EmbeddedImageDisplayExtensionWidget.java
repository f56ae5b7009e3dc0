/*
 * Connects an embedded image display field to an adapter class that is loaded by name at runtime,
 * and lets that adapter treat the image as a grid of selectable cells. The adapter reads the
 * following from the model controller: the image, its presentation and position, the grid's column
 * and row counts, and the highlight colour. It reports taps back through setImageCellSelected. Two
 * notifications run in the other direction. imageChanged, the EmbeddedImageWidgetView callback,
 * forwards straight to the adapter. update runs the base update and then tells the adapter that
 * the selection has changed.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.EmbeddedImageDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.EmbeddedImageDisplayModel;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.sap.mobile.platform.core.openui.MaskColor;
import com.sap.mobile.platform.core.openui.OpenUIImage;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.EmbeddedImageWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.EmbeddedImageWidgetView;

public class EmbeddedImageDisplayExtensionWidget extends ExtensionWidget<EmbeddedImageWidgetModelController, EmbeddedImageDisplayAdapter>
implements EmbeddedImageDisplayModel, EmbeddedImageWidgetView
{
	private static final String TAG = "AgentryAndroidClient.EmbeddedImageDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public EmbeddedImageDisplayExtensionWidget(EmbeddedImageWidgetModelController modelController)
	{
		super(modelController);
	}
	
	@Override
	public boolean initExtensionWithModel() 
	{
		try 
		{
			// If the lookup or construction fails, the error is logged and the method returns
			// false, so the base initialize does not go on; the adapter receives this object as
			// its model only once it exists.
			Class<?> controlImplClass = Class.forName(_extensionClassName);
			
			try 
			{
				_extensionObject = (EmbeddedImageDisplayAdapter) controlImplClass.newInstance();
			}
			catch (InstantiationException e) 
			{
				LOGGER.e(TAG, "Instance cannot be created", e);
				return false;
			}
			catch (IllegalAccessException e) 
			{
				LOGGER.e(TAG, "Default constructor is not visible", e);
				return false;
			}
		}
		catch (ClassNotFoundException e) 
		{
			LOGGER.e(TAG, "Extension class cannot be found", e);
			return false;
		}
	
		_extensionObject.initialize(this, getContext());
		
		return true;
	}
	
	@Override
	public void imageChanged() 
	{
		_extensionObject.imageChanged();
	}

	@Override
	public void update() 
	{
		// The base update runs first; imageSelectionChanged passes no arguments, and the adapter
		// can check each cell's state through isImageCellSelected.
		super.update();
		_extensionObject.imageSelectionChanged();
	}
	

	@Override
	public OpenUIImage getImage() 
	{
		return _modelController.getImage();
	}

	@Override
	public MaskColor getHighlightColor() 
	{
		return _modelController.highlightSelectedColor();
	}

	@Override
	public void setImageCellSelected(long x, long y) 
	{
		// A tap on cell (x, y) goes to the model controller's imageCellClicked;
		// isImageCellSelected asks that same controller, so the selection state lives there.
		_modelController.imageCellClicked(x, y);
	}

	@Override
	public boolean isImageCellSelected(long x, long y) 
	{
		return _modelController.isImageCellSelected(x, y);
	}

	@Override
	public long getColumnCount() 
	{
		return _modelController.columnCount();
	}

	@Override
	public long getRowCount() 
	{
		return _modelController.rowCount();
	}

	@Override
	public ImagePresentation getImagePresentation() 
	{
		return _modelController.getImagePresentation();
	}

	@Override
	public ImagePosition getImagePosition() 
	{
		return _modelController.getImagePosition();
	}

}
