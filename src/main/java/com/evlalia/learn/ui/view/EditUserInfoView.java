/*
 * Profile-editing view with phone verification, name, age and sex fields.
 */
package com.evlalia.learn.ui.view;

public interface EditUserInfoView extends PhoneView {
    void setSex(String sex);

    String getNikeName();

    boolean isSendVerityCode();

    int getAge();

    String getPhoneNumber();

    int getSex();
}
