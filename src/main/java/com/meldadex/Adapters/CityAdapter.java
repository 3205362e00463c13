/*
 * Lists city names and lets the user pick one: tapping a row hands the chosen city back to the
 * calling screen as a result and closes the current screen.
 */
package com.meldadex.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.CityStateModel;
import com.meldadex.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CityStateModel> dataList;

    public CityAdapter(Context _context, ArrayList<CityStateModel> _dataList) {
        context = _context;
        dataList = _dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.tvCity.setText(dataList.get(position).city_name);
        // The index is the one captured at bind time. The context must be an Activity, or the
        // casts below throw. The city goes back under the "City" extra with RESULT_OK, so
        // CityStateModel must be Serializable or Parcelable to be stored in the Intent.
        holder.layoutCity.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("City", dataList.get(position));
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holder whose two view fields are filled by ButterKnife in the constructor.
     */
    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCity)
        TextView tvCity;
        @BindView(R.id.layoutCity)
        LinearLayout layoutCity;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
