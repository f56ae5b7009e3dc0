/*
 * Shows a tree of rows from a TreeWidgetModelController in a dialog, where the user picks one node
 * and confirms or cancels. The constructor builds a state manager and an adapter over the same
 * controller and wires up the layout's views. Selecting a node enables Done and refreshes the
 * optional detail pane. Done applies the adapter's selection, Cancel restores it, and the special
 * button hands over to the controller; each of them then dismisses the dialog. The listener is
 * told only about Done and Cancel.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.TreeAgentryStateManager;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.TreeNodeId;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.TreeWidgetAdapter;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TreeWidgetModelController;

import pl.polidea.treeview.TreeViewList;

public class TreeWidgetPopupDialog extends Dialog implements View.OnClickListener
{
    public interface TreeWidgetListener
    {
        public void pressedOk();
        public void pressedCancel();
    }

    private TreeViewList _treeView;
    private TextView _headerTextView;
    private TreeWidgetAdapter _treeAdapter;

    /**
     * Optional; when null, Done and Cancel only update the adapter and dismiss.
     */
    TreeWidgetListener _listener;
    final TreeWidgetModelController _modelController;

    Button _doneButton;
    Button _cancelButton;
    Button _special;
    private LinearLayout _searchLine;
    private ImageButton _searchButton;
    private EditText _searchText;
    TextView _detailText;
    /**
     * Read once in the constructor; until then it is false, so updateDetailText() does nothing.
     */
    boolean _useDetail;

    TreeAgentryStateManager _treeManager;

    public TreeWidgetPopupDialog(Context context, int theme, TreeWidgetModelController modelController)
    {
        super(context, theme);
        this.setContentView(R.layout.tree_widget_dialog);
        this._modelController = modelController;
        _treeManager = new TreeAgentryStateManager(modelController);
        this._treeAdapter = new TreeWidgetAdapter(context, _treeManager, modelController,
                new TreeWidgetAdapter.OnSelectListener()
        {
            @Override
            public void onSelect(TreeNodeId id)
            {
                // _doneButton is assigned only later in the constructor, after initSelection(), so
                // it may still be null when this runs.
                if (_doneButton != null)
                {
                    _doneButton.setEnabled(true);
                }
                updateDetailText(id);
            }

        });
        _treeAdapter.initSelection();
        this.setCancelable(true);

        this._treeView = (TreeViewList)this.findViewById(R.id.mainTreeView);
        this._treeView.setAdapter(this._treeAdapter);
        this._treeView.setDivider(this.getContext().getResources().getDrawable(R.drawable.solid_listview_divider_drawable));
        this._treeView.setDividerHeight(1);

        this._headerTextView = (TextView) this.findViewById(R.id.header_text);
        this._headerTextView.setText(modelController.getCaption());

        this._doneButton = (Button) this.findViewById(R.id.Done_button);
        String doneButtonText = modelController.doneButtonText();
        if (doneButtonText != null)
        {
            this._doneButton.setText(doneButtonText);
        }
        this._cancelButton = (Button) this.findViewById(R.id.Cancel_button);
        String cancelButtonText = modelController.cancelButtonText();
        if (cancelButtonText != null)
        {
            this._cancelButton.setText(cancelButtonText);
        }

        this._doneButton.setOnClickListener(this);
        this._cancelButton.setOnClickListener(this);

        _special = (Button)this.findViewById(R.id.tree_widget_special_button);
        // Without a special value the button keeps its layout visibility and gets no click
        // listener.
        if (modelController.hasSpecialValue())
        {
            _special.setVisibility(View.VISIBLE);
            _special.setText(modelController.getSpecialValueButtonLabel());
            _special.setOnClickListener(this);
        }

        this._searchLine = (LinearLayout)this.findViewById(R.id.searchLine);
        this._searchButton = (ImageButton)this.findViewById(R.id.searchButton);
        this._searchText = (EditText)this.findViewById(R.id.searchText);

        this._detailText = (TextView)this.findViewById(R.id.tree_detail_text);
        this._useDetail = modelController.getUseDetailPane();
        if (this._useDetail)
        {
            _detailText.setVisibility(View.VISIBLE);
            _detailText.setHeight(modelController.getDetailPaneHeight());
            // The pane is filled here from the manager's initial selection, because any earlier
            // selection callback ran while _useDetail was still false.
            this.updateDetailText(_treeManager.initSelection());
        }
        else
        {
            _detailText.setVisibility(View.GONE);
        }

        // Buttons added by createScanButton() go into this hidden line and are not made visible by
        // it.
        this._searchLine.setVisibility(View.GONE);

        // Done starts enabled only if the controller already reports a selected position other
        // than -1.
        this.checkButtons();
    }

    void checkButtons()
    {
        if (_doneButton != null)
        {
            _doneButton.setEnabled(_modelController.getSelectedPosition() != -1);
        }
    }

    public ImageButton createScanButton()
    {
        ImageButton b = new ImageButton(getContext());
        b.setImageResource(R.drawable.barcode);
        b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this._searchLine.addView(b);

        return b;
    }

    public void notifyDataSetChanged()
    {
        _treeManager.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.Done_button)
        {
            if (_treeAdapter != null)
            {
                // The selection is applied before pressedOk() and dismiss(), and Cancel restores
                // it in the same order.
                _treeAdapter.applySelection();
            }

            if(_listener != null)
            {
                this._listener.pressedOk();
            }

            this.dismiss();
        }
        else if (id == R.id.Cancel_button)
        {
            if (_treeAdapter != null)
            {
                _treeAdapter.restoreSelection();
            }

            if(_listener != null)
            {
                this._listener.pressedCancel();
            }

            this.dismiss();
        }
        else if (id == R.id.tree_widget_special_button)
        {
            // Unlike Done and Cancel, this path leaves the listener uncalled and the adapter
            // selection untouched.
            this._modelController.processInputSpecialValue();
            this.dismiss();
        }
    }

    public void setListener(TreeWidgetListener listener)
    {
        this._listener = listener;
    }

    public void setSearchString(String searchString)
    {
        // The text is put into the field, the controller searches, and then the manager is
        // notified so the tree redraws with the results.
        this._searchText.setText(searchString);
        this._modelController.search(searchString);
        notifyDataSetChanged();
    }

    void updateDetailText(TreeNodeId id)
    {
        if (_useDetail && (_treeManager != null) && (id != null))
        {
            // The node is reset as a leaf first, so the detail text is taken for its leaf row.
            _treeManager.resetAsLeaf(id);
            _detailText.setText(_modelController.getDetailTextForRow(id.getLeaf()));
        }
    }
}
