/*
 * Shows an incoming game invite as a dialog-style activity with Join and Refuse buttons. show()
 * packs the UserMessage into the intent. onCreate builds the window, then loadInvite parses the
 * message content into a GameInviteTask and rewrites the extras into GameActivity launch keys:
 * gameIndex, gameMode 1, and roomIntent set to the room id. Join starts GameActivity with those
 * extras and closes the dialog; Refuse just closes it.
 */
package com.evlalia.learn.ui.activity.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlalia.learn.R;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.model.party.po.GameInviteTask;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GameManager;
import unnamed.GameResources;

/**
 * 游戏邀请对话框
 */
public class GameInviteTaskDialogActivity extends Activity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private LinearLayout.LayoutParams rootParams;

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * The room id from the invite; when it is empty, the title and message keep the layout's own
     * text.
     */
    private String roomId;
    private Bundle extras;

    /**
     * 显示一个游戏邀请对话框
     *
     * @param context 上下文,application也可以
     * @param message 邀请消息
     */
    public static void show(Context context, UserMessage message) {
        // Nothing is shown when GameManager.canShowInvite() returns false.
        if (GameManager.getInstance().canShowInvite()) {
            Intent intent = new Intent(context, GameInviteTaskDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gameInviteTask", message);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context可能不是activity
            context.startActivity(intent);
            Log.i("showDialog", message.toString());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundResource(R.drawable.bg_alert_dialog);
        rootLayout.addView(getLayoutInflater().inflate(R.layout.alert_dialog, null), rootParams);

        setContentView(rootLayout);

        // initViews must run first, because loadInvite writes into the title and message views
        // that it looks up.
        initViews();
        loadInvite();
    }

    private void initViews() {
        findViewById(R.id.neutral_parent).setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_msg);
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);

        positiveButton.setText(R.string.action_join);
        negativeButton.setText(R.string.action_refuse);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int width = getResources().getDisplayMetrics().widthPixels;
        // The dialog takes three quarters of the screen width: 1080 px gives 1080 - 270 = 810 px.
        params.width = width - (width / 4);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void loadInvite() {
        extras = getIntent().getExtras();
        UserMessage message = (UserMessage) extras.getSerializable("gameInviteTask");
        GameInviteTask task = new Gson().fromJson(message.getContent(), GameInviteTask.class);
        roomId = task.getRoomId();
        // The serialized message is dropped so that only the game launch keys travel on to
        // GameActivity.
        extras.remove("gameInviteTask");
        extras.putInt("gameIndex", GameResources.getGameIndex(task.getGameType()));
        // Mode 1 with a room id other than "0" makes GameActivity start RoomSearchPresenter, and
        // an empty id does too.
        extras.putInt("gameMode", 1);
        // A null room id becomes "", so the later equals("0") in GameActivity has a string to
        // compare.
        extras.putString("roomIntent", roomId == null ? "" : roomId);

        if (!TextUtils.isEmpty(roomId)) {
            titleView.setText(R.string.label_game_invite_task);
            // The inviter's nickname is URL-decoded before display, and the game name comes from a
            // second parse of the same content.
            messageView.setText(getString(R.string.label_game_invite_task_dialog_msg, URLDecoder.decode(message.getNickName()), resolveGameTypeName(message.getContent())));
        }
    }

    private String resolveGameTypeName(String content) {
        try {
            JSONObject jObject = new JSONObject(content);
            // Reads "gameType" from the raw JSON; if the content is not valid JSON or lacks that
            // key, the generic label_scene string is used instead.
            return GameResources.getGameNameByKey(jObject.getString("gameType"));
        } catch (JSONException e) {
            return getString(R.string.label_scene);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                joinGame();
                break;
            case R.id.btn_negative:
                // Refusing only closes the dialog; nothing is sent back.
                finish();
                break;
        }
    }

    private void joinGame() {
        Intent games = new Intent(this, GameActivity.class);
        games.putExtras(extras);
        // Launches through startGame without restart, then finishes this dialog so it does not
        // stay behind the game.
        GameActivity.startGame(this, games);
        finish();
    }
}
