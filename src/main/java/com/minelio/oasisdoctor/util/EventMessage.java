/*
 * Holds EventBus payloads; DrugSelected carries a picked drug and the prescription tab it joins,
 * both fixed at construction.
 */
package com.minelio.oasisdoctor.util;

import com.minelio.oasisdoctor.page.bean.answer.Drugs;

/**
 * EventBus 消息
 */
public class EventMessage {

    /**
     * 添加药品页选中的药，type 为它要加入的处方标签（"0"-"8"）
     */
    public static class DrugSelected {
        public final Drugs drug;
        public final String type;

        public DrugSelected(Drugs drug, String type) {
            this.drug = drug;
            this.type = type;
        }
    }
}
