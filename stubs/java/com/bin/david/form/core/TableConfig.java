// Stand-in for com.bin.david.form.core.TableConfig (SmartTable, not served here): whether the table
// shows its column letters (X sequence) and row numbers (Y sequence).
package com.bin.david.form.core;

public class TableConfig {

    boolean showXSequence = true;
    boolean showYSequence = true;

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }
}
