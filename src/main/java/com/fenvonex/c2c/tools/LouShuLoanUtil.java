/*
 * Supplies the fixed option lists for a mortgage calculator (loan rates, down-payment shares, loan
 * terms) and computes an equal-installment monthly payment. Each list is built fresh per call from
 * KeyValue entries whose key identifies the option; rate entries carry the annual rate as a
 * decimal string in name and a label in showText, the others only a label in name. The default
 * methods build the preselected entry, which the list methods also insert so the default appears
 * among the choices.
 */
package com.fenvonex.c2c.tools;

import com.fenvonex.c2c.base.KeyValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LouShuLoanUtil {

    /**
     * The default base rate is first with key 1; keys 2 to 6 hold discounted rates, each the base
     * 0.049 times the stated factor, e.g. 30% lower gives 0.049 × 0.7 = 0.0343.
     */
    public static List<KeyValue> getLoanRatioList() {
        List<KeyValue> loanRatio = new ArrayList<>();
        loanRatio.add(defaultLaonRatio());
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey(2);
        keyValue2.setShowText("商业贷款利率下浮30%");
        keyValue2.setName("0.0343");
        KeyValue keyValue3 = new KeyValue();
        keyValue3.setKey(3);
        keyValue3.setShowText("商业贷款利率下浮20%");
        keyValue3.setName("0.0392");
        KeyValue keyValue4 = new KeyValue();
        keyValue4.setKey(4);
        keyValue4.setShowText("商业贷款利率下浮15%");
        keyValue4.setName("0.04165");
        KeyValue keyValue5 = new KeyValue();
        keyValue5.setKey(5);
        keyValue5.setShowText("商业贷款利率下浮10%");
        keyValue5.setName("0.0441");
        KeyValue keyValue6 = new KeyValue();
        keyValue6.setKey(6);
        keyValue6.setShowText("商业贷款利率下浮5%");
        keyValue6.setName("0.04655");
        loanRatio.add(keyValue2);
        loanRatio.add(keyValue3);
        loanRatio.add(keyValue4);
        loanRatio.add(keyValue5);
        loanRatio.add(keyValue6);
        return loanRatio;
    }

    /**
     * Keys are the down-payment percentage: 10 through 100 ascending, with the zero-down entry
     * last.
     */
    public static List<KeyValue> getFristPayRatioList() {
        List<KeyValue> fristPayRatioList = new ArrayList<>();

        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(10);
        keyValue1.setName("首付一成");
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey(20);
        keyValue2.setName("首付二成");
        KeyValue keyValue4 = new KeyValue();
        keyValue4.setKey(40);
        keyValue4.setName("首付四成");
        KeyValue keyValue5 = new KeyValue();
        keyValue5.setKey(50);
        keyValue5.setName("首付五成");
        KeyValue keyValue6 = new KeyValue();
        keyValue6.setKey(60);
        keyValue6.setName("首付六成");
        KeyValue keyValue7 = new KeyValue();
        keyValue7.setKey(70);
        keyValue7.setName("首付七成");
        KeyValue keyValue8 = new KeyValue();
        keyValue8.setKey(80);
        keyValue8.setName("首付八成");
        KeyValue keyValue9 = new KeyValue();
        keyValue9.setKey(90);
        keyValue9.setName("首付九成");
        KeyValue keyValue10 = new KeyValue();
        keyValue10.setKey(100);
        keyValue10.setName("全额首付");
        KeyValue ling = new KeyValue();
        ling.setKey(0);
        ling.setName("零首付");
        fristPayRatioList.add(keyValue1);
        fristPayRatioList.add(keyValue2);
        // Inserting the default here, third, keeps the 30 entry in ascending order between 20 and
        // 40.
        fristPayRatioList.add(defaultFirstPayRatio());
        fristPayRatioList.add(keyValue4);
        fristPayRatioList.add(keyValue5);
        fristPayRatioList.add(keyValue6);
        fristPayRatioList.add(keyValue7);
        fristPayRatioList.add(keyValue8);
        fristPayRatioList.add(keyValue9);
        fristPayRatioList.add(keyValue10);
        fristPayRatioList.add(ling);
        return fristPayRatioList;
    }

    /**
     * Returns a new object on each call, so the instance inside a list is not the same object as
     * one obtained later; compare by key.
     */
    public static KeyValue defaultFirstPayRatio() {
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(30);
        keyValue1.setName("首付三成");
        return keyValue1;
    }

    /**
     * Keys are years; the default 30-year entry is appended last, after 5 to 25.
     */
    public static List<KeyValue> getLoanYearList() {
        List<KeyValue> loanYearList = new ArrayList<>();
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(5);
        keyValue1.setName("5年");
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey(10);
        keyValue2.setName("10年");
        KeyValue keyValue3 = new KeyValue();
        keyValue3.setKey(15);
        keyValue3.setName("15年");
        KeyValue keyValue4 = new KeyValue();
        keyValue4.setKey(20);
        keyValue4.setName("20年");
        KeyValue keyValue5 = new KeyValue();
        keyValue5.setKey(25);
        keyValue5.setName("25年");
        loanYearList.add(keyValue1);
        loanYearList.add(keyValue2);
        loanYearList.add(keyValue3);
        loanYearList.add(keyValue4);
        loanYearList.add(keyValue5);
        loanYearList.add(defaultLoanYear());
        return loanYearList;
    }

    /**
     * The rate sits in name as a string, so it must be parsed into a number before it can be
     * passed to interest.
     */
    public static KeyValue defaultLaonRatio() {
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(1);
        keyValue1.setShowText("最新基准利率(4.9%)");
        keyValue1.setName("0.049");
        return keyValue1;
    }

    public static KeyValue defaultLoanYear() {
        KeyValue keyValue1 = new KeyValue();
        keyValue1.setKey(30);
        keyValue1.setName("30年");
        return keyValue1;
    }

    /**
     * Converts an annual rate to a monthly one by simple division, e.g. 0.049 / 12 ≈ 0.0040833.
     */
    public static double resMonthRate(double rate) {
        return rate / 12;
    }

    /**
     * Applies P·r·(1+r)^n / ((1+r)^n − 1) with r the monthly rate and n = years × 12; e.g. 100000
     * at 0.049 over 30 years gives n = 360 and about 530.73 per month.
     */
    public static double interest(double loanAmount, double rate, int years) {
        double monthRate = resMonthRate(rate);
        // 等额本息月供
        double res = (loanAmount * monthRate * Math.pow((1 + monthRate), years * 12)) / (Math.pow((1 + monthRate), years * 12) - 1);
        // Rounds half-up to two decimals. A zero rate gives 0/0 = NaN and zero years divides by
        // zero to infinity; the BigDecimal constructor throws NumberFormatException for both, so
        // rate and years must be positive.
        BigDecimal bigDecimal = new BigDecimal(res);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
