/*
 * Playback-completion handler that tidies up after a sound finishes. Kind 0 expects an
 * AlarmAudioService, kind 1 a MediaHolder and any other kind an RmdAudioService. Each branch first
 * sets the music stream back to a stored volume unless the stored value is -1, and then resets the
 * player. Kind 0 and the default branch also release the player and null its field, so a new
 * player is needed next time. Kind 1 only resets, which leaves the holder's player in place.
 */
package app.background;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.rmd.AlarmAudioService;
import gmin.app.reservations.ts.free.rmd.RmdAudioService;

import app.backup2.MediaHolder;

public final class MediaPlayerCallback implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object target;

    public MediaPlayerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0:
                AlarmAudioService alarmAudioService = (AlarmAudioService) target;

                // The stored level lives in a static field of AlarmAudioService, so it is shared
                // across instances.
                if (AlarmAudioService.pendingId != -1) {
                    ((AudioManager) alarmAudioService.context.getSystemService(Context.AUDIO_SERVICE))
                            .setStreamVolume(AudioManager.STREAM_MUSIC, AlarmAudioService.pendingId, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                alarmAudioService.player.reset();
                alarmAudioService.player.release();
                alarmAudioService.player = null;
                break;
            case 1:
                MediaHolder mediaHolder = (MediaHolder) target;

                // The AudioManager is reached through the holder's context, which must be an
                // AppConfigActivity.
                if (mediaHolder.savedVolume != -1) {
                    ((AudioManager) ((AppConfigActivity) mediaHolder.context).getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                            .setStreamVolume(AudioManager.STREAM_MUSIC, mediaHolder.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                ((MediaPlayer) mediaHolder.player).reset();
                break;
            default:
                RmdAudioService rmdAudioService = (RmdAudioService) target;

                if (RmdAudioService.currentState != -1) {
                    ((AudioManager) rmdAudioService.getSystemService(Context.AUDIO_SERVICE))
                            .setStreamVolume(AudioManager.STREAM_MUSIC, RmdAudioService.currentState, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                rmdAudioService.mediaPlayer.reset();
                rmdAudioService.mediaPlayer.release();
                rmdAudioService.mediaPlayer = null;
                break;
        }
    }
}
