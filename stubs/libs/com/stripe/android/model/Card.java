// Stand-in for Stripe's card model: the typed number, expiry month and year, and CVC; validateCard() checks them as a card form would.
package com.stripe.android.model;

public class Card
{
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc)
    {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    // A 12 to 19 digit number that passes the Luhn check, a month of the year, a year and a 3 or 4 digit CVC.
    public boolean validateCard()
    {
        if (number == null || !number.matches("\\d{12,19}") || expMonth == null || expMonth < 1 || expMonth > 12
                || expYear == null || cvc == null || !cvc.matches("\\d{3,4}"))
        {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++)
        {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
            {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
