/*
 * Sets the SIM operator name, launches the manifest's launcher activity with an optional number,
 * runs its posted work, then draws its window into a bitmap written as target/screen.png.
 */
package com.ixviria.livenumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, not a test (the test run leaves it out): Robolectric, the host here, launches
 * the activity that the manifest's launcher intent names, handing in -Darraynumber as another
 * screen would, and the screen it shows is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device answers its SIM operator's name; Robolectric's telephony answers null until told.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Airtel");
        // The manifest's launcher intent, so whatever screen the app starts with is the one
        // launched.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Read from -Darraynumber; without it the screen opens with no number.
        String number = System.getProperty("arraynumber");
        if (number != null) {
            launch.putExtra("arraynumber", number);
        }
        // Resolved by name from the intent; a class that is not an Activity makes asSubclass
        // throw.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the decor view gets
        // laid out.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs posted work such as ad loads so it shows in the picture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "target/screen.png");
        // The target folder must already exist, otherwise FileOutputStream throws; quality 100 is
        // ignored for lossless PNG.
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The screen is saved in " + out.getAbsolutePath());
    }
}
