package com.beltador.rechargearound.interfaces.RetrieveNotes;

import java.util.ArrayList;

/**
 * One page of notes: count on this page, total_count on the server.
 */
public class RetrieveNotesResponse {
    private int count;
    private int total_count;
    private ArrayList<Note> notes;

    public int getCount() {
        return count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }
}
