/*
 * Contract for handing a component an OnActivityResultMyListener to receive activity results.
 */
package com.evlalia.learn.ui.view;

public interface ActivityResultInterface {
    void setOnActivityResultMyListener(OnActivityResultMyListener listener);
}
