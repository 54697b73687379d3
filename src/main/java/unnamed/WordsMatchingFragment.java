package unnamed;

/**
 * 单元词汇 单词与释义配对：每个单词从选项中找出它的释义
 */
public class WordsMatchingFragment extends WordsPicSelectWordsAltFragment {
}
