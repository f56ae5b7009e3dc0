/*
 * Wraps a WebView whose content the core decides. Every link the user follows is first offered to
 * the core's gotoURL, and the core's answer decides whether the WebView loads it. After any change
 * in the core (a link, back or forward), update reads the core's state again and either reloads
 * the page or swaps in the blocked view, so the WebView and the blocked view are never both
 * visible. The navigation arrows follow both the core's history and the field's enabled state.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.mvc.screensets.widgets.HTMLDisplayWidgetModelController;

/**
 * The HTML display field, shown for HTMLDisplayWidgetInterop: the core's page (HTML text, or the
 * URL of a page) in a WebView, under a navigation bar with back and forward when the core shows
 * one. A link the user follows goes to the core (gotoURL), which keeps the history and answers
 * whether it took the link; a link it does not take is loaded by the WebView itself. A URL the core
 * blocks is not shown: the core's text stands in its place, with a button that opens the URL with
 * another app.
 */
public class HTMLDisplayWidget extends Widget<HTMLDisplayWidgetModelController>
{
   static final String TAG = "HTMLDisplayWidget";

   private WebView _webView;
   private View _navigationBar;
   private ImageButton _backButton;
   private ImageButton _forwardButton;
   private View _blockedView;
   private TextView _blockedText;
   private Button _openButton;

   public HTMLDisplayWidget(HTMLDisplayWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.html_display_widget);
      _webView = (WebView) contentView.findViewById(R.id.html_web_view);
      // In the application's development mode its pages can be inspected with a debugger.
      WebView.setWebContentsDebuggingEnabled(ClientAppManagerInterop.getInstance().isDevelopmentMode());
      _navigationBar = contentView.findViewById(R.id.html_navigation_bar);
      _backButton = (ImageButton) contentView.findViewById(R.id.html_back);
      _forwardButton = (ImageButton) contentView.findViewById(R.id.html_forward);
      _blockedView = contentView.findViewById(R.id.html_blocked);
      _blockedText = (TextView) contentView.findViewById(R.id.html_blocked_text);
      _openButton = (Button) contentView.findViewById(R.id.html_open_external);

      _webView.setWebViewClient(new WebViewClient()
      {
         // Older Android versions call the String form and newer ones call the WebResourceRequest
         // form. Both go through followLink, so links behave the same on each.
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
            return followLink(url);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
         {
            return followLink(request.getUrl().toString());
         }
      });
      _backButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            forceAgentryFocus();
            // The core moves in its history; update then loads the page it now points at and sets
            // the arrows again.
            _modelController.moveBack();
            update();
         }
      });
      _forwardButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            forceAgentryFocus();
            _modelController.moveForward();
            update();
         }
      });
      _openButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            openWithExternalApp();
         }
      });
      return contentView;
   }

   /**
    * @return true when the core took the link (or blocked it), so the WebView does not load it
    */
   boolean followLink(String url)
   {
      // The core is asked first for every link, so it can record the link in its history or block
      // it.
      boolean taken = _modelController.gotoURL(url);
      // A blocked URL is never loaded, even when the core does not take it; update shows the
      // blocked text instead. Returning false lets the WebView follow the link itself, outside the
      // core's history.
      if (taken || _modelController.isBlockedURL())
      {
         update();
         return true;
      }
      return false;
   }

   private void openWithExternalApp()
   {
      forceAgentryFocus();
      // blockingURL is the URL the core refused. When no app opens it, the core's failure message
      // is shown as a toast.
      if (!AgentryAndroidClient.getInstance().openURL(_modelController.blockingURL()))
      {
         AgentryAndroidClient.getInstance().getToastManager().show(_modelController.failedToOpenWithExtAppMsg());
      }
   }

   /**
    * Shows the core's page, or its text for a blocked URL, and the navigation it allows.
    */
   @Override
   public void update()
   {
      super.update();
      // update can run before createContentView, when all the views are still null.
      if (_webView == null)
      {
         return;
      }
      // Navigation is refreshed before the branch, so it stays current on the blocked page too.
      updateNavigation();
      if (_modelController.isBlockedURL())
      {
         // The refused URL is shown on a second line below the core's message.
         _blockedText.setText(_modelController.getWebsiteIsBlockedText() + "\n" + _modelController.blockingURL());
         _openButton.setText(_modelController.openWithExtAppMsg());
         _blockedView.setVisibility(View.VISIBLE);
         _webView.setVisibility(View.GONE);
         return;
      }
      _blockedView.setVisibility(View.GONE);
      _webView.setVisibility(View.VISIBLE);
      String value = _modelController.valueAsStringForDisplay();
      if (_modelController.isDisplayValueHTML())
      {
         // Here the value is the page itself, not an address.
         _webView.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
      }
      else if (!value.isEmpty())
      {
         // An empty value loads nothing, so the WebView keeps whatever it showed last.
         _webView.loadUrl(value);
      }
   }

   private void updateNavigation()
   {
      _navigationBar.setVisibility(_modelController.showNavigationBar() ? View.VISIBLE : View.GONE);
      // Each arrow needs the field to be enabled as well as the core's permission to move.
      _backButton.setEnabled(_enabled && _modelController.canMoveBack());
      _forwardButton.setEnabled(_enabled && _modelController.canMoveForward());
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      // setEnabled can run before the views exist; the first update then sets the arrows.
      if (_webView != null)
      {
         updateNavigation();
      }
   }
}
