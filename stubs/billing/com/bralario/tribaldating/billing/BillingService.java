/*
 * Stand-in for the billing service that takes a plan's payment, which can't be had here. It
 * answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
package com.bralario.tribaldating.billing;

public class BillingService {

    private static boolean paid = false;

    public static void setPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Asks for the plan's amount to be paid; true when the payment went through.
     */
    public static boolean pay(String planid, String amount) {
        return paid;
    }
}
