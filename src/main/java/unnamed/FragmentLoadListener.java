package unnamed;

import android.os.Bundle;

/**
 * Gives a loaded screen the game's shared data.
 */
public interface FragmentLoadListener {

    Bundle getData();
}
