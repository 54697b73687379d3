/*
 * Supplies the closing item of the picture-word list, passing no word record to the base class and
 * returning a fixed layout with nothing bound to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evlalia.learn.R;

/**
 * 看图学词 最后一个视图(不绑定数据)
 */

public class LastViewItemProvider extends BaseLearnItemProvider {

  public LastViewItemProvider(Context context) {
    super(context,null);
  }

  @Override
  public View getView(View convertView, ViewGroup parent) {
    return View.inflate(context, R.layout.item_customs_pass_words_pic_learn_words_last_view, null);
  }
}
