package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The on demand rules: the body of /ondemand/json/rules, {rules:[{ruleId,rule}]}.
 */
public class OnDemandRules {

    private List<Rules> rules = new ArrayList<>();

    public List<Rules> getRules() {
        return rules;
    }
}
