package com.ralrinix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.ralrinix.database.DbHelper;
import com.ralrinix.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's surroundings as on a device, for the tests and the start: the database folder at the
 * path DbHelper opens, the storage permission granted and external storage mounted, the web-service stand-in running; and the
 * screens the app opens, followed as they start.
 */
public final class Device {

    private Device() {
    }

    public static Application prepare() throws Exception {
        try {
            StubServer.start();
        } catch (BindException inUse) {
            // another Robolectric sandbox of this JVM already runs the server
        }
        Application app = RuntimeEnvironment.getApplication();
        File databases = app.getDatabasePath(DbHelper.class.getSimpleName()).getParentFile();
        databases.mkdirs();
        Path link = Paths.get(DbHelper.DATABASE_PATH);
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, databases.toPath());
        DbHelper.databaseHelper = null;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The networks carry their type names as on a device (Robolectric leaves them null, and
        // Addresses' connection check reads them).
        for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    /** Runs the main looper, its clock and the app's worker threads until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 15000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the app starts next, once it has started it, created and shown. */
    public static Intent nextIntent() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
