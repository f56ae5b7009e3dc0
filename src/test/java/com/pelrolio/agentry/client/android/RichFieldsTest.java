/*
 * Opens the Field Kit module on a fresh Device before every test and works one rich field of its
 * screen at a time, found by type anywhere in the window's view tree. Each test acts through
 * clicks, touch events, web view callbacks, activity results or dialogs, then compares
 * Flow.lastReceived() with the call the core should have got last. Robolectric shadows report
 * started intents, the latest dialog and the web view's loads; the qualifiers fix the screen size
 * so cell and touch coordinates stay the same. The embedded image test also reads the app
 * manager's image cache and the references held on scaled bitmaps.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageBitmap;
import com.pelrolio.agentry.client.android.ui.helpers.GriddedAgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.EmbeddedImageWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.HTMLDisplayWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.ImageCaptureWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.SignatureCaptureWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.TileEditWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.TileScreenSetWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ImageCapturePopUpFullSize;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.standin.Device;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;

/**
 * J26-J30, J42: the HTML display, image capture, signature capture, embedded image, tile edit and
 * tile screen set fields of the Field Kit screen, each used as a person would; what reached the
 * core is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class RichFieldsTest {
    /**
     * The screen set activity for the Field Kit module, opened anew before each test.
     */
    private Activity _set;

    @Before
    public void openFieldKit() {
        _set = Flow.openModule(new Device(), "Field Kit");
    }

    /**
     * Returns the first view of the type under the given view, or null when Flow.views finds none.
     */
    private <T extends View> T find(View view, Class<T> type) {
        List<T> found = Flow.views(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Searching from the decor view finds a field anywhere in the activity's window.
     */
    private <T extends View> T field(Class<T> type) {
        return find(_set.getWindow().getDecorView(), type);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A down and an up at the same point, ten milliseconds apart with down time zero, make one
     * tap; x and y are in the view's own pixels.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void linksGoThroughTheCoreAndABlockedOneOpensInAnotherApp() {
        HTMLDisplayWidget html = field(HTMLDisplayWidget.class);
        WebView web = html.findViewById(R.id.html_web_view);
        ShadowWebView page = shadowOf(web);
        // The field loads the core's HTML with loadDataWithBaseURL, and back starts disabled.
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("<h1>Pump manual"));
        assertFalse(html.findViewById(R.id.html_back).isEnabled());

        // The field handles a link the core accepts (true) and forwards it as gotoURL with the
        // field name and address; the web view then loads that address.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://manuals.example/pump"));
        assertEquals("gotoURL Manual https://manuals.example/pump", Flow.lastReceived());
        assertEquals("https://manuals.example/pump", page.getLastLoadedUrl());
        html.findViewById(R.id.html_back).performClick();
        assertEquals("moveBack Manual", Flow.lastReceived());
        // After one step back, forward becomes enabled.
        assertTrue(html.findViewById(R.id.html_forward).isEnabled());

        // A blocked address hides the web view and shows a message with the address on its second
        // line; the open button hands it to another app as an ACTION_VIEW intent.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "https://intranet.example/wiki");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("This site is blocked in the app.\nhttps://intranet.example/wiki", text(html, R.id.html_blocked_text));
        html.findViewById(R.id.html_open_external).performClick();
        Intent opened = shadowOf(_set.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://intranet.example/wiki", opened.getDataString());
    }

    @Test
    public void aPhotoFromTheCameraGoesToTheCoreAndShowsFullSize() throws Exception {
        ImageCaptureWidget photo = field(ImageCaptureWidget.class);
        assertEquals("Take Photo", text(photo, R.id.image_capture_button));
        photo.findViewById(R.id.image_capture_button).performClick();
        ShadowActivity set = shadowOf(_set);
        // The capture button starts the camera for a result, and the intent's EXTRA_OUTPUT URI
        // names the file the picture goes to, beginning with the prefix checked below.
        Intent camera = set.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        assertTrue(name, name.startsWith("WO1001_"));

        // The camera writes its picture to the file it was given.
        File file = new File(_set.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // A 40 by 30 PNG is written to that file before the result arrives.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data is enough: the core then gets the file's absolute path.
        set.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("processInput Photo " + file.getAbsolutePath(), Flow.lastReceived());
        // The thumbnail is set by posted work, so the main looper runs before it is checked.
        ShadowLooper.idleMainLooper();
        ImageView thumbnail = photo.findViewById(R.id.image_capture_thumbnail);
        assertNotNull(thumbnail.getDrawable());

        // The core asks for the actual size: the finger scrolls the image over the screen.
        thumbnail.performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageCapturePopUpFullSize.class));
    }

    @Test
    public void aSignatureWithinTheCoresSizeIsHandedToTheCoreAsPng() {
        SignatureCaptureWidget signature = field(SignatureCaptureWidget.class);
        ((View) signature.findViewById(R.id.signature_value).getParent()).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        assertEquals("Sign here", text(pad.getWindow().getDecorView(), R.id.signature_pad_title));
        View surface = ((ViewGroup) pad.findViewById(R.id.signature_pad_frame)).getChildAt(0);
        // One stroke across the pad: a down, a move and an up on the surface, which is the frame's
        // first child.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 60, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 150, 30, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 280, 90, 0));
        pad.findViewById(R.id.signature_pad_done).performClick();

        // The core gets a PNG of 300 by 120 pixels with true, the pad closes, and the field shows
        // the text asserted below.
        assertEquals("processInput Signature PNG 300x120 true", Flow.lastReceived());
        assertFalse(pad.isShowing());
        assertEquals("Signed by J. Smith", text(signature, R.id.signature_value));
    }

    @Test
    public void tappingACellOfTheEmbeddedImageTellsTheCore() {
        ImageView image = find(field(EmbeddedImageWidget.class), ImageView.class);
        GriddedAgentryImageDrawable grid = (GriddedAgentryImageDrawable) image.getDrawable();
        // Cell (1, 2) is tapped at its centre, and the core gets the field name with the same two
        // numbers.
        Rect cell = grid.getCellRect(1, 2);
        tap(image, cell.centerX(), cell.centerY());
        assertEquals("imageCellClicked Diagram 1 2", Flow.lastReceived());
    }

    /**
     * Native graphics lets draw produce real pixels, so colours can be read from a bitmap of the
     * view.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCoresImageIsDrawnWithItsSelectedCellMaskedAndKeptInTheCache() {
        ImageView image = find(field(EmbeddedImageWidget.class), ImageView.class);
        GriddedAgentryImageDrawable grid = (GriddedAgentryImageDrawable) image.getDrawable();
        Bitmap shot = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn into a bitmap of its own size, and pixels are read at cell centres.
        image.draw(new Canvas(shot));
        Rect plain = grid.getCellRect(0, 0);
        Rect selected = grid.getCellRect(0, 1);
        // The unselected cell keeps its exact colour, while the selected cell's red component must
        // be above 0x80.
        assertEquals(Color.rgb(0x33, 0x66, 0xCC), shot.getPixel(plain.centerX(), plain.centerY()));
        assertTrue(Color.red(shot.getPixel(selected.centerX(), selected.centerY())) > 0x80);

        // The app manager keeps the image's bytes: an image of that name needs no data of its own.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlEQVR42mMwTjuDhhjIFQIA6gAheZarXcsAAAAASUVORK5CYII=");
        // The cache holds exactly these bytes under the image's name.
        assertArrayEquals(png, ClientAppManagerInterop.getInstance().getCachedBitmapData("pumpDiagram"));
        AgentryImage pump = new AgentryImage("pumpDiagram", AgentryImage.ImageType.ImageType_PNG,
                ImagePresentation.ImagePresentation_FullSize, ImagePosition.ImagePosition_Center, -1, -1, -1);
        // The image names its data only, and isValid is true because the cache already holds the
        // bytes.
        assertTrue(pump.isValid());

        // Two users of one scaled copy hold a reference each: the first one's recycle leaves it whole.
        AgentryImageBitmap whole = AgentryImageBitmap.getBitmap(pump);
        // Both calls ask for the same 3 by 2 size; second stays usable after first.recycle(), and
        // each holder recycles once at the end.
        AgentryImageBitmap first = whole.createScaledBitmap(3, 2);
        AgentryImageBitmap second = whole.createScaledBitmap(3, 2);
        first.recycle();
        assertFalse(second.getBitmap().isRecycled());
        second.recycle();
        whole.recycle();
    }

    @Test
    public void theTileEditFieldFinishesAndCancelsTheCoresTransactions() {
        TileEditWidget edit = field(TileEditWidget.class);
        // The caption shows the current transaction's record, and the finish button reads Save.
        assertEquals("Reading 1", text(edit, R.id.detail_screen_caption));
        assertEquals("Save", text(edit, R.id.tile_edit_finish));

        edit.findViewById(R.id.tile_edit_finish).performClick();
        // Finishing Reading 1 succeeds (true) and the field moves on to Reading 2, whose finish
        // then fails (false).
        assertEquals("finishTransaction NewReading Reading 1 true", Flow.lastReceived());
        assertEquals("Reading 2", text(edit, R.id.detail_screen_caption));
        edit.findViewById(R.id.tile_edit_finish).performClick();
        assertEquals("finishTransaction NewReading Reading 2 false", Flow.lastReceived());
        // The failure message is shown by posted work, so the looper runs before the dialog is
        // read; cancel then cancels the open transaction, Reading 2.
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the meter's reading.", Flow.dialogMessage(_set));
        edit.findViewById(R.id.tile_edit_cancel).performClick();
        assertEquals("cancelTransaction NewReading Reading 2", Flow.lastReceived());
    }

    @Test
    public void theTileScreenSetFieldShowsTheCoresScreensAndActivatesTheOneTapped() {
        TileScreenSetWidget meters = field(TileScreenSetWidget.class);
        assertEquals("Site meters", text(meters, R.id.tile_screenset_widget_header));
        ViewGroup tiles = meters.findViewById(R.id.tile_screenset_widget_tiles);
        assertEquals("Gas meter", text(tiles.getChildAt(1), R.id.detail_screen_caption));

        // Tapping the second tile activates its screen in the core and marks that tile selected.
        tiles.getChildAt(1).performClick();
        assertEquals("onScreenActivated Gas meter", Flow.lastReceived());
        assertTrue(tiles.getChildAt(1).isSelected());
    }
}
