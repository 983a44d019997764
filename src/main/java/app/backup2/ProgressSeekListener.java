/*
 * Reacts to seek bar moves in two settings dialogs, with mode choosing the meaning of progress. In
 * mode 0 progress is the music stream volume: it is stored in AppUtils.pendingCount, the sound
 * named in AppUtils.pendingText plays at that volume through the shared MediaHolder's player, and
 * the level shows as a percent in the popup title. In any other mode progress is a column width
 * percent; it is stored in BackupUtils and committed to the app's shared preferences at once. Both
 * paths need the static AppUtils or BackupUtils state set before the bar moves.
 */
package app.backup2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;

import app.background.MediaPlayerCallback;
import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public ProgressSeekListener(int operation) {
        mode = operation;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress change, from the user or from code, since fromUser is not
        // checked.
        switch (mode) {
            case 0:
                AppUtils.pendingCount = progress;
                MediaHolder holder = AppUtils.mediaHolder;
                String soundUri = AppUtils.pendingText;
                Context context = (AppConfigActivity) holder.context;
                MediaPlayer player = (MediaPlayer) holder.player;
                // Play the chosen sound at the new volume
                if (soundUri != null) {
                    Uri uri = Uri.parse(soundUri);
                    // A MediaPlayer that already has a source must be reset before it accepts a
                    // new one, so each move restarts the preview from the beginning.
                    player.reset();
                    player.setOnCompletionListener((MediaPlayerCallback) holder.listener);
                    AudioManager audioManager = (AudioManager) context.getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    // -1 means no volume has been saved yet, so only the first move records the
                    // user's own level and later preview levels never replace it.
                    if (holder.savedVolume == -1) {
                        holder.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        player.setDataSource(context, uri);
                        // prepare() is synchronous, so start() runs only on a player that is
                        // ready; any failure in these steps goes to the catch.
                        player.prepare();
                        player.start();
                    } catch (Exception e) {
                        // restore the volume saved before playback
                        int savedVolume = holder.savedVolume;
                        // If playback fails, the stream goes back to the volume saved before the
                        // preview, when one was recorded.
                        if (savedVolume != -1) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }
                    }
                }
                // Integer math: progress 7 with max 15 gives 700 / 15 = 46, so the title ends in
                // "46 %".
                AppUtils.popupHolder.setTitle(AppUtils.configActivity.getString(R.string.text_audioVolume)+
                        "   " + (progress * 100) / seekBar.getMax() + " %");
                break;
            default:
                BackupUtils.pendingIndex = progress;
                BackupUtils.dataIndex = 1;
                // Here progress is shown as is, so the bar's value itself is the percent.
                BackupUtils.calendarHelper.setTitle(BackupUtils.mainActivity.getString(R.string.text_ColumnWidth)+
                        "   " + progress + " %");

                SharedPreferences.Editor sph = BackupUtils.mainActivity.getSharedPreferences(
                        BackupUtils.mainActivity.getPackageName(), Context.MODE_PRIVATE).edit();
                sph.putInt(BackupUtils.mainActivity.getString(R.string.shPref_columnWidthPercent), BackupUtils.pendingIndex);
                // commit() writes synchronously on each change, so the last value shown is already
                // stored when the dialog closes.
                sph.commit();
                break;
        }
    }

    private void updateLabel(SeekBar seekBar) {
    }

    private void notifyStop(SeekBar seekBar) {
    }

    private void notifyStart(SeekBar seekBar) {
    }

    private void updateVolume(SeekBar seekBar) {
    }
}
