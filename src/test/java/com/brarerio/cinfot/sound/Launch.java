/*
 * Starts the app once with the user and WhatsApp number taken from system properties, waits for
 * the start-up requests, saves a PNG of the window and prints the texts that are visible. Native
 * graphics mode makes drawing into the Bitmap produce real pixels.
 */
package com.brarerio.cinfot.sound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/*
 * The start: Robolectric hosts the app, the backend stand-in runs on loopback.
 * mvn test -Dtest=Launch -Duser=1001 [-Dwhatsapp=+919876543210]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Harness {

    @Test
    public void start() throws Exception {
        View screen = start(System.getProperty("user", ""), System.getProperty("whatsapp", "+919876543210"))
                .getWindow().getDecorView();
        waitForRequests();
        // The decor view has its laid-out size here; a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Backend stand-in: " + backend.url() + "\nScreenshot: target/screenshot.png\nOn screen:");
        print(screen);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Prints a visible TextView's text, or its hint in parentheses when the text is empty;
            // an empty view with no hint prints (null).
            System.out.println("  " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
