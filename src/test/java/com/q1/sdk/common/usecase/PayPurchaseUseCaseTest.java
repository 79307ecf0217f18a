/*
 * Sets pay-recharge config and tier lists on PayPurchaseRepository and checks the amounts
 * PayPurchaseUseCase.getPayNum returns for a payment. With no rules the real amount comes back;
 * single pay uses tier prices, split pay returns several prices, and total pay reports only at
 * total thresholds. Outside the date limit the result is -1. The running total and report count
 * kept in the repository are zeroed by reset() before and after each test, along with the rules.
 * rules() parses the SDK rule and the tier list with Gson and stores both.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The purchase amounts handed to the ad platforms, by the pay-report rules of the remote config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class PayPurchaseUseCaseTest {
    private PayPurchaseRepository repository;
    private PayPurchaseUseCase useCase;

    /**
     * Runs both before and after each test, so stored totals and rules never carry over between
     * tests.
     */
    @Before
    @After
    public void reset() {
        repository = CacheFactory.obtainRepository(PayPurchaseRepository.class);
        useCase = CacheFactory.obtainUseCase(PayPurchaseUseCase.class);
        PayReportEntity history = repository.getPayReportInfo();
        // Totals and count are zeroed on the stored object rather than replaced.
        history.setTotalMoney(0);
        history.setReportCount(0);
        repository.setPayRechargeConfig(null);
        repository.setPayReportRulesList(null);
    }

    private void rules(String sdkRules, String tiers) {
        repository.setPayRechargeConfig(new Gson().fromJson(sdkRules, PayRechargeEntity.class));
        // A null tier list stays null instead of being parsed, for the total-pay cases that need
        // none.
        List<PurchaseReportEntity> list = tiers == null ? null
                : new Gson().fromJson(tiers, new TypeToken<List<PurchaseReportEntity>>() { }.getType());
        repository.setPayReportRulesList(list);
    }

    @Test
    public void withoutRulesTheRealAmountIsReported() {
        // With no rules, 6.0 comes back unchanged as a one-element array.
        assertArrayEquals(new double[]{6.0}, useCase.getPayNum(6.0), 0);
    }

    @Test
    public void singlePayPicksTheTierPriceAndKeepsAmountsBelowTheFirstTier() {
        rules("{\"type\":1,\"dateLimit\":\"\"}",
                "[{\"realPay\":98,\"rule\":[{\"reportPayDouble\":9800,\"percentage\":1.0}]},"
                        + "{\"realPay\":30,\"rule\":[{\"reportPayDouble\":600,\"percentage\":1.0}]}]");
        // 30 and 50 both take the 30 tier's 600, read as 6.0, so reportPayDouble is in hundredths;
        // the 98 tier listed first does not catch 50. 128 takes the 98 tier (9800 becomes 98.0),
        // and 3, below every tier, stays 3.
        assertArrayEquals(new double[]{6.0}, useCase.getPayNum(30), 0);
        assertArrayEquals(new double[]{6.0}, useCase.getPayNum(50), 0);
        assertArrayEquals(new double[]{98.0}, useCase.getPayNum(128), 0);
        assertArrayEquals(new double[]{3.0}, useCase.getPayNum(3), 0);
    }

    @Test
    public void splitPayReportsEveryPriceOfAnExactTierOnly() {
        rules("{\"type\":3,\"dateLimit\":\"\"}",
                "[{\"realPay\":30,\"rule\":[{\"reportPay\":20,\"percentage\":0.6},{\"reportPay\":10,\"percentage\":0.4}]}]");
        // 30 matches a tier exactly, so both its prices come back, 10 then 20, not in list order;
        // 31.5 matches no tier and is returned as is.
        assertArrayEquals(new double[]{10.0, 20.0}, useCase.getPayNum(30), 0);
        assertArrayEquals(new double[]{31.5}, useCase.getPayNum(31.5), 0);
    }

    @Test
    public void totalPayReportsOnceTheTotalReachesATierAsOftenAsTheTierAllows() {
        rules("{\"type\":2,\"dateLimit\":\"\",\"rules\":[{\"payTotalDouble\":1000,\"numberOfReport\":1}]}", null);
        // Threshold 1000 in hundredths is 10. A total of 6 is below it; 12 reaches it and the
        // single allowed report gives 6; at 18 that report is used up.
        assertArrayEquals(new double[]{-1.0}, useCase.getPayNum(6), 0);
        assertArrayEquals(new double[]{6.0}, useCase.getPayNum(6), 0);
        assertArrayEquals(new double[]{-1.0}, useCase.getPayNum(6), 0);
        // The running total counts every payment, reported or not: 6 + 6 + 6 = 18.
        assertEquals(18.0, repository.getPayReportInfo().getTotalMoney(), 0);
    }

    @Test
    public void outsideTheDateLimitNothingIsReportedButTotalsStillGrow() {
        rules("{\"type\":1,\"dateLimit\":\"0\"}", "[{\"realPay\":6,\"rule\":[{\"reportPayDouble\":600,\"percentage\":1.0}]}]");
        // dateLimit "0" leaves no day to report on, so -1.
        assertArrayEquals(new double[]{-1.0}, useCase.getPayNum(6), 0);

        rules("{\"type\":2,\"dateLimit\":\"0\",\"rules\":[{\"payTotalDouble\":100,\"numberOfReport\":5}]}", null);
        assertArrayEquals(new double[]{-1.0}, useCase.getPayNum(6), 0);
        // The total is 6, not 12: the type-1 payment above did not add to it, and the refused
        // type-2 one did.
        assertEquals(6.0, repository.getPayReportInfo().getTotalMoney(), 0);

        // statType 1: days counted from the activation date, against the server time.
        AppRepository app = CacheFactory.obtainRepository(AppRepository.class);
        // Server time is now, so days since activation are counted up to the present.
        app.setServerTime(System.currentTimeMillis());
        rules("{\"type\":0,\"dateLimit\":\"7\",\"statType\":1}", null);
        app.setActiveTime("2020-01-01 10:00:00");
        // An activation long before the server time is past the 7-day limit, so -1.
        assertArrayEquals(new double[]{-1.0}, useCase.getPayNum(6), 0);
        app.setActiveTime(TimeUtils.convertTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // Activation at the server time is inside the limit, and type 0 returns the real 6.
        assertArrayEquals(new double[]{6.0}, useCase.getPayNum(6), 0);
    }
}
