package com.rallalio.audiomaterail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallalio.audiomaterail.dao.AudioDatabase;
import com.rallalio.audiomaterail.util.AudioPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stub.ApiStubServer;

/**
 * Runs the app against the stand-in server, which starts once and stays up for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiStubServer server;

    static {
        try {
            server = new ApiStubServer(new File("stubs/server"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("api.host", server.url());
    }

    @Before
    public void resetSingletons() {
        ReflectionHelpers.setStaticField(AudioDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(AudioPlayer.class, "player", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        server.setDialogAd(false);
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
