// Part of the stand-in backend: the break-through questions of the mental-arithmetic game
// (type "quick_calculate"), made by rule for each level type 0-108 in the JSON shapes the level
// screens read (BaseCalculateQuestion, BaseContinuousCalculateQuestion, SortQuestion, DecimalNum,
// EquationInOneUnknown, DenominatorQuestion, DenominatorCalculateQuestion), answers computed.
package com.evlalia.learn.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Questions of one quick-calculate level. The level type is the pass index (the wire's level - 1);
 * it picks the question shape as QuickCalculateResources.createPassQuestion picks the screen, and
 * the number range by the level map's scopes (0-10 within 10, 11-34 within 20, 35-51 within 100,
 * 52-77 bigger numbers). Signs are 0 +, 1 -, 2 ×, 3 ÷; every answer is a whole number that is not
 * negative, a decimal with one place, or a fraction.
 */
public final class QuickCalculateQuestions {

    /** Questions in one level: more than a child answers in the level's time. */
    static final int COUNT = 30;

    private final Random random;

    public QuickCalculateQuestions(Random random) {
        this.random = random;
    }

    /**
     * The break_through_mode answer for type quick_calculate: {@code level} is the one sent, the
     * pass index + 1.
     */
    public static Object questions(int level, Random random) {
        return new QuickCalculateQuestions(random).generate(level - 1);
    }

    /** The questions of pass {@code type} (0-108); an empty list for any other type. */
    public List<Map<String, Object>> generate(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        int count = type == 0 ? 10 : COUNT;
        for (int i = 0; i < count; i++) {
            Map<String, Object> question = question(type, i);
            if (question == null) {
                break;
            }
            list.add(question);
        }
        return list;
    }

    private Map<String, Object> question(int type, int i) {
        switch (type) {
            case 0:
                // one digit of each to trace, in order
                return calculate(0, 0, 0, i);
            case 1:
            case 2:
            case 3:
                return calculate(0, 0, 0, between(1, 9));
            case 4:
                return compare(between(1, 9), between(1, 9));
            case 5:
            case 6:
            case 7:
                return twoNumbers(type < 7 ? 0 : random.nextInt(2), 9);
            case 8:
            case 9:
            case 10:
                return twoNumbers(1, 9);
            case 11:
            case 20:
            case 27:
            case 28:
            case 42:
            case 52:
            case 78:
            case 107:
            case 108:
                int max = range(type);
                int front = between(0, max);
                return compare(front, random.nextInt(5) == 0 ? front : between(0, max));
            case 18:
            case 19:
            case 33:
            case 34:
                return chain(range(type));
            case 29:
                return sort();
            case 73:
            case 74:
            case 75:
                return decimalCompare(type);
            case 76:
            case 77:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
                return decimalCalculate(type);
            case 82:
            case 83:
            case 84:
                return brackets(type);
            case 92:
            case 93:
                return equation(type);
            case 94:
            case 95:
            case 96:
                return fractionCompare(type);
            default:
                if (type >= 97 && type <= 106) {
                    return fractionCalculate(type);
                }
                if (type >= 12 && type <= 81) {
                    return twoNumbers(sign(type), range(type));
                }
                return null;
        }
    }

    /** The largest number of a level's scope. */
    static int range(int type) {
        return type < 11 ? 10 : type < 35 ? 20 : type < 52 ? 100 : type < 78 ? 1000 : 100;
    }

    /** Addition and subtraction take turns up to type 52; then all four operations; 79-81 mix them. */
    private int sign(int type) {
        if (type >= 79) {
            return random.nextInt(4);
        }
        return type < 53 ? type % 2 : type % 4;
    }

    private Map<String, Object> twoNumbers(int sign, int max) {
        int front, back, result;
        switch (sign) {
            case 0:
                front = between(0, max);
                back = between(0, max - front);
                result = front + back;
                break;
            case 1:
                front = between(0, max);
                back = between(0, front);
                result = front - back;
                break;
            case 2:
                front = between(1, 9);
                back = between(1, 9);
                result = front * back;
                break;
            default:
                back = between(1, 9);
                result = between(1, 9);
                front = back * result;
                break;
        }
        return calculate(front, back, sign, result);
    }

    /** Three numbers worked from left to right with + and -, never below 0 or above max. */
    private Map<String, Object> chain(int max) {
        Map<String, Object> first = twoNumbers(random.nextInt(2), max);
        int value = (Integer) first.get("result");
        int signTwo = random.nextInt(2);
        int last = signTwo == 0 ? between(0, max - value) : between(0, value);
        first.put("signTwo", signTwo);
        first.put("lastNum", last);
        first.put("result", signTwo == 0 ? value + last : value - last);
        return first;
    }

