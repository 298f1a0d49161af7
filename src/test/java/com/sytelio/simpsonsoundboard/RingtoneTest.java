/*
 * Robolectric tests that drive SoundBoard through a row's small button and its Select One dialog.
 * They then check the result message, the clip copied into a ringtones or notifications folder,
 * the scan broadcast, the matching OldMediaStore row and the Settings.System value pointing at it.
 * Each test launches a fresh activity and removes its files afterwards.
 */
package com.sytelio.simpsonsoundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import phone.OldMediaStore;

/**
 * The code names /sdcard/ as phones of its time mounted external storage there, so these tests
 * point the host's external storage at /sdcard and remove afterwards what they wrote there.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private static final File SDCARD = new File("/sdcard");
	/**
	 * The empty folder is the storage root, where launch copies every clip; the other two are
	 * where the tests expect ringtone and notification copies.
	 */
	private static final String[] FOLDERS = { "", "media/audio/ringtones/", "media/audio/notifications/" };
	private SoundBoard activity;

	@Before
	public void launchOnSdcard() {
		// The folder must exist and be mounted before the activity is built, since setup runs the
		// first launch that copies clips into external storage.
		SDCARD.mkdir();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered before launch, so the activity's media store calls reach this provider under
		// the authority media.
		Robolectric.setupContentProvider(OldMediaStore.class, "media");
		activity = Robolectric.buildActivity(SoundBoard.class).setup().get();
	}

	@After
	public void removeWhatWasWritten() {
		for (String folder : FOLDERS) {
			for (String clip : activity.rawFile) {
				new File(SDCARD, folder + clip).delete();
			}
		}
		// Deepest folder first: File.delete removes only empty directories, so each parent can go
		// only after its child.
		for (String dir : new String[] { "media/audio/ringtones", "media/audio/notifications", "media/audio", "media", "" }) {
			new File(SDCARD, dir).delete();
		}
	}

	/** Taps the row's small button, picks the choice and presses Ok; gives the dialog shown then. */
	private AlertDialog setClip(int row, int choice) {
		ListView list = activity.findViewById(R.id.ListView01);
		((ViewGroup) list.getChildAt(row)).findViewById(R.id.small).performClick();
		AlertDialog select = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The title check makes sure the latest dialog is the selection dialog and not a result
		// dialog left over from an earlier call.
		assertEquals("Select One: ", shadowOf(select).getTitle().toString());
		select.findViewById(choice).performClick();
		select.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the work the Ok handler posted, so any result dialog exists before it is fetched;
		// when Ok shows none, the select dialog itself comes back.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private String setting(String name) {
		return Settings.System.getString(activity.getContentResolver(), name);
	}

	private long rowFor(String path, String kind) {
		try (Cursor rows = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				"_data=?", new String[] { path }, null)) {
			// Exactly one row per path, so setting the same clip twice must not leave a duplicate
			// behind.
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals("My Song title", rows.getString(rows.getColumnIndex("title")));
			assertEquals("audio/mpeg", rows.getString(rows.getColumnIndex("mime_type")));
			assertEquals(1, rows.getInt(rows.getColumnIndex(kind)));
			return rows.getLong(rows.getColumnIndex("_id"));
		}
	}

	@Test
	public void twoClipsSetOneAfterTheOtherAreEachNamedAndTheSecondStays() throws Exception {
		AlertDialog done = setClip(0, R.id.setAsDefaultRingTone);
		assertEquals("Successfully set " + SoundBoard.data[0] + " as your default ringtone", message(done));
		File copy = new File("/sdcard/media/audio/ringtones/eating.mp3");
		// The ringtone copy must match, byte for byte, the clip that first launch put in the
		// storage root.
		assertArrayEquals(Files.readAllBytes(new File("/sdcard/eating.mp3").toPath()), Files.readAllBytes(copy.toPath()));
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(copy), scan.getData());
		long id = rowFor(copy.getAbsolutePath(), "is_ringtone");
		// The setting holds a content uri whose last segment is the row id, so parseId ties it to
		// the inserted row.
		assertEquals(id, ContentUris.parseId(Uri.parse(setting(Settings.System.RINGTONE))));
		assertEquals(id, activity.getTheID("My Song title"));

		done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		setClip(0, R.id.setAsDefaultRingTone);
		// Still one row, but with a new id: the second set removed the old row for this path and
		// inserted another.
		long again = rowFor(copy.getAbsolutePath(), "is_ringtone");
		assertTrue(again != id);

		done = setClip(1, R.id.setAsDefaultRingTone);
		assertEquals("Successfully set " + SoundBoard.data[1] + " as your default ringtone", message(done));
		long second = rowFor("/sdcard/media/audio/ringtones/ebert.mp3", "is_ringtone");
		assertEquals(second, ContentUris.parseId(Uri.parse(setting(Settings.System.RINGTONE))));
	}

	@Test
	public void aClipIsSetAsDefaultNotification() {
		AlertDialog done = setClip(2, R.id.setAsDefaultNotification);
		assertEquals("Successfully set " + SoundBoard.data[2] + " as your default notification", message(done));
		long id = rowFor("/sdcard/media/audio/notifications/elevator.mp3", "is_notification");
		assertEquals(id, ContentUris.parseId(Uri.parse(setting(Settings.System.NOTIFICATION_SOUND))));
		// Setting a notification must leave the ringtone setting untouched, so it stays unset.
		assertNull(setting(Settings.System.RINGTONE));
	}

	@Test
	public void continueAndUnmountedStorageSetNothing() {
		AlertDialog select = setClip(0, R.id.continueit);
		// Continue closes the selection without a result dialog, so setClip gives back that same,
		// now hidden, dialog.
		assertFalse(select.isShowing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		setClip(0, R.id.setAsDefaultRingTone);
		assertNull(setting(Settings.System.RINGTONE));
		assertFalse(new File("/sdcard/media/audio/ringtones/eating.mp3").exists());
	}

	@Test
	public void aMissingClipGivesTheErrorMessage() {
		// With the source clip gone, the result message is Error and no setting is written.
		assertTrue(new File("/sdcard/eating.mp3").delete());
		AlertDialog shown = setClip(0, R.id.setAsDefaultRingTone);
		assertEquals("Error", message(shown));
		assertNull(setting(Settings.System.RINGTONE));
	}
}
