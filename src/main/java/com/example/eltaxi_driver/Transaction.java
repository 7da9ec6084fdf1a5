/*
 * Holds one wallet transaction as strings exactly as given. The constructor sets five of the six
 * fields, so status stays null until setStatus is called, and type and category have no getter
 * here.
 */
package com.example.eltaxi_driver;

public class Transaction {
    String type, description, transaction_date, amount, category, status;

    public Transaction(String type, String description, String transaction_date, String amount, String category) {
        this.type = type;
        this.description = description;
        this.transaction_date = transaction_date;
        this.amount = amount;
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
