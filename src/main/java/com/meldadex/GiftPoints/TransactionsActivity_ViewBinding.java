/*
 * Binds TransactionsActivity to its layout. Eight views are looked up and assigned to the
 * activity's fields. The search icon, close icon and back icon get listeners that call
 * onSearchOpen, onCloseClick and onBack. onCreate relies on these fields being set by
 * ButterKnife.bind before it configures them. unbind nulls the fields, detaches the three
 * listeners and refuses a second call.
 */
package com.meldadex.GiftPoints;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class TransactionsActivity_ViewBinding implements Unbinder {
    private TransactionsActivity target;

    private View view2131231079;

    private View view2131231060;

    private View view2131231054;

    /**
     * The single-argument constructor binds against the decor view, so lookups cover the whole
     * window content.
     */
    public TransactionsActivity_ViewBinding(TransactionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransactionsActivity_ViewBinding(final TransactionsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class raises an exception naming the field. A layout
        // lacking any of these eight ids therefore fails at bind time rather than later in
        // onCreate.
        target.swipeFeed = Utils.findRequiredViewAsType(source, R.id.swipeFeed, "field 'swipeFeed'", SwipeRefreshLayout.class);
        target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rvTransactions, "field 'rvTransactions'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.edtSearch1 = Utils.findRequiredViewAsType(source, R.id.edtSearch1, "field 'edtSearch1'", EditText.class);
        target.cardSearch = Utils.findRequiredViewAsType(source, R.id.cardSearch, "field 'cardSearch'", CardView.class);
        target.cardSearch1 = Utils.findRequiredViewAsType(source, R.id.cardSearch1, "field 'cardSearch1'", CardView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // Only these three views get click listeners here. ivAdd's listener is set by the activity
        // in Transactions mode, and the popup's own ivClose and btnAdd are looked up separately
        // inside showAddPopup.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearchOpen'");
        view2131231079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchOpen();
            }
        });
        // This ivClose is the one in the activity layout and drives onCloseClick. It is distinct
        // from the popup's view with the same id.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        view2131231060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
        view2131231054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        TransactionsActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeFeed = null;
        target.rvTransactions = null;
        target.edtSearch = null;
        target.edtSearch1 = null;
        target.cardSearch = null;
        target.cardSearch1 = null;
        target.tvTitle = null;
        target.ivAdd = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        view2131231079.setOnClickListener(null);
        view2131231079 = null;
        view2131231060.setOnClickListener(null);
        view2131231060 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
    }
}
