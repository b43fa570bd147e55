/*
 * Builds a summary of a signed-in account from its account details and its on-demand rules. The
 * constructor copies the email, token and entitlements and strips leading zeros from both bouquet
 * codes. It keeps only the rules whose conditions the entitlements satisfy and derives the HD,
 * ethan and mobile flags from entitlement strings. Last, it builds a package key. Equality and
 * hashing use the stored values.
 */
package com.welravel.android.skyplus.component.signin;

import com.welravel.android.skyplus.app_core.c.ProductCodeBuilder;
import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Rules;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class SignInResult {

    private String email;
    /**
     * Initialised here because applyAccount adds to these lists instead of assigning them.
     */
    private List<String> entitlements = new ArrayList<>();
    private List<Rules> rules = new ArrayList<>();
    private String bouquet;
    private String subBouquet;
    private String oauthToken;
    private boolean hdEnabled;
    private String packageKey;
    /**
     * Both flags default to false and become true only when the matching entitlement is present.
     */
    private boolean ethanEnabled = false;
    private boolean mobileEnabled = false;

    public SignInResult(SkyAccount skyAccount, OnDemandRules onDemandRules) {
        applyAccount(skyAccount, onDemandRules);
    }

    private void applyAccount(SkyAccount account, com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules onDemandRules) {
        this.email = account.getEmail();
        this.oauthToken = account.getOAuthToken();
        // The regex drops leading zeros but keeps at least one character: "007" becomes "7", "000"
        // becomes "0", and "0" stays "0". A null code stays null.
        this.bouquet = account.getBouquet() == null ? null : account.getBouquet().replaceFirst("^0+(?!$)", "");
        this.subBouquet = account.getSubBouquet() == null ? null : account.getSubBouquet().replaceFirst("^0+(?!$)", "");

        for (String entitlement : account.getEntitlements())
            this.entitlements.add(entitlement);

        // A rule is kept only if AppHelper.evaluateCondition accepts its condition string for the
        // account's entitlement array; kept rules stay in their original order.
        for (Rules rule : onDemandRules.getRules()) {
            String ruleString = rule.getRule();
            String[] entitlements = account.getEntitlements().toArray(new String[account.getEntitlements().size()]);

            // Evaluates the rule against the list of entitlements
            if (AppHelper.evaluateCondition(ruleString, entitlements)) {
                this.rules.add(rule);
            }
        }

        // check for sky hd enabled (hdbasic but not hdpremium)
        if (this.entitlements.contains("SKY_HD") && this.entitlements.contains("SKY_HDBASIC") && !this.entitlements.contains("SKY_HDPREMIUM"))
            this.hdEnabled = true;

        // check for ethan
        if (this.entitlements.contains("SKY_ETHAN_APP_1"))
            this.ethanEnabled = true;
        if ( this.entitlements.contains("SKY_MOBILE"))
            this.mobileEnabled= true;


        // Runs last, after the bouquet, sub-bouquet and entitlements are set, since the builder
        // reads all three.
        ProductCodeBuilder productCodeBuilder = new ProductCodeBuilder(this.bouquet, this.subBouquet, this.entitlements);
        this.packageKey = productCodeBuilder.buildCode();
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Linear scan of the kept rules; it returns false when no rule matched.
     */
    public boolean hasRule(int ruleId) {
        for (Rules rule : this.rules)
            if (ruleId == rule.getRuleId())
                return true;
        return false;
    }

    public String getBouquet() {return this.bouquet;}

    public String getSubBouquet() {return this.subBouquet;}

    public String getOAuthToken() { return this.oauthToken; }

    public boolean isHdEnabled() { return this.hdEnabled;}

    public String getPackageKey() {return this.packageKey;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so only another SignInResult can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        SignInResult that = (SignInResult) o;

        // The ethan and mobile flags are not compared; they derive from the entitlements, which
        // are.
        if (hdEnabled != that.hdEnabled) return false;
        if (bouquet != null ? !bouquet.equals(that.bouquet) : that.bouquet != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (entitlements != null ? !entitlements.equals(that.entitlements) : that.entitlements != null)
            return false;
        if (rules != null ? !rules.equals(that.rules) : that.rules != null) return false;
        if (packageKey != null ? !packageKey.equals(that.packageKey) : that.packageKey != null)
            return false;
        if (subBouquet != null ? !subBouquet.equals(that.subBouquet) : that.subBouquet != null)
            return false;
        if (oauthToken != null ? !oauthToken.equals(that.oauthToken) : that.oauthToken != null)
            return false;

        return true;
    }

    /**
     * True when the account's entitlements satisfied at least one on-demand rule.
     */
    public boolean isEntitled() {
        return !this.rules.isEmpty();
    }

    public boolean isEthanEnabled(){
        return this.ethanEnabled;
    }

    public boolean isMobileEnabled() {
        return mobileEnabled;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined with the usual multiply-by-31 scheme, so equal
        // results hash alike.
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (bouquet != null ? bouquet.hashCode() : 0);
        result = 31 * result + (subBouquet != null ? subBouquet.hashCode() : 0);
        result = 31 * result + (entitlements != null ? entitlements.hashCode() : 0);
        result = 31 * result + (rules != null ? rules.hashCode() : 0);
        result = 31 * result + (hdEnabled ? 1 : 0);
        result = 31 * result + (packageKey != null ? packageKey.hashCode() : 0);
        result = 31 * result + (oauthToken != null ? oauthToken.hashCode() : 0);
        return result;
    }
}
