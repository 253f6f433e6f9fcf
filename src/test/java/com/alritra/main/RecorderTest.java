package com.alritra.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.util.Base64;

import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecorderTest.Mic.class)
public class RecorderTest {
    /** The device's microphone: the level it hears, and stop() failing before any audio came in. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        static int amplitude;
        static boolean noAudioYet;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Override
        @Implementation
        protected void stop() {
            if (noAudioYet) {
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    private final List<String> calls = ShadowFrameworkHelper.calls;

    @Before
    public void setUp() {
        ShadowFrameworkHelper.reset();
        Mic.amplitude = 300;
        Mic.noAudioYet = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Host.start(null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void recordsSendsAndPlaysVoice() throws Exception {
        String path = FrameworkHelper.startRecordAudio();
        byte[] voice = "#!AMR\n voice".getBytes(StandardCharsets.US_ASCII);
        Files.write(new File(path).toPath(), voice);
        for (int i = 0; i < 50 && !calls.contains("recorderTimePassed(1)"); i++) {
            Host.settle(100);
        }
        assertTrue(calls.contains("recorderTimePassed(1)"));
        assertTrue(calls.contains("recorderVolumeChanged(-6)"));

        FrameworkHelper.stopRecorder();
        Host.settle(300);
        String base64 = Base64.encodeToString(voice, Base64.NO_WRAP);
        assertEquals("recorderSendAudio(" + base64 + ", " + path + ")", calls.get(calls.size() - 1));

        FrameworkHelper.playRecordedAudio(path);
        idle();
        assertFalse(new File(path).exists());

        FrameworkHelper.playRecordedAudioFromData(base64);
        File[] saved = new File(path).getParentFile().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(voice, Files.readAllBytes(saved[0].toPath()));
        idle();
        assertFalse(saved[0].exists());
    }

    @Test
    public void recorderErrorsReachTheEngine() {
        FrameworkHelper.stopRecorder();
        FrameworkHelper.startRecordAudio();
        FrameworkHelper.startRecordAudio();
        Mic.noAudioYet = true;
        FrameworkHelper.stopRecorder();
        Host.settle(300);
        List<String> sent = new ArrayList<>(calls);
        sent.removeIf(c -> c.startsWith("recorderTimePassed") || c.startsWith("recorderVolumeChanged"));
        assertEquals(Arrays.asList("recorderError(6)", "recorderError(8)", "recorderError(7)"), sent);
    }
}
