/*
 * Drives the sound-discrimination game: it fetches the questions through the model, then
 * prefetches their audio files as play moves on. After the questions arrive, onSucceed checks
 * record permission and only then reports success, even when the permission is missing.
 * getSoundRes is called once per round, and the model returns file paths to soundResourceListener,
 * which passes them on to the separate SoundView. The position counter is shared by all
 * getSoundRes calls and is not reset when new questions load.
 */
package com.evlalia.learn.presenter.game.sound;

import android.support.annotation.StringRes;
import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.Record;
import com.evlalia.learn.model.callback.OnSoundQuestionListener;
import com.evlalia.learn.model.callback.SoundResourceListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.sound.SoundModel;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;
import com.evlalia.learn.presenter.game.GameTypeNormalPresenter;
import com.evlalia.learn.ui.view.SoundView;
import com.evlalia.learn.ui.view.game.SingleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 听音辨位
 */

public class SoundPresenter<V extends SingleView> extends GameTypeNormalPresenter<SoundModel, V> implements OnSoundQuestionListener {
  protected List<SoundQuestion> soundQuestionList;
  private SoundView soundView;

  private int position;

  public SoundPresenter(BaseActivity context, SoundView soundView, V view) {
    super(context, view);
    this.soundView = soundView;
    mModel = new SoundModel(mContext);
    // The listener field is already set at this point, even though it is declared further down,
    // because instance field initializers run before the constructor body.
    mModel.setSoundResourceListener(soundResourceListener);
  }

  public void getSoundRes() {
    // Requests the current item's audio together with the audio three places ahead, and near the
    // end asks for the current item twice. With 5 questions, position 1 requests items 1 and 4,
    // while position 2 fails the 5 > 5 check and requests item 2 twice. position must stay below
    // the list size, or get throws.
    if (soundQuestionList.size() > position + 3) {
      mModel.getSoundResourcePath(soundQuestionList.get(position).getAudioUrl(), soundQuestionList.get(position + 3).getAudioUrl());
    } else {
      mModel.getSoundResourcePath(soundQuestionList.get(position).getAudioUrl(), soundQuestionList.get(position).getAudioUrl());
    }
    Log.i("getSoundRes", position + " ");
    ++position;
  }

  private SoundResourceListener soundResourceListener = new SoundResourceListener() {
    @Override
    public void onSuccess(String file) {
      // A null soundView drops the path instead of failing. Download errors below are only logged,
      // and the view is not told about them.
      if (soundView != null) {
        soundView.inSoundRes(file);
      }
    }

    @Override
    public void downloadProgress(Progress progress) {

    }

    @Override
    public void onError(String errorCode, String errorMessage) {
      Log.i(TAG, "onError");
    }

    @Override
    public void onSoundError() {
      Log.i(TAG, "onSoundError");
    }
  };

  @Override
  public final void getNetWorkQuestions(@StringRes int toastId) {
    Log.i("onSucceed", "成功");
    LoadingDialogUtil.showLoadingDialog(mContext, toastId);
    mModel.getNetWorkQuestions("sound_discriminate", gameData.getGameLevel(),
        GameFlags.modeIndexToTag(gameData.getGameMode()), this);
  }

  /**
   * 获取题目
   */
  public List<SoundQuestion> getQuestion() {
    return soundQuestionList;
  }

  public SoundQuestion getOneQuestion(int index) {
    return soundQuestionList.get(index);
  }

  @Override
  public void onSucceed(List<SoundQuestion> data) {
    soundQuestionList = new ArrayList<>();
    soundQuestionList.addAll(data);

    Record.getRecordPermission(mContext, new Record.OnRecordPermissionListener() {
      @Override
      public void onRecordPermission(boolean isHaveRecordPermission) {
        // A missing permission only shows a toast and the game still starts. Success is reported
        // from inside the permission callback, not right after the list is stored.
        if (!isHaveRecordPermission) {
          MyToast.getInstance().Long(R.string.label_failed_to_get_record_2_privileges).show();
        }
        getOperationSucceed();
      }
    });
  }

  @Override
  public void onError(String errorCode, String errorMessage) {
    Log.i(TAG, errorMessage);
    getQuestionsFailure();
  }
}
