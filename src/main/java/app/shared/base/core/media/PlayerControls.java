package app.shared.base.core.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play/pause, seek bar and time controls of the VideoPlayer; Callback is what the player's
 * screen implements to be told about the player.
 */
public class PlayerControls extends MediaController {

    public interface Callback {
    }

    public PlayerControls(Context context) {
        super(context);
    }
}
