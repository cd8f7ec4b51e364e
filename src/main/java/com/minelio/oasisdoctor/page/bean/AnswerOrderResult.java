/*
 * Holds a status and message envelope around one ResultBean, which carries a record id, a
 * ContributionBean of nine int values, a decoction plan, a granule plan and an untyped plans
 * value. Every class here only keeps what its setters receive and returns those same references
 * from its getters, with no validation or derived state. The nested classes are static, so each
 * can be built and serialized without an outer instance. Java serialization of the tree works only
 * if the List implementations and Drugs elements put into it are themselves serializable. The
 * toString overrides chain from the envelope down into the nested beans.
 */
package com.minelio.oasisdoctor.page.bean;

import com.minelio.oasisdoctor.page.bean.answer.Drugs;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class structure, so adding,
 * removing or retyping a field here or in a nested class changes it and stops older serialized
 * instances from being read back.
 */
public class AnswerOrderResult implements Serializable {

    /**
     * Kept as a String here, while the other envelope in this package stores its status as an int,
     * so the two cannot share status-handling code without conversion.
     */
    private String status;
    /**
     * Builds its text by concatenation, so a null message or result prints as "null" rather than
     * throwing, and the result part comes from ResultBean.toString.
     */
    @Override
    public String toString() {
        return "AnswerOrderResult{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    private String message;
    /**
     * Null until setResult is called; callers reading nested plans must check it first.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }



    /**
     * Static nested class, so it holds no reference to an enclosing AnswerOrderResult and can be
     * created and passed around on its own.
     */
    public static class ResultBean implements Serializable {

        private String recordId;
        private ContributionBean contribution;
        /**
         * A primitive int that defaults to 0, so an unset value and an explicit 0 look the same to
         * callers.
         */
        private int peopleType;
        private DecoctionPlanBean decoctionPlan;
        private GranulePlanBean granulePlan;
        /**
         * Declared as Object, so it stores whatever value is assigned and callers must test its
         * runtime type before casting.
         */
        private Object plans;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public ContributionBean getContribution() {
            return contribution;
        }

        public void setContribution(ContributionBean contribution) {
            this.contribution = contribution;
        }

        public int getPeopleType() {
            return peopleType;
        }

        public void setPeopleType(int peopleType) {
            this.peopleType = peopleType;
        }

        public DecoctionPlanBean getDecoctionPlan() {
            return decoctionPlan;
        }

        public void setDecoctionPlan(DecoctionPlanBean decoctionPlan) {
            this.decoctionPlan = decoctionPlan;
        }

        public GranulePlanBean getGranulePlan() {
            return granulePlan;
        }

        public void setGranulePlan(GranulePlanBean granulePlan) {
            this.granulePlan = granulePlan;
        }

        public Object getPlans() {
            return plans;
        }

        public void setPlans(Object plans) {
            this.plans = plans;
        }

        /**
         * ContributionBean and GranulePlanBean do not override toString, so those two parts print
         * as the default class name and hash code, while decoctionPlan prints its full field list.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "recordId='" + recordId + '\'' +
                    ", contribution=" + contribution +
                    ", peopleType=" + peopleType +
                    ", decoctionPlan=" + decoctionPlan +
                    ", granulePlan=" + granulePlan +
                    ", plans=" + plans +
                    '}';
        }

        /**
         * Nine primitive int fields with matching accessor pairs; each starts at 0, so a freshly
         * built instance reads as all zeros until the setters run.
         */
        public static class ContributionBean implements Serializable{

            private int DIA11;
            private int DIA21;
            private int DIA22;
            private int DIA31;
            private int DIA32;
            private int DIA41;
            private int DIA51;
            private int DIA61;
            private int DIA71;

            public int getDIA11() {
                return DIA11;
            }

            public void setDIA11(int DIA11) {
                this.DIA11 = DIA11;
            }

            public int getDIA21() {
                return DIA21;
            }

            public void setDIA21(int DIA21) {
                this.DIA21 = DIA21;
            }

            public int getDIA22() {
                return DIA22;
            }

            public void setDIA22(int DIA22) {
                this.DIA22 = DIA22;
            }

            public int getDIA31() {
                return DIA31;
            }

            public void setDIA31(int DIA31) {
                this.DIA31 = DIA31;
            }

            public int getDIA32() {
                return DIA32;
            }

            public void setDIA32(int DIA32) {
                this.DIA32 = DIA32;
            }

            public int getDIA41() {
                return DIA41;
            }

            public void setDIA41(int DIA41) {
                this.DIA41 = DIA41;
            }

            public int getDIA51() {
                return DIA51;
            }

            public void setDIA51(int DIA51) {
                this.DIA51 = DIA51;
            }

            public int getDIA61() {
                return DIA61;
            }

            public void setDIA61(int DIA61) {
                this.DIA61 = DIA61;
            }

            public int getDIA71() {
                return DIA71;
            }

            public void setDIA71(int DIA71) {
                this.DIA71 = DIA71;
            }
        }

        /**
         * Its planType and id are Strings, while GranulePlanBean uses ints for the same names, so
         * values cannot be moved between the two plan types without conversion.
         */
        public static class DecoctionPlanBean implements Serializable{

            private String explain;
            private String planType;
            /**
             * Primitive int, so it reads as 0 when never set.
             */
            private int course;
            private String id;
            /**
             * Nine List fields follow, each null until set; the getters return the stored list
             * itself, so changes a caller makes to it show up in this bean.
             */
            private List<Drugs> RX22;
            private List<Drugs> RX31;
            private List<Drugs> RX21;
            private List<Drugs> RX32;
            private List<Drugs> RX1;
            private List<Drugs> RX5;
            private List<Drugs> RX4;
            private List<Drugs> RX7;
            private List<Drugs> RX6;

            public List<Drugs> getRX22() {
                return RX22;
            }

            public void setRX22(List<Drugs> RX22) {
                this.RX22 = RX22;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public List<Drugs> getRX31() {
                return RX31;
            }

            public void setRX31(List<Drugs> RX31) {
                this.RX31 = RX31;
            }

            public List<Drugs> getRX21() {
                return RX21;
            }

            public void setRX21(List<Drugs> RX21) {
                this.RX21 = RX21;
            }

            public List<Drugs> getRX32() {
                return RX32;
            }

            public void setRX32(List<Drugs> RX32) {
                this.RX32 = RX32;
            }

            public String getPlanType() {
                return planType;
            }

            public void setPlanType(String planType) {
                this.planType = planType;
            }

            public List<Drugs> getRX1() {
                return RX1;
            }

            public void setRX1(List<Drugs> RX1) {
                this.RX1 = RX1;
            }

            public List<Drugs> getRX5() {
                return RX5;
            }

            public void setRX5(List<Drugs> RX5) {
                this.RX5 = RX5;
            }

            public List<Drugs> getRX4() {
                return RX4;
            }

            public void setRX4(List<Drugs> RX4) {
                this.RX4 = RX4;
            }

            public List<Drugs> getRX7() {
                return RX7;
            }

            public void setRX7(List<Drugs> RX7) {
                this.RX7 = RX7;
            }

            public List<Drugs> getRX6() {
                return RX6;
            }

            public void setRX6(List<Drugs> RX6) {
                this.RX6 = RX6;
            }

            public int getCourse() {
                return course;
            }

            public void setCourse(int course) {
                this.course = course;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Prints the RX lists in declaration order with explain and planType in between; each
             * list contributes its own toString, which depends on the Drugs elements.
             */
            @Override
            public String toString() {
                return "DecoctionPlanBean{" +
                        "RX22=" + RX22 +
                        ", explain='" + explain + '\'' +
                        ", RX31=" + RX31 +
                        ", RX21=" + RX21 +
                        ", RX32=" + RX32 +
                        ", planType='" + planType + '\'' +
                        ", RX1=" + RX1 +
                        ", RX5=" + RX5 +
                        ", RX4=" + RX4 +
                        ", RX7=" + RX7 +
                        ", RX6=" + RX6 +
                        ", course=" + course +
                        ", id='" + id + '\'' +
                        '}';
            }
        }

        /**
         * Same nine RX lists, course and explain as DecoctionPlanBean, but planType and id are
         * ints and no toString is overridden.
         */
        public static class GranulePlanBean implements Serializable{

            private int course;
            private String explain;
            /**
             * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
             */
            private int planType;
            private int id;
            private List<Drugs> RX22;
            private List<Drugs> RX31;
            private List<Drugs> RX21;
            private List<Drugs> RX32;
            private List<Drugs> RX1;
            private List<Drugs> RX5;
            private List<Drugs> RX4;
            private List<Drugs> RX7;
            private List<Drugs> RX6;

            public List<Drugs> getRX22() {
                return RX22;
            }

            public void setRX22(List<Drugs> RX22) {
                this.RX22 = RX22;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public List<Drugs> getRX31() {
                return RX31;
            }

            public void setRX31(List<Drugs> RX31) {
                this.RX31 = RX31;
            }

            public List<Drugs> getRX21() {
                return RX21;
            }

            public void setRX21(List<Drugs> RX21) {
                this.RX21 = RX21;
            }

            public List<Drugs> getRX32() {
                return RX32;
            }

            public void setRX32(List<Drugs> RX32) {
                this.RX32 = RX32;
            }

            public int getPlanType() {
                return planType;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }

            public List<Drugs> getRX1() {
                return RX1;
            }

            public void setRX1(List<Drugs> RX1) {
                this.RX1 = RX1;
            }

            public List<Drugs> getRX5() {
                return RX5;
            }

            public void setRX5(List<Drugs> RX5) {
                this.RX5 = RX5;
            }

            public List<Drugs> getRX4() {
                return RX4;
            }

            public void setRX4(List<Drugs> RX4) {
                this.RX4 = RX4;
            }

            public List<Drugs> getRX7() {
                return RX7;
            }

            public void setRX7(List<Drugs> RX7) {
                this.RX7 = RX7;
            }

            public List<Drugs> getRX6() {
                return RX6;
            }

            public void setRX6(List<Drugs> RX6) {
                this.RX6 = RX6;
            }

            public int getCourse() {
                return course;
            }

            public void setCourse(int course) {
                this.course = course;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
