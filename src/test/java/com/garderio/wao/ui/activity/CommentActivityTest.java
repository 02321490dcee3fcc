/*
 * Runs the feedback flow end to end. A photo file is written from a test resource, and a content
 * provider acting as the media store serves it to PictureSelector. The test clicks through the add
 * cell, the popup's gallery option and the library's own gallery screen. It then waits for the
 * upload to add the photo to the grid, submits text, and checks the server's advices record for
 * the text and the uploaded file's URL. The static photo field links the test and the provider, so
 * it is set before the provider is registered.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garderio.wao.BackendRule;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.ui.fragment.home.MyFragmentTest;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Static because Robolectric, not the test, builds the provider, and the provider reads this
     * file for both query rows and openFile.
     */
    private static File photo;

    /** The phone's media store with one photo in it, for PictureSelector's gallery. */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A query whose limit argument ends in " offset 0" is the first page. A later page,
            // such as "60 offset 60", returns no rows, so a paging reader sees the one photo once.
            // A query without a limit argument always gets the row.
            String limit = args == null ? null : args.getString("android:query-arg-sql-limit");
            if (limit != null && !limit.endsWith(" offset 0")) return cursor;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_data": row[i] = photo.getAbsolutePath(); break;
                    case "mime_type": row[i] = "image/png"; break;
                    case "_display_name": row[i] = "photo.png"; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    case "_size": row[i] = photo.length(); break;
                    case "width": row[i] = 240; break;
                    case "height": row[i] = 400; break;
                    // Any column not matched above gets 1, so the row holds no nulls for the
                    // reader.
                    default: row[i] = 1;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection-based overload is routed to the Bundle one with null args, which
            // always returns the row.
            return query(uri, projection, (Bundle) null, null);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A shown view with this id in any window (the popup's are not found by findViewById). */
    private static View find(View view, int id) {
        // Only shown views match, so hidden views with the same id are passed over; the search is
        // depth-first in child order.
        if (view.getId() == id && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static View inWindows(int id) {
        // Window roots are searched in the window manager's order, and the first match wins.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = find(window, id);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper with its clock until the condition holds (PictureSelector posts with delays). */
    private static void await(BooleanSupplier done) {
        BackendRule.await(() -> {
            // Each poll advances the main looper's clock by 50 ms, so delayed posts come due
            // without real sleeping.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    @Test
    public void feedbackWithAPhotoPickedFromTheGalleryIsUploadedAndSubmitted() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // The backend's own guide.png is copied, so the provider has a real file to hand out and
        // measure.
        try (InputStream in = getClass().getResourceAsStream("/backend/files/guide.png");
             FileOutputStream out = new FileOutputStream(photo)) {
            out.write(in.readAllBytes());
        }
        // Registered under the authority "media", so the library's media store queries land on
        // this provider.
        Robolectric.setupContentProvider(MediaStoreWithOnePhoto.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");

        MyFragmentTest.myTab().llFankui.performClick();
        CommentActivity feedback = Screens.next(CommentActivity.class);
        RecyclerView grid = feedback.b.recycler;
        // The grid starts with the single add cell; clicking its image opens the popup whose tv_xc
        // option leads to the gallery.
        await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        await(() -> inWindows(R.id.tv_xc) != null);
        inWindows(R.id.tv_xc).performClick();

        // PictureSelector's own gallery screen lists the photo; pick it and finish
        PictureSelectorSupporterActivity gallery = Screens.next(PictureSelectorSupporterActivity.class);
        RecyclerView photos = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        await(() -> photos.getChildCount() == 1);
        // btnCheck selects the listed photo, and ps_complete_select confirms the choice and leaves
        // the gallery.
        photos.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();

        // compressed, uploaded, shown before the add cell
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(gallery.isFinishing());
        feedback.b.etText.setText("讲解很清楚");
        feedback.b.next.performClick();
        await(feedback::isFinishing);

        JSONObject advice = backend.server.data().getJSONArray("advices").getJSONObject(0);
        assertEquals("讲解很清楚", advice.getString("content"));
        // The uploaded picture is stored as the backend's base URL followed by files/1.png.
        assertEquals(backend.server.url() + "files/1.png", advice.getString("picture"));
    }
}
