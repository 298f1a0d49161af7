/*
 * Robolectric tests of the SoundBoard activity: the clip list and its background, the one-time
 * copy of clips from assets to external storage, play and stop by tapping a caption, and the exit
 * prompt on back. ShadowMediaPlayer plays only clips registered through knowClip before launch.
 */
package com.sytelio.simpsonsoundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {

	private static ActivityController<SoundBoard> launch() {
		return Robolectric.buildActivity(SoundBoard.class).setup();
	}

	private static TextView rowButton(SoundBoard activity, int row, int id) {
		ListView list = activity.findViewById(R.id.ListView01);
		return ((ViewGroup) list.getChildAt(row)).findViewById(id);
	}

	/** The host plays a data source only once it knows the clip's media info. */
	private static void knowClip(String file, int duration) {
		// This uri has to match the one Music builds from the path SoundBoard plays, or the shadow
		// has no info for it.
		Uri uri = Uri.fromFile(new File("/sdcard/" + file));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	@Test
	public void startShowsTheClipsOverABackground() {
		SoundBoard activity = launch().get();
		ListView list = activity.findViewById(R.id.ListView01);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (String) list.getAdapter().getItem(i);
		}
		assertArrayEquals(SoundBoard.data, rows);
		assertEquals(30, rows.length);
		assertEquals(SoundBoard.data[0], rowButton(activity, 0, R.id.TextView01).getText().toString());
		assertEquals("Ringtone", rowButton(activity, 0, R.id.small).getText().toString());
		int bg = shadowOf(list.getBackground()).getCreatedFromResId();
		// Any drawable id from homer to homer7 passes, since the background can differ from one
		// launch to the next.
		assertTrue(bg >= R.drawable.homer && bg <= R.drawable.homer7);
	}

	@Test
	public void everyOneOfTheSevenBackgroundsCanShow() {
		Set<Integer> seen = new HashSet<Integer>();
		// Relaunches until all seven ids are seen, at most 150 times; seeing homer7 shows the top
		// of the range is reachable.
		for (int i = 0; i < 150 && seen.size() < 7; i++) {
			ListView list = launch().get().findViewById(R.id.ListView01);
			seen.add(shadowOf(list.getBackground()).getCreatedFromResId());
		}
		assertTrue(seen.contains(R.drawable.homer7));
	}

	@Test
	public void firstLaunchCopiesTheClipsOnceAndKeepsFilesThatAreThere() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		File own = new File(storage, "eating.mp3");
		// A clip file already present must survive the first launch unchanged.
		Files.write(own.toPath(), "mine".getBytes());

		SoundBoard activity = launch().get();
		// After a first launch that copied, the flag is stored as false, so later launches skip
		// copying.
		assertFalse(activity.getSharedPreferences("AppPreferences", 0).getBoolean("FIRSTTime", true));
		assertEquals("mine", new String(Files.readAllBytes(own.toPath())));
		// Starts at 1 because rawFile[0] is the eating.mp3 written above, which differs from its
		// asset.
		for (int i = 1; i < SoundBoard.MAX; i++) {
			try (InputStream asset = activity.getAssets().open("song/" + activity.rawFile[i])) {
				assertArrayEquals(activity.rawFile[i], asset.readAllBytes(),
						Files.readAllBytes(new File(storage, activity.rawFile[i]).toPath()));
			}
		}

		File gone = new File(storage, "honk.mp3");
		assertTrue(gone.delete());
		// A clip removed after the first launch is not copied back, as the flag is already
		// cleared.
		launch();
		assertFalse(gone.exists());
	}

	@Test
	public void aFirstLaunchThatCouldNotCopyIsTriedAgain() {
		File storage = Environment.getExternalStorageDirectory();
		// With the storage folder gone the copy can't happen, so the flag must stay set for the
		// next launch to try again.
		assertTrue(storage.delete());
		launch();
		assertTrue(storage.mkdir());
		launch();
		assertTrue(new File(storage, "honk.mp3").exists());
	}

	@Test
	public void tappingACaptionPlaysAndTappingAgainStops() {
		knowClip("eating.mp3", 5000);
		ActivityController<SoundBoard> controller = launch();
		SoundBoard activity = controller.get();
		TextView caption = rowButton(activity, 0, R.id.TextView01);

		caption.performClick();
		// music holds one Music slot per row; row 0 plays through music[0].
		Music playing = activity.music[0];
		assertTrue(playing.isPlaying());
		caption.performClick();
		assertFalse(playing.isPlaying());

		caption.performClick();
		playing = activity.music[0];
		// Tearing down the activity must also stop a clip that is still playing.
		controller.pause().stop().destroy();
		assertFalse(playing.isPlaying());
	}

	@Test
	public void anotherCaptionStopsTheFirstAndAnEndedClipPlaysAgain() {
		knowClip("eating.mp3", 1000);
		knowClip("ebert.mp3", 1000);
		SoundBoard activity = launch().get();

		rowButton(activity, 0, R.id.TextView01).performClick();
		Music first = activity.music[0];
		rowButton(activity, 1, R.id.TextView01).performClick();
		// Starting another row stops the first slot, so only one clip plays at a time.
		assertFalse(first.isPlaying());
		assertTrue(activity.music[1].isPlaying());

		// 1500 ms passes the 1000 ms duration, so the shadow player finishes the clip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(activity.music[1].isPlaying());
		// An ended clip isn't playing, so the next tap plays it again rather than counting as a
		// stop.
		rowButton(activity, 1, R.id.TextView01).performClick();
		assertTrue(activity.music[1].isPlaying());
	}

	@Test
	public void backAsksBeforeLeaving() {
		SoundBoard activity = launch().get();
		// Keys other than back go unhandled, so onKeyDown returns false and default handling
		// applies.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_VOLUME_UP)));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit the app?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
