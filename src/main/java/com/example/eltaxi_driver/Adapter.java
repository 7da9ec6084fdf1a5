/*
 * Binds a list of Modelsafar items to rows inflated from the modelsafar layout, where the only
 * view wired up in each row is a next button that smoothly scrolls the list to the following item.
 * The constructor keeps the caller's list as the live source for binding and item counts, plus a
 * separate copy of its contents.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Viewholder> {
    private  ArrayList<Modelsafar> dataSet;
    Context context;
    Integer t,b;
    List<Modelsafar> items;
    Modelsafar modelItems;
    private ArrayList<Modelsafar> FullList;
    /**
     * items and dataSet are the caller's list itself, so later changes to it show up here, while
     * FullList is a snapshot taken now that does not follow them.
     */
    public Adapter(ArrayList<Modelsafar> items, Context context){
        this.items =items;
        this.dataSet = items;
        this.FullList = new ArrayList<>(items);
        this.context = context;
        this.t = 0;
        this.b = 1;

    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelsafar ,parent ,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position){
        modelItems = items.get(position);
        Hawk.init(context).build();

        holder.nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so it follows
                // moves; the click casts the button's parent to RecyclerView, so the button must
                // sit directly inside it.
                int nextItemPosition = holder.getAdapterPosition() ;
                if (nextItemPosition < getItemCount()-1) {
                    ((RecyclerView) view.getParent()).smoothScrollToPosition(nextItemPosition +1);
                }

             }
        });


        }


    @Override
    public int getItemCount(){
        return items.size();
    }
    public class Viewholder extends RecyclerView.ViewHolder{
        TextView name , ghamat, tozihat;
        ConstraintLayout back;
        ImageButton nextbtn;
        ImageView pic;
        Button sabt ;
        EditText takhfif;

        public Viewholder(View itemview){
            super(itemview);


            nextbtn = itemview.findViewById(R.id.nextbtn);


        }

    }

}
