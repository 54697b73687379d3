/*
 * Holds what every list-item provider shares: the Context used to inflate views, the word record
 * to display, and layout values the constructor fixes at enabled true, top and bottom margins 15
 * and spacing 8; subclasses supply the view through getView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

public abstract class BaseLearnItemProvider {
    protected Context context;
    protected PicturesLearnWords learnWords;
    boolean enabled;
    int topMargin;
    int bottomMargin;
    int spacing;

    public BaseLearnItemProvider(Context context, PicturesLearnWords learnWords) {
        this.context = context;
        this.learnWords = learnWords;
        this.enabled = true;
        this.topMargin = 15;
        this.bottomMargin = 15;
        this.spacing = 8;
    }

    public abstract View getView(View convertView, ViewGroup parent);
}
