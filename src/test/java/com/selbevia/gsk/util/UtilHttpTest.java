/*
 * Checks UtilHttp's builders of multipart parts against Robolectric's framework resources. One
 * kind is field maps whose names come from strings, string ids or a string array, with values
 * paired up by position. The other is image parts that carry a file under a form name. Helpers
 * turn each result into one line of text so a whole result compares in a single assertEquals. The
 * temporary files hold their own names, so a part's content shows which file it read.
 */
package com.selbevia.gsk.util;

import com.esafirm.imagepicker.model.Image;
import com.selbevia.gsk.base.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UtilHttpTest {
    // Framework resources: android.R.string.ok is "OK", cancel "Cancel", copy "Copy";
    // android.R.array.emailAddressTypes is Home, Work, Other, Custom.
    private static final String[] FOUR = {"h", "w", "o", "c"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A RequestBody gives up its bytes only through writeTo, so they pass through a Buffer and
     * come back as UTF-8 text.
     */
    private static String text(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    /** Each field as name=value, in name order. */
    private static String fields(Map<String, RequestBody> map) throws IOException {
        StringBuilder out = new StringBuilder();
        // A TreeMap copy sorts by key, so the line does not depend on the map's own order: ok→1
        // and cancel→2 come out as Cancel=2 OK=1, since C sorts before O.
        for (Map.Entry<String, RequestBody> e : new TreeMap<>(map).entrySet()) {
            out.append(e.getKey()).append('=').append(text(e.getValue())).append(' ');
        }
        return out.toString().trim();
    }

    /** Each part as name/filename:content. */
    private static String parts(List<MultipartBody.Part> parts) throws IOException {
        StringBuilder out = new StringBuilder();
        for (MultipartBody.Part part : parts) {
            String disposition = part.headers().get("Content-Disposition");
            // A file part's Content-Disposition reads form-data; name="…"; filename="…". The regex
            // keeps just the two quoted values, so a part named OK for a.jpg that holds a.jpg
            // prints OK/a.jpg:a.jpg.
            out.append(disposition.replaceAll("form-data; name=\"(.*)\"; filename=\"(.*)\"", "$1/$2"))
                    .append(':').append(text(part.body())).append(' ');
        }
        return out.toString().trim();
    }

    private String file(String name) throws IOException {
        // Each file holds its own name as content, which lets the expected strings name the file
        // that was read.
        File file = folder.newFile(name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void fieldBodies() throws Exception {
        assertEquals("a=1 b=2", fields(UtilHttp.createMultipartBody(new String[]{"a", "b"}, new String[]{"1", "2"})));
        // Resource ids are resolved to their strings before they are used as field names.
        assertEquals("Cancel=2 OK=1", fields(UtilHttp.createMultipartBody(
                new int[]{android.R.string.ok, android.R.string.cancel}, new String[]{"1", "2"})));
        assertEquals("Custom=c Home=h Other=o Work=w", fields(UtilHttp.createMultipartBody(android.R.array.emailAddressTypes, FOUR)));
        assertEquals("Custom=c Home=h Other=o Work=w", fields(UtilHttp.requestBody(android.R.array.emailAddressTypes, FOUR)));

        // Missing input: the create forms give an empty map, requestBody throws.
        assertTrue(UtilHttp.createMultipartBody((String[]) null, new String[]{"1"}).isEmpty());
        assertTrue(UtilHttp.createMultipartBody(new int[]{android.R.string.ok}, new String[0]).isEmpty());
        assertTrue(UtilHttp.createMultipartBody(android.R.array.emailAddressTypes, new String[0]).isEmpty());
        try {
            UtilHttp.requestBody(android.R.array.emailAddressTypes);
            fail("no values");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void imageParts() throws Exception {
        String a = file("a.jpg");
        String b = file("b.jpg");
        // The spaces around the first path still give a.jpg, so the path taken from an Image is
        // trimmed.
        List<Image> images = Arrays.asList(new Image(" " + a + " "), new Image(b));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(a, b));
        String both = "OK/a.jpg:a.jpg OK/b.jpg:b.jpg";

        assertEquals(both, parts(UtilHttp.createMultipartImgBody(android.R.string.ok, images)));
        assertEquals(both, parts(UtilHttp.requestImgBody(android.R.string.ok, images)));
        assertEquals(both, parts(UtilHttp.createMultipartImgBody(android.R.string.ok, paths)));
        assertEquals(both, parts(UtilHttp.requestImgBody(android.R.string.ok, paths)));

        // Empty slots and urls are skipped; each slot keeps its own name.
        assertEquals("OK/a.jpg:a.jpg Copy/b.jpg:b.jpg", parts(UtilHttp.createMultipartImgBody(
                new int[]{android.R.string.ok, android.R.string.cancel, android.R.string.copy},
                new String[]{a, "http://host/x.jpg", b})));
        // Three ids, then three paths, matched by position. The empty path drops OK, a lands in
        // the Cancel slot, and the https url drops Copy.
        assertEquals("Cancel/a.jpg:a.jpg", parts(UtilHttp.requestImgBody(
                android.R.string.ok, android.R.string.cancel, android.R.string.copy, "", a, "https://host/y.jpg")));

        // No images: an empty list, or null from requestImgBody(key, paths); id 0 gives an empty list.
        assertTrue(UtilHttp.createMultipartImgBody(0, paths).isEmpty());
        assertTrue(UtilHttp.createMultipartImgBody(new int[]{android.R.string.ok}, null).isEmpty());
        assertNull(UtilHttp.requestImgBody(android.R.string.ok, new ArrayList<String>()));
    }
}
