/*
 * Keeps the accepted signature as a Bitmap in the widget, so it survives a rebuild of the content
 * view and createContentView shows it again. openPad sizes a SignaturePad from the core's limits
 * and the screen, wraps it in a dialog with three buttons, and Done calls handOver. handOver
 * renders the pad and its stamps into a new bitmap, encodes it and passes the bytes, dimensions,
 * bit depth and row stride to processInput. Only an accepted bitmap replaces the stored one, and
 * the old one is then recycled. SignaturePad collects every stroke into one Path from touch events
 * and draws that path both to the screen and to the captured bitmap.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.SignatureEncodeFormat;
import com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import java.io.ByteArrayOutputStream;

/**
 * The signature capture field, shown for SignatureCaptureWidgetInterop: the field shows the
 * signature taken and the core's text for it. Tapping it opens a pad, under the core's title, on
 * which the user signs with a finger; the pad is no larger than the core's maximum size nor the
 * screen. Clear wipes the pad and Cancel leaves the field as it was. Done writes the core's text
 * and time stamps under the strokes, encodes the picture as PNG and hands it to the core with its
 * size; the pad stays open when the core rejects it.
 */
public class SignatureCaptureWidget extends Widget<SignatureCaptureWidgetModelController>
{
   static final String TAG = "SignatureCaptureWidget";

   private ImageView _signatureView;
   private TextView _valueView;
   /**
    * The signature the core last accepted, null until the first acceptance. It is owned here and
    * recycled when a newer one replaces it.
    */
   private Bitmap _signature;

