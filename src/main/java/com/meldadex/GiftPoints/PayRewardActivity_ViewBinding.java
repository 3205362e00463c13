/*
 * Connects PayRewardActivity to its layout. edtSearch and tvMsg are looked up and assigned. The
 * contacts icon, next button and back icon get click listeners that call openContacts, onNext and
 * onBack. unbind clears those fields and listeners and throws if it is called a second time.
 */
package com.meldadex.GiftPoints;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class PayRewardActivity_ViewBinding implements Unbinder {
    private PayRewardActivity target;

    private View view2131231061;

    private View view2131230840;

    private View view2131231054;

    /**
     * Looks views up under the window's decor view, so setContentView must already have run, as it
     * does in onCreate before ButterKnife.bind.
     */
    public PayRewardActivity_ViewBinding(PayRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayRewardActivity_ViewBinding(final PayRewardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is of another class, rather than leaving the field null.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivContacts, "method 'openContacts'");
        view2131231061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openContacts();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
        view2131230840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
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
        PayRewardActivity target = this.target;
        // Nulling target below is what marks this binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.tvMsg = null;

        // Detaching each listener drops its anonymous class's reference to the activity.
        view2131231061.setOnClickListener(null);
        view2131231061 = null;
        view2131230840.setOnClickListener(null);
        view2131230840 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
    }
}
