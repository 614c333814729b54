/*
 * Shows notes in a RecyclerView as cards with a title, a body and a relative time. The time is
 * computed by DateTimeUtil.getDateDifference from the note's creation date. Read notes are drawn
 * at half opacity.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.databinding.CommunicationSingleItemBinding;
import com.beltador.rechargearound.interfaces.RetrieveNotes.Note;
import com.beltador.rechargearound.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class CommunicationsAdapter extends RecyclerView.Adapter<CommunicationsAdapter.NoteViewHolder> {
    public static class NoteViewHolder extends  RecyclerView.ViewHolder {
        CommunicationSingleItemBinding binding;
        NoteViewHolder(CommunicationSingleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    /**
     * getItemCount calls size(), so this list must not be null.
     */
    private ArrayList<Note> notesArrayList;

    public CommunicationsAdapter(Context context, ArrayList<Note> notes) {
        this.context = context;
        this.notesArrayList = notes;
    }

    @NonNull
    @Override
    public CommunicationsAdapter.NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CommunicationSingleItemBinding binding1 = CommunicationSingleItemBinding.inflate(layoutInflater, parent, false);
        return new NoteViewHolder(binding1);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunicationsAdapter.NoteViewHolder holder, int position) {

        CommunicationSingleItemBinding binding = holder.binding;

        Note note = this.notesArrayList.get(position);

        Date date = note.getCreated();
        // The relative time is worked out when the row is bound and stays as set until the row is
        // bound again.
        String time = DateTimeUtil.getDateDifference(this.context, date);

        binding.titleText.setText(note.getTitle());
        binding.descriptionText.setText(note.getBody());
        binding.timeText.setText(time);


        boolean isRead = note.isRead();

        // Both outcomes set the alpha, so a recycled holder drops the opacity of the note it
        // showed before.
        binding.communicationSingleItemCard.setAlpha(isRead ? 0.5f : 1f);

    }

    @Override
    public int getItemCount() {
        return this.notesArrayList.size();
    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller must notify
     * the adapter for the RecyclerView to redraw.
     */
    public void setNotesArrayList(ArrayList<Note> list) {
        this.notesArrayList = list;
    }

}
