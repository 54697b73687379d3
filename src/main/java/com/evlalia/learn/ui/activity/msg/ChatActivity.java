/*
 * Shows a one-to-one chat screen with a message list, a text input and a send button, driven by a
 * ChatPresenter2 that initPresenter starts on this view and that the other methods reach through
 * getPresenter(). onStart and onStop call loadMessages with true and false, so the presenter is
 * told when the screen becomes visible and when it stops. The presenter calls refreshMessages and
 * showTitle back on this view. Tapping send passes the typed text to sendText and empties the
 * input.
 */
package com.evlalia.learn.ui.activity.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.CheckImageButton;
import com.evlalia.code.widget.CheckView;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.ChatContract;
import unnamed.ChatMessageAdapter;
import unnamed.ChatPresenter2;
import unnamed.SimpleTextWatcher;
import unnamed.StatusBarUtil;

public class ChatActivity extends LearnBaseToolBarActivity<ChatContract.Presenter> implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemLongClickListener, CheckView.OnCheckListener, ChatContract.ChatView {
    private ListView chatRecordList;
    private EditText inputEditText;
    private TextView voiceTextView;
    private CheckImageButton voiceOrTextButton;
    private ImageButton expressionButton, moreAddButton;
    private ChatMessageAdapter chatAdapter;
    private Button sendButton;
    /**
     * Enables send whenever the input holds at least one character, so a single space still
     * enables it; it is attached in onBindView, before any typing can happen.
     */
    private SimpleTextWatcher inputWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        }
    };

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_chat;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setRootViewColor(android.R.color.white);
        chatRecordList = UiTool.findViewById(this, R.id.lv_chat_record);
        chatRecordList.setOnItemLongClickListener(this);

        inputEditText = UiTool.findViewById(this, R.id.ev_input);
        inputEditText.clearFocus();
        inputEditText.addTextChangedListener(inputWatcher);

        voiceTextView = UiTool.findViewById(this, R.id.tv_voice);
        voiceTextView.setOnTouchListener(this);

        voiceOrTextButton = UiTool.findViewById(this, R.id.iv_voice_or_text);
        // The voice/text toggle is disabled, and its onCheck handler below is empty, so the voice
        // view is never switched to.
        voiceOrTextButton.setEnabled(false);

        expressionButton = UiTool.findViewById(this, R.id.iv_expression);
        moreAddButton = UiTool.findViewById(this, R.id.iv_more_add);
        moreAddButton.setOnClickListener(this);

        sendButton = UiTool.findViewById(this, R.id.btn_send_msg);
        sendButton.setOnClickListener(this);

        expressionButton.setOnClickListener(this);
        voiceOrTextButton.setOnCheckListener(this);

        StatusBarUtil.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the loadMessages(false) call in onStop, so loading is on only between
        // onStart and onStop.
        getPresenter().loadMessages(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().loadMessages(false);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new ChatPresenter2(this).start();
    }

    @Override
    public void onCheck(View v, CheckView checkView) {
    }

    @Override
    public void onClick(View v) {
        // Only the send button has a case; clicks on the expression and more-add buttons reach
        // this method and do nothing.
        switch (v.getId()) {
            case R.id.btn_send_msg:
                getPresenter().sendText(inputEditText.getText().toString());
                // Emptying the field fires inputWatcher with length 0, which disables send again
                // until new text is typed.
                inputEditText.setText("");
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the voice view handles it normally.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false means the long press is not consumed.
        return false;
    }

    @Override
    public void refreshMessages() {
        // On the first refresh the adapter is built from the presenter's opposite user and message
        // list; later refreshes only call notifyDataSetChanged on that adapter instead of building
        // it again.
        if (chatAdapter == null) {
            getPresenter().getMessages();
            chatAdapter = new ChatMessageAdapter(getPresenter().getOppositeUser(), this,
                    getPresenter().getMessages());
            chatRecordList.setAdapter(chatAdapter);
        } else {
            chatAdapter.notifyDataSetChanged();
        }
        // Selecting the position equal to the item count scrolls the list to its end, so the
        // newest message shows after each refresh.
        chatRecordList.setSelection(chatAdapter.getCount());
    }

    @Override
    public void showTitle(String name) {
        setToolBarTitle(name);
    }
}
