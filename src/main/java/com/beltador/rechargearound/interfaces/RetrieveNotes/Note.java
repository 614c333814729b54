package com.beltador.rechargearound.interfaces.RetrieveNotes;

import java.util.Date;
import java.util.Objects;

/**
 * One message of the account. Two notes are equal when their ids are, so a page that repeats a
 * note does not add it twice.
 */
public class Note {
    private String id;
    private String title;
    private String body;
    private Date created;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getCreated() {
        return created;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;
        return Objects.equals(id, ((Note) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
