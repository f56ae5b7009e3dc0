/*
 * Shows the model controller's caption and image, then inflates one row for each module index from
 * 0 to getModuleCount() - 1; clicking a row passes its index to displayModule. The options menu is
 * inflated once, and its titles and visibility are refreshed from the model controller each time
 * it opens. Logging out and changing the language run dialogs whose answers are read as soon as
 * they are shown. Only an OK answer changes anything in the model controller.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.client.android.ui.AgentryDialogFragment;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.LanguageSelectionDialog;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.ModuleMenuModelController;
import com.pelrolio.agentry.core.mvc.ModuleMenuView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The module menu: the core's caption and image over one row per module, each with its name and
 * image; choosing a row has the core open the module. The options menu offers the about box,
 * password change, working offline or online, the language and logging out; back logs out too.
 */
public class ModuleMenuActivity extends AgentryActivityWithModelController<ModuleMenuModelController>
        implements ModuleMenuView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.module_menu);

        ((TextView) findViewById(R.id.module_menu_caption)).setText(_modelController.getCaption());
        AgentryImageDrawable.showOrHide((ImageView) findViewById(R.id.module_menu_image), _modelController.getModuleMenuImage());

        ViewGroup modules = (ViewGroup) findViewById(R.id.module_menu_modules);
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = _modelController.getModuleCount();
        // A count of zero leaves the module container empty.
        for (int i = 0; i < count; i++) {
            // The loop variable is copied into a final local because the anonymous listener can
            // capture only final values; each row thereby keeps its own index.
            final int index = i;
            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout parameters without attaching it; addView below attaches it.
            View row = inflater.inflate(R.layout.module_menu_item, modules, false);
            ((TextView) row.findViewById(R.id.module_item_name)).setText(_modelController.getModuleName(i));
            AgentryImageDrawable.showOrHide((ImageView) row.findViewById(R.id.module_item_image), _modelController.moduleImage(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _modelController.displayModule(index);
                }
            });
            modules.addView(row);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.module_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With no model controller there is nothing to take titles from, and returning false keeps
        // the menu from being shown.
        if (_modelController == null) {
            return false;
        }
        menu.findItem(R.id.module_menu_about).setTitle(_modelController.aboutButtonText());
        // The password change and language items are hidden when the model controller reports them
        // unavailable, so they can only be selected when they apply.
        menu.findItem(R.id.module_menu_change_password).setTitle(_modelController.changePasswordButtonText())
                .setVisible(_modelController.canChangePassword());
        menu.findItem(R.id.module_menu_online_offline).setTitle(_modelController.onlineOfflineCmdText());
        menu.findItem(R.id.module_menu_change_language).setTitle(_modelController.changeLanguageText())
                .setVisible(_modelController.isUserSelectableLanguagesAvailable());
        menu.findItem(R.id.module_menu_log_out).setTitle(_modelController.logOutButtonText());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.module_menu_about) {
            _modelController.displayAboutBox();
        } else if (id == R.id.module_menu_change_password) {
            _modelController.displayPasswordChangeDialog();
        } else if (id == R.id.module_menu_online_offline) {
            // The argument is the opposite of the current state, so one item toggles between
            // offline and online. invalidateOptionsMenu then makes onPrepareOptionsMenu run again
            // so the item's title follows the new state.
            _modelController.workOffline(!_modelController.currentlyOffline());
            invalidateOptionsMenu();
        } else if (id == R.id.module_menu_change_language) {
            changeLanguage();
        } else if (id == R.id.module_menu_log_out) {
            logOut();
        } else {
            // Items this menu does not handle go to the default handling, whose result says
            // whether they were consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the menu: it asks to log out, and declining the prompt leaves
        // the menu open.
        logOut();
    }

    /**
     * Asks with the core's logout prompt; confirmed, the core logs the user out.
     */
    private void logOut() {
        ClientAppManagerInterop appManager = ClientAppManagerInterop.getInstance();
        // The dialog's title is the menu's log-out text, and its message and button texts come
        // from the app manager. The answer is used as soon as the call returns.
        ScreenResult answer = ClientUIManagerInterop.getInstance().displayMessageDialog(
                _modelController.logOutButtonText().toString(), appManager.getLogoutPromptMessage(), 0,
                appManager.getLogoutButtonText(), appManager.getCancelButtonText(), 0, false);
        // Any answer other than UI_OK, including cancel, leaves the user logged in.
        if (answer == ScreenResult.UI_OK) {
            _modelController.clientLogOut();
        }
    }

    /**
     * Lets the user choose one of the core's languages; a new choice goes to the core, which then
     * says when it takes effect.
     */
    private void changeLanguage() {
        String[] languages = _modelController.userSelectableLanguages();
        // A null list means there are no languages to choose from, so no dialog is shown.
        if (languages == null) {
            return;
        }
        LanguageSelectionDialog dialog = new LanguageSelectionDialog();
        // Arrays.asList gives a fixed-size view of the array, so it is copied into an ArrayList
        // for the dialog; the language currently chosen is passed along with it.
        dialog.setupDialog(_modelController.changeLanguageText(), new ArrayList<>(Arrays.asList(languages)),
                _modelController.languageOkButtonText(), _modelController.languageCancelButtonText(),
                _modelController.getUserSelectedLanguage());
        showDialogFragment(dialog);
        // modal() is read straight after the dialog is shown, so this code relies on it returning
        // the user's answer. Anything but UI_OK leaves the language as it was and shows no alert.
        if (dialog.modal() != ScreenResult.UI_OK) {
            return;
        }
        _modelController.setUserSelectedLanguage(dialog.getSelectedLanguage());

        // The alert has one button, the language OK text, and shows the model controller's text
        // about the language change.
        AgentryDialogFragment alert = new AgentryDialogFragment();
        alert.setupDialog(_modelController.changeLanguageText(), _modelController.languageAlertText(),
                _modelController.languageOkButtonText(), 0);
        showDialogFragment(alert);
    }
}
