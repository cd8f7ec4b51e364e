/*
 * Holds two doubles for one item so that this reading can be compared with the previous one.
 */
package com.minelio.oasisdoctor.result.bean;

/**
 * 一项数据的本次值与上次值（0-100）
 */
public class ResultInpectNewDIA {
    private double newValue;
    private double oldValue;

    public double getNewValue() {
        return newValue;
    }

    public double getOldValue() {
        return oldValue;
    }
}
