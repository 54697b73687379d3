/*
 * Shows the user's coin balance and a horizontal list of coin purchase options, and links to the
 * transaction details screen. The balance is read from the stored "coin" preference once the views
 * are ready. The list adapter is rebuilt each time the presenter reports new data through
 * notifyDataChanged. Taps on the details text and on purchase buttons both arrive at onClick, and
 * a purchase tap passes the button's integer tag to the presenter's selectAmount.
 */
package com.evlalia.learn.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.personal.GoldPresenterImp;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.CoinStoreAdapter;
import unnamed.CoinStoreContract;
import unnamed.UserInfoPrefs;

/**
 * 金币
 */
public class GoldActivity extends LearnBaseToolBarActivity<CoinStoreContract.Presenter> implements View.OnClickListener, CoinStoreContract.View {

    private TextView coinView;
    private TextView bigTitleView;
    private RecyclerView goldList;
    private TextView detailsView;

    private CoinStoreAdapter adapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");
        setCodeRootViewRes(R.drawable.bg_gold_view);
        coinView = UiTool.findViewById(this, R.id.tv_coin);
        bigTitleView = UiTool.findViewById(this, R.id.iv_big_title);
        goldList = UiTool.findViewById(this, R.id.rv_gold_list);
        detailsView = UiTool.findViewById(this, R.id.tv_details_view);
        detailsView.setOnClickListener(this);
        setupGoldList();
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // The balance is read from preferences here and nowhere else in this class, so presenter
        // updates through notifyDataChanged do not change the shown number.
        coinView.setText(String.valueOf(UserInfoPrefs.getInstance()
                .getInt("coin")));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is created and started without keeping a reference; this activity reaches
        // it only through getPresenter().
        new GoldPresenterImp(this).start();
    }

    private void setupGoldList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the purchase options side by side; the adapter itself is
        // attached later, in notifyDataChanged.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goldList.setLayoutManager(layoutManager);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_gold;
    }

    @Override
    public void notifyDataChanged() {
        // A fresh adapter is built on each call from the presenter's current data, and this
        // activity is passed as the click listener so purchase buttons route back to onClick.
        adapter = new CoinStoreAdapter(this, getPresenter().getData(), (View.OnClickListener) this);
        goldList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details_view:
                startActivity(new Intent(this, TransactionDetailActivity.class));
                break;
            case R.id.btn_buy_rmb:
                // The tag must be an Integer set on the purchase button; any other object makes
                // the cast throw, and a missing tag fails on unboxing.
                getPresenter().selectAmount((int) v.getTag());
                break;
        }
    }

}
