/*
 * Does exact arithmetic on two fractions held as int numerator/denominator pairs and returns the
 * reduced result as a two-element array. The string overload splits "a/b" text and maps an
 * operator symbol to its index before delegating to the int overload. That overload reduces both
 * inputs, combines them by cross-multiplication, then reduces the result through the same helper,
 * which divides by a Euclidean greatest common divisor. One shared instance is reached through
 * getInstance and holds no mutable state.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import android.util.Log;

import java.util.StringTokenizer;

/**
 * description: 分数计算的算法
 */
public class FenShu {

    /**
     * An entry's index is the int operator code the int overload expects: 0 +, 1 -, 2 *, 3 /.
     */
    private static final String OPERATION_ARRAY[] = {"+", "-", "*", "/"};

    private static final int NUMERATOR = 0;   //分子
    private static final int DENOMINATOR = 1; //分母

    private static FenShu instance = new FenShu(); //单例

    /**
     * 分数运算
     * @param numOne 运算符前面的数
     * @param numTwo 运算符后面的数
     * @param operator 运算符 +,-,*,/
     */
    public int[] compute(String numOne, String numTwo, String operator) {
        // Each input needs both parts around '/'; a missing part makes nextToken throw
        // NoSuchElementException and non-digits make parseInt throw NumberFormatException.
        StringTokenizer st = new StringTokenizer(numOne, "/");
        int numOneNumerator = Integer.parseInt(st.nextToken());
        int numOneDenominator = Integer.parseInt(st.nextToken());
        st = new StringTokenizer(numTwo, "/");
        int numTwoNumerator = Integer.parseInt(st.nextToken());
        int numTwoDenominator = Integer.parseInt(st.nextToken());
        // An unknown symbol maps to -1, which the int overload rejects with IllegalStateException.
        return compute(numOneNumerator, numOneDenominator
                , numTwoNumerator, numTwoDenominator
                , getOperatorWhitInt(operator));
    }

    /**
     * 分数运算
     * @param numOneNumerator 第一个分数的分子
     * @param numOneDenominator 第一个分数的分母
     * @param numTwoNumerator 第二个分数的分子
     * @param numTwoDenominator 第二个分数的分母
     * @param operator 运算符
     */
    public int[] compute(int numOneNumerator, int numOneDenominator
                         , int numTwoNumerator, int numTwoDenominator, int operator) {
        Log.i("NumeratorAndDenominator",numOneNumerator+"*"+numOneDenominator
        +"*"+numTwoNumerator+"*"+numTwoDenominator);
        if (operator < 0 || operator > 3) {
            throw new IllegalStateException("operator call error");
        }
        int sumNumerator = 0; //结果的分子
        int sumDenominator = 0; //结果的分母

        //先获取最简结构
        int numOne[] = setNumeratorAndDenominator(numOneNumerator, numOneDenominator);
        int numTwo[] = setNumeratorAndDenominator(numTwoNumerator, numTwoDenominator);

        switch (operator) {
            case 0:
                // No common-denominator search: 1/2 + 1/3 gives (1*3 + 1*2)/(2*3) = 5/6.
                sumNumerator = numOne[NUMERATOR] * numTwo[DENOMINATOR]
                        + numTwo[NUMERATOR] * numOne[DENOMINATOR];
                sumDenominator = numOne[DENOMINATOR] * numTwo[DENOMINATOR];
                break;
            case 1:
                sumNumerator = numOne[NUMERATOR] * numTwo[DENOMINATOR]
                        - numTwo[NUMERATOR] * numOne[DENOMINATOR];
                sumDenominator = numOne[DENOMINATOR] * numTwo[DENOMINATOR];
                break;
            case 2:
                sumNumerator = numOne[NUMERATOR] * numTwo[NUMERATOR];
                sumDenominator = numOne[DENOMINATOR] * numTwo[DENOMINATOR];
                break;
            case 3:
                // Division multiplies by the reciprocal, so a zero second fraction gives
                // denominator 0 and the final reduction then throws ArithmeticException.
                sumNumerator = numOne[NUMERATOR] * numTwo[DENOMINATOR];
                sumDenominator = numOne[DENOMINATOR] * numTwo[NUMERATOR];
                break;
        }
        // The result is reduced too, e.g. 2/4 * 2/3 becomes 1/2 * 2/3 = 2/6, returned as [1, 3].
        return setNumeratorAndDenominator(sumNumerator, sumDenominator);
    }

    /**
     * 设置最简分数
     * @param numerator 分子
     * @param denominator 分母
     */
    private int[] setNumeratorAndDenominator(int numerator, int denominator) {
        int result[] = new int[2];
        // Zero becomes 0/1 whatever the denominator, and this branch avoids the gcd, whose first
        // remainder would divide by zero.
        if (numerator == 0) {
            result[NUMERATOR] = 0;
            result[DENOMINATOR] = 1;
        } else {
            // The gcd is taken on absolute values so the signs survive the division; a zero
            // denominator with a non-zero numerator makes the gcd throw ArithmeticException.
            int c = getCommonDivisor(Math.abs(numerator), Math.abs(denominator));
            result[NUMERATOR] = numerator / c;
            result[DENOMINATOR] = denominator / c;
            //如果分子分母都为负数则变为正数
            if (result[0] < 0 && result[1] < 0) {
                result[0] = -result[0];
                result[1] = -result[1];
            }
        }
        return result;
    }

    /**
     * 获取最大公约数
     */
    private int getCommonDivisor(int l1, int l2) {
        // Puts the smaller value in l1 so the first remainder divides by it; e.g. (12, 18): 18 %
        // 12 = 6, then 12 % 6 = 0, result 6.
        if (l1 >= l2) {
            int t = l1;
            l1 = l2;
            l2 = t;
        }
        int n;
        while ((n = l2 % l1) != 0) {
            l2 = l1;
            l1 = n;
        }
        return l1;
    }

    /**
     * 通过运算符返回对应的int类型的值,找不到时返回-1
     */
    private int getOperatorWhitInt(String operator) {
        for (int i = 0; i < OPERATION_ARRAY.length; i++) {
            if (OPERATION_ARRAY[i].equals(operator)) {
                return i;
            }
        }
        return -1;
    }

    public static FenShu getInstance() {
        return instance;
    }

}
