/*
 * Replays the app's start-up the way a device would: it restores saved files, databases and
 * "salesMate" settings into the Robolectric data folder, starts SplashActivity, and then builds
 * each activity that the current screen starts until no more arrive. When a registration screen
 * shows, register fills it from the system properties and clicks its button, and the outer loop
 * keeps following the screens the app opens. After the walk, the last screen is drawn to a PNG and
 * the app's state is written back to the device folder, so the next run begins from where this one
 * ended.
 */
package com.ralrinix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ralrinix.activities.SplashActivity;
import com.ralrinix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches SplashActivity under Robolectric and follows the screens the app
 * opens, printing each one's name, then saves a PNG of the last one in target/start/. The app's
 * data (database, files, "salesMate" settings) is kept in target/start/device between starts, as a
 * device keeps it. With -Dagency=LOGIN/PASSWORD and -Duser=LOGIN/PASSWORD it types them into the
 * registration screen as a user would. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The root output folder holds the PNG of the last screen; the device subfolder holds the
     * copied files and databases and the serialized settings between runs.
     */
    private static final File OUT = new File("target/start");
    private static final File DEVICE = new File(OUT, "device");

    @Test
    public void start() throws Exception {
        // The property is set before the application or any screen is touched, so anything that
        // reads it during start-up already sees it.
        System.setProperty("stubserver.datadir", "target/stubserver");
        Application app = RuntimeEnvironment.getApplication();
        File data = app.getDataDir();
        // On a first run the saved folder doesn't exist, so copy returns without creating anything
        // and the app starts empty.
        copy(new File(DEVICE, "files"), new File(data, "files"));
        Device.prepare();
        // The name "x" only locates the databases folder through getDatabasePath; no database of
        // that name is opened.
        copy(new File(DEVICE, "databases"), app.getDatabasePath("x").getParentFile());
        // Mode 0 is MODE_PRIVATE, and the file name matches the one SharedPreferenceUtil opens, so
        // restored values are the ones the app reads.
        SharedPreferences prefs = app.getSharedPreferences("salesMate", 0);
        restore(prefs);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Device.waitFor signals its timeout with an AssertionError, so 8 seconds without a newly
        // started activity ends the walk and leaves screen as the last one built.
        while (true) {
            // register returns false once it has nothing new to type, which ends this inner loop;
            // it also stops as soon as the screen finishes.
            while (screen.getClass().getSimpleName().equals("RegistrationActivity") && !screen.isFinishing() && register(screen)) {
                System.out.println("Registration: " + ((TextView) screen.findViewById(R.id.lblMessage)).getText());
            }
            try {
                Device.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000);
            } catch (AssertionError noMore) {
                break;
            }
            // getNextStartedActivity removes the intent, unlike the peek above, so the next pass
            // waits for a newly started activity.
            Intent intent = shadowOf(app).getNextStartedActivity();
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
            System.out.println("Screen: " + next.getSimpleName());
        }
        OUT.mkdirs();
        View root = screen.getWindow().getDecorView();
        // Both sizes are raised to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which a window that was never laid out can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(OUT, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getPath());

        // The state is copied back only after the screenshot; copy takes only plain files, so
        // subfolders under files or databases are not saved.
        copy(new File(data, "files"), new File(DEVICE, "files"));
        copy(app.getDatabasePath("x").getParentFile(), new File(DEVICE, "databases"));
        save(prefs);
        StubServer.stop();
    }

    /** Types the -Dagency and then the -Duser login and password, as a user would. */
    private static final Set<String> typed = new HashSet<>();

    /**
     * Uses the agency credentials while the re-password field is hidden (login mode) and the user
     * credentials once it shows (registration mode), or the user's at once when no agency is
     * given. For example, with agency=A/p and user=U/q, the first call types A/p. If the screen
     * then switches to registration, the next call types U/q twice, and a third call finds "Utrue"
     * already typed and returns false.
     */
    private boolean register(Activity screen) {
        String agency = System.getProperty("agency", "");
        String user = System.getProperty("user", "");
        boolean registering = screen.findViewById(R.id.txtRePassword).getVisibility() == View.VISIBLE;
        // The limit of 2 keeps any further "/" inside the password: "u/a/b" gives login "u" and
        // password "a/b". An unset property gives [""], which has length 1 and is rejected below.
        String[] login = (registering || agency.isEmpty() ? user : agency).split("/", 2);
        // typed is static and keyed by login plus mode, so each login is typed at most once per
        // mode during the run. This stops a screen that rejects the login from being filled again
        // forever.
        if (login.length < 2 || !typed.add(login[0] + registering)) {
            return false;
        }
        ((TextView) screen.findViewById(R.id.txtLogin)).setText(login[0]);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(login[1]);
        if (registering) {
            ((TextView) screen.findViewById(R.id.txtRePassword)).setText(login[1]);
        }
        screen.findViewById(R.id.btnTestLogin).performClick();
        try {
            // Waits until the screen finishes or, after a login, switches to registration mode. A
            // timeout is reported with the latest toast but still returns true, so the next call
            // sees the same key and returns false.
            Device.waitFor(() -> screen.isFinishing() || !registering && screen.findViewById(R.id.txtRePassword).getVisibility() == View.VISIBLE, 5000);
        } catch (AssertionError unchanged) {
            System.out.println("Registration stays: " + ShadowToast.getTextOfLatestToast());
        }
        return true;
    }

    /**
     * A shallow copy that overwrites existing files. listFiles gives null when the source is
     * missing or is not a folder, and then the target is not created either.
     */
    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences prefs) throws Exception {
        File file = new File(DEVICE, "salesMate.ser");
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, ?> e : ((Map<String, ?>) in.readObject()).entrySet()) {
                if (e.getValue() instanceof Boolean) {
                    editor.putBoolean(e.getKey(), (Boolean) e.getValue());
                } else {
                    editor.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            editor.commit();
        }
    }

    private static void save(SharedPreferences prefs) throws IOException {
        // The map from getAll is put into a HashMap so that the written object is serializable and
        // can be cast back to a Map by restore; each save replaces the previous file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(DEVICE, "salesMate.ser")))) {
            out.writeObject(new HashMap<>(prefs.getAll()));
        }
    }
}
