/*
 * Wires a GiftNewActivity to its layout. The constructor looks up five views by id and stores them
 * in the activity's fields. It also attaches click listeners that call addReward and onBack on the
 * activity. unbind reverses this by clearing the fields and detaching the listeners, and it may
 * run only once per binding.
 */
package com.meldadex.GiftPoints;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class GiftNewActivity_ViewBinding implements Unbinder {
    private GiftNewActivity target;

    private View view2131230845;

    private View view2131231054;

    /**
     * Uses the activity window's decor view as the root, so every id is searched across the whole
     * window content, which must already be set by setContentView.
     */
    public GiftNewActivity_ViewBinding(GiftNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiftNewActivity_ViewBinding(final GiftNewActivity target, View source) {
        this.target = target;

        View view;
        target.edtPoints = Utils.findRequiredViewAsType(source, R.id.edtPoints, "field 'edtPoints'", EditText.class);
        target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.rvTransactions = Utils.findRequiredViewAsType(source, R.id.rvTransactions, "field 'rvTransactions'", RecyclerView.class);
        // Each clickable view is kept in a field so that unbind can later remove its listener.
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // addReward twice.
        view = Utils.findRequiredView(source, R.id.btnReward, "method 'addReward'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addReward();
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
        GiftNewActivity target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws here instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPoints = null;
        target.edtMessage = null;
        target.tvMobile = null;
        target.tvName = null;
        target.rvTransactions = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer hold it.
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
    }
}
