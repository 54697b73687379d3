package com.telbetia.code.ui.activity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The activity an MVP view lives in, as presenters see it (getContext()).
 */
public abstract class MvpActivity extends SupportActivity {
}
