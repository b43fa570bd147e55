/*
 * Checks how SignInResult turns a SkyAccount and Gson-parsed OnDemandRules into flags: which rule
 * ids hold for the account's entitlement list, and how the bouquet codes and feature flags are
 * read. Each rule string is a boolean expression over entitlement names, using OR, AND, NOT and
 * brackets.
 */
package com.welravel.android.skyplus.component.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;

import org.junit.Test;

import java.util.Arrays;

public class SignInResultTest {

    private static OnDemandRules rules(String json) {
        return new Gson().fromJson(json, OnDemandRules.class);
    }

    @Test
    public void keepsOnlyTheRulesTheEntitlementsMeet() {
        SkyAccount account = new SkyAccount("token", "party", "4101", "1",
                Arrays.asList("SKY_MOBILE", "HPMOVIES", "SKY_HDBASIC"), "a@example.com");
        SignInResult result = new SignInResult(account, rules("{\"rules\":["
                + "{\"ruleId\":1,\"rule\":\"HPMOVIES OR HPBOXSETS\"},"
                + "{\"ruleId\":2,\"rule\":\"HPBOXSETS\"},"
                + "{\"ruleId\":3,\"rule\":\"(SKY_MOBILE AND HPMOVIES)\"},"
                + "{\"ruleId\":4,\"rule\":\"HPMOVIES AND NOT SKY_HD\"},"
                + "{\"ruleId\":5,\"rule\":\"HPBOXSETS OR NOT HPMOVIES\"},"
                + "{\"ruleId\":6,\"rule\":\"NOT (HPMOVIES)\"}]}"));

        // The entitlements are SKY_MOBILE, HPMOVIES and SKY_HDBASIC. Rule 4 holds because SKY_HD
        // is matched as a whole name, so SKY_HDBASIC does not count for it. Rule 5 is false OR
        // false, and rule 6 negates an entitlement the account has.
        assertTrue(result.hasRule(1));
        assertFalse(result.hasRule(2));
        assertTrue(result.hasRule(3));
        assertTrue(result.hasRule(4));
        assertFalse(result.hasRule(5));
        assertFalse(result.hasRule(6));
        assertTrue(result.isMobileEnabled());
        assertEquals("token", result.getOAuthToken());
    }

    @Test
    public void stripsLeadingZerosFromBouquetsAndReadsHdAndQ() {
        SkyAccount account = new SkyAccount("token", "party", "04101", "000",
                Arrays.asList("SKY_HD", "SKY_HDBASIC", "SKY_ETHAN_APP_1"), "a@example.com");
        SignInResult result = new SignInResult(account, rules("{\"rules\":[]}"));

        // "04101" loses its leading zero, while the all-zero "000" keeps a single "0" instead of
        // becoming empty.
        assertEquals("4101", result.getBouquet());
        assertEquals("0", result.getSubBouquet());
        assertTrue(result.isHdEnabled());
        assertTrue(result.isEthanEnabled());
        assertFalse(result.isMobileEnabled());
    }
}
