/*
 * Lists the files in the recordings directory, sorted by name with case ignored, and lets the user
 * play, rename, delete or share each one. A banner ad is loaded at startup, and an interstitial ad
 * is shown when a playback finishes. onCreate fills the recordings list, optionally moves the
 * entry named by the "top" intent extra to the front, and only then binds RecordingsAdapter over
 * that same list. Rename and delete change the list in place and notify the adapter. Tapping a row
 * builds a PlayerDialog, which prepares a MediaPlayer and starts playback inside its constructor
 * and releases the player when it is dismissed.
 */
package welrezo.app.microphoneall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import welrezo.app.microphoneall.mistore.R;

public class RecordingsActivity extends Activity {

    ListView recordingsList = null;
    /**
     * This list is shared by the adapter, the rename and delete handlers and the reordering in
     * onCreate. The adapter reads rows from it by index, so every change made after binding has to
     * be followed by notifyDataSetChanged.
     */
    ArrayList<RecordingInfo> recordings = new ArrayList<RecordingInfo>();
    RecordingsAdapter adapter = null;
    /**
     * Set to this activity in onCreate so that inner listeners and dialogs can use it as their
     * Context.
     */
    Activity activity = null;
    /**
     * The default shared preferences, which hold the repeat flag under "repeat.option.key" for
     * PlayerDialog.
     */
    SharedPreferences preferences = null;


    AdView adView = null;
    /**
     * Created in onCreate and shown from PlayerDialog's completion handler only when isLoaded
     * reports that an ad is ready.
     */
    InterstitialAd interstitialAd = null;

    /**
     * Rebuilds recordings from the directory listing, with each size in whole kilobytes, then
     * sorts by name. When listFiles returns null, for example because the directory is missing or
     * unreadable, the list is left as it was instead of being cleared.
     */
    private void loadRecordings() {
        File sdCardDir = new File(MainActivity.recordsDir);
        File[] files = sdCardDir.listFiles();
        if (files != null) {
            recordings.clear();
            for (int i = 0; i < files.length; i++) {

                // The size is rounded down: a 2,047-byte file gives 1 Kb, and anything under 1,024
                // bytes gives 0. Passing the value through String and parseInt throws if the
                // kilobyte count is outside int range.
                int sizeKb = Integer.parseInt(String.valueOf(files[i].length() / 1024L));
                RecordingInfo item = new RecordingInfo(files[i].getName(), files[i].getAbsolutePath(), sizeKb);
                recordings.add(item);
            }
            // The sort runs after every entry is added, so the adapter always receives the list in
            // name order.
            Collections.sort(recordings, new NameComparator());
        }
    }

