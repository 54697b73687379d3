package unnamed;

/**
 * The current user's account on the server: the SMS code of a new phone and the profile update
 * (see {@link PersonalInfoContract.PersonalInfoModel}).
 */
public interface UserAccountContract {

    interface Model extends PersonalInfoContract.PersonalInfoModel {
    }
}
