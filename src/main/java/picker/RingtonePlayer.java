/*
 * Plays or stops a ringtone for a channel call, with the behaviour fixed by the constructor that
 * built the instance. A kind 0 player keeps its playing Ringtone in state and stops it before
 * starting a new one, so at most one of its ringtones plays at a time. A kind 1 instance holds a
 * kind 0 player in state and stops and clears that player's ringtone, which is how the two share
 * playback.
 */
package picker;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import channel.MethodResult;

import plugin.ExtraHolder;

import java.util.concurrent.ExecutorService;

import handler.MethodHandler;

public final class RingtonePlayer extends MethodHandler {
  /** 0 plays a ringtone, 1 stops the ringtone of the wrapped player. */
  public final int kind;
  public Object state;

  public RingtonePlayer(Context context, ExecutorService executorService) {
    super(context, executorService);
    this.kind = 0;
  }

  @Override
  public final void handle(ExtraHolder extraHolder, MethodResult result) {
    switch (kind) {
      case 0:
        Object uriArgument = extraHolder.argument("ringtoneUri");
        // Throws if the ringtoneUri argument is absent, before any parsing.
        uriArgument.getClass();
        Uri uri = Uri.parse((String) uriArgument);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
          Ringtone previous = (Ringtone) this.state;
          if (previous != null) {
            previous.stop();
          }
          this.state = ringtone;
          ringtone.play();
          success(result, null);
          break;
        } else {
          // When the ringtone cannot be loaded, any previous ringtone keeps playing.
          error("Failed to load ringtone", "flutter_contacts_error", null, result);
          break;
        }
      default:
        RingtonePlayer ringtonePlayer = (RingtonePlayer) this.state;
        Ringtone playing = (Ringtone) ringtonePlayer.state;
        if (playing != null) {
          playing.stop();
        }
        // Cleared so a later stop finds nothing to stop and still answers success.
        ringtonePlayer.state = null;
        success(result, null);
        break;
    }
  }

  public RingtonePlayer(Context context, ExecutorService executorService, RingtonePlayer ringtonePlayer) {
    super(context, executorService);
    this.kind = 1;
    context.getClass();
    executorService.getClass();
    this.state = ringtonePlayer;
  }
}
