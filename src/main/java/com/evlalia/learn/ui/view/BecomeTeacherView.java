/*
 * Become-teacher form contract. The presenter reads the form fields, writes the sex and level, and
 * closes the screen.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;

public interface BecomeTeacherView extends BaseView {
    String getTeacherLevel(String str);

    String getSex();

    String getPhoneNumber();

    String getNikeName();

    String getWorkUnit();

    String getCourse();

    String getPersonalNote();

    void exitActivity();

    void setSex(CharSequence sex);

    void setTeacherLevel(CharSequence teacherLevel);
}
