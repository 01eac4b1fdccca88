/*
 * Starts the launcher LoginActivity in native graphics mode, prints the server address and the
 * screen's text, draws the window into a PNG under target and then checks that the welcome text
 * shows.
 */
package com.selraro.android.ui.activity.loginV2;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestCase;

/**
 * The start (README): the stand-in back end and the launcher activity; prints what the screen
 * shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherShowsTheWelcomeScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> true);
        String screen = screenText(activity);
        System.out.println("Back end: " + server.url() + "\nThe screen shows:\n" + screen);
        View root = activity.getWindow().getDecorView();
        // The bitmap gets real pixels only because the class runs in native graphics mode. Its
        // size is the decor view's laid-out size, and createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // The assertion comes last, so the text and the screenshot are produced even when it
        // fails.
        assertTrue(screen.contains("Get started with your email"));
    }
}
