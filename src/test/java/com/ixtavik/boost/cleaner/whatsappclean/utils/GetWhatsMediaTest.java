/*
 * Checks that GetWhatsMedia.getWhatsMedia sorts files under WhatsApp/Media into image, video,
 * voice, audio and document lists, and that GetTypeSize sums each list's file sizes. Files are
 * compared by name only through the names helper, and the second test writes nothing, so every
 * list and size it checks is empty or zero.
 */
package com.ixtavik.boost.cleaner.whatsappclean.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetWhatsMediaTest {
    @Test
    public void sortsFilesByFolderAndVideosByExtension() throws IOException {
        // The .nomedia file is left out of the image list and its byte out of the image total,
        // giving 10 + 20 = 30.
        write("WhatsApp Images/IMG-1.jpg", 10);
        write("WhatsApp Images/Sent/IMG-2.jpg", 20);
        write("WhatsApp Images/.nomedia", 1);
        write("WhatsApp Video/VID-1.mp4", 30);
        // Videos are picked by extension with case ignored, so VID-2.3GP counts and notes.txt does
        // not: 30 + 40 = 70.
        write("WhatsApp Video/VID-2.3GP", 40);
        write("WhatsApp Video/notes.txt", 50);
        write("WhatsApp Voice Notes/202001/PTT-1.opus", 60);
        write("WhatsApp Audio/AUD-1.mp3", 70);
        write("WhatsApp Documents/DOC-1.pdf", 80);
        // The stickers folder feeds no category, so its 90 bytes appear in no list or size.
        write("WhatsApp Stickers/STK-1.webp", 90);

        GroupEnity g = GetWhatsMedia.getWhatsMedia(RuntimeEnvironment.getApplication());

        assertEquals("[IMG-1.jpg, IMG-2.jpg]", names(g.getImages(), i -> i.getFile()));
        assertEquals("[VID-1.mp4, VID-2.3GP]", names(g.getVideos(), v -> v.getFile()));
        assertEquals("[PTT-1.opus]", names(g.getVoices(), v -> v.getFile()));
        assertEquals("[AUD-1.mp3]", names(g.getAudios(), a -> a.getFile()));
        assertEquals("[DOC-1.pdf]", names(g.getDocuments(), d -> d.getFile()));
        assertEquals(30, GetTypeSize.getImageSize(g));
        assertEquals(70, GetTypeSize.getVideoSize(g));
        assertEquals(60, GetTypeSize.getVoiceSize(g));
        assertEquals(70, GetTypeSize.getAudioSize(g));
        assertEquals(80, GetTypeSize.getDocumentSize(g));
    }

    @Test
    public void missingMediaFolderGivesEmptyCategories() {
        GroupEnity g = GetWhatsMedia.getWhatsMedia(RuntimeEnvironment.getApplication());

        assertEquals(0, g.getImages().size() + g.getVideos().size() + g.getVoices().size()
                + g.getAudios().size() + g.getDocuments().size());
        assertEquals(0, GetTypeSize.getImageSize(g) + GetTypeSize.getDocumentSize(g));
    }

    private static void write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Collects the file names into a TreeSet, so the result is sorted and a repeated name appears
     * once; list order does not matter to the asserts.
     */
    private static <T> String names(List<T> items, Function<T, File> file) {
        TreeSet<String> names = new TreeSet<>();
        for (T item : items) {
            names.add(file.apply(item).getName());
        }
        return names.toString();
    }
}
