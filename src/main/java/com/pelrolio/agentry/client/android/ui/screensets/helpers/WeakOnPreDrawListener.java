package com.pelrolio.agentry.client.android.ui.screensets.helpers;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** An extension of {@link ViewTreeObserver.OnPreDrawListener} that provides a weak reference to
 * the passed in {@link ViewTreeObserver.OnPreDrawListener} , so if this listener is ultimately
 * referenced by a view (e.g. passed to {@link ViewTreeObserver#addOnPreDrawListener(ViewTreeObserver.OnPreDrawListener)}),
 * the view will not hold a strong reference to the {@link ViewTreeObserver.OnPreDrawListener}.
 */
public class WeakOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /** The weak reference to the referenced listener **/
    private WeakReference<ViewTreeObserver.OnPreDrawListener> _referencedListener;
    
    /** Constructor
     * @param listener the listener to wrap
     */
    public WeakOnPreDrawListener(final ViewTreeObserver.OnPreDrawListener listener){
        // Only this wrapper is held by the observer. The caller must keep its own strong reference
        // to listener, or it can be collected and the wrapper then does nothing.
        _referencedListener = new WeakReference<ViewTreeObserver.OnPreDrawListener>(listener);
    }
    
    /** {@inheritDoc} **/
    @Override
    public boolean onPreDraw(){
        final ViewTreeObserver.OnPreDrawListener listener = _referencedListener.get();
        if (listener != null){
            return listener.onPreDraw();
        }
        // Once the wrapped listener is gone, returns true so drawing proceeds. The wrapper stays
        // registered until it is removed.
        return true;
    }
}
