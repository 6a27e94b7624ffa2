package com.dramerex.lib_coremodel.customview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** The list adapter type that the assort (category) popup shows. */
public abstract class AssortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
