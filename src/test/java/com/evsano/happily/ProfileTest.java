/*
 * Robolectric tests for the profile screens: viewing details, editing name, gender and birth date,
 * picking and deleting a photo, changing the password, deleting the account, viewing the photo
 * full screen, and the terms page. `pick` drives the camera tap, answers the storage permission
 * request and returns a gallery Uri. The nested `Gallery` provider answers that Uri with a file
 * path, as the media store would. Results are checked on the shared `backend` records,
 * preferences, toasts and the screens started.
 */
package com.evsano.happily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsano.happily.Activities.CreatePasswordActivity;
import com.evsano.happily.Activities.EditProfile;
import com.evsano.happily.Activities.ImageViewer;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.ProfileActivity;
import com.evsano.happily.Activities.ReaderMode;
import com.evsano.happily.Activities.Splash;
import com.evsano.happily.Activities.Welcome;
import com.evsano.happily.backend.Backend;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

public class ProfileTest extends AppTest {

    /**
     * Logs `u` in and opens its profile screen, the start of most tests here.
     */
    static ProfileActivity profileOf(Backend.User u) {
        loggedIn(u);
        return open(ProfileActivity.class);
    }

    /** The gallery: answers a content Uri with its path in the DATA column, as MediaStore does (none for no path). */
    public static class Gallery extends ContentProvider {
        /**
         * The provider needs no setup, so creation always succeeds.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the camera, answers the storage request, and picks `uri` in the gallery that then opens. */
    static void pick(EditProfile edit, Uri uri) {
        // With no photo set, the camera tap first asks for storage permissions.
        edit.findViewById(R.id.image_camera).performClick();
        Intent ask = shadowOf(edit).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // The gallery must not open until the permission answer arrives.
        assertNull("gallery opened before the storage request was answered", shadowOf(edit).getNextStartedActivity());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Robolectric delivers the permission answer as an activity result, with the permission
        // names and the grant codes as extras.
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The provider is registered under the `gallery.test` authority before the pick result
        // arrives, so the screen's query on the returned Uri reaches it.
        Robolectric.buildContentProvider(Gallery.class).create("gallery.test");
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void profileShowsStoredDetailsThenTheBackendsRecord() {
        Backend.User u = member();
        loggedIn(u);
        // These are changed after login, so the new values can only come from the backend's
        // record. The wait below holds until that reload shows them.
        u.name = "Asha Menon";
        u.email = "menon@mail.example";
        ProfileActivity profile = open(ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.user_name).equals("Asha Menon"));
        assertEquals(u.mobile, text(profile, R.id.user_mob));
        assertEquals("01-02-1990", text(profile, R.id.user_dob));
        assertEquals("menon@mail.example", text(profile, R.id.user_email));
        // The profile writes the reloaded details back into preferences.
        assertEquals("Asha Menon", pref(MainActivity.User_Name));
        assertEquals("menon@mail.example", pref(MainActivity.User_Email));
    }

    @Test
    public void editProfileSavesNameAndGenderOnTheBackendAndReturnsToProfile() {
        Backend.User u = member();
        ProfileActivity profile = profileOf(u);
        profile.findViewById(R.id.editprofile).performClick();
        EditProfile edit = next(profile, EditProfile.class);
        assertEquals("Asha", text(edit, R.id.col11));
        type(edit, R.id.col11, "Asha Rao");
        edit.findViewById(R.id.male).performClick();
        edit.findViewById(R.id.save_btnll).performClick();
        ProfileActivity back = next(edit, ProfileActivity.class);
        assertEquals("Saved", toast());
        assertEquals("Asha Rao", u.name);
        assertEquals("male", u.gender);
        // The birth date, which was not edited, keeps its dashed dd-MM-yyyy form.
        assertEquals("01-02-1990", u.DOB);
        assertEquals("Asha Rao", pref(MainActivity.User_Name));
        assertEquals("male", pref(MainActivity.User_Gender));
        assertEquals("Asha Rao", text(back, R.id.user_name));
    }

    @Test
    public void editProfileSendsNothingWithoutNameOrAFullDateOrForABirthYearUnder17YearsBack() {
        Backend.User u = member();
        loggedIn(u);
        EditProfile edit = open(EditProfile.class);
        EditText name = edit.findViewById(R.id.col11), dob = edit.findViewById(R.id.col33);
        int year = LocalDate.now().getYear();
        // Three rejected inputs: an empty name, a day and month without leading zeros, and a 31
        // December birth date in the year 16 years back.
        String[][] cases = {{"", "01/02/1990"}, {"Asha", "1/2/1990"}, {"Asha", "31/12/" + (year - 16)}};
        for (String[] c : cases) {
            name.setText(c[0]);
            dob.setText(c[1]);
            edit.findViewById(R.id.save_btnll).performClick();
            // The save button is disabled while a request is in flight, so an enabled button means
            // nothing was sent.
            assertTrue("request sent for " + c[0] + " " + c[1], edit.findViewById(R.id.save_btnll).isEnabled());
        }
        // These are the errors left on the fields once the loop has run.
        assertEquals("Please enter your name", String.valueOf(name.getError()));
        assertEquals("User should be aged above 16", String.valueOf(dob.getError()));
        // 1 January of the year 17 years back is accepted. It is stored with dashes, as
        // 01-01-<year>.
        dob.setText("01/01/" + (year - 17));
        edit.findViewById(R.id.save_btnll).performClick();
        assertFalse(edit.findViewById(R.id.save_btnll).isEnabled());
        next(edit, ProfileActivity.class);
        assertEquals("01-01-" + (year - 17), u.DOB);
    }

