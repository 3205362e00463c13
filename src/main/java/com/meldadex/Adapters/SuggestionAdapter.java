/*
 * Shows a list of strings as tappable suggestions in a RecyclerView. Tapping a row writes its text
 * into the EditText passed in, replacing what it held. The adapter reads the caller's list and
 * never changes it.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.R;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> dataList;
    /**
     * Supplied by the caller; this adapter only sets its text.
     */
    private EditText edtUsername;

    public SuggestionAdapter(Context context, ArrayList<String> dataList, EditText edtUsername) {
        this.context = context;
        this.dataList = dataList;
        this.edtUsername = edtUsername;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.suggestion_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The listener is reattached on every bind, so a recycled row writes the string at its
        // current position.
        holder.tvSuggestion.setOnClickListener(view -> edtUsername.setText(dataList.get(position)));

        holder.tvSuggestion.setText(dataList.get(position));

    }

    @Override
    public int getItemCount() {
        // One row per string; an empty list shows no rows.
        return dataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSuggestion)
        TextView tvSuggestion;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
