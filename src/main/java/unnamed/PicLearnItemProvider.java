/*
 * Builds the list item for one picture-word record: the word, its pronunciation text, its
 * paraphrase and a picture. A tap on the pronunciation loads the record's local audio into a
 * MediaPlayer shared with the caller. getView reuses a recycled view through a ViewHolder2 kept in
 * the view's tag and rebinds every field on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.io.IOException;

/**
 * 看图学词逻辑代码
 */

public class PicLearnItemProvider extends BaseLearnItemProvider {
  private MediaPlayer audioPlayer;

  public PicLearnItemProvider(Context context, PicturesLearnWords learnWords, MediaPlayer audioPlayer) {
    super(context,learnWords);
    this.audioPlayer = audioPlayer;
  }

  /**
   * 看图学词的Item视图
   */
  @Override
  public View getView(View convertView, ViewGroup parent) {
    ViewHolder2 viewHolder2;
    // A null convertView inflates the layout and caches its four child lookups in the tag; a
    // recycled view reads them back, so it must come from this same layout.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_customs_pass_words_pic_learn_words, null);
      viewHolder2 = new ViewHolder2();
      viewHolder2.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
      viewHolder2.wordView = (TextView) convertView.findViewById(R.id.tv_word);
      viewHolder2.voiceView = (TextView) convertView.findViewById(R.id.tv_voic);
      viewHolder2.paraphraseView = (TextView) convertView.findViewById(R.id.tv_paraphrase);
      convertView.setTag(viewHolder2);
    } else {
      viewHolder2 = (ViewHolder2) convertView.getTag();
    }
    viewHolder2.paraphraseView.setText(learnWords.getParaphrase());
    viewHolder2.wordView.setText(learnWords.getWord());
    viewHolder2.voiceView.setText(learnWords.getVoic());
    viewHolder2.voiceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(!TextUtils.isEmpty(learnWords.getLocalityAudio())) {
            // reset returns the shared player to its idle state, the only state in which
            // setDataSource is accepted; prepare then runs synchronously, and an IOException shows
            // the same toast as an empty path.
            audioPlayer.reset();
            try {
              audioPlayer.setDataSource(learnWords.getLocalityAudio());
              audioPlayer.prepare();
            } catch (IOException e) {
              MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
            }
          }else{
            MyToast.getInstance().Short(R.string.toast_audio_file_error).show();
          }
      }
    });
    // Type 0 treats getPic as a color string for Color.parseColor, such as "#FF8800", which throws
    // IllegalArgumentException if it does not parse, and draws a rectangle with 4dp corners. Type
    // 1 loads getPic through Glide with the launcher icon as placeholder and error image. Any
    // other type leaves picView as it was.
    switch (learnWords.getWordType()){
      case 0://颜色
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(learnWords.getPic()));
        gradientDrawable.setCornerRadius(DimenUtil.dip2px(context,4f));
        viewHolder2.picView.setImageDrawable(gradientDrawable);
        break;
      case 1://图片
        Glide.with(context)
          .load(learnWords.getPic())
          .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .centerCrop()
            .dontAnimate())
          .into(viewHolder2.picView);
        break;
    }


    return convertView;
  }

  public static class ViewHolder2 {
    ImageView picView;
    TextView wordView;
    TextView voiceView;
    TextView paraphraseView;
  }
}
