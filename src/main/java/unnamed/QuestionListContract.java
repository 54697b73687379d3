/*
 * List-style level presenter: setQuestions takes the model's questions, setGamePresenter starts
 * the round with its clock, and each answer is reported as right or wrong.
 */
package unnamed;

import java.util.List;

/**
 * 列表式关卡（小数、分数）：题目列表首尾各有一个空位
 */
public interface QuestionListContract {

    interface Presenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q>
            extends WordsContract.CustomsPresenter<V, M, List<Q>> {

        List<Q> getQuestions();

        /**
         * 放入模型取回的题目并开始本关
         */
        void setQuestions(List<Q> list);

    void onAnswerRight();

    void onAnswerWrong();

    /**
     * 设置计时器并开始本关
     */
    void setGamePresenter(CountdownPresenter2 gamePresenter);
    }
}
