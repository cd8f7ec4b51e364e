/*
 * Pairs one HistoryDetailsHistory with its HistoryDetailsScheme. Both references stay null until
 * their setters run, and nothing here checks them.
 */
package com.minelio.oasisdoctor.myset.bean;

public class HistoryDetailsResult {

    private HistoryDetailsHistory history;
    private HistoryDetailsScheme scheme;

    public HistoryDetailsScheme getScheme() {
        return scheme;
    }

    public void setScheme(HistoryDetailsScheme scheme) {
        this.scheme = scheme;
    }

    public HistoryDetailsHistory getHistory() {
        return history;
    }

    public void setHistory(HistoryDetailsHistory history) {
        this.history = history;
    }
}
