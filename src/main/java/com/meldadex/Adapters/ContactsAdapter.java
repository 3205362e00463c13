/*
 * Shows contacts in a RecyclerView, each row with a coloured initial, a name and a number, and
 * works in one of two modes set by the Refer flag. With Refer on, each row shows a check icon, and
 * a tap toggles the contact's number and name in the caller's selUsers and selUsersName lists,
 * which the adapter shares and edits in place. With Refer off, tapping a row returns that contact
 * as the result of the hosting Activity and finishes it.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Helpers.RandomColor;
import com.meldadex.Models.ContactsModel;
import com.meldadex.R;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ContactsModel> dataList;
    private boolean Refer;
    /**
     * Selected numbers, shared with the caller, which sees every toggle. Each row reads its check
     * state from this list on every bind, so no per-row flag is stored.
     */
    private ArrayList<String> selUsers;
    private ArrayList<String> selUsersName;
    private RandomColor randomColor;

    public ContactsAdapter(Context context, ArrayList<ContactsModel> dataList, boolean Refer, ArrayList<String> selUsers, ArrayList<String> selUsersName) {
        this.context = context;
        this.dataList = dataList;
        this.Refer = Refer;
        this.selUsers = selUsers;
        this.selUsersName = selUsersName;
        randomColor = new RandomColor();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.contacts_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new random dark colour is picked on every bind, so a row's tint can change each time
        // it scrolls back into view.
        int color = randomColor.randomColor(RandomColor.SaturationType.RANDOM, RandomColor.Luminosity.DARK);
        holder.ivInt.setColorFilter(color);

        String ContactName = dataList.get(position).ContactName;
        // An empty name is shown as "#", which also keeps charAt(0) below from failing. For
        // example, "" gives the name and initial "#", while "anna" gives the initial "A".
        if (ContactName.equals("")) {
            ContactName = "#";
        }
        holder.tvName.setText(ContactName);

        String initial = String.valueOf(ContactName.charAt(0)).toUpperCase();
        holder.tvInt.setText(initial);

        String ContactNumber = dataList.get(position).ContactNumber;
        holder.tvNumber.setText(ContactNumber);

        if (Refer) {
            holder.ivCheckContact.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckContact.setVisibility(View.GONE);
        }

        // The icon comes from whether the number is in selUsers, so a recycled holder shows the
        // right state for its new row.
        if (selUsers.contains(ContactNumber)) {
            holder.ivCheckContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
        } else {
            holder.ivCheckContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        // The toggle keys on the number, and the name list is changed alongside it. remove takes
        // out the first equal name.
        holder.ivCheckContact.setOnClickListener(view -> {
            String ContactNumber1 = dataList.get(position).ContactNumber;
            String ContactName1 = dataList.get(position).ContactName;

            if (selUsers.contains(ContactNumber1)) {
                selUsers.remove(ContactNumber1);
                selUsersName.remove(ContactName1);
                holder.ivCheckContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck));
            } else {
                selUsers.add(ContactNumber1);
                selUsersName.add(ContactName1);
                holder.ivCheckContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
            }
        });

        // In Refer mode a row tap reuses the check icon's listener through performClick. Otherwise
        // the row's model goes into the result Intent under "Contact", which needs ContactsModel
        // to be Parcelable or Serializable, and context must be an Activity for the casts.
        holder.layoutContacts.setOnClickListener(view -> {
            if (Refer) {
                holder.ivCheckContact.performClick();
            } else {
                ContactsModel model = dataList.get(position);
                Intent intent = new Intent();
                intent.putExtra("Contact", model);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holder whose view fields are filled by ButterKnife.bind from the annotated ids, which must
     * exist in contacts_item.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvInt)
        TextView tvInt;
        @BindView(R.id.ivInt)
        ImageView ivInt;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvNumber)
        TextView tvNumber;
        @BindView(R.id.layoutContacts)
        LinearLayout layoutContacts;
        @BindView(R.id.ivCheckContact)
        ImageView ivCheckContact;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