    @Test
    public void pickedPhotoIsUploadedAsMobileJpgAndTheSheetDeletesIt() throws Exception {
        Backend.User u = member();
        loggedIn(u);
        EditProfile edit = open(EditProfile.class);
        // An 8×8 PNG is written to app storage so that the path the provider returns points at a
        // real image.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Uri's path is the file's absolute path, which `Gallery` hands back as DATA.
        pick(edit, Uri.parse("content://gallery.test" + picture.getAbsolutePath()));
        waitUntil(() -> (u.mobile + ".jpg").equals(u.photo) && (u.mobile + ".jpg").equals(pref(MainActivity.User_Photo)));
        Backend.Upload up = backend.uploads.stream().filter(x -> u.mobile.equals(x.mobile)).findFirst().get();
        assertEquals("photo", up.part);
        assertEquals(u.mobile + ".jpg", up.filename);
        // The upload starts with 0xFF 0xD8, the JPEG start-of-image marker, so the PNG was
        // re-encoded as JPEG.
        assertEquals((byte) 0xFF, up.data[0]);
        assertEquals((byte) 0xD8, up.data[1]);
        settle(); // the profile reload that follows the upload lands before the delete

        // Once a photo is set, the camera tap opens a sheet that offers delete.
        edit.findViewById(R.id.image_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Deleting restarts the edit screen.
        EditProfile again = next(edit, EditProfile.class);
        assertEquals("Photo Deleted Succesfully", toast());
        assertEquals("", u.photo);
        assertEquals("", pref(MainActivity.User_Photo));
        assertNotNull(again);
    }

    @Test
    public void anImageTheGalleryGivesNoFilePathForIsNeitherStoredNorUploaded() throws Exception {
        Backend.User u = loggedIn(member());
        // A Uri with no path makes `Gallery` return a null DATA value.
        pick(open(EditProfile.class), Uri.parse("content://gallery.test"));
        assertEquals("Could not read the chosen image", toast());
        assertEquals("", pref(MainActivity.User_Photo));
        // Lets pending work finish, so the check for an upload is not made before one could have
        // happened.
        settle();
        assertTrue(backend.uploads.stream().noneMatch(x -> u.mobile.equals(x.mobile)));
    }

    @Test
    public void changePasswordStoresTheNewPasswordAndReturnsToProfile() {
        Backend.User u = member();
        ProfileActivity profile = profileOf(u);
        profile.findViewById(R.id.changep).performClick();
        CreatePasswordActivity change = next(profile, CreatePasswordActivity.class);
        assertEquals("Change Password", text(change, R.id.title));
        type(change, R.id.col1, "newpass7");
        type(change, R.id.col2, "newpass7");
        change.findViewById(R.id.login_btnll).performClick();
        next(change, ProfileActivity.class);
        assertEquals("Success, Password Changed Succesfully", toast());
        assertEquals("newpass7", u.password);
        assertEquals("newpass7", pref(MainActivity.User_Password));
    }

    @Test
    public void deleteAccountOnlyWhenTheButtonSaysDeleteThenLogsOut() {
        Backend.User u = member();
        ProfileActivity profile = profileOf(u);
        profile.findViewById(R.id.deleteacc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.bt_close)).setText("Löschen");
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(backend.users.containsKey(u.mobile));
        assertNull(toast());
        assertNull(shadowOf(profile).peekNextStartedActivity());

        profile.findViewById(R.id.deleteacc).performClick();
        // The label is left unchanged this time, so the tap deletes the account and logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        Splash splash = next(profile, Splash.class);
        assertEquals("Account Deleted Succesfully", toast());
        assertFalse(backend.users.containsKey(u.mobile));
        // The logged-in flag is stored as the string "false".
        assertEquals("false", pref(MainActivity.User_Logged));
        next(splash, Welcome.class);
    }

    @Test
    public void tappingTheLoadedPhotoShowsItFullScreen() throws Exception {
        Backend.User u = member();
        // The photo name follows the `<mobile>.jpg` pattern that uploads use.
        u.photo = u.mobile + ".jpg";
        loggedIn(u);
        // The stored photo key becomes the `c` query value of the image URL checked below.
        prefs().edit().putString(MainActivity.User_Photo_Key, "20250101").commit();
        // The image host: Picasso answers app.example photos with a bitmap instead of the network.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object before = singleton.get(null);
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override public boolean canHandleRequest(Request r) { return "app.example".equals(r.uri.getHost()); }
            @Override public Result load(Request r, int policy) {
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        try {
            ProfileActivity profile = open(ProfileActivity.class);
            // `performClick` returns true only once a click listener is set on the image, so the
            // wait ends when the screen has made it tappable.
            waitUntil(() -> profile.findViewById(R.id.imgll).performClick());
            ImageViewer viewer = next(profile, ImageViewer.class);
            assertEquals("https://app.example/hospital/images/" + u.photo + "?c=20250101",
                    shadowOf((WebView) viewer.findViewById(R.id.img)).getLastLoadedUrl());
        } finally {
            // Restores the previous instance so other tests do not keep the test image handler.
            singleton.set(null, before);
        }
    }

    @Test
    public void termsRowOpensTheBundledTermsInReaderMode() {
        ProfileActivity profile = profileOf(member());
        profile.findViewById(R.id.terms).performClick();
        ReaderMode reader = next(profile, ReaderMode.class);
        assertEquals("Terms of Service", text(reader, R.id.title));
        assertEquals("file:///android_asset/terms.html",
                shadowOf((WebView) reader.findViewById(R.id.desc)).getLastLoadedUrl());
    }

    @Test
    public void testScreenShowsItsLayout() {
        // The app's own `Test` activity is fully qualified because `org.junit.Test` is imported.
        Activity test = open(com.evsano.happily.Test.class);
        ViewGroup content = test.findViewById(android.R.id.content);
        // Its content view is a single FrameLayout with no children.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
