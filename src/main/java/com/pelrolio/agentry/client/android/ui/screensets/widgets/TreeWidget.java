/*
 * Shows a launch button that opens a tree-selection popup backed by the model controller, and
 * keeps that popup in step with model changes. Item-added, item-changed, item-removed and
 * all-items-changed notifications all funnel into notifyDataSetChanged, which reaches the popup
 * only while it is showing. Barcode results arriving through onActivityResult become the popup's
 * search string. The static helpers build a header from the selection depth: the caption at the
 * root, otherwise the label of the level above.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sap.mobile.platform.core.openui.ResultCallback;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.TreeWidgetPopupDialog;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TreeWidgetModelController;

public class TreeWidget
    extends ListWidget<TreeWidgetModelController>
    implements View.OnClickListener, TreeWidgetPopupDialog.TreeWidgetListener, ResultCallback
{
    /**
     * Both this flag and scanner availability must be true for the popup to get a scan button.
     */
    static final Boolean HAS_SCAN_BUTTON = false;
    /**
     * The current popup; null until the first launch, and replaced on a later launch only when it
     * is not showing.
     */
    private TreeWidgetPopupDialog _dialog;

    /**
     * Removes one trailing colon only: "Region:" gives "Region", "A::" gives "A:", and null gives
     * null.
     */
    public static String clipColonIfAtTheEndOf(String caption)
    {
        if (caption == null)
            return null;

        if (caption.endsWith(":"))
        {
            return caption.substring(0, caption.length() - 1);
        }
        else
        {
            return caption;
        }
    }

    public static String getHeaderViaInterop(TreeWidgetModelController modelController)
    {
        String result = null;
        // Depth 0 yields the caption without its colon; any other depth yields the node one level
        // up, so depth 2 reads the display string at depth 1.
        int depth = modelController.getNodeSelectionDepth() ;
        if (depth == 0)
        {
            result = modelController.getCaption();
            result = clipColonIfAtTheEndOf(result);
        }
        else
        {
            depth--;
            result = modelController.getDisplayStringForNodeAtDepth(depth);
        }
        return result;
    }

    private Button _displayButton;

    public TreeWidget(TreeWidgetModelController modelController)
    {
        super(modelController);
    }

    @Override
    public void allItemsChanged()
    {
        // Skips refreshes once the activity is ending; update() below follows the same rule.
        if (!getScreenSetActivity().isActivityEnding())
        {
            notifyDataSetChanged();
        }
    }

    @Override
    public void update()
    {
        if (!getScreenSetActivity().isActivityEnding())
        {
            super.update();
        }
    }

    @Override
    public View createContentView()
    {
        View designedView = inflateContentView(R.layout.tree_widget);

        _detailScreen.getScreenSetActivity().registerWidgetListener(this);
        _displayButton = (Button)designedView.findViewById(R.id.treeWidgetLaunchButton);
        _displayButton.setOnClickListener(this);


        return designedView;
    }

    @Override
    protected TextView[] getContentTextViews()
    {
        return new TextView[] { _displayButton };
    }

    /**
     * The index arguments are ignored; any item change refreshes the whole popup.
     */
    @Override
    public void itemAdded(int itemID, int nodeChildIndex, int elementChildIndex, boolean affectsTree)
    {
        notifyDataSetChanged();
    }

    @Override
    public void itemChanged(int itemID, int nodeChildIndex, int elementChildIndex)
    {
        notifyDataSetChanged();
    }

    @Override
    public void itemRemoved(int itemID, int nodeChildIndex, int elementChildIndex, boolean affectsTree)
    {
        notifyDataSetChanged();
    }


    void notifyDataSetChanged()
    {
        // A closed or never-opened popup is left alone.
        if (_dialog != null && _dialog.isShowing())
        {
            _dialog.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A null result means nothing was parsed and the scan is dropped; the scan is also dropped
        // when no popup exists yet.
        String contents = barcodeParseActivityResult(requestCode, resultCode, data);
        if(contents != null)
        {
            if(_dialog != null)
                _dialog.setSearchString(contents);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The selection reset below runs on every launch-button click, even when the popup is
        // already showing and no new one is created.
        if (v.getId() == R.id.treeWidgetLaunchButton)
        {
            // this may affect whether the tree is scrolled and other things.
            _modelController.resetToSelection();

            if (_dialog == null || !_dialog.isShowing())
            {
                this.forceAgentryFocus();
                // Each launch builds a new popup and registers this widget for its OK and cancel
                // callbacks.
                _dialog = new TreeWidgetPopupDialog(getContext(), R.style.PopUpWindowDialog, _modelController);
                _dialog.setListener(this);
                if(AgentryAndroidClient.getInstance().isBarcodeScannerAvailable() && HAS_SCAN_BUTTON)
                    this.barcodeScanSetupButton(_dialog.createScanButton(), this);
                _dialog.show();
            }
        }
    }

    @Override
    public void performClickActions()
    {
        if (_enabled)
            _displayButton.performClick();
    }

    /**
     * Cancel triggers update(), which is itself skipped once the activity is ending.
     */
    @Override
    public void pressedCancel() {
        update();
    }
    /**
     * Needs no action on OK.
     */
    @Override
    public void pressedOk()
    {
        // Do nothing
    }
}
