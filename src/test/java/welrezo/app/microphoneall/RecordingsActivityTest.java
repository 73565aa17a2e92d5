/*
 * Drives RecordingsActivity under Robolectric over a temporary folder. It covers the sorted
 * listing and the empty text, the player dialog with its seek bar, ticker, audio focus, repeat and
 * completion, the ad shown after playback, and each row's rename, delete and share actions. start
 * points MainActivity.recordsDir at the folder before it builds the screen, so each test writes
 * its files first and starts afterwards. ShadowMediaPlayer must be given media info for a path
 * before the player can prepare that file. Rows are made straight from the adapter, so they need
 * no layout pass.
 */
package welrezo.app.microphoneall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import welrezo.app.microphoneall.mistore.R;

@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RecordingsActivity activity;
    private ListView list;

    private File recording(String name, int bytes) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Writes that many zero bytes so the file has an exact size, which the size column turns
        // into whole kilobytes.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    private void start(Intent intent) {
        // The static folder path must be set before the activity is built, since the listing reads
        // it then. Like the default in MainActivity, it ends with a separator.
        MainActivity.recordsDir = folder.getRoot().getAbsolutePath() + File.separator;
        activity = Robolectric.buildActivity(RecordingsActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.listview_recordings);
    }

    private View row(int position) {
        // Builds a fresh row view from the adapter, so the ListView never needs to lay out its
        // children.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // Reads back the drawable resource the icon was created from, which tells the play, pause
        // and repeat states apart.
        return ((ShadowDrawable) Shadow.extract(view.getDrawable())).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen over one decodable recording and taps its name. */
    private RecordingsActivity.PlayerDialog play(String name) throws Exception {
        File file = recording(name, 10);
        // Registers a duration of 65400 ms with no preparation delay for this path, so the player
        // can prepare it. 65400 ms is 65 whole seconds, shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65400, 0));
        start(new Intent());
        row(0).findViewById(R.id.tv_recording_name).performClick();
        return (RecordingsActivity.PlayerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheFilesSortedIgnoringCaseWithWholeKilobytes() throws Exception {
        // 1536 bytes is 1.5 KB and 1023 bytes is just under 1 KB, so the sizes read "1 Kb" and "0
        // Kb": whole kilobytes, rounded down.
        recording("b.m4a", 1536);
        recording("A.3gp", 1023);
        start(new Intent());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("A.3gp", text(row(0), R.id.tv_recording_name));
        assertEquals("0 Kb", text(row(0), R.id.tv_recording_size));
        assertEquals("b.m4a", text(row(1), R.id.tv_recording_name));
        assertEquals("1 Kb", text(row(1), R.id.tv_recording_size));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_list).getVisibility());

        // The "top" extra names a file to list first, ahead of the sorted order.
        start(new Intent().putExtra("top", "b.m4a"));
        assertEquals("b.m4a", text(row(0), R.id.tv_recording_name));

        // A file with no extension is listed too, and "notes" sorts third, after b.m4a.
        recording("notes", 10);
        start(new Intent());
        assertEquals("notes", text(row(2), R.id.tv_recording_name));
    }

    @Test
    public void showsTheEmptyTextForAnEmptyOrMissingFolder() {
        start(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_list).getVisibility());

        // With the folder deleted, the screen must still start, with an empty list and the empty
        // text.
        folder.delete();
        start(new Intent());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_list).getVisibility());
    }

    @Test
    public void playerShowsTheRecordingPlaysAtOncePausesSeeksTicksAndExits() throws Exception {
        RecordingsActivity.PlayerDialog player = play("talk.m4a");
        assertTrue(player.isShowing());
        assertEquals("talk.m4a", text(player.getWindow().getDecorView(), R.id.tv_record_player_record_name));
        assertEquals(new File(folder.getRoot(), "talk.m4a").getAbsolutePath(), player.locationView.getText().toString());
        assertEquals("01:05", player.totalLengthView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_player_pause, icon(player.playPauseButton));

        // Advances the main looper's clock by three seconds, so the player's position reaches 3000
        // ms, shown as 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(400); // the ticker runs on its own timer thread
        // Lets the main looper run any update the ticker queued before the position text and seek
        // bar are read.
        idle();
        assertEquals("00:03", player.currentPosView.getText().toString());
        assertEquals(player.mediaPlayer.getCurrentPosition(), player.seekBar.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(30000);
        // The position is checked after the stop call, so the player must have moved to the bar's
        // progress of 30000 ms by then.
        drag.onStopTrackingTouch(player.seekBar);
        idle();
        assertEquals(30000, player.mediaPlayer.getCurrentPosition());

        // Each tap toggles playback and swaps the icon between pause and play.
        player.playPauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_player_play, icon(player.playPauseButton));
        player.playPauseButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        player.exitButton.performClick();
        idle();
        assertFalse(player.isShowing());
        // Exit dismisses the dialog and releases the player, which leaves the shadow player in the
        // END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void playerWaitsForAudioFocusAndPausesWhenItIsLost() throws Exception {
        RecordingsActivity.PlayerDialog player = play("talk.m4a");
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A transient focus loss, sent to the listener of the last focus request, must pause
        // playback and show the play icon.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_player_play, icon(player.playPauseButton));

        // With the next focus request refused, a tap on play leaves the player paused, so playback
        // resumes only when focus is granted.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        player.playPauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_player_play, icon(player.playPauseButton));
    }

    @Test
    public void aFileThePlayerCannotPrepareShowsTheFormatToastAndNoPlayer() throws Exception {
        // No media info is registered for this path, so the player cannot prepare it and the
        // screen shows the format toast instead of a dialog.
        recording("noise.xyz", 10);
        start(new Intent());
        row(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.record_player_not_support_format), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatFlipsThePreferenceTheIconAndTheLooping() throws Exception {
        RecordingsActivity.PlayerDialog player = play("talk.m4a");
        assertEquals(R.drawable.icon_repeat_not, icon(player.repeatImage));
        // Each tap flips the stored repeat.option.key preference, the repeat icon and the player's
        // looping together.
        player.repeatImage.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("repeat.option.key", false));
        assertEquals(R.drawable.icon_repeat_ok, icon(player.repeatImage));
        assertTrue(player.mediaPlayer.isLooping());

        player.repeatImage.performClick();
        // Reading with a default of true means this passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("repeat.option.key", true));
        assertEquals(R.drawable.icon_repeat_not, icon(player.repeatImage));
        assertFalse(player.mediaPlayer.isLooping());
    }

    @Test
    public void completionWithoutRepeatRewindsShowsPlayAndTheInterstitialWhichReloadsWhenClosed() throws Exception {
        RecordingsActivity.PlayerDialog player = play("talk.m4a");
        // InterstitialAd.loadAd marks the ad loaded at once, so it is already loaded when playback
        // starts.
        assertTrue(activity.interstitialAd.isLoaded());
        // Seeking to 20000 ms first shows that completion rewinds the player to 0.
        player.mediaPlayer.seekTo(20000);
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        idle();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(0, player.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.icon_player_play, icon(player.playPauseButton));

        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
        // Showing the ad clears its loaded flag. Dismissing its dialog calls onAdClosed, after
        // which the screen loads a new ad.
        assertFalse(activity.interstitialAd.isLoaded());
        ad.dismiss();
        idle();
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void renameKeepsTheExtensionAndMovesTheEntryToTheTop() throws Exception {
        recording("a.m4a", 10);
        recording("b.m4a", 10);
        start(new Intent());
        // A long tap on the name opens the rename dialog, filled with the name minus its
        // extension.
        row(1).findViewById(R.id.tv_recording_name).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView name = dialog.findViewById(R.id.text_rename);
        assertEquals("b", name.getText().toString());
        name.setText("talk");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(folder.getRoot(), "talk.m4a").exists());
        assertFalse(new File(folder.getRoot(), "b.m4a").exists());
        // Renaming b.m4a to talk.m4a changes the file on disk and moves its entry to the top,
        // ahead of a.m4a.
        assertEquals("talk.m4a", text(row(0), R.id.tv_recording_name));
    }

    @Test
    public void renameRefusesABlankNameAndOneThatExists() throws Exception {
        recording("a.m4a", 10);
        recording("b.m4a", 10);
        start(new Intent());
        // A name of only spaces counts as invalid, and "a" would become a.m4a, which already
        // exists. Each case gets its own toast.
        String[] names = {"  ", "a"};
        int[] toasts = {R.string.rename_file_dialog_invalid_name, R.string.rename_file_dialog_name_existed};
        for (int i = 0; i < names.length; i++) {
            row(1).findViewById(R.id.tv_recording_name).performLongClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) dialog.findViewById(R.id.text_rename)).setText(names[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // After both refusals, the file and its row are unchanged.
        assertTrue(new File(folder.getRoot(), "b.m4a").exists());
        assertEquals("b.m4a", text(row(1), R.id.tv_recording_name));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsEntry() throws Exception {
        recording("a.m4a", 10);
        File doomed = recording("b.m4a", 10);
        start(new Intent());
        row(1).findViewById(R.id.btn_delete_recorded).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message ends with the file's name.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" b.m4a"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming deletes the file and removes its row, leaving a.m4a alone at position 0.
        assertFalse(doomed.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a.m4a", text(row(0), R.id.tv_recording_name));
    }

    @Test
    public void shareOffersTheFileAsAudioInAChooser() throws Exception {
        File file = recording("a.m4a", 10);
        start(new Intent());
        row(0).findViewById(R.id.btn_share_recorded).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
