package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A simple draggable level drawing view
 */
public class ImageCapturePopUpFullSize extends View
{
    // Member Variables
    private Rect _scrollRect;
    private Rect _displayRect;
    private Bitmap _bmLargeImage;

    private int _displayWidth;
    private int _displayHeight;

    private int _scrollRectX;
    private int _scrollRectY;

    private float _startX;
    private float _startY;
    private float _scrollByX;
    private float _scrollByY;

    public ImageCapturePopUpFullSize(Context context, Bitmap largeBitmap, int displayWidth, int displayHeight) {
        super(context);

        _displayRect = new Rect(0, 0, displayWidth, displayHeight);
        _scrollRect = new Rect(0, 0, displayWidth, displayHeight);

        _bmLargeImage = largeBitmap;

        _displayWidth = displayWidth;
        _displayHeight = displayHeight;

    }

    /**
     * Handle scroll
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Get the (x,y) of initial click
                _startX = event.getRawX();
                // Raw screen coordinates are used, so each delta is measured in screen pixels
                // rather than relative to this view.
                _startY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getRawX();
                float curY = event.getRawY();

                // Calculate the change in x and y
                _scrollByX = curX - _startX;
                // The start point is moved to the current point below, so each delta covers only
                // the last move event and not the whole drag.
                _scrollByY = curY - _startY;

                // Reset the starting points
                _startX = curX;
                _startY = curY;

                // The delta is applied to the scroll position in onDraw, not here.
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Shows a display-sized window of the large bitmap, offset by the last drag delta. The delta
     * is subtracted so the image follows the finger: a window at x=100 dragged 30 pixels right
     * moves to x=70.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Calculate the new rect
        int scrollRectX = _scrollRectX - (int)_scrollByX;
        int scrollRectY = _scrollRectY - (int)_scrollByY;

        // Handle limit cases
        if(scrollRectX > (_bmLargeImage.getWidth() - _displayWidth)) {
            scrollRectX = (_bmLargeImage.getWidth() - _displayWidth);
        }
        // This runs after the upper clamp, so a bitmap narrower than the display (negative upper
        // limit) still ends at 0. With a 1200-wide bitmap and an 800-wide display, x is kept
        // within 0..400.
        if(scrollRectX < 0) {
            scrollRectX = 0;
        }
        if(scrollRectY > (_bmLargeImage.getHeight() - _displayHeight)) {
            scrollRectY = (_bmLargeImage.getHeight() - _displayHeight);
        }
        if(scrollRectY < 0) {
            scrollRectY = 0;
        }

        // Update the scrollRect based on return values above
        _scrollRect.set(scrollRectX, scrollRectY, scrollRectX + _displayWidth, scrollRectY + _displayHeight);

        Paint paint = new Paint();

        // Source and destination rects are the same size, so the bitmap is copied 1:1 without
        // scaling.
        canvas.drawBitmap(_bmLargeImage, _scrollRect, _displayRect, paint);

        // Store the scroll rect; the delta is used up, so a redraw without a drag stays put
        _scrollRectX = scrollRectX;
        _scrollRectY = scrollRectY;
        _scrollByX = 0;
        _scrollByY = 0;
    }
}
