/*
 * Shows a fraction question: two fractions with an operator between them and a result fraction in
 * which one part is replaced by the question mark. convert casts each item to
 * DenominatorCalculateQuestion, and bindDenominatorCalculate fills the numerator and denominator
 * views, sizes them and hides fraction lines for whole numbers. The result views are tagged so
 * that the one showing the question mark gets 0 and the other gets 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;

import java.util.List;

/**
 * 分数计算
 */
public class DenominatorCalculateAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDenominatorCalculate(holder, (DenominatorCalculateQuestion) o, position);
    }

    public DenominatorCalculateAdapter(Context context, List datas) {
        super(context, R.layout.item_customs_pass_fast_operation_denominator_number_calculate, datas);
    }

    protected void bindDenominatorCalculate(ViewHolder holder, DenominatorCalculateQuestion quest,
                                            int position) {
        // Null rows stay in the layout but invisible; VISIBLE is set again for recycled holders.
        if (quest == null) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_denominator_num_molecule, quest.getFrontNum() + "");
        holder.setText(R.id.tv_denominator_num_denominator, quest.getFrontDenominatorNum() + "");
        holder.setText(R.id.tv_denominator_num2_molecule, quest.getBackNum() + "");
        holder.setText(R.id.tv_denominator_num2_denominator, quest.getBackDenominatorNum() + "");
        // Each fraction's size is chosen by its numerator alone: a numerator above 999, e.g. 1000,
        // shrinks both numerator and denominator to 20, otherwise both use 24.
        if (quest.getFrontNum() > 999) {
            holder.setTextSize(R.id.tv_denominator_num_molecule, 20);
            holder.setTextSize(R.id.tv_denominator_num_denominator, 20);
        } else {
            holder.setTextSize(R.id.tv_denominator_num_molecule, 24);
            holder.setTextSize(R.id.tv_denominator_num_denominator, 24);
        }
        if (quest.getBackNum() > 999) {
            holder.setTextSize(R.id.tv_denominator_num2_molecule, 20);
            holder.setTextSize(R.id.tv_denominator_num2_denominator, 20);
        } else {
            holder.setTextSize(R.id.tv_denominator_num2_molecule, 24);
            holder.setTextSize(R.id.tv_denominator_num2_denominator, 24);
        }
        // A denominator of 1 means the second operand is a whole number, so its line and
        // denominator are hidden; both branches set visibility because holders are reused.
        if (quest.getBackDenominatorNum() != 1) {
            //后面不是整数，显示分数线和分母
            holder.setVisible(R.id.tv_num2_device, true);
            holder.setVisible(R.id.tv_denominator_num2_denominator, true);
        } else {
            //后面是个整数，不显示一整条线
            holder.setVisible(R.id.tv_num2_device, false);
            holder.setVisible(R.id.tv_denominator_num2_denominator, false);
        }
        // The answer denominator is a string compared with "1"; any other value, including null,
        // shows the result as a fraction.
        if (!"1".equals(quest.getAnswerDenominator())) {
            //结果不是整数，显示分数线和分母
            holder.setVisible(R.id.tv_num3_device, true);
            holder.setVisible(R.id.tv_denominator_num3_denominator, true);
            // Hiding place 0 puts the question mark on the numerator and 1 puts it on the
            // denominator. Any other value leaves both result texts and tags as the recycled
            // holder had them.
            switch (quest.getHidingPlace()) {
                case 0:
                    //分子隐藏
                    holder.setText(R.id.tv_denominator_num3_molecule, QuickCalculateResources.questionMarkText);
                    holder.setTag(R.id.tv_denominator_num3_molecule, 0);
                    holder.setText(R.id.tv_denominator_num3_denominator, quest.getAnswerDenominator());
                    holder.setTag(R.id.tv_denominator_num3_denominator, 1);
                    break;
                case 1:
                    //分母隐藏
                    holder.setText(R.id.tv_denominator_num3_molecule, quest.getAnswerMolecule());
                    holder.setTag(R.id.tv_denominator_num3_molecule, 1);
                    holder.setText(R.id.tv_denominator_num3_denominator, QuickCalculateResources.questionMarkText);
                    holder.setTag(R.id.tv_denominator_num3_denominator, 0);
                    break;
            }
        } else {
            //结果是个整数，不显示一整条线
            holder.setVisible(R.id.tv_num3_device, false);
            holder.setVisible(R.id.tv_denominator_num3_denominator, false);
            // For a whole-number answer only the numerator slot is shown, always as the question
            // mark, and the tags match hiding place 0.
            holder.setText(R.id.tv_denominator_num3_molecule, QuickCalculateResources.questionMarkText);
            holder.setTag(R.id.tv_denominator_num3_molecule, 0);
            holder.setTag(R.id.tv_denominator_num3_denominator, 1);
        }
        TextView type = holder.getView(R.id.tv_type);
        type.getPaint().setFakeBoldText(true);
        type.setText(QuickCalculateResources.getOperatorSymbol(quest.getSign()));
    }

}
