/*
 * Shows a list of DNS servers, one row each with a name and a primary address, and turns taps into
 * calls on an OnServerClickListener. Each bind gives the row three ServerClickListener objects
 * tagged 0, 1 or 2. A tap goes back through the static handle methods into the private dispatch
 * methods, which forward the bound DnsModel to onClick, onPingClick or onInfoClick. The list is
 * replaced as a whole through setServersList or updateItems.
 */
package com.renrotor.dns_changer_plus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.dns_changer_plus.AppResources;
import com.renrotor.dns_changer_plus.model.DnsModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private static final String TAG = "__RecyclerViewAdapter";
    /**
     * Starts empty, so getItemCount returns 0 before any list is set. Later it holds the caller's
     * own list reference, not a copy.
     */
    private List<DnsModel> serversList = new ArrayList<>();
    private final OnServerClickListener onServerClickListener;

    /**
     * Each callback receives the DnsModel of the tapped row: one for the row itself, one for the
     * ping button and one for the info button.
     */
    public interface OnServerClickListener {
        void onClick(DnsModel serverItem);

        void onPingClick(DnsModel serverItem);

        void onInfoClick(DnsModel serverItem);
    }

    public RecyclerViewAdapter(@NonNull Context context, OnServerClickListener onServerClickListener) {
        this.context = context;
        this.onServerClickListener = onServerClickListener;
    }

    @Override
    public int getItemCount() {
        return serversList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setServersList(List<DnsModel> serverModels) {
        serversList = serverModels;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list like setServersList but refreshes only when the flag is true. With false the
     * caller must notify the change itself, and a null flag throws NullPointerException on
     * unboxing.
     */
    public void updateItems(@NonNull List<DnsModel> serverModels, Boolean notifyDataSetChanged) {
        serversList = serverModels;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemContainer;
        TextView dnsName, dnsPrimary;
        ImageButton btnPing, btnInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(AppResources.id.itemContainer);
            dnsName = itemView.findViewById(AppResources.id.dnsName);
            dnsPrimary = itemView.findViewById(AppResources.id.dnsAddress);
            btnPing = itemView.findViewById(AppResources.id.btn_ping);
            btnInfo = itemView.findViewById(AppResources.id.btnInfo);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dnsName.setText(serversList.get(position).getDnsName());
        holder.dnsPrimary.setText(serversList.get(position).getDnsPrimary());
        // Each listener captures the model bound now, so a recycled row reports its current item.
        // The type codes 0, 1 and 2 select item, ping and info handling in ServerClickListener.
        final DnsModel serverItem = serversList.get(position);
        holder.itemContainer.setOnClickListener(new ServerClickListener(this, serverItem, 0));
        holder.btnPing.setOnClickListener(new ServerClickListener(this, serverItem, 1));
        holder.btnInfo.setOnClickListener(new ServerClickListener(this, serverItem, 2));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false applies the parent's layout params but leaves attaching the view to
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.layout_listitem_server, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Static entry points called by ServerClickListener, which let it reach the private dispatch
     * methods of the given adapter.
     */
    public static void handleItemClick(RecyclerViewAdapter recyclerViewAdapter, DnsModel serverItem, View view) {
        recyclerViewAdapter.dispatchItemClick(serverItem, view);
    }

    public static void handlePingClick(RecyclerViewAdapter recyclerViewAdapter, DnsModel serverItem, View view) {
        recyclerViewAdapter.dispatchPingClick(serverItem, view);
    }

    public static void handleInfoClick(RecyclerViewAdapter recyclerViewAdapter, DnsModel serverItem, View view) {
        recyclerViewAdapter.dispatchInfoClick(serverItem, view);
    }

    private void dispatchItemClick(DnsModel serverItem, View v) {
        this.onServerClickListener.onClick(serverItem);
    }

    private void dispatchPingClick(DnsModel serverItem, View v) {
        this.onServerClickListener.onPingClick(serverItem);
    }

    private void dispatchInfoClick(DnsModel serverItem, View v) {
        this.onServerClickListener.onInfoClick(serverItem);
    }

}
