/*
 * Checks how GetThemeFileUtils lists and sizes media entries from a media store that
 * FakeMediaStore installs and fills under Robolectric. The first test adds three images and three
 * files, then reads a limited and a full photo list, the photo size total, the document list and
 * the document size total. The second test installs nothing and expects every getter it calls to
 * give an empty list or zero.
 */
package com.ixtavik.boost.cleaner.depthcleanup.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.depthcleanup.FakeMediaStore;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetThemeFileUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void previewTakesNewestFirstAndDocumentsMatchByExtension() throws Exception {
        FakeMediaStore.install();
        ContentResolver resolver = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The fourth argument is the size, as the photo total 100 + 200 + 300 = 600 shows; the
        // fifth orders the rows, so new.jpg with 3 comes first.
        FakeMediaStore.add(resolver, images, "DCIM/old.jpg", 100, 1);
        File newest = FakeMediaStore.add(resolver, images, "DCIM/new.jpg", 200, 3);
        FakeMediaStore.add(resolver, images, "DCIM/mid.jpg", 300, 2);
        Uri files = MediaStore.Files.getContentUri("external");
        // Only report.PDF and notes.docx count as documents: the upper-case extension still
        // matches and the mp3 does not, so the total is 40 + 50 = 90.
        FakeMediaStore.add(resolver, files, "Download/report.PDF", 40, 1);
        FakeMediaStore.add(resolver, files, "Download/notes.docx", 50, 2);
        FakeMediaStore.add(resolver, files, "Download/song.mp3", 60, 3);

        List<ChildPhoto> preview = GetThemeFileUtils.getPhoto(context, 2);
        assertEquals(2, preview.size());
        assertEquals(newest.getAbsolutePath(), preview.get(0).getPath());
        assertEquals(3, GetThemeFileUtils.getPhoto(context).size());
        assertEquals(600, GetThemeFileUtils.getTotoalPhotoSpace(context));

        List<DepthDocument> docs = GetThemeFileUtils.getDoc(context);
        assertEquals(2, docs.size());
        assertEquals("notes.docx", docs.get(0).getName());
        assertEquals(90, GetThemeFileUtils.getTotoalDocumentSpace(context));
    }

    @Test
    public void noMediaProviderGivesEmptyLists() {
        assertTrue(GetThemeFileUtils.getPhoto(context, 5).isEmpty());
        assertTrue(GetThemeFileUtils.getVideo(context).isEmpty());
        assertTrue(GetThemeFileUtils.getAudio(context).isEmpty());
        assertTrue(GetThemeFileUtils.getDoc(context, 5).isEmpty());
        assertEquals(0, GetThemeFileUtils.getTotoalVideoSpace(context));
    }
}
