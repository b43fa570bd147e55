/*
 * Pairs a rule string with an integer id. Two Rules are equal only when both the id and the rule
 * text match. hashCode computes 31 * rule.hashCode() + ruleId; for example, rule "a" (hash 97)
 * with id 2 gives 3009. The no-argument constructor leaves rule null, so hashCode then throws
 * NullPointerException, and equals throws when the ids match.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

public class Rules {

    private String rule;
    private int ruleId;

    public Rules() {
    }

    public Rules(int ruleId, String rule) {
        this.rule = rule;
        this.ruleId = ruleId;
    }

    public String getRule() {
        return rule;
    }

    public int getRuleId() {
        return ruleId;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        Rules rules = (Rules) o;
        if(ruleId != rules.ruleId) return false;
        return rule.equals(rules.rule);
    }

    @Override
    public int hashCode() {
        int result = rule.hashCode();
        result = 31 * result + ruleId;
        return result;
    }
}
