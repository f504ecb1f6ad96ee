/*
 * A plain holder of three texts with getters and setters. Nothing is checked or converted, so each
 * getter returns exactly what was set, or null if nothing was.
 */
package com.school.app.model;

/**
 * One installment being paid, as the gateway screen lists it: its name, fee type and balance (a
 * numeric text).
 */
public class FeeInstallment {
    private String installmentName;
    private String feeType;
    private String balance;

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
