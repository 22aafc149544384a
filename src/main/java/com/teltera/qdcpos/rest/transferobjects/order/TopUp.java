/*
 * Pairs a process code with an amount as a serializable bean; the amount is an unparsed String,
 * and both fields stay null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.io.Serializable;

public class TopUp implements Serializable {
    private String ProcessCode;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    private String Amount;

}
