package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图学词卡片适配器：每张卡片由它的 BaseLearnItemProvider 画出，第0项在最上面
 */
public class PictureCardsAdapter extends BaseAdapter {

    private final List<BaseLearnItemProvider> cards = new ArrayList<>();

    /**
     * Replaces the cards with the given ones.
     */
    public void update(List<BaseLearnItemProvider> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * Removes the card at the position, the one the stack has just swiped away.
     */
    public void update(int position) {
        if (position < cards.size()) {
            cards.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public BaseLearnItemProvider getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return cards.get(position).getView(convertView, parent);
    }
}
