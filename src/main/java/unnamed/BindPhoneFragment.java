/*
 * Shows the user's decoded nickname and avatar, and lets them pick a new avatar or call the
 * presenter's verify step without entering anything. onBindView sends header and tv_no_bind clicks
 * to onClick. initViewLater creates the PhotoPicker. setFunctions registers a function that passes
 * activity results into that picker. When the picker reports a file, the avatar view is redrawn
 * from it, using the sex of the presenter's user.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.telbetia.code.ui.views.Functions;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.po.GlobalConstant;

import java.io.File;
import java.net.URLDecoder;

public class BindPhoneFragment extends LoginBaseFragment<BindPhoneContract.BindPhonePresenter>
    implements BindPhoneContract.BindPhoneView, PhotoPicker.PhotoCallback {

  private RelativeLayout headLayout;
  private RecyclerImageView avatarView;
  private TextView nameText, noBindText;

  private PhotoPicker avatarPicker;

  @Override
  public Object setDeveloperView() {
    return R.layout.activity_bind_phone;
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View view) {
    super.onBindView(savedInstanceState, view);
    avatarView = (RecyclerImageView) UiTool.findViewById(view, R.id.iv_user_icon);
    headLayout = (RelativeLayout) UiTool.findViewById(view, R.id.rl_user_head);
    nameText = (TextView) UiTool.findViewById(view, R.id.tv_user_name);
    noBindText = (TextView) UiTool.findViewById(view, R.id.tv_no_bind);
    noBindText.setOnClickListener(this);
    headLayout.setOnClickListener(this);
  }

  @Override
  public void setFunctions(Functions functions) {
    super.setFunctions(functions);
    functions.addFunction(new Functions.FunctionWithParam(GlobalConstant.Login.FUNCTION_ACTIVITY_RESULT) {
      @Override
      public void function(Object obj) {
        handleActivityResult((Functions.FunctionParams) obj);
      }

      public void handleActivityResult(Functions.FunctionParams param) {
        // The two getInt calls run left to right, so the params must hold the request code before
        // the result code. This relies on initViewLater having already created avatarPicker.
        BindPhoneFragment.this.avatarPicker.onActivityResult(param.getInt(), param.getInt(), param.getObject(Intent.class));
      }
    });
  }

  @Override
  public void initViewLater() {
    avatarPicker = new PhotoPicker(getActivity(), this);
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    new RegisterPresenter(this).start();
  }

  @Override
  public void showUser(User user) {
    // The one-argument URLDecoder.decode uses the platform default charset to undo the URL
    // encoding of the stored nickname.
    nameText.setText(URLDecoder.decode(user.getNickName()));
    AvatarLoader.load(getContext(), user.getHeadImage(), user.getSex(), avatarView);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_user_head:
        avatarPicker.showPickerDialog();
        break;
      case R.id.tv_no_bind:
        // Both verify arguments are empty strings on this path.
        getPresenter().verify("", "");
        break;
      default:
        // Clicks on any other view fall through to the base class handler.
        super.onClick(v);
        break;
    }
  }

  @Override
  public void onPhotoReady(File avatarFile) {
    // Draws the picked local file rather than a remote image, taking the sex from the presenter's
    // current user.
    AvatarLoader.load(getContext(), avatarFile, getPresenter().getUser().getSex(), avatarView);
  }
}
