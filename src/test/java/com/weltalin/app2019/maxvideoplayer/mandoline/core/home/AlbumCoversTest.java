/*
 * Checks where the album and artist detail screens get their cover image: a Last.fm image served
 * by LastFmStandIn from the covers folder, else a cover.png next to the tracks, else the
 * placeholder_album drawable. setUp builds a music folder holding three albums by artist Ann. It
 * writes small PNGs of distinct sizes so the shown bitmap's size tells which source won. It also
 * sets lastfm.base_url to the LastFmStandIn's address before LastFmServices.init reads it. Each
 * test opens a screen from the HomeActivity tabs and polls with HomeActivityTest.settle until the
 * image arrives.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.home;

import static com.weltalin.app2019.maxvideoplayer.mandoline.core.home.HomeActivityTest.list;
import static com.weltalin.app2019.maxvideoplayer.mandoline.core.home.HomeActivityTest.page;
import static com.weltalin.app2019.maxvideoplayer.mandoline.core.home.HomeActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import app.imageloader.RequestRegistry;
import app.lastfm.LastFmImageSource;
import app.ui.albumdetail.AlbumDetailFragment;
import app.lastfm.LastFmServices;
import app.lastfm.model.ImageInfo;
import app.ui.albums.AlbumsFragment;
import app.ui.artists.ArtistsFragment;
import artistdetail.ArtistDetailFragment;
import lastfm.LastFmStandIn;

/**
 * The album screen's cover: from the Last.fm stand-in, else the local art file, else the placeholder;
 * the artist screen's image: from the stand-in, else the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCoversTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LastFmStandIn standIn;

    @Before
    public void setUp() throws Exception {
        File music = folder.newFolder("music");
        // Three albums by one artist: Known has an image among the covers, Local has only its own
        // cover.png, and Plain has neither.
        TestMedia.file(music, "Ann/Known", "01 Song.mp3", 10);
        TestMedia.file(music, "Ann/Local", "01 Song.mp3", 10);
        // The size 29x31 marks local art in the asserts.
        png(new File(music, "Ann/Local/cover.png"), 29, 31);
        TestMedia.file(music, "Ann/Plain", "01 Song.mp3", 10);
        TestMedia.useStore(music);
        File covers = folder.newFolder("covers");
        new File(covers, "Ann").mkdirs();
        // The size 37x23 marks the image found through Last.fm for Ann / Known.
        png(new File(covers, "Ann/Known.png"), 37, 23);
        standIn = new LastFmStandIn(covers, 0);
        // the setting points the app at the stand-in, as it reads it when it starts
        System.setProperty("lastfm.base_url", standIn.baseUrl());
        LastFmServices.init(RuntimeEnvironment.getApplication());
        // Storage permission is granted up front so HomeActivity loads the library without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMedia.bindablePlayerService();
    }

    @After
    public void tearDown() {
        standIn.stop();
        // Resets the property to a fixed local address so later tests do not keep this test's URL.
        System.setProperty("lastfm.base_url", "http://127.0.0.1:9/");
    }

    /** A PNG of one colour and the given size. */
    static void png(File file, int width, int height) throws IOException {
        // Each scanline is one filter byte followed by width RGB triples.
        byte[] row = new byte[1 + width * 3];
        byte[] raw = new byte[row.length * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the red byte of each pixel is set, to 200; green, blue and every filter
                // byte stay 0.
                raw[y * row.length + 1 + x * 3] = (byte) 200;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        // The buffer is 100 bytes larger than the raw data, and copyOf then trims it to the byte
        // count deflate reports.
        byte[] data = new byte[raw.length + 100];
        data = Arrays.copyOf(data, deflater.deflate(data));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // Width and height are written as four big-endian bytes with only the low byte filled,
            // so sizes must be below 256; after them come bit depth 8, colour type 2 (RGB) and
            // zero compression, filter and interlace.
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", data);
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(FileOutputStream out, String type, byte[] data) throws IOException {
        // Each chunk is written as its data length in four big-endian bytes, then the type, the
        // data, and a CRC32 over type and data.
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(type.getBytes());
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** Opens the album at that row of the albums tab and waits for its cover. */
    private ImageView openAlbum(int row) throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the albums page exists and lays out all three albums; the tests take rows 0,
        // 1 and 2 as Known, Local and Plain.
        settle(() -> page(activity, AlbumsFragment.class) != null && list(page(activity, AlbumsFragment.class).getView()).getChildCount() == 3);
        list(page(activity, AlbumsFragment.class).getView()).getChildAt(row).performClick();
        // The click replaces main_frame with the album detail, which can take several looper
        // passes.
        settle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof AlbumDetailFragment);
        ImageView cover = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.cover);
        // Done once the cover holds either a bitmap or the placeholder; any other drawable counts
        // as still loading.
        settle(() -> cover.getDrawable() instanceof BitmapDrawable || isPlaceholder(cover.getDrawable()));
        return cover;
    }

    private static boolean isPlaceholder(Drawable drawable) {
        // The placeholder is recognised by its resource id, and a BitmapDrawable never counts, so
        // a loaded cover is not mistaken for it.
        return drawable != null && shadowOf(drawable).getCreatedFromResId() == R.drawable.placeholder_album && !(drawable instanceof BitmapDrawable);
    }

    private static String size(ImageView cover) throws Exception {
        // Waits for a bitmap whose width is not 96, then reports it as width x height, for example
        // "37x23".
        settle(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() != 96);
        BitmapDrawable shown = (BitmapDrawable) cover.getDrawable();
        return shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight();
    }

    @Test
    public void aKnownAlbumShowsTheServicesCoverAndRegistersItsPalette() throws Exception {
        ImageView cover = openAlbum(0);
        assertEquals("37x23", size(cover));
        // Loading the Last.fm image also registers an entry under artist and album in
        // RequestRegistry.
        settle(() -> RequestRegistry.find("Ann", "Known") != null);
    }

    @Test
    public void anUnknownAlbumShowsItsLocalArt() throws Exception {
        assertEquals("29x31", size(openAlbum(1)));
    }

    @Test
    public void withTheServiceDownTheLocalArtShowsStill() throws Exception {
        // With the service stopped before opening, the local file must still win over the
        // placeholder.
        standIn.stop();
        assertEquals("29x31", size(openAlbum(1)));
    }

    @Test
    public void withNoCoverAnywhereThePlaceholderShows() throws Exception {
        ImageView cover = openAlbum(2);
        settle(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_album);
        // No image means no registry entry for Ann / Plain.
        assertNull(RequestRegistry.find("Ann", "Plain"));
    }

    /** Opens the artist at that row of the artists tab. */
    private static ImageView openArtist(HomeActivity activity, int row) throws Exception {
        // The artists tab rows are taken as Ann first, then Bob.
        list(page(activity, ArtistsFragment.class).getView()).getChildAt(row).performClick();
        settle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ArtistDetailFragment);
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.cover);
    }

    @Test
    public void theArtistScreenShowsTheServicesArtistImageElseThePlaceholder() throws Exception {
        // An artist image exists for Ann only, sized 41x19; Bob, added here with one track, has
        // none, which makes two artist rows.
        png(new File(folder.getRoot(), "covers/Ann/artist.png"), 41, 19);
        TestMedia.file(new File(folder.getRoot(), "music"), "Bob/Solo", "01 Song.mp3", 10);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(() -> page(activity, ArtistsFragment.class) != null && list(page(activity, ArtistsFragment.class).getView()).getChildCount() == 2);
        assertEquals("41x19", size(openArtist(activity, 0)));
        activity.onBackPressed();
        // Back must leave the artist detail before the next row is tapped.
        settle(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ArtistDetailFragment));
        ImageView cover = openArtist(activity, 1);
        settle(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_album);
    }

    @Test
    public void theLargestUsableImageIsPicked() {
        // Five sizes in mixed order, where the mega entry has an empty URL.
        ImageInfo[] images = new Gson().fromJson("[{\"#text\":\"m\",\"size\":\"medium\"},{\"#text\":\"\",\"size\":\"mega\"},"
                + "{\"#text\":\"x\",\"size\":\"extralarge\"},{\"#text\":\"s\",\"size\":\"small\"},{\"#text\":\"l\",\"size\":\"large\"}]", ImageInfo[].class);
        // selectImage is called by reflection with a List parameter; it must skip the empty mega
        // URL and pick extralarge, the largest size remaining.
        ImageInfo picked = ReflectionHelpers.callInstanceMethod(new LastFmImageSource(), "selectImage",
                ReflectionHelpers.ClassParameter.from(java.util.List.class, Arrays.asList(images)));
        assertNotNull(picked);
        assertEquals("x", picked.getUrl());
    }
}
