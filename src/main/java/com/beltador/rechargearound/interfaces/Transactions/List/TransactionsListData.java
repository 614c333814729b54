/*
 * Groups one year's transactions by month: a year number and an array of TransactionPerMonth
 * entries. Each entry carries that month's energy, charging time and amount totals plus its
 * Transaction array. Every field is read and written through plain getters and setters that do no
 * checks.
 */
package com.beltador.rechargearound.interfaces.Transactions.List;

import com.beltador.rechargearound.models.Transaction;

public class TransactionsListData {

    private int year;
    /**
     * Null until set, and no order or length is enforced, so the array may hold any number of
     * months in any order.
     */
    private TransactionPerMonth[] transaction_per_month;

    public TransactionPerMonth[] getTransaction_per_month() {
        return transaction_per_month;
    }

    public void setTransaction_per_month(TransactionPerMonth[] transaction_per_month) {
        this.transaction_per_month = transaction_per_month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }


    /**
     * Declared without static, so each instance is tied to an enclosing TransactionsListData and
     * needs an outer instance to be created.
     */
    public class TransactionPerMonth {
        /**
         * The month number is stored as given; its range is not checked here.
         */
        private int month;
        private double total_energy_consumed;
        /**
         * Charging time is kept as a String while energy and amount are doubles, so the time is
         * never summed or converted here.
         */
        private String total_charging_time;
        private double total_amount;
        private Transaction[] transactions;

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public double getTotal_energy_consumed() {
            return total_energy_consumed;
        }

        public void setTotal_energy_consumed(double total_energy_consumed) {
            this.total_energy_consumed = total_energy_consumed;
        }

        public String getTotal_charging_time() {
            return total_charging_time;
        }

        public void setTotal_charging_time(String total_charging_time) {
            this.total_charging_time = total_charging_time;
        }

        public Transaction[] getTransactions() {
            return transactions;
        }

        public void setTransactions(Transaction[] transactions) {
            this.transactions = transactions;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }
    }
}
