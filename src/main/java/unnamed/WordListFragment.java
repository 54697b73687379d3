package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.utils.DimenUtil;

import java.util.List;

/**
 * Shows the presenter's items in a horizontal RecyclerView that is built in code and placed inside
 * otherLayout.
 */
public class WordListFragment extends BaseLiteracyFragment<LiteracyPresenterView> implements WordListView {

    public static WordListFragment create() {
        return new WordListFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setupRecyclerView();
    }

    @Override
    protected void loadData() {
        // The child presenter is added only after start(), and it is handed the presenter that
        // getPresenter() returns at that point. Rooms use PartyWordListFragment.
        new CharacterListPresenter<>(this).start();
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    private RecyclerView recyclerView;
    private PartyRealtimeAdapter adapter;

    private void setupRecyclerView() {
        // otherLayout is made visible because the list is placed inside it.
        otherLayout.setVisibility(View.VISIBLE);
        recyclerView = new RecyclerView(getContext());
        // 9 dp of padding at top and bottom only; the horizontal padding stays 0.
        int padding = DimenUtil.dip2px(getContext(), 9);
        recyclerView.setPadding(0, padding, 0, padding);
        // -1 is MATCH_PARENT, so the list fills otherLayout in both directions.
        otherLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showRank() {
        // recyclerView exists only after onBindView, so this must run after it. The adapter reads
        // the room's player list once, here.
        adapter = new PartyRealtimeAdapter(getContext(), getPresenter().getDataStore().getPlayers());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshQuestion() {
        // The same step as LiteracyLetterFragment: both views get the list, the recognizer the
        // next character's pronunciation.
        mattsView.setRareWordList((List) getPresenter().getData());
        spellingView.setSpellingList((List) getPresenter().getData());
        letterRecognition.setAnswer(getPresenter().getCurrentWord().getPronunciation());
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void refreshPlayers() {
        // adapter is null until showRank has run.
        adapter.notifyDataSetChanged();
    }

}
