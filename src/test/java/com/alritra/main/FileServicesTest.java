package com.alritra.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alritra.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileServicesTest {
    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void engineReadsWritesAndListsFiles() throws Exception {
        TestAssets.add("config/version.json", "{\"v\":3}".getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = Host.start(null).get();
        assertEquals("{\"v\":3}", FrameworkHelper.readFromResource("config/version.json"));
        assertEquals("", FrameworkHelper.readFromResource("config/missing.json"));

        assertEquals(game.getFilesDir().getAbsolutePath(), FrameworkHelper.getFilesPath());
        assertEquals(FrameworkHelper.getFilesPath(), FrameworkHelper.getWritablePath(false));
        String sd = FrameworkHelper.getWritablePath(true);
        assertEquals(game.getExternalFilesDir(null).getAbsolutePath(), sd);
        ShadowStatFs.registerStats(sd, 1024, 768, 512);
        assertEquals(2.0, FrameworkHelper.getAvailablelCapacity(true), 0.001);

        String dir = FrameworkHelper.getWritablePath(false) + "/games/hall";
        assertTrue(FrameworkHelper.createDir(dir));
        assertTrue(FrameworkHelper.createFile(dir + "/save/slot1.dat"));
        assertTrue(FrameworkHelper.checkFileExist(dir + "/save/slot1.dat"));
        assertArrayEquals(new String[] {"save"}, FrameworkHelper.listSubFiles(dir));
        assertTrue(FrameworkHelper.deleteFile(dir + "/save/slot1.dat"));
        assertFalse(FrameworkHelper.checkFileExist(dir + "/save/slot1.dat"));
        assertEquals(0, FrameworkHelper.listSubFiles(dir + "/none").length);

        String shareDir = FrameworkHelper.getSdCardSharePicPath();
        assertEquals(sd + "/com.alritra.doudizhu.main/images", shareDir);
        File shot = new File(game.getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FrameworkHelper.copyImgToDisk(shot.getPath(), shareDir + "/shot.png");
        byte[] png = Files.readAllBytes(new File(shareDir, "shot.png").toPath());
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        assertEquals(40, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        FrameworkHelper.copyImgToDisk(shot.getPath(), shareDir + "/none/shot.png");
        assertFalse(new File(shareDir, "none").exists());
    }
}
