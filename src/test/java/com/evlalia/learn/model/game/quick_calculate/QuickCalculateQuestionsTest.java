package com.evlalia.learn.model.game.quick_calculate;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.BaseContinuousCalculateQuestion;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.EquationInOneUnknown;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.FenShu;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;
import com.evlalia.learn.stub.server.QuickCalculateQuestions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in server's quick-calculate questions, read as the app reads them (Gson into its
 * beans), against the app's own arithmetic: every answer a child is asked to write is a whole
 * number that is not negative, a one-place decimal, or a reduced fraction (FenShu).
 */
@RunWith(LearnTestRunner.class)
public class QuickCalculateQuestionsTest {

    private final Random random = new Random(7);

    private <T> List<T> level(int passId, Class<T> bean) {
        String json = new Gson().toJson(QuickCalculateQuestions.questions(passId + 1, random));
        Type type = TypeToken.getParameterized(List.class, bean).getType();
        return new Gson().fromJson(json, type);
    }

    private static int apply(int a, int sign, int b) {
        switch (sign) {
            case 0:
                return a + b;
            case 1:
                return a - b;
            case 2:
                return a * b;
            default:
                assertEquals("division is exact", 0, a % b);
                return a / b;
        }
    }

    @Test
    public void twoNumberAndChainAnswersFollowTheirSigns() {
        for (int passId : new int[]{5, 12, 13, 53, 54, 55, 56, 80}) {
            for (BaseCalculateQuestion q : level(passId, BaseCalculateQuestion.class)) {
                assertEquals(apply(q.getFrontNum(), q.getSign(), q.getBackNum()), q.getResult());
                assertTrue(q.getResult() >= 0);
            }
        }
        for (BaseContinuousCalculateQuestion q : level(18, BaseContinuousCalculateQuestion.class)) {
            int first = apply(q.getFrontNum(), q.getSign(), q.getBackNum());
            assertTrue(first >= 0);
            assertEquals(apply(first, q.getSignTwo(), q.getLastNum()), q.getResult());
        }
        for (BaseContinuousCalculateQuestion q : level(83, BaseContinuousCalculateQuestion.class)) {
            assertEquals(apply(apply(q.getFrontNum(), q.getSign(), q.getBackNum()), q.getSignTwo(), q.getLastNum()), q.getResult());
        }
    }

    @Test
    public void equationHidesOneTermOfATrueSum() {
        for (EquationInOneUnknown q : level(92, EquationInOneUnknown.class)) {
            assertEquals(apply(q.getFrontNum(), q.getSign(), q.getBackNum()), q.getResult());
            assertTrue(q.getUnknownNumber() >= 0 && q.getUnknownNumber() <= 2);
        }
    }

    @Test
    public void decimalAnswersHaveOnePlace() {
        for (DecimalNum q : level(88, DecimalNum.class)) {
            float expected = q.getSign() == 0 ? q.getFrontDecimalNum() + q.getBackDecimalNum()
                    : q.getFrontDecimalNum() - q.getBackDecimalNum();
            assertEquals(expected, q.getDecimalResult(), 0.001f);
            // the screen expects String.valueOf(getDecimalResult()), e.g. "3.7"
            String answer = String.valueOf(q.getDecimalResult());
            assertTrue(answer, answer.matches("\\d+\\.[1-9]"));
        }
    }

    @Test
    public void fractionAnswersAreReducedAndNotNegative() {
        for (int passId = 97; passId <= 106; passId++) {
            for (DenominatorCalculateQuestion q : level(passId, DenominatorCalculateQuestion.class)) {
                int molecule = Integer.parseInt(q.getAnswerMolecule());
                int denominator = Integer.parseInt(q.getAnswerDenominator());
                assertTrue(molecule >= 0 && denominator > 0);
                int[] again = FenShu.getInstance().compute(molecule, denominator, 0, 1, 0);
                assertEquals(molecule, again[0]);
                assertEquals(denominator, again[1]);
            }
        }
        assertFalse(level(109, DenominatorCalculateQuestion.class).iterator().hasNext());
    }
}
