/*
 * Looks up the views an AddStoreOfferActivity uses, stores them in its fields, and routes clicks
 * on five views to its methods, while unbind undoes both. The constructor must run after the
 * activity's layout is in place. Every lookup is required, so a missing view or a view of the
 * wrong type stops construction with an exception, and its message carries the quoted field or
 * method description. Each clickable view is kept in a private field only so unbind can detach its
 * listener. unbind may run once per instance, and a second call throws.
 */
package com.meldadex.StoreOffer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldadex.R;

public class AddStoreOfferActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; set by the constructor and cleared by unbind, which uses
     * null to detect a repeated call.
     */
    private AddStoreOfferActivity target;

    /**
     * Holds the ivAddPoints view, which is both a field and a click target, so unbind can remove
     * its listener.
     */
    private View view7f08014c;

    /**
     * This and the next three hold the btnReq, btnAddOffer, btnAddStore and ivBack views in that
     * order; the activity has no fields for them, and they exist only so unbind can detach the
     * listeners.
     */
    private View view7f08007c;

    private View view7f080073;

    private View view7f080075;

    private View view7f08014e;

    public AddStoreOfferActivity_ViewBinding(AddStoreOfferActivity target) {
        // Searches from the window's decor view, so the whole window is the lookup root;
        // setContentView has to have run before this or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AddStoreOfferActivity_ViewBinding(final AddStoreOfferActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup both finds the view and checks its class; a view absent from the layout or
        // of another type throws here, naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.layoutAddStore = Utils.findRequiredViewAsType(source, R.id.layoutAddStore, "field 'layoutAddStore'", LinearLayout.class);
        target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.layoutDetails, "field 'layoutDetails'", LinearLayout.class);
        target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.layoutContacts, "field 'layoutContacts'", LinearLayout.class);
        target.layoutWA = Utils.findRequiredViewAsType(source, R.id.layoutWA, "field 'layoutWA'", LinearLayout.class);
        target.edtStore = Utils.findRequiredViewAsType(source, R.id.edtStore, "field 'edtStore'", EditText.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
        target.ivStoreBanner = Utils.findRequiredViewAsType(source, R.id.ivStoreBanner, "field 'ivStoreBanner'", ImageView.class);
        target.spCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'spCategory'", Spinner.class);
        target.edtStoreNum = Utils.findRequiredViewAsType(source, R.id.edtStoreNum, "field 'edtStoreNum'", EditText.class);
        target.tvBanner = Utils.findRequiredViewAsType(source, R.id.tvBanner, "field 'tvBanner'", TextView.class);
        target.ivStoreBanner1 = Utils.findRequiredViewAsType(source, R.id.ivStoreBanner1, "field 'ivStoreBanner1'", ImageView.class);
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edtUsername, "field 'edtUsername'", EditText.class);
        target.edtWhatsapp = Utils.findRequiredViewAsType(source, R.id.edtWhatsapp, "field 'edtWhatsapp'", EditText.class);
        target.edtTwitter = Utils.findRequiredViewAsType(source, R.id.edtTwitter, "field 'edtTwitter'", EditText.class);
        target.edtSWhatsapp = Utils.findRequiredViewAsType(source, R.id.edtSWhatsapp, "field 'edtSWhatsapp'", EditText.class);
        target.tvStoreCity = Utils.findRequiredViewAsType(source, R.id.tvStoreCity, "field 'tvStoreCity'", TextView.class);
        target.edtStorePhone = Utils.findRequiredViewAsType(source, R.id.edtStorePhone, "field 'edtStorePhone'", EditText.class);
        target.edtStoreAddress = Utils.findRequiredViewAsType(source, R.id.edtStoreAddress, "field 'edtStoreAddress'", EditText.class);
        target.edtStoreFB = Utils.findRequiredViewAsType(source, R.id.edtStoreFB, "field 'edtStoreFB'", EditText.class);
        target.edtStoreInsta = Utils.findRequiredViewAsType(source, R.id.edtStoreInsta, "field 'edtStoreInsta'", EditText.class);
        target.edtStoreYT = Utils.findRequiredViewAsType(source, R.id.edtStoreYT, "field 'edtStoreYT'", EditText.class);
        target.layoutAddOffer = Utils.findRequiredViewAsType(source, R.id.layoutAddOffer, "field 'layoutAddOffer'", LinearLayout.class);
        target.ivOffer = Utils.findRequiredViewAsType(source, R.id.ivOffer, "field 'ivOffer'", ImageView.class);
        target.edtOffer = Utils.findRequiredViewAsType(source, R.id.edtOffer, "field 'edtOffer'", EditText.class);
        target.edtOfferPoints = Utils.findRequiredViewAsType(source, R.id.edtOfferPoints, "field 'edtOfferPoints'", EditText.class);
        target.edtOfferDesc = Utils.findRequiredViewAsType(source, R.id.edtOfferDesc, "field 'edtOfferDesc'", EditText.class);
        target.edtOfferCode = Utils.findRequiredViewAsType(source, R.id.edtOfferCode, "field 'edtOfferCode'", EditText.class);
        target.edtOfferURL = Utils.findRequiredViewAsType(source, R.id.edtOfferURL, "field 'edtOfferURL'", EditText.class);
        target.layoutApproval = Utils.findRequiredViewAsType(source, R.id.layoutApproval, "field 'layoutApproval'", LinearLayout.class);
        target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.layoutNormal, "field 'layoutNormal'", LinearLayout.class);
        target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rvOffers, "field 'rvOffers'", RecyclerView.class);
        target.rvStores = Utils.findRequiredViewAsType(source, R.id.rvStores, "field 'rvStores'", RecyclerView.class);
        // ivAddPoints is found once as a plain View and then cast, because the same view is both a
        // field and the addNewOffer click target; the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.ivAddPoints, "field 'ivAddPoints' and method 'addNewOffer'");
        target.ivAddPoints = Utils.castView(view, R.id.ivAddPoints, "field 'ivAddPoints'", ImageView.class);
        view7f08014c = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the reset posted
        // by the previous click has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewOffer();
            }
        });
        // btnReq has no matching field in the activity; the listener only calls openReqNormal, and
        // the view is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.btnReq, "method 'openReqNormal'");
        view7f08007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openReqNormal();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddOffer, "method 'addOffer'");
        view7f080073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddStore, "method 'addStore'");
        view7f080075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addStore();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
        view7f08014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        AddStoreOfferActivity target = this.target;
        // A second unbind finds target already null and throws, so the owner must release this
        // binder exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so the binder counts as unbound even if a later
        // step in this method fails.
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so the activity must
        // not use them after unbind.
        target.tvTitle = null;
        target.layoutAddStore = null;
        target.layoutDetails = null;
        target.layoutContacts = null;
        target.layoutWA = null;
        target.edtStore = null;
        target.ivStore = null;
        target.ivStoreBanner = null;
        target.spCategory = null;
        target.edtStoreNum = null;
        target.tvBanner = null;
        target.ivStoreBanner1 = null;
        target.edtUsername = null;
        target.edtWhatsapp = null;
        target.edtTwitter = null;
        target.edtSWhatsapp = null;
        target.tvStoreCity = null;
        target.edtStorePhone = null;
        target.edtStoreAddress = null;
        target.edtStoreFB = null;
        target.edtStoreInsta = null;
        target.edtStoreYT = null;
        target.layoutAddOffer = null;
        target.ivOffer = null;
        target.edtOffer = null;
        target.edtOfferPoints = null;
        target.edtOfferDesc = null;
        target.edtOfferCode = null;
        target.edtOfferURL = null;
        target.layoutApproval = null;
        target.layoutNormal = null;
        target.rvOffers = null;
        target.rvStores = null;
        target.ivAddPoints = null;

        // Removing the listeners matters because each anonymous listener captured the target; a
        // still-attached view would otherwise keep calling into the activity.
        view7f08014c.setOnClickListener(null);
        view7f08014c = null;
        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f080073.setOnClickListener(null);
        view7f080073 = null;
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f08014e.setOnClickListener(null);
        view7f08014e = null;
    }
}
