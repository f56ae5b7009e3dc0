/*
 * Drives a round trip through another app. capture picks the camera or the pictures from the
 * core's capture type. startForImage registers a result callback on the screen set activity and
 * starts the intent. onImageResult turns the result into a file whose absolute path goes to the
 * core through processInput. The following update reads the path back from the core, so the
 * thumbnail always follows the core's value. _cameraFile carries the camera's target file from
 * startCamera to the result, and _shownPath keeps a repeated update from reloading the same
 * thumbnail.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageBitmap;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.helpers.LargeImageHelper;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ImageCapturePopUpFullSize;
import com.pelrolio.agentry.client.android.ui.utils.BitmapHelper.Rotation;
import com.pelrolio.agentry.core.ImageCaptureType;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ImageCaptureWidgetModelController;
import com.sap.mobile.platform.core.openui.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The image capture field, shown for ImageCaptureWidgetInterop: a thumbnail of the field's image
 * (the file whose path the core holds) beside a button that takes a new one with the camera, or
 * picks one from the device's pictures, as the core's capture type allows (the user chooses in the
 * core's action sheet when both are). The new image is kept in a file named with the core's prefix,
 * and its path is handed to the core. Tapping the thumbnail shows the image over the screen:
 * scaled to the screen, or at actual size (dragged to scroll) when the core says so.
 */
public class ImageCaptureWidget extends Widget<ImageCaptureWidgetModelController>
{
   static final String TAG = "ImageCaptureWidget";

   /**
    * The two request codes differ so that onImageResult can tell a camera result from a picked
    * picture.
    */
   public static final int CAMERA_REQUEST_CODE = 0x1C0;
   public static final int PICTURES_REQUEST_CODE = 0x1C1;

   /**
    * The authority of the manifest's FileProvider, through which the camera writes the file.
    */
   static final String FILE_PROVIDER_AUTHORITY = "com.pelrolio.agentry.client.android.fileprovider";

   private ImageView _thumbnail;
   private Button _captureButton;
   private LargeImageHelper _thumbnailHelper;
   /**
    * Set by the helper's listener and kept so releaseThumbnail can recycle it.
    */
   private Bitmap _thumbnailBitmap;

   /** The path the thumbnail shows, and the file the camera is writing. */
   private String _shownPath;
   /**
    * Set by startCamera and cleared by every onImageResult, whatever its outcome.
    */
   private File _cameraFile;