   public SignatureCaptureWidget(SignatureCaptureWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.signature_capture_widget);
      _signatureView = (ImageView) contentView.findViewById(R.id.signature_image);
      _valueView = (TextView) contentView.findViewById(R.id.signature_value);
      // createContentView runs again whenever initialize rebuilds the widget, so the stored
      // signature is put back into the new image view.
      if (_signature != null)
      {
         _signatureView.setImageBitmap(_signature);
      }
      // The whole content is the tap target, not only the image.
      contentView.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            openPad();
         }
      });
      return contentView;
   }

   @Override
   protected TextView[] getContentTextViews()
   {
      return new TextView[] { _valueView };
   }

   /**
    * The field shows the core's text for the signature.
    */
   @Override
   public void update()
   {
      if (_valueView != null)
      {
         _valueView.setText(_modelController.valueAsStringForDisplay());
      }
   }

   /**
    * Opens the signing pad in a dialog.
    */
   void openPad()
   {
      // A disabled field does not open the pad.
      if (!_enabled)
      {
         return;
      }
      forceAgentryFocus();
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      int maxWidth = _modelController.signatureWindowMaxWidth();
      int maxHeight = _modelController.signatureWindowMaxHeight();
      // The width is the core's maximum (or the full screen width when it gives none), capped at
      // nine tenths of the screen. Example: a 1080×1920 screen with no maximums gives width
      // min(1080, 972) = 972.
      int width = Math.min(maxWidth > 0 ? maxWidth : metrics.widthPixels, metrics.widthPixels * 9 / 10);
      // Without a maximum height, the height is half the width, capped at half the screen height.
      // In the same example it is min(486, 960) = 486; with a maximum width of 600 it would be
      // 300.
      int height = Math.min(maxHeight > 0 ? maxHeight : width / 2, metrics.heightPixels / 2);

      // Inflated without a parent, because it goes into the dialog and not into the widget.
      View layout = LayoutInflater.from(getContext()).inflate(R.layout.signature_capture_dialog, null);
      // Declared final so that all three button listeners work on the same pad.
      final SignaturePad pad = new SignaturePad(getContext(), width, height);
      ((FrameLayout) layout.findViewById(R.id.signature_pad_frame)).addView(pad, new FrameLayout.LayoutParams(width, height));
      ((TextView) layout.findViewById(R.id.signature_pad_title)).setText(_modelController.captureWindowTitle());

      final Dialog dialog = new Dialog(getContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(layout);
      Button clear = (Button) layout.findViewById(R.id.signature_pad_clear);
      clear.setText(_modelController.clearButtonText());
      clear.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            pad.clear();
         }
      });
      Button cancel = (Button) layout.findViewById(R.id.signature_pad_cancel);
      cancel.setText(_modelController.cancelButtonText());
      // Cancel closes the dialog without calling the core, so the field keeps its previous
      // signature.
      cancel.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            dialog.dismiss();
         }
      });
      Button done = (Button) layout.findViewById(R.id.signature_pad_done);
      done.setText(_modelController.doneButtonText());
      done.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // The dialog closes only when the core took the signature. A rejected one leaves the
            // strokes on the pad for another try.
            if (handOver(pad))
            {
               dialog.dismiss();
            }
         }
      });
      dialog.show();
   }

   /**
    * Hands the signature to the core, and shows it in the field when the core takes it.
    */
   boolean handOver(SignaturePad pad)
   {
      // getSignature skips stamps that are null or empty.
      Bitmap signature = pad.getSignature(_modelController.signatureTextStamp(), _modelController.signatureTimestamp());
      ByteArrayOutputStream encoded = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument of 100 does not change the bytes.
      signature.compress(Bitmap.CompressFormat.PNG, 100, encoded);
      // 32 is the bit depth of an ARGB_8888 pixel (four bytes), and getRowBytes gives the row
      // stride. A pad 972 pixels wide gives 3888 bytes per row.
      ProcessInputReturn result = _modelController.processInput(encoded.toByteArray(), signature.getWidth(),
            signature.getHeight(), 32, signature.getRowBytes(), SignatureEncodeFormat.PNG);
      // A null result counts as a rejection. The fresh bitmap is recycled, since nothing else
      // refers to it.
      if (result == null || !result.getValid())
      {
         signature.recycle();
         return false;
      }
      // The image view gets the new bitmap before the old one is recycled, so it never holds a
      // recycled bitmap.
      _signatureView.setImageBitmap(signature);
      if (_signature != null)
      {
         _signature.recycle();
      }
      _signature = signature;
      // Shows the core's text for the signature just taken.
      update();
      return true;
   }

   /**
    * The surface the user signs on: the strokes of the finger, in black on white.
    */
   static class SignaturePad extends View
   {
      /**
       * The pad's size as set by openPad. Both the measured size and the captured bitmap use it.
       */
      private final int _width;
      private final int _height;
      /**
       * All strokes share one path. Each finger-down starts a new sub-path, so separate strokes
       * are not joined by a line.
       */
      private final Path _path = new Path();
      private final Paint _strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

      SignaturePad(Context context, int width, int height)
      {
         super(context);
         _width = width;
         _height = height;
         _strokePaint.setColor(Color.BLACK);
         _strokePaint.setStyle(Paint.Style.STROKE);
         _strokePaint.setStrokeJoin(Paint.Join.ROUND);
         _strokePaint.setStrokeCap(Paint.Cap.ROUND);
         _strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.signature_stroke_width));
      }

      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
      {
         // resolveSize keeps the requested size unless the parent's measure spec limits it.
         setMeasuredDimension(resolveSize(_width, widthMeasureSpec), resolveSize(_height, heightMeasureSpec));
      }

      @Override
      public boolean onTouchEvent(MotionEvent event)
      {
         switch (event.getActionMasked())
         {
            case MotionEvent.ACTION_DOWN:
               // A new stroke starts at the touch point, with no line from the end of the previous
               // one.
               _path.moveTo(event.getX(), event.getY());
               break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
               // A move event batches the points since the previous event. Adding the historical
               // points first keeps fast strokes from being cut into straight chords. Example: a
               // move event with three historical points adds four segments.
               for (int i = 0; i < event.getHistorySize(); i++)
               {
                  _path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
               }
               _path.lineTo(event.getX(), event.getY());
               break;
            // Other actions, such as a cancel or further pointers, are not consumed and leave the
            // path unchanged.
            default:
               return false;
         }
         invalidate();
         return true;
      }

      void clear()
      {
         // Clear only resets the path. The field and the core keep the last accepted signature.
         _path.reset();
         invalidate();
      }

      @Override
      protected void onDraw(Canvas canvas)
      {
         // The white background is painted explicitly, so the captured bitmap, which starts
         // transparent, is also white under the strokes.
         canvas.drawColor(Color.WHITE);
         canvas.drawPath(_path, _strokePaint);
      }

      /**
       * The strokes at the pad's size, with the stamps written at the bottom left.
       */
      Bitmap getSignature(String textStamp, String timeStamp)
      {
         // Captured at the pad's own size, not at the size the view was laid out at.
         Bitmap bitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         // The same drawing as on screen, made onto the bitmap's canvas.
         onDraw(canvas);
         Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         textPaint.setColor(Color.DKGRAY);
         textPaint.setTextSize(getResources().getDimension(R.dimen.signature_stamp_text_size));
         float lineHeight = textPaint.getFontSpacing();
         // The baseline of the bottom line sits one descent above the bottom edge, so descenders
         // stay inside the bitmap. Each further stamp goes one line higher.
         float y = _height - textPaint.descent();
         // The time stamp comes first, so it sits at the bottom with the text stamp above it. When
         // there is no time stamp, the text stamp takes the bottom line.
         for (String stamp : new String[] { timeStamp, textStamp })
         {
            if (stamp != null && !stamp.isEmpty())
            {
               // Each stamp is inset from the left edge by half a line height.
               canvas.drawText(stamp, lineHeight / 2, y, textPaint);
               y -= lineHeight;
            }
         }
         return bitmap;
      }
   }
}