    /** (front ± back) × last for 82, (front ± back) ÷ last for 83, either for 84. */
    private Map<String, Object> brackets(int type) {
        boolean divide = type == 83 || type == 84 && random.nextBoolean();
        int last = between(2, 9);
        int inner = between(1, 9);
        if (divide) {
            inner *= last;
        }
        int sign = random.nextInt(2);
        int front, back;
        if (sign == 0) {
            back = between(0, inner);
            front = inner - back;
        } else {
            back = between(0, 20);
            front = inner + back;
        }
        Map<String, Object> question = calculate(front, back, sign, divide ? inner / last : inner * last);
        question.put("signTwo", divide ? 3 : 2);
        question.put("lastNum", last);
        return question;
    }

    /** Six numbers in ascending order; the screen blanks three of them. */
    private Map<String, Object> sort() {
        String[] names = {"one", "two", "three", "four", "five", "six"};
        int start = between(0, 10);
        Map<String, Object> question = new LinkedHashMap<>();
        int value = start;
        for (String name : names) {
            value += between(1, 3);
            question.put(name, value);
        }
        return question;
    }

    private Map<String, Object> decimalCompare(int type) {
        int front = between(1, 99);
        int back = type == 73 ? front / 10 * 10 + between(1, 9) : random.nextInt(5) == 0 ? front : between(1, 99);
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("frontDecimalNum", front / 10.0);
        question.put("backDecimalNum", back / 10.0);
        return question;
    }

    /** One decimal place each, in tenths; the answer is never a whole number. */
    private Map<String, Object> decimalCalculate(int type) {
        int sign = type == 76 ? 0 : type == 77 ? 1 : random.nextInt(2);
        int max = type < 85 ? 99 : 199;
        int front, back, result;
        do {
            front = between(1, max);
            back = sign == 0 ? between(1, max) : between(1, front);
            result = sign == 0 ? front + back : front - back;
        } while (result % 10 == 0 || front % 10 == 0 || back % 10 == 0);
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("frontDecimalNum", front / 10.0);
        question.put("backDecimalNum", back / 10.0);
        question.put("decimalResult", result / 10.0);
        question.put("sign", sign);
        return question;
    }

    /** front ± back = result with one of the three hidden: any position for 92, a number for 93. */
    private Map<String, Object> equation(int type) {
        Map<String, Object> question = twoNumbers(random.nextInt(2), 100);
        question.put("unknownNumber", type == 92 ? random.nextInt(3) : random.nextInt(2));
        return question;
    }

    /** 94 same denominators, 95 same numerators, 96 any two proper fractions. */
    private Map<String, Object> fractionCompare(int type) {
        int frontDenominator = between(2, 12);
        int backDenominator = type == 94 ? frontDenominator : between(2, 12);
        int front = between(1, Math.min(frontDenominator, type == 95 ? backDenominator : 12) - 1);
        int back = type == 95 ? front : between(1, backDenominator - 1);
        return fraction(front, frontDenominator, back, backDenominator);
    }

    /**
     * 97-100 add or subtract with one denominator, 101-103 with two, 104 multiply, 105 divide,
     * 106 any of these; a difference is never negative. The screen reduces the answer itself.
     */
    private Map<String, Object> fractionCalculate(int type) {
        int sign = type <= 103 ? random.nextInt(2) : type == 104 ? 2 : type == 105 ? 3 : random.nextInt(4);
        int frontDenominator = between(2, 9);
        int backDenominator = type <= 100 ? frontDenominator : between(2, 9);
        int front = between(1, frontDenominator - 1);
        int back = between(1, backDenominator - 1);
        if (sign == 1 && front * backDenominator < back * frontDenominator) {
            int numerator = front, denominator = frontDenominator;
            front = back;
            frontDenominator = backDenominator;
            back = numerator;
            backDenominator = denominator;
        }
        Map<String, Object> question = fraction(front, frontDenominator, back, backDenominator);
        question.put("sign", sign);
        return question;
    }

    private Map<String, Object> fraction(int front, int frontDenominator, int back, int backDenominator) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("frontNum", front);
        question.put("frontDenominatorNum", frontDenominator);
        question.put("backNum", back);
        question.put("backDenominatorNum", backDenominator);
        return question;
    }

    private Map<String, Object> compare(int front, int back) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("frontNum", front);
        question.put("backNum", back);
        return question;
    }

    private Map<String, Object> calculate(int front, int back, int sign, int result) {
        Map<String, Object> question = compare(front, back);
        question.put("sign", sign);
        question.put("result", result);
        return question;
    }

    private int between(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
