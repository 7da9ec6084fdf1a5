/*
 * Binds a list of Transaction objects to item_transaction rows in a RecyclerView. The adapter
 * keeps its own copy of the list, which updateData replaces whole. onBindViewHolder splits each
 * transaction date at its first space and fills the date and time views from the two pieces.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the wallet's recent transactions; a date "yyyy-MM-dd HH:mm:ss" shows as its date and its time.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Viewholder> {
    Context context;
    List<Transaction> items;

    public TransactionAdapter(Context context, List<Transaction> items) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not reach the rows until
        // updateData is called with it.
        this.items = new ArrayList<>(items);
    }

    public void updateData(List<Transaction> transactions) {
        items = new ArrayList<>(transactions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        Transaction transaction = items.get(position);
        // A limit of 2 splits only at the first space, so "A B C" gives "A" and "B C" and any
        // later spaces stay in the time; a value with no space gives a single element.
        String[] dateAndTime = transaction.getTransaction_date().split(" ", 2);
        holder.description.setText(transaction.getDescription());
        holder.amount.setText(transaction.getAmount());
        holder.date.setText(dateAndTime[0]);
        // Without a space there is no second element, so the time is set empty rather than reading
        // past the array.
        holder.time.setText(dateAndTime.length > 1 ? dateAndTime[1] : "");
        holder.status.setText(transaction.getStatus());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView description, amount, date, time, status;

        public Viewholder(View itemview) {
            super(itemview);
            description = itemview.findViewById(R.id.tv_description);
            amount = itemview.findViewById(R.id.tv_amount);
            date = itemview.findViewById(R.id.tv_date);
            time = itemview.findViewById(R.id.tv_time);
            status = itemview.findViewById(R.id.tv_status);
        }
    }
}
