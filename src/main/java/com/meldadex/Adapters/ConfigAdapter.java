/*
 * Lists configuration entries, each with a key, a value and an on/off check, and lets the user
 * change them in memory. Tapping the check flips the entry's Config_Enable string. Tapping a row
 * whose column is Welcome_Message, Extra or Thanks_Note opens a full-screen editor from showPopup,
 * which writes a new key and value back into the same list. Nothing here saves to a server; the
 * caller's list holds the edits.
 */
package com.meldadex.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldadex.Helpers.Utils;
import com.meldadex.Models.ConfigModel;
import com.meldadex.R;

import java.util.ArrayList;

public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ConfigModel> dataList;

    public ConfigAdapter(Context _context, ArrayList<ConfigModel> _dataList) {
        context = _context;
        dataList = _dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.config_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        ConfigModel itemModel = dataList.get(position);
        holder.tvConfigValue.setText(itemModel.Config_Value);
        holder.tvConfigKey.setText(itemModel.Config_Key);

        // Only the Welcome_Message1 row shows ivCheck1 and hides ivCheck; every other row shows
        // ivCheck, whose image is set below from Config_Enable.
        if (itemModel.Config_Col.equals("Welcome_Message1")) {
            holder.ivCheck1.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.GONE);
        } else {
            holder.ivCheck1.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.VISIBLE);
        }


        // Only the exact string "1" counts as enabled; "0", an empty string or any other value
        // shows the unchecked icon.
        if (itemModel.Config_Enable.equals("1")) {
            holder.ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
        } else {
            holder.ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        // A "1" becomes "0" and every other value becomes "1". The full rebind afterwards redraws
        // the icon from the model, so the direct setImageDrawable here only matters until then.
        holder.ivCheck.setOnClickListener(v -> {
            if (dataList.get(position).Config_Enable.equals("1")) {
                dataList.get(position).Config_Enable = "0";
                holder.ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck));
            } else {
                dataList.get(position).Config_Enable = "1";
                holder.ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
            }
            notifyDataSetChanged();
        });
        holder.layoutConfig.setOnClickListener(view -> {
            // Rows for other columns, including Welcome_Message1, ignore taps on the row.
            if (dataList.get(position).Config_Col.equals("Welcome_Message") || dataList.get(position).Config_Col.equals("Extra") || dataList.get(position).Config_Col.equals("Thanks_Note")) {
                showPopup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Builds a non-cancelable full-screen dialog for the entry at position, so it closes only
     * through the close icon or a save that passes validation.
     */
    private void showPopup(final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_config, null);

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.setContentView(view);

        view.findViewById(R.id.ivClose).setOnClickListener(view1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        EditText edtTitle = view.findViewById(R.id.edtTitle);
        EditText edtMessage = view.findViewById(R.id.edtMessage);
        TextView tvConfigKey = view.findViewById(R.id.tvConfigKey);
        CardView cardTitle = view.findViewById(R.id.cardTitle);

        edtTitle.setEnabled(true);
        edtMessage.setEnabled(true);

        // The title card is shown only for Extra, but edtTitle is filled from Config_Key for every
        // column, so the hidden title still takes part in the non-empty check on save.
        if (dataList.get(position).Config_Col.equals("Extra")) {
            cardTitle.setVisibility(View.VISIBLE);
        } else {
            cardTitle.setVisibility(View.GONE);
        }

        edtMessage.setText(dataList.get(position).Config_Value);
        edtTitle.setText(dataList.get(position).Config_Key);
        // Underscores become spaces for the label, so Thanks_Note reads Thanks Note.
        tvConfigKey.setText(dataList.get(position).Config_Col.replace("_", " "));

        view.findViewById(R.id.btnSave).setOnClickListener(view1 -> {

            String msgString = edtMessage.getText().toString();
            String titleString = edtTitle.getText().toString();

            // Title is checked before message, so with both empty only the title toast appears.
            if (titleString.equals("")) {
                Utils.showToast(context, context.getResources().getString(R.string.plz_provide_con_title));
            } else if (msgString.equals("")) {
                Utils.showToast(context, context.getResources().getString(R.string.plz_provide_con_msg));
            } else {
                // Both edited strings replace the model values in the shared list, and the redraw
                // then shows them in the row.
                dataList.get(position).Config_Value = msgString;
                dataList.get(position).Config_Key = titleString;
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Holder whose five view fields are filled by ButterKnife in the constructor.
     */
    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvConfigKey)
        TextView tvConfigKey;
        @BindView(R.id.tvConfigValue)
        TextView tvConfigValue;
        @BindView(R.id.layoutConfig)
        LinearLayout layoutConfig;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;
        @BindView(R.id.ivCheck1)
        ImageView ivCheck1;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
