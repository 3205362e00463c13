/*
 * Lists countries, each row showing its Coupon_Code value after a plus sign and its name. A tapped
 * row's position is reported to an optional CountryClick listener, which is set after
 * construction. The listener receives only the position, so it must read the country from the same
 * list the adapter holds.
 */
package com.meldadex.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Models.CountryModel;
import com.meldadex.R;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CountryModel> dataList;
    private CountryClick countryClick;

    public CountryAdapter(Context context, ArrayList<CountryModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.country_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The value is shown after a "+", so a code of "91" displays as "+91".
        holder.tvCode.setText("+" + dataList.get(position).Coupon_Code);
        holder.tvName.setText((dataList.get(position).Country_Name));

        holder.layoutCountry.setOnClickListener(view -> {
            // Taps made before setCountryClick is called, or after it is given null, do nothing.
            if (countryClick != null) {
                countryClick.onCountryClick(position);
            }
        });
    }

    public void setCountryClick(CountryClick countryClick) {
        this.countryClick = countryClick;
    }

    /**
     * Callback that receives the position captured when the row was last bound.
     */
    public interface CountryClick {
        void onCountryClick(int position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCode)
        TextView tvCode;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.layoutCountry)
        LinearLayout layoutCountry;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
