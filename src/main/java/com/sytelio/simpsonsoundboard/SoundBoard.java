/*
 * Runs a sound-board screen: a list of clip titles whose rows map by index to audio files copied
 * from the app's assets to external storage on first launch. data holds the titles and rawFile the
 * file names at matching indexes, so both must keep the same length and order, and music holds one
 * player per row. playSong plays a clip from external storage and stops any clip still playing.
 * setRingtone copies a clip into the ringtone or notification folder, registers it in MediaStore
 * and makes it the system default of that type. Both methods set selectedRow, which onCreateDialog
 * reads to build its success messages.
 */
package com.sytelio.simpsonsoundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class SoundBoard extends Activity {
	/**
	 * Set by setRingtone to a file URI string for the copied clip; playSong uses its own local
	 * path instead.
	 */
	String path;
	private ListView list;
	/**
	 * Last row passed to playSong or setRingtone. The dialog listeners and onCreateDialog read it
	 * after setRingtone returns, so it must be set before any dialog is shown.
	 */
	public static int selectedRow = 0;
	String ringtoneName;
	/**
	 * Sizes music and rawFile and must equal data.length, which is 30 here. onCreate fills rawFile
	 * indexes 0 to 29, and onDestroy stops MAX players.
	 */
	public static int MAX = 30;
	/**
	 * Index of the player last started; playSong checks only this slot to decide whether anything
	 * is playing. It starts at 0, so the first check looks at row 0.
	 */
	public static int flagindex = 0;
	Music[] music = new Music[MAX];

	/**
	 * Row titles, index-aligned with rawFile; onCreateDialog quotes data[selectedRow] in its
	 * success messages.
	 */
	public static String[] data = new String[] { "Alright pie, I'm gonna do this...",
			"Oh no, I'm sweating like Roger Ebert!", "Homer meeting Mindy in the elevator",
			"English? Who needs that? I'm never going to England", "Ouh! Erotic cake!",
			"Good things don't end with eum...", "That kid's got bosoms!",
			"Homer looking for the fife (history museum)", "I wish I wished I hadnt' killed that fish",
			"Nahnahnahnah fishing... fishing... fishing", "I like my beer cold, my TV loud...",
			"Nobody talk to me that way, I'm Homer Simpson...",
			"I feel like I'm wasting a fortune just standing here!", "Jump free Willy, jump! Jump!",
			"It's very easy to criticize.Fun too!", "Homer talking about gas", "Homer talking about gas break",
			"Homer talking about the girls of the Internet", "Hired goons come get Homer", "Homer going nuts",
			"The mail! The mail is here! Ouhh!", "Guys like me! I'm a guy like me!",
			"All this computer hacking is making me thirsty...", "Ahahahahahahahah!! We're doomed!",
			"Stupid heater! Don't make me come in there!", "New York is a hell hole...", "Homer beating up the Hamburgler",
			"Homer talking about hillbillies", "The kids can call you Hoju!", "Homer wants his dignity back" };
	public String[] rawFile = new String[MAX];
	/**
	 * Set in onCreate to the latest activity; getInstance returns null until then.
	 */
	public static SoundBoard instance = null;
	public static SoundBoard getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		instance = this;

		// Loops to data.length, not MAX. onDestroy stops every slot up to MAX, so the two lengths
		// must stay equal or a slot is left null.
		for (int i = 0; i < data.length; i++) {
			music[i] = new Music(this);
		}
		// Each name sits at the same index as its title in data; copySong reads it from the assets
		// folder song/ and writes it to the root of external storage.
		rawFile[0] = "eating.mp3";
		rawFile[1] = "ebert.mp3";
		rawFile[2] = "elevator.mp3";
		rawFile[3] = "english.mp3";
		rawFile[4] = "erotcake.mp3";
		rawFile[5] = "eum.mp3";
		rawFile[6] = "fatkid.mp3";
		rawFile[7] = "fife.mp3";
		rawFile[8] = "fish.mp3";
		rawFile[9] = "fishing.mp3";
		rawFile[10] = "flaming.mp3";
		rawFile[11] = "foodcritic.mp3";
		rawFile[12] = "fortune.mp3";
		rawFile[13] = "freewill.mp3";
		rawFile[14] = "funcritisize.mp3";
		rawFile[15] = "gas.mp3";
		rawFile[16] = "gasbreak.mp3";
		rawFile[17] = "girls.mp3";
		rawFile[18] = "goons.mp3";
		rawFile[19] = "gorilla.mp3";
		rawFile[20] = "gotmail.mp3";
		rawFile[21] = "guylikeme.mp3";
		rawFile[22] = "hacker.mp3";
		rawFile[23] = "hahadoom.mp3";
		rawFile[24] = "heater.mp3";
		rawFile[25] = "hellhole.mp3";
		rawFile[26] = "hesdead.mp3";
		rawFile[27] = "hillbillies.mp3";
		rawFile[28] = "hoju.mp3";
		rawFile[29] = "honk.mp3";

		// The flag is true on first launch, and copySong sets it again when a clip fails to copy.
		boolean firstTime = SharedPreferencesHelper.getFirstTime(this);
		Log.w("value of first Time ", firstTime + "");
		// The flag is cleared before copying; copySong sets it again when a clip fails, so a later
		// launch tries that clip again.
		if (firstTime) {
			SharedPreferencesHelper.setFirstTime(this, false);
			AssetManager am = getAssets();

			try {
				copySong(am);
				Log.d("this ", 
				"success");
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("this ", "toytoy");
			}
		}

		// One of seven backgrounds is picked at random each time onCreate runs; for example,
		// nextInt(7) returning 2 picks homer3.
		int backgroundImg[] = { R.drawable.homer, R.drawable.homer2, R.drawable.homer3, R.drawable.homer4,
				R.drawable.homer5, R.drawable.homer6, R.drawable.homer7 };
		Random chooseBgImg = new Random();
		int bgImg = chooseBgImg.nextInt(backgroundImg.length);

		list = findViewById(R.id.ListView01);
		list.setBackgroundResource(backgroundImg[bgImg]);
		IconicAdapter adapter = new IconicAdapter(this);
		list.setAdapter(adapter);
	}
	

	/**
	 * Plays rawFile[pos] from the root of external storage; for example, pos 3 plays
	 * /sdcard/english.mp3. If the player at flagindex is playing, it is stopped and every player
	 * is replaced, and a new clip starts only when pos differs from flagindex. So tapping the row
	 * that is playing stops it, and tapping another row switches to that row.
	 */
	public void playSong(int pos) {

		Log.w("selected row is ", pos + "");
		selectedRow = pos;
		String path = "/sdcard/" + rawFile[pos];
		Log.e("file path is ", path);
		try {

			if (music[flagindex].isPlaying()) {
				music[flagindex].stop();

				// All players are rebuilt after the stop, before pos is played on its fresh
				// player.
				for (int i = 0; i < data.length; i++) {
					music[i] = new Music(this);
				}

				
				if (flagindex != pos) {
					
					music[pos].play(path);
					flagindex = pos;
				}

				Log.d("stop......", "if");
			}

			else {
				music[pos].play(path);

				Log.d("play......", "else");
				flagindex = pos;

			}
		} catch (NullPointerException e) {

			// A NullPointerException from a player is only logged. If play throws, flagindex keeps
			// its old value.
			Log.w("error ", " nullpointer........");
		}

	}

	/**
	 * Stops all MAX players. Every slot must be non-null here, which holds while data.length
	 * equals MAX.
	 */
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < MAX; i++) {
			music[i].stop();
		}
	}

	/**
	 * Back opens the exit prompt, dialog 5, and consumes the key. Other keys return false without
	 * calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			showDialog(5);
			result = true;
		}

		return result;
	}

	int option_selected = 0;

	/**
	 * Shows a dialog with three choices. On Ok it copies the selected clip into
	 * media/audio/ringtones or media/audio/notifications, replaces any MediaStore row for that
	 * path with a new one, and sets it as the default of that type. It then shows dialog 1 or 2.
	 * Continue only cancels the dialog. Nothing is done when external storage is not mounted or
	 * the file name is empty.
	 */
	public void setRingtone(int pos) {

		selectedRow = pos;
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.choice, null);
		RadioGroup radioGroup = v.findViewById(R.id.choiceit);
		// Starts from whichever button the layout checks, or -1 if none is checked; the listener
		// below updates it, and the Ok handler reads it.
		option_selected = radioGroup.getCheckedRadioButtonId();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {

				case R.id.setAsDefaultRingTone:
					option_selected = R.id.setAsDefaultRingTone;

					break;
				case R.id.setAsDefaultNotification:
					option_selected = R.id.setAsDefaultNotification;

					break;

				case R.id.continueit:
					option_selected = R.id.continueit;
					break;

				}

			}
		});

		AlertDialog alertbuilder = new AlertDialog.Builder(this).create();
		alertbuilder.setTitle("Select One: ");

		alertbuilder.setIcon(R.drawable.info);

		alertbuilder.setView(v);

		alertbuilder.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok",
				new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						switch (option_selected) {
						case R.id.setAsDefaultRingTone:
							String state = Environment
									.getExternalStorageState();
							if (state.equals(Environment.MEDIA_MOUNTED)) {
								// An empty file name skips the whole branch without any message.
								String RING_TONE_NAME = rawFile[selectedRow];
								if (!RING_TONE_NAME.equalsIgnoreCase("")) {
									Log.d("RING_TONE_NAME", RING_TONE_NAME);
									File sourceFile = new File("/sdcard/"
											+ rawFile[selectedRow]);
									File dir = new File(
											"/sdcard/media/audio/ringtones");
									File file;
									// The target file is created when missing, together with its
									// folders; an existing file at that path is reused as the copy
									// target.
									if (dir.exists() == false) {
										dir.mkdirs();
										file = new File(dir, RING_TONE_NAME);
										try {
											file.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									} else {
										file = new File(dir, RING_TONE_NAME);
										try {
											if (file.exists() == false) {
												file.createNewFile();
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									try {
										// Inside the anonymous listener this is the
										// OnClickListener, so the lock is held on the listener
										// instance, not on the activity.
										synchronized (this) {
											FileCopy.copyFile(sourceFile, file);
											// Asks the media scanner to scan the copied file.
											sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.fromFile(file)));
										}
										Log.e("file path is",
												"file://sdcard/media/audio/ringtones/"
														+ rawFile[selectedRow]);
										path = "file://sdcard/media/audio/ringtones/"
												+ rawFile[selectedRow];

										// path is assigned just above, so this branch always runs.
										if (path != null) {

											File copiedFile = new File(
													"/sdcard/media/audio/ringtones/",
													rawFile[selectedRow]);
											// The row is flagged as a ringtone only, with fixed
											// title and artist text and an mpeg MIME type.
											ContentValues values = new ContentValues();
											values.put(MediaStore.MediaColumns.DATA,
													copiedFile.getAbsolutePath());

											values.put(MediaStore.MediaColumns.TITLE,
													"My Song title");
											values.put(MediaStore.MediaColumns.MIME_TYPE,
													"audio/mpeg");
											values.put(MediaStore.Audio.Media.ARTIST,
													"Some Artist");
											values.put(MediaStore.Audio.Media.IS_RINGTONE,
													true);
											values.put(
													MediaStore.Audio.Media.IS_NOTIFICATION,
													false);
											values.put(MediaStore.Audio.Media.IS_ALARM,
													false);
											values.put(MediaStore.Audio.Media.IS_MUSIC,
													false);

											// Insert it into the database
											Uri uri = MediaStore.Audio.Media
													.getContentUriForPath(copiedFile
															.getAbsolutePath());
											// Any row with the same DATA path is deleted first, so
											// picking the same clip again does not add a second
											// entry. The insert then returns the URI passed to
											// RingtoneManager.
											getContentResolver()
													.delete(uri,
															MediaStore.MediaColumns.DATA
																	+ "=\""
																	+ copiedFile.getAbsolutePath()
																	+ "\"", null);
											Uri newUri = getContentResolver()
													.insert(uri, values);
											RingtoneManager
													.setActualDefaultRingtoneUri(
															SoundBoard.this,
															RingtoneManager.TYPE_RINGTONE,
															newUri);

										}
										// Dialog 1 builds its message from data[selectedRow];
										// removing the kept one builds it anew for this row.
										removeDialog(1);
										showDialog(1);
									} catch (IOException e) {
										AlertMessage.showMessage(
												SoundBoard.this, "Error",
												"Error");
									}
								}
							}
							break;
						// Same steps as the ringtone case, but with the notifications folder,
						// IS_NOTIFICATION set to true, TYPE_NOTIFICATION and dialog 2.
						case R.id.setAsDefaultNotification:
							state = Environment.getExternalStorageState();
							if (state.equals(Environment.MEDIA_MOUNTED)) {
								String RING_TONE_NAME = rawFile[selectedRow];
								if (!RING_TONE_NAME.equalsIgnoreCase("")) {
									Log.d("RING_TONE_NAME", RING_TONE_NAME);
									File sourceFile = new File("/sdcard/"
											+ rawFile[selectedRow]);
									File dir = new File(
											"/sdcard/media/audio/notifications");
									File file;
									if (dir.exists() == false) {
										dir.mkdirs();
										file = new File(dir, RING_TONE_NAME);
										try {
											file.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									} else {
										file = new File(dir, RING_TONE_NAME);
										try {
											if (file.exists() == false) {
												file.createNewFile();
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									try {
										synchronized (this) {
											FileCopy.copyFile(sourceFile, file);
											sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.fromFile(file)));
										}
										Log.e("file path is",
												"file://sdcard/media/audio/notifications/"
														+ rawFile[selectedRow]);
										path = "file://sdcard/media/audio/notifications/"
												+ rawFile[selectedRow];
										if (path != null) {

											File copiedFile = new File(
													"/sdcard/media/audio/notifications/",
													rawFile[selectedRow]);
											ContentValues values = new ContentValues();
											values.put(MediaStore.MediaColumns.DATA,
													copiedFile.getAbsolutePath());

											values.put(MediaStore.MediaColumns.TITLE,
													"My Song title");
											values.put(MediaStore.MediaColumns.MIME_TYPE,
													"audio/mpeg");
											values.put(MediaStore.Audio.Media.ARTIST,
													"Some Artist");
											values.put(MediaStore.Audio.Media.IS_RINGTONE,
													false);
											values.put(
													MediaStore.Audio.Media.IS_NOTIFICATION,
													true);
											values.put(MediaStore.Audio.Media.IS_ALARM,
													false);
											values.put(MediaStore.Audio.Media.IS_MUSIC,
													false);

											// Insert it into the database
											Uri uri = MediaStore.Audio.Media
													.getContentUriForPath(copiedFile
															.getAbsolutePath());
											// Removes any earlier row for this path, so each clip
											// keeps a single notification entry before the insert
											// below.
											getContentResolver()
													.delete(uri,
															MediaStore.MediaColumns.DATA
																	+ "=\""
																	+ copiedFile.getAbsolutePath()
																	+ "\"", null);

											Log.e("file path is",
													"file://sdcard/media/audio/notifications/"
															+ rawFile[selectedRow]);
											Log.e(" k.getAbsolutePath() is", ""
													+ copiedFile.getAbsolutePath());

											Uri newUri = getContentResolver()
													.insert(uri, values);
											RingtoneManager
													.setActualDefaultRingtoneUri(
															SoundBoard.this,
															RingtoneManager.TYPE_NOTIFICATION,
															newUri);

										}
										// Dialog 2 is removed before it is shown, so its message
										// is built again from the current selectedRow.
										removeDialog(2);
										showDialog(2);
									} catch (IOException e) {
										AlertMessage.showMessage(
												SoundBoard.this, "Error",
												"Error");
									}
								}
							}
							break;

						// Cancels the choice dialog without copying or changing anything.
						case R.id.continueit:
							dialog.cancel();
							break;
						}
					}

				});
		alertbuilder.show();

	}

	/**
	 * Activity caches managed dialogs by id, so this runs once for each id until removeDialog, and
	 * a cached dialog keeps the message it was built with.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {

		case 1: {
			AlertDialog alertbuilder = new AlertDialog.Builder(this).create();
			alertbuilder.setTitle("Success");
			alertbuilder.setMessage("Successfully set " + data[selectedRow]
					+ " as your default ringtone");

			alertbuilder.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok",
					new OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

						}

					});

			dialog = alertbuilder;
			break;
		}

		case 2: {
			AlertDialog alertbuilder = new AlertDialog.Builder(this).create();
			alertbuilder.setTitle("Success");
			alertbuilder.setMessage("Successfully set " + data[selectedRow]
					+ " as your default notification");

			alertbuilder.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok",
					new OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

						}

					});

			dialog = alertbuilder;
			break;
		}

		// Yes calls finish, which leads to onDestroy and stops the players. No only closes the
		// prompt.
		case 5: {
			AlertDialog alertbuilder = new AlertDialog.Builder(this).create();

			alertbuilder.setMessage("Are you sure you want to exit the app?");

			alertbuilder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
					new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							finish();
						}
					});
			alertbuilder.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
					new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			dialog = alertbuilder;
			break;
		}

		default: {
			dialog = super.onCreateDialog(id);
			break;
		}
		}
		return dialog;
	}

	/**
	 * Returns the _ID of the first external audio row whose title equals title. The query sets no
	 * sort order, so when several rows share a title, which one comes first is not fixed. The
	 * cursor is closed in finally even when the read throws.
	 */
	public long getTheID(final String title) {

		
		Cursor cursor = this
				.getContentResolver()
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
						"title=?", new String[] { title }, null);

		try {
			cursor.moveToFirst();

			return cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		} finally {
			cursor.close();
		}
		
	}

	/**
	 * Copies each rawFile entry from the assets folder song/ to the root of external storage,
	 * trimming the name first. A clip already on storage is left as it is.
	 */
	private void copySong(AssetManager am) throws IOException {

		for (String element : rawFile) {
			Log.w("song name name is ", element);
			File songFile = new File(Environment.getExternalStorageDirectory(), element.trim());
			// Errors are caught per file, so one failed clip does not stop the rest. A failed clip is
			// deleted and the first-time flag set again, so a later launch copies it anew. The
			// IOException in the signature is never thrown from here.
			BufferedOutputStream songWriter = null;
			BufferedInputStream songReader = null;
			try {
				// createNewFile returns false when the file already exists, so that clip is
				// skipped and not overwritten. This is why a failed clip is deleted in the catch:
				// it lets a later launch copy it again.
				if (songFile.createNewFile() == true) {
					songWriter = new BufferedOutputStream(new FileOutputStream(songFile));
					songReader = new BufferedInputStream(am.open("song/" + element.trim()));
					// Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte
					// clip takes reads of 1024, 1024 and 452 bytes.
					byte[] buff = new byte[1024];
					int len;
					while ((len = songReader.read(buff)) > 0) {
						songWriter.write(buff, 0, len);

					}
					songWriter.flush();
					songWriter.close();
					Log.d("hello song written", "successfully");
				}
			} catch (Exception e) {
				Log.w("errror", e.toString());
				songFile.delete();
				SharedPreferencesHelper.setFirstTime(this, true);
			} finally {
				// Closes both streams whether the copy worked or failed. A close error is only
				// logged, so the loop goes on to the next clip.
				try {
					if (songReader != null) {
						songReader.close();
					}
					if (songWriter != null) {
						songWriter.close();
					}
				} catch (IOException e) {
					Log.w("errror", e.toString());
				}
			}
		}

	}

}
