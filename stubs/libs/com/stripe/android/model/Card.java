// Stand-in for Stripe's card model: built from the typed number, expiry and CVC; validateCard() checks the number, month and CVC as a card form would.
package com.stripe.android.model;

public class Card
{
    private final String number;
    private final Integer expMonth;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc)
    {
        this.number = number;
        this.expMonth = expMonth;
        this.cvc = cvc;
    }

    // A 12 to 19 digit number that passes the Luhn check, a month of the year and a 3 or 4 digit CVC.
    public boolean validateCard()
    {
        if (!number.matches("\\d{12,19}") || expMonth < 1 || expMonth > 12 || !cvc.matches("\\d{3,4}"))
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
