/*
 * Exercises the payment screens under Robolectric without completing any payment. CashFreeActivity
 * loads three gateways for a 100-point, 50.0 purchase: the UPI row starts UPIActivity, and the
 * first row runs a request behind a progress dialog that ends with the screen still open and no
 * result set. PaymentActivity checks name, card, expiry date and CVC in that order, then sends the
 * typed card to the gateway, whose refusals appear as toasts. Each click idles the main looper
 * first, so queued dismissals and layouts have run.
 */
package com.meldadex;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.Payment.CashFreeActivity;
import com.meldadex.Payment.PaymentActivity;
import com.meldadex.Payment.UPIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.meldadex.TestSupport.dialogText;
import static com.meldadex.TestSupport.screenText;
import static com.meldadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment screens: the gateway chooser and the card forms, all answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        // Chooses the backend before any screen is built and makes its first call.
        TestSupport.useBackend();
    }

    /**
     * Idling first lets a pending layout or dialog change finish before the click is delivered.
     */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * This matches by substring of all the dialog's text and leaves the dialog showing. A later
     * alert simply becomes the latest dialog.
     */
    private static void assertAlert(String message) {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(dialogText(alert), dialogText(alert).contains(message));
    }

    @Test
    public void gatewaysOpenUpiAndAskCashfreeForAToken() {
        // Name, mobile, email and Type are empty. Only the amount "50.0" and the points "100"
        // shape what is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashFreeActivity.class)
                .putExtra("name", "").putExtra("mobile", "").putExtra("email", "").putExtra("note", "100 points purchase")
                .putExtra("amount", "50.0").putExtra("points", "100").putExtra("Type", "");
        CashFreeActivity pay = Robolectric.buildActivity(CashFreeActivity.class, intent).setup().get();
        RecyclerView rv = pay.findViewById(R.id.rvPayment);
        // The gateway list loads asynchronously, so the test waits until the adapter holds all
        // three rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // The header reads select_to_pay, then " 100 ", then the points string, built from the
        // points extra.
        assertEquals(pay.getString(R.string.select_to_pay) + " 100 " + pay.getString(R.string.points),
                ((TextView) pay.findViewById(R.id.tvPay)).getText().toString());
        // The rows appear in this order, so position 0 is the card gateway and position 2 is UPI.
        assertTrue(screenText(pay).contains("Cards, Net Banking and Wallets\nRazorpay\nUPI"));

        // A row is clickable only after the RecyclerView has laid it out.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(2) != null);
        rv.getLayoutManager().findViewByPosition(2).performClick();
        Intent upi = shadowOf(pay).getNextStartedActivity();
        assertEquals(UPIActivity.class.getName(), upi.getComponent().getClassName());
        assertEquals("UPI", upi.getStringExtra("Type"));

        // The first row starts a request and shows a progress dialog at once.
        rv.getLayoutManager().findViewByPosition(0).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // Once the request ends, the screen neither finishes nor sets a result, so nothing counts
        // as paid.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getResultIntent());
    }

    @Test
    public void cardFormChecksEachFieldThenIsRefused() {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // With every field empty, the first check to fail is the name.
        click(pay, R.id.btnPay);
        assertAlert(pay.getString(R.string.plz_provide_name));
        ((EditText) pay.findViewById(R.id.edtName)).setText("Asha Rao");
        click(pay, R.id.btnPay);
        assertAlert(pay.getString(R.string.plz_provide_card));
        ((EditText) pay.findViewById(R.id.edtCard)).setText("4242 4242 4242 4242");
        click(pay, R.id.btnPay);
        assertAlert(pay.getString(R.string.plz_provide_date));

        click(pay, R.id.tvDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 means May. The field shows month/two-digit year,
        // "05/30".
        picker.updateDate(2030, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/30", ((TextView) pay.findViewById(R.id.tvDate)).getText().toString());
        ((EditText) pay.findViewById(R.id.edtCVC)).setText("12");
        click(pay, R.id.btnPay);
        // A two-digit CVC like "12" is still refused.
        assertAlert(pay.getString(R.string.plz_provide_cvc));

        // the gateway is asked about the card typed: a mistyped number, then the right one (still unpaid)
        ((EditText) pay.findViewById(R.id.edtCVC)).setText("123");
        ((EditText) pay.findViewById(R.id.edtCard)).setText("4242 4242 4242 4241");
        // The last digit is changed from 2 to 1, and the gateway reports the card details as
        // invalid.
        click(pay, R.id.btnPay);
        // The progress dialog has already closed by the time the toast is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to get stripe token Your card's details are invalid", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edtCard)).setText("4242 4242 4242 4242");
        click(pay, R.id.btnPay);
        // A valid card number gets past the check but is still refused, and the screen stays open.
        assertEquals("Unable to get stripe token Card payments are not available", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