    /**
     * Requests a new interstitial ad. It is called once from onCreate and again each time an ad
     * closes, so an ad can be ready for the next finished playback.
     */
    private void loadAd() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0DA78C6D9BC2DD2C7047CDC80C189598").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an edit box filled in with the base name, without the extension. Any extension is
     * added back when the user confirms, so the user cannot change it here.
     */
    public void showRenameDialog(final RecordingInfo recording) {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null);
        final EditText renaming = (EditText) dialogLayout.findViewById(R.id.text_rename);
        renaming.setText(recording.getBaseName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.rename_file_dialog_title));
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        builder.setPositiveButton(activity.getResources().getString(R.string.rename_file_dialog_rename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Looks up text_rename in the dialog's own view tree to read what the user typed.
                String typedName = ((EditText) ((Dialog) dialog).findViewById(R.id.text_rename)).getText().toString();
                // Only space characters are stripped, and only for the emptiness test. The typed
                // name itself, spaces included, becomes the file name, and tabs or other
                // whitespace count as content.
                String nameWithoutSpaces = typedName.replaceAll(" ", "");

                if (nameWithoutSpaces.equals("")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.rename_file_dialog_invalid_name), Toast.LENGTH_SHORT).show();
                } else {
                    // The typed name is appended directly to MainActivity.recordsDir, and no
                    // separator is added here. "take 1" with extension "3gp" becomes recordsDir +
                    // "take 1.3gp", and a recording with no extension gets no dot.
                    File newNameFile = new File(MainActivity.recordsDir + typedName + (recording.getExtension() == null ? "" : "." + recording.getExtension()));
                    // An existing file with the target name stops the rename before anything on
                    // disk is touched.
                    if (newNameFile.exists()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.rename_file_dialog_name_existed), Toast.LENGTH_SHORT).show();
                    } else {
                        File oldNameFile = new File(recording.getPath());
                        // The list is only updated when the old file is still there and the move succeeds.
                        if (oldNameFile.exists() && oldNameFile.renameTo(newNameFile)) {
                            // The entry is matched by file name, not by object identity. The
                            // renamed entry moves to the top of the list instead of keeping its
                            // sorted place.
                            for (int i = 0; i < recordings.size(); i++) {
                                if (recordings.get(i).getFileName().equals(recording.getFileName())) {
                                    recordings.remove(i);
                                    // The size is carried over from the old entry rather than read
                                    // again from the renamed file.
                                    recordings.add(0, new RecordingInfo(newNameFile.getName(), newNameFile.getAbsolutePath(), recording.getSizeKb()));
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        });

        builder.create().show();
    }

    /**
     * Asks for confirmation, then deletes the file and removes the first list entry that has the
     * same file name.
     */
    public void showDeleteDialog(final RecordingInfo recording) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.delete_file_dialog_title));
        // The message ends with the full file name, extension included, so the user sees exactly
        // which file will go.
        builder.setMessage(activity.getResources().getString(R.string.delete_file_dialog_message) + " " + recording.getFileName());
        builder.setCancelable(true);
        builder.setPositiveButton(activity.getResources().getString(R.string.delete_file_dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                File deletedFile = new File(recording.getPath());
                // A file that is there but can't be deleted keeps its entry.
                if (deletedFile.exists() && !deletedFile.delete()) {
                    return;
                }

                // A file that was already gone from disk still has its entry removed, because only
                // a failed delete of an existing file returns early.
                for (int i = 0; i < recordings.size(); i++) {
                    if (recordings.get(i).getFileName().equals(recording.getFileName())) {
                        recordings.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        activity = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // The banner ad is requested once here; the interstitial ad below keeps its own load
        // cycle.
        adView = (AdView) findViewById(R.id.adView_microphoneapp_recordings);
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0DA78C6D9BC2DD2C7047CDC80C189598").build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_interestial_recordings_listen));
        // Loading again in onAdClosed keeps one interstitial ad waiting for the next finished
        // playback.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();


        recordingsList = (ListView) findViewById(R.id.listview_recordings);
        // This has to run before the reordering below and before the adapter is built, since both
        // use the list it fills.
        loadRecordings();

        // An optional "top" extra names a file to move to the front. Only the first exact match,
        // with case counted, is moved, and the other entries keep their sorted order.
        String foundName = getIntent().getStringExtra("top");
        if (foundName != null) {
            for (int i = 0; i < recordings.size(); i++) {
                if (recordings.get(i).getFileName().equals(foundName)) {
                    RecordingInfo temp = recordings.get(i);
                    recordings.remove(i);
                    recordings.add(0, temp);
                    Logger.logWithTag("microphone-tag", "found top record " + foundName);
                    break;
                }
            }
        }

        // The adapter is built after the reordering, so the first drawing already shows that entry
        // at the front.
        adapter = new RecordingsAdapter(activity, R.layout.layout_recordings_item, recordings);

        // tv_empty_list is shown in place of the list whenever recordings is empty, including when
        // the directory could not be listed.
        recordingsList.setEmptyView(findViewById(R.id.tv_empty_list));
        recordingsList.setAdapter(adapter);

    }


    /**
     * Orders entries by file name with case ignored, so "b.3gp" comes before "C.3gp". Names that
     * differ only in case compare as 0 and keep their listing order, because Collections.sort is
     * stable.
     */
    private class NameComparator implements Comparator<RecordingInfo> {
        public int compareNames(RecordingInfo recordInfo1, RecordingInfo recordInfo2) {
            return recordInfo1.getFileName().compareToIgnoreCase(recordInfo2.getFileName());
        }
        @Override
        public int compare(RecordingInfo object1, RecordingInfo object2) {
            return compareNames(object1, object2);
        }
    }

    /*
    class that saves information about  the record ( name, path and size)
     */
    class RecordingInfo {
        private String name = null, extension = null, baseName = null, path = null;
        /**
         * The size in kilobytes as computed by loadRecordings; a rename copies it over instead of
         * measuring the file again.
         */
        private int sizeKb = 0;

        /**
         * A null name leaves every field null and the size 0. Otherwise the split is at the last
         * dot: "a.b.3gp" gives base "a.b" and extension "3gp". With no dot, the base is the whole
         * name and the extension is null.
         */
        public RecordingInfo(String name, String path, int sizeKb) {
            if (name != null) {
                this.name = name;
                this.path = path;
                this.sizeKb = sizeKb;

                int index = this.name.lastIndexOf(".");
                this.extension = index < 0 ? null : this.name.substring(index + 1, this.name.length());
                this.baseName = index < 0 ? this.name : this.name.substring(0, index);

                Logger.log("mFileFormat: " + extension);
                Logger.log("Only name: " + baseName);
            }
        }

        public String getFileName() {
            return name;
        }

        public String getBaseName() {
            return baseName;
        }

        public String getExtension() {
            return extension;
        }

        public String getPath() {
            return path;
        }

        public int getSizeKb() {
            return sizeKb;
        }
    }

    /*
    class that allows the user to listen to the record
     */
    class PlayerDialog extends Dialog {

        RecordingInfo recording = null;
        AudioManager audioManager = null;
        AudioFocusChangeListener focusListener = null;
        MediaPlayer mediaPlayer = null;
        ImageButton playPauseButton = null, exitButton = null;
        TextView recordNameView = null;
        SeekBar seekBar = null;
        TextView currentPosView = null, totalLengthView = null, locationView = null;
        ImageView repeatImage = null;
        Context context = null;
        Timer timer = null;
        TimerTask timerTask = null;
        /**
         * seeking is true while the user drags the seek bar, which stops timer ticks from moving
         * the bar. prepared becomes true only when the constructor reaches its end, and callers
         * check it through isPrepared before calling show.
         */
        private boolean seeking = false, prepared = false;

        /**
         * Does all of its setup in the constructor: it binds the views, applies the repeat flag
         * and prepares the player synchronously. It then wires the controls, requests audio focus
         * and starts playback, all before the dialog is shown. If prepare fails, the constructor
         * returns early and leaves prepared false, so callers do not show the dialog.
         */
        public PlayerDialog(Context context, RecordingInfo recording) {
            super(context);

            this.context = context;
            prepared = false;
            // The dialog cannot be closed with the back key or an outside touch. The exit button
            // calls dismiss, which runs the release code in dismissListener.
            setCancelable(false);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_record_player);

            this.recording = recording;
            playPauseButton = (ImageButton) findViewById(R.id.btn_record_player_play_pause);
            exitButton = (ImageButton) findViewById(R.id.btn_record_player_exit);
            recordNameView = (TextView) findViewById(R.id.tv_record_player_record_name);
            seekBar = (SeekBar) findViewById(R.id.seekbar_record_player);
            currentPosView = (TextView) findViewById(R.id.tv_record_player_current_pos);
            totalLengthView = (TextView) findViewById(R.id.tv_record_player_total_length);
            locationView = (TextView) findViewById(R.id.tv_file_location);
            repeatImage = (ImageView) findViewById(R.id.imageview_repeat_setting);
            //update the repeat  option according to the settings
            boolean repeatStatus = preferences.getBoolean("repeat.option.key", false);
            if (repeatStatus) {
                repeatImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_repeat_ok, null));
            }

            //add listener for the repeat button
            repeatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag, swaps the icon and changes looping on the live
                    // player. commit writes the change before returning, so the completion handler
                    // sees the new value.
                    SharedPreferences.Editor editor = preferences.edit();
                    boolean repeatStatus = preferences.getBoolean("repeat.option.key", false);
                    if (repeatStatus) {
                        //when pressed and already saved => it will change to not repeat option
                        editor.putBoolean("repeat.option.key", false);
                        editor.commit();
                        repeatImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_repeat_not, null));
                        // If setLooping throws, the error is logged and the preference change
                        // still stands.
                        try {
                            mediaPlayer.setLooping(false);
                        } catch (Exception e) {
                            Logger.logWithTag("microphone-tag", e.toString());
                        }
                    } else {
                        //when pressed and not saved => it will change to repeat option
                        editor.putBoolean("repeat.option.key", true);
                        editor.commit();
                        repeatImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_repeat_ok, null));
                        try {
                            mediaPlayer.setLooping(true);
                        } catch (Exception e) {
                            Logger.logWithTag("microphone-tag", e.toString());
                        }
                    }
                }
            });

            recordNameView.setText(recording.getFileName());
            locationView.setText(recording.getPath());


            try {
                //audio focus lets playback pause when another player or a call takes over
                audioManager = (AudioManager) this.context.getSystemService(AUDIO_SERVICE);
                focusListener = new AudioFocusChangeListener();

                // setDataSource and prepare throw for a missing or unplayable file. The catch
                // below then releases the player, shows a toast and returns before any control is
                // wired.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(recording.getPath());
                mediaPlayer.setLooping(repeatStatus);
                // The repeat flag is read again here because the repeat button may have changed it
                // since the dialog opened. When repeat is off, the player rewinds to 0 and the
                // play icon is shown.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        boolean repeatStatus = preferences.getBoolean("repeat.option.key", false);
                        if (!repeatStatus) {
                            mediaPlayer.pause();
                            mediaPlayer.seekTo(0);
                            playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play, null));
                        }

                        // show interstitial ad when listening to the recording completed.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
                // prepare blocks until the file is ready, so the duration can be read right after
                // it.
                mediaPlayer.prepare();
            } catch (Exception e1) {
                Logger.logWithTag("microphone-tag", e1.toString());
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.record_player_not_support_format), Toast.LENGTH_SHORT).show();
                return;
            }

            // The duration in milliseconds is cut to whole seconds for the label: 125,900 ms
            // becomes 125 s, which is shown as 02:05.
            long dSeconds = mediaPlayer.getDuration() / 1000L;
            totalLengthView.setText(DateUtils.formatElapsedTime(dSeconds));


            // Pausing leaves the timer running, so it keeps writing the same position. Resuming
            // asks for focus again and cancels any running timer before making a new one, so at
            // most one task updates the bar.
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.pause();
                            playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        if (audioManager != null) {
                            // If focus is refused, playback does not start and the play icon
                            // stays.
                            if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                                try {
                                    if (timer != null && timerTask != null) {
                                        timerTask.cancel();
                                        timer.cancel();
                                        timerTask = null;
                                        timer = null;
                                    }
                                    // The timer thread only posts work to the UI thread, where the
                                    // position text and the seek bar are updated. These updates
                                    // are skipped while the user is dragging.
                                    timer = new Timer();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!seeking) {
                                                        try {
                                                            long ds = mediaPlayer.getCurrentPosition() / 1000L;
                                                            currentPosView.setText(DateUtils.formatElapsedTime(ds));
                                                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                                        } catch (Exception e) {
                                                            Logger.logWithTag("microphone-tag", e.toString());
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    };

                                    mediaPlayer.start();
                                    // The first tick runs at once, with a delay of 0, and then
                                    // every 100 ms.
                                    timer.scheduleAtFixedRate(timerTask, 0, 100);
                                    playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_pause));

                                } catch (Exception e) {
                                    Logger.log(e.toString());
                                }
                            } else {
                                playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                            }
                        }
                    }
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The seek bar works in milliseconds: its maximum is the duration and its progress
            // comes from getCurrentPosition, so progress 65,000 shows 01:05.
            seekBar.setMax(mediaPlayer.getDuration());
            seeking = false;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags move the player. Progress set by the timer arrives while
                    // seeking is false and is ignored here, so it never feeds back into seekTo.
                    if (seeking) {
                        mediaPlayer.seekTo(progress);
                        long ds = progress / 1000L;
                        currentPosView.setText(DateUtils.formatElapsedTime(ds));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seeking = false;
                }
            });

            // Starts playback as soon as the dialog is built, using the same focus request and
            // timer setup as the play button.
            if (audioManager != null) {
                if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    try {
                        if (timer != null && timerTask != null) {
                            timerTask.cancel();
                            timer.cancel();
                            timerTask = null;
                            timer = null;
                        }
                        timer = new Timer();
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!seeking) {
                                            try {
                                                long ds = mediaPlayer.getCurrentPosition() / 1000L;
                                                currentPosView.setText(DateUtils.formatElapsedTime(ds));
                                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                            } catch (Exception e) {
                                                Logger.logWithTag("microphone-tag", e.toString());
                                            }
                                        }
                                    }
                                });
                            }
                        };

                        mediaPlayer.start();
                        timer.scheduleAtFixedRate(timerTask, 0, 100);
                        playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_pause));

                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else {
                    playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                }
            }

            // The dismiss listener is attached only after setup has succeeded, on the same path
            // that sets prepared to true.
            setOnDismissListener(dismissListener);
            prepared = true;
        }

        /**
         * Gives back audio focus, stops the position timer and releases the player. The whole body
         * sits in one try block, so an exception in one step is logged and the steps after it do
         * not run.
         */
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                try {
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(focusListener);
                    }
                    // playback may never have started, so the timer can be missing
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    timerTask = null;
                    timer = null;
                    mediaPlayer.release();
                    Logger.logWithTag("microphone-tag", "release player resource");


                } catch (Exception e) {
                    Logger.logWithTag("microphone-tag", e.toString());
                }
            }
        };

        /**
         * Pauses on every kind of focus loss, including the short kind where the volume could be
         * lowered instead. Nothing happens when focus returns, so the user has to press play to
         * resume.
         */
        class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
            @Override
            public void onAudioFocusChange(int focusChange) {

                // Pause recording to listen to other player media or a call coming.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    Logger.log("onAudioFocusChange:AUDIOFOCUS_LOSS");
                    try {
                        mediaPlayer.pause();
                        playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    Logger.log("onAudioFocusChange:AUDIOFOCUS_LOSS_TRANSIENT");
                    try {
                        mediaPlayer.pause();
                        playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    Logger.log("onAudioFocusChange:AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    try {
                        mediaPlayer.pause();
                        playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_player_play));
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    Logger.log("onAudioFocusChange:AUDIOFOCUS_GAIN");
                }
            }
        }

        /**
         * False when the constructor returned early after prepare failed; the adapter shows the
         * dialog only when this is true.
         */
        public boolean isPrepared() {
            return prepared;
        }
    }

    /*
    class that set data to the adapter of the records ( name, path and size)
     */
    private class RecordingsAdapter extends ArrayAdapter<RecordingInfo> {

        /**
         * Wraps the recordings list itself, so the changes made by the rename and delete handlers
         * appear after notifyDataSetChanged.
         */
        public RecordingsAdapter(Context context, int textViewResourceId, ArrayList<RecordingInfo> list) {
            super(context, textViewResourceId, list);
        }

        /**
         * Recycled rows are reused without a holder, so the five child views are looked up on
         * every call. The listeners are set again each time, so they capture this call's position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.layout_recordings_item, parent, false);
            }
            TextView nameTextView = (TextView) view.findViewById(R.id.tv_recording_name);
            TextView sizeTextView = (TextView) view.findViewById(R.id.tv_recording_size);
            ImageButton shareButton = (ImageButton) view.findViewById(R.id.btn_share_recorded);
            ImageButton deleteButton = (ImageButton) view.findViewById(R.id.btn_delete_recorded);
            ImageView imageviewPlay = (ImageView) view.findViewById(R.id.imageivew_recorded_item_play_icon);

            // Rows are read from the activity's recordings list by position, which is the same
            // list the adapter was built over.
            nameTextView.setText(recordings.get(position).getFileName());
            // The size is shown in whole kilobytes, for example "512 Kb".
            sizeTextView.setText(recordings.get(position).getSizeKb() + " Kb");

            //set listener when click on the name
            nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerDialog pd = new PlayerDialog(activity, recordings.get(position));
                    if (pd.isPrepared()) {
                        pd.show();
                    }
                }
            });

            //set listener when click a long click on the name
            nameTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click follows it.
                    showRenameDialog(recordings.get(position));
                    return true;
                }
            });

            //set listener when click delete button
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(recordings.get(position));
                }
            });

            //set listener when click share button
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.fromFile(new File(recordings.get(position).getPath()));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_recordings_creators)));
                    } catch (Exception e) {
                        Logger.logWithTag("microphone-tag", e.toString());
                    }
                }
            });

            //set listener when click to the whole item
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerDialog pd = new PlayerDialog(activity, recordings.get(position));
                    if (pd.isPrepared()) {
                        pd.show();
                    }
                }
            });

            imageviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerDialog pd = new PlayerDialog(activity, recordings.get(position));
                    if (pd.isPrepared()) {
                        pd.show();
                    }
                }
            });
            return view;
        }
    }
}
