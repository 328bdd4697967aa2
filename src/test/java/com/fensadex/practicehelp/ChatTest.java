package com.fensadex.practicehelp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensadex.model.ChatMessage;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    @Before
    public void signedUpStudentWhoSentAPhotoBefore() {
        // Sets the student key, the tutor's picture, name and subject. picTake holds the trust
        // value, which marks a photo as sent before, so the photo instruction dialog does not
        // show.
        prefs().edit().putString(str(R.string.Coding), BackendServer.studentKey("09120000000"))
                .putString(str(R.string.StringCoding6), "tutor.png").putString(str(R.string.StringCoding7), "Ms Tutor").putString(str(R.string.StringCoding8), "Math")
                .putString(str(R.string.picTake), str(R.string.trust)).apply();
    }

    @After
    public void resetSession() {
        // SessionStore is process-wide; clearing it keeps one test's poll state out of the next.
        SessionStore.getInstance().setLastTime(null);
        SessionStore.getInstance().setCurrentUrl(null);
    }

    /** Opens a chat as the code expects and waits until the first poll has answered. */
    private static Chat chat(String chatId, String finishChat) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class)
                .putExtra(str(R.string.Code1), chatId).putExtra("FinishChat", finishChat);
        final Chat chat = Robolectric.buildActivity(Chat.class, intent).setup().get();
        // The progress bar turns INVISIBLE once the first poll has answered.
        waitFor(() -> chat.findViewById(R.id.progressBar2).getVisibility() == View.INVISIBLE);
        return chat;
    }

    private static ListView list(Chat chat) {
        return (ListView) chat.findViewById(R.id.ChatList);
    }

    private static ChatMessage message(Chat chat, int row) {
        return (ChatMessage) list(chat).getAdapter().getItem(row);
    }

    private static String latestDialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static Uri picture() {
        // The path is resolved against the working directory of the test run.
        return Uri.fromFile(new File("stubs/server/data/files/answer.png").getAbsoluteFile());
    }

    /** With a camera app installed, the photo button's chooser. */
    private static IntentForResult photoChooser(Chat chat) {
        // Registers a camera app so the chooser includes the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Shoot";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.OnTakePhotoClick(null);
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** Runs the cropper the chat started (request 203) and hands its result back. */
    private static void crop(Chat chat) {
        IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Hands the cropper's result back to the chat as Android would.
        shadowOf(chat).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void readShowsBothSidesAndLaterPollsAddOnlyWhatIsNew() throws Exception {
        final Chat chat = chat("1001", "");
        final ListView list = list(chat);
        // Makes the ListView build its child rows, which texts and getChildAt need.
        shadowOf(list).populateItems();
        // The image row adds only its time line; each time is shown with a leading space.
        assertEquals("Hello, I am your tutor.\n 10:15\nSend me your question.\n 10:15\nHere is my exercise.\n 10:16\n 10:17\n",
                texts(list));
        assertTrue(message(chat, 1).getSide());
        assertFalse(message(chat, 2).getSide());
        assertTrue(message(chat, 3).getSide());
        // Row 3 is an image message, decoded into a bitmap.
        assertTrue(((ImageView) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        BackendServer.tutorSays("1001", "Well done.");
        // Advances the clock 15 seconds so the next poll runs.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        waitFor(() -> list.getCount() == 5);
        assertEquals("Well done.", message(chat, 4).getText());
        // The next poll starts from the newest message's time, with its space sent as %20.
        assertTrue(SessionStore.getInstance().getCurrentUrl().endsWith("CodingGet75=2024-01-10%2010:17:31"));
    }

    @Test
    public void finishedChatShowsTheDialogAndCloses() throws Exception {
        Chat chat = chat("1002", "");
        // The backend treats chat 1002 as finished.
        assertTrue(latestDialogText().contains(str(R.string.CodingGet100)));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void trustChatIsReadOnly() throws Exception {
        // Passing the trust value as FinishChat opens the chat read-only: no input bar and no
        // photo button.
        Chat chat = chat("1001", str(R.string.trust));
        assertEquals(View.GONE, chat.findViewById(R.id.Bottomlayout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.imageView2).getVisibility());
        assertEquals("Ms Tutor", ((TextView) chat.findViewById(R.id.titlebottom)).getText().toString());
        assertEquals("Hello, I am your tutor.", message(chat, 0).getText());
    }

    @Test
    public void sendTextByButtonAndByDone() throws Exception {
        final Chat chat = chat("1003", "");
        EditText input = (EditText) chat.findViewById(R.id.editText4);
        // The quotes check that the text survives the request unchanged.
        input.setText("What is \"x\"?");
        chat.OnBtnSendClick(null);
        waitFor(() -> list(chat).getCount() == 1);
        input.setText("And y?");
        // Pressing Done on the keyboard sends the text just as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list(chat).getCount() == 2);
        assertEquals("What is \"x\"?", message(chat, 0).getText());
        assertEquals("And y?", message(chat, 1).getText());
        assertFalse(message(chat, 1).getSide());
        // The input is cleared after a send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void sendFailureShowsTheToast() throws Exception {
        // With no student key stored, the send fails, nothing is added to the list and the toast
        // shows.
        prefs().edit().remove(str(R.string.Coding)).apply();
        final Chat chat = chat("1007", "");
        ((EditText) chat.findViewById(R.id.editText4)).setText("Hi");
        chat.OnBtnSendClick(null);
        waitFor(() -> "مشکل در ارسال".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(chat).getCount());
    }

    @Test
    public void photoButtonSendsThePickedImage() throws Exception {
        final Chat chat = chat("1004", "");
        IntentForResult chooser = photoChooser(chat);
        // The chooser wraps a gallery pick, with the camera capture offered as an initial intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        crop(chat);
        waitFor(() -> list(chat).getCount() == 1);
        assertFalse(message(chat, 0).isText());
        assertFalse(message(chat, 0).getSide());
        try (Scanner stored = new Scanner(new URL(str(R.string.CodingGet74) + "1004").openStream(), "UTF-8")) {
            // Reads back what the backend stored: the picture goes out as Base64 JPEG text.
            assertTrue(stored.useDelimiter("\\A").next().contains("\"CodingGetCh4\":\"2\",\"CodingGetCh5\":\"/9j/"));
        }
    }

    @Test
    public void cameraShotGoesToTheCropper() throws Exception {
        Chat chat = chat("1006", "");
        IntentForResult chooser = photoChooser(chat);
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // A result with no data counts as a camera shot, so the cropper's source must be the
        // camera's EXTRA_OUTPUT.
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                crop.intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
    }

    @Test
    public void instructionShowsUntilTheFirstUploadAndPushesTheTutor() throws Exception {
        // Without picTake the instruction dialog shows. The granted permissions let the gallery
        // open without a prompt.
        prefs().edit().remove(str(R.string.picTake)).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Counts the pushes first so only this test's push is checked.
        final int pushes = BackendServer.pushes().size();
        final Chat chat = chat("1005", "");
        assertTrue(latestDialogText().contains(str(R.string.CodingGet95)));
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> BackendServer.pushes().size() == pushes + 1);
        // The push carries the tutor's subject stored in preferences.
        assertTrue(BackendServer.pushes().get(pushes).contains("Math"));

        // The negative button opens the gallery.
        click(DialogInterface.BUTTON_NEGATIVE);
        IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        crop(chat);
        waitFor(() -> list(chat).getCount() == 1);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // After the first upload, opening the chat again shows no new dialog.
        chat("1005", "");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deniedStorageShowsADialogTheUserCanClose() throws Exception {
        Chat chat = chat("1001", "");
        chat.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        // Back closes the dialog.
        denied.onBackPressed();
        assertFalse(denied.isShowing());
    }

    @Test
    public void tapOnImageRowShowsItFullScreenAndSavesIt() throws Exception {
        Chat chat = chat("1001", "");
        ListView list = list(chat);
        shadowOf(list).populateItems();
        // Tapping a text row opens nothing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(chat).getNextStartedActivity());
        list.performItemClick(list.getChildAt(3), 3, 3);
        ShowfullChat full = open(nextStarted(chat));
        Bitmap row = ((BitmapDrawable) ((ImageView) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).getDrawable()).getBitmap();
        // Same object: ShowfullChat shows the stored bitmap, not a fresh decode.
        assertSame(row, ((BitmapDrawable) ((ImageView) full.findViewById(R.id.full_image)).getDrawable()).getBitmap());

        shadowOf(full.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.DownloadBtn).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowContentResolver gallery = shadowOf(full.getContentResolver());
        // The image is inserted into the MediaStore gallery, and nothing is deleted.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertTrue(gallery.getDeleteStatements().isEmpty());
    }
}