   public ImageCaptureWidget(ImageCaptureWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      View contentView = inflateContentView(R.layout.image_capture_widget);
      _thumbnail = (ImageView) contentView.findViewById(R.id.image_capture_thumbnail);
      _captureButton = (Button) contentView.findViewById(R.id.image_capture_button);
      // Forgetting the shown path makes the first update load the thumbnail into this new view,
      // even when the path is unchanged.
      _shownPath = null;
      _captureButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            capture();
         }
      });
      _thumbnail.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            showFullSize();
         }
      });
      getScreenSetActivity().registerWidgetListener(this);
      return contentView;
   }

   @Override
   public void update()
   {
      super.update();
      if (_captureButton == null)
      {
         return;
      }
      ImageCaptureType type = _modelController.captureType();
      // Only the pictures-only type shows the browse title. Camera-only and both show the camera
      // title, and with both a click opens a chooser.
      _captureButton.setText(type == ImageCaptureType.allowCameraRoll ? _modelController.browserButtonTitle()
            : _modelController.cameraButtonTitle());
      // allowNeither hides the button; capture would start nothing for it anyway.
      _captureButton.setVisibility(type == ImageCaptureType.allowNeither ? View.GONE : View.VISIBLE);
      _captureButton.setEnabled(_enabled);
      showThumbnail(_modelController.valueAsStringForDisplay());
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      if (_captureButton != null)
      {
         _captureButton.setEnabled(enabled);
      }
   }

   /**
    * Shows the image file in the thumbnail, once the thumbnail has its size.
    */
   private void showThumbnail(String path)
   {
      // A repeated update with the same path keeps the thumbnail it already has.
      if (path.equals(_shownPath))
      {
         return;
      }
      releaseThumbnail();
      // The path is recorded even when there is no file, so repeated updates with that path skip
      // the check.
      _shownPath = path;
      if (path.isEmpty() || !new File(path).exists())
      {
         // INVISIBLE, unlike GONE, keeps the thumbnail's space in the layout.
         _thumbnail.setVisibility(View.INVISIBLE);
         return;
      }
      _thumbnail.setVisibility(View.VISIBLE);
      // The EXIF turn is passed along, so a photo taken sideways is shown upright.
      _thumbnailHelper = new LargeImageHelper(_thumbnail, path, rotationOf(path)).setListener(new LargeImageHelper.ImageListener()
      {
         @Override
         public void imageCreated(AgentryImageDrawable drawable, Bitmap bitmap)
         {
            _thumbnailBitmap = bitmap;
         }
      }).create();
   }

   private void releaseThumbnail()
   {
      if (_thumbnailHelper != null)
      {
         _thumbnailHelper.cancel();
         _thumbnailHelper = null;
      }
      _thumbnail.setImageDrawable(null);
      // The bitmap is recycled only after the view lets go of it, so the view never draws a
      // recycled bitmap.
      recycle(_thumbnailBitmap);
      _thumbnailBitmap = null;
   }

   private static void recycle(Bitmap bitmap)
   {
      // The isRecycled check keeps a bitmap from being counted as freed twice.
      if (bitmap != null && !bitmap.isRecycled())
      {
         AgentryImageBitmap.trackBytesFreed(bitmap);
         bitmap.recycle();
      }
   }

   /**
    * The turn the camera noted in the file, which the image is given back when shown.
    */
   static Rotation rotationOf(String path)
   {
      try
      {
         // A file with no orientation tag reads as ORIENTATION_NORMAL. Flipped and transposed
         // values also fall to None, so only the three plain turns are undone.
         switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
         {
            case ExifInterface.ORIENTATION_ROTATE_90:
               return Rotation.Rotate90;
            case ExifInterface.ORIENTATION_ROTATE_180:
               return Rotation.Rotate180;
            case ExifInterface.ORIENTATION_ROTATE_270:
               return Rotation.Rotate270;
            default:
               return Rotation.None;
         }
      }
      catch (IOException e)
      {
         // An unreadable file is shown unturned instead of failing.
         return Rotation.None;
      }
   }

   // ####################### Taking an image

   private void capture()
   {
      forceAgentryFocus();
      ImageCaptureType type = _modelController.captureType();
      // For allowNeither no branch runs and nothing is started.
      if (type == ImageCaptureType.allowCamera)
      {
         startCamera();
      }
      else if (type == ImageCaptureType.allowCameraRoll)
      {
         startPictures();
      }
      else if (type == ImageCaptureType.allowBoth)
      {
         new AlertDialog.Builder(getContext())
               .setTitle(_modelController.actionSheetTitle())
               .setItems(new String[] { _modelController.cameraButtonTitle(), _modelController.browserButtonTitle() },
                     new DialogInterface.OnClickListener()
                     {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                           // Index 0 is the camera title, the first entry of the items array.
                           if (which == 0)
                           {
                              startCamera();
                           }
                           else
                           {
                              startPictures();
                           }
                        }
                     })
               .setNegativeButton(_modelController.cancelButtonTitle(), null)
               .show();
      }
   }

   /**
    * A new file in the app's pictures, named with the core's prefix and the time.
    */
   private File newImageFile()
   {
      // getExternalFilesDir gives null when shared storage is not available; the app's internal
      // files directory is used instead.
      File directory = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      if (directory == null)
      {
         directory = getContext().getFilesDir();
      }
      // Creates the directory when it is missing; the file itself is not created here.
      directory.mkdirs();
      // Locale.US keeps the time stamp's digits the same whatever the device's language. The name
      // is the prefix, then yyyyMMdd_HHmmss, then .jpg.
      String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
      return new File(directory, _modelController.imageNamePrefix() + time + ".jpg");
   }

   private void startCamera()
   {
      _cameraFile = newImageFile();
      // The camera gets a content URI from the FileProvider, since newer Android versions refuse
      // to pass a plain file URI to another app.
      Uri output = FileProvider.getUriForFile(getContext(), FILE_PROVIDER_AUTHORITY, _cameraFile);
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
      // The flags give the camera app access to this one URI, so it can write the photo into our
      // file.
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startForImage(intent, CAMERA_REQUEST_CODE);
   }

   private void startPictures()
   {
      startForImage(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICTURES_REQUEST_CODE);
   }

   private void startForImage(Intent intent, int requestCode)
   {
      BaseScreenSetActivity<?> activity = getScreenSetActivity();
      // The callback is set before the activity starts, so the result cannot arrive before it. The
      // inner requestCode is the one the result carries.
      activity.setOnActivityResult(new ResultCallback()
      {
         @Override
         public void onActivityResult(int requestCode, int resultCode, Intent data)
         {
            onImageResult(requestCode, resultCode, data);
         }
      });
      try
      {
         activity.startActivityForResult(intent, requestCode);
      }
      catch (ActivityNotFoundException e)
      {
         // With no app for the intent, the callback is removed again and the core's failure
         // message is shown.
         activity.setOnActivityResult(null);
         showMessage(_modelController.imageLoadFailedMessage());
      }
   }

   /**
    * The camera wrote its file, or a picture was picked (and is copied into a file of ours): its
    * path goes to the core.
    */
   void onImageResult(int requestCode, int resultCode, Intent data)
   {
      File file = null;
      if (resultCode == Activity.RESULT_OK)
      {
         if (requestCode == CAMERA_REQUEST_CODE)
         {
            // The photo is in the file named before starting, so data is not read.
            file = _cameraFile;
         }
         else if (requestCode == PICTURES_REQUEST_CODE && data != null && data.getData() != null)
         {
            // A picked picture is only a URI, so it is copied into a file of ours and the core
            // gets a path.
            file = copyPicture(data.getData());
         }
      }
      else if (requestCode == CAMERA_REQUEST_CODE && _cameraFile != null)
      {
         // A cancelled or failed camera run removes any file left under the planned name.
         _cameraFile.delete();
      }
      // Clearing the field here means a later result never reuses this file.
      _cameraFile = null;
      if (file == null)
      {
         return;
      }
      // This catches a run that reported success but wrote nothing, and a copy from a null stream,
      // which leaves an empty file.
      if (!file.exists() || file.length() == 0)
      {
         showMessage(_modelController.imageLoadFailedMessage());
         return;
      }
      // The core gets the absolute path; update then shows it as the new thumbnail.
      _modelController.processInput(file.getAbsolutePath());
      update();
   }

   private File copyPicture(Uri picture)
   {
      File file = newImageFile();
      try (InputStream in = getContext().getContentResolver().openInputStream(picture);
           OutputStream out = new FileOutputStream(file))
      {
         byte[] buffer = new byte[8192];
         // openInputStream can give null, and then the loop copies nothing and onImageResult's
         // length check catches the empty file. read returns -1 at the end of the stream, which
         // ends the loop.
         for (int n; in != null && (n = in.read(buffer)) > 0; )
         {
            out.write(buffer, 0, n);
         }
         return file;
      }
      catch (IOException | SecurityException e)
      {
         // A SecurityException means the app may not read the picked URI. The partial file is
         // deleted, and null makes onImageResult stop without a second message.
         file.delete();
         showMessage(_modelController.imageLoadFailedMessage());
         return null;
      }
   }

   // ####################### Showing the image

   /**
    * Shows the image over the screen: fitted to it, or at actual size in an
    * ImageCapturePopUpFullSize that the finger scrolls.
    */
   void showFullSize()
   {
      if (_shownPath == null || _shownPath.isEmpty())
      {
         return;
      }
      forceAgentryFocus();
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      boolean actualSize = _modelController.displayPopupActualSize();
      Point size = new Point(metrics.widthPixels, metrics.heightPixels);
      if (actualSize)
      {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Only the image's bounds are decoded, so its size is known without loading its pixels.
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(_shownPath, options);
         // A failed decode leaves outWidth and outHeight at -1, and Math.max keeps the size at
         // least 1 by 1. Without actual size, the size passed on stays the screen's, for example
         // 1080 by 1920.
         size.set(Math.max(1, options.outWidth), Math.max(1, options.outHeight));
      }
      final Bitmap bitmap = LargeImageHelper.setBitmapFromFile(size, _shownPath, rotationOf(_shownPath), getContext());
      if (bitmap == null)
      {
         showMessage(_modelController.imageLoadFailedMessage());
         return;
      }
      View imageView;
      if (actualSize)
      {
         // The pop-up gets the screen's size as well as the bitmap.
         imageView = new ImageCapturePopUpFullSize(getContext(), bitmap, metrics.widthPixels, metrics.heightPixels);
      }
      else
      {
         ImageView fitted = new ImageView(getContext());
         fitted.setImageBitmap(bitmap);
         imageView = fitted;
      }
      // A full-screen theme with no title bar puts the image over the whole screen.
      Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      dialog.setContentView(imageView);
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
         @Override
         public void onDismiss(DialogInterface dialogInterface)
         {
            // The bitmap belongs to this dialog alone, so it is recycled once the dialog closes.
            recycle(bitmap);
         }
      });
      dialog.show();
   }

   private static void showMessage(String message)
   {
      AgentryAndroidClient.getInstance().getToastManager().show(message);
   }

   @Override
   public void onActivityEnding()
   {
      releaseThumbnail();
      // Forgetting the path makes the next update load the thumbnail again.
      _shownPath = null;
   }
}
