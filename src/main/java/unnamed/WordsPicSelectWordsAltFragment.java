/*
 * Runs the same pass as its parent, but shows the questions and options through
 * WordsSelectParaphraseAdapter instead of the picture adapter.
 */
package unnamed;

/**
 * 选择题 单元词汇找拼写 选择对应的单词
 */
public class WordsPicSelectWordsAltFragment extends WordsPicSelectWordsFragment {

    @Override
    public void refreshQuestion() {
        if (answerAdapter == null) {
            // 初始化
            answerAdapter = new WordsSelectParaphraseAdapter(getContext(), getPresenter().getQuestions(), getPresenter().getOptions());
            questionList.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

}
