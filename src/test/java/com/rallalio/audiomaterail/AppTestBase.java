package com.rallalio.audiomaterail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.rallalio.audiomaterail.dao.AudioDatabase;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.rallalio.audiomaterail.util.AudioPlayer;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.ApiStubServer;

/**
 * Runs the app against the stand-in server, which starts once and stays up for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiStubServer server;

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
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        server.setDialogAd(false);
        ShadowEnvironment.addExternalDir("external");
    }

    @After
    public void disconnectDownloader() {
        FileDownloader.getImpl().unBindService();
    }

    /** The app's all-files access, which Android grants in its settings screen. */
    protected static void setAllFilesAccess(boolean allowed) {
        setAppOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, allowed);
    }

    protected static void setAppOp(String op, boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** MainActivity after the user agreed, with downloads connected, once the first tab lists its rows. */
    protected static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's service runs in this process; the host connects it, as Android would.
        IBinder downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloads);
        // In one process the service's messages go straight to the app's side, not back to itself.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        SPUtils.setIsFirstOpen(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.title) != null);
        return activity;
    }

    protected static void login(boolean vip) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setHasLogin(app, true);
        SPUtils.setVip(app, vip);
    }

    /** Runs the call while the server is down, then brings it back on the same port. */
    protected static void whileServerDown(Runnable call) throws IOException {
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            call.run();
        } finally {
            server = new ApiStubServer(new File("stubs/server"), port);
        }
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
