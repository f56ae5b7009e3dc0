/*
 * Walks the screens a Device yields, from launch() until next() returns null. For each one it
 * prints a numbered header, the texts or bracketed hints of the shown TextViews, and a PNG of the
 * decor view. The PNGs go to the screens.dir folder. A view not yet laid out is first laid out at
 * 480 by 800.
 */
package com.pelrolio.agentry.standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The host example: boots the app under Robolectric as Android would (the Application, then the
 * manifest's launcher activity), lets the stand-in core run, and for each screen it shows prints
 * the title and visible texts and writes a PNG screenshot under target/screens. Run it with the
 * README's start command; -Dstandin.definition=FILE points the stand-in core at another
 * application definition.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    @Test
    public void start() throws IOException {
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        Device device = new Device();
        int number = 0;
        for (Activity activity = device.launch(); activity != null; activity = device.next()) {
            number++;
            System.out.println("== Screen " + number + ": " + activity.getClass().getSimpleName()
                    + " \"" + activity.getTitle() + "\"");
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            File png = new File(screens, String.format("%02d-%s.png", number, activity.getClass().getSimpleName()));
            screenshot(root, png);
            System.out.println("   screenshot: " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, File png) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
