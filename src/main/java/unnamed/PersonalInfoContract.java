package unnamed;

import com.evlalia.learn.database.User;

/**
 * Editing the profile: avatar, nickname, sex, age and, when none is bound yet, a phone proved by an
 * SMS code.
 */
public interface PersonalInfoContract {

    interface PersonalInfoView extends VerifyContract.View<Presenter> {

        String getNickName();

        /**
         * @return the index of the shown sex in sex_array
         */
        int getSex();

        String getAge();

        String getPhone();

        void setSex(String sex);

        /**
         * @return true when the phone has to be proved with a code before saving
         */
        boolean isVerificationVisible();

        void setSaveEnabled(boolean enable);
    }

    interface View extends PersonalInfoView {
    }

    interface PersonalInfoModel extends VerifyContract.VerifyModelContract {

        void verifyCode(String mobile, String code, ResultCallback<Object> callback);

        /**
         * Saves the profile; filePath, when not null, is the new avatar uploaded with it.
         */
        void alterUserInfo(String userId, String nickName, int sex, int age, String mobile, String contact,
                           String filePath, ResultCallback<User> callback);
    }

    interface Presenter extends VerifyContract.Presenter<PersonalInfoView, PersonalInfoModel> {

        /**
         * Shows the sex picker.
         */
        void showSexPicker();

        /**
         * @return true when nickname and age allow saving
         */
        boolean canSave();

        void setNickValid(boolean valid);

        void setActuallyValid(boolean valid);
    }

    interface PersonalInfoPresenter extends Presenter {
    }
}
