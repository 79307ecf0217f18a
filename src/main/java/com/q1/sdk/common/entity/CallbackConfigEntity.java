/*
 * Models a callback configuration made of two rule sets: retention rules, with an int limit type
 * and a list of rules each holding rule, day and percentage, and custom rules, each holding a rule
 * name and a percentage. The outer class and the nested beans are plain holders filled through
 * no-argument construction and setters. Their toString methods nest, so printing the outer object
 * prints both rule sets and every rule inside them. Only the toString methods go through
 * PatchProxy; getters and setters run their own bodies.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class CallbackConfigEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until set; toString then prints null for it rather than failing, since string
     * concatenation turns a null reference into the text null.
     */
    private RetentionRulesBean dataRetentionRules;
    private CustomRulesBean customRules;

    public RetentionRulesBean getDataRetentionRules() {
        return dataRetentionRules;
    }

    public void setDataRetentionRules(RetentionRulesBean dataRetentionRules) {
        this.dataRetentionRules = dataRetentionRules;
    }

    public CustomRulesBean getCustomRules() {
        return customRules;
    }

    public void setCustomRules(CustomRulesBean customRules) {
        this.customRules = customRules;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Concatenation calls each nested bean's toString, so a patch applied to
        // RetentionRulesBean or CustomRulesBean also changes this output.
        return "CallbackConfigEntity{" +
                "dataRetentionRules=" + dataRetentionRules +
                ", customRules=" + customRules +
                '}';
    }

    /**
     * Groups the retention rules under one limitType; its int field starts at 0 until a setter
     * runs.
     */
    public static class RetentionRulesBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int limitType;
        /**
         * Resolves to RetentionRulesBean.RulesBean, the rule/day/percentage type, not the
         * CustomRulesBean class that shares its simple name.
         */
        private List<RulesBean> rules;

        public int getLimitType() {
            return limitType;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        /**
         * Returns the stored list itself, which may be null, so changes made through it alter this
         * bean.
         */
        public List<RulesBean> getRules() {
            return rules;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "RetentionRulesBean{" +
                    "limitType=" + limitType +
                    ", rules=" + rules +
                    '}';
        }

        public static class RulesBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * All three values are plain ints defaulting to 0, and nothing here checks their
             * range, so percentage is not held to 0 to 100.
             */
            private int rule;
            private int day;
            private int percentage;

            public int getRule() {
                return rule;
            }

            public void setRule(int rule) {
                this.rule = rule;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getPercentage() {
                return percentage;
            }

            public void setPercentage(int percentage) {
                this.percentage = percentage;
            }

            @Override
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Example: rule 1, day 7, percentage 30 prints as RulesBean{rule=1, day=7,
                // percentage=30}.
                return "RulesBean{" +
                        "rule=" + rule +
                        ", day=" + day +
                        ", percentage=" + percentage +
                        '}';
            }
        }
    }

    /**
     * Holds only a list of named custom rules; unlike RetentionRulesBean it carries no limit type.
     */
    public static class CustomRulesBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Resolves to CustomRulesBean.RulesBean, the name/percentage type, so code outside these
         * classes must qualify which RulesBean it means.
         */
        private List<RulesBean> rules;

        public List<RulesBean> getRules() {
            return rules;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 694, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "CustomRulesBean{" +
                    "rules=" + rules +
                    '}';
        }

        public static class RulesBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String ruleName;
            private int percentage;

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public int getPercentage() {
                return percentage;
            }

            public void setPercentage(int percentage) {
                this.percentage = percentage;
            }

            @Override
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // ruleName is quoted and percentage is not, e.g. RulesBean{ruleName='a',
                // percentage=20}; a null name prints as null inside the quotes.
                return "RulesBean{" +
                        "ruleName='" + ruleName + '\'' +
                        ", percentage=" + percentage +
                        '}';
            }
        }
    }
}
